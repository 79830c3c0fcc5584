package com.transsion.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stub: replacement of the transsion core library's digests: lower-case hex, "" on failure.
 */
public class EncoderUtil {
    public static String EncoderByAlgorithm(String text, String algorithm) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
