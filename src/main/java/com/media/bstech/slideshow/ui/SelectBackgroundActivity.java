/*
 * Activity that shows either a background picker or a preview of a background passed in its
 * intent. attachBaseContext rebuilds the context with a locale taken from the saved language
 * preference. onCreate sets the theme, reads the background string and a colour resource id from
 * the intent, and installs the matching fragment. On back, the activity hands control to a
 * BaseFragment only in the picker case. The static helpers wrap framework calls and return null or
 * zero, or do nothing, when their mode test fails.
 */
package com.media.bstech.slideshow.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import java.util.Locale;

import app.core.BackgroundSelectFragment;
import app.core.BaseFragment;
import app.core.AppPrefs;
import app.core.PreviewFragments;
import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

public class SelectBackgroundActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the intent; a blank value means the picker is shown instead of a
     * preview.
     */
    private String background;

    public SelectBackgroundActivity() {
        if (ConfigFlagC.modeF() <= 0) {
            Float f = Float.valueOf(ViewUtils.decodeText("yZVJmI3SCk"));
            System.out.println(f);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String savedInfo = readDeviceInfo(newBase);
        String deviceInfo = "";
        // A blank saved language falls back to ConfigFlagC.resolveLang applied to
        // AndroidHelper.getSavedLang(); otherwise the saved value is used.
        if (ConfigFlagE.isBlank(savedInfo)) {
            deviceInfo = ConfigFlagC.resolveLang(AndroidHelper.getSavedLang());
        }
        else {
            deviceInfo = savedInfo;
        }
        // The default locale and the configuration are both updated before the config context is
        // created, so formatting and resources use the same language.
        Locale locale = new Locale(ConfigFlagE.languageCode(deviceInfo));
        ConfigFlagE.setDefaultLocale(locale);
        Configuration config = MediaViewHelper
                .getConfiguration(ViewUtils.getResources(newBase));
        ConfigFlagC.setLocale(config, locale);
        ConfigFlagE.applyLocale(config, locale);
        // The wrapped context must be built before super.attachBaseContext, because the activity
        // takes its resources from the context it is attached with.
        Context context = ConfigFlagE.createConfigContext(
                newBase, config);
        super.attachBaseContext(context);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = supportFragmentManager(this);
        // The fragment id is computed at call time from a constant XORed with
        // MediaViewHelper.keyMask.
        Fragment fragment = getFragmentAt(fm, 0x7f0a00ba ^ MediaViewHelper.keyMask);
        // If a background is set, or the current fragment is not a BaseFragment, the activity
        // closes itself with a custom transition. Only the picker case with a BaseFragment lets
        // the fragment handle back.
        if (!ConfigFlagE.isBlank(readExtraValue(this))
                || !(fragment instanceof BaseFragment)) {
            super.onBackPressed();
            MediaViewHelper.overrideTransition(this, 0x80fefd1d ^ ConfigFlagE.keyMask,
                    0x80fefe5a ^ ViewUtils.keyMask);
        } else {
            dispatchBack((BaseFragment) fragment);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // When ConfigFlagE.isReady is false, onCreate starts initialisation through
        // MediaViewHelper and returns before any theme, intent or fragment setup.
        if (!ConfigFlagE.isReady(this)) {
            MediaViewHelper.initCode(0);
            MediaViewHelper.ensureInit(this);
            if (MediaViewHelper.modeE() >= 0) {
                Integer integer = Integer.valueOf(ConfigFlagE.decodeText("QIis"));
                System.out.println(integer);
            }
            return;
        }

        super.onCreate(savedInstanceState);

        int theme = decodeFlags(MediaViewHelper.getRawFlags());
        // Takes each bit from the second mask where theme has it set, else from the first
        AndroidHelper.setThemeRes(this, 0x7f17aae1 & ~theme | 0x80e8551e & theme);

        // Both intent keys are decoded from encodedShorts: the background key from offset 0 and
        // the colour key from offset 21.
        background = ConfigFlagE.decodeWithKey(AndroidHelper.getIntentOf(this),
                StringDecoder.decodeShorts(getEncodedShorts(), 0, MediaViewHelper.keyMask ^ 0x3a9, 772));

        int themeColorResId = AndroidHelper.getIntExtra(AndroidHelper.getIntentOf(this),
                ConfigFlagC.decodeInt(getEncodedShorts(), 21, StringDecoder.keyMask ^ 0xfffffdca, 1228),
                StringDecoder.keyMask ^ 0xfffffdcd);

        // A blank background installs the picker; otherwise a preview is built from the background
        // and the colour id. Either way the fragment replaces whatever is in the same container.
        boolean noBackground = ConfigFlagE.isBlank(readExtraValue(this));
        int containerId = 0x80f5fec7 ^ StringDecoder.keyMask;
        if (noBackground) {
            commitTransaction(replaceFragment(
                    beginTransaction(
                            (supportFragmentManager(this))),
                    containerId,
                    new BackgroundSelectFragment())
            );

        } else {
            commitTransaction(replaceFragment(beginTransaction(
                    supportFragmentManager(this)), containerId,
                    createPreview(readExtraValue(this), themeColorResId, true)));
        }
    }

    /**
     * Returns null when modeF() is zero or below, and that null is what the decoders in onCreate
     * then receive.
     */
    public static short[] getEncodedShorts() {
        return ConfigFlagC.modeF() > 0 ? encodedShorts : null;
    }

    private static final short[] encodedShorts = new short[]{870, 869, 871, 879, 867, 886, 875, 881, 874, 864, 859, 877, 873, 869, 867, 865, 859, 884, 869, 880, 876, 1214, 1197, 1192, 1189, 1209, 1215, 1171, 1198, 1184, 1209, 1214};

    public static PreviewFragments createPreview(Object o1, int i, boolean z) {
        return AndroidHelper.modeG() <= 0 ? PreviewFragments.create((String) o1, i, z) : null;
    }

    public static int commitTransaction(Object o1) {
        return MediaViewHelper.modeE() < 0 ? ((FragmentTransaction) o1).commit() : 0;
    }

    public static FragmentTransaction replaceFragment(Object o1, int i, Object o2) {
        return ConfigFlagE.modeB() < 0 ? ((FragmentTransaction) o1).replace(i, (Fragment) o2) : null;
    }

    public static FragmentTransaction beginTransaction(Object o1) {
        return ConfigFlagE.modeB() < 0 ? ((FragmentManager) o1).beginTransaction() : null;
    }

    public static FragmentManager supportFragmentManager(Object o1) {
        return ConfigFlagE.modeB() <= 0 ? ((FragmentActivity) o1).getSupportFragmentManager() : null;
    }

    public static int decodeFlags(Object o1) {
        return MediaViewHelper.modeE() <= 0 ? ConfigFlagC.toFlags(o1) : 0;
    }

    /**
     * Both tests hold when modeG() is 0. In that case onBackPressed runs and the print also follows.
     */
    public static void dispatchBack(Object o1) {
        if (AndroidHelper.modeG() <= 0) {
            ((BaseFragment) o1).onBackPressed();
        }
        if (AndroidHelper.modeG() >= 0) {
            Double d = Double.valueOf(StringDecoder.decodeText("systgV93MygxU"));
            System.out.println(d);
        }
    }

    public static String readDeviceInfo(Object o1) {
        return ConfigFlagE.modeB() <= 0 ? AppPrefs.getLanguage((Context) o1) : null;
    }

    /**
     * Returns the background field only when modeB() is negative and null otherwise, so the picker
     * and back decisions also depend on modeB().
     */
    public static String readExtraValue(Object o1) {
        return ConfigFlagE.modeB() < 0 ? ((SelectBackgroundActivity) o1).background : null;
    }

    public static Fragment getFragmentAt(Object o1, int i) {
        return ConfigFlagC.modeF() >= 0 ? ((FragmentManager) o1).findFragmentById(i) : null;
    }
}
