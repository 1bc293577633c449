package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fits its bitmap to the view and lets it be zoomed and moved. The zoom scale
 * counts from the fitted size: 1 is fitted.
 */
public abstract class ImageViewTouchBase extends ImageView {

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	final RotatedBitmap bitmapDisplayed = new RotatedBitmap();
	final Handler handler = new Handler();
	private final float maxZoom = 4.0f;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		bitmapDisplayed.setBitmap(bitmap);
		suppMatrix.reset();
		fitToView();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fitToView();
	}

	/** The base matrix shows the whole bitmap, centred, as large as the view allows. */
	private void fitToView() {
		baseMatrix.reset();
		if (bitmapDisplayed.bitmap != null && getWidth() > 0 && getHeight() > 0) {
			final float scale = Math.min((float) getWidth() / bitmapDisplayed.rotatedWidth, (float) getHeight() / bitmapDisplayed.rotatedHeight);
			baseMatrix.postTranslate(-bitmapDisplayed.width / 2f, -bitmapDisplayed.height / 2f);
			baseMatrix.postRotate(bitmapDisplayed.rotation);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		setImageMatrix(getImageViewMatrix());
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	public float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	/** Zooms to scale around the point, then moves the image back in view if it left it. */
	public void zoomTo(float scale, float centerX, float centerY) {
		final float deltaScale = Math.min(scale, maxZoom) / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		final RectF center = getCenter();
		panBy(center.left, center.top);
	}

	/** Zooms to scale over durationMs, one step a frame. */
	public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		final float startScale = getScale();
		handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), startScale, (scale - startScale) / durationMs, centerX, centerY));
	}

	/** Moves the image, even out of view. */
	public void scrollBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Moves the image as far as it can go while it still fills the view (or stays centred). */
	public void panBy(float dx, float dy) {
		scrollBy(dx, dy);
		final RectF center = getCenter();
		if (center.left != 0 || center.top != 0) {
			scrollBy(center.left, center.top);
		}
	}

	/**
	 * left and top: the moves that bring the image back in view. An image smaller than the view
	 * is centred; a larger one may not leave a gap at an edge.
	 */
	public RectF getCenter() {
		final RectF rect = new RectF(0, 0, bitmapDisplayed.width, bitmapDisplayed.height);
		getImageViewMatrix().mapRect(rect);
		return new RectF(centerDelta(rect.left, rect.right, getWidth()), centerDelta(rect.top, rect.bottom, getHeight()), 0, 0);
	}

	private static float centerDelta(float start, float end, int viewSize) {
		if (end - start < viewSize) {
			return (viewSize - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
