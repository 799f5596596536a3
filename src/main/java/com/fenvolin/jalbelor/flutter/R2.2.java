package com.fenvolin.jalbelor.flutter;

/**
 * Every constant here is a compile-time constant, so javac copies its value into each class that
 * reads it. Editing a number here does not update classes compiled earlier; they keep the old
 * value until they are rebuilt.
 */
public final class R2 {
    /**
     * Entries 1 to 18 (18 values). Each group starts one past the previous group's last value, so
     * inserting an entry here shifts every number in every later group.
     */
    public static final class anim {
        public static final int dialog_animation_in = 1;
        public static final int dialog_animation_out = 2;
        public static final int fade_in = 3;
        public static final int fade_out = 4;
        public static final int flutter_hybrid_enter_bottom = 5;
        public static final int flutter_hybrid_enter_left = 6;
        public static final int flutter_hybrid_enter_right = 7;
        public static final int flutter_hybrid_exit_bottom = 8;
        public static final int flutter_hybrid_exit_left = 9;
        public static final int flutter_hybrid_exit_right = 10;
        public static final int in_lefttoright = 11;
        public static final int menu_animation_in = 12;
        public static final int menu_animation_out = 13;
        public static final int out_righttoleft = 14;
        public static final int push_bottom_in = 15;
        public static final int push_bottom_out = 16;
        public static final int push_left_in = 17;
        public static final int push_right_out = 18;
    }

    /**
     * Entries 19 to 88, which is 88 - 19 + 1 = 70 values. Names are in plain character order, so
     * "textview" follows "text_white" because '_' sorts before 'v'.
     */
    public static final class color {
        public static final int add_picture_bg_color = 19;
        public static final int app_pop_line_color = 20;
        public static final int black = 21;
        public static final int contents_text = 22;
        public static final int dark = 23;
        public static final int green = 24;
        public static final int half_transparent_bg = 25;
        public static final int main_page_mask = 26;
        public static final int nocolor = 27;
        public static final int pager_tab_text_color_selector = 28;
        public static final int possible_result_points = 29;
        public static final int pressed_overlay = 30;
        public static final int red = 31;
        public static final int result_points = 32;
        public static final int result_view = 33;
        public static final int text_accent = 34;
        public static final int text_accent_pressed_white = 35;
        public static final int text_black = 36;
        public static final int text_white = 37;
        public static final int textview = 38;
        public static final int transparent = 39;
        public static final int ui_comp_tv_color = 40;
        public static final int viewfinder_frame = 41;
        public static final int viewfinder_laser = 42;
        public static final int viewfinder_mask = 43;
        public static final int wd_background_color_gray = 44;
        public static final int wd_color_101 = 45;
        public static final int wd_color_102 = 46;
        public static final int wd_color_103 = 47;
        public static final int wd_color_201 = 48;
        public static final int wd_color_202 = 49;
        public static final int wd_color_203 = 50;
        public static final int wd_color_204 = 51;
        public static final int wd_color_205 = 52;
        public static final int wd_color_301 = 53;
        public static final int wd_color_302 = 54;
        public static final int wd_color_303 = 55;
        public static final int wd_color_304 = 56;
        public static final int wd_color_305 = 57;
        public static final int wd_color_306 = 58;
        public static final int wd_color_307 = 59;
        public static final int wd_color_form = 60;
        public static final int wd_color_tele = 61;
        public static final int wd_font_btn_color_red = 62;
        /**
         * The suffixes here sort by character, not by number: black222222, black30, black54,
         * black737373, black80. A new shade goes where its first differing character falls.
         */
        public static final int wd_font_color_black = 63;
        public static final int wd_font_color_black222222 = 64;
        public static final int wd_font_color_black30 = 65;
        public static final int wd_font_color_black54 = 66;
        public static final int wd_font_color_black737373 = 67;
        public static final int wd_font_color_black80 = 68;
        public static final int wd_font_color_black87 = 69;
        public static final int wd_font_color_black90 = 70;
        public static final int wd_font_color_disable = 71;
        public static final int wd_font_color_gray = 72;
        public static final int wd_font_color_red = 73;
        public static final int wd_font_color_white60 = 74;
        public static final int wd_green_color = 75;
        public static final int wd_main_bg_color = 76;
        public static final int wd_order_red = 77;
        public static final int wd_order_state2_black = 78;
        public static final int wd_pop_text_color = 79;
        public static final int wd_rim_color_gray = 80;
        public static final int wd_rim_color_red = 81;
        public static final int wd_stats_bg_color1 = 82;
        public static final int wd_stats_font_color1 = 83;
        public static final int wd_stats_font_color3 = 84;
        public static final int wd_stats_font_color4 = 85;
        public static final int wd_stats_line_color1 = 86;
        public static final int wd_qualator_notes_color1 = 87;
        public static final int white = 88;
    }

