/*
 * Maps Atom 1.0 elements to the item fields that RssRuleSet fills. Each path is written as
 * slash-separated steps of the form "[namespace]name". buildFieldMap gives the plain element
 * paths. addExtraRules adds the rules for entry links and for xml:base on both the entry and the
 * feed. getItemPath marks the entry element as one item.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rule set for Atom 1.0 feeds: one entry per feed/entry element.
 */
public final class AtomRuleSet extends RssRuleSet {
    /**
     * The feed path and the entry path below it are the roots of every entry field path, so
     * changing FEED moves them all.
     */
    private static final String FEED = "/[http://www.w3.org/2005/Atom]feed";
    private static final String ENTRY = FEED + "/[http://www.w3.org/2005/Atom]entry";
    /**
     * An attribute name with no leading slash, because it is matched on the feed and entry
     * elements themselves.
     */
    private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

    @Override
    public final Map buildFieldMap() {
        // The keys are the item field names, and each value is the element path whose text fills
        // that field. Atom's id is stored as the guid and its summary as the description.
        Map<String, String> elementMap = new HashMap();
        elementMap.put("title", ENTRY + "/[http://www.w3.org/2005/Atom]title");
        elementMap.put("guid", ENTRY + "/[http://www.w3.org/2005/Atom]id");
        elementMap.put("description", ENTRY + "/[http://www.w3.org/2005/Atom]summary");
        elementMap.put("content", ENTRY + "/[http://www.w3.org/2005/Atom]content");
        elementMap.put("pubdate", ENTRY + "/[http://www.w3.org/2005/Atom]published");
        elementMap.put("updated", ENTRY + "/[http://www.w3.org/2005/Atom]updated");
        // ITEM holds the path of the element that makes up one item, and it is the same path
        // getItemPath returns.
        elementMap.put("ITEM", ENTRY);
        return elementMap;
    }

    @Override
    public final void addExtraRules(ArrayList rules) {
        // AtomLinkRule reads its cases in the order rel, type, href.
        rules.add(new AtomLinkRule(this, c.ATTRIBUTE, ENTRY + "/[http://www.w3.org/2005/Atom]link", "rel", "type", "href"));
        // xml:base is read on both the entry and the feed, each by its own handler.
        rules.add(new XmlBaseElementHandler(this, c.ATTRIBUTE, ENTRY, XML_BASE));
        rules.add(new FeedXmlBaseElementHandler(this, c.ATTRIBUTE, FEED, XML_BASE));
    }

    @Override
    public final String getItemPath() {
        return ENTRY;
    }
}
