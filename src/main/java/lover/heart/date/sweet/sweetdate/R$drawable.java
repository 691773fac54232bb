/*
 * Holds the int id of every drawable resource as a compile-time constant in one class that cannot
 * be instantiated. Callers pass these fields to drawable-taking platform APIs such as
 * setImageResource or getDrawable, and the @DrawableRes mark on each field lets lint flag an int
 * of another resource kind passed where a drawable is expected. Every value uses the packed layout
 * 0xPPTTEEEE: package byte 0x7f, type byte 0x08, then a 16-bit entry index. In this listing the
 * entry rises by one per field as the names go in ASCII order, so an id depends on every name that
 * sorts before it. There is no shared mutable state and no required call order.
 */
package lover.heart.date.sweet.sweetdate;

import androidx.annotation.DrawableRes;

/**
 * Final, and paired with the private constructor at the end, so no instance or subclass can exist
 * and every member is reached as R$drawable.name. Each field is static final with a constant
 * initializer, so Java inlines the number into every class that reads it. A changed value
 * therefore reaches a caller only when that caller is recompiled against this class.
 */
public final class R$drawable {

    /**
     * Worked split of the first value: 0x7f08000d is 0x7f000000 (package) + 0x00080000 (type 0x08)
     * + 0x000d (entry 13). The next name, abc_ab_share_pack_mtrl_alpha, takes entry 0x000e = 14,
     * one above this one.
     */
    @DrawableRes
    public static final int a_top_corner = 0x7f08000d;

    @DrawableRes
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000e;

    @DrawableRes
    public static final int abc_action_bar_item_background_material = 0x7f08000f;

    @DrawableRes
    public static final int abc_btn_borderless_material = 0x7f080010;

    @DrawableRes
    public static final int abc_btn_check_material = 0x7f080011;

    @DrawableRes
    public static final int abc_btn_check_material_anim = 0x7f080012;

    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080013;

    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080014;

    @DrawableRes
    public static final int abc_btn_colored_material = 0x7f080015;

    @DrawableRes
    public static final int abc_btn_default_mtrl_shape = 0x7f080016;

    @DrawableRes
    public static final int abc_btn_radio_material = 0x7f080017;

    @DrawableRes
    public static final int abc_btn_radio_material_anim = 0x7f080018;

    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080019;

    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001a;

    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001b;

    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001c;

    @DrawableRes
    public static final int abc_cab_background_internal_bg = 0x7f08001d;

    @DrawableRes
    public static final int abc_cab_background_top_material = 0x7f08001e;

    @DrawableRes
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001f;

    @DrawableRes
    public static final int abc_control_background_material = 0x7f080020;

    @DrawableRes
    public static final int abc_dialog_material_background = 0x7f080021;

    @DrawableRes
    public static final int abc_edit_text_material = 0x7f080022;

    @DrawableRes
    public static final int abc_ic_ab_back_material = 0x7f080023;

    /**
     * The 24dp suffix is part of the name only and plays no role in the value; the entry 0x0024 =
     * 36 comes from this name's place in sorted order, one after abc_ic_ab_back_material at
     * 0x0023.
     */
    @DrawableRes
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080024;

    @DrawableRes
    public static final int abc_ic_clear_material = 0x7f080025;

    @DrawableRes
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080026;

    @DrawableRes
    public static final int abc_ic_go_search_api_material = 0x7f080027;

    @DrawableRes
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080028;

    @DrawableRes
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080029;

    @DrawableRes
    public static final int abc_ic_menu_overflow_material = 0x7f08002a;

    @DrawableRes
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002b;

    @DrawableRes
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002c;

    @DrawableRes
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002d;

    @DrawableRes
    public static final int abc_ic_search_api_material = 0x7f08002e;

    @DrawableRes
    public static final int abc_ic_voice_search_api_material = 0x7f08002f;

    @DrawableRes
    public static final int abc_item_background_holo_dark = 0x7f080030;

    @DrawableRes
    public static final int abc_item_background_holo_light = 0x7f080031;

    @DrawableRes
    public static final int abc_list_divider_material = 0x7f080032;

    @DrawableRes
    public static final int abc_list_divider_mtrl_alpha = 0x7f080033;

    @DrawableRes
    public static final int abc_list_focused_holo = 0x7f080034;

    @DrawableRes
    public static final int abc_list_longpressed_holo = 0x7f080035;

    @DrawableRes
    public static final int abc_list_pressed_holo_dark = 0x7f080036;

    @DrawableRes
    public static final int abc_list_pressed_holo_light = 0x7f080037;

    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;

    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;

    @DrawableRes
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;

    @DrawableRes
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;

    @DrawableRes
    public static final int abc_list_selector_holo_dark = 0x7f08003c;

    @DrawableRes
    public static final int abc_list_selector_holo_light = 0x7f08003d;

    @DrawableRes
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;

    @DrawableRes
    public static final int abc_popup_background_mtrl_mult = 0x7f08003f;

    @DrawableRes
    public static final int abc_ratingbar_indicator_material = 0x7f080040;

    @DrawableRes
    public static final int abc_ratingbar_material = 0x7f080041;

    @DrawableRes
    public static final int abc_ratingbar_small_material = 0x7f080042;

    @DrawableRes
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;

    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;

    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;

    @DrawableRes
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;

    @DrawableRes
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;

    @DrawableRes
    public static final int abc_seekbar_thumb_material = 0x7f080048;

    @DrawableRes
    public static final int abc_seekbar_tick_mark_material = 0x7f080049;

    @DrawableRes
    public static final int abc_seekbar_track_material = 0x7f08004a;

    @DrawableRes
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;

    @DrawableRes
    public static final int abc_spinner_textfield_background_material = 0x7f08004c;

    @DrawableRes
    public static final int abc_star_black_48dp = 0x7f08004d;

    @DrawableRes
    public static final int abc_star_half_black_48dp = 0x7f08004e;

    @DrawableRes
    public static final int abc_switch_thumb_material = 0x7f08004f;

    @DrawableRes
    public static final int abc_switch_track_mtrl_alpha = 0x7f080050;

    @DrawableRes
    public static final int abc_tab_indicator_material = 0x7f080051;

    @DrawableRes
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080052;

    @DrawableRes
    public static final int abc_text_cursor_material = 0x7f080053;

    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl = 0x7f080054;

    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080055;

    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl = 0x7f080056;

    @DrawableRes
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

    @DrawableRes
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

    @DrawableRes
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

    @DrawableRes
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

    @DrawableRes
    public static final int abc_textfield_search_material = 0x7f08005b;

    @DrawableRes
    public static final int abc_vector_test = 0x7f08005c;

    /**
     * Entry 0x005d = 93, directly after abc_vector_test at 0x005c. The two names first differ at
     * the third character, where 'b' (0x62) sorts below 't' (0x74), so the whole abc_ run is
     * numbered before any act… name.
     */
    @DrawableRes
    public static final int active_time_bg = 0x7f08005d;

    @DrawableRes
    public static final int active_time_image = 0x7f08005e;

    @DrawableRes
    public static final int ad_button_new = 0x7f08005f;

    @DrawableRes
    public static final int ad_close_bg = 0x7f080060;

    @DrawableRes
    public static final int ad_gray_corner = 0x7f080061;

    @DrawableRes
    public static final int add_backpack = 0x7f080062;

    @DrawableRes
    public static final int add_coin_ll_bg = 0x7f080063;

    @DrawableRes
    public static final int add_fragment_share = 0x7f080064;

    @DrawableRes
    public static final int add_fragment_top_indicator_bg = 0x7f080065;

    @DrawableRes
    public static final int add_vip_banner = 0x7f080066;

    @DrawableRes
    public static final int add_vip_tips_image = 0x7f080067;

    @DrawableRes
    public static final int agree_btn_bg = 0x7f080068;

    @DrawableRes
    public static final int agree_numbenr_bg = 0x7f080069;

    @DrawableRes
    public static final int agree_refuse_bg = 0x7f08006a;

    @DrawableRes
    public static final int aladdin_label = 0x7f08006b;

    @DrawableRes
    public static final int all_notify_go_btn2 = 0x7f08006c;

    @DrawableRes
    public static final int area_bottom_sheet_dialog_background = 0x7f08006d;

    @DrawableRes
    public static final int area_confirm_background = 0x7f08006e;

    @DrawableRes
    public static final int assist_girl_bg = 0x7f08006f;

    @DrawableRes
    public static final int assist_her_button = 0x7f080070;

    @DrawableRes
    public static final int assist_item_button_active = 0x7f080071;

    @DrawableRes
    public static final int assist_item_button_negative = 0x7f080072;

    @DrawableRes
    public static final int assist_lv_bg = 0x7f080073;

    @DrawableRes
    public static final int audience_list_bg = 0x7f080074;

    @DrawableRes
    public static final int audience_title_bg = 0x7f080075;

    @DrawableRes
    public static final int audience_transparen_black_corner = 0x7f080076;

    @DrawableRes
    public static final int author_bottom_layout_bg = 0x7f080077;

    @DrawableRes
    public static final int author_clock = 0x7f080078;

    @DrawableRes
    public static final int author_follow_image = 0x7f080079;

    @DrawableRes
    public static final int author_guard_image = 0x7f08007a;

    @DrawableRes
    public static final int author_header_bg = 0x7f08007b;

    @DrawableRes
    public static final int author_location_icon = 0x7f08007c;

    @DrawableRes
    public static final int author_message_bg = 0x7f08007d;

    @DrawableRes
    public static final int author_new_like = 0x7f08007e;

    @DrawableRes
    public static final int author_other_girl_rank_bg = 0x7f08007f;

    @DrawableRes
    public static final int author_other_guard_girl_bg = 0x7f080080;

    @DrawableRes
    public static final int author_other_love_level_bg = 0x7f080081;

    @DrawableRes
    public static final int author_other_whats_app_bg = 0x7f080082;

    @DrawableRes
    public static final int author_video_call_bg = 0x7f080083;

    @DrawableRes
    public static final int author_vip_discount_bg = 0x7f080084;

    /**
     * The five frame levels sit on consecutive entries 0x0085 to 0x0089. Because no two-digit
     * level exists, avatar_frame_level1 + (n - 1) gives level n for n from 1 to 5. Adding a
     * level10 name would sort it between level1 and level2 and break that arithmetic.
     */
    @DrawableRes
    public static final int avatar_frame_level1 = 0x7f080085;

    @DrawableRes
    public static final int avatar_frame_level2 = 0x7f080086;

    @DrawableRes
    public static final int avatar_frame_level3 = 0x7f080087;

    @DrawableRes
    public static final int avatar_frame_level4 = 0x7f080088;

    @DrawableRes
    public static final int avatar_frame_level5 = 0x7f080089;

    @DrawableRes
    public static final int avd_hide_password = 0x7f08008a;

    @DrawableRes
    public static final int avd_show_password = 0x7f08008b;

    @DrawableRes
    public static final int back = 0x7f08008c;

    @DrawableRes
    public static final int back_coin = 0x7f08008d;

    @DrawableRes
    public static final int back_pack_expired = 0x7f08008e;

    @DrawableRes
    public static final int back_pack_used = 0x7f08008f;

    @DrawableRes
    public static final int background_white_8rad = 0x7f080090;

    @DrawableRes
    public static final int backpack_coupon_bg = 0x7f080091;

    @DrawableRes
    public static final int backpack_dialog_discount = 0x7f080092;

    @DrawableRes
    public static final int backpack_dialog_free = 0x7f080093;

    @DrawableRes
    public static final int backpack_discount_bg = 0x7f080094;

    @DrawableRes
    public static final int backpack_emoty = 0x7f080095;

    @DrawableRes
    public static final int backpack_extracoins_bg = 0x7f080096;

    @DrawableRes
    public static final int backpack_free_bg = 0x7f080097;

    @DrawableRes
    public static final int backpack_hint_bg = 0x7f080098;

    @DrawableRes
    public static final int backpack_item_blur = 0x7f080099;

    @DrawableRes
    public static final int backpack_onetime = 0x7f08009a;

    @DrawableRes
    public static final int backpack_question_coupon = 0x7f08009b;

    @DrawableRes
    public static final int backpack_question_discount = 0x7f08009c;

    @DrawableRes
    public static final int backpack_question_extracoins = 0x7f08009d;

    @DrawableRes
    public static final int backpack_question_free = 0x7f08009e;

    @DrawableRes
    public static final int backpack_question_vip = 0x7f08009f;

    @DrawableRes
    public static final int backpack_unlimited = 0x7f0800a0;

    @DrawableRes
    public static final int backpack_vip_bg = 0x7f0800a1;

    @DrawableRes
    public static final int banner_default = 0x7f0800a2;

    @DrawableRes
    public static final int banner_default_bg = 0x7f0800a3;

    @DrawableRes
    public static final int banner_discount = 0x7f0800a4;

    @DrawableRes
    public static final int banner_discount_close = 0x7f0800a5;

    @DrawableRes
    public static final int banner_extra_coins = 0x7f0800a6;

    @DrawableRes
    public static final int banner_extra_coins_new = 0x7f0800a7;

    @DrawableRes
    public static final int banner_extra_coins_new1 = 0x7f0800a8;

    @DrawableRes
    public static final int banner_extra_vip = 0x7f0800a9;

    @DrawableRes
    public static final int banner_free = 0x7f0800aa;

    @DrawableRes
    public static final int banner_icon_gift_rank = 0x7f0800ab;

    @DrawableRes
    public static final int banner_icon_slot_rank = 0x7f0800ac;

    @DrawableRes
    public static final int banner_in_bg = 0x7f0800ad;

    @DrawableRes
    public static final int banner_indicator_ok_bg = 0x7f0800ae;

    @DrawableRes
    public static final int banner_more_coins = 0x7f0800af;

    @DrawableRes
    public static final int banner_red_flag_radius = 0x7f0800b0;

    @DrawableRes
    public static final int banner_selected_radius = 0x7f0800b1;

    @DrawableRes
    public static final int banner_unselected_radius = 0x7f0800b2;

    @DrawableRes
    public static final int banner_wealth_level_new = 0x7f0800b3;

    @DrawableRes
    public static final int banner_wealth_level_new1 = 0x7f0800b4;

    @DrawableRes
    public static final int behavior_reminder_bg = 0x7f0800b5;

    @DrawableRes
    public static final int behavior_reminder_close_btn_bg = 0x7f0800b6;

    /**
     * The bare name bg (0x7f0800b7) comes right before bg_all_station_notify (0x7f0800b8) because
     * a string that is a prefix of another sorts first. Since each id here equals its position in
     * the sorted run, any name inserted before this point in the order moves every later id. For
     * that reason, store the resource name rather than this int in anything persisted.
     */
    @DrawableRes
    public static final int bg = 0x7f0800b7;

    @DrawableRes
    public static final int bg_all_station_notify = 0x7f0800b8;

    @DrawableRes
    public static final int bg_all_station_notify2 = 0x7f0800b9;

    @DrawableRes
    public static final int bg_call_end_rating_selected = 0x7f0800ba;

    @DrawableRes
    public static final int bg_call_end_rating_unsel = 0x7f0800bb;

    @DrawableRes
    public static final int bg_corner_ececec = 0x7f0800bc;

    @DrawableRes
    public static final int bg_dash_line = 0x7f0800bd;

    @DrawableRes
    public static final int bg_layer = 0x7f0800be;

    @DrawableRes
    public static final int bg_layer_wallet = 0x7f0800bf;

    @DrawableRes
    public static final int bg_left_msg_top = 0x7f0800c0;

    @DrawableRes
    public static final int bg_left_msg_top_en = 0x7f0800c1;

    @DrawableRes
    public static final int bg_left_msg_translate_bottom = 0x7f0800c2;

    @DrawableRes
    public static final int bg_left_voice_bg = 0x7f0800c3;

    @DrawableRes
    public static final int bg_live_msg_recharge = 0x7f0800c4;

    @DrawableRes
    public static final int bg_msg_gift_send = 0x7f0800c5;

    @DrawableRes
    public static final int bg_msg_gift_send_btn = 0x7f0800c6;

    @DrawableRes
    public static final int bg_msg_left_orange = 0x7f0800c7;

    @DrawableRes
    public static final int bg_msg_right_blue = 0x7f0800c8;

    @DrawableRes
    public static final int bg_msg_right_dark = 0x7f0800c9;

    @DrawableRes
    public static final int bg_msg_right_orange = 0x7f0800ca;

    @DrawableRes
    public static final int bg_msg_whatsapp_orange = 0x7f0800cb;

    @DrawableRes
    public static final int bg_right_msg_top = 0x7f0800cc;

    @DrawableRes
    public static final int bg_say_hi = 0x7f0800cd;

    @DrawableRes
    public static final int bieshu = 0x7f0800ce;

    @DrawableRes
    public static final int bind_now_button_bg = 0x7f0800cf;

    @DrawableRes
    public static final int bind_phone_close = 0x7f0800d0;

    @DrawableRes
    public static final int black_100_corner = 0x7f0800d1;

    @DrawableRes
    public static final int black_background = 0x7f0800d2;

    @DrawableRes
    public static final int black_bg = 0x7f0800d3;

    @DrawableRes
    public static final int black_corner = 0x7f0800d4;

    /**
     * Three related names show character-code ordering: black_corner at 0x00d4, black_corner10_bg
     * at 0x00d5, then black_corner_alpha20 at 0x00d6. The digit '1' (0x31) sorts below '_' (0x5f),
     * so the digit-suffixed name lands between the other two.
     */
    @DrawableRes
    public static final int black_corner10_bg = 0x7f0800d5;

    @DrawableRes
    public static final int black_corner_alpha20 = 0x7f0800d6;

    @DrawableRes
    public static final int black_corner_bg_alpha20 = 0x7f0800d7;

    @DrawableRes
    public static final int black_grey_30 = 0x7f0800d8;

    @DrawableRes
    public static final int black_transparent_cc_corrner15_bg = 0x7f0800d9;

    @DrawableRes
    public static final int blanace = 0x7f0800da;

    @DrawableRes
    public static final int blocked_list_common_white_corner = 0x7f0800db;

    @DrawableRes
    public static final int blue_corner2 = 0x7f0800dc;

    @DrawableRes
    public static final int blue_corner_bg = 0x7f0800dd;

    @DrawableRes
    public static final int blue_light_corner_bg = 0x7f0800de;

    @DrawableRes
    public static final int blur1 = 0x7f0800df;

    @DrawableRes
    public static final int both = 0x7f0800e0;

    @DrawableRes
    public static final int bottom_15_corner_fff9f2 = 0x7f0800e1;

    @DrawableRes
    public static final int boy1 = 0x7f0800e2;

    @DrawableRes
    public static final int boy2 = 0x7f0800e3;

    @DrawableRes
    public static final int boy3 = 0x7f0800e4;

    @DrawableRes
    public static final int boy4 = 0x7f0800e5;

    /**
     * These btn_25… names hold colour-like hex text, but that text is only part of the name and
     * does not enter the id. The id 0x7f0800e6 comes solely from where the name sorts.
     */
    @DrawableRes
    public static final int btn_25_66ffff44_66ff9e46 = 0x7f0800e6;

    @DrawableRes
    public static final int btn_25_eee_bg = 0x7f0800e7;

    @DrawableRes
    public static final int btn_25_ff44_ff9e46 = 0x7f0800e8;

    @DrawableRes
    public static final int btn_checkbox_checked_mtrl = 0x7f0800e9;

    @DrawableRes
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ea;

    @DrawableRes
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800eb;

    @DrawableRes
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ec;

    @DrawableRes
    public static final int btn_close = 0x7f0800ed;

    @DrawableRes
    public static final int btn_combo_bg = 0x7f0800ee;

    @DrawableRes
    public static final int btn_get_ff44_2dp = 0x7f0800ef;

    @DrawableRes
    public static final int btn_open_more = 0x7f0800f0;

    @DrawableRes
    public static final int btn_radio_off_mtrl = 0x7f0800f1;

    @DrawableRes
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f2;

    @DrawableRes
    public static final int btn_radio_on_mtrl = 0x7f0800f3;

    @DrawableRes
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f4;

    @DrawableRes
    public static final int btn_radius_8_fbfbfb = 0x7f0800f5;

    @DrawableRes
    public static final int btn_send_msg = 0x7f0800f6;

    @DrawableRes
    public static final int btn_send_nomsg = 0x7f0800f7;

    @DrawableRes
    public static final int busy_can_call_bg = 0x7f0800f8;

    @DrawableRes
    public static final int busy_dialog_circle_view_background = 0x7f0800f9;

    @DrawableRes
    public static final int busy_notify_guide = 0x7f0800fa;

    @DrawableRes
    public static final int buy_coin_image = 0x7f0800fb;

    @DrawableRes
    public static final int buy_coin_ll_bg = 0x7f0800fc;

    @DrawableRes
    public static final int buy_coins_success_bg = 0x7f0800fd;

    @DrawableRes
    public static final int buy_coins_success_image = 0x7f0800fe;

    @DrawableRes
    public static final int buy_easy_btn_bg = 0x7f0800ff;

    /**
     * Entry 0x0100 = 256. The entry field is 16 bits wide, so stepping from 0x00ff
     * (buy_easy_btn_bg) to 0x0100 leaves the type byte 0x08 and the package byte 0x7f unchanged.
     */
    @DrawableRes
    public static final int buy_easy_vip = 0x7f080100;

    /**
     * c10_bg takes 0x0101, before c1_bg at 0x0102, because '0' (0x30) sorts below '_' (0x5f).
     * c1_bg through c9_bg then run from 0x0102 to 0x010a, so c1_bg + (n - 1) holds for n from 1 to
     * 9 but not for n = 10. Code that picks one of the ten by number needs an explicit array of
     * the fields.
     */
    @DrawableRes
    public static final int c10_bg = 0x7f080101;

    @DrawableRes
    public static final int c1_bg = 0x7f080102;

    @DrawableRes
    public static final int c2_bg = 0x7f080103;

    @DrawableRes
    public static final int c3_bg = 0x7f080104;

    @DrawableRes
    public static final int c4_bg = 0x7f080105;

    @DrawableRes
    public static final int c5_bg = 0x7f080106;

    @DrawableRes
    public static final int c6_bg = 0x7f080107;

    @DrawableRes
    public static final int c7_bg = 0x7f080108;

    @DrawableRes
    public static final int c8_bg = 0x7f080109;

    @DrawableRes
    public static final int c9_bg = 0x7f08010a;

    @DrawableRes
    public static final int call = 0x7f08010b;

    @DrawableRes
    public static final int call_btn = 0x7f08010c;

    @DrawableRes
    public static final int call_coming_1 = 0x7f08010d;

    @DrawableRes
    public static final int call_coming_follow_bg = 0x7f08010e;

    @DrawableRes
    public static final int call_coming_v2_bg = 0x7f08010f;

    @DrawableRes
    public static final int call_coming_v2_bottom_bg = 0x7f080110;

    @DrawableRes
    public static final int call_coming_v2_image = 0x7f080111;

    @DrawableRes
    public static final int call_connect = 0x7f080112;

    @DrawableRes
    public static final int call_icon_free = 0x7f080113;

    @DrawableRes
    public static final int call_new_close = 0x7f080114;

    @DrawableRes
    public static final int call_new_msg = 0x7f080115;

    @DrawableRes
    public static final int call_new_next = 0x7f080116;

    @DrawableRes
    public static final int call_new_vip_icon = 0x7f080117;

    @DrawableRes
    public static final int calling_discount = 0x7f080118;

    @DrawableRes
    public static final int calling_free = 0x7f080119;

    @DrawableRes
    public static final int calling_threesome_status_bg = 0x7f08011a;

    /**
     * card1 through card5 sit on consecutive entries 0x011b to 0x011f, so card1 + (n - 1) selects
     * card n for n from 1 to 5 in this table.
     */
    @DrawableRes
    public static final int card1 = 0x7f08011b;

    @DrawableRes
    public static final int card2 = 0x7f08011c;

    @DrawableRes
    public static final int card3 = 0x7f08011d;

    @DrawableRes
    public static final int card4 = 0x7f08011e;

    @DrawableRes
    public static final int card5 = 0x7f08011f;

    @DrawableRes
    public static final int castle = 0x7f080120;

    @DrawableRes
    public static final int ccp_coins_gift = 0x7f080121;

    @DrawableRes
    public static final int ccp_extra_coins_bg = 0x7f080122;

    @DrawableRes
    public static final int ccp_extra_vip_bg = 0x7f080123;

    @DrawableRes
    public static final int change = 0x7f080124;

    @DrawableRes
    public static final int chat_ask_assist_bg = 0x7f080125;

    @DrawableRes
    public static final int chat_ask_assist_btn = 0x7f080126;

    @DrawableRes
    public static final int chat_assist_bg = 0x7f080127;

    @DrawableRes
    public static final int chat_call_tips_bg = 0x7f080128;

    @DrawableRes
    public static final int chat_call_tips_btn_hands = 0x7f080129;

    @DrawableRes
    public static final int chat_double_love_image = 0x7f08012a;

    @DrawableRes
    public static final int chat_edit_bg = 0x7f08012b;

    @DrawableRes
    public static final int chat_gift_item_bg = 0x7f08012c;

    @DrawableRes
    public static final int chat_gift_state_bg = 0x7f08012d;

    @DrawableRes
    public static final int chat_icon_lock = 0x7f08012e;

    @DrawableRes
    public static final int chat_icon_play = 0x7f08012f;

    @DrawableRes
    public static final int chat_list_guide_image = 0x7f080130;

    @DrawableRes
    public static final int chat_list_guide_image_one = 0x7f080131;

    @DrawableRes
    public static final int chat_list_live_list_bg = 0x7f080132;

    @DrawableRes
    public static final int chat_list_master_card = 0x7f080133;

