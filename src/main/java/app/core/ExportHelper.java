package app.core;

/**
 * Starts the export of the edited video once; further starts are ignored until finish().
 */
public class ExportHelper {
    private final Runnable export;
    private boolean running;

    public ExportHelper(Runnable export) {
        this.export = export;
    }

    public void start() {
        if (!running) {
            running = true;
            export.run();
        }
    }

    public void finish() {
        running = false;
    }
}
