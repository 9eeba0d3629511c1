/*
 * Drives a slideshow preview and editor on top of three shared singletons. ClockSource holds the
 * image clips, TrackBuilder holds the music segments, and Timeline holds one Keyframe2 per
 * overlay, in the same order as the stickers in stickerView. Draft data from SlideshowDatabase, or
 * intent extras, fill these before the GL renderer is built, and that build waits for the first
 * layout of the preview view. Renderer callbacks then enable the controls, start playback and
 * report progress, and each progress tick moves the music player and sets sticker visibility by
 * time. The draft is written back in onStop, on exit and before export, and export hands every
 * setting to SaveActivity.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.media.bstech.slideshow.MyApplication;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.xrender.jninative.XRender;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.AdGate;
import app.core.Analytics;
import app.core.AppPrefs;
import app.core.AudioItem;
import app.core.BaseFragment;
import app.core.BitmapLoader;
import app.core.ClockSource;
import app.core.Draft;
import app.core.DraftsUpdatedEvent;
import app.core.Effect2;
import app.core.FrameAdapter;
import app.core.FrameEntry;
import app.core.ImageItem;
import app.core.ImageSticker;
import app.core.Keyframe2;
import app.core.LoadingAdsDialog;
import app.core.MediaUtils;
import app.core.Music;
import app.core.MusicPlayer;
import app.core.PremiumFragment;
import app.core.SlideshowDatabase;
import app.core.StickerIcon;
import app.core.StorageUtils;
import app.core.ThemeItem;
import app.core.ThemeManager;
import app.core.Timeline;
import app.core.TrackBuilder;
import app.core.VideoPlayer;
import app.core.VideoRenderer;
import common.BitmapBlur;
import common.EffectAdapter;
import common.ExportRules;
import common.FontAdapter;
import common.FontCatalog;
import common.ImageAdapter;
import common.MusicAdapter;
import common.PreviewEvents;
import common.ResolutionOption;
import common.RewardCallback;
import common.StickerAdapter;
import common.StickerPickFragment;
import common.TextAdapter;

/**
 * Preview screen for a slideshow, video-frame or template project. It restores a draft or uses the
 * clips already in ClockSource, renders through the GL VideoRenderer and keeps TrackBuilder music in
 * step with video time. It also manages stickers, text, frames, effects, background and aspect
 * ratio before handing off to export.
 */
public class PreviewActivity extends AppCompatActivity implements ImageAdapter.Listener, VideoPlayer.PlaybackListener, SeekBar.OnSeekBarChangeListener, SelectImagesFragment.Callback, MusicChooserFragment.TrimListener, View.OnClickListener, PreviewTransitionFragment.Callback, SlideshowFragment.ChangeListener, PreviewEvents.Listener, StickerPickFragment.Callback, ExitDialog.Listener {

  /**
   * Display names for the three bundled asset fonts text/font/f01.ttf to f03.ttf. loadFonts
   * appends them after the downloaded fonts, so they always fill the last FONT_NAMES.length slots
   * of fontList. The font-index test in initStickerViews depends on that.
   */
  private static final String[] FONT_NAMES={"Coiny-regular","Champagne & limousines","Digs my hart"};
  /**
   * In the shown code this is read only as the number of resolution options listed when AppPrefs
   * version mode is 1.
   */
  public static final int FRAME_LIMIT=3;

  /**
   * The delete, resize and flip icons are built once in initStickerViews, before any draft sticker
   * is added, and every sticker shares them through setStickerIcons.
   */
  private StickerIcon deleteIcon;
  /**
   * Plays the TrackBuilder music next to the video. It is created near the end of onCreate, and
   * loadFirstClip and seekToTime both expect it to be non-null.
   */
  private MusicPlayer playbackController;
  private ImageView ratio16x9Button;
  /**
   * The music segment now loaded into playbackController, at TrackBuilder index currentItemIndex.
   * Null means nothing is loaded, which makes the next seekToTime reload a track.
   */
  private Music currentPlayItem;
  private MusicAdapter musicAdapter;
  private TextView noMusicText;
  /**
   * Null until the preview's first global layout and again after releasePlayer. Some methods check
   * for null and many others assume the renderer exists.
   */
  private VideoRenderer player;
  /**
   * Whole preview length in ms, read from ClockSource in updatePlaybackUi and in saveDraft when
   * still 0. Seek-bar progress converts to time as progress * totalDuration / 100.
   */
  private long totalDuration;
  private ImageView playPauseButton;
  private View musicLayout;
  private ImageAdapter imageAdapter;
  private TextView noTextView;
  private LinearLayoutManager imageLayoutManager;
  private FrameAdapter frameAdapter;
  private EffectAdapter effectAdapter;
  private View settingButton;
  private View saveButton;
  private TextView frameText;
  private View frameLayout;
  private ImageView frameImage;
  private ImageView ratio1x1Button;
  private ImageView ratio4x3Button;
  private ImageView watermarkIcon;
  private View ratioLayout;
  /**
   * True while video and music are both meant to be running. pausePlaybackIfPlaying does nothing
   * unless it is set.
   */
  private boolean isPlaying = false;
  private TextView durationText;
  private TextView totalDurationText;
  /**
   * Cleared when the user deletes or discards the draft, so onStop does not write the draft back
   * afterwards.
   */
  private boolean shouldSaveDraft = true;
  /**
   * True until the renderer calls onVideoReady, and true again after each onVideoPreparing.
   * Editing actions that check it show a toast instead of acting.
   */
  private boolean videoPreparing = true;
  /**
   * Index into TrackBuilder of currentPlayItem. findClipAtTime, loadFirstClip and
   * onPlaybackProgress update it.
   */
  private int currentItemIndex = 0;
  private SeekBar seekBar;
  private RewardCallback adCallback;
  /**
   * Set in onStart and onResume and cleared in onStop. updatePlaybackUi starts automatic playback
   * only while it is true.
   */
  private boolean resumed;
  private RecyclerView framesRecycler;
  /**
   * Preview aspect ratio as applyPreviewRatio reads it: 0 is 16:9, 1 is 4:3, 2 is 1:1. The same
   * value is saved in the draft and passed to export.
   */
  private int ratioType = 2;
  /**
   * Holds the keys "frame" and "effect". Each stores whether the chosen frame or effect position
   * is in the AdGate VIP list, and needsPremiumExport reads them.
   */
  private Map<String, Boolean> featureFlags = new HashMap<>();
  private StickerAdapter stickerAdapter;
  private View stickerLayout;
  private View textLayout;
  /**
   * The canvas width is fixed at 720, and applyPreviewRatio derives canvasHeight from it. Both set
   * the renderer size and the frame bitmap size.
   */
  private int canvasWidth = 720;
  private int canvasHeight = 720;
  private RecyclerView frameAnimRecycler;
  private TextAdapter textAdapter;
  private StickerIcon resizeIcon;
  /**
   * The ratio in force when the ratio panel opened. Cancel or back calls closeRatioPanel, which
   * returns to it.
   */
  private int tempRatio;
  /**
   * The effect position saved when the effect panel opens, so closeFramePanel can restore it.
   */
  private int tempEffect;
  private TextView noBackgroundText;
  /**
   * The clip that the image actions, the image editor result and the split and merge callbacks
   * work on.
   */
  private int selectedImageIndex = 0;
  private StickerIcon flipIcon;
  private ImageView backgroundImage;
  private TextView noStickerText;
  private GLSurfaceView glView;
  private View durationLayout;
  private View waitingLayout;
  private LoadingAdsDialog unlockDialog;
  private View backgroundLayout;
  private int exportResolution = 720;
  /**
   * 0 means no frame. Any other value indexes ThemeItem.getAll().
   */
  private int frameResId = 0;
  /**
   * Offset that centres the selected thumbnail when the image list scrolls. It is half of the
   * screen width minus one item width.
   */
  private int scrollOffset;
  /**
   * The frame position saved when the frame panel opens, so cancel can restore it.
   */
  private int savedFrame = 0;
  private int effectResId = 0;
  /**
   * True when a video is blended under the slideshow. Setting it forces ratio 16:9, hides the
   * ratio button and limits the resolution list.
   */
  private boolean isVideoFrame = false;
  private FrameLayout adBannerLayout;
  /**
   * The value 3 sends a granted reward to the open PreviewTransitionFragment.
   */
  private int rewardTarget = 0;
  private boolean watermarkRemoved = false;
  private String backgroundPath = null;
  /**
   * Blur radius for the background texture. It defaults to 25 and returns to 25 when the
   * background is removed.
   */
  private int blurRadius = 25;

  /**
   * Read by updatePlaybackUi when the renderer becomes ready. seekTo sets it, and it goes back to
   * true after a ready event that did not start playback.
   */
  private boolean autoPlay = true;
  /**
   * Set when a sticker is chosen from a list. The next ready event that does not start playback
   * shows the selection border, then clears the flag.
   */
  private boolean pendingStickerSelect;

  /**
   * 0 means the project has no draft row yet. The first saveDraft inserts one and stores the new
   * id here.
   */
  private int draftId = 0;
  /**
   * Set when onCreate gives up early. The layout listener and onStop then skip their work, because
   * most views and the renderer were never set up.
   */
  private boolean loadFailed = false;
  private View editImageLayout;
  /**
   * Set once the draft has been saved for export or for save-and-exit, so onStop does not save it
   * a second time.
   */
  private boolean savingVideo = false;
  /**
   * Path of the video blended into the preview. It is cleared when the draft's file no longer
   * exists or AdGate does not support video frames.
   */
  private String blendPath;
  /**
   * Decode thread for the template movie, started before the renderer is built and joined in
   * releasePlayer.
   */
  private Thread renderThread;
  /**
   * Template movie path. When set, the renderer runs in shader mode, most editing buttons are
   * hidden and the watermark is removed.
   */
  private String movPath;
  /**
   * Lets the first aspect-ratio change save the draft once. Later changes skip that save.
   */
  private boolean needsDraftSave = true;
  private View progressBar;
  /**
   * List rows for image stickers. Each row's index field is the sticker's Timeline slot, which is
   * also its position in stickerView.
   */
  private final List<app.core.Sticker> stickerItems = new ArrayList<>();
  /**
   * List rows for text stickers, indexed the same way as stickerItems. The two lists together
   * cover every Timeline slot.
   */
  private final List<app.core.Sticker> textItems = new ArrayList<>();
  /**
   * Stickers read from the draft in onCreate. initStickerViews replays them into stickerView and
   * Timeline.
   */
  private List<app.core.Sticker> initialItems = new ArrayList<>();
  /**
   * Fonts in index order. A text sticker's font index is an index into this list.
   */
  private final List<FontAdapter.Font> fontList = new ArrayList<>();
  private StickerView stickerView;
  /**
   * Changed only in template mode, where it is set to 0.5. It is passed both to the renderer and
   * to SaveActivity.
   */
  private float transitionPercent = 0.5f;
  private boolean movRepeat = false;
  /**
   * Request codes for the image editor and the background picker results.
   */
  private static final int REQUEST_EDIT_IMAGE = 12, REQUEST_BACKGROUND = 13;
  /**
   * Static flag that exitWithResult resets when the screen closes.
   */
  public static boolean selectStickerItem = false;

  /**
   * Static list that exitWithResult clears when the screen closes.
   */
  public static List<Integer> selectedPositions=new ArrayList<>();
  /**
   * Cleared by the export service once it has saved the video.
   */
  public static boolean isExporting = false;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Uses the saved language code, or the device language when none is saved.
    String languageCode = AppPrefs.getLanguage(newBase);
    if (TextUtils.isEmpty(languageCode)) {
      languageCode = Locale.getDefault().getLanguage();
    }
    Locale locale = new Locale(languageCode.toLowerCase());
    // Sets the process default and the context configuration, including layout direction for
    // right-to-left languages. It must run before super.attachBaseContext so that every resource
    // lookup on this screen uses the chosen locale.
    Locale.setDefault(locale);
    Configuration configuration = newBase.getResources().getConfiguration();
    configuration.setLocale(locale);
    configuration.setLayoutDirection(locale);
    Context context = newBase.createConfigurationContext(configuration);
    super.attachBaseContext(context);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Example: a 1080 px wide screen with a 200 px item width gives (1080 - 200) / 2 = 440.
    scrollOffset = (getResources().getDisplayMetrics().widthPixels
        - getResources().getDimensionPixelOffset(R.dimen._76sdp)) / 2;

