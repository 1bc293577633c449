/*
 * AdBannerBase that is disabled, has layout id 0, binds nothing and whose show returns false
 * without touching the parent; its lifecycle hooks stay the base's empty ones.
 */
package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class NoopAdBanner extends AdBannerBase {

	@Override
	protected boolean isEnabled() {
		return false;
	}
	
	@Override
	protected int getLayoutId() {
		return 0;
	}
	
	@Override
	protected boolean bindView(final Activity activity, final View view) {
		return false;
	}
	
	@Override
	public boolean show(final Activity activity, final ViewGroup adLayout, final SlideDirection direction) {
		return false;
	}
}
