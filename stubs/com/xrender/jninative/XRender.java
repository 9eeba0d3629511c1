// Stand-in for com.xrender.jninative.XRender, the maker's native renderer library (not served).
// It hands out the GLSL sources the render path formats and keeps the state of the native render
// loop and of the MOV template container. There is no native decoder or encoder here: the MOV
// container yields no frames and the native video writer writes nothing.
package com.xrender.jninative;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import com.xrender.core.XSurfaceView;

import java.util.concurrent.locks.ReentrantLock;

public class XRender {
    /** Quad vertex shader: attribute position in clip space, varying _uv in 0..1. */
    private static final String VERTEX_SHADER =
            "attribute vec2 position;\n"
            + "varying vec2 _uv;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(position, 0.0, 1.0);\n"
            + "  _uv = position * 0.5 + 0.5;\n"
            + "}\n";

    /**
     * Fragment template with four %s: the transition body (vec4 transition(vec2)), the slide filter
     * (vec4 applyFilter(vec2)), the parameter block (vec4 compose(vec4)) and an indent.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : enable\n"
            + "precision highp float;\n"
            + "varying vec2 _uv;\n"
            + "uniform sampler2D from;\n"
            + "uniform sampler2D to;\n"
            + "uniform sampler2D luma;\n"
            + "uniform sampler2D frameX;\n"
            + "uniform float progress;\n"
            + "uniform float ratio;\n"
            + "uniform float _fromR;\n"
            + "uniform float _toR;\n"
            + "vec4 getFromColor(vec2 uv) {\n"
            + "  return texture2D(from, vec2(uv.x, 1.0 - uv.y));\n"
            + "}\n"
            + "vec4 getToColor(vec2 uv) {\n"
            + "  return texture2D(to, vec2(uv.x, 1.0 - uv.y));\n"
            + "}\n"
            + "%s\n"
            + "%s\n"
            + "%s\n"
            + "void main() {\n"
            + "%sgl_FragColor = compose(applyFilter(_uv));\n"
            + "}\n";

    private static final int DEFAULT_MOV_FPS = 25;
    private static final ReentrantLock movLock = new ReentrantLock();
    private static final Object movState = new Object();
    private static XRender callbacks;
    private static String appName;
    private static String appKey;
    private static String movPath;
    private static int movWidth;
    private static int movHeight;
    private static float movFps = DEFAULT_MOV_FPS;
    private static int movPositionSec;
    private static boolean movRunning;
    private static boolean movBuffered;

    private final Object owner;
    private final XSurfaceView surfaceView;
    private Surface surface;
    private boolean started;
    private boolean paused;

    /** owner is the object the native loop calls back (a PlaybackControl). */
    public XRender(Object owner) {
        this(owner, null);
    }

    public XRender(Object owner, XSurfaceView surfaceView) {
        this.owner = owner;
        this.surfaceView = surfaceView;
    }

    public static int init(Context context) {
        return 0;
    }

    public static int registerApp(String name, String key) {
        appName = name;
        appKey = key;
        return 0;
    }

    public static void initCallbacks(XRender render) {
        callbacks = render;
    }

    public static String[] getStringShader() {
        return new String[]{VERTEX_SHADER, FRAGMENT_SHADER};
    }

    /** The native demuxer is absent, so no track is found. */
    public static int getTotalTrackCount(String path) {
        return 0;
    }

    /** The native encoder is absent: nothing is written and -1 is returned. */
    public static int writeVideoFrame(Object buffer) {
        return -1;
    }

    public void nativeSetSurface(Surface surface) {
        this.surface = surface;
    }

    public void nativeOnStart() {
        started = true;
        paused = false;
    }

    public void nativeOnResume() {
        paused = false;
    }

    public void nativeOnPause() {
        paused = true;
    }

    public void nativeOnPause2() {
        paused = !paused;
    }

    public void nativeOnStop() {
        started = false;
    }

    // ---------------- MOV template container ----------------

    /** Opens the template; its frame rate is read from the file when it can be. */
    public static void initMOVContainer(String path, int width, int height) {
        synchronized (movState) {
            movPath = path;
            movWidth = width;
            movHeight = height;
            movPositionSec = 0;
            movBuffered = false;
            movFps = readFrameRate(path);
        }
    }

    /** The decode thread marks the container buffered and runs until stopMOVContainer. */
    public static Thread createMOVDecodeThread(boolean withAudio, int bufferFrames) {
        synchronized (movState) {
            movRunning = true;
        }
        return new Thread(() -> {
            synchronized (movState) {
                movBuffered = true;
                movState.notifyAll();
                while (movRunning) {
                    try {
                        movState.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        });
    }

    public static void waitBufferMOVContainer() {
        synchronized (movState) {
            while (movRunning && !movBuffered) {
                try {
                    movState.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public static void seekMOVTo(int seconds) {
        synchronized (movState) {
            movPositionSec = seconds;
        }
    }

    public static float getMOVFPS() {
        return movFps;
    }

    /** No decoded template frame is ever available. */
    public static boolean popMOVFrame() {
        return false;
    }

    public static boolean writeMOVFrame() {
        return false;
    }

    public static void lockMOVContainer() {
        movLock.lock();
    }

    public static void unlockMOVContainer() {
        if (movLock.isHeldByCurrentThread()) {
            movLock.unlock();
        }
    }

    public static void stopMOVContainer() {
        synchronized (movState) {
            movRunning = false;
            movState.notifyAll();
        }
    }

    public static void destroyMOVContainer() {
        synchronized (movState) {
            movPath = null;
            movBuffered = false;
            movFps = DEFAULT_MOV_FPS;
        }
    }

    private static float readFrameRate(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    return format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
            }
        } catch (Exception e) {
            // unreadable template: keep the default rate
        } finally {
            extractor.release();
        }
        return DEFAULT_MOV_FPS;
    }
}
