/*
 * Inflates the edit-preview layout resource or wraps an already inflated copy of it, and hands
 * callers a single object with a typed reference to each of its buttons, panels, lists and labels.
 * Control runs from either inflate overload into bind. Bind looks each id up under the root and
 * passes the views to the private constructor, which stores them in final fields. Nothing is
 * shared between instances, and an instance never changes after bind returns. Bind requires a
 * RelativeLayout root in which every listed id resolves to a view of the matching class; otherwise
 * it throws instead of returning a partial binding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Instances come only from bind, because the constructor is private. Bind never passes null, so
 * every public field refers to a live view inside the tree under getRoot() for as long as the
 * binding is used.
 */
public final class LayoutEditPreviewBinding implements ViewBinding {
  /**
   * Exposed through getRoot(); it is the same object that layoutEditPreview refers to, because
   * bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field's declared class must match the class the layout gives that id. If they differ,
   * bind fails with a ClassCastException when it assigns the looked-up view, not with the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout btnAddBackground;

  @NonNull
  public final LinearLayout btnAddImage;

  @NonNull
  public final ImageView btnAddImageLast;

  @NonNull
  public final LinearLayout btnAddMusic;

  @NonNull
  public final LinearLayout btnAddSticker;

  @NonNull
  public final LinearLayout btnAddText;

  @NonNull
  public final ImageView btnApplyFrame;

  @NonNull
  public final ImageView btnApplyRatio;

  @NonNull
  public final ImageView btnBackEdit;

  @NonNull
  public final ImageView btnBackEditBg;

  @NonNull
  public final ImageView btnBackEditMusic;

  @NonNull
  public final ImageView btnBackSticker;

  @NonNull
  public final ImageView btnBackText;

  @NonNull
  public final LinearLayout btnBackground;

  @NonNull
  public final ImageView btnCancelFrame;

  @NonNull
  public final ImageView btnCancelRatio;

  @NonNull
  public final LinearLayout btnColorText;

  @NonNull
  public final LinearLayout btnDeleteImage;

  @NonNull
  public final LinearLayout btnDurationText;

  @NonNull
  public final LinearLayout btnEditBackground;

  @NonNull
  public final LinearLayout btnEditImage;

  @NonNull
  public final LinearLayout btnEditSticker;

  @NonNull
  public final LinearLayout btnEditText;

  @NonNull
  public final LinearLayout btnFontText;

  @NonNull
  public final LinearLayout btnFrame;

  @NonNull
  public final LinearLayout btnFrameAnim;

  @NonNull
  public final LinearLayout btnMusic;

  @NonNull
  public final LinearLayout btnRatio;

  @NonNull
  public final LinearLayout btnRemoveBackground;

  @NonNull
  public final LinearLayout btnRemoveMusic;

  @NonNull
  public final LinearLayout btnRemoveSticker;

  @NonNull
  public final LinearLayout btnRemoveText;

  @NonNull
  public final LinearLayout btnReplaceSticker;

  @NonNull
  public final LinearLayout btnSort;

  @NonNull
  public final LinearLayout btnSticker;

  @NonNull
  public final LinearLayout btnText;

  @NonNull
  public final ImageView btnVideoFrame;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutButtonRatio;

  @NonNull
  public final LinearLayout layoutEditImage;

  /**
   * This is the root view itself, not a child found by id, so it is always identical to getRoot().
   */
  @NonNull
  public final RelativeLayout layoutEditPreview;

  @NonNull
  public final RelativeLayout layoutFrame;

  @NonNull
  public final LinearLayout layoutMusic;

  @NonNull
  public final ConstraintLayout layoutRatio;

  @NonNull
  public final LinearLayout layoutSticker;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final LinearLayout layoutVideoFrame;

  @NonNull
  public final ImageView ratio11;

  @NonNull
  public final ImageView ratio169;

  @NonNull
  public final ImageView ratio43;

