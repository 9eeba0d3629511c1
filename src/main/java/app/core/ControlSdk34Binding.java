/*
 * Wraps an inflated control_sdk34 layout. bind looks up the manage button under the given root and
 * stores it with the root, which must be a LinearLayout because it is cast.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * View binding for control_sdk34: the note shown when only some photos are shared with the app
 * (Android 14), with its button to choose more.
 */
public final class ControlSdk34Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView btnManage;

  private ControlSdk34Binding(@NonNull LinearLayout rootView, @NonNull TextView btnManage) {
    this.rootView = rootView;
    this.btnManage = btnManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlSdk34Binding bind(@NonNull View rootView) {
    // Fails fast: if the layout has no btn_manage, this throws a NullPointerException naming the
    // resource, instead of returning a binding with a null field.
    int id = R.id.btn_manage;
    TextView btnManage = ViewBindings.findChildViewById(rootView, id);
    if (btnManage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ControlSdk34Binding((LinearLayout) rootView, btnManage);
  }
}
