package com.media.bstech.slideshow.editor;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.EGL14;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of the device's media stack that Robolectric's shadows leave out, played by the test:
 * a decoder that shows each decoded frame on its output surface, an encoder input surface whose
 * swapped EGL frames reach the encoder, and the extractor's sample times and seeks.
 */
final class DeviceMedia {
    /** Bytes of one compressed sample in the extractor's track data (the decoder's input buffer size). */
    static final int SAMPLE_SIZE = 64;
    static final long FRAME_US = 100_000L;

    private static final Map<Surface, MediaCodec> encoderInputs = new ConcurrentHashMap<>();
    private static final Map<EGLSurface, Surface> windows = new ConcurrentHashMap<>();
    private static final Map<EGLSurface, Long> presentationTimes = new ConcurrentHashMap<>();

    /** While set, the decoder holds its next frame until the latch opens. */
    static volatile java.util.concurrent.CountDownLatch hold;
    /** Frames the decoder has decoded. */
    static final java.util.concurrent.atomic.AtomicInteger decoded = new java.util.concurrent.atomic.AtomicInteger();

    private DeviceMedia() {
    }

    /** An H.264 decoder and encoder on the device. */
    static void installCodecs() {
        decoded.set(0);
        hold = null;
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(SAMPLE_SIZE, SAMPLE_SIZE,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    SurfaceTexture texture;

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        texture = surface == null ? null : shadowOf(surface).getSurfaceTexture();
                    }

                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        java.util.concurrent.CountDownLatch latch = hold;
                        if (latch != null && decoded.get() > 5) {
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                        }
                        if (in.hasRemaining()) {
                            decoded.incrementAndGet();
                        }
                        out.put(in);
                        if (texture != null) {
                            // the frame reaches the output surface as the native layer tells it
                            ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                                    ReflectionHelpers.ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
                        }
                    }
                }));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(SAMPLE_SIZE, SAMPLE_SIZE, (in, out) -> out.put(in)));
    }

    /** Encoder with an input surface. */
    @Implements(MediaCodec.class)
    public static class Codec extends ShadowMediaCodec {
        @RealObject
        MediaCodec real;

        @Implementation
        protected Surface createInputSurface() {
            Surface surface = new Surface(new SurfaceTexture(0));
            encoderInputs.put(surface, real);
            return surface;
        }
    }

    /** A swapped EGL window surface hands its frame to the encoder behind it. */
    @Implements(EGL14.class)
    public static class Egl extends ShadowEGL14 {
        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, android.opengl.EGLConfig config, Object window,
                int[] attributes, int offset) {
            EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
            if (window instanceof Surface) {
                windows.put(surface, (Surface) window);
            }
            return surface;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            Surface window = windows.get(surface);
            MediaCodec encoder = window == null ? null : encoderInputs.get(window);
            if (encoder != null) {
                int index = encoder.dequeueInputBuffer(10_000L);
                if (index >= 0) {
                    ByteBuffer buffer = encoder.getInputBuffer(index);
                    buffer.clear();
                    buffer.put(new byte[SAMPLE_SIZE]);
                    Long timeNs = presentationTimes.get(surface);
                    encoder.queueInputBuffer(index, 0, SAMPLE_SIZE, timeNs == null ? 0L : timeNs / 1000L, 0);
                }
            }
            return true;
        }
    }

    @Implements(EGLExt.class)
    public static class EglExt {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long timeNs) {
            presentationTimes.put(surface, timeNs);
            return true;
        }
    }

    /** The track data read as samples of SAMPLE_SIZE bytes, one frame apart; a seek goes to a sample's start. */
    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        @Implementation
        protected long getSampleTime() {
            int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
            if (track < 0) {
                return -1;
            }
            int[] positions = ReflectionHelpers.getField(this, "trackSampleReadPositions");
            return positions[track] / SAMPLE_SIZE * FRAME_US;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            ByteBuffer sample = ByteBuffer.allocate(SAMPLE_SIZE);
            int size = super.readSampleData(sample, offset);
            if (size > 0) {
                buffer.put(sample.array(), 0, size);
            }
            return size;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
            int[] positions = ReflectionHelpers.getField(this, "trackSampleReadPositions");
            positions[track] = (int) (timeUs / FRAME_US) * SAMPLE_SIZE;
        }
    }
}
