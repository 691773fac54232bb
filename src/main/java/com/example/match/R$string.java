/*
 * Declares 1839 named int constants, from 2131951616 to 2131953467, that serve as Android-style
 * string resource ids. Nothing here holds state, runs logic or depends on call order. Callers read
 * a field by name and pass the number to whatever resolves it, so no value should ever be
 * computed. Each field is a static final int set from a literal, so javac copies the number into
 * every class that names it, and any field can serve as a switch case label. Values climb down the
 * file in the character-code order of the names, and thirteen numbers are skipped along the way.
 */
package com.example.match;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated; fields are reached only statically, as in R$string.app_name. Since the fields are
 * compile-time constants, a caller compiled against an earlier value keeps that old number until
 * it is itself recompiled. Two names sharing a value would also break any switch that lists both
 * as cases.
 */
public final class R$string {

    /**
     * Applying holds 2131951616, the lowest value in the class. Names are ordered by character
     * code, and capitals (65 to 90) come before lowercase letters (97 to 122). So the 97
     * capitalised names, from Applying to Returned, occupy 2131951616 through 2131951712 before
     * any lowercase name starts.
     */
    public static final int Applying = 2131951616;

    /**
     * Buy_Vip_And_Coins_tv1 through tv60 take sixty consecutive values, 2131951617 to 2131951676.
     * The suffix is compared as text, not as a number, so tv1 is followed by tv10 to tv19 and only
     * then by tv2. A loop that wants these in numeric order must name each field; adding an offset
     * to tv1 gives the wrong ids.
     */
    public static final int Buy_Vip_And_Coins_tv1 = 2131951617;

    public static final int Buy_Vip_And_Coins_tv10 = 2131951618;

    public static final int Buy_Vip_And_Coins_tv11 = 2131951619;

    public static final int Buy_Vip_And_Coins_tv12 = 2131951620;

    public static final int Buy_Vip_And_Coins_tv13 = 2131951621;

    public static final int Buy_Vip_And_Coins_tv14 = 2131951622;

    public static final int Buy_Vip_And_Coins_tv15 = 2131951623;

    public static final int Buy_Vip_And_Coins_tv16 = 2131951624;

    public static final int Buy_Vip_And_Coins_tv17 = 2131951625;

    public static final int Buy_Vip_And_Coins_tv18 = 2131951626;

    public static final int Buy_Vip_And_Coins_tv19 = 2131951627;

    /**
     * Worked trace: tv1 is 2131951617, and the ten names tv10 to tv19 take 2131951618 to
     * 2131951627. That leaves tv2 at 2131951628, eleven above tv1 and one above tv19, even though
     * 2 is the smaller number.
     */
    public static final int Buy_Vip_And_Coins_tv2 = 2131951628;

    public static final int Buy_Vip_And_Coins_tv20 = 2131951629;

    public static final int Buy_Vip_And_Coins_tv21 = 2131951630;

    public static final int Buy_Vip_And_Coins_tv22 = 2131951631;

    public static final int Buy_Vip_And_Coins_tv23 = 2131951632;

    public static final int Buy_Vip_And_Coins_tv24 = 2131951633;

    public static final int Buy_Vip_And_Coins_tv25 = 2131951634;

    public static final int Buy_Vip_And_Coins_tv26 = 2131951635;

    public static final int Buy_Vip_And_Coins_tv27 = 2131951636;

    public static final int Buy_Vip_And_Coins_tv28 = 2131951637;

    public static final int Buy_Vip_And_Coins_tv29 = 2131951638;

    public static final int Buy_Vip_And_Coins_tv3 = 2131951639;

    public static final int Buy_Vip_And_Coins_tv30 = 2131951640;

    public static final int Buy_Vip_And_Coins_tv31 = 2131951641;

    public static final int Buy_Vip_And_Coins_tv32 = 2131951642;

    public static final int Buy_Vip_And_Coins_tv33 = 2131951643;

    public static final int Buy_Vip_And_Coins_tv34 = 2131951644;

    public static final int Buy_Vip_And_Coins_tv35 = 2131951645;

    public static final int Buy_Vip_And_Coins_tv36 = 2131951646;

    public static final int Buy_Vip_And_Coins_tv37 = 2131951647;

    public static final int Buy_Vip_And_Coins_tv38 = 2131951648;

    public static final int Buy_Vip_And_Coins_tv39 = 2131951649;

    public static final int Buy_Vip_And_Coins_tv4 = 2131951650;

    public static final int Buy_Vip_And_Coins_tv40 = 2131951651;

    public static final int Buy_Vip_And_Coins_tv41 = 2131951652;

    public static final int Buy_Vip_And_Coins_tv42 = 2131951653;

    public static final int Buy_Vip_And_Coins_tv43 = 2131951654;

    public static final int Buy_Vip_And_Coins_tv44 = 2131951655;

    public static final int Buy_Vip_And_Coins_tv45 = 2131951656;

    public static final int Buy_Vip_And_Coins_tv46 = 2131951657;

    public static final int Buy_Vip_And_Coins_tv47 = 2131951658;

    public static final int Buy_Vip_And_Coins_tv48 = 2131951659;

    public static final int Buy_Vip_And_Coins_tv49 = 2131951660;

    public static final int Buy_Vip_And_Coins_tv5 = 2131951661;

    public static final int Buy_Vip_And_Coins_tv50 = 2131951662;

    public static final int Buy_Vip_And_Coins_tv51 = 2131951663;

    public static final int Buy_Vip_And_Coins_tv52 = 2131951664;

    public static final int Buy_Vip_And_Coins_tv53 = 2131951665;

    public static final int Buy_Vip_And_Coins_tv54 = 2131951666;

    public static final int Buy_Vip_And_Coins_tv55 = 2131951667;

    public static final int Buy_Vip_And_Coins_tv56 = 2131951668;

    public static final int Buy_Vip_And_Coins_tv57 = 2131951669;

    public static final int Buy_Vip_And_Coins_tv58 = 2131951670;

    public static final int Buy_Vip_And_Coins_tv59 = 2131951671;

    public static final int Buy_Vip_And_Coins_tv6 = 2131951672;

    /**
     * tv60 is 2131951673, between tv6 (2131951672) and tv7 (2131951674). The text "tv6" is a
     * prefix of "tv60", so it sorts first. When "tv60" meets "tv7", the decision falls at the
     * third character, where '6' is below '7'.
     */
    public static final int Buy_Vip_And_Coins_tv60 = 2131951673;

    public static final int Buy_Vip_And_Coins_tv7 = 2131951674;

    public static final int Buy_Vip_And_Coins_tv8 = 2131951675;

    public static final int Buy_Vip_And_Coins_tv9 = 2131951676;

    /**
     * I_konw is 2131951677 and follows the Buy_Vip_And_Coins_ block because 'I' (73) is above 'B'
     * (66). Java field names are case sensitive and matched exactly, so any reference must use
     * this spelling and case as written. Any other spelling names a field that does not exist here
     * and fails to compile.
     */
    public static final int I_konw = 2131951677;

    /**
     * The 34 Profile_Fragment_ names take 2131951678 to 2131951711. The two assistant_ names and
     * two reward_ names come first because 'a' and 'r' sort below 't'. The tv names then follow in
     * text order: tv1, tv10 to tv19, tv2, tv20 to tv29, tv3, tv30, tv4 to tv9. So tv3 is
     * 2131951704 and tv30 is 2131951705.
     */
    public static final int Profile_Fragment_assistant_desc = 2131951678;

    public static final int Profile_Fragment_assistant_title = 2131951679;

    public static final int Profile_Fragment_reward_desc = 2131951680;

    public static final int Profile_Fragment_reward_title = 2131951681;

    public static final int Profile_Fragment_tv1 = 2131951682;

    public static final int Profile_Fragment_tv10 = 2131951683;

    public static final int Profile_Fragment_tv11 = 2131951684;

    public static final int Profile_Fragment_tv12 = 2131951685;

    public static final int Profile_Fragment_tv13 = 2131951686;

    public static final int Profile_Fragment_tv14 = 2131951687;

    public static final int Profile_Fragment_tv15 = 2131951688;

    public static final int Profile_Fragment_tv16 = 2131951689;

    public static final int Profile_Fragment_tv17 = 2131951690;

    public static final int Profile_Fragment_tv18 = 2131951691;

    public static final int Profile_Fragment_tv19 = 2131951692;

    public static final int Profile_Fragment_tv2 = 2131951693;

    public static final int Profile_Fragment_tv20 = 2131951694;

    public static final int Profile_Fragment_tv21 = 2131951695;

    public static final int Profile_Fragment_tv22 = 2131951696;

    public static final int Profile_Fragment_tv23 = 2131951697;

    public static final int Profile_Fragment_tv24 = 2131951698;

    public static final int Profile_Fragment_tv25 = 2131951699;

    public static final int Profile_Fragment_tv26 = 2131951700;

    public static final int Profile_Fragment_tv27 = 2131951701;

    public static final int Profile_Fragment_tv28 = 2131951702;

    public static final int Profile_Fragment_tv29 = 2131951703;

    public static final int Profile_Fragment_tv3 = 2131951704;

    public static final int Profile_Fragment_tv30 = 2131951705;

    public static final int Profile_Fragment_tv4 = 2131951706;

    public static final int Profile_Fragment_tv5 = 2131951707;

    public static final int Profile_Fragment_tv6 = 2131951708;

    public static final int Profile_Fragment_tv7 = 2131951709;

    public static final int Profile_Fragment_tv8 = 2131951710;

    public static final int Profile_Fragment_tv9 = 2131951711;

    /**
     * Returned, at 2131951712, is the last capitalised name. The next field,
     * abc_action_bar_home_description, is 2131951713, so the switch from upper to lower case is
     * what moves it to the next slot. Ranges of values follow spelling, not meaning, so code must
     * not test whether an id falls between two fields to decide what it is.
     */
    public static final int Returned = 2131951712;

    /**
     * The 27 abc_ names take 2131951713 to 2131951739. An underscore (95) sorts below every
     * lowercase letter. That is why abc_activity_chooser_view_see_all (2131951717) comes before
     * abc_activitychooserview_choose_application (2131951718), although the two differ only by
     * underscores.
     */
    public static final int abc_action_bar_home_description = 2131951713;

    public static final int abc_action_bar_up_description = 2131951714;

    public static final int abc_action_menu_overflow_description = 2131951715;

    public static final int abc_action_mode_done = 2131951716;

    public static final int abc_activity_chooser_view_see_all = 2131951717;

    public static final int abc_activitychooserview_choose_application = 2131951718;

    public static final int abc_capital_off = 2131951719;

    public static final int abc_capital_on = 2131951720;

    public static final int abc_menu_alt_shortcut_label = 2131951721;

    public static final int abc_menu_ctrl_shortcut_label = 2131951722;

    public static final int abc_menu_delete_shortcut_label = 2131951723;

    public static final int abc_menu_enter_shortcut_label = 2131951724;

    public static final int abc_menu_function_shortcut_label = 2131951725;

    public static final int abc_menu_meta_shortcut_label = 2131951726;

    public static final int abc_menu_shift_shortcut_label = 2131951727;

    public static final int abc_menu_space_shortcut_label = 2131951728;

    public static final int abc_menu_sym_shortcut_label = 2131951729;

    public static final int abc_prepend_shortcut_label = 2131951730;

    public static final int abc_search_hint = 2131951731;

    public static final int abc_searchview_description_clear = 2131951732;

    public static final int abc_searchview_description_query = 2131951733;

    public static final int abc_searchview_description_search = 2131951734;

    public static final int abc_searchview_description_submit = 2131951735;

    public static final int abc_searchview_description_voice = 2131951736;

    public static final int abc_shareactionprovider_share_with = 2131951737;

    public static final int abc_shareactionprovider_share_with_application = 2131951738;

    public static final int abc_toolbar_collapse_description = 2131951739;

    /**
     * The three achievement_ names take 2131951740 to 2131951742. They are ordered desc, title,
     * zero_desc because 'd', 't' and 'z' rise in that order, not by any relation between the
     * texts.
     */
    public static final int achievement_desc_pop = 2131951740;

    public static final int achievement_title_pop = 2131951741;

    public static final int achievement_zero_desc_pop = 2131951742;

    /**
     * act_new_landing_tv1 (2131951743) comes before action_settings (2131951745) and every
     * activity_ name. After "act", '_' (95) is below 'i' (105). In the same way, "action" precedes
     * "activity" because 'o' is below 'v'.
     */
    public static final int act_new_landing_tv1 = 2131951743;

    public static final int act_new_landing_tv2 = 2131951744;

    public static final int action_settings = 2131951745;

    /**
     * activity_agreement_layout_tv1 to tv7 take 2131951746 to 2131951752. All suffixes are single
     * digits, so here numeric order and text order agree and each value is 2131951745 plus the
     * suffix.
     */
    public static final int activity_agreement_layout_tv1 = 2131951746;

    public static final int activity_agreement_layout_tv2 = 2131951747;

    public static final int activity_agreement_layout_tv3 = 2131951748;

    public static final int activity_agreement_layout_tv4 = 2131951749;

    public static final int activity_agreement_layout_tv5 = 2131951750;

    public static final int activity_agreement_layout_tv6 = 2131951751;

    public static final int activity_agreement_layout_tv7 = 2131951752;

    /**
     * activity_coupon_tv1 and tv2 (2131951753, 2131951754) come before activity_filter_tv1 to tv8
     * (2131951755 to 2131951762). Again single-digit suffixes, so tv8 is exactly seven above tv1.
     */
    public static final int activity_coupon_tv1 = 2131951753;

    public static final int activity_coupon_tv2 = 2131951754;

    public static final int activity_filter_tv1 = 2131951755;

    public static final int activity_filter_tv2 = 2131951756;

    public static final int activity_filter_tv3 = 2131951757;

    public static final int activity_filter_tv4 = 2131951758;

    public static final int activity_filter_tv5 = 2131951759;

    public static final int activity_filter_tv6 = 2131951760;

    public static final int activity_filter_tv7 = 2131951761;

    public static final int activity_filter_tv8 = 2131951762;

    /**
     * The 12 activity_girl_enter_ names take 2131951763 to 2131951774. tv1 is followed by tv10,
     * tv11 and tv12 (2131951764 to 2131951766), so tv2 lands at 2131951767 and tv9 holds the top
     * value, 2131951774.
     */
    public static final int activity_girl_enter_tv1 = 2131951763;

    public static final int activity_girl_enter_tv10 = 2131951764;

    public static final int activity_girl_enter_tv11 = 2131951765;

    public static final int activity_girl_enter_tv12 = 2131951766;

    public static final int activity_girl_enter_tv2 = 2131951767;

    public static final int activity_girl_enter_tv3 = 2131951768;

    public static final int activity_girl_enter_tv4 = 2131951769;

    public static final int activity_girl_enter_tv5 = 2131951770;

    public static final int activity_girl_enter_tv6 = 2131951771;

    public static final int activity_girl_enter_tv7 = 2131951772;

    public static final int activity_girl_enter_tv8 = 2131951773;

    public static final int activity_girl_enter_tv9 = 2131951774;

    /**
     * The 33 activity_guide_ names take 2131951775 to 2131951807, with the stage words ordered as
     * text: first, five, fourth, second, seven, six, start, third. So activity_guide_five_tv1
     * (2131951777) sits below activity_guide_fourth_tv1 (2131951783) because 'i' is below 'o'.
     * Likewise seven (2131951787) precedes six (2131951793).
     */
    public static final int activity_guide_first_tv1 = 2131951775;

    public static final int activity_guide_first_tv2 = 2131951776;

    public static final int activity_guide_five_tv1 = 2131951777;

    public static final int activity_guide_five_tv2 = 2131951778;

    public static final int activity_guide_five_tv3 = 2131951779;

    public static final int activity_guide_five_tv4 = 2131951780;

    public static final int activity_guide_five_tv5 = 2131951781;

    public static final int activity_guide_five_tv6 = 2131951782;

    public static final int activity_guide_fourth_tv1 = 2131951783;

    public static final int activity_guide_fourth_tv2 = 2131951784;

    public static final int activity_guide_second_tv1 = 2131951785;

    public static final int activity_guide_second_tv2 = 2131951786;

    public static final int activity_guide_seven_tv1 = 2131951787;

    public static final int activity_guide_seven_tv2 = 2131951788;

    public static final int activity_guide_seven_tv3 = 2131951789;

    public static final int activity_guide_seven_tv4 = 2131951790;

    public static final int activity_guide_seven_tv5 = 2131951791;

    public static final int activity_guide_seven_tv6 = 2131951792;

    public static final int activity_guide_six_tv1 = 2131951793;

    public static final int activity_guide_six_tv2 = 2131951794;

    public static final int activity_guide_six_tv3 = 2131951795;

    public static final int activity_guide_six_tv4 = 2131951796;

    public static final int activity_guide_six_tv5 = 2131951797;

    public static final int activity_guide_six_tv6 = 2131951798;

    public static final int activity_guide_six_tv7 = 2131951799;

    public static final int activity_guide_six_tv8 = 2131951800;

    public static final int activity_guide_start_tv1 = 2131951801;

    public static final int activity_guide_start_tv2 = 2131951802;

    public static final int activity_guide_start_tv3 = 2131951803;

    public static final int activity_guide_start_tv4 = 2131951804;

    public static final int activity_guide_start_tv5 = 2131951805;

    public static final int activity_guide_third_tv1 = 2131951806;

    public static final int activity_guide_third_tv2 = 2131951807;

    /**
     * activity_live_room_i_will_back_soon (2131951808) precedes activity_live_room_tv1
     * (2131951809) because 'i' is below 't'. The whole ten-name activity_live_room_ group,
     * 2131951808 to 2131951817, comes before activity_live_tv1, since "room" begins with 'r'.
     */
    public static final int activity_live_room_i_will_back_soon = 2131951808;

    public static final int activity_live_room_tv1 = 2131951809;

    public static final int activity_live_room_tv2 = 2131951810;

    public static final int activity_live_room_tv3 = 2131951811;

    public static final int activity_live_room_tv4 = 2131951812;

    public static final int activity_live_room_tv5 = 2131951813;

    public static final int activity_live_room_tv6 = 2131951814;

    public static final int activity_live_room_tv7 = 2131951815;

    public static final int activity_live_room_tv8 = 2131951816;

    public static final int activity_live_room_tv9 = 2131951817;

    /**
     * The 29 activity_live_tv names take 2131951818 to 2131951846. The order is tv1, tv10 to tv19
     * (2131951819 to 2131951828), tv2 (2131951829), tv20 to tv29 (2131951830 to 2131951839), then
     * tv3 (2131951840) and tv4 to tv9 (2131951841 to 2131951846).
     */
    public static final int activity_live_tv1 = 2131951818;

    public static final int activity_live_tv10 = 2131951819;

    public static final int activity_live_tv11 = 2131951820;

    public static final int activity_live_tv12 = 2131951821;

    public static final int activity_live_tv13 = 2131951822;

    public static final int activity_live_tv14 = 2131951823;

    public static final int activity_live_tv15 = 2131951824;

    public static final int activity_live_tv16 = 2131951825;

    public static final int activity_live_tv17 = 2131951826;

    public static final int activity_live_tv18 = 2131951827;

    public static final int activity_live_tv19 = 2131951828;

    public static final int activity_live_tv2 = 2131951829;

    public static final int activity_live_tv20 = 2131951830;

    public static final int activity_live_tv21 = 2131951831;

    public static final int activity_live_tv22 = 2131951832;

    public static final int activity_live_tv23 = 2131951833;

    public static final int activity_live_tv24 = 2131951834;

    public static final int activity_live_tv25 = 2131951835;

    public static final int activity_live_tv26 = 2131951836;

    public static final int activity_live_tv27 = 2131951837;

    public static final int activity_live_tv28 = 2131951838;

    public static final int activity_live_tv29 = 2131951839;

    public static final int activity_live_tv3 = 2131951840;

