/*
 * Runs a started Android service that renders a slideshow into a video file on its own looper
 * thread and reports progress back to the app. One start action reads the size, input paths,
 * theme, watermark, audio and output settings from the intent extras. It configures the encoder
 * owned by a new ExportThread, starts that thread and blocks until the thread's handler exists.
 * Another action posts a stop message to that handler and stops the service. In onProgress, the
 * ScreenEncoder.ProgressListener callback, values below 100 are forwarded to a UI handler; at 100
 * a successful export is copied from the cache file to its target, stored in SlideshowDatabase and
 * announced by an event, while a failed one has its cache file deleted. ExportHandler runs on the
 * thread's looper, and its stop path makes ExportThread stop the encoder, stop the service and
 * quit the loop.
 */
package com.media.bstech.slideshow.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.PreviewActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.Analytics;
import app.core.AppPrefs;
import app.core.BaseView;
import app.core.ClockSource;
import app.core.LogUtils;
import app.core.MediaUtils;
import app.core.MediaUtils2;
import app.core.Music;
import app.core.ScreenEncoder;
import app.core.SlideshowDatabase;
import app.core.TrackBuilder;
import app.core.TransitionRenderer;
import app.core.VideoItem;

/**
 * Serves as both the started service and the progress listener. onBind returns no binder, so
 * clients reach it only through start intents.
 */
public class ExportSlideshowService extends Service implements ScreenEncoder.ProgressListener {
    /**
     * Shared character table from which the class cuts its string constants and intent keys. Each
     * decodeChars call passes a start offset, a key and a second number, and takes the table
     * through getEncodedChars.
     */
    private static final short[] encodedChars = {3089, 3101, 3103, 3164, 3082, 3072, 3095, 3100, 3094, 3095, 3072, 3164, 3123,
            3121, 3110, 3131, 3133, 3132, 3117, 3105, 3110, 3123, 3104, 3110, 3117, 3127, 3132, 3121, 3133, 3126, 3127,
            3146, 3142, 3140, 3079, 3153, 3163, 3148, 3143, 3149, 3148, 3163, 3079, 3176, 3178, 3197, 3168, 3174, 3175,
            3190, 3194, 3197, 3174, 3193, 3190, 3180, 3175, 3178, 3174, 3181, 3180, 2050, 2109, 2104, 2101, 2100, 2082,
            2105, 2110, 2086, 2068, 2089, 2081, 2110, 2083, 2085, 1293, 1298, 1311, 1310, 1300, 1316, 1299, 1310, 1298,
            1308, 1299, 1295, 2230, 2208, 2227, 2228, 2214, 2189, 2235, 2230, 2124, 2131, 2142, 2143, 2133, 2149, 2136,
            2134, 2143, 2132, 2142, 2149, 2122, 2139, 2126, 2130, 1242, 1240, 1217, 1256, 1223, 1238, 1219, 1247, 3109,
            3111, 3134, 3095, 3130, 3117, 3128, 3117, 3113, 3132, 2336, 2367, 2354, 2355, 2361, 2313, 2338, 2367, 2338,
            2362, 2355, 2006, 1993, 1988, 1989, 1999, 2047, 2000, 1985, 2004, 1992, 1741, 1746, 1759, 1758, 1748, 1764,
            1740, 1746, 1759, 1743, 1747, 2573, 537, 543, 524, 515, 542, 516, 537, 516, 514, 515, 562, 537, 516, 512,
            520, 562, 541, 520, 543, 526, 520, 515, 537, 780, 782, 793, 778, 789, 793, 779, 803, 778, 789, 792, 793,
            787, 803, 779, 789, 792, 776, 788, 1344, 1353, 1371, 1399, 1375, 1353, 1372, 1357, 1370, 1349, 1353, 1370,
            1347, 2464, 2484, 2471, 2475, 2467, 2457, 2484, 2467, 2485, 2457, 2479, 2466, 2399, 2396, 2398, 2390, 2394,
            2383, 2386, 2376, 2387, 2393, 2402, 2388, 2384, 2396, 2394, 2392, 2402, 2381, 2396, 2377, 2389, 1011, 992,
            997, 1000, 1012, 1010, 990, 995, 1005, 1012, 1011, 2827, 2842, 2834, 2831, 2835, 2846, 2827, 2842, 2848,
            2828, 2828, 2848, 2842, 2823, 2831, 2832, 2829, 2827, 2838, 2833, 2840, 3128, 3111, 3114, 3115, 3105, 3089,
            3112, 3132, 3119, 3107, 3115, 3089, 3115, 3126, 3134, 3105, 3132, 3130, 3111, 3104, 3113, 1535, 1504, 1509,
            1512, 1513, 1535, 1508, 1507, 1531, 1491, 1513, 1524, 1532, 1507, 1534, 1528, 1509, 1506, 1515, 2037, 2039,
            2016, 2019, 2010, 2035, 2028, 2017, 2016, 2026, 2010, 2016, 2045, 2037, 2026, 2039, 2033, 2010, 2037, 2020,
            2033, 2029, 3043, 3061, 3046, 3041, 3059, 3032, 3057, 3054, 3043, 3042, 3048, 2985, 3050, 3063, 2995, 2636,
            2637, 2663, 2630, 2640, 2647, 2641, 2636, 2650, 2585, 2563, 2662, 2651, 2643, 2636, 2641, 2647, 2672, 2639,
            2634, 2631, 2630, 2640, 2635, 2636, 2644, 2672, 2630, 2641, 2645, 2634, 2624, 2630, 2563, 2578, 2181, 2180,
            2233, 2206, 2187, 2200, 2206, 2217, 2181, 2183, 2183, 2187, 2180, 2190, 2256, 2250, 2187, 2185, 2206, 2179,
            2181, 2180, 2250, 2263, 2250, 785, 797, 799, 860, 778, 768, 791, 796, 790, 791, 768, 860, 819, 817, 806,
            827, 829, 828, 813, 801, 806, 819, 800, 806, 813, 823, 828, 817, 829, 822, 823, 1851, 1847, 1845, 1910,
            1824, 1834, 1853, 1846, 1852, 1853, 1834, 1910, 1817, 1819, 1804, 1809, 1815, 1814, 1799, 1803, 1804, 1815,
            1800, 1799, 1821, 1814, 1819, 1815, 1820, 1821};

