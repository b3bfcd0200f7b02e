package com.brareren.hicarelibrary.utilities;

import android.util.Base64;

import com.brareren.hicarelibrary.common.Constants;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The codec of the check-in QR code a patient shows a visiting nurse. The QR text is Base64 of a
 * 16-byte IV followed by the AES/CBC/PKCS5Padding ciphertext of the UTF-8 text
 * "patientId-name-millis"; the AES key is the first 16 bytes of the SHA-256 of
 * Constants.SECURITY_KEY.
 */
public class AESUtils {
    private static final int IV_LENGTH = 16;

    private AESUtils() {
    }

    /** The plain text of a QR code; throws when the text is not such a code or not made with the key. */
    public static String decrypt(String encrypted) throws Exception {
        byte[] data = Base64.decode(encrypted.trim(), Base64.DEFAULT);
        if (data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("Not a check-in code");
        }
        byte[] keyHash = MessageDigest.getInstance("SHA-256").digest(Constants.SECURITY_KEY.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(keyHash, 16), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
        byte[] plain = cipher.doFinal(Arrays.copyOfRange(data, IV_LENGTH, data.length));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
