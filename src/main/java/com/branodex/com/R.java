package com.branodex.com;

public final class R {
    public static final class anim {
        public static final int pophidden_anim=0x7f040000;
        public static final int popshow_anim=0x7f040001;
        public static final int push_bottom_in=0x7f040002;
        public static final int push_bottom_out=0x7f040003;
        public static final int rotat_load_anim=0x7f040004;
        public static final int slide_in_from_bottom=0x7f040005;
        public static final int slide_in_from_top=0x7f040006;
        public static final int slide_out_to_bottom=0x7f040007;
        public static final int slide_out_to_top=0x7f040008;
    }
    public static final class array {
        public static final int user_setting_array=0x7f090000;
        public static final int user_settingdateil_array=0x7f090001;
    }
    public static final class attr {
        public static final int border_width=0x7f010000;
        public static final int border_color=0x7f010001;
        public static final int vpiCirclePageIndicatorStyle=0x7f010002;
        public static final int vpiIconPageIndicatorStyle=0x7f010003;
        public static final int vpiLinePageIndicatorStyle=0x7f010004;
        public static final int vpiTitlePageIndicatorStyle=0x7f010005;
        public static final int vpiTabPageIndicatorStyle=0x7f010006;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f010007;
        public static final int ptrRefreshableViewBackground=0x7f010008;
        public static final int ptrHeaderBackground=0x7f010009;
        public static final int ptrHeaderTextColor=0x7f01000a;
        public static final int ptrHeaderSubTextColor=0x7f01000b;
        public static final int ptrMode=0x7f01000c;
        public static final int ptrShowIndicator=0x7f01000d;
        public static final int ptrDrawable=0x7f01000e;
        public static final int ptrDrawableStart=0x7f01000f;
        public static final int ptrDrawableEnd=0x7f010010;
        public static final int ptrOverScroll=0x7f010011;
        public static final int ptrHeaderTextAppearance=0x7f010012;
        public static final int ptrSubHeaderTextAppearance=0x7f010013;
        public static final int ptrAnimationStyle=0x7f010014;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010015;
        public static final int ptrListViewExtrasEnabled=0x7f010016;
        public static final int ptrRotateDrawableWhilePulling=0x7f010017;
        public static final int ptrAdapterViewBackground=0x7f010018;
        public static final int ptrDrawableTop=0x7f010019;
        public static final int ptrDrawableBottom=0x7f01001a;
        public static final int mode=0x7f01001b;
        public static final int viewAbove=0x7f01001c;
        public static final int viewBehind=0x7f01001d;
        public static final int behindOffset=0x7f01001e;
        public static final int behindWidth=0x7f01001f;
        public static final int behindScrollScale=0x7f010020;
        public static final int touchModeAbove=0x7f010021;
        public static final int touchModeBehind=0x7f010022;
        public static final int shadowDrawable=0x7f010023;
        public static final int shadowWidth=0x7f010024;
        public static final int fadeEnabled=0x7f010025;
        public static final int fadeDegree=0x7f010026;
        public static final int selectorEnabled=0x7f010027;
        public static final int selectorDrawable=0x7f010028;
        public static final int roundColor=0x7f010029;
        public static final int roundProgressColor=0x7f01002a;
        public static final int roundWidth=0x7f01002b;
        public static final int textColor=0x7f01002c;
        public static final int textSize=0x7f01002d;
        public static final int max=0x7f01002e;
        public static final int textIsDisplayable=0x7f01002f;
        public static final int style=0x7f010030;
    }
    public static final class color {
        public static final int line_black=0x7f060000;
        public static final int line_grey=0x7f060001;
        public static final int edits_black=0x7f060003;
        public static final int edits_grey=0x7f060004;
        public static final int edits_white=0x7f060002;
        public static final int edits_blue=0x7f060005;
        public static final int background_grey=0x7f060006;
        public static final int background_white=0x7f060007;
        public static final int background_blue=0x7f060008;
        public static final int grid_item_selected_bg=0x7f060009;
        public static final int white_bg=0x7f06000a;
        public static final int header_blue=0x7f06000b;
        public static final int home_background=0x7f06000c;
        public static final int jiankan_pressed_color=0x7f06000d;
        public static final int jiankan_normal_color=0x7f06000e;
        public static final int dialog_message_bg=0x7f06000f;
        public static final int list_black=0x7f060010;
        public static final int mildcolor=0x7f060011;
        public static final int moderatecolor=0x7f060012;
        public static final int severecolor=0x7f060013;
        public static final int generous_progress_selected_bg=0x7f060014;
        public static final int generous_progress_normal_bg=0x7f060015;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int slidingmenu_offset=0x7f070002;
        public static final int shadow_width=0x7f070003;
        public static final int head_height=0x7f070004;
        public static final int head_title_size=0x7f070005;
        public static final int head_user_size=0x7f070006;
        public static final int head_margin_left=0x7f070007;
        public static final int btn_height=0x7f070008;
        public static final int gradindent_pop_textsize=0x7f070009;
        public static final int indicator_right_padding=0x7f07000a;
        public static final int indicator_corner_radius=0x7f07000b;
        public static final int indicator_internal_padding=0x7f07000c;
        public static final int header_footer_left_right_padding=0x7f07000d;
        public static final int header_footer_top_bottom_padding=0x7f07000e;
        public static final int chaxun=0x7f07000f;
        public static final int rating_bar_height=0x7f070010;
    }
    public static final class drawable {
        public static final int ass_left=0x7f020000;
        public static final int baike_bt_bg=0x7f020001;
        public static final int baike_normal=0x7f020002;
        public static final int baike_selected=0x7f020003;
        public static final int beat_background=0x7f020004;
        public static final int bg_tui_song_switch_off=0x7f020005;
        public static final int bg_tui_song_switch_on=0x7f020006;
        public static final int btn_chongce_guomal=0x7f020007;
        public static final int btn_chongce_pressed=0x7f020008;
        public static final int btn_dialog_job_normal=0x7f020009;
        public static final int btn_dialog_job_ok=0x7f02000a;
        public static final int btn_dialog_job_pressed=0x7f02000b;
        public static final int btn_jieguo_guomal=0x7f02000c;
        public static final int btn_jieguo_pressed=0x7f02000d;
        public static final int btn_ping_ce_normal=0x7f02000e;
        public static final int btn_ping_ce_pressed=0x7f02000f;
        public static final int btn_share=0x7f020010;
        public static final int btn_style_alert_dialog_background=0x7f020011;
        public static final int btn_style_alert_dialog_button=0x7f020012;
        public static final int btn_style_alert_dialog_button_normal=0x7f020013;
        public static final int btn_style_alert_dialog_button_pressed=0x7f020014;
        public static final int btn_style_alert_dialog_cancel=0x7f020015;
        public static final int btn_style_alert_dialog_cancel_normal=0x7f020016;
        public static final int btn_submit_normal=0x7f020017;
        public static final int btn_submit_pressed=0x7f020018;
        public static final int canlender=0x7f020019;
        public static final int changesetting=0x7f02001a;
        public static final int coner=0x7f02001b;
        public static final int default_ptr_flip=0x7f02001c;
        public static final int default_ptr_rotate=0x7f02001d;
        public static final int dialog_bg=0x7f02001e;
        public static final int drewdot=0x7f02001f;
        public static final int dynamicimg=0x7f020020;
        public static final int ear_left=0x7f020021;
        public static final int edit_bg=0x7f020022;
        public static final int evaluation_chakanjieguo_selector=0x7f020023;
        public static final int evaluation_chongce_selector=0x7f020024;
        public static final int evaluation_hint=0x7f020025;
        public static final int evaluation_lijiceping_selector=0x7f020026;
        public static final int evaluationbackground=0x7f020027;
        public static final int exercise_bg=0x7f020028;
        public static final int exerciseday=0x7f020029;
        public static final int feet_left=0x7f02002a;
        public static final int feet_right=0x7f02002b;
        public static final int foot_left=0x7f02002c;
        public static final int front_h_1=0x7f02002d;
        public static final int front_h_10=0x7f02002e;
        public static final int front_h_11=0x7f02002f;
        public static final int front_h_12=0x7f020030;
        public static final int front_h_13=0x7f020031;
        public static final int front_h_2=0x7f020032;
        public static final int front_h_3=0x7f020033;
        public static final int front_h_4=0x7f020034;
        public static final int front_h_5=0x7f020035;
        public static final int front_h_6=0x7f020036;
        public static final int front_h_7=0x7f020037;
        public static final int front_h_8=0x7f020038;
        public static final int front_h_9=0x7f020039;
        public static final int front_intr1=0x7f02003a;
        public static final int front_intr2=0x7f02003b;
        public static final int front_intr3=0x7f02003c;
        public static final int front_intr4=0x7f02003d;
        public static final int front_intr5=0x7f02003e;
        public static final int front_l_1=0x7f02003f;
        public static final int front_l_10=0x7f020040;
        public static final int front_l_11=0x7f020041;
        public static final int front_l_12=0x7f020042;
        public static final int front_l_13=0x7f020043;
        public static final int front_l_2=0x7f020044;
        public static final int front_l_3=0x7f020045;
        public static final int front_l_4=0x7f020046;
        public static final int front_l_5=0x7f020047;
        public static final int front_l_6=0x7f020048;
        public static final int front_l_7=0x7f020049;
        public static final int front_l_8=0x7f02004a;
        public static final int front_l_9=0x7f02004b;
        public static final int front_z_1=0x7f02004c;
        public static final int front_z_10=0x7f02004d;
        public static final int front_z_11=0x7f02004e;
        public static final int front_z_12=0x7f02004f;
        public static final int front_z_13=0x7f020050;
        public static final int front_z_2=0x7f020051;
        public static final int front_z_3=0x7f020052;
        public static final int front_z_4=0x7f020053;
        public static final int front_z_5=0x7f020054;
        public static final int front_z_6=0x7f020055;
        public static final int front_z_7=0x7f020056;
        public static final int front_z_8=0x7f020057;
        public static final int front_z_9=0x7f020058;
        public static final int full_screen=0x7f020059;
        public static final int generous_progress_bg_normal=0x7f02005a;
        public static final int generous_progress_bg_selected=0x7f02005b;
        public static final int generous_style_progressbar=0x7f02005c;
        public static final int get_code=0x7f02005d;
        public static final int get_code_normal=0x7f02005e;
        public static final int get_code_pressed=0x7f02005f;
        public static final int get_code_selector=0x7f020060;
        public static final int guide_login_normal=0x7f020061;
        public static final int guide_login_pressed=0x7f020062;
        public static final int guide_login_selector=0x7f020063;
        public static final int guide_register_normal=0x7f020064;
        public static final int guide_register_pressed=0x7f020065;
        public static final int guide_register_selector=0x7f020066;
        public static final int guide_user=0x7f020067;
        public static final int half_screen=0x7f020068;
        public static final int hand_hit=0x7f020069;
        public static final int head_left=0x7f02006a;
        public static final int head_name=0x7f02006b;
        public static final int head_right=0x7f02006c;
        public static final int header_left_back=0x7f02006d;
        public static final int headerback=0x7f02006e;
        public static final int headname=0x7f02006f;
        public static final int home_normal=0x7f020070;
        public static final int home_selected=0x7f020071;
        public static final int ic_launcher=0x7f020072;
        public static final int icon_about_us=0x7f020073;
        public static final int icon_change_password=0x7f020074;
        public static final int icon_changepassword=0x7f020075;
        public static final int icon_code=0x7f020076;
        public static final int icon_colock=0x7f020077;
        public static final int icon_evaluation=0x7f020078;
        public static final int icon_fankui=0x7f020079;
        public static final int icon_gengxin=0x7f02007a;
        public static final int icon_go=0x7f02007b;
        public static final int icon_guanyuwomen=0x7f02007c;
        public static final int icon_header=0x7f02007d;
        public static final int icon_invitation=0x7f02007e;
        public static final int icon_jifen=0x7f02007f;
        public static final int icon_jilu=0x7f020080;
        public static final int icon_login_pass=0x7f020081;
        public static final int icon_massage=0x7f020082;
        public static final int icon_password=0x7f020083;
        public static final int icon_phone=0x7f020084;
        public static final int icon_qingchuhuancun=0x7f020085;
        public static final int icon_qq=0x7f020086;
        public static final int icon_record=0x7f020087;
        public static final int icon_register_phone=0x7f020088;
        public static final int icon_second_password=0x7f020089;
        public static final int icon_settings=0x7f02008a;
        public static final int icon_shezhi=0x7f02008b;
        public static final int icon_time_click=0x7f02008c;
        public static final int icon_tuisong=0x7f02008d;
        public static final int icon_user=0x7f02008e;
        public static final int icon_weibo=0x7f02008f;
        public static final int icon_weixin=0x7f020090;
        public static final int icon_xiaoxi=0x7f020091;
        public static final int icon_xiugaimima=0x7f020092;
        public static final int indicator_arrow=0x7f020093;
        public static final int indicator_bg_bottom=0x7f020094;
        public static final int indicator_bg_top=0x7f020095;
        public static final int invite_bt=0x7f020096;
        public static final int knee_left=0x7f020097;
        public static final int left_arrow=0x7f020098;
        public static final int left_h_1=0x7f020099;
        public static final int left_h_2=0x7f02009a;
        public static final int left_h_3=0x7f02009b;
        public static final int left_h_4=0x7f02009c;
        public static final int left_h_5=0x7f02009d;
        public static final int left_h_6=0x7f02009e;
        public static final int left_h_7=0x7f02009f;
        public static final int left_l_1=0x7f0200a0;
        public static final int left_l_2=0x7f0200a1;
        public static final int left_l_3=0x7f0200a2;
        public static final int left_l_4=0x7f0200a3;
        public static final int left_l_5=0x7f0200a4;
        public static final int left_l_6=0x7f0200a5;
        public static final int left_l_7=0x7f0200a6;
        public static final int left_z_1=0x7f0200a7;
        public static final int left_z_2=0x7f0200a8;
        public static final int left_z_3=0x7f0200a9;
        public static final int left_z_4=0x7f0200aa;
        public static final int left_z_5=0x7f0200ab;
        public static final int left_z_6=0x7f0200ac;
        public static final int left_z_7=0x7f0200ad;
        public static final int leg_left=0x7f0200ae;
        public static final int leg_right=0x7f0200af;
        public static final int lineimg=0x7f0200b0;
        public static final int list_bg=0x7f0200b1;
        public static final int login_bt_bg=0x7f0200b2;
        public static final int login_password=0x7f0200b3;
        public static final int login_phone=0x7f0200b4;
        public static final int login_selector=0x7f0200b5;
        public static final int login_user_bg=0x7f0200b6;
        public static final int machine_kenckt=0x7f0200b7;
        public static final int machine_phone=0x7f0200b8;
        public static final int midle_left=0x7f0200b9;
        public static final int midle_right=0x7f0200ba;
        public static final int mymessagebackground=0x7f0200bb;
        public static final int neck_left=0x7f0200bc;
        public static final int page_normal_bg=0x7f0200bd;
        public static final int page_selected_bg=0x7f0200be;
        public static final int page_selected_result_bg=0x7f0200bf;
        public static final int pain_front=0x7f0200c0;
        public static final int pain_left=0x7f0200c1;
        public static final int pause=0x7f0200c2;
        public static final int pdf=0x7f0200c3;
        public static final int play=0x7f0200c4;
        public static final int point=0x7f0200c5;
        public static final int point_center=0x7f0200c6;
        public static final int posture_exercise=0x7f0200c7;
        public static final int practise_selected=0x7f0200c8;
        public static final int pull_down_fresh=0x7f0200c9;
        public static final int push_selector=0x7f0200ca;
        public static final int qiandao_bt=0x7f0200cb;
        public static final int recommend_goods_item_bg=0x7f0200cc;
        public static final int reportimg=0x7f0200cd;
        public static final int result_details=0x7f0200ce;
        public static final int result_selected=0x7f0200cf;
        public static final int resultmachine=0x7f0200d0;
        public static final int right_arrow=0x7f0200d1;
        public static final int right_intr1=0x7f0200d2;
        public static final int right_intr2=0x7f0200d3;
        public static final int right_intr3=0x7f0200d4;
        public static final int right_intr4=0x7f0200d5;
        public static final int right_intr5=0x7f0200d6;
        public static final int score_background=0x7f0200d7;
        public static final int score_bg=0x7f0200d8;
        public static final int score_blue=0x7f0200d9;
        public static final int score_green=0x7f0200da;
        public static final int score_red=0x7f0200db;
        public static final int share_bt=0x7f0200dc;
        public static final int should_left=0x7f0200dd;
        public static final int should_right=0x7f0200de;
        public static final int splash1=0x7f0200df;
        public static final int splash2=0x7f0200e0;
        public static final int splash3=0x7f0200e1;
        public static final int splash4=0x7f0200e2;
        public static final int ssdk_auth_title_back=0x7f0200e3;
        public static final int ssdk_back_arr=0x7f0200e4;
        public static final int ssdk_logo=0x7f0200e5;
        public static final int ssdk_oks_auth_follow_cb_chd=0x7f0200e6;
        public static final int ssdk_oks_auth_follow_cb_unc=0x7f0200e7;
        public static final int ssdk_oks_auth_title_back=0x7f0200e8;
        public static final int ssdk_oks_blue_point=0x7f0200e9;
        public static final int ssdk_oks_btn_back_nor=0x7f0200ea;
        public static final int ssdk_oks_classic_platform_corners_bg=0x7f0200eb;
        public static final int ssdk_oks_edittext_back=0x7f0200ec;
        public static final int ssdk_oks_img_cancel=0x7f0200ed;
        public static final int ssdk_oks_light_blue_point=0x7f0200ee;
        public static final int ssdk_oks_logo_alipay=0x7f0200ef;
        public static final int ssdk_oks_logo_bluetooth=0x7f0200f0;
        public static final int ssdk_oks_logo_douban=0x7f0200f1;
        public static final int ssdk_oks_logo_dropbox=0x7f0200f2;
        public static final int ssdk_oks_logo_email=0x7f0200f3;
        public static final int ssdk_oks_logo_evernote=0x7f0200f4;
        public static final int ssdk_oks_logo_facebook=0x7f0200f5;
        public static final int ssdk_oks_logo_facebookmessenger=0x7f0200f6;
        public static final int ssdk_oks_logo_flickr=0x7f0200f7;
        public static final int ssdk_oks_logo_foursquare=0x7f0200f8;
        public static final int ssdk_oks_logo_googleplus=0x7f0200f9;
        public static final int ssdk_oks_logo_instagram=0x7f0200fa;
        public static final int ssdk_oks_logo_instapaper=0x7f0200fb;
        public static final int ssdk_oks_logo_kaixin=0x7f0200fc;
        public static final int ssdk_oks_logo_kakaostory=0x7f0200fd;
        public static final int ssdk_oks_logo_kakaotalk=0x7f0200fe;
        public static final int ssdk_oks_logo_laiwang=0x7f0200ff;
        public static final int ssdk_oks_logo_laiwangmoments=0x7f020100;
        public static final int ssdk_oks_logo_line=0x7f020101;
        public static final int ssdk_oks_logo_linkedin=0x7f020102;
        public static final int ssdk_oks_logo_mingdao=0x7f020103;
        public static final int ssdk_oks_logo_pinterest=0x7f020104;
        public static final int ssdk_oks_logo_pocket=0x7f020105;
        public static final int ssdk_oks_logo_qq=0x7f020106;
        public static final int ssdk_oks_logo_qzone=0x7f020107;
        public static final int ssdk_oks_logo_renren=0x7f020108;
        public static final int ssdk_oks_logo_shortmessage=0x7f020109;
        public static final int ssdk_oks_logo_sinaweibo=0x7f02010a;
        public static final int ssdk_oks_logo_sohusuishenkan=0x7f02010b;
        public static final int ssdk_oks_logo_tencentweibo=0x7f02010c;
        public static final int ssdk_oks_logo_tumblr=0x7f02010d;
        public static final int ssdk_oks_logo_twitter=0x7f02010e;
        public static final int ssdk_oks_logo_vkontakte=0x7f02010f;
        public static final int ssdk_oks_logo_wechat=0x7f020110;
        public static final int ssdk_oks_logo_wechatfavorite=0x7f020111;
        public static final int ssdk_oks_logo_wechatmoments=0x7f020112;
        public static final int ssdk_oks_logo_whatsapp=0x7f020113;
        public static final int ssdk_oks_logo_yixin=0x7f020114;
        public static final int ssdk_oks_logo_yixinmoments=0x7f020115;
        public static final int ssdk_oks_logo_youdao=0x7f020116;
        public static final int ssdk_oks_pin=0x7f020117;
        public static final int ssdk_oks_ptr_ptr=0x7f020118;
        public static final int ssdk_oks_shake_to_share_back=0x7f020119;
        public static final int ssdk_oks_skyblue_actionbar_back_btn=0x7f02011a;
        public static final int ssdk_oks_skyblue_actionbar_ok_btn=0x7f02011b;
        public static final int ssdk_oks_skyblue_editpage_bg=0x7f02011c;
        public static final int ssdk_oks_skyblue_editpage_close=0x7f02011d;
        public static final int ssdk_oks_skyblue_editpage_divider=0x7f02011e;
        public static final int ssdk_oks_skyblue_editpage_image_bg=0x7f02011f;
        public static final int ssdk_oks_skyblue_editpage_image_remove=0x7f020120;
        public static final int ssdk_oks_skyblue_logo_alipayshare=0x7f020121;
        public static final int ssdk_oks_skyblue_logo_alipayshare_checked=0x7f020122;
        public static final int ssdk_oks_skyblue_logo_baidutieba=0x7f020123;
        public static final int ssdk_oks_skyblue_logo_baidutieba_checked=0x7f020124;
        public static final int ssdk_oks_skyblue_logo_bluetooth=0x7f020125;
        public static final int ssdk_oks_skyblue_logo_bluetooth_checked=0x7f020126;
        public static final int ssdk_oks_skyblue_logo_douban=0x7f020127;
        public static final int ssdk_oks_skyblue_logo_douban_checked=0x7f020128;
        public static final int ssdk_oks_skyblue_logo_dropbox=0x7f020129;
        public static final int ssdk_oks_skyblue_logo_dropbox_checked=0x7f02012a;
        public static final int ssdk_oks_skyblue_logo_email=0x7f02012b;
        public static final int ssdk_oks_skyblue_logo_email_checked=0x7f02012c;
        public static final int ssdk_oks_skyblue_logo_evernote=0x7f02012d;
        public static final int ssdk_oks_skyblue_logo_evernote_checked=0x7f02012e;
        public static final int ssdk_oks_skyblue_logo_facebook=0x7f02012f;
        public static final int ssdk_oks_skyblue_logo_facebook_checked=0x7f020130;
        public static final int ssdk_oks_skyblue_logo_facebookmessenger=0x7f020131;
        public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked=0x7f020132;
        public static final int ssdk_oks_skyblue_logo_flickr=0x7f020133;
        public static final int ssdk_oks_skyblue_logo_flickr_checked=0x7f020134;
        public static final int ssdk_oks_skyblue_logo_foursquare=0x7f020135;
        public static final int ssdk_oks_skyblue_logo_foursquare_checked=0x7f020136;
        public static final int ssdk_oks_skyblue_logo_googleplus=0x7f020137;
        public static final int ssdk_oks_skyblue_logo_googleplus_checked=0x7f020138;
        public static final int ssdk_oks_skyblue_logo_instagram=0x7f020139;
        public static final int ssdk_oks_skyblue_logo_instagram_checked=0x7f02013a;
        public static final int ssdk_oks_skyblue_logo_instapaper=0x7f02013b;
        public static final int ssdk_oks_skyblue_logo_instapaper_checked=0x7f02013c;
        public static final int ssdk_oks_skyblue_logo_kaixin=0x7f02013d;
        public static final int ssdk_oks_skyblue_logo_kaixin_checked=0x7f02013e;
        public static final int ssdk_oks_skyblue_logo_kakaostory=0x7f02013f;
        public static final int ssdk_oks_skyblue_logo_kakaostory_checked=0x7f020140;
        public static final int ssdk_oks_skyblue_logo_kakaotalk=0x7f020141;
        public static final int ssdk_oks_skyblue_logo_kakaotalk_checked=0x7f020142;
        public static final int ssdk_oks_skyblue_logo_laiwangmoments=0x7f020143;
        public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked=0x7f020144;
        public static final int ssdk_oks_skyblue_logo_line=0x7f020145;
        public static final int ssdk_oks_skyblue_logo_line_checked=0x7f020146;
        public static final int ssdk_oks_skyblue_logo_linkedin=0x7f020147;
        public static final int ssdk_oks_skyblue_logo_linkedin_checked=0x7f020148;
        public static final int ssdk_oks_skyblue_logo_mingdao=0x7f020149;
        public static final int ssdk_oks_skyblue_logo_mingdao_checked=0x7f02014a;
        public static final int ssdk_oks_skyblue_logo_neteasemicroblog=0x7f02014b;
        public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked=0x7f02014c;
        public static final int ssdk_oks_skyblue_logo_pinterest=0x7f02014d;
        public static final int ssdk_oks_skyblue_logo_pinterest_checked=0x7f02014e;
        public static final int ssdk_oks_skyblue_logo_pocket=0x7f02014f;
        public static final int ssdk_oks_skyblue_logo_pocket_checked=0x7f020150;
        public static final int ssdk_oks_skyblue_logo_qq=0x7f020151;
        public static final int ssdk_oks_skyblue_logo_qq_checked=0x7f020152;
        public static final int ssdk_oks_skyblue_logo_qzone=0x7f020153;
        public static final int ssdk_oks_skyblue_logo_qzone_checked=0x7f020154;
        public static final int ssdk_oks_skyblue_logo_renren=0x7f020155;
        public static final int ssdk_oks_skyblue_logo_renren_checked=0x7f020156;
        public static final int ssdk_oks_skyblue_logo_shortmessage=0x7f020157;
        public static final int ssdk_oks_skyblue_logo_shortmessage_checked=0x7f020158;
        public static final int ssdk_oks_skyblue_logo_sinaweibo=0x7f020159;
        public static final int ssdk_oks_skyblue_logo_sinaweibo_checked=0x7f02015a;
        public static final int ssdk_oks_skyblue_logo_sohumicroblog=0x7f02015b;
        public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked=0x7f02015c;
        public static final int ssdk_oks_skyblue_logo_sohusuishenkan=0x7f02015d;
        public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked=0x7f02015e;
        public static final int ssdk_oks_skyblue_logo_tencentweibo=0x7f02015f;
        public static final int ssdk_oks_skyblue_logo_tencentweibo_checked=0x7f020160;
        public static final int ssdk_oks_skyblue_logo_tumblr=0x7f020161;
        public static final int ssdk_oks_skyblue_logo_tumblr_checked=0x7f020162;
        public static final int ssdk_oks_skyblue_logo_twitter=0x7f020163;
        public static final int ssdk_oks_skyblue_logo_twitter_checked=0x7f020164;
        public static final int ssdk_oks_skyblue_logo_vkontakte=0x7f020165;
        public static final int ssdk_oks_skyblue_logo_vkontakte_checked=0x7f020166;
        public static final int ssdk_oks_skyblue_logo_wechat=0x7f020167;
        public static final int ssdk_oks_skyblue_logo_wechat_checked=0x7f020168;
        public static final int ssdk_oks_skyblue_logo_wechatfavorite=0x7f020169;
        public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked=0x7f02016a;
        public static final int ssdk_oks_skyblue_logo_wechatmoments=0x7f02016b;
        public static final int ssdk_oks_skyblue_logo_wechatmoments_checked=0x7f02016c;
        public static final int ssdk_oks_skyblue_logo_whatsapp=0x7f02016d;
        public static final int ssdk_oks_skyblue_logo_whatsapp_checked=0x7f02016e;
        public static final int ssdk_oks_skyblue_logo_yixin=0x7f02016f;
        public static final int ssdk_oks_skyblue_logo_yixin_checked=0x7f020170;
        public static final int ssdk_oks_skyblue_logo_yixinmoments=0x7f020171;
        public static final int ssdk_oks_skyblue_logo_yixinmoments_checked=0x7f020172;
        public static final int ssdk_oks_skyblue_logo_youdao=0x7f020173;
        public static final int ssdk_oks_skyblue_logo_youdao_checked=0x7f020174;
        public static final int ssdk_oks_skyblue_platform_checked=0x7f020175;
        public static final int ssdk_oks_skyblue_platform_checked_disabled=0x7f020176;
        public static final int ssdk_oks_skyblue_platform_list_item=0x7f020177;
        public static final int ssdk_oks_skyblue_platform_list_item_selected=0x7f020178;
        public static final int ssdk_oks_skyblue_platform_list_selector=0x7f020179;
        public static final int ssdk_oks_title_back=0x7f02017a;
        public static final int ssdk_oks_title_shadow=0x7f02017b;
        public static final int ssdk_oks_yaoyiyao=0x7f02017c;
        public static final int ssdk_title_div=0x7f02017d;
        public static final int start_vedio=0x7f02017e;
        public static final int take_phote_front=0x7f02017f;
        public static final int take_phote_right=0x7f020180;
        public static final int title_bg=0x7f020181;
        public static final int user_header_bg=0x7f020182;
        public static final int user_invite_selector=0x7f020183;
        public static final int user_normal=0x7f020184;
        public static final int user_selected=0x7f020185;
        public static final int vedio_detail_background=0x7f020186;
        public static final int zoom_in=0x7f020187;
        public static final int zoom_out=0x7f020188;
        public static final int zrc_listview_bg=0x7f020189;
    }
    public static final class id {
        public static final int FILL=0x7f05000f;
        public static final int STROKE=0x7f05000e;
        public static final int actionbarLayout=0x7f050023;
        public static final int atDescTextView=0x7f05002f;
        public static final int atLayout=0x7f05002a;
        public static final int atTextView=0x7f05002e;
        public static final int backImageView=0x7f050032;
        public static final int both=0x7f050003;
        public static final int btExit=0x7f050018;
        public static final int btOK=0x7f050019;
        public static final int btn_cancel=0x7f050022;
        public static final int btn_female=0x7f050021;
        public static final int btn_male=0x7f050020;
        public static final int btn_ok=0x7f05003d;
        public static final int checkedImageView=0x7f050037;
        public static final int closeImageView=0x7f050027;
        public static final int disabled=0x7f050000;
        public static final int divider=0x7f050028;
        public static final int etPassword=0x7f050017;
        public static final int fl_inner=0x7f05001a;
        public static final int flip=0x7f050008;
        public static final int focus_point=0x7f05003b;
        public static final int fullscreen=0x7f05000c;
        public static final int gridView=0x7f050034;
        public static final int gridview=0x7f050011;
        public static final int group_view_pager=0x7f050039;
        public static final int group_view_whole=0x7f05003a;
        public static final int hScrollView=0x7f05002c;
        public static final int home_top_container=0x7f050038;
        public static final int imageRemoveBtn=0x7f050031;
        public static final int imageView=0x7f050030;
        public static final int imagesLinearLayout=0x7f05002d;
        public static final int left=0x7f050009;
        public static final int logoImageView=0x7f050035;
        public static final int mainRelLayout=0x7f050024;
        public static final int manualOnly=0x7f050004;
        public static final int margin=0x7f05000b;
        public static final int nameTextView=0x7f050036;
        public static final int none=0x7f05000d;
        public static final int np_year=0x7f05003c;
        public static final int okImageView=0x7f050033;
        public static final int pagenum_edit=0x7f050016;
        public static final int pop_layout=0x7f05001f;
        public static final int pullDownFromTop=0x7f050005;
        public static final int pullFromEnd=0x7f050002;
        public static final int pullFromStart=0x7f050001;
        public static final int pullUpFromBottom=0x7f050006;
        public static final int pull_to_refresh_image=0x7f05001b;
        public static final int pull_to_refresh_progress=0x7f05001c;
        public static final int pull_to_refresh_sub_text=0x7f05001e;
        public static final int pull_to_refresh_text=0x7f05001d;
        public static final int right=0x7f05000a;
        public static final int rotate=0x7f050007;
        public static final int scrollview=0x7f050013;
        public static final int selected_view=0x7f050010;
        public static final int textCounterTextView=0x7f05002b;
        public static final int textEditText=0x7f050029;
        public static final int titleEditText=0x7f050026;
        public static final int titleLayout=0x7f050025;
        public static final int username_view=0x7f050015;
        public static final int viewpager=0x7f050014;
        public static final int webview=0x7f050012;
    }
    public static final class integer {
        public static final int anim_duration=0x7f0b0000;
    }
    public static final class layout {
        public static final int dialog_pagenumber=0x7f030000;
        public static final int pdf_file_password=0x7f030001;
        public static final int pull_to_refresh_header_horizontal=0x7f030002;
        public static final int pull_to_refresh_header_vertical=0x7f030003;
        public static final int sex_dialog=0x7f030004;
        public static final int ssdk_oks_skyblue_editpage=0x7f030005;
        public static final int ssdk_oks_skyblue_editpage_at_layout=0x7f030006;
        public static final int ssdk_oks_skyblue_editpage_inc_image_layout=0x7f030007;
        public static final int ssdk_oks_skyblue_share_actionbar=0x7f030008;
        public static final int ssdk_oks_skyblue_share_platform_list=0x7f030009;
        public static final int ssdk_oks_skyblue_share_platform_list_item=0x7f03000a;
        public static final int widget_page_group=0x7f03000b;
        public static final int year_dialog=0x7f03000c;
    }
    public static final class string {
        public static final int about_us=0x7f080089;
        public static final int actionTv=0x7f0800d8;
        public static final int actionteamTvTv=0x7f0800d9;
        public static final int add_reception_title=0x7f08008b;
        public static final int again_transmission=0x7f08008c;
        public static final int app_name=0x7f080068;
        public static final int baike=0x7f080071;
        public static final int baike_health=0x7f08008d;
        public static final int baike_pusture=0x7f08008e;
        public static final int baike_sport=0x7f08008f;
        public static final int baike_title=0x7f080083;
        public static final int baocun=0x7f080075;
        public static final int beat=0x7f08009b;
        public static final int born=0x7f0800b3;
        public static final int can_not_find_version_name=0x7f0800dd;
        public static final int cancle=0x7f080067;
        public static final int cemianmiaodian=0x7f0800a3;
        public static final int chakanjieguo=0x7f08009f;
        public static final int change_headerimg=0x7f08007f;
        public static final int change_password=0x7f080087;
        public static final int check_storage_card=0x7f0800d4;
        public static final int chongxinceshi=0x7f0800a0;
        public static final int completeTv=0x7f0800cd;
        public static final int confim=0x7f080066;
        public static final int connection_error=0x7f080062;
        public static final int dianjipaishecemian=0x7f0800a7;
        public static final int dianjipaishezhengmian=0x7f0800a6;
        public static final int disanfangdenglu=0x7f080073;
        public static final int disanfangzhuce=0x7f080074;
        public static final int dresstv=0x7f0800b7;
        public static final int dynamictv=0x7f0800c6;
        public static final int email=0x7f0800b4;
        public static final int evaluationrecord_title=0x7f080085;
        public static final int evaluationresult=0x7f0800ce;
        public static final int exerciseday=0x7f0800cc;
        public static final int exercisedaytv=0x7f0800d5;
        public static final int exercisetv=0x7f0800c7;
        public static final int feed_back=0x7f080096;
        public static final int finishTv=0x7f0800da;
        public static final int finishteamTv=0x7f0800db;
        public static final int forget_password=0x7f0800b8;
        public static final int forget_password_title=0x7f080079;
        public static final int gerenziliao=0x7f08006e;
        public static final int grade=0x7f0800ba;
        public static final int head=0x7f0800ab;
        public static final int high=0x7f0800af;
        public static final int hinttv=0x7f0800b6;
        public static final int home=0x7f0800a9;
        public static final int id=0x7f0800ac;
        public static final int input_code_num_title=0x7f0800c1;
        public static final int input_pass_error_title=0x7f0800c2;
        public static final int input_pass_num_title=0x7f0800c0;
        public static final int input_phone_error=0x7f0800bd;
        public static final int input_phone_num_title=0x7f0800bc;
        public static final int input_username_num_title=0x7f0800bb;
        public static final int instruct=0x7f08009c;
        public static final int instructed=0x7f08009d;
        public static final int integral=0x7f080094;
        public static final int integral_title=0x7f080084;
        public static final int invite=0x7f080091;
        public static final int job=0x7f0800b1;
        public static final int kaishipingce=0x7f0800a1;
        public static final int later_update=0x7f080065;
        public static final int lijipingce=0x7f08009e;
        public static final int load_data_str=0x7f0800dc;
        public static final int login_nick_title=0x7f08006b;
        public static final int login_pass_title=0x7f08006a;
        public static final int login_register_success_title=0x7f0800c5;
        public static final int login_think_pass_title=0x7f08006c;
        public static final int login_title=0x7f08006d;
        public static final int login_user_title=0x7f080069;
        public static final int massage_faile=0x7f0800bf;
        public static final int massage_successed=0x7f0800be;
        public static final int mild=0x7f0800c9;
        public static final int minutetimeTv=0x7f0800d7;
        public static final int moderate=0x7f0800ca;
        public static final int mymessage_title=0x7f080086;
        public static final int network_error=0x7f080063;
        public static final int next=0x7f0800a8;
        public static final int nickname=0x7f080092;
        public static final int now_update=0x7f080064;
        public static final int onekey_exit=0x7f0800df;
        public static final int pain=0x7f0800b2;
        public static final int peoplejoin=0x7f08009a;
        public static final int phonenumber=0x7f080093;
        public static final int pingcebaogao=0x7f080070;
        public static final int pingcetishi=0x7f0800b5;
        public static final int poture_health=0x7f080082;
        public static final int poture_title=0x7f080081;
        public static final int practise=0x7f0800a5;
        public static final int pull_to_load_more_label=0x7f080003;
        public static final int pull_to_load_more_refreshing_label=0x7f080005;
        public static final int pull_to_load_more_release_label=0x7f080004;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080006;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080008;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080007;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int qiandao=0x7f080095;
        public static final int realname=0x7f0800ad;
        public static final int register_title=0x7f080077;
        public static final int registeruser_code_title=0x7f08007b;
        public static final int registeruser_commit_title=0x7f0800b9;
        public static final int registeruser_get_code_title=0x7f08007c;
        public static final int registeruser_pass_title=0x7f080080;
        public static final int registeruser_phone_title=0x7f08007a;
        public static final int registeruser_reget_code_title=0x7f08007d;
        public static final int report=0x7f0800d0;
        public static final int result=0x7f0800a4;
        public static final int result_load_data=0x7f0800c3;
        public static final int result_load_data_error=0x7f0800c4;
        public static final int resultscore=0x7f0800cf;
        public static final int revoke=0x7f0800aa;
        public static final int score=0x7f080098;
        public static final int scoreint=0x7f080099;
        public static final int send=0x7f080097;
        public static final int setting=0x7f080088;
        public static final int severe=0x7f0800cb;
        public static final int sex=0x7f0800ae;
        public static final int ssdk_alipay=0x7f080059;
        public static final int ssdk_alipay_client_inavailable=0x7f080029;
        public static final int ssdk_baidutieba=0x7f080056;
        public static final int ssdk_baidutieba_client_inavailable=0x7f080027;
        public static final int ssdk_bluetooth=0x7f08004c;
        public static final int ssdk_douban=0x7f080039;
        public static final int ssdk_dropbox=0x7f080043;
        public static final int ssdk_email=0x7f080034;
        public static final int ssdk_evernote=0x7f08003b;
        public static final int ssdk_facebook=0x7f080030;
        public static final int ssdk_facebookmessenger=0x7f080055;
        public static final int ssdk_flickr=0x7f080041;
        public static final int ssdk_foursquare=0x7f08003e;
        public static final int ssdk_google_plus_client_inavailable=0x7f08001e;
        public static final int ssdk_googleplus=0x7f08003d;
        public static final int ssdk_instagram=0x7f080045;
        public static final int ssdk_instagram_client_inavailable=0x7f080021;
        public static final int ssdk_instapager_email_or_password_incorrect=0x7f080054;
        public static final int ssdk_instapager_login_html=0x7f080009;
        public static final int ssdk_instapaper=0x7f08004f;
        public static final int ssdk_instapaper_email=0x7f080050;
        public static final int ssdk_instapaper_login=0x7f080052;
        public static final int ssdk_instapaper_logining=0x7f080053;
        public static final int ssdk_instapaper_pwd=0x7f080051;
        public static final int ssdk_kaixin=0x7f080033;
        public static final int ssdk_kakaostory=0x7f08004a;
        public static final int ssdk_kakaostory_client_inavailable=0x7f080025;
        public static final int ssdk_kakaotalk=0x7f080049;
        public static final int ssdk_kakaotalk_client_inavailable=0x7f080024;
        public static final int ssdk_laiwang=0x7f080057;
        public static final int ssdk_laiwang_client_inavailable=0x7f080028;
        public static final int ssdk_laiwangmoments=0x7f080058;
        public static final int ssdk_line=0x7f08004b;
        public static final int ssdk_line_client_inavailable=0x7f080023;
        public static final int ssdk_linkedin=0x7f08003c;
        public static final int ssdk_mingdao=0x7f080048;
        public static final int ssdk_mingdao_share_content=0x7f08005d;
        public static final int ssdk_neteasemicroblog=0x7f080038;
        public static final int ssdk_oks_cancel=0x7f08000a;
        public static final int ssdk_oks_finish=0x7f08000b;
        public static final int ssdk_oks_list_friends=0x7f080013;
        public static final int ssdk_oks_multi_share=0x7f08000f;
        public static final int ssdk_oks_pull_to_refresh=0x7f080015;
        public static final int ssdk_oks_refreshing=0x7f080017;
        public static final int ssdk_oks_release_to_refresh=0x7f080016;
        public static final int ssdk_oks_select_a_friend=0x7f080019;
        public static final int ssdk_oks_select_one_plat_at_least=0x7f080012;
        public static final int ssdk_oks_shake2share=0x7f080018;
        public static final int ssdk_oks_share=0x7f08000e;
        public static final int ssdk_oks_share_canceled=0x7f080011;
        public static final int ssdk_oks_share_completed=0x7f080010;
        public static final int ssdk_oks_share_failed=0x7f080014;
        public static final int ssdk_oks_share_to=0x7f08000d;
        public static final int ssdk_oks_sharing=0x7f08000c;
        public static final int ssdk_pinterest=0x7f080040;
        public static final int ssdk_pinterest_client_inavailable=0x7f080020;
        public static final int ssdk_pocket=0x7f08004e;
        public static final int ssdk_qq=0x7f08003f;
        public static final int ssdk_qq_client_inavailable=0x7f08001f;
        public static final int ssdk_qzone=0x7f08002c;
        public static final int ssdk_renren=0x7f080032;
        public static final int ssdk_share_to_baidutieba=0x7f08005a;
        public static final int ssdk_share_to_mingdao=0x7f08005e;
        public static final int ssdk_share_to_qq=0x7f08005c;
        public static final int ssdk_share_to_qzone=0x7f08005b;
        public static final int ssdk_share_to_qzone_default=0x7f08005f;
        public static final int ssdk_shortmessage=0x7f080035;
        public static final int ssdk_sinaweibo=0x7f08002a;
        public static final int ssdk_sohumicroblog=0x7f080036;
        public static final int ssdk_sohusuishenkan=0x7f080037;
        public static final int ssdk_tencentweibo=0x7f08002b;
        public static final int ssdk_tumblr=0x7f080042;
        public static final int ssdk_twitter=0x7f080031;
        public static final int ssdk_use_login_button=0x7f080060;
        public static final int ssdk_vkontakte=0x7f080044;
        public static final int ssdk_website=0x7f08001b;
        public static final int ssdk_wechat=0x7f08002d;
        public static final int ssdk_wechat_client_inavailable=0x7f08001d;
        public static final int ssdk_wechatfavorite=0x7f08002f;
        public static final int ssdk_wechatmoments=0x7f08002e;
        public static final int ssdk_weibo_oauth_regiseter=0x7f08001a;
        public static final int ssdk_weibo_upload_content=0x7f08001c;
        public static final int ssdk_whatsapp=0x7f08004d;
        public static final int ssdk_whatsapp_client_inavailable=0x7f080026;
        public static final int ssdk_yixin=0x7f080046;
        public static final int ssdk_yixin_client_inavailable=0x7f080022;
        public static final int ssdk_yixinmoments=0x7f080047;
        public static final int ssdk_youdao=0x7f08003a;
        public static final int tengtongjibie=0x7f0800c8;
        public static final int tijiao=0x7f080076;
        public static final int time_out_error=0x7f080061;
        public static final int tongdianbiaozhu=0x7f08006f;
        public static final int user_cancle=0x7f0800d3;
        public static final int user_register_title=0x7f080078;
        public static final int user_selected_picture=0x7f0800d2;
        public static final int user_subscribe=0x7f080090;
        public static final int user_take_picture=0x7f0800d1;
        public static final int user_title=0x7f08008a;
        public static final int vedio=0x7f080072;
        public static final int version_name=0x7f0800de;
        public static final int videotime=0x7f0800d6;
        public static final int waiting_time=0x7f08007e;
        public static final int wight=0x7f0800b0;
        public static final int zhengmianmiaodian=0x7f0800a2;
    }
    public static final class style {
        public static final int AnimBottom=0x7f0a0003;
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int mypopwindow_anim_style=0x7f0a0002;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
          */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
          */
        public static final int CircleImageView_border_width = 0;
        /** Attributes that can be used with a PullToRefresh.
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a
        };
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** Attributes that can be used with a RoundProgressBar.
           @see #RoundProgressBar_max
           @see #RoundProgressBar_roundColor
           @see #RoundProgressBar_roundProgressColor
           @see #RoundProgressBar_roundWidth
           @see #RoundProgressBar_style
           @see #RoundProgressBar_textColor
           @see #RoundProgressBar_textIsDisplayable
           @see #RoundProgressBar_textSize
         */
        public static final int[] RoundProgressBar = {
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030
        };
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          */
        public static final int RoundProgressBar_max = 5;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#roundColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          */
        public static final int RoundProgressBar_roundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#roundProgressColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          */
        public static final int RoundProgressBar_roundProgressColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          */
        public static final int RoundProgressBar_roundWidth = 2;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#style}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          */
        public static final int RoundProgressBar_style = 7;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#textColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          */
        public static final int RoundProgressBar_textColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#textIsDisplayable}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          */
        public static final int RoundProgressBar_textIsDisplayable = 6;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#textSize}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          */
        public static final int RoundProgressBar_textSize = 4;
        /** Attributes that can be used with a SlidingMenu.
         */
        public static final int[] SlidingMenu = {
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028
        };
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#behindOffset}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_behindOffset = 3;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#behindScrollScale}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#behindWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_behindWidth = 4;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#fadeDegree}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#fadeEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#mode}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_mode = 0;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#selectorDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_selectorDrawable = 13;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#selectorEnabled}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#shadowDrawable}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#shadowWidth}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#touchModeAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#touchModeBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#viewAbove}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_viewAbove = 1;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#viewBehind}
          attribute's value can be found in the {@link #SlidingMenu} array.
          */
        public static final int SlidingMenu_viewBehind = 2;
        /** Attributes that can be used with a ViewPagerIndicator.
         */
        public static final int[] ViewPagerIndicator = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#vpiCirclePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#vpiIconPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#vpiLinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#vpiTabPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#vpiTitlePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        /**
          <p>This symbol is the offset where the {@link com.branodex.com.R.attr#vpiUnderlinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
          */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    };
}
