package com.fenvolin.jalbelor.flutter;

public final class R {

    public static final class styleable {

        public static final int[] zxing_camera_preview =
                new int[]{
                        0x47020000,
                        0x47020001,
                        0x47020003,
                        0x47020006
                };


        public static final int zxing_camera_preview_zxing_framing_rect_height =
                0;


        public static final int zxing_camera_preview_zxing_framing_rect_width =
                1;


        public static final int zxing_camera_preview_zxing_preview_scaling_strategy =
                2;


        public static final int zxing_camera_preview_zxing_use_texture_view =
                3;


        public static final int[] zxing_finder =
                new int[]{
                        0x47020002,
                        0x47020004,
                        0x47020007,
                        0x47020008,
                        0x47020009
                };


        public static final int zxing_finder_zxing_possible_result_points =
                0;


        public static final int zxing_finder_zxing_result_view =
                1;


        public static final int zxing_finder_zxing_viewfinder_laser =
                2;


        public static final int zxing_finder_zxing_viewfinder_laser_visibility =
                3;


        public static final int zxing_finder_zxing_viewfinder_mask =
                4;


        public static final int[] zxing_view =
                new int[]{
                        0x47020005
                };


        public static final int zxing_view_zxing_scanner_layout =
                0;

    }

    public static final class style {

        public static final int FlutterHybridTranslucentTheme =
                0x470a0000;


        public static final int WDTheme_Widget_Button_Accent =
                0x470a0001;


        public static final int WDTheme_Widget_Button_White =
                0x470a0002;


        public static final int WDTheme_Widget_Button_White_Border_Accent =
                0x470a0003;


        public static final int WDTheme_Widget_Button_White_Border_Gray =
                0x470a0004;


        public static final int zxing_CaptureTheme =
                0x470a0005;

    }

    public static final class string {

        public static final int BASE_COPY_DATA_FAIL =
                0x47090000;


        public static final int BASE_COPY_LINK_SUCCESS =
                0x47090001;


        public static final int FLUTTER_REVISION =
                0x47090002;


        public static final int FLUTTER_REVISION_URL =
                0x47090003;


        public static final int WDSTR_COM_CANCEL =
                0x47090004;


        public static final int WDSTR_COM_CLOSE =
                0x47090005;


        public static final int WDSTR_COM_CONFIRM =
                0x47090006;


        public static final int WDSTR_COM_CONFIRM2 =
                0x47090007;


        public static final int WDSTR_COM_COPY =
                0x47090008;


        public static final int WDSTR_COM_COPY_LINK =
                0x47090009;


        public static final int WDSTR_COM_CURRENCY_SYMBOL =
                0x4709000a;


        public static final int WDSTR_COM_DEL =
                0x4709000b;


        public static final int WDSTR_COM_DONE =
                0x4709000c;


        public static final int WDSTR_COM_IGNORE =
                0x4709000d;


        public static final int WDSTR_COM_IM =
                0x4709000e;


        public static final int WDSTR_COM_IMAGE =
                0x4709000f;


        public static final int WDSTR_COM_IMAGE_SAVE =
                0x47090010;


        public static final int WDSTR_COM_LOADING =
                0x47090011;


        public static final int WDSTR_COM_NEXT =
                0x47090012;


        public static final int WDSTR_COM_NOTIP =
                0x47090013;


        public static final int WDSTR_COM_NOTIP_NEXT =
                0x47090014;


        public static final int WDSTR_COM_OK =
                0x47090015;


        public static final int WDSTR_COM_OTHER =
                0x47090016;


        public static final int WDSTR_COM_PLEASE_WAITING =
                0x47090017;


        public static final int WDSTR_COM_PREVIEW =
                0x47090018;


        public static final int WDSTR_COM_QQ_FRIEND =
                0x47090019;


        public static final int WDSTR_COM_QUIT =
                0x4709001a;


        public static final int WDSTR_COM_QZONE =
                0x4709001b;


        public static final int WDSTR_COM_RELOGIN =
                0x4709001c;


