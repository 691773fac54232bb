/*
 * Maps drawable names to fixed int identifiers, with one public static final field per name, so
 * other code can pass a name-checked constant wherever an int drawable identifier is expected.
 * Each field is a compile-time constant, so the Java compiler copies its value into every class
 * that reads it; editing a value here changes nothing in those callers until they are recompiled
 * too. The class holds no mutable state and has no methods. Every value shares the upper half
 * 0x7f08, and the lower half rises as the declarations go down.
 */
package com.example.videosdk;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated from outside
 * and is only read through its static fields. Every field is a constant variable, so reading one
 * is resolved at compile time and does not start initialization of this class at run time. That
 * also lets any field serve as a switch case label or an annotation value.
 */
public final class R$drawable {

  /**
   * 0x7f08000d is 2131230733 in decimal: 0x7f080000 is 2131230720, plus 0x0d, which is 13. Plain
   * string concatenation prints the identifier in that decimal form. The name sorts before the
   * abc_ names because '_' (0x5f) has a lower character code than 'b' (0x62).
   */
  public static final int a_top_corner=0x7f08000d;

  /**
   * Consecutive declarations here step by one. 0x7f08000e is one above a_top_corner, so its
   * decimal form is 2131230734.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08000e;

  public static final int abc_action_bar_item_background_material=0x7f08000f;

  public static final int abc_btn_borderless_material=0x7f080010;

  public static final int abc_btn_check_material=0x7f080011;

  public static final int abc_btn_check_material_anim=0x7f080012;

  /**
   * The trailing digits 000 and 015 belong to the names only and are not taken from the values.
   * This field is 0x7f080013 and the next is 0x7f080014, so the two are adjacent whatever their
   * suffixes say.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f080013;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f080014;

  public static final int abc_btn_colored_material=0x7f080015;

  public static final int abc_btn_default_mtrl_shape=0x7f080016;

  public static final int abc_btn_radio_material=0x7f080017;

  public static final int abc_btn_radio_material_anim=0x7f080018;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080019;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f08001a;

  /**
   * As with the check and radio pairs above, the suffixes 00001 and 00012 are text in the names.
   * The values 0x7f08001b and 0x7f08001c still differ by exactly one.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08001b;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08001c;

  public static final int abc_cab_background_internal_bg=0x7f08001d;

  public static final int abc_cab_background_top_material=0x7f08001e;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f08001f;

  public static final int abc_control_background_material=0x7f080020;

  public static final int abc_dialog_material_background=0x7f080021;

  public static final int abc_edit_text_material=0x7f080022;

  public static final int abc_ic_ab_back_material=0x7f080023;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080024;

  public static final int abc_ic_clear_material=0x7f080025;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080026;

  public static final int abc_ic_go_search_api_material=0x7f080027;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080028;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080029;

  public static final int abc_ic_menu_overflow_material=0x7f08002a;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08002b;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08002c;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f08002d;

  public static final int abc_ic_search_api_material=0x7f08002e;

  public static final int abc_ic_voice_search_api_material=0x7f08002f;

  public static final int abc_item_background_holo_dark=0x7f080030;

  public static final int abc_item_background_holo_light=0x7f080031;

  public static final int abc_list_divider_material=0x7f080032;

  public static final int abc_list_divider_mtrl_alpha=0x7f080033;

  public static final int abc_list_focused_holo=0x7f080034;

  public static final int abc_list_longpressed_holo=0x7f080035;

  public static final int abc_list_pressed_holo_dark=0x7f080036;

  public static final int abc_list_pressed_holo_light=0x7f080037;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080038;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080039;

  public static final int abc_list_selector_disabled_holo_dark=0x7f08003a;

  public static final int abc_list_selector_disabled_holo_light=0x7f08003b;

  public static final int abc_list_selector_holo_dark=0x7f08003c;

  public static final int abc_list_selector_holo_light=0x7f08003d;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003e;

  public static final int abc_popup_background_mtrl_mult=0x7f08003f;

  public static final int abc_ratingbar_indicator_material=0x7f080040;

  public static final int abc_ratingbar_material=0x7f080041;

  public static final int abc_ratingbar_small_material=0x7f080042;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080044;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080045;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080046;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080047;

  public static final int abc_seekbar_thumb_material=0x7f080048;

  public static final int abc_seekbar_tick_mark_material=0x7f080049;

  public static final int abc_seekbar_track_material=0x7f08004a;

  public static final int abc_spinner_mtrl_am_alpha=0x7f08004b;

  public static final int abc_spinner_textfield_background_material=0x7f08004c;

  public static final int abc_star_black_48dp=0x7f08004d;

  public static final int abc_star_half_black_48dp=0x7f08004e;

  public static final int abc_switch_thumb_material=0x7f08004f;

  public static final int abc_switch_track_mtrl_alpha=0x7f080050;

  public static final int abc_tab_indicator_material=0x7f080051;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f080052;

  public static final int abc_text_cursor_material=0x7f080053;

  public static final int abc_text_select_handle_left_mtrl=0x7f080054;

  public static final int abc_text_select_handle_middle_mtrl=0x7f080055;

  public static final int abc_text_select_handle_right_mtrl=0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;

  public static final int abc_textfield_search_material=0x7f08005b;

  /**
   * 0x5c is 92, so this identifier is 2131230812 in decimal. It is the last abc_ name in the list;
   * the next declaration moves on to names starting "ac".
   */
  public static final int abc_vector_test=0x7f08005c;

  public static final int active_time_bg=0x7f08005d;

  public static final int active_time_image=0x7f08005e;

  public static final int ad_button_new=0x7f08005f;

  public static final int ad_close_bg=0x7f080060;

  public static final int ad_gray_corner=0x7f080061;

  public static final int add_backpack=0x7f080062;

  public static final int add_coin_ll_bg=0x7f080063;

  public static final int add_fragment_share=0x7f080064;

  public static final int add_fragment_top_indicator_bg=0x7f080065;

  public static final int add_vip_banner=0x7f080066;

  public static final int add_vip_tips_image=0x7f080067;

  public static final int agree_btn_bg=0x7f080068;

  public static final int agree_numbenr_bg=0x7f080069;

  public static final int agree_refuse_bg=0x7f08006a;

  public static final int aladdin_label=0x7f08006b;

  public static final int all_notify_go_btn2=0x7f08006c;

  public static final int area_bottom_sheet_dialog_background=0x7f08006d;

  public static final int area_confirm_background=0x7f08006e;

  public static final int assist_girl_bg=0x7f08006f;

  public static final int assist_her_button=0x7f080070;

  public static final int assist_item_button_active=0x7f080071;

  public static final int assist_item_button_negative=0x7f080072;

  public static final int assist_lv_bg=0x7f080073;

  public static final int audience_list_bg=0x7f080074;

  public static final int audience_title_bg=0x7f080075;

  public static final int audience_transparen_black_corner=0x7f080076;

  public static final int author_bottom_layout_bg=0x7f080077;

  public static final int author_clock=0x7f080078;

  public static final int author_follow_image=0x7f080079;

  public static final int author_guard_image=0x7f08007a;

  public static final int author_header_bg=0x7f08007b;

  public static final int author_location_icon=0x7f08007c;

  public static final int author_message_bg=0x7f08007d;

  public static final int author_new_like=0x7f08007e;

  public static final int author_other_girl_rank_bg=0x7f08007f;

  public static final int author_other_guard_girl_bg=0x7f080080;

  public static final int author_other_love_level_bg=0x7f080081;

  public static final int author_other_whats_app_bg=0x7f080082;

  public static final int author_video_call_bg=0x7f080083;

  public static final int author_vip_discount_bg=0x7f080084;

  /**
   * The five avatar_frame_levelN names run in digit order from 0x7f080085 to 0x7f080089. A single
   * trailing digit from 1 to 9 gives consecutive values in that order.
   */
  public static final int avatar_frame_level1=0x7f080085;

  public static final int avatar_frame_level2=0x7f080086;

  public static final int avatar_frame_level3=0x7f080087;

  public static final int avatar_frame_level4=0x7f080088;

  public static final int avatar_frame_level5=0x7f080089;

  public static final int avd_hide_password=0x7f08008a;

  public static final int avd_show_password=0x7f08008b;

  /**
   * 0x8c is 140, so back is 2131230860 in decimal. It comes before back_coin because a name that
   * is a prefix of a longer one sorts first.
   */
  public static final int back=0x7f08008c;

  public static final int back_coin=0x7f08008d;

  public static final int back_pack_expired=0x7f08008e;

  public static final int back_pack_used=0x7f08008f;

  public static final int background_white_8rad=0x7f080090;

  public static final int backpack_coupon_bg=0x7f080091;

  public static final int backpack_dialog_discount=0x7f080092;

  public static final int backpack_dialog_free=0x7f080093;

  public static final int backpack_discount_bg=0x7f080094;

  public static final int backpack_emoty=0x7f080095;

  public static final int backpack_extracoins_bg=0x7f080096;

  public static final int backpack_free_bg=0x7f080097;

  public static final int backpack_hint_bg=0x7f080098;

  public static final int backpack_item_blur=0x7f080099;

  public static final int backpack_onetime=0x7f08009a;

  public static final int backpack_question_coupon=0x7f08009b;

  public static final int backpack_question_discount=0x7f08009c;

  public static final int backpack_question_extracoins=0x7f08009d;

  public static final int backpack_question_free=0x7f08009e;

  public static final int backpack_question_vip=0x7f08009f;

  public static final int backpack_unlimited=0x7f0800a0;

  public static final int backpack_vip_bg=0x7f0800a1;

  public static final int banner_default=0x7f0800a2;

  public static final int banner_default_bg=0x7f0800a3;

  public static final int banner_discount=0x7f0800a4;

  public static final int banner_discount_close=0x7f0800a5;

  public static final int banner_extra_coins=0x7f0800a6;

  public static final int banner_extra_coins_new=0x7f0800a7;

  public static final int banner_extra_coins_new1=0x7f0800a8;

  public static final int banner_extra_vip=0x7f0800a9;

  public static final int banner_free=0x7f0800aa;

  public static final int banner_icon_gift_rank=0x7f0800ab;

  public static final int banner_icon_slot_rank=0x7f0800ac;

  public static final int banner_in_bg=0x7f0800ad;

  public static final int banner_indicator_ok_bg=0x7f0800ae;

  public static final int banner_more_coins=0x7f0800af;

  public static final int banner_red_flag_radius=0x7f0800b0;

  public static final int banner_selected_radius=0x7f0800b1;

  public static final int banner_unselected_radius=0x7f0800b2;

  public static final int banner_wealth_level_new=0x7f0800b3;

  public static final int banner_wealth_level_new1=0x7f0800b4;

  public static final int behavior_reminder_bg=0x7f0800b5;

  public static final int behavior_reminder_close_btn_bg=0x7f0800b6;

  /**
   * bg is a prefix of the bg_ names that follow, so it is declared before them with the lower
   * value 0x7f0800b7.
   */
  public static final int bg=0x7f0800b7;

  public static final int bg_all_station_notify=0x7f0800b8;

  public static final int bg_all_station_notify2=0x7f0800b9;

  public static final int bg_call_end_rating_selected=0x7f0800ba;

  public static final int bg_call_end_rating_unsel=0x7f0800bb;

  public static final int bg_corner_ececec=0x7f0800bc;

  public static final int bg_dash_line=0x7f0800bd;

  public static final int bg_layer=0x7f0800be;

  public static final int bg_layer_wallet=0x7f0800bf;

  public static final int bg_left_msg_top=0x7f0800c0;

  public static final int bg_left_msg_top_en=0x7f0800c1;

  public static final int bg_left_msg_translate_bottom=0x7f0800c2;

  public static final int bg_left_voice_bg=0x7f0800c3;

  public static final int bg_live_msg_recharge=0x7f0800c4;

  public static final int bg_msg_gift_send=0x7f0800c5;

  public static final int bg_msg_gift_send_btn=0x7f0800c6;

  public static final int bg_msg_left_orange=0x7f0800c7;

  public static final int bg_msg_right_blue=0x7f0800c8;

  public static final int bg_msg_right_dark=0x7f0800c9;

  public static final int bg_msg_right_orange=0x7f0800ca;

  public static final int bg_msg_whatsapp_orange=0x7f0800cb;

  public static final int bg_right_msg_top=0x7f0800cc;

  public static final int bg_say_hi=0x7f0800cd;

  public static final int bieshu=0x7f0800ce;

  public static final int bind_now_button_bg=0x7f0800cf;

  public static final int bind_phone_close=0x7f0800d0;

  public static final int black_100_corner=0x7f0800d1;

  public static final int black_background=0x7f0800d2;

  public static final int black_bg=0x7f0800d3;

  public static final int black_corner=0x7f0800d4;

  public static final int black_corner10_bg=0x7f0800d5;

  public static final int black_corner_alpha20=0x7f0800d6;

  public static final int black_corner_bg_alpha20=0x7f0800d7;

  public static final int black_grey_30=0x7f0800d8;

  public static final int black_transparent_cc_corrner15_bg=0x7f0800d9;

  public static final int blanace=0x7f0800da;

  public static final int blocked_list_common_white_corner=0x7f0800db;

  public static final int blue_corner2=0x7f0800dc;

  public static final int blue_corner_bg=0x7f0800dd;

  public static final int blue_light_corner_bg=0x7f0800de;

  public static final int blur1=0x7f0800df;

  public static final int both=0x7f0800e0;

  public static final int bottom_15_corner_fff9f2=0x7f0800e1;

  public static final int boy1=0x7f0800e2;

  public static final int boy2=0x7f0800e3;

  public static final int boy3=0x7f0800e4;

  public static final int boy4=0x7f0800e5;

  public static final int btn_25_66ffff44_66ff9e46=0x7f0800e6;

  public static final int btn_25_eee_bg=0x7f0800e7;

  public static final int btn_25_ff44_ff9e46=0x7f0800e8;

  public static final int btn_checkbox_checked_mtrl=0x7f0800e9;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800ea;

  public static final int btn_checkbox_unchecked_mtrl=0x7f0800eb;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800ec;

  public static final int btn_close=0x7f0800ed;

  public static final int btn_combo_bg=0x7f0800ee;

  public static final int btn_get_ff44_2dp=0x7f0800ef;

  public static final int btn_open_more=0x7f0800f0;

  public static final int btn_radio_off_mtrl=0x7f0800f1;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800f2;

  public static final int btn_radio_on_mtrl=0x7f0800f3;

  public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800f4;

  public static final int btn_radius_8_fbfbfb=0x7f0800f5;

  public static final int btn_send_msg=0x7f0800f6;

  public static final int btn_send_nomsg=0x7f0800f7;

  public static final int busy_can_call_bg=0x7f0800f8;

  public static final int busy_dialog_circle_view_background=0x7f0800f9;

  public static final int busy_notify_guide=0x7f0800fa;

  public static final int buy_coin_image=0x7f0800fb;

  public static final int buy_coin_ll_bg=0x7f0800fc;

  public static final int buy_coins_success_bg=0x7f0800fd;

  public static final int buy_coins_success_image=0x7f0800fe;

  public static final int buy_easy_btn_bg=0x7f0800ff;

  public static final int buy_easy_vip=0x7f080100;

  /**
   * c10_bg comes before c1_bg because '0' (0x30) has a lower character code than '_' (0x5f), so
   * numbered names do not sort numerically. c10_bg is 0x7f080101 (decimal 2131230977) and c1_bg is
   * 0x7f080102. Look up a numbered entry by its name rather than by its place among its
   * neighbours.
   */
  public static final int c10_bg=0x7f080101;

  public static final int c1_bg=0x7f080102;

  public static final int c2_bg=0x7f080103;

  public static final int c3_bg=0x7f080104;

  public static final int c4_bg=0x7f080105;

  public static final int c5_bg=0x7f080106;

  public static final int c6_bg=0x7f080107;

  public static final int c7_bg=0x7f080108;

  public static final int c8_bg=0x7f080109;

  public static final int c9_bg=0x7f08010a;

  public static final int call=0x7f08010b;

  public static final int call_btn=0x7f08010c;

  public static final int call_coming_1=0x7f08010d;

  public static final int call_coming_follow_bg=0x7f08010e;

  public static final int call_coming_v2_bg=0x7f08010f;

  public static final int call_coming_v2_bottom_bg=0x7f080110;

  public static final int call_coming_v2_image=0x7f080111;

  public static final int call_connect=0x7f080112;

  public static final int call_icon_free=0x7f080113;

  public static final int call_new_close=0x7f080114;

  public static final int call_new_msg=0x7f080115;

  public static final int call_new_next=0x7f080116;

  public static final int call_new_vip_icon=0x7f080117;

  public static final int calling_discount=0x7f080118;

  public static final int calling_free=0x7f080119;

  public static final int calling_threesome_status_bg=0x7f08011a;

  /**
   * card1 to card5 take the consecutive values 0x7f08011b to 0x7f08011f in digit order.
   */
  public static final int card1=0x7f08011b;

  public static final int card2=0x7f08011c;

  public static final int card3=0x7f08011d;

  public static final int card4=0x7f08011e;

  public static final int card5=0x7f08011f;

  public static final int castle=0x7f080120;

  public static final int ccp_coins_gift=0x7f080121;

  public static final int ccp_extra_coins_bg=0x7f080122;

  public static final int ccp_extra_vip_bg=0x7f080123;

  public static final int change=0x7f080124;

  public static final int chat_ask_assist_bg=0x7f080125;

  public static final int chat_ask_assist_btn=0x7f080126;

  public static final int chat_assist_bg=0x7f080127;

  public static final int chat_call_tips_bg=0x7f080128;

  public static final int chat_call_tips_btn_hands=0x7f080129;

  public static final int chat_double_love_image=0x7f08012a;

  public static final int chat_edit_bg=0x7f08012b;

  public static final int chat_gift_item_bg=0x7f08012c;

  public static final int chat_gift_state_bg=0x7f08012d;

  public static final int chat_icon_lock=0x7f08012e;

  public static final int chat_icon_play=0x7f08012f;

  public static final int chat_list_guide_image=0x7f080130;

  public static final int chat_list_guide_image_one=0x7f080131;

  public static final int chat_list_live_list_bg=0x7f080132;

