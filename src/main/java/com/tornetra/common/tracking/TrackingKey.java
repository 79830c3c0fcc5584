/*
 * String keys for tracking event fields, grouped into click and show fields, cloud request fields
 * prefixed cld, ad request and fill fields, and inquiry timing fields, plus integer codes for the
 * source a filled ad came from. The strings are the literal field names used in event data, so
 * changing a value changes the reported key, while renaming a constant only affects Java callers.
 */
package com.tornetra.common.tracking;

public class TrackingKey {

    public static final String CLICK_TS = "click_ts";
    public static final String CLICK_X = "click_x";
    public static final String CLICK_Y = "click_y";
    public static final String CLICK_TIME = "click_time";
    public static final String SHOW_TS = "show_ts";
    public static final String SHOW_TIME = "show_time";
    public static final String SHOW_STATUS = "show_status";
    public static final String IS_EXPIRED = "is_expired";

    /**
     * The cld_ keys form their own group, separate from the unprefixed request keys below that
     * have similar names such as request_ts and code_seat_id.
     */
    public static final String CLD_REQUEST_ID = "cld_request_id";
    public static final String CLD_REQUEST_TS = "cld_request_ts";
    public static final String CLD_APP_ID = "cld_app_id";
    public static final String CLD_CONFIGURE_ID = "cld_configure_id";
    public static final String CLD_RETURN_TS = "cld_return_ts";
    /**
     * The value keeps a capital I, unlike the all-lowercase pattern of the other keys, so it must
     * be matched exactly.
     */
    public static final String CLD_RETURN_TIME_INTERVAL = "cld_return_time_Interval";
    public static final String CLD_CODE_SEAT_ID = "cld_code_seat_id";

    public static final String REQUEST_TS = "request_ts";
    public static final String RETURN_TS = "return_ts";
    public static final String REQUEST_TIME = "request_time";
    public static final String RETURN_TIME = "return_time";
    public static final String CODE_SEAT_ID = "code_seat_id";
    public static final String AD_COUNT = "ad_count";
    public static final String TRIGGER_TYPE = "trigger_type";
    public static final String TRIGGER_TS = "trigger_ts";
    public static final String TRIGGER_ID = "trigger_id";
    public static final String PLATFORM = "platform";
    public static final String REQUEST_TYPE = "request_type";
    public static final String REQUEST_ID = "request_id";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String DESCRIPTION = "description";
    public static final String DATA = "data";
    public static final String NATIVE_INFO_LIST = "native_info_list";
    public static final String SLOT_WIDTH = "slot_width";
    public static final String SLOT_HEIGHT = "slot_height";
    public static final String AD_TITLE = "ad_title";
    public static final String AD_TYPE = "ad_type";
    public static final String AD_URL = "ad_url";
    public static final String PRIORITY = "priority";
    public static final String IMAGE_URL = "image_url";
    public static final String ICON_URL = "icon_url";
    public static final String APP_ID = "app_id";
    public static final String FILLING_SOURCE = "filling_source";
    public static final String BIDDING_PRICE = "bidding_price";
    public static final String FILLING_TS = "filling_ts";
    public static final String IS_PRE_TRIGGER = "is_pre_trigger";
    public static final String ENDCARD_URL = "endcard_url";
    public static final String ERROR_TYPE = "error_type";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String IS_TIMEOUT = "is_timeout";
    public static final String IS_PRELOAD = "is_preload";
    public static final String IS_RETREATAD = "is_retreatad";
    public static final String IS_DEFAULT_AD = "is_default_ad";
    public static final String PACKAGE_NAME = "package_name";
    public static final String APP_NAME = "app_name";
    public static final String FAIL_REASON = "fail_reason";
    public static final String DOWNLOAD_URL = "download_url";
    /**
     * The constant name and its value differ: the key actually written is installed_facebook.
     */
    public static final String INSTALL_FACEBOOK = "installed_facebook";

    /**
     * Inquiry timing keys, a further request-like group with its own request and return
     * timestamps.
     */
    public static final String INQUIRY_REQUEST_TS = "inquiry_request_ts";
    public static final String INQUIRY_RETURN_TS = "inquiry_return_ts";
    public static final String INQUIRY_RETURN_TIME = "inquiry_return_time";

    /**
     * Integer codes rather than string keys; the three values must stay distinct to tell the fill
     * sources apart.
     */
    public interface FillSource {
        /**
         * 竞价广告
         */
        int TIME_BIDDING_AD = 1;
        /**
         * 缓存广告
         */
        int CACHE_AD = 2;

        /**
         * Default ad source code; IS_DEFAULT_AD above is a separate string key, not this value.
         */
        int DEFAULT_AD = 3;
    }
}