    public static final int activity_live_tv4 = 2131951841;

    public static final int activity_live_tv5 = 2131951842;

    public static final int activity_live_tv6 = 2131951843;

    public static final int activity_live_tv7 = 2131951844;

    public static final int activity_live_tv8 = 2131951845;

    public static final int activity_live_tv9 = 2131951846;

    /**
     * activity_party_tv1 (2131951847) precedes activity_pay_ because 'r' is below 'y'.
     * activity_pay_tv1 to tv7 take 2131951848 to 2131951854. activity_pay_web_title follows at
     * 2131951855 because 'w' is above 't'.
     */
    public static final int activity_party_tv1 = 2131951847;

    public static final int activity_pay_tv1 = 2131951848;

    public static final int activity_pay_tv2 = 2131951849;

    public static final int activity_pay_tv3 = 2131951850;

    public static final int activity_pay_tv4 = 2131951851;

    public static final int activity_pay_tv5 = 2131951852;

    public static final int activity_pay_tv6 = 2131951853;

    public static final int activity_pay_tv7 = 2131951854;

    public static final int activity_pay_web_title = 2131951855;

    /**
     * The 13 activity_play_new_ names take 2131951856 to 2131951868. gift_menu_title leads because
     * 'g' is below 't'. It is followed by tv1, tv10, tv11 and tv12 (2131951857 to 2131951860),
     * then tv2 to tv9 (2131951861 to 2131951868).
     */
    public static final int activity_play_new_gift_menu_title = 2131951856;

    public static final int activity_play_new_tv1 = 2131951857;

    public static final int activity_play_new_tv10 = 2131951858;

    public static final int activity_play_new_tv11 = 2131951859;

    public static final int activity_play_new_tv12 = 2131951860;

    public static final int activity_play_new_tv2 = 2131951861;

    public static final int activity_play_new_tv3 = 2131951862;

    public static final int activity_play_new_tv4 = 2131951863;

    public static final int activity_play_new_tv5 = 2131951864;

    public static final int activity_play_new_tv6 = 2131951865;

    public static final int activity_play_new_tv7 = 2131951866;

    public static final int activity_play_new_tv8 = 2131951867;

    public static final int activity_play_new_tv9 = 2131951868;

    /**
     * The 14 activity_privacy_setting_ names take 2131951869 to 2131951882. tv1 is 2131951869,
     * tv10 to tv14 fill 2131951870 to 2131951874, tv2 is 2131951875 and tv9 closes the group at
     * 2131951882.
     */
    public static final int activity_privacy_setting_tv1 = 2131951869;

    public static final int activity_privacy_setting_tv10 = 2131951870;

    public static final int activity_privacy_setting_tv11 = 2131951871;

    public static final int activity_privacy_setting_tv12 = 2131951872;

    public static final int activity_privacy_setting_tv13 = 2131951873;

    public static final int activity_privacy_setting_tv14 = 2131951874;

    public static final int activity_privacy_setting_tv2 = 2131951875;

    public static final int activity_privacy_setting_tv3 = 2131951876;

    public static final int activity_privacy_setting_tv4 = 2131951877;

    public static final int activity_privacy_setting_tv5 = 2131951878;

    public static final int activity_privacy_setting_tv6 = 2131951879;

    public static final int activity_privacy_setting_tv7 = 2131951880;

    public static final int activity_privacy_setting_tv8 = 2131951881;

    public static final int activity_privacy_setting_tv9 = 2131951882;

    /**
     * activity_report_ repeats the same fourteen-name pattern at 2131951883 to 2131951896. tv1 is
     * 2131951883, tv10 to tv14 are 2131951884 to 2131951888, tv2 is 2131951889 and tv9 is
     * 2131951896.
     */
    public static final int activity_report_tv1 = 2131951883;

    public static final int activity_report_tv10 = 2131951884;

    public static final int activity_report_tv11 = 2131951885;

    public static final int activity_report_tv12 = 2131951886;

    public static final int activity_report_tv13 = 2131951887;

    public static final int activity_report_tv14 = 2131951888;

    public static final int activity_report_tv2 = 2131951889;

    public static final int activity_report_tv3 = 2131951890;

    public static final int activity_report_tv4 = 2131951891;

    public static final int activity_report_tv5 = 2131951892;

    public static final int activity_report_tv6 = 2131951893;

    public static final int activity_report_tv7 = 2131951894;

    public static final int activity_report_tv8 = 2131951895;

    public static final int activity_report_tv9 = 2131951896;

    /**
     * activity_select_login_tv1 to tv4 take 2131951897 to 2131951900. Counting Applying as index
     * 0, activity_video_record_tv1 is index 285 with value 2131951901. Up to this point every
     * value equals 2131951616 plus the field's index.
     */
    public static final int activity_select_login_tv1 = 2131951897;

    public static final int activity_select_login_tv2 = 2131951898;

    public static final int activity_select_login_tv3 = 2131951899;

    public static final int activity_select_login_tv4 = 2131951900;

    public static final int activity_video_record_tv1 = 2131951901;

    /**
     * add_email_first is 2131951903, two above activity_video_record_tv1. No field in this class
     * holds 2131951902. From here the value is 2131951617 plus the index, so add_email_first at
     * index 286 gives 2131951903. Later skips raise this offset again, which is why position alone
     * cannot produce an id.
     */
    public static final int add_email_first = 2131951903;

    public static final int add_email_success = 2131951904;

    /**
     * The 13 add_fragment_ names take 2131951905 to 2131951917. tv1, tv10 and tv11 come first
     * (2131951905 to 2131951907), then tv2 to tv9 (2131951908 to 2131951915). vip_tips_desc
     * (2131951916) and vip_tips_title (2131951917) follow because 'v' is above 't' and 'd' is
     * below 't'.
     */
    public static final int add_fragment_tv1 = 2131951905;

    public static final int add_fragment_tv10 = 2131951906;

    public static final int add_fragment_tv11 = 2131951907;

    public static final int add_fragment_tv2 = 2131951908;

    public static final int add_fragment_tv3 = 2131951909;

    public static final int add_fragment_tv4 = 2131951910;

    public static final int add_fragment_tv5 = 2131951911;

    public static final int add_fragment_tv6 = 2131951912;

    public static final int add_fragment_tv7 = 2131951913;

    public static final int add_fragment_tv8 = 2131951914;

    public static final int add_fragment_tv9 = 2131951915;

    public static final int add_fragment_vip_tips_desc = 2131951916;

    public static final int add_fragment_vip_tips_title = 2131951917;

    /**
     * add_paypal_account (2131951918), album_name_all (2131951919), all_users (2131951920) and
     * and_tv (2131951921) fall in plain letter order. The third letters 'd', 'b', 'l' and 'n'
     * decide among names that share the leading 'a'.
     */
    public static final int add_paypal_account = 2131951918;

    public static final int album_name_all = 2131951919;

    public static final int all_users = 2131951920;

    public static final int and_tv = 2131951921;

    /**
     * androidx_startup is 2131951922, right after and_tv, because after "and" the '_' (95) is
     * below 'r' (114). Its name is used here only as a key spelled as written.
     */
    public static final int androidx_startup = 2131951922;

    public static final int another_girl = 2131951923;

    /**
     * app_name (2131951924) precedes appbar_scrolling_view_behavior (2131951925) because '_' is
     * below 'b'. appbar_ in turn precedes appointment_successful (2131951926) because 'b' is below
     * 'o'.
     */
    public static final int app_name = 2131951924;

    public static final int appbar_scrolling_view_behavior = 2131951925;

    public static final int appointment_successful = 2131951926;

    /**
     * area_list_bottom_layout_tv1 to tv3 take 2131951927 to 2131951929. The suffixes are single
     * digits, so tv3 is two above tv1.
     */
    public static final int area_list_bottom_layout_tv1 = 2131951927;

    public static final int area_list_bottom_layout_tv2 = 2131951928;

    public static final int area_list_bottom_layout_tv3 = 2131951929;

    /**
     * The ten assist names take 2131951930 to 2131951939. assist_girl (2131951930) precedes
     * assist_girl_tip (2131951931) because a shorter prefix sorts first. assist_use_up
     * (2131951936) precedes assist_user_up_2 (2131951937) because '_' is below 'r'.
     * assistance_remaining (2131951938) and assisted (2131951939) come last, after every assist_
     * name, since '_' (95) is below 'a' (97).
     */
    public static final int assist_girl = 2131951930;

    public static final int assist_girl_tip = 2131951931;

    public static final int assist_her = 2131951932;

    public static final int assist_left_times = 2131951933;

    public static final int assist_msg = 2131951934;

    public static final int assist_msg_2 = 2131951935;

    public static final int assist_use_up = 2131951936;

    public static final int assist_user_up_2 = 2131951937;

    public static final int assistance_remaining = 2131951938;

    public static final int assisted = 2131951939;

    /**
     * attention (2131951940) precedes attention_text (2131951941). When one name is a prefix of
     * another, the shorter always takes the lower value, as with button_apply and
     * button_apply_default below.
     */
    public static final int attention = 2131951940;

    public static final int attention_text = 2131951941;

    /**
     * author_live_layout_tv1 (2131951942), author_moments_vip_btn (2131951943), auto_spin
     * (2131951944) and awesome_str (2131951945) run consecutively. "aut" then "auto" then "aw"
     * shows that comparison stops at the first differing character.
     */
    public static final int author_live_layout_tv1 = 2131951942;

    public static final int author_moments_vip_btn = 2131951943;

    public static final int auto_spin = 2131951944;

    public static final int awesome_str = 2131951945;

    /**
     * The 17 backpack_ names take 2131951946 to 2131951962. The dialog_ names are tv1, tv10, tv11,
     * then tv2 to tv9 (2131951949 to 2131951956). tips1 and tips2 follow (2131951957, 2131951958),
     * then title (2131951959) before title1 to title3 (2131951960 to 2131951962), since title is a
     * prefix of each.
     */
    public static final int backpack_dialog_tv1 = 2131951946;

    public static final int backpack_dialog_tv10 = 2131951947;

    public static final int backpack_dialog_tv11 = 2131951948;

    public static final int backpack_dialog_tv2 = 2131951949;

    public static final int backpack_dialog_tv3 = 2131951950;

    public static final int backpack_dialog_tv4 = 2131951951;

    public static final int backpack_dialog_tv5 = 2131951952;

    public static final int backpack_dialog_tv6 = 2131951953;

    public static final int backpack_dialog_tv7 = 2131951954;

    public static final int backpack_dialog_tv8 = 2131951955;

    public static final int backpack_dialog_tv9 = 2131951956;

    public static final int backpack_tips1 = 2131951957;

    public static final int backpack_tips2 = 2131951958;

    public static final int backpack_title = 2131951959;

    public static final int backpack_title1 = 2131951960;

    public static final int backpack_title2 = 2131951961;

    public static final int backpack_title3 = 2131951962;

    /**
     * best_couple (2131951963) precedes bet (2131951964) because 's' is below 't'. big_gift_notice
     * (2131951965) and bottom_sheet_behavior (2131951966) follow, and bottom_sheet_ sorts before
     * bottom_user_ because 's' is below 'u'.
     */
    public static final int best_couple = 2131951963;

    public static final int bet = 2131951964;

    public static final int big_gift_notice = 2131951965;

    public static final int bottom_sheet_behavior = 2131951966;

    /**
     * bottom_user_info_layout_tv1 to tv8 take 2131951967 to 2131951974. boys follows at 2131951975
     * because "bot" is below "boy".
     */
    public static final int bottom_user_info_layout_tv1 = 2131951967;

    public static final int bottom_user_info_layout_tv2 = 2131951968;

    public static final int bottom_user_info_layout_tv3 = 2131951969;

    public static final int bottom_user_info_layout_tv4 = 2131951970;

    public static final int bottom_user_info_layout_tv5 = 2131951971;

    public static final int bottom_user_info_layout_tv6 = 2131951972;

    public static final int bottom_user_info_layout_tv7 = 2131951973;

    public static final int bottom_user_info_layout_tv8 = 2131951974;

    public static final int boys = 2131951975;

    /**
     * The four brvah_ names take 2131951976 to 2131951979. brvah_load_failed (2131951978) sorts
     * before brvah_loading (2131951979) because, after "load", '_' is below 'i'.
     */
    public static final int brvah_load_complete = 2131951976;

    public static final int brvah_load_end = 2131951977;

    public static final int brvah_load_failed = 2131951978;

    public static final int brvah_loading = 2131951979;

    /**
     * busy_tip_content (2131951980) precedes busy_tip_title (2131951981) because 'c' is below 't'.
     */
    public static final int busy_tip_content = 2131951980;

    public static final int busy_tip_title = 2131951981;

    /**
     * The eight button_ names take 2131951982 to 2131951989. Each shorter name precedes its longer
     * form: button_apply (2131951982) before button_apply_default (2131951983), and button_sure
     * (2131951988) before button_sure_default (2131951989).
     */
    public static final int button_apply = 2131951982;

    public static final int button_apply_default = 2131951983;

    public static final int button_back = 2131951984;

    public static final int button_ok = 2131951985;

    public static final int button_original = 2131951986;

    public static final int button_preview = 2131951987;

    public static final int button_sure = 2131951988;

    public static final int button_sure_default = 2131951989;

    /**
     * The 11 buy_coin_vip_pop_new_ names take 2131951990 to 2131952000, with tv9 landing exactly
     * on 2131952000. They come before buy_coin_vip_pop_tv1 to tv5 (2131952001 to 2131952005)
     * because 'n' is below 't'.
     */
    public static final int buy_coin_vip_pop_new_tv1 = 2131951990;

    public static final int buy_coin_vip_pop_new_tv10 = 2131951991;

    public static final int buy_coin_vip_pop_new_tv11 = 2131951992;

    public static final int buy_coin_vip_pop_new_tv2 = 2131951993;

    public static final int buy_coin_vip_pop_new_tv3 = 2131951994;

    public static final int buy_coin_vip_pop_new_tv4 = 2131951995;

    public static final int buy_coin_vip_pop_new_tv5 = 2131951996;

    public static final int buy_coin_vip_pop_new_tv6 = 2131951997;

    public static final int buy_coin_vip_pop_new_tv7 = 2131951998;

    public static final int buy_coin_vip_pop_new_tv8 = 2131951999;

    public static final int buy_coin_vip_pop_new_tv9 = 2131952000;

    public static final int buy_coin_vip_pop_tv1 = 2131952001;

    public static final int buy_coin_vip_pop_tv2 = 2131952002;

    public static final int buy_coin_vip_pop_tv3 = 2131952003;

    public static final int buy_coin_vip_pop_tv4 = 2131952004;

    public static final int buy_coin_vip_pop_tv5 = 2131952005;

    /**
     * by_registering is 2131952006 and follows every buy_ name because 'u' is below 'y'.
     */
    public static final int by_registering = 2131952006;

    /**
     * call_coming_tv1 and tv2 take 2131952007 and 2131952008. call_her_with_countdown (2131952009)
     * precedes call_her_without_countdown (2131952010) because, after "with", '_' is below 'o'.
     */
    public static final int call_coming_tv1 = 2131952007;

    public static final int call_coming_tv2 = 2131952008;

    public static final int call_her_with_countdown = 2131952009;

    public static final int call_her_without_countdown = 2131952010;

    /**
     * cancel (2131952011) precedes the five cancel_gift_ names (2131952012 to 2131952016). Within
     * those, confirm_pop, fail_toast, pop_cancel_button, pop_title and tip follow letter order.
     */
    public static final int cancel = 2131952011;

    public static final int cancel_gift_confirm_pop = 2131952012;

    public static final int cancel_gift_fail_toast = 2131952013;

    public static final int cancel_gift_pop_cancel_button = 2131952014;

    public static final int cancel_gift_pop_title = 2131952015;

    public static final int cancel_gift_tip = 2131952016;

    /**
     * The three character_counter_ names take 2131952017 to 2131952019. charm_value follows at
     * 2131952020 because "chara" is below "charm".
     */
    public static final int character_counter_content_description = 2131952017;

    public static final int character_counter_overflowed_content_description = 2131952018;

    public static final int character_counter_pattern = 2131952019;

    public static final int charm_value = 2131952020;

    /**
     * The 13 chat_ names take 2131952021 to 2131952033. chat_send_hint (2131952026) precedes
     * chat_send_msg_pop_tv1 (2131952027) because 'h' is below 'm'. The mixed-case chat_showMenu_
     * names come last at 2131952031 to 2131952033, since "sh" is above "se".
     */
    public static final int chat_fragment_moment_record = 2131952021;

    public static final int chat_fragment_receive_gift_tips = 2131952022;

    public static final int chat_live_room_gift_desc = 2131952023;

    public static final int chat_message_free_remain_time = 2131952024;

    public static final int chat_message_free_remain_time_is_over = 2131952025;

    public static final int chat_send_hint = 2131952026;

    public static final int chat_send_msg_pop_tv1 = 2131952027;

    public static final int chat_send_msg_pop_tv2 = 2131952028;

    public static final int chat_send_msg_pop_tv3 = 2131952029;

    public static final int chat_send_msg_pop_tv4 = 2131952030;

    public static final int chat_showMenu_tv1 = 2131952031;

    public static final int chat_showMenu_tv2 = 2131952032;

    public static final int chat_showMenu_tv3 = 2131952033;

    /**
     * check_in (2131952034) precedes check_in_rules (2131952035), which precedes check_rules
     * (2131952036); after "check_", 'i' is below 'r'. chip_text, choose_browser and chosen take
     * 2131952037 to 2131952039, with "choo" below "chos".
     */
    public static final int check_in = 2131952034;

    public static final int check_in_rules = 2131952035;

    public static final int check_rules = 2131952036;

    public static final int chip_text = 2131952037;

    public static final int choose_browser = 2131952038;

    public static final int chosen = 2131952039;

    /**
     * claimed is 2131952040. clear_screen and clear_text_end_icon_content_description take
     * 2131952041 and 2131952042. The five close_ names fill 2131952043 to 2131952047, and
     * close_sheet precedes close_sign_in_btn1 because 'h' is below 'i'.
     */
    public static final int claimed = 2131952040;

    public static final int clear_screen = 2131952041;

    public static final int clear_text_end_icon_content_description = 2131952042;

    public static final int close_drawer = 2131952043;

    public static final int close_sheet = 2131952044;

    public static final int close_sign_in_btn1 = 2131952045;

    public static final int close_sign_in_btn2 = 2131952046;

    public static final int close_sign_in_tips = 2131952047;

    /**
     * The 18 coin_adn_vip_desc_ names take 2131952048 to 2131952065. tv1 is 2131952048, tv10 to
     * tv16 are 2131952049 to 2131952055, tv2 is 2131952056 and tv9 is 2131952063. tv_sms
     * (2131952064) and tv_sms_content (2131952065) come last because '_' (95) sorts above every
     * digit (48 to 57).
     */
    public static final int coin_adn_vip_desc_tv1 = 2131952048;

    public static final int coin_adn_vip_desc_tv10 = 2131952049;

    public static final int coin_adn_vip_desc_tv11 = 2131952050;

    public static final int coin_adn_vip_desc_tv12 = 2131952051;

    public static final int coin_adn_vip_desc_tv13 = 2131952052;

    public static final int coin_adn_vip_desc_tv14 = 2131952053;

    public static final int coin_adn_vip_desc_tv15 = 2131952054;

    public static final int coin_adn_vip_desc_tv16 = 2131952055;

    public static final int coin_adn_vip_desc_tv2 = 2131952056;

    public static final int coin_adn_vip_desc_tv3 = 2131952057;

    public static final int coin_adn_vip_desc_tv4 = 2131952058;

    public static final int coin_adn_vip_desc_tv5 = 2131952059;

    public static final int coin_adn_vip_desc_tv6 = 2131952060;

    public static final int coin_adn_vip_desc_tv7 = 2131952061;

    public static final int coin_adn_vip_desc_tv8 = 2131952062;