    // Maps the configured default onto ratioType. Any other value keeps the field default of 2
    // (1:1), and a template movie, a draft or a video frame may override the result later.
    int default_ratio = AdGate.getDefaultRatio();
    switch (default_ratio) {
      case 169:
        ratioType = 0;
        break;
      case 43:
        ratioType = 1;
        break;
      case 11:
        ratioType = 2;
        break;
    }
    // Intent extras come first, and a restored draft below overwrites the ratio, the paths and the
    // template fields.
    Intent intent = getIntent();
    movPath = intent.getStringExtra("mov_path");
    movRepeat = intent.getBooleanExtra("mov_repeat", false);
    draftId = intent.getIntExtra("draft_id", 0);
    if (movPath != null) {
      // video_ratio is read only for a template movie.
      ratioType = intent.getIntExtra("video_ratio", 2);
    }
    // Restores the draft's settings into the fields before any view exists, so the init methods
    // and the layout listener use the saved values.
    if (draftId > 0) {
      Draft draft = SlideshowDatabase.getInstance(this).getDraft(draftId);
      if (draft != null) {
        ratioType = draft.videoRatio;
        frameResId = draft.framePosition;
        effectResId = draft.frameAnimPosition;
        backgroundPath = draft.background;
        blurRadius = draft.radiusBlur;
        blendPath = draft.videoBlendPath;
        // A blend path whose file is gone is dropped, so the renderer is never pointed at a
        // missing video.
        if (!TextUtils.isEmpty(blendPath) && !new File(blendPath).exists()) {
          blendPath = null;
        }
        movPath = draft.movPath;
        if (!TextUtils.isEmpty(movPath)) {
          // A missing template file clears movPath, but movRepeat is still set to true.
          if (!new File(movPath).exists()) {
            movPath = null;
          }
          movRepeat = true;
          // Default music is added only when TrackBuilder is empty and the cached file exists. It
          // covers 0–57000 ms.
          if (TrackBuilder.getInstance().isEmpty()) {
            File music = new File(getCacheDir(), "default_music.mp3");
            if (music.exists()) {
              TrackBuilder.getInstance().add(
                  new Music("Default music", music.getAbsolutePath(), 0L,
                      57000L));
            }
          }
        }

        // Fewer than two saved clips counts as a broken draft. onCreate shows a dialog whose
        // button finishes the activity and returns before setContentView, and loadFailed keeps
        // onStop from saving.
        List<Effect2> clips = SlideshowDatabase.getInstance(this).getEffects(draftId);
        if (clips.size() < 2) {
          loadFailed = true;
          new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle(
              R.string.error)
              .setMessage(R.string.msg_missing_original_video)
              .setCancelable(false)
              .setPositiveButton(R.string.go_back,
                  this::onGoBackDialog)
              .show();
          return;
        }

        // Called before the draft's music and clips are loaded into TrackBuilder and ClockSource.
        MediaUtils.resetAppState();
        List<Music> musicItems = SlideshowDatabase.getInstance(this).getMusics(draftId);
        TrackBuilder.getInstance().setAll(musicItems);

        // Template clips also get a fifth argument: 2 when the duration is over 3, otherwise 1.
        // Example: a record of duration 5 gives 2, and one of duration 3 gives 1.
        for (Effect2 record : clips) {
          FrameEntry clipData;
          if (movPath != null) {
            clipData = new FrameEntry(record.imagePath, record.transitionId,
                (int) record.duration, record.filter,record.duration>3L ? 2 : 1);
          } else {
            clipData = new FrameEntry(record.imagePath, record.transitionId,
                (int) record.duration, record.filter);
          }
          ClockSource.getInstance().add(clipData);
        }
        // Kept until initStickerViews runs after the first layout.
        initialItems = SlideshowDatabase.getInstance(this).getStickers(draftId);
      }
    }
    String defaultBg = MediaUtils.getDownloadFilePath(this) + File.separator
        + "Default Video Frame.mp4";
    isVideoFrame = intent.getBooleanExtra("has_video_frame", false);
    // A saved blend path turns video-frame mode on. Without one, the intent flag turns it on with
    // the default video from the download folder. AdGate can veto both, and video-frame mode
    // always forces ratio 16:9.
    if (!TextUtils.isEmpty(blendPath)) {
      isVideoFrame = true;
    } else if (isVideoFrame) {
      blendPath = defaultBg;
    }
    if (!AdGate.isVideoFrameSupported()) {
      blendPath = null;
      isVideoFrame = false;
    }
    if (isVideoFrame) {
      ratioType = 0;
    }

    setContentView(R.layout.activity_preview);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    watermarkRemoved = MediaUtils.isWatermarkRemoved(this);
    autoPlay = intent.getBooleanExtra("auto_play", true);
    // The watermark is removed if any one of these holds: MediaUtils reports it removed, the
    // intent says there is none, AdGate does not require it, or a template movie is used.
    if (!watermarkRemoved) {
      watermarkRemoved = !intent.getBooleanExtra("has_watermark", true);
    }
    if (!watermarkRemoved) {
      watermarkRemoved = !AdGate.isWatermarkRequired();
    }
    if (!TextUtils.isEmpty(movPath)) {
      watermarkRemoved = true;
    }

    // This check also covers new projects that arrive without clips. It runs after setContentView,
    // so the progress bar exists and can be hidden before the error dialog.
    if (ClockSource.getInstance().getFrames().isEmpty()) {
      loadFailed = true;
      findViewById(R.id.progress_bar).setVisibility(View.GONE);
      new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle(
          R.string.error)
          .setMessage(R.string.msg_preview_video_error)
          .setCancelable(false)
          .setPositiveButton(R.string.go_back, this::onErrorGoBack)
          .show();
      return;
    }

    // Order matters: initPlayerViews hides settingButton from initTopButtons, and it also hides
    // btn_frame after initFrameViews has set it up. Sticker views are not set up here; the layout
    // listener does that.
    loadAdBanner();
    initTopButtons();
    initPreviewSurface();
    initImageList();
    initRatioViews();
    initMusicViews();
    initFrameViews();
    initBackgroundViews();
    initPlayerViews();
    // New projects get the cached default music when no music is loaded yet. Drafts with a
    // template movie added it earlier in onCreate.
    if (draftId <= 0 && TrackBuilder.getInstance().isEmpty()) {
      File music = new File(getCacheDir(), "default_music.mp3");
      if (music.exists()) {
        TrackBuilder.getInstance().add(
            new Music("Default music", music.getAbsolutePath(), 0L, 57000L));
      }
    }

    // Created after initMusicViews because loadFirstClip sets noMusicText when there is no music.
    playbackController = new MusicPlayer(this);
    loadFirstClip();
    if (movPath != null) {
      Analytics.logEvent("template_ss_screen_preview");
    } else {
      Analytics.logEvent(
          isVideoFrame ? "video_frame_screen_preview" : "slideshow_screen_preview");
    }

