package app.core;

/**
 * Subclasses supply all three boolean setters; the base holds no state.
 */
public abstract class BooleanHandler {
  @ApiScope(ApiScope.Scope.LIBRARY)
  public BooleanHandler() {}

  public abstract void setVisible(boolean visible);

  public abstract void setSelected(boolean selected);

  public abstract void setEditable(boolean enabled);
}
