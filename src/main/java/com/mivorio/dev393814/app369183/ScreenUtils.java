/*
 * Treats a screen as small when its height in pixels is at most 500, so 480 gives true and 800
 * gives false.
 */
package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    public static boolean isSmallScreen(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();

        if (context != null) {
            // An Activity reports its window's default display; other contexts use their
            // resources' metrics, and with no resources an empty DisplayMetrics of height 0 counts
            // as small.
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            } else {
                Resources resources = context.getResources();
                metrics = new DisplayMetrics();
                if (resources != null) {
                    metrics = resources.getDisplayMetrics();
                }
            }
        }

        // A null context gives false.
        return (context == null || metrics == null || metrics.heightPixels > 500) == false;
    }
}
