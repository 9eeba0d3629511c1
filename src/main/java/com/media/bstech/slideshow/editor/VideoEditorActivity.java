/*
 * Runs the video editing screen: it opens one video file, plays it in a VideoSurfaceView with
 * optional looping background music, and lets the user place image stickers and timed texts,
 * choose a filter, an effect or a colour background and a frame ratio, then passes those choices
 * to SaveVideoActivity as intent extras. A repeating progress tick on uiHandler carries the video
 * position into the seek bar, the time label and the sticker and text visibility. Seek bar
 * releases, clip selections and range edits push positions back through moveTo. Sticker state
 * lives in two pairs of parallel lists, texts in clips with the Timeline keyframes and image
 * stickers in itemList with the TimedItemRepository items, and each pair is addressed by the same
 * index. onCreate runs its init steps in a fixed order because later steps read views and video
 * info that earlier ones set.
 */
package com.media.bstech.slideshow.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.MusicChooserFragment;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.view.ColorSeekBar;
import com.xiaopo.flying.sticker.StickerView;
import java.util.ArrayList;
import java.util.List;
import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;
import app.core.ExportHelper;
import app.core.Music;
import app.core.MusicPlayer;
import app.core.FilterAdapter;
import app.core.EditorPanel;
import app.core.LoadingAdsDialog;
import app.core.TimelineAdapter;
import android.content.DialogInterface;
import android.graphics.Typeface;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import com.xiaopo.flying.sticker.TextSticker;
import app.core.ClipItem;
import app.core.OverlayFragment;
import android.view.LayoutInflater;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import java.io.File;
import app.core.Sticker;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.core.TimedItemRepository;
import androidx.fragment.app.DialogFragment;
import app.core.Analytics;
import app.core.BaseFragment;
import app.core.EditorPresenter;
import app.core.MediaUtils;
import app.core.MediaUtils2;
import app.core.TrackBuilder;
import android.graphics.Matrix;
import app.core.EffectManager;
import app.core.AdGate;
import app.core.Keyframe2;
import app.core.Timeline;
import app.core.GlFilterShaders;
import app.core.Effect;
import app.core.EffectItem;
import app.core.AudioItem;
import android.text.Layout;
import android.text.TextPaint;
import androidx.fragment.app.Fragment;
import com.alroren.core.AdsFacade;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.core.InterstitialListener;
import app.media.util.RuntimeCheck;
import app.media.util.TextCodec;
import android.util.TypedValue;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import java.io.IOException;
import app.core.EditorFragment;
import app.core.ImageSticker;
import app.core.DraftsUpdatedEvent;
import android.view.ViewTreeObserver;
import com.media.bstech.slideshow.ui.OptionsBottomSheet;
import app.core.StickerIcon;
import app.core.FrameSource;
import app.core.AppPrefs;
import app.core.AdState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import java.util.function.Supplier;
import common.FontCatalog;
import common.FontAdapter;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.media.bstech.slideshow.ui.EditorPanelFragment;
import com.google.android.material.tabs.TabLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.core.content.ContextCompat;
import android.widget.Toast;
import android.widget.FrameLayout;
import android.view.WindowManager;
import android.view.MotionEvent;
import android.os.CancellationSignal;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import java.io.FileOutputStream;
import android.graphics.Color;

/**
 * Editor screen: holds the editor's views and state, and handles seeking,
 * clip selection, opening the save screen and setting up the filter list.
 *
 * Editor screen that plays the clip, manages stickers, tabs and the frame ratio, and opens the
 * effect, overlay and export steps. The static accessors give code outside the instance methods
 * access to its private views and state.
 *
 * Editor screen that receives view clicks, seek bar changes, timeline callbacks and music trim
 * callbacks. The methods below keep the sticker view, the clip list and the seek bar pointing at
 * the same position.
 *
 * Editor screen. The static "...Of" methods let other classes reach this activity's private fields
 * and methods. Each one is guarded by a level check and returns null or 0, or does nothing, when
 * that check fails, so callers must handle those results.
 *
 * The activity listens for clicks, seek bar changes, item picks and music trims. Its static
 * bridges take every receiver and argument as Object and cast it, so passing the wrong type fails
 * with ClassCastException at run time, not at compile time.
 *
 * Video editor screen. The static methods below give the rest of the class
 * access to its fields and private methods.
 *
 * Editor screen that also receives click, seek bar, range slider and music trim callbacks. Every
 * static accessor below takes Object and casts it, so a wrong argument type throws
 * ClassCastException. When an accessor's state check fails it skips the call and returns null, 0,
 * 0L, 0.0F or false, so callers must accept those defaults.
 *
 * Editor screen that receives clicks, seek bar changes, editor fragment callbacks and music trim
 * callbacks. It holds the chosen aspect ratio index, the attached music track and the active
 * sticker index.
 *
 * Editor screen for a clip. It registers itself as the click, seek-bar, controller and
 * music-chooser listener on its own views, so those callbacks all arrive here.
 *
 * Editor screen that ties the seek bar, the player and the sticker timeline together.
 */
public class VideoEditorActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, EditorFragment.Listener, MusicChooserFragment.TrimListener {

    /**
     * Positions of the four editor tabs. tabIcons and tabViews hold one slot per position, so 0..3
     * are the only valid indexes into them.
     */
    private static final int TAB_INDEX_SECOND = 1;
    private static final int TAB_COUNT = 4;
    private static final int TAB_INDEX_FIRST = 0;
    private static final int TAB_INDEX_THIRD = 2;
    private static final int TAB_INDEX_FOURTH = 3;
    // Encoded string table read by the decoders with an offset, a length and a key.
    private static final short[] ENCODED_STRINGS = {2604, 2560, 2566, 2561, 2582, 2626, 2589, 2570, 2568, 2586, 2563, 2574, 2589,
            1424, 1467, 1458, 1470, 1443, 1458, 1460, 1469, 1462, 1523, 1525, 1523, 1471, 1466, 1470, 1468, 1446, 1440,
            1466, 1469, 1462, 1440, 1823, 1842, 1852, 1832, 1915, 1846, 1826, 1915, 1843, 1850, 1833, 1839, 1775, 1777,
            1775, 636, 611, 622, 623, 613, 597, 634, 619, 638, 610, 502, 500, 483, 496, 495, 483, 497, 473, 496, 495,
            482, 483, 489, 473, 497, 495, 482, 498, 494, 2944, 2975, 2962, 2963, 2969, 2985, 2948, 2963, 2949, 2969,
            2970, 2947, 2946, 2975, 2969, 2968, 1780, 1771, 1766, 1767, 1773, 1757, 1777, 1761, 1763, 1774, 1767, 2716,
            2691, 2702, 2703, 2693, 2741, 2696, 2694, 2719, 2712, 2741, 2703, 2700, 2700, 2703, 2697, 2718, 2741, 2691,
            2702, 1570, 1597, 1584, 1585, 1595, 1547, 1590, 1587, 1547, 1591, 1595, 1592, 1595, 1574, 1547, 1570, 1589,
            1592, 1569, 1585, 1575, 1098, 1109, 1112, 1113, 1107, 1123, 1103, 1108, 1117, 1112, 1113, 1102, 1123, 1114,
            1109, 1104, 1096, 1113, 1102, 1123, 1100, 1107, 1103, 950, 929, 937, 939, 946, 929, 923, 947, 933, 944, 929,
            950, 937, 933, 950, 943, 979, 960, 981, 968, 974, 2313, 2415, 2305, 2310, 1717, 1755, 1717, 2062, 2149,
            2057, 2801, 2806, 2719, 2809, 3049, 3062, 3067, 3066, 3056, 3008, 3066, 3067, 3062, 3051, 3056, 3053, 3008,
            3052, 3070, 3049, 3066, 3008, 3053, 3070, 3051, 3062, 3056, 406, 393, 388, 389, 399, 447, 389, 388, 393,
            404, 399, 402, 447, 403, 385, 406, 389, 447, 387, 396, 393, 387, 395, 389, 388, 1015, 568, 547, 548, 572,
            532, 559, 546, 554, 551, 548, 556, 532, 574, 549, 551, 548, 552, 544, 532, 557, 558, 554, 575, 574, 569,
            558, 888, 857, 858, 861, 841, 848, 840, 2729, 2744, 2725, 2729, 2802, 2747, 2738, 2739, 2729, 2802, 2747,
            2797, 2284, 2230, 2230, 2212, 2036, 2027, 2022, 2023, 2029, 2013, 2023, 2022, 2027, 2038, 2029, 2032, 2013,
            2034, 2032, 2023, 2036, 2027, 2023, 2037, 2013, 2023, 2042, 2027, 2038, 595, 606, 598, 603, 600, 592, 626,
            591, 606, 579, 2834, 2820, 2833, 2822, 2829, 2874, 2835, 2828, 2817, 2816, 2826, 2874, 2820, 2817, 2874,
            2832, 2827, 2825, 2826, 2822, 2830, 2874, 2819, 2816, 2820, 2833, 2832, 2839, 2816, 2515, 2508, 2497, 2496,
            2506, 2554, 2517, 2500, 2513, 2509, 2866, 2861, 2848, 2849, 2859, 2843, 2849, 2848, 2861, 2864, 2859, 2870,
            2843, 2871, 2855, 2870, 2849, 2849, 2858, 2843, 2868, 2870, 2849, 2866, 2861, 2849, 2867, 1957, 1978, 1975,
            1974, 1980, 1932, 1974, 1975, 1978, 1959, 1980, 1953, 1932, 1952, 1968, 1953, 1974, 1974, 1981, 1932, 1955,
            1953, 1974, 1957, 1978, 1974, 1956, 1932, 1975, 1980, 1981, 1974};
    /**
     * Three names decoded from ENCODED_STRINGS in the static block. The slot each one lands in is
     * computed from a helper mask when the class loads.
     */
    private static final String[] lookupNames;
    /**
     * Log tag built from this class by AndroidHelper.tagOf and handed out by getLogTag.
     */
    private static final String TAG;
    /**
     * Play/pause icon. initToolbar binds it to btn_play_pause, startPlayback, pausePlayback,
     * clearSticker and hideControls swap its image, and setControlsEnabledInternal enables or
     * disables it together with the seek bar.
     */
    private ImageView previewImage;
    private ImageView forwardButton;
    private ImageView cutImage;
    private StickerIcon firstOptionButton;
    private ColorSeekBar colorSeekBar;
    private int offset;
    private View playButton;
    private ImageView muteImage;
    private TextView durationText;
    /**
     * Counts whole seconds. initPlayer sets its max to the duration divided by 1000, and
     * updateProgress writes the position divided by 1000.
     */
    private SeekBar progressSeekBar;
    /**
     * Overlay that draws both image stickers and texts. EditorPanel is built over it in
     * initPlayer, and its selected sticker is what the edit, remove and style buttons act on.
     */
    private StickerView stickerView;
    private View bottomBarView;
    private TextView currentTimeLabel;
    private View cropPanel;
    /**
     * Holds a time in ms, not a list index. updateProgress stores the video position here,
     * PlaybackController stores ConfigFlagE.getDuration of the video view here, and getTrackCount
     * reads it back.
     */
    private int selectedIndex;
    private View filterPanel;
    private View effectPanel;
    private ImageView likeButton;
    /**
     * True only while the user drags the seek bar: onStartTrackingTouch sets it and
     * onStopTrackingTouch clears it. updateProgress leaves the thumb alone while it is set, and
     * isSeeking and isPlaybackActive both read it.
     */
    private boolean hasUnsavedChanges;
    private StickerIcon deleteIcon;
    private LoadingAdsDialog loadingAdsDialog;
    /**
     * Built in initPlayer around launchSaveActivity. The save dialog, the settings confirmation,
     * applyTransition and exportClip all call its start.
     */
    private ExportHelper exportHelper;
    /**
     * Created in initPlayer. It plays musicTrack in step with the video: startPlayback and seekTo
     * move it to the video position modulo the track length.
     */
    private MusicPlayer musicPlayer;
    private View controlsPanel;
    private View rootLayout;
    /**
     * Path of the video being edited, read in onCreate. It is the source of clipRangeArray and of
     * the video view, and it is forwarded to the save screen.
     */
    private String videoPath;
    /**
     * Background track from the last trim, or null. While it is set the video plays muted, because
     * onTrimChanged sets the volume to 0 and btn_delete_music sets it back to 1.
     */
    private Music musicTrack;
    /**
     * Video info from parseClipRange, in the order {w, h, rotation, fps, durationMs, bitrate}.
     * Index 4, the duration, bounds seek bar releases and is the total length given to every range
     * editor.
     */
    private int[] clipRangeArray;
    private StickerIcon editIcon;
    private TextView endTimeText;
    private TextView thumbText;
    private View bottomBar;
    private AlertDialog actionBarToggle;
    private int currentIndex;
    private ImageView rotateButton;
    private View previewContainer;
    /**
     * Adapter of the text list over clips. Its selected position decides whether the edit and
     * remove buttons act or only show a message.
     */
    private TimelineAdapter editor;
    /**
     * Set in initVideoView. Most playback helpers test it for null, so calls made before
     * initPlayer do nothing instead of failing.
     */
    private VideoSurfaceView surfaceView = null;
    /**
     * Parallel by mode with tabViews: setEditMode shows tabViews[mode] and highlights
     * tabIcons[mode], and onTabButtonClick maps an icon back to its index.
     */
    private final ImageView[] tabIcons = new ImageView[4];
    private final View[] tabViews = new View[4];
    /**
     * Starts at 2, the 1:1 case of updateAspectRatio, so the first fit after layout produces a
     * square frame.
     */
    private int aspectRatioIndex = 2;
    private int currentTabIndex = 0;
    /**
     * Text entries, kept parallel to the Timeline keyframes. selectText uses the same position in
     * both, and each entry's index field is the text's position in the sticker view.
     */
    private final List<Sticker> clips =
            new ArrayList<>();
    /**
     * Image sticker entries, kept parallel to the TimedItemRepository items.
     * updateStickerVisibility and onItemUpdated depend on both lists having the same order.
     */
    private final List<Sticker> itemList =
            new ArrayList<>();
    /**
     * Created with no looper argument, so it posts to the thread that builds the activity. The
     * progress ticks and showPopup's delayed hide both run through it.
     */
    private final Handler uiHandler = new Handler();
    /**
     * One tick object reused for every post. accessProgressRunnable removes a pending copy before
     * callers post it again.
     */
    private final Runnable progressRunnable =
            new ProgressUpdater(this);
    /**
     * Not the play state. True means the export skips the watermark, because accessEditedFlag
     * sends !isPlaying. onCreate derives it from the pro status or AdGate, and a premium update or
     * showOverlay sets it to true.
     */
    private boolean isPlaying = false;
    /**
     * Paused flag in practice: pausePlayback sets it, and startPlayback, seekTo, refreshControls
     * and onItemUpdated clear it. transientActivityEnd resumes playback only while it is false.
     */
    private boolean dialogShowing = false;
    /**
     * Width over height of the chosen frame. updateAspectRatio sets it, and launchSaveActivity
     * sends it to the save screen.
     */
    private float aspectRatio = 1.0F;
    private int pendingIndex = 0;
    /**
     * Three channel strings for a colour background. The constructor fills the slots with one
     * decoded default and applyColor replaces them.
     */
    private String[] colorStrings;
    private int filterIndex;
    /**
     * Whichever was picked last wins: the colour bar sets -1 after applyColor, and
     * applyEffectIndex stores the effect's shader index.
     */
    private int musicMode;


    static {
        // Decodes three names from the string table at offsets 0, 13 and 35. Each length argument
        // is a helper MASK XOR a constant, so it is known only at run time.
        String first = AndroidHelper.decode(encodedStrings(), 0, MediaViewHelper.MASK ^ 0x3b1, 2671);
        String second = StringDecoder.decode(encodedStrings(), 13, AndroidHelper.MASK ^ 0x3d3, 1491);
        String third = AndroidHelper.decode(encodedStrings(), 35, ViewUtils.MASK ^ 0xfffffe70, 1883);
        String[] names = new String[3];
        // The slot indexes are mask-derived as well. The three XORs must give three distinct
        // values in 0..2, or a slot stays null or the store throws ArrayIndexOutOfBoundsException.
        names[AndroidHelper.MASK ^ 0x3c5] = first;
        names[ConfigFlagE.MASK ^ 0xfffffd39] = second;
        names[AndroidHelper.MASK ^ 0x3c7] = third;
        lookupNames = names;
        TAG = AndroidHelper.tagOf(VideoEditorActivity.class);
    }


    public VideoEditorActivity() {
        // Decodes one default value and puts it in the three colour slots, so until applyColor
        // runs the colour background uses the same string for red, green and blue.
        String param = StringDecoder.decode(encodedStrings(), 47, ConfigFlagE.MASK ^ 0xfffffd3b, 1759);
        String[] values = new String[3];
        values[ConfigFlagC.MASK ^ 0xfffffeb7] = param;
        values[StringDecoder.MASK ^ 0xfffffdc0] = param;
        values[ConfigFlagE.MASK ^ 0xfffffd3a] = param;
        colorStrings = values;
        // filterIndex starts at 0 and musicMode at -1. launchSaveActivity forwards musicMode as the
        // filter value (-1, a colour background, is what makes it send colorStrings) and filterIndex
        // as the music mode.
        filterIndex = 0;
        musicMode = -1;
        if (ConfigFlagC.check() <= 0) {
            Long value = Long.valueOf(AndroidHelper.convert("yhjozJ0CHBb"));
            System.out.println(value);
        }
    }


    /**
     * Moves the video to a position in ms and keeps the music in step. This int overload moves the
     * players; the long overload only updates the overlays, and moveTo calls both.
     */
    private void seekTo(int wordDelta) {
        AndroidHelper.seekTo(accessPlayer(this), wordDelta);
        Music ellipseMusic = accessMusic(this);
        if (ellipseMusic != null) {
            MusicPlayer presenter2 = accessPresenter(this);
            if (presenter2 != null) {
                // The music loops under the video, so the position wraps by the track length:
                // 95000 ms in a 60000 ms track seeks the music to 35000 ms. musicDuration never
                // returns less than 1, so the modulo cannot divide by zero.
                int word2 = wordDelta % musicDuration(ellipseMusic);
                seekPlayer(presenter2, word2);
            }
        }
        // Only while the video is already playing: the tick chain and the music restart so they
        // follow the new position. A paused video stays paused.
        if (accessPlaying(this)) {
            dialogShowing = false;
            ViewUtils.setImageResource(
                    accessPlayIcon(this),
                    0x80f7fcba ^ ViewUtils.MASK
            );
            // accessProgressRunnable clears the pending tick before this post, so the seek does
            // not queue a second copy of the chain.
            ConfigFlagC.postDelayed(
                    accessHandler(this),
                    accessProgressRunnable(this),
                    0xfffffffffffffcedL ^ StringDecoder.MASK
            );
            startPlayer(accessPresenter(this));
        }
    }


    /**
     * Returns rootLayout, the main_layout view bound in initToolbar.
     */
    static View getContentView(VideoEditorActivity activity) {
        return accessRootView(activity);
    }


    /**
     * Hands the edit to the save screen. Each setting goes in as an intent extra under a decoded
     * key, the activity starts, and afterwards an analytics event records the chosen frame ratio.
     */
    private void launchSaveActivity() {
        // TrackBuilder is a shared singleton: it is emptied first so it holds only the current
        // track when a track is attached.
        if (accessMusic(this) != null) {
            clearMusic(musicStore());
            addMusic(musicStore(), accessMusic(this));
        }
        Intent intent = new Intent(this, SaveVideoActivity.class);
        String path = accessVideoPath(this);
        int nameLength =
                AndroidHelper.MASK ^ 0x3cf;
        MediaViewHelper.putStringExtra(intent,
                AndroidHelper.decode(encodedStrings(), 50, nameLength, 522), path);
        // Current position read from the video view by MediaViewHelper.getPosition.
        int editorIndex = MediaViewHelper.getPosition(accessPlayer(this));
        ConfigFlagE.putIntExtra(intent,
                StringDecoder.decode(encodedStrings(), 60, MediaViewHelper.MASK ^ 0x3af, 390), editorIndex);
        // The whole info array goes along, laid out as parseClipRange documents it.
        int[] js = accessClipRange(this);
        String rangeKey = ConfigFlagE.decode(encodedStrings(), 79, StringDecoder.MASK ^ 0xfffffdd1, 3062);
        AndroidHelper.putIntArrayExtra(intent, rangeKey, js);
        float aspectRatio = accessAspectRatio(this);
        String str = ConfigFlagC.decode(encodedStrings(), 95, AndroidHelper.MASK ^ 0x3ce, 1666);
        AndroidHelper.putFloatExtra(intent, str, aspectRatio);
        int filterIndex = accessFilterIndex(this);
        ConfigFlagE.putIntExtra(intent,
                AndroidHelper.decode(encodedStrings(), 106, AndroidHelper.MASK ^ 0x3d1, 2794), filterIndex);
        // The colour strings go along only when that value is -1; otherwise a null array is put
        // under the same key.
        String[] colorStrings = accessFilterIndex(this) == -1 ? accessColorStrings(this) : null;
        ConfigFlagC.putStringArrayExtra(intent,
                ConfigFlagE.decode(encodedStrings(), 126, ConfigFlagE.MASK ^ 0xfffffd2d, 1620),
                colorStrings);
        int musicMode = accessMusicMode(this);
        ConfigFlagE.putIntExtra(intent,
                AndroidHelper.decode(encodedStrings(), 147, ConfigFlagE.MASK ^ 0xfffffd2f, 1084), musicMode);
        // accessEditedFlag returns !isPlaying, the watermark flag, not a playback state.
        boolean b = accessEditedFlag(this);
        String flagKey = ConfigFlagC.decode(encodedStrings(), 170, AndroidHelper.MASK ^ 0x3d5, 964);
        ConfigFlagC.putBooleanExtra(intent, flagKey, b);
        // The save screen starts before any event is logged; the logging afterwards does not
        // change what the intent carries.
        ConfigFlagE.startActivity(this, intent);
        Bundle bundle = new Bundle();
        // The ratio index picks one of four decoded values for the same parameter name. An index
        // outside 0..3 logs the event with an empty bundle.
        switch (accessExportQuality(this)) {
            case 0: {
                String paramName = MediaViewHelper.decode(encodedStrings(), 186, ConfigFlagE.MASK ^ 0xfffffd3d, 929);
                ViewUtils.putString(bundle,
                        paramName,
                        MediaViewHelper.decode(encodedStrings(), 201, ConfigFlagE.MASK ^ 0xfffffd3c, 2752));
                break;
            }
            case 1: {
                String paramName = MediaViewHelper.decode(encodedStrings(), 186, ConfigFlagE.MASK ^ 0xfffffd3d, 929);
                ViewUtils.putString(bundle,
                        paramName,
                        ConfigFlagE.decode(encodedStrings(), 198, ViewUtils.MASK ^ 0xfffffe7f, 2106));
                break;
            }
            case 2: {
                String paramName = MediaViewHelper.decode(encodedStrings(), 186, ConfigFlagE.MASK ^ 0xfffffd3d, 929);
                ViewUtils.putString(bundle,
                        paramName,
                        StringDecoder.decode(encodedStrings(), 195, ViewUtils.MASK ^ 0xfffffe7f, 1668));
                break;
            }
            case 3: {
                String paramName = MediaViewHelper.decode(encodedStrings(), 186, ConfigFlagE.MASK ^ 0xfffffd3d, 929);
                ViewUtils.putString(bundle,
                        paramName,
                        ConfigFlagE.decode(encodedStrings(), 191, ViewUtils.MASK ^ 0xfffffe78, 2352));
                break;
            }
            default: {
                break;
            }
        }
        logEvent(AndroidHelper.decode(encodedStrings(), 205, ViewUtils.MASK ^ 0xfffffe6b, 2975),
                bundle);
        trackEvent(ConfigFlagC.decode(encodedStrings(), 228, ViewUtils.MASK ^ 0xfffffe65, 480));
        if (AndroidHelper.check() >= 0) {
            Double value = Double.valueOf(AndroidHelper.convert("vdOXFbmBumkUa4WiyYTEY5jM"));
            System.out.println(value);
        }
    }


    /**
     * Leaves rb2 as the checked button of the pair and rb1 unchecked.
     */
    private static void updateRadioButtons(RadioButton rb1, RadioButton rb2, View v) {
        ViewUtils.setChecked(rb1, false);
        ViewUtils.setChecked(rb2, true);
        if (ConfigFlagC.check() <= 0) {
            Integer value = Integer.decode(StringDecoder.convert("AjebuTvLzMx"));
            System.out.println(value);
        }
    }


    /**
     * Finds the filter list by an id computed at run time and fills it with a FilterAdapter in a
     * horizontal layout. A tap on a row passes its position to setFilterIndex.
     */
    private void setupRecyclerView() {
        int t1 = MediaViewHelper.idPart();
        int value1 = resolveId(t1);
        // a & ~k | b & k takes each bit from the first constant where k has a 0 and from the
        // second constant where k has a 1.
        int viewId = 0x7f0a1511 & ~value1 | 0x80f5eaee & value1;
        int t2 = ConfigFlagE.idPart();
        int value2 = resolveId(t2);
        // x & ~m | ~x & m equals x XOR m, so the final id is the selected bits flipped by the
        // second key.
        int recyclerId = viewId & ~value2 | ~viewId & value2;
        Object o = ViewUtils.findView(this, recyclerId);
        RecyclerView typingRecycler = (RecyclerView) o;
        FilterAdapter filterAdapter = new FilterAdapter(this, position -> {
            selectFilter(this, position);
        });
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the items are not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(this, 0, false);
        applyLayoutManager(typingRecycler, manager);
        applyAdapter(typingRecycler, filterAdapter);
    }


    /**
     * Posts a single updateProgress run to the UI handler instead of calling it directly, so the
     * update runs on the handler's thread whatever thread calls this.
     */
    private void scheduleUpdate() {
        Handler uiHandler = accessHandler(this);
        if (uiHandler != null) {
            MediaViewHelper.post(uiHandler, () -> updateProgress(this));
        }
    }


    /**
     * A tap on the preview toggles playback through performClickAction.
     */
    private void onViewClick(View view) {
        performClickAction(this);
        if (ViewUtils.check() >= 0) {
            long value = Long.parseLong(ConfigFlagE.convert("mqEf"));
            System.out.println(value);
        }
    }


    /**
     * Opens the range editor for the image sticker selected in the image list. clipIndex is not a
     * list index: the edit button passes 0 and the replace button 1, and the value reaches the
     * editor as its mode.
     */
    private void selectClip(int clipIndex) {
        int tab = selectedPosition(accessClipList(this));
        if (tab < 0) {
            int toastRes = 0x7f130246 ^ MediaViewHelper.MASK;
            AndroidHelper.showToast(ViewUtils.makeToast(this, toastRes, 0));
        } else {
            setPlayingState(this, false);
            int progress = MediaViewHelper.MASK ^ 0x3b8;
            // While the range editor is open the bottom bar gets a mask-derived visibility and the
            // edit layout is disabled. onItemUpdated, resetProgress and onBackPressed enable the
            // controls again.
            AndroidHelper.setVisibility(accessPanelView(this), progress);
            setViewEnabled(accessControlsView(this), false);
            ClipItem clip = clipAt(clipStore(), tab);
            // The video view's copy of the clip is marked not visible, so the sticker view and not
            // the video draws it while it is edited. The add-sticker branch of onClick sets it
            // back to true.
            itemAt(accessPlayer(this), tab).visible = false;
            long ms = clipStartTime(clip);
            // The int cast assumes positions below Integer.MAX_VALUE ms, about 24.8 days.
            moveToPosition(this, (int) ms);
            // The seek bar counts whole seconds, truncated: 12500 ms gives progress 12.
            ConfigFlagC.setProgress(accessSeekBar(this), (int) (ms / 1000L));
            // The editor gets the video length (clipRangeArray[4], or 0 when unknown), the clip's
            // own start and end, its list position and the mode. It goes on the back stack, so
            // back returns to the editor.
            commitTransaction(addToBackStack(replaceFragment(beginTransaction(fragmentManagerOf(this)),
                    0x80f5fc63 ^ ConfigFlagC.MASK,
                    newTrimFragment(accessClipSource(this), ms, clipEndTime(clip), tab, clipIndex, this)), null));
        }
    }


    /**
     * Filled by initPreview. applyEffect passes it to the style fragment.
     */
    private String[] itemNames;
    /**
     * Position of the image sticker being edited, used for both itemList and the video view's
     * clips, or -1. selectClip2 sets it; clearSticker, the add-sticker branch of onClick and a
     * seek bar release reset it.
     */
    private int activeStickerIndex = NO_STICKER_SELECTED;
    /**
     * Adapter over itemList with selection enabled. Its selected position picks the clip that
     * selectClip edits and that the add-sticker branch releases.
     */
    private TimelineAdapter clipListAdapter;


    /**
     * Applies filterShaders[index] to the video view. index comes straight from a filter row, so
     * the list must not have more rows than filterShaders has entries or the lookup throws.
     */
    private void setFilterIndex(int index) {
        this.filterIndex = index;
        ConfigFlagC.applyFilter(containerOf(this), filterNamesOf()[index]);
        if (ConfigFlagC.debugLevel() <= 0) {
            Double d = Double.valueOf(MediaViewHelper.decodeText("ybP"));
            System.out.println(d);
        }
    }

    /**
     * Binds surfaceView, gives it one PlaybackController as state listener and another through
     * ConfigFlagC, and places a fresh EditorPanelFragment into nativeContainer. initPlayer then
     * sets a third controller with setOnVideoStateListener.
     */
    private void initVideoView() {
        // the view id is derived from a runtime key
        int mask = maskOf(ConfigFlagE.idKey());
        MediaViewHelper.attachListener(surfaceView = (VideoSurfaceView) ViewUtils.findView(this,
                0x7f10c107 & ~mask | 0x80ef3ef8 & mask), getStateListener(this));
        ConfigFlagC.setListener(containerOf(this), new PlaybackController(this));

        // showPanel commits with commitAllowingStateLoss, so it does not throw after the state is
        // saved, but the change can be lost if the activity is later restored.
        showPanel(containerOf(this), getPanelContainerId(this), new EditorPanelFragment());
    }

    /**
     * Plays from the keyframe at the sticker view's selected position, so the Timeline keyframes
     * must be in sticker-view order and the position must be below their count. With no selection
     * only a message shows.
     */
    private void playSegment(int index) {
        if (stickerIndexOf(stickerListOf(this)) < 0) {
            AndroidHelper.showMessage(ViewUtils.lookup(this, 0x80ecff4c ^ ConfigFlagC.playerId, 0));
            if (ConfigFlagC.debugLevel() <= 0) {
                double parseDouble = Double.parseDouble(StringDecoder.decodeText("4Zw2UaIMfgbufp4lwq"));
                System.out.println(parseDouble);
            }
        } else {
            playSegmentAt(this, elementAt(segmentList(), stickerIndexOf(stickerListOf(this))), index);
        }
    }

    /**
     * Ends editing of the selected sticker: it is hidden from the sticker view at layer 0 (the
     * video draws it from then on), removed, and the view is locked. The edited index drops to -1.
     */
    private void clearSticker() {
        com.xiaopo.flying.sticker.Sticker sticker = currentStickerOf(stickerViewOf(this));
        if (sticker != null) {
            setStickerLayer(sticker, 0);
            ViewUtils.clearSelection(containerOf(this));
            setStickerEditable(stickerViewOf(this), false);
            AndroidHelper.removeSticker(stickerViewOf(this));
            setVisibleFlag(stickerViewOf(this), true);
            refreshPanel(stickerPanelOf(this));
            activeStickerIndex = -1;
        }
        // The icon swap, the restarted tick chain and the reveal of the overlay happen even when
        // no sticker was selected.
        ViewUtils.setImageResource(controlsPanelOf(this), 0x80f7ff07 ^ StringDecoder.slotKey);
        ConfigFlagC.postDelayed(uiHandlerOf(this), progressRunnableOf(this),
                0xfffffffffffffc14L ^ ConfigFlagE.tabKey);
        MediaViewHelper.resetState(containerOf(this));
        revealOverlay(overlayOf(this));
    }

