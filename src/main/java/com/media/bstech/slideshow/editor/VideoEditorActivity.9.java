package com.media.bstech.slideshow.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagC;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.MusicChooserFragment;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;
import core.EditorPresenter;
import core.EditorController;
import app.core.DraftsUpdatedEvent;
import core.ValueObserver;

/**
 * Editor screen for a clip. It registers itself as the click, seek-bar, controller and
 * music-chooser listener on its own views, so those callbacks all arrive here.
 */
public class VideoEditorActivity extends AppCompatActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        EditorController.Listener,
        MusicChooserFragment.Callback {

    private TextView currentTimeLabel;
    private TextView durationText;
    private TextView endTimeText;
    private TextView durationLabel;

    private ImageView previewImage;
    private ImageView previewImage2;
    private ImageView muteImage;
    private ImageView forwardButton;
    private ImageView muteButton;
    private ImageView cutImage;

    private View controlsPanel;
    private View toolbarView;
    private View effectPanel;
    private View bottomBar;

    private SeekBar progressSeekBar;

    private String videoPath;
    private int[] clipRangeArray;

    private boolean isPlaying;

    private EditorPresenter presenter;
    @Override
    protected void onCreate(Bundle savedState) {
        // When this flag is off, only the window setup below runs and onCreate returns before any
        // view is looked up or bound.
        if (!ConfigFlagE.isEnabled(
                this)) {

            MediaViewHelper.initState(0);
            ViewUtils.setupWindow(this);
            if (ConfigFlagE.getDebugLevel()>=0){
                // Float.valueOf throws NumberFormatException if the decoded text is not a number,
                // so this debug branch can end onCreate with an exception.
                Float parsed = Float.valueOf(StringDecoder.decode("T7nGbnXMt"));
                System.out.println(parsed);
            }
            return;
        }


        super.onCreate(savedState);
        MediaViewHelper.setLayoutFlag(ViewUtils.getContentView(this), StringDecoder.seedA ^ 0xfffffd41);


        videoPath = ConfigFlagE.readString(
                AndroidHelper.getPrefsFile(this),
                AndroidHelper.resolveKey(getSeed(), 367, MediaViewHelper.seedC ^ 0x3b6, 2469));
        setTitleRes(StringDecoder.resolveId(getSeed(), 377, AndroidHelper.seedB ^ 0x3de, 2884));

        // Cleared first so that, if parsing fails, the field stays null rather than holding a
        // partial range.
        clipRangeArray = null;
        try {
            clipRangeArray = parseClipRange(getClipSource(this));

        } catch (Exception e){
            // On a parse failure the error is shown and logged, and onCreate stops here, so none
            // of the views below are looked up or bound.
            showLoadError();
            MediaViewHelper.logError(e);
            return;
        }
        // Layout and view ids are stored masked and restored by XOR with a key and a mask
        int contentKey = unmask(ConfigFlagE.contentIdKey());
        // The two constants in each such pair are bitwise complements (0x7f0d78e9 + 0x80f28716 =
        // 0xffffffff), so a & ~k | ~a & k equals a ^ k. The id is therefore the first constant XOR
        // key XOR mask; changing one constant means changing its partner too.
        int contentBase = 0x7f0d78e9 & ~contentKey | 0x80f28716 & contentKey;
        int contentMask = unmask(AndroidHelper.contentIdMask());
        AndroidHelper.applyFlags(this, contentBase & ~contentMask | ~contentBase & contentMask);
        setStatusBarColor(getStatusBarColorRes());
        setNavigationBarColor(getNavigationBarColorRes());
        boolean compact = ConfigFlagC.isCompact();
        // One computed visibility value, reused below for the compact-mode view, the play button,
        // the seek panel and the hidden view.
        int hiddenState = ConfigFlagE.seedD ^ 0xfffffd30;
        if (compact){
            int compactKey = unmask(ConfigFlagC.compactViewIdKey());
            AndroidHelper.setVisibility(
                    ViewUtils.findView(this, 0x7f10b37f & ~compactKey | 0x80ef4c80 & compactKey),
                    hiddenState);
        }else {
            setupFallback(this);
        }

        // Decided before the init calls below, which run with this value already set.
        isPlaying = shouldRestore(this) ;
        if (!isPlaying) {
            int restoreFlag = checkRestoreFlag() ? 1 : 0;
            // With r limited to 0 or 1, (r & ~1 | ~r & 1) & 1 is r ^ 1. So isPlaying becomes true
            // exactly when checkRestoreFlag() is false. Example: a flag of true gives r = 1, 1 ^ 1
            // = 0, so isPlaying is false.
            isPlaying = ((restoreFlag & ~1 | ~restoreFlag & 1) & 1) != 0;
        }
        initListeners(this);
        initToolbar(this);
        initEffects(this);
        initPlayer(this);
        initPreview(this);
        initPanels(this);
        int previewImage2Key = unmask(ConfigFlagC.previewImage2IdKey());
        previewImage2 = (ImageView) ViewUtils.findView(this,
                0x7f10a57c & ~previewImage2Key | 0x80ef5a83 & previewImage2Key);
        int controlsPanelKey = unmask(ViewUtils.controlsPanelIdKey());
        int controlsPanelBase = 0x7f0a7c93 & ~controlsPanelKey | 0x80f5836c & controlsPanelKey;
        int controlsPanelMask = unmask(ConfigFlagC.controlsPanelIdMask());
        controlsPanel = ViewUtils.findView(this,
                controlsPanelBase & ~controlsPanelMask | ~controlsPanelBase & controlsPanelMask);
        // The play button and seek panel are bound before needsRefresh is checked, so they keep
        // their listeners even when hidden.
        ConfigFlagE.bind(getPlayButton(this), this);
        ConfigFlagC.attach(getSeekPanel(this), this);
        // The play button gets the shared value as alpha and the seek panel as visibility, both
        // from the value computed above.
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
        // Progress changes reach this activity through its OnSeekBarChangeListener methods.
        MediaViewHelper.setProgressListener(progressSeekBar, this);

        int muteImageKey = unmask(ConfigFlagE.muteImageIdKey());
        muteImage = (ImageView) ViewUtils.findView(this,
                0x7f10aa4e & ~muteImageKey | 0x80ef55b1 & muteImageKey);
        ConfigFlagE.bind(muteImage, this);

        // Each group writes one fixed index, 0 to 3, into the array returned by getImageViews, so
        // that array must hold at least four slots.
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

        // Same pattern for panels: indices 0 to 3 of the array from getViewArray, which must hold
        // at least four slots.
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
        // Runs after the four tab slots are assigned, so the icons it binds are the ones just
        // looked up.
        ImageView[] allTabIcons = getImageViews(this);
        int length = allTabIcons.length;
        for (int i = 0; i < length; i += MediaViewHelper.seedC ^ 0x3bd) {
            ConfigFlagE.bind(allTabIcons[i], this);
        }

        // Back, save, share and close all route through this activity's onClick.
        ConfigFlagE.bind(getBackButton(this), this);
        ConfigFlagE.bind(getSaveButton(this), this);

        ConfigFlagE.bind(getShareButton(this), this);

        ConfigFlagE.bind(getCloseButton(this), this);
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
        // The listener is given the seek panel itself, so it can work on it once layout has
        // happened.
        AndroidHelper.attachListener(MediaViewHelper.wrapView(seekPanel), new LayoutReadyListener(this, seekPanel));
        configureImage(this, getImageViews(this)[0], 0x80f9fd6d ^ ConfigFlagE.seedD);
        AndroidHelper.setAlpha(getBackButton(this), 0x80f7fca0 ^ StringDecoder.seedA);
        // Created after every view field is assigned, so the presenter starts with the views
        // already in place.
        presenter = new EditorPresenter(this);
        final VideoEditorActivity activity = this;
        // ViewModelProvider(this) scopes the model to this activity, so the same instance is
        // returned after a configuration change.
        observeEvent(getEventSource((DraftsUpdatedEvent) getViewModel(
                new ViewModelProvider(this), DraftsUpdatedEvent.class)), this, (ValueObserver<Boolean>) v -> {
            // The captured activity reference is passed in place of this, which is the same
            // object.
            handleEvent(activity, v);
            if (MediaViewHelper.getLogLevel()>=0){
                // Long.valueOf throws NumberFormatException on non-numeric text, so this debug
                // branch can throw inside the observer.
                Long parsed = Long.valueOf(ViewUtils.decodeText("Ktv9lVLRXkqHreo6"));
                System.out.println(parsed);
            }
        });
        setTitleRes(AndroidHelper.resolveKey(getSeed(), 404, StringDecoder.seedA ^ 0xfffffde1, 2003));
    }

}