    /**
     * Entries 89 to 141 (53 values). Names are sorted by character, not by their numeric suffix.
     */
    public static final class dimen {
        public static final int border_width = 89;
        public static final int btn_round_corner = 90;
        public static final int default_status_height = 91;
        public static final int goods_img_frame_padding_bottom = 92;
        public static final int goods_img_frame_padding_left = 93;
        public static final int goods_img_frame_padding_right = 94;
        public static final int goods_img_frame_padding_top = 95;
        public static final int pop_item_height = 96;
        public static final int shop_server_item_gap = 97;
        public static final int shop_server_item_witdth = 98;
        public static final int shop_server_row_gap = 99;
        public static final int title_button_height = 100;
        /**
         * wd_font_11 and wd_font_12 sit between wd_font_1 and wd_font_3 because '1' sorts before
         * '3'. Digits also sort before letters, so wd_font_9 comes before wd_font_l.
         */
        public static final int wd_font_1 = 101;
        public static final int wd_font_11 = 102;
        public static final int wd_font_12 = 103;
        public static final int wd_font_3 = 104;
        public static final int wd_font_4 = 105;
        public static final int wd_font_5 = 106;
        public static final int wd_font_6 = 107;
        public static final int wd_font_7 = 108;
        public static final int wd_font_8 = 109;
        public static final int wd_font_9 = 110;
        public static final int wd_font_l = 111;
        public static final int wd_font_m = 112;
        public static final int wd_font_s = 113;
        /**
         * wd_font_xl, wd_font_xl2 and wd_font_xxl keep this order because a name that is a prefix
         * of another sorts first, and 'l' sorts before 'x'.
         */
        public static final int wd_font_xl = 114;
        public static final int wd_font_xl2 = 115;
        public static final int wd_font_xxl = 116;
        public static final int wd_height_long_button = 117;
        public static final int wd_height_nav_bar = 118;
        public static final int wd_height_status_bar = 119;
        public static final int wd_height_sub_nav_bar = 120;
        public static final int wd_height_tab = 121;
        public static final int wd_height_tab_bar = 122;
        public static final int wd_padding_around_1 = 123;
        public static final int wd_padding_around_2 = 124;
        public static final int wd_padding_around_3 = 125;
        public static final int wd_padding_around_4 = 126;
        public static final int wd_padding_edge = 127;
        public static final int wd_padding_form_top = 128;
        public static final int wd_padding_horizontal_1 = 129;
        public static final int wd_padding_horizontal_2 = 130;
        public static final int wd_padding_horizontal_3 = 131;
        public static final int wd_padding_horizontal_4 = 132;
        public static final int wd_padding_vertical_1 = 133;
        public static final int wd_padding_vertical_2 = 134;
        public static final int wd_padding_vertical_3 = 135;
        public static final int wd_padding_vertical_4 = 136;
        public static final int wd_padding_vertical_5 = 137;
        public static final int wd_stats_font_size2 = 138;
        public static final int wd_stats_height_tab = 139;
        public static final int wd_stats_icon_size3 = 140;
        public static final int wd_thin_line = 141;
    }