        public static final int WDSTR_COM_REMEMBER =
                0x4709001d;


        public static final int WDSTR_COM_RETRY =
                0x4709001e;


        public static final int WDSTR_COM_SEND =
                0x4709001f;


        public static final int WDSTR_COM_SHARE =
                0x47090020;


        public static final int WDSTR_COM_SHARE_TIP =
                0x47090021;


        public static final int WDSTR_COM_SHARE_TITLE =
                0x47090022;


        public static final int WDSTR_COM_SHEAR_CONTENT_ALL_ILLEAGLE =
                0x47090023;


        public static final int WDSTR_COM_SMS =
                0x47090024;


        public static final int WDSTR_COM_SMS_SHARE =
                0x47090025;


        public static final int WDSTR_COM_TEMPNO =
                0x47090026;


        public static final int WDSTR_COM_TO_WE_CHAT =
                0x47090027;


        public static final int WDSTR_COM_UPDATE =
                0x47090028;


        public static final int WDSTR_COM_UPLOADING_IMG =
                0x47090029;


        public static final int WDSTR_COM_WEIBO =
                0x4709002a;


        public static final int WDSTR_COM_QUALATOR =
                0x4709002b;


        public static final int WDSTR_COM_WEIXIN =
                0x4709002c;


        public static final int WDSTR_COM_WEIXIN_L =
                0x4709002d;


        public static final int WDSTR_COM_WEIXIN_P =
                0x4709002e;


        public static final int WDSTR_COM_WEIXIN_P_L =
                0x4709002f;


        public static final int WDSTR_CUSTOMER_ADD_TAG_TIP =
                0x47090030;


        public static final int WDSTR_CUSTOMER_ADD_TAG_TIP1 =
                0x47090031;


        public static final int WDSTR_CUSTOMER_ADD_TAG_TITLE =
                0x47090032;


        public static final int WDSTR_CUSTOMER_EDIT_TAG_TITLE =
                0x47090033;


        public static final int WDSTR_CUSTOMER_MY_TAG =
                0x47090034;


        public static final int WDSTR_CUSTOMER_OPRATE_ADD_TAG =
                0x47090035;


        public static final int WDSTR_CUSTOMER_SYSTEM_TAG =
                0x47090036;


        public static final int WDSTR_CUSTOMER_TAG_TOO_LONG =
                0x47090037;


        public static final int WDSTR_CUSTOMER_TAG_TOO_MUCH =
                0x47090038;


        public static final int WDSTR_DISTRIBUTOR_TITLE =
                0x47090039;


        public static final int WDSTR_DOWNLOAD_PIC_FAIL =
                0x4709003a;


        public static final int WDSTR_ERROR_BAD_URL_DESCRIPTION =
                0x4709003b;


        public static final int WDSTR_ERROR_BAD_URL_TITLE =
                0x4709003c;


        public static final int WDSTR_ERROR_LOAD_IMAGE_FAIL =
                0x4709003d;


        public static final int WDSTR_ERROR_NET_FAIL =
                0x4709003e;


        public static final int WDSTR_ERROR_NET_FAIL_DESCRIPTION =
                0x4709003f;


        public static final int WDSTR_ERROR_NET_FAIL_TITLE =
                0x47090040;


        public static final int WDSTR_ERROR_RETRY_LOAD =
                0x47090041;


        public static final int WDSTR_ERROR_SHARE_PARAM_ERROR =
                0x47090042;


        public static final int WDSTR_MYSHOP_ALL_PICTURE_TEXT =
                0x47090043;


        public static final int WDSTR_MYSHOP_BROWSE_IMAGE_TITLE =
                0x47090044;


        public static final int WDSTR_MYSHOP_DELETE_TAG_DESC =
                0x47090045;


        public static final int WDSTR_MYSHOP_DELETE_TAG_TITLE =
                0x47090046;


        public static final int WDSTR_MYSHOP_GOODS_PIC =
                0x47090047;


