/*
 * Gives each name a fixed int value, gathered as static constants in one final class with no
 * usable instances. Every value shares the upper half 0x7f13 and rises down the file in step with
 * the names' character-code order. So names with a capital first letter come first, digits and
 * capitals sort before '_', '_' sorts before lowercase letters, and numbered names run 1, 10, 11 …
 * 19, 2, 20. Each field is a constant variable in the Java sense, so a class that reads one keeps
 * the value it saw when that class was compiled.
 */
package com.example.cache;

/**
 * Declared final so it cannot be subclassed; fields are read through the class name, and because
 * each is a constant expression it is also valid as a case label in a switch on int.
 */
public final class R$string {
  /**
   * At 0x7f130000 this is the lowest value; the low 16 bits count up from 0x0000 here to 0x073b at
   * the last field. Capitalised names sit at the start because codes 0x41–0x5A are below the
   * lowercase range 0x61–0x7A.
   */
  public static final int Applying=0x7f130000;

  /**
   * The sixty Buy_Vip_And_Coins_tv names fill 0x7f130001 through 0x7f13003c (0x3c − 0x01 + 1 =
   * 60), but not in suffix order. The value for tvN therefore cannot be computed as tv1 + N − 1:
   * that formula gives tv2 = 0x7f130002, which is actually tv10.
   */
  public static final int Buy_Vip_And_Coins_tv1=0x7f130001;

  public static final int Buy_Vip_And_Coins_tv10=0x7f130002;

  public static final int Buy_Vip_And_Coins_tv11=0x7f130003;

  public static final int Buy_Vip_And_Coins_tv12=0x7f130004;

  public static final int Buy_Vip_And_Coins_tv13=0x7f130005;

  public static final int Buy_Vip_And_Coins_tv14=0x7f130006;

  public static final int Buy_Vip_And_Coins_tv15=0x7f130007;

  public static final int Buy_Vip_And_Coins_tv16=0x7f130008;

  public static final int Buy_Vip_And_Coins_tv17=0x7f130009;

  public static final int Buy_Vip_And_Coins_tv18=0x7f13000a;

  public static final int Buy_Vip_And_Coins_tv19=0x7f13000b;

  /**
   * tv2 lands at 0x7f13000c, after tv19 at 0x7f13000b because '1' sorts before '2', and ahead of
   * tv20 at 0x7f13000d because a name that is a prefix of another comes first.
   */
  public static final int Buy_Vip_And_Coins_tv2=0x7f13000c;

  public static final int Buy_Vip_And_Coins_tv20=0x7f13000d;

  public static final int Buy_Vip_And_Coins_tv21=0x7f13000e;

  public static final int Buy_Vip_And_Coins_tv22=0x7f13000f;

  public static final int Buy_Vip_And_Coins_tv23=0x7f130010;

  public static final int Buy_Vip_And_Coins_tv24=0x7f130011;

  public static final int Buy_Vip_And_Coins_tv25=0x7f130012;

  public static final int Buy_Vip_And_Coins_tv26=0x7f130013;

  public static final int Buy_Vip_And_Coins_tv27=0x7f130014;

  public static final int Buy_Vip_And_Coins_tv28=0x7f130015;

  public static final int Buy_Vip_And_Coins_tv29=0x7f130016;

  public static final int Buy_Vip_And_Coins_tv3=0x7f130017;

  public static final int Buy_Vip_And_Coins_tv30=0x7f130018;

  public static final int Buy_Vip_And_Coins_tv31=0x7f130019;

  public static final int Buy_Vip_And_Coins_tv32=0x7f13001a;

  public static final int Buy_Vip_And_Coins_tv33=0x7f13001b;

  public static final int Buy_Vip_And_Coins_tv34=0x7f13001c;

  public static final int Buy_Vip_And_Coins_tv35=0x7f13001d;

  public static final int Buy_Vip_And_Coins_tv36=0x7f13001e;

  public static final int Buy_Vip_And_Coins_tv37=0x7f13001f;

  public static final int Buy_Vip_And_Coins_tv38=0x7f130020;

  public static final int Buy_Vip_And_Coins_tv39=0x7f130021;

  public static final int Buy_Vip_And_Coins_tv4=0x7f130022;

  public static final int Buy_Vip_And_Coins_tv40=0x7f130023;

  public static final int Buy_Vip_And_Coins_tv41=0x7f130024;

  public static final int Buy_Vip_And_Coins_tv42=0x7f130025;

  public static final int Buy_Vip_And_Coins_tv43=0x7f130026;

  public static final int Buy_Vip_And_Coins_tv44=0x7f130027;

  public static final int Buy_Vip_And_Coins_tv45=0x7f130028;

  public static final int Buy_Vip_And_Coins_tv46=0x7f130029;

  public static final int Buy_Vip_And_Coins_tv47=0x7f13002a;

  public static final int Buy_Vip_And_Coins_tv48=0x7f13002b;

  public static final int Buy_Vip_And_Coins_tv49=0x7f13002c;

  public static final int Buy_Vip_And_Coins_tv5=0x7f13002d;

  public static final int Buy_Vip_And_Coins_tv50=0x7f13002e;

  public static final int Buy_Vip_And_Coins_tv51=0x7f13002f;

  public static final int Buy_Vip_And_Coins_tv52=0x7f130030;

  public static final int Buy_Vip_And_Coins_tv53=0x7f130031;

  public static final int Buy_Vip_And_Coins_tv54=0x7f130032;

  public static final int Buy_Vip_And_Coins_tv55=0x7f130033;

  public static final int Buy_Vip_And_Coins_tv56=0x7f130034;

  public static final int Buy_Vip_And_Coins_tv57=0x7f130035;

  public static final int Buy_Vip_And_Coins_tv58=0x7f130036;

  public static final int Buy_Vip_And_Coins_tv59=0x7f130037;

  /**
   * The tail of the group runs tv6, tv60, tv7, tv8, tv9 at 0x38–0x3c; only 6 has a two-digit
   * follower, since no suffix here exceeds 60.
   */
  public static final int Buy_Vip_And_Coins_tv6=0x7f130038;

  public static final int Buy_Vip_And_Coins_tv60=0x7f130039;

  /**
   * tv7, tv8 and tv9 take the last three values 0x3a, 0x3b and 0x3c, so their suffix minus their
   * offset from tv1 differs from every single-digit name before them.
   */
  public static final int Buy_Vip_And_Coins_tv7=0x7f13003a;

  public static final int Buy_Vip_And_Coins_tv8=0x7f13003b;

  public static final int Buy_Vip_And_Coins_tv9=0x7f13003c;

  /**
   * I_konw takes 0x7f13003d between the Buy_ and Profile_ groups because 'I' (0x49) falls between
   * 'B' (0x42) and 'P' (0x50).
   */
  public static final int I_konw=0x7f13003d;

  /**
   * The four word-suffixed Profile_Fragment names occupy 0x3e–0x41 ahead of the numbered tv names,
   * because 'a' and 'r' sort before 't'; within each pair desc precedes title since 'd' < 't'.
   */
  public static final int Profile_Fragment_assistant_desc=0x7f13003e;

  public static final int Profile_Fragment_assistant_title=0x7f13003f;

  public static final int Profile_Fragment_reward_desc=0x7f130040;

  public static final int Profile_Fragment_reward_title=0x7f130041;

  /**
   * Profile_Fragment_tv1 through tv30 cover thirty values, 0x42–0x5f, with tv2 at 0x4d after
   * tv10–tv19.
   */
  public static final int Profile_Fragment_tv1=0x7f130042;

  public static final int Profile_Fragment_tv10=0x7f130043;

  public static final int Profile_Fragment_tv11=0x7f130044;

  public static final int Profile_Fragment_tv12=0x7f130045;

  public static final int Profile_Fragment_tv13=0x7f130046;

  public static final int Profile_Fragment_tv14=0x7f130047;

  public static final int Profile_Fragment_tv15=0x7f130048;

  public static final int Profile_Fragment_tv16=0x7f130049;

  public static final int Profile_Fragment_tv17=0x7f13004a;

  public static final int Profile_Fragment_tv18=0x7f13004b;

  public static final int Profile_Fragment_tv19=0x7f13004c;

  public static final int Profile_Fragment_tv2=0x7f13004d;

  public static final int Profile_Fragment_tv20=0x7f13004e;

  public static final int Profile_Fragment_tv21=0x7f13004f;

  public static final int Profile_Fragment_tv22=0x7f130050;

  public static final int Profile_Fragment_tv23=0x7f130051;

  public static final int Profile_Fragment_tv24=0x7f130052;

  public static final int Profile_Fragment_tv25=0x7f130053;

  public static final int Profile_Fragment_tv26=0x7f130054;

  public static final int Profile_Fragment_tv27=0x7f130055;

  public static final int Profile_Fragment_tv28=0x7f130056;

  public static final int Profile_Fragment_tv29=0x7f130057;

  /**
   * The digit-by-digit order puts tv3 at 0x58 and tv30 at 0x59, so tv4 only comes at 0x5a.
   */
  public static final int Profile_Fragment_tv3=0x7f130058;

  public static final int Profile_Fragment_tv30=0x7f130059;

  public static final int Profile_Fragment_tv4=0x7f13005a;

  public static final int Profile_Fragment_tv5=0x7f13005b;

  public static final int Profile_Fragment_tv6=0x7f13005c;

  public static final int Profile_Fragment_tv7=0x7f13005d;

  public static final int Profile_Fragment_tv8=0x7f13005e;

  public static final int Profile_Fragment_tv9=0x7f13005f;

  /**
   * Returned at 0x7f130060 closes the capitalised names; the next value belongs to an abc_ name
   * because 'R' (0x52) is below 'a' (0x61).
   */
  public static final int Returned=0x7f130060;

  /**
   * The abc_ names span 27 consecutive values, 0x61 to 0x7b, ending with
   * abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description=0x7f130061;

  public static final int abc_action_bar_up_description=0x7f130062;

  public static final int abc_action_menu_overflow_description=0x7f130063;

  public static final int abc_action_mode_done=0x7f130064;

  public static final int abc_activity_chooser_view_see_all=0x7f130065;

  /**
   * This sits one above abc_activity_chooser_view_see_all (0x65 → 0x66): after the shared text
   * 'abc_activity', '_' (0x5F) sorts before 'c' (0x63).
   */
  public static final int abc_activitychooserview_choose_application=0x7f130066;

  public static final int abc_capital_off=0x7f130067;

  public static final int abc_capital_on=0x7f130068;

  public static final int abc_menu_alt_shortcut_label=0x7f130069;

  public static final int abc_menu_ctrl_shortcut_label=0x7f13006a;

  public static final int abc_menu_delete_shortcut_label=0x7f13006b;

  public static final int abc_menu_enter_shortcut_label=0x7f13006c;

  public static final int abc_menu_function_shortcut_label=0x7f13006d;

  public static final int abc_menu_meta_shortcut_label=0x7f13006e;

  public static final int abc_menu_shift_shortcut_label=0x7f13006f;

  public static final int abc_menu_space_shortcut_label=0x7f130070;

  public static final int abc_menu_sym_shortcut_label=0x7f130071;

  public static final int abc_prepend_shortcut_label=0x7f130072;

  public static final int abc_search_hint=0x7f130073;

  public static final int abc_searchview_description_clear=0x7f130074;

  public static final int abc_searchview_description_query=0x7f130075;

  public static final int abc_searchview_description_search=0x7f130076;

  public static final int abc_searchview_description_submit=0x7f130077;

  public static final int abc_searchview_description_voice=0x7f130078;

  public static final int abc_shareactionprovider_share_with=0x7f130079;

  public static final int abc_shareactionprovider_share_with_application=0x7f13007a;

  public static final int abc_toolbar_collapse_description=0x7f13007b;

  /**
   * The achievement_ names (0x7c–0x7e) follow the abc_ block since 'b' < 'c' at the second letter,
   * and run desc, title, zero_desc in the letter order d < t < z.
   */
  public static final int achievement_desc_pop=0x7f13007c;

  public static final int achievement_title_pop=0x7f13007d;

  public static final int achievement_zero_desc_pop=0x7f13007e;

  /**
   * act_new_landing_tv1 and tv2 (0x7f, 0x80) come before action_settings at 0x81 because, after
   * 'act', '_' (0x5F) is lower than 'i' (0x69).
   */
  public static final int act_new_landing_tv1=0x7f13007f;

  public static final int act_new_landing_tv2=0x7f130080;

  /**
   * action_settings precedes the activity_ block at 0x82 because 'o' < 'v' where 'actio' and
   * 'activ' differ.
   */
  public static final int action_settings=0x7f130081;

  /**
   * With only single-digit suffixes, the seven agreement names are in numeric order, so tvN =
   * 0x7f130082 + N − 1; for tv7 that gives 0x88, which matches.
   */
  public static final int activity_agreement_layout_tv1=0x7f130082;

  public static final int activity_agreement_layout_tv2=0x7f130083;

  public static final int activity_agreement_layout_tv3=0x7f130084;

  public static final int activity_agreement_layout_tv4=0x7f130085;

  public static final int activity_agreement_layout_tv5=0x7f130086;

  public static final int activity_agreement_layout_tv6=0x7f130087;

  public static final int activity_agreement_layout_tv7=0x7f130088;

  /**
   * activity_coupon_tv1–tv2 (0x89–0x8a) and activity_filter_tv1–tv8 (0x8b–0x92) follow by 'c' <
   * 'f', each in plain numeric order because no suffix reaches two digits.
   */
  public static final int activity_coupon_tv1=0x7f130089;

  public static final int activity_coupon_tv2=0x7f13008a;

  public static final int activity_filter_tv1=0x7f13008b;

  public static final int activity_filter_tv2=0x7f13008c;

  public static final int activity_filter_tv3=0x7f13008d;

  public static final int activity_filter_tv4=0x7f13008e;

  public static final int activity_filter_tv5=0x7f13008f;

  public static final int activity_filter_tv6=0x7f130090;

  public static final int activity_filter_tv7=0x7f130091;

  public static final int activity_filter_tv8=0x7f130092;

  /**
   * Twelve girl_enter names fill 0x93–0x9e, ordered tv1, tv10, tv11, tv12, then tv2 onward.
   */
  public static final int activity_girl_enter_tv1=0x7f130093;

  public static final int activity_girl_enter_tv10=0x7f130094;

  public static final int activity_girl_enter_tv11=0x7f130095;

  public static final int activity_girl_enter_tv12=0x7f130096;

  /**
   * tv2 is therefore at 0x97, four places after tv1, not one.
   */
  public static final int activity_girl_enter_tv2=0x7f130097;

  public static final int activity_girl_enter_tv3=0x7f130098;

  public static final int activity_girl_enter_tv4=0x7f130099;

  public static final int activity_girl_enter_tv5=0x7f13009a;

  public static final int activity_girl_enter_tv6=0x7f13009b;

  public static final int activity_girl_enter_tv7=0x7f13009c;

  public static final int activity_girl_enter_tv8=0x7f13009d;

  public static final int activity_girl_enter_tv9=0x7f13009e;

  /**
   * The guide groups follow the letters of their ordinal word, not its meaning: first (0x9f), five
   * (0xa1), fourth (0xa7), second (0xa9), seven (0xab), six (0xb1), start (0xb9), third (0xbe).
   */
  public static final int activity_guide_first_tv1=0x7f13009f;

  public static final int activity_guide_first_tv2=0x7f1300a0;

  public static final int activity_guide_five_tv1=0x7f1300a1;

  public static final int activity_guide_five_tv2=0x7f1300a2;

  public static final int activity_guide_five_tv3=0x7f1300a3;

  public static final int activity_guide_five_tv4=0x7f1300a4;

  public static final int activity_guide_five_tv5=0x7f1300a5;

  public static final int activity_guide_five_tv6=0x7f1300a6;

  public static final int activity_guide_fourth_tv1=0x7f1300a7;

  public static final int activity_guide_fourth_tv2=0x7f1300a8;

  public static final int activity_guide_second_tv1=0x7f1300a9;

  public static final int activity_guide_second_tv2=0x7f1300aa;

  public static final int activity_guide_seven_tv1=0x7f1300ab;

  public static final int activity_guide_seven_tv2=0x7f1300ac;

  public static final int activity_guide_seven_tv3=0x7f1300ad;

  public static final int activity_guide_seven_tv4=0x7f1300ae;

  public static final int activity_guide_seven_tv5=0x7f1300af;

  public static final int activity_guide_seven_tv6=0x7f1300b0;

  public static final int activity_guide_six_tv1=0x7f1300b1;

  public static final int activity_guide_six_tv2=0x7f1300b2;

  public static final int activity_guide_six_tv3=0x7f1300b3;

  public static final int activity_guide_six_tv4=0x7f1300b4;

  public static final int activity_guide_six_tv5=0x7f1300b5;

  public static final int activity_guide_six_tv6=0x7f1300b6;

  public static final int activity_guide_six_tv7=0x7f1300b7;

  public static final int activity_guide_six_tv8=0x7f1300b8;

  public static final int activity_guide_start_tv1=0x7f1300b9;

  public static final int activity_guide_start_tv2=0x7f1300ba;

  public static final int activity_guide_start_tv3=0x7f1300bb;

  public static final int activity_guide_start_tv4=0x7f1300bc;

  public static final int activity_guide_start_tv5=0x7f1300bd;

  public static final int activity_guide_third_tv1=0x7f1300be;

  public static final int activity_guide_third_tv2=0x7f1300bf;

  /**
   * This word-suffixed name takes 0xc0 before the live_room tv names because 'i' < 't'; the whole
   * live_room block (0xc0–0xc9) also precedes activity_live_tv1 at 0xca since 'r' < 't'.
   */
  public static final int activity_live_room_i_will_back_soon=0x7f1300c0;

  public static final int activity_live_room_tv1=0x7f1300c1;

  public static final int activity_live_room_tv2=0x7f1300c2;

  public static final int activity_live_room_tv3=0x7f1300c3;

  public static final int activity_live_room_tv4=0x7f1300c4;

  public static final int activity_live_room_tv5=0x7f1300c5;

  public static final int activity_live_room_tv6=0x7f1300c6;

  public static final int activity_live_room_tv7=0x7f1300c7;

  public static final int activity_live_room_tv8=0x7f1300c8;

  public static final int activity_live_room_tv9=0x7f1300c9;

  /**
   * activity_live_tv1 through tv29 fill 29 values, 0xca–0xe6 (0xe6 − 0xca + 1 = 29).
   */
  public static final int activity_live_tv1=0x7f1300ca;

  public static final int activity_live_tv10=0x7f1300cb;

  public static final int activity_live_tv11=0x7f1300cc;

  public static final int activity_live_tv12=0x7f1300cd;

  public static final int activity_live_tv13=0x7f1300ce;