  public static final int chat_list_master_card=0x7f080133;

  public static final int chat_list_more_free_coins=0x7f080134;

  public static final int chat_list_paypal=0x7f080135;

  public static final int chat_list_remind_bg=0x7f080136;

  public static final int chat_list_visa=0x7f080137;

  public static final int chat_paypal_bg_one=0x7f080138;

  public static final int chat_paypal_bg_two=0x7f080139;

  public static final int chat_photo=0x7f08013a;

  public static final int chat_reply_hint_bg=0x7f08013b;

  public static final int chat_reply_hint_item_bg=0x7f08013c;

  public static final int chat_send_no_bg=0x7f08013d;

  public static final int chat_send_ok_bg=0x7f08013e;

  public static final int chat_speical_frame=0x7f08013f;

  public static final int chat_video_call=0x7f080140;

  public static final int checkbox_style=0x7f080141;

  public static final int checkbox_style_terms=0x7f080142;

  public static final int checked=0x7f080143;

  public static final int checked_false=0x7f080144;

  public static final int checked_icon=0x7f080145;

  public static final int choose_female=0x7f080146;

  public static final int choose_gender_all_bg=0x7f080147;

  public static final int choose_male=0x7f080148;

  public static final int circle_ff4a0e42_bg=0x7f080149;

  public static final int circle_gray=0x7f08014a;

  public static final int circle_green=0x7f08014b;

  public static final int circle_white=0x7f08014c;

  public static final int claim_button_bg=0x7f08014d;

  public static final int close_chat_buy_vip_tip=0x7f08014e;

  public static final int close_copy=0x7f08014f;

  public static final int close_girl_list_empty=0x7f080150;

  public static final int close_gray=0x7f080151;

  public static final int close_icon_white=0x7f080152;

  public static final int close_pay_cancel=0x7f080153;

  public static final int close_thin=0x7f080154;

  public static final int close_white_new=0x7f080155;

  public static final int coin_box=0x7f080156;

  public static final int coin_card_buy_bg=0x7f080157;

  public static final int coin_close=0x7f080158;

  public static final int coin_icon_video=0x7f080159;

  public static final int coin_icon_zan=0x7f08015a;

  public static final int coin_label=0x7f08015b;

  public static final int coin_log=0x7f08015c;

  public static final int coin_log_tip=0x7f08015d;

  public static final int coin_log_white_bg=0x7f08015e;

  public static final int coin_play=0x7f08015f;

  public static final int coin_popu_close=0x7f080160;

  public static final int coin_record=0x7f080161;

  public static final int coins=0x7f080162;

  public static final int coins_special_icon=0x7f080163;

  public static final int coins_xx=0x7f080164;

  public static final int collection_coins_dialog_close=0x7f080165;

  public static final int collection_coins_input_bg=0x7f080166;

  public static final int com_facebook_auth_dialog_background=0x7f080167;

  public static final int com_facebook_auth_dialog_cancel_background=0x7f080168;

  public static final int com_facebook_auth_dialog_header_background=0x7f080169;

  public static final int com_facebook_button_background=0x7f08016a;

  public static final int com_facebook_button_icon=0x7f08016b;

  public static final int com_facebook_button_like_background=0x7f08016c;

  public static final int com_facebook_button_like_icon_selected=0x7f08016d;

  public static final int com_facebook_button_send_background=0x7f08016e;

  public static final int com_facebook_button_send_icon_blue=0x7f08016f;

  public static final int com_facebook_button_send_icon_white=0x7f080170;

  public static final int com_facebook_close=0x7f080171;

  public static final int com_facebook_favicon_blue=0x7f080172;

  public static final int com_facebook_profile_picture_blank_portrait=0x7f080173;

  public static final int com_facebook_profile_picture_blank_square=0x7f080174;

  public static final int com_facebook_send_button_icon=0x7f080175;

  public static final int com_facebook_tooltip_black_background=0x7f080176;

  public static final int com_facebook_tooltip_black_bottomnub=0x7f080177;

  public static final int com_facebook_tooltip_black_topnub=0x7f080178;

  public static final int com_facebook_tooltip_black_xout=0x7f080179;

  public static final int com_facebook_tooltip_blue_background=0x7f08017a;

  public static final int com_facebook_tooltip_blue_bottomnub=0x7f08017b;

  public static final int com_facebook_tooltip_blue_topnub=0x7f08017c;

  public static final int com_facebook_tooltip_blue_xout=0x7f08017d;

  public static final int comment_child_tv_bg=0x7f08017e;

  public static final int common_dialog_cancel_btn_bg=0x7f08017f;

  public static final int common_dialog_confirm_btn_bg=0x7f080180;

  public static final int common_dialog_confirm_btn_bg_r25=0x7f080181;

  public static final int common_full_open_on_phone=0x7f080182;

  public static final int common_google_signin_btn_icon_dark=0x7f080183;

  public static final int common_google_signin_btn_icon_dark_focused=0x7f080184;

  public static final int common_google_signin_btn_icon_dark_normal=0x7f080185;

  public static final int common_google_signin_btn_icon_dark_normal_background=0x7f080186;

  public static final int common_google_signin_btn_icon_disabled=0x7f080187;

  public static final int common_google_signin_btn_icon_light=0x7f080188;

  public static final int common_google_signin_btn_icon_light_focused=0x7f080189;

  public static final int common_google_signin_btn_icon_light_normal=0x7f08018a;

  public static final int common_google_signin_btn_icon_light_normal_background=0x7f08018b;

  public static final int common_google_signin_btn_text_dark=0x7f08018c;

  public static final int common_google_signin_btn_text_dark_focused=0x7f08018d;

  public static final int common_google_signin_btn_text_dark_normal=0x7f08018e;

  public static final int common_google_signin_btn_text_dark_normal_background=0x7f08018f;

  public static final int common_google_signin_btn_text_disabled=0x7f080190;

  public static final int common_google_signin_btn_text_light=0x7f080191;

  public static final int common_google_signin_btn_text_light_focused=0x7f080192;

  public static final int common_google_signin_btn_text_light_normal=0x7f080193;

  public static final int common_google_signin_btn_text_light_normal_background=0x7f080194;

  public static final int common_no_more_data=0x7f080195;

  public static final int common_no_network=0x7f080196;

  public static final int connect=0x7f080197;

  public static final int connected_coin_bg=0x7f080198;

  public static final int cool_pop_button=0x7f080199;

  public static final int cool_pop_default_bg=0x7f08019a;

  public static final int copy_tv_bg=0x7f08019b;

  public static final int corner_10_f3f3f3=0x7f08019c;

  public static final int corner_15_c6c6c6=0x7f08019d;

  public static final int corner_15_ffa962=0x7f08019e;

  public static final int corner_half_trans_bg=0x7f08019f;

  public static final int count_down_gift=0x7f0801a0;

  public static final int coupon_dialog_bg=0x7f0801a1;

  public static final int coupon_dialog_btn_bg=0x7f0801a2;

  public static final int coupon_dialog_rb_normal=0x7f0801a3;

  public static final int coupon_dialog_rb_select=0x7f0801a4;

  public static final int cp_close_bg1=0x7f0801a5;

  public static final int cp_close_bg2=0x7f0801a6;

  public static final int cp_close_bg3=0x7f0801a7;

  public static final int cp_close_friends_bg=0x7f0801a8;

  public static final int cp_gray_bg=0x7f0801a9;

  public static final int cp_header_ll_bg=0x7f0801aa;

  public static final int cp_level=0x7f0801ab;

  public static final int cp_orange_bg=0x7f0801ac;

  public static final int cp_privilege_position_bg2=0x7f0801ad;

  public static final int cp_progress_drawable=0x7f0801ae;

  public static final int cp_rank_common_gray_corner=0x7f0801af;

  public static final int cp_rank_no1=0x7f0801b0;

  public static final int cp_rank_no2=0x7f0801b1;

  public static final int cp_rank_no3=0x7f0801b2;

  public static final int cp_root_cl_four=0x7f0801b3;

  public static final int cp_root_cl_one=0x7f0801b4;

  public static final int cp_root_cl_three=0x7f0801b5;

  public static final int cp_root_cl_two=0x7f0801b6;

  public static final int crystal_shoes=0x7f0801b7;

  public static final int csp_claim_gray_bg=0x7f0801b8;

  public static final int csp_double_bg=0x7f0801b9;

  public static final int csp_item_claimed=0x7f0801ba;

  public static final int csp_substep_bg=0x7f0801bb;

  public static final int csp_substep_coin=0x7f0801bc;

  public static final int csp_substep_item_bg=0x7f0801bd;

  public static final int current_progress=0x7f0801be;

  public static final int custom_check_box_bg=0x7f0801bf;

  public static final int day_end_image=0x7f0801c0;

  public static final int day_start_image=0x7f0801c1;

  public static final int deduction_coins_nobtn_bg=0x7f0801c2;

  public static final int deduction_coins_tips_bg=0x7f0801c3;

  public static final int deduction_coins_yesbtn_bg=0x7f0801c4;

  public static final int default_icon=0x7f0801c5;

  public static final int default_icon_round=0x7f0801c6;

  public static final int default_icon_thumb=0x7f0801c7;

  public static final int design_bottom_navigation_item_background=0x7f0801c8;

  public static final int design_fab_background=0x7f0801c9;

  public static final int design_ic_visibility=0x7f0801ca;

  public static final int design_ic_visibility_off=0x7f0801cb;

  public static final int design_password_eye=0x7f0801cc;

  public static final int design_snackbar_background=0x7f0801cd;

  public static final int dialog_daily_sigin_in_bg=0x7f0801ce;

  public static final int dialog_lottery_game_bg=0x7f0801cf;

  public static final int dialog_lucky_result_bg=0x7f0801d0;

  public static final int dialog_lucky_result_btn=0x7f0801d1;

  public static final int dialog_not_sign_in_item_bg=0x7f0801d2;

  public static final int dialog_not_sign_in_item_title_bg=0x7f0801d3;

  public static final int dialog_sign_in_bg=0x7f0801d4;

  public static final int dialog_sign_in_btn_bg=0x7f0801d5;

  public static final int dialog_sign_in_item_bg=0x7f0801d6;

  public static final int dialog_sign_in_item_title_bg=0x7f0801d7;

  public static final int dialog_start_pk_top=0x7f0801d8;

  public static final int dialog_start_pk_triangle=0x7f0801d9;

  public static final int dialog_top_text_bg=0x7f0801da;

  public static final int dialog_update_bg=0x7f0801db;

  public static final int display_public_screen_bg=0x7f0801dc;

  public static final int double_love_image=0x7f0801dd;

  public static final int drawable_country_call=0x7f0801de;

  public static final int drawable_country_popu=0x7f0801df;

  public static final int drawable_country_room_audience=0x7f0801e0;

  public static final int drawable_female=0x7f0801e1;

  public static final int drawable_male=0x7f0801e2;

  public static final int drawable_video=0x7f0801e3;

  /**
   * emoji1 to emoji6 take the consecutive values 0x7f0801e4 to 0x7f0801e9. The emoji_popu_ names
   * come after them because '_' has a higher character code than any digit.
   */
  public static final int emoji1=0x7f0801e4;

  public static final int emoji2=0x7f0801e5;

  public static final int emoji3=0x7f0801e6;

  public static final int emoji4=0x7f0801e7;

  public static final int emoji5=0x7f0801e8;

  public static final int emoji6=0x7f0801e9;

  public static final int emoji_popu_bg=0x7f0801ea;

  public static final int emoji_popu_live_room_bg=0x7f0801eb;

  public static final int empty=0x7f0801ec;

  public static final int empty_bg=0x7f0801ed;

  public static final int empty_data_image=0x7f0801ee;

  public static final int empty_drawable=0x7f0801ef;

  /**
   * entry_effect_lv1 to lv4 run from 0x7f0801f0 to 0x7f0801f3, and entry_level1 to entry_level4
   * follow at once from 0x7f0801f4. The two groups are separate constants even though their
   * suffixes match.
   */
  public static final int entry_effect_lv1=0x7f0801f0;

  public static final int entry_effect_lv2=0x7f0801f1;

  public static final int entry_effect_lv3=0x7f0801f2;

  public static final int entry_effect_lv4=0x7f0801f3;

  public static final int entry_level1=0x7f0801f4;

  public static final int entry_level2=0x7f0801f5;

  public static final int entry_level3=0x7f0801f6;

  public static final int entry_level4=0x7f0801f7;

  public static final int error=0x7f0801f8;

  public static final int exo_controls_fastforward=0x7f0801f9;

  public static final int exo_controls_fullscreen_enter=0x7f0801fa;

  public static final int exo_controls_fullscreen_exit=0x7f0801fb;

  public static final int exo_controls_next=0x7f0801fc;

  public static final int exo_controls_pause=0x7f0801fd;

  public static final int exo_controls_play=0x7f0801fe;

  public static final int exo_controls_previous=0x7f0801ff;

  public static final int exo_controls_repeat_all=0x7f080200;

  public static final int exo_controls_repeat_off=0x7f080201;

  public static final int exo_controls_repeat_one=0x7f080202;

  public static final int exo_controls_rewind=0x7f080203;

  public static final int exo_controls_shuffle_off=0x7f080204;

  public static final int exo_controls_shuffle_on=0x7f080205;

  public static final int exo_controls_vr=0x7f080206;

  public static final int exo_edit_mode_logo=0x7f080207;

  public static final int exo_ic_audiotrack=0x7f080208;

  public static final int exo_ic_check=0x7f080209;

  public static final int exo_ic_chevron_left=0x7f08020a;

  public static final int exo_ic_chevron_right=0x7f08020b;

  public static final int exo_ic_default_album_image=0x7f08020c;

  public static final int exo_ic_forward=0x7f08020d;

  public static final int exo_ic_fullscreen_enter=0x7f08020e;

  public static final int exo_ic_fullscreen_exit=0x7f08020f;

  public static final int exo_ic_pause_circle_filled=0x7f080210;

  public static final int exo_ic_play_circle_filled=0x7f080211;

  public static final int exo_ic_rewind=0x7f080212;

  public static final int exo_ic_settings=0x7f080213;

  public static final int exo_ic_skip_next=0x7f080214;

  public static final int exo_ic_skip_previous=0x7f080215;

  public static final int exo_ic_speed=0x7f080216;

  public static final int exo_ic_subtitle_off=0x7f080217;

  public static final int exo_ic_subtitle_on=0x7f080218;

  public static final int exo_icon_circular_play=0x7f080219;

  public static final int exo_icon_fastforward=0x7f08021a;

  public static final int exo_icon_fullscreen_enter=0x7f08021b;

  public static final int exo_icon_fullscreen_exit=0x7f08021c;

  public static final int exo_icon_next=0x7f08021d;

  public static final int exo_icon_pause=0x7f08021e;

  public static final int exo_icon_play=0x7f08021f;

  public static final int exo_icon_previous=0x7f080220;

  public static final int exo_icon_repeat_all=0x7f080221;

  public static final int exo_icon_repeat_off=0x7f080222;

  public static final int exo_icon_repeat_one=0x7f080223;

  public static final int exo_icon_rewind=0x7f080224;

  public static final int exo_icon_shuffle_off=0x7f080225;

  public static final int exo_icon_shuffle_on=0x7f080226;

  public static final int exo_icon_stop=0x7f080227;

  public static final int exo_icon_vr=0x7f080228;

  public static final int exo_notification_fastforward=0x7f080229;

  public static final int exo_notification_next=0x7f08022a;

  public static final int exo_notification_pause=0x7f08022b;

  public static final int exo_notification_play=0x7f08022c;

  public static final int exo_notification_previous=0x7f08022d;

  public static final int exo_notification_rewind=0x7f08022e;

  public static final int exo_notification_small_icon=0x7f08022f;

  public static final int exo_notification_stop=0x7f080230;

  public static final int exo_rounded_rectangle=0x7f080231;

  public static final int exo_styled_controls_audiotrack=0x7f080232;

  public static final int exo_styled_controls_check=0x7f080233;

  public static final int exo_styled_controls_fastforward=0x7f080234;

  public static final int exo_styled_controls_fullscreen_enter=0x7f080235;

  public static final int exo_styled_controls_fullscreen_exit=0x7f080236;

  public static final int exo_styled_controls_next=0x7f080237;

  public static final int exo_styled_controls_overflow_hide=0x7f080238;

  public static final int exo_styled_controls_overflow_show=0x7f080239;

  public static final int exo_styled_controls_pause=0x7f08023a;

  public static final int exo_styled_controls_play=0x7f08023b;

  public static final int exo_styled_controls_previous=0x7f08023c;

  public static final int exo_styled_controls_repeat_all=0x7f08023d;

  public static final int exo_styled_controls_repeat_off=0x7f08023e;

  public static final int exo_styled_controls_repeat_one=0x7f08023f;

  public static final int exo_styled_controls_rewind=0x7f080240;

  public static final int exo_styled_controls_settings=0x7f080241;

  public static final int exo_styled_controls_shuffle_off=0x7f080242;

  public static final int exo_styled_controls_shuffle_on=0x7f080243;

  public static final int exo_styled_controls_speed=0x7f080244;

  public static final int exo_styled_controls_subtitle_off=0x7f080245;

  public static final int exo_styled_controls_subtitle_on=0x7f080246;

  public static final int exo_styled_controls_vr=0x7f080247;

  public static final int extra_coins_bg=0x7f080248;

  public static final int faq_list_tv_bg=0x7f080249;

  public static final int fb_button_bg=0x7f08024a;

  public static final int feed_area_list_normal_bg=0x7f08024b;

  public static final int feed_area_list_select_bg=0x7f08024c;

  public static final int feed_banner_lottery_game=0x7f08024d;

  public static final int feed_banner_reward_task=0x7f08024e;

  public static final int feed_buy_vip_bg=0x7f08024f;

  public static final int feed_live_country=0x7f080250;

  public static final int feed_pking_tag=0x7f080251;

  public static final int feed_vip_btn_bg=0x7f080252;

  /**
   * female, female_icon and femeal are three separate constants with the values 0x7f080253,
   * 0x7f080254 and 0x7f080255. Each spelling maps to its own identifier, so the exact name chosen
   * matters.
   */
  public static final int female=0x7f080253;

