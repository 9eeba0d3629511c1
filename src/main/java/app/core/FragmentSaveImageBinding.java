/*
 * Typed view holder for the save-image screen layout: inflate builds the view tree from
 * R.layout.fragment_save_image and hands it to bind, which looks up each required child by ID and
 * returns an instance holding them all. The ad area is wrapped in its own nested AdViewBinding.
 * Lookups run in a fixed order, and the first missing view aborts binding with a
 * NullPointerException that names its resource ID. Fields are set only through the private
 * constructor, so every looked-up child in a returned binding is non-null.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;


public final class FragmentSaveImageBinding implements ViewBinding {
  /**
   * Nested binding built by AdViewBinding.bind over the child with ID ad_view, not the raw child
   * view.
   */
  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final ImageView btnShareFb;

  @NonNull
  public final ImageView btnShareInsta;

  @NonNull
  public final ImageView btnShareOther;

  @NonNull
  public final ImageView btnShareTwitter;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CardView nativeContainer;

  @NonNull
  public final ConstraintLayout viewMultiMedia;

  @NonNull
  public final LinearLayout viewShare;

  /**
   * Top-level view of the layout, cast to ConstraintLayout in bind and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentSaveImageBinding(@NonNull ConstraintLayout rootView, @NonNull AdViewBinding adView,
      @NonNull ImageView btnShareFb, @NonNull ImageView btnShareInsta,
      @NonNull ImageView btnShareOther, @NonNull ImageView btnShareTwitter,
      @NonNull ImageView ivBack, @NonNull ImageView ivHome, @NonNull ImageView ivPreview,
      @NonNull ImageView ivSearch, @NonNull CardView nativeContainer,
      @NonNull ConstraintLayout viewMultiMedia, @NonNull LinearLayout viewShare) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnShareFb = btnShareFb;
    this.btnShareInsta = btnShareInsta;
    this.btnShareOther = btnShareOther;
    this.btnShareTwitter = btnShareTwitter;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.ivPreview = ivPreview;
    this.ivSearch = ivSearch;
    this.nativeContainer = nativeContainer;
    this.viewMultiMedia = viewMultiMedia;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand, so parent only supplies
    // layout params and the returned view is the layout's own root, which bind needs. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_save_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveImageBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break out of missingId it names exactly the
    // view that was absent.
    int id;
    missingId: {
      View adView;
      id = R.id.ad_view;
      // A null result from the descendant search breaks straight out of the labeled block to the
      // error path below.
      adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      AdViewBinding binding_adView = AdViewBinding.bind(adView);

      id = R.id.btn_share_fb;
      // The cast assumes the layout puts this ID on an ImageView; another view type would throw
      // ClassCastException here rather than the missing-view error.
      ImageView btnShareFb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShareFb == null) {
        break missingId;
      }

      id = R.id.btn_share_insta;
      ImageView btnShareInsta = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShareInsta == null) {
        break missingId;
      }

      id = R.id.btn_share_other;
      ImageView btnShareOther = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShareOther == null) {
        break missingId;
      }

      id = R.id.btn_share_twitter;
      ImageView btnShareTwitter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShareTwitter == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      CardView nativeContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.view_multi_media;
      ConstraintLayout viewMultiMedia = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewMultiMedia == null) {
        break missingId;
      }

      id = R.id.view_share;
      LinearLayout viewShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; rootView itself must be a ConstraintLayout
      // for this cast.
      return new FragmentSaveImageBinding((ConstraintLayout) rootView, binding_adView, btnShareFb,
          btnShareInsta, btnShareOther, btnShareTwitter, ivBack, ivHome, ivPreview, ivSearch,
          nativeContainer, viewMultiMedia, viewShare);
    }
    // getResourceName turns the numeric ID into its full package:id/name form, so a failed iv_home
    // lookup reports that name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