    @DrawableRes
    public static final int chat_list_more_free_coins = 0x7f080134;

    @DrawableRes
    public static final int chat_list_paypal = 0x7f080135;

    @DrawableRes
    public static final int chat_list_remind_bg = 0x7f080136;

    @DrawableRes
    public static final int chat_list_visa = 0x7f080137;

    @DrawableRes
    public static final int chat_paypal_bg_one = 0x7f080138;

    @DrawableRes
    public static final int chat_paypal_bg_two = 0x7f080139;

    @DrawableRes
    public static final int chat_photo = 0x7f08013a;

    @DrawableRes
    public static final int chat_reply_hint_bg = 0x7f08013b;

    @DrawableRes
    public static final int chat_reply_hint_item_bg = 0x7f08013c;

    @DrawableRes
    public static final int chat_send_no_bg = 0x7f08013d;

    @DrawableRes
    public static final int chat_send_ok_bg = 0x7f08013e;

    @DrawableRes
    public static final int chat_speical_frame = 0x7f08013f;

    @DrawableRes
    public static final int chat_video_call = 0x7f080140;

    @DrawableRes
    public static final int checkbox_style = 0x7f080141;

    @DrawableRes
    public static final int checkbox_style_terms = 0x7f080142;

    @DrawableRes
    public static final int checked = 0x7f080143;

    @DrawableRes
    public static final int checked_false = 0x7f080144;

    @DrawableRes
    public static final int checked_icon = 0x7f080145;

    @DrawableRes
    public static final int choose_female = 0x7f080146;

    @DrawableRes
    public static final int choose_gender_all_bg = 0x7f080147;

    @DrawableRes
    public static final int choose_male = 0x7f080148;

    @DrawableRes
    public static final int circle_ff4a0e42_bg = 0x7f080149;

    @DrawableRes
    public static final int circle_gray = 0x7f08014a;

    @DrawableRes
    public static final int circle_green = 0x7f08014b;

    @DrawableRes
    public static final int circle_white = 0x7f08014c;

    @DrawableRes
    public static final int claim_button_bg = 0x7f08014d;

    @DrawableRes
    public static final int close_chat_buy_vip_tip = 0x7f08014e;

    @DrawableRes
    public static final int close_copy = 0x7f08014f;

    @DrawableRes
    public static final int close_girl_list_empty = 0x7f080150;

    @DrawableRes
    public static final int close_gray = 0x7f080151;

    @DrawableRes
    public static final int close_icon_white = 0x7f080152;

    @DrawableRes
    public static final int close_pay_cancel = 0x7f080153;

    @DrawableRes
    public static final int close_thin = 0x7f080154;

    @DrawableRes
    public static final int close_white_new = 0x7f080155;

    @DrawableRes
    public static final int coin_box = 0x7f080156;

    @DrawableRes
    public static final int coin_card_buy_bg = 0x7f080157;

    @DrawableRes
    public static final int coin_close = 0x7f080158;

    @DrawableRes
    public static final int coin_icon_video = 0x7f080159;

    @DrawableRes
    public static final int coin_icon_zan = 0x7f08015a;

    @DrawableRes
    public static final int coin_label = 0x7f08015b;

    @DrawableRes
    public static final int coin_log = 0x7f08015c;

    @DrawableRes
    public static final int coin_log_tip = 0x7f08015d;

    @DrawableRes
    public static final int coin_log_white_bg = 0x7f08015e;

    @DrawableRes
    public static final int coin_play = 0x7f08015f;

    @DrawableRes
    public static final int coin_popu_close = 0x7f080160;

    @DrawableRes
    public static final int coin_record = 0x7f080161;

    @DrawableRes
    public static final int coins = 0x7f080162;

    @DrawableRes
    public static final int coins_special_icon = 0x7f080163;

    @DrawableRes
    public static final int coins_xx = 0x7f080164;

    @DrawableRes
    public static final int collection_coins_dialog_close = 0x7f080165;

    @DrawableRes
    public static final int collection_coins_input_bg = 0x7f080166;

    /**
     * The com_facebook_… run (0x0167 to 0x017d) comes before comment_child_tv_bg (0x017e). At the
     * fourth character, '_' (0x5f) sorts below 'm' (0x6d), so 'com_' names are numbered before
     * 'comm' names.
     */
    @DrawableRes
    public static final int com_facebook_auth_dialog_background = 0x7f080167;

    @DrawableRes
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f080168;

    @DrawableRes
    public static final int com_facebook_auth_dialog_header_background = 0x7f080169;

    @DrawableRes
    public static final int com_facebook_button_background = 0x7f08016a;

    @DrawableRes
    public static final int com_facebook_button_icon = 0x7f08016b;

    @DrawableRes
    public static final int com_facebook_button_like_background = 0x7f08016c;

    @DrawableRes
    public static final int com_facebook_button_like_icon_selected = 0x7f08016d;

    @DrawableRes
    public static final int com_facebook_button_send_background = 0x7f08016e;

    @DrawableRes
    public static final int com_facebook_button_send_icon_blue = 0x7f08016f;

    @DrawableRes
    public static final int com_facebook_button_send_icon_white = 0x7f080170;

    @DrawableRes
    public static final int com_facebook_close = 0x7f080171;

    @DrawableRes
    public static final int com_facebook_favicon_blue = 0x7f080172;

    @DrawableRes
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f080173;

    @DrawableRes
    public static final int com_facebook_profile_picture_blank_square = 0x7f080174;

    @DrawableRes
    public static final int com_facebook_send_button_icon = 0x7f080175;

    @DrawableRes
    public static final int com_facebook_tooltip_black_background = 0x7f080176;

    @DrawableRes
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f080177;

    @DrawableRes
    public static final int com_facebook_tooltip_black_topnub = 0x7f080178;

    @DrawableRes
    public static final int com_facebook_tooltip_black_xout = 0x7f080179;

    @DrawableRes
    public static final int com_facebook_tooltip_blue_background = 0x7f08017a;

    @DrawableRes
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f08017b;

    @DrawableRes
    public static final int com_facebook_tooltip_blue_topnub = 0x7f08017c;

    @DrawableRes
    public static final int com_facebook_tooltip_blue_xout = 0x7f08017d;

    @DrawableRes
    public static final int comment_child_tv_bg = 0x7f08017e;

    @DrawableRes
    public static final int common_dialog_cancel_btn_bg = 0x7f08017f;

    @DrawableRes
    public static final int common_dialog_confirm_btn_bg = 0x7f080180;

    @DrawableRes
    public static final int common_dialog_confirm_btn_bg_r25 = 0x7f080181;

    @DrawableRes
    public static final int common_full_open_on_phone = 0x7f080182;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark = 0x7f080183;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080184;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080185;

    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080186;

    @DrawableRes
    public static final int common_google_signin_btn_icon_disabled = 0x7f080187;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light = 0x7f080188;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080189;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal = 0x7f08018a;

    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08018b;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark = 0x7f08018c;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_focused = 0x7f08018d;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal = 0x7f08018e;

    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08018f;

    @DrawableRes
    public static final int common_google_signin_btn_text_disabled = 0x7f080190;

    @DrawableRes
    public static final int common_google_signin_btn_text_light = 0x7f080191;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_focused = 0x7f080192;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal = 0x7f080193;

    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080194;

    @DrawableRes
    public static final int common_no_more_data = 0x7f080195;

    @DrawableRes
    public static final int common_no_network = 0x7f080196;

    @DrawableRes
    public static final int connect = 0x7f080197;

    @DrawableRes
    public static final int connected_coin_bg = 0x7f080198;

    @DrawableRes
    public static final int cool_pop_button = 0x7f080199;

    @DrawableRes
    public static final int cool_pop_default_bg = 0x7f08019a;

    @DrawableRes
    public static final int copy_tv_bg = 0x7f08019b;

    @DrawableRes
    public static final int corner_10_f3f3f3 = 0x7f08019c;

    @DrawableRes
    public static final int corner_15_c6c6c6 = 0x7f08019d;

    @DrawableRes
    public static final int corner_15_ffa962 = 0x7f08019e;

    @DrawableRes
    public static final int corner_half_trans_bg = 0x7f08019f;

    @DrawableRes
    public static final int count_down_gift = 0x7f0801a0;

    @DrawableRes
    public static final int coupon_dialog_bg = 0x7f0801a1;

    @DrawableRes
    public static final int coupon_dialog_btn_bg = 0x7f0801a2;

    @DrawableRes
    public static final int coupon_dialog_rb_normal = 0x7f0801a3;

    @DrawableRes
    public static final int coupon_dialog_rb_select = 0x7f0801a4;

    /**
     * cp_close_bg1, bg2 and bg3 take 0x01a5, 0x01a6 and 0x01a7, and cp_close_friends_bg follows at
     * 0x01a8 because digits sort below letters.
     */
    @DrawableRes
    public static final int cp_close_bg1 = 0x7f0801a5;

    @DrawableRes
    public static final int cp_close_bg2 = 0x7f0801a6;

    @DrawableRes
    public static final int cp_close_bg3 = 0x7f0801a7;

    @DrawableRes
    public static final int cp_close_friends_bg = 0x7f0801a8;

    @DrawableRes
    public static final int cp_gray_bg = 0x7f0801a9;

    @DrawableRes
    public static final int cp_header_ll_bg = 0x7f0801aa;

    @DrawableRes
    public static final int cp_level = 0x7f0801ab;

    @DrawableRes
    public static final int cp_orange_bg = 0x7f0801ac;

    @DrawableRes
    public static final int cp_privilege_position_bg2 = 0x7f0801ad;

    @DrawableRes
    public static final int cp_progress_drawable = 0x7f0801ae;

    @DrawableRes
    public static final int cp_rank_common_gray_corner = 0x7f0801af;

    @DrawableRes
    public static final int cp_rank_no1 = 0x7f0801b0;

    @DrawableRes
    public static final int cp_rank_no2 = 0x7f0801b1;

    @DrawableRes
    public static final int cp_rank_no3 = 0x7f0801b2;

    /**
     * Word-named siblings follow spelling, not meaning: cp_root_cl_four 0x01b3, one 0x01b4, three
     * 0x01b5, two 0x01b6. Code that maps 1 to 4 onto these fields cannot add an offset and must
     * list them explicitly.
     */
    @DrawableRes
    public static final int cp_root_cl_four = 0x7f0801b3;

    @DrawableRes
    public static final int cp_root_cl_one = 0x7f0801b4;

    @DrawableRes
    public static final int cp_root_cl_three = 0x7f0801b5;

    @DrawableRes
    public static final int cp_root_cl_two = 0x7f0801b6;

    @DrawableRes
    public static final int crystal_shoes = 0x7f0801b7;

    @DrawableRes
    public static final int csp_claim_gray_bg = 0x7f0801b8;

    @DrawableRes
    public static final int csp_double_bg = 0x7f0801b9;

    @DrawableRes
    public static final int csp_item_claimed = 0x7f0801ba;

    @DrawableRes
    public static final int csp_substep_bg = 0x7f0801bb;

    @DrawableRes
    public static final int csp_substep_coin = 0x7f0801bc;

    @DrawableRes
    public static final int csp_substep_item_bg = 0x7f0801bd;

    @DrawableRes
    public static final int current_progress = 0x7f0801be;

    @DrawableRes
    public static final int custom_check_box_bg = 0x7f0801bf;

    @DrawableRes
    public static final int day_end_image = 0x7f0801c0;

    @DrawableRes
    public static final int day_start_image = 0x7f0801c1;

    @DrawableRes
    public static final int deduction_coins_nobtn_bg = 0x7f0801c2;

    @DrawableRes
    public static final int deduction_coins_tips_bg = 0x7f0801c3;

    @DrawableRes
    public static final int deduction_coins_yesbtn_bg = 0x7f0801c4;

    @DrawableRes
    public static final int default_icon = 0x7f0801c5;

    @DrawableRes
    public static final int default_icon_round = 0x7f0801c6;

    @DrawableRes
    public static final int default_icon_thumb = 0x7f0801c7;

    @DrawableRes
    public static final int design_bottom_navigation_item_background = 0x7f0801c8;

    @DrawableRes
    public static final int design_fab_background = 0x7f0801c9;

    @DrawableRes
    public static final int design_ic_visibility = 0x7f0801ca;

    @DrawableRes
    public static final int design_ic_visibility_off = 0x7f0801cb;

    @DrawableRes
    public static final int design_password_eye = 0x7f0801cc;

    @DrawableRes
    public static final int design_snackbar_background = 0x7f0801cd;

    @DrawableRes
    public static final int dialog_daily_sigin_in_bg = 0x7f0801ce;

    @DrawableRes
    public static final int dialog_lottery_game_bg = 0x7f0801cf;

    @DrawableRes
    public static final int dialog_lucky_result_bg = 0x7f0801d0;

    @DrawableRes
    public static final int dialog_lucky_result_btn = 0x7f0801d1;

    @DrawableRes
    public static final int dialog_not_sign_in_item_bg = 0x7f0801d2;

    @DrawableRes
    public static final int dialog_not_sign_in_item_title_bg = 0x7f0801d3;

    @DrawableRes
    public static final int dialog_sign_in_bg = 0x7f0801d4;

    @DrawableRes
    public static final int dialog_sign_in_btn_bg = 0x7f0801d5;

    @DrawableRes
    public static final int dialog_sign_in_item_bg = 0x7f0801d6;

    @DrawableRes
    public static final int dialog_sign_in_item_title_bg = 0x7f0801d7;

    @DrawableRes
    public static final int dialog_start_pk_top = 0x7f0801d8;

    @DrawableRes
    public static final int dialog_start_pk_triangle = 0x7f0801d9;

    @DrawableRes
    public static final int dialog_top_text_bg = 0x7f0801da;

    @DrawableRes
    public static final int dialog_update_bg = 0x7f0801db;

    @DrawableRes
    public static final int display_public_screen_bg = 0x7f0801dc;

    @DrawableRes
    public static final int double_love_image = 0x7f0801dd;

    @DrawableRes
    public static final int drawable_country_call = 0x7f0801de;

    @DrawableRes
    public static final int drawable_country_popu = 0x7f0801df;

    @DrawableRes
    public static final int drawable_country_room_audience = 0x7f0801e0;

    @DrawableRes
    public static final int drawable_female = 0x7f0801e1;

    @DrawableRes
    public static final int drawable_male = 0x7f0801e2;

    @DrawableRes
    public static final int drawable_video = 0x7f0801e3;

    /**
     * emoji1 through emoji6 occupy 0x01e4 to 0x01e9 with no gap, and emoji_popu_bg follows at
     * 0x01ea because the digit characters sort before '_'.
     */
    @DrawableRes
    public static final int emoji1 = 0x7f0801e4;

    @DrawableRes
    public static final int emoji2 = 0x7f0801e5;

    @DrawableRes
    public static final int emoji3 = 0x7f0801e6;

    @DrawableRes
    public static final int emoji4 = 0x7f0801e7;

    @DrawableRes
    public static final int emoji5 = 0x7f0801e8;

    @DrawableRes
    public static final int emoji6 = 0x7f0801e9;

    @DrawableRes
    public static final int emoji_popu_bg = 0x7f0801ea;

    @DrawableRes
    public static final int emoji_popu_live_room_bg = 0x7f0801eb;

    @DrawableRes
    public static final int empty = 0x7f0801ec;

    @DrawableRes
    public static final int empty_bg = 0x7f0801ed;

    @DrawableRes
    public static final int empty_data_image = 0x7f0801ee;

    @DrawableRes
    public static final int empty_drawable = 0x7f0801ef;

    /**
     * entry_effect_lv1 to lv4 take 0x01f0 to 0x01f3, and the entry_level1 to 4 names continue at
     * 0x01f4 to 0x01f7. The two sets split at 'e' versus 'l' after 'entry_', so each set is
     * contiguous in itself.
     */
    @DrawableRes
    public static final int entry_effect_lv1 = 0x7f0801f0;

    @DrawableRes
    public static final int entry_effect_lv2 = 0x7f0801f1;

    @DrawableRes
    public static final int entry_effect_lv3 = 0x7f0801f2;

    @DrawableRes
    public static final int entry_effect_lv4 = 0x7f0801f3;

    @DrawableRes
    public static final int entry_level1 = 0x7f0801f4;

    @DrawableRes
    public static final int entry_level2 = 0x7f0801f5;

    @DrawableRes
    public static final int entry_level3 = 0x7f0801f6;

    @DrawableRes
    public static final int entry_level4 = 0x7f0801f7;

    @DrawableRes
    public static final int error = 0x7f0801f8;

    @DrawableRes
    public static final int exo_controls_fastforward = 0x7f0801f9;

    @DrawableRes
    public static final int exo_controls_fullscreen_enter = 0x7f0801fa;

    @DrawableRes
    public static final int exo_controls_fullscreen_exit = 0x7f0801fb;

    @DrawableRes
    public static final int exo_controls_next = 0x7f0801fc;

    @DrawableRes
    public static final int exo_controls_pause = 0x7f0801fd;

    /**
     * Three play-like names fall in separate runs: exo_controls_play 0x01fe, exo_icon_play 0x021f
     * and exo_styled_controls_play 0x023b. Each has its own id, and swapping one for another
     * selects a different drawable even though the suffix matches.
     */
    @DrawableRes
    public static final int exo_controls_play = 0x7f0801fe;

    @DrawableRes
    public static final int exo_controls_previous = 0x7f0801ff;

    @DrawableRes
    public static final int exo_controls_repeat_all = 0x7f080200;

    @DrawableRes
    public static final int exo_controls_repeat_off = 0x7f080201;

    @DrawableRes
    public static final int exo_controls_repeat_one = 0x7f080202;

    @DrawableRes
    public static final int exo_controls_rewind = 0x7f080203;

    @DrawableRes
    public static final int exo_controls_shuffle_off = 0x7f080204;

    @DrawableRes
    public static final int exo_controls_shuffle_on = 0x7f080205;

    @DrawableRes
    public static final int exo_controls_vr = 0x7f080206;

    @DrawableRes
    public static final int exo_edit_mode_logo = 0x7f080207;

    @DrawableRes
    public static final int exo_ic_audiotrack = 0x7f080208;

    @DrawableRes
    public static final int exo_ic_check = 0x7f080209;

    @DrawableRes
    public static final int exo_ic_chevron_left = 0x7f08020a;

    @DrawableRes
    public static final int exo_ic_chevron_right = 0x7f08020b;

    @DrawableRes
    public static final int exo_ic_default_album_image = 0x7f08020c;

    @DrawableRes
    public static final int exo_ic_forward = 0x7f08020d;

    @DrawableRes
    public static final int exo_ic_fullscreen_enter = 0x7f08020e;

    @DrawableRes
    public static final int exo_ic_fullscreen_exit = 0x7f08020f;

    @DrawableRes
    public static final int exo_ic_pause_circle_filled = 0x7f080210;

    @DrawableRes
    public static final int exo_ic_play_circle_filled = 0x7f080211;

    @DrawableRes
    public static final int exo_ic_rewind = 0x7f080212;

    @DrawableRes
    public static final int exo_ic_settings = 0x7f080213;

    @DrawableRes
    public static final int exo_ic_skip_next = 0x7f080214;

    @DrawableRes
    public static final int exo_ic_skip_previous = 0x7f080215;

    @DrawableRes
    public static final int exo_ic_speed = 0x7f080216;

    @DrawableRes
    public static final int exo_ic_subtitle_off = 0x7f080217;

    @DrawableRes
    public static final int exo_ic_subtitle_on = 0x7f080218;

    @DrawableRes
    public static final int exo_icon_circular_play = 0x7f080219;

    @DrawableRes
    public static final int exo_icon_fastforward = 0x7f08021a;

    @DrawableRes
    public static final int exo_icon_fullscreen_enter = 0x7f08021b;

    @DrawableRes
    public static final int exo_icon_fullscreen_exit = 0x7f08021c;

    @DrawableRes
    public static final int exo_icon_next = 0x7f08021d;

    @DrawableRes
    public static final int exo_icon_pause = 0x7f08021e;

    @DrawableRes
    public static final int exo_icon_play = 0x7f08021f;

    @DrawableRes
    public static final int exo_icon_previous = 0x7f080220;

    @DrawableRes
    public static final int exo_icon_repeat_all = 0x7f080221;

    @DrawableRes
    public static final int exo_icon_repeat_off = 0x7f080222;

    @DrawableRes
    public static final int exo_icon_repeat_one = 0x7f080223;

    @DrawableRes
    public static final int exo_icon_rewind = 0x7f080224;

    @DrawableRes
    public static final int exo_icon_shuffle_off = 0x7f080225;

    @DrawableRes
    public static final int exo_icon_shuffle_on = 0x7f080226;

    @DrawableRes
    public static final int exo_icon_stop = 0x7f080227;

    @DrawableRes
    public static final int exo_icon_vr = 0x7f080228;

    @DrawableRes
    public static final int exo_notification_fastforward = 0x7f080229;

    @DrawableRes
    public static final int exo_notification_next = 0x7f08022a;

    @DrawableRes
    public static final int exo_notification_pause = 0x7f08022b;

    @DrawableRes
    public static final int exo_notification_play = 0x7f08022c;

    @DrawableRes
    public static final int exo_notification_previous = 0x7f08022d;

    @DrawableRes
    public static final int exo_notification_rewind = 0x7f08022e;

    @DrawableRes
    public static final int exo_notification_small_icon = 0x7f08022f;

    @DrawableRes
    public static final int exo_notification_stop = 0x7f080230;

    @DrawableRes
    public static final int exo_rounded_rectangle = 0x7f080231;

    @DrawableRes
    public static final int exo_styled_controls_audiotrack = 0x7f080232;

    @DrawableRes
    public static final int exo_styled_controls_check = 0x7f080233;

    @DrawableRes
    public static final int exo_styled_controls_fastforward = 0x7f080234;

    @DrawableRes
    public static final int exo_styled_controls_fullscreen_enter = 0x7f080235;

    @DrawableRes
    public static final int exo_styled_controls_fullscreen_exit = 0x7f080236;

    @DrawableRes
    public static final int exo_styled_controls_next = 0x7f080237;

    @DrawableRes
    public static final int exo_styled_controls_overflow_hide = 0x7f080238;

    @DrawableRes
    public static final int exo_styled_controls_overflow_show = 0x7f080239;

    @DrawableRes
    public static final int exo_styled_controls_pause = 0x7f08023a;

    @DrawableRes
    public static final int exo_styled_controls_play = 0x7f08023b;

    @DrawableRes
    public static final int exo_styled_controls_previous = 0x7f08023c;

    @DrawableRes
    public static final int exo_styled_controls_repeat_all = 0x7f08023d;

    @DrawableRes
    public static final int exo_styled_controls_repeat_off = 0x7f08023e;

    @DrawableRes
    public static final int exo_styled_controls_repeat_one = 0x7f08023f;

    @DrawableRes
    public static final int exo_styled_controls_rewind = 0x7f080240;

    @DrawableRes
    public static final int exo_styled_controls_settings = 0x7f080241;

    @DrawableRes
    public static final int exo_styled_controls_shuffle_off = 0x7f080242;

    @DrawableRes
    public static final int exo_styled_controls_shuffle_on = 0x7f080243;

    @DrawableRes
    public static final int exo_styled_controls_speed = 0x7f080244;

    @DrawableRes
    public static final int exo_styled_controls_subtitle_off = 0x7f080245;

    @DrawableRes
    public static final int exo_styled_controls_subtitle_on = 0x7f080246;

    @DrawableRes
    public static final int exo_styled_controls_vr = 0x7f080247;

    @DrawableRes
    public static final int extra_coins_bg = 0x7f080248;

    @DrawableRes
    public static final int faq_list_tv_bg = 0x7f080249;

    @DrawableRes
    public static final int fb_button_bg = 0x7f08024a;

    @DrawableRes
    public static final int feed_area_list_normal_bg = 0x7f08024b;

    @DrawableRes
    public static final int feed_area_list_select_bg = 0x7f08024c;

    @DrawableRes
    public static final int feed_banner_lottery_game = 0x7f08024d;

    @DrawableRes
    public static final int feed_banner_reward_task = 0x7f08024e;

    @DrawableRes
    public static final int feed_buy_vip_bg = 0x7f08024f;

    @DrawableRes
    public static final int feed_live_country = 0x7f080250;

    @DrawableRes
    public static final int feed_pking_tag = 0x7f080251;

    @DrawableRes
    public static final int feed_vip_btn_bg = 0x7f080252;

    /**
     * female (0x0253), female_icon (0x0254) and femeal (0x0255) are three distinct entries with
     * three distinct ids. Similar-looking names here are never aliases of one another.
     */
    @DrawableRes
    public static final int female = 0x7f080253;

    @DrawableRes
    public static final int female_icon = 0x7f080254;

    @DrawableRes
    public static final int femeal = 0x7f080255;

    @DrawableRes
    public static final int ferrari = 0x7f080256;

    @DrawableRes
    public static final int ffe2fd_15_corner_frame = 0x7f080257;

    @DrawableRes
    public static final int fff2f7_15_corner = 0x7f080258;

    @DrawableRes
    public static final int filled = 0x7f080259;

    @DrawableRes
    public static final int filter_coin_icon = 0x7f08025a;

    @DrawableRes
    public static final int filter_icon_close = 0x7f08025b;

    @DrawableRes
    public static final int filter_icon_complete = 0x7f08025c;

    @DrawableRes
    public static final int filter_sex_normal_bg = 0x7f08025d;

    @DrawableRes
    public static final int filter_sex_select_bg = 0x7f08025e;

    /**
     * The fourteen flag_ names sit on consecutive entries 0x025f to 0x026c in the order of their
     * two-letter suffixes. flag_br is first, and flag_us is last at 0x026c, 13 entries later.
     */
    @DrawableRes
    public static final int flag_br = 0x7f08025f;

