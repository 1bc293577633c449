/*
 * Pull-to-refresh list screen for one RSS feed, supplying the feed-specific pieces that
 * RSSActivityBase asks for through its overridden hooks: the feed URL from resources, row layout,
 * list view, adapter access, refresh indicator control and the detail activity. onCreate builds
 * the list before handing over to super.onCreate. Taps open an entry and long presses share its
 * link, both through feedCursor with a one-row offset. The list's scroll position is saved with
 * the instance state and put back once on the next resume.
 */
package com.mivorio.dev393814.app369183;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

public class Rss57172 extends RSSActivityBase implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static SettingsHelper helper = new SettingsHelper();

    /**
     * Null until onCreate finds R.id.pull_refresh_list; every hook checks it and returns null or
     * does nothing before then, or if the layout lacks that view.
     */
    private PullToRefreshListView refreshListView;	
	
	private boolean isMediaFeed = false;
    private boolean isYouTubeFeed = false;

    LinkAction displayMode = LinkAction.OPEN_LINK_IN_APP;
    private Parcelable listState = null;

    /**
     * Offset added to list positions to get cursor rows; onCreate lowers it to -1, so list
     * position 1 reads cursor row 0 and position 0 falls before the first row.
     */
    private int headerCount = 0;

    // layout style
    private int layoutStyle = 0;
	
	@Override
	protected final LinkAction getLinkMode() {
		return displayMode;
	}

	@Override
	protected final void setFeedAdapter(EntryCursorAdapter adapter) {
		
		if (refreshListView != null) {

			ListView listView = refreshListView.getRefreshableView();
			
			if (listView != null) listView.setAdapter(adapter);
		}
	}				
	
	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss57172_rss_feed_url);
	}

	@Override
	protected final boolean isMediaFeedEnabled() {
		return isMediaFeed;
	}

    @Override
    protected final boolean isYouTubeFeedEnabled() {
        return isYouTubeFeed;
    }

    /**
     * Picks one of four layouts: media rows when either the media or the YouTube flag is set,
     * plain rows otherwise, each in card form when layoutStyle is 1 and in list form for any other
     * value, such as the default 0.
     */
    @Override
	protected final int getRowLayout() {
		if (isMediaFeed || isYouTubeFeed) {
            if (layoutStyle == 1) return R.layout.rss_media_entry_row_card;
			else return R.layout.rss_media_entry_row;
		}
		else {
			if (layoutStyle == 1) return R.layout.rss_entry_row_card;
			else return R.layout.rss_entry_row;
		}
	}

	@Override
	protected final ListView getListView() {
		return (refreshListView != null) ? refreshListView.getRefreshableView() : null;
	}

    @Override
	protected final EntryCursorAdapter getFeedAdapter() {
		if (refreshListView != null) {

			ListView listView = refreshListView.getRefreshableView();
			
			// The list's adapter is a HeaderViewListAdapter wrapping the one passed to
			// setFeedAdapter, so it is unwrapped and cast back.
			if (listView != null) return (EntryCursorAdapter) ((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
		}
		
		return null;
	}

	@Override
	protected final void beginRefresh() {
		if (refreshListView != null) 
			refreshListView.setRefreshing();
	}

	@Override
	protected final void endRefresh() {
		if (refreshListView != null) 
			refreshListView.onRefreshComplete();
	}

	@Override
	protected final Class getDetailActivity() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected final boolean shouldShowAds() {
		return helper.matchesSetting(this, "none");	
	}

	@Override
	protected final Intent createHomeIntent() {
		final Intent intent = new Intent(this, Rss57172.class);
		// CLEAR_TOP removes activities above an existing instance of this screen, so that instance
		// is reused rather than a new one stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("HomeAsUp", true);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Views are set up before super.onCreate runs, so by then getListView and setFeedAdapter
		// have a list to work with.
		setContentView(R.layout.rss_list_rss57172);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
    	
    	// Runs once per activity instance, taking the offset from 0 to -1.
    	headerCount--; 
    	
		if (refreshListView != null) {

            refreshListView.setOnRefreshListener(new FeedRefreshCallback(this));

			ListView listView = refreshListView.getRefreshableView();
			
			if (listView != null) {
                listView.setFooterDividersEnabled(false);

				// Style 0 draws a 2-pixel divider in the list divider colour; style 1 removes
				// dividers entirely.
				if (layoutStyle == 0) {
					listView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider_color)));
					listView.setDividerHeight(2);
				}
				else if (layoutStyle == 1) {
	        		listView.setDivider(null);
	        		listView.setDividerHeight(0);
				}

                listView.setOnItemLongClickListener(this);
                listView.setOnItemClickListener(this);
			}
		}
		
		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.rss_list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);    		
	}

	@Override  
	public void onItemClick(AdapterView list, View v, int position, long id) {  
		// With the -1 offset, tapping list position 3 shows entry 2.
		showEntry(position + headerCount);
	}

	@Override
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {

		// This can be problematic as the underlying database may have had records updated but as the share is
		// based on an older position in the cursor then a different link may be sent.
		// In practice this is not a massive issue but good to be aware of...
    	
		position += headerCount;
		
		// A negative row, such as list position 0 with the -1 offset, has no cursor entry;
		// returning true still consumes the press.
		if (position < 0) return true; 
		
		Cursor cursor = feedCursor;
		cursor.moveToPosition(position);

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		String url = cursor.getString(cursor.getColumnIndexOrThrow("link"));

		// A non-empty link is shared as the link followed by ": "; an empty link is sent
		// unchanged.
		if (!url.equals("")) {
			url=url + ": ";
		}
		sendIntent.putExtra(Intent.EXTRA_TEXT, url);
		// The chooser lists apps that accept plain text and is titled with R.string.share_using.
		startActivity(Intent.createChooser(sendIntent, getString(R.string.share_using)));

		return true;
    }
    

	@Override
    protected void onRestoreInstanceState(Bundle state) {
        // Restore state members from saved instance
        listState = state.getParcelable("listState");
		// Only stores the saved list state here; it is applied in onResume, which runs after the
		// restore.
		super.onRestoreInstanceState(state);
    }

	@Override
	protected void onResume() {
		// reinstate page state as it was 
        if (listState != null) {
            if (refreshListView != null) {
            	
        		ListView listView = refreshListView.getRefreshableView();
        		listView.onRestoreInstanceState(listState);
            }
            
            // Cleared after one use so later resumes keep whatever scroll position the user has
            // reached.
            listState = null;
        }

		super.onResume();
	}

	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (refreshListView != null) {
    		ListView listView = refreshListView.getRefreshableView();
    		// listState is refreshed from the live list so the bundle carries the current scroll
    		// position; if the list is missing, the last stored value, possibly null, is written
    		// instead.
    		listState = listView.onSaveInstanceState();
        }
        
        savedInstanceState.putParcelable("listState", listState);
    }
    
}