    /**
     * These constants are computed during static initialisation, so the decoder classes and
     * getEncodedChars must be usable before any other member of this class is touched.
     */
    public static final String outputDirName = StringDecoder.decodeChars(getEncodedChars(), 0,
            StringDecoder.KEY_A ^ 0xfffffdde, 3186);
    public static final String outputFileName = MediaViewHelper.decodeChars(getEncodedChars(), 31,
            StringDecoder.KEY_A ^ 0xfffffddf, 3113);
    private static final String prefKey = StringDecoder.decodeChars(getEncodedChars(), 61,
            MediaViewHelper.KEY_B ^ 0x3b3, 2129);
    /**
     * Read through getLogTag and, from the nested classes, through getLogTagValue.
     */
    private static final String logTag = AndroidHelper.getClassTag(ExportSlideshowService.class);

    /**
     * Public and static, so they outlive any single service instance. onProgress sets exporting
     * true on each step below 100 and false at 100, and onDestroy clears both flags.
     */
    public static boolean exporting = false;
    /**
     * Filled from an intent extra in handleIntent and reset to 0 in onDestroy; no method of this
     * class reads it back.
     */
    public static int startOffset = 0;

    /**
     * Describes the finished video for the database. handleIntent creates it; its path is the copy
     * target, and onProgress fills in duration before insertExport.
     */
    private VideoItem config;
    /**
     * File inside the temp directory that the thread records into; on success onProgress copies it
     * to config.path.
     */
    private String cacheDirPath;
    /**
     * Replaced on each handled start action and null before the first one, which is why the stop
     * path and onProgress test it for null.
     */
    private ExportThread exportThread = null;
    /**
     * Set when an export completes successfully or a stop is requested. It prevents a second stop
     * message to the same thread.
     */
    private boolean finished = false;
    /**
     * Set only by the stop action. onProgress checks it so that a completed export does not send a
     * second stop after the one the action already sent.
     */
    private boolean stopRequested = false;

    public ExportSlideshowService() {
        if (AndroidHelper.getMode() >= 0) {
            String msg = MediaViewHelper.decodeText("CAB3Ww0aIY");
            System.out.println(msg);
        }
    }

    /**
     * No binding is offered; onStartCommand is the only way to drive the service.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Prepares the temp directory and cache path before any start command arrives, because
     * handleIntent hands cacheDirPath to the thread.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Creates the temp directory when it is absent so that the recording file has a parent
        // directory.
        File tempDir = new File(getTempDir(ConfigFlagE.getAppContext(this)));
        if (!ConfigFlagC.fileExists(tempDir)) {
            ConfigFlagC.mkdirs(tempDir);
        }

        // cacheDirPath is the temp directory, then the separator from
        // ConfigFlagE.getPathSeparator, then a decoded file name taken from offset 345.
        StringBuilder builder = new StringBuilder();
        ViewUtils.appendText(builder, getTempDir(ConfigFlagE.getAppContext(this)));
        ViewUtils.appendText(builder, ConfigFlagE.getPathSeparator());
        ViewUtils.appendText(builder, MediaViewHelper.decodeChars(getEncodedChars(), 345, ConfigFlagC.KEY_D ^ 0xfffffeb8, 2951));
        this.cacheDirPath = ConfigFlagE.buildString(builder);
        if (ViewUtils.getMode() >= 0) {
            Double d = Double.valueOf(ConfigFlagC.decodeText("Kw6C7tyKoNqgYGhgpoA"));
            System.out.println(d);
        }
    }

    /**
     * Clears the public static flags so that the next service instance starts with no export in
     * progress and an offset of zero.
     */
    @Override
    public void onDestroy() {
        getLogTag();
        ConfigFlagE.decodeChars(getEncodedChars(), 360, AndroidHelper.KEY_C ^ 0x3e6, 2595);
        exporting = false;
        startOffset = 0;
        super.onDestroy();
        if (ConfigFlagC.getMode() <= 0) {
            String s = StringDecoder.decodeText("3T6tBxpAvuelYk4uuI2Z6jB");
            System.out.println(s);
        }
    }

