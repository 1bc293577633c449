package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The zoomable image view: a double tap zooms, a pinch zooms, a drag pans while zoomed, a fling
 * scrolls, a tap clicks and a long press long-clicks unless a pinch has happened.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	float scaleFactor = 1.0f;
	boolean hasScaled = false;
	int scaleMode = 0;
	final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		final ScaleGestureCallback scaleCallback = new ImageScaleListener(this, (byte) 0);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				return scaleCallback.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			}
		});
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
		setLongClickable(true);
	}

	/** A new bitmap is shown fitted, so the next pinch starts from scale 1. */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		scaleFactor = 1.0f;
	}

	/**
	 * The next double-tap zoom: twice the scale, and back to fitted from the largest. An animated
	 * zoom may stop a float step short of the largest (3.9999998 for 4), which counts as there.
	 */
	float computeDoubleTapScale(float scale, float maxZoom) {
		return scale >= maxZoom - 0.01f ? 1.0f : Math.min(maxZoom, scale * 2);
	}

	/** Scrolls on with the fling's speed, slowing down over ZoomAnimator's half second. */
	void fling(float velocityX, float velocityY) {
		handler.post(new ZoomAnimator(this, System.currentTimeMillis(), velocityX / 2, velocityY / 2));
	}

	/** Called after a long press has long-clicked; the view itself has nothing more to do. */
	static void notifyLongPress() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
