package com.fennonia.candy;

public final class R {
    private R() {}
    public static final class color {
        public static final int black = 2131099700;
        public static final int ic_launcher_background = 2131099800;
        public static final int purple_200 = 2131100319;
        public static final int purple_500 = 2131100320;
        public static final int purple_700 = 2131100321;
        public static final int teal_200 = 2131100335;
        public static final int teal_700 = 2131100336;
        public static final int white = 2131100344;
        private color() {}
    }

    public static final class drawable {
        public static final int boost_icon = 2131230850;
        public static final int connect_loading = 2131230907;
        public static final int cy_330_50 = 2131230909;
        public static final int home_bg = 2131230928;
        public static final int home_bottom_bg = 2131230929;
        public static final int home_connect_bg = 2131230930;
        public static final int home_notices_bg = 2131230931;
        public static final int home_success_bg = 2131230932;
        public static final int home_time_bg = 2131230933;
        public static final int home_time_button_bg = 2131230934;
        public static final int ic_boost_connect = 2131230953;
        public static final int ic_candy = 2131230954;
        public static final int ic_clear = 2131230955;
        public static final int ic_close_dialog = 2131230958;
        public static final int ic_connect_success = 2131230961;
        public static final int ic_download = 2131230965;
        public static final int ic_faq = 2131230966;
        public static final int ic_notify_connect = 2131230991;
        public static final int ic_resource_switch = 2131230995;
        public static final int ic_select = 2131230996;
        public static final int ic_settings = 2131231004;
        public static final int ic_settings_like = 2131231005;
        public static final int ic_settings_settings = 2131231007;
        public static final int ic_settings_suggestion = 2131231008;
        public static final int ic_settings_user = 2131231009;
        public static final int ic_slow = 2131231010;
        public static final int ic_stop = 2131231013;
        public static final int ic_time = 2131231014;
        public static final int ic_upload = 2131231015;
        public static final int ic_wifi = 2131231016;
        public static final int loading = 2131231019;
        public static final int loading_bg = 2131231020;
        public static final int loading_big = 2131231021;
        public static final int mj_map_america = 2131231040;
        public static final int mj_map_france = 2131231041;
        public static final int mj_map_germany = 2131231042;
        public static final int mj_map_india = 2131231043;
        public static final int mj_map_random = 2131231044;
        public static final int mj_map_singapore = 2131231045;
        public static final int notify_button_bg = 2131231068;
        public static final int proxy_btn_bg = 2131231071;
        public static final int shape_back = 2131231085;
        public static final int shape_round_bg = 2131231086;
        public static final int shape_round_stroke = 2131231087;
        public static final int shape_round_stroke_red = 2131231088;
        public static final int shape_round_white_bg = 2131231089;
        public static final int splash = 2131231092;
        public static final int switch_region_bg = 2131231097;
        public static final int switch_region_bg_select = 2131231098;
        private drawable() {}
    }

