/*
 * Maps each string resource name of the com.calvotro.ibetter package to a fixed int ID, held as
 * 629 public static final int constants with no methods and no mutable state. Each int has the
 * form Android's Resources.getString(int) accepts, which turns it into text at run time, so this
 * class holds only the numbers and never the text. Every value shares the upper half 0x7f11, and
 * the lower half rises by one per field, from 0x0000 on the first field to 0x0274 on the last. The
 * fields are listed in ascending character-code order of their names, and each value is simply
 * that field's position in the list.
 */
package com.calvotro.ibetter;

/**
 * Final, with only a private constructor, so it can't be subclassed or instantiated and is used
 * only through its static fields. Each field is a static final int set from a literal, so it is a
 * compile-time constant. The Java compiler copies such values into every class that reads them, so
 * a value changed here reaches those classes only after they are recompiled as well.
 */
public final class R$string {
  /**
   * First entry, lower half 0x0000. In decimal the value is 0x7f000000 (2130706432) plus 0x110000
   * (1114112), or 2131820544. Android's resource ID layout puts the package in the top byte, the
   * resource type in the next byte and the entry in the lower 16 bits. In this class only the
   * entry part varies. The top byte 0x7f is below 0x80, so this and every later value is a
   * positive int.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  /**
   * Exactly one above the previous field. The lower 16 bits step by one with no gaps all the way
   * to 0x0274, so a field added by hand must use a value outside 0x7f110000 to 0x7f110274. No two
   * names may share a value, because a lookup by int can't tell them apart.
   */
  public static final int abc_action_bar_up_description = 0x7f110001;

  /**
   * Sorts before abc_action_mode_done because names are ranked by plain character codes. At the
   * first letter where they differ, 'e' (0x65) is below 'o' (0x6f), so this name gets 0x7f110002
   * and the other gets 0x7f110003. The same ranking fixes the value of every field in the list.
   */
  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  /**
   * Comes after abc_activity_chooser_view_see_all because, at the point where they differ,
   * underscore (0x5f) is lower than 'c' (0x63). So the underscored name gets 0x7f110004 and this
   * one gets 0x7f110005.
   */
  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  /**
   * abc_capital_off and abc_capital_on differ by one only because they sit next to each other in
   * name order ('f' before 'n'). The two values carry no off/on meaning that code could test.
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
   * The trailing 21 is part of the name only. The value 0x7f11001b, index 27, comes from this
   * being the 28th field, not from the number in the name.
   */
  public static final int achievement_des_day_in_row_21 = 0x7f11001b;

  public static final int achievement_des_locked = 0x7f11001c;

  public static final int achievement_earned_today = 0x7f11001d;

  public static final int achievement_gotten = 0x7f11001e;

  public static final int achievement_today_detail = 0x7f11001f;

  public static final int achievement_type_recent = 0x7f110020;

  public static final int achievement_type_top = 0x7f110021;

  public static final int add_to_launcher = 0x7f110022;

  public static final int add_widget = 0x7f110023;

  /**
   * Lower half 0x24, which is 36, so exactly 36 fields precede it. Like every entry, it is one int
   * and holds none of the text it identifies.
   */
  public static final int all = 0x7f110024;

  /**
   * A different ID from cs_already_updated (0x7f11006e). Names with the same ending keep separate
   * values, so swapping one for the other at a call site changes which resource is looked up.
   */
  public static final int already_updated = 0x7f110025;

  public static final int androidx_startup = 0x7f110026;

  /**
   * Lower half 0x27, which is 39, so 39 fields come before it. app_name also sorts ahead of
   * appbar_scrolling_view_behavior because underscore (0x5f) ranks below 'b' (0x62).
   */
  public static final int app_name = 0x7f110027;

  public static final int appbar_scrolling_view_behavior = 0x7f110028;

  /**
   * A name that is a prefix of a longer name takes the lower value. backup_import is 0x29 and
   * backup_import_exist is 0x2a, then the failed and success variants follow. The six backup_
   * fields fill 0x29 to 0x2e without a break.
   */
  public static final int backup_import = 0x7f110029;

  public static final int backup_import_exist = 0x7f11002a;

  public static final int backup_import_failed = 0x7f11002b;

  public static final int backup_import_success = 0x7f11002c;

  public static final int backup_mail_title = 0x7f11002d;

  public static final int backup_now = 0x7f11002e;

  public static final int banner_achievement_title = 0x7f11002f;

  public static final int bottom_sheet_behavior = 0x7f110030;

  public static final int bottomsheet_action_collapse = 0x7f110031;

  public static final int bottomsheet_action_expand = 0x7f110032;

  public static final int bottomsheet_action_expand_halfway = 0x7f110033;

  public static final int bottomsheet_drag_handle_clicked = 0x7f110034;

  public static final int bottomsheet_drag_handle_content_description = 0x7f110035;

  public static final int btn_delete_schedule = 0x7f110036;

  public static final int btn_finish_schedule = 0x7f110037;

  public static final int btn_unfinish_schedule = 0x7f110038;

  public static final int call_notification_answer_action = 0x7f110039;

  public static final int call_notification_answer_video_action = 0x7f11003a;

  public static final int call_notification_decline_action = 0x7f11003b;

  public static final int call_notification_hang_up_action = 0x7f11003c;

  public static final int call_notification_incoming_text = 0x7f11003d;

  public static final int call_notification_ongoing_text = 0x7f11003e;

  public static final int call_notification_screening_text = 0x7f11003f;

  /**
   * Lower half 0x40, which is 64. mtrl_picker_cancel (0x7f110174) and mtrl_timepicker_cancel
   * (0x7f11019c) are separate IDs, so the three cancel names always resolve to three separate
   * resources, even if their texts match.
   */
  public static final int cancel = 0x7f110040;

  public static final int cannot_record = 0x7f110041;

  public static final int card_color_colored = 0x7f110042;

  public static final int card_color_white = 0x7f110043;

