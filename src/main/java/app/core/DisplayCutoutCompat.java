/*
 * Gives one cutout API across Android versions. The constructors build a platform DisplayCutout
 * with the richest constructor the running API level offers. The getters read from it through the
 * nested Api28Impl, Api29Impl and Api30Impl classes, and each of those is reached only behind an
 * SDK_INT check for its level. The single field holds that platform object, and equals, hashCode
 * and toString all delegate to it, so two wrappers built below API 28 compare equal.
 */
package app.core;

import static android.os.Build.VERSION.SDK_INT;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.annotation.DoNotInline;
import androidx.core.util.ObjectsCompat;

/**
 * Wraps DisplayCutout. Below API 28 the wrapped cutout is null, and every getter returns 0, an
 * empty list or androidx.core.graphics.Insets.NONE.
 */
public final class DisplayCutoutCompat {

  /**
   * Null below API 28; wrap never stores null because it returns null instead.
   */
  private final DisplayCutout cutout;

  public DisplayCutoutCompat(@Nullable Rect safeInsets,
      @Nullable List<Rect> boundingRects) {
    // Below API 28 no platform object can be built, so the wrapper holds null.
    this(SDK_INT >= 28
        ? Api28Impl.create(safeInsets, boundingRects)
        : null);
  }

  public DisplayCutoutCompat(@NonNull androidx.core.graphics.Insets safeInsets,
      @Nullable Rect boundLeft,
      @Nullable Rect boundTop,
      @Nullable Rect boundRight,
      @Nullable Rect boundBottom,
      @NonNull androidx.core.graphics.Insets waterfallInsets) {
    this(buildCutout(safeInsets, boundLeft, boundTop, boundRight, boundBottom, waterfallInsets));
  }

  /**
   * Picks the platform constructor by level. API 30 and up also passes the waterfall insets, 29
   * takes the four bounds without them, and 28 only accepts a safe-inset Rect and a list. For 28
   * the Insets fields are copied into a Rect, and the non-null bounds are listed in left, top,
   * right, bottom order. Example: with only top and bottom given, the list is [top, bottom].
   * Waterfall insets are dropped below 30, and below 28 the result is null.
   */
  @Nullable
  private static DisplayCutout buildCutout(@NonNull androidx.core.graphics.Insets safeInsets,
      @Nullable Rect boundLeft, @Nullable Rect boundTop, @Nullable Rect boundRight,
      @Nullable Rect boundBottom, @NonNull androidx.core.graphics.Insets waterfallInsets) {
    if (SDK_INT >= 30) {
      return Api30Impl.create(safeInsets.toPlatformInsets(), boundLeft, boundTop, boundRight, boundBottom,
          waterfallInsets.toPlatformInsets());
    } else if (SDK_INT >= 29) {
      return Api29Impl.create(safeInsets.toPlatformInsets(), boundLeft, boundTop, boundRight, boundBottom);
    } else if (SDK_INT >= 28) {
      Rect safeInsetRect = new Rect(safeInsets.left, safeInsets.top, safeInsets.right,
          safeInsets.bottom);
      List<Rect> bounds = new ArrayList<>();
      if (boundLeft != null) {
        bounds.add(boundLeft);
      }
      if (boundTop != null) {
        bounds.add(boundTop);
      }
      if (boundRight != null) {
        bounds.add(boundRight);
      }
      if (boundBottom != null) {
        bounds.add(boundBottom);
      }
      return Api28Impl.create(safeInsetRect, bounds);
    }
    return null;
  }

  @NonNull
  public List<Rect> getBoundingRects() {
    // Collections.emptyList is immutable, so callers must not add to the list returned below API
    // 28.
    if (SDK_INT >= 28) {
      return Api28Impl.getBoundingRects(cutout);
    } else {
      return Collections.emptyList();
    }
  }

