/*
 * Holds a flat table of named int constants in one holder class that cannot be instantiated.
 * Nothing here runs: there are no methods, no mutable state and no required call order, only
 * public static final int fields that other code reads by name. Declaration order follows the
 * character codes of the names, and each value is larger than the one before it. Most neighbours
 * differ by exactly one, with occasional jumps of two or more. Because every field is a constant
 * expression, the Java compiler copies its value into each class that reads it, so a changed value
 * reaches those classes only after they are recompiled.
 */
package com.example.profile;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. The dollar sign is an ordinary identifier character in this declaration, so source
 * code that reads these constants must write R$drawable, not a nested-class form such as
 * R.drawable.
 */
public final class R$drawable {
  /**
   * Kept private and empty because every member is static, so an instance would carry no state. No
   * code outside this class can call new R$drawable().
   */
  private R$drawable() {}

  /**
   * This is the first and smallest value, 2131230733. The next field,
   * abc_ab_share_pack_mtrl_alpha, is 2131230734, and each value after it rises as the names
   * advance in character-code order. Because these are constant expressions, they can also serve
   * as case labels in a switch statement.
   */
  public static final int a_top_corner = 2131230733;

  public static final int abc_ab_share_pack_mtrl_alpha = 2131230734;

  public static final int abc_action_bar_item_background_material = 2131230735;

  public static final int abc_btn_borderless_material = 2131230736;

  /**
   * This name is a prefix of the next one, abc_btn_check_material_anim, so it sorts first:
   * 2131230737 here, then 2131230738.
   */
  public static final int abc_btn_check_material = 2131230737;

  public static final int abc_btn_check_material_anim = 2131230738;

  /**
   * The numeric suffixes _000 and _015 are compared character by character, not as numbers. They
   * happen to agree here, giving 2131230739 and then 2131230740.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230739;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230740;

  public static final int abc_btn_colored_material = 2131230741;

  public static final int abc_btn_default_mtrl_shape = 2131230742;

  public static final int abc_btn_radio_material = 2131230743;

  public static final int abc_btn_radio_material_anim = 2131230744;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230745;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230746;

  /**
   * The suffixes 00001 and 00012 are compared one character at a time; at the fourth digit, '0'
   * sorts below '1', so 2131230747 comes before 2131230748.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230747;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230748;

  public static final int abc_cab_background_internal_bg = 2131230749;

  public static final int abc_cab_background_top_material = 2131230750;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230751;

  public static final int abc_control_background_material = 2131230752;

  public static final int abc_dialog_material_background = 2131230753;

  public static final int abc_edit_text_material = 2131230754;

  public static final int abc_ic_ab_back_material = 2131230755;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230756;

  public static final int abc_ic_clear_material = 2131230757;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230758;

  public static final int abc_ic_go_search_api_material = 2131230759;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230760;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230761;

  public static final int abc_ic_menu_overflow_material = 2131230762;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230763;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230764;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230765;

  public static final int abc_ic_search_api_material = 2131230766;

  public static final int abc_ic_voice_search_api_material = 2131230767;

  public static final int abc_item_background_holo_dark = 2131230768;

  public static final int abc_item_background_holo_light = 2131230769;

  public static final int abc_list_divider_material = 2131230770;

  public static final int abc_list_divider_mtrl_alpha = 2131230771;

  public static final int abc_list_focused_holo = 2131230772;

  public static final int abc_list_longpressed_holo = 2131230773;

  public static final int abc_list_pressed_holo_dark = 2131230774;

  public static final int abc_list_pressed_holo_light = 2131230775;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

  public static final int abc_list_selector_background_transition_holo_light = 2131230777;

  public static final int abc_list_selector_disabled_holo_dark = 2131230778;

  public static final int abc_list_selector_disabled_holo_light = 2131230779;

  public static final int abc_list_selector_holo_dark = 2131230780;

  public static final int abc_list_selector_holo_light = 2131230781;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

  public static final int abc_popup_background_mtrl_mult = 2131230783;

  public static final int abc_ratingbar_indicator_material = 2131230784;

  public static final int abc_ratingbar_material = 2131230785;

  public static final int abc_ratingbar_small_material = 2131230786;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

  public static final int abc_seekbar_thumb_material = 2131230792;

  public static final int abc_seekbar_tick_mark_material = 2131230793;

  public static final int abc_seekbar_track_material = 2131230794;

  public static final int abc_spinner_mtrl_am_alpha = 2131230795;

  public static final int abc_spinner_textfield_background_material = 2131230796;

  public static final int abc_star_black_48dp = 2131230797;

  public static final int abc_star_half_black_48dp = 2131230798;

  public static final int abc_switch_thumb_material = 2131230799;

  public static final int abc_switch_track_mtrl_alpha = 2131230800;

  public static final int abc_tab_indicator_material = 2131230801;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230802;

  public static final int abc_text_cursor_material = 2131230803;

  public static final int abc_text_select_handle_left_mtrl = 2131230804;

  public static final int abc_text_select_handle_middle_mtrl = 2131230805;

  public static final int abc_text_select_handle_right_mtrl = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  /**
   * This is the last abc_ entry at 2131230812. The next name, active_time_bg, follows at
   * 2131230813 because at the second character 'b' sorts below 'c'.
   */
  public static final int abc_vector_test = 2131230812;

  public static final int active_time_bg = 2131230813;

  public static final int active_time_image = 2131230814;

  public static final int ad_button_new = 2131230815;

  public static final int ad_close_bg = 2131230816;

  public static final int ad_gray_corner = 2131230817;

  public static final int add_backpack = 2131230818;

  public static final int add_coin_ll_bg = 2131230819;

  public static final int add_fragment_share = 2131230820;

  public static final int add_fragment_top_indicator_bg = 2131230821;

  public static final int add_vip_banner = 2131230822;

  public static final int add_vip_tips_image = 2131230823;

  public static final int agree_btn_bg = 2131230824;

  public static final int agree_numbenr_bg = 2131230825;

  public static final int agree_refuse_bg = 2131230826;

  /**
   * Holds 2131230827. It sits between agree_refuse_bg (2131230826) and all_notify_go_btn2
   * (2131230828) because its second character 'l' sorts below their 'l' followed by 'a'... more
   * precisely, "ala" sorts below "all".
   */
  public static final int aladdin_label = 2131230827;

  public static final int all_notify_go_btn2 = 2131230828;

  public static final int area_bottom_sheet_dialog_background = 2131230829;

  public static final int area_confirm_background = 2131230830;

  public static final int assist_girl_bg = 2131230831;

  public static final int assist_her_button = 2131230832;

  public static final int assist_item_button_active = 2131230833;

  public static final int assist_item_button_negative = 2131230834;

  public static final int assist_lv_bg = 2131230835;

  public static final int audience_list_bg = 2131230836;

  public static final int audience_title_bg = 2131230837;

  public static final int audience_transparen_black_corner = 2131230838;

  public static final int author_bottom_layout_bg = 2131230839;

  public static final int author_clock = 2131230840;

  public static final int author_follow_image = 2131230841;

  public static final int author_guard_image = 2131230842;

  public static final int author_header_bg = 2131230843;

  public static final int author_location_icon = 2131230844;

  public static final int author_message_bg = 2131230845;

  public static final int author_new_like = 2131230846;

  public static final int author_other_girl_rank_bg = 2131230847;

  public static final int author_other_guard_girl_bg = 2131230848;

  public static final int author_other_love_level_bg = 2131230849;

  public static final int author_other_whats_app_bg = 2131230850;

  public static final int author_video_call_bg = 2131230851;

  public static final int author_vip_discount_bg = 2131230852;

  /**
   * The five avatar_frame_level entries hold consecutive values 2131230853 to 2131230857. For
   * these five values only, level n equals 2131230852 + n; for example, level3 is 2131230855.
   */
  public static final int avatar_frame_level1 = 2131230853;

  public static final int avatar_frame_level2 = 2131230854;

  public static final int avatar_frame_level3 = 2131230855;

  public static final int avatar_frame_level4 = 2131230856;

  public static final int avatar_frame_level5 = 2131230857;

  public static final int avd_hide_password = 2131230858;

  public static final int avd_show_password = 2131230859;

  /**
   * This bare name sorts before every name that extends it, so back is 2131230860 and back_coin
   * follows at 2131230861.
   */
  public static final int back = 2131230860;

  public static final int back_coin = 2131230861;

  public static final int back_pack_expired = 2131230862;

  public static final int back_pack_used = 2131230863;

  public static final int background_white_8rad = 2131230864;

  public static final int backpack_coupon_bg = 2131230865;

  public static final int backpack_dialog_discount = 2131230866;

  public static final int backpack_dialog_free = 2131230867;

  public static final int backpack_discount_bg = 2131230868;

  public static final int backpack_emoty = 2131230869;

  public static final int backpack_extracoins_bg = 2131230870;

  public static final int backpack_free_bg = 2131230871;

  public static final int backpack_hint_bg = 2131230872;

  public static final int backpack_item_blur = 2131230873;

  public static final int backpack_onetime = 2131230874;

  public static final int backpack_question_coupon = 2131230875;

  public static final int backpack_question_discount = 2131230876;

  public static final int backpack_question_extracoins = 2131230877;

  public static final int backpack_question_free = 2131230878;

  public static final int backpack_question_vip = 2131230879;

  public static final int backpack_unlimited = 2131230880;

  public static final int backpack_vip_bg = 2131230881;

  public static final int banner_default = 2131230882;

  public static final int banner_default_bg = 2131230883;

  public static final int banner_discount = 2131230884;

  public static final int banner_discount_close = 2131230885;

  public static final int banner_extra_coins = 2131230886;

  public static final int banner_extra_coins_new = 2131230887;

  public static final int banner_extra_coins_new1 = 2131230888;

  public static final int banner_extra_vip = 2131230889;

  public static final int banner_free = 2131230890;

  public static final int banner_icon_gift_rank = 2131230891;

  public static final int banner_icon_slot_rank = 2131230892;

  public static final int banner_in_bg = 2131230893;

  public static final int banner_indicator_ok_bg = 2131230894;

  public static final int banner_more_coins = 2131230895;

  public static final int banner_red_flag_radius = 2131230896;

  public static final int banner_selected_radius = 2131230897;

  public static final int banner_unselected_radius = 2131230898;

  public static final int banner_wealth_level_new = 2131230899;

  public static final int banner_wealth_level_new1 = 2131230900;

  public static final int behavior_reminder_bg = 2131230901;

  public static final int behavior_reminder_close_btn_bg = 2131230902;

  /**
   * This two-letter-plus name, bg, is 2131230903. It precedes bg_all_station_notify (2131230904)
   * because a name sorts before its own extensions.
   */
  public static final int bg = 2131230903;

  public static final int bg_all_station_notify = 2131230904;

  public static final int bg_all_station_notify2 = 2131230905;

  public static final int bg_call_end_rating_selected = 2131230906;

  public static final int bg_call_end_rating_unsel = 2131230907;

  public static final int bg_corner_ececec = 2131230908;

  public static final int bg_dash_line = 2131230909;

  public static final int bg_layer = 2131230910;

  public static final int bg_layer_wallet = 2131230911;

  public static final int bg_left_msg_top = 2131230912;

  public static final int bg_left_msg_top_en = 2131230913;

  public static final int bg_left_msg_translate_bottom = 2131230914;

  public static final int bg_left_voice_bg = 2131230915;

  public static final int bg_live_msg_recharge = 2131230916;

  public static final int bg_msg_gift_send = 2131230917;

  public static final int bg_msg_gift_send_btn = 2131230918;

  public static final int bg_msg_left_orange = 2131230919;

  public static final int bg_msg_right_blue = 2131230920;

  public static final int bg_msg_right_dark = 2131230921;

  public static final int bg_msg_right_orange = 2131230922;

  public static final int bg_msg_whatsapp_orange = 2131230923;

  public static final int bg_right_msg_top = 2131230924;

  public static final int bg_say_hi = 2131230925;

  public static final int bieshu = 2131230926;

  public static final int bind_now_button_bg = 2131230927;

  public static final int bind_phone_close = 2131230928;

  public static final int black_100_corner = 2131230929;

  public static final int black_background = 2131230930;

  public static final int black_bg = 2131230931;

  public static final int black_corner = 2131230932;

  public static final int black_corner10_bg = 2131230933;

  public static final int black_corner_alpha20 = 2131230934;

  public static final int black_corner_bg_alpha20 = 2131230935;

  public static final int black_grey_30 = 2131230936;

  public static final int black_transparent_cc_corrner15_bg = 2131230937;

  public static final int blanace = 2131230938;

  public static final int blocked_list_common_white_corner = 2131230939;

  public static final int blue_corner2 = 2131230940;

  public static final int blue_corner_bg = 2131230941;

  public static final int blue_light_corner_bg = 2131230942;

  public static final int blur1 = 2131230943;

  public static final int both = 2131230944;

  public static final int bottom_15_corner_fff9f2 = 2131230945;

  /**
   * The boy1 to boy4 entries run from 2131230946 to 2131230949, one apart.
   */
  public static final int boy1 = 2131230946;

  public static final int boy2 = 2131230947;

  public static final int boy3 = 2131230948;

  public static final int boy4 = 2131230949;

  /**
   * The three btn_25_ names are ordered by their next character: '6' sorts before 'e', and 'e'
   * sorts before 'f', giving 2131230950, 2131230951 and 2131230952.
   */
  public static final int btn_25_66ffff44_66ff9e46 = 2131230950;

  public static final int btn_25_eee_bg = 2131230951;

  public static final int btn_25_ff44_ff9e46 = 2131230952;

  public static final int btn_checkbox_checked_mtrl = 2131230953;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230954;

  public static final int btn_checkbox_unchecked_mtrl = 2131230955;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230956;

  public static final int btn_close = 2131230957;

  public static final int btn_combo_bg = 2131230958;

  public static final int btn_get_ff44_2dp = 2131230959;

  public static final int btn_open_more = 2131230960;

  public static final int btn_radio_off_mtrl = 2131230961;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230962;

  public static final int btn_radio_on_mtrl = 2131230963;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230964;

  public static final int btn_radius_8_fbfbfb = 2131230965;

  public static final int btn_send_msg = 2131230966;

  public static final int btn_send_nomsg = 2131230967;

  public static final int busy_can_call_bg = 2131230968;

  public static final int busy_dialog_circle_view_background = 2131230969;

  public static final int busy_notify_guide = 2131230970;

  public static final int buy_coin_image = 2131230971;

  public static final int buy_coin_ll_bg = 2131230972;

  public static final int buy_coins_success_bg = 2131230973;

  public static final int buy_coins_success_image = 2131230974;

  public static final int buy_easy_btn_bg = 2131230975;

  public static final int buy_easy_vip = 2131230976;

  /**
   * Character-code ordering puts c10_bg (2131230977) ahead of c1_bg (2131230978). At the third
   * character, '0' (code 48) sorts below '_' (code 95). So the number in a name does not predict
   * its position.
   */
  public static final int c10_bg = 2131230977;

  public static final int c1_bg = 2131230978;

  public static final int c2_bg = 2131230979;

  public static final int c3_bg = 2131230980;

  public static final int c4_bg = 2131230981;

  public static final int c5_bg = 2131230982;

  public static final int c6_bg = 2131230983;

  public static final int c7_bg = 2131230984;

  public static final int c8_bg = 2131230985;

  /**
   * The single-digit c entries run from c2_bg at 2131230979 to c9_bg at 2131230986. Each is one
   * above the last, and all of them sort after c10_bg and c1_bg.
   */
  public static final int c9_bg = 2131230986;

  public static final int call = 2131230987;

  public static final int call_btn = 2131230988;

  public static final int call_coming_1 = 2131230989;

  public static final int call_coming_follow_bg = 2131230990;

  public static final int call_coming_v2_bg = 2131230991;

  public static final int call_coming_v2_bottom_bg = 2131230992;

  public static final int call_coming_v2_image = 2131230993;

  public static final int call_connect = 2131230994;

  public static final int call_icon_free = 2131230995;

  public static final int call_new_close = 2131230996;

  public static final int call_new_msg = 2131230997;

  public static final int call_new_next = 2131230998;

  public static final int call_new_vip_icon = 2131230999;

  public static final int calling_discount = 2131231000;

  public static final int calling_free = 2131231001;

  public static final int calling_threesome_status_bg = 2131231002;

  /**
   * The card1 to card5 entries are consecutive, from 2131231003 to 2131231007.
   */
  public static final int card1 = 2131231003;

  public static final int card2 = 2131231004;

  public static final int card3 = 2131231005;

  public static final int card4 = 2131231006;

  public static final int card5 = 2131231007;

  public static final int castle = 2131231008;

  public static final int ccp_coins_gift = 2131231009;

  public static final int ccp_extra_coins_bg = 2131231010;

  public static final int ccp_extra_vip_bg = 2131231011;

  public static final int change = 2131231012;

