package app.core;

/**
 * Told when a filter preview has been rendered.
 */
public interface DoneCallback {
    void onDone();
}
