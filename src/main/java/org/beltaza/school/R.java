package org.beltaza.school;

public final class R {
    public static final class anim {
        public static final int common_dialog_cycle_interpolator=0x7f040000;
        public static final int in_left_to_right=0x7f040001;
        public static final int in_right_to_left=0x7f040002;
        public static final int out_left_to_right=0x7f040003;
        public static final int out_right_to_left=0x7f040004;
        public static final int umeng_fb_slide_in_from_left=0x7f040005;
        public static final int umeng_fb_slide_in_from_right=0x7f040006;
        public static final int umeng_fb_slide_out_from_left=0x7f040007;
        public static final int umeng_fb_slide_out_from_right=0x7f040008;
        /** 透明度渐变进入 的动画
         */
        public static final int umeng_socialize_fade_in=0x7f040009;
        /** 透明度渐变退出 的动画
         */
        public static final int umeng_socialize_fade_out=0x7f04000a;
        public static final int umeng_socialize_shareboard_animation_in=0x7f04000b;
        public static final int umeng_socialize_shareboard_animation_out=0x7f04000c;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f04000d;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f04000e;
    }

    public static final class attr {

        public static final int absListViewStyle=0x7f010000;

        public static final int listViewStyle=0x7f010001;

        public static final int plaColumnNumber=0x7f010002;

        public static final int plaLandscapeColumnNumber=0x7f010003;

        public static final int plaColumnPaddingLeft=0x7f010004;

        public static final int plaColumnPaddingRight=0x7f010005;

        public static final int ptrHeight=0x7f010006;
        public static final int ptrArrowMarginRight=0x7f010008;
        public static final int ptrSpinnerMarginRight=0x7f010007;
        public static final int ptrTextSize=0x7f010009;
        public static final int ptrLastUpdateTextSize=0x7f01000a;

        public static final int innerHeaderMargin=0x7f01000b;
        public static final int innerFooterMargin=0x7f01000c;

        public static final int id=0x7f01000d;

        public static final int tag=0x7f01000e;

        public static final int scrollX=0x7f01000f;

        public static final int scrollY=0x7f010010;

        public static final int padding=0x7f010011;

        public static final int paddingLeft=0x7f010012;

        public static final int paddingTop=0x7f010013;

        public static final int paddingRight=0x7f010014;

        public static final int paddingBottom=0x7f010015;

        public static final int paddingStart=0x7f010016;

        public static final int paddingEnd=0x7f010017;

        public static final int focusable=0x7f010018;

        public static final int focusableInTouchMode=0x7f010019;

        public static final int visibility=0x7f01001a;

        public static final int fitsSystemWindows=0x7f01001b;

        public static final int scrollbars=0x7f01001c;

        public static final int scrollbarStyle=0x7f01001d;

        public static final int isScrollContainer=0x7f01001e;

        public static final int fadeScrollbars=0x7f01001f;

        public static final int scrollbarFadeDuration=0x7f010020;

        public static final int scrollbarDefaultDelayBeforeFade=0x7f010021;

        public static final int scrollbarSize=0x7f010022;

        public static final int scrollbarThumbHorizontal=0x7f010023;

        public static final int scrollbarThumbVertical=0x7f010024;

        public static final int scrollbarTrackHorizontal=0x7f010025;

        public static final int scrollbarTrackVertical=0x7f010026;

        public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010027;

        public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010028;

        public static final int fadingEdge=0x7f010029;

        public static final int requiresFadingEdge=0x7f01002a;

        public static final int fadingEdgeLength=0x7f01002b;

        public static final int nextFocusLeft=0x7f01002c;

        public static final int nextFocusRight=0x7f01002d;

        public static final int nextFocusUp=0x7f01002e;

        public static final int nextFocusDown=0x7f01002f;

        public static final int nextFocusForward=0x7f010030;

        public static final int clickable=0x7f010031;

        public static final int longClickable=0x7f010032;

        public static final int saveEnabled=0x7f010033;

        public static final int filterTouchesWhenObscured=0x7f010034;

        public static final int drawingCacheQuality=0x7f010035;

        public static final int keepScreenOn=0x7f010036;

        public static final int duplicateParentState=0x7f010037;

        public static final int minHeight=0x7f010038;

        public static final int minWidth=0x7f010039;

        public static final int soundEffectsEnabled=0x7f01003a;

        public static final int hapticFeedbackEnabled=0x7f01003b;

        public static final int contentDescription=0x7f01003c;

        public static final int onClick=0x7f01003d;

        public static final int overScrollMode=0x7f01003e;

        public static final int alpha=0x7f01003f;

        public static final int translationX=0x7f010040;

        public static final int translationY=0x7f010041;

        public static final int transformPivotX=0x7f010042;

        public static final int transformPivotY=0x7f010043;

        public static final int rotation=0x7f010044;

        public static final int rotationX=0x7f010045;

        public static final int rotationY=0x7f010046;

        public static final int scaleX=0x7f010047;

        public static final int scaleY=0x7f010048;

        public static final int verticalScrollbarPosition=0x7f010049;

        public static final int layerType=0x7f01004a;

        public static final int layoutDirection=0x7f01004b;

        public static final int textDirection=0x7f01004c;

        public static final int textAlignment=0x7f01004d;

        public static final int importantForAccessibility=0x7f01004e;

        public static final int accessibilityFocusable=0x7f01004f;

        public static final int animateLayoutChanges=0x7f010050;

        public static final int clipChildren=0x7f010051;

        public static final int clipToPadding=0x7f010052;

        public static final int layoutAnimation=0x7f010053;

        public static final int animationCache=0x7f010054;

        public static final int persistentDrawingCache=0x7f010055;

        public static final int alwaysDrawnWithCache=0x7f010056;

        public static final int addStatesFromChildren=0x7f010057;

        public static final int descendantFocusability=0x7f010058;

        public static final int splitMotionEvents=0x7f010059;

        public static final int listSelector=0x7f01005a;

        public static final int drawSelectorOnTop=0x7f01005b;

        public static final int stackFromBottom=0x7f01005c;

        public static final int scrollingCache=0x7f01005d;

        public static final int textFilterEnabled=0x7f01005e;

        public static final int transcriptMode=0x7f01005f;

        public static final int cacheColorHint=0x7f010060;

        public static final int fastScrollEnabled=0x7f010061;

        public static final int smoothScrollbar=0x7f010062;

        public static final int choiceMode=0x7f010063;

        public static final int fastScrollAlwaysVisible=0x7f010064;

        public static final int divider=0x7f010065;

        public static final int dividerHeight=0x7f010066;

        public static final int headerDividersEnabled=0x7f010067;

        public static final int footerDividersEnabled=0x7f010068;

        public static final int overScrollHeader=0x7f010069;

        public static final int overScrollFooter=0x7f01006a;
    }

    public static final class color {
        public static final int black=0x7f090009;
        public static final int blue_5cacee=0x7f09000a;
        public static final int white=0x7f09000b;
        public static final int bg_dividing_line=0x7f09000c;
        public static final int text_setting_select=0x7f09000d;
        public static final int text_setting=0x7f09000e;
        public static final int bg_dialog_btn=0x7f09000f;
        public static final int bg_dialog_btn_sel=0x7f090010;
        public static final int bg_dialog_btn_night=0x7f090011;
        public static final int bg_dialog_btn_night_sel=0x7f090012;
        public static final int bg_alert_dialog_wait=0x7f090013;
        public static final int tb_munion_item_force=0x7f090014;
        public static final int alertbutton=0x7f090024;
        public static final int selector_dialog_btn_text_color=0x7f090027;
        public static final int selector_app_default_text_color=0x7f090025;
        /** 输入框字体的selector
         */
        public static final int selector_app_edit_text_color=0x7f090026;
        public static final int tc_forum_classify=0x7f090028;
        public static final int tc_personal_center_rg=0x7f090029;
        public static final int titile_bg=0x7f09002a;
        public static final int bg_default=0x7f090002;

        public static final int dark=0x7f090000;
        public static final int light=0x7f090001;

        public static final int bg_gray_default=0x7f090005;

        public static final int bg_setting_press=0x7f090003;

        public static final int bg_setting_line=0x7f090004;

        public static final int bg_top_title=0x7f090006;

        public static final int forum_classify_normal=0x7f090007;

        public static final int forum_classify_selected=0x7f090008;

        public static final int umeng_socialize_color_group=0x7f090016;

        public static final int umeng_socialize_comments_bg=0x7f090015;

        public static final int umeng_socialize_list_item_textcolor=0x7f090017;

        public static final int umeng_socialize_list_item_bgcolor=0x7f090018;

        public static final int umeng_socialize_divider=0x7f090019;

        public static final int umeng_socialize_text_time=0x7f09001a;

        public static final int umeng_socialize_text_title=0x7f09001b;

        public static final int umeng_socialize_text_friends_list=0x7f09001c;

        public static final int umeng_socialize_text_share_content=0x7f09001d;

        public static final int umeng_socialize_ucenter_bg=0x7f09001e;

        public static final int umeng_socialize_text_ucenter=0x7f09001f;

        public static final int umeng_socialize_edit_bg=0x7f090020;

        public static final int umeng_socialize_grid_divider_line=0x7f090021;

        public static final int umeng_fb_color_btn_normal=0x7f090022;

        public static final int umeng_fb_color_btn_pressed=0x7f090023;
    }

    public static final class dimen {

        public static final int indicator_right_padding=0x7f050000;

