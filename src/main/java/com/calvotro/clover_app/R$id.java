/*
 * Holds named int constants that other code uses in place of raw identifier numbers. Each field is
 * a public static final int set from a literal, so each is a compile-time constant that the Java
 * compiler copies into every class that reads it; nothing is looked up at run time. The class has
 * no methods and no mutable state, so there is no call order to follow. It cannot be subclassed or
 * instantiated and serves only as a namespace for these values.
 */
package com.calvotro.clover_app;

/**
 * Declared final so no subclass can add or hide fields. Callers refer to the constants through
 * this class name, for example R$id.title.
 */
public final class R$id {
  /**
   * Upper-case names come before lower-case ones because the listing follows character-code order,
   * in which capital letters sort first. Field names are case-sensitive, so BOTTOM_END here and
   * bottom further down are two separate constants with different values.
   */
  public static final int BOTTOM_END = 2131296257;
  
  public static final int BOTTOM_START = 2131296258;
  
  public static final int NO_DEBUG = 2131296262;
  
  public static final int SHOW_ALL = 2131296264;
  
  public static final int SHOW_PATH = 2131296265;
  
  public static final int SHOW_PROGRESS = 2131296266;
  
  public static final int TOP_END = 2131296268;
  
  /**
   * Values are not packed without gaps: TOP_START is 2131296269 and the next field, accelerate, is
   * 2131296271. Code must not treat the span from the first value to the last as a dense index
   * range.
   */
  public static final int TOP_START = 2131296269;
  
  public static final int accelerate = 2131296271;
  
  public static final int accessibility_action_clickable_span = 2131296272;
  
  /**
   * The numeric suffixes in this group sort as text, not as numbers. _1 is 2131296274, _10 is
   * 2131296275, and _2 only comes after _19, at 2131296285. So accessibility_custom_action_0 plus
   * n does not give accessibility_custom_action_n. To map an index to a constant, list the fields
   * explicitly in an array instead of using arithmetic.
   */
  public static final int accessibility_custom_action_0 = 2131296273;
  
  public static final int accessibility_custom_action_1 = 2131296274;
  
  public static final int accessibility_custom_action_10 = 2131296275;
  
  public static final int accessibility_custom_action_11 = 2131296276;
  
  public static final int accessibility_custom_action_12 = 2131296277;
  
  public static final int accessibility_custom_action_13 = 2131296278;
  
  public static final int accessibility_custom_action_14 = 2131296279;
  
  public static final int accessibility_custom_action_15 = 2131296280;
  
  public static final int accessibility_custom_action_16 = 2131296281;
  
  public static final int accessibility_custom_action_17 = 2131296282;
  
  public static final int accessibility_custom_action_18 = 2131296283;
  
  public static final int accessibility_custom_action_19 = 2131296284;
  
  /**
   * Traced example of the text ordering: accessibility_custom_action_19 is 2131296284, _2 is
   * 2131296285 and _20 is 2131296286, so _2 sits between _19 and _20.
   */
  public static final int accessibility_custom_action_2 = 2131296285;
  
  public static final int accessibility_custom_action_20 = 2131296286;
  
  public static final int accessibility_custom_action_21 = 2131296287;
  
  public static final int accessibility_custom_action_22 = 2131296288;
  
  public static final int accessibility_custom_action_23 = 2131296289;
  
  public static final int accessibility_custom_action_24 = 2131296290;
  
  public static final int accessibility_custom_action_25 = 2131296291;
  
  public static final int accessibility_custom_action_26 = 2131296292;
  
  public static final int accessibility_custom_action_27 = 2131296293;
  
  public static final int accessibility_custom_action_28 = 2131296294;
  
  public static final int accessibility_custom_action_29 = 2131296295;
  
  public static final int accessibility_custom_action_3 = 2131296296;
  
  public static final int accessibility_custom_action_30 = 2131296297;
  
  public static final int accessibility_custom_action_31 = 2131296298;
  
  public static final int accessibility_custom_action_4 = 2131296299;
  
  public static final int accessibility_custom_action_5 = 2131296300;
  
