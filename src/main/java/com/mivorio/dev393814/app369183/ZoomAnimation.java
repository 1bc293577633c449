/*
 * Runnable that changes an ImageViewTouchBase's scale linearly over time. It calls zoomTo about a
 * fixed center and reposts itself on the view's handler until durationMs has elapsed.
 */
package com.mivorio.dev393814.app369183;

/**
 * 放缩动画的具体逻辑Runnable
 */
final class ZoomAnimation implements Runnable {
	final ImageViewTouchBase view;
	/**
	 * 持续时间
	 */
	final float durationMs;
	/**
	 * 开始时间
	 */
	final long startTime;
	/**
	 * 原始缩放比
	 */
	final float startScale;
	final float scaleDelta;
	final float centerX;
	final float centerY;

	ZoomAnimation(ImageViewTouchBase view, float durationMs, long startTime,
			float startScale, float scaleDelta, float centerX, float centerY) {
		this.view = view;
		this.durationMs = durationMs;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.centerX = centerX;
		this.centerY = centerY;

	}

	public final void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(this.durationMs, now - this.startTime);
		// scaleDelta is a rate per millisecond: start 1.0, delta 0.005 and duration 200 give 1.5
		// at 100 ms and exactly 2.0 once the clamp holds currentMs at 200.
		float target = this.startScale + (this.scaleDelta * currentMs);
		this.view.zoomTo(target, this.centerX, this.centerY);

		if (currentMs < this.durationMs) {
			this.view.handler.post(this);
		}
	}
}