        public static final int indicator_corner_radius=0x7f050001;

        public static final int indicator_internal_padding=0x7f050002;

        public static final int header_footer_left_right_padding=0x7f050003;

        public static final int header_footer_top_bottom_padding=0x7f050004;

        public static final int base_padding=0x7f050005;

        public static final int title_text_size=0x7f050006;

        public static final int caption_text_size=0x7f050007;

        public static final int normal_text_size=0x7f050008;

        public static final int small_text_size=0x7f050009;

        public static final int intro_text_size=0x7f05000a;

        public static final int forum_caption_text_size=0x7f05000b;

        public static final int forum_tag_text_size=0x7f05000c;

        public static final int forum_text_size=0x7f05000d;

        public static final int post_image_margin=0x7f05000e;

        public static final int x_big_margin=0x7f05000f;

        public static final int xx_big_margin=0x7f050010;

        public static final int big_margin=0x7f050011;

        public static final int normal_margin=0x7f050012;

        public static final int small_margin=0x7f050013;

        public static final int xx_big_padding=0x7f050014;

        public static final int x_big_padding=0x7f050015;

        public static final int big_padding=0x7f050016;

        public static final int normal_padding=0x7f050017;

        public static final int small_padding=0x7f050018;

        public static final int title_bar_btn_size=0x7f050019;

        public static final int title_bar_height=0x7f05001a;

        public static final int nav_bar_height=0x7f05001b;

        public static final int home_society_logo_size=0x7f05001c;

        public static final int home_society_height=0x7f05001d;

        public static final int title_bar_logo_width=0x7f05001e;

        public static final int title_bar_logo_height=0x7f05001f;

        public static final int size_1=0x7f050020;

        public static final int size_2=0x7f050021;

        public static final int size_3=0x7f050022;

        public static final int size_4=0x7f050023;

        public static final int size_5=0x7f050024;

        public static final int activity_horizontal_margin=0x7f050025;

        public static final int alphabet_size=0x7f050026;

        public static final int umeng_socialize_pad_window_height=0x7f050027;

        public static final int umeng_socialize_pad_window_width=0x7f050028;
    }