    @DrawableRes
    public static final int flag_ca = 0x7f080260;

    @DrawableRes
    public static final int flag_gh = 0x7f080261;

    @DrawableRes
    public static final int flag_id = 0x7f080262;

    @DrawableRes
    public static final int flag_in = 0x7f080263;

    @DrawableRes
    public static final int flag_it = 0x7f080264;

    @DrawableRes
    public static final int flag_jp = 0x7f080265;

    @DrawableRes
    public static final int flag_kr = 0x7f080266;

    @DrawableRes
    public static final int flag_my = 0x7f080267;

    @DrawableRes
    public static final int flag_ru = 0x7f080268;

    @DrawableRes
    public static final int flag_sa = 0x7f080269;

    @DrawableRes
    public static final int flag_sg = 0x7f08026a;

    @DrawableRes
    public static final int flag_tr = 0x7f08026b;

    @DrawableRes
    public static final int flag_us = 0x7f08026c;

    @DrawableRes
    public static final int fly_message_lv_bg = 0x7f08026d;

    @DrawableRes
    public static final int fly_msg_bg = 0x7f08026e;

    @DrawableRes
    public static final int fly_msg_intro = 0x7f08026f;

    @DrawableRes
    public static final int free_match_tip_bg = 0x7f080270;

    @DrawableRes
    public static final int free_privileges_bg = 0x7f080271;

    @DrawableRes
    public static final int free_privileges_lock = 0x7f080272;

    @DrawableRes
    public static final int free_tip_bg = 0x7f080273;

    @DrawableRes
    public static final int free_video_call = 0x7f080274;

    @DrawableRes
    public static final int game_center_anim = 0x7f080275;

    @DrawableRes
    public static final int game_pay_right_corner_24 = 0x7f080276;

    @DrawableRes
    public static final int game_question = 0x7f080277;

    @DrawableRes
    public static final int game_small_carrace = 0x7f080278;

    @DrawableRes
    public static final int game_small_greedy = 0x7f080279;

    @DrawableRes
    public static final int game_small_jackpot = 0x7f08027a;

    @DrawableRes
    public static final int gendar_gray_bg = 0x7f08027b;

    @DrawableRes
    public static final int gendar_gray_bg_selected = 0x7f08027c;

    @DrawableRes
    public static final int gif_item_room_followed = 0x7f08027d;

    @DrawableRes
    public static final int gif_room_followed = 0x7f08027e;

    @DrawableRes
    public static final int gift_airplane = 0x7f08027f;

    @DrawableRes
    public static final int gift_banana = 0x7f080280;

    @DrawableRes
    public static final int gift_box = 0x7f080281;

    @DrawableRes
    public static final int gift_cannon = 0x7f080282;

    @DrawableRes
    public static final int gift_cheer_beer = 0x7f080283;

    @DrawableRes
    public static final int gift_dance_show = 0x7f080284;

    @DrawableRes
    public static final int gift_dialog_mask = 0x7f080285;

    @DrawableRes
    public static final int gift_donut = 0x7f080286;

    @DrawableRes
    public static final int gift_double_bg = 0x7f080287;

    @DrawableRes
    public static final int gift_double_luckygift_bg = 0x7f080288;

    @DrawableRes
    public static final int gift_empty_new = 0x7f080289;

    @DrawableRes
    public static final int gift_empty_send_button = 0x7f08028a;

    @DrawableRes
    public static final int gift_ferris_wheel = 0x7f08028b;

    @DrawableRes
    public static final int gift_fireworks = 0x7f08028c;

    @DrawableRes
    public static final int gift_handbag = 0x7f08028d;

    @DrawableRes
    public static final int gift_headwear = 0x7f08028e;

    /**
     * gift_heart1 to gift_heart9 run from 0x028f to 0x0297 with no gap. gift_heart1 + (n - 1)
     * picks heart n for n from 1 to 9 here, and gift_history_dialog_title_bg follows at 0x0298.
     */
    @DrawableRes
    public static final int gift_heart1 = 0x7f08028f;

    @DrawableRes
    public static final int gift_heart2 = 0x7f080290;

    @DrawableRes
    public static final int gift_heart3 = 0x7f080291;

    @DrawableRes
    public static final int gift_heart4 = 0x7f080292;

    @DrawableRes
    public static final int gift_heart5 = 0x7f080293;

    @DrawableRes
    public static final int gift_heart6 = 0x7f080294;

    @DrawableRes
    public static final int gift_heart7 = 0x7f080295;

    @DrawableRes
    public static final int gift_heart8 = 0x7f080296;

    @DrawableRes
    public static final int gift_heart9 = 0x7f080297;

    @DrawableRes
    public static final int gift_history_dialog_title_bg = 0x7f080298;

    @DrawableRes
    public static final int gift_invite_bg = 0x7f080299;

    @DrawableRes
    public static final int gift_invite_send = 0x7f08029a;

    @DrawableRes
    public static final int gift_kiss = 0x7f08029b;

    /**
     * gift_lamp_copper, gold and silver are 0x029c, 0x029d and 0x029e, ordered by spelling.
     * Ranking by value cannot come from these ids.
     */
    @DrawableRes
    public static final int gift_lamp_copper = 0x7f08029c;

    @DrawableRes
    public static final int gift_lamp_gold = 0x7f08029d;

    @DrawableRes
    public static final int gift_lamp_silver = 0x7f08029e;

    @DrawableRes
    public static final int gift_little_bear = 0x7f08029f;

    @DrawableRes
    public static final int gift_lollipop = 0x7f0802a0;

    @DrawableRes
    public static final int gift_menu_bg = 0x7f0802a1;

    @DrawableRes
    public static final int gift_menu_item_bg = 0x7f0802a2;

    @DrawableRes
    public static final int gift_meteor_shower = 0x7f0802a3;

    @DrawableRes
    public static final int gift_next_step = 0x7f0802a4;

    @DrawableRes
    public static final int gift_octave_box = 0x7f0802a5;

    @DrawableRes
    public static final int gift_pan_free_price_bg = 0x7f0802a6;

    @DrawableRes
    public static final int gift_pan_top_bg = 0x7f0802a7;

    @DrawableRes
    public static final int gift_pop_top_icon = 0x7f0802a8;

    @DrawableRes
    public static final int gift_rolex = 0x7f0802a9;

    @DrawableRes
    public static final int gift_secret_show = 0x7f0802aa;

    @DrawableRes
    public static final int gift_shower = 0x7f0802ab;

    @DrawableRes
    public static final int gift_small_flower = 0x7f0802ac;

    @DrawableRes
    public static final int gift_undress = 0x7f0802ad;

    @DrawableRes
    public static final int gift_wall_bg = 0x7f0802ae;

    @DrawableRes
    public static final int gift_white = 0x7f0802af;

    @DrawableRes
    public static final int gift_wind_chime = 0x7f0802b0;

    @DrawableRes
    public static final int gift_wishing_bottle = 0x7f0802b1;

    /**
     * girl1 to girl4 take 0x02b2 to 0x02b5, and girl_blur_round follows at 0x02b6. The same
     * contiguous pattern holds for boy1 to boy4 at 0x02e2 to 0x02e5.
     */
    @DrawableRes
    public static final int girl1 = 0x7f0802b2;

    @DrawableRes
    public static final int girl2 = 0x7f0802b3;

    @DrawableRes
    public static final int girl3 = 0x7f0802b4;

    @DrawableRes
    public static final int girl4 = 0x7f0802b5;

    @DrawableRes
    public static final int girl_blur_round = 0x7f0802b6;

    @DrawableRes
    public static final int girl_enter_end_pic = 0x7f0802b7;

    @DrawableRes
    public static final int girl_start_pic = 0x7f0802b8;

    @DrawableRes
    public static final int girlinfo_discount = 0x7f0802b9;

    @DrawableRes
    public static final int girlinfo_free = 0x7f0802ba;

    @DrawableRes
    public static final int girls_blur = 0x7f0802bb;

    @DrawableRes
    public static final int global_gift_intro = 0x7f0802bc;

    @DrawableRes
    public static final int gold_circle = 0x7f0802bd;

    @DrawableRes
    public static final int gold_corner = 0x7f0802be;

    @DrawableRes
    public static final int gold_corner_20 = 0x7f0802bf;

    @DrawableRes
    public static final int gold_corner_alpha20 = 0x7f0802c0;

    @DrawableRes
    public static final int gold_transparent_with_border = 0x7f0802c1;

    @DrawableRes
    public static final int goldcoin_big = 0x7f0802c2;

    @DrawableRes
    public static final int goldvip_big = 0x7f0802c3;

    @DrawableRes
    public static final int google_button_bg = 0x7f0802c4;

    @DrawableRes
    public static final int googleg_disabled_color_18 = 0x7f0802c5;

    @DrawableRes
    public static final int googleg_standard_color_18 = 0x7f0802c6;

    @DrawableRes
    public static final int gradient_135_radius23 = 0x7f0802c7;

    @DrawableRes
    public static final int gradient_8 = 0x7f0802c8;

    @DrawableRes
    public static final int gradient_big_orange = 0x7f0802c9;

    @DrawableRes
    public static final int gradient_black = 0x7f0802ca;

    @DrawableRes
    public static final int gradient_black2 = 0x7f0802cb;

    @DrawableRes
    public static final int gradient_black_bottom = 0x7f0802cc;

    @DrawableRes
    public static final int gradient_border_btn = 0x7f0802cd;

    @DrawableRes
    public static final int gradient_border_round_background = 0x7f0802ce;

    @DrawableRes
    public static final int gradient_grey = 0x7f0802cf;

    @DrawableRes
    public static final int gradient_grey_new = 0x7f0802d0;

    @DrawableRes
    public static final int gradient_little5_orange = 0x7f0802d1;

    @DrawableRes
    public static final int gradient_little_orange = 0x7f0802d2;

    @DrawableRes
    public static final int gradient_match_bottom = 0x7f0802d3;

    @DrawableRes
    public static final int gradient_match_top = 0x7f0802d4;

    @DrawableRes
    public static final int gradient_orange = 0x7f0802d5;

    @DrawableRes
    public static final int gradient_orange_big_corner = 0x7f0802d6;

    @DrawableRes
    public static final int gradient_orange_re = 0x7f0802d7;

    @DrawableRes
    public static final int gradient_orange_yellow = 0x7f0802d8;

    @DrawableRes
    public static final int gradient_round_border = 0x7f0802d9;

    @DrawableRes
    public static final int gradient_small_corner_orange = 0x7f0802da;

    @DrawableRes
    public static final int gradient_white = 0x7f0802db;

    @DrawableRes
    public static final int gradient_white_swipe_profile = 0x7f0802dc;

    @DrawableRes
    public static final int gray_8_corner = 0x7f0802dd;

    @DrawableRes
    public static final int gray_radius = 0x7f0802de;

    @DrawableRes
    public static final int green_corner10_bg = 0x7f0802df;

    @DrawableRes
    public static final int grey_circle = 0x7f0802e0;

    @DrawableRes
    public static final int grey_circle_0d = 0x7f0802e1;

    /**
     * grey_cor25_bg_c7 (0x02e2) precedes grey_cor_bg_black (0x02e3) because '2' (0x32) sorts below
     * '_' (0x5f), even though the shorter stem looks like it should come first.
     */
    @DrawableRes
    public static final int grey_cor25_bg_c7 = 0x7f0802e2;

    @DrawableRes
    public static final int grey_cor_bg_black = 0x7f0802e3;

    @DrawableRes
    public static final int grey_cor_bg_ececec = 0x7f0802e4;

    @DrawableRes
    public static final int grey_cor_bg_purple = 0x7f0802e5;

    @DrawableRes
    public static final int grey_corner_margin = 0x7f0802e6;

    @DrawableRes
    public static final int grey_corner_rec = 0x7f0802e7;

    @DrawableRes
    public static final int grey_corner_transparent = 0x7f0802e8;

    @DrawableRes
    public static final int grey_round_bg = 0x7f0802e9;

    @DrawableRes
    public static final int guard_double_love = 0x7f0802ea;

    @DrawableRes
    public static final int guard_freecall = 0x7f0802eb;

    @DrawableRes
    public static final int guard_girl_bg1 = 0x7f0802ec;

    @DrawableRes
    public static final int guard_girl_bg2 = 0x7f0802ed;

    @DrawableRes
    public static final int guard_girl_btn_bg = 0x7f0802ee;

    @DrawableRes
    public static final int guard_girl_btn_no_bg = 0x7f0802ef;

    @DrawableRes
    public static final int guard_girl_close = 0x7f0802f0;

    @DrawableRes
    public static final int guard_girl_pop_level_bg = 0x7f0802f1;

    @DrawableRes
    public static final int guard_unlimited = 0x7f0802f2;

    @DrawableRes
    public static final int guard_unlock_her = 0x7f0802f3;

    /**
     * The guide_ grid is row-major by its two digits: guide_1_1 at 0x02f4 through guide_4_2 at
     * 0x02ff, with row 3 holding four entries (3_1 to 3_4) and row 4 two. Row r does not begin at
     * a fixed offset, so the first id of each row differs: 1_1 is 0x02f4, 2_1 is 0x02f7, 3_1 is
     * 0x02fa and 4_1 is 0x02fe.
     */
    @DrawableRes
    public static final int guide_1_1 = 0x7f0802f4;

    @DrawableRes
    public static final int guide_1_2 = 0x7f0802f5;

    @DrawableRes
    public static final int guide_1_3 = 0x7f0802f6;

    @DrawableRes
    public static final int guide_2_1 = 0x7f0802f7;

    @DrawableRes
    public static final int guide_2_2 = 0x7f0802f8;

    @DrawableRes
    public static final int guide_2_3 = 0x7f0802f9;

    @DrawableRes
    public static final int guide_3_1 = 0x7f0802fa;

    @DrawableRes
    public static final int guide_3_2 = 0x7f0802fb;

    @DrawableRes
    public static final int guide_3_3 = 0x7f0802fc;

    @DrawableRes
    public static final int guide_3_4 = 0x7f0802fd;

    @DrawableRes
    public static final int guide_4_1 = 0x7f0802fe;

    @DrawableRes
    public static final int guide_4_2 = 0x7f0802ff;

    @DrawableRes
    public static final int guide_btn_selector = 0x7f080300;

    @DrawableRes
    public static final int guide_radio_back = 0x7f080301;

    @DrawableRes
    public static final int guide_seven_age_bg = 0x7f080302;

    @DrawableRes
    public static final int guide_seven_age_more = 0x7f080303;

    @DrawableRes
    public static final int hand = 0x7f080304;

    @DrawableRes
    public static final int hang_up_bg = 0x7f080305;

    @DrawableRes
    public static final int head_shadow = 0x7f080306;

    @DrawableRes
    public static final int hot_girl_dialog_bg = 0x7f080307;

    @DrawableRes
    public static final int hot_girls_report = 0x7f080308;

    @DrawableRes
    public static final int hung_out_icon = 0x7f080309;

    /**
     * hunt1 is 0x030a, but hunt2 is 0x0315: the ten names hunt10 to hunt19 (0x030b to 0x0314) sort
     * between them, so hunt2 - hunt1 = 0x0b = 11. Code that steps through hunt1 to hunt36 by
     * number needs a lookup table rather than hunt1 + (n - 1).
     */
    @DrawableRes
    public static final int hunt1 = 0x7f08030a;

    @DrawableRes
    public static final int hunt10 = 0x7f08030b;

    @DrawableRes
    public static final int hunt11 = 0x7f08030c;

    @DrawableRes
    public static final int hunt12 = 0x7f08030d;

    @DrawableRes
    public static final int hunt13 = 0x7f08030e;

    @DrawableRes
    public static final int hunt14 = 0x7f08030f;

    @DrawableRes
    public static final int hunt15 = 0x7f080310;

    @DrawableRes
    public static final int hunt16 = 0x7f080311;

    @DrawableRes
    public static final int hunt17 = 0x7f080312;

    @DrawableRes
    public static final int hunt18 = 0x7f080313;

    @DrawableRes
    public static final int hunt19 = 0x7f080314;

    @DrawableRes
    public static final int hunt2 = 0x7f080315;

    @DrawableRes
    public static final int hunt20 = 0x7f080316;

    @DrawableRes
    public static final int hunt21 = 0x7f080317;

    @DrawableRes
    public static final int hunt22 = 0x7f080318;

    @DrawableRes
    public static final int hunt23 = 0x7f080319;

    @DrawableRes
    public static final int hunt24 = 0x7f08031a;

    @DrawableRes
    public static final int hunt25 = 0x7f08031b;

    @DrawableRes
    public static final int hunt26 = 0x7f08031c;

    @DrawableRes
    public static final int hunt27 = 0x7f08031d;

    @DrawableRes
    public static final int hunt28 = 0x7f08031e;

    @DrawableRes
    public static final int hunt29 = 0x7f08031f;

    /**
     * hunt3 is 0x0320: hunt20 to hunt29 fill 0x0316 to 0x031f after hunt2 at 0x0315. So hunt3 -
     * hunt2 is again 11.
     */
    @DrawableRes
    public static final int hunt3 = 0x7f080320;

    @DrawableRes
    public static final int hunt30 = 0x7f080321;

    @DrawableRes
    public static final int hunt31 = 0x7f080322;

    @DrawableRes
    public static final int hunt32 = 0x7f080323;

    @DrawableRes
    public static final int hunt33 = 0x7f080324;

    @DrawableRes
    public static final int hunt34 = 0x7f080325;

    @DrawableRes
    public static final int hunt35 = 0x7f080326;

    @DrawableRes
    public static final int hunt36 = 0x7f080327;

    /**
     * hunt4 is 0x0328: only seven names, hunt30 to hunt36 (0x0321 to 0x0327), sort after hunt3, so
     * the gap shrinks to 8. hunt4 through hunt9 are then consecutive, at 0x0328 to 0x032d.
     */
    @DrawableRes
    public static final int hunt4 = 0x7f080328;

    @DrawableRes
    public static final int hunt5 = 0x7f080329;

    @DrawableRes
    public static final int hunt6 = 0x7f08032a;

    @DrawableRes
    public static final int hunt7 = 0x7f08032b;

    @DrawableRes
    public static final int hunt8 = 0x7f08032c;

    @DrawableRes
    public static final int hunt9 = 0x7f08032d;

    @DrawableRes
    public static final int ic_area_list_bottom_ok = 0x7f08032e;

    @DrawableRes
    public static final int ic_arrow_drop_down_white_24dp = 0x7f08032f;

    @DrawableRes
    public static final int ic_calendar_black_24dp = 0x7f080330;

    @DrawableRes
    public static final int ic_chat_photo = 0x7f080331;

    @DrawableRes
    public static final int ic_check_white_18dp = 0x7f080332;

    @DrawableRes
    public static final int ic_clear_black_24dp = 0x7f080333;

    @DrawableRes
    public static final int ic_congratulations_coin = 0x7f080334;

    @DrawableRes
    public static final int ic_edit_black_24dp = 0x7f080335;

    @DrawableRes
    public static final int ic_empty_dracula = 0x7f080336;

    @DrawableRes
    public static final int ic_empty_zhihu = 0x7f080337;

    @DrawableRes
    public static final int ic_feed_back_item_more = 0x7f080338;

    @DrawableRes
    public static final int ic_gif = 0x7f080339;

    @DrawableRes
    public static final int ic_gift_box = 0x7f08033a;

    @DrawableRes
    public static final int ic_icon_code = 0x7f08033b;

    @DrawableRes
    public static final int ic_icon_delete = 0x7f08033c;

    @DrawableRes
    public static final int ic_icon_deleted = 0x7f08033d;

    @DrawableRes
    public static final int ic_icon_email = 0x7f08033e;

    @DrawableRes
    public static final int ic_icon_girl = 0x7f08033f;

    @DrawableRes
    public static final int ic_icon_guest = 0x7f080340;

    @DrawableRes
    public static final int ic_icon_login_close = 0x7f080341;

    @DrawableRes
    public static final int ic_icon_login_phone = 0x7f080342;

    @DrawableRes
    public static final int ic_icon_more_end = 0x7f080343;

    /**
     * ic_icon_pin_chat (0x0344) and ic_icon_pinchat (0x0345) are separate entries. The '_' (0x5f)
     * sorts below 'c' (0x63), so the underscored name comes first.
     */
    @DrawableRes
    public static final int ic_icon_pin_chat = 0x7f080344;

    @DrawableRes
    public static final int ic_icon_pinchat = 0x7f080345;

    @DrawableRes
    public static final int ic_icon_square_comment = 0x7f080346;

    @DrawableRes
    public static final int ic_icon_square_like = 0x7f080347;

    @DrawableRes
    public static final int ic_icon_square_like_yes = 0x7f080348;

    @DrawableRes
    public static final int ic_icon_unpinchat = 0x7f080349;

    @DrawableRes
    public static final int ic_item_icon_square_like_yes = 0x7f08034a;

    @DrawableRes
    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f08034b;

    @DrawableRes
    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f08034c;

    @DrawableRes
    public static final int ic_login_phone_btn = 0x7f08034d;

    @DrawableRes
    public static final int ic_luckygiftfire = 0x7f08034e;

    @DrawableRes
    public static final int ic_menu_arrow_down_black_24dp = 0x7f08034f;

    @DrawableRes
    public static final int ic_menu_arrow_up_black_24dp = 0x7f080350;

    @DrawableRes
    public static final int ic_mtrl_checked_circle = 0x7f080351;

    @DrawableRes
    public static final int ic_mtrl_chip_checked_black = 0x7f080352;

    @DrawableRes
    public static final int ic_mtrl_chip_checked_circle = 0x7f080353;

    @DrawableRes
    public static final int ic_mtrl_chip_close_circle = 0x7f080354;

    @DrawableRes
    public static final int ic_password_close = 0x7f080355;

    @DrawableRes
    public static final int ic_password_show = 0x7f080356;

    @DrawableRes
    public static final int ic_photo_camera_white_24dp = 0x7f080357;

    @DrawableRes
    public static final int ic_play_circle_outline_white_48dp = 0x7f080358;

    @DrawableRes
    public static final int ic_preview_radio_off = 0x7f080359;

    @DrawableRes
    public static final int ic_preview_radio_on = 0x7f08035a;

    @DrawableRes
    public static final int ic_red_more_end = 0x7f08035b;

    @DrawableRes
    public static final int ic_reply_hint_close = 0x7f08035c;

    @DrawableRes
    public static final int ic_square_like = 0x7f08035d;

    /**
     * ic_translateoff (0x035e) and the plain translateoff (0x08aa) lie far apart even though their
     * endings match. Only the whole name decides the position.
     */
    @DrawableRes
    public static final int ic_translateoff = 0x7f08035e;

    @DrawableRes
    public static final int ic_translateon = 0x7f08035f;

    /**
     * icon1 to icon8 take 0x0360 to 0x0367, and icon_about_me follows at 0x0368. With no two-digit
     * icon name present, icon1 + (n - 1) gives icon n for n from 1 to 8.
     */
    @DrawableRes
    public static final int icon1 = 0x7f080360;

    @DrawableRes
    public static final int icon2 = 0x7f080361;

    @DrawableRes
    public static final int icon3 = 0x7f080362;

    @DrawableRes
    public static final int icon4 = 0x7f080363;

    @DrawableRes
    public static final int icon5 = 0x7f080364;

    @DrawableRes
    public static final int icon6 = 0x7f080365;

    @DrawableRes
    public static final int icon7 = 0x7f080366;

    @DrawableRes
    public static final int icon8 = 0x7f080367;

    @DrawableRes
    public static final int icon_about_me = 0x7f080368;

    @DrawableRes
    public static final int icon_accept = 0x7f080369;

    @DrawableRes
    public static final int icon_add = 0x7f08036a;

    @DrawableRes
    public static final int icon_add_coupon = 0x7f08036b;

    @DrawableRes
    public static final int icon_add_guide = 0x7f08036c;

    @DrawableRes
    public static final int icon_add_hobby = 0x7f08036d;

    @DrawableRes
    public static final int icon_agree = 0x7f08036e;

    @DrawableRes
    public static final int icon_all_station_notify = 0x7f08036f;

    @DrawableRes
    public static final int icon_apply_connect_mike = 0x7f080370;

    @DrawableRes
    public static final int icon_area = 0x7f080371;

    @DrawableRes
    public static final int icon_area_choose_bg = 0x7f080372;

    @DrawableRes
    public static final int icon_assist_lv = 0x7f080373;

    @DrawableRes
    public static final int icon_assistant = 0x7f080374;

    @DrawableRes
    public static final int icon_assistant_chatlist = 0x7f080375;

    @DrawableRes
    public static final int icon_assistant_circle = 0x7f080376;

    @DrawableRes
    public static final int icon_assisted_girl = 0x7f080377;

    @DrawableRes
    public static final int icon_assistgirl = 0x7f080378;

    @DrawableRes
    public static final int icon_audience_chat = 0x7f080379;

    @DrawableRes
    public static final int icon_audience_level = 0x7f08037a;

    @DrawableRes
    public static final int icon_audience_more_room = 0x7f08037b;

    @DrawableRes
    public static final int icon_audience_rank_room = 0x7f08037c;

    @DrawableRes
    public static final int icon_author_fragment_say_hi = 0x7f08037d;

    @DrawableRes
    public static final int icon_avaliable_matchx = 0x7f08037e;

    @DrawableRes
    public static final int icon_avatar_game_center = 0x7f08037f;

    @DrawableRes
    public static final int icon_back = 0x7f080380;

    @DrawableRes
    public static final int icon_back_assist = 0x7f080381;

    @DrawableRes
    public static final int icon_back_dark = 0x7f080382;