  public static final int chat_ask_assist_bg = 2131231013;

  public static final int chat_ask_assist_btn = 2131231014;

  public static final int chat_assist_bg = 2131231015;

  public static final int chat_call_tips_bg = 2131231016;

  public static final int chat_call_tips_btn_hands = 2131231017;

  public static final int chat_double_love_image = 2131231018;

  public static final int chat_edit_bg = 2131231019;

  public static final int chat_gift_item_bg = 2131231020;

  public static final int chat_gift_state_bg = 2131231021;

  public static final int chat_icon_lock = 2131231022;

  public static final int chat_icon_play = 2131231023;

  public static final int chat_list_guide_image = 2131231024;

  public static final int chat_list_guide_image_one = 2131231025;

  public static final int chat_list_live_list_bg = 2131231026;

  public static final int chat_list_master_card = 2131231027;

  public static final int chat_list_more_free_coins = 2131231028;

  public static final int chat_list_paypal = 2131231029;

  public static final int chat_list_remind_bg = 2131231030;

  public static final int chat_list_visa = 2131231031;

  public static final int chat_paypal_bg_one = 2131231032;

  public static final int chat_paypal_bg_two = 2131231033;

  public static final int chat_photo = 2131231034;

  public static final int chat_reply_hint_bg = 2131231035;

  public static final int chat_reply_hint_item_bg = 2131231036;

  public static final int chat_send_no_bg = 2131231037;

  public static final int chat_send_ok_bg = 2131231038;

  public static final int chat_speical_frame = 2131231039;

  public static final int chat_video_call = 2131231040;

  public static final int checkbox_style = 2131231041;

  public static final int checkbox_style_terms = 2131231042;

  public static final int checked = 2131231043;

  public static final int checked_false = 2131231044;

  public static final int checked_icon = 2131231045;

  public static final int choose_female = 2131231046;

  public static final int choose_gender_all_bg = 2131231047;

  public static final int choose_male = 2131231048;

  public static final int circle_ff4a0e42_bg = 2131231049;

  public static final int circle_gray = 2131231050;

  public static final int circle_green = 2131231051;

  public static final int circle_white = 2131231052;

  public static final int claim_button_bg = 2131231053;

  public static final int close_chat_buy_vip_tip = 2131231054;

  public static final int close_copy = 2131231055;

  public static final int close_girl_list_empty = 2131231056;

  public static final int close_gray = 2131231057;

  public static final int close_icon_white = 2131231058;

  public static final int close_pay_cancel = 2131231059;

  public static final int close_thin = 2131231060;

  public static final int close_white_new = 2131231061;

  public static final int coin_box = 2131231062;

  public static final int coin_card_buy_bg = 2131231063;

  public static final int coin_close = 2131231064;

  public static final int coin_icon_video = 2131231065;

  public static final int coin_icon_zan = 2131231066;

  public static final int coin_label = 2131231067;

  public static final int coin_log = 2131231068;

  public static final int coin_log_tip = 2131231069;

  public static final int coin_log_white_bg = 2131231070;

  public static final int coin_play = 2131231071;

  public static final int coin_popu_close = 2131231072;

  public static final int coin_record = 2131231073;

  public static final int coins = 2131231074;

  public static final int coins_special_icon = 2131231075;

  public static final int coins_xx = 2131231076;

  public static final int collection_coins_dialog_close = 2131231077;

  public static final int collection_coins_input_bg = 2131231078;

  /**
   * Entries sharing the com_facebook_ prefix stay together because they sort as a block. They run
   * from 2131231079 to 2131231101 without a gap.
   */
  public static final int com_facebook_auth_dialog_background = 2131231079;

  public static final int com_facebook_auth_dialog_cancel_background = 2131231080;

  public static final int com_facebook_auth_dialog_header_background = 2131231081;

  public static final int com_facebook_button_background = 2131231082;

  public static final int com_facebook_button_icon = 2131231083;

  public static final int com_facebook_button_like_background = 2131231084;

  public static final int com_facebook_button_like_icon_selected = 2131231085;

  public static final int com_facebook_button_send_background = 2131231086;

  public static final int com_facebook_button_send_icon_blue = 2131231087;

  public static final int com_facebook_button_send_icon_white = 2131231088;

  public static final int com_facebook_close = 2131231089;

  public static final int com_facebook_favicon_blue = 2131231090;

  public static final int com_facebook_profile_picture_blank_portrait = 2131231091;

  public static final int com_facebook_profile_picture_blank_square = 2131231092;

  public static final int com_facebook_send_button_icon = 2131231093;

  public static final int com_facebook_tooltip_black_background = 2131231094;

  public static final int com_facebook_tooltip_black_bottomnub = 2131231095;

  public static final int com_facebook_tooltip_black_topnub = 2131231096;

  public static final int com_facebook_tooltip_black_xout = 2131231097;

  public static final int com_facebook_tooltip_blue_background = 2131231098;

  public static final int com_facebook_tooltip_blue_bottomnub = 2131231099;

  public static final int com_facebook_tooltip_blue_topnub = 2131231100;

  public static final int com_facebook_tooltip_blue_xout = 2131231101;

  public static final int comment_child_tv_bg = 2131231102;

  public static final int common_dialog_cancel_btn_bg = 2131231103;

  public static final int common_dialog_confirm_btn_bg = 2131231104;

  public static final int common_dialog_confirm_btn_bg_r25 = 2131231105;

  public static final int common_full_open_on_phone = 2131231106;

  /**
   * The common_google_signin_btn_ entries are grouped the same way, from 2131231107 to 2131231124.
   * Within the block, icon_ sorts before text_ because 'i' sorts below 't'.
   */
  public static final int common_google_signin_btn_icon_dark = 2131231107;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231108;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231109;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231110;

  public static final int common_google_signin_btn_icon_disabled = 2131231111;

  public static final int common_google_signin_btn_icon_light = 2131231112;

  public static final int common_google_signin_btn_icon_light_focused = 2131231113;

  public static final int common_google_signin_btn_icon_light_normal = 2131231114;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231115;

  public static final int common_google_signin_btn_text_dark = 2131231116;

  public static final int common_google_signin_btn_text_dark_focused = 2131231117;

  public static final int common_google_signin_btn_text_dark_normal = 2131231118;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131231119;

  public static final int common_google_signin_btn_text_disabled = 2131231120;

  public static final int common_google_signin_btn_text_light = 2131231121;

  public static final int common_google_signin_btn_text_light_focused = 2131231122;

  public static final int common_google_signin_btn_text_light_normal = 2131231123;

  public static final int common_google_signin_btn_text_light_normal_background = 2131231124;

  public static final int common_no_more_data = 2131231125;

  public static final int common_no_network = 2131231126;

  public static final int connect = 2131231127;

  public static final int connected_coin_bg = 2131231128;

  public static final int cool_pop_button = 2131231129;

  public static final int cool_pop_default_bg = 2131231130;

  public static final int copy_tv_bg = 2131231131;

  public static final int corner_10_f3f3f3 = 2131231132;

  public static final int corner_15_c6c6c6 = 2131231133;

  public static final int corner_15_ffa962 = 2131231134;

  public static final int corner_half_trans_bg = 2131231135;

  public static final int count_down_gift = 2131231136;

  public static final int coupon_dialog_bg = 2131231137;

  public static final int coupon_dialog_btn_bg = 2131231138;

  public static final int coupon_dialog_rb_normal = 2131231139;

  public static final int coupon_dialog_rb_select = 2131231140;

  /**
   * The digit-suffixed cp_close_bg1 to cp_close_bg3 (2131231141 to 2131231143) sort before
   * cp_close_friends_bg (2131231144) because digits sort below letters.
   */
  public static final int cp_close_bg1 = 2131231141;

  public static final int cp_close_bg2 = 2131231142;

  public static final int cp_close_bg3 = 2131231143;

  public static final int cp_close_friends_bg = 2131231144;

  public static final int cp_gray_bg = 2131231145;

  public static final int cp_header_ll_bg = 2131231146;

  public static final int cp_level = 2131231147;

  public static final int cp_orange_bg = 2131231148;

  public static final int cp_privilege_position_bg2 = 2131231149;

  public static final int cp_progress_drawable = 2131231150;

  public static final int cp_rank_common_gray_corner = 2131231151;

  public static final int cp_rank_no1 = 2131231152;

  public static final int cp_rank_no2 = 2131231153;

  public static final int cp_rank_no3 = 2131231154;

  public static final int cp_root_cl_four = 2131231155;

  public static final int cp_root_cl_one = 2131231156;

  public static final int cp_root_cl_three = 2131231157;

  public static final int cp_root_cl_two = 2131231158;

  public static final int crystal_shoes = 2131231159;

  public static final int csp_claim_gray_bg = 2131231160;

  public static final int csp_double_bg = 2131231161;

  public static final int csp_item_claimed = 2131231162;

  public static final int csp_substep_bg = 2131231163;

  public static final int csp_substep_coin = 2131231164;

  public static final int csp_substep_item_bg = 2131231165;

  public static final int current_progress = 2131231166;

  public static final int custom_check_box_bg = 2131231167;

  public static final int day_end_image = 2131231168;

  public static final int day_start_image = 2131231169;

  public static final int deduction_coins_nobtn_bg = 2131231170;

  public static final int deduction_coins_tips_bg = 2131231171;

  public static final int deduction_coins_yesbtn_bg = 2131231172;

  public static final int default_icon = 2131231173;

  public static final int default_icon_round = 2131231174;

  public static final int default_icon_thumb = 2131231175;

  public static final int design_bottom_navigation_item_background = 2131231176;

  public static final int design_fab_background = 2131231177;

  public static final int design_ic_visibility = 2131231178;

  public static final int design_ic_visibility_off = 2131231179;

  public static final int design_password_eye = 2131231180;

  public static final int design_snackbar_background = 2131231181;

  public static final int dialog_daily_sigin_in_bg = 2131231182;

  public static final int dialog_lottery_game_bg = 2131231183;

  public static final int dialog_lucky_result_bg = 2131231184;

  public static final int dialog_lucky_result_btn = 2131231185;

  public static final int dialog_not_sign_in_item_bg = 2131231186;

  public static final int dialog_not_sign_in_item_title_bg = 2131231187;

  public static final int dialog_sign_in_bg = 2131231188;

  public static final int dialog_sign_in_btn_bg = 2131231189;

  public static final int dialog_sign_in_item_bg = 2131231190;

  public static final int dialog_sign_in_item_title_bg = 2131231191;

  public static final int dialog_start_pk_top = 2131231192;

  public static final int dialog_start_pk_triangle = 2131231193;

  public static final int dialog_top_text_bg = 2131231194;

  public static final int dialog_update_bg = 2131231195;

  public static final int display_public_screen_bg = 2131231196;

  public static final int double_love_image = 2131231197;

  public static final int drawable_country_call = 2131231198;

  public static final int drawable_country_popu = 2131231199;

  public static final int drawable_country_room_audience = 2131231200;

  public static final int drawable_female = 2131231201;

  public static final int drawable_male = 2131231202;

  public static final int drawable_video = 2131231203;

  /**
   * The emoji1 to emoji6 entries hold 2131231204 to 2131231209. Then emoji_popu_bg follows, since
   * '_' sorts above every digit.
   */
  public static final int emoji1 = 2131231204;

  public static final int emoji2 = 2131231205;

  public static final int emoji3 = 2131231206;

  public static final int emoji4 = 2131231207;

  public static final int emoji5 = 2131231208;

  public static final int emoji6 = 2131231209;

  public static final int emoji_popu_bg = 2131231210;

  public static final int emoji_popu_live_room_bg = 2131231211;

  public static final int empty = 2131231212;

  public static final int empty_bg = 2131231213;

  public static final int empty_data_image = 2131231214;

  public static final int empty_drawable = 2131231215;

  /**
   * The entry_effect_lv1 to lv4 entries hold 2131231216 to 2131231219. The entry_level entries
   * continue directly at 2131231220, because "entry_e" sorts below "entry_l".
   */
  public static final int entry_effect_lv1 = 2131231216;

  public static final int entry_effect_lv2 = 2131231217;

  public static final int entry_effect_lv3 = 2131231218;

  public static final int entry_effect_lv4 = 2131231219;

  public static final int entry_level1 = 2131231220;

  public static final int entry_level2 = 2131231221;

  public static final int entry_level3 = 2131231222;

  public static final int entry_level4 = 2131231223;

  public static final int error = 2131231224;

  /**
   * The exo_ entries form one unbroken block, from 2131231225 to 2131231303. The ordering within
   * it (controls, edit, ic, icon, notification, rounded, styled) follows the characters after the
   * prefix.
   */
  public static final int exo_controls_fastforward = 2131231225;

  public static final int exo_controls_fullscreen_enter = 2131231226;

  public static final int exo_controls_fullscreen_exit = 2131231227;

  public static final int exo_controls_next = 2131231228;

  public static final int exo_controls_pause = 2131231229;

  public static final int exo_controls_play = 2131231230;

  public static final int exo_controls_previous = 2131231231;

  public static final int exo_controls_repeat_all = 2131231232;

  public static final int exo_controls_repeat_off = 2131231233;

  public static final int exo_controls_repeat_one = 2131231234;

  public static final int exo_controls_rewind = 2131231235;

  public static final int exo_controls_shuffle_off = 2131231236;

  public static final int exo_controls_shuffle_on = 2131231237;

  public static final int exo_controls_vr = 2131231238;

  public static final int exo_edit_mode_logo = 2131231239;

  public static final int exo_ic_audiotrack = 2131231240;

  public static final int exo_ic_check = 2131231241;

  public static final int exo_ic_chevron_left = 2131231242;

  public static final int exo_ic_chevron_right = 2131231243;

  public static final int exo_ic_default_album_image = 2131231244;

  public static final int exo_ic_forward = 2131231245;

  public static final int exo_ic_fullscreen_enter = 2131231246;

  public static final int exo_ic_fullscreen_exit = 2131231247;

  public static final int exo_ic_pause_circle_filled = 2131231248;

  public static final int exo_ic_play_circle_filled = 2131231249;

  public static final int exo_ic_rewind = 2131231250;

  public static final int exo_ic_settings = 2131231251;

  public static final int exo_ic_skip_next = 2131231252;

  public static final int exo_ic_skip_previous = 2131231253;

  public static final int exo_ic_speed = 2131231254;

  public static final int exo_ic_subtitle_off = 2131231255;

  public static final int exo_ic_subtitle_on = 2131231256;

  public static final int exo_icon_circular_play = 2131231257;

  public static final int exo_icon_fastforward = 2131231258;

  public static final int exo_icon_fullscreen_enter = 2131231259;

  public static final int exo_icon_fullscreen_exit = 2131231260;

  public static final int exo_icon_next = 2131231261;

  public static final int exo_icon_pause = 2131231262;

  public static final int exo_icon_play = 2131231263;

  public static final int exo_icon_previous = 2131231264;

  public static final int exo_icon_repeat_all = 2131231265;

  public static final int exo_icon_repeat_off = 2131231266;

  public static final int exo_icon_repeat_one = 2131231267;

  public static final int exo_icon_rewind = 2131231268;

  public static final int exo_icon_shuffle_off = 2131231269;

  public static final int exo_icon_shuffle_on = 2131231270;

  public static final int exo_icon_stop = 2131231271;

  public static final int exo_icon_vr = 2131231272;

  public static final int exo_notification_fastforward = 2131231273;

  public static final int exo_notification_next = 2131231274;

  public static final int exo_notification_pause = 2131231275;

  public static final int exo_notification_play = 2131231276;

  public static final int exo_notification_previous = 2131231277;

  public static final int exo_notification_rewind = 2131231278;

  public static final int exo_notification_small_icon = 2131231279;

  public static final int exo_notification_stop = 2131231280;

  public static final int exo_rounded_rectangle = 2131231281;

  public static final int exo_styled_controls_audiotrack = 2131231282;

  public static final int exo_styled_controls_check = 2131231283;

  public static final int exo_styled_controls_fastforward = 2131231284;

  public static final int exo_styled_controls_fullscreen_enter = 2131231285;

  public static final int exo_styled_controls_fullscreen_exit = 2131231286;

  public static final int exo_styled_controls_next = 2131231287;

  public static final int exo_styled_controls_overflow_hide = 2131231288;

  public static final int exo_styled_controls_overflow_show = 2131231289;

  public static final int exo_styled_controls_pause = 2131231290;

  public static final int exo_styled_controls_play = 2131231291;

  public static final int exo_styled_controls_previous = 2131231292;

  public static final int exo_styled_controls_repeat_all = 2131231293;

  public static final int exo_styled_controls_repeat_off = 2131231294;

  public static final int exo_styled_controls_repeat_one = 2131231295;

  public static final int exo_styled_controls_rewind = 2131231296;

  public static final int exo_styled_controls_settings = 2131231297;

  public static final int exo_styled_controls_shuffle_off = 2131231298;