    public static final int coin_adn_vip_desc_tv9 = 2131952063;

    public static final int coin_adn_vip_desc_tv_sms = 2131952064;

    public static final int coin_adn_vip_desc_tv_sms_content = 2131952065;

    /**
     * coin_tips_pop_tv1 and tv2 take 2131952066 and 2131952067. coins comes after them at
     * 2131952068 because "coin_" is below "coins": '_' (95) is below 's' (115).
     */
    public static final int coin_tips_pop_tv1 = 2131952066;

    public static final int coin_tips_pop_tv2 = 2131952067;

    public static final int coins = 2131952068;

    /**
     * coins_card_popup_titile (2131952069) must be referenced with the spelling as written.
     * coins_help_tip, coins_log_tips and coins_min_label follow (2131952070 to 2131952072).
     * coins_out_pop_tv1 to tv6 take 2131952073 to 2131952078.
     */
    public static final int coins_card_popup_titile = 2131952069;

    public static final int coins_help_tip = 2131952070;

    public static final int coins_log_tips = 2131952071;

    public static final int coins_min_label = 2131952072;

    public static final int coins_out_pop_tv1 = 2131952073;

    public static final int coins_out_pop_tv2 = 2131952074;

    public static final int coins_out_pop_tv3 = 2131952075;

    public static final int coins_out_pop_tv4 = 2131952076;

    public static final int coins_out_pop_tv5 = 2131952077;

    public static final int coins_out_pop_tv6 = 2131952078;

    /**
     * The ten coins_substep_claim_ names take 2131952079 to 2131952088. item_day2_desc
     * (2131952083) lies between item_day2 (2131952082) and item_day3 (2131952084). Against
     * item_day3, the digits '2' and '3' decide before the underscore is ever reached.
     */
    public static final int coins_substep_claim_can_claim_time = 2131952079;

    public static final int coins_substep_claim_coins = 2131952080;

    public static final int coins_substep_claim_coins_detail = 2131952081;

    public static final int coins_substep_claim_item_day2 = 2131952082;

    public static final int coins_substep_claim_item_day2_desc = 2131952083;

    public static final int coins_substep_claim_item_day3 = 2131952084;

    public static final int coins_substep_claim_item_today = 2131952085;

    public static final int coins_substep_claim_item_today_desc = 2131952086;

    public static final int coins_substep_claim_next_can_claim_time = 2131952087;

    public static final int coins_substep_claim_popup_bottom_desc = 2131952088;

    /**
     * coins_tip (2131952089) follows coins_substep_ because 's' is below 't'.
     * collection_coins_layout_tv1 to tv7 (2131952090 to 2131952096) precede
     * collection_result_layout_tv1 to tv5 (2131952097 to 2131952101) because 'c' is below 'r'.
     */
    public static final int coins_tip = 2131952089;

    public static final int collection_coins_layout_tv1 = 2131952090;

    public static final int collection_coins_layout_tv2 = 2131952091;

    public static final int collection_coins_layout_tv3 = 2131952092;

    public static final int collection_coins_layout_tv4 = 2131952093;

    public static final int collection_coins_layout_tv5 = 2131952094;

    public static final int collection_coins_layout_tv6 = 2131952095;

    public static final int collection_coins_layout_tv7 = 2131952096;

    public static final int collection_result_layout_tv1 = 2131952097;

    public static final int collection_result_layout_tv2 = 2131952098;

    public static final int collection_result_layout_tv3 = 2131952099;

    public static final int collection_result_layout_tv4 = 2131952100;

    public static final int collection_result_layout_tv5 = 2131952101;

    /**
     * The 23 com_facebook_ names take 2131952102 to 2131952124. They precede comment (2131952125)
     * because, after "com", '_' is below 'm'. comment_item_hint and comment_item_hint1 then follow
     * at 2131952126 and 2131952127.
     */
    public static final int com_facebook_device_auth_instructions = 2131952102;

    public static final int com_facebook_image_download_unknown_error = 2131952103;

    public static final int com_facebook_internet_permission_error_message = 2131952104;

    public static final int com_facebook_internet_permission_error_title = 2131952105;

    public static final int com_facebook_like_button_liked = 2131952106;

    public static final int com_facebook_like_button_not_liked = 2131952107;

    public static final int com_facebook_loading = 2131952108;

    public static final int com_facebook_loginview_cancel_action = 2131952109;

    public static final int com_facebook_loginview_log_in_button = 2131952110;

    public static final int com_facebook_loginview_log_in_button_continue = 2131952111;

    public static final int com_facebook_loginview_log_in_button_long = 2131952112;

    public static final int com_facebook_loginview_log_out_action = 2131952113;

    public static final int com_facebook_loginview_log_out_button = 2131952114;

    public static final int com_facebook_loginview_logged_in_as = 2131952115;

    public static final int com_facebook_loginview_logged_in_using_facebook = 2131952116;

    public static final int com_facebook_send_button_text = 2131952117;

    public static final int com_facebook_share_button_text = 2131952118;

    public static final int com_facebook_smart_device_instructions = 2131952119;

    public static final int com_facebook_smart_device_instructions_or = 2131952120;

    public static final int com_facebook_smart_login_confirmation_cancel = 2131952121;

    public static final int com_facebook_smart_login_confirmation_continue_as = 2131952122;

    public static final int com_facebook_smart_login_confirmation_title = 2131952123;

    public static final int com_facebook_tooltip_default = 2131952124;

    public static final int comment = 2131952125;

    public static final int comment_item_hint = 2131952126;

    public static final int comment_item_hint1 = 2131952127;

    /**
     * The 15 common_google_play_services_ names take 2131952128 to 2131952142.
     * common_open_on_phone (2131952143) and the two common_signin_button_ names (2131952144,
     * 2131952145) follow, because 'g', 'o' and 's' rise in that order.
     */
    public static final int common_google_play_services_enable_button = 2131952128;

    public static final int common_google_play_services_enable_text = 2131952129;

    public static final int common_google_play_services_enable_title = 2131952130;

    public static final int common_google_play_services_install_button = 2131952131;

    public static final int common_google_play_services_install_text = 2131952132;

    public static final int common_google_play_services_install_title = 2131952133;

    public static final int common_google_play_services_notification_channel_name = 2131952134;

    public static final int common_google_play_services_notification_ticker = 2131952135;

    public static final int common_google_play_services_unknown_issue = 2131952136;

    public static final int common_google_play_services_unsupported_text = 2131952137;

    public static final int common_google_play_services_update_button = 2131952138;

    public static final int common_google_play_services_update_text = 2131952139;

    public static final int common_google_play_services_update_title = 2131952140;

    public static final int common_google_play_services_updating_text = 2131952141;

    public static final int common_google_play_services_wear_update_text = 2131952142;

    public static final int common_open_on_phone = 2131952143;

    public static final int common_signin_button_text = 2131952144;

    public static final int common_signin_button_text_long = 2131952145;

    /**
     * congratulations_str (2131952146) precedes congratulations_you_get (2131952147), and both
     * precede connect (2131952148) and connecting_str (2131952149) because 'g' is below 'n'.
     */
    public static final int congratulations_str = 2131952146;

    public static final int congratulations_you_get = 2131952147;

    public static final int connect = 2131952148;

    public static final int connecting_str = 2131952149;

    /**
     * cool_pop_tv1 to tv3 take 2131952150 to 2131952152. copper_rule (2131952153) precedes
     * copy_toast_msg (2131952154) because 'p' is below 'y'.
     */
    public static final int cool_pop_tv1 = 2131952150;

    public static final int cool_pop_tv2 = 2131952151;

    public static final int cool_pop_tv3 = 2131952152;

    public static final int copper_rule = 2131952153;

    public static final int copy_toast_msg = 2131952154;

    /**
     * The 11 country_ names take 2131952155 to 2131952165. The order is text only, so country_code
     * (2131952156) sits between country_brazil and country_east_africa. country_east_asia_japan
     * (2131952158) precedes country_east_asia_korea (2131952159).
     */
    public static final int country_brazil = 2131952155;

    public static final int country_code = 2131952156;

    public static final int country_east_africa = 2131952157;

    public static final int country_east_asia_japan = 2131952158;

    public static final int country_east_asia_korea = 2131952159;

    public static final int country_india = 2131952160;

    public static final int country_indonesia = 2131952161;

    public static final int country_italy = 2131952162;

    public static final int country_russia = 2131952163;

    public static final int country_saudi_arabia = 2131952164;

    public static final int country_usa = 2131952165;

    /**
     * coupon_bottom_dialog_layout_tv1 to tv3 (2131952166 to 2131952168) precede
     * coupon_dialog_layout_tv1 to tv4 (2131952169 to 2131952172) because 'b' is below 'd'.
     */
    public static final int coupon_bottom_dialog_layout_tv1 = 2131952166;

    public static final int coupon_bottom_dialog_layout_tv2 = 2131952167;

    public static final int coupon_bottom_dialog_layout_tv3 = 2131952168;

    public static final int coupon_dialog_layout_tv1 = 2131952169;

    public static final int coupon_dialog_layout_tv2 = 2131952170;

    public static final int coupon_dialog_layout_tv3 = 2131952171;

    public static final int coupon_dialog_layout_tv4 = 2131952172;

    /**
     * day (2131952173), default_error_message (2131952174) and default_popup_window_title
     * (2131952175) are consecutive. "day" precedes "def" because 'a' is below 'e'.
     */
    public static final int day = 2131952173;

    public static final int default_error_message = 2131952174;

    public static final int default_popup_window_title = 2131952175;

    /**
     * delete_account_tv is 2131952177; no field in this class holds 2131952176. The offset over
     * the index therefore grows from 1 to 2: delete_account_tv at index 559 gives 2131951616 plus
     * 559 plus 2, which is 2131952177.
     */
    public static final int delete_account_tv = 2131952177;

    /**
     * delete_account_tv1 to tv9 take 2131952178 to 2131952186, each one above the previous, since
     * delete_account_tv is a prefix of all of them. delete_chat_history_desc follows at
     * 2131952187.
     */
    public static final int delete_account_tv1 = 2131952178;

    public static final int delete_account_tv2 = 2131952179;

    public static final int delete_account_tv3 = 2131952180;

    public static final int delete_account_tv4 = 2131952181;

    public static final int delete_account_tv5 = 2131952182;

    public static final int delete_account_tv6 = 2131952183;

    public static final int delete_account_tv7 = 2131952184;

    public static final int delete_account_tv8 = 2131952185;

    public static final int delete_account_tv9 = 2131952186;

    public static final int delete_chat_history_desc = 2131952187;

    /**
     * The 30 dialog_ names take 2131952188 to 2131952217. In order they are coupon_unused_layout
     * (2131952188 to 2131952191), gift_data_fragment (2131952192 to 2131952194), gift_pan
     * (2131952195 to 2131952197), live_room_weekly_task (2131952198 to 2131952201), login_skip
     * (2131952202 to 2131952205), restart (2131952206 to 2131952208), sign_in (2131952209 to
     * 2131952213) and update (2131952214 to 2131952217).
     */
    public static final int dialog_coupon_unused_layout_tv1 = 2131952188;

    public static final int dialog_coupon_unused_layout_tv2 = 2131952189;

    public static final int dialog_coupon_unused_layout_tv3 = 2131952190;

    public static final int dialog_coupon_unused_layout_tv4 = 2131952191;

    public static final int dialog_gift_data_fragment_tv1 = 2131952192;

    public static final int dialog_gift_data_fragment_tv2 = 2131952193;

    public static final int dialog_gift_data_fragment_tv3 = 2131952194;

    public static final int dialog_gift_pan_tv1 = 2131952195;

    public static final int dialog_gift_pan_tv2 = 2131952196;

    public static final int dialog_gift_pan_tv3 = 2131952197;

    /**
     * dialog_live_room_weekly_task_title (2131952198) precedes its tv1 to tv3 (2131952199 to
     * 2131952201) because, after 't', 'i' is below 'v'.
     */
    public static final int dialog_live_room_weekly_task_title = 2131952198;

    public static final int dialog_live_room_weekly_task_tv1 = 2131952199;

    public static final int dialog_live_room_weekly_task_tv2 = 2131952200;

    public static final int dialog_live_room_weekly_task_tv3 = 2131952201;

    public static final int dialog_login_skip_layout_tv1 = 2131952202;

    public static final int dialog_login_skip_layout_tv2 = 2131952203;

    public static final int dialog_login_skip_layout_tv3 = 2131952204;

    public static final int dialog_login_skip_layout_tv4 = 2131952205;

    public static final int dialog_restart_layout_tv1 = 2131952206;

    public static final int dialog_restart_layout_tv2 = 2131952207;

    public static final int dialog_restart_layout_tv3 = 2131952208;

    public static final int dialog_sign_in_layout_tv1 = 2131952209;

    public static final int dialog_sign_in_layout_tv2 = 2131952210;

    public static final int dialog_sign_in_layout_tv3 = 2131952211;

    public static final int dialog_sign_in_layout_tv4 = 2131952212;

    public static final int dialog_sign_in_layout_tv5 = 2131952213;

    public static final int dialog_update_layout_tv1 = 2131952214;

    public static final int dialog_update_layout_tv2 = 2131952215;

    public static final int dialog_update_layout_tv3 = 2131952216;

    public static final int dialog_update_layout_tv4 = 2131952217;

    /**
     * download, dropdown_menu, dummy_button and dummy_content take 2131952218 to 2131952221. "dow"
     * precedes "dro" because 'o' is below 'r'.
     */
    public static final int download = 2131952218;

    public static final int dropdown_menu = 2131952219;

    public static final int dummy_button = 2131952220;

    public static final int dummy_content = 2131952221;

    /**
     * The ten edit_profile_fragment_ names take 2131952222 to 2131952231. tv1 is 2131952222, tv10
     * is 2131952223, then tv2 to tv9 run 2131952224 to 2131952231.
     */
    public static final int edit_profile_fragment_tv1 = 2131952222;

    public static final int edit_profile_fragment_tv10 = 2131952223;

    public static final int edit_profile_fragment_tv2 = 2131952224;

    public static final int edit_profile_fragment_tv3 = 2131952225;

    public static final int edit_profile_fragment_tv4 = 2131952226;

    public static final int edit_profile_fragment_tv5 = 2131952227;

    public static final int edit_profile_fragment_tv6 = 2131952228;

    public static final int edit_profile_fragment_tv7 = 2131952229;

    public static final int edit_profile_fragment_tv8 = 2131952230;

    public static final int edit_profile_fragment_tv9 = 2131952231;

    /**
     * empty_feedback, empty_text, end_time, enjoy, enjoy_video, enterd_the_live_room,
     * entry_effects_rule_title and equal take 2131952232 to 2131952239. enterd_the_live_room keeps
     * its spelling as written. enjoy precedes enjoy_video as a prefix.
     */
    public static final int empty_feedback = 2131952232;

    public static final int empty_text = 2131952233;

    public static final int end_time = 2131952234;

    public static final int enjoy = 2131952235;

    public static final int enjoy_video = 2131952236;

    public static final int enterd_the_live_room = 2131952237;

    public static final int entry_effects_rule_title = 2131952238;

    public static final int equal = 2131952239;

    /**
     * The ten error_ names take 2131952240 to 2131952249. error_over_count (2131952243) and
     * error_over_count_default (2131952244) precede error_over_original_count (2131952245) because
     * 'c' is below 'o'.
     */
    public static final int error_file_type = 2131952240;

    public static final int error_icon_content_description = 2131952241;

    public static final int error_no_video_activity = 2131952242;

    public static final int error_over_count = 2131952243;

    public static final int error_over_count_default = 2131952244;

    public static final int error_over_original_count = 2131952245;

    public static final int error_over_original_size = 2131952246;

    public static final int error_over_quality = 2131952247;

    public static final int error_type_conflict = 2131952248;

    public static final int error_under_quality = 2131952249;

    /**
     * exchange (2131952250) precedes exchange_coins (2131952251). exit_layout_tv1 to tv3 take
     * 2131952252 to 2131952254.
     */
    public static final int exchange = 2131952250;

    public static final int exchange_coins = 2131952251;

    public static final int exit_layout_tv1 = 2131952252;

    public static final int exit_layout_tv2 = 2131952253;

    public static final int exit_layout_tv3 = 2131952254;

    /**
     * The 53 exo_ names take 2131952255 to 2131952307. They split into 26 exo_controls_ names
     * (2131952255 to 2131952280), 9 exo_download_ names (2131952281 to 2131952289), exo_item_list
     * (2131952290) and 17 exo_track_ names (2131952291 to 2131952307), following 'c', 'd', 'i',
     * 't'.
     */
    public static final int exo_controls_cc_disabled_description = 2131952255;

    public static final int exo_controls_cc_enabled_description = 2131952256;

    public static final int exo_controls_custom_playback_speed = 2131952257;

    public static final int exo_controls_fastforward_description = 2131952258;

    public static final int exo_controls_fullscreen_enter_description = 2131952259;

    public static final int exo_controls_fullscreen_exit_description = 2131952260;

    public static final int exo_controls_hide = 2131952261;

    public static final int exo_controls_next_description = 2131952262;

    public static final int exo_controls_overflow_hide_description = 2131952263;

    public static final int exo_controls_overflow_show_description = 2131952264;

    public static final int exo_controls_pause_description = 2131952265;

    public static final int exo_controls_play_description = 2131952266;

    public static final int exo_controls_playback_speed = 2131952267;

    public static final int exo_controls_previous_description = 2131952268;

    public static final int exo_controls_repeat_all_description = 2131952269;

    public static final int exo_controls_repeat_off_description = 2131952270;

    public static final int exo_controls_repeat_one_description = 2131952271;

    public static final int exo_controls_rewind_description = 2131952272;

    public static final int exo_controls_seek_bar_description = 2131952273;

    public static final int exo_controls_settings_description = 2131952274;

    public static final int exo_controls_show = 2131952275;

    public static final int exo_controls_shuffle_off_description = 2131952276;

    public static final int exo_controls_shuffle_on_description = 2131952277;

    public static final int exo_controls_stop_description = 2131952278;

    public static final int exo_controls_time_placeholder = 2131952279;

    public static final int exo_controls_vr_description = 2131952280;

    public static final int exo_download_completed = 2131952281;

    public static final int exo_download_description = 2131952282;

    public static final int exo_download_downloading = 2131952283;

    public static final int exo_download_failed = 2131952284;

    public static final int exo_download_notification_channel_name = 2131952285;

    public static final int exo_download_paused = 2131952286;

    public static final int exo_download_paused_for_network = 2131952287;

    public static final int exo_download_paused_for_wifi = 2131952288;

    public static final int exo_download_removing = 2131952289;

    public static final int exo_item_list = 2131952290;

    public static final int exo_track_bitrate = 2131952291;

    public static final int exo_track_mono = 2131952292;

    public static final int exo_track_resolution = 2131952293;

    public static final int exo_track_role_alternate = 2131952294;

    public static final int exo_track_role_closed_captions = 2131952295;

    public static final int exo_track_role_commentary = 2131952296;

    public static final int exo_track_role_supplementary = 2131952297;

    public static final int exo_track_selection_auto = 2131952298;

    public static final int exo_track_selection_none = 2131952299;

    public static final int exo_track_selection_title_audio = 2131952300;

    public static final int exo_track_selection_title_text = 2131952301;

    public static final int exo_track_selection_title_video = 2131952302;

    public static final int exo_track_stereo = 2131952303;

    public static final int exo_track_surround = 2131952304;

    /**
     * exo_track_surround (2131952304) precedes exo_track_surround_5_point_1 (2131952305) and
     * exo_track_surround_7_point_1 (2131952306). The prefix comes first, and '5' is below '7'.
     */
    public static final int exo_track_surround_5_point_1 = 2131952305;

    public static final int exo_track_surround_7_point_1 = 2131952306;

    public static final int exo_track_unknown = 2131952307;

