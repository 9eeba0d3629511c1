/*
 * Holds typed references to the views of the activity_video_editor layout, so callers reach them
 * as fields instead of repeating id lookups. Callers get an instance through inflate, which
 * inflates the layout and hands its root to bind, or by calling bind directly on a root that is
 * already inflated. bind looks up each required id below the root and stops at the first absent
 * one, throwing with that id's resource name. Only when all are present does it pass them, in a
 * fixed order, to the private constructor. Every field is final, so a built instance never changes
 * which views it points to.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.media.bstech.slideshow.editor.VideoSurfaceView;
import com.media.bstech.slideshow.view.ColorSeekBar;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Implements ViewBinding so generic code can reach the inflated hierarchy through getRoot. All
 * other access goes through the public final fields, each non-null because bind checks every
 * lookup before building.
 */
public final class VideoEditorBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind stores the very same object in
   * mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view: bind finds the view with id ad_view and keeps only the
   * result of AdViewBinding.bind on it.
   */
  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final ImageView btnAddMusic;

  @NonNull
  public final ImageView btnAddSticker;

  @NonNull
  public final ImageView btnAddText;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBackEditMusic;

  @NonNull
  public final ImageView btnBackSticker;

  @NonNull
  public final ImageView btnBackText;

  @NonNull
  public final ImageView btnColorText;

  @NonNull
  public final ImageView btnDeleteMusic;

  @NonNull
  public final ImageView btnDurationText;

  @NonNull
  public final ImageView btnEditSticker;

  @NonNull
  public final ImageView btnEditText;

  @NonNull
  public final ImageView btnEffect;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final ImageView btnFontText;

  @NonNull
  public final ImageView btnFrame;

  @NonNull
  public final ImageView btnMusic;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnRatio;

  /**
   * The four ratio fields come from ids btn_ratio_1_1, btn_ratio_16_9, btn_ratio_4_3 and
   * btn_ratio_9_16 with the underscores dropped, so btnRatio169 comes from btn_ratio_16_9.
   */
  @NonNull
  public final ImageView btnRatio11;

  @NonNull
  public final ImageView btnRatio169;

  @NonNull
  public final ImageView btnRatio43;

  @NonNull
  public final ImageView btnRatio916;

  @NonNull
  public final ImageView btnRemoveSticker;

  @NonNull
  public final ImageView btnRemoveText;

  @NonNull
  public final ImageView btnReplaceSticker;

  /**
   * Typed as TextView, unlike every other btn field, which is an ImageView; code that handles the
   * btn fields together as images must treat this one apart.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView btnSticker;

  @NonNull
  public final ImageView btnText;

  /**
   * The lookup in bind is typed to ColorSeekBar, so a view of an unrelated class under
   * color_seek_bar fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final ColorSeekBar colorSeekBar;

  @NonNull
  public final ImageView iconWatermark;

  @NonNull
  public final LinearLayout itemMusic;

  @NonNull
  public final LinearLayout layoutDuration;

  @NonNull
  public final RelativeLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutEffect;

  @NonNull
  public final FrameLayout layoutFilter;

  @NonNull
  public final FrameLayout layoutFrame;

  @NonNull
  public final LinearLayout layoutMusic;

  @NonNull
  public final ConstraintLayout layoutRatio;

  @NonNull
  public final LinearLayout layoutSticker;

  @NonNull
  public final HorizontalScrollView layoutTab;

  @NonNull
  public final LinearLayout layoutText;

  /**
   * The field keeps the id mVideoSurfaceView verbatim, since that id is already camel case; the
   * view under it must be a VideoSurfaceView or a subclass.
   */
  @NonNull
  public final VideoSurfaceView mVideoSurfaceView;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() hold the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView musicDuration;

  @NonNull
  public final TextView musicTitle;

  /**
   * A ShimmerFrameLayout from the shimmer library, found under id nativeContainer.
   */
  @NonNull
  public final ShimmerFrameLayout nativeContainer;

  /**
   * Declared as plain View, so any view class may sit under id preview; callers need a cast for
   * anything beyond View methods.
   */
  @NonNull
  public final View preview;

  @NonNull
  public final ImageView removeWatermark;

  /**
   * The five RecyclerView fields are bound only as views; bind sets no adapter or layout manager
   * on them, so the caller must.
   */
  @NonNull
  public final RecyclerView rvEffects;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final RecyclerView rvFrames;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final RecyclerView rvTexts;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textNoMusic;

  @NonNull
  public final TextView textNoSticker;

  @NonNull
  public final TextView textNoText;

  @NonNull
  public final TextView textTotalDuration;

  /**
   * Despite its name this is a LinearLayout, not a toolbar widget, so only LinearLayout methods
   * are available without a cast.
   */
  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private, so bind is the only way in, and bind has already null-checked every argument. The
   * parameter order must match the argument list in bind's return, because many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private VideoEditorBinding(@NonNull ConstraintLayout rootView, @NonNull AdViewBinding adView,
      @NonNull ImageView btnAddMusic, @NonNull ImageView btnAddSticker,
      @NonNull ImageView btnAddText, @NonNull ImageView btnBack,
      @NonNull ImageView btnBackEditMusic, @NonNull ImageView btnBackSticker,
      @NonNull ImageView btnBackText, @NonNull ImageView btnColorText,
      @NonNull ImageView btnDeleteMusic, @NonNull ImageView btnDurationText,
      @NonNull ImageView btnEditSticker, @NonNull ImageView btnEditText,
      @NonNull ImageView btnEffect, @NonNull ImageView btnFilter, @NonNull ImageView btnFontText,
      @NonNull ImageView btnFrame, @NonNull ImageView btnMusic, @NonNull ImageView btnPlayPause,
      @NonNull ImageView btnRatio, @NonNull ImageView btnRatio11, @NonNull ImageView btnRatio169,
      @NonNull ImageView btnRatio43, @NonNull ImageView btnRatio916,
      @NonNull ImageView btnRemoveSticker, @NonNull ImageView btnRemoveText,
      @NonNull ImageView btnReplaceSticker, @NonNull TextView btnSave,
      @NonNull ImageView btnSetting, @NonNull ImageView btnSticker, @NonNull ImageView btnText,
      @NonNull ColorSeekBar colorSeekBar, @NonNull ImageView iconWatermark,
      @NonNull LinearLayout itemMusic, @NonNull LinearLayout layoutDuration,
      @NonNull RelativeLayout layoutEdit, @NonNull LinearLayout layoutEffect,
      @NonNull FrameLayout layoutFilter, @NonNull FrameLayout layoutFrame,
      @NonNull LinearLayout layoutMusic, @NonNull ConstraintLayout layoutRatio,
      @NonNull LinearLayout layoutSticker, @NonNull HorizontalScrollView layoutTab,
      @NonNull LinearLayout layoutText, @NonNull VideoSurfaceView mVideoSurfaceView,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView musicDuration,
      @NonNull TextView musicTitle, @NonNull ShimmerFrameLayout nativeContainer,
      @NonNull View preview, @NonNull ImageView removeWatermark,
      @NonNull RecyclerView rvEffects, @NonNull RecyclerView rvFilters,
      @NonNull RecyclerView rvFrames, @NonNull RecyclerView rvSticker,
      @NonNull RecyclerView rvTexts, @NonNull SeekBar seekBar,
      @NonNull StickerView stickerView, @NonNull TextView textDuration,
      @NonNull TextView textNoMusic, @NonNull TextView textNoSticker,
      @NonNull TextView textNoText, @NonNull TextView textTotalDuration,
      @NonNull LinearLayout toolbar) {
    // Plain field assignments with no validation; the fields hold the very view objects from the
    // inflated hierarchy.
    this.rootView = rootView;
    this.adView = adView;
    this.btnAddMusic = btnAddMusic;
    this.btnAddSticker = btnAddSticker;
    this.btnAddText = btnAddText;
    this.btnBack = btnBack;
    this.btnBackEditMusic = btnBackEditMusic;
    this.btnBackSticker = btnBackSticker;
    this.btnBackText = btnBackText;
    this.btnColorText = btnColorText;
    this.btnDeleteMusic = btnDeleteMusic;
    this.btnDurationText = btnDurationText;
    this.btnEditSticker = btnEditSticker;
    this.btnEditText = btnEditText;
    this.btnEffect = btnEffect;
    this.btnFilter = btnFilter;
    this.btnFontText = btnFontText;
    this.btnFrame = btnFrame;
    this.btnMusic = btnMusic;
    this.btnPlayPause = btnPlayPause;
    this.btnRatio = btnRatio;
    this.btnRatio11 = btnRatio11;
    this.btnRatio169 = btnRatio169;
    this.btnRatio43 = btnRatio43;
    this.btnRatio916 = btnRatio916;
    this.btnRemoveSticker = btnRemoveSticker;
    this.btnRemoveText = btnRemoveText;
    this.btnReplaceSticker = btnReplaceSticker;
    this.btnSave = btnSave;
    this.btnSetting = btnSetting;
    this.btnSticker = btnSticker;
    this.btnText = btnText;
    this.colorSeekBar = colorSeekBar;
    this.iconWatermark = iconWatermark;
    this.itemMusic = itemMusic;
    this.layoutDuration = layoutDuration;
    this.layoutEdit = layoutEdit;
    this.layoutEffect = layoutEffect;
    this.layoutFilter = layoutFilter;
    this.layoutFrame = layoutFrame;
    this.layoutMusic = layoutMusic;
    this.layoutRatio = layoutRatio;
    this.layoutSticker = layoutSticker;
    this.layoutTab = layoutTab;
    this.layoutText = layoutText;
    this.mVideoSurfaceView = mVideoSurfaceView;
    this.mainLayout = mainLayout;
    this.musicDuration = musicDuration;
    this.musicTitle = musicTitle;
    this.nativeContainer = nativeContainer;
    this.preview = preview;
    this.removeWatermark = removeWatermark;
    this.rvEffects = rvEffects;
    this.rvFilters = rvFilters;
    this.rvFrames = rvFrames;
    this.rvSticker = rvSticker;
    this.rvTexts = rvTexts;
    this.seekBar = seekBar;
    this.stickerView = stickerView;
    this.textDuration = textDuration;
    this.textNoMusic = textNoMusic;
    this.textNoSticker = textNoSticker;
    this.textNoText = textNoText;
    this.textTotalDuration = textTotalDuration;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored root, the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with no parent, the root's layout_ attributes
   * have nothing to build LayoutParams from.
   */
  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_video_editor and binds it. parent may be null only when attachToParent is
   * false; with true and a null parent, parent.addView throws NullPointerException.
   */
  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater: a given parent then only supplies LayoutParams for the
    // root, and inflate returns the new root itself rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_video_editor, parent, false);
    // Attaching is done by hand after inflation so that the root kept above stays the layout's own
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required child makes bind throw here, so an incomplete layout fails at inflation
    // rather than leaving null fields.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated root. If every lookup succeeds, rootView is cast to
   * ConstraintLayout, so any other root type then throws ClassCastException.
   */
  @NonNull
  public static VideoEditorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, skipping the
    // constructor call. Control only falls out of the block through a break, because the block
    // ends in a return.
    missingId: {
      View adView;
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if btn_add_music is absent, ad_view passes, id becomes R.id.btn_add_music, the
      // lookup yields null and that id is reported.
      id = R.id.ad_view;
      // findChildViewById searches the children of rootView and their descendants, so a match on
      // the root itself does not count. It yields null when rootView is not a ViewGroup, and then
      // ad_view is the id reported.
      adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // The ad_view view is bound through its own binding right away, before the remaining
      // lookups, and only the resulting binding object is kept.
      AdViewBinding binding_adView = AdViewBinding.bind(adView);

      id = R.id.btn_add_music;
      // The result type is inferred from the assignment, so the cast happens here: a view of
      // another class under this id throws ClassCastException instead of taking the missing-view
      // path.
      ImageView btnAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMusic == null) {
        break missingId;
      }

      id = R.id.btn_add_sticker;
      ImageView btnAddSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSticker == null) {
        break missingId;
      }

      id = R.id.btn_add_text;
      ImageView btnAddText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddText == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_edit_music;
      ImageView btnBackEditMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnBackEditMusic == null) {
        break missingId;
      }

      id = R.id.btn_back_sticker;
      ImageView btnBackSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSticker == null) {
        break missingId;
      }

      id = R.id.btn_back_text;
      ImageView btnBackText = ViewBindings.findChildViewById(rootView, id);
      if (btnBackText == null) {
        break missingId;
      }

      id = R.id.btn_color_text;
      ImageView btnColorText = ViewBindings.findChildViewById(rootView, id);
      if (btnColorText == null) {
        break missingId;
      }

      id = R.id.btn_delete_music;
      ImageView btnDeleteMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMusic == null) {
        break missingId;
      }

      id = R.id.btn_duration_text;
      ImageView btnDurationText = ViewBindings.findChildViewById(rootView, id);
      if (btnDurationText == null) {
        break missingId;
      }

      id = R.id.btn_edit_sticker;
      ImageView btnEditSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnEditSticker == null) {
        break missingId;
      }

      id = R.id.btn_edit_text;
      ImageView btnEditText = ViewBindings.findChildViewById(rootView, id);
      if (btnEditText == null) {
        break missingId;
      }

      id = R.id.btn_effect;
      ImageView btnEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnEffect == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_font_text;
      ImageView btnFontText = ViewBindings.findChildViewById(rootView, id);
      if (btnFontText == null) {
        break missingId;
      }

      id = R.id.btn_frame;
      ImageView btnFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFrame == null) {
        break missingId;
      }

      id = R.id.btn_music;
      ImageView btnMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_ratio;
      ImageView btnRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnRatio == null) {
        break missingId;
      }

      // The ratio lookups run in id-name order like the rest, so 16_9 comes before 4_3; the order
      // only decides which id is reported when several are absent.
      id = R.id.btn_ratio_1_1;
      ImageView btnRatio11 = ViewBindings.findChildViewById(rootView, id);
      if (btnRatio11 == null) {
        break missingId;
      }

      id = R.id.btn_ratio_16_9;
      ImageView btnRatio169 = ViewBindings.findChildViewById(rootView, id);
      if (btnRatio169 == null) {
        break missingId;
      }

      id = R.id.btn_ratio_4_3;
      ImageView btnRatio43 = ViewBindings.findChildViewById(rootView, id);
      if (btnRatio43 == null) {
        break missingId;
      }

      id = R.id.btn_ratio_9_16;
      ImageView btnRatio916 = ViewBindings.findChildViewById(rootView, id);
      if (btnRatio916 == null) {
        break missingId;
      }

      id = R.id.btn_remove_sticker;
      ImageView btnRemoveSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSticker == null) {
        break missingId;
      }

      id = R.id.btn_remove_text;
      ImageView btnRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveText == null) {
        break missingId;
      }

      id = R.id.btn_replace_sticker;
      ImageView btnReplaceSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceSticker == null) {
        break missingId;
      }

      id = R.id.btn_save;
      // btn_save is the one button looked up as a TextView, matching the type of the btnSave
      // field.
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_sticker;
      ImageView btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btn_text;
      ImageView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.color_seek_bar;
      ColorSeekBar colorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (colorSeekBar == null) {
        break missingId;
      }

      id = R.id.icon_watermark;
      ImageView iconWatermark = ViewBindings.findChildViewById(rootView, id);
      if (iconWatermark == null) {
        break missingId;
      }

      id = R.id.item_music;
      LinearLayout itemMusic = ViewBindings.findChildViewById(rootView, id);
      if (itemMusic == null) {
        break missingId;
      }

      id = R.id.layout_duration;
      LinearLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      RelativeLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layout_effect;
      LinearLayout layoutEffect = ViewBindings.findChildViewById(rootView, id);
      if (layoutEffect == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      FrameLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layout_frame;
      FrameLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.layout_music;
      LinearLayout layoutMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusic == null) {
        break missingId;
      }

      id = R.id.layout_ratio;
      ConstraintLayout layoutRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatio == null) {
        break missingId;
      }

      id = R.id.layout_sticker;
      LinearLayout layoutSticker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSticker == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      HorizontalScrollView layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.mVideoSurfaceView;
      VideoSurfaceView mVideoSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (mVideoSurfaceView == null) {
        break missingId;
      }

      // No lookup and no null check here: mainLayout is the root itself, and this cast fails with
      // ClassCastException if the root is any other layout class.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.music_duration;
      TextView musicDuration = ViewBindings.findChildViewById(rootView, id);
      if (musicDuration == null) {
        break missingId;
      }

      id = R.id.music_title;
      TextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      ShimmerFrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.preview;
      // Typed as View, so whatever class sits under preview passes this step.
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.remove_watermark;
      ImageView removeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (removeWatermark == null) {
        break missingId;
      }

      id = R.id.rv_effects;
      RecyclerView rvEffects = ViewBindings.findChildViewById(rootView, id);
      if (rvEffects == null) {
        break missingId;
      }

      id = R.id.rv_filters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.rv_frames;
      RecyclerView rvFrames = ViewBindings.findChildViewById(rootView, id);
      if (rvFrames == null) {
        break missingId;
      }

      id = R.id.rv_sticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.rv_texts;
      RecyclerView rvTexts = ViewBindings.findChildViewById(rootView, id);
      if (rvTexts == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      // The sticker_view lookup must yield a StickerView, the type the constructor expects.
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_no_music;
      TextView textNoMusic = ViewBindings.findChildViewById(rootView, id);
      if (textNoMusic == null) {
        break missingId;
      }

      id = R.id.text_no_sticker;
      TextView textNoSticker = ViewBindings.findChildViewById(rootView, id);
      if (textNoSticker == null) {
        break missingId;
      }

      id = R.id.text_no_text;
      TextView textNoText = ViewBindings.findChildViewById(rootView, id);
      if (textNoText == null) {
        break missingId;
      }

      id = R.id.text_total_duration;
      TextView textTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (textTotalDuration == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is the last required view; reaching the return below means every lookup found its
      // view.
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root is cast again here,
      // and mainLayout is that same object.
      return new VideoEditorBinding((ConstraintLayout) rootView, binding_adView, btnAddMusic,
          btnAddSticker, btnAddText, btnBack, btnBackEditMusic, btnBackSticker, btnBackText,
          btnColorText, btnDeleteMusic, btnDurationText, btnEditSticker, btnEditText, btnEffect,
          btnFilter, btnFontText, btnFrame, btnMusic, btnPlayPause, btnRatio, btnRatio11,
          btnRatio169, btnRatio43, btnRatio916, btnRemoveSticker, btnRemoveText, btnReplaceSticker,
          btnSave, btnSetting, btnSticker, btnText, colorSeekBar, iconWatermark, itemMusic,
          layoutDuration, layoutEdit, layoutEffect, layoutFilter, layoutFrame, layoutMusic,
          layoutRatio, layoutSticker, layoutTab, layoutText, mVideoSurfaceView, mainLayout,
          musicDuration, musicTitle, nativeContainer, preview, removeWatermark, rvEffects,
          rvFilters, rvFrames, rvSticker, rvTexts, seekBar, stickerView, textDuration, textNoMusic,
          textNoSticker, textNoText, textTotalDuration, toolbar);
    }
    // Reached only through a break. getResourceName turns the integer id into its full name in the
    // form package:id/entry, so if the save button is missing the message ends in id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a missing view surfaces at bind time instead of later
    // as a null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
