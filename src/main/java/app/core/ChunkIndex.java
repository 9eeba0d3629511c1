/*
 * Seek map built from parallel per-chunk arrays of byte sizes, file offsets, durations and start
 * times, all indexed by chunk number. A target time is mapped to a chunk by a floor search on the
 * start times, and that chunk's start time and offset become the seek point.
 */
package app.core;

import java.util.Arrays;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekMap.SeekPoints;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

public final class ChunkIndex implements SeekMap {

    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;

    public final int length;
    private final long durationUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        length = sizes.length;
        if (length > 0) {
            // Total duration is the last chunk's start plus its duration, e.g. 4,000,000 us plus
            // 1,500,000 us gives 5,500,000 us; an empty index has duration 0.
            durationUs = durationsUs[length - 1] + timesUs[length - 1];
        } else {
            durationUs = 0;
        }
    }

    public int getChunkIndex(long timeUs) {
        // Returns the last chunk whose start is at or before timeUs, clamped to 0 when timeUs
        // comes before the first chunk.
        return Util.binarySearchFloor(timesUs, timeUs, true, true);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        int chunkIndex = getChunkIndex(timeUs);
        SeekPoint seekPoint = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
        // For timesUs {0, 2s, 4s} and timeUs 3s, chunk 1 starts before the target and is not the
        // last chunk, so the points at 2s and 4s are both returned.
        if (seekPoint.timeUs >= timeUs || chunkIndex == length - 1) {
            return new SeekPoints(seekPoint);
        } else {
            SeekPoint nextSeekPoint = new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
            return new SeekPoints(seekPoint, nextSeekPoint);
        }
    }

    @Override
    public String toString() {
        return "ChunkIndex(length=" + length + ", sizes=" + Arrays.toString(sizes) + ", offsets=" + Arrays.toString(offsets) + ", timeUs=" + Arrays.toString(timesUs) + ", durationsUs=" + Arrays.toString(durationsUs) + ")";
    }
}
