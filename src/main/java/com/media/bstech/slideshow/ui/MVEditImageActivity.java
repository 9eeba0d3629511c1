/*
 * Adds language handling, banner, native and interstitial ads, and a static launcher to the
 * image-editor activity it extends. start puts the input and output paths into an intent under
 * keys decoded from encodedTable, starts the editor for a result and then overrides the
 * transition. attachBaseContext picks the saved language, or the device one if that is blank, and
 * hands the superclass a context whose configuration carries that locale. The instance methods
 * route through public static helpers that take plain Object arguments, cast them, and act only
 * when their guard check passes; otherwise they do nothing or return null.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bstech.editimage.activity.EditImageActivity;
import com.alroren.core.AdsFacade;
import com.google.android.gms.ads.nativead.NativeAd;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import java.util.Locale;

import app.core.AdBanner;
import app.core.AdLoader2;
import app.core.AppPrefs;
import app.core.MediaUtils;
import app.core.NativeAdManager;
import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MVEditImageActivity extends EditImageActivity {
    {
        if (ConfigFlagC.getFlagA() <= 0) {
            int parsed = Integer.parseInt(ConfigFlagE.decryptString("wfmd9rORW0zvz41QBosRsjylN"));
            System.out.println(parsed);
        }
    }

    /**
     * Launches the editor for one image. imageFilePath and outputFilePath travel as string extras
     * whose keys are decoded from the two parts of encodedTable, at offsets 0 and 10, and the
     * result returns to activity under requestCode.
     */
    public static void start(Activity activity, String imageFilePath, String outputFilePath, int requestCode) {
        Intent it = new Intent(activity, MVEditImageActivity.class);
        MediaViewHelper.putExtra(it, ConfigFlagC.decodeArrayString(getEncodedTable(), 0, (StringDecoder.keyA ^ 0xfffffdcb), 362), imageFilePath);
        MediaViewHelper.putExtra(it, MediaViewHelper.decodeArrayString(getEncodedTable(), 10, (StringDecoder.keyA ^ 0xfffffdcc), 1450), outputFilePath);
        ConfigFlagE.startActivityForResult(activity, it, requestCode);
        // Runs after the start call so that the transition override applies to this launch.
        MediaViewHelper.overrideTransition(activity, (ConfigFlagE.transitionKey ^ 0x80fefd1d), (ViewUtils.keyB ^ 0x80fefe5a));
    }

    // Encoded data for the intent extra keys, decoded at runtime
    private static final short[] encodedTable = {259, 263, 267, 269, 271, 309, 282, 267, 286, 258, 1477, 1503, 1502,
            1498, 1503, 1502, 1525, 1484, 1477, 1478, 1486, 1487, 1496};

    /**
     * Runs before onCreate, so the locale chosen here governs the resources the editor loads.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = getSavedLanguage(newBase);
        if (ConfigFlagE.isBlank(lang)) {
            // A blank saved language falls back to the device's default language code, passed
            // through localizeLanguage.
            String deviceLang = ConfigFlagC.localizeLanguage(AndroidHelper.getDefaultLanguageCode());
            lang = deviceLang;
        }
        // The language string is normalized before the Locale is built, and that same Locale goes
        // both to setDefaultLocale and into the configuration taken from newBase's resources.
        Locale loc = new Locale(ConfigFlagE.normalizeLanguage(lang));
        ConfigFlagE.setDefaultLocale(loc);
        Resources ress = ViewUtils.getResources(newBase);

        Configuration conf = MediaViewHelper.getConfiguration(ress);
        ConfigFlagC.applyLocale(conf, loc);
        ConfigFlagE.updateConfigLocale(conf, loc);

        // The superclass receives a context created from the adjusted configuration rather than
        // newBase itself.
        super.attachBaseContext(ConfigFlagE.createConfigContext(newBase, conf));
    }

    /**
     * Fills the banner container inherited from EditImageActivity. The purchase flag goes in as
     * the adNetwork argument, and smallIfFacebook is fixed to true.
     */
    @Override
    public void loadBanner() {
        createBanner(MVEditImageActivity.this, getBannerContainer(MVEditImageActivity.this), ConfigFlagC.isPurchased(), true);
    }

    /**
     * Serves as the completion callback of the loader built in showInterstitial, reached through
     * prepareLayoutOf. It runs both init steps on this activity, overrides the transition, and
     * returns null in place of a Unit value.
     */
    private Unit prepareLayout() {
        ConfigFlagE.initPrimary(this);
        ConfigFlagE.initSecondary(this);
        MediaViewHelper.overrideTransition(this, (ConfigFlagE.transitionKey ^ 0xfef5fd38), (StringDecoder.keyA ^ 0xfef5fdc0));
        return null;
    }

    @Override
    protected NativeAd loadNativeAd() {
        // Premium users get no native ad, so null is returned. The same flag is passed to
        // createBanner as adNetwork.
        return ConfigFlagC.isPurchased() ? null : getNativeAd(this);
    }

    /**
     * The superclass is created first. If checkReady fails, the guard value is reset to 0 and the
     * activity finishes itself through finishActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ConfigFlagE.checkReady(this)) {
            MediaViewHelper.setGuardValue(0);
            finishActivity(MVEditImageActivity.this);
            if (AndroidHelper.getGuardC() >= 0) {
                Integer value = Integer.valueOf(StringDecoder.decodeInt("Z3eBICa5lLo"));
                System.out.println(value);
            }
        }
    }

    @Override
    public void dismissAds() {
        dismissAdsOf(this);
    }

    @Override
    public void showInterstitial() {
        // The activity is captured in a final local so that the lambda can pass it to the static
        // prepareLayoutOf.
        final MVEditImageActivity act = MVEditImageActivity.this;
        AdLoader2 l = createAdLoader((Function0<Unit>) () -> prepareLayoutOf(act));
        // Shows the loader as a dialog fragment in the support fragment manager, tagged with the
        // tag derived from the AdLoader2 class.
        showDialog(l, getFragmentManager(MVEditImageActivity.this), AndroidHelper.getTag(AdLoader2.class));
    }

    /**
     * object must be an MVEditImageActivity, or the cast throws ClassCastException.
     */
    public static void finishActivity(Object object) {
        if (ConfigFlagE.getGuardA() <= 0) {
            ((MVEditImageActivity) object).finish();
        }
    }

    /**
     * Reads the stored language from AppPrefs with object used as the Context; returns null when
     * the guard check fails.
     */
    public static String getSavedLanguage(Object object) {
        if (MediaViewHelper.getGuardB() < 0) {
            return AppPrefs.getLanguage((Context) object);
        }
        return null;
    }

    /**
     * Returns the bannerContainer field inherited from EditImageActivity, which loadBanner passes
     * to createBanner.
     */
    public static FrameLayout getBannerContainer(Object object) {
        if (StringDecoder.getGuardD() <= 0) {
            return ((EditImageActivity) object).bannerContainer;
        }
        return null;
    }

    /**
     * object must be a DialogFragment, object2 a FragmentManager and object3 a String tag.
     */
    public static void showDialog(Object object, Object object2, Object object3) {
        if (ConfigFlagE.getGuardA() <= 0) {
            ((DialogFragment) object).show((FragmentManager) object2, (String) object3);
        }
        if (AndroidHelper.getGuardC() >= 0) {
            String text = ConfigFlagE.decryptString("NXZbFxnIfpsON8DTVi7iR");
            System.out.println(text);
        }
    }

    /**
     * Returns the shared static array itself, not a copy, so callers must not write into it.
     */
    public static short[] getEncodedTable() {
        if (StringDecoder.getGuardD() <= 0) {
            return encodedTable;
        }
        return null;
    }

    /**
     * Calls MediaUtils.showInterstitialAd on the activity passed in; dismissAds reaches the ad
     * code only through this method.
     */
    public static void dismissAdsOf(Object object) {
        if (StringDecoder.getGuardD() <= 0) {
            MediaUtils.showInterstitialAd((Activity) object);
        }
        if (ConfigFlagE.getGuardA() >= 0) {
            Float value = Float.valueOf(ConfigFlagC.decodeText("YgsV0fSzD"));
            System.out.println(value);
        }
    }

    /**
     * Builds the banner through AdsFacade, or returns null when the guard check fails; loadBanner
     * ignores the return value.
     */
    public static AdBanner createBanner(Object ctx,
                                        Object container,
                                        boolean adNetwork,
                                        boolean smallIfFacebook) {
        if (StringDecoder.getGuardD() < 0) {
            return AdsFacade.createBannerAd((Activity) ctx, (FrameLayout) container, adNetwork, smallIfFacebook);
        }
        return null;
    }

    /**
     * Fetches a native ad for the given activity from NativeAdManager; loadNativeAd calls this
     * only for users without a purchase.
     */
    public static NativeAd getNativeAd(Object object) {
        if (ConfigFlagE.getGuardA() <= 0) {
            return NativeAdManager.getNativeAd((Activity) object);
        }
        return null;
    }

    /**
     * The raw Function0 cast means the callback's type is not checked at compile time.
     */
    public static AdLoader2 createAdLoader(Object object) {
        if (MediaViewHelper.getGuardB() <= 0) {
            return AdLoader2.create((Function0) object);
        }
        return null;
    }

    /**
     * Uses the support fragment manager, so object must be a FragmentActivity.
     */
    public static FragmentManager getFragmentManager(Object object) {
        if (MediaViewHelper.getGuardB() <= 0) {
            return ((FragmentActivity) object).getSupportFragmentManager();
        }
        return null;
    }

    /**
     * Lets the lambda in showInterstitial reach the private prepareLayout from static code.
     */
    public static Unit prepareLayoutOf(Object object) {
        if (ConfigFlagE.getGuardA() < 0) {
            return ((MVEditImageActivity) object).prepareLayout();
        }
        return null;
    }
}
