/*
 * GLSurfaceView that builds one FrameRenderer per view and forwards playback, seeking, effects,
 * shaders, rotation, volume and resolution to it. Each constructor stores the new view in a static
 * field. initialize sets a static frame source (a new DefaultFrameSource when none is given), the
 * video path and the state listener. The renderer's GL callbacks read that shared source and the
 * last-constructed view through static accessors. Rotation, volume and render-callback changes are
 * handed to ConfigFlagE.post as runnables instead of being applied at once. Static helpers cast
 * Object arguments and act only when a flag check passes; otherwise they return null or 0.
 */
package com.media.bstech.slideshow.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.ClipItem;
import app.core.FrameData;
import app.core.TimedItemRepository;
import app.core.DefaultFrameSource;
import app.core.FrameSource;

/**
 * Display video using GLSurfaceView (support shader)
 */
@SuppressLint("ViewConstructor")
public class VideoSurfaceView extends GLSurfaceView {
    /**
     * Holds the most recently constructed view. Each constructor overwrites it, so with several
     * views only the newest is seen by getInstance and by setBackgroundColors.
     */
    private static VideoSurfaceView instance;
    private static final short[] encodedChars = {623 , 592 , 605 , 604 , 598 , 618 , 588 , 587 , 607 , 600 , 602 , 604 , 623 , 592 , 604 , 590};
    /**
     * Computed once during class initialization. encodedChars is declared above it, so the array
     * exists when shortTableOf reads it here.
     */
    private static final String decodedText = StringDecoder.decode(shortTableOf(), 0 , MediaViewHelper.seed ^ 0x3ac, 569);
    /**
     * Casts both arguments and installs the callback on the view, only when
     * StringDecoder.getFlag() is zero or less. postRenderCallback runs it through
     * ConfigFlagE.post.
     */
    public static void setRenderCallbackOf(Object owner, Object renderCallback) {
        if (StringDecoder.getFlag() <= 0) {
            VideoSurfaceView videoSurfaceView = ((VideoSurfaceView) owner);
            RenderCallback callback = (RenderCallback) renderCallback;
            videoSurfaceView.setRenderCallback(callback);
        }
    }

    /**
     * Applies the rotation when AndroidHelper.getFlag() is zero or less. setRotationAsync calls it
     * from a posted runnable.
     */
    public static void applyRotationOf(Object owner, int rotation) {
        if (AndroidHelper.getFlag() <= 0) {
            ((VideoSurfaceView) owner).applyRotation(rotation);
        }
        if (ViewUtils.getFlag() >= 0) {
            double parseDouble = Double.parseDouble(AndroidHelper.decodeText("HYqKxYJ4NQM0E7EbUd8F"));
            System.out.println(parseDouble);
        }
    }

    /**
     * Applies the volume only when ConfigFlagC.getFlag() is positive, the opposite test from most
     * helpers here. When it is not positive, setVolume has no effect.
     */
    public static void applyScaleOf(Object owner, float volume) {
        if (ConfigFlagC.getFlag() > 0) {
            ((VideoSurfaceView) owner).applyScale(volume);
        }
    }

    /**
     * Returns null unless ConfigFlagE.getFlag() is negative. For zero or more, getFrameAt never
     * asks the renderer for a frame.
     */
    public static FrameData getFrameAtOf(Object handler, int ms) {
        FrameData data = null;
        if (ConfigFlagE.getFlag() >= 0) {
            return data;
        }
        data = ((SlideshowRenderer) handler).getFrame(ms);
        return data;
    }

    public static short[] shortTableOf() {
        short[] ss = null;
        if (AndroidHelper.getFlag() > 0) {
            return ss;
        }
        ss = encodedChars;
        return ss;
    }

    /**
     * Returns 0 unless MediaViewHelper.getFlag() is negative; otherwise it reads the renderer's
     * exportHelper value.
     */
    public static int previewWidthOf(Object handler) {
        int previewWidth = 0;
        if (MediaViewHelper.getFlag() < 0) {
            previewWidth = ((FrameRenderer) handler).getExportHelper();
        }
        return previewWidth;
    }

    /**
     * Returns null unless ConfigFlagC.getFlag() is positive, in which case it returns the
     * last-constructed view.
     */
    public static VideoSurfaceView instanceOrNull() {
        VideoSurfaceView view = null;
        if (ConfigFlagC.getFlag() > 0) {
            view = instance;
        }
        return view;
    }

