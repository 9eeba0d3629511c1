package app.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

/** A {@link SimpleSubtitleDecoder} for PGS subtitles. */
public final class PgsDecoder extends SimpleSubtitleDecoder {

  // Segment types.
  private static final int OBJECT_SEGMENT_TYPE = 0x15;
  private static final int PALETTE_SEGMENT_TYPE = 0x14;
  private static final int PRESENTATION_SEGMENT_TYPE = 0x16;
  private static final int END_SEGMENT_TYPE = 0x80;
  /**
   * Data whose first byte equals this value goes to the inflate step. The byte is only peeked, not
   * consumed, so other input is parsed unchanged.
   */
  private static final byte INFLATE_HEADER = 0x78;

  private final ParsableByteArray inputBuffer;
  private final ParsableByteArray inflatedBuffer;
  private final DisplaySetBuilder displaySetBuilder;

  /**
   * Created on the first compressed sample and reused for later ones. It stays null if no input is
   * ever compressed.
   */
  @Nullable private Inflater inflater;

  /** Creates a new {@link PgsDecoder} instance. */
  public PgsDecoder() {
    super("PgsDecoder");
    this.inputBuffer = new ParsableByteArray();
    this.inflatedBuffer = new ParsableByteArray();
    this.displaySetBuilder = new DisplaySetBuilder();
  }

  /**
   * Reads one segment: a 1-byte type, a 2-byte size, then the body. Returns a cue only for an end
   * segment that completes a display set; otherwise returns null.
   */
  @Nullable
  private static Cue readSegment(ParsableByteArray buffer, DisplaySetBuilder displaySetBuilder) {
    int limit = buffer.limit();
    int segmentType = buffer.readUnsignedByte();
    int segmentSize = buffer.readUnsignedShort();
    int nextSegmentOffset = buffer.getPosition() + segmentSize;

    // Incomplete segment: skip to the end of the data.
    if (nextSegmentOffset > limit) {
      // Moving to the limit ends the loop in decode, so a truncated trailing segment is dropped
      // rather than partly parsed.
      buffer.setPosition(limit);
      return null;
    }

    Cue cue = null;
    switch (segmentType) {
      case PALETTE_SEGMENT_TYPE:
        displaySetBuilder.parsePaletteSegment(buffer, segmentSize);
        break;
      case OBJECT_SEGMENT_TYPE:
        displaySetBuilder.parseObjectSegment(buffer, segmentSize);
        break;
      case PRESENTATION_SEGMENT_TYPE:
        displaySetBuilder.parsePresentationSegment(buffer, segmentSize);
        break;
      case END_SEGMENT_TYPE:
        // The builder is reset right after building, so each display set starts empty even when
        // buildCue returns null.
        cue = displaySetBuilder.buildCue();
        displaySetBuilder.reset();
        break;
      default:
        // Unknown segment type. Ignore it.
        break;
    }

    // Seek by the declared size rather than by what the parser consumed. The parsers may return
    // early or read fewer bytes, and unknown types read nothing.
    buffer.setPosition(nextSegmentOffset);
    return cue;
  }

