package app.core;

import java.util.NoSuchElementException;

/**
 * Iterates through a sequence of chunks.
 */
public interface ChunkIterator {

  /**
   * An iterator without chunks: it is always ended and has no current chunk.
   */
  ChunkIterator EMPTY =
      new ChunkIterator() {

        // With no current chunk, the time and data-spec accessors throw NoSuchElementException
        // instead of returning a placeholder value.
        @Override
        public long getEndTimeUs() {
          throw new NoSuchElementException();
        }

        @Override
        public boolean isEnded() {
          return true;
        }

        @Override
        public long getStartTimeUs() {
          throw new NoSuchElementException();
        }

        // Always false: there is no chunk to move to, and isEnded already reports true.
        @Override
        public boolean next() {
          return false;
        }

        // There is no position to rewind.
        @Override
        public void reset() {
          // Do nothing.
        }

        @Override
        public com.google.android.exoplayer2.upstream.DataSpec getDataSpec() {
          throw new NoSuchElementException();
        }
      };

  long getEndTimeUs();

  boolean isEnded();

  long getStartTimeUs();

  boolean next();

  void reset();

  com.google.android.exoplayer2.upstream.DataSpec getDataSpec();

}