  public static final int accessibility_custom_action_6 = 2131296301;
  
  public static final int accessibility_custom_action_7 = 2131296302;
  
  public static final int accessibility_custom_action_8 = 2131296303;
  
  public static final int accessibility_custom_action_9 = 2131296304;
  
  /**
   * Gap example: action0 is 2131296305, and the next field, action_bar, jumps to 2131296309.
   */
  public static final int action0 = 2131296305;
  
  public static final int action_bar = 2131296309;
  
  public static final int action_bar_activity_content = 2131296310;
  
  public static final int action_bar_container = 2131296311;
  
  public static final int action_bar_root = 2131296312;
  
  public static final int action_bar_spinner = 2131296313;
  
  public static final int action_bar_subtitle = 2131296314;
  
  public static final int action_bar_title = 2131296315;
  
  public static final int action_container = 2131296316;
  
  public static final int action_context_bar = 2131296317;
  
  public static final int action_divider = 2131296318;
  
  public static final int action_image = 2131296319;
  
  public static final int action_menu_divider = 2131296320;
  
  public static final int action_menu_presenter = 2131296321;
  
  public static final int action_mode_bar = 2131296322;
  
  public static final int action_mode_bar_stub = 2131296323;
  
  public static final int action_mode_close_button = 2131296324;
  
  public static final int action_text = 2131296325;
  
  public static final int actions = 2131296326;
  
  public static final int activity_chooser_view_content = 2131296327;
  
  public static final int add = 2131296328;
  
  public static final int add_ad_json = 2131296329;
  
  public static final int alertTitle = 2131296332;
  
  public static final int alignBounds = 2131296333;
  
  public static final int alignMargins = 2131296334;
  
  public static final int aligned = 2131296335;
  
  public static final int always = 2131296338;
  
  public static final int animateToEnd = 2131296339;
  
  public static final int animateToStart = 2131296340;
  
  public static final int app_specific_view = 2131296343;
  
  public static final int arc = 2131296345;
  
  public static final int asConfigured = 2131296349;
  
  public static final int async = 2131296350;
  
  public static final int auto = 2131296351;
  
  public static final int autoComplete = 2131296352;
  
  public static final int autoCompleteToEnd = 2131296353;
  
  public static final int autoCompleteToStart = 2131296354;
  
  public static final int barrier = 2131296357;
  
  public static final int baseline = 2131296358;
  
  public static final int beginning = 2131296360;
  
  public static final int big_icon = 2131296366;
  
  public static final int blocking = 2131296367;
  
  public static final int bottom = 2131296368;
  
  public static final int bounce = 2131296369;
  
  public static final int buttonPanel = 2131296374;
  
  /**
   * Unlike the accessibility group, button_0 through button_9 hold the ten consecutive values
   * 2131296375 to 2131296384. Stepping by one from button_0 reaches button_9 in these shown
   * values, but the accessibility group shows this is not a rule across the file.
   */
  public static final int button_0 = 2131296375;
  
  public static final int button_1 = 2131296376;
  
  public static final int button_2 = 2131296377;
  
  public static final int button_3 = 2131296378;
  
  public static final int button_4 = 2131296379;
  
  public static final int button_5 = 2131296380;
  
  public static final int button_6 = 2131296381;
  
  public static final int button_7 = 2131296382;
  
  public static final int button_8 = 2131296383;
  
  public static final int button_9 = 2131296384;
  
  /**
   * button_action is 2131296385, one past button_9. A loop that runs past button_9 would hit this
   * unrelated constant instead of stopping cleanly.
   */
  public static final int button_action = 2131296385;
  
  public static final int button_backup = 2131296386;
  
  public static final int button_bottom = 2131296387;
  
  public static final int button_cancel = 2131296388;
  
  public static final int button_close = 2131296389;
  
  public static final int button_confirm = 2131296390;
  
  /**
   * Gaps also occur inside a name family: button_confirm is 2131296390 and button_del is
   * 2131296392, and button_extra then jumps to 2131296394.
   */
  public static final int button_del = 2131296392;
  
  public static final int button_extra = 2131296394;
  
