/*
 * Binds the views of the fragment_exit_app layout: an exit prompt with stay and exit buttons, a
 * title and an icon, and a shimmer container holding a native ad view with headline, advertiser,
 * icon, media, rating and call-to-action. inflate builds the layout and passes it to bind. bind
 * looks up each required child by ID and fails with a named error if any is absent. The resulting
 * object holds final references, so callers reach each view as a field without further lookups.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.videoshow.videomaker.videoeditor.slideshow.R;

public final class ExitAppBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view, returned by getRoot; bind casts the given root to
   * ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final AppCompatButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnStay;

  @NonNull
  public final TextView exitTitle;

  @NonNull
  public final ImageView iconExit;

  @NonNull
  public final ShimmerFrameLayout nativeContainer;

  @NonNull
  public final LinearLayout title;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * calling this.
   */
  private ExitAppBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull AppCompatImageView adIcon, @NonNull MediaView adMedia,
      @NonNull RatingBar adStars, @NonNull NativeAdView adView, @NonNull TextView btnExit,
      @NonNull TextView btnStay, @NonNull TextView exitTitle, @NonNull ImageView iconExit,
      @NonNull ShimmerFrameLayout nativeContainer, @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.adView = adView;
    this.btnExit = btnExit;
    this.btnStay = btnStay;
    this.exitTitle = exitTitle;
    this.iconExit = iconExit;
    this.nativeContainer = nativeContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attaching is done below with addView. Passing parent
    // here still lets the root's layout parameters be generated for that parent.
    View root = inflater.inflate(R.layout.fragment_exit_app, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitAppBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and control breaks out of the block, id still
    // names the view that was missing.
    int id;
    // Lookups run in declaration order and the first absent view ends the search, so only that one
    // is reported.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_view;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_stay;
      TextView btnStay = ViewBindings.findChildViewById(rootView, id);
      if (btnStay == null) {
        break missingId;
      }

      id = R.id.exit_title;
      TextView exitTitle = ViewBindings.findChildViewById(rootView, id);
      if (exitTitle == null) {
        break missingId;
      }

      id = R.id.icon_exit;
      ImageView iconExit = ViewBindings.findChildViewById(rootView, id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      ShimmerFrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ExitAppBinding((ConstraintLayout) rootView, adAdvertiser, adCallToAction,
          adHeadline, adIcon, adMedia, adStars, adView, btnExit, btnStay, exitTitle, iconExit,
          nativeContainer, title);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message; for example, a missing btn_stay yields text ending in id/btn_stay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
