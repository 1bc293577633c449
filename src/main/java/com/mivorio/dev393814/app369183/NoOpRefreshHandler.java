/*
 * Stub AdBannerBase: isEnabled, bindView and show all return false and getLayoutId returns 0, so
 * this handler never adds anything to the ViewGroup it receives.
 */
package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpRefreshHandler extends AdBannerBase {
	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final boolean bindView(Activity activity, View view) {
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup group,
			SlideDirection direction) {
		return false;
	}
}