  public static final int activity_live_tv14=0x7f1300cf;

  public static final int activity_live_tv15=0x7f1300d0;

  public static final int activity_live_tv16=0x7f1300d1;

  public static final int activity_live_tv17=0x7f1300d2;

  public static final int activity_live_tv18=0x7f1300d3;

  public static final int activity_live_tv19=0x7f1300d4;

  /**
   * tv2 sits at 0xd5, eleven above tv1, after tv10 to tv19; tv20–tv29 take 0xd6–0xdf, and tv3
   * follows at 0xe0.
   */
  public static final int activity_live_tv2=0x7f1300d5;

  public static final int activity_live_tv20=0x7f1300d6;

  public static final int activity_live_tv21=0x7f1300d7;

  public static final int activity_live_tv22=0x7f1300d8;

  public static final int activity_live_tv23=0x7f1300d9;

  public static final int activity_live_tv24=0x7f1300da;

  public static final int activity_live_tv25=0x7f1300db;

  public static final int activity_live_tv26=0x7f1300dc;

  public static final int activity_live_tv27=0x7f1300dd;

  public static final int activity_live_tv28=0x7f1300de;

  public static final int activity_live_tv29=0x7f1300df;

  public static final int activity_live_tv3=0x7f1300e0;

  public static final int activity_live_tv4=0x7f1300e1;

  public static final int activity_live_tv5=0x7f1300e2;

  public static final int activity_live_tv6=0x7f1300e3;

  public static final int activity_live_tv7=0x7f1300e4;

  public static final int activity_live_tv8=0x7f1300e5;

  public static final int activity_live_tv9=0x7f1300e6;

  /**
   * activity_party_tv1 (0xe7) falls between the live names and the pay names because 'l' < 'p' and
   * then 'a' < 'y' after 'pa'.
   */
  public static final int activity_party_tv1=0x7f1300e7;

  /**
   * activity_pay_tv1–tv7 take 0xe8–0xee; activity_pay_ names come before activity_play_ because,
   * after 'p', 'a' < 'l'.
   */
  public static final int activity_pay_tv1=0x7f1300e8;

  public static final int activity_pay_tv2=0x7f1300e9;

  public static final int activity_pay_tv3=0x7f1300ea;

  public static final int activity_pay_tv4=0x7f1300eb;

  public static final int activity_pay_tv5=0x7f1300ec;

  public static final int activity_pay_tv6=0x7f1300ed;

  public static final int activity_pay_tv7=0x7f1300ee;

  /**
   * activity_pay_web_title (0xef) follows the numbered pay names since 'w' > 't'.
   */
  public static final int activity_pay_web_title=0x7f1300ef;

  /**
   * The gift_menu_title name precedes activity_play_new_tv1 (0xf1) because 'g' < 't'; tv1 to tv12
   * then fill 0xf1–0xfc with tv2 at 0xf5.
   */
  public static final int activity_play_new_gift_menu_title=0x7f1300f0;

  public static final int activity_play_new_tv1=0x7f1300f1;

  public static final int activity_play_new_tv10=0x7f1300f2;

  public static final int activity_play_new_tv11=0x7f1300f3;

  public static final int activity_play_new_tv12=0x7f1300f4;

  public static final int activity_play_new_tv2=0x7f1300f5;

  public static final int activity_play_new_tv3=0x7f1300f6;

  public static final int activity_play_new_tv4=0x7f1300f7;

  public static final int activity_play_new_tv5=0x7f1300f8;

  public static final int activity_play_new_tv6=0x7f1300f9;

  public static final int activity_play_new_tv7=0x7f1300fa;

  public static final int activity_play_new_tv8=0x7f1300fb;

  public static final int activity_play_new_tv9=0x7f1300fc;

  /**
   * The privacy setting names cross a byte boundary: tv11 is 0x7f1300ff and tv12 is 0x7f130100, so
   * the low byte alone cannot index these entries; compare full values.
   */
  public static final int activity_privacy_setting_tv1=0x7f1300fd;

  public static final int activity_privacy_setting_tv10=0x7f1300fe;

  public static final int activity_privacy_setting_tv11=0x7f1300ff;

  public static final int activity_privacy_setting_tv12=0x7f130100;

  public static final int activity_privacy_setting_tv13=0x7f130101;

  public static final int activity_privacy_setting_tv14=0x7f130102;

  public static final int activity_privacy_setting_tv2=0x7f130103;

  public static final int activity_privacy_setting_tv3=0x7f130104;

  public static final int activity_privacy_setting_tv4=0x7f130105;

  public static final int activity_privacy_setting_tv5=0x7f130106;

  public static final int activity_privacy_setting_tv6=0x7f130107;

  public static final int activity_privacy_setting_tv7=0x7f130108;

  public static final int activity_privacy_setting_tv8=0x7f130109;

  public static final int activity_privacy_setting_tv9=0x7f13010a;

  /**
   * activity_report_tv1 to tv14 occupy 14 values, 0x10b–0x118, with tv2 at 0x111 after tv10–tv14.
   */
  public static final int activity_report_tv1=0x7f13010b;

  public static final int activity_report_tv10=0x7f13010c;

  public static final int activity_report_tv11=0x7f13010d;

  public static final int activity_report_tv12=0x7f13010e;

  public static final int activity_report_tv13=0x7f13010f;

  public static final int activity_report_tv14=0x7f130110;

  public static final int activity_report_tv2=0x7f130111;

  public static final int activity_report_tv3=0x7f130112;

  public static final int activity_report_tv4=0x7f130113;

  public static final int activity_report_tv5=0x7f130114;

  public static final int activity_report_tv6=0x7f130115;

  public static final int activity_report_tv7=0x7f130116;

  public static final int activity_report_tv8=0x7f130117;

  public static final int activity_report_tv9=0x7f130118;

  /**
   * activity_select_login_tv1–tv4 take 0x119–0x11c, and activity_video_record_tv1 follows at 0x11d
   * since 's' < 'v'.
   */
  public static final int activity_select_login_tv1=0x7f130119;

  public static final int activity_select_login_tv2=0x7f13011a;

  public static final int activity_select_login_tv3=0x7f13011b;

  public static final int activity_select_login_tv4=0x7f13011c;

  /**
   * The next field's value is 0x7f13011f, two above this one (0x11d), so the sequence is not dense
   * and a neighbour cannot be found by adding one.
   */
  public static final int activity_video_record_tv1=0x7f13011d;

  public static final int add_email_first=0x7f13011f;

  public static final int add_email_success=0x7f130120;

  /**
   * add_fragment_tv1 to tv11 fill 0x121–0x12b: tv1, then tv10 and tv11, then tv2 at 0x124.
   */
  public static final int add_fragment_tv1=0x7f130121;

  public static final int add_fragment_tv10=0x7f130122;

  public static final int add_fragment_tv11=0x7f130123;

  public static final int add_fragment_tv2=0x7f130124;

  public static final int add_fragment_tv3=0x7f130125;

  public static final int add_fragment_tv4=0x7f130126;

  public static final int add_fragment_tv5=0x7f130127;

  public static final int add_fragment_tv6=0x7f130128;

  public static final int add_fragment_tv7=0x7f130129;

  public static final int add_fragment_tv8=0x7f13012a;

  public static final int add_fragment_tv9=0x7f13012b;

  /**
   * The vip_tips names (0x12c–0x12d) sort after every add_fragment_tv name because 'v' > 't'.
   */
  public static final int add_fragment_vip_tips_desc=0x7f13012c;

  public static final int add_fragment_vip_tips_title=0x7f13012d;

  /**
   * add_paypal_account (0x12e) is followed by all_users at 0x130, again a step of two rather than
   * one.
   */
  public static final int add_paypal_account=0x7f13012e;

  public static final int all_users=0x7f130130;

  /**
   * and_tv (0x131) precedes androidx_startup (0x132) because, after 'and', '_' is below 'r';
   * another_girl (0x133) follows since 'd' < 'o'.
   */
  public static final int and_tv=0x7f130131;

  public static final int androidx_startup=0x7f130132;

  public static final int another_girl=0x7f130133;

  /**
   * app_name (0x134) precedes appbar_scrolling_view_behavior (0x135) since '_' < 'b', and
   * appointment_successful (0x136) comes next since 'b' < 'o'.
   */
  public static final int app_name=0x7f130134;

  public static final int appbar_scrolling_view_behavior=0x7f130135;

  public static final int appointment_successful=0x7f130136;

  /**
   * area_list_bottom_layout_tv1–tv3 (0x137–0x139) sit between app and assist names because 'p' <
   * 'r' < 's' at the second letter.
   */
  public static final int area_list_bottom_layout_tv1=0x7f130137;

  public static final int area_list_bottom_layout_tv2=0x7f130138;

  public static final int area_list_bottom_layout_tv3=0x7f130139;

  /**
   * The assist_ names fill 0x13a–0x141, then assistance_remaining (0x142) and assisted (0x143):
   * after 'assist', '_' < 'a' < 'e'.
   */
  public static final int assist_girl=0x7f13013a;

  public static final int assist_girl_tip=0x7f13013b;

  public static final int assist_her=0x7f13013c;

  public static final int assist_left_times=0x7f13013d;

  public static final int assist_msg=0x7f13013e;

  public static final int assist_msg_2=0x7f13013f;

  public static final int assist_use_up=0x7f130140;

  /**
   * assist_user_up_2 follows assist_use_up (0x140 → 0x141) because, after 'assist_use', '_' sorts
   * below 'r'.
   */
  public static final int assist_user_up_2=0x7f130141;

  public static final int assistance_remaining=0x7f130142;

  public static final int assisted=0x7f130143;

  /**
   * attention (0x144) precedes attention_text (0x145) as its prefix, and the author_ names
   * (0x146–0x147) follow since 'e' < 'h' after 'at' … 'att' vs 'aut' part at 't' < 'u'.
   */
  public static final int attention=0x7f130144;

  public static final int attention_text=0x7f130145;

  public static final int author_live_layout_tv1=0x7f130146;

  public static final int author_moments_vip_btn=0x7f130147;

  public static final int auto_spin=0x7f130148;

  public static final int awesome_str=0x7f130149;

  /**
   * backpack_dialog_tv1 to tv11 take 0x14a–0x154, with tv2 at 0x14d after tv10 and tv11.
   */
  public static final int backpack_dialog_tv1=0x7f13014a;

  public static final int backpack_dialog_tv10=0x7f13014b;

  public static final int backpack_dialog_tv11=0x7f13014c;

  public static final int backpack_dialog_tv2=0x7f13014d;

  public static final int backpack_dialog_tv3=0x7f13014e;

  public static final int backpack_dialog_tv4=0x7f13014f;

  public static final int backpack_dialog_tv5=0x7f130150;

  public static final int backpack_dialog_tv6=0x7f130151;

  public static final int backpack_dialog_tv7=0x7f130152;

  public static final int backpack_dialog_tv8=0x7f130153;

  public static final int backpack_dialog_tv9=0x7f130154;

  /**
   * backpack_tips1 and tips2 (0x155–0x156) precede backpack_title (0x157) because 'p' < 't'; the
   * bare title then precedes title1–title3 (0x158–0x15a).
   */
  public static final int backpack_tips1=0x7f130155;

  public static final int backpack_tips2=0x7f130156;

  public static final int backpack_title=0x7f130157;

  public static final int backpack_title1=0x7f130158;

  public static final int backpack_title2=0x7f130159;

  public static final int backpack_title3=0x7f13015a;

  /**
   * best_couple (0x15b) comes before bet (0x15c) because 's' < 't' at the third letter.
   */
  public static final int best_couple=0x7f13015b;

  public static final int bet=0x7f13015c;

  public static final int big_gift_notice=0x7f13015d;

  public static final int bottom_sheet_behavior=0x7f13015e;

  /**
   * bottom_user_info_layout_tv1–tv8 take 0x15f–0x166 in plain order, after bottom_sheet_behavior
   * (0x15e) since 's' < 'u'.
   */
  public static final int bottom_user_info_layout_tv1=0x7f13015f;

  public static final int bottom_user_info_layout_tv2=0x7f130160;

  public static final int bottom_user_info_layout_tv3=0x7f130161;

  public static final int bottom_user_info_layout_tv4=0x7f130162;

  public static final int bottom_user_info_layout_tv5=0x7f130163;

  public static final int bottom_user_info_layout_tv6=0x7f130164;

  public static final int bottom_user_info_layout_tv7=0x7f130165;

  public static final int bottom_user_info_layout_tv8=0x7f130166;

  /**
   * boys (0x167) follows the bottom_ names because 't' < 'y' after 'bo'.
   */
  public static final int boys=0x7f130167;

  /**
   * The three load_ names (0x168–0x16a) precede brvah_loading (0x16b) because, after 'brvah_load',
   * '_' is lower than 'i'.
   */
  public static final int brvah_load_complete=0x7f130168;

  public static final int brvah_load_end=0x7f130169;

  public static final int brvah_load_failed=0x7f13016a;

  public static final int brvah_loading=0x7f13016b;

  public static final int busy_tip_content=0x7f13016c;

  /**
   * busy_tip_title is 0x7f13016d and the next field is 0x7f130176, a difference of nine, the
   * widest step in the class.
   */
  public static final int busy_tip_title=0x7f13016d;

  /**
   * buy_coin_vip_pop_new_tv1 to tv11 (0x176–0x180) come before buy_coin_vip_pop_tv1 at 0x181
   * because, after 'pop_', 'n' < 't'.
   */
  public static final int buy_coin_vip_pop_new_tv1=0x7f130176;

  public static final int buy_coin_vip_pop_new_tv10=0x7f130177;

  public static final int buy_coin_vip_pop_new_tv11=0x7f130178;

  public static final int buy_coin_vip_pop_new_tv2=0x7f130179;

  public static final int buy_coin_vip_pop_new_tv3=0x7f13017a;

  public static final int buy_coin_vip_pop_new_tv4=0x7f13017b;

  public static final int buy_coin_vip_pop_new_tv5=0x7f13017c;

  public static final int buy_coin_vip_pop_new_tv6=0x7f13017d;

  public static final int buy_coin_vip_pop_new_tv7=0x7f13017e;

  public static final int buy_coin_vip_pop_new_tv8=0x7f13017f;

  public static final int buy_coin_vip_pop_new_tv9=0x7f130180;

  /**
   * buy_coin_vip_pop_tv1–tv5 take 0x181–0x185 in plain numeric order.
   */
  public static final int buy_coin_vip_pop_tv1=0x7f130181;

  public static final int buy_coin_vip_pop_tv2=0x7f130182;

  public static final int buy_coin_vip_pop_tv3=0x7f130183;

  public static final int buy_coin_vip_pop_tv4=0x7f130184;

  public static final int buy_coin_vip_pop_tv5=0x7f130185;

  /**
   * by_registering (0x186) follows the buy_ names since 'u' < 'y'.
   */
  public static final int by_registering=0x7f130186;

  public static final int call_coming_tv1=0x7f130187;

  public static final int call_coming_tv2=0x7f130188;

  /**
   * call_her_with_countdown (0x189) sorts before call_her_without_countdown (0x18a) because, after
   * 'with', '_' is below 'o'.
   */
  public static final int call_her_with_countdown=0x7f130189;

  public static final int call_her_without_countdown=0x7f13018a;

  /**
   * The bare cancel (0x18b) precedes every cancel_ name as their prefix.
   */
  public static final int cancel=0x7f13018b;

  /**
   * The five cancel_gift_ names run confirm, fail, pop_cancel, pop_title, tip over 0x18c–0x190;
   * the two pop_ names part at 'c' < 't'.
   */
  public static final int cancel_gift_confirm_pop=0x7f13018c;

  public static final int cancel_gift_fail_toast=0x7f13018d;

  public static final int cancel_gift_pop_cancel_button=0x7f13018e;

  public static final int cancel_gift_pop_title=0x7f13018f;

  public static final int cancel_gift_tip=0x7f130190;

  /**
   * The character_counter_ names (0x191–0x193) precede charm_value (0x194) since 'a' < 'm' after
   * 'char'.
   */
  public static final int character_counter_content_description=0x7f130191;

  public static final int character_counter_overflowed_content_description=0x7f130192;

  public static final int character_counter_pattern=0x7f130193;

  public static final int charm_value=0x7f130194;

  public static final int chat_fragment_moment_record=0x7f130195;

  public static final int chat_fragment_receive_gift_tips=0x7f130196;

  public static final int chat_live_room_gift_desc=0x7f130197;

  public static final int chat_message_free_remain_time=0x7f130198;

  public static final int chat_message_free_remain_time_is_over=0x7f130199;

  /**
   * chat_send_hint (0x19a) precedes chat_send_msg_pop_tv1–tv4 (0x19b–0x19e) since 'h' < 'm';
   * chat_showMenu follows at 0x19f because 'e' < 'h'.
   */
  public static final int chat_send_hint=0x7f13019a;

  public static final int chat_send_msg_pop_tv1=0x7f13019b;

  public static final int chat_send_msg_pop_tv2=0x7f13019c;

  public static final int chat_send_msg_pop_tv3=0x7f13019d;

  public static final int chat_send_msg_pop_tv4=0x7f13019e;

  public static final int chat_showMenu_tv1=0x7f13019f;

  public static final int chat_showMenu_tv2=0x7f1301a0;

  public static final int chat_showMenu_tv3=0x7f1301a1;

  /**
   * check_in (0x1a2), check_in_rules (0x1a3), check_rules (0x1a4): the prefix comes first, then
   * 'i' < 'r' decides.
   */
  public static final int check_in=0x7f1301a2;

  public static final int check_in_rules=0x7f1301a3;

  public static final int check_rules=0x7f1301a4;

  public static final int chip_text=0x7f1301a5;

  /**
   * choose_browser (0x1a6) precedes chosen (0x1a7) because 'o' < 's' after 'cho'.
   */
  public static final int choose_browser=0x7f1301a6;

  public static final int chosen=0x7f1301a7;

  public static final int claimed=0x7f1301a8;

  public static final int clear_screen=0x7f1301a9;

  public static final int clear_text_end_icon_content_description=0x7f1301aa;

  /**
   * close_drawer and close_sheet (0x1ab–0x1ac) precede the close_sign_in names (0x1ad–0x1af)
   * because 'd' < 's', then 'h' < 'i'.
   */
  public static final int close_drawer=0x7f1301ab;

  public static final int close_sheet=0x7f1301ac;

  public static final int close_sign_in_btn1=0x7f1301ad;

  public static final int close_sign_in_btn2=0x7f1301ae;

  public static final int close_sign_in_tips=0x7f1301af;

  /**
   * coin_adn_vip_desc_tv1 to tv16 fill sixteen values, 0x1b0–0x1bf, with tv2 at 0x1b8 after
   * tv10–tv16.
   */
  public static final int coin_adn_vip_desc_tv1=0x7f1301b0;

