/*
 * Wraps one MediaMuxer for several encoder threads; every method locks this object. MediaMuxer
 * must have all tracks added before it starts and cannot take samples until then. So writes that
 * arrive early are deep-copied into pending, and the addTrack call that reaches trackCount starts
 * the muxer and writes them in arrival order.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The MP4 muxer shared by a recorder's encoders. It starts once trackCount tracks are added;
 * samples written before that are kept and written after the start.
 */
public class TrackMuxer {
    private static final String TAG = "TrackMuxer";

    private final MediaMuxer muxer;
    private final int trackCount;
    private final List<Sample> pending = new ArrayList<>();
    private int addedTracks;
    private boolean started;
    private boolean released;

    public TrackMuxer(MediaMuxer muxer, int trackCount) {
        this.muxer = muxer;
        this.trackCount = trackCount;
    }

    public synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        addedTracks++;
        // Only the call that brings the count exactly to trackCount starts the muxer. With
        // trackCount 2, the first track's samples wait here until the second track is added.
        if (addedTracks == trackCount) {
            muxer.start();
            started = true;
            for (Sample sample : pending) {
                muxer.writeSampleData(sample.track, ByteBuffer.wrap(sample.data), sample.info);
            }
            pending.clear();
        }
        return track;
    }

    public synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Writes after release are dropped silently.
        if (released) {
            return;
        }
        if (started) {
            muxer.writeSampleData(track, data, info);
            return;
        }
        // The codec reuses its buffer after this returns, so the bytes from offset to offset +
        // size are copied out. The copied info uses offset 0 because the copy starts at index 0.
        byte[] copy = new byte[info.size];
        data.position(info.offset);
        data.get(copy, 0, info.size);
        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
        copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
        pending.add(new Sample(track, copy, copyInfo));
    }

    /** Finishes the file; a muxer that never started has nothing to finish. */
    public synchronized void release() {
        if (released) {
            return;
        }
        // Set first, so later writes and a second release do nothing.
        released = true;
        if (started) {
            try {
                // stop is only valid after start. A failure is logged so that release below still
                // runs.
                muxer.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "muxer stop failed", e);
            }
        }
        muxer.release();
    }

    private static final class Sample {
        final int track;
        final byte[] data;
        final MediaCodec.BufferInfo info;

        Sample(int track, byte[] data, MediaCodec.BufferInfo info) {
            this.track = track;
            this.data = data;
            this.info = info;
        }
    }
}
