/*
 * Wraps Android media APIs: reading a clip's width, height, rotation, frame rate, duration and
 * bitrate into a six-int array that the get* accessors index, choosing bitrates and even output
 * sizes, counting tracks, muxing one file's video track with another file's audio track into an
 * MP4, and reading an audio sample rate or stretching raw byte arrays. Extractors, retrievers and
 * the muxer are created and released inside each method, so no state is shared across calls except
 * the static bitrate table. Several file-reading methods log failures and fall back to defaults
 * instead of throwing.
 */
package app.core;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;

import com.xrender.jninative.XRender;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaUtils2 {
    private static final String LOG_TAG = "x38";
    /**
     * Encoder bitrate ceiling in megabits per second; times MEGA_UNIT it gives 80,000,000 bits per
     * second, which fits in an int.
     */
    private static final int BITRATE_CAP_MBPS = 80;
    private static final int MEGA_UNIT = 1_000_000;
    public static final int DEFAULT_SAMPLE_RATE = 44100;
    /**
     * Bitrates in bits per second indexed by getBitrateForLevel, from 4,000,000 at level 0 to
     * 40,000,000 at level 7.
     */
    public static int[] BITRATE_TABLE = {
        4_000_000, 6_000_000, 8_000_000, 10_000_000,
        16_000_000, 20_000_000, 30_000_000, 40_000_000
    };

    /**
     * Indices follow readVideoInfo's layout: 0 width, 1 height, 2 rotation, 3 frame rate, 4
     * duration in ms, 5 bitrate; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static int getFrameRate(int[] info) {
        return info[3];
    }

    public static int getHeight(int[] info) {
        return info[1];
    }

    public static int getWidth(int[] info) {
        return info[0];
    }

    public static int getRotation(int[] info) {
        return info[2];
    }

    public static int getDuration(int[] info) {
        return info[4];
    }

    public static int getBitrate(int[] info) {
        return info[5];
    }

    private static String getMimeType(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME);
    }

    private static boolean isVideoFormat(MediaFormat format) {
        return getMimeType(format).startsWith("video/");
    }

    /**
     * Selects, on the extractor itself, the first track whose MIME type starts with "audio/"
     * (audio true) or "video/" (audio false), so later reads come from it; returns that index, or
     * -1 when none matches.
     */
    public static int selectTrackIndex(MediaExtractor extractor, boolean audio) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            if (audio) {
                if (isAudioFormat(extractor.getTrackFormat(i))) {
                    extractor.selectTrack(i);
                    return i;
                }
                continue;
            }
            if (isVideoFormat(extractor.getTrackFormat(i))) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    private static boolean isAudioFormat(MediaFormat format) {
        return getMimeType(format).startsWith("audio/");
    }

    /**
     * Parses a video info written as comma-separated whole numbers, the same six fields as
     * getVideoInfo. Throws NumberFormatException on anything else.
     */
    public static int[] parseIntArray(String text) {
        // split drops trailing empty fields, so "1,2," yields two values, while an inner empty
        // field as in "1,,2" reaches parseInt; the result length follows the field count and is
        // not checked against six.
        String[] parts = text.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    public static int[] getVideoInfo(String filePath) {
        return readVideoInfo(filePath);
    }

    public static int getBitrateForLevel(int level) {
        // A negative or too-high level falls back to the last, highest entry: level 8 or -1 both
        // return 40,000,000.
        if (level >= BITRATE_TABLE.length || level < 0) {
            level = BITRATE_TABLE.length - 1;
        }
        return BITRATE_TABLE[level];
    }

    public static int[] getEvenDimensions(int width, int height, float videoAspectRatio) {
        int[] dims = scaleToFit(width, height, videoAspectRatio);
        // Adding the remainder rounds an odd size up by one and leaves even sizes alone: 1000x1500
        // at ratio 0.75 scales to 1000x1333 and returns 1000x1334.
        dims[0] += dims[0] % 2;
        dims[1] += dims[1] % 2;
        return dims;
    }

    public static int getTrackCount(String mediaFilePath) {
        try {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(mediaFilePath);
            int trackCount = extractor.getTrackCount();
            extractor.release();
            return trackCount;
        } catch (IOException e) {
            e.printStackTrace();
            // When the extractor cannot open the file, a native track count is used and capped at
            // 2, so 3 becomes 2 while 0 or 1 pass through.
            int audioVideoTrackCount = XRender.getTotalTrackCount(mediaFilePath);
            if (audioVideoTrackCount >= 2) {
                return 2;
            } else {
                return audioVideoTrackCount;
            }
        }
    }

    /**
     * Builds five levels from the first AVC encoder's upper bitrate, capped at 80,000,000: a
     * 50,000,000 limit gives 10 to 50 million in 10-million steps; with no encoder or any
     * exception the base is 20,000,000, giving 4 to 20 million.
     */
    private static int[] getBitrateLevels() {
        try {
            MediaCodecInfo encoder = findEncoderForType("video/avc");
            if (encoder == null) return buildBitrateLevels(20_000_000);
            MediaCodecInfo.CodecCapabilities caps = encoder.getCapabilitiesForType("video/avc");
            int maxBitrate = caps.getVideoCapabilities().getBitrateRange().getUpper();
            return buildBitrateLevels(maxBitrate > BITRATE_CAP_MBPS * MEGA_UNIT
                    ? BITRATE_CAP_MBPS * MEGA_UNIT : maxBitrate);
        } catch (Exception e) {
            return buildBitrateLevels(20_000_000);
        }
    }

    /**
     * Each level truncates max times 0.2, 0.4, 0.6 or 0.8 to int; the last entry is max itself.
     */
    private static int[] buildBitrateLevels(int max) {
        return new int[]{
            (int) (max * 0.2), (int) (max * 0.4),
            (int) (max * 0.6), (int) (max * 0.8), max
        };
    }

    /**
     * Walks the platform codec list in its own order and returns the first encoder listing
     * mimeType, compared without case; decoders are skipped, and null means no match.
     */
    public static MediaCodecInfo findEncoderForType(String mimeType) {
        int codecCount = MediaCodecList.getCodecCount();
        MediaCodecInfo info;
        for (int i = 0; i < codecCount; i++) {
            info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                String[] stringArray = info.getSupportedTypes();
                for (int j = 0; j < stringArray.length; j++) {
                    if (stringArray[j].equalsIgnoreCase(mimeType)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Portrait input (width < height) caps width at 1920 and sets height to width / ratio;
     * otherwise height is capped at 1080 and width is height * ratio, both truncated. For 1280x720
     * at ratio 1.5 the result is 1080x720.
     */
    private static int[] scaleToFit(int width, int height, float videoAspectRatio) {
        int finalWidth, finalHeight;
        if (width < height) {
            finalWidth = (width > 1920) ? 1920 : width;
            finalHeight = (int) (finalWidth * 1f / videoAspectRatio);
        } else {
            finalHeight = (height > 1080) ? 1080 : height;
            finalWidth = (int) (finalHeight * videoAspectRatio);
        }
        return new int[]{finalWidth, finalHeight};
    }

    public static void muxVideoAndAudio(Context context, String videoFilePath, String audioFilePath) {
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        MediaMuxer muxer = null;
        try {
            // Output always goes to final2.mp4 at the external storage root; createNewFile returns
            // false without throwing when the file already exists.
            File outputFile = new File(Environment.getExternalStorageDirectory() + File.separator + "final2.mp4");
            outputFile.createNewFile();
            String outputFilePath = outputFile.getAbsolutePath();
            videoExtractor = new MediaExtractor();
            videoExtractor.setDataSource(videoFilePath);
            audioExtractor = new MediaExtractor();
            audioExtractor.setDataSource(audioFilePath);
            Log.d(LOG_TAG, "Video Extractor Track Count " + videoExtractor.getTrackCount());
            Log.d(LOG_TAG, "Audio Extractor Track Count " + audioExtractor.getTrackCount());
            muxer = new MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Both tracks are added before muxer.start(), which the muxer requires; the frame-rate
            // keys set here (10 for video, 15 for audio) override the extractors' values in the
            // formats given to addTrack.
            final MediaFormat videoFormat = videoExtractor.getTrackFormat(selectTrackIndex(videoExtractor, false));
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
            int videoTrack = muxer.addTrack(videoFormat);
            final MediaFormat audioFormat = audioExtractor.getTrackFormat(selectTrackIndex(audioExtractor, true));
            audioFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            int audioTrack = muxer.addTrack(audioFormat);
            Log.d(LOG_TAG, "Video Format " + videoFormat.toString());
            Log.d(LOG_TAG, "Audio Format " + audioFormat.toString());
            // Each stream reads into its own 5 MiB (5,242,880 byte) buffer, so a video sample and
            // an audio sample never share storage within a pass.
            final int BUFFER_SIZE = 5 * 1024 * 1024;
            ByteBuffer inputBuffer = ByteBuffer.allocate(BUFFER_SIZE);
            ByteBuffer outputBuffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
            // Both extractors restart from the sync sample closest to time 0 before muxing begins.
            videoExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            muxer.start();
            boolean sawEOS = false;
            boolean videoEOS = false;
            boolean audioEOS = false;
            // Each pass writes the next sample of every stream that has not ended yet, and the
            // loop ends once both extractors report end of stream.
            while (!sawEOS) {
                // Samples are interleaved one per stream per pass, by turn rather than by
                // timestamp; once one stream ends, the other keeps being written alone.
                if (!videoEOS) {
                    videoEOS = !copyNextSample(videoExtractor, muxer, videoTrack, inputBuffer, videoInfo);
                }
                if (!audioEOS) {
                    audioEOS = !copyNextSample(audioExtractor, muxer, audioTrack, outputBuffer, audioInfo);
                }
                if (videoEOS && audioEOS) {
                    sawEOS = true;
                    Log.d(LOG_TAG, "saw input EOS.");
                }
            }
            // stop is reached only when the loop finishes; on an exception the catch blocks log it
            // and the finally releases whatever was created, logging an IllegalStateException from
            // muxer.release instead of rethrowing.
            muxer.stop();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (audioExtractor != null) audioExtractor.release();
            if (videoExtractor != null) videoExtractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the extractor's next sample to the muxer's track. False once the extractor has no
     * sample left.
     */
    private static boolean copyNextSample(MediaExtractor extractor, MediaMuxer muxer, int track,
            ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // Reading at offset 0 overwrites the buffer on each call; a negative size from
        // readSampleData marks end of stream, and nothing is written then.
        info.offset = 0;
        info.size = extractor.readSampleData(buffer, info.offset);
        if (info.size < 0) {
            info.size = 0;
            return false;
        }
        // Time and flags are taken from the current sample before advance moves to the next, so
        // this order must hold.
        info.presentationTimeUs = extractor.getSampleTime();
        info.flags = extractor.getSampleFlags();
        muxer.writeSampleData(track, buffer, info);
        extractor.advance();
        return true;
    }

    // Returns {width, height, rotation, frameRate, durationMs, bitrate}; width and height are swapped for 90/270 rotation.
    private static int[] readVideoInfo(String videoFilePath) {
        MediaExtractor extractor = new MediaExtractor();
        int frameRate = 0, duration = 0, rotation = 0;
        // These 1920x1080 defaults are returned if setDataSource or a format lookup throws before
        // the real size is assigned.
        int width = 1920, height = 1080;
        try {
            extractor.setDataSource(videoFilePath);
            final TrackInfoReader.TrackInfo track = TrackInfoReader.readTrackInfo(extractor);
            // Without a track or its format the result is 1920x1080, rotation 0, 30 fps and
            // duration 0, with bitrate still read from metadata.
            if (track == null) {
                extractor.release();
                return new int[]{1920, 1080, 0, 30, 0, readBitrateMetadata(videoFilePath)};
            }
            if (track.format == null) {
                extractor.release();
                return new int[]{1920, 1080, 0, 30, 0, readBitrateMetadata(videoFilePath)};
            }
            int videoWidth = track.format.getInteger(MediaFormat.KEY_WIDTH);
            int videoHeight = track.format.getInteger(MediaFormat.KEY_HEIGHT);
            // Duration is stored in microseconds, so 5,500,000 becomes 5,500 ms.
            duration = (int) (track.format.getLong(MediaFormat.KEY_DURATION) / 1000);
            frameRate = 30;
            // Rotation comes from the rotation-degrees key when present, else from retriever
            // metadata; a null or non-numeric value makes parseInt throw, and rotation becomes 0.
            if (track.format.containsKey("rotation-degrees")) {
                rotation = track.format.getInteger("rotation-degrees");
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoFilePath);
                    int metaRot = Integer.parseInt(
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    rotation = metaRot;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    rotation = 0;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    rotation = 0;
                } finally {
                    retriever.release();
                }
            }
            // The XOR steps swap width and height for quarter turns, so 1920x1080 at 90 degrees
            // reports 1080x1920; any other rotation, including 180, is reported as 0.
            if (rotation == 90 || rotation == 270) {
                videoWidth = videoWidth ^ videoHeight;
                videoHeight = videoWidth ^ videoHeight;
                videoWidth = videoWidth ^ videoHeight;
                if (rotation == 270) {
                    rotation = 270;
                } else {
                    rotation = 90;
                }
            } else {
                rotation = 0;
            }
            width = videoWidth;
            height = videoHeight;
            // If this lookup throws, width, height, rotation and duration are already set, so the
            // result keeps them with the 30 fps assigned above.
            frameRate = track.format.getInteger(MediaFormat.KEY_FRAME_RATE);
            frameRate = frameRate > 0 ? frameRate : 30;
            extractor.release();
        } catch (Exception e) {
            e.printStackTrace();
            extractor.release();
        }
        // Bitrate is read on every path, including after a caught exception.
        int bitrate = readBitrateMetadata(videoFilePath);
        // This maps a frame rate still at 0, left by an exception before it was set, to 30.
        return new int[]{width, height, rotation, frameRate > 0 ? frameRate : 30, duration, bitrate};
    }

    private static int readBitrateMetadata(String filePath) {
        // Stays 5,000,000 when the retriever fails or the value is absent or non-numeric; the
        // result is capped, so a 35,000,000 file reports 20,000,000.
        int bitrate = 5_000_000;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                String brStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                bitrate = Integer.parseInt(brStr);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.min(bitrate, 20_000_000);
    }

    public static int getAudioSampleRate(String filePath) {
        // The default is kept when there is no audio track or the lookup throws.
        int sampleRate = DEFAULT_SAMPLE_RATE;
        try {
            // Only the first track with an audio MIME type is read.
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(filePath);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    break;
                }
            }
            extractor.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sampleRate;
    }

    public static byte[] resampleBytes(byte[] data, float ratio) {
        // Output length is input length times ratio rounded down, and byte i copies input index i
        // / ratio truncated: 10 bytes at ratio 0.5 give 5 bytes from indices 0, 2, 4, 6 and 8,
        // ratio 2 repeats each byte twice, and ratio 0 gives an empty array.
        int newLen = (int) Math.floor(data.length * ratio);
        byte[] resampled = new byte[newLen];
        for (int i = 0; i < newLen; i++) {
            int origIndex = (int) (i / ratio);
            resampled[i] = data[origIndex];
        }
        return resampled;
    }

}
