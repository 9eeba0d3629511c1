// Stand-in for com.bstech.editimage.activity.EditImageActivity, the photo editor screen of the
// maker's own library (not served). Written from its callers (MVEditImageActivity,
// ImageEditorFragment): hosts ImageEditorFragment on the picked image, keeps the tool panels on
// the activity back stack, and leaves the ad hooks to the subclass.
package com.bstech.editimage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;

import app.core.ImageEditorFragment;

public class EditImageActivity extends AppCompatActivity {
    public static final String KEY_INPUT_IMAGE_PATH = "com.bstech.editimage.KEY_INPUT_IMAGE_PATH";
    public static final String OUTPUT_FOLDER = "com.bstech.editimage.OUTPUT_FOLDER";

    /** Edit mode of the open panel: -1 none, 0 text, 1 a tool panel. */
    public static int editModeList = -1;

    public FrameLayout bannerContainer;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        toolbar = findViewById(R.id.toolbar);
        bannerContainer = findViewById(R.id.banner_container);
        FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(() -> {
            if (fm.getBackStackEntryCount() == 0) {
                editModeList = -1;
                toolbar.setVisibility(View.VISIBLE);
            }
        });
        if (savedInstanceState == null) {
            String[] paths = readPaths();
            Bundle args = new Bundle();
            args.putString(KEY_INPUT_IMAGE_PATH, paths[0]);
            args.putString(OUTPUT_FOLDER, paths[1]);
            ImageEditorFragment fragment = new ImageEditorFragment();
            fragment.setArguments(args);
            fm.beginTransaction()
                    .add(R.id.edit_image_container, fragment, ImageEditorFragment.class.getSimpleName())
                    .commit();
        }
        loadBanner();
        loadNativeAd();
    }

    /**
     * The caller puts two String extras: the image to edit and the folder the result goes to.
     * They are told apart by what they name: the image is an existing file.
     */
    private String[] readPaths() {
        String[] paths = new String[2];
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) continue;
                if (paths[0] == null && new File((String) value).isFile()) {
                    paths[0] = (String) value;
                } else {
                    paths[1] = (String) value;
                }
            }
        }
        if (paths[1] != null) {
            new File(paths[1]).mkdirs();
        }
        return paths;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** A tool panel now covers the editor; it brings its own close and done buttons. */
    public void onToolOpened() {
        editModeList = 1;
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return;
        }
        Fragment editor = fm.findFragmentById(R.id.edit_image_container);
        if (editor instanceof ImageEditorFragment) {
            ((ImageEditorFragment) editor).handleBackPressed();
        } else {
            handleBack();
        }
    }

    /** Nothing is open over the editor: leave it without a result. */
    public void handleBack() {
        showInterstitial();
    }

    @Override
    public void finish() {
        dismissAds();
        super.finish();
    }

    public void loadBanner() {
    }

    protected NativeAd loadNativeAd() {
        return null;
    }

    public void dismissAds() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    public void showInterstitial() {
        finish();
    }
}