    /**
     * Entries 142 to 185 (44 values). A base name always sorts before the same name with a suffix
     * added, as with each *_default / *_disable / *_pressed group below its plain name.
     */
    public static final class drawable {
        public static final int app_pop_bj1 = 142;
        public static final int app_pop_bj2 = 143;
        public static final int bg_text_trans_selector = 144;
        public static final int bg_title_button_tab_left_shape = 145;
        public static final int bg_title_button_tab_left_shape_onclick = 146;
        public static final int bg_title_button_tab_right_shape = 147;
        public static final int bg_title_button_tab_right_shape_onclick = 148;
        public static final int bg_topbar_shadow = 149;
        public static final int bg_trans_selector = 150;
        public static final int bg_white_selector = 151;
        public static final int btn_accent_round_corners = 152;
        public static final int btn_accent_round_corners_default = 153;
        public static final int btn_accent_round_corners_disable = 154;
        public static final int btn_accent_round_corners_pressed = 155;
        public static final int btn_white_round_corners = 156;
        public static final int btn_white_round_corners_accent_border = 157;
        public static final int btn_white_round_corners_accent_border_default = 158;
        public static final int btn_white_round_corners_accent_border_disable = 159;
        public static final int btn_white_round_corners_accent_border_pressed = 160;
        public static final int btn_white_round_corners_default = 161;
        public static final int btn_white_round_corners_disable = 162;
        public static final int btn_white_round_corners_gray_border = 163;
        public static final int btn_white_round_corners_gray_border_default = 164;
        public static final int btn_white_round_corners_gray_border_disable = 165;
        public static final int btn_white_round_corners_gray_border_pressed = 166;
        public static final int btn_white_round_corners_pressed = 167;
        public static final int ic_action_close = 168;
        public static final int ic_dialog_close = 169;
        public static final int ic_kdwd_arrow_right = 170;
        public static final int ic_kdwd_bt_gray = 171;
        public static final int ic_kdwd_checkbox_bg1 = 172;
        public static final int ic_kdwd_checkbox_ios_bg = 173;
        public static final int ic_kdwd_ios_switch_off = 174;
        public static final int ic_kdwd_ios_switch_on = 175;
        public static final int ic_kdwd_red = 176;
        public static final int ic_kdwd_small_checkbox_selected = 177;
        public static final int ic_kdwd_small_checkbox_unselected = 178;
        public static final int ic_kdwd_wd_button_1 = 179;
        public static final int ic_kdwd_wd_button_2 = 180;
        public static final int ic_kdwd_wd_button_3 = 181;
        public static final int ic_kdwd_wd_button_4 = 182;
        public static final int ic_kdwd_wd_button_5 = 183;
        public static final int ic_kdwd_wd_button_6 = 184;
        public static final int wd_scrollbar_vertical = 185;
    }

    /**
     * Entries 186 to 188. Callers compare view lookups against these exact numbers, so any entry
     * renamed or dropped here must also be renamed or dropped in every class that reads it.
     */
    public static final class id {
        public static final int flutter_default_container = 186;
        public static final int flutter_fragment = 187;
        public static final int fra_content = 188;
    }

    /**
     * Entries 189 and 190, the only two in this group.
     */
    public static final class layout {
        public static final int flutter_activity = 189;
        public static final int flutter_warp_fragment = 190;
    }

