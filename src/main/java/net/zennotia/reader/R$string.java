/*
 * Maps each string resource name to the int ID that runtime lookups such as Context.getString or
 * Resources.getString take, and holds nothing else. Every field is a public static final int set
 * from a constant expression, so Java treats it as a constant variable: code that names a field
 * gets the number copied into its own class file when compiled, rather than reading this class at
 * run time. There is no mutable state, no method to call and no order of use. The IDs rise by one
 * per field, in the same order as the names, and the names are in plain character-code order.
 */
package net.zennotia.reader;

/**
 * Final, and its only constructor is private, so it can be neither subclassed nor instantiated
 * from outside. It serves purely as a namespace that groups the ID constants under one class name.
 */
public final class R$string {
  /**
   * Each ID follows the usual Android resource layout. The top byte 0x7f is the package, the next
   * byte 0x11 is the resource type and is the same in every field here, and the low 16 bits are
   * the entry number. This first field has entry 0x0000. In decimal, 0x7f110000 is 2130706432 +
   * 1114112 = 2131820544, which is what a log shows if the ID is printed as a plain int. It stays
   * positive because the top byte is below 0x80.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  /**
   * The entry number here is 0x0001, one more than the field above. That step of one holds down
   * the table, so an ID's low bits give its zero-based position in name order.
   */
  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  /**
   * abc_capital_off comes before abc_capital_on because 'f' precedes 'n' at the first differing
   * character. Order is by character code, not by meaning.
   */
  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * A worked check of the position rule: ad_count has entry 0x1b, which is 27. It is the 28th
   * field, since the 27 abc_ fields from abc_action_bar_home_description through
   * abc_toolbar_collapse_description come before it.
   */
  public static final int ad_count = 0x7f11001b;

  public static final int ad_fail_reward_tip = 0x7f11001c;

  public static final int ad_fail_tip = 0x7f11001d;

  public static final int ad_free = 0x7f11001e;

  public static final int ad_message = 0x7f11001f;

  public static final int ad_title = 0x7f110020;

  public static final int ad_title_full = 0x7f110021;

  public static final int ad_upper_limit = 0x7f110022;

  /**
   * add_to_bookshelf (0x23) sorts ahead of added_to_bookshelf (0x27) because, after the shared
   * "add", the next characters are '_' (0x5F) and 'e' (0x65), and 0x5F is smaller. Throughout the
   * table, underscore sorts below lowercase letters but above digits and uppercase letters.
   */
  public static final int add_to_bookshelf = 0x7f110023;

  public static final int add_to_bookshelf_cancel = 0x7f110024;

  public static final int add_to_bookshelf_confirm = 0x7f110025;

  public static final int add_to_bookshelf_title = 0x7f110026;

  public static final int added_to_bookshelf = 0x7f110027;

  public static final int alipay = 0x7f110028;

  /**
   * androidx_startup is an ID like any other here. Its text is fetched by whatever code looks up
   * 0x7f110029, and this class neither reads nor knows that text.
   */
  public static final int androidx_startup = 0x7f110029;

  /**
   * app_name (0x2a) comes before appbar_scrolling_view_behavior (0x2b) because '_' is below 'b'.
   * As a constant expression, app_name can also serve as a case label in a switch over IDs. A
   * lookup of an ID that the runtime resource table lacks throws Resources.NotFoundException.
   */
  public static final int app_name = 0x7f11002a;

  public static final int appbar_scrolling_view_behavior = 0x7f11002b;

  public static final int ask_for_service = 0x7f11002c;

  public static final int author = 0x7f11002d;

  public static final int author_novel_title = 0x7f11002e;

  public static final int author_prefix = 0x7f11002f;

  public static final int author_title = 0x7f110030;

  public static final int background = 0x7f110031;

  public static final int blank_invitation_code = 0x7f110032;

  public static final int book_coin = 0x7f110033;

  public static final int book_coupon = 0x7f110034;

  public static final int bookshelf = 0x7f110035;

  public static final int bottom_sheet_behavior = 0x7f110036;