  public static final int coin_adn_vip_desc_tv10=0x7f1301b1;

  public static final int coin_adn_vip_desc_tv11=0x7f1301b2;

  public static final int coin_adn_vip_desc_tv12=0x7f1301b3;

  public static final int coin_adn_vip_desc_tv13=0x7f1301b4;

  public static final int coin_adn_vip_desc_tv14=0x7f1301b5;

  public static final int coin_adn_vip_desc_tv15=0x7f1301b6;

  public static final int coin_adn_vip_desc_tv16=0x7f1301b7;

  public static final int coin_adn_vip_desc_tv2=0x7f1301b8;

  public static final int coin_adn_vip_desc_tv3=0x7f1301b9;

  public static final int coin_adn_vip_desc_tv4=0x7f1301ba;

  public static final int coin_adn_vip_desc_tv5=0x7f1301bb;

  public static final int coin_adn_vip_desc_tv6=0x7f1301bc;

  public static final int coin_adn_vip_desc_tv7=0x7f1301bd;

  public static final int coin_adn_vip_desc_tv8=0x7f1301be;

  public static final int coin_adn_vip_desc_tv9=0x7f1301bf;

  /**
   * The _sms names (0x1c0–0x1c1) follow tv9 at 0x1bf because, after 'tv', '_' (0x5F) is above
   * every digit (0x30–0x39).
   */
  public static final int coin_adn_vip_desc_tv_sms=0x7f1301c0;

  public static final int coin_adn_vip_desc_tv_sms_content=0x7f1301c1;

  /**
   * coin_tips_pop_tv1–tv2 (0x1c2–0x1c3) precede coins at 0x1c4 because, after 'coin', '_' (0x5F)
   * is below 's' (0x73).
   */
  public static final int coin_tips_pop_tv1=0x7f1301c2;

  public static final int coin_tips_pop_tv2=0x7f1301c3;

  /**
   * coins (0x1c4) is a prefix of every coins_ name that follows, so it comes first.
   */
  public static final int coins=0x7f1301c4;

  public static final int coins_card_popup_titile=0x7f1301c5;

  public static final int coins_help_tip=0x7f1301c6;

  public static final int coins_log_tips=0x7f1301c7;

  public static final int coins_min_label=0x7f1301c8;

  public static final int coins_out_pop_tv1=0x7f1301c9;

  public static final int coins_out_pop_tv2=0x7f1301ca;

  public static final int coins_out_pop_tv3=0x7f1301cb;

  public static final int coins_out_pop_tv4=0x7f1301cc;

  public static final int coins_out_pop_tv5=0x7f1301cd;

  public static final int coins_out_pop_tv6=0x7f1301ce;

  /**
   * The coins_substep_claim_ names span 0x1cf–0x1d8 in letter order, from can_claim_time through
   * popup_bottom_desc.
   */
  public static final int coins_substep_claim_can_claim_time=0x7f1301cf;

  public static final int coins_substep_claim_coins=0x7f1301d0;

  public static final int coins_substep_claim_coins_detail=0x7f1301d1;

  /**
   * item_day2 (0x1d2) and item_day2_desc (0x1d3) both precede item_day3 (0x1d4): the '2' against
   * '3' comparison is reached before the _desc suffix matters.
   */
  public static final int coins_substep_claim_item_day2=0x7f1301d2;

  public static final int coins_substep_claim_item_day2_desc=0x7f1301d3;

  public static final int coins_substep_claim_item_day3=0x7f1301d4;

  public static final int coins_substep_claim_item_today=0x7f1301d5;

  public static final int coins_substep_claim_item_today_desc=0x7f1301d6;

  public static final int coins_substep_claim_next_can_claim_time=0x7f1301d7;

  public static final int coins_substep_claim_popup_bottom_desc=0x7f1301d8;

  public static final int coins_tip=0x7f1301d9;

  /**
   * collection_coins_layout_tv1–tv7 (0x1da–0x1e0) precede collection_result_layout_tv1–tv5
   * (0x1e1–0x1e5) since 'c' < 'r'.
   */
  public static final int collection_coins_layout_tv1=0x7f1301da;

  public static final int collection_coins_layout_tv2=0x7f1301db;

  public static final int collection_coins_layout_tv3=0x7f1301dc;

  public static final int collection_coins_layout_tv4=0x7f1301dd;

  public static final int collection_coins_layout_tv5=0x7f1301de;

  public static final int collection_coins_layout_tv6=0x7f1301df;

  public static final int collection_coins_layout_tv7=0x7f1301e0;

  public static final int collection_result_layout_tv1=0x7f1301e1;

  public static final int collection_result_layout_tv2=0x7f1301e2;

  public static final int collection_result_layout_tv3=0x7f1301e3;

  public static final int collection_result_layout_tv4=0x7f1301e4;

  public static final int collection_result_layout_tv5=0x7f1301e5;

  /**
   * The 23 com_facebook_ names fill 0x1e6–0x1fc and sort ahead of comment (0x1fd) because '_' <
   * 'm' after 'com'.
   */
  public static final int com_facebook_device_auth_instructions=0x7f1301e6;

  public static final int com_facebook_image_download_unknown_error=0x7f1301e7;

  public static final int com_facebook_internet_permission_error_message=0x7f1301e8;

  public static final int com_facebook_internet_permission_error_title=0x7f1301e9;

  public static final int com_facebook_like_button_liked=0x7f1301ea;

  public static final int com_facebook_like_button_not_liked=0x7f1301eb;

  public static final int com_facebook_loading=0x7f1301ec;

  public static final int com_facebook_loginview_cancel_action=0x7f1301ed;

  public static final int com_facebook_loginview_log_in_button=0x7f1301ee;

  public static final int com_facebook_loginview_log_in_button_continue=0x7f1301ef;

  public static final int com_facebook_loginview_log_in_button_long=0x7f1301f0;

  public static final int com_facebook_loginview_log_out_action=0x7f1301f1;

  public static final int com_facebook_loginview_log_out_button=0x7f1301f2;

  public static final int com_facebook_loginview_logged_in_as=0x7f1301f3;

  public static final int com_facebook_loginview_logged_in_using_facebook=0x7f1301f4;

  public static final int com_facebook_send_button_text=0x7f1301f5;

  public static final int com_facebook_share_button_text=0x7f1301f6;

  public static final int com_facebook_smart_device_instructions=0x7f1301f7;

  public static final int com_facebook_smart_device_instructions_or=0x7f1301f8;

  public static final int com_facebook_smart_login_confirmation_cancel=0x7f1301f9;

  public static final int com_facebook_smart_login_confirmation_continue_as=0x7f1301fa;

  public static final int com_facebook_smart_login_confirmation_title=0x7f1301fb;

  public static final int com_facebook_tooltip_default=0x7f1301fc;

  /**
   * comment (0x1fd) precedes comment_item_hint and hint1 (0x1fe, 0x1ff); the common_ names then
   * begin at 0x200 since 'e' < 'o'.
   */
  public static final int comment=0x7f1301fd;

  public static final int comment_item_hint=0x7f1301fe;

  public static final int comment_item_hint1=0x7f1301ff;

  /**
   * Fifteen common_google_play_services_ names take 0x200–0x20e; common_open_on_phone (0x20f) and
   * the common_signin_ pair (0x210–0x211) follow since 'g' < 'o' < 's'.
   */
  public static final int common_google_play_services_enable_button=0x7f130200;

  public static final int common_google_play_services_enable_text=0x7f130201;

  public static final int common_google_play_services_enable_title=0x7f130202;

  public static final int common_google_play_services_install_button=0x7f130203;

  public static final int common_google_play_services_install_text=0x7f130204;

  public static final int common_google_play_services_install_title=0x7f130205;

  public static final int common_google_play_services_notification_channel_name=0x7f130206;

  public static final int common_google_play_services_notification_ticker=0x7f130207;

  public static final int common_google_play_services_unknown_issue=0x7f130208;

  public static final int common_google_play_services_unsupported_text=0x7f130209;

  public static final int common_google_play_services_update_button=0x7f13020a;

  public static final int common_google_play_services_update_text=0x7f13020b;

  public static final int common_google_play_services_update_title=0x7f13020c;

  public static final int common_google_play_services_updating_text=0x7f13020d;

  public static final int common_google_play_services_wear_update_text=0x7f13020e;

  public static final int common_open_on_phone=0x7f13020f;

  public static final int common_signin_button_text=0x7f130210;

  public static final int common_signin_button_text_long=0x7f130211;

  /**
   * The congratulations_ names (0x212–0x213) precede connect (0x214) because 'g' < 'n'; connect
   * precedes connecting_str as its prefix.
   */
  public static final int congratulations_str=0x7f130212;

  public static final int congratulations_you_get=0x7f130213;

  public static final int connect=0x7f130214;

  public static final int connecting_str=0x7f130215;

  public static final int cool_pop_tv1=0x7f130216;

  public static final int cool_pop_tv2=0x7f130217;

  public static final int cool_pop_tv3=0x7f130218;

  /**
   * copper_rule (0x219) precedes copy_toast_msg (0x21a) since 'p' < 'y'.
   */
  public static final int copper_rule=0x7f130219;

  public static final int copy_toast_msg=0x7f13021a;

  /**
   * Eleven country_ names fill 0x21b–0x225 by letter, so east_africa (0x21d) precedes
   * east_asia_japan (0x21e) because 'f' < 's'.
   */
  public static final int country_brazil=0x7f13021b;

  public static final int country_code=0x7f13021c;

  public static final int country_east_africa=0x7f13021d;

  public static final int country_east_asia_japan=0x7f13021e;

  public static final int country_east_asia_korea=0x7f13021f;

  /**
   * country_india (0x220) precedes country_indonesia (0x221) because 'i' < 'o' after 'ind', and
   * both precede country_italy (0x222) since 'n' < 't'.
   */
  public static final int country_india=0x7f130220;

  public static final int country_indonesia=0x7f130221;

  public static final int country_italy=0x7f130222;

  public static final int country_russia=0x7f130223;

  public static final int country_saudi_arabia=0x7f130224;

  public static final int country_usa=0x7f130225;

  /**
   * coupon_bottom_dialog_layout_tv1–tv3 (0x226–0x228) precede coupon_dialog_layout_tv1–tv4
   * (0x229–0x22c) since 'b' < 'd'.
   */
  public static final int coupon_bottom_dialog_layout_tv1=0x7f130226;

  public static final int coupon_bottom_dialog_layout_tv2=0x7f130227;

  public static final int coupon_bottom_dialog_layout_tv3=0x7f130228;

  public static final int coupon_dialog_layout_tv1=0x7f130229;

  public static final int coupon_dialog_layout_tv2=0x7f13022a;

  public static final int coupon_dialog_layout_tv3=0x7f13022b;

  public static final int coupon_dialog_layout_tv4=0x7f13022c;

  /**
   * day and the two default_ names take 0x22d–0x22f; delete_account_tv then starts at 0x231.
   */
  public static final int day=0x7f13022d;

  public static final int default_error_message=0x7f13022e;

  public static final int default_popup_window_title=0x7f13022f;

  /**
   * The bare delete_account_tv takes 0x231 and tv1–tv9 follow it, so tvN = 0x231 + N; for tv9 that
   * is 0x23a.
   */
  public static final int delete_account_tv=0x7f130231;

  public static final int delete_account_tv1=0x7f130232;

  public static final int delete_account_tv2=0x7f130233;

  public static final int delete_account_tv3=0x7f130234;

  public static final int delete_account_tv4=0x7f130235;

  public static final int delete_account_tv5=0x7f130236;

  public static final int delete_account_tv6=0x7f130237;

  public static final int delete_account_tv7=0x7f130238;

  public static final int delete_account_tv8=0x7f130239;

  public static final int delete_account_tv9=0x7f13023a;

  public static final int delete_chat_history_desc=0x7f13023b;

  /**
   * The dialog_ names run coupon_unused (0x23c–0x23f), gift_data_fragment (0x240–0x242) and
   * gift_pan (0x243–0x245), ordered by the word after 'dialog_' and then 'd' < 'p'.
   */
  public static final int dialog_coupon_unused_layout_tv1=0x7f13023c;

  public static final int dialog_coupon_unused_layout_tv2=0x7f13023d;

  public static final int dialog_coupon_unused_layout_tv3=0x7f13023e;

  public static final int dialog_coupon_unused_layout_tv4=0x7f13023f;

  public static final int dialog_gift_data_fragment_tv1=0x7f130240;

  public static final int dialog_gift_data_fragment_tv2=0x7f130241;

  public static final int dialog_gift_data_fragment_tv3=0x7f130242;

  public static final int dialog_gift_pan_tv1=0x7f130243;

  public static final int dialog_gift_pan_tv2=0x7f130244;

  public static final int dialog_gift_pan_tv3=0x7f130245;

  /**
   * dialog_live_room_weekly_task_title (0x246) sits before its tv1–tv3 (0x247–0x249) because 'ti'
   * and 'tv' differ at 'i' < 'v'.
   */
  public static final int dialog_live_room_weekly_task_title=0x7f130246;

  public static final int dialog_live_room_weekly_task_tv1=0x7f130247;

  public static final int dialog_live_room_weekly_task_tv2=0x7f130248;

  public static final int dialog_live_room_weekly_task_tv3=0x7f130249;

  /**
   * dialog_login_skip (0x24a–0x24d), dialog_restart (0x24e–0x250), dialog_sign_in (0x251–0x255)
   * and dialog_update (0x256–0x259) follow in the letter order l < r < s < u.
   */
  public static final int dialog_login_skip_layout_tv1=0x7f13024a;

  public static final int dialog_login_skip_layout_tv2=0x7f13024b;

  public static final int dialog_login_skip_layout_tv3=0x7f13024c;

  public static final int dialog_login_skip_layout_tv4=0x7f13024d;

  public static final int dialog_restart_layout_tv1=0x7f13024e;

  public static final int dialog_restart_layout_tv2=0x7f13024f;

  public static final int dialog_restart_layout_tv3=0x7f130250;

  public static final int dialog_sign_in_layout_tv1=0x7f130251;

  public static final int dialog_sign_in_layout_tv2=0x7f130252;

  public static final int dialog_sign_in_layout_tv3=0x7f130253;

  public static final int dialog_sign_in_layout_tv4=0x7f130254;

  public static final int dialog_sign_in_layout_tv5=0x7f130255;

  public static final int dialog_update_layout_tv1=0x7f130256;

  public static final int dialog_update_layout_tv2=0x7f130257;

  public static final int dialog_update_layout_tv3=0x7f130258;

  public static final int dialog_update_layout_tv4=0x7f130259;

  /**
   * download, dropdown_menu and the two dummy_ names (0x25a–0x25d) order by 'o' < 'r' < 'u' at the
   * second letter.
   */
  public static final int download=0x7f13025a;

  public static final int dropdown_menu=0x7f13025b;

  public static final int dummy_button=0x7f13025c;

  public static final int dummy_content=0x7f13025d;

  /**
   * edit_profile_fragment_tv1 (0x25e) and tv10 (0x25f) come before tv2–tv9 (0x260–0x267), ten
   * values in all, with tv2 two above tv1.
   */
  public static final int edit_profile_fragment_tv1=0x7f13025e;

  public static final int edit_profile_fragment_tv10=0x7f13025f;

  public static final int edit_profile_fragment_tv2=0x7f130260;

  public static final int edit_profile_fragment_tv3=0x7f130261;

  public static final int edit_profile_fragment_tv4=0x7f130262;

  public static final int edit_profile_fragment_tv5=0x7f130263;

  public static final int edit_profile_fragment_tv6=0x7f130264;

  public static final int edit_profile_fragment_tv7=0x7f130265;

  public static final int edit_profile_fragment_tv8=0x7f130266;

  public static final int edit_profile_fragment_tv9=0x7f130267;

  /**
   * empty_feedback is 0x268 and end_time is 0x26a, another step of two, so range checks must not
   * assume every value in between is named.
   */
  public static final int empty_feedback=0x7f130268;

  public static final int end_time=0x7f13026a;

  public static final int enjoy=0x7f13026b;

  public static final int enjoy_video=0x7f13026c;

  /**
   * enterd_the_live_room (0x26d) precedes entry_effects_rule_title (0x26e) because 'e' < 'r' after
   * 'ent'.
   */
  public static final int enterd_the_live_room=0x7f13026d;

  public static final int entry_effects_rule_title=0x7f13026e;

  /**
   * equal is 0x26f; the next field is at 0x271 and the one after that at 0x27a, so two uneven
   * steps occur within three fields.
   */
  public static final int equal=0x7f13026f;

  public static final int error_icon_content_description=0x7f130271;

  /**
   * exchange precedes exchange_coins as its prefix; exit_layout_tv1–tv3 (0x27c–0x27e) follow since
   * 'c' < 'i' after 'ex'.
   */
  public static final int exchange=0x7f13027a;

  public static final int exchange_coins=0x7f13027b;

  public static final int exit_layout_tv1=0x7f13027c;

  public static final int exit_layout_tv2=0x7f13027d;

  public static final int exit_layout_tv3=0x7f13027e;

  /**
   * Twenty-six exo_controls_ names fill 0x27f–0x298 (0x298 − 0x27f + 1 = 26).
   */
  public static final int exo_controls_cc_disabled_description=0x7f13027f;

  public static final int exo_controls_cc_enabled_description=0x7f130280;

  public static final int exo_controls_custom_playback_speed=0x7f130281;

  public static final int exo_controls_fastforward_description=0x7f130282;

  public static final int exo_controls_fullscreen_enter_description=0x7f130283;

  public static final int exo_controls_fullscreen_exit_description=0x7f130284;

  public static final int exo_controls_hide=0x7f130285;

  public static final int exo_controls_next_description=0x7f130286;

  public static final int exo_controls_overflow_hide_description=0x7f130287;

  public static final int exo_controls_overflow_show_description=0x7f130288;

  public static final int exo_controls_pause_description=0x7f130289;

  /**
   * play_description (0x28a) precedes playback_speed (0x28b) because, after 'play', '_' (0x5F) is
   * below 'b' (0x62).
   */
  public static final int exo_controls_play_description=0x7f13028a;

  public static final int exo_controls_playback_speed=0x7f13028b;

  public static final int exo_controls_previous_description=0x7f13028c;

  public static final int exo_controls_repeat_all_description=0x7f13028d;

  public static final int exo_controls_repeat_off_description=0x7f13028e;

  public static final int exo_controls_repeat_one_description=0x7f13028f;

  public static final int exo_controls_rewind_description=0x7f130290;

  public static final int exo_controls_seek_bar_description=0x7f130291;

  public static final int exo_controls_settings_description=0x7f130292;

