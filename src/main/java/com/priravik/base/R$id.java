/*
 * Maps each of 1464 names to a distinct positive int, declared as public static final constants in
 * a final class whose only constructor is private. Callers therefore read values as R$id.NAME and
 * never create or extend the type. There is no behaviour, no shared mutable state and no call
 * order. Every member is a compile-time constant: it can serve as a switch case label, and its
 * number is copied into any class that reads it when that class is compiled. Values rise down the
 * list from 2131296256 to 2131297755, so a name's position in the declaration order, not its
 * spelling, tells where its value sits.
 */
package com.priravik.base;

/**
 * Declared final and paired with the private constructor at the bottom, so the type only holds
 * names: no subclass can add or hide entries, and no instance can be made. The dollar sign is an
 * ordinary identifier character in Java, so other source must spell the type exactly as R$id when
 * reading a field, for example R$id.ALT.
 */
public final class R$id {
  /**
   * Lowest value in the class. Names in capitals open the list because the order mostly follows
   * character codes, where every capital letter sorts before every lowercase letter: ALT through
   * TOP_START take 2131296256 to 2131296281, and ablToolbarRoot follows at 2131296282. Each field
   * is a constant expression, so Java copies the number into the classes that use it, and a
   * changed value reaches those classes only when they are compiled again.
   */
  public static final int ALT = 2131296256;
  
  /**
   * AddressPane (2131296257) differs from address_name (2131296363), address_title (2131296365)
   * and addresses_panel (2131296367) in both letter case and separator style. Each is its own
   * constant, so a reference written with a near-miss spelling still compiles but resolves to a
   * different number rather than failing at build time.
   */
  public static final int AddressPane = 2131296257;
  
  public static final int BOTTOM_END = 2131296258;
  
  public static final int BOTTOM_START = 2131296259;
  
  public static final int CTRL = 2131296260;
  
  /**
   * Description and description (2131296673) are separate fields because Java names are
   * case-sensitive. They sit 412 apart (2131296673 − 2131296261). The compiler accepts either one
   * wherever an int is expected, so only the exact spelling decides which entry a caller gets.
   */
  public static final int Description = 2131296261;
  
  public static final int Entrance = 2131296262;
  
  public static final int EntrancePane = 2131296263;
  
  public static final int FUNCTION = 2131296264;
  
  public static final int HouseNumber = 2131296265;
  
  public static final int LabelEntrance = 2131296266;
  
  public static final int LabelHouse = 2131296267;
  
  public static final int META = 2131296268;
  
  public static final int MonthDay = 2131296269;
  
  public static final int NO_DEBUG = 2131296270;
  
  public static final int OrderHistory = 2131296271;
  
  /**
   * Price (2131296272) is one of several names built on the same word: bPrice 2131296436, price
   * 2131297270, priceTextView 2131297271 and tvPrice 2131297655. Only price and priceTextView are
   * neighbours, because a name that is a prefix of another sorts directly before it. The rest are
   * scattered by their first letters, so no offset links one to another.
   */
  public static final int Price = 2131296272;
  
  public static final int ProgressValidating = 2131296273;
  
  public static final int SHIFT = 2131296274;
  
  public static final int SHOW_ALL = 2131296275;
  
  public static final int SHOW_PATH = 2131296276;
  
  public static final int SHOW_PROGRESS = 2131296277;
  
  public static final int SYM = 2131296278;
  
  /**
   * Select (2131296279) and bSelect (2131296446) are 167 apart, and select_address is 2131297409.
   * That distance is only the count of values that happen to fall between them in this list; it
   * states no rule. Code that needs a related entry must read that field by name instead of
   * deriving it from Select.
   */
  public static final int Select = 2131296279;
  
  public static final int TOP_END = 2131296280;
  
  public static final int TOP_START = 2131296281;
  
  public static final int ablToolbarRoot = 2131296282;
  
  public static final int about = 2131296283;
  
  public static final int about_text = 2131296284;
  
  public static final int about_tittle = 2131296285;
  
  public static final int accelerate = 2131296286;
  
  public static final int accept = 2131296287;
  
  public static final int accessibility_action_clickable_span = 2131296288;
  
  /**
   * The 32 custom-action entries, suffixes 0 to 31, fill the 32 values 2131296289 to 2131296320.
   * They follow the string order of their names, not numeric order: _0, _1, _10 to _19, _2, _20 to
   * _29, _3, _30, _31, then _4 to _9. So 2131296289 + n gives _n only for n of 0 and 1. For n = 2
   * it gives 2131296291, which is accessibility_custom_action_10, and for n = 31 it gives
   * 2131296320, which is _9. Mapping an index to one of these needs an explicit table of the
   * fields written by name.
   */
  public static final int accessibility_custom_action_0 = 2131296289;
  
  public static final int accessibility_custom_action_1 = 2131296290;
  
  public static final int accessibility_custom_action_10 = 2131296291;
  
  public static final int accessibility_custom_action_11 = 2131296292;
  
  public static final int accessibility_custom_action_12 = 2131296293;
  
  public static final int accessibility_custom_action_13 = 2131296294;
  
  public static final int accessibility_custom_action_14 = 2131296295;
  
  public static final int accessibility_custom_action_15 = 2131296296;
  
  public static final int accessibility_custom_action_16 = 2131296297;
  
  public static final int accessibility_custom_action_17 = 2131296298;
  
  public static final int accessibility_custom_action_18 = 2131296299;
  
  public static final int accessibility_custom_action_19 = 2131296300;
  
  /**
   * _2 lands at 2131296301, twelve past _0. The eleven names _1 and _10 to _19 sort between them,
   * so 2131296289 + 12 = 2131296301. Any lookup that assumes _2 is two above _0 picks _10 instead.
   */
  public static final int accessibility_custom_action_2 = 2131296301;
  
  public static final int accessibility_custom_action_20 = 2131296302;
  
  public static final int accessibility_custom_action_21 = 2131296303;
  
  public static final int accessibility_custom_action_22 = 2131296304;
  
  public static final int accessibility_custom_action_23 = 2131296305;
  
  public static final int accessibility_custom_action_24 = 2131296306;
  
  public static final int accessibility_custom_action_25 = 2131296307;
  
  public static final int accessibility_custom_action_26 = 2131296308;
  
  public static final int accessibility_custom_action_27 = 2131296309;
  
  public static final int accessibility_custom_action_28 = 2131296310;
  
  public static final int accessibility_custom_action_29 = 2131296311;
  
  /**
   * _3 is 2131296312, eleven above _2 (2131296301), because _20 to _29 take 2131296302 to
   * 2131296311 in between. _30 and _31 then follow at 2131296313 and 2131296314, ahead of _4.
   */
  public static final int accessibility_custom_action_3 = 2131296312;
  
  public static final int accessibility_custom_action_30 = 2131296313;
  
  public static final int accessibility_custom_action_31 = 2131296314;
  
  /**
   * From _4 onward each suffix is one above the previous one, since no two-digit suffix above 31
   * exists to sort between them. _4 is 2131296315 and _9 is 2131296320, the top of the block, even
   * though 9 is the smallest of the last six suffixes.
   */
  public static final int accessibility_custom_action_4 = 2131296315;
  
  public static final int accessibility_custom_action_5 = 2131296316;
  
  public static final int accessibility_custom_action_6 = 2131296317;
  
  public static final int accessibility_custom_action_7 = 2131296318;
  
  public static final int accessibility_custom_action_8 = 2131296319;
  
  public static final int accessibility_custom_action_9 = 2131296320;
  
  public static final int action = 2131296321;
  
  /**
   * action (2131296321) and action0 (2131296322) are adjacent because a name that is a prefix of
   * another sorts first, and the digit 0 sorts before letters. actionDown, actionDownUp and
   * actionUp follow at 2131296323 to 2131296325. action_bar comes only at 2131296326, because the
   * capitals D and U sort before the underscore.
   */
  public static final int action0 = 2131296322;
  
  public static final int actionDown = 2131296323;
  
  public static final int actionDownUp = 2131296324;
  
  public static final int actionUp = 2131296325;
  
  public static final int action_bar = 2131296326;
  
  public static final int action_bar_activity_content = 2131296327;
  
  public static final int action_bar_container = 2131296328;
  
  public static final int action_bar_root = 2131296329;
  
  public static final int action_bar_spinner = 2131296330;
  
  public static final int action_bar_subtitle = 2131296331;
  
  public static final int action_bar_title = 2131296332;
  
  public static final int action_container = 2131296333;
  
  public static final int action_context_bar = 2131296334;
  
  public static final int action_divider = 2131296335;
  
  public static final int action_image = 2131296336;
  
  public static final int action_menu_divider = 2131296337;
  
  public static final int action_menu_presenter = 2131296338;
  
  public static final int action_mode_bar = 2131296339;
  
  public static final int action_mode_bar_stub = 2131296340;
  
  public static final int action_mode_close_button = 2131296341;
  
  public static final int action_panel_v2 = 2131296342;
  
  public static final int action_payment_info = 2131296343;
  
  public static final int action_text = 2131296344;
  
  public static final int action_to_confirm_code = 2131296345;
  
  public static final int action_to_order_service = 2131296346;
  
  public static final int action_to_type_info = 2131296347;
  
  public static final int actions = 2131296348;
  
  public static final int activating_progress = 2131296349;
  
  public static final int activity_chooser_view_content = 2131296350;
  
  public static final int activity_container = 2131296351;
  
  public static final int add = 2131296352;
  
  public static final int add_button = 2131296353;
  
  public static final int add_card_title = 2131296354;
  
  public static final int add_contact = 2131296355;
  
  public static final int add_contact_panel = 2131296356;
  
  public static final int add_or_edit_content = 2131296357;
  
  public static final int add_phone_title = 2131296358;
  
  public static final int add_ticket = 2131296359;
  
  public static final int additional_icon = 2131296360;
  
  public static final int additional_options_layout = 2131296361;
  
  public static final int additional_options_title = 2131296362;
  
  public static final int address_name = 2131296363;
  
  public static final int address_search_panel = 2131296364;
  
  public static final int address_title = 2131296365;
  
  public static final int addresses_list = 2131296366;
  
  public static final int addresses_panel = 2131296367;
  
  public static final int adjust_height = 2131296368;
  
  public static final int adjust_width = 2131296369;
  
  public static final int alertTitle = 2131296370;
  
  public static final int aligned = 2131296371;
  
  public static final int all = 2131296372;
  
  public static final int allStates = 2131296373;
  
  public static final int always = 2131296374;
  
  /**
   * android_pay and its three style variants take four consecutive values, 2131296375 to
   * 2131296378. android_pay_light_with_border is one above android_pay_light only because the
   * shorter name is a prefix of the longer one. Code that picks a variant should name the field
   * directly rather than add a style number to android_pay.
   */
  public static final int android_pay = 2131296375;
  
  public static final int android_pay_dark = 2131296376;
  
  public static final int android_pay_light = 2131296377;
  
  public static final int android_pay_light_with_border = 2131296378;
  
  public static final int animateToEnd = 2131296379;
  
  public static final int animateToStart = 2131296380;
  
  public static final int antiClockwise = 2131296381;
  
  public static final int anticipate = 2131296382;
  
  public static final int appbar = 2131296383;
  
  public static final int apply_update_button = 2131296384;
  
  public static final int apply_update_text = 2131296385;
  
