/*
 * Keeps the slideshow app's records in one SQLite database: finished videos, saved photos, and
 * editable drafts whose effects, music tracks and stickers sit in child tables keyed by the
 * draft's id. Callers get the shared helper from getInstance, then call insert, query, update or
 * delete methods that each open their own transaction on the helper's database. The private read
 * methods turn a cursor row into a model object by looking up each column by name. List queries
 * for videos and photos delete rows whose file is gone; the effect and music queries skip such
 * rows without deleting them. When opening the database for a list query throws, the helper closes
 * itself and clears the shared instance so the next getInstance builds a new one.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SlideshowDatabase extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version on the
     * next open, so a new schema change needs a matching "oldVersion < 10" step there as well as a
     * change to the CREATE statement that onCreate uses.
     */
    private static final int DATABASE_VERSION = 9;

    /**
     * Path relative to external storage, built as Slideshow/.db. It is used both in DATABASE_NAME
     * and in getInstance, which creates this directory before the helper first opens the file.
     */
    private final static String DATABASE_FILE_PATH = "Slideshow" + File.separator + ".db";
    /**
     * On Android R or later a bare name puts the file in the app's private databases directory.
     * Earlier versions use an absolute path on external storage, ending in
     * Slideshow/.db/slideshow. The choice is made once, when the class loads.
     */
    private static final String DATABASE_NAME = MediaUtils.isAndroidROrLater() ? "slideshow" : (Environment.getExternalStorageDirectory() + File.separator + DATABASE_FILE_PATH + File.separator + "slideshow");
    /**
     * Six tables in all. Rows in effects, musics and stickers belong to a draft through their
     * draft_id column, which holds a drafts.id value. No foreign key ties them together, so
     * deleteDraft removes the child rows itself.
     */
    private static final String VIDEOS_TABLE = "videos";
    private static final String PHOTOS_TABLE = "photos";
    private static final String DRAFTS_TABLE = "drafts";
    private static final String EFFECTS_TABLE = "effects";
    private static final String MUSICS_TABLE = "musics";
    private static final String STICKERS_TABLE = "stickers";
    /**
     * Several names, such as id, title, path, duration and createdAt, are used in more than one
     * table, so each read method looks them up by name on its own cursor instead of by a fixed
     * index.
     */
    private static final String ID_COLUMN = "id";
    private static final String TITLE_COLUMN = "title";
    private static final String PATH_COLUMN = "path";
    private static final String DURATION_COLUMN = "duration";
    private static final String RESOLUTION_COLUMN = "resolution";
    private static final String CREATED_AT_COLUMN = "createdAt";
    private static final String VIDEO_RATIO_COLUMN = "video_ratio";
    private static final String FRAME_POSITION_COLUMN = "frame_position";
    private static final String RADIUS_BLUR_COLUMN = "radius_blur";
    private static final String BACKGROUND_COLUMN = "background";
    private static final String IMAGE_PREVIEW_COLUMN = "image_preview";
    private static final String DRAFT_ID_COLUMN = "draft_id";
    private static final String IMAGE_PATH_COLUMN = "image_path";
    private static final String TRANSITION_ID_COLUMN = "transition_id";
    private static final String START_TIME_COLUMN = "start_time";
    private static final String END_TIME_COLUMN = "end_time";
    private static final String FILE_NAME_COLUMN = "file_name";
    private static final String MATRIX_COLUMN = "matrix";
    private static final String TYPE_COLUMN = "type";
    private static final String TEXT_COLOR_COLUMN = "text_color";
    private static final String TEXT_FONT_COLUMN = "text_font";
    private static final String EXPORTED_COLUMN = "exported";
    private static final String FILTER_COLUMN = "filter";
    private static final String VIDEO_BLEND_PATH_COLUMN = "video_blend_path";
    private static final String FRAME_ANIM_POSITION_COLUMN = "frame_anim_position";
    private static final String MOV_PATH_COLUMN = "mov_path";
    /**
     * Shared helper returned by getInstance. It is set to null by resetInstance, and by the outer
     * catch of each list query, so that the next getInstance call builds a fresh helper.
     */
    private static SlideshowDatabase instance = null;
    private static final String LOG_TAG = "DatabaseHelper";

    private static final boolean DEBUG_FLAG = false;

    /**
     * Passes the fixed name and version and no cursor factory. Under SQLiteOpenHelper the file is
     * not opened or created until the first getReadableDatabase or getWritableDatabase call.
     */
    public SlideshowDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads asking at once cannot build two helpers. The directory step
     * runs on every call, not only the first, so a deleted folder is recreated before the next
     * open.
     */
    public static synchronized SlideshowDatabase getInstance(Context context) {
        // Before Android R the database name is an absolute path, and opening it needs the parent
        // folder to exist already, so the folder is made here first.
        if (!MediaUtils.isAndroidROrLater()) {
            final File databaseDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + DATABASE_FILE_PATH);
            if (!databaseDirectory.exists()) {
                databaseDirectory.mkdirs();
            }
        }

        // The application context is kept instead of the caller's context, so the long-lived
        // singleton does not hold on to an Activity.
        if (instance == null) {
            instance = new SlideshowDatabase(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Closes the helper's open database and drops the reference.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /**
     * Current videos schema. onCreate uses it for fresh installs, and its column names must match
     * what insertVideo writes and readVideo reads.
     */
    private final String CREATE_VIDEOS_SQL = "CREATE TABLE " + VIDEOS_TABLE + "(" +
            ID_COLUMN + " INTEGER PRIMARY KEY," +
            TITLE_COLUMN + " TEXT," +
            PATH_COLUMN + " TEXT," +
            DURATION_COLUMN + " LONG," +
            RESOLUTION_COLUMN + " TEXT," +
            CREATED_AT_COLUMN + " LONG" +
            ")";

    /**
     * Current drafts schema. onUpgrade brings older databases to this same column set one ALTER at
     * a time. exported defaults to 0, so a draft inserted without that value counts as not yet
     * exported.
     */
    private final String CREATE_DRAFTS_SQL = "CREATE TABLE " + DRAFTS_TABLE + "(" +
            ID_COLUMN + " INTEGER PRIMARY KEY," +
            VIDEO_RATIO_COLUMN + " INTEGER," +
            DURATION_COLUMN + " LONG," +
            FRAME_POSITION_COLUMN + " INTEGER," +
            BACKGROUND_COLUMN + " TEXT," +
            RADIUS_BLUR_COLUMN + " INTEGER," +
            IMAGE_PREVIEW_COLUMN + " TEXT," +
            CREATED_AT_COLUMN + " LONG," +
            EXPORTED_COLUMN + " INTEGER DEFAULT 0," +
            VIDEO_BLEND_PATH_COLUMN + " TEXT," +
            FRAME_ANIM_POSITION_COLUMN + " INTEGER," +
            MOV_PATH_COLUMN + " TEXT" +
            ")";

    /**
     * One row per slide of a draft, linked through draft_id. The filter column is also added by
     * the version 3 upgrade step.
     */
    private final String CREATE_EFFECTS_SQL = "CREATE TABLE " + EFFECTS_TABLE + "(" +
            ID_COLUMN + " INTEGER PRIMARY KEY," +
            DRAFT_ID_COLUMN + " INTEGER," +
            TRANSITION_ID_COLUMN + " INTEGER," +
            IMAGE_PATH_COLUMN + " TEXT," +
            DURATION_COLUMN + " LONG," +
            FILTER_COLUMN + " INTEGER" +
            ")";

    /**
     * Music tracks of a draft, with start_time and end_time stored as longs.
     */
    private final String CREATE_MUSICS_SQL = "CREATE TABLE " + MUSICS_TABLE + "(" +
            ID_COLUMN + " INTEGER PRIMARY KEY," +
            DRAFT_ID_COLUMN + " INTEGER," +
            TITLE_COLUMN + " TEXT," +
            PATH_COLUMN + " TEXT," +
            START_TIME_COLUMN + " LONG," +
            END_TIME_COLUMN + " LONG" +
            ")";

    /**
     * Stickers of a draft. The file_name column holds the sticker's text, as written by
     * insertSticker. type, text_color and text_font default to 0 and are also added by the version
     * 4/5 upgrade step.
     */
    private final String CREATE_STICKERS_SQL = "CREATE TABLE " + STICKERS_TABLE + "(" +
            ID_COLUMN + " INTEGER PRIMARY KEY," +
            DRAFT_ID_COLUMN + " INTEGER," +
            FILE_NAME_COLUMN + " TEXT," +
            MATRIX_COLUMN + " TEXT," +
            START_TIME_COLUMN + " LONG," +
            END_TIME_COLUMN + " LONG," +
            TYPE_COLUMN + " INTEGER DEFAULT 0," +
            TEXT_COLOR_COLUMN + " INTEGER DEFAULT 0," +
            TEXT_FONT_COLUMN + " INTEGER DEFAULT 0" +
            ")";

    /**
     * Saved photos, created both here and by the version 7 upgrade step.
     */
    private final String CREATE_PHOTOS_SQL = "CREATE TABLE " + PHOTOS_TABLE + "(" +
            ID_COLUMN + " INTEGER PRIMARY KEY," +
            TITLE_COLUMN + " TEXT," +
            PATH_COLUMN + " PATH," +
            CREATED_AT_COLUMN + " LONG" +
            ")";

    /**
     * Runs only when no database file exists yet. It builds all six tables in their current form,
     * so a fresh install starts at version 9 and onUpgrade is not called.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            db.execSQL(CREATE_VIDEOS_SQL);

            db.execSQL(CREATE_DRAFTS_SQL);

            db.execSQL(CREATE_EFFECTS_SQL);

            db.execSQL(CREATE_MUSICS_SQL);

            db.execSQL(CREATE_STICKERS_SQL);

            db.execSQL(CREATE_PHOTOS_SQL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by SQLiteOpenHelper inside its own transaction when the stored version is lower than
     * DATABASE_VERSION. Once this returns, the helper records newVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Each step is guarded by "older than N" so an upgrade from any earlier version runs
            // every later step in ascending order. If one statement throws, the upgrade is rolled
            // back and the version kept, so it runs again on the next open.
            if (oldVersion < 2) {
                // The tables are created in their current form, which already holds every later
                // step, so the ones still missing are created too and the steps end here.
                db.execSQL(CREATE_DRAFTS_SQL);
                db.execSQL(CREATE_EFFECTS_SQL);
                db.execSQL(CREATE_MUSICS_SQL);
                db.execSQL(CREATE_STICKERS_SQL);
                db.execSQL(CREATE_PHOTOS_SQL);
                return;
            }
            // Example: a version 3 database runs the stickers creation, the exported column, the
            // version 7, 8 and 9 steps, and skips the sticker-column step because oldVersion is
            // neither 4 nor 5. A version 6 database starts at the version 7 step.
            if (oldVersion < 3) {
                db.execSQL("ALTER TABLE " + EFFECTS_TABLE + " ADD " + FILTER_COLUMN + " INTEGER");
            }
            if (oldVersion < 4) {
                db.execSQL(CREATE_STICKERS_SQL);
            }
            if (oldVersion < 5) {
                db.execSQL("ALTER TABLE " + DRAFTS_TABLE + " ADD " + EXPORTED_COLUMN + " INTEGER DEFAULT 0");
            }
            // Only a database at version 4 or 5 gets these three columns here. Below version 4,
            // the step above creates the stickers table from CREATE_STICKERS_SQL, which already
            // has type, text_color and text_font, so adding them again would fail as a duplicate
            // column.
            if (oldVersion == 4 || oldVersion == 5) {
                db.execSQL("ALTER TABLE " + STICKERS_TABLE + " ADD " + TYPE_COLUMN + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + STICKERS_TABLE + " ADD " + TEXT_COLOR_COLUMN + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + STICKERS_TABLE + " ADD " + TEXT_FONT_COLUMN + " INTEGER DEFAULT 0");
            }
            // Adds the blend-video path to drafts and creates the photos table, which did not
            // exist before version 7.
            if (oldVersion < 7) {
                db.execSQL("ALTER TABLE " + DRAFTS_TABLE + " ADD " + VIDEO_BLEND_PATH_COLUMN + " TEXT");
                db.execSQL(CREATE_PHOTOS_SQL);
            }
            if (oldVersion < 8) {
                db.execSQL("ALTER TABLE " + DRAFTS_TABLE + " ADD " + FRAME_ANIM_POSITION_COLUMN + " INTEGER DEFAULT 0");
            }
            if (oldVersion < 9) {
                db.execSQL("ALTER TABLE " + DRAFTS_TABLE + " ADD " + MOV_PATH_COLUMN + " TEXT");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing lets the helper's transaction fail, so no partial schema change is kept
            // and the open call reports the error to the caller.
            throw e;
        }
    }

    /**
     * Runs on every open, after any create or upgrade, and only delegates to the base class.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Adds a finished video row and then asks MediaUtils to scan the file into the media index. It
     * returns the new row id, or -1 when the insert fails or an exception is caught.
     */
    public long insertVideo(Context context, VideoItem video) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        long id = -1;

        try {
            ContentValues videoValues = new ContentValues();
            videoValues.put(TITLE_COLUMN, video.title);
            videoValues.put(PATH_COLUMN, video.path);
            videoValues.put(DURATION_COLUMN, video.duration);
            videoValues.put(RESOLUTION_COLUMN, video.resolution);
            videoValues.put(CREATED_AT_COLUMN, video.createdAt);
            id = db.insert(VIDEOS_TABLE, null, videoValues);

            // The transaction is marked successful before the media scan, so an exception from
            // scanVideoFile is logged but does not undo the insert, and the id already assigned is
            // still returned.
            db.setTransactionSuccessful();

            MediaUtils.scanVideoFile(context, video);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to add video to database");
        } finally {
            // endTransaction in finally commits when marked successful and otherwise rolls back,
            // and it runs on every path out of the try.
            db.endTransaction();
        }

        return id;
    }

    /**
     * Returns all videos with the highest id first. Any row whose file no longer exists on disk is
     * deleted inside the same transaction and left out of the result.
     */
    public List<VideoItem> getAllVideos() {

        List<VideoItem> videos = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.beginTransaction();

            try {
                Cursor cursor = db.query(VIDEOS_TABLE, null, null, null, null, null, ID_COLUMN + " DESC");

                try {
                    if (cursor.moveToFirst()) {
                        do {
                            VideoItem video = readVideo(cursor);
                            File file = new File(video.path);
                            if (file.exists()) {
                                videos.add(video);
                            } else {
                                db.delete(VIDEOS_TABLE, ID_COLUMN + " = ?", new String[]{String.valueOf(video.id)});
                            }
                        } while (cursor.moveToNext());

                        // Reached only when the query returned rows and the loop finished. An
                        // exception part way through the loop skips this line, so any deletions
                        // already made are rolled back. With an empty table there is nothing to
                        // commit.
                        db.setTransactionSuccessful();
                    }
                } finally {
                    // The cursor is closed in finally, before endTransaction runs in the outer
                    // finally, so it is released even if readVideo or delete throws.
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "Error while trying to get all videos from database");
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SlideshowDatabase.super.close();
            instance = null;
        }

        return videos;
    }

    /**
     * Same pruning as getAllVideos, but the LIMIT applies before files are checked, so the result
     * can be shorter than limit. Example: with limit 5 and two of the five newest files missing,
     * those two rows are deleted and three videos are returned.
     */
    public List<VideoItem> getRecentVideos(int limit) {

        List<VideoItem> videos = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.beginTransaction();

            try {
                Cursor cursor = db.query(VIDEOS_TABLE, null, null, null, null, null, ID_COLUMN + " DESC", String.valueOf(limit));

                if (cursor.moveToFirst()) {
                    do {
                        VideoItem video = readVideo(cursor);
                        File file = new File(video.path);
                        if (file.exists()) {
                            videos.add(video);
                        } else {
                            db.delete(VIDEOS_TABLE, ID_COLUMN + " = ?", new String[]{String.valueOf(video.id)});
                        }
                    } while (cursor.moveToNext());

                    db.setTransactionSuccessful();
                }

                // Closed here rather than in a finally block, so this line is skipped when the
                // loop throws.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "Error while trying to get all videos from database");
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SlideshowDatabase.super.close();
            instance = null;
        }

        return videos;
    }

    /**
     * Looks up one video by primary key. Unlike the list queries, it does not check whether the
     * file still exists.
     */
    public VideoItem getVideo(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();

        VideoItem video = null;

        try {
            // With no matching id, nothing is read and null is returned.
            Cursor cursor = db.query(VIDEOS_TABLE, null, ID_COLUMN + "=?", new String[]{String.valueOf(id)}, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    video = readVideo(cursor);
                }

                cursor.close();

                // The transaction is marked successful whether or not a row was found. Nothing is
                // written here, so the outcome does not change the data.
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to get video from database");
        } finally {
            db.endTransaction();
        }

        return video;
    }

    /**
     * Deletes the row by id, then removes the file's media store entry using its path. It returns
     * the number of rows deleted: 0 when the id is absent, or -1 when an exception is caught.
     */
    public int deleteVideo(Context context, VideoItem video) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            result = db.delete(VIDEOS_TABLE, ID_COLUMN + "=?", new String[]{String.valueOf(video.id)});

            // Marked successful before the media store call, so a failure there leaves the row
            // deleted.
            db.setTransactionSuccessful();

            MediaUtils.deleteVideoFromMediaStore(context, video.path);

        } catch (Exception e) {
            LogUtils.log(LOG_TAG, "Error while trying to delete video from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Writes only title and path. Duration, resolution and createdAt stay as stored. oldPath goes
     * to MediaUtils.updateVideoMediaStore together with the updated item, so the media store
     * change runs after the row update has been marked to commit.
     */
    public int updateVideo(Context context, VideoItem video, String oldPath) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            ContentValues values = new ContentValues();
            values.put(TITLE_COLUMN, video.title);
            values.put(PATH_COLUMN, video.path);

            result = db.update(VIDEOS_TABLE, values, ID_COLUMN + "=?", new String[]{String.valueOf(video.id)});

            db.setTransactionSuccessful();

            MediaUtils.updateVideoMediaStore(context, video, oldPath);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to update video from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Photo counterpart of insertVideo. It stores title, path and createdAt, then scans the image
     * file. An exception from the scan does not roll back the insert.
     */
    public long insertPhoto(Context context, Photo photo) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        long id = -1;

        try {
            ContentValues values = new ContentValues();
            values.put(TITLE_COLUMN, photo.title);
            values.put(PATH_COLUMN, photo.path);
            values.put(CREATED_AT_COLUMN, photo.createdAt);
            id = db.insert(PHOTOS_TABLE, null, values);

            db.setTransactionSuccessful();

            MediaUtils.scanImageFile(context, photo);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to add photo to database");
        } finally {
            db.endTransaction();
        }

        return id;
    }

    /**
     * Photos with the highest id first. Rows whose file is missing are deleted and left out, and
     * those deletions commit only if the loop over a non-empty result finishes.
     */
    public List<Photo> getAllPhotos() {

        List<Photo> photos = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.beginTransaction();

            try {
                Cursor cursor = db.query(PHOTOS_TABLE, null, null, null, null, null, ID_COLUMN + " DESC");

                if (cursor.moveToFirst()) {
                    do {
                        Photo photo = readPhoto(cursor);
                        File file = new File(photo.path);
                        if (file.exists()) {
                            photos.add(photo);
                        } else {
                            db.delete(PHOTOS_TABLE, ID_COLUMN + " = ?", new String[]{String.valueOf(photo.id)});
                        }
                    } while (cursor.moveToNext());

                    db.setTransactionSuccessful();
                }

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "Error while trying to get all photos from database");
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SlideshowDatabase.super.close();
            instance = null;
        }

        return photos;
    }

    /**
     * Deletes the photo row, then its media store entry. It returns the count deleted, or -1 on an
     * exception.
     */
    public int deletePhoto(Context context, Photo photo) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            result = db.delete(PHOTOS_TABLE, ID_COLUMN + "=?", new String[]{String.valueOf(photo.id)});

            db.setTransactionSuccessful();

            MediaUtils.deleteImageFromMediaStore(context, photo.path);

        } catch (Exception e) {
            LogUtils.log(LOG_TAG, "Error while trying to delete photo from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Updates title and path only, then passes oldPath to the image media store update, after the
     * row change has been marked to commit.
     */
    public int updatePhoto(Context context, Photo photo, String oldPath) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            ContentValues values = new ContentValues();
            values.put(TITLE_COLUMN, photo.title);
            values.put(PATH_COLUMN, photo.path);

            result = db.update(PHOTOS_TABLE, values, ID_COLUMN + "=?", new String[]{String.valueOf(photo.id)});

            db.setTransactionSuccessful();

            MediaUtils.updateImageMediaStore(context, photo, oldPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to update photo from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * The exported column is not written, so a new draft gets the column default 0 and appears in
     * getDrafts(false). The returned id is the value that effects, musics and stickers store in
     * draft_id.
     */
    public long insertDraft(Draft draft) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        long id = -1;

        try {
            ContentValues draftValues = new ContentValues();
            draftValues.put(VIDEO_RATIO_COLUMN, draft.videoRatio);
            draftValues.put(DURATION_COLUMN, draft.duration);
            draftValues.put(FRAME_POSITION_COLUMN, draft.framePosition);
            draftValues.put(BACKGROUND_COLUMN, draft.background);
            draftValues.put(RADIUS_BLUR_COLUMN, draft.radiusBlur);
            draftValues.put(IMAGE_PREVIEW_COLUMN, draft.imagePreview);
            draftValues.put(CREATED_AT_COLUMN, draft.createdAt);
            draftValues.put(VIDEO_BLEND_PATH_COLUMN, draft.videoBlendPath);
            draftValues.put(FRAME_ANIM_POSITION_COLUMN, draft.frameAnimPosition);
            draftValues.put(MOV_PATH_COLUMN, draft.movPath);
            id = db.insert(DRAFTS_TABLE, null, draftValues);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to add draft to database");
            // Returning from catch still runs the finally block, so the transaction is ended and
            // rolled back before -1 is returned.
            return -1;
        } finally {
            db.endTransaction();
        }

        return id;
    }

    /**
     * Rewrites every stored draft field for the row matching draft.id and returns the number of
     * rows changed: 0 when the id is absent, or -1 on an exception.
     */
    public int updateDraft(Draft draft) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            ContentValues values = new ContentValues();
            // Saving a draft clears its exported flag, so a draft edited after markExported moves
            // back from getDrafts(true) to getDrafts(false).
            values.put(EXPORTED_COLUMN, 0);
            values.put(VIDEO_RATIO_COLUMN, draft.videoRatio);
            values.put(DURATION_COLUMN, draft.duration);
            values.put(FRAME_POSITION_COLUMN, draft.framePosition);
            values.put(BACKGROUND_COLUMN, draft.background);
            values.put(RADIUS_BLUR_COLUMN, draft.radiusBlur);
            values.put(IMAGE_PREVIEW_COLUMN, draft.imagePreview);
            values.put(CREATED_AT_COLUMN, draft.createdAt);
            values.put(VIDEO_BLEND_PATH_COLUMN, draft.videoBlendPath);
            values.put(FRAME_ANIM_POSITION_COLUMN, draft.frameAnimPosition);
            values.put(MOV_PATH_COLUMN, draft.movPath);

            result = db.update(DRAFTS_TABLE, values, ID_COLUMN + "=?", new String[]{String.valueOf(draft.id)});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to update draft from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Sets exported to 1 and nothing else, which moves the draft into the getDrafts(true) list. It
     * returns the number of rows changed, or -1 on an exception.
     */
    public int markExported(int draftId) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            ContentValues values = new ContentValues();
            values.put(EXPORTED_COLUMN, 1);

            result = db.update(DRAFTS_TABLE, values, ID_COLUMN + "=?", new String[]{String.valueOf(draftId)});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to update draft from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * isCompleted picks the exported value to match, 1 for true and 0 for false. Drafts come back
     * newest createdAt first, and no file checks are made.
     */
    public List<Draft> getDrafts(boolean isCompleted) {

        List<Draft> drafts = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.beginTransaction();

            try {
                Cursor cursor = db.query(DRAFTS_TABLE, null, EXPORTED_COLUMN + "=?", new String[]{String.valueOf(isCompleted ? 1 : 0)}, null, null, CREATED_AT_COLUMN + " DESC");

                if (cursor.moveToFirst()) {
                    do {
                        Draft draft = readDraft(cursor);
                        drafts.add(draft);
                    } while (cursor.moveToNext());

                    db.setTransactionSuccessful();
                }

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "Error while trying to all drafts from database");
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SlideshowDatabase.super.close();
            instance = null;
        }

        return drafts;
    }

    /**
     * Returns the draft with this id, or null when there is no such row or an error occurs.
     * Because id is the primary key, at most one row matches and the ORDER BY has no effect.
     */
    public Draft getDraft(int id) {

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.beginTransaction();

            try {
                Cursor cursor = db.query(DRAFTS_TABLE, null, ID_COLUMN + "=?", new String[]{String.valueOf(id)}, null, null, CREATED_AT_COLUMN + " DESC");

                if (cursor.moveToFirst()) {
                    Draft draft = readDraft(cursor);
                    cursor.close();
                    db.setTransactionSuccessful();
                    // Returning here still runs the finally block, which commits the transaction
                    // before the draft reaches the caller.
                    return draft;
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "Error while trying to get draft from database");
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SlideshowDatabase.super.close();
            instance = null;
        }

        return null;
    }

    /**
     * Removes a draft and everything that belongs to it. Image files are deleted first, outside
     * the transaction, and only when they sit under the app's temp directory, so files elsewhere
     * are left in place. It returns the number of draft rows removed: 0 or 1, or -1 on an
     * exception.
     */
    public int deleteDraft(Context context, int draftId) {

        // getEffects returns only effects whose image file exists, so the loop below sees only
        // files that can be deleted.
        List<Effect2> effects = getEffects(draftId);
        final String directory = MediaUtils.getTempDirectory(context);
        for (Effect2 effect : effects) {
            if (effect.imagePath.startsWith(directory)) {
                File file = new File(effect.imagePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            // The draft row and its effect, music and sticker rows are deleted in one transaction,
            // so either all four deletions commit or none do.
            result = db.delete(DRAFTS_TABLE, ID_COLUMN + "=?", new String[]{String.valueOf(draftId)});

            db.delete(EFFECTS_TABLE, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)});

            db.delete(MUSICS_TABLE, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)});

            db.delete(STICKERS_TABLE, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            LogUtils.log(LOG_TAG, "Error while trying to update call from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    @SuppressLint("Range")
    private Draft readDraft(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        int draftId = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        int videoRatio = cursor.getInt(cursor.getColumnIndex(VIDEO_RATIO_COLUMN));
        long duration = cursor.getLong(cursor.getColumnIndex(DURATION_COLUMN));
        int framePosition = cursor.getInt(cursor.getColumnIndex(FRAME_POSITION_COLUMN));
        String background = cursor.getString(cursor.getColumnIndex(BACKGROUND_COLUMN));
        int radiusBlur = cursor.getInt(cursor.getColumnIndex(RADIUS_BLUR_COLUMN));
        String imagePreview = cursor.getString(cursor.getColumnIndex(IMAGE_PREVIEW_COLUMN));
        long createdAt = cursor.getLong(cursor.getColumnIndex(CREATED_AT_COLUMN));
        // Only the stored value 1 counts as exported. 0, or a NULL read back as 0, gives false.
        boolean isExported = cursor.getInt(cursor.getColumnIndex(EXPORTED_COLUMN)) == 1;
        String videoReflectPath = cursor.getString(cursor.getColumnIndex(VIDEO_BLEND_PATH_COLUMN));
        int frameAnimPosition = cursor.getInt(cursor.getColumnIndex(FRAME_ANIM_POSITION_COLUMN));
        String movPath = cursor.getString(cursor.getColumnIndex(MOV_PATH_COLUMN));
        return new Draft(draftId, videoRatio, duration, framePosition, background, radiusBlur, imagePreview, createdAt, isExported, videoReflectPath, frameAnimPosition, movPath);
    }

    /**
     * Stores one slide of a draft. It returns the new row id, or -1 when the insert fails or
     * throws; the catch path still ends the transaction in finally.
     */
    public long insertEffect(Effect2 effect) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        long id = -1;

        try {
            ContentValues effectValues = new ContentValues();
            effectValues.put(DRAFT_ID_COLUMN, effect.draftId);
            effectValues.put(TRANSITION_ID_COLUMN, effect.transitionId);
            effectValues.put(IMAGE_PATH_COLUMN, effect.imagePath);
            effectValues.put(DURATION_COLUMN, effect.duration);
            effectValues.put(FILTER_COLUMN, effect.filter);
            id = db.insert(EFFECTS_TABLE, null, effectValues);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to add effect to database");
            return -1;
        } finally {
            db.endTransaction();
        }

        return id;
    }

    /**
     * Effects of one draft, with no ORDER BY. Rows whose image file is missing are left out of the
     * list but, unlike the video and photo queries, are not deleted.
     */
    public List<Effect2> getEffects(int draftId) {

        List<Effect2> effects = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.beginTransaction();

            try {
                Cursor cursor = db.query(EFFECTS_TABLE, null, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)}, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        Effect2 effect = readEffect(cursor);
                        if (new File(effect.imagePath).exists()) {
                            effects.add(effect);
                        }
                    } while (cursor.moveToNext());

                    db.setTransactionSuccessful();
                }

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "Error while trying to get all effects from database");
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SlideshowDatabase.super.close();
            instance = null;
        }

        return effects;
    }

    /**
     * Removes every effect row of the draft without touching image files. It returns the number
     * removed, or -1 on an exception.
     */
    public int deleteEffects(int draftId) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            result = db.delete(EFFECTS_TABLE, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            LogUtils.log(LOG_TAG, "Error while trying to delete effect from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Builds a Photo from the current row. It returns null only for a null cursor, and the callers
     * in this class pass the cursor they are iterating.
     */
    @SuppressLint("Range")
    private Photo readPhoto(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        int id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        String title = cursor.getString(cursor.getColumnIndex(TITLE_COLUMN));
        String path = cursor.getString(cursor.getColumnIndex(PATH_COLUMN));
        long createdAt = cursor.getLong(cursor.getColumnIndex(CREATED_AT_COLUMN));
        return new Photo(id, title, path, createdAt);
    }

    /**
     * Builds a VideoItem from the current row. Both getAllVideos and getRecentVideos read path
     * from the result right away.
     */
    @SuppressLint("Range")
    private VideoItem readVideo(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        int id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        String title = cursor.getString(cursor.getColumnIndex(TITLE_COLUMN));
        String path = cursor.getString(cursor.getColumnIndex(PATH_COLUMN));
        long duration = cursor.getLong(cursor.getColumnIndex(DURATION_COLUMN));
        String resolution = cursor.getString(cursor.getColumnIndex(RESOLUTION_COLUMN));
        long createdAt = cursor.getLong(cursor.getColumnIndex(CREATED_AT_COLUMN));
        return new VideoItem(id, title, path, duration, resolution, createdAt);
    }

    /**
     * Columns are read in one order and passed to the Effect2 constructor in another (id, draftId,
     * transitionId, imagePath, duration, filter), so any change must keep the constructor's
     * parameter order.
     */
    @SuppressLint("Range")
    private Effect2 readEffect(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        int id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        int draftId = cursor.getInt(cursor.getColumnIndex(DRAFT_ID_COLUMN));
        String imagePath = cursor.getString(cursor.getColumnIndex(IMAGE_PATH_COLUMN));
        int filter = cursor.getInt(cursor.getColumnIndex(FILTER_COLUMN));
        int transitionId = cursor.getInt(cursor.getColumnIndex(TRANSITION_ID_COLUMN));
        long duration = cursor.getLong(cursor.getColumnIndex(DURATION_COLUMN));
        return new Effect2(id, draftId, transitionId, imagePath, duration, filter);
    }

    /**
     * Stores one music track of a draft. It returns the new row id, or -1 on an error.
     */
    public long insertMusic(Music music) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        long id = -1;

        try {
            ContentValues musicValues = new ContentValues();
            musicValues.put(DRAFT_ID_COLUMN, music.draftId);
            musicValues.put(TITLE_COLUMN, music.title);
            musicValues.put(PATH_COLUMN, music.path);
            musicValues.put(START_TIME_COLUMN, music.startTime);
            musicValues.put(END_TIME_COLUMN, music.endTime);
            id = db.insert(MUSICS_TABLE, null, musicValues);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to add music to database");
            return -1;
        } finally {
            db.endTransaction();
        }

        return id;
    }

    /**
     * Music tracks of one draft. Rows whose audio file is missing are left out but not deleted,
     * and no ordering is requested.
     */
    public List<Music> getMusics(int draftId) {

        List<Music> musics = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.beginTransaction();

            try {
                Cursor cursor = db.query(MUSICS_TABLE, null, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)}, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        Music music = readMusic(cursor);
                        if (new File(music.path).exists()) {
                            musics.add(music);
                        }
                    } while (cursor.moveToNext());

                    db.setTransactionSuccessful();
                }

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "Error while trying to get all music from database");
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SlideshowDatabase.super.close();
            instance = null;
        }

        return musics;
    }

    /**
     * Removes every music row of the draft. It returns the number removed, or -1 on an exception.
     */
    public int deleteMusics(int draftId) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            result = db.delete(MUSICS_TABLE, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            LogUtils.log(LOG_TAG, "Error while trying to delete music from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * The Music constructor takes draftId last, after endTime, unlike the column order in the
     * table.
     */
    @SuppressLint("Range")
    private Music readMusic(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        int id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN));
        int draftId = cursor.getInt(cursor.getColumnIndex(DRAFT_ID_COLUMN));
        String title = cursor.getString(cursor.getColumnIndex(TITLE_COLUMN));
        String path = cursor.getString(cursor.getColumnIndex(PATH_COLUMN));
        long startTime = cursor.getLong(cursor.getColumnIndex(START_TIME_COLUMN));
        long endTime = cursor.getLong(cursor.getColumnIndex(END_TIME_COLUMN));

        return new Music(id, title, path, startTime, endTime, draftId);
    }

    /**
     * Stores a sticker with its type, color and font. It returns the new row id, or -1 on an
     * error.
     */
    public long insertSticker(Sticker sticker) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        long id = -1;

        try {
            ContentValues stickerValues = new ContentValues();
            stickerValues.put(DRAFT_ID_COLUMN, sticker.draftId);
            // The sticker's text is stored in the file_name column, and readSticker passes that
            // column back to the constructor as its second argument.
            stickerValues.put(FILE_NAME_COLUMN, sticker.text);
            // The matrix is stored as the string that getMatrix returns, and readSticker hands
            // that string back to the constructor unchanged.
            stickerValues.put(MATRIX_COLUMN, sticker.getMatrix());
            stickerValues.put(START_TIME_COLUMN, sticker.startTime);
            stickerValues.put(END_TIME_COLUMN, sticker.endTime);
            stickerValues.put(TYPE_COLUMN, sticker.type);
            stickerValues.put(TEXT_COLOR_COLUMN, sticker.textColor);
            stickerValues.put(TEXT_FONT_COLUMN, sticker.textFont);
            id = db.insert(STICKERS_TABLE, null, stickerValues);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(LOG_TAG, "Error while trying to add sticker to database");
            return -1;
        } finally {
            db.endTransaction();
        }

        return id;
    }

    @SuppressLint("Range")
    private Sticker readSticker(Cursor cursor) {

        if (cursor == null) {
            return null;
        }

        int draftId = cursor.getInt(cursor.getColumnIndex(DRAFT_ID_COLUMN));
        String fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME_COLUMN));
        String matrix = cursor.getString(cursor.getColumnIndex(MATRIX_COLUMN));
        long startTime = cursor.getLong(cursor.getColumnIndex(START_TIME_COLUMN));
        long endTime = cursor.getLong(cursor.getColumnIndex(END_TIME_COLUMN));
        int type = cursor.getInt(cursor.getColumnIndex(TYPE_COLUMN));
        // Built from the values common to every sticker type. Color and font are set afterwards,
        // only for text stickers.
        Sticker sticker = new Sticker(draftId, fileName, matrix, startTime, endTime, type);
        // Text stickers also carry their color and font
        if (type == 1) {
            sticker.textColor = cursor.getInt(cursor.getColumnIndex(TEXT_COLOR_COLUMN));
            sticker.textFont = cursor.getInt(cursor.getColumnIndex(TEXT_FONT_COLUMN));
        }
        return sticker;
    }

    /**
     * Stickers of one draft with no file check and no ordering. Each row becomes one Sticker
     * through readSticker.
     */
    public List<Sticker> getStickers(int draftId) {

        List<Sticker> stickers = new ArrayList<>();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            db.beginTransaction();

            try {
                Cursor cursor = db.query(STICKERS_TABLE, null, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)}, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        Sticker sticker = readSticker(cursor);
                        stickers.add(sticker);
                    } while (cursor.moveToNext());

                    db.setTransactionSuccessful();
                }

                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(LOG_TAG, "Error while trying to get all stickers from database");
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SlideshowDatabase.super.close();
            instance = null;
        }

        return stickers;
    }

    /**
     * Removes every sticker row of the draft. It returns the number removed, or -1 on an
     * exception.
     */
    public int deleteStickers(int draftId) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        int result = -1;

        try {
            result = db.delete(STICKERS_TABLE, DRAFT_ID_COLUMN + "=?", new String[]{String.valueOf(draftId)});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            LogUtils.log(LOG_TAG, "Error while trying to delete sticker from database");
        } finally {
            db.endTransaction();
        }

        return result;
    }

}
