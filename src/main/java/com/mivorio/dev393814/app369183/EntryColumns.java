/*
 * Column names and content URIs for entry rows. DatabaseHelper.onCreate builds the entry table
 * from these names, ItemEntryHandler inserts through entriesUri, and EntryCursorAdapter appends a
 * row id to entriesUri both to load thumbnails and as its cache key; _ID comes from BaseColumns.
 */
package com.mivorio.dev393814.app369183;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns {

	// uris
	public static final Uri entriesUri = Uri.parse("content://com.mivorio.dev393814.app369183.provider.RSSFeed/entries");
	public static final Uri entriesListUri = Uri.parse("content://com.mivorio.dev393814.app369183.provider.RSSFeed/entrieslist");

	// columns
	public static final String CHANNEL_ID = "channel_id";
	public static final String TITLE = "title";
	public static final String LINK = "link";
	public static final String DESCRIPTION = "description";
	public static final String SUMMARY = "summary";
	public static final String CONTENT = "content";
	public static final String PUBLICATION_DATE = "pubdate";
	public static final String UPDATED_DATE = "updated";
	public static final String AUTHOR = "author";
	public static final String LAST_UPDATE = "last_update";
	public static final String THUMB = "thumb";
	public static final String MEDIA_LINK = "media_link";
	public static final String HAS_BEEN_READ = "has_been_read";
	/**
	 * trimOldEntries reads this column as a file path and deletes that file when pruning.
	 */
	public static final String ATTACHED_FILE = "_data";
	public static final String GUID = "guid";
}
