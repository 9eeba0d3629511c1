/*
 * View binding for the fragment_home layout, whose root is a ScrollView. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up every required child by id, binds
 * the included ad view through AdViewBinding, and builds an instance that holds direct references.
 * If any child is missing, bind stops at the first absent id and throws a NullPointerException
 * naming that resource, so a layout change that drops or renames a view fails here rather than
 * later.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final LinearLayout btnDraft;

  @NonNull
  public final LinearLayout btnEditPhoto;

  @NonNull
  public final LinearLayout btnEditVideo;

  @NonNull
  public final ImageView btnPremium;

  @NonNull
  public final LinearLayout btnSetting;

  @NonNull
  public final LinearLayout btnSlideshow;

  @NonNull
  public final ImageView ivNoAd;

  @NonNull
  public final FrameLayout layoutAdNative;

  @NonNull
  public final CardView nativeAdContainer;

  @NonNull
  public final RecyclerView rvTopTransition;

  @NonNull
  public final TextView textTopTransition;

  @NonNull
  public final TextView textVideoEditor;

  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull AdViewBinding adView,
      @NonNull TextView appTitle, @NonNull LinearLayout btnDraft,
      @NonNull LinearLayout btnEditPhoto, @NonNull LinearLayout btnEditVideo,
      @NonNull ImageView btnPremium, @NonNull LinearLayout btnSetting,
      @NonNull LinearLayout btnSlideshow, @NonNull ImageView ivNoAd,
      @NonNull FrameLayout layoutAdNative, @NonNull CardView nativeAdContainer,
      @NonNull RecyclerView rvTopTransition, @NonNull TextView textTopTransition,
      @NonNull TextView textVideoEditor) {
    this.rootView = rootView;
    this.adView = adView;
    this.appTitle = appTitle;
    this.btnDraft = btnDraft;
    this.btnEditPhoto = btnEditPhoto;
    this.btnEditVideo = btnEditVideo;
    this.btnPremium = btnPremium;
    this.btnSetting = btnSetting;
    this.btnSlideshow = btnSlideshow;
    this.ivNoAd = ivNoAd;
    this.layoutAdNative = layoutAdNative;
    this.nativeAdContainer = nativeAdContainer;
    this.rvTopTransition = rvTopTransition;
    this.textTopTransition = textTopTransition;
    this.textVideoEditor = textVideoEditor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself afterwards, so the returned root
    // is the layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id before checking, so a break leaves id
    // pointing at the first missing view and control falls through to the error after the block.
    // Only a complete set of views reaches the return.
    missingId: {
      id = R.id.ad_view;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when none match.
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      AdViewBinding binding_adView = AdViewBinding.bind(adView);

      id = R.id.app_title;
      // The generic lookup returns the declared type by an unchecked cast, so a view of another
      // class under this id fails with ClassCastException at this assignment.
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.btn_draft;
      LinearLayout btnDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnDraft == null) {
        break missingId;
      }

      id = R.id.btn_edit_photo;
      LinearLayout btnEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPhoto == null) {
        break missingId;
      }

      id = R.id.btn_edit_video;
      LinearLayout btnEditVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnEditVideo == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      ImageView btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_slideshow;
      LinearLayout btnSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (btnSlideshow == null) {
        break missingId;
      }

      id = R.id.iv_no_ad;
      ImageView ivNoAd = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAd == null) {
        break missingId;
      }

      id = R.id.layout_ad_native;
      FrameLayout layoutAdNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdNative == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      CardView nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.rv_top_transition;
      RecyclerView rvTopTransition = ViewBindings.findChildViewById(rootView, id);
      if (rvTopTransition == null) {
        break missingId;
      }

      id = R.id.text_top_transition;
      TextView textTopTransition = ViewBindings.findChildViewById(rootView, id);
      if (textTopTransition == null) {
        break missingId;
      }

      id = R.id.text_video_editor;
      TextView textVideoEditor = ViewBindings.findChildViewById(rootView, id);
      if (textVideoEditor == null) {
        break missingId;
      }

      // The root itself is cast to ScrollView, so bind also requires the passed view to be the
      // layout's ScrollView root; any other root type throws ClassCastException.
      return new FragmentHomeBinding((ScrollView) rootView, binding_adView, appTitle, btnDraft,
          btnEditPhoto, btnEditVideo, btnPremium, btnSetting, btnSlideshow, ivNoAd,
          layoutAdNative, nativeAdContainer, rvTopTransition, textTopTransition, textVideoEditor);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
