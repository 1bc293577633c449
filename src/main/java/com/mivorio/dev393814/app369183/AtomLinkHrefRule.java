/*
 * Gathers an Atom link's attributes by index, in the order type, rel, href that RssRuleSet
 * registers, and acts when the href arrives by writing to the RssEntry passed as userData. Type
 * and rel stay in fields between calls, so they must be delivered before href for the checks to
 * see the current element's values.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

final class AtomLinkHrefRule extends Rule {
    private String href;
    private String rel;
    private String type;
    final RssRuleSet owner;

    AtomLinkHrefRule(RssRuleSet owner, c type, String path, String... attributeNames) {
        super(type, path, attributeNames);
        this.type = "";
        this.rel = "";
        this.href = "";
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
                this.rel = parsedValue;
                break;
            case 2:
                this.href = parsedValue;
                // Example: type image/png with rel enclosure copies the href into both media_link
                // and thumb.
                if (!(this.type == null || this.type.indexOf("image") == -1 || this.rel == null || !this.rel.equals("enclosure"))) {
                    entry.setField("media_link", this.href);
                    entry.setField("thumb", this.href);
                }
                if (this.type == null || this.type.equals("text/html")) {
                    if (this.rel == null || this.rel.equals("self") || this.rel.equals("alternate")) {
                        entry.setField("link", parsedValue);
                    }
                }
                break;
            default:
                break;
        }
    }
}