  public static final int arc = 2131296386;
  
  public static final int arrow = 2131296387;
  
  public static final int asConfigured = 2131296388;
  
  public static final int async = 2131296389;
  
  public static final int attached_trip = 2131296390;
  
  public static final int auction_bottomBarrier = 2131296391;
  
  public static final int auction_offers = 2131296392;
  
  public static final int auction_title = 2131296393;
  
  public static final int auction_title_bottomBarrier = 2131296394;
  
  public static final int auth_button = 2131296395;
  
  public static final int auth_text = 2131296396;
  
  public static final int auto = 2131296397;
  
  public static final int autoComplete = 2131296398;
  
  public static final int autoCompleteToEnd = 2131296399;
  
  public static final int autoCompleteToStart = 2131296400;
  
  /**
   * Names made of a lowercase b followed by a capital letter form one run from bAction at
   * 2131296401 to bWrite at 2131296459. back_button comes next at 2131296460, because every
   * capital sorts before every lowercase letter. This keeps such names apart from look-alikes such
   * as back_button or button (2131296506).
   */
  public static final int bAction = 2131296401;
  
  public static final int bActionRequestsEdit = 2131296402;
  
  public static final int bAdd = 2131296403;
  
  public static final int bAddBankCard = 2131296404;
  
  public static final int bAddCpf = 2131296405;
  
  public static final int bBack = 2131296406;
  
  /**
   * bBack, bBackBottom and bBackTop are 2131296406, 2131296407 and 2131296408: the shared prefix
   * sorts first, then Bottom before Top. Every value here differs, so a switch that uses any mix
   * of these constants as case labels compiles without a duplicate-label error.
   */
  public static final int bBackBottom = 2131296407;
  
  public static final int bBackTop = 2131296408;
  
  public static final int bCallCenter = 2131296409;
  
  public static final int bCanNotLogin = 2131296410;
  
  public static final int bCancel = 2131296411;
  
  public static final int bCheckCode = 2131296412;
  
  public static final int bClose = 2131296413;
  
  public static final int bConfirm = 2131296414;
  
  public static final int bContactSupport = 2131296415;
  
  public static final int bContinue = 2131296416;
  
  public static final int bCreateRegularOrder = 2131296417;
  
  public static final int bDetails = 2131296418;
  
  /**
   * Each Shimmer name directly follows its base name: bDetails and bDetailsShimmer are 2131296418
   * and 2131296419, bPayment and bPaymentShimmer 2131296432 and 2131296433, bTariff and
   * bTariffShimmer 2131296453 and 2131296454. The pattern comes only from the shared prefix.
   * shimmerAbout at 2131297428 pairs with nothing by offset, so the partner of a base entry is
   * found by name, not by adding one.
   */
  public static final int bDetailsShimmer = 2131296419;
  
  public static final int bDown = 2131296420;
  
  public static final int bDrag = 2131296421;
  
  public static final int bFooter = 2131296422;
  
  public static final int bHelloEdit = 2131296423;
  
  public static final int bImagesClear = 2131296424;
  
  public static final int bMyLocation = 2131296425;
  
  public static final int bNegative = 2131296426;
  
  public static final int bNeutral = 2131296427;
  
  public static final int bNext = 2131296428;
  
  public static final int bNextLoader = 2131296429;
  
  public static final int bOrder = 2131296430;
  
  public static final int bPay2DriverFloating = 2131296431;
  
  public static final int bPayment = 2131296432;
  
  public static final int bPaymentShimmer = 2131296433;
  
  public static final int bPositive = 2131296434;
  
  public static final int bPremiumShare = 2131296435;
  
  public static final int bPrice = 2131296436;
  
  public static final int bPushMessagesClear = 2131296437;
  
  public static final int bRemove = 2131296438;
  
  public static final int bReportTrip = 2131296439;
  
  public static final int bResend = 2131296440;
  
  public static final int bReset = 2131296441;
  
  public static final int bReviewSave = 2131296442;
  
  public static final int bSave = 2131296443;
  
  public static final int bSearch = 2131296444;
  
  public static final int bSearchJointTrips = 2131296445;
  
  public static final int bSelect = 2131296446;
  
  public static final int bSelectDate = 2131296447;
  
  public static final int bSelectLocation = 2131296448;
  
  public static final int bSettingsEdit = 2131296449;
  
  public static final int bShareAuthData = 2131296450;
  
  public static final int bSkip = 2131296451;
  
  public static final int bSnackBorder = 2131296452;
  
  public static final int bTariff = 2131296453;
  
  public static final int bTariffShimmer = 2131296454;
  
  public static final int bTileClear = 2131296455;
  
  public static final int bTime = 2131296456;
  
  public static final int bTopUp = 2131296457;
  
  public static final int bUp = 2131296458;
  
  public static final int bWrite = 2131296459;
  
  public static final int back_button = 2131296460;
  
  public static final int back_route = 2131296461;
  
  public static final int badge_container = 2131296462;
  
  public static final int badge_frame_layout = 2131296463;
  
  public static final int badge_text_view = 2131296464;
  
  public static final int banner_body = 2131296465;
  
  public static final int banner_content_root = 2131296466;
  
  public static final int banner_image = 2131296467;
  
  public static final int banner_root = 2131296468;
  
  public static final int banner_title = 2131296469;
  
  public static final int barrier = 2131296470;
  
  public static final int barrierContent = 2131296471;
  
  public static final int barrierPoints = 2131296472;
  
  public static final int barrierTariffsAndOptions = 2131296473;
  
  public static final int baseline = 2131296474;
  
  /**
   * baseline is 2131296474 and beginning is 2131296476, so 2131296475 belongs to no name in this
   * class. A reverse lookup from a number to a name can therefore find no match even for a value
   * inside the range the class covers, and it has to handle that case.
   */
  public static final int beginning = 2131296476;
  
  public static final int bestChoice = 2131296477;
  
  public static final int bind_ride_btn = 2131296478;
  
  public static final int birth_icon = 2131296479;
  
  public static final int blocking = 2131296480;
  
  public static final int body_scroll = 2131296481;
  
  public static final int bonuses_list = 2131296482;
  
  public static final int book_now = 2131296483;
  
  public static final int bottom = 2131296484;
  
  public static final int bottomBarrier = 2131296485;
  
  public static final int bottom_navigation = 2131296486;
  
  public static final int bottom_panel = 2131296487;
  
  public static final int bottom_to_top = 2131296488;
  
  public static final int bounce = 2131296489;
  
  /**
   * bounce is 2131296489 and bound_panel is 2131296493, a step of four, although the two fields
   * are declared next to each other. Counting fields between two names therefore does not give the
   * distance between their values.
   */
  public static final int bound_panel = 2131296493;
  
  public static final int bound_title = 2131296494;
  
  public static final int bound_trip = 2131296495;
  
  public static final int bound_trip_content = 2131296496;
  
  public static final int browser_actions_header_text = 2131296497;
  
  public static final int browser_actions_menu_item_icon = 2131296498;
  
  public static final int browser_actions_menu_item_text = 2131296499;
  
  public static final int browser_actions_menu_items = 2131296500;
  
  public static final int browser_actions_menu_view = 2131296501;
  
  public static final int btnMaybe = 2131296502;
  
  public static final int btnNo = 2131296503;
  
  public static final int btnVoiceSearch = 2131296504;
  
  public static final int btnYes = 2131296505;
  
  public static final int button = 2131296506;
  
  public static final int buttonPanel = 2131296507;
  
  public static final int button_accept = 2131296508;
  
  public static final int button_dialpad = 2131296509;
  
  public static final int button_end_call = 2131296510;
  
  public static final int button_mute = 2131296511;
  
  public static final int button_reject = 2131296512;
  
  public static final int button_speaker = 2131296513;
  
  public static final int buyButton = 2131296514;
  
  public static final int buy_now = 2131296515;
  
  public static final int buy_with = 2131296516;
  
  public static final int buy_with_google = 2131296517;
  
  public static final int cComment = 2131296518;
  
  /**
   * cComment is 2131296518 and callMeasure is 2131296520, another single-value step over.
   * callMeasure sorts ahead of call_center (2131296521), call_center_icon and call_center_text,
   * because the capital M comes before the underscore.
   */
  public static final int callMeasure = 2131296520;
  
  public static final int call_center = 2131296521;
  
  public static final int call_center_icon = 2131296522;
  
  public static final int call_center_text = 2131296523;
  
  public static final int call_direction = 2131296524;
  
  public static final int call_driver = 2131296525;
  
  public static final int call_duration = 2131296526;
  
  public static final int cancel_action = 2131296527;
  
  public static final int cancel_button = 2131296528;
  
  public static final int car = 2131296529;
  
  public static final int car_number = 2131296530;
  
  public static final int card_check = 2131296531;
  
  public static final int card_content_root = 2131296532;
  
  public static final int card_delete = 2131296533;
  
  public static final int card_root = 2131296534;
  
  public static final int card_subtitle = 2131296535;
  
  public static final int card_title = 2131296536;
  
  public static final int cards_list = 2131296537;
  
  public static final int cards_panel = 2131296538;
  
  public static final int cards_title = 2131296539;
  
  public static final int carrier_price = 2131296540;
  
  public static final int carrier_subtitle = 2131296541;
  
  public static final int carrier_title = 2131296542;
  
  public static final int carryVelocity = 2131296543;
  
  public static final int category_icon = 2131296544;
  
  public static final int category_subtitle = 2131296545;
  
  public static final int category_title = 2131296546;
  
  public static final int center = 2131296547;
  
  public static final int center_horizontal = 2131296548;
  
  public static final int center_vertical = 2131296549;
  
  public static final int chain = 2131296550;
  
  public static final int chat_content = 2131296552;
  
  public static final int chat_footer = 2131296553;
  
  public static final int chat_message = 2131296554;
  
  public static final int chat_messages = 2131296555;
  
  public static final int chat_send = 2131296556;
  
  public static final int chat_sending = 2131296557;
  
  /**
   * checkBox is 2131296558, checkBoxes 2131296559 and checkbox 2131296560. The capital B sorts
   * before the lowercase b, which is why checkBoxes falls between the two singular forms. Writing
   * checkBox where checkbox is meant compiles and yields a value two away.
   */
  public static final int checkBox = 2131296558;
  
  public static final int checkBoxes = 2131296559;
  
  public static final int checkbox = 2131296560;
  
  public static final int checked = 2131296561;
  
  public static final int chip = 2131296562;
  
  /**
   * chip, chip1, chip2 and chip3 run from 2131296562 to 2131296565. Here chip + n does equal chipN
   * for n from 1 to 3, because single-digit suffixes sort in numeric order. chipGroup (2131296566)
   * and chip_group (2131296569) are separate fields three apart, with chipScroll and
   * chipSeatsCount between them.
   */
  public static final int chip1 = 2131296563;
  
  public static final int chip2 = 2131296564;
  
  public static final int chip3 = 2131296565;
  
  public static final int chipGroup = 2131296566;
  
  public static final int chipScroll = 2131296567;
  
  public static final int chipSeatsCount = 2131296568;
  
  public static final int chip_group = 2131296569;
  
  public static final int chosenValue = 2131296570;
  
  public static final int chronometer = 2131296571;
  
  public static final int circle_center = 2131296572;
  
  public static final int circle_view = 2131296573;
  
  public static final int cities_list = 2131296574;
  
