/*
 * Decodes the blend video one frame per request on its own thread, rewinding to the start when the
 * stream ends. run holds this object's monitor for the thread's whole life. Each turn it renders
 * one frame into the surface, wakes any waiter with notifyAll, then releases the monitor inside
 * wait() until another thread calls notify on this object. A caller must hold the monitor to
 * notify and to wait, so it and this thread alternate frame by frame. The codec, extractor and
 * surface are released only after the loop ends.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes the blend video into a SurfaceTexture, one frame per request, looping at its end.
 * The recorder asks for a frame with notifyAll() and waits on this object; the writer decodes the
 * next frame to the surface and wakes it with notifyAll().
 */
public class TextureWriter extends Thread {
    /**
     * Each dequeue call below blocks for at most 10 ms.
     */
    private static final long TIMEOUT_US = 10000;
    /** Polls without output before a frame request is given up. */
    private static final int MAX_EMPTY_POLLS = 50;

    private final SurfaceTexture surfaceTexture;
    private final Surface surface;
    private final MediaExtractor extractor;
    private final MediaCodec decoder;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Read in both loops without the monitor, so it is volatile. run only checks it after waking,
     * so setting it alone does not end a waiting thread: a notify or an interrupt must follow.
     */
    private volatile boolean quit;
    /**
     * Kept across decodeFrame calls, because the end-of-stream buffer may be queued in one request
     * and its output arrive in a later one.
     */
    private boolean inputDone;

    public TextureWriter(String path, SurfaceTexture surfaceTexture) throws IOException {
        super("TextureWriter");
        this.surfaceTexture = surfaceTexture;
        // The decoder renders straight into this surface, which feeds surfaceTexture.
        this.surface = new Surface(surfaceTexture);
        this.extractor = new MediaExtractor();
        extractor.setDataSource(path);
        // false asks for the video track; a negative index means there is none.
        int track = MediaUtils2.selectTrackIndex(extractor, false);
        if (track < 0) {
            extractor.release();
            surface.release();
            throw new IOException("no video track in " + path);
        }
        MediaFormat format = extractor.getTrackFormat(track);
        this.decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        // With an output surface configured, releaseOutputBuffer(index, true) draws the frame to
        // it rather than handing out bytes.
        decoder.configure(format, surface, null, 0);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void quit() {
        quit = true;
    }

    @Override
    public void run() {
        decoder.start();
        synchronized (this) {
            try {
                while (!quit) {
                    decodeFrame();
                    // Wakes the waiting caller only after a frame is on the surface; wait() then
                    // gives up the monitor until the next request.
                    notifyAll();
                    wait();
                }
            } catch (InterruptedException e) {
                // the recorder has stopped
            } finally {
                // Wakes a caller that may be blocked on this object, so it is not left waiting
                // after the loop ends.
                notifyAll();
            }
        }
        decoder.stop();
        decoder.release();
        extractor.release();
        surface.release();
    }

    /** Feeds the decoder until one frame is rendered to the surface. */
    private void decodeFrame() {
        // Only INFO_TRY_AGAIN_LATER results count. 50 of them mean at least half a second with no
        // output, after which the request returns without a new frame.
        int emptyPolls = 0;
        while (!quit && emptyPolls < MAX_EMPTY_POLLS) {
            if (!inputDone) {
                int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = decoder.getInputBuffer(in);
                    // A null input buffer is treated like the end of the file.
                    int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out >= 0) {
                boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                // Empty buffers, such as a bare end-of-stream marker, are released without
                // drawing.
                decoder.releaseOutputBuffer(out, info.size > 0);
                if (end) {
                    // loop the blend video
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    // The flush drops buffers still in the codec. Clearing inputDone makes the
                    // next turns feed samples again from the rewound extractor.
                    decoder.flush();
                    inputDone = false;
                }
                // Returns once a frame with data has been drawn, so each request advances exactly
                // one frame.
                if (info.size > 0) {
                    return;
                }
            } else if (out == MediaCodec.INFO_TRY_AGAIN_LATER) {
                emptyPolls++;
            }
        }
    }
}
