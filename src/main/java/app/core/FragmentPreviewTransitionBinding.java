/*
 * Holds typed references to the views of the transition preview layout. inflate builds the layout
 * and hands its root to bind. bind looks up each child by id in a fixed order and builds a binding
 * only if every required child exists. The ad view is the one child allowed to be absent. A
 * missing required child stops binding with an exception that names that child's resource id.
 */
package app.core;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.media.bstech.slideshow.view.SwitchButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.videoshow.videomaker.videoeditor.slideshow.R;

public final class FragmentPreviewTransitionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the layout has no ad_view descendant, otherwise a nested binding rooted at that
   * child, so callers must check before use.
   */
  @Nullable
  public final AdViewBinding adView;

  @NonNull
  public final LinearLayout applyAllDuration;

  @NonNull
  public final LinearLayout applyAllFilter;

  @NonNull
  public final LinearLayout applyAllTransition;

  @NonNull
  public final ImageView btnApply;

  @NonNull
  public final SwitchButton btnApplyAllTransition;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final GLSurfaceView glView;

  @NonNull
  public final FrameLayout layoutAdBanner;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutDuration;

  @NonNull
  public final LinearLayout layoutEffect;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final RelativeLayout layoutTransition;

  @NonNull
  public final ShimmerFrameLayout nativeContainer;

  @NonNull
  public final View preview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchButton radioApplyAllDuration;

  @NonNull
  public final SwitchButton radioApplyAllFilter;

  @NonNull
  public final RecyclerView rvEffects;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final SeekBar seekBarDuration;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textMaxDuration;

  /**
   * Private: instances come only from bind, which passes every required view non-null and adView
   * possibly null.
   */
  private FragmentPreviewTransitionBinding(@NonNull ConstraintLayout rootView,
      @Nullable AdViewBinding adView, @NonNull LinearLayout applyAllDuration,
      @NonNull LinearLayout applyAllFilter, @NonNull LinearLayout applyAllTransition,
      @NonNull ImageView btnApply, @NonNull SwitchButton btnApplyAllTransition,
      @NonNull ImageView btnCancel, @NonNull ImageView btnPlayPause, @NonNull GLSurfaceView glView,
      @NonNull FrameLayout layoutAdBanner, @NonNull LinearLayout layoutButton,
      @NonNull LinearLayout layoutDuration, @NonNull LinearLayout layoutEffect,
      @NonNull LinearLayout layoutFilter, @NonNull RelativeLayout layoutTransition,
      @NonNull ShimmerFrameLayout nativeContainer, @NonNull View preview,
      @NonNull ProgressBar progressBar, @NonNull SwitchButton radioApplyAllDuration,
      @NonNull SwitchButton radioApplyAllFilter, @NonNull RecyclerView rvEffects,
      @NonNull RecyclerView rvFilters, @NonNull SeekBar seekBarDuration,
      @NonNull TabLayout tabLayout, @NonNull TextView textDuration,
      @NonNull TextView textMaxDuration) {
    this.rootView = rootView;
    this.adView = adView;
    this.applyAllDuration = applyAllDuration;
    this.applyAllFilter = applyAllFilter;
    this.applyAllTransition = applyAllTransition;
    this.btnApply = btnApply;
    this.btnApplyAllTransition = btnApplyAllTransition;
    this.btnCancel = btnCancel;
    this.btnPlayPause = btnPlayPause;
    this.glView = glView;
    this.layoutAdBanner = layoutAdBanner;
    this.layoutButton = layoutButton;
    this.layoutDuration = layoutDuration;
    this.layoutEffect = layoutEffect;
    this.layoutFilter = layoutFilter;
    this.layoutTransition = layoutTransition;
    this.nativeContainer = nativeContainer;
    this.preview = preview;
    this.progressBar = progressBar;
    this.radioApplyAllDuration = radioApplyAllDuration;
    this.radioApplyAllFilter = radioApplyAllFilter;
    this.rvEffects = rvEffects;
    this.rvFilters = rvFilters;
    this.seekBarDuration = seekBarDuration;
    this.tabLayout = tabLayout;
    this.textDuration = textDuration;
    this.textMaxDuration = textMaxDuration;
  }

  /**
   * The same root view that was handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container and the view stays detached.
   */
  @NonNull
  public static FragmentPreviewTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout parameters are generated for it; attaching is done
    // explicitly below rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_preview_transition, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the root is already added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Fails with NullPointerException instead of returning null when a required child is absent.
   */
  @NonNull
  public static FragmentPreviewTransitionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Every successful return happens inside this labeled block. Each break jumps past it to the
    // error path, with id still holding the failed lookup.
    missingId: {
      // Not stored into id, so a missing ad_view never reaches the error path.
      View adView = ViewBindings.findChildViewById(rootView, R.id.ad_view);
      AdViewBinding binding_adView;
      if (adView != null) {
        // The found child becomes the nested binding's own root.
        binding_adView = AdViewBinding.bind(adView);
      } else {
        binding_adView = null;
      }

      // Same steps for every required child: record the id first, search the root's descendants
      // (the root itself is skipped), then break out if nothing is found.
      id = R.id.apply_all_duration;
      // The generic lookup is cast to the declared type on assignment, so a child of another class
      // throws ClassCastException here instead of breaking out.
      LinearLayout applyAllDuration = ViewBindings.findChildViewById(rootView, id);
      if (applyAllDuration == null) {
        break missingId;
      }

      id = R.id.apply_all_filter;
      LinearLayout applyAllFilter = ViewBindings.findChildViewById(rootView, id);
      if (applyAllFilter == null) {
        break missingId;
      }

      id = R.id.apply_all_transition;
      LinearLayout applyAllTransition = ViewBindings.findChildViewById(rootView, id);
      if (applyAllTransition == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      ImageView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_apply_all_transition;
      SwitchButton btnApplyAllTransition = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAllTransition == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.gl_view;
      GLSurfaceView glView = ViewBindings.findChildViewById(rootView, id);
      if (glView == null) {
        break missingId;
      }

      id = R.id.layout_ad_banner;
      FrameLayout layoutAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBanner == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_duration;
      LinearLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.layout_effect;
      LinearLayout layoutEffect = ViewBindings.findChildViewById(rootView, id);
      if (layoutEffect == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layout_transition;
      RelativeLayout layoutTransition = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransition == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      ShimmerFrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      // Declared as plain View, so a child of any view class with this id satisfies the lookup.
      id = R.id.preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio_apply_all_duration;
      SwitchButton radioApplyAllDuration = ViewBindings.findChildViewById(rootView, id);
      if (radioApplyAllDuration == null) {
        break missingId;
      }

      id = R.id.radio_apply_all_filter;
      SwitchButton radioApplyAllFilter = ViewBindings.findChildViewById(rootView, id);
      if (radioApplyAllFilter == null) {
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

      id = R.id.seek_bar_duration;
      SeekBar seekBarDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDuration == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      // Last required lookup; getting past it means all required children were found.
      id = R.id.text_max_duration;
      TextView textMaxDuration = ViewBindings.findChildViewById(rootView, id);
      if (textMaxDuration == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type
      // (LinearLayout, ImageView, SwitchButton), so a swap would still compile but bind fields to
      // the wrong views.
      return new FragmentPreviewTransitionBinding((ConstraintLayout) rootView, binding_adView,
          applyAllDuration, applyAllFilter, applyAllTransition, btnApply, btnApplyAllTransition,
          btnCancel, btnPlayPause, glView, layoutAdBanner, layoutButton, layoutDuration,
          layoutEffect, layoutFilter, layoutTransition, nativeContainer, preview, progressBar,
          radioApplyAllDuration, radioApplyAllFilter, rvEffects, rvFilters, seekBarDuration,
          tabLayout, textDuration, textMaxDuration);
    }
    // Turns the numeric id into its full resource name, package:type/entry, for a readable
    // message. This call itself throws if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