    public static final class drawable {
        public static final int ad_button_015_refresh_down_arrow=0x7f020000;
        public static final int arrow=0x7f020001;
        public static final int baoxiudan=0x7f020002;
        public static final int bg_forum=0x7f020003;
        public static final int bg_homepage=0x7f020004;
        public static final int btn_login=0x7f020005;
        public static final int common_alert_waiting_anim_white=0x7f020006;
        public static final int common_waiting_animation_rotation_black=0x7f020007;
        public static final int common_waiting_animation_rotation_white=0x7f020008;
        public static final int corner_round=0x7f020009;
        public static final int danzhantixing=0x7f02000a;
        public static final int data=0x7f02000b;
        public static final int favorite_subject_bg=0x7f02000c;
        public static final int fenxiang=0x7f02000d;
        public static final int friendcircle=0x7f02000e;
        public static final int guanyuwomen=0x7f02000f;
        public static final int head=0x7f020010;
        public static final int helprentou=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int icon_bc=0x7f020013;
        public static final int icon_gg=0x7f020014;
        public static final int icon_sd=0x7f020015;
        public static final int icon_wx_check=0x7f020016;
        public static final int icon_wx_post=0x7f020017;
        public static final int index_after=0x7f020018;
        public static final int index_before=0x7f020019;
        public static final int lg_loading=0x7f02001a;
        public static final int lg_scan=0x7f02001b;
        public static final int lglogo=0x7f02001c;
        public static final int load_m=0x7f02001d;
        public static final int login=0x7f02001e;
        public static final int login_after=0x7f02001f;
        public static final int login_before=0x7f020020;
        public static final int login_btn=0x7f020021;
        public static final int login_out_btn=0x7f020022;
        public static final int logo_about=0x7f020023;
        public static final int messages=0x7f020024;
        public static final int msg=0x7f020025;
        public static final int name=0x7f020026;
        public static final int new_version=0x7f020027;
        public static final int nextarrow=0x7f020028;
        public static final int password=0x7f020029;
        public static final int phone=0x7f02002a;
        public static final int point=0x7f02002b;
        public static final int point_check=0x7f02002c;
        public static final int point_normal=0x7f02002d;
        public static final int qq_icon=0x7f02002e;
        public static final int return_icon=0x7f02002f;
        public static final int right_arrow=0x7f020030;
        public static final int ruanjiangengxin=0x7f020031;
        public static final int school_fir=0x7f020032;
        public static final int selector_about_round_rectangle_bg=0x7f020033;
        public static final int selector_alert_dialog_wait_bg=0x7f020034;
        public static final int selector_app_dividing_line_default_bg=0x7f020035;
        public static final int selector_app_round_rectangle_middle_bg=0x7f020036;
        public static final int selector_app_round_rectangle_middle_bg_gray=0x7f020037;
        public static final int selector_dialog_bg=0x7f020038;
        public static final int selector_dialog_btn_left_bg=0x7f020039;
        public static final int selector_dialog_btn_right_bg=0x7f02003a;
        public static final int selector_input_round_rectangle_middle_bg=0x7f02003b;
        public static final int selector_input_round_rectangle_top_bg=0x7f02003c;
        public static final int shape_dialog_btn_left_bg=0x7f02003d;
        public static final int shape_dialog_btn_left_bg_sel=0x7f02003e;
        public static final int shape_dialog_btn_right_bg=0x7f02003f;
        public static final int shape_dialog_btn_right_bg_sel=0x7f020040;
        public static final int tab_bg=0x7f020041;
        public static final int tb_munion_icon=0x7f020042;
        public static final int tb_munion_item_selector=0x7f020043;
        public static final int top_bg_bg=0x7f020044;
        public static final int tuichu=0x7f020045;
        public static final int umeng_common_gradient_green=0x7f020046;
        public static final int umeng_common_gradient_orange=0x7f020047;
        public static final int umeng_common_gradient_red=0x7f020048;
        public static final int umeng_fb_arrow_right=0x7f020049;
        public static final int umeng_fb_back_normal=0x7f02004a;
        public static final int umeng_fb_back_selected=0x7f02004b;
        public static final int umeng_fb_back_selector=0x7f02004c;
        public static final int umeng_fb_bar_bg=0x7f02004d;
        public static final int umeng_fb_btn_bg_selector=0x7f02004e;
        public static final int umeng_fb_conversation_bg=0x7f02004f;
        public static final int umeng_fb_gradient_green=0x7f020050;
        public static final int umeng_fb_gradient_orange=0x7f020051;
        public static final int umeng_fb_gray_frame=0x7f020052;
        public static final int umeng_fb_list_item=0x7f020053;
        public static final int umeng_fb_list_item_pressed=0x7f020054;
        public static final int umeng_fb_list_item_selector=0x7f020055;
        public static final int umeng_fb_logo=0x7f020056;
        public static final int umeng_fb_point_new=0x7f020057;
        public static final int umeng_fb_point_normal=0x7f020058;
        public static final int umeng_fb_reply_left_bg=0x7f020059;
        public static final int umeng_fb_reply_right_bg=0x7f02005a;
        public static final int umeng_fb_see_list_normal=0x7f02005b;
        public static final int umeng_fb_see_list_pressed=0x7f02005c;
        public static final int umeng_fb_see_list_selector=0x7f02005d;
        public static final int umeng_fb_statusbar_icon=0x7f02005e;
        public static final int umeng_fb_submit_selector=0x7f02005f;
        public static final int umeng_fb_tick_normal=0x7f020060;
        public static final int umeng_fb_tick_selected=0x7f020061;
        public static final int umeng_fb_tick_selector=0x7f020062;
        public static final int umeng_fb_top_banner=0x7f020063;
        public static final int umeng_fb_user_bubble=0x7f020064;
        public static final int umeng_fb_write_normal=0x7f020065;
        public static final int umeng_fb_write_pressed=0x7f020066;
        public static final int umeng_fb_write_selector=0x7f020067;
        public static final int umeng_socialize_action_back=0x7f020068;
        public static final int umeng_socialize_action_back_normal=0x7f020069;
        public static final int umeng_socialize_action_back_selected=0x7f02006a;
        public static final int umeng_socialize_action_comment_normal=0x7f02006b;
        public static final int umeng_socialize_action_comment_selected=0x7f02006c;
        public static final int umeng_socialize_action_item_bg=0x7f02006d;
        public static final int umeng_socialize_action_like=0x7f02006e;
        public static final int umeng_socialize_action_personal_icon=0x7f02006f;
        public static final int umeng_socialize_action_personal_normal=0x7f020070;
        public static final int umeng_socialize_action_personal_selected=0x7f020071;
        public static final int umeng_socialize_action_share_icon=0x7f020072;
        public static final int umeng_socialize_action_share_normal=0x7f020073;
        public static final int umeng_socialize_action_share_selected=0x7f020074;
        public static final int umeng_socialize_action_unlike=0x7f020075;
        public static final int umeng_socialize_actionbar_bg=0x7f020076;
        public static final int umeng_socialize_at_button=0x7f020077;
        public static final int umeng_socialize_at_label_bg=0x7f020078;
        public static final int umeng_socialize_at_normal=0x7f020079;
        public static final int umeng_socialize_at_search_bg=0x7f02007a;
        public static final int umeng_socialize_at_selected=0x7f02007b;
        public static final int umeng_socialize_bind_bg=0x7f02007c;
        public static final int umeng_socialize_bind_bt=0x7f02007d;
        public static final int umeng_socialize_bind_select_bg=0x7f02007e;
        public static final int umeng_socialize_button_blue=0x7f02007f;
        public static final int umeng_socialize_button_grey=0x7f020080;
        public static final int umeng_socialize_button_grey_blue=0x7f020081;
        public static final int umeng_socialize_button_login=0x7f020082;
        public static final int umeng_socialize_button_login_normal=0x7f020083;
        public static final int umeng_socialize_button_login_pressed=0x7f020084;
        public static final int umeng_socialize_button_red=0x7f020085;
        public static final int umeng_socialize_button_red_blue=0x7f020086;
        public static final int umeng_socialize_button_white=0x7f020087;
        public static final int umeng_socialize_button_white_blue=0x7f020088;
        public static final int umeng_socialize_checked=0x7f020089;
        public static final int umeng_socialize_comment_bg=0x7f02008a;
        public static final int umeng_socialize_comment_icon=0x7f02008b;
        public static final int umeng_socialize_comment_item_bg_shape=0x7f02008c;
        public static final int umeng_socialize_comment_normal=0x7f02008d;
        public static final int umeng_socialize_comment_selected=0x7f02008e;
        public static final int umeng_socialize_commnet_header_bg=0x7f02008f;
        public static final int umeng_socialize_default_avatar=0x7f020090;
        public static final int umeng_socialize_divider_line=0x7f020091;
        public static final int umeng_socialize_douban_off=0x7f020092;
        public static final int umeng_socialize_douban_on=0x7f020093;
        public static final int umeng_socialize_facebook=0x7f020094;
        public static final int umeng_socialize_facebook_close=0x7f020095;
        public static final int umeng_socialize_facebook_off=0x7f020096;
        public static final int umeng_socialize_fetch_image=0x7f020097;
        public static final int umeng_socialize_fetch_image_disabled=0x7f020098;
        public static final int umeng_socialize_fetch_location=0x7f020099;
        public static final int umeng_socialize_fetch_location_disabled=0x7f02009a;
        public static final int umeng_socialize_follow_check=0x7f02009b;
        public static final int umeng_socialize_follow_off=0x7f02009c;
        public static final int umeng_socialize_follow_on=0x7f02009d;
        public static final int umeng_socialize_gmail=0x7f02009e;
        public static final int umeng_socialize_gmail_off=0x7f02009f;
        public static final int umeng_socialize_google=0x7f0200a0;
        public static final int umeng_socialize_google_off=0x7f0200a1;
        public static final int umeng_socialize_input_bar=0x7f0200a2;
        public static final int umeng_socialize_light_bar_bg=0x7f0200a3;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f0200a4;
        public static final int umeng_socialize_location_grey=0x7f0200a5;
        public static final int umeng_socialize_location_ic=0x7f0200a6;
        public static final int umeng_socialize_location_mark=0x7f0200a7;
        public static final int umeng_socialize_location_off=0x7f0200a8;
        public static final int umeng_socialize_location_on=0x7f0200a9;
        public static final int umeng_socialize_nav_bar_bg=0x7f0200aa;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f0200ab;
        public static final int umeng_socialize_oauth_check=0x7f0200ac;
        public static final int umeng_socialize_oauth_check_off=0x7f0200ad;
        public static final int umeng_socialize_oauth_check_on=0x7f0200ae;
        public static final int umeng_socialize_pulltorefresh_arrow=0x7f0200af;
        public static final int umeng_socialize_pv=0x7f0200b0;
        public static final int umeng_socialize_qq_login=0x7f0200b1;
        public static final int umeng_socialize_qq_off=0x7f0200b2;
        public static final int umeng_socialize_qq_on=0x7f0200b3;
        public static final int umeng_socialize_qzone_off=0x7f0200b4;
        public static final int umeng_socialize_qzone_on=0x7f0200b5;
        public static final int umeng_socialize_refersh=0x7f0200b6;
        public static final int umeng_socialize_renren_off=0x7f0200b7;
        public static final int umeng_socialize_renren_on=0x7f0200b8;
        public static final int umeng_socialize_search_icon=0x7f0200b9;
        public static final int umeng_socialize_shape_bt=0x7f0200ba;
        public static final int umeng_socialize_shape_cyan=0x7f0200bb;
        public static final int umeng_socialize_shape_hollow_grey=0x7f0200bc;
        public static final int umeng_socialize_shape_red=0x7f0200bd;
        public static final int umeng_socialize_shape_solid_black=0x7f0200be;
        public static final int umeng_socialize_shape_solid_grey=0x7f0200bf;
        public static final int umeng_socialize_shape_yellow=0x7f0200c0;
        public static final int umeng_socialize_share_music=0x7f0200c1;
        public static final int umeng_socialize_share_pic=0x7f0200c2;
        public static final int umeng_socialize_share_to_button=0x7f0200c3;
        public static final int umeng_socialize_share_transparent_corner=0x7f0200c4;
        public static final int umeng_socialize_share_video=0x7f0200c5;
        public static final int umeng_socialize_shareboard_item_background=0x7f0200c6;
        public static final int umeng_socialize_sidebar_normal=0x7f0200c7;
        public static final int umeng_socialize_sidebar_selected=0x7f0200c8;
        public static final int umeng_socialize_sidebar_selector=0x7f0200c9;
        public static final int umeng_socialize_sina_off=0x7f0200ca;
        public static final int umeng_socialize_sina_on=0x7f0200cb;
        public static final int umeng_socialize_slate_bg=0x7f0200cc;
        public static final int umeng_socialize_sms=0x7f0200cd;
        public static final int umeng_socialize_sms_off=0x7f0200ce;
        public static final int umeng_socialize_sms_on=0x7f0200cf;
        public static final int umeng_socialize_switchbutton_bottom=0x7f0200d0;
        public static final int umeng_socialize_switchbutton_btn_pressed=0x7f0200d1;
        public static final int umeng_socialize_switchbutton_btn_unpressed=0x7f0200d2;
        public static final int umeng_socialize_switchbutton_frame=0x7f0200d3;
        public static final int umeng_socialize_switchbutton_mask=0x7f0200d4;
        public static final int umeng_socialize_switchimage_choose=0x7f0200d5;
        public static final int umeng_socialize_switchimage_unchoose=0x7f0200d6;
        public static final int umeng_socialize_title_back_bt=0x7f0200d7;
        public static final int umeng_socialize_title_back_bt_normal=0x7f0200d8;
        public static final int umeng_socialize_title_back_bt_selected=0x7f0200d9;
        public static final int umeng_socialize_title_right_bt=0x7f0200da;
        public static final int umeng_socialize_title_right_bt_normal=0x7f0200db;
        public static final int umeng_socialize_title_right_bt_selected=0x7f0200dc;
        public static final int umeng_socialize_title_tab_button_left=0x7f0200dd;
        public static final int umeng_socialize_title_tab_button_right=0x7f0200de;
        public static final int umeng_socialize_title_tab_left_normal=0x7f0200df;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f0200e0;
        public static final int umeng_socialize_title_tab_right_normal=0x7f0200e1;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f0200e2;
        public static final int umeng_socialize_twitter=0x7f0200e3;
        public static final int umeng_socialize_twitter_off=0x7f0200e4;
        public static final int umeng_socialize_tx_off=0x7f0200e5;
        public static final int umeng_socialize_tx_on=0x7f0200e6;
        public static final int umeng_socialize_ucenter_hbg=0x7f0200e7;
        public static final int umeng_socialize_wechat=0x7f0200e8;
        public static final int umeng_socialize_wechat_gray=0x7f0200e9;
        public static final int umeng_socialize_window_shadow_pad=0x7f0200ea;
        public static final int umeng_socialize_wxcircle=0x7f0200eb;
        public static final int umeng_socialize_wxcircle_gray=0x7f0200ec;
        public static final int umeng_socialize_x_button=0x7f0200ed;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200ee;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200ef;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200f0;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200f1;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200f2;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200f3;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200f4;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200f5;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200f6;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200f7;
        public static final int umeng_update_button_check_selector=0x7f0200f8;
        public static final int umeng_update_button_close_bg_selector=0x7f0200f9;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200fa;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200fb;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200fc;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200fd;
        public static final int umeng_update_close_bg_normal=0x7f0200fe;
        public static final int umeng_update_close_bg_tap=0x7f0200ff;
        public static final int umeng_update_dialog_bg=0x7f020100;
        public static final int umeng_update_title_bg=0x7f020101;
        public static final int umeng_update_wifi_disable=0x7f020102;
        public static final int updating=0x7f020103;
        public static final int updating_spinner=0x7f020104;
        public static final int wechat=0x7f020105;
        public static final int weixiudan=0x7f020106;
        public static final int xinna=0x7f020107;
        public static final int xiugaimima=0x7f020108;
        public static final int xlistview_arrow=0x7f020109;
        public static final int xmlg=0x7f02010a;
        public static final int xmlg1=0x7f02010b;
    }

    public static final class id {

        public static final int scrapped_view=0x7f060000;

        public static final int gone=0x7f060001;

        public static final int invisible=0x7f060002;

        public static final int visible=0x7f060003;

        public static final int horizontal=0x7f060004;

        public static final int none=0x7f060005;

        public static final int vertical=0x7f060006;

        public static final int insideInset=0x7f060007;

