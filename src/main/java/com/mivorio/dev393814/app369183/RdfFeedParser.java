package com.mivorio.dev393814.app369183;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Channel rules of an RSS 1.0 (RDF) feed: only the channel image, and no entries.
 */
public final class RdfFeedParser extends RssRuleSet {

    @Override
    public final Map buildFieldMap() {
        return new HashMap();
    }

    @Override
    public final void addExtraRules(ArrayList rules) {
        FeedItemParser.addElement(rules, "channel_image", "/[http://www.w3.org/1999/02/22-rdf-syntax-ns#]RDF/[http://purl.org/rss/1.0/]image/[http://purl.org/rss/1.0/]url");
    }

    @Override
    public final String getItemPath() {
        return "/[http://www.w3.org/1999/02/22-rdf-syntax-ns#]RDF/[http://purl.org/rss/1.0/]channel";
    }
}
