/*
 * Writes each received value, whatever its index, into the entry's thumb; RssRuleSet adds it only
 * for the first entry, on the media group thumbnail url.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

final class ChannelGroupThumbnailRule extends Rule {
    final RssRuleSet owner;

    ChannelGroupThumbnailRule(RssRuleSet owner, c type, String path, String... attributeNames) {
        super(type, path, attributeNames);
        this.owner = owner;
    }

    @Override
    public final void a(int attributeIndex, String parsedValue, Object userData) {
        ((RssEntry) userData).setField("thumb", parsedValue);
    }
}
