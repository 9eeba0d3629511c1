package app.core;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Produces the soundtrack of an export as 16-bit stereo PCM frames of 1024 samples: the music
 * segments decoded from startTime to endTime, played in a row and repeated until the slideshow
 * ends, resampled to one output rate. Segments that cannot be decoded, and the time after the
 * music when nothing can be decoded, are silence. The last frame is marked endOfStream.
 */
public class AudioEncoder extends Thread {
    private static final String TAG = "AudioEncoder";
    /** Notified when the encoding side has released its audio codec. */
    public static final Object audioLock = new Object();
    private static final int CHANNELS = 2;
    private static final int FRAME_SAMPLES = 1024;
    private static final int FRAME_BYTES = FRAME_SAMPLES * CHANNELS * 2;
    private static final long TIMEOUT_US = 10000;
    /** Polls in a row without input taken or output given before a decoder is given up. */
    private static final int MAX_EMPTY_POLLS = 100;

    private final List<Music> segments;
    private final int sampleRate;
    private final long totalSamples;
    private final BlockingQueue<Recorder.AudioFrame> frames = new ArrayBlockingQueue<>(32);
    private volatile boolean capturing = true;
    private byte[] current = new byte[FRAME_BYTES];
    private int currentBytes;
    private long samplesOut;

    public AudioEncoder(Context context, List<Music> segments) {
        super(TAG);
        this.segments = new ArrayList<>(segments);
        this.sampleRate = outputSampleRate(this.segments);
        this.totalSamples = ClockSource.getInstance().getDurationMs() * sampleRate / 1000L;
    }

    /**
     * The rate the export's audio encoder is set to: the highest rate among the segments, with
     * 96000 and above taken down to 44100.
     */
    private static int outputSampleRate(List<Music> segments) {
        int max = 0;
        for (Music music : segments) {
            max = Math.max(max, MediaUtils2.getAudioSampleRate(music.path));
        }
        return max >= 96000 ? 44100 : Math.max(max, 1);
    }

    /** The next frame, waiting for it if needed. */
    public Recorder.AudioFrame takeFrame() throws InterruptedException {
        return frames.take();
    }

    /** Stops producing; the thread ends at once. */
    public void stopCapture() {
        capturing = false;
        interrupt();
    }

    @Override
    public void run() {
        try {
            boolean decodedAny = true;
            while (capturing && samplesOut < totalSamples && decodedAny && !segments.isEmpty()) {
                decodedAny = false;
                for (Music music : segments) {
                    if (!capturing || samplesOut >= totalSamples) {
                        break;
                    }
                    decodedAny |= decodeSegment(music);
                }
            }
            while (capturing && samplesOut < totalSamples) {
                writeSample((short) 0, (short) 0);
            }
            if (capturing) {
                byte[] last = new byte[currentBytes];
                System.arraycopy(current, 0, last, 0, currentBytes);
                frames.put(new Recorder.AudioFrame(last, presentationTimeUs(samplesOut - currentBytes / 4), true));
            }
        } catch (InterruptedException e) {
            // stopCapture
        }
    }

    private long presentationTimeUs(long sample) {
        return sample * 1000000L / sampleRate;
    }

    /** Appends one stereo sample; full frames go to the queue. False once the slideshow is covered. */
    private boolean writeSample(short left, short right) throws InterruptedException {
        if (samplesOut >= totalSamples) {
            return false;
        }
        current[currentBytes++] = (byte) left;
        current[currentBytes++] = (byte) (left >> 8);
        current[currentBytes++] = (byte) right;
        current[currentBytes++] = (byte) (right >> 8);
        samplesOut++;
        if (currentBytes == FRAME_BYTES && samplesOut < totalSamples) {
            frames.put(new Recorder.AudioFrame(current, presentationTimeUs(samplesOut - FRAME_SAMPLES), false));
            current = new byte[FRAME_BYTES];
            currentBytes = 0;
        }
        return true;
    }

    /**
     * Decodes music between its start and end time into the output. Returns whether any sample
     * came out of it.
     */
    private boolean decodeSegment(Music music) throws InterruptedException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        long before = samplesOut;
        try {
            extractor.setDataSource(music.path);
            int track = MediaUtils2.selectTrackIndex(extractor, true);
            if (track < 0) {
                return false;
            }
            MediaFormat format = extractor.getTrackFormat(track);
            Resampler resampler = new Resampler(format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                    format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
            long startUs = music.startTime * 1000L;
            long endUs = music.endTime > music.startTime ? music.endTime * 1000L : Long.MAX_VALUE;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int emptyPolls = 0;
            while (capturing && emptyPolls < MAX_EMPTY_POLLS) {
                boolean progressed = false;
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        progressed = true;
                        ByteBuffer buffer = decoder.getInputBuffer(in);
                        int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                        long time = extractor.getSampleTime();
                        if (size < 0 || time > endUs) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }
                int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = decoder.getOutputFormat();
                    resampler = new Resampler(outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                            outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                } else if (out >= 0) {
                    progressed = true;
                    ByteBuffer data = decoder.getOutputBuffer(out);
                    boolean covered = false;
                    if (data != null && info.size > 0 && info.presentationTimeUs >= startUs
                            && info.presentationTimeUs <= endUs) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        covered = !resampler.write(data.slice().order(ByteOrder.LITTLE_ENDIAN));
                    }
                    decoder.releaseOutputBuffer(out, false);
                    if (covered || (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
                emptyPolls = progressed ? 0 : emptyPolls + 1;
            }
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            Log.w(TAG, "cannot decode " + music.path, e);
        } finally {
            if (decoder != null) {
                try {
                    decoder.stop();
                } catch (IllegalStateException e) {
                    // never started
                }
                decoder.release();
            }
            extractor.release();
        }
        return samplesOut > before;
    }

    /** Linear resampling of decoded 16-bit PCM to the output rate, down- or up-mixed to stereo. */
    private final class Resampler {
        private final double step;
        private final int channels;
        private double position;
        private boolean primed;
        private short prevLeft;
        private short prevRight;

        Resampler(int inputRate, int channels) {
            this.step = inputRate / (double) sampleRate;
            this.channels = Math.max(channels, 1);
        }

        /** False once the slideshow is covered. */
        boolean write(ByteBuffer pcm) throws InterruptedException {
            while (pcm.remaining() >= channels * 2) {
                short left = pcm.getShort();
                short right = channels > 1 ? pcm.getShort() : left;
                for (int c = 2; c < channels; c++) {
                    pcm.getShort();
                }
                if (!primed) {
                    prevLeft = left;
                    prevRight = right;
                    primed = true;
                    continue;
                }
                // outputs fall between the previous input sample (0) and this one (1)
                while (position <= 1.0) {
                    short l = (short) (prevLeft + (left - prevLeft) * position);
                    short r = (short) (prevRight + (right - prevRight) * position);
                    if (!writeSample(l, r)) {
                        return false;
                    }
                    position += step;
                }
                position -= 1.0;
                prevLeft = left;
                prevRight = right;
            }
            return true;
        }
    }
}