  public static final int channel_des_push = 0x7f110044;

  public static final int channel_name_push = 0x7f110045;

  public static final int character_counter_content_description = 0x7f110046;

  public static final int character_counter_overflowed_content_description = 0x7f110047;

  public static final int character_counter_pattern = 0x7f110048;

  public static final int check_file = 0x7f110049;

  public static final int check_more = 0x7f11004a;

  public static final int clear_text_end_icon_content_description = 0x7f11004b;

  public static final int click_to_add = 0x7f11004c;

  /**
   * Separate from cs_close at 0x7f11007b and from close_list right after at 0x7f11004e. Sharing a
   * word in the name never makes two fields share a value.
   */
  public static final int close = 0x7f11004d;

  public static final int close_list = 0x7f11004e;

  /**
   * The fifteen common_google_play_services_ fields occupy 0x4f to 0x5d, which is 79 to 93 in
   * decimal, and 93 - 79 + 1 = 15. Within them, update_ sorts before updating_ because underscore
   * is below 'i'.
   */
  public static final int common_google_play_services_enable_button = 0x7f11004f;

  public static final int common_google_play_services_enable_text = 0x7f110050;

  public static final int common_google_play_services_enable_title = 0x7f110051;

  public static final int common_google_play_services_install_button = 0x7f110052;

  public static final int common_google_play_services_install_text = 0x7f110053;

  public static final int common_google_play_services_install_title = 0x7f110054;

  public static final int common_google_play_services_notification_channel_name = 0x7f110055;

  public static final int common_google_play_services_notification_ticker = 0x7f110056;

  public static final int common_google_play_services_unknown_issue = 0x7f110057;

  public static final int common_google_play_services_unsupported_text = 0x7f110058;

  public static final int common_google_play_services_update_button = 0x7f110059;

  public static final int common_google_play_services_update_text = 0x7f11005a;

  public static final int common_google_play_services_update_title = 0x7f11005b;

  public static final int common_google_play_services_updating_text = 0x7f11005c;

  public static final int common_google_play_services_wear_update_text = 0x7f11005d;

  public static final int common_open_on_phone = 0x7f11005e;

  public static final int common_signin_button_text = 0x7f11005f;

  public static final int common_signin_button_text_long = 0x7f110060;

  /**
   * Because these fields are constant expressions, they are legal as case labels in a switch on an
   * int. A value repeated between two fields would then be a duplicate-label compile error, and
   * the current values have no repeats.
   */
  public static final int confirm = 0x7f110061;

  public static final int confirm_device_credential_password = 0x7f110062;

  public static final int confirm_permission_to_backup = 0x7f110063;

  public static final int confirm_permission_to_edit_backup = 0x7f110064;

  public static final int confirm_permission_to_import_backup = 0x7f110065;

  public static final int confirm_sync_alert_cloud_first = 0x7f110066;

  public static final int confirm_sync_alert_local_first = 0x7f110067;

  public static final int confirm_sync_risk_content = 0x7f110068;

  public static final int confirm_sync_risk_title_cloud_first = 0x7f110069;

  public static final int confirm_sync_risk_title_local_first = 0x7f11006a;

  public static final int contact = 0x7f11006b;

  public static final int create_first_schedule = 0x7f11006c;

  /**
   * First of the cs_ fields, which make up the largest run here. There are 111 values, from 0x6d
   * (109) to 0xdb (219), and 219 - 109 + 1 = 111. They all sort between create_first_schedule and
   * cube_ptr_hours_ago because 's' is below 'u'.
   */
  public static final int cs_allow = 0x7f11006d;

  public static final int cs_already_updated = 0x7f11006e;

  public static final int cs_app_locale = 0x7f11006f;

  public static final int cs_backup_scoped_storage_hint = 0x7f110070;

  /**
   * Comes after cs_backup_scoped_storage_hint because the names differ at "bac" against "bak", and
   * 'c' (0x63) is below 'k' (0x6b). That gives 0x70 to the backup name and 0x71 to this one.
   */
  public static final int cs_bak_file_alert_text = 0x7f110071;

  public static final int cs_buy_confirm = 0x7f110072;

  public static final int cs_buy_confirm_single = 0x7f110073;

  public static final int cs_buy_pro = 0x7f110074;

  public static final int cs_buy_pro_done = 0x7f110075;

  public static final int cs_check = 0x7f110076;

  public static final int cs_check_ali_pay_alarm = 0x7f110077;

  public static final int cs_check_ali_pay_check = 0x7f110078;

  public static final int cs_check_ali_pay_checking = 0x7f110079;

  public static final int cs_check_ali_pay_failed = 0x7f11007a;

  public static final int cs_close = 0x7f11007b;

  public static final int cs_confirm_open_url = 0x7f11007c;

  public static final int cs_contact_us = 0x7f11007d;

  public static final int cs_dis_allow = 0x7f11007e;

  public static final int cs_double_auth_error_sub_title = 0x7f11007f;

  public static final int cs_double_auth_error_title = 0x7f110080;

  public static final int cs_download = 0x7f110081;

  public static final int cs_download_short = 0x7f110082;

  public static final int cs_edit_user_info = 0x7f110083;

  public static final int cs_forgot_password = 0x7f110084;

  public static final int cs_ic_locale = 0x7f110085;

  public static final int cs_ignore = 0x7f110086;

  public static final int cs_inbox = 0x7f110087;

  public static final int cs_inbox_header = 0x7f110088;

  public static final int cs_inbox_header_summary = 0x7f110089;

  public static final int cs_input_password = 0x7f11008a;

  public static final int cs_input_password_hint = 0x7f11008b;

  public static final int cs_job_loading_failed = 0x7f11008c;

  public static final int cs_job_loading_hint = 0x7f11008d;

  public static final int cs_loading = 0x7f11008e;

  public static final int cs_log_out = 0x7f11008f;

  public static final int cs_open = 0x7f110090;

