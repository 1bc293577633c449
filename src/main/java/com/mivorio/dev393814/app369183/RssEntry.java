package com.mivorio.dev393814.app369183;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class RssEntry {
    private String feedXmlBase;
    boolean hasDate;
    boolean mediaSupport;
    boolean keepRaw;
    ContentResolver resolver;
    long channelId;
    String title;
    String guid;
    String link;
    String thumbnail;
    String description;
    String fetchedDate;
    String content;
    String mediaLink;
    String channelImage;
    String pubDate;
    String updated;
    String encoded;
    private String xmlBase;
    boolean valid;

    RssEntry(ContentResolver resolver, long channelId, boolean mediaSupport, boolean keepRaw) {
        this.mediaSupport = mediaSupport;
        this.resolver = resolver;
        this.channelId = channelId;
        this.keepRaw = keepRaw;
        this.fetchedDate = DateUtil.currentDate();
        clear();
        this.feedXmlBase = "";
        this.channelImage = "";
    }

    public final void clear() {
        this.title = "";
        this.guid = "";
        this.link = "";
        this.mediaLink = "";
        this.thumbnail = "";
        this.description = "";
        this.content = "";
        this.pubDate = this.fetchedDate;
        this.updated = "";
        this.encoded = "";
        this.xmlBase = "";
        this.valid = true;
        this.hasDate = false;
    }

    public final void setField(String field, String val) {
        if (field == "title") {
            this.title = val;
        } else if (field == "guid") {
            this.guid = val;
        } else if (field == "link") {
            if (val.startsWith("/")) {
                val = val.substring(1);
            }
            if (val != null) {
                if (this.xmlBase.equals("") || val.indexOf("http://") != -1 || val.indexOf("https://") != -1) {
                    this.link = val;
                } else {
                    this.link = this.xmlBase + "/" + val;
                }
            }
            this.link = this.link.replaceAll("\u0000", "");
            this.link = this.link.trim();
        } else if (field == "media_link") {
            if (val.startsWith("/")) {
                val = val.substring(1);
            }
            if (val != null) {
                if (this.xmlBase.equals("") || val.indexOf("http://") != -1 || val.indexOf("https://") != -1) {
                    this.mediaLink = val;
                } else {
                    this.mediaLink = this.xmlBase + "/" + val;
                }
            }
            this.mediaLink = this.mediaLink.replaceAll("\u0000", "");
        } else if (field == "description") {
            if (!this.description.equals("")) {
                this.description += " ";
            }
            this.description += val;
        } else if (field == "content") {
            if (!this.content.equals("")) {
                this.content += " ";
            }
            this.content += val;
        } else if (field == "pubdate") {
            this.hasDate = true;
            this.pubDate = DateUtil.format(val);
        } else if (field == "updated") {
            this.hasDate = true;
            this.updated = DateUtil.format(val);
        } else if (field == "thumb") {
            this.thumbnail = val;
        } else if (field == "encoded") {
            this.encoded = val;
        } else if (field == "xmlbase") {
            if (val.startsWith("/")) {
                val = val.substring(1);
            }
            if (val.endsWith("/")) {
                val = val.substring(0, val.length() - 1);
            }
            if (this.xmlBase.equals("")) {
                if (!this.feedXmlBase.equals("")) {
                    this.xmlBase = this.feedXmlBase + "/" + val;
                } else {
                    this.xmlBase = val;
                }
            } else {
                this.xmlBase += "/" + val;
            }
        } else if (field == "feed_xmlbase") {
            int index = val.lastIndexOf("/");
            if (index != -1 && val.indexOf(".", index) != -1) {
                val = val.substring(0, index);
            }
            if (val.endsWith("/")) {
                val = val.substring(0, val.length() - 1);
            }
            this.feedXmlBase = val;
        } else if (field == "channel_image") {
            this.channelImage = val;
        }
    }

    final boolean findThumbFromHtml(String htmlText) {
        boolean found = false;
        if (this.thumbnail == null || this.thumbnail.equals("")) {
            Document doc = Jsoup.parse(htmlText);
            if (doc == null) {
                doc = Jsoup.parseBodyFragment(htmlText);
            }
            if (doc != null) {
                Element imgTag = doc.select("img").first();
                if (imgTag != null) {
                    this.thumbnail = imgTag.attr("src");
                }
            }
            if (!(this.thumbnail == null || this.thumbnail.equals(""))) {
                found = true;
            }
        }
        return found;
    }
}
