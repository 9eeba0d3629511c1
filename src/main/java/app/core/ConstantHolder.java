/*
 * Groups empty marker annotation types that declare no members and no retention policy, so by
 * Java's default they are kept in class files but are not visible through runtime reflection; the
 * holder class itself can never be instantiated.
 */
package app.core;

@Deprecated
public final class ConstantHolder {
    /**
     * Throws even when reached through reflection, so no instance can ever exist.
     */
    private ConstantHolder() {
        /* Disable default constructor */
        throw new AssertionError("JdkConstants should not be instantiated");
    }

    public @interface CursorStyle {}

    public @interface Alignment {}

    public @interface WindowOperation {}

    public @interface LayoutDirection {}

    public @interface DefaultButtonFlag {}

    public @interface ImageScale {}

    public @interface WindowStateFlag {}

    public @interface TextOrientation {}

    public @interface Orientation {}

    public @interface Visibility {}

    public @interface ButtonState {}

    public @interface SelectionMode {}

    public @interface TabPlacement {}

    public @interface ScrollPolicy {}

    public @interface ResizePolicy {}

    public @interface ArrowDirection {}

    public @interface LayerOrder {}
}