  /**
   * The binding only locates these lists. It sets no adapter or layout manager on them, so the
   * caller must supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView rvFrames;

  @NonNull
  public final RecyclerView rvFramesAnim;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvMusics;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final RecyclerView rvTexts;

  @NonNull
  public final RecyclerView rvVideoFrames;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView textFrame;

  @NonNull
  public final TextView textNoBackground;

  @NonNull
  public final TextView textNoMusic;

  @NonNull
  public final TextView textNoSticker;

  @NonNull
  public final TextView textNoText;

  /**
   * Only bind calls this constructor. Many parameters share a type, so swapping two LinearLayout
   * or ImageView arguments at the call site would still compile but would bind the wrong views
   * silently. The argument order in bind must follow this parameter list exactly.
   */
  private LayoutEditPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAddBackground, @NonNull LinearLayout btnAddImage,
      @NonNull ImageView btnAddImageLast, @NonNull LinearLayout btnAddMusic,
      @NonNull LinearLayout btnAddSticker, @NonNull LinearLayout btnAddText,
      @NonNull ImageView btnApplyFrame, @NonNull ImageView btnApplyRatio,
      @NonNull ImageView btnBackEdit, @NonNull ImageView btnBackEditBg,
      @NonNull ImageView btnBackEditMusic, @NonNull ImageView btnBackSticker,
      @NonNull ImageView btnBackText, @NonNull LinearLayout btnBackground,
      @NonNull ImageView btnCancelFrame, @NonNull ImageView btnCancelRatio,
      @NonNull LinearLayout btnColorText, @NonNull LinearLayout btnDeleteImage,
      @NonNull LinearLayout btnDurationText, @NonNull LinearLayout btnEditBackground,
      @NonNull LinearLayout btnEditImage, @NonNull LinearLayout btnEditSticker,
      @NonNull LinearLayout btnEditText, @NonNull LinearLayout btnFontText,
      @NonNull LinearLayout btnFrame, @NonNull LinearLayout btnFrameAnim,
      @NonNull LinearLayout btnMusic, @NonNull LinearLayout btnRatio,
      @NonNull LinearLayout btnRemoveBackground, @NonNull LinearLayout btnRemoveMusic,
      @NonNull LinearLayout btnRemoveSticker, @NonNull LinearLayout btnRemoveText,
      @NonNull LinearLayout btnReplaceSticker, @NonNull LinearLayout btnSort,
      @NonNull LinearLayout btnSticker, @NonNull LinearLayout btnText,
      @NonNull ImageView btnVideoFrame, @NonNull ImageView imageBackground,
      @NonNull LinearLayout layoutBackground, @NonNull LinearLayout layoutButton,
      @NonNull LinearLayout layoutButtonRatio, @NonNull LinearLayout layoutEditImage,
      @NonNull RelativeLayout layoutEditPreview, @NonNull RelativeLayout layoutFrame,
      @NonNull LinearLayout layoutMusic, @NonNull ConstraintLayout layoutRatio,
      @NonNull LinearLayout layoutSticker, @NonNull LinearLayout layoutText,
      @NonNull LinearLayout layoutVideoFrame, @NonNull ImageView ratio11,
      @NonNull ImageView ratio169, @NonNull ImageView ratio43, @NonNull RecyclerView rvFrames,
      @NonNull RecyclerView rvFramesAnim, @NonNull RecyclerView rvImages,
      @NonNull RecyclerView rvMusics, @NonNull RecyclerView rvSticker,
      @NonNull RecyclerView rvTexts, @NonNull RecyclerView rvVideoFrames,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView textFrame,
      @NonNull TextView textNoBackground, @NonNull TextView textNoMusic,
      @NonNull TextView textNoSticker, @NonNull TextView textNoText) {
    // Each final field is assigned once here, with no checks or copies. The non-null guarantee
    // comes entirely from the checks in bind.
    this.rootView = rootView;
    this.btnAddBackground = btnAddBackground;
    this.btnAddImage = btnAddImage;
    this.btnAddImageLast = btnAddImageLast;
    this.btnAddMusic = btnAddMusic;
    this.btnAddSticker = btnAddSticker;
    this.btnAddText = btnAddText;
    this.btnApplyFrame = btnApplyFrame;
    this.btnApplyRatio = btnApplyRatio;
    this.btnBackEdit = btnBackEdit;
    this.btnBackEditBg = btnBackEditBg;
    this.btnBackEditMusic = btnBackEditMusic;
    this.btnBackSticker = btnBackSticker;
    this.btnBackText = btnBackText;
    this.btnBackground = btnBackground;
    this.btnCancelFrame = btnCancelFrame;
    this.btnCancelRatio = btnCancelRatio;
    this.btnColorText = btnColorText;
    this.btnDeleteImage = btnDeleteImage;
    this.btnDurationText = btnDurationText;
    this.btnEditBackground = btnEditBackground;
    this.btnEditImage = btnEditImage;
    this.btnEditSticker = btnEditSticker;
    this.btnEditText = btnEditText;
    this.btnFontText = btnFontText;
    this.btnFrame = btnFrame;
    this.btnFrameAnim = btnFrameAnim;
    this.btnMusic = btnMusic;
    this.btnRatio = btnRatio;
    this.btnRemoveBackground = btnRemoveBackground;
    this.btnRemoveMusic = btnRemoveMusic;
    this.btnRemoveSticker = btnRemoveSticker;
    this.btnRemoveText = btnRemoveText;
    this.btnReplaceSticker = btnReplaceSticker;
    this.btnSort = btnSort;
    this.btnSticker = btnSticker;
    this.btnText = btnText;
    this.btnVideoFrame = btnVideoFrame;
    this.imageBackground = imageBackground;
    this.layoutBackground = layoutBackground;
    this.layoutButton = layoutButton;
    this.layoutButtonRatio = layoutButtonRatio;
    this.layoutEditImage = layoutEditImage;
    this.layoutEditPreview = layoutEditPreview;
    this.layoutFrame = layoutFrame;
    this.layoutMusic = layoutMusic;
    this.layoutRatio = layoutRatio;
    this.layoutSticker = layoutSticker;
    this.layoutText = layoutText;
    this.layoutVideoFrame = layoutVideoFrame;
    this.ratio11 = ratio11;
    this.ratio169 = ratio169;
    this.ratio43 = ratio43;
    this.rvFrames = rvFrames;
    this.rvFramesAnim = rvFramesAnim;
    this.rvImages = rvImages;
    this.rvMusics = rvMusics;
    this.rvSticker = rvSticker;
    this.rvTexts = rvTexts;
    this.rvVideoFrames = rvVideoFrames;
    this.scrollView = scrollView;
    this.textFrame = textFrame;
    this.textNoBackground = textNoBackground;
    this.textNoMusic = textNoMusic;
    this.textNoSticker = textNoSticker;
    this.textNoText = textNoText;
  }

  /**
   * This narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers
   * get the root's real class without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is a convenience form for callers that attach the view themselves, for example through
   * setContentView.
   */
  @NonNull
  public static LayoutEditPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_ attributes are not turned into params. The view gets whatever params the container
    // assigns later.
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false.
   */
  @NonNull
  public static LayoutEditPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, because with true the inflater would return the parent rather
    // than the new root. The parent is still given, so the root's layout_ attributes produce
    // params suited to that parent.
    View root = inflater.inflate(R.layout.layout_edit_preview, parent, false);
    // If attachToParent is true and parent is null, the addView call below throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an id is missing, the exception comes from bind while
    // the root is already added to the parent.
    return bind(root);
  }

  /**
   * This accepts a view inflated anywhere, for example by an activity or an enclosing layout. It
   * must be a RelativeLayout containing every listed id among its descendants; otherwise it throws
   * rather than returning.
   */
  @NonNull
  public static LayoutEditPreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from anywhere in this labeled block skips the return at its end and lands on the
    // error path below. That means the code after the block runs only when a lookup came back
    // null.
    missingId: {
      // The library helper searches the root's children and their descendants but not the root
      // itself, and it returns null if the root is not a ViewGroup. In that case this first lookup
      // fails, and the error names btn_add_background.
      id = R.id.btn_add_background;
      // The helper's return type is generic and the cast happens on this assignment. A view that
      // exists under this id but is not a LinearLayout throws a ClassCastException here instead of
      // breaking out.
      LinearLayout btnAddBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBackground == null) {
        break missingId;
      }

      id = R.id.btn_add_image;
      LinearLayout btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btn_add_image_last;
      ImageView btnAddImageLast = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImageLast == null) {
        break missingId;
      }

      id = R.id.btn_add_music;
      LinearLayout btnAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMusic == null) {
        break missingId;
      }

      id = R.id.btn_add_sticker;
      LinearLayout btnAddSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSticker == null) {
        break missingId;
      }

      id = R.id.btn_add_text;
      LinearLayout btnAddText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddText == null) {
        break missingId;
      }

      id = R.id.btn_apply_frame;
      ImageView btnApplyFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFrame == null) {
        break missingId;
      }

      id = R.id.btn_apply_ratio;
      ImageView btnApplyRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyRatio == null) {
        break missingId;
      }

      id = R.id.btn_back_edit;
      ImageView btnBackEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnBackEdit == null) {
        break missingId;
      }

      id = R.id.btn_back_edit_bg;
      ImageView btnBackEditBg = ViewBindings.findChildViewById(rootView, id);
      if (btnBackEditBg == null) {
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

      // The lookups run in a fixed order and stop at the first null. If both btn_background and
      // layout_background are absent, only btn_background is reported, because it is checked
      // earlier.
      id = R.id.btn_background;
      LinearLayout btnBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBackground == null) {
        break missingId;
      }

      id = R.id.btn_cancel_frame;
      ImageView btnCancelFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFrame == null) {
        break missingId;
      }

      id = R.id.btn_cancel_ratio;
      ImageView btnCancelRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRatio == null) {
        break missingId;
      }

      id = R.id.btn_color_text;
      LinearLayout btnColorText = ViewBindings.findChildViewById(rootView, id);
      if (btnColorText == null) {
        break missingId;
      }

      id = R.id.btn_delete_image;
      LinearLayout btnDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteImage == null) {
        break missingId;
      }

      id = R.id.btn_duration_text;
      LinearLayout btnDurationText = ViewBindings.findChildViewById(rootView, id);
      if (btnDurationText == null) {
        break missingId;
      }

      id = R.id.btn_edit_background;
      LinearLayout btnEditBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnEditBackground == null) {
        break missingId;
      }

      id = R.id.btn_edit_image;
      LinearLayout btnEditImage = ViewBindings.findChildViewById(rootView, id);
      if (btnEditImage == null) {
        break missingId;
      }

      id = R.id.btn_edit_sticker;
      LinearLayout btnEditSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnEditSticker == null) {
        break missingId;
      }

      id = R.id.btn_edit_text;
      LinearLayout btnEditText = ViewBindings.findChildViewById(rootView, id);
      if (btnEditText == null) {
        break missingId;
      }

      id = R.id.btn_font_text;
      LinearLayout btnFontText = ViewBindings.findChildViewById(rootView, id);
      if (btnFontText == null) {
        break missingId;
      }

      id = R.id.btn_frame;
      LinearLayout btnFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFrame == null) {
        break missingId;
      }

      id = R.id.btn_frame_anim;
      LinearLayout btnFrameAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnFrameAnim == null) {
        break missingId;
      }

      // For example, if btn_music and rv_musics are both missing, the break happens here and
      // rv_musics is never looked up. The message then names btn_music alone.
      id = R.id.btn_music;
      LinearLayout btnMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
        break missingId;
      }

      id = R.id.btn_ratio;
      LinearLayout btnRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnRatio == null) {
        break missingId;
      }

      id = R.id.btn_remove_background;
      LinearLayout btnRemoveBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveBackground == null) {
        break missingId;
      }

      id = R.id.btn_remove_music;
      LinearLayout btnRemoveMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveMusic == null) {
        break missingId;
      }

      id = R.id.btn_remove_sticker;
      LinearLayout btnRemoveSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSticker == null) {
        break missingId;
      }

      id = R.id.btn_remove_text;
      LinearLayout btnRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveText == null) {
        break missingId;
      }

      id = R.id.btn_replace_sticker;
      LinearLayout btnReplaceSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceSticker == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      LinearLayout btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btn_sticker;
      LinearLayout btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btn_text;
      LinearLayout btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btn_video_frame;
      ImageView btnVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoFrame == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.layout_background;
      LinearLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_button_ratio;
      LinearLayout layoutButtonRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonRatio == null) {
        break missingId;
      }

      // id still holds R.id.layout_edit_image after this check and is not reassigned by the cast
      // below. A failure of that cast therefore never goes through the missing-id path.
      id = R.id.layout_edit_image;
      LinearLayout layoutEditImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditImage == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, because the child search never examines
      // the root itself. A RelativeLayout root is required here, or this line throws a
      // ClassCastException.
      RelativeLayout layoutEditPreview = (RelativeLayout) rootView;

      // Bind would still work if layout_frame were nested anywhere deeper under the root, because
      // the search covers all descendants, not only direct children.
      id = R.id.layout_frame;
      RelativeLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.layout_music;
      LinearLayout layoutMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusic == null) {
        break missingId;
      }

      id = R.id.layout_ratio;
      // This is the only ConstraintLayout the binding expects. If the layout changed this view to
      // another container class, the assignment would throw instead of reporting a missing id.
      ConstraintLayout layoutRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatio == null) {
        break missingId;
      }

      id = R.id.layout_sticker;
      LinearLayout layoutSticker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSticker == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.layout_video_frame;
      LinearLayout layoutVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoFrame == null) {
        break missingId;
      }

      // These ratio_ lookups follow one another. If several of them are missing, the message names
      // ratio_1_1 first because it is checked first.
      id = R.id.ratio_1_1;
      ImageView ratio11 = ViewBindings.findChildViewById(rootView, id);
      if (ratio11 == null) {
        break missingId;
      }

      id = R.id.ratio_16_9;
      ImageView ratio169 = ViewBindings.findChildViewById(rootView, id);
      if (ratio169 == null) {
        break missingId;
      }

      id = R.id.ratio_4_3;
      ImageView ratio43 = ViewBindings.findChildViewById(rootView, id);
      if (ratio43 == null) {
        break missingId;
      }

      // The RecyclerView lookups fail the same way as the others. A null result here means no
      // descendant carries this id, not that the list is empty.
      id = R.id.rv_frames;
      RecyclerView rvFrames = ViewBindings.findChildViewById(rootView, id);
      if (rvFrames == null) {
        break missingId;
      }

      id = R.id.rv_frames_anim;
      RecyclerView rvFramesAnim = ViewBindings.findChildViewById(rootView, id);
      if (rvFramesAnim == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rv_musics;
      RecyclerView rvMusics = ViewBindings.findChildViewById(rootView, id);
      if (rvMusics == null) {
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

      id = R.id.rv_video_frames;
      RecyclerView rvVideoFrames = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoFrames == null) {
        break missingId;
      }

      // The scroll container is bound as a plain view reference. Its children are reachable only
      // through the separate fields bound by their own ids.
      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_frame;
      TextView textFrame = ViewBindings.findChildViewById(rootView, id);
      if (textFrame == null) {
        break missingId;
      }

      id = R.id.text_no_background;
      TextView textNoBackground = ViewBindings.findChildViewById(rootView, id);
      if (textNoBackground == null) {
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

      // This is the last check. Reaching the return below means every lookup succeeded and every
      // local is non-null.
      id = R.id.text_no_text;
      TextView textNoText = ViewBindings.findChildViewById(rootView, id);
      if (textNoText == null) {
        break missingId;
      }

      // The root is cast again here. This is the same object as layoutEditPreview, so getRoot()
      // and that field cannot diverge.
      return new LayoutEditPreviewBinding((RelativeLayout) rootView, btnAddBackground, btnAddImage,
          btnAddImageLast, btnAddMusic, btnAddSticker, btnAddText, btnApplyFrame, btnApplyRatio,
          btnBackEdit, btnBackEditBg, btnBackEditMusic, btnBackSticker, btnBackText, btnBackground,
          btnCancelFrame, btnCancelRatio, btnColorText, btnDeleteImage, btnDurationText,
          btnEditBackground, btnEditImage, btnEditSticker, btnEditText, btnFontText, btnFrame,
          btnFrameAnim, btnMusic, btnRatio, btnRemoveBackground, btnRemoveMusic, btnRemoveSticker,
          btnRemoveText, btnReplaceSticker, btnSort, btnSticker, btnText, btnVideoFrame,
          imageBackground, layoutBackground, layoutButton, layoutButtonRatio, layoutEditImage,
          layoutEditPreview, layoutFrame, layoutMusic, layoutRatio, layoutSticker, layoutText,
          layoutVideoFrame, ratio11, ratio169, ratio43, rvFrames, rvFramesAnim, rvImages,
          rvMusics, rvSticker, rvTexts, rvVideoFrames, scrollView, textFrame, textNoBackground,
          textNoMusic, textNoSticker, textNoText);
    }
    // This point is reached only through a break, so id holds the first id that resolved to null.
    // For example, a missing rv_images yields a resource name ending in id/rv_images.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so that a layout and binding that disagree fail at bind time.
    // The error then points at the absent view rather than surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
