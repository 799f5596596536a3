/*
 * Defines named integer constants, grouped into nested classes by kind (animations, attributes,
 * colors, dimensions, drawables, view ids, layouts, strings, styles and styleable entries), so
 * other code can name an item by field instead of a bare number. Every field is a static final int
 * set from a literal, which makes it a compile-time constant that the Java compiler copies into
 * each place that reads it. The numbers run from 1 to 450 across the whole class, each used
 * exactly once, and each nested class takes one contiguous block in source order. There are no
 * methods and no mutable state, so there is no call order to keep.
 */
package com.fenvolin.jalbelor.flutter;

/**
 * Callers read a value as R2.group.name, for example R2.color.black, which yields 34. Because
 * every field is a compile-time constant, it may appear in switch case labels and annotation
 * arguments, but code compiled against an old value keeps that old number until it is recompiled,
 * so changing a value here means rebuilding every user.
 */
public final class R2 {

	/**
	 * Takes the block 1 to 21. Source order does not follow value order here: enter and exit
	 * entries are declared in pairs by edge, yet the numbers run enter bottom, left and right as
	 * 5, 6 and 7, then exit bottom, left and right as 8, 9 and 10, then fake anim at 11 and top in
	 * and out at 12 and 13.
	 */
	public static final class anim {
		/** 弹窗动画 */
		public static final int dialog_animation_in = 1;
		public static final int dialog_animation_out = 2;
		/** 透明度变化 */
		public static final int fade_in = 3;
		public static final int fade_out = 4;
		
		/**
		 * For bottom, left and right, an exit constant is its enter constant plus 3 (5 and 8, 6
		 * and 9, 7 and 10), but nothing shown computes one from the other, so each must be edited
		 * on its own.
		 */
		public static final int flutter_hybrid_enter_bottom = 5;
        public static final int flutter_hybrid_exit_bottom = 8;

        public static final int flutter_hybrid_enter_left = 6;
        public static final int flutter_hybrid_exit_left = 9;

        public static final int flutter_hybrid_enter_right = 7;
        public static final int flutter_hybrid_exit_right = 10;

        /**
         * Top in and out hold 12 and 13 although they are declared before fake anim at 11; reading
         * the order of values off the source would mislead here.
         */
        public static final int flutter_hybrid_top_in = 12;
        public static final int flutter_hybrid_top_out = 13;

		public static final int flutter_hybrid_fake_anim = 11;

		/**
		 * in_lefttoright is 14 and out_righttoleft is 17 because menu_animation_in and
		 * menu_animation_out, declared after them, take 15 and 16.
		 */
		public static final int in_lefttoright = 14;
		public static final int out_righttoleft = 17;
		
		public static final int menu_animation_in = 15;
		public static final int menu_animation_out = 16;
		
		public static final int push_bottom_in = 18;
		public static final int push_bottom_out = 19;
		
		public static final int push_left_in = 20;
		
		/**
		 * Closes the anim block at 21; attr starts at 22, so a new animation needs a number not
		 * used anywhere in 1 to 450 to keep values distinct across all groups.
		 */
		public static final int push_right_out = 21;

	}

    /**
     * Takes 22 to 31, ten zxing entries in name order. The same names reappear in styleable behind
     * a group prefix with unrelated numbers: zxing_framing_rect_height is 22 here while
     * zxing_camera_preview_zxing_framing_rect_height is 441.
     */
    public static final class attr {
        public static final int zxing_framing_rect_height = 22;
        public static final int zxing_framing_rect_width = 23;
        public static final int zxing_possible_result_points = 24;
        public static final int zxing_preview_scaling_strategy = 25;
        public static final int zxing_result_view = 26;
        public static final int zxing_scanner_layout = 27;
        public static final int zxing_use_texture_view = 28;
        public static final int zxing_viewfinder_laser = 29;
        public static final int zxing_viewfinder_laser_visibility = 30;
        public static final int zxing_viewfinder_mask = 31;
    }

