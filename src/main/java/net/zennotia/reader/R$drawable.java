/*
 * Maps each drawable name the UI refers to onto a fixed int resource ID, so Java code can pass a
 * name-checked constant to resource lookups instead of a raw number. Each value packs package byte
 * 0x7f, type byte 0x07 and a 16-bit entry index in the Android 0xPPTTEEEE layout; here the entries
 * run from 0x006f to 0x01f1, 387 fields in all. The fields sit in ASCII name order and their
 * entries rise by one per field, so sorted position and number line up. The class carries only
 * constants, and its private constructor keeps it from being instantiated.
 */
package net.zennotia.reader;

/** 7F07: Bitmap images and simple XML drawables used by the UI */
public final class R$drawable {
  /**
   * First field and lowest entry: 0x7f07006f splits into package 0x7f, type 0x07 and entry 0x006f,
   * which is 111 in decimal.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07006f;

  /**
   * As a static final int with a constant initializer, this value is copied by Java into every
   * class that reads it, so a changed number only reaches those readers once they are rebuilt too.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070070;

  /**
   * Entries rise by one per field, so a field's entry equals 0x6f plus its position counted from
   * zero: this is position 2, and 0x6f + 2 = 0x71.
   */
  public static final int abc_btn_borderless_material = 0x7f070071;

  /**
   * The bare name is a prefix of the next one, and a prefix orders before any longer string that
   * starts with it, so this gets 0x72 and the _anim variant gets 0x73.
   */
  public static final int abc_btn_check_material = 0x7f070072;

  public static final int abc_btn_check_material_anim = 0x7f070073;

  /**
   * Digits after the last underscore are compared as characters, so 000 orders before 015 and the
   * two frames take adjacent entries 0x74 and 0x75.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070074;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070075;

  public static final int abc_btn_colored_material = 0x7f070076;

  public static final int abc_btn_default_mtrl_shape = 0x7f070077;

  /**
   * Same prefix rule as the check button: the bare radio name gets 0x78, its _anim variant 0x79,
   * then the 000 and 015 frames 0x7a and 0x7b.
   */
  public static final int abc_btn_radio_material = 0x7f070078;

  public static final int abc_btn_radio_material_anim = 0x7f070079;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07007a;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07007b;

  /**
   * 00001 and 00012 match up to the fourth digit, where 0 precedes 1, so this name takes 0x7c and
   * the other 0x7d.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07007c;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07007d;

  public static final int abc_cab_background_internal_bg = 0x7f07007e;

  public static final int abc_cab_background_top_material = 0x7f07007f;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070080;

  public static final int abc_control_background_material = 0x7f070081;

  public static final int abc_dialog_material_background = 0x7f070082;

  public static final int abc_edit_text_material = 0x7f070083;

  /**
   * Numbering check: this is position 21, and 0x6f + 21 = 0x84, which matches the stored entry.
   */
  public static final int abc_ic_ab_back_material = 0x7f070084;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070085;

  public static final int abc_ic_clear_material = 0x7f070086;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070087;

  public static final int abc_ic_go_search_api_material = 0x7f070088;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070089;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07008a;

  public static final int abc_ic_menu_overflow_material = 0x7f07008b;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07008c;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07008d;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07008e;

  public static final int abc_ic_search_api_material = 0x7f07008f;

  public static final int abc_ic_voice_search_api_material = 0x7f070090;

  /**
   * holo_dark orders before holo_light because d precedes l, so the dark entry is the lower one
   * (0x91 against 0x92); the pressed, transition, disabled and selector pairs below follow the
   * same dark-then-light pattern.
   */
  public static final int abc_item_background_holo_dark = 0x7f070091;

  public static final int abc_item_background_holo_light = 0x7f070092;

  public static final int abc_list_divider_material = 0x7f070093;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070094;

  public static final int abc_list_focused_holo = 0x7f070095;

  public static final int abc_list_longpressed_holo = 0x7f070096;

  public static final int abc_list_pressed_holo_dark = 0x7f070097;

  public static final int abc_list_pressed_holo_light = 0x7f070098;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070099;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f07009a;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f07009b;

  public static final int abc_list_selector_disabled_holo_light = 0x7f07009c;

  public static final int abc_list_selector_holo_dark = 0x7f07009d;