  public static final int city = 2131296575;
  
  public static final int city_plhldr_title = 2131296576;
  
  public static final int city_token = 2131296577;
  
  public static final int clCardContainer = 2131296578;
  
  public static final int clContent = 2131296579;
  
  public static final int clContentLayout = 2131296580;
  
  public static final int clFooter = 2131296581;
  
  public static final int clInformationPanel = 2131296582;
  
  public static final int clPanelContainer = 2131296583;
  
  public static final int clPointButtonContent = 2131296584;
  
  public static final int clRoot = 2131296585;
  
  public static final int clRootContainer = 2131296586;
  
  public static final int clScrollContainer = 2131296587;
  
  public static final int clSnackbarBorder = 2131296588;
  
  public static final int classic = 2131296589;
  
  public static final int clear_button = 2131296590;
  
  public static final int clear_text = 2131296591;
  
  public static final int clip_horizontal = 2131296592;
  
  public static final int clip_vertical = 2131296593;
  
  public static final int clockwise = 2131296594;
  
  public static final int closest = 2131296595;
  
  public static final int code = 2131296596;
  
  public static final int code_activate = 2131296597;
  
  public static final int collapseActionView = 2131296598;
  
  public static final int collapse_button = 2131296599;
  
  public static final int comment = 2131296600;
  
  public static final int comment_image = 2131296601;
  
  public static final int comment_layout = 2131296602;
  
  public static final int comment_text = 2131296603;
  
  public static final int confirmCode = 2131296604;
  
  public static final int confirm_button = 2131296605;
  
  public static final int confirm_code = 2131296606;
  
  public static final int constraint = 2131296607;
  
  public static final int contact_driver_panel = 2131296608;
  
  public static final int contact_name = 2131296609;
  
  public static final int contact_name_layout = 2131296610;
  
  public static final int contact_phone = 2131296611;
  
  public static final int contact_phone_layout = 2131296612;
  
  public static final int container = 2131296613;
  
  public static final int content = 2131296614;
  
  /**
   * content (2131296614), contentLayout (2131296615) and content_layout (2131296618) are three
   * distinct fields. The camel-case and underscore spellings of the same words differ by 3 because
   * contentPanel (2131296616) and content_bottomBarrier (2131296617) sort between them.
   */
  public static final int contentLayout = 2131296615;
  
  public static final int contentPanel = 2131296616;
  
  public static final int content_bottomBarrier = 2131296617;
  
  public static final int content_layout = 2131296618;
  
  public static final int content_message = 2131296619;
  
  public static final int contiguous = 2131296620;
  
  public static final int continuousVelocity = 2131296621;
  
  public static final int coordinator = 2131296622;
  
  public static final int copyright = 2131296623;
  
  public static final int cos = 2131296624;
  
  public static final int counterclockwise = 2131296625;
  
  public static final int countryArrow = 2131296626;
  
  public static final int countryContainer = 2131296627;
  
  public static final int countryFlag = 2131296628;
  
  public static final int countryName = 2131296629;
  
  public static final int country_spinner = 2131296630;
  
  public static final int currency_text = 2131296631;
  
  public static final int currentCity_label = 2131296632;
  
  public static final int currentState = 2131296633;
  
  public static final int custom = 2131296634;
  
  public static final int customHeaderContainer = 2131296635;
  
  public static final int customPanel = 2131296636;
  
  public static final int customViewContainer = 2131296637;
  
  public static final int custom_logo = 2131296638;
  
  public static final int custom_url = 2131296639;
  
  public static final int custom_url_text = 2131296640;
  
  public static final int cut = 2131296641;
  
  public static final int cvAccountNumber = 2131296642;
  
  public static final int cvJointTrips = 2131296643;
  
  public static final int cvPointButton = 2131296644;
  
  public static final int cvRatingContainer = 2131296645;
  
  public static final int cvRoot = 2131296646;
  
  public static final int cvRootContainer = 2131296647;
  
  public static final int dark = 2131296648;
  
  public static final int dark_theme_panel = 2131296649;
  
  public static final int dark_theme_subtitle = 2131296650;
  
  public static final int dark_theme_text = 2131296651;
  
  public static final int date_item_feedback = 2131296652;
  
  public static final int date_message = 2131296653;
  
  public static final int date_picker_actions = 2131296654;
  
  public static final int date_time = 2131296655;
  
  public static final int datebirth_panel = 2131296656;
  
  public static final int datebirth_subtitle = 2131296657;
  
  public static final int datebirth_title = 2131296658;
  
  public static final int debug_mode = 2131296659;
  
  public static final int decelerate = 2131296660;
  
  public static final int decelerateAndComplete = 2131296661;
  
  public static final int decline = 2131296662;
  
  public static final int decor_content_parent = 2131296663;
  
  public static final int default_activity_button = 2131296664;
  
  public static final int delete = 2131296665;
  
  public static final int delete_route_point = 2131296666;
  
  public static final int delivery_info = 2131296667;
  
  public static final int delivery_info_image = 2131296668;
  
  public static final int delivery_info_text = 2131296669;
  
  public static final int delivery_options_panel = 2131296670;
  
  public static final int deltaRelative = 2131296671;
  
  public static final int description = 2131296673;
  
  public static final int descriptionTextView = 2131296674;
  
  public static final int design_bottom_sheet = 2131296675;
  
  public static final int design_menu_item_action_area = 2131296676;
  
  public static final int design_menu_item_action_area_stub = 2131296677;
  
  public static final int design_menu_item_text = 2131296678;
  
  public static final int design_navigation_view = 2131296679;
  
  public static final int details = 2131296680;
  
  public static final int dev_server_info = 2131296681;
  
  public static final int dialog_button = 2131296682;
  
  public static final int dialog_message = 2131296683;
  
  public static final int dialpad_layout = 2131296684;
  
  /**
   * dialpad_layout is 2131296684 and disableHome is 2131296687, then disjoint is 2131296691, so
   * 2131296685, 2131296686 and 2131296688 to 2131296690 carry no name. Across the whole class,
   * 1464 names share the 1500 values from 2131296256 to 2131297755, leaving 36 unused. An array
   * indexed by (value − 2131296256) needs 1500 slots and a marker for the empty ones.
   */
  public static final int disableHome = 2131296687;
  
  public static final int disjoint = 2131296691;
  
  public static final int distance = 2131296692;
  
  public static final int divider = 2131296693;
  
  public static final int divider_1 = 2131296694;
  
  public static final int donate_with = 2131296695;
  
  public static final int donate_with_google = 2131296696;
  
  public static final int dragAnticlockwise = 2131296697;
  
  public static final int dragClockwise = 2131296698;
  
  public static final int dragDown = 2131296699;
  
  public static final int dragEnd = 2131296700;
  
  public static final int dragLeft = 2131296701;
  
  public static final int dragRight = 2131296702;
  
  public static final int dragStart = 2131296703;
  
  public static final int dragUp = 2131296704;
  
  public static final int dragView = 2131296705;
  
  public static final int driver_evp = 2131296706;
  
  public static final int driver_photo = 2131296707;
  
  public static final int driver_photo_frame = 2131296708;
  
  public static final int driver_position = 2131296709;
  
  public static final int dropdown_menu = 2131296710;
  
  public static final int dynamic_items = 2131296711;
  
  public static final int easeIn = 2131296712;
  
  public static final int easeInOut = 2131296713;
  
  public static final int easeOut = 2131296714;
  
  public static final int east = 2131296715;
  
  public static final int edit_button = 2131296716;
  
  public static final int edit_query = 2131296717;
  
  public static final int edit_ride_content = 2131296718;
  
  public static final int elastic = 2131296719;
  
  public static final int email_icon = 2131296720;
  
  public static final int email_panel = 2131296721;
  
  public static final int email_subscription = 2131296722;
  
  public static final int email_subscription_switch = 2131296723;
  
  public static final int email_subscription_text = 2131296724;
  
  public static final int email_subtitle = 2131296725;
  
  public static final int email_title = 2131296726;
  
  public static final int emergency_description = 2131296727;
  
  public static final int emergency_icon = 2131296728;
  
  public static final int emergency_panel = 2131296729;
  
  public static final int emergency_phone_icon = 2131296730;
  
  public static final int emergency_phones = 2131296731;
  
  public static final int emergency_title = 2131296732;
  
  public static final int emptyLayout = 2131296733;
  
  /**
   * emptyLayout (2131296733), empty_chat (2131296734) and empty_layout (2131296735) show two
   * ordering rules at once. The capital L sorts before the underscore, and the underscore sorts
   * before lowercase letters, so the camel-case and underscore spellings of the same words end up
   * on either side of empty_chat.
   */
  public static final int empty_chat = 2131296734;
  
  public static final int empty_layout = 2131296735;
  
  public static final int end = 2131296736;
  
  public static final int endToStart = 2131296737;
  
  public static final int end_padder = 2131296738;
  
  /**
   * The names starting with et run from 2131296741 to 2131296765, and their til-prefixed
   * look-alikes start at 2131297543. The distance between partners is not fixed: etAuthKey to
   * tilAuthKey is 802, etMCC (2131296749) to tilMCC (2131297546) is 797, and etName (2131296753)
   * to tilName (2131297547) is 794. The step shrinks because et names such as etDeliveryInfo and
   * etLatitude have no til partner, so partners must be paired by name.
   */
  public static final int etAuthKey = 2131296741;
  
  public static final int etCpf = 2131296742;
  
  public static final int etDate = 2131296743;
  
  public static final int etDeliveryInfo = 2131296744;
  
  public static final int etInput = 2131296745;
  
  public static final int etLatitude = 2131296746;
  
  public static final int etLocationDelay = 2131296747;
  
  public static final int etLongitude = 2131296748;
  
  public static final int etMCC = 2131296749;
  
  public static final int etMaxRenderingZoom = 2131296750;
  
  public static final int etMaxZoom = 2131296751;
  
  public static final int etMinZoom = 2131296752;
  
  public static final int etName = 2131296753;
  
  public static final int etPhone = 2131296754;
  
  public static final int etPhoneNumber = 2131296755;
  
  public static final int etPromoCode = 2131296756;
  
  public static final int etRequestDelay = 2131296757;
  
  public static final int etServerUrl = 2131296758;
  
  public static final int etSurname = 2131296759;
  
  public static final int etTileSize = 2131296760;
  
  public static final int etTileUrl = 2131296761;
  
  public static final int etUdid = 2131296762;
  
  public static final int etValue = 2131296763;
  
  public static final int etVersionCode = 2131296764;
  
  public static final int etVersionName = 2131296765;
  
  /**
   * et_contact_name (2131296766) and et_contact_phone (2131296767) come after every et name
   * followed by a capital, because the underscore sorts after all capitals. contact_name
   * (2131296609) and contact_phone (2131296611) are separate fields much earlier in the list.
   */
  public static final int et_contact_name = 2131296766;
  
  public static final int et_contact_phone = 2131296767;
  
  public static final int exit = 2131296768;
  
  public static final int expand_activities_button = 2131296770;
  
  public static final int expanded_menu = 2131296771;
  
  public static final int extend_panel_title = 2131296772;
  
  public static final int extended_panel = 2131296773;
  
  public static final int extra_comment = 2131296774;
  
  public static final int extra_options_collapse_icon = 2131296775;
  
  public static final int extra_options_container = 2131296776;
  