        public static final int WDSTR_MYSHOP_SELECTED_NUMS =
                0x47090048;


        public static final int WDSTR_MYSHOP_SELECT_NE_PICTURE =
                0x47090049;


        public static final int WDSTR_NOFOUND_WECHAT =
                0x4709004a;


        public static final int WDSTR_SETTING_TAOBAO_MOVING =
                0x4709004b;


        public static final int WDSTR_WARN_ARRANGE_MEMORY =
                0x4709004c;


        public static final int WDSTR_WARN_BARCODE_GOODS_REPLACE =
                0x4709004d;


        public static final int WDSTR_WARN_BAR_CODE_NUM =
                0x4709004e;


        public static final int WDSTR_WARN_CAMERA_EXCEPTION =
                0x4709004f;


        public static final int WDSTR_WARN_CLIPBOARD_FAIL =
                0x47090050;


        public static final int WDSTR_WARN_CLIPBOARD_SUCCESS =
                0x47090051;


        public static final int WDSTR_WARN_DOWNING =
                0x47090052;


        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_EMAIL =
                0x47090053;


        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_SMS =
                0x47090054;


        public static final int WDSTR_WARN_EQUIPMENT_CANNOT_TEL =
                0x47090055;


        public static final int WDSTR_WARN_GPS_LICENSE =
                0x47090056;


        public static final int WDSTR_WARN_HAVE_ERROR_PIC =
                0x47090057;


        public static final int WDSTR_WARN_IMAGE_SAVE_FAILED =
                0x47090058;


        public static final int WDSTR_WARN_IM_BE_KICK =
                0x47090059;


        public static final int WDSTR_WARN_LOGOUT =
                0x4709005a;


        public static final int WDSTR_WARN_NO_CAMERA =
                0x4709005b;


        public static final int WDSTR_WARN_NO_FIND_GOODS =
                0x4709005c;


        public static final int WDSTR_WARN_NO_SDCARD =
                0x4709005d;


        public static final int WDSTR_WARN_SELECT_PHOTO_NUM =
                0x4709005e;


        public static final int WDSTR_WARN_SELECT_PIC_FAIL =
                0x4709005f;


        public static final int WDSTR_WARN_SHARE_FAIL =
                0x47090060;


        public static final int WDSTR_WARN_SHARE_FAILED =
                0x47090061;


        public static final int WDSTR_WARN_SHARE_LOAD_IMAGE_FAIL =
                0x47090062;


        public static final int WDSTR_WARN_SHARE_OUT_MEMORY =
                0x47090063;


        public static final int WDSTR_WARN_SHARE_SUCCESS =
                0x47090064;


        public static final int WDSTR_WARN_TAKE_CARE =
                0x47090065;


        public static final int WDSTR_WARN_UPDATE_FAIL =
                0x47090066;


        public static final int WDSTR_WARN_UPDATE_MSG =
                0x47090067;


        public static final int WDSTR_WARN_UPDATE_TITLE =
                0x47090068;


        public static final int WDSTR_WARN_UPDATING =
                0x47090069;


        public static final int WDSTR_WARN_WEIBO_NO_INSTALLED =
                0x4709006a;


        public static final int WDSTR_WARN_WEIXIN_SHARE_FAIL =
                0x4709006b;


        public static final int WDSTR_WARN_WEIXIN_VERSION_TOO_LOW =
                0x4709006c;


        public static final int app_com_continue =
                0x4709006d;


        public static final int app_com_continue_visit =
                0x4709006e;


        public static final int app_com_cover_setting =
                0x4709006f;


        public static final int app_com_load_card_failed =
                0x47090070;


        public static final int app_com_refresh =
                0x47090071;


        public static final int app_com_save_image_failed =
                0x47090072;


        public static final int app_com_save_image_succeed =
                0x47090073;


        public static final int app_name =
                0x47090074;


        public static final int app_version =
                0x47090075;


        public static final int app_warn_extern_url_visit =
                0x47090076;


        public static final int base_sort_dialog_letter =
                0x47090077;


