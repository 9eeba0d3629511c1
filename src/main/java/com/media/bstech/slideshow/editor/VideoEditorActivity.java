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
import core.ExportHelper;
import app.core.Music;
import core.ClipInfo;
import core.MusicPlayer;
import app.core.FilterAdapter;
import core.EditorPanel;
import app.core.LoadingAdsDialog;
import core.ItemGroup;
import core.OptionButton;
import core.MediaItem;
import app.core.TimelineAdapter;
import core.ClipListAdapter;

// Editor screen: holds the editor's views and state, and handles seeking,
// clip selection, opening the save screen and setting up the filter list.
public class VideoEditorActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, EditorPanel.Listener, MusicChooserFragment.TrimListener {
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
    private static final String[] lookupNames;
    private static final String TAG;
    private ImageView previewImage;
    private ImageView forwardButton;
    private ImageView cutImage;
    private OptionButton firstOptionButton;
    private ColorSeekBar colorSeekBar;
    private int offset;
    private View playButton;
    private ImageView muteImage;
    private TextView durationText;
    private SeekBar progressSeekBar;
    private StickerView stickerView;
    private ClipListAdapter clipListAdapter;
    private View bottomBarView;
    private TextView currentTimeLabel;
    private View cropPanel;
    private int selectedIndex;
    private View filterPanel;
    private View effectPanel;
    private ImageView likeButton;
    private boolean hasUnsavedChanges;
    private OptionButton deleteIcon;
    private LoadingAdsDialog loadingAdsDialog;
    private ExportHelper exportHelper;
    private MusicPlayer presenter;
    private View controlsPanel;
    private View rootLayout;
    private String videoPath;
    private Music musicTrack;
    private int[] clipRangeArray;
    private OptionButton editIcon;
    private TextView endTimeText;
    private TextView thumbText;
    private View bottomBar;
    private androidx.appcompat.app.XGBURGWV actionBarToggle;
    private int currentIndex;
    private ImageView rotateButton;
    private View previewContainer;
    private TimelineAdapter editor;
    private VideoSurfaceView surfaceView = null;
    private final ImageView[] tabIcons = new ImageView[4];
    private final View[] tabViews = new View[4];
    private int aspectRatioIndex = 2;
    private int currentTabIndex = 0;
    private final List<MediaItem> clipItems =
            new ArrayList<>();
    private final List<MediaItem> clips =
            new ArrayList<>();
    private final List<ItemGroup.Item> itemList =
            new ArrayList<>();
    private final Handler uiHandler = new Handler();
    private final Runnable progressRunnable =
            new ProgressUpdater(this);
    private boolean isPlaying = false;
    private boolean dialogShowing = false;
    private float aspectRatio = 1.0F;
    private int pendingIndex = 0;
    private String[] colorStrings;
    private int filterIndex;
    private int musicMode;


    static {
        // The three names come from slices of ENCODED_STRINGS starting at 0, 13 and 35. Each XOR
        // index below must be a distinct value in 0..2, or the class fails to load with
        // ExceptionInInitializerError.
        String first = AndroidHelper.decode(encodedStrings(), 0, MediaViewHelper.MASK ^ 0x3b1, 2671);
        String second = StringDecoder.decode(encodedStrings(), 13, AndroidHelper.MASK ^ 0x3d3, 1491);
        String third = AndroidHelper.decode(encodedStrings(), 35, ViewUtils.MASK ^ 0xfffffe70, 1883);
        String[] names = new String[3];
        names[AndroidHelper.MASK ^ 0x3c5] = first;
        names[ConfigFlagE.MASK ^ 0xfffffd39] = second;
        names[AndroidHelper.MASK ^ 0x3c7] = third;
        lookupNames = names;
        TAG = AndroidHelper.tagOf(VideoEditorActivity.class);
    }


    public VideoEditorActivity() {
        // One decoded value fills all three colorStrings slots. If two XOR indices coincide, a
        // slot stays null; if one falls outside 0..2, construction throws.
        String param = StringDecoder.decode(encodedStrings(), 47, ConfigFlagE.MASK ^ 0xfffffd3b, 1759);
        String[] values = new String[3];
        values[ConfigFlagC.MASK ^ 0xfffffeb7] = param;
        values[StringDecoder.MASK ^ 0xfffffdc0] = param;
        values[ConfigFlagE.MASK ^ 0xfffffd3a] = param;
        colorStrings = values;
        // filterIndex starts at 0 and musicMode at -1, and launchSaveActivity forwards both as
        // they stand; a filterIndex of -1 is what makes it send colorStrings.
        filterIndex = 0;
        musicMode = -1;
        if (ConfigFlagC.check() <= 0) {
            Long value = Long.valueOf(AndroidHelper.convert("yhjozJ0CHBb"));
            System.out.println(value);
        }
    }