  public static final int button_import = 2131296396;
  
  public static final int button_save = 2131296401;
  
  public static final int button_use_cloud_page_url = 2131296405;
  
  public static final int button_use_sync_url = 2131296406;
  
  public static final int button_use_user_url = 2131296407;
  
  public static final int cancel_action = 2131296411;
  
  public static final int cancel_button = 2131296412;
  
  public static final int card = 2131296413;
  
  public static final int center = 2131296416;
  
  /**
   * Being constant expressions, these fields can be used directly as case labels in a switch over
   * an int. For example, a switch on a value equal to 2131296417 would take the centerCrop branch.
   */
  public static final int centerCrop = 2131296417;
  
  public static final int centerInside = 2131296418;
  
  public static final int chain = 2131296421;
  
  public static final int checkbox = 2131296425;
  
  public static final int checked = 2131296426;
  
  public static final int chronometer = 2131296427;
  
  public static final int circle_center = 2131296428;
  
  public static final int clear_ad_json = 2131296429;
  
  public static final int clear_app_start_info = 2131296430;
  
  public static final int clear_history = 2131296431;
  
  public static final int clear_text = 2131296432;
  
  public static final int clockwise = 2131296436;
  
  public static final int collapseActionView = 2131296438;
  
  public static final int compress = 2131296439;
  
  public static final int config_wrapper = 2131296440;
  
  public static final int confirm_button = 2131296441;
  
  public static final int container = 2131296443;
  
  public static final int container_dialog = 2131296444;
  
  public static final int content = 2131296445;
  
  public static final int contentPanel = 2131296446;
  
  public static final int contiguous = 2131296447;
  
  public static final int coordinator = 2131296449;
  
  public static final int cos = 2131296450;
  
  public static final int counterclockwise = 2131296451;
  
  public static final int cs_image_cover = 2131296469;
  
  public static final int cs_image_full = 2131296470;
  
  public static final int cs_image_mute = 2131296472;
  
  public static final int cs_image_play = 2131296473;
  
  public static final int cs_indicator = 2131296479;
  
  public static final int cs_seek_bar = 2131296481;
  
  public static final int cs_tag_onpresent = 2131296483;
  
  public static final int cs_text_content = 2131296485;
  
  public static final int cs_text_current = 2131296486;
  
  public static final int cs_text_summary = 2131296491;
  
  public static final int cs_text_title = 2131296492;
  
  public static final int cs_text_total = 2131296493;
  
  public static final int custom = 2131296504;
  
  public static final int customPanel = 2131296505;
  
  public static final int cut = 2131296507;
  
  public static final int date_picker_actions = 2131296509;
  
  public static final int decelerate = 2131296510;
  
  public static final int decelerateAndComplete = 2131296511;
  
  public static final int decor_content_parent = 2131296512;
  
  public static final int default_activity_button = 2131296513;
  
  public static final int deltaRelative = 2131296514;
  
  public static final int design_bottom_sheet = 2131296516;
  
  public static final int design_menu_item_action_area = 2131296517;
  
  public static final int design_menu_item_action_area_stub = 2131296518;
  
  public static final int design_menu_item_text = 2131296519;
  
  public static final int design_navigation_view = 2131296520;
  
  public static final int dialog_button = 2131296521;
  
  public static final int disableHome = 2131296524;
  
  public static final int disjoint = 2131296528;
  
  public static final int dragDown = 2131296531;
  
  public static final int dragEnd = 2131296532;
  
  public static final int dragLeft = 2131296533;
  
  public static final int dragRight = 2131296534;
  
  public static final int dragStart = 2131296535;
  
  public static final int dragUp = 2131296536;
  
  public static final int dropdown_menu = 2131296537;
  
  public static final int easeIn = 2131296538;
  
  public static final int easeInOut = 2131296539;
  
  public static final int easeOut = 2131296540;
  
  public static final int edit_ad_json = 2131296543;
  
  public static final int edit_cloud_page_url = 2131296544;
  
  public static final int edit_query = 2131296547;
  
  public static final int edit_sync_url = 2131296553;
  