        public static final int base_webview_reprint =
                0x47090078;


        public static final int base_webview_share =
                0x47090079;


        public static final int crm_im_anonymous_hint =
                0x4709007a;


        public static final int crm_im_faild_hint =
                0x4709007b;


        public static final int define_zxingandroidembedded =
                0x4709007c;


        public static final int flurry_020329 =
                0x4709007d;


        public static final int flurry_020330 =
                0x4709007e;


        public static final int flurry_020838 =
                0x4709007f;


        public static final int flurry_020839 =
                0x47090080;


        public static final int flurry_020845 =
                0x47090081;


        public static final int flurry_023213 =
                0x47090082;


        public static final int flurry_023214 =
                0x47090083;


        public static final int flurry_023215 =
                0x47090084;


        public static final int flurry_050509 =
                0x47090085;


        public static final int flurry_050510 =
                0x47090086;


        public static final int flurry_050510_MY_TAG =
                0x47090087;


        public static final int flurry_050510_NEW_ADD =
                0x47090088;


        public static final int flurry_050510_SYS_TAG =
                0x47090089;


        public static final int flurry_050511 =
                0x4709008a;


        public static final int flurry_090700 =
                0x4709008b;


        public static final int flurry_090800 =
                0x4709008c;


        public static final int flurry_090801 =
                0x4709008d;


        public static final int flurry_090802 =
                0x4709008e;


        public static final int flurry_130400 =
                0x4709008f;


        public static final int flurry_170000 =
                0x47090090;


        public static final int flurry_190001 =
                0x47090091;


        public static final int flurry_201000 =
                0x47090092;


        public static final int flurry_201001 =
                0x47090093;


        public static final int flurry_201002 =
                0x47090094;


        public static final int flurry_201003 =
                0x47090095;


        public static final int flurry_300006 =
                0x47090096;


        public static final int flurry_300007 =
                0x47090097;


        public static final int flurry_300008 =
                0x47090098;


        public static final int flurry_400205 =
                0x47090099;


        public static final int flurry_900005 =
                0x4709009a;


        public static final int icf_add01 =
                0x4709009b;


        public static final int icf_back01 =
                0x4709009c;


        public static final int icf_bianji_fenlei01 =
                0x4709009d;


        public static final int icf_biji01 =
                0x4709009e;


        public static final int icf_delete01 =
                0x4709009f;


        public static final int icf_failed01 =
                0x470900a0;


        public static final int icf_go01 =
                0x470900a1;


        public static final int icf_huodong01 =
                0x470900a2;


        public static final int icf_jiandiao01 =
                0x470900a3;


        public static final int icf_link01 =
                0x470900a4;


        public static final int icf_load01 =
                0x470900a5;


        public static final int icf_move01 =
                0x470900a6;


        public static final int icf_notice01 =
                0x470900a7;


        public static final int icf_piliang01 =
                0x470900a8;


        public static final int icf_qr01 =
                0x470900a9;


        public static final int icf_search01 =
                0x470900aa;


        public static final int icf_shangjia01 =
                0x470900ab;


        public static final int icf_share01 =
                0x470900ac;


        public static final int icf_share_android =
                0x470900ad;


        public static final int icf_success01 =
                0x470900ae;


        public static final int icf_transport01 =
                0x470900af;


        public static final int icf_tuiguang01 =
                0x470900b0;


        public static final int icf_tuiguang_01 =
                0x470900b1;


        public static final int icf_view01 =
                0x470900b2;


        public static final int icf_wechat01 =
                0x470900b3;


        public static final int icf_write01 =
                0x470900b4;


        public static final int icf_xiaochengxu =
                0x470900b5;


        public static final int icf_zhuangxiu01 =
                0x470900b6;


        public static final int library_zxingandroidembedded_author =
                0x470900b7;


        public static final int library_zxingandroidembedded_authorWebsite =
                0x470900b8;


        public static final int library_zxingandroidembedded_isOpenSource =
                0x470900b9;