    @DrawableRes
    public static final int icon_back_to_top = 0x7f080383;

    @DrawableRes
    public static final int icon_back_to_top_new = 0x7f080384;

    @DrawableRes
    public static final int icon_backpack = 0x7f080385;

    @DrawableRes
    public static final int icon_barrage_enable = 0x7f080386;

    @DrawableRes
    public static final int icon_barrage_unable = 0x7f080387;

    @DrawableRes
    public static final int icon_bg = 0x7f080388;

    @DrawableRes
    public static final int icon_black_bg_close = 0x7f080389;

    @DrawableRes
    public static final int icon_call = 0x7f08038a;

    @DrawableRes
    public static final int icon_call_busy_recommend = 0x7f08038b;

    @DrawableRes
    public static final int icon_call_history = 0x7f08038c;

    @DrawableRes
    public static final int icon_call_pressed = 0x7f08038d;

    @DrawableRes
    public static final int icon_call_setting = 0x7f08038e;

    @DrawableRes
    public static final int icon_camera = 0x7f08038f;

    @DrawableRes
    public static final int icon_camera_close = 0x7f080390;

    @DrawableRes
    public static final int icon_camera_open = 0x7f080391;

    @DrawableRes
    public static final int icon_change_red = 0x7f080392;

    @DrawableRes
    public static final int icon_charm = 0x7f080393;

    @DrawableRes
    public static final int icon_chat_alert = 0x7f080394;

    @DrawableRes
    public static final int icon_chat_back = 0x7f080395;

    @DrawableRes
    public static final int icon_chat_back_black = 0x7f080396;

    @DrawableRes
    public static final int icon_chat_moment_more = 0x7f080397;

    @DrawableRes
    public static final int icon_chat_msg_background = 0x7f080398;

    @DrawableRes
    public static final int icon_chat_msg_background_new = 0x7f080399;

    @DrawableRes
    public static final int icon_chat_report = 0x7f08039a;

    @DrawableRes
    public static final int icon_chat_video = 0x7f08039b;

    @DrawableRes
    public static final int icon_checkbox_selected = 0x7f08039c;

    @DrawableRes
    public static final int icon_checkbox_unselected = 0x7f08039d;

    @DrawableRes
    public static final int icon_clock = 0x7f08039e;

    @DrawableRes
    public static final int icon_close = 0x7f08039f;

    @DrawableRes
    public static final int icon_close_friends_label = 0x7f0803a0;

    @DrawableRes
    public static final int icon_close_girl_entrance = 0x7f0803a1;

    @DrawableRes
    public static final int icon_close_match = 0x7f0803a2;

    @DrawableRes
    public static final int icon_close_white = 0x7f0803a3;

    @DrawableRes
    public static final int icon_coins_gift_dialog = 0x7f0803a4;

    @DrawableRes
    public static final int icon_coins_link = 0x7f0803a5;

    @DrawableRes
    public static final int icon_coins_matchx = 0x7f0803a6;

    @DrawableRes
    public static final int icon_coinslog_question = 0x7f0803a7;

    @DrawableRes
    public static final int icon_collection_bg = 0x7f0803a8;

    @DrawableRes
    public static final int icon_collection_fail = 0x7f0803a9;

    @DrawableRes
    public static final int icon_collection_success = 0x7f0803aa;

    @DrawableRes
    public static final int icon_comment_report = 0x7f0803ab;

    @DrawableRes
    public static final int icon_common_arrow_right = 0x7f0803ac;

    @DrawableRes
    public static final int icon_common_black_back = 0x7f0803ad;

    @DrawableRes
    public static final int icon_common_white_back = 0x7f0803ae;

    @DrawableRes
    public static final int icon_common_white_close = 0x7f0803af;

    @DrawableRes
    public static final int icon_connected_offical = 0x7f0803b0;

    @DrawableRes
    public static final int icon_coper_lamp = 0x7f0803b1;

    @DrawableRes
    public static final int icon_copy_udid = 0x7f0803b2;

    @DrawableRes
    public static final int icon_countdown_match = 0x7f0803b3;

    @DrawableRes
    public static final int icon_country = 0x7f0803b4;

    @DrawableRes
    public static final int icon_country_girl_enter = 0x7f0803b5;

    @DrawableRes
    public static final int icon_country_pk_girl = 0x7f0803b6;

    @DrawableRes
    public static final int icon_country_popu = 0x7f0803b7;

    @DrawableRes
    public static final int icon_country_room = 0x7f0803b8;

    @DrawableRes
    public static final int icon_coupon_card = 0x7f0803b9;

    @DrawableRes
    public static final int icon_coupon_item_bg = 0x7f0803ba;

    @DrawableRes
    public static final int icon_coupon_line = 0x7f0803bb;

    @DrawableRes
    public static final int icon_coupon_unused_item_bg_1 = 0x7f0803bc;

    @DrawableRes
    public static final int icon_coupon_unused_item_bg_2 = 0x7f0803bd;

    @DrawableRes
    public static final int icon_cp_close_girl_delete = 0x7f0803be;

    @DrawableRes
    public static final int icon_cp_guard_bg = 0x7f0803bf;

    @DrawableRes
    public static final int icon_cp_level_bg = 0x7f0803c0;

    @DrawableRes
    public static final int icon_cp_privilege_desc = 0x7f0803c1;

    @DrawableRes
    public static final int icon_default_avator = 0x7f0803c2;

    @DrawableRes
    public static final int icon_delete = 0x7f0803c3;

    @DrawableRes
    public static final int icon_dialog_sign_in_coupon = 0x7f0803c4;

    @DrawableRes
    public static final int icon_dialog_sign_in_gift = 0x7f0803c5;

    @DrawableRes
    public static final int icon_dialog_sign_in_gold = 0x7f0803c6;

    @DrawableRes
    public static final int icon_dorbid = 0x7f0803c7;

    @DrawableRes
    public static final int icon_email = 0x7f0803c8;

    @DrawableRes
    public static final int icon_emoji_hi = 0x7f0803c9;

    @DrawableRes
    public static final int icon_emoji_loveyou = 0x7f0803ca;

    @DrawableRes
    public static final int icon_fail = 0x7f0803cb;

    @DrawableRes
    public static final int icon_fake_video_node_bg = 0x7f0803cc;

    @DrawableRes
    public static final int icon_faq_hide = 0x7f0803cd;

    @DrawableRes
    public static final int icon_faq_show = 0x7f0803ce;

    @DrawableRes
    public static final int icon_feed_follow = 0x7f0803cf;

    @DrawableRes
    public static final int icon_feed_unfollow = 0x7f0803d0;

    @DrawableRes
    public static final int icon_feedback = 0x7f0803d1;

    /**
     * icon_femal (0x03d2), icon_femal_white (0x03d3) and icon_female (0x03d4): '_' (0x5f) sorts
     * below 'e' (0x65), so both icon_femal… names come before icon_female.
     */
    @DrawableRes
    public static final int icon_femal = 0x7f0803d2;

    @DrawableRes
    public static final int icon_femal_white = 0x7f0803d3;

    @DrawableRes
    public static final int icon_female = 0x7f0803d4;

    @DrawableRes
    public static final int icon_filter = 0x7f0803d5;

    @DrawableRes
    public static final int icon_followed_entrance = 0x7f0803d6;

    @DrawableRes
    public static final int icon_free = 0x7f0803d7;

    @DrawableRes
    public static final int icon_game = 0x7f0803d8;

    @DrawableRes
    public static final int icon_game_bumper = 0x7f0803d9;

    @DrawableRes
    public static final int icon_game_center_greedy = 0x7f0803da;

    @DrawableRes
    public static final int icon_game_center_racer = 0x7f0803db;

    @DrawableRes
    public static final int icon_game_draw_guess = 0x7f0803dc;

    @DrawableRes
    public static final int icon_game_gobang = 0x7f0803dd;

    @DrawableRes
    public static final int icon_game_greedy = 0x7f0803de;

    @DrawableRes
    public static final int icon_game_hello_friend = 0x7f0803df;

    @DrawableRes
    public static final int icon_game_ludo = 0x7f0803e0;

    @DrawableRes
    public static final int icon_game_pan = 0x7f0803e1;

    @DrawableRes
    public static final int icon_game_racer = 0x7f0803e2;

    @DrawableRes
    public static final int icon_game_reversi = 0x7f0803e3;

    @DrawableRes
    public static final int icon_game_roll = 0x7f0803e4;

    @DrawableRes
    public static final int icon_game_teenpatti = 0x7f0803e5;

    @DrawableRes
    public static final int icon_game_turntable = 0x7f0803e6;

    @DrawableRes
    public static final int icon_gender_female = 0x7f0803e7;

    @DrawableRes
    public static final int icon_gesture_white_right = 0x7f0803e8;

    @DrawableRes
    public static final int icon_gift = 0x7f0803e9;

    @DrawableRes
    public static final int icon_gift_animation_bg = 0x7f0803ea;

    @DrawableRes
    public static final int icon_gift_choose_num_close = 0x7f0803eb;

    @DrawableRes
    public static final int icon_gift_global = 0x7f0803ec;

    @DrawableRes
    public static final int icon_gift_history_love = 0x7f0803ed;

    @DrawableRes
    public static final int icon_gift_history_more = 0x7f0803ee;

    @DrawableRes
    public static final int icon_gift_menu_close = 0x7f0803ef;

    @DrawableRes
    public static final int icon_gift_menu_wish = 0x7f0803f0;

    @DrawableRes
    public static final int icon_gift_pk = 0x7f0803f1;

    @DrawableRes
    public static final int icon_gift_vip = 0x7f0803f2;

    @DrawableRes
    public static final int icon_gift_withdraw1 = 0x7f0803f3;

    @DrawableRes
    public static final int icon_gift_withdraw2 = 0x7f0803f4;

    @DrawableRes
    public static final int icon_gift_withdraw3 = 0x7f0803f5;

    @DrawableRes
    public static final int icon_gift_withdraw4 = 0x7f0803f6;

    @DrawableRes
    public static final int icon_giftwall = 0x7f0803f7;

    @DrawableRes
    public static final int icon_girl_report = 0x7f0803f8;

    /**
     * icon_gold 0x03f9, icon_gold2 0x03fa, icon_gold3 0x03fb, then icon_gold_lamp 0x03fc. The
     * digit-suffixed names land before the underscored one, and the bare name is first as a prefix
     * of all three.
     */
    @DrawableRes
    public static final int icon_gold = 0x7f0803f9;

    @DrawableRes
    public static final int icon_gold2 = 0x7f0803fa;

    @DrawableRes
    public static final int icon_gold3 = 0x7f0803fb;

    @DrawableRes
    public static final int icon_gold_lamp = 0x7f0803fc;

    @DrawableRes
    public static final int icon_goldcoin = 0x7f0803fd;

    @DrawableRes
    public static final int icon_goldcoins = 0x7f0803fe;

    @DrawableRes
    public static final int icon_google = 0x7f0803ff;

    /**
     * Entry 0x0400 = 1024. As at 0x0100, a carry inside the 16-bit entry leaves the 0x7f08 high
     * half unchanged.
     */
    @DrawableRes
    public static final int icon_grey_close = 0x7f080400;

    @DrawableRes
    public static final int icon_hang_up = 0x7f080401;

    @DrawableRes
    public static final int icon_hang_up_pop = 0x7f080402;

    @DrawableRes
    public static final int icon_hd = 0x7f080403;

    @DrawableRes
    public static final int icon_history = 0x7f080404;

    @DrawableRes
    public static final int icon_history_top = 0x7f080405;

    @DrawableRes
    public static final int icon_home_banner_reward = 0x7f080406;

    @DrawableRes
    public static final int icon_home_fab_close = 0x7f080407;

    @DrawableRes
    public static final int icon_hot_dialog_title_bg = 0x7f080408;

    @DrawableRes
    public static final int icon_hot_girl_dialog_close = 0x7f080409;

    @DrawableRes
    public static final int icon_i_will_back_soon = 0x7f08040a;

    @DrawableRes
    public static final int icon_image_download = 0x7f08040b;

    @DrawableRes
    public static final int icon_information = 0x7f08040c;

    @DrawableRes
    public static final int icon_intimacy_bg1 = 0x7f08040d;

    @DrawableRes
    public static final int icon_jackpot_rank = 0x7f08040e;

    /**
     * The level icons order as lv10 0x040f, lv15 0x0410, lv20 0x0411, lv25 0x0412, lv30 0x0413,
     * then lv5 0x0414. '5' sorts above '3', so the lowest level gets the highest id, and a numeric
     * level must be mapped through an explicit table.
     */
    @DrawableRes
    public static final int icon_level_lv10 = 0x7f08040f;

    @DrawableRes
    public static final int icon_level_lv15 = 0x7f080410;

    @DrawableRes
    public static final int icon_level_lv20 = 0x7f080411;

    @DrawableRes
    public static final int icon_level_lv25 = 0x7f080412;

    @DrawableRes
    public static final int icon_level_lv30 = 0x7f080413;

    @DrawableRes
    public static final int icon_level_lv5 = 0x7f080414;

    @DrawableRes
    public static final int icon_like = 0x7f080415;

    @DrawableRes
    public static final int icon_like_me_entrance = 0x7f080416;

    @DrawableRes
    public static final int icon_liked = 0x7f080417;

    @DrawableRes
    public static final int icon_limit_close = 0x7f080418;

    @DrawableRes
    public static final int icon_limit_open = 0x7f080419;

    @DrawableRes
    public static final int icon_live_connect_outer = 0x7f08041a;

    @DrawableRes
    public static final int icon_live_end_user = 0x7f08041b;

    @DrawableRes
    public static final int icon_live_game = 0x7f08041c;

    /**
     * icon_live_gift_rank_copper, gold and silver sit at 0x041d, 0x041e and 0x041f in spelling
     * order. A place-to-medal mapping cannot be derived from these ids.
     */
    @DrawableRes
    public static final int icon_live_gift_rank_copper = 0x7f08041d;

    @DrawableRes
    public static final int icon_live_gift_rank_gold = 0x7f08041e;

    @DrawableRes
    public static final int icon_live_gift_rank_silver = 0x7f08041f;

    @DrawableRes
    public static final int icon_live_matchx = 0x7f080420;

    @DrawableRes
    public static final int icon_live_rank_game = 0x7f080421;

    @DrawableRes
    public static final int icon_live_rank_gift = 0x7f080422;

    @DrawableRes
    public static final int icon_live_rank_next = 0x7f080423;

    @DrawableRes
    public static final int icon_live_remain_times = 0x7f080424;

    @DrawableRes
    public static final int icon_live_report = 0x7f080425;

    @DrawableRes
    public static final int icon_live_special_offer = 0x7f080426;

    @DrawableRes
    public static final int icon_live_special_offer_new = 0x7f080427;

    @DrawableRes
    public static final int icon_live_tips = 0x7f080428;

    @DrawableRes
    public static final int icon_login_email = 0x7f080429;

    @DrawableRes
    public static final int icon_login_fb = 0x7f08042a;

    @DrawableRes
    public static final int icon_login_google = 0x7f08042b;

    @DrawableRes
    public static final int icon_login_ins = 0x7f08042c;

    @DrawableRes
    public static final int icon_lucky_gift_rules = 0x7f08042d;

    @DrawableRes
    public static final int icon_male = 0x7f08042e;

    @DrawableRes
    public static final int icon_match_female = 0x7f08042f;

    @DrawableRes
    public static final int icon_match_gender_both = 0x7f080430;

    @DrawableRes
    public static final int icon_match_heart = 0x7f080431;

    @DrawableRes
    public static final int icon_match_history_x = 0x7f080432;

    @DrawableRes
    public static final int icon_match_male = 0x7f080433;

    @DrawableRes
    public static final int icon_match_message = 0x7f080434;

    @DrawableRes
    public static final int icon_match_more = 0x7f080435;

    @DrawableRes
    public static final int icon_message_close = 0x7f080436;

    @DrawableRes
    public static final int icon_message_matchx = 0x7f080437;

    @DrawableRes
    public static final int icon_message_recommend = 0x7f080438;

    @DrawableRes
    public static final int icon_message_show = 0x7f080439;

    @DrawableRes
    public static final int icon_modify_complete = 0x7f08043a;

    @DrawableRes
    public static final int icon_more = 0x7f08043b;

    @DrawableRes
    public static final int icon_msg_list_goldcoin = 0x7f08043c;

    @DrawableRes
    public static final int icon_msg_video = 0x7f08043d;

    @DrawableRes
    public static final int icon_mult_title_party = 0x7f08043e;

    @DrawableRes
    public static final int icon_new_lucky_msg_x = 0x7f08043f;

    @DrawableRes
    public static final int icon_next_step = 0x7f080440;

    @DrawableRes
    public static final int icon_nextlive = 0x7f080441;

    @DrawableRes
    public static final int icon_nickname = 0x7f080442;

    @DrawableRes
    public static final int icon_note = 0x7f080443;

    @DrawableRes
    public static final int icon_note_red = 0x7f080444;

    @DrawableRes
    public static final int icon_offical = 0x7f080445;

    @DrawableRes
    public static final int icon_other_pay = 0x7f080446;

    @DrawableRes
    public static final int icon_password = 0x7f080447;

    @DrawableRes
    public static final int icon_pay_btn = 0x7f080448;

    @DrawableRes
    public static final int icon_pay_fail = 0x7f080449;

    @DrawableRes
    public static final int icon_pay_normal = 0x7f08044a;

    @DrawableRes
    public static final int icon_pay_select = 0x7f08044b;

    @DrawableRes
    public static final int icon_paypal = 0x7f08044c;

    @DrawableRes
    public static final int icon_permission_audio = 0x7f08044d;

    @DrawableRes
    public static final int icon_permission_video = 0x7f08044e;

    @DrawableRes
    public static final int icon_phone_call = 0x7f08044f;

    @DrawableRes
    public static final int icon_pk_add = 0x7f080450;

    @DrawableRes
    public static final int icon_privat_call = 0x7f080451;

    @DrawableRes
    public static final int icon_private_msg = 0x7f080452;

    @DrawableRes
    public static final int icon_private_msg_party = 0x7f080453;

    @DrawableRes
    public static final int icon_profile_enable_delete_two = 0x7f080454;

    @DrawableRes
    public static final int icon_profile_like_background = 0x7f080455;

    @DrawableRes
    public static final int icon_profile_like_background_new = 0x7f080456;

    @DrawableRes
    public static final int icon_profile_login = 0x7f080457;

    @DrawableRes
    public static final int icon_profile_message = 0x7f080458;

    @DrawableRes
    public static final int icon_profile_rank = 0x7f080459;

    @DrawableRes
    public static final int icon_profile_report = 0x7f08045a;

    @DrawableRes
    public static final int icon_profile_reward = 0x7f08045b;

    @DrawableRes
    public static final int icon_profile_sign_in = 0x7f08045c;

    @DrawableRes
    public static final int icon_profile_svip_assistant = 0x7f08045d;

    @DrawableRes
    public static final int icon_profile_unlike_background = 0x7f08045e;

    @DrawableRes
    public static final int icon_question_mark = 0x7f08045f;

    @DrawableRes
    public static final int icon_quiz_carnival = 0x7f080460;

    /**
     * icon_rank_1, 2 and 3 are consecutive at 0x0461 to 0x0463, so icon_rank_1 + (place - 1) works
     * for places 1 to 3. icon_rank_bg follows at 0x0464.
     */
    @DrawableRes
    public static final int icon_rank_1 = 0x7f080461;

    @DrawableRes
    public static final int icon_rank_2 = 0x7f080462;

    @DrawableRes
    public static final int icon_rank_3 = 0x7f080463;

    @DrawableRes
    public static final int icon_rank_bg = 0x7f080464;

    @DrawableRes
    public static final int icon_rank_label = 0x7f080465;

    @DrawableRes
    public static final int icon_rank_left_bottom = 0x7f080466;

    @DrawableRes
    public static final int icon_rank_left_bottom_new = 0x7f080467;

    @DrawableRes
    public static final int icon_rank_left_bottom_top_rank = 0x7f080468;

    @DrawableRes
    public static final int icon_rank_red_heart = 0x7f080469;

    @DrawableRes
    public static final int icon_rank_top = 0x7f08046a;

    @DrawableRes
    public static final int icon_rank_white_heart = 0x7f08046b;

    @DrawableRes
    public static final int icon_rating_dissatisfied = 0x7f08046c;

    @DrawableRes
    public static final int icon_rating_satisfy = 0x7f08046d;

    @DrawableRes
    public static final int icon_rebuy = 0x7f08046e;

    @DrawableRes
    public static final int icon_recommend = 0x7f08046f;

    @DrawableRes
    public static final int icon_recommend_lock_vip = 0x7f080470;

    @DrawableRes
    public static final int icon_recommend_lodaing = 0x7f080471;

    @DrawableRes
    public static final int icon_refresh_unable = 0x7f080472;

    @DrawableRes
    public static final int icon_refrsh_recommend = 0x7f080473;

    @DrawableRes
    public static final int icon_refrsh_try_other_girl = 0x7f080474;

    @DrawableRes
    public static final int icon_report_chat = 0x7f080475;

    @DrawableRes
    public static final int icon_report_match = 0x7f080476;

    @DrawableRes
    public static final int icon_report_width_background = 0x7f080477;

    @DrawableRes
    public static final int icon_resolution = 0x7f080478;

    @DrawableRes
    public static final int icon_reward = 0x7f080479;

    @DrawableRes
    public static final int icon_room_call = 0x7f08047a;

    @DrawableRes
    public static final int icon_room_close = 0x7f08047b;

    @DrawableRes
    public static final int icon_room_close_new = 0x7f08047c;

    @DrawableRes
    public static final int icon_room_coin_gold = 0x7f08047d;

    @DrawableRes
    public static final int icon_room_end_follow = 0x7f08047e;

    @DrawableRes
    public static final int icon_room_end_followed = 0x7f08047f;

    @DrawableRes
    public static final int icon_room_follow = 0x7f080480;

    @DrawableRes
    public static final int icon_room_followed = 0x7f080481;

    @DrawableRes
    public static final int icon_room_giftbox = 0x7f080482;

    @DrawableRes
    public static final int icon_room_guard = 0x7f080483;

    @DrawableRes
    public static final int icon_room_item_follow = 0x7f080484;

    @DrawableRes
    public static final int icon_room_item_followed = 0x7f080485;

    @DrawableRes
    public static final int icon_room_item_gift_invite_send = 0x7f080486;

    @DrawableRes
    public static final int icon_room_level = 0x7f080487;

    @DrawableRes
    public static final int icon_room_message = 0x7f080488;

    @DrawableRes
    public static final int icon_room_message2 = 0x7f080489;

    @DrawableRes
    public static final int icon_room_more = 0x7f08048a;

    @DrawableRes
    public static final int icon_room_vip = 0x7f08048b;

    @DrawableRes
    public static final int icon_sd = 0x7f08048c;

    @DrawableRes
    public static final int icon_setup = 0x7f08048d;

    @DrawableRes
    public static final int icon_sign = 0x7f08048e;

    @DrawableRes
    public static final int icon_sign_in_checked = 0x7f08048f;

    @DrawableRes
    public static final int icon_signin_doubt = 0x7f080490;

    @DrawableRes
    public static final int icon_silver_lamp = 0x7f080491;

    @DrawableRes
    public static final int icon_small_gift = 0x7f080492;

    @DrawableRes
    public static final int icon_sms = 0x7f080493;

    @DrawableRes
    public static final int icon_sms_close = 0x7f080494;

    @DrawableRes
    public static final int icon_sms_desc = 0x7f080495;

    @DrawableRes
    public static final int icon_sms_hint = 0x7f080496;

    @DrawableRes
    public static final int icon_sms_notification_close = 0x7f080497;

    @DrawableRes
    public static final int icon_sms_open = 0x7f080498;

    @DrawableRes
    public static final int icon_spin_close = 0x7f080499;

    @DrawableRes
    public static final int icon_square_back = 0x7f08049a;

    @DrawableRes
    public static final int icon_square_close = 0x7f08049b;

    @DrawableRes
    public static final int icon_square_delete = 0x7f08049c;

    @DrawableRes
    public static final int icon_square_delete_bottom = 0x7f08049d;

    @DrawableRes
    public static final int icon_square_delete_top = 0x7f08049e;

    @DrawableRes
    public static final int icon_square_follow = 0x7f08049f;

    @DrawableRes
    public static final int icon_square_followed = 0x7f0804a0;

    @DrawableRes
    public static final int icon_square_photo_num = 0x7f0804a1;

    @DrawableRes
    public static final int icon_square_report = 0x7f0804a2;

    @DrawableRes
    public static final int icon_square_report_bottom = 0x7f0804a3;

    @DrawableRes
    public static final int icon_square_report_top = 0x7f0804a4;

    @DrawableRes
    public static final int icon_square_send_failed = 0x7f0804a5;

    @DrawableRes
    public static final int icon_square_send_successfully = 0x7f0804a6;

    @DrawableRes
    public static final int icon_sticker = 0x7f0804a7;

    @DrawableRes
    public static final int icon_stop_speech = 0x7f0804a8;

    @DrawableRes
    public static final int icon_stranger_message_list = 0x7f0804a9;

    @DrawableRes
    public static final int icon_swipe_card_dislike = 0x7f0804aa;

    @DrawableRes
    public static final int icon_swipe_card_filter = 0x7f0804ab;

    @DrawableRes
    public static final int icon_swipe_card_like = 0x7f0804ac;

    @DrawableRes
    public static final int icon_swipe_card_location_small = 0x7f0804ad;

    @DrawableRes
    public static final int icon_swipe_card_message = 0x7f0804ae;

    @DrawableRes
    public static final int icon_swipe_card_online = 0x7f0804af;