  public static final int cs_pay_alipay_failed = 0x7f110091;

  public static final int cs_pay_already_pro = 0x7f110092;

  public static final int cs_pay_failed = 0x7f110093;

  public static final int cs_pay_google_play_failed = 0x7f110094;

  public static final int cs_pay_network_error = 0x7f110095;

  public static final int cs_pay_success = 0x7f110096;

  public static final int cs_payment_loading_content = 0x7f110097;

  public static final int cs_payment_loading_title = 0x7f110098;

  public static final int cs_pro_bind_hint = 0x7f110099;

  public static final int cs_pro_hint = 0x7f11009a;

  public static final int cs_pro_local_hint = 0x7f11009b;

  public static final int cs_pro_local_login = 0x7f11009c;

  public static final int cs_pro_local_login_title = 0x7f11009d;

  public static final int cs_pro_local_title = 0x7f11009e;

  public static final int cs_pro_sign_in = 0x7f11009f;

  public static final int cs_recommended = 0x7f1100a0;

  public static final int cs_share = 0x7f1100a1;

  public static final int cs_share_backup_text = 0x7f1100a2;

  /**
   * cs_sign_in, cs_sign_in_network_error, cs_sign_in_sign_up_title and cs_sign_up take 0xa3, 0xa4,
   * 0xa5 and 0xa6 in that order. The prefix comes first, and the in_ names come before up because
   * 'i' is below 'u'.
   */
  public static final int cs_sign_in = 0x7f1100a3;

  public static final int cs_sign_in_network_error = 0x7f1100a4;

  public static final int cs_sign_in_sign_up_title = 0x7f1100a5;

  public static final int cs_sign_up = 0x7f1100a6;

  public static final int cs_sync_title_cloud = 0x7f1100a7;

  public static final int cs_sync_title_cloud_hint = 0x7f1100a8;

  public static final int cs_sync_title_local = 0x7f1100a9;

  public static final int cs_sync_title_local_backup = 0x7f1100aa;

  public static final int cs_sync_title_local_hint = 0x7f1100ab;

  public static final int cs_sync_title_merge = 0x7f1100ac;

  public static final int cs_sync_title_merge_hint = 0x7f1100ad;

  public static final int cs_sync_title_welcome = 0x7f1100ae;

  public static final int cs_sync_title_welcome_hint = 0x7f1100af;

  public static final int cs_thank_for_support = 0x7f1100b0;

  public static final int cs_title_cleaning_data = 0x7f1100b1;

  public static final int cs_title_privacy = 0x7f1100b2;

  public static final int cs_title_sdk_privacy_list = 0x7f1100b3;

  public static final int cs_title_user_agent = 0x7f1100b4;

  public static final int cs_title_user_privacy_list = 0x7f1100b5;

  public static final int cs_title_webview = 0x7f1100b6;

  public static final int cs_unlock_by_finger = 0x7f1100b7;

  public static final int cs_unlock_by_finger_title = 0x7f1100b8;

  public static final int cs_unlock_by_password = 0x7f1100b9;

  public static final int cs_unlock_success = 0x7f1100ba;

  public static final int cs_update_failed = 0x7f1100bb;

  public static final int cs_upgrade_now = 0x7f1100bc;

  public static final int cs_user_change_info = 0x7f1100bd;

  public static final int cs_user_forget = 0x7f1100be;

  public static final int cs_user_load_backup = 0x7f1100bf;

  public static final int cs_user_log_out = 0x7f1100c0;

  public static final int cs_user_setting_about = 0x7f1100c1;

  public static final int cs_user_setting_about_hint = 0x7f1100c2;

  public static final int cs_user_setting_avatar = 0x7f1100c3;

  public static final int cs_user_setting_cover = 0x7f1100c4;

  public static final int cs_user_setting_delete = 0x7f1100c5;

  public static final int cs_user_setting_exit = 0x7f1100c6;

  public static final int cs_user_setting_location = 0x7f1100c7;

  public static final int cs_user_setting_location_hint = 0x7f1100c8;

  public static final int cs_user_setting_name = 0x7f1100c9;

  public static final int cs_user_setting_name_hint = 0x7f1100ca;

  public static final int cs_user_setting_password = 0x7f1100cb;

  public static final int cs_user_setting_security_info = 0x7f1100cc;

  public static final int cs_user_setting_summary_delete = 0x7f1100cd;

  public static final int cs_user_sign_in_error = 0x7f1100ce;

  public static final int cs_user_sign_up_error_email = 0x7f1100cf;

  public static final int cs_user_sign_up_error_name = 0x7f1100d0;

  public static final int cs_user_sign_up_error_name_number = 0x7f1100d1;

  public static final int cs_user_sign_up_error_password = 0x7f1100d2;

  public static final int cs_user_sign_up_title = 0x7f1100d3;

  /**
   * Comes after cs_user_sign_up_title (0xd3) even though "signin" looks earlier. The comparison
   * hits underscore (0x5f) against 'i' (0x69), and the underscore wins.
   */
  public static final int cs_user_signin_name_hint = 0x7f1100d4;

  public static final int cs_user_signin_pwd_hint = 0x7f1100d5;

  public static final int cs_user_signin_title = 0x7f1100d6;

  public static final int cs_user_signup_email_hint = 0x7f1100d7;

  public static final int cs_user_signup_name_hint = 0x7f1100d8;

  public static final int cs_user_signup_pwd_hint = 0x7f1100d9;

  public static final int cs_user_signup_title = 0x7f1100da;

  public static final int cs_user_sync_confirm = 0x7f1100db;

  /**
   * Nine cube_ptr_ fields fill 0xdc to 0xe4. refresh_complete sorts before refreshing because
   * underscore ranks below 'i'.
   */
  public static final int cube_ptr_hours_ago = 0x7f1100dc;

  public static final int cube_ptr_last_update = 0x7f1100dd;

