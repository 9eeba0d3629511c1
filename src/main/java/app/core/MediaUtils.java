/*
 * Static helpers for a media app on Android: they check permissions and connectivity, build
 * storage paths, read media metadata, load images, audio tracks and video folders from MediaStore,
 * and keep MediaStore rows in step with files the app writes, renames or deletes. Most path
 * helpers branch on isAndroidROrLater: app-specific external folders from R on, the shared storage
 * root below it. Scanning and updating work as a pair: updateImageMediaStore and
 * updateVideoMediaStore rewrite an existing row and fall back to scanImageFile or scanVideoFile
 * when no row exists. Ad and unlock helpers delegate to AdsFacade, NativeAdHelper, AppPrefs and
 * MyApplication. Several methods read or clear app-wide singletons such as ClockSource and
 * Timeline.
 */
package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alroren.core.AdsFacade;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.service.ExportSlideshowService;
import com.media.bstech.slideshow.service.ExportVideoService;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;

/**
 * Only static members; the two public lists are shared mutable state that any caller can replace
 * or fill.
 */
public class MediaUtils {
    /**
     * Not filled by loadImages, which returns a fresh list and leaves this field alone.
     */
    public static List<ImageItem> imageList = new ArrayList<>();
    /**
     * Not filled by loadVideoFolders, whose local list of the same name shadows this field.
     */
    public static List<VideoFolder> videoFolders = new ArrayList<>();
    /**
     * Wildcard types act both as default markers for getMimeType's switch and as the MIME value
     * written to MediaStore.
     */
    private final static String IMAGE_MIME_TYPE = "image/*";
    private final static String VIDEO_MIME_TYPE = "video/*";
    private final static String AUDIO_MIME_TYPE = "audio/*";

    /**
     * Opens a plain TCP socket to a fixed host and port and treats a completed connect as proof of
     * reachability, so the answer reflects real routing and not just an attached network.
     */
    public static boolean isNetworkAvailable() {
        try {
            // The connect blocks for up to 10 seconds, so callers must run this off the main
            // thread.
            int timeoutMs = 10000;
            Socket sock = new Socket();
            SocketAddress sockaddr = new InetSocketAddress("8.8.8.8", 53);
            sock.connect(sockaddr, timeoutMs);
            sock.close();
            return true;
        } catch (IOException e) {
            return false;
        } catch (OutOfMemoryError ignored) {
            return false;
        }
    }

    /**
     * Returns false at the first permission not granted; with no permissions passed, the loop is
     * empty and the result is true.
     */
    public static boolean hasAllPermissions(Context context, String... permissions){
        for (String permission: permissions){
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the permission set for the running API level, since media read permissions were split
     * and then extended across releases.
     */
    public static boolean hasMediaPermissions(Context context){
        // From API 34 on, audio access is required, plus either full image access or the user's
        // partial visual selection, so partial photo access still counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            return hasAllPermissions(context, Manifest.permission.READ_MEDIA_AUDIO) &&
                    (hasAllPermissions(context, Manifest.permission.READ_MEDIA_IMAGES) ||
                            hasAllPermissions(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED));
        }
        // API 33 needs the split image and audio permissions; anything older needs the legacy read
        // and write external storage pair.
        String[] permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO} :
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        return hasAllPermissions(context, permissions);
    }

    /**
     * Checks only that the active network reports itself connected, without any traffic; compare
     * isNetworkAvailable, which really connects.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static boolean isAndroidROrLater() {
        // Q is API 29, so this is true for R (API 30) and newer.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    /**
     * Clears the clip source, track builder, timeline and theme singletons together, so a new
     * project starts with no carried-over state.
     */
    public static void resetAppState() {
        ClockSource.getInstance().clear();
        TrackBuilder.getInstance().reset();
        Timeline.getInstance().clear();
        ThemeManager.getInstance().reset();
    }