  /**
   * show (0x293) sits between settings (0x292) and shuffle_off (0x294): 'e' < 'h' at the second
   * letter, then 'o' < 'u' at the third.
   */
  public static final int exo_controls_show=0x7f130293;

  public static final int exo_controls_shuffle_off_description=0x7f130294;

  public static final int exo_controls_shuffle_on_description=0x7f130295;

  public static final int exo_controls_stop_description=0x7f130296;

  public static final int exo_controls_time_placeholder=0x7f130297;

  public static final int exo_controls_vr_description=0x7f130298;

  /**
   * The nine exo_download_ names fill 0x299–0x2a1; paused (0x29e) precedes its two paused_for_
   * variants as their prefix.
   */
  public static final int exo_download_completed=0x7f130299;

  public static final int exo_download_description=0x7f13029a;

  public static final int exo_download_downloading=0x7f13029b;

  public static final int exo_download_failed=0x7f13029c;

  public static final int exo_download_notification_channel_name=0x7f13029d;

  public static final int exo_download_paused=0x7f13029e;

  public static final int exo_download_paused_for_network=0x7f13029f;

  public static final int exo_download_paused_for_wifi=0x7f1302a0;

  public static final int exo_download_removing=0x7f1302a1;

  public static final int exo_item_list=0x7f1302a2;

  /**
   * The exo_track_ names take 0x2a3–0x2b3, seventeen values, after exo_item_list (0x2a2) since 'i'
   * < 't'.
   */
  public static final int exo_track_bitrate=0x7f1302a3;

  public static final int exo_track_mono=0x7f1302a4;

  public static final int exo_track_resolution=0x7f1302a5;

  public static final int exo_track_role_alternate=0x7f1302a6;

  public static final int exo_track_role_closed_captions=0x7f1302a7;

  public static final int exo_track_role_commentary=0x7f1302a8;

  public static final int exo_track_role_supplementary=0x7f1302a9;

  public static final int exo_track_selection_auto=0x7f1302aa;

  public static final int exo_track_selection_none=0x7f1302ab;

  public static final int exo_track_selection_title_audio=0x7f1302ac;

  public static final int exo_track_selection_title_text=0x7f1302ad;

  public static final int exo_track_selection_title_video=0x7f1302ae;

  public static final int exo_track_stereo=0x7f1302af;

  /**
   * surround (0x2b0) precedes surround_5_point_1 and surround_7_point_1 (0x2b1–0x2b2), which order
   * by '5' < '7'.
   */
  public static final int exo_track_surround=0x7f1302b0;

  public static final int exo_track_surround_5_point_1=0x7f1302b1;

  public static final int exo_track_surround_7_point_1=0x7f1302b2;

  public static final int exo_track_unknown=0x7f1302b3;

  /**
   * exposed_dropdown_menu_content_description (0x2b4) follows all exo_ names since 'o' < 'p'.
   */
  public static final int exposed_dropdown_menu_content_description=0x7f1302b4;

  /**
   * The two fab_transformation_ names (0x2b5–0x2b6) are followed by failed at 0x2b9, a step of
   * three.
   */
  public static final int fab_transformation_scrim_behavior=0x7f1302b5;

  public static final int fab_transformation_sheet_behavior=0x7f1302b6;

  /**
   * failed and failed_title (0x2b9–0x2ba) precede the fallback_menu_item_ names (0x2bb–0x2bd)
   * because 'i' < 'l' after 'fa'.
   */
  public static final int failed=0x7f1302b9;

  public static final int failed_title=0x7f1302ba;

  public static final int fallback_menu_item_copy_link=0x7f1302bb;

  public static final int fallback_menu_item_open_in_browser=0x7f1302bc;

  public static final int fallback_menu_item_share_link=0x7f1302bd;

  public static final int fans_rank=0x7f1302be;

  public static final int fcm_fallback_notification_channel_label=0x7f1302bf;

  /**
   * feedback (0x2c0) and feedback_ (0x2c1) differ only by the trailing underscore; the shorter
   * name, a prefix of the longer, comes first.
   */
  public static final int feedback=0x7f1302c0;

  public static final int feedback_=0x7f1302c1;

  /**
   * The fly_message_ names (0x2c2–0x2c4) precede follow because 'l' < 'o', and run edit_hint,
   * intro, title by e < i < t.
   */
  public static final int fly_message_edit_hint=0x7f1302c2;

  public static final int fly_message_intro=0x7f1302c3;

  public static final int fly_message_title=0x7f1302c4;

  /**
   * follow (0x2c5) precedes follow_interested_and_update_first (0x2c6) and follow_me_tip_view_tv1
   * (0x2c7), which part at 'i' < 'm'.
   */
  public static final int follow=0x7f1302c5;

  public static final int follow_interested_authors_and_update_first=0x7f1302c6;

  public static final int follow_me_tip_view_tv1=0x7f1302c7;

  /**
   * for_you (0x2c8) follows the follow names because 'l' < 'r' after 'fo'.
   */
  public static final int for_you=0x7f1302c8;

  /**
   * fragment_audience_list_tv (0x2c9) precedes the fragment_author_ names because 'd' < 't' after
   * 'au'.
   */
  public static final int fragment_audience_list_tv=0x7f1302c9;

  public static final int fragment_author_active_time=0x7f1302ca;

  public static final int fragment_author_label=0x7f1302cb;

  public static final int fragment_author_say_hi=0x7f1302cc;

  /**
   * fragment_author_tv1 to tv19 fill nineteen values, 0x2cd–0x2df, with tv2 at 0x2d8, eleven above
   * tv1.
   */
  public static final int fragment_author_tv1=0x7f1302cd;

  public static final int fragment_author_tv10=0x7f1302ce;

  public static final int fragment_author_tv11=0x7f1302cf;

  public static final int fragment_author_tv12=0x7f1302d0;

  public static final int fragment_author_tv13=0x7f1302d1;

  public static final int fragment_author_tv14=0x7f1302d2;

  public static final int fragment_author_tv15=0x7f1302d3;

  public static final int fragment_author_tv16=0x7f1302d4;

  public static final int fragment_author_tv17=0x7f1302d5;

  public static final int fragment_author_tv18=0x7f1302d6;

  public static final int fragment_author_tv19=0x7f1302d7;

  public static final int fragment_author_tv2=0x7f1302d8;

  public static final int fragment_author_tv3=0x7f1302d9;

  public static final int fragment_author_tv4=0x7f1302da;

  public static final int fragment_author_tv5=0x7f1302db;

  public static final int fragment_author_tv6=0x7f1302dc;

  public static final int fragment_author_tv7=0x7f1302dd;

  public static final int fragment_author_tv8=0x7f1302de;

  public static final int fragment_author_tv9=0x7f1302df;

  /**
   * The blocked list pair (0x2e0–0x2e1) comes before the call groups, which run history
   * (0x2e2–0x2e4), new (0x2e5–0x2e6), then fragment_call_tv (0x2e7–0x2ea) as h < n < t.
   */
  public static final int fragment_blocked_list_page_tv1=0x7f1302e0;

  public static final int fragment_blocked_list_page_tv2=0x7f1302e1;

  public static final int fragment_call_history_tv1=0x7f1302e2;

  public static final int fragment_call_history_tv2=0x7f1302e3;

  public static final int fragment_call_history_tv3=0x7f1302e4;

  public static final int fragment_call_new_tv1=0x7f1302e5;

  public static final int fragment_call_new_tv2=0x7f1302e6;

  public static final int fragment_call_tv1=0x7f1302e7;

  public static final int fragment_call_tv2=0x7f1302e8;

  public static final int fragment_call_tv3=0x7f1302e9;

  public static final int fragment_call_tv4=0x7f1302ea;

  public static final int fragment_chat_assistant=0x7f1302eb;

  public static final int fragment_chat_assistant_welcome=0x7f1302ec;

  public static final int fragment_chat_inputing=0x7f1302ed;

  /**
   * list_layout_setting_tips (0x2ee) precedes list_layout_tv1 (0x2ef) since 's' < 't'; tv10 then
   * takes 0x2f0 and tv2 0x2f1.
   */
  public static final int fragment_chat_list_layout_setting_tips=0x7f1302ee;

  public static final int fragment_chat_list_layout_tv1=0x7f1302ef;

  public static final int fragment_chat_list_layout_tv10=0x7f1302f0;

  public static final int fragment_chat_list_layout_tv2=0x7f1302f1;

  public static final int fragment_chat_list_layout_tv3=0x7f1302f2;

  public static final int fragment_chat_list_layout_tv4=0x7f1302f3;

  public static final int fragment_chat_list_layout_tv5=0x7f1302f4;

  public static final int fragment_chat_list_layout_tv6=0x7f1302f5;

  public static final int fragment_chat_list_layout_tv7=0x7f1302f6;

  public static final int fragment_chat_list_layout_tv8=0x7f1302f7;

  public static final int fragment_chat_list_layout_tv9=0x7f1302f8;

  /**
   * The five sms_ names (0x2f9–0x2fd) order as buy_vip, desc, question_desc, question_title, send;
   * the question pair parts at 'd' < 't'.
   */
  public static final int fragment_chat_sms_buy_vip=0x7f1302f9;

  public static final int fragment_chat_sms_desc=0x7f1302fa;

  public static final int fragment_chat_sms_question_desc=0x7f1302fb;

  public static final int fragment_chat_sms_question_title=0x7f1302fc;

  public static final int fragment_chat_sms_send=0x7f1302fd;

  /**
   * chat_tab_tv1–tv3 (0x2fe–0x300) precede chat_tv1–tv9 (0x301–0x309) because 'a' < 'v' after 't'.
   */
  public static final int fragment_chat_tab_tv1=0x7f1302fe;

  public static final int fragment_chat_tab_tv2=0x7f1302ff;

  public static final int fragment_chat_tab_tv3=0x7f130300;

  public static final int fragment_chat_tv1=0x7f130301;

  public static final int fragment_chat_tv2=0x7f130302;

  public static final int fragment_chat_tv3=0x7f130303;

  public static final int fragment_chat_tv4=0x7f130304;

  public static final int fragment_chat_tv5=0x7f130305;

  public static final int fragment_chat_tv6=0x7f130306;

  public static final int fragment_chat_tv7=0x7f130307;

  public static final int fragment_chat_tv8=0x7f130308;

  public static final int fragment_chat_tv9=0x7f130309;

  /**
   * close_girl_page (0x30a–0x30c) follows the chat_ names since 'h' < 'l', and cp_rank_page_tv
   * (0x30d) follows since 'l' < 'p'.
   */
  public static final int fragment_close_girl_page_tv1=0x7f13030a;

  public static final int fragment_close_girl_page_tv2=0x7f13030b;

  public static final int fragment_close_girl_page_tv3=0x7f13030c;

  public static final int fragment_cp_rank_page_tv=0x7f13030d;

  /**
   * home (0x30e–0x310), hunt_new (0x311–0x313) and hunt_tv (0x314–0x316) each hold three names;
   * hunt_new precedes hunt_tv since 'n' < 't'.
   */
  public static final int fragment_home_tv1=0x7f13030e;

  public static final int fragment_home_tv2=0x7f13030f;

  public static final int fragment_home_tv3=0x7f130310;

  public static final int fragment_hunt_new_tv1=0x7f130311;

  public static final int fragment_hunt_new_tv2=0x7f130312;

  public static final int fragment_hunt_new_tv3=0x7f130313;

  public static final int fragment_hunt_tv1=0x7f130314;

  public static final int fragment_hunt_tv2=0x7f130315;

  public static final int fragment_hunt_tv3=0x7f130316;

  /**
   * ilke (0x317–0x319), live_chat_start (0x31a–0x31c) and lkme (0x31d–0x323) order by 'i' < 'l',
   * then 'i' < 'k' at the next letter.
   */
  public static final int fragment_ilke_tv1=0x7f130317;

  public static final int fragment_ilke_tv2=0x7f130318;

  public static final int fragment_ilke_tv3=0x7f130319;

  public static final int fragment_live_chat_start_tv1=0x7f13031a;

  public static final int fragment_live_chat_start_tv2=0x7f13031b;

  public static final int fragment_live_chat_start_tv3=0x7f13031c;

  public static final int fragment_lkme_tv1=0x7f13031d;

  public static final int fragment_lkme_tv2=0x7f13031e;

  public static final int fragment_lkme_tv3=0x7f13031f;

  public static final int fragment_lkme_tv4=0x7f130320;

  public static final int fragment_lkme_tv5=0x7f130321;

  public static final int fragment_lkme_tv6=0x7f130322;

  public static final int fragment_lkme_tv7=0x7f130323;

  /**
   * login_email_tv1–tv4 take 0x324–0x327, before the login_in groups since 'e' < 'i'.
   */
  public static final int fragment_login_email_tv1=0x7f130324;

  public static final int fragment_login_email_tv2=0x7f130325;

  public static final int fragment_login_email_tv3=0x7f130326;

  public static final int fragment_login_email_tv4=0x7f130327;

  /**
   * login_in_layout (0x328–0x32e) precedes login_info_layout (0x32f–0x333) because, after
   * 'login_in', '_' (0x5F) is below 'f' (0x66).
   */
  public static final int fragment_login_in_layout_tv1=0x7f130328;

  public static final int fragment_login_in_layout_tv2=0x7f130329;

  public static final int fragment_login_in_layout_tv3=0x7f13032a;

  public static final int fragment_login_in_layout_tv4=0x7f13032b;

  public static final int fragment_login_in_layout_tv5=0x7f13032c;

  public static final int fragment_login_in_layout_tv6=0x7f13032d;

  public static final int fragment_login_in_layout_tv7=0x7f13032e;

  /**
   * login_info_layout_tv1–tv5 are followed by fragment_login_tv1–tv6 at 0x334–0x339, since 'i' <
   * 't' after 'login_'.
   */
  public static final int fragment_login_info_layout_tv1=0x7f13032f;

  public static final int fragment_login_info_layout_tv2=0x7f130330;

  public static final int fragment_login_info_layout_tv3=0x7f130331;

  public static final int fragment_login_info_layout_tv4=0x7f130332;

  public static final int fragment_login_info_layout_tv5=0x7f130333;

  public static final int fragment_login_tv1=0x7f130334;

  public static final int fragment_login_tv2=0x7f130335;

  public static final int fragment_login_tv3=0x7f130336;

  public static final int fragment_login_tv4=0x7f130337;

  public static final int fragment_login_tv5=0x7f130338;

  public static final int fragment_login_tv6=0x7f130339;

  /**
   * match_start (0x33a–0x33c) and match_tab (0x33d–0x33e) precede meet_tab (0x33f–0x340) because
   * 'a' < 'e' after 'm'.
   */
  public static final int fragment_match_start_tv1=0x7f13033a;

  public static final int fragment_match_start_tv2=0x7f13033b;

  public static final int fragment_match_start_tv3=0x7f13033c;

  public static final int fragment_match_tab_tv1=0x7f13033d;

  public static final int fragment_match_tab_tv2=0x7f13033e;

  public static final int fragment_meet_tab_tv1=0x7f13033f;

  public static final int fragment_meet_tab_tv2=0x7f130340;

  /**
   * Four small groups follow in letter order: on_phone (0x341), play_new (0x342), pop_vip
   * (0x343–0x346), rank_page (0x347); play precedes pop because 'l' < 'o'.
   */
  public static final int fragment_on_phone_tv=0x7f130341;

  public static final int fragment_play_new_tv=0x7f130342;

  public static final int fragment_pop_vip_tv1=0x7f130343;

  public static final int fragment_pop_vip_tv2=0x7f130344;

  public static final int fragment_pop_vip_tv3=0x7f130345;

  public static final int fragment_pop_vip_tv4=0x7f130346;

  public static final int fragment_rank_page_tv=0x7f130347;

  /**
   * recommend_like_layout (0x348–0x34a), recommend_tab_layout (0x34b–0x350) and recommend_tv
   * (0x351–0x355) order as l < ta < tv.
   */
  public static final int fragment_recommend_like_layout_tv1=0x7f130348;

  public static final int fragment_recommend_like_layout_tv2=0x7f130349;

  public static final int fragment_recommend_like_layout_tv3=0x7f13034a;

  public static final int fragment_recommend_tab_layout_tv1=0x7f13034b;

  public static final int fragment_recommend_tab_layout_tv2=0x7f13034c;

  public static final int fragment_recommend_tab_layout_tv3=0x7f13034d;

  public static final int fragment_recommend_tab_layout_tv4=0x7f13034e;

  public static final int fragment_recommend_tab_layout_tv5=0x7f13034f;

  public static final int fragment_recommend_tab_layout_tv6=0x7f130350;

  public static final int fragment_recommend_tv1=0x7f130351;

  public static final int fragment_recommend_tv2=0x7f130352;

  public static final int fragment_recommend_tv3=0x7f130353;

  public static final int fragment_recommend_tv4=0x7f130354;

  public static final int fragment_recommend_tv5=0x7f130355;

  /**
   * show (0x356–0x358) precedes sign_up_layout (0x359–0x35e) since 'h' < 'i'.
   */
  public static final int fragment_show_tv1=0x7f130356;

  public static final int fragment_show_tv2=0x7f130357;

  public static final int fragment_show_tv3=0x7f130358;

  public static final int fragment_sign_up_layout_tv1=0x7f130359;

  public static final int fragment_sign_up_layout_tv2=0x7f13035a;

  public static final int fragment_sign_up_layout_tv3=0x7f13035b;

  public static final int fragment_sign_up_layout_tv4=0x7f13035c;

  public static final int fragment_sign_up_layout_tv5=0x7f13035d;

  public static final int fragment_sign_up_layout_tv6=0x7f13035e;

  /**
   * signup_email_tv1–tv7 (0x35f–0x365) come after sign_up_layout because, after 'sign', '_' is
   * below 'u'.
   */
  public static final int fragment_signup_email_tv1=0x7f13035f;

  public static final int fragment_signup_email_tv2=0x7f130360;

  public static final int fragment_signup_email_tv3=0x7f130361;

  public static final int fragment_signup_email_tv4=0x7f130362;

  public static final int fragment_signup_email_tv5=0x7f130363;

  public static final int fragment_signup_email_tv6=0x7f130364;

  public static final int fragment_signup_email_tv7=0x7f130365;

  /**
   * spin (0x366–0x369), square_notification (0x36a–0x36f), square_send (0x370–0x375) and
   * stranger_chat_list_layout (0x376–0x379) order by 'p' < 'q' < 't', then 'n' < 's' inside
   * square_.
   */
  public static final int fragment_spin_tv1=0x7f130366;

  public static final int fragment_spin_tv2=0x7f130367;

  public static final int fragment_spin_tv3=0x7f130368;

  public static final int fragment_spin_tv4=0x7f130369;

  public static final int fragment_square_notification_tv1=0x7f13036a;