  public static final int abc_list_selector_holo_light = 0x7f07009e;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07009f;

  public static final int abc_popup_background_mtrl_mult = 0x7f0700a0;

  public static final int abc_ratingbar_indicator_material = 0x7f0700a1;

  public static final int abc_ratingbar_material = 0x7f0700a2;

  public static final int abc_ratingbar_small_material = 0x7f0700a3;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0700a4;

  /**
   * The 000 and 005 frames share every character up to the last digit, where 0 precedes 5, giving
   * adjacent entries 0xa5 and 0xa6.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0700a5;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0700a6;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0700a7;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0700a8;

  public static final int abc_seekbar_thumb_material = 0x7f0700a9;

  public static final int abc_seekbar_tick_mark_material = 0x7f0700aa;

  public static final int abc_seekbar_track_material = 0x7f0700ab;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f0700ac;

  public static final int abc_spinner_textfield_background_material = 0x7f0700ad;

  public static final int abc_star_black_48dp = 0x7f0700ae;

  public static final int abc_star_half_black_48dp = 0x7f0700af;

  public static final int abc_switch_thumb_material = 0x7f0700b0;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0700b1;

  public static final int abc_tab_indicator_material = 0x7f0700b2;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0700b3;

  public static final int abc_text_cursor_material = 0x7f0700b4;

  public static final int abc_text_select_handle_left_mtrl = 0x7f0700b5;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f0700b6;

  public static final int abc_text_select_handle_right_mtrl = 0x7f0700b7;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0700b8;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0700b9;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0700ba;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0700bb;

  public static final int abc_textfield_search_material = 0x7f0700bc;

  /**
   * Last name with this prefix, at entry 0xbd; the next field starts another first word and simply
   * continues at 0xbe, because the count runs across the whole type rather than restarting for
   * each prefix.
   */
  public static final int abc_vector_test = 0x7f0700bd;

  public static final int admob_close_button_black_circle_white_cross = 0x7f0700be;

  public static final int admob_close_button_white_circle_black_cross = 0x7f0700bf;

  public static final int avd_hide_password = 0x7f0700c0;

  public static final int avd_show_password = 0x7f0700c1;

  /**
   * The four bg_ad names follow character order, not meaning: bg_ad_large_new (0xc4) lands before
   * bg_ad_new (0xc5) because l precedes n.
   */
  public static final int bg_ad = 0x7f0700c2;

  public static final int bg_ad_large = 0x7f0700c3;

  public static final int bg_ad_large_new = 0x7f0700c4;

  public static final int bg_ad_new = 0x7f0700c5;

  /**
   * The underscore is 0x5F and d is 0x64 in ASCII, so every bg_ad_ name orders before
   * bg_add_bookshelf, which leaves this at 0xc6.
   */
  public static final int bg_add_bookshelf = 0x7f0700c6;

  public static final int bg_btn = 0x7f0700c7;

  public static final int bg_btn_cancel = 0x7f0700c8;

  public static final int bg_btn_confirm = 0x7f0700c9;

  public static final int bg_btn_retry = 0x7f0700ca;

  public static final int bg_btn_subscribe = 0x7f0700cb;

  public static final int bg_category = 0x7f0700cc;

  public static final int bg_chat_bubble = 0x7f0700cd;

  public static final int bg_content_track = 0x7f0700ce;

  public static final int bg_dialog = 0x7f0700cf;

  /**
   * Digits (0x30 to 0x39) order before lowercase letters in ASCII, so bg_earn_1000 takes 0xd0
   * ahead of bg_earn_reward at 0xd1.
   */
  public static final int bg_earn_1000_book_coin = 0x7f0700d0;

  public static final int bg_earn_reward_points = 0x7f0700d1;

  public static final int bg_female = 0x7f0700d2;

  public static final int bg_find_novel_edit_text = 0x7f0700d3;

  public static final int bg_find_novel_warning = 0x7f0700d4;

  public static final int bg_finish = 0x7f0700d5;

  public static final int bg_first_recharge_subscript = 0x7f0700d6;

  /**
   * Day orders before night because d precedes n, giving 0xd7 and 0xd8; every later day/night pair
   * in this class keeps the lower entry on the day name.
   */
  public static final int bg_font_size_day = 0x7f0700d7;

