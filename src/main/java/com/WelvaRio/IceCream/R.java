package com.WelvaRio.IceCream;

public final class R {
    public static final class xml {
        public static final int file_paths = 0x7f050000;
        public static final int network_security_config = 0x7f050001;
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f080001;
        public static final int UnityThemeSelector = 0x7f080000;
        public static final int UnityThemeSelector_Translucent = 0x7f080002;
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int load_landscape_reward_video_ad = 0x7f070002;
        public static final int load_portrait_reward_video_ad = 0x7f070001;
        public static final int sdk_is_failed = 0x7f070006;
        public static final int sdk_is_ready = 0x7f070005;
        public static final int show_landscape_reward_video_ad = 0x7f070003;
        public static final int show_portrait_reward_video_ad = 0x7f070004;
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f030000;
        public static final int app_icon_round = 0x7f030001;
    }

    public static final class layout {
        public static final int activity_main = 0x7f040000;
        public static final int main = 0x7f040001;
        public static final int splashad = 0x7f040002;
    }

    public static final class id {
        public static final int al_top = 0x7f090000;
        public static final int banner = 0x7f09000c;
        public static final int float_view = 0x7f09000d;
        public static final int horizontal_interstitial = 0x7f090007;
        public static final int horizontal_splash = 0x7f090005;
        public static final int list_news_feed = 0x7f090009;
        public static final int list_video = 0x7f09000b;
        public static final int plaster_video = 0x7f09000a;
        public static final int reward_video = 0x7f09000f;
        public static final int rl_plane = 0x7f090003;
        public static final int shader_bg_plane = 0x7f090002;
        public static final int single_news_feed = 0x7f090008;
        public static final int splash_ad_container = 0x7f090011;
        public static final int stimulate_download = 0x7f09000e;
        public static final int unityViewLayout = 0x7f090001;
        public static final int vertical_interstitial = 0x7f090006;
        public static final int vertical_splash = 0x7f090004;
        public static final int your_content = 0x7f090010;
    }

    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int banner_button_detail = 0x7f020001;
        public static final int banner_button_install = 0x7f020002;
        public static final int bg_banner2 = 0x7f020003;
        public static final int bg_item = 0x7f020004;
        public static final int blackshade_bg = 0x7f020005;
        public static final int car_ad_bg = 0x7f020006;
        public static final int default_splash = 0x7f020007;
        public static final int fish_close = 0x7f020008;
        public static final int gdt_ic_back = 0x7f020009;
        public static final int gdt_ic_browse = 0x7f02000a;
        public static final int gdt_ic_download = 0x7f02000b;
        public static final int gdt_ic_enter_fullscreen = 0x7f02000c;
        public static final int gdt_ic_exit_fullscreen = 0x7f02000d;
        public static final int gdt_ic_pause = 0x7f02000e;
        public static final int gdt_ic_play = 0x7f02000f;
        public static final int gdt_ic_progress_thumb_normal = 0x7f020010;
        public static final int gdt_ic_replay = 0x7f020011;
        public static final int gdt_ic_seekbar_background = 0x7f020012;
        public static final int gdt_ic_seekbar_progress = 0x7f020013;
        public static final int gdt_ic_volume_off = 0x7f020014;
        public static final int gdt_ic_volume_on = 0x7f020015;
        public static final int ic_launcher = 0x7f020016;
        public static final int install_btn_bg = 0x7f020017;
        public static final int item_install = 0x7f020018;
        public static final int logo = 0x7f020019;
        public static final int mimo_video_progress = 0x7f02001a;
        public static final int native_ad = 0x7f02001b;
        public static final int oppo_native_512_512_bg_img = 0x7f02001c;
        public static final int oppo_native_logo_img = 0x7f02001d;
        public static final int plane_ad_bg = 0x7f02001e;
        public static final int plane_close = 0x7f02001f;
        public static final int play = 0x7f020020;
        public static final int popularize_ad_icon = 0x7f020021;
        public static final int popularize_icon_bg = 0x7f020022;
        public static final int progress = 0x7f020023;
        public static final int splash_bg = 0x7f020024;
        public static final int splash_default_picture = 0x7f020025;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }

    public static final class attr {
    }
}
