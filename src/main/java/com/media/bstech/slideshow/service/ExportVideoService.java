/*
 * Runs a slideshow video export in the background, driven by intent actions sent to
 * onStartCommand. The start action reads the export extras, builds a fresh VideoItem describing
 * the output, saves its path and title to AppPrefs, and creates a VideoEncoder that writes to the
 * file at saveFolder and reports to an ExportProgressListener. Encoding then runs on a new thread.
 * Progress comes back through the listener into updateProgress, which refreshes the notification
 * and a handler message. At 100 it either moves the finished file to the chosen path and records
 * it in SlideshowDatabase, or deletes the partial file. The stop action and the progress methods
 * share stopRequested under the service's monitor. onCreate must run first so that
 * notificationManager and saveFolder are set. Most field reads and library calls go through static
 * helpers, each of which checks a flag value and otherwise returns null, zero or false, or does
 * nothing.
 */
package com.media.bstech.slideshow.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.editor.SaveVideoActivity;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.Music;
import app.core.TrackBuilder;
import app.core.VideoEncoder;
import app.core.VideoExporter;
import app.core.AppPrefs;
import app.core.Analytics;
import app.core.VideoItem;
import app.core.MediaUtils;
import app.core.GlFilterShaders;
import app.core.MediaUtils2;
import app.core.SlideshowDatabase;

public class ExportVideoService extends Service {

    // Encoded string table read by the decode helpers; must be initialized before the string constants below.
    private static final short[] encodedTable = {2277, 2281, 2283, 2216, 2275, 2274, 2287, 2290, 2281, 2292, 2216, 2247, 2245, 2258, 2255, 2249, 2248, 2265, 2261, 2258, 2249, 2262, 2265, 2243, 2248, 2245, 2249, 2242, 2243, 513, 574, 563, 562, 568, 530, 559, 551, 568, 549, 547, 702, 690, 688, 755, 696, 697, 692, 681, 690, 687, 755, 668, 670, 649, 660, 658, 659, 642, 654, 649, 668, 655, 649, 642, 664, 659, 670, 658, 665, 664, 1664, 1695, 1682, 1683, 1689, 1705, 1689, 1667, 1666, 1670, 1667, 1666, 1705, 1670, 1687, 1666, 1694, 781, 786, 799, 798, 788, 804, 783, 786, 783, 791, 798, 1193, 1206, 1211, 1210, 1200, 1152, 1199, 1214, 1195, 1207, 3300, 3323, 3318, 3319, 3325, 3277, 3296, 3319, 3297, 3325, 3326, 3303, 3302, 3323, 3325, 3324, 744, 759, 762, 763, 753, 705, 749, 765, 767, 754, 763, 2017, 2019, 2036, 2023, 2040, 2036, 2022, 1998, 2023, 2040, 2037, 2036, 2046, 1998, 2022, 2040, 2037, 2021, 2041, 2764, 2771, 2782, 2783, 2773, 2789, 2776, 2774, 2767, 2760, 2789, 2783, 2780, 2780, 2783, 2777, 2766, 2789, 2771, 2782, 1270, 1257, 1252, 1253, 1263, 1247, 1250, 1255, 1247, 1251, 1263, 1260, 1263, 1266, 1247, 1270, 1249, 1260, 1269, 1253, 1267, 2750, 2729, 2721, 2723, 2746, 2729, 2707, 2747, 2733, 2744, 2729, 2750, 2721, 2733, 2750, 2727, 685, 690, 703, 702, 692, 644, 680, 691, 698, 703, 702, 681, 644, 701, 690, 695, 687, 702, 681, 644, 683, 692, 680, 259, 284, 273, 272, 282, 298, 272, 273, 284, 257, 282, 263, 298, 272, 269, 261, 282, 263, 257, 284, 283, 274, 2444, 1662, 1601, 1612, 1613, 1607, 1645, 1616, 1624, 1607, 1626, 1628, 2345, 2341, 2343, 2404, 2351, 2350, 2339, 2366, 2341, 2360, 2404, 2315, 2313, 2334, 2307, 2309, 2308, 2325, 2329, 2334, 2309, 2330, 2325, 2319, 2308, 2313, 2309, 2318, 2319, 598, 617, 612, 613, 623, 581, 632, 624, 623, 626, 628, 3293, 3292, 3271, 3290, 3285, 3290, 3280, 3282, 3271, 3290, 3292, 3293, 272, 262, 277, 274, 256, 299, 258, 285, 272, 273, 283, 346, 281, 260, 320, 1993, 1989, 1991, 1924, 1999, 1998, 1987, 2014, 1989, 2008, 1924, 2027, 2025, 2046, 2019, 2021, 2020, 2037, 2041, 2046, 2021, 2042, 2037, 2031, 2020, 2025, 2021, 2030, 2031, 559, 547, 545, 610, 553, 552, 549, 568, 547, 574, 610, 525, 527, 536, 517, 515, 514, 531, 543, 536, 525, 542, 536, 531, 521, 514, 527, 515, 520, 521};
    /**
     * Channel id decoded from the table at offset 0 during class loading.
     */
    public static final String CHANNEL_ID = MediaViewHelper.decodeKey(getEncodedTable(), 0, ViewUtils.KEY_F ^ 0xfffffe61, 2182);
    /**
     * Id that updateProgress cancels once an export ends.
     */
    private static final int NOTIFICATION_ID = 121;
    private static final String ACTION_STOP = AndroidHelper.decodeString(getEncodedTable(), 29, ConfigFlagE.KEY_A ^ 0xfffffd33, 599);
    /**
     * Set to true while progress is below 100. It is cleared at 100 or more and again in
     * onDestroy, and other classes can read it.
     */
    public static boolean exporting = false;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private String videoPath;
    private VideoExporter exporter;
    private String saveFolder;
    /**
     * Reset at the start of each export. It is set by the stop action when an exporter exists, and
     * by updateProgress once it handles a completed run. While it is true, notification refreshes
     * are skipped and no further file move happens.
     */
    private boolean stopRequested = false;
    public static final String EXTRA_KEY = ConfigFlagC.decodeLabel(getEncodedTable(), 40, AndroidHelper.KEY_E ^ 0x3db, 733);
    /**
     * Describes the output being exported. It is replaced on every start, filled with title, path,
     * creation time, duration and resolution, and finally inserted into the database.
     */
    private VideoItem exportConfig;