  public static final int cube_ptr_minutes_ago = 0x7f1100de;

  public static final int cube_ptr_pull_down = 0x7f1100df;

  public static final int cube_ptr_pull_down_to_refresh = 0x7f1100e0;

  public static final int cube_ptr_refresh_complete = 0x7f1100e1;

  public static final int cube_ptr_refreshing = 0x7f1100e2;

  public static final int cube_ptr_release_to_refresh = 0x7f1100e3;

  public static final int cube_ptr_seconds_ago = 0x7f1100e4;

  /**
   * date_picker_day, date_picker_month and date_picker_year get 0xe5, 0xe6 and 0xe7 from
   * alphabetical order, which here matches day, month and year. Code should still name each field
   * rather than step from one to the next.
   */
  public static final int date_picker_day = 0x7f1100e5;

  public static final int date_picker_month = 0x7f1100e6;

  public static final int date_picker_year = 0x7f1100e7;

  public static final int days = 0x7f1100e8;

  public static final int default_error_msg = 0x7f1100e9;

  /**
   * Only the int ID lives here. Whatever string it names is read from the packaged resources when
   * looked up, so this class exposes no part of that text.
   */
  public static final int default_web_client_id = 0x7f1100ea;

  public static final int delete = 0x7f1100eb;

  public static final int delete_backup_title = 0x7f1100ec;

  public static final int delete_failed = 0x7f1100ed;

  public static final int delete_record_confirm = 0x7f1100ee;

  public static final int delete_schedule_confirm = 0x7f1100ef;

  public static final int done = 0x7f1100f0;

  public static final int edit = 0x7f1100f1;

  /**
   * edit_pattern 0xf2, edit_task_order 0xf3, then its _desc_1 and _desc_2 at 0xf4 and 0xf5. The
   * digit suffixes track the values here only because 1 sorts before 2 and nothing falls between
   * them.
   */
  public static final int edit_pattern = 0x7f1100f2;

  public static final int edit_task_order = 0x7f1100f3;

  public static final int edit_task_order_desc_1 = 0x7f1100f4;

  public static final int edit_task_order_desc_2 = 0x7f1100f5;

  public static final int edit_widget = 0x7f1100f6;

  public static final int error_a11y_label = 0x7f1100f7;

  public static final int error_icon_content_description = 0x7f1100f8;

  /**
   * The three event_list_layout_ fields run 0xf9, 0xfa and 0xfb, so event_list_layout_0 + 2 equals
   * event_list_layout_2. That sum holds only while no other name sorts between them. Any such name
   * would shift the later values, so index arithmetic on these fields is fragile.
   */
  public static final int event_list_layout_0 = 0x7f1100f9;

  public static final int event_list_layout_1 = 0x7f1100fa;

  public static final int event_list_layout_2 = 0x7f1100fb;

  public static final int event_style_color = 0x7f1100fc;

  public static final int event_style_white = 0x7f1100fd;

  public static final int export_file = 0x7f1100fe;

  public static final int exposed_dropdown_menu_content_description = 0x7f1100ff;

  public static final int fab_transformation_scrim_behavior = 0x7f110100;

  public static final int fab_transformation_sheet_behavior = 0x7f110101;

  public static final int feedback = 0x7f110102;

  /**
   * The seven fingerprint_ fields fill 0x103 to 0x109. fingerprint_not_recognized comes last
   * because "not" ranks above "error" at the first letter.
   */
  public static final int fingerprint_dialog_touch_sensor = 0x7f110103;

  public static final int fingerprint_error_hw_not_available = 0x7f110104;

  public static final int fingerprint_error_hw_not_present = 0x7f110105;

  public static final int fingerprint_error_lockout = 0x7f110106;

  public static final int fingerprint_error_no_fingerprints = 0x7f110107;

  public static final int fingerprint_error_user_canceled = 0x7f110108;

  public static final int fingerprint_not_recognized = 0x7f110109;

  public static final int firebase_database_url = 0x7f11010a;

  /**
   * Has capitals (S, I), but its place is settled at the second character, 'c' against 'e' in
   * generic_error_no_device_credential. So the uppercase letters, which rank below all lowercase
   * ones, do not affect its value.
   */
  public static final int gcm_defaultSenderId = 0x7f11010b;

  public static final int generic_error_no_device_credential = 0x7f11010c;

  public static final int generic_error_no_keyguard = 0x7f11010d;

  public static final int generic_error_user_canceled = 0x7f11010e;

  public static final int goal = 0x7f11010f;

  public static final int goal_forever = 0x7f110110;

  /**
   * google_api_key, google_app_id, google_crash_reporting_api_key and google_storage_bucket run
   * 0x111 to 0x114, with 0x111 being 273. These fields hold only ID numbers. Whatever those
   * resources contain is resolved at run time and never stored in this class.
   */
  public static final int google_api_key = 0x7f110111;

  public static final int google_app_id = 0x7f110112;

  public static final int google_crash_reporting_api_key = 0x7f110113;

  public static final int google_storage_bucket = 0x7f110114;

  public static final int guide_style_confirm = 0x7f110115;

  public static final int hello_blank_fragment = 0x7f110116;

  public static final int hidden_achievement = 0x7f110117;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110118;

  public static final int hide_honored = 0x7f110119;

  public static final int hint_icity_login_footer = 0x7f11011a;

  public static final int hint_mood = 0x7f11011b;

  public static final int hint_schedule_name = 0x7f11011c;

  public static final int history_record = 0x7f11011d;

  public static final int icon_content_description = 0x7f11011e;

  public static final int ignore = 0x7f11011f;

  public static final int image_save_failed = 0x7f110120;

  public static final int image_saved = 0x7f110121;

  public static final int image_saving = 0x7f110122;

  public static final int item_view_role_description = 0x7f110123;

  public static final int language = 0x7f110124;

  public static final int last_sync_time = 0x7f110125;

  public static final int load_backup_title = 0x7f110126;

