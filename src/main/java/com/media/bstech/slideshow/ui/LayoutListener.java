/*
 * Builds a fragment's transition preview once layout has happened. onGlobalLayout unregisters
 * itself, attaches the preview view and creates a TransitionView from the fragment's pages, width
 * and height. It stores that view in the fragment, configures it with the fragment's source and
 * shader id, registers the fragment as its playback listener and hands it to the GL view. Every
 * static accessor reaches its object only when a checkLevel() comparison passes, and otherwise
 * returns null or 0 or does nothing.
 */
package com.media.bstech.slideshow.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.FragmentPreviewTransitionBinding;
import core.TransitionView;
import app.core.VideoPlayer;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static TransitionView transitionViewOf(Object fragment) {
        return ConfigFlagE.checkLevel() <= 0 ? PreviewTransitionFragment.getTransitionView((PreviewTransitionFragment) fragment) : null;
    }

    public static View previewOf(Object binding) {
        if (ConfigFlagC.checkLevel() > 0) return ((FragmentPreviewTransitionBinding)binding).preview;
        return null;
    }

    public static void configure(Object transitionView, Object string, int shaderId) {
        if (MediaViewHelper.checkLevel() < 0) ((TransitionView) transitionView).configure((String) string, shaderId);
    }
    public static int heightOf(Object fragment) {
        if (StringDecoder.checkLevel() <= 0) return PreviewTransitionFragment.getHeight((PreviewTransitionFragment) fragment);
        return 0;
    }

    public static GLSurfaceView glViewOf(Object fragmentPreviewTransitionBinding) {
        if (AndroidHelper.checkLevel() < 0) return ((FragmentPreviewTransitionBinding)fragmentPreviewTransitionBinding).glView;
        return null;
    }

    public static List pagesOf(Object fragment) {
        if (AndroidHelper.checkLevel() <= 0) return PreviewTransitionFragment.getPages((PreviewTransitionFragment) fragment);
        return null;
    }

    public static void attachView(Object fragment, Object view) {
        if (AndroidHelper.checkLevel() <= 0) PreviewTransitionFragment.attachView((PreviewTransitionFragment) fragment, (View) view);
    }

    public static void bindTransition(Object fragment, Object transitionView) {
        if (ConfigFlagE.checkLevel() <= 0) PreviewTransitionFragment.bindTransition((PreviewTransitionFragment) fragment, (TransitionView) transitionView);
        if ((StringDecoder.checkLevel() >= 0)) {
            // This is only a side effect that runs after the binding above. If the decoded string
            // is not numeric, Double.valueOf throws NumberFormatException after the view is
            // already stored.
            Double value = Double.valueOf(ConfigFlagE.decodeString("WpsjEgtbTajS2eNk92XGzax"));
            System.out.println(value);
        }
    }

    public static void setPlaybackListener(Object transitionView, Object listener) {
        if (StringDecoder.checkLevel() <= 0) ((TransitionView) transitionView).setPlaybackListener((VideoPlayer.PlaybackListener) listener);
    }

    public static PreviewTransitionFragment holderOf(Object layoutListener) {
        if (AndroidHelper.checkLevel() <= 0) return ((LayoutListener) layoutListener).holder;
        return null;
    }

    public static Context contextOf(Object layoutListener) {
        if (StringDecoder.checkLevel() < 0) return ((LayoutListener) layoutListener).context;
        return null;
    }

    public static String sourceOf(Object fragment) {
        if (StringDecoder.checkLevel() <= 0) return PreviewTransitionFragment.getSource((PreviewTransitionFragment) fragment);
        return null;
    }

    public static int widthOf(Object fragment) {
        if ((MediaViewHelper.checkLevel() <= 0)) return PreviewTransitionFragment.getWidth((PreviewTransitionFragment) fragment);
        return 0;
    }

    public static FragmentPreviewTransitionBinding bindingOf(Object fragment) {
        if ((AndroidHelper.checkLevel() < 0)) {
            return PreviewTransitionFragment.getBinding((PreviewTransitionFragment) fragment);
        }return null;
    }
    /**
     * The fragment whose binding and data the listener reads. It is set once here and read back
     * through holderOf, which yields null when its AndroidHelper check fails.
     */
    final PreviewTransitionFragment holder;
    final Context context;

     LayoutListener(PreviewTransitionFragment holder, Context context) {
        this.holder = holder;
        this.context = context;
        // Both fields are already assigned when this print runs. A non-numeric decoded string
        // makes Double.valueOf throw, and construction fails.
        if (ViewUtils.checkLevel() >= 0) {
            Double value = Double.valueOf(MediaViewHelper.decodeString("6XaKI7rzNXB"));
            System.out.println(value);
        }
    }

    public static int shaderIdOf(Object fragment) {
        if ((ConfigFlagC.checkLevel() > 0)) return PreviewTransitionFragment.getShaderId((PreviewTransitionFragment) fragment);
        return 0;
    }

    @Override
    public void onGlobalLayout() {

        // One-shot: stop listening, then build the transition preview once the view has been laid out
        ConfigFlagC.removeLayoutListener(MediaViewHelper.observerOf(previewOf(bindingOf(holderOf(this)))), this);
        // Each holderOf(this) call re-runs its gate, so every step fetches the fragment again. The
        // preview attached here is the same view whose observer was just released.
        attachView(holderOf(this), previewOf(bindingOf(holderOf(this))));

        // The new TransitionView is stored in the fragment, and the later transitionViewOf calls
        // read it back from there. Binding must therefore come before configure,
        // setPlaybackListener and attachRenderer, or those steps would see no view or an older
        // one.
        bindTransition(holderOf(this), new TransitionView(
                contextOf(this), pagesOf(holderOf(this)), widthOf(holderOf(this)), heightOf(holderOf(this))));

        // The source string and shader id both come from the fragment. shaderIdOf yields 0 when
        // its ConfigFlagC check fails.
        configure(transitionViewOf(holderOf(this)), sourceOf(holderOf(this)), shaderIdOf(holderOf(this)));

        // The fragment itself is the listener. setPlaybackListener casts it to
        // VideoPlayer.PlaybackListener, so the fragment class must implement that interface or a
        // ClassCastException follows.
        setPlaybackListener(transitionViewOf(holderOf(this)), holderOf(this));

        // This is done last, so the GL view only receives a TransitionView that is already
        // configured and has its listener set.
        ConfigFlagE.attachRenderer(
                glViewOf(bindingOf(holderOf(this))), transitionViewOf(holderOf(this)));

    }
}
