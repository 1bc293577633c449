/*
 * Robolectric tests of the feed screen Rss57172, run against a FeedServer that is given the feed
 * URL and a temporary folder. serveItems writes the feed file into that folder. Service intents
 * that the app starts are queued and only run when runStartedServices handles each one in
 * RssService and idles the main looper. The tests cover the first fetch, pull to refresh, the list
 * position after an insert, long-press sharing, the About menu item and the ad-network lifecycle
 * calls.
 */
package com.mivorio.dev393814.app369183;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import feedserver.FeedServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;

/** Jobs 1, 2, 7 (long press), 8 (menu) and 10: the feed screen Rss57172. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // serveItems writes rss57172.xml into this folder, and the server is started with that
        // folder and the feed URL.
        server = FeedServer.at(app.getString(R.string.Rss57172_rss_feed_url), folder.getRoot());
        serveItems("a", "b");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serveItems(String... guids) throws Exception {
        StringBuilder items = new StringBuilder();
        // Days count up from 10, so each later guid is newer: for "a", "b", entry b is newest and
        // shows at row 1, just below the header.
        int day = 10;
        for (String guid : guids) {
            items.append(FeedServiceTest.rssItem(guid, "Entry " + guid, "<description>About " + guid + "</description>"
                    + "<pubDate>" + (day++) + " Dec 2026 10:00:00 +0000</pubDate>"));
        }
        Files.write(new File(folder.getRoot(), "rss57172.xml").toPath(),
                (FeedServiceTest.RSS_HEAD + items + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the service intents that the app started, as a device would. */
    private int runStartedServices() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Handles the intent synchronously, so the database holds the fetched rows when this
            // returns.
            Robolectric.buildIntentService(RssService.class, intent).create().handleIntent();
            count++;
        }
        // Delivers the change notices that the writes posted, so lists reload before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return count;
    }

    private Rss57172 launch() {
        Rss57172 activity = Robolectric.buildActivity(Rss57172.class).setup().get();
        runStartedServices();
        return activity;
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Lays the list out again at the size its window gave it. */
    private static void layout(ListView list) {
        // Measures and lays out again at the list's current size, so its children show the current
        // adapter data.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static String rowTitle(ListView list, int position) {
        layout(list);
        // Child views exist only for visible rows, so the position is turned into a child index by
        // subtracting the first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.entry_title)).getText().toString();
    }

    @Test
    public void showsTheFeedFetchedOnTheFirstStartAndStoredRowsLater() {
        Rss57172 activity = Robolectric.buildActivity(Rss57172.class).setup().get();
        // Peeks without removing, so runStartedServices still sees this intent.
        Intent service = shadowOf(app).peekNextStartedService();
        assertEquals(app.getString(R.string.Rss57172_rss_feed_url), service.getStringExtra("URL"));
        assertEquals(1, runStartedServices());

        ListView list = list(activity);
        // One header row plus the two served entries.
        assertEquals(3, list.getCount());
        assertEquals("Entry b", rowTitle(list, 1));
        assertEquals("Entry a", rowTitle(list, 2));
        View row = list.getChildAt(1);
        assertEquals("About b", ((TextView) row.findViewById(R.id.entry_description)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.entry_date)).getText().length() > 0);

        Rss57172 again = Robolectric.buildActivity(Rss57172.class).setup().get();
        // A second start fetches nothing and shows the rows already stored.
        assertEquals(0, runStartedServices());
        assertEquals("Entry b", rowTitle(list(again), 1));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilTheFeedIsProcessed() throws Exception {
        Rss57172 activity = launch();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
        TextView label = (TextView) pull.findViewById(R.id.pull_to_refresh_text);
        serveItems("a", "b", "c");

        // Moves of 30, 100 and 300 px from the down point: the label says pull at 100 px and
        // release at 300 px.
        touch(pull, MotionEvent.ACTION_DOWN, 100);
        touch(pull, MotionEvent.ACTION_MOVE, 130);
        touch(pull, MotionEvent.ACTION_MOVE, 200);
        assertEquals(app.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        assertEquals(app.getString(R.string.pull_to_refresh_release_label), label.getText().toString());
        touch(pull, MotionEvent.ACTION_UP, 400);
        // Lifting after passing the header starts a refresh and shows the refreshing label.
        assertEquals(app.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());

        assertEquals(1, runStartedServices());
        // Once the queued service has run, the label returns to pull, and the new newest entry c
        // sits at row 1.
        assertEquals(app.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
        assertEquals(4, list(activity).getCount());
        assertEquals("Entry c", rowTitle(list(activity), 1));
    }

    @Test
    public void newEntriesKeepTheTopEntryInPlace() throws Exception {
        String[] guids = new String[20];
        for (int i = 0; i < guids.length; i++) {
            // Guids ea to et, twenty entries, enough that the list can scroll.
            guids[i] = "e" + (char) ('a' + i);
        }
        serveItems(guids);
        ListView list = list(launch());
        layout(list);
        // Scrolls 500 px down so the first visible row is not the header.
        list.scrollListBy(500);
        layout(list);
        String top = rowTitle(list, list.getFirstVisiblePosition());

        ContentValues entry = new ContentValues();
        // Channel id 1 is the id that the first channel row gets in the fresh database.
        entry.put(EntryColumns.CHANNEL_ID, 1);
        entry.put(EntryColumns.TITLE, "Newest");
        entry.put(EntryColumns.GUID, "newest");
        // Later than every served entry, so the new row sorts above all of them.
        entry.put(EntryColumns.PUBLICATION_DATE, "2027-01-01 00:00:00.000");
        app.getContentResolver().insert(EntryColumns.entriesUri, entry);
        shadowOf(Looper.getMainLooper()).idle();

        layout(list);
        // The same title must still be first visible, so the list has moved by one row to keep its
        // place.
        assertEquals(top, rowTitle(list, list.getFirstVisiblePosition()));
    }

    @Test
    public void longPressSharesTheLinkAndIgnoresTheHeaderRow() {
        Rss57172 activity = launch();
        ListView list = list(activity);
        // Called only to lay out the list, so that rows 0 and 1 have child views.
        rowTitle(list, 1);

        // Position 0 with id -1 is the header, and must start nothing.
        activity.onItemLongClick(list, list.getChildAt(0), 0, -1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onItemLongClick(list, list.getChildAt(1), 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is entry b's link followed by a colon and a space.
        assertEquals("http://example.com/b: ", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutMenuItemOpensAbout() {
        Rss57172 activity = launch();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_about));
        assertEquals(About37112.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Replaces AdNetworkManager's three static dispatch methods with counters, so the test sees
     * how often the lifecycle reaches them.
     */
    @Implements(AdNetworkManager.class)
    public static class ShadowAdNetworkManager {
        /**
         * Static, so calls from every activity add up; the test resets it first.
         */
        static int calls;

        @Implementation
        protected static void dispatchActivityCreate(Activity activity) {
            calls++;
        }

        @Implementation
        protected static void dispatchActivityResume(Activity activity) {
            calls++;
        }

        @Implementation
        protected static void dispatchActivityPause(Activity activity) {
            calls++;
        }
    }

    @Test
    @Config(shadows = ShadowAdNetworkManager.class, instrumentedPackages = "com.mivorio.dev393814.app369183.AdNetworkManager")
    public void lifecycleReachesTheAdNetworksOnlyWhileUnpaid() {
        ShadowAdNetworkManager.calls = 0;
        ActivityController<Rss57172> controller = Robolectric.buildActivity(Rss57172.class).setup();
        controller.pause();
        // setup runs create and resume, then pause adds the third call.
        assertEquals(3, ShadowAdNetworkManager.calls);
        controller.destroy();

        // With the purchase setting at "paid", a full lifecycle of a new activity must add no
        // calls.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(SettingsHelper.PURCHASE_SETTING, "paid").commit();
        Robolectric.buildActivity(Rss57172.class).setup().pause().destroy();
        assertEquals(3, ShadowAdNetworkManager.calls);
    }
}
