/*
 * Runs ScreenEncoder on three photo slides of 2, 4 and 3 seconds at 25 fps, against the fake codec
 * and EGL shadows of EncoderDevice, and checks the frame timestamps it records. The encoder works
 * on its own thread, so the test polls the listener's finished flag for up to 30 seconds before
 * reading EncoderDevice's counters. Slides are fed through the ClockSource singleton, which is why
 * app state is reset first.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.media.bstech.slideshow.testing.EncoderDevice;
import com.media.bstech.slideshow.testing.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The recorder's timing rule: each slide lasts its own duration, the last one included, so the
 * video has fps x (sum of durations) frames at 1/fps steps, then the finished flag. Without music
 * only the video track is written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {EncoderDevice.Codec.class, EncoderDevice.Egl.class, EncoderDevice.EglExt.class})
public class ScreenEncoderTest {

    /** The export service's part: it hears the recorder's progress. */
    static class Listener extends ContextWrapper implements ScreenEncoder.ProgressListener {
        /**
         * Null until progress reaches 100; volatile because the encoder thread writes it while the
         * test thread polls it.
         */
        volatile Boolean finished;

        Listener(Context base) {
            super(base);
        }

        @Override
        public void onProgress(int value, boolean done) {
            // Only the final report records the done flag; earlier progress is ignored.
            if (value >= 100) {
                finished = done;
            }
        }
    }

    @Before
    public void device() {
        EncoderDevice.install();
    }

    @Test
    public void framesFollowEachSlideDurationAtFrameRate() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Clears process-wide state so slides from other tests are not added to ClockSource's
        // list.
        MediaUtils.resetAppState();
        File dir = new File(app.getCacheDir(), "photos");
        int[] seconds = {2, 4, 3};
        for (int i = 0; i < seconds.length; i++) {
            File photo = TestMedia.writePhoto(dir, "p" + i + ".jpg", 320, 240, Color.rgb(40 * i, 100, 200));
            ClockSource.getInstance().add(new FrameEntry(photo.getAbsolutePath(), i, seconds[i], 0, 1));
        }
        Listener listener = new Listener(app);
        // No music is passed, so no audio track should be written.
        ScreenEncoder encoder = new ScreenEncoder(listener, null, null, false);
        encoder.setVideoSize(320, 240);
        // The 25 here is the frame rate that the frame count and the 40,000 µs steps below depend
        // on.
        encoder.setEncodingParams(2_000_000, 25, 128_000, 44_100);
        encoder.setSegments(new ArrayList<>());
        File out = new File(app.getCacheDir(), "out.mp4");
        encoder.start(out.getAbsolutePath());

        long end = System.currentTimeMillis() + 30_000;
        while (listener.finished == null) {
            assertTrue("recorder did not finish", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }

        assertTrue(listener.finished);
        List<Long> frames = new ArrayList<>(EncoderDevice.surfaceFrames);
        // 25 fps × (2 + 4 + 3) s = 225 frames.
        assertEquals(25 * (2 + 4 + 3), frames.size());
        for (int i = 0; i < frames.size(); i++) {
            // 1/25 s is 40,000 µs: frame 0 is at 40,000 and frame 224 at 9,000,000, the end of the
            // last slide.
            assertEquals((i + 1) * 40_000L, (long) frames.get(i));
        }
        assertEquals(0, EncoderDevice.audioInputs.get());
        assertTrue(out.isFile());
        // The file holds exactly as many bytes as the fake codec produced.
        assertEquals(EncoderDevice.encodedBytes.get(), out.length());
    }
}
