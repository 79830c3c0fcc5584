/*
 * Encrypts text with AES under a fixed built-in key and returns it as single-line Base64, never
 * throwing.
 */
package com.cloud.tornetra.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final byte[] KEY = "tornetra-adx-sdk".getBytes(StandardCharsets.UTF_8);

    /**
     * AES of the text, Base64 without line breaks; "" for empty text or on failure.
     */
    public static String encrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            // PKCS5 padding fills to whole 16-byte blocks: 5 bytes of text give 16 bytes of
            // output, which become 24 Base64 characters.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher failure is swallowed and gives the same empty result as empty input.
            return "";
        }
    }
}
