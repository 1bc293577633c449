/*
 * Reads a media group content element's url and then its format attribute by index, and sets the
 * entry's media_link to the remembered url only when the format is the string 5.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

final class YoutubeFormatRule extends Rule {
    private String format;
    private String url;
    final RssRuleSet owner;

    YoutubeFormatRule(RssRuleSet owner, c type, String path, String... attributeNames) {
        super(type, path, attributeNames);
        this.url = "";
        this.format = "";
        this.owner = owner;
    }

    @Override
    public final void a(int attributeIndex, String parsedValue, Object userData) {
        RssEntry entry = (RssEntry) userData;
        switch (attributeIndex) {
            case 0:
                this.url = parsedValue;
                break;
            case 1:
                this.format = parsedValue;
                // Example: format 5 stores the url; format 1 or a missing format leaves media_link
                // unchanged.
                if (this.format != null && this.format.equals("5")) {
                    entry.setField("media_link", this.url);
                }
                break;
            default:
                break;
        }
    }
}
