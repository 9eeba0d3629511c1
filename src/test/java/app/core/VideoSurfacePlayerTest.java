/*
 * Checks that VideoSurfacePlayer, when it seeks to a time on the boundary between two slides,
 * picks the later slide and restarts its clock at that slide. Three photos are written and wrapped
 * as FrameEntry segments, then the player is sized, given them and started. A latch opened by
 * onSeekComplete marks the end of the seek. Native graphics mode lets the photos be written and
 * decoded as real bitmaps.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.media.bstech.slideshow.testing.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The native-surface player's seek: the slide that holds the time, and the clock set to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSurfacePlayerTest {

    @Test
    public void aSeekToASlideBoundaryStartsTheNextSlideNow() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        List<FrameEntry> slides = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = TestMedia.writePhoto(new File(app.getCacheDir(), "photos"), "p" + i + ".jpg", 320, 240, Color.BLUE);
            slides.add(new FrameEntry(photo.getAbsolutePath(), i, 2));
        }
        VideoSurfacePlayer player = new VideoSurfacePlayer(app);
        player.setVideoSize(320, 240);
        player.setSegments(slides);
        CountDownLatch sought = new CountDownLatch(1);
        player.setListener(new VideoSurfacePlayer.PlayerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onSeekComplete() {
                sought.countDown();
            }
        });
        player.start();
        // 2000 ms is where the first slide ends and the second begins, so the seek must pick index
        // 1 at once, before any looper work runs.
        player.seekTo(2000);
        assertEquals(1, player.segmentIndex);
        // Runs the main looper for 300 ms of test time so that work the seek posts there can run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue("seek did not finish", sought.await(10, TimeUnit.SECONDS));
        // An elapsed time of at least 0 and under 2000 ms shows the clock was set near the chosen
        // slide's start, not the first slide's.
        long elapsed = System.currentTimeMillis() - player.cycleStartMs;
        // Rendering is stopped before the check so that it stops even when the check fails.
        player.stopRendering();
        assertTrue("elapsed " + elapsed, elapsed >= 0 && elapsed < 2000);
    }
}