  public static final int edit_text_id = 2131296554;
  
  public static final int edit_trigger_custom = 2131296556;
  
  public static final int edit_trigger_inview_custom = 2131296557;
  
  public static final int edit_user_url = 2131296558;
  
  public static final int elastic = 2131296559;
  
  public static final int end = 2131296562;
  
  public static final int endToStart = 2131296563;
  
  public static final int end_padder = 2131296564;
  
  public static final int expand_activities_button = 2131296569;
  
  public static final int expanded_menu = 2131296570;
  
  public static final int fade = 2131296571;
  
  public static final int fill = 2131296572;
  
  public static final int filled = 2131296575;
  
  public static final int fingerprint_description = 2131296576;
  
  public static final int fingerprint_error = 2131296577;
  
  public static final int fingerprint_icon = 2131296578;
  
  public static final int fingerprint_subtitle = 2131296579;
  
  public static final int fitCenter = 2131296581;
  
  public static final int fitEnd = 2131296582;
  
  public static final int fitStart = 2131296583;
  
  public static final int fitXY = 2131296585;
  
  public static final int fixed = 2131296586;
  
  public static final int flip = 2131296588;
  
  public static final int floating = 2131296589;
  
  public static final int forever = 2131296591;
  
  public static final int fragment_container_view_tag = 2131296592;
  
  public static final int fullscreen_header = 2131296594;
  
  public static final int ghost_view = 2131296595;
  
  public static final int ghost_view_holder = 2131296596;
  
  /**
   * gone is 2131296597, and the next field, group_divider, is 2131296603, a gap of six.
   */
  public static final int gone = 2131296597;
  
  public static final int group_divider = 2131296603;
  
  public static final int guideline = 2131296606;
  
  public static final int header_title = 2131296607;
  
  public static final int hide_ime_id = 2131296608;
  
  public static final int home = 2131296610;
  
  public static final int homeAsUp = 2131296611;
  
  public static final int honorRequest = 2131296612;
  
  public static final int horizontal = 2131296613;
  
  public static final int icon = 2131296615;
  
  public static final int icon_group = 2131296616;
  
  public static final int ifRoom = 2131296619;
  
  public static final int ignore = 2131296620;
  
  public static final int ignoreRequest = 2131296621;
  
  public static final int image = 2131296622;
  
  public static final int image_bg = 2131296626;
  
  public static final int image_bottom = 2131296631;
  
  public static final int image_content = 2131296635;
  
  public static final int image_cover = 2131296636;
  
  public static final int image_finger = 2131296640;
  
  public static final int image_header = 2131296642;
  
  public static final int image_hint = 2131296643;
  
  public static final int image_icon = 2131296645;
  
  public static final int image_left = 2131296655;
  
  public static final int image_logo = 2131296656;
  
  public static final int image_overview = 2131296658;
  
  public static final int image_pro = 2131296662;
  
  public static final int image_right = 2131296665;
  
  public static final int image_splash = 2131296667;
  
  public static final int image_tag = 2131296672;
  
  public static final int image_title = 2131296673;
  
  public static final int image_top = 2131296674;
  
  public static final int info = 2131296679;
  
  /**
   * input_hint_1 to input_hint_4 are consecutive, 2131296680 to 2131296683. The field right after
   * them, invisible, is 2131296684, so a loop over the hints must stop at input_hint_4.
   */
  public static final int input_hint_1 = 2131296680;
  
  public static final int input_hint_2 = 2131296681;
  
  public static final int input_hint_3 = 2131296682;
  
  public static final int input_hint_4 = 2131296683;
  
  public static final int invisible = 2131296684;
  
  public static final int inward = 2131296685;
  
  public static final int italic = 2131296687;
  
  public static final int item_touch_helper_previous_elevation = 2131296691;
  
  public static final int jumpToEnd = 2131296692;
  
  public static final int jumpToStart = 2131296693;
  
  public static final int labeled = 2131296694;
  
  public static final int layout = 2131296695;
  
  public static final int layout_bottom_container = 2131296696;
  
  public static final int layout_main_container = 2131296702;
  