  public static final int exo_styled_controls_shuffle_on = 2131231299;

  public static final int exo_styled_controls_speed = 2131231300;

  public static final int exo_styled_controls_subtitle_off = 2131231301;

  public static final int exo_styled_controls_subtitle_on = 2131231302;

  public static final int exo_styled_controls_vr = 2131231303;

  public static final int extra_coins_bg = 2131231304;

  public static final int faq_list_tv_bg = 2131231305;

  public static final int fb_button_bg = 2131231306;

  public static final int feed_area_list_normal_bg = 2131231307;

  public static final int feed_area_list_select_bg = 2131231308;

  public static final int feed_banner_lottery_game = 2131231309;

  public static final int feed_banner_reward_task = 2131231310;

  public static final int feed_buy_vip_bg = 2131231311;

  public static final int feed_live_country = 2131231312;

  public static final int feed_pking_tag = 2131231313;

  public static final int feed_vip_btn_bg = 2131231314;

  public static final int female = 2131231315;

  public static final int female_icon = 2131231316;

  public static final int femeal = 2131231317;

  public static final int ferrari = 2131231318;

  public static final int ffe2fd_15_corner_frame = 2131231319;

  public static final int fff2f7_15_corner = 2131231320;

  /**
   * Holds 2131231321. The next field, filter_icon_close, is 2131231323, a step of two, so a value
   * cannot be derived by adding one to the previous field's value.
   */
  public static final int filled = 2131231321;

  public static final int filter_icon_close = 2131231323;

  public static final int filter_icon_complete = 2131231324;

  public static final int filter_sex_normal_bg = 2131231325;

  public static final int filter_sex_select_bg = 2131231326;

  /**
   * The flag_ entries are ordered by the letters after the prefix and run from 2131231327 to
   * 2131231340 with no jump.
   */
  public static final int flag_br = 2131231327;

  public static final int flag_ca = 2131231328;

  public static final int flag_gh = 2131231329;

  public static final int flag_id = 2131231330;

  public static final int flag_in = 2131231331;

  public static final int flag_it = 2131231332;

  public static final int flag_jp = 2131231333;

  public static final int flag_kr = 2131231334;

  public static final int flag_my = 2131231335;

  public static final int flag_ru = 2131231336;

  public static final int flag_sa = 2131231337;

  public static final int flag_sg = 2131231338;

  public static final int flag_tr = 2131231339;

  public static final int flag_us = 2131231340;

  public static final int fly_message_lv_bg = 2131231341;

  public static final int fly_msg_bg = 2131231342;

  public static final int fly_msg_intro = 2131231343;

  public static final int free_match_tip_bg = 2131231344;

  public static final int free_privileges_bg = 2131231345;

  public static final int free_privileges_lock = 2131231346;

  public static final int free_tip_bg = 2131231347;

  public static final int free_video_call = 2131231348;

  public static final int game_center_anim = 2131231349;

  public static final int game_pay_right_corner_24 = 2131231350;

  public static final int game_question = 2131231351;

  public static final int game_small_carrace = 2131231352;

  public static final int game_small_greedy = 2131231353;

  public static final int game_small_jackpot = 2131231354;

  public static final int gendar_gray_bg = 2131231355;

  public static final int gendar_gray_bg_selected = 2131231356;

  public static final int gif_item_room_followed = 2131231357;

  public static final int gif_room_followed = 2131231358;

  public static final int gift_airplane = 2131231359;

  public static final int gift_banana = 2131231360;

  public static final int gift_box = 2131231361;

  public static final int gift_cannon = 2131231362;

  public static final int gift_cheer_beer = 2131231363;

  public static final int gift_dance_show = 2131231364;

  public static final int gift_dialog_mask = 2131231365;

  public static final int gift_donut = 2131231366;

  public static final int gift_double_bg = 2131231367;

  public static final int gift_double_luckygift_bg = 2131231368;

  public static final int gift_empty_new = 2131231369;

  public static final int gift_empty_send_button = 2131231370;

  public static final int gift_ferris_wheel = 2131231371;

  public static final int gift_fireworks = 2131231372;

  public static final int gift_handbag = 2131231373;

  public static final int gift_headwear = 2131231374;

  /**
   * The gift_heart1 to gift_heart9 entries are consecutive, 2131231375 to 2131231383; with only
   * single digits, character order and numeric order agree.
   */
  public static final int gift_heart1 = 2131231375;

  public static final int gift_heart2 = 2131231376;

  public static final int gift_heart3 = 2131231377;

  public static final int gift_heart4 = 2131231378;

  public static final int gift_heart5 = 2131231379;

  public static final int gift_heart6 = 2131231380;

  public static final int gift_heart7 = 2131231381;

  public static final int gift_heart8 = 2131231382;

  public static final int gift_heart9 = 2131231383;

  public static final int gift_history_dialog_title_bg = 2131231384;

  public static final int gift_invite_bg = 2131231385;

  public static final int gift_invite_send = 2131231386;

  public static final int gift_kiss = 2131231387;

  public static final int gift_lamp_copper = 2131231388;

  public static final int gift_lamp_gold = 2131231389;

  public static final int gift_lamp_silver = 2131231390;

  public static final int gift_little_bear = 2131231391;

  public static final int gift_lollipop = 2131231392;

  public static final int gift_menu_bg = 2131231393;

  public static final int gift_menu_item_bg = 2131231394;

  public static final int gift_meteor_shower = 2131231395;

  public static final int gift_next_step = 2131231396;

  public static final int gift_octave_box = 2131231397;

  public static final int gift_pan_free_price_bg = 2131231398;

  public static final int gift_pan_top_bg = 2131231399;

  public static final int gift_pop_top_icon = 2131231400;

  public static final int gift_rolex = 2131231401;

  public static final int gift_secret_show = 2131231402;

  public static final int gift_shower = 2131231403;

  public static final int gift_small_flower = 2131231404;

  public static final int gift_undress = 2131231405;

  public static final int gift_wall_bg = 2131231406;

  public static final int gift_white = 2131231407;

  public static final int gift_wind_chime = 2131231408;

  public static final int gift_wishing_bottle = 2131231409;

  /**
   * The girl1 to girl4 entries hold 2131231410 to 2131231413. Then girl_blur_round takes
   * 2131231414, because '_' sorts after the digits.
   */
  public static final int girl1 = 2131231410;

  public static final int girl2 = 2131231411;

  public static final int girl3 = 2131231412;

  public static final int girl4 = 2131231413;

  public static final int girl_blur_round = 2131231414;

  public static final int girl_enter_end_pic = 2131231415;

  public static final int girl_start_pic = 2131231416;

  public static final int girlinfo_discount = 2131231417;

  public static final int girlinfo_free = 2131231418;

  public static final int girls_blur = 2131231419;

  public static final int global_gift_intro = 2131231420;

  public static final int gold_circle = 2131231421;

  public static final int gold_corner = 2131231422;

  public static final int gold_corner_20 = 2131231423;

  public static final int gold_corner_alpha20 = 2131231424;

  public static final int gold_transparent_with_border = 2131231425;

  public static final int goldcoin_big = 2131231426;

  public static final int goldvip_big = 2131231427;

  public static final int google_button_bg = 2131231428;

  public static final int googleg_disabled_color_18 = 2131231429;

  public static final int googleg_standard_color_18 = 2131231430;

  public static final int gradient_135_radius23 = 2131231431;

  public static final int gradient_8 = 2131231432;

  public static final int gradient_big_orange = 2131231433;

  public static final int gradient_black = 2131231434;

  public static final int gradient_black2 = 2131231435;

  public static final int gradient_black_bottom = 2131231436;

  public static final int gradient_border_btn = 2131231437;

  public static final int gradient_border_round_background = 2131231438;

  public static final int gradient_grey = 2131231439;

  public static final int gradient_grey_new = 2131231440;

  public static final int gradient_little5_orange = 2131231441;

  public static final int gradient_little_orange = 2131231442;

  public static final int gradient_match_bottom = 2131231443;

  public static final int gradient_match_top = 2131231444;

  public static final int gradient_orange = 2131231445;

  public static final int gradient_orange_big_corner = 2131231446;

  public static final int gradient_orange_re = 2131231447;

  public static final int gradient_orange_yellow = 2131231448;

  public static final int gradient_round_border = 2131231449;

  public static final int gradient_small_corner_orange = 2131231450;

  public static final int gradient_white = 2131231451;

  public static final int gradient_white_swipe_profile = 2131231452;

  public static final int gray_8_corner = 2131231453;

  public static final int gray_radius = 2131231454;

  public static final int green_corner10_bg = 2131231455;

  public static final int grey_circle = 2131231456;

  public static final int grey_circle_0d = 2131231457;

  public static final int grey_cor25_bg_c7 = 2131231458;

  public static final int grey_cor_bg_black = 2131231459;

  public static final int grey_cor_bg_ececec = 2131231460;

  public static final int grey_cor_bg_purple = 2131231461;

  public static final int grey_corner_margin = 2131231462;

  public static final int grey_corner_rec = 2131231463;

  public static final int grey_corner_transparent = 2131231464;

  public static final int grey_round_bg = 2131231465;

  public static final int guard_double_love = 2131231466;

  public static final int guard_freecall = 2131231467;

  public static final int guard_girl_bg1 = 2131231468;

  public static final int guard_girl_bg2 = 2131231469;

  public static final int guard_girl_btn_bg = 2131231470;

  public static final int guard_girl_btn_no_bg = 2131231471;

  public static final int guard_girl_close = 2131231472;

  public static final int guard_girl_pop_level_bg = 2131231473;

  public static final int guard_unlimited = 2131231474;

  public static final int guard_unlock_her = 2131231475;

  /**
   * The guide_ entries sort by their first digit and then by their second: guide_1_3 (2131231478)
   * precedes guide_2_1 (2131231479).
   */
  public static final int guide_1_1 = 2131231476;

  public static final int guide_1_2 = 2131231477;

  public static final int guide_1_3 = 2131231478;

  public static final int guide_2_1 = 2131231479;

  public static final int guide_2_2 = 2131231480;

  public static final int guide_2_3 = 2131231481;

  public static final int guide_3_1 = 2131231482;

  public static final int guide_3_2 = 2131231483;

  public static final int guide_3_3 = 2131231484;

  public static final int guide_3_4 = 2131231485;

  public static final int guide_4_1 = 2131231486;

  public static final int guide_4_2 = 2131231487;

  public static final int guide_btn_selector = 2131231488;

  public static final int guide_radio_back = 2131231489;

  public static final int guide_seven_age_bg = 2131231490;

  public static final int guide_seven_age_more = 2131231491;

  public static final int hand = 2131231492;

  public static final int hang_up_bg = 2131231493;

  public static final int head_shadow = 2131231494;

  public static final int hot_girl_dialog_bg = 2131231495;

  /**
   * Holds 2131231496. The next field, hunt1, is 2131231498, a step of two.
   */
  public static final int hot_girls_report = 2131231496;

  public static final int hunt1 = 2131231498;

  /**
   * Under character-code ordering, hunt10 follows hunt1 directly (2131231498, then 2131231499),
   * and hunt2 does not appear until 2131231509, eleven places after hunt1.
   */
  public static final int hunt10 = 2131231499;

  public static final int hunt11 = 2131231500;

  public static final int hunt12 = 2131231501;

  public static final int hunt13 = 2131231502;

  public static final int hunt14 = 2131231503;

  public static final int hunt15 = 2131231504;

  public static final int hunt16 = 2131231505;

  public static final int hunt17 = 2131231506;

  public static final int hunt18 = 2131231507;

  public static final int hunt19 = 2131231508;

  /**
   * hunt2 is 2131231509. It comes after hunt19 (2131231508) because '2' sorts above '1' at the
   * fifth character.
   */
  public static final int hunt2 = 2131231509;

  public static final int hunt20 = 2131231510;

  public static final int hunt21 = 2131231511;

  public static final int hunt22 = 2131231512;

  public static final int hunt23 = 2131231513;

  public static final int hunt24 = 2131231514;

  public static final int hunt25 = 2131231515;

  public static final int hunt26 = 2131231516;

  public static final int hunt27 = 2131231517;

  public static final int hunt28 = 2131231518;

  public static final int hunt29 = 2131231519;

  /**
   * hunt3 is 2131231520, placed after hunt29 for the same reason. The digit run for each leading
   * digit finishes before the next leading digit starts.
   */
  public static final int hunt3 = 2131231520;

  public static final int hunt30 = 2131231521;

  public static final int hunt31 = 2131231522;

  public static final int hunt32 = 2131231523;

  public static final int hunt33 = 2131231524;

  public static final int hunt34 = 2131231525;

  public static final int hunt35 = 2131231526;

  public static final int hunt36 = 2131231527;

  /**
   * hunt4 is 2131231528 and follows hunt36. No name exists for the range hunt40 to hunt49, so
   * hunt4 to hunt9 are consecutive from here to 2131231533.
   */
  public static final int hunt4 = 2131231528;

  public static final int hunt5 = 2131231529;

  public static final int hunt6 = 2131231530;

  public static final int hunt7 = 2131231531;

  public static final int hunt8 = 2131231532;

  public static final int hunt9 = 2131231533;

  public static final int ic_area_list_bottom_ok = 2131231534;

  /**
   * Holds 2131231536, a step of two above ic_area_list_bottom_ok (2131231534).
   */
  public static final int ic_calendar_black_24dp = 2131231536;

  public static final int ic_chat_photo = 2131231537;

  /**
   * Holds 2131231539, a step of two above ic_chat_photo (2131231537).
   */
  public static final int ic_clear_black_24dp = 2131231539;

  public static final int ic_congratulations_coin = 2131231540;

  public static final int ic_edit_black_24dp = 2131231541;

  /**
   * Holds 2131231544, three above ic_edit_black_24dp (2131231541). The following ic_gift_box is
   * 2131231546, two above this one.
   */
  public static final int ic_feed_back_item_more = 2131231544;

  public static final int ic_gift_box = 2131231546;

  public static final int ic_icon_code = 2131231547;

  public static final int ic_icon_delete = 2131231548;

  public static final int ic_icon_deleted = 2131231549;

  public static final int ic_icon_email = 2131231550;

  public static final int ic_icon_girl = 2131231551;

  public static final int ic_icon_guest = 2131231552;

  public static final int ic_icon_login_close = 2131231553;

  public static final int ic_icon_login_phone = 2131231554;

  public static final int ic_icon_more_end = 2131231555;

  public static final int ic_icon_pin_chat = 2131231556;

  public static final int ic_icon_pinchat = 2131231557;

  public static final int ic_icon_square_comment = 2131231558;

  public static final int ic_icon_square_like = 2131231559;

  public static final int ic_icon_square_like_yes = 2131231560;

  public static final int ic_icon_unpinchat = 2131231561;

  public static final int ic_item_icon_square_like_yes = 2131231562;

  public static final int ic_keyboard_arrow_left_black_24dp = 2131231563;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131231564;

  public static final int ic_login_phone_btn = 2131231565;

  public static final int ic_luckygiftfire = 2131231566;

  public static final int ic_menu_arrow_down_black_24dp = 2131231567;

  public static final int ic_menu_arrow_up_black_24dp = 2131231568;

  public static final int ic_mtrl_checked_circle = 2131231569;

  public static final int ic_mtrl_chip_checked_black = 2131231570;

  public static final int ic_mtrl_chip_checked_circle = 2131231571;

  public static final int ic_mtrl_chip_close_circle = 2131231572;

  public static final int ic_password_close = 2131231573;

  public static final int ic_password_show = 2131231574;

  /**
   * Holds 2131231579, five above ic_password_show (2131231574).
   */
  public static final int ic_red_more_end = 2131231579;

  public static final int ic_reply_hint_close = 2131231580;

  public static final int ic_square_like = 2131231581;

  public static final int ic_translateoff = 2131231582;

  public static final int ic_translateon = 2131231583;

  /**
   * Holds 2131231592, nine above ic_translateon (2131231583). Every ic_ name sorts before every
   * icon_ name because '_' (code 95) is below 'o' (code 111).
   */
  public static final int icon_about_me = 2131231592;

  public static final int icon_accept = 2131231593;

  public static final int icon_add = 2131231594;

  public static final int icon_add_coupon = 2131231595;

  public static final int icon_add_guide = 2131231596;

  public static final int icon_add_hobby = 2131231597;

  public static final int icon_agree = 2131231598;

  public static final int icon_all_station_notify = 2131231599;

  public static final int icon_apply_connect_mike = 2131231600;

  public static final int icon_area = 2131231601;

  public static final int icon_area_choose_bg = 2131231602;

  public static final int icon_assist_lv = 2131231603;

  public static final int icon_assistant = 2131231604;

  public static final int icon_assistant_chatlist = 2131231605;

  public static final int icon_assistant_circle = 2131231606;

  public static final int icon_assisted_girl = 2131231607;

