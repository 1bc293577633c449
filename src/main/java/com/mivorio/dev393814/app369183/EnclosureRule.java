/*
 * Reads an enclosure's type and then url by index, ignoring the third attribute, and stores the
 * url as the entry's thumb when the remembered type contains image.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

final class EnclosureRule extends Rule {
    private String type;
    private String url;
    final RssRuleSet owner;

    EnclosureRule(RssRuleSet owner, c type, String path, String... attributeNames) {
        super(type, path, attributeNames);
        this.type = "";
        this.url = "";
        this.owner = owner;
    }

    @Override
    public final void a(int attributeIndex, String parsedValue, Object userData) {
        RssEntry entry = (RssEntry) userData;
        switch (attributeIndex) {
            case 0:
                this.type = parsedValue;
                break;
            case 1:
                this.url = parsedValue;
                // Example: type image/jpeg makes the url the thumb, while audio/mpeg leaves thumb
                // unchanged.
                if (this.type != null && this.type.indexOf("image") != -1) {
                    entry.setField("thumb", this.url);
                }
                break;
            default:
                break;
        }
    }
}
