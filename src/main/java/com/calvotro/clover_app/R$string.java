/*
 * Maps string resource names to fixed integer identifiers so code can request text by constant
 * instead of by name; such ints are the keys that Android calls like Context.getString(int) take.
 * Each field is a compile-time int constant, so the Java compiler copies its value into every
 * class that reads it, and a changed value only reaches callers that are rebuilt. The values rise
 * strictly from top to bottom, so every identifier here is distinct, but the numbering has gaps,
 * and code must never assume that neighbouring names hold neighbouring values.
 */
package com.calvotro.clover_app;

/**
 * Final with a private constructor, so it cannot be subclassed or instantiated from outside; it is
 * only a namespace for the static constants below, which, being constant expressions, can also
 * serve as case labels in a switch.
 */
public final class R$string {
   /**
    * The abc_ entries form one unbroken run of twenty-seven values, from 2131820544 here to
    * 2131820570 at abc_toolbar_collapse_description, each exactly one greater than the last.
    */
   public static final int abc_action_bar_home_description = 2131820544;
   public static final int abc_action_bar_up_description = 2131820545;
   public static final int abc_action_menu_overflow_description = 2131820546;
   public static final int abc_action_mode_done = 2131820547;
   public static final int abc_activity_chooser_view_see_all = 2131820548;
   public static final int abc_activitychooserview_choose_application = 2131820549;
   public static final int abc_capital_off = 2131820550;
   public static final int abc_capital_on = 2131820551;
   public static final int abc_menu_alt_shortcut_label = 2131820552;
   public static final int abc_menu_ctrl_shortcut_label = 2131820553;
   public static final int abc_menu_delete_shortcut_label = 2131820554;
   public static final int abc_menu_enter_shortcut_label = 2131820555;
   public static final int abc_menu_function_shortcut_label = 2131820556;
   public static final int abc_menu_meta_shortcut_label = 2131820557;
   public static final int abc_menu_shift_shortcut_label = 2131820558;
   public static final int abc_menu_space_shortcut_label = 2131820559;
   public static final int abc_menu_sym_shortcut_label = 2131820560;
   public static final int abc_prepend_shortcut_label = 2131820561;
   public static final int abc_search_hint = 2131820562;
   public static final int abc_searchview_description_clear = 2131820563;
   public static final int abc_searchview_description_query = 2131820564;
   public static final int abc_searchview_description_search = 2131820565;
   public static final int abc_searchview_description_submit = 2131820566;
   public static final int abc_searchview_description_voice = 2131820567;
   public static final int abc_shareactionprovider_share_with = 2131820568;
   public static final int abc_shareactionprovider_share_with_application = 2131820569;
   public static final int abc_toolbar_collapse_description = 2131820570;
   /**
    * The numbering jumps here: abc_toolbar_collapse_description is 2131820570 and this one is
    * 2131820578, so no value from 2131820571 to 2131820577 appears in this class, and no
    * identifier can be derived from another by adding an offset.
    */
   public static final int add_to_launcher = 2131820578;
   public static final int androidx_startup = 2131820582;
   public static final int app_name = 2131820583;
   public static final int appbar_scrolling_view_behavior = 2131820584;
   /**
    * The backup_import entries run from 2131820585 to 2131820588, then backup_now skips to
    * 2131820590, leaving 2131820589 unnamed here.
    */
   public static final int backup_import = 2131820585;
   public static final int backup_import_exist = 2131820586;
   public static final int backup_import_failed = 2131820587;
   public static final int backup_import_success = 2131820588;
   public static final int backup_now = 2131820590;
   public static final int bottom_sheet_behavior = 2131820592;
   public static final int bottomsheet_action_expand_halfway = 2131820595;
   /**
    * The seven call_notification_ entries are consecutive, 2131820601 through 2131820607.
    */
   public static final int call_notification_answer_action = 2131820601;
   public static final int call_notification_answer_video_action = 2131820602;
   public static final int call_notification_decline_action = 2131820603;
   public static final int call_notification_hang_up_action = 2131820604;
   public static final int call_notification_incoming_text = 2131820605;
   public static final int call_notification_ongoing_text = 2131820606;
   public static final int call_notification_screening_text = 2131820607;
   public static final int cancel = 2131820608;
   public static final int character_counter_content_description = 2131820614;
   public static final int character_counter_overflowed_content_description = 2131820615;
   public static final int character_counter_pattern = 2131820616;
   public static final int check_file = 2131820617;
   public static final int clear_text_end_icon_content_description = 2131820619;
   public static final int close = 2131820621;
   /**
    * confirm and the four confirm_ entries after it take the consecutive values 2131820641 to
    * 2131820645.
    */
   public static final int confirm = 2131820641;
   public static final int confirm_device_credential_password = 2131820642;
   public static final int confirm_permission_to_backup = 2131820643;
   public static final int confirm_permission_to_edit_backup = 2131820644;
   public static final int confirm_permission_to_import_backup = 2131820645;
   /**
    * The cs_ entries are sorted by name but are not contiguous in value: cs_dis_allow is
    * 2131820670 and cs_download is 2131820673, and the run ends at cs_update_failed with
    * 2131820731.
    */
   public static final int cs_allow = 2131820653;
   public static final int cs_already_updated = 2131820654;
   public static final int cs_app_locale = 2131820655;
   public static final int cs_backup_scoped_storage_hint = 2131820656;
   public static final int cs_bak_file_alert_text = 2131820657;
   public static final int cs_check = 2131820662;
   public static final int cs_confirm_open_url = 2131820668;
   public static final int cs_dis_allow = 2131820670;
   public static final int cs_download = 2131820673;
   public static final int cs_download_short = 2131820674;
   public static final int cs_forgot_password = 2131820676;
   public static final int cs_ignore = 2131820678;
   public static final int cs_job_loading_failed = 2131820684;
   public static final int cs_job_loading_hint = 2131820685;
   public static final int cs_open = 2131820688;
   public static final int cs_share = 2131820705;
   public static final int cs_share_backup_text = 2131820706;
   public static final int cs_title_privacy = 2131820722;
   public static final int cs_title_sdk_privacy_list = 2131820723;
   public static final int cs_title_user_agent = 2131820724;
   public static final int cs_title_user_privacy_list = 2131820725;
   public static final int cs_title_webview = 2131820726;
   public static final int cs_unlock_by_finger = 2131820727;
   public static final int cs_unlock_by_finger_title = 2131820728;
   public static final int cs_unlock_by_password = 2131820729;
   public static final int cs_unlock_success = 2131820730;
   public static final int cs_update_failed = 2131820731;
   /**
    * Between cs_update_failed at 2131820731 and default_error_msg at 2131820777, forty-five
    * numbers have no field in this class.
    */
   public static final int default_error_msg = 2131820777;
   public static final int delete = 2131820779;
   public static final int delete_backup_title = 2131820780;
   public static final int delete_failed = 2131820781;
   public static final int error_icon_content_description = 2131820792;
   public static final int export_file = 2131820798;
   public static final int exposed_dropdown_menu_content_description = 2131820799;
   public static final int fab_transformation_scrim_behavior = 2131820800;
   public static final int fab_transformation_sheet_behavior = 2131820801;
   public static final int feedback = 2131820802;
   /**
    * The seven fingerprint_ entries form one unbroken run, 2131820803 through 2131820809.
    */
   public static final int fingerprint_dialog_touch_sensor = 2131820803;
   public static final int fingerprint_error_hw_not_available = 2131820804;
   public static final int fingerprint_error_hw_not_present = 2131820805;
   public static final int fingerprint_error_lockout = 2131820806;
   public static final int fingerprint_error_no_fingerprints = 2131820807;
   public static final int fingerprint_error_user_canceled = 2131820808;
   public static final int fingerprint_not_recognized = 2131820809;
   public static final int generic_error_user_canceled = 2131820814;
   public static final int hello_blank_fragment = 2131820822;
   public static final int hide_bottom_view_on_scroll_behavior = 2131820824;
   public static final int icon_content_description = 2131820830;
   public static final int item_view_role_description = 2131820835;
   /**
    * load_backup_title and load_backup_title_short hold the adjacent values 2131820838 and
    * 2131820839.
    */
   public static final int load_backup_title = 2131820838;
   public static final int load_backup_title_short = 2131820839;
   /**
    * The seventeen lock_ entries are consecutive from 2131820840 to 2131820856.
    */
   public static final int lock_confirm_failed = 2131820840;
   public static final int lock_confirm_ok = 2131820841;
   public static final int lock_confirm_password_failed = 2131820842;
   public static final int lock_delete_ok = 2131820843;
   public static final int lock_draw_again = 2131820844;
   public static final int lock_draw_map = 2131820845;
   public static final int lock_draw_new = 2131820846;
   public static final int lock_draw_old = 2131820847;
   public static final int lock_draw_to_unlock = 2131820848;
   public static final int lock_input_password = 2131820849;
   public static final int lock_password_again = 2131820850;
   public static final int lock_password_new = 2131820851;
   public static final int lock_password_old = 2131820852;
   public static final int lock_password_to_unlock = 2131820853;
   public static final int lock_set_failed = 2131820854;
   public static final int lock_set_ok = 2131820855;
   public static final int lock_set_password_failed = 2131820856;
   /**
    * The fifteen m3_ entries run without gaps from 2131820858 to 2131820872.
    */
   public static final int m3_ref_typeface_brand_medium = 2131820858;
   public static final int m3_ref_typeface_brand_regular = 2131820859;
   public static final int m3_ref_typeface_plain_medium = 2131820860;
   public static final int m3_ref_typeface_plain_regular = 2131820861;
   public static final int m3_sys_motion_easing_emphasized = 2131820862;
   public static final int m3_sys_motion_easing_emphasized_accelerate = 2131820863;
   public static final int m3_sys_motion_easing_emphasized_decelerate = 2131820864;
   public static final int m3_sys_motion_easing_emphasized_path_data = 2131820865;
   public static final int m3_sys_motion_easing_legacy = 2131820866;
   public static final int m3_sys_motion_easing_legacy_accelerate = 2131820867;
   public static final int m3_sys_motion_easing_legacy_decelerate = 2131820868;
   public static final int m3_sys_motion_easing_linear = 2131820869;
   public static final int m3_sys_motion_easing_standard = 2131820870;
   public static final int m3_sys_motion_easing_standard_accelerate = 2131820871;
   public static final int m3_sys_motion_easing_standard_decelerate = 2131820872;
   /**
    * The material_ entries have two holes: 2131820875 falls between
    * material_clock_toggle_content_description and material_hour_selection, and 2131820887 falls
    * between material_slider_range_start and material_timepicker_am.
    */
   public static final int material_clock_display_divider = 2131820873;
   public static final int material_clock_toggle_content_description = 2131820874;
   public static final int material_hour_selection = 2131820876;
   public static final int material_hour_suffix = 2131820877;
   public static final int material_minute_selection = 2131820878;
   public static final int material_minute_suffix = 2131820879;
   public static final int material_motion_easing_accelerated = 2131820880;
   public static final int material_motion_easing_decelerated = 2131820881;
   public static final int material_motion_easing_emphasized = 2131820882;
   public static final int material_motion_easing_linear = 2131820883;
   public static final int material_motion_easing_standard = 2131820884;
   public static final int material_slider_range_end = 2131820885;
   public static final int material_slider_range_start = 2131820886;
   public static final int material_timepicker_am = 2131820888;
   public static final int material_timepicker_clock_mode_description = 2131820889;
   public static final int material_timepicker_hour = 2131820890;
   public static final int material_timepicker_minute = 2131820891;
   public static final int material_timepicker_pm = 2131820892;
   public static final int material_timepicker_select_time = 2131820893;
   public static final int material_timepicker_text_input_mode_description = 2131820894;
   /**
    * Among the mtrl_ entries the values skip often, for instance from 2131820896 here to
    * 2131820908 at mtrl_chip_close_icon_content_description, so the number of these fields says
    * nothing about the span of values they cover.
    */
   public static final int mtrl_badge_numberless_content_description = 2131820896;
   public static final int mtrl_chip_close_icon_content_description = 2131820908;
   public static final int mtrl_exceed_max_badge_number_content_description = 2131820909;
   public static final int mtrl_exceed_max_badge_number_suffix = 2131820910;
   public static final int mtrl_picker_a11y_next_month = 2131820911;
   public static final int mtrl_picker_a11y_prev_month = 2131820912;
   public static final int mtrl_picker_announce_current_selection = 2131820914;
   public static final int mtrl_picker_cancel = 2131820916;
   public static final int mtrl_picker_confirm = 2131820917;
   public static final int mtrl_picker_date_header_selected = 2131820918;
   public static final int mtrl_picker_date_header_title = 2131820919;
   public static final int mtrl_picker_date_header_unselected = 2131820920;
   public static final int mtrl_picker_day_of_week_column_header = 2131820921;
   public static final int mtrl_picker_invalid_format = 2131820923;
   public static final int mtrl_picker_invalid_format_example = 2131820924;
   public static final int mtrl_picker_invalid_format_use = 2131820925;
   public static final int mtrl_picker_invalid_range = 2131820926;
   public static final int mtrl_picker_navigate_to_year_description = 2131820928;
   public static final int mtrl_picker_out_of_range = 2131820929;
   public static final int mtrl_picker_range_header_only_end_selected = 2131820930;
   public static final int mtrl_picker_range_header_only_start_selected = 2131820931;
   public static final int mtrl_picker_range_header_selected = 2131820932;
   public static final int mtrl_picker_range_header_title = 2131820933;
   public static final int mtrl_picker_range_header_unselected = 2131820934;
   public static final int mtrl_picker_save = 2131820935;
   public static final int mtrl_picker_text_input_date_hint = 2131820937;
   public static final int mtrl_picker_text_input_date_range_end_hint = 2131820938;
   public static final int mtrl_picker_text_input_date_range_start_hint = 2131820939;
   public static final int mtrl_picker_text_input_day_abbr = 2131820940;
   public static final int mtrl_picker_text_input_month_abbr = 2131820941;
   public static final int mtrl_picker_text_input_year_abbr = 2131820942;
   public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820944;
   public static final int mtrl_picker_toggle_to_day_selection = 2131820945;
   public static final int mtrl_picker_toggle_to_text_input_mode = 2131820946;
   public static final int mtrl_picker_toggle_to_year_selection = 2131820947;
   public static final int mtrl_timepicker_confirm = 2131820957;
   /**
    * password_toggle_content_description and the four path_password_ entries take the consecutive
    * values 2131820963 to 2131820967; the next value, save, is 2131821019, fifty-two higher.
    */
   public static final int password_toggle_content_description = 2131820963;
   public static final int path_password_eye = 2131820964;
   public static final int path_password_eye_mask_strike_through = 2131820965;
   public static final int path_password_eye_mask_visible = 2131820966;
   public static final int path_password_strike_through = 2131820967;
   /**
    * save is 2131821019 and the saved_ entries resume at 2131821021, leaving 2131821020 unnamed
    * here.
    */
   public static final int save = 2131821019;
   public static final int saved_failed = 2131821021;
   public static final int saved_null = 2131821022;
   public static final int saved_to = 2131821023;
   public static final int search_menu_title = 2131821033;
   public static final int setting = 2131821037;
   public static final int share_bak_file_alert_title = 2131821071;
   public static final int share_bak_file_title = 2131821072;
   public static final int status_bar_notification_info_overflow = 2131821088;
   public static final int title_activity_edit_backup = 2131821097;
   /**
    * use_backup holds the largest value, 2131821144, so every identifier here lies between
    * 2131820544 and 2131821144 inclusive, a span of 601 numbers of which only 212 have a field.
    */
   public static final int use_backup = 2131821144;

   /**
    * Private and empty, so no instance is created; every member is static and is reached through
    * the class name.
    */
   private R$string() {
   }
}