  public static final int female_icon=0x7f080254;

  public static final int femeal=0x7f080255;

  public static final int ferrari=0x7f080256;

  public static final int ffe2fd_15_corner_frame=0x7f080257;

  public static final int fff2f7_15_corner=0x7f080258;

  /**
   * filled is 0x7f080259 (decimal 2131231321), but the next field, filter_icon_close, is
   * 0x7f08025b (decimal 2131231323), a step of two. Values therefore cannot be found by counting
   * declarations from a known one; read each literal.
   */
  public static final int filled=0x7f080259;

  public static final int filter_icon_close=0x7f08025b;

  public static final int filter_icon_complete=0x7f08025c;

  public static final int filter_sex_normal_bg=0x7f08025d;

  public static final int filter_sex_select_bg=0x7f08025e;

  /**
   * The flag_ names are listed by their two-letter suffix in character order, not by value. Their
   * values still rise one by one from 0x7f08025f to 0x7f08026c.
   */
  public static final int flag_br=0x7f08025f;

  public static final int flag_ca=0x7f080260;

  public static final int flag_gh=0x7f080261;

  public static final int flag_id=0x7f080262;

  public static final int flag_in=0x7f080263;

  public static final int flag_it=0x7f080264;

  public static final int flag_jp=0x7f080265;

  public static final int flag_kr=0x7f080266;

  public static final int flag_my=0x7f080267;

  public static final int flag_ru=0x7f080268;

  public static final int flag_sa=0x7f080269;

  public static final int flag_sg=0x7f08026a;

  public static final int flag_tr=0x7f08026b;

  public static final int flag_us=0x7f08026c;

  public static final int fly_message_lv_bg=0x7f08026d;

  public static final int fly_msg_bg=0x7f08026e;

  public static final int fly_msg_intro=0x7f08026f;

  public static final int free_match_tip_bg=0x7f080270;

  public static final int free_privileges_bg=0x7f080271;

  public static final int free_privileges_lock=0x7f080272;

  public static final int free_tip_bg=0x7f080273;

  public static final int free_video_call=0x7f080274;

  public static final int game_center_anim=0x7f080275;

  public static final int game_pay_right_corner_24=0x7f080276;

  public static final int game_question=0x7f080277;

  public static final int game_small_carrace=0x7f080278;

  public static final int game_small_greedy=0x7f080279;

  public static final int game_small_jackpot=0x7f08027a;

  public static final int gendar_gray_bg=0x7f08027b;

  public static final int gendar_gray_bg_selected=0x7f08027c;

  public static final int gif_item_room_followed=0x7f08027d;

  public static final int gif_room_followed=0x7f08027e;

  public static final int gift_airplane=0x7f08027f;

  public static final int gift_banana=0x7f080280;

  public static final int gift_box=0x7f080281;

  public static final int gift_cannon=0x7f080282;

  public static final int gift_cheer_beer=0x7f080283;

  public static final int gift_dance_show=0x7f080284;

  public static final int gift_dialog_mask=0x7f080285;

  public static final int gift_donut=0x7f080286;

  public static final int gift_double_bg=0x7f080287;

  public static final int gift_double_luckygift_bg=0x7f080288;

  public static final int gift_empty_new=0x7f080289;

  public static final int gift_empty_send_button=0x7f08028a;

  public static final int gift_ferris_wheel=0x7f08028b;

  public static final int gift_fireworks=0x7f08028c;

  public static final int gift_handbag=0x7f08028d;

  public static final int gift_headwear=0x7f08028e;

  /**
   * gift_heart1 to gift_heart9 take nine consecutive values, 0x7f08028f to 0x7f080297, in digit
   * order.
   */
  public static final int gift_heart1=0x7f08028f;

  public static final int gift_heart2=0x7f080290;

  public static final int gift_heart3=0x7f080291;

  public static final int gift_heart4=0x7f080292;

  public static final int gift_heart5=0x7f080293;

  public static final int gift_heart6=0x7f080294;

  public static final int gift_heart7=0x7f080295;

  public static final int gift_heart8=0x7f080296;

  public static final int gift_heart9=0x7f080297;

  public static final int gift_history_dialog_title_bg=0x7f080298;

  public static final int gift_invite_bg=0x7f080299;

  public static final int gift_invite_send=0x7f08029a;

  public static final int gift_kiss=0x7f08029b;

  public static final int gift_lamp_copper=0x7f08029c;

  public static final int gift_lamp_gold=0x7f08029d;

  public static final int gift_lamp_silver=0x7f08029e;

  public static final int gift_little_bear=0x7f08029f;

  public static final int gift_lollipop=0x7f0802a0;

  public static final int gift_menu_bg=0x7f0802a1;

  public static final int gift_menu_item_bg=0x7f0802a2;

  public static final int gift_meteor_shower=0x7f0802a3;

  public static final int gift_next_step=0x7f0802a4;

  public static final int gift_octave_box=0x7f0802a5;

  public static final int gift_pan_free_price_bg=0x7f0802a6;

  public static final int gift_pan_top_bg=0x7f0802a7;

  public static final int gift_pop_top_icon=0x7f0802a8;

  public static final int gift_rolex=0x7f0802a9;

  public static final int gift_secret_show=0x7f0802aa;

  public static final int gift_shower=0x7f0802ab;

  public static final int gift_small_flower=0x7f0802ac;

  public static final int gift_undress=0x7f0802ad;

  public static final int gift_wall_bg=0x7f0802ae;

  public static final int gift_white=0x7f0802af;

  public static final int gift_wind_chime=0x7f0802b0;

  public static final int gift_wishing_bottle=0x7f0802b1;

  public static final int girl1=0x7f0802b2;

  public static final int girl2=0x7f0802b3;

  public static final int girl3=0x7f0802b4;

  public static final int girl4=0x7f0802b5;

  public static final int girl_blur_round=0x7f0802b6;

  public static final int girl_enter_end_pic=0x7f0802b7;

  public static final int girl_start_pic=0x7f0802b8;

  public static final int girlinfo_discount=0x7f0802b9;

  public static final int girlinfo_free=0x7f0802ba;

  public static final int girls_blur=0x7f0802bb;

  public static final int global_gift_intro=0x7f0802bc;

  public static final int gold_circle=0x7f0802bd;

  public static final int gold_corner=0x7f0802be;

  public static final int gold_corner_20=0x7f0802bf;

  public static final int gold_corner_alpha20=0x7f0802c0;

  public static final int gold_transparent_with_border=0x7f0802c1;

  public static final int goldcoin_big=0x7f0802c2;

  public static final int goldvip_big=0x7f0802c3;

  public static final int google_button_bg=0x7f0802c4;

  public static final int googleg_disabled_color_18=0x7f0802c5;

  public static final int googleg_standard_color_18=0x7f0802c6;

  public static final int gradient_135_radius23=0x7f0802c7;

  public static final int gradient_8=0x7f0802c8;

  public static final int gradient_big_orange=0x7f0802c9;

  public static final int gradient_black=0x7f0802ca;

  public static final int gradient_black2=0x7f0802cb;

  public static final int gradient_black_bottom=0x7f0802cc;

  public static final int gradient_border_btn=0x7f0802cd;

  public static final int gradient_border_round_background=0x7f0802ce;

  public static final int gradient_grey=0x7f0802cf;

  public static final int gradient_grey_new=0x7f0802d0;

  public static final int gradient_little5_orange=0x7f0802d1;

  public static final int gradient_little_orange=0x7f0802d2;

  public static final int gradient_match_bottom=0x7f0802d3;

  public static final int gradient_match_top=0x7f0802d4;

  public static final int gradient_orange=0x7f0802d5;

  public static final int gradient_orange_big_corner=0x7f0802d6;

  public static final int gradient_orange_re=0x7f0802d7;

  public static final int gradient_orange_yellow=0x7f0802d8;

  public static final int gradient_round_border=0x7f0802d9;

  public static final int gradient_small_corner_orange=0x7f0802da;

  public static final int gradient_white=0x7f0802db;

  public static final int gradient_white_swipe_profile=0x7f0802dc;

  public static final int gray_8_corner=0x7f0802dd;

  public static final int gray_radius=0x7f0802de;

  public static final int green_corner10_bg=0x7f0802df;

  public static final int grey_circle=0x7f0802e0;

  public static final int grey_circle_0d=0x7f0802e1;

  public static final int grey_cor25_bg_c7=0x7f0802e2;

  public static final int grey_cor_bg_black=0x7f0802e3;

  public static final int grey_cor_bg_ececec=0x7f0802e4;

  public static final int grey_cor_bg_purple=0x7f0802e5;

  public static final int grey_corner_margin=0x7f0802e6;

  public static final int grey_corner_rec=0x7f0802e7;

  public static final int grey_corner_transparent=0x7f0802e8;

  public static final int grey_round_bg=0x7f0802e9;

  public static final int guard_double_love=0x7f0802ea;

  public static final int guard_freecall=0x7f0802eb;

  public static final int guard_girl_bg1=0x7f0802ec;

  public static final int guard_girl_bg2=0x7f0802ed;

  public static final int guard_girl_btn_bg=0x7f0802ee;

  public static final int guard_girl_btn_no_bg=0x7f0802ef;

  public static final int guard_girl_close=0x7f0802f0;

  public static final int guard_girl_pop_level_bg=0x7f0802f1;

  public static final int guard_unlimited=0x7f0802f2;

  public static final int guard_unlock_her=0x7f0802f3;

  /**
   * The guide_ names order on the first number, then the second: guide_1_3 (0x7f0802f6) comes
   * before guide_2_1 (0x7f0802f7). The groups hold three, three, four and two entries.
   */
  public static final int guide_1_1=0x7f0802f4;

  public static final int guide_1_2=0x7f0802f5;

  public static final int guide_1_3=0x7f0802f6;

  public static final int guide_2_1=0x7f0802f7;

  public static final int guide_2_2=0x7f0802f8;

  public static final int guide_2_3=0x7f0802f9;

  public static final int guide_3_1=0x7f0802fa;

  public static final int guide_3_2=0x7f0802fb;

  public static final int guide_3_3=0x7f0802fc;

  public static final int guide_3_4=0x7f0802fd;

  public static final int guide_4_1=0x7f0802fe;

  public static final int guide_4_2=0x7f0802ff;

  public static final int guide_btn_selector=0x7f080300;

  public static final int guide_radio_back=0x7f080301;

  public static final int guide_seven_age_bg=0x7f080302;

  public static final int guide_seven_age_more=0x7f080303;

  public static final int hand=0x7f080304;

  public static final int hang_up_bg=0x7f080305;

  public static final int head_shadow=0x7f080306;

  public static final int hot_girl_dialog_bg=0x7f080307;

  public static final int hot_girls_report=0x7f080308;

  /**
   * hot_girls_report above is 0x7f080308 and this field is 0x7f08030a, another step of two.
   * Decimal here is 2131231498, since 0x30a is 778.
   */
  public static final int hunt1=0x7f08030a;

  /**
   * hunt10 to hunt19 sit between hunt1 and hunt2 because names compare character by character. So
   * hunt2 is 0x7f080315 (decimal 2131231509), eleven above hunt1, not one.
   */
  public static final int hunt10=0x7f08030b;

  public static final int hunt11=0x7f08030c;

  public static final int hunt12=0x7f08030d;

  public static final int hunt13=0x7f08030e;

  public static final int hunt14=0x7f08030f;

  public static final int hunt15=0x7f080310;

  public static final int hunt16=0x7f080311;

  public static final int hunt17=0x7f080312;

  public static final int hunt18=0x7f080313;

  public static final int hunt19=0x7f080314;

  public static final int hunt2=0x7f080315;

  public static final int hunt20=0x7f080316;

  public static final int hunt21=0x7f080317;

  public static final int hunt22=0x7f080318;

  public static final int hunt23=0x7f080319;

  public static final int hunt24=0x7f08031a;

  public static final int hunt25=0x7f08031b;

  public static final int hunt26=0x7f08031c;

  public static final int hunt27=0x7f08031d;

  public static final int hunt28=0x7f08031e;

  public static final int hunt29=0x7f08031f;

  public static final int hunt3=0x7f080320;

  public static final int hunt30=0x7f080321;

  public static final int hunt31=0x7f080322;

  public static final int hunt32=0x7f080323;

  public static final int hunt33=0x7f080324;

  public static final int hunt34=0x7f080325;

  public static final int hunt35=0x7f080326;

  public static final int hunt36=0x7f080327;

  /**
   * hunt4 to hunt9 end the hunt run, since '4' to '9' sort after '3'. The run finishes with hunt9
   * at 0x7f08032d.
   */
  public static final int hunt4=0x7f080328;

  public static final int hunt5=0x7f080329;

  public static final int hunt6=0x7f08032a;

  public static final int hunt7=0x7f08032b;

  public static final int hunt8=0x7f08032c;

  public static final int hunt9=0x7f08032d;

  public static final int ic_area_list_bottom_ok=0x7f08032e;

  /**
   * The ic_ values in this stretch do not always step by one: 0x32e is followed by 0x330, 0x331 by
   * 0x333 and 0x335 by 0x338. Treat every literal as independent.
   */
  public static final int ic_calendar_black_24dp=0x7f080330;

  public static final int ic_chat_photo=0x7f080331;

  public static final int ic_clear_black_24dp=0x7f080333;

  public static final int ic_congratulations_coin=0x7f080334;

  public static final int ic_edit_black_24dp=0x7f080335;

  public static final int ic_feed_back_item_more=0x7f080338;

  public static final int ic_gift_box=0x7f08033a;

  public static final int ic_icon_code=0x7f08033b;

  public static final int ic_icon_delete=0x7f08033c;

  public static final int ic_icon_deleted=0x7f08033d;

  public static final int ic_icon_email=0x7f08033e;

  public static final int ic_icon_girl=0x7f08033f;

  public static final int ic_icon_guest=0x7f080340;

  public static final int ic_icon_login_close=0x7f080341;

  public static final int ic_icon_login_phone=0x7f080342;

  public static final int ic_icon_more_end=0x7f080343;

  public static final int ic_icon_pin_chat=0x7f080344;

  /**
   * ic_icon_pin_chat (0x7f080344) and ic_icon_pinchat (0x7f080345) are distinct constants that
   * differ only by an underscore.
   */
  public static final int ic_icon_pinchat=0x7f080345;

  public static final int ic_icon_square_comment=0x7f080346;

  public static final int ic_icon_square_like=0x7f080347;

  public static final int ic_icon_square_like_yes=0x7f080348;

  public static final int ic_icon_unpinchat=0x7f080349;

  public static final int ic_item_icon_square_like_yes=0x7f08034a;

  public static final int ic_keyboard_arrow_left_black_24dp=0x7f08034b;

  public static final int ic_keyboard_arrow_right_black_24dp=0x7f08034c;

  public static final int ic_login_phone_btn=0x7f08034d;

  public static final int ic_luckygiftfire=0x7f08034e;

  public static final int ic_menu_arrow_down_black_24dp=0x7f08034f;

  public static final int ic_menu_arrow_up_black_24dp=0x7f080350;

  public static final int ic_mtrl_checked_circle=0x7f080351;

  public static final int ic_mtrl_chip_checked_black=0x7f080352;

  public static final int ic_mtrl_chip_checked_circle=0x7f080353;

  public static final int ic_mtrl_chip_close_circle=0x7f080354;

  public static final int ic_password_close=0x7f080355;

  public static final int ic_password_show=0x7f080356;

  /**
   * ic_password_show above is 0x7f080356 and ic_red_more_end is 0x7f08035b, a step of five.
   */
  public static final int ic_red_more_end=0x7f08035b;

  public static final int ic_reply_hint_close=0x7f08035c;

  public static final int ic_square_like=0x7f08035d;

  public static final int ic_translateoff=0x7f08035e;

  public static final int ic_translateon=0x7f08035f;

  /**
   * ic_translateon above is 0x7f08035f and icon_about_me is 0x7f080368, a step of nine. 0x368 is
   * 872, so the decimal value is 2131231592.
   */
  public static final int icon_about_me=0x7f080368;

  public static final int icon_accept=0x7f080369;

  public static final int icon_add=0x7f08036a;

  public static final int icon_add_coupon=0x7f08036b;

  public static final int icon_add_guide=0x7f08036c;

  public static final int icon_add_hobby=0x7f08036d;

  public static final int icon_agree=0x7f08036e;

  public static final int icon_all_station_notify=0x7f08036f;

  public static final int icon_apply_connect_mike=0x7f080370;

  public static final int icon_area=0x7f080371;

  public static final int icon_area_choose_bg=0x7f080372;

  public static final int icon_assist_lv=0x7f080373;

  public static final int icon_assistant=0x7f080374;

  public static final int icon_assistant_chatlist=0x7f080375;

  public static final int icon_assistant_circle=0x7f080376;

  public static final int icon_assisted_girl=0x7f080377;

  public static final int icon_assistgirl=0x7f080378;

  public static final int icon_audience_chat=0x7f080379;

  public static final int icon_audience_level=0x7f08037a;

  public static final int icon_audience_more_room=0x7f08037b;

  public static final int icon_audience_rank_room=0x7f08037c;

  public static final int icon_author_fragment_say_hi=0x7f08037d;

  public static final int icon_avaliable_matchx=0x7f08037e;

  public static final int icon_avatar_game_center=0x7f08037f;

  public static final int icon_back=0x7f080380;

  public static final int icon_back_assist=0x7f080381;

  public static final int icon_back_dark=0x7f080382;

  public static final int icon_back_to_top=0x7f080383;

  public static final int icon_back_to_top_new=0x7f080384;

  public static final int icon_backpack=0x7f080385;

  public static final int icon_barrage_enable=0x7f080386;

  public static final int icon_barrage_unable=0x7f080387;

  public static final int icon_bg=0x7f080388;

  public static final int icon_black_bg_close=0x7f080389;

  public static final int icon_call=0x7f08038a;

  public static final int icon_call_busy_recommend=0x7f08038b;

  public static final int icon_call_history=0x7f08038c;

  public static final int icon_call_pressed=0x7f08038d;

  public static final int icon_call_setting=0x7f08038e;

  public static final int icon_camera=0x7f08038f;

