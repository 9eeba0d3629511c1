/*
 * Wraps an already inflated view whose root is a NativeAdView and exposes it as the binding root.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * View binding for layout_ad_view, the native ad slot included as ad_view.
 */
public final class AdViewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  private AdViewBinding(@NonNull NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewBinding bind(@NonNull View rootView) {
    // Checked explicitly so that a null view fails with an error naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a NativeAdView.
    return new AdViewBinding((NativeAdView) rootView);
  }
}
