package com.melbezo.pos;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int anim_splash_fadein = 2130771980;

        private anim() {
        }
    }

    public static final class animator {
        public static final int indicator_animator = 2130837513;

        private animator() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorAccent = 2131034160;
        public static final int colorOnPrimary = 2131034161;
        public static final int colorOnSecondary = 2131034162;
        public static final int colorPrimary = 2131034163;
        public static final int colorPrimaryDark = 2131034164;
        public static final int colorPrimaryVariant = 2131034165;
        public static final int colorSecondary = 2131034166;
        public static final int colorSecondaryVariant = 2131034167;
        public static final int green_300 = 2131034214;
        public static final int green_500 = 2131034215;
        public static final int grey = 2131034216;
        public static final int navy_500 = 2131034843;
        public static final int navy_700 = 2131034844;
        public static final int navy_900 = 2131034845;
        public static final int purple_200 = 2131034856;
        public static final int purple_500 = 2131034857;
        public static final int purple_700 = 2131034858;
        public static final int teal_200 = 2131034875;
        public static final int teal_700 = 2131034876;
        public static final int white = 2131034879;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099731;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int alipay = 2131165304;
        public static final int arc_dark_blue_fill2 = 2131165305;
        public static final int button_mainred_background = 2131165316;
        public static final int circle_white_fil = 2131165317;
        public static final int edittext_grey_background = 2131165323;
        public static final int edittext_white_background = 2131165324;
        public static final int ic_dashboard_black_24dp = 2131165335;
        public static final int ic_error = 2131165336;
        public static final int ic_home_black_24dp = 2131165337;
        public static final int ic_launcher_background = 2131165339;
        public static final int ic_launcher_foreground = 2131165340;
        public static final int ic_mine = 2131165344;
        public static final int ic_notifications_black_24dp = 2131165349;
        public static final int ic_report = 2131165350;
        public static final int ic_scan = 2131165351;
        public static final int ic_success = 2131165353;
        public static final int ic_trade = 2131165354;
        public static final int my_violet_background_drawable = 2131165414;
        public static final int poweroff = 2131165429;
        public static final int scan = 2131165431;
        public static final int melbezo = 2131165432;
        public static final int tendpayv = 2131165433;
        public static final int wxpay = 2131165438;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_quit = 2131230787;
        public static final int action_reload = 2131230788;
        public static final int amount = 2131230798;
        public static final int btBluetoothScan = 2131230824;
        public static final int btnDialog = 2131230826;
        public static final int btn_Print = 2131230827;
        public static final int btn_pay = 2131230828;
        public static final int btnrefund = 2131230829;
        public static final int button = 2131230830;
        public static final int button1 = 2131230831;
        public static final int button2 = 2131230832;
        public static final int button3 = 2131230833;
        public static final int button4 = 2131230834;
        public static final int button5 = 2131230835;
        public static final int button6 = 2131230836;
        public static final int cardView = 2131230841;
        public static final int cardView1 = 2131230842;
        public static final int cardView2 = 2131230843;
        public static final int cardView3 = 2131230844;
        public static final int checkupdate = 2131230856;
        public static final int constraintLayout = 2131230870;
        public static final int container = 2131230871;
        public static final int editTextTextMultiLine = 2131230918;
        public static final int end = 2131230924;
        public static final int image = 2131230974;
        public static final int imageView = 2131230975;
        public static final int imageView2 = 2131230976;
        public static final int imageView3 = 2131230977;
        public static final int imageView4 = 2131230978;
        public static final int imageView5 = 2131230979;
        public static final int imageView6 = 2131230980;
        public static final int item_setting = 2131230989;
        public static final int layout = 2131230994;
        public static final int lineChart = 2131231000;
        public static final int login = 2131231005;
        public static final int lvPairedDevices = 2131231007;
        public static final int mchid = 2131231034;
        public static final int mchname = 2131231035;
        public static final int mchtype = 2131231036;
        public static final int mobile_navigation = 2131231040;
        public static final int nav_host_fragment_activity_main = 2131231073;
        public static final int nav_view = 2131231075;
        public static final int navigation_home = 2131231083;
        public static final int navigation_mine = 2131231084;
        public static final int navigation_report = 2131231085;
        public static final int password = 2131231123;
        public static final int payAmount = 2131231127;
        public static final int payOrderId = 2131231128;
        public static final int payTime = 2131231129;
        public static final int payWay = 2131231130;
        public static final int progress = 2131231138;
        public static final int radioButton1 = 2131231142;
        public static final int radioButton2 = 2131231143;
        public static final int radioButton3 = 2131231144;
        public static final int radioButton4 = 2131231145;
        public static final int radioGroup = 2131231146;
        public static final int recyclerView = 2131231151;
        public static final int relativeLayout = 2131231152;
        public static final int remember = 2131231153;
        public static final int splash_layout = 2131231208;
        public static final int splash_text2 = 2131231209;
        public static final int start = 2131231220;
        public static final int switch1 = 2131231232;
        public static final int textView = 2131231254;
        public static final int textView1 = 2131231255;
        public static final int textView10 = 2131231256;
        public static final int textView11 = 2131231257;
        public static final int textView12 = 2131231258;
        public static final int textView13 = 2131231259;
        public static final int textView14 = 2131231260;
        public static final int textView15 = 2131231261;
        public static final int textView16 = 2131231262;
        public static final int textView18 = 2131231263;
        public static final int textView19 = 2131231264;
        public static final int textView2 = 2131231265;
        public static final int textView21 = 2131231266;
        public static final int textView3 = 2131231267;
        public static final int textView4 = 2131231268;
        public static final int textView5 = 2131231269;
        public static final int textView6 = 2131231270;
        public static final int textView7 = 2131231271;
        public static final int textView8 = 2131231272;
        public static final int textView9 = 2131231273;
        public static final int tvTitle = 2131231301;
        public static final int tv_amount = 2131231302;
        public static final int tv_avg = 2131231303;
        public static final int tv_cancel = 2131231304;
        public static final int tv_count = 2131231305;
        public static final int tv_info = 2131231306;
        public static final int tv_ok = 2131231307;
        public static final int txtStatus = 2131231308;
        public static final int username = 2131231314;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about = 2131427356;
        public static final int activity_login = 2131427357;
        public static final int activity_main = 2131427358;
        public static final int activity_mchinfo = 2131427359;
        public static final int activity_mqtt = 2131427360;
        public static final int activity_pay_order_list = 2131427361;
        public static final int activity_payorder = 2131427362;
        public static final int activity_payreport = 2131427363;
        public static final int activity_refund = 2131427364;
        public static final int activity_splash = 2131427365;
        public static final int bluetooth_device_name_item = 2131427366;
        public static final int bottom_sheet_dialog = 2131427367;
        public static final int bottom_sheet_dialog_guide = 2131427368;
        public static final int bottom_sheet_items = 2131427369;
        public static final int dialog_alert = 2131427386;
        public static final int dialog_bluetooth_list = 2131427387;
        public static final int download_progress = 2131427388;
        public static final int fragment_home = 2131427389;
        public static final int fragment_mine = 2131427390;
        public static final int fragment_report = 2131427391;
        public static final int item_dialog_list = 2131427394;
        public static final int item_main = 2131427395;
        public static final int item_mine = 2131427396;
        public static final int item_payoder = 2131427397;
        public static final int item_payreport = 2131427398;
        public static final int item_report = 2131427399;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131558400;
        public static final int menu_home = 2131558401;
        public static final int menu_login = 2131558402;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131689472;

        private navigation() {
        }
    }

    public static final class raw {
        public static final int payerror = 2131820545;
        public static final int paysuccess = 2131820546;

        private raw() {
        }
    }

    public static final class string {
        public static final int action_about = 2131886107;
        public static final int action_camera = 2131886108;
        public static final int action_quit = 2131886109;
        public static final int action_reload = 2131886110;
        public static final int action_reserch = 2131886111;
        public static final int action_setting = 2131886112;
        public static final int action_settings = 2131886113;
        public static final int action_sign_in = 2131886114;
        public static final int action_sign_in_short = 2131886115;
        public static final int action_sign_save = 2131886116;
        public static final int app_name = 2131886118;
        public static final int copyright = 2131886139;
        public static final int fbDescription = 2131886147;
        public static final int first_fragment_label = 2131886148;
        public static final int hello_first_fragment = 2131886149;
        public static final int hello_second_fragment = 2131886150;
        public static final int next = 2131886259;
        public static final int previous = 2131886268;
        public static final int prompt_email = 2131886269;
        public static final int prompt_password = 2131886270;
        public static final int radiobutton = 2131886271;
        public static final int remember = 2131886272;
        public static final int second_fragment_label = 2131886278;
        public static final int title_activity_login = 2131886285;
        public static final int title_activity_main = 2131886286;
        public static final int title_home = 2131886287;
        public static final int title_mine = 2131886288;
        public static final int title_report = 2131886289;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_POSApplication = 2131952245;
        public static final int Theme_Splash = 2131952246;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;
        public static final int file_paths = 2132082690;
        public static final int fragment_home_xml_constraintlayout2_scene = 2132082691;
        public static final int network_security_config = 2132082692;

        private xml() {
        }
    }
}