  public static final int icon_camera_close=0x7f080390;

  public static final int icon_camera_open=0x7f080391;

  public static final int icon_change_red=0x7f080392;

  public static final int icon_charm=0x7f080393;

  public static final int icon_chat_alert=0x7f080394;

  public static final int icon_chat_back=0x7f080395;

  public static final int icon_chat_back_black=0x7f080396;

  public static final int icon_chat_moment_more=0x7f080397;

  public static final int icon_chat_msg_background=0x7f080398;

  public static final int icon_chat_msg_background_new=0x7f080399;

  public static final int icon_chat_report=0x7f08039a;

  public static final int icon_chat_video=0x7f08039b;

  public static final int icon_checkbox_selected=0x7f08039c;

  public static final int icon_checkbox_unselected=0x7f08039d;

  public static final int icon_clock=0x7f08039e;

  public static final int icon_close=0x7f08039f;

  public static final int icon_close_friends_label=0x7f0803a0;

  public static final int icon_close_girl_entrance=0x7f0803a1;

  public static final int icon_close_match=0x7f0803a2;

  public static final int icon_close_white=0x7f0803a3;

  public static final int icon_coins_gift_dialog=0x7f0803a4;

  public static final int icon_coins_link=0x7f0803a5;

  public static final int icon_coins_matchx=0x7f0803a6;

  public static final int icon_coinslog_question=0x7f0803a7;

  public static final int icon_collection_bg=0x7f0803a8;

  public static final int icon_collection_fail=0x7f0803a9;

  public static final int icon_collection_success=0x7f0803aa;

  public static final int icon_comment_report=0x7f0803ab;

  public static final int icon_common_arrow_right=0x7f0803ac;

  public static final int icon_common_black_back=0x7f0803ad;

  public static final int icon_common_white_back=0x7f0803ae;

  public static final int icon_common_white_close=0x7f0803af;

  public static final int icon_connected_offical=0x7f0803b0;

  public static final int icon_coper_lamp=0x7f0803b1;

  public static final int icon_copy_udid=0x7f0803b2;

  public static final int icon_countdown_match=0x7f0803b3;

  public static final int icon_country=0x7f0803b4;

  public static final int icon_country_girl_enter=0x7f0803b5;

  public static final int icon_country_pk_girl=0x7f0803b6;

  public static final int icon_country_popu=0x7f0803b7;

  public static final int icon_country_room=0x7f0803b8;

  public static final int icon_coupon_card=0x7f0803b9;

  public static final int icon_coupon_item_bg=0x7f0803ba;

  public static final int icon_coupon_line=0x7f0803bb;

  public static final int icon_coupon_unused_item_bg_1=0x7f0803bc;

  public static final int icon_coupon_unused_item_bg_2=0x7f0803bd;

  public static final int icon_cp_close_girl_delete=0x7f0803be;

  public static final int icon_cp_guard_bg=0x7f0803bf;

  public static final int icon_cp_level_bg=0x7f0803c0;

  public static final int icon_cp_privilege_desc=0x7f0803c1;

  public static final int icon_default_avator=0x7f0803c2;

  public static final int icon_delete=0x7f0803c3;

  public static final int icon_dialog_sign_in_coupon=0x7f0803c4;

  public static final int icon_dialog_sign_in_gift=0x7f0803c5;

  public static final int icon_dialog_sign_in_gold=0x7f0803c6;

  public static final int icon_dorbid=0x7f0803c7;

  public static final int icon_email=0x7f0803c8;

  public static final int icon_emoji_hi=0x7f0803c9;

  public static final int icon_emoji_loveyou=0x7f0803ca;

  public static final int icon_fail=0x7f0803cb;

  public static final int icon_fake_video_node_bg=0x7f0803cc;

  public static final int icon_faq_hide=0x7f0803cd;

  public static final int icon_faq_show=0x7f0803ce;

  public static final int icon_feed_follow=0x7f0803cf;

  public static final int icon_feed_unfollow=0x7f0803d0;

  public static final int icon_feedback=0x7f0803d1;

  /**
   * icon_femal (0x7f0803d2), icon_femal_white (0x7f0803d3) and icon_female (0x7f0803d4) are three
   * separate constants. Each spelling maps to its own identifier.
   */
  public static final int icon_femal=0x7f0803d2;

  public static final int icon_femal_white=0x7f0803d3;

  public static final int icon_female=0x7f0803d4;

  public static final int icon_filter=0x7f0803d5;

  public static final int icon_followed_entrance=0x7f0803d6;

  public static final int icon_free=0x7f0803d7;

  public static final int icon_game=0x7f0803d8;

  public static final int icon_game_bumper=0x7f0803d9;

  public static final int icon_game_center_greedy=0x7f0803da;

  public static final int icon_game_center_racer=0x7f0803db;

  public static final int icon_game_draw_guess=0x7f0803dc;

  public static final int icon_game_gobang=0x7f0803dd;

  public static final int icon_game_greedy=0x7f0803de;

  public static final int icon_game_hello_friend=0x7f0803df;

  public static final int icon_game_ludo=0x7f0803e0;

  public static final int icon_game_pan=0x7f0803e1;

  public static final int icon_game_racer=0x7f0803e2;

  public static final int icon_game_reversi=0x7f0803e3;

  public static final int icon_game_roll=0x7f0803e4;

  public static final int icon_game_teenpatti=0x7f0803e5;

  public static final int icon_game_turntable=0x7f0803e6;

  public static final int icon_gender_female=0x7f0803e7;

  public static final int icon_gesture_white_right=0x7f0803e8;

  public static final int icon_gift=0x7f0803e9;

  public static final int icon_gift_animation_bg=0x7f0803ea;

  public static final int icon_gift_choose_num_close=0x7f0803eb;

  public static final int icon_gift_global=0x7f0803ec;

  public static final int icon_gift_history_love=0x7f0803ed;

  public static final int icon_gift_history_more=0x7f0803ee;

  public static final int icon_gift_menu_close=0x7f0803ef;

  public static final int icon_gift_menu_wish=0x7f0803f0;

  public static final int icon_gift_pk=0x7f0803f1;

  public static final int icon_gift_vip=0x7f0803f2;

  public static final int icon_gift_withdraw1=0x7f0803f3;

  public static final int icon_gift_withdraw2=0x7f0803f4;

  public static final int icon_gift_withdraw3=0x7f0803f5;

  public static final int icon_gift_withdraw4=0x7f0803f6;

  public static final int icon_giftwall=0x7f0803f7;

  public static final int icon_girl_report=0x7f0803f8;

  public static final int icon_gold=0x7f0803f9;

  public static final int icon_gold2=0x7f0803fa;

  public static final int icon_gold3=0x7f0803fb;

  public static final int icon_gold_lamp=0x7f0803fc;

  public static final int icon_goldcoin=0x7f0803fd;

  public static final int icon_goldcoins=0x7f0803fe;

  public static final int icon_google=0x7f0803ff;

  public static final int icon_grey_close=0x7f080400;

  public static final int icon_hang_up=0x7f080401;

  public static final int icon_hang_up_pop=0x7f080402;

  public static final int icon_hd=0x7f080403;

  public static final int icon_history=0x7f080404;

  public static final int icon_history_top=0x7f080405;

  public static final int icon_home_banner_reward=0x7f080406;

  public static final int icon_home_fab_close=0x7f080407;

  public static final int icon_hot_dialog_title_bg=0x7f080408;

  public static final int icon_hot_girl_dialog_close=0x7f080409;

  public static final int icon_i_will_back_soon=0x7f08040a;

  public static final int icon_image_download=0x7f08040b;

  public static final int icon_information=0x7f08040c;

  public static final int icon_intimacy_bg1=0x7f08040d;

  public static final int icon_jackpot_rank=0x7f08040e;

  /**
   * The level suffixes sort as text, so lv5 (0x7f080414) comes after lv30 (0x7f080413) because '5'
   * has a higher code than '3'. The full order runs lv10, lv15, lv20, lv25, lv30, lv5 over the
   * values 0x40f to 0x414.
   */
  public static final int icon_level_lv10=0x7f08040f;

  public static final int icon_level_lv15=0x7f080410;

  public static final int icon_level_lv20=0x7f080411;

  public static final int icon_level_lv25=0x7f080412;

  public static final int icon_level_lv30=0x7f080413;

  public static final int icon_level_lv5=0x7f080414;

  public static final int icon_like=0x7f080415;

  public static final int icon_like_me_entrance=0x7f080416;

  public static final int icon_liked=0x7f080417;

  public static final int icon_limit_close=0x7f080418;

  public static final int icon_limit_open=0x7f080419;

  public static final int icon_live_connect_outer=0x7f08041a;

  public static final int icon_live_end_user=0x7f08041b;

  public static final int icon_live_game=0x7f08041c;

  public static final int icon_live_gift_rank_copper=0x7f08041d;

  public static final int icon_live_gift_rank_gold=0x7f08041e;

  public static final int icon_live_gift_rank_silver=0x7f08041f;

  public static final int icon_live_matchx=0x7f080420;

  public static final int icon_live_rank_game=0x7f080421;

  public static final int icon_live_rank_gift=0x7f080422;

  public static final int icon_live_rank_next=0x7f080423;

  /**
   * icon_live_rank_next above is 0x7f080423 (decimal 2131231779) and icon_live_report is
   * 0x7f080425 (decimal 2131231781), a step of two.
   */
  public static final int icon_live_report=0x7f080425;

  public static final int icon_live_special_offer=0x7f080426;

  public static final int icon_live_special_offer_new=0x7f080427;

  public static final int icon_live_tips=0x7f080428;

  public static final int icon_login_email=0x7f080429;

  public static final int icon_login_fb=0x7f08042a;

  public static final int icon_login_google=0x7f08042b;

  public static final int icon_login_ins=0x7f08042c;

  public static final int icon_lucky_gift_rules=0x7f08042d;

  public static final int icon_male=0x7f08042e;

  public static final int icon_match_female=0x7f08042f;

  public static final int icon_match_gender_both=0x7f080430;

  public static final int icon_match_heart=0x7f080431;

  public static final int icon_match_history_x=0x7f080432;

  public static final int icon_match_male=0x7f080433;

  public static final int icon_match_message=0x7f080434;

  public static final int icon_match_more=0x7f080435;

  public static final int icon_message_close=0x7f080436;

  public static final int icon_message_matchx=0x7f080437;

  public static final int icon_message_recommend=0x7f080438;

  public static final int icon_message_show=0x7f080439;

  public static final int icon_modify_complete=0x7f08043a;

  public static final int icon_more=0x7f08043b;

  public static final int icon_msg_list_goldcoin=0x7f08043c;

  public static final int icon_msg_video=0x7f08043d;

  public static final int icon_mult_title_party=0x7f08043e;

  public static final int icon_new_lucky_msg_x=0x7f08043f;

  public static final int icon_next_step=0x7f080440;

  public static final int icon_nextlive=0x7f080441;

  public static final int icon_nickname=0x7f080442;

  public static final int icon_note=0x7f080443;

  public static final int icon_note_red=0x7f080444;

  public static final int icon_offical=0x7f080445;

  public static final int icon_other_pay=0x7f080446;

  public static final int icon_password=0x7f080447;

  public static final int icon_pay_btn=0x7f080448;

  public static final int icon_pay_fail=0x7f080449;

  public static final int icon_pay_normal=0x7f08044a;

  public static final int icon_pay_select=0x7f08044b;

  public static final int icon_paypal=0x7f08044c;

  public static final int icon_permission_audio=0x7f08044d;

  public static final int icon_permission_video=0x7f08044e;

  public static final int icon_phone_call=0x7f08044f;

  public static final int icon_pk_add=0x7f080450;

  public static final int icon_privat_call=0x7f080451;

  public static final int icon_private_msg=0x7f080452;

  public static final int icon_private_msg_party=0x7f080453;

  public static final int icon_profile_enable_delete_two=0x7f080454;

  public static final int icon_profile_like_background=0x7f080455;

  public static final int icon_profile_like_background_new=0x7f080456;

  public static final int icon_profile_login=0x7f080457;

  public static final int icon_profile_message=0x7f080458;

  public static final int icon_profile_rank=0x7f080459;

  public static final int icon_profile_report=0x7f08045a;

  public static final int icon_profile_reward=0x7f08045b;

  public static final int icon_profile_sign_in=0x7f08045c;

  public static final int icon_profile_svip_assistant=0x7f08045d;

  public static final int icon_profile_unlike_background=0x7f08045e;

  public static final int icon_question_mark=0x7f08045f;

  public static final int icon_quiz_carnival=0x7f080460;

  /**
   * icon_rank_1 to icon_rank_3 are 0x7f080461 to 0x7f080463. They come before icon_rank_bg because
   * digits have lower character codes than letters.
   */
  public static final int icon_rank_1=0x7f080461;

  public static final int icon_rank_2=0x7f080462;

  public static final int icon_rank_3=0x7f080463;

  public static final int icon_rank_bg=0x7f080464;

  public static final int icon_rank_label=0x7f080465;

  public static final int icon_rank_left_bottom=0x7f080466;

  public static final int icon_rank_left_bottom_new=0x7f080467;

  public static final int icon_rank_left_bottom_top_rank=0x7f080468;

  public static final int icon_rank_red_heart=0x7f080469;

  public static final int icon_rank_top=0x7f08046a;

  public static final int icon_rank_white_heart=0x7f08046b;

  public static final int icon_rating_dissatisfied=0x7f08046c;

  public static final int icon_rating_satisfy=0x7f08046d;

  public static final int icon_rebuy=0x7f08046e;

  public static final int icon_recommend=0x7f08046f;

  public static final int icon_recommend_lock_vip=0x7f080470;

  public static final int icon_recommend_lodaing=0x7f080471;

  public static final int icon_refresh_unable=0x7f080472;

  public static final int icon_refrsh_recommend=0x7f080473;

  public static final int icon_refrsh_try_other_girl=0x7f080474;

  public static final int icon_report_chat=0x7f080475;

  public static final int icon_report_match=0x7f080476;

  public static final int icon_report_width_background=0x7f080477;

  public static final int icon_resolution=0x7f080478;

  public static final int icon_reward=0x7f080479;

  public static final int icon_room_call=0x7f08047a;

  public static final int icon_room_close=0x7f08047b;

  public static final int icon_room_close_new=0x7f08047c;

  public static final int icon_room_coin_gold=0x7f08047d;

  public static final int icon_room_end_follow=0x7f08047e;

  public static final int icon_room_end_followed=0x7f08047f;

  public static final int icon_room_follow=0x7f080480;

  public static final int icon_room_followed=0x7f080481;

  public static final int icon_room_giftbox=0x7f080482;

  public static final int icon_room_guard=0x7f080483;

  public static final int icon_room_item_follow=0x7f080484;

  public static final int icon_room_item_followed=0x7f080485;

  public static final int icon_room_item_gift_invite_send=0x7f080486;

  public static final int icon_room_level=0x7f080487;

  public static final int icon_room_message=0x7f080488;

  public static final int icon_room_message2=0x7f080489;

  public static final int icon_room_more=0x7f08048a;

  public static final int icon_room_vip=0x7f08048b;

  public static final int icon_sd=0x7f08048c;

  public static final int icon_setup=0x7f08048d;

  public static final int icon_sign=0x7f08048e;

  public static final int icon_sign_in_checked=0x7f08048f;

  public static final int icon_signin_doubt=0x7f080490;

  public static final int icon_silver_lamp=0x7f080491;

  public static final int icon_small_gift=0x7f080492;

  public static final int icon_sms=0x7f080493;

  public static final int icon_sms_close=0x7f080494;

  public static final int icon_sms_desc=0x7f080495;

  public static final int icon_sms_hint=0x7f080496;

  public static final int icon_sms_notification_close=0x7f080497;

  public static final int icon_sms_open=0x7f080498;

  public static final int icon_spin_close=0x7f080499;

  public static final int icon_square_back=0x7f08049a;

  public static final int icon_square_close=0x7f08049b;

  public static final int icon_square_delete=0x7f08049c;

  public static final int icon_square_delete_bottom=0x7f08049d;

  public static final int icon_square_delete_top=0x7f08049e;

  public static final int icon_square_follow=0x7f08049f;

  public static final int icon_square_followed=0x7f0804a0;

  public static final int icon_square_photo_num=0x7f0804a1;

  public static final int icon_square_report=0x7f0804a2;

  public static final int icon_square_report_bottom=0x7f0804a3;

  public static final int icon_square_report_top=0x7f0804a4;

  public static final int icon_square_send_failed=0x7f0804a5;

  public static final int icon_square_send_successfully=0x7f0804a6;

  public static final int icon_sticker=0x7f0804a7;

  public static final int icon_stop_speech=0x7f0804a8;

  public static final int icon_stranger_message_list=0x7f0804a9;

  public static final int icon_swipe_card_dislike=0x7f0804aa;

  public static final int icon_swipe_card_filter=0x7f0804ab;

  public static final int icon_swipe_card_like=0x7f0804ac;

  public static final int icon_swipe_card_location_small=0x7f0804ad;

  public static final int icon_swipe_card_message=0x7f0804ae;

  public static final int icon_swipe_card_online=0x7f0804af;

  public static final int icon_swipe_card_report=0x7f0804b0;

  public static final int icon_swipe_card_video=0x7f0804b1;

  public static final int icon_swipe_dislike_unclick=0x7f0804b2;

  public static final int icon_swipe_indicator_mask=0x7f0804b3;

  public static final int icon_swipe_left_triangle=0x7f0804b4;

  public static final int icon_swipe_like=0x7f0804b5;

  public static final int icon_swipe_like_unclick=0x7f0804b6;

  public static final int icon_swipe_message_unclick=0x7f0804b7;

  public static final int icon_swipe_pause=0x7f0804b8;

  public static final int icon_swipe_play=0x7f0804b9;

  public static final int icon_swipe_report=0x7f0804ba;

  public static final int icon_swipe_right_triangle=0x7f0804bb;

  public static final int icon_swipe_to_dislike=0x7f0804bc;

  public static final int icon_swipe_to_like=0x7f0804bd;

  public static final int icon_swipe_video_unclick=0x7f0804be;

  public static final int icon_switch_camera=0x7f0804bf;

