/*
 * Robolectric tests of the entry screen, its Share action and the About screen. setUp inserts,
 * through the resolver, one channel with the feed URL from resources and three entries. It also
 * stores a value under the channel's id in the RssRefreshDates preferences before any screen
 * opens. openEntry starts RSSClassicContentActivity at a position with a link mode, and
 * currentPage finds the pager's current fragment view. title and web read a page's title text and
 * its WebView shadow.
 */
package com.mivorio.dev393814.app369183;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 5, 6, 7 (Share action) and 8 (About screen). */
@RunWith(RobolectricTestRunner.class)
public class EntryScreenTest {

    private Application app;
    private long channelId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContentValues channel = new ContentValues();
        channel.put(ChannelColumns.LINK, app.getString(R.string.Rss57172_rss_feed_url));
        // The insert returns the channel URI with the new id appended, and its last segment is
        // that id.
        channelId = Long.parseLong(app.getContentResolver().insert(ChannelColumns.contentUri, channel).getLastPathSegment());
        app.getSharedPreferences("com.mivorio.dev393814.app369183.RssRefreshDates", 0).edit().putString(String.valueOf(channelId), "done").commit();
        for (int i = 1; i <= 3; i++) {
            ContentValues entry = new ContentValues();
            entry.put(EntryColumns.CHANNEL_ID, channelId);
            entry.put(EntryColumns.TITLE, "Entry " + i);
            entry.put(EntryColumns.LINK, "http://example.com/" + i);
            entry.put(EntryColumns.DESCRIPTION, "Description " + i);
            // The third entry has empty content, so a page must fall back to its description.
            entry.put(EntryColumns.CONTENT, i == 3 ? "" : "<p>Content " + i + "</p>");
            // Dates increase with i, so entry 3 is newest, and the screens list entries newest
            // first: position 0 is Entry 3, position 2 is Entry 1.
            entry.put(EntryColumns.PUBLICATION_DATE, "2026-12-0" + i + " 10:00:00.000");
            app.getContentResolver().insert(EntryColumns.entriesUri, entry);
        }
    }

    private RSSClassicContentActivity openEntry(int position, LinkAction mode) {
        Intent intent = new Intent(app, RSSClassicContentActivity.class).putExtra("CHANNEL_ID", channelId)
                .putExtra("POSITION", position).putExtra("LINK_MODE", mode);
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // Runs posted main-thread work so that the pager and its pages are built before the test
        // looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View currentPage(RSSClassicContentActivity activity) {
        WebViewPager pager = (WebViewPager) activity.findViewById(R.id.pager);
        // The fragment shown at the pager's current index.
        RSSContentFragment fragment = (RSSContentFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return fragment.getView();
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.content_title)).getText().toString();
    }

    private static ShadowWebView web(View page) {
        return shadowOf((WebView) page.findViewById(R.id.content_web));
    }

    @Test
    public void tapOnARowOpensTheEntryAndASwipeShowsTheNext() {
        Rss57172 feed = Robolectric.buildActivity(Rss57172.class).setup().get();
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // List position 2 is the second entry row after the header row at 0, so the click must
        // open Entry 2.
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), intent.getComponent().getClassName());

        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Entry 2", title(currentPage(activity)));
        // In the mode the row click sets, the page loads the entry's link as a URL.
        assertEquals("http://example.com/2", web(currentPage(activity)).getLastLoadedUrl());

        ((WebViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Entry 1", title(currentPage(activity)));
    }

    @Test
    public void showRssContentShowsTheContentElseTheDescription() {
        View page = currentPage(openEntry(1, LinkAction.SHOW_RSS_CONTENT));
        // Content mode loads the entry's HTML as data, with its link as the base URL, and loads no
        // URL.
        assertEquals("<p>Content 2</p>", web(page).getLastLoadDataWithBaseURL().data);
        assertEquals("http://example.com/2", web(page).getLastLoadDataWithBaseURL().baseUrl);
        assertNull(web(page).getLastLoadedUrl());

        page = currentPage(openEntry(0, LinkAction.SHOW_RSS_CONTENT));
        // Entry 3's empty content falls back to its description.
        assertEquals("Description 3", web(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void linksInAPageGoWhereTheirKindSays() {
        RSSClassicContentActivity activity = openEntry(0, LinkAction.OPEN_LINK_IN_APP);
        WebView webView = (WebView) currentPage(activity).findViewById(R.id.content_web);
        RSSContentWebViewClient client = (RSSContentWebViewClient) shadowOf(webView).getWebViewClient();

        // A tel: link must open the dialer with the same URI.
        client.shouldOverrideUrlLoading(webView, "tel:12345");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:12345"), dial.getData());

        client.shouldOverrideUrlLoading(webView, "mailto:someone@example.com");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // Sets the WebView's hit-test result to an anchor type before the local file link is given
        // to the client.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
        client.shouldOverrideUrlLoading(webView, "file:///android_asset/page.html");
        // The local file must load inside the WebView, and no activity is started.
        assertEquals("file:///android_asset/page.html", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An ordinary web link must go to an outside VIEW intent.
        client.shouldOverrideUrlLoading(webView, "http://example.com/other");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com/other"), browser.getData());
    }

    @Test
    public void shareActionListsTheTargetsAndStartsTheChosenOne() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.mail";
        target.activityInfo.name = "com.example.mail.Send";
        // loadLabel returns nonLocalizedLabel when it is set, so this label becomes the submenu
        // item's title.
        target.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, target);

        final RSSClassicContentActivity activity = openEntry(1, LinkAction.OPEN_LINK_IN_APP);
        // RoboMenu's submenus have no item; a device's have the item that they open from.
        RoboMenu menu = new RoboMenu(activity) {
            @Override
            public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
                super.addSubMenu(groupId, itemId, order, title);
                final MenuItem item = findItem(itemId);
                return new RoboSubMenu(activity) {
                    @Override
                    public MenuItem getItem() {
                        return item;
                    }
                };
            }
        };
        // Runs the activity's menu creation into the custom menu, which sets up the Share action
        // provider.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        MenuItem share = menu.findItem(R.id.menu_share);
        RoboSubMenu targets = new RoboSubMenu(activity);
        // A fresh submenu, so its one item can only come from the registered target.
        share.getActionProvider().onPrepareSubMenu(targets);

        assertEquals(1, targets.size());
        assertEquals("Mail", targets.getItem(0).getTitle().toString());
        ((RoboMenuItem) targets.getItem(0)).click();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Send"), started.getComponent());
        // The started intent is aimed at the registered target and carries Entry 2's link as its
        // text.
        assertEquals("http://example.com/2", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheAppAndOpensItsLinksInTheBrowser() {
        About37112 about = Robolectric.buildActivity(About37112.class).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        // The version label is compared word for word.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        // The third child of about_links is the link expected to open the feed URL in a browser.
        View link = ((android.view.ViewGroup) about.findViewById(R.id.about_links)).getChildAt(2);
        link.performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app.getString(R.string.Rss57172_rss_feed_url), browser.getDataString());
    }
}
