/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as Base64 text. Both public methods build a fresh Cipher through getCipher, then pick
 * an encoder by SDK level, because java.util.Base64 exists only from Android O (API 26).
 */
package com.cw.character.http.util;

import android.os.Build;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Key length decides the AES variant: 16, 24 or 32 bytes give AES-128, 192 or 256. Any other
     * length makes cipher.init throw, and the exception reaches the caller.
     */
    private static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * A new Cipher is made on each call, so concurrent callers never share cipher state.
     */
    private static Cipher getCipher(byte[] key, int cipherMode) throws Exception {
        SecretKeySpec secret = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
        cipher.init(cipherMode, secret);
        return cipher;
    }

    public static String encrypt(byte[] message, byte[] key) throws Exception {
        Cipher cipher = getCipher(key, Cipher.ENCRYPT_MODE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(message));
        } else {
            // android.util.Base64.DEFAULT breaks lines every 76 characters and ends with a
            // newline, so long ciphertexts can encode differently from the branch above.
            return android.util.Base64.encodeToString(cipher.doFinal(message), android.util.Base64.DEFAULT);
        }
    }

    public static byte[] decrypt(byte[] encryptedInput, byte[] key) throws Exception {
        Cipher cipher = getCipher(key, Cipher.DECRYPT_MODE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The input is Base64 text as bytes, and it is decoded before decryption. A wrong key
            // or damaged data makes doFinal throw instead of returning bytes.
            return cipher.doFinal(Base64.getDecoder().decode(encryptedInput));
        } else {
            return cipher.doFinal(android.util.Base64.decode(encryptedInput, android.util.Base64.DEFAULT));
        }
    }
}
