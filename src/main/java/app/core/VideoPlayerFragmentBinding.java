/*
 * Binds the views of the fragment_video_player layout to typed fields so a fragment reads them
 * without repeated lookups. inflate builds the view tree and passes it to bind, which looks up
 * each required child by ID in a fixed order and builds the binding only if every one is present.
 * The first missing ID stops the lookup and is reported by resource name in a
 * NullPointerException. The ad view child is bound through its own AdViewBinding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;

public final class VideoPlayerFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayout, so a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the ad child, built from that child by AdViewBinding.bind.
   */
  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final ImageView btnPlayVideo;

  @NonNull
  public final ImageView btnShareFb;

  @NonNull
  public final ImageView btnShareInsta;

  @NonNull
  public final ImageView btnShareOther;

  @NonNull
  public final ImageView btnShareTwitter;

  @NonNull
  public final ImageView btnShareYoutube;

  @NonNull
  public final CardView nativeContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * Private so a binding exists only through bind, after every view has been found.
   */
  private VideoPlayerFragmentBinding(@NonNull LinearLayout rootView, @NonNull AdViewBinding adView,
      @NonNull ImageView btnPlayVideo, @NonNull ImageView btnShareFb,
      @NonNull ImageView btnShareInsta, @NonNull ImageView btnShareOther,
      @NonNull ImageView btnShareTwitter, @NonNull ImageView btnShareYoutube,
      @NonNull CardView nativeContainer, @NonNull Toolbar toolbar,
      @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnPlayVideo = btnPlayVideo;
    this.btnShareFb = btnShareFb;
    this.btnShareInsta = btnShareInsta;
    this.btnShareOther = btnShareOther;
    this.btnShareTwitter = btnShareTwitter;
    this.btnShareYoutube = btnShareYoutube;
    this.nativeContainer = nativeContainer;
    this.toolbar = toolbar;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent supplies layout params without attaching;
    // attaching is done by hand below, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a failed lookup it names exactly the
    // missing view.
    int id;
    // Labeled block: each break skips the successful return and falls through to the error report
    // below.
    missingId: {
      View adView;
      id = R.id.ad_view;
      adView = ViewBindings.findChildViewById(rootView, id);
      // Unlike the later checks this one is inverted, so a missing ad view also reaches the error
      // with id still set to ad_view.
      if (adView != null) {
        AdViewBinding binding_adView = AdViewBinding.bind(adView);
        id = R.id.btn_play_video;
        ImageView btnPlayVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnPlayVideo == null) {
          break missingId;
        }

        id = R.id.btn_share_fb;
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

        id = R.id.btn_share_youtube;
        ImageView btnShareYoutube = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnShareYoutube == null) {
          break missingId;
        }

        id = R.id.nativeContainer;
        CardView nativeContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (nativeContainer == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.video_thumbnail;
        ImageView videoThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (videoThumbnail == null) {
          break missingId;
        }

        // Reached only when all nine children were found, so no field of the binding is null.
        return new VideoPlayerFragmentBinding((LinearLayout) rootView, binding_adView, btnPlayVideo,
            btnShareFb, btnShareInsta, btnShareOther, btnShareTwitter, btnShareYoutube,
            nativeContainer, toolbar, videoThumbnail);
      }
    }
    // getResourceName returns the full package:type/name form, which makes the message name the
    // layout ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
