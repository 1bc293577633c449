/*
 * Holds the geometry of a two-finger gesture. update compares the current event with baseEvent and
 * stores the spans between pointers 0 and 1, their midpoint, the time gap and the pressure sums,
 * keeping a private copy of the event. Span lengths are computed lazily, with -1 marking a stale
 * value after each update, and reset recycles both held events and clears the flags.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class MultiTouchTracker {

	float deltaX;

	float deltaY;

	private MotionEvent lastEvent;

	Context context;

	MultiTouchListener listener;

	float edgeSlop;

	float midX;

	float midY;

	float pressureSum;

	private float prevSpanX;

	private float prevSpanY;

	private float spanX;

	private float spanY;

	private float currentSpan;

	private float previousSpan;

	float scale;

	boolean active;

	boolean inProgress;

	float basePressureSum;

	long timeDelta;

	MotionEvent baseEvent;

	public MultiTouchTracker(final Context context, final MultiTouchListener listener) {
		final ViewConfiguration config = ViewConfiguration.get(context);
		this.context = context;
		this.listener = listener;
		// Scaled edge slop, in pixels for this display.
		this.edgeSlop = config.getScaledEdgeSlop();
	}

	static float midpointX(final MotionEvent event) {
		return event.getX() - event.getRawX() + event.getX(1);
	}

	static float midpointY(final MotionEvent event) {
		return event.getY() - event.getRawY() + event.getY(1);
	}

	final void reset() {
		if (baseEvent != null) {
			baseEvent.recycle();
			baseEvent = null;
		}
		if (lastEvent != null) {
			lastEvent.recycle();
			lastEvent = null;
		}
		active = false;
		inProgress = false;
	}

	public final float getCurrentSpan() {
		// -1 means not computed since the last update; for example, spanX 30 and spanY 40 give 50,
		// cached until the next update.
		if (this.currentSpan == -1.0F) {
			final float x = this.spanX;
			final float y = this.spanY;
			this.currentSpan = (float) Math.sqrt(x * x + y * y);
		}
		return this.currentSpan;
	}

	public final float getPreviousSpan() {
		if (this.previousSpan == -1.0F) {
			final float x = this.prevSpanX;
			final float y = this.prevSpanY;
			this.previousSpan = (float) Math.sqrt(x * x + y * y);
		}
		return this.previousSpan;
	}

	/**
	 * Needs baseEvent set and both events carrying at least two pointers, since indices 0 and 1
	 * are read from each.
	 */
	final void update(final MotionEvent curEv) {
		if (lastEvent != null) {
			lastEvent.recycle();
		}

		// A copy is kept because the caller's event may be recycled after dispatch; the old copy
		// is recycled first so it returns to the pool.
		lastEvent = MotionEvent.obtain(curEv);
		this.currentSpan = -1.0F;
		this.previousSpan = -1.0F;
		this.scale = -1.0F;

		final MotionEvent prevEv = baseEvent;

		final float px0 = prevEv.getX(0);
		final float py0 = prevEv.getY(0);
		final float px1 = prevEv.getX(1);
		final float py1 = prevEv.getY(1);
		final float cx0 = curEv.getX(0);
		final float cy0 = curEv.getY(0);
		final float cx1 = curEv.getX(1);
		final float cy1 = curEv.getY(1);
		final float nfx = cx1 - cx0;
		final float nfy = cy1 - cy0;

		this.prevSpanX = px1 - px0;
		this.prevSpanY = py1 - py0;
		this.spanX = nfx;
		this.spanY = nfy;
		// Midpoint of the two current pointers; for example, x0 100 and x1 300 give 0.5 * 200 +
		// 100 = 200.
		this.midX = 0.5f * nfx + cx0;
		this.midY = 0.5f * nfy + cy0;

		this.timeDelta = curEv.getEventTime() - prevEv.getEventTime();

		this.pressureSum = curEv.getPressure(0) + curEv.getPressure(1);
		this.basePressureSum = prevEv.getPressure(0) + prevEv.getPressure(1);
	}
}