  public static final int fragment_square_notification_tv2=0x7f13036b;

  public static final int fragment_square_notification_tv3=0x7f13036c;

  public static final int fragment_square_notification_tv4=0x7f13036d;

  public static final int fragment_square_notification_tv5=0x7f13036e;

  public static final int fragment_square_notification_tv6=0x7f13036f;

  public static final int fragment_square_send_tv1=0x7f130370;

  public static final int fragment_square_send_tv2=0x7f130371;

  public static final int fragment_square_send_tv3=0x7f130372;

  public static final int fragment_square_send_tv4=0x7f130373;

  public static final int fragment_square_send_tv5=0x7f130374;

  public static final int fragment_square_send_tv6=0x7f130375;

  public static final int fragment_stranger_chat_list_layout_tv1=0x7f130376;

  public static final int fragment_stranger_chat_list_layout_tv2=0x7f130377;

  public static final int fragment_stranger_chat_list_layout_tv3=0x7f130378;

  public static final int fragment_stranger_chat_list_layout_tv4=0x7f130379;

  /**
   * The seven swipe_card_ names fill 0x37a–0x380; free_end_desc (0x37b) precedes
   * free_end_reset_desc (0x37c) because 'd' < 'r'.
   */
  public static final int fragment_swipe_card_become_vip=0x7f13037a;

  public static final int fragment_swipe_card_free_end_desc=0x7f13037b;

  public static final int fragment_swipe_card_free_end_reset_desc=0x7f13037c;

  public static final int fragment_swipe_card_main_min=0x7f13037d;

  public static final int fragment_swipe_card_main_skip=0x7f13037e;

  public static final int fragment_swipe_card_notice=0x7f13037f;

  public static final int fragment_swipe_card_notice_content=0x7f130380;

  /**
   * fragment_threesome (0x381) precedes its six underscored variants (0x382–0x387) as their
   * prefix.
   */
  public static final int fragment_threesome=0x7f130381;

  public static final int fragment_threesome_connecting=0x7f130382;

  public static final int fragment_threesome_go_back=0x7f130383;

  public static final int fragment_threesome_invite_girl=0x7f130384;

  public static final int fragment_threesome_more_remove=0x7f130385;

  public static final int fragment_threesome_more_switch=0x7f130386;

  public static final int fragment_threesome_say_something=0x7f130387;

  public static final int fragment_user_tv1=0x7f130388;

  public static final int fragment_user_tv2=0x7f130389;

  public static final int fragment_user_tv3=0x7f13038a;

  /**
   * free_end_desc (0x38b), free_end_matchx_desc (0x38c) and free_end_reset_desc (0x38d) part after
   * 'end_' by d < m < r.
   */
  public static final int fragment_video_chat_free_end_desc=0x7f13038b;

  public static final int fragment_video_chat_free_end_matchx_desc=0x7f13038c;

  public static final int fragment_video_chat_free_end_reset_desc=0x7f13038d;

  public static final int fragment_wallet_tv1=0x7f13038e;

  public static final int fragment_wallet_tv2=0x7f13038f;

  /**
   * free_finish_play_pop_tv1–tv4 take 0x390–0x393; free_gift_limit_tip (0x394) and free_left_tip
   * (0x395) follow by 'f' < 'g' < 'l'.
   */
  public static final int free_finish_play_pop_tv1=0x7f130390;

  public static final int free_finish_play_pop_tv2=0x7f130391;

  public static final int free_finish_play_pop_tv3=0x7f130392;

  public static final int free_finish_play_pop_tv4=0x7f130393;

  public static final int free_gift_limit_tip=0x7f130394;

  public static final int free_left_tip=0x7f130395;

  /**
   * free_match_count (0x396) precedes free_match_count_left (0x397) and free_match_count_left2
   * (0x398), each name a prefix of the next.
   */
  public static final int free_match_count=0x7f130396;

  public static final int free_match_count_left=0x7f130397;

  public static final int free_match_count_left2=0x7f130398;

  /**
   * free_play_pop2_tv1–tv2 (0x399–0x39a) come before free_play_pop_tv1 (0x39b) because, after
   * 'pop', '2' (0x32) is below '_' (0x5F).
   */
  public static final int free_play_pop2_tv1=0x7f130399;

  public static final int free_play_pop2_tv2=0x7f13039a;

  /**
   * free_play_pop_tv1–tv4 occupy 0x39b–0x39e; free_spin, free_str and free_times_finish_pop
   * (0x39f–0x3a5) follow by 'p' < 't' and then 's' < 't'.
   */
  public static final int free_play_pop_tv1=0x7f13039b;

  public static final int free_play_pop_tv2=0x7f13039c;

  public static final int free_play_pop_tv3=0x7f13039d;

  public static final int free_play_pop_tv4=0x7f13039e;

  public static final int free_spin=0x7f13039f;

  public static final int free_str=0x7f1303a0;

  public static final int free_times_finish_pop_tv1=0x7f1303a1;

  public static final int free_times_finish_pop_tv2=0x7f1303a2;

  public static final int free_times_finish_pop_tv3=0x7f1303a3;

  public static final int free_times_finish_pop_tv4=0x7f1303a4;

  public static final int free_times_finish_pop_tv5=0x7f1303a5;

  /**
   * game_center (0x3a6) and game_name1–game_name4 (0x3a7–0x3aa) precede game_result_pop_tv1
   * (0x3ab), game_sent_gift (0x3ac) and game_skip_gift (0x3ad) by c < n < r < s, with 'e' < 'k'
   * separating the last two.
   */
  public static final int game_center=0x7f1303a6;

  public static final int game_name1=0x7f1303a7;

  public static final int game_name2=0x7f1303a8;

  public static final int game_name3=0x7f1303a9;

  public static final int game_name4=0x7f1303aa;

  public static final int game_result_pop_tv1=0x7f1303ab;

  public static final int game_sent_gift=0x7f1303ac;

  public static final int game_skip_gift=0x7f1303ad;

  /**
   * get (0x3af) and get_conis (0x3b0) precede the gift_ names because 'e' < 'i' at the second
   * letter.
   */
  public static final int get=0x7f1303af;

  public static final int get_conis=0x7f1303b0;

  public static final int gift_coins_str=0x7f1303b1;

  public static final int gift_history_dialog_tv1=0x7f1303b2;

  public static final int gift_history_dialog_tv2=0x7f1303b3;

  public static final int gift_history_no_data=0x7f1303b4;

  public static final int gift_invite_view_tv1=0x7f1303b5;

  public static final int gift_invite_view_tv2=0x7f1303b6;

  /**
   * gift_wall (0x3b7) precedes gift_wishes (0x3b8) since 'a' < 'i'.
   */
  public static final int gift_wall=0x7f1303b7;

  public static final int gift_wishes=0x7f1303b8;

  /**
   * girlRankTabFragment_title1–title3 (0x3b9–0x3bb) precede girl_enter_end_msg (0x3bc) because,
   * after 'girl', 'R' (0x52) is below '_' (0x5F).
   */
  public static final int girlRankTabFragment_title1=0x7f1303b9;

  public static final int girlRankTabFragment_title2=0x7f1303ba;

  public static final int girlRankTabFragment_title3=0x7f1303bb;

  /**
   * girl_enter_end_msg (0x3bc) precedes girl_enter_end_pop_tv1–tv7 (0x3bd–0x3c3) since 'm' < 'p'.
   */
  public static final int girl_enter_end_msg=0x7f1303bc;

  public static final int girl_enter_end_pop_tv1=0x7f1303bd;

  public static final int girl_enter_end_pop_tv2=0x7f1303be;

  public static final int girl_enter_end_pop_tv3=0x7f1303bf;

  public static final int girl_enter_end_pop_tv4=0x7f1303c0;

  public static final int girl_enter_end_pop_tv5=0x7f1303c1;

  public static final int girl_enter_end_pop_tv6=0x7f1303c2;

  public static final int girl_enter_end_pop_tv7=0x7f1303c3;

  public static final int girl_history_activity_tv=0x7f1303c4;

  /**
   * girl_rank (0x3c5) precedes girl_received_rank_page_layout_tv1 (0x3c6) because 'a' < 'e' after
   * 'girl_r'.
   */
  public static final int girl_rank=0x7f1303c5;

  public static final int girl_received_rank_page_layout_tv1=0x7f1303c6;

  public static final int girl_start_pop_v1=0x7f1303c7;

  public static final int girl_start_pop_v2=0x7f1303c8;

  public static final int girl_start_pop_v3=0x7f1303c9;

  public static final int girl_start_pop_v4=0x7f1303ca;

  /**
   * girls (0x3cb) comes after every girl_ name since '_' < 's'.
   */
  public static final int girls=0x7f1303cb;

  /**
   * give_us_5_stars (0x3cc) precedes global (0x3cd) since 'i' < 'l'; global is a prefix of the two
   * global_gift_intro_ names (0x3ce–0x3cf).
   */
  public static final int give_us_5_stars=0x7f1303cc;

  public static final int global=0x7f1303cd;

  public static final int global_gift_intro_content=0x7f1303ce;

  public static final int global_gift_intro_title=0x7f1303cf;

  /**
   * go_str (0x3d0) precedes gold_rule (0x3d1), which precedes the google_play_ names: '_' < 'l'
   * after 'go', then 'l' < 'o'.
   */
  public static final int go_str=0x7f1303d0;

  public static final int gold_rule=0x7f1303d1;

  /**
   * The three google_play_ names start at 0x3d5, four above gold_rule at 0x3d1, and guard comes at
   * 0x3d9, two above google_play_version_low.
   */
  public static final int google_play_error=0x7f1303d5;

  public static final int google_play_search_product_fail=0x7f1303d6;

  public static final int google_play_version_low=0x7f1303d7;

  /**
   * guard (0x3d9) heads four guard_ names (0x3da–0x3dd) in the order activated, btn_top_tips,
   * girl, her, set by a < b < g < h.
   */
  public static final int guard=0x7f1303d9;

  public static final int guard_activated=0x7f1303da;

  public static final int guard_btn_top_tips=0x7f1303db;

  public static final int guard_girl=0x7f1303dc;

  public static final int guard_her=0x7f1303dd;

  /**
   * h_ago_str (0x3de), hel_name (0x3df), hello (0x3e0), hello_blank_fragment (0x3e1), help_her_str
   * (0x3e2): '_' < 'e' after 'h', then '_' < 'l' after 'hel', then 'l' < 'p'.
   */
  public static final int h_ago_str=0x7f1303de;

  public static final int hel_name=0x7f1303df;

  public static final int hello=0x7f1303e0;

  public static final int hello_blank_fragment=0x7f1303e1;

  public static final int help_her_str=0x7f1303e2;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f1303e3;

  public static final int hot_girls_dialog_layout_tv1=0x7f1303e4;

  public static final int hot_girls_dialog_layout_tv2=0x7f1303e5;

  public static final int how_to_get_coins=0x7f1303e6;

  public static final int how_to_use_coins=0x7f1303e7;

  public static final int hunt=0x7f1303e8;

  public static final int hwi=0x7f1303e9;

  /**
   * icon_content_description (0x3ea) and ijkplayer_dummy (0x3eb) precede the in names since 'c' <
   * 'j' < 'n'.
   */
  public static final int icon_content_description=0x7f1303ea;

  public static final int ijkplayer_dummy=0x7f1303eb;

  /**
   * in_progress (0x3ec), income (0x3ed), indeterminate (0x3ee) and insufficient_balance (0x3ef)
   * order by '_' < 'c' < 'd' < 's' after 'in'.
   */
  public static final int in_progress=0x7f1303ec;

  public static final int income=0x7f1303ed;

  public static final int indeterminate=0x7f1303ee;

  public static final int insufficient_balance=0x7f1303ef;

  public static final int insufficient_balance_tip=0x7f1303f0;

  /**
   * intimacy_current_level_desc, desc1, desc2 (0x3f1–0x3f3) then title, title1 (0x3f4–0x3f5): each
   * bare name precedes its numbered forms, and current_ precedes level_ (0x3f6–0x3f9).
   */
  public static final int intimacy_current_level_desc=0x7f1303f1;

  public static final int intimacy_current_level_desc1=0x7f1303f2;

  public static final int intimacy_current_level_desc2=0x7f1303f3;

  public static final int intimacy_current_level_title=0x7f1303f4;

  public static final int intimacy_current_level_title1=0x7f1303f5;

  public static final int intimacy_level_lock_desc=0x7f1303f6;

  public static final int intimacy_level_upgrade_btn=0x7f1303f7;

  public static final int intimacy_level_upgrade_desc=0x7f1303f8;

  public static final int intimacy_level_upgrade_title=0x7f1303f9;

  /**
   * The item_ names run chat_tip (0x3fa), hunt_girl (0x3fb–0x3fc), msg_feedback (0x3fd–0x3fe),
   * recommend_banner (0x3ff–0x400) and recommend_mult_live (0x401–0x402); banner precedes mult
   * since 'b' < 'm'.
   */
  public static final int item_chat_tip_layout_tv=0x7f1303fa;

  public static final int item_hunt_girl_tv1=0x7f1303fb;

  public static final int item_hunt_girl_tv2=0x7f1303fc;

  public static final int item_msg_feedback_edit_hint=0x7f1303fd;

  public static final int item_msg_feedback_wait_tip=0x7f1303fe;

  public static final int item_recommend_banner_layout_tv1=0x7f1303ff;

  public static final int item_recommend_banner_layout_tv2=0x7f130400;

  public static final int item_recommend_mult_live_layout_tv1=0x7f130401;

  public static final int item_recommend_mult_live_layout_tv2=0x7f130402;

  /**
   * jump_ad (0x403) precedes just_now_str (0x404) since 'm' < 's'; landing_str follows at 0x406.
   */
  public static final int jump_ad=0x7f130403;

  public static final int just_now_str=0x7f130404;

  /**
   * landing_str (0x406) and later_str (0x407) precede the layout_ names since 'n' < 't' < 'y'
   * after 'la'.
   */
  public static final int landing_str=0x7f130406;

  public static final int later_str=0x7f130407;

  public static final int layout_chat_list_guide_tv=0x7f130408;

  public static final int layout_chat_list_guide_tv1=0x7f130409;

  public static final int layout_recharge_benefits_desc=0x7f13040a;

  /**
   * layout_recharge_benefits_title is 0x40b and left_tip_bar_tv1 is 0x40d, a difference of 2.
   */
  public static final int layout_recharge_benefits_title=0x7f13040b;

  /**
   * left_tip_bar_tv1–tv4 (0x40d–0x410) and likeacitivty_title1–title3 (0x411–0x413) order by 'e' <
   * 'i'.
   */
  public static final int left_tip_bar_tv1=0x7f13040d;

  public static final int left_tip_bar_tv2=0x7f13040e;

  public static final int left_tip_bar_tv3=0x7f13040f;

  public static final int left_tip_bar_tv4=0x7f130410;

  public static final int likeacitivty_title1=0x7f130411;

  public static final int likeacitivty_title2=0x7f130412;

  public static final int likeacitivty_title3=0x7f130413;

  /**
   * The limit_offer_pop_ names fill 0x414–0x420 as des, des1, des2, one_tv1, one_tv2, title,
   * title1, title2, tv1–tv5, following d < o < ti < tv.
   */
  public static final int limit_offer_pop_des=0x7f130414;

  public static final int limit_offer_pop_des1=0x7f130415;

  public static final int limit_offer_pop_des2=0x7f130416;

  public static final int limit_offer_pop_one_tv1=0x7f130417;

  public static final int limit_offer_pop_one_tv2=0x7f130418;

  public static final int limit_offer_pop_title=0x7f130419;

  public static final int limit_offer_pop_title1=0x7f13041a;

  public static final int limit_offer_pop_title2=0x7f13041b;

  public static final int limit_offer_pop_tv1=0x7f13041c;

  public static final int limit_offer_pop_tv2=0x7f13041d;

  public static final int limit_offer_pop_tv3=0x7f13041e;

  public static final int limit_offer_pop_tv4=0x7f13041f;

  public static final int limit_offer_pop_tv5=0x7f130420;

  /**
   * line (0x421) precedes the live_ names since 'n' < 'v'; load_more_text (0x428),
   * lottery_game_tips (0x429) and the love_ names (0x42a–0x42c) follow by 'i' < 'o', then a < t <
   * v.
   */
  public static final int line=0x7f130421;

  public static final int live_broadcast_end=0x7f130422;

  public static final int live_gift_rank_tab1=0x7f130423;

  public static final int live_gift_rank_tab2=0x7f130424;

  public static final int live_room_display_public_screen=0x7f130425;

  public static final int live_room_next_live=0x7f130426;

  public static final int live_whatsapp_input_tip=0x7f130427;

  public static final int load_more_text=0x7f130428;

  public static final int lottery_game_tips=0x7f130429;

  public static final int love_bottom_bar_item_tv1=0x7f13042a;

  public static final int love_level=0x7f13042b;

  public static final int love_str=0x7f13042c;

  /**
   * lucky (0x42d) is the prefix of the 29 lucky_ names that run up to 0x44a.
   */
  public static final int lucky=0x7f13042d;

  public static final int lucky_congratulate=0x7f13042e;

  public static final int lucky_gift_copper_tab=0x7f13042f;

  public static final int lucky_gift_get_fail=0x7f130430;

  public static final int lucky_gift_gold_tab=0x7f130431;

  public static final int lucky_gift_msg_send_scene=0x7f130432;

  public static final int lucky_gift_pay_skip_label=0x7f130433;

  public static final int lucky_gift_pay_title=0x7f130434;

  /**
   * play_count1 (0x435), count10 (0x436), count66 (0x437), count_custom (0x438): digits
   * (0x30–0x39) sort below '_' (0x5F), so all numeric suffixes precede _custom.
   */
  public static final int lucky_gift_play_count1=0x7f130435;

  public static final int lucky_gift_play_count10=0x7f130436;

  public static final int lucky_gift_play_count66=0x7f130437;

  public static final int lucky_gift_play_count_custom=0x7f130438;

  /**
   * lucky_gift_play_custom_hint (0x439) comes after play_count_custom because 'o' < 'u' after
   * 'play_c'.
   */
  public static final int lucky_gift_play_custom_hint=0x7f130439;

  public static final int lucky_gift_record_label1=0x7f13043a;

  public static final int lucky_gift_record_label2=0x7f13043b;

  /**
   * record_label1 and label2 (0x43a–0x43b) precede record_label_all (0x43c) because '2' < '_'.
   */
  public static final int lucky_gift_record_label_all=0x7f13043c;

  public static final int lucky_gift_result_text1=0x7f13043d;

  public static final int lucky_gift_result_text2=0x7f13043e;

  public static final int lucky_gift_result_text3=0x7f13043f;

