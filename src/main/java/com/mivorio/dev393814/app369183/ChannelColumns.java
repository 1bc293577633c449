/*
 * Channel table column names and its content URI; DatabaseHelper.onCreate builds rssfeed_channel
 * from these, with _ID inherited from BaseColumns.
 */
package com.mivorio.dev393814.app369183;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns implements BaseColumns {

	// uris
	public static final Uri contentUri = Uri.parse("content://com.mivorio.dev393814.app369183.provider.RSSFeed/channels");

	// columns
	public static final String TITLE = "title";
	public static final String LINK = "link";
	public static final String LAST_UPDATE = "last_update";
}