    @DrawableRes
    public static final int icon_swipe_card_report = 0x7f0804b0;

    @DrawableRes
    public static final int icon_swipe_card_video = 0x7f0804b1;

    @DrawableRes
    public static final int icon_swipe_dislike_unclick = 0x7f0804b2;

    @DrawableRes
    public static final int icon_swipe_indicator_mask = 0x7f0804b3;

    @DrawableRes
    public static final int icon_swipe_left_triangle = 0x7f0804b4;

    @DrawableRes
    public static final int icon_swipe_like = 0x7f0804b5;

    @DrawableRes
    public static final int icon_swipe_like_unclick = 0x7f0804b6;

    @DrawableRes
    public static final int icon_swipe_message_unclick = 0x7f0804b7;

    @DrawableRes
    public static final int icon_swipe_pause = 0x7f0804b8;

    @DrawableRes
    public static final int icon_swipe_play = 0x7f0804b9;

    @DrawableRes
    public static final int icon_swipe_report = 0x7f0804ba;

    @DrawableRes
    public static final int icon_swipe_right_triangle = 0x7f0804bb;

    @DrawableRes
    public static final int icon_swipe_to_dislike = 0x7f0804bc;

    @DrawableRes
    public static final int icon_swipe_to_like = 0x7f0804bd;

    @DrawableRes
    public static final int icon_swipe_video_unclick = 0x7f0804be;

    @DrawableRes
    public static final int icon_switch_camera = 0x7f0804bf;

    @DrawableRes
    public static final int icon_tag_image = 0x7f0804c0;

    @DrawableRes
    public static final int icon_task_index_point = 0x7f0804c1;

    @DrawableRes
    public static final int icon_task_item_bg = 0x7f0804c2;

    @DrawableRes
    public static final int icon_third_web = 0x7f0804c3;

    @DrawableRes
    public static final int icon_threesome_close = 0x7f0804c4;

    @DrawableRes
    public static final int icon_threesome_message = 0x7f0804c5;

    @DrawableRes
    public static final int icon_threesome_rejected = 0x7f0804c6;

    @DrawableRes
    public static final int icon_threesome_remove = 0x7f0804c7;

    @DrawableRes
    public static final int icon_threesome_switch = 0x7f0804c8;

    @DrawableRes
    public static final int icon_threesome_top_more = 0x7f0804c9;

    @DrawableRes
    public static final int icon_tiger_bet_add = 0x7f0804ca;

    @DrawableRes
    public static final int icon_tiger_bet_expand = 0x7f0804cb;

    @DrawableRes
    public static final int icon_tiger_bet_reduce = 0x7f0804cc;

    @DrawableRes
    public static final int icon_tiger_coins_next = 0x7f0804cd;

    @DrawableRes
    public static final int icon_tiger_explain = 0x7f0804ce;

    @DrawableRes
    public static final int icon_tiger_history = 0x7f0804cf;

    @DrawableRes
    public static final int icon_tiger_notify = 0x7f0804d0;

    @DrawableRes
    public static final int icon_tiger_rank_heart = 0x7f0804d1;

    @DrawableRes
    public static final int icon_treasure = 0x7f0804d2;

    @DrawableRes
    public static final int icon_unavailable_matchx = 0x7f0804d3;

    @DrawableRes
    public static final int icon_unselected_border = 0x7f0804d4;

    @DrawableRes
    public static final int icon_user_cp_rank = 0x7f0804d5;

    @DrawableRes
    public static final int icon_user_info_edit = 0x7f0804d6;

    @DrawableRes
    public static final int icon_user_rank1 = 0x7f0804d7;

    @DrawableRes
    public static final int icon_user_rank2 = 0x7f0804d8;

    @DrawableRes
    public static final int icon_user_rank3 = 0x7f0804d9;

    @DrawableRes
    public static final int icon_video = 0x7f0804da;

    @DrawableRes
    public static final int icon_video_match_message = 0x7f0804db;

    @DrawableRes
    public static final int icon_video_matchx = 0x7f0804dc;

    @DrawableRes
    public static final int icon_video_recommend = 0x7f0804dd;

    @DrawableRes
    public static final int icon_vip_new = 0x7f0804de;

    @DrawableRes
    public static final int icon_vip_plus = 0x7f0804df;

    @DrawableRes
    public static final int icon_vip_unilimited = 0x7f0804e0;

    @DrawableRes
    public static final int icon_wealth_level_upgrade = 0x7f0804e1;

    @DrawableRes
    public static final int icon_wealth_task_card = 0x7f0804e2;

    @DrawableRes
    public static final int icon_wealth_task_card1 = 0x7f0804e3;

    @DrawableRes
    public static final int icon_wealth_task_coins = 0x7f0804e4;

    @DrawableRes
    public static final int icon_wealth_task_coins1 = 0x7f0804e5;

    @DrawableRes
    public static final int icon_white_back_width_background = 0x7f0804e6;

    @DrawableRes
    public static final int icon_white_right = 0x7f0804e7;

    @DrawableRes
    public static final int image_menu_pop_buttom = 0x7f0804e8;

    @DrawableRes
    public static final int image_menu_pop_delete = 0x7f0804e9;

    @DrawableRes
    public static final int image_menu_pop_top = 0x7f0804ea;

    @DrawableRes
    public static final int image_report = 0x7f0804eb;

    @DrawableRes
    public static final int input_btn_bg = 0x7f0804ec;

    @DrawableRes
    public static final int input_guide_six_bg = 0x7f0804ed;

    @DrawableRes
    public static final int invalid_name = 0x7f0804ee;

    @DrawableRes
    public static final int item_area_list_normal_bg = 0x7f0804ef;

    @DrawableRes
    public static final int item_area_list_select_bg = 0x7f0804f0;

    @DrawableRes
    public static final int item_chat_adapter_active_time_bg = 0x7f0804f1;

    @DrawableRes
    public static final int item_chat_tag_bg = 0x7f0804f2;

    @DrawableRes
    public static final int item_chat_tip_live_room_background = 0x7f0804f3;

    @DrawableRes
    public static final int item_chat_tip_normal_background = 0x7f0804f4;

    @DrawableRes
    public static final int item_chat_tip_normal_background_new = 0x7f0804f5;

    @DrawableRes
    public static final int item_coin_add_percentage_bg = 0x7f0804f6;

    @DrawableRes
    public static final int item_coin_bg = 0x7f0804f7;

    @DrawableRes
    public static final int item_coin_most_hot_bg = 0x7f0804f8;

    @DrawableRes
    public static final int item_coin_only_once_bg = 0x7f0804f9;

    @DrawableRes
    public static final int item_coin_pop_top_bg = 0x7f0804fa;

    @DrawableRes
    public static final int item_coin_selected_bg = 0x7f0804fb;

    @DrawableRes
    public static final int item_coin_special_bg = 0x7f0804fc;

    @DrawableRes
    public static final int item_coin_top_bg = 0x7f0804fd;

    @DrawableRes
    public static final int item_collection_select_bg = 0x7f0804fe;

    @DrawableRes
    public static final int item_collection_unselect_bg = 0x7f0804ff;

    @DrawableRes
    public static final int item_country = 0x7f080500;

    @DrawableRes
    public static final int item_gift_wall_bg = 0x7f080501;

    @DrawableRes
    public static final int item_gift_wall_count_bg = 0x7f080502;

    @DrawableRes
    public static final int item_gift_wall_gift_bg = 0x7f080503;

    @DrawableRes
    public static final int item_gift_wall_icon_x = 0x7f080504;

    @DrawableRes
    public static final int item_girl = 0x7f080505;

    @DrawableRes
    public static final int item_girl_info_bg = 0x7f080506;

    @DrawableRes
    public static final int item_lucky_gift_receive = 0x7f080507;

    @DrawableRes
    public static final int item_lucky_gift_record_bg = 0x7f080508;

    @DrawableRes
    public static final int item_male = 0x7f080509;

    @DrawableRes
    public static final int item_recommend_hot_bg = 0x7f08050a;

    @DrawableRes
    public static final int item_recommend_lucky = 0x7f08050b;

    @DrawableRes
    public static final int item_recommend_new_bg = 0x7f08050c;

    @DrawableRes
    public static final int item_recommend_star_bg = 0x7f08050d;

    @DrawableRes
    public static final int item_recommend_top_bg = 0x7f08050e;

    @DrawableRes
    public static final int item_user_tag_bg = 0x7f08050f;

    @DrawableRes
    public static final int item_user_tag_no_bg = 0x7f080510;

    @DrawableRes
    public static final int item_user_tag_pop_bg = 0x7f080511;

    @DrawableRes
    public static final int item_user_tag_selected_bg = 0x7f080512;

    @DrawableRes
    public static final int item_user_tag_yes_bg = 0x7f080513;

    @DrawableRes
    public static final int item_vip_bg = 0x7f080514;

    @DrawableRes
    public static final int item_vip_selected_bg = 0x7f080515;

    @DrawableRes
    public static final int l5 = 0x7f080516;

    @DrawableRes
    public static final int l6 = 0x7f080517;

    /**
     * lamp_copper, lamp_gold and lamp_silver take 0x0518 to 0x051a, the same spelling order as the
     * gift_lamp_ trio.
     */
    @DrawableRes
    public static final int lamp_copper = 0x7f080518;

    @DrawableRes
    public static final int lamp_gold = 0x7f080519;

    @DrawableRes
    public static final int lamp_silver = 0x7f08051a;

    @DrawableRes
    public static final int landing_bg = 0x7f08051b;

    @DrawableRes
    public static final int landing_progress_drawable = 0x7f08051c;

    @DrawableRes
    public static final int lap_rules_image = 0x7f08051d;

    @DrawableRes
    public static final int laser_ball = 0x7f08051e;

    @DrawableRes
    public static final int last_used = 0x7f08051f;

    @DrawableRes
    public static final int launch_background = 0x7f080520;

    @DrawableRes
    public static final int layout_special_offer_bg = 0x7f080521;

    @DrawableRes
    public static final int left = 0x7f080522;

    @DrawableRes
    public static final int left_arrow = 0x7f080523;

    @DrawableRes
    public static final int level_pop_tip_bg = 0x7f080524;

    @DrawableRes
    public static final int level_task_item_claim_bg = 0x7f080525;

    @DrawableRes
    public static final int level_task_item_waitclaim_bg = 0x7f080526;

    @DrawableRes
    public static final int light_blue_circle_bg = 0x7f080527;

    @DrawableRes
    public static final int like2 = 0x7f080528;

    @DrawableRes
    public static final int likeme_list_age_background_0d = 0x7f080529;

    @DrawableRes
    public static final int likeme_list_msg = 0x7f08052a;

    @DrawableRes
    public static final int likeme_list_video = 0x7f08052b;

    @DrawableRes
    public static final int likeme_video_call = 0x7f08052c;

    @DrawableRes
    public static final int likeme_video_call_new = 0x7f08052d;

    @DrawableRes
    public static final int limit_buy_btn_bg = 0x7f08052e;

    @DrawableRes
    public static final int limit_more_btn_bg = 0x7f08052f;

    @DrawableRes
    public static final int limit_offer_btn_bg = 0x7f080530;

    @DrawableRes
    public static final int limit_offer_orientation_vertical = 0x7f080531;

    @DrawableRes
    public static final int limit_offer_pop_two_top = 0x7f080532;

    @DrawableRes
    public static final int limit_offer_time_bg = 0x7f080533;

    @DrawableRes
    public static final int limit_offer_two_btn_no_bg = 0x7f080534;

    @DrawableRes
    public static final int limit_offer_two_btn_ok_bg = 0x7f080535;

    @DrawableRes
    public static final int limit_offer_two_close = 0x7f080536;

    @DrawableRes
    public static final int limit_offer_two_coins = 0x7f080537;

    @DrawableRes
    public static final int limit_offer_two_content_bg = 0x7f080538;

    @DrawableRes
    public static final int limit_offer_two_content_bottom_bg = 0x7f080539;

    @DrawableRes
    public static final int limit_offer_two_locking = 0x7f08053a;

    @DrawableRes
    public static final int limit_offer_two_percentage_bg = 0x7f08053b;

    @DrawableRes
    public static final int limit_offer_two_vip = 0x7f08053c;

    @DrawableRes
    public static final int limit_popup_item_bg = 0x7f08053d;

    @DrawableRes
    public static final int line_btn_bg_new = 0x7f08053e;

    @DrawableRes
    public static final int line_btn_bg_orange = 0x7f08053f;

    @DrawableRes
    public static final int line_pays_image = 0x7f080540;

    @DrawableRes
    public static final int list_popup_window_chat = 0x7f080541;

    @DrawableRes
    public static final int list_popup_window_chat_end = 0x7f080542;

    @DrawableRes
    public static final int live_audience_count_bg = 0x7f080543;

    @DrawableRes
    public static final int live_blur = 0x7f080544;

    @DrawableRes
    public static final int live_bottom_bg = 0x7f080545;

    @DrawableRes
    public static final int live_clear_screen = 0x7f080546;

    @DrawableRes
    public static final int live_end_recommend_tag_bg = 0x7f080547;

    @DrawableRes
    public static final int live_filter_bg = 0x7f080548;

    @DrawableRes
    public static final int live_free = 0x7f080549;

    @DrawableRes
    public static final int live_game_result_bg = 0x7f08054a;

    @DrawableRes
    public static final int live_gift_rank_title = 0x7f08054b;

    @DrawableRes
    public static final int live_gradient_orange_rec_50 = 0x7f08054c;

    @DrawableRes
    public static final int live_like_icon = 0x7f08054d;

    @DrawableRes
    public static final int live_list_more_bg = 0x7f08054e;

    @DrawableRes
    public static final int live_loading_back = 0x7f08054f;

    @DrawableRes
    public static final int live_location_icon = 0x7f080550;

    @DrawableRes
    public static final int live_more_bg = 0x7f080551;

    @DrawableRes
    public static final int live_more_features_task = 0x7f080552;

    @DrawableRes
    public static final int live_notify_bg = 0x7f080553;

    @DrawableRes
    public static final int live_notify_go = 0x7f080554;

    @DrawableRes
    public static final int live_notify_streaming = 0x7f080555;

    @DrawableRes
    public static final int live_page_filter_button = 0x7f080556;

    @DrawableRes
    public static final int live_page_his_button = 0x7f080557;

    @DrawableRes
    public static final int live_pk_draw = 0x7f080558;

    @DrawableRes
    public static final int live_pk_lose = 0x7f080559;

    @DrawableRes
    public static final int live_pk_time_bg = 0x7f08055a;

    @DrawableRes
    public static final int live_pk_time_image = 0x7f08055b;

    @DrawableRes
    public static final int live_pk_top_bg = 0x7f08055c;

    @DrawableRes
    public static final int live_pk_win = 0x7f08055d;

    @DrawableRes
    public static final int live_profile_call_image = 0x7f08055e;

    @DrawableRes
    public static final int live_profile_guard = 0x7f08055f;

    @DrawableRes
    public static final int live_profile_message_image = 0x7f080560;

    @DrawableRes
    public static final int live_profile_no_moments = 0x7f080561;

    @DrawableRes
    public static final int live_profile_pop_bg = 0x7f080562;

    @DrawableRes
    public static final int live_profile_report = 0x7f080563;

    @DrawableRes
    public static final int live_quit_game = 0x7f080564;

    @DrawableRes
    public static final int live_rank_bg = 0x7f080565;

    @DrawableRes
    public static final int live_room_buy_user_bg = 0x7f080566;

    @DrawableRes
    public static final int live_room_chat_record_normal_bg = 0x7f080567;

    @DrawableRes
    public static final int live_room_chat_record_special_bg = 0x7f080568;

    @DrawableRes
    public static final int live_room_chat_reply_bg = 0x7f080569;

    @DrawableRes
    public static final int live_room_end_bg = 0x7f08056a;

    @DrawableRes
    public static final int live_room_end_icon_user = 0x7f08056b;

    @DrawableRes
    public static final int live_room_gift_state_bg = 0x7f08056c;

    @DrawableRes
    public static final int live_room_head_bg = 0x7f08056d;

    @DrawableRes
    public static final int live_room_host_type_bg = 0x7f08056e;

    @DrawableRes
    public static final int live_room_mult_more_bg = 0x7f08056f;

    @DrawableRes
    public static final int live_room_notice_bg = 0x7f080570;

    @DrawableRes
    public static final int live_room_pk_progress_image = 0x7f080571;

    @DrawableRes
    public static final int live_room_profile_call_bg = 0x7f080572;

    @DrawableRes
    public static final int live_room_profile_message_bg = 0x7f080573;

    @DrawableRes
    public static final int live_room_user_type_bg = 0x7f080574;

    @DrawableRes
    public static final int live_room_user_type_normal_bg = 0x7f080575;

    @DrawableRes
    public static final int live_room_weekly_task_clbg = 0x7f080576;

    @DrawableRes
    public static final int live_skill_bg = 0x7f080577;

    @DrawableRes
    public static final int live_task_progress_bg = 0x7f080578;

    @DrawableRes
    public static final int live_time_bg = 0x7f080579;

    @DrawableRes
    public static final int live_time_remain_coins_bg = 0x7f08057a;

    @DrawableRes
    public static final int live_top_animation = 0x7f08057b;

    @DrawableRes
    public static final int live_top_bg = 0x7f08057c;

    @DrawableRes
    public static final int live_user_level = 0x7f08057d;

    @DrawableRes
    public static final int live_user_level_normal = 0x7f08057e;

    @DrawableRes
    public static final int live_user_rank_tab_line = 0x7f08057f;

    @DrawableRes
    public static final int live_withdraw_gift = 0x7f080580;

    @DrawableRes
    public static final int liveroom_fly_input_bg = 0x7f080581;

    @DrawableRes
    public static final int liveroom_input_bg = 0x7f080582;

    /**
     * living_1 to living_3 are 0x0583 to 0x0585, and living_image follows at 0x0586 because digits
     * sort before letters.
     */
    @DrawableRes
    public static final int living_1 = 0x7f080583;

    @DrawableRes
    public static final int living_2 = 0x7f080584;

    @DrawableRes
    public static final int living_3 = 0x7f080585;

    @DrawableRes
    public static final int living_image = 0x7f080586;

    @DrawableRes
    public static final int location = 0x7f080587;

    @DrawableRes
    public static final int location_white_new = 0x7f080588;

    @DrawableRes
    public static final int lock = 0x7f080589;

    @DrawableRes
    public static final int login_bg = 0x7f08058a;

    @DrawableRes
    public static final int login_btn_google = 0x7f08058b;

    @DrawableRes
    public static final int login_btn_ins_bg = 0x7f08058c;

    @DrawableRes
    public static final int login_btn_twitter = 0x7f08058d;

    @DrawableRes
    public static final int login_code_btn_bg = 0x7f08058e;

    @DrawableRes
    public static final int login_code_btn_no_bg = 0x7f08058f;

    @DrawableRes
    public static final int login_confirm_bg = 0x7f080590;

    @DrawableRes
    public static final int login_edit_bg = 0x7f080591;

    @DrawableRes
    public static final int login_et_bg = 0x7f080592;

    @DrawableRes
    public static final int login_fb = 0x7f080593;

    @DrawableRes
    public static final int login_google = 0x7f080594;

    @DrawableRes
    public static final int login_guest_bg = 0x7f080595;

    @DrawableRes
    public static final int login_ins = 0x7f080596;

    @DrawableRes
    public static final int login_mail = 0x7f080597;

    @DrawableRes
    public static final int login_no_bg = 0x7f080598;

    @DrawableRes
    public static final int login_sign_bg = 0x7f080599;

    @DrawableRes
    public static final int login_skip_bg = 0x7f08059a;

    @DrawableRes
    public static final int login_title = 0x7f08059b;

    @DrawableRes
    public static final int login_twitter = 0x7f08059c;

    @DrawableRes
    public static final int logo_date_transparent = 0x7f08059d;

    @DrawableRes
    public static final int lottery_bg = 0x7f08059e;

    @DrawableRes
    public static final int lottery_bg_card = 0x7f08059f;

    @DrawableRes
    public static final int lottery_but_go = 0x7f0805a0;

    @DrawableRes
    public static final int lottery_game_bg = 0x7f0805a1;

    @DrawableRes
    public static final int lottery_game_draw_not_start = 0x7f0805a2;

    @DrawableRes
    public static final int lottery_game_draw_start = 0x7f0805a3;

    @DrawableRes
    public static final int lottery_game_flipper_bg = 0x7f0805a4;

    /**
     * lottery_game_item_bg is 0x05a5, and bg1 to bg7 follow at 0x05a6 to 0x05ac. Here the
     * unnumbered name is one below bg1, so bg1 + (n - 1) covers n from 1 to 7.
     */
    @DrawableRes
    public static final int lottery_game_item_bg = 0x7f0805a5;

    @DrawableRes
    public static final int lottery_game_item_bg1 = 0x7f0805a6;

    @DrawableRes
    public static final int lottery_game_item_bg2 = 0x7f0805a7;

    @DrawableRes
    public static final int lottery_game_item_bg3 = 0x7f0805a8;

    @DrawableRes
    public static final int lottery_game_item_bg4 = 0x7f0805a9;

    @DrawableRes
    public static final int lottery_game_item_bg5 = 0x7f0805aa;

    @DrawableRes
    public static final int lottery_game_item_bg6 = 0x7f0805ab;

    @DrawableRes
    public static final int lottery_game_item_bg7 = 0x7f0805ac;

    @DrawableRes
    public static final int lottery_game_item_discount = 0x7f0805ad;

    @DrawableRes
    public static final int lottery_game_item_extra_coins = 0x7f0805ae;

    @DrawableRes
    public static final int lottery_game_item_free_call = 0x7f0805af;

    @DrawableRes
    public static final int lottery_game_item_free_gift = 0x7f0805b0;

    @DrawableRes
    public static final int lottery_game_item_icon = 0x7f0805b1;

    @DrawableRes
    public static final int love = 0x7f0805b2;

    @DrawableRes
    public static final int love_grey = 0x7f0805b3;

    @DrawableRes
    public static final int love_privilege_mask_bg = 0x7f0805b4;

    @DrawableRes
    public static final int love_upgrade_msg_bg = 0x7f0805b5;

    @DrawableRes
    public static final int love_upgrade_msg_small_bg = 0x7f0805b6;

    @DrawableRes
    public static final int low_price_bg = 0x7f0805b7;

    @DrawableRes
    public static final int low_price_close = 0x7f0805b8;

    @DrawableRes
    public static final int low_price_coins = 0x7f0805b9;

    @DrawableRes
    public static final int low_price_detail_bg = 0x7f0805ba;

    @DrawableRes
    public static final int low_price_end_time_bg = 0x7f0805bb;

    @DrawableRes
    public static final int lucky_common_bg = 0x7f0805bc;

    @DrawableRes
    public static final int lucky_entrance_chat = 0x7f0805bd;

    @DrawableRes
    public static final int lucky_entrance_match_tab = 0x7f0805be;

    @DrawableRes
    public static final int lucky_entrance_video = 0x7f0805bf;

    @DrawableRes
    public static final int lucky_gift_bg = 0x7f0805c0;

    @DrawableRes
    public static final int lucky_gift_coins_bg = 0x7f0805c1;

    @DrawableRes
    public static final int lucky_gift_custom_edit_bg = 0x7f0805c2;

    @DrawableRes
    public static final int lucky_gift_icon_close = 0x7f0805c3;

    @DrawableRes
    public static final int lucky_gift_icon_personal = 0x7f0805c4;

    @DrawableRes
    public static final int lucky_gift_icon_rank = 0x7f0805c5;

    @DrawableRes
    public static final int lucky_gift_icon_recharge = 0x7f0805c6;

    @DrawableRes
    public static final int lucky_gift_icon_rules = 0x7f0805c7;

    @DrawableRes
    public static final int lucky_gift_negative_btn = 0x7f0805c8;

    @DrawableRes
    public static final int lucky_gift_pay_dialog = 0x7f0805c9;

    @DrawableRes
    public static final int lucky_gift_pay_is_skip = 0x7f0805ca;

    @DrawableRes
    public static final int lucky_gift_pay_not_skip = 0x7f0805cb;

    @DrawableRes
    public static final int lucky_gift_pay_skip = 0x7f0805cc;

    /**
     * lucky_gift_play_count1 0x05cd, count10 0x05ce, count66 0x05cf, count_customize 0x05d0. The
     * suffixes order as text, so count10 sits between count1 and count66, and every digit suffix
     * precedes '_customize'.
     */
    @DrawableRes
    public static final int lucky_gift_play_count1 = 0x7f0805cd;

    @DrawableRes
    public static final int lucky_gift_play_count10 = 0x7f0805ce;

    @DrawableRes
    public static final int lucky_gift_play_count66 = 0x7f0805cf;

    @DrawableRes
    public static final int lucky_gift_play_count_customize = 0x7f0805d0;

    @DrawableRes
    public static final int lucky_gift_positive_btn = 0x7f0805d1;

    @DrawableRes
    public static final int lucky_gift_record_all_bg = 0x7f0805d2;

    @DrawableRes
    public static final int lucky_gift_record_bg = 0x7f0805d3;

    @DrawableRes
    public static final int lucky_gift_record_icon_more = 0x7f0805d4;

    @DrawableRes
    public static final int lucky_gift_result_bg = 0x7f0805d5;

    @DrawableRes
    public static final int lucky_gift_result_top_bg = 0x7f0805d6;

    @DrawableRes
    public static final int lucky_gift_rules_label_bg = 0x7f0805d7;

    @DrawableRes
    public static final int lucky_gift_tab_bg = 0x7f0805d8;

    @DrawableRes
    public static final int lucky_gift_tab_selected_bg = 0x7f0805d9;

    @DrawableRes
    public static final int lucky_gifts_show_bg = 0x7f0805da;

