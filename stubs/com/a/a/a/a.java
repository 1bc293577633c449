package com.a.a.a;

import com.sax.parser.rules.Rule;

/**
 * Stand-in for the outside SAX rule parser library: the rule base under the name that the app's
 * rules extend.
 */
public abstract class a extends Rule {

    protected a(c type, String path, String... attributeNames) {
        super(type, path, attributeNames);
    }
}
