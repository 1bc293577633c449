/*
 * Reads an Atom link's attributes by index, with 0, 1 and 2 holding rel, type and href, and on the
 * href updates the RssEntry passed as userData. Rel and type persist in fields between calls, so
 * they must arrive before href.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

final class AtomLinkRule extends Rule {
    private String href;
    private String rel;
    private String type;
    final AtomRuleSet owner;

    AtomLinkRule(AtomRuleSet owner, c type, String path, String... attributeNames) {
        super(type, path, attributeNames);
        this.href = "";
        this.rel = "";
        this.type = "";
        this.owner = owner;
    }

    @Override
    public final void a(int attributeIndex, String parsedValue, Object userData) {
        RssEntry entry = (RssEntry) userData;
        switch (attributeIndex) {
            case 0:
                this.rel = parsedValue;
                break;
            case 1:
                this.type = parsedValue;
                break;
            case 2:
                this.href = parsedValue;
                // A missing or text/html type with a missing, self or alternate rel makes href the
                // item link; an empty string, the starting value, satisfies neither test.
                if ((this.type == null || this.type.equals("text/html")) && (this.rel == null || this.rel.equals("self") || this.rel.equals("alternate"))) {
                    entry.setField("link", parsedValue);
                }
                if (!(this.type == null || this.type.indexOf("image") == -1 || this.rel == null || !this.rel.equals("enclosure"))) {
                    entry.setField("media_link", parsedValue);
                    entry.setField("thumb", parsedValue);
                }
                break;
            default:
                break;
        }
    }
}
