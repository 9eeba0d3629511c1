/*
 * Wraps one inflated select-images fragment layout and exposes each of its named child views as a
 * final field, so callers avoid repeated lookups. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind resolves every required id in a fixed order, stops at the first one that is absent
 * and throws with that id's resource name. An instance therefore exists only when all nineteen
 * child views were found.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;

public final class FragmentSelectImagesBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
   public final LinearLayout bottomSheet;

  @NonNull
   public final TextView btnNext;

  @NonNull
   public final FrameLayout containerSdk34;

  /**
   * Held as a nested binding rather than a raw view, so its own children are resolved by
   * ControlSdk34Binding.bind on the view found under this id.
   */
  @NonNull
   public final ControlSdk34Binding controlSdk34;

  @NonNull
   public final TextView folderName;

  @NonNull
   public final ImageView icArrow;

  @NonNull
   public final ImageView icArrowFolder;

  @NonNull
   public final TextView imageCount;

  @NonNull
   public final FrameLayout layoutAdBanner;

  @NonNull
   public final RelativeLayout layoutImage;

  /**
   * Typed as plain View, so callers that need a specific subclass must cast it themselves.
   */
  @NonNull
   public final View layoutNext;

  @NonNull
   public final ProgressBar progressBar;

  @NonNull
   public final RecyclerView rvFolders;

  @NonNull
   public final RecyclerView rvImages;

  @NonNull
   public final RecyclerView rvImagesSelected;

  @NonNull
   public final TextView textNoResult;

  @NonNull
   public final TextView textPressHold;

  @NonNull
   public final Toolbar toolbar;

  @NonNull
   public final LinearLayout toolbarTitle;

  /**
   * Private so every instance goes through bind, which only calls it after checking that none of
   * these arguments is null.
   */
  private FragmentSelectImagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView btnNext,
      @NonNull FrameLayout containerSdk34, @NonNull ControlSdk34Binding controlSdk34,
      @NonNull TextView folderName, @NonNull ImageView icArrow, @NonNull ImageView icArrowFolder,
      @NonNull TextView imageCount, @NonNull FrameLayout layoutAdBanner,
      @NonNull RelativeLayout layoutImage, @NonNull View layoutNext, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvFolders, @NonNull RecyclerView rvImages,
      @NonNull RecyclerView rvImagesSelected, @NonNull TextView textNoResult,
      @NonNull TextView textPressHold, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnNext = btnNext;
    this.containerSdk34 = containerSdk34;
    this.controlSdk34 = controlSdk34;
    this.folderName = folderName;
    this.icArrow = icArrow;
    this.icArrowFolder = icArrowFolder;
    this.imageCount = imageCount;
    this.layoutAdBanner = layoutAdBanner;
    this.layoutImage = layoutImage;
    this.layoutNext = layoutNext;
    this.progressBar = progressBar;
    this.rvFolders = rvFolders;
    this.rvImages = rvImages;
    this.rvImagesSelected = rvImagesSelected;
    this.textNoResult = textNoResult;
    this.textPressHold = textPressHold;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSelectImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentSelectImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params for the
    // root, while the explicit addView below does the attaching, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_select_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first required id not found under rootView; for example,
   * if btn_next is absent, bottom_sheet is found first, then the check on btn_next breaks out and
   * its resource name goes into the message.
   */
  @NonNull
  public static FragmentSelectImagesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below it; the
    // block cannot end normally, because its last statement returns.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.containerSdk34;
      FrameLayout containerSdk34 = ViewBindings.findChildViewById(rootView, id);
      if (containerSdk34 == null) {
        break missingId;
      }

      id = R.id.controlSdk34;
      // Looked up as a plain View because its children are bound separately in the next step.
      View controlSdk34 = ViewBindings.findChildViewById(rootView, id);
      if (controlSdk34 == null) {
        break missingId;
      }
      // If a child required by the nested binding is missing, that bind throws before any later id
      // here is checked.
      ControlSdk34Binding binding_controlSdk34 = ControlSdk34Binding.bind(controlSdk34);

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.ic_arrow_folder;
      ImageView icArrowFolder = ViewBindings.findChildViewById(rootView, id);
      if (icArrowFolder == null) {
        break missingId;
      }

      id = R.id.image_count;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.layout_ad_banner;
      FrameLayout layoutAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBanner == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_next;
      View layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_folders;
      RecyclerView rvFolders = ViewBindings.findChildViewById(rootView, id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rv_images_selected;
      RecyclerView rvImagesSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvImagesSelected == null) {
        break missingId;
      }

      id = R.id.text_no_result;
      TextView textNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textNoResult == null) {
        break missingId;
      }

      id = R.id.text_press_hold;
      TextView textPressHold = ViewBindings.findChildViewById(rootView, id);
      if (textPressHold == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      LinearLayout toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout, even after every
      // child was found.
      return new FragmentSelectImagesBinding((LinearLayout) rootView, bottomSheet, btnNext,
          containerSdk34, binding_controlSdk34, folderName, icArrow, icArrowFolder, imageCount,
          layoutAdBanner, layoutImage, layoutNext, progressBar, rvFolders, rvImages,
          rvImagesSelected, textNoResult, textPressHold, toolbar, toolbarTitle);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message identifies
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