  public static final int bg_font_size_night = 0x7f0700d8;

  public static final int bg_frame = 0x7f0700d9;

  public static final int bg_function = 0x7f0700da;

  public static final int bg_header = 0x7f0700db;

  /**
   * The _1 variant extends bg_header, so by the prefix rule it comes right after it: 0xdb then
   * 0xdc.
   */
  public static final int bg_header_1 = 0x7f0700dc;

  public static final int bg_invitation = 0x7f0700dd;

  public static final int bg_invitation_code = 0x7f0700de;

  public static final int bg_item_label = 0x7f0700df;

  public static final int bg_keyword = 0x7f0700e0;

  public static final int bg_label = 0x7f0700e1;

  public static final int bg_loading_tip = 0x7f0700e2;

  public static final int bg_male = 0x7f0700e3;

  public static final int bg_member_type = 0x7f0700e4;

  public static final int bg_more = 0x7f0700e5;

  public static final int bg_my_wallet = 0x7f0700e6;

  public static final int bg_novel = 0x7f0700e7;

  public static final int bg_novel_info = 0x7f0700e8;

  public static final int bg_novel_update = 0x7f0700e9;

  public static final int bg_order = 0x7f0700ea;

  /**
   * Checked orders before normal (c before n), so the checked state gets 0xeb and the normal state
   * 0xec; code should refer to each by name rather than step from one entry to the other.
   */
  public static final int bg_pay_type_checked = 0x7f0700eb;

  public static final int bg_pay_type_normal = 0x7f0700ec;

  public static final int bg_read_settings_frame_day = 0x7f0700ed;

  public static final int bg_read_settings_frame_night = 0x7f0700ee;

  public static final int bg_reader_background = 0x7f0700ef;

  /**
   * Adding _checked puts this name right after bg_reader_background, giving entries 0xef and 0xf0
   * for the plain and checked forms.
   */
  public static final int bg_reader_background_checked = 0x7f0700f0;

  public static final int bg_recharge_package = 0x7f0700f1;

  /**
   * Three recharge-package names line up by length of shared prefix: bg_recharge_package 0xf1,
   * then _checked 0xf2, then _frame_checked 0xf3, since c precedes f.
   */
  public static final int bg_recharge_package_checked = 0x7f0700f2;

  public static final int bg_recharge_package_frame_checked = 0x7f0700f3;

  public static final int bg_recharge_subscript = 0x7f0700f4;

  public static final int bg_recharge_tip = 0x7f0700f5;

  public static final int bg_remove_ad = 0x7f0700f6;

  public static final int bg_round = 0x7f0700f7;

  public static final int bg_search_1 = 0x7f0700f8;

  public static final int bg_search_2 = 0x7f0700f9;

  public static final int bg_sign = 0x7f0700fa;

  public static final int bg_sign_disable = 0x7f0700fb;

  public static final int bg_start = 0x7f0700fc;

  public static final int bg_start_read = 0x7f0700fd;

  public static final int bg_subscribe_vip = 0x7f0700fe;

  public static final int bg_tag = 0x7f0700ff;

  /**
   * The entry rolls from 0xff to 0x100 here; only the low 16 bits carry the entry, so the value
   * becomes 0x7f070100 and the type byte stays 0x07.
   */
  public static final int bg_task = 0x7f070100;

  public static final int bg_type_left = 0x7f070101;

  public static final int bg_type_right = 0x7f070102;

  public static final int bg_vertical_module = 0x7f070103;

  public static final int bg_watch_ad = 0x7f070104;

  /**
   * The four checkbox names order as checked, checked_to_unchecked, unchecked,
   * unchecked_to_checked, taking 0x105 to 0x108 by plain character comparison.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070105;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070106;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070107;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070108;

  /**
   * off orders before on because f precedes n after the shared o, so the radio off entries 0x109
   * and 0x10a come before the on entries 0x10b and 0x10c.
   */
  public static final int btn_radio_off_mtrl = 0x7f070109;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07010a;

  public static final int btn_radio_on_mtrl = 0x7f07010b;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07010c;

  public static final int common_full_open_on_phone = 0x7f07010d;