    /**
     * Returns null unless AndroidHelper.getFlag() is negative. initialize passes this result to
     * setFrameSource, so the renderer may receive null instead of the listener.
     */
    public static VideoStateListener videoStateListenerOf(Object owner) {
        VideoStateListener listener = null;
        if (AndroidHelper.getFlag() >= 0) {
            return listener;
        }
        listener = ((VideoSurfaceView)owner).videoStateListener;
        return listener;
    }

    /**
     * Returns the shared handler only when ConfigFlagE.getFlag() is zero or less, and null
     * otherwise.
     */
    public static FrameSource defaultHandlerOrNull() {
        FrameSource st = null;
        if (ConfigFlagE.getFlag() <= 0) {
            st = defaultHandler;
        }
        return st;
    }

    /**
     * Returns null when StringDecoder.getFlag() is positive. Almost every instance method reaches
     * the renderer through this helper.
     */
    public static FrameRenderer rendererOf(Object surfaceView) {
        FrameRenderer renderer = null;
        if (StringDecoder.getFlag() > 0) {
            return renderer;
        }
        renderer = ((VideoSurfaceView) surfaceView).renderer;
        return renderer;
    }

    /**
     * Shared by all views and replaced by each call to initialize. Every frame drawn by any
     * FrameRenderer reads it.
     */
    private static FrameSource defaultHandler;
    /**
     * Created in the constructor and never replaced.
     */
    private final FrameRenderer renderer;
    private final Context context;
    /**
     * Must be set before initialize, which reads this field once when it hands the listener to the
     * renderer.
     */
    private VideoSurfaceView.VideoStateListener videoStateListener;

    /**
     * verify display video or not
     *
     * @return true if video is displayed
     */
    public boolean isPlaying() {
        return AndroidHelper.isPlaying(rendererOf(this));
    }

    /**
     * Stop playing video.
     */
    public void stop() {
        MediaViewHelper.stopRenderer(rendererOf(this));
    }

    /**
     * The view is configured first, then the renderer is built and attached. instance is published
     * last, so the stored view already has its renderer.
     */
    public VideoSurfaceView(Context context) {
        super(context);
        this.context = context;
        ConfigFlagE.initView(this, ConfigFlagC.seed ^ 0xfffffeb5);
        renderer = new FrameRenderer(context);
        ConfigFlagE.attachRenderer(this, renderer);
        instance = this;
        if (ViewUtils.getFlag() >= 0) {
            String s = StringDecoder.decodeText("fTl68QMBXe");
            System.out.println(s);
        }
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Same steps as the other constructor, but the value passed to initView is derived from
        // MediaViewHelper.seed instead of ConfigFlagC.seed.
        ConfigFlagE.initView(this, MediaViewHelper.seed ^ 0x3be);
        renderer = new FrameRenderer(context);
        ConfigFlagE.attachRenderer(this, renderer);
        instance = this;
        if (AndroidHelper.getFlag() >= 0) {
            Integer integer = Integer.valueOf(ViewUtils.decodeText("BkeZUgkABitg0p"));
            System.out.println(integer);
        }
    }

    /**
     * The rotation is applied later by the posted runnable, not before this method returns.
     */
    public void setRotationAsync(int rotation) {
        ConfigFlagE.post(this, () -> applyRotationOf(this, rotation));
    }

    /**
     * Start playing video.
     */
    public void start() {
        ViewUtils.startRenderer(rendererOf(this));
    }

    /**
     * @param ms 请求帧时间, in milliseconds
     * @return 帧数据
     */
    public FrameData getFrameAt(int ms) {
        // Goes through getFrameAtOf, so the result is null whenever that helper's flag check
        // fails.
        return getFrameAtOf(rendererOf(this), ms);
    }

    public interface RenderCallback {
        void onRendered();
    }

    /**
     * Installing the callback is deferred through ConfigFlagE.post, so a frame drawn before the
     * runnable runs still uses the previous callback.
     */
    public void postRenderCallback(RenderCallback videoListener) {
        ConfigFlagE.post(this, () -> setRenderCallbackOf(this, videoListener));
        if (StringDecoder.getFlag() >= 0) {
            Double d = Double.valueOf(StringDecoder.decodeText("a5ZjuWGab7Bj2BI1Ob"));
            System.out.println(d);
        }
    }