    /**
     * Moves the MediaStore row for fromPath to the new path and title after a file was renamed or
     * moved; when no row exists, the new file is registered instead.
     */
    public static void updateVideoMediaStore(Context context, VideoItem videoItem, String fromPath) {
        ContentResolver database = context.getContentResolver();
        Cursor cursor = database.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ?",
                new String[]{ fromPath }, null);
        // A null cursor or an empty result both mean MediaStore has no row for fromPath, so the
        // file is scanned as new rather than updated.
        if (cursor == null) {
            scanVideoFile(context, videoItem);
            return;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            scanVideoFile(context, videoItem);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoItem.title);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, new File(videoItem.path).getName());
        values.put(MediaStore.Video.Media.DATA, videoItem.path);
        // Every row whose DATA equals fromPath gets the new title, display name and path; a failed
        // update is only logged, so the caller is not told.
        try {
            database.update(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Video.Media.DATA + " = ?",
                    new String[]{ fromPath });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor serves only as an existence check and is closed after the update.
        cursor.close();
    }

    /**
     * Compares each running service's class name with ExportVideoService; other instances of the
     * app's services are ignored.
     */
    public static boolean isExportVideoServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE))
            if (ExportVideoService.class.getName().equals(service.service.getClassName()))
                return true;
        return false;
    }

    /**
     * From R on, the file sits in the app-specific external Downloads folder; below R, at the root
     * of shared external storage.
     */
    public static String getExportFilePath(Context context) {
        if (isAndroidROrLater())
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + FileNames.EXPORT_FILE_NAME;
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileNames.EXPORT_FILE_NAME;
    }

    /**
     * From R on, the folder is under the public DCIM directory; below R, directly under the
     * external storage root.
     */
    public static String getCameraFolderPath() {
        if (isAndroidROrLater())
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + FileNames.CAMERA_FOLDER_NAME;

        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileNames.CAMERA_FOLDER_NAME;
    }

    /**
     * Either the single resolution unlock or pro status is enough.
     */
    public static boolean isVideoResolutionUnlocked(Context context) {
        return AppPrefs.getBoolean(context, "pref_unlock_video_resolution", false) || AppPrefs.isProUser(context);
    }

    /**
     * The Unit return type lets the lambda below stand in for a Unit-returning callback; the value
     * actually returned is null. The shimmer is hidden before the optional runnable runs.
     */
    private static Unit hideShimmerAndRun(ShimmerFrameLayout shimmerFrameLayout, Runnable runnable) {
        shimmerFrameLayout.setVisibility(View.GONE);
        if (runnable != null) runnable.run();
        return null;
    }

    /** The lists and the template preview pass no runnable: they only hide the shimmer. */
    private static Unit hideShimmerAndRunNow(ShimmerFrameLayout shimmerFrameLayout, Runnable runnable) {
        shimmerFrameLayout.setVisibility(View.GONE);
        if (runnable != null) runnable.run();
        return null;
    }

    /**
     * Returns silently when the layout has no ad_view or when its parent is not a
     * ShimmerFrameLayout, since the shimmer to hide is found through that parent.
     */
    public static void showNativeAdWithIntro(Activity activity, View parentView, boolean isNightMode, Runnable onAdClosed) {
        NativeAdView adView = parentView.findViewById(R.id.ad_view);
        if(adView == null)
            return;

        if(adView.getParent() == null || !(adView.getParent() instanceof ShimmerFrameLayout))
            return;

        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) adView.getParent();
        // Passes the intro native unit id from resources; the callback hides the shimmer and then
        // runs onAdClosed if one was given.
        NativeAdHelper.showNativeAd(activity, adView, shimmerFrameLayout, isNightMode, activity.getString(R.string.native_id_intro), true, null, () -> hideShimmerAndRun(shimmerFrameLayout, onAdClosed));
    }

    /**
     * Same lookup and guards as showNativeAdWithIntro; the only differences are the null unit id
     * passed to NativeAdHelper and the helper used for the callback.
     */
    public static void showNativeAdThenRun(Activity activity, View parentView, boolean isNightMode, Runnable onAdClosed) {
        NativeAdView adView = parentView.findViewById(R.id.ad_view);
        if(adView == null)
            return;

        if(adView.getParent() == null || !(adView.getParent() instanceof ShimmerFrameLayout))
            return;

        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) adView.getParent();
        NativeAdHelper.showNativeAd(activity, adView, shimmerFrameLayout, isNightMode, null, true, null, () -> hideShimmerAndRunNow(shimmerFrameLayout, onAdClosed));
    }

    /**
     * A screen was left without an ad: the next interstitial is loaded ahead for a user without a
     * purchase.
     */
    public static void proceedWithoutAd(Activity activity) {
        if (activity != null && !PremiumManager.isPremium()) {
            InterstitialAdManager.preload(activity);
        }
    }

    /**
     * Does nothing for a null activity or when MyApplication.activateFlag() is true.
     */
    public static void showInterstitialAd(Activity activity) {
        if(activity == null || MyApplication.activateFlag())
            return;

        // The placement name is passed as the literal string "unknown", with no callback.
        AdsFacade.showInterstitial(activity, "unknown", null, false);
    }

    /**
     * The same activateFlag check as showInterstitialAd gates the banner; when it is set, the
     * container is left untouched.
     */
    public static void showBannerAd(Activity activity, FrameLayout bannerContainer) {
        if(MyApplication.activateFlag())
            return;

        AdsFacade.createBannerAd(activity, bannerContainer, false, true);
    }

    /**
     * Returns the duration in milliseconds, or -1 on any failure, including a missing duration
     * key, because parseInt of null throws NumberFormatException, which the catch handles.
     */
    public static int getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Released in finally so the native retriever is freed on both the success path and
            // the error path.
            releaseRetriever(retriever);
        }
    }

    /**
     * release() can throw; catching it here keeps an error during cleanup from replacing the value
     * already being returned.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a raw resource to toDirPath/fileName once; an existing file counts as success without
     * checking its content.
     */
    public static boolean copyRawResourceToFile(Context context, int resId, String toDirPath, String fileName) {
        File toDir = new File(toDirPath);
        if (!toDir.exists())
            toDir.mkdirs();

        File file = new File(toDirPath, fileName);
        if (file.exists())
            return true;

        // Both streams close through try-with-resources; read returns -1 at the end, which ends
        // the loop.
        try (InputStream inputStream = context.getResources().openRawResource(resId);
             FileOutputStream outputStream = new FileOutputStream(file)) {

            int numRead;
            byte[] buffer = new byte[1024];
            while ((numRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, numRead);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (file.exists())
                file.delete();
        }
        return false;
    }

    /**
     * The same R split as getCameraFolderPath, with a fixed "Slideshow" folder name.
     */
    public static String getSlideshowDirectory() {
        if (isAndroidROrLater())
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Slideshow";
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Slideshow";
    }

    /**
     * Same scan as isExportVideoServiceRunning, matched against ExportSlideshowService instead.
     */
    public static boolean isSlideshowServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE))
            if (ExportSlideshowService.class.getName().equals(service.service.getClassName()))
                return true;
        return false;
    }

    /**
     * Whether a slideshow export is in progress, by the service's own flag.
     */
    public static boolean isExporting(Context context) {
        // The context is not used; the answer comes only from the static field.
        return ExportSlideshowService.exporting;
    }

    /**
     * Lists device images newest-modified first, skipping GIFs and any path whose MIME type cannot
     * be resolved to an image type.
     */
    public static List<ImageItem> loadImages(Context context) {
        List<ImageItem> media = new ArrayList<>();
        Uri tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED};
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(tableUri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            int idId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int pathId = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateId = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            String path, name, id, mimeType;
            int itemId;
            long timestamp;
            File file;
            while (cursor.moveToNext()) {
                path = cursor.getString(pathId);
                mimeType = getMimeType(path, IMAGE_MIME_TYPE);
                // getMimeType can return null or its placeholder string; neither contains
                // "image/", so such files are dropped along with GIFs.
                if (mimeType != null && mimeType.contains("image/") && !mimeType.contains("gif")) {
                    file = new File(path);
                    itemId = cursor.getInt(idId);
                    timestamp = cursor.getLong(dateId);
                    // The parent folder's name and full path become the item's grouping fields; a
                    // path with no parent is labelled "Internal storage".
                    name = file.getParentFile() != null ? file.getParentFile().getName() : "Internal storage";
                    id = file.getParent();
                    media.add(new ImageItem(itemId, path, name, id, timestamp));
                }
            }
            cursor.close();
        }
        return media;
    }

    /**
     * From R on, the file is handed to the media scanner by broadcast, which fills in metadata
     * itself; below R, a row is inserted directly with the fields the app knows.
     */
    public static void scanVideoFile(Context context, VideoItem videoItem) {
        File file = new File(videoItem.path);
        if (isAndroidROrLater())
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, videoItem.path);
            values.put(MediaStore.Video.Media.TITLE, videoItem.title);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.SIZE, file.length());
            values.put(MediaStore.Video.Media.MIME_TYPE, VIDEO_MIME_TYPE);
            values.put(MediaStore.Video.Media.DURATION, videoItem.duration);
            // MediaStore dates are in seconds, hence the division of the millisecond clock by
            // 1000.
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Empty scan-completion callback; it exists only to satisfy MediaScannerConnection.scanFile's
     * listener signature.
     */
    private static void onMediaScanned(@SuppressWarnings("unused") String path, @SuppressWarnings("unused") Uri uri) {
    }

    /**
     * Removes only MediaStore rows whose DATA equals the path exactly; the file on disk is not
     * touched here.
     */
    public static void deleteVideoFromMediaStore(Context context, String videoPath) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{videoPath });
    }

    /**
     * Image counterpart of deleteVideoFromMediaStore, with the same exact-path match and no file
     * deletion.
     */
    public static void deleteImageFromMediaStore(Context context, String imagePath) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{imagePath });
    }

    /**
     * From R on, MediaScannerConnection scans the path; below R, a row is inserted directly, with
     * DATE_ADDED in seconds.
     */
    public static void scanImageFile(Context context, Photo imageInfo) {
        if (isAndroidROrLater())
            MediaScannerConnection.scanFile(context, new String[]{imageInfo.path }, new String[]{ IMAGE_MIME_TYPE }, MediaUtils::onMediaScanned);
        else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageInfo.path);
            values.put(MediaStore.Images.Media.TITLE, imageInfo.title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(imageInfo.path).getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, IMAGE_MIME_TYPE);
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Image counterpart of updateVideoMediaStore: a missing row leads to scanImageFile, and an
     * existing row gets the new title, name and path.
     */
    public static void updateImageMediaStore(Context context, Photo imageInfo, String fromPath) {
        ContentResolver database = context.getContentResolver();
        Cursor cursor = database.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + " = ?", new String[]{ fromPath }, null);
        if (cursor == null) {
            scanImageFile(context, imageInfo);
            return;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            scanImageFile(context, imageInfo);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imageInfo.title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(imageInfo.path).getName());
        values.put(MediaStore.Images.Media.DATA, imageInfo.path);
        try {
            database.update(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Images.Media.DATA + " = ?",
                    new String[]{ fromPath });
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
    }

    /**
     * Returns the response body as text; a malformed URL gives an empty string, and a failure
     * while connecting or reading gives whatever was read so far.
     */
    public static String fetchUrlText(String urlString) {
        StringBuilder stringBuilder = new StringBuilder();
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return stringBuilder.toString();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 60 seconds, so a stalled read can block; the
            // call must run off the main thread.
            connection.setConnectTimeout(1000 * 60);
            try (InputStream inputStream = connection.getInputStream();
                 InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
                char[] buffer = new char[3000];
                int length;
                while ((length = inputStreamReader.read(buffer)) != -1) {
                    stringBuilder.append(buffer, 0, length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // disconnect runs in finally so the connection is released on both success and error.
            if (connection != null)
                connection.disconnect();
        }
        return stringBuilder.toString();
    }

    /**
     * Returns a path only; the directory is not created here.
     */
    public static String getTempDirectory(Context context) {
        if (isAndroidROrLater()) {
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal cache directory is used instead.
            File externalImagesDir = context.getExternalFilesDir("temp");
            if (externalImagesDir != null)
                return externalImagesDir.getAbsolutePath();
            // fallback to internal cache directory
            return context.getCacheDir().getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileNames.TEMP_DIR_NAME;
    }

    /**
     * Reads the asset in one buffer sized by available() and decodes it as UTF-8; an IOException
     * gives null.
     */
    public static String readAssetText(Context context, String assetName) {
        try {
            InputStream is = context.getAssets().open(assetName);
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getMimeType(String file, String defaultValue) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file);
        String type = "<unknow_mime_type>";
        // Once an extension was found, type holds the map's result; when that is null and no case
        // below matches, null is returned, and the placeholder survives only when no extension was
        // extracted.
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if(type != null)
                return type;
        }
        switch (defaultValue) {
            case VIDEO_MIME_TYPE:
                // Case-insensitive suffix checks, so "CLIP.MP4" matches as well.
                if (file.toLowerCase().endsWith(".mp4"))
                    return VIDEO_MIME_TYPE;
                break;
            case AUDIO_MIME_TYPE:
                if (file.toLowerCase().endsWith(".mp3") || file.toLowerCase().endsWith(".flac") || file.toLowerCase().
                        endsWith(".wav") || file.toLowerCase().endsWith(".aac") || file.toLowerCase().endsWith(".m4a"))
                    return AUDIO_MIME_TYPE;
                break;
            case IMAGE_MIME_TYPE:
                if (file.toLowerCase().endsWith(".jpg") || file.toLowerCase().endsWith(".png") || file.toLowerCase().
                        endsWith(".jpeg"))
                    return IMAGE_MIME_TYPE;
                break;
        }
        return type;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process with that
     * same action string receive it.
     */
    public static void sendSaveSuccessBroadcast(Context context){
        Intent intent = new Intent();
        intent.setAction("com.media.bstech.slideshow.SAVE_VIDEO_SUCCESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Either the transitions unlock or pro status is enough.
     */
    public static boolean isAllTransitionsUnlocked(Context context) {
        return AppPrefs.getBoolean(context, "pref_unlock_all_transition", false) || AppPrefs.isProUser(context);
    }

    /**
     * True only when all three unlock preferences are set; unlike the other unlock checks, pro
     * status is not consulted.
     */
    public static boolean isAllProUnlocked(Context context) {
        boolean resultRemoveWatermark = AppPrefs.getBoolean(context, "pref_remove_watermark", false);
        boolean resultUnlockTransition = AppPrefs.getBoolean(context, "pref_unlock_all_transition", false);
        boolean resultUnlockResolution = AppPrefs.getBoolean(context, "pref_unlock_video_resolution", false);
        return resultRemoveWatermark && resultUnlockTransition && resultUnlockResolution;
    }

    /**
     * Same behaviour as getVideoDuration for any media path: milliseconds on success, -1 on
     * failure, with the retriever always released.
     */
    public static int getMediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseRetriever(retriever);
        }
        return -1;
    }

    /**
     * The Range lint is suppressed because getColumnIndex is typed as possibly returning -1; the
     * projection below asks for every column that is read.
     */
    @SuppressLint("Range")
    public static List<AudioItem> loadAudioTracks(Context context) {
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION
        };
        List<AudioItem> audioList = new ArrayList<>();
        Cursor musicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
        // moveToFirst on an empty result gives an empty list; the cursor is closed below in both
        // cases.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            String name, path;
            Long id, albumId, duration;
            int idColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int nameColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int artistColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int pathColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int albumColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int durationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            do {
                id = musicCursor.getLong(idColumn);
                name = musicCursor.getString(nameColumn);
                String artist = musicCursor.getString(artistColumn);
                path = musicCursor.getString(pathColumn);
                albumId = musicCursor.getLong(albumColumn);
                duration = musicCursor.getLong(durationColumn);
                /*
                 * remove:
                 * - file not existed
                 * - not supported format audio
                 * - audio duration not greater than 1s
                 */
                if (TextUtils.isEmpty(path) || !(new File(path).exists()) || path.endsWith(".amr") || path.endsWith(".ape")
                        || path.endsWith(".ac3") || path.endsWith(".webm") || path.endsWith(".wmv") || path.endsWith(".mid")
                        || duration <= 1_000L)
                    continue;
                // Strips the extension only when a dot appears after the first character:
                // "song.mp3" becomes "song", while ".hidden" stays ".hidden". An empty name
                // becomes "Unknown".
                name = !TextUtils.isEmpty(name) ? name.substring(0, name.lastIndexOf(".") > 0 ? name.lastIndexOf(".") : name.length()) : "Unknown";
                artist = !TextUtils.isEmpty(artist) ? artist : "Unknown";
                audioList.add(new AudioItem(id, name, path, artist, duration, albumId));
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();
        return audioList;
    }

    /**
     * Appends the album id as the last path segment of the album-art content URI, so id 42 ends in
     * "/42".
     */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Groups playable videos by parent folder and returns the folders sorted by
     * VideoFolder.SortComparator, with an extra "all" folder holding every kept video inserted at
     * index 0.
     */
    public static List<VideoFolder> loadVideoFolders(Context context) {
        List<VideoFolder> videoFolders = new ArrayList<>();
        List<VideoItem> videos = new ArrayList<>();
        HashMap<String, VideoFolder> folderMap = new HashMap<>();
        String[] projection = {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.DATE_ADDED };
        // Rows come newest-modified first, which decides both the order of videos inside each
        // folder and which video sets a folder's dateAdded.
        Cursor videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        try {
            if (videoCursor != null && videoCursor.moveToFirst()) {
                String name, path, folder, resolution;
                Long id, dateAdded, duration;
                int idColumn = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
                int nameColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                int dataColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int durationColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                int resolutionColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
                int dateAddedColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                do {
                    id = videoCursor.getLong(idColumn);
                    name = videoCursor.getString(nameColumn);
                    path = videoCursor.getString(dataColumn);
                    duration = videoCursor.getLong(durationColumn);
                    resolution = videoCursor.getString(resolutionColumn);
                    dateAdded = videoCursor.getLong(dateAddedColumn);

                    File file = new File(path);
                    /*
                     * remove:
                     * - not an .mp4 file
                     * - file not existed
                     * - duration less than 1s
                     */
                    if (TextUtils.isEmpty(path) || !path.toLowerCase().endsWith(".mp4") || !file.exists())
                        continue;
                    name = !TextUtils.isEmpty(name) ? name : "Unknown";
                    // Videos shorter than 1000 ms are dropped, and exactly 1000 ms is kept,
                    // whereas loadAudioTracks also drops exactly 1000 ms.
                    if (duration < 1_000L)
                        continue;
                    String folderPath = file.getParent();
                    // The first video seen for a folder creates it, so the folder's dateAdded
                    // comes from its most recently modified video; later videos only add to its
                    // list.
                    if (folderMap.get(folderPath) == null) {
                        folder = file.getParentFile() != null ? file.getParentFile().getName() : "Internal storage";
                        dateAdded = videoCursor.getLong(dateAddedColumn);

                        VideoFolder videoFolder = new VideoFolder(folder, folderPath);
                        videoFolder.dateAdded = dateAdded;
                        videoFolder.visible = true;
                        folderMap.put(folderPath, videoFolder);
                    }
                    // The MediaStore id is narrowed from long to int for VideoItem.
                    VideoItem videoItem = new VideoItem((int) id.longValue(), name, path, duration, resolution, dateAdded);
                    folderMap.get(folderPath).videos.add(videoItem);
                    videos.add(videoItem);
                } while (videoCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (videoCursor != null)
                videoCursor.close();
        }
        for (Map.Entry<String, VideoFolder> entry: folderMap.entrySet())
            videoFolders.add(entry.getValue());

        Collections.sort(videoFolders, new VideoFolder.SortComparator());
        // The pseudo-folder has an empty path and shares the same VideoItem objects as the real
        // folders, in cursor order.
        VideoFolder videoFolder = new VideoFolder(context.getString(R.string.all), "");
        videoFolder.visible = true;
        videoFolder.videos = videos;
        videoFolders.add(0, videoFolder);
        return videoFolders;
    }

    /**
     * The context is unused; the result matches generateVideoFileName: "Video_" then year, month,
     * day, hour, minute and second joined by underscores, so two calls in the same second return
     * the same name.
     */
    public static String generateTimestampedVideoName(Context context) {
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        return String.format("Video_%s", sdf.format(new Date()));
    }

    public static String generateVideoFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        return String.format("Video_%s", sdf.format(new Date()));
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(long milliseconds) {
        if(milliseconds >= 1_000*60*60)
            return String.format("%02d:%02d:%02d", milliseconds / 1000 / 3600, (milliseconds / 1000) % 3600 / 60, (milliseconds / 1000) % 60);
        return String.format("%02d:%02d", (milliseconds / 1000) % 3600 / 60, (milliseconds / 1000) % 60);
    }

    /**
     * Chooses the largest unit not above the value. For 1536 bytes with si false,
     * log(1536)/log(1024) is about 1.06, so exp is 1, the prefix is "Ki" and the result is "1.5
     * KiB"; with si true it is "1.5 kB". Values below one unit print as plain bytes.
     */
    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // exp ranges from 1 to 6 for positive long values, indexing k/K through E; the char plus
        // String concatenation yields a String such as "Ki".
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Overwrites the file using the default charset; it either returns true or throws.
     */
    public static boolean writeStringToFile(String data, File file) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file));
        writer.write(data);
        writer.flush();
        writer.close();
        return true;
    }

    /**
     * Closing the reader through try-with-resources also closes the underlying FileInputStream.
     */
    public static String readFileToString(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStreamReader reader = new InputStreamReader(fis)) {
            char[] buffer = new char[3000];
            int length;
            while ((length = reader.read(buffer)) != -1) {
                stringBuilder.append(buffer, 0, length);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Either the watermark unlock or pro status is enough.
     */
    public static boolean isWatermarkRemoved(Context context) {
        return AppPrefs.getBoolean(context, "pref_remove_watermark", false) || AppPrefs.isProUser(context);
    }

    /**
     * Extracts every entry under targetDirPath, then deletes the archive; an IOException stops
     * extraction, keeps the archive and is only logged.
     */
    public static void unzipFile(String fileZip, String targetDirPath) {
        File zipFile = new File(fileZip);
        File targetDir = new File(targetDirPath);
        if (!targetDir.exists())
            targetDir.mkdirs();

        byte[] buffer = new byte[1024];
        try (FileInputStream fis = new FileInputStream(fileZip);
             ZipInputStream zipIs = new ZipInputStream(fis)) {
            ZipEntry zEntry;
            // Canonical paths resolve ".." and links, so the prefix check below compares real
            // locations.
            String targetCanonicalPath = targetDir.getCanonicalPath();
            // read data
            String entryFileName;
            File file;
            zEntry = zipIs.getNextEntry();
            while (zEntry != null) {
                entryFileName = zEntry.getName();
                file = new File(targetDirPath + File.separator + entryFileName);
                // skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetCanonicalPath + File.separator)) {
                    zipIs.closeEntry();
                    zEntry = zipIs.getNextEntry();
                    continue;
                }
                // create directory if not existed
                if (zEntry.isDirectory()) {
                    file.mkdirs();
                    zipIs.closeEntry();
                    zEntry = zipIs.getNextEntry();
                    continue;
                }
                // Entries can arrive without their directory entries, so the parent folders are
                // created before writing.
                new File(file.getParent()).mkdirs();

                // An existing file with the same name is overwritten; the inner loop reads only
                // the current entry until it ends.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = zipIs.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                }
                zipIs.closeEntry();
                zEntry = zipIs.getNextEntry();
            }
            zipIs.closeEntry();
            zipIs.close();
            fis.close();

            // remove zipFile after unzip completely
            zipFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same R split as getExportFilePath, with the download file name.
     */
    public static String getDownloadFilePath(Context context) {
        return isAndroidROrLater() ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + FileNames.DOWNLOAD_FILE_NAME :
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileNames.DOWNLOAD_FILE_NAME;
    }

    /**
     * Where the background images are kept, beside the other app folders.
     */
    public static String getBackgroundDir(Context context) {
        // From R on, the folder sits in the app-specific Downloads directory; below R, at the
        // shared storage root; the directory is not created here.
        return isAndroidROrLater() ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + FileNames.BACKGROUND_DIR_NAME :
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileNames.BACKGROUND_DIR_NAME;
    }

    /**
     * The same R split as getExportFilePath, with the cache file name.
     */
    public static String getCacheFilePath(Context context) {
        return isAndroidROrLater() ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + FileNames.CACHE_FILE_NAME :
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileNames.CACHE_FILE_NAME;
    }

    /**
     * Expects seconds, as MediaStore stores them, and multiplies by 1000 for Date; the output is
     * in the device's default time zone.
     */
    public static String formatDateTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.US);
        return sdf.format(new Date(timestamp * 1000));
    }

    /**
     * Deletes only clip files whose path starts with the temp directory, i.e. copies the app made,
     * and leaves user originals alone; the clip list in ClockSource is not changed.
     */
    public static void deleteTempFiles(Context context) {
        String tempDirPath = getTempDirectory(context);
        List<FrameEntry> clips  = ClockSource.getInstance().getFrames();
        for(FrameEntry clip : clips) {
            if(clip.path.startsWith(tempDirPath)) {
                File tempCopyFile = new File(clip.path);
                if(tempCopyFile.exists())
                    tempCopyFile.delete();
            }
        }
    }

    /**
     * The same R split as getExportFilePath, with the slideshow output name.
     */
    public static String getSlideshowOutputPath(Context context) {
        return isAndroidROrLater() ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + FileNames.SLIDESHOW_OUTPUT_NAME :
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileNames.SLIDESHOW_OUTPUT_NAME;
    }
}