  public static final int layout_title_subtitle = 2131296706;
  
  public static final int layout_title_subtitle_banner = 2131296707;
  
  public static final int left = 2131296709;
  
  public static final int leftToRight = 2131296710;
  
  public static final int line1 = 2131296714;
  
  public static final int line3 = 2131296715;
  
  public static final int linear = 2131296720;
  
  public static final int listMode = 2131296722;
  
  public static final int list_backup = 2131296723;
  
  public static final int list_item = 2131296725;
  
  public static final int lock_title = 2131296730;
  
  public static final int lock_view = 2131296731;
  
  public static final int masked = 2131296734;
  
  public static final int material_clock_display = 2131296737;
  
  public static final int material_clock_face = 2131296739;
  
  public static final int material_clock_hand = 2131296740;
  
  /**
   * The am and pm fields are adjacent values, 2131296742 and 2131296743, with
   * material_clock_period_toggle next at 2131296744.
   */
  public static final int material_clock_period_am_button = 2131296742;
  
  public static final int material_clock_period_pm_button = 2131296743;
  
  public static final int material_clock_period_toggle = 2131296744;
  
  public static final int material_hour_text_input = 2131296745;
  
  public static final int material_hour_tv = 2131296746;
  
  public static final int material_label = 2131296747;
  
  public static final int material_minute_text_input = 2131296748;
  
  public static final int material_minute_tv = 2131296749;
  
  public static final int material_textinput_timepicker = 2131296750;
  
  public static final int material_timepicker_cancel_button = 2131296751;
  
  public static final int material_timepicker_container = 2131296752;
  
  public static final int material_timepicker_mode_button = 2131296753;
  
  public static final int material_timepicker_ok_button = 2131296754;
  
  public static final int material_timepicker_view = 2131296755;
  
  public static final int material_value_index = 2131296756;
  
  public static final int matrix = 2131296757;
  
  public static final int media_actions = 2131296758;
  
  public static final int message = 2131296759;
  
  public static final int middle = 2131296760;
  
  public static final int mini = 2131296761;
  
  public static final int month_grid = 2131296763;
  
  public static final int month_navigation_bar = 2131296764;
  
  public static final int month_navigation_fragment_toggle = 2131296765;
  
  public static final int month_navigation_next = 2131296766;
  
  public static final int month_navigation_previous = 2131296767;
  
  public static final int month_title = 2131296768;
  
  public static final int motion_base = 2131296769;
  
  /**
   * From mtrl_anchor_parent at 2131296770 through multiply at 2131296793, each step down the
   * listing adds exactly one. This run has no gaps, unlike most of the file.
   */
  public static final int mtrl_anchor_parent = 2131296770;
  
  public static final int mtrl_calendar_day_selector_frame = 2131296771;
  
  public static final int mtrl_calendar_days_of_week = 2131296772;
  
  public static final int mtrl_calendar_frame = 2131296773;
  
  public static final int mtrl_calendar_main_pane = 2131296774;
  
  public static final int mtrl_calendar_months = 2131296775;
  
  public static final int mtrl_calendar_selection_frame = 2131296776;
  
  public static final int mtrl_calendar_text_input_frame = 2131296777;
  
  public static final int mtrl_calendar_year_selector_frame = 2131296778;
  
  public static final int mtrl_card_checked_layer_id = 2131296779;
  
  public static final int mtrl_child_content_container = 2131296780;
  
  public static final int mtrl_internal_children_alpha_tag = 2131296781;
  
  public static final int mtrl_motion_snapshot_view = 2131296782;
  
  public static final int mtrl_picker_fullscreen = 2131296783;
  
  public static final int mtrl_picker_header = 2131296784;
  
  public static final int mtrl_picker_header_selection_text = 2131296785;
  
  public static final int mtrl_picker_header_title_and_selection = 2131296786;
  
  public static final int mtrl_picker_header_toggle = 2131296787;
  
  public static final int mtrl_picker_text_input_date = 2131296788;
  
  public static final int mtrl_picker_text_input_range_end = 2131296789;
  
