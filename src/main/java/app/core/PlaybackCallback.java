/*
 * Callback receiving a track and image plus a callback for the result.
 */
package app.core;

public interface PlaybackCallback {

  void onData(TrackInfo track, ImageInfo image, ResultCallback callback);
}