        public static final int library_zxingandroidembedded_libraryDescription =
                0x470900ba;


        public static final int library_zxingandroidembedded_libraryName =
                0x470900bb;


        public static final int library_zxingandroidembedded_libraryVersion =
                0x470900bc;


        public static final int library_zxingandroidembedded_libraryWebsite =
                0x470900bd;


        public static final int library_zxingandroidembedded_licenseId =
                0x470900be;


        public static final int library_zxingandroidembedded_repositoryLink =
                0x470900bf;


        public static final int list_footer_more_text =
                0x470900c0;


        public static final int sm_myshop_edit_address_tip =
                0x470900c1;


        public static final int sm_myshop_goods_preview =
                0x470900c2;


        public static final int sm_warn_no_found_weixin =
                0x470900c3;


        public static final int warn_cancel_edit =
                0x470900c4;


        public static final int warn_pay_status_unknown =
                0x470900c5;


        public static final int zxing_app_name =
                0x470900c6;


        public static final int zxing_button_ok =
                0x470900c7;


        public static final int zxing_msg_camera_framework_bug =
                0x470900c8;


        public static final int zxing_msg_default_status =
                0x470900c9;

    }

    public static final class raw {

        public static final int zxing_beep =
                0x47080000;

    }

    public static final class layout {

        public static final int flutter_activity =
                0x47070000;


        public static final int flutter_warp_fragment =
                0x47070001;


        public static final int zxing_barcode_scanner =
                0x47070002;


        public static final int zxing_capture =
                0x47070003;

    }

    public static final class id {

        public static final int centerCrop =
                0x47060000;


        public static final int fitCenter =
                0x47060001;


        public static final int fitXY =
                0x47060002;


        public static final int flutter_default_container =
                0x47060003;


        public static final int flutter_fragment =
                0x47060004;


        public static final int fra_content =
                0x47060005;


        public static final int zxing_back_button =
                0x47060006;


        public static final int zxing_barcode_scanner =
                0x47060007;


        public static final int zxing_barcode_surface =
                0x47060008;


        public static final int zxing_camera_closed =
                0x47060009;


        public static final int zxing_camera_error =
                0x4706000a;


        public static final int zxing_decode =
                0x4706000b;


        public static final int zxing_decode_failed =
                0x4706000c;


        public static final int zxing_decode_succeeded =
                0x4706000d;


        public static final int zxing_possible_result_points =
                0x4706000e;


        public static final int zxing_preview_failed =
                0x4706000f;


        public static final int zxing_prewiew_size_ready =
                0x47060010;


        public static final int zxing_status_view =
                0x47060011;


        public static final int zxing_viewfinder_view =
                0x47060012;

    }

    public static final class drawable {

        public static final int app_pop_bj1 =
                0x47050000;


        public static final int app_pop_bj2 =
                0x47050001;


        public static final int bg_text_trans_selector =
                0x47050002;


        public static final int bg_title_button_tab_left_shape =
                0x47050003;


        public static final int bg_title_button_tab_left_shape_onclick =
                0x47050004;


        public static final int bg_title_button_tab_right_shape =
                0x47050005;


        public static final int bg_title_button_tab_right_shape_onclick =
                0x47050006;


        public static final int bg_topbar_shadow =
                0x47050007;


        public static final int bg_trans_selector =
                0x47050008;


        public static final int bg_white_selector =
                0x47050009;


        public static final int btn_accent_round_corners =
                0x4705000a;


        public static final int btn_accent_round_corners_default =
                0x4705000b;


        public static final int btn_accent_round_corners_disable =
                0x4705000c;


        public static final int btn_accent_round_corners_pressed =
                0x4705000d;


        public static final int btn_white_round_corners =
                0x4705000e;


        public static final int btn_white_round_corners_accent_border =
                0x4705000f;


        public static final int btn_white_round_corners_accent_border_default =
                0x47050010;


        public static final int btn_white_round_corners_accent_border_disable =
                0x47050011;


        public static final int btn_white_round_corners_accent_border_pressed =
                0x47050012;