    /**
     * Intent keys and action of startExport, decoded the same way startExport and onStartCommand
     * do, for the screen that starts the export.
     */
    public static String outputPathKey() {
        return AndroidHelper.decodeString(getEncodedTable(), 70, MediaViewHelper.KEY_D ^ 0x3ad, 1782);
    }

    public static String titleKey() {
        return MediaViewHelper.decodeKey(getEncodedTable(), 87, StringDecoder.KEY_C ^ 0xfffffdca, 891);
    }

    public static String startAction() {
        return AndroidHelper.decodeString(getEncodedTable(), 364, StringDecoder.KEY_C ^ 0xfffffddf, 588);
    }

    public static String stopAction() {
        return ConfigFlagE.decodeLabel(getEncodedTable(), 335, AndroidHelper.KEY_E ^ 0x3d8, 1962);
    }

    public ExportVideoService() {
        if (ConfigFlagE.flag() >= 0) {
            Double d = Double.valueOf(StringDecoder.decodeText("wRmvy"));
            System.out.println(d);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before createChannelStatic, because createNotificationChannel registers the
        // channel through notificationManagerOf.
        notificationManager = (NotificationManager) MediaViewHelper.getSystemService(this, MediaViewHelper.decodeKey(getEncodedTable(), 308, StringDecoder.KEY_C ^ 0xfffffdcd, 3251));
        createChannelStatic(this);

        // Creates the temp directory if it is absent, so the encoder has a place to write the
        // intermediate file.
        File tempDir = new File(tempDirOf(ConfigFlagE.appContextOf(this)));
        if (!ConfigFlagC.fileExists(tempDir)) {
            ConfigFlagC.mkdirs(tempDir);
        }

        // saveFolder becomes the temp directory, a separator and a decoded name. updateProgress
        // treats it as a single file to move or delete.
        StringBuilder builder = new StringBuilder();
        ViewUtils.append(builder, tempDirOf(ConfigFlagE.appContextOf(this)));
        ViewUtils.append(builder, ConfigFlagE.separator());
        ViewUtils.append(builder, MediaViewHelper.decodeKey(getEncodedTable(), 320, ConfigFlagC.KEY_G ^ 0xfffffeb8, 372));
        saveFolder = ConfigFlagE.buildString(builder);
        if (ViewUtils.flag() >= 0) {
            Double d = Double.valueOf(ConfigFlagE.decodeText("45tIGhY1myvohQ"));
            System.out.println(d);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing action leaves the service idle and changes nothing.
        if (intent != null && MediaViewHelper.getAction(intent) != null) {
            String action = MediaViewHelper.getAction(intent);
            AndroidHelper.logAction(action);

            // Compares against the same decoded string that stopAction returns.
            if (AndroidHelper.matchesAction(action, ConfigFlagE.decodeLabel(getEncodedTable(), 335, AndroidHelper.KEY_E ^ 0x3d8, 1962))) {
                VideoExporter e = getExporter(this);
                // Holds the same monitor as the synchronized progress methods. Once stopRequested
                // is set, no later progress update can post the notification again. The flag is
                // set only when an exporter exists, and the exporter is stopped after the lock is
                // released.
                synchronized (this) {
                    ConfigFlagC.cancelNotification(notificationManagerOf(this), ConfigFlagC.KEY_G ^ 0xfffffece);
                    if (e != null) {
                        stopRequested = true;
                    }
                }
                if (e != null) {
                    stopExporter(e);
                }
            } else if (AndroidHelper.matchesAction(action, AndroidHelper.decodeString(getEncodedTable(), 364, StringDecoder.KEY_C ^ 0xfffffddf, 588))) {
                // buildNotificationStatic also assigns notificationBuilder, which
                // updateProgressNotification reuses to show later progress.
                startExportStatic(this, intent);
                ViewUtils.notifyNotification(notificationManagerOf(this), ConfigFlagC.KEY_G ^ 0xfffffece, buildNotificationStatic(this));
            }
        }

        return MediaViewHelper.KEY_D ^ 0x3be;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients interact only through start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        exporting = false;
        ConfigFlagC.cancelNotification(notificationManagerOf(this), AndroidHelper.KEY_E ^ 0x3bc);
        ConfigFlagC.cancelNotification(notificationManagerOf(this), AndroidHelper.KEY_E ^ 0x3bc);
        super.onDestroy();
    }

    private void startExport(Intent intent) {
        // Clears the flag so that a stop or completion from an earlier run does not block this
        // run's file move or notification updates.
        stopRequested = false;
        String pathKey = AndroidHelper.decodeString(getEncodedTable(), 70, MediaViewHelper.KEY_D ^ 0x3ad, 1782);
        videoPath = ConfigFlagE.getStringExtra(intent, pathKey);
        // Each start replaces the previous config with a new VideoItem.
        VideoItem newConfig = exportConfig = new VideoItem();
        String titleKey = MediaViewHelper.decodeKey(getEncodedTable(), 87, StringDecoder.KEY_C ^ 0xfffffdca, 891);
        newConfig.title = ConfigFlagE.getStringExtra(intent, titleKey);
        VideoItem cfg = getConfig(this);
        // The output path from the intent becomes the destination that updateProgress moves the
        // finished file to.
        cfg.path = videoPathOf(this);
        cfg.createdAt = ViewUtils.currentTime();

        // Persists path and title in AppPrefs under the same keys used for the intent extras.
        saveString(this, pathKey, videoPathOf(this));
        saveString(this, titleKey, titleOf(getConfig(this)));

        String musicPath = ConfigFlagE.getStringExtra(intent, MediaViewHelper.decodeKey(getEncodedTable(), 98, AndroidHelper.KEY_E ^ 0x3cf, 1247));
        int[] imageIds = MediaViewHelper.getIntArrayExtra(intent, MediaViewHelper.decodeKey(getEncodedTable(), 108, MediaViewHelper.KEY_D ^ 0x3ac, 3218));
        // Uses 1 as the seconds-per-image value when the extra is absent; the resolution index
        // defaults to 0.
        float duration = ConfigFlagE.getFloatExtra(intent, ConfigFlagE.decodeLabel(getEncodedTable(), 124, AndroidHelper.KEY_E ^ 0x3ce, 670), 1);
        int resolutionIndex = AndroidHelper.getIntExtra(intent, ConfigFlagE.decodeLabel(getEncodedTable(), 135, AndroidHelper.KEY_E ^ 0x3d6, 1937), 0);
        int audioTrack = AndroidHelper.getIntExtra(intent, ConfigFlagC.decodeLabel(getEncodedTable(), 154, MediaViewHelper.KEY_D ^ 0x3a8, 2746), AndroidHelper.KEY_E ^ 0xfffffc3a);
        String[] effectNames = ConfigFlagC.getStringArrayExtra(intent, StringDecoder.decodeValue(getEncodedTable(), 174, MediaViewHelper.KEY_D ^ 0x3a9, 1152));
        boolean watermark = MediaViewHelper.getBooleanExtra(intent, AndroidHelper.decodeString(getEncodedTable(), 195, ConfigFlagE.KEY_A ^ 0xfffffd28, 2764), false);
        // isProjectChanged returns TrackBuilder.isEmpty(). When the builder is empty, the sample
        // rate comes from the music path extra; otherwise it comes from the first Music held in
        // TrackBuilder.
        int sampleRate = isProjectChanged(projectManager()) ? audioSampleRate(musicPath) : audioSampleRate(musicPath(musicAt(projectManager(), 0)));
        getConfig(this).duration = durationOf(imageIds);
        ExportProgressListener listener = new ExportProgressListener(this);
        // The encoder writes to saveFolder and sends its frames' progress to the listener, which
        // forwards it to this service.
        VideoEncoder videoExporter = new VideoEncoder(this, saveFolderOf(this), listener, sampleRate, watermark);
        exporter = videoExporter;

        // Without an effect-name array, the audio-track extra is passed as the frame count; with
        // one, the names are set as effects instead.
        if (effectNames == null) {
            setFrameCount(videoExporter, audioTrack);
        } else {
            setEffects(videoExporter, effectNames);
        }

        // Selects an entry of GlFilterShaders.filterShaders. An index outside the array throws
        // ArrayIndexOutOfBoundsException, and the default 0 requires the array to be non-empty.
        int effectIndex = AndroidHelper.getIntExtra(intent, StringDecoder.decodeValue(getEncodedTable(), 211, StringDecoder.KEY_C ^ 0xfffffdd6, 731), 0);
        setOutputPath(getExporter(this), filterShaders()[effectIndex]);
        final ExportVideoService self = this;
        // Encoding runs on its own thread, so onStartCommand returns without waiting. The lambda
        // captures the extras read above.
        ConfigFlagE.startThread(new Thread(() -> startEncodingWith(self, imageIds, duration, musicPath, resolutionIndex)));
        logEvent(StringDecoder.decodeValue(getEncodedTable(), 234, MediaViewHelper.KEY_D ^ 0x3aa, 373));
    }

    /**
     * Runs on the thread started by startExport. It derives the frame size, records it in the
     * config and starts the exporter.
     */
    private void startEncoding(int[] imageIds, float secondsPerImage, String musicPath, int aspectIndex) {
        int videoWidth = widthOf(imageIds);
        int videoHeight = heightOf(imageIds);
        // Width and height come from the image ids and are passed with secondsPerImage to
        // MediaUtils2.getEvenDimensions. dims[0] and dims[1] are then used as the output width and
        // height.
        int[] dims = scaleToFit(videoWidth, videoHeight, secondsPerImage);
        VideoItem cfg = getConfig(this);
        StringBuilder builder = new StringBuilder();
        AndroidHelper.appendInt(builder, dims[0]);
        // The resolution string is the first dimension, a decoded separator and the second
        // dimension.
        ViewUtils.append(builder, ConfigFlagE.decodeLabel(getEncodedTable(), 256, 1, 2548));
        AndroidHelper.appendInt(builder, dims[1]);
        cfg.resolution = ConfigFlagE.buildString(builder);
        // When TrackBuilder is empty, the count is read from the music file; otherwise the fixed
        // value 2 is used.
        int trackCount = isProjectChanged(projectManager()) ? trackCount(musicPath) : 2;
        startEncode(getExporter(this), musicPath, aspectIndex, imageIds, dims[0], dims[1], trackCount);
    }

    /**
     * Entry point for ExportProgressListener, which passes the service it was built with.
     */
    static void handleProgress(ExportVideoService service, int progress, boolean completed) {
        updateProgressStatic(service, progress, completed);
    }

    /**
     * At 100 or more the export is over. A completed run moves the file once, and setting
     * stopRequested blocks a second move. A run that is not completed deletes the partial file at
     * saveFolder instead. Below 100 it only refreshes the notification and the handler.
     */
    private synchronized void updateProgress(int progress, boolean completed) {
        if (progress >= 100) {
            // Cleared before either branch, so both completed and failed runs end the exporting
            // state.
            exporting = false;
            if (completed) {
                // If stop was already requested, or a completed run was already handled, nothing
                // is moved and the notification is left as it is.
                if (!stopRequestedOf(this)) {
                    stopRequested = true;
                    File target = new File(pathOf(getConfig(this)));
                    // The database record is added only when the move succeeds, but the handler is
                    // still sent the final progress either way.
                    boolean moved = ViewUtils.moveFile(new File(saveFolderOf(this)), target);
                    if (moved) {
                        insertVideoStatic(databaseInstance(this), this, getConfig(this));
                    }
                    sendProgressMessageStatic(this, progress);
                    ConfigFlagC.cancelNotification(notificationManagerOf(this), NOTIFICATION_ID);
                }
                return;
            }

            // Reached for runs that end without completing. The notification is cancelled whether
            // or not the file exists.
            File target = new File(saveFolderOf(this));
            if (ConfigFlagC.fileExists(target)) {
                ConfigFlagE.deleteFile(target);
            }
            ConfigFlagC.cancelNotification(notificationManagerOf(this), NOTIFICATION_ID);
        } else {
            // Each update below 100 marks the export as running again and refreshes both the
            // notification and the handler.
            exporting = true;
            updateProgressNotificationStatic(this, progress);
            sendProgressMessageStatic(this, progress);
        }
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26 onward, so older devices skip channel setup.
        if (MediaViewHelper.sdkInt() >= 26) {
            int mask = colorOf(ConfigFlagE.channelNameSeed());
            // Resource id is masked with a runtime value
            String title = ConfigFlagE.getString(this, 0x7f09ba4f & ~mask | 0x80f645b0 & mask);
            NotificationChannel channel = new NotificationChannel(ConfigFlagC.decodeLabel(getEncodedTable(), 257, ConfigFlagE.KEY_A ^ 0xfffffd33, 1576), title, MediaViewHelper.KEY_D ^ 0x3be);
            AndroidHelper.setChannelFlag(channel, false);
            ConfigFlagE.setChannelOption(channel, 1);
            ViewUtils.setBadge(channel, false);
            ConfigFlagC.createChannel(notificationManagerOf(this), channel);
        }
    }

    /**
     * Synchronized with the stop action. After the stop action cancels the notification and sets
     * stopRequested, this method cannot re-post it.
     */
    private synchronized void updateProgressNotification(int progress) {
        if (!stopRequestedOf(this)) {
            setProgress(builderOf(this), ViewUtils.KEY_F ^ 0xfffffe18, progress, false);
            ViewUtils.notifyNotification(notificationManagerOf(this), ConfigFlagC.KEY_G ^ 0xfffffece, buildNotif(builderOf(this)));
        }
    }

    private void sendProgressMessage(int progress) {
        // Message what 10 carries the progress value in arg1.
        Message message = new Message();
        message.what = 10;
        message.arg1 = progress;

        Handler handler = AndroidHelper.getHandler();
        // If AndroidHelper.getHandler() returns null, the update is dropped.
        if (handler != null) {
            ConfigFlagC.sendMessage(handler, message);
        }
    }

    /**
     * Builds the ongoing export notification and stores its builder in notificationBuilder for
     * later progress updates. The stop button sends a broadcast to StopReceiver, tapping the
     * notification opens SaveVideoActivity, and both pending intents share the same flags.
     */
    private Notification buildNotification() {
        Intent stopIntent = new Intent(this, StopReceiver.class);
        AndroidHelper.setAction(stopIntent, ConfigFlagC.decodeLabel(getEncodedTable(), 268, MediaViewHelper.KEY_D ^ 0x3a1, 2378));
        int flags = 0xf3fffdc1 ^ StringDecoder.KEY_C;
        PendingIntent stopPending = ViewUtils.getBroadcast(this, 1, stopIntent, flags);

        notificationBuilder = new NotificationCompat.Builder(ConfigFlagE.appContextOf(this), ConfigFlagC.decodeLabel(getEncodedTable(), 297, ConfigFlagE.KEY_A ^ 0xfffffd33, 512));
        setSmallIconStatic(notificationBuilder, 0x7f08017d ^ MediaViewHelper.KEY_D);
        NotificationCompat.Builder builder = builderOf(this);
        int titleMask = colorOf(AndroidHelper.titleSeed());
        NotificationCompat.Builder titled = setTitle(builder, ConfigFlagE.getString(this, 0x7f09c886 & ~titleMask | 0x80f63779 & titleMask));
        int textMask = colorOf(ConfigFlagC.textSeed());
        NotificationCompat.Builder configured = setOngoing(setPriority(setContentText(titled, ConfigFlagE.getString(this, 0x7f09b3f9 & ~textMask | 0x80f64c06 & textMask)), AndroidHelper.KEY_E ^ 0xfffffc3b), true);
        int actionMask = colorOf(AndroidHelper.actionSeed());
        // The progress bar starts at 0 and is determinate; later values arrive through
        // updateProgressNotification.
        setProgress(addAction(configured, R.drawable.ic_stop, ConfigFlagE.getString(this, 0x7f09c7ed & ~actionMask | 0x80f63812 & actionMask), stopPending), ViewUtils.KEY_F ^ 0xfffffe18, 0, false);

        Intent uiIntent = new Intent(this, SaveVideoActivity.class);
        PendingIntent contentIntent = AndroidHelper.getActivity(this, 0, uiIntent, flags);
        setContentIntent(builderOf(this), contentIntent);
        return buildNotif(builderOf(this));
    }

    /**
     * Each builder wrapper applies its NotificationCompat call and returns the builder only when
     * its flag check passes. Otherwise it returns null.
     */
    public static NotificationCompat.Builder setTitle(Object obj, Object title) {
        return MediaViewHelper.flag() < 0 ? ((NotificationCompat.Builder) obj).setContentTitle((CharSequence) title) : null;
    }

    public static NotificationCompat.Builder setContentText(Object obj, Object text) {
        return MediaViewHelper.flag() <= 0 ? ((NotificationCompat.Builder) obj).setContentText((CharSequence) text) : null;
    }

    public static NotificationCompat.Builder setPriority(Object obj, int priority) {
        return ConfigFlagE.flag() <= 0 ? ((NotificationCompat.Builder) obj).setPriority(priority) : null;
    }

    public static NotificationCompat.Builder setOngoing(Object obj, boolean ongoing) {
        return ConfigFlagE.flag() < 0 ? ((NotificationCompat.Builder) obj).setOngoing(ongoing) : null;
    }

    public static NotificationCompat.Builder setProgress(Object obj, int max, int progress, boolean indeterminate) {
        return ConfigFlagE.flag() < 0 ? ((NotificationCompat.Builder) obj).setProgress(max, progress, indeterminate) : null;
    }

    public static NotificationCompat.Builder addAction(Object obj, int icon, Object title, Object intent) {
        return ConfigFlagE.flag() < 0 ? ((NotificationCompat.Builder) obj).addAction(icon, (CharSequence) title, (PendingIntent) intent) : null;
    }

    public static NotificationCompat.Builder setContentIntent(Object obj, Object intent) {
        return AndroidHelper.flag() < 0 ? ((NotificationCompat.Builder) obj).setContentIntent((PendingIntent) intent) : null;
    }

    /**
     * Calls updateProgress only when MediaViewHelper.flag() is zero or negative.
     */
    public static void updateProgressStatic(Object obj, int progress, boolean completed) {
        if (MediaViewHelper.flag() <= 0) {
            ((ExportVideoService) obj).updateProgress(progress, completed);
        }
    }

    /**
     * Field and property accessors such as this one cast obj to the expected type and return null
     * when their flag check fails.
     */
    public static NotificationManager notificationManagerOf(Object obj) {
        return MediaViewHelper.flag() < 0 ? ((ExportVideoService) obj).notificationManager : null;
    }

    public static VideoItem getConfig(Object obj) {
        return MediaViewHelper.flag() < 0 ? ((ExportVideoService) obj).exportConfig : null;
    }

    public static String titleOf(Object obj) {
        return ConfigFlagE.flag() < 0 ? ((VideoItem) obj).title : null;
    }

    public static String pathOf(Object obj) {
        return AndroidHelper.flag() <= 0 ? ((VideoItem) obj).path : null;
    }

    public static void saveString(Object obj, Object key, Object value) {
        if (ConfigFlagE.flag() < 0) {
            AppPrefs.putString((Context) obj, (String) key, (String) value);
        }
    }

    public static String videoPathOf(Object obj) {
        return AndroidHelper.flag() < 0 ? ((ExportVideoService) obj).videoPath : null;
    }

    public static String saveFolderOf(Object obj) {
        return MediaViewHelper.flag() <= 0 ? ((ExportVideoService) obj).saveFolder : null;
    }

    public static VideoExporter getExporter(Object obj) {
        return AndroidHelper.flag() < 0 ? ((ExportVideoService) obj).exporter : null;
    }

    /**
     * Runs on the thread created in startExport and unpacks the captured extras for startEncoding.
     */
    public static void startEncodingWith(Object obj, Object images, float duration, Object musicPath, int resIndex) {
        if (StringDecoder.flag() <= 0) {
            ((ExportVideoService) obj).startEncoding((int[]) images, duration, (String) musicPath, resIndex);
        }
    }

    /**
     * Stops the exporter only when ConfigFlagC.flag() is positive.
     */
    public static void stopExporter(Object obj) {
        if (ConfigFlagC.flag() > 0) {
            ((VideoExporter) obj).stop();
        }
    }

    /**
     * Returns TrackBuilder.isEmpty(), or false when the flag check fails.
     */
    public static boolean isProjectChanged(Object obj) {
        return AndroidHelper.flag() < 0 ? ((TrackBuilder) obj).isEmpty() : false;
    }

    /**
     * Returns the shared TrackBuilder instance, or null when ConfigFlagC.flag() is zero or
     * negative.
     */
    public static TrackBuilder projectManager() {
        return ConfigFlagC.flag() > 0 ? TrackBuilder.getInstance() : null;
    }

    /**
     * startExport asks for index 0, the first Music in the builder.
     */
    public static Music musicAt(Object obj, int index) {
        return ConfigFlagC.flag() >= 0 ? ((TrackBuilder) obj).get(index) : null;
    }

    public static String musicPath(Object obj) {
        return ConfigFlagC.flag() >= 0 ? ((Music) obj).path : null;
    }

    /**
     * Forwards the value to VideoExporter.setFrameCount only when AndroidHelper.flag() is
     * negative.
     */
    public static void setFrameCount(Object obj, int frameCount) {
        if (AndroidHelper.flag() < 0) {
            ((VideoExporter) obj).setFrameCount(frameCount);
        }
        if (ViewUtils.flag() >= 0) {
            Double d = Double.valueOf(ConfigFlagE.decodeText("A5GbFjKJjhZp3Jj1Z0"));
            System.out.println(d);
        }
    }

    public static void setEffects(Object obj, Object effects) {
        if (ConfigFlagC.flag() > 0) {
            ((VideoExporter) obj).setEffects((String[]) effects);
        }
    }

    /**
     * Static shader array that startExport indexes with the effect extra.
     */
    public static String[] filterShaders() {
        return StringDecoder.flag() <= 0 ? GlFilterShaders.filterShaders : null;
    }

    public static void setOutputPath(Object obj, Object path) {
        if (StringDecoder.flag() <= 0) {
            ((VideoExporter) obj).setOutputPath((String) path);
        }
    }

    public static void sendProgressMessageStatic(Object obj, int progress) {
        if (AndroidHelper.flag() < 0) {
            ((ExportVideoService) obj).sendProgressMessage(progress);
        }
        if (MediaViewHelper.flag() >= 0) {
            Double d = Double.valueOf(ConfigFlagE.decodeText("UvBVFmz6EBkoz1IbqK7SKT"));
            System.out.println(d);
        }
    }

    /**
     * Resolves the temp directory from MediaUtils using obj as the Context.
     */
    public static String tempDirOf(Object obj) {
        return AndroidHelper.flag() <= 0 ? MediaUtils.getTempDirectory((Context) obj) : null;
    }

    public static void startExportStatic(Object obj, Object intent) {
        if (StringDecoder.flag() < 0) {
            ((ExportVideoService) obj).startExport((Intent) intent);
        }
        if (ViewUtils.flag() >= 0) {
            Float f = Float.valueOf(StringDecoder.decodeText("XQHTHvjaVcQ3dvm4IoRGufQL"));
            System.out.println(f);
        }
    }

    public static void createChannelStatic(Object obj) {
        if (ConfigFlagE.flag() < 0) {
            ((ExportVideoService) obj).createNotificationChannel();
        }
    }

    public static NotificationCompat.Builder setSmallIconStatic(Object obj, int icon) {
        return AndroidHelper.flag() <= 0 ? ((NotificationCompat.Builder) obj).setSmallIcon(icon) : null;
    }

    /**
     * Builds the notification only when ConfigFlagC.flag() is positive, and otherwise returns
     * null.
     */
    public static Notification buildNotificationStatic(Object obj) {
        return ConfigFlagC.flag() > 0 ? ((ExportVideoService) obj).buildNotification() : null;
    }

    public static NotificationCompat.Builder builderOf(Object obj) {
        return ConfigFlagE.flag() <= 0 ? ((ExportVideoService) obj).notificationBuilder : null;
    }

    /**
     * Returns false when the flag check fails, so the progress code then behaves as if no stop was
     * requested.
     */
    public static boolean stopRequestedOf(Object obj) {
        return ConfigFlagE.flag() <= 0 ? ((ExportVideoService) obj).stopRequested : false;
    }

    public static void updateProgressNotificationStatic(Object obj, int progress) {
        if (StringDecoder.flag() <= 0) {
            ((ExportVideoService) obj).updateProgressNotification(progress);
        }
    }

    public static Notification buildNotif(Object obj) {
        return ConfigFlagC.flag() > 0 ? ((NotificationCompat.Builder) obj).build() : null;
    }

    /**
     * Returns 0 when skipped. updateProgress does not use the result.
     */
    public static long insertVideoStatic(Object obj, Object context, Object item) {
        return MediaViewHelper.flag() < 0 ? ((SlideshowDatabase) obj).insertVideo((Context) context, (VideoItem) item) : 0L;
    }

    public static SlideshowDatabase databaseInstance(Object obj) {
        return ConfigFlagC.flag() >= 0 ? SlideshowDatabase.getInstance((Context) obj) : null;
    }

    public static void logEvent(Object obj) {
        if (MediaViewHelper.flag() < 0) {
            Analytics.logEvent((String) obj);
        }
        if (ViewUtils.flag() >= 0) {
            float parseFloat = Float.parseFloat(ViewUtils.decodeText("9qlcS4RnNGWQad9Zo5FINVaPK5J"));
            System.out.println(parseFloat);
        }
    }

    /**
     * Returns 0 when its flag check fails. With a mask of 0, an expression such as 0x7f09ba4f &
     * ~mask | 0x80f645b0 & mask yields the first constant, 0x7f09ba4f. With a mask of -1, it
     * yields the second constant.
     */
    public static int colorOf(Object obj) {
        return StringDecoder.flag() < 0 ? ConfigFlagC.colorOf(obj) : 0;
    }

    /**
     * Delegates to MediaUtils2.getEvenDimensions and returns a two-element width and height array,
     * or null when the flag check fails.
     */
    public static int[] scaleToFit(int width, int height, float duration) {
        return MediaViewHelper.flag() <= 0 ? MediaUtils2.getEvenDimensions(width, height, duration) : null;
    }

    /**
     * Every decode call reads the table through this method. When the flag check fails it returns
     * null instead of the table.
     */
    public static short[] getEncodedTable() {
        return AndroidHelper.flag() < 0 ? encodedTable : null;
    }

    /**
     * Width is derived from the image ids by MediaUtils2; it is 0 when the flag check fails.
     */
    public static int widthOf(Object obj) {
        return ConfigFlagC.flag() >= 0 ? MediaUtils2.getWidth((int[]) obj) : 0;
    }

    public static int heightOf(Object obj) {
        return ConfigFlagE.flag() <= 0 ? MediaUtils2.getHeight((int[]) obj) : 0;
    }

    public static int trackCount(Object obj) {
        return ConfigFlagE.flag() <= 0 ? MediaUtils2.getTrackCount((String) obj) : 0;
    }

    /**
     * Duration of the image set as computed by MediaUtils2. startExport stores it in the config.
     */
    public static int durationOf(Object obj) {
        return MediaViewHelper.flag() <= 0 ? MediaUtils2.getDuration((int[]) obj) : 0;
    }

    public static int audioSampleRate(Object obj) {
        return ConfigFlagE.flag() < 0 ? MediaUtils2.getAudioSampleRate((String) obj) : 0;
    }

    /**
     * Arguments map in order onto VideoExporter.start. startEncoding passes the track count as the
     * last argument.
     */
    public static void startEncode(Object obj, Object musicPath, int resIndex, Object images, int w, int h, int durationMs) {
        if (StringDecoder.flag() < 0) {
            ((VideoExporter) obj).start((String) musicPath, resIndex, (int[]) images, w, h, durationMs);
        }
    }
}