    public static final class id {
        public static final int ad_choices = 2131361884;
        public static final int ad_frame = 2131361886;
        public static final int back = 2131361930;
        public static final int banner_adview = 2131361931;
        public static final int boost_success = 2131361947;
        public static final int clear_junk = 2131362002;
        public static final int close = 2131362007;
        public static final int connect_group = 2131362015;
        public static final int connect_loading = 2131362016;
        public static final int connect_loading_dot = 2131362017;
        public static final int connect_success = 2131362018;
        public static final int connect_text = 2131362019;
        public static final int connect_vpn = 2131362020;
        public static final int content = 2131362023;
        public static final int cy_tg = 2131362040;
        public static final int faq_back = 2131362089;
        public static final int faq_num = 2131362090;
        public static final int faq_title = 2131362091;
        public static final int feedback_back = 2131362092;
        public static final int feedback_details = 2131362093;
        public static final int feedback_email = 2131362094;
        public static final int feedback_submit = 2131362095;
        public static final int feedback_title = 2131362096;
        public static final int home_connection_boost = 2131362128;
        public static final int home_connection_close = 2131362129;
        public static final int home_connection_no = 2131362130;
        public static final int home_notices_btn = 2131362131;
        public static final int icon_img = 2131362137;
        public static final int line = 2131362179;
        public static final int load_group = 2131362189;
        public static final int loading = 2131362194;
        public static final int loading_progress = 2131362195;
        public static final int media_view = 2131362216;
        public static final int name_tv = 2131362257;
        public static final int ope_fill_icon = 2131362272;
        public static final int ope_fill_introduction = 2131362273;
        public static final int ope_fill_title = 2131362274;
        public static final int progressbar = 2131362308;
        public static final int proxy_settings_back = 2131362309;
        public static final int proxy_settings_first_count = 2131362310;
        public static final int proxy_settings_logo = 2131362311;
        public static final int proxy_settings_name = 2131362312;
        public static final int proxy_settings_proxy = 2131362313;
        public static final int proxy_settings_second_count = 2131362314;
        public static final int proxy_settings_un_proxy = 2131362315;
        public static final int proxy_title = 2131362316;
        public static final int recycler_view = 2131362321;
        public static final int residue_time_text = 2131362322;
        public static final int rx_info = 2131362330;
        public static final int select_icon = 2131362355;
        public static final int server_icon = 2131362358;
        public static final int server_name = 2131362359;
        public static final int settings_back = 2131362361;
        public static final int settings_like = 2131362362;
        public static final int settings_proxy = 2131362363;
        public static final int settings_suggestion = 2131362364;
        public static final int settings_user = 2131362365;
        public static final int slow_icon = 2131362377;
        public static final int slow_text = 2131362378;
        public static final int stop_group = 2131362408;
        public static final int success_icon = 2131362413;
        public static final int time_icon = 2131362452;
        public static final int title_group = 2131362455;
        public static final int tools_group = 2131362460;
        public static final int tx_info = 2131362478;
        public static final int un_proxy_count = 2131362487;
        public static final int un_proxy_title = 2131362488;
        private id() {}
    }

    public static final class layout {
        public static final int activity_faq = 2131558432;
        public static final int activity_feedback = 2131558433;
        public static final int activity_home = 2131558435;
        public static final int activity_main = 2131558437;
        public static final int activity_proxy_settings = 2131558438;
        public static final int activity_settings = 2131558439;
        public static final int activity_splash = 2131558441;
        public static final int activity_switch_region = 2131558442;
        public static final int dialog_connect_success = 2131558481;
        public static final int dialog_connection = 2131558482;
        public static final int dialog_loading = 2131558484;
        public static final int dialog_notices = 2131558485;
        public static final int item_faq_layout = 2131558501;
        public static final int item_proxy_settings_layout = 2131558503;
        public static final int item_switch_region = 2131558504;
        public static final int native_ad_layout = 2131558564;
        public static final int notify_connect = 2131558578;
        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689474;
        public static final int ic_launcher_foreground = 2131689475;
        public static final int ic_launcher_round = 2131689476;
        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131886135;
        public static final int com_crashlytics_android_build_id = 2131886157;
        public static final int default_web_client_id = 2131886187;
        public static final int gcm_defaultSenderId = 2131886212;
        public static final int google_api_key = 2131886213;
        public static final int google_app_id = 2131886214;
        public static final int google_crash_reporting_api_key = 2131886215;
        public static final int google_storage_bucket = 2131886216;
        public static final int project_id = 2131886347;
        private string() {}
    }

    public static final class style {
        public static final int Splash = 2131952013;
        public static final int Theme_AppCompat_Translucent = 2131952149;
        public static final int Theme_Candy = 2131952150;
        public static final int Theme_Shadowsocks = 2131952231;
        public static final int Theme_Shadowsocks_ActionBar = 2131952232;
        public static final int Theme_Shadowsocks_Immersive = 2131952233;
        public static final int Theme_Shadowsocks_Translucent = 2131952235;
        private style() {}
    }
}