    /**
     * exposed_dropdown_menu_content_description is 2131952308 and follows every exo_ name because
     * 'o' is below 'p'.
     */
    public static final int exposed_dropdown_menu_content_description = 2131952308;

    /**
     * fab_transformation_scrim_behavior (2131952309) precedes fab_transformation_sheet_behavior
     * (2131952310) because 'c' is below 'h'.
     */
    public static final int fab_transformation_scrim_behavior = 2131952309;

    public static final int fab_transformation_sheet_behavior = 2131952310;

    /**
     * failed is 2131952313. Both 2131952311 and 2131952312 belong to no field here, so the offset
     * over the index jumps from 2 to 4: failed at index 693 gives 2131951616 plus 693 plus 4,
     * which is 2131952313.
     */
    public static final int failed = 2131952313;

    public static final int failed_title = 2131952314;

    /**
     * The three fallback_menu_item_ names take 2131952315 to 2131952317. They follow failed_title
     * (2131952314) because "fai" is below "fal".
     */
    public static final int fallback_menu_item_copy_link = 2131952315;

    public static final int fallback_menu_item_open_in_browser = 2131952316;

    public static final int fallback_menu_item_share_link = 2131952317;

    /**
     * fans_rank (2131952318) and fcm_fallback_notification_channel_label (2131952319) come next.
     * feedback (2131952320) and feedback_ (2131952321) differ only by the trailing underscore, so
     * both compile and a slip between them silently picks the other id.
     */
    public static final int fans_rank = 2131952318;

    public static final int fcm_fallback_notification_channel_label = 2131952319;

    public static final int feedback = 2131952320;

    public static final int feedback_ = 2131952321;

    /**
     * The three fly_message_ names take 2131952322 to 2131952324. follow (2131952325) precedes its
     * two longer forms (2131952326, 2131952327). for_you (2131952328) follows because "fol" is
     * below "for".
     */
    public static final int fly_message_edit_hint = 2131952322;

    public static final int fly_message_intro = 2131952323;

    public static final int fly_message_title = 2131952324;

    public static final int follow = 2131952325;

    public static final int follow_interested_authors_and_update_first = 2131952326;

    public static final int follow_me_tip_view_tv1 = 2131952327;

    public static final int for_you = 2131952328;

    /**
     * The 199 fragment_ names take 2131952329 to 2131952527 with no skipped value.
     * fragment_audience_list_tv is the first, and fragment_wallet_tv2 the last.
     */
    public static final int fragment_audience_list_tv = 2131952329;

    /**
     * The 22 fragment_author_ names take 2131952330 to 2131952351. active_time, label and say_hi
     * come first because 'a', 'l' and 's' sort below 't'. Then come tv1 (2131952333), tv10 to tv19
     * (2131952334 to 2131952343), tv2 (2131952344) and up to tv9 (2131952351).
     */
    public static final int fragment_author_active_time = 2131952330;

    public static final int fragment_author_label = 2131952331;

    public static final int fragment_author_say_hi = 2131952332;

    public static final int fragment_author_tv1 = 2131952333;

    public static final int fragment_author_tv10 = 2131952334;

    public static final int fragment_author_tv11 = 2131952335;

    public static final int fragment_author_tv12 = 2131952336;

    public static final int fragment_author_tv13 = 2131952337;

    public static final int fragment_author_tv14 = 2131952338;

    public static final int fragment_author_tv15 = 2131952339;

    public static final int fragment_author_tv16 = 2131952340;

    public static final int fragment_author_tv17 = 2131952341;

    public static final int fragment_author_tv18 = 2131952342;

    public static final int fragment_author_tv19 = 2131952343;

    public static final int fragment_author_tv2 = 2131952344;

    public static final int fragment_author_tv3 = 2131952345;

    public static final int fragment_author_tv4 = 2131952346;

    public static final int fragment_author_tv5 = 2131952347;

    public static final int fragment_author_tv6 = 2131952348;

    public static final int fragment_author_tv7 = 2131952349;

    public static final int fragment_author_tv8 = 2131952350;

    public static final int fragment_author_tv9 = 2131952351;

    /**
     * fragment_blocked_list_page_tv1 and tv2 take 2131952352 and 2131952353. The fragment_call_
     * names follow as history (2131952354 to 2131952356), new (2131952357, 2131952358) and tv
     * (2131952359 to 2131952362), since 'h', 'n' and 't' rise.
     */
    public static final int fragment_blocked_list_page_tv1 = 2131952352;

    public static final int fragment_blocked_list_page_tv2 = 2131952353;

    public static final int fragment_call_history_tv1 = 2131952354;

    public static final int fragment_call_history_tv2 = 2131952355;

    public static final int fragment_call_history_tv3 = 2131952356;

    public static final int fragment_call_new_tv1 = 2131952357;

    public static final int fragment_call_new_tv2 = 2131952358;

    public static final int fragment_call_tv1 = 2131952359;

    public static final int fragment_call_tv2 = 2131952360;

    public static final int fragment_call_tv3 = 2131952361;

    public static final int fragment_call_tv4 = 2131952362;

    /**
     * The 31 fragment_chat_ names take 2131952363 to 2131952393. The order is assistant,
     * assistant_welcome, inputing, the list_layout_ names, the sms_ names, the tab_ names, then
     * the plain tv names.
     */
    public static final int fragment_chat_assistant = 2131952363;

    public static final int fragment_chat_assistant_welcome = 2131952364;

    public static final int fragment_chat_inputing = 2131952365;

    /**
     * fragment_chat_list_layout_setting_tips (2131952366) precedes list_layout_tv1 (2131952367)
     * because 's' is below 't'. tv10 is 2131952368, so tv2 is 2131952369 and tv9 is 2131952376.
     */
    public static final int fragment_chat_list_layout_setting_tips = 2131952366;

    public static final int fragment_chat_list_layout_tv1 = 2131952367;

    public static final int fragment_chat_list_layout_tv10 = 2131952368;

    public static final int fragment_chat_list_layout_tv2 = 2131952369;

    public static final int fragment_chat_list_layout_tv3 = 2131952370;

    public static final int fragment_chat_list_layout_tv4 = 2131952371;

    public static final int fragment_chat_list_layout_tv5 = 2131952372;

    public static final int fragment_chat_list_layout_tv6 = 2131952373;

    public static final int fragment_chat_list_layout_tv7 = 2131952374;

    public static final int fragment_chat_list_layout_tv8 = 2131952375;

    public static final int fragment_chat_list_layout_tv9 = 2131952376;

    /**
     * The five fragment_chat_sms_ names take 2131952377 to 2131952381: buy_vip, desc,
     * question_desc, question_title and send.
     */
    public static final int fragment_chat_sms_buy_vip = 2131952377;

    public static final int fragment_chat_sms_desc = 2131952378;

    public static final int fragment_chat_sms_question_desc = 2131952379;

    public static final int fragment_chat_sms_question_title = 2131952380;

    public static final int fragment_chat_sms_send = 2131952381;

    /**
     * fragment_chat_tab_tv1 to tv3 (2131952382 to 2131952384) precede fragment_chat_tv1 to tv9
     * (2131952385 to 2131952393) because, after 't', 'a' is below 'v'.
     */
    public static final int fragment_chat_tab_tv1 = 2131952382;

    public static final int fragment_chat_tab_tv2 = 2131952383;

    public static final int fragment_chat_tab_tv3 = 2131952384;

    public static final int fragment_chat_tv1 = 2131952385;

    public static final int fragment_chat_tv2 = 2131952386;

    public static final int fragment_chat_tv3 = 2131952387;

    public static final int fragment_chat_tv4 = 2131952388;

    public static final int fragment_chat_tv5 = 2131952389;

    public static final int fragment_chat_tv6 = 2131952390;

    public static final int fragment_chat_tv7 = 2131952391;

    public static final int fragment_chat_tv8 = 2131952392;

    public static final int fragment_chat_tv9 = 2131952393;

    /**
     * fragment_close_girl_page_tv1 to tv3 take 2131952394 to 2131952396. fragment_cp_rank_page_tv
     * follows at 2131952397 because 'l' is below 'p'. fragment_home_tv1 to tv3 take 2131952398 to
     * 2131952400.
     */
    public static final int fragment_close_girl_page_tv1 = 2131952394;

    public static final int fragment_close_girl_page_tv2 = 2131952395;

    public static final int fragment_close_girl_page_tv3 = 2131952396;

    public static final int fragment_cp_rank_page_tv = 2131952397;

    public static final int fragment_home_tv1 = 2131952398;

    public static final int fragment_home_tv2 = 2131952399;

    public static final int fragment_home_tv3 = 2131952400;

    /**
     * fragment_hunt_new_tv1 to tv3 (2131952401 to 2131952403) precede fragment_hunt_tv1 to tv3
     * (2131952404 to 2131952406) because 'n' is below 't'.
     */
    public static final int fragment_hunt_new_tv1 = 2131952401;

    public static final int fragment_hunt_new_tv2 = 2131952402;

    public static final int fragment_hunt_new_tv3 = 2131952403;

    public static final int fragment_hunt_tv1 = 2131952404;

    public static final int fragment_hunt_tv2 = 2131952405;

    public static final int fragment_hunt_tv3 = 2131952406;

    /**
     * fragment_ilke_tv1 to tv3 (2131952407 to 2131952409), fragment_live_chat_start_tv1 to tv3
     * (2131952410 to 2131952412) and fragment_lkme_tv1 to tv7 (2131952413 to 2131952419) are
     * ordered by spelling as written: "il" is below "li", which is below "lk".
     */
    public static final int fragment_ilke_tv1 = 2131952407;

    public static final int fragment_ilke_tv2 = 2131952408;

    public static final int fragment_ilke_tv3 = 2131952409;

    public static final int fragment_live_chat_start_tv1 = 2131952410;

    public static final int fragment_live_chat_start_tv2 = 2131952411;

    public static final int fragment_live_chat_start_tv3 = 2131952412;

    public static final int fragment_lkme_tv1 = 2131952413;

    public static final int fragment_lkme_tv2 = 2131952414;

    public static final int fragment_lkme_tv3 = 2131952415;

    public static final int fragment_lkme_tv4 = 2131952416;

    public static final int fragment_lkme_tv5 = 2131952417;

    public static final int fragment_lkme_tv6 = 2131952418;

    public static final int fragment_lkme_tv7 = 2131952419;

    /**
     * The 22 fragment_login_ names take 2131952420 to 2131952441. The groups are email (2131952420
     * to 2131952423), in_layout (2131952424 to 2131952430), info_layout (2131952431 to 2131952435)
     * and tv (2131952436 to 2131952441). in_layout precedes info_layout because, after "in", '_'
     * (95) is below 'f' (102).
     */
    public static final int fragment_login_email_tv1 = 2131952420;

    public static final int fragment_login_email_tv2 = 2131952421;

    public static final int fragment_login_email_tv3 = 2131952422;

    public static final int fragment_login_email_tv4 = 2131952423;

    public static final int fragment_login_in_layout_tv1 = 2131952424;

    public static final int fragment_login_in_layout_tv2 = 2131952425;

    public static final int fragment_login_in_layout_tv3 = 2131952426;

    public static final int fragment_login_in_layout_tv4 = 2131952427;

    public static final int fragment_login_in_layout_tv5 = 2131952428;

    public static final int fragment_login_in_layout_tv6 = 2131952429;

    public static final int fragment_login_in_layout_tv7 = 2131952430;

    public static final int fragment_login_info_layout_tv1 = 2131952431;

    public static final int fragment_login_info_layout_tv2 = 2131952432;

    public static final int fragment_login_info_layout_tv3 = 2131952433;

    public static final int fragment_login_info_layout_tv4 = 2131952434;

    public static final int fragment_login_info_layout_tv5 = 2131952435;

    public static final int fragment_login_tv1 = 2131952436;

    public static final int fragment_login_tv2 = 2131952437;

    public static final int fragment_login_tv3 = 2131952438;

    public static final int fragment_login_tv4 = 2131952439;

    public static final int fragment_login_tv5 = 2131952440;

    public static final int fragment_login_tv6 = 2131952441;

    /**
     * fragment_match_start_ (2131952442 to 2131952444), match_tab_ (2131952445, 2131952446) and
     * meet_tab_ (2131952447, 2131952448) run in order. on_phone (2131952449), play_new
     * (2131952450), the four pop_vip names (2131952451 to 2131952454) and rank_page (2131952455)
     * follow.
     */
    public static final int fragment_match_start_tv1 = 2131952442;

    public static final int fragment_match_start_tv2 = 2131952443;

    public static final int fragment_match_start_tv3 = 2131952444;

    public static final int fragment_match_tab_tv1 = 2131952445;

    public static final int fragment_match_tab_tv2 = 2131952446;

    public static final int fragment_meet_tab_tv1 = 2131952447;

    public static final int fragment_meet_tab_tv2 = 2131952448;

    public static final int fragment_on_phone_tv = 2131952449;

    public static final int fragment_play_new_tv = 2131952450;

    public static final int fragment_pop_vip_tv1 = 2131952451;

    public static final int fragment_pop_vip_tv2 = 2131952452;

    public static final int fragment_pop_vip_tv3 = 2131952453;

    public static final int fragment_pop_vip_tv4 = 2131952454;

    public static final int fragment_rank_page_tv = 2131952455;

    /**
     * The 14 fragment_recommend_ names take 2131952456 to 2131952469. like_layout comes first
     * (2131952456 to 2131952458), then tab_layout (2131952459 to 2131952464), then tv (2131952465
     * to 2131952469), since 'l', 'ta' and 'tv' rise.
     */
    public static final int fragment_recommend_like_layout_tv1 = 2131952456;

    public static final int fragment_recommend_like_layout_tv2 = 2131952457;

    public static final int fragment_recommend_like_layout_tv3 = 2131952458;

    public static final int fragment_recommend_tab_layout_tv1 = 2131952459;

    public static final int fragment_recommend_tab_layout_tv2 = 2131952460;

    public static final int fragment_recommend_tab_layout_tv3 = 2131952461;

    public static final int fragment_recommend_tab_layout_tv4 = 2131952462;

    public static final int fragment_recommend_tab_layout_tv5 = 2131952463;

    public static final int fragment_recommend_tab_layout_tv6 = 2131952464;

    public static final int fragment_recommend_tv1 = 2131952465;

    public static final int fragment_recommend_tv2 = 2131952466;

    public static final int fragment_recommend_tv3 = 2131952467;

    public static final int fragment_recommend_tv4 = 2131952468;

    public static final int fragment_recommend_tv5 = 2131952469;

    /**
     * fragment_show_tv1 to tv3 take 2131952470 to 2131952472.
     */
    public static final int fragment_show_tv1 = 2131952470;

    public static final int fragment_show_tv2 = 2131952471;

    public static final int fragment_show_tv3 = 2131952472;

    /**
     * fragment_sign_up_layout_tv1 to tv6 (2131952473 to 2131952478) precede
     * fragment_signup_email_tv1 to tv7 (2131952479 to 2131952485) because, after "sign", '_' is
     * below 'u'. The two prefixes differ by one underscore, so each name must be copied exactly.
     */
    public static final int fragment_sign_up_layout_tv1 = 2131952473;

    public static final int fragment_sign_up_layout_tv2 = 2131952474;

    public static final int fragment_sign_up_layout_tv3 = 2131952475;

    public static final int fragment_sign_up_layout_tv4 = 2131952476;

    public static final int fragment_sign_up_layout_tv5 = 2131952477;

    public static final int fragment_sign_up_layout_tv6 = 2131952478;

    public static final int fragment_signup_email_tv1 = 2131952479;

    public static final int fragment_signup_email_tv2 = 2131952480;

    public static final int fragment_signup_email_tv3 = 2131952481;

    public static final int fragment_signup_email_tv4 = 2131952482;

    public static final int fragment_signup_email_tv5 = 2131952483;

    public static final int fragment_signup_email_tv6 = 2131952484;

    public static final int fragment_signup_email_tv7 = 2131952485;

    /**
     * fragment_spin_tv1 to tv4 (2131952486 to 2131952489) precede the square_ names because 'p' is
     * below 'q'. square_notification_tv1 to tv6 take 2131952490 to 2131952495, and square_send_tv1
     * to tv6 take 2131952496 to 2131952501.
     */
    public static final int fragment_spin_tv1 = 2131952486;

    public static final int fragment_spin_tv2 = 2131952487;

    public static final int fragment_spin_tv3 = 2131952488;

    public static final int fragment_spin_tv4 = 2131952489;

    public static final int fragment_square_notification_tv1 = 2131952490;

    public static final int fragment_square_notification_tv2 = 2131952491;

    public static final int fragment_square_notification_tv3 = 2131952492;

    public static final int fragment_square_notification_tv4 = 2131952493;

    public static final int fragment_square_notification_tv5 = 2131952494;

    public static final int fragment_square_notification_tv6 = 2131952495;

    public static final int fragment_square_send_tv1 = 2131952496;

    public static final int fragment_square_send_tv2 = 2131952497;

    public static final int fragment_square_send_tv3 = 2131952498;

    public static final int fragment_square_send_tv4 = 2131952499;

    public static final int fragment_square_send_tv5 = 2131952500;

    public static final int fragment_square_send_tv6 = 2131952501;

    /**
     * fragment_stranger_chat_list_layout_tv1 to tv4 take 2131952502 to 2131952505. The seven
     * fragment_swipe_card_ names follow at 2131952506 to 2131952512, with each shorter name ahead
     * of its longer form, such as notice before notice_content.
     */
    public static final int fragment_stranger_chat_list_layout_tv1 = 2131952502;

    public static final int fragment_stranger_chat_list_layout_tv2 = 2131952503;

    public static final int fragment_stranger_chat_list_layout_tv3 = 2131952504;

    public static final int fragment_stranger_chat_list_layout_tv4 = 2131952505;

    public static final int fragment_swipe_card_become_vip = 2131952506;

    public static final int fragment_swipe_card_free_end_desc = 2131952507;

    public static final int fragment_swipe_card_free_end_reset_desc = 2131952508;

    public static final int fragment_swipe_card_main_min = 2131952509;

    public static final int fragment_swipe_card_main_skip = 2131952510;

    public static final int fragment_swipe_card_notice = 2131952511;

    public static final int fragment_swipe_card_notice_content = 2131952512;

    /**
     * fragment_threesome (2131952513) precedes its six longer forms (2131952514 to 2131952519),
     * which run connecting, go_back, invite_girl, more_remove, more_switch, say_something.
     */
    public static final int fragment_threesome = 2131952513;

    public static final int fragment_threesome_connecting = 2131952514;

    public static final int fragment_threesome_go_back = 2131952515;

    public static final int fragment_threesome_invite_girl = 2131952516;

    public static final int fragment_threesome_more_remove = 2131952517;

    public static final int fragment_threesome_more_switch = 2131952518;

    public static final int fragment_threesome_say_something = 2131952519;

    /**
     * fragment_user_tv1 to tv3 take 2131952520 to 2131952522. The three
     * fragment_video_chat_free_end_ names take 2131952523 to 2131952525. fragment_wallet_tv1 and
     * tv2 close the fragment_ block at 2131952526 and 2131952527.
     */
    public static final int fragment_user_tv1 = 2131952520;

    public static final int fragment_user_tv2 = 2131952521;

    public static final int fragment_user_tv3 = 2131952522;

    public static final int fragment_video_chat_free_end_desc = 2131952523;

    public static final int fragment_video_chat_free_end_matchx_desc = 2131952524;

    public static final int fragment_video_chat_free_end_reset_desc = 2131952525;

    public static final int fragment_wallet_tv1 = 2131952526;

    public static final int fragment_wallet_tv2 = 2131952527;

    /**
     * The 22 free_ names take 2131952528 to 2131952549. They run from free_finish_play_pop_tv1 to
     * free_times_finish_pop_tv5, in the order finish, gift, left, match, play, spin, str, times.
     */
    public static final int free_finish_play_pop_tv1 = 2131952528;