    /**
     * A null intent or a null action does nothing. The return code is derived from
     * ConfigFlagE.KEY_E and is the same on every path.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && MediaViewHelper.getAction(intent) != null) {
            String action = MediaViewHelper.getAction(intent);
            getLogTag();
            StringBuilder builder = new StringBuilder();
            ViewUtils.appendText(builder, AndroidHelper.decodeChars(getEncodedChars(), 395, ConfigFlagC.KEY_D ^ 0xfffffeae, 2282));
            ViewUtils.appendText(builder, action);
            ConfigFlagE.buildString(builder);
            AndroidHelper.logIntent(action);
            // The first decoded action selects a start and runs handleIntent. Otherwise the second
            // decoded action selects a stop, and any other action is ignored.
            if (!AndroidHelper.equalsText(action, ConfigFlagE.decodeChars(getEncodedChars(), 420, StringDecoder.KEY_A ^ 0xfffffdde, 882))) {
                if (AndroidHelper.equalsText(action, StringDecoder.decodeChars(getEncodedChars(), 451, AndroidHelper.KEY_C ^ 0x3db, 1880))) {
                    ExportThread thread = getExportThread(this);
                    // The stop message is sent only to a thread that exists and whose export has
                    // not already completed. Both flags are then set so that onProgress does not
                    // send the same message a second time.
                    if (thread != null && !isFinished(this)) {
                        sendStopMessage(getExportHandler(thread));
                        this.stopRequested = true;
                        this.finished = true;
                    }

                    // Runs whether or not a stop message was sent, so a stop action also ends a
                    // service that has no thread or whose export has already completed.
                    ViewUtils.stopService(this);
                }
            } else {
                // handleIntent runs synchronously here, so onStartCommand returns only after the
                // export thread has signalled that it is ready.
                callHandleIntent(this, intent);
            }
        }

        return ConfigFlagE.KEY_E ^ 0xfffffd3a;
    }

    /**
     * Builds a new ExportThread and VideoItem from the intent, configures the thread's encoder and
     * starts the thread. Apart from resetting finished and reading two values, nothing happens
     * unless the ClockSource instance reports a positive count.
     */
    private void handleIntent(Intent intent) {
        // Reset first, so that a stop action arriving after a new start is not blocked by the
        // previous export's completion.
        this.finished = false;
        int quality = readPrefInt(this);
        int height = AndroidHelper.getIntExtra(intent, ConfigFlagC.decodeChars(getEncodedChars(), 76, MediaViewHelper.KEY_B ^ 0x3b0, 1403), StringDecoder.KEY_A ^ 0xffffff11);
        if (getClockTicks(getClockSource()) > 0) {
            startOffset = AndroidHelper.getIntExtra(intent, ConfigFlagC.decodeChars(getEncodedChars(), 88, ConfigFlagC.KEY_D ^ 0xfffffebf, 2258), 0);
            String firstPath = ConfigFlagE.getStringExtra(intent, MediaViewHelper.decodeChars(getEncodedChars(), 96, AndroidHelper.KEY_C ^ 0x3d5, 2106));
            String secondPath = ConfigFlagE.getStringExtra(intent, AndroidHelper.decodeChars(getEncodedChars(), 112, MediaViewHelper.KEY_B ^ 0x3b4, 1207));
            // The ScreenEncoder is built inside the ExportThread constructor from both paths and
            // the boolean extra; either path may be null.
            this.exportThread = new ExportThread(this, quality, firstPath, secondPath, MediaViewHelper.getBooleanExtra(intent, MediaViewHelper.decodeChars(getEncodedChars(), 120, MediaViewHelper.KEY_B ^ 0x3b6, 3144), false));
            this.config = new VideoItem();
            this.config.title = ConfigFlagE.getStringExtra(intent, MediaViewHelper.decodeChars(getEncodedChars(), 130, StringDecoder.KEY_A ^ 0xfffffdca, 2390));
            getConfig(this).path = ConfigFlagE.getStringExtra(intent, ConfigFlagE.decodeChars(getEncodedChars(), 141, AndroidHelper.KEY_C ^ 0x3cf, 1952));
            // The row's creation time.
            getConfig(this).createdAt = ViewUtils.generateName();
            ExportThread thread = getExportThread(this);
            // The width and height set here replace the thread's field defaults of 1280 and 720.
            thread.width = AndroidHelper.getIntExtra(intent, AndroidHelper.decodeChars(getEncodedChars(), 151, StringDecoder.KEY_A ^ 0xfffffdca, 1723), MediaViewHelper.KEY_B ^ 0x6bc);
            getExportThread(this).height = height;
            VideoItem currentConfig = getConfig(this);
            StringBuilder builder = new StringBuilder();
            AndroidHelper.appendInt(builder, getWidth(getExportThread(this)));
            ViewUtils.appendText(builder, ConfigFlagC.decodeChars(getEncodedChars(), 162, 1, 2677));
            AndroidHelper.appendInt(builder, getHeight(getExportThread(this)));
            // resolution is the width, a decoded separator and the height, in that order. With
            // 1280 and 720 it starts with 1280 and ends with 720.
            currentConfig.resolution = ConfigFlagE.buildString(builder);
            ExportThread settings = getExportThread(this);
            settings.cacheDir = getCacheDirPath(this);
            // Fixed video settings of 50,000,000 for the bitrate and 30 for the frame rate. Both
            // reach the encoder later through configureEncoder.
            settings.bitrate = 50000000;
            settings.frameRate = 30;
            // The scale ratio is applied only when a second path was given, and defaults to 0.5
            // when the extra is missing.
            if (secondPath != null) {
                setScaleRatio(getMuxerOf(settings), ConfigFlagE.getFloatExtra(intent, ConfigFlagC.decodeChars(getEncodedChars(), 163, AndroidHelper.KEY_C ^ 0x3d2, 621), 0.5F));
            }

            setReferenceWidth(getMuxerOf(getExportThread(this)), AndroidHelper.getIntExtra(intent, StringDecoder.decodeChars(getEncodedChars(), 186, AndroidHelper.KEY_C ^ 0x3d6, 892), MediaViewHelper.KEY_B ^ 0x784));
            setShowWatermark(getMuxerOf(getExportThread(this)), MediaViewHelper.getBooleanExtra(intent, StringDecoder.decodeChars(getEncodedChars(), 205, AndroidHelper.KEY_C ^ 0x3c8, 1320), true));
            setVideoSize(getMuxerOf(getExportThread(this)), getWidth(getExportThread(this)), getHeight(getExportThread(this)));
            int themeIndex = AndroidHelper.getIntExtra(intent, ConfigFlagE.decodeChars(getEncodedChars(), 218, ConfigFlagC.KEY_D ^ 0xfffffebb, 2502), 0);
            setThemeIndex(getMuxerOf(getExportThread(this)), themeIndex);
            // A stored audio bitrate below 96 is replaced by 128, so 64 becomes 128 while 192
            // stays 192. The result is multiplied by bitrateUnit before it reaches the encoder.
            int audioBitratePref = getDeviceSize(this);
            int audioBitrate = audioBitratePref < 96 ? 128 : audioBitratePref;
            int bitrateUnit = StringDecoder.KEY_A ^ 0xfffffe29;
            // Takes the TrackBuilder singleton's segment list and scans it for the highest audio
            // sample rate among the segment files. An empty list leaves the maximum at 0.
            List segments = getSegmentList(getTrackBuilder());
            Iterator iterator = MediaViewHelper.iterator(segments);
            int maxSampleRate = 0;

            while (AndroidHelper.hasNext(iterator)) {
                Music segment = (Music) ConfigFlagE.nextItem(iterator);
                int sampleRate = getAudioSampleRate(getSegmentPath(segment));
                if (sampleRate > maxSampleRate) {
                    maxSampleRate = sampleRate;
                }
            }

            // Rates of 96000 and above are lowered to 44100, and lower rates are kept. Segments at
            // 44100 and 48000 give 48000, a segment at 96000 gives 44100, and an empty list passes
            // 0 through.
            int outputSampleRate = maxSampleRate >= 96000 ? 44100 : maxSampleRate;
            configureEncoder(getMuxerOf(getExportThread(this)), getBitrate(getExportThread(this)), getFrameRate(getExportThread(this)), bitrateUnit * audioBitrate, outputSampleRate);
            setSegments(getMuxerOf(getExportThread(this)), segments);
            String outputPathExtra = ConfigFlagE.getStringExtra(intent, AndroidHelper.decodeChars(getEncodedChars(), 230, ConfigFlagC.KEY_D ^ 0xfffffea2, 2365));
            int outputValue = AndroidHelper.getIntExtra(intent, StringDecoder.decodeChars(getEncodedChars(), 251, MediaViewHelper.KEY_B ^ 0x3b7, 897), AndroidHelper.KEY_C ^ 0x3dc);
            setOutputConfig(getMuxerOf(getExportThread(this)), outputPathExtra, outputValue);
            // Starts the thread. Its run method prepares the looper and the handler, then begins
            // recording into cacheDir.
            ConfigFlagE.startExport(getExportThread(this));
            // Must follow startExport and come before anything asks the thread for its handler.
            // Otherwise getExportHandler could return null and sendStopMessage would fail on the
            // cast call.
            waitUntilReady(getExportThread(this));
            // Logs one analytics event chosen by which input paths exist. The second path takes
            // precedence over the first, and a third event is used when both are null.
            if (secondPath != null) {
                trackEvent(ConfigFlagC.decodeChars(getEncodedChars(), 262, MediaViewHelper.KEY_B ^ 0x3a9, 2943));
            } else if (firstPath != null) {
                trackEvent(MediaViewHelper.decodeChars(getEncodedChars(), 283, AndroidHelper.KEY_C ^ 0x3d0, 3150));
            } else {
                trackEvent(StringDecoder.decodeChars(getEncodedChars(), 304, AndroidHelper.KEY_C ^ 0x3d6, 1420));
            }

            if (MediaViewHelper.getMode() >= 0) {
                double parsed = Double.parseDouble(ConfigFlagC.decodeText("EeXwZ3lVqTR04gkj59xahMx"));
                System.out.println(parsed);
            }
        }
    }

