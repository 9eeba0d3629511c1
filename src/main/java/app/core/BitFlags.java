/*
 * Static int bit helpers that OR up to three masks together and isolate the low three bits or bit
 * 0x20.
 */
package app.core;

public final class BitFlags {

    public static int singleFlag(int mode) {
        return combineFlags(mode, 0, 0);
    }

    public static int extractLow3Bits(int value) {
        return value & 0x7;
    }

    public static int getFlagBit5(int value) {
        return value & 0x20;
    }

    public static int combineFlags(int a, int b, int c) {
        return a | b | c;
    }
}
