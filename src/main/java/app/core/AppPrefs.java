package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * The app's settings in the default SharedPreferences, under the ConfigKeys names. A null context
 * reads the default and writes nothing.
 */
public final class AppPrefs {
    /** Start mode (launch level) chosen on the first run. */
    private static final String KEY_START_MODE = "pref_start_mode";
    /** Export resolutions offered: 1 for the short list. */
    private static final String KEY_VERSION_MODE = "pref_version_mode";
    private static final long ONE_HOUR_MS = 3600000L;

    private AppPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context == null ? defaultValue : prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }

    /** The stored text, or null when nothing is stored under the key. */
    public static String getString(Context context, String key) {
        return context == null ? null : prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return context == null ? defaultValue : prefs(context).getInt(key, defaultValue);
    }

    private static void putInt(Context context, String key, int value) {
        if (context != null) {
            prefs(context).edit().putInt(key, value).apply();
        }
    }

    /** The chosen language code; empty when none was chosen, then the device language applies. */
    public static String getLanguage(Context context) {
        String language = getString(context, ConfigKeys.keyLanguage);
        return language == null ? "" : language;
    }

    public static void setLanguage(Context context, String language) {
        putString(context, ConfigKeys.keyLanguage, language);
    }

    public static int getStartMode(Context context) {
        return getInt(context, KEY_START_MODE, 0);
    }

    public static void setStartMode(Context context, int mode) {
        putInt(context, KEY_START_MODE, mode);
    }

    /** Whether the intro has still to be shown from its first page. */
    public static boolean isIntroPending(Context context) {
        return getBoolean(context, ConfigKeys.prefDisplayIntroScreen, true);
    }

    public static void setIntroPending(Context context, boolean pending) {
        putBoolean(context, ConfigKeys.prefDisplayIntroScreen, pending);
    }

    public static void setPremium(Context context, boolean premium) {
        putBoolean(context, ConfigKeys.prefPremium, premium);
    }

    /** Purchased, or features unlocked by a watched reward ad that has not run out. */
    public static boolean isProUser(Context context) {
        return getBoolean(context, ConfigKeys.prefPremium, false) || isRewardEnabled(context);
    }

    /** Stores when a reward ad was watched: the unlock runs from then. */
    public static void saveAdTime(Context context, long time) {
        if (context != null) {
            prefs(context).edit().putLong(ConfigKeys.prefUnlockFeatureStartTime, time).apply();
        }
    }

    /** Whether the unlock of the last reward ad still runs: AdGate.getRewardCount() hours long. */
    public static boolean isRewardEnabled(Context context) {
        if (context == null) {
            return false;
        }
        long start = prefs(context).getLong(ConfigKeys.prefUnlockFeatureStartTime, 0L);
        long elapsed = System.currentTimeMillis() - start;
        return start > 0L && elapsed >= 0L && elapsed < AdGate.getRewardCount() * ONE_HOUR_MS;
    }

    /** 0 hardware encoder, 1 x264. */
    public static int getEncoder(Context context) {
        return getInt(context, ConfigKeys.prefVideoEncoderType, 0);
    }

    public static void setEncoder(Context context, int encoder) {
        putInt(context, ConfigKeys.prefVideoEncoderType, encoder);
    }

    public static int getVideoBitrate(Context context) {
        return getInt(context, ConfigKeys.prefVideoBitrate, 30);
    }

    public static void setVideoBitrate(Context context, int bitrate) {
        putInt(context, ConfigKeys.prefVideoBitrate, bitrate);
    }

    public static int getFrameRate(Context context) {
        return getInt(context, ConfigKeys.prefVideoFrameRate, 30);
    }

    public static void setFrameRate(Context context, int frameRate) {
        putInt(context, ConfigKeys.prefVideoFrameRate, frameRate);
    }

    public static int getAudioBitrate(Context context) {
        return getInt(context, ConfigKeys.prefAudioBitrate, 128);
    }

    public static void setAudioBitrate(Context context, int bitrate) {
        putInt(context, ConfigKeys.prefAudioBitrate, bitrate);
    }

    /** Transition id given to newly added photos. */
    public static int getDefaultEffect(Context context) {
        return getInt(context, ConfigKeys.transitionEffectId, 0);
    }

    public static void setDefaultEffect(Context context, int transitionId) {
        putInt(context, ConfigKeys.transitionEffectId, transitionId);
    }

    /** Folder exported videos go to; by default the app's movies folder. */
    public static String getOutputPath(Context context) {
        String path = getString(context, ConfigKeys.prefOutputPath);
        if (path == null && context != null) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            path = dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        }
        return path;
    }

    public static void setOutputPath(Context context, String path) {
        putString(context, ConfigKeys.prefOutputPath, path);
    }

    /** x264 preset name of the export. */
    public static String getVideoPreset(Context context) {
        String preset = getString(context, ConfigKeys.prefVideoPreset);
        return preset == null ? "medium" : preset;
    }

    public static void setVideoPreset(Context context, String preset) {
        putString(context, ConfigKeys.prefVideoPreset, preset);
    }

    /** Length of the transition between two slides, in ms. */
    public static int getTransitionDuration(Context context) {
        return getInt(context, ConfigKeys.prefTransitionDuration, 1000);
    }

    public static void setTransitionDuration(Context context, int durationMs) {
        putInt(context, ConfigKeys.prefTransitionDuration, durationMs);
    }

    /** 1 offers only the first export resolutions. */
    public static int getVersionMode(Context context) {
        return getInt(context, KEY_VERSION_MODE, 0);
    }

    public static void saveResolution(Context context, int resolution) {
        putInt(context, ConfigKeys.lastSelectedResolution, resolution);
    }

    /** Order of the video and photo lists: VideoItem.ORDER_DESC (default) or ORDER_ASC. */
    public static int getSortOrder(Context context) {
        return getInt(context, ConfigKeys.prefSortOrder, VideoItem.ORDER_DESC);
    }

    public static void saveSortOrder(Context context, int order) {
        putInt(context, ConfigKeys.prefSortOrder, order);
    }

    /** Field the video and photo lists sort by: VideoItem.SORT_BY_DATE (default), _NAME or _DURATION. */
    public static int getSortField(Context context) {
        return getInt(context, ConfigKeys.prefSortBy, VideoItem.SORT_BY_DATE);
    }

    public static void saveSortField(Context context, int field) {
        putInt(context, ConfigKeys.prefSortBy, field);
    }

    /** When the rate prompt was last put off ("later"), in ms; 0 if never. */
    public static long getRateTime(Context context) {
        return context == null ? 0L : prefs(context).getLong(ConfigKeys.noRateAppTime, 0L);
    }

    public static void setRateTime(Context context, long time) {
        if (context != null) {
            prefs(context).edit().putLong(ConfigKeys.noRateAppTime, time).apply();
        }
    }

    /** Counts a finished export. */
    public static void recordExport(Context context) {
        putInt(context, ConfigKeys.exportDoneCount, getInt(context, ConfigKeys.exportDoneCount, 0) + 1);
    }
}