    @Override
    public void onProgress(int progress, boolean success) {
        // Any value of 100 or more is final, so the success flag decides between publishing the
        // file and deleting the partial recording.
        if (progress >= 100) {
            exporting = false;
            if (success) {
                // Setting finished first means that a stop action arriving while the file is being
                // published does not message the thread.
                finished = true;
                File outputFile = new File(getOutputPath(getConfig(this)));
                // Copies the recording from cacheDirPath to the config path. This must come before
                // readDuration, which measures the copied file, and before the row is inserted, so
                // that the stored row carries the duration.
                ViewUtils.copyFile(new File(getCacheDirPath(this)), outputFile);
                // progress message for the UI handler
                Message message = new Message();
                message.what = 10;
                message.arg1 = progress;
                VideoItem exportConfig = getConfig(this);
                exportConfig.duration = readDuration(getOutputPath(exportConfig));
                insertExport(getDatabase(this), this, getConfig(this));
                // The progress handler can be null when nothing is listening; the message is then
                // dropped and the remaining steps still run.
                Handler handler = AndroidHelper.getProgressHandler();
                if (handler != null) {
                    ConfigFlagC.sendMessage(handler, message);
                }
                // Stores a null string under a decoded preference key.
                savePref(this, ConfigFlagE.decodeChars(getEncodedChars(), 323, ConfigFlagE.KEY_E ^ 0xfffffd2e, 1925), null);
                // Marks the project's draft as exported.
                trimDatabase(getDatabase(this), ConfigFlagE.getHistoryLimit());
                // Clears the preview screen's static flag before the export event is posted, so
                // listeners see the export as over.
                PreviewActivity.isExporting = false;
                ConfigFlagE.postEvent(ViewUtils.createExportEvent());
            } else {
                // On failure the partial recording at the thread's outputFile is deleted.
                // outputFile stays null if run never got as far as creating it.
                ExportThread thread = getExportThread(this);
                if (thread != null) {
                    File file = getOutputFile(thread);
                    if (file != null) {
                        ConfigFlagE.deleteFile(file);
                    }
                }
            }
            // Both outcomes then ask the thread to clean up, unless the stop action has already
            // sent that message. The cleanup also stops this service.
            ExportThread thread = getExportThread(this);
            if (thread != null && !isStopRequested(this)) {
                sendStopMessage(getExportHandler(thread));
            }
        } else {
            // Set on every step below 100, so exporting stays true for the whole run and becomes
            // false once 100 arrives.
            exporting = true;
            Message message = new Message();
            message.what = 10;
            message.arg1 = progress;
            Handler handler = AndroidHelper.getProgressHandler();
            if (handler != null) {
                ConfigFlagC.sendMessage(handler, message);
            }
        }
    }

