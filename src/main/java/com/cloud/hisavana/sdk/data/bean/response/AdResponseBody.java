/*
 * Holds the parsed answer as public fields with a few getters. code and codeSeatType are boxed, so
 * they can be null, and getCode and getCodeSeatType pass that on unchanged.
 */
package com.cloud.hisavana.sdk.data.bean.response;

import java.util.List;

/**
 * The ad server's answer: code 0 is success; data holds the ads and the fields copied onto each.
 */
public class AdResponseBody {
    public Integer code;
    public String message;
    public Data data;

    public Integer getCode() {
        return code;
    }

    public static class Data {
        public List<AdsDTO> ads;
        public String codeSeatId;
        public Integer codeSeatType;
        public String requestId;
        /**
         * Minutes an ad may be kept before it is shown.
         */
        public int cacheTime;
        public String abTest;
        public String extInfo;
        /**
         * Server time, "yyyy-MM-dd HH:mm:ss SSS Z".
         */
        public String time;

        public Integer getCodeSeatType() {
            return codeSeatType;
        }

        public int getCacheTime() {
            return cacheTime;
        }
    }

    @Override
    public String toString() {
        // Logs only the code, the message and the number of ads, which is 0 when data or its list
        // is missing.
        return "AdResponseBody{code=" + code + ", message='" + message + "', ads="
                + (data != null && data.ads != null ? data.ads.size() : 0) + "}";
    }
}
