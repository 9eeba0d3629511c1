/*
 * Robolectric tests that drive MainActivity and check which fragment fills R.id.main_layout after
 * Back, button clicks, recreation and activity results, plus the no-ad interstitial path. Before
 * each test, setUp prepares a fresh device and grants the media read permissions. Each test then
 * opens the activity through open(), which runs the start screen first and builds MainActivity
 * with the startHome extra. SlideshowFlow.idle() follows actions so posted work and fragment
 * transactions settle before the assertions. ExportSlideshowService.exporting is static and shared
 * across tests, so the one test that sets it clears it in a finally block.
 */
package com.media.bstech.slideshow.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import com.media.bstech.slideshow.service.ExportSlideshowService;

import app.core.AppPrefs;
import app.core.ConfigKeys;
import app.core.ExitFragment;
import app.core.HomeFragment;
import app.core.LoadingAdsDialog;
import app.core.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity, the second host. No first-commit line opens it (only the intro's MainScreenFactory
 * does, and nothing places the intro), so it starts here with the intent MainScreenFactory builds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The application from SlideshowFlow, read again in every setUp and used to build intents and
     * grant permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs first so each test starts from SlideshowFlow's fresh device state, before app is
        // read and permissions are granted.
        SlideshowFlow.freshDevice();
        app = SlideshowFlow.app();
        // Grants both the newer media permissions and the older storage one, so none of these
        // requests is denied whichever the activity asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The usual entry point: MainActivity asked to start on home.
     */
    private MainActivity open() {
        return open(true);
    }

    /** The start screen first (it reads the remote config), then MainActivity with MainScreenFactory's intent. */
    private MainActivity open(boolean startHome) {
        StartActivityTest.launch();
        Intent intent = new Intent(app, MainActivity.class).putExtra(ConfigKeys.startHome, startHome);
        // setup() drives create, start and resume; the idle after it flushes posted fragment
        // transactions so shown() sees the final fragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        SlideshowFlow.idle();
        return activity;
    }

    /**
     * Returns the fragment now in main_layout, or null when none is there; the tests compare its
     * type.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /**
     * Clicks the view with this id and idles so the click's posted work finishes; it throws
     * NullPointerException if the id is not in the current layout.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        SlideshowFlow.idle();
    }

    /** Home shows in the main layout; Back opens the exit screen: stay returns, exit finishes. */
    @Test
    public void backOnHomeOpensTheExitScreen() {
        MainActivity activity = open();
        assertTrue(shown(activity) instanceof HomeFragment);
        // The first Back on home swaps in the exit screen, and the native ad container is hidden
        // while it shows.
        activity.onBackPressed();
        SlideshowFlow.idle();
        assertTrue(shown(activity) instanceof ExitFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.nativeContainer).getVisibility());
        // A second Back from the exit screen returns to home without finishing, as the stay button
        // does next.
        activity.onBackPressed();
        SlideshowFlow.idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.onBackPressed();
        SlideshowFlow.idle();
        click(activity, R.id.btn_stay);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        // The exit screen is opened once more for the exit button; finish() only marks the
        // activity, so isFinishing is what shows the exit.
        activity.onBackPressed();
        SlideshowFlow.idle();
        click(activity, R.id.btn_exit);
        assertTrue(activity.isFinishing());
    }

    /** 1234/1111 pops back to home by its back-stack name; 1122 reloads home. */
    @Test
    public void aRotationKeepsOneHome() {
        StartActivityTest.launch();
        Intent intent = new Intent(app, MainActivity.class).putExtra(ConfigKeys.startHome, true);
        // recreate() tears the activity down and rebuilds it from saved state, like a rotation;
        // one back stack entry shows home was restored, not added a second time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().recreate().get();
        SlideshowFlow.idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void resultsPopToHomeAndReloadIt() {
        MainActivity activity = open();
        // Opening settings puts an entry above home, so the result below has something to pop.
        click(activity, R.id.btn_setting);
        assertTrue(shown(activity) instanceof SettingsFragment);
        activity.onActivityResult(1234, 1111, null);
        SlideshowFlow.idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        // One entry left means the pop stopped at home's entry instead of clearing the stack.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // The no-ad button shows while no ad time is saved; saving the current time and then
        // sending 1122 makes the reload hide it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_no_ad).getVisibility());
        AppPrefs.saveAdTime(activity, System.currentTimeMillis());
        // No idle follows, so the hide happens synchronously inside onActivityResult.
        activity.onActivityResult(1122, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_no_ad).getVisibility());
    }

    /** While an export runs, home asked for directly opens without the save screen on top. */
    @Test
    public void homeAskedForDirectlySkipsTheRunningExport() {
        try {
            // Set before open so MainActivity sees an export running while it is created; the
            // finally resets it so later tests in the same JVM do not.
            ExportSlideshowService.exporting = true;
            MainActivity direct = open(true);
            assertTrue(shown(direct) instanceof HomeFragment);
            // No started activity means the save screen was not launched over home.
            assertNull(shadowOf(direct).getNextStartedActivity());
        } finally {
            ExportSlideshowService.exporting = false;
        }
    }

    /** The no-ad button asks for an interstitial: the loading dialog shows, the ad service has no fill, a toast says why. */
    @Test
    public void noAdButtonEndsInNoFillToast() {
        MainActivity activity = open();
        activity.findViewById(R.id.iv_no_ad).performClick();
        // executePendingTransactions rather than idle, so the dialog is caught while still added,
        // before the failed load dismisses it.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LoadingAdsDialog.class.getSimpleName()));
        SlideshowFlow.idle();
        // After idling, the load has failed: the dialog is gone, the failure toast is the latest
        // one, and reward stays off.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(LoadingAdsDialog.class.getSimpleName()));
        assertEquals(activity.getString(R.string.msg_ad_load_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.isRewardEnabled(activity));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second click reports no internet instead of the load
        // failure.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.iv_no_ad).performClick();
        SlideshowFlow.idle();
        assertEquals(activity.getString(R.string.msg_no_internet), ShadowToast.getTextOfLatestToast());
    }
}
