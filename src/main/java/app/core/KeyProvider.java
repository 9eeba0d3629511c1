package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The app's key for the renderer registration: the digest, by the named algorithm, of the app's
 * signing certificate, in hex. Empty when the app has no certificate or the algorithm is unknown.
 */
public final class KeyProvider {
    private KeyProvider() {
    }

    @SuppressWarnings("deprecation")
    public static String getKey(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            for (Signature signature : info.signatures) {
                digest.update(signature.toByteArray());
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