  /**
   * This run and the next seventeen fields share one long prefix and fill 0x10e to 0x11f, eighteen
   * entries; within it dark precedes disabled precedes light, since after d the letters a and i
   * decide.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f07010e;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f07010f;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f070110;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f070111;

  public static final int common_google_signin_btn_icon_disabled = 0x7f070112;

  public static final int common_google_signin_btn_icon_light = 0x7f070113;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f070114;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f070115;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070116;

  public static final int common_google_signin_btn_text_dark = 0x7f070117;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f070118;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f070119;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f07011a;

  public static final int common_google_signin_btn_text_disabled = 0x7f07011b;

  public static final int common_google_signin_btn_text_light = 0x7f07011c;

  public static final int common_google_signin_btn_text_light_focused = 0x7f07011d;

  public static final int common_google_signin_btn_text_light_normal = 0x7f07011e;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f07011f;

  /**
   * A one-word name still takes the next slot in sequence, here 0x120, right after the last entry
   * of the previous run at 0x11f.
   */
  public static final int cursor = 0x7f070120;

  /**
   * default_fast_ orders before default_sl_ (f before s), and both before design_ because f
   * precedes s at the third letter, giving 0x121 to 0x124.
   */
  public static final int default_fast_scroll_thumb = 0x7f070121;

  public static final int default_fast_scroll_track = 0x7f070122;

  public static final int default_sl_fast_scroll_thumb = 0x7f070123;

  public static final int design_fab_background = 0x7f070124;

  public static final int design_ic_visibility = 0x7f070125;

  public static final int design_ic_visibility_off = 0x7f070126;

  public static final int design_password_eye = 0x7f070127;

  public static final int design_snackbar_background = 0x7f070128;

  public static final int divider_label = 0x7f070129;

  public static final int divider_more_novels = 0x7f07012a;

  public static final int fast_scroll_thumb = 0x7f07012b;

  public static final int fast_scroll_track = 0x7f07012c;

  /**
   * disabled orders before standard (d before s), giving 0x12d and 0x12e to these two names.
   */
  public static final int googleg_disabled_color_18 = 0x7f07012d;

  public static final int googleg_standard_color_18 = 0x7f07012e;

  /**
   * ic_add_to_bookshelf precedes ic_added_to_bookshelf because the underscore (0x5F) orders before
   * e (0x65), so they get 0x12f and 0x130.
   */
  public static final int ic_add_to_bookshelf = 0x7f07012f;

  public static final int ic_added_to_bookshelf = 0x7f070130;

  public static final int ic_alipay = 0x7f070131;

  public static final int ic_arrow_back = 0x7f070132;

  public static final int ic_arrow_down = 0x7f070133;

  /**
   * Numbering check: position 197, and 0x6f + 197 = 308 = 0x134, which matches.
   */
  public static final int ic_arrow_left = 0x7f070134;

  public static final int ic_arrow_left_white = 0x7f070135;

  public static final int ic_arrow_right = 0x7f070136;

  public static final int ic_author = 0x7f070137;

  public static final int ic_avatar = 0x7f070138;

  /**
   * ic_back is a prefix of ic_back_dark, so it takes 0x139 and the dark variant 0x13a.
   */
  public static final int ic_back = 0x7f070139;

  public static final int ic_back_dark = 0x7f07013a;

  public static final int ic_bg_rb_checked = 0x7f07013b;

  public static final int ic_bg_rb_unchecked = 0x7f07013c;

  public static final int ic_book = 0x7f07013d;

  public static final int ic_book_coin = 0x7f07013e;

  public static final int ic_book_coupon = 0x7f07013f;

  public static final int ic_bookshelf = 0x7f070140;

  public static final int ic_bookshelf_fill = 0x7f070141;

  public static final int ic_box = 0x7f070142;

  public static final int ic_box_opened = 0x7f070143;

  public static final int ic_brighten = 0x7f070144;

  public static final int ic_brightness_minus = 0x7f070145;

  public static final int ic_brightness_plus = 0x7f070146;

  public static final int ic_category = 0x7f070147;

  public static final int ic_category_fill = 0x7f070148;

  public static final int ic_checkbox_checked = 0x7f070149;

  public static final int ic_checkbox_normal = 0x7f07014a;

  public static final int ic_checked = 0x7f07014b;

  public static final int ic_clear = 0x7f07014c;