    /**
     * Package-level entry point that the nested classes use to reach getLogTag.
     */
    static String getLogTagValue() {
        return getLogTag();
    }

    /**
     * Inserts the VideoItem through SlideshowDatabase.insertVideo and returns that call's result
     * only when MediaViewHelper.getMode() is negative. Otherwise it returns 0 without writing
     * anything.
     */
    public static long insertExport(Object database, Object context, Object exportConfig) {
        return MediaViewHelper.getMode() < 0 ? ((SlideshowDatabase) database).insertVideo((Context) context, (VideoItem) exportConfig) : 0L;
    }

    public static void trackEvent(Object event) {
        if (StringDecoder.getMode() < 0) {
            Analytics.logEvent((String) event);
        }
        if (ViewUtils.getMode() >= 0) {
            String s = ViewUtils.decodeText("EFnLb");
            System.out.println(s);
        }
    }

    /**
     * Like the other static helpers below, this casts its Object arguments and acts only when the
     * named getMode() check passes. When the check fails it returns 0, false or null.
     */
    public static int getClockTicks(Object clock) {
        return StringDecoder.getMode() < 0 ? ((ClockSource) clock).count() : 0;
    }

    public static String getTempDir(Object context) {
        return ConfigFlagE.getMode() < 0 ? MediaUtils.getTempDirectory((Context) context) : null;
    }

    public static int getFrameRate(Object thread) {
        return ConfigFlagC.getMode() > 0 ? ((ExportThread) thread).frameRate : 0;
    }

    /**
     * Needs a non-null handler. In handleIntent, waitUntilReady does not return until run has
     * created the thread's handler.
     */
    public static void sendStopMessage(Object handler) {
        if (ConfigFlagC.getMode() >= 0) {
            ((ExportHandler) handler).sendStop();
        }
    }

    public static ClockSource getClockSource() {
        return StringDecoder.getMode() < 0 ? ClockSource.getInstance() : null;
    }

    /**
     * Reads the sample rate of one audio file through MediaUtils2; handleIntent takes the maximum
     * of these over all segments.
     */
    public static int getAudioSampleRate(Object path) {
        return ConfigFlagE.getMode() < 0 ? MediaUtils2.getAudioSampleRate((String) path) : 0;
    }

    public static String getLogTag() {
        return AndroidHelper.getMode() <= 0 ? logTag : null;
    }

    public static BaseView getMuxerOf(Object thread) {
        return MediaViewHelper.getMode() < 0 ? ExportThread.getMuxer((ExportThread) thread) : null;
    }

    /**
     * Returns the stored audio bitrate preference from AppPrefs, which handleIntent raises to 128
     * when it is below 96.
     */
    public static int getDeviceSize(Object context) {
        return StringDecoder.getMode() < 0 ? AppPrefs.getAudioBitrate((Context) context) : 0;
    }

    public static TrackBuilder getTrackBuilder() {
        return StringDecoder.getMode() < 0 ? TrackBuilder.getInstance() : null;
    }

    public static void setReferenceWidth(Object renderer, int width) {
        if (StringDecoder.getMode() <= 0) {
            ((TransitionRenderer) renderer).setReferenceWidth(width);
        }
    }

    public static void setSegments(Object muxer, Object segments) {
        if (StringDecoder.getMode() < 0) {
            ((ScreenEncoder) muxer).setSegments((List) segments);
        }
    }

    public static void waitUntilReady(Object thread) {
        if (ConfigFlagE.getMode() < 0) {
            ((ExportThread) thread).waitUntilReady();
        }
    }

    /**
     * Returns the thread's volatile handler, which is null until run has created it.
     */
    public static ExportHandler getExportHandler(Object thread) {
        return ConfigFlagC.getMode() > 0 ? ((ExportThread) thread).getHandler() : null;
    }

    public static void setThemeIndex(Object renderer, int index) {
        if (ConfigFlagC.getMode() >= 0) {
            ((TransitionRenderer) renderer).setThemeIndex(index);
        }
    }

    public static void setOutputConfig(Object renderer, Object path, int value) {
        if (MediaViewHelper.getMode() < 0) {
            ((TransitionRenderer) renderer).setOutputConfig((String) path, value);
        }
    }

    public static int getHeight(Object thread) {
        return StringDecoder.getMode() < 0 ? ((ExportThread) thread).height : 0;
    }

    public static SlideshowDatabase getDatabase(Object context) {
        return AndroidHelper.getMode() <= 0 ? SlideshowDatabase.getInstance((Context) context) : null;
    }

    public static boolean isFinished(Object service) {
        return StringDecoder.getMode() <= 0 ? ((ExportSlideshowService) service).finished : false;
    }

    public static int getWidth(Object thread) {
        return ConfigFlagC.getMode() >= 0 ? ((ExportThread) thread).width : 0;
    }

    public static void configureEncoder(Object muxer, int bitrate, int frameRate, int audioBitrate, int sampleRate) {
        if (MediaViewHelper.getMode() <= 0) {
            ((ScreenEncoder) muxer).setEncodingParams(bitrate, frameRate, audioBitrate, sampleRate);
        }
        if (ConfigFlagE.getMode() >= 0) {
            Long l = Long.decode(AndroidHelper.decodeText("T43e"));
            System.out.println(l);
        }
    }

