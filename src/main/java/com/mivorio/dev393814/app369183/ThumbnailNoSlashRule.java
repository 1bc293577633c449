/*
 * Puts each received value into the entry's thumb; RssRuleSet binds it to a media thumbnail url
 * whose namespace lacks the trailing slash.
 */
package com.mivorio.dev393814.app369183;

import com.a.a.a.c;
import com.sax.parser.rules.Rule;

final class ThumbnailNoSlashRule extends Rule {
    final RssRuleSet owner;

    ThumbnailNoSlashRule(RssRuleSet owner, c type, String path, String... attributeNames) {
        super(type, path, attributeNames);
        this.owner = owner;
    }

    @Override
    public final void a(int attributeIndex, String parsedValue, Object userData) {
        ((RssEntry) userData).setField("thumb", parsedValue);
    }
}