  public static final int bottomsheet_action_expand_halfway = 0x7f110037;

  public static final int brightness = 0x7f110038;

  public static final int brightness_auto = 0x7f110039;

  public static final int browsing_history = 0x7f11003a;

  public static final int category = 0x7f11003b;

  public static final int change_language = 0x7f11003c;

  public static final int change_language_tip = 0x7f11003d;

  public static final int character_counter_content_description = 0x7f11003e;

  public static final int character_counter_overflowed_content_description = 0x7f11003f;

  public static final int character_counter_pattern = 0x7f110040;

  public static final int chip_text = 0x7f110041;

  public static final int choose_language = 0x7f110042;

  public static final int choose_tag_title = 0x7f110043;

  public static final int clear_browsing_history = 0x7f110044;

  public static final int clear_cache = 0x7f110045;

  public static final int clear_search_history = 0x7f110046;

  public static final int clear_text_end_icon_content_description = 0x7f110047;

  /**
   * The common_google_play_services_ names run in an unbroken block from entry 0x48 to 0x56, which
   * is 0x56 − 0x48 + 1 = 15 IDs. They sit after clear_text_end_icon_content_description because
   * "co" sorts above "cl".
   */
  public static final int common_google_play_services_enable_button = 0x7f110048;

  public static final int common_google_play_services_enable_text = 0x7f110049;

  public static final int common_google_play_services_enable_title = 0x7f11004a;

  public static final int common_google_play_services_install_button = 0x7f11004b;

  public static final int common_google_play_services_install_text = 0x7f11004c;

  public static final int common_google_play_services_install_title = 0x7f11004d;

  public static final int common_google_play_services_notification_channel_name = 0x7f11004e;

  public static final int common_google_play_services_notification_ticker = 0x7f11004f;

  public static final int common_google_play_services_unknown_issue = 0x7f110050;

  public static final int common_google_play_services_unsupported_text = 0x7f110051;

  public static final int common_google_play_services_update_button = 0x7f110052;

  public static final int common_google_play_services_update_text = 0x7f110053;

  public static final int common_google_play_services_update_title = 0x7f110054;

  public static final int common_google_play_services_updating_text = 0x7f110055;

  public static final int common_google_play_services_wear_update_text = 0x7f110056;

  public static final int common_open_on_phone = 0x7f110057;

  public static final int common_signin_button_text = 0x7f110058;

  public static final int common_signin_button_text_long = 0x7f110059;

  public static final int continue_reading = 0x7f11005a;

  public static final int copy = 0x7f11005b;

  public static final int copy_success = 0x7f11005c;

  public static final int cover = 0x7f11005d;

  public static final int daily_task = 0x7f11005e;

  /**
   * day_1 through day_7 hold 0x5f to 0x65, so in this table day_n equals day_1 + (n − 1); for
   * example, day_5 is 0x5f + 4 = 0x63. Such arithmetic relies on the seven names staying adjacent
   * in sort order. A name like day_10 would sort right after day_1, because a name that is a
   * prefix of another sorts first, and in a table holding it day_2 would no longer be day_1 + 1.
   */
  public static final int day_1 = 0x7f11005f;

  public static final int day_2 = 0x7f110060;

  public static final int day_3 = 0x7f110061;

  public static final int day_4 = 0x7f110062;

  public static final int day_5 = 0x7f110063;

  public static final int day_6 = 0x7f110064;

  public static final int day_7 = 0x7f110065;

  public static final int declaration = 0x7f110066;

  /**
   * default_web_client_id, like google_api_key, google_app_id and gcm_defaultSenderId below, is
   * only the number of a string resource. The text it points to is not held in this class and is
   * read at run time by whoever looks up the ID.
   */
  public static final int default_web_client_id = 0x7f110067;

  public static final int define_roundedimageview = 0x7f110068;

  public static final int earn_book_coin = 0x7f110069;

  public static final int earn_book_coin_2 = 0x7f11006a;

  public static final int earn_book_coupon = 0x7f11006b;

  public static final int earn_reward_point = 0x7f11006c;