  public static final int extra_options_info_image = 2131296777;
  
  public static final int extra_options_info_text = 2131296778;
  
  /**
   * fabAuction, fabAuctionContainer and fabAuctionTitle are 2131296779 to 2131296781, with the
   * container first because C precedes T. Compare fabChatTitle (2131296787) and fabChatToDriver
   * (2131296788), where the title comes before the button it goes with. A title cannot be derived
   * from its button by a fixed offset in either direction.
   */
  public static final int fabAuction = 2131296779;
  
  public static final int fabAuctionContainer = 2131296780;
  
  public static final int fabAuctionTitle = 2131296781;
  
  /**
   * fabCall (2131296782), fabCallLoaderContact (2131296783) and fabCallTitle (2131296784) put the
   * title two above its button, while fabCancel (2131296785) and fabCancelTitle (2131296786) are
   * one apart. The extra step for Call comes from the loader name that sorts between them.
   */
  public static final int fabCall = 2131296782;
  
  public static final int fabCallLoaderContact = 2131296783;
  
  public static final int fabCallTitle = 2131296784;
  
  public static final int fabCancel = 2131296785;
  
  public static final int fabCancelTitle = 2131296786;
  
  public static final int fabChatTitle = 2131296787;
  
  public static final int fabChatToDriver = 2131296788;
  
  public static final int fabChatToDriverContainer = 2131296789;
  
  public static final int fabEdit = 2131296790;
  
  public static final int fabEditTitle = 2131296791;
  
  public static final int fabFeedback = 2131296792;
  
  public static final int fabFeedbackLoader = 2131296793;
  
  public static final int fabFeedbackTitle = 2131296794;
  
  public static final int fabMinus = 2131296795;
  
  public static final int fabPlus = 2131296796;
  
  public static final int fabSaveTemplate = 2131296797;
  
  public static final int fabSaveTemplateLoader = 2131296798;
  
  public static final int fabShare = 2131296799;
  
  public static final int fabSos = 2131296800;
  
  public static final int fabSosContainer = 2131296801;
  
  /**
   * fab_add_address (2131296802) and fab_add_trip (2131296803) follow fabSosContainer (2131296801)
   * because the underscore sorts after every capital used in the camel-case fab names. fab_label
   * (2131296804) closes the group before fade (2131296805).
   */
  public static final int fab_add_address = 2131296802;
  
  public static final int fab_add_trip = 2131296803;
  
  public static final int fab_label = 2131296804;
  
  public static final int fade = 2131296805;
  
  public static final int fav_plhldr_title = 2131296806;
  
  public static final int favorite_loading = 2131296807;
  
  public static final int favorite_refresh = 2131296808;
  
  public static final int favorites = 2131296809;
  
  public static final int feed_time = 2131296810;
  
  public static final int feedback = 2131296811;
  
  public static final int feedback_icon = 2131296812;
  
  public static final int feedback_plhldr_title = 2131296813;
  
  public static final int feedback_text = 2131296814;
  
  public static final int feedback_tickets = 2131296815;
  
  public static final int feedtime_new = 2131296816;
  
  public static final int fill = 2131296817;
  
  public static final int fill_horizontal = 2131296818;
  
  public static final int fill_profile = 2131296819;
  
  public static final int fill_vertical = 2131296820;
  
  public static final int filled = 2131296821;
  
  public static final int fio_icon = 2131296822;
  
  public static final int fio_panel = 2131296823;
  
  public static final int fio_subtitle = 2131296824;
  
  public static final int fio_title = 2131296825;
  
  public static final int first_point_content = 2131296826;
  
  public static final int fixed = 2131296828;
  
  public static final int flBadgeContainer = 2131296829;
  
  public static final int flCategoriesContainer = 2131296830;
  
  public static final int flChatToDriverContainer = 2131296831;
  
  public static final int flContainer = 2131296832;
  
  public static final int flContent = 2131296833;
  
  public static final int flContentContainer = 2131296834;
  
  public static final int flCustomLogoContainer = 2131296835;
  
  public static final int flDebugCount = 2131296836;
  
  public static final int flDriverPhotoFrame = 2131296837;
  
  public static final int flEndBadgeContainer = 2131296838;
  
  public static final int flEndLayout = 2131296839;
  
  public static final int flHeaderContainer = 2131296840;
  
  public static final int flHeaderDivider = 2131296841;
  
  public static final int flIconContainer = 2131296842;
  
  public static final int flJointTripsCount = 2131296843;
  
  public static final int flLoaderContainer = 2131296844;
  
  public static final int flLocker = 2131296845;
  
  public static final int flLogoPhoto = 2131296846;
  
  public static final int flMapContainer = 2131296847;
  
  public static final int flNotificationsContent = 2131296848;
  
  public static final int flPictureContainer = 2131296849;
  
  public static final int flRevealContainer = 2131296850;
  
  public static final int flRoot = 2131296851;
  
  public static final int flRootContainer = 2131296852;
  
  public static final int flWheelContainer = 2131296853;
  
  public static final int fl_category_icon = 2131296854;
  
  public static final int flag = 2131296855;
  
  public static final int flag_space = 2131296856;
  
  public static final int flip = 2131296857;
  
  public static final int floating = 2131296858;
  
  public static final int footer = 2131296859;
  
  public static final int footer_bottomBarrier = 2131296860;
  
  public static final int foreground_gradient = 2131296861;
  
  public static final int forever = 2131296862;
  
  public static final int fragment_container = 2131296863;
  
  public static final int fragment_container_view_tag = 2131296864;
  
  public static final int frost = 2131296865;
  
  public static final int gender_icon = 2131296866;
  
  public static final int gender_panel = 2131296867;
  
  public static final int gender_subtitle = 2131296868;
  
  public static final int gender_title = 2131296869;
  
  public static final int ghost_view = 2131296870;
  
  public static final int ghost_view_holder = 2131296871;
  
  public static final int glide_custom_view_target_tag = 2131296872;
  
  public static final int go_to_emergency_screen = 2131296873;
  
  public static final int go_to_profile = 2131296874;
  
  public static final int gone = 2131296875;
  
  public static final int googleMaterial2 = 2131296876;
  
  public static final int google_wallet_classic = 2131296877;
  
  public static final int google_wallet_grayscale = 2131296878;
  
  public static final int google_wallet_monochrome = 2131296879;
  
  /**
   * grayscale (2131296882) and google_wallet_grayscale (2131296878) are distinct entries, as are
   * monochrome (2131297099) and google_wallet_monochrome (2131296879). Code that maps a style word
   * to a field must state which family it wants; the shorter name reaches a different number.
   */
  public static final int grayscale = 2131296882;
  
  public static final int groupActionButtons = 2131296883;
  
  public static final int group_divider = 2131296884;
  
  public static final int group_in_call_buttons = 2131296885;
  
  public static final int group_incoming_buttons = 2131296886;
  
  public static final int guideline = 2131296889;
  
  public static final int guideline_bottom = 2131296890;
  
  public static final int guideline_end = 2131296891;
  
  public static final int guideline_start = 2131296892;
  
  public static final int guideline_top = 2131296893;
  
  public static final int half_state_line_view = 2131296894;
  
  public static final int header = 2131296895;
  
  public static final int header_title = 2131296896;
  
  public static final int history_divider = 2131296898;
  
  public static final int history_list = 2131296899;
  
  public static final int history_panel = 2131296900;
  
  public static final int history_premial_sum = 2131296901;
  
  public static final int history_real_sum = 2131296902;
  
  public static final int history_title = 2131296903;
  
  public static final int holder_information = 2131296904;
  
  public static final int holding_text = 2131296905;
  
  public static final int holo_dark = 2131296906;
  
  public static final int holo_light = 2131296907;
  
  public static final int home = 2131296908;
  
  public static final int homeAsUp = 2131296909;
  
  public static final int honorRequest = 2131296910;
  
  public static final int horizontal = 2131296911;
  
  public static final int horizontal_only = 2131296912;
  
  public static final int hybrid = 2131296913;
  
  public static final int icon = 2131296914;
  
  public static final int icon_group = 2131296915;
  
  public static final int icon_item_autocomplete = 2131296916;
  
  public static final int icon_item_feedback = 2131296917;
  
  public static final int icon_layout = 2131296918;
  
  public static final int icon_name = 2131296919;
  
  public static final int icon_only = 2131296920;
  
  public static final int icon_phone = 2131296921;
  
  public static final int identity_icon = 2131296922;
  
  public static final int identity_panel = 2131296923;
  
  public static final int identity_subtitle = 2131296924;
  
  public static final int identity_title = 2131296925;
  
  public static final int ifRoom = 2131296926;
  
  public static final int ignore = 2131296927;
  
  public static final int ignoreRequest = 2131296928;
  
  public static final int image = 2131296929;
  
  public static final int imageView = 2131296930;
  
  public static final int image_content_root = 2131296931;
  
  public static final int image_maxim = 2131296932;
  
  public static final int image_preview = 2131296933;
  
  public static final int image_root = 2131296934;
  
  public static final int image_view = 2131296935;
  
  public static final int immediateStop = 2131296936;
  
  public static final int included = 2131296937;
  
  public static final int info = 2131296938;
  
  public static final int information_panel = 2131296939;
  
  public static final int information_panel_topDivider = 2131296940;
  
  public static final int invisible = 2131296941;
  
  public static final int inward = 2131296942;
  
  public static final int italic = 2131296943;
  
  /**
   * item1 to item4 are 2131296944 to 2131296947, so item1 + 3 = item4. item_category_header
   * follows at 2131296948 because digits sort before the underscore. A loop stepping up from item1
   * must therefore stop after four values, or it walks into the item_ names.
   */
  public static final int item1 = 2131296944;
  
  public static final int item2 = 2131296945;
  
  public static final int item3 = 2131296946;
  
  public static final int item4 = 2131296947;
  
  public static final int item_category_header = 2131296948;
  
  public static final int item_circle_image = 2131296949;
  
  public static final int item_circle_selector = 2131296950;
  
  public static final int item_divider = 2131296951;
  
  public static final int item_header_divider = 2131296952;
  
  public static final int item_header_icon = 2131296953;
  
  public static final int item_header_subtitle = 2131296954;
  
  public static final int item_header_title = 2131296955;
  
  public static final int item_touch_helper_previous_elevation = 2131296956;
  
  /**
   * Names starting with iv followed by a capital take 29 values, 2131296957 to ivWalletLocked at
   * 2131296985. ivWalletLocked and tvWalletLocked (2131297681) are separate entries 696 apart,
   * even though their names differ only in the first letter.
   */
  public static final int ivAccountNumberCopy = 2131296957;
  
  public static final int ivAddressIcon = 2131296958;
  
  public static final int ivAddressLoader = 2131296959;
  
  public static final int ivBack = 2131296960;
  
  public static final int ivBackgroundImage = 2131296961;
  
  public static final int ivButtonEndFirstIcon = 2131296962;
  
  public static final int ivButtonEndSecondIcon = 2131296963;
  
  public static final int ivComment = 2131296964;
  
  public static final int ivCopy = 2131296965;
  
  public static final int ivDots = 2131296966;
  
  public static final int ivDriverPhoto = 2131296967;
  
  public static final int ivEndIcon = 2131296968;
  
  public static final int ivGroupIcon = 2131296969;
  
  public static final int ivHolidayImage = 2131296970;
  