        public static final int insideOverlay=0x7f060008;

        public static final int outsideInset=0x7f060009;

        public static final int outsideOverlay=0x7f06000a;

        public static final int auto=0x7f06000b;

        public static final int high=0x7f06000c;

        public static final int low=0x7f06000d;

        public static final int always=0x7f06000e;

        public static final int ifContentScrolls=0x7f06000f;

        public static final int never=0x7f060010;

        public static final int defaultPosition=0x7f060011;

        public static final int left=0x7f060012;

        public static final int right=0x7f060013;

        public static final int hardware=0x7f060014;

        public static final int software=0x7f060015;

        public static final int inherit=0x7f060016;

        public static final int locale=0x7f060017;

        public static final int ltr=0x7f060018;

        public static final int rtl=0x7f060019;

        public static final int anyRtl=0x7f06001a;

        public static final int firstStrong=0x7f06001b;

        public static final int center=0x7f06001c;

        public static final int gravity=0x7f06001d;

        public static final int textEnd=0x7f06001e;

        public static final int textStart=0x7f06001f;

        public static final int viewEnd=0x7f060020;

        public static final int viewStart=0x7f060021;

        public static final int no=0x7f060022;

        public static final int yes=0x7f060023;

        public static final int all=0x7f060024;

        public static final int animation=0x7f060025;

        public static final int scrolling=0x7f060026;

        public static final int afterDescendants=0x7f060027;

        public static final int beforeDescendants=0x7f060028;

        public static final int blocksDescendants=0x7f060029;

        public static final int alwaysScroll=0x7f06002a;

        public static final int disabled=0x7f06002b;

        public static final int normal=0x7f06002c;

        public static final int multipleChoice=0x7f06002d;

        public static final int multipleChoiceModal=0x7f06002e;

        public static final int singleChoice=0x7f06002f;

        public static final int textView1=0x7f060030;

        public static final int btn_return=0x7f060031;

        public static final int icon_iv=0x7f060032;

        public static final int tv_version=0x7f060033;

        public static final int btn_feed_back=0x7f060034;

        public static final int et_account=0x7f060035;

        public static final int et_password=0x7f060036;

        public static final int tv_fail=0x7f060037;

        public static final int btn_login=0x7f060038;

        public static final int btn_goregister=0x7f060039;

        public static final int btn_guest=0x7f06003a;

        public static final int btn_forget=0x7f06003b;

        public static final int vs_content=0x7f06003c;

        public static final int et_old_password=0x7f06003d;

        public static final int et_new_pwd=0x7f06003e;

        public static final int et_repassword=0x7f06003f;

        public static final int btn_modify=0x7f060040;

        public static final int tv_title_txt=0x7f060041;

        public static final int linear_name_layout=0x7f060042;

        public static final int et_name=0x7f060043;

        public static final int linear_actor_layout=0x7f060044;

        public static final int rg_st=0x7f060045;

        public static final int rb_student=0x7f060046;

        public static final int rb_teacher=0x7f060047;

        public static final int rb_service=0x7f060048;

        public static final int btn_code=0x7f060049;

        public static final int et_code=0x7f06004a;

        public static final int tv_reg_fail=0x7f06004b;

        public static final int btn_doregister=0x7f06004c;

        public static final int tv_title=0x7f06004d;

        public static final int rl_about=0x7f06004e;

        public static final int rl_clear_cache=0x7f06004f;

        public static final int tv_cache_size=0x7f060050;

        public static final int rl_modify_pwd=0x7f060051;

        public static final int rl_contact=0x7f060052;

        public static final int btn_logout=0x7f060053;

        public static final int tv_appshare_title=0x7f060054;

        public static final int tv_appshare_desc=0x7f060055;

        public static final int btn_wechat=0x7f060056;

        public static final int btn_wechattime=0x7f060057;

        public static final int btn_sina=0x7f060058;

        public static final int btn_qq=0x7f060059;

        public static final int btn_sms=0x7f06005a;

        public static final int icon_scan=0x7f06005b;

        public static final int webview_root=0x7f06005c;

        public static final int wv_content=0x7f06005d;

        public static final int rg_page=0x7f06005e;

        public static final int btn_homepage=0x7f06005f;

        public static final int btn_forum=0x7f060060;

        public static final int ll_dialog_alert_root_view=0x7f060061;

        public static final int dalert_title_root=0x7f060062;

        public static final int dalert_title=0x7f060063;

        public static final int view_top_divide_line=0x7f060064;

        public static final int dalert_content=0x7f060065;

        public static final int view_middle_divide_line=0x7f060066;

        public static final int dalert_bntleft=0x7f060067;

        public static final int view_bottom_divide_line=0x7f060068;

        public static final int dalert_bntright=0x7f060069;

        public static final int rl_game=0x7f06006a;

        public static final int vs_pic=0x7f06006b;

        public static final int iv_pic=0x7f06006c;

        public static final int label_topic=0x7f06006d;

        public static final int tv_topic=0x7f06006e;

        public static final int label_posts=0x7f06006f;

        public static final int tv_posts=0x7f060070;

        public static final int tv_last_title=0x7f060071;

        public static final int label_last_post=0x7f060072;

        public static final int tv_last_post=0x7f060073;

        public static final int divider=0x7f060074;

        public static final int rl_plates=0x7f060075;

        public static final int p_center_root_view=0x7f060076;

        public static final int ll_top_pcenter_item=0x7f060077;

        public static final int img_icon=0x7f060078;

        public static final int tv_nickname=0x7f060079;

        public static final int pcenter_item=0x7f06007a;

        public static final int lv_content=0x7f06007b;

        public static final int mlv_news=0x7f06007c;

        public static final int lv_open=0x7f06007d;

        public static final int gv_childrencate=0x7f06007e;

        public static final int hsv_classify=0x7f06007f;

        public static final int rg_classify=0x7f060080;

        public static final int btn_classify_all=0x7f060081;

        public static final int btn_classify_hot=0x7f060082;

        public static final int btn_classify_new=0x7f060083;

        public static final int btn_classify_digest=0x7f060084;

        public static final int btn_classify_top=0x7f060085;

        public static final int c_spanner=0x7f060086;

        public static final int tv_tag=0x7f060087;

        public static final int vs_icon=0x7f060088;

        public static final int iv_icon=0x7f060089;

        public static final int tv_name=0x7f06008a;

        public static final int tv_subject=0x7f06008b;

        public static final int iv_father=0x7f06008c;

        public static final int iv_badge=0x7f06008d;

        public static final int tv_news_name=0x7f06008e;

        public static final int tv_game_name=0x7f06008f;

        public static final int tv_operator=0x7f060090;

        public static final int btn_get=0x7f060091;

        public static final int vf_page=0x7f060092;

        public static final int f_homepage=0x7f060093;

        public static final int f_account=0x7f060094;

        public static final int title_bar=0x7f060095;

        public static final int title_text=0x7f060096;

        public static final int title_btn_user=0x7f060097;

        public static final int title_center_tv=0x7f060098;

        public static final int ptr_id_header_container=0x7f060099;

        public static final int ptr_id_header=0x7f06009a;

        public static final int ptr_id_textwrapper=0x7f06009b;

        public static final int ptr_id_text=0x7f06009c;

        public static final int ptr_id_last_updated=0x7f06009d;

        public static final int ptr_id_arrow=0x7f06009e;

        public static final int ptr_id_spinner=0x7f06009f;

        public static final int ad_image=0x7f0600a0;

        public static final int promoter_frame=0x7f0600a1;

        public static final int progress_frame=0x7f0600a2;

        public static final int status_msg=0x7f0600a3;

        public static final int loading=0x7f0600a4;

        public static final int umeng_socialize_switcher=0x7f0600a5;

        public static final int umeng_socialize_list_recently_fds_root=0x7f0600a6;

        public static final int umeng_socialize_list_fds=0x7f0600a7;

        public static final int umeng_socialize_list_progress=0x7f0600a8;

        public static final int umeng_socialize_list_fds_root=0x7f0600a9;

        public static final int umeng_socialize_avatar_imv=0x7f0600aa;

        public static final int umeng_socialize_text_view=0x7f0600ab;

        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0600ac;

        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0600ad;

        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0600ae;

        public static final int umeng_socialize_title=0x7f0600af;

        public static final int umeng_socialize_share_info=0x7f0600b0;

        public static final int umeng_socialize_platforms_lv=0x7f0600b1;

        public static final int umeng_socialize_platforms_lv_second=0x7f0600b2;

        public static final int umeng_common_icon_view=0x7f0600b3;

        public static final int umeng_common_notification_controller=0x7f0600b4;

        public static final int umeng_common_rich_notification_continue=0x7f0600b5;

        public static final int umeng_common_rich_notification_cancel=0x7f0600b6;

        public static final int umeng_common_notification=0x7f0600b7;

        public static final int umeng_common_title=0x7f0600b8;

        public static final int umeng_common_progress_text=0x7f0600b9;

        public static final int umeng_common_progress_bar=0x7f0600ba;

        public static final int umeng_fb_contact_header=0x7f0600bb;

        public static final int umeng_fb_back=0x7f0600bc;

        public static final int umeng_fb_save=0x7f0600bd;

        public static final int umeng_fb_contact_info=0x7f0600be;

        public static final int umeng_fb_contact_update_at=0x7f0600bf;

        public static final int umeng_fb_conversation_header=0x7f0600c0;