    public static final int free_finish_play_pop_tv2 = 2131952529;

    public static final int free_finish_play_pop_tv3 = 2131952530;

    public static final int free_finish_play_pop_tv4 = 2131952531;

    public static final int free_gift_limit_tip = 2131952532;

    public static final int free_left_tip = 2131952533;

    /**
     * free_match_count (2131952534) precedes free_match_count_left (2131952535), which precedes
     * free_match_count_left2 (2131952536). Each name is a prefix of the next, so each takes the
     * next value.
     */
    public static final int free_match_count = 2131952534;

    public static final int free_match_count_left = 2131952535;

    public static final int free_match_count_left2 = 2131952536;

    /**
     * free_play_pop2_tv1 and tv2 (2131952537, 2131952538) precede free_play_pop_tv1 to tv4
     * (2131952539 to 2131952542) because '2' (50) is below '_' (95).
     */
    public static final int free_play_pop2_tv1 = 2131952537;

    public static final int free_play_pop2_tv2 = 2131952538;

    public static final int free_play_pop_tv1 = 2131952539;

    public static final int free_play_pop_tv2 = 2131952540;

    public static final int free_play_pop_tv3 = 2131952541;

    public static final int free_play_pop_tv4 = 2131952542;

    /**
     * free_spin (2131952543) precedes free_str (2131952544) because 'p' is below 't'.
     * free_times_finish_pop_tv1 to tv5 take 2131952545 to 2131952549.
     */
    public static final int free_spin = 2131952543;

    public static final int free_str = 2131952544;

    public static final int free_times_finish_pop_tv1 = 2131952545;

    public static final int free_times_finish_pop_tv2 = 2131952546;

    public static final int free_times_finish_pop_tv3 = 2131952547;

    public static final int free_times_finish_pop_tv4 = 2131952548;

    public static final int free_times_finish_pop_tv5 = 2131952549;

    /**
     * The eight game_ names take 2131952550 to 2131952557: center, name1 to name4, result_pop_tv1,
     * sent_gift and skip_gift.
     */
    public static final int game_center = 2131952550;

    public static final int game_name1 = 2131952551;

    public static final int game_name2 = 2131952552;

    public static final int game_name3 = 2131952553;

    public static final int game_name4 = 2131952554;

    public static final int game_result_pop_tv1 = 2131952555;

    public static final int game_sent_gift = 2131952556;

    public static final int game_skip_gift = 2131952557;

    /**
     * get is 2131952559, and no field holds 2131952558. The offset becomes 5: get at index 938
     * gives 2131951616 plus 938 plus 5, which is 2131952559.
     */
    public static final int get = 2131952559;

    /**
     * get_conis (2131952560) must be referenced with the spelling as written. The gift_ names
     * follow at 2131952561 to 2131952568, from gift_coins_str to gift_wishes.
     */
    public static final int get_conis = 2131952560;

    public static final int gift_coins_str = 2131952561;

    public static final int gift_history_dialog_tv1 = 2131952562;

    public static final int gift_history_dialog_tv2 = 2131952563;

    public static final int gift_history_no_data = 2131952564;

    public static final int gift_invite_view_tv1 = 2131952565;

    public static final int gift_invite_view_tv2 = 2131952566;

    public static final int gift_wall = 2131952567;

    public static final int gift_wishes = 2131952568;

    /**
     * girlRankTabFragment_title1 to title3 (2131952569 to 2131952571) precede girl_enter_end_msg
     * (2131952572) because 'R' (82) is below '_' (95). Mixed-case names sort by raw character
     * code, not case-insensitively.
     */
    public static final int girlRankTabFragment_title1 = 2131952569;

    public static final int girlRankTabFragment_title2 = 2131952570;

    public static final int girlRankTabFragment_title3 = 2131952571;

    /**
     * girl_enter_end_msg (2131952572) precedes girl_enter_end_pop_tv1 to tv7 (2131952573 to
     * 2131952579) because 'm' is below 'p'.
     */
    public static final int girl_enter_end_msg = 2131952572;

    public static final int girl_enter_end_pop_tv1 = 2131952573;

    public static final int girl_enter_end_pop_tv2 = 2131952574;

    public static final int girl_enter_end_pop_tv3 = 2131952575;

    public static final int girl_enter_end_pop_tv4 = 2131952576;

    public static final int girl_enter_end_pop_tv5 = 2131952577;

    public static final int girl_enter_end_pop_tv6 = 2131952578;

    public static final int girl_enter_end_pop_tv7 = 2131952579;

    /**
     * girl_history_activity_tv (2131952580), girl_rank (2131952581),
     * girl_received_rank_page_layout_tv1 (2131952582) and girl_start_pop_v1 to v4 (2131952583 to
     * 2131952586) precede girls (2131952587), since '_' is below 's'. girl_rank precedes
     * girl_received because 'a' is below 'e'.
     */
    public static final int girl_history_activity_tv = 2131952580;

    public static final int girl_rank = 2131952581;

    public static final int girl_received_rank_page_layout_tv1 = 2131952582;

    public static final int girl_start_pop_v1 = 2131952583;

    public static final int girl_start_pop_v2 = 2131952584;

    public static final int girl_start_pop_v3 = 2131952585;

    public static final int girl_start_pop_v4 = 2131952586;

    public static final int girls = 2131952587;

    /**
     * give_us_5_stars (2131952588), global (2131952589), the two global_gift_intro_ names
     * (2131952590, 2131952591), go_str (2131952592) and gold_rule (2131952593) run in order.
     * go_str precedes gold_rule because '_' is below 'l'.
     */
    public static final int give_us_5_stars = 2131952588;

    public static final int global = 2131952589;

    public static final int global_gift_intro_content = 2131952590;

    public static final int global_gift_intro_title = 2131952591;

    public static final int go_str = 2131952592;

    public static final int gold_rule = 2131952593;

    /**
     * google_play_error is 2131952597. The three numbers 2131952594 to 2131952596 belong to no
     * field here, the largest single skip in the class. The offset becomes 8: index 973 gives
     * 2131951616 plus 973 plus 8, which is 2131952597.
     */
    public static final int google_play_error = 2131952597;

    /**
     * google_play_search_product_fail (2131952598) and google_play_version_low (2131952599) follow
     * google_play_error, since 'e', 's' and 'v' rise.
     */
    public static final int google_play_search_product_fail = 2131952598;

    public static final int google_play_version_low = 2131952599;

    /**
     * guard is 2131952601, and no field holds 2131952600. The offset becomes 9: guard at index 976
     * gives 2131951616 plus 976 plus 9, which is 2131952601.
     */
    public static final int guard = 2131952601;

    /**
     * guard_activated, guard_btn_top_tips, guard_girl and guard_her take 2131952602 to 2131952605.
     * guard_girl precedes guard_her because 'g' is below 'h'.
     */
    public static final int guard_activated = 2131952602;

    public static final int guard_btn_top_tips = 2131952603;

    public static final int guard_girl = 2131952604;

    public static final int guard_her = 2131952605;

    /**
     * h_ago_str (2131952606) precedes hel_name (2131952607) because '_' is below 'e'. hello
     * (2131952608) precedes hello_blank_fragment (2131952609). help_her_str (2131952610) follows
     * because 'l' is below 'p'.
     */
    public static final int h_ago_str = 2131952606;

    public static final int hel_name = 2131952607;

    public static final int hello = 2131952608;

    public static final int hello_blank_fragment = 2131952609;

    public static final int help_her_str = 2131952610;

    /**
     * hide_bottom_view_on_scroll_behavior is 2131952611. hot_girls_dialog_layout_tv1 and tv2
     * (2131952612, 2131952613) precede how_to_get_coins and how_to_use_coins (2131952614,
     * 2131952615) because 't' is below 'w'. hunt and hwi follow at 2131952616 and 2131952617.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131952611;

    public static final int hot_girls_dialog_layout_tv1 = 2131952612;

    public static final int hot_girls_dialog_layout_tv2 = 2131952613;

    public static final int how_to_get_coins = 2131952614;

    public static final int how_to_use_coins = 2131952615;

    public static final int hunt = 2131952616;

    public static final int hwi = 2131952617;

    /**
     * icon_content_description (2131952618), ijkplayer_dummy (2131952619), in_progress
     * (2131952620), income (2131952621), indeterminate (2131952622) and the two
     * insufficient_balance names (2131952623, 2131952624) run in order. in_progress precedes
     * income because '_' is below 'c'.
     */
    public static final int icon_content_description = 2131952618;

    public static final int ijkplayer_dummy = 2131952619;

    public static final int in_progress = 2131952620;

    public static final int income = 2131952621;

    public static final int indeterminate = 2131952622;

    public static final int insufficient_balance = 2131952623;

    public static final int insufficient_balance_tip = 2131952624;

    /**
     * The nine intimacy_ names take 2131952625 to 2131952633. current_level_desc precedes desc1
     * and desc2, and current_level_title precedes title1, each prefix first. The level_lock_desc
     * and level_upgrade_ names follow.
     */
    public static final int intimacy_current_level_desc = 2131952625;

    public static final int intimacy_current_level_desc1 = 2131952626;

    public static final int intimacy_current_level_desc2 = 2131952627;

    public static final int intimacy_current_level_title = 2131952628;

    public static final int intimacy_current_level_title1 = 2131952629;

    public static final int intimacy_level_lock_desc = 2131952630;

    public static final int intimacy_level_upgrade_btn = 2131952631;

    public static final int intimacy_level_upgrade_desc = 2131952632;

    public static final int intimacy_level_upgrade_title = 2131952633;

    /**
     * The nine item_ names take 2131952634 to 2131952642: chat_tip_layout_tv, hunt_girl_tv1 and
     * tv2, msg_feedback_edit_hint and wait_tip, then the four recommend_ names.
     */
    public static final int item_chat_tip_layout_tv = 2131952634;

    public static final int item_hunt_girl_tv1 = 2131952635;

    public static final int item_hunt_girl_tv2 = 2131952636;

    public static final int item_msg_feedback_edit_hint = 2131952637;

    public static final int item_msg_feedback_wait_tip = 2131952638;

    public static final int item_recommend_banner_layout_tv1 = 2131952639;

    public static final int item_recommend_banner_layout_tv2 = 2131952640;

    public static final int item_recommend_mult_live_layout_tv1 = 2131952641;

    public static final int item_recommend_mult_live_layout_tv2 = 2131952642;

    /**
     * jump_ad (2131952643) precedes just_now_str (2131952644) because 'm' is below 's'.
     */
    public static final int jump_ad = 2131952643;

    public static final int just_now_str = 2131952644;

    /**
     * landing_str is 2131952646, and no field holds 2131952645. The offset becomes 10: landing_str
     * at index 1020 gives 2131951616 plus 1020 plus 10, which is 2131952646.
     */
    public static final int landing_str = 2131952646;

    /**
     * later_str (2131952647), layout_chat_list_guide_tv and tv1 (2131952648, 2131952649), and
     * layout_recharge_benefits_desc and title (2131952650, 2131952651) follow in order. "lat" is
     * below "lay".
     */
    public static final int later_str = 2131952647;

    public static final int layout_chat_list_guide_tv = 2131952648;

    public static final int layout_chat_list_guide_tv1 = 2131952649;

    public static final int layout_recharge_benefits_desc = 2131952650;

    public static final int layout_recharge_benefits_title = 2131952651;

    /**
     * left_tip_bar_tv1 is 2131952653, and no field holds 2131952652. The offset becomes 11:
     * left_tip_bar_tv1 at index 1026 gives 2131951616 plus 1026 plus 11, which is 2131952653.
     */
    public static final int left_tip_bar_tv1 = 2131952653;

    public static final int left_tip_bar_tv2 = 2131952654;

    public static final int left_tip_bar_tv3 = 2131952655;

    public static final int left_tip_bar_tv4 = 2131952656;

    /**
     * likeacitivty_title1 to title3 (2131952657 to 2131952659) must be referenced with the
     * spelling as written. They follow left_tip_bar_tv4 (2131952656).
     */
    public static final int likeacitivty_title1 = 2131952657;

    public static final int likeacitivty_title2 = 2131952658;

    public static final int likeacitivty_title3 = 2131952659;

    /**
     * The 13 limit_offer_pop_ names take 2131952660 to 2131952672. They run des, des1, des2,
     * one_tv1, one_tv2, title, title1, title2, then tv1 to tv5, since 'd', 'o' and 't' rise and
     * 'i' is below 'v'.
     */
    public static final int limit_offer_pop_des = 2131952660;

    public static final int limit_offer_pop_des1 = 2131952661;

    public static final int limit_offer_pop_des2 = 2131952662;

    public static final int limit_offer_pop_one_tv1 = 2131952663;

    public static final int limit_offer_pop_one_tv2 = 2131952664;

    public static final int limit_offer_pop_title = 2131952665;

    public static final int limit_offer_pop_title1 = 2131952666;

    public static final int limit_offer_pop_title2 = 2131952667;

    public static final int limit_offer_pop_tv1 = 2131952668;

    public static final int limit_offer_pop_tv2 = 2131952669;

    public static final int limit_offer_pop_tv3 = 2131952670;

    public static final int limit_offer_pop_tv4 = 2131952671;

    public static final int limit_offer_pop_tv5 = 2131952672;

    /**
     * line (2131952673) precedes the live_ names because 'n' is below 'v'. live_broadcast_end,
     * live_gift_rank_tab1 and tab2, live_room_display_public_screen, live_room_next_live and
     * live_whatsapp_input_tip take 2131952674 to 2131952679.
     */
    public static final int line = 2131952673;

    public static final int live_broadcast_end = 2131952674;

    public static final int live_gift_rank_tab1 = 2131952675;

    public static final int live_gift_rank_tab2 = 2131952676;

    public static final int live_room_display_public_screen = 2131952677;

    public static final int live_room_next_live = 2131952678;

    public static final int live_whatsapp_input_tip = 2131952679;

    /**
     * load_more_text (2131952680) and lottery_game_tips (2131952681) precede the three love_ names
     * (2131952682 to 2131952684), which run bottom, level, str.
     */
    public static final int load_more_text = 2131952680;

    public static final int lottery_game_tips = 2131952681;

    public static final int love_bottom_bar_item_tv1 = 2131952682;

    public static final int love_level = 2131952683;

    public static final int love_str = 2131952684;

    /**
     * The 30 lucky names take 2131952685 to 2131952714. lucky itself leads, then the lucky_gift_
     * names, lucky_no_enough_coins, lucky_on_winning and the four lucky_rank_ names.
     */
    public static final int lucky = 2131952685;

    public static final int lucky_congratulate = 2131952686;

    public static final int lucky_gift_copper_tab = 2131952687;

    public static final int lucky_gift_get_fail = 2131952688;

    public static final int lucky_gift_gold_tab = 2131952689;

    public static final int lucky_gift_msg_send_scene = 2131952690;

    public static final int lucky_gift_pay_skip_label = 2131952691;

    public static final int lucky_gift_pay_title = 2131952692;

    /**
     * lucky_gift_play_count1 (2131952693), count10 (2131952694), count66 (2131952695) and
     * count_custom (2131952696) show digits sorting below '_'. lucky_gift_play_custom_hint
     * (2131952697) then follows, because "count" is below "custom".
     */
    public static final int lucky_gift_play_count1 = 2131952693;

    public static final int lucky_gift_play_count10 = 2131952694;

    public static final int lucky_gift_play_count66 = 2131952695;

    public static final int lucky_gift_play_count_custom = 2131952696;

    public static final int lucky_gift_play_custom_hint = 2131952697;

    /**
     * lucky_gift_record_label1 (2131952698) and label2 (2131952699) precede
     * lucky_gift_record_label_all (2131952700) because every digit is below '_'.
     */
    public static final int lucky_gift_record_label1 = 2131952698;

    public static final int lucky_gift_record_label2 = 2131952699;

    public static final int lucky_gift_record_label_all = 2131952700;

    public static final int lucky_gift_result_text1 = 2131952701;

    public static final int lucky_gift_result_text2 = 2131952702;

    public static final int lucky_gift_result_text3 = 2131952703;

    /**
     * lucky_gift_rule_11 (2131952704) precedes lucky_gift_rule_title1 and title2 (2131952705,
     * 2131952706) because '1' is below 't'.
     */
    public static final int lucky_gift_rule_11 = 2131952704;

    public static final int lucky_gift_rule_title1 = 2131952705;

    public static final int lucky_gift_rule_title2 = 2131952706;

    /**
     * lucky_gift_silver_tab (2131952707) precedes lucky_gift_skip_anim (2131952708) because 'i' is
     * below 'k'. lucky_no_enough_coins (2131952709) and lucky_on_winning (2131952710) follow.
     */
    public static final int lucky_gift_silver_tab = 2131952707;

    public static final int lucky_gift_skip_anim = 2131952708;

    public static final int lucky_no_enough_coins = 2131952709;

    public static final int lucky_on_winning = 2131952710;

    /**
     * The four lucky_rank_ names take 2131952711 to 2131952714: boy_tab, girl_tab, today_tab and
     * yesterday_tab.
     */
    public static final int lucky_rank_boy_tab = 2131952711;

    public static final int lucky_rank_girl_tab = 2131952712;

    public static final int lucky_rank_today_tab = 2131952713;

    public static final int lucky_rank_yesterday_tab = 2131952714;

    /**
     * m_ago_str (2131952715) precedes every mach_ name because '_' is below 'a'.
     * mach_call_layout_tv (2131952716) precedes its tv1 and tv2. mach_chat_layout_tv1 to tv5
     * (2131952719 to 2131952723) and mach_popu_exit_live_tv1 to tv3 (2131952724 to 2131952726)
     * follow, spelled as written.
     */
    public static final int m_ago_str = 2131952715;

    public static final int mach_call_layout_tv = 2131952716;

    public static final int mach_call_layout_tv1 = 2131952717;

    public static final int mach_call_layout_tv2 = 2131952718;

    public static final int mach_chat_layout_tv1 = 2131952719;

    public static final int mach_chat_layout_tv2 = 2131952720;

    public static final int mach_chat_layout_tv3 = 2131952721;

    public static final int mach_chat_layout_tv4 = 2131952722;

    public static final int mach_chat_layout_tv5 = 2131952723;

    public static final int mach_popu_exit_live_tv1 = 2131952724;

    public static final int mach_popu_exit_live_tv2 = 2131952725;

    public static final int mach_popu_exit_live_tv3 = 2131952726;

    /**
     * match_she_like_msg (2131952727), match_tip (2131952728), match_x_buy_coins and its desc form
     * (2131952729, 2131952730), matched_fragment_tv1 and tv2 (2131952731, 2131952732) and
     * matchx_end_recharge_text (2131952733) are ordered by the character after "match": '_', then
     * 'e', then 'x'.
     */
    public static final int match_she_like_msg = 2131952727;

    public static final int match_tip = 2131952728;

    public static final int match_x_buy_coins = 2131952729;

    public static final int match_x_buy_coins_desc = 2131952730;

    public static final int matched_fragment_tv1 = 2131952731;

    public static final int matched_fragment_tv2 = 2131952732;

    public static final int matchx_end_recharge_text = 2131952733;

    /**
     * max_bte (2131952734) must be referenced with the spelling as written.
     */
    public static final int max_bte = 2131952734;

