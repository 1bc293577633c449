/*
 * Routes content URIs to DatabaseHelper's channel and entry tables through a static UriMatcher,
 * and ties every query cursor to a notification URI that the write methods then notify, so open
 * cursors reload after inserts, updates and deletes. An entry insert first looks for a row with
 * the same channel and key. It then either updates that row, or inserts a new one and gives it a
 * thumbnail path named after its id. openFile reads that path back through query's entries/#
 * branch. dbHelper is set in onCreate, so every other method needs the provider to have been
 * created first.
 */
package com.mivorio.dev393814.app369183;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Channels and entries over DatabaseHelper's tables. An entry inserted again (same channel and
 * guid, else link, else title) updates its row, so a refetch adds no copies.
 */
public final class RSSFeedProvider extends ContentProvider {

	private static final String AUTHORITY = "com.mivorio.dev393814.app369183.provider.RSSFeed";
	private static final int CHANNELS = 1;
	private static final int ENTRIES = 2;
	private static final int ENTRY_ID = 3;
	private static final int ENTRIES_LIST = 4;

	/**
	 * Unregistered paths or authorities match nothing and reach each method's default branch,
	 * which throws.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(AUTHORITY, "channels", CHANNELS);
		uriMatcher.addURI(AUTHORITY, "entries", ENTRIES);
		// The # wildcard takes digits only, so entries/7 matches ENTRY_ID but a non-numeric last
		// segment matches nothing.
		uriMatcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
		// Queries treat entrieslist like entries; insert and update reject it, and delete accepts
		// only ENTRIES.
		uriMatcher.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
	}

	private DatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Null for every URI, so no MIME type is reported.
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		final Cursor cursor;
		final Uri notifyUri;
		switch (uriMatcher.match(uri)) {
			case CHANNELS:
				cursor = db.query(DatabaseHelper.CHANNEL_TABLENAME, projection, selection, selectionArgs, null, null, sortOrder);
				notifyUri = ChannelColumns.contentUri;
				break;
			case ENTRIES:
			case ENTRIES_LIST:
				cursor = db.query(DatabaseHelper.ENTRY_TABLENAME, projection, selection, selectionArgs, null, null, sortOrder);
				// A notice on entries/<id>, as insert sends, also reaches cursors watching this
				// URI, since cursor notification covers descendant URIs.
				notifyUri = EntryColumns.entriesUri;
				break;
			case ENTRY_ID:
				// The caller's selection is dropped here: entries/7 queries only "_id = ?" with
				// "7".
				cursor = db.query(DatabaseHelper.ENTRY_TABLENAME, projection, EntryColumns._ID + " = ?", new String[] {uri.getLastPathSegment()}, null, null, sortOrder);
				notifyUri = EntryColumns.entriesUri;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		cursor.setNotificationUri(getContext().getContentResolver(), notifyUri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Works on a copy, so removing has_date and the date leaves the caller's values untouched.
		final ContentValues values = new ContentValues(initialValues);
		final Uri result;
		switch (uriMatcher.match(uri)) {
			case CHANNELS:
				// db.insert returns -1 on failure, and the returned URI then ends in -1.
				result = ContentUris.withAppendedId(ChannelColumns.contentUri, db.insert(DatabaseHelper.CHANNEL_TABLENAME, null, values));
				break;
			case ENTRIES:
				// has_date is no column: it tells whether the feed dated the entry.
				final Boolean hasDate = values.getAsBoolean("has_date");
				values.remove("has_date");
				// Key choice, for example: with an empty guid and a link present, the match is on
				// channel and link; with neither guid nor link it falls back to title.
				final String key = !TextUtils.isEmpty(values.getAsString(EntryColumns.GUID)) ? EntryColumns.GUID
						: !TextUtils.isEmpty(values.getAsString(EntryColumns.LINK)) ? EntryColumns.LINK : EntryColumns.TITLE;
				final Cursor existing = db.query(DatabaseHelper.ENTRY_TABLENAME, new String[] {EntryColumns._ID},
						EntryColumns.CHANNEL_ID + " = ? AND " + key + " = ?",
						new String[] {values.getAsString(EntryColumns.CHANNEL_ID), values.getAsString(key)},
						null, null, null);
				// Only the first matching row is used, and -1 marks that none was found.
				long id = existing.moveToFirst() ? existing.getLong(0) : -1;
				// Closed before any write, so the lookup cursor is not left open.
				existing.close();
				if (id != -1) {
					// An undated entry keeps the date it was first stored with.
					if (hasDate != null && !hasDate) {
						values.remove(EntryColumns.PUBLICATION_DATE);
					}
					// Columns absent from values, including the stored file path, keep their
					// stored values.
					db.update(DatabaseHelper.ENTRY_TABLENAME, values, EntryColumns._ID + " = ?", new String[] {String.valueOf(id)});
				} else {
					// The new id is needed to name the file, so the path is set by a second
					// update: id 12 gives 12.jpg under DatabaseHelper.cacheDir().
					id = db.insert(DatabaseHelper.ENTRY_TABLENAME, null, values);
					final ContentValues file = new ContentValues();
					file.put(EntryColumns.ATTACHED_FILE, new File(DatabaseHelper.cacheDir(), id + ".jpg").getPath());
					db.update(DatabaseHelper.ENTRY_TABLENAME, file, EntryColumns._ID + " = ?", new String[] {String.valueOf(id)});
				}
				// A repeated insert returns the existing row's URI, not a new one.
				result = ContentUris.withAppendedId(EntryColumns.entriesUri, id);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(result, null);
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final int count;
		switch (uriMatcher.match(uri)) {
			case ENTRIES:
				// A null selection updates every entry row.
				count = db.update(DatabaseHelper.ENTRY_TABLENAME, values, selection, selectionArgs);
				break;
			case ENTRY_ID:
				count = db.update(DatabaseHelper.ENTRY_TABLENAME, values, EntryColumns._ID + " = ?", new String[] {uri.getLastPathSegment()});
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies the URI as given; an entries/<id> notice still reaches list cursors through
		// descendant notification.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only the entries collection can be deleted from; channel and single-entry URIs throw.
		if (uriMatcher.match(uri) != ENTRIES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		final int count = dbHelper.getWritableDatabase().delete(DatabaseHelper.ENTRY_TABLENAME, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/** Serves the row's thumbnail file, named by its _data column, for reading or writing. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (uriMatcher.match(uri) != ENTRY_ID) {
			throw new FileNotFoundException(uri.toString());
		}
		// Goes through query's ENTRY_ID branch, which filters by the URI's id.
		final Cursor cursor = query(uri, new String[] {EntryColumns.ATTACHED_FILE}, null, null, null);
		final String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		// A missing row, or a row whose path is null, gives FileNotFoundException.
		if (path == null) {
			throw new FileNotFoundException(uri.toString());
		}
		final File file = new File(path);
		// Creates the folder first, so a write mode can create the file inside it.
		file.getParentFile().mkdirs();
		// parseMode turns strings such as "r" or "rw" into open flags, and throws
		// IllegalArgumentException on an unknown string.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}
}