  public static final int ivIcon = 2131296971;
  
  public static final int ivInfo = 2131296972;
  
  public static final int ivInnerCircle = 2131296973;
  
  public static final int ivLogotype = 2131296974;
  
  public static final int ivMarkerIcon = 2131296975;
  
  public static final int ivPicture = 2131296976;
  
  public static final int ivPointIcon = 2131296977;
  
  public static final int ivPriceInfoImage = 2131296978;
  
  public static final int ivRefresh = 2131296979;
  
  public static final int ivShare = 2131296980;
  
  public static final int ivStrip = 2131296981;
  
  public static final int ivTopImage = 2131296982;
  
  public static final int ivTouchCatcher = 2131296983;
  
  public static final int ivVote = 2131296984;
  
  public static final int ivWalletLocked = 2131296985;
  
  public static final int jumpToEnd = 2131296986;
  
  public static final int jumpToStart = 2131296987;
  
  /**
   * calsavo_registration (2131296988) and calsavo_wallet (2131296989) sit between jumpToStart and
   * lDebugButtons, a place where their spelling would not put them in character order. Their
   * values still continue the rising sequence. Finding a field by its expected alphabetical
   * position can therefore miss these two; search by exact name. tvCalsavoLabel and tvCalsavoText
   * sit the same way among the tv names.
   */
  public static final int calsavo_registration = 2131296988;
  
  public static final int calsavo_wallet = 2131296989;
  
  public static final int lDebugButtons = 2131296990;
  
  public static final int lPromoCode = 2131296991;
  
  public static final int label = 2131296992;
  
  public static final int labeled = 2131296993;
  
  public static final int language_picker = 2131296994;
  
  public static final int language_subtitle = 2131296995;
  
  public static final int language_title = 2131296996;
  
  public static final int layout = 2131296997;
  
  public static final int left = 2131296998;
  
  /**
   * leftToRight (2131296999) and left_to_right (2131297001) name the same words in two styles and
   * are two apart. rightToLeft (2131297320) and right_to_left (2131297323) are three apart. The
   * two spellings are not linked by any shared offset, and each is a valid, distinct value.
   */
  public static final int leftToRight = 2131296999;
  
  public static final int left_icon = 2131297000;
  
  public static final int left_to_right = 2131297001;
  
  public static final int light = 2131297003;
  
  public static final int line = 2131297004;
  
  public static final int line1 = 2131297005;
  
  /**
   * line1 is 2131297005 and line3 is 2131297006, so line1 + 1 gives line3. No field in this class
   * is named line2, so code that steps through numbered lines by adding to line1 reaches line3 at
   * the first step.
   */
  public static final int line3 = 2131297006;
  
  public static final int linear = 2131297007;
  
  public static final int listMode = 2131297008;
  
  public static final int list_carriers = 2131297009;
  
  public static final int list_circle = 2131297010;
  
  public static final int list_item = 2131297011;
  
  public static final int list_route = 2131297012;
  
  public static final int list_tariff = 2131297013;
  
  public static final int list_tariffs = 2131297014;
  
  /**
   * Names starting with ll followed by a capital take 2131297015 to 2131297037. llRoot
   * (2131297029) is one of five root-style names: clRoot 2131296585, cvRoot 2131296646, flRoot
   * 2131296851 and svRoot 2131297489 are the others. Each holds its own value, so the prefix of
   * the name picks which one a caller gets.
   */
  public static final int llBottomPanelContent = 2131297015;
  
  public static final int llButtons = 2131297016;
  
  public static final int llContent = 2131297017;
  
  public static final int llContentContainer = 2131297018;
  
  public static final int llDeliveryOptions = 2131297019;
  
  public static final int llDialogButtons = 2131297020;
  
  public static final int llJointTrips = 2131297021;
  
  public static final int llMarkerContainer = 2131297022;
  
  public static final int llNoSurname = 2131297023;
  
  public static final int llOptions = 2131297024;
  
  public static final int llPaymentContainer = 2131297025;
  
  public static final int llPriceContainer = 2131297026;
  
  public static final int llPrivatePolicy = 2131297027;
  
  public static final int llRatingContainer = 2131297028;
  
  public static final int llRoot = 2131297029;
  
  public static final int llRootContainer = 2131297030;
  
  public static final int llRouteInfoContainer = 2131297031;
  
  public static final int llScrollContainer = 2131297032;
  
  public static final int llScrollContent = 2131297033;
  
  public static final int llSearchContainer = 2131297034;
  
  public static final int llTextContent = 2131297035;
  
  public static final int llTripButtons = 2131297036;
  
  public static final int llWheelContainer = 2131297037;
  
  public static final int loader = 2131297038;
  
  public static final int loader_icon = 2131297039;
  
  public static final int loading = 2131297040;
  
  public static final int loading_panel = 2131297041;
  
  public static final int location = 2131297042;
  
  public static final int location_checkbox = 2131297043;
  
  public static final int logo = 2131297044;
  
  public static final int logo_only = 2131297045;
  
  public static final int logotype = 2131297046;
  
  public static final int logout = 2131297047;
  
  public static final int main_container = 2131297048;
  
  public static final int main_layout = 2131297049;
  
  public static final int main_nav_graph = 2131297050;
  
  public static final int main_options_panel = 2131297051;
  
  public static final int map_container = 2131297052;
  
  public static final int map_panel = 2131297053;
  
  public static final int map_progress = 2131297054;
  
  public static final int markerNew = 2131297055;
  
  public static final int masked = 2131297056;
  
  public static final int match_constraint = 2131297057;
  
  public static final int match_parent = 2131297058;
  
  public static final int material = 2131297059;
  
  public static final int material_clock_display = 2131297060;
  
  public static final int material_clock_face = 2131297061;
  
  public static final int material_clock_hand = 2131297062;
  
  public static final int material_clock_period_am_button = 2131297063;
  
  public static final int material_clock_period_pm_button = 2131297064;
  
  public static final int material_clock_period_toggle = 2131297065;
  
  public static final int material_hour_text_input = 2131297066;
  
  public static final int material_hour_tv = 2131297067;
  
  public static final int material_label = 2131297068;
  
  public static final int material_minute_text_input = 2131297069;
  
  public static final int material_minute_tv = 2131297070;
  
  public static final int material_textinput_timepicker = 2131297071;
  
  public static final int material_timepicker_cancel_button = 2131297072;
  
  public static final int material_timepicker_container = 2131297073;
  
  public static final int material_timepicker_edit_text = 2131297074;
  
  public static final int material_timepicker_mode_button = 2131297075;
  
  public static final int material_timepicker_ok_button = 2131297076;
  
  public static final int material_timepicker_view = 2131297077;
  
  public static final int material_value_index = 2131297078;
  
  public static final int media_actions = 2131297079;
  
  public static final int media_controller_compat_view_tag = 2131297080;
  
  public static final int message = 2131297081;
  
  public static final int message_body = 2131297082;
  
  public static final int message_panel = 2131297083;
  
  public static final int message_title = 2131297084;
  
  public static final int method_description = 2131297085;
  
  public static final int method_icon = 2131297086;
  
  public static final int method_info = 2131297087;
  
  public static final int method_name = 2131297088;
  
  public static final int method_subtitle = 2131297089;
  
  public static final int method_title = 2131297090;
  
  public static final int methods = 2131297091;
  
  public static final int methods_content = 2131297092;
  
  public static final int methods_title = 2131297093;
  
  public static final int middle = 2131297094;
  
  public static final int mini = 2131297095;
  
  public static final int mmvMarker = 2131297096;
  
  public static final int modal_content_root = 2131297097;
  
  public static final int modal_root = 2131297098;
  
  public static final int monochrome = 2131297099;
  
  public static final int month_grid = 2131297100;
  
  public static final int month_navigation_bar = 2131297101;
  
  public static final int month_navigation_fragment_toggle = 2131297102;
  
  public static final int month_navigation_next = 2131297103;
  
  public static final int month_navigation_previous = 2131297104;
  
  public static final int month_title = 2131297105;
  
  public static final int motion_base = 2131297106;
  
  public static final int mtrl_anchor_parent = 2131297107;
  
  public static final int mtrl_calendar_day_selector_frame = 2131297108;
  
  public static final int mtrl_calendar_days_of_week = 2131297109;
  
  public static final int mtrl_calendar_frame = 2131297110;
  
  public static final int mtrl_calendar_main_pane = 2131297111;
  
  public static final int mtrl_calendar_months = 2131297112;
  
  public static final int mtrl_calendar_selection_frame = 2131297113;
  
  public static final int mtrl_calendar_text_input_frame = 2131297114;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297115;
  
  public static final int mtrl_card_checked_layer_id = 2131297116;
  
  public static final int mtrl_child_content_container = 2131297117;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297118;
  
  public static final int mtrl_motion_snapshot_view = 2131297119;
  
  public static final int mtrl_picker_fullscreen = 2131297120;
  
  public static final int mtrl_picker_header = 2131297121;
  
  public static final int mtrl_picker_header_selection_text = 2131297122;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297123;
  
  public static final int mtrl_picker_header_toggle = 2131297124;
  
  public static final int mtrl_picker_text_input_date = 2131297125;
  
  public static final int mtrl_picker_text_input_range_end = 2131297126;
  
  public static final int mtrl_picker_text_input_range_start = 2131297127;
  
  public static final int mtrl_picker_title_text = 2131297128;
  
  public static final int mtrl_view_tag_bottom_padding = 2131297129;
  
  public static final int multiply = 2131297130;
  
  public static final int mypromo_code = 2131297131;
  
  public static final int mypromo_content = 2131297132;
  
  public static final int mypromo_info = 2131297133;
  
  public static final int mypromo_label = 2131297134;
  
  public static final int mypromo_panel = 2131297135;
  
  public static final int mypromo_share = 2131297136;
  
  public static final int name = 2131297137;
  
  public static final int nameTextView = 2131297138;
  
  public static final int name_editText = 2131297139;
  
  public static final int name_layout = 2131297140;
  
  public static final int name_ride = 2131297141;
  
  /**
   * navGraph (2131297142), navMain (2131297143), main_nav_graph (2131297050) and
   * nav_host_fragment_container (2131297145) are four distinct entries. nav_controller_view_tag
   * (2131297144) sorts between navMain and nav_host_fragment_container because, after the shared
   * nav_ prefix, c precedes h, while capitals such as G and M sort before the underscore.
   */
  public static final int navGraph = 2131297142;
  
  public static final int navMain = 2131297143;
  
  public static final int nav_controller_view_tag = 2131297144;
  
  public static final int nav_host_fragment_container = 2131297145;
  
  public static final int navigation_bar_item_icon_view = 2131297146;
  
  public static final int navigation_bar_item_labels_group = 2131297147;
  
  public static final int navigation_bar_item_large_label_view = 2131297148;
  
  public static final int navigation_bar_item_small_label_view = 2131297149;
  
  public static final int navigation_favorites = 2131297150;
  
  public static final int navigation_header_container = 2131297151;
  
  public static final int navigation_menu = 2131297152;
  
  public static final int navigation_order = 2131297153;
  
  public static final int navigation_order_new = 2131297154;
  
  public static final int navigation_order_service = 2131297155;
  
  public static final int navigation_premium_program = 2131297156;
  
  public static final int navigation_trips = 2131297157;
  
  public static final int navigation_webview = 2131297158;
  
