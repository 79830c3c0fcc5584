package com.prirara.clean;

public final class R {
    private R() {}
    public static final class drawable {
        public static final int battery = 2131230848;
        public static final int boost = 2131230849;
        public static final int clean_bg = 2131230887;
        public static final int cooler = 2131230908;
        public static final int dark_tools_bg = 2131230910;
        public static final int ic_back = 2131230950;
        public static final int ic_battery = 2131230951;
        public static final int ic_boost = 2131230952;
        public static final int ic_clear_hint = 2131230956;
        public static final int ic_complate = 2131230960;
        public static final int ic_cpu = 2131230962;
        private drawable() {}
    }

    public static final class id {
        public static final int ad_frame = 2131361886;
        public static final int app = 2131361920;
        public static final int app_image = 2131361921;
        public static final int app_title = 2131361922;
        public static final int battery = 2131361935;
        public static final int battery_image = 2131361936;
        public static final int battery_info = 2131361937;
        public static final int battery_title = 2131361938;
        public static final int bg_image = 2131361942;
        public static final int boost = 2131361945;
        public static final int boost_image = 2131361946;
        public static final int boost_title = 2131361948;
        public static final int boost_tools_frame = 2131361949;
        public static final int clean_junk = 2131362001;
        public static final int cpu = 2131362032;
        public static final int cpu_image = 2131362033;
        public static final int cpu_title = 2131362034;
        public static final int image = 2131362142;
        public static final int info = 2131362151;
        public static final int junk_size = 2131362172;
        public static final int title = 2131362453;
        public static final int toolbar = 2131362459;
        private id() {}
    }

    public static final class layout {
        public static final int activity_battery = 2131558428;
        public static final int activity_boost = 2131558429;
        public static final int activity_boost_success = 2131558430;
        public static final int activity_cpu = 2131558431;
        public static final int activity_junk = 2131558436;
        public static final int view_tools = 2131558620;
        public static final int view_tools_dark = 2131558621;
        private layout() {}
    }
}