  public int getSafeInsetTop() {
    if (SDK_INT >= 28) {
      return Api28Impl.getSafeInsetTop(cutout);
    } else {
      return 0;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DisplayCutoutCompat other = (DisplayCutoutCompat) o;
    return ObjectsCompat.equals(cutout, other.cutout);
  }

  public int getSafeInsetRight() {
    if (SDK_INT >= 28) {
      return Api28Impl.getSafeInsetRight(cutout);
    } else {
      return 0;
    }
  }

  public int getSafeInsetLeft() {
    if (SDK_INT >= 28) {
      return Api28Impl.getSafeInsetLeft(cutout);
    } else {
      return 0;
    }
  }

  @NonNull
  public androidx.core.graphics.Insets getWaterfallInsetsCompat() {
    if (SDK_INT >= 30) {
      // The API 30 platform Insets is converted to the androidx type; on API 28 and 29, where a
      // cutout does exist, NONE is still returned.
      return androidx.core.graphics.Insets.wrap(Api30Impl.getWaterfallInsets(cutout));
    } else {
      return androidx.core.graphics.Insets.NONE;
    }
  }

  public int getSafeInsetBottom() {
    if (SDK_INT >= 28) {
      return Api28Impl.getSafeInsetBottom(cutout);
    } else {
      return 0;
    }
  }

  private DisplayCutoutCompat(DisplayCutout cutout) {
    this.cutout = cutout;
  }

  /**
   * A null platform cutout yields a null wrapper rather than a wrapper holding null.
   */
  static DisplayCutoutCompat wrap(DisplayCutout displayCutout) {
    return displayCutout == null ? null : new DisplayCutoutCompat(displayCutout);
  }

  @RequiresApi(28)
  DisplayCutout unwrap() {
    return cutout;
  }

  @Override
  public int hashCode() {
    // Returns 0 for a null cutout, matching equals, so equal wrappers share a hash.
    return cutout == null ? 0 : cutout.hashCode();
  }

  @Override
  @NonNull
  public String toString() {
    return "DisplayCutoutCompat{" + cutout + "}";
  }

  /**
   * Each method here calls a DisplayCutout member added in API 28; the outer class only reaches
   * them after an SDK_INT >= 28 check.
   */
  @RequiresApi(28)
  static class Api28Impl {

    private Api28Impl() {
    }

    @DoNotInline
    static List<Rect> getBoundingRects(DisplayCutout displayCutout) {
      return displayCutout.getBoundingRects();
    }

    @DoNotInline
    static int getSafeInsetTop(DisplayCutout displayCutout) {
      return displayCutout.getSafeInsetTop();
    }

    @DoNotInline
    static int getSafeInsetRight(DisplayCutout displayCutout) {
      return displayCutout.getSafeInsetRight();
    }

    @DoNotInline
    static int getSafeInsetLeft(DisplayCutout displayCutout) {
      return displayCutout.getSafeInsetLeft();
    }

    @DoNotInline
    static DisplayCutout create(Rect safeInsets, List<Rect> boundingRects) {
      return new DisplayCutout(safeInsets, boundingRects);
    }

    @DoNotInline
    static int getSafeInsetBottom(DisplayCutout displayCutout) {
      return displayCutout.getSafeInsetBottom();
    }
  }

  /**
   * Holds the API 29 constructor, which takes platform Insets and four separate bound rects
   * instead of a Rect and a list.
   */
  @RequiresApi(29)
  static class Api29Impl {

    private Api29Impl() {
    }

    @DoNotInline
    static DisplayCutout create(Insets safeInsets, Rect boundLeft, Rect boundTop,
        Rect boundRight, Rect boundBottom) {
      return new DisplayCutout(safeInsets, boundLeft, boundTop, boundRight, boundBottom);
    }
  }

  /**
   * Holds the API 30 members: the constructor that also takes waterfall insets, and
   * getWaterfallInsets.
   */
  @RequiresApi(30)
  static class Api30Impl {

    private Api30Impl() {
    }

    @DoNotInline
    static Insets getWaterfallInsets(DisplayCutout displayCutout) {
      return displayCutout.getWaterfallInsets();
    }

    @DoNotInline
    static DisplayCutout create(Insets safeInsets, Rect boundLeft, Rect boundTop, Rect boundRight,
        Rect boundBottom, Insets waterfallInsets) {
      return new DisplayCutout(safeInsets, boundLeft, boundTop, boundRight, boundBottom,
          waterfallInsets);
    }
  }
}