        public static final int btn_white_round_corners_default =
                0x47050013;


        public static final int btn_white_round_corners_disable =
                0x47050014;


        public static final int btn_white_round_corners_gray_border =
                0x47050015;


        public static final int btn_white_round_corners_gray_border_default =
                0x47050016;


        public static final int btn_white_round_corners_gray_border_disable =
                0x47050017;


        public static final int btn_white_round_corners_gray_border_pressed =
                0x47050018;


        public static final int btn_white_round_corners_pressed =
                0x47050019;


        public static final int ic_action_close =
                0x4705001a;


        public static final int ic_dialog_close =
                0x4705001b;


        public static final int ic_kdwd_arrow_right =
                0x4705001c;


        public static final int ic_kdwd_bt_gray =
                0x4705001d;


        public static final int ic_kdwd_checkbox_bg1 =
                0x4705001e;


        public static final int ic_kdwd_checkbox_ios_bg =
                0x4705001f;


        public static final int ic_kdwd_ios_switch_off =
                0x47050020;


        public static final int ic_kdwd_ios_switch_on =
                0x47050021;


        public static final int ic_kdwd_red =
                0x47050022;


        public static final int ic_kdwd_small_checkbox_selected =
                0x47050023;


        public static final int ic_kdwd_small_checkbox_unselected =
                0x47050024;


        public static final int ic_kdwd_wd_button_1 =
                0x47050025;


        public static final int ic_kdwd_wd_button_2 =
                0x47050026;


        public static final int ic_kdwd_wd_button_3 =
                0x47050027;


        public static final int ic_kdwd_wd_button_4 =
                0x47050028;


        public static final int ic_kdwd_wd_button_5 =
                0x47050029;


        public static final int ic_kdwd_wd_button_6 =
                0x4705002a;


        public static final int wd_scrollbar_vertical =
                0x4705002b;


        public static final int wdb_app_logo =
                0x4705002c;

    }

    public static final class dimen {

        public static final int border_width =
                0x47040000;


        public static final int btn_round_corner =
                0x47040001;


        public static final int default_status_height =
                0x47040002;


        public static final int goods_img_frame_padding_bottom =
                0x47040003;


        public static final int goods_img_frame_padding_left =
                0x47040004;


        public static final int goods_img_frame_padding_right =
                0x47040005;


        public static final int goods_img_frame_padding_top =
                0x47040006;


        public static final int pop_item_height =
                0x47040007;


        public static final int shop_server_item_gap =
                0x47040008;


        public static final int shop_server_item_witdth =
                0x47040009;


        public static final int shop_server_row_gap =
                0x4704000a;


        public static final int title_button_height =
                0x4704000b;


        public static final int wd_font_1 =
                0x4704000c;


        public static final int wd_font_11 =
                0x4704000d;


        public static final int wd_font_12 =
                0x4704000e;


        public static final int wd_font_3 =
                0x4704000f;


        public static final int wd_font_4 =
                0x47040010;


        public static final int wd_font_5 =
                0x47040011;


        public static final int wd_font_6 =
                0x47040012;


        public static final int wd_font_7 =
                0x47040013;


        public static final int wd_font_8 =
                0x47040014;


        public static final int wd_font_9 =
                0x47040015;


        public static final int wd_font_l =
                0x47040016;


        public static final int wd_font_m =
                0x47040017;


        public static final int wd_font_s =
                0x47040018;


        public static final int wd_font_xl =
                0x47040019;


        public static final int wd_font_xl2 =
                0x4704001a;


        public static final int wd_font_xxl =
                0x4704001b;


        public static final int wd_height_long_button =
                0x4704001c;


        public static final int wd_height_nav_bar =
                0x4704001d;


        public static final int wd_height_status_bar =
                0x4704001e;


        public static final int wd_height_sub_nav_bar =
                0x4704001f;


        public static final int wd_height_tab =
                0x47040020;


        public static final int wd_height_tab_bar =
                0x47040021;


