package com.garrora.track;

public final class R {
    private R() {
    }

    public static final class layout {
        /**
         * 对应 sensors_analytics_debug_mode_dialog_content 布局
         */
        public static final int sensors_analytics_debug_mode_dialog_content = 2131493017;
        public static final int sensors_analytics_dialog_loading = 2131493018;
        public static final int sensors_analytics_verification_code = 2131493019;

        private layout() {
        }
    }

    public static final class id {
        public static final int sensors_analytics_debug_mode_cancel = 2131296700;
        public static final int sensors_analytics_debug_mode_message = 2131296701;
        public static final int sensors_analytics_debug_mode_only = 2131296702;
        public static final int sensors_analytics_debug_mode_title = 2131296703;
        public static final int sensors_analytics_debug_mode_track = 2131296704;
        public static final int sensors_analytics_loading = 2131296705;

        public static final int sensors_analytics_pairing_code = 2131296706;

        public static final int sensors_analytics_rotate_layout = 2131296707;
        public static final int sensors_analytics_tag_view_activity = 2131296708;
        public static final int sensors_analytics_tag_view_fragment_name = 2131296709;
        public static final int sensors_analytics_tag_view_fragment_name2 = 2131296710;
        public static final int sensors_analytics_tag_view_id = 2131296711;
        public static final int sensors_analytics_tag_view_ignored = 2131296712;
        public static final int sensors_analytics_tag_view_keyboard = 2131296713;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131296714;
        public static final int sensors_analytics_tag_view_properties = 2131296715;
        public static final int sensors_analytics_tag_view_rn_key = 2131296716;
        public static final int sensors_analytics_tag_view_value = 2131296717;
        public static final int sensors_analytics_tag_view_webview = 2131296718;
        public static final int sensors_analytics_tag_view_webview_visual = 2131296719;

        public static final int sensors_analytics_verification_code_title = 2131296720;
        public static final int sensorsdata_analytics_loading_image1 = 2131296721;
        public static final int sensorsdata_analytics_loading_image2 = 2131296722;
        public static final int sensorsdata_analytics_loading_image3 = 2131296723;
        public static final int sensorsdata_analytics_loading_image4 = 2131296724;

        private id() {
        }
    }

