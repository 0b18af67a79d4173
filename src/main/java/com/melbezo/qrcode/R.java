package com.melbezo.qrcode;

public final class R {
    private R() {}

    public static final class color {
        public static final int scan_frame_green_color = 2131034861;
        public static final int scan_line_color = 2131034862;
        public static final int scan_view_bg = 2131034863;
        public static final int scan_view_tip_color = 2131034864;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int contact_name = 2131099744;
        public static final int contact_number = 2131099745;
        public static final int fab_margin = 2131099797;
        public static final int icon_star = 2131099808;
        public static final int icon_text = 2131099809;
        public static final int icon_width_height = 2131099810;
        public static final int messages_padding_left = 2131100232;
        public static final int msg_text_primary = 2131100233;
        public static final int msg_text_secondary = 2131100234;
        public static final int nav_header_height = 2131100432;
        public static final int nav_header_vertical_spacing = 2131100433;
        public static final int padding_list_row = 2131100449;
        public static final int row_padding = 2131100450;
        public static final int scanner_view_corner_thick = 2131100451;
        public static final int scanner_view_corner_width = 2131100452;
        public static final int scanner_view_focus_line_thick = 2131100453;
        public static final int scanner_view_tip_size = 2131100454;
        public static final int scanner_view_tip_top = 2131100455;
        public static final int thumbnail = 2131100457;
        public static final int timestamp = 2131100458;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_arrow_back_white_24dp = 2131165326;
        public static final int progressbar_drawable = 2131165430;

        private drawable() {}
    }

    public static final class id {
        public static final int barcode_image = 2131230812;
        public static final int bt_encode = 2131230825;
        public static final int encode_barcode = 2131230923;
        public static final int et_input_content = 2131230928;
        public static final int imageView = 2131230975;
        public static final int progress = 2131231138;
        public static final int rb_code_128 = 2131231148;
        public static final int rb_qr_code = 2131231149;
        public static final int relativeLayout = 2131231152;
        public static final int rg_code_type = 2131231156;
        public static final int scan_from_picture = 2131231168;
        public static final int scan_view = 2131231169;
        public static final int surface = 2131231231;
        public static final int textView = 2131231254;
        public static final int tool_bar = 2131231288;
        public static final int tv = 2131231300;
        public static final int web_content = 2131231328;

        private id() {}
    }

    public static final class layout {
        public static final int item_main = 2131427395;
        public static final int layout_activity_barcode = 2131427400;
        public static final int layout_activity_scanner = 2131427401;
        public static final int layout_activity_show_result = 2131427402;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_scan = 2131558403;

        private menu() {}
    }

    public static final class raw {
        public static final int beep = 2131820544;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131886118;
        public static final int scanner_view_tip_text = 2131886273;

        private string() {}
    }

    public static final class style {
        public static final int MyAppTheme = 2131951928;
        public static final int OverflowMenuStyle = 2131951929;
        public static final int ToolbarPopupTheme = 2131952361;

        private style() {}
    }
}
