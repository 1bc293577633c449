/*
 * Gives RssRuleSet the paths of an RSS 1.0 item's fields, each written as a chain of
 * [namespace]element steps from the rdf:RDF root. The item path is returned by getItemPath and is
 * also stored under the map's ITEM key.
 */
package com.mivorio.dev393814.app369183;

import java.util.HashMap;
import java.util.Map;

/**
 * Item rules of an RSS 1.0 (RDF) feed, whose items stand beside the channel under rdf:RDF.
 */
public final class RdfItemParser extends RssRuleSet {
    private static final String ITEM = "/[http://www.w3.org/1999/02/22-rdf-syntax-ns#]RDF/[http://purl.org/rss/1.0/]item";

    @Override
    public final Map buildFieldMap() {
        Map<String, String> elementMap = new HashMap();
        elementMap.put("title", ITEM + "/[http://purl.org/rss/1.0/]title");
        elementMap.put("link", ITEM + "/[http://purl.org/rss/1.0/]link");
        elementMap.put("description", ITEM + "/[http://purl.org/rss/1.0/]description");
        // The date comes from the Dublin Core namespace, not the RSS one.
        elementMap.put("pubdate", ITEM + "/[http://purl.org/dc/elements/1.1/]date");
        // Full content comes from the content module's encoded element.
        elementMap.put("encoded", ITEM + "/[http://purl.org/rss/1.0/modules/content/]encoded");
        // The ITEM key maps to the item path itself.
        elementMap.put("ITEM", ITEM);
        return elementMap;
    }

    @Override
    public final String getItemPath() {
        return ITEM;
    }
}
