/*
 * Inner ListView of a PullToRefreshListView that hands external setEmptyView calls to the owner.
 * The owner reaches ListView's own setEmptyView through onAction, so the call does not loop back.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class RefreshListView extends ListView implements ViewAction {
	final PullToRefreshListView owner;

	public RefreshListView(PullToRefreshListView owner,
			Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	@Override
	public final void onAction(View view) {
		super.setEmptyView(view);
	}

	/**
	 * This public override widens View's protected getContextMenuInfo so the owner can read it.
	 */
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	public final void setEmptyView(View view) {
		this.owner.setEmptyView(view);
	}
}
