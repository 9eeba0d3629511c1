package app.core;

/**
 * Starts the export of the edited video.
 */
public class ExportHelper {
    private final Runnable export;

    public ExportHelper(Runnable export) {
        this.export = export;
    }

    public void start() {
        export.run();
    }
}
