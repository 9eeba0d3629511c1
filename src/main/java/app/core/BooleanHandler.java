/*
 * Declares a public no-argument constructor restricted to library scope and three abstract boolean
 * setters.
 */
package app.core;

import androidx.annotation.RestrictTo;

public abstract class BooleanHandler {
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public BooleanHandler() {}

  public abstract void setVisible(boolean visible);

  public abstract void setSelected(boolean selected);

  public abstract void setEditable(boolean enabled);
}