    /**
     * The 19 mbridge_ names take 2131952735 to 2131952753: eight cm_feedback_ names, eight reward_
     * names and three splash_count_time_ names.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131952735;

    public static final int mbridge_cm_feedback_dialog_close_close = 2131952736;

    public static final int mbridge_cm_feedback_dialog_close_submit = 2131952737;

    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131952738;

    public static final int mbridge_cm_feedback_dialog_content_cnr = 2131952739;

    public static final int mbridge_cm_feedback_dialog_content_other = 2131952740;

    public static final int mbridge_cm_feedback_dialog_content_stuck = 2131952741;

    public static final int mbridge_cm_feedback_dialog_title = 2131952742;

    public static final int mbridge_reward_appdesc = 2131952743;

    public static final int mbridge_reward_apptitle = 2131952744;

    public static final int mbridge_reward_clickable_cta_btntext = 2131952745;

    public static final int mbridge_reward_endcard_ad = 2131952746;

    public static final int mbridge_reward_endcard_vast_notice = 2131952747;

    public static final int mbridge_reward_install = 2131952748;

    public static final int mbridge_reward_video_view_reward_time_complete = 2131952749;

    public static final int mbridge_reward_video_view_reward_time_left = 2131952750;

    public static final int mbridge_splash_count_time_can_skip = 2131952751;

    public static final int mbridge_splash_count_time_can_skip_not = 2131952752;

    public static final int mbridge_splash_count_time_can_skip_s = 2131952753;

    /**
     * The seven menu_ names take 2131952754 to 2131952760 in plain letter order: gallery, home,
     * send, share, slideshow, tools, wallet.
     */
    public static final int menu_gallery = 2131952754;

    public static final int menu_home = 2131952755;

    public static final int menu_send = 2131952756;

    public static final int menu_share = 2131952757;

    public static final int menu_slideshow = 2131952758;

    public static final int menu_tools = 2131952759;

    public static final int menu_wallet = 2131952760;

    /**
     * message_notification_empty (2131952761) precedes messenger_send_button_text (2131952762)
     * because 'a' is below 'e'. minimum_withdraw, moments_empty, more and more_next take
     * 2131952763 to 2131952766.
     */
    public static final int message_notification_empty = 2131952761;

    public static final int messenger_send_button_text = 2131952762;

    public static final int minimum_withdraw = 2131952763;

    public static final int moments_empty = 2131952764;

    public static final int more = 2131952765;

    public static final int more_next = 2131952766;

    /**
     * move_to_block_confirm_tv1 to tv4 take 2131952767 to 2131952770.
     */
    public static final int move_to_block_confirm_tv1 = 2131952767;

    public static final int move_to_block_confirm_tv2 = 2131952768;

    public static final int move_to_block_confirm_tv3 = 2131952769;

    public static final int move_to_block_confirm_tv4 = 2131952770;

    /**
     * The 34 mtrl_ names take 2131952771 to 2131952804. Three come before the 31 mtrl_picker_
     * names, which occupy 2131952774 to 2131952804.
     */
    public static final int mtrl_badge_numberless_content_description = 2131952771;

    public static final int mtrl_chip_close_icon_content_description = 2131952772;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131952773;

    public static final int mtrl_picker_a11y_next_month = 2131952774;

    public static final int mtrl_picker_a11y_prev_month = 2131952775;

    public static final int mtrl_picker_announce_current_selection = 2131952776;

    public static final int mtrl_picker_cancel = 2131952777;

    public static final int mtrl_picker_confirm = 2131952778;

    public static final int mtrl_picker_date_header_selected = 2131952779;

    public static final int mtrl_picker_date_header_title = 2131952780;

    public static final int mtrl_picker_date_header_unselected = 2131952781;

    public static final int mtrl_picker_day_of_week_column_header = 2131952782;

    public static final int mtrl_picker_invalid_format = 2131952783;

    public static final int mtrl_picker_invalid_format_example = 2131952784;

    public static final int mtrl_picker_invalid_format_use = 2131952785;

    public static final int mtrl_picker_invalid_range = 2131952786;

    public static final int mtrl_picker_navigate_to_year_description = 2131952787;

    public static final int mtrl_picker_out_of_range = 2131952788;

    public static final int mtrl_picker_range_header_only_end_selected = 2131952789;

    public static final int mtrl_picker_range_header_only_start_selected = 2131952790;

    public static final int mtrl_picker_range_header_selected = 2131952791;

    public static final int mtrl_picker_range_header_title = 2131952792;

    public static final int mtrl_picker_range_header_unselected = 2131952793;

    public static final int mtrl_picker_save = 2131952794;

    public static final int mtrl_picker_text_input_date_hint = 2131952795;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952796;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952797;

    public static final int mtrl_picker_text_input_day_abbr = 2131952798;

    public static final int mtrl_picker_text_input_month_abbr = 2131952799;

    public static final int mtrl_picker_text_input_year_abbr = 2131952800;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952801;

    public static final int mtrl_picker_toggle_to_day_selection = 2131952802;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952803;

    public static final int mtrl_picker_toggle_to_year_selection = 2131952804;

    /**
     * my_hobby (2131952805) follows every mtrl_ name because 't' is below 'y'.
     */
    public static final int my_hobby = 2131952805;

    /**
     * The five nav_ names (2131952806 to 2131952810) precede the three navigation_ names
     * (2131952811 to 2131952813) because, after "nav", '_' is below 'i'.
     */
    public static final int nav_app_bar_navigate_up_description = 2131952806;

    public static final int nav_app_bar_open_drawer_description = 2131952807;

    public static final int nav_header_desc = 2131952808;

    public static final int nav_header_subtitle = 2131952809;

    public static final int nav_header_title = 2131952810;

    public static final int navigation_drawer_close = 2131952811;

    public static final int navigation_drawer_open = 2131952812;

    public static final int navigation_menu = 2131952813;

    /**
     * net_unavailable (2131952814) and new_girls (2131952815) come next. The five
     * new_lucky_gift_rule_ names take 2131952816 to 2131952820, and next_time follows at
     * 2131952821.
     */
    public static final int net_unavailable = 2131952814;

    public static final int new_girls = 2131952815;

    /**
     * content1 (2131952816) and content2 (2131952817) precede content31 (2131952818) and content32
     * (2131952819), with title last at 2131952820. content3 alone is not a field here.
     */
    public static final int new_lucky_gift_rule_content1 = 2131952816;

    public static final int new_lucky_gift_rule_content2 = 2131952817;

    public static final int new_lucky_gift_rule_content31 = 2131952818;

    public static final int new_lucky_gift_rule_content32 = 2131952819;

    public static final int new_lucky_gift_rule_title = 2131952820;

    public static final int next_time = 2131952821;

    /**
     * no (2131952822) precedes the seven no_ names (2131952823 to 2131952829), which precede
     * not_enough and not_selected (2131952830, 2131952831) because '_' is below 't'. no_upper
     * precedes no_url because 'p' is below 'r'.
     */
    public static final int no = 2131952822;

    public static final int no_enough_coin = 2131952823;

    public static final int no_enough_coins_do_more_tasks_to_earn_more_coins = 2131952824;

    public static final int no_more_coin = 2131952825;

    public static final int no_net = 2131952826;

    public static final int no_stock = 2131952827;

    public static final int no_upper = 2131952828;

    public static final int no_url = 2131952829;

    public static final int not_enough = 2131952830;

    public static final int not_selected = 2131952831;

    /**
     * notification_desc (2131952832) and notification_title (2131952833) follow not_selected
     * because '_' is below 'i'.
     */
    public static final int notification_desc = 2131952832;

    public static final int notification_title = 2131952833;

    /**
     * off (2131952834), ok (2131952835) and on (2131952836) sort by their second letters, 'f', 'k'
     * and 'n'.
     */
    public static final int off = 2131952834;

    public static final int ok = 2131952835;

    public static final int on = 2131952836;

    /**
     * password_toggle_content_description (2131952837) precedes the four path_ names (2131952838
     * to 2131952841) because 's' is below 't'.
     */
    public static final int password_toggle_content_description = 2131952837;

    public static final int path_password_eye = 2131952838;

    public static final int path_password_eye_mask_strike_through = 2131952839;

    public static final int path_password_eye_mask_visible = 2131952840;

    public static final int path_password_strike_through = 2131952841;

    /**
     * The nine pay_ names (2131952842 to 2131952850) precede paypal_no (2131952851) and
     * paypal_popu_success_tv1 to tv6 (2131952852 to 2131952857) because, after "pay", '_' is below
     * 'p'.
     */
    public static final int pay_cancel_pop_tv = 2131952842;

    public static final int pay_cancel_pop_tv1 = 2131952843;

    public static final int pay_fail_pop_feedback = 2131952844;

    public static final int pay_fail_pop_tv1 = 2131952845;

    public static final int pay_fail_pop_tv2 = 2131952846;

    public static final int pay_fail_pop_tv3 = 2131952847;

    public static final int pay_fail_pop_tv4 = 2131952848;

    public static final int pay_fail_pop_tv5 = 2131952849;

    public static final int pay_no_hint = 2131952850;

    public static final int paypal_no = 2131952851;

    public static final int paypal_popu_success_tv1 = 2131952852;

    public static final int paypal_popu_success_tv2 = 2131952853;

    public static final int paypal_popu_success_tv3 = 2131952854;

    public static final int paypal_popu_success_tv4 = 2131952855;

    public static final int paypal_popu_success_tv5 = 2131952856;

    public static final int paypal_popu_success_tv6 = 2131952857;

    /**
     * photo_grid_capture (2131952858) and pick_your_favorite_girl (2131952859) precede the eight
     * pickerview_ names (2131952860 to 2131952867) because '_' is below 'e'.
     */
    public static final int photo_grid_capture = 2131952858;

    public static final int pick_your_favorite_girl = 2131952859;

    public static final int pickerview_cancel = 2131952860;

    public static final int pickerview_day = 2131952861;

    public static final int pickerview_hours = 2131952862;

    public static final int pickerview_minutes = 2131952863;

    public static final int pickerview_month = 2131952864;

    public static final int pickerview_seconds = 2131952865;

    public static final int pickerview_submit = 2131952866;

    public static final int pickerview_year = 2131952867;

    /**
     * The two pk_ names (2131952868, 2131952869), play_str (2131952870), please (2131952871) and
     * its three longer forms (2131952872 to 2131952874) run in order.
     */
    public static final int pk_select_girl_button = 2131952868;

    public static final int pk_topic_hint = 2131952869;

    public static final int play_str = 2131952870;

    public static final int please = 2131952871;

    public static final int please_read_and_follow_rules_and_terms_below = 2131952872;

    public static final int please_try_again = 2131952873;

    public static final int please_write_right_email = 2131952874;

    /**
     * The 68 pop_ names take 2131952875 to 2131952942, from pop_allowing_notification_cancel to
     * pop_tips9.
     */
    public static final int pop_allowing_notification_cancel = 2131952875;

    public static final int pop_allowing_notification_desc = 2131952876;

    public static final int pop_allowing_notification_ok = 2131952877;

    public static final int pop_allowing_notification_title = 2131952878;

    public static final int pop_behavior_reminder_close = 2131952879;

    public static final int pop_behavior_reminder_desc = 2131952880;

    public static final int pop_behavior_reminder_title = 2131952881;

    public static final int pop_chat_call_tips_layout_title = 2131952882;

    public static final int pop_coins_per_unlock_btn = 2131952883;

    public static final int pop_coins_per_unlock_desc = 2131952884;

    public static final int pop_coins_per_unlock_desc1 = 2131952885;

    public static final int pop_coins_per_unlock_desc2 = 2131952886;

    public static final int pop_confirm = 2131952887;

    public static final int pop_download_vip_desc = 2131952888;

    public static final int pop_download_vip_ok = 2131952889;

    public static final int pop_download_vip_title = 2131952890;

    /**
     * The three pop_free_match_rating_bad_confirm_ names (2131952891 to 2131952893) precede
     * pop_free_match_rating_tv1 to tv4 (2131952894 to 2131952897) because 'b' is below 't'.
     */
    public static final int pop_free_match_rating_bad_confirm_btn = 2131952891;

    public static final int pop_free_match_rating_bad_confirm_desc = 2131952892;

    public static final int pop_free_match_rating_bad_confirm_title = 2131952893;

    public static final int pop_free_match_rating_tv1 = 2131952894;

    public static final int pop_free_match_rating_tv2 = 2131952895;

    public static final int pop_free_match_rating_tv3 = 2131952896;

    public static final int pop_free_match_rating_tv4 = 2131952897;

    /**
     * pop_live_room_pk_call_tips_layout_btn (2131952898) precedes btn1 (2131952899), then desc
     * (2131952900) and title (2131952901).
     */
    public static final int pop_live_room_pk_call_tips_layout_btn = 2131952898;

    public static final int pop_live_room_pk_call_tips_layout_btn1 = 2131952899;

    public static final int pop_live_room_pk_call_tips_layout_desc = 2131952900;

    public static final int pop_live_room_pk_call_tips_layout_title = 2131952901;

    /**
     * pop_login_content (2131952902) and the three pop_make_video_call_ names (2131952903 to
     * 2131952905) come next. pop_menu_layput_tv1 to tv6 (2131952906 to 2131952911), spelled as
     * written, and pop_message_recharge_desc (2131952912) follow.
     */
    public static final int pop_login_content = 2131952902;

    public static final int pop_make_video_call_btn = 2131952903;

    public static final int pop_make_video_call_btn1 = 2131952904;

    public static final int pop_make_video_call_desc = 2131952905;

    public static final int pop_menu_layput_tv1 = 2131952906;

    public static final int pop_menu_layput_tv2 = 2131952907;

    public static final int pop_menu_layput_tv3 = 2131952908;

    public static final int pop_menu_layput_tv4 = 2131952909;

    public static final int pop_menu_layput_tv5 = 2131952910;

    public static final int pop_menu_layput_tv6 = 2131952911;

    public static final int pop_message_recharge_desc = 2131952912;

    /**
     * pop_moments_type1 to type3 (2131952913 to 2131952915) and pop_pay_select_tv1 and tv2
     * (2131952916, 2131952917) come next. The four pop_permission_ names (2131952918 to
     * 2131952921) and pop_regression_layout_btn (2131952922) follow.
     */
    public static final int pop_moments_type1 = 2131952913;

    public static final int pop_moments_type2 = 2131952914;

    public static final int pop_moments_type3 = 2131952915;

    public static final int pop_pay_select_tv1 = 2131952916;

    public static final int pop_pay_select_tv2 = 2131952917;

    public static final int pop_permission_desc = 2131952918;

    public static final int pop_permission_record_audio = 2131952919;

    public static final int pop_permission_record_video = 2131952920;

    public static final int pop_permission_title = 2131952921;

    public static final int pop_regression_layout_btn = 2131952922;

    /**
     * The 20 pop_tips names take 2131952923 to 2131952942. pop_tips1 is 2131952923, pop_tips10 to
     * pop_tips19 are 2131952924 to 2131952933, pop_tips2 is 2131952934 and pop_tips20 is
     * 2131952935. pop_tips3 to pop_tips9 then run 2131952936 to 2131952942.
     */
    public static final int pop_tips1 = 2131952923;

    public static final int pop_tips10 = 2131952924;

    public static final int pop_tips11 = 2131952925;

    public static final int pop_tips12 = 2131952926;

    public static final int pop_tips13 = 2131952927;

    public static final int pop_tips14 = 2131952928;

    public static final int pop_tips15 = 2131952929;

    public static final int pop_tips16 = 2131952930;

    public static final int pop_tips17 = 2131952931;

    public static final int pop_tips18 = 2131952932;

    public static final int pop_tips19 = 2131952933;

    public static final int pop_tips2 = 2131952934;

    public static final int pop_tips20 = 2131952935;

    public static final int pop_tips3 = 2131952936;

    public static final int pop_tips4 = 2131952937;

    public static final int pop_tips5 = 2131952938;

    public static final int pop_tips6 = 2131952939;

    public static final int pop_tips7 = 2131952940;

    public static final int pop_tips8 = 2131952941;

    public static final int pop_tips9 = 2131952942;

    /**
     * The 135 popu_ names take 2131952943 to 2131953077. They follow every pop_ name because,
     * after "pop", '_' (95) is below 'u' (117).
     */
    public static final int popu_buy_coins_tv = 2131952943;

    /**
     * The 11 popu_buy_tip_ names take 2131952944 to 2131952954: tv1, tv10, tv11, then tv2
     * (2131952947) up to tv9 (2131952954).
     */
    public static final int popu_buy_tip_tv1 = 2131952944;

    public static final int popu_buy_tip_tv10 = 2131952945;

    public static final int popu_buy_tip_tv11 = 2131952946;

    public static final int popu_buy_tip_tv2 = 2131952947;

    public static final int popu_buy_tip_tv3 = 2131952948;

    public static final int popu_buy_tip_tv4 = 2131952949;

    public static final int popu_buy_tip_tv5 = 2131952950;

    public static final int popu_buy_tip_tv6 = 2131952951;

    public static final int popu_buy_tip_tv7 = 2131952952;

    public static final int popu_buy_tip_tv8 = 2131952953;

    public static final int popu_buy_tip_tv9 = 2131952954;

    /**
     * popu_coin_question_tv1 and tv2 (2131952955, 2131952956) precede popu_coins_run_out_tv1 to
     * tv3 (2131952957 to 2131952959) because '_' is below 's'.
     */
    public static final int popu_coin_question_tv1 = 2131952955;

    public static final int popu_coin_question_tv2 = 2131952956;

    public static final int popu_coins_run_out_tv1 = 2131952957;

    public static final int popu_coins_run_out_tv2 = 2131952958;

    public static final int popu_coins_run_out_tv3 = 2131952959;

    /**
     * popu_deduction_coins_tips_tv is 2131952960. popu_exit_live_tv1 to tv3 (2131952961 to
     * 2131952963) precede popu_exit_tv1 to tv3 (2131952964 to 2131952966) because 'l' is below
     * 't'.
     */
    public static final int popu_deduction_coins_tips_tv = 2131952960;

    public static final int popu_exit_live_tv1 = 2131952961;

    public static final int popu_exit_live_tv2 = 2131952962;

    public static final int popu_exit_live_tv3 = 2131952963;

    public static final int popu_exit_tv1 = 2131952964;

    public static final int popu_exit_tv2 = 2131952965;

    public static final int popu_exit_tv3 = 2131952966;

    /**
     * popu_fake_video_node_popup_tv1 and tv2 (2131952967, 2131952968) come next.
     * popu_fresh_coins_tv and tv1 (2131952969, 2131952970), popu_gift_pan_ (2131952971 to
     * 2131952973), popu_info_ (2131952974 to 2131952978) and popu_language_ (2131952979,
     * 2131952980) follow in order.
     */
    public static final int popu_fake_video_node_popup_tv1 = 2131952967;

    public static final int popu_fake_video_node_popup_tv2 = 2131952968;

    public static final int popu_fresh_coins_tv = 2131952969;

    public static final int popu_fresh_coins_tv1 = 2131952970;

    public static final int popu_gift_pan_tv1 = 2131952971;

    public static final int popu_gift_pan_tv2 = 2131952972;

    public static final int popu_gift_pan_tv3 = 2131952973;

    public static final int popu_info_tv1 = 2131952974;

    public static final int popu_info_tv2 = 2131952975;

    public static final int popu_info_tv3 = 2131952976;

    public static final int popu_info_tv4 = 2131952977;

    public static final int popu_info_tv5 = 2131952978;

    public static final int popu_language_tv1 = 2131952979;

    public static final int popu_language_tv2 = 2131952980;

    /**
     * popu_live_filter_tv1 to tv7 (2131952981 to 2131952987), popu_live_game_pan_title
     * (2131952988) and popu_live_gift_pan_tv1 and tv2 (2131952989, 2131952990) are ordered filter,
     * game, gift, since 'f' is below 'g' and 'a' is below 'i'.
     */
    public static final int popu_live_filter_tv1 = 2131952981;

    public static final int popu_live_filter_tv2 = 2131952982;

    public static final int popu_live_filter_tv3 = 2131952983;

    public static final int popu_live_filter_tv4 = 2131952984;

    public static final int popu_live_filter_tv5 = 2131952985;

    public static final int popu_live_filter_tv6 = 2131952986;

    public static final int popu_live_filter_tv7 = 2131952987;

    public static final int popu_live_game_pan_title = 2131952988;

    public static final int popu_live_gift_pan_tv1 = 2131952989;

    public static final int popu_live_gift_pan_tv2 = 2131952990;

