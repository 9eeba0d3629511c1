/*
 * Robolectric tests for the full-screen photo activity, built from the intent that the saved-photo
 * screen starts when its preview is tapped. One test waits for the image to load and compares it
 * with the saved file by aspect ratio and centre colour, then checks that a tap finishes the
 * activity. The other checks that Back finishes the activity and asks for an interstitial only
 * when the last one was shown long enough ago; it detects the request through the analytics log.
 */
package com.media.bstech.slideshow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import app.core.InterstitialAdManager;
import app.core.PhotoFlow;

import static app.core.PhotoFlow.assertColor;
import static app.core.PhotoFlow.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen photo, opened by a tap on the saved-photo screen after the editor's save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewPhotoActivityTest {

    /**
     * Set by fullScreenIntent; its path is the saved file that the displayed bitmap is compared
     * against.
     */
    private PhotoFlow.SavedPhoto saved;

    /** The intent the saved-photo screen starts when its photo is tapped. */
    private Intent fullScreenIntent() throws Exception {
        saved = PhotoFlow.savedPhotoScreen(false);
        saved.main.findViewById(R.id.iv_preview).performClick();
        // Robolectric records the started intent without launching anything, so each test builds
        // the activity from it.
        return shadowOf(saved.main).getNextStartedActivity();
    }

    @Test
    public void showsThePhotoAndTapCloses() throws Exception {
        Intent intent = fullScreenIntent();
        PreviewPhotoActivity photo = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        ImageView view = photo.findViewById(R.id.image_preview);
        // The image loads asynchronously, so the test waits up to 5 s for a bitmap.
        SlideshowFlow.waitFor(() -> shown(view) != null, 5_000);
        Bitmap file = BitmapFactory.decodeFile(saved.path);
        Bitmap onScreen = shown(view);
        // Aspect ratio is compared instead of size because the displayed bitmap may be scaled; the
        // tolerance is 0.02.
        assertEquals((float) file.getWidth() / file.getHeight(), (float) onScreen.getWidth() / onScreen.getHeight(), 0.02);
        assertColor("photo", file.getPixel(file.getWidth() / 2, file.getHeight() / 2),
                onScreen.getPixel(onScreen.getWidth() / 2, onScreen.getHeight() / 2), 8);
        assertFalse(photo.isFinishing());
        view.performClick();
        assertTrue(photo.isFinishing());
    }

    /** Back leaves; an interstitial is asked for only once its interval has passed since the last one. */
    @Test
    public void backAsksForAnInterstitialOnlyAfterItsInterval() throws Exception {
        Intent intent = fullScreenIntent();
        // Marks an ad as shown just now, so the interval has not passed.
        InterstitialAdManager.markShown();
        PreviewPhotoActivity soon = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        // Clearing the log means only messages from this Back count.
        ShadowLog.clear();
        soon.onBackPressed();
        SlideshowFlow.idle();
        assertTrue(soon.isFinishing());
        assertFalse(adAsked());

        // A last-shown time of 0 lies far in the past, so the interval has passed.
        InterstitialAdManager.setLastShownTime(0);
        PreviewPhotoActivity later = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        ShadowLog.clear();
        later.onBackPressed();
        SlideshowFlow.idle();
        assertTrue(later.isFinishing());
        assertTrue(adAsked());
    }

    /** The ad service has nothing to show: the app logs that it asked for one and found none. */
    private static boolean adAsked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Matching by prefix counts the message whatever follows it.
            if (item.msg.startsWith("interstitial_ad_null")) {
                return true;
            }
        }
        return false;
    }
}
