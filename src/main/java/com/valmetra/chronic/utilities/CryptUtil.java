/*
 * Password-based AES encryption of a string and the matching decryption. encryptBytes derives a
 * 256-bit key with PBKDF2WithHmacSHA1 from a fresh random 256-byte salt and 1324 iterations,
 * encrypts in CBC mode under a random 16-byte IV, and returns salt, IV and ciphertext in one map.
 * decryptData reads those same three keys and repeats the same derivation to rebuild the key.
 */
package com.valmetra.chronic.utilities;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {

    /**
     * text is turned into bytes with the platform default charset. If anything fails, an empty map
     * comes back, since the three puts only run after doFinal succeeds.
     */
    public static HashMap<String, byte[]> encryptBytes(String text, String password) {
        byte[] plaintext = text.getBytes();
        HashMap<String, byte[]> encrypted_map = new HashMap<String, byte[]>();
        try {
            SecureRandom random = new SecureRandom();
            byte[] salt = new byte[256];
            random.nextBytes(salt);
            char[] passwordChars = password.toCharArray();
            PBEKeySpec pbKeySpec = new PBEKeySpec(passwordChars, salt, 1324, 256);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = secretKeyFactory.generateSecret(pbKeySpec)
                    .getEncoded();
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

            random = new SecureRandom();
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            byte[] encrypted_bytes = cipher.doFinal(plaintext);
            encrypted_map.put("salt", salt);
            encrypted_map.put("iv", iv);
            encrypted_map.put("encrypted", encrypted_bytes);
        } catch (Exception e) {
            Log.e("MYAPP", "encryption exception", e);
        }

        return encrypted_map;
    }

    /**
     * A wrong password or altered data usually surfaces as a padding failure from doFinal; a map
     * missing an entry or a null password also ends in the catch.
     */
    public static String decryptData(HashMap<String, byte[]> encrypted_map, String password) {
        byte[] decryptedBytes = null;
        try {
            byte[] salt = encrypted_map.get("salt");
            byte[] iv = encrypted_map.get("iv");
            byte[] encrypted_bytes = encrypted_map.get("encrypted");
            char[] passwordChars = password.toCharArray();
            // Iteration count and key length must equal those in encryptBytes, or a different key
            // is derived.
            PBEKeySpec pbKeySpec = new PBEKeySpec(passwordChars, salt, 1324, 256);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = secretKeyFactory.generateSecret(pbKeySpec)
                    .getEncoded();
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            decryptedBytes = cipher.doFinal(encrypted_bytes);
        } catch (Exception e) {
            Log.e("MYAPP", "decryption exception", e);
        }
        // A failed decryption yields null
        return decryptedBytes == null ? null : new String(decryptedBytes, StandardCharsets.UTF_8);
    }
}
