package com.transsion.http.util;

import com.transsion.core.utils.EncoderUtil;

/**
 * Stub: replacement of the transsion http library's MD5: lower-case hex.
 */
public class MD5 {
    public static String MD5Encode(String text) {
        return EncoderUtil.EncoderByAlgorithm(text, "MD5");
    }
}