    /**
     * The player is seeked first, then the music track, if one is set. The track position wraps by
     * its duration: a delta of 70000 on a 30000 track gives 10000. A zero musicDuration would
     * throw ArithmeticException here.
     */
    private void seekTo(int wordDelta) {
        AndroidHelper.seekTo(accessPlayer(this), wordDelta);
        Music ellipseMusic = accessMusic(this);
        if (ellipseMusic != null) {
            MusicPlayer presenter2 = accessPresenter(this);
            if (presenter2 != null) {
                int word2 = wordDelta % musicDuration(ellipseMusic);
                seekPlayer(presenter2, word2);
            }
        }
        // This runs only if playback was already on. The progress runnable is reposted and the
        // music restarted after both seeks, so both resume at the new positions.
        if (accessPlaying(this)) {
            dialogShowing = false;
            ViewUtils.setImageResource(
                    accessPlayIcon(this),
                    0x80f7fcba ^ ViewUtils.MASK
            );
            ConfigFlagC.postDelayed(
                    accessHandler(this),
                    accessProgressRunnable(this),
                    0xfffffffffffffcedL ^ StringDecoder.MASK
            );
            startPlayer(accessPresenter(this));
        }
    }


    /**
     * This static accessor hands out the root view from outside an instance.
     */
    static View getContentView(VideoEditorActivity activity) {
        return accessRootView(activity);
    }


    /**
     * Music is copied into the store only when a track is set. The stored list is cleared first,
     * so it then holds just this track; with no track it is left untouched.
     */
    private void launchSaveActivity() {
        if (accessMusic(this) != null) {
            clearMusic(musicStore());
            addMusic(musicStore(), accessMusic(this));
        }
        // Every extra is put before startActivity. The analytics bundle is filled afterwards and
        // does not affect the launched screen.
        Intent intent = new Intent(this, SaveVideoActivity.class);
        String path = accessVideoPath(this);
        int nameLength =
                AndroidHelper.MASK ^ 0x3cf;
        MediaViewHelper.putStringExtra(intent,
                AndroidHelper.decode(encodedStrings(), 50, nameLength, 522), path);
        int editorIndex = MediaViewHelper.getPosition(accessPlayer(this));
        ConfigFlagE.putIntExtra(intent,
                StringDecoder.decode(encodedStrings(), 60, MediaViewHelper.MASK ^ 0x3af, 390), editorIndex);
        int[] js = accessClipRange(this);
        String rangeKey = ConfigFlagE.decode(encodedStrings(), 79, StringDecoder.MASK ^ 0xfffffdd1, 3062);
        AndroidHelper.putIntArrayExtra(intent, rangeKey, js);
        float aspectRatio = accessAspectRatio(this);
        String str = ConfigFlagC.decode(encodedStrings(), 95, AndroidHelper.MASK ^ 0x3ce, 1666);
        AndroidHelper.putFloatExtra(intent, str, aspectRatio);
        int filterIndex = accessFilterIndex(this);
        ConfigFlagE.putIntExtra(intent,
                AndroidHelper.decode(encodedStrings(), 106, AndroidHelper.MASK ^ 0x3d1, 2794), filterIndex);
        // The colour strings go along only when filterIndex is -1; otherwise a null array is put
        // under the same key.
        String[] colorStrings = accessFilterIndex(this) == -1 ? accessColorStrings(this) : null;
        ConfigFlagC.putStringArrayExtra(intent,
                ConfigFlagE.decode(encodedStrings(), 126, ConfigFlagE.MASK ^ 0xfffffd2d, 1620),
                colorStrings);
        int musicMode = accessMusicMode(this);
        ConfigFlagE.putIntExtra(intent,
                AndroidHelper.decode(encodedStrings(), 147, ConfigFlagE.MASK ^ 0xfffffd2f, 1084), musicMode);
        boolean b = accessEditedFlag(this);
        String flagKey = ConfigFlagC.decode(encodedStrings(), 170, AndroidHelper.MASK ^ 0x3d5, 964);
        ConfigFlagC.putBooleanExtra(intent, flagKey, b);
        ConfigFlagE.startActivity(this, intent);
        Bundle bundle = new Bundle();
        // Export quality 0..3 picks one value for the same parameter name (slice at 186). Any
        // other quality leaves the bundle empty, but the event is still logged.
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
        // Logging and tracking happen after the save screen is started, so a failure here cannot
        // stop the launch.
        logEvent(AndroidHelper.decode(encodedStrings(), 205, ViewUtils.MASK ^ 0xfffffe6b, 2975),
                bundle);
        trackEvent(ConfigFlagC.decode(encodedStrings(), 228, ViewUtils.MASK ^ 0xfffffe65, 480));
        if (AndroidHelper.check() >= 0) {
            Double value = Double.decode(AndroidHelper.convert("vdOXFbmBumkUa4WiyYTEY5jM"));
            System.out.println(value);
        }
    }