  /**
   * rule_11 (0x440) precedes rule_title1 and title2 (0x441–0x442) since '1' < 't'.
   */
  public static final int lucky_gift_rule_11=0x7f130440;

  public static final int lucky_gift_rule_title1=0x7f130441;

  public static final int lucky_gift_rule_title2=0x7f130442;

  public static final int lucky_gift_silver_tab=0x7f130443;

  public static final int lucky_gift_skip_anim=0x7f130444;

  /**
   * After the lucky_gift_ block, lucky_no_enough_coins (0x445), lucky_on_winning (0x446) and the
   * lucky_rank_ names (0x447–0x44a) order by g < n < o < r.
   */
  public static final int lucky_no_enough_coins=0x7f130445;

  public static final int lucky_on_winning=0x7f130446;

  public static final int lucky_rank_boy_tab=0x7f130447;

  public static final int lucky_rank_girl_tab=0x7f130448;

  public static final int lucky_rank_today_tab=0x7f130449;

  public static final int lucky_rank_yesterday_tab=0x7f13044a;

  /**
   * m_ago_str (0x44b) comes first among the m names since '_' < 'a'; the mach_ names (0x44c–0x456)
   * precede match_ because 'c' < 't'.
   */
  public static final int m_ago_str=0x7f13044b;

  public static final int mach_call_layout_tv=0x7f13044c;

  public static final int mach_call_layout_tv1=0x7f13044d;

  public static final int mach_call_layout_tv2=0x7f13044e;

  public static final int mach_chat_layout_tv1=0x7f13044f;

  public static final int mach_chat_layout_tv2=0x7f130450;

  public static final int mach_chat_layout_tv3=0x7f130451;

  public static final int mach_chat_layout_tv4=0x7f130452;

  public static final int mach_chat_layout_tv5=0x7f130453;

  public static final int mach_popu_exit_live_tv1=0x7f130454;

  public static final int mach_popu_exit_live_tv2=0x7f130455;

  public static final int mach_popu_exit_live_tv3=0x7f130456;

  /**
   * match_she_like_msg (0x457) through matchx_end_recharge_text (0x45d) order by the character
   * after 'match': '_' < 'e' < 'x'; max_bte (0x45e) follows since 't' < 'x'.
   */
  public static final int match_she_like_msg=0x7f130457;

  public static final int match_tip=0x7f130458;

  public static final int match_x_buy_coins=0x7f130459;

  public static final int match_x_buy_coins_desc=0x7f13045a;

  public static final int matched_fragment_tv1=0x7f13045b;

  public static final int matched_fragment_tv2=0x7f13045c;

  public static final int matchx_end_recharge_text=0x7f13045d;

  public static final int max_bte=0x7f13045e;

  /**
   * The 19 mbridge_ names fill 0x45f–0x471 as cm_ (0x45f–0x466), reward_ (0x467–0x46e) and splash_
   * (0x46f–0x471).
   */
  public static final int mbridge_cm_feedback_btn_text=0x7f13045f;

  public static final int mbridge_cm_feedback_dialog_close_close=0x7f130460;

  public static final int mbridge_cm_feedback_dialog_close_submit=0x7f130461;

  public static final int mbridge_cm_feedback_dialog_content_balck_screen=0x7f130462;

  public static final int mbridge_cm_feedback_dialog_content_cnr=0x7f130463;

  public static final int mbridge_cm_feedback_dialog_content_other=0x7f130464;

  public static final int mbridge_cm_feedback_dialog_content_stuck=0x7f130465;

  public static final int mbridge_cm_feedback_dialog_title=0x7f130466;

  public static final int mbridge_reward_appdesc=0x7f130467;

  public static final int mbridge_reward_apptitle=0x7f130468;

  public static final int mbridge_reward_clickable_cta_btntext=0x7f130469;

  public static final int mbridge_reward_endcard_ad=0x7f13046a;

  public static final int mbridge_reward_endcard_vast_notice=0x7f13046b;

  public static final int mbridge_reward_install=0x7f13046c;

  public static final int mbridge_reward_video_view_reward_time_complete=0x7f13046d;

  public static final int mbridge_reward_video_view_reward_time_left=0x7f13046e;

  public static final int mbridge_splash_count_time_can_skip=0x7f13046f;

  public static final int mbridge_splash_count_time_can_skip_not=0x7f130470;

  public static final int mbridge_splash_count_time_can_skip_s=0x7f130471;

  /**
   * Seven menu_ names take 0x472–0x478; message_notification_empty (0x479) precedes
   * messenger_send_button_text (0x47a) because 'a' < 'e' after 'mess'.
   */
  public static final int menu_gallery=0x7f130472;

  public static final int menu_home=0x7f130473;

  public static final int menu_send=0x7f130474;

  public static final int menu_share=0x7f130475;

  public static final int menu_slideshow=0x7f130476;

  public static final int menu_tools=0x7f130477;

  public static final int menu_wallet=0x7f130478;

  public static final int message_notification_empty=0x7f130479;

  public static final int messenger_send_button_text=0x7f13047a;

  public static final int minimum_withdraw=0x7f13047b;

  public static final int moments_empty=0x7f13047c;

  /**
   * more (0x47d) and more_next (0x47e) precede move_to_block_confirm_tv1–tv4 (0x47f–0x482) since
   * 'r' < 'v'.
   */
  public static final int more=0x7f13047d;

  public static final int more_next=0x7f13047e;

  public static final int move_to_block_confirm_tv1=0x7f13047f;

  public static final int move_to_block_confirm_tv2=0x7f130480;

  public static final int move_to_block_confirm_tv3=0x7f130481;

  public static final int move_to_block_confirm_tv4=0x7f130482;

  /**
   * The 34 mtrl_ names fill 0x483–0x4a4, and 31 of them are mtrl_picker_ names starting at 0x486.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f130483;

  public static final int mtrl_chip_close_icon_content_description=0x7f130484;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f130485;

  /**
   * a11y_next_month (0x486) precedes a11y_prev_month (0x487) since 'n' < 'p'.
   */
  public static final int mtrl_picker_a11y_next_month=0x7f130486;

  public static final int mtrl_picker_a11y_prev_month=0x7f130487;

  public static final int mtrl_picker_announce_current_selection=0x7f130488;

  public static final int mtrl_picker_cancel=0x7f130489;

  public static final int mtrl_picker_confirm=0x7f13048a;

  public static final int mtrl_picker_date_header_selected=0x7f13048b;

  public static final int mtrl_picker_date_header_title=0x7f13048c;

  public static final int mtrl_picker_date_header_unselected=0x7f13048d;

  public static final int mtrl_picker_day_of_week_column_header=0x7f13048e;

  /**
   * invalid_format (0x48f), invalid_format_example (0x490), invalid_format_use (0x491) and
   * invalid_range (0x492): the bare name leads, then 'e' < 'u', then 'f' < 'r'.
   */
  public static final int mtrl_picker_invalid_format=0x7f13048f;

  public static final int mtrl_picker_invalid_format_example=0x7f130490;

  public static final int mtrl_picker_invalid_format_use=0x7f130491;

  public static final int mtrl_picker_invalid_range=0x7f130492;

  public static final int mtrl_picker_navigate_to_year_description=0x7f130493;

  public static final int mtrl_picker_out_of_range=0x7f130494;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f130495;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f130496;

  public static final int mtrl_picker_range_header_selected=0x7f130497;

  public static final int mtrl_picker_range_header_title=0x7f130498;

  public static final int mtrl_picker_range_header_unselected=0x7f130499;

  public static final int mtrl_picker_save=0x7f13049a;

  public static final int mtrl_picker_text_input_date_hint=0x7f13049b;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f13049c;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f13049d;

  public static final int mtrl_picker_text_input_day_abbr=0x7f13049e;

  public static final int mtrl_picker_text_input_month_abbr=0x7f13049f;

  public static final int mtrl_picker_text_input_year_abbr=0x7f1304a0;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f1304a1;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f1304a2;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f1304a3;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f1304a4;

  /**
   * my_hobby (0x4a5) follows the mtrl_ names because 't' < 'y'.
   */
  public static final int my_hobby=0x7f1304a5;

  /**
   * The nav_ names (0x4a6–0x4aa) precede the navigation_ names (0x4ab–0x4ad) because, after 'nav',
   * '_' is below 'i'.
   */
  public static final int nav_app_bar_navigate_up_description=0x7f1304a6;

  public static final int nav_app_bar_open_drawer_description=0x7f1304a7;

  public static final int nav_header_desc=0x7f1304a8;

  public static final int nav_header_subtitle=0x7f1304a9;

  public static final int nav_header_title=0x7f1304aa;

  /**
   * navigation_drawer_close (0x4ab) precedes navigation_drawer_open (0x4ac) and navigation_menu
   * (0x4ad): 'c' < 'o', then 'd' < 'm'.
   */
  public static final int navigation_drawer_close=0x7f1304ab;

  public static final int navigation_drawer_open=0x7f1304ac;

  public static final int navigation_menu=0x7f1304ad;

  public static final int net_unavailable=0x7f1304ae;

  public static final int new_girls=0x7f1304af;

  /**
   * new_lucky_gift_rule_content1, content2, content31 and content32 take 0x4b0–0x4b3; title
   * follows at 0x4b4 since 'c' < 't'.
   */
  public static final int new_lucky_gift_rule_content1=0x7f1304b0;

  public static final int new_lucky_gift_rule_content2=0x7f1304b1;

  public static final int new_lucky_gift_rule_content31=0x7f1304b2;

  public static final int new_lucky_gift_rule_content32=0x7f1304b3;

  public static final int new_lucky_gift_rule_title=0x7f1304b4;

  public static final int next_time=0x7f1304b5;

  /**
   * no (0x4b6) leads the seven no_ names through no_url (0x4bd); no_upper precedes no_url since
   * 'p' < 'r'.
   */
  public static final int no=0x7f1304b6;

  public static final int no_enough_coin=0x7f1304b7;

  public static final int no_enough_coins_do_more_tasks_to_earn_more_coins=0x7f1304b8;

  public static final int no_more_coin=0x7f1304b9;

  public static final int no_net=0x7f1304ba;

  public static final int no_stock=0x7f1304bb;

  public static final int no_upper=0x7f1304bc;

  public static final int no_url=0x7f1304bd;

  /**
   * not_enough and not_selected (0x4be–0x4bf) precede notification_desc and title (0x4c0–0x4c1)
   * since '_' < 'i' after 'not'.
   */
  public static final int not_enough=0x7f1304be;

  public static final int not_selected=0x7f1304bf;

  public static final int notification_desc=0x7f1304c0;

  public static final int notification_title=0x7f1304c1;

  /**
   * off, ok and on take 0x4c2–0x4c4 in the order 'f' < 'k' < 'n'.
   */
  public static final int off=0x7f1304c2;

  public static final int ok=0x7f1304c3;

  public static final int on=0x7f1304c4;

  /**
   * password_toggle_content_description (0x4c5) precedes the path_password_ names (0x4c6–0x4c9)
   * because 's' < 't' after 'pa'.
   */
  public static final int password_toggle_content_description=0x7f1304c5;

  /**
   * path_password_eye (0x4c6) leads eye_mask_strike_through (0x4c7) and eye_mask_visible (0x4c8),
   * then path_password_strike_through (0x4c9) since 'e' < 's'.
   */
  public static final int path_password_eye=0x7f1304c6;

  public static final int path_password_eye_mask_strike_through=0x7f1304c7;

  public static final int path_password_eye_mask_visible=0x7f1304c8;

  public static final int path_password_strike_through=0x7f1304c9;

  /**
   * The pay_ names (0x4ca–0x4d2) precede paypal_ (0x4d3–0x4d9) since '_' < 'p' after 'pay';
   * pay_fail_pop_feedback (0x4cc) precedes its tv1–tv5 since 'f' < 't'.
   */
  public static final int pay_cancel_pop_tv=0x7f1304ca;

  public static final int pay_cancel_pop_tv1=0x7f1304cb;

  public static final int pay_fail_pop_feedback=0x7f1304cc;

  public static final int pay_fail_pop_tv1=0x7f1304cd;

  public static final int pay_fail_pop_tv2=0x7f1304ce;

  public static final int pay_fail_pop_tv3=0x7f1304cf;

  public static final int pay_fail_pop_tv4=0x7f1304d0;

  public static final int pay_fail_pop_tv5=0x7f1304d1;

  public static final int pay_no_hint=0x7f1304d2;

  public static final int paypal_no=0x7f1304d3;

  public static final int paypal_popu_success_tv1=0x7f1304d4;

  public static final int paypal_popu_success_tv2=0x7f1304d5;

  public static final int paypal_popu_success_tv3=0x7f1304d6;

  public static final int paypal_popu_success_tv4=0x7f1304d7;

  public static final int paypal_popu_success_tv5=0x7f1304d8;

  /**
   * paypal_popu_success_tv6 ends this run at 0x4d9, and pick_your_favorite_girl is 0x4db, a
   * difference of 2.
   */
  public static final int paypal_popu_success_tv6=0x7f1304d9;

  /**
   * pick_your_favorite_girl precedes the eight pickerview_ names (0x4dc–0x4e3) because '_' < 'e'
   * after 'pick'.
   */
  public static final int pick_your_favorite_girl=0x7f1304db;

  public static final int pickerview_cancel=0x7f1304dc;

  public static final int pickerview_day=0x7f1304dd;

  public static final int pickerview_hours=0x7f1304de;

  public static final int pickerview_minutes=0x7f1304df;

  public static final int pickerview_month=0x7f1304e0;

  public static final int pickerview_seconds=0x7f1304e1;

  public static final int pickerview_submit=0x7f1304e2;

  public static final int pickerview_year=0x7f1304e3;

  /**
   * The pk_ names (0x4e4–0x4e5), play_str (0x4e6) and the please names (0x4e7–0x4ea) order by 'k'
   * < 'l', then 'a' < 'e'.
   */
  public static final int pk_select_girl_button=0x7f1304e4;

  public static final int pk_topic_hint=0x7f1304e5;

  public static final int play_str=0x7f1304e6;

  public static final int please=0x7f1304e7;

  public static final int please_read_and_follow_rules_and_terms_below=0x7f1304e8;

  public static final int please_try_again=0x7f1304e9;

  public static final int please_write_right_email=0x7f1304ea;

  /**
   * The pop_ names run 0x4eb–0x52e by their next word: allowing, behavior, chat, coins, confirm,
   * download, free, live, login, make, menu, message, moments, pay, permission, regression, tips.
   */
  public static final int pop_allowing_notification_cancel=0x7f1304eb;

  public static final int pop_allowing_notification_desc=0x7f1304ec;

  public static final int pop_allowing_notification_ok=0x7f1304ed;

  public static final int pop_allowing_notification_title=0x7f1304ee;

  public static final int pop_behavior_reminder_close=0x7f1304ef;

  public static final int pop_behavior_reminder_desc=0x7f1304f0;

  public static final int pop_behavior_reminder_title=0x7f1304f1;

  public static final int pop_chat_call_tips_layout_title=0x7f1304f2;

  /**
   * pop_coins_per_unlock_ (0x4f3–0x4f6) precedes pop_confirm (0x4f7) because 'i' < 'n' after 'co'.
   */
  public static final int pop_coins_per_unlock_btn=0x7f1304f3;

  public static final int pop_coins_per_unlock_desc=0x7f1304f4;

  public static final int pop_coins_per_unlock_desc1=0x7f1304f5;

  public static final int pop_coins_per_unlock_desc2=0x7f1304f6;

  public static final int pop_confirm=0x7f1304f7;

  public static final int pop_download_vip_desc=0x7f1304f8;

  public static final int pop_download_vip_ok=0x7f1304f9;

  public static final int pop_download_vip_title=0x7f1304fa;

  /**
   * The bad_confirm_ trio (0x4fb–0x4fd) precedes pop_free_match_rating_tv1–tv4 (0x4fe–0x501) since
   * 'b' < 't'.
   */
  public static final int pop_free_match_rating_bad_confirm_btn=0x7f1304fb;

  public static final int pop_free_match_rating_bad_confirm_desc=0x7f1304fc;

  public static final int pop_free_match_rating_bad_confirm_title=0x7f1304fd;

  public static final int pop_free_match_rating_tv1=0x7f1304fe;

  public static final int pop_free_match_rating_tv2=0x7f1304ff;

  public static final int pop_free_match_rating_tv3=0x7f130500;

  public static final int pop_free_match_rating_tv4=0x7f130501;

  /**
   * btn (0x502) precedes btn1 (0x503) as its prefix, then desc (0x504) and title (0x505) by 'b' <
   * 'd' < 't'.
   */
  public static final int pop_live_room_pk_call_tips_layout_btn=0x7f130502;

  public static final int pop_live_room_pk_call_tips_layout_btn1=0x7f130503;

  public static final int pop_live_room_pk_call_tips_layout_desc=0x7f130504;

  public static final int pop_live_room_pk_call_tips_layout_title=0x7f130505;

  public static final int pop_login_content=0x7f130506;

  public static final int pop_make_video_call_btn=0x7f130507;

  public static final int pop_make_video_call_btn1=0x7f130508;

  public static final int pop_make_video_call_desc=0x7f130509;

  public static final int pop_menu_layput_tv1=0x7f13050a;

  public static final int pop_menu_layput_tv2=0x7f13050b;

  public static final int pop_menu_layput_tv3=0x7f13050c;

  public static final int pop_menu_layput_tv4=0x7f13050d;

  public static final int pop_menu_layput_tv5=0x7f13050e;

  public static final int pop_menu_layput_tv6=0x7f13050f;

  public static final int pop_message_recharge_desc=0x7f130510;

  public static final int pop_moments_type1=0x7f130511;

  public static final int pop_moments_type2=0x7f130512;

  public static final int pop_moments_type3=0x7f130513;

  public static final int pop_pay_select_tv1=0x7f130514;

  public static final int pop_pay_select_tv2=0x7f130515;

  public static final int pop_permission_desc=0x7f130516;

  public static final int pop_permission_record_audio=0x7f130517;

  public static final int pop_permission_record_video=0x7f130518;

  public static final int pop_permission_title=0x7f130519;

  public static final int pop_regression_layout_btn=0x7f13051a;

  /**
   * pop_tips1 to pop_tips20 fill twenty values, 0x51b–0x52e, in the order tips1, tips10–tips19,
   * tips2, tips20, tips3–tips9.
   */
  public static final int pop_tips1=0x7f13051b;

  public static final int pop_tips10=0x7f13051c;

  public static final int pop_tips11=0x7f13051d;

  public static final int pop_tips12=0x7f13051e;

  public static final int pop_tips13=0x7f13051f;

  public static final int pop_tips14=0x7f130520;

  public static final int pop_tips15=0x7f130521;

  public static final int pop_tips16=0x7f130522;