	/**
	 * Takes 32 to 111, the largest block after string. Plain names come first in alphabetical
	 * order (32 to 56), then the wd_ family (57 to 100), then white at 101, then the zxing family
	 * (102 to 111); values rise with declaration order throughout.
	 */
	public static final class color {
		public static final int add_picture_bg_color = 32;
		public static final int app_pop_line_color = 33;
		public static final int black = 34;
		public static final int contents_text = 35;
		public static final int dark = 36;
		public static final int green = 37;
		public static final int half_transparent_bg = 38;
		public static final int main_page_mask = 39;
		public static final int nocolor = 40;
		public static final int pager_tab_text_color_selector = 41;
		public static final int possible_result_points = 42;
		public static final int pressed_overlay = 43;
		public static final int red = 44;
		public static final int result_points = 45;
		public static final int result_view = 46;
		public static final int text_accent = 47;
		public static final int text_accent_pressed_white = 48;
		public static final int text_black = 49;
		public static final int text_white = 50;
		public static final int textview = 51;
		public static final int transparent = 52;
		public static final int ui_comp_tv_color = 53;
		public static final int viewfinder_frame = 54;
		public static final int viewfinder_laser = 55;
		public static final int viewfinder_mask = 56;
		
		/**
		 * The digits in the wd_color_ names play no part in the values, which run 58 to 72 in
		 * declaration order; wd_color_201 is 61, not anything computed from 201.
		 */
		public static final int wd_background_color_gray = 57;
		public static final int wd_color_101 = 58;
		public static final int wd_color_102 = 59;
		public static final int wd_color_103 = 60;
		public static final int wd_color_201 = 61;
		public static final int wd_color_202 = 62;
		public static final int wd_color_203 = 63;
		public static final int wd_color_204 = 64;
		public static final int wd_color_205 = 65;
		public static final int wd_color_301 = 66;
		public static final int wd_color_302 = 67;
		public static final int wd_color_303 = 68;
		public static final int wd_color_304 = 69;
		public static final int wd_color_305 = 70;
		public static final int wd_color_306 = 71;
		public static final int wd_color_307 = 72;
		public static final int wd_color_form = 73;
		/** 电话 */
		public static final int wd_color_tele = 74;
		/** 字体色(红) */
		public static final int wd_font_btn_color_red = 75;
		/** 字体色(黑) */
		public static final int wd_font_color_black = 76;
		/**
		 * Suffixes such as 222222, 30 or 87 are part of the name only; each field still holds its
		 * sequential value, so wd_font_color_black87 is 82.
		 */
		public static final int wd_font_color_black222222 = 77;
		public static final int wd_font_color_black30 = 78;
		public static final int wd_font_color_black54 = 79;
		public static final int wd_font_color_black737373 = 80;
		public static final int wd_font_color_black80 = 81;
		public static final int wd_font_color_black87 = 82;
		public static final int wd_font_color_black90 = 83;
		public static final int wd_font_color_disable = 84;
		/** 字体色(灰) */
		public static final int wd_font_color_gray = 85;
		/** 字体色(红) */
		public static final int wd_font_color_red = 86;
		public static final int wd_font_color_white60 = 87;
		/** 微店绿色 */
		public static final int wd_green_color = 88;
		/** 主要背景色 */
		public static final int wd_main_bg_color = 89;
		public static final int wd_order_red = 90;
		public static final int wd_order_state2_black = 91;
		public static final int wd_pop_text_color = 92;
		/** 边缘色(灰) */
		public static final int wd_rim_color_gray = 93;
		/** 边缘色(红) */
		public static final int wd_rim_color_red = 94;
		public static final int wd_stats_bg_color1 = 95;
		public static final int wd_stats_font_color1 = 96;
		public static final int wd_stats_font_color3 = 97;
		public static final int wd_stats_font_color4 = 98;
		public static final int wd_stats_line_color1 = 99;

		/**
		 * Sits after the wd_stats entries although its name sorts before wd_rim, yet its value 100
		 * still follows the previous field at 99, showing that values track declaration order
		 * rather than name order.
		 */
		public static final int wd_qualator_notes_color1 = 100;
		public static final int white = 101;