        public static final int wd_padding_around_1 =
                0x47040022;


        public static final int wd_padding_around_2 =
                0x47040023;


        public static final int wd_padding_around_3 =
                0x47040024;


        public static final int wd_padding_around_4 =
                0x47040025;


        public static final int wd_padding_edge =
                0x47040026;


        public static final int wd_padding_form_top =
                0x47040027;


        public static final int wd_padding_horizontal_1 =
                0x47040028;


        public static final int wd_padding_horizontal_2 =
                0x47040029;


        public static final int wd_padding_horizontal_3 =
                0x4704002a;


        public static final int wd_padding_horizontal_4 =
                0x4704002b;


        public static final int wd_padding_vertical_1 =
                0x4704002c;


        public static final int wd_padding_vertical_2 =
                0x4704002d;


        public static final int wd_padding_vertical_3 =
                0x4704002e;


        public static final int wd_padding_vertical_4 =
                0x4704002f;


        public static final int wd_padding_vertical_5 =
                0x47040030;


        public static final int wd_stats_font_size2 =
                0x47040031;


        public static final int wd_stats_height_tab =
                0x47040032;


        public static final int wd_stats_icon_size3 =
                0x47040033;


        public static final int wd_thin_line =
                0x47040034;

    }

    public static final class color {

        public static final int add_picture_bg_color =
                0x47030000;


        public static final int app_pop_line_color =
                0x47030001;


        public static final int black =
                0x47030002;


        public static final int contents_text =
                0x47030003;


        public static final int dark =
                0x47030004;


        public static final int green =
                0x47030005;


        public static final int half_transparent_bg =
                0x47030006;


        public static final int main_page_mask =
                0x47030007;


        public static final int nocolor =
                0x47030008;


        public static final int pager_tab_text_color_selector =
                0x47030009;


        public static final int possible_result_points =
                0x4703000a;


        public static final int pressed_overlay =
                0x4703000b;


        public static final int red =
                0x4703000c;


        public static final int result_points =
                0x4703000d;


        public static final int result_view =
                0x4703000e;


        public static final int text_accent =
                0x4703000f;


        public static final int text_accent_pressed_white =
                0x47030010;


        public static final int text_black =
                0x47030011;


        public static final int text_white =
                0x47030012;


        public static final int textview =
                0x47030013;


        public static final int transparent =
                0x47030014;


        public static final int ui_comp_tv_color =
                0x47030015;


        public static final int viewfinder_frame =
                0x47030016;


        public static final int viewfinder_laser =
                0x47030017;


        public static final int viewfinder_mask =
                0x47030018;


        public static final int wd_background_color_gray =
                0x47030019;


        public static final int wd_color_101 =
                0x4703001a;


        public static final int wd_color_102 =
                0x4703001b;


        public static final int wd_color_103 =
                0x4703001c;


        public static final int wd_color_201 =
                0x4703001d;


        public static final int wd_color_202 =
                0x4703001e;


        public static final int wd_color_203 =
                0x4703001f;


        public static final int wd_color_204 =
                0x47030020;


        public static final int wd_color_205 =
                0x47030021;


        public static final int wd_color_301 =
                0x47030022;


        public static final int wd_color_302 =
                0x47030023;


        public static final int wd_color_303 =
                0x47030024;


        public static final int wd_color_304 =
                0x47030025;


        public static final int wd_color_305 =
                0x47030026;


        public static final int wd_color_306 =
                0x47030027;


        public static final int wd_color_307 =
                0x47030028;


        public static final int wd_color_form =
                0x47030029;


        public static final int wd_color_tele =
                0x4703002a;


        public static final int wd_font_btn_color_red =
                0x4703002b;


        public static final int wd_font_color_black =
                0x4703002c;


        public static final int wd_font_color_black222222 =
                0x4703002d;


        public static final int wd_font_color_black30 =
                0x4703002e;


        public static final int wd_font_color_black54 =
                0x4703002f;


        public static final int wd_font_color_black737373 =
                0x47030030;


