package app.core;

import java.util.Arrays;
import androidx.annotation.VisibleForTesting;

/**
 * A class designed to estimate the current frame rate. If the estimate is currently stable, it
 * is the average frame rate. Otherwise, its value is -1.
 */
final class FrameRateEstimator {
  /**
   * The number of frames used to detect changes in interval between frames.
   */
  public static final int WINDOW_SIZE = 15;
  /**
   * The maximum difference between two frame intervals, in nanoseconds, for them to be treated
   * as the same interval.
   */
  @VisibleForTesting
  static final long MAX_JITTER_NS = 1_000_000L;

  private Window2 primary = new Window2();
  private Window2 secondary = new Window2();
  private boolean usingSecondary;
  /**
   * This sentinel marks that no timestamp has been seen yet.
   */
  private long lastTimestamp = -9223372036854775807L;
  private int dropCount;
  private boolean pendingSwap;

  /**
   * The current frame rate estimate, or -1 if the estimate is not currently stable.
   */
  public float getFrameRate() {
    // An average interval of 16,666,666 ns gives about 60.0 frames per second.
    return isStable() ? (float) (1_000_000_000d / primary.getAverageInterval()) : -1.0F;
  }

  /**
   * Adds a frame timestamp.
   *
   * @param timestampNs The frame timestamp, in nanoseconds.
   */
  public void addSample(long timestampNs) {
    primary.addSample(timestampNs);
    if (primary.isStable() && !pendingSwap) {
      usingSecondary = false;
    } else if (lastTimestamp != -9223372036854775807L) {
      // The primary window isn't stable. Try to use secondary window to get at least one stable
      // point.
      // Start a new secondary window from the last timestamp if none is in use or its last
      // sample was an outlier.
      if (!usingSecondary || secondary.isLastOutlier()) {
        // A new secondary window is seeded with the previous timestamp, so its first interval runs
        // from that frame to this one.
        secondary.reset();
        secondary.addSample(lastTimestamp);
      }
      usingSecondary = true;
      secondary.addSample(timestampNs);
    }
    // Once the secondary window becomes stable it is promoted, and the old primary is reused as
    // the next secondary.
    if (usingSecondary && secondary.isStable()) {
      Window2 temp = primary;
      primary = secondary;
      secondary = temp;
      usingSecondary = false;
      pendingSwap = false;
    }
    lastTimestamp = timestampNs;
    // Counts consecutive samples added while the primary window is unstable; resets to 0 on any
    // stable sample.
    dropCount = primary.isStable() ? 0 : dropCount + 1;
  }

  /** Resets the estimator. */
  public void reset() {
    primary.reset();
    secondary.reset();
    usingSecondary = false;
    lastTimestamp = -9223372036854775807L;
    dropCount = 0;
  }

  /**
   * Returns if the estimator has detected a stable signal.
   */
  public boolean isStable() {
    return primary.isStable();
  }

  /**
   * Returns the sum of the matching intervals between consecutive samples, in nanoseconds, or
   * -9223372036854775807 if the estimate is not stable.
   */
  public long getTotalIntervalNanos() {
    return isStable() ? primary.getIntervalSum() : -9223372036854775807L;
  }

  /**
   * Returns the average of the matching intervals between consecutive samples, in nanoseconds,
   * or -9223372036854775807 if the estimate is not stable.
   */
  public long getAverageIntervalNanos() {
    return isStable() ? primary.getAverageInterval() : -9223372036854775807L;
  }

  /**
   * Returns the number of consecutive samples added while the estimate was not stable.
   */
  public int getDropCount() {
    return dropCount;
  }

  private static final class Window2 {
    private final boolean[] outlierFlags;

    private long lastInterval;
    private long intervalSum;
    private long intervalCount;
    private int outlierCount;
    private long sampleCount;
    private long firstTimestamp;
    private long lastTimestamp;

    public Window2() {
      outlierFlags = new boolean[WINDOW_SIZE];
    }

    /**
     * Adds a frame timestamp.
     *
     * @param timestampNs The frame timestamp, in nanoseconds.
     */
    public void addSample(long timestampNs) {
      if (sampleCount == 0) {
        firstTimestamp = timestampNs;
      } else if (sampleCount == 1) {
        // lastInterval is set only here, so every later interval is compared against the first
        // one.
        lastInterval = timestampNs - firstTimestamp;
        intervalSum = lastInterval;
        intervalCount = 1;
      } else {
        long currentInterval = timestampNs - lastTimestamp;
        // Ring index into the outlier flags; sample 17 uses slot 2.
        int windowIndex = indexOf(sampleCount);
        // Intervals of 16.6 ms and 17.2 ms differ by 0.6 ms, within the 1 ms jitter limit, so they
        // match.
        if (Math.abs(currentInterval - lastInterval) <= MAX_JITTER_NS) {
          // The current interval is the same as the previously seen interval.
          intervalCount++;
          intervalSum += currentInterval;
          if (outlierFlags[windowIndex]) {
            // Remove the previous sample from outlier.
            outlierFlags[windowIndex] = false;
            --outlierCount;
          }
        } else if (!outlierFlags[windowIndex]){
          // The interval has changed. Mark the sample as an outlier to discard it during frame rate
          // calculation until it repeats.
          outlierFlags[windowIndex] = true;
          ++outlierCount;
        }
      }
      sampleCount++;
      lastTimestamp = timestampNs;
    }

    /**
     * Returns whether the last sample is an outlier.
     */
    public boolean isLastOutlier(){
      if (sampleCount == 0) {
        return false;
      }
      return outlierFlags[indexOf(sampleCount - 1)];
    }

    public void reset() {
      sampleCount = 0;
      intervalCount = 0;
      intervalSum = 0;
      outlierCount = 0;
      Arrays.fill(outlierFlags, false);
    }

    private static int indexOf(long sampleIndex) {
      return (int) (sampleIndex % WINDOW_SIZE);
    }

    public long getIntervalSum() {
      return intervalSum;
    }

    /**
     * Returns if the estimator has detected a stable signal.
     */
    public boolean isStable() {
      // Needs at least 16 samples (15 intervals) and no outlier flagged anywhere in the ring.
      return sampleCount > WINDOW_SIZE && outlierCount == 0;
    }

    /**
     * Returns the average of the matching intervals between consecutive samples.
     */
    public long getAverageInterval() {
      // Returns 0 with no intervals. A stable window always has at least one interval, so
      // getFrameRate never divides by zero.
      return intervalCount != 0 ? intervalSum / intervalCount : 0;
    }
  }
}
