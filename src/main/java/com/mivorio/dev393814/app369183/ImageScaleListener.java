/*
 * Applies pinch steps to an ImageViewTouch. Each step's factor multiplies the stored scaleFactor,
 * the result is clamped to [0.9, max zoom], and hasScaled is set so a later long press is ignored.
 */
package com.mivorio.dev393814.app369183;

final class ImageScaleListener implements ScaleGestureCallback {
	
	final ImageViewTouch touch;
	
	private ImageScaleListener(final ImageViewTouch touch) {
		this.touch = touch;
	}

	ImageScaleListener(final ImageViewTouch touch, final byte unused) {
		this(touch);
	}

	@Override
	public boolean onScale(final float scale, final float focusX, final float focusY) {
		touch.hasScaled = true;
		// For example, scaleFactor 2 and a step of 1.5 give 3, which is cut to 2.5 if that is the
		// max zoom.
		final float zoomFactor = touch.scaleFactor * scale;
		final float maxZoom = touch.getMaxZoom();
		final float clampedZoom = Math.min(maxZoom, Math.max(zoomFactor, 0.9F));
		touch.zoomTo(clampedZoom, focusX, focusY);
		final float maxZoom2 = touch.getMaxZoom();
		final float storedZoom = Math.min(maxZoom2, Math.max(clampedZoom, 0.9F));
		touch.scaleFactor = storedZoom;
		touch.scaleMode = 1;
		touch.invalidate();
		return true;
	}
}
