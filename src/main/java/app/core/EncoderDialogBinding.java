/*
 * Binds the four views of an encoder-choice dialog layout, two LinearLayout rows and two
 * RadioButtons, to final fields. Callers either inflate the layout through an inflate method or
 * pass an already inflated root to bind. bind looks up each child by ID and fails at once if any
 * of them is absent.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;

public final class EncoderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout encoderHardware;

  @NonNull
  public final LinearLayout encoderX264;

  @NonNull
  public final RadioButton radioHardware;

  @NonNull
  public final RadioButton radioX264;

  private EncoderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout encoderHardware, @NonNull LinearLayout encoderX264,
      @NonNull RadioButton radioHardware, @NonNull RadioButton radioX264) {
    this.rootView = rootView;
    this.encoderHardware = encoderHardware;
    this.encoderX264 = encoderX264;
    this.radioHardware = radioHardware;
    this.radioX264 = radioX264;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EncoderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EncoderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the root is added by
    // hand afterwards, so parent must then be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.dialog_video_editor_encoder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncoderDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id holding the first required view that was not found, and the exception message names that
    // view by its resource name.
    missingId: {
      id = R.id.encoder_hardware;
      LinearLayout encoderHardware = ViewBindings.findChildViewById(rootView, id);
      if (encoderHardware == null) {
        break missingId;
      }

      id = R.id.encoder_x264;
      LinearLayout encoderX264 = ViewBindings.findChildViewById(rootView, id);
      if (encoderX264 == null) {
        break missingId;
      }

      id = R.id.radio_hardware;
      RadioButton radioHardware = ViewBindings.findChildViewById(rootView, id);
      if (radioHardware == null) {
        break missingId;
      }

      id = R.id.radio_x264;
      RadioButton radioX264 = ViewBindings.findChildViewById(rootView, id);
      if (radioX264 == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so binding a root of any other view type throws
      // ClassCastException.
      return new EncoderDialogBinding((LinearLayout) rootView, encoderHardware, encoderX264,
          radioHardware, radioX264);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