  public static final int mtrl_picker_text_input_range_start = 2131296790;
  
  public static final int mtrl_picker_title_text = 2131296791;
  
  public static final int mtrl_view_tag_bottom_padding = 2131296792;
  
  public static final int multiply = 2131296793;
  
  public static final int navigation_bar_item_active_indicator_view = 2131296794;
  
  public static final int navigation_bar_item_icon_container = 2131296795;
  
  public static final int navigation_bar_item_icon_view = 2131296796;
  
  public static final int navigation_bar_item_labels_group = 2131296797;
  
  public static final int navigation_bar_item_large_label_view = 2131296798;
  
  public static final int navigation_bar_item_small_label_view = 2131296799;
  
  public static final int navigation_header_container = 2131296800;
  
  public static final int never = 2131296801;
  
  public static final int none = 2131296806;
  
  public static final int normal = 2131296807;
  
  public static final int notification_background = 2131296809;
  
  public static final int notification_main_column = 2131296810;
  
  public static final int notification_main_column_container = 2131296811;
  
  public static final int off = 2131296812;
  
  public static final int on = 2131296813;
  
  /**
   * outline jumps to 2131296832 from on at 2131296813. This is one of the wider gaps, so value
   * differences say nothing about how far apart two names sit in this listing.
   */
  public static final int outline = 2131296832;
  
  public static final int outward = 2131296833;
  
  public static final int packed = 2131296835;
  
  public static final int parallax = 2131296836;
  
  public static final int parent = 2131296837;
  
  public static final int parentPanel = 2131296838;
  
  public static final int parentRelative = 2131296839;
  
  public static final int parent_matrix = 2131296840;
  
  public static final int password_toggle = 2131296841;
  
  public static final int path = 2131296842;
  
  public static final int pathRelative = 2131296843;
  
  public static final int percent = 2131296849;
  
  public static final int pin = 2131296850;
  
  public static final int position = 2131296852;
  
  public static final int postLayout = 2131296853;
  
  public static final int preview_wrapper = 2131296855;
  
  public static final int progress = 2131296856;
  
  public static final int progress_circular = 2131296857;
  
  public static final int progress_horizontal = 2131296858;
  
  public static final int radio = 2131296864;
  
  public static final int rectangles = 2131296869;
  
  public static final int recycler_type = 2131296877;
  
  public static final int reverseSawtooth = 2131296880;
  
  public static final int right = 2131296881;
  
  public static final int rightToLeft = 2131296882;
  
  public static final int right_icon = 2131296883;
  
  public static final int right_side = 2131296884;
  
  public static final int root_container = 2131296885;
  
  public static final int rounded = 2131296887;
  
  public static final int row_index_key = 2131296888;
  
  public static final int save_non_transition_alpha = 2131296890;
  
  public static final int save_overlay_view = 2131296891;
  
  public static final int sawtooth = 2131296892;
  
  public static final int scale = 2131296893;
  
  public static final int screen = 2131296895;
  
  public static final int scrollIndicatorDown = 2131296897;
  
  public static final int scrollIndicatorUp = 2131296898;
  
  public static final int scrollView = 2131296899;
  
  public static final int scroll_container = 2131296900;
  
  public static final int scrollable = 2131296901;
  
  public static final int search_badge = 2131296903;
  
  public static final int search_bar = 2131296904;
  
  public static final int search_button = 2131296905;
  
  public static final int search_close_btn = 2131296906;
  
  public static final int search_edit_frame = 2131296907;
  
  public static final int search_go_btn = 2131296908;
  
  public static final int search_mag_icon = 2131296909;
  
  public static final int search_plate = 2131296910;
  
  public static final int search_src_text = 2131296911;
  
  public static final int search_voice_btn = 2131296912;
  
  public static final int seek = 2131296913;
  
  public static final int select_dialog_listview = 2131296915;
  
  public static final int selected = 2131296916;
  
  public static final int selection_type = 2131296917;
  
  public static final int setting_style_title = 2131296919;
  
  public static final int shadow = 2131296920;
  
  public static final int shortcut = 2131296923;
  
  public static final int showCustom = 2131296924;
  