		/**
		 * The zxing_custom_ entries (102 to 105) and the plain zxing_ entries (106 to 111) share
		 * suffixes but are separate fields with separate values.
		 */
		public static final int zxing_custom_possible_result_points = 102;
		public static final int zxing_custom_result_view = 103;
		public static final int zxing_custom_viewfinder_laser = 104;
		public static final int zxing_custom_viewfinder_mask = 105;
		/**
		 * color.zxing_possible_result_points is 106, attr.zxing_possible_result_points is 24 and
		 * id.zxing_possible_result_points is 224; the nested class, not the simple name, picks the
		 * value, so static-importing the members of two of these groups makes any use of this name
		 * ambiguous to the compiler.
		 */
		public static final int zxing_possible_result_points = 106;
		public static final int zxing_result_view = 107;
		public static final int zxing_status_text = 108;
		public static final int zxing_transparent = 109;
		public static final int zxing_viewfinder_laser = 110;
		public static final int zxing_viewfinder_mask = 111;
	}

	/**
	 * Takes 112 to 164 in name order compared as text, so numeric suffixes do not order the
	 * values: wd_font_1 is 124, wd_font_11 is 125 and wd_font_12 is 126, and only then does
	 * wd_font_3 come at 127.
	 */
	public static final class dimen {
		public static final int border_width = 112;
		/** 按钮背景框圆弧度 */
		public static final int btn_round_corner = 113;
		public static final int default_status_height = 114;

		public static final int goods_img_frame_padding_bottom = 115;
		public static final int goods_img_frame_padding_left = 116;
		public static final int goods_img_frame_padding_right = 117;
		public static final int goods_img_frame_padding_top = 118;
		public static final int pop_item_height = 119;

		public static final int shop_server_item_gap = 120;
		public static final int shop_server_item_witdth = 121;
		public static final int shop_server_row_gap = 122;
	
		public static final int title_button_height = 123;
		public static final int wd_font_1 = 124;
		public static final int wd_font_11 = 125;
		public static final int wd_font_12 = 126;
		public static final int wd_font_3 = 127;
		public static final int wd_font_4 = 128;
		public static final int wd_font_5 = 129;
		public static final int wd_font_6 = 130;
		public static final int wd_font_7 = 131;
		public static final int wd_font_8 = 132;
		public static final int wd_font_9 = 133;
		/**
		 * The letter-sized fonts l, m, s, xl, xl2 and xxl follow the numbered ones, since digits
		 * sort before letters, and take 134 to 139.
		 */
		public static final int wd_font_l = 134;
		public static final int wd_font_m = 135;
		public static final int wd_font_s = 136;
		public static final int wd_font_xl = 137;
		public static final int wd_font_xl2 = 138;
		public static final int wd_font_xxl = 139;
		public static final int wd_height_long_button = 140;
		/** 导航条 */
		public static final int wd_height_nav_bar = 141;
		public static final int wd_height_status_bar = 142;
		public static final int wd_height_sub_nav_bar = 143;
		public static final int wd_height_tab = 144;
		public static final int wd_height_tab_bar = 145;
		public static final int wd_padding_around_1 = 146;
		public static final int wd_padding_around_2 = 147;
		public static final int wd_padding_around_3 = 148;
		public static final int wd_padding_around_4 = 149;
		/** 边缘间距 */
		public static final int wd_padding_edge = 150;
		/** 表单顶部间距 */
		public static final int wd_padding_form_top = 151;
		/**
		 * The horizontal padding set (1 to 4) and the vertical set (1 to 5) take 152 to 160
		 * without gaps, so their values carry no step size from the names.
		 */
		public static final int wd_padding_horizontal_1 = 152;
		public static final int wd_padding_horizontal_2 = 153;
		public static final int wd_padding_horizontal_3 = 154;
		public static final int wd_padding_horizontal_4 = 155;
		public static final int wd_padding_vertical_1 = 156;
		public static final int wd_padding_vertical_2 = 157;
		public static final int wd_padding_vertical_3 = 158;
		public static final int wd_padding_vertical_4 = 159;
		public static final int wd_padding_vertical_5 = 160;
		public static final int wd_stats_font_size2 = 161;
		public static final int wd_stats_height_tab = 162;
		public static final int wd_stats_icon_size3 = 163;
		/**
		 * Closes dimen at 164; drawable begins at 165.
		 */
		public static final int wd_thin_line = 164;
	}

