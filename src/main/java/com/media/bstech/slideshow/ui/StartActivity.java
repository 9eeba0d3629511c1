/*
 * Entry screen that localizes its base context, then builds the ad setup and the first fragment.
 * attachBaseContext applies the saved language, or the default locale's language when the saved
 * value is empty, to a new configuration context. onCreate either exits when
 * ConfigFlagE.passesCheck fails, or applies a theme, sets ad unit ids and starts the SDK, requests
 * remote config, registers the back callback and, on a fresh start, adds HomeFragment. When the
 * remote config arrives, the nested OnConfigFetched copies its values into the shared AdsCore and
 * updates a one-time preference. Most static helpers wrap a single platform or library call behind
 * a gate comparison and yield null, 0 or false when the gate fails.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.alroren.core.AdsCore;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.Locale;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.AdGate;
import app.core.AppPrefs;
import app.core.HomeFragment;
import app.core.MainScreenFactory;
import app.core.SlideshowIntroFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartActivity extends AppCompatActivity {
    // Encoded string table; slices of it are read through the decode helpers.
    private static final short[] encodedStrings = {1491, 1524, 1496, 1470, 1486, 1481, 1464, 1483, 1513, 1512, 1487, 1507, 1464,
            1468, 1481, 1508, 1479, 1506, 1525, 1494, 1496, 1509, 1535, 1478, 1464, 1466, 1497, 1499, 1471, 1460, 1511,
            1535, 1475, 1468, 1508, 1503, 1474, 1531, 1460, 1532, 1478, 1474, 1525, 1512, 1534, 1497, 1515, 1475, 1486,
            1476, 1485, 1500, 1519, 1506, 1511, 1472, 1511, 1513, 1502, 1528, 1467, 1502, 1497, 1532, 1491, 1474, 1511,
            1514, 1481, 1467, 1501, 1530, 1486, 1517, 1519, 1498, 1503, 1474, 1471, 1530, 1502, 1519, 1469, 1472, 1494,
            1491, 1664, 1666, 1683, 1707, 1670, 1673, 1664, 1682, 1670, 1664, 1666, 1743, 1673, 1666, 1680, 1701, 1670,
            1684, 1666, 1742, 1255, 1253, 1268, 1220, 1253, 1254, 1249, 1269, 1260, 1268, 1192, 1193, 1198, 1260, 1249,
            1262, 1255, 1269, 1249, 1255, 1253, 3185, 3187, 3170, 3154, 3187, 3184, 3191, 3171, 3194, 3170, 3134, 3135,
            445, 417, 416, 442, 489, 424, 442, 489, 419, 424, 447, 424, 487, 421, 424, 423, 430, 487, 410, 445, 443,
            416, 423, 430, 480, 487, 445, 422, 389, 422, 446, 428, 443, 394, 424, 442, 428, 481, 421, 422, 426, 424,
            421, 428, 480};

    /**
     * Construction sets no state; it only runs a gated parse-and-print of a converted string.
     */
    public StartActivity() {
        if (ConfigFlagC.gateC() <= 0) {
            int parseInt = Integer.parseInt(ConfigFlagE.convert("QmDm4OZ43"));
            System.out.println(parseInt);
        }
    }

    /**
     * Remote values are not applied here: they reach AdsCore only when the SDK calls back into
     * OnConfigFetched after fetchRemoteConfig. The resource id passed to the fetch is a constant
     * XOR ConfigFlagC.keyC.
     */
    private final void setupAds() {
        AdsCore.AdsCoreCompanion companion = adsCompanion();
        // Zero-argument callback for the end of the remote-config fetch. Its static helpers each
        // do one read or write behind a gate, and onFetched passes on whatever they return,
        // including a null core or a 0 value.
        final class OnConfigFetched extends Lambda implements Function0 {
            /**
             * Encoded slice that onFetched decodes into the preference key of the one-time flag.
             */
            private static final short[] encoded = {3313, 3315, 3300, 3303, 3294, 3303, 3304, 3315, 3314, 3317, 3294,
                    3309, 3296, 3316, 3311, 3298, 3305};
            /**
             * Activity captured at creation and used as the Context for every preference read and
             * write in onFetched.
             */
            final StartActivity $this_run;

            OnConfigFetched(StartActivity activity) {
                super(0);
                $this_run = activity;
                if (MediaViewHelper.gateMedia() >= 0) {
                    Float f = Float.valueOf(MediaViewHelper.convert("b5QZ15hiqTgM"));
                    System.out.println(f);
                }
            }

            public static short[] getEncoded() {
                return MediaViewHelper.gateMedia() <= 0 ? encoded : null;
            }

            public static long appOpenInterval() {
                return MediaViewHelper.gateMedia() <= 0 ? AdGate.getForceAdIntervalTime() : 0L;
            }

            public static Unit unit() {
                return ConfigFlagE.gateE() <= 0 ? Unit.INSTANCE : null;
            }

            /**
             * Despite its name, this writes the value as the collapsible-banner setting of
             * AdsCore.
             */
            public static void applyAdsEnabled(Object core, boolean enabled) {
                if (ConfigFlagE.gateE() < 0) {
                    ((AdsCore) core).setUseCollapsibleBanner(enabled);
                }
            }

            public static void applyAppOpenInterval(Object core, long value) {
                if (ConfigFlagC.gateC() >= 0) {
                    ((AdsCore) core).setForceAdIntervalTime(value);
                }
                if (StringDecoder.gateString() >= 0) {
                    Long l1 = Long.valueOf(ConfigFlagE.convert("TA2B0Tf3K5ArsgZYGEF"));
                    System.out.println(l1);
                }
            }

            /**
             * Value of AdGate.getLaunchLevelConfig; onFetched changes the start mode only when
             * this is 0L.
             */
            public static long startModeConfig() {
                return ConfigFlagE.gateE() < 0 ? AdGate.getLaunchLevelConfig() : 0L;
            }

            public static int readStartMode(Object context) {
                return ConfigFlagE.gateE() < 0 ? AppPrefs.getStartMode((Context) context) : 0;
            }

            public static void writeStartMode(Object context, int mode) {
                if (ConfigFlagE.gateE() < 0) {
                    AppPrefs.setStartMode((Context) context, mode);
                }
            }

            public static boolean adsEnabled() {
                return ConfigFlagE.gateE() <= 0 ? AdGate.isUseCollapsibleBanner() : false;
            }

            public static long loadTimeout() {
                return AndroidHelper.gateAndroid() <= 0 ? AdGate.getExtraTimeToShowAd() : 0L;
            }

            public static void applyInterstitialInterval(Object core, long value) {
                if (ConfigFlagE.gateE() < 0) {
                    ((AdsCore) core).setInterAdIntervalTime(value);
                }
            }

            public static long interstitialInterval() {
                return AndroidHelper.gateAndroid() <= 0 ? AdGate.getInterAdIntervalTime() : 0L;
            }

            public static boolean readFlag(Object context, Object key, boolean defaultValue) {
                return ConfigFlagE.gateE() < 0 ? AppPrefs.getBoolean((Context) context, (String) key, defaultValue) : false;
            }

            public static void applyLoadTimeout(Object core, long value) {
                if (ConfigFlagE.gateE() <= 0) {
                    ((AdsCore) core).setExtraTimeToShowAd(value);
                }
                if (StringDecoder.gateString() >= 0) {
                    long parseLong = Long.parseLong(ConfigFlagE.convert("ErKr0Mgi5"));
                    System.out.println(parseLong);
                }
            }

            /**
             * Yields the core only when ConfigFlagC.gateC() is strictly positive; a zero or
             * negative gate gives null, which the apply helpers then receive as their core.
             */
            public static AdsCore coreOf(Object companion) {
                return ConfigFlagC.gateC() > 0 ? ((AdsCore.AdsCoreCompanion) companion).getCore() : null;
            }

            public static void writeFlag(Object context, Object key, boolean value) {
                if (ConfigFlagC.gateC() >= 0) {
                    AppPrefs.putBoolean((Context) context, (String) key, value);
                }
                if (AndroidHelper.gateAndroid() >= 0) {
                    Long l = Long.decode(ConfigFlagE.convert("YqKImLQTmDE57z2UfEGuqQBTDSJ8"));
                    System.out.println(l);
                }
            }

            public static AdsCore.AdsCoreCompanion companion() {
                return MediaViewHelper.gateMedia() < 0 ? AdsCore.AdsCoreCompanion : null;
            }

            public static void callInvoke(Object callback) {
                if (ConfigFlagC.gateC() >= 0) {
                    ((OnConfigFetched) callback).onFetched();
                }
            }

            public static StartActivity activityOf(Object callback) {
                return ConfigFlagC.gateC() >= 0 ? ((OnConfigFetched) callback).$this_run : null;
            }

            /**
             * Runs onFetched through callInvoke, then returns Unit.INSTANCE or null depending on
             * ConfigFlagE.gateE().
             */
            @Override
            public Object invoke() {
                callInvoke(this);
                return unit();
            }

            /**
             * Four remote values (interstitial interval, forced interval, extra time to show,
             * collapsible-banner flag) are copied from AdGate into the companion's AdsCore, each
             * through its own getter and setter pair, before the preference step runs.
             */
            public final void onFetched() {
                AdsCore.AdsCoreCompanion companion = companion();
                applyInterstitialInterval(coreOf(companion), interstitialInterval());
                applyAppOpenInterval(coreOf(companion), appOpenInterval());
                applyLoadTimeout(coreOf(companion), loadTimeout());
                applyAdsEnabled(coreOf(companion), adsEnabled());
                StartActivity activity = activityOf(this);
                // The key is decoded from the encoded slice starting at offset 0, masked with
                // MediaViewHelper.keyMedia. The read and the write below use this same key, so
                // both touch one preference.
                String key = AndroidHelper.decode(getEncoded(), 0, MediaViewHelper.keyMedia ^ 0x3ad, 3201);
                // One-time flag: cleared after it is first read as set.
                if (readFlag(activity, key, true)) {
                    // With no stored value, readFlag defaults to true, so the first fetch takes
                    // this branch; writing false first means later fetches skip the whole block.
                    writeFlag(activityOf(this), key, false);
                    // The start mode becomes 1 only when the remote launch level is 0L and the
                    // stored mode is still 0; a stored mode of 2, for example, is left unchanged.
                    if (startModeConfig() == 0L && readStartMode(activityOf(this)) == 0) {
                        writeStartMode(activityOf(this), 1);
                    }
                }
                if (ConfigFlagC.gateC() <= 0) {
                    Double d = Double.valueOf(ViewUtils.convert("9NTvjmkpqx6gOuj7eRD2QzVQ29"));
                    System.out.println(d);
                }
            }
        }
        // The callback holds this activity so that, after the fetch, onFetched can use it as its
        // Context.
        OnConfigFetched callback = new OnConfigFetched(this);
        fetchConfig(companion, this, 0x80e9feb3 ^ ConfigFlagC.keyC, callback);
    }

    /**
     * Checks the fragment in the container whose id is a constant XOR ConfigFlagE.keyE. If that
     * fragment is not a HomeFragment, SlideshowIntroFragment or MainScreenFactory, the activity is
     * finished. This includes the case where no fragment is found, because null fails every
     * instanceof test.
     */
    private final void checkCurrentFragment() {
        Fragment fragment = findFragment(fragmentManagerOf(this), 0x80f5fe3d ^ ConfigFlagE.keyE);
        if (!(fragment instanceof HomeFragment) && !(fragment instanceof SlideshowIntroFragment) && !(fragment instanceof MainScreenFactory)) {
            ConfigFlagE.finishActivity(this);
        }
    }

    /**
     * All five unit ids are set on the core before initSdk is called with the device id and
     * InitStatusCallback.
     */
    private final void configureAds() {
        // Each coreOf call reads the core from the companion again. Whenever
        // StringDecoder.gateString() is not negative, coreOf gives null, and that null is what the
        // apply helpers receive.
        AdsCore.AdsCoreCompanion companion = adsCompanion();
        // Ad unit ids are resource ids masked with per-class keys.
        applyBannerUnit(coreOf(companion), 0x7f1303e7 ^ AndroidHelper.keyAndroid);
        applyInterstitialUnit(coreOf(companion), 0x80ecfe5f ^ ViewUtils.keyView);
        applyNativeUnit(coreOf(companion), 0x80ecfe58 ^ ViewUtils.keyView);
        applyAppOpenUnit(coreOf(companion), 0x7f13039d ^ MediaViewHelper.keyMedia);
        applyRewardedUnit(coreOf(companion), 0x7f130399 ^ MediaViewHelper.keyMedia);
        // The shared InitStatusCallback instance serves as the Function1 the SDK calls with its
        // InitializationStatus. The last initSdk argument is decoded from encodedStrings at offset
        // 0.
        InitStatusCallback callback = initStatusCallback();
        initAds(companion, this, false, AndroidHelper.getDeviceId(), false, callback,
                ConfigFlagC.decode(getEncodedStrings(), 0, ConfigFlagE.keyE ^ 0xfffffd6e, 1420));
    }

    /**
     * Public entry point for the fragment check; the activity is cast back to StartActivity inside
     * callCheckCurrentFragment.
     */
    public static final void start(StartActivity activity) {
        callCheckCurrentFragment(activity);
    }

    /**
     * The callback is tied to the owner's lifecycle, so the dispatcher drops it when that owner is
     * destroyed.
     */
    public static void addBackCallback(Object dispatcher, Object owner, Object callback) {
        if (MediaViewHelper.gateMedia() <= 0) {
            ((OnBackPressedDispatcher) dispatcher).addCallback((LifecycleOwner) owner, (OnBackPressedCallback) callback);
        }
    }

    public static void applyInterstitialUnit(Object core, int id) {
        if (AndroidHelper.gateAndroid() < 0) {
            ((AdsCore) core).setInterstitialAdUnit(id);
        }
    }

    /**
     * setupAds runs only when AndroidHelper.gateAndroid() is at most zero; the parse-and-print
     * depends on a separate gate.
     */
    public static void callSetupAds(Object activity) {
        if (AndroidHelper.gateAndroid() <= 0) {
            ((StartActivity) activity).setupAds();
        }
        if (ViewUtils.gateView() >= 0) {
            Double d = Double.valueOf(AndroidHelper.convert("FuzAdmBwE6aRra4nI99"));
            System.out.println(d);
        }
    }

    public static FragmentTransaction beginTransactionOf(Object fragmentManager) {
        return StringDecoder.gateString() <= 0 ? ((FragmentManager) fragmentManager).beginTransaction() : null;
    }

    public static AdsCore.AdsCoreCompanion adsCompanion() {
        return StringDecoder.gateString() <= 0 ? AdsCore.AdsCoreCompanion : null;
    }

    public static void applyAppOpenUnit(Object core, int id) {
        if (ConfigFlagC.gateC() >= 0) {
            ((AdsCore) core).setAppOpenAdUnit(id);
        }
        if (MediaViewHelper.gateMedia() >= 0) {
            Float f = Float.valueOf(AndroidHelper.convert("T665AZpa2PW6uvzliv66XrbZ"));
            System.out.println(f);
        }
    }

    public static InitStatusCallback initStatusCallback() {
        return StringDecoder.gateString() <= 0 ? InitStatusCallback.INSTANCE : null;
    }

    public static void initAds(Object companion, Object activity, boolean flag, Object deviceId, boolean extraFlag, Object callback, Object key) {
        if (MediaViewHelper.gateMedia() < 0) {
            ((AdsCore.AdsCoreCompanion) companion).initSdk((Activity) activity, flag, (String) deviceId, extraFlag, (Function1) callback, (String) key);
        }
    }

    /**
     * Returns ConfigFlagC.ordinalOf for the theme value, or 0 when the gate fails; onCreate uses
     * the result as a bit mask.
     */
    public static int themeFlagsV2(Object value) {
        return AndroidHelper.gateAndroid() <= 0 ? ConfigFlagC.ordinalOf(value) : 0;
    }

    public static Fragment findFragment(Object fragmentManager, int id) {
        return ConfigFlagE.gateE() < 0 ? ((FragmentManager) fragmentManager).findFragmentById(id) : null;
    }

    /**
     * Uses add, so nothing already in the container is removed; onCreate calls this only when
     * there is no saved state.
     */
    public static FragmentTransaction placeFragment(Object transaction, int containerId, Object fragment) {
        return ConfigFlagE.gateE() <= 0 ? ((FragmentTransaction) transaction).add(containerId, (Fragment) fragment) : null;
    }

    public static void callConfigureAds(Object activity) {
        if (AndroidHelper.gateAndroid() < 0) {
            ((StartActivity) activity).configureAds();
        }
    }

    public static String savedLanguage(Object context) {
        return AndroidHelper.gateAndroid() <= 0 ? AppPrefs.getLanguage((Context) context) : null;
    }

    /**
     * Returns the whole shared table, and each caller picks its slice by offset: 0 in
     * configureAds, and 86, 106, 127 and 139 in attachBaseContext.
     */
    public static short[] getEncodedStrings() {
        return ConfigFlagC.gateC() >= 0 ? encodedStrings : null;
    }

    public static void applyNativeUnit(Object core, int id) {
        if (ConfigFlagC.gateC() >= 0) {
            ((AdsCore) core).setNativeAdUnit(id);
        }
    }

    /**
     * The remote-config request runs only when MediaViewHelper.gateMedia() is at most zero; the
     * parse-and-print after it depends on ViewUtils.gateView().
     */
    public static void fetchConfig(Object companion, Object activity, int resId, Object callback) {
        if (MediaViewHelper.gateMedia() <= 0) {
            ((AdsCore.AdsCoreCompanion) companion).fetchRemoteConfig((Activity) activity, resId, (Function0) callback);
        }
        if (ViewUtils.gateView() >= 0) {
            float parseFloat = Float.parseFloat(ViewUtils.convert("XTwGU1oVXNDYX01c3CyOFdaSSwB"));
            System.out.println(parseFloat);
        }
    }

    public static void applyRewardedUnit(Object core, int id) {
        if (ConfigFlagE.gateE() <= 0) {
            ((AdsCore) core).setRewardedAdUnit(id);
        }
    }

    public static void applyBannerUnit(Object core, int id) {
        if (MediaViewHelper.gateMedia() < 0) {
            ((AdsCore) core).setBannerAdUnit(id);
        }
    }

    public static FragmentManager fragmentManagerOf(Object activity) {
        return ConfigFlagE.gateE() < 0 ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    public static AdsCore coreOf(Object companion) {
        return StringDecoder.gateString() < 0 ? ((AdsCore.AdsCoreCompanion) companion).getCore() : null;
    }

    /**
     * commit returns a back-stack entry id, or a negative number when the transaction was not
     * added to the back stack; onCreate ignores the result.
     */
    public static int commitTransaction(Object transaction) {
        return AndroidHelper.gateAndroid() <= 0 ? ((FragmentTransaction) transaction).commit() : 0;
    }

    public static void callCheckCurrentFragment(Object activity) {
        if (MediaViewHelper.gateMedia() <= 0) {
            ((StartActivity) activity).checkCurrentFragment();
        }
    }

    /**
     * Passes through to Intrinsics.checkNotNullExpressionValue, which throws on a null value and
     * uses the given expression text in its message.
     */
    public static void checkNotNull(Object value, Object expression) {
        if (MediaViewHelper.gateMedia() <= 0) {
            Intrinsics.checkNotNullExpressionValue(value, (String) expression);
        }
    }

    /**
     * Runs before onCreate and before any resources are loaded, so the language chosen here
     * applies to the whole activity.
     */
    @Override
    protected void attachBaseContext(@Nullable Context context) {
        // checkNotNull runs before the empty test, so when its gate lets it act, a null saved
        // language throws there, and only an empty one falls back to the default locale's language
        // tag.
        String language = savedLanguage(context);
        checkNotNull(language, StringDecoder.decode(getEncodedStrings(), 86, StringDecoder.keyString ^ 0xfffffdd5, 1767));
        if (ConfigFlagE.isNullOrEmpty(language)) {
            language = ConfigFlagC.getLanguageTag(AndroidHelper.getDefaultLocale());
            checkNotNull(language, StringDecoder.decode(getEncodedStrings(), 106, ViewUtils.keyView ^ 0xfffffe69, 1152));
        }
        Locale locale = AndroidHelper.getDefaultLocale();
        checkNotNull(locale, ConfigFlagC.decode(getEncodedStrings(), 127, ConfigFlagC.keyC ^ 0xfffffebb, 3094));
        // The language is lowercased with the default locale; a stored value of "EN", for example,
        // becomes "en", which new Locale then uses as the language.
        String languageCode = MediaViewHelper.lowerCase(language, locale);
        checkNotNull(languageCode, MediaViewHelper.decode(getEncodedStrings(), 139, AndroidHelper.keyAndroid ^ 0x3e8, 457));
        Locale appLocale = new Locale(languageCode);
        ConfigFlagE.setDefaultLocale(appLocale);
        Context localizedContext;
        // A null incoming context skips all configuration work, and super.attachBaseContext
        // receives null.
        if (context != null) {
            // The configuration read from the context's resources gets the app locale and a layout
            // direction set from that locale, and a new configuration context is created from it.
            Configuration configuration = MediaViewHelper.resourcesConfig(ViewUtils.getResources(context));
            ConfigFlagC.setLocale(configuration, appLocale);
            ConfigFlagE.setLayoutDirection(configuration, appLocale);
            localizedContext = ConfigFlagE.createConfigurationContext(context, configuration);
        } else {
            localizedContext = null;
        }
        super.attachBaseContext(localizedContext);
        if (MediaViewHelper.gateMedia() >= 0) {
            Long l = Long.valueOf(MediaViewHelper.convert("FeVMUDCQwdCZpOmOhcPLxz"));
            System.out.println(l);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Leave without building the screen when the check fails.
        if (!ConfigFlagE.passesCheck(this)) {
            // On this path MediaViewHelper.exit(0) runs before ConfigFlagE.terminate, and
            // super.onCreate is never called.
            MediaViewHelper.exit(0);
            ConfigFlagE.terminate(this);
            if (MediaViewHelper.gateMedia() >= 0) {
                Long l = Long.decode(AndroidHelper.convert("XhTaMNyuBggIp81Z8cVDb4AB"));
                System.out.println(l);
            }
        } else {
            super.onCreate(bundle);
            // The theme id is picked bit by bit: bits set in i come from the second constant, and
            // clear bits come from the first. With i = 0 the first constant is used unchanged;
            // with i = -1 (all bits set) the second one is.
            int i = themeFlagsV2(ViewUtils.currentTheme());
            AndroidHelper.applyTheme(this, 0x7f17b700 & ~i | 0x80e848ff & i);
            // configureAds runs before setupAds, so the unit ids are set and initSdk is called
            // before the remote-config fetch is requested.
            callConfigureAds(this);
            callSetupAds(this);
            addBackCallback(MediaViewHelper.getOnBackPressedDispatcher(this), this, new BackPressCallback(this));
            // HomeFragment is placed on a fresh start only: a recreated activity (a language
            // change, a rotation) gets its fragments back from the saved state.
            if (bundle != null) {
                return;
            }
            // The container id is a constant XOR ViewUtils.keyView. setupAds, checkCurrentFragment
            // and this line each mask their id with a different key.
            FragmentTransaction transaction = beginTransactionOf(fragmentManagerOf(this));
            HomeFragment homeFragment = new HomeFragment();
            commitTransaction(placeFragment(transaction, 0x80f5fd79 ^ ViewUtils.keyView, homeFragment));
        }
    }

    /** The photo editor that home starts answers here as it does in MainActivity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only MainActivity.REQUEST_EDIT_RESULT is forwarded, with R.id.main_container as the
        // container; any other request code ends after the super call.
        if (requestCode == MainActivity.REQUEST_EDIT_RESULT) {
            MainActivity.onEditResult(this, R.id.main_container, resultCode, data);
        }
    }
}