  public static final int load_backup_title_short = 0x7f110127;

  /**
   * Seventeen lock_ fields fill 0x128 to 0x138. lock_confirm_failed, lock_confirm_ok and
   * lock_confirm_password_failed follow f, o, p order, so the two failure names are not
   * neighbours.
   */
  public static final int lock_confirm_failed = 0x7f110128;

  public static final int lock_confirm_ok = 0x7f110129;

  public static final int lock_confirm_password_failed = 0x7f11012a;

  public static final int lock_delete_ok = 0x7f11012b;

  public static final int lock_draw_again = 0x7f11012c;

  public static final int lock_draw_map = 0x7f11012d;

  public static final int lock_draw_new = 0x7f11012e;

  public static final int lock_draw_old = 0x7f11012f;

  public static final int lock_draw_to_unlock = 0x7f110130;

  public static final int lock_input_password = 0x7f110131;

  public static final int lock_password_again = 0x7f110132;

  public static final int lock_password_new = 0x7f110133;

  public static final int lock_password_old = 0x7f110134;

  public static final int lock_password_to_unlock = 0x7f110135;

  public static final int lock_set_failed = 0x7f110136;

  public static final int lock_set_ok = 0x7f110137;

  public static final int lock_set_password_failed = 0x7f110138;

  /**
   * The m3_ fields sort before material_ because the digit '3' (0x33) ranks below every lowercase
   * letter. That puts this one at 0x139, directly after lock_set_password_failed.
   */
  public static final int m3_exceed_max_badge_text_suffix = 0x7f110139;

  public static final int m3_ref_typeface_brand_medium = 0x7f11013a;

  public static final int m3_ref_typeface_brand_regular = 0x7f11013b;

  public static final int m3_ref_typeface_plain_medium = 0x7f11013c;

  public static final int m3_ref_typeface_plain_regular = 0x7f11013d;

  public static final int m3_sys_motion_easing_emphasized = 0x7f11013e;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f11013f;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f110140;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f110141;

  public static final int m3_sys_motion_easing_legacy = 0x7f110142;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f110143;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f110144;

  public static final int m3_sys_motion_easing_linear = 0x7f110145;

  public static final int m3_sys_motion_easing_standard = 0x7f110146;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f110147;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f110148;

  /**
   * The 22 material_ fields fill 0x149 to 0x15e. material_hour_24h_suffix sorts before
   * material_hour_selection because '2' ranks below 's'.
   */
  public static final int material_clock_display_divider = 0x7f110149;

  public static final int material_clock_toggle_content_description = 0x7f11014a;

  public static final int material_hour_24h_suffix = 0x7f11014b;

  public static final int material_hour_selection = 0x7f11014c;

  public static final int material_hour_suffix = 0x7f11014d;

  public static final int material_minute_selection = 0x7f11014e;

  public static final int material_minute_suffix = 0x7f11014f;

  public static final int material_motion_easing_accelerated = 0x7f110150;

  public static final int material_motion_easing_decelerated = 0x7f110151;

  public static final int material_motion_easing_emphasized = 0x7f110152;

  public static final int material_motion_easing_linear = 0x7f110153;

  public static final int material_motion_easing_standard = 0x7f110154;

  public static final int material_slider_range_end = 0x7f110155;

  public static final int material_slider_range_start = 0x7f110156;

  public static final int material_slider_value = 0x7f110157;

  public static final int material_timepicker_am = 0x7f110158;

  public static final int material_timepicker_clock_mode_description = 0x7f110159;

  public static final int material_timepicker_hour = 0x7f11015a;

  public static final int material_timepicker_minute = 0x7f11015b;

  public static final int material_timepicker_pm = 0x7f11015c;

  public static final int material_timepicker_select_time = 0x7f11015d;

  public static final int material_timepicker_text_input_mode_description = 0x7f11015e;

  /**
   * Sits between the material_ and mtrl_ fields, since "mo" is above "ma" and below "mt". Its
   * 0x15f ends one run and mtrl_badge_numberless_content_description starts the next at 0x160.
   */
  public static final int mood_title = 0x7f11015f;

