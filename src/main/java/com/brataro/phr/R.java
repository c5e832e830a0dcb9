package com.brataro.phr;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int cdv_background_color = 2131099692;
        public static int cdv_splashscreen_background = 2131099693;
        public static int hint_color = 2131099717;
        public static int success_color = 2131099753;
        public static int warning_color = 2131099765;
    }
    public static final class drawable {
        private drawable() {}

        public static int android_robot = 2131230799;
        public static int ic_action_next_item = 2131230835;
        public static int ic_action_previous_item = 2131230836;
        public static int ic_action_remove = 2131230837;
        public static int ic_cdv_splashscreen = 2131230844;
        public static int ic_fingerprint_error = 2131230845;
        public static int ic_fingerprint_success = 2131230846;
        public static int ic_fp_40px = 2131230847;
    }
    public static final class id {
        private id() {}

        public static int buttonPanel = 2131296358;
        public static int cancel_button = 2131296362;
        public static int fingerprint_auth_dialog_title = 2131296429;
        public static int fingerprint_container = 2131296430;
        public static int fingerprint_description = 2131296431;
        public static int fingerprint_icon = 2131296433;
        public static int fingerprint_status = 2131296434;
        public static int second_dialog_button = 2131296577;
        public static int spacer = 2131296594;
        public static int statusPanel = 2131296612;
    }
    public static final class layout {
        private layout() {}

        public static int biometric_activity = 2131492893;
        public static int fingerprint_dialog_container = 2131492900;
        public static int fingerprint_dialog_content = 2131492901;
    }
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
    }
    public static final class string {
        private string() {}

        public static int activity_name = 2131755035;
        public static int app_name = 2131755037;
        public static int cancel = 2131755070;
        public static int default_web_client_id = 2131755097;
        public static int fingerprint_auth_dialog_title = 2131755099;
        public static int fingerprint_description = 2131755100;
        public static int fingerprint_hint = 2131755107;
        public static int fingerprint_not_recognized = 2131755108;
        public static int fingerprint_success = 2131755109;
        public static int fingerprint_too_many_attempts = 2131755110;
        public static int firebase_database_url = 2131755111;
        public static int gcm_defaultSenderId = 2131755112;
        public static int google_api_key = 2131755116;
        public static int google_app_id = 2131755117;
        public static int google_crash_reporting_api_key = 2131755118;
        public static int google_storage_bucket = 2131755119;
        public static int launcher_name = 2131755127;
        public static int new_fingerprint_enrolled_description = 2131755160;
        public static int ok = 2131755161;
        public static int project_id = 2131755203;
        public static int secure_lock_screen_required = 2131755217;
        public static int use_backup = 2131755219;
    }
    public static final class style {
        private style() {}

        public static int Theme_App_SplashScreen = 2131820803;
        public static int Theme_Cordova_App_DayNight = 2131820826;
        public static int TransparentTheme = 2131820840;
    }
    public static final class xml {
        private xml() {}

        public static int camera_provider_paths = 2131951616;
        public static int cdv_core_file_provider_paths = 2131951617;
        public static int config = 2131951618;
        public static int opener_paths = 2131951619;
        public static int sharing_paths = 2131951621;
    }
}