    /**
     * popu_loading_video_call_tv is 2131952991. The 11 popu_mail_login_ names take 2131952992 to
     * 2131953002: tv1, tv10, tv11, then tv2 (2131952995) through tv9 (2131953002).
     */
    public static final int popu_loading_video_call_tv = 2131952991;

    public static final int popu_mail_login_tv1 = 2131952992;

    public static final int popu_mail_login_tv10 = 2131952993;

    public static final int popu_mail_login_tv11 = 2131952994;

    public static final int popu_mail_login_tv2 = 2131952995;

    public static final int popu_mail_login_tv3 = 2131952996;

    public static final int popu_mail_login_tv4 = 2131952997;

    public static final int popu_mail_login_tv5 = 2131952998;

    public static final int popu_mail_login_tv6 = 2131952999;

    public static final int popu_mail_login_tv7 = 2131953000;

    public static final int popu_mail_login_tv8 = 2131953001;

    public static final int popu_mail_login_tv9 = 2131953002;

    public static final int popu_period_coins_tv1 = 2131953003;

    public static final int popu_period_coins_tv2 = 2131953004;

    /**
     * popu_play_error_2_tv1 to tv4 (2131953005 to 2131953008) precede popu_play_error_tv1 to tv6
     * (2131953009 to 2131953014) because '2' is below 't'.
     */
    public static final int popu_play_error_2_tv1 = 2131953005;

    public static final int popu_play_error_2_tv2 = 2131953006;

    public static final int popu_play_error_2_tv3 = 2131953007;

    public static final int popu_play_error_2_tv4 = 2131953008;

    public static final int popu_play_error_tv1 = 2131953009;

    public static final int popu_play_error_tv2 = 2131953010;

    public static final int popu_play_error_tv3 = 2131953011;

    public static final int popu_play_error_tv4 = 2131953012;

    public static final int popu_play_error_tv5 = 2131953013;

    public static final int popu_play_error_tv6 = 2131953014;

    /**
     * popu_recharge_recommendation_tv (2131953015) precedes the popu_recommend_ names because 'h'
     * is below 'o'. popu_recommend_sharing_one_tv1 and tv2 (2131953016, 2131953017) precede
     * popu_recommend_sharing_tv1 to tv3 (2131953018 to 2131953020).
     */
    public static final int popu_recharge_recommendation_tv = 2131953015;

    public static final int popu_recommend_sharing_one_tv1 = 2131953016;

    public static final int popu_recommend_sharing_one_tv2 = 2131953017;

    public static final int popu_recommend_sharing_tv1 = 2131953018;

    public static final int popu_recommend_sharing_tv2 = 2131953019;

    public static final int popu_recommend_sharing_tv3 = 2131953020;

    /**
     * popu_report_join_live_tv1 to tv7 (2131953021 to 2131953027) precede popu_report_tv1 to tv9
     * (2131953028 to 2131953036) because 'j' is below 't'.
     */
    public static final int popu_report_join_live_tv1 = 2131953021;

    public static final int popu_report_join_live_tv2 = 2131953022;

    public static final int popu_report_join_live_tv3 = 2131953023;

    public static final int popu_report_join_live_tv4 = 2131953024;

    public static final int popu_report_join_live_tv5 = 2131953025;

    public static final int popu_report_join_live_tv6 = 2131953026;

    public static final int popu_report_join_live_tv7 = 2131953027;

    public static final int popu_report_tv1 = 2131953028;

    public static final int popu_report_tv2 = 2131953029;

    public static final int popu_report_tv3 = 2131953030;

    public static final int popu_report_tv4 = 2131953031;

    public static final int popu_report_tv5 = 2131953032;

    public static final int popu_report_tv6 = 2131953033;

    public static final int popu_report_tv7 = 2131953034;

    public static final int popu_report_tv8 = 2131953035;

    public static final int popu_report_tv9 = 2131953036;

    /**
     * popu_send_failed_tv1 to tv5 take 2131953037 to 2131953041. popu_show_ad_request_author_tv1
     * to tv4 (2131953042 to 2131953045) precede popu_show_ad_request_tv1 to tv3 (2131953046 to
     * 2131953048) because 'a' is below 't'.
     */
    public static final int popu_send_failed_tv1 = 2131953037;

    public static final int popu_send_failed_tv2 = 2131953038;

    public static final int popu_send_failed_tv3 = 2131953039;

    public static final int popu_send_failed_tv4 = 2131953040;

    public static final int popu_send_failed_tv5 = 2131953041;

    public static final int popu_show_ad_request_author_tv1 = 2131953042;

    public static final int popu_show_ad_request_author_tv2 = 2131953043;

    public static final int popu_show_ad_request_author_tv3 = 2131953044;

    public static final int popu_show_ad_request_author_tv4 = 2131953045;

    public static final int popu_show_ad_request_tv1 = 2131953046;

    public static final int popu_show_ad_request_tv2 = 2131953047;

    public static final int popu_show_ad_request_tv3 = 2131953048;

    /**
     * popu_show_buy_progress_ (2131953049 to 2131953051) comes first. The popu_show_no_ names
     * follow as coin (2131953052 to 2131953055), history_times (2131953056 to 2131953058),
     * match_times (2131953059 to 2131953062) and spin_coin (2131953063 to 2131953066).
     */
    public static final int popu_show_buy_progress_tv1 = 2131953049;

    public static final int popu_show_buy_progress_tv2 = 2131953050;

    public static final int popu_show_buy_progress_tv3 = 2131953051;

    public static final int popu_show_no_coin_tv = 2131953052;

    public static final int popu_show_no_coin_tv1 = 2131953053;

    public static final int popu_show_no_coin_tv2 = 2131953054;

    public static final int popu_show_no_coin_tv3 = 2131953055;

    public static final int popu_show_no_history_times_tv1 = 2131953056;

    public static final int popu_show_no_history_times_tv2 = 2131953057;

    public static final int popu_show_no_history_times_tv3 = 2131953058;

    public static final int popu_show_no_match_times_tv1 = 2131953059;

    public static final int popu_show_no_match_times_tv2 = 2131953060;

    public static final int popu_show_no_match_times_tv3 = 2131953061;

    public static final int popu_show_no_match_times_tv4 = 2131953062;

    public static final int popu_show_no_spin_coin_tv1 = 2131953063;

    public static final int popu_show_no_spin_coin_tv2 = 2131953064;

    public static final int popu_show_no_spin_coin_tv3 = 2131953065;

    public static final int popu_show_no_spin_coin_tv4 = 2131953066;

    /**
     * popu_square_layout_tv1 (2131953067) precedes popu_success_tv1 to tv6 (2131953068 to
     * 2131953073) because 'q' is below 'u'. popu_update_popu_tv1 and tv2 (2131953074, 2131953075)
     * precede popu_update_tv1 and tv2 (2131953076, 2131953077).
     */
    public static final int popu_square_layout_tv1 = 2131953067;

    public static final int popu_success_tv1 = 2131953068;

    public static final int popu_success_tv2 = 2131953069;

    public static final int popu_success_tv3 = 2131953070;

    public static final int popu_success_tv4 = 2131953071;

    public static final int popu_success_tv5 = 2131953072;

    public static final int popu_success_tv6 = 2131953073;

    public static final int popu_update_popu_tv1 = 2131953074;

    public static final int popu_update_popu_tv2 = 2131953075;

    public static final int popu_update_tv1 = 2131953076;

    public static final int popu_update_tv2 = 2131953077;

    /**
     * privary_tv (2131953078), spelled as written, precedes private_moments_no_data (2131953079)
     * because 'r' is below 't'. privileges, prize_label and probability_str follow at 2131953080
     * to 2131953082.
     */
    public static final int privary_tv = 2131953078;

    public static final int private_moments_no_data = 2131953079;

    public static final int privileges = 2131953080;

    public static final int prize_label = 2131953081;

    public static final int probability_str = 2131953082;

    /**
     * profile_sensitive_content_activity_tv1 to tv4 (2131953083 to 2131953086) precede
     * profile_setup_activity_tv1 to tv6 (2131953087 to 2131953092) because 'n' is below 't'.
     */
    public static final int profile_sensitive_content_activity_tv1 = 2131953083;

    public static final int profile_sensitive_content_activity_tv2 = 2131953084;

    public static final int profile_sensitive_content_activity_tv3 = 2131953085;

    public static final int profile_sensitive_content_activity_tv4 = 2131953086;

    public static final int profile_setup_activity_tv1 = 2131953087;

    public static final int profile_setup_activity_tv2 = 2131953088;

    public static final int profile_setup_activity_tv3 = 2131953089;

    public static final int profile_setup_activity_tv4 = 2131953090;

    public static final int profile_setup_activity_tv5 = 2131953091;

    public static final int profile_setup_activity_tv6 = 2131953092;

    /**
     * qmui_cancel is 2131953094, and no field holds 2131953093. The offset becomes 12: qmui_cancel
     * at index 1466 gives 2131951616 plus 1466 plus 12, which is 2131953094.
     */
    public static final int qmui_cancel = 2131953094;

    /**
     * qmui_tool_fixellipsize is 2131953095. range_end and range_start (2131953096, 2131953097)
     * precede the rank_ names because 'g' is below 'k'. rank_list, rank_rules_popup_layout_tv1 to
     * tv3 and rank_str take 2131953098 to 2131953102.
     */
    public static final int qmui_tool_fixellipsize = 2131953095;

    public static final int range_end = 2131953096;

    public static final int range_start = 2131953097;

    public static final int rank_list = 2131953098;

    public static final int rank_rules_popup_layout_tv1 = 2131953099;

    public static final int rank_rules_popup_layout_tv2 = 2131953100;

    public static final int rank_rules_popup_layout_tv3 = 2131953101;

    public static final int rank_str = 2131953102;

    /**
     * rate_pop_tv1 to tv7 (2131953103 to 2131953109) precede rate_us (2131953110) because 'p' is
     * below 'u'.
     */
    public static final int rate_pop_tv1 = 2131953103;

    public static final int rate_pop_tv2 = 2131953104;

    public static final int rate_pop_tv3 = 2131953105;

    public static final int rate_pop_tv4 = 2131953106;

    public static final int rate_pop_tv5 = 2131953107;

    public static final int rate_pop_tv6 = 2131953108;

    public static final int rate_pop_tv7 = 2131953109;

    public static final int rate_us = 2131953110;

    /**
     * receive_successfully is 2131953111. recharge_extra_coins and coins1 (2131953112, 2131953113)
     * come next. recharge_str (2131953114) precedes recharge_successful and its tv1 and tv2
     * (2131953115 to 2131953117) because 't' is below 'u'.
     */
    public static final int receive_successfully = 2131953111;

    public static final int recharge_extra_coins = 2131953112;

    public static final int recharge_extra_coins1 = 2131953113;

    public static final int recharge_str = 2131953114;

    public static final int recharge_successful = 2131953115;

    public static final int recharge_successful_tv1 = 2131953116;

    public static final int recharge_successful_tv2 = 2131953117;

    /**
     * recommend_footer_view_layout_tv1 to tv4 take 2131953118 to 2131953121. The six
     * recommend_tab_ names, with capitalised tails, take 2131953122 to 2131953127: Hot, ILike,
     * Live, New, Party, Popular. ILike precedes Live because 'I' (73) is below 'L' (76).
     */
    public static final int recommend_footer_view_layout_tv1 = 2131953118;

    public static final int recommend_footer_view_layout_tv2 = 2131953119;

    public static final int recommend_footer_view_layout_tv3 = 2131953120;

    public static final int recommend_footer_view_layout_tv4 = 2131953121;

    public static final int recommend_tab_Hot = 2131953122;

    public static final int recommend_tab_ILike = 2131953123;

    public static final int recommend_tab_Live = 2131953124;

    public static final int recommend_tab_New = 2131953125;

    public static final int recommend_tab_Party = 2131953126;

    public static final int recommend_tab_Popular = 2131953127;

    /**
     * reminder_str (2131953128), renew_next (2131953129) and the four request_permission_layout_
     * names (2131953130 to 2131953133) run in order. reserve_str follows at 2131953134.
     */
    public static final int reminder_str = 2131953128;

    public static final int renew_next = 2131953129;

    public static final int request_permission_layout_tv1 = 2131953130;

    public static final int request_permission_layout_tv2 = 2131953131;

    public static final int request_permission_layout_tv3 = 2131953132;

    public static final int request_permission_layout_tv4 = 2131953133;

    public static final int reserve_str = 2131953134;

    /**
     * retry_share (2131953135), room_call_discount (2131953136), room_chat_recond_followed
     * (2131953137), spelled as written, then rules (2131953138) and rules_str (2131953139).
     */
    public static final int retry_share = 2131953135;

    public static final int room_call_discount = 2131953136;

    public static final int room_chat_recond_followed = 2131953137;

    public static final int rules = 2131953138;

    public static final int rules_str = 2131953139;

    /**
     * save_success (2131953140) and save_your (2131953141) precede saving (2131953142) because,
     * after "sav", 'e' is below 'i'.
     */
    public static final int save_success = 2131953140;

    public static final int save_your = 2131953141;

    public static final int saving = 2131953142;

    /**
     * sayhello_msg_reply_tv1 and tv2 (2131953143, 2131953144) come next. search_menu_title
     * (2131953145) precedes searching_str (2131953146) because '_' is below 'i'. select_gift_num,
     * selected and the three send_ names take 2131953147 to 2131953151.
     */
    public static final int sayhello_msg_reply_tv1 = 2131953143;

    public static final int sayhello_msg_reply_tv2 = 2131953144;

    public static final int search_menu_title = 2131953145;

    public static final int searching_str = 2131953146;

    public static final int select_gift_num = 2131953147;

    public static final int selected = 2131953148;

    public static final int send_gifts_to = 2131953149;

    public static final int send_lucky_gift_fail = 2131953150;

    public static final int send_str = 2131953151;

    /**
     * The 95 sensors_analytics_ names take 2131953152 to 2131953246. The groups are 29 ad_ names,
     * 5 common_, 9 debug_, 7 encrypt_, 6 heatmap names, popwindow_fail, 13 remote_ names and 25
     * visual names.
     */
    public static final int sensors_analytics_ad_channel = 2131953152;

    public static final int sensors_analytics_ad_create_link_callback_missing = 2131953153;

    public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131953154;

    public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131953155;

    public static final int sensors_analytics_ad_create_link_custom_url_error = 2131953156;

    public static final int sensors_analytics_ad_create_link_no_network = 2131953157;

    public static final int sensors_analytics_ad_create_link_response_data_error = 2131953158;

    public static final int sensors_analytics_ad_create_link_success = 2131953159;

    public static final int sensors_analytics_ad_create_link_template_id_missing = 2131953160;

    public static final int sensors_analytics_ad_create_link_token_missing = 2131953161;

    /**
     * Within the ad_ names, ad_dialog_ (2131953162 to 2131953167) and ad_error_ (2131953168 to
     * 2131953175) come before ad_listener (2131953176) and the four ad_whitelist_ names
     * (2131953177 to 2131953180).
     */
    public static final int sensors_analytics_ad_dialog_activate = 2131953162;

    public static final int sensors_analytics_ad_dialog_cancel = 2131953163;

    public static final int sensors_analytics_ad_dialog_content = 2131953164;

    public static final int sensors_analytics_ad_dialog_ok = 2131953165;

    public static final int sensors_analytics_ad_dialog_starting = 2131953166;

    public static final int sensors_analytics_ad_dialog_title = 2131953167;

    public static final int sensors_analytics_ad_error_debug_fail_content = 2131953168;

    public static final int sensors_analytics_ad_error_debug_fail_title = 2131953169;

    public static final int sensors_analytics_ad_error_network = 2131953170;

    public static final int sensors_analytics_ad_error_project = 2131953171;

    public static final int sensors_analytics_ad_error_request = 2131953172;

    public static final int sensors_analytics_ad_error_retry = 2131953173;

    public static final int sensors_analytics_ad_error_url = 2131953174;

    public static final int sensors_analytics_ad_error_whitelist = 2131953175;

    public static final int sensors_analytics_ad_listener = 2131953176;

    public static final int sensors_analytics_ad_whitelist_platform_error = 2131953177;

    public static final int sensors_analytics_ad_whitelist_project_error = 2131953178;

    public static final int sensors_analytics_ad_whitelist_request_falied = 2131953179;

    public static final int sensors_analytics_ad_whitelist_request_success = 2131953180;

    public static final int sensors_analytics_common_cancel = 2131953181;

    public static final int sensors_analytics_common_continue = 2131953182;

    public static final int sensors_analytics_common_no = 2131953183;

    public static final int sensors_analytics_common_ok = 2131953184;

    public static final int sensors_analytics_common_title = 2131953185;

    public static final int sensors_analytics_debug_and_track = 2131953186;

    public static final int sensors_analytics_debug_name_default = 2131953187;

    public static final int sensors_analytics_debug_name_only = 2131953188;

    public static final int sensors_analytics_debug_name_track = 2131953189;

    public static final int sensors_analytics_debug_only = 2131953190;

    public static final int sensors_analytics_debug_tip_off = 2131953191;

    public static final int sensors_analytics_debug_tip_only = 2131953192;

    public static final int sensors_analytics_debug_tip_track = 2131953193;

    public static final int sensors_analytics_debug_view_title = 2131953194;

    public static final int sensors_analytics_encrypt_disable = 2131953195;

    public static final int sensors_analytics_encrypt_fail = 2131953196;

    public static final int sensors_analytics_encrypt_key_null = 2131953197;

    public static final int sensors_analytics_encrypt_pass = 2131953198;

    public static final int sensors_analytics_encrypt_sdk_fail = 2131953199;

    public static final int sensors_analytics_encrypt_verify_fail_type = 2131953200;

    public static final int sensors_analytics_encrypt_verify_fail_version = 2131953201;

    /**
     * sensors_analytics_heatmap (2131953202) precedes its five longer forms (2131953203 to
     * 2131953207), keeping the rule that a name sorts just ahead of the names it prefixes.
     */
    public static final int sensors_analytics_heatmap = 2131953202;

    public static final int sensors_analytics_heatmap_dialog_error = 2131953203;

    public static final int sensors_analytics_heatmap_mobile_name = 2131953204;

    public static final int sensors_analytics_heatmap_network_fail = 2131953205;

    public static final int sensors_analytics_heatmap_sdk_fail = 2131953206;

    public static final int sensors_analytics_heatmap_wifi_name = 2131953207;

    public static final int sensors_analytics_popwindow_fail = 2131953208;

    public static final int sensors_analytics_remote_config = 2131953209;

    public static final int sensors_analytics_remote_fail = 2131953210;

    public static final int sensors_analytics_remote_other_error = 2131953211;

    public static final int sensors_analytics_remote_succeed = 2131953212;

    public static final int sensors_analytics_remote_tip_error_appid = 2131953213;

    public static final int sensors_analytics_remote_tip_error_disable_network = 2131953214;

    public static final int sensors_analytics_remote_tip_error_disable_remote = 2131953215;

    public static final int sensors_analytics_remote_tip_error_network = 2131953216;

    public static final int sensors_analytics_remote_tip_error_os = 2131953217;

    public static final int sensors_analytics_remote_tip_error_project = 2131953218;

    public static final int sensors_analytics_remote_tip_error_qrcode = 2131953219;

    public static final int sensors_analytics_remote_version_error = 2131953220;

    public static final int sensors_analytics_remote_version_tip = 2131953221;

    public static final int sensors_analytics_visual = 2131953222;

    public static final int sensors_analytics_visual_appid_error = 2131953223;

    public static final int sensors_analytics_visual_cache_error = 2131953224;

    public static final int sensors_analytics_visual_cache_no_property_error = 2131953225;

    public static final int sensors_analytics_visual_code_loading = 2131953226;

    public static final int sensors_analytics_visual_code_title = 2131953227;

    public static final int sensors_analytics_visual_config_error = 2131953228;

    public static final int sensors_analytics_visual_dialog_error = 2131953229;

