package app.core;

import java.util.List;

/**
 * A recorder that renders the slideshow into a file, and the PCM frames its audio side consumes.
 */
public interface Recorder {

    interface RecorderListener {
        /** Starts recording into path. */
        void start(String path);

        /** Asks the recording threads to stop at their next check. */
        void stop();

        void setEncodingParams(int videoBitRate, int frameRate, int audioBitRate, int sampleRate);

        /** The music played under the video, in order. */
        void setSegments(List<Music> segments);

        void onAudioData(byte[] data, int length);
    }

    /** size bytes of interleaved 16-bit stereo PCM starting at presentationTimeUs. */
    final class AudioFrame {
        public final byte[] data;
        public final int size;
        public final long presentationTimeUs;
        public final boolean endOfStream;

        public AudioFrame(byte[] data, long presentationTimeUs, boolean endOfStream) {
            this.data = data;
            this.size = data.length;
            this.presentationTimeUs = presentationTimeUs;
            this.endOfStream = endOfStream;
        }
    }
}