  public static final int ic_clock_black_24dp = 0x7f07014d;

  public static final int ic_close = 0x7f07014e;

  public static final int ic_close_new = 0x7f07014f;

  public static final int ic_coin = 0x7f070150;

  public static final int ic_content_day = 0x7f070151;

  public static final int ic_content_night = 0x7f070152;

  public static final int ic_coupon = 0x7f070153;

  public static final int ic_darken = 0x7f070154;

  public static final int ic_day = 0x7f070155;

  /**
   * The plain name comes first by the prefix rule, then _1 and _2 in digit order, filling 0x156 to
   * 0x158.
   */
  public static final int ic_default_cover = 0x7f070156;

  public static final int ic_default_cover_1 = 0x7f070157;

  public static final int ic_default_cover_2 = 0x7f070158;

  public static final int ic_delete = 0x7f070159;

  public static final int ic_female = 0x7f07015a;

  public static final int ic_find = 0x7f07015b;

  public static final int ic_find_fill = 0x7f07015c;

  public static final int ic_google_pay = 0x7f07015d;

  public static final int ic_item_category_activated = 0x7f07015e;

  public static final int ic_item_category_download = 0x7f07015f;

  public static final int ic_item_category_normal = 0x7f070160;

  public static final int ic_keyboard_black_24dp = 0x7f070161;

  public static final int ic_launcher_background = 0x7f070162;

  public static final int ic_line_spacing_large = 0x7f070163;

  public static final int ic_line_spacing_medium = 0x7f070164;

  public static final int ic_line_spacing_small = 0x7f070165;

  public static final int ic_load_fail = 0x7f070166;

  public static final int ic_lock = 0x7f070167;

  /**
   * The digit 3 (0x33) orders before the letter a (0x61), so the three ic_m3 names take 0x168 to
   * 0x16a before ic_male at 0x16b.
   */
  public static final int ic_m3_chip_check = 0x7f070168;

  public static final int ic_m3_chip_checked_circle = 0x7f070169;

  public static final int ic_m3_chip_close = 0x7f07016a;

  public static final int ic_male = 0x7f07016b;

  public static final int ic_me = 0x7f07016c;

  public static final int ic_me_fill = 0x7f07016d;

  /**
   * ic_me, ic_me_fill and ic_me_red_dot follow the prefix rule then f before r, giving 0x16c,
   * 0x16d and 0x16e.
   */
  public static final int ic_me_red_dot = 0x7f07016e;

  public static final int ic_menu_overflow = 0x7f07016f;

  public static final int ic_mtrl_checked_circle = 0x7f070170;

  public static final int ic_mtrl_chip_checked_black = 0x7f070171;

  public static final int ic_mtrl_chip_checked_circle = 0x7f070172;

  public static final int ic_mtrl_chip_close_circle = 0x7f070173;

  public static final int ic_next = 0x7f070174;

  public static final int ic_night = 0x7f070175;

  public static final int ic_no_novel = 0x7f070176;

  public static final int ic_read_menu_category = 0x7f070177;

  public static final int ic_read_menu_font = 0x7f070178;

  public static final int ic_read_menu_morning = 0x7f070179;

  public static final int ic_read_menu_night = 0x7f07017a;

  public static final int ic_received = 0x7f07017b;

  public static final int ic_search = 0x7f07017c;

  public static final int ic_search_main = 0x7f07017d;

  public static final int ic_settings_checked = 0x7f07017e;

  public static final int ic_settings_day = 0x7f07017f;

  public static final int ic_settings_night = 0x7f070180;

  /**
   * n, s and v order as written, so ic_type_normal, ic_type_svip and ic_type_vip take 0x181, 0x182
   * and 0x183.
   */
  public static final int ic_type_normal = 0x7f070181;

  public static final int ic_type_svip = 0x7f070182;

  public static final int ic_type_vip = 0x7f070183;

  public static final int ic_whatsthis = 0x7f070184;

  /**
   * ic_whatsthis at 0x184 precedes this name because the underscore orders before o, so icon_
   * names come after every ic_ name and this gets 0x185.
   */
  public static final int icon_download_main_pre = 0x7f070185;

  public static final int ksw_md_thumb = 0x7f070186;

  public static final int lang_tag_bg_checked = 0x7f070187;