        public static final int umeng_fb_conversation_contact_entry=0x7f0600c1;

        public static final int umeng_fb_conversation_list_wrapper=0x7f0600c2;

        public static final int umeng_fb_reply_list=0x7f0600c3;

        public static final int umeng_fb_reply_content_wrapper=0x7f0600c4;

        public static final int umeng_fb_send=0x7f0600c5;

        public static final int umeng_fb_reply_content=0x7f0600c6;

        public static final int umeng_fb_conversation_umeng_logo=0x7f0600c7;

        public static final int umeng_fb_list_reply_header=0x7f0600c8;

        public static final int umeng_fb_reply_date=0x7f0600c9;

        public static final int umeng_socialize_funcation_area=0x7f0600ca;

        public static final int umeng_socialize_comment_bt=0x7f0600cb;

        public static final int umeng_socialize_action_comment_im=0x7f0600cc;

        public static final int umeng_socialize_action_comment_tv=0x7f0600cd;

        public static final int umeng_socialize_like_bt=0x7f0600ce;

        public static final int umeng_socialize_like_bt_show=0x7f0600cf;

        public static final int umeng_socialize_like_icon=0x7f0600d0;

        public static final int umeng_socialize_action_like_tv=0x7f0600d1;

        public static final int umeng_socialize_like_bt_progress=0x7f0600d2;

        public static final int umeng_socialize_share_bt=0x7f0600d3;

        public static final int umeng_socialize_action_share_im=0x7f0600d4;

        public static final int umeng_socialize_action_share_tv=0x7f0600d5;

        public static final int umeng_socialize_user_center_bt=0x7f0600d6;

        public static final int umeng_socialize_action_user_center_im=0x7f0600d7;

        public static final int umeng_socialize_action_user_center_tv=0x7f0600d8;

        public static final int umeng_socialize_action_pv_im=0x7f0600d9;

        public static final int umeng_socialize_action_pv_tv=0x7f0600da;

        public static final int section=0x7f0600db;

        public static final int title=0x7f0600dc;

        public static final int umeng_socialize_line_serach=0x7f0600dd;

        public static final int search_text=0x7f0600de;

        public static final int listView=0x7f0600df;

        public static final int slideBar=0x7f0600e0;

        public static final int umeng_socialize_progress=0x7f0600e1;

        public static final int umeng_socialize_tipinfo=0x7f0600e2;

        public static final int umeng_socialize_alert_body=0x7f0600e3;

        public static final int umeng_socialize_alert_footer=0x7f0600e4;

        public static final int umeng_socialize_alert_button=0x7f0600e5;

        public static final int umeng_socialize_bind_qzone=0x7f0600e6;

        public static final int umeng_socialize_bind_tel=0x7f0600e7;

        public static final int umeng_socialize_bind_sina=0x7f0600e8;

        public static final int umeng_socialize_bind_renren=0x7f0600e9;

        public static final int umeng_socialize_bind_douban=0x7f0600ea;

        public static final int umeng_socialize_bind_no_tip=0x7f0600eb;

        public static final int umeng_socialize_bind_cancel=0x7f0600ec;

        public static final int umeng_socialize_comment_item=0x7f0600ed;

        public static final int umeng_socialize_comment_item_profile_gp=0x7f0600ee;

        public static final int umeng_socialize_comment_avatar=0x7f0600ef;

        public static final int umeng_socialize_comment_item_name=0x7f0600f0;

        public static final int umeng_socialize_comment_item_content=0x7f0600f1;

        public static final int umeng_socialize_comment_item_time=0x7f0600f2;

        public static final int umeng_socialize_comment_item_has_location=0x7f0600f3;

        public static final int umeng_socialize_map=0x7f0600f4;

        public static final int umeng_socialize_map_invisable=0x7f0600f5;

        public static final int umeng_socialize_info=0x7f0600f6;

        public static final int umeng_socialize_comment_more_root=0x7f0600f7;

        public static final int umeng_socialize_content=0x7f0600f8;

        public static final int umeng_socialize_text=0x7f0600f9;

        public static final int umeng_socialize_pb=0x7f0600fa;

        public static final int umeng_socialize_line_edit=0x7f0600fb;

        public static final int umeng_socialize_comment_write=0x7f0600fc;

        public static final int umeng_socialize_comment_list=0x7f0600fd;

        public static final int umeng_socialize_comment_list_progress=0x7f0600fe;

        public static final int header=0x7f0600ff;

        public static final int umeng_xp_ScrollView=0x7f060100;

        public static final int umeng_socialize_first_area_title=0x7f060101;

        public static final int umeng_socialize_first_area=0x7f060102;

        public static final int umeng_socialize_second_area_title=0x7f060103;

        public static final int umeng_socialize_second_area=0x7f060104;

        public static final int umeng_socialize_full_alert_dialog_divider=0x7f060105;

        public static final int umeng_socialize_titlebar=0x7f060106;

        public static final int umeng_socialize_follow=0x7f060107;

        public static final int umeng_socialize_follow_check=0x7f060108;

        public static final int webView=0x7f060109;

        public static final int progress_bar_parent=0x7f06010a;

        public static final int umeng_socialize_post_comment_titlebar=0x7f06010b;

        public static final int umeng_socialize_post_comment_bottom_area=0x7f06010c;

        public static final int umeng_socialize_post_comment_fetch_img=0x7f06010d;

        public static final int umeng_socialize_post_comment_location=0x7f06010e;

        public static final int umeng_socialize_post_comment_previewImg=0x7f06010f;

        public static final int umeng_socialize_location_ic=0x7f060110;

        public static final int umeng_socialize_location_progressbar=0x7f060111;

        public static final int umeng_socialize_post_ws_area=0x7f060112;

        public static final int umeng_socialize_post_comment_edittext=0x7f060113;

        public static final int umeng_socialize_post_cws_ic=0x7f060114;

        public static final int umeng_socialize_post_cws_selected=0x7f060115;

        public static final int umeng_socialize_share_root=0x7f060116;

        public static final int umeng_socialize_share_titlebar=0x7f060117;

        public static final int umeng_socialize_share_bottom_area=0x7f060118;

        public static final int umeng_socialize_follow_layout=0x7f060119;

        public static final int umeng_socialize_share_location=0x7f06011a;

        public static final int umeng_socialize_share_at=0x7f06011b;

        public static final int umeng_socialize_share_previewImg=0x7f06011c;

        public static final int umeng_socialize_share_previewImg_remove=0x7f06011d;

        public static final int umeng_socialize_share_previewImg_progressbar=0x7f06011e;

        public static final int umeng_socialize_share_edittext=0x7f06011f;

        public static final int umeng_socialize_share_word_num=0x7f060120;

        public static final int umeng_socialize_post_fetch_image=0x7f060121;

        public static final int pull_to_refresh_progress=0x7f060122;

        public static final int pull_to_refresh_image=0x7f060123;

        public static final int pull_to_refresh_text=0x7f060124;

        public static final int pull_to_refresh_updated_at=0x7f060125;

        public static final int umeng_socialize_shareboard_image=0x7f060126;

        public static final int umeng_socialize_shareboard_pltform_name=0x7f060127;

        public static final int umeng_socialize_spinner_img=0x7f060128;

        public static final int umeng_socialize_spinner_txt=0x7f060129;

        public static final int umeng_socialize_title_bar_leftBt=0x7f06012a;

        public static final int umeng_socialize_title_bar_middleTv=0x7f06012b;

        public static final int umeng_socialize_title_bar_middle_tab=0x7f06012c;

        public static final int umeng_socialize_title_middle_left=0x7f06012d;

        public static final int umeng_socialize_title_middle_right=0x7f06012e;

        public static final int umeng_socialize_title_bar_rightBt=0x7f06012f;

        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f060130;

        public static final int umeng_socialize_load_error=0x7f060131;

        public static final int umeng_socialize_ucenter_info=0x7f060132;

        public static final int umeng_socialize_ic=0x7f060133;

        public static final int umeng_socialize_title_tv=0x7f060134;

        public static final int umeng_socialize_loginNm=0x7f060135;

        public static final int umeng_socialize_login_switch=0x7f060136;

        public static final int umeng_socialize_loginButton=0x7f060137;

        public static final int umeng_socialize_loginAddr=0x7f060138;

        public static final int umeng_socialize_share_area=0x7f060139;

        public static final int umeng_socialize_share_tv=0x7f06013a;

        public static final int umeng_socialize_share_config_area=0x7f06013b;

        public static final int umeng_socialize_icon=0x7f06013c;

        public static final int umeng_socialize_msg=0x7f06013d;

        public static final int umeng_socialize_toggle=0x7f06013e;

        public static final int umeng_socialize_divider=0x7f06013f;

        public static final int umeng_update_frame=0x7f060140;

        public static final int umeng_update_wifi_indicator=0x7f060141;

        public static final int umeng_update_id_close=0x7f060142;

        public static final int umeng_update_content=0x7f060143;

        public static final int umeng_update_id_check=0x7f060144;

        public static final int umeng_update_id_ok=0x7f060145;

        public static final int umeng_update_id_cancel=0x7f060146;

        public static final int umeng_update_id_ignore=0x7f060147;

        public static final int iknow_waiting_dialog=0x7f060148;

        public static final int alert_dialog_waiting_ani=0x7f060149;

        public static final int alert_dialog_waiting_message=0x7f06014a;

        public static final int icon_parent=0x7f06014b;

        public static final int tv_message=0x7f06014c;

