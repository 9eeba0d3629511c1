/*
 * Shows one local video file full screen with an ExoPlayer that exists only between onStart and
 * onStop. onCreate reads the path, restores the last position from saved state and closes the
 * screen when the path is null or the file is missing. onStart builds the player and seeks to that
 * position, and onStop stores the position and releases the player. onSaveInstanceState writes the
 * position out so a recreated screen resumes where it was.
 */
package com.media.bstech.slideshow.exoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;

/**
 * Plays one saved video full screen. The file comes in "video_path", its name in "video_title".
 */
public class ExoPlayerActivity extends AppCompatActivity {
    private ExoPlayer player;
    private ExoPlayerView playerView;
    private View topBar;
    private String videoPath;
    /**
     * Playback position in ms, carried across a stop/start pair and across recreation; 0 plays
     * from the start.
     */
    private long position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        videoPath = getIntent().getStringExtra("video_path");
        if (savedInstanceState != null) {
            position = savedInstanceState.getLong("position", 0);
        }
        topBar = findViewById(R.id.top_bar);
        ((TextView) findViewById(R.id.text_title)).setText(getIntent().getStringExtra("video_title"));
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        playerView = findViewById(R.id.player_view);
        // The title bar follows the player controls.
        playerView.setOnControllerVisibilityListener(visible -> topBar.setVisibility(visible ? View.VISIBLE : View.GONE));
        if (videoPath == null || !new File(videoPath).exists()) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player null check stops a second onStart without an onStop from building a second
        // player, and isFinishing() skips the build once onCreate has closed the screen.
        if (videoPath != null && player == null && !isFinishing()) {
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));
            // Seeking before prepare() makes loading begin at the saved position, so 12000 resumes
            // 12 s in.
            player.seekTo(position);
            player.setPlayWhenReady(true);
            player.prepare();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            position = player.getCurrentPosition();
            // The view is detached first so it never holds a released player; nulling player lets
            // the next onStart build a fresh one.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the live position while a player exists, otherwise the one onStop stored.
        outState.putLong("position", player != null ? player.getCurrentPosition() : position);
    }
}