  public static final int icon_tag_image=0x7f0804c0;

  public static final int icon_task_index_point=0x7f0804c1;

  public static final int icon_task_item_bg=0x7f0804c2;

  public static final int icon_third_web=0x7f0804c3;

  public static final int icon_threesome_close=0x7f0804c4;

  public static final int icon_threesome_message=0x7f0804c5;

  public static final int icon_threesome_rejected=0x7f0804c6;

  public static final int icon_threesome_remove=0x7f0804c7;

  public static final int icon_threesome_switch=0x7f0804c8;

  public static final int icon_threesome_top_more=0x7f0804c9;

  public static final int icon_tiger_bet_add=0x7f0804ca;

  public static final int icon_tiger_bet_expand=0x7f0804cb;

  public static final int icon_tiger_bet_reduce=0x7f0804cc;

  public static final int icon_tiger_coins_next=0x7f0804cd;

  public static final int icon_tiger_explain=0x7f0804ce;

  public static final int icon_tiger_history=0x7f0804cf;

  public static final int icon_tiger_notify=0x7f0804d0;

  public static final int icon_tiger_rank_heart=0x7f0804d1;

  public static final int icon_treasure=0x7f0804d2;

  public static final int icon_unavailable_matchx=0x7f0804d3;

  public static final int icon_unselected_border=0x7f0804d4;

  public static final int icon_user_cp_rank=0x7f0804d5;

  public static final int icon_user_info_edit=0x7f0804d6;

  /**
   * icon_user_rank1 to icon_user_rank3 are 0x7f0804d7 to 0x7f0804d9, with no suffixed variants in
   * between.
   */
  public static final int icon_user_rank1=0x7f0804d7;

  public static final int icon_user_rank2=0x7f0804d8;

  public static final int icon_user_rank3=0x7f0804d9;

  public static final int icon_video=0x7f0804da;

  public static final int icon_video_match_message=0x7f0804db;

  public static final int icon_video_matchx=0x7f0804dc;

  public static final int icon_video_recommend=0x7f0804dd;

  public static final int icon_vip_new=0x7f0804de;

  public static final int icon_vip_plus=0x7f0804df;

  public static final int icon_vip_unilimited=0x7f0804e0;

  public static final int icon_wealth_level_upgrade=0x7f0804e1;

  public static final int icon_wealth_task_card=0x7f0804e2;

  public static final int icon_wealth_task_card1=0x7f0804e3;

  public static final int icon_wealth_task_coins=0x7f0804e4;

  public static final int icon_wealth_task_coins1=0x7f0804e5;

  public static final int icon_white_back_width_background=0x7f0804e6;

  public static final int icon_white_right=0x7f0804e7;

  public static final int image_menu_pop_buttom=0x7f0804e8;

  public static final int image_menu_pop_delete=0x7f0804e9;

  public static final int image_menu_pop_top=0x7f0804ea;

  public static final int image_report=0x7f0804eb;

  public static final int input_btn_bg=0x7f0804ec;

  public static final int input_guide_six_bg=0x7f0804ed;

  public static final int invalid_name=0x7f0804ee;

  public static final int item_area_list_normal_bg=0x7f0804ef;

  public static final int item_area_list_select_bg=0x7f0804f0;

  public static final int item_chat_adapter_active_time_bg=0x7f0804f1;

  public static final int item_chat_tag_bg=0x7f0804f2;

  public static final int item_chat_tip_live_room_background=0x7f0804f3;

  public static final int item_chat_tip_normal_background=0x7f0804f4;

  public static final int item_chat_tip_normal_background_new=0x7f0804f5;

  public static final int item_coin_add_percentage_bg=0x7f0804f6;

  public static final int item_coin_bg=0x7f0804f7;

  public static final int item_coin_most_hot_bg=0x7f0804f8;

  public static final int item_coin_only_once_bg=0x7f0804f9;

  public static final int item_coin_pop_top_bg=0x7f0804fa;

  public static final int item_coin_selected_bg=0x7f0804fb;

  public static final int item_coin_special_bg=0x7f0804fc;

  public static final int item_coin_top_bg=0x7f0804fd;

  public static final int item_collection_select_bg=0x7f0804fe;

  public static final int item_collection_unselect_bg=0x7f0804ff;

  public static final int item_country=0x7f080500;

  public static final int item_gift_wall_bg=0x7f080501;

  public static final int item_gift_wall_count_bg=0x7f080502;

  public static final int item_gift_wall_gift_bg=0x7f080503;

  public static final int item_gift_wall_icon_x=0x7f080504;

  public static final int item_girl=0x7f080505;

  public static final int item_girl_info_bg=0x7f080506;

  public static final int item_lucky_gift_receive=0x7f080507;

  public static final int item_lucky_gift_record_bg=0x7f080508;

  public static final int item_male=0x7f080509;

  public static final int item_recommend_hot_bg=0x7f08050a;

  public static final int item_recommend_lucky=0x7f08050b;

  public static final int item_recommend_new_bg=0x7f08050c;

  public static final int item_recommend_star_bg=0x7f08050d;

  public static final int item_recommend_top_bg=0x7f08050e;

  public static final int item_user_tag_bg=0x7f08050f;

  public static final int item_user_tag_no_bg=0x7f080510;

  public static final int item_user_tag_pop_bg=0x7f080511;

  public static final int item_user_tag_selected_bg=0x7f080512;

  public static final int item_user_tag_yes_bg=0x7f080513;

  public static final int item_vip_bg=0x7f080514;

  public static final int item_vip_selected_bg=0x7f080515;

  public static final int l5=0x7f080516;

  public static final int l6=0x7f080517;

  public static final int lamp_copper=0x7f080518;

  public static final int lamp_gold=0x7f080519;

  public static final int lamp_silver=0x7f08051a;

  public static final int landing_bg=0x7f08051b;

  public static final int landing_progress_drawable=0x7f08051c;

  public static final int lap_rules_image=0x7f08051d;

  public static final int laser_ball=0x7f08051e;

  public static final int last_used=0x7f08051f;

  public static final int launch_background=0x7f080520;

  public static final int layout_special_offer_bg=0x7f080521;

  public static final int left=0x7f080522;

  public static final int left_arrow=0x7f080523;

  public static final int level_pop_tip_bg=0x7f080524;

  public static final int level_task_item_claim_bg=0x7f080525;

  public static final int level_task_item_waitclaim_bg=0x7f080526;

  public static final int light_blue_circle_bg=0x7f080527;

  public static final int like2=0x7f080528;

  public static final int likeme_list_age_background_0d=0x7f080529;

  public static final int likeme_list_msg=0x7f08052a;

  public static final int likeme_list_video=0x7f08052b;

  public static final int likeme_video_call=0x7f08052c;

  public static final int likeme_video_call_new=0x7f08052d;

  public static final int limit_buy_btn_bg=0x7f08052e;

  public static final int limit_more_btn_bg=0x7f08052f;

  public static final int limit_offer_btn_bg=0x7f080530;

  public static final int limit_offer_orientation_vertical=0x7f080531;

  public static final int limit_offer_pop_two_top=0x7f080532;

  public static final int limit_offer_time_bg=0x7f080533;

  public static final int limit_offer_two_btn_no_bg=0x7f080534;

  public static final int limit_offer_two_btn_ok_bg=0x7f080535;

  public static final int limit_offer_two_close=0x7f080536;

  public static final int limit_offer_two_coins=0x7f080537;

  public static final int limit_offer_two_content_bg=0x7f080538;

  public static final int limit_offer_two_content_bottom_bg=0x7f080539;

  public static final int limit_offer_two_locking=0x7f08053a;

  public static final int limit_offer_two_percentage_bg=0x7f08053b;

  public static final int limit_offer_two_vip=0x7f08053c;

  public static final int limit_popup_item_bg=0x7f08053d;

  public static final int line_btn_bg_new=0x7f08053e;

  public static final int line_btn_bg_orange=0x7f08053f;

  public static final int line_pays_image=0x7f080540;

  public static final int list_popup_window_chat=0x7f080541;

  public static final int list_popup_window_chat_end=0x7f080542;

  public static final int live_audience_count_bg=0x7f080543;

  public static final int live_blur=0x7f080544;

  public static final int live_bottom_bg=0x7f080545;

  public static final int live_clear_screen=0x7f080546;

  public static final int live_end_recommend_tag_bg=0x7f080547;

  /**
   * live_end_recommend_tag_bg above is 0x7f080547 and live_free is 0x7f080549, a step of two.
   */
  public static final int live_free=0x7f080549;

  public static final int live_game_result_bg=0x7f08054a;

  public static final int live_gift_rank_title=0x7f08054b;

  public static final int live_gradient_orange_rec_50=0x7f08054c;

  public static final int live_like_icon=0x7f08054d;

  public static final int live_list_more_bg=0x7f08054e;

  public static final int live_loading_back=0x7f08054f;

  public static final int live_location_icon=0x7f080550;

  public static final int live_more_bg=0x7f080551;

  public static final int live_more_features_task=0x7f080552;

  public static final int live_notify_bg=0x7f080553;

  public static final int live_notify_go=0x7f080554;

  public static final int live_notify_streaming=0x7f080555;

  public static final int live_page_filter_button=0x7f080556;

  public static final int live_page_his_button=0x7f080557;

  public static final int live_pk_draw=0x7f080558;

  public static final int live_pk_lose=0x7f080559;

  public static final int live_pk_time_bg=0x7f08055a;

  public static final int live_pk_time_image=0x7f08055b;

  public static final int live_pk_top_bg=0x7f08055c;

  public static final int live_pk_win=0x7f08055d;

  public static final int live_profile_call_image=0x7f08055e;

  public static final int live_profile_guard=0x7f08055f;

  public static final int live_profile_message_image=0x7f080560;

  public static final int live_profile_no_moments=0x7f080561;

  public static final int live_profile_pop_bg=0x7f080562;

  public static final int live_profile_report=0x7f080563;

  public static final int live_quit_game=0x7f080564;

  public static final int live_rank_bg=0x7f080565;

  public static final int live_room_buy_user_bg=0x7f080566;

  public static final int live_room_chat_record_normal_bg=0x7f080567;

  public static final int live_room_chat_record_special_bg=0x7f080568;

  public static final int live_room_chat_reply_bg=0x7f080569;

  public static final int live_room_end_bg=0x7f08056a;

  public static final int live_room_end_icon_user=0x7f08056b;

  public static final int live_room_gift_state_bg=0x7f08056c;

  public static final int live_room_head_bg=0x7f08056d;

  public static final int live_room_host_type_bg=0x7f08056e;

  public static final int live_room_mult_more_bg=0x7f08056f;

  public static final int live_room_notice_bg=0x7f080570;

  public static final int live_room_pk_progress_image=0x7f080571;

  public static final int live_room_profile_call_bg=0x7f080572;

  public static final int live_room_profile_message_bg=0x7f080573;

  public static final int live_room_user_type_bg=0x7f080574;

  public static final int live_room_user_type_normal_bg=0x7f080575;

  public static final int live_room_weekly_task_clbg=0x7f080576;

  public static final int live_skill_bg=0x7f080577;

  public static final int live_task_progress_bg=0x7f080578;

  public static final int live_time_bg=0x7f080579;

  public static final int live_time_remain_coins_bg=0x7f08057a;

  public static final int live_top_animation=0x7f08057b;

  public static final int live_top_bg=0x7f08057c;

  public static final int live_user_level=0x7f08057d;

  public static final int live_user_level_normal=0x7f08057e;

  public static final int live_user_rank_tab_line=0x7f08057f;

  public static final int live_withdraw_gift=0x7f080580;

  public static final int liveroom_fly_input_bg=0x7f080581;

  public static final int liveroom_input_bg=0x7f080582;

  /**
   * living_1 to living_3 are 0x7f080583 to 0x7f080585, and living_image follows at 0x7f080586.
   */
  public static final int living_1=0x7f080583;

  public static final int living_2=0x7f080584;

  public static final int living_3=0x7f080585;

  public static final int living_image=0x7f080586;

  public static final int location=0x7f080587;

  public static final int location_white_new=0x7f080588;

  public static final int lock=0x7f080589;

  public static final int login_bg=0x7f08058a;

  public static final int login_btn_google=0x7f08058b;

  public static final int login_btn_ins_bg=0x7f08058c;

  public static final int login_btn_twitter=0x7f08058d;

  public static final int login_code_btn_bg=0x7f08058e;

  public static final int login_code_btn_no_bg=0x7f08058f;

  public static final int login_confirm_bg=0x7f080590;

  public static final int login_edit_bg=0x7f080591;

  public static final int login_et_bg=0x7f080592;

  public static final int login_fb=0x7f080593;

  public static final int login_google=0x7f080594;

  public static final int login_guest_bg=0x7f080595;

  public static final int login_ins=0x7f080596;

  public static final int login_mail=0x7f080597;

  public static final int login_no_bg=0x7f080598;

  public static final int login_sign_bg=0x7f080599;

  public static final int login_skip_bg=0x7f08059a;

  public static final int login_title=0x7f08059b;

  public static final int login_twitter=0x7f08059c;

  public static final int logo_date_transparent=0x7f08059d;

  public static final int lottery_bg=0x7f08059e;

  public static final int lottery_bg_card=0x7f08059f;

  public static final int lottery_but_go=0x7f0805a0;

  public static final int lottery_game_bg=0x7f0805a1;

  public static final int lottery_game_draw_not_start=0x7f0805a2;

  public static final int lottery_game_draw_start=0x7f0805a3;

  public static final int lottery_game_flipper_bg=0x7f0805a4;

  public static final int lottery_game_item_bg=0x7f0805a5;

  public static final int lottery_game_item_bg1=0x7f0805a6;

  public static final int lottery_game_item_bg2=0x7f0805a7;

  public static final int lottery_game_item_bg3=0x7f0805a8;

  public static final int lottery_game_item_bg4=0x7f0805a9;

  public static final int lottery_game_item_bg5=0x7f0805aa;

  public static final int lottery_game_item_bg6=0x7f0805ab;

  public static final int lottery_game_item_bg7=0x7f0805ac;

  public static final int lottery_game_item_discount=0x7f0805ad;

  public static final int lottery_game_item_extra_coins=0x7f0805ae;

  public static final int lottery_game_item_free_call=0x7f0805af;

  public static final int lottery_game_item_free_gift=0x7f0805b0;

  public static final int lottery_game_item_icon=0x7f0805b1;

  public static final int love=0x7f0805b2;

  public static final int love_grey=0x7f0805b3;

  public static final int love_privilege_mask_bg=0x7f0805b4;

  public static final int love_upgrade_msg_bg=0x7f0805b5;

  public static final int love_upgrade_msg_small_bg=0x7f0805b6;

  public static final int low_price_bg=0x7f0805b7;

  public static final int low_price_close=0x7f0805b8;

  public static final int low_price_coins=0x7f0805b9;

  public static final int low_price_detail_bg=0x7f0805ba;

  public static final int low_price_end_time_bg=0x7f0805bb;

  public static final int lucky_common_bg=0x7f0805bc;

  public static final int lucky_entrance_chat=0x7f0805bd;

  public static final int lucky_entrance_match_tab=0x7f0805be;

  public static final int lucky_entrance_video=0x7f0805bf;

  public static final int lucky_gift_bg=0x7f0805c0;

  public static final int lucky_gift_coins_bg=0x7f0805c1;

  public static final int lucky_gift_custom_edit_bg=0x7f0805c2;

  public static final int lucky_gift_icon_close=0x7f0805c3;

  public static final int lucky_gift_icon_personal=0x7f0805c4;

  public static final int lucky_gift_icon_rank=0x7f0805c5;

  public static final int lucky_gift_icon_recharge=0x7f0805c6;

  public static final int lucky_gift_icon_rules=0x7f0805c7;

  public static final int lucky_gift_negative_btn=0x7f0805c8;

  public static final int lucky_gift_pay_dialog=0x7f0805c9;

  public static final int lucky_gift_pay_is_skip=0x7f0805ca;

  public static final int lucky_gift_pay_not_skip=0x7f0805cb;

  public static final int lucky_gift_pay_skip=0x7f0805cc;

  /**
   * The play-count suffixes sort as text: count1 (0x7f0805cd), count10 (0x7f0805ce), count66
   * (0x7f0805cf), then count_customize (0x7f0805d0), because '_' sorts after the digits.
   */
  public static final int lucky_gift_play_count1=0x7f0805cd;

  public static final int lucky_gift_play_count10=0x7f0805ce;

  public static final int lucky_gift_play_count66=0x7f0805cf;

  public static final int lucky_gift_play_count_customize=0x7f0805d0;

  public static final int lucky_gift_positive_btn=0x7f0805d1;

  public static final int lucky_gift_record_all_bg=0x7f0805d2;

  public static final int lucky_gift_record_bg=0x7f0805d3;

  public static final int lucky_gift_record_icon_more=0x7f0805d4;

  public static final int lucky_gift_result_bg=0x7f0805d5;

  public static final int lucky_gift_result_top_bg=0x7f0805d6;

  public static final int lucky_gift_rules_label_bg=0x7f0805d7;

  public static final int lucky_gift_tab_bg=0x7f0805d8;

  public static final int lucky_gift_tab_selected_bg=0x7f0805d9;

  public static final int lucky_gifts_show_bg=0x7f0805da;

  public static final int lucky_gifts_show_icon_coins=0x7f0805db;

  public static final int lucky_gifts_show_icon_more=0x7f0805dc;

  public static final int lucky_girl_dialog_return=0x7f0805dd;

  public static final int lucky_girl_rank_bg=0x7f0805de;

  public static final int lucky_girl_rank_bg1=0x7f0805df;

  public static final int lucky_girl_rank_tab_bg=0x7f0805e0;

  public static final int lucky_girl_rank_tab_bg1=0x7f0805e1;

  public static final int lucky_girl_rank_tab_btn=0x7f0805e2;

  public static final int lucky_girl_rank_tab_switch=0x7f0805e3;

  public static final int lucky_girl_rule_bg=0x7f0805e4;

  public static final int lucky_rank_avatar_no1=0x7f0805e5;

  public static final int lucky_rank_avatar_no2=0x7f0805e6;

  public static final int lucky_rank_avatar_no3=0x7f0805e7;