  /**
   * The 62 mtrl_ fields fill 0x160 to 0x19d (0x19d - 0x160 + 1 = 0x3e = 62). They sort after
   * mood_title and before my_achievements because 't' lies between 'o' and 'y'.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f110160;

  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f110161;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f110162;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f110163;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f110164;

  public static final int mtrl_checkbox_button_path_checked = 0x7f110165;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f110166;

  public static final int mtrl_checkbox_button_path_name = 0x7f110167;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f110168;

  public static final int mtrl_checkbox_state_description_checked = 0x7f110169;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f11016a;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f11016b;

  public static final int mtrl_chip_close_icon_content_description = 0x7f11016c;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f11016d;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11016e;

  public static final int mtrl_picker_a11y_next_month = 0x7f11016f;

  public static final int mtrl_picker_a11y_prev_month = 0x7f110170;

  public static final int mtrl_picker_announce_current_range_selection = 0x7f110171;

  public static final int mtrl_picker_announce_current_selection = 0x7f110172;

  public static final int mtrl_picker_announce_current_selection_none = 0x7f110173;

  public static final int mtrl_picker_cancel = 0x7f110174;

  public static final int mtrl_picker_confirm = 0x7f110175;

  public static final int mtrl_picker_date_header_selected = 0x7f110176;

  public static final int mtrl_picker_date_header_title = 0x7f110177;

  public static final int mtrl_picker_date_header_unselected = 0x7f110178;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f110179;

  public static final int mtrl_picker_end_date_description = 0x7f11017a;

  public static final int mtrl_picker_invalid_format = 0x7f11017b;

  public static final int mtrl_picker_invalid_format_example = 0x7f11017c;

  public static final int mtrl_picker_invalid_format_use = 0x7f11017d;

  public static final int mtrl_picker_invalid_range = 0x7f11017e;

  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f11017f;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f110180;

  public static final int mtrl_picker_out_of_range = 0x7f110181;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f110182;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f110183;

  public static final int mtrl_picker_range_header_selected = 0x7f110184;

  public static final int mtrl_picker_range_header_title = 0x7f110185;

  public static final int mtrl_picker_range_header_unselected = 0x7f110186;

  public static final int mtrl_picker_save = 0x7f110187;

  public static final int mtrl_picker_start_date_description = 0x7f110188;

  public static final int mtrl_picker_text_input_date_hint = 0x7f110189;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11018a;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11018b;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f11018c;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f11018d;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f11018e;

  public static final int mtrl_picker_today_description = 0x7f11018f;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110190;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110191;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110192;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110193;

  public static final int mtrl_switch_thumb_group_name = 0x7f110194;

  public static final int mtrl_switch_thumb_path_checked = 0x7f110195;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f110196;

  public static final int mtrl_switch_thumb_path_name = 0x7f110197;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f110198;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f110199;

  public static final int mtrl_switch_track_decoration_path = 0x7f11019a;

  public static final int mtrl_switch_track_path = 0x7f11019b;

  public static final int mtrl_timepicker_cancel = 0x7f11019c;

  public static final int mtrl_timepicker_confirm = 0x7f11019d;

  public static final int my_achievements = 0x7f11019e;

  public static final int my_schedules = 0x7f11019f;

  public static final int next_step = 0x7f1101a0;

  public static final int notification_style_banner = 0x7f1101a1;

  public static final int notification_style_card = 0x7f1101a2;

  public static final int password_toggle_content_description = 0x7f1101a3;

  public static final int path_password_eye = 0x7f1101a4;

  public static final int path_password_eye_mask_strike_through = 0x7f1101a5;

  public static final int path_password_eye_mask_visible = 0x7f1101a6;

  public static final int path_password_strike_through = 0x7f1101a7;

  /**
   * Ten pattern_ fields fill 0x1a8 to 0x1b1. pattern_des_* sorts ahead of pattern_everyday because
   * 'd' is below 'e'.
   */
  public static final int pattern_des_per_month = 0x7f1101a8;

  public static final int pattern_des_per_week = 0x7f1101a9;

  public static final int pattern_des_week_day = 0x7f1101aa;

  public static final int pattern_everyday = 0x7f1101ab;

  public static final int pattern_everyweek = 0x7f1101ac;

  public static final int pattern_per_month = 0x7f1101ad;

  public static final int pattern_per_month_left = 0x7f1101ae;

  public static final int pattern_per_month_right = 0x7f1101af;

  public static final int pattern_per_week = 0x7f1101b0;

  public static final int pattern_per_week_left = 0x7f1101b1;

  /**
   * Follows the pattern_ fields because "pat" ranks below "pay". It also lands directly after
   * pattern_per_week_left, at 0x1b2.
   */
  public static final int pay_with_google = 0x7f1101b2;

  public static final int perfect_day_banner_desc = 0x7f1101b3;

  public static final int perfect_day_banner_title = 0x7f1101b4;

  public static final int perfect_day_save = 0x7f1101b5;

  public static final int perfect_day_sub_title = 0x7f1101b6;

  public static final int perfect_day_title = 0x7f1101b7;

  public static final int plan_goal_days = 0x7f1101b8;

  public static final int plan_goal_forever = 0x7f1101b9;

  public static final int plan_hour = 0x7f1101ba;

  public static final int plan_minute = 0x7f1101bb;

  /**
   * Sorts ahead of processing because "pro_" has an underscore where "proc" has 'c', and 0x5f is
   * below 0x63. project_id then follows at 0x1be, since 'c' ranks below 'j'.
   */
  public static final int pro_card_subtitle = 0x7f1101bc;

  public static final int processing = 0x7f1101bd;

  public static final int project_id = 0x7f1101be;

  /**
   * rating_text_1, rating_text_4 and rating_text_5 take 0x1bf, 0x1c0 and 0x1c1. The suffix digits
   * are part of the names only. rating_text_4 is one above rating_text_1, not three.
   */
  public static final int rating_text_1 = 0x7f1101bf;

  public static final int rating_text_4 = 0x7f1101c0;

  public static final int rating_text_5 = 0x7f1101c1;

  public static final int reached_date = 0x7f1101c2;

  public static final int record_achievement_count = 0x7f1101c3;

  public static final int record_canceled_name = 0x7f1101c4;

  public static final int record_date = 0x7f1101c5;

  public static final int record_days = 0x7f1101c6;

  public static final int record_graph_legend_less = 0x7f1101c7;

  public static final int record_graph_legend_more = 0x7f1101c8;

  public static final int record_most_item = 0x7f1101c9;

  public static final int record_name = 0x7f1101ca;

  /**
   * The fifteen report_ fields fill 0x1cb to 0x1d9, with share_, subtitle_, target_, title_, week_
   * and year_ in that order after the count and finish names.
   */
  public static final int report_achievement_count = 0x7f1101cb;

  public static final int report_detail_week_congrats = 0x7f1101cc;

  public static final int report_empty_hint = 0x7f1101cd;

  public static final int report_finish_days = 0x7f1101ce;

  public static final int report_finish_times = 0x7f1101cf;

  public static final int report_share_month = 0x7f1101d0;

  public static final int report_share_week = 0x7f1101d1;

  public static final int report_subtitle_month = 0x7f1101d2;

  public static final int report_subtitle_week = 0x7f1101d3;

  public static final int report_target_times = 0x7f1101d4;

  public static final int report_title_month = 0x7f1101d5;

  public static final int report_title_week = 0x7f1101d6;

  public static final int report_week_format = 0x7f1101d7;

  public static final int report_week_total = 0x7f1101d8;

  public static final int report_year_format = 0x7f1101d9;

  /**
   * Lower half 0x1da, which is 474. reset follows report_year_format because "rep" is below "res".
   */
  public static final int reset = 0x7f1101da;

