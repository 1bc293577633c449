/*
 * Base for feed-format rule sets: subclasses supply the field map and item path, and this class
 * builds the attribute rules shared by every format under that item path and under its media group
 * path. Each rule writes into the RssEntry handed to it as userData.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

abstract class RssRuleSet {
    public abstract Map buildFieldMap();

    public abstract String getItemPath();

    public void addExtraRules(ArrayList rules) {
    }

    /**
     * firstEntry adds the channel-level group thumbnail rule and useContentElements adds
     * ImageContentRule; thumb rules assign plainly, so the last one to fire for an item wins,
     * except ImageContentRule, which only fills an empty thumb.
     */
    public void addEntryRules(ArrayList rules, boolean firstEntry, boolean useContentElements) {
        rules.add(new ThumbnailRule(this, c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
        rules.add(new ThumbnailNoSlashRule(this, c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss]thumbnail", "url"));
        rules.add(new ContentThumbnailRule(this, c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content/[http://search.yahoo.com/mrss/]thumbnail", "url"));
        // Length is listed as a third attribute, but EnclosureRule ignores that index.
        rules.add(new EnclosureRule(this, c.ATTRIBUTE, getItemPath() + "/enclosure", "type", "url", "length"));
        if (useContentElements) {
            rules.add(new ImageContentRule(this, c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content", "url", "type"));
        }
        rules.add(new AtomLinkHrefRule(this, c.ATTRIBUTE, getItemPath() + "/[http://www.w3.org/2005/Atom]link", "type", "rel", "href"));
        FeedItemParser.addElement(rules, "thumb", getItemPath() + "/image/url");
        FeedItemParser.addElement(rules, "thumb", getItemPath() + "/image");
        if (firstEntry) {
            rules.add(new ChannelGroupThumbnailRule(this, c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
        }
    }

    public String getGroupPath() {
        return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
    }

    /**
     * The uploaded date feeds updated, and a group description is appended to any existing
     * description with a space between.
     */
    public void addGroupRules(ArrayList rules) {
        rules.add(new GroupThumbnailRule(this, c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", "url"));
        rules.add(new YoutubeFormatRule(this, c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]content", "url", "[http://gdata.youtube.com/schemas/2007]format"));
        FeedItemParser.addElement(rules, "updated", getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
        FeedItemParser.addElement(rules, "description", getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
    }
}
