/*
 * Turns gestures from a GestureDetector into zoom, pan, fling and click calls on an
 * ImageViewTouch. A double tap stores its clamped zoom in scaleFactor, the base that
 * ImageScaleListener multiplies on pinch. A pinch sets hasScaled, which here suppresses the long
 * press.
 */
package com.mivorio.dev393814.app369183;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ImageViewTouch touch;
	
	ImageGestureListener(ImageViewTouch touch) {
		super();
		this.touch = touch;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float scale = touch.getScale();
		float targetZoom = touch.computeDoubleTapScale(scale, touch.getMaxZoom());
		// Clamps the target into [0.9, max zoom]; for example, a target of 4 with max 3 becomes 3,
		// and 0.5 becomes 0.9.
		float atLeastMin = Math.max(targetZoom, 0.9F);
		float maxZoom = touch.getMaxZoom();
		float finalZoom = Math.min(maxZoom, atLeastMin);
		touch.scaleFactor = finalZoom;
		float x = e.getX();
		float y = e.getY();
		touch.zoomTo(finalZoom, x, y, 200.0f);
		touch.invalidate();

		return super.onDoubleTap(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
			return false;
		}
		if (touch.scaleDetector.isInProgress()) {
			return false;
		}
		// At a scale of exactly 1.0 there is nothing to pan, so the event is left unhandled.
		if (touch.getScale() == 1.0f) {
			return false;
		}
		// GestureDetector reports distance as previous minus current position, so the negation
		// moves the image with the finger.
		touch.panBy(-distanceX, -distanceY);
		touch.invalidate();
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
			return false;
		}
		if (touch.scaleDetector.isInProgress()) {
			return false;
		}
		// Velocity is cut to a third, so 1500 px/s becomes 500.
		touch.fling(velocityX / 3.0f, velocityY / 3.0f);
		touch.invalidate();
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public void onLongPress(final MotionEvent e) {
		super.onLongPress(e);
		if (!touch.hasScaled) {
			touch.performLongClick();
			ImageViewTouch.notifyLongPress();
		}
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean singleTapConsumed = touch.performClick();
		if (singleTapConsumed) {
			return true;
		} else {
			return super.onSingleTapConfirmed(e);
		}
	}
}
