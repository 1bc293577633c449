package com.sax.parser.rules;

import com.a.a.a.c;

/**
 * Stand-in for the outside SAX rule parser library: a rule on one element path. A path is
 * "/rss/channel/item/title", an element or attribute in a namespace is written
 * "[namespaceURI]localName".
 */
public abstract class Rule {
    public final c type;
    public final String path;
    public final String[] attributeNames;

    protected Rule(c type, String path, String... attributeNames) {
        this.type = type;
        this.path = path;
        this.attributeNames = attributeNames;
    }

    /** TAG rules: the element starts (true) or ends (false). */
    public void a(boolean isStartTag, Object userData) {
    }

    /** ATTRIBUTE rules: the value of attribute name number index, null when the element lacks it. */
    public void a(int index, String value, Object userData) {
    }

    /** CHARACTER rules: the whole text of the element. */
    public void a(String text, Object userData) {
    }
}
