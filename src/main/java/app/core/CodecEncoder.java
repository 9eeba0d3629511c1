package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One MediaCodec encoder of a recorder and the draining of its output into the shared TrackMuxer.
 * Timestamps that do not increase are replaced by the previous one plus one frame.
 */
public class CodecEncoder {
    private static final String TAG = "CodecEncoder";
    private static final long TIMEOUT_US = 10000;
    /** Empty polls allowed at end of stream before the codec is taken as drained. */
    private static final int MAX_END_POLLS = 100;
    /** Samples per channel in one AAC frame. */
    private static final int AAC_FRAME_SAMPLES = 1024;

    private final MediaCodec codec;
    private final TrackMuxer muxer;
    private final boolean surfaceInput;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private long frameDurationUs;
    private int track = -1;
    private boolean active;
    private int written;
    private long lastPtsUs = -1;

    /**
     * A video encoder; with surfaceInput its frames come from the input surface and the end of
     * stream is signalled on it.
     */
    public CodecEncoder(String mime, MediaFormat format, TrackMuxer muxer, boolean surfaceInput) throws IOException {
        this.codec = create(mime, format);
        this.muxer = muxer;
        this.surfaceInput = surfaceInput;
        int fps = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
        this.frameDurationUs = 1000000L / Math.max(fps, 1);
    }

    /** An audio encoder fed with PCM buffers; one output frame is 1024 samples at sampleRate. */
    public CodecEncoder(String mime, MediaFormat format, TrackMuxer muxer, int sampleRate) {
        try {
            this.codec = create(mime, format);
        } catch (IOException e) {
            throw new IllegalStateException("no encoder for " + mime, e);
        }
        this.muxer = muxer;
        this.surfaceInput = false;
        this.frameDurationUs = AAC_FRAME_SAMPLES * 1000000L / Math.max(sampleRate, 1);
    }

    private static MediaCodec create(String mime, MediaFormat format) throws IOException {
        MediaCodec codec = MediaCodec.createEncoderByType(mime);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec;
    }

    /** Only an active encoder adds its track and writes into the muxer; an inactive one drops its output. */
    public CodecEncoder setActive(boolean active) {
        this.active = active;
        return this;
    }

    public MediaCodec getCodec() {
        return codec;
    }

    public void setFrameRate(int frameRate) {
        frameDurationUs = 1000000L / Math.max(frameRate, 1);
    }

    /**
     * Moves every finished output buffer into the muxer. With endOfStream it signals the end
     * (surface input) and keeps polling until the codec reports it. Returns the number of samples
     * written so far.
     */
    public int drainOutput(boolean endOfStream) {
        if (endOfStream && surfaceInput) {
            codec.signalEndOfInputStream();
        }
        int emptyPolls = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++emptyPolls >= MAX_END_POLLS) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (active && track < 0) {
                    track = muxer.addTrack(codec.getOutputFormat());
                }
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (info.size > 0 && active && track >= 0 && data != null) {
                    if (info.presentationTimeUs <= lastPtsUs) {
                        info.presentationTimeUs = lastPtsUs + frameDurationUs;
                    }
                    lastPtsUs = info.presentationTimeUs;
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track, data, info);
                    written++;
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        return written;
    }

    public void release() {
        try {
            codec.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "codec was not running", e);
        }
        codec.release();
    }
}