  public static final int earn_reward_point_success = 0x7f11006d;

  public static final int earn_reward_point_tip = 0x7f11006e;

  public static final int email_not_blank = 0x7f11006f;

  public static final int email_title = 0x7f110070;

  public static final int enter_app = 0x7f110071;

  public static final int error_icon_content_description = 0x7f110072;

  public static final int exchange_rate = 0x7f110073;

  public static final int exposed_dropdown_menu_content_description = 0x7f110074;

  public static final int fab_transformation_scrim_behavior = 0x7f110075;

  public static final int fab_transformation_sheet_behavior = 0x7f110076;

  public static final int female = 0x7f110077;

  public static final int filter_all = 0x7f110078;

  public static final int find = 0x7f110079;

  public static final int find_book = 0x7f11007a;

  public static final int find_novel = 0x7f11007b;

  public static final int finish = 0x7f11007c;

  public static final int first_recharge = 0x7f11007d;

  public static final int font_size = 0x7f11007e;

  public static final int font_size_default = 0x7f11007f;

  public static final int font_size_minus = 0x7f110080;

  public static final int font_size_plus = 0x7f110081;

  public static final int force_cancel = 0x7f110082;

  public static final int force_confirm = 0x7f110083;

  public static final int force_message = 0x7f110084;

  public static final int force_title = 0x7f110085;

  /**
   * gcm_defaultSenderId mixes uppercase letters into its name but still sorts by character code.
   * "gcm" comes before "google" because 'c' precedes 'o', which puts it at 0x86 between
   * force_title and google_api_key.
   */
  public static final int gcm_defaultSenderId = 0x7f110086;

  public static final int google_api_key = 0x7f110087;

  public static final int google_app_id = 0x7f110088;

  public static final int google_crash_reporting_api_key = 0x7f110089;

  public static final int google_pay = 0x7f11008a;

  public static final int google_pay_not_support = 0x7f11008b;

  public static final int google_storage_bucket = 0x7f11008c;

  public static final int help_friend = 0x7f11008d;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11008e;

  public static final int hot_search = 0x7f11008f;

  public static final int icon_content_description = 0x7f110090;

  public static final int invitation_confirm = 0x7f110091;

  public static final int invitation_count = 0x7f110092;

  public static final int invitation_count_tip = 0x7f110093;

  /**
   * The five invitation_result_ names are sorted by suffix as duplicate, fail, limit, rewarded,
   * self, taking entries 0x94 to 0x98. Code that chooses among them by outcome must name each
   * field; their order carries no meaning beyond spelling.
   */
  public static final int invitation_result_duplicate = 0x7f110094;

  public static final int invitation_result_fail = 0x7f110095;

  public static final int invitation_result_limit = 0x7f110096;

  public static final int invitation_result_rewarded = 0x7f110097;

  public static final int invitation_result_self = 0x7f110098;

  public static final int invitation_reward = 0x7f110099;

  public static final int invitation_reward_tip = 0x7f11009a;

  public static final int invitation_rule = 0x7f11009b;

  public static final int invitation_title_1 = 0x7f11009c;

  public static final int invitation_title_2 = 0x7f11009d;

  public static final int invite_friend = 0x7f11009e;

  public static final int item_view_role_description = 0x7f11009f;

  public static final int language_tip = 0x7f1100a0;

  public static final int latest_chapter = 0x7f1100a1;

  /**
   * The library_roundedimageview_ names form nine IDs, 0xa2 through 0xaa. author precedes
   * authorWebsite by the prefix rule. isOpenSource (with 'i') follows authorWebsite (with 'a'),
   * and libraryDescription, libraryName and libraryVersion sort among themselves at 'D', 'N' and
   * 'V'.
   */
  public static final int library_roundedimageview_author = 0x7f1100a2;

  public static final int library_roundedimageview_authorWebsite = 0x7f1100a3;

  public static final int library_roundedimageview_isOpenSource = 0x7f1100a4;

  public static final int library_roundedimageview_libraryDescription = 0x7f1100a5;

  public static final int library_roundedimageview_libraryName = 0x7f1100a6;

