/*
 * Defines numeric ad error codes and an immutable value that pairs a code with a message. The
 * ready-made static instances join those codes, public or private, to fixed messages, while
 * callers can build others through the public constructor. The constructor swaps a null or empty
 * message for a placeholder, so every instance reports a non-empty message. Because equals is not
 * overridden, two instances with the same code are still different objects, so callers should
 * compare them through getErrorCode rather than by reference.
 */
package com.tornetra.common.bean;

import android.text.TextUtils;

public class TAdErrorCode {
    /**
     * The request for the advertisement time-out
     */
    public static final int TIMEOUT_ERROR_CODE = 4001;
    /**
     * The advertisement does not exist
     */
    public static final int AD_IS_EMPTY_CODE = 9003;
    /**
     * Code run Error
     */
    public static final int CODE_RUN_ERROR_CODE = 9011;
    /**
     * Invalid URL
     */
    public static final int INVALID_URL_CODE = 9010;
    /**
     * Invalid Ad Request
     */
    public static final int INVALID_AD_REQUEST_CODE = 9041;
    /**
     * Ad Unit Config Empty
     */
    public static final int AD_UNIT_CONFIG_EMPTY_CODE = 9042;
    /**
     * Ad Fill Failed
     */
    public static final int AD_FILL_FAILED_CODE = 9035;
    /**
     * criteo Ad Request Fail
     */
    public static final int CRITEO_AD_REQUEST_FAILED_CODE = 9012;
    /**
     * No Facebook Application
     */
    public static final int NO_FB_APPLICATION = 9013;
    /**
     * Admob build init
     */
    public static final int ADMOB_BUILD_INIT_FAIL_CODE = 12001;
    /**
     * Ad filtered as sensitive or invalid
     */
    public static final int AD_FILTER_ERROR_CODE = 9021;

    /**
     * Sensitive AD
     */
    public static final int SENSITIVE_ERROR_CODE = 9001;
    /**
     * NO AD OR AD EXPIRED
     */
    public static final int NO_AD_OR_AD_IS_EXPIRED_CODE = 1025;
    /**
     * Activity Context error
     */
    public static final int ACTIVITY_CONTEXT_ERROR_CODE = 9034;
    /**
     * Materiel error
     */
    public static final int MATERIEL_ERROR_CODE = 9032;
    /**
     * The mediation service request is not processed within the specified time frame.
     */
    public static final int MEDIATION_TIME_OUT_CODE = 9031;
    /**
     * invalid
     */
    public static final int INVALID_ERROR_CODE = 9033;
    /**
     * AdMob sdk native build adapter init error
     */
    public static final int ADMOB_BUILD_NULL_CODE = 1204;
    /**
     * No ready-made instance below uses this code, so reporting it means calling the public
     * constructor with a message.
     */
    public static final int BIDDING_REQUEST_FAIL_CODE = 1203;
    /**
     * the ad slot is not exist
     */
    public static final int SLOT_NOT_EXIST_CODE = 1200;
    /**
     * the ad slot is un active
     */
    public static final int SLOT_UN_ACTIVE_CODE = 1201;

    /**
     * 9009
     */
    private static final int MEDIATION_CLOSE_ERROR_CODE = 9009;
    /**
     * 9007
     */
    private static final int NETWORK_TIMEOUT_ERROR_CODE = 9007;
    /**
     * 9006
     */
    private static final int RESPONSE_ERROR_CODE = 9006;
    /**
     * 9005
     */
    private static final int HTTP_FRAME_ERROR_CODE = 9005;
    /**
     * 9004
     */
    private static final int AD_MODEL_ERROR_CODE = 9004;
    /**
     * 9002
     */
    private static final int AD_TYPE_ERROR_CODE = 9002;
    /**
     * 9000
     */
    private static final int NETWORK_ERROR_CODE = 9000;
    /**
     * Set once in the constructor and never null or empty afterwards, because of the placeholder
     * swap.
     */
    private final String errorMessage;
    /**
     * Any int is accepted, with no range or uniqueness check against the constants above.
     */
    private final int errorCode;
    /**
     * Both fields are final and nothing changes them, so these shared instances can be handed to
     * any number of requests or threads.
     */
    public static final TAdErrorCode NETWORK_ERROR = new TAdErrorCode(NETWORK_ERROR_CODE, "Network Error");
    public static final TAdErrorCode SENSITIVE_ERROR = new TAdErrorCode(SENSITIVE_ERROR_CODE, "Sensitive AD");
    public static final TAdErrorCode AD_TYPE_ERROR = new TAdErrorCode(AD_TYPE_ERROR_CODE, "Ad type is wrong");
    public static final TAdErrorCode AD_IS_EMPTY = new TAdErrorCode(AD_IS_EMPTY_CODE, "no ad source");
    public static final TAdErrorCode AD_MODEL_ERROR = new TAdErrorCode(AD_MODEL_ERROR_CODE, "Ad model is error");
    public static final TAdErrorCode HTTP_FRAME_ERROR = new TAdErrorCode(HTTP_FRAME_ERROR_CODE, "http frame error");
    public static final TAdErrorCode RESPONSE_ERROR = new TAdErrorCode(RESPONSE_ERROR_CODE, "http response is empty");
    /**
     * Uses 9007, which is separate from MEDIATION_TIME_OUT_ERROR (9031) below, so a listener can
     * tell the two timeouts apart by code.
     */
    public static final TAdErrorCode NETWORK_TIMEOUT_ERROR = new TAdErrorCode(NETWORK_TIMEOUT_ERROR_CODE, "tan time out");

