/*
 * Pans an ImageViewTouchBase by deltaX and deltaY over 500 ms with cubic ease-out, reposting
 * itself on the view's handler each frame. When the time is up, it pans by any offset getCenter
 * reports.
 */
package com.mivorio.dev393814.app369183;

import android.graphics.RectF;

final class ZoomAnimator implements Runnable {

	final float deltaX;
	final float deltaY;
	final long startTime;
	final ImageViewTouchBase imageView;
	final float duration;
	float lastX;
	float lastY;
	
	ZoomAnimator(final ImageViewTouchBase imageView, final long startTime, final float deltaX, final float deltaY) {
		this.imageView = imageView;
		this.duration = 500;
		this.startTime = startTime;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.lastX = 0;
		this.lastY = 0;		
	}

	@Override
	public void run() {
		// startTime must come from System.currentTimeMillis. t is capped at duration so the last
		// frame lands exactly on the full delta.
		long gap = System.currentTimeMillis() - startTime;
		float t = Math.min(gap, duration);
		float x = Easing.easeOutCubic(t, deltaX, duration);
		float y = Easing.easeOutCubic(t, deltaY, duration);
		// Only the change since the last frame is scrolled; for example, a delta of 100 reaches
		// 87.5 at 250 ms, so the 500 ms frame adds 12.5.
		float panX = x - lastX;
		float panY = y - lastY;
		
		imageView.scrollBy(panX, panY);
		lastX = x;
		lastY = y;
		
		if (t < duration) {
			imageView.handler.post(this);		
		} else {
			final RectF centerDimensions = imageView.getCenter();
			float currentX = centerDimensions.left;
			float currentY = centerDimensions.top;						
			if (currentX != 0 || currentY != 0) {
				imageView.panBy(currentX, currentY);
			}
		}
	}
}