  public static final int library_roundedimageview_libraryVersion = 0x7f1100a7;

  public static final int library_roundedimageview_libraryWebsite = 0x7f1100a8;

  public static final int library_roundedimageview_licenseId = 0x7f1100a9;

  public static final int library_roundedimageview_repositoryLink = 0x7f1100aa;

  public static final int load_data_fail = 0x7f1100ab;

  public static final int load_fail_tip = 0x7f1100ac;

  public static final int load_toc_fail = 0x7f1100ad;

  public static final int loading_ad = 0x7f1100ae;

  public static final int loading_ad_tip = 0x7f1100af;

  public static final int loading_data = 0x7f1100b0;

  public static final int loading_more_data = 0x7f1100b1;

  public static final int loading_more_recommend_data = 0x7f1100b2;

  public static final int loading_more_toc = 0x7f1100b3;

  public static final int login = 0x7f1100b4;

  public static final int login_fail = 0x7f1100b5;

  /**
   * The m3_ block runs from 0xb6 to 0xce, which is 0xce − 0xb6 + 1 = 25 consecutive entries. It
   * comes before male because '3' (0x33) is below 'a' (0x61).
   */
  public static final int m3_ref_typeface_brand_display_regular = 0x7f1100b6;

  public static final int m3_ref_typeface_brand_medium = 0x7f1100b7;

  public static final int m3_ref_typeface_brand_regular = 0x7f1100b8;

  public static final int m3_ref_typeface_plain_medium = 0x7f1100b9;

  public static final int m3_ref_typeface_plain_regular = 0x7f1100ba;

  /**
   * m3_sys_motion_easing_accelerated and material_motion_easing_accelerated at 0xd6 share a suffix
   * but are separate resources with separate IDs. Changing which one a caller names changes which
   * text it gets.
   */
  public static final int m3_sys_motion_easing_accelerated = 0x7f1100bb;

  public static final int m3_sys_motion_easing_decelerated = 0x7f1100bc;

  public static final int m3_sys_motion_easing_emphasized = 0x7f1100bd;

  public static final int m3_sys_motion_easing_linear = 0x7f1100be;

  public static final int m3_sys_motion_easing_standard = 0x7f1100bf;

  public static final int m3_sys_typescale_body_large_font = 0x7f1100c0;

  public static final int m3_sys_typescale_body_medium_font = 0x7f1100c1;

  public static final int m3_sys_typescale_body_small_font = 0x7f1100c2;

  public static final int m3_sys_typescale_display_large_font = 0x7f1100c3;

  public static final int m3_sys_typescale_display_medium_font = 0x7f1100c4;

  public static final int m3_sys_typescale_display_small_font = 0x7f1100c5;

  public static final int m3_sys_typescale_headline_large_font = 0x7f1100c6;

  public static final int m3_sys_typescale_headline_medium_font = 0x7f1100c7;

  public static final int m3_sys_typescale_headline_small_font = 0x7f1100c8;

  public static final int m3_sys_typescale_label_large_font = 0x7f1100c9;

  public static final int m3_sys_typescale_label_medium_font = 0x7f1100ca;

  public static final int m3_sys_typescale_label_small_font = 0x7f1100cb;

  public static final int m3_sys_typescale_title_large_font = 0x7f1100cc;

  public static final int m3_sys_typescale_title_medium_font = 0x7f1100cd;

  public static final int m3_sys_typescale_title_small_font = 0x7f1100ce;

  /**
   * male (0xcf) falls between the m3_ and material_ blocks because "mal" is below "mat" ('l'
   * before 't').
   */
  public static final int male = 0x7f1100cf;

  public static final int material_clock_display_divider = 0x7f1100d0;

  public static final int material_clock_toggle_content_description = 0x7f1100d1;

  public static final int material_hour_selection = 0x7f1100d2;

  public static final int material_hour_suffix = 0x7f1100d3;

  public static final int material_minute_selection = 0x7f1100d4;

  public static final int material_minute_suffix = 0x7f1100d5;

  public static final int material_motion_easing_accelerated = 0x7f1100d6;

