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
		// The pinch scale multiplies the stored factor, clamped to between 0.9 and the max.
		// Example: 2 times 1.5 with a max of 4 gives 3.
		final float zoomFactor = touch.scaleFactor * scale;
		final float maxZoom = touch.getMaxZoom();
		final float minZoom = Math.min(maxZoom, Math.max(zoomFactor, 0.9F));
		touch.zoomTo(minZoom, focusX, focusY);
		final float maxZoom2 = touch.getMaxZoom();
		// Clamped again because getMaxZoom is read afresh after zoomTo.
		final float minZoom2 = Math.min(maxZoom2, Math.max(minZoom, 0.9F));
		touch.scaleFactor = minZoom2;
		touch.scaleMode = 1;
		touch.invalidate();
		return true;
	}
}