  public static final int icon_assistgirl = 2131231608;

  public static final int icon_audience_chat = 2131231609;

  public static final int icon_audience_level = 2131231610;

  public static final int icon_audience_more_room = 2131231611;

  public static final int icon_audience_rank_room = 2131231612;

  public static final int icon_author_fragment_say_hi = 2131231613;

  public static final int icon_avaliable_matchx = 2131231614;

  public static final int icon_avatar_game_center = 2131231615;

  public static final int icon_back = 2131231616;

  public static final int icon_back_assist = 2131231617;

  public static final int icon_back_dark = 2131231618;

  public static final int icon_back_to_top = 2131231619;

  public static final int icon_back_to_top_new = 2131231620;

  public static final int icon_backpack = 2131231621;

  public static final int icon_barrage_enable = 2131231622;

  public static final int icon_barrage_unable = 2131231623;

  public static final int icon_bg = 2131231624;

  public static final int icon_black_bg_close = 2131231625;

  public static final int icon_call = 2131231626;

  public static final int icon_call_busy_recommend = 2131231627;

  public static final int icon_call_history = 2131231628;

  public static final int icon_call_pressed = 2131231629;

  public static final int icon_call_setting = 2131231630;

  public static final int icon_camera = 2131231631;

  public static final int icon_camera_close = 2131231632;

  public static final int icon_camera_open = 2131231633;

  public static final int icon_change_red = 2131231634;

  public static final int icon_charm = 2131231635;

  public static final int icon_chat_alert = 2131231636;

  public static final int icon_chat_back = 2131231637;

  public static final int icon_chat_back_black = 2131231638;

  public static final int icon_chat_moment_more = 2131231639;

  public static final int icon_chat_msg_background = 2131231640;

  public static final int icon_chat_msg_background_new = 2131231641;

  public static final int icon_chat_report = 2131231642;

  public static final int icon_chat_video = 2131231643;

  public static final int icon_checkbox_selected = 2131231644;

  public static final int icon_checkbox_unselected = 2131231645;

  public static final int icon_clock = 2131231646;

  public static final int icon_close = 2131231647;

  public static final int icon_close_friends_label = 2131231648;

  public static final int icon_close_girl_entrance = 2131231649;

  public static final int icon_close_match = 2131231650;

  public static final int icon_close_white = 2131231651;

  public static final int icon_coins_gift_dialog = 2131231652;

  public static final int icon_coins_link = 2131231653;

  public static final int icon_coins_matchx = 2131231654;

  public static final int icon_coinslog_question = 2131231655;

  public static final int icon_collection_bg = 2131231656;

  public static final int icon_collection_fail = 2131231657;

  public static final int icon_collection_success = 2131231658;

  public static final int icon_comment_report = 2131231659;

  public static final int icon_common_arrow_right = 2131231660;

  public static final int icon_common_black_back = 2131231661;

  public static final int icon_common_white_back = 2131231662;

  public static final int icon_common_white_close = 2131231663;

  public static final int icon_connected_offical = 2131231664;

  public static final int icon_coper_lamp = 2131231665;

  public static final int icon_copy_udid = 2131231666;

  public static final int icon_countdown_match = 2131231667;

  public static final int icon_country = 2131231668;

  public static final int icon_country_girl_enter = 2131231669;

  public static final int icon_country_pk_girl = 2131231670;

  public static final int icon_country_popu = 2131231671;

  public static final int icon_country_room = 2131231672;

  public static final int icon_coupon_card = 2131231673;

  public static final int icon_coupon_item_bg = 2131231674;

  public static final int icon_coupon_line = 2131231675;

  public static final int icon_coupon_unused_item_bg_1 = 2131231676;

  public static final int icon_coupon_unused_item_bg_2 = 2131231677;

  public static final int icon_cp_close_girl_delete = 2131231678;

  public static final int icon_cp_guard_bg = 2131231679;

  public static final int icon_cp_level_bg = 2131231680;

  public static final int icon_cp_privilege_desc = 2131231681;

  public static final int icon_default_avator = 2131231682;

  public static final int icon_delete = 2131231683;

  public static final int icon_dialog_sign_in_coupon = 2131231684;

  public static final int icon_dialog_sign_in_gift = 2131231685;

  public static final int icon_dialog_sign_in_gold = 2131231686;

  public static final int icon_dorbid = 2131231687;

  public static final int icon_email = 2131231688;

  public static final int icon_emoji_hi = 2131231689;

  public static final int icon_emoji_loveyou = 2131231690;

  public static final int icon_fail = 2131231691;

  public static final int icon_fake_video_node_bg = 2131231692;

  public static final int icon_faq_hide = 2131231693;

  public static final int icon_faq_show = 2131231694;

  public static final int icon_feed_follow = 2131231695;

  public static final int icon_feed_unfollow = 2131231696;

  public static final int icon_feedback = 2131231697;

  /**
   * The three names icon_femal, icon_femal_white and icon_female run in that order (2131231698,
   * 2131231699, 2131231700): after the shared stem, '_' sorts below 'e'.
   */
  public static final int icon_femal = 2131231698;

  public static final int icon_femal_white = 2131231699;

  public static final int icon_female = 2131231700;

  public static final int icon_filter = 2131231701;

  public static final int icon_followed_entrance = 2131231702;

  public static final int icon_free = 2131231703;

  public static final int icon_game = 2131231704;

  public static final int icon_game_bumper = 2131231705;

  public static final int icon_game_center_greedy = 2131231706;

  public static final int icon_game_center_racer = 2131231707;

  public static final int icon_game_draw_guess = 2131231708;

  public static final int icon_game_gobang = 2131231709;

  public static final int icon_game_greedy = 2131231710;

  public static final int icon_game_hello_friend = 2131231711;

  public static final int icon_game_ludo = 2131231712;

  public static final int icon_game_pan = 2131231713;

  public static final int icon_game_racer = 2131231714;

  public static final int icon_game_reversi = 2131231715;

  public static final int icon_game_roll = 2131231716;

  public static final int icon_game_teenpatti = 2131231717;

  public static final int icon_game_turntable = 2131231718;

  public static final int icon_gender_female = 2131231719;

  public static final int icon_gesture_white_right = 2131231720;

  public static final int icon_gift = 2131231721;

  public static final int icon_gift_animation_bg = 2131231722;

  public static final int icon_gift_choose_num_close = 2131231723;

  public static final int icon_gift_global = 2131231724;

  public static final int icon_gift_history_love = 2131231725;

  public static final int icon_gift_history_more = 2131231726;

  public static final int icon_gift_menu_close = 2131231727;

  public static final int icon_gift_menu_wish = 2131231728;

  public static final int icon_gift_pk = 2131231729;

  public static final int icon_gift_vip = 2131231730;

  public static final int icon_gift_withdraw1 = 2131231731;

  public static final int icon_gift_withdraw2 = 2131231732;

  public static final int icon_gift_withdraw3 = 2131231733;

  public static final int icon_gift_withdraw4 = 2131231734;

  public static final int icon_giftwall = 2131231735;

  public static final int icon_girl_report = 2131231736;

  public static final int icon_gold = 2131231737;

  public static final int icon_gold2 = 2131231738;

  public static final int icon_gold3 = 2131231739;

  public static final int icon_gold_lamp = 2131231740;

  public static final int icon_goldcoin = 2131231741;

  public static final int icon_goldcoins = 2131231742;

  public static final int icon_google = 2131231743;

  public static final int icon_grey_close = 2131231744;

  public static final int icon_hang_up = 2131231745;

  public static final int icon_hang_up_pop = 2131231746;

  public static final int icon_hd = 2131231747;

  public static final int icon_history = 2131231748;

  public static final int icon_history_top = 2131231749;

  public static final int icon_home_banner_reward = 2131231750;

  public static final int icon_home_fab_close = 2131231751;

  public static final int icon_hot_dialog_title_bg = 2131231752;

  public static final int icon_hot_girl_dialog_close = 2131231753;

  public static final int icon_i_will_back_soon = 2131231754;

  public static final int icon_image_download = 2131231755;

  public static final int icon_information = 2131231756;

  public static final int icon_intimacy_bg1 = 2131231757;

  public static final int icon_jackpot_rank = 2131231758;

  /**
   * The icon_level_ entries place lv5 (2131231764) last, after lv30 (2131231763). At the first
   * differing character, '5' sorts above '1', '2' and '3'.
   */
  public static final int icon_level_lv10 = 2131231759;

  public static final int icon_level_lv15 = 2131231760;

  public static final int icon_level_lv20 = 2131231761;

  public static final int icon_level_lv25 = 2131231762;

  public static final int icon_level_lv30 = 2131231763;

  public static final int icon_level_lv5 = 2131231764;

  public static final int icon_like = 2131231765;

  public static final int icon_like_me_entrance = 2131231766;

  public static final int icon_liked = 2131231767;

  public static final int icon_limit_close = 2131231768;

  public static final int icon_limit_open = 2131231769;

  public static final int icon_live_connect_outer = 2131231770;

  public static final int icon_live_end_user = 2131231771;

  public static final int icon_live_game = 2131231772;

  public static final int icon_live_gift_rank_copper = 2131231773;

  public static final int icon_live_gift_rank_gold = 2131231774;

  public static final int icon_live_gift_rank_silver = 2131231775;

  public static final int icon_live_matchx = 2131231776;

  public static final int icon_live_rank_game = 2131231777;

  public static final int icon_live_rank_gift = 2131231778;

  public static final int icon_live_rank_next = 2131231779;

  /**
   * Holds 2131231781, a step of two above icon_live_rank_next (2131231779).
   */
  public static final int icon_live_report = 2131231781;

  public static final int icon_live_special_offer = 2131231782;

  public static final int icon_live_special_offer_new = 2131231783;

  public static final int icon_live_tips = 2131231784;

  public static final int icon_login_email = 2131231785;

  public static final int icon_login_fb = 2131231786;

  public static final int icon_login_google = 2131231787;

  public static final int icon_login_ins = 2131231788;

  public static final int icon_lucky_gift_rules = 2131231789;

  public static final int icon_male = 2131231790;

  public static final int icon_match_female = 2131231791;

  public static final int icon_match_gender_both = 2131231792;

  public static final int icon_match_heart = 2131231793;

  public static final int icon_match_history_x = 2131231794;

  public static final int icon_match_male = 2131231795;

  public static final int icon_match_message = 2131231796;

  public static final int icon_match_more = 2131231797;

  public static final int icon_message_close = 2131231798;

  public static final int icon_message_matchx = 2131231799;

  public static final int icon_message_recommend = 2131231800;

  public static final int icon_message_show = 2131231801;

  public static final int icon_modify_complete = 2131231802;

  public static final int icon_more = 2131231803;

  public static final int icon_msg_list_goldcoin = 2131231804;

  public static final int icon_msg_video = 2131231805;

  public static final int icon_mult_title_party = 2131231806;

  public static final int icon_new_lucky_msg_x = 2131231807;

  public static final int icon_next_step = 2131231808;

  public static final int icon_nextlive = 2131231809;

  public static final int icon_nickname = 2131231810;

  public static final int icon_note = 2131231811;

  public static final int icon_note_red = 2131231812;

  public static final int icon_offical = 2131231813;

  public static final int icon_other_pay = 2131231814;

  public static final int icon_password = 2131231815;

  public static final int icon_pay_btn = 2131231816;

  public static final int icon_pay_fail = 2131231817;

  public static final int icon_pay_normal = 2131231818;

  public static final int icon_pay_select = 2131231819;

  public static final int icon_paypal = 2131231820;

  public static final int icon_permission_audio = 2131231821;

  public static final int icon_permission_video = 2131231822;

  public static final int icon_phone_call = 2131231823;

  public static final int icon_pk_add = 2131231824;

  public static final int icon_privat_call = 2131231825;

  public static final int icon_private_msg = 2131231826;

  public static final int icon_private_msg_party = 2131231827;

  public static final int icon_profile_enable_delete_two = 2131231828;

  public static final int icon_profile_like_background = 2131231829;

  public static final int icon_profile_like_background_new = 2131231830;

  public static final int icon_profile_login = 2131231831;

  public static final int icon_profile_message = 2131231832;

  public static final int icon_profile_rank = 2131231833;

  public static final int icon_profile_report = 2131231834;

  public static final int icon_profile_reward = 2131231835;

  public static final int icon_profile_sign_in = 2131231836;

  public static final int icon_profile_svip_assistant = 2131231837;

  public static final int icon_profile_unlike_background = 2131231838;

  public static final int icon_question_mark = 2131231839;

  public static final int icon_quiz_carnival = 2131231840;

  /**
   * The icon_rank_1 to icon_rank_3 entries are 2131231841 to 2131231843. Then icon_rank_bg
   * follows, because digits sort below letters.
   */
  public static final int icon_rank_1 = 2131231841;

  public static final int icon_rank_2 = 2131231842;

  public static final int icon_rank_3 = 2131231843;

  public static final int icon_rank_bg = 2131231844;

  public static final int icon_rank_label = 2131231845;

  public static final int icon_rank_left_bottom = 2131231846;

  public static final int icon_rank_left_bottom_new = 2131231847;

  public static final int icon_rank_left_bottom_top_rank = 2131231848;

  public static final int icon_rank_red_heart = 2131231849;

  public static final int icon_rank_top = 2131231850;

  public static final int icon_rank_white_heart = 2131231851;

  public static final int icon_rating_dissatisfied = 2131231852;

  public static final int icon_rating_satisfy = 2131231853;

  public static final int icon_rebuy = 2131231854;

  public static final int icon_recommend = 2131231855;

  public static final int icon_recommend_lock_vip = 2131231856;

  public static final int icon_recommend_lodaing = 2131231857;

  public static final int icon_refresh_unable = 2131231858;

  public static final int icon_refrsh_recommend = 2131231859;

  public static final int icon_refrsh_try_other_girl = 2131231860;

  public static final int icon_report_chat = 2131231861;

  public static final int icon_report_match = 2131231862;

  public static final int icon_report_width_background = 2131231863;

  public static final int icon_resolution = 2131231864;

  public static final int icon_reward = 2131231865;

  public static final int icon_room_call = 2131231866;

  public static final int icon_room_close = 2131231867;

  public static final int icon_room_close_new = 2131231868;

  public static final int icon_room_coin_gold = 2131231869;

  public static final int icon_room_end_follow = 2131231870;

  public static final int icon_room_end_followed = 2131231871;

  public static final int icon_room_follow = 2131231872;

  public static final int icon_room_followed = 2131231873;

  public static final int icon_room_giftbox = 2131231874;

  public static final int icon_room_guard = 2131231875;

  public static final int icon_room_item_follow = 2131231876;

  public static final int icon_room_item_followed = 2131231877;

  public static final int icon_room_item_gift_invite_send = 2131231878;

  public static final int icon_room_level = 2131231879;

  public static final int icon_room_message = 2131231880;

  public static final int icon_room_message2 = 2131231881;

  public static final int icon_room_more = 2131231882;

  public static final int icon_room_vip = 2131231883;

  public static final int icon_sd = 2131231884;

  public static final int icon_setup = 2131231885;

  public static final int icon_sign = 2131231886;

  public static final int icon_sign_in_checked = 2131231887;

  public static final int icon_signin_doubt = 2131231888;

  public static final int icon_silver_lamp = 2131231889;

  public static final int icon_small_gift = 2131231890;

  public static final int icon_sms = 2131231891;

  public static final int icon_sms_close = 2131231892;

  public static final int icon_sms_desc = 2131231893;

  public static final int icon_sms_hint = 2131231894;

  public static final int icon_sms_notification_close = 2131231895;

  public static final int icon_sms_open = 2131231896;

  public static final int icon_spin_close = 2131231897;

  public static final int icon_square_back = 2131231898;

  public static final int icon_square_close = 2131231899;

  public static final int icon_square_delete = 2131231900;

  public static final int icon_square_delete_bottom = 2131231901;

  public static final int icon_square_delete_top = 2131231902;

  public static final int icon_square_follow = 2131231903;

  public static final int icon_square_followed = 2131231904;

  public static final int icon_square_photo_num = 2131231905;

  public static final int icon_square_report = 2131231906;

  public static final int icon_square_report_bottom = 2131231907;

  public static final int icon_square_report_top = 2131231908;

  public static final int icon_square_send_failed = 2131231909;

  public static final int icon_square_send_successfully = 2131231910;

  public static final int icon_sticker = 2131231911;

  public static final int icon_stop_speech = 2131231912;

  public static final int icon_stranger_message_list = 2131231913;

  public static final int icon_swipe_card_dislike = 2131231914;

  public static final int icon_swipe_card_filter = 2131231915;

  public static final int icon_swipe_card_like = 2131231916;

  public static final int icon_swipe_card_location_small = 2131231917;

  public static final int icon_swipe_card_message = 2131231918;

  public static final int icon_swipe_card_online = 2131231919;

