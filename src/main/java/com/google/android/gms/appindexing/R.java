package com.google.android.gms.appindexing;

public final class R {

    public static final class attr {
        public static final int buttonSize = 2130968650;
        public static final int circleCrop = 2130968658;
        public static final int colorScheme = 2130968676;
        public static final int imageAspectRatio = 2130968749;
        public static final int imageAspectRatioAdjust = 2130968750;
        public static final int scopeUris = 2130968902;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131099699;
        public static final int common_google_signin_btn_text_dark = 2131099700;
        public static final int common_google_signin_btn_text_dark_default = 2131099701;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099702;
        public static final int common_google_signin_btn_text_dark_focused = 2131099703;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099704;
        public static final int common_google_signin_btn_text_light = 2131099705;
        public static final int common_google_signin_btn_text_light_default = 2131099706;
        public static final int common_google_signin_btn_text_light_disabled = 2131099707;
        public static final int common_google_signin_btn_text_light_focused = 2131099708;
        public static final int common_google_signin_btn_text_light_pressed = 2131099709;
        public static final int common_plus_signin_btn_text_dark = 2131099719;
        public static final int common_plus_signin_btn_text_dark_default = 2131099720;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099721;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099722;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099723;
        public static final int common_plus_signin_btn_text_light = 2131099724;
        public static final int common_plus_signin_btn_text_light_default = 2131099725;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099726;
        public static final int common_plus_signin_btn_text_light_focused = 2131099727;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099728;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230809;
        public static final int common_google_signin_btn_icon_dark = 2131230810;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131230811;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230812;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230813;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131230814;
        public static final int common_google_signin_btn_icon_light = 2131230815;
        public static final int common_google_signin_btn_icon_light_disabled = 2131230816;
        public static final int common_google_signin_btn_icon_light_focused = 2131230817;
        public static final int common_google_signin_btn_icon_light_normal = 2131230818;
        public static final int common_google_signin_btn_icon_light_pressed = 2131230819;
        public static final int common_google_signin_btn_text_dark = 2131230820;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230821;
        public static final int common_google_signin_btn_text_dark_focused = 2131230822;
        public static final int common_google_signin_btn_text_dark_normal = 2131230823;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230824;
        public static final int common_google_signin_btn_text_light = 2131230825;
        public static final int common_google_signin_btn_text_light_disabled = 2131230826;
        public static final int common_google_signin_btn_text_light_focused = 2131230827;
        public static final int common_google_signin_btn_text_light_normal = 2131230828;
        public static final int common_google_signin_btn_text_light_pressed = 2131230829;
        public static final int common_ic_googleplayservices = 2131230830;
        public static final int common_plus_signin_btn_icon_dark = 2131230836;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131230837;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131230838;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131230839;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131230840;
        public static final int common_plus_signin_btn_icon_light = 2131230841;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131230842;
        public static final int common_plus_signin_btn_icon_light_focused = 2131230843;
        public static final int common_plus_signin_btn_icon_light_normal = 2131230844;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131230845;
        public static final int common_plus_signin_btn_text_dark = 2131230846;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131230847;
        public static final int common_plus_signin_btn_text_dark_focused = 2131230848;
        public static final int common_plus_signin_btn_text_dark_normal = 2131230849;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131230850;
        public static final int common_plus_signin_btn_text_light = 2131230851;
        public static final int common_plus_signin_btn_text_light_disabled = 2131230852;
        public static final int common_plus_signin_btn_text_light_focused = 2131230853;
        public static final int common_plus_signin_btn_text_light_normal = 2131230854;
        public static final int common_plus_signin_btn_text_light_pressed = 2131230855;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131296317;
        public static final int adjust_width = 2131296318;
        public static final int auto = 2131296324;
        public static final int dark = 2131296366;
        public static final int icon_only = 2131296413;
        public static final int light = 2131296459;
        public static final int none = 2131296488;
        public static final int normal = 2131296489;
        public static final int standard = 2131296610;
        public static final int wide = 2131296699;
        public static final int wrap_content = 2131296702;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361798;

        private integer() {
        }
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131755038;
        public static final int auth_google_play_services_client_google_display_name = 2131755039;
        public static final int common_google_play_services_api_unavailable_text = 2131755090;
        public static final int common_google_play_services_enable_button = 2131755091;
        public static final int common_google_play_services_enable_text = 2131755092;
        public static final int common_google_play_services_enable_title = 2131755093;
        public static final int common_google_play_services_install_button = 2131755094;
        public static final int common_google_play_services_install_text_phone = 2131755095;
        public static final int common_google_play_services_install_text_tablet = 2131755096;
        public static final int common_google_play_services_install_title = 2131755097;
        public static final int common_google_play_services_invalid_account_text = 2131755098;
        public static final int common_google_play_services_invalid_account_title = 2131755099;
        public static final int common_google_play_services_network_error_text = 2131755100;
        public static final int common_google_play_services_network_error_title = 2131755101;
        public static final int common_google_play_services_notification_ticker = 2131755102;
        public static final int common_google_play_services_restricted_profile_text = 2131755103;
        public static final int common_google_play_services_restricted_profile_title = 2131755104;
        public static final int common_google_play_services_sign_in_failed_text = 2131755105;
        public static final int common_google_play_services_sign_in_failed_title = 2131755106;
        public static final int common_google_play_services_unknown_issue = 2131755107;
        public static final int common_google_play_services_unsupported_text = 2131755108;
        public static final int common_google_play_services_unsupported_title = 2131755109;
        public static final int common_google_play_services_update_button = 2131755110;
        public static final int common_google_play_services_update_text = 2131755111;
        public static final int common_google_play_services_update_title = 2131755112;
        public static final int common_google_play_services_updating_text = 2131755113;
        public static final int common_google_play_services_updating_title = 2131755114;
        public static final int common_google_play_services_wear_update_text = 2131755115;
        public static final int common_open_on_phone = 2131755123;
        public static final int common_signin_button_text = 2131755124;
        public static final int common_signin_button_text_long = 2131755125;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{2130968658, 2130968749, 2130968750};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = new int[]{2130968650, 2130968676, 2130968902};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }

    private R() {
    }
}
