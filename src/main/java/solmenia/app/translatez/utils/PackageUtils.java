/*
 * Identifies the signer of an installed package by hashing its first certificate through
 * PackageManager and MessageDigest.
 */
package solmenia.app.translatez.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class PackageUtils {
    /**
     * The SHA-1 of the package's first signing certificate as upper-case hex, or null when it
     * cannot be read.
     */
    public static String getCertificate(PackageManager packageManager, String packageName) {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two upper-case hex digits per byte, so the 20-byte digest gives 40 characters;
                // the byte 0x0A becomes "0A".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