  public static final int icon_swipe_card_report = 2131231920;

  public static final int icon_swipe_card_video = 2131231921;

  public static final int icon_swipe_dislike_unclick = 2131231922;

  public static final int icon_swipe_indicator_mask = 2131231923;

  public static final int icon_swipe_left_triangle = 2131231924;

  public static final int icon_swipe_like = 2131231925;

  public static final int icon_swipe_like_unclick = 2131231926;

  public static final int icon_swipe_message_unclick = 2131231927;

  public static final int icon_swipe_pause = 2131231928;

  public static final int icon_swipe_play = 2131231929;

  public static final int icon_swipe_report = 2131231930;

  public static final int icon_swipe_right_triangle = 2131231931;

  public static final int icon_swipe_to_dislike = 2131231932;

  public static final int icon_swipe_to_like = 2131231933;

  public static final int icon_swipe_video_unclick = 2131231934;

  public static final int icon_switch_camera = 2131231935;

  public static final int icon_tag_image = 2131231936;

  public static final int icon_task_index_point = 2131231937;

  public static final int icon_task_item_bg = 2131231938;

  public static final int icon_third_web = 2131231939;

  public static final int icon_threesome_close = 2131231940;

  public static final int icon_threesome_message = 2131231941;

  public static final int icon_threesome_rejected = 2131231942;

  public static final int icon_threesome_remove = 2131231943;

  public static final int icon_threesome_switch = 2131231944;

  public static final int icon_threesome_top_more = 2131231945;

  public static final int icon_tiger_bet_add = 2131231946;

  public static final int icon_tiger_bet_expand = 2131231947;

  public static final int icon_tiger_bet_reduce = 2131231948;

  public static final int icon_tiger_coins_next = 2131231949;

  public static final int icon_tiger_explain = 2131231950;

  public static final int icon_tiger_history = 2131231951;

  public static final int icon_tiger_notify = 2131231952;

  public static final int icon_tiger_rank_heart = 2131231953;

  public static final int icon_treasure = 2131231954;

  public static final int icon_unavailable_matchx = 2131231955;

  public static final int icon_unselected_border = 2131231956;

  public static final int icon_user_cp_rank = 2131231957;

  public static final int icon_user_info_edit = 2131231958;

  public static final int icon_user_rank1 = 2131231959;

  public static final int icon_user_rank2 = 2131231960;

  public static final int icon_user_rank3 = 2131231961;

  public static final int icon_video = 2131231962;

  public static final int icon_video_match_message = 2131231963;

  public static final int icon_video_matchx = 2131231964;

  public static final int icon_video_recommend = 2131231965;

  public static final int icon_vip_new = 2131231966;

  public static final int icon_vip_plus = 2131231967;

  public static final int icon_vip_unilimited = 2131231968;

  public static final int icon_wealth_level_upgrade = 2131231969;

  public static final int icon_wealth_task_card = 2131231970;

  public static final int icon_wealth_task_card1 = 2131231971;

  public static final int icon_wealth_task_coins = 2131231972;

  public static final int icon_wealth_task_coins1 = 2131231973;

  public static final int icon_white_back_width_background = 2131231974;

  public static final int icon_white_right = 2131231975;

  public static final int image_menu_pop_buttom = 2131231976;

  public static final int image_menu_pop_delete = 2131231977;

  public static final int image_menu_pop_top = 2131231978;

  public static final int image_report = 2131231979;

  public static final int input_btn_bg = 2131231980;

  public static final int input_guide_six_bg = 2131231981;

  public static final int invalid_name = 2131231982;

  public static final int item_area_list_normal_bg = 2131231983;

  public static final int item_area_list_select_bg = 2131231984;

  public static final int item_chat_adapter_active_time_bg = 2131231985;

  public static final int item_chat_tag_bg = 2131231986;

  public static final int item_chat_tip_live_room_background = 2131231987;

  public static final int item_chat_tip_normal_background = 2131231988;

  public static final int item_chat_tip_normal_background_new = 2131231989;

  public static final int item_coin_add_percentage_bg = 2131231990;

  public static final int item_coin_bg = 2131231991;

  public static final int item_coin_most_hot_bg = 2131231992;

  public static final int item_coin_only_once_bg = 2131231993;

  public static final int item_coin_pop_top_bg = 2131231994;

  public static final int item_coin_selected_bg = 2131231995;

  public static final int item_coin_special_bg = 2131231996;

  public static final int item_coin_top_bg = 2131231997;

  public static final int item_collection_select_bg = 2131231998;

  public static final int item_collection_unselect_bg = 2131231999;

  public static final int item_country = 2131232000;

  public static final int item_gift_wall_bg = 2131232001;

  public static final int item_gift_wall_count_bg = 2131232002;

  public static final int item_gift_wall_gift_bg = 2131232003;

  public static final int item_gift_wall_icon_x = 2131232004;

  public static final int item_girl = 2131232005;

  public static final int item_girl_info_bg = 2131232006;

  public static final int item_lucky_gift_receive = 2131232007;

  public static final int item_lucky_gift_record_bg = 2131232008;

  public static final int item_male = 2131232009;

  public static final int item_recommend_hot_bg = 2131232010;

  public static final int item_recommend_lucky = 2131232011;

  public static final int item_recommend_new_bg = 2131232012;

  public static final int item_recommend_star_bg = 2131232013;

  public static final int item_recommend_top_bg = 2131232014;

  public static final int item_user_tag_bg = 2131232015;

  public static final int item_user_tag_no_bg = 2131232016;

  public static final int item_user_tag_pop_bg = 2131232017;

  public static final int item_user_tag_selected_bg = 2131232018;

  public static final int item_user_tag_yes_bg = 2131232019;

  public static final int item_vip_bg = 2131232020;

  public static final int item_vip_selected_bg = 2131232021;

  public static final int l5 = 2131232022;

  public static final int l6 = 2131232023;

  public static final int lamp_copper = 2131232024;

  public static final int lamp_gold = 2131232025;

  public static final int lamp_silver = 2131232026;

  public static final int landing_bg = 2131232027;

  public static final int landing_progress_drawable = 2131232028;

  public static final int lap_rules_image = 2131232029;

  public static final int laser_ball = 2131232030;

  public static final int last_used = 2131232031;

  public static final int launch_background = 2131232032;

  public static final int layout_special_offer_bg = 2131232033;

  public static final int left = 2131232034;

  public static final int left_arrow = 2131232035;

  public static final int level_pop_tip_bg = 2131232036;

  public static final int level_task_item_claim_bg = 2131232037;

  public static final int level_task_item_waitclaim_bg = 2131232038;

  public static final int light_blue_circle_bg = 2131232039;

  public static final int like2 = 2131232040;

  public static final int likeme_list_age_background_0d = 2131232041;

  public static final int likeme_list_msg = 2131232042;

  public static final int likeme_list_video = 2131232043;

  public static final int likeme_video_call = 2131232044;

  public static final int likeme_video_call_new = 2131232045;

  public static final int limit_buy_btn_bg = 2131232046;

  public static final int limit_more_btn_bg = 2131232047;

  public static final int limit_offer_btn_bg = 2131232048;

  public static final int limit_offer_orientation_vertical = 2131232049;

  public static final int limit_offer_pop_two_top = 2131232050;

  public static final int limit_offer_time_bg = 2131232051;

  public static final int limit_offer_two_btn_no_bg = 2131232052;

  public static final int limit_offer_two_btn_ok_bg = 2131232053;

  public static final int limit_offer_two_close = 2131232054;

  public static final int limit_offer_two_coins = 2131232055;

  public static final int limit_offer_two_content_bg = 2131232056;

  public static final int limit_offer_two_content_bottom_bg = 2131232057;

  public static final int limit_offer_two_locking = 2131232058;

  public static final int limit_offer_two_percentage_bg = 2131232059;

  public static final int limit_offer_two_vip = 2131232060;

  public static final int limit_popup_item_bg = 2131232061;

  public static final int line_btn_bg_new = 2131232062;

  public static final int line_btn_bg_orange = 2131232063;

  public static final int line_pays_image = 2131232064;

  public static final int list_popup_window_chat = 2131232065;

  public static final int list_popup_window_chat_end = 2131232066;

  public static final int live_audience_count_bg = 2131232067;

  public static final int live_blur = 2131232068;

  public static final int live_bottom_bg = 2131232069;

  public static final int live_clear_screen = 2131232070;

  public static final int live_end_recommend_tag_bg = 2131232071;

  /**
   * Holds 2131232073, a step of two above live_end_recommend_tag_bg (2131232071).
   */
  public static final int live_free = 2131232073;

  public static final int live_game_result_bg = 2131232074;

  public static final int live_gift_rank_title = 2131232075;

  public static final int live_gradient_orange_rec_50 = 2131232076;

  public static final int live_like_icon = 2131232077;

  public static final int live_list_more_bg = 2131232078;

  public static final int live_loading_back = 2131232079;

  public static final int live_location_icon = 2131232080;

  public static final int live_more_bg = 2131232081;

  public static final int live_more_features_task = 2131232082;

  public static final int live_notify_bg = 2131232083;

  public static final int live_notify_go = 2131232084;

  public static final int live_notify_streaming = 2131232085;

  public static final int live_page_filter_button = 2131232086;

  public static final int live_page_his_button = 2131232087;

  public static final int live_pk_draw = 2131232088;

  public static final int live_pk_lose = 2131232089;

  public static final int live_pk_time_bg = 2131232090;

  public static final int live_pk_time_image = 2131232091;

  public static final int live_pk_top_bg = 2131232092;

  public static final int live_pk_win = 2131232093;

  public static final int live_profile_call_image = 2131232094;

  public static final int live_profile_guard = 2131232095;

  public static final int live_profile_message_image = 2131232096;

  public static final int live_profile_no_moments = 2131232097;

  public static final int live_profile_pop_bg = 2131232098;

  public static final int live_profile_report = 2131232099;

  public static final int live_quit_game = 2131232100;

  public static final int live_rank_bg = 2131232101;

  public static final int live_room_buy_user_bg = 2131232102;

  public static final int live_room_chat_record_normal_bg = 2131232103;

  public static final int live_room_chat_record_special_bg = 2131232104;

  public static final int live_room_chat_reply_bg = 2131232105;

  public static final int live_room_end_bg = 2131232106;

  public static final int live_room_end_icon_user = 2131232107;

  public static final int live_room_gift_state_bg = 2131232108;

  public static final int live_room_head_bg = 2131232109;

  public static final int live_room_host_type_bg = 2131232110;

  public static final int live_room_mult_more_bg = 2131232111;

  public static final int live_room_notice_bg = 2131232112;

  public static final int live_room_pk_progress_image = 2131232113;

  public static final int live_room_profile_call_bg = 2131232114;

  public static final int live_room_profile_message_bg = 2131232115;

  public static final int live_room_user_type_bg = 2131232116;

  public static final int live_room_user_type_normal_bg = 2131232117;

  public static final int live_room_weekly_task_clbg = 2131232118;

  public static final int live_skill_bg = 2131232119;

  public static final int live_task_progress_bg = 2131232120;

  public static final int live_time_bg = 2131232121;

  public static final int live_time_remain_coins_bg = 2131232122;

  public static final int live_top_animation = 2131232123;

  public static final int live_top_bg = 2131232124;

  public static final int live_user_level = 2131232125;

  public static final int live_user_level_normal = 2131232126;

  public static final int live_user_rank_tab_line = 2131232127;

  public static final int live_withdraw_gift = 2131232128;

  public static final int liveroom_fly_input_bg = 2131232129;

  public static final int liveroom_input_bg = 2131232130;

  /**
   * The living_1 to living_3 entries are 2131232131 to 2131232133. Then living_image follows at
   * 2131232134.
   */
  public static final int living_1 = 2131232131;

  public static final int living_2 = 2131232132;

  public static final int living_3 = 2131232133;

  public static final int living_image = 2131232134;

  public static final int location = 2131232135;

  public static final int location_white_new = 2131232136;

  public static final int lock = 2131232137;

  public static final int login_bg = 2131232138;

  public static final int login_btn_google = 2131232139;

  public static final int login_btn_ins_bg = 2131232140;

  public static final int login_btn_twitter = 2131232141;

  public static final int login_code_btn_bg = 2131232142;

  public static final int login_code_btn_no_bg = 2131232143;

  public static final int login_confirm_bg = 2131232144;

  public static final int login_edit_bg = 2131232145;

  public static final int login_et_bg = 2131232146;

  public static final int login_fb = 2131232147;

  public static final int login_google = 2131232148;

  public static final int login_guest_bg = 2131232149;

  public static final int login_ins = 2131232150;

  public static final int login_mail = 2131232151;

  public static final int login_no_bg = 2131232152;

  public static final int login_sign_bg = 2131232153;

  public static final int login_skip_bg = 2131232154;

  public static final int login_title = 2131232155;

  public static final int login_twitter = 2131232156;

  public static final int logo_date_transparent = 2131232157;

  public static final int lottery_bg = 2131232158;

  public static final int lottery_bg_card = 2131232159;

  public static final int lottery_but_go = 2131232160;

  public static final int lottery_game_bg = 2131232161;

  public static final int lottery_game_draw_not_start = 2131232162;

  public static final int lottery_game_draw_start = 2131232163;

  public static final int lottery_game_flipper_bg = 2131232164;

  public static final int lottery_game_item_bg = 2131232165;

  public static final int lottery_game_item_bg1 = 2131232166;

  public static final int lottery_game_item_bg2 = 2131232167;

  public static final int lottery_game_item_bg3 = 2131232168;

  public static final int lottery_game_item_bg4 = 2131232169;

  public static final int lottery_game_item_bg5 = 2131232170;

  public static final int lottery_game_item_bg6 = 2131232171;

  public static final int lottery_game_item_bg7 = 2131232172;

  public static final int lottery_game_item_discount = 2131232173;

  public static final int lottery_game_item_extra_coins = 2131232174;

  public static final int lottery_game_item_free_call = 2131232175;

  public static final int lottery_game_item_free_gift = 2131232176;

  public static final int lottery_game_item_icon = 2131232177;

  public static final int love = 2131232178;

  public static final int love_grey = 2131232179;

  public static final int love_privilege_mask_bg = 2131232180;

  public static final int love_upgrade_msg_bg = 2131232181;

  public static final int love_upgrade_msg_small_bg = 2131232182;

  public static final int low_price_bg = 2131232183;

  public static final int low_price_close = 2131232184;

  public static final int low_price_coins = 2131232185;

  public static final int low_price_detail_bg = 2131232186;

  public static final int low_price_end_time_bg = 2131232187;

  public static final int lucky_common_bg = 2131232188;

  public static final int lucky_entrance_chat = 2131232189;

  public static final int lucky_entrance_match_tab = 2131232190;

  public static final int lucky_entrance_video = 2131232191;

  public static final int lucky_gift_bg = 2131232192;

  public static final int lucky_gift_coins_bg = 2131232193;

  public static final int lucky_gift_custom_edit_bg = 2131232194;

  public static final int lucky_gift_icon_close = 2131232195;

  public static final int lucky_gift_icon_personal = 2131232196;

  public static final int lucky_gift_icon_rank = 2131232197;

  public static final int lucky_gift_icon_recharge = 2131232198;

  public static final int lucky_gift_icon_rules = 2131232199;

  public static final int lucky_gift_negative_btn = 2131232200;

  public static final int lucky_gift_pay_dialog = 2131232201;

  public static final int lucky_gift_pay_is_skip = 2131232202;

  public static final int lucky_gift_pay_not_skip = 2131232203;

  public static final int lucky_gift_pay_skip = 2131232204;

  public static final int lucky_gift_play_count1 = 2131232205;

  public static final int lucky_gift_play_count10 = 2131232206;

  public static final int lucky_gift_play_count66 = 2131232207;

  public static final int lucky_gift_play_count_customize = 2131232208;

  public static final int lucky_gift_positive_btn = 2131232209;

  public static final int lucky_gift_record_all_bg = 2131232210;

  public static final int lucky_gift_record_bg = 2131232211;

  public static final int lucky_gift_record_icon_more = 2131232212;

  public static final int lucky_gift_result_bg = 2131232213;

  public static final int lucky_gift_result_top_bg = 2131232214;

  public static final int lucky_gift_rules_label_bg = 2131232215;

  public static final int lucky_gift_tab_bg = 2131232216;

  public static final int lucky_gift_tab_selected_bg = 2131232217;

  public static final int lucky_gifts_show_bg = 2131232218;

  public static final int lucky_gifts_show_icon_coins = 2131232219;

  public static final int lucky_gifts_show_icon_more = 2131232220;

  public static final int lucky_girl_dialog_return = 2131232221;

  public static final int lucky_girl_rank_bg = 2131232222;

  public static final int lucky_girl_rank_bg1 = 2131232223;

  public static final int lucky_girl_rank_tab_bg = 2131232224;

