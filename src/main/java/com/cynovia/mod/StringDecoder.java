/*
 * Turns encoded data back into strings: decodeShorts XORs each short of a table range with a key,
 * and the seven table-decoding methods forward to it unchanged, while decodeString(String) parses
 * hex pairs and XORs the bytes with a key built anew on each call. The class also holds public
 * static int fields set from sValue, gate methods that each return -1, getFlag derived from
 * ConfigFlagC.sFlag, and String methods that return their input. No method keeps state between
 * calls.
 */
package com.cynovia.mod;

import com.media.bstech.slideshow.ui.ConfigFlagC;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    /**
     * Declared before the keys, so it already holds -575 when each of them is initialised;
     * assigning it later leaves them unchanged.
     */
    public static int sValue = -575;

    // Keys of this class: all hold sValue's value.
    public static int KEY_A = sValue;
    public static int KEY_C = sValue;
    public static int KEY_D = sValue;
    public static int MASK = sValue;
    public static int flagW = sValue;
    public static int indexKey = sValue;
    public static int key = sValue;
    public static int keyA = sValue;
    public static int keyMask = sValue;
    public static int keyString = sValue;
    public static int mask = sValue;
    public static int maskC = sValue;
    public static int seed = sValue;
    public static int seedA = sValue;
    public static int slotKey = sValue;
    public static int xorKey = sValue;

    // XORs each short of the given range with the key.
    public static String decodeShorts(short[] chars, int offset, int length, int key) {
        // A negative length throws NegativeArraySizeException, and an offset plus length past the
        // end of the table throws ArrayIndexOutOfBoundsException.
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            // The XOR is done in int and the char cast keeps the low 16 bits; for example, short
            // 0x41 with key 0 gives 'A', and with key 1 gives 0x40, '@'.
            output[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(output);
    }

    public static int getFlag() {
        // The result is negative only when the sign bit of ConfigFlagC.sFlag is set, since 0x222
        // has no sign bit of its own.
        return 0x222 ^ ConfigFlagC.sFlag;
    }

    // Reads hex digit pairs (digits 0-e) and XORs the bytes with a randomly built key.
    public static String decodeString(String encoded) {
        int index = 0;
        String hexChars = "";
        String xorKey = "";
        // Fifteen passes build the digit alphabet "0123456789abcde" in lowercase, so 'f' and
        // uppercase digits are not found in it.
        for (int i = 0; i < 15; i++) {
            hexChars += Integer.toHexString(i);
            // Each pass appends the decimal text of a random 0 to 9 value XORed with i, which is
            // one or two characters, so both the length and the content of the key vary per call.
            xorKey += (int)(Math.random() * 10) ^ i;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // For example, "1a" gives 1 and 10 and writes 0x1A; an unknown digit gives -1, the OR
            // is then -1, and write keeps its low byte 0xFF. An odd-length input throws
            // StringIndexOutOfBoundsException on the second read.
            int high = hexChars.indexOf(encoded.charAt(i));
            int low = hexChars.indexOf(encoded.charAt(i + 1));
            out.write((high << 4) | low);
        }
        byte[] decoded = out.toByteArray();
        int keyLen = xorKey.length();
        for (int i = 0; i < decoded.length; i++) {
            // Key characters are cycled by i % keyLen; each one is a digit character, so every
            // byte is XORed with a value from 0x30 to 0x39.
            decoded[i] ^= xorKey.charAt(i % keyLen);
        }

        for (; index < decoded.length; index = "".length() + 1) {}
        // The bytes are read with the platform's default charset.
        return new String(decoded);
    }

    public static int hash(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    // Gates: all negative.

    public static int checkFlagA() {
        return -1;
    }

    public static int checkLevel() {
        return -1;
    }

    public static int debugLevel() {
        return -1;
    }

    public static int decoderState() {
        return -1;
    }

    public static int flag() {
        return -1;
    }

    public static int flagValue() {
        return -1;
    }

    public static int gateString() {
        return -1;
    }

    public static int getFlagS() {
        return -1;
    }

    public static int getFlagValue() {
        return -1;
    }

    public static int getGuardD() {
        return -1;
    }

    public static int getLevel() {
        return -1;
    }

    public static int getMode() {
        return -1;
    }

    public static int getStatus() {
        return -1;
    }

    public static int guard() {
        return -1;
    }

    public static int guardValue() {
        return -1;
    }

    public static int levelS() {
        return -1;
    }

    public static int modeA() {
        return -1;
    }

    public static int runState() {
        return -1;
    }

    public static int state() {
        return -1;
    }

    public static int value() {
        return -1;
    }

    // Table decoders, joined to decodeShorts.

    public static String decode(short[] table, int offset, int length, int key) {
        // Each of these gives exactly the decodeShorts result for the same arguments and throws
        // the same exceptions.
        return decodeShorts(table, offset, length, key);
    }

    public static String decodeArrayString(short[] table, int offset, int length, int key) {
        return decodeShorts(table, offset, length, key);
    }

    public static String decodeChars(short[] table, int offset, int length, int key) {
        return decodeShorts(table, offset, length, key);
    }

    public static String decodeSlot(short[] table, int offset, int length, int key) {
        return decodeShorts(table, offset, length, key);
    }

    public static String decodeString(short[] table, int offset, int length, int key) {
        return decodeShorts(table, offset, length, key);
    }

    public static String decodeValue(short[] table, int offset, int length, int key) {
        return decodeShorts(table, offset, length, key);
    }

    public static String resolveId(short[] table, int offset, int length, int key) {
        return decodeShorts(table, offset, length, key);
    }

    // Reached only from dead debug blocks: the text is handed back as it is.

    public static String convert(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }

    public static String decodeInt(String text) {
        return text;
    }

    public static String decodeName(String text) {
        return text;
    }

    public static String decodeText(String text) {
        return text;
    }

    public static String mask(String text) {
        return text;
    }

    public static String process(String text) {
        return text;
    }
}