    public static ExportThread getExportThread(Object service) {
        return ConfigFlagC.getMode() > 0 ? ((ExportSlideshowService) service).exportThread : null;
    }

    public static File getOutputFile(Object thread) {
        return MediaViewHelper.getMode() <= 0 ? ((ExportThread) thread).outputFile : null;
    }

    public static String getCacheDirPath(Object service) {
        return ConfigFlagC.getMode() >= 0 ? ((ExportSlideshowService) service).cacheDirPath : null;
    }

    public static VideoItem getConfig(Object service) {
        return ConfigFlagC.getMode() >= 0 ? ((ExportSlideshowService) service).config : null;
    }

    /**
     * The only route from onStartCommand to handleIntent.
     */
    public static void callHandleIntent(Object service, Object intent) {
        if (AndroidHelper.getMode() < 0) {
            ((ExportSlideshowService) service).handleIntent((Intent) intent);
        }
    }

    public static List getSegmentList(Object builder) {
        return AndroidHelper.getMode() < 0 ? ((TrackBuilder) builder).getSegments() : null;
    }

    /**
     * Calls SlideshowDatabase.markExported with the limit from ConfigFlagE.getHistoryLimit and
     * returns that call's int result.
     */
    public static int trimDatabase(Object database, int limit) {
        return ConfigFlagE.getMode() < 0 ? ((SlideshowDatabase) database).markExported(limit) : 0;
    }

    public static void setShowWatermark(Object renderer, boolean show) {
        if (ConfigFlagC.getMode() > 0) {
            ((TransitionRenderer) renderer).setShowWatermark(show);
        }
        if (ViewUtils.getMode() >= 0) {
            Integer integer = Integer.valueOf(ViewUtils.decodeText("Jq"));
            System.out.println(integer);
        }
    }

    public static int getBitrate(Object thread) {
        return ConfigFlagC.getMode() >= 0 ? ((ExportThread) thread).bitrate : 0;
    }

    /**
     * Reads the AppPrefs encoder setting, which handleIntent passes to the ExportThread
     * constructor as quality.
     */
    public static int readPrefInt(Object context) {
        return ConfigFlagC.getMode() > 0 ? AppPrefs.getEncoder((Context) context) : 0;
    }

    public static boolean isStopRequested(Object service) {
        return ConfigFlagE.getMode() < 0 ? ((ExportSlideshowService) service).stopRequested : false;
    }

    public static String getOutputPath(Object exportConfig) {
        return ConfigFlagE.getMode() <= 0 ? ((VideoItem) exportConfig).path : null;
    }

    /**
     * Reads the duration of the video at the given path through MediaUtils; onProgress calls it
     * after the copy.
     */
    public static int readDuration(Object path) {
        return AndroidHelper.getMode() <= 0 ? MediaUtils.getVideoDuration((String) path) : 0;
    }

    public static void setScaleRatio(Object renderer, float ratio) {
        if (ConfigFlagC.getMode() > 0) {
            ((TransitionRenderer) renderer).setScaleRatio(ratio);
        }
        if (AndroidHelper.getMode() >= 0) {
            String s = ConfigFlagE.decodeText("pIke0YrcmZSGjyW2");
            System.out.println(s);
        }
    }

    public static void setVideoSize(Object muxer, int width, int height) {
        if (StringDecoder.getMode() <= 0) {
            ((BaseView) muxer).setVideoSize(width, height);
        }
    }

    public static void savePref(Object context, Object key, Object value) {
        if (ConfigFlagE.getMode() < 0) {
            AppPrefs.putString((Context) context, (String) key, (String) value);
        }
    }

    /**
     * Hands out the shared table; each decodeChars call in the outer class obtains it here.
     */
    public static short[] getEncodedChars() {
        return AndroidHelper.getMode() <= 0 ? encodedChars : null;
    }

    /**
     * Audio file path of one Music segment, read by the sample-rate scan in handleIntent.
     */
    public static String getSegmentPath(Object segment) {
        return ConfigFlagC.getMode() > 0 ? ((Music) segment).path : null;
    }

    /**
     * Owns the encoder and a looper thread. The service writes the public fields before start and
     * then waits for the handler. After that the handler's messages are the only link between
     * them, and cleanup ends the loop.
     */
    private static class ExportThread extends Thread {
        private static final short[] EXPORT_LOG_SEG1 = {1897, 1906, 1903, 1902, 1918, 1909, 1901, 1908};
        /**
         * Written by handleIntent before start(). Thread.start makes these writes visible to run
         * on the new thread.
         */
        int bitrate;
        int frameRate;
        String cacheDir;
        /**
         * Volatile because run writes it on this thread while the service thread reads it through
         * getExportHandler.
         */
        private volatile ExportHandler handler;
        /**
         * Guards ready; waitUntilReady and run synchronise on this object.
         */
        private final Object lock = new Object();
        private boolean ready = false;
        int width = 1280;
        int height = 720;
        /**
         * Set in run to the cacheDir file; onProgress deletes it when the export fails.
         */
        File outputFile = null;
        private final Context context;
        private final BaseView muxer;

        ExportThread(Context context, int quality, String firstPath, String secondPath, boolean optionEnabled) {
            this.context = context;
            // The encoder exists from construction, so the service can configure it before the
            // thread starts.
            muxer = new ScreenEncoder(context, firstPath, secondPath, optionEnabled);
            if (MediaViewHelper.getMode() >= 0) {
                String s = ConfigFlagE.decodeText("RtRPL0yBDceyd6kMnxDfXxWih");
                System.out.println(s);
            }
        }

        static void requestCleanup(ExportThread thread) {
            callCleanup(thread);
        }

