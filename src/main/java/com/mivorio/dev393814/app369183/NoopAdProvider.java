/*
 * Final AdBannerBase that is disabled, has layout id 0, binds nothing and returns false from show
 * without touching the parent; its lifecycle hooks stay empty.
 */
package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopAdProvider extends AdBannerBase {

	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected boolean bindView(final Activity activity, final View view) {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	public boolean show(final Activity activity, final ViewGroup parentView, final SlideDirection direction) {
		return false;
	}
}