        public static final int wd_font_color_black80 =
                0x47030031;


        public static final int wd_font_color_black87 =
                0x47030032;


        public static final int wd_font_color_black90 =
                0x47030033;


        public static final int wd_font_color_disable =
                0x47030034;


        public static final int wd_font_color_gray =
                0x47030035;


        public static final int wd_font_color_red =
                0x47030036;


        public static final int wd_font_color_white60 =
                0x47030037;


        public static final int wd_green_color =
                0x47030038;


        public static final int wd_main_bg_color =
                0x47030039;


        public static final int wd_order_red =
                0x4703003a;


        public static final int wd_order_state2_black =
                0x4703003b;


        public static final int wd_pop_text_color =
                0x4703003c;


        public static final int wd_rim_color_gray =
                0x4703003d;


        public static final int wd_rim_color_red =
                0x4703003e;


        public static final int wd_stats_bg_color1 =
                0x4703003f;


        public static final int wd_stats_font_color1 =
                0x47030040;


        public static final int wd_stats_font_color3 =
                0x47030041;


        public static final int wd_stats_font_color4 =
                0x47030042;


        public static final int wd_stats_line_color1 =
                0x47030043;


        public static final int wd_qualator_notes_color1 =
                0x47030044;


        public static final int white =
                0x47030045;


        public static final int zxing_custom_possible_result_points =
                0x47030046;


        public static final int zxing_custom_result_view =
                0x47030047;


        public static final int zxing_custom_viewfinder_laser =
                0x47030048;


        public static final int zxing_custom_viewfinder_mask =
                0x47030049;


        public static final int zxing_possible_result_points =
                0x4703004a;


        public static final int zxing_result_view =
                0x4703004b;


        public static final int zxing_status_text =
                0x4703004c;


        public static final int zxing_transparent =
                0x4703004d;


        public static final int zxing_viewfinder_laser =
                0x4703004e;


        public static final int zxing_viewfinder_mask =
                0x4703004f;

    }

    public static final class attr {

        public static final int zxing_framing_rect_height =
                0x47020000;


        public static final int zxing_framing_rect_width =
                0x47020001;


        public static final int zxing_possible_result_points =
                0x47020002;


        public static final int zxing_preview_scaling_strategy =
                0x47020003;


        public static final int zxing_result_view =
                0x47020004;


        public static final int zxing_scanner_layout =
                0x47020005;


        public static final int zxing_use_texture_view =
                0x47020006;


        public static final int zxing_viewfinder_laser =
                0x47020007;


        public static final int zxing_viewfinder_laser_visibility =
                0x47020008;


        public static final int zxing_viewfinder_mask =
                0x47020009;

    }

    public static final class anim {

        public static final int dialog_animation_in =
                0x47010000;


        public static final int dialog_animation_out =
                0x47010001;


        public static final int fade_in =
                0x47010002;


        public static final int fade_out =
                0x47010003;


        public static final int flutter_hybrid_enter_bottom =
                0x47010004;


        public static final int flutter_hybrid_enter_left =
                0x47010005;


        public static final int flutter_hybrid_enter_right =
                0x47010006;


        public static final int flutter_hybrid_exit_bottom =
                0x47010007;


        public static final int flutter_hybrid_exit_left =
                0x47010008;


        public static final int flutter_hybrid_exit_right =
                0x47010009;


        public static final int flutter_hybrid_fake_anim =
                0x4701000a;


        public static final int flutter_hybrid_top_in =
                0x4701000b;


        public static final int flutter_hybrid_top_out =
                0x4701000c;


        public static final int in_lefttoright =
                0x4701000d;


        public static final int menu_animation_in =
                0x4701000e;


        public static final int menu_animation_out =
                0x4701000f;


        public static final int out_righttoleft =
                0x47010010;


        public static final int push_bottom_in =
                0x47010011;


        public static final int push_bottom_out =
                0x47010012;


        public static final int push_left_in =
                0x47010013;


        public static final int push_right_out =
                0x47010014;

    }
}
