/*
 * Gathers the string keys for settings, editing state and export options in one place, so every
 * reader and writer of a value spells its key the same way. At run time only the string values
 * matter: two fields holding equal strings name the same entry. Renaming a field is harmless, but
 * changing a string breaks the link to anything already saved or passed under the old one. The
 * class has no state or behaviour of its own.
 */
package app.core;

public class ConfigKeys {
    /**
     * Short keys such as path, duration and type carry no prefix, so they must stay distinct from
     * one another wherever they are used together.
     */
    public static final String path = "path";
    public static final String duration = "duration";
    public static final String effects = "effects";
    public static final String imageList = "image_list";
    public static final String type = "type";
    public static final String radiusBlur = "radius_blur";
    public static final String videoHeight = "video_height";
    public static final String endTime = "end_time";
    public static final String backgroundImagePath = "background_image_path";
    public static final String videoResolution = "video_resolution";
    public static final String lastSelectedResolution = "last_selected_resolution";
    public static final String videoShaderFilterPos = "video_shader_filter_pos";
    public static final String photoPath = "photo_path";
    public static final String movPath = "mov_path";
    public static final String videoEncoderType = "video_encoder_type";
    /**
     * Every field whose name starts with pref also has a value starting with pref_, so a Java name
     * and its stored string can be matched by eye.
     */
    public static final String prefVideoExportPath = "pref_video_export_path";
    public static final String keyLanguage = "key_language";
    public static final String musicType = "music_type";
    public static final String startTime = "start_time";
    public static final String matrix = "matrix";
    public static final String imagePosition = "image_position";
    public static final String photoId = "photo_id";
    public static final String prefUnlockVideoResolution = "pref_unlock_video_resolution";
    public static final String textColor = "text_color";
    public static final String draftId = "draft_id";
    public static final String transitionTimePercent = "transition_time_percent";
    public static final String videoWidth = "video_width";
    public static final String videoBitrate = "video_bitrate";
    public static final String transitionEffectId = "transition_effect_id";
    /**
     * Unlike the field name, the string carries a video_ prefix, so search by value rather than by
     * name when tracing where this key is used.
     */
    public static final String blurEffectId = "video_blur_effect_id";
    public static final String hasVideoFrame = "has_video_frame";
    public static final String frameResId = "frame_res_id";
    public static final String prefPremium = "pref_premium";
    public static final String movRepeat = "mov_repeat";
    public static final String transitionDuration = "transition_duration";
    public static final String videoBlendPath = "video_blend_path";
    public static final String prefHadShareApp = "pref_had_share_app";
    public static final String noRateAppTime = "no_rate_app_time";
    public static final String textFont = "text_font";
    public static final String prefVideoFrameRate = "pref_video_frame_rate";
    public static final String prefSortOrder = "pref_sort_order";
    public static final String previewVideoHeight = "preview_video_height";
    public static final String videoRatio = "video_ratio";
    /**
     * Holds the same string as videoRatio, video_ratio, so either field reaches the same entry.
     */
    public static final String keyVideoRatio = "video_ratio";
    public static final String previewVideoWidth = "preview_video_width";
    public static final String videoScale = "video_scale";
    public static final String openVideo = "open_video";
    public static final String videoTitle = "video_title";
    public static final String videoFrameRate = "video_frame_rate";
    public static final String isFirstShowTime = "is_first_show_time";
    public static final String prefOpenAppCount = "pref_open_app_count";
    public static final String prefDisplayIntroScreen = "pref_display_intro_screen";
    public static final String transitionId = "transition_id";
    public static final String videoBgColorValues = "video_bg_color_values";
    public static final String videoOutputPath = "video_output_path";
    public static final String prefVideoPreset = "pref_video_preset";
    /**
     * This is a separate key from videoEncoderType because of its pref_ prefix. The frame rate,
     * bitrate, transition duration and watermark pairs are split the same way.
     */
    public static final String prefVideoEncoderType = "pref_video_encoder_type";
    public static final String prefUnlockAllTransition = "pref_unlock_all_transition";
    public static final String prefUnlockFeatureStartTime = "pref_unlock_feature_start_time";
    public static final String startHome = "start_home";
    public static final String videoPath = "video_path";
    public static final String fileName = "file_name";
    public static final String prefTransitionDuration = "pref_transition_duration";
    public static final String hasWatermark = "has_watermark";
    public static final String title = "title";
    public static final String prefRemoveWatermark = "pref_remove_watermark";
    public static final String prefOutputPath = "pref_output_path";
    public static final String exportDoneCount = "export_done_count";
    public static final String prefSortBy = "pref_sort_by";
    public static final String autoPlay = "auto_play";
    public static final String removeWatermark = "remove_watermark";
    public static final String prefAudioBitrate = "pref_audio_bitrate";
    public static final String prefFirstLaunch = "pref_first_launch";
    public static final String prefVideoBitrate = "pref_video_bitrate";

    /**
     * Instances have no fields. Every constant is static and is read through the class.
     */
    public ConfigKeys() {
    }
}
