/*
 * Gives the ArrayPool contract its byte-array behaviour: it creates arrays of a given length,
 * reports a tag and measures arrays by their length.
 */
package app.core;

public final class ByteArrayPool implements ArrayPool<byte[]> {
    private static final String TAG = "ByteArrayPool";

    public ByteArrayPool() {
    }

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getElementSize() {
        // Each byte element counts as one unit.
        return 1;
    }

    @Override
    public int sizeOf(byte[] array) {
        return array.length;
    }
}