	/**
	 * Takes 165 to 209 in name order. Button backgrounds come as a base name plus _default,
	 * _disable and _pressed variants, each its own constant; name sorting splits some families, so
	 * btn_white_round_corners is 179 while its pressed variant is 190, with the accent_border and
	 * gray_border families in between.
	 */
	public static final class drawable {
		public static final int app_pop_bj1 = 165;
		public static final int app_pop_bj2 = 166;
		public static final int bg_text_trans_selector = 167;
		public static final int bg_title_button_tab_left_shape = 168;
		public static final int bg_title_button_tab_left_shape_onclick = 169;
		public static final int bg_title_button_tab_right_shape = 170;
		public static final int bg_title_button_tab_right_shape_onclick = 171;
		public static final int bg_topbar_shadow = 172;
		public static final int bg_trans_selector = 173;
		public static final int bg_white_selector = 174;
		/**
		 * btn_accent_round_corners and its three variants sit together at 175 to 178, since no
		 * other name sorts between them.
		 */
		public static final int btn_accent_round_corners = 175;
		public static final int btn_accent_round_corners_default = 176;
		public static final int btn_accent_round_corners_disable = 177;
		public static final int btn_accent_round_corners_pressed = 178;
		public static final int btn_white_round_corners = 179;
		public static final int btn_white_round_corners_accent_border = 180;
		public static final int btn_white_round_corners_accent_border_default = 181;
		public static final int btn_white_round_corners_accent_border_disable = 182;
		public static final int btn_white_round_corners_accent_border_pressed = 183;
		public static final int btn_white_round_corners_default = 184;
		public static final int btn_white_round_corners_disable = 185;
		public static final int btn_white_round_corners_gray_border = 186;
		public static final int btn_white_round_corners_gray_border_default = 187;
		public static final int btn_white_round_corners_gray_border_disable = 188;
		public static final int btn_white_round_corners_gray_border_pressed = 189;
		public static final int btn_white_round_corners_pressed = 190;
		public static final int ic_action_close = 191;
		public static final int ic_dialog_close = 192;
		public static final int ic_kdwd_arrow_right = 193;
		public static final int ic_kdwd_bt_gray = 194;
		public static final int ic_kdwd_checkbox_bg1 = 195;
		public static final int ic_kdwd_checkbox_ios_bg = 196;
		public static final int ic_kdwd_ios_switch_off = 197;
		public static final int ic_kdwd_ios_switch_on = 198;
		public static final int ic_kdwd_red = 199;
		/** 小型选中框 */
		public static final int ic_kdwd_small_checkbox_selected = 200;
		/** 小型未选中框 */
		public static final int ic_kdwd_small_checkbox_unselected = 201;
		/**
		 * The six numbered ic_kdwd_wd_button entries take 202 to 207 in order of their suffix,
		 * because single digits sort the same as text and as numbers.
		 */
		public static final int ic_kdwd_wd_button_1 = 202;
		public static final int ic_kdwd_wd_button_2 = 203;
		public static final int ic_kdwd_wd_button_3 = 204;
		public static final int ic_kdwd_wd_button_4 = 205;
		public static final int ic_kdwd_wd_button_5 = 206;
		public static final int ic_kdwd_wd_button_6 = 207;
		public static final int wd_scrollbar_vertical = 208;
		public static final int wdb_app_logo = 209;
	}

	/**
	 * Takes 210 to 228. centerCrop, fitCenter and fitXY keep their camel case and take 210 to 212,
	 * ahead of lower-case names, while the zxing entries follow at 216 to 228.
	 */
	public static final class id {
		public static final int centerCrop = 210;
		public static final int fitCenter = 211;
		public static final int fitXY = 212;
		public static final int flutter_default_container = 213;
		public static final int flutter_fragment = 214;
		public static final int fra_content = 215;
		public static final int zxing_back_button = 216;

		/**
		 * id.zxing_barcode_scanner is 217 and layout.zxing_barcode_scanner is 231, so the two can
		 * be told apart by value as well as by group.
		 */
		public static final int zxing_barcode_scanner = 217;

