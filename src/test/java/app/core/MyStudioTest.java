/*
 * Robolectric tests of My Studio's drafts, videos and photos tabs. Drafts are made the way a user
 * leaves them: photos picked, the preview opened, then the preview paused and stopped. Each list
 * is checked against the drafts read from the database. StudioFlow, statically imported, opens the
 * studio, switches tabs, finds rows and presses dialog buttons. A preview is built from the intent
 * a row tap started and drawn with GlDriver until its seek bar is enabled. Its result is handed
 * back to the host by hand.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.GlDriver;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.media.bstech.slideshow.ui.MainActivity;
import com.media.bstech.slideshow.ui.PreviewActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static app.core.StudioFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My Studio from home: its three tabs, and the drafts tab on drafts the preview saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyStudioTest {

    /**
     * The application context, used for string lookups and the database.
     */
    private final Context app = SlideshowFlow.app();

    @Before
    public void device() {
        // Each test starts from freshDevice; the first test's empty tabs rely on it.
        freshDevice();
    }

    private List<Draft> drafts() {
        // Read fresh on every call, so counts reflect deletes made through the UI.
        return SlideshowDatabase.getInstance(app).getDrafts(false);
    }

    /** A draft as the user leaves it: photos picked, the preview open, the app sent away. */
    private static SlideshowFlow saveDraftInPreview(SlideshowFlow flow) throws Exception {
        // With no flow, start(2) makes one that ends in the preview with two photos. A given flow
        // is launched again and driven through the picker, so each call adds one draft; the delete
        // test counts on this.
        if (flow == null) {
            flow = SlideshowFlow.start(2);
        } else {
            flow.launch();
            flow.openPicker();
            flow.waitForMedia(2);
            flow.tapItem(0);
            flow.tapItem(1);
            flow.tapNext();
            flow.openPreview();
        }
        // Pausing and stopping the preview is what leaves the draft in the database, as when the
        // app is sent away.
        flow.previewController.pause().stop();
        return flow;
    }

    private static TextView text(Fragment fragment, int id) {
        // Looks the view up under the fragment's root; requireView throws if the fragment has no
        // view yet.
        return fragment.requireView().findViewById(id);
    }

    @Test
    public void tabsSwitchBetweenDraftsVideosAndPhotos() throws Exception {
        MyStudioFragment studio = openStudio();
        View root = studio.requireView();
        assertEquals(app.getString(R.string.my_studio), text(studio, R.id.text_studio_title).getText().toString());

        // "f0" is the tag of the first tab's page in the studio's child fragment manager; the
        // tests use it for the drafts page.
        Fragment drafts = studio.getChildFragmentManager().findFragmentByTag("f0");
        assertTrue(drafts instanceof DraftListFragment);
        // Nothing saved yet: the drafts tab says so; search and sort are for the other tabs.
        SlideshowFlow.waitFor(() -> text(drafts, R.id.text_no_video).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, root.findViewById(R.id.btn_studio_search).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_studio_sort).getVisibility());

        // selectTab returns the page the tab shows. Search and sort appear on the videos tab and
        // go again on drafts.
        Fragment videos = selectTab(studio, TAB_VIDEOS);
        assertTrue(videos instanceof VideoListFragment);
        SlideshowFlow.waitFor(() -> text(videos, R.id.empty_view).getVisibility() == View.VISIBLE, 5000);
        assertEquals(app.getString(R.string.msg_no_video), text(videos, R.id.empty_view).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_studio_search).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_studio_sort).getVisibility());

        Fragment photos = selectTab(studio, TAB_PHOTOS);
        assertTrue(photos instanceof PhotoGalleryFragment);
        SlideshowFlow.waitFor(() -> text(photos, R.id.empty_view).getVisibility() == View.VISIBLE, 5000);
        assertEquals(app.getString(R.string.msg_no_photo), text(photos, R.id.empty_view).getText().toString());

        assertTrue(selectTab(studio, TAB_DRAFTS) instanceof DraftListFragment);
        assertEquals(View.GONE, root.findViewById(R.id.btn_studio_search).getVisibility());
    }

    @Test
    public void draftSavedByThePreviewIsListedAndReopened() throws Exception {
        saveDraftInPreview(null);
        // The one saved draft; its duration and blur radius are what the row and the opening
        // intent must show.
        Draft saved = drafts().get(0);

        MyStudioFragment studio = openStudio();
        Fragment page = studio.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = list(page, R.id.rv_drafts);
        waitForRows(list, 1);
        assertEquals(View.GONE, text(page, R.id.text_no_video).getVisibility());
        // The row's duration text must be the draft's duration passed through formatDuration.
        assertEquals(MediaUtils.formatDuration(saved.duration),
                ((TextView) row(list, 0).findViewById(R.id.text_duration)).getText().toString());

        // Tap: the preview opens on this draft.
        FragmentActivity host = studio.requireActivity();
        row(list, 0).performClick();
        SlideshowFlow.idle();
        Intent open = SlideshowFlow.nextStarted(host);
        assertEquals(PreviewActivity.class.getName(), open.getComponent().getClassName());
        // The -1 default makes a missing radius_blur extra fail the check.
        assertEquals(saved.radiusBlur, open.getIntExtra("radius_blur", -1));

        // Leaving the preview without saving drops the draft; back in the list it is gone.
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class, open).setup();
        // The preview's GL view is drawn at 720 x 720 until the seek bar is enabled, for up to 10
        // seconds, so the preview has loaded before Back is pressed.
        GlDriver.attach(preview.get().findViewById(R.id.gl_view), 720, 720)
                .drawUntil(() -> preview.get().findViewById(R.id.seek_bar).isEnabled(), 10_000);
        preview.get().onBackPressed();
        // Half a second lets the exit dialog appear; its neutral button leaves without saving.
        SlideshowFlow.advance(500);
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        // Robolectric does not pass one built activity's result to another, so the preview's code
        // and intent are passed to the host here.
        shadowOf(host).receiveResult(open, shadowOf(preview.get()).getResultCode(), shadowOf(preview.get()).getResultIntent());
        waitForRows(list, 0);
        SlideshowFlow.waitFor(() -> text(page, R.id.text_no_video).getVisibility() == View.VISIBLE, 5000);
    }

    /**
     * Result 1111 (the preview deleted the draft) pops back to the "HOME" entry, which the main
     * screen names; MainActivity is opened with the intent MainScreenFactory builds.
     */
    @Test
    public void draftDeletedInThePreviewLeavesMyStudioForHome() throws Exception {
        saveDraftInPreview(null);
        // startHome puts the home fragment in main_layout, which the final check expects to see
        // again.
        Intent main = new Intent(app, MainActivity.class).putExtra(ConfigKeys.startHome, true);
        MainActivity host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        SlideshowFlow.idle();
        host.findViewById(R.id.btn_draft).performClick();
        SlideshowFlow.idle();
        MyStudioFragment studio = SlideshowFlow.find(host.getSupportFragmentManager(), MyStudioFragment.class);
        RecyclerView list = list(studio.getChildFragmentManager().findFragmentByTag("f0"), R.id.rv_drafts);
        waitForRows(list, 1);
        row(list, 0).performClick();
        SlideshowFlow.idle();
        Intent open = SlideshowFlow.nextStarted(host);
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class, open).setup();
        GlDriver.attach(preview.get().findViewById(R.id.gl_view), 720, 720)
                .drawUntil(() -> preview.get().findViewById(R.id.seek_bar).isEnabled(), 10_000);
        preview.get().onBackPressed();
        SlideshowFlow.advance(500);
        // The negative button is expected to end the preview with the delete result; the result
        // goes to the host with no intent.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        shadowOf(host).receiveResult(open, shadowOf(preview.get()).getResultCode(), null);
        // 100 ms later the host must have popped back to home in main_layout.
        SlideshowFlow.advance(100);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof HomeFragment);
    }

    @Test
    public void deleteOneDraftThenSelectAllAndDeleteTheRest() throws Exception {
        // Three drafts from one flow: the first call builds it and the next two launch it again.
        SlideshowFlow flow = saveDraftInPreview(null);
        saveDraftInPreview(flow);
        saveDraftInPreview(flow);
        assertEquals(3, drafts().size());

        MyStudioFragment studio = openStudio();
        Fragment page = studio.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = list(page, R.id.rv_drafts);
        waitForRows(list, 3);

        // One row's delete button asks first; Cancel keeps it, OK deletes it.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        SlideshowFlow.idle();
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, drafts().size());
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        SlideshowFlow.idle();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The database and the adapter both drop to two, and the delete-success toast shows.
        assertEquals(2, drafts().size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.msg_delete_success), ShadowToast.getTextOfLatestToast());

        // A long press starts selecting; while selecting, a tap selects instead of opening.
        View root = studio.requireView();
        TextView title = root.findViewById(R.id.text_studio_title);
        row(list, 0).performLongClick();
        SlideshowFlow.idle();
        // With one row selected, the title reads selected_count formatted with 1, and the toolbar
        // delete shows.
        assertEquals(app.getString(R.string.selected_count, 1), title.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_studio_delete).getVisibility());
        // Tapping the only selected row deselects it. Nothing is started, and the title returns to
        // my_studio, which ends the selection.
        row(list, 0).performClick();
        SlideshowFlow.idle();
        assertNull(SlideshowFlow.nextStarted(studio.requireActivity()));
        assertEquals(app.getString(R.string.my_studio), title.getText().toString());

        // Select all selects both; again clears; a third time selects both for the delete.
        View selectAll = root.findViewById(R.id.btn_studio_select_all);
        selectAll.performClick();
        SlideshowFlow.idle();
        assertEquals(app.getString(R.string.selected_count, 2), title.getText().toString());
        selectAll.performClick();
        SlideshowFlow.idle();
        assertEquals(app.getString(R.string.my_studio), title.getText().toString());
        selectAll.performClick();
        SlideshowFlow.idle();
        // The toolbar delete asks once for every selected draft. OK empties both the database and
        // the list, shows the empty text and restores the title.
        root.findViewById(R.id.btn_studio_delete).performClick();
        SlideshowFlow.idle();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(drafts().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, text(page, R.id.text_no_video).getVisibility());
        assertEquals(app.getString(R.string.my_studio), title.getText().toString());
    }
}
