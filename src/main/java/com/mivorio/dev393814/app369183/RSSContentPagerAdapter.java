/*
 * Pager adapter that builds one RSSContentFragment per cursor row and passes it the title, link,
 * item content, a formatted publish date and the activity's current display mode.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RSSContentPagerAdapter extends
        CursorPagerAdapter
{
    final RSSClassicContentActivity activity;

    public RSSContentPagerAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fragmentManager, Cursor cursor)
    {
        super(context, fragmentManager, cursor);
        this.activity = activity;
    }

    @Override
    public final Fragment createFragment(Cursor cursor)
    {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column, so
        // the query must include title, link and pubdate.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        String dateText = "";
        String content = RSSClassicContentActivity.getItemContent(cursor);

        String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        // A null or empty pubdate, or one that DateUtil.parse cannot read, leaves the date text
        // empty.
        if ((pubDate != null) && (!pubDate.equals("")))
        {
            Date published = DateUtil.parse(pubDate);
            Date now = new Date();
            dateText = published != null ? DateUtil.format(published, now) : "";
        }
        return RSSContentFragment.newInstance(title, link, content, dateText, this.activity.displayMode);
    }
}