  public static final int lang_tag_bg_normal = 0x7f070188;

  public static final int line_divider = 0x7f070189;

  /**
   * m3_ orders before material_ because 3 precedes a, so the m3 names fill 0x18a to 0x191 ahead of
   * material_cursor_drawable at 0x192.
   */
  public static final int m3_appbar_background = 0x7f07018a;

  public static final int m3_popupmenu_background_overlay = 0x7f07018b;

  public static final int m3_radiobutton_ripple = 0x7f07018c;

  public static final int m3_selection_control_ripple = 0x7f07018d;

  public static final int m3_tabs_background = 0x7f07018e;

  public static final int m3_tabs_line_indicator = 0x7f07018f;

  public static final int m3_tabs_rounded_line_indicator = 0x7f070190;

  public static final int m3_tabs_transparent_background = 0x7f070191;

  public static final int material_cursor_drawable = 0x7f070192;

  public static final int material_ic_calendar_black_24dp = 0x7f070193;

  public static final int material_ic_clear_black_24dp = 0x7f070194;

  public static final int material_ic_edit_black_24dp = 0x7f070195;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070196;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070197;

  /**
   * Numbering check: position 297, and 0x6f + 297 = 408 = 0x198, which matches; the previous/next
   * names sort by the letter after arrow_, so next (n) comes before previous (p) and right (r).
   */
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070198;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070199;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f07019a;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f07019b;

  /**
   * mtrl orders after every material name because a precedes t in the second letter, so this run
   * starts at 0x19c.
   */
  public static final int mtrl_dialog_background = 0x7f07019c;

  public static final int mtrl_dropdown_arrow = 0x7f07019d;

  public static final int mtrl_ic_arrow_drop_down = 0x7f07019e;

  public static final int mtrl_ic_arrow_drop_up = 0x7f07019f;

  public static final int mtrl_ic_cancel = 0x7f0701a0;

  public static final int mtrl_ic_error = 0x7f0701a1;

  public static final int mtrl_navigation_bar_item_background = 0x7f0701a2;

  public static final int mtrl_popupmenu_background = 0x7f0701a3;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0701a4;

  public static final int mtrl_tabs_default_indicator = 0x7f0701a5;

  public static final int navigation_empty_icon = 0x7f0701a6;

  public static final int no_cover = 0x7f0701a7;

  public static final int notification_action_background = 0x7f0701a8;

  /**
   * notification_bg is a prefix of all its variants, so it comes first at 0x1a9, followed by _low
   * (0x1aa) and its _normal and _pressed forms, then _normal and _normal_pressed.
   */
  public static final int notification_bg = 0x7f0701a9;

  public static final int notification_bg_low = 0x7f0701aa;

  public static final int notification_bg_low_normal = 0x7f0701ab;

  public static final int notification_bg_low_pressed = 0x7f0701ac;

  public static final int notification_bg_normal = 0x7f0701ad;

  public static final int notification_bg_normal_pressed = 0x7f0701ae;

  public static final int notification_icon_background = 0x7f0701af;

  public static final int notification_template_icon_bg = 0x7f0701b0;

  public static final int notification_template_icon_low_bg = 0x7f0701b1;

  public static final int notification_tile_bg = 0x7f0701b2;

  public static final int notify_panel_notification_icon_bg = 0x7f0701b3;

  /**
   * Alphabetical order puts big, middle, small and, within each, default before selected, so these
   * six entries run 0x1b4 to 0x1b9 in that order rather than by size.
   */
  public static final int reader_icon_line_spacing_big_default = 0x7f0701b4;

  public static final int reader_icon_line_spacing_big_selected = 0x7f0701b5;

  public static final int reader_icon_line_spacing_middle_default = 0x7f0701b6;

  public static final int reader_icon_line_spacing_middle_selected = 0x7f0701b7;

  public static final int reader_icon_line_spacing_small_default = 0x7f0701b8;

  public static final int reader_icon_line_spacing_small_selected = 0x7f0701b9;

  public static final int reader_selector_line_spacing_big = 0x7f0701ba;

  public static final int reader_selector_line_spacing_middle = 0x7f0701bb;

  public static final int reader_selector_line_spacing_small = 0x7f0701bc;

  public static final int recharge_package_checked = 0x7f0701bd;

