package com.mivorio.dev393814.app369183;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds parse rules under the path from getItemPath. Subclasses supply that path and the field
 * map.
 */
abstract class RssRuleSet {
    public abstract Map buildFieldMap();

    public abstract String getItemPath();

    public void addExtraRules(ArrayList rules) {
    }

    /**
     * Later matches overwrite earlier thumb values. The exception is ImageContentRule, which sets
     * thumb only while it is still empty.
     */
    public void addEntryRules(ArrayList rules, boolean firstEntry, boolean useContentElements) {
        rules.add(new ThumbnailRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getItemPath())).append("/[http://search.yahoo.com/mrss/]thumbnail").toString(), "url"));
        // Same as the rule above, but for feeds whose media namespace lacks the trailing slash.
        rules.add(new ThumbnailNoSlashRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getItemPath())).append("/[http://search.yahoo.com/mrss]thumbnail").toString(), "url"));
        rules.add(new ContentThumbnailRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getItemPath())).append("/[http://search.yahoo.com/mrss/]content/[http://search.yahoo.com/mrss/]thumbnail").toString(), "url"));
        rules.add(new EnclosureRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getItemPath())).append("/enclosure").toString(), "type", "url", "length"));
        // useContentElements gates ImageContentRule, and firstEntry gates the channel group
        // thumbnail rule.
        if (useContentElements) {
            rules.add(new ImageContentRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getItemPath())).append("/[http://search.yahoo.com/mrss/]content").toString(), "url", "type"));
        }
        rules.add(new AtomLinkHrefRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getItemPath())).append("/[http://www.w3.org/2005/Atom]link").toString(), "type", "rel", "href"));
        FeedItemParser.addElement(rules, "thumb", new StringBuilder(String.valueOf(getItemPath())).append("/image/url").toString());
        FeedItemParser.addElement(rules, "thumb", new StringBuilder(String.valueOf(getItemPath())).append("/image").toString());
        if (firstEntry) {
            // Uses the same path as GroupThumbnailRule in addGroupRules.
            rules.add(new ChannelGroupThumbnailRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getGroupPath())).append("/[http://search.yahoo.com/mrss/]thumbnail").toString(), "url"));
        }
    }

    public String getGroupPath() {
        return new StringBuilder(String.valueOf(getItemPath())).append("/[http://search.yahoo.com/mrss/]group").toString();
    }

    public void addGroupRules(ArrayList rules) {
        rules.add(new GroupThumbnailRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getGroupPath())).append("/[http://search.yahoo.com/mrss/]thumbnail").toString(), "url"));
        rules.add(new YoutubeFormatRule(this, c.ATTRIBUTE, new StringBuilder(String.valueOf(getGroupPath())).append("/[http://search.yahoo.com/mrss/]content").toString(), "url", "[http://gdata.youtube.com/schemas/2007]format"));
        FeedItemParser.addElement(rules, "updated", new StringBuilder(String.valueOf(getGroupPath())).append("/[http://gdata.youtube.com/schemas/2007]uploaded").toString());
        FeedItemParser.addElement(rules, "description", new StringBuilder(String.valueOf(getGroupPath())).append("/[http://search.yahoo.com/mrss/]description").toString());
    }
}
