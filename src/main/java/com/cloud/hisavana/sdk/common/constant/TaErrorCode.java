/*
 * An immutable pair of error code and message. The constants cover a network failure and responses
 * that are empty or whose pmid or adt differs from the request; other codes, such as HTTP
 * statuses, are built on the spot.
 */
package com.cloud.hisavana.sdk.common.constant;

public class TaErrorCode {
    public static final TaErrorCode NETWORK_ERROR = new TaErrorCode(10000, "network error");
    public static final TaErrorCode RESPONSE_AD_IS_EMPTY = new TaErrorCode(10003, "response ad is empty");
    public static final TaErrorCode RESPONSE_PMID_DIFFERENT_ERROR = new TaErrorCode(10004, "response pmid is different from the request's");
    public static final TaErrorCode RESPONSE_ADT_DIFFERENT_ERROR = new TaErrorCode(10005, "response adt is different from the request's");

    private final int errorCode;
    private final String errorMessage;

    public TaErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Prints as TaErrorCode{code, message}, which is the form the response debug log shows.
        return "TaErrorCode{" + errorCode + ", " + errorMessage + "}";
    }
}