        public static final int iv_new_version=0x7f06014d;

        public static final int xlistview_footer_content=0x7f06014e;

        public static final int xlistview_footer_progressbar=0x7f06014f;

        public static final int xlistview_footer_hint_textview=0x7f060150;

        public static final int xlistview_header_content=0x7f060151;

        public static final int xlistview_header_text=0x7f060152;

        public static final int xlistview_header_hint_textview=0x7f060153;

        public static final int xlistview_header_time=0x7f060154;

        public static final int xlistview_header_arrow=0x7f060155;

        public static final int xlistview_header_progressbar=0x7f060156;

        public static final int clear=0x7f060157;
    }

    public static final class layout {

        public static final int activity_about_me=0x7f030000;

        public static final int activity_login=0x7f030001;

        public static final int activity_main=0x7f030002;

        public static final int activity_modify_password=0x7f030003;

        public static final int activity_register=0x7f030004;

        public static final int activity_setting=0x7f030005;

        public static final int activity_share=0x7f030006;

        public static final int activity_webview=0x7f030007;

        public static final int bottom_tab_layout=0x7f030008;

        public static final int dialog_alert=0x7f030009;

        public static final int forum_game_layout=0x7f03000a;

        public static final int forum_plates_layout=0x7f03000b;

        public static final int fragment_account=0x7f03000c;

        public static final int fragment_favorite=0x7f03000d;

        public static final int fragment_forum=0x7f03000e;

        public static final int fragment_homepage=0x7f03000f;

        public static final int fragment_my_post=0x7f030010;

        public static final int fragment_open=0x7f030011;

        public static final int head_forum_topic=0x7f030012;

        public static final int head_homepage_fragment=0x7f030013;

        public static final int item_forum_channel=0x7f030014;

        public static final int item_game_icon=0x7f030015;

        public static final int item_my_post=0x7f030016;

        public static final int item_news=0x7f030017;

        public static final int item_send_post_image=0x7f030018;

        public static final int item_weal=0x7f030019;

        public static final int main_layout=0x7f03001a;

        public static final int pull_to_refresh_header=0x7f03001b;

        public static final int tb_munion_aditem=0x7f03001c;

        public static final int tb_munion_adview=0x7f03001d;

        public static final int umeng_bak_at_list=0x7f03001e;

        public static final int umeng_bak_at_list_item=0x7f03001f;

        public static final int umeng_bak_platform_item_simple=0x7f030020;

        public static final int umeng_bak_platform_selector_dialog=0x7f030021;

        public static final int umeng_common_download_notification=0x7f030022;

        public static final int umeng_fb_activity_contact=0x7f030023;

        public static final int umeng_fb_activity_conversation=0x7f030024;

        public static final int umeng_fb_list_header=0x7f030025;

        public static final int umeng_fb_list_item=0x7f030026;

        public static final int umeng_fb_new_reply_alert_dialog=0x7f030027;

        public static final int umeng_socialize_actionbar=0x7f030028;

        public static final int umeng_socialize_at_item=0x7f030029;

        public static final int umeng_socialize_at_overlay=0x7f03002a;

        public static final int umeng_socialize_at_view=0x7f03002b;

        public static final int umeng_socialize_base_alert_dialog=0x7f03002c;

        public static final int umeng_socialize_base_alert_dialog_button=0x7f03002d;

        public static final int umeng_socialize_bind_select_dialog=0x7f03002e;

        public static final int umeng_socialize_comment_content=0x7f03002f;

        public static final int umeng_socialize_comment_detail=0x7f030030;

        public static final int umeng_socialize_comment_detail_nomap=0x7f030031;

        public static final int umeng_socialize_comment_item=0x7f030032;

        public static final int umeng_socialize_comment_more=0x7f030033;

        public static final int umeng_socialize_comment_view=0x7f030034;

        public static final int umeng_socialize_composer_header=0x7f030035;

        public static final int umeng_socialize_failed_load_page=0x7f030036;

        public static final int umeng_socialize_full_alert_dialog=0x7f030037;

        public static final int umeng_socialize_full_alert_dialog_item=0x7f030038;

        public static final int umeng_socialize_full_curtain=0x7f030039;

        public static final int umeng_socialize_oauth_dialog=0x7f03003a;

        public static final int umeng_socialize_post_comment=0x7f03003b;

        public static final int umeng_socialize_post_comment_platform=0x7f03003c;

        public static final int umeng_socialize_post_share=0x7f03003d;

        public static final int umeng_socialize_pull_to_refresh_header=0x7f03003e;

        public static final int umeng_socialize_shareboard_item=0x7f03003f;

        public static final int umeng_socialize_simple_spinner_item=0x7f030040;

        public static final int umeng_socialize_titile_bar=0x7f030041;

        public static final int umeng_socialize_titile_bar_comment=0x7f030042;

        public static final int umeng_socialize_ucenter=0x7f030043;

        public static final int umeng_socialize_ucenter_platform_item=0x7f030044;

        public static final int umeng_update_dialog=0x7f030045;

        public static final int view_alert_dialog_you_dian=0x7f030046;

        public static final int view_pcenter_item=0x7f030047;

        public static final int xlistview_footer=0x7f030048;

        public static final int xlistview_header=0x7f030049;
    }

    public static final class menu {
        public static final int test=0x7f0a0000;
    }

    public static final class string {

        public static final int app_name=0x7f070000;

        public static final int ptr_pull_to_refresh=0x7f070001;

        public static final int ptr_release_to_refresh=0x7f070002;

        public static final int ptr_loading=0x7f070003;

        public static final int ptr_last_updated=0x7f070004;

        public static final int xlistview_header_hint_normal=0x7f070005;

        public static final int xlistview_header_hint_ready=0x7f070006;

        public static final int xlistview_header_hint_loading=0x7f070007;

        public static final int xlistview_header_last_time=0x7f070008;

        public static final int xlistview_footer_hint_normal=0x7f070009;

        public static final int xlistview_footer_hint_ready=0x7f07000a;

        public static final int title_homepage=0x7f07000b;

        public static final int title_personal_center=0x7f07000c;

        public static final int about_title=0x7f07000d;

        public static final int about_detail=0x7f07000e;

        public static final int title_about_me=0x7f07000f;

        public static final int about_app_feedback=0x7f070010;

        public static final int title_app_share=0x7f070011;

        public static final int desc_app_share=0x7f070012;

        public static final int desc2_app_share=0x7f070013;

        public static final int title_game_detail=0x7f070014;

        public static final int title_forum=0x7f070015;

        public static final int title_weal=0x7f070016;

        public static final int title_open=0x7f070017;

        public static final int title_my_message=0x7f070018;

        public static final int title_setting=0x7f070019;

        public static final int title_modify_password=0x7f07001a;

        public static final int title_send_post=0x7f07001b;

        public static final int press_back_exit=0x7f07001c;

        public static final int network_timeout=0x7f07001d;

        public static final int session_time_out=0x7f07001e;

        public static final int main_homepage=0x7f07001f;

        public static final int main_forum=0x7f070020;

        public static final int main_weal=0x7f070021;

        public static final int main_open=0x7f070022;

        public static final int homepage_new_game=0x7f070023;

        public static final int homepage_hot_game=0x7f070024;

        public static final int homepage_news=0x7f070025;

        public static final int homepage_society=0x7f070026;

        public static final int homepage_people_count=0x7f070027;

        public static final int homepage_integral=0x7f070028;

        public static final int game_detail_feature=0x7f070029;

        public static final int game_detail_theme=0x7f07002a;

        public static final int game_detail_download=0x7f07002b;

        public static final int game_detail_gift=0x7f07002c;

        public static final int game_detail_key=0x7f07002d;

        public static final int game_detail_developer=0x7f07002e;

        public static final int game_detail_operator=0x7f07002f;

        public static final int game_detail_size=0x7f070030;

        public static final int game_detail_intro=0x7f070031;

        public static final int game_detail_favorite_success=0x7f070032;

        public static final int game_detail_remove_favorite_success=0x7f070033;

        public static final int game_detail_wait=0x7f070034;

        public static final int game_detail_getting=0x7f070035;

        public static final int game_detail_share_title=0x7f070036;

        public static final int game_detail_share_content=0x7f070037;

        public static final int game_detail_share_content_wx=0x7f070038;

        public static final int forum_quality_game=0x7f070039;

        public static final int forum_topic=0x7f07003a;

        public static final int forum_posts=0x7f07003b;

        public static final int forum_last_post=0x7f07003c;

        public static final int forum_classify_all=0x7f07003d;

        public static final int forum_classify_new=0x7f07003e;

        public static final int forum_classify_hot=0x7f07003f;

        public static final int forum_classify_top=0x7f070040;

        public static final int forum_classify_digest=0x7f070041;

        public static final int forum_classify_children_info=0x7f070042;

        public static final int personal_my_post=0x7f070043;

        public static final int personal_favorite=0x7f070044;

        public static final int personal_no_favorite=0x7f070045;

        public static final int personal_remove_favorite_success=0x7f070046;

        public static final int personal_change_portrait_success=0x7f070047;

        public static final int personal_change_portrait_fail=0x7f070048;

        public static final int personal_my_integral=0x7f070049;

        public static final int personal_my_medal=0x7f07004a;

        public static final int personal_check=0x7f07004b;

        public static final int personal_checked=0x7f07004c;

        public static final int personal_my_message=0x7f07004d;

        public static final int setting_about=0x7f07004e;

