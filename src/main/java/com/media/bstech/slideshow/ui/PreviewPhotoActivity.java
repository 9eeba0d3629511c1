/*
 * Handles the life of the preview screen. onCreate first checks readiness and redirects to the
 * main screen if that fails. Otherwise it applies a style, finds the ImageView by an id built from
 * two masked values, reads the path and photo id under keys decoded from encodedTable, and loads
 * the path with a Glide signature derived from the id. On back press, it shows an interstitial
 * when InterstitialAdManager reports that its interval has elapsed; otherwise it defers to the
 * back dispatcher.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import app.core.InterstitialAdManager;
import app.core.MediaUtils;
import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * Shows one image loaded with Glide, cached under the photo's id. Tapping the image closes the
 * screen.
 */
public class PreviewPhotoActivity extends AppCompatActivity {
    {
        if (ConfigFlagE.getGuardA() >= 0) {
            Float value = Float.valueOf(AndroidHelper.decodeSecret("maf6FeV0ldABVSGuWatm2"));
            System.out.println(value);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate is reached only on the ready path. On the other path the guard value is
        // zeroed and redirectToMain runs instead.
        if (!ConfigFlagE.checkReady(this)) {
            MediaViewHelper.setGuardValue(0);
            AndroidHelper.redirectToMain(this);
        } else {
            super.onCreate(savedInstanceState);

            int tmp = getMaskValue(ConfigFlagE.getMaskA());
            // The two masks are bitwise complements, so taking bits from tmp under the first and
            // from ~tmp under the second equals tmp XOR 0x7f17be45. For example, a tmp of 0 gives
            // 0x7f17be45.
            AndroidHelper.applyStyle(this, (tmp & 0x80e841ba) | (~tmp & 0x7f17be45));

            int t1 = getMaskValue(ViewUtils.getViewIdA());
            // The same complement pattern makes id equal t1 XOR 0x7f0a1b3b.
            int id = (t1 & 0x80f5e4c4) | (~t1 & 0x7f0a1b3b);
            t1 = getMaskValue(ViewUtils.getViewIdB());
            // (id & ~t1) | (t1 & ~id) is id XOR t1. If getMaskValue returns 0 both times, id ends
            // as 0x7f0a1b3b.
            id = (id & ~t1) | (t1 & ~id);

            // The cast assumes that the view found under that id is an ImageView.
            ImageView preview = (ImageView) ViewUtils.findView(this, id);

            final PreviewPhotoActivity self = this;
            // A tap on the preview goes through dispatchClick to onCloseClick.
            ConfigFlagE.setOnClickListener(preview, (View.OnClickListener) v -> dispatchClick(self, v));

            // The image path is the intent extra whose key is decoded from encodedTable at offset 0.
            String path = ConfigFlagE.getStringRes(
                    AndroidHelper.getAppContext(this),
                    ConfigFlagE.decodeArrayString(getEncodedTable(), 0, (AndroidHelper.keyMask ^ 0x3cf), 805)
            );

            // The photo id is the int extra whose key comes from offset 10 of encodedTable; it keys
            // the Glide cache entry.
            int t2 = AndroidHelper.getIdentifier(
                    AndroidHelper.getAppContext(this),
                    StringDecoder.decodeArrayString(getEncodedTable(), 10, ConfigFlagC.keyC ^ 0xfffffebf, 1475),
                    0
            );

            // Glide.with on the activity ties the request to this activity's lifecycle.
            final RequestBuilder base = loadPath(getRequestManager(this), path);
            // ObjectKey compares its wrapped value with equals, so the same path with a different
            // value from getCornerRadius is loaded again instead of being served from the cache.
            final ObjectKey tr = new ObjectKey(ConfigFlagE.getCornerRadius(t2));
            // The signed request is cast back to RequestBuilder so that into() can target the
            // ImageView.
            loadInto((RequestBuilder) configureImages(base, tr), preview);
        }
    }

    @Override
    public void onBackPressed() {
        // Once the interval has elapsed, back does not leave the screen here: it runs
        // initSecondary and shows an interstitial. isIntervalElapsedOf returns false when its
        // guard check fails, which selects the normal back path.
        if (isIntervalElapsedOf(getInterstitialManager())) {
            ConfigFlagE.initSecondary(this);
            unhideAdsOf(this);
        } else {
            superBackPressed(this);
        }
    }

    /**
     * Closes the preview through closePreview; the clicked view is not used.
     */
    private void onCloseClick(View view) {
        ConfigFlagE.closePreview(this);
    }

    // Encoded data for the intent extra keys, decoded at runtime
    private static final short[] encodedTable = {853, 845, 842, 849, 842, 890, 853, 836, 849, 845, 1459, 1451, 1452,
            1463, 1452, 1436, 1450, 1447};

    /**
     * Returns the shared static array, not a copy.
     */
    public static short[] getEncodedTable() {
        if (AndroidHelper.getGuardC() <= 0) {
            return encodedTable;
        }
        return null;
    }

    /**
     * Starts the Glide load into the ImageView and returns the target Glide creates.
     */
    public static ViewTarget loadInto(Object object, Object imageView) {
        if (MediaViewHelper.getGuardB() <= 0) {
            return ((RequestBuilder) object).into((ImageView) imageView);
        }
        return null;
    }

    public static void dispatchClick(Object object, Object view) {
        if (AndroidHelper.getGuardC() <= 0) {
            ((PreviewPhotoActivity) object).onCloseClick((View) view);
        }
    }

    /**
     * Sets the cache signature on the request, or returns null when the guard check fails.
     */
    public static BaseRequestOptions configureImages(Object object1, Object object2) {
        if (ConfigFlagE.getGuardA() < 0) {
            return ((BaseRequestOptions) object1).signature((Key) object2);
        }
        return null;
    }

    /**
     * Returns 0 when its guard check fails, which leaves only the constants in onCreate's XOR
     * mixing.
     */
    public static int getMaskValue(Object object) {
        if (AndroidHelper.getGuardC() < 0) {
            return ConfigFlagC.getResourceFlags(object);
        }
        return 0;
    }

    public static RequestBuilder loadPath(Object object1, Object object2) {
        if (MediaViewHelper.getGuardB() <= 0) {
            return ((RequestManager) object1).load((String) object2);
        }
        return null;
    }

    public static RequestManager getRequestManager(Object object) {
        if (StringDecoder.getGuardD() <= 0) {
            return Glide.with((FragmentActivity) object);
        }
        return null;
    }

    /**
     * Returns false when the guard check fails, so onBackPressed takes the normal back path.
     */
    public static boolean isIntervalElapsedOf(Object object) {
        if (AndroidHelper.getGuardC() < 0) {
            return ((InterstitialAdManager) object).isIntervalElapsed();
        }
        return false;
    }

    public static InterstitialAdManager getInterstitialManager() {
        if (AndroidHelper.getGuardC() < 0) {
            return InterstitialAdManager.getInstance();
        }
        return null;
    }

    public static void unhideAdsOf(Object object) {
        if (StringDecoder.getGuardD() < 0) {
            MediaUtils.showInterstitialAd((Activity) object);
        }
    }

    /**
     * Uses OnBackPressedDispatcher because a static method cannot call super.onBackPressed.
     */
    public static void superBackPressed(Object object) {
        if (AndroidHelper.getGuardC() < 0) {
            ((FragmentActivity) object).getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