    /**
     * Several codes, this one included, are private, so this instance is the only way outside code
     * can get them.
     */
    public static final TAdErrorCode MEDIATION_CLOSE_ERROR = new TAdErrorCode(MEDIATION_CLOSE_ERROR_CODE, "ad unit is closed by operational staff");

    public static final TAdErrorCode CODE_RUN_ERROR = new TAdErrorCode(CODE_RUN_ERROR_CODE, "Code run error");
    public static final TAdErrorCode INVALID_URL = new TAdErrorCode(INVALID_URL_CODE, "Invalid url.");
    public static final TAdErrorCode CRITEO_AD_REQUEST_FAILED = new TAdErrorCode(CRITEO_AD_REQUEST_FAILED_CODE, "Criteo Ad request failed");
    public static final TAdErrorCode NO_FB = new TAdErrorCode(NO_FB_APPLICATION, "not exist facebook application , please install ");
    public static final TAdErrorCode AD_FILTERED_ERROR = new TAdErrorCode(AD_FILTER_ERROR_CODE, "sensitive ad or invalid ");

    /**
     * Uses the public MEDIATION_TIME_OUT_CODE, so callers may also match its raw value 9031
     * directly.
     */
    public static final TAdErrorCode MEDIATION_TIME_OUT_ERROR = new TAdErrorCode(MEDIATION_TIME_OUT_CODE, "mediation time out");
    public static final TAdErrorCode SLOT_UN_ACTIVE = new TAdErrorCode(SLOT_UN_ACTIVE_CODE, "the slot is un active");
    public static final TAdErrorCode SLOT_NOT_EXIST = new TAdErrorCode(SLOT_NOT_EXIST_CODE, "the slot is not exist");

    public static final TAdErrorCode ACTIVITY_CONTEXT_ERROR = new TAdErrorCode(ACTIVITY_CONTEXT_ERROR_CODE, "An activity context is required to show Unity Ads");

    public static final TAdErrorCode INVALID_AD_REQUEST = new TAdErrorCode(INVALID_AD_REQUEST_CODE, "Invalid appId or appToken.");
    public static final TAdErrorCode AD_UNIT_CONFIG_EMPTY = new TAdErrorCode(AD_UNIT_CONFIG_EMPTY_CODE, "ad unit config is empty");
    public static final TAdErrorCode AD_FILL_FAILED = new TAdErrorCode(AD_FILL_FAILED_CODE, "no ad fill");
    /**
     * Its code of 1025 lies outside the 9000 range that most instances here use, so callers cannot
     * rely on a numeric band to group these errors.
     */
    public static final TAdErrorCode NO_AD_OR_AD_IS_EXPIRED = new TAdErrorCode(NO_AD_OR_AD_IS_EXPIRED_CODE, "no ad or ad is expired");

    /**
     * Builds an instance from any code and message, for example a caller-supplied code with a
     * message taken from a failed response.
     */
    public TAdErrorCode(int errorCode, String errorMessage) {
        String msg = errorMessage;
        // TextUtils.isEmpty is true for null and for a zero-length string, so both become "empty
        // msg"; a message of a single space is kept unchanged.
        if (TextUtils.isEmpty(errorMessage)) {
            msg = "empty msg";
        }
        this.errorCode = errorCode;
        this.errorMessage = msg;
    }

    /**
     * Returns the stored code unchanged, which is the value to compare on when matching errors.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the stored message, either the given non-empty text or "empty msg".
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // For NETWORK_ERROR this yields TAdErrorCode{errorCode=9000, errorMessage='Network
        // Error'}.
        return "TAdErrorCode{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
