/*
 * Shows a channel's entries as swipeable pages in a WebViewPager. The channel id, start position
 * and link mode come from the extras set by RSSActivityBase.showEntry. The cursor is requeried
 * with RSSActivityBase.queryEntries, so positions match the feed screen. The share action's intent
 * is rebuilt whenever a page is selected and when the menu is created. This activity also answers
 * the share provider's visibility check through isVisible.
 */
package com.mivorio.dev393814.app369183;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The entry screen: pages through the channel's entries in the feed screen's order, opening at
 * the tapped one. The Share action shares the current page's link.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity implements ShareVisibilityChecker {

	/**
	 * Kept as OPEN_LINK_IN_APP unless the intent carries a LINK_MODE.
	 */
	LinkAction displayMode = LinkAction.OPEN_LINK_IN_APP;
	private Cursor cursor;
	private WebViewPager pager;
	private ShareActionProvider shareActionProvider;

	/** The entry's content, else its description. */
	static String getItemContent(Cursor cursor) {
		final String content = cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.CONTENT));
		// Both a null content and an empty content fall back to the description.
		if (content != null && !content.equals("")) {
			return content;
		}
		return cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.DESCRIPTION));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		final Intent intent = getIntent();
		final LinkAction mode = (LinkAction) intent.getSerializableExtra("LINK_MODE");
		if (mode != null) {
			displayMode = mode;
		}
		// With no CHANNEL_ID extra, the query runs for channel -1.
		cursor = RSSActivityBase.queryEntries(getContentResolver(), intent.getLongExtra("CHANNEL_ID", -1));

		pager = (WebViewPager) findViewById(R.id.pager);
		pager.setAdapter(new RSSContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
		// The position is set after the adapter, so the pager opens on the tapped entry rather
		// than the first.
		pager.setCurrentItem(intent.getIntExtra("POSITION", 0));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateShareIntent();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.rss_content_menu, menu);
		// The provider is stored before updateShareIntent is called, since updateShareIntent does
		// nothing while it is null.
		shareActionProvider = (ShareActionProvider) menu.findItem(R.id.menu_share).getActionProvider();
		shareActionProvider.visibilityChecker = this;
		updateShareIntent();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The share action lists its targets while the page has a link. */
	@Override
	public boolean isVisible() {
		final String link = currentLink();
		return link != null && !link.equals("");
	}

	/**
	 * Moves the shared cursor to the pager's page; a page off the cursor gives null.
	 */
	private String currentLink() {
		if (!cursor.moveToPosition(pager.getCurrentItem())) {
			return null;
		}
		return cursor.getString(cursor.getColumnIndexOrThrow(EntryColumns.LINK));
	}

	private void updateShareIntent() {
		if (shareActionProvider != null) {
			// The extra text is the current link, which may be null when the page is off the
			// cursor.
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, currentLink());
			shareActionProvider.setShareIntent(shareIntent);
		}
	}

	@Override
	protected void onDestroy() {
		cursor.close();
		super.onDestroy();
	}
}
