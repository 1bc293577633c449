package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that lets horizontally scrollable web views scroll before the pager does
 *
 */
public class WebViewPager extends ViewPager {

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // if the webView can scroll horizontally, we want the webView to scroll, and not the ViewPager
        if (v instanceof ExtendedWebView) {
            // dx is negated as ViewPager itself does for canScrollHorizontally. While the web view
            // can still scroll that way, the pager does not take the drag.
            return ((ExtendedWebView) v).canScrollSideways(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