		public static final int zxing_barcode_surface = 218;
		public static final int zxing_camera_closed = 219;
        /** 相机发生错误 */
		public static final int zxing_camera_error = 220;
		public static final int zxing_decode = 221;
		public static final int zxing_decode_failed = 222;
		/**
		 * zxing_decode, zxing_decode_failed and zxing_decode_succeeded are three plain ints, 221
		 * to 223; any use of them depends only on their being distinct from each other and from
		 * every other constant here.
		 */
		public static final int zxing_decode_succeeded = 223;
		public static final int zxing_possible_result_points = 224;
		public static final int zxing_preview_failed = 225;
		public static final int zxing_prewiew_size_ready = 226;
		public static final int zxing_status_view = 227;
		public static final int zxing_viewfinder_view = 228;
	}

	/**
	 * The smallest group, four entries from 229 to 232.
	 */
	public static final class layout {
		public static final int flutter_activity = 229;
		public static final int flutter_warp_fragment = 230;
		public static final int zxing_barcode_scanner = 231;
		public static final int zxing_capture = 232;
	}

	/**
	 * Takes 233 to 434, 202 entries. Upper-case names precede lower-case ones, matching
	 * character-code order, though WDSTR_COM_QUALATOR at 276 is placed between WDSTR_COM_WEIBO and
	 * WDSTR_COM_WEIXIN rather than in name order.
	 */
	public static final class string {
		public static final int BASE_COPY_DATA_FAIL = 233;
		public static final int BASE_COPY_LINK_SUCCESS = 234;
		public static final int FLUTTER_REVISION = 235;
		public static final int FLUTTER_REVISION_URL = 236;
		public static final int WDSTR_COM_CANCEL = 237;
		public static final int WDSTR_COM_CLOSE = 238;
		public static final int WDSTR_COM_CONFIRM = 239;
		/**
		 * CONFIRM2 directly follows CONFIRM as 240 after 239; the digit in the name has no link to
		 * the value.
		 */
		public static final int WDSTR_COM_CONFIRM2 = 240;
		public static final int WDSTR_COM_COPY = 241;
		public static final int WDSTR_COM_COPY_LINK = 242;
		public static final int WDSTR_COM_CURRENCY_SYMBOL = 243;
		public static final int WDSTR_COM_DEL = 244;
		public static final int WDSTR_COM_DONE = 245;
		public static final int WDSTR_COM_IGNORE = 246;
		public static final int WDSTR_COM_IM = 247;
		public static final int WDSTR_COM_IMAGE = 248;
		public static final int WDSTR_COM_IMAGE_SAVE = 249;
		public static final int WDSTR_COM_LOADING = 250;
		public static final int WDSTR_COM_NEXT = 251;
		public static final int WDSTR_COM_NOTIP = 252;
		public static final int WDSTR_COM_NOTIP_NEXT = 253;
		public static final int WDSTR_COM_OK = 254;
		public static final int WDSTR_COM_OTHER = 255;
		public static final int WDSTR_COM_PLEASE_WAITING = 256;
		public static final int WDSTR_COM_PREVIEW = 257;
		public static final int WDSTR_COM_QQ_FRIEND = 258;
		public static final int WDSTR_COM_QUIT = 259;
		public static final int WDSTR_COM_QZONE = 260;
		public static final int WDSTR_COM_RELOGIN = 261;
		public static final int WDSTR_COM_REMEMBER = 262;
		public static final int WDSTR_COM_RETRY = 263;
		public static final int WDSTR_COM_SEND = 264;
		public static final int WDSTR_COM_SHARE = 265;
		public static final int WDSTR_COM_SHARE_TIP = 266;
		public static final int WDSTR_COM_SHARE_TITLE = 267;
		public static final int WDSTR_COM_SHEAR_CONTENT_ALL_ILLEAGLE = 268;
		public static final int WDSTR_COM_SMS = 269;
		public static final int WDSTR_COM_SMS_SHARE = 270;
		public static final int WDSTR_COM_TEMPNO = 271;
		public static final int WDSTR_COM_TO_WE_CHAT = 272;
		public static final int WDSTR_COM_UPDATE = 273;
		public static final int WDSTR_COM_UPLOADING_IMG = 274;
		public static final int WDSTR_COM_WEIBO = 275;
		/**
		 * Its neighbours hold 275 and 277, so values here still rise by one per declared line even
		 * where the names break alphabetical order.
		 */
		public static final int WDSTR_COM_QUALATOR = 276;
		public static final int WDSTR_COM_WEIXIN = 277;
		public static final int WDSTR_COM_WEIXIN_L = 278;
		public static final int WDSTR_COM_WEIXIN_P = 279;
		public static final int WDSTR_COM_WEIXIN_P_L = 280;
		public static final int WDSTR_CUSTOMER_ADD_TAG_TIP = 281;
		public static final int WDSTR_CUSTOMER_ADD_TAG_TIP1 = 282;
		public static final int WDSTR_CUSTOMER_ADD_TAG_TITLE = 283;
		public static final int WDSTR_CUSTOMER_EDIT_TAG_TITLE = 284;
		public static final int WDSTR_CUSTOMER_MY_TAG = 285;
		public static final int WDSTR_CUSTOMER_OPRATE_ADD_TAG = 286;
		public static final int WDSTR_CUSTOMER_SYSTEM_TAG = 287;
		public static final int WDSTR_CUSTOMER_TAG_TOO_LONG = 288;
		public static final int WDSTR_CUSTOMER_TAG_TOO_MUCH = 289;
		public static final int WDSTR_DISTRIBUTOR_TITLE = 290;
		public static final int WDSTR_DOWNLOAD_PIC_FAIL = 291;
		public static final int WDSTR_ERROR_BAD_URL_DESCRIPTION = 292;
		public static final int WDSTR_ERROR_BAD_URL_TITLE = 293;
		public static final int WDSTR_ERROR_LOAD_IMAGE_FAIL = 294;
		public static final int WDSTR_ERROR_NET_FAIL = 295;
		public static final int WDSTR_ERROR_NET_FAIL_DESCRIPTION = 296;
		public static final int WDSTR_ERROR_NET_FAIL_TITLE = 297;
		public static final int WDSTR_ERROR_RETRY_LOAD = 298;
		public static final int WDSTR_ERROR_SHARE_PARAM_ERROR = 299;
		public static final int WDSTR_MYSHOP_ALL_PICTURE_TEXT = 300;
		public static final int WDSTR_MYSHOP_BROWSE_IMAGE_TITLE = 301;
		public static final int WDSTR_MYSHOP_DELETE_TAG_DESC = 302;
		public static final int WDSTR_MYSHOP_DELETE_TAG_TITLE = 303;
		public static final int WDSTR_MYSHOP_GOODS_PIC = 304;
		public static final int WDSTR_MYSHOP_SELECTED_NUMS = 305;
		public static final int WDSTR_MYSHOP_SELECT_NE_PICTURE = 306;
		public static final int WDSTR_NOFOUND_WECHAT = 307;
		public static final int WDSTR_SETTING_TAOBAO_MOVING = 308;
		public static final int WDSTR_WARN_ARRANGE_MEMORY = 309;
		public static final int WDSTR_WARN_BARCODE_GOODS_REPLACE = 310;
		public static final int WDSTR_WARN_BAR_CODE_NUM = 311;
		public static final int WDSTR_WARN_CAMERA_EXCEPTION = 312;
		public static final int WDSTR_WARN_CLIPBOARD_FAIL = 313;
		public static final int WDSTR_WARN_CLIPBOARD_SUCCESS = 314;
		public static final int WDSTR_WARN_DOWNING = 315;
		public static final int WDSTR_WARN_EQUIPMENT_CANNOT_EMAIL = 316;
		public static final int WDSTR_WARN_EQUIPMENT_CANNOT_SMS = 317;
		public static final int WDSTR_WARN_EQUIPMENT_CANNOT_TEL = 318;
		public static final int WDSTR_WARN_GPS_LICENSE = 319;
		public static final int WDSTR_WARN_HAVE_ERROR_PIC = 320;
		public static final int WDSTR_WARN_IMAGE_SAVE_FAILED = 321;
		public static final int WDSTR_WARN_IM_BE_KICK = 322;
		public static final int WDSTR_WARN_LOGOUT = 323;
		public static final int WDSTR_WARN_NO_CAMERA = 324;
		public static final int WDSTR_WARN_NO_FIND_GOODS = 325;
		public static final int WDSTR_WARN_NO_SDCARD = 326;
		public static final int WDSTR_WARN_SELECT_PHOTO_NUM = 327;
		public static final int WDSTR_WARN_SELECT_PIC_FAIL = 328;
		public static final int WDSTR_WARN_SHARE_FAIL = 329;
		public static final int WDSTR_WARN_SHARE_FAILED = 330;
		public static final int WDSTR_WARN_SHARE_LOAD_IMAGE_FAIL = 331;
		public static final int WDSTR_WARN_SHARE_OUT_MEMORY = 332;
		public static final int WDSTR_WARN_SHARE_SUCCESS = 333;
		public static final int WDSTR_WARN_TAKE_CARE = 334;
		public static final int WDSTR_WARN_UPDATE_FAIL = 335;
		public static final int WDSTR_WARN_UPDATE_MSG = 336;
		public static final int WDSTR_WARN_UPDATE_TITLE = 337;
		public static final int WDSTR_WARN_UPDATING = 338;
		public static final int WDSTR_WARN_WEIBO_NO_INSTALLED = 339;
		public static final int WDSTR_WARN_WEIXIN_SHARE_FAIL = 340;
		public static final int WDSTR_WARN_WEIXIN_VERSION_TOO_LOW = 341;
		/**
		 * The lower-case app_com_ entries begin at 342, right after the last upper-case WDSTR_
		 * name at 341.
		 */
		public static final int app_com_continue = 342;
		public static final int app_com_continue_visit = 343;
		public static final int app_com_cover_setting = 344;
		public static final int app_com_load_card_failed = 345;
		public static final int app_com_refresh = 346;
		public static final int app_com_save_image_failed = 347;
		public static final int app_com_save_image_succeed = 348;
		public static final int app_name = 349;
		public static final int app_version = 350;
		public static final int app_warn_extern_url_visit = 351;
		public static final int base_sort_dialog_letter = 352;
		public static final int base_webview_reprint = 353;
		public static final int base_webview_share = 354;
		public static final int crm_im_anonymous_hint = 355;
		public static final int crm_im_faild_hint = 356;
		public static final int define_zxingandroidembedded = 357;
		/**
		 * The digit groups in the flurry_ names are not their values: flurry_020329 is 358. The
		 * three suffixed flurry_050510 variants follow the plain one, which is 367, at 368 to 370.
		 */
		public static final int flurry_020329 = 358;
		public static final int flurry_020330 = 359;
		public static final int flurry_020838 = 360;
		public static final int flurry_020839 = 361;
		public static final int flurry_020845 = 362;
		public static final int flurry_023213 = 363;
		public static final int flurry_023214 = 364;
		public static final int flurry_023215 = 365;
		public static final int flurry_050509 = 366;
		public static final int flurry_050510 = 367;
		public static final int flurry_050510_MY_TAG = 368;
		public static final int flurry_050510_NEW_ADD = 369;
		public static final int flurry_050510_SYS_TAG = 370;
		public static final int flurry_050511 = 371;
		public static final int flurry_090700 = 372;
		public static final int flurry_090800 = 373;
		public static final int flurry_090801 = 374;
		public static final int flurry_090802 = 375;
		public static final int flurry_130400 = 376;
		public static final int flurry_170000 = 377;
		public static final int flurry_190001 = 378;
		public static final int flurry_201000 = 379;
		public static final int flurry_201001 = 380;
		public static final int flurry_201002 = 381;
		public static final int flurry_201003 = 382;
		public static final int flurry_300006 = 383;
		public static final int flurry_300007 = 384;
		public static final int flurry_300008 = 385;
		public static final int flurry_400205 = 386;
		public static final int flurry_900005 = 387;
		/**
		 * The icf_ entries take 388 to 415; icf_tuiguang01 and icf_tuiguang_01 are distinct fields
		 * at 409 and 410, so a caller must use the exact spelling.
		 */
		public static final int icf_add01 = 388;
		public static final int icf_back01 = 389;
		public static final int icf_bianji_fenlei01 = 390;
		public static final int icf_biji01 = 391;
		public static final int icf_delete01 = 392;
		public static final int icf_failed01 = 393;
		public static final int icf_go01 = 394;
		public static final int icf_huodong01 = 395;
		public static final int icf_jiandiao01 = 396;
		public static final int icf_link01 = 397;
		public static final int icf_load01 = 398;
		public static final int icf_move01 = 399;
		public static final int icf_notice01 = 400;
		public static final int icf_piliang01 = 401;
		public static final int icf_qr01 = 402;
		public static final int icf_search01 = 403;
		public static final int icf_shangjia01 = 404;
		public static final int icf_share01 = 405;
		public static final int icf_share_android = 406;
		public static final int icf_success01 = 407;
		public static final int icf_transport01 = 408;
		public static final int icf_tuiguang01 = 409;
		public static final int icf_tuiguang_01 = 410;
		public static final int icf_view01 = 411;
		public static final int icf_wechat01 = 412;
		public static final int icf_write01 = 413;
		public static final int icf_xiaochengxu = 414;
		public static final int icf_zhuangxiu01 = 415;
		/**
		 * Nine library_zxingandroidembedded entries take 416 to 424 in name order.
		 */
		public static final int library_zxingandroidembedded_author = 416;
		public static final int library_zxingandroidembedded_authorWebsite = 417;
		public static final int library_zxingandroidembedded_isOpenSource = 418;
		public static final int library_zxingandroidembedded_libraryDescription = 419;
		public static final int library_zxingandroidembedded_libraryName = 420;
		public static final int library_zxingandroidembedded_libraryVersion = 421;
		public static final int library_zxingandroidembedded_libraryWebsite = 422;
		public static final int library_zxingandroidembedded_licenseId = 423;
		public static final int library_zxingandroidembedded_repositoryLink = 424;
		public static final int list_footer_more_text = 425;
		public static final int sm_myshop_edit_address_tip = 426;
		public static final int sm_myshop_goods_preview = 427;
		public static final int sm_warn_no_found_weixin = 428;
		public static final int warn_cancel_edit = 429;
		public static final int warn_pay_status_unknown = 430;
		public static final int zxing_app_name = 431;
		public static final int zxing_button_ok = 432;
		public static final int zxing_msg_camera_framework_bug = 433;
		/**
		 * Closes the string block at 434; style starts at 435.
		 */
		public static final int zxing_msg_default_status = 434;

	}

