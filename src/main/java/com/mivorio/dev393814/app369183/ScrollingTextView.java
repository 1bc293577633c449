/*
 * TextView that always claims focus. TextView runs marquee scrolling only for a focused or
 * selected view, so the marquee keeps going while other views hold focus.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView
{
    public ScrollingTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ScrollingTextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused()
    {
        return true;
    }

    @Override
    protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect)
    {
        // Focus losses are not passed on, so TextView never acts on losing focus and the marquee
        // is not stopped.
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(final boolean focused)
    {
        // The same holds for window focus: only gains reach TextView.
        if (focused)
            super.onWindowFocusChanged(focused);
    }
}