    public static final int sensors_analytics_visual_event_error = 2131953230;

    /**
     * sensors_analytics_visual_getProperty_error (2131953231) sits between visual_event_error
     * (2131953230) and visual_heatmap_sdk_fail (2131953232). The capital P never matters here,
     * because 'g' already decides the order.
     */
    public static final int sensors_analytics_visual_getProperty_error = 2131953231;

    public static final int sensors_analytics_visual_heatmap_sdk_fail = 2131953232;

    public static final int sensors_analytics_visual_mobile_name = 2131953233;

    public static final int sensors_analytics_visual_network_fail = 2131953234;

    public static final int sensors_analytics_visual_other_error = 2131953235;

    public static final int sensors_analytics_visual_parseProperty_error = 2131953236;

    public static final int sensors_analytics_visual_property_error = 2131953237;

    public static final int sensors_analytics_visual_property_switch_error = 2131953238;

    /**
     * visual_regex_error (2131953239) is followed by visual_sa_flutter_error, visual_sa_h5,
     * visual_sa_h5_error and visual_sa_h5_error_link (2131953240 to 2131953243). visual_sdk_fail
     * comes after them at 2131953244, since 'a' is below 'd'.
     */
    public static final int sensors_analytics_visual_regex_error = 2131953239;

    public static final int sensors_analytics_visual_sa_flutter_error = 2131953240;

    public static final int sensors_analytics_visual_sa_h5 = 2131953241;

    public static final int sensors_analytics_visual_sa_h5_error = 2131953242;

    public static final int sensors_analytics_visual_sa_h5_error_link = 2131953243;

    public static final int sensors_analytics_visual_sdk_fail = 2131953244;

    public static final int sensors_analytics_visual_switch_error = 2131953245;

    public static final int sensors_analytics_visual_wifi_name = 2131953246;

    /**
     * seven_days_task_item_btn1 and btn2 (2131953247, 2131953248) precede the three
     * seven_days_task_pop_ names (2131953249 to 2131953251). sfs, share and share_failed take
     * 2131953252 to 2131953254.
     */
    public static final int seven_days_task_item_btn1 = 2131953247;

    public static final int seven_days_task_item_btn2 = 2131953248;

    public static final int seven_days_task_pop_btn1 = 2131953249;

    public static final int seven_days_task_pop_btn2 = 2131953250;

    public static final int seven_days_task_pop_tv1 = 2131953251;

    public static final int sfs = 2131953252;

    public static final int share = 2131953253;

    public static final int share_failed = 2131953254;

    /**
     * sign_in_success_tv (2131953255) and its tv1 to tv8 (2131953256 to 2131953263) precede
     * signin_dialog_tv1 to tv8 (2131953264 to 2131953271) because, after "sign", '_' is below 'i'.
     */
    public static final int sign_in_success_tv = 2131953255;

    public static final int sign_in_success_tv1 = 2131953256;

    public static final int sign_in_success_tv2 = 2131953257;

    public static final int sign_in_success_tv3 = 2131953258;

    public static final int sign_in_success_tv4 = 2131953259;

    public static final int sign_in_success_tv5 = 2131953260;

    public static final int sign_in_success_tv6 = 2131953261;

    public static final int sign_in_success_tv7 = 2131953262;

    public static final int sign_in_success_tv8 = 2131953263;

    public static final int signin_dialog_tv1 = 2131953264;

    public static final int signin_dialog_tv2 = 2131953265;

    public static final int signin_dialog_tv3 = 2131953266;

    public static final int signin_dialog_tv4 = 2131953267;

    public static final int signin_dialog_tv5 = 2131953268;

    public static final int signin_dialog_tv6 = 2131953269;

    public static final int signin_dialog_tv7 = 2131953270;

    public static final int signin_dialog_tv8 = 2131953271;

    /**
     * silver_rule, skip, something_went_wrong, space and spin take 2131953272 to 2131953276.
     * spin_start_again_cancel and ok (2131953277, 2131953278) precede spin_statr_again_tip
     * (2131953279), spelled as written, because 'r' is below 't'.
     */
    public static final int silver_rule = 2131953272;

    public static final int skip = 2131953273;

    public static final int something_went_wrong = 2131953274;

    public static final int space = 2131953275;

    public static final int spin = 2131953276;

    public static final int spin_start_again_cancel = 2131953277;

    public static final int spin_start_again_ok = 2131953278;

    public static final int spin_statr_again_tip = 2131953279;

    /**
     * The 17 square_ names take 2131953280 to 2131953296, grouped as details_, hint_, his_moments,
     * moments, my_moments and pop_delete. hint_ precedes his_ because 'n' is below 's'.
     */
    public static final int square_details_author = 2131953280;

    /**
     * square_details_edit_Reply (2131953281) precedes square_details_edit_hint (2131953282)
     * because 'R' (82) is below 'h' (104). A name starting with a capital letter can sort ahead of
     * lowercase names that look alphabetically earlier.
     */
    public static final int square_details_edit_Reply = 2131953281;

    public static final int square_details_edit_hint = 2131953282;

    public static final int square_details_nodata = 2131953283;

    public static final int square_details_toast = 2131953284;

    public static final int square_details_toast1 = 2131953285;

    public static final int square_hint_content = 2131953286;

    public static final int square_hint_delete = 2131953287;

    public static final int square_hint_report = 2131953288;

    public static final int square_his_moments = 2131953289;

    public static final int square_his_moments1 = 2131953290;

    public static final int square_moments = 2131953291;

    public static final int square_my_moments = 2131953292;

    /**
     * square_pop_delete (2131953293), delete1 (2131953294), delete_content (2131953295) and
     * delete_content1 (2131953296) show the shorter name first and a digit ahead of '_'.
     */
    public static final int square_pop_delete = 2131953293;

    public static final int square_pop_delete1 = 2131953294;

    public static final int square_pop_delete_content = 2131953295;

    public static final int square_pop_delete_content1 = 2131953296;

    /**
     * The 17 srl_ names take 2131953297 to 2131953313: component_falsify and content_empty, then
     * seven footer_ names (2131953299 to 2131953305) and eight header_ names (2131953306 to
     * 2131953313).
     */
    public static final int srl_component_falsify = 2131953297;

    public static final int srl_content_empty = 2131953298;

    public static final int srl_footer_failed = 2131953299;

    public static final int srl_footer_finish = 2131953300;

    public static final int srl_footer_loading = 2131953301;

    public static final int srl_footer_nothing = 2131953302;

    public static final int srl_footer_pulling = 2131953303;

    public static final int srl_footer_refreshing = 2131953304;

    public static final int srl_footer_release = 2131953305;

    public static final int srl_header_failed = 2131953306;

    public static final int srl_header_finish = 2131953307;

    public static final int srl_header_loading = 2131953308;

    public static final int srl_header_pulling = 2131953309;

    public static final int srl_header_refreshing = 2131953310;

    public static final int srl_header_release = 2131953311;

    public static final int srl_header_secondary = 2131953312;

    public static final int srl_header_update = 2131953313;

    /**
     * start_again and start_threesome_str (2131953314, 2131953315) precede
     * status_bar_notification_info_overflow (2131953316) because 'r' is below 't'. sticker and
     * stop follow. str_usd (2131953319) precedes strategy_msg_reply_tv1 to tv3 (2131953320 to
     * 2131953322) because '_' is below 'a'.
     */
    public static final int start_again = 2131953314;

    public static final int start_threesome_str = 2131953315;

    public static final int status_bar_notification_info_overflow = 2131953316;

    public static final int sticker = 2131953317;

    public static final int stop = 2131953318;

    public static final int str_usd = 2131953319;

    public static final int strategy_msg_reply_tv1 = 2131953320;

    public static final int strategy_msg_reply_tv2 = 2131953321;

    public static final int strategy_msg_reply_tv3 = 2131953322;

    /**
     * submit, success, svip_tip and switch_str take 2131953323 to 2131953326. "sub" precedes "suc"
     * because 'b' is below 'c'.
     */
    public static final int submit = 2131953323;

    public static final int success = 2131953324;

    public static final int svip_tip = 2131953325;

    public static final int switch_str = 2131953326;

    /**
     * tab, task, template_percent, terms, terms_tv and thanks take 2131953327 to 2131953332. terms
     * precedes terms_tv as a prefix.
     */
    public static final int tab = 2131953327;

    public static final int task = 2131953328;

    public static final int template_percent = 2131953329;

    public static final int terms = 2131953330;

    public static final int terms_tv = 2131953331;

    public static final int thanks = 2131953332;

    /**
     * The 14 threesome_ names take 2131953333 to 2131953346. invite_success (2131953333) precedes
     * inviting (2131953334) because 'e' is below 'i', and inviting precedes inviting_fail as a
     * prefix.
     */
    public static final int threesome_invite_success = 2131953333;

    public static final int threesome_inviting = 2131953334;

    public static final int threesome_inviting_fail = 2131953335;

    public static final int threesome_mode_girl = 2131953336;

    public static final int threesome_remove_host_cancel = 2131953337;

    public static final int threesome_remove_host_desc = 2131953338;

    public static final int threesome_remove_host_ok = 2131953339;

    public static final int threesome_remove_host_title = 2131953340;

    public static final int threesome_some_fail = 2131953341;

    public static final int threesome_status_calling = 2131953342;

    public static final int threesome_status_rejected = 2131953343;

    public static final int threesome_use_min_coin = 2131953344;

    public static final int threesome_use_min_coin_recharge = 2131953345;

    /**
     * threesome_verify_close__desc (2131953346) contains two underscores in a row. A reference
     * written with one underscore names a field that does not exist here and fails to compile.
     */
    public static final int threesome_verify_close__desc = 2131953346;

    /**
     * The eight tiger_ names take 2131953347 to 2131953354. tiger_rank_girl (2131953351) precedes
     * tiger_rank_girl_rules (2131953352), which precedes tiger_rank_girl_tab (2131953353) because
     * 'r' is below 't'.
     */
    public static final int tiger_jackpot_notice = 2131953347;

    public static final int tiger_lap = 2131953348;

    public static final int tiger_rank_boy = 2131953349;

    public static final int tiger_rank_boy_tab = 2131953350;

    public static final int tiger_rank_girl = 2131953351;

    public static final int tiger_rank_girl_rules = 2131953352;

    public static final int tiger_rank_girl_tab = 2131953353;

    public static final int tiger_rules = 2131953354;

    /**
     * time_label (2131953355) comes first. The four tip_ names (2131953356 to 2131953359) precede
     * the three tips_not_wifi names (2131953360 to 2131953362) because '_' is below 's'.
     */
    public static final int time_label = 2131953355;

    public static final int tip_recommend_rating_high = 2131953356;

    public static final int tip_recommend_rating_low = 2131953357;

    public static final int tip_task_complete = 2131953358;

    public static final int tip_task_complete_button = 2131953359;

    public static final int tips_not_wifi = 2131953360;

    public static final int tips_not_wifi_cancel = 2131953361;

    public static final int tips_not_wifi_confirm = 2131953362;

    /**
     * title_activity_author_detail is 2131953363.
     */
    public static final int title_activity_author_detail = 2131953363;

    /**
     * title_activity_guide_start is 2131953365, and no field holds 2131953364. This is the last
     * skip, so the offset stays at 13 to the end: index 1736 gives 2131951616 plus 1736 plus 13,
     * which is 2131953365.
     */
    public static final int title_activity_guide_start = 2131953365;

    /**
     * title_activity_image, title_dashboard, title_home and title_notifications take 2131953366 to
     * 2131953369. top_up_str, total_bet and translate follow at 2131953370 to 2131953372.
     */
    public static final int title_activity_image = 2131953366;

    public static final int title_dashboard = 2131953367;

    public static final int title_home = 2131953368;

    public static final int title_notifications = 2131953369;

    public static final int top_up_str = 2131953370;

    public static final int total_bet = 2131953371;

    public static final int translate = 2131953372;

    /**
     * try_again (2131953373) and try_again_2 (2131953374) precede try_another_pop_tv1 to tv3
     * (2131953375 to 2131953377) because 'g' is below 'n'. try_calling_other_content follows at
     * 2131953378.
     */
    public static final int try_again = 2131953373;

    public static final int try_again_2 = 2131953374;

    public static final int try_another_pop_tv1 = 2131953375;

    public static final int try_another_pop_tv2 = 2131953376;

    public static final int try_another_pop_tv3 = 2131953377;

    public static final int try_calling_other_content = 2131953378;

    /**
     * unfold, unknown and the three unlock_ names take 2131953379 to 2131953383. update_paypal_no,
     * upload_failed and the three user_ names take 2131953384 to 2131953388.
     */
    public static final int unfold = 2131953379;

    public static final int unknown = 2131953380;

    public static final int unlock_limit_offer_tips = 2131953381;

    public static final int unlock_moments = 2131953382;

    public static final int unlock_moments_title = 2131953383;

    public static final int update_paypal_no = 2131953384;

    public static final int upload_failed = 2131953385;

    public static final int user_label = 2131953386;

    public static final int user_profile_hobby_title = 2131953387;

    public static final int user_rank_no_data = 2131953388;

    /**
     * video_call_fragment_tv1 and tv2 (2131953389, 2131953390) precede video_chat_become_vip
     * (2131953391) because 'l' is below 'h' only after "video_c" differs at 'a' versus 'h'. view
     * and viewers take 2131953392 and 2131953393.
     */
    public static final int video_call_fragment_tv1 = 2131953389;

    public static final int video_call_fragment_tv2 = 2131953390;

    public static final int video_chat_become_vip = 2131953391;

    public static final int view = 2131953392;

    public static final int viewers = 2131953393;

    /**
     * The 38 vip_ names take 2131953394 to 2131953431: banner, benefits, btn, privacy_tv1 to tv4
     * (2131953400 to 2131953403), privilege, tab_title and tip_desc. privacy precedes privilege
     * because 'a' is below 'i'.
     */
    public static final int vip_banner_desc = 2131953394;

    public static final int vip_banner_desc2 = 2131953395;

    public static final int vip_benefits_tv = 2131953396;

    public static final int vip_benefits_tv2 = 2131953397;

    public static final int vip_btn_desc = 2131953398;

    public static final int vip_btn_desc1 = 2131953399;

    public static final int vip_privacy_tv1 = 2131953400;

    public static final int vip_privacy_tv2 = 2131953401;

    public static final int vip_privacy_tv3 = 2131953402;

    public static final int vip_privacy_tv4 = 2131953403;

    /**
     * The 20 vip_privilege_ names take 2131953404 to 2131953423. tv1 is 2131953404, tv10 to tv19
     * are 2131953405 to 2131953414, tv2 is 2131953415 and tv20 is 2131953416, then tv3 to tv9 run
     * 2131953417 to 2131953423.
     */
    public static final int vip_privilege_tv1 = 2131953404;

    public static final int vip_privilege_tv10 = 2131953405;

    public static final int vip_privilege_tv11 = 2131953406;

    public static final int vip_privilege_tv12 = 2131953407;

    public static final int vip_privilege_tv13 = 2131953408;

    public static final int vip_privilege_tv14 = 2131953409;

    public static final int vip_privilege_tv15 = 2131953410;

    public static final int vip_privilege_tv16 = 2131953411;

    public static final int vip_privilege_tv17 = 2131953412;

    public static final int vip_privilege_tv18 = 2131953413;

    public static final int vip_privilege_tv19 = 2131953414;

    public static final int vip_privilege_tv2 = 2131953415;

    public static final int vip_privilege_tv20 = 2131953416;

    public static final int vip_privilege_tv3 = 2131953417;

    public static final int vip_privilege_tv4 = 2131953418;

    public static final int vip_privilege_tv5 = 2131953419;

    public static final int vip_privilege_tv6 = 2131953420;

    public static final int vip_privilege_tv7 = 2131953421;

    public static final int vip_privilege_tv8 = 2131953422;

    public static final int vip_privilege_tv9 = 2131953423;

    public static final int vip_tab_title = 2131953424;

    public static final int vip_tab_title1 = 2131953425;

    public static final int vip_tab_title2 = 2131953426;

    public static final int vip_tab_title3 = 2131953427;

    public static final int vip_tip_desc1 = 2131953428;

    public static final int vip_tip_desc2 = 2131953429;

    public static final int vip_tip_desc3 = 2131953430;

    public static final int vip_tip_desc4 = 2131953431;

    /**
     * watch_task is 2131953432.
     */
    public static final int watch_task = 2131953432;

    /**
     * The 16 wealth_ names take 2131953433 to 2131953448. wealth_leve_rules_tv and its tv1 to tv3
     * (2131953433 to 2131953436) precede every wealth_level_ name because '_' is below 'l'. Both
     * prefixes exist, so a one-letter slip still compiles but picks another id.
     */
    public static final int wealth_leve_rules_tv = 2131953433;

    public static final int wealth_leve_rules_tv1 = 2131953434;

    public static final int wealth_leve_rules_tv2 = 2131953435;

    public static final int wealth_leve_rules_tv3 = 2131953436;

    public static final int wealth_level_not_unlocked = 2131953437;

    public static final int wealth_level_rules_tv1 = 2131953438;

    public static final int wealth_level_rules_tv2 = 2131953439;

    public static final int wealth_level_rules_tv3 = 2131953440;

    public static final int wealth_level_rules_tv4 = 2131953441;

    public static final int wealth_level_rules_tv5 = 2131953442;

    public static final int wealth_level_rules_tv6 = 2131953443;

    public static final int wealth_level_rules_tv7 = 2131953444;

    public static final int wealth_level_rules_tv8 = 2131953445;

    public static final int wealth_level_unlocked = 2131953446;

    public static final int wealth_privileges_lock_btn1 = 2131953447;

    public static final int wealth_privileges_lock_tips = 2131953448;

    /**
     * week (2131953449) comes first. whats_app (2131953450) precedes whatsapp_input_pop_layout_tv1
     * to tv5 (2131953451 to 2131953455) because '_' is below 'a'.
     */
    public static final int week = 2131953449;

    public static final int whats_app = 2131953450;

    public static final int whatsapp_input_pop_layout_tv1 = 2131953451;

    public static final int whatsapp_input_pop_layout_tv2 = 2131953452;

    public static final int whatsapp_input_pop_layout_tv3 = 2131953453;

    public static final int whatsapp_input_pop_layout_tv4 = 2131953454;

    public static final int whatsapp_input_pop_layout_tv5 = 2131953455;

    /**
     * wild_tip, win and wish_wishes take 2131953456 to 2131953458, decided by the third letters
     * 'l', 'n' and 's'.
     */
    public static final int wild_tip = 2131953456;

    public static final int win = 2131953457;

    public static final int wish_wishes = 2131953458;

    /**
     * with_draw (2131953459), withdraw (2131953460), withdraw2 (2131953461) and withdraw_history
     * (2131953462) differ only by underscores or a suffix. Each must be copied exactly, since all
     * four compile.
     */
    public static final int with_draw = 2131953459;

    public static final int withdraw = 2131953460;

    public static final int withdraw2 = 2131953461;

    public static final int withdraw_history = 2131953462;

    /**
     * write_your_questions_or_suggestions and wrong_click take 2131953463 and 2131953464.
     * yes_upper (2131953465) precedes yesterday_str (2131953466) because '_' is below 't'.
     */
    public static final int write_your_questions_or_suggestions = 2131953463;

    public static final int wrong_click = 2131953464;

    public static final int yes_upper = 2131953465;

    public static final int yesterday_str = 2131953466;

    /**
     * you_get is the highest value, 2131953467, at index 1838, which equals 2131951616 plus 1838
     * plus 13. The 1852 numbers from first to last, minus 13 skipped, give the 1839 fields. All
     * values are positive and stay 15530180 below Integer.MAX_VALUE.
     */
    public static final int you_get = 2131953467;

    /**
     * The empty private constructor means no code outside this class can create an instance. Every
     * field is static, so an instance would carry no data.
     */
    private R$string() {
    }
}
