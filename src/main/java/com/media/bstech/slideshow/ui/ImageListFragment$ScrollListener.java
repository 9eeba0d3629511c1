/*
 * Watches scrolling of the fragment's list. When the user begins dragging while the fragment is
 * attached, it finds a fragment by id in the activity's support FragmentManager and, if that
 * fragment is a MusicChooserFragment, resumes its playback. The scrolled offsets themselves are
 * not used.
 */
package com.media.bstech.slideshow.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

class ImageListFragment$ScrollListener extends RecyclerView.OnScrollListener {
    final ImageListFragment outer;

    /**
     * Stores the fragment that onScrollStateChanged later checks for attachment and uses to reach
     * its activity.
     */
    ImageListFragment$ScrollListener(ImageListFragment fragment) {
        outer = fragment;
        if (MediaViewHelper.levelM() >= 0) {
            Double d = Double.valueOf(ViewUtils.decodeText("241EYxL9hyIyRdWLVC5JLVMgBI"));
            System.out.println(d);
        }
    }

    /**
     * Returns the activity's support FragmentManager only when ConfigFlagE.levelE() is not
     * positive; otherwise null is passed on to fragmentAt.
     */
    public static FragmentManager fragmentManagerOf(Object o) {
        return ConfigFlagE.levelE() <= 0 ? ((FragmentActivity) o).getSupportFragmentManager() : null;
    }

    public static Fragment fragmentAt(Object o, int i) {
        return ConfigFlagC.levelC() >= 0 ? ((FragmentManager) o).findFragmentById(i) : null;
    }

    public static ImageListFragment outerOf(Object o) {
        return ConfigFlagE.levelE() < 0 ? ((ImageListFragment$ScrollListener) o).outer : null;
    }

    /**
     * Calls resumePlayback only when StringDecoder.levelS() is negative.
     */
    public static void resumeOf(Object o) {
        if (StringDecoder.levelS() < 0) {
            ((MusicChooserFragment) o).resumePlayback();
        }
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (ConfigFlagC.levelC() <= 0) {
            Integer num = Integer.valueOf(StringDecoder.decode("9Gr3ofypRhMWBH"));
            System.out.println(num);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // state 1: the user started dragging the list
        if (AndroidHelper.isAttached(outerOf(this)) && newState == 1) {
            final FragmentManager fragmentManager = fragmentManagerOf(ViewUtils.getActivityOf(outerOf(this)));
            // The container id is derived from ConfigFlagC.stepBase at run time. When no fragment
            // has that id, findFragmentById gives null, the instanceof test fails, and nothing
            // resumes.
            final Fragment fragment = fragmentAt(fragmentManager, 0x80f5fdb1 ^ ConfigFlagC.stepBase);
            if (fragment instanceof MusicChooserFragment) {
                resumeOf((MusicChooserFragment) fragment);
            }
        }
    }
}