  public static final int lucky_girl_rank_tab_bg1 = 2131232225;

  public static final int lucky_girl_rank_tab_btn = 2131232226;

  public static final int lucky_girl_rank_tab_switch = 2131232227;

  public static final int lucky_girl_rule_bg = 2131232228;

  public static final int lucky_rank_avatar_no1 = 2131232229;

  public static final int lucky_rank_avatar_no2 = 2131232230;

  public static final int lucky_rank_avatar_no3 = 2131232231;

  public static final int lucky_rank_coins = 2131232232;

  public static final int lucky_rank_no1 = 2131232233;

  public static final int lucky_rank_no1_bg = 2131232234;

  public static final int lucky_rank_no2 = 2131232235;

  public static final int lucky_rank_no2_bg = 2131232236;

  public static final int lucky_rank_no3 = 2131232237;

  public static final int lucky_rank_no3_bg = 2131232238;

  public static final int lucky_result_combo_btn = 2131232239;

  public static final int lucky_winning_record_item_bg = 2131232240;

  public static final int lucky_winning_record_item_bg1 = 2131232241;

  /**
   * The lv entries are ordered lv11_15, lv16_20, lv1_5, lv21_25, lv26_30, lv6_10 (2131232242 to
   * 2131232247). Because '_' sorts above the digits, lv1_5 lands after lv16_20.
   */
  public static final int lv11_15 = 2131232242;

  public static final int lv16_20 = 2131232243;

  public static final int lv1_5 = 2131232244;

  public static final int lv21_25 = 2131232245;

  public static final int lv26_30 = 2131232246;

  public static final int lv6_10 = 2131232247;

  public static final int male = 2131232248;

  public static final int male_blue = 2131232249;

  /**
   * Holds 2131232251, a step of two above male_blue (2131232249).
   */
  public static final int mask_grey_corner = 2131232251;

  public static final int mask_grey_corner2 = 2131232252;

  public static final int match_accept_left_right_corner_24 = 2131232253;

  public static final int match_accept_right_corner_24 = 2131232254;

  public static final int match_age_bg = 2131232255;

  public static final int match_back = 2131232256;

  public static final int match_background = 2131232257;

  public static final int match_center_bg = 2131232258;

  public static final int match_center_bg_new = 2131232259;

  public static final int match_choose_gender = 2131232260;

  public static final int match_coins_bg = 2131232261;

  public static final int match_continue_bg = 2131232262;

  public static final int match_contry_bg = 2131232263;

  public static final int match_item_center_bg = 2131232264;

  public static final int match_looking = 2131232265;

  public static final int match_message_bg = 2131232266;

  public static final int match_page_ask_assist_bg = 2131232267;

  public static final int match_page_assist_bg = 2131232268;

  public static final int match_skip_left_corner_24 = 2131232269;

  /**
   * Holds 2131232271, a step of two above match_skip_left_corner_24 (2131232269).
   */
  public static final int match_video_call_end_bg = 2131232271;

  public static final int match_x_mask = 2131232272;

  /**
   * The mbridge_ entries form one block from 2131232273 to 2131232392, ordered by the characters
   * after the prefix.
   */
  public static final int mbridge_banner_close = 2131232273;

  public static final int mbridge_bottom_media_control = 2131232274;

  public static final int mbridge_cm_alertview_bg = 2131232275;

  public static final int mbridge_cm_alertview_cancel_bg = 2131232276;

  public static final int mbridge_cm_alertview_cancel_bg_nor = 2131232277;

  public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131232278;

  public static final int mbridge_cm_alertview_confirm_bg = 2131232279;

  public static final int mbridge_cm_alertview_confirm_bg_nor = 2131232280;

  public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131232281;

  public static final int mbridge_cm_backward = 2131232282;

  public static final int mbridge_cm_backward_disabled = 2131232283;

  public static final int mbridge_cm_backward_nor = 2131232284;

  public static final int mbridge_cm_backward_selected = 2131232285;

  public static final int mbridge_cm_circle_50black = 2131232286;

  public static final int mbridge_cm_end_animation = 2131232287;

  public static final int mbridge_cm_exits = 2131232288;

  public static final int mbridge_cm_exits_nor = 2131232289;

  public static final int mbridge_cm_exits_selected = 2131232290;

  public static final int mbridge_cm_feedback_btn_bg = 2131232291;

  public static final int mbridge_cm_feedback_choice_btn_bg = 2131232292;

  public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131232293;

  public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131232294;

  public static final int mbridge_cm_feedback_dialog_view_bg = 2131232295;

  public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131232296;

  public static final int mbridge_cm_forward = 2131232297;

  public static final int mbridge_cm_forward_disabled = 2131232298;

  public static final int mbridge_cm_forward_nor = 2131232299;

  public static final int mbridge_cm_forward_selected = 2131232300;

  public static final int mbridge_cm_head = 2131232301;

  public static final int mbridge_cm_highlight = 2131232302;

  public static final int mbridge_cm_progress = 2131232303;

  public static final int mbridge_cm_progress_drawable = 2131232304;

  public static final int mbridge_cm_progress_icon = 2131232305;

  public static final int mbridge_cm_refresh = 2131232306;

  public static final int mbridge_cm_refresh_nor = 2131232307;

  public static final int mbridge_cm_refresh_selected = 2131232308;

  public static final int mbridge_cm_tail = 2131232309;

  public static final int mbridge_demo_star_nor = 2131232310;

  public static final int mbridge_demo_star_sel = 2131232311;

  /**
   * This name comes before mbridge_download_message_dilaog_star_nor (2131232313). The names are
   * compared literally: "dia" sorts below "dil", whatever their spelling.
   */
  public static final int mbridge_download_message_dialog_star_sel = 2131232312;

  public static final int mbridge_download_message_dilaog_star_nor = 2131232313;

  public static final int mbridge_finger_media_control = 2131232314;

  public static final int mbridge_icon_play_bg = 2131232315;

  public static final int mbridge_native_bg_loading_camera = 2131232316;

  public static final int mbridge_nativex_close = 2131232317;

  public static final int mbridge_nativex_cta_land_nor = 2131232318;

  public static final int mbridge_nativex_cta_land_pre = 2131232319;

  public static final int mbridge_nativex_cta_por_nor = 2131232320;

  public static final int mbridge_nativex_cta_por_pre = 2131232321;

  public static final int mbridge_nativex_full_land_close = 2131232322;

  public static final int mbridge_nativex_full_protial_close = 2131232323;

  public static final int mbridge_nativex_fullview_background = 2131232324;

  public static final int mbridge_nativex_pause = 2131232325;

  public static final int mbridge_nativex_play = 2131232326;

  public static final int mbridge_nativex_play_bg = 2131232327;

  public static final int mbridge_nativex_play_progress = 2131232328;

  /**
   * The mbridge_nativex_sound1 to sound8 entries are 2131232329 to 2131232336. Then
   * sound_animation, sound_bg, sound_close and sound_open follow, since '_' sorts above the
   * digits.
   */
  public static final int mbridge_nativex_sound1 = 2131232329;

  public static final int mbridge_nativex_sound2 = 2131232330;

  public static final int mbridge_nativex_sound3 = 2131232331;

  public static final int mbridge_nativex_sound4 = 2131232332;

  public static final int mbridge_nativex_sound5 = 2131232333;

  public static final int mbridge_nativex_sound6 = 2131232334;

  public static final int mbridge_nativex_sound7 = 2131232335;

  public static final int mbridge_nativex_sound8 = 2131232336;

  public static final int mbridge_nativex_sound_animation = 2131232337;

  public static final int mbridge_nativex_sound_bg = 2131232338;

  public static final int mbridge_nativex_sound_close = 2131232339;

  public static final int mbridge_nativex_sound_open = 2131232340;

  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131232341;

  public static final int mbridge_reward_close = 2131232342;

  public static final int mbridge_reward_close_ec = 2131232343;

  public static final int mbridge_reward_end_close_shape_oval = 2131232344;

  public static final int mbridge_reward_end_land_shape = 2131232345;

  public static final int mbridge_reward_end_pager_logo = 2131232346;

  public static final int mbridge_reward_end_shape_oval = 2131232347;

  public static final int mbridge_reward_flag_cn = 2131232348;

  public static final int mbridge_reward_flag_en = 2131232349;

  public static final int mbridge_reward_notice = 2131232350;

  public static final int mbridge_reward_shape_choice = 2131232351;

  public static final int mbridge_reward_shape_choice_rl = 2131232352;

  public static final int mbridge_reward_shape_end_pager = 2131232353;

  public static final int mbridge_reward_shape_mf_selector = 2131232354;

  public static final int mbridge_reward_shape_mof_like_normal = 2131232355;

  public static final int mbridge_reward_shape_mof_like_pressed = 2131232356;

  public static final int mbridge_reward_shape_progress = 2131232357;

  public static final int mbridge_reward_shape_videoend_buttonbg = 2131232358;

  public static final int mbridge_reward_sound_close = 2131232359;

  public static final int mbridge_reward_sound_open = 2131232360;

  public static final int mbridge_reward_two_title_arabia_land = 2131232361;

  public static final int mbridge_reward_two_title_arabia_por = 2131232362;

  public static final int mbridge_reward_two_title_en_land = 2131232363;

  public static final int mbridge_reward_two_title_en_por = 2131232364;

  public static final int mbridge_reward_two_title_france_land = 2131232365;

  public static final int mbridge_reward_two_title_france_por = 2131232366;

  public static final int mbridge_reward_two_title_germany_land = 2131232367;

  public static final int mbridge_reward_two_title_germany_por = 2131232368;

  public static final int mbridge_reward_two_title_japan_land = 2131232369;

  public static final int mbridge_reward_two_title_japan_por = 2131232370;

  public static final int mbridge_reward_two_title_korea_land = 2131232371;

  public static final int mbridge_reward_two_title_korea_por = 2131232372;

  public static final int mbridge_reward_two_title_russian_land = 2131232373;

  public static final int mbridge_reward_two_title_russian_por = 2131232374;

  public static final int mbridge_reward_two_title_zh = 2131232375;

  public static final int mbridge_reward_two_title_zh_trad = 2131232376;

  public static final int mbridge_reward_user = 2131232377;

  public static final int mbridge_reward_vast_end_close = 2131232378;

  public static final int mbridge_reward_vast_end_ok = 2131232379;

  public static final int mbridge_reward_video_progressbar_bg = 2131232380;

  public static final int mbridge_reward_video_time_count_num_bg = 2131232381;

  public static final int mbridge_shape_btn = 2131232382;

  public static final int mbridge_shape_corners_bg = 2131232383;

  public static final int mbridge_shape_line = 2131232384;

  public static final int mbridge_splash_ad = 2131232385;

  public static final int mbridge_splash_ad_en = 2131232386;

  public static final int mbridge_splash_close_bg = 2131232387;

  public static final int mbridge_splash_popview_close = 2131232388;

  public static final int mbridge_splash_popview_default = 2131232389;

  public static final int mbridge_video_common_full_star = 2131232390;

  public static final int mbridge_video_common_full_while_star = 2131232391;

  public static final int mbridge_video_common_half_star = 2131232392;

  public static final int me_chat_locking = 2131232393;

  public static final int me_icon_back = 2131232394;

  public static final int me_icon_locking = 2131232395;

  public static final int message_btn = 2131232396;

  public static final int message_cion_add = 2131232397;

  public static final int message_more = 2131232398;

  public static final int message_tip_new_bg = 2131232399;

  public static final int messenger_bubble_large_blue = 2131232400;

  public static final int messenger_bubble_large_white = 2131232401;

  public static final int messenger_bubble_small_blue = 2131232402;

  public static final int messenger_bubble_small_white = 2131232403;

  public static final int messenger_button_blue_bg_round = 2131232404;

  public static final int messenger_button_blue_bg_selector = 2131232405;

  public static final int messenger_button_send_round_shadow = 2131232406;

  public static final int messenger_button_white_bg_round = 2131232407;

  public static final int messenger_button_white_bg_selector = 2131232408;

  public static final int module_home_analyze_dialog_whatsapp_edittext_background = 2131232409;

  public static final int moments_list_chat_bg = 2131232410;

  public static final int more = 2131232411;

  public static final int msg_item_bg = 2131232412;

  public static final int msg_item_bg_new = 2131232413;

  public static final int msg_item_biguser_bg = 2131232414;

  public static final int msg_list_coin_bg = 2131232415;

  public static final int msg_reply_bg = 2131232416;

  public static final int msg_say_hello_bg = 2131232417;

  public static final int msg_tip_intimacy = 2131232418;

  public static final int msg_tip_textcolor_selector = 2131232419;

  public static final int msg_white_new = 2131232420;

  public static final int mtrl_dialog_background = 2131232421;

  public static final int mtrl_dropdown_arrow = 2131232422;

  public static final int mtrl_ic_arrow_drop_down = 2131232423;

  public static final int mtrl_ic_arrow_drop_up = 2131232424;

  public static final int mtrl_ic_cancel = 2131232425;

  public static final int mtrl_ic_error = 2131232426;

  public static final int mtrl_popupmenu_background = 2131232427;

  public static final int mtrl_popupmenu_background_dark = 2131232428;

  public static final int mtrl_tabs_default_indicator = 2131232429;

  public static final int mult_live_bg = 2131232430;

  public static final int mult_user_icon = 2131232431;

  public static final int name_mask_for_spin = 2131232432;

  public static final int navigation_empty_icon = 2131232433;

  public static final int new_icon = 2131232434;

  public static final int new_msg_unread_status = 2131232435;

  public static final int no_banner = 2131232436;

  public static final int no_girl = 2131232437;

  public static final int no_login_image = 2131232438;

  public static final int no_vip_bg = 2131232439;

  public static final int noti_icon = 2131232440;

  public static final int noti_img_bg = 2131232441;

  public static final int noti_img_mask = 2131232442;

  public static final int notification_action_background = 2131232443;

  public static final int notification_bg = 2131232444;

  public static final int notification_bg_low = 2131232445;

  public static final int notification_bg_low_normal = 2131232446;

  public static final int notification_bg_low_pressed = 2131232447;

  public static final int notification_bg_normal = 2131232448;

  public static final int notification_bg_normal_pressed = 2131232449;

  public static final int notification_icon_background = 2131232450;

  public static final int notification_template_icon_bg = 2131232451;

  public static final int notification_template_icon_low_bg = 2131232452;

  public static final int notification_tile_bg = 2131232453;

  public static final int notify_invite_game_bg = 2131232454;

  public static final int notify_invite_game_btn = 2131232455;

  public static final int notify_invite_game_close = 2131232456;

  public static final int notify_panel_notification_icon_bg = 2131232457;

  public static final int off_bg = 2131232458;

  public static final int ok_btn_red = 2131232459;

  public static final int online = 2131232460;

  public static final int party_banner = 2131232461;

  public static final int party_close_camera_default_icon = 2131232462;

  public static final int party_invite_selector = 2131232463;

  public static final int party_join_bg = 2131232464;

  public static final int party_join_icon = 2131232465;

  public static final int pay_cancel_pop_bg = 2131232466;

  public static final int pay_page_choose_bg = 2131232467;

  public static final int pay_pal_extra_bg = 2131232468;

  public static final int paypal_bg = 2131232469;

  public static final int penghua = 2131232470;

  /**
   * The people1 to people5 entries are consecutive, from 2131232471 to 2131232475.
   */
  public static final int people1 = 2131232471;

  public static final int people2 = 2131232472;

  public static final int people3 = 2131232473;

  public static final int people4 = 2131232474;

  public static final int people5 = 2131232475;

  public static final int phone_button_bg = 2131232476;

  public static final int phone_green_new = 2131232477;

  public static final int phone_number_dialog_bg = 2131232478;

  public static final int phone_white = 2131232479;

  public static final int pick_cg_entrance = 2131232480;

  public static final int pink_circle_bg = 2131232481;

  public static final int pk_another_avatar = 2131232482;

  public static final int pk_call_loading_bg = 2131232483;

  /**
   * The pk_count_down_1 to pk_count_down_5 entries are consecutive, from 2131232484 to 2131232488;
   * for these five, digit n holds 2131232483 + n.
   */
  public static final int pk_count_down_1 = 2131232484;

  public static final int pk_count_down_2 = 2131232485;

  public static final int pk_count_down_3 = 2131232486;

  public static final int pk_count_down_4 = 2131232487;

  public static final int pk_count_down_5 = 2131232488;

  public static final int pk_gift_anim_pick = 2131232489;

  public static final int pk_gift_anim_tip = 2131232490;

  public static final int pk_gift_bg_first = 2131232491;

  public static final int pk_gift_bg_second = 2131232492;

  public static final int pk_progress_left_bg = 2131232493;

  public static final int pk_progress_right_bg = 2131232494;

  public static final int pk_stream_top_bg = 2131232495;

  public static final int play = 2131232496;

  public static final int play_1 = 2131232497;

  public static final int play_2 = 2131232498;

