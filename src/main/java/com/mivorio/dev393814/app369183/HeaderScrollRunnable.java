/*
 * Moves a PullToRefreshBase header from startScroll toward targetScroll by reposting itself on the
 * given Handler, with an accelerate-decelerate curve. Each run works out progress from the clock
 * time since the first run and applies it through setHeaderScroll. It stops reposting once the
 * target is reached or after stop() is called.
 */
package com.mivorio.dev393814.app369183;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animates the header scroll from startScroll to targetScroll over 190 ms, one frame about
 * every 16 ms.
 */
final class HeaderScrollRunnable implements Runnable {
	/**
	 * Stays -1 until the first run, which only records the clock and moves nothing.
	 */
	private long startTime;
	private int currentScroll;
	private boolean running;
	final PullToRefreshBase refreshView;
	private final Handler handler;
	private final Interpolator interpolator;
	private final int startScroll;
	private final int targetScroll;

	public HeaderScrollRunnable(PullToRefreshBase refreshView,
			Handler handler, int startScroll, int targetScroll) {
		this.refreshView = refreshView;
		this.running = true;
		this.startTime = -1L;
		this.currentScroll = -1;
		this.handler = handler;
		this.startScroll = startScroll;
		this.targetScroll = targetScroll;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	/**
	 * Clears the flag and removes any queued frame, so no further scroll updates happen.
	 */
	public final void stop() {
		this.running = false;
		this.handler.removeCallbacks(this);
	}

	public final void run() {
		int offset;
		long scaled;
		long elapsed;
		if (this.startTime == -1L) {
			this.startTime = System.currentTimeMillis();
		} else {
			// progress of a 190 ms animation, scaled to 0..1000
			scaled = (System.currentTimeMillis() - this.startTime) * 1000L;
			// Clamping holds late frames at 1000 so the last frame lands exactly on targetScroll;
			// e.g. 95 ms gives 500, fraction 0.5, so a scroll from 0 to -100 sits at -50.
			elapsed = Math.min(scaled / 190L, 1000L);
			elapsed = Math.max(elapsed, 0L);
			float distance = this.startScroll - this.targetScroll;
			float fraction = this.interpolator.getInterpolation((float) elapsed / 1000.0F);
			offset = Math.round(distance * fraction);
			this.currentScroll = (this.startScroll - offset);
			this.refreshView.setHeaderScroll(this.currentScroll);
		}
		if ((this.running) && (this.targetScroll != this.currentScroll))
			this.handler.postDelayed(this, 16L);
	}
}
