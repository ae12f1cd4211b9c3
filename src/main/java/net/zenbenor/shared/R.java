package net.zenbenor.shared;

public final class R {

    private R() {
    }

    public static final class array {

        private array() {
        }

        public static int supported_language_codes = 0x7f030001;
        public static int incomplete_language_codes = 0x7f030000;

        public static int theme_entries = 0x7f030002;
        public static int theme_values = 0x7f030003;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_arrow_outward = 0x7f08008c;
        public static int ic_brightness_medium = 0x7f080090;
        public static int ic_bug_report = 0x7f080091;
        public static int ic_content_copy = 0x7f08009f;
        public static int ic_save = 0x7f0800c0;
        public static int ic_save_as = 0x7f0800c1;
        public static int ic_share = 0x7f0800c5;
        public static int ic_translate = 0x7f0800cb;
        public static int ic_weblate = 0x7f0800d0;
    }

    public static final class string {

        private string() {
        }

        public static int async_list_not_found = 0x7f100041;
        public static int async_list_unknown_error = 0x7f100042;

        public static int contextual_help_button_content_desc = 0x7f1000e2;

        public static int crash_action_copy_report = 0x7f1000e4;
        public static int crash_action_report_github = 0x7f1000e5;
        public static int crash_action_save_as = 0x7f1000e6;
        public static int crash_action_save_file = 0x7f1000e7;
        public static int crash_action_share_file = 0x7f1000e8;
        public static int crash_dialog_done = 0x7f1000e9;
        public static int crash_message = 0x7f1000ea;
        public static int crash_message_copied = 0x7f1000eb;
        public static int crash_message_save_failed = 0x7f1000ec;
        public static int crash_message_saved = 0x7f1000ed;
        public static int crash_message_saved_downloads = 0x7f1000ee;
        public static int crash_title = 0x7f1000ef;

        public static int language_code = 0x7f10013f;
        public static int language_name = 0x7f100140;
        public static int language_system_default = 0x7f100141;

        public static int settings_language_label_incomplete = 0x7f1002ec;
        public static int settings_language_summary = 0x7f1002ed;
        public static int settings_language_title = 0x7f1002ee;
        public static int settings_theme = 0x7f10032c;
        public static int settings_translate_summary = 0x7f10032d;
        public static int settings_translate_title = 0x7f10032e;

        public static int theme_dark = 0x7f10035f;
        public static int theme_light = 0x7f100360;
        public static int theme_system = 0x7f100361;
    }
}
