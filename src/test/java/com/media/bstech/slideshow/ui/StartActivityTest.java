/*
 * Launches the app the way a launcher tap does and checks what the first screen leaves behind:
 * billing state, ad settings in the AdsCore singleton, the stored start mode, the language and the
 * home fragment. Every test goes through launch(), which drives the activity to resumed and drains
 * the main looper, so work posted during start-up has run before any assertion. Values written
 * with AppPrefs before launch() are the ones the launch then reads.
 */
package com.media.bstech.slideshow.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alroren.core.AdsCore;
import com.media.bstech.slideshow.MyApplication;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.core.AppPrefs;
import app.core.ConfigKeys;
import app.core.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch: MyApplication, then the launcher activity with its home. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    static StartActivity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setup() takes the activity through create, start, post-create, resume and visible; get()
        // returns that live activity.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Callbacks posted to the main looper during start-up run only when it is idled, so
        // without this the fragment and posted answers may not be in place yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(StartActivity activity) {
        // The fragment in main_container is the screen on display; this is null when none was
        // added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Billing starts and answers unpaid, the ad units and the xml defaults reach the ad core, home shows in the device language. */
    @Test
    @Config(qualifiers = "de")
    public void launchStartsBillingConfiguresAdsAndShowsHome() {
        // Each value is first set to one the launch must overwrite (0 units, intervals of 1, no
        // collapsible banner), so the checks below prove the launch wrote them rather than finding
        // leftovers.
        AdsCore core = AdsCore.getCore();
        core.setBannerAdUnit(0);
        core.setInterstitialAdUnit(0);
        core.setNativeAdUnit(0);
        core.setAppOpenAdUnit(0);
        core.setRewardedAdUnit(0);
        core.setInterAdIntervalTime(1);
        core.setForceAdIntervalTime(1);
        core.setExtraTimeToShowAd(1);
        core.setUseCollapsibleBanner(false);

        StartActivity activity = launch();
        // A further second of looper time lets callbacks delayed by up to that long run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Billing is seen to start only through its log line under this tag.
        assertTrue(ShadowLog.getLogsForTag("iappppp").stream().anyMatch(l -> l.msg.equals("onBillingSetupFinished")));
        assertFalse(MyApplication.activateFlag());
        assertFalse(AppPrefs.getBoolean(activity, ConfigKeys.prefPremium, false));

        // The ad core holds string resource ids, so each unit is compared with an R.string id, not
        // the unit text.
        assertEquals(R.string.admob_banner_unit_id, core.getBannerAdUnit());
        assertEquals(R.string.admob_interstitial_unit_id, core.getInterstitialAdUnit());
        assertEquals(R.string.admob_native_unit_id, core.getNativeAdUnit());
        assertEquals(R.string.admob_app_open_unit_id, core.getAppOpenAdUnit());
        assertEquals(R.string.admob_rewarded_unit_id, core.getRewardedAdUnit());
        // res/xml/remote_config_defaults.xml
        assertEquals(20000L, core.getInterAdIntervalTime());
        assertEquals(20000L, core.getForceAdIntervalTime());
        assertEquals(20000L, core.getExtraTimeToShowAd());
        assertTrue(core.getUseCollapsibleBanner());
        // launch_level 0 and nothing chosen: the first run picks start mode 1.
        assertEquals(1, AppPrefs.getStartMode(activity));

        Fragment home = shown(activity);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_premium).getVisibility());
        // The native ad gets no fill: home goes on without its slot.
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void savedLanguageWinsAndRightToLeftMirrors() {
        AppPrefs.setLanguage(ApplicationProvider.getApplicationContext(), "ar");
        StartActivity activity = launch();
        assertEquals("ar", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Arabic is right-to-left, so the configuration's layout direction switches to RTL with
        // the language.
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getResources().getConfiguration().getLayoutDirection());
    }

    /** The start mode is chosen once, on the first launch, and only when none is stored. */
    @Test
    public void startModeIsChosenOnlyOnTheFirstLaunch() {
        Application app = ApplicationProvider.getApplicationContext();
        // A stored 3 survives a launch unchanged, and so does a stored 0, so 0 counts as a chosen
        // mode and the first-run pick of 1 does not replace it.
        AppPrefs.setStartMode(app, 3);
        launch();
        assertEquals(3, AppPrefs.getStartMode(app));
        AppPrefs.setStartMode(app, 0);
        launch();
        assertEquals(0, AppPrefs.getStartMode(app));
    }

    /** Back on home keeps the start screen (checkCurrentFragment): with nothing to pop it starts home again. */
    @Test
    public void backOnHomeStays() {
        StartActivity activity = launch();
        // Back goes through the dispatcher as a system back would, so registered back callbacks
        // are reached.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Idling commits any fragment transaction the back started before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(shown(activity) instanceof HomeFragment);
    }
}