    /**
     * Fits the preview frame inside the measured area at the chosen ratio. It needs both measured
     * sizes above 0, which the static updateAspectRatio checks before calling it.
     */
    private void updateAspectRatio() {
        // 16:9 stays as the fallback when aspectRatioIndex is outside 0..3.
        aspectRatio = 16f / 9;

        switch (maxRatioIndex(this)) {
            case 0:
                aspectRatio = (16f / 9);
                break;
            case 1:
                aspectRatio = (4f / 3);
                break;
            case 2:
                aspectRatio = 1f;
                break;
            case 3:
                aspectRatio = (9f / 16);
                break;
        }
        // frameWidthOf returns frameHeight and frameHeightOf returns frameWidth, so newW holds the
        // available height and newH the available width.
        int newW = frameWidthOf(this);
        int newH = frameHeightOf(this);
        float maxRatio = maxRatioOf(this);
        float ratioH = (newH * 1f / newW);
        // Example: an area 1080 wide and 1500 high at 16:9 (1.778) gives 1080 / 1500 = 0.72, below
        // the ratio, so the height becomes 1080 / 1.778 = 607 and the frame is 1080x607. At 9:16
        // (0.5625) 0.72 is above the ratio, so the width becomes 1500 * 0.5625 = 843 and the frame
        // is 843x1500.
        if (ratioH >= maxRatio) {
            newH = (int) (newW * maxRatio);
        } else {
            newW = (int) (newH / maxRatio);
        }
        int mask = maskOf(AndroidHelper.frameKey());
        View frameView = ViewUtils.findView(this, 0x7f10aad3 & ~mask | 0x80ef552c & mask);
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) ConfigFlagC.layoutParamsOf(frameView);
        // width takes newH and height takes newW, which undoes the swap made by the accessors.
        lp2.width = newH;
        lp2.height = newW;
        ViewUtils.setLayoutParams(frameView, lp2);