  public static final int lucky_rank_coins=0x7f0805e8;

  public static final int lucky_rank_no1=0x7f0805e9;

  public static final int lucky_rank_no1_bg=0x7f0805ea;

  public static final int lucky_rank_no2=0x7f0805eb;

  public static final int lucky_rank_no2_bg=0x7f0805ec;

  public static final int lucky_rank_no3=0x7f0805ed;

  public static final int lucky_rank_no3_bg=0x7f0805ee;

  public static final int lucky_result_combo_btn=0x7f0805ef;

  public static final int lucky_winning_record_item_bg=0x7f0805f0;

  public static final int lucky_winning_record_item_bg1=0x7f0805f1;

  /**
   * The lv range names order by character, not by level: lv11_15 (0x7f0805f2), lv16_20, lv1_5
   * (0x7f0805f4), lv21_25, lv26_30 and lv6_10 (0x7f0805f7). lv1_5 follows lv16_20 because '_' has
   * a higher code than '6'. In decimal lv11_15 is 2131232242 and lv1_5 is 2131232244.
   */
  public static final int lv11_15=0x7f0805f2;

  public static final int lv16_20=0x7f0805f3;

  public static final int lv1_5=0x7f0805f4;

  public static final int lv21_25=0x7f0805f5;

  public static final int lv26_30=0x7f0805f6;

  public static final int lv6_10=0x7f0805f7;

  public static final int male=0x7f0805f8;

  public static final int male_blue=0x7f0805f9;

  /**
   * male_blue above is 0x7f0805f9 and mask_grey_corner is 0x7f0805fb, a step of two.
   */
  public static final int mask_grey_corner=0x7f0805fb;

  public static final int mask_grey_corner2=0x7f0805fc;

  public static final int match_accept_left_right_corner_24=0x7f0805fd;

  public static final int match_accept_right_corner_24=0x7f0805fe;

  public static final int match_age_bg=0x7f0805ff;

  public static final int match_back=0x7f080600;

  public static final int match_background=0x7f080601;

  public static final int match_center_bg=0x7f080602;

  public static final int match_center_bg_new=0x7f080603;

  public static final int match_choose_gender=0x7f080604;

  public static final int match_coins_bg=0x7f080605;

  public static final int match_continue_bg=0x7f080606;

  public static final int match_contry_bg=0x7f080607;

  public static final int match_item_center_bg=0x7f080608;

  public static final int match_looking=0x7f080609;

  public static final int match_message_bg=0x7f08060a;

  public static final int match_page_ask_assist_bg=0x7f08060b;

  public static final int match_page_assist_bg=0x7f08060c;

  public static final int match_skip_left_corner_24=0x7f08060d;

  /**
   * match_skip_left_corner_24 above is 0x7f08060d and match_video_call_end_bg is 0x7f08060f, a
   * step of two.
   */
  public static final int match_video_call_end_bg=0x7f08060f;

  public static final int match_x_mask=0x7f080610;

  public static final int mbridge_banner_close=0x7f080611;

  public static final int mbridge_bottom_media_control=0x7f080612;

  public static final int mbridge_cm_alertview_bg=0x7f080613;

  public static final int mbridge_cm_alertview_cancel_bg=0x7f080614;

  public static final int mbridge_cm_alertview_cancel_bg_nor=0x7f080615;

  public static final int mbridge_cm_alertview_cancel_bg_pressed=0x7f080616;

  public static final int mbridge_cm_alertview_confirm_bg=0x7f080617;

  public static final int mbridge_cm_alertview_confirm_bg_nor=0x7f080618;

  public static final int mbridge_cm_alertview_confirm_bg_pressed=0x7f080619;

  public static final int mbridge_cm_backward=0x7f08061a;

  public static final int mbridge_cm_backward_disabled=0x7f08061b;

  public static final int mbridge_cm_backward_nor=0x7f08061c;

  public static final int mbridge_cm_backward_selected=0x7f08061d;

  public static final int mbridge_cm_circle_50black=0x7f08061e;

  public static final int mbridge_cm_end_animation=0x7f08061f;

  public static final int mbridge_cm_exits=0x7f080620;

  public static final int mbridge_cm_exits_nor=0x7f080621;

  public static final int mbridge_cm_exits_selected=0x7f080622;

  public static final int mbridge_cm_feedback_btn_bg=0x7f080623;

  public static final int mbridge_cm_feedback_choice_btn_bg=0x7f080624;

  public static final int mbridge_cm_feedback_choice_btn_bg_nor=0x7f080625;

  public static final int mbridge_cm_feedback_choice_btn_bg_pressed=0x7f080626;

  public static final int mbridge_cm_feedback_dialog_view_bg=0x7f080627;

  public static final int mbridge_cm_feedback_dialog_view_btn_bg=0x7f080628;

  public static final int mbridge_cm_forward=0x7f080629;

  public static final int mbridge_cm_forward_disabled=0x7f08062a;

  public static final int mbridge_cm_forward_nor=0x7f08062b;

  public static final int mbridge_cm_forward_selected=0x7f08062c;

  public static final int mbridge_cm_head=0x7f08062d;

  public static final int mbridge_cm_highlight=0x7f08062e;

  public static final int mbridge_cm_progress=0x7f08062f;

  public static final int mbridge_cm_progress_drawable=0x7f080630;

  public static final int mbridge_cm_progress_icon=0x7f080631;

  public static final int mbridge_cm_refresh=0x7f080632;

  public static final int mbridge_cm_refresh_nor=0x7f080633;

  public static final int mbridge_cm_refresh_selected=0x7f080634;

  public static final int mbridge_cm_tail=0x7f080635;

  public static final int mbridge_demo_star_nor=0x7f080636;

  public static final int mbridge_demo_star_sel=0x7f080637;

  public static final int mbridge_download_message_dialog_star_sel=0x7f080638;

  public static final int mbridge_download_message_dilaog_star_nor=0x7f080639;

  public static final int mbridge_finger_media_control=0x7f08063a;

  public static final int mbridge_icon_play_bg=0x7f08063b;

  public static final int mbridge_native_bg_loading_camera=0x7f08063c;

  public static final int mbridge_nativex_close=0x7f08063d;

  public static final int mbridge_nativex_cta_land_nor=0x7f08063e;

  public static final int mbridge_nativex_cta_land_pre=0x7f08063f;

  public static final int mbridge_nativex_cta_por_nor=0x7f080640;

  public static final int mbridge_nativex_cta_por_pre=0x7f080641;

  public static final int mbridge_nativex_full_land_close=0x7f080642;

  public static final int mbridge_nativex_full_protial_close=0x7f080643;

  public static final int mbridge_nativex_fullview_background=0x7f080644;

  public static final int mbridge_nativex_pause=0x7f080645;

  public static final int mbridge_nativex_play=0x7f080646;

  public static final int mbridge_nativex_play_bg=0x7f080647;

  public static final int mbridge_nativex_play_progress=0x7f080648;

  /**
   * mbridge_nativex_sound1 to sound8 are consecutive, 0x7f080649 to 0x7f080650. Note that 0x649
   * plus seven crosses into 0x650 in hex.
   */
  public static final int mbridge_nativex_sound1=0x7f080649;

  public static final int mbridge_nativex_sound2=0x7f08064a;

  public static final int mbridge_nativex_sound3=0x7f08064b;

  public static final int mbridge_nativex_sound4=0x7f08064c;

  public static final int mbridge_nativex_sound5=0x7f08064d;

  public static final int mbridge_nativex_sound6=0x7f08064e;

  public static final int mbridge_nativex_sound7=0x7f08064f;

  public static final int mbridge_nativex_sound8=0x7f080650;

  public static final int mbridge_nativex_sound_animation=0x7f080651;

  public static final int mbridge_nativex_sound_bg=0x7f080652;

  public static final int mbridge_nativex_sound_close=0x7f080653;

  public static final int mbridge_nativex_sound_open=0x7f080654;

  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot=0x7f080655;

  public static final int mbridge_reward_close=0x7f080656;

  public static final int mbridge_reward_close_ec=0x7f080657;

  public static final int mbridge_reward_end_close_shape_oval=0x7f080658;

  public static final int mbridge_reward_end_land_shape=0x7f080659;

  public static final int mbridge_reward_end_pager_logo=0x7f08065a;

  public static final int mbridge_reward_end_shape_oval=0x7f08065b;

  public static final int mbridge_reward_flag_cn=0x7f08065c;

  public static final int mbridge_reward_flag_en=0x7f08065d;

  public static final int mbridge_reward_notice=0x7f08065e;

  public static final int mbridge_reward_shape_choice=0x7f08065f;

  public static final int mbridge_reward_shape_choice_rl=0x7f080660;

  public static final int mbridge_reward_shape_end_pager=0x7f080661;

  public static final int mbridge_reward_shape_mf_selector=0x7f080662;

  public static final int mbridge_reward_shape_mof_like_normal=0x7f080663;

  public static final int mbridge_reward_shape_mof_like_pressed=0x7f080664;

  public static final int mbridge_reward_shape_progress=0x7f080665;

  public static final int mbridge_reward_shape_videoend_buttonbg=0x7f080666;

  public static final int mbridge_reward_sound_close=0x7f080667;

  public static final int mbridge_reward_sound_open=0x7f080668;

  public static final int mbridge_reward_two_title_arabia_land=0x7f080669;

  public static final int mbridge_reward_two_title_arabia_por=0x7f08066a;

  public static final int mbridge_reward_two_title_en_land=0x7f08066b;

  public static final int mbridge_reward_two_title_en_por=0x7f08066c;

  public static final int mbridge_reward_two_title_france_land=0x7f08066d;

  public static final int mbridge_reward_two_title_france_por=0x7f08066e;

  public static final int mbridge_reward_two_title_germany_land=0x7f08066f;

  public static final int mbridge_reward_two_title_germany_por=0x7f080670;

  public static final int mbridge_reward_two_title_japan_land=0x7f080671;

  public static final int mbridge_reward_two_title_japan_por=0x7f080672;

  public static final int mbridge_reward_two_title_korea_land=0x7f080673;

  public static final int mbridge_reward_two_title_korea_por=0x7f080674;

  public static final int mbridge_reward_two_title_russian_land=0x7f080675;

  public static final int mbridge_reward_two_title_russian_por=0x7f080676;

  public static final int mbridge_reward_two_title_zh=0x7f080677;

  public static final int mbridge_reward_two_title_zh_trad=0x7f080678;

  public static final int mbridge_reward_user=0x7f080679;

  public static final int mbridge_reward_vast_end_close=0x7f08067a;

  public static final int mbridge_reward_vast_end_ok=0x7f08067b;

  public static final int mbridge_reward_video_progressbar_bg=0x7f08067c;

  public static final int mbridge_reward_video_time_count_num_bg=0x7f08067d;

  public static final int mbridge_shape_btn=0x7f08067e;

  public static final int mbridge_shape_corners_bg=0x7f08067f;

  public static final int mbridge_shape_line=0x7f080680;

  public static final int mbridge_splash_ad=0x7f080681;

  public static final int mbridge_splash_ad_en=0x7f080682;

  public static final int mbridge_splash_close_bg=0x7f080683;

  public static final int mbridge_splash_popview_close=0x7f080684;

  public static final int mbridge_splash_popview_default=0x7f080685;

  public static final int mbridge_video_common_full_star=0x7f080686;

  public static final int mbridge_video_common_full_while_star=0x7f080687;

  public static final int mbridge_video_common_half_star=0x7f080688;

  public static final int me_chat_locking=0x7f080689;

  public static final int me_icon_back=0x7f08068a;

  public static final int me_icon_locking=0x7f08068b;

  public static final int message_btn=0x7f08068c;

  public static final int message_cion_add=0x7f08068d;

  public static final int message_more=0x7f08068e;

  public static final int message_tip_new_bg=0x7f08068f;

  public static final int messenger_bubble_large_blue=0x7f080690;

  public static final int messenger_bubble_large_white=0x7f080691;

  public static final int messenger_bubble_small_blue=0x7f080692;

  public static final int messenger_bubble_small_white=0x7f080693;

  public static final int messenger_button_blue_bg_round=0x7f080694;

  public static final int messenger_button_blue_bg_selector=0x7f080695;

  public static final int messenger_button_send_round_shadow=0x7f080696;

  public static final int messenger_button_white_bg_round=0x7f080697;

  public static final int messenger_button_white_bg_selector=0x7f080698;

  public static final int module_home_analyze_dialog_whatsapp_edittext_background=0x7f080699;

  public static final int moments_list_chat_bg=0x7f08069a;

  public static final int more=0x7f08069b;

  public static final int msg_item_bg=0x7f08069c;

  public static final int msg_item_bg_new=0x7f08069d;

  public static final int msg_item_biguser_bg=0x7f08069e;

  public static final int msg_list_coin_bg=0x7f08069f;

  public static final int msg_reply_bg=0x7f0806a0;

  public static final int msg_say_hello_bg=0x7f0806a1;

  public static final int msg_tip_intimacy=0x7f0806a2;

  public static final int msg_tip_textcolor_selector=0x7f0806a3;

  public static final int msg_white_new=0x7f0806a4;

  public static final int mtrl_dialog_background=0x7f0806a5;

  public static final int mtrl_dropdown_arrow=0x7f0806a6;

  public static final int mtrl_ic_arrow_drop_down=0x7f0806a7;

  public static final int mtrl_ic_arrow_drop_up=0x7f0806a8;

  public static final int mtrl_ic_cancel=0x7f0806a9;

  public static final int mtrl_ic_error=0x7f0806aa;

  public static final int mtrl_popupmenu_background=0x7f0806ab;

  public static final int mtrl_popupmenu_background_dark=0x7f0806ac;

  public static final int mtrl_tabs_default_indicator=0x7f0806ad;

  public static final int mult_live_bg=0x7f0806ae;

  public static final int mult_user_icon=0x7f0806af;

  public static final int name_mask_for_spin=0x7f0806b0;

  public static final int navigation_empty_icon=0x7f0806b1;

  public static final int new_icon=0x7f0806b2;

  public static final int new_msg_unread_status=0x7f0806b3;

  public static final int no_banner=0x7f0806b4;

  public static final int no_girl=0x7f0806b5;

  public static final int no_login_image=0x7f0806b6;

  public static final int no_vip_bg=0x7f0806b7;

  public static final int noti_icon=0x7f0806b8;

  public static final int noti_img_bg=0x7f0806b9;

  public static final int noti_img_mask=0x7f0806ba;

  public static final int notification_action_background=0x7f0806bb;

  public static final int notification_bg=0x7f0806bc;

  public static final int notification_bg_low=0x7f0806bd;

  public static final int notification_bg_low_normal=0x7f0806be;

  public static final int notification_bg_low_pressed=0x7f0806bf;

  public static final int notification_bg_normal=0x7f0806c0;

  public static final int notification_bg_normal_pressed=0x7f0806c1;

  public static final int notification_icon_background=0x7f0806c2;

  public static final int notification_template_icon_bg=0x7f0806c3;

  public static final int notification_template_icon_low_bg=0x7f0806c4;

  public static final int notification_tile_bg=0x7f0806c5;

  public static final int notify_invite_game_bg=0x7f0806c6;

  public static final int notify_invite_game_btn=0x7f0806c7;

  public static final int notify_invite_game_close=0x7f0806c8;

  public static final int notify_panel_notification_icon_bg=0x7f0806c9;

  public static final int off_bg=0x7f0806ca;

  public static final int ok_btn_red=0x7f0806cb;

  public static final int online=0x7f0806cc;

  public static final int party_banner=0x7f0806cd;

  public static final int party_close_camera_default_icon=0x7f0806ce;

  public static final int party_invite_selector=0x7f0806cf;

  public static final int party_join_bg=0x7f0806d0;

  public static final int party_join_icon=0x7f0806d1;

  public static final int pay_cancel_pop_bg=0x7f0806d2;

  public static final int pay_page_choose_bg=0x7f0806d3;

  public static final int pay_pal_extra_bg=0x7f0806d4;

  public static final int paypal_bg=0x7f0806d5;

  public static final int penghua=0x7f0806d6;

  /**
   * people1 to people5 are 0x7f0806d7 to 0x7f0806db in digit order.
   */
  public static final int people1=0x7f0806d7;

  public static final int people2=0x7f0806d8;

  public static final int people3=0x7f0806d9;

  public static final int people4=0x7f0806da;

  public static final int people5=0x7f0806db;

  public static final int phone_button_bg=0x7f0806dc;

  public static final int phone_green_new=0x7f0806dd;

  public static final int phone_number_dialog_bg=0x7f0806de;

  public static final int phone_white=0x7f0806df;

  public static final int pick_cg_entrance=0x7f0806e0;

  public static final int pink_circle_bg=0x7f0806e1;

  public static final int pk_another_avatar=0x7f0806e2;

  public static final int pk_call_loading_bg=0x7f0806e3;

  /**
   * pk_count_down_1 to pk_count_down_5 are the consecutive values 0x7f0806e4 to 0x7f0806e8. 0x6e4
   * is 1764, so the first is 2131232484 in decimal.
   */
  public static final int pk_count_down_1=0x7f0806e4;

  public static final int pk_count_down_2=0x7f0806e5;

  public static final int pk_count_down_3=0x7f0806e6;

  public static final int pk_count_down_4=0x7f0806e7;

  public static final int pk_count_down_5=0x7f0806e8;

  public static final int pk_gift_anim_pick=0x7f0806e9;

  public static final int pk_gift_anim_tip=0x7f0806ea;

  public static final int pk_gift_bg_first=0x7f0806eb;

  public static final int pk_gift_bg_second=0x7f0806ec;

  public static final int pk_progress_left_bg=0x7f0806ed;

  public static final int pk_progress_right_bg=0x7f0806ee;

  public static final int pk_stream_top_bg=0x7f0806ef;

  public static final int play=0x7f0806f0;

  public static final int play_1=0x7f0806f1;

  public static final int play_2=0x7f0806f2;

  public static final int play_3=0x7f0806f3;

  public static final int play_gif=0x7f0806f4;

  public static final int pop_bronze_icon=0x7f0806f5;

  public static final int pop_buy_google_play=0x7f0806f6;