        public static final int setting_clear_cache=0x7f07004f;

        public static final int setting_modify_pwd=0x7f070050;

        public static final int setting_logout=0x7f070051;

        public static final int setting_clear_result=0x7f070052;

        public static final int setting_contact=0x7f070053;

        public static final int login_login=0x7f070054;

        public static final int login_or=0x7f070055;

        public static final int login_register=0x7f070056;

        public static final int login_guset=0x7f070057;

        public static final int login_forget_passwd=0x7f070058;

        public static final int register_get_code=0x7f070059;

        public static final int register_hint_code=0x7f07005a;

        public static final int register_success=0x7f07005b;

        public static final int register_getcode_success=0x7f07005c;

        public static final int register_student=0x7f07005d;

        public static final int register_teacher=0x7f07005e;

        public static final int register_service=0x7f07005f;

        public static final int register_toolong_name=0x7f070060;

        public static final int login_ing=0x7f070061;

        public static final int login_register_hint_account=0x7f070062;

        public static final int login_register_hint_password=0x7f070063;

        public static final int login_register_hint_repassword=0x7f070064;

        public static final int login_register_hint_email=0x7f070065;

        public static final int login_login_hint_account=0x7f070066;

        public static final int login_login_hint_password=0x7f070067;

        public static final int login_account_null=0x7f070068;

        public static final int login_account_length_not_enough=0x7f070069;

        public static final int login_password_null=0x7f07006a;

        public static final int login_password_length_not_enough=0x7f07006b;

        public static final int login_repassword_fail=0x7f07006c;

        public static final int login_email_null=0x7f07006d;

        public static final int login_email_format=0x7f07006e;

        public static final int login_success=0x7f07006f;

        public static final int weal_gift=0x7f070070;

        public static final int weal_key=0x7f070071;

        public static final int weal_get=0x7f070072;

        public static final int weal_get_now=0x7f070073;

        public static final int weal_game_name=0x7f070074;

        public static final int weal_operator=0x7f070075;

        public static final int weal_operate=0x7f070076;

        public static final int weal_get_success=0x7f070077;

        public static final int weal_get_copy=0x7f070078;

        public static final int weal_get_copy_success=0x7f070079;

        public static final int open_game_name=0x7f07007a;

        public static final int open_time=0x7f07007b;

        public static final int open_operate=0x7f07007c;

        public static final int open_phase=0x7f07007d;

        public static final int open_developer=0x7f07007e;

        public static final int open_game_feature=0x7f07007f;

        public static final int open_start_game=0x7f070080;

        public static final int post_landlord=0x7f070081;

        public static final int post_load=0x7f070082;

        public static final int post_send=0x7f070083;

        public static final int post_send_now=0x7f070084;

        public static final int post_send_finish=0x7f070085;

        public static final int post_image_limit=0x7f070086;

        public static final int post_image_compress=0x7f070087;

        public static final int post_is_closed=0x7f070088;

        public static final int modify_password_old_password=0x7f070089;

        public static final int modify_password_new_password=0x7f07008a;

        public static final int modify_password_repassword=0x7f07008b;

        public static final int modify_password_ensure_modify=0x7f07008c;

        public static final int modify_password_old_password_null=0x7f07008d;

        public static final int modify_password_new_password_null=0x7f07008e;

        public static final int modify_password_new_password_length=0x7f07008f;

        public static final int modify_password_repassword_fail=0x7f070090;

        public static final int send_post_send=0x7f070091;

        public static final int send_post_hint=0x7f070092;

        public static final int send_post_title=0x7f070093;

        public static final int send_post_title_null=0x7f070094;

        public static final int send_post_content_null=0x7f070095;

        public static final int send_post_send_now=0x7f070096;

        public static final int message_clear=0x7f070097;

        public static final int check_input_content_null=0x7f070098;

        public static final int check_input_what_you_feel=0x7f070099;

        public static final int un_completed=0x7f07009a;

        public static final int alt_imageview=0x7f07009b;

        public static final int tb_munion_tip_download_prefix=0x7f07009c;

        public static final int umeng_common_action_info_exist=0x7f07009d;

        public static final int umeng_common_info_interrupt=0x7f07009e;

        public static final int umeng_common_action_pause=0x7f07009f;

        public static final int umeng_common_action_continue=0x7f0700a0;

        public static final int umeng_common_action_cancel=0x7f0700a1;

        public static final int umeng_common_download_notification_prefix=0x7f0700a2;

        public static final int umeng_common_pause_notification_prefix=0x7f0700a3;

        public static final int umeng_common_start_download_notification=0x7f0700a4;

        public static final int umeng_common_start_patch_notification=0x7f0700a5;

        public static final int umeng_common_network_break_alert=0x7f0700a6;

        public static final int umeng_common_download_failed=0x7f0700a7;

        public static final int umeng_common_download_finish=0x7f0700a8;

        public static final int umeng_common_patch_finish=0x7f0700a9;

        public static final int umeng_common_silent_download_finish=0x7f0700aa;

        public static final int umeng_common_icon=0x7f0700ab;

        public static final int pull_to_refresh_pull_label=0x7f0700ac;

        public static final int pull_to_refresh_release_label=0x7f0700ad;

        public static final int pull_to_refresh_refreshing_label=0x7f0700ae;

        public static final int pull_to_refresh_tap_label=0x7f0700af;

        public static final int umeng_socialize_network_break_alert=0x7f0700b0;

        public static final int umeng_socialize_comment=0x7f0700b1;

        public static final int umeng_socialize_comment_detail=0x7f0700b2;

        public static final int umeng_socialize_back=0x7f0700b3;

        public static final int umeng_socialize_near_At=0x7f0700b4;

        public static final int umeng_socialize_friends=0x7f0700b5;

        public static final int umeng_socialize_send=0x7f0700b6;

        public static final int umeng_socialize_tip_blacklist=0x7f0700b7;

        public static final int umeng_socialize_tip_loginfailed=0x7f0700b8;

        public static final int umeng_socialize_msg_sec=0x7f0700b9;

        public static final int umeng_socialize_msg_min=0x7f0700ba;

        public static final int umeng_socialize_msg_hor=0x7f0700bb;

        public static final int umeng_socialize_ucenter_login_title_guide=0x7f0700bc;

        public static final int umeng_socialize_ucenter_login_title_platform=0x7f0700bd;

        public static final int umeng_socialize_share_content=0x7f0700be;

        public static final int umeng_socialize_login_qq=0x7f0700bf;

        public static final int umeng_socialize_login=0x7f0700c0;

        public static final int umeng_socialize_text_choose_account=0x7f0700c1;

        public static final int umeng_socialize_text_authorize=0x7f0700c2;

        public static final int umeng_socialize_text_unauthorize=0x7f0700c3;

        public static final int umeng_socialize_text_ucenter=0x7f0700c4;

        public static final int umeng_socialize_text_login_fail=0x7f0700c5;

        public static final int umeng_socialize_text_comment_hint=0x7f0700c6;

        public static final int umeng_socialize_text_friend_list=0x7f0700c7;

        public static final int umeng_socialize_text_visitor=0x7f0700c8;

        public static final int umeng_socialize_text_tencent_no_connection=0x7f0700c9;

        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0700ca;

        public static final int umeng_socialize_text_tencent_version_no_match=0x7f0700cb;

        public static final int umeng_socialize_text_tencent_no_install=0x7f0700cc;

        public static final int umeng_socialize_text_waitting=0x7f0700cd;

        public static final int umeng_socialize_text_waitting_weixin=0x7f0700ce;

        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0700cf;

        public static final int umeng_socialize_text_waitting_yixin=0x7f0700d0;

        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0700d1;

        public static final int umeng_socialize_text_waitting_qq=0x7f0700d2;

        public static final int umeng_socialize_text_waitting_qzone=0x7f0700d3;

        public static final int umeng_socialize_text_waitting_redirect=0x7f0700d4;

        public static final int umeng_socialize_text_waitting_message=0x7f0700d5;

        public static final int umeng_socialize_text_loading_message=0x7f0700d6;

        public static final int umeng_socialize_text_tencent_key=0x7f0700d7;

        public static final int umeng_socialize_text_sina_key=0x7f0700d8;

        public static final int umeng_socialize_text_qq_key=0x7f0700d9;

        public static final int umeng_socialize_text_qq_zone_key=0x7f0700da;

        public static final int umeng_socialize_text_renren_key=0x7f0700db;

        public static final int umeng_socialize_text_douban_key=0x7f0700dc;

        public static final int umeng_socialize_text_weixin_key=0x7f0700dd;

        public static final int umeng_socialize_text_weixin_circle_key=0x7f0700de;

        public static final int umeng_socialize_text_add_custom_platform=0x7f0700df;

        public static final int umeng_example_home_btn_plus=0x7f0700e0;

        public static final int umeng_socialize_text_waitting_share=0x7f0700e1;

        public static final int umeng_socialize_content_hint=0x7f0700e2;

        public static final int umeng_socialize_cancel_btn_str=0x7f0700e3;

        public static final int umeng_socialize_send_btn_str=0x7f0700e4;

        public static final int umeng_socialize_img_des=0x7f0700e5;

        public static final int umeng_socialize_share=0x7f0700e6;

        public static final int com_facebook_loading=0x7f0700e7;

        public static final int UMBreak_Network=0x7f0700e8;

        public static final int UMUpdateTitle=0x7f0700e9;

