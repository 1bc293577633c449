/*
 * Holds a header above a refreshable view and drives it through three states: PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING. onInterceptTouchEvent takes over a gesture only after the
 * finger moves down past the touch slop while isReadyForPull holds. onTouchEvent then scrolls the
 * header through pullEvent and, on release, either starts a refresh and calls the listener or
 * scrolls back. Callers end a refresh with onRefreshComplete. setRefreshingInternal and
 * resetHeader are the points subclasses extend.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header above a refreshable view. Pulling down while the view is at its top brings the header
 * in; released past the header's height it refreshes, released short it scrolls back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * state moves between these three values: pullEvent switches between the first two,
	 * setRefreshingInternal sets REFRESHING, and resetHeader goes back to PULL_TO_REFRESH.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;

	/** The header moves half as far as the finger. */
	private static final float FRICTION = 2.0f;

	protected final T refreshableView;
	private final PullToRefreshHeader header;
	private final int headerHeight;
	private final int touchSlop;
	private final Handler handler = new Handler();
	/**
	 * The running header animation, kept so that smoothScrollTo can stop it before starting
	 * another.
	 */
	private HeaderScrollRunnable scrollRunnable;
	private RefreshListener refreshListener;
	private int state = PULL_TO_REFRESH;
	private boolean isBeingDragged = false;
	/**
	 * initialMotionY is set on the down event and is not moved while dragging, so the pull
	 * distance counts from where the finger first touched.
	 */
	private float initialMotionY;
	private float lastMotionY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = createHeader(context);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The header is measured with no size limit before any layout, so headerHeight is its
		// natural height and can be used for the negative padding and the release threshold.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// The header sits above the top edge until it is pulled in.
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());

		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the refreshable view fill whatever the layout has left.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its top, so that a pull brings the header in. */
	protected abstract boolean isReadyForPull();

	final PullToRefreshHeader createHeader(Context context) {
		return new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label), context.getString(R.string.pull_to_refresh_refreshing_label));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/** Shows the refreshing state without calling the listener. */
	public final void setRefreshing() {
		// While already refreshing, nothing happens, so the header animation is not restarted.
		if (state != REFRESHING) {
			setRefreshingInternal();
		}
	}

	/** Ends refreshing: the header is reset and scrolled away. */
	public final void onRefreshComplete() {
		// In PULL_TO_REFRESH there is nothing to reset. A dragged header that was not released is
		// left where it is.
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	void setRefreshingInternal() {
		state = REFRESHING;
		header.showRefreshingState();
		// Scrolling to -headerHeight brings the padded-away header fully into view.
		smoothScrollTo(-headerHeight);
	}

	void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		header.showPullState();
		smoothScrollTo(0);
	}

	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	final void smoothScrollTo(int y) {
		if (scrollRunnable != null) {
			scrollRunnable.stop();
		}
		// No animation is posted when the view is already at y, but any running one has still been
		// stopped.
		if (getScrollY() != y) {
			scrollRunnable = new HeaderScrollRunnable(this, handler, getScrollY(), y);
			handler.post(scrollRunnable);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, touches pass through to the child, so the list scrolls normally and no
		// second pull can start.
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					initialMotionY = lastMotionY = event.getY();
					isBeingDragged = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a downward move larger than touchSlop starts a drag; upward or small moves
				// are left to the child.
				if (isReadyForPull() && event.getY() - lastMotionY > touchSlop) {
					lastMotionY = event.getY();
					isBeingDragged = true;
				}
				break;
			// UP, CANCEL and any other action end interception.
			default:
				isBeingDragged = false;
				break;
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					initialMotionY = lastMotionY = event.getY();
					// Returning true keeps the following moves coming here even when no child took
					// the down event.
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					lastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					// Without a listener, even a release past the threshold just scrolls back.
					if (state == RELEASE_TO_REFRESH && refreshListener != null) {
						setRefreshingInternal();
						refreshListener.onRefresh();
					} else {
						state = PULL_TO_REFRESH;
						smoothScrollTo(0);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void pullEvent() {
		// Only downward finger movement counts, and it is halved by FRICTION. Example: down at
		// y=100 and now at y=300 gives min(-200, 0)/2 = -100, a scroll of 100px upward that shows
		// the header; with a header 80px high, 100 > 80 switches to RELEASE_TO_REFRESH.
		final int newScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		setHeaderScroll(newScroll);
		if (state == PULL_TO_REFRESH && -newScroll > headerHeight) {
			state = RELEASE_TO_REFRESH;
			header.showReleaseState();
		} else if (state == RELEASE_TO_REFRESH && -newScroll <= headerHeight) {
			state = PULL_TO_REFRESH;
			header.flipToPullState();
		}
	}
}