  public static final int seekbar_bg_day = 0x7f0701be;

  public static final int seekbar_bg_night = 0x7f0701bf;

  public static final int seekbar_thumb = 0x7f0701c0;

  public static final int seekbar_thumb_normal = 0x7f0701c1;

  public static final int seekbar_thumb_selected = 0x7f0701c2;

  public static final int selector_btn_read_setting = 0x7f0701c3;

  public static final int selector_category_bg = 0x7f0701c4;

  public static final int selector_category_load = 0x7f0701c5;

  public static final int selector_category_unload = 0x7f0701c6;

  public static final int selector_common_bg = 0x7f0701c7;

  public static final int selector_tv_addshelf = 0x7f0701c8;

  public static final int selector_tv_addshelf_text = 0x7f0701c9;

  /**
   * checked orders before normal, so these two setting shapes take 0x1ca and 0x1cb.
   */
  public static final int shape_btn_read_setting_checked = 0x7f0701ca;

  public static final int shape_btn_read_setting_normal = 0x7f0701cb;

  public static final int shape_point_normal = 0x7f0701cc;

  public static final int shape_point_select = 0x7f0701cd;

  public static final int shape_search_history_roundrect = 0x7f0701ce;

  public static final int shape_search_history_roundrect_disable = 0x7f0701cf;

  public static final int shape_search_history_roundrect_press = 0x7f0701d0;

  /**
   * The names with this prefix run from 0x1d1 to 0x1e6, 22 consecutive entries.
   */
  public static final int sl_change_font_size_day = 0x7f0701d1;

  public static final int sl_change_font_size_night = 0x7f0701d2;

  public static final int sl_check_box = 0x7f0701d3;

  public static final int sl_content_thumb = 0x7f0701d4;

  public static final int sl_fast_scroll_thumb = 0x7f0701d5;

  public static final int sl_rb_bg_language = 0x7f0701d6;

  public static final int sl_rb_bookshelf = 0x7f0701d7;

  public static final int sl_rb_bottom_text = 0x7f0701d8;

  public static final int sl_rb_category = 0x7f0701d9;

  public static final int sl_rb_find = 0x7f0701da;

  public static final int sl_rb_left_text = 0x7f0701db;

  public static final int sl_rb_line_spacing_large = 0x7f0701dc;

  public static final int sl_rb_line_spacing_medium = 0x7f0701dd;

  public static final int sl_rb_line_spacing_small = 0x7f0701de;

  /**
   * sl_rb_me is a prefix of sl_rb_me_red_dot, so it takes 0x1df and the red-dot variant 0x1e0.
   */
  public static final int sl_rb_me = 0x7f0701df;

  public static final int sl_rb_me_red_dot = 0x7f0701e0;

  public static final int sl_rb_page_mode_day = 0x7f0701e1;

  public static final int sl_rb_page_mode_night = 0x7f0701e2;

  public static final int sl_rb_subcategory = 0x7f0701e3;

  public static final int sl_rb_text_language = 0x7f0701e4;

  public static final int sl_rb_top_background = 0x7f0701e5;

  public static final int sl_rb_top_text = 0x7f0701e6;

  public static final int tag_bg_checked = 0x7f0701e7;

  public static final int tag_bg_normal = 0x7f0701e8;

  public static final int tag_thumb = 0x7f0701e9;

  public static final int tag_track = 0x7f0701ea;

  /**
   * test is a prefix of the next two names, so it comes first at 0x1eb; test_custom_background and
   * test_level_drawable follow at 0x1ec and 0x1ed because c precedes l.
   */
  public static final int test = 0x7f0701eb;

  public static final int test_custom_background = 0x7f0701ec;

  public static final int test_level_drawable = 0x7f0701ed;

  public static final int theme_leather_bg = 0x7f0701ee;

  public static final int tmp_bg_ad = 0x7f0701ef;

  public static final int tooltip_frame_dark = 0x7f0701f0;

  /**
   * Last field and highest entry: 0x1f1 is 497, and 497 − 111 + 1 = 387 fields in this class.
   */
  public static final int tooltip_frame_light = 0x7f0701f1;

  /**
   * The constructor is private and empty; only this class could call it, and it never does, so all
   * access goes through the static fields.
   */
  private R$drawable() {
  }
}
