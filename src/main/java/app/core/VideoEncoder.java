/*
 * Runs the whole export inside start on the calling thread and always ends by reporting to the
 * listener. encode opens the source's video track and an optional sound source, and shares one
 * TrackMuxer between the H.264 encoder and the copied sound. It then decodes the video into a
 * SurfaceTexture, draws each frame through Drawer into an EGL window surface that feeds the
 * encoder, and finally copies the sound. Frame-available callbacks arrive on a separate
 * HandlerThread and reach the decode loop through frameLock and frameAvailable. Drawer reads the
 * shader choice when it is built, while the background colour is read on every frame.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.media.bstech.slideshow.editor.SlideshowRenderer;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Exports the edited video: decodes the source frame by frame into a SurfaceTexture, draws each
 * frame with the chosen filter or effect, fitted into the output size over the background colour,
 * with the stickers, texts and watermark of that time on top, and encodes it to H.264 in an MP4.
 * The sound is copied from the first music track, or else from the source, so it keeps its own
 * sample rate.
 */
public class VideoEncoder implements VideoExporter {
    private static final String TAG = "VideoEncoder";
    private static final String MIME = "video/avc";
    /**
     * Only written into the encoder format. Frame timing follows the source timestamps passed to
     * present.
     */
    private static final int FRAME_RATE = 30;
    private static final long TIMEOUT_US = 10000L;
    /**
     * How long one decoded frame may take to reach the SurfaceTexture before it is skipped.
     */
    private static final long FRAME_WAIT_MS = 500L;
    private final Context context;
    private final String outputPath;
    private final SlideshowRenderer.FrameListener listener;
    private final boolean watermark;
    private final DefaultFrameSource stickers = new DefaultFrameSource(true);
    private String filterShader = GlFilterShaders.filterShaders[0];
    private String effectShader = GlFilterShaders.shaders[0];
    private final float[] background = {0f, 0f, 0f};
    /**
     * Checked by the decode and sound loops, so a stop call from another thread ends them at their
     * next turn.
     */
    private volatile boolean stopped;
    /**
     * Starts at -1 so the first report always goes out.
     */
    private int lastPercent = -1;
    private final Object frameLock = new Object();
    /** Where the copied sound ends in its file: the music track's end time, or none. */
    private long audioEndUs = Long.MAX_VALUE;
    /**
     * Guarded by frameLock. It is set on the frame thread and cleared by awaitFrame.
     */
    private boolean frameAvailable;

    public VideoEncoder(Context context, String outputPath, SlideshowRenderer.FrameListener listener, int sampleRate,
            boolean watermark) {
        // The application context is kept when there is one; it is used only to decode the
        // watermark resource.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.outputPath = outputPath;
        this.listener = listener;
        this.watermark = watermark;
    }

    @Override
    public void setFrameCount(int effectIndex) {
        // An index outside the shader table leaves the current effect unchanged.
        if (effectIndex >= 0 && effectIndex < GlFilterShaders.shaders.length) {
            effectShader = GlFilterShaders.shaders[effectIndex];
        }
    }

    @Override
    public void setEffects(String[] rgb) {
        for (int i = 0; i < 3 && i < rgb.length; i++) {
            // Everything except digits and dots is removed, so " 0.25f" becomes "0.25" and an
            // empty result gives 0. A string with two dots still makes parseFloat throw. The
            // values go to glClearColor, which expects 0 to 1.
            String value = rgb[i] == null ? "" : rgb[i].replaceAll("[^0-9.]", "");
            background[i] = value.isEmpty() ? 0f : Float.parseFloat(value);
        }
    }

    @Override
    public void setOutputPath(String shader) {
        filterShader = shader;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void start(String source, int aspectIndex, int[] videoInfo, int width, int height, int trackCount) {
        boolean completed = false;
        try {
            completed = encode(source, videoInfo, width, height, trackCount);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "export failed", e);
        } finally {
            if (!completed) {
                // A partial or failed file is removed, whether the export failed, was stopped, or
                // the source had no video track.
                new File(outputPath).delete();
            }
            // 100 is sent only here, together with the outcome; report caps running progress at
            // 99.
            listener.onProgress(100, completed);
            listener.onFinished();
        }
    }