  public static final int negative_button = 2131297159;
  
  public static final int never = 2131297160;
  
  public static final int neverCompleteToEnd = 2131297161;
  
  public static final int neverCompleteToStart = 2131297162;
  
  public static final int noState = 2131297164;
  
  public static final int non_cash = 2131297165;
  
  public static final int non_cash_icon = 2131297166;
  
  public static final int non_cash_text = 2131297167;
  
  public static final int none = 2131297168;
  
  public static final int normal = 2131297169;
  
  public static final int north = 2131297170;
  
  public static final int not_found_view = 2131297171;
  
  public static final int notification_background = 2131297172;
  
  public static final int notification_main_column = 2131297173;
  
  public static final int notification_main_column_container = 2131297174;
  
  public static final int notifications = 2131297175;
  
  public static final int notifications_icon = 2131297176;
  
  public static final int notifications_text = 2131297177;
  
  public static final int nsvOptions = 2131297178;
  
  public static final int number = 2131297179;
  
  public static final int number_picker_price = 2131297180;
  
  public static final int off = 2131297181;
  
  public static final int on = 2131297182;
  
  public static final int open_in_new_icon = 2131297184;
  
  public static final int option_switch = 2131297185;
  
  /**
   * optionsFooter (2131297186) and options_footer (2131297188) differ only in separator style, and
   * options_container (2131297187) sits between them. Either spelling compiles, so the one written
   * must match the entry actually meant.
   */
  public static final int optionsFooter = 2131297186;
  
  public static final int options_container = 2131297187;
  
  public static final int options_footer = 2131297188;
  
  public static final int options_message = 2131297189;
  
  public static final int options_panel = 2131297190;
  
  public static final int order_buttons_bottomBarrier = 2131297191;
  
  public static final int order_buttons_labels_bottomBarrier = 2131297192;
  
  public static final int order_payment = 2131297193;
  
  public static final int order_payment_description = 2131297194;
  
  public static final int order_payment_divider = 2131297195;
  
  public static final int order_payment_price = 2131297196;
  
  public static final int order_payments = 2131297197;
  
  public static final int other_panel = 2131297198;
  
  public static final int other_phone = 2131297199;
  
  public static final int other_phone_description = 2131297200;
  
  public static final int outline = 2131297201;
  
  public static final int outward = 2131297202;
  
  public static final int overlay = 2131297203;
  
  public static final int overshoot = 2131297204;
  
  public static final int packed = 2131297205;
  
  public static final int panel_list = 2131297206;
  
  public static final int panel_title = 2131297207;
  
  public static final int parallax = 2131297208;
  
  public static final int parent = 2131297209;
  
  public static final int parentPanel = 2131297210;
  
  public static final int parentRelative = 2131297211;
  
  public static final int parent_matrix = 2131297212;
  
  public static final int password_toggle = 2131297213;
  
  public static final int path = 2131297214;
  
  public static final int pathRelative = 2131297215;
  
  public static final int patronymic_editText = 2131297216;
  
  public static final int patronymic_layout = 2131297217;
  
  public static final int pay2driver_button = 2131297218;
  
  public static final int pay2driver_panel = 2131297219;
  
  public static final int payment_icon = 2131297220;
  
  public static final int payment_layout = 2131297221;
  
  public static final int payment_subtitle = 2131297222;
  
  public static final int payment_title = 2131297223;
  
  /**
   * Names starting with pb followed by a capital run from 2131297224 to 2131297238, and percent
   * follows at 2131297240. pbCallLoader and fabCallLoaderContact (2131296783) share the words Call
   * and Loader but are 441 apart and unrelated by any rule in this class.
   */
  public static final int pbCallLoader = 2131297224;
  
  public static final int pbCheckCodeLoader = 2131297225;
  
  public static final int pbContentLoader = 2131297226;
  
  public static final int pbCountryAndPhoneLoader = 2131297227;
  
  public static final int pbEndLoader = 2131297228;
  
  public static final int pbImageLoader = 2131297229;
  
  public static final int pbInitLoader = 2131297230;
  
  public static final int pbJointTripsCountLoader = 2131297231;
  
  public static final int pbLoader = 2131297232;
  
  public static final int pbMapProgress = 2131297233;
  
  public static final int pbNextLoader = 2131297234;
  
  public static final int pbPhotoLoader = 2131297235;
  
  public static final int pbSearching = 2131297236;
  
  public static final int pbSmallLoader = 2131297237;
  
  public static final int pbTopLoader = 2131297238;
  
  public static final int percent = 2131297240;
  
  public static final int personalInfo = 2131297241;
  
  public static final int phone = 2131297242;
  
  public static final int phone_delete = 2131297243;
  
  public static final int phone_info = 2131297244;
  
  public static final int phone_panel = 2131297245;
  
  public static final int phone_subtitle = 2131297246;
  
  public static final int phone_title = 2131297247;
  
  public static final int photo = 2131297248;
  
  public static final int photo_content = 2131297249;
  
  public static final int pin = 2131297250;
  
  public static final int point_comment = 2131297251;
  
  public static final int point_icon = 2131297252;
  
  public static final int point_text = 2131297253;
  
  public static final int popup_panel = 2131297254;
  
  public static final int position = 2131297255;
  
  public static final int positive_button = 2131297256;
  
  public static final int postLayout = 2131297257;
  
  public static final int preferences = 2131297258;
  
  public static final int preferences_icon = 2131297259;
  
  public static final int preferences_text = 2131297260;
  
  public static final int premial_description = 2131297261;
  
  public static final int premial_divider = 2131297262;
  
  public static final int premial_panel = 2131297263;
  
  public static final int premial_subtitle = 2131297264;
  
  public static final int premial_title = 2131297265;
  
  public static final int premium_description = 2131297266;
  
  public static final int premium_item = 2131297267;
  
  public static final int premium_picture = 2131297268;
  
  public static final int premium_title = 2131297269;
  
  public static final int price = 2131297270;
  
  public static final int priceTextView = 2131297271;
  
  public static final int price_divider = 2131297272;
  
  public static final int primary_button = 2131297273;
  
  public static final int production = 2131297274;
  
  public static final int progress = 2131297275;
  
  public static final int progress_circular = 2131297276;
  
  public static final int progress_horizontal = 2131297277;
  
  public static final int progress_indicator = 2131297278;
  
  public static final int promo_content = 2131297279;
  
  public static final int promocode = 2131297280;
  
  public static final int promocode_icon = 2131297281;
  
  public static final int promocode_text = 2131297282;
  
  public static final int purchase_price_image = 2131297283;
  
  public static final int purchase_price_text = 2131297284;
  
  public static final int push_dialog = 2131297285;
  
  public static final int push_subtitle = 2131297286;
  
  public static final int push_title = 2131297287;
  
  public static final int pvCode = 2131297288;
  
  public static final int radial = 2131297289;
  
  public static final int radio = 2131297290;
  
  public static final int real_divider = 2131297292;
  
  public static final int real_panel = 2131297293;
  
  public static final int real_subtitle = 2131297294;
  
  public static final int real_title = 2131297295;
  
  public static final int receipt_panel = 2131297296;
  
  public static final int rectangle = 2131297297;
  
  public static final int rectangles = 2131297298;
  
  public static final int region_panel = 2131297299;
  
  public static final int region_subtitle = 2131297300;
  
  public static final int region_title = 2131297301;
  
  public static final int remove = 2131297302;
  
  public static final int repeat = 2131297303;
  
  public static final int replenish_description = 2131297304;
  
  public static final int replenish_done = 2131297305;
  
  public static final int replenish_panel = 2131297306;
  
  public static final int replenish_sum = 2131297307;
  
  public static final int replenishment = 2131297308;
  
  public static final int restart = 2131297309;
  
  public static final int reverse = 2131297310;
  
  public static final int reverseSawtooth = 2131297311;
  
  public static final int review_comment = 2131297312;
  
  public static final int review_content = 2131297313;
  
  public static final int review_label = 2131297314;
  
  public static final int review_list = 2131297315;
  
  public static final int review_panel = 2131297316;
  
  public static final int review_text = 2131297317;
  
  public static final int rides_fragment = 2131297318;
  
  public static final int right = 2131297319;
  
  public static final int rightToLeft = 2131297320;
  
  public static final int right_icon = 2131297321;
  
  public static final int right_side = 2131297322;
  
  public static final int right_to_left = 2131297323;
  
  public static final int rlDebug = 2131297324;
  
  /**
   * rootLayout (2131297325) and root_layout (2131297326) are consecutive. Unlike emptyLayout and
   * empty_layout, no other name sorts between this pair, yet they are still two separate constants
   * with different values.
   */
  public static final int rootLayout = 2131297325;
  
  public static final int root_layout = 2131297326;
  
  public static final int rounded = 2131297327;
  
  public static final int route = 2131297328;
  
  public static final int route_barrier = 2131297329;
  
  public static final int route_bluetooth = 2131297330;
  
  public static final int route_bottomBarrier = 2131297331;
  
  public static final int route_earpiece = 2131297332;
  
  public static final int route_info_container = 2131297333;
  
  public static final int route_panel = 2131297334;
  
  public static final int route_speaker = 2131297335;
  
  public static final int row_index_key = 2131297336;
  
  public static final int rpvFrom = 2131297337;
  
  public static final int rpvPoint = 2131297338;
  
  public static final int rpvTo = 2131297339;
  
  public static final int rvAboutLinks = 2131297340;
  
  public static final int rvAddresses = 2131297341;
  
  public static final int rvCategories = 2131297342;
  
  public static final int rvCustomLogin = 2131297343;
  
  public static final int rvDetails = 2131297344;
  
  public static final int rvInstructions = 2131297345;
  
  public static final int rvItems = 2131297346;
  
  public static final int rvMenu = 2131297347;
  
  public static final int rvNotifications = 2131297348;
  
  public static final int rvPayments = 2131297349;
  
  public static final int rvPicker = 2131297350;
  
  public static final int rvPoints = 2131297351;
  
  public static final int rvPriceDetails = 2131297352;
  
  public static final int rvRating = 2131297353;
  
  public static final int rvRoute = 2131297354;
  
  public static final int rvTariffs = 2131297355;
  
  public static final int rvTrips = 2131297356;
  
  public static final int rvValues = 2131297357;
  
  public static final int sandbox = 2131297358;
  
  public static final int satellite = 2131297359;
  
  public static final int save_non_transition_alpha = 2131297360;
  
  public static final int save_overlay_view = 2131297361;
  
  public static final int sawtooth = 2131297362;
  
  /**
   * Names starting with sc followed by a capital fill 2131297363 to 2131297380, and scale follows
   * at 2131297381. scNoSurname (2131297378) shares its suffix with llNoSurname (2131297023) and
   * tvNoSurname (2131297644): three names, three unrelated values.
   */
  public static final int scActive = 2131297363;
  
  public static final int scAnalytics = 2131297364;
  
  public static final int scChangeAuthKey = 2131297365;
  
  public static final int scChangeMCC = 2131297366;
  
  public static final int scChangePhoneNumber = 2131297367;
  
  public static final int scChangeServer = 2131297368;
  
  public static final int scChangeUdid = 2131297369;
  
  public static final int scChangeVersionCode = 2131297370;
  
  public static final int scChangeVersionName = 2131297371;
  
  public static final int scDisableCacheLocation = 2131297372;
  
