/*
 * Base for inline ad banners. Subclasses report whether they are enabled, give a layout id and
 * fill the inflated view. show inflates that layout, binds it, adds it to the parent and, when
 * ScreenUtils.isSmallScreen is true, schedules a slide-out. The lifecycle hooks are empty defaults
 * that AdNetworkManager forwards activity create, resume and pause to. AdNetworkManager also sets
 * network and loaded when it picks a banner as fallback.
 */
package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AdBannerBase {

	AdFallbackListener network;
	private boolean prepared = false;
	boolean loaded = false;
	
	protected void onPrepare(final Activity activity) {
	}
	
	protected void onResume(final Activity activity) {
	}
	
	protected void onPause(final Activity activity) {
	}

	protected abstract boolean isEnabled();
	protected abstract int getLayoutId();
	protected abstract boolean bindView(Activity activity, View view);
	
	/**
	 * Returns false for a null parent or activity, or when no view was inflated; returns true
	 * whenever a view was added, whatever the direction or screen size.
	 */
	public boolean show(final Activity activity, final ViewGroup parentView, final SlideDirection direction) {
        // Show the Ad immediately, but animate the ad hiding.
		final View adView;
		
		if (parentView == null || activity == null) {
			return false;
		}
		
		boolean result = false;
		
		final LayoutInflater inflater = activity.getLayoutInflater();
		final int layoutId = getLayoutId();
		// A disabled banner or a missing inflater leaves adView null, so nothing is added and show
		// returns false.
		if (isEnabled() && inflater != null) {
			adView = inflater.inflate(layoutId, null);
			if (adView != null) {
				bindView(activity, adView);
			}
		} else {
			adView = null;
		}

		if (adView != null) {
			parentView.addView(adView);
			// Slide the Ad off the screen after a delay of 20 seconds.
			switch (direction) {
				case DOWN:
				if (ScreenUtils.isSmallScreen(activity)) {
					final Handler handler = new Handler();
					// Moves the view from its place to one of its own heights lower (relative Y
					// from 0 to 1.0), so it leaves through the bottom edge over 500 ms while
					// speeding up.
					final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
					animation.setDuration(500L);
					animation.setInterpolator(new AccelerateInterpolator(1.0f));
					animation.setAnimationListener(new HideOnAnimationEnd(adView));
					// new Handler() binds to the calling thread's Looper, so show must run on a
					// thread that has one, such as the UI thread. AnimationStarter keeps only a
					// weak reference and skips a collected or GONE view.
					handler.postDelayed(new AnimationStarter(adView, animation), 20000L);

					result = true;
				}
				break;

				case UP:
				if (ScreenUtils.isSmallScreen(activity)) {
					final Handler handler = new Handler();
					// Same slide, but toward -1.0 of its own height, so the ad leaves through the
					// top edge.
					final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
					animation.setDuration(500L);
					animation.setInterpolator(new AccelerateInterpolator(1.0f));
					animation.setAnimationListener(new HideOnAnimationEnd(adView));

					handler.postDelayed(new AnimationStarter(adView, animation), 20000L);
				}
				break;

				default:
				break;
			}
			result = true;
		}
		
		return result;
	}
}
