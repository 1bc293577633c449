package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells WebViewPager whether it can still scroll sideways.
 */
public final class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Negative direction: towards the left edge; positive: towards the right. */
	public final boolean canScrollSideways(int direction) {
		return canScrollHorizontally(direction);
	}
}
