package com.mivorio.dev393814.app369183;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Runnable that is posted with a delay. It holds the view weakly, so a pending start does not keep
 * a released view alive.
 */
final class AnimationStarter implements Runnable {
	
	private final WeakReference viewRef;
	private final Animation animation;
	
	public AnimationStarter(final View view, final Animation animation) {
		this.viewRef = new WeakReference(view);
		this.animation = animation;
	}

	@Override
	public void run() {
		View view = (View) viewRef.get();
		// The view may have been released or hidden before this delayed start runs.
		if (view != null && animation != null && view.getVisibility() != View.GONE) {
			view.startAnimation(animation);
		}
	}
}