  public static final int material_motion_easing_decelerated = 0x7f1100d7;

  public static final int material_motion_easing_emphasized = 0x7f1100d8;

  public static final int material_motion_easing_linear = 0x7f1100d9;

  public static final int material_motion_easing_standard = 0x7f1100da;

  public static final int material_slider_range_end = 0x7f1100db;

  public static final int material_slider_range_start = 0x7f1100dc;

  public static final int material_timepicker_am = 0x7f1100dd;

  public static final int material_timepicker_clock_mode_description = 0x7f1100de;

  public static final int material_timepicker_hour = 0x7f1100df;

  public static final int material_timepicker_minute = 0x7f1100e0;

  public static final int material_timepicker_pm = 0x7f1100e1;

  public static final int material_timepicker_select_time = 0x7f1100e2;

  public static final int material_timepicker_text_input_mode_description = 0x7f1100e3;

  public static final int me = 0x7f1100e4;

  public static final int menu_day = 0x7f1100e5;

  public static final int menu_night = 0x7f1100e6;

  public static final int menu_settings = 0x7f1100e7;

  public static final int menu_toc = 0x7f1100e8;

  public static final int more = 0x7f1100e9;

  public static final int mtrl_badge_numberless_content_description = 0x7f1100ea;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1100eb;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1100ec;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100ed;

  /**
   * The mtrl_picker_ names cover 0xee through 0x10c, which is 0x10c − 0xee + 1 = 31 IDs. This is
   * the largest run sharing one prefix in the table.
   */
  public static final int mtrl_picker_a11y_next_month = 0x7f1100ee;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1100ef;

  public static final int mtrl_picker_announce_current_selection = 0x7f1100f0;

  public static final int mtrl_picker_cancel = 0x7f1100f1;

  public static final int mtrl_picker_confirm = 0x7f1100f2;

  public static final int mtrl_picker_date_header_selected = 0x7f1100f3;

  public static final int mtrl_picker_date_header_title = 0x7f1100f4;

  public static final int mtrl_picker_date_header_unselected = 0x7f1100f5;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1100f6;

  public static final int mtrl_picker_invalid_format = 0x7f1100f7;

  public static final int mtrl_picker_invalid_format_example = 0x7f1100f8;

  public static final int mtrl_picker_invalid_format_use = 0x7f1100f9;

  public static final int mtrl_picker_invalid_range = 0x7f1100fa;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1100fb;

  public static final int mtrl_picker_out_of_range = 0x7f1100fc;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100fd;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100fe;

  public static final int mtrl_picker_range_header_selected = 0x7f1100ff;

  /**
   * The entry number carries here from 0xff to 0x100. Only the low 16 bits change; the 0x7f
   * package byte and 0x11 type byte stay the same. The 16-bit entry field leaves room up to
   * 0xffff.
   */
  public static final int mtrl_picker_range_header_title = 0x7f110100;

  public static final int mtrl_picker_range_header_unselected = 0x7f110101;

  public static final int mtrl_picker_save = 0x7f110102;

  public static final int mtrl_picker_text_input_date_hint = 0x7f110103;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110104;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110105;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f110106;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f110107;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f110108;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110109;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f11010a;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11010b;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f11010c;

  public static final int mtrl_timepicker_confirm = 0x7f11010d;

  public static final int my_book_coupon = 0x7f11010e;

  public static final int my_invitation_code = 0x7f11010f;

  public static final int my_wallet = 0x7f110110;

  public static final int network_unavailable = 0x7f110111;

  public static final int next_chapter = 0x7f110112;

  public static final int no_browsing_history = 0x7f110113;

  public static final int no_more_data = 0x7f110114;

  public static final int no_more_novel = 0x7f110115;

  public static final int no_more_toc = 0x7f110116;

  public static final int no_novels_in_bookshelf = 0x7f110117;

  public static final int no_search_content = 0x7f110118;

  public static final int no_search_content_tip = 0x7f110119;

