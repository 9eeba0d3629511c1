/*
 * Drives the premium screen through the launcher activity and checks that the app stays unpaid
 * unless a completed purchase arrives. openPremium launches StartActivity, taps home's premium
 * button and confirms PremiumFragment is on screen; the tests then read the plan rows or feed
 * answers straight into PurchaseManager's listener. PurchaseManager, MyApplication's flag and the
 * ads setting are process-wide, so @After destroys the activity and puts all three back to the
 * unpaid state.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.media.bstech.slideshow.MyApplication;
import com.media.bstech.slideshow.ui.StartActivity;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The premium screen from home, on the real billing client (which answers unpaid here). */
@RunWith(RobolectricTestRunner.class)
public class PremiumFragmentTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivityController<StartActivity> controller;

    @After
    public void unpaidAgain() {
        // PurchaseManager is process-wide: the screen leaves its listeners when destroyed.
        controller.pause().stop().destroy();
        // Premium state lives in process-wide singletons: put back the unpaid state for later tests.
        PurchaseManager.getInstance().getPurchasedFlag().set(false);
        // The purchase test turns this flag on and ads off, and later tests expect both back as
        // they were.
        MyApplication.setFlag(false);
        AdsController.enableAds(app);
    }

    private Activity openPremium() {
        // A launcher intent limited to this package, so StartActivity starts as it would from the
        // home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        controller = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        Activity activity = controller.get();
        // Lets posted startup work finish before the premium button is tapped.
        idle();
        activity.findViewById(R.id.btn_premium).performClick();
        idle();
        assertTrue(shown(activity) instanceof PremiumFragment);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static View row(RecyclerView list, int position) {
        // Only laid-out rows have a view holder, so this serves rows already shown after the
        // looper has idled.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Four plans with their prices (live, else last seen, else the default), yearly chosen; buying finds no product on this device and stays unpaid. */
    @Test
    public void plansAreListedAndBuyingStaysUnpaid() {
        // A price seen in an earlier session is kept and shown while the store has none.
        AppPrefs.putString(app, "iap_" + PurchaseManager.SUBS_PRODUCT_ID + "_monthly", "EUR 9.49");
        // The price has to be stored before the screen opens, since the screen reads it while
        // building its rows.
        Activity activity = openPremium();
        RecyclerView list = activity.findViewById(R.id.rv_premium);
        // Weekly, monthly, yearly and lifetime, in rows 0 to 3.
        assertEquals(4, list.getAdapter().getItemCount());
        PurchaseManager purchases = PurchaseManager.getInstance();
        // Whatever price the manager holds for weekly, live or default, is what the row must show.
        assertEquals(app.getString(R.string.plan_weekly, purchases.getWeeklyPrice()), ((TextView) row(list, 0).findViewById(R.id.item_name)).getText().toString());
        // With no live monthly price, the row falls back to the price stored above.
        assertEquals(app.getString(R.string.plan_monthly, "EUR 9.49"), ((TextView) row(list, 1).findViewById(R.id.item_name)).getText().toString());
        assertEquals(app.getString(R.string.plan_lifetime, purchases.getLifetimePrice()), ((TextView) row(list, 3).findViewById(R.id.item_name)).getText().toString());
        // Row 2, the yearly plan, is the one chosen when the screen opens.
        assertTrue(((RadioButton) row(list, 2).findViewById(R.id.radio_btn)).isChecked());

        row(list, 0).performClick();
        idle();
        // The choice is single: picking weekly unchecks yearly.
        assertTrue(((RadioButton) row(list, 0).findViewById(R.id.radio_btn)).isChecked());
        assertFalse(((RadioButton) row(list, 2).findViewById(R.id.radio_btn)).isChecked());

        activity.findViewById(R.id.btn_continue).performClick();
        idle();
        // With no product from the store, continuing only shows this toast.
        assertEquals(app.getString(R.string.product_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.activateFlag());
        assertTrue(shown(activity) instanceof PremiumFragment);
    }

    private Purchase purchase(int state) throws Exception {
        // Builds a purchase of the test's product with the given purchaseState, already
        // acknowledged, from the same JSON shape the billing client parses.
        return new Purchase("{\"orderId\":\"GPA.0\",\"packageName\":\"" + app.getPackageName()
                + "\",\"productId\":\"" + PurchaseManager.SUBS_PRODUCT_ID + "\",\"purchaseTime\":1,\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "");
    }

    /** Purchase answers (made by this test): a cancel or a pending payment keeps the app unpaid; a purchase unlocks it and closes the screen. */
    @Test
    public void purchaseUpdatesDecideThePremiumState() throws Exception {
        Activity activity = openPremium();
        PurchaseManager purchases = PurchaseManager.getInstance();
        // Calls the manager's listener directly, as the billing client would after a purchase
        // flow; a cancel carries no purchases.
        purchases.getPurchaseListener().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        idle();
        assertFalse(MyApplication.activateFlag());
        assertTrue(shown(activity) instanceof PremiumFragment);

        // purchaseState 4 is a pending payment: nothing is unlocked yet.
        purchases.getPurchaseListener().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase(4)));
        idle();
        assertFalse(MyApplication.activateFlag());
        assertTrue(shown(activity) instanceof PremiumFragment);

        // purchaseState 0 is the answer that unlocks the app, as the asserts below show.
        purchases.getPurchaseListener().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase(0)));
        idle();
        assertTrue(MyApplication.activateFlag());
        // The premium state is also stored in preferences, so it survives a restart.
        assertTrue(AppPrefs.getBoolean(app, ConfigKeys.prefPremium, false));
        assertFalse(AdsController.isEnabled());
        // Unlocking pops the premium screen and home hides both its premium button and its no-ad
        // icon.
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_premium).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_no_ad).getVisibility());
    }
}