    public static final class string {
        public static final int sensors_analytics_ad_channel = 2131755174;
        public static final int sensors_analytics_ad_create_link_callback_missing = 2131755175;
        public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131755176;
        public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131755177;
        public static final int sensors_analytics_ad_create_link_custom_url_error = 2131755178;
        public static final int sensors_analytics_ad_create_link_no_network = 2131755179;
        public static final int sensors_analytics_ad_create_link_response_data_error = 2131755180;
        public static final int sensors_analytics_ad_create_link_success = 2131755181;
        public static final int sensors_analytics_ad_create_link_template_id_missing = 2131755182;
        public static final int sensors_analytics_ad_create_link_token_missing = 2131755183;
        public static final int sensors_analytics_ad_dialog_activate = 2131755184;
        public static final int sensors_analytics_ad_dialog_cancel = 2131755185;
        public static final int sensors_analytics_ad_dialog_content = 2131755186;
        public static final int sensors_analytics_ad_dialog_ok = 2131755187;
        public static final int sensors_analytics_ad_dialog_starting = 2131755188;
        public static final int sensors_analytics_ad_dialog_title = 2131755189;
        public static final int sensors_analytics_ad_error_debug_fail_content = 2131755190;
        public static final int sensors_analytics_ad_error_debug_fail_title = 2131755191;
        public static final int sensors_analytics_ad_error_network = 2131755192;
        public static final int sensors_analytics_ad_error_project = 2131755193;
        public static final int sensors_analytics_ad_error_request = 2131755194;
        public static final int sensors_analytics_ad_error_retry = 2131755195;
        public static final int sensors_analytics_ad_error_url = 2131755196;
        public static final int sensors_analytics_ad_error_whitelist = 2131755197;
        public static final int sensors_analytics_ad_listener = 2131755198;
        public static final int sensors_analytics_ad_whitelist_platform_error = 2131755199;
        public static final int sensors_analytics_ad_whitelist_project_error = 2131755200;
        public static final int sensors_analytics_ad_whitelist_request_falied = 2131755201;
        public static final int sensors_analytics_ad_whitelist_request_success = 2131755202;
        public static final int sensors_analytics_carrier = 2131755203;
        public static final int sensors_analytics_carrier1 = 2131755204;
        public static final int sensors_analytics_carrier2 = 2131755205;
        public static final int sensors_analytics_carrier_mobile = 2131755206;
        public static final int sensors_analytics_carrier_satellite = 2131755207;
        public static final int sensors_analytics_carrier_telecom = 2131755208;
        public static final int sensors_analytics_carrier_tietong = 2131755209;
        public static final int sensors_analytics_carrier_unicom = 2131755210;
        public static final int sensors_analytics_carrier_unknown = 2131755211;
        public static final int sensors_analytics_common_cancel = 2131755212;
        public static final int sensors_analytics_common_continue = 2131755213;
        public static final int sensors_analytics_common_no = 2131755214;
        public static final int sensors_analytics_common_ok = 2131755215;
        public static final int sensors_analytics_common_title = 2131755216;
        public static final int sensors_analytics_debug_and_track = 2131755217;
        public static final int sensors_analytics_debug_name_default = 2131755218;
        public static final int sensors_analytics_debug_name_only = 2131755219;
        public static final int sensors_analytics_debug_name_track = 2131755220;
        public static final int sensors_analytics_debug_only = 2131755221;
        public static final int sensors_analytics_debug_tip_off = 2131755222;
        public static final int sensors_analytics_debug_tip_only = 2131755223;
        public static final int sensors_analytics_debug_tip_track = 2131755224;
        public static final int sensors_analytics_debug_view_title = 2131755225;
        public static final int sensors_analytics_encrypt_disable = 2131755226;
        public static final int sensors_analytics_encrypt_fail = 2131755227;
        public static final int sensors_analytics_encrypt_key_null = 2131755228;
        public static final int sensors_analytics_encrypt_pass = 2131755229;
        public static final int sensors_analytics_encrypt_verify_fail_type = 2131755230;
        public static final int sensors_analytics_encrypt_verify_fail_version = 2131755231;
        public static final int sensors_analytics_heatmap = 2131755232;
        public static final int sensors_analytics_heatmap_dialog_error = 2131755233;
        public static final int sensors_analytics_heatmap_mobile_name = 2131755234;
        public static final int sensors_analytics_heatmap_network_fail = 2131755235;
        public static final int sensors_analytics_heatmap_sdk_fail = 2131755236;
        public static final int sensors_analytics_heatmap_wifi_name = 2131755237;
        public static final int sensors_analytics_popwindow_fail = 2131755238;
        public static final int sensors_analytics_remote_config = 2131755239;
        public static final int sensors_analytics_remote_fail = 2131755240;
        public static final int sensors_analytics_remote_other_error = 2131755241;
        public static final int sensors_analytics_remote_succeed = 2131755242;
        public static final int sensors_analytics_remote_tip_error_appid = 2131755243;
        public static final int sensors_analytics_remote_tip_error_disable_network = 2131755244;
        public static final int sensors_analytics_remote_tip_error_disable_remote = 2131755245;
        public static final int sensors_analytics_remote_tip_error_network = 2131755246;
        public static final int sensors_analytics_remote_tip_error_os = 2131755247;
        public static final int sensors_analytics_remote_tip_error_project = 2131755248;
        public static final int sensors_analytics_remote_tip_error_qrcode = 2131755249;
        public static final int sensors_analytics_remote_version_error = 2131755250;
        public static final int sensors_analytics_remote_version_tip = 2131755251;
        public static final int sensors_analytics_visual = 2131755252;
        public static final int sensors_analytics_visual_appid_error = 2131755253;
        public static final int sensors_analytics_visual_cache_error = 2131755254;
        public static final int sensors_analytics_visual_cache_no_property_error = 2131755255;
        public static final int sensors_analytics_visual_code_loading = 2131755256;
        public static final int sensors_analytics_visual_code_title = 2131755257;
        public static final int sensors_analytics_visual_config_error = 2131755258;
        public static final int sensors_analytics_visual_dialog_error = 2131755259;
        public static final int sensors_analytics_visual_event_error = 2131755260;
        public static final int sensors_analytics_visual_getProperty_error = 2131755261;
        public static final int sensors_analytics_visual_mobile_name = 2131755262;
        public static final int sensors_analytics_visual_network_fail = 2131755263;
        public static final int sensors_analytics_visual_other_error = 2131755264;
        public static final int sensors_analytics_visual_parseProperty_error = 2131755265;
        public static final int sensors_analytics_visual_property_error = 2131755266;
        public static final int sensors_analytics_visual_property_switch_error = 2131755267;
        public static final int sensors_analytics_visual_regex_error = 2131755268;
        public static final int sensors_analytics_visual_sa_h5 = 2131755269;
        public static final int sensors_analytics_visual_sa_h5_error = 2131755270;
        public static final int sensors_analytics_visual_sa_h5_error_link = 2131755271;
        public static final int sensors_analytics_visual_sdk_fail = 2131755272;
        public static final int sensors_analytics_visual_switch_error = 2131755273;
        public static final int sensors_analytics_visual_wifi_name = 2131755274;

        private string() {
        }
    }
}
