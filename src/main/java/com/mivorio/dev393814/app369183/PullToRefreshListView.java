package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The pull-to-refresh base over a ListView. The list's one header row shows the refreshing state
 * while a refresh runs, and stays empty otherwise.
 */
public final class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private final PullToRefreshHeader listHeader;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listHeader = createHeader(context);
		listHeader.setVisibility(View.GONE);
		final FrameLayout headerRow = new FrameLayout(context);
		headerRow.addView(listHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		refreshableView.addHeaderView(headerRow, null, false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		final ListView listView = new RefreshListView(this, context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		final View first = refreshableView.getChildAt(0);
		return refreshableView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	/** The list's header row holds the refreshing state in view, so the pulled header goes back. */
	@Override
	void setRefreshingInternal() {
		super.setRefreshingInternal();
		listHeader.setVisibility(View.VISIBLE);
		listHeader.showRefreshingState();
		smoothScrollTo(0);
	}

	@Override
	void resetHeader() {
		super.resetHeader();
		listHeader.setVisibility(View.GONE);
	}

	/** Places the empty view below the list, which shows it instead of itself while empty. */
	public final void setEmptyView(View emptyView) {
		final ViewParent parent = emptyView.getParent();
		if (parent != this) {
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(emptyView);
			}
			addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		}
		((ViewAction) refreshableView).onAction(emptyView);
	}
}