  public static final int play_3 = 2131232499;

  public static final int play_gif = 2131232500;

  public static final int pop_bronze_icon = 2131232501;

  public static final int pop_buy_google_play = 2131232502;

  public static final int pop_buy_google_play_ok = 2131232503;

  public static final int pop_buy_paypal = 2131232504;

  public static final int pop_buy_paypal_hi = 2131232505;

  public static final int pop_buy_paypal_hiok = 2131232506;

  public static final int pop_buy_paypal_ok = 2131232507;

  public static final int pop_buy_vip_btn_bg = 2131232508;

  public static final int pop_chat_call_btn_coins_bg = 2131232509;

  public static final int pop_chat_call_btn_vip_bg = 2131232510;

  public static final int pop_chat_call_tips_btn_hand = 2131232511;

  public static final int pop_coin_bg = 2131232512;

  public static final int pop_coins_free_call = 2131232513;

  public static final int pop_coins_free_call_one = 2131232514;

  public static final int pop_gift_image = 2131232515;

  public static final int pop_gold_icon = 2131232516;

  public static final int pop_guard_girl_icon = 2131232517;

  public static final int pop_limit_offer_one_bg = 2131232518;

  public static final int pop_limit_offer_one_bg1 = 2131232519;

  public static final int pop_limit_offer_one_btn = 2131232520;

  public static final int pop_limit_offer_one_image = 2131232521;

  public static final int pop_live_room_pk_call_tips_btn_hand = 2131232522;

  public static final int pop_not_now_btn = 2131232523;

  public static final int pop_silver_icon = 2131232524;

  public static final int pop_unite_ok_bg = 2131232525;

  public static final int pop_vip_item_btn_gb = 2131232526;

  public static final int pop_wealth_level_progress_bg = 2131232527;

  public static final int popu_black_bg = 2131232528;

  public static final int popu_girl_end_grey_bg = 2131232529;

  public static final int popu_grey_bg = 2131232530;

  public static final int popu_guard_girl_bg = 2131232531;

  public static final int popu_limit_coins = 2131232532;

  public static final int popu_limit_offer_bg = 2131232533;

  public static final int popu_limit_offer_close = 2131232534;

  public static final int popu_new_bg = 2131232535;

  public static final int popu_new_top_bg = 2131232536;

  public static final int popu_rate_background = 2131232537;

  public static final int popu_recommendation_coins = 2131232538;

  public static final int popu_recommendation_text_bg = 2131232539;

  public static final int popu_transparen_black_corner_13 = 2131232540;

  public static final int popu_white_bg = 2131232541;

  public static final int popu_white_bg_25 = 2131232542;

  public static final int popup_report_bg = 2131232543;

  public static final int popup_report_btn_bg = 2131232544;

  public static final int popup_report_content_bg = 2131232545;

  public static final int popup_report_rb_check = 2131232546;

  public static final int popup_report_rb_select = 2131232547;

  public static final int popup_report_rb_uncheck = 2131232548;

  public static final int popup_top_ff160d19_bg = 2131232549;

  public static final int privacy_setting_tips = 2131232550;

  public static final int privacy_setting_vip = 2131232551;

  public static final int privileges_rules_image = 2131232552;

  public static final int profile_age_background = 2131232553;

  public static final int profile_author_location_background = 2131232554;

  public static final int profile_backpack = 2131232555;

  public static final int profile_bg = 2131232556;

  public static final int profile_clocking = 2131232557;

  public static final int profile_coins_bg = 2131232558;

  public static final int profile_copy_udid = 2131232559;

  public static final int profile_default_icon = 2131232560;

  public static final int profile_doubt = 2131232561;

  public static final int profile_feedback = 2131232562;

  public static final int profile_fra_f6_radius_bg = 2131232563;

  public static final int profile_game_center = 2131232564;

  public static final int profile_gift_gray_corner = 2131232565;

  public static final int profile_girl_enter = 2131232566;

  public static final int profile_guard = 2131232567;

  public static final int profile_heart = 2131232568;

  public static final int profile_icon_copy = 2131232569;

  public static final int profile_icon_country = 2131232570;

  public static final int profile_icon_female = 2131232571;

  public static final int profile_icon_follow = 2131232572;

  public static final int profile_icon_male = 2131232573;

  public static final int profile_icon_reply = 2131232574;

  public static final int profile_list_icon_video = 2131232575;

  public static final int profile_location_background = 2131232576;

  public static final int profile_location_background_0d = 2131232577;

  public static final int profile_love_level = 2131232578;

  public static final int profile_play = 2131232579;

  public static final int profile_reward_task = 2131232580;

  public static final int profile_right_arrow = 2131232581;

  public static final int profile_right_arrow_light = 2131232582;

  public static final int profile_right_arrow_light1 = 2131232583;

  public static final int profile_sign_in = 2131232584;

  public static final int profile_user_location_background = 2131232585;

  public static final int profile_video_call = 2131232586;

  public static final int profile_vip_bg = 2131232587;

  public static final int profile_what_app_lock = 2131232588;

  public static final int profile_whats_app = 2131232589;

  public static final int progress_bg_left = 2131232590;

  public static final int progress_task_bg = 2131232591;

  /**
   * Holds 2131232593, a step of two above progress_task_bg (2131232591).
   */
  public static final int purple_round_bg = 2131232593;

  /**
   * The qmui_ entries form one block from 2131232594 to 2131232625. Within it, qmui_s_ names fall
   * between qmui_popup_ and qmui_switch_ by character order.
   */
  public static final int qmui_divider = 2131232594;

  public static final int qmui_divider_bottom_bitmap = 2131232595;

  public static final int qmui_divider_top_bitmap = 2131232596;

  public static final int qmui_icon_checkbox_checked = 2131232597;

  public static final int qmui_icon_checkbox_normal = 2131232598;

  public static final int qmui_icon_checkmark = 2131232599;

  public static final int qmui_icon_chevron = 2131232600;

  public static final int qmui_icon_notify_done = 2131232601;

  public static final int qmui_icon_notify_error = 2131232602;

  public static final int qmui_icon_notify_info = 2131232603;

  public static final int qmui_icon_popup_close = 2131232604;

  public static final int qmui_icon_popup_close_with_bg = 2131232605;

  public static final int qmui_icon_pull_down = 2131232606;

  public static final int qmui_icon_quick_action_more_arrow_left = 2131232607;

  public static final int qmui_icon_quick_action_more_arrow_right = 2131232608;

  public static final int qmui_icon_scroll_bar = 2131232609;

  public static final int qmui_icon_switch_checked = 2131232610;

  public static final int qmui_icon_switch_normal = 2131232611;

  public static final int qmui_icon_tip_new = 2131232612;

  public static final int qmui_icon_topbar_back = 2131232613;

  public static final int qmui_popup_arrow_down = 2131232614;

  public static final int qmui_popup_bg = 2131232615;

  public static final int qmui_s_checkbox = 2131232616;

  public static final int qmui_s_icon_switch = 2131232617;

  public static final int qmui_s_list_item_bg_1 = 2131232618;

  public static final int qmui_s_list_item_bg_2 = 2131232619;

  public static final int qmui_s_switch_thumb = 2131232620;

  public static final int qmui_s_switch_track = 2131232621;

  public static final int qmui_switch_thumb = 2131232622;

  public static final int qmui_switch_thumb_checked = 2131232623;

  public static final int qmui_switch_track = 2131232624;

  public static final int qmui_switch_track_checked = 2131232625;

  public static final int qmui_tips_point = 2131232626;

  public static final int quit_ok_button = 2131232627;

  public static final int rank_cp_list_item_text_bg = 2131232628;

  public static final int rank_list_bg = 2131232629;

  public static final int rank_location_background = 2131232630;

  public static final int rank_page_medals_one = 2131232631;

  public static final int rank_page_medals_three = 2131232632;

  public static final int rank_page_medals_two = 2131232633;

  public static final int rank_page_no_1 = 2131232634;

  public static final int rank_page_one_bg = 2131232635;

  public static final int rank_page_three = 2131232636;

  public static final int rank_page_three_bg = 2131232637;

  public static final int rank_page_tow_bg = 2131232638;

  public static final int rank_page_two = 2131232639;

  public static final int rank_rule_img = 2131232640;

  public static final int rank_rules_bg = 2131232641;

  public static final int rank_rules_bg_new = 2131232642;

  public static final int rank_title_bg = 2131232643;

  public static final int rank_top_bg = 2131232644;

  public static final int rank_top_heart_bg = 2131232645;

  public static final int rate = 2131232646;

  public static final int rate_11 = 2131232647;

  public static final int rate_12 = 2131232648;

  public static final int rate_21 = 2131232649;

  public static final int rate_22 = 2131232650;

  public static final int rate_btn_background = 2131232651;

  public static final int rate_btn_default_bg = 2131232652;

  public static final int rate_btn_ok_bg = 2131232653;

  public static final int rate_et_bg = 2131232654;

  public static final int rate_gray_stars = 2131232655;

  /**
   * The rate_start_0 (2131232656) and rate_start_1 (2131232657) entries are ordered by their final
   * digit.
   */
  public static final int rate_start_0 = 2131232656;

  public static final int rate_start_1 = 2131232657;

  public static final int rate_yellow_star = 2131232658;

  public static final int rays_bg = 2131232659;

  public static final int receive_success_coin_bg = 2131232660;

  /**
   * The trailing underscore is part of this field's name. "recharge_corner_" sorts below
   * "recharge_vip" because 'c' sorts below 'v', giving 2131232661 and then 2131232662.
   */
  public static final int recharge_corner_ = 2131232661;

  public static final int recharge_vip = 2131232662;

  public static final int recommend_after_rate_bg = 2131232663;

  public static final int recommend_coins = 2131232664;

  public static final int recommend_item_bg = 2131232665;

  public static final int recommend_item_blur = 2131232666;

  public static final int recommend_play_back = 2131232667;

  public static final int recommend_square_item_blur = 2131232668;

  public static final int recommend_tab_bg = 2131232669;

  public static final int recommend_tab_line = 2131232670;

  public static final int recommend_tiger_entrance = 2131232671;

  public static final int red_bg_radius = 2131232672;

  public static final int red_circle = 2131232673;

  public static final int red_corner = 2131232674;

  public static final int red_dot = 2131232675;

  public static final int red_line_bg = 2131232676;

  public static final int red_line_cor_white_bg = 2131232677;

  public static final int red_plus = 2131232678;

  public static final int red_r = 2131232679;

  public static final int red_status = 2131232680;

  public static final int refresh = 2131232681;

  public static final int remaining_gold_coins = 2131232682;

  public static final int request_permission_img = 2131232683;

  public static final int rice_bottom_r_bg = 2131232684;

  public static final int right = 2131232685;

  public static final int right_arrow = 2131232686;

  public static final int right_icon = 2131232687;

  public static final int ring = 2131232688;

  public static final int room_item_follow_tip_bg = 2131232689;

  public static final int room_item_gift_invite_bg = 2131232690;

  public static final int room_item_send_gift_bg = 2131232691;

  public static final int round_indicator_bg = 2131232692;

  public static final int round_indicator_bg_new = 2131232693;

  public static final int s1 = 2131232694;

  public static final int s2 = 2131232695;

  public static final int s3 = 2131232696;

  public static final int s4 = 2131232697;

  public static final int s5 = 2131232698;

  public static final int security = 2131232699;

  public static final int select_login_background = 2131232700;

  public static final int selected_vip_privilege_bg = 2131232701;

  public static final int selector_pickerview_btn = 2131232702;

  public static final int send_gift_crown = 2131232703;

  public static final int send_gift_follow = 2131232704;

  public static final int send_gift_game_machine = 2131232705;

  public static final int send_gift_hand = 2131232706;

  public static final int send_gift_kiss = 2131232707;

  public static final int send_gift_ring = 2131232708;

  public static final int send_gift_tie = 2131232709;

  public static final int seven_days_task_bg = 2131232710;

  public static final int seven_days_task_bg1 = 2131232711;

  public static final int seven_days_task_item_bg = 2131232712;

  public static final int sevendays_task_bottom_bg = 2131232713;

  public static final int sevendays_task_coins_bg = 2131232714;

  public static final int share_bg = 2131232715;

  public static final int share_btn_bg = 2131232716;

  public static final int sharing_bt1_bg = 2131232717;

  public static final int sharing_bt2_bg = 2131232718;

  public static final int sharing_more_card = 2131232719;

  public static final int sharing_no_card = 2131232720;

  public static final int sharing_one_bt_bg = 2131232721;

  public static final int sharing_one_close = 2131232722;

  public static final int sharing_one_image = 2131232723;

  public static final int sharing_previliges = 2131232724;

  /**
   * The show entries are ordered show0, show1, show10, show11, show2 to show9, from 2131232725 to
   * 2131232736. So show2 is 2131232729, four above show0, and show_blur follows at 2131232737.
   */
  public static final int show0 = 2131232725;

  public static final int show1 = 2131232726;

  public static final int show10 = 2131232727;

  public static final int show11 = 2131232728;

  public static final int show2 = 2131232729;

  public static final int show3 = 2131232730;

  public static final int show4 = 2131232731;

  public static final int show5 = 2131232732;

  public static final int show6 = 2131232733;

  public static final int show7 = 2131232734;

  public static final int show8 = 2131232735;

  public static final int show9 = 2131232736;

  public static final int show_blur = 2131232737;

  public static final int show_video_call = 2131232738;

  public static final int sign_in_lock = 2131232739;

  public static final int sign_in_progress_checked = 2131232740;

  public static final int sign_in_progress_checking = 2131232741;

  public static final int sign_in_progress_uncheck = 2131232742;

  public static final int signin_close = 2131232743;

  public static final int signin_coins = 2131232744;

  public static final int signin_coins_ok = 2131232745;

  public static final int signin_coupon = 2131232746;

  public static final int signin_coupon_ok = 2131232747;

  public static final int signin_discount = 2131232748;

  public static final int signin_discount_ok = 2131232749;

  public static final int signin_doubt_triangle = 2131232750;

  public static final int signin_extra_coins = 2131232751;

  public static final int signin_extra_coins_ok = 2131232752;

  public static final int signin_extravip = 2131232753;

  public static final int signin_extravip_ok = 2131232754;

  public static final int signin_freecalls = 2131232755;

  public static final int signin_item_ok_bg = 2131232756;

  public static final int signin_success_image = 2131232757;

  public static final int signin_vip = 2131232758;

  public static final int signin_vip_ok = 2131232759;

  public static final int small_coner_white_33 = 2131232760;

  public static final int sms_send_btn_bg = 2131232761;

  public static final int sms_send_btn_grey_bg = 2131232762;

  public static final int speaker = 2131232763;

  public static final int special_buy_bg = 2131232764;

  public static final int special_offer_free_card_bg = 2131232765;

  public static final int special_offer_money_bg = 2131232766;

  public static final int special_vip_pop_bg = 2131232767;

  public static final int special_vip_pop_bg1 = 2131232768;

  public static final int special_vip_pop_icon = 2131232769;

  public static final int special_vip_pop_icon1 = 2131232770;

  public static final int special_vip_pop_icon2 = 2131232771;

  public static final int spin_agin_button_bg = 2131232772;

  public static final int spin_bg = 2131232773;

  public static final int spin_bg_kuang = 2131232774;

  public static final int spin_default_pic = 2131232775;

  public static final int spin_free_expire_bg = 2131232776;

  public static final int spin_half_bg1 = 2131232777;

  public static final int spin_half_bg2 = 2131232778;

  public static final int spin_img_girl = 2131232779;

  public static final int spin_img_zhuangshi = 2131232780;

  public static final int spin_item_bg = 2131232781;

  public static final int spin_layout_bg = 2131232782;

  public static final int spin_match_button_bg = 2131232783;

  public static final int square_add = 2131232784;

  public static final int square_details_et_bg = 2131232785;

  public static final int square_details_send_bg = 2131232786;

  public static final int square_edit = 2131232787;

  public static final int square_empty = 2131232788;

  public static final int square_follow_bg = 2131232789;

  public static final int square_followed_bg = 2131232790;

  public static final int square_hint_bg = 2131232791;

  public static final int square_image_delete = 2131232792;

  public static final int square_information = 2131232793;

  public static final int square_item_age_bg = 2131232794;

  public static final int square_item_age_girl_bg = 2131232795;

  public static final int square_item_country_bg = 2131232796;

  public static final int square_list_image_bg = 2131232797;

  public static final int square_my_moments_bg = 2131232798;

  public static final int square_notification_reply_bg = 2131232799;

  public static final int square_notification_src_bg = 2131232800;

  public static final int square_select_type = 2131232801;

  public static final int square_send_15_corner = 2131232802;

  public static final int square_send_bottom_bg_white_top_corner = 2131232803;

  public static final int square_send_button_bg = 2131232804;

  public static final int star = 2131232805;