  public static final int scDisableHttpCache = 2131297373;
  
  public static final int scDisableMemoryCache = 2131297374;
  
  public static final int scDisableSocket = 2131297375;
  
  public static final int scEnableNewOrderView = 2131297376;
  
  public static final int scNetwork = 2131297377;
  
  public static final int scNoSurname = 2131297378;
  
  public static final int scPrivatePolicy = 2131297379;
  
  public static final int scSwitch = 2131297380;
  
  public static final int scale = 2131297381;
  
  public static final int screen = 2131297382;
  
  public static final int scroll = 2131297383;
  
  public static final int scrollIndicatorDown = 2131297384;
  
  public static final int scrollIndicatorUp = 2131297385;
  
  /**
   * scrollView (2131297386), scrollView2 (2131297387), scroll_content (2131297388) and scroll_view
   * (2131297389) are four names built on the same words in three styles. scrollView2 is one above
   * scrollView by the prefix rule alone, not by any link the code states.
   */
  public static final int scrollView = 2131297386;
  
  public static final int scrollView2 = 2131297387;
  
  public static final int scroll_content = 2131297388;
  
  public static final int scroll_view = 2131297389;
  
  public static final int scrollable = 2131297390;
  
  public static final int sd_fab = 2131297391;
  
  public static final int sd_fab_fill = 2131297392;
  
  public static final int sd_label = 2131297393;
  
  public static final int sd_label_container = 2131297394;
  
  public static final int sd_main_fab = 2131297395;
  
  public static final int search_address_content = 2131297396;
  
  public static final int search_badge = 2131297397;
  
  public static final int search_bar = 2131297398;
  
  public static final int search_button = 2131297399;
  
  public static final int search_close_btn = 2131297400;
  
  public static final int search_edit_frame = 2131297401;
  
  public static final int search_go_btn = 2131297402;
  
  public static final int search_mag_icon = 2131297403;
  
  public static final int search_plate = 2131297404;
  
  public static final int search_src_text = 2131297405;
  
  public static final int search_voice_btn = 2131297406;
  
  public static final int searching = 2131297407;
  
  public static final int secondary_button = 2131297408;
  
  public static final int select_address = 2131297409;
  
  public static final int select_dialog_listview = 2131297410;
  
  public static final int select_server = 2131297411;
  
  public static final int selected = 2131297412;
  
  public static final int selected_server = 2131297413;
  
  public static final int selected_server_label = 2131297414;
  
  public static final int selectionDetails = 2131297415;
  
  public static final int selection_type = 2131297416;
  
  public static final int self = 2131297417;
  
  public static final int send_receipt_button = 2131297418;
  
  public static final int services_button1 = 2131297419;
  
  public static final int services_button2 = 2131297420;
  
  public static final int services_buttons_bottomBarrier = 2131297421;
  
  public static final int share = 2131297422;
  
  public static final int sharedValueSet = 2131297423;
  
  public static final int sharedValueUnset = 2131297424;
  
  public static final int shared_inter = 2131297425;
  
  public static final int shared_inter_icon = 2131297426;
  
  public static final int shared_inter_text = 2131297427;
  
  public static final int shimmerAbout = 2131297428;
  
  public static final int shimmerCategories = 2131297429;
  
  public static final int shimmerEmpty = 2131297430;
  
  public static final int shimmer_additional_options = 2131297431;
  
  public static final int shimmer_empty = 2131297432;
  
  public static final int shimmer_items_container = 2131297433;
  
  public static final int shimmer_payment_container = 2131297434;
  
  public static final int shortcut = 2131297435;
  
  public static final int showCustom = 2131297436;
  
  public static final int showHome = 2131297437;
  
  public static final int showTitle = 2131297438;
  
  public static final int sin = 2131297439;
  
  public static final int skipped = 2131297441;
  
  public static final int slide = 2131297442;
  
  public static final int snackbar_action = 2131297443;
  
  public static final int snackbar_text = 2131297444;
  
  /**
   * north (2131297170), east (2131296715), south (2131297447) and west (2131297739) follow their
   * spelling, not compass order. A lookup indexed by direction must list the four fields
   * explicitly. snackbar_text ends at 2131297444 and south starts at 2131297447, leaving two
   * values with no name.
   */
  public static final int south = 2131297447;
  
  public static final int spacer = 2131297448;
  
  public static final int special_effects_controller_view_tag = 2131297449;
  
  public static final int splash_main_layout = 2131297450;
  
  public static final int spline = 2131297451;
  
  public static final int split_action_bar = 2131297452;
  
  public static final int spread = 2131297453;
  
  public static final int spread_inside = 2131297454;
  
  public static final int spring = 2131297455;
  
  public static final int square = 2131297456;
  
  public static final int src_atop = 2131297457;
  
  public static final int src_in = 2131297458;
  
  public static final int src_over = 2131297459;
  
  public static final int srlContent = 2131297460;
  
  public static final int standard = 2131297461;
  
  /**
   * start, startHorizontal, startToEnd and startVertical take 2131297462 to 2131297465, while end
   * is 2131296736 and endToStart is 2131296737. Opposite names are not a fixed distance apart, so
   * start cannot be derived from end.
   */
  public static final int start = 2131297462;
  
  public static final int startHorizontal = 2131297463;
  
  public static final int startToEnd = 2131297464;
  
  public static final int startVertical = 2131297465;
  
  public static final int staticLayout = 2131297466;
  
  public static final int staticPostLayout = 2131297467;
  
  public static final int status = 2131297468;
  
  public static final int status_bar_latest_event_content = 2131297469;
  
  public static final int status_barrier = 2131297470;
  
  public static final int status_bottomBarrier = 2131297471;
  
  public static final int status_circular_progress = 2131297472;
  
  public static final int status_layout = 2131297473;
  
  public static final int status_text = 2131297474;
  
  public static final int status_with_driver_photo_bottomBarrier = 2131297475;
  
  public static final int stop = 2131297476;
  
  public static final int stretch = 2131297477;
  
  public static final int strict_sandbox = 2131297478;
  
  public static final int strip = 2131297479;
  
  public static final int submenuarrow = 2131297480;
  
  public static final int submit_area = 2131297481;
  
  public static final int subtitle = 2131297482;
  
  public static final int subtitle_item_autocomplete = 2131297483;
  
  public static final int subtitle_item_feedback = 2131297484;
  
  public static final int subtitle_route_point = 2131297485;
  
  public static final int surname_editText = 2131297487;
  
  public static final int surname_layout = 2131297488;
  
  public static final int svRoot = 2131297489;
  
  public static final int tabMode = 2131297490;
  
  public static final int tag_accessibility_actions = 2131297491;
  
  public static final int tag_accessibility_clickable_spans = 2131297492;
  
  public static final int tag_accessibility_heading = 2131297493;
  
  public static final int tag_accessibility_pane_title = 2131297494;
  
  public static final int tag_on_apply_window_listener = 2131297495;
  
  public static final int tag_on_receive_content_listener = 2131297496;
  
  public static final int tag_on_receive_content_mime_types = 2131297497;
  
  public static final int tag_screen_reader_focusable = 2131297498;
  
  public static final int tag_state_description = 2131297499;
  
  public static final int tag_transition_group = 2131297500;
  
  public static final int tag_unhandled_key_event_manager = 2131297501;
  
  public static final int tag_unhandled_key_listeners = 2131297502;
  
  public static final int tag_window_insets_animation_callback = 2131297503;
  
  public static final int tariff_checked = 2131297504;
  
  public static final int tariff_content = 2131297505;
  
  public static final int tariff_description_content = 2131297506;
  
  public static final int tariff_feed_time = 2131297507;
  
  public static final int tariff_info = 2131297508;
  
  public static final int tariff_price = 2131297509;
  
  public static final int tariff_subtitle = 2131297510;
  
  public static final int tariff_title = 2131297511;
  
  public static final int terrain = 2131297512;
  
  public static final int test = 2131297513;
  
  public static final int test_checkbox_android_button_tint = 2131297514;
  
  public static final int test_checkbox_app_button_tint = 2131297515;
  
  public static final int test_radiobutton_android_button_tint = 2131297516;
  
  public static final int test_radiobutton_app_button_tint = 2131297517;
  
  public static final int text = 2131297518;
  
  public static final int text2 = 2131297519;
  
  /**
   * text (2131297518) and text2 (2131297519) are adjacent. The step from textBottomBarrier
   * (2131297520) to textLayout (2131297522) is two, and from textSpacerNoTitle (2131297524) to
   * textView (2131297527) is three. So textView is four entries after textBottomBarrier but seven
   * higher in value; position and distance disagree here.
   */
  public static final int textBottomBarrier = 2131297520;
  
  public static final int textLayout = 2131297522;
  
  public static final int textSpacerNoButtons = 2131297523;
  
  public static final int textSpacerNoTitle = 2131297524;
  
  public static final int textView = 2131297527;
  
  public static final int text_input_clear_text = 2131297528;
  
  public static final int text_input_end_icon = 2131297529;
  
  public static final int text_input_error_icon = 2131297530;
  
  public static final int text_input_start_icon = 2131297531;
  
  public static final int text_panel = 2131297532;
  
  public static final int text_value = 2131297533;
  
  public static final int textinput_counter = 2131297534;
  
  public static final int textinput_error = 2131297535;
  
  public static final int textinput_helper_text = 2131297536;
  
  public static final int textinput_placeholder = 2131297537;
  
  public static final int textinput_prefix_text = 2131297538;
  
  public static final int textinput_suffix_text = 2131297539;
  
  public static final int theme_title = 2131297540;
  
  public static final int thumbs_icon = 2131297541;
  
  public static final int tickets_list = 2131297542;
  
  /**
   * The 13 til names take 2131297543 to 2131297555 with no break, and each has an et name with the
   * same suffix, from etAuthKey to etVersionName. The 25 et names outnumber them, so 12 et entries
   * have no til partner. Code that walks both groups together must match them by suffix, not by
   * index.
   */
  public static final int tilAuthKey = 2131297543;
  
  public static final int tilCpf = 2131297544;
  
  public static final int tilDate = 2131297545;
  
  public static final int tilMCC = 2131297546;
  
  public static final int tilName = 2131297547;
  
  public static final int tilPhone = 2131297548;
  
  public static final int tilPhoneNumber = 2131297549;
  
  public static final int tilServerUrl = 2131297550;
  
  public static final int tilSurname = 2131297551;
  
  public static final int tilUdid = 2131297552;
  
  public static final int tilValue = 2131297553;
  
  public static final int tilVersionCode = 2131297554;
  
  public static final int tilVersionName = 2131297555;
  
  public static final int time = 2131297556;
  
  public static final int time_icon = 2131297557;
  
  public static final int time_layout = 2131297558;
  
  public static final int time_subtitle = 2131297559;
  
  public static final int time_title = 2131297560;
  
  public static final int title = 2131297561;
  
  public static final int titleDividerNoCustom = 2131297562;
  
  public static final int title_container = 2131297563;
  
  public static final int title_item_autocomplete = 2131297564;
  
  public static final int title_item_feedback = 2131297565;
  
  public static final int title_message = 2131297566;
  
  public static final int title_route_point = 2131297567;
  
  public static final int title_template = 2131297568;
  
  public static final int tlCode = 2131297569;
  
  public static final int tlSearchBar = 2131297570;
  
