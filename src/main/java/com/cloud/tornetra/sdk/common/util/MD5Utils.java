/*
 * Hashes a string by handing it to EncoderUtil.EncoderByAlgorithm with the algorithm name "MD5".
 */
package com.cloud.tornetra.sdk.common.util;

import com.transsion.core.utils.EncoderUtil;

public class MD5Utils {
    /**
     * Lower-case hex MD5 of the text, used as a file name.
     */
    public static String toMd5(String text) {
        return EncoderUtil.EncoderByAlgorithm(text, "MD5");
    }
}
