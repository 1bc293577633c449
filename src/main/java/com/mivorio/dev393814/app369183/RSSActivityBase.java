/*
 * Drives a feed screen from the content provider. onCreate looks up the channel whose link is the
 * subclass's feed URL, inserting it when none exists. It then builds an EntryCursorAdapter over
 * queryEntries' cursor, registers for RssService's start and end broadcasts, and asks refresh to
 * fetch. The broadcasts reach the subclass through beginRefresh and endRefresh. showEntry opens an
 * entry either in the browser or in the detail activity, passing the channel id and cursor
 * position so that screen can requery the same order.
 */
package com.mivorio.dev393814.app369183;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base of a feed screen: finds or adds the feed's channel, lists its entries through the
 * subclass's list, starts RssService and follows its broadcasts.
 */
public abstract class RSSActivityBase extends SherlockFragmentActivity {

	/**
	 * The two broadcast actions the receiver is registered for: a refresh starting and a feed
	 * finished.
	 */
	static final String FEED_STARTING = "com.mivorio.dev393814.app369183.intent.action.FEED_STARTING";
	static final String FEED_PROCESSED = "com.mivorio.dev393814.app369183.intent.action.FEED_PROCESSED";

	protected Cursor feedCursor;
	/**
	 * Stays -1 until onCreate has found or inserted the channel.
	 */
	private long channelId = -1;

	private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only these two actions, so anything that is not FEED_STARTING is
			// treated as FEED_PROCESSED.
			if (FEED_STARTING.equals(intent.getAction())) {
				beginRefresh();
			} else {
				endRefresh();
			}
		}
	};

	/** The channel's entries, newest first: the order whose positions the screens pass on. */
	static Cursor queryEntries(ContentResolver resolver, long channelId) {
		// RSSClassicContentActivity runs this same query, so a position in this cursor names the
		// same entry there.
		return resolver.query(EntryColumns.entriesListUri, null, EntryColumns.CHANNEL_ID + " = ?",
				new String[] {String.valueOf(channelId)}, EntryColumns.PUBLICATION_DATE + " DESC");
	}

	protected abstract LinkAction getLinkMode();
	protected abstract void setFeedAdapter(EntryCursorAdapter adapter);
	protected abstract String getFeedUrl();
	protected abstract boolean isMediaFeedEnabled();
	protected abstract boolean isYouTubeFeedEnabled();
	protected abstract int getRowLayout();
	protected abstract ListView getListView();
	protected abstract EntryCursorAdapter getFeedAdapter();
	protected abstract void beginRefresh();
	protected abstract void endRefresh();
	protected abstract Class getDetailActivity();
	protected abstract boolean shouldShowAds();
	protected abstract Intent createHomeIntent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String[] feedUrl = {getFeedUrl()};
		// The channel is matched by its link, so each distinct feed URL gets exactly one channel
		// row.
		final Cursor channel = getContentResolver().query(ChannelColumns.contentUri, new String[] {ChannelColumns._ID}, ChannelColumns.LINK + " = ?", feedUrl, null);
		if (channel.moveToFirst()) {
			channelId = channel.getLong(0);
		} else {
			final ContentValues values = new ContentValues();
			values.put(ChannelColumns.LINK, feedUrl[0]);
			// The id is taken from the URI the provider returns for the inserted row.
			channelId = ContentUris.parseId(getContentResolver().insert(ChannelColumns.contentUri, values));
		}
		channel.close();

		feedCursor = queryEntries(getContentResolver(), channelId);
		final EntryCursorAdapter adapter;
		// Media and YouTube feeds use the adapter's other constructor.
		if (isMediaFeedEnabled() || isYouTubeFeedEnabled()) {
			adapter = new EntryCursorAdapter(this, feedCursor, getListView(), getRowLayout(), (byte) 0);
		} else {
			adapter = new EntryCursorAdapter(this, feedCursor, getListView(), getRowLayout());
		}
		// Tells the adapter whether the list has header rows, such as the one
		// PullToRefreshListView adds, which shift list positions against cursor positions.
		adapter.hasHeaderView = getListView() != null && getListView().getHeaderViewsCount() > 0;
		setFeedAdapter(adapter);

		final IntentFilter filter = new IntentFilter(FEED_STARTING);
		filter.addAction(FEED_PROCESSED);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// From Android 13 the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(feedReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(feedReceiver, filter);
		}

		// Not forced, so only a channel with no stored refresh date is fetched on opening.
		refresh(false);

		if (shouldShowAds()) {
			AdNetworkManager.initNetworks();
			AdNetworkManager.dispatchActivityCreate(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shouldShowAds()) {
			AdNetworkManager.dispatchActivityResume(this);
		}
	}

	@Override
	protected void onPause() {
		if (shouldShowAds()) {
			// The ad networks are told of the pause before the activity itself pauses.
			AdNetworkManager.dispatchActivityPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver and the cursor both came from onCreate, so they are released here and
		// nowhere else.
		unregisterReceiver(feedReceiver);
		feedCursor.close();
		super.onDestroy();
	}

	/**
	 * Starts RssService for the channel; without force only while the channel has no refresh date
	 * yet, which RssService saves when it runs.
	 */
	public final void refresh(boolean force) {
		// Refresh dates are kept per channel in their own preferences file, keyed by the channel
		// id as text.
		final String lastRefresh = getSharedPreferences("com.mivorio.dev393814.app369183.RssRefreshDates", MODE_PRIVATE)
				.getString(String.valueOf(channelId), null);
		// force is what a user-requested refresh passes. Otherwise a channel that already has a
		// date is not fetched again.
		if (force || lastRefresh == null) {
			final Intent intent = new Intent(this, RssService.class);
			intent.putExtra("CHANNEL_ID", channelId);
			intent.putExtra("URL", getFeedUrl());
			intent.putExtra("MEDIA_SUPPORT", isMediaFeedEnabled());
			intent.putExtra("YOU_TUBE_FEED", isYouTubeFeedEnabled());
			startService(intent);
		}
	}

	/** Opens the entry at this cursor position; a position off the cursor does nothing. */
	protected final void showEntry(int position) {
		// Positions must be cursor positions; callers working from list positions must leave out
		// any header rows first.
		if (!feedCursor.moveToPosition(position)) {
			return;
		}
		// The link mode is read from the subclass on each call, so it can change between taps.
		if (getLinkMode() == LinkAction.OPEN_LINK_IN_BROWSER) {
			LinkLauncher.openUrl(this, feedCursor.getString(feedCursor.getColumnIndexOrThrow(EntryColumns.LINK)));
		} else {
			final Intent intent = new Intent(this, getDetailActivity());
			intent.putExtra("CHANNEL_ID", channelId);
			intent.putExtra("POSITION", position);
			intent.putExtra("LINK_MODE", getLinkMode());
			ActivityLauncher.launchActivity(this, intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_about) {
			startActivity(new Intent(this, About37112.class));
			return true;
		}
		if (item.getItemId() == android.R.id.home) {
			startActivity(createHomeIntent());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
