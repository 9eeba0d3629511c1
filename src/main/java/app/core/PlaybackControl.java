package app.core;

/**
 * Calls the native render loop (XRender) makes into the player that owns it.
 */
public interface PlaybackControl {
    boolean canPlay();

    boolean processPendingSeek();

    void onRelease();

    void onCompletion();
}