  public static final int start_match_background = 2131232806;

  public static final int strategy_msg_option1 = 2131232807;

  public static final int strategy_msg_option2 = 2131232808;

  public static final int stroke_1 = 2131232809;

  public static final int substep_gift_entrance = 2131232810;

  public static final int substep_gift_entrance_new = 2131232811;

  public static final int svip_pop_bg = 2131232812;

  public static final int svip_pop_btn = 2131232813;

  public static final int swipe_age_bg = 2131232814;

  public static final int swipe_card_click_guide = 2131232815;

  public static final int swipe_card_connecting_no_bg = 2131232816;

  public static final int swipe_connecting = 2131232817;

  public static final int swipe_free_end_bg = 2131232818;

  public static final int swipe_free_end_image = 2131232819;

  public static final int swipe_location_bg = 2131232820;

  public static final int swipe_remind = 2131232821;

  public static final int swipe_skin_bg = 2131232822;

  public static final int swipe_to_profile_dislike = 2131232823;

  public static final int swipe_to_profile_like = 2131232824;

  public static final int swipe_to_profile_message = 2131232825;

  public static final int swipe_to_profile_video = 2131232826;

  public static final int swipe_video_cover = 2131232827;

  public static final int switch_bg_normal = 2131232828;

  public static final int switch_bg_selected = 2131232829;

  public static final int switch_selector_green = 2131232830;

  public static final int switch_white_circle_normal = 2131232831;

  public static final int switch_white_circle_selected = 2131232832;

  public static final int switch_white_circle_selector = 2131232833;

  public static final int tab_layout_signin = 2131232834;

  public static final int tab_line_width_5dp = 2131232835;

  /**
   * Each tabbar_icon_ name is followed directly by its _pressed form, one value higher. For
   * example, account is 2131232836 and account_pressed is 2131232837, because a name sorts before
   * its extensions.
   */
  public static final int tabbar_icon_account = 2131232836;

  public static final int tabbar_icon_account_pressed = 2131232837;

  public static final int tabbar_icon_message = 2131232838;

  public static final int tabbar_icon_message_pressed = 2131232839;

  public static final int tabbar_icon_moments = 2131232840;

  public static final int tabbar_icon_moments_pressed = 2131232841;

  public static final int tabbar_icon_recommend = 2131232842;

  public static final int tabbar_icon_recommend_pressed = 2131232843;

  public static final int tabbar_icon_show = 2131232844;

  public static final int tabbar_icon_show_pressed = 2131232845;

  public static final int tabbar_icon_spin = 2131232846;

  public static final int tabbar_icon_spin_pressed = 2131232847;

  public static final int tabbar_icon_vip_normal = 2131232848;

  public static final int tabbar_icon_vip_press = 2131232849;

  public static final int tag_luckygift = 2131232850;

  public static final int tank_tab_cp_image = 2131232851;

  public static final int task_call_iv = 2131232852;

  public static final int task_chat_iv = 2131232853;

  public static final int task_complete = 2131232854;

  public static final int task_follow_iv = 2131232855;

  public static final int task_gift_iv = 2131232856;

  public static final int task_mach_iv = 2131232857;

  public static final int task_profile_iv = 2131232858;

  public static final int task_purchase_iv = 2131232859;

  public static final int task_reward_doubt_rank = 2131232860;

  public static final int task_swipe_iv = 2131232861;

  public static final int test_custom_background = 2131232862;

  public static final int test_level_drawable = 2131232863;

  public static final int theme_bg_corner5 = 2131232864;

  public static final int theme_round = 2131232865;

  public static final int threesome_bottom_bg = 2131232866;

  public static final int threesome_entrance = 2131232867;

  public static final int threesome_first_girl_name_bg = 2131232868;

  public static final int threesome_go_back_button_bg = 2131232869;

  public static final int threesome_input_bg = 2131232870;

  public static final int threesome_invite_girl_button_bg = 2131232871;

  public static final int threesome_rules_image = 2131232872;

  public static final int threesome_second_girl_name_bg = 2131232873;

  public static final int threesome_split_bg = 2131232874;

  public static final int threesome_top_bg = 2131232875;

  public static final int threesome_top_more_unfold_bg = 2131232876;

  /**
   * tiger_10 (2131232877) comes before tiger_a (2131232878) because digits sort below lowercase
   * letters.
   */
  public static final int tiger_10 = 2131232877;

  public static final int tiger_a = 2131232878;

  public static final int tiger_auto_spin_bg = 2131232879;

  public static final int tiger_bet_inner_bg = 2131232880;

  public static final int tiger_bet_options = 2131232881;

  public static final int tiger_bet_out_bg = 2131232882;

  public static final int tiger_bg = 2131232883;

  public static final int tiger_big_award_coin = 2131232884;

  public static final int tiger_big_award_coin_bg = 2131232885;

  public static final int tiger_button_increase = 2131232886;

  public static final int tiger_center_entrance_new = 2131232887;

  public static final int tiger_coins_bg = 2131232888;

  public static final int tiger_entrance = 2131232889;

  public static final int tiger_entrance_new = 2131232890;

  public static final int tiger_history_main_bg = 2131232891;

  public static final int tiger_history_title = 2131232892;

  public static final int tiger_j = 2131232893;

  public static final int tiger_jackpot_notice_btn = 2131232894;

  public static final int tiger_jackpot_notify_bg = 2131232895;

  public static final int tiger_k = 2131232896;

  public static final int tiger_lap_bg = 2131232897;

  public static final int tiger_lap_treasure = 2131232898;

  public static final int tiger_q = 2131232899;

  public static final int tiger_rank_tab_bg = 2131232900;

  public static final int tiger_rank_tab_btn = 2131232901;

  public static final int tiger_rank_title = 2131232902;

  public static final int tiger_rank_top_avatar1 = 2131232903;

  public static final int tiger_rank_top_avatar2 = 2131232904;

  public static final int tiger_rank_top_avatar3 = 2131232905;

  public static final int tiger_rank_top_bg1 = 2131232906;

  public static final int tiger_rank_top_bg2 = 2131232907;

  public static final int tiger_rank_top_bg3 = 2131232908;

  public static final int tiger_rules_left_no = 2131232909;

  public static final int tiger_rules_left_ok = 2131232910;

  public static final int tiger_rules_right_no = 2131232911;

  public static final int tiger_rules_right_ok = 2131232912;

  public static final int tiger_rules_tab_bg = 2131232913;

  public static final int tiger_rules_top_desc_bg = 2131232914;

  public static final int tiger_s = 2131232915;

  public static final int tiger_sound_close = 2131232916;

  public static final int tiger_sound_open = 2131232917;

  public static final int tiger_spin_bg = 2131232918;

  public static final int tiger_title = 2131232919;

  public static final int tiger_top_bg = 2131232920;

  public static final int tiger_w = 2131232921;

  public static final int tiger_win_bg = 2131232922;

  public static final int time_remain_bg = 2131232923;

  public static final int tip_task_complete_top = 2131232924;

  public static final int to_message = 2131232925;

  public static final int tooltip_frame_dark = 2131232926;

  public static final int tooltip_frame_light = 2131232927;

  public static final int top_circle_bg = 2131232928;

  public static final int top_free_bg = 2131232929;

  public static final int top_notification_bg = 2131232930;

  public static final int top_num_red_bg = 2131232931;

  public static final int top_red_dot = 2131232932;

  public static final int top_white_20 = 2131232933;

  public static final int touchable_background_white = 2131232934;

  public static final int translate_border = 2131232935;

  public static final int translate_circle = 2131232936;

  public static final int translate_liveroom = 2131232937;

  public static final int translateoff = 2131232938;

  public static final int translateon = 2131232939;

  public static final int transparent_linve_circle = 2131232940;

  public static final int unable_button_bg_30 = 2131232941;

  public static final int unlock = 2131232942;

  public static final int update_dialog_cancel_btn_bg = 2131232943;

  public static final int upload_pic_tip_new = 2131232944;

  public static final int user_achievement_item_bg = 2131232945;

  public static final int user_charm_pink_corner_lv10 = 2131232946;

  public static final int user_charm_pink_corner_lv15 = 2131232947;

  public static final int user_charm_pink_corner_lv20 = 2131232948;

  public static final int user_charm_pink_corner_lv25 = 2131232949;

  public static final int user_charm_pink_corner_lv30 = 2131232950;

  public static final int user_charm_pink_corner_lv5 = 2131232951;

  public static final int user_corner_rank1 = 2131232952;

  public static final int user_corner_rank2 = 2131232953;

  public static final int user_corner_rank3 = 2131232954;

  public static final int user_cp_rank_corner_bg = 2131232955;

  public static final int user_rank_top1 = 2131232956;

  public static final int user_rank_top2 = 2131232957;

  public static final int user_rank_top3 = 2131232958;

  public static final int vertical_gradient_4_orange = 2131232959;

  public static final int vertical_gradient_orange = 2131232960;

  public static final int vertical_line = 2131232961;

  public static final int video_back = 2131232962;

  public static final int video_backward_icon = 2131232963;

  public static final int video_brightness_6_white_36dp = 2131232964;

  public static final int video_call_btn_red = 2131232965;

  public static final int video_call_vip_tips_bg = 2131232966;

  public static final int video_cancel = 2131232967;

  public static final int video_chat_free_end_image = 2131232968;

  public static final int video_click_error_selector = 2131232969;

  public static final int video_click_pause_selector = 2131232970;

  public static final int video_click_play_selector = 2131232971;

  public static final int video_dialog_progress = 2131232972;

  public static final int video_dialog_progress_bg = 2131232973;

  public static final int video_enlarge = 2131232974;

  public static final int video_enter_pic = 2131232975;

  public static final int video_error_normal = 2131232976;

  public static final int video_error_pressed = 2131232977;

  public static final int video_forward_icon = 2131232978;

  public static final int video_frame = 2131232979;

  public static final int video_jump_btn_bg = 2131232980;

  public static final int video_loading = 2131232981;

  public static final int video_loading_bg = 2131232982;

  public static final int video_new_cao = 2131232983;

  public static final int video_ok = 2131232984;

  public static final int video_pause_normal = 2131232985;

  public static final int video_pause_pressed = 2131232986;

  public static final int video_play_normal = 2131232987;

  public static final int video_play_pressed = 2131232988;

  public static final int video_progress = 2131232989;

  public static final int video_seek_progress = 2131232990;

  public static final int video_seek_thumb = 2131232991;

  public static final int video_seek_thumb_normal = 2131232992;

  public static final int video_seek_thumb_pressed = 2131232993;

  public static final int video_shrink = 2131232994;

  public static final int video_small_close = 2131232995;

  public static final int video_start = 2131232996;

  public static final int video_stop = 2131232997;

  public static final int video_title_bg = 2131232998;

  public static final int video_volume_icon = 2131232999;

  public static final int video_volume_progress_bg = 2131233000;

  /**
   * The bare vip (2131233001) precedes vip_1 to vip_4 (2131233002 to 2131233005), and these
   * precede vip_banner, since digits sort below letters.
   */
  public static final int vip = 2131233001;

  public static final int vip_1 = 2131233002;

  public static final int vip_2 = 2131233003;

  public static final int vip_3 = 2131233004;

  public static final int vip_4 = 2131233005;

  public static final int vip_banner = 2131233006;

  public static final int vip_btn_buttom_bg = 2131233007;

  public static final int vip_btn_buttom_more = 2131233008;

  /**
   * Each vip_ feature name is followed directly by its _no form, one value higher. For example,
   * vip_check_likeme is 2131233009 and vip_check_likeme_no is 2131233010.
   */
  public static final int vip_check_likeme = 2131233009;

  public static final int vip_check_likeme_no = 2131233010;

  public static final int vip_checkin = 2131233011;

  public static final int vip_checkin_no = 2131233012;

  public static final int vip_connect = 2131233013;

  public static final int vip_connect_no = 2131233014;

  public static final int vip_customer_service = 2131233015;

  public static final int vip_customer_service_no = 2131233016;

  public static final int vip_exclusive_logo = 2131233017;

  public static final int vip_exclusive_logo_no = 2131233018;

  public static final int vip_flip_camera = 2131233019;

  public static final int vip_flip_camera_no = 2131233020;

  public static final int vip_freecall = 2131233021;

  public static final int vip_freecall_no = 2131233022;

  public static final int vip_gift = 2131233023;

  public static final int vip_gift_no = 2131233024;

  public static final int vip_icon = 2131233025;

  public static final int vip_icon_sms = 2131233026;

  public static final int vip_invisible = 2131233027;

  public static final int vip_invisible_no = 2131233028;

  public static final int vip_label = 2131233029;

  public static final int vip_match = 2131233030;

  public static final int vip_match_no = 2131233031;

  public static final int vip_messages = 2131233032;

  public static final int vip_messages_no = 2131233033;

  public static final int vip_private_call = 2131233034;

  public static final int vip_private_call_no = 2131233035;

  public static final int vip_quality = 2131233036;

  public static final int vip_quality_no = 2131233037;

  public static final int vip_send_photo = 2131233038;

  public static final int vip_send_photo_no = 2131233039;

  public static final int vip_sms_reminder = 2131233040;

  public static final int vip_sms_reminder_no = 2131233041;

  public static final int vip_tab_btnno_bg = 2131233042;

  public static final int vip_tab_btnok_bg = 2131233043;

  public static final int vip_translate = 2131233044;

  public static final int vip_translate_no = 2131233045;

  public static final int vip_unlock_secret = 2131233046;

  public static final int vip_unlock_secret_no = 2131233047;

  public static final int vipbanner_1 = 2131233048;

  public static final int vipbanner_2 = 2131233049;

  public static final int voice = 2131233050;

  public static final int waiting_discount = 2131233051;

  public static final int waiting_free = 2131233052;

  public static final int wealth_level_card = 2131233053;

  public static final int wealth_level_card_bg = 2131233054;

  public static final int wealth_level_coins_iv = 2131233055;

  public static final int wealth_level_progress_bg = 2131233056;

  public static final int wealth_level_progress_one_bg = 2131233057;

  public static final int wealth_level_rules_bg = 2131233058;

  public static final int wealth_privilege_iv = 2131233059;

  public static final int wealth_privileges_assist_girl = 2131233060;

  /**
   * The wealth_privileges_avatar_frame1 to frame5 entries are 2131233061 to 2131233065,
   * consecutive like the avatar_frame_level entries earlier in the class.
   */
  public static final int wealth_privileges_avatar_frame1 = 2131233061;

  public static final int wealth_privileges_avatar_frame2 = 2131233062;

  public static final int wealth_privileges_avatar_frame3 = 2131233063;

  public static final int wealth_privileges_avatar_frame4 = 2131233064;

  public static final int wealth_privileges_avatar_frame5 = 2131233065;

  public static final int wealth_privileges_chat = 2131233066;

  public static final int wealth_privileges_discount_card = 2131233067;

  public static final int wealth_privileges_entryeffects = 2131233068;

  public static final int wealth_privileges_extra = 2131233069;

  public static final int wealth_privileges_free_call = 2131233070;

  public static final int wealth_privileges_free_coins = 2131233071;

  public static final int wealth_privileges_free_gift = 2131233072;

  public static final int wealth_privileges_order_coins = 2131233073;

  public static final int wealth_privileges_threesome = 2131233074;

  public static final int wealth_rules = 2131233075;

  public static final int wealth_rules_frame_bg = 2131233076;

  public static final int wealth_task_start_coins_image = 2131233077;

  public static final int whatapp_need_coin = 2131233078;

  public static final int whatapp_need_coin_new = 2131233079;

  public static final int whats_app_msg_icon = 2131233080;

  public static final int whatsapp = 2131233081;

  public static final int whatsapp_icon = 2131233082;

  public static final int wheel_bg = 2131233083;

  public static final int white_20_corner = 2131233084;

  public static final int white_30_corner = 2131233085;

  public static final int white_8_corner = 2131233086;

  public static final int white_big_corner = 2131233087;

  public static final int white_border = 2131233088;

  public static final int white_circle_bg = 2131233089;

  public static final int white_corner = 2131233090;

  public static final int white_corner30 = 2131233091;

  public static final int white_corner_big = 2131233092;

  public static final int white_phone_icon = 2131233093;

  public static final int white_r = 2131233094;

  public static final int white_radius = 2131233095;

  public static final int white_round_bg = 2131233096;

  public static final int white_top_corner = 2131233097;

  public static final int who_s_your_dream_girl = 2131233098;

  public static final int who_s_your_dream_girl_new = 2131233099;

  public static final int winning_notification_image = 2131233100;

  public static final int yacht = 2131233101;

  public static final int yellow_bg2 = 2131233102;

  /**
   * This is the last and largest value, 2131233103. It is 2370 above the first field's 2131230733,
   * and it sits 16250544 below Integer.MAX_VALUE (2147483647), so every value in the class is a
   * positive int.
   */
  public static final int yellow_star = 2131233103;
}
