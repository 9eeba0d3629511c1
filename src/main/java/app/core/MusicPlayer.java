package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one music track from its start time. Positions are of the file (ms); seekTo takes the
 * offset within the track.
 */
public class MusicPlayer {
    private static final String TAG = "MusicPlayer";

    private final Context context;
    private MediaPlayer player;
    private Music music;
    private boolean completed;

    public MusicPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Prepares the track, paused at its start time. A file that cannot be opened leaves no track.
     */
    public void setMusic(Music music) {
        stop();
        this.music = music;
        completed = false;
        if (music == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(music.path);
            player.setOnCompletionListener(mp -> completed = true);
            player.prepare();
            player.seekTo((int) music.startTime);
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + music.path, e);
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    public void play(Music music) {
        setMusic(music);
        start();
    }

    public void start() {
        if (player != null && !player.isPlaying()) {
            completed = false;
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * offsetMs is counted from the track's start time.
     */
    public void seekTo(long offsetMs) {
        if (player != null && music != null) {
            completed = false;
            player.seekTo((int) (music.startTime + offsetMs));
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    /** Whether the track repeats by itself. */
    public boolean isLooping() {
        return player != null && player.isLooping();
    }

    /** Plays on after the end of the track was handled (rewound to the start time). */
    public void updateState() {
        start();
    }

    /** Back at the track's start time, paused, ready for the next play. */
    public void refresh() {
        pause();
        seekTo(0);
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }
}