  public static final int showHome = 2131296925;
  
  public static final int showTitle = 2131296926;
  
  public static final int sin = 2131296927;
  
  public static final int slide = 2131296930;
  
  public static final int snackbar_action = 2131296931;
  
  public static final int snackbar_text = 2131296932;
  
  public static final int solid = 2131296935;
  
  public static final int spacer = 2131296937;
  
  public static final int special_effects_controller_view_tag = 2131296938;
  
  public static final int spline = 2131296939;
  
  public static final int split_action_bar = 2131296940;
  
  public static final int spread = 2131296941;
  
  public static final int spread_inside = 2131296942;
  
  public static final int square = 2131296944;
  
  public static final int src_atop = 2131296945;
  
  public static final int src_in = 2131296946;
  
  public static final int src_over = 2131296947;
  
  public static final int standard = 2131296948;
  
  public static final int start = 2131296952;
  
  public static final int startHorizontal = 2131296953;
  
  public static final int startToEnd = 2131296954;
  
  public static final int startVertical = 2131296955;
  
  public static final int staticLayout = 2131296956;
  
  public static final int staticPostLayout = 2131296957;
  
  public static final int status_bar_latest_event_content = 2131296958;
  
  public static final int stop = 2131296959;
  
  public static final int stretch = 2131296960;
  
  public static final int submenuarrow = 2131296964;
  
  public static final int submit_area = 2131296965;
  
  public static final int subtitle = 2131296966;
  
  public static final int summary = 2131296967;
  
  public static final int switch_is_debug = 2131296970;
  
  public static final int switcher = 2131296972;
  
  public static final int tabMode = 2131296977;
  
  public static final int tab_layout = 2131296978;
  
  /**
   * These tag_ fields run 2131296979 to 2131296982, then skip to tag_height at 2131296988. The
   * numbering alone is not enough to tell which tag_ names are present here.
   */
  public static final int tag_accessibility_actions = 2131296979;
  
  public static final int tag_accessibility_clickable_spans = 2131296980;
  
  public static final int tag_accessibility_heading = 2131296981;
  
  public static final int tag_accessibility_pane_title = 2131296982;
  
  public static final int tag_height = 2131296988;
  
  public static final int tag_on_apply_window_listener = 2131296989;
  
  public static final int tag_on_receive_content_listener = 2131296990;
  
  public static final int tag_on_receive_content_mime_types = 2131296991;
  
  public static final int tag_screen_reader_focusable = 2131296992;
  
  public static final int tag_state_description = 2131296993;
  
  public static final int tag_transition_group = 2131296994;
  
  public static final int tag_unhandled_key_event_manager = 2131296995;
  
  public static final int tag_unhandled_key_listeners = 2131296996;
  
  public static final int tag_width = 2131296997;
  
  public static final int tag_window_insets_animation_callback = 2131296998;
  
  /**
   * text and text2 are adjacent (2131296999 and 2131297000). The next field, textSpacerNoButtons,
   * is 2131297002.
   */
  public static final int text = 2131296999;
  
  public static final int text2 = 2131297000;
  
  public static final int textSpacerNoButtons = 2131297002;
  
  public static final int textSpacerNoTitle = 2131297003;
  
  public static final int text_app_start_info = 2131297011;
  
  public static final int text_bottom_button = 2131297015;
  
  public static final int text_bottom_hint = 2131297016;
  
  public static final int text_cancel = 2131297018;
  
  public static final int text_close = 2131297022;
  
  public static final int text_confirm = 2131297023;
  
  public static final int text_content = 2131297025;
  
  public static final int text_countdown = 2131297027;
  
  public static final int text_download = 2131297042;
  
  public static final int text_hint = 2131297045;
  
  public static final int text_input_end_icon = 2131297047;
  
  public static final int text_input_error_icon = 2131297048;
  
  public static final int text_input_start_icon = 2131297049;
  
  public static final int text_name = 2131297058;
  
  public static final int text_package_name = 2131297063;
  
  public static final int text_password = 2131297064;
  
  public static final int text_pre_title = 2131297069;
  