    // Premium changes from the shared ViewModel re-run updateWatermarkState.
    new ViewModelProvider(this).get(DraftsUpdatedEvent.class).getPremiumUpdate().observe(this, this::onPremiumChanged);
  }


  private void initTopButtons() {
    settingButton = findViewById(R.id.btn_setting);
    saveButton = findViewById(R.id.btn_save);
    settingButton.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    findViewById(R.id.btn_back).setOnClickListener(this);
  }

  private void initPreviewSurface() {
    glView = findViewById(R.id.gl_view);
    // The GL ES version must be set before setRenderer, which is called later in the layout
    // listener.
    glView.setEGLContextClientVersion(2);
    glView.setOnClickListener(this::onGlViewClicked);

    View preview = findViewById(R.id.preview);
    // The renderer needs the canvas size, so everything below waits for the preview's first
    // layout.
    preview.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            // After an early failure there is nothing to set up, and the listener stays
            // registered.
            if (loadFailed) {
              return;
            }
            // Removed at once so the renderer and sticker setup run only once, even though later
            // layouts fire again.
            preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Sets canvasHeight before the frame bitmap and the renderer are sized from it.
            applyPreviewRatio();

            if (frameResId > 0) {
              renderFrame();
            }
            // For a template movie, the container opens at canvas size and its decode thread
            // starts. The call then blocks until the first buffers are ready, so the renderer
            // never starts with an empty container.
            boolean force_shader = !TextUtils.isEmpty(movPath);
            if (force_shader){
              XRender.initMOVContainer(movPath, canvasWidth, canvasHeight);
              renderThread=XRender.createMOVDecodeThread(false, 10);
              renderThread.start();
              XRender.waitBufferMOVContainer();
            }
            player = new VideoRenderer(PreviewActivity.this, canvasWidth, canvasHeight,force_shader);
            if(force_shader){
              transitionPercent=0.5f;
              player.setTransitionPercent(transitionPercent);
            } else {
              // Only non-template previews use the background texture and the blend video.
              player.setTexturePath(backgroundPath, blurRadius);
              player.setVideoPath(blendPath);
            }


            player.setListener(PreviewActivity.this);
            glView.setRenderer(player);
            // stickerView, stickerAdapter and textAdapter stay null until this call, so no code
            // that touches them may run before the first layout.
            initStickerViews();
          }
        });
  }

  private void initStickerViews() {
    stickerLayout = findViewById(R.id.layout_sticker);
    noStickerText = findViewById(R.id.text_no_sticker);
    findViewById(R.id.btn_sticker).setOnClickListener(this);
    findViewById(R.id.btn_add_sticker).setOnClickListener(this);
    findViewById(R.id.btn_edit_sticker).setOnClickListener(this::onEditStickerClicked);
    findViewById(R.id.btn_replace_sticker).setOnClickListener(this::onReplaceStickerClicked);
    findViewById(R.id.btn_remove_sticker).setOnClickListener(this::onRemoveStickerClicked);
    findViewById(R.id.btn_back_sticker).setOnClickListener(this::onBackStickerClicked);

    textLayout = findViewById(R.id.layout_text);
    noTextView = findViewById(R.id.text_no_text);
    findViewById(R.id.btn_text).setOnClickListener(this);
    findViewById(R.id.btn_add_text).setOnClickListener(this);
    findViewById(R.id.btn_edit_text).setOnClickListener(this::onEditTextClicked);
    findViewById(R.id.btn_color_text).setOnClickListener(this::onColorTextClicked);
    findViewById(R.id.btn_font_text).setOnClickListener(this::onFontTextClicked);
    findViewById(R.id.btn_duration_text).setOnClickListener(this::onDurationTextClicked);
    findViewById(R.id.btn_remove_text).setOnClickListener(this::onRemoveTextClicked);
    findViewById(R.id.btn_back_text).setOnClickListener(this::onBackTextClicked);
    loadFonts();

    textAdapter = new TextAdapter(this, textItems, this::onTextItemSelected);
    RecyclerView allText = findViewById(R.id.rv_texts);
    allText.setLayoutManager(new LinearLayoutManager(this));
    allText.setAdapter(textAdapter);

    stickerAdapter =
        new StickerAdapter(this, stickerItems, this::onStickerItemSelected);
    RecyclerView allSticker = findViewById(R.id.rv_sticker);
    allSticker.setAdapter(stickerAdapter);

    stickerView=findViewById(R.id.sticker_view);
    stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
      // Called after a sticker leaves the view, with its former position. That position is also
      // its slot in Timeline and the index stored in textItems and stickerItems, so
      // all three must shift together. Example: overlays [text 0, sticker 1, text 2]; removing 1
      // turns the last text's index from 2 into 1.
      @Override public void onStickerDeleted(
          @NonNull Sticker sticker, int position) {
        // The Timeline slot goes first, so Timeline stays aligned with the view, which has already
        // removed its sticker.
        Timeline.getInstance().remove(position);
        int i;

        // shift the overlay indices of the items after the removed one
        for (i=0; i<textItems.size(); i++){
          if (textItems.get(i).index>position){
            textItems.get(i).index--;
          }
        }

        for (i=0; i<stickerItems.size(); i++){
          if (stickerItems.get(i).index>position){
            stickerItems.get(i).index--;
          }
        }

        // TextSticker instances are listed in textItems; every other sticker type is listed in
        // stickerItems.
        if (sticker instanceof TextSticker) {
          for (i=0;i<textItems.size(); i++) {
            if (textItems.get(i).index == position) {
              textItems.remove(i);
              textAdapter.notifyItemRemoved(i);
              textAdapter.clearSelection();
              break;
            }
          }
        }
        else {
          for (i=0; i<stickerItems.size(); i++) {
            if (stickerItems.get(i).index == position) {
              stickerItems.remove(i);
              stickerAdapter.notifyItemRemoved(i);
              stickerAdapter.clearSelection();
              break;
            }
          }
        }

        // The "nothing added" labels come back once a list becomes empty.
        if (stickerItems.isEmpty()){
          noStickerText.setVisibility(View.VISIBLE);
        }
        if (textItems.isEmpty()){
          noTextView.setVisibility(View.VISIBLE);
        }

        // Closes any editor still open in the edit area, because its sticker no longer exists.
        Fragment fragment = getSupportFragmentManager()
            .findFragmentById(R.id.layout_edit_preview);
        if (fragment instanceof ClipEditFragment){
          ((ClipEditFragment) fragment).onBackPressed();
        }else if (fragment instanceof TextEditFragment){
          ((TextEditFragment) fragment).onBackPressed();
        }
      }

      @Override public void onStickerClicked(@NonNull Sticker sticker) {
        // Taps are ignored while the renderer is preparing.
        if (videoPreparing)
          return;

        pausePlaybackIfPlaying();
        // The view position of the tapped sticker, which is also its Timeline slot and the row
        // index to search for.
        int outPosition=stickerView.getCurrentStickerPosition();

        stickerView.setShowBorder(true);
        // A position at or past Timeline's size belongs to a sticker that has been added to
        // the view but not yet committed by an editor, so it has no list entry to select.
        if (outPosition>=Timeline.getInstance().size())
          return;

        // The music and background panels close so the sticker or text panel can take their place.
        if (musicLayout.getVisibility() == View.VISIBLE) {
          musicLayout.setVisibility(View.GONE);
        }
        if (backgroundLayout.getVisibility() == View.VISIBLE) {
          backgroundLayout.setVisibility(View.GONE);
        }

        // A text sticker selects its row in the text list and opens the text panel. It also closes
        // the sticker picker if open and clears the sticker list's selection. Image stickers do
        // the same the other way round.
        if (sticker instanceof TextSticker) {
          for (int i = 0; i < textItems.size();i++){
            if (textItems.get(i).index == outPosition){
              textAdapter.select(i);
              break;
            }
          }

          Fragment fragmentEdit = getSupportFragmentManager().findFragmentById(R.id.layout_edit_preview);
          if (fragmentEdit instanceof StickerPickFragment) {
            ((StickerPickFragment) fragmentEdit).onBackPressed();
          }

          textLayout.setVisibility(View.VISIBLE);
          stickerAdapter.clearSelection();
          stickerLayout.setVisibility(View.GONE);
        } else {
          for (int i = 0; i < stickerItems.size();i++){
            if (stickerItems.get(i).index == outPosition){
              stickerAdapter.select(i);
              break;
            }
          }

          stickerLayout.setVisibility(View.VISIBLE);
          textAdapter.clearSelection();
          textLayout.setVisibility(View.GONE);
        }
        stickerView.setCanMultiSelect(false);
      }

      // The remaining callbacks do nothing. Only deletion and taps change the lists.
      @Override public void onStickerAdded(
          @NonNull Sticker sticker,
          int position) {
      }

      @Override public void onStickerDragFinished(
          @NonNull Sticker sticker) {
      }

      @Override public void onStickerTouchedDown(@NonNull Sticker sticker) {
      }

      @Override public void onStickerZoomFinished(@NonNull Sticker sticker) {
      }

      @Override public void onStickerFlipped(@NonNull Sticker sticker) {
      }

      @Override
      public void onStickerDoubleTapped(
          @NonNull Sticker sticker) {
      }
    });
    // Created before the draft loop below, which calls setStickerIcons and needs the icons.
    deleteIcon=new StickerIcon(ContextCompat.getDrawable(this,R.drawable.icon_delete),0);
    deleteIcon.setIconEvent(new DeleteIconEvent());

    resizeIcon=new StickerIcon(ContextCompat.getDrawable(this,R.drawable.icon_resize),3);
    resizeIcon.setIconEvent(new ZoomIconEvent());

    flipIcon=new StickerIcon(ContextCompat.getDrawable(this,R.drawable.icon_flip),1);
    flipIcon.setIconEvent(new FlipHorizontallyEvent());

    // Draft items are replayed in their saved order. Each one goes into stickerView and
    // Timeline together, and its list entry takes Timeline's size before the add. This
    // keeps the view position, the overlay slot and index equal.
    if (initialItems != null) {
      for (app.core.Sticker item : initialItems) {
        // Type 0 is an image sticker whose asset path is stored in text. If the asset cannot be
        // opened, nothing is added to the view, the lists or Timeline, so the slots stay aligned.
        if (item.type == 0) {
          try {
            Drawable d = assetDrawable(item.text);

            ImageSticker sticker = new ImageSticker(d,item.text);

            stickerView.addSticker(sticker);
            // Restores the saved transform matrix into the sticker after it joins the view.
            item.applyMatrix(sticker.getMatrix());
            setStickerIcons(false);

            stickerItems.add(new app.core.Sticker(Timeline.getInstance().size(),item.text));
            Timeline.getInstance()
                .add(
                    new Keyframe2(sticker, item.startTime, item.endTime, item.type));
          } catch (IOException e) {
            e.printStackTrace();
          }
        } else {
          TextSticker textSticker = new TextSticker(this);
          textSticker.setText(item.text);
          textSticker.setTextColor(item.textColor);
          Typeface type;
          // Font index 0, or any index past the end of fontList, uses the default typeface.
          // Indices below size minus 3 are downloaded files, and the last three are assets.
          // Example: with fontList of size 6 (default, two files, three assets), 1 and 2 load from
          // files, 3 to 5 load from assets, and 6 falls back to the default.
          if (item.textFont==0 || item.textFont>=fontList.size()){
            type=Typeface.DEFAULT;
          } else if (item.textFont<fontList.size()-FONT_NAMES.length){
            type=Typeface.createFromFile(fontList.get(item.textFont).getPath());
          } else {
            type=Typeface.createFromAsset(getAssets(),fontList.get(item.textFont).getPath());
          }
          textSticker.setTypeface(type);
          textSticker.resizeText();

          stickerView.addSticker(textSticker);
          item.applyMatrix(textSticker.getMatrix());
          setStickerIcons(true);

          textItems.add(new app.core.Sticker(Timeline.getInstance().size(),item.text));
          Timeline.getInstance()
              .add(new Keyframe2(textSticker, item.startTime, item.endTime,
                  1));
        }
      }

      // Adapters are notified once after the whole replay. The border is hidden so no restored
      // sticker shows as selected.
      stickerAdapter.notifyDataSetChanged();
      textAdapter.notifyDataSetChanged();
      stickerView.setShowBorder(false);
    }

    if (stickerItems.isEmpty()) {
      noStickerText.setVisibility(View.VISIBLE);
    }
    if (textItems.isEmpty()) {
      noTextView.setVisibility(View.VISIBLE);
    }
  }


  private void setStickerIcons(boolean isText){
    // Every sticker gets the same three icons, and the view is unlocked for editing.
    stickerView.setIcons(
        Arrays.asList(deleteIcon, resizeIcon, flipIcon));
    stickerView.setLocked(false);
    stickerView.setConstrained(true);

  }

  private void loadFonts() {
    List<FontCatalog.FontFile> fonts = FontCatalog.getFonts();
    // Slot 0 is always the default font with an empty path, which is why font index 0 means the
    // default typeface.
    FontAdapter.Font none = new FontAdapter.Font("Default", "");
    fontList.add(none);
    for (int i = 0; i < fonts.size(); i++) {
      String path = fonts.get(i).fileName;
      String name = fonts.get(i).displayName;
      FontAdapter.Font font = new FontAdapter.Font(name, path);
      // Only downloaded fonts whose files exist are listed, so each later font's index depends on
      // which files are present at load time.
      if (new File(font.getPath()).exists()) {
        fontList.add(font);
      }
    }

    // The bundled fonts always come last, numbered f01 to f03 to match FONT_NAMES.
    for (int i = 1; i <= FONT_NAMES.length; i++) {
      String path="text/font/f0"+i+".ttf";
      String name=FONT_NAMES[i-1];
      FontAdapter.Font font = new FontAdapter.Font(name, path);
      fontList.add(font);
    }
  }

  private void initRatioViews() {
    ratioLayout = findViewById(R.id.layout_ratio);
    ratio16x9Button = findViewById(R.id.ratio_16_9);
    ratio4x3Button = findViewById(R.id.ratio_4_3);
    ratio1x1Button = findViewById(R.id.ratio_1_1);

    // Highlights the button for the ratio chosen in onCreate. Clicks later pass through
    // changeAspectRatio.
    switch (ratioType) {
      case 0:
        ratio16x9Button.setBackgroundResource(R.drawable.bg_ratio_selected);
        break;
      case 1:
        ratio4x3Button.setBackgroundResource(R.drawable.bg_ratio_selected);
        break;
      case 2:
        ratio1x1Button.setBackgroundResource(R.drawable.bg_ratio_selected);
        break;
    }

    ratio16x9Button.setOnClickListener(this);
    ratio4x3Button.setOnClickListener(this);
    ratio1x1Button.setOnClickListener(this);
    findViewById(R.id.btn_ratio).setOnClickListener(this);
    findViewById(R.id.btn_cancel_ratio).setOnClickListener(this::onCancelRatioClicked);
    findViewById(R.id.btn_apply_ratio).setOnClickListener(this::onApplyRatio);
  }

  private void initMusicViews() {
    // The music panel lists TrackBuilder segments. Adding a segment opens MusicChooserFragment,
    // whose trim result arrives in onTrimChanged.
    musicLayout = findViewById(R.id.layout_music);
    noMusicText = findViewById(R.id.text_no_music);
    musicAdapter = new MusicAdapter(this);
    RecyclerView allMusic = findViewById(R.id.rv_musics);
    allMusic.setLayoutManager(new LinearLayoutManager(this));
    allMusic.setAdapter(musicAdapter);
    findViewById(R.id.btn_music).setOnClickListener(this);
    findViewById(R.id.btn_add_music).setOnClickListener(this);
    findViewById(R.id.btn_back_edit_music).setOnClickListener(this::onCloseMusicClicked);
    findViewById(R.id.btn_remove_music).setOnClickListener(this::onRemoveMusicClicked);
  }

  private void initFrameViews() {
    findViewById(R.id.btn_cancel_frame).setOnClickListener(this);
    findViewById(R.id.btn_apply_frame).setOnClickListener(this);

    framesRecycler = findViewById(R.id.rv_frames);
    // The VIP positions are captured once here. applyFrame and applyFrameAnimation check each
    // choice against them to set featureFlags.
    List<?> frames = AdGate.getVipFramePositions();
    frameAdapter = new FrameAdapter(this, frameResId, selected -> {
      applyFrame(frames, selected);
    });
    framesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    framesRecycler.setAdapter(frameAdapter);

    frameAnimRecycler = findViewById(R.id.rv_frames_anim);
    List<?> effectInfos = AdGate.getVipEffectPositions();
    // Effect choices go straight to ThemeManager and the renderer. Frame choices are drawn into an
    // overlay bitmap.
    effectAdapter = new EffectAdapter(this, effectResId, selected -> {
      applyFrameAnimation(effectInfos, selected);
    });
    frameAnimRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    frameAnimRecycler.setAdapter(effectAdapter);

    frameText = findViewById(R.id.text_frame);
    frameLayout = findViewById(R.id.layout_frame);

    findViewById(R.id.btn_frame).setOnClickListener(this);
    findViewById(R.id.btn_frame_anim).setOnClickListener(this);
  }

  private void initBackgroundViews() {
    // A saved background whose file is gone is cleared here. This runs before the layout listener
    // passes backgroundPath to the renderer.
    if (!TextUtils.isEmpty(backgroundPath)) {
      if (!new File(backgroundPath).exists()) {
        backgroundPath = null;
      }
    }
    backgroundImage = findViewById(R.id.image_background);
    backgroundLayout = findViewById(R.id.layout_background);
    noBackgroundText = findViewById(R.id.text_no_background);
    findViewById(R.id.btn_background).setOnClickListener(this);
    findViewById(R.id.btn_add_background).setOnClickListener(this);
    findViewById(R.id.btn_remove_background).setOnClickListener(this);
    findViewById(R.id.btn_back_edit_bg).setOnClickListener(this);
    findViewById(R.id.btn_edit_background).setOnClickListener(this);
    loadBackgroundImage();
  }

  private void initPlayerViews() {
    editImageLayout = findViewById(R.id.layout_edit_image);
    waitingLayout = findViewById(R.id.layout_waiting);
    frameImage = findViewById(R.id.image_frame);
    progressBar=findViewById(R.id.progress_bar);
    playPauseButton = findViewById(R.id.btn_play_pause);
    durationText = findViewById(R.id.duration);
    totalDurationText = findViewById(R.id.total_duration);
    seekBar = findViewById(R.id.seek_bar);
    // The seek bar runs from 0 to 100 as a percentage of totalDuration, not in ms.
    seekBar.setMax(100);
    seekBar.setOnSeekBarChangeListener(this);
    watermarkIcon = findViewById(R.id.icon_watermark);
    View ratioBtn=findViewById(R.id.btn_ratio);
    durationLayout = findViewById(R.id.layout_duration);
    playPauseButton.setOnClickListener(this);
    findViewById(R.id.btn_sort).setOnClickListener(this);
    findViewById(R.id.btn_back_edit).setOnClickListener(this);
    findViewById(R.id.btn_add_image_last).setOnClickListener(this);

    // Controls stay disabled and the spinner shows until onVideoReady calls updatePlaybackUi.
    progressBar.setVisibility(View.VISIBLE);
    seekBar.setEnabled(false);
    playPauseButton.setClickable(false);

    // When the watermark is already removed, its icon and button are hidden and never get click
    // listeners.
    if (watermarkRemoved) {
      watermarkIcon.setVisibility(View.GONE);
      findViewById(R.id.remove_watermark).setVisibility(View.GONE);
    } else {
      watermarkIcon.setOnClickListener(this);
      findViewById(R.id.remove_watermark).setOnClickListener(this);
    }

    // A video frame has a fixed 16:9 ratio, so the ratio button is hidden and the frame button is
    // shown.
    if (isVideoFrame && AdGate.isVideoFrameSupported()){
      ratioBtn.setVisibility(View.GONE);
      findViewById(R.id.btn_frame).setVisibility(View.VISIBLE);
    }


    // a template video hides the editing tools
    if (movPath!=null){
      ratioBtn.setVisibility(View.GONE);
      findViewById(R.id.btn_add_image_last).setVisibility(View.GONE);
      findViewById(R.id.btn_video_frame).setVisibility(View.GONE);
      findViewById(R.id.btn_sticker).setVisibility(View.GONE);
      findViewById(R.id.btn_frame).setVisibility(View.GONE);
      findViewById(R.id.btn_text).setVisibility(View.GONE);
      findViewById(R.id.btn_sticker).setVisibility(View.GONE);
      findViewById(R.id.btn_frame_anim).setVisibility(View.GONE);
      findViewById(R.id.btn_add_image).setVisibility(View.GONE);
      findViewById(R.id.btn_delete_image).setVisibility(View.GONE);
      settingButton.setVisibility(View.GONE);
    }
  }

  private void loadAdBanner() {
    adBannerLayout = findViewById(R.id.layout_ad_banner);
    // MediaUtils fills the banner container. updateWatermarkState hides it once
    // MyApplication.activateFlag() is true.
    MediaUtils.showBannerAd(this, adBannerLayout);
  }

  private void initImageList() {
    // The activity is the thumbnail adapter's listener, so taps on thumbnails and transitions come
    // back through onImageSelected and onTransitionClicked.
    imageAdapter = new ImageAdapter(this, this);
    imageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    RecyclerView thumbs = findViewById(R.id.rv_images);
    thumbs.setLayoutManager(imageLayoutManager);
    thumbs.setAdapter(imageAdapter);
    findViewById(R.id.btn_add_image).setOnClickListener(this);
    findViewById(R.id.btn_edit_image).setOnClickListener(this);
    findViewById(R.id.btn_delete_image).setOnClickListener(this);
  }

  private boolean isFeatureUnlocked(String key) {
    // Returns the stored flag for key. It is false when MyApplication.activateFlag() is true or
    // when the key was never stored.
    if (MyApplication.activateFlag()) {
      return false;
    }
    if (featureFlags.containsKey(key)) {
      return featureFlags.get(key);
    }
    return false;
  }

  public void updateWatermarkState() {
    // Does something only when MyApplication.activateFlag() is true: it hides the watermark
    // controls and banner, marks the watermark removed and drops the stored feature flags.
    if (MyApplication.activateFlag()) {
      watermarkIcon.setVisibility(View.GONE);
      findViewById(R.id.remove_watermark).setVisibility(View.GONE);
      adBannerLayout.setVisibility(View.GONE);
      watermarkRemoved = true;
      featureFlags.clear();
    }
  }

  private void startPreviewAt(int clipIndex) {
    // The music seeks at once, while the renderer seek is posted 100 ms later.
    if (videoPreparing) {
      Toast.makeText(this, R.string.msg_video_preparing, Toast.LENGTH_SHORT).show();
      return;
    }
    pausePlaybackIfPlaying();
    new Handler().postDelayed(() -> setPlayerPosition(clipIndex), 100);
    // getSegmentStartMs gives the clip's start time in ms, so the music lines up with the chosen
    // clip.
    seekToTime(ClockSource.getInstance().getSegmentStartMs(clipIndex));
  }

  private void setPlayerPosition(int index) {
    player.seekTo(index);
  }

  @Override public void onVideoReady() {
    // These callbacks come from VideoRenderer, and any UI work is posted with runOnUiThread.
    videoPreparing = false;
    runOnUiThread(this::updatePlaybackUi);
  }

  @Override public void onVideoPreparing() {
    videoPreparing = true;
    runOnUiThread(this::disablePlayback);
  }

  @Override public void onProgressUpdate(long timeMs) {
    // Ticks are dropped while paused, at time 0, or before totalDuration is known, which also
    // keeps the percent division from dividing by zero. Times past the end are clamped to
    // totalDuration.
    if (!isPlaying || timeMs == 0 || totalDuration == 0) {
      return;
    }
    final long current = timeMs > totalDuration ? totalDuration : timeMs;
    runOnUiThread(() -> onPlaybackProgress(current));
  }

  private void updatePlaybackUi() {
    if (player == null) {
      return;
    }
    // Selects and centres the thumbnail of the clip the renderer is on.
    int index = player.getCurrentFrame();
    if (index >= 0 && index < imageAdapter.getItemCount()) {
      if (imageAdapter != null) {
        imageAdapter.select(index);
      }
      if (imageLayoutManager != null) {
        imageLayoutManager.scrollToPositionWithOffset(index, scrollOffset);
      }
    }
    // The duration is read again here because clip edits change it. At 0 the controls stay
    // disabled.
    totalDuration = ClockSource.getInstance().getDurationMs();
    if (totalDuration == 0) {
      return;
    }
    totalDurationText.setText(MediaUtils.formatDuration(totalDuration));
    progressBar.setVisibility(View.GONE);
    seekBar.setEnabled(true);
    playPauseButton.setClickable(true);
    long currentMs = player.getPosition();
    // Example: position 12000 ms of 30000 ms gives progress 40.
    int progress = (int) (100 * currentMs / totalDuration);
    seekBar.setProgress(progress);
    durationText.setText(MediaUtils.formatDuration(currentMs));
    updateStickerVisibility(currentMs);

    Fragment editor = getSupportFragmentManager().findFragmentById(R.id.main_layout);
    // Playback starts only when autoPlay is set, no full-screen fragment covers main_layout and
    // the activity is resumed. Otherwise the renderer is stopped at its new position.
    if (autoPlay && editor == null && resumed) {
      isPlaying = true;
      player.start();
      playbackController.start();
      playPauseButton.setImageResource(R.drawable.ic_pause);
      // The effect is applied again before each automatic start.
      ThemeManager.getInstance().apply(this, effectResId);
      player.refreshEffect();
    } else {
      if (pendingStickerSelect){
        stickerView.setShowBorder(true);
        pendingStickerSelect=false;
      }
      player.stopPlayback();
      // autoPlay is reset here, so only the ready event that follows a seekTo(..., false) stays
      // paused.
      autoPlay = true;
    }
  }

  private void disablePlayback() {
    isPlaying = false;
    // Shows the spinner and locks the controls while the renderer rebuilds.
    progressBar.setVisibility(View.VISIBLE);
    seekBar.setEnabled(false);
    playPauseButton.setClickable(false);
  }

  private void onPlaybackProgress(long currentMs) {
    // Stickers are shown or hidden by the current video time on every tick.
    updateStickerVisibility(currentMs);
    int progress = (int) (100 * currentMs / totalDuration);
    seekBar.setProgress(progress);
    durationText.setText(MediaUtils.formatDuration(currentMs));
    if (currentPlayItem == null) {
      return;
    }
    // Moves on when the current segment has finished or passed its endTime. It loads the next
    // TrackBuilder segment. After the last one it stays on the last: it reloads the track if the
    // player completed, otherwise it pauses and rewinds to 0. Example: with two segments, the end
    // of segment 1 raises the index to 2 and then drops it back to 1.
    if (playbackController.isCompleted() || playbackController.getCurrentPosition() >= currentPlayItem.endTime) {
      currentItemIndex++;
      if (currentItemIndex < TrackBuilder.getInstance().size()) {
        currentPlayItem = TrackBuilder.getInstance().get(currentItemIndex);
        playbackController.stop();
        playbackController.setMusic(currentPlayItem);
      } else {
        currentItemIndex--;
        if (playbackController.isCompleted()) {
          playbackController.setMusic(currentPlayItem);
        } else {
          playbackController.pause();
          playbackController.seekTo(0L);
        }
      }
      // Music restarts in every case above, so it keeps running as long as the video does.
      playbackController.start();
    }
  }

  @Override public void onPlaybackStopped() {
    // The renderer reached its end or stopped, so the button and music are set to paused on the
    // main thread.
    runOnUiThread(this::pausePlayback);
  }

  private void pausePlayback() {
    player.stopPlayback();
    isPlaying = false;
    playbackController.pause();
    playPauseButton.setImageResource(R.drawable.ic_play);
  }

  @Override public void onAdStateChanged() {
    updateWatermarkState();
  }


  @Override public void onChanged() {
    // Called when the clip list changes in another screen. Thumbnails refresh first because clip
    // count and order may differ.
    if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
    long newDuration = ClockSource.getInstance().getDurationMs();
    // remove the overlays that end after the new total duration

    int i;
    // Overlays ending after the new total length are removed from the view. The loop steps i back
    // after each removal so that, once the list shrinks, the overlay that moves into slot i is
    // also checked.
    for (i=0; i<Timeline.getInstance().size();i++){
      Keyframe2 overlay=Timeline.getInstance().get(i);
      if (overlay.endMs>newDuration){
        stickerView.remove(overlay.sprite);
        i--;
      }
    }

    // The preview restarts from the first clip after 200 ms.
    scheduleSeek(0);
  }

  @Override public void onTrimChanged(AudioItem music, long startMs, long endMs) {
    // The trimmed track replaces segment 0, or becomes the first segment when there is none.
    // Clearing currentPlayItem makes seekToTime reload the track.
    Music clipItem = new Music(music.title, music.path, startMs, endMs);
    currentPlayItem = null;
    if (TrackBuilder.getInstance().getSegments().isEmpty()) {
      TrackBuilder.getInstance().getSegments().add(clipItem);
    } else {
      TrackBuilder.getInstance().getSegments().set(0, clipItem);
    }
    noMusicText.setVisibility(View.GONE);
    musicAdapter.notifyDataSetChanged();
    // The music picks up at the current seek-bar position. Example: progress 50 with totalDuration
    // 20000 gives 10000 ms.
    seekToTime(seekBar.getProgress() * totalDuration / 100);
  }

  public void onImageDeleted() {
    // Removes the clip at selectedImageIndex from ClockSource. This method refreshes neither
    // thumbnails nor preview.
    FrameEntry clipData = ClockSource.getInstance().get(selectedImageIndex);
    ClockSource.getInstance().remove(clipData);
  }

  public void onClipSplit() {
    FrameEntry clipData = ClockSource.getInstance().get(selectedImageIndex);
    // Halves the clip with integer division, and the second part takes the remainder. Example:
    // 5 s gives 2 and 3.
    clipData.splitFirst = clipData.durationSec / 2;
    clipData.splitSecond = clipData.durationSec - clipData.splitFirst;
    if (imageAdapter != null) {
      imageAdapter.notifyItemChanged(selectedImageIndex);
    }
    // The preview restarts at the split clip after 200 ms.
    scheduleSeek(selectedImageIndex);
    updateWatermarkState();
  }

  @Override public void onTransitionClicked(View transitionView, int clipIndex) {
    if (durationLayout.getVisibility() != View.VISIBLE) {
      return;
    }
    // Ignored while the duration bar is hidden by a range editor. Otherwise it opens the
    // transition editor full-screen with the current ratio, background and template state.
    selectedImageIndex = clipIndex;
    pausePlaybackIfPlaying();
    Analytics.logEvent("on_clicked_transition");
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        .replace(R.id.main_layout,
            PreviewTransitionFragment.newInstance(ratioType, clipIndex,
                backgroundPath, blurRadius, movPath != null))
        .addToBackStack(null)
        .commit();
  }

  @Override public void onImageSelected(int index) {
    editImageLayout.setVisibility(View.VISIBLE);
    selectedImageIndex = index;
  }

  public void onImageSelectedAt(int index) {
    // Stores which feature the next reward should unlock, then shows the reward ad. Only the value
    // 3 is acted on in onAdDismissedFullScreenContent.
    rewardTarget=index;
    showUnlockAd();
  }

  @Override public void onImageStickerPicked(String path) {
    if (videoPreparing) {
      Toast.makeText(this, R.string.msg_video_preparing, Toast.LENGTH_SHORT).show();
      return;
    }
    // The sticker is added to the view first. The range editor then opens with 5000 ms starting at
    // the current time, or at 0 if playback has ended. Its commit creates the Timeline slot and
    // the list row.
    stickerAdapter.clearSelection();
    loadImageSticker(path);
    setStickerIcons(false);
    long start = player.getPosition();
    if (player.isEnded()) {
      start = 0;
    }
    showClipEditor(start, start + 5000, false);
  }

  @Override public void onImagesPicked(List<ImageItem> images) {
    // New clips use the default effect from AppPrefs and the default duration.
    int effect = AppPrefs.getDefaultEffect(this);
    // Each picked image is inserted at the same index, from last to first, so the picked order is
    // kept. Example: picks A, B, C after clip 2 go in as C at 3, then B at 3, then A at 3, ending
    // as A, B, C.
    for (int i = images.size() - 1; i >= 0; i--) {
      FrameEntry clipData = new FrameEntry(images.get(i).path, effect, FrameEntry.DEFAULT_DURATION);
      ClockSource.getInstance().insert(selectedImageIndex + 1, clipData);
    }
    if (imageAdapter != null) {
      imageAdapter.notifyDataSetChanged();
    }
    // Playback restarts at the clip the images were added after.
    startPreviewAt(selectedImageIndex);
  }

  @Override public void onClipInserted() {
    // Same halving as onClipSplit. The clip is also written back with set so ClockSource registers
    // it.
    FrameEntry clipData = ClockSource.getInstance().get(selectedImageIndex);
    clipData.splitFirst = clipData.durationSec / 2;
    clipData.splitSecond = clipData.durationSec - clipData.splitFirst;
    ClockSource.getInstance().set(selectedImageIndex, clipData);
    if (imageAdapter != null) {
      imageAdapter.notifyDataSetChanged();
    }
    scheduleSeek(selectedImageIndex);
    updateWatermarkState();
  }

  public void onClipRemoved() {
    FrameEntry clipData = ClockSource.getInstance().get(selectedImageIndex);
    clipData.splitFirst = clipData.durationSec / 2;
    clipData.splitSecond = clipData.durationSec - clipData.splitFirst;
    // The clip's split fields are set before it is removed from ClockSource.
    ClockSource.getInstance().remove(clipData);
    scheduleSeek(selectedImageIndex);
    updateWatermarkState();
  }

  @Override public void onClipMerged() {
    FrameEntry clipData = ClockSource.getInstance().get(selectedImageIndex);
    clipData.splitFirst = clipData.durationSec / 2;
    clipData.splitSecond = clipData.durationSec - clipData.splitFirst;
    ClockSource.getInstance().set(selectedImageIndex, clipData);
    if (imageAdapter != null) {
      imageAdapter.notifyDataSetChanged();
    }
    scheduleSeek(selectedImageIndex);
    updateWatermarkState();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results come from the image editor and the background picker, which this screen opens
    // itself.
    switch (requestCode) {
      case REQUEST_EDIT_IMAGE:
        // The image editor's success code. The edited file replaces the clip's path.
        if (resultCode == 412) {
          try {
            ClockSource.getInstance().get(selectedImageIndex).path=data.getStringExtra("image_output_path");
            if (imageAdapter != null) {
              imageAdapter.notifyItemChanged(selectedImageIndex);
            }
            // On the last clip the index steps back by one, so the delayed reload starts on the
            // clip before it.
            if (selectedImageIndex == ClockSource.getInstance().count()-1){
              selectedImageIndex--;
            }

            new Handler().postDelayed(this::reloadCurrentPreview, 200);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      case REQUEST_BACKGROUND:
        // Background results are used only when a renderer exists to take the new texture. The
        // preview then restarts at clip 0.
        if (resultCode
            == Activity.RESULT_OK && data!=null&& player != null) {
          backgroundPath = data.getStringExtra("background_image_path");
          blurRadius = data.getIntExtra("radius_blur", 25);
          loadBackgroundImage();
          noBackgroundText.setVisibility(View.GONE);
          player.setTexturePath(backgroundPath, blurRadius);
          startPreviewAt(0);
        }
        break;
    }
  }

  public void reloadCurrentPreview() {
    startPreviewAt(selectedImageIndex);
  }

  @Override public void onBackPressed() {
    // Back is taken, in order, by a fragment in main_layout, then one in the edit area, then the
    // open panels in a fixed order. The exit dialog shows only when none of them is open.
    Fragment editor = getSupportFragmentManager().findFragmentById(R.id.main_layout);
    if (editor instanceof BaseFragment) {
      ((BaseFragment) editor).onBackPressed();
      return;
    }

    editor = getSupportFragmentManager().findFragmentById(R.id.layout_edit_preview);
    if (editor instanceof BaseFragment) {
      ((BaseFragment) editor).onBackPressed();
      return;
    }

    if (hideIfVisible(editImageLayout)) {
      if (imageAdapter != null) {
        imageAdapter.clearSelection();
      }
      return;
    } else if (stickerLayout.getVisibility() == View.VISIBLE) {
      closeStickerEditor();
      return;
    } else if (textLayout.getVisibility() == View.VISIBLE) {
      closeTextEditor();
      return;
    } else if (hideIfVisible(musicLayout)) {
      musicAdapter.clearSelection();
      return;
    } else if (frameLayout.getVisibility() == View.VISIBLE) {
      closeFramePanel();
      return;
    } else if (hideIfVisible(backgroundLayout)) {
      return;
    } else if (ratioLayout.getVisibility() == View.VISIBLE) {
      closeRatioPanel();
      return;
    }
    showExitDialog();
  }

  private boolean hideIfVisible(View view) {
    // Returns whether the view was visible and so has now been hidden.
    if (view.getVisibility() == View.VISIBLE) {
      view.setVisibility(View.GONE);
      return true;
    }
    return false;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        onBackPressed();
        break;
      case R.id.icon_watermark:
      case R.id.remove_watermark:
        openWatermarkRemoval();
        break;
      case R.id.btn_play_pause:
        togglePlayPause();
        break;
      case R.id.btn_sort:
        pausePlaybackIfPlaying();
        replaceFragment(R.id.main_layout, SlideshowFragment.newInstance(movPath!=null));
        restoreScreenState();
        Analytics.logEvent("on_clicked_re_order_img");
        break;
      case R.id.btn_add_image:
        addImageAt(selectedImageIndex);
        break;
      // Sets the index to the last clip, so addImageAt inserts after it and the new images go to
      // the end.
      case R.id.btn_add_image_last:
        selectedImageIndex = ClockSource.getInstance().count() - 1;
        addImageAt(selectedImageIndex);
        break;
      case R.id.btn_delete_image:
        deleteImage(selectedImageIndex);
        break;
      case R.id.btn_edit_image:
        openImageEditor(selectedImageIndex);
        break;
      case R.id.btn_back_edit:
        editImageLayout.setVisibility(View.GONE);
        if (imageAdapter != null) {
          imageAdapter.clearSelection();
        }
        break;
      case R.id.btn_setting:
        openSettings();
        break;
      case R.id.btn_ratio:
        // The current ratio is saved, so cancelling the panel can restore it.
        tempRatio = ratioType;
        ratioLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.ratio_16_9:
        // Button highlights change only when changeAspectRatio actually switched the ratio. It
        // refuses while preparing or when nothing would change.
        if (changeAspectRatio(0)) {
          ratio16x9Button.setBackgroundResource(R.drawable.bg_ratio_selected);
          ratio4x3Button.setBackgroundResource(R.drawable.bg_ratio);
          ratio1x1Button.setBackgroundResource(R.drawable.bg_ratio);
        }
        break;
      case R.id.ratio_4_3:
        if (changeAspectRatio(1)) {
          ratio16x9Button.setBackgroundResource(R.drawable.bg_ratio);
          ratio4x3Button.setBackgroundResource(R.drawable.bg_ratio_selected);
          ratio1x1Button.setBackgroundResource(R.drawable.bg_ratio);
        }
        break;
      case R.id.ratio_1_1:
        if (changeAspectRatio(2)) {
          ratio16x9Button.setBackgroundResource(R.drawable.bg_ratio);
          ratio4x3Button.setBackgroundResource(R.drawable.bg_ratio);
          ratio1x1Button.setBackgroundResource(R.drawable.bg_ratio_selected);
        }
        break;
      case R.id.btn_music:
        musicLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.btn_save:
        if (videoPreparing) {
          Toast.makeText(this, R.string.msg_video_preparing, Toast.LENGTH_SHORT).show();
          break;
        }
        pausePlaybackIfPlaying();
        // Export needs at least 200 MiB (209715200 bytes) of free internal storage. Then either
        // the premium screen or the resolution dialog opens, depending on needsPremiumExport.
        if (StorageUtils.getAvailableInternalBytes() < 200 * 1024 * 1024) {
          Toast.makeText(this, R.string.msg_not_enough_memory, Toast.LENGTH_SHORT).show();
        } else {
          if (needsPremiumExport()) {
            getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.main_layout, new PremiumFragment())
                .addToBackStack(null)
                .commit();
          } else {
            showResolutionDialog();
          }
        }
        break;
      case R.id.btn_add_music:
        pausePlaybackIfPlaying();
        replaceFragment(R.id.main_layout, MusicChooserFragment.newInstance());
        restoreScreenState();
        Analytics.logEvent("on_clicked_add_music");
        break;
      case R.id.btn_frame:
        // The frame in force is saved, so cancel can restore it.
        savedFrame = frameResId;
        frameLayout.setVisibility(View.VISIBLE);
        framesRecycler.setVisibility(View.VISIBLE);
        frameAnimRecycler.setVisibility(View.GONE);
        frameText.setText(R.string.frame);
        saveButton.setVisibility(View.GONE);
        Analytics.logEvent("on_clicked_frame");
        break;
      case R.id.btn_frame_anim:
        tempEffect = effectResId;
        frameLayout.setVisibility(View.VISIBLE);
        framesRecycler.setVisibility(View.GONE);
        frameAnimRecycler.setVisibility(View.VISIBLE);
        frameText.setText(R.string.effect);
        saveButton.setVisibility(View.GONE);
        Analytics.logEvent("on_clicked_vid_effect");
        break;
      case R.id.btn_apply_frame:
        // Apply keeps the choice already drawn by applyFrame or applyFrameAnimation and just
        // closes the panel.
        frameLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        break;
      case R.id.btn_cancel_frame:
        closeFramePanel();
        saveButton.setVisibility(View.VISIBLE);
        break;
      case R.id.btn_sticker:
        stickerLayout.setVisibility(View.VISIBLE);
        Analytics.logEvent("on_clicked_sticker");
        break;
      case R.id.btn_add_sticker:
        if (videoPreparing) {
          Toast.makeText(this, R.string.msg_video_preparing, Toast.LENGTH_SHORT).show();
        } else {
          pausePlaybackIfPlaying();
          stickerAdapter.clearSelection();
          stickerView.setShowBorder(false);
          getSupportFragmentManager().beginTransaction()
              .replace(R.id.layout_edit_preview, StickerPickFragment.newInstance(this))
              .addToBackStack(null)
              .commit();
        }
        Analytics.logEvent("on_clicked_add_sticker");
        break;
      case R.id.btn_text:
        textLayout.setVisibility(View.VISIBLE);
        Analytics.logEvent("on_clicked_text");
        break;
      case R.id.btn_add_text:
        // Unlike the other busy checks, this one returns, so the analytics event is not logged.
        if (videoPreparing) {
          Toast.makeText(this, R.string.msg_video_preparing, Toast.LENGTH_SHORT).show();
          return;
        }
        pausePlaybackIfPlaying();
        showTextInputDialog("");
        Analytics.logEvent("on_clicked_add_text");
        break;
      case R.id.btn_background:
        backgroundLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(backgroundPath)) {
          noBackgroundText.setVisibility(View.VISIBLE);
        } else {
          noBackgroundText.setVisibility(View.GONE);
        }
        break;
      case R.id.btn_add_background:
        pausePlaybackIfPlaying();
        // The picker's result is handled in onActivityResult under REQUEST_BACKGROUND.
        startActivityForResult(new Intent(this, SelectBackgroundActivity.class), REQUEST_BACKGROUND);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        restoreScreenState();
        Analytics.logEvent("on_clicked_add_background");
        break;
      case R.id.btn_edit_background:
        if (TextUtils.isEmpty(backgroundPath)) {
          return;
        }
        pausePlaybackIfPlaying();
        Intent intent = new Intent(this, SelectBackgroundActivity.class);
        // Editing passes the current image and blur, so the picker opens with them.
        intent.putExtra("background_image_path", backgroundPath);
        intent.putExtra("radius_blur", blurRadius);
        startActivityForResult(intent, REQUEST_BACKGROUND);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        restoreScreenState();
        break;
      case R.id.btn_remove_background:
        if (TextUtils.isEmpty(backgroundPath)) {
          return;
        }
        if (videoPreparing) {
          Toast.makeText(this, R.string.msg_video_preparing, Toast.LENGTH_SHORT).show();
          break;
        }
        // Removing the background also resets the blur to 25, hands the renderer a null texture
        // and restarts from clip 0.
        backgroundImage.setImageBitmap(null);
        backgroundPath = null;
        blurRadius = 25;
        noBackgroundText.setVisibility(View.VISIBLE);
        player.setTexturePath(backgroundPath, blurRadius);
        startPreviewAt(0);
        break;
      case R.id.btn_back_edit_bg:
        backgroundLayout.setVisibility(View.GONE);
        break;
    }
  }

  private Music findClipAtTime(long time) {
    // Returns null when there is no music.
    if (TrackBuilder.getInstance().size() <= 0) {
      return null;
    }
    int current = 0;
    // Walks the cumulative segment durations until time falls inside one. It returns that segment
    // and leaves its index in currentItemIndex. Example: durations 10000 and 20000 with time 15000
    // give index 1. Any time past the total gives the last segment.
    for (int i = 0; i < TrackBuilder.getInstance().size(); i++) {
      current += TrackBuilder.getInstance().get(i).duration;
      if (time < current) {
        currentItemIndex = i;
        return TrackBuilder.getInstance().get(currentItemIndex);
      }
      currentItemIndex = i;
    }
    return TrackBuilder.getInstance().get(currentItemIndex);
  }

  /**
   * Pauses the music, then points it at time. The track is reloaded only when it changes, when no
   * track is loaded, or when the target's id is negative. The offset within the track wraps by
   * its duration. Example: track start 30000, time 35000 gives seekTo(5000). The difference is
   * cast to int before the modulo.
   */
  private void seekToTime(long time) {
    playbackController.pause();
    Music target = findClipAtTime(time);
    if (target != null) {
      if (currentPlayItem == null
          || target.id < 0
          || target.id != currentPlayItem.id) {
        currentPlayItem = target;
        playbackController.stop();
        playbackController.setMusic(currentPlayItem);
      }
      long clipStart = TrackBuilder.getInstance().startOf(currentItemIndex);
      playbackController.seekTo((int) (time - clipStart) % currentPlayItem.duration);
    } else {
      // With no music, the player is stopped rather than paused.
      playbackController.stop();
    }
  }

  public void restoreScreenState() {
    // Only asks MediaUtils to show an interstitial ad.
    MediaUtils.showInterstitialAd(this);
  }

  private void scheduleSeek(int index) {
    // 200 ms delay before startPreviewAt.
    new Handler().postDelayed(() -> delayedApply(index), 200);
  }

  private void delayedApply(int index) {
    startPreviewAt(index);
  }

  private void applyPreviewRatio() {
    // The starting values are always replaced for types 0 to 2. Heights follow from width 720:
    // 16:9 gives 405, 4:3 gives 540, and 1:1 gives 720.
    float ratio = 16f / 9f;
    String ratioTag = "1:1";
    if (ratioType == 0) {
      ratioTag = "16:9";
    } else if (ratioType == 1) {
      ratio = 4f / 3f;
      ratioTag = "4:3";
    } else if (ratioType == 2) {
      ratio = 1f;
    }
    canvasHeight = (int) (canvasWidth / ratio);
    View preview = findViewById(R.id.preview);
    ConstraintLayout.LayoutParams params =
        (ConstraintLayout.LayoutParams) preview.getLayoutParams();
    // The view's own shape follows from the constraint dimension ratio, while the canvas fields
    // size the renderer.
    params.dimensionRatio = ratioTag;
    preview.setLayoutParams(params);
  }

  private boolean changeAspectRatio(int newType) {
    if (ratioType == newType) {
      return false;
    }
    if (videoPreparing) {
      Toast.makeText(this, R.string.msg_video_preparing, Toast.LENGTH_SHORT).show();
      return false;
    }
    // The draft is saved before the first ratio change.
    if (needsDraftSave) {
      saveDraft();
      needsDraftSave = false;
    }
    pausePlaybackIfPlaying();
    // The frame is redrawn at the new canvas size, the renderer is resized and rewound to clip 0,
    // and the music reloads from its first segment. The ready callback then re-enables the
    // controls.
    progressBar.setVisibility(View.VISIBLE);
    seekBar.setProgress(0);
    ratioType = newType;
    applyPreviewRatio();
    renderFrame();
    player.setSize(canvasWidth, canvasHeight);
    player.seekTo(0);
    loadFirstClip();
    return true;
  }

  private void applyFrame(List<?> frames, int position) {
    // Records whether the chosen frame is a VIP position, unless MyApplication.activateFlag() is
    // true.
    if (!MyApplication.activateFlag()) {
      featureFlags.put("frame", frames.contains(position));
    } else {
      featureFlags.put("frame", false);
    }
    frameResId = position;
    renderFrame();
  }

  private void renderFrame() {
    if (frameResId > 0) {
      // Builds a transparent canvas-sized bitmap and layers the frame pieces on it. The full image
      // goes first, then top, bottom, left and right. Bottom pieces sit against the lower edge and
      // right pieces against the right edge. Example: a 720x405 canvas with a 60 px tall bottom
      // piece draws it at y 345.
      final Bitmap frameBitmap =
          Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
      frameBitmap.eraseColor(Color.argb(0x00, 0x00, 0x00, 0x00));
      Canvas canvas = new Canvas(frameBitmap);
      // Position 0 means no frame. Other positions index ThemeItem.getAll().
      ThemeItem frame = ThemeItem.getAll().get(frameResId);
      if (frame.fullRes > 0) {
        final Bitmap decodeResource =
            BitmapLoader.decodeResourceProcessed(this, frame.fullRes, canvasWidth,
                canvasHeight);
        canvas.drawBitmap(decodeResource, 0, 0, null);
      }
      if (frame.topRes > 0) {
        final Bitmap decodeResource =
            BitmapLoader.decodeResourceFiltered(this, frame.topRes, canvasWidth);
        canvas.drawBitmap(decodeResource, 0, 0, null);
      }
      if (frame.bottomRes > 0) {
        final Bitmap decodeResource =
            BitmapLoader.decodeResourceFiltered(this, frame.bottomRes, canvasWidth);
        canvas.drawBitmap(decodeResource, 0, canvas.getHeight() - decodeResource.getHeight(), null);
      }
      if (frame.leftRes > 0) {
        final Bitmap decodeResource =
            BitmapLoader.decodeResourceTransformed(this, frame.leftRes, canvasHeight);
        canvas.drawBitmap(decodeResource, 0, 0, null);
      }
      if (frame.rightRes > 0) {
        final Bitmap decodeResource =
            BitmapLoader.decodeResourceTransformed(this, frame.rightRes, canvasHeight);
        canvas.drawBitmap(decodeResource, canvas.getWidth() - decodeResource.getWidth(), 0, null);
      }
      frameImage.setImageBitmap(frameBitmap);
    } else {
      // Position 0 clears the overlay image.
      frameImage.setImageBitmap(null);
    }
  }

  private void applyFrameAnimation(List<?> effects, int position) {
    effectResId = position;
    if (!MyApplication.activateFlag()) {
      featureFlags.put("effect", effects.contains(position));
    } else {
      featureFlags.put("effect", false);
    }
    // The effect goes to ThemeManager first, then the renderer reloads it. If playback has ended,
    // the preview rewinds so the effect can be seen.
    ThemeManager.getInstance().apply(this, effectResId);
    player.refreshEffect();
    if (player.isEnded()) {
      player.seekTo(0);
      loadFirstClip();
      updateStickerVisibility(0);
    }
  }

  /**
   * With removePrevious, the selected overlay slot gets the new view and range in place, so
   * index values stay valid.
   */
  public void addStickerFromFile(String path, long start, long end, boolean removePrevious) {
    try {
      Drawable d = assetDrawable(path);
      ImageSticker sticker = new ImageSticker(d,path);
      // replace swaps the image of the view's selected sticker, so getSelectedStickerPosition
      // below still gives its slot.
      stickerView.replace(sticker);
      if (removePrevious) {
        int currentIndex=stickerView.getSelectedStickerPosition();
        Keyframe2 overlay = Timeline.getInstance().get(currentIndex);
        overlay.sprite = sticker;
        overlay.startMs = start;
        overlay.endMs = end;

        for (int i = 0; i < stickerItems.size(); i ++) {
          if (stickerItems.get(i).index == currentIndex){
            stickerItems.get(i).text = sticker.getAssetPath();
            stickerAdapter.notifyItemChanged(i);
            break;
          }
        }
      }
      // Multi-select is enabled only when an existing overlay was updated.
      stickerView.setCanMultiSelect(removePrevious);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void setSurfaceVisible(boolean visible) {
    if (glView != null) {
      // INVISIBLE keeps the GL view's size, so hiding it does not change the layout.
      glView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override public void onScrollTo(int position) {
    // Called by the renderer as it moves between clips, so the thumbnail selection follows on the
    // main thread.
    runOnUiThread(() -> scrollImagesTo(position));
  }

  private void scrollImagesTo(int position) {
    if (imageAdapter != null) {
      imageAdapter.select(position);
    }
    if (imageLayoutManager != null) {
      imageLayoutManager.scrollToPositionWithOffset(position, scrollOffset);
    }
  }

  /**
   * The drawable of a bundled sticker; the asset stream is closed once it is read.
   */
  private Drawable assetDrawable(String assetPath) throws IOException {
    try (InputStream in = getResources().getAssets().open(assetPath)) {
      return Drawable.createFromResourceStream(getResources(), new TypedValue(), in, null);
    }
  }

  /**
   * Adds the sticker to the view only. Its Timeline entry and list item are created when the
   * range editor commits.
   */
  private void loadImageSticker(String assetPath) {
    try {
      Drawable d = assetDrawable(assetPath);
      ImageSticker bitmapStickerIcon = new ImageSticker(d,assetPath);

      stickerView.addSticker(bitmapStickerIcon);
      stickerView.setShowBorder(true);
      noStickerText.setVisibility(View.GONE);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void loadBackgroundImage() {
    if (TextUtils.isEmpty(backgroundPath)) {
      return;
    }
    // Decodes a small copy, about 300x300, for the panel thumbnail, then blurs it with the current
    // radius.
    final Bitmap bitmap = BitmapLoader.decodeFileNative(backgroundPath, 300, 300);
    if (backgroundImage != null && bitmap != null && !bitmap.isRecycled()) {
      backgroundImage.setImageBitmap(BitmapBlur.blur(this, bitmap, blurRadius, true));
    }
  }

  private void loadFirstClip() {
    // Rewinds the music to segment 0 and loads it without starting it. With no music, it shows the
    // empty label.
    if (TrackBuilder.getInstance().size() > 0) {
      currentItemIndex = 0;
      currentPlayItem = TrackBuilder.getInstance().get(currentItemIndex);
      playbackController.setMusic(currentPlayItem);
    } else {
      noMusicText.setVisibility(View.VISIBLE);
    }
  }

  private void showTextInputDialog(String oldText) {
    View dialogView = View.inflate(this, R.layout.dialog_text_input, null);
    EditText editText = dialogView.findViewById(R.id.edit_text_input);
    // An empty oldText means a new text. Otherwise the selected text sticker is being edited.
    editText.setText(oldText);
    editText.setSelection(oldText.length());
    AlertDialog textInputDialog = new AlertDialog.Builder(this).setTitle(
        R.string.input_text)
        .setView(dialogView)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, (d, which) -> onTextInputConfirmed(editText, oldText, d, which))
        .setNegativeButton(android.R.string.cancel, PreviewActivity::dismissDialog)
        .create();
    if (textInputDialog.getWindow() != null) {
      textInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    textInputDialog.show();
  }

  private static void dismissDialog(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }

  private void onTextInputConfirmed(EditText editText, String oldText, DialogInterface dialog,
      int which) {
    // Input is trimmed, so whitespace-only text is rejected. The dialog closes either way.
    String newText = editText.getText().toString().trim();
    if (TextUtils.isEmpty(newText)) {
      Toast.makeText(this, R.string.must_no_be_empty, Toast.LENGTH_SHORT).show();
    } else {
      if (oldText.isEmpty()) {
        addTextSticker(newText);

        long currentMs = player.getPosition();
        if (player.isEnded()) {
          currentMs = 0;
        }
        // -1 is Color.WHITE, the colour addTextSticker just set. The editor opens with a 5000 ms
        // range from the current time, or from 0 if playback has ended.
        showTextEditFragment(currentMs, currentMs + 5000, -1, 0, false);
      }else {
        // Edits change the selected sticker and its list row in place, so the Timeline slot and
        // the range stay the same.
        TextSticker textSticker = ((TextSticker) stickerView.getSelectedSticker());
        textSticker.setText(newText);
        textSticker.resizeText();
        stickerView.invalidate();

        textItems.get(textAdapter.getSelectedIndex()).text=newText;
        textAdapter.notifyItemChanged(textAdapter.getSelectedIndex());
      }
    }
    dialog.dismiss();
  }

  private void addTextSticker(String text) {
    TextSticker textSticker = new TextSticker(this);
    textSticker.setText(text);
    textSticker.setTextColor(Color.WHITE);
    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
    textSticker.resizeText();

    // Only added to the view. Its Timeline slot and row are created when TextEditFragment commits.
    stickerView.addSticker(textSticker);
    stickerView.setShowBorder(true);

    setStickerIcons(true);
    textAdapter.clearSelection();

  }

  private void onTextItemSelected(int index) {
    pausePlaybackIfPlaying();
    stickerView.setShowBorder(false);
    // Reads the selection from the adapter instead of the index argument, then selects that
    // Timeline slot's sprite in the view.
    int overlayIndex = textItems.get(textAdapter.getSelectedIndex()).index;
    stickerView.setSelectedSticker(Timeline.getInstance().get(overlayIndex).sprite);
    pendingStickerSelect=true;
    // Seeks to the overlay's start without auto-play. pendingStickerSelect shows its border when
    // the renderer is ready.
    seekTo(Timeline.getInstance().get(overlayIndex).startMs, false);
  }

  private void onStickerItemSelected(int index) {
    pausePlaybackIfPlaying();
    stickerView.setShowBorder(false);
    int overlayIndex = stickerItems.get(stickerAdapter.getSelectedIndex()).index;
    stickerView.setSelectedSticker(Timeline.getInstance().get(overlayIndex).sprite);

    pendingStickerSelect=true;
    seekTo(Timeline.getInstance().get(overlayIndex).startMs, false);
  }

  private void openOverlayEditor(int index) {
    Keyframe2 overlay = Timeline.getInstance().get(index);
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_edit_preview);
    // Type 0 overlays use ClipEditFragment and text overlays use TextEditFragment. An editor of
    // the other kind is closed first, and an open editor of the same kind just gets the new range.
    if (overlay.type == 0) {
      if (fragment instanceof TextEditFragment) {
        ((TextEditFragment) fragment).onBackPressed();
      }
      if (fragment instanceof ClipEditFragment) {
        ((ClipEditFragment) fragment).updateRange(overlay.startMs, overlay.endMs);
      } else {
        showClipEditor(overlay.startMs, overlay.endMs, true);
      }
    } else {
      if (fragment instanceof ClipEditFragment) {
        ((ClipEditFragment) fragment).onBackPressed();
      }
      if (fragment instanceof TextEditFragment) {
        ((TextEditFragment) fragment)
            .updateRange(overlay.startMs, overlay.endMs, ((TextSticker) overlay.sprite).getTextColor());
      } else {
        openStickerEditor(overlay, 0);
      }
    }
  }

  private void onEditStickerClicked(View v) {
    int overlayIndex;
    if (stickerAdapter.getSelectedIndex()>=0){
      // The adapter's selected id is the Timeline slot of the chosen sticker.
      overlayIndex=stickerAdapter.getSelectedId();
    } else {
      Toast.makeText(this, R.string.msg_no_select_sticker, Toast.LENGTH_SHORT).show();
      return;
    }
    Keyframe2 overlay = Timeline.getInstance().get(overlayIndex);
    showClipEditor(overlay.startMs, overlay.endMs, true);
  }

  private void onReplaceStickerClicked(View v) {
    if (stickerAdapter.getSelectedIndex()<0){
      Toast.makeText(this, R.string.msg_no_select_sticker, Toast.LENGTH_SHORT).show();
      return;
    }

    // The picker's choice goes to replaceStickerImage and not to onImageStickerPicked, so the
    // existing slot is reused.
    getSupportFragmentManager().beginTransaction()
            .replace(R.id.layout_edit_preview, StickerPickFragment.newInstance(this::replaceStickerImage))
            .addToBackStack(null)
            .commit();
  }

  public void replaceStickerImage(String path) {
    try {
      Drawable d = assetDrawable(path);

      ImageSticker bitmapStickerIcon = new ImageSticker(d,path);
      stickerView.replace(bitmapStickerIcon);

      int currentIndex=stickerView.getSelectedStickerPosition();
      // The overlay keeps its time range, and only its sprite and list label change.
      Keyframe2 overlay = Timeline.getInstance().get(currentIndex);
      overlay.sprite = bitmapStickerIcon;

      for (int i = 0; i < stickerItems.size(); i ++) {
        if (stickerItems.get(i).index == currentIndex){
          stickerItems.get(i).text = bitmapStickerIcon.getAssetPath();
          stickerAdapter.notifyItemChanged(i);
          break;
        }
      }
      stickerView.setCanMultiSelect(true);

    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void onRemoveStickerClicked(View v) {
    if (stickerAdapter.getSelectedIndex()<0){
      Toast.makeText(this, R.string.msg_no_select_sticker, Toast.LENGTH_SHORT).show();
      return;
    }
    // Removes the sticker selected in the view. The list cleanup happens in onStickerDeleted.
    stickerView.removeCurrentSticker();

  }

  private void onBackStickerClicked(View v) {
    closeStickerEditor();
  }

  private void onEditTextClicked(View v) {
    if (textAdapter.getSelectedIndex()<0){
      Toast.makeText(this, R.string.msg_no_select_text_sticker, Toast.LENGTH_SHORT).show();
      return;
    }

    pausePlaybackIfPlaying();
    TextSticker textSticker = ((TextSticker) stickerView.getSelectedSticker());
    showTextInputDialog(textSticker.getText());
  }

  private void onColorTextClicked(View v) {
    // Callers pass editor tabs: 0 for duration, 1 for colour, 2 for font.
    openItemEditor(1);
  }

  private void onFontTextClicked(View v) {
    openItemEditor(2);
  }

  private void onDurationTextClicked(View v) {
    openItemEditor( 0);
  }

  private void openItemEditor(int type) {
    // A visible spinner counts as preparing, unlike the videoPreparing checks used elsewhere.
    if (progressBar.getVisibility()==View.VISIBLE){
      Toast.makeText(PreviewActivity.this,R.string.video_preparing,Toast.LENGTH_SHORT).show();
      return;
    }
    if (textAdapter.getSelectedIndex()<0){
      Toast.makeText(this, R.string.msg_no_select_text_sticker, Toast.LENGTH_SHORT).show();
      return;
    }
    // The adapter's selected id is the Timeline slot of the chosen text.
    int overlayIndex=textAdapter.getSelectedId();

    Keyframe2 overlay = Timeline.getInstance().get(overlayIndex);
    openStickerEditor(overlay, type);
  }

  private void onRemoveTextClicked(View v) {
    if (textAdapter.getSelectedIndex()<0){
      Toast.makeText(this, R.string.msg_no_select_text_sticker, Toast.LENGTH_SHORT).show();
      return;
    }
    stickerView.removeCurrentSticker();
  }

  private void onBackTextClicked(View v) {
    closeTextEditor();
  }

  private void openStickerEditor(Keyframe2 sticker, int tab) {
    showTextEditFragment(sticker.startMs, sticker.endMs, ((TextSticker) sticker.sprite).getTextColor(), tab,
        true);
  }

  private void onGlViewClicked(View v) {
    stickerView.setShowBorder(false);
  }

  private void showTextEditFragment(long start, long end, int startColor, int startTab, boolean removePrevious) {
    // Range editors are not opened over the transition editor, and the sticker border is hidden
    // instead.
    if (getSupportFragmentManager()
        .findFragmentById(R.id.main_layout) instanceof PreviewTransitionFragment) {
      stickerView.setShowBorder(false);
      return;
    }
    pausePlaybackIfPlaying();
    setSaveButtonVisible(false);

    stickerView.setCanMultiSelect(false);
    TextSticker textSticker = (TextSticker) stickerView.getSelectedSticker();

    // The typeface and font index are captured before editing, and onEditFinished puts them back
    // along with startColor.
    Typeface oldType=textSticker.getTextPaint().getTypeface();
    int oldFontIndex=textSticker.getFontIndex();

    FragmentTransaction transaction =
        getSupportFragmentManager().beginTransaction();

    transaction.replace(R.id.layout_edit_preview,
        TextEditFragment.newInstance(ClockSource.getInstance().getDurationMs(),start, end, startColor, startTab,
            removePrevious, new TextEditFragment.Listener() {
              @Override public void onRangeChanged(long start, long end, boolean apply) {
                if (apply){
                  // Live range changes are written only when an existing overlay is being edited.
                  // A new sticker has no Timeline slot yet.
                  int i=stickerView.getSelectedStickerPosition();
                  Keyframe2 overlay=Timeline.getInstance().get(i);
                  overlay.startMs=start;
                  overlay.endMs=end;
                }
              }

              @Override
              public void onRangeCommitted(long start, long end, boolean apply) {
                Sticker sticker = stickerView.getSelectedSticker();
                // Hidden here. The seekTo below calls updateStickerVisibility, which shows it
                // again if its range covers the new time.
                sticker.setAlpha(0);
                if (apply) {
                  int i = stickerView.getSelectedStickerPosition();
                  Keyframe2 overlay = Timeline.getInstance().get(i);
                  overlay.sprite = sticker;
                  overlay.startMs = start;
                  overlay.endMs = end;

                  for (int j = 0; j < textItems.size(); j++) {
                    if (textItems.get(j).index == i) {
                      textItems.get(j).text = ((TextSticker) sticker).getText();
                      textAdapter.notifyItemChanged(j);
                    }
                  }
                } else {
                  stickerView.setCanMultiSelect(true);

                  textItems.add(
                      new app.core.Sticker(Timeline.getInstance().size(),
                          ((TextSticker) sticker).getText()));
                  textAdapter.notifyDataSetChanged();
                  Timeline.getInstance().add(
                      new Keyframe2(sticker, start, end, 1));
                }

                noTextView.setVisibility(View.GONE);
                stickerView.setShowBorder(false);
                stickerView.invalidate();

                seekTo(start, true);
                setSaveButtonVisible(true);

              }

              @Override
              public void onFontChanged(Typeface type, int selectedIndex) {
                textSticker.setTypeface(type);
                textSticker.setFontIndex(selectedIndex);
                textSticker.resizeText();
                stickerView.invalidate();
              }

              @Override
              public void onColorChanged(int selectedIndex) {
                textSticker.setTextColor(selectedIndex);
                textSticker.resizeText();
                stickerView.invalidate();
              }

              @Override
              public void onEditFinished(boolean remove) {
                setSaveButtonVisible(true);

                // Restores the font and colour captured when the editor opened, then removes the
                // sticker or just hides the border.
                textSticker.setTypeface(oldType);
                textSticker.setFontIndex(oldFontIndex);
                textSticker.setTextColor(startColor);
                textSticker.resizeText();
                stickerView.invalidate();

                stickerView.setCanMultiSelect(true);
                if (remove) {
                  stickerView.removeCurrentSticker();
                } else {
                  stickerView.setShowBorder(false);
                }
              }
            }));
    transaction.addToBackStack(null);
    transaction.commit();

    // The duration bar stays hidden while a range editor is open, and showDurationLayer brings it
    // back.
    durationLayout.setVisibility(View.INVISIBLE);
  }

  /**
   * Same flow as the text editor. The sticker's class decides the overlay type, 1 for TextSticker and
   * 0 otherwise, and only type 0 gets a stickerItems entry.
   */
  private void showClipEditor(long start, long end, boolean exist) {
    if (getSupportFragmentManager()
        .findFragmentById(R.id.main_layout) instanceof PreviewTransitionFragment) {
      stickerView.setShowBorder(false);
      return;
    }
    pausePlaybackIfPlaying();
    setSaveButtonVisible(false);

    stickerView.setCanMultiSelect(false);
    FragmentTransaction transaction =
        getSupportFragmentManager().beginTransaction();

    transaction.replace(R.id.layout_edit_preview,
            ClipEditFragment.newInstance(ClockSource.getInstance().getDurationMs(), start, end, exist, new ClipEditFragment.Listener() {
              @Override public void onRangeChanged(long start, long end, boolean apply) {
                if (apply){
                  int i=stickerView.getSelectedStickerPosition();
                  Keyframe2 overlay=Timeline.getInstance().get(i);
                  overlay.startMs=start;
                  overlay.endMs=end;
                }
              }

              @Override
              public void onRangeCommitted(long start, long end, boolean apply) {
                Sticker sticker = stickerView.getSelectedSticker();
                sticker.setAlpha(0);

                int type;
                if (sticker instanceof TextSticker){
                  type=1;
                } else {
                  type=0;
                }

                // For an existing overlay, the range and sprite are updated in place. Image
                // stickers also refresh their list label.
                if (apply) {
                  int i = stickerView.getSelectedStickerPosition();
                  Keyframe2 overlay = Timeline.getInstance().get(i);
                  overlay.sprite = sticker;
                  overlay.startMs = start;
                  overlay.endMs = end;
                  if (type==0){
                    for (int j = 0; j < stickerItems.size(); j++) {
                      if (stickerItems.get(j).index == i) {
                        stickerItems.get(j).text = ((ImageSticker) sticker).getAssetPath();
                        stickerAdapter.notifyItemChanged(j);
                      }
                    }
                  }
                } else {
                  if (type==0) {
                    stickerItems.add(new app.core.Sticker(
                        Timeline.getInstance().size(),
                        ((ImageSticker) sticker).getAssetPath()));
                    stickerAdapter.notifyDataSetChanged();
                  }
                  // A new sticker always gets a Timeline entry, even though only image stickers
                  // get a stickerItems row.
                  Timeline.getInstance().add(
                      new Keyframe2(sticker, start, end, type));
                  stickerView.setCanMultiSelect(true);
                }
                stickerView.setShowBorder(false);
                stickerView.invalidate();
                seekTo(start, true);
                setSaveButtonVisible(true);
              }

              @Override
              public void onEditFinished(boolean remove) {
                setSaveButtonVisible(true);
                stickerView.setCanMultiSelect(true);

                if (remove) {
                  stickerView.removeCurrentSticker();
                } else {
                  stickerView.setShowBorder(false);
                }
              }
            }));
    transaction.addToBackStack(null);
    transaction.commit();

    durationLayout.setVisibility(View.INVISIBLE);
  }

  private void setSaveButtonVisible(boolean visible) {
    // GONE, so the editors take the save button's space.
    if (visible) {
      saveButton.setVisibility(View.VISIBLE);
    } else {
      saveButton.setVisibility(View.GONE);
    }
  }

  /**
   * Fonts in the order that a text sticker's font index refers to.
   */
  public List<FontAdapter.Font> getFontList() {
    return fontList;
  }

  /**
   * Covers the preview with the waiting layer while busy.
   */
  public void setBusy(boolean busy) {
    // Shows or hides the waiting layer.
    waitingLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
  }

  public void showDurationLayer(){
    durationLayout.setVisibility(View.VISIBLE);
  }

  private void openWatermarkRemoval() {
    // Opens PremiumFragment in main_layout, the same screen used for frame, effect and
    // high-resolution unlocks.
    replaceFragment(R.id.main_layout, new PremiumFragment());
  }

  private void openSettings() {
    pausePlaybackIfPlaying();
    // The settings dialog can open the premium screen through openPremiumScreen.
    EncodingSettingsDialog.newInstance(this::openPremiumScreen).show(getSupportFragmentManager(), "dialogSetting");
  }

  private void openPremiumScreen() {
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        .replace(R.id.main_layout, new PremiumFragment())
        .addToBackStack(null)
        .commit();
  }

  private void onApplyRatio(View v) {
    // Apply keeps the ratio that changeAspectRatio already switched to.
    ratioLayout.setVisibility(View.GONE);
  }

  private void onCancelRatioClicked(View v) {
    closeRatioPanel();
  }

  private void closeRatioPanel() {
    // Returns to the ratio saved when the panel opened. Highlights are reset from ratioType only
    // if that switch happened.
    if (changeAspectRatio(tempRatio)) {
      ratio16x9Button.setBackgroundResource(ratioType == 0 ? R.drawable.bg_ratio_selected : R.drawable.bg_ratio);
      ratio4x3Button.setBackgroundResource(ratioType == 1 ? R.drawable.bg_ratio_selected : R.drawable.bg_ratio);
      ratio1x1Button.setBackgroundResource(ratioType == 2 ? R.drawable.bg_ratio_selected : R.drawable.bg_ratio);
    }
    ratioLayout.setVisibility(View.GONE);
  }

  private void onRemoveMusicClicked(View v) {
    if (musicAdapter.getSelectedIndex()>=0){
      removeMusicTrack();
    } else {
      Toast.makeText(this, R.string.msg_no_select_music, Toast.LENGTH_SHORT).show();
    }
  }

  private void onCloseMusicClicked(View v) {
    musicAdapter.clearSelection();
    musicLayout.setVisibility(View.GONE);
  }

  public void removeMusicTrack() {
    // The segment selected in the music panel is removed from TrackBuilder and from the list.
    int selectedIndex = musicAdapter.getSelectedIndex();
    if (selectedIndex < 0) {
      return;
    }
    TrackBuilder.getInstance().removeAt(selectedIndex);
    musicAdapter.clearSelection();
    musicAdapter.notifyItemRemoved(selectedIndex);
    pausePlaybackIfPlaying();
    // With no music left, playback stops and the empty label shows. Otherwise the music seeks to
    // the seek bar's current time.
    if (TrackBuilder.getInstance().size() == 0) {
      currentPlayItem = null;
      playbackController.stop();
      noMusicText.setVisibility(View.VISIBLE);
    } else {
      long currentMs = seekBar.getProgress() * totalDuration / 100;
      seekToTime(currentMs);
    }
  }

  private void onResolutionChosen(int locked, List<ResolutionOption> options, DialogInterface dialog,
      int which) {
    // If ExportRules rejects this mode, ratio and height, the matching option's label is shown in
    // a toast and nothing is exported or saved.
    if (!ExportRules.isAllowed(locked, ratioType, exportResolution)) {
      String label = "";
      for (ResolutionOption option : options) {
        if (option.height == exportResolution) {
          label = option.label;
          break;
        }
      }
      Toast.makeText(this, getString(R.string.msg_cannot_export_video) + " " + label, Toast.LENGTH_SHORT).show();
      return;
    } else {
      // Once MyApplication.activateFlag() is true, any allowed height exports. Without it, 1080,
      // 1440 and 2160 open the premium screen instead.
      if (MyApplication.activateFlag()) {
        exportVideo(exportResolution);
      } else if(exportResolution == 1080
          || exportResolution == 1440
          || exportResolution == 2160) {
        openWatermarkRemoval();
      } else {
        exportVideo(exportResolution);
      }
    }
    // The choice is saved as a preference even when the premium screen opened instead of an
    // export.
    AppPrefs.saveResolution(this, exportResolution);
  }

  private void showResolutionDialog() {
    int[] resolutionHeights =
        getResources().getIntArray(R.array.video_resolution_values);
    List<ResolutionOption> items = new ArrayList<>();
    String[] labels = getResources().getStringArray(R.array.video_resolutions);
    // Mode 1 lists only the first FRAME_LIMIT options. Other modes list all of them, or only two
    // in video-frame mode.
    int locked = AppPrefs.getVersionMode(this);

    if (locked == 1) {
      for (int i = 0; i < FRAME_LIMIT; i++) {
        ResolutionOption option = new ResolutionOption(labels[i], resolutionHeights[i],
            resolutionHeights[i] == 720);
        // Heights of 1080 and above are marked locked unless MyApplication.activateFlag() is true.
        if (!MyApplication.activateFlag() && resolutionHeights[i] >= 1080) {
          option.locked = true;
        }
        items.add(option);
      }
    } else {
      int count = resolutionHeights.length;
      if (isVideoFrame){
        count=2;
      }
      for (int i = 0; i < count; i++) {
        ResolutionOption option = new ResolutionOption(labels[i], resolutionHeights[i],
            resolutionHeights[i] == 720);
        if (!MyApplication.activateFlag() && resolutionHeights[i] >= 1080) {
          option.locked = true;
        }
        items.add(option);
      }
    }
    exportResolution = 720;
    new ResolutionDialog.Builder(this).setTitle(R.string.video_resolution)
        .setItems(items,
            which -> onResolutionSelected(items, locked, which))
        .setPositiveButton(getString(R.string.save),
            (d, which) -> onResolutionChosen(locked, items, d, which))
        .create()
        .show();
  }

  private void onResolutionSelected(List<ResolutionOption> options, int locked, int which) {
    // Picking a locked option opens the premium screen if ExportRules allows that height here.
    // Otherwise it shows a toast. exportResolution keeps the pick either way.
    exportResolution = options.get(which).height;
    if (options.get(which).locked) {
      if (ExportRules.isAllowed(locked, ratioType, exportResolution)) {
        openWatermarkRemoval();
      } else {
        Toast.makeText(this, getString(R.string.msg_cannot_export_video) + " " + options.get(which).label, Toast.LENGTH_SHORT).show();
      }
    }
  }

  private boolean needsPremiumExport() {
    // Asks for premium before export when the current frame or effect is marked as a VIP choice.
    return !MyApplication.activateFlag() && (isFeatureUnlocked("frame") || isFeatureUnlocked("effect"));
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only the time label follows the drag. The seek happens in onStopTrackingTouch.
    long currentMs = seekBar.getProgress() * totalDuration / 100;
    durationText.setText(MediaUtils.formatDuration(currentMs));
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
  }

  private void onGoBackDialog(DialogInterface dialog, int which) {
    finish();
  }

  private void onErrorGoBack(DialogInterface dialog, int which) {
    finish();
  }

  @Override protected void onResume() {
    // Set both here and in onStart. Only onStop clears it.
    resumed = true;
    super.onResume();
  }

  @Override protected void onStart() {
    super.onStart();
    resumed = true;
  }

  @Override protected void onStop() {
    // After an early failure the renderer was never built, so pausing and saving are skipped.
    if (loadFailed) {
      super.onStop();
      return;
    }
    resumed = false;
    // Playback pauses, and the draft is saved unless it was deleted, discarded or already saved
    // for export.
    pausePlaybackIfPlaying();
    if (shouldSaveDraft && !savingVideo) {
      saveDraft();
    }
    super.onStop();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    // releasePlayer does nothing once exportVideo or exitWithResult has released the renderer.
    releasePlayer();
    super.onDestroy();
  }

  private void exitWithResult(boolean deleted) {
    restoreScreenState();
    // Clears the shared state and the static selection state before closing.
    MediaUtils.resetAppState();
    selectStickerItem = false;
    selectedPositions.clear();
    releasePlayer();
    if (movPath != null) {
      Analytics.logEvent("template_ss_preview_exit");
    } else {
      Analytics.logEvent(isVideoFrame ? "video_frame_preview_exit" : "slideshow_preview_exit");
    }
    if (deleted) {
      // A deleted draft sets result code 1111 for the caller.
      setResult(1111);
    }
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  private void showExitDialog() {
    pausePlaybackIfPlaying();
    // The activity is the listener, so a dialog restored after a recreation finds it again.
    ExitDialog.newInstance(this).show(getSupportFragmentManager(), "dialogExit");
  }

  @Override public void onDeleteAndExit() {
    // The flag is cleared before deleting, so onStop cannot write the draft back after the delete.
    shouldSaveDraft = false;
    SlideshowDatabase.getInstance(PreviewActivity.this).deleteDraft(getApplicationContext(), draftId);
    MediaUtils.deleteTempFiles(getApplicationContext());
    exitWithResult(true);
  }

  @Override public void onSaveAndExit() {
    saveDraft();
    // Marked after saving, so onStop does not save a second time.
    savingVideo = true;
    exitWithResult(false);
  }

  @Override public void onExitWithoutSave() {
    shouldSaveDraft = false;
    SlideshowDatabase.getInstance(PreviewActivity.this).deleteDraft(getApplicationContext(), draftId);
    MediaUtils.deleteTempFiles(getApplicationContext());
    exitWithResult(false);
  }

  public void openImageEditor(int index) {
    selectedImageIndex = index;
    pausePlaybackIfPlaying();
    // The edited image comes back through onActivityResult under REQUEST_EDIT_IMAGE.
    MVEditImageActivity.start(this, ClockSource.getInstance().get(index).path, MediaUtils.getTempDirectory(this), REQUEST_EDIT_IMAGE);
    restoreScreenState();
  }

  public void deleteImage(int position) {
    if (videoPreparing) {
      Toast.makeText(this, R.string.msg_video_preparing, Toast.LENGTH_SHORT).show();
      return;
    }
    if (position < 0 || position >= ClockSource.getInstance().count()) {
      return;
    }
    // At least two clips must remain, so deleting needs three or more.
    if (ClockSource.getInstance().count() <= 2) {
      Toast.makeText(this, R.string.msg_not_enough_image, Toast.LENGTH_SHORT).show();
      return;
    }
    if (imageAdapter != null) {
      // The previous thumbnail is selected before the removal. For position 0 this passes -1.
      imageAdapter.select(position - 1);
    }
    ClockSource.getInstance().removeAt(position);
    if (imageAdapter != null) {
      imageAdapter.notifyItemRemoved(position);
    }
    if (position == ClockSource.getInstance().count()) {
      if (imageAdapter != null) {
        imageAdapter.notifyItemChanged(position - 1);
      }
    }

    long newDuration = ClockSource.getInstance().getDurationMs();
    int i;
    // Overlays that now end after the shorter video are removed, using the same stepping as in
    // onChanged.
    for (i=0; i<Timeline.getInstance().size();i++){
      Keyframe2 overlay=Timeline.getInstance().get(i);
      if (overlay.endMs>newDuration){
        stickerView.remove(overlay.sprite);
        i--;
      }
    }

    // Playback restarts at clip 0 if the last clip was deleted, otherwise at the clip before it.
    // Example: with 5 clips, deleting index 4 gives 0, and deleting index 2 gives 1.
    if (position >= ClockSource.getInstance().count()) {
      position = 0;
    } else if (position > 0) {
      position--;
    }
    startPreviewAt(position);
    editImageLayout.setVisibility(View.GONE);
    if (imageAdapter != null) {
      imageAdapter.clearSelection();
    }
  }

  public void addImageAt(int position) {
    pausePlaybackIfPlaying();
    selectedImageIndex = position;
    // The picker inserts after position, and the result returns through onImagesPicked.
    replaceFragment(R.id.main_layout, SelectImagesFragment.newInstance(0, position + 1, isVideoFrame));
    restoreScreenState();
  }

  public void showUnlockAd() {
    Analytics.logEvent("watch_video_ad_unlock_feature");
    // A loading dialog covers the screen until the ad shows or fails, and only one is added at a
    // time.
    if (unlockDialog == null || !unlockDialog.isAdded()) {
      unlockDialog = new LoadingAdsDialog();
      unlockDialog.show(getSupportFragmentManager(), LoadingAdsDialog.class.getSimpleName());
    }
    // Cleared so that only a reward granted by this ad counts on dismissal.
    adCallback = null;
    com.alroren.core.RewardAds.show(PreviewActivity.this, new FullScreenContentCallback() {
      @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        dismissAdDialog();
        if (MediaUtils.isOnline(PreviewActivity.this)) {
          Toast.makeText(PreviewActivity.this, R.string.msg_load_reward_ad_fail, Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(PreviewActivity.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
      }

      @Override public void onAdShowedFullScreenContent() {
        dismissAdDialog();
      }

      @Override public void onAdDismissedFullScreenContent() {
        // A granted reward removes the watermark. When rewardTarget is 3, it also unlocks the
        // feature in the open transition editor and closes it. The time of the reward is saved in
        // AppPrefs.
        if (adCallback != null && adCallback.isRewarded()) {
          Analytics.logEvent("watch_video_ad_unlock_feature_success");
          watermarkRemoved = true;
          watermarkIcon.setVisibility(View.GONE);
          findViewById(R.id.remove_watermark).setVisibility(View.GONE);

          if (rewardTarget == 3) {
            Fragment editor = getSupportFragmentManager().findFragmentById(R.id.main_layout);
            if (editor instanceof PreviewTransitionFragment) {
              PreviewTransitionFragment fragment = (PreviewTransitionFragment) editor;
              fragment.unlockFeature();
              fragment.closeEditor();
            }
          }
          AppPrefs.saveAdTime(PreviewActivity.this, System.currentTimeMillis());
        }
      }
    }, reward -> {
      // Stores the reward callback that onAdDismissedFullScreenContent checks.
      adCallback = reward;
      return null;
    });
  }

  private void dismissAdDialog() {
    if (unlockDialog != null && unlockDialog.isAdded()) {
      unlockDialog.dismissAllowingStateLoss();
    }
  }

  private void exportVideo(int quality) {
    pausePlaybackIfPlaying();
    if (movPath != null) {
      Analytics.logEvent("template_ss_preview_save_clicked");
    } else {
      Analytics.logEvent(isVideoFrame ? "video_frame_preview_save_clicked" : "slideshow_preview_save_clicked");
    }
    Bundle resolutionBundle = new Bundle();
    resolutionBundle.putString("resolution", quality + "p");
    Analytics.logEvent("slideshow_save_resolution", resolutionBundle);
    Bundle ratioBundle = new Bundle();
    // The ratio is logged only for non-video-frame projects.
    if (!isVideoFrame) {
      switch (ratioType) {
        case 0:
          ratioBundle.putString("ratio", "16_9");
          break;
        case 1:
          ratioBundle.putString("ratio", "4_3");
          break;
        case 2:
          ratioBundle.putString("ratio", "1_1");
          break;
      }
      Analytics.logEvent("slideshow_save_ratio", ratioBundle);
    }

    // The draft is saved before SaveActivity starts, because it loads the project by draft_id. The
    // renderer is released so export does not share it.
    saveDraft();
    savingVideo = true;
    releasePlayer();
    // The preview's on-screen width goes with the settings, so export can scale overlays placed at
    // preview size.
    int previewWidth = findViewById(R.id.preview).getWidth();
    Intent intent = new Intent(this, SaveActivity.class);
    intent.putExtra("draft_id", draftId);
    intent.putExtra("video_ratio", ratioType);
    intent.putExtra("video_resolution", quality);
    intent.putExtra("frame_res_id", frameResId);
    intent.putExtra("background_image_path", backgroundPath);
    intent.putExtra("radius_blur", blurRadius);
    intent.putExtra("has_watermark", !watermarkRemoved);
    intent.putExtra("preview_video_width", previewWidth);
    intent.putExtra("video_blend_path", blendPath);
    intent.putExtra("mov_path", movPath);
    intent.putExtra("mov_repeat", movRepeat);
    intent.putExtra("transition_time_percent", transitionPercent);
    startActivity(intent);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    waitingLayout.setVisibility(View.GONE);
    restoreScreenState();
    // The preview closes once the export screen has started.
    finish();
  }

  private void saveDraft() {
    // Nothing is saved without clips.
    if (ClockSource.getInstance().getFrames().isEmpty()) {
      return;
    }
    // The first clip's image is the draft thumbnail.
    String thumbPath = ClockSource.getInstance().get(0).path;

    if (totalDuration == 0) {
      totalDuration = ClockSource.getInstance().getDurationMs();
    }

    final Draft draft = new Draft(draftId, ratioType, totalDuration, frameResId,
        backgroundPath, blurRadius, thumbPath, System.currentTimeMillis(), false,
        blendPath,effectResId,movPath);
    // An existing draft is updated, and its clips, music and stickers are deleted so the rows
    // below replace them. A new draft is inserted first so the rows can use its id.
    if (draftId > 0) {
      SlideshowDatabase.getInstance(this).updateDraft(draft);
      SlideshowDatabase.getInstance(this).deleteEffects(draftId);
      SlideshowDatabase.getInstance(this).deleteMusics(draftId);
      SlideshowDatabase.getInstance(this).deleteStickers(draftId);
    } else {
      draftId = (int) SlideshowDatabase.getInstance(this).insertDraft(draft);
    }

    // One row is written for each clip, with its transition, path, duration and shader index.
    for (FrameEntry clip : ClockSource.getInstance().getFrames()) {
      final Effect2 record =
          new Effect2(0, draftId, clip.getTransitionId(), clip.path, clip.durationSec, clip.shaderIndex);
      SlideshowDatabase.getInstance(this).insertEffect(record);
    }

    for (Music music : TrackBuilder.getInstance().getSegments()) {
      // This sets draftId on the shared TrackBuilder items themselves.
      music.draftId = draftId;
      SlideshowDatabase.getInstance(this).insertMusic(music);
    }

    // Stickers are saved in Timeline order, so replaying them in initStickerViews gives the same
    // slots. Image stickers store the asset path and text stickers store the text.
    for (Keyframe2 overlay : Timeline.getInstance().getKeyframes()) {
      String sticker;
      if (overlay.type == 0) {
        sticker = ((ImageSticker) overlay.sprite).getAssetPath();
      } else {
        sticker = ((TextSticker) overlay.sprite).getText();
      }

      app.core.Sticker item =
          new app.core.Sticker(draftId, sticker, app.core.Sticker.matrixText(overlay.sprite.getMatrix()), overlay.startMs, overlay.endMs,
              overlay.type);

      // Text stickers also save colour and font index. The font index is only valid while fontList
      // keeps the same order.
      if (overlay.type==1){
        item.textColor=((TextSticker) overlay.sprite).getTextColor();
        item.textFont=((TextSticker) overlay.sprite).getFontIndex();
      }
      SlideshowDatabase.getInstance(this).insertSticker(item);
    }
  }

  private void onPremiumChanged(Boolean value) {
    updateWatermarkState();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    long progress = seekBar.getProgress() * totalDuration / 100;
    // A release at the very end is ignored. Example: progress 100 gives exactly totalDuration, so
    // the call returns.
    if (progress >= totalDuration) {
      return;
    }
    durationText.setText(MediaUtils.formatDuration(progress));
    pausePlaybackIfPlaying();
    seekTo(progress, true);
    // Seeking clears list selections and the border, then resumes playback when the renderer is
    // ready.
    stickerAdapter.clearSelection();
    textAdapter.clearSelection();
    stickerView.setShowBorder(false);
    stickerView.setCanMultiSelect(true);

  }

  private void seekTo(long time, boolean autoPlay) {
    // Stored for updatePlaybackUi, which reads it when the renderer reports ready. The renderer
    // seek itself is posted 100 ms later.
    this.autoPlay = autoPlay;
    new Handler().postDelayed(() -> seekPlayer(time), 100);
    // At exactly the end, the music is placed at the start of the second-to-last clip instead of
    // at time.
    if (time == totalDuration){
      seekToTime(ClockSource.getInstance().getSegmentStartMs(ClockSource.getInstance().count()-2));
    } else {
      seekToTime(time);
    }
  }

  private void pausePlaybackIfPlaying() {
    if (isPlaying) {
      // With no renderer, isPlaying stays true and nothing is paused.
      if (player == null) {
        return;
      }
      player.stopPlayback();
      playbackController.pause();
      playPauseButton.setImageResource(R.drawable.ic_play);
      isPlaying = false;
    }
  }

  private void togglePlayPause() {
    if (isPlaying) {
      pausePlaybackIfPlaying();
    } else {
      // After the end, the renderer rewinds to clip 0 and the music reloads from its first
      // segment. Otherwise both resume from where they are.
      if (player.isEnded()) {
        player.seekTo(0);
        loadFirstClip();
        updateStickerVisibility(0);
      } else {
        player.play();
        playbackController.start();
      }
      stickerAdapter.clearSelection();
      textAdapter.clearSelection();
      stickerView.setShowBorder(false);
      stickerView.setCanMultiSelect(true);
      playPauseButton.setImageResource(R.drawable.ic_pause);
      isPlaying = true;

      stickerView.setShowBorder(false);
      stickerView.setCanMultiSelect(true);
    }
  }

  /**
   * Shows each overlay only while start <= currentMs < end. Example: a range of 2000–7000 is shown
   * at 2000 and hidden at 7000. stickerView position i is assumed to be Timeline slot i. A
   * sticker's value changes only when it differs from 0xFF or 0x00, so the view is redrawn only
   * when some sticker changed.
   */
  private void updateStickerVisibility(long currentMs) {
    // stickerView.getSticker(i) is assumed to match Timeline slot i.
    List<Keyframe2> overlays = Timeline.getInstance().getKeyframes();
    boolean invalidate = false;
    for (int i = 0; i < overlays.size(); i++) {
      Keyframe2 overlay = overlays.get(i);
      Sticker sticker = stickerView.getSticker(i);
      if (overlay.startMs <= currentMs && overlay.endMs > currentMs) {
        if (sticker.getAlpha() == 0xFF) {
          continue;
        }
        sticker.setAlpha(0xFF);
        invalidate = true;
      } else {
        if (sticker.getAlpha() == 0x00) {
          continue;
        }
        sticker.setAlpha(0x00);
        invalidate = true;
      }
    }
    if (invalidate) {
      stickerView.setShowBorder(false);
      stickerView.invalidate();
    }
  }

  private void replaceFragment(int layoutId, Fragment fragment) {
    // Every screen opened this way goes on the back stack, so onBackPressed finds it in
    // main_layout.
    getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        .replace(layoutId, fragment)
        .addToBackStack(null)
        .commit();
  }

  private void closeStickerEditor() {
    // Closing the panel clears the selection and border and enables multi-select again.
    stickerAdapter.clearSelection();
    stickerView.setShowBorder(false);
    stickerView.setCanMultiSelect(true);
    stickerLayout.setVisibility(View.GONE);
  }

  private void closeTextEditor() {
    textAdapter.clearSelection();
    stickerView.setShowBorder(false);
    stickerView.setCanMultiSelect(true);
    textLayout.setVisibility(View.GONE);
  }

  private void closeFramePanel() {
    // Whichever list is showing is reverted: the frame to savedFrame, or the effect to tempEffect,
    // which the renderer reloads.
    if (framesRecycler.getVisibility() == View.VISIBLE) {
      frameResId = savedFrame;
      frameAdapter.setSelectedPosition(frameResId);
      renderFrame();
    } else {
      effectResId = tempEffect;
      effectAdapter.select(effectResId);
      ThemeManager.getInstance().apply(this, effectResId);
      player.refreshEffect();
    }
    frameLayout.setVisibility(View.GONE);
    saveButton.setVisibility(View.VISIBLE);
  }

  private void seekPlayer(long time) {
    if (player != null) {
      // Skipped once the renderer has been released.
      player.seekToPosition(time);
    }
  }

  private void releasePlayer() {
    // Runs at most once, because player is set to null. In template mode the container is stopped,
    // its decode thread is joined and only then is the container destroyed.
    if (player != null) {
      if (playbackController != null) {
        playbackController.stop();
      }
      player.release();
      player = null;
      if (!TextUtils.isEmpty(movPath)){
        try {
          XRender.stopMOVContainer();
          renderThread.join();
          XRender.destroyMOVContainer();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
