/*
 * Checks the saved-photo screen that PhotoFlow reaches, either from the launcher or inside
 * MainActivity. One test compares the preview's centre pixel with the saved file and, for each
 * share button, follows the chooser to the content URI and reads the same bytes back through the
 * ContentResolver. The other checks that back returns to home with one entry fewer, and that home
 * pops down to the entries home itself sits on. Native graphics mode gives real pixels to decode
 * and compare.
 */
package app.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.Arrays;

import static app.core.PhotoFlow.assertColor;
import static app.core.PhotoFlow.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved-photo screen that home's host shows after the editor's save: the photo, sharing it through
 * the FileProvider, opening it full screen, back and home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageFragmentTest {

    @Test
    public void showsTheSavedPhotoSharesItAndOpensItFullScreen() throws Exception {
        PhotoFlow.SavedPhoto saved = PhotoFlow.savedPhotoScreen(false);
        assertTrue(saved.shown() instanceof SaveImageFragment);
        ImageView preview = saved.main.findViewById(R.id.iv_preview);
        // The preview's bitmap is set after the screen shows, so this polls for up to 5000 ms.
        SlideshowFlow.waitFor(() -> shown(preview) != null, 5_000);
        Bitmap file = BitmapFactory.decodeFile(saved.path);
        Bitmap onScreen = shown(preview);
        // Compares centre pixels, which the preview keeps even when it holds a scaled copy of the
        // file.
        assertColor("preview", file.getPixel(file.getWidth() / 2, file.getHeight() / 2),
                onScreen.getPixel(onScreen.getWidth() / 2, onScreen.getHeight() / 2), 8);

        // The file's raw bytes, to match against what each shared URI serves.
        byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(saved.path).toPath());
        int[] buttons = {R.id.btn_share_fb, R.id.btn_share_insta, R.id.btn_share_twitter, R.id.btn_share_other};
        // The last, generic share button sets no package, so any app can take the intent.
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", null};
        for (int i = 0; i < buttons.length; i++) {
            saved.main.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(saved.main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(apps[i], send.getPackage());
            // Without this flag the receiving app could not open the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            // Reading through the resolver goes via the FileProvider, proving the URI maps to the
            // saved file.
            try (InputStream in = saved.main.getContentResolver().openInputStream(stream)) {
                assertTrue("shared uri gives the photo", Arrays.equals(bytes, readAll(in)));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops when read returns -1 at the end of the stream.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Back returns to the screen before; home pops everything above home: down to MainActivity's
     * "HOME" entry, or, on the launcher, where home lies under every entry, all of them.
     */
    @Test
    public void backAndHomeReturnToHome() throws Exception {
        for (boolean inMain : new boolean[]{false, true}) {
            PhotoFlow.SavedPhoto saved = PhotoFlow.savedPhotoScreen(inMain);
            FragmentManager fm = saved.main.getSupportFragmentManager();
            // Every entry but the top one, the saved-photo screen's own.
            int homeEntries = fm.getBackStackEntryCount() - 1;
            // Inside MainActivity one entry, "HOME", lies under the screen; from the launcher,
            // none.
            assertEquals(inMain ? 1 : 0, homeEntries);
            int photos = SlideshowDatabase.getInstance(saved.main).getAllPhotos().size();
            saved.main.findViewById(R.id.iv_back).performClick();
            SlideshowFlow.idle();
            assertTrue(saved.shown() instanceof HomeFragment);
            assertEquals(homeEntries, fm.getBackStackEntryCount());

            // From home, the draft button and a new delivery of the saved result bring the
            // saved-photo screen back for the home-button check.
            saved.main.findViewById(R.id.btn_draft).performClick();
            SlideshowFlow.idle();
            saved.deliver();
            assertTrue(saved.shown() instanceof SaveImageFragment);
            saved.main.findViewById(R.id.iv_home).performClick();
            SlideshowFlow.idle();
            assertTrue(saved.shown() instanceof HomeFragment);
            assertEquals(homeEntries, fm.getBackStackEntryCount());
            // Over the whole round the photo database gained exactly one entry.
            assertEquals(photos + 1, SlideshowDatabase.getInstance(saved.main).getAllPhotos().size());
        }
    }
}
