/*
 * Reads a media content element's url and then type by index, as Rss20RuleSet registers them, and
 * sets the entry's media_link to that url when the type contains image; it never touches thumb.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

final class MediaContentRule extends Rule {
    private String type;
    private String url;
    final Rss20RuleSet owner;

    MediaContentRule(Rss20RuleSet owner, c type, String path, String... attributeNames) {
        super(type, path, attributeNames);
        this.url = "";
        this.type = "";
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
                this.type = parsedValue;
                // Example: url a.jpg with type image/jpeg sets media_link, while type video/mp4
                // leaves it unchanged.
                if (this.type != null && this.type.indexOf("image") != -1) {
                    entry.setField("media_link", this.url);
                }
                break;
            default:
                break;
        }
    }
}
