/*
 * Dependency node holding a resolved dimension, typed horizontal or vertical by the kind of widget
 * run it wraps.
 */
package app.core;

class DimensionRun extends DependencyNode {
    public int dimension;

    public DimensionRun(WidgetRun run) {
        super(run);
        if (run instanceof HorizontalWidgetRun) {
            type = Type.HORIZONTAL_DIMENSION;
        } else {
            type = Type.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void resolve(int value) {
        // Only the first resolve counts; later values are ignored and dependents are not notified
        // again.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (Dependency node : dependencies) {
            node.update(node);
        }
    }
}
