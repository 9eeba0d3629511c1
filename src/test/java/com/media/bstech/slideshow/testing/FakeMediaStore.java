/*
 * Gives tests an in-memory, SQLite-backed provider under the media store authority, so the app's
 * real queries, inserts, updates and deletes run against it. Each uri goes to one of four tables
 * by a fragment of its path, and a numeric last segment narrows the call to that row id. add fills
 * a row from a file on disk, and openFile opens the file path kept in a row's _data. install must
 * run before the app uses the store.
 */
package com.media.bstech.slideshow.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's media store for tests: a provider under the "media" authority that keeps images,
 * videos and audio in SQLite, so the app's own queries, inserts and deletes run against it.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Every table gets this same column set, so add can write into any collection.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, "
            + "_display_name TEXT, mime_type TEXT, _size INTEGER, duration INTEGER, date_added INTEGER, "
            + "date_modified INTEGER, date_taken INTEGER, bucket_id TEXT, bucket_display_name TEXT, "
            + "width INTEGER, height INTEGER, orientation INTEGER, artist TEXT, album TEXT, album_id INTEGER, "
            + "is_music INTEGER, resolution TEXT, relative_path TEXT";

    /**
     * Made in onCreate and held only by this provider instance, so each install starts with empty
     * tables.
     */
    private SQLiteDatabase db;

    /** Registers the provider; call once at the start of a test. */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path makes the database live only in memory.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video", "audio", "files"}) {
            db.execSQL("CREATE TABLE " + table + " (" + COLUMNS + ")");
        }
        return true;
    }

    /**
     * Routes by substring, checked in this order: a path such as /external/images/media/5 goes to
     * images. A path matching none, or a null path, goes to files.
     */
    private static String table(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.contains("/images/")) return "images";
        if (path.contains("/video/")) return "video";
        if (path.contains("/audio/")) return "audio";
        return "files";
    }

    /**
     * A numeric last segment adds an id filter. A uri ending in /7 with selection "title = ?"
     * gives "(title = ?) AND _id = 7", and with a null selection just "_id = 7". The parentheses
     * keep an OR in the caller's selection inside the id filter.
     */
    private static String withId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            String byId = "_id = " + last;
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        return builder.query(db, projection, withId(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        // Appends the new row id to the collection uri, so later calls with that uri reach this
        // row through withId.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), withId(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, withId(uri, selection), args);
    }

    /** Opens the file of a row for reading, as the device's media store does (content:// reads). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The query goes through withId, so a uri ending in a row id picks that row. Otherwise the
        // table's first row is used.
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** Adds a file that is on disk to the store, as the device's media scanner would. */
    public Uri add(Uri collection, File file, String mimeType, long durationMs) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        // Drops only the last extension, so "photo_0.jpg" becomes "photo_0".
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put("_display_name", file.getName());
        values.put("mime_type", mimeType);
        values.put("_size", file.length());
        values.put("duration", durationMs);
        // date_added and date_modified are in seconds, while date_taken keeps milliseconds.
        long seconds = file.lastModified() / 1000;
        values.put("date_added", seconds);
        values.put("date_modified", seconds);
        values.put("date_taken", file.lastModified());
        File parent = file.getParentFile();
        // Files in one folder get the same bucket id, the hash of that folder's absolute path.
        values.put("bucket_id", parent == null ? "" : String.valueOf(parent.getAbsolutePath().hashCode()));
        values.put("bucket_display_name", parent == null ? "" : parent.getName());
        // Set to 1 for every added file, whatever its collection.
        values.put("is_music", 1);
        return insert(collection, values);
    }
}
