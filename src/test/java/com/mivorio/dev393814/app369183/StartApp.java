/*
 * Runs the app the way a device would and reports what it shows: it serves the bundled feed files
 * at the app's configured feed address, starts the launcher activity from the manifest, and runs
 * each service intent that startup queued on the test thread. It then lays the window out at 480
 * by 800, prints the title, date and summary of each visible list row, and draws the window into a
 * PNG.
 */
package com.mivorio.dev393814.app369183;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import feedserver.FeedServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test): runs the app under Robolectric as a device would. It serves
 * stubs/feed at Rss57172_rss_feed_url, launches the manifest's launcher activity, runs the service
 * intents that the app starts, prints the rows that the list shows and saves target/screenshot.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The feed directory is a path relative to the working directory, so this must run from
        // the project root.
        FeedServer server = FeedServer.at(app.getString(R.string.Rss57172_rss_feed_url), new File("stubs/feed"));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher class is read from the launch intent's component, so no activity name
            // is written into this code.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            Intent service;
            // Each queued service intent is handled on this thread, and the loop also picks up any
            // started while an earlier one ran, until none is left.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildIntentService(RssService.class, service).create().handleIntent();
            }
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            // Exact measurement and layout make the ListView create child rows for an
            // 800-pixel-high screen before they are read and drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            ListView list = (ListView) activity.findViewById(android.R.id.list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only children whose tag is a ViewHolder are printed; children with a null tag
                // are skipped.
                ViewHolder row = (ViewHolder) list.getChildAt(i).getTag();
                if (row != null) {
                    System.out.println(text(row.titleView) + " | " + text(row.dateView) + " | " + text(row.summaryView));
                }
            }

            Bitmap screenshot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screenshot));
            FileOutputStream out = new FileOutputStream("target/screenshot.png");
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: target/screenshot.png");
        } finally {
            // The server is stopped in finally, so it stops even when startup or drawing throws.
            server.stop();
        }
    }

    private static String text(TextView view) {
        // An absent or hidden view prints as empty, so each line keeps its three fields.
        return view == null || view.getVisibility() != View.VISIBLE ? "" : view.getText().toString();
    }
}