    @DrawableRes
    public static final int lucky_gifts_show_icon_coins = 0x7f0805db;

    @DrawableRes
    public static final int lucky_gifts_show_icon_more = 0x7f0805dc;

    @DrawableRes
    public static final int lucky_girl_dialog_return = 0x7f0805dd;

    @DrawableRes
    public static final int lucky_girl_rank_bg = 0x7f0805de;

    @DrawableRes
    public static final int lucky_girl_rank_bg1 = 0x7f0805df;

    @DrawableRes
    public static final int lucky_girl_rank_tab_bg = 0x7f0805e0;

    @DrawableRes
    public static final int lucky_girl_rank_tab_bg1 = 0x7f0805e1;

    @DrawableRes
    public static final int lucky_girl_rank_tab_btn = 0x7f0805e2;

    @DrawableRes
    public static final int lucky_girl_rank_tab_switch = 0x7f0805e3;

    @DrawableRes
    public static final int lucky_girl_rule_bg = 0x7f0805e4;

    @DrawableRes
    public static final int lucky_rank_avatar_no1 = 0x7f0805e5;

    @DrawableRes
    public static final int lucky_rank_avatar_no2 = 0x7f0805e6;

    @DrawableRes
    public static final int lucky_rank_avatar_no3 = 0x7f0805e7;

    @DrawableRes
    public static final int lucky_rank_coins = 0x7f0805e8;

    @DrawableRes
    public static final int lucky_rank_no1 = 0x7f0805e9;

    @DrawableRes
    public static final int lucky_rank_no1_bg = 0x7f0805ea;

    @DrawableRes
    public static final int lucky_rank_no2 = 0x7f0805eb;

    @DrawableRes
    public static final int lucky_rank_no2_bg = 0x7f0805ec;

    @DrawableRes
    public static final int lucky_rank_no3 = 0x7f0805ed;

    @DrawableRes
    public static final int lucky_rank_no3_bg = 0x7f0805ee;

    @DrawableRes
    public static final int lucky_result_combo_btn = 0x7f0805ef;

    @DrawableRes
    public static final int lucky_winning_record_item_bg = 0x7f0805f0;

    @DrawableRes
    public static final int lucky_winning_record_item_bg1 = 0x7f0805f1;

    /**
     * The level-range names order as lv11_15 0x05f2, lv16_20 0x05f3, lv1_5 0x05f4, lv21_25 0x05f5,
     * lv26_30 0x05f6, lv6_10 0x05f7. In numeric order of range (1–5, 6–10, 11–15, …) the ids run
     * 0x05f4, 0x05f7, 0x05f2, 0x05f3, 0x05f5, 0x05f6, so a level must be mapped to a field by
     * explicit range checks.
     */
    @DrawableRes
    public static final int lv11_15 = 0x7f0805f2;

    @DrawableRes
    public static final int lv16_20 = 0x7f0805f3;

    @DrawableRes
    public static final int lv1_5 = 0x7f0805f4;

    @DrawableRes
    public static final int lv21_25 = 0x7f0805f5;

    @DrawableRes
    public static final int lv26_30 = 0x7f0805f6;

    @DrawableRes
    public static final int lv6_10 = 0x7f0805f7;

    @DrawableRes
    public static final int male = 0x7f0805f8;

    @DrawableRes
    public static final int male_blue = 0x7f0805f9;

    @DrawableRes
    public static final int male_icon = 0x7f0805fa;

    @DrawableRes
    public static final int mask_grey_corner = 0x7f0805fb;

    @DrawableRes
    public static final int mask_grey_corner2 = 0x7f0805fc;

    @DrawableRes
    public static final int match_accept_left_right_corner_24 = 0x7f0805fd;

    @DrawableRes
    public static final int match_accept_right_corner_24 = 0x7f0805fe;

    @DrawableRes
    public static final int match_age_bg = 0x7f0805ff;

    @DrawableRes
    public static final int match_back = 0x7f080600;

    @DrawableRes
    public static final int match_background = 0x7f080601;

    @DrawableRes
    public static final int match_center_bg = 0x7f080602;

    @DrawableRes
    public static final int match_center_bg_new = 0x7f080603;

    @DrawableRes
    public static final int match_choose_gender = 0x7f080604;

    @DrawableRes
    public static final int match_coins_bg = 0x7f080605;

    @DrawableRes
    public static final int match_continue_bg = 0x7f080606;

    @DrawableRes
    public static final int match_contry_bg = 0x7f080607;

    @DrawableRes
    public static final int match_item_center_bg = 0x7f080608;

    @DrawableRes
    public static final int match_looking = 0x7f080609;

    @DrawableRes
    public static final int match_message_bg = 0x7f08060a;

    @DrawableRes
    public static final int match_page_ask_assist_bg = 0x7f08060b;

    @DrawableRes
    public static final int match_page_assist_bg = 0x7f08060c;

    @DrawableRes
    public static final int match_skip_left_corner_24 = 0x7f08060d;

    @DrawableRes
    public static final int match_tip_icon = 0x7f08060e;

    @DrawableRes
    public static final int match_video_call_end_bg = 0x7f08060f;

    @DrawableRes
    public static final int match_x_mask = 0x7f080610;

    @DrawableRes
    public static final int mbridge_banner_close = 0x7f080611;

    @DrawableRes
    public static final int mbridge_bottom_media_control = 0x7f080612;

    @DrawableRes
    public static final int mbridge_cm_alertview_bg = 0x7f080613;

    @DrawableRes
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f080614;

    @DrawableRes
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080615;

    @DrawableRes
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080616;

    @DrawableRes
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f080617;

    @DrawableRes
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080618;

    @DrawableRes
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080619;

    @DrawableRes
    public static final int mbridge_cm_backward = 0x7f08061a;

    @DrawableRes
    public static final int mbridge_cm_backward_disabled = 0x7f08061b;

    @DrawableRes
    public static final int mbridge_cm_backward_nor = 0x7f08061c;

    @DrawableRes
    public static final int mbridge_cm_backward_selected = 0x7f08061d;

    @DrawableRes
    public static final int mbridge_cm_circle_50black = 0x7f08061e;

    @DrawableRes
    public static final int mbridge_cm_end_animation = 0x7f08061f;

    @DrawableRes
    public static final int mbridge_cm_exits = 0x7f080620;

    @DrawableRes
    public static final int mbridge_cm_exits_nor = 0x7f080621;

    @DrawableRes
    public static final int mbridge_cm_exits_selected = 0x7f080622;

    @DrawableRes
    public static final int mbridge_cm_feedback_btn_bg = 0x7f080623;

    @DrawableRes
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080624;

    @DrawableRes
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080625;

    @DrawableRes
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080626;

    @DrawableRes
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080627;

    @DrawableRes
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080628;

    @DrawableRes
    public static final int mbridge_cm_forward = 0x7f080629;

    @DrawableRes
    public static final int mbridge_cm_forward_disabled = 0x7f08062a;

    @DrawableRes
    public static final int mbridge_cm_forward_nor = 0x7f08062b;

    @DrawableRes
    public static final int mbridge_cm_forward_selected = 0x7f08062c;

    @DrawableRes
    public static final int mbridge_cm_head = 0x7f08062d;

    @DrawableRes
    public static final int mbridge_cm_highlight = 0x7f08062e;

    @DrawableRes
    public static final int mbridge_cm_progress = 0x7f08062f;

    @DrawableRes
    public static final int mbridge_cm_progress_drawable = 0x7f080630;

    @DrawableRes
    public static final int mbridge_cm_progress_icon = 0x7f080631;

    @DrawableRes
    public static final int mbridge_cm_refresh = 0x7f080632;

    @DrawableRes
    public static final int mbridge_cm_refresh_nor = 0x7f080633;

    @DrawableRes
    public static final int mbridge_cm_refresh_selected = 0x7f080634;

    @DrawableRes
    public static final int mbridge_cm_tail = 0x7f080635;

    @DrawableRes
    public static final int mbridge_demo_star_nor = 0x7f080636;

    @DrawableRes
    public static final int mbridge_demo_star_sel = 0x7f080637;

    @DrawableRes
    public static final int mbridge_download_message_dialog_star_sel = 0x7f080638;

    @DrawableRes
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f080639;

    @DrawableRes
    public static final int mbridge_finger_media_control = 0x7f08063a;

    @DrawableRes
    public static final int mbridge_icon_play_bg = 0x7f08063b;

    @DrawableRes
    public static final int mbridge_native_bg_loading_camera = 0x7f08063c;

    @DrawableRes
    public static final int mbridge_nativex_close = 0x7f08063d;

    @DrawableRes
    public static final int mbridge_nativex_cta_land_nor = 0x7f08063e;

    @DrawableRes
    public static final int mbridge_nativex_cta_land_pre = 0x7f08063f;

    @DrawableRes
    public static final int mbridge_nativex_cta_por_nor = 0x7f080640;

    @DrawableRes
    public static final int mbridge_nativex_cta_por_pre = 0x7f080641;

    @DrawableRes
    public static final int mbridge_nativex_full_land_close = 0x7f080642;

    @DrawableRes
    public static final int mbridge_nativex_full_protial_close = 0x7f080643;

    @DrawableRes
    public static final int mbridge_nativex_fullview_background = 0x7f080644;

    @DrawableRes
    public static final int mbridge_nativex_pause = 0x7f080645;

    @DrawableRes
    public static final int mbridge_nativex_play = 0x7f080646;

    @DrawableRes
    public static final int mbridge_nativex_play_bg = 0x7f080647;

    @DrawableRes
    public static final int mbridge_nativex_play_progress = 0x7f080648;

    /**
     * mbridge_nativex_sound1 to sound8 occupy 0x0649 to 0x0650, and sound_animation follows at
     * 0x0651. The eight numbered frames are contiguous in their own run.
     */
    @DrawableRes
    public static final int mbridge_nativex_sound1 = 0x7f080649;

    @DrawableRes
    public static final int mbridge_nativex_sound2 = 0x7f08064a;

    @DrawableRes
    public static final int mbridge_nativex_sound3 = 0x7f08064b;

    @DrawableRes
    public static final int mbridge_nativex_sound4 = 0x7f08064c;

    @DrawableRes
    public static final int mbridge_nativex_sound5 = 0x7f08064d;

    @DrawableRes
    public static final int mbridge_nativex_sound6 = 0x7f08064e;

    @DrawableRes
    public static final int mbridge_nativex_sound7 = 0x7f08064f;

    @DrawableRes
    public static final int mbridge_nativex_sound8 = 0x7f080650;

    @DrawableRes
    public static final int mbridge_nativex_sound_animation = 0x7f080651;

    @DrawableRes
    public static final int mbridge_nativex_sound_bg = 0x7f080652;

    @DrawableRes
    public static final int mbridge_nativex_sound_close = 0x7f080653;

    @DrawableRes
    public static final int mbridge_nativex_sound_open = 0x7f080654;

    @DrawableRes
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080655;

    @DrawableRes
    public static final int mbridge_reward_close = 0x7f080656;

    @DrawableRes
    public static final int mbridge_reward_close_ec = 0x7f080657;

    @DrawableRes
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080658;

    @DrawableRes
    public static final int mbridge_reward_end_land_shape = 0x7f080659;

    @DrawableRes
    public static final int mbridge_reward_end_pager_logo = 0x7f08065a;

    @DrawableRes
    public static final int mbridge_reward_end_shape_oval = 0x7f08065b;

    @DrawableRes
    public static final int mbridge_reward_flag_cn = 0x7f08065c;

    @DrawableRes
    public static final int mbridge_reward_flag_en = 0x7f08065d;

    @DrawableRes
    public static final int mbridge_reward_notice = 0x7f08065e;

    @DrawableRes
    public static final int mbridge_reward_shape_choice = 0x7f08065f;

    @DrawableRes
    public static final int mbridge_reward_shape_choice_rl = 0x7f080660;

    @DrawableRes
    public static final int mbridge_reward_shape_end_pager = 0x7f080661;

    @DrawableRes
    public static final int mbridge_reward_shape_mf_selector = 0x7f080662;

    @DrawableRes
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f080663;

    @DrawableRes
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f080664;

    @DrawableRes
    public static final int mbridge_reward_shape_progress = 0x7f080665;

    @DrawableRes
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080666;

    @DrawableRes
    public static final int mbridge_reward_sound_close = 0x7f080667;

    @DrawableRes
    public static final int mbridge_reward_sound_open = 0x7f080668;

    /**
     * The mbridge_reward_two_title_ names come in _land/_por pairs, each _land one below its _por,
     * for example en_land 0x066b and en_por 0x066c. The zh and zh_trad names (0x0677, 0x0678) have
     * no such split.
     */
    @DrawableRes
    public static final int mbridge_reward_two_title_arabia_land = 0x7f080669;

    @DrawableRes
    public static final int mbridge_reward_two_title_arabia_por = 0x7f08066a;

    @DrawableRes
    public static final int mbridge_reward_two_title_en_land = 0x7f08066b;

    @DrawableRes
    public static final int mbridge_reward_two_title_en_por = 0x7f08066c;

    @DrawableRes
    public static final int mbridge_reward_two_title_france_land = 0x7f08066d;

    @DrawableRes
    public static final int mbridge_reward_two_title_france_por = 0x7f08066e;

    @DrawableRes
    public static final int mbridge_reward_two_title_germany_land = 0x7f08066f;

    @DrawableRes
    public static final int mbridge_reward_two_title_germany_por = 0x7f080670;

    @DrawableRes
    public static final int mbridge_reward_two_title_japan_land = 0x7f080671;

    @DrawableRes
    public static final int mbridge_reward_two_title_japan_por = 0x7f080672;

    @DrawableRes
    public static final int mbridge_reward_two_title_korea_land = 0x7f080673;

    @DrawableRes
    public static final int mbridge_reward_two_title_korea_por = 0x7f080674;

    @DrawableRes
    public static final int mbridge_reward_two_title_russian_land = 0x7f080675;

    @DrawableRes
    public static final int mbridge_reward_two_title_russian_por = 0x7f080676;

    @DrawableRes
    public static final int mbridge_reward_two_title_zh = 0x7f080677;

    @DrawableRes
    public static final int mbridge_reward_two_title_zh_trad = 0x7f080678;

    @DrawableRes
    public static final int mbridge_reward_user = 0x7f080679;

    @DrawableRes
    public static final int mbridge_reward_vast_end_close = 0x7f08067a;

    @DrawableRes
    public static final int mbridge_reward_vast_end_ok = 0x7f08067b;

    @DrawableRes
    public static final int mbridge_reward_video_progressbar_bg = 0x7f08067c;

    @DrawableRes
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f08067d;

    @DrawableRes
    public static final int mbridge_shape_btn = 0x7f08067e;

    @DrawableRes
    public static final int mbridge_shape_corners_bg = 0x7f08067f;

    @DrawableRes
    public static final int mbridge_shape_line = 0x7f080680;

    @DrawableRes
    public static final int mbridge_splash_ad = 0x7f080681;

    @DrawableRes
    public static final int mbridge_splash_ad_en = 0x7f080682;

    @DrawableRes
    public static final int mbridge_splash_close_bg = 0x7f080683;

    @DrawableRes
    public static final int mbridge_splash_popview_close = 0x7f080684;

    @DrawableRes
    public static final int mbridge_splash_popview_default = 0x7f080685;

    @DrawableRes
    public static final int mbridge_video_common_full_star = 0x7f080686;

    @DrawableRes
    public static final int mbridge_video_common_full_while_star = 0x7f080687;

    @DrawableRes
    public static final int mbridge_video_common_half_star = 0x7f080688;

    @DrawableRes
    public static final int me_chat_locking = 0x7f080689;

    @DrawableRes
    public static final int me_icon_back = 0x7f08068a;

    @DrawableRes
    public static final int me_icon_locking = 0x7f08068b;

    @DrawableRes
    public static final int message_btn = 0x7f08068c;

    @DrawableRes
    public static final int message_cion_add = 0x7f08068d;

    @DrawableRes
    public static final int message_more = 0x7f08068e;

    @DrawableRes
    public static final int message_tip_new_bg = 0x7f08068f;

    @DrawableRes
    public static final int messenger_bubble_large_blue = 0x7f080690;

    @DrawableRes
    public static final int messenger_bubble_large_white = 0x7f080691;

    @DrawableRes
    public static final int messenger_bubble_small_blue = 0x7f080692;

    @DrawableRes
    public static final int messenger_bubble_small_white = 0x7f080693;

    @DrawableRes
    public static final int messenger_button_blue_bg_round = 0x7f080694;

    @DrawableRes
    public static final int messenger_button_blue_bg_selector = 0x7f080695;

    @DrawableRes
    public static final int messenger_button_send_round_shadow = 0x7f080696;

    @DrawableRes
    public static final int messenger_button_white_bg_round = 0x7f080697;

    @DrawableRes
    public static final int messenger_button_white_bg_selector = 0x7f080698;

    @DrawableRes
    public static final int module_home_analyze_dialog_whatsapp_edittext_background = 0x7f080699;

    @DrawableRes
    public static final int moments_list_chat_bg = 0x7f08069a;

    @DrawableRes
    public static final int more = 0x7f08069b;

    @DrawableRes
    public static final int msg_item_bg = 0x7f08069c;

    @DrawableRes
    public static final int msg_item_bg_new = 0x7f08069d;

    @DrawableRes
    public static final int msg_item_biguser_bg = 0x7f08069e;

    @DrawableRes
    public static final int msg_list_coin_bg = 0x7f08069f;

    @DrawableRes
    public static final int msg_reply_bg = 0x7f0806a0;

    @DrawableRes
    public static final int msg_say_hello_bg = 0x7f0806a1;

    @DrawableRes
    public static final int msg_tip_intimacy = 0x7f0806a2;

    @DrawableRes
    public static final int msg_tip_textcolor_selector = 0x7f0806a3;

    @DrawableRes
    public static final int msg_white_new = 0x7f0806a4;

    @DrawableRes
    public static final int mtrl_dialog_background = 0x7f0806a5;

    @DrawableRes
    public static final int mtrl_dropdown_arrow = 0x7f0806a6;

    @DrawableRes
    public static final int mtrl_ic_arrow_drop_down = 0x7f0806a7;

    @DrawableRes
    public static final int mtrl_ic_arrow_drop_up = 0x7f0806a8;

    @DrawableRes
    public static final int mtrl_ic_cancel = 0x7f0806a9;

    @DrawableRes
    public static final int mtrl_ic_error = 0x7f0806aa;

    @DrawableRes
    public static final int mtrl_popupmenu_background = 0x7f0806ab;

    @DrawableRes
    public static final int mtrl_popupmenu_background_dark = 0x7f0806ac;

    @DrawableRes
    public static final int mtrl_tabs_default_indicator = 0x7f0806ad;

    @DrawableRes
    public static final int mult_live_bg = 0x7f0806ae;

    @DrawableRes
    public static final int mult_user_icon = 0x7f0806af;

    @DrawableRes
    public static final int name_mask_for_spin = 0x7f0806b0;

    @DrawableRes
    public static final int navigation_empty_icon = 0x7f0806b1;

    @DrawableRes
    public static final int new_icon = 0x7f0806b2;

    @DrawableRes
    public static final int new_msg_unread_status = 0x7f0806b3;

    @DrawableRes
    public static final int no_banner = 0x7f0806b4;

    @DrawableRes
    public static final int no_girl = 0x7f0806b5;

    @DrawableRes
    public static final int no_login_image = 0x7f0806b6;

    @DrawableRes
    public static final int no_vip_bg = 0x7f0806b7;

    @DrawableRes
    public static final int noti_icon = 0x7f0806b8;

    @DrawableRes
    public static final int noti_img_bg = 0x7f0806b9;

    @DrawableRes
    public static final int noti_img_mask = 0x7f0806ba;

    @DrawableRes
    public static final int notification_action_background = 0x7f0806bb;

    @DrawableRes
    public static final int notification_bg = 0x7f0806bc;

    @DrawableRes
    public static final int notification_bg_low = 0x7f0806bd;

    @DrawableRes
    public static final int notification_bg_low_normal = 0x7f0806be;

    @DrawableRes
    public static final int notification_bg_low_pressed = 0x7f0806bf;

    @DrawableRes
    public static final int notification_bg_normal = 0x7f0806c0;

    @DrawableRes
    public static final int notification_bg_normal_pressed = 0x7f0806c1;

    @DrawableRes
    public static final int notification_icon_background = 0x7f0806c2;

    @DrawableRes
    public static final int notification_template_icon_bg = 0x7f0806c3;

    @DrawableRes
    public static final int notification_template_icon_low_bg = 0x7f0806c4;

    @DrawableRes
    public static final int notification_tile_bg = 0x7f0806c5;

    @DrawableRes
    public static final int notify_invite_game_bg = 0x7f0806c6;

    @DrawableRes
    public static final int notify_invite_game_btn = 0x7f0806c7;

    @DrawableRes
    public static final int notify_invite_game_close = 0x7f0806c8;

    @DrawableRes
    public static final int notify_panel_notification_icon_bg = 0x7f0806c9;

    @DrawableRes
    public static final int off_bg = 0x7f0806ca;

    @DrawableRes
    public static final int ok_btn_red = 0x7f0806cb;

    @DrawableRes
    public static final int online = 0x7f0806cc;

    @DrawableRes
    public static final int party_banner = 0x7f0806cd;

    @DrawableRes
    public static final int party_close_camera_default_icon = 0x7f0806ce;

    @DrawableRes
    public static final int party_invite_selector = 0x7f0806cf;

    @DrawableRes
    public static final int party_join_bg = 0x7f0806d0;

    @DrawableRes
    public static final int party_join_icon = 0x7f0806d1;

    @DrawableRes
    public static final int pay_cancel_pop_bg = 0x7f0806d2;

    @DrawableRes
    public static final int pay_page_choose_bg = 0x7f0806d3;

    @DrawableRes
    public static final int pay_pal_extra_bg = 0x7f0806d4;

    @DrawableRes
    public static final int paypal_bg = 0x7f0806d5;

    @DrawableRes
    public static final int penghua = 0x7f0806d6;

    @DrawableRes
    public static final int people1 = 0x7f0806d7;

    @DrawableRes
    public static final int people2 = 0x7f0806d8;

    @DrawableRes
    public static final int people3 = 0x7f0806d9;

    @DrawableRes
    public static final int people4 = 0x7f0806da;

    @DrawableRes
    public static final int people5 = 0x7f0806db;

    @DrawableRes
    public static final int phone_button_bg = 0x7f0806dc;

    @DrawableRes
    public static final int phone_green_new = 0x7f0806dd;

    @DrawableRes
    public static final int phone_number_dialog_bg = 0x7f0806de;

    @DrawableRes
    public static final int phone_white = 0x7f0806df;

    @DrawableRes
    public static final int pick_cg_entrance = 0x7f0806e0;

    @DrawableRes
    public static final int pink_circle_bg = 0x7f0806e1;

    @DrawableRes
    public static final int pk_another_avatar = 0x7f0806e2;

    @DrawableRes
    public static final int pk_call_loading_bg = 0x7f0806e3;

    /**
     * pk_count_down_1 to pk_count_down_5 are 0x06e4 to 0x06e8. A countdown showing value v from 5
     * down to 1 reads pk_count_down_1 + (v - 1), e.g. v = 3 gives 0x06e6.
     */
    @DrawableRes
    public static final int pk_count_down_1 = 0x7f0806e4;

    @DrawableRes
    public static final int pk_count_down_2 = 0x7f0806e5;

    @DrawableRes
    public static final int pk_count_down_3 = 0x7f0806e6;

    @DrawableRes
    public static final int pk_count_down_4 = 0x7f0806e7;

    @DrawableRes
    public static final int pk_count_down_5 = 0x7f0806e8;

    @DrawableRes
    public static final int pk_gift_anim_pick = 0x7f0806e9;

    @DrawableRes
    public static final int pk_gift_anim_tip = 0x7f0806ea;

    @DrawableRes
    public static final int pk_gift_bg_first = 0x7f0806eb;

    @DrawableRes
    public static final int pk_gift_bg_second = 0x7f0806ec;

    @DrawableRes
    public static final int pk_progress_left_bg = 0x7f0806ed;

    @DrawableRes
    public static final int pk_progress_right_bg = 0x7f0806ee;

    @DrawableRes
    public static final int pk_stream_top_bg = 0x7f0806ef;

    /**
     * play 0x06f0, play_1 to play_3 at 0x06f1 to 0x06f3, then play_gif 0x06f4. The digits after
     * '_' sort below 'g', so the numbered frames sit between the bare name and play_gif.
     */
    @DrawableRes
    public static final int play = 0x7f0806f0;

    @DrawableRes
    public static final int play_1 = 0x7f0806f1;

    @DrawableRes
    public static final int play_2 = 0x7f0806f2;

    @DrawableRes
    public static final int play_3 = 0x7f0806f3;

    @DrawableRes
    public static final int play_gif = 0x7f0806f4;

    @DrawableRes
    public static final int pop_bronze_icon = 0x7f0806f5;

    @DrawableRes
    public static final int pop_buy_google_play = 0x7f0806f6;

    @DrawableRes
    public static final int pop_buy_google_play_ok = 0x7f0806f7;

    @DrawableRes
    public static final int pop_buy_paypal = 0x7f0806f8;

    @DrawableRes
    public static final int pop_buy_paypal_hi = 0x7f0806f9;

    @DrawableRes
    public static final int pop_buy_paypal_hiok = 0x7f0806fa;

    @DrawableRes
    public static final int pop_buy_paypal_ok = 0x7f0806fb;

    @DrawableRes
    public static final int pop_buy_vip_btn_bg = 0x7f0806fc;

    @DrawableRes
    public static final int pop_chat_call_btn_coins_bg = 0x7f0806fd;