  /**
   * none (0x11a) precedes not_free_novel_confirm (0x11b) because 'n' is below 't' at the third
   * character. The three not_free_novel_ IDs then sort as confirm, message, title.
   */
  public static final int none = 0x7f11011a;

  public static final int not_free_novel_confirm = 0x7f11011b;

  public static final int not_free_novel_message = 0x7f11011c;

  public static final int not_free_novel_title = 0x7f11011d;

  public static final int novel_info = 0x7f11011e;

  public static final int novel_name_not_blank = 0x7f11011f;

  public static final int novel_status = 0x7f110120;

  public static final int novel_title = 0x7f110121;

  public static final int novel_update = 0x7f110122;

  public static final int off = 0x7f110123;

  public static final int offline_notification_text = 0x7f110124;

  public static final int offline_notification_title = 0x7f110125;

  public static final int offline_opt_in_confirm = 0x7f110126;

  public static final int offline_opt_in_confirmation = 0x7f110127;

  public static final int offline_opt_in_decline = 0x7f110128;

  public static final int offline_opt_in_message = 0x7f110129;

  public static final int offline_opt_in_title = 0x7f11012a;

  /**
   * on (0x12b), one (0x12c) and only_finish (0x12d) show the prefix rule twice over. "on" is a
   * prefix of "one", and "one" and "only" split at 'e' versus 'l'.
   */
  public static final int on = 0x7f11012b;

  public static final int one = 0x7f11012c;

  public static final int only_finish = 0x7f11012d;

  public static final int op_tip_menu = 0x7f11012e;

  public static final int op_tip_next = 0x7f11012f;

  public static final int op_tip_prev = 0x7f110130;

  public static final int order_fail = 0x7f110131;

  public static final int other_novel = 0x7f110132;

  public static final int other_settings = 0x7f110133;

  public static final int page_mode = 0x7f110134;

  /**
   * The page_view_ names take nine IDs, 0x135 to 0x13d. page_view_load_fail (0x139) precedes
   * page_view_load_fail_2 (0x13a) by the prefix rule, and page_view_loading (0x13b) follows both
   * because '_' is below 'i'.
   */
  public static final int page_view_chapter_content_null = 0x7f110135;

  public static final int page_view_draw_fail = 0x7f110136;

  public static final int page_view_drawing = 0x7f110137;

  public static final int page_view_last_chapter = 0x7f110138;

  public static final int page_view_load_fail = 0x7f110139;

  public static final int page_view_load_fail_2 = 0x7f11013a;

  public static final int page_view_loading = 0x7f11013b;

  public static final int page_view_parse_error = 0x7f11013c;

  public static final int page_view_toc_null = 0x7f11013d;

  public static final int password_toggle_content_description = 0x7f11013e;

  public static final int path_password_eye = 0x7f11013f;

  public static final int path_password_eye_mask_strike_through = 0x7f110140;

  public static final int path_password_eye_mask_visible = 0x7f110141;

  public static final int path_password_strike_through = 0x7f110142;

  public static final int pay_type_title = 0x7f110143;

  public static final int plz_wait = 0x7f110144;

  public static final int prev_chapter = 0x7f110145;

  public static final int project_id = 0x7f110146;

  public static final int pull_to_refresh = 0x7f110147;

  public static final int pull_to_syn = 0x7f110148;

  public static final int rate_us = 0x7f110149;

  /**
   * The recharge_ names run from 0x14a to 0x15e, and recharging at 0x15f follows them because '_'
   * is below 'i'. recharge_record_ entries sit in the middle because 'r' falls between 'p' of
   * recharge_price and 's' of recharge_success.
   */
  public static final int recharge = 0x7f11014a;

  public static final int recharge_book_coin = 0x7f11014b;

  public static final int recharge_desc_massage = 0x7f11014c;

  public static final int recharge_desc_title = 0x7f11014d;

  public static final int recharge_extra_book_coin = 0x7f11014e;

  public static final int recharge_extra_book_coin_rate = 0x7f11014f;

  public static final int recharge_fail = 0x7f110150;

  public static final int recharge_now = 0x7f110151;

  public static final int recharge_price = 0x7f110152;

