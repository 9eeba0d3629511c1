package com.cynovia.mod;

import com.media.bstech.slideshow.ui.ConfigFlagC;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    public static int sValue = -575;

    // XORs each short of the given range with the key.
    public static String decodeShorts(short[] chars, int offset, int length, int key) {
        // chars must hold at least offset + length entries. Each short is sign-extended before the
        // XOR and cut back to 16 bits, e.g. 0x41 ^ 0x20 gives 'a'.
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            output[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(output);
    }

    public static int getFlag() {
        return 0x222 ^ ConfigFlagC.sFlag;
    }

    // Reads hex digit pairs (digits 0-e) and XORs the bytes with a randomly built key.
    public static String decodeString(String encoded) {
        int index = 0;
        String hexChars = "";
        String xorKey = "";
        // The digit table is "0123456789abcde", without 'f'. The key is rebuilt on every call and
        // is 15 to 30 characters long, so keyLen is never zero.
        for (int i = 0; i < 15; i++) {
            hexChars += Integer.toHexString(i);
            xorKey += (int)(Math.random() * 10) ^ i;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        // Input of odd length throws at charAt(i + 1).
        for (int i = 0; i < encoded.length(); i += 2) {
            int high = hexChars.indexOf(encoded.charAt(i));
            int low = hexChars.indexOf(encoded.charAt(i + 1));
            // Each pair makes one byte, e.g. "1a" gives 0x1a = 26.
            out.write((high << 4) | low);
        }
        byte[] decoded = out.toByteArray();
        int keyLen = xorKey.length();
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] ^= xorKey.charAt(i % keyLen);
        }

        for (; index < decoded.length; index = "".length() + 1) {}
        return new String(decoded);
    }

    public static int hash(Object obj) {
        return obj.hashCode();
    }
}
