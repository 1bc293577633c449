/*
 * Supplies the RSS 2.0 item paths: buildFieldMap maps field names to element paths under
 * /rss/channel/item, and addExtraRules adds the channel image url plus, when media was enabled at
 * construction, a media content rule.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Rss20RuleSet extends RssRuleSet {
    private boolean mediaEnabled;

    public Rss20RuleSet(boolean mediaEnabled) {
        this.mediaEnabled = mediaEnabled;
    }

    @Override
    public final Map buildFieldMap() {
        Map<String, String> elementMap = new HashMap();
        elementMap.put("title", "/rss/channel/item/title");
        elementMap.put("link", "/rss/channel/item/link");
        elementMap.put("guid", "/rss/channel/item/guid");
        elementMap.put("description", "/rss/channel/item/description");
        elementMap.put("pubdate", "/rss/channel/item/pubDate");
        // The content module's encoded element is addressed with its namespace URI in brackets
        // before the element name.
        elementMap.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        elementMap.put("ITEM", "/rss/channel/item");
        return elementMap;
    }

    @Override
    public final void addExtraRules(ArrayList rules) {
        // Maps the channel image url to channel_image, which RssEntry keeps apart from the
        // per-item fields and clear does not reset.
        FeedItemParser.addElement(rules, "channel_image", "/rss/channel/image/url");
        if (this.mediaEnabled) {
            rules.add(new MediaContentRule(this, c.ATTRIBUTE, "/rss/channel/item/[http://search.yahoo.com/mrss/]content", "url", "type"));
        }
    }

    @Override
    public final String getItemPath() {
        return "/rss/channel/item";
    }
}