  public static final int pop_buy_google_play_ok=0x7f0806f7;

  public static final int pop_buy_paypal=0x7f0806f8;

  public static final int pop_buy_paypal_hi=0x7f0806f9;

  public static final int pop_buy_paypal_hiok=0x7f0806fa;

  public static final int pop_buy_paypal_ok=0x7f0806fb;

  public static final int pop_buy_vip_btn_bg=0x7f0806fc;

  public static final int pop_chat_call_btn_coins_bg=0x7f0806fd;

  public static final int pop_chat_call_btn_vip_bg=0x7f0806fe;

  public static final int pop_chat_call_tips_btn_hand=0x7f0806ff;

  public static final int pop_coin_bg=0x7f080700;

  public static final int pop_coins_free_call=0x7f080701;

  public static final int pop_coins_free_call_one=0x7f080702;

  public static final int pop_gift_image=0x7f080703;

  public static final int pop_gold_icon=0x7f080704;

  public static final int pop_guard_girl_icon=0x7f080705;

  public static final int pop_limit_offer_one_bg=0x7f080706;

  public static final int pop_limit_offer_one_bg1=0x7f080707;

  public static final int pop_limit_offer_one_btn=0x7f080708;

  public static final int pop_limit_offer_one_image=0x7f080709;

  public static final int pop_live_room_pk_call_tips_btn_hand=0x7f08070a;

  public static final int pop_not_now_btn=0x7f08070b;

  public static final int pop_silver_icon=0x7f08070c;

  public static final int pop_unite_ok_bg=0x7f08070d;

  public static final int pop_vip_item_btn_gb=0x7f08070e;

  public static final int pop_wealth_level_progress_bg=0x7f08070f;

  public static final int popu_black_bg=0x7f080710;

  public static final int popu_girl_end_grey_bg=0x7f080711;

  public static final int popu_grey_bg=0x7f080712;

  public static final int popu_guard_girl_bg=0x7f080713;

  public static final int popu_limit_coins=0x7f080714;

  public static final int popu_limit_offer_bg=0x7f080715;

  public static final int popu_limit_offer_close=0x7f080716;

  public static final int popu_new_bg=0x7f080717;

  public static final int popu_new_top_bg=0x7f080718;

  public static final int popu_rate_background=0x7f080719;

  public static final int popu_recommendation_coins=0x7f08071a;

  public static final int popu_recommendation_text_bg=0x7f08071b;

  public static final int popu_transparen_black_corner_13=0x7f08071c;

  public static final int popu_white_bg=0x7f08071d;

  public static final int popu_white_bg_25=0x7f08071e;

  public static final int popup_report_bg=0x7f08071f;

  public static final int popup_report_btn_bg=0x7f080720;

  public static final int popup_report_content_bg=0x7f080721;

  public static final int popup_report_rb_check=0x7f080722;

  public static final int popup_report_rb_select=0x7f080723;

  public static final int popup_report_rb_uncheck=0x7f080724;

  public static final int popup_top_ff160d19_bg=0x7f080725;

  public static final int privacy_setting_tips=0x7f080726;

  public static final int privacy_setting_vip=0x7f080727;

  public static final int privileges_rules_image=0x7f080728;

  public static final int profile_age_background=0x7f080729;

  public static final int profile_author_location_background=0x7f08072a;

  public static final int profile_backpack=0x7f08072b;

  public static final int profile_bg=0x7f08072c;

  public static final int profile_clocking=0x7f08072d;

  public static final int profile_coins_bg=0x7f08072e;

  public static final int profile_copy_udid=0x7f08072f;

  public static final int profile_default_icon=0x7f080730;

  public static final int profile_doubt=0x7f080731;

  public static final int profile_feedback=0x7f080732;

  public static final int profile_fra_f6_radius_bg=0x7f080733;

  public static final int profile_game_center=0x7f080734;

  public static final int profile_gift_gray_corner=0x7f080735;

  public static final int profile_girl_enter=0x7f080736;

  public static final int profile_guard=0x7f080737;

  public static final int profile_heart=0x7f080738;

  public static final int profile_icon_copy=0x7f080739;

  public static final int profile_icon_country=0x7f08073a;

  public static final int profile_icon_female=0x7f08073b;

  public static final int profile_icon_follow=0x7f08073c;

  public static final int profile_icon_male=0x7f08073d;

  public static final int profile_icon_reply=0x7f08073e;

  public static final int profile_list_icon_video=0x7f08073f;

  public static final int profile_location_background=0x7f080740;

  public static final int profile_location_background_0d=0x7f080741;

  public static final int profile_love_level=0x7f080742;

  public static final int profile_play=0x7f080743;

  public static final int profile_reward_task=0x7f080744;

  public static final int profile_right_arrow=0x7f080745;

  public static final int profile_right_arrow_light=0x7f080746;

  public static final int profile_right_arrow_light1=0x7f080747;

  public static final int profile_sign_in=0x7f080748;

  public static final int profile_user_location_background=0x7f080749;

  public static final int profile_video_call=0x7f08074a;

  public static final int profile_vip_bg=0x7f08074b;

  public static final int profile_what_app_lock=0x7f08074c;

  public static final int profile_whats_app=0x7f08074d;

  public static final int progress_bg_left=0x7f08074e;

  public static final int progress_task_bg=0x7f08074f;

  /**
   * progress_task_bg above is 0x7f08074f and purple_round_bg is 0x7f080751, a step of two.
   */
  public static final int purple_round_bg=0x7f080751;

  public static final int qmui_divider=0x7f080752;

  public static final int qmui_divider_bottom_bitmap=0x7f080753;

  public static final int qmui_divider_top_bitmap=0x7f080754;

  public static final int qmui_icon_checkbox_checked=0x7f080755;

  public static final int qmui_icon_checkbox_normal=0x7f080756;

  public static final int qmui_icon_checkmark=0x7f080757;

  public static final int qmui_icon_chevron=0x7f080758;

  public static final int qmui_icon_notify_done=0x7f080759;

  public static final int qmui_icon_notify_error=0x7f08075a;

  public static final int qmui_icon_notify_info=0x7f08075b;

  public static final int qmui_icon_popup_close=0x7f08075c;

  public static final int qmui_icon_popup_close_with_bg=0x7f08075d;

  public static final int qmui_icon_pull_down=0x7f08075e;

  public static final int qmui_icon_quick_action_more_arrow_left=0x7f08075f;

  public static final int qmui_icon_quick_action_more_arrow_right=0x7f080760;

  public static final int qmui_icon_scroll_bar=0x7f080761;

  public static final int qmui_icon_switch_checked=0x7f080762;

  public static final int qmui_icon_switch_normal=0x7f080763;

  public static final int qmui_icon_tip_new=0x7f080764;

  public static final int qmui_icon_topbar_back=0x7f080765;

  public static final int qmui_popup_arrow_down=0x7f080766;

  public static final int qmui_popup_bg=0x7f080767;

  public static final int qmui_s_checkbox=0x7f080768;

  public static final int qmui_s_icon_switch=0x7f080769;

  public static final int qmui_s_list_item_bg_1=0x7f08076a;

  public static final int qmui_s_list_item_bg_2=0x7f08076b;

  public static final int qmui_s_switch_thumb=0x7f08076c;

  public static final int qmui_s_switch_track=0x7f08076d;

  public static final int qmui_switch_thumb=0x7f08076e;

  public static final int qmui_switch_thumb_checked=0x7f08076f;

  public static final int qmui_switch_track=0x7f080770;

  public static final int qmui_switch_track_checked=0x7f080771;

  public static final int qmui_tips_point=0x7f080772;

  public static final int quit_ok_button=0x7f080773;

  public static final int rank_cp_list_item_text_bg=0x7f080774;

  public static final int rank_list_bg=0x7f080775;

  public static final int rank_location_background=0x7f080776;

  public static final int rank_page_medals_one=0x7f080777;

  public static final int rank_page_medals_three=0x7f080778;

  public static final int rank_page_medals_two=0x7f080779;

  public static final int rank_page_no_1=0x7f08077a;

  public static final int rank_page_one_bg=0x7f08077b;

  public static final int rank_page_three=0x7f08077c;

  public static final int rank_page_three_bg=0x7f08077d;

  public static final int rank_page_tow_bg=0x7f08077e;

  public static final int rank_page_two=0x7f08077f;

  public static final int rank_rule_img=0x7f080780;

  public static final int rank_rules_bg=0x7f080781;

  public static final int rank_rules_bg_new=0x7f080782;

  public static final int rank_title_bg=0x7f080783;

  public static final int rank_top_bg=0x7f080784;

  public static final int rank_top_heart_bg=0x7f080785;

  public static final int rate=0x7f080786;

  /**
   * The rate_NN names order by their first digit and then their second: rate_11, rate_12, rate_21,
   * rate_22, at 0x7f080787 to 0x7f08078a.
   */
  public static final int rate_11=0x7f080787;

  public static final int rate_12=0x7f080788;

  public static final int rate_21=0x7f080789;

  public static final int rate_22=0x7f08078a;

  public static final int rate_btn_background=0x7f08078b;

  public static final int rate_btn_default_bg=0x7f08078c;

  public static final int rate_btn_ok_bg=0x7f08078d;

  public static final int rate_et_bg=0x7f08078e;

  public static final int rate_gray_stars=0x7f08078f;

  public static final int rate_start_0=0x7f080790;

  public static final int rate_start_1=0x7f080791;

  public static final int rate_yellow_star=0x7f080792;

  public static final int rays_bg=0x7f080793;

  public static final int receive_success_coin_bg=0x7f080794;

  /**
   * The trailing underscore is part of the name as declared. Code must spell it exactly to reach
   * the value 0x7f080795.
   */
  public static final int recharge_corner_=0x7f080795;

  public static final int recharge_vip=0x7f080796;

  public static final int recommend_after_rate_bg=0x7f080797;

  public static final int recommend_coins=0x7f080798;

  public static final int recommend_item_bg=0x7f080799;

  public static final int recommend_item_blur=0x7f08079a;

  public static final int recommend_play_back=0x7f08079b;

  public static final int recommend_square_item_blur=0x7f08079c;

  public static final int recommend_tab_bg=0x7f08079d;

  public static final int recommend_tab_line=0x7f08079e;

  public static final int recommend_tiger_entrance=0x7f08079f;

  public static final int red_bg_radius=0x7f0807a0;

  public static final int red_circle=0x7f0807a1;

  public static final int red_corner=0x7f0807a2;

  public static final int red_dot=0x7f0807a3;

  public static final int red_line_bg=0x7f0807a4;

  public static final int red_line_cor_white_bg=0x7f0807a5;

  public static final int red_plus=0x7f0807a6;

  public static final int red_r=0x7f0807a7;

  public static final int red_status=0x7f0807a8;

  public static final int refresh=0x7f0807a9;

  public static final int remaining_gold_coins=0x7f0807aa;

  public static final int request_permission_img=0x7f0807ab;

  public static final int rice_bottom_r_bg=0x7f0807ac;

  public static final int right=0x7f0807ad;

  public static final int right_arrow=0x7f0807ae;

  public static final int right_icon=0x7f0807af;

  public static final int ring=0x7f0807b0;

  public static final int room_item_follow_tip_bg=0x7f0807b1;

  public static final int room_item_gift_invite_bg=0x7f0807b2;

  public static final int room_item_send_gift_bg=0x7f0807b3;

  public static final int round_indicator_bg=0x7f0807b4;

  public static final int round_indicator_bg_new=0x7f0807b5;

  /**
   * s1 to s5 are 0x7f0807b6 to 0x7f0807ba in digit order.
   */
  public static final int s1=0x7f0807b6;

  public static final int s2=0x7f0807b7;

  public static final int s3=0x7f0807b8;

  public static final int s4=0x7f0807b9;

  public static final int s5=0x7f0807ba;

  public static final int security=0x7f0807bb;

  public static final int select_login_background=0x7f0807bc;

  public static final int selected_vip_privilege_bg=0x7f0807bd;

  public static final int selector_pickerview_btn=0x7f0807be;

  public static final int send_gift_crown=0x7f0807bf;

  public static final int send_gift_follow=0x7f0807c0;

  public static final int send_gift_game_machine=0x7f0807c1;

  public static final int send_gift_hand=0x7f0807c2;

  public static final int send_gift_kiss=0x7f0807c3;

  public static final int send_gift_ring=0x7f0807c4;

  public static final int send_gift_tie=0x7f0807c5;

  public static final int seven_days_task_bg=0x7f0807c6;

  public static final int seven_days_task_bg1=0x7f0807c7;

  public static final int seven_days_task_item_bg=0x7f0807c8;

  public static final int sevendays_task_bottom_bg=0x7f0807c9;

  public static final int sevendays_task_coins_bg=0x7f0807ca;

  public static final int share_bg=0x7f0807cb;

  public static final int share_btn_bg=0x7f0807cc;

  public static final int sharing_bt1_bg=0x7f0807cd;

  public static final int sharing_bt2_bg=0x7f0807ce;

  public static final int sharing_more_card=0x7f0807cf;

  public static final int sharing_no_card=0x7f0807d0;

  public static final int sharing_one_bt_bg=0x7f0807d1;

  public static final int sharing_one_close=0x7f0807d2;

  public static final int sharing_one_image=0x7f0807d3;

  public static final int sharing_previliges=0x7f0807d4;

  /**
   * show10 and show11 sit between show1 and show2 because names compare character by character.
   * show0 is 0x7f0807d5 (decimal 2131232725), and show2 is 0x7f0807d9 (decimal 2131232729), four
   * above show0 rather than two.
   */
  public static final int show0=0x7f0807d5;

  public static final int show1=0x7f0807d6;

  public static final int show10=0x7f0807d7;

  public static final int show11=0x7f0807d8;

  public static final int show2=0x7f0807d9;

  public static final int show3=0x7f0807da;

  public static final int show4=0x7f0807db;

  public static final int show5=0x7f0807dc;

  public static final int show6=0x7f0807dd;

  public static final int show7=0x7f0807de;

  /**
   * show8 and show9 close the numbered run at 0x7f0807df and 0x7f0807e0. show_blur follows, since
   * '_' sorts after every digit.
   */
  public static final int show8=0x7f0807df;

  public static final int show9=0x7f0807e0;

  public static final int show_blur=0x7f0807e1;

  public static final int show_video_call=0x7f0807e2;

  public static final int sign_in_lock=0x7f0807e3;

  public static final int sign_in_progress_checked=0x7f0807e4;

  public static final int sign_in_progress_checking=0x7f0807e5;

  public static final int sign_in_progress_uncheck=0x7f0807e6;

  public static final int signin_close=0x7f0807e7;

  public static final int signin_coins=0x7f0807e8;

  public static final int signin_coins_ok=0x7f0807e9;

  public static final int signin_coupon=0x7f0807ea;

  public static final int signin_coupon_ok=0x7f0807eb;

  public static final int signin_discount=0x7f0807ec;

  public static final int signin_discount_ok=0x7f0807ed;

  public static final int signin_doubt_triangle=0x7f0807ee;

  public static final int signin_extra_coins=0x7f0807ef;

  public static final int signin_extra_coins_ok=0x7f0807f0;

  public static final int signin_extravip=0x7f0807f1;

  public static final int signin_extravip_ok=0x7f0807f2;

  public static final int signin_freecalls=0x7f0807f3;

  public static final int signin_item_ok_bg=0x7f0807f4;

  public static final int signin_success_image=0x7f0807f5;

  public static final int signin_vip=0x7f0807f6;

  public static final int signin_vip_ok=0x7f0807f7;

  public static final int small_coner_white_33=0x7f0807f8;

  public static final int sms_send_btn_bg=0x7f0807f9;

  public static final int sms_send_btn_grey_bg=0x7f0807fa;

  public static final int speaker=0x7f0807fb;

  public static final int special_buy_bg=0x7f0807fc;

  public static final int special_offer_free_card_bg=0x7f0807fd;

  public static final int special_offer_money_bg=0x7f0807fe;

  public static final int special_vip_pop_bg=0x7f0807ff;

  public static final int special_vip_pop_bg1=0x7f080800;

  public static final int special_vip_pop_icon=0x7f080801;

  public static final int special_vip_pop_icon1=0x7f080802;

  public static final int special_vip_pop_icon2=0x7f080803;

  public static final int spin_agin_button_bg=0x7f080804;

  public static final int spin_bg=0x7f080805;

  public static final int spin_bg_kuang=0x7f080806;

  public static final int spin_default_pic=0x7f080807;

  public static final int spin_free_expire_bg=0x7f080808;

  public static final int spin_half_bg1=0x7f080809;

  public static final int spin_half_bg2=0x7f08080a;

  public static final int spin_img_girl=0x7f08080b;

  public static final int spin_img_zhuangshi=0x7f08080c;

  public static final int spin_item_bg=0x7f08080d;

  public static final int spin_layout_bg=0x7f08080e;

  public static final int spin_match_button_bg=0x7f08080f;

  public static final int square_add=0x7f080810;

  public static final int square_details_et_bg=0x7f080811;

  public static final int square_details_send_bg=0x7f080812;

  public static final int square_edit=0x7f080813;

  public static final int square_empty=0x7f080814;

  public static final int square_follow_bg=0x7f080815;

  public static final int square_followed_bg=0x7f080816;

  public static final int square_hint_bg=0x7f080817;

  public static final int square_image_delete=0x7f080818;

  public static final int square_information=0x7f080819;

  public static final int square_item_age_bg=0x7f08081a;

  public static final int square_item_age_girl_bg=0x7f08081b;

  public static final int square_item_country_bg=0x7f08081c;

  public static final int square_list_image_bg=0x7f08081d;

  public static final int square_my_moments_bg=0x7f08081e;

  public static final int square_notification_reply_bg=0x7f08081f;

  public static final int square_notification_src_bg=0x7f080820;

  public static final int square_select_type=0x7f080821;

  public static final int square_send_15_corner=0x7f080822;

  public static final int square_send_bottom_bg_white_top_corner=0x7f080823;

  public static final int square_send_button_bg=0x7f080824;

  public static final int star=0x7f080825;

  public static final int start_match_background=0x7f080826;

  public static final int strategy_msg_option1=0x7f080827;

  public static final int strategy_msg_option2=0x7f080828;