  public static final int token_container = 2131297572;
  
  /**
   * tool_bar (2131297573) and toolbar (2131297574) are adjacent but distinct. vToolbar
   * (2131297716) and ablToolbarRoot (2131296282) are further toolbar names elsewhere. tlSearchBar
   * (2131297570) to token_container (2131297572) also leaves 2131297571 without a name.
   */
  public static final int tool_bar = 2131297573;
  
  public static final int toolbar = 2131297574;
  
  public static final int toolbar_bottomBarrier = 2131297575;
  
  public static final int toolbar_shadow = 2131297576;
  
  public static final int toolbar_topGuideline = 2131297577;
  
  public static final int top = 2131297578;
  
  public static final int topBarrier = 2131297579;
  
  public static final int topPanel = 2131297580;
  
  public static final int top_to_bottom = 2131297581;
  
  public static final int touch_outside = 2131297582;
  
  public static final int transition_current_scene = 2131297585;
  
  public static final int transition_layout_save = 2131297586;
  
  public static final int transition_position = 2131297587;
  
  public static final int transition_scene_layoutid_cache = 2131297588;
  
  public static final int transition_transform = 2131297589;
  
  public static final int triangle = 2131297590;
  
  public static final int trip_container = 2131297591;
  
  public static final int trip_content = 2131297592;
  
  public static final int trip_date = 2131297593;
  
  public static final int trip_status = 2131297594;
  
  public static final int trips = 2131297595;
  
  public static final int trips_refresh = 2131297596;
  
  /**
   * Names made of tv followed by a capital take 85 consecutive values, from tvAccountNumber at
   * 2131297597 to tvWalletLocked at 2131297681. tv_osm_copyright comes last at 2131297682 because
   * the underscore sorts after every capital. tvMCC, tvUdid and tvAuthKey share suffixes with et,
   * til and sc names but keep their own values.
   */
  public static final int tvAccountNumber = 2131297597;
  
  public static final int tvAdditionalInfo = 2131297598;
  
  public static final int tvAddressError = 2131297599;
  
  public static final int tvAdvertisingId = 2131297600;
  
  public static final int tvAuthKey = 2131297601;
  
  public static final int tvAuthTitle = 2131297602;
  
  public static final int tvBalance = 2131297603;
  
  public static final int tvBottomStatus = 2131297604;
  
  public static final int tvButtonSubtitle = 2131297605;
  
  public static final int tvButtonTitle = 2131297606;
  
  public static final int tvCallTitle = 2131297607;
  
  public static final int tvCancelTitle = 2131297608;
  
  public static final int tvChatTitle = 2131297609;
  
  public static final int tvCodeError = 2131297610;
  
  public static final int tvCodeHint = 2131297611;
  
  public static final int tvComment = 2131297612;
  
  public static final int tvContent = 2131297613;
  
  public static final int tvCpfDescription = 2131297614;
  
  public static final int tvCpfTitle = 2131297615;
  
  public static final int tvCustomLogin = 2131297616;
  
  public static final int tvDate = 2131297617;
  
  public static final int tvDateSubtitle = 2131297618;
  
  public static final int tvDebugCount = 2131297619;
  
  public static final int tvDebugTitle = 2131297620;
  
  public static final int tvDescription = 2131297621;
  
  public static final int tvDriverInfo = 2131297622;
  
  public static final int tvDummy = 2131297623;
  
  public static final int tvError = 2131297624;
  
  public static final int tvFeedbackTitle = 2131297625;
  
  public static final int tvFirebaseInstallationAuthToken = 2131297626;
  
  public static final int tvFirebaseInstallationId = 2131297627;
  
  public static final int tvFooterText = 2131297628;
  
  public static final int tvHeaderText = 2131297629;
  
  public static final int tvId = 2131297630;
  
  public static final int tvIdLabel = 2131297631;
  
  public static final int tvImagesLabel = 2131297632;
  
  public static final int tvImagesValue = 2131297633;
  
  public static final int tvInfo = 2131297634;
  
  public static final int tvJointTripsSearchLabel = 2131297635;
  
  public static final int tvCalsavoLabel = 2131297636;
  
  public static final int tvCalsavoText = 2131297637;
  
  public static final int tvLocalAddress = 2131297638;
  
  public static final int tvLocalDescription = 2131297639;
  
  public static final int tvMCC = 2131297640;
  
  public static final int tvMessage = 2131297641;
  
  public static final int tvName = 2131297642;
  
  public static final int tvNoItems = 2131297643;
  
  public static final int tvNoSurname = 2131297644;
  
  public static final int tvNotFound = 2131297645;
  
  public static final int tvNumber = 2131297646;
  
  public static final int tvOptionsTitle = 2131297647;
  
  public static final int tvPcAddress = 2131297648;
  
  public static final int tvPcDescription = 2131297649;
  
  public static final int tvPcHint = 2131297650;
  
  public static final int tvPhoneError = 2131297651;
  
  public static final int tvPhoneInfo = 2131297652;
  
  public static final int tvPointSubtitle = 2131297653;
  
  public static final int tvPointTitle = 2131297654;
  
  public static final int tvPrice = 2131297655;
  
  public static final int tvPriceDescription = 2131297656;
  
  public static final int tvPriceSubtitle = 2131297657;
  
  public static final int tvPriceTitle = 2131297658;
  
  public static final int tvPrivatePolicy = 2131297659;
  
  public static final int tvProfileDescription = 2131297660;
  
  public static final int tvPushToken = 2131297661;
  
  public static final int tvRatingLabel = 2131297662;
  
  public static final int tvRatingValue = 2131297663;
  
  public static final int tvResendCodeTimer = 2131297664;
  
  public static final int tvResendTimer = 2131297665;
  
  public static final int tvShare = 2131297666;
  
  public static final int tvStatus = 2131297667;
  
  public static final int tvStatusDate = 2131297668;
  
  public static final int tvSubtitle = 2131297669;
  
  public static final int tvText = 2131297670;
  
  public static final int tvTileValue = 2131297671;
  
  public static final int tvTip = 2131297672;
  
  public static final int tvTitle = 2131297673;
  
  public static final int tvTopImageText = 2131297674;
  
  public static final int tvTripDate = 2131297675;
  
  public static final int tvTripStatus = 2131297676;
  
  public static final int tvUdid = 2131297677;
  
  public static final int tvUnavailable = 2131297678;
  
  public static final int tvUserAgent = 2131297679;
  
  public static final int tvValue = 2131297680;
  
  public static final int tvWalletLocked = 2131297681;
  
  public static final int tv_osm_copyright = 2131297682;
  
  public static final int typeInfo = 2131297683;
  
  public static final int typesList = 2131297684;
  
  public static final int unauthorized = 2131297685;
  
  public static final int unauthorized_layout = 2131297686;
  
  public static final int unchecked = 2131297687;
  
  public static final int underline = 2131297688;
  
  public static final int uniform = 2131297689;
  
  public static final int unlabeled = 2131297690;
  
  public static final int up = 2131297691;
  
  public static final int useLogo = 2131297692;
  
  public static final int use_dev_server_checkbox = 2131297693;
  
  /**
   * vDivider, vDivider1 and vDivider2 are 2131297696 to 2131297698, the same prefix-then-digit
   * order as chip1 to chip3, so vDivider + n gives vDividerN for n of 1 and 2. divider
   * (2131296693) and divider_1 (2131296694) are a separate pair in another style.
   */
  public static final int vBottomSpace = 2131297694;
  
  public static final int vContentBottomBarrier = 2131297695;
  
  public static final int vDivider = 2131297696;
  
  public static final int vDivider1 = 2131297697;
  
  public static final int vDivider2 = 2131297698;
  
  public static final int vFragmentContainer = 2131297699;
  
  public static final int vHeaderBottomBarrier = 2131297700;
  
  public static final int vHeaderDivider = 2131297701;
  
  public static final int vInitPlaceholder = 2131297702;
  
  public static final int vLine = 2131297703;
  
  public static final int vLoader = 2131297704;
  
  public static final int vNavBarShadow = 2131297705;
  
  public static final int vOrderSpace = 2131297706;
  
  public static final int vPermissions = 2131297707;
  
  public static final int vPoint = 2131297708;
  
  public static final int vPriceDivider = 2131297709;
  
  public static final int vRatingDivider = 2131297710;
  
  public static final int vScroll = 2131297711;
  
  public static final int vShadow = 2131297712;
  
  public static final int vSnackBorder = 2131297713;
  
  public static final int vStepIndicator = 2131297714;
  
  public static final int vTariffInfo = 2131297715;
  
  public static final int vToolbar = 2131297716;
  
  public static final int vToolbarShadow = 2131297717;
  
  public static final int vTopSpace = 2131297718;
  
  public static final int vUsed = 2131297719;
  
  public static final int valueSpinner = 2131297720;
  
  public static final int version = 2131297721;
  
  public static final int vertical = 2131297722;
  
  public static final int vertical_only = 2131297723;
  
  public static final int view = 2131297724;
  
  public static final int view_offset_helper = 2131297725;
  
  public static final int view_transition = 2131297726;
  
  public static final int view_tree_lifecycle_owner = 2131297727;
  
  public static final int view_tree_saved_state_registry_owner = 2131297728;
  
  public static final int view_tree_view_model_store_owner = 2131297729;
  
  public static final int visible = 2131297730;
  
  public static final int visible_removing_fragment_view_tag = 2131297731;
  
  public static final int voip_call_main_content = 2131297732;
  
  public static final int vote = 2131297733;
  
  public static final int waiting_label = 2131297734;
  
  public static final int waiting_panel = 2131297735;
  
  public static final int waiting_text = 2131297736;
  
  public static final int webView = 2131297737;
  
  public static final int web_content = 2131297738;
  
  public static final int west = 2131297739;
  
  /**
   * wheel1 to wheel3 are 2131297740 to 2131297742, so wheel1 + (n − 1) gives wheelN for n from 1
   * to 3. flWheelContainer (2131296853) and llWheelContainer (2131297037) are unrelated to that
   * run despite the shared word.
   */
  public static final int wheel1 = 2131297740;
  
  public static final int wheel2 = 2131297741;
  
  public static final int wheel3 = 2131297742;
  
  public static final int wide = 2131297743;
  
  public static final int withText = 2131297744;
  
  public static final int withinBounds = 2131297745;
  
  public static final int wrap = 2131297746;
  
  public static final int wrap_content = 2131297747;
  
  public static final int wrap_content_constrained = 2131297748;
  
  public static final int wvHtml = 2131297749;
  
  public static final int x_left = 2131297750;
  
  public static final int x_right = 2131297751;
  
  public static final int zero_corner_chip = 2131297752;
  
  public static final int zoom_controls = 2131297753;
  
  public static final int zoom_in = 2131297754;
  
  /**
   * zoom_out, at 2131297755, is the largest value here. It is 16185892 below Integer.MAX_VALUE
   * (2147483647), so adding small offsets to any constant in this class cannot overflow an int.
   * Every constant is positive, so a stored 0 or any negative number can be told apart from all of
   * them.
   */
  public static final int zoom_out = 2131297755;
  
  /**
   * Being private, the constructor can be called only from inside this class, and nothing here
   * calls it, so no instance is ever made. Together with the final modifier on the class, this
   * keeps every use static. The body is empty because the class keeps no per-instance state.
   */
  private R$id() {}
}
