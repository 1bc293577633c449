/*
 * Runs RssService end to end under Robolectric and checks what it stores. Most tests write a feed
 * file into a temporary folder that a local FeedServer serves, run the service intent on the test
 * thread for channel 7, drain the main looper, then read channel 7's rows back through the content
 * provider. The cases cover RSS 2.0 and 0.91, Atom with xml:base, RDF, a root element found late,
 * gzip, refetch and removal, errors shown as toasts, media thumbnails, and trimming and upgrading
 * of the database. setUp builds a new server for each test and tearDown stops it.
 */
package com.mivorio.dev393814.app369183;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import feedserver.FeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4 and 9: RssService fetches feeds from the stubs/ feed server into RSSFeedProvider. */
@RunWith(RobolectricTestRunner.class)
public class FeedServiceTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards, so files served by one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server gets the same root directory that serve and serveImage write into, so a file
        // written there under a name can be fetched at server.url(name).
        server = new FeedServer(0, folder.getRoot());
    }

    @After
    public void tearDown() {
        // Stopping the server in each test's teardown keeps it from outliving the test that
        // created it.
        server.stop();
    }

    /**
     * The head declares the media and content namespaces so media:thumbnail and content:encoded in
     * items parse as namespaced elements, and it leaves channel open, so callers append items and
     * then the closing channel and rss tags.
     */
    static final String RSS_HEAD = "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\""
            + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>T</title>";

    /**
     * The link is built from the guid, so each item carries both identifiers; extra is spliced in
     * as raw XML, so callers pass already escaped markup.
     */
    static String rssItem(String guid, String title, String extra) {
        return "<item><title>" + title + "</title><link>http://example.com/" + guid + "</link><guid>" + guid + "</guid>" + extra + "</item>";
    }

    /**
     * Writing the file again under the same name replaces it, which lets a test change the feed
     * behind an address it has already fetched.
     */
    private String serve(String name, String xml) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return server.url(name);
    }

    private Intent fetch(String url, String... flags) {
        // CHANNEL_ID is put as a long 7, the channel that rows() reads back with the string
        // argument "7".
        Intent intent = new Intent(app, RssService.class).putExtra("CHANNEL_ID", 7L).putExtra("URL", url);
        for (String flag : flags) {
            // Each flag becomes a boolean extra set to true; flags that are not named are simply
            // absent from the intent.
            intent.putExtra(flag, true);
        }
        // handleIntent runs the service's work on the test thread, so the rows are written before
        // fetch returns.
        Robolectric.buildIntentService(RssService.class, intent).create().handleIntent();
        // Idling the main looper delivers what the service posted to it, such as toasts, before
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    private List<ContentValues> rows() {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        // Ordering by _id returns rows in insertion order, so index 0 is the first item of the
        // first feed fetched.
        Cursor cursor = app.getContentResolver().query(EntryColumns.entriesUri, null, "channel_id = ?", new String[] {"7"}, "_id");
        while (cursor.moveToNext()) {
            ContentValues row = new ContentValues();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Every column is read as a string, so numeric columns such as _id come back as
                // text, which the media test appends straight to a Uri.
                row.put(cursor.getColumnName(i), cursor.getString(i));
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    @Test
    public void rss20FeedIsStoredWithSummaryDateAndBroadcasts() throws Exception {
        // A 400-character array of NUL characters is turned into 400 x characters.
        String longText = new String(new char[400]).replace('\0', 'x');
        String url = serve("feed.xml", RSS_HEAD
                + rssItem("g1", "First", "<description>&lt;p&gt;Hello &lt;b&gt;world&lt;/b&gt;&lt;/p&gt;</description>"
                        + "<pubDate>Tue, 15 Dec 2026 09:30:00 +0100</pubDate>")
                + rssItem("g2", "Second", "<content:encoded><![CDATA[<p>" + longText + "</p>]]></content:encoded>")
                + "</channel></rss>");

        fetch(url);

        List<ContentValues> rows = rows();
        assertEquals(2, rows.size());
        ContentValues first = rows.get(0);
        assertEquals("First", first.getAsString("title"));
        assertEquals("http://example.com/g1", first.getAsString("link"));
        assertEquals("g1", first.getAsString("guid"));
        // The XML parser decodes the entities to a paragraph with bold markup, and the stored
        // summary keeps only its text with the tags stripped.
        assertEquals("Hello world", first.getAsString("summary"));
        // 09:30 at +0100 is 08:30 UTC, so pubdate holds UTC time with milliseconds.
        assertEquals("2026-12-15 08:30:00.000", first.getAsString("pubdate"));
        ContentValues second = rows.get(1);
        // content:encoded fills both description and content with the same markup.
        assertEquals("<p>" + longText + "</p>", second.getAsString("description"));
        assertEquals("<p>" + longText + "</p>", second.getAsString("content"));
        // After the tags are stripped the text is 400 x characters, and the summary cuts it to
        // 300.
        assertEquals(300, second.getAsString("summary").length());

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // FEED_STARTING is broadcast before FEED_PROCESSED, and each is checked by its position in
        // the list.
        assertEquals(RSSActivityBase.FEED_STARTING, broadcasts.get(0).getAction());
        assertEquals(RSSActivityBase.FEED_PROCESSED, broadcasts.get(1).getAction());
        // The refresh time is stored in this preferences file with the channel id as the key.
        assertNotNull(app.getSharedPreferences("com.mivorio.dev393814.app369183.RssRefreshDates", 0).getString("7", null));

        // An external DTD is not fetched: its host does not resolve.
        fetch(serve("rss091.xml", "<?xml version=\"1.0\"?><!DOCTYPE rss PUBLIC \"-//Netscape Communications//DTD RSS 0.91//EN\""
                + " \"http://no-such-host.invalid/rss-0.91.dtd\"><rss version=\"0.91\"><channel><title>T</title>"
                + rssItem("g3", "Third", "") + "</channel></rss>"));
        // Index 2 is the new item, because the two rows from the first fetch stay in channel 7.
        assertEquals("Third", rows().get(2).getAsString("title"));
    }

    @Test
    public void atomFeedIsStoredWithXmlBaseLink() throws Exception {
        // The feed's xml:base names a file, and each entry adds a relative base of its own.
        String url = serve("atom.xml", "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"http://example.com/blog/index.html\">"
                + "<title>A</title><entry xml:base=\"posts\"><title>Atom entry</title><id>urn:1</id>"
                + "<link rel=\"enclosure\" type=\"audio/mpeg\" href=\"http://example.com/a.mp3\"/>"
                + "<link rel=\"alternate\" type=\"text/html\" href=\"one.html\"/>"
                + "<summary>Short</summary><content type=\"html\">&lt;p&gt;Long&lt;/p&gt;</content>"
                + "<published>2026-12-01T10:00:00.250+02:00</published><updated>2026-12-02T10:00:00Z</updated></entry>"
                + "<entry xml:base=\"posts\"><title>Elsewhere</title><id>urn:2</id>"
                + "<link rel=\"enclosure\" type=\"image/png\" href=\"https://example.org/two.png\"/>"
                + "<link rel=\"alternate\" type=\"text/html\" href=\"https://example.org/two.html\"/></entry></feed>");

        fetch(url);

        ContentValues row = rows().get(0);
        assertEquals("Atom entry", row.getAsString("title"));
        assertEquals("urn:1", row.getAsString("guid"));
        // The entry base posts resolves against the directory of the feed base, dropping
        // index.html, and one.html then resolves against that; the alternate link is taken, not
        // the enclosure.
        assertEquals("http://example.com/blog/posts/one.html", row.getAsString("link"));
        assertEquals("Short", row.getAsString("description"));
        assertEquals("<p>Long</p>", row.getAsString("content"));
        // 10:00:00.250 at +02:00 is 08:00 UTC, and the stored value ends in .000, so the fraction
        // of the second is not kept.
        assertEquals("2026-12-01 08:00:00.000", row.getAsString("pubdate"));
        // updated is stored in its own column, next to pubdate.
        assertEquals("2026-12-02 10:00:00.000", row.getAsString("updated"));
        // Absolute https addresses are kept as they are.
        row = rows().get(1);
        assertEquals("https://example.org/two.html", row.getAsString("link"));
        // The image enclosure of the second entry ends up in media_link.
        assertEquals("https://example.org/two.png", row.getAsString("media_link"));
    }

    @Test
    public void rdfFeedIsStored() throws Exception {
        // In RDF the items sit beside the channel, not inside it, under the RSS 1.0 default
        // namespace, and dc:date supplies the date.
        String url = serve("rdf.xml", "<?xml version=\"1.0\"?><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns=\"http://purl.org/rss/1.0/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                + "<channel rdf:about=\"http://example.com/\"><title>R</title></channel>"
                + "<item rdf:about=\"http://example.com/r1\"><title>RDF entry</title><link>http://example.com/r1</link>"
                + "<description>About RDF</description><dc:date>2026-11-30T23:00:00Z</dc:date></item></rdf:RDF>");

        fetch(url);

        List<ContentValues> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("RDF entry", rows.get(0).getAsString("title"));
        assertEquals("http://example.com/r1", rows.get(0).getAsString("link"));
        // The RDF description feeds the summary column.
        assertEquals("About RDF", rows.get(0).getAsString("summary"));
        assertEquals("2026-11-30 23:00:00.000", rows.get(0).getAsString("pubdate"));
    }

    @Test
    public void feedNotRecognisedInItsFirstKilobyteIsReadWithRssAndAtomRules() throws Exception {
        // The comment is over 1100 characters long, so the feed element starts after the first
        // 1024 bytes and the format cannot be told from that prefix.
        String comment = "<!--" + new String(new char[1100]).replace('\0', ' ') + "-->";
        String url = serve("late.xml", "<?xml version=\"1.0\"?>" + comment + "<feed xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<entry><title>Late Atom</title><id>urn:late</id></entry></feed>");

        fetch(url);

        // The entry is stored only if the parse that falls back to both rule sets still reads Atom
        // entries.
        assertEquals("Late Atom", rows().get(0).getAsString("title"));
    }

    @Test
    public void refetchUpdatesRowsAndRemovesItemsNoLongerInTheFeed() throws Exception {
        // Item a has a date and item b has none.
        String url = serve("feed.xml", RSS_HEAD + rssItem("a", "A", "<pubDate>Tue, 15 Dec 2026 09:30:00 GMT</pubDate>")
                + rssItem("b", "B", "") + "</channel></rss>");
        fetch(url);
        // Item b's pubdate is set by the service because the feed gives none, and it is kept here
        // for comparison.
        String undatedPubdate = rows().get(1).getAsString("pubdate");

        fetch(url);
        List<ContentValues> rows = rows();
        // The count staying at 2 shows that refetched items update existing rows and are not
        // inserted again.
        assertEquals(2, rows.size());
        // The undated item keeps the time it was first given, so a refetch does not overwrite it.
        assertEquals(undatedPubdate, rows.get(1).getAsString("pubdate"));

        // The same address now serves only item a under a new title, and item b is gone.
        serve("feed.xml", RSS_HEAD + rssItem("a", "A renamed", "") + "</channel></rss>");
        // With REMOVE_ITEMS_NOT_IN_FEED, row b is deleted and row a is renamed in place, since its
        // guid and link are unchanged.
        fetch(url, "REMOVE_ITEMS_NOT_IN_FEED");
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals("A renamed", rows.get(0).getAsString("title"));

        // Items with neither link nor guid are told apart by their titles.
        String untagged = serve("untagged.xml", RSS_HEAD + "<item><title>N1</title></item><item><title>N2</title></item>"
                + "<item><title>N3</title></item></channel></rss>");
        // This feed has no item a, so the remove flag leaves only N1, N2 and N3 in channel 7.
        fetch(untagged, "REMOVE_ITEMS_NOT_IN_FEED");
        // The second fetch adds no copies, so items are matched by title when both link and guid
        // are missing.
        fetch(untagged);
        rows = rows();
        assertEquals(3, rows.size());
        assertEquals("N3", rows.get(2).getAsString("title"));

        // A fetch that fails removes nothing.
        fetch("http://no-such-host.invalid/feed.xml", "REMOVE_ITEMS_NOT_IN_FEED");
        assertEquals(3, rows().size());
    }

    @Test
    public void gzipResponseIsUnpacked() throws Exception {
        GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(new File(folder.getRoot(), "feed.xml.gz")));
        // The served file holds gzip bytes, so the title can only be read if the service unpacks
        // them before parsing.
        out.write((RSS_HEAD + rssItem("z", "Zipped", "") + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        // Closing writes the gzip trailer; without it the compressed data would be incomplete.
        out.close();

        fetch(server.url("feed.xml.gz"));

        assertEquals("Zipped", rows().get(0).getAsString("title"));
    }

    @Test
    public void fetchErrorsBecomeToastsAndStoreNothing() throws Exception {
        // A host that does not resolve shows the unable_to_resolve_host string as a toast.
        fetch("http://no-such-host.invalid/feed.xml");
        assertEquals(app.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());

        // The title element is never closed, so the XML is malformed and the parse error toast is
        // shown.
        fetch(serve("bad.xml", RSS_HEAD + "<item><title>Broken</item></channel></rss>"));
        assertEquals(app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());

        // Neither failed fetch stored any row in channel 7.
        assertTrue(rows().isEmpty());
    }

    @Test
    public void destroyedServiceEndsItsWorkerThread() throws Exception {
        // Threads are recorded before create so that only threads started by the service count as
        // new.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        IntentServiceController<RssService> service = Robolectric.buildIntentService(RssService.class, new Intent(app, RssService.class)).create();
        List<Thread> workers = new ArrayList<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The worker is recognised by being new and by its IntentService[RssService] name;
            // exactly one must match.
            if (!before.contains(thread) && thread.getName().equals("IntentService[RssService]")) {
                workers.add(thread);
            }
        }
        assertEquals(1, workers.size());

        service.destroy();

        // The join waits up to 5000 ms, and after destroy the worker must have ended by then.
        workers.get(0).join(5000);
        assertFalse(workers.get(0).isAlive());
    }

    private String serveImage(String name, int width, int height) throws Exception {
        // Each image is one opaque colour at the requested size, so only its dimensions matter to
        // the test.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF1E6EC8);
        FileOutputStream png = new FileOutputStream(new File(folder.getRoot(), name));
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        return server.url(name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mediaFeedThumbnailsAreFoundStoredAndShownInTheList() throws Exception {
        String thumb = serveImage("thumb.png", 800, 600);
        String other = serveImage("other.png", 40, 40);
        // The channel image uses the small picture, and item m4 has no image of its own, so its
        // thumb can only come from the channel image.
        String url = serve("media.xml", RSS_HEAD + "<image><url>" + other + "</url></image>"
                + rssItem("m1", "Thumbnail", "<media:thumbnail url=\"" + thumb + "\"/>")
                + rssItem("m2", "Enclosure", "<enclosure type=\"image/png\" url=\"" + other + "\" length=\"1\"/>")
                + rssItem("m3", "Html", "<description>&lt;img src=\"" + other + "\"&gt;</description>")
                + rssItem("m4", "Plain", "<description>No image</description>") + "</channel></rss>");

        // MEDIA_SUPPORT makes the service look for a thumbnail for each item.
        fetch(url, "MEDIA_SUPPORT");

        List<ContentValues> rows = rows();
        assertEquals(thumb, rows.get(0).getAsString("thumb"));
        assertEquals(other, rows.get(1).getAsString("thumb"));
        assertEquals(other, rows.get(2).getAsString("thumb"));
        assertEquals(other, rows.get(3).getAsString("thumb"));
        Uri rowUri = Uri.withAppendedPath(EntryColumns.entriesUri, rows.get(0).getAsString("_id"));
        InputStream in = app.getContentResolver().openInputStream(rowUri);
        Bitmap stored = BitmapFactory.decodeStream(in);
        in.close();
        // The stored copy is scaled: 800 by 600 becomes 100 by 75, which keeps the 4:3 ratio at a
        // width of 100.
        assertEquals(100, stored.getWidth());
        assertEquals(75, stored.getHeight());

        // The AsyncTask executor is replaced by one that runs each task at once, so thumbnail
        // loading finishes inside getView, and the idle below delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        ListView list = new ListView(app);
        // Sorting by _id puts the Thumbnail item at position 0.
        Cursor cursor = app.getContentResolver().query(EntryColumns.entriesListUri, null, null, null, "_id");
        EntryCursorAdapter adapter = new EntryCursorAdapter(app, cursor, list, R.layout.rss_media_entry_row, (byte) 0);
        ImageView thumbnail = (ImageView) adapter.getView(0, null, list).findViewById(R.id.thumbnail);
        shadowOf(Looper.getMainLooper()).idle();
        // A width of 100 shows that the list loaded the stored scaled copy, not the 800-wide
        // original.
        assertEquals(100, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        cursor.close();
    }

    @Test
    public void youTubeFeedTakesTheThumbnailOfTheMediaGroup() throws Exception {
        // These bytes are not an image; in this graphics mode they are not decoded, so the test
        // checks only the URL that is stored.
        String image = serve("y.jpg", "not decoded in this graphics mode");
        String url = serve("yt.xml", RSS_HEAD + rssItem("y", "Video", "<media:group><media:thumbnail url=\"" + image + "\"/>"
                + "<media:description>Watch this</media:description></media:group>") + "</channel></rss>");

        // YOU_TUBE_FEED makes the description and thumbnail inside media:group fill the item's
        // description and thumb.
        fetch(url, "YOU_TUBE_FEED");

        ContentValues row = rows().get(0);
        assertEquals("Watch this", row.getAsString("description"));
        assertEquals(image, row.getAsString("thumb"));
    }

    @Test
    public void openingTheDatabaseKeepsTheNewestHundredOfAChannelOverTwoHundred() throws Exception {
        SQLiteDatabase db = app.openOrCreateDatabase("rssfeed.db", 0, null);
        // The inserts below need the tables, so building and closing a helper must already create
        // the schema.
        new DatabaseHelper(app).close();
        db.execSQL("INSERT INTO rssfeed_channel (_id, link) VALUES (1, 'http://example.com/')");
        File oldFile = new File(folder.getRoot(), "old.jpg");
        assertTrue(oldFile.createNewFile());
        // 201 rows is one more than 200; the seconds field i / 1000 is always 0 and the
        // milliseconds are i, so row 0 is the oldest and row 200 the newest.
        for (int i = 0; i < 201; i++) {
            ContentValues values = new ContentValues();
            values.put("channel_id", 1);
            values.put("pubdate", String.format("2026-01-01 00:00:%02d.%03d", i / 1000, i % 1000));
            // Row 0 points at a real file, row 1 has a null path and the others an empty one, so
            // the cleanup has to handle all three kinds of _data.
            values.put("_data", i == 0 ? oldFile.getPath() : i == 1 ? null : "");
            db.insert("rssfeed_entry", null, values);
        }
        db.close();

        // Opening the database again is what trims the channel.
        new DatabaseHelper(app).close();

        db = app.openOrCreateDatabase("rssfeed.db", 0, null);
        Cursor cursor = db.rawQuery("SELECT MIN(pubdate), COUNT(*) FROM rssfeed_entry", null);
        cursor.moveToFirst();
        // The newest 100 are rows 101 to 200, so the smallest pubdate left ends in .101.
        assertEquals("2026-01-01 00:00:00.101", cursor.getString(0));
        assertEquals(100, cursor.getInt(1));
        cursor.close();
        db.close();
        // The file of the deleted oldest row is removed from disk as well.
        assertFalse(oldFile.exists());
    }

    @Test
    public void versionOneDatabaseIsUpgradedInPlace() throws Exception {
        SQLiteDatabase db = app.openOrCreateDatabase("rssfeed.db", 0, null);
        // This version 1 schema has no media_link, guid or entry last_update columns.
        db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE, link TEXT UNIQUE, last_update TEXT)");
        db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, pubdate TEXT, _data TEXT)");
        db.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'kept')");
        db.setVersion(1);
        db.close();

        new DatabaseHelper(app).close();

        db = app.openOrCreateDatabase("rssfeed.db", 0, null);
        // The query fails unless the upgrade added the new columns, and the old row must still be
        // present.
        Cursor cursor = db.rawQuery("SELECT title, media_link, guid, last_update FROM rssfeed_entry", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("kept", cursor.getString(0));
        cursor.close();
        assertEquals(4, db.getVersion());
        db.close();
    }
}
