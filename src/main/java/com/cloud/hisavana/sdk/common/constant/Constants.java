/*
 * Holds shared codes and key names that the SDK reads elsewhere. These are integer codes for load
 * origin, ad type, media kind and image load mode, string codes for banner and interstitial
 * material styles, suffixes for interstitial tracking actions, setting and preference key names,
 * and server addresses with the ad data path. The nested interfaces only group related constants,
 * and their fields are implicitly public, static and final. A few top-level fields are static but
 * not final, so any code can reassign them at runtime and all later readers see the new value.
 */
package com.cloud.hisavana.sdk.common.constant;

/**
 * 常量池
 */
public class Constants {

    public interface LoadType {
        /**
         * 缓存
         */
        public static final int CACHE = 0;
        /**
         * 网络
         */
        public static final int NET = 1;
    }

    /**
     * Values are declared out of numeric order (NATIVE 1, BANNER 2, INTERSTITIAL 3, SPLASH_NATIVE
     * 4), so a new type needs a number not already in this set.
     */
    public interface AdType {

        /**
         * 原生广告
         */
        public static final int NATIVE = 1;

        /**
         * 开屏广告
         */
        public static final int SPLASH_NATIVE = 4;

        /**
         * 横幅广告
         */
        public static final int BANNER = 2;

        /**
         * 插屏广告
         */
        public static final int INTERSTITIAL = 3;
    }

    /**
     * adChoiceViewSize and AD_SOURCE are not final, so they can be changed at runtime, and every
     * reader then gets the new value.
     */
    public static int adChoiceViewSize = 9;
    public static String AD_SOURCE = "0";


    /**
     * 云控更新版本号
     */
    public static final String CLOUD_CONTROL_VERSION = "cloudControlVersion";

    public static final String PREF_NEW_CLOUD_CONTROL_VERSION = "new_config_ver";


    public static final long NO_CACHE_EXPIRA_TIME = 1;

    public static final String BANNER_MATERIAL_STYLE_B3201 = "B3201";
    public static final String BANNER_MATERIAL_STYLE_B20301 = "B20301";
    public static final String BANNER_MATERIAL_STYLE_B20302 = "B20302";
    public static final String BANNER_MATERIAL_STYLE_B20303 = "B20303";
    public static final String BANNER_MATERIAL_STYLE_B20304 = "B20304";

    /**
     * 素材返回 插屏 图片全屏 样式
     */
    public static final  String INTERSTITIAL_MATERIAL_STYLE_I1101 ="I1101";

    /**
     * 素材返回 插屏 图片居中带关闭 样式
     */
    public static final String INTERSTITIAL_MATERIAL_STYLE_I1102 ="I1102";

    /**
     * 素材返回 插屏 图片居中带title 和按钮 样式
     */
    public static final String INTERSTITIAL_MATERIAL_STYLE_I1103 ="I1103";

    public static final String INTERSTITIAL_MATERIAL_STYLE_I1106 ="I1106";

    public static final String INTERSTITIAL_MATERIAL_STYLE_I1107 ="I1107";

    /**
     * 素材返回 插屏 图片带倒计时 样式
     */
    public static final String INTERSTITIAL_MATERIAL_STYLE_FA14 ="FA14";

    /**
     * Each interstitial action suffix starts with an underscore and, like the two fields above, is
     * not final.
     */
    public static String ACTION_INTERSTITIAL_PREIMP = "_pre_imp";

    public static String ACTION_INTERSTITIAL_SHOW = "_show";

    public static String ACTION_INTERSTITIAL_CLICK = "_click";

    public static String ACTION_INTERSTITIAL_ADCHOICE_CLICK = "_adchoice_click";

    public static String ACTION_INTERSTITIAL_CLOSE = "_close";

    public static String ACTION_INTERSTITIAL_ERROR = "_error";

    public static final String JAVASCRIPT_INTERFACE = "VideoLoadInterface";

    public interface MIME {
        int IMG = 1;
        int GIF = 2;
        int VIDEO = 3;
    }

    public interface ImageLoadType {
        /**
         * 只下载 不解析
         */
        public static final int IMAGE_RAM_INCLUDED = 1;
        public static final int IMAGE_PARSE = 2;
        public static final int IMAGE_DISK_INCLUDED = 3;
    }

    /**
     * ALLOW_SKIP_OUT is a key name and ALLOW_SKIP_OUT_DEFAULT is its paired default of true;
     * SENSITIVE_KEYWORDS is another key name.
     */
    public interface Config {

        String ALLOW_SKIP_OUT = "isAllowSkipOut";

        boolean ALLOW_SKIP_OUT_DEFAULT = true;

        String SENSITIVE_KEYWORDS ="sensitive_keywords";
    }

    public interface ImageTag {

        public static final String DEFAULT_BG = "#000000";
        public static final String ADX_CHOICE = "adxAdChoice";
        public static final String IMAGE_WEBVIEW = "image_webview";

    }

    /**
     * API begins with a slash and none of the addresses ends with one, so an address plus API
     * joined by plain concatenation has exactly one slash between them.
     */
    public interface HOST {
        /**
         * 接口请求地址统一管理
         * 以下为Dispatch 服务
         */
        // 协议地址
        public static final String ADN_TEST_SERVER_ADDRESS = "http://api.test.adserver.example";
        public static final String ADN_FAT_SERVER_ADDRESS = "http://api.fat1.adserver.example";
        public static final String ADN_MOCK_SERVER_ADDRESS = "http://mock.adserver.example/mock/613030ce43705e112b38e3d9/example";
        public static final String ADN_DEV_SERVER_ADDRESS = "http://10.150.109.97:8081";
        public static final String ADN_RELEASE_SERVER_ADDRESS = "https://api.adserver.example";
        public static final String API = "/isavana/trafficdispatch/v1/consumer-not-login/addispatch/query/getAdData";

    }

    /**
     * Preference key under which ServicesTimeUtil stores local time minus server time, in
     * milliseconds.
     */
    public static final String SERVICES_TIME_DIFFERENCE_VALUE = "services_time_difference_value";

    public interface ResponseCode {
        /**
         * 业务请求成功
         */
        public static final int BUSINESS_SUCCESS_CODE = 0;
    }

}