	/**
	 * Six entries, 435 to 440. The WDTheme_Widget_Button names nest by underscore only; each is a
	 * separate constant with no link in code to the shorter name it extends.
	 */
	public static final class style {
		public static final int FlutterHybridTranslucentTheme = 435;
		public static final int WDTheme_Widget_Button_Accent = 436;
		public static final int WDTheme_Widget_Button_White = 437;
		public static final int WDTheme_Widget_Button_White_Border_Accent = 438;
		public static final int WDTheme_Widget_Button_White_Border_Gray = 439;
		public static final int zxing_CaptureTheme = 440;
	}

	/**
	 * Takes the last block, 441 to 450. Each name joins a group (zxing_camera_preview,
	 * zxing_finder or zxing_view) to an attr name, and the numbers are not derived from the
	 * matching attr values.
	 */
	public static final class styleable {
		/**
		 * The ten attr names split across the three styleable groups with none repeated: four in
		 * camera_preview (attr values 22, 23, 25 and 28), five in finder and scanner_layout alone
		 * in view.
		 */
		public static final int zxing_camera_preview_zxing_framing_rect_height = 441;
		public static final int zxing_camera_preview_zxing_framing_rect_width = 442;
		public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 443;
		public static final int zxing_camera_preview_zxing_use_texture_view = 444;
		/**
		 * The finder entries pair by name with attr entries 24, 26, 29, 30 and 31; for example
		 * zxing_finder_zxing_viewfinder_laser_visibility at 448 matches
		 * attr.zxing_viewfinder_laser_visibility at 30.
		 */
		public static final int zxing_finder_zxing_possible_result_points = 445;
		public static final int zxing_finder_zxing_result_view = 446;
		public static final int zxing_finder_zxing_viewfinder_laser = 447;
		public static final int zxing_finder_zxing_viewfinder_laser_visibility = 448;
		public static final int zxing_finder_zxing_viewfinder_mask = 449;
		/**
		 * The highest value in the class, 450; a new constant anywhere needs a number not already
		 * in 1 to 450 to keep every value unique.
		 */
		public static final int zxing_view_zxing_scanner_layout = 450;
	}
}