  private void maybeInflate(ParsableByteArray buffer) {
    // If the data starts with a deflate header, inflate it and replace the buffer contents.
    if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == INFLATE_HEADER) {
      if (inflater == null) {
        inflater = new Inflater();
      }
      // The buffer switches to the inflated bytes only when inflation succeeds; otherwise the
      // original bytes are parsed as they are.
      if (Checks.inflate(buffer, inflatedBuffer, inflater)) {
        buffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
      }
    }
  }

  /**
   * Decodes one sample into cues. Builder state is cleared on every call, so a display set split
   * across two samples is never joined.
   */
  @Override
  protected Subtitle decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
    this.inputBuffer.reset(data, size);
    maybeInflate(this.inputBuffer);
    displaySetBuilder.reset();
    List<Cue> cues = new ArrayList<>();
    // 3 is the segment header size (type plus size). Fewer leftover bytes cannot form a segment
    // and are ignored.
    while (this.inputBuffer.bytesLeft() >= 3) {
      @Nullable Cue cue = readSegment(this.inputBuffer, displaySetBuilder);
      if (cue != null) {
        cues.add(cue);
      }
    }
    return new PgsSubtitle(Collections.unmodifiableList(cues));
  }

  /**
   * Collects the palette, object and presentation data of one display set until an end segment
   * turns it into a cue.
   */
  private static final class DisplaySetBuilder {

    private final ParsableByteArray bitmapData;
    /**
     * Indexed by an unsigned palette byte, so 256 entries cover every possible index.
     */
    private final int[] colors;

    private boolean colorsSet;

    private int planeWidth;
    private int planeHeight;
    private int bitmapX;
    private int bitmapY;
    private int bitmapWidth;
    private int bitmapHeight;

    public DisplaySetBuilder() {
      this.bitmapData = new ParsableByteArray();
      colors = new int[256];
    }

    /**
     * Parses and stores the plane and bitmap positions and size data.
     *
     * @param buffer Buffer location at the start of a presentation segment data.
     * @param segmentSize size of the segment data.
     */
    private void parsePresentationSegment(ParsableByteArray buffer, int segmentSize) {
      // Needs 19 bytes: plane width and height (4), the 11 skipped bytes, and bitmap x and y (4).
      if (segmentSize < 19) {
        return;
      }

      planeWidth = buffer.readUnsignedShort();
      planeHeight = buffer.readUnsignedShort();

      // Skip the fields between the plane size and the bitmap position.
      buffer.skipBytes(11);

      bitmapX = buffer.readUnsignedShort();
      bitmapY = buffer.readUnsignedShort();
    }

    /**
     * Parses and appends the bitmap data.
     *
     * @param buffer Buffer location at the start of an object segment data.
     * @param segmentSize size of the segment data.
     */
    private void parseObjectSegment(ParsableByteArray buffer, int segmentSize) {
      // The 4-byte header holds the object ID, the version and the sequence flag. A shorter
      // segment is ignored.
      if (segmentSize < 4) {
        return;
      }
      buffer.skipBytes(3); // Object ID (uint16), object_version_number (uint8).
      segmentSize -= 4;

      // Object_sequence_flag (uint8)
      if ((buffer.readUnsignedByte() & 0x80) != 0x0) {
        // A first fragment carries 7 more bytes: 3 for the total data size plus 2 each for width
        // and height.
        if (segmentSize < 7) {
          return;
        }

        int totalObjectDataSize = buffer.readUnsignedInt24();
        // The total size counts the 4 width and height bytes, so anything smaller leaves no valid
        // bitmap length.
        if (totalObjectDataSize < 4) {
          return;
        }

        bitmapWidth = buffer.readUnsignedShort();
        bitmapHeight = buffer.readUnsignedShort();
        // For example, a total of 1004 means 1000 bytes of run-length data are expected. Later
        // fragments append until that many arrive.
        bitmapData.reset(totalObjectDataSize - 4); // bitmap size without width and height
        segmentSize -= 7;
      }

      int position = bitmapData.getPosition();
      int limit = bitmapData.limit();
      // Fragments are appended at the fill position and capped at the expected size, so surplus
      // bytes are not copied. buildCue accepts the bitmap only once the fill position reaches the
      // limit.
      if (position < limit && segmentSize > 0) {
        int bytesToRead = Math.min(segmentSize, limit - position);
        buffer.readBytes(bitmapData.getData(), position, bytesToRead);
        bitmapData.setPosition(position + bytesToRead);
      }
    }

    /**
     * Parses the palette segment and updates the input colors.
     *
     * @param buffer Buffer location at the start of a palette segment data.
     * @param segmentSize size of the segment data.
     */
    private void parsePaletteSegment(ParsableByteArray buffer, int segmentSize) {
      // Each palette entry is 5 byte long
      // |palette_entry_id|palette_entry_Y|palette_entry_Cr|palette_entry_Cb|palette_entry_T|
      if (segmentSize % 5 != 2) {
        return;
      }

      // Skip palette_id and palette_version
      buffer.skipBytes(2);

      // Indices not listed in this palette become 0, which is fully transparent.
      Arrays.fill(colors, 0);
      // The size is 2 header bytes plus 5 per entry. For example, 12 bytes hold 2 entries (12 / 5
      // = 2).
      int entryCount = segmentSize / 5;

      for (int i = 0; i < entryCount; i++) {
        // An unsigned byte is at most 255, so it always fits the table. A repeated index
        // overwrites the earlier entry.
        int index = buffer.readUnsignedByte();
        int y = buffer.readUnsignedByte();
        int cr = buffer.readUnsignedByte();
        int cb = buffer.readUnsignedByte();
        int a = buffer.readUnsignedByte();

        // Convert YCrCb to RGB.

        // R = Y + 1.402 * (Cr - 128)
        int r = (int) (y + (cr - 128) * 1.4020);
        // G = Y - 0.34414 * (Cb - 128) - 0.71414 * (Cr - 128)
        int g = (int) (y - (cb - 128) * 0.34414 - (cr - 128) * 0.71414);
        // B = Y + 1.772 * (Cb - 128)
        int b = (int) (y + (cb - 128) * 1.77200);

        // Converted channels can fall outside 0..255. For example, Y 235 with Cr 240 gives R of
        // about 392, so each channel is clamped before packing. Alpha goes in the top byte.
        colors[index] =
            (a << 24)
                | (Checks.clamp(r, 0, 255) << 16)
                | (Checks.clamp(g, 0, 255) << 8)
                | Checks.clamp(b, 0, 255);
      }

      this.colorsSet = true;
    }

    /**
     * Clears everything, including colorsSet, so every display set must bring its own palette
     * before buildCue can succeed.
     */
    public void reset() {
      planeHeight = 0;
      planeWidth = 0;
      bitmapX = 0;
      bitmapY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      bitmapData.reset(0);
      colorsSet = false;
    }

    /**
     * Returns null unless all sizes are nonzero, the bitmap data arrived in full (position equals
     * limit) and a palette was parsed.
     */
    @Nullable
    public Cue buildCue() {

      if (planeWidth == 0
          || planeHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || bitmapData.limit() == 0
          || bitmapData.limit() != bitmapData.getPosition()
          || !colorsSet) {
        return null;
      }

      // Rewind to decode the bytes that the object segments wrote.
      bitmapData.setPosition(0);
      int[] argbBitmapData = new int[bitmapWidth * bitmapHeight];
      int argbBitmapDataIndex = 0;
      // Decode the run-length encoded bitmap into ARGB pixels.
      while (argbBitmapDataIndex < argbBitmapData.length) {
        int colorIndex = bitmapData.readUnsignedByte();
        // A nonzero byte is a single pixel of that palette index.
        if (colorIndex != 0) {
          argbBitmapData[argbBitmapDataIndex++] = colors[colorIndex];
        } else {
          int switchBits = bitmapData.readUnsignedByte();
          // A zero second byte yields no pixels. Rows are not tracked, so pixels simply fill the
          // array in order.
          if (switchBits != 0) {
            // Bit 0x40 selects a 14-bit length built from the low 6 bits and the next byte; for
            // example, 0x41 0x00 gives 256. Without that bit, the length is the low 6 bits.
            int runLength =
                (switchBits & 0x40) == 0
                    ? (switchBits & 0x3F)
                    : (((switchBits & 0x3F) << 8) | bitmapData.readUnsignedByte());
            // Bit 0x80 means a palette index byte follows. Without it, the run uses 0, which is
            // transparent.
            int color =
                (switchBits & 0x80) == 0 ? 0 : colors[bitmapData.readUnsignedByte()];
            // Capped so that a run never writes past the last pixel.
            runLength = Math.min(runLength, argbBitmapData.length - argbBitmapDataIndex);
            Arrays.fill(argbBitmapData, argbBitmapDataIndex, argbBitmapDataIndex + runLength, color);
            argbBitmapDataIndex += runLength;
          }
        }
      }

      Bitmap bitmap = Bitmap.createBitmap(argbBitmapData, bitmapWidth, bitmapHeight,
              Bitmap.Config.ARGB_8888);

      // Positions and sizes are fractions of the plane; for example, bitmapX 480 on a 1920-wide
      // plane gives 0.25. Plane sizes are known to be nonzero here because of the check above.
      return new Cue.Builder()
          .setBitmap(bitmap)
          .setPosition(bitmapX / (float) planeWidth)
          .setPositionAnchor(0)
          .setLine(bitmapY / (float) planeHeight, 0)
          .setLineAnchor(0)
          .setSize(bitmapWidth / (float) planeWidth)
          .setBitmapHeight(bitmapHeight / (float) planeHeight)
          .build();
    }
  }
}
