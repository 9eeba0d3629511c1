/*
 * Hosts the app's home screen in one fragment container and connects it to language settings, the
 * render library, an exit dialog, ads and the photo editor's results. attachBaseContext applies
 * the saved or device language before any resources load. onCreate then sets the layout, starts
 * the renderer and startup helper, builds the exit dialog and view model, and on a fresh start
 * commits the home fragment. showInterstitial shows a loading dialog, clears currentState and
 * hands an AdCallback to the ad facade, whose state callback stores the new state. Most static
 * helpers cast Object arguments and forward a single call.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.editor.SaveVideoActivity;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.videoshow.videomaker.videoeditor.slideshow.R;
import com.xrender.jninative.XRender;

import java.util.List;
import java.util.Locale;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.StartupHelper;
import app.core.KeyProvider;
import app.core.Photo;
import app.core.DataEvent;
import app.core.BaseFragment;
import app.core.HomeFragment;
import app.core.SaveImageFragment;
import app.core.AdGate;
import app.core.SlideshowIntroFragment;
import app.core.LoadingAdsDialog;
import app.core.AppPrefs;
import app.core.ProgressFragment;
import app.core.Analytics;
import app.core.MediaUtils;
import app.core.DraftsUpdatedEvent;
import app.core.ExitFragment;
import app.core.SlideshowDatabase;
import app.core.AdState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class MainActivity extends AppCompatActivity {

    /**
     * Filled by the loader callback given in showInterstitial, cleared at the start of each such
     * call, and read by AdCallback when the ad closes.
     */
    private AdState currentState;
    /**
     * Created by showInterstitial and stays null until the first interstitial, which is why every
     * dismissal path checks it for null.
     */
    private LoadingAdsDialog loadingDialog;
    public static final int REQUEST_EDIT_RESULT = 1222;

    /**
     * Built once in onCreate, not cancelable, with finish as its exit action.
     */
    private com.bsoft.core.ExitDialog bsoftCore;
    public static final int MODE_SLIDESHOW = 2;
    public static final int MODE_VIDEO = 1;
    /**
     * Activity-scoped view model; its event is posted on every resume while the app is purchased.
     */
    private DraftsUpdatedEvent viewModel;
    /**
     * Character data that the decode helpers read at fixed offsets; each call passes an offset and
     * further numbers, so those arguments must stay in step with this array's content.
     */
    private static final short[] encodedChars = {2137, 2174, 2130, 2100, 2116, 2115, 2098, 2113, 2147, 2146, 2117, 2153, 2098, 2102, 2115, 2158, 2125, 2152, 2175, 2140, 2130, 2159, 2165, 2124, 2098, 2096, 2131, 2129, 2101, 2110, 2157, 2165, 2121, 2102, 2158, 2133, 2120, 2161, 2110, 2166, 2124, 2120, 2175, 2146, 2164, 2131, 2145, 2121, 2116, 2126, 2119, 2134, 2149, 2152, 2157, 2122, 2157, 2147, 2132, 2162, 2097, 2132, 2131, 2166, 2137, 2120, 2157, 2144, 2115, 2097, 2135, 2160, 2116, 2151, 2149, 2128, 2133, 2120, 2101, 2160, 2132, 2149, 2103, 2122, 2140, 2137, 2873, 2875, 2860, 2863, 2838, 2863, 2848, 2875, 2874, 2877, 2838, 2853, 2856, 2876, 2855, 2858, 2849, 2383, 2376, 2378, 2370, 1311, 1287, 1280, 1307, 1280, 1328, 1290, 1291, 1286, 1307, 1280, 1309, 1328, 1308, 1294, 1305, 1286, 1281, 1288, 392, 396, 384, 390, 388, 446, 398, 404, 405, 401, 404, 405, 446, 401, 384, 405, 393, 1040, 1044, 1048, 1054, 1052, 1062, 1046, 1036, 1037, 1033, 1036, 1037, 1062, 1037, 1040, 1037, 1045, 1052, 1965, 1973, 1970, 1961, 1970, 1922, 1976, 1977, 1972, 1961, 1970, 1967, 1922, 1966, 1980, 1963, 1976, 1922, 1977, 1970, 1971, 1976, 538, 534, 532, 599, 532, 540, 541, 528, 536, 599, 539, 522, 525, 540, 538, 529, 599, 522, 533, 528, 541, 540, 522, 529, 534, 526, 599, 554, 568, 559, 572, 550, 553, 561, 566, 557, 566, 550, 554, 556, 570, 570, 572, 554, 554, 2504, 2512, 2519, 2508, 2519, 2535, 2525, 2524, 2513, 2508, 2519, 2506, 2535, 2507, 2521, 2510, 2525, 2535, 2526, 2521, 2513, 2516, 2330, 2333, 2335, 2327, 2064, 2059, 2050, 2162, 2566, 2561, 2580, 2567, 2561, 2602, 2589, 2586, 2584, 2576, 1150, 1151, 1102, 1148, 1136, 1144, 1151, 1102, 1136, 1138, 1125, 1144, 1127, 1144, 1125, 1128};

    @Override
    protected void attachBaseContext(Context newBase) {
        // A saved language takes priority; when it is empty, the language of the device default
        // locale is used.
        String savedLang = getDeviceInfo(newBase);
        String lang = ConfigFlagE.isEmpty(savedLang) ? ConfigFlagC.languageOf(AndroidHelper.getDefaultLocale()) : savedLang;

        Locale locale = new Locale(ConfigFlagE.toLanguageCode(lang));
        // The same locale goes to the default-locale setter and into the configuration's locale
        // and layout direction, so text and layout direction agree.
        ConfigFlagE.setDefaultLocale(locale);
        Configuration config = MediaViewHelper.configurationOf(ViewUtils.resourcesOf(newBase));
        ConfigFlagC.setLocale(config, locale);
        ConfigFlagE.setLayoutDirection(config, locale);

        // newBase must be replaced before super is called, or the activity's resources keep the
        // previous language.
        newBase = ConfigFlagE.createConfigurationContext(newBase, config);

        super.attachBaseContext(newBase);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Super runs first, so AndroidX can deliver results to fragments that started the request.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_RESULT) {
            onEditResult(this, R.id.main_layout, resultCode, data);
        } else if (requestCode == 1122) {
            FragmentManager fm = getSupportFragmentManagerOf(MainActivity. this);
            Fragment f = findFragment(fm, R.id.main_layout);
            if (f instanceof HomeFragment) {
                reloadHomeFragment((HomeFragment) f);
            }
        } else if (requestCode == 1234 && resultCode == 1111) {
            FragmentManager fragmentManager = getSupportFragmentManagerOf(MainActivity. this);
            String backStackName = ConfigFlagE.decode(encodedChars, 250, AndroidHelper.MASK ^ 0x3c1, 2386);
            popBackStackTo(fragmentManager, backStackName, 0);
        }
    }

    /**
     * The photo editor's answer to REQUEST_EDIT_RESULT, for either host of home (this activity and
     * StartActivity): 412 stores and shows the result in the host's container, and 413 only logs.
     * Both paths log eventName first.
     */
    public static void onEditResult(FragmentActivity host, int containerId, int resultCode, @Nullable Intent data) {
        String eventName = MediaViewHelper.decode(encodedChars, 107, StringDecoder.MASK ^ 0xfffffdd2, 1391);
        if (resultCode == 412) {
            logAnalytics(eventName);
            // A 412 result with null data logs the event and stops there.
            if (data != null) {
                // Path and title are read from extras without checks and go straight into the new
                // Photo.
                String path = ConfigFlagE.getStringExtra(data, MediaViewHelper.decode(encodedChars, 126, ViewUtils.MASK ^ 0xfffffe6d, 481));
                String info = ConfigFlagE.getStringExtra(data, MediaViewHelper.decode(encodedChars, 143, ViewUtils.MASK ^ 0xfffffe6e, 1145));

                Photo slideshow = new Photo();
                slideshow.path = path;
                slideshow.title = info;
                // The creation time is taken at the moment the result arrives, not from the
                // editor.
                slideshow.createdAt = ViewUtils.currentTime();
                // The insert call returns its long result before the broadcast below is sent.
                insertPhotoRecord(getDatabase(host), host, slideshow);

                logAnalytics(MediaViewHelper.decode(encodedChars, 161, ConfigFlagE.MASK ^ 0xfffffd2e, 2013));

                Intent draftsIntent = new Intent();
                AndroidHelper.setAction(draftsIntent, MediaViewHelper.decode(encodedChars, 183, ViewUtils.MASK ^ 0xfffffe51, 633));
                // A local broadcast, so only receivers registered in this process get it.
                sendBroadcast(getBroadcastHelper(host), draftsIntent);

                Resources resources = ConfigFlagE.getResources(host);
                // The same bit-select scheme: bits set in messageMask come from the second
                // constant, the rest from the first.
                int messageMask = toIntValue(ConfigFlagE.toastMessageMask());
                AndroidHelper.showToast(MediaViewHelper.makeText(host, ViewUtils.getString(resources, 0x7f09a53b & ~messageMask | 0x80f65ac4 & messageMask), Toast.LENGTH_SHORT));

                // The save screen replaces the host's container and goes on the back stack under
                // a null name, so Back returns to the screen it replaced.
                FragmentTransaction transaction = getFragmentTransaction(getSupportFragmentManagerOf(host));
                // The save screen gets only the stored path.
                Fragment fragment = newSaveImageFragment(getPhotoPath(slideshow));
                transaction = replaceFragmentWith(transaction, containerId, fragment);
                transaction = transactionWithTag(transaction, null);
                commitTransaction(transaction);
            }
        } else if (resultCode == 413) {
            // A 413 result ignores data entirely; any other result code is dropped without a log.
            logAnalytics(eventName);
            logAnalytics(StringDecoder.decode(encodedChars, 228, StringDecoder.MASK ^ 0xfffffdd7, 2488));
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManagerOf(MainActivity. this);
        // The same container id expression that showMainFragment uses.
        int containerId = 0x7f0a00c3 ^ AndroidHelper.MASK;
        Fragment currentFragment = findFragment(fm, containerId);
        // super.onBackPressed is never called, so the back stack moves only through fragment
        // handlers. BaseFragment handles Back itself, progress and intro screens ignore it, and
        // anything else, including an empty container, is replaced by the exit screen on the back
        // stack.
        if (currentFragment instanceof BaseFragment) {
            onBackBaseFragment((BaseFragment) currentFragment);
        } else if (currentFragment instanceof ProgressFragment) {

        } else if (currentFragment instanceof SlideshowIntroFragment) {

        } else {
            FragmentTransaction ft3;
            ft3 = getFragmentTransaction(getSupportFragmentManagerOf(MainActivity. this));
            ExitFragment fragment = new ExitFragment();
            ft3 = replaceFragmentWith(ft3, containerId, fragment);
            ft3 = transactionWithTag(ft3, null);
            commitTransaction(ft3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A disallowed launch calls the exit helper and finishes before super.onCreate, so no
        // layout, renderer or fragments are ever set up.
        if (!ConfigFlagE.isLaunchAllowed(this)) {
            MediaViewHelper.exit(0);

            ViewUtils.finishActivity(this);
            return;
        }

        AndroidHelper.beforeCreate(this);

        super.onCreate(savedInstanceState);
        // The layout id is rebuilt from masked constants
        int layoutMask = toIntValue(ViewUtils.layoutMask());
        // First a bit select (mask bits from the second constant, the rest from the first), then
        // the next expression, a & ~x | ~a & x, equals a ^ x, which flips every bit set in
        // layoutXor.
        int layoutId = 0x7f0d7ff1 & ~layoutMask | 0x80f2800e & layoutMask;
        int layoutXor = toIntValue(MediaViewHelper.layoutXorMask());
        AndroidHelper.setContentView(this, layoutId & ~layoutXor | ~layoutId & layoutXor);
        // The renderer is initialised before it is registered with the app name and the key read
        // through KeyProvider.
        initRender(this);
        int appNameMask = toIntValue(MediaViewHelper.appNameMask());
        registerRender(AndroidHelper.getString(MainActivity. this, 0x7f09c10e & ~appNameMask | 0x80f63ef1 & appNameMask), getKeyValue(this, ConfigFlagC.decode(encodedChars, 254, ConfigFlagE.MASK ^ 0xfffffd3c, 2115)));
        startHelper(new StartupHelper(this));
        int textMask = toIntValue(ConfigFlagC.dialogTextMask());
        // Built the same way as the layout id: a bit select followed by an XOR with textXor.
        int textId = 0x7f13074d & ~textMask | 0x80ecf8b2 & textMask;
        int textXor = toIntValue(ConfigFlagC.dialogTextXorMask());
        // Read from the inside out, the builder chain sets not cancelable, then the purchase flag
        // from ConfigFlagC.isPurchased, then exit enabled, and then builds.
        bsoftCore = getBsoftCore(setExitEnabledOf(setPurchasedOf(setCancelableOf(new com.bsoft.core.ExitDialog.Builder(MainActivity. this, AndroidHelper.getString(MainActivity. this, textId & ~textXor | ~textId & textXor), this::finish), false), ConfigFlagC.isPurchased()), true));
        // A ViewModelProvider scoped to this activity keeps the same instance across configuration
        // changes.
        viewModel = (DraftsUpdatedEvent) createViewModel(new ViewModelProvider(this), DraftsUpdatedEvent.class);
        // With the intent flag, home is shown directly. Otherwise, when an image or video save is
        // running, home is committed first and the save screen is started on top of it.
        // After recreation the fragment manager restores home, so none of this runs again.
        if (savedInstanceState == null) {
            if (MediaViewHelper.getBooleanExtra(AndroidHelper.getIntent(this), AndroidHelper.decode(encodedChars, 258, ViewUtils.MASK ^ 0xfffffe76, 2677), false)) {
                showMainFragmentOf(this);
            } else {
                if (ViewUtils.isImageSaving()) {
                    showMainFragmentOf(this);
                    // commit is asynchronous, so home is only scheduled when the save activity
                    // starts; returning from it still lands on home.
                    ConfigFlagE.startActivity(this, new Intent(this, SaveActivity.class));
                }else if (ViewUtils.isVideoSaving()) {
                    showMainFragmentOf(this);
                    ConfigFlagE.startActivity(this, new Intent(this, SaveVideoActivity.class));
                }

                else {
                    showMainFragmentOf(this);
                }
            }
        }

        // Logged only after the first fragment is committed or restored; the disallowed-launch
        // path returns before this.
        logAnalytics(ConfigFlagE.decode(encodedChars, 268, ViewUtils.MASK ^ 0xfffffe6c, 1041));
    }

    /**
     * Despite its name, replaceFragment calls add, so home is layered over anything already in the
     * container. The entry goes on the back stack under a decoded name.
     */
    private void showMainFragment() {
        FragmentTransaction ft;
        ft = getFragmentTransaction(getSupportFragmentManagerOf(MainActivity. this));
        HomeFragment fragment = new HomeFragment();
        ft = replaceFragment(ft, 0x7f0a00c3 ^ AndroidHelper.MASK, fragment);
        ft = transactionWithTag(ft, ConfigFlagE.decode(encodedChars, 103, AndroidHelper.MASK ^ 0x3c1, 2311));
        commitTransaction(ft);
    }

    /**
     * Runs as the remote-config completion callback from requestPermission. It copies four ad
     * settings from AdGate into AdsCore, then handles a first-run flag.
     */
    private Unit checkLaunchState() {

        applyInterAdInterval(getAdsCore(), getAdGateValue());
        applyForceInterval(getAdsCore(), getAdGateCount());

        applyExtraTime(getAdsCore(), getAdGateFlag());
        applyCollapsibleBanner(getAdsCore(), isAdGateOpen());


        String flagKey = ConfigFlagC.decode(encodedChars, 86, AndroidHelper.MASK ^ 0x3d4, 2889);

        // The flag defaults to true, so this block runs only while the flag was never stored. It
        // is cleared at once, even when the inner condition fails.
        if (isDeviceFlag(this, flagKey, true)) {
            setDeviceFlag(this, flagKey, false);
            // The start mode becomes 1 only when the launch-level config is 0 and the stored start
            // mode is also 0.
            if (getAdGateTime() == 0 && initDeviceInfo(this) == 0) {
                applyDeviceInfo(this, 1);
            }
        }
        // Returns null where Unit is declared, and the result is not used here.
        return null;
    }


    public static void applyExtraTime(Object o, long j) {
        ((com.alroren.core.AdsCore) o).setExtraTimeToShowAd(j);
    }

    /**
     * LocalBroadcastManager returns true only if at least one receiver matched the intent.
     */
    public static boolean sendBroadcast(Object o, Object o2) {
        return ((LocalBroadcastManager) o).sendBroadcast((Intent) o2);
    }

    public static int toIntValue(Object o) {
        return ConfigFlagC.toInt(o);
    }

    public static SlideshowDatabase getDatabase(Object o) {
        return SlideshowDatabase.getInstance((Context) o);
    }

    public static void logAnalytics(Object o) {
        Analytics.logEvent((String) o);

    }

    public static void onBackBaseFragment(Object o) {
        ((BaseFragment) o).onBackPressed();
    }

    public static Unit checkLaunchStateOf(Object o) {
        return ((MainActivity) o).checkLaunchState();
    }

    public static Unit setStateOf(Object o, Object o2) {
        return ((MainActivity) o).setCurrentState((AdState) o2);
    }


    public static void startHelper(Object o) {
        ((StartupHelper) o).start();
    }

    public static InitStatusCallback defaultPlacement() {
        return InitStatusCallback.INSTANCE;
    }

    public static void showMainFragmentOf(Object o) {
        ((MainActivity) o).showMainFragment();
    }

    public static void reloadHomeFragment(Object o) {
        ((HomeFragment) o).reload();
    }

    public static void applyForceInterval(Object o, long j) {
        ((com.alroren.core.AdsCore) o).setForceAdIntervalTime(j);
    }

    public static long getAdGateValue() {
        return AdGate.getInterAdIntervalTime();
    }

    public static Fragment findFragment(Object o, int i) {
        return ((FragmentManager) o).findFragmentById(i);
    }

    public static long insertPhotoRecord(Object o, Object o2, Object o3) {
        return ((SlideshowDatabase) o).insertPhoto((Context) o2, (Photo) o3);
    }

    public static ViewModel createViewModel(Object o, Object o2) {
        return ((ViewModelProvider) o).get((Class) o2);
    }


    public static void applyBannerUnit(Object o, int i) {
        ((com.alroren.core.AdsCore) o).setBannerAdUnit(i);
    }

    public static void applyDeviceInfo(Object o, int i) {
        AppPrefs.setStartMode((Context) o, i);
    }

    public static void dismissLoadingDialogOf(Object o) {
        ((MainActivity) o).dismissLoadingDialog();
    }

    public static List getImageList() {
        return MediaUtils.imageList;
    }


    public static int initRender(Object o) {
        return XRender.init((Context) o);
    }

    public static int initDeviceInfo(Object o) {
        return AppPrefs.getStartMode((Context) o);
    }

    public static AdState getCurrentStateOf(Object o) {
        return ((MainActivity) o).currentState;
    }

    /**
     * Adds the transaction to the back stack under the given name, which may be null.
     */
    public static FragmentTransaction transactionWithTag(Object o, Object o2) {
        return ((FragmentTransaction) o).addToBackStack((String) o2);
    }

    /**
     * dismissAllowingStateLoss does not throw if the activity state was already saved, which
     * matters when an ad callback arrives late.
     */
    public static void dismissDialog(Object o) {
        ((androidx.fragment.app.DialogFragment) o).dismissAllowingStateLoss();
    }

    /**
     * commit returns the back-stack entry id when addToBackStack was called, and a negative value
     * otherwise.
     */
    public static int commitTransaction(Object o) {
        return ((FragmentTransaction) o).commit();
    }

    public static com.bsoft.core.ExitDialog.Builder setPurchasedOf(Object o, boolean z) {
        return ((com.bsoft.core.ExitDialog.Builder) o).setPurchased(z);
    }

    public static com.bsoft.core.ExitDialog.Builder setExitEnabledOf(Object o, boolean z) {
        return ((com.bsoft.core.ExitDialog.Builder) o).setExitEnabled(z);
    }

    public static com.bsoft.core.ExitDialog.Builder setCancelableOf(Object o, boolean z) {
        return ((com.bsoft.core.ExitDialog.Builder) o).setCancelable(z);
    }

    public static List getVideoFolders() {
        return MediaUtils.videoFolders;
    }

    public static void applyCollapsibleBanner(Object o, boolean z) {
        ((com.alroren.core.AdsCore) o).setUseCollapsibleBanner(z);
    }

    public static boolean isDeviceFlag(Object o, Object o2, boolean z) {
        return AppPrefs.getBoolean((Context) o, (String) o2, z);
    }

    public static void resetDatabase() {
        SlideshowDatabase.resetInstance();
    }

    public static DataEvent getDraftsEvent(Object o) {
        return ((DraftsUpdatedEvent) o).getEvent();
    }

    public static void showInterstitialWithLoadingOf(Object o, Object o2, Object o3) {
        com.alroren.core.AdsFacade.showInterstitialWithLoading((Activity) o, (FullScreenContentCallback) o2, (Function1) o3);
    }

    public static String getPhotoPath(Object o) {
        return ((Photo) o).path;
    }

    public static void applyNativeUnit(Object o, int i) {
        ((com.alroren.core.AdsCore) o).setNativeAdUnit(i);
    }

    /**
     * Flag 0 pops down to the named entry but leaves that entry on the stack.
     */
    public static void popBackStackTo(Object o, Object o2, int i) {
        ((FragmentManager) o).popBackStack((String) o2, i);
    }

    public static LocalBroadcastManager getBroadcastHelper(Object o) {
        return LocalBroadcastManager.getInstance((Context) o);
    }

    public static void applyInterAdInterval(Object o, long j) {
        ((com.alroren.core.AdsCore) o).setInterAdIntervalTime(j);
    }

    public static void showDialogOf(Object o, Object o2, Object o3) {
        ((androidx.fragment.app.DialogFragment) o).show((FragmentManager) o2, (String) o3);
    }

    public static SaveImageFragment newSaveImageFragment(Object o) {
        return SaveImageFragment.newInstance((String) o);
    }

    public static long getAdGateFlag() {
        return AdGate.getExtraTimeToShowAd();
    }

    public static short[] getEncodedChars() {
        return encodedChars;
    }

    public static int registerRender(Object o, Object o2) {
        return XRender.registerApp((String) o, (String) o2);
    }

    public static FragmentManager getSupportFragmentManagerOf(Object o) {
        return ((FragmentActivity) o).getSupportFragmentManager();
    }

    /**
     * Uses add, so existing fragments in the container stay.
     */
    public static FragmentTransaction replaceFragment(Object o, int i, Object o2) {
        return ((FragmentTransaction) o).add(i, (Fragment) o2);
    }

    public static LoadingAdsDialog loadingDialogOf(Object o) {
        return ((MainActivity) o).loadingDialog;
    }

    public static com.bsoft.core.ExitDialog getBsoftCore(Object o) {
        return ((com.bsoft.core.ExitDialog.Builder) o).build();
    }

    public static boolean isAdGateOpen() {
        return AdGate.isUseCollapsibleBanner();
    }

    public static void applyAppOpenUnit(Object o, int i) {
        ((com.alroren.core.AdsCore) o).setAppOpenAdUnit(i);
    }

    public static void applyInterstitialUnit(Object o, int i) {
        ((com.alroren.core.AdsCore) o).setInterstitialAdUnit(i);
    }

    public static void fetchRemoteConfigOf(Object o, int i, Object o2) {
        com.alroren.core.AdsCore.fetchRemoteConfig((Activity) o, i, (Function0) o2);
    }

    public static DraftsUpdatedEvent getViewModel(Object o) {
        return ((MainActivity) o).viewModel;
    }

    /**
     * Uses replace, which removes the fragments already in the container.
     */
    public static FragmentTransaction replaceFragmentWith(Object o, int i, Object o2) {
        return ((FragmentTransaction) o).replace(i, (Fragment) o2);
    }

    public static void setDeviceFlag(Object o, Object o2, boolean z) {
        AppPrefs.putBoolean((Context) o, (String) o2, z);
    }

    public static long getAdGateTime() {
        return AdGate.getLaunchLevelConfig();
    }

    public static void initSdkOf(Object o, boolean z, Object o2, boolean z2, Object o3, Object o4) {
        com.alroren.core.AdsCore.initSdk((Activity) o, z, (String) o2, z2, (Function1) o3, (String) o4);
    }

    /**
     * The initialization status is ignored; SDK init completion triggers nothing here.
     */
    private static Unit handleInitStatus(InitializationStatus initializationStatus) {
        return null;
    }

    public static void applyRewardedUnit(Object o, int i) {
        ((com.alroren.core.AdsCore) o).setRewardedAdUnit(i);
    }

    public static Unit onInitStatus(Object o) {
        return handleInitStatus((InitializationStatus) o);
    }

    /**
     * Forwards through onInitStatus to handleInitStatus, which returns null.
     */
    public static Unit onInitializationComplete(InitializationStatus status) {
        return onInitStatus(status);
    }


    public static FragmentTransaction getFragmentTransaction(Object o) {
        return ((FragmentManager) o).beginTransaction();
    }

    public static com.alroren.core.AdsCore getAdsCore() {
        return com.alroren.core.AdsCore.getCore();
    }

    public static void postEvent(Object o, Object o2) {
        ((DataEvent) o).post(o2);
    }

    public static String getKeyValue(Object o, Object o2) {
        return KeyProvider.getKey((Context) o, (String) o2);
    }

    public static long getAdGateCount() {
        return AdGate.getForceAdIntervalTime();
    }

    public static String getDeviceInfo(Object o) {
        return AppPrefs.getLanguage((Context) o);
    }

    // Accessors used by AdCallback
    static AdState stateOf(MainActivity activity) {
        return getCurrentStateOf(activity);
    }

    static void dismissActivityDialog(MainActivity activity) {
        dismissLoadingDialogOf(activity);
    }

    /**
     * Fetches remote config and, once it completes, runs checkLaunchState; the id argument is a
     * constant XORed with a class mask.
     */
    private void requestPermission() {
        MainActivity activity = this;
        // The lambda reaches checkLaunchState through the static forwarder, using the captured
        // activity.
        Function0<Unit> qc = () -> checkLaunchStateOf(activity);
        fetchRemoteConfigOf(this, 0x80e9fdc5 ^ StringDecoder.MASK, qc);
    }

    /**
     * Returns null so it can serve as the Function1 that receives the loaded ad state.
     */
    private Unit setCurrentState(AdState yg) {
        this.currentState = yg;
        return null;
    }

    /**
     * Each of the five ad unit ids is a constant XORed with a class mask, and all are set on
     * AdsCore before initSdk is called.
     */
    private void setupAds() {
        com.alroren.core.AdsCore cg = getAdsCore();
        int cog = 0x80ecfde3 ^ StringDecoder.MASK;
        applyBannerUnit(cg, cog);

        applyInterstitialUnit(getAdsCore(), 0x7f1303e6 ^ AndroidHelper.MASK);

        applyNativeUnit(getAdsCore(), 0x7f130398 ^ MediaViewHelper.MASK);

        applyAppOpenUnit(getAdsCore(), 0x80ecfe96 ^ ConfigFlagC.MASK);

        applyRewardedUnit(getAdsCore(), 0x80ecfe59 ^ ViewUtils.MASK);

        InitStatusCallback xv = defaultPlacement();
        String appLabel = AndroidHelper.getLabel();
        String initKey = ConfigFlagE.decode(encodedChars, 0, ViewUtils.MASK ^ 0xfffffe2a, 2054);
        // Both boolean flags are false, the callback ignores the init status, and the app label
        // and a decoded key are passed as strings.
        initSdkOf(this, false, appLabel, false, xv, initKey);
    }


    private void dismissLoadingDialog() {
        LoadingAdsDialog ld = loadingDialogOf(MainActivity.this);
        // Dismisses only an existing dialog that is showing, so a second ad event after dismissal
        // does nothing.
        if (ld != null && AndroidHelper.isShowing(ld)) {
            dismissDialog(loadingDialogOf(MainActivity.this));
        }
    }

    // Shows the loading dialog if needed, then the interstitial; the action code tells AdCallback what to do afterwards
    public boolean showInterstitial(int actionCode) {
        LoadingAdsDialog ld = loadingDialogOf(this);
        // A new dialog is created only when none exists or the last one is not showing, so
        // back-to-back calls do not stack dialogs; the field always holds the newest one.
        if (ld == null || !AndroidHelper.isShowing(ld)) {
            showDialogOf(loadingDialog = new LoadingAdsDialog(), getSupportFragmentManagerOf(this), AndroidHelper.simpleNameOf(LoadingAdsDialog.class));
        }
        // Cleared before loading so that AdCallback ignores a dismissal until the loader reports a
        // fresh state.
        currentState = null;
        MainActivity activity = this;
        showInterstitialWithLoadingOf(this, new AdCallback(this, actionCode), (Function1<AdState, Unit>) state -> setStateOf(activity, state));
        // Returns false every time, whatever the ad does.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the app is purchased, every resume posts the event value to the drafts event.
        if (ConfigFlagC.isPurchased()) {
            DataEvent draftsEvent = getDraftsEvent(getViewModel(this));
            postEvent(draftsEvent, MediaViewHelper.eventValue());
        }
    }


    @Override
    protected void onDestroy() {
        // Clears process-wide state before super.onDestroy: the session value goes back to 0, the
        // shared image and video-folder lists are emptied, and the database singleton is reset.
        ViewUtils.setValue(ViewUtils.currentSession(), 0);
        ConfigFlagE.clearList(getImageList());
        ConfigFlagE.clearList(getVideoFolders());

        resetDatabase();
        super.onDestroy();
    }

}