    /**
     * rb1 is cleared before rb2 is set, so if both are the same button it ends up checked.
     */
    private static void updateRadioButtons(RadioButton rb1, RadioButton rb2, View v) {
        ViewUtils.setChecked(rb1, false);
        ViewUtils.setChecked(rb2, true);
        if (ConfigFlagC.check() <= 0) {
            Integer value = Integer.decode(StringDecoder.convert("AjebuTvLzMx"));
            System.out.println(value);
        }
    }


    private void setupRecyclerView() {
        int t1 = MediaViewHelper.idPart();
        int value1 = resolveId(t1);
        // Bits where value1 is 1 come from the second constant and the rest from the first. With
        // value1 = 0 the result is 0x7f0a1511.
        int viewId = 0x7f0a1511 & ~value1 | 0x80f5eaee & value1;
        int t2 = ConfigFlagE.idPart();
        int value2 = resolveId(t2);
        // This equals viewId ^ value2; with value2 = 0 the id is viewId unchanged.
        int recyclerId = viewId & ~value2 | ~viewId & value2;
        Object o = ViewUtils.findView(this, recyclerId);
        RecyclerView typingRecycler = (RecyclerView) o;
        // Each tap on a filter entry goes to selectFilter with the tapped adapter position.
        FilterAdapter filterAdapter = new FilterAdapter(this, position -> {
            selectFilter(this, position);
        });
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(this, 0, false);
        applyLayoutManager(typingRecycler, manager);
        applyAdapter(typingRecycler, filterAdapter);
    }


    /**
     * The update is queued on the handler rather than run inline. With no handler it is dropped.
     */
    private void scheduleUpdate() {
        Handler uiHandler = accessHandler(this);
        if (uiHandler != null) {
            MediaViewHelper.post(uiHandler, (Runnable) () -> updateProgress(this));
        }
    }


    private void onViewClick(View view) {
        performClickAction(this);
        if (ViewUtils.check() >= 0) {
            long value = Long.parseLong(ConfigFlagE.convert("mqEf"));
            System.out.println(value);
        }
    }


    /**
     * The clip to trim is the one selected in the clip list; clipIndex is only passed on to the
     * trim fragment.
     */
    private void selectClip(int clipIndex) {
        int tab = selectedPosition(accessClipList(this));
        // A negative position means nothing is selected. Only a toast is shown and no editor state
        // changes.
        if (tab < 0) {
            int toastRes = 0x7f130246 ^ MediaViewHelper.MASK;
            AndroidHelper.showToast(ViewUtils.makeToast(this, toastRes, 0));
        } else {
            // Playback is stopped and the controls disabled before the trim fragment opens, so the
            // preview cannot run underneath it.
            setPlayingState(this, false);
            int progress = MediaViewHelper.MASK ^ 0x3b8;
            AndroidHelper.setVisibility(accessPanelView(this), progress);
            setViewEnabled(accessControlsView(this), false);
            ClipInfo clip = clipAt(clipStore(), tab);
            // The player item at the same position as the clip is deselected, so list and player
            // positions must stay aligned.
            itemAt(accessPlayer(this), tab).selected = false;
            long ms = clipDuration(clip);
            // The int cast assumes durations below Integer.MAX_VALUE ms, about 24.8 days.
            setDuration(this, (int) ms);
            // The seek bar counts whole seconds, truncated: 12500 ms gives a max of 12.
            ConfigFlagC.setMax(accessSeekBar(this), (int) (ms / 1000L));
            // The fragment is added to the back stack, so Back returns to the editor with its
            // state intact.
            commitTransaction(addToBackStack(replaceFragment(beginTransaction(fragmentManagerOf(this)),
                    0x80f5fc63 ^ ConfigFlagC.MASK,
                    newTrimFragment(accessClipSource(this), ms, clipSource(clip), tab, clipIndex, this)), null));
        }
    }
}