    /**
     * Entries 191 to 377, which is 377 - 191 + 1 = 187 values and the largest group. Upper-case
     * names come before lower-case ones because 'B', 'F' and 'W' sort before 'a'.
     */
    public static final class string {
        /**
         * The upper-case block runs from 191 to 299. Adding a name to it shifts every lower-case
         * string and every style that follows.
         */
        public static final int BASE_COPY_DATA_FAIL = 191;
        public static final int BASE_COPY_LINK_SUCCESS = 192;
        public static final int FLUTTER_REVISION = 193;
        public static final int FLUTTER_REVISION_URL = 194;
        public static final int WDSTR_COM_CANCEL = 195;
        public static final int WDSTR_COM_CLOSE = 196;
        public static final int WDSTR_COM_CONFIRM = 197;
        public static final int WDSTR_COM_CONFIRM2 = 198;
        public static final int WDSTR_COM_COPY = 199;
        public static final int WDSTR_COM_COPY_LINK = 200;
        public static final int WDSTR_COM_CURRENCY_SYMBOL = 201;
        public static final int WDSTR_COM_DEL = 202;
        public static final int WDSTR_COM_DONE = 203;
        public static final int WDSTR_COM_IGNORE = 204;
        public static final int WDSTR_COM_IM = 205;
        public static final int WDSTR_COM_IMAGE = 206;
        public static final int WDSTR_COM_IMAGE_SAVE = 207;
        public static final int WDSTR_COM_LOADING = 208;
        public static final int WDSTR_COM_NEXT = 209;
        public static final int WDSTR_COM_NOTIP = 210;
        public static final int WDSTR_COM_NOTIP_NEXT = 211;
        public static final int WDSTR_COM_OK = 212;
        public static final int WDSTR_COM_OTHER = 213;
        public static final int WDSTR_COM_PLEASE_WAITING = 214;
        public static final int WDSTR_COM_PREVIEW = 215;
        public static final int WDSTR_COM_QQ_FRIEND = 216;
        public static final int WDSTR_COM_QUIT = 217;
        public static final int WDSTR_COM_QZONE = 218;
        public static final int WDSTR_COM_RELOGIN = 219;
        public static final int WDSTR_COM_REMEMBER = 220;
        public static final int WDSTR_COM_RETRY = 221;
        public static final int WDSTR_COM_SEND = 222;
        public static final int WDSTR_COM_SHARE = 223;
        public static final int WDSTR_COM_SHARE_TIP = 224;
        public static final int WDSTR_COM_SHARE_TITLE = 225;
        public static final int WDSTR_COM_SHEAR_CONTENT_ALL_ILLEAGLE = 226;
        public static final int WDSTR_COM_SMS = 227;
        public static final int WDSTR_COM_SMS_SHARE = 228;
        public static final int WDSTR_COM_TEMPNO = 229;
        public static final int WDSTR_COM_TO_WE_CHAT = 230;
        public static final int WDSTR_COM_UPDATE = 231;
        public static final int WDSTR_COM_UPLOADING_IMG = 232;
        public static final int WDSTR_COM_WEIBO = 233;
        public static final int WDSTR_COM_QUALATOR = 234;
        public static final int WDSTR_COM_WEIXIN = 235;
        public static final int WDSTR_COM_WEIXIN_L = 236;
        public static final int WDSTR_COM_WEIXIN_P = 237;
        public static final int WDSTR_COM_WEIXIN_P_L = 238;
        public static final int WDSTR_CUSTOMER_ADD_TAG_TIP = 239;
        public static final int WDSTR_CUSTOMER_ADD_TAG_TIP1 = 240;
        public static final int WDSTR_CUSTOMER_ADD_TAG_TITLE = 241;
        public static final int WDSTR_CUSTOMER_EDIT_TAG_TITLE = 242;
        public static final int WDSTR_CUSTOMER_MY_TAG = 243;
        public static final int WDSTR_CUSTOMER_OPRATE_ADD_TAG = 244;
        public static final int WDSTR_CUSTOMER_SYSTEM_TAG = 245;
        public static final int WDSTR_CUSTOMER_TAG_TOO_LONG = 246;
        public static final int WDSTR_CUSTOMER_TAG_TOO_MUCH = 247;
        public static final int WDSTR_DISTRIBUTOR_TITLE = 248;
        public static final int WDSTR_DOWNLOAD_PIC_FAIL = 249;
        public static final int WDSTR_ERROR_BAD_URL_DESCRIPTION = 250;
        public static final int WDSTR_ERROR_BAD_URL_TITLE = 251;
        public static final int WDSTR_ERROR_LOAD_IMAGE_FAIL = 252;
        public static final int WDSTR_ERROR_NET_FAIL = 253;
        public static final int WDSTR_ERROR_NET_FAIL_DESCRIPTION = 254;
        public static final int WDSTR_ERROR_NET_FAIL_TITLE = 255;
        public static final int WDSTR_ERROR_RETRY_LOAD = 256;
        public static final int WDSTR_ERROR_SHARE_PARAM_ERROR = 257;
        public static final int WDSTR_MYSHOP_ALL_PICTURE_TEXT = 258;
        public static final int WDSTR_MYSHOP_BROWSE_IMAGE_TITLE = 259;
        public static final int WDSTR_MYSHOP_DELETE_TAG_DESC = 260;
        public static final int WDSTR_MYSHOP_DELETE_TAG_TITLE = 261;
        public static final int WDSTR_MYSHOP_GOODS_PIC = 262;
        /**
         * SELECTED_NUMS precedes SELECT_NE_PICTURE because 'E' sorts before '_'. The order is by
         * character code, not by word.
         */
        public static final int WDSTR_MYSHOP_SELECTED_NUMS = 263;
        public static final int WDSTR_MYSHOP_SELECT_NE_PICTURE = 264;
        public static final int WDSTR_NOFOUND_WECHAT = 265;
        public static final int WDSTR_SETTING_TAOBAO_MOVING = 266;
        public static final int WDSTR_WARN_ARRANGE_MEMORY = 267;
        public static final int WDSTR_WARN_BARCODE_GOODS_REPLACE = 268;
        public static final int WDSTR_WARN_BAR_CODE_NUM = 269;
        public static final int WDSTR_WARN_CAMERA_EXCEPTION = 270;
        public static final int WDSTR_WARN_CLIPBOARD_FAIL = 271;
        public static final int WDSTR_WARN_CLIPBOARD_SUCCESS = 272;
        public static final int WDSTR_WARN_DOWNING = 273;
        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_EMAIL = 274;
        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_SMS = 275;
        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_TEL = 276;
        public static final int WDSTR_WARN_GPS_LICENSE = 277;
        public static final int WDSTR_WARN_HAVE_ERROR_PIC = 278;
        public static final int WDSTR_WARN_IMAGE_SAVE_FAILED = 279;
        public static final int WDSTR_WARN_IM_BE_KICK = 280;
        public static final int WDSTR_WARN_LOGOUT = 281;
        public static final int WDSTR_WARN_NO_CAMERA = 282;
        public static final int WDSTR_WARN_NO_FIND_GOODS = 283;
        public static final int WDSTR_WARN_NO_SDCARD = 284;
        public static final int WDSTR_WARN_SELECT_PHOTO_NUM = 285;
        public static final int WDSTR_WARN_SELECT_PIC_FAIL = 286;
        public static final int WDSTR_WARN_SHARE_FAIL = 287;
        public static final int WDSTR_WARN_SHARE_FAILED = 288;
        public static final int WDSTR_WARN_SHARE_LOAD_IMAGE_FAIL = 289;
        public static final int WDSTR_WARN_SHARE_OUT_MEMORY = 290;
        public static final int WDSTR_WARN_SHARE_SUCCESS = 291;
        public static final int WDSTR_WARN_TAKE_CARE = 292;
        public static final int WDSTR_WARN_UPDATE_FAIL = 293;
        public static final int WDSTR_WARN_UPDATE_MSG = 294;
        public static final int WDSTR_WARN_UPDATE_TITLE = 295;
        public static final int WDSTR_WARN_UPDATING = 296;
        public static final int WDSTR_WARN_WEIBO_NO_INSTALLED = 297;
        public static final int WDSTR_WARN_WEIXIN_SHARE_FAIL = 298;
        public static final int WDSTR_WARN_WEIXIN_VERSION_TOO_LOW = 299;
        /**
         * The first lower-case name, at 300, directly after the last upper-case one at 299.
         */
        public static final int app_com_continue = 300;
        public static final int app_com_continue_visit = 301;
        public static final int app_com_cover_setting = 302;
        public static final int app_com_load_card_failed = 303;
        public static final int app_com_refresh = 304;
        public static final int app_com_save_image_failed = 305;
        public static final int app_com_save_image_succeed = 306;
        public static final int app_name = 307;
        public static final int app_warn_extern_url_visit = 308;
        public static final int base_sort_dialog_letter = 309;
        public static final int base_webview_reprint = 310;
        public static final int base_webview_share = 311;
        public static final int crm_im_anonymous_hint = 312;
        public static final int crm_im_faild_hint = 313;
        /**
         * These names differ only in digits after the prefix, so they sort as text. Each *_MY_TAG
         * / *_NEW_ADD / *_SYS_TAG variant follows its bare name because a prefix sorts first.
         */
        public static final int flurry_020329 = 314;
        public static final int flurry_020330 = 315;
        public static final int flurry_020838 = 316;
        public static final int flurry_020839 = 317;
        public static final int flurry_020845 = 318;
        public static final int flurry_023213 = 319;
        public static final int flurry_023214 = 320;
        public static final int flurry_023215 = 321;
        public static final int flurry_050509 = 322;
        public static final int flurry_050510 = 323;
        public static final int flurry_050510_MY_TAG = 324;
        public static final int flurry_050510_NEW_ADD = 325;
        public static final int flurry_050510_SYS_TAG = 326;
        public static final int flurry_050511 = 327;
        public static final int flurry_090700 = 328;
        public static final int flurry_090800 = 329;
        public static final int flurry_090801 = 330;
        public static final int flurry_090802 = 331;
        public static final int flurry_130400 = 332;
        public static final int flurry_170000 = 333;
        public static final int flurry_190001 = 334;
        public static final int flurry_201000 = 335;
        public static final int flurry_201001 = 336;
        public static final int flurry_201002 = 337;
        public static final int flurry_201003 = 338;
        public static final int flurry_300006 = 339;
        public static final int flurry_300007 = 340;
        public static final int flurry_300008 = 341;
        public static final int flurry_400205 = 342;
        public static final int flurry_900005 = 343;
        public static final int icf_add01 = 344;
        public static final int icf_back01 = 345;
        public static final int icf_bianji_fenlei01 = 346;
        public static final int icf_biji01 = 347;
        public static final int icf_delete01 = 348;
        public static final int icf_failed01 = 349;
        public static final int icf_go01 = 350;
        public static final int icf_huodong01 = 351;
        public static final int icf_jiandiao01 = 352;
        public static final int icf_link01 = 353;
        public static final int icf_load01 = 354;
        public static final int icf_move01 = 355;
        public static final int icf_notice01 = 356;
        public static final int icf_piliang01 = 357;
        public static final int icf_qr01 = 358;
        public static final int icf_search01 = 359;
        public static final int icf_shangjia01 = 360;
        public static final int icf_share01 = 361;
        public static final int icf_share_android = 362;
        public static final int icf_success01 = 363;
        public static final int icf_transport01 = 364;
        /**
         * icf_tuiguang01 (365) comes before icf_tuiguang_01 (366) because '0' sorts before '_'.
         * The two names are distinct entries, not duplicates.
         */
        public static final int icf_tuiguang01 = 365;
        public static final int icf_tuiguang_01 = 366;
        public static final int icf_view01 = 367;
        public static final int icf_wechat01 = 368;
        public static final int icf_write01 = 369;
        public static final int icf_xiaochengxu = 370;
        public static final int icf_zhuangxiu01 = 371;
        public static final int list_footer_more_text = 372;
        public static final int sm_myshop_edit_address_tip = 373;
        public static final int sm_myshop_goods_preview = 374;
        public static final int sm_warn_no_found_weixin = 375;
        public static final int warn_cancel_edit = 376;
        public static final int warn_pay_status_unknown = 377;
    }

    /**
     * Entries 378 to 382, the last group. A new entry in any earlier group pushes these values up
     * by one.
     */
    public static final class style {
        /**
         * Upper-case 'F' sorts before 'W', so this name takes the first style number, 378.
         */
        public static final int FlutterHybridTranslucentTheme = 378;
        public static final int WDTheme_Widget_Button_Accent = 379;
        public static final int WDTheme_Widget_Button_White = 380;
        public static final int WDTheme_Widget_Button_White_Border_Accent = 381;
        public static final int WDTheme_Widget_Button_White_Border_Gray = 382;
    }
}
