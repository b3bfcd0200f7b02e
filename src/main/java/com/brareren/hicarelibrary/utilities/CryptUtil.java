/*
 * Password-based string encryption: encryptBytes derives a 256-bit AES key from the password and a
 * fresh random salt with PBKDF2, then encrypts in CBC mode under a random IV. It returns the salt,
 * IV and ciphertext in a map under "salt", "iv" and "encrypted". decryptData reads those keys,
 * derives the key again with the same parameters and returns the UTF-8 text. The map is the only
 * link between the calls, so key names, iteration count and key length must match in both.
 */
package com.brareren.hicarelibrary.utilities;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {
    public static HashMap<String, byte[]> encryptBytes(String message, String password) {
        // This runs outside the try, so a null message throws to the caller; the bytes use the
        // default charset, which on Android is UTF-8 and matches decryptData's decoding.
        byte[] messageBytes = message.getBytes();

        HashMap<String, byte[]> hashMap= new HashMap<String, byte[]>();
        try {

            SecureRandom random = new SecureRandom();
            // A new salt on each call makes the same message and password give different output
            // each time, so the salt must travel with the ciphertext.
            byte salt[] = new byte[256];
            random.nextBytes(salt);

            //obtain the keycombination
            final KeySpec keyspec = new PBEKeySpec(
                    password.toCharArray(),
                    salt,
                    1324, //iteration count -> higher is better but more slower
                    256); //key length in bits
            final SecretKeyFactory factory = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");

            Key key = new SecretKeySpec(factory.generateSecret(keyspec).getEncoded(), "AES");

            //Make use of the IV for the initialisation vector of the CBC-mode.

            random = new SecureRandom();
            // 16 bytes matches the AES block size that CBC mode needs for its IV.
            byte iv[] = new byte[16]; //generate random 16 byte IV AES is always 16bytes
            random.nextBytes(iv);
            IvParameterSpec initVector = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, initVector);

            byte[] encrypted = cipher.doFinal(messageBytes);

            // The map is filled only after doFinal succeeds, so on any failure the caller gets an
            // empty map rather than partial data.
            hashMap.put("salt", salt);
            hashMap.put("iv", iv);
            hashMap.put("encrypted", encrypted);
        } catch (final Exception exception) {
            Log.e("MYAPP","encryption exception", exception);
        }

        return hashMap;
    }

    public static String decryptData(HashMap<String, byte[]> encryptedMap,String password){

        String strOutput=null;
        try
        {
            // A missing entry leaves null here, which makes a later step throw; that exception is
            // caught below and null is returned.
            byte[] salt = encryptedMap.get("salt");
            byte[] iv = encryptedMap.get("iv");
            byte[] encrypted = encryptedMap.get("encrypted");


            // This must match the encrypting side: same password, same salt, 1324 iterations and
            // 256 bits, or a different key is derived.
            final KeySpec keyspec = new PBEKeySpec(
                    password.toCharArray(),
                    salt,
                    1324,
                    256); //key length in bits

            final SecretKeyFactory factory = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");

            Key key = new SecretKeySpec(factory.generateSecret(keyspec).getEncoded(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

            // A wrong password or altered data usually fails the padding check in doFinal, which
            // is caught and leaves strOutput null.
            strOutput=new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);

        }catch (Exception e){
            Log.e("MYAPP","decryption exception", e);
        }

        return strOutput;
    }
}