  public static final int save = 0x7f1101db;

  public static final int save_image = 0x7f1101dc;

  /**
   * save (0x1db) and save_image (0x1dc) come before saved_failed (0x1dd) because underscore ranks
   * below 'd'. Then saved_null and saved_to follow at 0x1de and 0x1df.
   */
  public static final int saved_failed = 0x7f1101dd;

  public static final int saved_null = 0x7f1101de;

  public static final int saved_to = 0x7f1101df;

  /**
   * Nine schedule_ fields fill 0x1e0 to 0x1e8. schedule_day_for_goal sorts before
   * schedule_days_to_goal because underscore is below 's'.
   */
  public static final int schedule_current_month_finish_days = 0x7f1101e0;

  public static final int schedule_day_for_goal = 0x7f1101e1;

  public static final int schedule_days_to_goal = 0x7f1101e2;

  public static final int schedule_done = 0x7f1101e3;

  public static final int schedule_finish_days = 0x7f1101e4;

  public static final int schedule_finish_in_row_days = 0x7f1101e5;

  public static final int schedule_finish_in_row_longest_days = 0x7f1101e6;

  public static final int schedule_no_data = 0x7f1101e7;

  public static final int schedule_record = 0x7f1101e8;

  /**
   * search_menu_title at 0x1e9 precedes searchbar_scrolling_view_behavior at 0x1ea because
   * underscore (0x5f) is below 'b' (0x62).
   */
  public static final int search_menu_title = 0x7f1101e9;

  public static final int searchbar_scrolling_view_behavior = 0x7f1101ea;

  public static final int searchview_clear_text_content_description = 0x7f1101eb;

  public static final int searchview_navigation_content_description = 0x7f1101ec;

  /**
   * The bare name setting comes first at 0x1ed, being a prefix of all the setting_ names. The 32
   * fields end with setting_widget at 0x20c.
   */
  public static final int setting = 0x7f1101ed;

  public static final int setting_backup = 0x7f1101ee;

  public static final int setting_backup_management = 0x7f1101ef;

  public static final int setting_first_day_of_week = 0x7f1101f0;

  public static final int setting_grid_color = 0x7f1101f1;

  public static final int setting_grid_color_default = 0x7f1101f2;

  public static final int setting_header_about = 0x7f1101f3;

  public static final int setting_header_application = 0x7f1101f4;

  public static final int setting_header_data = 0x7f1101f5;

  public static final int setting_header_icity = 0x7f1101f6;

  public static final int setting_header_notification = 0x7f1101f7;

  public static final int setting_header_privacy = 0x7f1101f8;

  public static final int setting_header_task = 0x7f1101f9;

  public static final int setting_header_widget = 0x7f1101fa;

  public static final int setting_index = 0x7f1101fb;

  public static final int setting_list_color = 0x7f1101fc;

  public static final int setting_list_style = 0x7f1101fd;

  public static final int setting_notification_achievement_style = 0x7f1101fe;

  public static final int setting_notification_perfect_day_style = 0x7f1101ff;

  public static final int setting_notification_report = 0x7f110200;

  public static final int setting_notification_report_dialog_title = 0x7f110201;

  public static final int setting_notification_report_style = 0x7f110202;

  public static final int setting_notification_time = 0x7f110203;

  public static final int setting_passcode = 0x7f110204;

  public static final int setting_passcode_change = 0x7f110205;

  public static final int setting_passcode_enable = 0x7f110206;

  public static final int setting_passcode_finger = 0x7f110207;

  public static final int setting_passcode_hide = 0x7f110208;

  public static final int setting_push_help = 0x7f110209;

  public static final int setting_sound = 0x7f11020a;

  public static final int setting_version = 0x7f11020b;

  public static final int setting_widget = 0x7f11020c;

  /**
   * 0x20d here, against 0xa1 for cs_share. The share_ names that follow continue from 0x20e up to
   * share_to_friend at 0x21c.
   */
  public static final int share = 0x7f11020d;

  public static final int share_achievement_content = 0x7f11020e;

  public static final int share_bak_file_alert_title = 0x7f11020f;

  public static final int share_bak_file_title = 0x7f110210;

  public static final int share_header_all_record_subtitle = 0x7f110211;

  public static final int share_header_record_subtitle = 0x7f110212;

  public static final int share_header_subtitle = 0x7f110213;

  public static final int share_long = 0x7f110214;

  public static final int share_schedule_detail = 0x7f110215;

  public static final int share_score = 0x7f110216;

  public static final int share_subject = 0x7f110217;

  public static final int share_subject_achievement = 0x7f110218;

  public static final int share_subject_record = 0x7f110219;

  public static final int share_subject_schedule_detail = 0x7f11021a;

  public static final int share_title = 0x7f11021b;

  public static final int share_to_friend = 0x7f11021c;

  public static final int show_honored = 0x7f11021d;

  public static final int side_sheet_accessibility_pane_title = 0x7f11021e;

  public static final int side_sheet_behavior = 0x7f11021f;

  public static final int status_bar_notification_info_overflow = 0x7f110220;

  public static final int switched_to_format = 0x7f110221;

  /**
   * target_time (0x222) and target_times (0x223) differ by one only because the shorter name is a
   * prefix of the longer one.
   */
  public static final int target_time = 0x7f110222;

  public static final int target_times = 0x7f110223;

  public static final int text_share_app = 0x7f110224;

  public static final int text_share_content = 0x7f110225;

  public static final int text_widget_empty_sub_title = 0x7f110226;

  public static final int text_widget_empty_title = 0x7f110227;

  /**
   * times, at 0x228, sorts before every title_ name because 'm' (0x6d) is below 't' (0x74). So the
   * title_ run starts right after it.
   */
  public static final int times = 0x7f110228;

