/*
 * Inflates or binds the template preview layout, holding typed references to its toolbar, player
 * view, play and use-theme buttons, buffering and download bars, progress text, and video and ad
 * containers. inflate inflates the layout unattached, optionally adds it to the parent, then hands
 * it to bind. bind looks up all nine children in a fixed order and returns a binding only when
 * every one is present.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.media.bstech.slideshow.exoplayer.ExoPlayerView;
import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * View binding for fragment_preview, the template preview screen.
 */
public final class FragmentPreviewBinding implements ViewBinding {
  /**
   * Root of fragment_preview, returned by getRoot so the fragment can show the whole layout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final ImageView btnPlay;
  @NonNull
  public final TextView btnUseTheme;
  @NonNull
  public final ExoPlayerView playerView;
  @NonNull
  public final ProgressBar progressBuffering;
  @NonNull
  public final ProgressBar progressDownload;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView tvProgress;
  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentPreviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView btnPlay, @NonNull TextView btnUseTheme, @NonNull ExoPlayerView playerView,
      @NonNull ProgressBar progressBuffering, @NonNull ProgressBar progressDownload,
      @NonNull Toolbar toolbar, @NonNull TextView tvProgress, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnPlay = btnPlay;
    this.btnUseTheme = btnUseTheme;
    this.playerView = playerView;
    this.progressBuffering = progressBuffering;
    this.progressDownload = progressDownload;
    this.toolbar = toolbar;
    this.tvProgress = tvProgress;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the returned root equal to the layout's
    // root. With attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a check breaks out of the block, id names the
    // missing child. For example, a layout without progress_download stops there even if toolbar
    // and the views after it exist.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }
      id = R.id.btn_use_theme;
      TextView btnUseTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnUseTheme == null) {
        break missingId;
      }
      id = R.id.player_view;
      ExoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.progress_buffering;
      ProgressBar progressBuffering = ViewBindings.findChildViewById(rootView, id);
      if (progressBuffering == null) {
        break missingId;
      }
      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }
      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new FragmentPreviewBinding((LinearLayout) rootView, adContainer, btnPlay, btnUseTheme,
          playerView, progressBuffering, progressDownload, toolbar, tvProgress, videoContainer);
    }
    // The message is built from the resource name of the missing id. Failing here instead of
    // storing null means every public field is non-null once bind returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
