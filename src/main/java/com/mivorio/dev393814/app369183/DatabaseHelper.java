/*
 * Creates and versions the SQLite file rssfeed.db, which holds a channel table and an entry table
 * built from ChannelColumns and EntryColumns. The constructor opens the database for writing, so
 * SQLiteOpenHelper runs onCreate or onUpgrade first, and then prunes large channels. onUpgrade
 * either adds the columns an older schema lacks, or drops both tables, empties the external cache
 * folder and rebuilds them.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/**
 * Local database helper
 */
final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Takes the assertion status of RSSFeedProvider, not of this class, so the version check in
	 * onUpgrade throws only when assertions are on for that class.
	 */
	private static final boolean assertionsOff = !RSSFeedProvider.class.desiredAssertionStatus();

    DatabaseHelper(Context _context) {
        // Version 4 must match what onUpgrade expects, and pruning runs on every construction.
        super(_context, "rssfeed.db", null, 4);
        trimOldEntries();
    }
    
    private static void deleteCachedFiles() {
        final File cacheDirFile = cacheDir();
        if (cacheDirFile.isDirectory()) {
            final String[] dirFiles = cacheDirFile.list();
            for (int i = 0; i < dirFiles.length; i++) {
                new File(cacheDirFile, dirFiles[i]).delete();
            }
        }
    }
    
    /**
     * The external cache folder of the entries' thumbnail files, which RSSFeedProvider names in
     * each new row.
     */
    static File cacheDir() {
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev393814.app369183/cache");
    }

    /**
     * For each channel row, column 0 is read as its _id and the channel's entries are counted.
     * Only when the count exceeds 200 are all entries beyond the newest 100 by pubdate removed, so
     * a channel with 250 entries drops to 100 and one with 200 stays as it is. The ordering
     * compares the stored pubdate text, not parsed dates.
     */
    private void trimOldEntries() {
        Cursor chanCursor, entryCursor;
        chanCursor = entryCursor = null;
        final SQLiteDatabase db = getWritableDatabase();

        chanCursor = db.rawQuery("SELECT * FROM "+ DatabaseHelper.CHANNEL_TABLENAME, null);
        if (chanCursor != null && chanCursor.moveToFirst()) {
            do {
                long chanId = chanCursor.getLong(0);
                long count = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM "+ DatabaseHelper.ENTRY_TABLENAME +" WHERE channel_id="+ chanId, null);
                if (count > 200) {

                    if (entryCursor != null) {
                        entryCursor.close();
                    }
                    // LIMIT -1 sets no limit in SQLite, so OFFSET 100 selects every row after the
                    // newest 100; the DELETE below repeats this subquery so the files removed
                    // match the rows removed.
                    entryCursor = db.rawQuery("SELECT * FROM "+ DatabaseHelper.ENTRY_TABLENAME +" WHERE _id in( SELECT _id FROM "+ DatabaseHelper.ENTRY_TABLENAME +" WHERE channel_id="+ chanId +" ORDER BY "+ EntryColumns.PUBLICATION_DATE +" DESC LIMIT -1 OFFSET " + 100+ ")", null);
                    if (entryCursor.moveToFirst()) {

                        do {
                            final int attachedFileIndex = entryCursor.getColumnIndex(EntryColumns.ATTACHED_FILE);

                            if (attachedFileIndex != -1 && !entryCursor.isNull(attachedFileIndex)) {
                                final String filePath = entryCursor.getString(attachedFileIndex);
                                final File file = new File(filePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                        } while (entryCursor.moveToNext());
                    }

                    db.execSQL("DELETE FROM "+ DatabaseHelper.ENTRY_TABLENAME +" WHERE _id in( SELECT _id FROM "+ DatabaseHelper.ENTRY_TABLENAME +" WHERE channel_id="+ chanId +" ORDER BY "+ EntryColumns.PUBLICATION_DATE +" DESC LIMIT -1 OFFSET " + 100+ ")");
                }
            } while (chanCursor.moveToNext());
        }
        if (chanCursor != null) {
            chanCursor.close();
        }
        if (entryCursor != null) {
            entryCursor.close();
        }
    }
    
	static final String CHANNEL_TABLENAME = "rssfeed_channel";
	static final String ENTRY_TABLENAME = "rssfeed_entry";

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Building _id first makes it column 0, which trimOldEntries reads with getLong(0); TITLE
		// and LINK are UNIQUE, so a second channel with the same title or link is rejected.
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append(CHANNEL_TABLENAME);
		sb.append(" (");
        sb.append(ChannelColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(ChannelColumns.TITLE).append(" TEXT UNIQUE,");
		sb.append(ChannelColumns.LINK).append(" TEXT UNIQUE,");
		sb.append(ChannelColumns.LAST_UPDATE).append(" TEXT");
		sb.append(");");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append(ENTRY_TABLENAME);
		sb.append(" (");
		sb.append(EntryColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(EntryColumns.CHANNEL_ID).append(" INTEGER,");
		sb.append(EntryColumns.TITLE).append(" TEXT,");
		sb.append(EntryColumns.DESCRIPTION).append(" TEXT,");
		sb.append(EntryColumns.SUMMARY).append(" TEXT,");
		sb.append(EntryColumns.CONTENT).append(" TEXT,");
		sb.append(EntryColumns.LINK).append(" TEXT,");
		sb.append(EntryColumns.PUBLICATION_DATE).append(" TEXT,");
        sb.append(EntryColumns.UPDATED_DATE).append(" TEXT,");
        sb.append(EntryColumns.AUTHOR).append(" TEXT,");
		sb.append(EntryColumns.THUMB).append(" TEXT,");
		sb.append(EntryColumns.HAS_BEEN_READ).append(" boolean,");
		sb.append(EntryColumns.MEDIA_LINK).append(" TEXT,");
		sb.append(EntryColumns.GUID).append(" TEXT,");
		sb.append(EntryColumns.LAST_UPDATE).append(" TEXT,");
		sb.append(EntryColumns.ATTACHED_FILE).append(" TEXT");
		sb.append(");");
		db.execSQL(sb.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {

		if (!assertionsOff && newVersion != 4) {
			throw new AssertionError();
		}
		// The schema is altered in place only when moving to 4 from versions 1 through 4. Any
		// other pair, such as old version 0 or 5, drops every channel and entry and rebuilds.
		if (newVersion == 4 && oldVersion > 0 && oldVersion <= 4) {

            // The cases fall through. From version 1 all three ALTERs run, from 2 the guid and
            // last_update ones, from 3 only last_update, and from 4 none. Each SQLException is
            // swallowed, so a column that already exists does not stop the later steps.
            switch(oldVersion) {
                case 1:
                try {
                    db.execSQL("ALTER TABLE " + ENTRY_TABLENAME + " ADD COLUMN " + EntryColumns.MEDIA_LINK + " TEXT");
                } catch (SQLException e) {
                    ;
                }

                case 2:
                try {
                    db.execSQL("ALTER TABLE " + ENTRY_TABLENAME + " ADD COLUMN " + EntryColumns.GUID + " TEXT");
                } catch (SQLException e) {
                    ;
                }

                case 3:
				try {
					db.execSQL("ALTER TABLE " + ENTRY_TABLENAME + " ADD COLUMN " + EntryColumns.LAST_UPDATE + " TEXT");
				} catch (SQLException e) {
					;
				}

                break;
            }

		} else {

			// Drop existing tables
			db.execSQL("DROP TABLE IF EXISTS " + CHANNEL_TABLENAME);
			db.execSQL("DROP TABLE IF EXISTS " + ENTRY_TABLENAME);
			
			deleteCachedFiles();

			// Re-create database
			onCreate(db);
		}
	}
}
