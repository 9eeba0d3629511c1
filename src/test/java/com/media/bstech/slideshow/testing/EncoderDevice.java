package com.media.bstech.slideshow.testing;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The device's part of media encoding in tests. Robolectric's MediaCodec has no input surface and
 * its EGL draws nowhere; here, as on a phone, a frame swapped on an EGL window surface made over an
 * encoder's input surface goes into that encoder with the time set by eglPresentationTimeANDROID,
 * and comes out as one encoded sample. The device also has an H.264 and an AAC encoder and an MP3
 * decoder (which decodes a song added with addSong to 16-bit PCM).
 *
 * <pre>
 * &#64;Config(shadows = {EncoderDevice.Codec.class, EncoderDevice.Egl.class, EncoderDevice.EglExt.class})
 * ... EncoderDevice.install();   // in &#64;Before
 * </pre>
 */
public final class EncoderDevice {

    public static final String AVC = MediaFormat.MIMETYPE_VIDEO_AVC;
    public static final String AAC = MediaFormat.MIMETYPE_AUDIO_AAC;
    public static final String MP3 = MediaFormat.MIMETYPE_AUDIO_MPEG;
    public static final int SONG_RATE = 44100;

    /** Presentation times (µs) of the frames the encoders took from their input surfaces, in order. */
    public static final List<Long> surfaceFrames = Collections.synchronizedList(new ArrayList<>());
    /** Bytes of encoded samples the encoders gave out (video and audio). */
    public static final AtomicLong encodedBytes = new AtomicLong();
    /** PCM frames the audio encoder took. */
    public static final AtomicLong audioInputs = new AtomicLong();
    /** Encoders with an input surface that have been released (the recorder is done with them). */
    public static final AtomicInteger surfaceEncodersReleased = new AtomicInteger();
    /** The format each codec (by mime type) was last configured with. */
    public static final Map<String, MediaFormat> configured = new ConcurrentHashMap<>();

    private static final Map<Surface, Codec> inputs = new ConcurrentHashMap<>();
    private static final Map<EGLSurface, Object> windows = new ConcurrentHashMap<>();
    private static final Map<EGLSurface, Long> presentation = new ConcurrentHashMap<>();

    private EncoderDevice() {
    }

    /** Registers the device's codecs; call before the app encodes. */
    public static void install() {
        surfaceFrames.clear();
        encodedBytes.set(0);
        audioInputs.set(0);
        configured.clear();
        surfaceEncodersReleased.set(0);
        inputs.clear();
        windows.clear();
        presentation.clear();
        // A frame from the surface comes in as its 8-byte time stamp and goes out as a 16-byte sample.
        ShadowMediaCodec.addEncoder(AVC, new ShadowMediaCodec.CodecConfig(64, 64, new Device(AVC) {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                if (in.remaining() >= 8) {
                    out.putLong(in.getLong()).putLong(0x4156430000000000L);
                    encodedBytes.addAndGet(16);
                }
            }
        }));
        // 1024 stereo samples (4096 bytes) of PCM become a 32-byte AAC frame.
        ShadowMediaCodec.addEncoder(AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, new Device(AAC) {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                if (in.remaining() > 0) {
                    audioInputs.incrementAndGet();
                    int n = Math.min(in.remaining(), 32);
                    for (int i = 0; i < n; i++) {
                        out.put(in.get());
                    }
                    in.position(in.limit());
                    encodedBytes.addAndGet(n);
                }
            }
        }));
        ShadowMediaCodec.addDecoder(MP3, new ShadowMediaCodec.CodecConfig(16384, 16384, new Device(MP3) {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                out.put(in);
            }
        }));
        ShadowMediaCodecList.addCodec(codecInfo("device.avc.encoder", AVC, video()));
        ShadowMediaCodecList.addCodec(codecInfo("device.aac.encoder", AAC, null));
    }

    private static MediaCodecInfo.CodecProfileLevel[] video() {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel52;
        return new MediaCodecInfo.CodecProfileLevel[]{level};
    }

    private static MediaCodecInfo codecInfo(String name, String mime, MediaCodecInfo.CodecProfileLevel[] levels) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(true);
        if (levels != null) {
            caps.setProfileLevels(levels)
                    .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
        }
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(caps.build()).build();
    }

    /**
     * A song on the device: the file exists, the media player knows its length, and the extractor
     * finds one MP3 track in it that decodes to a 440 Hz tone, 44.1 kHz stereo, durationMs long.
     */
    public static File addSong(File file, int durationMs) throws IOException {
        return addSong(file, durationMs, SONG_RATE);
    }

    /** The same at another sample rate. */
    public static File addSong(File file, int durationMs, int sampleRate) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        int samples = (int) (sampleRate * (long) durationMs / 1000);
        ByteBuffer pcm = ByteBuffer.allocate(samples * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / sampleRate));
            pcm.putShort(value).putShort(value);
        }
        MediaFormat format = MediaFormat.createAudioFormat(MP3, sampleRate, 2);
        format.setLong(MediaFormat.KEY_DURATION, durationMs * 1000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, pcm.array());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    /** A codec of the device; it remembers the format it is configured with. */
    private abstract static class Device implements ShadowMediaCodec.CodecConfig.Codec {
        private final String mime;

        Device(String mime) {
            this.mime = mime;
        }

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            configured.put(mime, format);
        }
    }

    /** MediaCodec with the input surface of a hardware encoder. */
    @Implements(MediaCodec.class)
    public static class Codec extends ShadowMediaCodec {
        private long lastFrameUs;
        private boolean surfaceInput;

        @Implementation
        protected Surface createInputSurface() {
            Surface surface = new Surface(new SurfaceTexture(false));
            inputs.put(surface, this);
            surfaceInput = true;
            return surface;
        }

        @Implementation
        protected void native_release() {
            if (surfaceInput) {
                surfaceEncodersReleased.incrementAndGet();
            }
        }

        @Implementation
        protected void signalEndOfInputStream() {
            submit(lastFrameUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        /** A frame arrives on the input surface (or its end, with the end-of-stream flag). */
        void submit(long timeUs, int flags) {
            int index = native_dequeueInputBuffer(-1);
            ByteBuffer in = getBuffer(true, index);
            in.clear();
            if (flags == 0) {
                in.putLong(timeUs);
                lastFrameUs = timeUs;
            }
            native_queueInputBuffer(index, 0, in.position(), timeUs, flags);
        }
    }

    /** EGL whose window surfaces over an encoder's input surface feed that encoder on swap. */
    @Implements(EGL14.class)
    public static class Egl extends ShadowEGL14 {
        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window,
                int[] attributes, int offset) {
            EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, window, attributes, offset);
            windows.put(surface, window);
            return surface;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            Object window = windows.get(surface);
            Codec codec = window == null ? null : inputs.get(window);
            if (codec != null) {
                Long nanos = presentation.get(surface);
                long timeUs = (nanos != null ? nanos : System.nanoTime()) / 1000;
                surfaceFrames.add(timeUs);
                codec.submit(timeUs, 0);
            }
            return true;
        }
    }

    /** The presentation time of the next frame swapped on a surface. */
    @Implements(EGLExt.class)
    public static class EglExt {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long nanos) {
            presentation.put(surface, nanos);
            return true;
        }
    }
}
