/*
 * Reads a media content element's url and then type by index; when the type contains image, it
 * records the url as media link and, only if no thumb is set yet, as thumb.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

final class ImageContentRule extends Rule {
    private String type;
    private String url;
    final RssRuleSet owner;

    ImageContentRule(RssRuleSet owner, c type, String path, String... attributeNames) {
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
                if (this.type != null && this.type.indexOf("image") != -1) {
                    // Checking for an empty thumbnail lets a thumb set earlier in the same item
                    // win; media_link below is overwritten regardless.
                    if ("".equals(entry.thumbnail)) {
                        entry.setField("thumb", this.url);
                    }
                    entry.setField("media_link", this.url);
                }
                break;
            default:
                break;
        }
    }
}