  public static final int recharge_record = 0x7f110153;

  public static final int recharge_record_load_error = 0x7f110154;

  public static final int recharge_record_loading = 0x7f110155;

  public static final int recharge_record_no_more_record = 0x7f110156;

  public static final int recharge_record_no_record = 0x7f110157;

  public static final int recharge_record_title = 0x7f110158;

  public static final int recharge_success = 0x7f110159;

  public static final int recharge_tip_confirm = 0x7f11015a;

  public static final int recharge_tip_message = 0x7f11015b;

  public static final int recharge_tip_title = 0x7f11015c;

  public static final int recharge_title = 0x7f11015d;

  public static final int recharge_with_problem = 0x7f11015e;

  public static final int recharging = 0x7f11015f;

  public static final int refresh_fail = 0x7f110160;

  public static final int refresh_success = 0x7f110161;

  public static final int refreshing = 0x7f110162;

  public static final int release_to_refresh = 0x7f110163;

  public static final int release_to_syn = 0x7f110164;

  public static final int remove_ad = 0x7f110165;

  public static final int remove_novel_cancel = 0x7f110166;

  public static final int remove_novel_confirm = 0x7f110167;

  public static final int remove_novel_tip_confirm = 0x7f110168;

  public static final int remove_novel_tip_title = 0x7f110169;

  public static final int remove_novel_title = 0x7f11016a;

  public static final int removed_from_bookshelf = 0x7f11016b;

  public static final int retry = 0x7f11016c;

  public static final int review_cancel = 0x7f11016d;

  public static final int review_confirm = 0x7f11016e;

  public static final int review_message = 0x7f11016f;

  public static final int review_title = 0x7f110170;

  public static final int reward_point = 0x7f110171;

  public static final int reward_point_full = 0x7f110172;

  public static final int reward_point_not_enough = 0x7f110173;

  /**
   * s1 through s7 hold 0x174 to 0x17a, seven consecutive entries. They fall after
   * reward_point_not_enough and before screen_always_on because "s" followed by a digit sorts
   * below "sc".
   */
  public static final int s1 = 0x7f110174;

  public static final int s2 = 0x7f110175;

  public static final int s3 = 0x7f110176;

  public static final int s4 = 0x7f110177;

  public static final int s5 = 0x7f110178;

  public static final int s6 = 0x7f110179;

  public static final int s7 = 0x7f11017a;

  public static final int screen_always_on = 0x7f11017b;

  public static final int screen_always_on_settings = 0x7f11017c;

  public static final int search_hint = 0x7f11017d;

  public static final int search_history = 0x7f11017e;

  public static final int search_menu_title = 0x7f11017f;

  public static final int search_not_blank = 0x7f110180;

  public static final int search_tip = 0x7f110181;

  public static final int self_invitation_code = 0x7f110182;

  public static final int serialize = 0x7f110183;

  public static final int settings = 0x7f110184;

  public static final int sign = 0x7f110185;

  public static final int sign_fail = 0x7f110186;

  public static final int sign_reward = 0x7f110187;

  public static final int signed_1 = 0x7f110188;

  public static final int signed_2 = 0x7f110189;

  public static final int simplified = 0x7f11018a;

  public static final int simulation = 0x7f11018b;

  public static final int slide = 0x7f11018c;

  /**
   * The srl_ block spans 0x18d to 0x19d, which is 17 IDs. srl_component_ and srl_content_ come
   * first, then all srl_footer_ before all srl_header_ because 'f' is below 'h'.
   */
  public static final int srl_component_falsify = 0x7f11018d;

  public static final int srl_content_empty = 0x7f11018e;

  public static final int srl_footer_failed = 0x7f11018f;

  public static final int srl_footer_finish = 0x7f110190;

  public static final int srl_footer_loading = 0x7f110191;

  public static final int srl_footer_nothing = 0x7f110192;

  public static final int srl_footer_pulling = 0x7f110193;

  public static final int srl_footer_refreshing = 0x7f110194;

  public static final int srl_footer_release = 0x7f110195;