  public static final int pop_tips17=0x7f130523;

  public static final int pop_tips18=0x7f130524;

  public static final int pop_tips19=0x7f130525;

  /**
   * pop_tips2 is 0x526, eleven above pop_tips1, and pop_tips20 directly follows it at 0x527.
   */
  public static final int pop_tips2=0x7f130526;

  public static final int pop_tips20=0x7f130527;

  public static final int pop_tips3=0x7f130528;

  public static final int pop_tips4=0x7f130529;

  public static final int pop_tips5=0x7f13052a;

  public static final int pop_tips6=0x7f13052b;

  public static final int pop_tips7=0x7f13052c;

  public static final int pop_tips8=0x7f13052d;

  public static final int pop_tips9=0x7f13052e;

  /**
   * The popu_ names begin at 0x52f, right after pop_tips9, because after 'pop', '_' (0x5F) is
   * below 'u' (0x75).
   */
  public static final int popu_buy_coins_tv=0x7f13052f;

  /**
   * popu_buy_tip_tv1 to tv11 fill 0x530–0x53a after popu_buy_coins_tv (0x52f) since 'c' < 't',
   * with tv2 at 0x533.
   */
  public static final int popu_buy_tip_tv1=0x7f130530;

  public static final int popu_buy_tip_tv10=0x7f130531;

  public static final int popu_buy_tip_tv11=0x7f130532;

  public static final int popu_buy_tip_tv2=0x7f130533;

  public static final int popu_buy_tip_tv3=0x7f130534;

  public static final int popu_buy_tip_tv4=0x7f130535;

  public static final int popu_buy_tip_tv5=0x7f130536;

  public static final int popu_buy_tip_tv6=0x7f130537;

  public static final int popu_buy_tip_tv7=0x7f130538;

  public static final int popu_buy_tip_tv8=0x7f130539;

  public static final int popu_buy_tip_tv9=0x7f13053a;

  /**
   * popu_coin_question_tv1–tv2 (0x53b–0x53c) precede popu_coins_run_out_tv1–tv3 (0x53d–0x53f)
   * since '_' < 's' after 'coin'.
   */
  public static final int popu_coin_question_tv1=0x7f13053b;

  public static final int popu_coin_question_tv2=0x7f13053c;

  public static final int popu_coins_run_out_tv1=0x7f13053d;

  public static final int popu_coins_run_out_tv2=0x7f13053e;

  public static final int popu_coins_run_out_tv3=0x7f13053f;

  public static final int popu_deduction_coins_tips_tv=0x7f130540;

  /**
   * popu_exit_live_tv1–tv3 (0x541–0x543) precede popu_exit_tv1–tv3 (0x544–0x546) because 'l' <
   * 't'.
   */
  public static final int popu_exit_live_tv1=0x7f130541;

  public static final int popu_exit_live_tv2=0x7f130542;

  public static final int popu_exit_live_tv3=0x7f130543;

  public static final int popu_exit_tv1=0x7f130544;

  public static final int popu_exit_tv2=0x7f130545;

  public static final int popu_exit_tv3=0x7f130546;

  public static final int popu_fake_video_node_popup_tv1=0x7f130547;

  public static final int popu_fake_video_node_popup_tv2=0x7f130548;

  public static final int popu_fresh_coins_tv=0x7f130549;

  public static final int popu_fresh_coins_tv1=0x7f13054a;

  public static final int popu_gift_pan_tv1=0x7f13054b;

  public static final int popu_gift_pan_tv2=0x7f13054c;

  public static final int popu_gift_pan_tv3=0x7f13054d;

  public static final int popu_info_tv1=0x7f13054e;

  public static final int popu_info_tv2=0x7f13054f;

  public static final int popu_info_tv3=0x7f130550;

  public static final int popu_info_tv4=0x7f130551;

  public static final int popu_info_tv5=0x7f130552;

  public static final int popu_language_tv1=0x7f130553;

  public static final int popu_language_tv2=0x7f130554;

  /**
   * Seven popu_live_filter_ names (0x555–0x55b) precede game_pan_title (0x55c) and the gift_pan
   * pair (0x55d–0x55e): 'f' < 'g', then 'a' < 'i'.
   */
  public static final int popu_live_filter_tv1=0x7f130555;

  public static final int popu_live_filter_tv2=0x7f130556;

  public static final int popu_live_filter_tv3=0x7f130557;

  public static final int popu_live_filter_tv4=0x7f130558;

  public static final int popu_live_filter_tv5=0x7f130559;

  public static final int popu_live_filter_tv6=0x7f13055a;

  public static final int popu_live_filter_tv7=0x7f13055b;

  public static final int popu_live_game_pan_title=0x7f13055c;

  public static final int popu_live_gift_pan_tv1=0x7f13055d;

  public static final int popu_live_gift_pan_tv2=0x7f13055e;

  public static final int popu_loading_video_call_tv=0x7f13055f;

  /**
   * popu_mail_login_tv1 to tv11 take 0x560–0x56a, with tv2 at 0x563 after tv10 and tv11.
   */
  public static final int popu_mail_login_tv1=0x7f130560;

  public static final int popu_mail_login_tv10=0x7f130561;

  public static final int popu_mail_login_tv11=0x7f130562;

  public static final int popu_mail_login_tv2=0x7f130563;

  public static final int popu_mail_login_tv3=0x7f130564;

  public static final int popu_mail_login_tv4=0x7f130565;

  public static final int popu_mail_login_tv5=0x7f130566;

  public static final int popu_mail_login_tv6=0x7f130567;

  public static final int popu_mail_login_tv7=0x7f130568;

  public static final int popu_mail_login_tv8=0x7f130569;

  public static final int popu_mail_login_tv9=0x7f13056a;

  public static final int popu_period_coins_tv1=0x7f13056b;

  public static final int popu_period_coins_tv2=0x7f13056c;

  /**
   * popu_play_error_2_tv1–tv4 (0x56d–0x570) precede popu_play_error_tv1–tv6 (0x571–0x576) since
   * '2' < 't'.
   */
  public static final int popu_play_error_2_tv1=0x7f13056d;

  public static final int popu_play_error_2_tv2=0x7f13056e;

  public static final int popu_play_error_2_tv3=0x7f13056f;

  public static final int popu_play_error_2_tv4=0x7f130570;

  public static final int popu_play_error_tv1=0x7f130571;

  public static final int popu_play_error_tv2=0x7f130572;

  public static final int popu_play_error_tv3=0x7f130573;

  public static final int popu_play_error_tv4=0x7f130574;

  public static final int popu_play_error_tv5=0x7f130575;

  public static final int popu_play_error_tv6=0x7f130576;

  /**
   * popu_recharge_recommendation_tv (0x577) precedes the popu_recommend_sharing_ names since 'h' <
   * 'o'; sharing_one_tv1–tv2 (0x578–0x579) precede sharing_tv1–tv3 (0x57a–0x57c) since 'o' < 't'.
   */
  public static final int popu_recharge_recommendation_tv=0x7f130577;

  public static final int popu_recommend_sharing_one_tv1=0x7f130578;

  public static final int popu_recommend_sharing_one_tv2=0x7f130579;

  public static final int popu_recommend_sharing_tv1=0x7f13057a;

  public static final int popu_recommend_sharing_tv2=0x7f13057b;

  public static final int popu_recommend_sharing_tv3=0x7f13057c;

  /**
   * popu_report_join_live_tv1–tv7 (0x57d–0x583) precede popu_report_tv1–tv9 (0x584–0x58c) because
   * 'j' < 't'.
   */
  public static final int popu_report_join_live_tv1=0x7f13057d;

  public static final int popu_report_join_live_tv2=0x7f13057e;

  public static final int popu_report_join_live_tv3=0x7f13057f;

  public static final int popu_report_join_live_tv4=0x7f130580;

  public static final int popu_report_join_live_tv5=0x7f130581;

  public static final int popu_report_join_live_tv6=0x7f130582;

  public static final int popu_report_join_live_tv7=0x7f130583;

  public static final int popu_report_tv1=0x7f130584;

  public static final int popu_report_tv2=0x7f130585;

  public static final int popu_report_tv3=0x7f130586;

  public static final int popu_report_tv4=0x7f130587;

  public static final int popu_report_tv5=0x7f130588;

  public static final int popu_report_tv6=0x7f130589;

  public static final int popu_report_tv7=0x7f13058a;

  public static final int popu_report_tv8=0x7f13058b;

  public static final int popu_report_tv9=0x7f13058c;

  public static final int popu_send_failed_tv1=0x7f13058d;

  public static final int popu_send_failed_tv2=0x7f13058e;

  public static final int popu_send_failed_tv3=0x7f13058f;

  public static final int popu_send_failed_tv4=0x7f130590;

  public static final int popu_send_failed_tv5=0x7f130591;

  /**
   * ad_request_author_tv1–tv4 (0x592–0x595) precede ad_request_tv1–tv3 (0x596–0x598) since 'a' <
   * 't'.
   */
  public static final int popu_show_ad_request_author_tv1=0x7f130592;

  public static final int popu_show_ad_request_author_tv2=0x7f130593;

  public static final int popu_show_ad_request_author_tv3=0x7f130594;

  public static final int popu_show_ad_request_author_tv4=0x7f130595;

  public static final int popu_show_ad_request_tv1=0x7f130596;

  public static final int popu_show_ad_request_tv2=0x7f130597;

  public static final int popu_show_ad_request_tv3=0x7f130598;

  public static final int popu_show_buy_progress_tv1=0x7f130599;

  public static final int popu_show_buy_progress_tv2=0x7f13059a;

  public static final int popu_show_buy_progress_tv3=0x7f13059b;

  /**
   * popu_show_no_coin_tv (0x59c) precedes its tv1–tv3 (0x59d–0x59f); the no_ groups then run
   * history, match, spin by 'h' < 'm' < 's' up to 0x5aa.
   */
  public static final int popu_show_no_coin_tv=0x7f13059c;

  public static final int popu_show_no_coin_tv1=0x7f13059d;

  public static final int popu_show_no_coin_tv2=0x7f13059e;

  public static final int popu_show_no_coin_tv3=0x7f13059f;

  public static final int popu_show_no_history_times_tv1=0x7f1305a0;

  public static final int popu_show_no_history_times_tv2=0x7f1305a1;

  public static final int popu_show_no_history_times_tv3=0x7f1305a2;

  public static final int popu_show_no_match_times_tv1=0x7f1305a3;

  public static final int popu_show_no_match_times_tv2=0x7f1305a4;

  public static final int popu_show_no_match_times_tv3=0x7f1305a5;

  public static final int popu_show_no_match_times_tv4=0x7f1305a6;

  public static final int popu_show_no_spin_coin_tv1=0x7f1305a7;

  public static final int popu_show_no_spin_coin_tv2=0x7f1305a8;

  public static final int popu_show_no_spin_coin_tv3=0x7f1305a9;

  public static final int popu_show_no_spin_coin_tv4=0x7f1305aa;

  public static final int popu_square_layout_tv1=0x7f1305ab;

  public static final int popu_success_tv1=0x7f1305ac;

  public static final int popu_success_tv2=0x7f1305ad;

  public static final int popu_success_tv3=0x7f1305ae;

  public static final int popu_success_tv4=0x7f1305af;

  public static final int popu_success_tv5=0x7f1305b0;

  public static final int popu_success_tv6=0x7f1305b1;

  /**
   * popu_update_popu_tv1–tv2 (0x5b2–0x5b3) precede popu_update_tv1–tv2 (0x5b4–0x5b5) since 'p' <
   * 't'.
   */
  public static final int popu_update_popu_tv1=0x7f1305b2;

  public static final int popu_update_popu_tv2=0x7f1305b3;

  public static final int popu_update_tv1=0x7f1305b4;

  public static final int popu_update_tv2=0x7f1305b5;

  /**
   * privary_tv (0x5b6), private_moments_no_data (0x5b7), privileges (0x5b8) and prize_label
   * (0x5b9) order by 'r' < 't' after 'priva', 'a' < 'i' after 'priv', and 'v' < 'z' after 'pri'.
   */
  public static final int privary_tv=0x7f1305b6;

  public static final int private_moments_no_data=0x7f1305b7;

  public static final int privileges=0x7f1305b8;

  public static final int prize_label=0x7f1305b9;

  public static final int probability_str=0x7f1305ba;

  /**
   * profile_sensitive_content_activity_tv1–tv4 (0x5bb–0x5be) precede
   * profile_setup_activity_tv1–tv6 (0x5bf–0x5c4) since 'n' < 't' after 'se'.
   */
  public static final int profile_sensitive_content_activity_tv1=0x7f1305bb;

  public static final int profile_sensitive_content_activity_tv2=0x7f1305bc;

  public static final int profile_sensitive_content_activity_tv3=0x7f1305bd;

  public static final int profile_sensitive_content_activity_tv4=0x7f1305be;

  public static final int profile_setup_activity_tv1=0x7f1305bf;

  public static final int profile_setup_activity_tv2=0x7f1305c0;

  public static final int profile_setup_activity_tv3=0x7f1305c1;

  public static final int profile_setup_activity_tv4=0x7f1305c2;

  public static final int profile_setup_activity_tv5=0x7f1305c3;

  /**
   * profile_setup_activity_tv6 is 0x5c4 while qmui_cancel is 0x5c6, a difference of 2 like the
   * other uneven steps here.
   */
  public static final int profile_setup_activity_tv6=0x7f1305c4;

  public static final int qmui_cancel=0x7f1305c6;

  public static final int qmui_tool_fixellipsize=0x7f1305c7;

  /**
   * range_end and range_start (0x5c8–0x5c9) precede the rank_ names because 'g' < 'k'; rank_list
   * (0x5ca), rank_rules_popup (0x5cb–0x5cd) and rank_str (0x5ce) order by l < r < s.
   */
  public static final int range_end=0x7f1305c8;

  public static final int range_start=0x7f1305c9;

  public static final int rank_list=0x7f1305ca;

  public static final int rank_rules_popup_layout_tv1=0x7f1305cb;

  public static final int rank_rules_popup_layout_tv2=0x7f1305cc;

  public static final int rank_rules_popup_layout_tv3=0x7f1305cd;

  public static final int rank_str=0x7f1305ce;

  /**
   * rate_pop_tv1–tv7 (0x5cf–0x5d5) precede rate_us (0x5d6) since 'p' < 'u'.
   */
  public static final int rate_pop_tv1=0x7f1305cf;

  public static final int rate_pop_tv2=0x7f1305d0;

  public static final int rate_pop_tv3=0x7f1305d1;

  public static final int rate_pop_tv4=0x7f1305d2;

  public static final int rate_pop_tv5=0x7f1305d3;

  public static final int rate_pop_tv6=0x7f1305d4;

  public static final int rate_pop_tv7=0x7f1305d5;

  public static final int rate_us=0x7f1305d6;

  /**
   * receive_successfully (0x5d7) precedes the recharge_ names since 'e' < 'h';
   * recharge_extra_coins and coins1 take 0x5d8–0x5d9.
   */
  public static final int receive_successfully=0x7f1305d7;

  public static final int recharge_extra_coins=0x7f1305d8;

  public static final int recharge_extra_coins1=0x7f1305d9;

  /**
   * recharge_str (0x5da) precedes recharge_successful (0x5db) because 't' < 'u' after 's';
   * recharge_successful_tv1–tv2 follow at 0x5dc–0x5dd.
   */
  public static final int recharge_str=0x7f1305da;

  public static final int recharge_successful=0x7f1305db;

  public static final int recharge_successful_tv1=0x7f1305dc;

  public static final int recharge_successful_tv2=0x7f1305dd;

  public static final int recommend_footer_view_layout_tv1=0x7f1305de;

  public static final int recommend_footer_view_layout_tv2=0x7f1305df;

  public static final int recommend_footer_view_layout_tv3=0x7f1305e0;

  public static final int recommend_footer_view_layout_tv4=0x7f1305e1;

  /**
   * The recommend_tab_ names order Hot, ILike, Live, New, Party, Popular (0x5e2–0x5e7) by their
   * capital letters H < I < L < N < P, then 'a' < 'o'.
   */
  public static final int recommend_tab_Hot=0x7f1305e2;

  public static final int recommend_tab_ILike=0x7f1305e3;

  public static final int recommend_tab_Live=0x7f1305e4;

  public static final int recommend_tab_New=0x7f1305e5;

  public static final int recommend_tab_Party=0x7f1305e6;

  public static final int recommend_tab_Popular=0x7f1305e7;

  public static final int reminder_str=0x7f1305e8;

  public static final int renew_next=0x7f1305e9;

  public static final int request_permission_layout_tv1=0x7f1305ea;

  public static final int request_permission_layout_tv2=0x7f1305eb;

  public static final int request_permission_layout_tv3=0x7f1305ec;

  public static final int request_permission_layout_tv4=0x7f1305ed;

  public static final int reserve_str=0x7f1305ee;

  public static final int retry_share=0x7f1305ef;

  public static final int room_call_discount=0x7f1305f0;

  public static final int room_chat_recond_followed=0x7f1305f1;

  public static final int rules=0x7f1305f2;

  public static final int rules_str=0x7f1305f3;

  public static final int save_success=0x7f1305f4;

  public static final int save_your=0x7f1305f5;

  public static final int saving=0x7f1305f6;

  public static final int sayhello_msg_reply_tv1=0x7f1305f7;

  public static final int sayhello_msg_reply_tv2=0x7f1305f8;

  public static final int search_menu_title=0x7f1305f9;

  public static final int searching_str=0x7f1305fa;

  public static final int select_gift_num=0x7f1305fb;

  public static final int selected=0x7f1305fc;

  public static final int send_gifts_to=0x7f1305fd;

  public static final int send_lucky_gift_fail=0x7f1305fe;

  public static final int send_str=0x7f1305ff;

  public static final int sensors_analytics_ad_channel=0x7f130600;

  public static final int sensors_analytics_ad_create_link_callback_missing=0x7f130601;

  public static final int sensors_analytics_ad_create_link_channel_name_missing=0x7f130602;

  public static final int sensors_analytics_ad_create_link_common_redirect_url_missing=0x7f130603;

  public static final int sensors_analytics_ad_create_link_custom_url_error=0x7f130604;

  public static final int sensors_analytics_ad_create_link_no_network=0x7f130605;

  public static final int sensors_analytics_ad_create_link_response_data_error=0x7f130606;

  public static final int sensors_analytics_ad_create_link_success=0x7f130607;

  public static final int sensors_analytics_ad_create_link_template_id_missing=0x7f130608;

  public static final int sensors_analytics_ad_create_link_token_missing=0x7f130609;

  public static final int sensors_analytics_ad_dialog_activate=0x7f13060a;

  public static final int sensors_analytics_ad_dialog_cancel=0x7f13060b;