  /**
   * The 32 title_ fields fill 0x229 to 0x248 (0x248 - 0x229 + 1 = 0x20 = 32). title_quote_switch
   * sits directly after title_quote, being longer.
   */
  public static final int title_activity_edit_backup = 0x7f110229;

  public static final int title_activity_knowledge_icons_guide = 0x7f11022a;

  public static final int title_activity_paused = 0x7f11022b;

  public static final int title_activity_report = 0x7f11022c;

  public static final int title_activity_user_guide = 0x7f11022d;

  public static final int title_activity_user_security = 0x7f11022e;

  public static final int title_calendar_month = 0x7f11022f;

  public static final int title_calendar_year = 0x7f110230;

  public static final int title_choose_alarm_time = 0x7f110231;

  public static final int title_create_schedule = 0x7f110232;

  public static final int title_edit_schedule = 0x7f110233;

  public static final int title_enter_report = 0x7f110234;

  public static final int title_goal_window = 0x7f110235;

  public static final int title_icon = 0x7f110236;

  public static final int title_mood = 0x7f110237;

  public static final int title_pattern_des_month = 0x7f110238;

  public static final int title_pattern_des_week = 0x7f110239;

  public static final int title_paused_schedules = 0x7f11023a;

  public static final int title_quote = 0x7f11023b;

  public static final int title_quote_switch = 0x7f11023c;

  public static final int title_rating = 0x7f11023d;

  public static final int title_remind_add = 0x7f11023e;

  public static final int title_remind_off = 0x7f11023f;

  public static final int title_remind_on = 0x7f110240;

  public static final int title_repeat = 0x7f110241;

  public static final int title_schedule_paused = 0x7f110242;

  public static final int title_schedule_running = 0x7f110243;

  public static final int title_set_goal = 0x7f110244;

  public static final int title_start_date = 0x7f110245;

  public static final int title_start_date_window = 0x7f110246;

  public static final int title_target = 0x7f110247;

  public static final int title_webview = 0x7f110248;

  public static final int undone = 0x7f110249;

  /**
   * 0x24a here, separate from cs_update_failed at 0x7f1100bb. Using one where the other is
   * expected resolves a different resource.
   */
  public static final int update_failed = 0x7f11024a;

  public static final int upgrade_alipay = 0x7f11024b;

  public static final int upgrade_button_confirm = 0x7f11024c;

  public static final int upgrade_done = 0x7f11024d;

  public static final int upgrade_hint_1 = 0x7f11024e;

  public static final int upgrade_item_1 = 0x7f11024f;

  public static final int upgrade_item_2 = 0x7f110250;

  public static final int upgrade_item_3 = 0x7f110251;

  public static final int upgrade_item_4 = 0x7f110252;

  public static final int upgrade_item_5 = 0x7f110253;

  /**
   * upgrade_price_title_1 to _3 take 0x254 to 0x256 in digit order. upgrade_title follows at 0x257
   * because 't' ranks above 'p'.
   */
  public static final int upgrade_price_title_1 = 0x7f110254;

  public static final int upgrade_price_title_2 = 0x7f110255;

  public static final int upgrade_price_title_3 = 0x7f110256;

  public static final int upgrade_title = 0x7f110257;

  /**
   * Precedes the user_ names because underscore (0x5f) ranks below 'r' (0x72), which gives it
   * 0x258 ahead of user_sign_up_subtitle_1 at 0x259.
   */
  public static final int use_backup = 0x7f110258;

  public static final int user_sign_up_subtitle_1 = 0x7f110259;

  public static final int user_sign_up_subtitle_2 = 0x7f11025a;

  public static final int user_sign_up_subtitle_3 = 0x7f11025b;

  /**
   * The four user_statistic_ fields fill 0x25c to 0x25f: finish_count, longest_in_row,
   * record_days_count, then schedule_count.
   */
  public static final int user_statistic_finish_count = 0x7f11025c;

  public static final int user_statistic_longest_in_row = 0x7f11025d;

  public static final int user_statistic_record_days_count = 0x7f11025e;

  public static final int user_statistic_schedule_count = 0x7f11025f;

  public static final int weekly_name = 0x7f110260;

  public static final int weekly_xaxis_value = 0x7f110261;

  public static final int widget_color_auto = 0x7f110262;

  public static final int widget_color_black = 0x7f110263;

  public static final int widget_color_white = 0x7f110264;

  /**
   * widget_empty_hint (0x265), widget_empty_hint_en (0x266) and widget_empty_hint_large (0x267)
   * are ordered prefix first. widget_empty_text follows at 0x268 because 'h' is below 't'.
   */
  public static final int widget_empty_hint = 0x7f110265;

  public static final int widget_empty_hint_en = 0x7f110266;

  public static final int widget_empty_hint_large = 0x7f110267;

  public static final int widget_empty_text = 0x7f110268;

  public static final int widget_label_list = 0x7f110269;

  public static final int widget_label_report = 0x7f11026a;

  public static final int widget_label_report_short = 0x7f11026b;

  public static final int widget_label_single = 0x7f11026c;

  public static final int widget_setting_bg_alpha = 0x7f11026d;

  public static final int widget_setting_widget_color = 0x7f11026e;

  public static final int widget_setting_widget_schedule = 0x7f11026f;

  public static final int widget_setting_widget_style = 0x7f110270;

  /**
   * The prefix widget_style comes first at 0x271. Its three variants follow: horizontal_big,
   * horizontal_small, vertical.
   */
  public static final int widget_style = 0x7f110271;

  public static final int widget_style_horizontal_big = 0x7f110272;

  public static final int widget_style_horizontal_small = 0x7f110273;

  /**
   * Last entry, with lower half 0x274, which is 628. So the class holds 629 fields, and the next
   * unused value in this sequence is 0x7f110275.
   */
  public static final int widget_style_vertical = 0x7f110274;

  /**
   * Empty and private, so no other class can make an instance, and nothing in this class calls it.
   * Every field is reached as R$string.name without an object.
   */
  private R$string() {}
}