  public static final int text_presentation = 2131297070;
  
  public static final int text_sub_title = 2131297086;
  
  public static final int text_subname = 2131297087;
  
  public static final int text_title = 2131297096;
  
  public static final int text_url = 2131297106;
  
  public static final int textinput_counter = 2131297111;
  
  public static final int textinput_error = 2131297112;
  
  public static final int textinput_helper_text = 2131297113;
  
  public static final int textinput_placeholder = 2131297114;
  
  public static final int textinput_prefix_text = 2131297115;
  
  public static final int textinput_suffix_text = 2131297116;
  
  public static final int time = 2131297117;
  
  public static final int title = 2131297118;
  
  public static final int titleDividerNoCustom = 2131297119;
  
  public static final int title_template = 2131297120;
  
  public static final int toolbar = 2131297123;
  
  public static final int toolbar_title = 2131297125;
  
  public static final int top = 2131297128;
  
  public static final int topPanel = 2131297129;
  
  public static final int touch_outside = 2131297130;
  
  public static final int transition_current_scene = 2131297134;
  
  public static final int transition_layout_save = 2131297136;
  
  public static final int transition_position = 2131297138;
  
  public static final int transition_scene_layoutid_cache = 2131297139;
  
  public static final int transition_transform = 2131297140;
  
  public static final int triangle = 2131297141;
  
  /**
   * trigger_custom through trigger_url run consecutively from 2131297142 to 2131297148.
   * trigger_launch_double falls between trigger_launch and trigger_pre_in_view because the names
   * are ordered as text.
   */
  public static final int trigger_custom = 2131297142;
  
  public static final int trigger_foreground = 2131297143;
  
  public static final int trigger_in_view = 2131297144;
  
  public static final int trigger_launch = 2131297145;
  
  public static final int trigger_launch_double = 2131297146;
  
  public static final int trigger_pre_in_view = 2131297147;
  
  public static final int trigger_url = 2131297148;
  
  public static final int unchecked = 2131297149;
  
  public static final int uniform = 2131297150;
  
  public static final int unlabeled = 2131297151;
  
  public static final int up = 2131297152;
  
  public static final int useLogo = 2131297153;
  
  public static final int vertical = 2131297154;
  
  /**
   * view_all_config, view_background and view_button are 2131297162, 2131297163 and 2131297165;
   * the gap at 2131297164 has no field here.
   */
  public static final int view_all_config = 2131297162;
  
  public static final int view_background = 2131297163;
  
  public static final int view_button = 2131297165;
  
  public static final int view_close = 2131297172;
  
  public static final int view_config_in = 2131297173;
  
  public static final int view_config_out = 2131297174;
  
  public static final int view_container = 2131297175;
  
  public static final int view_content = 2131297176;
  
  public static final int view_control = 2131297177;
  
  public static final int view_custom = 2131297178;
  
  public static final int view_input_hint = 2131297187;
  
  public static final int view_offset_helper = 2131297199;
  
  public static final int view_pager = 2131297200;
  
  public static final int view_preview = 2131297201;
  
  public static final int view_scroll = 2131297209;
  
  public static final int view_tree_lifecycle_owner = 2131297222;
  
  public static final int view_tree_saved_state_registry_owner = 2131297224;
  
  public static final int view_tree_view_model_store_owner = 2131297225;
  
  public static final int view_wrapper = 2131297230;
  
  public static final int visible = 2131297231;
  
  public static final int visible_removing_fragment_view_tag = 2131297232;
  
  public static final int withText = 2131297243;
  
  public static final int withinBounds = 2131297245;
  
  public static final int wrap = 2131297246;
  
  public static final int wrap_content = 2131297247;
  
  /**
   * wrapper_bottom is the last and largest value in this listing, 2131297250. Lowest is BOTTOM_END
   * at 2131296257.
   */
  public static final int wrapper_bottom = 2131297250;
  
  /**
   * The private constructor blocks instances, since every member is static and an object would
   * carry nothing. Together with the final class it leaves the fields as the whole surface of this
   * type.
   */
  private R$id() {}
}
