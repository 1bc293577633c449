/*
 * Parser rule that copies attribute 0 of its matched element into the entry's xmlbase field.
 */
package com.mivorio.dev393814.app369183;

import com.sax.parser.rules.Rule;

final class XmlBaseElementHandler extends Rule
{
    final AtomRuleSet owner;

    XmlBaseElementHandler(AtomRuleSet ruleSet, com.a.a.a.c type, String path, String... attrs)
    {
        super(type, path, attrs);
        owner = ruleSet;
    }

    @Override
    public final void a(int attr, String val, Object userData)
    {
    	RssEntry rssentry = (RssEntry)userData;
        // Other attribute indexes and null values are ignored; userData must be an RssEntry.
        switch(attr)
        {
        case 0:
            if(val != null)
            {
                rssentry.setField("xmlbase", val);
            }
            break;
        }
    }
}
