package com.media.bstech.slideshow.testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.media.bstech.slideshow.ui.PreviewActivity;
import com.media.bstech.slideshow.ui.SelectImagesFragment;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.MediaUtils;
import app.core.SlideshowDatabase;
import app.core.TransitionLibrary;

import static org.robolectric.Shadows.shadowOf;

/**
 * The way into a slideshow, as a user takes it: launcher activity, home's "new slideshow", the
 * app's photo picker over photos in the fake media store, "next", then the PreviewActivity the
 * app's own intent opens. Use with @GraphicsMode(NATIVE).
 *
 * <pre>
 * SlideshowFlow flow = SlideshowFlow.start(3);   // 3 photos in the store, all 3 picked
 * PreviewActivity preview = flow.preview;        // created, started, resumed, visible
 * </pre>
 * Steps can also be taken one by one (launch, openPicker, waitForMedia, tapItem, tapNext, openPreview).
 */
public final class SlideshowFlow {

    public FakeMediaStore store;
    /** Photos put in the store (photo_0 oldest); the picker lists them newest first. */
    public File[] photos;
    public Activity launcher;
    public SelectImagesFragment picker;
    /** Paths in the order they were tapped in the picker. */
    public final List<String> picked = new ArrayList<>();
    /** The intent the picker started (PreviewActivity). */
    public Intent previewIntent;
    public ActivityController<PreviewActivity> previewController;
    public PreviewActivity preview;

    /** Puts {@code count} photos in the store, picks them all (newest first) and opens the preview. */
    public static SlideshowFlow start(int count) throws Exception {
        return start(count, count);
    }

    /** Puts {@code stored} photos in the store and picks the first {@code pick} the picker shows. */
    public static SlideshowFlow start(int stored, int pick) throws Exception {
        SlideshowFlow flow = new SlideshowFlow();
        flow.store = FakeMediaStore.install();
        flow.photos = TestMedia.addPhotos(flow.store, defaultPhotoDir(), stored);
        flow.launch();
        flow.openPicker();
        flow.waitForMedia(stored);
        for (int i = 0; i < pick; i++) {
            flow.tapItem(i);
        }
        flow.tapNext();
        flow.openPreview();
        return flow;
    }

    /** Shortcut: the PreviewActivity of {@link #start(int)}. */
    public static PreviewActivity openPreview(int count) throws Exception {
        return start(count).preview;
    }

    public static File defaultPhotoDir() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; background threads run for real and the
     * looper's clock moves on with the wall clock while waiting.
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            advance(20);
        }
    }

    /**
     * Tests share one process: what would point at an earlier test's files is dropped (the
     * database helper, FileProvider's roots, read once per process), and the public folders (DCIM,
     * Movies) are put in the external storage, as on a device.
     */
    public static void freshDevice() {
        SlideshowDatabase.resetInstance();
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /**
     * Starts the launcher activity with the media permissions granted, on a fresh device (see
     * freshDevice) with no project being edited and the transition list loaded again with the
     * config's locks.
     */
    public Activity launch() throws Exception {
        freshDevice();
        MediaUtils.resetAppState();
        TransitionLibrary.clearTransitions();
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        launcher = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return launcher;
    }

    /** Taps home's "new slideshow" and returns the picker it opens. */
    public SelectImagesFragment openPicker() {
        View button = launcher.findViewById(R.id.btn_slideshow);
        if (button == null) {
            throw new AssertionError("no new-slideshow button on " + launcher);
        }
        button.performClick();
        idle();
        picker = find(((FragmentActivity) launcher).getSupportFragmentManager(), SelectImagesFragment.class);
        if (picker == null) {
            throw new AssertionError("new slideshow opened no SelectImagesFragment");
        }
        return picker;
    }

    /** Waits until the picker's grid shows {@code count} items from the media store. */
    public void waitForMedia(int count) {
        waitFor(() -> images().getAdapter() != null && images().getAdapter().getItemCount() >= count, 10_000);
    }

    public RecyclerView images() {
        return picker.requireView().findViewById(R.id.rv_images);
    }

    /** Taps the item at this grid position (scrolling to it first) and records its path. */
    public void tapItem(int position) {
        RecyclerView rv = images();
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("picker item " + position + " not laid out");
        }
        int before = selectedCount();
        holder.itemView.performClick();
        idle();
        if (selectedCount() > before) {
            picked.add(pathAt(position));
        } else {
            picked.remove(pathAt(position));
        }
    }

    /** Path of the photo at this grid position of the "all" folder: the store newest first. */
    public String pathAt(int position) {
        return photos[photos.length - 1 - position].getAbsolutePath();
    }

    public int selectedCount() {
        RecyclerView strip = picker.requireView().findViewById(R.id.rv_images_selected);
        return strip.getAdapter() == null ? 0 : strip.getAdapter().getItemCount();
    }

    /** Taps "next" in the picker. */
    public void tapNext() {
        picker.requireView().findViewById(R.id.btn_next).performClick();
        idle();
    }

    /** Takes the intent the app started and lets Robolectric create that activity with it. */
    public PreviewActivity openPreview() {
        previewIntent = nextStarted(launcher);
        if (previewIntent == null || previewIntent.getComponent() == null
                || !PreviewActivity.class.getName().equals(previewIntent.getComponent().getClassName())) {
            throw new AssertionError("picker started " + previewIntent + ", not PreviewActivity");
        }
        previewController = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup();
        preview = previewController.get();
        idle();
        return preview;
    }

    /** The next activity intent this activity started (null if none). */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next service intent the application started (null if none). */
    public static Intent nextStartedService() {
        return shadowOf(app()).getNextStartedService();
    }

    /** First fragment of this type in the manager or in a child manager. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Runs the main looper for this much virtual time (timers, delayed posts). */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }
}