  public static final int srl_header_failed = 0x7f110196;

  public static final int srl_header_finish = 0x7f110197;

  public static final int srl_header_loading = 0x7f110198;

  public static final int srl_header_pulling = 0x7f110199;

  public static final int srl_header_refreshing = 0x7f11019a;

  public static final int srl_header_release = 0x7f11019b;

  public static final int srl_header_secondary = 0x7f11019c;

  public static final int srl_header_update = 0x7f11019d;

  public static final int start_read = 0x7f11019e;

  public static final int start_sentence_1 = 0x7f11019f;

  public static final int start_sentence_2 = 0x7f1101a0;

  public static final int status_bar_notification_info_overflow = 0x7f1101a1;

  public static final int status_finish = 0x7f1101a2;

  public static final int status_serialize = 0x7f1101a3;

  public static final int submit = 0x7f1101a4;

  public static final int submit_fail = 0x7f1101a5;

  public static final int submit_success = 0x7f1101a6;

  public static final int submit_tip = 0x7f1101a7;

  /**
   * subscibe_now (0x1a8) comes before subscribe (0x1a9) because at the sixth character 'i' is
   * below 'r'. Both names are used exactly as written here.
   */
  public static final int subscibe_now = 0x7f1101a8;

  public static final int subscribe = 0x7f1101a9;

  public static final int subscription_desc_message = 0x7f1101aa;

  public static final int subscription_desc_title = 0x7f1101ab;

  public static final int subscription_message = 0x7f1101ac;

  public static final int subscription_price = 0x7f1101ad;

  public static final int subscription_title = 0x7f1101ae;

  public static final int suggest_cancel = 0x7f1101af;

  public static final int suggest_confirm = 0x7f1101b0;

  public static final int suggest_title = 0x7f1101b1;

  public static final int syn_fail = 0x7f1101b2;

  public static final int syn_success = 0x7f1101b3;

  public static final int synchronizing = 0x7f1101b4;

  public static final int tag = 0x7f1101b5;

  public static final int tag_tip = 0x7f1101b6;

  public static final int task_title = 0x7f1101b7;

  public static final int ten_thousand_words = 0x7f1101b8;

  public static final int toc = 0x7f1101b9;

  /**
   * traditional_hk (0x1ba) precedes traditional_tw (0x1bb) because 'h' is below 't'. simplified
   * sits far earlier at 0x18a, so these related names are not adjacent IDs.
   */
  public static final int traditional_hk = 0x7f1101ba;

  public static final int traditional_tw = 0x7f1101bb;

  public static final int two = 0x7f1101bc;

  public static final int vip_rights = 0x7f1101bd;

  public static final int volume_turn_page = 0x7f1101be;

  public static final int volume_turn_page_settings = 0x7f1101bf;

  public static final int wallet_desc_confirm = 0x7f1101c0;

  public static final int wallet_desc_massage = 0x7f1101c1;

  public static final int wallet_desc_title = 0x7f1101c2;

  public static final int word_count = 0x7f1101c3;

  /**
   * The word_count_ names follow character order, not numeric order. word_count (0x1c3) comes
   * first as a prefix, then _0_50 (0x1c4), _100_200 (0x1c5), _200_ (0x1c6) and _50_100 (0x1c7),
   * because '0' < '1' < '2' < '5'. Listing them by ID therefore gives the ranges as 0, 100, 200,
   * 50.
   */
  public static final int word_count_0_50 = 0x7f1101c4;

  public static final int word_count_100_200 = 0x7f1101c5;

  public static final int word_count_200_ = 0x7f1101c6;

  public static final int word_count_50_100 = 0x7f1101c7;

  /**
   * This is the last entry, 0x1c8, which is 456. With numbering from zero, the class holds 457
   * IDs, matching 457 fields from entry 0 to 456 with none skipped.
   */
  public static final int you_may_also_like = 0x7f1101c8;

  /**
   * An empty private constructor keeps the class uninstantiable from outside. Nothing here reads
   * or writes instance state, so an instance would have no use.
   */
  private R$string() {}
}