  public static final int stroke_1=0x7f080829;

  public static final int substep_gift_entrance=0x7f08082a;

  public static final int substep_gift_entrance_new=0x7f08082b;

  public static final int svip_pop_bg=0x7f08082c;

  public static final int svip_pop_btn=0x7f08082d;

  public static final int swipe_age_bg=0x7f08082e;

  public static final int swipe_card_click_guide=0x7f08082f;

  public static final int swipe_card_connecting_no_bg=0x7f080830;

  public static final int swipe_connecting=0x7f080831;

  public static final int swipe_free_end_bg=0x7f080832;

  public static final int swipe_free_end_image=0x7f080833;

  public static final int swipe_location_bg=0x7f080834;

  public static final int swipe_remind=0x7f080835;

  public static final int swipe_skin_bg=0x7f080836;

  public static final int swipe_to_profile_dislike=0x7f080837;

  public static final int swipe_to_profile_like=0x7f080838;

  public static final int swipe_to_profile_message=0x7f080839;

  public static final int swipe_to_profile_video=0x7f08083a;

  public static final int swipe_video_cover=0x7f08083b;

  public static final int switch_bg_normal=0x7f08083c;

  public static final int switch_bg_selected=0x7f08083d;

  public static final int switch_selector_green=0x7f08083e;

  public static final int switch_white_circle_normal=0x7f08083f;

  public static final int switch_white_circle_selected=0x7f080840;

  public static final int switch_white_circle_selector=0x7f080841;

  public static final int tab_layout_signin=0x7f080842;

  public static final int tab_line_width_5dp=0x7f080843;

  public static final int tabbar_icon_account=0x7f080844;

  public static final int tabbar_icon_account_pressed=0x7f080845;

  public static final int tabbar_icon_message=0x7f080846;

  public static final int tabbar_icon_message_pressed=0x7f080847;

  public static final int tabbar_icon_moments=0x7f080848;

  public static final int tabbar_icon_moments_pressed=0x7f080849;

  public static final int tabbar_icon_recommend=0x7f08084a;

  public static final int tabbar_icon_recommend_pressed=0x7f08084b;

  public static final int tabbar_icon_show=0x7f08084c;

  public static final int tabbar_icon_show_pressed=0x7f08084d;

  public static final int tabbar_icon_spin=0x7f08084e;

  public static final int tabbar_icon_spin_pressed=0x7f08084f;

  public static final int tabbar_icon_vip_normal=0x7f080850;

  public static final int tabbar_icon_vip_press=0x7f080851;

  public static final int tag_luckygift=0x7f080852;

  public static final int tank_tab_cp_image=0x7f080853;

  public static final int task_call_iv=0x7f080854;

  public static final int task_chat_iv=0x7f080855;

  public static final int task_complete=0x7f080856;

  public static final int task_follow_iv=0x7f080857;

  public static final int task_gift_iv=0x7f080858;

  public static final int task_mach_iv=0x7f080859;

  public static final int task_profile_iv=0x7f08085a;

  public static final int task_purchase_iv=0x7f08085b;

  public static final int task_reward_doubt_rank=0x7f08085c;

  public static final int task_swipe_iv=0x7f08085d;

  public static final int test_custom_background=0x7f08085e;

  public static final int test_level_drawable=0x7f08085f;

  public static final int theme_bg_corner5=0x7f080860;

  public static final int theme_round=0x7f080861;

  public static final int threesome_bottom_bg=0x7f080862;

  public static final int threesome_entrance=0x7f080863;

  public static final int threesome_first_girl_name_bg=0x7f080864;

  public static final int threesome_go_back_button_bg=0x7f080865;

  public static final int threesome_input_bg=0x7f080866;

  public static final int threesome_invite_girl_button_bg=0x7f080867;

  public static final int threesome_rules_image=0x7f080868;

  public static final int threesome_second_girl_name_bg=0x7f080869;

  public static final int threesome_split_bg=0x7f08086a;

  public static final int threesome_top_bg=0x7f08086b;

  public static final int threesome_top_more_unfold_bg=0x7f08086c;

  /**
   * tiger_10 comes before tiger_a because '1' has a lower character code than any lowercase
   * letter. Its value is 0x7f08086d.
   */
  public static final int tiger_10=0x7f08086d;

  public static final int tiger_a=0x7f08086e;

  public static final int tiger_auto_spin_bg=0x7f08086f;

  public static final int tiger_bet_inner_bg=0x7f080870;

  public static final int tiger_bet_options=0x7f080871;

  public static final int tiger_bet_out_bg=0x7f080872;

  public static final int tiger_bg=0x7f080873;

  public static final int tiger_big_award_coin=0x7f080874;

  public static final int tiger_big_award_coin_bg=0x7f080875;

  public static final int tiger_button_increase=0x7f080876;

  public static final int tiger_center_entrance_new=0x7f080877;

  public static final int tiger_coins_bg=0x7f080878;

  public static final int tiger_entrance=0x7f080879;

  public static final int tiger_entrance_new=0x7f08087a;

  public static final int tiger_history_main_bg=0x7f08087b;

  public static final int tiger_history_title=0x7f08087c;

  public static final int tiger_j=0x7f08087d;

  public static final int tiger_jackpot_notice_btn=0x7f08087e;

  public static final int tiger_jackpot_notify_bg=0x7f08087f;

  public static final int tiger_k=0x7f080880;

  public static final int tiger_lap_bg=0x7f080881;

  public static final int tiger_lap_treasure=0x7f080882;

  public static final int tiger_q=0x7f080883;

  public static final int tiger_rank_tab_bg=0x7f080884;

  public static final int tiger_rank_tab_btn=0x7f080885;

  public static final int tiger_rank_title=0x7f080886;

  /**
   * The three avatar names and the three bg names each run 1 to 3 in a row: 0x7f080887 to
   * 0x7f080889, then 0x7f08088a to 0x7f08088c.
   */
  public static final int tiger_rank_top_avatar1=0x7f080887;

  public static final int tiger_rank_top_avatar2=0x7f080888;

  public static final int tiger_rank_top_avatar3=0x7f080889;

  public static final int tiger_rank_top_bg1=0x7f08088a;

  public static final int tiger_rank_top_bg2=0x7f08088b;

  public static final int tiger_rank_top_bg3=0x7f08088c;

  public static final int tiger_rules_left_no=0x7f08088d;

  public static final int tiger_rules_left_ok=0x7f08088e;

  public static final int tiger_rules_right_no=0x7f08088f;

  public static final int tiger_rules_right_ok=0x7f080890;

  public static final int tiger_rules_tab_bg=0x7f080891;

  public static final int tiger_rules_top_desc_bg=0x7f080892;

  public static final int tiger_s=0x7f080893;

  public static final int tiger_sound_close=0x7f080894;

  public static final int tiger_sound_open=0x7f080895;

  public static final int tiger_spin_bg=0x7f080896;

  public static final int tiger_title=0x7f080897;

  public static final int tiger_top_bg=0x7f080898;

  public static final int tiger_w=0x7f080899;

  public static final int tiger_win_bg=0x7f08089a;

  public static final int time_remain_bg=0x7f08089b;

  public static final int tip_task_complete_top=0x7f08089c;

  public static final int to_message=0x7f08089d;

  public static final int tooltip_frame_dark=0x7f08089e;

  public static final int tooltip_frame_light=0x7f08089f;

  public static final int top_circle_bg=0x7f0808a0;

  public static final int top_free_bg=0x7f0808a1;

  public static final int top_notification_bg=0x7f0808a2;

  public static final int top_num_red_bg=0x7f0808a3;

  public static final int top_red_dot=0x7f0808a4;

  public static final int top_white_20=0x7f0808a5;

  public static final int touchable_background_white=0x7f0808a6;

  public static final int translate_border=0x7f0808a7;

  public static final int translate_circle=0x7f0808a8;

  public static final int translate_liveroom=0x7f0808a9;

  public static final int translateoff=0x7f0808aa;

  public static final int translateon=0x7f0808ab;

  public static final int transparent_linve_circle=0x7f0808ac;

  public static final int unable_button_bg_30=0x7f0808ad;

  public static final int unlock=0x7f0808ae;

  public static final int update_dialog_cancel_btn_bg=0x7f0808af;

  public static final int upload_pic_tip_new=0x7f0808b0;

  public static final int user_achievement_item_bg=0x7f0808b1;

  /**
   * As with icon_level_lv above, lv5 (0x7f0808b7) sorts after lv30 (0x7f0808b6), so this group
   * goes lv10, lv15, lv20, lv25, lv30, lv5.
   */
  public static final int user_charm_pink_corner_lv10=0x7f0808b2;

  public static final int user_charm_pink_corner_lv15=0x7f0808b3;

  public static final int user_charm_pink_corner_lv20=0x7f0808b4;

  public static final int user_charm_pink_corner_lv25=0x7f0808b5;

  public static final int user_charm_pink_corner_lv30=0x7f0808b6;

  public static final int user_charm_pink_corner_lv5=0x7f0808b7;

  public static final int user_corner_rank1=0x7f0808b8;

  public static final int user_corner_rank2=0x7f0808b9;

  public static final int user_corner_rank3=0x7f0808ba;

  public static final int user_cp_rank_corner_bg=0x7f0808bb;

  public static final int user_rank_top1=0x7f0808bc;

  public static final int user_rank_top2=0x7f0808bd;

  public static final int user_rank_top3=0x7f0808be;

  public static final int vertical_gradient_4_orange=0x7f0808bf;

  public static final int vertical_gradient_orange=0x7f0808c0;

  public static final int vertical_line=0x7f0808c1;

  public static final int video_back=0x7f0808c2;

  public static final int video_backward_icon=0x7f0808c3;

  public static final int video_brightness_6_white_36dp=0x7f0808c4;

  public static final int video_call_btn_red=0x7f0808c5;

  public static final int video_call_vip_tips_bg=0x7f0808c6;

  public static final int video_cancel=0x7f0808c7;

  public static final int video_chat_free_end_image=0x7f0808c8;

  public static final int video_click_error_selector=0x7f0808c9;

  public static final int video_click_pause_selector=0x7f0808ca;

  public static final int video_click_play_selector=0x7f0808cb;

  public static final int video_dialog_progress=0x7f0808cc;

  public static final int video_dialog_progress_bg=0x7f0808cd;

  public static final int video_enlarge=0x7f0808ce;

  public static final int video_enter_pic=0x7f0808cf;

  public static final int video_error_normal=0x7f0808d0;

  public static final int video_error_pressed=0x7f0808d1;

  public static final int video_forward_icon=0x7f0808d2;

  public static final int video_frame=0x7f0808d3;

  public static final int video_jump_btn_bg=0x7f0808d4;

  public static final int video_loading=0x7f0808d5;

  public static final int video_loading_bg=0x7f0808d6;

  public static final int video_new_cao=0x7f0808d7;

  public static final int video_ok=0x7f0808d8;

  public static final int video_pause_normal=0x7f0808d9;

  public static final int video_pause_pressed=0x7f0808da;

  public static final int video_play_normal=0x7f0808db;

  public static final int video_play_pressed=0x7f0808dc;

  public static final int video_progress=0x7f0808dd;

  public static final int video_seek_progress=0x7f0808de;

  public static final int video_seek_thumb=0x7f0808df;

  public static final int video_seek_thumb_normal=0x7f0808e0;

  public static final int video_seek_thumb_pressed=0x7f0808e1;

  public static final int video_shrink=0x7f0808e2;

  public static final int video_small_close=0x7f0808e3;

  public static final int video_start=0x7f0808e4;

  public static final int video_stop=0x7f0808e5;

  public static final int video_title_bg=0x7f0808e6;

  public static final int video_volume_icon=0x7f0808e7;

  public static final int video_volume_progress_bg=0x7f0808e8;

  public static final int vip=0x7f0808e9;

  /**
   * vip_1 to vip_4 are 0x7f0808ea to 0x7f0808ed, all directly after vip (0x7f0808e9), because vip
   * is a prefix of each.
   */
  public static final int vip_1=0x7f0808ea;

  public static final int vip_2=0x7f0808eb;

  public static final int vip_3=0x7f0808ec;

  public static final int vip_4=0x7f0808ed;

  public static final int vip_banner=0x7f0808ee;

  public static final int vip_btn_buttom_bg=0x7f0808ef;

  public static final int vip_btn_buttom_more=0x7f0808f0;

  public static final int vip_check_likeme=0x7f0808f1;

  public static final int vip_check_likeme_no=0x7f0808f2;

  public static final int vip_checkin=0x7f0808f3;

  public static final int vip_checkin_no=0x7f0808f4;

  public static final int vip_connect=0x7f0808f5;

  public static final int vip_connect_no=0x7f0808f6;

  public static final int vip_customer_service=0x7f0808f7;

  public static final int vip_customer_service_no=0x7f0808f8;

  public static final int vip_exclusive_logo=0x7f0808f9;

  public static final int vip_exclusive_logo_no=0x7f0808fa;

  public static final int vip_flip_camera=0x7f0808fb;

  public static final int vip_flip_camera_no=0x7f0808fc;

  public static final int vip_freecall=0x7f0808fd;

  public static final int vip_freecall_no=0x7f0808fe;

  public static final int vip_gift=0x7f0808ff;

  public static final int vip_gift_no=0x7f080900;

  public static final int vip_icon=0x7f080901;

  public static final int vip_icon_sms=0x7f080902;

  public static final int vip_invisible=0x7f080903;

  public static final int vip_invisible_no=0x7f080904;

  public static final int vip_label=0x7f080905;

  public static final int vip_match=0x7f080906;

  public static final int vip_match_no=0x7f080907;

  public static final int vip_messages=0x7f080908;

  public static final int vip_messages_no=0x7f080909;

  public static final int vip_private_call=0x7f08090a;

  public static final int vip_private_call_no=0x7f08090b;

  public static final int vip_quality=0x7f08090c;

  public static final int vip_quality_no=0x7f08090d;

  public static final int vip_send_photo=0x7f08090e;

  public static final int vip_send_photo_no=0x7f08090f;

  public static final int vip_sms_reminder=0x7f080910;

  public static final int vip_sms_reminder_no=0x7f080911;

  public static final int vip_tab_btnno_bg=0x7f080912;

  public static final int vip_tab_btnok_bg=0x7f080913;

  public static final int vip_translate=0x7f080914;

  public static final int vip_translate_no=0x7f080915;

  public static final int vip_unlock_secret=0x7f080916;

  public static final int vip_unlock_secret_no=0x7f080917;

  public static final int vipbanner_1=0x7f080918;

  public static final int vipbanner_2=0x7f080919;

  public static final int voice=0x7f08091a;

  public static final int waiting_discount=0x7f08091b;

  public static final int waiting_free=0x7f08091c;

  public static final int wealth_level_card=0x7f08091d;

  public static final int wealth_level_card_bg=0x7f08091e;

  public static final int wealth_level_coins_iv=0x7f08091f;

  public static final int wealth_level_progress_bg=0x7f080920;

  public static final int wealth_level_progress_one_bg=0x7f080921;

  public static final int wealth_level_rules_bg=0x7f080922;

  public static final int wealth_privilege_iv=0x7f080923;

  public static final int wealth_privileges_assist_girl=0x7f080924;

  /**
   * wealth_privileges_avatar_frame1 to frame5 are the consecutive values 0x7f080925 to 0x7f080929.
   * They are separate from the avatar_frame_levelN constants near the top of the class.
   */
  public static final int wealth_privileges_avatar_frame1=0x7f080925;

  public static final int wealth_privileges_avatar_frame2=0x7f080926;

  public static final int wealth_privileges_avatar_frame3=0x7f080927;

  public static final int wealth_privileges_avatar_frame4=0x7f080928;

  public static final int wealth_privileges_avatar_frame5=0x7f080929;

  public static final int wealth_privileges_chat=0x7f08092a;

  public static final int wealth_privileges_discount_card=0x7f08092b;

  public static final int wealth_privileges_entryeffects=0x7f08092c;

  public static final int wealth_privileges_extra=0x7f08092d;

  public static final int wealth_privileges_free_call=0x7f08092e;

  public static final int wealth_privileges_free_coins=0x7f08092f;

  public static final int wealth_privileges_free_gift=0x7f080930;

  public static final int wealth_privileges_order_coins=0x7f080931;

  public static final int wealth_privileges_threesome=0x7f080932;

  public static final int wealth_rules=0x7f080933;

  public static final int wealth_rules_frame_bg=0x7f080934;

  public static final int wealth_task_start_coins_image=0x7f080935;

  public static final int whatapp_need_coin=0x7f080936;

  public static final int whatapp_need_coin_new=0x7f080937;

  public static final int whats_app_msg_icon=0x7f080938;

  public static final int whatsapp=0x7f080939;

  public static final int whatsapp_icon=0x7f08093a;

  public static final int wheel_bg=0x7f08093b;

  public static final int white_20_corner=0x7f08093c;

  public static final int white_30_corner=0x7f08093d;

  public static final int white_8_corner=0x7f08093e;

  public static final int white_big_corner=0x7f08093f;

  public static final int white_border=0x7f080940;

  public static final int white_circle_bg=0x7f080941;

  public static final int white_corner=0x7f080942;

  public static final int white_corner30=0x7f080943;

  public static final int white_corner_big=0x7f080944;

  public static final int white_phone_icon=0x7f080945;

  public static final int white_r=0x7f080946;

  public static final int white_radius=0x7f080947;

  public static final int white_round_bg=0x7f080948;

  public static final int white_top_corner=0x7f080949;

  public static final int who_s_your_dream_girl=0x7f08094a;

  public static final int who_s_your_dream_girl_new=0x7f08094b;

  public static final int winning_notification_image=0x7f08094c;

  public static final int yacht=0x7f08094d;

  public static final int yellow_bg2=0x7f08094e;

  /**
   * yellow_star is the last field and holds the highest value, 0x7f08094f. 0x94f is 2383, so the
   * decimal form is 2131230720 + 2383 = 2131233103.
   */
  public static final int yellow_star=0x7f08094f;

  /**
   * The empty private constructor is the only constructor. Nothing in the class calls it, so no
   * instance is ever created and code outside cannot create one either.
   */
  private R$drawable() {}
}