    @DrawableRes
    public static final int pop_chat_call_btn_vip_bg = 0x7f0806fe;

    @DrawableRes
    public static final int pop_chat_call_tips_btn_hand = 0x7f0806ff;

    @DrawableRes
    public static final int pop_coin_bg = 0x7f080700;

    @DrawableRes
    public static final int pop_coins_free_call = 0x7f080701;

    @DrawableRes
    public static final int pop_coins_free_call_one = 0x7f080702;

    @DrawableRes
    public static final int pop_gift_image = 0x7f080703;

    @DrawableRes
    public static final int pop_gold_icon = 0x7f080704;

    @DrawableRes
    public static final int pop_guard_girl_icon = 0x7f080705;

    @DrawableRes
    public static final int pop_limit_offer_one_bg = 0x7f080706;

    @DrawableRes
    public static final int pop_limit_offer_one_bg1 = 0x7f080707;

    @DrawableRes
    public static final int pop_limit_offer_one_btn = 0x7f080708;

    @DrawableRes
    public static final int pop_limit_offer_one_image = 0x7f080709;

    @DrawableRes
    public static final int pop_live_room_pk_call_tips_btn_hand = 0x7f08070a;

    @DrawableRes
    public static final int pop_not_now_btn = 0x7f08070b;

    @DrawableRes
    public static final int pop_silver_icon = 0x7f08070c;

    @DrawableRes
    public static final int pop_unite_ok_bg = 0x7f08070d;

    @DrawableRes
    public static final int pop_vip_item_btn_gb = 0x7f08070e;

    @DrawableRes
    public static final int pop_wealth_level_progress_bg = 0x7f08070f;

    @DrawableRes
    public static final int popu_black_bg = 0x7f080710;

    @DrawableRes
    public static final int popu_girl_end_grey_bg = 0x7f080711;

    @DrawableRes
    public static final int popu_grey_bg = 0x7f080712;

    @DrawableRes
    public static final int popu_guard_girl_bg = 0x7f080713;

    @DrawableRes
    public static final int popu_limit_coins = 0x7f080714;

    @DrawableRes
    public static final int popu_limit_offer_bg = 0x7f080715;

    @DrawableRes
    public static final int popu_limit_offer_close = 0x7f080716;

    @DrawableRes
    public static final int popu_new_bg = 0x7f080717;

    @DrawableRes
    public static final int popu_new_top_bg = 0x7f080718;

    @DrawableRes
    public static final int popu_rate_background = 0x7f080719;

    @DrawableRes
    public static final int popu_recommendation_coins = 0x7f08071a;

    @DrawableRes
    public static final int popu_recommendation_text_bg = 0x7f08071b;

    @DrawableRes
    public static final int popu_transparen_black_corner_13 = 0x7f08071c;

    @DrawableRes
    public static final int popu_white_bg = 0x7f08071d;

    @DrawableRes
    public static final int popu_white_bg_25 = 0x7f08071e;

    @DrawableRes
    public static final int popup_report_bg = 0x7f08071f;

    @DrawableRes
    public static final int popup_report_btn_bg = 0x7f080720;

    @DrawableRes
    public static final int popup_report_content_bg = 0x7f080721;

    @DrawableRes
    public static final int popup_report_rb_check = 0x7f080722;

    @DrawableRes
    public static final int popup_report_rb_select = 0x7f080723;

    @DrawableRes
    public static final int popup_report_rb_uncheck = 0x7f080724;

    @DrawableRes
    public static final int popup_top_ff160d19_bg = 0x7f080725;

    @DrawableRes
    public static final int privacy_setting_tips = 0x7f080726;

    @DrawableRes
    public static final int privacy_setting_vip = 0x7f080727;

    @DrawableRes
    public static final int privileges_rules_image = 0x7f080728;

    @DrawableRes
    public static final int profile_age_background = 0x7f080729;

    @DrawableRes
    public static final int profile_author_location_background = 0x7f08072a;

    @DrawableRes
    public static final int profile_backpack = 0x7f08072b;

    @DrawableRes
    public static final int profile_bg = 0x7f08072c;

    @DrawableRes
    public static final int profile_clocking = 0x7f08072d;

    @DrawableRes
    public static final int profile_coins_bg = 0x7f08072e;

    @DrawableRes
    public static final int profile_copy_udid = 0x7f08072f;

    @DrawableRes
    public static final int profile_default_icon = 0x7f080730;

    @DrawableRes
    public static final int profile_doubt = 0x7f080731;

    @DrawableRes
    public static final int profile_feedback = 0x7f080732;

    @DrawableRes
    public static final int profile_fra_f6_radius_bg = 0x7f080733;

    @DrawableRes
    public static final int profile_game_center = 0x7f080734;

    @DrawableRes
    public static final int profile_gift_gray_corner = 0x7f080735;

    @DrawableRes
    public static final int profile_girl_enter = 0x7f080736;

    @DrawableRes
    public static final int profile_guard = 0x7f080737;

    @DrawableRes
    public static final int profile_heart = 0x7f080738;

    @DrawableRes
    public static final int profile_icon_copy = 0x7f080739;

    @DrawableRes
    public static final int profile_icon_country = 0x7f08073a;

    @DrawableRes
    public static final int profile_icon_female = 0x7f08073b;

    @DrawableRes
    public static final int profile_icon_follow = 0x7f08073c;

    @DrawableRes
    public static final int profile_icon_male = 0x7f08073d;

    @DrawableRes
    public static final int profile_icon_reply = 0x7f08073e;

    @DrawableRes
    public static final int profile_list_icon_video = 0x7f08073f;

    @DrawableRes
    public static final int profile_location_background = 0x7f080740;

    @DrawableRes
    public static final int profile_location_background_0d = 0x7f080741;

    @DrawableRes
    public static final int profile_love_level = 0x7f080742;

    @DrawableRes
    public static final int profile_play = 0x7f080743;

    @DrawableRes
    public static final int profile_reward_task = 0x7f080744;

    @DrawableRes
    public static final int profile_right_arrow = 0x7f080745;

    @DrawableRes
    public static final int profile_right_arrow_light = 0x7f080746;

    @DrawableRes
    public static final int profile_right_arrow_light1 = 0x7f080747;

    @DrawableRes
    public static final int profile_sign_in = 0x7f080748;

    @DrawableRes
    public static final int profile_user_location_background = 0x7f080749;

    @DrawableRes
    public static final int profile_video_call = 0x7f08074a;

    @DrawableRes
    public static final int profile_vip_bg = 0x7f08074b;

    @DrawableRes
    public static final int profile_what_app_lock = 0x7f08074c;

    @DrawableRes
    public static final int profile_whats_app = 0x7f08074d;

    @DrawableRes
    public static final int progress_bg_left = 0x7f08074e;

    @DrawableRes
    public static final int progress_task_bg = 0x7f08074f;

    @DrawableRes
    public static final int purple_btn_bg = 0x7f080750;

    @DrawableRes
    public static final int purple_round_bg = 0x7f080751;

    @DrawableRes
    public static final int qmui_divider = 0x7f080752;

    @DrawableRes
    public static final int qmui_divider_bottom_bitmap = 0x7f080753;

    @DrawableRes
    public static final int qmui_divider_top_bitmap = 0x7f080754;

    @DrawableRes
    public static final int qmui_icon_checkbox_checked = 0x7f080755;

    @DrawableRes
    public static final int qmui_icon_checkbox_normal = 0x7f080756;

    @DrawableRes
    public static final int qmui_icon_checkmark = 0x7f080757;

    @DrawableRes
    public static final int qmui_icon_chevron = 0x7f080758;

    @DrawableRes
    public static final int qmui_icon_notify_done = 0x7f080759;

    @DrawableRes
    public static final int qmui_icon_notify_error = 0x7f08075a;

    @DrawableRes
    public static final int qmui_icon_notify_info = 0x7f08075b;

    @DrawableRes
    public static final int qmui_icon_popup_close = 0x7f08075c;

    @DrawableRes
    public static final int qmui_icon_popup_close_with_bg = 0x7f08075d;

    @DrawableRes
    public static final int qmui_icon_pull_down = 0x7f08075e;

    @DrawableRes
    public static final int qmui_icon_quick_action_more_arrow_left = 0x7f08075f;

    @DrawableRes
    public static final int qmui_icon_quick_action_more_arrow_right = 0x7f080760;

    @DrawableRes
    public static final int qmui_icon_scroll_bar = 0x7f080761;

    @DrawableRes
    public static final int qmui_icon_switch_checked = 0x7f080762;

    @DrawableRes
    public static final int qmui_icon_switch_normal = 0x7f080763;

    @DrawableRes
    public static final int qmui_icon_tip_new = 0x7f080764;

    @DrawableRes
    public static final int qmui_icon_topbar_back = 0x7f080765;

    @DrawableRes
    public static final int qmui_popup_arrow_down = 0x7f080766;

    @DrawableRes
    public static final int qmui_popup_bg = 0x7f080767;

    @DrawableRes
    public static final int qmui_s_checkbox = 0x7f080768;

    @DrawableRes
    public static final int qmui_s_icon_switch = 0x7f080769;

    @DrawableRes
    public static final int qmui_s_list_item_bg_1 = 0x7f08076a;

    @DrawableRes
    public static final int qmui_s_list_item_bg_2 = 0x7f08076b;

    @DrawableRes
    public static final int qmui_s_switch_thumb = 0x7f08076c;

    @DrawableRes
    public static final int qmui_s_switch_track = 0x7f08076d;

    @DrawableRes
    public static final int qmui_switch_thumb = 0x7f08076e;

    @DrawableRes
    public static final int qmui_switch_thumb_checked = 0x7f08076f;

    @DrawableRes
    public static final int qmui_switch_track = 0x7f080770;

    @DrawableRes
    public static final int qmui_switch_track_checked = 0x7f080771;

    @DrawableRes
    public static final int qmui_tips_point = 0x7f080772;

    @DrawableRes
    public static final int quit_ok_button = 0x7f080773;

    @DrawableRes
    public static final int rank_cp_list_item_text_bg = 0x7f080774;

    @DrawableRes
    public static final int rank_list_bg = 0x7f080775;

    @DrawableRes
    public static final int rank_location_background = 0x7f080776;

    /**
     * rank_page_medals_one 0x0777, three 0x0778, two 0x0779. They are ordered by spelling, so the
     * second-place medal has the highest id of the three.
     */
    @DrawableRes
    public static final int rank_page_medals_one = 0x7f080777;

    @DrawableRes
    public static final int rank_page_medals_three = 0x7f080778;

    @DrawableRes
    public static final int rank_page_medals_two = 0x7f080779;

    @DrawableRes
    public static final int rank_page_no_1 = 0x7f08077a;

    @DrawableRes
    public static final int rank_page_one_bg = 0x7f08077b;

    @DrawableRes
    public static final int rank_page_three = 0x7f08077c;

    @DrawableRes
    public static final int rank_page_three_bg = 0x7f08077d;

    @DrawableRes
    public static final int rank_page_tow_bg = 0x7f08077e;

    @DrawableRes
    public static final int rank_page_two = 0x7f08077f;

    @DrawableRes
    public static final int rank_rule_img = 0x7f080780;

    @DrawableRes
    public static final int rank_rules_bg = 0x7f080781;

    @DrawableRes
    public static final int rank_rules_bg_new = 0x7f080782;

    @DrawableRes
    public static final int rank_title_bg = 0x7f080783;

    @DrawableRes
    public static final int rank_top_bg = 0x7f080784;

    @DrawableRes
    public static final int rank_top_heart_bg = 0x7f080785;

    /**
     * rate 0x0786, then rate_11, rate_12, rate_21, rate_22 at 0x0787 to 0x078a. Further on,
     * rate_start_0 and rate_start_1 are 0x0790 and 0x0791, so rate_start_0 + n gives star state n
     * for n of 0 or 1.
     */
    @DrawableRes
    public static final int rate = 0x7f080786;

    @DrawableRes
    public static final int rate_11 = 0x7f080787;

    @DrawableRes
    public static final int rate_12 = 0x7f080788;

    @DrawableRes
    public static final int rate_21 = 0x7f080789;

    @DrawableRes
    public static final int rate_22 = 0x7f08078a;

    @DrawableRes
    public static final int rate_btn_background = 0x7f08078b;

    @DrawableRes
    public static final int rate_btn_default_bg = 0x7f08078c;

    @DrawableRes
    public static final int rate_btn_ok_bg = 0x7f08078d;

    @DrawableRes
    public static final int rate_et_bg = 0x7f08078e;

    @DrawableRes
    public static final int rate_gray_stars = 0x7f08078f;

    @DrawableRes
    public static final int rate_start_0 = 0x7f080790;

    @DrawableRes
    public static final int rate_start_1 = 0x7f080791;

    @DrawableRes
    public static final int rate_yellow_star = 0x7f080792;

    @DrawableRes
    public static final int rays_bg = 0x7f080793;

    @DrawableRes
    public static final int receive_success_coin_bg = 0x7f080794;

    @DrawableRes
    public static final int recharge_corner_ = 0x7f080795;

    @DrawableRes
    public static final int recharge_vip = 0x7f080796;

    @DrawableRes
    public static final int recommend_after_rate_bg = 0x7f080797;

    @DrawableRes
    public static final int recommend_coins = 0x7f080798;

    @DrawableRes
    public static final int recommend_item_bg = 0x7f080799;

    @DrawableRes
    public static final int recommend_item_blur = 0x7f08079a;

    @DrawableRes
    public static final int recommend_play_back = 0x7f08079b;

    @DrawableRes
    public static final int recommend_square_item_blur = 0x7f08079c;

    @DrawableRes
    public static final int recommend_tab_bg = 0x7f08079d;

    @DrawableRes
    public static final int recommend_tab_line = 0x7f08079e;

    @DrawableRes
    public static final int recommend_tiger_entrance = 0x7f08079f;

    @DrawableRes
    public static final int red_bg_radius = 0x7f0807a0;

    @DrawableRes
    public static final int red_circle = 0x7f0807a1;

    @DrawableRes
    public static final int red_corner = 0x7f0807a2;

    @DrawableRes
    public static final int red_dot = 0x7f0807a3;

    @DrawableRes
    public static final int red_line_bg = 0x7f0807a4;

    @DrawableRes
    public static final int red_line_cor_white_bg = 0x7f0807a5;

    @DrawableRes
    public static final int red_plus = 0x7f0807a6;

    @DrawableRes
    public static final int red_r = 0x7f0807a7;

    @DrawableRes
    public static final int red_status = 0x7f0807a8;

    @DrawableRes
    public static final int refresh = 0x7f0807a9;

    @DrawableRes
    public static final int remaining_gold_coins = 0x7f0807aa;

    @DrawableRes
    public static final int request_permission_img = 0x7f0807ab;

    @DrawableRes
    public static final int rice_bottom_r_bg = 0x7f0807ac;

    @DrawableRes
    public static final int right = 0x7f0807ad;

    @DrawableRes
    public static final int right_arrow = 0x7f0807ae;

    @DrawableRes
    public static final int right_icon = 0x7f0807af;

    @DrawableRes
    public static final int ring = 0x7f0807b0;

    @DrawableRes
    public static final int room_item_follow_tip_bg = 0x7f0807b1;

    @DrawableRes
    public static final int room_item_gift_invite_bg = 0x7f0807b2;

    @DrawableRes
    public static final int room_item_send_gift_bg = 0x7f0807b3;

    @DrawableRes
    public static final int round_indicator_bg = 0x7f0807b4;

    @DrawableRes
    public static final int round_indicator_bg_new = 0x7f0807b5;

    /**
     * s1 to s5 take 0x07b6 to 0x07ba with no gap, and security follows at 0x07bb because digits
     * sort below 'e'.
     */
    @DrawableRes
    public static final int s1 = 0x7f0807b6;

    @DrawableRes
    public static final int s2 = 0x7f0807b7;

    @DrawableRes
    public static final int s3 = 0x7f0807b8;

    @DrawableRes
    public static final int s4 = 0x7f0807b9;

    @DrawableRes
    public static final int s5 = 0x7f0807ba;

    @DrawableRes
    public static final int security = 0x7f0807bb;

    @DrawableRes
    public static final int select_login_background = 0x7f0807bc;

    @DrawableRes
    public static final int selected_vip_privilege_bg = 0x7f0807bd;

    @DrawableRes
    public static final int selector_pickerview_btn = 0x7f0807be;

    @DrawableRes
    public static final int send_gift_crown = 0x7f0807bf;

    @DrawableRes
    public static final int send_gift_follow = 0x7f0807c0;

    @DrawableRes
    public static final int send_gift_game_machine = 0x7f0807c1;

    @DrawableRes
    public static final int send_gift_hand = 0x7f0807c2;

    @DrawableRes
    public static final int send_gift_kiss = 0x7f0807c3;

    @DrawableRes
    public static final int send_gift_ring = 0x7f0807c4;

    @DrawableRes
    public static final int send_gift_tie = 0x7f0807c5;

    @DrawableRes
    public static final int seven_days_task_bg = 0x7f0807c6;

    @DrawableRes
    public static final int seven_days_task_bg1 = 0x7f0807c7;

    @DrawableRes
    public static final int seven_days_task_item_bg = 0x7f0807c8;

    @DrawableRes
    public static final int sevendays_task_bottom_bg = 0x7f0807c9;

    @DrawableRes
    public static final int sevendays_task_coins_bg = 0x7f0807ca;

    @DrawableRes
    public static final int share_bg = 0x7f0807cb;

    @DrawableRes
    public static final int share_btn_bg = 0x7f0807cc;

    @DrawableRes
    public static final int sharing_bt1_bg = 0x7f0807cd;

    @DrawableRes
    public static final int sharing_bt2_bg = 0x7f0807ce;

    @DrawableRes
    public static final int sharing_more_card = 0x7f0807cf;

    @DrawableRes
    public static final int sharing_no_card = 0x7f0807d0;

    @DrawableRes
    public static final int sharing_one_bt_bg = 0x7f0807d1;

    @DrawableRes
    public static final int sharing_one_close = 0x7f0807d2;

    @DrawableRes
    public static final int sharing_one_image = 0x7f0807d3;

    @DrawableRes
    public static final int sharing_previliges = 0x7f0807d4;

    /**
     * show0 0x07d5, show1 0x07d6, show10 0x07d7, show11 0x07d8, then show2 0x07d9 through show9
     * 0x07e0. So show0 + n is right only for n of 0 or 1; show2 is show0 + 4 and show9 is show0 +
     * 11.
     */
    @DrawableRes
    public static final int show0 = 0x7f0807d5;

    @DrawableRes
    public static final int show1 = 0x7f0807d6;

    @DrawableRes
    public static final int show10 = 0x7f0807d7;

    @DrawableRes
    public static final int show11 = 0x7f0807d8;

    @DrawableRes
    public static final int show2 = 0x7f0807d9;

    @DrawableRes
    public static final int show3 = 0x7f0807da;

    @DrawableRes
    public static final int show4 = 0x7f0807db;

    @DrawableRes
    public static final int show5 = 0x7f0807dc;

    @DrawableRes
    public static final int show6 = 0x7f0807dd;

    @DrawableRes
    public static final int show7 = 0x7f0807de;

    @DrawableRes
    public static final int show8 = 0x7f0807df;

    @DrawableRes
    public static final int show9 = 0x7f0807e0;

    @DrawableRes
    public static final int show_blur = 0x7f0807e1;

    @DrawableRes
    public static final int show_video_call = 0x7f0807e2;

    @DrawableRes
    public static final int sign_in_lock = 0x7f0807e3;

    /**
     * sign_in_progress_checked 0x07e4, checking 0x07e5, uncheck 0x07e6. The three step states
     * follow spelling, not the order a step passes through.
     */
    @DrawableRes
    public static final int sign_in_progress_checked = 0x7f0807e4;

    @DrawableRes
    public static final int sign_in_progress_checking = 0x7f0807e5;

    @DrawableRes
    public static final int sign_in_progress_uncheck = 0x7f0807e6;

    @DrawableRes
    public static final int signin_close = 0x7f0807e7;

    @DrawableRes
    public static final int signin_coins = 0x7f0807e8;

    @DrawableRes
    public static final int signin_coins_ok = 0x7f0807e9;

    @DrawableRes
    public static final int signin_coupon = 0x7f0807ea;

    @DrawableRes
    public static final int signin_coupon_ok = 0x7f0807eb;

    @DrawableRes
    public static final int signin_discount = 0x7f0807ec;

    @DrawableRes
    public static final int signin_discount_ok = 0x7f0807ed;

    @DrawableRes
    public static final int signin_doubt_triangle = 0x7f0807ee;

    @DrawableRes
    public static final int signin_extra_coins = 0x7f0807ef;

    @DrawableRes
    public static final int signin_extra_coins_ok = 0x7f0807f0;

    @DrawableRes
    public static final int signin_extravip = 0x7f0807f1;

    @DrawableRes
    public static final int signin_extravip_ok = 0x7f0807f2;

    @DrawableRes
    public static final int signin_freecalls = 0x7f0807f3;

    @DrawableRes
    public static final int signin_item_ok_bg = 0x7f0807f4;

    @DrawableRes
    public static final int signin_success_image = 0x7f0807f5;

    @DrawableRes
    public static final int signin_vip = 0x7f0807f6;

    @DrawableRes
    public static final int signin_vip_ok = 0x7f0807f7;

    @DrawableRes
    public static final int small_coner_white_33 = 0x7f0807f8;

    @DrawableRes
    public static final int sms_send_btn_bg = 0x7f0807f9;

    @DrawableRes
    public static final int sms_send_btn_grey_bg = 0x7f0807fa;

    @DrawableRes
    public static final int speaker = 0x7f0807fb;

    @DrawableRes
    public static final int special_buy_bg = 0x7f0807fc;

    @DrawableRes
    public static final int special_offer_free_card_bg = 0x7f0807fd;

    @DrawableRes
    public static final int special_offer_money_bg = 0x7f0807fe;

    @DrawableRes
    public static final int special_vip_pop_bg = 0x7f0807ff;

    /**
     * special_vip_pop_bg1 is entry 0x0800 = 2048, one above special_vip_pop_bg at 0x07ff. The
     * carry again stays inside the 16-bit entry.
     */
    @DrawableRes
    public static final int special_vip_pop_bg1 = 0x7f080800;

    @DrawableRes
    public static final int special_vip_pop_icon = 0x7f080801;

    @DrawableRes
    public static final int special_vip_pop_icon1 = 0x7f080802;

    @DrawableRes
    public static final int special_vip_pop_icon2 = 0x7f080803;

    @DrawableRes
    public static final int spin_agin_button_bg = 0x7f080804;

    @DrawableRes
    public static final int spin_bg = 0x7f080805;

    @DrawableRes
    public static final int spin_bg_kuang = 0x7f080806;

    @DrawableRes
    public static final int spin_default_pic = 0x7f080807;

    @DrawableRes
    public static final int spin_free_expire_bg = 0x7f080808;

    @DrawableRes
    public static final int spin_half_bg1 = 0x7f080809;

    @DrawableRes
    public static final int spin_half_bg2 = 0x7f08080a;

    @DrawableRes
    public static final int spin_img_girl = 0x7f08080b;

    @DrawableRes
    public static final int spin_img_zhuangshi = 0x7f08080c;

    @DrawableRes
    public static final int spin_item_bg = 0x7f08080d;

    @DrawableRes
    public static final int spin_layout_bg = 0x7f08080e;

    @DrawableRes
    public static final int spin_match_button_bg = 0x7f08080f;

    @DrawableRes
    public static final int square_add = 0x7f080810;

    @DrawableRes
    public static final int square_details_et_bg = 0x7f080811;

    @DrawableRes
    public static final int square_details_send_bg = 0x7f080812;

    @DrawableRes
    public static final int square_edit = 0x7f080813;

    @DrawableRes
    public static final int square_empty = 0x7f080814;

    @DrawableRes
    public static final int square_follow_bg = 0x7f080815;

    @DrawableRes
    public static final int square_followed_bg = 0x7f080816;

    @DrawableRes
    public static final int square_hint_bg = 0x7f080817;

    @DrawableRes
    public static final int square_image_delete = 0x7f080818;

    @DrawableRes
    public static final int square_information = 0x7f080819;

    @DrawableRes
    public static final int square_item_age_bg = 0x7f08081a;

    @DrawableRes
    public static final int square_item_age_girl_bg = 0x7f08081b;

    @DrawableRes
    public static final int square_item_country_bg = 0x7f08081c;

    @DrawableRes
    public static final int square_list_image_bg = 0x7f08081d;

    @DrawableRes
    public static final int square_my_moments_bg = 0x7f08081e;

    @DrawableRes
    public static final int square_notification_reply_bg = 0x7f08081f;

    @DrawableRes
    public static final int square_notification_src_bg = 0x7f080820;

    @DrawableRes
    public static final int square_select_type = 0x7f080821;

    @DrawableRes
    public static final int square_send_15_corner = 0x7f080822;

    @DrawableRes
    public static final int square_send_bottom_bg_white_top_corner = 0x7f080823;

    @DrawableRes
    public static final int square_send_button_bg = 0x7f080824;

    @DrawableRes
    public static final int star = 0x7f080825;

    @DrawableRes
    public static final int start_match_background = 0x7f080826;

    @DrawableRes
    public static final int strategy_msg_option1 = 0x7f080827;

    @DrawableRes
    public static final int strategy_msg_option2 = 0x7f080828;

    @DrawableRes
    public static final int stroke_1 = 0x7f080829;

    @DrawableRes
    public static final int substep_gift_entrance = 0x7f08082a;

    @DrawableRes
    public static final int substep_gift_entrance_new = 0x7f08082b;

    @DrawableRes
    public static final int svip_pop_bg = 0x7f08082c;