        public static final int UMNewVersion=0x7f0700ea;

        public static final int UMUpdateContent=0x7f0700eb;

        public static final int UMUpdateSize=0x7f0700ec;

        public static final int UMTargetSize=0x7f0700ed;

        public static final int UMGprsCondition=0x7f0700ee;

        public static final int UMUpdateNow=0x7f0700ef;

        public static final int UMAppUpdate=0x7f0700f0;

        public static final int UMNotNow=0x7f0700f1;

        public static final int UMIgnore=0x7f0700f2;

        public static final int UMToast_IsUpdating=0x7f0700f3;

        public static final int UMDialog_InstallAPK=0x7f0700f4;

        public static final int UMUpdateCheck=0x7f0700f5;

        public static final int umeng_fb_back=0x7f0700f6;

        public static final int umeng_fb_contact_info=0x7f0700f7;

        public static final int umeng_fb_contact_info_hint=0x7f0700f8;

        public static final int umeng_fb_contact_title=0x7f0700f9;

        public static final int umeng_fb_contact_update_at=0x7f0700fa;

        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f0700fb;

        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f0700fc;

        public static final int umeng_fb_notification_ticker_text=0x7f0700fd;

        public static final int umeng_fb_powered_by=0x7f0700fe;

        public static final int umeng_fb_reply_content_default=0x7f0700ff;

        public static final int umeng_fb_reply_content_hint=0x7f070100;

        public static final int umeng_fb_reply_date_default=0x7f070101;

        public static final int umeng_fb_send=0x7f070102;

        public static final int umeng_fb_title=0x7f070103;
    }

    public static final class style {

        public static final int AppTheme=0x7f080000;

        public static final int AppBaseTheme=0x7f080001;

        public static final int myDialogTheme=0x7f080002;

        public static final int myDialogThemeYouDian=0x7f080003;

        public static final int Dialog_Fullscreen=0x7f080004;

        public static final int Animation=0x7f080005;

        public static final int match_width=0x7f080006;

        public static final int wrap_content=0x7f080007;

        public static final int match_parent=0x7f080008;

        public static final int return_btn=0x7f080009;

        public static final int share_btn=0x7f08000a;

        public static final int forum_normal_text_style=0x7f08000b;

        public static final int center_loading=0x7f08000c;

        public static final int forum_classify_button=0x7f08000d;

        public static final int normal_btn=0x7f08000e;

        public static final int game_detail_btn=0x7f08000f;

        public static final int title_textview=0x7f080010;

        public static final int weal_open_tag=0x7f080011;

        public static final int open_textview=0x7f080012;

        public static final int normal_listview=0x7f080013;

        public static final int login_edittext=0x7f080014;

        public static final int dialog_activity=0x7f080015;

        public static final int modify_password_edittext=0x7f080016;

        public static final int setting_exit_btn=0x7f080017;

        public static final int modify_password_btn=0x7f080018;

        public static final int homepage_title=0x7f080019;

        public static final int umeng_socialize_action_bar_itemlayout=0x7f08001a;

        public static final int umeng_socialize_action_bar_item_im=0x7f08001b;

        public static final int umeng_socialize_action_bar_item_tv=0x7f08001c;

        public static final int umeng_socialize_popup_dialog_anim=0x7f08001d;

        public static final int umeng_socialize_popup_dialog=0x7f08001e;

        public static final int umeng_socialize_dialog_animations=0x7f08001f;

        public static final int umeng_socialize_dialog_anim_fade=0x7f080020;

        public static final int umeng_socialize_shareboard_animation=0x7f080021;

        public static final int Theme_UMDialog=0x7f080022;

        public static final int Theme_UMDefault=0x7f080023;

        public static final int umeng_socialize_divider=0x7f080024;

        public static final int umeng_socialize_list_item=0x7f080025;

        public static final int umeng_socialize_edit_padding=0x7f080026;
    }
    
    public static final class styleable {
        public static final int[] AbsListView={0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064};

        public static final int AbsListView_listSelector=0;

        public static final int AbsListView_drawSelectorOnTop=1;

        public static final int AbsListView_stackFromBottom=2;

        public static final int AbsListView_scrollingCache=3;

        public static final int AbsListView_textFilterEnabled=4;

        public static final int AbsListView_transcriptMode=5;

        public static final int AbsListView_cacheColorHint=6;

        public static final int AbsListView_fastScrollEnabled=7;

        public static final int AbsListView_smoothScrollbar=8;

        public static final int AbsListView_choiceMode=9;

        public static final int AbsListView_fastScrollAlwaysVisible=10;

        public static final int[] ListView={0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a};

        public static final int ListView_divider=0;

        public static final int ListView_dividerHeight=1;

        public static final int ListView_headerDividersEnabled=2;

        public static final int ListView_footerDividersEnabled=3;

        public static final int ListView_overScrollHeader=4;

        public static final int ListView_overScrollFooter=5;

        public static final int[] MultiColumnListView={0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005};

        public static final int MultiColumnListView_plaColumnNumber=0;

        public static final int MultiColumnListView_plaLandscapeColumnNumber=1;

        public static final int MultiColumnListView_plaColumnPaddingLeft=2;

        public static final int MultiColumnListView_plaColumnPaddingRight=3;

        public static final int[] PullToRefreshView={ 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a};

        public static final int PullToRefreshView_ptrHeight=0;

        public static final int PullToRefreshView_ptrArrowMarginRight=2;

        public static final int PullToRefreshView_ptrSpinnerMarginRight=1;

        public static final int PullToRefreshView_ptrTextSize=3;

        public static final int PullToRefreshView_ptrLastUpdateTextSize=4;

        public static final int[] XListView={ 0x7f01000b, 0x7f01000c};

        public static final int XListView_innerHeaderMargin=0;

        public static final int XListView_innerFooterMargin=1;

        public static final int[] View={0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 
            0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f};

        public static final int View_id=0;

        public static final int View_tag=1;

        public static final int View_scrollX=2;

        public static final int View_scrollY=3;

        public static final int View_padding=4;

        public static final int View_paddingLeft=5;

        public static final int View_paddingTop=6;

        public static final int View_paddingRight=7;

        public static final int View_paddingBottom=8;

        public static final int View_paddingStart=9;

        public static final int View_paddingEnd=10;

        public static final int View_focusable=11;

        public static final int View_focusableInTouchMode=12;

        public static final int View_visibility=13;

        public static final int View_fitsSystemWindows=14;

        public static final int View_scrollbars=15;

        public static final int View_scrollbarStyle=16;

        public static final int View_isScrollContainer=17;

        public static final int View_fadeScrollbars=18;

        public static final int View_scrollbarFadeDuration=19;

        public static final int View_scrollbarDefaultDelayBeforeFade=20;

        public static final int View_scrollbarSize=21;

        public static final int View_scrollbarThumbHorizontal=22;

        public static final int View_scrollbarThumbVertical=23;

        public static final int View_scrollbarTrackHorizontal=24;

        public static final int View_scrollbarTrackVertical=25;

        public static final int View_scrollbarAlwaysDrawHorizontalTrack=26;

        public static final int View_scrollbarAlwaysDrawVerticalTrack=27;

        public static final int View_fadingEdge=28;

        public static final int View_requiresFadingEdge=29;

        public static final int View_fadingEdgeLength=30;

        public static final int View_nextFocusLeft=31;

        public static final int View_nextFocusRight=32;

        public static final int View_nextFocusUp=33;

        public static final int View_nextFocusDown=34;

        public static final int View_nextFocusForward=35;

        public static final int View_clickable=36;

        public static final int View_longClickable=37;

        public static final int View_saveEnabled=38;

        public static final int View_filterTouchesWhenObscured=39;

        public static final int View_drawingCacheQuality=40;

        public static final int View_keepScreenOn=41;

        public static final int View_duplicateParentState=42;

        public static final int View_minHeight=43;

        public static final int View_minWidth=44;

        public static final int View_soundEffectsEnabled=45;

        public static final int View_hapticFeedbackEnabled=46;

        public static final int View_contentDescription=47;

        public static final int View_onClick=48;

        public static final int View_overScrollMode=49;

        public static final int View_alpha=50;

        public static final int View_translationX=51;

        public static final int View_translationY=52;

        public static final int View_transformPivotX=53;

        public static final int View_transformPivotY=54;

        public static final int View_rotation=55;

        public static final int View_rotationX=56;

        public static final int View_rotationY=57;

        public static final int View_scaleX=58;

        public static final int View_scaleY=59;

        public static final int View_verticalScrollbarPosition=60;

        public static final int View_layerType=61;

        public static final int View_layoutDirection=62;

        public static final int View_textDirection=63;

        public static final int View_textAlignment=64;

        public static final int View_importantForAccessibility=65;

        public static final int View_accessibilityFocusable=66;

        public static final int[] ViewGroup={0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059};

        public static final int ViewGroup_animateLayoutChanges=0;

        public static final int ViewGroup_clipChildren=1;

        public static final int ViewGroup_clipToPadding=2;

        public static final int ViewGroup_layoutAnimation=3;

        public static final int ViewGroup_animationCache=4;

        public static final int ViewGroup_persistentDrawingCache=5;

        public static final int ViewGroup_alwaysDrawnWithCache=6;

        public static final int ViewGroup_addStatesFromChildren=7;

        public static final int ViewGroup_descendantFocusability=8;

        public static final int ViewGroup_splitMotionEvents=9;
    }
}
