/*
 * In-memory SQLite table registered under the MediaStore authority, so the app's video queries
 * reach it. add inserts a row and fires a change on the external video Uri, and every cursor it
 * returns watches that Uri, so the app's list reloads when rows are added. install must run before
 * the app queries.
 */
package com.k20.videoplayerfloating;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The phone's MediaStore, the host's part: a small table of external videos.
 */
public class FakeMediaProvider extends ContentProvider {
	private SQLiteDatabase db;

	public static FakeMediaProvider install() {
		// Registers under MediaStore.AUTHORITY and runs onCreate, which add needs before it can
		// insert.
		return Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
	}

	public FakeMediaProvider add(long id, String title, String path, long dateAdded) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("title", title);
		values.put("_data", path);
		values.put("date_added", dateAdded);
		db.insert("video", null, values);
		// This notification is what lets an open list pick up a row added mid-test.
		getContext().getContentResolver().notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
		return this;
	}

	@Override
	public boolean onCreate() {
		// A null path gives an in-memory database, so each install starts empty.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, date_added INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// Any other Uri is read as a single item whose last segment is the _id, replacing the
		// caller's selection; for example, .../video/media/2 selects row 2, as IntentLinks.getPath
		// needs.
		if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
			selection = "_id = ?";
			args = new String[]{uri.getLastPathSegment()};
		}
		Cursor cursor = db.query("video", projection, selection, args, null, null, sortOrder);
		// Every cursor, even a single-row one, watches the whole table Uri.
		cursor.setNotificationUri(getContext().getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		return cursor;
	}

	/**
	 * Writes through the resolver are ignored; tests add rows only through add.
	 */
	@Override public String getType(Uri uri) { return null; }
	@Override public Uri insert(Uri uri, ContentValues values) { return null; }
	@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
	@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