  public static final int sensors_analytics_ad_dialog_content=0x7f13060c;

  public static final int sensors_analytics_ad_dialog_ok=0x7f13060d;

  public static final int sensors_analytics_ad_dialog_starting=0x7f13060e;

  public static final int sensors_analytics_ad_dialog_title=0x7f13060f;

  public static final int sensors_analytics_ad_error_debug_fail_content=0x7f130610;

  public static final int sensors_analytics_ad_error_debug_fail_title=0x7f130611;

  public static final int sensors_analytics_ad_error_network=0x7f130612;

  public static final int sensors_analytics_ad_error_project=0x7f130613;

  public static final int sensors_analytics_ad_error_request=0x7f130614;

  public static final int sensors_analytics_ad_error_retry=0x7f130615;

  public static final int sensors_analytics_ad_error_url=0x7f130616;

  public static final int sensors_analytics_ad_error_whitelist=0x7f130617;

  public static final int sensors_analytics_ad_listener=0x7f130618;

  public static final int sensors_analytics_ad_whitelist_platform_error=0x7f130619;

  public static final int sensors_analytics_ad_whitelist_project_error=0x7f13061a;

  public static final int sensors_analytics_ad_whitelist_request_falied=0x7f13061b;

  public static final int sensors_analytics_ad_whitelist_request_success=0x7f13061c;

  public static final int sensors_analytics_common_cancel=0x7f13061d;

  public static final int sensors_analytics_common_continue=0x7f13061e;

  public static final int sensors_analytics_common_no=0x7f13061f;

  public static final int sensors_analytics_common_ok=0x7f130620;

  public static final int sensors_analytics_common_title=0x7f130621;

  public static final int sensors_analytics_debug_and_track=0x7f130622;

  public static final int sensors_analytics_debug_name_default=0x7f130623;

  public static final int sensors_analytics_debug_name_only=0x7f130624;

  public static final int sensors_analytics_debug_name_track=0x7f130625;

  public static final int sensors_analytics_debug_only=0x7f130626;

  public static final int sensors_analytics_debug_tip_off=0x7f130627;

  public static final int sensors_analytics_debug_tip_only=0x7f130628;

  public static final int sensors_analytics_debug_tip_track=0x7f130629;

  public static final int sensors_analytics_debug_view_title=0x7f13062a;

  public static final int sensors_analytics_encrypt_disable=0x7f13062b;

  public static final int sensors_analytics_encrypt_fail=0x7f13062c;

  public static final int sensors_analytics_encrypt_key_null=0x7f13062d;

  public static final int sensors_analytics_encrypt_pass=0x7f13062e;

  public static final int sensors_analytics_encrypt_sdk_fail=0x7f13062f;

  public static final int sensors_analytics_encrypt_verify_fail_type=0x7f130630;

  public static final int sensors_analytics_encrypt_verify_fail_version=0x7f130631;

  public static final int sensors_analytics_heatmap=0x7f130632;

  public static final int sensors_analytics_heatmap_dialog_error=0x7f130633;

  public static final int sensors_analytics_heatmap_mobile_name=0x7f130634;

  public static final int sensors_analytics_heatmap_network_fail=0x7f130635;

  public static final int sensors_analytics_heatmap_sdk_fail=0x7f130636;

  public static final int sensors_analytics_heatmap_wifi_name=0x7f130637;

  public static final int sensors_analytics_popwindow_fail=0x7f130638;

  public static final int sensors_analytics_remote_config=0x7f130639;

  public static final int sensors_analytics_remote_fail=0x7f13063a;

  public static final int sensors_analytics_remote_other_error=0x7f13063b;

  public static final int sensors_analytics_remote_succeed=0x7f13063c;

  public static final int sensors_analytics_remote_tip_error_appid=0x7f13063d;

  public static final int sensors_analytics_remote_tip_error_disable_network=0x7f13063e;

  public static final int sensors_analytics_remote_tip_error_disable_remote=0x7f13063f;

  public static final int sensors_analytics_remote_tip_error_network=0x7f130640;

  public static final int sensors_analytics_remote_tip_error_os=0x7f130641;

  public static final int sensors_analytics_remote_tip_error_project=0x7f130642;

  public static final int sensors_analytics_remote_tip_error_qrcode=0x7f130643;

  public static final int sensors_analytics_remote_version_error=0x7f130644;

  public static final int sensors_analytics_remote_version_tip=0x7f130645;

  public static final int sensors_analytics_visual=0x7f130646;

  public static final int sensors_analytics_visual_appid_error=0x7f130647;

  public static final int sensors_analytics_visual_cache_error=0x7f130648;

  public static final int sensors_analytics_visual_cache_no_property_error=0x7f130649;

  public static final int sensors_analytics_visual_code_loading=0x7f13064a;

  public static final int sensors_analytics_visual_code_title=0x7f13064b;

  public static final int sensors_analytics_visual_config_error=0x7f13064c;

  public static final int sensors_analytics_visual_dialog_error=0x7f13064d;

  public static final int sensors_analytics_visual_event_error=0x7f13064e;

  public static final int sensors_analytics_visual_getProperty_error=0x7f13064f;

  public static final int sensors_analytics_visual_heatmap_sdk_fail=0x7f130650;

  public static final int sensors_analytics_visual_mobile_name=0x7f130651;

  public static final int sensors_analytics_visual_network_fail=0x7f130652;

  public static final int sensors_analytics_visual_other_error=0x7f130653;

  public static final int sensors_analytics_visual_parseProperty_error=0x7f130654;

  public static final int sensors_analytics_visual_property_error=0x7f130655;

  public static final int sensors_analytics_visual_property_switch_error=0x7f130656;

  public static final int sensors_analytics_visual_regex_error=0x7f130657;

  public static final int sensors_analytics_visual_sa_flutter_error=0x7f130658;

  public static final int sensors_analytics_visual_sa_h5=0x7f130659;

  public static final int sensors_analytics_visual_sa_h5_error=0x7f13065a;

  public static final int sensors_analytics_visual_sa_h5_error_link=0x7f13065b;

  public static final int sensors_analytics_visual_sdk_fail=0x7f13065c;

  public static final int sensors_analytics_visual_switch_error=0x7f13065d;

  public static final int sensors_analytics_visual_wifi_name=0x7f13065e;

  public static final int seven_days_task_item_btn1=0x7f13065f;

  public static final int seven_days_task_item_btn2=0x7f130660;

  public static final int seven_days_task_pop_btn1=0x7f130661;

  public static final int seven_days_task_pop_btn2=0x7f130662;

  public static final int seven_days_task_pop_tv1=0x7f130663;

  public static final int sfs=0x7f130664;

  public static final int share=0x7f130665;

  public static final int share_failed=0x7f130666;

  public static final int sign_in_success_tv=0x7f130667;

  public static final int sign_in_success_tv1=0x7f130668;

  public static final int sign_in_success_tv2=0x7f130669;

  public static final int sign_in_success_tv3=0x7f13066a;

  public static final int sign_in_success_tv4=0x7f13066b;

  public static final int sign_in_success_tv5=0x7f13066c;

  public static final int sign_in_success_tv6=0x7f13066d;

  public static final int sign_in_success_tv7=0x7f13066e;

  public static final int sign_in_success_tv8=0x7f13066f;

  public static final int signin_dialog_tv1=0x7f130670;

  public static final int signin_dialog_tv2=0x7f130671;

  public static final int signin_dialog_tv3=0x7f130672;

  public static final int signin_dialog_tv4=0x7f130673;

  public static final int signin_dialog_tv5=0x7f130674;

  public static final int signin_dialog_tv6=0x7f130675;

  public static final int signin_dialog_tv7=0x7f130676;

  public static final int signin_dialog_tv8=0x7f130677;

  public static final int silver_rule=0x7f130678;

  public static final int skip=0x7f130679;

  public static final int something_went_wrong=0x7f13067a;

  public static final int space=0x7f13067b;

  public static final int spin=0x7f13067c;

  public static final int spin_start_again_cancel=0x7f13067d;

  public static final int spin_start_again_ok=0x7f13067e;

  public static final int spin_statr_again_tip=0x7f13067f;

  public static final int square_details_author=0x7f130680;

  public static final int square_details_edit_Reply=0x7f130681;

  public static final int square_details_edit_hint=0x7f130682;

  public static final int square_details_nodata=0x7f130683;

  public static final int square_details_toast=0x7f130684;

  public static final int square_details_toast1=0x7f130685;

  public static final int square_hint_content=0x7f130686;

  public static final int square_hint_delete=0x7f130687;

  public static final int square_hint_report=0x7f130688;

  public static final int square_his_moments=0x7f130689;

  public static final int square_his_moments1=0x7f13068a;

  public static final int square_moments=0x7f13068b;

  public static final int square_my_moments=0x7f13068c;

  public static final int square_pop_delete=0x7f13068d;

  public static final int square_pop_delete1=0x7f13068e;

  public static final int square_pop_delete_content=0x7f13068f;

  public static final int square_pop_delete_content1=0x7f130690;

  public static final int srl_component_falsify=0x7f130691;

  public static final int srl_content_empty=0x7f130692;

  public static final int srl_footer_failed=0x7f130693;

  public static final int srl_footer_finish=0x7f130694;

  public static final int srl_footer_loading=0x7f130695;

  public static final int srl_footer_nothing=0x7f130696;

  public static final int srl_footer_pulling=0x7f130697;

  public static final int srl_footer_refreshing=0x7f130698;

  public static final int srl_footer_release=0x7f130699;

  public static final int srl_header_failed=0x7f13069a;

  public static final int srl_header_finish=0x7f13069b;

  public static final int srl_header_loading=0x7f13069c;

  public static final int srl_header_pulling=0x7f13069d;

  public static final int srl_header_refreshing=0x7f13069e;

  public static final int srl_header_release=0x7f13069f;

  public static final int srl_header_secondary=0x7f1306a0;

  public static final int srl_header_update=0x7f1306a1;

  public static final int start_again=0x7f1306a2;

  public static final int start_threesome_str=0x7f1306a3;

  public static final int status_bar_notification_info_overflow=0x7f1306a4;

  public static final int sticker=0x7f1306a5;

  public static final int stop=0x7f1306a6;

  public static final int str_usd=0x7f1306a7;

  public static final int strategy_msg_reply_tv1=0x7f1306a8;

  public static final int strategy_msg_reply_tv2=0x7f1306a9;

  public static final int strategy_msg_reply_tv3=0x7f1306aa;

  public static final int submit=0x7f1306ab;

  public static final int success=0x7f1306ac;

  public static final int svip_tip=0x7f1306ad;

  public static final int switch_str=0x7f1306ae;

  public static final int tab=0x7f1306af;

  public static final int task=0x7f1306b0;

  public static final int template_percent=0x7f1306b1;

  public static final int terms=0x7f1306b2;

  public static final int terms_tv=0x7f1306b3;

  public static final int thanks=0x7f1306b4;

  public static final int threesome_invite_success=0x7f1306b5;

  public static final int threesome_inviting=0x7f1306b6;

  public static final int threesome_inviting_fail=0x7f1306b7;

  public static final int threesome_mode_girl=0x7f1306b8;

  public static final int threesome_remove_host_cancel=0x7f1306b9;

  public static final int threesome_remove_host_desc=0x7f1306ba;

  public static final int threesome_remove_host_ok=0x7f1306bb;

  public static final int threesome_remove_host_title=0x7f1306bc;

  public static final int threesome_some_fail=0x7f1306bd;

  public static final int threesome_status_calling=0x7f1306be;

  public static final int threesome_status_rejected=0x7f1306bf;

  public static final int threesome_use_min_coin=0x7f1306c0;

  public static final int threesome_use_min_coin_recharge=0x7f1306c1;

  public static final int threesome_verify_close__desc=0x7f1306c2;

  public static final int tiger_jackpot_notice=0x7f1306c3;

  public static final int tiger_lap=0x7f1306c4;

  public static final int tiger_rank_boy=0x7f1306c5;

  public static final int tiger_rank_boy_tab=0x7f1306c6;

  public static final int tiger_rank_girl=0x7f1306c7;

  public static final int tiger_rank_girl_rules=0x7f1306c8;

  public static final int tiger_rank_girl_tab=0x7f1306c9;

  public static final int tiger_rules=0x7f1306ca;

  public static final int time_label=0x7f1306cb;

  public static final int tip_recommend_rating_high=0x7f1306cc;

  public static final int tip_recommend_rating_low=0x7f1306cd;

  public static final int tip_task_complete=0x7f1306ce;

  public static final int tip_task_complete_button=0x7f1306cf;

  public static final int tips_not_wifi=0x7f1306d0;

  public static final int tips_not_wifi_cancel=0x7f1306d1;

  public static final int tips_not_wifi_confirm=0x7f1306d2;

  public static final int title_activity_author_detail=0x7f1306d3;

  public static final int title_activity_guide_start=0x7f1306d5;

  public static final int title_activity_image=0x7f1306d6;

  public static final int title_dashboard=0x7f1306d7;

  public static final int title_home=0x7f1306d8;

  public static final int title_notifications=0x7f1306d9;

  public static final int top_up_str=0x7f1306da;

  public static final int total_bet=0x7f1306db;

  public static final int translate=0x7f1306dc;

  public static final int try_again=0x7f1306dd;

  public static final int try_again_2=0x7f1306de;

  public static final int try_another_pop_tv1=0x7f1306df;

  public static final int try_another_pop_tv2=0x7f1306e0;

  public static final int try_another_pop_tv3=0x7f1306e1;

  public static final int try_calling_other_content=0x7f1306e2;

  public static final int unfold=0x7f1306e3;

  public static final int unknown=0x7f1306e4;

  public static final int unlock_limit_offer_tips=0x7f1306e5;

  public static final int unlock_moments=0x7f1306e6;

  public static final int unlock_moments_title=0x7f1306e7;

  public static final int update_paypal_no=0x7f1306e8;

  public static final int upload_failed=0x7f1306e9;

  public static final int user_label=0x7f1306ea;

  public static final int user_profile_hobby_title=0x7f1306eb;

  public static final int user_rank_no_data=0x7f1306ec;

  public static final int video_call_fragment_tv1=0x7f1306ed;

  public static final int video_call_fragment_tv2=0x7f1306ee;

  public static final int video_chat_become_vip=0x7f1306ef;

  public static final int view=0x7f1306f0;

  public static final int viewers=0x7f1306f1;

  public static final int vip_banner_desc=0x7f1306f2;

  public static final int vip_banner_desc2=0x7f1306f3;

  public static final int vip_benefits_tv=0x7f1306f4;

  public static final int vip_benefits_tv2=0x7f1306f5;

  public static final int vip_btn_desc=0x7f1306f6;

  public static final int vip_btn_desc1=0x7f1306f7;

  public static final int vip_privacy_tv1=0x7f1306f8;

  public static final int vip_privacy_tv2=0x7f1306f9;

  public static final int vip_privacy_tv3=0x7f1306fa;

  public static final int vip_privacy_tv4=0x7f1306fb;

  public static final int vip_privilege_tv1=0x7f1306fc;

  public static final int vip_privilege_tv10=0x7f1306fd;

  public static final int vip_privilege_tv11=0x7f1306fe;

  public static final int vip_privilege_tv12=0x7f1306ff;

  public static final int vip_privilege_tv13=0x7f130700;

  public static final int vip_privilege_tv14=0x7f130701;

  public static final int vip_privilege_tv15=0x7f130702;

  public static final int vip_privilege_tv16=0x7f130703;

  public static final int vip_privilege_tv17=0x7f130704;

  public static final int vip_privilege_tv18=0x7f130705;

  public static final int vip_privilege_tv19=0x7f130706;

  public static final int vip_privilege_tv2=0x7f130707;

  public static final int vip_privilege_tv20=0x7f130708;

  public static final int vip_privilege_tv3=0x7f130709;

  public static final int vip_privilege_tv4=0x7f13070a;

  public static final int vip_privilege_tv5=0x7f13070b;

  public static final int vip_privilege_tv6=0x7f13070c;

  public static final int vip_privilege_tv7=0x7f13070d;

  public static final int vip_privilege_tv8=0x7f13070e;

  public static final int vip_privilege_tv9=0x7f13070f;

  public static final int vip_tab_title=0x7f130710;

  public static final int vip_tab_title1=0x7f130711;

  public static final int vip_tab_title2=0x7f130712;

  public static final int vip_tab_title3=0x7f130713;

  public static final int vip_tip_desc1=0x7f130714;

  public static final int vip_tip_desc2=0x7f130715;

  public static final int vip_tip_desc3=0x7f130716;

  public static final int vip_tip_desc4=0x7f130717;

  public static final int watch_task=0x7f130718;

  public static final int wealth_leve_rules_tv=0x7f130719;

  public static final int wealth_leve_rules_tv1=0x7f13071a;

  public static final int wealth_leve_rules_tv2=0x7f13071b;

  public static final int wealth_leve_rules_tv3=0x7f13071c;

  public static final int wealth_level_not_unlocked=0x7f13071d;

  public static final int wealth_level_rules_tv1=0x7f13071e;

  public static final int wealth_level_rules_tv2=0x7f13071f;

  public static final int wealth_level_rules_tv3=0x7f130720;

  public static final int wealth_level_rules_tv4=0x7f130721;

  public static final int wealth_level_rules_tv5=0x7f130722;

  public static final int wealth_level_rules_tv6=0x7f130723;

  public static final int wealth_level_rules_tv7=0x7f130724;

  public static final int wealth_level_rules_tv8=0x7f130725;

  public static final int wealth_level_unlocked=0x7f130726;

  public static final int wealth_privileges_lock_btn1=0x7f130727;

  public static final int wealth_privileges_lock_tips=0x7f130728;

  public static final int week=0x7f130729;

  public static final int whats_app=0x7f13072a;

  public static final int whatsapp_input_pop_layout_tv1=0x7f13072b;

  public static final int whatsapp_input_pop_layout_tv2=0x7f13072c;

  public static final int whatsapp_input_pop_layout_tv3=0x7f13072d;

  public static final int whatsapp_input_pop_layout_tv4=0x7f13072e;

  public static final int whatsapp_input_pop_layout_tv5=0x7f13072f;

  public static final int wild_tip=0x7f130730;

  public static final int win=0x7f130731;

  public static final int wish_wishes=0x7f130732;

  public static final int with_draw=0x7f130733;

  public static final int withdraw=0x7f130734;

  public static final int withdraw2=0x7f130735;

  public static final int withdraw_history=0x7f130736;

  public static final int write_your_questions_or_suggestions=0x7f130737;

  public static final int wrong_click=0x7f130738;

  public static final int yes_upper=0x7f130739;

  public static final int yesterday_str=0x7f13073a;

  public static final int you_get=0x7f13073b;

  private R$string() {
  }
}