    private boolean encode(String source, int[] videoInfo, int width, int height, int trackCount) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaExtractor audio = null;
        TrackMuxer muxer = null;
        CodecEncoder encoder = null;
        Surface encoderSurface = null;
        Egl egl = null;
        HandlerThread frameThread = null;
        Drawer drawer = null;
        SurfaceTexture surfaceTexture = null;
        Surface decoderSurface = null;
        MediaCodec decoder = null;
        try {
            extractor.setDataSource(source);
            int videoTrack = MediaUtils2.selectTrackIndex(extractor, false);
            if (videoTrack < 0) {
                return false;
            }
            MediaFormat inputFormat = extractor.getTrackFormat(videoTrack);
            // The container's duration is preferred; videoInfo's value is in ms, so it is scaled
            // to µs.
            long durationUs = inputFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? inputFormat.getLong(MediaFormat.KEY_DURATION) : MediaUtils2.getDuration(videoInfo) * 1000L;
            // More than one track asks for sound. openAudio may still return null, and then the
            // output has video only.
            audio = trackCount > 1 ? openAudio(source) : null;
            MediaMuxer mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Built for two tracks only when a sound source was found. It then starts only after
            // one more track is added, and any video samples written before that are held in
            // memory.
            muxer = new TrackMuxer(mediaMuxer, audio != null ? 2 : 1);
            // The sound track goes in first, using the format of the track openAudio selected.
            int audioTrack = audio != null ? muxer.addTrack(audio.getTrackFormat(audio.getSampleTrackIndex())) : -1;

            MediaFormat outputFormat = MediaFormat.createVideoFormat(MIME, width, height);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Without a known bitrate it uses 4 bits per pixel per second; 1280×720 gives
            // 3,686,400.
            int bitrate = MediaUtils2.getBitrate(videoInfo) > 0 ? MediaUtils2.getBitrate(videoInfo) : width * height * 4;
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = new CodecEncoder(MIME, outputFormat, muxer, true).setActive(true);
            // The input surface is created before the codec starts, as MediaCodec requires for
            // surface input.
            encoderSurface = encoder.getCodec().createInputSurface();
            encoder.getCodec().start();

            // Egl makes its context current on this thread. Drawer's GL calls, and updateTexImage
            // in the loop, need that context, so this order must hold.
            egl = new Egl(encoderSurface);
            frameThread = new HandlerThread(TAG);
            frameThread.start();
            drawer = new Drawer(width, height, videoInfo);
            surfaceTexture = new SurfaceTexture(drawer.videoTexture);
            // The callback runs on frameThread's looper, so it can fire while this thread is
            // blocked in awaitFrame.
            surfaceTexture.setOnFrameAvailableListener(texture -> {
                synchronized (frameLock) {
                    frameAvailable = true;
                    frameLock.notifyAll();
                }
            }, new Handler(frameThread.getLooper()));
            decoderSurface = new Surface(surfaceTexture);
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, decoderSurface, null, 0);
            decoder.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            float[] texMatrix = new float[16];
            while (!outputDone && !stopped) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(inIndex);
                        // A negative size means no more samples, so end of stream is queued and
                        // input stops.
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    boolean render = info.size > 0;
                    // Passing true draws the frame into decoderSurface. That is asynchronous,
                    // hence the wait that follows.
                    decoder.releaseOutputBuffer(outIndex, render);
                    // If the frame does not arrive within 500 ms, it is not drawn or encoded, and
                    // the loop moves on.
                    if (render && awaitFrame()) {
                        // Latches the newest frame into the OES texture; the transform matrix must
                        // be read after this call.
                        surfaceTexture.updateTexImage();
                        surfaceTexture.getTransformMatrix(texMatrix);
                        long timeMs = info.presentationTimeUs / 1000L;
                        drawer.draw(texMatrix, timeMs);
                        // The source timestamp in µs becomes the encoder's presentation time in
                        // ns; for example, 40,000 µs becomes 40,000,000 ns.
                        egl.present(info.presentationTimeUs * 1000L);
                        encoder.drainOutput(false);
                        // For example, a timestamp of 4,500,000 µs in a 9,000,000 µs video reports
                        // 50.
                        report(durationUs > 0 ? (int) (info.presentationTimeUs * 100L / durationUs) : 0);
                    }
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
            // After a stop, the final drain and the sound copy are skipped, and encode returns
            // false.
            if (!stopped) {
                encoder.drainOutput(true);
                if (audio != null) {
                    // The sound is written after all the video, since it is copied rather than
                    // encoded alongside.
                    copyAudio(audio, muxer, audioTrack, durationUs);
                }
            }
        } finally {
            // Teardown runs in reverse order of setup. The decoder stops before its surface and
            // texture go, the GL objects are deleted before the EGL context is destroyed, and the
            // muxer is released last among the writers.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (decoderSurface != null) {
                decoderSurface.release();
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            if (frameThread != null) {
                frameThread.quitSafely();
            }
            if (drawer != null) {
                drawer.release();
            }
            if (egl != null) {
                egl.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (encoderSurface != null) {
                encoderSurface.release();
            }
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
            if (audio != null) {
                audio.release();
            }
        }
        // A stopped export counts as failed, and start then deletes the file.
        return !stopped;
    }

    private boolean awaitFrame() {
        synchronized (frameLock) {
            // The deadline is fixed once, so repeated wakeups without a frame cannot stretch the
            // total wait past 500 ms.
            long end = System.currentTimeMillis() + FRAME_WAIT_MS;
            while (!frameAvailable) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and treats the frame as missing.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            // The flag is consumed, so the next call waits for a fresh frame.
            frameAvailable = false;
            return true;
        }
    }

    private void report(int percent) {
        // Clamped to 0 to 99 and sent only on change; for example, 37 followed by 37 sends one
        // report.
        int p = Math.max(0, Math.min(99, percent));
        if (p != lastPercent) {
            lastPercent = p;
            listener.onProgress(p, false);
        }
    }

    /** The sound to export: the project's first music track, else the source's own sound. */
    private MediaExtractor openAudio(String source) throws IOException {
        TrackBuilder tracks = TrackBuilder.getInstance();
        // The first music track wins over the source's own sound.
        String path = tracks.isEmpty() ? source : tracks.get(0).path;
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        // true selects the audio track; a file without one yields null.
        if (MediaUtils2.selectTrackIndex(extractor, true) < 0) {
            extractor.release();
            return null;
        }
        if (!tracks.isEmpty()) {
            Music music = tracks.get(0);
            // Starts the copy at the music's start time, converted from ms to µs, snapping to the
            // nearest sync sample.
            extractor.seekTo(music.startTime * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // An end time not after the start time means the track plays to the end of its file.
            audioEndUs = music.endTime > music.startTime ? music.endTime * 1000L : Long.MAX_VALUE;
        }
        return extractor;
    }

    /** Copies the sound samples of the video's length, up to the music's end, starting at time 0 of the output. */
    private void copyAudio(MediaExtractor audio, TrackMuxer muxer, int track, long durationUs) {
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long firstUs = -1;
        while (!stopped) {
            // A negative size marks the end of the sound.
            int size = audio.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            long time = audio.getSampleTime();
            if (firstUs < 0) {
                firstUs = time;
            }
            // Timestamps are made relative to the first sample read. For example, with music
            // starting at 5000 ms, a first sample at 4,980,000 µs and a 9,000,000 µs video,
            // samples stop after 13,980,000 µs, or earlier at the music's end.
            if (time - firstUs > durationUs || time > audioEndUs) {
                break;
            }
            // Only the key-frame flag is carried over from the extractor's flags.
            info.set(0, size, time - firstUs, audio.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME);
            muxer.writeSampleData(track, buffer, info);
            audio.advance();
        }
    }

    /** EGL context drawing into the encoder's input surface. */
    private static final class Egl {
        private final EGLDisplay display;
        private final EGLContext eglContext;
        private final EGLSurface surface;

        Egl(Surface window) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            // EGL_RECORDABLE_ANDROID asks for a config whose output a video encoder surface can
            // take.
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
            eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0);
            // Makes the context current on the calling thread only; every later GL call must run
            // on that thread.
            EGL14.eglMakeCurrent(display, surface, surface, eglContext);
        }

        void present(long timeNs) {
            // The timestamp must be set before the swap that queues the frame to the encoder.
            EGLExt.eglPresentationTimeANDROID(display, surface, timeNs);
            EGL14.eglSwapBuffers(display, surface);
        }

        void release() {
            // The context is unbound before the surface and context are destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, eglContext);
            EGL14.eglTerminate(display);
        }
    }

    /** Draws one output frame: background, fitted video through its shader, overlay on top. */
    private final class Drawer {
        final int videoTexture;
        private final int overlayTexture;
        private final int videoProgram;
        private final int overlayProgram;
        private final int width;
        private final int height;
        private final float[] fitMatrix = new float[16];
        private final float[] identity = new float[16];
        private final float[] flip = new float[16];
        private final FloatBuffer quad;
        private final Bitmap watermarkBitmap;
        private long overlayTime = -1;
        private boolean hasOverlay;

        Drawer(int width, int height, int[] videoInfo) {
            this.width = width;
            this.height = height;
            // GL reads vertex data from a direct buffer in native byte order.
            quad = ByteBuffer.allocateDirect(SlideshowRenderer.QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(SlideshowRenderer.QUAD).position(0);
            int[] textures = new int[2];
            GLES20.glGenTextures(2, textures, 0);
            videoTexture = textures[0];
            overlayTexture = textures[1];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Any effect other than the first table entry replaces the filter; otherwise the
            // filter shader draws the video.
            boolean effect = !effectShader.equals(GlFilterShaders.shaders[0]);
            videoProgram = SlideshowRenderer.buildProgram(effect ? effectShader : filterShader);
            overlayProgram = SlideshowRenderer.buildProgram(SlideshowRenderer.OVERLAY_FRAGMENT);
            Matrix.setIdentityM(identity, 0);
            Matrix.setIdentityM(flip, 0);
            // Translate, then scale by -1, maps texture y to 1 − y, flipping the overlay
            // vertically.
            Matrix.translateM(flip, 0, 0f, 1f, 0f);
            Matrix.scaleM(flip, 0, 1f, -1f, 1f);
            fit(videoInfo);
            watermarkBitmap = watermark ? BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark) : null;
        }

        private void fit(int[] videoInfo) {
            Matrix.setIdentityM(fitMatrix, 0);
            int rotation = MediaUtils2.getRotation(videoInfo);
            // For example, a 1920×1080 source rotated 90° counts as 1080×1920, with aspect 0.5625.
            // Against a 1280×720 output (aspect 1.778), x is scaled by 0.316, leaving bars at both
            // sides. A wider source scales y instead.
            boolean turned = rotation % 180 != 0;
            float videoW = turned ? MediaUtils2.getHeight(videoInfo) : MediaUtils2.getWidth(videoInfo);
            float videoH = turned ? MediaUtils2.getWidth(videoInfo) : MediaUtils2.getHeight(videoInfo);
            // With unknown source dimensions, the video fills the whole frame.
            if (videoW > 0 && videoH > 0) {
                float videoAspect = videoW / videoH;
                float outAspect = (float) width / height;
                if (videoAspect > outAspect) {
                    Matrix.scaleM(fitMatrix, 0, 1f, outAspect / videoAspect, 1f);
                } else {
                    Matrix.scaleM(fitMatrix, 0, videoAspect / outAspect, 1f, 1f);
                }
            }
        }

        void draw(float[] texMatrix, long timeMs) {
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(background[0], background[1], background[2], 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            SlideshowRenderer.drawQuad(quad, videoProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture, fitMatrix, texMatrix, timeMs);
            // The overlay is rebuilt only when the time enters a new 100 ms bucket. Times of 1230
            // and 1299 ms share bucket 12, while 1300 ms rebuilds it. A value of -1 forces the
            // first build.
            if (overlayTime < 0 || overlayTime / 100 != timeMs / 100) {
                Bitmap overlay = overlayAt(timeMs);
                // When nothing shows at this time, hasOverlay turns false and the previous texture
                // is no longer drawn.
                hasOverlay = overlay != null;
                if (hasOverlay) {
                    SlideshowRenderer.loadOverlay(overlayTexture, overlay);
                }
                overlayTime = timeMs;
            }
            if (hasOverlay) {
                GLES20.glEnable(GLES20.GL_BLEND);
                // The source colour is added unscaled, so the overlay's colours are treated as
                // already multiplied by alpha.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                // flip goes in the texture matrix position, turning the bitmap right way up.
                SlideshowRenderer.drawQuad(quad, overlayProgram, GLES20.GL_TEXTURE_2D, overlayTexture, identity, flip, timeMs);
                GLES20.glDisable(GLES20.GL_BLEND);
            }
        }

        /** Image stickers, texts and the watermark that show at the given time. */
        private Bitmap overlayAt(long timeMs) {
            Bitmap out = stickers.overlayAt(timeMs, width, height);
            TimedItemRepository repository = TimedItemRepository.getInstance();
            // Sticker positions were set in the sticker view's pixels. For example, a 1080 px view
            // and a 720 px output give a scale of 0.667.
            float scale = repository.getViewWidth() > 0 ? (float) width / repository.getViewWidth() : 1f;
            for (Keyframe2 keyframe : Timeline.getInstance().getKeyframes()) {
                // Both ends of the time range are inclusive.
                if (keyframe.sprite != null && keyframe.startMs <= timeMs && timeMs <= keyframe.endMs) {
                    if (out == null) {
                        out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    }
                    Canvas canvas = new Canvas(out);
                    canvas.scale(scale, scale);
                    keyframe.sprite.draw(canvas);
                }
            }
            if (watermarkBitmap != null) {
                if (out == null) {
                    out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                int w = width / 4;
                // The watermark keeps its aspect ratio and has a quarter of the output width. For
                // a 1280 px output and a 400×100 bitmap, w is 320 and h is 80, placed 16 px from
                // the bottom-right corner. The max guards against a zero width.
                int h = w * watermarkBitmap.getHeight() / Math.max(1, watermarkBitmap.getWidth());
                new Canvas(out).drawBitmap(watermarkBitmap, null, new Rect(width - w - 16, height - h - 16, width - 16, height - 16), null);
            }
            return out;
        }

        void release() {
            // Must run while the EGL context is still current, which is why release calls Drawer
            // before Egl.
            GLES20.glDeleteTextures(2, new int[]{videoTexture, overlayTexture}, 0);
            GLES20.glDeleteProgram(videoProgram);
            GLES20.glDeleteProgram(overlayProgram);
        }
    }
}
