package com.mivorio.dev393814.app369183;

import com.sax.parser.rules.Rule;

// RSS Element handler.
//
final class TextElementHandler extends Rule
{
    /**
     * Name of the entry field that setField stores the element text under.
     */
    final String fieldName;

    TextElementHandler(com.a.a.a.c type, String tagName, String[] attrNames, String fieldName)
    {
        super(type, tagName, attrNames);
        this.fieldName = fieldName;
    }

    // Stores the element text, without leading whitespace, in the entry field.
    @Override
    public final void a(String text, Object entry)
    {
        ((RssEntry)entry).setField(fieldName, text.replaceAll("^\\s+", ""));
    }

}