        /**
         * Ends an export on this thread. It logs, stops the encoder, unregisters a listener, stops
         * the owning service and then quits the looper so that run returns. It is reached from a
         * stop message or a timestamp message.
         */
        private void cleanup() {
            String TAG = getServiceLogTag();
            String message = ConfigFlagC.decodeChars(getLogChars(), 0, StringDecoder.KEY_A ^ 0xfffffdc9, 1818);
            logMessage(TAG, message);

            BaseView muxer = fetchMuxer(this);
            cancelRecording(muxer);
            ViewUtils.unregisterListener(ConfigFlagE.getCleanupTarget());
            Context context = getContextOf(this);
            // The service passes itself as the context, so this branch stops
            // ExportSlideshowService.
            if (context instanceof Service) {
                ViewUtils.stopService((Service) context);
            }
            // Quitting comes last, so the loop in run returns after the current message has been
            // handled.
            handler.getLooper().quit();
        }

        static BaseView getMuxer(ExportThread thread) {
            return fetchMuxer(thread);
        }

        public static Context getContextOf(Object thread) {
            return ConfigFlagC.getMode() >= 0 ? ((ExportThread) thread).context : null;
        }

        public static void logMessage(Object tag, Object message) {
            if (ConfigFlagC.getMode() >= 0) {
                LogUtils.log((String) tag, (String) message);
            }
        }

        public static String getSlideshowDirPath() {
            return ConfigFlagE.getMode() <= 0 ? MediaUtils.getSlideshowDirectory() : null;
        }

        public static String getCacheDir(Object thread) {
            return MediaViewHelper.getMode() <= 0 ? ((ExportThread) thread).cacheDir : null;
        }

        public static String getServiceLogTag() {
            return AndroidHelper.getMode() <= 0 ? ExportSlideshowService.getLogTagValue() : null;
        }

        public static Object getLock(Object thread) {
            return StringDecoder.getMode() <= 0 ? ((ExportThread) thread).lock : null;
        }

        public static short[] getLogChars() {
            return StringDecoder.getMode() < 0 ? EXPORT_LOG_SEG1 : null;
        }

        public static BaseView fetchMuxer(Object thread) {
            return MediaViewHelper.getMode() < 0 ? ((ExportThread) thread).muxer : null;
        }

        public static void startRecording(Object muxer, Object path) {
            if (ConfigFlagC.getMode() >= 0) {
                ((ScreenEncoder) muxer).start((String) path);
            }
        }

        public static void callCleanup(Object thread) {
            if (StringDecoder.getMode() < 0) {
                ((ExportThread) thread).cleanup();
            }
        }

        public static ExportHandler getHandlerOf(Object thread) {
            return MediaViewHelper.getMode() < 0 ? ((ExportThread) thread).handler : null;
        }

        public static void cancelRecording(Object muxer) {
            if (ConfigFlagE.getMode() <= 0) {
                ((ScreenEncoder) muxer).stop();
            }
        }

        public static boolean isReady(Object thread) {
            return MediaViewHelper.getMode() <= 0 ? ((ExportThread) thread).ready : false;
        }

        /**
         * Blocks the caller until run has set ready. The loop re-checks ready after every wake-up,
         * and an interrupt is swallowed, so the wait simply continues.
         */
        void waitUntilReady() {
            synchronized (getLock(this)) {
                while (!isReady(this)) {
                    try {
                        AndroidHelper.waitOn(getLock(this));
                    } catch (InterruptedException e) {
                        // keep waiting until the thread is ready
                    }
                }
            }
        }

        ExportHandler getHandler() {
            return getHandlerOf(this);
        }

        /**
         * The order of steps matters. The looper must be prepared before the handler is built,
         * because a Handler created without an explicit looper binds to the current thread's
         * looper. ready is signalled before recording starts, so handleIntent returns promptly.
         */
        @Override
        public void run() {
            AndroidHelper.prepareLooper();
            handler = new ExportHandler(this);
            synchronized (getLock(this)) {
                // Setting ready and notifying while holding the lock means a waiter that has just
                // found ready false cannot miss the signal.
                ready = true;
                ViewUtils.notifyLock(getLock(this));
            }
            // Creates the slideshow directory if it is missing, before recording starts.
            File dir = new File(getSlideshowDirPath());
            if (!ConfigFlagC.fileExists(dir)) {
                ConfigFlagC.mkdirs(dir);
            }
            // The recording goes to the service's cache path; on success onProgress copies it to
            // the final location.
            File file = outputFile = new File(getCacheDir(this));
            startRecording(fetchMuxer(this), ConfigFlagC.getAbsolutePath(file));
            // Blocks here handling messages until cleanup quits the looper.
            MediaViewHelper.loop();
        }

        /**
         * A timestamp message ends the export the same way a stop message does.
         */
        void onFrameTimestamp(long timestamp) {
            callCleanup(this);
        }
    }

    /**
     * Runs on the export thread's looper and turns messages into calls on the thread. It reaches
     * the thread through a WeakReference and logs and drops a message when the thread object is
     * gone.
     */
    private static class ExportHandler extends Handler {
        private static final int MSG_UPDATE = 0;
        private static final int MSG_STOP = 5;
        private static final int MSG_TIMESTAMP = 2;
        private static final int MSG_SIZE = 1;
        private static final short[] HANDLER_LOG_SEG1 = {2146, 2133, 2142, 2132, 2133, 2114, 2168, 2129, 2142, 2132, 2140, 2133,
                2114, 2078, 2136, 2129, 2142, 2132, 2140, 2133, 2173, 2133, 2115, 2115, 2129, 2135, 2133, 2058, 2064,
                2119, 2133, 2129, 2139, 2064, 2114, 2133, 2134, 2064, 2137, 2115, 2064, 2142, 2117, 2140, 2140, 763,
                736, 741, 736, 737, 761, 736, 686, 739, 747, 765, 765, 751, 745, 747, 686};
        /**
         * Weak, so that queued messages do not keep the thread object reachable.
         */
        private final WeakReference<ExportThread> threadRef;

