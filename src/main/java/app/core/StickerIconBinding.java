/*
 * Binds the sticker icon item layout to typed fields. inflate builds the layout, and bind checks
 * for its two image children, failing with an exception that names the first missing id. The
 * RelativeLayout root is exposed twice, through getRoot and as rootLayout.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videoshow.videomaker.videoeditor.slideshow.R;

public final class StickerIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself, so it needs no lookup and can
   * never be missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView imgSticker;

  @NonNull
  public final ImageView ivSelect;

  private StickerIconBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView imgSticker,
      @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imgSticker = imgSticker;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and attaches by hand below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sticker_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerIconBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      // Casting the root first means a root that is not a RelativeLayout throws ClassCastException
      // before any child is looked up.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Children are looked up among the root's descendants in this order, so if both are missing
      // the error names img_sticker.
      id = R.id.img_sticker;
      ImageView imgSticker = ViewBindings.findChildViewById(rootView, id);
      if (imgSticker == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      return new StickerIconBinding((RelativeLayout) rootView, rootLayout, imgSticker, ivSelect);
    }
    // Maps the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