    /**
     * Always clears the renderer's callback first, so passing null removes any callback. A
     * non-null callback is then handed to ViewUtils.registerRenderCallback, which receives only
     * the callback, not this view's renderer.
     */
    private void setRenderCallback(RenderCallback callback) {
        ConfigFlagC.clearRenderCallback(rendererOf(this));
        if (callback != null) {
            ViewUtils.registerRenderCallback(callback);
        }
    }

    /**
     * Get video display time
     * return video display time
     */
    public long getCurrentPosition() {
        return ConfigFlagE.getPosition(rendererOf(this));
    }

    /**
     * Get video duration
     * return video duration
     */
    public long getDuration() {
        return AndroidHelper.getDuration(rendererOf(this));
    }

    /**
     * Returns the renderer's exportHelper value through previewWidthOf, or 0 when that helper's
     * flag check fails.
     */
    public int getPreviewWidth() {
        return previewWidthOf(rendererOf(this));
    }

    @Override
    public void onPause() {
        // The renderer is null-checked and a VideoSurfaceUpdater for it is posted before
        // super.onPause(). onResume uses the reverse order: it calls super.onResume() first, then
        // posts a VideoSurfaceRunnable.
        FrameRenderer frameRenderer = rendererOf(this);
        ConfigFlagE.checkNotNull(frameRenderer);
        ConfigFlagE.post(this, new VideoSurfaceUpdater(frameRenderer));
        super.onPause();
        if (AndroidHelper.getFlag() >= 0) {
            Double d = Double.valueOf(ConfigFlagC.decodeText("y9ndnxxKUrCzA4n6jJ6yOBAIoEcL1"));
            System.out.println(d);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameRenderer frameRenderer = rendererOf(this);
        ConfigFlagE.checkNotNull(frameRenderer);
        ConfigFlagE.post(this, new VideoSurfaceRunnable(frameRenderer));
    }

    /**
     * Passes the integer effect to the renderer through AndroidHelper.setEffect.
     */
    public void setEffect(int p) {
        AndroidHelper.setEffect(rendererOf(this), p);
        if (MediaViewHelper.getFlag() >= 0) {
            String s = ConfigFlagC.decodeText("jmhDKZi7ZI24");
            System.out.println(s);
        }
    }

    /**
     * Shader list according to which shader will be selected
     */
    public void setEffect(String[] shaderList) {
        // Passes the whole shader list to the renderer in one call.
        ConfigFlagE.setShaders(rendererOf(this), shaderList);
        if (ConfigFlagC.getFlag() <= 0) {
            Long l = Long.valueOf(ConfigFlagE.decodeText("ZtG5FJz"));
            System.out.println(l);
        }
    }

    private void applyRotation(int rotation) {
        ConfigFlagE.setRotation(rendererOf(this), rotation);
    }

    /**
     * Only stores the listener; it reaches the renderer on the next call to initialize.
     */
    public void setOnVideoStateListener(VideoStateListener listener) {
        this.videoStateListener = listener;
    }

    public void setShaderFilter(String shaderName) {
        ConfigFlagE.setShaderFilter(rendererOf(this), shaderName);
    }

    /**
     * Set custom resolution.
     */
    public void setVideoResolution(int[] res) {
        MediaViewHelper.setVideoResolution(rendererOf(this), res);
        if (AndroidHelper.getFlag() >= 0) {
            Double d = Double.valueOf(ViewUtils.decodeText("AIC0nKQz2rz"));
            System.out.println(d);
        }
    }

    /**
     * Moves playback to the given time (ms).
     */
    public void seekTo(long positionMs) {
        rendererOf(this).seekTo(positionMs);
    }

    /**
     * Pauses playback and tells the state listener it stopped.
     */
    public void stopPlayback() {
        rendererOf(this).stop();
    }

    /**
     * The image sticker drawn over the video at position index of the editor's sticker list.
     */
    public ClipItem getClip(int index) {
        // Reads from the TimedItemRepository singleton rather than from this view, so every view
        // returns the same item for a given index.
        return TimedItemRepository.getInstance().get(index);
    }

    /**
     * Draws the image stickers again after the sticker list or a sticker changed.
     */
    public void refreshOverlays() {
        rendererOf(this).refreshBitmaps();
    }

    /**
     * Background colour around the fitted video of the last created view: red, green and blue in
     * 0..1 as strings (a trailing separator is allowed).
     */
    public static void setBackgroundColors(String[] rgb) {
        // Static, and does nothing before the first view is constructed. It always targets the
        // last-constructed view.
        if (instance != null) {
            rendererOf(instance).setBackgroundColor(rgb);
        }
    }

    /**
     * Told about an event of the view.
     */
    public interface Listener {
        void onEvent();
    }

    public interface VideoStateListener {
        void onVideoStart();
        void onVideoComplete();
        void onVideoStop();
        void onVideoError();
    }

    public void setVolume(float volume) {
        // Deferred like rotation; the volume changes only when the posted runnable runs
        // applyScaleOf and its flag check passes.
        ConfigFlagE.post(this, () -> applyScaleOf(this, volume));
    }

    private void applyScale(float volume) {
        ConfigFlagC.setScale(rendererOf(this), volume);
        if (StringDecoder.getFlag() >= 0) {
            double parseDouble = Double.parseDouble(ConfigFlagC.decodeText("ifl7u5O"));
            System.out.println(parseDouble);
        }
    }

    /**
     * Package-level bridge that FrameRenderer.instanceOf uses to reach the static instance.
     */
    static VideoSurfaceView getInstance() {
        return instanceOrNull();
    }

    static FrameSource getDefaultHandler() {
        return defaultHandlerOrNull();
    }

    /**
     * A null handler is replaced by a new DefaultFrameSource. Because defaultHandler is static,
     * this changes the source used by every view's renderer on its next drawn frame, including
     * views that are already rendering.
     */
    public void initialize(String videoPath, FrameSource handler) {
        if (handler == null) {
            defaultHandler = new DefaultFrameSource();
        } else {
            defaultHandler = handler;
        }
        ConfigFlagC.setSource(rendererOf(this), videoPath);
        ConfigFlagE.setFrameSource(rendererOf(this), videoStateListenerOf(this));
    }

    /**
     * Connects the GLSurfaceView renderer callbacks to SlideshowRenderer. Surface creation calls
     * initGl, and each frame calls renderFrame, both with the shared handler and the
     * last-constructed view; that view is not necessarily the one that owns this renderer. Surface
     * size changes go to setSurfaceSize.
     */
    public static class FrameRenderer extends SlideshowRenderer implements GLSurfaceView.Renderer {
        public FrameRenderer(Context context) {
            super(context);
            if (AndroidHelper.getFlag() >= 0) {
                Float f = Float.valueOf(MediaViewHelper.decodeText("hYtdrDJojLajKgq7gn34"));
                System.out.println(f);
            }
        }

        /**
         * Returns null unless ConfigFlagC.getFlag() is positive, which is the same test
         * instanceOrNull applies.
         */
        public static VideoSurfaceView instanceOf() {
            VideoSurfaceView instanceOrNull = null;
            if (ConfigFlagC.getFlag() > 0) {
                instanceOrNull = getInstance();
            }
            return instanceOrNull;
        }

        /**
         * Returns null unless MediaViewHelper.getFlag() is zero or less. defaultHandlerOrNull then
         * applies its own ConfigFlagE test.
         */
        public static FrameSource defaultHandlerOf() {
            FrameSource defaultHandlerOrNull = null;
            if (MediaViewHelper.getFlag() <= 0) {
                defaultHandlerOrNull = getDefaultHandler();
            }
            return defaultHandlerOrNull;
        }

        /**
         * Reads SlideshowRenderer.exportHelper when ConfigFlagE.getFlag() is zero or less, and
         * returns 0 otherwise.
         */
        public static int exportHelperOf(Object slideshowRenderer) {
            int exportHelper = 0;
            if (ConfigFlagE.getFlag() <= 0) {
                exportHelper = ((SlideshowRenderer) slideshowRenderer).exportHelper;
            }
            return exportHelper;
        }

        public int getExportHelper() {
            return exportHelperOf(this);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Both arguments may be null when their flag checks fail, or when initialize has not
            // yet set the handler.
            super.initGl(defaultHandlerOf(), instanceOf());
            if (StringDecoder.getFlag() >= 0) {
                String s = StringDecoder.decodeText("Hn1G80USSc944GI");
                System.out.println(s);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            super.setSurfaceSize(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Reads the shared handler and view again on every frame, so a later call to
            // initialize takes effect on the next frame.
            super.renderFrame(defaultHandlerOf(), instanceOf());
        }
    }
}
