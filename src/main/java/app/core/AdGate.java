package app.core;

import app.RemoteConfig;

/**
 * Ad settings from the remote config (defaults in res/xml/remote_config_defaults.xml).
 */
public final class AdGate {
    private AdGate() {
    }

    /** Minimum time between two interstitials, in ms. */
    public static long getInterAdIntervalTime() {
        return RemoteConfig.getLong("inter_ad_interval_time");
    }

    /** Minimum time before an interstitial that is asked for at once, in ms. */
    public static long getForceAdIntervalTime() {
        return RemoteConfig.getLong("force_ad_interval_time");
    }

    /** Extra wait added to the interval for some placements, in ms. */
    public static long getExtraTimeToShowAd() {
        return RemoteConfig.getLong("extra_time_to_show_ad");
    }

    public static boolean isUseCollapsibleBanner() {
        return RemoteConfig.getBoolean("use_collapsible_banner");
    }

    /** Start mode set remotely; 0 lets the first run choose it. */
    public static long getLaunchLevelConfig() {
        return RemoteConfig.getLong("launch_level");
    }

    /** Hours that a watched reward ad unlocks the features for. */
    public static long getRewardCount() {
        return RemoteConfig.getLong("reward_hours");
    }

    public static boolean isAdEnabled() {
        return RemoteConfig.getBoolean("ad_enabled");
    }

    /** Default aspect ratio of a new slideshow: 169, 43 or 11. */
    public static int getDefaultRatio() {
        return (int) RemoteConfig.getLong("default_ratio");
    }

    /** Frame positions that need premium, from a JSON array of ints. */
    public static java.util.List<Integer> getVipFramePositions() {
        return readPositions("vip_frames");
    }

    /** Frame animation positions that need premium, from a JSON array of ints. */
    public static java.util.List<Integer> getVipEffectPositions() {
        return readPositions("vip_frame_animations");
    }

    public static boolean isVideoFrameSupported() {
        return RemoteConfig.getBoolean("video_frame_supported");
    }

    public static boolean isWatermarkRequired() {
        return RemoteConfig.getBoolean("watermark_required");
    }

    /** Whether the export screen offers its stop button. */
    public static boolean isOpen() {
        return RemoteConfig.getBoolean("export_stop_enabled");
    }

    /** JSON object whose "trans_lock" array lists the locked transition positions. */
    public static String getTransLockJson() {
        return RemoteConfig.getString("trans_lock");
    }

    /** JSON object whose "trans_prior" array holds {id: priority} objects. */
    public static String getTransPriorJson() {
        return RemoteConfig.getString("trans_prior");
    }

    private static java.util.List<Integer> readPositions(String key) {
        java.util.List<Integer> positions = new java.util.ArrayList<>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(RemoteConfig.getString(key));
            for (int i = 0; i < array.length(); i++) {
                positions.add(array.getInt(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return positions;
    }
}