    @DrawableRes
    public static final int svip_pop_btn = 0x7f08082d;

    @DrawableRes
    public static final int swipe_age_bg = 0x7f08082e;

    @DrawableRes
    public static final int swipe_card_click_guide = 0x7f08082f;

    @DrawableRes
    public static final int swipe_card_connecting_no_bg = 0x7f080830;

    @DrawableRes
    public static final int swipe_connecting = 0x7f080831;

    @DrawableRes
    public static final int swipe_free_end_bg = 0x7f080832;

    @DrawableRes
    public static final int swipe_free_end_image = 0x7f080833;

    @DrawableRes
    public static final int swipe_location_bg = 0x7f080834;

    @DrawableRes
    public static final int swipe_remind = 0x7f080835;

    @DrawableRes
    public static final int swipe_skin_bg = 0x7f080836;

    @DrawableRes
    public static final int swipe_to_profile_dislike = 0x7f080837;

    @DrawableRes
    public static final int swipe_to_profile_like = 0x7f080838;

    @DrawableRes
    public static final int swipe_to_profile_message = 0x7f080839;

    @DrawableRes
    public static final int swipe_to_profile_video = 0x7f08083a;

    @DrawableRes
    public static final int swipe_video_cover = 0x7f08083b;

    @DrawableRes
    public static final int switch_bg_normal = 0x7f08083c;

    @DrawableRes
    public static final int switch_bg_selected = 0x7f08083d;

    @DrawableRes
    public static final int switch_selector_green = 0x7f08083e;

    @DrawableRes
    public static final int switch_white_circle_normal = 0x7f08083f;

    @DrawableRes
    public static final int switch_white_circle_selected = 0x7f080840;

    @DrawableRes
    public static final int switch_white_circle_selector = 0x7f080841;

    @DrawableRes
    public static final int tab_layout_signin = 0x7f080842;

    @DrawableRes
    public static final int tab_line_width_5dp = 0x7f080843;

    /**
     * Each tabbar icon is paired with its _pressed form on the next entry, e.g. account 0x0844 /
     * 0x0845 and message 0x0846 / 0x0847. This holds for every pair in this tabbar run, up to
     * vip_normal 0x0850 / vip_press 0x0851.
     */
    @DrawableRes
    public static final int tabbar_icon_account = 0x7f080844;

    @DrawableRes
    public static final int tabbar_icon_account_pressed = 0x7f080845;

    @DrawableRes
    public static final int tabbar_icon_message = 0x7f080846;

    @DrawableRes
    public static final int tabbar_icon_message_pressed = 0x7f080847;

    @DrawableRes
    public static final int tabbar_icon_moments = 0x7f080848;

    @DrawableRes
    public static final int tabbar_icon_moments_pressed = 0x7f080849;

    @DrawableRes
    public static final int tabbar_icon_recommend = 0x7f08084a;

    @DrawableRes
    public static final int tabbar_icon_recommend_pressed = 0x7f08084b;

    @DrawableRes
    public static final int tabbar_icon_show = 0x7f08084c;

    @DrawableRes
    public static final int tabbar_icon_show_pressed = 0x7f08084d;

    @DrawableRes
    public static final int tabbar_icon_spin = 0x7f08084e;

    @DrawableRes
    public static final int tabbar_icon_spin_pressed = 0x7f08084f;

    @DrawableRes
    public static final int tabbar_icon_vip_normal = 0x7f080850;

    @DrawableRes
    public static final int tabbar_icon_vip_press = 0x7f080851;

    @DrawableRes
    public static final int tag_luckygift = 0x7f080852;

    @DrawableRes
    public static final int tank_tab_cp_image = 0x7f080853;

    @DrawableRes
    public static final int task_call_iv = 0x7f080854;

    @DrawableRes
    public static final int task_chat_iv = 0x7f080855;

    @DrawableRes
    public static final int task_complete = 0x7f080856;

    @DrawableRes
    public static final int task_follow_iv = 0x7f080857;

    @DrawableRes
    public static final int task_gift_iv = 0x7f080858;

    @DrawableRes
    public static final int task_mach_iv = 0x7f080859;

    @DrawableRes
    public static final int task_profile_iv = 0x7f08085a;

    @DrawableRes
    public static final int task_purchase_iv = 0x7f08085b;

    @DrawableRes
    public static final int task_reward_doubt_rank = 0x7f08085c;

    @DrawableRes
    public static final int task_swipe_iv = 0x7f08085d;

    @DrawableRes
    public static final int test_custom_background = 0x7f08085e;

    @DrawableRes
    public static final int test_level_drawable = 0x7f08085f;

    @DrawableRes
    public static final int theme_bg_corner5 = 0x7f080860;

    @DrawableRes
    public static final int theme_round = 0x7f080861;

    @DrawableRes
    public static final int threesome_bottom_bg = 0x7f080862;

    @DrawableRes
    public static final int threesome_entrance = 0x7f080863;

    @DrawableRes
    public static final int threesome_first_girl_name_bg = 0x7f080864;

    @DrawableRes
    public static final int threesome_go_back_button_bg = 0x7f080865;

    @DrawableRes
    public static final int threesome_input_bg = 0x7f080866;

    @DrawableRes
    public static final int threesome_invite_girl_button_bg = 0x7f080867;

    @DrawableRes
    public static final int threesome_rules_image = 0x7f080868;

    @DrawableRes
    public static final int threesome_second_girl_name_bg = 0x7f080869;

    @DrawableRes
    public static final int threesome_split_bg = 0x7f08086a;

    @DrawableRes
    public static final int threesome_top_bg = 0x7f08086b;

    @DrawableRes
    public static final int threesome_top_more_unfold_bg = 0x7f08086c;

    /**
     * tiger_10 (0x086d) is the first tiger_ name, ahead of tiger_a (0x086e), because '1' (0x31)
     * sorts below every lowercase letter.
     */
    @DrawableRes
    public static final int tiger_10 = 0x7f08086d;

    @DrawableRes
    public static final int tiger_a = 0x7f08086e;

    @DrawableRes
    public static final int tiger_auto_spin_bg = 0x7f08086f;

    @DrawableRes
    public static final int tiger_bet_inner_bg = 0x7f080870;

    @DrawableRes
    public static final int tiger_bet_options = 0x7f080871;

    @DrawableRes
    public static final int tiger_bet_out_bg = 0x7f080872;

    @DrawableRes
    public static final int tiger_bg = 0x7f080873;

    @DrawableRes
    public static final int tiger_big_award_coin = 0x7f080874;

    @DrawableRes
    public static final int tiger_big_award_coin_bg = 0x7f080875;

    @DrawableRes
    public static final int tiger_button_increase = 0x7f080876;

    @DrawableRes
    public static final int tiger_center_entrance_new = 0x7f080877;

    @DrawableRes
    public static final int tiger_coins_bg = 0x7f080878;

    @DrawableRes
    public static final int tiger_entrance = 0x7f080879;

    @DrawableRes
    public static final int tiger_entrance_new = 0x7f08087a;

    @DrawableRes
    public static final int tiger_history_main_bg = 0x7f08087b;

    @DrawableRes
    public static final int tiger_history_title = 0x7f08087c;

    @DrawableRes
    public static final int tiger_j = 0x7f08087d;

    @DrawableRes
    public static final int tiger_jackpot_notice_btn = 0x7f08087e;

    @DrawableRes
    public static final int tiger_jackpot_notify_bg = 0x7f08087f;

    @DrawableRes
    public static final int tiger_k = 0x7f080880;

    @DrawableRes
    public static final int tiger_lap_bg = 0x7f080881;

    @DrawableRes
    public static final int tiger_lap_treasure = 0x7f080882;

    @DrawableRes
    public static final int tiger_q = 0x7f080883;

    @DrawableRes
    public static final int tiger_rank_tab_bg = 0x7f080884;

    @DrawableRes
    public static final int tiger_rank_tab_btn = 0x7f080885;

    @DrawableRes
    public static final int tiger_rank_title = 0x7f080886;

    @DrawableRes
    public static final int tiger_rank_top_avatar1 = 0x7f080887;

    @DrawableRes
    public static final int tiger_rank_top_avatar2 = 0x7f080888;

    @DrawableRes
    public static final int tiger_rank_top_avatar3 = 0x7f080889;

    @DrawableRes
    public static final int tiger_rank_top_bg1 = 0x7f08088a;

    @DrawableRes
    public static final int tiger_rank_top_bg2 = 0x7f08088b;

    @DrawableRes
    public static final int tiger_rank_top_bg3 = 0x7f08088c;

    @DrawableRes
    public static final int tiger_rules_left_no = 0x7f08088d;

    @DrawableRes
    public static final int tiger_rules_left_ok = 0x7f08088e;

    @DrawableRes
    public static final int tiger_rules_right_no = 0x7f08088f;

    @DrawableRes
    public static final int tiger_rules_right_ok = 0x7f080890;

    @DrawableRes
    public static final int tiger_rules_tab_bg = 0x7f080891;

    @DrawableRes
    public static final int tiger_rules_top_desc_bg = 0x7f080892;

    @DrawableRes
    public static final int tiger_s = 0x7f080893;

    @DrawableRes
    public static final int tiger_sound_close = 0x7f080894;

    @DrawableRes
    public static final int tiger_sound_open = 0x7f080895;

    @DrawableRes
    public static final int tiger_spin_bg = 0x7f080896;

    @DrawableRes
    public static final int tiger_title = 0x7f080897;

    @DrawableRes
    public static final int tiger_top_bg = 0x7f080898;

    @DrawableRes
    public static final int tiger_w = 0x7f080899;

    @DrawableRes
    public static final int tiger_win_bg = 0x7f08089a;

    @DrawableRes
    public static final int time_remain_bg = 0x7f08089b;

    @DrawableRes
    public static final int tip_task_complete_top = 0x7f08089c;

    @DrawableRes
    public static final int to_message = 0x7f08089d;

    @DrawableRes
    public static final int tooltip_frame_dark = 0x7f08089e;

    @DrawableRes
    public static final int tooltip_frame_light = 0x7f08089f;

    @DrawableRes
    public static final int top_circle_bg = 0x7f0808a0;

    @DrawableRes
    public static final int top_free_bg = 0x7f0808a1;

    @DrawableRes
    public static final int top_notification_bg = 0x7f0808a2;

    @DrawableRes
    public static final int top_num_red_bg = 0x7f0808a3;

    @DrawableRes
    public static final int top_red_dot = 0x7f0808a4;

    @DrawableRes
    public static final int top_white_20 = 0x7f0808a5;

    @DrawableRes
    public static final int touchable_background_white = 0x7f0808a6;

    @DrawableRes
    public static final int translate_border = 0x7f0808a7;

    @DrawableRes
    public static final int translate_circle = 0x7f0808a8;

    @DrawableRes
    public static final int translate_liveroom = 0x7f0808a9;

    @DrawableRes
    public static final int translateoff = 0x7f0808aa;

    @DrawableRes
    public static final int translateon = 0x7f0808ab;

    @DrawableRes
    public static final int transparent_linve_circle = 0x7f0808ac;

    @DrawableRes
    public static final int unable_button_bg_30 = 0x7f0808ad;

    @DrawableRes
    public static final int unlock = 0x7f0808ae;

    @DrawableRes
    public static final int update_dialog_cancel_btn_bg = 0x7f0808af;

    @DrawableRes
    public static final int upload_pic_tip_new = 0x7f0808b0;

    @DrawableRes
    public static final int user_achievement_item_bg = 0x7f0808b1;

    /**
     * The charm corner names order as lv10 0x08b2, lv15, lv20, lv25, lv30, then lv5 0x08b7, the
     * same text order as the icon_level_ set. The lowest level again carries the highest id.
     */
    @DrawableRes
    public static final int user_charm_pink_corner_lv10 = 0x7f0808b2;

    @DrawableRes
    public static final int user_charm_pink_corner_lv15 = 0x7f0808b3;

    @DrawableRes
    public static final int user_charm_pink_corner_lv20 = 0x7f0808b4;

    @DrawableRes
    public static final int user_charm_pink_corner_lv25 = 0x7f0808b5;

    @DrawableRes
    public static final int user_charm_pink_corner_lv30 = 0x7f0808b6;

    @DrawableRes
    public static final int user_charm_pink_corner_lv5 = 0x7f0808b7;

    @DrawableRes
    public static final int user_corner_rank1 = 0x7f0808b8;

    @DrawableRes
    public static final int user_corner_rank2 = 0x7f0808b9;

    @DrawableRes
    public static final int user_corner_rank3 = 0x7f0808ba;

    @DrawableRes
    public static final int user_cp_rank_corner_bg = 0x7f0808bb;

    @DrawableRes
    public static final int user_rank_top1 = 0x7f0808bc;

    @DrawableRes
    public static final int user_rank_top2 = 0x7f0808bd;

    @DrawableRes
    public static final int user_rank_top3 = 0x7f0808be;

    @DrawableRes
    public static final int vertical_gradient_4_orange = 0x7f0808bf;

    @DrawableRes
    public static final int vertical_gradient_orange = 0x7f0808c0;

    @DrawableRes
    public static final int vertical_line = 0x7f0808c1;

    @DrawableRes
    public static final int video_back = 0x7f0808c2;

    @DrawableRes
    public static final int video_backward_icon = 0x7f0808c3;

    @DrawableRes
    public static final int video_brightness_6_white_36dp = 0x7f0808c4;

    @DrawableRes
    public static final int video_call_btn_red = 0x7f0808c5;

    @DrawableRes
    public static final int video_call_vip_tips_bg = 0x7f0808c6;

    @DrawableRes
    public static final int video_cancel = 0x7f0808c7;

    @DrawableRes
    public static final int video_chat_free_end_image = 0x7f0808c8;

    @DrawableRes
    public static final int video_click_error_selector = 0x7f0808c9;

    @DrawableRes
    public static final int video_click_pause_selector = 0x7f0808ca;

    @DrawableRes
    public static final int video_click_play_selector = 0x7f0808cb;

    @DrawableRes
    public static final int video_dialog_progress = 0x7f0808cc;

    @DrawableRes
    public static final int video_dialog_progress_bg = 0x7f0808cd;

    @DrawableRes
    public static final int video_enlarge = 0x7f0808ce;

    @DrawableRes
    public static final int video_enter_pic = 0x7f0808cf;

    @DrawableRes
    public static final int video_error_normal = 0x7f0808d0;

    @DrawableRes
    public static final int video_error_pressed = 0x7f0808d1;

    @DrawableRes
    public static final int video_forward_icon = 0x7f0808d2;

    @DrawableRes
    public static final int video_frame = 0x7f0808d3;

    @DrawableRes
    public static final int video_jump_btn_bg = 0x7f0808d4;

    @DrawableRes
    public static final int video_loading = 0x7f0808d5;

    @DrawableRes
    public static final int video_loading_bg = 0x7f0808d6;

    @DrawableRes
    public static final int video_new_cao = 0x7f0808d7;

    @DrawableRes
    public static final int video_ok = 0x7f0808d8;

    @DrawableRes
    public static final int video_pause_normal = 0x7f0808d9;

    @DrawableRes
    public static final int video_pause_pressed = 0x7f0808da;

    @DrawableRes
    public static final int video_play_normal = 0x7f0808db;

    @DrawableRes
    public static final int video_play_pressed = 0x7f0808dc;

    @DrawableRes
    public static final int video_progress = 0x7f0808dd;

    @DrawableRes
    public static final int video_seek_progress = 0x7f0808de;

    @DrawableRes
    public static final int video_seek_thumb = 0x7f0808df;

    @DrawableRes
    public static final int video_seek_thumb_normal = 0x7f0808e0;

    @DrawableRes
    public static final int video_seek_thumb_pressed = 0x7f0808e1;

    @DrawableRes
    public static final int video_shrink = 0x7f0808e2;

    @DrawableRes
    public static final int video_small_close = 0x7f0808e3;

    @DrawableRes
    public static final int video_start = 0x7f0808e4;

    @DrawableRes
    public static final int video_stop = 0x7f0808e5;

    @DrawableRes
    public static final int video_title_bg = 0x7f0808e6;

    @DrawableRes
    public static final int video_volume_icon = 0x7f0808e7;

    @DrawableRes
    public static final int video_volume_progress_bg = 0x7f0808e8;

    /**
     * vip 0x08e9 then vip_1 to vip_4 at 0x08ea to 0x08ed, so vip_1 + (n - 1) gives n for n from 1
     * to 4, while the bare vip sits one below vip_1.
     */
    @DrawableRes
    public static final int vip = 0x7f0808e9;

    @DrawableRes
    public static final int vip_1 = 0x7f0808ea;

    @DrawableRes
    public static final int vip_2 = 0x7f0808eb;

    @DrawableRes
    public static final int vip_3 = 0x7f0808ec;

    @DrawableRes
    public static final int vip_4 = 0x7f0808ed;

    @DrawableRes
    public static final int vip_banner = 0x7f0808ee;

    @DrawableRes
    public static final int vip_btn_buttom_bg = 0x7f0808ef;

    @DrawableRes
    public static final int vip_btn_buttom_more = 0x7f0808f0;

    /**
     * Each vip_… feature name here is directly followed by its _no form: vip_check_likeme 0x08f1 /
     * 0x08f2, vip_checkin 0x08f3 / 0x08f4, vip_translate 0x0914 / 0x0915. That adjacency holds
     * only while no other name sorts between a base and its _no form.
     */
    @DrawableRes
    public static final int vip_check_likeme = 0x7f0808f1;

    @DrawableRes
    public static final int vip_check_likeme_no = 0x7f0808f2;

    @DrawableRes
    public static final int vip_checkin = 0x7f0808f3;

    @DrawableRes
    public static final int vip_checkin_no = 0x7f0808f4;

    @DrawableRes
    public static final int vip_connect = 0x7f0808f5;

    @DrawableRes
    public static final int vip_connect_no = 0x7f0808f6;

    @DrawableRes
    public static final int vip_customer_service = 0x7f0808f7;

    @DrawableRes
    public static final int vip_customer_service_no = 0x7f0808f8;

    @DrawableRes
    public static final int vip_exclusive_logo = 0x7f0808f9;

    @DrawableRes
    public static final int vip_exclusive_logo_no = 0x7f0808fa;

    @DrawableRes
    public static final int vip_flip_camera = 0x7f0808fb;

    @DrawableRes
    public static final int vip_flip_camera_no = 0x7f0808fc;

    @DrawableRes
    public static final int vip_freecall = 0x7f0808fd;

    @DrawableRes
    public static final int vip_freecall_no = 0x7f0808fe;

    @DrawableRes
    public static final int vip_gift = 0x7f0808ff;

    @DrawableRes
    public static final int vip_gift_no = 0x7f080900;

    @DrawableRes
    public static final int vip_icon = 0x7f080901;

    @DrawableRes
    public static final int vip_icon_sms = 0x7f080902;

    @DrawableRes
    public static final int vip_invisible = 0x7f080903;

    @DrawableRes
    public static final int vip_invisible_no = 0x7f080904;

    @DrawableRes
    public static final int vip_label = 0x7f080905;

    @DrawableRes
    public static final int vip_match = 0x7f080906;

    @DrawableRes
    public static final int vip_match_no = 0x7f080907;

    @DrawableRes
    public static final int vip_messages = 0x7f080908;

    @DrawableRes
    public static final int vip_messages_no = 0x7f080909;

    @DrawableRes
    public static final int vip_private_call = 0x7f08090a;

    @DrawableRes
    public static final int vip_private_call_no = 0x7f08090b;

    @DrawableRes
    public static final int vip_quality = 0x7f08090c;

    @DrawableRes
    public static final int vip_quality_no = 0x7f08090d;

    @DrawableRes
    public static final int vip_send_photo = 0x7f08090e;

    @DrawableRes
    public static final int vip_send_photo_no = 0x7f08090f;

    @DrawableRes
    public static final int vip_sms_reminder = 0x7f080910;

    @DrawableRes
    public static final int vip_sms_reminder_no = 0x7f080911;

    @DrawableRes
    public static final int vip_tab_btnno_bg = 0x7f080912;

    @DrawableRes
    public static final int vip_tab_btnok_bg = 0x7f080913;

    @DrawableRes
    public static final int vip_translate = 0x7f080914;

    @DrawableRes
    public static final int vip_translate_no = 0x7f080915;

    @DrawableRes
    public static final int vip_unlock_secret = 0x7f080916;

    @DrawableRes
    public static final int vip_unlock_secret_no = 0x7f080917;

    /**
     * vipbanner_1 (0x0918) comes after the last vip_ name, vip_unlock_secret_no (0x0917). At the
     * fourth character '_' (0x5f) sorts below 'b' (0x62), so every vip_ name is numbered first.
     */
    @DrawableRes
    public static final int vipbanner_1 = 0x7f080918;

    @DrawableRes
    public static final int vipbanner_2 = 0x7f080919;

    @DrawableRes
    public static final int voice = 0x7f08091a;

    @DrawableRes
    public static final int waiting_discount = 0x7f08091b;

    @DrawableRes
    public static final int waiting_free = 0x7f08091c;

    @DrawableRes
    public static final int wealth_level_card = 0x7f08091d;

    @DrawableRes
    public static final int wealth_level_card_bg = 0x7f08091e;

    @DrawableRes
    public static final int wealth_level_coins_iv = 0x7f08091f;

    @DrawableRes
    public static final int wealth_level_progress_bg = 0x7f080920;

    @DrawableRes
    public static final int wealth_level_progress_one_bg = 0x7f080921;

    @DrawableRes
    public static final int wealth_level_rules_bg = 0x7f080922;

    @DrawableRes
    public static final int wealth_privilege_iv = 0x7f080923;

    @DrawableRes
    public static final int wealth_privileges_assist_girl = 0x7f080924;

    /**
     * wealth_privileges_avatar_frame1 to frame5 run from 0x0925 to 0x0929, contiguous like the
     * avatar_frame_level1 to level5 set near the start of the table.
     */
    @DrawableRes
    public static final int wealth_privileges_avatar_frame1 = 0x7f080925;

    @DrawableRes
    public static final int wealth_privileges_avatar_frame2 = 0x7f080926;

    @DrawableRes
    public static final int wealth_privileges_avatar_frame3 = 0x7f080927;

    @DrawableRes
    public static final int wealth_privileges_avatar_frame4 = 0x7f080928;

    @DrawableRes
    public static final int wealth_privileges_avatar_frame5 = 0x7f080929;

    @DrawableRes
    public static final int wealth_privileges_chat = 0x7f08092a;

    @DrawableRes
    public static final int wealth_privileges_discount_card = 0x7f08092b;

    @DrawableRes
    public static final int wealth_privileges_entryeffects = 0x7f08092c;

    @DrawableRes
    public static final int wealth_privileges_extra = 0x7f08092d;

    @DrawableRes
    public static final int wealth_privileges_free_call = 0x7f08092e;

    @DrawableRes
    public static final int wealth_privileges_free_coins = 0x7f08092f;

    @DrawableRes
    public static final int wealth_privileges_free_gift = 0x7f080930;

    @DrawableRes
    public static final int wealth_privileges_order_coins = 0x7f080931;

    @DrawableRes
    public static final int wealth_privileges_threesome = 0x7f080932;

    @DrawableRes
    public static final int wealth_rules = 0x7f080933;

    @DrawableRes
    public static final int wealth_rules_frame_bg = 0x7f080934;

    @DrawableRes
    public static final int wealth_task_start_coins_image = 0x7f080935;

    @DrawableRes
    public static final int whatapp_need_coin = 0x7f080936;

    @DrawableRes
    public static final int whatapp_need_coin_new = 0x7f080937;

    @DrawableRes
    public static final int whats_app_msg_icon = 0x7f080938;

    @DrawableRes
    public static final int whatsapp = 0x7f080939;

    @DrawableRes
    public static final int whatsapp_icon = 0x7f08093a;

    @DrawableRes
    public static final int wheel_bg = 0x7f08093b;

    @DrawableRes
    public static final int white_20_corner = 0x7f08093c;

    @DrawableRes
    public static final int white_30_corner = 0x7f08093d;

    @DrawableRes
    public static final int white_8_corner = 0x7f08093e;

    @DrawableRes
    public static final int white_big_corner = 0x7f08093f;

    @DrawableRes
    public static final int white_border = 0x7f080940;

    @DrawableRes
    public static final int white_circle_bg = 0x7f080941;

    @DrawableRes
    public static final int white_corner = 0x7f080942;

    @DrawableRes
    public static final int white_corner30 = 0x7f080943;

    @DrawableRes
    public static final int white_corner_big = 0x7f080944;

    @DrawableRes
    public static final int white_phone_icon = 0x7f080945;

    @DrawableRes
    public static final int white_r = 0x7f080946;

    @DrawableRes
    public static final int white_radius = 0x7f080947;

    @DrawableRes
    public static final int white_round_bg = 0x7f080948;

    @DrawableRes
    public static final int white_top_corner = 0x7f080949;

    @DrawableRes
    public static final int who_s_your_dream_girl = 0x7f08094a;

    @DrawableRes
    public static final int who_s_your_dream_girl_new = 0x7f08094b;

    @DrawableRes
    public static final int winning_notification_image = 0x7f08094c;

    @DrawableRes
    public static final int yacht = 0x7f08094d;

    @DrawableRes
    public static final int yellow_bg2 = 0x7f08094e;

    /**
     * Last field: 0x7f08094f has entry 0x094f = 2383. Subtracting the first entry, 13, gives a
     * span of 2370 steps from a_top_corner to here.
     */
    @DrawableRes
    public static final int yellow_star = 0x7f08094f;

    /**
     * Private and empty, so no instance is ever created. All access goes through the static
     * fields.
     */
    private R$drawable() {
    }
}
