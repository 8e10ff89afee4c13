/*
 * Computes HMAC-SHA256 signatures keyed by a UTF-8 secret, either as lowercase hex through
 * toHexString or as raw bytes. Both public methods repeat the same steps: build the key,
 * initialise a new Mac, then sign the UTF-8 bytes of the base string. UTF-8 encoding failures are
 * logged, and the signing step then returns null.
 */
package com.cw.character.http.util;

import com.blankj.utilcode.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacHashUtil {
    private static final String HMAC_HASH_256 = "HmacSHA256";

    /**
     * Gives two lowercase hex digits per byte. Formatter treats a negative byte as unsigned, so -1
     * becomes "ff" and 10 becomes "0a", and a 32-byte MAC becomes 64 characters.
     */
    private static String toHexString(final byte[] bytes) {

        Formatter formatter = new Formatter();
        try {
            for (byte b : bytes) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Closing in finally releases the Formatter whether formatting succeeds or throws.
            formatter.close();
        }
    }

    /**
     * Returns the MAC as a hex string. The same inputs give the same 64-character result, so a
     * receiver holding the same secret can recompute it and compare.
     */
    public static String signature(String signatureBaseString,  String consumerSecret)
            throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = null;
        try {
            signingKey = new SecretKeySpec(consumerSecret.getBytes("UTF-8"), HMAC_HASH_256);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("signature_key", e);
        }
        // A new Mac per call keeps concurrent callers from sharing Mac state.
        Mac mac = Mac.getInstance(HMAC_HASH_256);
        mac.init(signingKey);
        try {
            return toHexString(mac.doFinal(signatureBaseString.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("signature_tohex", e);
            return null;
        }
    }

    /**
     * Same computation as signature, but returns the 32 raw MAC bytes for callers that encode them
     * some other way.
     */
    public static byte[] signatureReturnBytes(String signatureBaseString,  String consumerSecret)
            throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = null;
        try {
            signingKey = new SecretKeySpec(consumerSecret.getBytes("UTF-8"), HMAC_HASH_256);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("signatureReturnBytes_key", e);
        }
        Mac mac = Mac.getInstance(HMAC_HASH_256);
        mac.init(signingKey);
        try {
            return mac.doFinal(signatureBaseString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("signatureReturnBytes_mac", e);
            return null;
        }
    }
}