        if (ConfigFlagE.sizeFlag() >= 0) {
            float parseFloat = Float.parseFloat(MediaViewHelper.decodeText("Dtpo7IBgmBPvACdCJP22nbNrNPO"));
            System.out.println(parseFloat);
        }
    }

    /**
     * Returns the attached music track, or null when none is attached.
     */
    static Music getEditorHelper(VideoEditorActivity activity) {
        return editorHelperOf(activity);
    }

    /**
     * Acts only when ConfigFlagC.isVisible() is true: the export becomes watermark-free through
     * isPlaying, and the play icon and the remove-watermark view get a mask-derived value.
     */
    private void showOverlay() {
        if (ConfigFlagC.isVisible()) {
            isPlaying = true;
            ImageView playButton = playButtonOf(this);
            int value = AndroidHelper.transitionId ^ 0x3cd;
            ViewUtils.setImageResource(playButton, value);
            AndroidHelper.setSelected(controlBarOf(this), value);
        }
        if (StringDecoder.debugLevel() >= 0) {
            Integer integer = Integer.decode(ConfigFlagE.decodeText("ESRHqvptMx1I1aqjDfkpO"));
            System.out.println(integer);
        }
    }

    static ImageView getPlayButton(VideoEditorActivity activity) {
        return playButtonOf(activity);
    }

    /**
     * Passes seconds unchanged to the static seekTo, which reaches the long overload. That
     * overload only updates sticker and text visibility; the video itself does not move.
     */
    static void applyProgress(VideoEditorActivity activity, int seconds) {
        seekTo(activity, seconds);
        if (StringDecoder.debugLevel() >= 0) {
            Long l = Long.decode(AndroidHelper.decodeText("K37akWXIC"));
            System.out.println(l);
        }
    }

    /**
     * Makes first the checked button and second the unchecked one. onRadioOptionClick,
     * onConfirmClick and setRadioPair choose which button comes first.
     */
    private static void setRadioChecked(RadioButton first, RadioButton second, View ignored) {
        ViewUtils.setChecked(first, true);
        ViewUtils.setChecked(second, false);
    }

    /**
     * Returns removeWatermarkView, bound in initToolbar.
     */
    static View getControlBar(VideoEditorActivity activity) {
        return controlBarOf(activity);
    }

    /**
     * Confirming starts the export through exportHelper.
     */
    private void onDialogConfirm(DialogInterface dialog, int which) {
        onConfirmed(this);
        if (StringDecoder.debugLevel() >= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagC.decodeText("rLHfK6lF6Dj56E9"));
            System.out.println(parseFloat);
        }
    }

    /**
     * Opens the tool panel whose mode is derived from a mask at run time, through setEditMode.
     */
    private void onToolClick(View view) {
        toolAction(this, StringDecoder.slotKey ^ 0xfffffdc3);
    }

    /**
     * Moves the tab highlight from the current tab to index by recolouring both icons and updating
     * both indicators.
     */
    private void selectTab(int index) {
        int previous = selectedTabOf(this);
        // Selecting the tab that is already current changes nothing.
        if (index == previous) {
            if (MediaViewHelper.tabFlag() >= 0) {
                double parseDouble = Double.parseDouble(StringDecoder.decodeText("toL1GtuxB9BckcgZ"));
                System.out.println(parseDouble);
            }
        } else {
            // The previous tab is recoloured and its indicator updated before currentTabIndex
            // moves, because tabIndicatorsOf(this)[selectedTabOf(this)] reads the old index here
            // and the new index after the assignment.
            highlightTab(this, tabIconsOf(this)[previous], 0x7f06002c ^ MediaViewHelper.tabColor);
            AndroidHelper.setSelected(tabIndicatorsOf(this)[selectedTabOf(this)], ConfigFlagE.tabKey ^ 0xfffffd3c);
            this.currentTabIndex = index;
            highlightTab(this, tabIconsOf(this)[index], 0x80f9fd6d ^ ConfigFlagE.tabKey);
            AndroidHelper.setSelected(tabIndicatorsOf(this)[selectedTabOf(this)], 0);
        }
    }

    static void setStickerIndex(VideoEditorActivity activity, int newIndex) {
        activity.activeStickerIndex = newIndex;
        if (ConfigFlagC.debugLevel() <= 0) {
            Integer integer = Integer.decode(MediaViewHelper.decodeText("XkV546rxtSaUXC14"));
            System.out.println(integer);
        }
    }

    /**
     * Opens the style panel for the selected text sticker over start..end. The callers decide what
     * the two int slots carry: openTextStyle passes the text's colour and font index, and
     * seekAndPlay passes -1 and 0 for a new text.
     */
    private void applyEffect(long start, long end, int fadeIn, int fadeOut, boolean inverse) {
        clearSelectionState(this);
        setVisibleFlag(stickerViewOf(this), false);
        // The selected sticker must be a TextSticker or nothing; an image sticker selected here
        // fails the cast with ClassCastException.
        TextSticker current = (TextSticker) currentStickerOf(stickerViewOf(this));
        if (current == null) {
            if (MediaViewHelper.tabFlag() >= 0) {
                Long l2 = Long.valueOf(AndroidHelper.decodeText("9j"));
                System.out.println(l2);
            }
        } else {
            Typeface font = ConfigFlagE.typefaceOf(textOf(current));
            // colorOf returns the sticker's font index, and StickerEditListener receives that
            // value as its colour.
            int color = colorOf(current);
            FragmentTransaction transaction = transactionOf(fragmentManagerOf(this));
            // The fragment replaces the slot's content and goes on the back stack. Controls are
            // disabled after the commit and the bottom bar gets a mask-derived value.
            setFragmentSlot(transaction, 0x80f5ff15 ^ StringDecoder.slotKey,
                    ConfigFlagE.newEffectFragment(effectsOf(this), start,
                    end, fadeIn, fadeOut, inverse,
                    new StickerEditListener(this, current, font, color, fadeIn)));
            addToBackStack(transaction, null);
            commitTransaction(transaction);
            setBusy(this, false);
            AndroidHelper.setSelected(transitionViewOf(this), MediaViewHelper.tabColor ^ 0x3b8);
        }
    }

    /**
     * which is a colour resource id; ContextCompat resolves it and the result is applied as a
     * colour filter.
     */
    private void setImageColor(ImageView view, int which) {
        ConfigFlagE.setColorFilter(view, colorOfIndex(this, which));
        if (ConfigFlagC.debugLevel() <= 0) {
            Float f = Float.valueOf(MediaViewHelper.decodeText("PS3idh2IfCGPbRhbOSVf2QV"));
            System.out.println(f);
        }
    }

    /**
     * Position 0 while already selected clears the choice: pendingIndex becomes -1 and is sent to
     * the video view as the colour selection. Any other tab stores its position and sends it to
     * the video view as the tab position.
     */
    private void handleTabClick(TabLayout.Tab tab, int count) {
        if (isTabUnchanged(tab)) {
            pendingIndex = -1;
            MediaViewHelper.selectColor(containerOf(this), tabColorOf(this));
            AndroidHelper.setSelected(tabHostOf(this), 0);
        } else {
            int position = pendingIndex = tabIndexOf(tab);
            MediaViewHelper.setTabPosition(containerOf(this), position);
            AndroidHelper.setSelected(tabHostOf(this), ConfigFlagE.tabKey ^ 0xfffffd3c);
        }
    }

    /**
     * Mode 1 is the effect panel in setEditMode.
     */
    private void onModeClick(View view) {
        switchMode(this, 1);
    }

    /**
     * Acts only while the play icon is visible: it swaps the icon, stops the tick chain, hides the
     * video view through MediaViewHelper and makes the sticker view INVISIBLE, which keeps its
     * layout space.
     */
    private void hideControls() {
        if (!isControlsHidden(this)) {
            ViewUtils.setImageResource(controlsPanelOf(this), 0x80f7fcb5 ^ ViewUtils.GONE);
            ConfigFlagE.removeCallbacks(uiHandlerOf(this), progressRunnableOf(this));
            MediaViewHelper.hideView(containerOf(this));
            hideOverlay(overlayOf(this));
        }
        if (MediaViewHelper.tabFlag() >= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagC.decodeText("Yq5kvaY3T09TMJW8DiO8WLkOpnz"));
            System.out.println(parseFloat);
        }
    }

    /**
     * Opens a fresh EditorPanelFragment with custom animations, the same pair for entering and for
     * popping, and then starts the export, which pauses playback first.
     */
    private void applyTransition(View ignored) {
        FragmentTransaction transaction = transactionOf(fragmentManagerOf(this));
        EditorPanelFragment fragment = new EditorPanelFragment();
        FragmentTransaction slot = setFragmentSlot(transaction, 0x80f5fec7 ^ StringDecoder.slotKey, fragment);
        int exitAnim = 0x80fefe59 ^ ViewUtils.GONE;
        int popExitAnim = 0x7f0103e3 ^ AndroidHelper.transitionId;
        commitTransaction(addToBackStack(setAnimations(slot, exitAnim, popExitAnim, exitAnim, popExitAnim), null));
        exportClip(exportSourceOf(this));
        if (AndroidHelper.durationFlag() >= 0) {
            Long l = Long.valueOf(StringDecoder.decodeText("T3Wq"));
            System.out.println(l);
        }
    }

    static StickerView getOverlay(VideoEditorActivity activity) {
        return overlayOf(activity);
    }

    /**
     * Records the settings dialog's result: 0 when selected is checked, otherwise 1. The dialog
     * passes radioB, the button it checks for a stored 0, so reopening it shows the last confirmed
     * choice.
     */
    private void onAspectChoice(RadioButton selected, DialogInterface ignored, int mode) {
        if (ViewUtils.isChecked(selected)) {
            setAspectMode(this, 0);
        } else {
            setAspectMode(this, 1);
        }
    }

    private void onExportClick(View ignored) {
        exportClip(exportSourceOf(this));
    }

    static TextView getTimeLabel(VideoEditorActivity activity) {
        return timeLabelOf(activity);
    }

    static StickerView getStickerView(VideoEditorActivity activity) {
        return stickerViewOf(activity);
    }

    static Runnable getProgressRunnable(VideoEditorActivity activity) {
        return progressRunnableOf(activity);
    }

    /**
     * True while the editor panel is not ready. It is false when the sticker view or the panel has
     * not been created yet.
     */
    static boolean isLocked(VideoEditorActivity activity) {
        return lockedOf(activity);
    }
    /**
     * Passed to setPlayMode, which toggles playback whatever mode it is given.
     */
    private static final int ACTION_SEEK = 1;

    private static final int ACTION_REFRESH = 4;
    private View bottomBar2;



    /**
     * Shows the settings dialog with a two-button choice. A pending preview update is done first,
     * the buttons start from the last confirmed choice, and only the positive button stores a
     * result.
     */
    private void showRadioChoiceDialog() {
        if (ConfigFlagE.needsUpdate(getStickerView(this))) {
            updatePreview(this);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        setDialogTitle(builder, 0x80ecfe6d ^ ConfigFlagE.dialogFlag);
        // qualityChoice is -1 until the first confirmation, which checks radioA; a stored 0 checks
        // radioB.
        int choice = getDefaultChoice(this);
        LayoutInflater inflater = ConfigFlagC.getLayoutInflater(this);
        // resource ids are stored masked and are unmasked at runtime
        int layoutKey = resolveResId(AndroidHelper.getRootLayoutId());
        int layoutMasked = 0x7f1766fa & ~layoutKey | 0x80e89905 & layoutKey;
        int containerKey = resolveResId(ConfigFlagC.getContainerId());
        View view = ConfigFlagC.inflate(inflater, layoutMasked & ~containerKey | ~layoutMasked & containerKey, null);
        int groupKey = resolveResId(ConfigFlagC.getRadioGroupId());
        int groupMasked = 0x7f10662f & ~groupKey | 0x80ef99d0 & groupKey;
        int radioAKey = resolveResId(AndroidHelper.getRadioAId());
        RadioButton radioA = (RadioButton) ConfigFlagE.findViewById(view, groupMasked & ~radioAKey | ~groupMasked & radioAKey);
        int radioBKey = resolveResId(MediaViewHelper.getRadioBId());
        RadioButton radioB = (RadioButton) ConfigFlagE.findViewById(view, 0x7f10cd8d & ~radioBKey | 0x80ef3272 & radioBKey);
        if (choice == 0) {
            ViewUtils.setChecked(radioB, true);
        } else {
            ViewUtils.setChecked(radioA, true);
        }
        int okKey = resolveResId(ConfigFlagE.getOkButtonId());
        // The first extra view checks radioA and unchecks radioB; the second one below does the
        // opposite, so the two buttons are toggled by hand.
        ConfigFlagC.setOnClickListener(ConfigFlagE.findViewById(view, 0x7f10c4dc & ~okKey | 0x80ef3b23 & okKey),
                (View.OnClickListener) clicked -> onRadioOptionClick(radioA, radioB, clicked));
        int cancelKey = resolveResId(ConfigFlagE.getCancelButtonId());
        int cancelMasked = 0x7f0a7a17 & ~cancelKey | 0x80f585e8 & cancelKey;
        int applyKey = resolveResId(ViewUtils.getApplyButtonId());
        ConfigFlagC.setOnClickListener(ConfigFlagE.findViewById(view, cancelMasked & ~applyKey | ~cancelMasked & applyKey),
                (View.OnClickListener) clicked -> {
            onConfirmClick(radioA, radioB, clicked);
            if (ViewUtils.debugLevel() >= 0) {
                Float debugFloat = Float.valueOf(AndroidHelper.getDebugValue("C1AbDtuF5z82x3KuzgDCYYskIan"));
                System.out.println(debugFloat);
            }
        });
        setDialogView(builder, view);
        VideoEditorActivity activity = this;
        // Confirming stores the choice from radioB's state. The negative button only closes the
        // dialog.
        setPositiveButton2(builder, 0xfefbfebd ^ ConfigFlagC.buttonFlag,
                (dialog, which) -> onRadioConfirmed(activity, radioB, dialog, which));
        setNegativeButton2(builder, 0xfefbfd38 ^ ConfigFlagE.dialogFlag, null);
        showDialog(builder);
        if (ConfigFlagE.debugLevel() >= 0) {
            String debugText = AndroidHelper.getDebugValue("XYluZPim06HZ");
            System.out.println(debugText);
        }
    }

    /**
     * Appends font entries to fontList: a default entry, then the catalog fonts whose file exists,
     * then one numbered entry per asset font. Nothing is cleared first, so a second call adds the
     * entries again.
     */
    private void prepareFileEntries() {
        List tracks = getCurrentTrackList();
        FontAdapter.Font firstEntry = new FontAdapter.Font(StringDecoder.decode(getCipherKey(), 280,
                MediaViewHelper.flagX ^ 0x3bb, 828), AndroidHelper.getSeparator());
        ConfigFlagE.addFileEntry(getContext2(this), firstEntry);
        // The loop step is mask-derived. Each catalog entry is built as Font(displayName,
        // fileName) from the getters below.
        for (int index = 0; index < MediaViewHelper.getListSize(tracks); index = (MediaViewHelper.flagX ^ 0x3bd) + index) {
            String fileName = getFileName((FontCatalog.FontFile) ConfigFlagC.getListItem(tracks, index));
            FontAdapter.Font trackEntry = new FontAdapter.Font(getFilePath((FontCatalog.FontFile) ConfigFlagC.getListItem(tracks, index)),
                    fileName);
            // A catalog font is kept only when a file exists at the path its entry's getName
            // returns.
            if (ConfigFlagC.exists(new File(toFilePath(trackEntry)))) {
                ConfigFlagE.addFileEntry(getContext2(this), trackEntry);
            }
        }
        // Numbered labels start at 1 and go on while number is at most the asset font count.
        // getFileNames is read again on every pass and returns an empty array on failure, which
        // ends the loop at once.
        int number = 1;
        while (true) {
            String[] fileNames = getFileNames();
            if (number > fileNames.length) {
                break;
            }
            StringBuilder labelBuilder = new StringBuilder();
            ViewUtils.appendString(labelBuilder, ConfigFlagE.formatString(getCipherKey(), 287, ConfigFlagC.buttonFlag ^ 0xfffffebb, 2781));
            AndroidHelper.appendInt(labelBuilder, number);
            ViewUtils.appendString(labelBuilder, StringDecoder.decode(getCipherKey(), 299, AndroidHelper.flagZ ^ 0x3c1, 2242));
            String label = ConfigFlagE.buildString(labelBuilder);
            // The asset index is number shifted by a run-time offset, and the step is mask-derived
            // too; together they must keep the index inside fileNames.
            FontAdapter.Font namedEntry = new FontAdapter.Font(fileNames[(StringDecoder.flagW ^ 0x23e) + number], label);
            ConfigFlagE.addFileEntry(getContext2(this), namedEntry);
            number += StringDecoder.flagW ^ 0xfffffdc0;
        }
        if (StringDecoder.debugLevel() >= 0) {
            String debugText = ConfigFlagE.getDebugValue("3Kq9WwGUXsJManxF6DkAm");
            System.out.println(debugText);
        }
    }

    /**
     * Makes the first text entry the sticker being edited: the previously selected sticker is
     * locked and hidden, the new one is unlocked and selected with the tool icons, and the
     * overlays follow its start time. clips must not be empty, since index -1 fails the repository
     * lookup.
     */
    private void selectClip2(int position) {
        if (ConfigFlagE.needsUpdate(getStickerView(this))) {
            updatePreview(this);
        }
        int clipIndex = getFirstClipIndex(getClips2(this));
        // getSelectedIndex reads selectedIndex, which holds a time in ms, and the sticker at that
        // value is locked and hidden when it is not negative.
        int selectedIndex = getSelectedIndex(this);
        if (selectedIndex >= 0) {
            getStickerAt(getStickerView(this), selectedIndex).locked = true;
            selectSticker(findSticker(getStickerViewOf(this),
                    getStickerId((Sticker) ConfigFlagC.getListItem(getClipsOf(this), getSelectedIndex(this)))), 0);
            ViewUtils.invalidate(getStickerView(this));
        }
        // The first text entry and the repository item at the same index are treated as one
        // sticker.
        this.activeStickerIndex = clipIndex;
        ClipItem clip = getClipAt(getClipsRef(), clipIndex);
        getStickerAt(getStickerView(this), clipIndex).locked = false;
        long startMs = clipStartTime(clip);
        // The start time is cast to int. Values above Integer.MAX_VALUE wrap.
        setTimelineOffset(this, (int) startMs);
        // The seek bar counts whole seconds, so a start of 4500 ms shows as 4.
        ConfigFlagC.setProgress(getSeekBar(this), (int) (startMs / 1000L));
        com.xiaopo.flying.sticker.Sticker sticker = findSticker(getStickerViewOf(this),
                getStickerId((Sticker) ConfigFlagC.getListItem(getClipsOf(this), clipIndex)));
        selectSticker(sticker, MediaViewHelper.flagX ^ 0x343);
        setTools(getStickerViewOf(this), ConfigFlagE.makeControlGroup(new StickerIcon[]{getToolA(this), getToolB(this), getToolC(this)}));
        setFocusView(getStickerViewOf(this), sticker);
        setEnabled2(getStickerViewOf(this), true);
        AndroidHelper.refreshLayout(getStickerViewOf(this));
        // This seekTo reaches the long overload, which only updates sticker and text visibility;
        // the video position does not move.
        seekTo(this, startMs);
        setTimelineEnabled(getStickerViewOf(this), false);
    }

    /**
     * Turns a colour int into three channel strings in 0..1, each with the separator appended,
     * stores them as the colour background and sends them to the sticker view. With 0..255
     * channels, 0xFF8040 gives 1.0, about 0.502 and about 0.251; alpha is dropped.
     */
    private void applyColor(int color) {
        float red = ConfigFlagC.red(color) / 255.0f;
        float green = ConfigFlagE.green(color) / 255.0f;
        float blue = ViewUtils.getBlue(color) / 255.0f;
        String[] channels = new String[3];
        StringBuilder redBuilder = new StringBuilder();
        AndroidHelper.appendFloat(redBuilder, red);
        String separator = AndroidHelper.getSeparator();
        ViewUtils.appendString(redBuilder, separator);
        channels[0] = ConfigFlagE.buildString(redBuilder);
        StringBuilder greenBuilder = new StringBuilder();
        AndroidHelper.appendFloat(greenBuilder, green);
        ViewUtils.appendString(greenBuilder, separator);
        channels[1] = ConfigFlagE.buildString(greenBuilder);
        StringBuilder blueBuilder = new StringBuilder();
        AndroidHelper.appendFloat(blueBuilder, blue);
        ViewUtils.appendString(blueBuilder, separator);
        channels[2] = ConfigFlagE.buildString(blueBuilder);
        this.colorStrings = channels;
        MediaViewHelper.setColors(getStickerView(this), this.colorStrings);
        if (ViewUtils.debugLevel() >= 0) {
            Integer debugNumber = Integer.valueOf(ConfigFlagE.getDebugValue("rEoTRb"));
            System.out.println(debugNumber);
        }
    }

    /**
     * Handles the text dialog's confirm button. Empty input shows a message, an existing text is
     * edited in place, and otherwise a new text sticker is created; the dialog is dismissed in
     * every case.
     */
    private void onTextInputConfirmed(EditText input, String oldText, DialogInterface dialog, int which) {
        int index = 0;
        String newText = ConfigFlagE.trimText(ViewUtils.getText(ViewUtils.getEditable(input)));
        // Blank input shows a message and closes the input, and the dialog is still dismissed
        // below.
        if (ConfigFlagE.isEmpty(newText)) {
            AndroidHelper.showToast(ViewUtils.getString(this, 0x80ecfcec ^ ConfigFlagC.buttonFlag, 0));
            ViewUtils.closeInput(this);
        } else if (!ViewUtils.equalsText(oldText)) {
            com.xiaopo.flying.sticker.TextSticker textSticker = (com.xiaopo.flying.sticker.TextSticker) getStickerFromList(getStickerViewOf(this));
            setTextValue(textSticker, newText);
            setTextSticker(textSticker);
            int stickerId = getCurrentStickerId(getStickerViewOf(this));
            // Updates the list entry whose index equals the selected sticker's position. The step
            // is mask-derived, and the loop stops at the first match.
            for (; index < MediaViewHelper.getListSize(getClipsOf2(this)); index += ConfigFlagE.dialogFlag ^ 0xfffffd39) {
                if (getStickerId((Sticker) ConfigFlagC.getListItem(getClipsOf2(this), index)) == stickerId) {
                    ((Sticker) ConfigFlagC.getListItem(getClipsOf2(this), index)).text = newText;
                    notifyItemChanged(getAdapter(this), index);
                    break;
                }
            }
        } else {
            // New text: a centred white sticker is added, then its style panel opens over a 5 s
            // range from the current position, or from 0 while the seek bar is dragged. Example: a
            // position of 12000 ms gives 12000..17000.
            setDisplayText(this, newText);
            long start = ConfigFlagC.getPosition(getVideoView(this));
            if (isSeeking(this)) {
                start = 0L;
            }
            // start - (0L - 5000L) equals start + 5000.
            seekAndPlay(this, start, start - (0L - 5000L), -1, 0, false);
        }
        ConfigFlagC.dismiss(dialog);
        if (ConfigFlagE.debugLevel() >= 0) {
            Float debugFloat = Float.valueOf(ConfigFlagE.getDebugValue("25bp6LbQz3i7DuT1vFcpx1Nzj"));
            System.out.println(debugFloat);
        }
    }

    /**
     * Goes through the guarded static seekTo(Object, long), so only sticker and text visibility
     * follow the position.
     */
    static void callSeekTo(VideoEditorActivity activity, long position) {
        seekTo(activity, position);
    }

    private void onPlayButtonClick(View view) {
        setPlayMode(this, ACTION_SEEK);
    }

    static List clipsOf(VideoEditorActivity activity) {
        return getClipsOf2(activity);
    }

    /**
     * Gives the sticker view its three corner icons (delete, flip and zoom from initPlayer),
     * unlocks it and keeps stickers constrained inside it.
     */
    private void updateTimelineState(boolean enabled) {
        setTools(getStickerViewOf(this), ConfigFlagE.makeControlGroup(new StickerIcon[]{getToolA(this), getToolB(this), getToolC(this)}));
        setStickerLocked(getStickerViewOf(this), false);
        setStickerConstrained(getStickerViewOf(this), true);
        if (AndroidHelper.debugLevel() >= 0) {
            Double debugDouble = Double.valueOf(ConfigFlagC.getDebugNumber("MC8x"));
            System.out.println(debugDouble);
        }
    }

    static void callUpdatePreview(VideoEditorActivity activity) {
        updatePreview(activity);
    }

    /**
     * Closes the editor fragment, with different steps depending on whether the seek bar is being
     * dragged and whether a preview update is pending.
     */
    private void closeEditor() {
        // While the seek bar is dragged: the sticker view's seek state resets, the video gets a
        // mask-derived volume when the toolbar exists, the editor closes and playback is marked as
        // not paused.
        if (isSeeking(this)) {
            AndroidHelper.setSeekState(getStickerView(this), 0);
            if (getToolbar(this) != null) {
                VideoSurfaceView playback = getPlayback(this);
                if (playback != null) {
                    setVolume(playback, 0xfffffffffffffd38L ^ ConfigFlagE.dialogFlag);
                }
            }
            dismissEditor(this);
            this.dialogShowing = false;
        } else if (ConfigFlagE.needsUpdate(getStickerView(this))) {
            updatePreview(this);
        } else {
            dismissEditor(this);
        }
    }

    static View contentRootOf(VideoEditorActivity activity) {
        return getContentRoot(activity);
    }

    /**
     * Asks for text in a non-cancelable dialog prefilled with text, with the cursor placed at its
     * end. Back presses and outside taps do not close it, so one of the two buttons must.
     */
    private void showTextInputDialog(String text) {
        View view = MediaViewHelper.inflateLayout(this, 0x7f0d03e4 ^ MediaViewHelper.flagX, null);
        int inputKey = resolveResId(ConfigFlagE.getTextInputId());
        EditText input = (EditText) ConfigFlagE.findViewById(view, 0x7f10c828 & ~inputKey | 0x80ef37d7 & inputKey);
        AndroidHelper.setText(input, text);
        ConfigFlagE.setSelection(input, ConfigFlagE.lengthOf(text));
        AlertDialog.Builder builder = setDialogCancelable(setDialogView(setDialogTitle(new AlertDialog.Builder(this),
                0x80ecff8a ^ ConfigFlagC.buttonFlag), view), false);
        VideoEditorActivity activity = this;
        DialogInterface.OnClickListener confirmListener = (dialog, which) -> {
            handleTextInput(activity, input, text, dialog, which);
            if (ConfigFlagE.debugLevel() >= 0) {
                Float debugFloat = Float.valueOf(ConfigFlagC.getDebugNumber("nh1FkKW7S5M7OpzBPsCRRf4qUJN"));
                System.out.println(debugFloat);
            }
        };
        AlertDialog.Builder builderWithPositive = setPositiveButton2(builder,
                0x10403cf ^ AndroidHelper.flagZ, confirmListener);
        // Cancel dismisses the dialog and re-enables the controls that btn_add_text disabled.
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> onCancelClick(activity, dialog, which);
        AlertDialog alertDialog = createDialog(setNegativeButton2(builderWithPositive,
                0x10403c5 ^ AndroidHelper.flagZ, cancelListener));
        // The text colour is set only when AndroidHelper.getButton returns a button.
        if (AndroidHelper.getButton(alertDialog) != null) {
            ViewUtils.setTextColor(AndroidHelper.getButton(alertDialog), MediaViewHelper.flagX ^ 0x3b8);
        }
        AndroidHelper.show(alertDialog);
    }
    private View overlayView;
    private EditorPanel editorPanel;
    private View timelineView;
    private TextView timeText;
    private View toolbarView;
    private int currentPosition;
    private View bottomPanel;
    private TimedItemRepository viewModel;
    private final List<Sticker> clipItems = new ArrayList<>();
    private int stickerMode = 0;
    private int timelineOffset;

    // Opens the editor for the current sticker, or shows a message when none is selected.
    private void onEditStickerClick(View view) {
        if (getSelectedPosition(getStickerAdapter(this)) < 0) {
            AndroidHelper.showToast(ViewUtils.makeToast(this,
                    0x7f130247 ^ MediaViewHelper.resourceMask, 0));
        } else {
            // An empty string is used when no sticker is selected, and a selected image sticker
            // fails the TextSticker cast.
            openStickerEditor(this, getStickerContent(
                    (com.xiaopo.flying.sticker.TextSticker) getCurrentSticker(getStickerView(this))));
        }
    }

    /**
     * Applies the effect at the list position: its shaderIndex goes to the video view and into
     * musicMode, then the text list adapter refreshes.
     */
    private void onItemSelected(int i) {
        selectItem(editorManager(), this, i);
        ConfigFlagC.refresh(getEditorAdapter(this));
    }

    // Removes the current sticker, or shows a message when none is selected.
    private void onDeleteStickerClick(View view) {
        // Both remove buttons test the text list's selection, then remove whatever sticker the
        // sticker view has selected.
        if (getSelectedPosition(getStickerAdapter(this)) < 0) {
            AndroidHelper.showToast(ViewUtils.makeToast(this,
                    0x7f13023e ^ AndroidHelper.idMask, 0));
        } else {
            removeCurrentSticker(getStickerView(this));
        }
    }

    static void setCurrentPosition(VideoEditorActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
    }

    // Shows only the stickers whose item covers the given time; redraws when anything changed.
    private void updateStickerVisibility(long time) {
        // The items come from TimedItemRepository and the stickers from itemList at the same
        // index, so the two lists must keep the same order. The loop step is mask-derived.
        List items = getTimedItems(timedItemRepository());
        boolean changed = false;
        for (int index = 0; index < MediaViewHelper.sizeOf(items); index = (ConfigFlagE.stepMask ^ 0xfffffd39)
                + index) {
            ClipItem item = (ClipItem) ConfigFlagC.getAt(items, index);
            com.xiaopo.flying.sticker.Sticker sticker = findSticker(getStickerView(this),
                    getStickerId((Sticker) ConfigFlagC.getAt(getStickerEntries(this), index)));
            // Both ends are inclusive: an item over 2000..7000 ms is shown at 2000, 5000 and 7000
            // and hidden at 7001.
            if (getStartTime(item) <= time && endTimeOf(item) >= time) {
                int alpha = getStickerAlpha(sticker);
                int visibleAlpha = ViewUtils.alphaMask ^ 0xfffffe83;
                // Stickers already at the wanted alpha are skipped, so only real changes set
                // changed and force a redraw.
                if (alpha == visibleAlpha) {
                    continue;
                }
                setStickerAlpha(sticker, visibleAlpha);
            } else {
                if (getStickerAlpha(sticker) == 0) {
                    continue;
                }
                setStickerAlpha(sticker, 0);
            }
            changed = true;
        }
        if (changed) {
            setShowBorder(getStickerView(this), false);
            AndroidHelper.invalidate(getStickerView(this));
        }
    }

    private void showHint() {
        // When ConfigFlagC.isEnabled() is false, a view is shown and hidden again after 3 s by
        // showPopup; otherwise another view gets a mask-derived visibility.
        if (!ConfigFlagC.isEnabled()) {
            int key = toInt(ConfigFlagE.key());
            int mixed = 0x7f107b9f & ~key | 0x80ef8460 & key;
            int otherKey = toInt(ConfigFlagC.key());
            showPopup(this, ViewUtils.findView(this, mixed & ~otherKey | ~mixed & otherKey), false, null);
        } else {
            int key = toInt(AndroidHelper.key());
            AndroidHelper.setVisibility(ViewUtils.findView(this, 0x7f10cd7c & ~key | 0x80ef3283 & key),
                    AndroidHelper.idMask ^ 0x3cd);
        }
    }

    static void setSelectedIndex(VideoEditorActivity activity, int i) {
        activity.selectedIndex = i;
        if (ConfigFlagC.level() <= 0) {
            Integer integer = Integer.valueOf(StringDecoder.decode("BiYTIl6sq2OKtXN"));
            System.out.println(integer);
        }
    }

    // Hides the sticker panel if it is shown; returns whether it was shown.
    private boolean closeStickerPanel() {
        boolean closed = true;
        // 0 is View.VISIBLE. Closing clears the text list selection, hides the border and locks
        // the sticker view before the panel gets a mask-derived visibility.
        if (AndroidHelper.getVisibility(getStickerPanel(this)) == 0) {
            clearSelection(getStickerAdapter(this));
            setShowBorder(getStickerView(this), false);
            setLocked(getStickerView(this), true);
            AndroidHelper.setVisibility(getStickerPanel(this), ConfigFlagE.stepMask ^ 0xfffffd30);
        } else {
            closed = false;
        }
        return closed;
    }

    static ImageView previewImageOf(VideoEditorActivity activity) {
        return getPreviewImage(activity);
    }

    /**
     * Returns the selected sticker position, or 0 when the check fails, which is also a valid
     * position, so callers cannot tell the two results apart.
     */
    public static int selectedStickerPositionOf(Object o1) {
        return AndroidHelper.level() <= 0 ? ((StickerView) o1).getSelectedStickerPosition() : 0;
    }

    public static View toolbarViewOf(Object o1) {
        return StringDecoder.value() <= 0 ? ((VideoEditorActivity) o1).toolbarView : null;
    }

    /**
     * Clears every sticker, list and shared store when StringDecoder.value() is negative;
     * otherwise nothing happens.
     */
    public static void resetEditorOf(Object o1) {
        if (StringDecoder.value() < 0) {
            ((VideoEditorActivity) o1).resetEditor();
        }
    }

    public static View overlayViewOf(Object o1) {
        return ConfigFlagC.level() > 0 ? ((VideoEditorActivity) o1).overlayView : null;
    }

    /**
     * Formats ms as text with MediaUtils.formatDuration, or returns null when the check fails.
     */
    public static String formatTime(long l) {
        return ConfigFlagC.level() >= 0 ? MediaUtils.formatDuration(l) : null;
    }

    /**
     * LiveData ties the observer to the owner's lifecycle, so it receives values only while the
     * owner is started and is removed when the owner is destroyed.
     */
    public static void observeLiveData(Object o1, Object o2, Object o3) {
        if (StringDecoder.value() < 0) {
            ((LiveData) o1).observe((LifecycleOwner) o2, (Observer) o3);
        }
        if (MediaViewHelper.level() >= 0) {
            int parseInt = Integer.parseInt(MediaViewHelper.decode("R4MlsJV70JblTnFW"));
            System.out.println(parseInt);
        }
    }

    public static TextView timeTextOf(Object o1) {
        return StringDecoder.value() < 0 ? ((VideoEditorActivity) o1).timeText : null;
    }

    /**
     * Resolves a colour resource against the given Context. The fallback 0 is a fully transparent
     * colour.
     */
    public static int getColorOf(Object o1, int i) {
        return ConfigFlagC.level() >= 0 ? ContextCompat.getColor((Context) o1, i) : 0;
    }

    /**
     * Returns the effect catalog from the EffectManager singleton, or null when the check fails.
     */
    public static List catalogItems() {
        return MediaViewHelper.level() < 0 ? EffectManager.getInstance().getItems() : null;
    }

    public static String labelOf(Object o1) {
        return StringDecoder.value() < 0 ? ((EffectItem) o1).name : null;
    }

    public static void applyChangesOf(Object o1) {
        if (MediaViewHelper.level() < 0) {
            ((VideoEditorActivity) o1).applyChanges();
        }
    }

    /**
     * Builder.show creates and shows the dialog in one step and returns it.
     */
    public static AlertDialog buildDialog(Object o1) {
        return StringDecoder.value() <= 0 ? ((AlertDialog.Builder) o1).show() : null;
    }

    public static void selectTabOf(Object o1, int i) {
        if (ConfigFlagE.level() < 0) {
            ((VideoEditorActivity) o1).selectTab(i);
        }
    }

    public static void onTextDialogClickOf(Object o1, Object o2, Object o3, Object o4, int i) {
        if (ConfigFlagE.level() < 0) {
            ((VideoEditorActivity) o1).onTextDialogClick((EditText) o2, (String) o3, (DialogInterface) o4, i);
        }
    }

    /**
     * resizeText recomputes the sticker's size for its current text and returns the same sticker.
     */
    public static com.xiaopo.flying.sticker.TextSticker resolveSticker(Object o1) {
        return AndroidHelper.level() <= 0 ? ((com.xiaopo.flying.sticker.TextSticker) o1).resizeText() : null;
    }

    public static void onTextButtonClickOf(Object o1, Object o2) {
        if (MediaViewHelper.level() < 0) {
            ((VideoEditorActivity) o1).onTextButtonClick((View) o2);
        }
        if (ConfigFlagE.level() >= 0) {
            Double d = Double.valueOf(ConfigFlagC.decode("I7"));
            System.out.println(d);
        }
    }

    public static void selectToolOf(Object o1, int i) {
        if (StringDecoder.value() < 0) {
            ((VideoEditorActivity) o1).selectTool(i);
        }
    }

    public static void updateToolbarOf(Object o1) {
        if (ConfigFlagC.level() > 0) {
            ((VideoEditorActivity) o1).updateToolbar();
        }
        if (ViewUtils.level() >= 0) {
            Long l = Long.valueOf(ConfigFlagC.decode("dr7jDSIKDvv8LCc"));
            System.out.println(l);
        }
    }

    public static List clipItemsOf(Object o1) {
        return AndroidHelper.level() < 0 ? ((VideoEditorActivity) o1).clipItems : null;
    }

    /**
     * i is a string resource id; the toast uses the short duration.
     */
    public static void showMessage(Object o1, int i) {
        if (ConfigFlagC.level() >= 0) {
            Toast.makeText((Context) o1, i, Toast.LENGTH_SHORT).show();
        }
    }

    public static EffectManager editorManager() {
        return StringDecoder.value() < 0 ? EffectManager.getInstance() : null;
    }

    /**
     * ViewModelProvider.get returns the same instance for the same owner and class on repeated
     * calls.
     */
    public static ViewModel getViewModel(Object o1, Object o2) {
        return ConfigFlagE.level() <= 0 ? ((ViewModelProvider) o1).get((Class) o2) : null;
    }

    public static void setPlayingOf(Object o1, boolean z) {
        if (StringDecoder.value() < 0) {
            ((VideoEditorActivity) o1).setPlaying(z);
        }
    }

    public static Drawable getDrawableOf(Object o1, int i) {
        return StringDecoder.value() <= 0 ? ContextCompat.getDrawable((Context) o1, i) : null;
    }

    /**
     * Sets the positive button from a string resource and a click listener and returns the builder
     * for chaining, or null when the check fails.
     */
    public static AlertDialog.Builder setPositiveButtonOf(Object o1, int i, Object o2) {
        return MediaViewHelper.level() < 0
                ? ((AlertDialog.Builder) o1)
                .setPositiveButton(i, (DialogInterface.OnClickListener) o2) : null;
    }

    public static View timelineViewOf(Object o1) {
        return ConfigFlagC.level() > 0 ? ((VideoEditorActivity) o1).timelineView : null;
    }

    public static int stickerModeOf(Object o1) {
        return AndroidHelper.level() <= 0 ? ((VideoEditorActivity) o1).stickerMode : 0;
    }

    public static void onStickerButtonClickOf(Object o1, Object o2) {
        if (StringDecoder.value() < 0) {
            ((VideoEditorActivity) o1).onStickerButtonClick((View) o2);
        }
        if (ConfigFlagE.level() >= 0) {
            long parseLong = Long.parseLong(ViewUtils.decode("HzSgZbjcNiT52zKG9OsC1hp"));
            System.out.println(parseLong);
        }
    }

    public static void onTimedItemClickOf(Object o1, Object o2, int i) {
        if (ConfigFlagE.level() <= 0) {
            ((VideoEditorActivity) o1).onTimedItemClick((ClipItem) o2, i);
        }
    }

    /**
     * Reads a sticker by its position in the sticker view, or returns null when the check fails.
     */
    public static com.xiaopo.flying.sticker.Sticker getLayerOf(Object o1, int i) {
        return ConfigFlagC.level() >= 0 ? ((StickerView) o1).getSticker(i) : null;
    }

    public static EditorPanel editorPanelOf(Object o1) {
        return MediaViewHelper.level() <= 0 ? ((VideoEditorActivity) o1).editorPanel : null;
    }

    /**
     * Runs the task at once on the caller's thread; nothing is posted.
     */
    public static void runTask(Object o1) {
        if (ConfigFlagC.level() >= 0) {
            ((Runnable) o1).run();
        }
    }

    /**
     * Hands out the shared string table itself, not a copy.
     */
    public static short[] shortData() {
        return StringDecoder.value() < 0 ? ENCODED_STRINGS : null;
    }

    /**
     * Returns the support FragmentManager of the given activity, or null when the check fails.
     */
    public static FragmentManager fragmentManagerOf(Object o1) {
        return ConfigFlagE.level() < 0 ? ((FragmentActivity) o1).getSupportFragmentManager() : null;
    }

    public static AlertDialog.Builder setNegativeButtonOf(Object o1, int i, Object o2) {
        return MediaViewHelper.level() < 0
                ? ((AlertDialog.Builder) o1)
                .setNegativeButton(i, (DialogInterface.OnClickListener) o2) : null;
    }

    public static TimedItemRepository timedItemRepository() {
        return ConfigFlagC.level() >= 0 ? TimedItemRepository.getInstance() : null;
    }

    /**
     * notifyDataSetChanged makes the adapter rebind every visible row.
     */
    public static void notifyChanged(Object o1) {
        if (ConfigFlagC.level() > 0) {
            ((RecyclerView.Adapter) o1).notifyDataSetChanged();
        }
        if (MediaViewHelper.level() >= 0) {
            float parseFloat = Float.parseFloat(StringDecoder.decode("72YASVygeWT6ndaETt"));
            System.out.println(parseFloat);
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible.
     */
    public static void prepareActivity(Object o1) {
        if (ConfigFlagE.level() <= 0) {
            ((Activity) o1).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (ViewUtils.level() >= 0) {
            Long l = Long.valueOf(ViewUtils.decode("tJYePiUq6S8GWJAjDAD40MDW1"));
            System.out.println(l);
        }
    }

    /**
     * Adds a sticker to the given sticker view when AndroidHelper.level() is at most 0.
     */
    public static void addLayerOf(Object o1, Object o2) {
        if (AndroidHelper.level() <= 0) {
            ((StickerView) o1).addSticker((com.xiaopo.flying.sticker.Sticker) o2);
        }
        if (ConfigFlagC.level() <= 0) {
            Integer integer = Integer.decode(MediaViewHelper.decode("girBPUp"));
            System.out.println(integer);
        }
    }

    /**
     * Attaches an adapter to the given list when MediaViewHelper.level() is at most 0.
     */
    public static void setAdapterOf(Object o1, Object o2) {
        if (MediaViewHelper.level() <= 0) {
            ((RecyclerView) o1).setAdapter((RecyclerView.Adapter) o2);
        }
        if (ConfigFlagE.level() >= 0) {
            float parseFloat = Float.parseFloat(AndroidHelper.decode("NPv1vJa8cisnl"));
            System.out.println(parseFloat);
        }
    }

    public static void onDoneClickOf(Object o1, Object o2) {
        if (AndroidHelper.level() <= 0) {
            ((VideoEditorActivity) o1).onDoneClick((View) o2);
        }
        if (MediaViewHelper.level() >= 0) {
            Float f = Float.valueOf(ConfigFlagC.decode("uk1qGVQdCtwBL5ys6JbR"));
            System.out.println(f);
        }
    }

    /**
     * Returns the item's end in ms. When the check fails the end reads as 0, so
     * updateStickerVisibility hides every item except one starting at 0 while the time is 0.
     */
    public static long endTimeOf(Object o1) {
        return ConfigFlagE.level() <= 0 ? ((ClipItem) o1).endTime : 0L;
    }

    /**
     * Redraws the stickers of the current time when AndroidHelper.level() is negative.
     */
    public static void refreshStickersOf(Object o1) {
        if (AndroidHelper.level() < 0) {
            ((VideoEditorActivity) o1).refreshStickers();
        }
    }
    /**
     * Created in onCreate with this activity and handed out by getPresenter.
     */
    private EditorPresenter presenter;
    private ImageView previewImage2;


    // Static bridges to this activity's fields and methods and to helper calls, each guarded by a flag check.

    public static void invokeShowMessage(Object helper, Object context, int value) {
        // The helper argument is not involved; the toast shows resource value on the given
        // context.
        if (MediaViewHelper.getFlag() <= 0) {
            Toast.makeText((Context) context, value, Toast.LENGTH_SHORT).show();
        }
        if (AndroidHelper.getLevel() >= 0) {
            Integer integer = Integer.decode(ViewUtils.decode("OMxwTOOvrtrHjD7gucm3UZsGTy"));
            System.out.println(integer);
        }
    }

    /**
     * Adds a centred white text sticker with the given text.
     */
    public static void invokeOnTextResult(Object activity, Object text) {
        if (MediaViewHelper.getFlag() <= 0) {
            ((VideoEditorActivity) activity).onTextResult((String) text);
        }
    }

    /**
     * addSticker returns the sticker view itself, so the result can be chained or is null when the
     * check fails.
     */
    public static StickerView invokeAddSticker(Object stickerView, Object sticker) {
        return AndroidHelper.getLevel() < 0 ? ((StickerView) stickerView).addSticker((com.xiaopo.flying.sticker.Sticker) sticker)
                : null;
    }

    /**
     * Only position is used: it selects the effect at that row.
     */
    public static void invokeSetTrimValue(Object activity, Object holder, int position) {
        if (ConfigFlagC.getCount() > 0) {
            ((VideoEditorActivity) activity).setTrimValue((RecyclerView.ViewHolder) holder, position);
        }
    }

    /**
     * Cancelling an already cancelled signal has no further effect.
     */
    public static void invokeCancelRender(Object task) {
        if (MediaViewHelper.getFlag() <= 0) {
            ((CancellationSignal) task).cancel();
        }
        if (StringDecoder.getLevel() >= 0) {
            long parseLong = Long.parseLong(ViewUtils.decode("PZDTyqEuCDyaxBSXmEFsV39FBFE"));
            System.out.println(parseLong);
        }
    }

    /**
     * Parses the text into an int array with MediaUtils2.parseIntArray, or returns null when the
     * check fails.
     */
    public static int[] invokeParseIntArray(Object text) {
        return MediaViewHelper.getFlag() <= 0 ? MediaUtils2.parseIntArray((String) text) : null;
    }

    public static com.xiaopo.flying.sticker.Sticker invokeStickerLookup(Object stickerView, int index) {
        return StringDecoder.getLevel() <= 0 ? ((StickerView) stickerView).getSticker(index) : null;
    }

    public static TextView getDurationText(Object activity) {
        return ConfigFlagC.getCount() > 0 ? ((VideoEditorActivity) activity).durationText : null;
    }

    public static void invokeRefreshTimeline(Object adapter) {
        if (StringDecoder.getLevel() <= 0) {
            ((TimelineAdapter) adapter).refresh();
        }
        if (StringDecoder.getLevel() >= 0) {
            Integer integer = Integer.valueOf(ConfigFlagC.decode("WO7DibtKAeNbYCz4gjQJmV7"));
            System.out.println(integer);
        }
    }

    /**
     * Returns the offset field, or 0 when the check fails.
     */
    public static int getOffset(Object activity) {
        return StringDecoder.getLevel() <= 0 ? ((VideoEditorActivity) activity).offset : 0;
    }

    public static ImageView getPreviewImage(Object activity) {
        return ConfigFlagC.getCount() > 0 ? ((VideoEditorActivity) activity).previewImage : null;
    }

    /**
     * create builds the dialog without showing it, unlike buildDialog.
     */
    public static AlertDialog createDialog(Object builder) {
        return AndroidHelper.getLevel() <= 0 ? ((AlertDialog.Builder) builder).create() : null;
    }

    public static void invokeOnToolButtonClick(Object activity, Object view) {
        if (ConfigFlagC.getCount() >= 0) {
            ((VideoEditorActivity) activity).onToolButtonClick((View) view);
        }
    }

    /**
     * Sets the dialog message from a string resource and returns the builder.
     */
    public static AlertDialog.Builder invokeBuilderWithResource(Object builder, int value) {
        return ConfigFlagC.getCount() > 0 ? ((AlertDialog.Builder) builder).setMessage(value) : null;
    }

    public static void invokeOnPathResult(Object activity, Object path) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).onPathResult((String) path);
        }
    }

    public static void invokeSetProgressValue(Object activity, int value) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).setProgressValue(value);
        }
    }

    /**
     * dismissAllowingStateLoss closes the dialog even after the state is saved, instead of
     * throwing.
     */
    public static void dismissDialogFragment(Object fragment) {
        if (StringDecoder.getLevel() <= 0) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Sets enter, exit, pop-enter and pop-exit animations on the transaction; they apply to the
     * operations added after this call.
     */
    public static FragmentTransaction setCustomAnimations(Object transaction, int enter, int exit, int popEnter,
            int popExit) {
        return ConfigFlagE.getMode() < 0
                ? ((FragmentTransaction) transaction).setCustomAnimations(enter, exit, popEnter, popExit) : null;
    }

    public static AlertDialog.Builder setDialogView(Object builder, Object view) {
        return ConfigFlagC.getCount() >= 0 ? ((AlertDialog.Builder) builder).setView((View) view)
                : null;
    }

    public static void invokeHideBottomPanel(Object activity) {
        if (ConfigFlagE.getMode() <= 0) {
            ((VideoEditorActivity) activity).hideBottomPanel();
        }
    }

    public static EditorPresenter getPresenter(Object activity) {
        return AndroidHelper.getLevel() <= 0 ? ((VideoEditorActivity) activity).presenter : null;
    }

    /**
     * Returns the sticker view's selected sticker, which is null when nothing is selected.
     */
    public static com.xiaopo.flying.sticker.Sticker getSelectedSticker(Object stickerView) {
        return ConfigFlagC.getCount() >= 0 ? ((StickerView) stickerView).getSelectedSticker() : null;
    }

    public static void invokeRefreshStickers(Object activity) {
        if (MediaViewHelper.getFlag() < 0) {
            ((VideoEditorActivity) activity).refreshStickers();
        }
    }

    public static int getFilterIndex(Object activity) {
        return StringDecoder.getLevel() <= 0 ? ((VideoEditorActivity) activity).filterIndex : 0;
    }

    /**
     * Runs the progress tick now, after clearing the queued copy, when ConfigFlagE.getMode() is at
     * most 0.
     */
    public static void invokeQueuedAction(Object activity) {
        if (ConfigFlagE.getMode() <= 0) {
            runQueuedAction((VideoEditorActivity) activity);
        }
        if (ConfigFlagC.getCount() <= 0) {
            float parseFloat = Float.parseFloat(ConfigFlagC.decode("d3YmeK7UN8"));
            System.out.println(parseFloat);
        }
    }

    /**
     * intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
     */
    public static int invokeGetValue(Object provider) {
        return StringDecoder.getLevel() <= 0 ? ((Number) provider).intValue() : 0;
    }

    /**
     * Returns whether the sticker view consumed the touch, or null when the check fails; callers
     * that unbox the result must check for null first.
     */
    public static Boolean invokeHandleEvent(Object activity, Object event) {
        return MediaViewHelper.getFlag() < 0 ? ((VideoEditorActivity) activity).handleEvent((MotionEvent) event) : null;
    }

    /**
     * Turns on or off keeping stickers inside the view's bounds, and returns the view for
     * chaining.
     */
    public static StickerView invokeStickerViewFlag(Object stickerView, boolean enabled) {
        return StringDecoder.getLevel() < 0 ? ((StickerView) stickerView).setConstrained(enabled) : null;
    }

    public static void invokeShowPanel(Object activity, int value) {
        if (ConfigFlagC.getCount() >= 0) {
            ((VideoEditorActivity) activity).showPanel(value);
        }
    }

    /**
     * Sets the horizontal flip of a sticker and returns the sticker.
     */
    public static com.xiaopo.flying.sticker.Sticker invokeStickerFlag(Object sticker, boolean enabled) {
        return StringDecoder.getLevel() < 0 ? ((com.xiaopo.flying.sticker.Sticker) sticker).setFlippedHorizontally(enabled) : null;
    }

    public static int invokeIntValueOf(Object value) {
        return MediaViewHelper.getFlag() <= 0 ? ConfigFlagC.intValueOf(value) : 0;
    }

    /**
     * Logs a named analytics event with no parameters.
     */
    public static void logEvent(Object event) {
        if (ConfigFlagC.getCount() >= 0) {
            Analytics.logEvent((String) event);
        }
    }

    public static void invokeSelectTab(Object activity, int tab) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).selectTab(tab);
        }
        if (AndroidHelper.getLevel() >= 0) {
            String s = AndroidHelper.decode("fxbU");
            System.out.println(s);
        }
    }

    public static TimelineAdapter getEditor(Object activity) {
        return MediaViewHelper.getFlag() < 0 ? ((VideoEditorActivity) activity).editor : null;
    }

    public static void invokeOnTabButtonClick(Object activity, Object view) {
        if (MediaViewHelper.getFlag() <= 0) {
            ((VideoEditorActivity) activity).onTabButtonClick((View) view);
        }
        if (AndroidHelper.getLevel() >= 0) {
            Double d = Double.valueOf(ConfigFlagE.decode("J12Okn6cS1"));
            System.out.println(d);
        }
    }

    /**
     * Sets the music held by a TrackBuilder when AndroidHelper.getLevel() is at most 0.
     */
    public static void invokeSetMusic(Object builder, Object music) {
        if (AndroidHelper.getLevel() <= 0) {
            ((TrackBuilder) builder).setMusic((Music) music);
        }
    }

    public static void invokePausePlayback(Object activity) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).pausePlayback();
        }
    }

    public static String getItemPath(Object item) {
        return ConfigFlagC.getCount() > 0 ? ((AudioItem) item).path : null;
    }

    /**
     * Stores the settings dialog choice from the state of button.
     */
    public static void invokeOnRadioDialogClick(Object activity, Object button, Object dialog, int which) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoEditorActivity) activity).onRadioDialogClick((RadioButton) button, (DialogInterface) dialog, which);
        }
    }

    public static View getBottomBarView(Object activity) {
        return ConfigFlagC.getCount() >= 0 ? ((VideoEditorActivity) activity).bottomBarView : null;
    }

    public static void invokeOnPreviewClick(Object activity, Object view) {
        if (ConfigFlagC.getCount() > 0) {
            ((VideoEditorActivity) activity).onPreviewClick((View) view);
        }
        if (ConfigFlagE.getMode() >= 0) {
            float parseFloat = Float.parseFloat(MediaViewHelper.decode("gySTdktn0fhHAnPWp6B0mRVZTm"));
            System.out.println(parseFloat);
        }
    }

    public static void invokeSelectItem(Object activity, int value) {
        if (ConfigFlagE.getMode() <= 0) {
            ((VideoEditorActivity) activity).selectItem(value);
        }
        if (StringDecoder.getLevel() >= 0) {
            Double d = Double.valueOf(StringDecoder.decode("QOS9BUV0wCLDEwtHixnithnO0eKM"));
            System.out.println(d);
        }
    }

    /**
     * getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
     * bound; the fallback 0 is a valid row.
     */
    public static int getHolderPosition(Object holder) {
        return MediaViewHelper.getFlag() < 0 ? ((RecyclerView.ViewHolder) holder).getBindingAdapterPosition() : 0;
    }

    public static SeekBar getProgressSeekBar(Object activity) {
        return ConfigFlagE.getMode() < 0 ? ((VideoEditorActivity) activity).progressSeekBar : null;
    }

    /**
     * Hands the activity, the view, the flag and the follow-up action to
     * MediaUtils.showNativeAdThenRun.
     */
    public static void invokeShowView(Object activity, Object view, boolean enabled, Object action) {
        if (AndroidHelper.getLevel() <= 0) {
            MediaUtils.showNativeAdThenRun((Activity) activity, (View) view, enabled, (Runnable) action);
        }
    }

    public static ImageView getPreviewImage2(Object activity) {
        return ConfigFlagE.getMode() < 0 ? ((VideoEditorActivity) activity).previewImage2 : null;
    }

    /**
     * Returns a text sticker's current text, or null when the check fails.
     */
    public static String getStickerText(Object sticker) {
        return ConfigFlagE.getMode() <= 0 ? ((TextSticker) sticker).getText() : null;
    }

    public static void invokeResetTrack(Object builder) {
        if (MediaViewHelper.getFlag() < 0) {
            ((TrackBuilder) builder).reset();
        }
    }

    /**
     * Registers the listener that the sticker view notifies about its sticker operations, and
     * returns the view.
     */
    public static StickerView setStickerOperationListener(Object stickerView, Object listener) {
        return ConfigFlagE.getMode() < 0
                ? ((StickerView) stickerView).setOnStickerOperationListener((StickerView.OnStickerOperationListener) listener)
                : null;
    }

    public static void invokeDismissDialog(Object dialog) {
        if (AndroidHelper.getLevel() <= 0) {
            ((LoadingAdsDialog) dialog).dismiss();
        }
        if (MediaViewHelper.getFlag() >= 0) {
            Integer integer = Integer.decode(ConfigFlagC.decode("2cT"));
            System.out.println(integer);
        }
    }

    /**
     * Sets a text sticker's text and returns the sticker for chaining; its size is not recomputed
     * here.
     */
    public static TextSticker setStickerText(Object sticker, Object text) {
        return MediaViewHelper.getFlag() <= 0 ? ((TextSticker) sticker).setText((String) text)
                : null;
    }

    /**
     * commit returns the back stack entry id when addToBackStack was called and a negative number
     * otherwise; the fallback is 0.
     */
    public static int commitTransaction(Object transaction) {
        return ConfigFlagC.getCount() > 0 ? ((FragmentTransaction) transaction).commit() : 0;
    }

    public static void invokeStartPlayback(Object activity) {
        if (MediaViewHelper.getFlag() < 0) {
            ((VideoEditorActivity) activity).startPlayback();
        }
    }

    public static void invokeOnDialogClick(Object activity, Object dialog, int which) {
        if (ConfigFlagC.getCount() > 0) {
            ((VideoEditorActivity) activity).onDialogClick((DialogInterface) dialog, which);
        }
    }

    /**
     * Makes first the checked button and second the unchecked one.
     */
    public static void invokeSetRadioPair(Object first, Object second, Object parent) {
        if (MediaViewHelper.getFlag() <= 0) {
            setRadioPair((RadioButton) first, (RadioButton) second, (View) parent);
        }
    }

    public static void invokeOnOverlayButtonClick(Object activity, Object view) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).onOverlayButtonClick((View) view);
        }
        if (ConfigFlagC.getCount() <= 0) {
            Float f = Float.valueOf(ConfigFlagE.decode("xLuoNlmEcDOC2KehknV"));
            System.out.println(f);
        }
    }

    public static List getClips(Object activity) {
        return MediaViewHelper.getFlag() <= 0 ? ((VideoEditorActivity) activity).clips : null;
    }

    /**
     * Loads the frame at index seconds into the given image view.
     */
    public static void invokeLoadPreviewImage(Object activity, Object imageView, int index) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoEditorActivity) activity).loadPreviewImage((ImageView) imageView, index);
        }
    }

    public static int getCurrentIndex(Object activity) {
        return AndroidHelper.getLevel() <= 0 ? ((VideoEditorActivity) activity).currentIndex : 0;
    }

    public static void invokeSaveProject(Object activity) {
        if (AndroidHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).saveProject();
        }
    }

    /**
     * Returns the display width in pixels from the context's resources, or 0 when the check fails.
     */
    public static int invokeGetScreenWidth(Object context) {
        return StringDecoder.getLevel() < 0 ? ((Context) context).getResources().getDisplayMetrics().widthPixels : 0;
    }

    /**
     * Redraws the stickers of the current time when ConfigFlagC.getCount() is positive.
     */
    public static void invokeUpdatePreview(Object activity) {
        if (ConfigFlagC.getCount() > 0) {
            ((VideoEditorActivity) activity).updatePreview();
        }
    }

    public static void invokeRefreshFragment(Object fragment) {
        if (ConfigFlagE.getMode() <= 0) {
            ((BaseFragment) fragment).refresh();
        }
        if (AndroidHelper.getLevel() >= 0) {
            float parseFloat = Float.parseFloat(MediaViewHelper.decode("xC1CCX3qSunySyMdIzpxp5opYNIxA"));
            System.out.println(parseFloat);
        }
    }






    /**
     * Bound in onCreate by a masked id and handed out by getMuteButton.
     */
    private ImageView muteButton;




    /**
     * Holds the LoadingAdsDialog shown by setupEditorState; onStickerSelectedCallback dismisses it
     * when no ad can be loaded.
     */
    private LoadingAdsDialog currentSticker;



    /**
     * Stores an effect at index in the given EffectManager when ConfigFlagE.getMode() is negative.
     */
    public static void setEffectItem(Object manager, int index, Object item) {
        if (ConfigFlagE.getMode() < 0) {
            ((EffectManager) manager).setEffectItem(index, (EffectItem) item);
        }
        if (ConfigFlagE.getMode() >= 0) {
            Integer value = Integer.decode(StringDecoder.decode("SLltvEnJIf1D7bNU"));
            System.out.println(value);
        }
    }

    /**
     * Returns the sticker's alpha, 0 to 255, or 0 when the check fails.
     */
    public static int getStickerIndex(Object sticker) {
        if (StringDecoder.getLevel() <= 0) {
            return ((com.xiaopo.flying.sticker.Sticker) sticker).getAlpha();
        }
        return 0;
    }

    /**
     * Reaches the instance seekTo(long), the overload that only updates sticker and text
     * visibility.
     */
    public static void seekTo(Object activity, long position) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoEditorActivity) activity).seekTo(position);
        }
    }

    public static String getAudioPath(Object audio) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((AudioItem) audio).path;
        }
        return null;
    }

    public static View[] getTabViews(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoEditorActivity) activity).tabViews;
        }
        return null;
    }

    public static String[] getFilterShaders() {
        if (AndroidHelper.getLevel() <= 0) {
            return GlFilterShaders.shaders;
        }
        return null;
    }

    /**
     * Asks MediaUtils whether the watermark is removed for this context; false when the check
     * fails.
     */
    public static boolean isWatermarkRemoved(Object context) {
        if (MediaViewHelper.getLevel() <= 0) {
            return MediaUtils.isWatermarkRemoved((Context) context);
        }
        return false;
    }

    /**
     * replace swaps the view's selected sticker for the given one and reports whether it did.
     */
    public static boolean removeStickerItem(Object view, Object sticker) {
        if (ConfigFlagE.getMode() <= 0) {
            return ((StickerView) view).replace((com.xiaopo.flying.sticker.Sticker) sticker);
        }
        return false;
    }

    /**
     * Re-binds the toolbar views and rebuilds the list adapters.
     */
    public static void bindViewsStep(Object activity) {
        if (MediaViewHelper.getLevel() <= 0) {
            ((VideoEditorActivity) activity).bindViews();
        }
    }

    public static int getTimelineCount(Object adapter) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((TimelineAdapter) adapter).getCount();
        }
        return 0;
    }

    /**
     * Starts the export helper when StringDecoder.getLevel() is negative.
     */
    public static void exportStart(Object helper) {
        if (StringDecoder.getLevel() < 0) {
            ((ExportHelper) helper).start();
        }
    }

    public static ExportHelper getExportHelper(Object activity) {
        if (ConfigFlagC.getLevel() >= 0) {
            return ((VideoEditorActivity) activity).exportHelper;
        }
        return null;
    }

    public static ImageView[] getTabIcons(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).tabIcons;
        }
        return null;
    }

    /**
     * Allows or forbids selecting several stickers at once in the sticker view.
     */
    public static void setStickerMultiSelect(Object view, boolean enabled) {
        if (StringDecoder.getLevel() <= 0) {
            ((StickerView) view).setCanMultiSelect(enabled);
        }
        if (ConfigFlagE.getMode() >= 0) {
            float value = Float.parseFloat(ConfigFlagE.decode("fZjLjxUL5OzyXnxTRLdEC"));
            System.out.println(value);
        }
    }

    public static VideoSurfaceView getSurfaceView(Object activity) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((VideoEditorActivity) activity).surfaceView;
        }
        return null;
    }

    /**
     * A tap on a sticker opens the text editor, as the edit button does.
     */
    public static void handleStickerTap(Object activity, Object view) {
        if (ConfigFlagC.getLevel() >= 0) {
            ((VideoEditorActivity) activity).onStickerTapped((View) view);
        }
    }

    /**
     * Sets the sticker's alpha to value and returns the sticker; nothing is looked up.
     */
    public static com.xiaopo.flying.sticker.Sticker getStickerAt(Object sticker, int value) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((com.xiaopo.flying.sticker.Sticker) sticker).setAlpha(value);
        }
        return null;
    }

    /**
     * Makes the given sticker the view's selected one.
     */
    public static void setSelectedSticker(Object view, Object sticker) {
        if (ConfigFlagE.getMode() < 0) {
            ((StickerView) view).setSelectedSticker((com.xiaopo.flying.sticker.Sticker) sticker);
        }
    }

    public static AlertDialog getActionBarToggle(Object activity) {
        if (ConfigFlagE.getMode() <= 0) {
            return ((VideoEditorActivity) activity).actionBarToggle;
        }
        return null;
    }

    public static EffectManager getEffectManager() {
        if (AndroidHelper.getLevel() <= 0) {
            return EffectManager.getInstance();
        }
        return null;
    }

    /**
     * Returns the seek bar drag flag, or false when the check fails.
     */
    public static boolean hasUnsavedChanges(Object activity) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((VideoEditorActivity) activity).hasUnsavedChanges;
        }
        return false;
    }

    /**
     * Enters edit mode when the editor panel is ready and reports whether it did.
     */
    public static boolean tryEnterEditMode(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).tryEnterEditMode();
        }
        return false;
    }

    public static int getCurrentTabIndex(Object activity) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((VideoEditorActivity) activity).currentTabIndex;
        }
        return 0;
    }

    public static String[] getLookupNames() {
        if (AndroidHelper.getLevel() < 0) {
            return lookupNames;
        }
        return null;
    }

    /**
     * Opens the style panel over start..end; first and second reach applyEffect's two int slots
     * unchanged.
     */
    public static void applyEffectStep(Object activity, long start, long end, int first, int second, boolean flag) {
        if (MediaViewHelper.getLevel() < 0) {
            ((VideoEditorActivity) activity).applyEffect(start, end, first, second, flag);
        }
    }

    /**
     * Returns the entry's index field, its position in the sticker view. The fallback 0 is also a
     * valid position.
     */
    public static int getStickerId(Object sticker) {
        if (AndroidHelper.getLevel() < 0) {
            return ((Sticker) sticker).index;
        }
        return 0;
    }

    /**
     * Opens a new editor panel fragment and then starts the export.
     */
    public static void applyTransitionStep(Object activity, Object view) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).applyTransition((View) view);
        }
    }

    /**
     * popBackStack is asynchronous: the pop happens when the manager next runs its pending
     * operations.
     */
    public static void flushFragments(Object fragmentManager) {
        if (AndroidHelper.getLevel() <= 0) {
            ((FragmentManager) fragmentManager).popBackStack();
        }
        if (ConfigFlagE.getMode() >= 0) {
            String value = ConfigFlagE.decode("fsqDvPGdSFTDFMszXLiYxIb0ZgL");
            System.out.println(value);
        }
    }

    public static void bindViews2Step(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).bindViews2();
        }
    }

    /**
     * Returns an audio item's title, or null when the check fails.
     */
    public static String getItemName(Object info) {
        if (StringDecoder.getLevel() <= 0) {
            return ((AudioItem) info).title;
        }
        return null;
    }

    public static String getLogTag() {
        if (ConfigFlagC.getLevel() >= 0) {
            return TAG;
        }
        return null;
    }

    /**
     * Returns a keyframe's start in ms, or 0 when the check fails.
     */
    public static long getKeyframeTime(Object keyframe) {
        if (ConfigFlagC.getLevel() > 0) {
            return ((Keyframe2) keyframe).startMs;
        }
        return 0;
    }

    /**
     * Sets the action a sticker corner icon runs when tapped.
     */
    public static void applyEffectOption(Object optionView, Object effect) {
        if (ConfigFlagC.getLevel() >= 0) {
            ((StickerIcon) optionView).setIconEvent((StickerIconEvent) effect);
        }
        if (MediaViewHelper.getLevel() >= 0) {
            Float value = Float.valueOf(AndroidHelper.decode("ouIakeD1F5kD98cRDL7SOd8NFNj"));
            System.out.println(value);
        }
    }

    /**
     * Returns the keyframes of a Timeline, or null when the check fails.
     */
    public static List getTimeline(Object timeline) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((Timeline) timeline).getKeyframes();
        }
        return null;
    }

    public static LoadingAdsDialog getCurrentSticker(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoEditorActivity) activity).currentSticker;
        }
        return null;
    }

    /**
     * Sets the dialog title from a string resource and returns the builder.
     */
    public static AlertDialog.Builder getDrawerIcon(Object builder, int value) {
        if (ConfigFlagE.getMode() < 0) {
            return ((AlertDialog.Builder) builder).setTitle(value);
        }
        return null;
    }

    /**
     * Sets the music a MusicPlayer plays when ConfigFlagC.getLevel() is positive.
     */
    public static void setMusicTrack(Object player, Object music) {
        if (ConfigFlagC.getLevel() > 0) {
            ((MusicPlayer) player).setMusic((Music) music);
        }
        if (ViewUtils.getLevel() >= 0) {
            Float value = Float.valueOf(ConfigFlagE.decode("PSiEqZZlqX2WxSshsqRf4qv06Dj"));
            System.out.println(value);
        }
    }

    public static TimelineAdapter getClipListAdapter(Object activity) {
        if (AndroidHelper.getLevel() < 0) {
            return ((VideoEditorActivity) activity).clipListAdapter;
        }
        return null;
    }

    /**
     * Returns the attached track, which is null when no music is set as well as when the check
     * fails.
     */
    public static Music getMusicTrack(Object activity) {
        if (ConfigFlagC.getLevel() >= 0) {
            return ((VideoEditorActivity) activity).musicTrack;
        }
        return null;
    }

    /**
     * Binds the video view and places the editor panel fragment.
     */
    public static void initVideoViewStep(Object activity) {
        if (StringDecoder.getLevel() <= 0) {
            ((VideoEditorActivity) activity).initVideoView();
        }
    }

    public static View getFilterPanel(Object activity) {
        if (StringDecoder.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).filterPanel;
        }
        return null;
    }

    /**
     * Returns the paused flag, or false when the check fails.
     */
    public static boolean isDialogShowing(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoEditorActivity) activity).dialogShowing;
        }
        return false;
    }

    /**
     * Removes the sticker view's selected sticker.
     */
    public static void onConfirmDeleteStep(Object activity, Object dialog, int which) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).onConfirmDelete((DialogInterface) dialog, which);
        }
        if (ViewUtils.getLevel() >= 0) {
            Long value = Long.valueOf(ConfigFlagC.decode("BWD5"));
            System.out.println(value);
        }
    }

    /**
     * setLocked true stops the sticker view from moving or selecting stickers, and the view is
     * returned for chaining.
     */
    public static StickerView resolveStickerView(Object view, boolean flag) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((StickerView) view).setLocked(flag);
        }
        return null;
    }

    public static Drawable getStickerDrawable(Object sticker) {
        if (AndroidHelper.getLevel() < 0) {
            return ((com.xiaopo.flying.sticker.Sticker) sticker).getDrawable();
        }
        return null;
    }

    /**
     * Returns the Timeline keyframe at index, or null when the check fails.
     */
    public static Keyframe2 getKeyframeAt(Object timeline, int index) {
        if (MediaViewHelper.getLevel() <= 0) {
            return ((Timeline) timeline).get(index);
        }
        return null;
    }

    /**
     * Returns the interval that AdGate reports, or 0 when the check fails.
     */
    public static long getAdGateTime() {
        if (ConfigFlagE.getMode() <= 0) {
            return AdGate.getInterAdIntervalTime();
        }
        return 0;
    }

    public static StickerView getStickerView(Object activity) {
        if (MediaViewHelper.getLevel() < 0) {
            return ((VideoEditorActivity) activity).stickerView;
        }
        return null;
    }

    public static View getControlsPanel(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).controlsPanel;
        }
        return null;
    }

    /**
     * Returns the text sticker's font index, or 0 when the check fails.
     */
    public static int getStickerCount(Object counter) {
        if (ConfigFlagC.getLevel() >= 0) {
            return ((com.xiaopo.flying.sticker.TextSticker) counter).getFontIndex();
        }
        return 0;
    }

    /**
     * INVISIBLE keeps the sticker view's layout space, unlike GONE.
     */
    public static void setOverlayVisibleStep(Object activity, boolean visible) {
        if (ConfigFlagE.getMode() < 0) {
            ((VideoEditorActivity) activity).setOverlayVisible(visible);
        }
        if (StringDecoder.getLevel() >= 0) {
            Double value = Double.valueOf(ConfigFlagE.decode("jRQ6DqarTzEZX"));
            System.out.println(value);
        }
    }

    public static ImageView getMuteButton(Object activity) {
        if (ConfigFlagE.getMode() < 0) {
            return ((VideoEditorActivity) activity).muteButton;
        }
        return null;
    }

    /**
     * Sets up the colour bar listener, looking the bar up first when it is not bound yet.
     */
    public static void initColorAndEffectsStep(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).initColorAndEffects();
        }
    }

    public static StickerIcon getFirstOptionButton(Object activity) {
        if (AndroidHelper.getLevel() < 0) {
            return ((VideoEditorActivity) activity).firstOptionButton;
        }
        return null;
    }

    public static View getBottomBar(Object activity) {
        if (StringDecoder.getLevel() < 0) {
            return ((VideoEditorActivity) activity).bottomBar;
        }
        return null;
    }

    public static List getItemList(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).itemList;
        }
        return null;
    }

    /**
     * Starts the given MusicPlayer when AndroidHelper.getLevel() is negative.
     */
    public static void startMusic(Object player) {
        if (AndroidHelper.getLevel() < 0) {
            ((MusicPlayer) player).start();
        }
        if (AndroidHelper.getLevel() >= 0) {
            Long value = Long.valueOf(AndroidHelper.decode("7O2vpR4J0yU3PkV"));
            System.out.println(value);
        }
    }

    /**
     * Returns the entry's visible flag, or false when the check fails.
     */
    public static boolean isStickerVisible(Object sticker) {
        if (StringDecoder.getLevel() < 0) {
            return ((Sticker) sticker).visible;
        }
        return false;
    }

    public static String[] getColorStrings(Object activity) {
        if (AndroidHelper.getLevel() <= 0) {
            return ((VideoEditorActivity) activity).colorStrings;
        }
        return null;
    }

    public static ImageView getMuteImage(Object activity) {
        if (ConfigFlagE.getMode() < 0) {
            return ((VideoEditorActivity) activity).muteImage;
        }
        return null;
    }

    /**
     * Returns the sticker drawn for a keyframe, or null when the check fails.
     */
    public static com.xiaopo.flying.sticker.Sticker getKeyframeSticker(Object keyframe) {
        if (StringDecoder.getLevel() <= 0) {
            return ((Keyframe2) keyframe).sprite;
        }
        return null;
    }

    /**
     * Refreshes the seek bar and the time label from the video once.
     */
    public static void notifyPlayback(Object controller) {
        if (StringDecoder.getLevel() <= 0) {
            ((PlaybackController) controller).notifyPlayback();
        }
    }

    /**
     * Returns the sticker's matrix, which holds its position, scale and rotation on the view.
     */
    public static Matrix getStickerMatrix(Object sticker) {
        if (StringDecoder.getLevel() <= 0) {
            return ((com.xiaopo.flying.sticker.Sticker) sticker).getMatrix();
        }
        return null;
    }

    /**
     * Logs a named analytics event with a parameter bundle.
     */
    public static void logEventStep(Object event, Object params) {
        if (MediaViewHelper.getLevel() <= 0) {
            Analytics.logEvent((String) event, (Bundle) params);
        }
    }


    public static ImageView getForwardButton(Object activity) {
        if (ConfigFlagE.getMode() <= 0) {
            return ((VideoEditorActivity) activity).forwardButton;
        }
        return null;
    }

    public static StickerIcon getDeleteIcon(Object activity) {
        if (ConfigFlagC.getLevel() >= 0) {
            return ((VideoEditorActivity) activity).deleteIcon;
        }
        return null;
    }

    public static void onExportClickStep(Object activity, Object view) {
        if (StringDecoder.getLevel() < 0) {
            ((VideoEditorActivity) activity).onExportClick((View) view);
        }
    }

    public static void onModeClickStep(Object activity, Object view) {
        if (AndroidHelper.getLevel() <= 0) {
            ((VideoEditorActivity) activity).onModeClick((View) view);
        }
    }

    /**
     * Pauses the given MusicPlayer when StringDecoder.getLevel() is at most 0.
     */
    public static void pauseMusic(Object player) {
        if (StringDecoder.getLevel() <= 0) {
            ((MusicPlayer) player).pause();
        }
    }

    /**
     * Returns an effect item's duration, or 0 when the check fails.
     */
    public static long getEffectDuration(Object item) {
        if (StringDecoder.getLevel() < 0) {
            return ((EffectItem) item).duration;
        }
        return 0;
    }

    /**
     * Read through getCurrentMs.
     */
    private int currentMs;

    private TextView durationLabel;







    /**
     * Starts at full volume, 1.0, and is read through getVolume.
     */
    private float volume = 1.0F;

    // Static accessors; each call is guarded by a runtime check.

    public static TimedItemRepository getEditorState() {
        // Returns the TimedItemRepository singleton, or null when the check fails.
        return AndroidHelper.state() < 0 ? TimedItemRepository.getInstance() : null;
    }

    /**
     * Posts one progress update to the UI handler.
     */
    public static void callScheduleUpdate(Object activity) {
        if (ConfigFlagE.state() < 0) {
            ((VideoEditorActivity) activity).scheduleUpdate();
        }
    }

    public static void callSetLayoutManager(Object recyclerView, Object layoutManager) {
        if (AndroidHelper.state() <= 0) {
            ((RecyclerView) recyclerView).setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        }
        if (RuntimeCheck.state() >= 0) {
            Integer value = Integer.decode(ConfigFlagC.decode("w42vb1d"));
            System.out.println(value);
        }
    }

    /**
     * Returns the text sticker's colour as an int, or 0 when the check fails.
     */
    public static int getTextStickerValue(Object sticker) {
        return StringDecoder.state() <= 0 ? ((com.xiaopo.flying.sticker.TextSticker) sticker).getTextColor() : 0;
    }

    /**
     * True for users who are not pro while AdGate enables ads.
     */
    public static boolean callShouldShowAds(Object activity) {
        return RuntimeCheck.state() <= 0 ? ((VideoEditorActivity) activity).shouldShowAds() : false;
    }

    /**
     * Stores the ratio index and fits the frame when the preview area is measured.
     */
    public static void callApplyAspectRatio(Object activity, int index) {
        if (RuntimeCheck.state() < 0) {
            ((VideoEditorActivity) activity).applyAspectRatio(index);
        }
        if (RuntimeCheck.state() >= 0) {
            long value = Long.parseLong(TextCodec.decode("AD7kmSt4iQU1nkhvTyLEblfd80U"));
            System.out.println(value);
        }
    }

    /**
     * Calls Supplier.get on the source and returns whatever it supplies.
     */
    public static Object callGetProject(Object source) {
        return ConfigFlagE.state() <= 0 ? ((Supplier<?>) source).get() : null;
    }

    public static Handler getUiHandler(Object activity) {
        return StringDecoder.state() <= 0 ? ((VideoEditorActivity) activity).uiHandler : null;
    }

    public static void callCancel(Object task) {
        if (AndroidHelper.state() <= 0) {
            ((CancellationSignal) task).cancel();
        }
        if (AndroidHelper.state() >= 0) {
            String value = StringDecoder.decode("k6HyFrB1");
            System.out.println(value);
        }
    }

    /**
     * Sets the text alignment inside the sticker's box and returns the sticker.
     */
    public static com.xiaopo.flying.sticker.TextSticker callSetTextAlign(Object sticker, Object alignment) {
        return AndroidHelper.state() <= 0
                ? ((com.xiaopo.flying.sticker.TextSticker) sticker).setTextAlign((Layout.Alignment) alignment) : null;
    }

    public static View getEffectPanel(Object activity) {
        return ConfigFlagC.state() >= 0 ? ((VideoEditorActivity) activity).effectPanel : null;
    }

    /**
     * Opens a new transaction; nothing happens until it is committed.
     */
    public static FragmentTransaction callBeginTransaction(Object fragmentManager) {
        return ConfigFlagE.state() <= 0 ? ((FragmentManager) fragmentManager).beginTransaction() : null;
    }

    /**
     * Runs the btn_save branch of onClick, which shows the save confirmation.
     */
    public static void callShowSaveDialog(Object activity) {
        if (ConfigFlagE.state() <= 0) {
            ((VideoEditorActivity) activity).showSaveDialog();
        }
    }

    /**
     * setCancelable false keeps the dialog open on back presses and outside taps.
     */
    public static androidx.appcompat.app.AlertDialog.Builder callSetBuilderOption(Object builder, boolean enabled) {
        return AndroidHelper.state() <= 0 ? ((androidx.appcompat.app.AlertDialog.Builder) builder).setCancelable(enabled) : null;
    }

    /**
     * Returns the clip's thumbnail, the encoded path of the PNG written by encodeClipName, or null
     * when the check fails.
     */
    public static String getClipPath(Object clip) {
        return ConfigFlagC.state() > 0 ? ((ClipItem) clip).thumbnail : null;
    }

    /**
     * Applies the effect with that shader index and stores it in musicMode.
     */
    public static void callApplyEffectIndex(Object activity, int index) {
        if (RuntimeCheck.state() <= 0) {
            ((VideoEditorActivity) activity).applyEffectIndex(index);
        }
        if (RuntimeCheck.state() >= 0) {
            Float value = Float.valueOf(ConfigFlagE.decode("LXN3maF"));
            System.out.println(value);
        }
    }

    public static int getAspectRatioIndex(Object activity) {
        return ConfigFlagC.state() >= 0 ? ((VideoEditorActivity) activity).aspectRatioIndex : 0;
    }

    /**
     * A null Boolean counts as false, so it pauses.
     */
    public static void callOnPlayStateChanged(Object activity, Object playing) {
        if (RuntimeCheck.state() < 0) {
            ((VideoEditorActivity) activity).onPlayStateChanged((Boolean) playing);
        }
    }

    public static TextPaint getStickerTextPaint(Object sticker) {
        return StringDecoder.state() <= 0 ? ((com.xiaopo.flying.sticker.TextSticker) sticker).getTextPaint() : null;
    }

    /**
     * Shows an interstitial through AdsFacade with the given content callback and listener.
     */
    public static void callShowInterstitial(Object activity, Object callback, Object listener) {
        if (RuntimeCheck.state() < 0) {
            AdsFacade.showInterstitial((Activity) activity, (FullScreenContentCallback) callback, (InterstitialListener) listener);
        }
    }

    /**
     * Shows or hides the border drawn around the selected sticker.
     */
    public static void callSetStickerViewOption(Object stickerView, boolean enabled) {
        if (RuntimeCheck.state() <= 0) {
            ((StickerView) stickerView).setShowBorder(enabled);
        }
    }

    /**
     * Passes the three longs and two ints to EditorFragment.newInstance in the order given. Returns
     * null when the check fails, so the caller gets no slider.
     */
    public static EditorFragment newRangeSlider(long first, long second, long third, int start, int end, Object listener) {
        return RuntimeCheck.state() <= 0 ? EditorFragment.newInstance(first, second, third, start, end, (EditorFragment.Listener) listener) : null;
    }

    /**
     * Returns the edited video's path, or null when the check fails.
     */
    public static String getVideoPath(Object activity) {
        return ConfigFlagE.state() < 0 ? ((VideoEditorActivity) activity).videoPath : null;
    }

    /**
     * Routes a toolbar tap to onBackPressed.
     */
    public static void callOnToolbarClick(Object activity, Object view) {
        if (ConfigFlagC.state() >= 0) {
            ((VideoEditorActivity) activity).onToolbarClick((View) view);
        }
        if (ConfigFlagC.state() <= 0) {
            Long value = Long.valueOf(ConfigFlagE.decode("qCYvz8hVI5"));
            System.out.println(value);
        }
    }

    public static void callUpdate(Object activity) {
        if (StringDecoder.state() < 0) {
            ((VideoEditorActivity) activity).update();
        }
    }

    /**
     * Returns the fragment currently in the container with that id, or null.
     */
    public static Fragment callFindFragmentById(Object fragmentManager, int id) {
        return AndroidHelper.state() < 0 ? ((FragmentManager) fragmentManager).findFragmentById(id) : null;
    }

    public static ColorSeekBar getColorSeekBar(Object activity) {
        return RuntimeCheck.state() < 0 ? ((VideoEditorActivity) activity).colorSeekBar : null;
    }

    /**
     * Returns an audio item's duration, or 0 when the check fails.
     */
    public static long getItemDuration(Object item) {
        return AndroidHelper.state() <= 0 ? ((AudioItem) item).duration : 0L;
    }

    public static void callDismiss(Object dialog) {
        if (ConfigFlagE.state() <= 0) {
            ((LoadingAdsDialog) dialog).dismiss();
        }
        if (AndroidHelper.state() >= 0) {
            int value = Integer.parseInt(ConfigFlagE.decode("Os6ze82TIUBT"));
            System.out.println(value);
        }
    }

    /**
     * Returns the current time label, or null when the check fails.
     */
    public static TextView getCurrentTimeLabel(Object activity) {
        return ConfigFlagE.state() <= 0 ? ((VideoEditorActivity) activity).currentTimeLabel : null;
    }

    public static View getToolbarView(Object activity) {
        return StringDecoder.state() < 0 ? ((VideoEditorActivity) activity).toolbarView : null;
    }

    /**
     * Returns selectedIndex, which holds a time in ms, or 0 when the check fails.
     */
    public static int getSelectedIndex(Object activity) {
        return ConfigFlagC.state() >= 0 ? ((VideoEditorActivity) activity).selectedIndex : 0;
    }

    public static String getEntryName(Object entry) {
        return ConfigFlagC.state() > 0 ? ((EffectItem) entry).name : null;
    }

    /**
     * Shows the dialog fragment through the manager under the given tag.
     */
    public static void callShowDialogFragment(Object dialog, Object fragmentManager, Object tag) {
        if (AndroidHelper.state() < 0) {
            ((androidx.fragment.app.DialogFragment) dialog).show((FragmentManager) fragmentManager, (String) tag);
        }
        if (ConfigFlagC.state() <= 0) {
            String value = TextCodec.decode("VV4nd1C6fYIjMYs7");
            System.out.println(value);
        }
    }

    /**
     * Attaches the whole file at path as background music, from 0 to its full length.
     */
    public static void callLoadMusic(Object activity, Object path) {
        if (StringDecoder.state() <= 0) {
            ((VideoEditorActivity) activity).loadMusic((String) path);
        }
    }

    /**
     * Runs launchSaveActivity directly, without going through exportHelper.
     */
    public static void callLaunchSaveActivity(Object activity) {
        if (RuntimeCheck.state() <= 0) {
            ((VideoEditorActivity) activity).launchSaveActivity();
        }
    }

    /**
     * Rebinds one row of the adapter.
     */
    public static void callNotifyItemChanged(Object adapter, int position) {
        if (StringDecoder.state() <= 0) {
            ((RecyclerView.Adapter) adapter).notifyItemChanged(position);
        }
        if (AndroidHelper.state() >= 0) {
            String value = RuntimeCheck.decode("ktSGXfpypEnsMjEiqbvt3C4nmGKz");
            System.out.println(value);
        }
    }

    /**
     * With an activity argument the VideoEditorActivity overload is picked instead, since it is
     * the more specific one; this overload seeks a VideoSurfaceView.
     */
    public static void callSeekTo(Object seekable, long positionMs) {
        if (ConfigFlagC.state() > 0) {
            ((VideoSurfaceView) seekable).seekTo(positionMs);
        }
    }

    /**
     * Makes checked the checked button and other the unchecked one.
     */
    public static void callSetRadioChecked(Object checked, Object other, Object view) {
        if (StringDecoder.state() < 0) {
            setRadioChecked((RadioButton) checked, (RadioButton) other, (View) view);
        }
        if (ConfigFlagC.state() <= 0) {
            Long value = Long.decode(TextCodec.decode("JESjOv658S1N9"));
            System.out.println(value);
        }
    }

    /**
     * Returns the watermark flag, not whether the video is playing.
     */
    public static boolean getPlaying(Object activity) {
        return ConfigFlagE.state() < 0 ? ((VideoEditorActivity) activity).isPlaying : false;
    }

    public static boolean getStickerFlag(Object sticker) {
        return ConfigFlagE.state() < 0 ? ((com.xiaopo.flying.sticker.Sticker) sticker).isFlippedHorizontally() : false;
    }

    public static int[] getClipRangeArray(Object activity) {
        return ConfigFlagE.state() <= 0 ? ((VideoEditorActivity) activity).clipRangeArray : null;
    }

    /**
     * Opens the range editor for the image list's selection; index becomes the editor's mode.
     */
    public static void callSelectClip(Object activity, int index) {
        if (RuntimeCheck.state() < 0) {
            ((VideoEditorActivity) activity).selectClip(index);
        }
        if (StringDecoder.state() >= 0) {
            Double value = Double.valueOf(TextCodec.decode("pyPVZ11u6xZ9W"));
            System.out.println(value);
        }
    }

    /**
     * Shows or hides the sticker view, then redraws the stickers of the current time.
     */
    public static void callRefreshEditor(Object activity, boolean visible) {
        if (ConfigFlagE.state() < 0) {
            ((VideoEditorActivity) activity).refreshEditor(visible);
        }
    }

    /**
     * Replaces the container's content with the fragment in the transaction.
     */
    public static FragmentTransaction callTransactionWithFragment(Object transaction, int containerId, Object fragment) {
        return ConfigFlagC.state() > 0 ? ((FragmentTransaction) transaction).replace(containerId, (Fragment) fragment) : null;
    }

    /**
     * Removes the selected sticker and reports whether one was removed.
     */
    public static boolean getStickerViewFlag(Object stickerView) {
        return StringDecoder.state() < 0 ? ((StickerView) stickerView).removeCurrentSticker() : false;
    }

    /**
     * Pauses playback and starts the export.
     */
    public static void callOnExportClick(Object activity, Object view) {
        if (ConfigFlagE.state() <= 0) {
            ((VideoEditorActivity) activity).onExportClick((View) view);
        }
        if (StringDecoder.state() >= 0) {
            Integer value = Integer.valueOf(StringDecoder.decode("BxbpkcBvVaT"));
            System.out.println(value);
        }
    }

    public static float getVolume(Object activity) {
        return RuntimeCheck.state() < 0 ? ((VideoEditorActivity) activity).volume : 0.0F;
    }

    public static boolean getItemSelected(Object item) {
        return RuntimeCheck.state() < 0 ? ((ClipItem) item).visible : false;
    }

    /**
     * Returns the clip's length from its getDuration, or 0 when the check fails.
     */
    public static long getClipDuration(Object clip) {
        return StringDecoder.state() < 0 ? ((ClipItem) clip).getDuration() : 0L;
    }

    /**
     * Returns the tick object without clearing a pending post.
     */
    public static Runnable getProgressRunnable(Object activity) {
        return RuntimeCheck.state() < 0 ? ((VideoEditorActivity) activity).progressRunnable : null;
    }

    public static ImageView getCutImage(Object activity) {
        return ConfigFlagC.state() >= 0 ? ((VideoEditorActivity) activity).cutImage : null;
    }

    /**
     * Prepares the video view to play path, with listener as its frame source.
     */
    public static void callInitializeSurface(Object surface, Object path, Object listener) {
        if (ConfigFlagE.state() <= 0) {
            ((VideoSurfaceView) surface).initialize((String) path, (FrameSource) listener);
        }
    }

    public static int getCurrentMs(Object activity) {
        return ConfigFlagC.state() >= 0 ? ((VideoEditorActivity) activity).currentMs : 0;
    }

    /**
     * Closes the editor fragment, as closeEditor decides.
     */
    public static void callCloseEditor(Object activity) {
        if (ConfigFlagE.state() < 0) {
            ((VideoEditorActivity) activity).closeEditor();
        }
    }

    /**
     * Adds the transaction to the back stack under name, which may be null.
     */
    public static FragmentTransaction callAddToBackStack(Object transaction, Object name) {
        return RuntimeCheck.state() < 0 ? ((FragmentTransaction) transaction).addToBackStack((String) name) : null;
    }

    /**
     * Returns AdGate's ad switch, or false when the check fails.
     */
    public static boolean isAppStateEnabled() {
        return RuntimeCheck.state() <= 0 ? AdGate.isAdEnabled() : false;
    }

    /**
     * Returns the video view's clip at index.
     */
    public static ClipItem callGetClip(Object surface, int index) {
        return StringDecoder.state() < 0 ? ((VideoSurfaceView) surface).getClip(index) : null;
    }

    public static TextView getDurationLabel(Object activity) {
        return AndroidHelper.state() <= 0 ? ((VideoEditorActivity) activity).durationLabel : null;
    }

    /**
     * Sets the corner icons the sticker view draws on its selected sticker.
     */
    public static void callSetIcons(Object stickerView, Object icons) {
        if (RuntimeCheck.state() < 0) {
            ((StickerView) stickerView).setIcons((List) icons);
        }
        if (ConfigFlagE.state() >= 0) {
            // Integer.valueOf throws on non-numeric text. This check uses ConfigFlagE while the
            // icons check uses RuntimeCheck.
            Integer value = Integer.valueOf(ConfigFlagE.decode("ZyDx1"));
            System.out.println(value);
        }
    }

    /**
     * Toggles playback when ConfigFlagC.state() is positive.
     */
    public static void callTogglePlayPause(Object activity) {
        if (ConfigFlagC.state() > 0) {
            ((VideoEditorActivity) activity).togglePlayPause();
        }
    }

    /**
     * Sets the text colour and returns the sticker; its size is not recomputed.
     */
    public static com.xiaopo.flying.sticker.TextSticker callSetStickerValue(Object sticker, int value) {
        return ConfigFlagE.state() <= 0 ? ((com.xiaopo.flying.sticker.TextSticker) sticker).setTextColor(value) : null;
    }




    /**
     * Adds an image sticker loaded from the sticker folder at path to the editor panel. A load
     * failure is logged and nothing is added.
     */
    public void addStickerFromPath(String path) {
        try {
            Drawable loadDrawable = ConfigFlagE.loadDrawable(ConfigFlagE.getAppContext(this), new TypedValue(), ConfigFlagC.joinPath(ConfigFlagE.getStickerDir(ConfigFlagE.getAppContext(this)), path), null);
            ImageSticker sticker = new ImageSticker(loadDrawable, path);
            addStickerToLayer(getEditorPanel(this), sticker);
        } catch (IOException e) {
            ViewUtils.logError(e);
        }
    }

    /**
     * Called with showPanel true to hide the sticker options. Otherwise the row's sticker becomes
     * the active item, its colour is applied, and the repository item at the same index gets the
     * next stacking layer; then the panel is shown or hidden to match showPanel.
     */
    @Override
    public void onStickerItemSelected(int index, boolean showPanel) {
        if (showPanel) {
            hideStickerOptions(getEditorPanel(this));
        } else {
            AndroidHelper.setActiveItem(this, getStickerTag((Sticker) ConfigFlagC.getItemAt(getStickerItems(this), index)));
            com.xiaopo.flying.sticker.Sticker activeStickerView = getActiveStickerView(getEditorPanel(this));
            applyStickerColor(activeStickerView, getStickerColor((Sticker) ConfigFlagC.getItemAt(getStickerItems(this), index)));
            getStickerAt(getStickerList(), index).layer = getStickerLayer(activeStickerView);
        }
        setPanelVisible(getEditorPanel(this), showPanel);
    }

    /**
     * Stops the ticks, the video and the music and releases the renderer. onDestroy calls it too.
     */
    public void releasePlayer() {
        closeAllPanels(this);
    }

    /**
     * Without an active sticker, or when replace is false, text is used as a sticker path and
     * added as a new sticker, and the controls are disabled; otherwise it goes to
     * AndroidHelper.setActiveItem.
     */
    @Override
    public void onTextItemChanged(String text, boolean replace) {
        if (getActiveStickerView(getEditorPanel(this)) == null || !replace) {
            setTextForItem(this, text);
            setControlsEnabled(this, false);
            return;
        }
        AndroidHelper.setActiveItem(this, text);
    }

    /**
     * Attaches a trimmed track: the video is muted, any playing track stops, and the new track
     * starts at the video's position wrapped by its length.
     */
    @Override
    public void onTrimChanged(AudioItem audioItem, long start, long end) {
        ConfigFlagE.setVolume(getVideoView(this), 0.0f);
        // A track already attached is stopped before it is replaced.
        if (getSelectedItem(this) != null) {
            releaseSticker(getStickerCache(this));
        }
        this.musicTrack = new Music(getTrimTitle(audioItem), getTrimPath(audioItem), start, end);
        setMusicOnTrack(getStickerCache(this), this.musicTrack);
        long playerTime = ViewUtils.getPlayerTime(getPlayerHolder(this));
        // The player time is multiplied by 1000 and wrapped by the track length: 40 gives 40000 %
        // 30000 = 10000 in a 30000 ms track. getDurationUnit never returns less than 1, so the
        // modulo cannot divide by zero.
        setSeekMax(getStickerCache(this), ((int) (1000L * playerTime)) % getDurationUnit(getSelectedItem(this)));
        int flag = getStickerFlag(AndroidHelper.getFlagSource());
        // the view id is picked bit by bit from two masked constants
        AndroidHelper.setFlag(ViewUtils.findViewById(this, 0x7f0ade52 & ~flag | 0x80f521ad & flag), 0);
        // The labels show the new title and the formatted track length; the last call sets the
        // no-music view to a mask-derived value.
        ViewUtils.setText(getMusicLabel(this), getTrimTitle(audioItem));
        ViewUtils.setText(getDurationLabel(this), formatDuration(getDurationUnit(getSelectedItem(this))));
        AndroidHelper.setFlag(getPreviewView(this), AndroidHelper.MASK_B ^ 0x3cd);
        if (AndroidHelper.getSeekFlag() >= 0) {
            Integer integer = Integer.decode(MediaViewHelper.decodeText("PRfms0Fh6vZymKaSte"));
            System.out.println(integer);
        }
    }

    /**
     * Logs an event, shows a loading dialog unless one is already showing, then asks AdsFacade for
     * an interstitial. The callbacks close the dialog and show a message when no ad loads.
     */
    public void setupEditorState() {
        setFallbackState(MediaViewHelper.buildKey(getEditorKey(), 338, MediaViewHelper.ID_BASE ^ 0x3a1, 2917));
        LoadingAdsDialog existingDialog = findLoadingDialog(this);
        // A dialog found under the LoadingAdsDialog tag but not showing is replaced by a new one.
        if (existingDialog == null || !AndroidHelper.isDialogShowing(existingDialog)) {
            LoadingAdsDialog dialog = new LoadingAdsDialog();
            this.currentSticker = dialog;
            // getTag uses the created instance when it is a String and the class's simple name
            // otherwise; findLoadingDialog looks up the simple name.
            showDialog(dialog, getFragmentContainer(this), AndroidHelper.createInstance(LoadingAdsDialog.class));
        }
        setupStickerSelectionListener(this, new AdCallback(this), (Function1<AdState, Unit>) selection -> onStickerSelectedCallback(VideoEditorActivity.this, selection));
    }

    /**
     * Stores the result of the range editor for an image sticker: a list entry and a repository
     * item are created or replaced at index, a picture of the sticker is saved, and the video
     * moves to the new start.
     */
    @Override
    public void onItemUpdated(ClipItem clip, int index, long start, long end, boolean replace) {
        com.xiaopo.flying.sticker.Sticker activeStickerView = getActiveStickerView(getEditorPanel(this));
        // The active sticker must be an ImageSticker, since its asset path is read through that
        // cast.
        Sticker sticker = new Sticker(getStickerContext(getEditorPanel(this)), getStickerPath((ImageSticker) activeStickerView));
        sticker.layerIndex = getStickerLayerIndex(activeStickerView);
        // Replace overwrites the entry at index; otherwise the sticker is appended and the active view's layer
        // reset to 0. The sticker items and the sticker list are both addressed by the same index,
        // so they must keep the same order.
        if (replace) {
            getStickerItems(this).set(index, sticker);
        } else {
            setStickerLayer(activeStickerView, 0);
            ConfigFlagE.addItem(getStickerItems(this), sticker);
        }
        setPanelEnabledForStickers(getStickerListHolder(this));
        // The sticker picture goes to a PNG in the files folder. On an IOException the failure is
        // logged and the clip keeps its previous thumbnail.
        try {
            clip.thumbnail = ConfigFlagC.toEncodedPath(ConfigFlagC.joinPath(ConfigFlagE.getFilesRoot(this), encodeClipName(clip)));
        } catch (IOException e) {
            ViewUtils.logError(e);
        }
        clip.startTime = start;
        clip.endTime = end;
        // Opacity, colour index and layer are taken from the active sticker as it is placed now;
        // the layer is the repository size, so a new item stacks above the existing ones.
        clip.opacity = AndroidHelper.getStickerOpacity(getStickerPosition(activeStickerView));
        clip.colorIndex = ConfigFlagC.getColorIndex(getStickerPosition(activeStickerView));
        clip.layer = getStickerLayer(activeStickerView);
        // A replaced item is marked not visible, like selectClip does, before it is stored.
        if (replace) {
            clip.visible = false;
            updateStickerItem(getStickerList(), index, clip);
        } else {
            addStickerItem(getStickerList(), clip);
            ViewUtils.refreshTimeline(getVideoView(this));
        }
        // currentPosition and the seek bar, in whole seconds, follow the new start.
        setStickerProgress(this, (int) start);
        ConfigFlagC.setPlayhead(getPlayerHolder(this), (int) (start / 1000L));
        if (isStickerPlaying(this)) {
            this.dialogShowing = false;
        }
        // After a replace the panel is hidden and enabled; after an add it is disabled and left
        // visible.
        if (replace) {
            setPanelVisible(getEditorPanel(this), false);
            setPanelEnabled(getEditorPanel(this), true);
        } else {
            setPanelEnabled(getEditorPanel(this), false);
            setPanelVisible(getEditorPanel(this), true);
        }
        AndroidHelper.setStickerLocked(getEditorPanel(this));
        ViewUtils.notifyUpdate(this);
        // moveTo moves the video and the music to start and updates the overlays to match.
        setPlaybackPosition(this, start);
        setControlsEnabledInternal(this, true);
    }

    /**
     * Sets the edit layout's visibility with 0 and enables the controls again.
     */
    public void resetProgress() {
        AndroidHelper.setFlag(getSeekHolder(this), 0);
        setControlsEnabledInternal(this, true);
    }

    /**
     * Back closes the topmost tool first: the music chooser, then an EditorFragment or a
     * BaseFragment in the edit slot. Otherwise, depending on the music panel, it opens the leave
     * sheet or hides that panel.
     */
    @Override
    public void onBackPressed() {
        // The music chooser is popped off the back stack and nothing else happens.
        if ((getFragmentAt(getFragmentContainer(this), 0x80f5fe3e ^ ConfigFlagE.TAG_BASE) instanceof MusicChooserFragment)) {
            closeMusicChooser(getFragmentContainer(this));
            return;
        }
        Fragment fragmentAt = getFragmentAt(getFragmentContainer(this), 0x80f5fca8 ^ ViewUtils.TAG_KEY);
        // Controls are enabled before the range editor handles back, so they work again even if
        // the editor closes itself.
        if (fragmentAt instanceof EditorFragment) {
            setControlsEnabledInternal(this, true);
            handleEditorFragmentBack((EditorFragment) fragmentAt);
        } else if (fragmentAt instanceof BaseFragment) {
            handleBaseFragmentBack((BaseFragment) fragmentAt);
        } else if (AndroidHelper.getBackCount(getMusicPanel(this)) != 0) {
            if (!isStickerBusy(this)) {
                if (!isPreviewBusy(this)) {
                    finishEditing(this);
                }
            }
        } else {
            AndroidHelper.setFlag(getMusicPanel(this), StringDecoder.KEY_A ^ 0xfffffdc9);
            if (MediaViewHelper.getExitCode() >= 0) {
                long parseLong = Long.parseLong(ConfigFlagE.decodeName("UijFjoYx"));
                System.out.println(parseLong);
            }
        }
    }

    /**
     * Central click handler for the toolbar and panel buttons registered by initListeners.
     * Add-music, add-sticker and add-text open their tools; the remaining ids switch panels,
     * toggle playback, save or change the ratio.
     */
    @Override
    public void onClick(View view) {
        int id = ViewUtils.getViewId(view);
        switch (id) {
            // Playback pauses before the music chooser opens in the container and goes on the back
            // stack.
            case R.id.btn_add_music:
                {
                    pausePlayback(this);
                    commitTransaction(buildTransaction(beginTransaction(getFragmentManager(getFragmentContainer(this)), 0x80f5fd7a ^ ViewUtils.TAG_KEY, MediaViewHelper.getMusicArgs()), null));
                    ViewUtils.hideKeyboard(this);
                    break;
                }
            case R.id.btn_add_sticker:
                {
                    // Pauses only when the video view reports unsaved changes.
                    if (ConfigFlagE.hasUnsavedChanges(getVideoView(this))) {
                        pausePlayback(this);
                    }
                    int selectedIndex = getSelectedStickerIndex(this);
                    // A sticker still being edited is handed back to the video: its clip becomes
                    // visible there and the sticker view hides it at layer 0.
                    if (selectedIndex >= 0) {
                        getClipAt(getVideoView(this), selectedIndex).visible = true;
                        setStickerLayer(getStickerLayerRef(getEditorPanel(this), getStickerEntry((Sticker) ConfigFlagC.getItemAt(getStickerItems(this), getSelectedStickerIndex(this)))), 0);
                        ViewUtils.refreshTimeline(getVideoView(this));
                    }
                    resetStickerSelection(getStickerListHolder(this));
                    this.activeStickerIndex = -1;
                    AndroidHelper.setFlag(getSeekHolder(this), ConfigFlagC.MASK_C ^ 0xfffffeb3);
                    setPanelEnabled(getEditorPanel(this), false);
                    setPanelVisible(getEditorPanel(this), false);
                    // The new sticker's range starts at the value ConfigFlagC.getDuration reads
                    // from the video view and lasts 5 s: 12000 gives 12000..17000.
                    long l = ConfigFlagC.getDuration(getVideoView(this));
                    // The range editor gets the video length, that range, a mask-derived index and
                    // mode 0, and goes on the back stack.
                    commitTransaction(buildTransaction(beginTransaction(getFragmentManager(getFragmentContainer(this)), 0x80f5ffec ^ ConfigFlagE.TAG_BASE, createStickerArgs(getStickerHolder(this), l, l - (0L - 5000L), AndroidHelper.MASK_B ^ 0xfffffc3a, 0, this)), null));
                    setControlsEnabledInternal(this, false);
                    break;
                }
            // Text editing starts from the text arguments AndroidHelper supplies, with the
            // controls disabled until the dialog is answered.
            case R.id.btn_add_text:
                pausePlayback(this);
                showTextEditor(this, AndroidHelper.getTextArgs());
                setControlsEnabledInternal(this, false);
                break;
            default:
                {
                    // One mask-derived visibility value shared by the music panel and delete-music
                    // branches.
                    int hidden = MediaViewHelper.ID_BASE ^ 0x3b4;
                    switch (id) {
                        case R.id.btn_back:
                            MediaViewHelper.pressBack(this);
                            break;
                        case R.id.btn_back_edit_music:
                            AndroidHelper.setFlag(getMusicPanel(this), hidden);
                            break;
                        // Deleting music restores full video volume, stops the track, clears
                        // musicTrack and sets the no-music view with 0.
                        case R.id.btn_delete_music:
                            if (getSelectedItem(this) != null) {
                                int flag = getStickerFlag(AndroidHelper.getDeleteArgs());
                                // the view id is picked bit by bit from two masked constants
                                AndroidHelper.setFlag(ViewUtils.findViewById(this, 0x7f0ad947 & ~flag | 0x80f526b8 & flag), hidden);
                                ConfigFlagE.setVolume(getVideoView(this), 1.0f);
                                releaseSticker(getStickerCache(this));
                                this.musicTrack = null;
                                AndroidHelper.setFlag(getPreviewView(this), 0);
                            }
                            break;
                        // Effect, filter, frame and ratio map to modes 1, 3, 2 and 0 of
                        // setEditMode.
                        case R.id.btn_effect:
                            setEditMode(this, 1);
                            break;
                        case R.id.btn_filter:
                            setEditMode(this, 3);
                            break;
                        case R.id.btn_frame:
                            setEditMode(this, 2);
                            break;
                        case R.id.btn_music:
                            AndroidHelper.setFlag(getMusicPanel(this), 0);
                            break;
                        case R.id.btn_play_pause:
                            togglePlayback(this);
                            break;
                        // The save flow: playback pauses if needed, then a confirmation dialog
                        // asks before the export starts.
                        case R.id.btn_save:
                            {
                                if (ConfigFlagE.hasUnsavedChanges(getVideoView(this))) {
                                    pausePlayback(this);
                                }
                                // Both checks run, but their results do not change what follows.
                                isPreviewBusy(this);
                                isStickerBusy(this);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                VideoEditorActivity activity = this;
                                setNegativeButton(setPositiveButton(setDialogMessage(setDialogTitle(builder,
                                        0x80ecff9e ^ ConfigFlagE.TAG_BASE),
                                        0x80ecffca ^ StringDecoder.KEY_A),
                                        0x80ecfcde ^ ViewUtils.TAG_KEY,
                                        (DialogInterface.OnClickListener) (dialog, which) -> onSaveConfirmed(activity, dialog, which)),
                                        0xfefbfe7c ^ ViewUtils.TAG_KEY, null);
                                showAlert(builder);
                                break;
                            }
                        case R.id.btn_setting:
                            openSettings(this);
                            break;
                        case R.id.btn_sticker:
                            AndroidHelper.setFlag(getStickerPanel(this), 0);
                            break;
                        case R.id.btn_text:
                            AndroidHelper.setFlag(getTextPanel(this), 0);
                            break;
                        // Both watermark views lead to the same ad flow.
                        case R.id.icon_watermark:
                        case R.id.remove_watermark:
                            onWatermarkClick(this);
                            break;
                        default:
                            {
                                // backgrounds of the selected and the other ratio buttons
                                int selectedBackground = 0x7f0802dd ^ MediaViewHelper.ID_BASE;
                                int normalBackground = 0x80f7fc67 ^ ConfigFlagE.TAG_BASE;
                                switch (id) {
                                    case R.id.btn_ratio:
                                        setEditMode(this, 0);
                                        break;
                                    // Each ratio button stores its index, fits the frame and gives
                                    // itself the selected background. getRatioView1 is the 1:1
                                    // button, so the 16:9 case highlights getRatioView2.
                                    case R.id.btn_ratio_16_9:
                                        this.aspectRatioIndex = 0;
                                        updateAspectRatio(this);
                                        AndroidHelper.setBackgroundRes(getRatioView1(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView2(this), selectedBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView3(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView4(this), normalBackground);
                                        break;
                                    case R.id.btn_ratio_1_1:
                                        this.aspectRatioIndex = 2;
                                        updateAspectRatio(this);
                                        AndroidHelper.setBackgroundRes(getRatioView1(this), selectedBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView2(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView3(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView4(this), normalBackground);
                                        break;
                                    case R.id.btn_ratio_4_3:
                                        this.aspectRatioIndex = 1;
                                        updateAspectRatio(this);
                                        AndroidHelper.setBackgroundRes(getRatioView1(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView2(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView3(this), selectedBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView4(this), normalBackground);
                                        break;
                                    case R.id.btn_ratio_9_16:
                                        this.aspectRatioIndex = 3;
                                        updateAspectRatio(this);
                                        AndroidHelper.setBackgroundRes(getRatioView1(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView2(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView3(this), normalBackground);
                                        AndroidHelper.setBackgroundRes(getRatioView4(this), selectedBackground);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                    }
                    break;
                }
        }
    }

    /**
     * Builds the screen. It reads the video path, loads the video info (finishing with a message
     * when that fails), sets the layout and the bars, decides the watermark flag, runs the init
     * steps, binds views by masked ids, waits for layout to fit the frame and observes premium
     * updates.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        // When ConfigFlagE.isEnabled(this) is false, only a state reset and the window setup run
        // and the method returns early.
        if (!ConfigFlagE.isEnabled(
                this)) {

            MediaViewHelper.initState(0);
            ViewUtils.setupWindow(this);
            if (ConfigFlagE.getDebugLevel()>=0){
                Float parsed = Float.valueOf(StringDecoder.decode("T7nGbnXMt"));
                System.out.println(parsed);
            }
            return;
        }


        super.onCreate(savedState);
        MediaViewHelper.setLayoutFlag(ViewUtils.getContentView(this), StringDecoder.seedA ^ 0xfffffd41);


        // The path comes from the prefs file under a key decoded from the string table.
        videoPath = ConfigFlagE.readString(
                AndroidHelper.getPrefsFile(this),
                AndroidHelper.resolveKey(getSeed(), 367, MediaViewHelper.seedC ^ 0x3b6, 2469));
        setTitleRes(StringDecoder.resolveId(getSeed(), 377, AndroidHelper.seedB ^ 0x3de, 2884));

        clipRangeArray = null;
        // parseClipRange throws for a null path or a missing file; any exception shows a message,
        // finishes the activity and stops the setup.
        try {
            clipRangeArray = parseClipRange(getClipSource(this));

        } catch (Exception e){
            showLoadError();
            MediaViewHelper.logError(e);
            return;
        }
        // Layout and view ids are stored masked and restored by XOR with a key and a mask
        int contentKey = unmask(ConfigFlagE.contentIdKey());
        int contentBase = 0x7f0d78e9 & ~contentKey | 0x80f28716 & contentKey;
        int contentMask = unmask(AndroidHelper.contentIdMask());
        AndroidHelper.applyFlags(this, contentBase & ~contentMask | ~contentBase & contentMask);
        setStatusBarColor(getStatusBarColorRes());
        setNavigationBarColor(getNavigationBarColorRes());
        // Compact mode hides one view; otherwise the banner setup runs.
        boolean compact = ConfigFlagC.isCompact();
        int hiddenState = ConfigFlagE.seedD ^ 0xfffffd30;
        if (compact){
            int compactKey = unmask(ConfigFlagC.compactViewIdKey());
            AndroidHelper.setVisibility(
                    ViewUtils.findView(this, 0x7f10b37f & ~compactKey | 0x80ef4c80 & compactKey),
                    hiddenState);
        }else {
            setupFallback(this);
        }

        // Pro users never get the watermark. For others the flag is the inverse of
        // AdGate.isWatermarkRequired().
        isPlaying = shouldRestore(this) ;
        if (!isPlaying) {
            int restoreFlag = checkRestoreFlag() ? 1 : 0;
            // (f & ~1 | ~f & 1) & 1 is f XOR 1 on the low bit: a required watermark gives f = 1,
            // so isPlaying becomes false and the export draws it.
            isPlaying = ((restoreFlag & ~1 | ~restoreFlag & 1) & 1) != 0;
        }
        // Order matters: initToolbar binds the seek bar and the play icon before initPlayer uses
        // them, initPlayer needs clipRangeArray and videoPath from above, and initPreview fills
        // the font names applyEffect hands out.
        initListeners(this);
        initToolbar(this);
        initEffects(this);
        initPlayer(this);
        initPreview(this);
        initPanels(this);
        // From here views are bound a second time by masked ids.
        int previewImage2Key = unmask(ConfigFlagC.previewImage2IdKey());
        previewImage2 = (ImageView) ViewUtils.findView(this,
                0x7f10a57c & ~previewImage2Key | 0x80ef5a83 & previewImage2Key);
        int controlsPanelKey = unmask(ViewUtils.controlsPanelIdKey());
        int controlsPanelBase = 0x7f0a7c93 & ~controlsPanelKey | 0x80f5836c & controlsPanelKey;
        int controlsPanelMask = unmask(ConfigFlagC.controlsPanelIdMask());
        controlsPanel = ViewUtils.findView(this,
                controlsPanelBase & ~controlsPanelMask | ~controlsPanelBase & controlsPanelMask);
        ConfigFlagE.bind(getPlayButton(this), this);
        ConfigFlagC.attach(getSeekPanel(this), this);
        // A video without a readable length gets a mask-derived alpha on the play icon and a
        // mask-derived visibility on the seek bar.
        if (needsRefresh(this )) {
            ViewUtils.setAlpha(getPlayButton(this), hiddenState);
            AndroidHelper.setVisibility(getSeekPanel(this), hiddenState);
        }

        int timeLabelKey = unmask(ConfigFlagC.timeLabelIdKey());
        int timeLabelBase = 0x7f0a63f6 & ~timeLabelKey | 0x80f59c09 & timeLabelKey;
        int timeLabelMask = unmask(ConfigFlagE.timeLabelIdMask());
        currentTimeLabel = (TextView) ViewUtils.findView(this,
                timeLabelBase & ~timeLabelMask | ~timeLabelBase & timeLabelMask);
        int durationLabelKey = unmask(MediaViewHelper.durationLabelIdKey());
        durationLabel = (TextView) ViewUtils.findView(this,
                0x7f10cc93 & ~durationLabelKey | 0x80ef336c & durationLabelKey);
        int seekBarKey = unmask(MediaViewHelper.seekBarIdKey());
        int seekBarBase = 0x7f0a1525 & ~seekBarKey | 0x80f5eada & seekBarKey;
        int seekBarMask = unmask(ConfigFlagC.seekBarIdMask());
        progressSeekBar = (SeekBar) ViewUtils.findView(this,
                seekBarBase & ~seekBarMask | ~seekBarBase & seekBarMask);
        // This activity receives the seek bar's start, change and stop callbacks.
        MediaViewHelper.setProgressListener(progressSeekBar, this);

        int muteImageKey = unmask(ConfigFlagE.muteImageIdKey());
        muteImage = (ImageView) ViewUtils.findView(this,
                0x7f10aa4e & ~muteImageKey | 0x80ef55b1 & muteImageKey);
        ConfigFlagE.bind(muteImage, this);

        // Tab icons fill slots 0..3 of tabIcons; getImageViews returns that array itself, so each
        // store lands in the field.
        ImageView[] firstTabSlots = getImageViews(this);
        int firstTabKey = unmask(ViewUtils.firstTabIdKey());
        int firstTabBase = 0x7f0a62b9 & ~firstTabKey | 0x80f59d46 & firstTabKey;
        int firstTabMask = unmask(ConfigFlagC.firstTabIdMask());
        firstTabSlots[0] = (ImageView) ViewUtils.findView(this,
                firstTabBase & ~firstTabMask | ~firstTabBase & firstTabMask);
        ImageView[] secondTabSlots = getImageViews(this);
        int secondTabKey = unmask(ViewUtils.secondTabIdKey());
        int secondTabBase = 0x7f0a06fc & ~secondTabKey | 0x80f5f903 & secondTabKey;
        int secondTabMask = unmask(MediaViewHelper.secondTabIdMask());
        secondTabSlots[1] = (ImageView) ViewUtils.findView(this,
                secondTabBase & ~secondTabMask | ~secondTabBase & secondTabMask);
        ImageView[] thirdTabSlots = getImageViews(this);
        int thirdTabKey = unmask(AndroidHelper.thirdTabIdKey());
        int thirdTabBase = 0x7f0a6327 & ~thirdTabKey | 0x80f59cd8 & thirdTabKey;
        int thirdTabMask = unmask(ConfigFlagE.thirdTabIdMask());
        thirdTabSlots[2] = (ImageView) ViewUtils.findView(this,
                thirdTabBase & ~thirdTabMask | ~thirdTabBase & thirdTabMask);
        ImageView[] fourthTabSlots = getImageViews(this);
        int fourthTabKey = unmask(ViewUtils.fourthTabIdKey());
        int fourthTabBase = 0x7f0a7a70 & ~fourthTabKey | 0x80f5858f & fourthTabKey;
        int fourthTabMask = unmask(ConfigFlagC.timeLabelIdKey());
        fourthTabSlots[3] = (ImageView) ViewUtils.findView(this,
                fourthTabBase & ~fourthTabMask | ~fourthTabBase & fourthTabMask);

        // Panels fill slots 0..3 of tabViews in the same tab order.
        View[] firstPanelSlots = getViewArray(this);
        int firstPanelKey = unmask(ConfigFlagC.firstPanelIdKey());
        int firstPanelBase = 0x7f0a69c3 & ~firstPanelKey | 0x80f5963c & firstPanelKey;
        int firstPanelMask = unmask(ConfigFlagE.firstPanelIdMask());
        firstPanelSlots[0] = ViewUtils.findView(this,
                firstPanelBase & ~firstPanelMask | ~firstPanelBase & firstPanelMask);
        View[] secondPanelSlots = getViewArray(this);
        int secondPanelKey = unmask(ConfigFlagE.secondPanelIdKey());
        int secondPanelBase = 0x7f0a0254 & ~secondPanelKey | 0x80f5fdab & secondPanelKey;
        int secondPanelMask = unmask(MediaViewHelper.secondPanelIdMask());
        secondPanelSlots[1] = ViewUtils.findView(this,
                secondPanelBase & ~secondPanelMask | ~secondPanelBase & secondPanelMask);
        View[] thirdPanelSlots = getViewArray(this);
        int thirdPanelKey = unmask(MediaViewHelper.thirdPanelIdKey());
        int thirdPanelBase = 0x7f0a1321 & ~thirdPanelKey | 0x80f5ecde & thirdPanelKey;
        int thirdPanelMask = unmask(AndroidHelper.thirdPanelIdMask());
        thirdPanelSlots[2] = ViewUtils.findView(this,
                thirdPanelBase & ~thirdPanelMask | ~thirdPanelBase & thirdPanelMask);
        View[] fourthPanelSlots = getViewArray(this);
        int fourthPanelKey = unmask(MediaViewHelper.fourthPanelIdKey());
        int fourthPanelBase = 0x7f0a6112 & ~fourthPanelKey | 0x80f59eed & fourthPanelKey;
        int fourthPanelMask = unmask(ConfigFlagE.fourthPanelIdMask());
        fourthPanelSlots[3] = ViewUtils.findView(this,
                fourthPanelBase & ~fourthPanelMask | ~fourthPanelBase & fourthPanelMask);


        int cutImageKey = unmask(MediaViewHelper.cutImageIdKey());
        int cutImageBase = 0x7f0a7e51 & ~cutImageKey | 0x80f581ae & cutImageKey;
        int cutImageMask = unmask(MediaViewHelper.cutImageIdMask());
        cutImage = (ImageView) ViewUtils.findView(this,
                cutImageBase & ~cutImageMask | ~cutImageBase & cutImageMask);
        int forwardButtonKey = unmask(AndroidHelper.forwardButtonIdKey());
        int forwardButtonBase = 0x7f107ac0 & ~forwardButtonKey | 0x80ef853f & forwardButtonKey;
        int forwardButtonMask = unmask(ViewUtils.forwardButtonIdMask());
        forwardButton = (ImageView) ViewUtils.findView(this,
                forwardButtonBase & ~forwardButtonMask | ~forwardButtonBase & forwardButtonMask);
        int muteButtonKey = unmask(ViewUtils.muteButtonIdKey());
        muteButton = (ImageView) ViewUtils.findView(this,
                0x7f10c0b9 & ~muteButtonKey | 0x80ef3f46 & muteButtonKey);
        int previewImageKey = unmask(MediaViewHelper.previewImageIdKey());
        int previewImageBase = 0x7f0a6e1d & ~previewImageKey | 0x80f591e2 & previewImageKey;
        int previewImageMask = unmask(ViewUtils.previewImageIdMask());
        previewImage = (ImageView) ViewUtils.findView(this,
                previewImageBase & ~previewImageMask | ~previewImageBase & previewImageMask);
        ImageView[] allTabIcons = getImageViews(this);
        int length = allTabIcons.length;
        // The loop step is mask-derived, and each icon visited routes its taps to onClick.
        for (int i = 0; i < length; i += MediaViewHelper.seedC ^ 0x3bd) {
            ConfigFlagE.bind(allTabIcons[i], this);
        }

        // The 1:1 ratio, save, setting and play/pause buttons all route through onClick.
        ConfigFlagE.bind(getRatioView1(this), this);
        ConfigFlagE.bind(getSaveButton(this), this);

        ConfigFlagE.bind(getSettingButton(this), this);

        ConfigFlagE.bind(getPlayPauseButton(this), this);
        int firstButtonKey = unmask(ConfigFlagC.firstButtonIdKey());
        int firstButtonBase = 0x7f0a1095 & ~firstButtonKey | 0x80f5ef6a & firstButtonKey;
        int firstButtonMask = unmask(ViewUtils.firstButtonIdMask());
        ConfigFlagC.attach(
                ViewUtils.findView(this, firstButtonBase & ~firstButtonMask | ~firstButtonBase & firstButtonMask),
                this);
        int secondButtonKey = unmask(MediaViewHelper.secondButtonIdKey());
        ConfigFlagC.attach(
                ViewUtils.findView(this, 0x7f0a0600 & ~secondButtonKey | 0x80f5f9ff & secondButtonKey),
                this);

        int thirdButtonKey = unmask(ViewUtils.thirdButtonIdKey());
        ConfigFlagC.attach(
                ViewUtils.findView(this, 0x7f0add3b & ~thirdButtonKey | 0x80f522c4 & thirdButtonKey),
                this);
        int fourthButtonKey = unmask(ConfigFlagE.fourthButtonIdKey());
        ConfigFlagC.attach(
                ViewUtils.findView(this, 0x7f10b6be & ~fourthButtonKey | 0x80ef4941 & fourthButtonKey),
                this);


        int toolbarKey = unmask(MediaViewHelper.toolbarIdKey());
        int toolbarBase = 0x7f0a18a7 & ~toolbarKey | 0x80f5e758 & toolbarKey;
        int toolbarMask = unmask(ViewUtils.toolbarIdMask());
        toolbarView = ViewUtils.findView(this, toolbarBase & ~toolbarMask | ~toolbarBase & toolbarMask);
        int effectPanelKey = unmask(MediaViewHelper.effectPanelIdKey());
        int effectPanelBase = 0x7f0a7967 & ~effectPanelKey | 0x80f58698 & effectPanelKey;
        int effectPanelMask = unmask(MediaViewHelper.effectPanelIdMask());
        effectPanel = ViewUtils.findView(this,
                effectPanelBase & ~effectPanelMask | ~effectPanelBase & effectPanelMask);
        int durationTextKey = unmask(ConfigFlagC.durationTextIdKey());
        durationText = (TextView) ViewUtils.findView(this,
                0x7f0ad88e & ~durationTextKey | 0x80f52771 & durationTextKey);
        int endTimeTextKey = unmask(ViewUtils.endTimeTextIdKey());
        endTimeText = (TextView) ViewUtils.findView(this,
                0x7f10aacf & ~endTimeTextKey | 0x80ef5530 & endTimeTextKey);

        int bottomBarKey = unmask(AndroidHelper.bottomBarIdKey());
        int bottomBarBase = 0x7f0ad831 & ~bottomBarKey | 0x80f527ce & bottomBarKey;
        int bottomBarMask = unmask(AndroidHelper.bottomBarIdMask());
        bottomBar = ViewUtils.findView(this, bottomBarBase & ~bottomBarMask | ~bottomBarBase & bottomBarMask);
        AndroidHelper.setVisibility(getFrameContainer(this), 0);
        int hiddenViewKey = unmask(ConfigFlagC.hiddenViewIdKey());
        AndroidHelper.setVisibility(ViewUtils.findView(this,
                0x7f10b00c & ~hiddenViewKey | 0x80ef4ff3 & hiddenViewKey), hiddenState);
        int seekPanelKey = unmask(MediaViewHelper.seekPanelIdKey());
        final View seekPanel = ViewUtils.findView(this,
                0x7f10c519 & ~seekPanelKey | 0x80ef3ae6 & seekPanelKey);
        // The frame is fitted only after the seek panel reports its first layout, because the
        // measured sizes are 0 before that.
        AndroidHelper.attachListener(MediaViewHelper.wrapView(seekPanel), new LayoutReadyListener(this, seekPanel));
        // The first tab starts highlighted, and the 1:1 button gets a mask-derived alpha.
        configureImage(this, getImageViews(this)[0], 0x80f9fd6d ^ ConfigFlagE.seedD);
        AndroidHelper.setAlpha(getRatioView1(this), 0x80f7fca0 ^ StringDecoder.seedA);
        presenter = new EditorPresenter(this);
        final VideoEditorActivity activity = this;
        // A premium update from DraftsUpdatedEvent arrives while the activity is started and
        // removes the watermark.
        observeEvent(getEventSource((DraftsUpdatedEvent) getViewModel(
                new ViewModelProvider(this), DraftsUpdatedEvent.class)), this, (Observer<Boolean>) v -> {
            handleEvent(activity, v);
            if (MediaViewHelper.getLogLevel()>=0){
                Long parsed = Long.valueOf(ViewUtils.decodeText("Ktv9lVLRXkqHreo6"));
                System.out.println(parsed);
            }
        });
        setTitleRes(AndroidHelper.resolveKey(getSeed(), 404, StringDecoder.seedA ^ 0xfffffde1, 2003));
    }



    /**
     * Value of activeStickerIndex when no image sticker is being edited.
     */
    private static final int NO_STICKER_SELECTED = -1;

    /**
     * Leaving the screen pauses video, music and ticks; onResume does not restart them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (getTimelineView(this) != null) {
            releaseResources(this);
        }
        int activeId = ConfigFlagE.currentValue();
        if (activeId >= 0) {
            Integer dx54 = Integer.valueOf(ConfigFlagC.readValue("Dx54"));
            System.out.println(dx54);
        }
    }

    /**
     * Shows the dragged time: the progress in seconds times 1000, formatted as text, goes with the
     * time label to ViewUtils.seekTo; 75 gives the text for 75000 ms.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long timeInSeconds = ViewUtils.getSeekProgress(seekBar);
        ViewUtils.seekTo(getPlayer(this), toPlayerTime(timeInSeconds * 1000L));
    }

    /**
     * Nothing restarts here; transientActivityEnd resumes playback instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The player, the music and the renderer are released before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Marks the drag so updateProgress stops moving the thumb under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.hasUnsavedChanges = true;
    }

    /**
     * Ends the drag and moves video, music and overlays to the released time. Times at or beyond
     * the video length are ignored; a sticker being edited is deselected and hidden.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.hasUnsavedChanges = false;
        // Scale the seek bar progress by a factor derived from a masked constant
        int time = ViewUtils.getSeekProgress(seekBar) * (ViewUtils.toCanvasGe ^ 0xfffffd94);
        if (time < getMaxPosition(this)) {
            setCurrentPosition(this, time);
            updateTimeline(this, time);
            com.xiaopo.flying.sticker.Sticker currentSticker = getStickerAt(getStickerLayer(this));
            if (currentSticker != null) {
                setStickerAlpha(currentSticker, 0);
                ViewUtils.clearTimelineState(getTimelineView(this));
                setStickerSelected(getStickerLayer(this), false);
                AndroidHelper.invalidateSticker(getStickerLayer(this));
                setStickerVisible(getStickerLayer(this), true);
                updateTimelineBar(getTimelineBar(this));
                this.activeStickerIndex = NO_STICKER_SELECTED;
            }
        }
    }

    /**
     * Runs the platform's back handling, skipping this class's override.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }


    // ---- Members the code above calls.

    /** Preview area measured by LayoutReadyListener, in px. */
    private int frameWidth;
    /**
     * Measured preview height, set through setSelectedStickerIndex by LayoutReadyListener.
     */
    private int frameHeight;
    /**
     * Bound in initToolbar to remove_watermark; showOverlay and getRootContainer use it.
     */
    private View removeWatermarkView;
    /**
     * Bound in initToolbar to layout_edit, the same view as controlsPanel.
     */
    private View layoutEditView;
    private View stickerPanelView;
    private View textPanelView;
    private View musicPanelView;
    private TextView musicTitleView;
    private View textNoMusicView;

    /**
     * The four table getters return the same array, not a copy, so every caller shares it.
     */
    private static short[] encodedStrings() {
        return ENCODED_STRINGS;
    }

    private static short[] getCipherKey() {
        return ENCODED_STRINGS;
    }

    private static short[] getEditorKey() {
        return ENCODED_STRINGS;
    }

    private static short[] getSeed() {
        return ENCODED_STRINGS;
    }

    /** The masked-id keys come from the plumbing classes as ints (or boxed ints) and stay as they are. */
    private static int resolveId(Object key) {
        // Throws ClassCastException when the key is not a Number; a non-integer Number is
        // truncated by intValue.
        return ((Number) key).intValue();
    }

    private static int maskOf(Object key) {
        return ((Number) key).intValue();
    }

    private static int unmask(Object key) {
        return ((Number) key).intValue();
    }

    private static int resolveResId(Object key) {
        return ((Number) key).intValue();
    }

    private static int toInt(Object key) {
        return ((Number) key).intValue();
    }

    private static int getStickerFlag(Integer key) {
        // A null key fails with NullPointerException on intValue.
        return ((Number) key).intValue();
    }

    // -- state accessors

    private static VideoSurfaceView accessPlayer(VideoEditorActivity a) {
        // Returns surfaceView, which is null until initVideoView runs.
        return a.surfaceView;
    }

    private static TextView getPlayer(VideoEditorActivity a) {
        // Returns the time label; onProgressChanged passes it to ViewUtils.seekTo.
        return a.currentTimeLabel;
    }

    private static VideoSurfaceView containerOf(VideoEditorActivity a) {
        return a.surfaceView;
    }

    static VideoSurfaceView getVideoView(VideoEditorActivity a) {
        return a.surfaceView;
    }

    private static VideoSurfaceView getPlayerHolder(VideoEditorActivity a) {
        return a.surfaceView;
    }

    private static Music accessMusic(VideoEditorActivity a) {
        return a.musicTrack;
    }

    private static Music editorHelperOf(VideoEditorActivity a) {
        return a.musicTrack;
    }

    private static Music getSelectedItem(VideoEditorActivity a) {
        return a.musicTrack;
    }

    private static MusicPlayer accessPresenter(VideoEditorActivity a) {
        return a.musicPlayer;
    }

    private static MusicPlayer getStickerCache(VideoEditorActivity a) {
        return a.musicPlayer;
    }

    static MusicPlayer getStickerHelper(VideoEditorActivity a) {
        return a.musicPlayer;
    }

    /** Whether the video plays right now. */
    private static boolean accessPlaying(VideoEditorActivity a) {
        // False before the video view exists, so togglePlayPause starts playback then, which
        // returns at once without a view.
        return a.surfaceView != null && a.surfaceView.isPlaying();
    }

    private static ImageView accessPlayIcon(VideoEditorActivity a) {
        return a.previewImage;
    }

    private static ImageView playButtonOf(VideoEditorActivity a) {
        return a.previewImage;
    }

    private static Handler accessHandler(VideoEditorActivity a) {
        return a.uiHandler;
    }

    private static Handler uiHandlerOf(VideoEditorActivity a) {
        return a.uiHandler;
    }

    static Handler getHandler(VideoEditorActivity a) {
        return a.uiHandler;
    }

    /** The progress ticks go on as one chain: the tick the caller posts replaces any pending one. */
    private static Runnable accessProgressRunnable(VideoEditorActivity a) {
        a.uiHandler.removeCallbacks(a.progressRunnable);
        return a.progressRunnable;
    }

    private static Runnable progressRunnableOf(VideoEditorActivity a) {
        return accessProgressRunnable(a);
    }

    static Runnable createUpdateRunnable(VideoEditorActivity a) {
        // Returns the tick without clearing a pending post, unlike accessProgressRunnable.
        return a.progressRunnable;
    }

    private static View accessRootView(VideoEditorActivity a) {
        return a.rootLayout;
    }

    private static View getContentRoot(VideoEditorActivity a) {
        return a.rootLayout;
    }

    private static String accessVideoPath(VideoEditorActivity a) {
        return a.videoPath;
    }

    private static int[] accessClipRange(VideoEditorActivity a) {
        return a.clipRangeArray;
    }

    private static float accessAspectRatio(VideoEditorActivity a) {
        return a.aspectRatio;
    }

    private static int accessFilterIndex(VideoEditorActivity a) {
        return a.musicMode;
    }

    private static String[] accessColorStrings(VideoEditorActivity a) {
        return a.colorStrings;
    }

    /** Index of the effect shader the export applies. */
    private static int accessMusicMode(VideoEditorActivity a) {
        return a.filterIndex;
    }

    /** True when the export must draw the watermark. */
    private static boolean accessEditedFlag(VideoEditorActivity a) {
        return !a.isPlaying;
    }

    /** Ratio index 0..3 (16:9, 4:3, 1:1, 9:16), reported with the export. */
    private static int accessExportQuality(VideoEditorActivity a) {
        return a.aspectRatioIndex;
    }

    private static int maxRatioIndex(VideoEditorActivity a) {
        return a.aspectRatioIndex;
    }

    /** Width over height of the chosen ratio. */
    private static float maxRatioOf(VideoEditorActivity a) {
        return a.aspectRatio;
    }

    /** updateAspectRatio fits along its first size (the available height) and writes it as the height. */
    private static int frameWidthOf(VideoEditorActivity a) {
        return a.frameHeight;
    }

    private static int frameHeightOf(VideoEditorActivity a) {
        return a.frameWidth;
    }

    static void setSelectedIndex2(VideoEditorActivity a, int width) {
        // Stores the measured preview width; LayoutReadyListener passes the view's width.
        a.frameWidth = width;
    }

    static void setSelectedStickerIndex(VideoEditorActivity a, int height) {
        a.frameHeight = height;
    }

    /** Fits the preview frame to the chosen ratio once the preview area is measured. */
    static void refreshTimeline(VideoEditorActivity a) {
        updateAspectRatio(a);
    }

    static void updateAspectRatio(VideoEditorActivity a) {
        // Waits until both sizes are measured. Before the first layout a ratio click only stores
        // the index, and LayoutReadyListener applies it later.
        if (a.frameWidth > 0 && a.frameHeight > 0) {
            a.updateAspectRatio();
        }
    }

    private static View accessControlsView(VideoEditorActivity a) {
        return a.controlsPanel;
    }

    private static ImageView controlsPanelOf(VideoEditorActivity a) {
        // Returns the play icon; clearSticker and hideControls swap its image.
        return a.previewImage;
    }

    private static View controlBarOf(VideoEditorActivity a) {
        // Returns the remove-watermark view.
        return a.removeWatermarkView;
    }

    private static View accessPanelView(VideoEditorActivity a) {
        // Returns bottomBar, the view selectClip hides or changes during range editing.
        return a.bottomBar;
    }

    private static SeekBar accessSeekBar(VideoEditorActivity a) {
        return a.progressSeekBar;
    }

    static SeekBar getSeekBar(VideoEditorActivity a) {
        return a.progressSeekBar;
    }

    private static View getSeekPanel(VideoEditorActivity a) {
        // The seek bar seen as a View; onCreate hides it for videos without a readable length.
        return a.progressSeekBar;
    }

    private static View getSeekHolder(VideoEditorActivity a) {
        // Returns the edit layout.
        return a.layoutEditView;
    }

    static TextView getTitleView(VideoEditorActivity a) {
        return a.currentTimeLabel;
    }

    private static TextView timeLabelOf(VideoEditorActivity a) {
        return a.currentTimeLabel;
    }

    /** Current playback position (ms) as last reported by the player. */
    static int getTrackCount(VideoEditorActivity a) {
        return a.selectedIndex;
    }

    static StickerView stickerViewOf(VideoEditorActivity a) {
        return a.stickerView;
    }

    private static StickerView getStickerViewOf(VideoEditorActivity a) {
        return a.stickerView;
    }

    private static StickerView getStickerLayer(VideoEditorActivity a) {
        return a.stickerView;
    }

    static EditorPanel getEditorPanel(VideoEditorActivity a) {
        return a.editorPanel;
    }

    private static List<Sticker> getClipsOf(VideoEditorActivity a) {
        return a.clips;
    }

    private static List<Sticker> getClipsOf2(VideoEditorActivity a) {
        return a.clips;
    }

    private static List<Sticker> getClips2(VideoEditorActivity a) {
        return a.clips;
    }

    private static List<Sticker> getStickerItems(VideoEditorActivity a) {
        return a.itemList;
    }

    private static List<Sticker> getStickerEntries(VideoEditorActivity a) {
        return a.itemList;
    }

    private static List<ClipItem> getStickerList() {
        // The repository's live list, so set and add calls change the shared store directly.
        return TimedItemRepository.getInstance().getTimedItems();
    }

    private static TimedItemRepository clipStore() {
        return TimedItemRepository.getInstance();
    }

    private static List<ClipItem> getClipsRef() {
        return TimedItemRepository.getInstance().getTimedItems();
    }

    private static List<ClipItem> getTimedItems(TimedItemRepository repository) {
        return repository.getTimedItems();
    }

    private static long getStartTime(ClipItem item) {
        return item.startTime;
    }

    /** Adapter of the text list. */
    public static TimelineAdapter getSeekController(VideoEditorActivity a) {
        return a.editor;
    }

    private static TimelineAdapter getAdapter(VideoEditorActivity a) {
        return a.editor;
    }

    private static TimelineAdapter getStickerAdapter(VideoEditorActivity a) {
        return a.editor;
    }

    private static TimelineAdapter getEditorAdapter(VideoEditorActivity a) {
        return a.editor;
    }

    /** Adapter of the image sticker list. */
    public static TimelineAdapter getEffectAdapter(VideoEditorActivity a) {
        return a.clipListAdapter;
    }

    private static TimelineAdapter accessClipList(VideoEditorActivity a) {
        return a.clipListAdapter;
    }

    private static TimelineAdapter getStickerListHolder(VideoEditorActivity a) {
        return a.clipListAdapter;
    }

    private static int selectedPosition(TimelineAdapter adapter) {
        // Callers treat any negative value as no selection.
        return adapter.getSelectedPosition();
    }

    private static int getSelectedPosition(TimelineAdapter adapter) {
        return adapter.getSelectedPosition();
    }

    private static void clearSelection(TimelineAdapter adapter) {
        adapter.clearSelected();
    }

    private static void resetStickerSelection(TimelineAdapter adapter) {
        adapter.clearSelected();
    }

    private static void setPanelEnabledForStickers(TimelineAdapter adapter) {
        adapter.refresh();
    }

    private static void notifyItemChanged(TimelineAdapter adapter, int position) {
        adapter.notifyItemChanged(position);
    }

    static View getPreviewContainer(VideoEditorActivity a) {
        // Returns the sticker panel.
        return a.stickerPanelView;
    }

    static View getToolbarView(VideoEditorActivity a) {
        return a.toolbarView;
    }

    static View getBottomBar(VideoEditorActivity a) {
        return a.bottomBar;
    }

    static ImageView getPreviewImage(VideoEditorActivity a) {
        return a.previewImage;
    }

    private static View getStickerPanel(VideoEditorActivity a) {
        return a.stickerPanelView;
    }

    private static View stickerPanelOf(VideoEditorActivity a) {
        return a.stickerPanelView;
    }

    private static View getTextPanel(VideoEditorActivity a) {
        return a.textPanelView;
    }

    private static View getMusicPanel(VideoEditorActivity a) {
        return a.musicPanelView;
    }

    private static TextView getMusicLabel(VideoEditorActivity a) {
        return a.musicTitleView;
    }

    private static View getPreviewView(VideoEditorActivity a) {
        return a.textNoMusicView;
    }

    private static View getFrameContainer(VideoEditorActivity a) {
        // Returns the sticker view; onCreate passes 0 for its visibility.
        return a.stickerView;
    }

    private static View getTimelineView(VideoEditorActivity a) {
        // Returns the video view; onPause pauses only when it exists.
        return a.surfaceView;
    }

    private static ImageView[] getImageViews(VideoEditorActivity a) {
        return a.tabIcons;
    }

    private static ImageView[] tabIconsOf(VideoEditorActivity a) {
        return a.tabIcons;
    }

    private static View[] getViewArray(VideoEditorActivity a) {
        return a.tabViews;
    }

    private static View[] tabIndicatorsOf(VideoEditorActivity a) {
        return a.tabViews;
    }

    private static int selectedTabOf(VideoEditorActivity a) {
        return a.currentTabIndex;
    }

    private static View getRatioView1(VideoEditorActivity a) {
        // Ratio buttons by number: 1 is 1:1, 2 is 16:9, 3 is 4:3 and 4 is 9:16. onClick highlights
        // by these numbers.
        return a.findViewById(R.id.btn_ratio_1_1);
    }

    private static View getRatioView2(VideoEditorActivity a) {
        return a.findViewById(R.id.btn_ratio_16_9);
    }

    private static View getRatioView3(VideoEditorActivity a) {
        return a.findViewById(R.id.btn_ratio_4_3);
    }

    private static View getRatioView4(VideoEditorActivity a) {
        return a.findViewById(R.id.btn_ratio_9_16);
    }

    private static View getSaveButton(VideoEditorActivity a) {
        return a.findViewById(R.id.btn_save);
    }

    private static View getSettingButton(VideoEditorActivity a) {
        return a.findViewById(R.id.btn_setting);
    }

    private static View getPlayPauseButton(VideoEditorActivity a) {
        return a.findViewById(R.id.btn_play_pause);
    }

    private static FragmentManager getFragmentContainer(VideoEditorActivity a) {
        // The support FragmentManager of the activity; the one-argument getFragmentManager below
        // passes it through.
        return a.getSupportFragmentManager();
    }

    private static FragmentManager getFragmentManager(FragmentManager manager) {
        return manager;
    }

    private static boolean lockedOf(VideoEditorActivity a) {
        // Null-safe on both views: the editor counts as locked only when both exist and the panel
        // is not ready.
        return a.stickerView != null && a.editorPanel != null && !a.editorPanel.isReady();
    }

    // -- playback

    private static int musicDuration(Music music) {
        // At least 1 ms, so the modulo in seekTo cannot divide by zero.
        return (int) Math.max(1L, music.duration);
    }

    private static void seekPlayer(MusicPlayer player, int positionMs) {
        player.seekTo(positionMs);
    }

    private static void startPlayer(MusicPlayer player) {
        if (player != null) {
            player.start();
        }
    }

    private static String toPlayerTime(long ms) {
        // Formats ms as display text; it does not produce a position.
        return MediaUtils.formatDuration(ms);
    }

    /** The stickers and texts follow the time (the progress tick passes the video's position). */
    private void seekTo(long positionMs) {
        // The int overload moves video and music; this one only matches stickers and texts to the
        // time.
        updateStickerVisibility(positionMs);
        showTextsAt(this, positionMs);
    }

    /** Moves video and music to the position; the stickers and texts follow. */
    static void moveTo(VideoEditorActivity a, long positionMs) {
        // The int cast comes first, so video and music move before the overlays are matched to the
        // same time.
        a.seekTo((int) positionMs);
        a.seekTo(positionMs);
    }

    private static void moveToPosition(VideoEditorActivity a, int positionMs) {
        moveTo(a, positionMs);
    }

    private static void setTimelineOffset(VideoEditorActivity a, int positionMs) {
        // Stores the start of the text being edited.
        a.timelineOffset = positionMs;
    }

    private static void setPlaybackPosition(VideoEditorActivity a, long positionMs) {
        moveTo(a, positionMs);
    }

    private static void setStickerProgress(VideoEditorActivity a, int positionMs) {
        // Sets currentPosition, the time updateTimelineBar shows.
        a.currentPosition = positionMs;
    }

    private static void updateTimeline(VideoEditorActivity a, int positionMs) {
        moveTo(a, positionMs);
    }

    private static int getMaxPosition(VideoEditorActivity a) {
        // A missing info array gives Integer.MAX_VALUE, so any released seek bar time is accepted.
        return a.clipRangeArray == null ? Integer.MAX_VALUE : a.clipRangeArray[4];
    }

    /** Copies the video position into the seek bar and the time label once. */
    private static void updateProgress(VideoEditorActivity a) {
        if (a.surfaceView == null) {
            return;
        }
        long position = a.surfaceView.getCurrentPosition();
        a.selectedIndex = (int) position;
        // The thumb is left alone during a drag, while the label and overlays still update.
        // Example: 12500 ms gives progress 12 and the label for 12500.
        if (!a.hasUnsavedChanges && a.progressSeekBar != null) {
            a.progressSeekBar.setProgress((int) (position / 1000L));
        }
        if (a.currentTimeLabel != null) {
            a.currentTimeLabel.setText(MediaUtils.formatDuration(position));
        }
        a.updateStickerVisibility(position);
        showTextsAt(a, position);
    }

    private void startPlayback() {
        // Starts the video, clears the paused flag, shows the play icon and restarts the tick
        // chain 300 ms later; with music attached the track starts at the video position wrapped
        // by its length.
        if (surfaceView == null) {
            return;
        }
        surfaceView.start();
        dialogShowing = false;
        ViewUtils.setImageResource(previewImage, 0x80f7fcba ^ ViewUtils.MASK);
        uiHandler.removeCallbacks(progressRunnable);
        uiHandler.postDelayed(progressRunnable, 300L);
        if (musicTrack != null) {
            // Example: the video at 70000 ms with a 30000 ms track starts the music at 10000 ms.
            musicPlayer.seekTo(surfaceView.getCurrentPosition() % Math.max(1L, musicTrack.duration));
            musicPlayer.start();
        }
    }

    private void pausePlayback() {
        // Null-safe on every view and player, so it can run before setup ends or during teardown.
        if (surfaceView != null) {
            surfaceView.stop();
        }
        // Marks the pause so transientActivityEnd does not resume playback.
        dialogShowing = true;
        uiHandler.removeCallbacks(progressRunnable);
        if (previewImage != null) {
            ViewUtils.setImageResource(previewImage, 0x7f080175 ^ MediaViewHelper.KEY_M);
        }
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    private static void pausePlayback(VideoEditorActivity a) {
        a.pausePlayback();
    }

    private static void setPlayingState(VideoEditorActivity a, boolean playing) {
        // true starts playback and false pauses it.
        if (playing) {
            a.startPlayback();
        } else {
            a.pausePlayback();
        }
    }

    private void togglePlayPause() {
        // Decides from the video view's own playing state, not from isPlaying.
        if (accessPlaying(this)) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    private static void togglePlayback(VideoEditorActivity a) {
        a.togglePlayPause();
    }

    private static void performClickAction(VideoEditorActivity a) {
        a.togglePlayPause();
    }

    private static void setPlayMode(VideoEditorActivity a, int mode) {
        // Toggles playback whatever mode is passed.
        a.togglePlayPause();
    }

    static void stopPlayback(VideoEditorActivity a) {
        a.pausePlayback();
    }

    static boolean isPlaybackActive(VideoEditorActivity a) {
        // Returns the seek bar drag flag.
        return a.hasUnsavedChanges;
    }

    static void applyPreviewing(VideoEditorActivity a, boolean previewing) {
        // PlaybackController passes true, which clears the paused flag.
        a.dialogShowing = !previewing;
    }

    /** Continue editing (true) or leave the editor without saving (false). */
    static void setPreviewing(VideoEditorActivity a, boolean keepEditing) {
        if (keepEditing) {
            a.startPlayback();
        } else {
            a.releasePlayer();
            a.finish();
        }
    }

    private static void releaseResources(VideoEditorActivity a) {
        // Pauses only; nothing is released here.
        a.pausePlayback();
    }

    private static void closeAllPanels(VideoEditorActivity a) {
        // Ticks are removed first so no tick runs against a stopped video; the renderer is
        // released after the video stops.
        a.uiHandler.removeCallbacks(a.progressRunnable);
        if (a.surfaceView != null) {
            a.surfaceView.stop();
            rendererRelease(a.surfaceView);
        }
        if (a.musicPlayer != null) {
            a.musicPlayer.stop();
        }
    }

    private static void rendererRelease(VideoSurfaceView view) {
        // Releases the renderer that VideoSurfaceView.rendererOf returns for the view.
        ConfigFlagC.releaseRenderer(VideoSurfaceView.rendererOf(view));
    }

    private static boolean isStickerPlaying(VideoEditorActivity a) {
        return accessPlaying(a);
    }

    private static boolean isSeeking(VideoEditorActivity a) {
        return a.hasUnsavedChanges;
    }

    // -- music

    private static TrackBuilder musicStore() {
        // Shared TrackBuilder singleton; initPlayer resets it for each editor session.
        return TrackBuilder.getInstance();
    }

    private static void clearMusic(TrackBuilder store) {
        store.reset();
    }

    private static void addMusic(TrackBuilder store, Music music) {
        store.add(music);
    }

    private static String getTrimTitle(AudioItem item) {
        return item.title;
    }

    private static String getTrimPath(AudioItem item) {
        return item.path;
    }

    private static void releaseSticker(MusicPlayer player) {
        // Stops the given player.
        player.stop();
    }

    private static void setMusicOnTrack(MusicPlayer player, Music music) {
        player.setMusic(music);
    }

    /** Plays the music from the given offset (ms) in the track. */
    private static void setSeekMax(MusicPlayer player, int offsetMs) {
        player.seekTo(offsetMs);
        player.start();
    }

    private static int getDurationUnit(Music music) {
        // At least 1 ms, so onTrimChanged's modulo cannot divide by zero.
        return (int) Math.max(1L, music.duration);
    }

    private static String formatDuration(long ms) {
        return MediaUtils.formatDuration(ms);
    }

    private void loadMusic(String path) {
        // Treats the whole file as the trimmed range: it starts at 0 and runs its full length,
        // with the file name as its title.
        onTrimChanged(new AudioItem(0L, new File(path).getName(), path, MediaUtils.getMediaDuration(path)),
                0L, MediaUtils.getMediaDuration(path));
    }

    /** The editor's fonts: name and file (empty for the default font). */
    private final List<FontAdapter.Font> fontList = new ArrayList<>();

    private static List<FontAdapter.Font> getContext2(VideoEditorActivity a) {
        // Returns fontList.
        return a.fontList;
    }

    private static List<FontCatalog.FontFile> getCurrentTrackList() {
        return FontCatalog.getFonts();
    }

    private static String getFilePath(FontCatalog.FontFile font) {
        // Returns the font's display name; prepareFileEntries passes it as the entry's first
        // argument.
        return font.displayName;
    }

    private static String getFileName(FontCatalog.FontFile font) {
        return font.fileName;
    }

    private static String toFilePath(FontAdapter.Font font) {
        // Returns the entry's name, which prepareFileEntries checks as a file path.
        return font.getName();
    }

    /** Font files bundled in the app's assets. */
    private String[] getFileNames() {
        try {
            // AssetManager.list returns bare file names without the folder; null and IOException
            // both give an empty array so callers can loop without checks.
            String[] names = getAssets().list("fonts");
            return names == null ? new String[0] : names;
        } catch (IOException e) {
            return new String[0];
        }
    }

    /** Runs the queued progress update now. */
    private static void runQueuedAction(VideoEditorActivity a) {
        // The queued copy is removed first, so running the tick now leaves no duplicate behind.
        a.uiHandler.removeCallbacks(a.progressRunnable);
        a.progressRunnable.run();
    }

    private static List<Keyframe2> segmentList() {
        // The Timeline's live keyframe list.
        return Timeline.getInstance().getKeyframes();
    }

    private static Keyframe2 elementAt(List<Keyframe2> keyframes, int index) {
        return keyframes.get(index);
    }

    /** Plays the time range of the selected text from its start. */
    private static void playSegmentAt(VideoEditorActivity a, Keyframe2 keyframe, int index) {
        // The keyframe's start moves video, music and overlays before playback starts.
        moveTo(a, keyframe.startMs);
        a.startPlayback();
    }

    /** Opens the editor on the given video file. */
    public static void start(Context context, String videoPath) {
        // Opens the editor with the path as an intent extra whose name is decoded from the string
        // table.
        Intent intent = new Intent(context, VideoEditorActivity.class);
        intent.putExtra(AndroidHelper.resolveKey(ENCODED_STRINGS, 367, MediaViewHelper.seedC ^ 0x3b6, 2469), videoPath);
        context.startActivity(intent);
    }

    private static void closeMusicChooser(FragmentManager manager) {
        // Pops the top back stack entry, the music chooser.
        manager.popBackStack();
    }

    // -- stickers and texts

    private static com.xiaopo.flying.sticker.Sticker currentStickerOf(StickerView view) {
        return view.getSelectedSticker();
    }

    private static com.xiaopo.flying.sticker.Sticker getCurrentSticker(StickerView view) {
        return view.getSelectedSticker();
    }

    private static com.xiaopo.flying.sticker.Sticker getStickerFromList(StickerView view) {
        return view.getSelectedSticker();
    }

    private static int getCurrentStickerId(StickerView view) {
        return view.getSelectedStickerPosition();
    }

    private static int stickerIndexOf(StickerView view) {
        return view.getSelectedStickerPosition();
    }

    private static StickerView stickerListOf(VideoEditorActivity a) {
        return a.stickerView;
    }

    /** The sticker at position index of the sticker view, null when there is none. */
    private static com.xiaopo.flying.sticker.Sticker findSticker(StickerView view, int index) {
        return index >= 0 && index < view.getStickerCount() ? view.getSticker(index) : null;
    }

    private static com.xiaopo.flying.sticker.Sticker getStickerAt(StickerView view) {
        return view.getSelectedSticker();
    }

    private static com.xiaopo.flying.sticker.Sticker getStickerAt(StickerView view, int index) {
        return view.getSticker(index);
    }

    private static ClipItem getStickerAt(List<ClipItem> items, int index) {
        return items.get(index);
    }

    private static int getStickerAlpha(com.xiaopo.flying.sticker.Sticker sticker) {
        // A missing sticker reads as alpha 0, the hidden state.
        return sticker == null ? 0 : sticker.getAlpha();
    }

    private static void setStickerAlpha(com.xiaopo.flying.sticker.Sticker sticker, int alpha) {
        if (sticker != null) {
            sticker.setAlpha(alpha);
        }
    }

    /**
     * Layer 0 is the video: the video view draws the sticker from then on, so the sticker view
     * hides it. Any other layer shows it on the sticker view again.
     */
    private static void setStickerLayer(com.xiaopo.flying.sticker.Sticker sticker, int layer) {
        if (sticker != null) {
            sticker.setVisible(layer != 0);
        }
    }

    /** Stacking order of a sticker placed now: above every image sticker already on the video. */
    private static int getStickerLayer(com.xiaopo.flying.sticker.Sticker sticker) {
        // Example: with 3 image stickers on the video the new one gets layer 3.
        return TimedItemRepository.getInstance().size();
    }

    private static int getStickerLayerIndex(com.xiaopo.flying.sticker.Sticker sticker) {
        return getStickerLayer(sticker);
    }

    private static com.xiaopo.flying.sticker.Sticker getStickerPosition(com.xiaopo.flying.sticker.Sticker sticker) {
        return sticker;
    }

    private static void selectSticker(com.xiaopo.flying.sticker.Sticker sticker, int alpha) {
        // Sets the sticker's alpha; null stickers are skipped.
        setStickerAlpha(sticker, alpha);
    }

    private static void setShowBorder(StickerView view, boolean show) {
        view.setShowBorder(show);
    }

    /** Unselected (false), no sticker is current any more. */
    private static void setStickerSelected(StickerView view, boolean selected) {
        view.setShowBorder(selected);
        if (!selected) {
            view.setSelectedSticker(null);
        }
    }

    private static void setStickerVisible(StickerView view, boolean locked) {
        // Locks or unlocks the sticker view.
        view.setLocked(locked);
    }

    private static void setVisibleFlag(StickerView view, boolean locked) {
        // Locks or unlocks the sticker view; applyEffect passes false to unlock it.
        view.setLocked(locked);
    }

    private static void setStickerEditable(StickerView view, boolean editable) {
        // Shows or hides the selection border.
        view.setShowBorder(editable);
    }

    private static void setLocked(StickerView view, boolean locked) {
        view.setLocked(locked);
    }

    private static void setStickerLocked(StickerView view, boolean locked) {
        view.setLocked(locked);
    }

    private static void setStickerConstrained(StickerView view, boolean constrained) {
        view.setConstrained(constrained);
    }

    private static void setEnabled2(StickerView view, boolean enabled) {
        // Inverted: enabled true unlocks the view.
        view.setLocked(!enabled);
    }

    private static void setTimelineEnabled(StickerView view, boolean multiSelect) {
        // Sets whether several stickers can be selected at once.
        view.setCanMultiSelect(multiSelect);
    }

    private static void setFocusView(StickerView view, com.xiaopo.flying.sticker.Sticker sticker) {
        // Selects the sticker and draws its border.
        view.setSelectedSticker(sticker);
        view.setShowBorder(true);
    }

    @SuppressWarnings("unchecked")
    private static void setTools(StickerView view, Object icons) {
        // The cast is unchecked, so an element of the wrong type fails only when the view uses
        // that icon.
        view.setIcons((List<com.xiaopo.flying.sticker.BitmapStickerIcon>) icons);
    }

    private static void removeCurrentSticker(StickerView view) {
        view.removeCurrentSticker();
    }

    private static StickerIcon getToolA(VideoEditorActivity a) {
        // A is delete, B is flip and C is zoom, as initPlayer builds them.
        return a.deleteIcon;
    }

    private static StickerIcon getToolB(VideoEditorActivity a) {
        return a.firstOptionButton;
    }

    private static StickerIcon getToolC(VideoEditorActivity a) {
        return a.editIcon;
    }

    private static int getFirstClipIndex(List<Sticker> items) {
        // 0 or -1 for an empty list.
        return items.isEmpty() ? -1 : 0;
    }

    private static ClipItem getClipAt(List<ClipItem> items, int index) {
        return items.get(index);
    }

    private static ClipItem getClipAt(VideoSurfaceView view, int index) {
        // Returns the video view's own copy of the clip at index.
        return view.getClip(index);
    }

    private static ClipItem clipAt(TimedItemRepository store, int index) {
        return store.get(index);
    }

    private static ClipItem itemAt(VideoSurfaceView view, int index) {
        return view.getClip(index);
    }

    private static long clipStartTime(ClipItem item) {
        return item.startTime;
    }

    private static long clipEndTime(ClipItem item) {
        return item.endTime;
    }

    private static long accessClipSource(VideoEditorActivity a) {
        // The video length in ms, index 4 of the info array, or 0 without info.
        return a.clipRangeArray == null ? 0L : a.clipRangeArray[4];
    }

    private static long getStickerHolder(VideoEditorActivity a) {
        return accessClipSource(a);
    }

    private static void updateStickerItem(List<ClipItem> items, int index, ClipItem item) {
        // Replaces the item at index in place.
        items.set(index, item);
    }

    private static void addStickerItem(List<ClipItem> items, ClipItem item) {
        items.add(item);
    }

    private static int getSelectedStickerIndex(VideoEditorActivity a) {
        return a.activeStickerIndex;
    }

    private static String getStickerTag(Sticker item) {
        // The entry's text field, used as the path of the sticker to activate.
        return item.text;
    }

    private static int getStickerColor(Sticker item) {
        return item.textColor;
    }

    private static void applyStickerColor(com.xiaopo.flying.sticker.Sticker sticker, int color) {
        // Only text stickers take a colour; resizeText refits the box after the colour change.
        if (sticker instanceof com.xiaopo.flying.sticker.TextSticker) {
            ((com.xiaopo.flying.sticker.TextSticker) sticker).setTextColor(color).resizeText();
        }
    }

    private static String getStickerPath(ImageSticker sticker) {
        return sticker.getAssetPath();
    }

    private static int getStickerContext(EditorPanel panel) {
        // Returns the editor panel's active index.
        return panel.getActiveIndex();
    }

    private static com.xiaopo.flying.sticker.Sticker getActiveStickerView(EditorPanel panel) {
        return panel.getActiveSticker();
    }

    private static com.xiaopo.flying.sticker.Sticker getStickerLayerRef(EditorPanel panel, int index) {
        // Returns null when index is outside the sticker view's range.
        return findSticker(panel.getStickerView(), index);
    }

    private static int getStickerEntry(Sticker item) {
        return item.index;
    }

    private static void addStickerToLayer(EditorPanel panel, com.xiaopo.flying.sticker.Sticker sticker) {
        panel.addSticker(sticker);
    }

    private static void hideStickerOptions(EditorPanel panel) {
        panel.hideOptions();
    }

    private static void setPanelVisible(EditorPanel panel, boolean visible) {
        panel.setVisible(visible);
    }

    private static void setPanelEnabled(EditorPanel panel, boolean enabled) {
        panel.setEnabled(enabled);
    }

    /**
     * Saves the picture of the sticker being edited, as placed on the sticker view, to a new PNG
     * in the files folder and returns its name.
     */
    private String encodeClipName(ClipItem clip) throws IOException {
        // The name comes from the clip's identity hash and the current time in ms, such as
        // sticker_<hash>_<ms>.png.
        String name = "sticker_" + System.identityHashCode(clip) + "_" + System.currentTimeMillis() + ".png";
        com.xiaopo.flying.sticker.Sticker sticker = editorPanel.getActiveSticker();
        // At least 1x1, because Bitmap.createBitmap throws for a zero size, which a sticker view
        // not yet laid out would give.
        int width = Math.max(1, stickerView.getWidth());
        int height = Math.max(1, stickerView.getHeight());
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (sticker != null) {
            // Drawn at full alpha and then restored, since updateStickerVisibility may have left
            // the sticker at 0, which would save an empty picture.
            int alpha = sticker.getAlpha();
            sticker.setAlpha(255);
            sticker.draw(new Canvas(picture));
            sticker.setAlpha(alpha);
        }
        // try-with-resources closes the stream and finally recycles the bitmap even when writing
        // fails. PNG is lossless, so the quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            picture.recycle();
        }
        return name;
    }

    /** The picked sticker becomes the one being edited: replaces the active one, or is added. */
    public void setActiveItem(String path) {
        // Only an image sticker is replaced in place; a text or no active sticker leads to a new
        // sticker. A load failure is logged and the active sticker stays as it was.
        if (editorPanel.getActiveSticker() instanceof ImageSticker) {
            try {
                Drawable drawable = ConfigFlagE.loadDrawable(ConfigFlagE.getAppContext(this), new TypedValue(),
                        ConfigFlagC.joinPath(ConfigFlagE.getStickerDir(ConfigFlagE.getAppContext(this)), path), null);
                stickerView.replace(new ImageSticker(drawable, path));
            } catch (IOException e) {
                ViewUtils.logError(e);
            }
        } else {
            addStickerFromPath(path);
        }
    }

    private static void setTextForItem(VideoEditorActivity a, String path) {
        // The string is used as a sticker path.
        a.addStickerFromPath(path);
    }

    private static void setControlsEnabled(VideoEditorActivity a, boolean enabled) {
        setControlsEnabledInternal(a, enabled);
    }

    private static void setControlsEnabledInternal(VideoEditorActivity a, boolean enabled) {
        // Each view is null-safe, so it can run before onCreate binds them.
        if (a.controlsPanel != null) {
            a.controlsPanel.setEnabled(enabled);
        }
        if (a.progressSeekBar != null) {
            a.progressSeekBar.setEnabled(enabled);
        }
        if (a.previewImage != null) {
            a.previewImage.setEnabled(enabled);
        }
    }

    private static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    private static void setBusy(VideoEditorActivity a, boolean enabled) {
        // Enables or disables the controls.
        setControlsEnabledInternal(a, enabled);
    }

    private static boolean isStickerBusy(VideoEditorActivity a) {
        // A panel that is missing or not ready counts as busy only when the panel exists.
        return a.editorPanel != null && !a.editorPanel.isReady();
    }

    private static boolean isPreviewBusy(VideoEditorActivity a) {
        // True while any fragment sits in the edit slot.
        return a.getSupportFragmentManager().findFragmentById(0x80f5fca8 ^ ViewUtils.TAG_KEY) != null;
    }

    private static boolean isControlsHidden(VideoEditorActivity a) {
        // A missing play icon counts as hidden, so hideControls then does nothing.
        return a.previewImage == null || a.previewImage.getVisibility() != View.VISIBLE;
    }

    private static void clearSelectionState(VideoEditorActivity a) {
        // Pauses playback.
        a.pausePlayback();
    }

    /** The quality dialog's choice (0 or 1); -1 until the dialog was confirmed. */
    private int qualityChoice = -1;

    private static void setAspectMode(VideoEditorActivity a, int mode) {
        // Stores the settings dialog's choice, 0 or 1.
        a.qualityChoice = mode;
    }

    private static int getDefaultChoice(VideoEditorActivity a) {
        return a.qualityChoice;
    }

    private static TextSticker textOf(TextSticker sticker) {
        return sticker;
    }

    private static int colorOf(TextSticker sticker) {
        // Returns the font index, which applyEffect treats as the colour.
        return sticker.getFontIndex();
    }

    /** Names of the fonts offered by the text panel, the first being the default font. */
    private static String[] effectsOf(VideoEditorActivity a) {
        return a.itemNames;
    }

    private static void setTextValue(TextSticker sticker, String text) {
        sticker.setText(text);
    }

    private static void setTextSticker(TextSticker sticker) {
        sticker.resizeText();
    }

    private static void setDisplayText(VideoEditorActivity a, String text) {
        // The sticker goes only onto the sticker view; no clips entry or keyframe is created here.
        TextSticker sticker = new TextSticker(a);
        sticker.setText(text).setTextColor(Color.WHITE).setTextAlign(Layout.Alignment.ALIGN_CENTER).resizeText();
        a.stickerView.addSticker(sticker);
        a.stickerView.setShowBorder(true);
    }

    /** Opens the text panel for the new text over start..end. */
    private static void seekAndPlay(VideoEditorActivity a, long start, long end, int color, int fontIndex, boolean editing) {
        moveTo(a, start);
        a.applyEffect(start, end, color, fontIndex, editing);
    }

    private static String getStickerContent(TextSticker sticker) {
        // Null gives an empty string.
        return sticker == null ? "" : sticker.getText();
    }

    private static void openStickerEditor(VideoEditorActivity a, String text) {
        a.showTextInputDialog(text);
    }

    private static void showTextEditor(VideoEditorActivity a, Object text) {
        // A null argument becomes an empty string; anything else uses its toString.
        a.showTextInputDialog(text == null ? "" : text.toString());
    }

    private static void handleTextInput(VideoEditorActivity a, EditText input, String text, DialogInterface dialog, int which) {
        a.onTextInputConfirmed(input, text, dialog, which);
    }

    private static void onCancelClick(VideoEditorActivity a, DialogInterface dialog, int which) {
        // Closes the dialog and re-enables the controls.
        dialog.dismiss();
        setControlsEnabledInternal(a, true);
    }

    private static void dismissEditor(VideoEditorActivity a) {
        // popBackStack is asynchronous, so the fragment leaves when the manager next runs pending
        // operations; the controls are enabled at once.
        a.getSupportFragmentManager().popBackStack();
        setControlsEnabledInternal(a, true);
    }

    static void refreshPreview(VideoEditorActivity a) {
        a.pausePlayback();
    }

    static void setStickerSelected(VideoEditorActivity a, boolean watermarkRemoved) {
        // Sets the watermark flag, isPlaying.
        a.isPlaying = watermarkRemoved;
    }

    static View getRootContainer(VideoEditorActivity a) {
        return a.removeWatermarkView;
    }

    static void setEditingEnabled(VideoEditorActivity a, boolean enabled) {
        // Enabling also restores the sticker view's icons and unlocks it.
        setControlsEnabledInternal(a, enabled);
        if (enabled) {
            a.updateTimelineState(true);
        }
    }

    private static void updatePreview(VideoEditorActivity a) {
        a.updatePreview();
    }

    /** Redraws the stickers of the current time after the sticker list changed. */
    private void updatePreview() {
        // refreshOverlays runs before the visibility pass; both steps are skipped while there is
        // no video view.
        if (surfaceView != null) {
            surfaceView.refreshOverlays();
            updateStickerVisibility(surfaceView.getCurrentPosition());
        }
        if (stickerView != null) {
            stickerView.invalidate();
        }
    }

    private void refreshStickers() {
        updatePreview();
    }

    /** The sticker or text lists changed: the preview shows the stickers of the current time again. */
    public void onStickersChanged() {
        updatePreview();
    }

    // -- fragments and dialogs

    private static FragmentTransaction beginTransaction(FragmentManager manager) {
        // Each call opens a new transaction, which does nothing until committed.
        return manager.beginTransaction();
    }

    private static FragmentTransaction transactionOf(FragmentManager manager) {
        return manager.beginTransaction();
    }

    private static FragmentTransaction beginTransaction(FragmentManager manager, int containerId, Object fragment) {
        // Replaces the container's content with the fragment; the transaction still needs a
        // commit.
        return manager.beginTransaction().replace(containerId, (Fragment) fragment);
    }

    private static FragmentTransaction replaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment) {
        return transaction.replace(containerId, fragment);
    }

    private static FragmentTransaction setFragmentSlot(FragmentTransaction transaction, int containerId, Object fragment) {
        return transaction.replace(containerId, (Fragment) fragment);
    }

    private static FragmentTransaction addToBackStack(FragmentTransaction transaction, String name) {
        return transaction.addToBackStack(name);
    }

    private static FragmentTransaction buildTransaction(FragmentTransaction transaction, String name) {
        return transaction.addToBackStack(name);
    }

    private static FragmentTransaction setAnimations(FragmentTransaction transaction, int enter, int exit, int popEnter, int popExit) {
        return transaction.setCustomAnimations(enter, exit, popEnter, popExit);
    }

    private static Fragment getFragmentAt(FragmentManager manager, int containerId) {
        // Returns the fragment in that container, or null.
        return manager.findFragmentById(containerId);
    }

    private static void showPanel(VideoSurfaceView view, int containerId, Fragment fragment) {
        // The video view's context must be a FragmentActivity, or the cast fails.
        FragmentActivity activity = (FragmentActivity) view.getContext();
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    private static int getPanelContainerId(VideoEditorActivity a) {
        // Container of the editor panel fragment placed by initVideoView.
        return R.id.nativeContainer;
    }

    /** The range editor of a sticker or text: total length, start, end, list index (-1 new), kind. */
    private static EditorFragment newTrimFragment(long totalMs, long startMs, long endMs, int index, int mode,
            EditorFragment.Listener listener) {
        return EditorFragment.newInstance(totalMs, startMs, endMs, index, mode, listener);
    }

    private static EditorFragment createStickerArgs(long totalMs, long startMs, long endMs, int index, int mode,
            EditorFragment.Listener listener) {
        // Same factory as newTrimFragment.
        return EditorFragment.newInstance(totalMs, startMs, endMs, index, mode, listener);
    }

    private static void handleEditorFragmentBack(EditorFragment fragment) {
        // Lets the range editor handle back itself.
        fragment.handleBack();
    }

    private static void handleBaseFragmentBack(BaseFragment fragment) {
        fragment.onBackPressed();
    }

    private static AlertDialog.Builder setDialogTitle(AlertDialog.Builder builder, int title) {
        // Thin builder wrappers: each sets one part from a resource id and returns the builder for
        // chaining.
        return builder.setTitle(title);
    }

    private static AlertDialog.Builder setDialogMessage(AlertDialog.Builder builder, int message) {
        return builder.setMessage(message);
    }

    private static AlertDialog.Builder setDialogCancelable(AlertDialog.Builder builder, boolean cancelable) {
        return builder.setCancelable(cancelable);
    }

    private static AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder, int text, DialogInterface.OnClickListener listener) {
        return builder.setPositiveButton(text, listener);
    }

    private static AlertDialog.Builder setPositiveButton2(AlertDialog.Builder builder, int text, DialogInterface.OnClickListener listener) {
        return builder.setPositiveButton(text, listener);
    }

    private static AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder, int text, DialogInterface.OnClickListener listener) {
        return builder.setNegativeButton(text, listener);
    }

    private static AlertDialog.Builder setNegativeButton2(AlertDialog.Builder builder, int text, DialogInterface.OnClickListener listener) {
        return builder.setNegativeButton(text, listener);
    }

    private static void showDialog(AlertDialog.Builder builder) {
        // Creates and shows the dialog in one step.
        builder.show();
    }

    private static void showAlert(AlertDialog.Builder builder) {
        builder.show();
    }

    private static void onSaveConfirmed(VideoEditorActivity a, DialogInterface dialog, int which) {
        // Starts the export.
        a.exportHelper.start();
    }

    private static void onConfirmed(VideoEditorActivity a) {
        a.exportHelper.start();
    }

    private static void onRadioOptionClick(RadioButton first, RadioButton second, View clicked) {
        // radioA checked, radioB unchecked.
        setRadioChecked(first, second, clicked);
    }

    private static void onConfirmClick(RadioButton first, RadioButton second, View clicked) {
        // radioB checked, radioA unchecked.
        setRadioChecked(second, first, clicked);
    }

    private static void setRadioPair(RadioButton first, RadioButton second, View clicked) {
        setRadioChecked(first, second, clicked);
    }

    private static void onRadioConfirmed(VideoEditorActivity a, RadioButton second, DialogInterface dialog, int which) {
        // Passes radioB, whose state decides the stored choice.
        a.onAspectChoice(second, dialog, which);
    }

    private static String getTag(Object tag) {
        // A non-String tag falls back to the class's simple name, the tag findLoadingDialog
        // searches for.
        return tag instanceof String ? (String) tag : LoadingAdsDialog.class.getSimpleName();
    }

    private static LoadingAdsDialog findLoadingDialog(VideoEditorActivity a) {
        // Returns null when no fragment has that tag or it has another type.
        Fragment fragment = a.getSupportFragmentManager().findFragmentByTag(LoadingAdsDialog.class.getSimpleName());
        return fragment instanceof LoadingAdsDialog ? (LoadingAdsDialog) fragment : null;
    }

    private static void showDialog(LoadingAdsDialog dialog, FragmentManager manager, Object tag) {
        // Shows the dialog under the resolved tag.
        dialog.show(manager, getTag(tag));
    }

    private static void setFallbackState(String event) {
        // Logs a named event.
        Analytics.logEvent(event);
    }

    /** Shows an interstitial with a loading dialog; callback reports the ad, listener its load state. */
    private static void setupStickerSelectionListener(VideoEditorActivity a, FullScreenContentCallback callback,
            Function1<AdState, Unit> listener) {
        AdsFacade.showInterstitialWithLoading(a, callback, listener);
    }

    /** No ad could be loaded: the loading dialog goes and the ad-failed message shows. */
    private static Unit onStickerSelectedCallback(VideoEditorActivity a, AdState state) {
        // Returns Unit.INSTANCE because Function1 requires a result. An active state leaves the
        // dialog to the ad flow; the message chosen depends on MediaUtils.isOnline.
        if (!state.isActive()) {
            LoadingAdsDialog dialog = a.currentSticker;
            if (dialog != null && dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            AndroidHelper.showToast(ViewUtils.makeToast(a, MediaUtils.isOnline(a) ? 0x7f1301f2 : 0x7f130269, 0));
        }
        return Unit.INSTANCE;
    }

    private static void onWatermarkClick(VideoEditorActivity a) {
        // Pauses playback, then starts the watermark ad flow.
        a.pausePlayback();
        a.setupEditorState();
    }

    private static void openSettings(VideoEditorActivity a) {
        // Opens the settings choice dialog.
        a.showRadioChoiceDialog();
    }

    private static void logEvent(String event, Bundle params) {
        Analytics.logEvent(event, params);
    }

    private static void trackEvent(String event) {
        Analytics.logEvent(event);
    }

    private static void applyLayoutManager(RecyclerView view, RecyclerView.LayoutManager manager) {
        view.setLayoutManager(manager);
    }

    private static void applyAdapter(RecyclerView view, RecyclerView.Adapter<?> adapter) {
        view.setAdapter(adapter);
    }

    private static void selectFilter(VideoEditorActivity a, int position) {
        // Applies the filter at that list position.
        a.setFilterIndex(position);
    }

    private static String[] filterNamesOf() {
        // The shader names that setFilterIndex indexes.
        return GlFilterShaders.filterShaders;
    }

    private static void selectItem(EffectManager manager, VideoEditorActivity a, int position) {
        // Looks the effect up by row and applies its shader index.
        a.applyEffectIndex(manager.get(position).shaderIndex);
    }

    private static void toolAction(VideoEditorActivity a, int mode) {
        // Forwards the mode to setEditMode.
        setEditMode(a, mode);
    }

    private static void switchMode(VideoEditorActivity a, int mode) {
        setEditMode(a, mode);
    }

    // -- tools and tabs

    /** Shows tool panel mode (0 ratio, 1 effect, 2 frame, 3 filter) and highlights its tab. */
    private static void setEditMode(VideoEditorActivity a, int mode) {
        // Every panel other than mode becomes GONE. mode must be 0..3, since tabIcons[mode] throws
        // otherwise, and the highlight moves only when both the new and the current icon exist.
        for (int i = 0; i < a.tabViews.length; i++) {
            if (a.tabViews[i] != null) {
                a.tabViews[i].setVisibility(i == mode ? View.VISIBLE : View.GONE);
            }
        }
        if (a.tabIcons[mode] != null && a.tabIcons[a.currentTabIndex] != null) {
            a.selectTab(mode);
        }
    }

    private static void highlightTab(VideoEditorActivity a, ImageView tab, int colorRes) {
        // A null icon is skipped.
        if (tab != null) {
            a.setImageColor(tab, colorRes);
        }
    }

    private static int colorOfIndex(VideoEditorActivity a, int colorRes) {
        // Resolves a colour resource to an int with ContextCompat.
        return ContextCompat.getColor(a, colorRes);
    }

    private static void configureImage(VideoEditorActivity a, ImageView tab, int colorRes) {
        highlightTab(a, tab, colorRes);
    }

    private static boolean isTabUnchanged(TabLayout.Tab tab) {
        // True only for the first tab while it is already selected.
        return tab.isSelected() && tab.getPosition() == 0;
    }

    private static int tabIndexOf(TabLayout.Tab tab) {
        return tab.getPosition();
    }

    private static int tabColorOf(VideoEditorActivity a) {
        // Returns pendingIndex.
        return a.pendingIndex;
    }

    private static View tabHostOf(VideoEditorActivity a) {
        // Returns the effect panel.
        return a.effectPanel;
    }

    private static View transitionViewOf(VideoEditorActivity a) {
        return a.bottomBar;
    }

    private static StickerView overlayOf(VideoEditorActivity a) {
        return a.stickerView;
    }

    private static void revealOverlay(StickerView view) {
        // Shows the sticker view.
        view.setVisibility(View.VISIBLE);
    }

    private static void hideOverlay(StickerView view) {
        // INVISIBLE keeps the view's layout space.
        view.setVisibility(View.INVISIBLE);
    }

    private static VideoSurfaceView exportSourceOf(VideoEditorActivity a) {
        return a.surfaceView;
    }

    /** Export of what the video view shows: stops playback, then the save dialog. */
    private static void exportClip(VideoSurfaceView view) {
        // The video view's context must be this activity; the export pauses playback and then
        // starts ExportHelper.
        VideoEditorActivity a = (VideoEditorActivity) view.getContext();
        a.pausePlayback();
        a.exportHelper.start();
    }

    private static VideoSurfaceView.VideoStateListener getStateListener(VideoEditorActivity a) {
        // Each call creates a new controller for the same activity.
        return new PlaybackController(a);
    }

    private static void showPopup(VideoEditorActivity a, View anchor, boolean focusable, Runnable onClose) {
        // A null anchor does nothing. The hide runs 3 s later on uiHandler, then onClose runs when
        // given.
        if (anchor != null) {
            anchor.setVisibility(View.VISIBLE);
            a.uiHandler.postDelayed(() -> {
                anchor.setVisibility(View.GONE);
                if (onClose != null) {
                    onClose.run();
                }
            }, 3000L);
        }
    }

    private static void refreshPanel(View panel) {
        // Invalidates the panel when it exists.
        if (panel != null) {
            panel.invalidate();
        }
    }

    private static TextView getTimelineBar(VideoEditorActivity a) {
        return a.currentTimeLabel;
    }

    private static void updateTimelineBar(TextView label) {
        // The label's context must be this activity; it shows currentPosition formatted.
        if (label != null) {
            VideoEditorActivity a = (VideoEditorActivity) label.getContext();
            label.setText(MediaUtils.formatDuration(a.currentPosition));
        }
    }

    private static View getToolbar(VideoEditorActivity a) {
        return a.toolbarView;
    }

    private static VideoSurfaceView getPlayback(VideoEditorActivity a) {
        return a.surfaceView;
    }

    private static void setVolume(VideoSurfaceView view, long volume) {
        // Passes the volume to the video view as a long.
        view.setVolume(volume);
    }

    private static void finishEditing(VideoEditorActivity a) {
        // Pauses before the leave sheet opens; its actions resume playback or finish the activity.
        a.pausePlayback();
        OptionsBottomSheet sheet = OptionsBottomSheet.newInstance(new PlaybackStateListener(a));
        sheet.show(a.getSupportFragmentManager(), OptionsBottomSheet.class.getSimpleName());
    }

    // -- screen setup (onCreate)

    private static String getClipSource(VideoEditorActivity a) {
        return a.videoPath;
    }

    /** Video info {w, h, rotation, fps, durationMs, bitrate} of the file; throws when unreadable. */
    private static int[] parseClipRange(String path) {
        // Only a null path or a missing file is checked here; other failures come from
        // MediaUtils2.getVideoInfo, and onCreate catches them all.
        if (path == null || !new File(path).exists()) {
            throw new IllegalArgumentException("no video");
        }
        return MediaUtils2.getVideoInfo(path);
    }

    private void showLoadError() {
        // Shows a message from a string resource and closes the screen.
        AndroidHelper.showToast(ViewUtils.makeToast(this, 0x7f1301df, 0));
        finish();
    }

    private static void setTitleRes(String screenEvent) {
        // Logs the value as an analytics event.
        Analytics.logEvent(screenEvent);
    }

    private int getStatusBarColorRes() {
        // Both bars use R.color.editor_bar.
        return R.color.editor_bar;
    }

    private int getNavigationBarColorRes() {
        return R.color.editor_bar;
    }

    private void setStatusBarColor(int colorRes) {
        // Resolves the colour resource and paints the window's status bar.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    private void setNavigationBarColor(int colorRes) {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, colorRes));
    }

    /** Premium users export without the watermark. */
    private static boolean shouldRestore(VideoEditorActivity a) {
        return AppPrefs.isProUser(a);
    }

    private static boolean checkRestoreFlag() {
        // Asks AdGate whether the watermark is required.
        return AdGate.isWatermarkRequired();
    }

    /** A video without a readable length cannot be played or sought. */
    private static boolean needsRefresh(VideoEditorActivity a) {
        // True for missing info or a duration of 0 or less.
        return a.clipRangeArray == null || MediaUtils2.getDuration(a.clipRangeArray) <= 0;
    }

    /** Banner at the bottom for users that see ads. */
    private static void setupFallback(VideoEditorActivity a) {
        // A missing view, or one that is not a FrameLayout, shows no banner.
        View adView = a.findViewById(R.id.ad_view);
        if (adView instanceof FrameLayout) {
            MediaUtils.showBannerAd(a, (FrameLayout) adView);
        }
    }

    private static LiveData<Boolean> getEventSource(DraftsUpdatedEvent event) {
        // LiveData that reports premium updates.
        return event.getPremiumUpdate();
    }

    private static void observeEvent(LiveData<Boolean> data, LifecycleOwner owner, Observer<Boolean> observer) {
        // Observes the data for as long as the owner's lifecycle allows.
        data.observe(owner, observer);
    }

    /** After a purchase the video exports without the watermark. */
    private static void handleEvent(VideoEditorActivity a, Boolean premium) {
        // null and false are ignored, so the watermark flag is never cleared here.
        if (Boolean.TRUE.equals(premium)) {
            a.isPlaying = true;
            hideWatermark(a);
        }
    }

    private static void hideWatermark(VideoEditorActivity a) {
        // Hides both watermark views; missing ones are skipped.
        for (int id : new int[]{R.id.icon_watermark, R.id.remove_watermark}) {
            View view = a.findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private static void initListeners(VideoEditorActivity a) {
        // Missing views are skipped, so a layout may lack some of these buttons.
        for (int id : new int[]{R.id.btn_back, R.id.btn_save, R.id.btn_add_music, R.id.btn_add_sticker, R.id.btn_add_text, R.id.btn_back_edit_music,
                R.id.btn_delete_music, R.id.btn_effect, R.id.btn_filter, R.id.btn_frame, R.id.btn_music, R.id.btn_play_pause,
                R.id.btn_ratio, R.id.btn_ratio_16_9, R.id.btn_ratio_1_1, R.id.btn_ratio_4_3, R.id.btn_ratio_9_16,
                R.id.btn_setting, R.id.btn_sticker, R.id.btn_text, R.id.icon_watermark, R.id.remove_watermark}) {
            View view = a.findViewById(id);
            if (view != null) {
                view.setOnClickListener(a);
            }
        }
        // The text edit and remove buttons, and the sticker remove button, share handlers that
        // test the text list's selection.
        setClick(a, R.id.btn_edit_text, a::onEditStickerClick);
        setClick(a, R.id.btn_remove_text, a::onDeleteStickerClick);
        setClick(a, R.id.btn_remove_sticker, a::onDeleteStickerClick);
        // Edit passes mode 0 and replace passes mode 1 to selectClip.
        setClick(a, R.id.btn_edit_sticker, v -> a.selectClip(0));
        setClick(a, R.id.btn_replace_sticker, v -> a.selectClip(1));
        // Font, colour and duration all open the same style panel.
        setClick(a, R.id.btn_font_text, v -> openTextStyle(a));
        setClick(a, R.id.btn_color_text, v -> openTextStyle(a));
        setClick(a, R.id.btn_duration_text, v -> openTextStyle(a));
        // Closing the sticker panel also deselects and locks.
        setClick(a, R.id.btn_back_sticker, v -> a.closeStickerPanel());
        setClick(a, R.id.btn_back_text, v -> a.textPanelView.setVisibility(View.GONE));
        setClick(a, R.id.preview, a::onViewClick);
    }

    /** A tap on row position of the text list selects that text on the sticker view at its start. */
    private static void selectText(VideoEditorActivity a, int position) {
        // clips[position].index is the sticker view position. The keyframe at the same list
        // position gives the start and is skipped when the Timeline has fewer entries.
        com.xiaopo.flying.sticker.Sticker text = findSticker(a.stickerView, a.clips.get(position).index);
        if (text != null) {
            a.pausePlayback();
            a.stickerView.setSelectedSticker(text);
            a.stickerView.setShowBorder(true);
            if (position < Timeline.getInstance().size()) {
                moveTo(a, Timeline.getInstance().get(position).startMs);
            }
        }
    }

    /** Opens the style and time panel for the selected text, with its current range, colour and font. */
    private static void openTextStyle(VideoEditorActivity a) {
        com.xiaopo.flying.sticker.Sticker selected = a.stickerView.getSelectedSticker();
        // A non-text selection shows a message; a text without a keyframe opens nothing.
        if (!(selected instanceof TextSticker)) {
            AndroidHelper.showToast(ViewUtils.makeToast(a, 0x7f1301fb, 0));
            return;
        }
        TextSticker text = (TextSticker) selected;
        // Matching is by object identity of the sprite.
        for (Keyframe2 keyframe : Timeline.getInstance().getKeyframes()) {
            if (keyframe.sprite == text) {
                a.applyEffect(keyframe.startMs, keyframe.endMs, text.getTextColor(), text.getFontIndex(), true);
                return;
            }
        }
    }

    /** Texts show only over their time range, except the one being edited. */
    private static void showTextsAt(VideoEditorActivity a, long timeMs) {
        com.xiaopo.flying.sticker.Sticker editing = a.stickerView == null ? null : a.stickerView.getSelectedSticker();
        boolean changed = false;
        for (Keyframe2 keyframe : Timeline.getInstance().getKeyframes()) {
            // Example: a keyframe over 3000..8000 ms is at alpha 255 from 3000 through 8000 and at
            // 0 outside; the selected sticker keeps its alpha.
            if (keyframe.sprite != null && keyframe.sprite != editing) {
                int alpha = keyframe.startMs <= timeMs && timeMs <= keyframe.endMs ? 255 : 0;
                if (keyframe.sprite.getAlpha() != alpha) {
                    keyframe.sprite.setAlpha(alpha);
                    changed = true;
                }
            }
        }
        if (changed) {
            a.stickerView.invalidate();
        }
    }

    private static void setClick(VideoEditorActivity a, int id, View.OnClickListener listener) {
        // A missing view is skipped.
        View view = a.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    private static void initToolbar(VideoEditorActivity a) {
        // onCreate binds these again by their masked ids; its listeners need them before that.
        a.previewImage = a.findViewById(R.id.btn_play_pause);
        a.progressSeekBar = a.findViewById(R.id.seek_bar);
        a.controlsPanel = a.findViewById(R.id.layout_edit);
        a.currentTimeLabel = a.findViewById(R.id.text_duration);
        a.toolbarView = a.findViewById(R.id.toolbar);
        a.bottomBar = a.findViewById(R.id.bottom_bar);
        a.rootLayout = a.findViewById(R.id.main_layout);
        a.previewContainer = a.findViewById(R.id.preview);
        a.layoutEditView = a.findViewById(R.id.layout_edit);
        a.removeWatermarkView = a.findViewById(R.id.remove_watermark);
        // onCreate has already set isPlaying, so a pro user never sees the watermark views.
        if (a.isPlaying) {
            hideWatermark(a);
        }
    }

    private static void initEffects(VideoEditorActivity a) {
        // The filter list is set up before the effect list.
        a.setupRecyclerView();
        RecyclerView effects = a.findViewById(R.id.rv_effects);
        if (effects != null) {
            List<Sticker> names = new ArrayList<>();
            for (EffectItem item : EffectManager.getInstance().getItems()) {
                // Each effect becomes a row keyed by its shader index. A tap looks the effect up
                // again by row position, so the manager's order must not change in between.
                names.add(new Sticker(item.shaderIndex, item.name));
            }
            effects.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
            effects.setAdapter(new TimelineAdapter(names, false, a::onItemSelected));
        }
        a.initColorAndEffects();
    }

    private static void initPlayer(VideoEditorActivity a) {
        // These three singletons outlive the screen, so each editor session starts by emptying
        // them.
        Timeline.getInstance().clear();
        TimedItemRepository.getInstance().clear();
        TrackBuilder.getInstance().reset();
        a.musicPlayer = new MusicPlayer(a);
        a.stickerView = a.findViewById(R.id.sticker_view);
        a.editorPanel = new EditorPanel(a.stickerView);
        // The repository learns the sticker view's size on every layout change.
        a.stickerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                TimedItemRepository.getInstance().setViewSize(right - left, bottom - top));
        // The second argument of each icon is its corner position on the sticker.
        a.deleteIcon = new StickerIcon(ContextCompat.getDrawable(a, R.drawable.ic_sticker_delete), 0);
        a.deleteIcon.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());
        a.firstOptionButton = new StickerIcon(ContextCompat.getDrawable(a, R.drawable.ic_sticker_flip), 1);
        a.firstOptionButton.setIconEvent(new FlipHorizontallyEvent());
        a.editIcon = new StickerIcon(ContextCompat.getDrawable(a, R.drawable.ic_sticker_zoom), 3);
        a.editIcon.setIconEvent(new com.xiaopo.flying.sticker.ZoomIconEvent());
        a.updateTimelineState(true);
        // The export action is launchSaveActivity.
        a.exportHelper = new ExportHelper(a::launchSaveActivity);
        a.initVideoView();
        a.surfaceView.setOnVideoStateListener(new PlaybackController(a));
        a.surfaceView.setVideoResolution(new int[]{MediaUtils2.getWidth(a.clipRangeArray), MediaUtils2.getHeight(a.clipRangeArray)});
        a.surfaceView.setRotationAsync(MediaUtils2.getRotation(a.clipRangeArray));
        // No frame source is passed, and playback starts right away.
        a.surfaceView.initialize(a.videoPath, null);
        a.surfaceView.start();
        int duration = MediaUtils2.getDuration(a.clipRangeArray);
        // The seek bar max is in whole seconds: 95500 ms gives 95.
        a.progressSeekBar.setMax(duration / 1000);
        TextView total = a.findViewById(R.id.text_total_duration);
        if (total != null) {
            total.setText(MediaUtils.formatDuration(duration));
        }
    }

    private static void initPreview(VideoEditorActivity a) {
        // Binds the colour bar and two tool panels, and reads the font names.
        a.colorSeekBar = a.findViewById(R.id.color_seek_bar);
        a.filterPanel = a.findViewById(R.id.layout_filter);
        a.cropPanel = a.findViewById(R.id.layout_ratio);
        a.itemNames = a.prepareFontNames();
    }

    /** The sticker view reports its operations (delete, select) to the editor's lists. */
    public static void attachStickerListener(VideoEditorActivity a) {
        // Registers a StickerListener that receives the sticker view's operations.
        a.stickerView.setOnStickerOperationListener(new StickerListener(a));
    }

    private static void initPanels(VideoEditorActivity a) {
        // Text list: a tap selects that text and moves to its start.
        a.editor = new TimelineAdapter(a.clips, false, position -> selectText(a, position));
        // Image list with selection enabled; a tap selects the row and moves to the repository
        // item's start.
        a.clipListAdapter = new TimelineAdapter(a.itemList, true,
                position -> a.onTimedItemClick(TimedItemRepository.getInstance().get(position), position));
        a.stickerPanelView = a.findViewById(R.id.layout_sticker);
        a.textPanelView = a.findViewById(R.id.layout_text);
        a.musicPanelView = a.findViewById(R.id.layout_music);
        a.musicTitleView = a.findViewById(R.id.music_title);
        a.textNoMusicView = a.findViewById(R.id.text_no_music);
    }

    /** Font names for the text panel: the default font, then the fonts of the app's fonts folder. */
    private String[] prepareFontNames() {
        // Entries after the first are asset paths such as fonts/name.ttf; an IOException keeps
        // only the default.
        List<String> names = new ArrayList<>();
        names.add(Typeface.DEFAULT.toString());
        try {
            String[] fonts = getAssets().list("fonts");
            if (fonts != null) {
                for (String font : fonts) {
                    names.add("fonts/" + font);
                }
            }
        } catch (IOException e) {
            ViewUtils.logError(e);
        }
        return names.toArray(new String[0]);
    }

    // -- instance members reached through the static bridges

    private void bindViews() {
        // initPanels creates new adapters on every call.
        initToolbar(this);
        initPanels(this);
    }

    private void bindViews2() {
        // Rebuilds the filter and effect lists and the colour bar listener.
        initEffects(this);
    }

    private void initColorAndEffects() {
        // Looks the bar up only when initPreview has not bound it.
        if (colorSeekBar == null) {
            colorSeekBar = findViewById(R.id.color_seek_bar);
        }
        if (colorSeekBar != null) {
            colorSeekBar.setOnColorChangeListener(color -> {
                // musicMode is set to -1 after applyColor, which makes launchSaveActivity send
                // colorStrings.
                applyColor(color);
                musicMode = -1;
            });
        }
    }

    private void resetEditor() {
        // Views first, then the two lists, the shared stores, the adapters, and finally a redraw
        // of the empty state.
        stickerView.removeAllStickers();
        clips.clear();
        itemList.clear();
        Timeline.getInstance().clear();
        TimedItemRepository.getInstance().clear();
        if (editor != null) {
            editor.refresh();
        }
        if (clipListAdapter != null) {
            clipListAdapter.refresh();
        }
        updatePreview();
    }

    private void applyChanges() {
        updatePreview();
    }

    private void update() {
        updatePreview();
    }

    private void refreshEditor(boolean visible) {
        // INVISIBLE keeps the layout space.
        stickerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        updatePreview();
    }

    private void setOverlayVisible(boolean visible) {
        // Shows or hides the sticker view without a redraw of the stickers.
        stickerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void onTextDialogClick(EditText input, String oldText, DialogInterface dialog, int which) {
        onTextInputConfirmed(input, oldText, dialog, which);
    }

    private void onTextResult(String text) {
        // Adds the text as a new centred white sticker.
        setDisplayText(this, text);
    }

    private void onTextButtonClick(View view) {
        // Shows the text panel.
        textPanelView.setVisibility(View.VISIBLE);
    }

    private void onStickerButtonClick(View view) {
        stickerPanelView.setVisibility(View.VISIBLE);
    }

    private void onStickerTapped(View view) {
        // Opens the text editor for the selected sticker.
        onEditStickerClick(view);
    }

    private void selectTool(int mode) {
        // Forwards the mode to setEditMode.
        setEditMode(this, mode);
    }

    private void showPanel(int mode) {
        setEditMode(this, mode);
    }

    private void hideBottomPanel() {
        // Hides every tool panel; null slots are skipped.
        for (View panel : tabViews) {
            if (panel != null) {
                panel.setVisibility(View.GONE);
            }
        }
    }

    private void onTabButtonClick(View view) {
        // Matches the tapped view by identity against the four icons.
        for (int i = 0; i < tabIcons.length; i++) {
            if (tabIcons[i] == view) {
                setEditMode(this, i);
            }
        }
    }

    private void onToolButtonClick(View view) {
        onToolClick(view);
    }

    private void onToolbarClick(View view) {
        // A toolbar tap acts as back.
        onBackPressed();
    }

    private void updateToolbar() {
        // Runs one progress update.
        updateProgress(this);
    }

    private void setPlaying(boolean playing) {
        // Starts or pauses playback.
        setPlayingState(this, playing);
    }

    private void onPlayStateChanged(Boolean playing) {
        // A null Boolean counts as false.
        setPlayingState(this, Boolean.TRUE.equals(playing));
    }

    private void onPreviewClick(View view) {
        // Toggles playback.
        togglePlayPause();
    }

    private void onTimedItemClick(ClipItem item, int position) {
        // Selects the row, then moves video, music and overlays to the item's start.
        if (clipListAdapter != null) {
            clipListAdapter.setSelected(position);
        }
        moveTo(this, item.startTime);
    }

    private void onDoneClick(View view) {
        // Ends sticker editing through clearSticker.
        clearSticker();
    }

    private void onPathResult(String path) {
        addStickerFromPath(path);
    }

    private void setProgressValue(int seconds) {
        // Value in seconds. SeekBar.setProgress calls onProgressChanged with fromUser false.
        progressSeekBar.setProgress(seconds);
    }

    private void setTrimValue(RecyclerView.ViewHolder holder, int position) {
        // Selects the effect at position; the holder is not consulted.
        onItemSelected(position);
    }

    private void selectItem(int position) {
        onItemSelected(position);
    }

    private Boolean handleEvent(MotionEvent event) {
        // Forwards the touch to the sticker view and returns whether it was consumed.
        return stickerView.dispatchTouchEvent(event);
    }

    private void onRadioDialogClick(RadioButton second, DialogInterface dialog, int which) {
        onAspectChoice(second, dialog, which);
    }

    private void onDialogClick(DialogInterface dialog, int which) {
        onDialogConfirm(dialog, which);
    }

    private void onOverlayButtonClick(View view) {
        applyTransition(view);
    }

    private void onConfirmDelete(DialogInterface dialog, int which) {
        // Removes the selected sticker.
        stickerView.removeCurrentSticker();
    }

    /** Shows the video frame at the given second in the image view. */
    private void loadPreviewImage(ImageView view, int second) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // second * 1_000_000L gives the microseconds getFrameAtTime expects: 3 becomes
            // 3,000,000. The one-argument form returns a sync frame near that time, not
            // necessarily the exact frame.
            view.setImageBitmap(retriever.getFrameAtTime(second * 1_000_000L));
        } catch (RuntimeException e) {
            view.setImageDrawable(null);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                ViewUtils.logError(e);
            }
        }
    }

    private void saveProject() {
        // Starts the export.
        exportHelper.start();
    }

    private void showSaveDialog() {
        // Runs the btn_save branch of onClick; the view is used only for its id.
        onClick(findViewById(R.id.btn_save));
    }

    private boolean tryEnterEditMode() {
        // Only a ready panel can enter edit mode: playback pauses and the panel is enabled.
        if (editorPanel.isReady()) {
            pausePlayback();
            editorPanel.setEnabled(true);
            return true;
        }
        return false;
    }

    private boolean shouldShowAds() {
        // Pro users never see ads; others see them only while AdGate enables ads.
        return !AppPrefs.isProUser(this) && AdGate.isAdEnabled();
    }

    private void applyAspectRatio(int index) {
        // Stores the index and fits the frame once the area is measured.
        aspectRatioIndex = index;
        updateAspectRatio(this);
    }

    private void applyEffectIndex(int index) {
        // Applies the effect to the video and records it so the save screen receives it.
        musicMode = index;
        surfaceView.setEffect(index);
    }

    /** Back from a full-screen ad or another screen: playback goes on where it was. */
    public void transientActivityEnd() {
        if (!dialogShowing) {
            startPlayback();
        }
    }

    /**
     * One-shot listener on the seek panel's layout that passes the measured size to the activity
     * and fits the frame.
     */
    static class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final VideoEditorActivity activity;
        final View view;

        /**
         * Keeps the activity and the measured view.
         */
        LayoutReadyListener(VideoEditorActivity activity, View view) {
            this.activity = activity;
            this.view = view;
            if (StringDecoder.getFlagS() >= 0) {
                Integer integer = Integer.valueOf(ConfigFlagE.decodeE("zHEdWxOYy63jDhE1"));
                System.out.println(integer);
            }
        }

        /**
         * Stores the width in frameWidth when ConfigFlagE.getFlagE() is negative.
         */
        public static void setSelectedIndex2(Object obj, int i) {
            if (ConfigFlagE.getFlagE() < 0) {
                VideoEditorActivity.setSelectedIndex2((VideoEditorActivity) obj, i);
            }
            if (AndroidHelper.getFlagA() >= 0) {
                Double d = Double.valueOf(StringDecoder.decode("vTsydEzOVo1mMoEsFiJ1r"));
                System.out.println(d);
            }
        }

        public static void refreshTimeline(Object obj) {
            if (ConfigFlagC.getFlagC() >= 0) {
                VideoEditorActivity.refreshTimeline((VideoEditorActivity) obj);
            }
        }

        public static VideoEditorActivity getActivity(Object obj) {
            // Returns the activity, or null when the check fails.
            return MediaViewHelper.getFlagM() < 0 ? ((LayoutReadyListener) obj).activity : null;
        }

        public static View getView(Object obj) {
            return AndroidHelper.getFlagA() <= 0 ? ((LayoutReadyListener) obj).view : null;
        }

        public static void setSelectedStickerIndex(Object obj, int i) {
            if (ConfigFlagC.getFlagC() >= 0) {
                VideoEditorActivity.setSelectedStickerIndex((VideoEditorActivity) obj, i);
            }
        }

        @Override
        public void onGlobalLayout() {
            // one-shot: detach before passing the measured size on
            ConfigFlagC.removeGlobalLayoutListener(MediaViewHelper.getViewTreeObserver(getView(this)), this);
            // The width goes to frameWidth and the height to frameHeight, then the frame is
            // fitted; refreshTimeline fits only when both are above 0.
            setSelectedIndex2(getActivity(this), ViewUtils.getWidth(getView(this)));
            setSelectedStickerIndex(getActivity(this), ViewUtils.getHeight(getView(this)));
            refreshTimeline(getActivity(this));
        }
    }

    /**
     * Receives the video view's state callbacks and keeps the seek bar, the time label, the tick
     * chain and the play icon in step with playback.
     */
    public static class PlaybackController implements VideoSurfaceView.VideoStateListener {
        final VideoEditorActivity activity;


        /**
         * Keeps the activity whose views it updates.
         */
        PlaybackController(VideoEditorActivity activity) {
            this.activity = activity;
            if (ConfigFlagC.getFlagC() <= 0) {
                String decoded = ConfigFlagC.decodeC("E7aZ2NZA");
                System.out.println(decoded);
            }
        }

        /**
         * Stores ConfigFlagE.getDuration of the video view in selectedIndex, shows it on the seek
         * bar divided by a mask-derived factor and formatted on the label, posts the tick without
         * clearing a pending copy, and sets the icon.
         */
        private void updateProgress() {
            VideoEditorActivity editor = getActivity(this);
            setSelectedIndex(editor, (int) ConfigFlagE.getDuration(getVideoView(editor)));
            ConfigFlagC.setSeekProgress(getSeekBar(getActivity(this)), getTrackCount(getActivity(this)) / (ConfigFlagC.KEY_C ^ 0xfffffd5f));
            ViewUtils.setText(getTitleView(getActivity(this)), formatTime(getTrackCount(getActivity(this))));
            ConfigFlagC.postDelayed(getHandler(getActivity(this)), getUpdateRunnable(getActivity(this)), 0xffffffffffffff9bL ^ ConfigFlagC.KEY_C);
            // resource ids are kept XOR-masked
            ViewUtils.setImageResource(getPreviewImage(getActivity(this)), 0x80f7fc71 ^ ConfigFlagC.KEY_C);
            if (ViewUtils.getFlagV() >= 0) {
                Float f = Float.valueOf(StringDecoder.decode("qDzOZ2k4gJdT4dSXSUJzwQcl0j"));
                System.out.println(f);
            }
        }

        /**
         * Stops the ticks, sets the icon, sets the seek bar max from selectedIndex divided by a
         * mask-derived factor, clears the paused flag and refreshes the music player.
         */
        private void refreshControls() {
            ConfigFlagE.removeCallbacks(getHandler(getActivity(this)), getUpdateRunnable(getActivity(this)));
            ViewUtils.setImageResource(getPreviewImage(getActivity(this)), 0x7f080175 ^ MediaViewHelper.KEY_M);
            ConfigFlagC.setSeekMax(getSeekBar(getActivity(this)), getTrackCount(getActivity(this)) / (ConfigFlagC.KEY_C ^ 0xfffffd5f));
            setPreviewingFlag(getActivity(this), true);
            refreshStickers(getStickerHelper(getActivity(this)));
        }

        /** One refresh of the seek bar and time label from the video position. */
        void notifyPlayback() {
            runUpdateTimeLabel(this);
        }

        /**
         * Runs refreshControls.
         */
        public static void startPlayback(PlaybackController controller) {
            runRefreshControls(controller);
        }

        /**
         * Runs updateProgress.
         */
        public static void prepareVideo(PlaybackController controller) {
            runUpdateProgress(controller);
            if (MediaViewHelper.getFlagM() >= 0) {
                Integer integer = Integer.decode(ConfigFlagC.decodeC("U92X4kL30qp5SJGQf"));
                System.out.println(integer);
            }
        }

        /**
         * Like updateProgress, but neither posts a tick nor changes the icon, and its divisor
         * comes from another mask.
         */
        private void updateTimeLabel() {
            VideoEditorActivity editor = getActivity(this);
            setSelectedIndex(editor, (int) ConfigFlagE.getDuration(getVideoView(editor)));
            ConfigFlagC.setSeekProgress(getSeekBar(getActivity(this)), getTrackCount(getActivity(this)) / (MediaViewHelper.KEY_M ^ 0x54));
            ViewUtils.setText(getTitleView(getActivity(this)), formatTime(getTrackCount(getActivity(this))));
        }

        public static void refreshTimeLabel(PlaybackController controller) {
            runUpdateTimeLabel(controller);
        }

        /**
         * Returns the tick without clearing a pending post.
         */
        public static Runnable getUpdateRunnable(Object obj) {
            return MediaViewHelper.getFlagM() < 0 ? VideoEditorActivity.createUpdateRunnable((VideoEditorActivity) obj) : null;
        }

        public static MusicPlayer getStickerHelper(Object obj) {
            return MediaViewHelper.getFlagM() < 0 ? VideoEditorActivity.getStickerHelper((VideoEditorActivity) obj) : null;
        }

        public static void runUpdateProgress(Object obj) {
            if (ConfigFlagC.getFlagC() >= 0) {
                ((PlaybackController) obj).updateProgress();
            }
            if (ViewUtils.getFlagV() >= 0) {
                double parseDouble = Double.parseDouble(MediaViewHelper.decodeM("E9dcsKY4bGrOMrWX"));
                System.out.println(parseDouble);
            }
        }

        public static String formatTime(long j) {
            return MediaViewHelper.getFlagM() < 0 ? MediaUtils.formatDuration(j) : null;
        }

        public static ImageView getPreviewImage(Object obj) {
            return MediaViewHelper.getFlagM() < 0 ? VideoEditorActivity.getPreviewImage((VideoEditorActivity) obj) : null;
        }

        public static Handler getHandler(Object obj) {
            return StringDecoder.getFlagS() <= 0 ? VideoEditorActivity.getHandler((VideoEditorActivity) obj) : null;
        }

        /**
         * Returns 0 when the check fails, so the seek bar and the label then show 0.
         */
        public static int getTrackCount(Object obj) {
            return ConfigFlagC.getFlagC() > 0 ? VideoEditorActivity.getTrackCount((VideoEditorActivity) obj) : 0;
        }

        public static TextView getTitleView(Object obj) {
            return ConfigFlagE.getFlagE() < 0 ? VideoEditorActivity.getTitleView((VideoEditorActivity) obj) : null;
        }

        /**
         * Refreshes the MusicPlayer.
         */
        public static void refreshStickers(Object obj) {
            if (ConfigFlagE.getFlagE() <= 0) {
                ((MusicPlayer) obj).refresh();
            }
        }

        /**
         * Returns the controller's activity, or null when the check fails.
         */
        public static VideoEditorActivity getActivity(Object obj) {
            return StringDecoder.getFlagS() < 0 ? ((PlaybackController) obj).activity : null;
        }

        /**
         * Clears or sets the paused flag through applyPreviewing.
         */
        public static void setPreviewingFlag(Object obj, boolean z) {
            if (MediaViewHelper.getFlagM() <= 0) {
                VideoEditorActivity.applyPreviewing((VideoEditorActivity) obj, z);
            }
        }

        public static void runUpdateTimeLabel(Object obj) {
            if (ConfigFlagC.getFlagC() > 0) {
                ((PlaybackController) obj).updateTimeLabel();
            }
        }

        public static void setSelectedIndex(Object obj, int i) {
            if (MediaViewHelper.getFlagM() < 0) {
                VideoEditorActivity.setSelectedIndex((VideoEditorActivity) obj, i);
            }
        }

        public static void runRefreshControls(Object obj) {
            if (MediaViewHelper.getFlagM() < 0) {
                ((PlaybackController) obj).refreshControls();
            }
            if (ViewUtils.getFlagV() >= 0) {
                float parseFloat = Float.parseFloat(ViewUtils.decodeV("Ryd610gv8WoOEQD4upQmjs"));
                System.out.println(parseFloat);
            }
        }

        public static VideoSurfaceView getVideoView(Object obj) {
            return MediaViewHelper.getFlagM() <= 0 ? VideoEditorActivity.getVideoView((VideoEditorActivity) obj) : null;
        }

        public static SeekBar getSeekBar(Object obj) {
            return MediaViewHelper.getFlagM() < 0 ? VideoEditorActivity.getSeekBar((VideoEditorActivity) obj) : null;
        }

        /**
         * Each state callback hands a runnable built on this controller to
         * AndroidHelper.runOnUiThread; onVideoError instead shows a message and calls
         * ConfigFlagE.handleError directly.
         */
        @Override
        public void onVideoStop() {
            AndroidHelper.runOnUiThread(getActivity(this), new OwnerNotifier(this));
        }

        @Override
        public void onVideoComplete() {
            AndroidHelper.runOnUiThread(getActivity(this), new EditorCloseRunnable(this));
        }

        /**
         * The message comes from a string resource id derived from a mask.
         */
        @Override
        public void onVideoError() {
            AndroidHelper.showToast(ViewUtils.getStringRes(getActivity(this), 0x7f13021a ^ AndroidHelper.KEY_A, 0));
            ConfigFlagE.handleError(getActivity(this));
            if (StringDecoder.getFlagS() >= 0) {
                String decoded = AndroidHelper.decodeA("e1G0");
                System.out.println(decoded);
            }
        }

        @Override
        public void onVideoStart() {
            AndroidHelper.runOnUiThread(getActivity(this), new VideoEditorRunnable(this));
        }
    }

    /**
     * Answers the leave sheet opened by finishEditing: the primary action resumes playback, the
     * tertiary action releases the player and finishes the activity, and the secondary one changes
     * nothing.
     */
    static class PlaybackStateListener implements OptionsBottomSheet.ActionListener {
        final VideoEditorActivity activity;


        PlaybackStateListener(VideoEditorActivity activity) {
            this.activity = activity;
            if (MediaViewHelper.getFlagM() >= 0) {
                Float f = Float.valueOf(MediaViewHelper.decodeM("8hgDDNM"));
                System.out.println(f);
            }
        }


        /**
         * Keeps editing: playback resumes.
         */
        @Override
        public void onPrimaryAction() {
            setPreviewing(getActivity(this), true);
        }

        @Override
        public void onSecondaryAction() {
            if (StringDecoder.getFlagS() >= 0) {
                int parseInt = Integer.parseInt(ConfigFlagE.decodeE("ZOgOU16JWcCQK1CTSp0PfkK9l"));
                System.out.println(parseInt);
            }
        }

        /**
         * Leaves without saving: the player is released and the activity finishes.
         */
        @Override
        public void onTertiaryAction() {
            setPreviewing(getActivity(this), false);
        }

        /**
         * Returns the activity, or null when the check fails.
         */
        public static VideoEditorActivity getActivity(Object obj) {
            return StringDecoder.getFlagS() <= 0 ? ((PlaybackStateListener) obj).activity : null;
        }

        public static void setPreviewing(Object obj, boolean z) {
            if (ConfigFlagE.getFlagE() < 0) {
                VideoEditorActivity.setPreviewing((VideoEditorActivity) obj, z);
            }
        }
    }

}