        ExportHandler(ExportThread thread) {
            threadRef = new WeakReference<>(thread);
            if (MediaViewHelper.getMode() >= 0) {
                Long l = Long.decode(ConfigFlagE.decodeText("4RYaRM4PlH"));
                System.out.println(l);
            }
        }

        public static void logHandlerMessage(Object tag, Object message) {
            if (ConfigFlagE.getMode() <= 0) {
                LogUtils.log((String) tag, (String) message);
            }
            if (ConfigFlagC.getMode() <= 0) {
                String s = ViewUtils.decodeText("MGOOLKI3XXJirYKBKr");
                System.out.println(s);
            }
        }

        public static void deliverTimestamp(Object thread, long timestamp) {
            if (StringDecoder.getMode() < 0) {
                ((ExportThread) thread).onFrameTimestamp(timestamp);
            }
        }

        public static void deliverStop(Object thread) {
            if (StringDecoder.getMode() < 0) {
                ExportThread.requestCleanup((ExportThread) thread);
            }
            if (ConfigFlagC.getMode() <= 0) {
                String s = ViewUtils.decodeText("XZOfeRQh72qM2uxs7g2U7q");
                System.out.println(s);
            }
        }

        public static WeakReference getThreadRef(Object handler) {
            return ConfigFlagC.getMode() >= 0 ? ((ExportHandler) handler).threadRef : null;
        }

        public static short[] getHandlerChars() {
            return ConfigFlagC.getMode() >= 0 ? HANDLER_LOG_SEG1 : null;
        }

        public static String getHandlerLogTag() {
            return ConfigFlagC.getMode() > 0 ? ExportSlideshowService.getLogTagValue() : null;
        }

        /**
         * Queues a stop onto the export thread's looper, so cleanup runs on that thread rather
         * than on the caller's.
         */
        void sendStop() {
            ConfigFlagC.sendMessage(this, AndroidHelper.obtainMessage(this, ConfigFlagC.KEY_D ^ 0xfffffeb2));
        }

        @Override
        public void handleMessage(Message message) {
            int what = ConfigFlagE.getWhat(message);
            // A cleared reference means the thread object has been collected; the message is
            // logged and not acted on.
            ExportThread thread = (ExportThread) ConfigFlagE.getReferent(getThreadRef(this));
            if (thread == null) {
                logHandlerMessage(getHandlerLogTag(), ConfigFlagE.decodeChars(getHandlerChars(), 0, ConfigFlagE.KEY_E ^ 0xfffffd15, 2096));
                if (StringDecoder.getMode() >= 0) {
                    Float f = Float.valueOf(ConfigFlagC.decodeText("qIElyoIWU6i"));
                    System.out.println(f);
                }
            } else if (what != MSG_TIMESTAMP) {
                // Any what other than the timestamp and stop codes throws a RuntimeException whose
                // message is a decoded prefix followed by the numeric what.
                if (what != MSG_STOP) {
                    StringBuilder builder = new StringBuilder();
                    ViewUtils.appendText(builder, ConfigFlagC.decodeChars(getHandlerChars(), 45, MediaViewHelper.KEY_B ^ 0x3ac, 654));
                    AndroidHelper.appendInt(builder, what);
                    throw new RuntimeException(ConfigFlagE.buildString(builder));
                }
                deliverStop(thread);
            } else {
                // arg1 carries the high 32 bits, arg2 the low 32 bits
                long high = (long) ViewUtils.getArg1(message) << 32;
                // Masking keeps a negative low half from sign-extending into the high bits. A
                // timestamp of 0x100000002 arrives as arg1 1 and arg2 2 and rebuilds to
                // 4294967298. A low half of 0xFFFFFFFF arrives as -1 but contributes only
                // 4294967295.
                long low = ViewUtils.getArg2(message) & 0xffffffffL;
                deliverTimestamp(thread, high | low);
            }
        }

        public void sendUpdate() {
            ConfigFlagC.sendMessage(this, AndroidHelper.obtainMessage(this, MSG_UPDATE));
            if (ConfigFlagC.getMode() <= 0) {
                Double d = Double.valueOf(AndroidHelper.decodeText("tSykZZCLDA9O2jK8NmrwN"));
                System.out.println(d);
            }
        }

        /**
         * Splits the 64-bit timestamp into arg1, the upper 32 bits from a signed shift, and arg2,
         * the lower 32 bits by truncation; handleMessage joins them again.
         */
        public void sendTimestamp(long timestamp) {
            ConfigFlagC.sendMessage(this,
                    MediaViewHelper.obtainMessage(this, ConfigFlagC.KEY_D ^ 0xfffffeb5, (int) (timestamp >> 32),
                    (int) timestamp));
            if (MediaViewHelper.getMode() >= 0) {
                int parsed = Integer.parseInt(StringDecoder.decodeText("VUuQ7TYH92L5hF9XM2"));
                System.out.println(parsed);
            }
        }

        /**
         * Carries width in arg1 and height in arg2 under MSG_SIZE.
         */
        public void sendSize(int width, int height) {
            ConfigFlagC.sendMessage(this, MediaViewHelper.obtainMessage(this, MSG_SIZE, width, height));
            if (MediaViewHelper.getMode() >= 0) {
                Long l = Long.decode(ViewUtils.decodeText("YzC8EZTUXkPZaNVVjFtIZflcMNod4"));
                System.out.println(l);
            }
        }
    }
}
