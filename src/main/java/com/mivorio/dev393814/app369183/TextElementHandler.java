package com.mivorio.dev393814.app369183;

import com.sax.parser.rules.Rule;

// RSS Element handler.
//
final class TextElementHandler extends Rule
{
    /**
     * Name of the entry field that setField stores the element text under.
     */
    final String value;

    TextElementHandler(com.a.a.a.c type, String tagName, String[] attrNames, String value)
    {
        super(type, tagName, attrNames);
        this.value = value;
    }

    // Stores the element text, without leading whitespace, in the entry field.
    @Override
    public final void a(String field, Object entry)
    {
        ((RssEntry)entry).setField(value, field.replaceAll("^\\s+", ""));
    }

}
