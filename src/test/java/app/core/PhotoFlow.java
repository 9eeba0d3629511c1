package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.testing.TestMedia;
import com.media.bstech.slideshow.ui.MVEditImageActivity;
import com.media.bstech.slideshow.ui.MainActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo-area test steps: the photo editor opened by a host's "edit photo" (home's picker answered
 * with a photo), its save, and pixel checks on what an ImageView shows. Use with @GraphicsMode(NATIVE).
 */
public final class PhotoFlow {

    private PhotoFlow() {
    }

    /** MainActivity as MainScreenFactory opens it (no first-commit line reaches it from the launcher). */
    public static MainActivity openMain() {
        Application app = SlideshowFlow.app();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, MainActivity.class).putExtra(ConfigKeys.startHome, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        SlideshowFlow.idle();
        return main;
    }

    /** Taps home's "edit photo", answers the system picker with this photo, returns the editor request. */
    public static ShadowActivity.IntentForResult editPhoto(Activity host, Uri photo) {
        host.findViewById(R.id.btn_edit_photo).performClick();
        SlideshowFlow.idle();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        SlideshowFlow.idle();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Creates the editor with the intent the app started and waits for the photo to show. */
    public static MVEditImageActivity openEditor(Intent intent) {
        MVEditImageActivity editor = Robolectric.buildActivity(MVEditImageActivity.class, intent).setup().get();
        ImageView image = editor.findViewById(R.id.image_view);
        SlideshowFlow.waitFor(() -> image.getDrawable() != null, 10_000);
        return editor;
    }

    /** Taps the editor's save and waits until it closes. */
    public static void save(MVEditImageActivity editor) {
        editor.findViewById(R.id.btn_save).performClick();
        SlideshowFlow.waitFor(editor::isFinishing, 10_000);
    }

    /** The launcher's home (or MainActivity's), edit photo (a blue photo), the editor's save, and its result back in that host. */
    public static SavedPhoto savedPhotoScreen(boolean inMain) throws Exception {
        SavedPhoto saved = new SavedPhoto();
        saved.main = inMain ? openMain() : (FragmentActivity) new SlideshowFlow().launch();
        saved.container = inMain ? R.id.main_layout : R.id.main_container;
        File photo = TestMedia.writePhoto(new File(saved.main.getFilesDir(), "picked"), "blue.jpg", 320, 240, 0xff2040a0);
        saved.request = editPhoto(saved.main, Uri.fromFile(photo));
        MVEditImageActivity editor = openEditor(saved.request.intent);
        save(editor);
        saved.result = shadowOf(editor).getResultIntent();
        saved.path = saved.result.getStringExtra("image_output_path");
        saved.deliver();
        return saved;
    }

    /** A photo the editor saved, delivered to the host of home. */
    public static final class SavedPhoto {
        public FragmentActivity main;
        int container;
        public ShadowActivity.IntentForResult request;
        public Intent result;
        public String path;

        /** Hands the editor's 412 result to the host (again). */
        public void deliver() {
            shadowOf(main).receiveResult(request.intent, 412, result);
            SlideshowFlow.idle();
        }

        public Fragment shown() {
            return main.getSupportFragmentManager().findFragmentById(container);
        }
    }

    public static Bitmap shown(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** The opaque part of a bitmap: the photo inside the transparent bands of an ImageView capture. */
    public static Rect opaque(Bitmap b) {
        Rect r = new Rect(b.getWidth(), b.getHeight(), 0, 0);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if ((b.getPixel(x, y) >>> 24) > 0) {
                    r.set(Math.min(r.left, x), Math.min(r.top, y), Math.max(r.right, x + 1), Math.max(r.bottom, y + 1));
                }
            }
        }
        return r;
    }

    /** The pixel at fractions fx, fy of the bitmap's opaque part. */
    public static int at(Bitmap b, float fx, float fy) {
        Rect r = opaque(b);
        return b.getPixel(r.left + (int) (fx * (r.width() - 1)), r.top + (int) (fy * (r.height() - 1)));
    }

    /** Asserts two colours agree within tol per channel (alpha ignored). */
    public static void assertColor(String what, int expected, int actual, int tol) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int e = (expected >> shift) & 0xff;
            int a = (actual >> shift) & 0xff;
            assertTrue(what + ": expected #" + Integer.toHexString(expected & 0xffffff) + " got #"
                    + Integer.toHexString(actual & 0xffffff), Math.abs(e - a) <= tol);
        }
    }
}
