/*
 * Hashes a string's bytes with MD5 and returns the digest as lowercase hex, or an empty string
 * when the algorithm is unavailable.
 */
package com.calteno.app.utils.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SimpleCrypto {

    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("md5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 0xFF maps the signed byte to 0–255; a byte 0x0A gives "a", padded
                // below to "0a", so the 16-byte digest yields 32 characters.
                String s = Integer.toHexString(aByte & 0xFF);
                while (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        }
        return "";
    }
}
