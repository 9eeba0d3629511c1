/*
 * Robolectric tests that launch the app and press the home screen's buttons. Each test checks what
 * follows: the fragment left in main_container, intents started for a result, dialogs, toasts and
 * database rows. SlideshowFlow drives launching, picking photos and opening the preview, and its
 * idle is called after each action so queued work is done before the assertions run.
 * answerPermissions plays the system's part in permission requests, so a test can grant or deny by
 * hand.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.FakeMediaStore;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.testing.TestMedia;
import com.media.bstech.slideshow.ui.SelectImagesFragment;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each home button, from the launcher: it opens what it stands for, with the right input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    /**
     * Clicks the view with this id, then idles so the work the click queues has run before the
     * caller checks anything.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        SlideshowFlow.idle();
    }

    /**
     * The fragment now in main_container, which tells which screen is in home's place;
     * findFragmentById gives null when nothing is there.
     */
    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** A top transition becomes the transition of the slides of the new slideshow it starts. */
    @Test
    public void topTransitionStartsSlideshowWithThatTransition() throws Exception {
        // A fake media store gets two photos before launch, so the picker has exactly two items to
        // wait for and tap.
        SlideshowFlow flow = new SlideshowFlow();
        flow.store = FakeMediaStore.install();
        flow.photos = TestMedia.addPhotos(flow.store, SlideshowFlow.defaultPhotoDir(), 2);
        Activity activity = flow.launch();
        RecyclerView transitions = activity.findViewById(R.id.rv_top_transition);
        // Position 1 of the default list is the row clicked next, so its id is what every frame
        // must carry.
        TransitionConfig picked = TransitionLibrary.getDefaultTransitions().get(1);
        transitions.findViewHolderForAdapterPosition(1).itemView.performClick();
        SlideshowFlow.idle();
        // The picker opened by the transition click is found in the activity's fragment manager
        // and stored on the flow, so the flow's tap helpers act on it.
        flow.picker = SlideshowFlow.find(((FragmentActivity) activity).getSupportFragmentManager(), SelectImagesFragment.class);
        assertNotNull(flow.picker);
        flow.waitForMedia(2);
        flow.tapItem(0);
        flow.tapItem(1);
        flow.tapNext();
        flow.openPreview();
        // Two frames, one per picked photo, each with the clicked transition's id.
        assertEquals(2, ClockSource.getInstance().count());
        for (FrameEntry frame : ClockSource.getInstance().getFrames()) {
            assertEquals(picked.id, frame.getTransitionId());
        }
    }

    /** My Studio, settings, premium and (on the start screen) the no-ad button open in home's place; Back returns. */
    @Test
    public void shellButtonsOpenTheirScreens() throws Exception {
        Activity activity = new SlideshowFlow().launch();
        // Parallel arrays: the button at index i must open the screen at index i. Both premium
        // entries open PremiumFragment.
        int[] buttons = {R.id.btn_draft, R.id.btn_setting, R.id.btn_premium, R.id.iv_no_ad};
        Class<?>[] screens = {MyStudioFragment.class, SettingsFragment.class, PremiumFragment.class, PremiumFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertTrue(screens[i].isInstance(shown(activity)));
            assertTrue(shown(activity).isVisible());
            // Back must bring HomeFragment back each time, so the next pass clicks its button on
            // home.
            activity.onBackPressed();
            SlideshowFlow.idle();
            assertTrue(shown(activity) instanceof HomeFragment);
        }
    }

    /** Without storage access the pickers ask; a refusal shows PermissionDialog, a grant goes on. */
    @Test
    public void pickersAskForStorageAccess() throws Exception {
        Application app = SlideshowFlow.app();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The start activity is built straight from a launcher intent, and storage access is not
        // yet granted when the two pickers below ask for it.
        Activity activity = Robolectric.buildActivity(com.media.bstech.slideshow.ui.StartActivity.class, launcher).setup().get();
        SlideshowFlow.idle();

        click(activity, R.id.btn_slideshow);
        // A denial brings up PermissionDialog. Its negative button leaves home in place and shows
        // the need-permission toast.
        answerPermissions(activity, false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertEquals(app.getString(R.string.msg_need_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof HomeFragment);

        click(activity, R.id.btn_edit_video);
        answerPermissions(activity, false);
        // The settings button starts the app details settings screen for a result, with
        // REQUEST_CODE_SETTINGS; the check reads this from the next started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_settings).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(PermissionDialog.REQUEST_CODE_SETTINGS, settings.requestCode);

        click(activity, R.id.btn_slideshow);
        // After a grant, the slideshow button goes on to the image picker.
        answerPermissions(activity, true);
        assertTrue(shown(activity) instanceof SelectImagesFragment);
    }

    /** Answers the app's permission request the way the system does. */
    private static void answerPermissions(Activity activity, boolean grant) {
        // The app's request appears as an intent started for a result with
        // ACTION_REQUEST_PERMISSIONS. The permission names it asked for are read back from its
        // extras.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // One result per requested name; all are granted or all are denied.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // On a grant the application shadow also records the permissions. That way later
        // permission checks by the app agree with the result that is delivered.
        if (grant) {
            shadowOf(SlideshowFlow.app()).grantPermissions(names);
        }
        // Delivered the way the system answers: RESULT_OK, with the names and results arrays as
        // extras, matched to the request by its intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        SlideshowFlow.idle();
    }

    /** The no-ad button goes while a watched reward's unlock runs (reward_hours), and comes back after. */
    @Test
    public void noAdButtonHidesOnlyWhileARewardRuns() throws Exception {
        long hour = 3_600_000L;
        // An ad time saved 25 hours back must leave the no-ad button visible; one saved an hour
        // back must hide it. The premium button stays visible either way.
        AppPrefs.saveAdTime(SlideshowFlow.app(), System.currentTimeMillis() - 25 * hour);
        Activity expired = new SlideshowFlow().launch();
        assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_no_ad).getVisibility());
        AppPrefs.saveAdTime(SlideshowFlow.app(), System.currentTimeMillis() - hour);
        Activity running = new SlideshowFlow().launch();
        assertEquals(View.GONE, running.findViewById(R.id.iv_no_ad).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.btn_premium).getVisibility());
    }

    /** Edit photo: the editor's saved photo (412) is stored, announced and shown in home's place; Back returns home; a failed (413) or cancelled edit changes nothing. */
    @Test
    public void photoSavedByTheEditorIsStoredAndShown() throws Exception {
        // Runs the edit-photo flow until the editor has returned a saved photo. The returned
        // object holds the main activity, the saved path and the editor request.
        PhotoFlow.SavedPhoto saved = PhotoFlow.savedPhotoScreen(false);
        List<Photo> photos = SlideshowDatabase.getInstance(saved.main).getAllPhotos();
        assertEquals(1, photos.size());
        assertEquals(saved.path, photos.get(0).path);
        assertTrue(new File(saved.path).isFile());
        assertEquals(saved.main.getString(R.string.msg_photo_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.shown() instanceof SaveImageFragment);
        saved.main.onBackPressed();
        SlideshowFlow.idle();
        assertTrue(saved.shown() instanceof HomeFragment);
        // With home showing again, 413 and RESULT_CANCELED are each sent back on the same request.
        // Both must keep one photo in the database and home in place.
        for (int code : new int[]{413, Activity.RESULT_CANCELED}) {
            shadowOf(saved.main).receiveResult(saved.request.intent, code, null);
            SlideshowFlow.idle();
            assertEquals(1, SlideshowDatabase.getInstance(saved.main).getAllPhotos().size());
            assertTrue(saved.shown() instanceof HomeFragment);
        }
    }

    /** A cancelled pick or a photo that cannot be read opens no editor. */
    @Test
    public void editPhotoWithoutAReadablePhotoOpensNothing() throws Exception {
        Activity activity = new SlideshowFlow().launch();
        click(activity, R.id.btn_edit_photo);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // After a cancelled pick, no further activity may be started.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        SlideshowFlow.idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        click(activity, R.id.btn_edit_photo);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // A file URI for a file that was never written, so no photo can be read from it and no
        // editor may start.
        File missing = new File(activity.getFilesDir(), "gone.jpg");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        SlideshowFlow.idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
