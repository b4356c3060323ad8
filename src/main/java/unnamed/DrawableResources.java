/*
 * Maps each name to a fixed int through 1267 public static final int fields, with no methods and
 * no state that changes at run time. Most fields take consecutive values from 2130837504 up to
 * 2130838765, in the order they are declared, and that order is the plain character order of their
 * names. Five fields take the next five values, 2130838766 to 2130838770, out of that order. Every
 * field is a compile-time constant, so code that reads one has the number copied into it when it
 * is compiled, and a change here reaches callers only after they are recompiled. Nothing in the
 * class turns these numbers into anything else; callers compare them, switch on them or pass them
 * along.
 */
package unnamed;

/**
 * Declared final, so no subclass can add entries or hide them. It has no explicit constructor, so
 * Java supplies a public no-argument one, but an instance would hold nothing because every field
 * is static. All values are distinct: the 1262 in-order fields fill 2130837504 to 2130838765 with
 * no gap, and the other five sit just above. Any group of these names can therefore serve together
 * as case labels in one switch without a duplicate-label compile error.
 */
public final class DrawableResources {
  /**
   * Lowest value in the class. Each later field in the main run is its predecessor plus one, so a
   * field's value minus this one gives its position in the run. For example,
   * account_border_register at 2130837505 is position 1, and zhutou at 2130838765 is position
   * 1261.
   */
  public static final int abount_bg = 2130837504;
  public static final int account_border_register = 2130837505;
  /**
   * States of one control sit side by side with neighbouring values, here 2130837506 and
   * 2130837507. That closeness comes only from name order and not from any pairing rule. A state
   * whose name sorts elsewhere gets a distant value, so code must name each state field rather
   * than add one to another.
   */
  public static final int account_btn_buddy_more_nomal = 2130837506;
  public static final int account_btn_buddy_more_pressed = 2130837507;
  public static final int account_btn_register_now_nor = 2130837508;
  public static final int account_btn_register_now_pressed = 2130837509;
  public static final int account_delete_pressed = 2130837510;
  public static final int account_delete_unpressed = 2130837511;
  public static final int add_friend_bg = 2130837512;
  public static final int add_friend_button = 2130837513;
  public static final int add_more_btn = 2130837514;
  public static final int add_roster_btn_bg = 2130837515;
  public static final int add_roster_btn_icon = 2130837516;
  public static final int add_roster_btn_off = 2130837517;
  public static final int add_roster_btn_on = 2130837518;
  public static final int aixin = 2130837519;
  public static final int allcontact_insert_cloud = 2130837520;
  public static final int allcontact_menu_show = 2130837521;
  public static final int allcontact_new_contact = 2130837522;
  public static final int allcontact_new_group = 2130837523;
  /**
   * A bare name sorts before every longer name that starts with it, so anniu (2130837524) precedes
   * anniu_on (2130837525) and anniu_selector (2130837526). The literals here are fixed, so a new
   * name placed between these in name order has no free value. It must either take a number above
   * 2130838770, as the five out-of-order fields do, or every later literal must be shifted up by
   * one.
   */
  public static final int anniu = 2130837524;
  public static final int anniu_on = 2130837525;
  public static final int anniu_selector = 2130837526;
  public static final int aoman = 2130837527;
  public static final int app_center = 2130837528;
  public static final int app_loading_bg = 2130837529;
  public static final int app_update = 2130837530;
  public static final int arrow_back = 2130837531;
  public static final int arrow_down = 2130837532;
  public static final int arrow_up = 2130837533;
  public static final int attach_bg = 2130837534;
  public static final int attach_normal = 2130837535;
  public static final int attach_pressed = 2130837536;
  public static final int attachment_default_pic = 2130837537;
  /**
   * The off and on groups carry the same three suffix forms in the same order: bare, _pressed and
   * _unpress. So each on field equals its off field plus 3. For example, atyiliao_off_pressed is
   * 2130837539 and atyiliao_on_pressed is 2130837542.
   */
  public static final int atyiliao_off = 2130837538;
  public static final int atyiliao_off_pressed = 2130837539;
  public static final int atyiliao_off_unpress = 2130837540;
  public static final int atyiliao_on = 2130837541;
  public static final int atyiliao_on_pressed = 2130837542;
  public static final int atyiliao_on_unpress = 2130837543;
  /**
   * The numbered audio fields are ordered by name as text, not as numbers, so audio_10 to audio_12
   * (2130837546 to 2130837548) come between audio_1 and audio_2. As a result, audio_0 + n is right
   * only for n of 0 and 1. For n = 2 it gives 2130837546, which is audio_10, while audio_2 is
   * 2130837549. Code that picks one of these by index must list them explicitly in index order
   * instead of adding to audio_0.
   */
  public static final int audio_0 = 2130837544;
  public static final int audio_1 = 2130837545;
  public static final int audio_10 = 2130837546;
  public static final int audio_11 = 2130837547;
  public static final int audio_12 = 2130837548;
  /**
   * From audio_2 through audio_9 the values are back in step, 2130837549 to 2130837556. So audio_2
   * + k equals the field numbered 2 + k for k from 0 to 7, but only inside this sub-range.
   */
  public static final int audio_2 = 2130837549;
  public static final int audio_3 = 2130837550;
  public static final int audio_4 = 2130837551;
  public static final int audio_5 = 2130837552;
  public static final int audio_6 = 2130837553;
  public static final int audio_7 = 2130837554;
  public static final int audio_8 = 2130837555;
  public static final int audio_9 = 2130837556;
  public static final int audio_bg = 2130837557;
  public static final int audio_cancle = 2130837558;
  public static final int audio_normal_bg = 2130837559;
  public static final int audio_pressed_bg = 2130837560;
  public static final int audio_weibo_image = 2130837561;
  public static final int baidian = 2130837562;
  public static final int baiyan = 2130837563;
  public static final int baobao = 2130837564;
  public static final int base_alert_bg = 2130837565;
  public static final int base_alert_bottom_bg = 2130837566;
  public static final int batch_add_bg = 2130837567;
  public static final int batch_add_normal = 2130837568;
  public static final int batch_add_pressed = 2130837569;
  public static final int batch_right_top_free = 2130837570;
  public static final int batch_right_top_local = 2130837571;
  /**
   * Names starting with bg_ form one contiguous block, from bg_btn at 2130837572 to bg_transparent
   * at 2130837585, because the shared prefix keeps them adjacent in name order. A value-range test
   * for this prefix holds only while no out-of-order field carries it.
   */
  public static final int bg_btn = 2130837572;
  public static final int bg_circle = 2130837573;
  public static final int bg_contact_left = 2130837574;
  public static final int bg_contact_opr_item = 2130837575;
  public static final int bg_content = 2130837576;
  public static final int bg_create_circle = 2130837577;
  public static final int bg_delwords = 2130837578;
  public static final int bg_delwords_nor = 2130837579;
  public static final int bg_delwords_sel = 2130837580;
  public static final int bg_roster_head_noaml = 2130837581;
  public static final int bg_shade = 2130837582;
  public static final int bg_shade_bar = 2130837583;
  public static final int bg_title = 2130837584;
  public static final int bg_transparent = 2130837585;
  public static final int bianbian = 2130837586;
  public static final int biaoqing_bg = 2130837587;
  public static final int biaoqing_normal = 2130837588;
  public static final int biaoqing_pressed = 2130837589;
  public static final int bizui = 2130837590;
  public static final int border_register = 2130837591;
  public static final int bottom_menu_bg = 2130837592;
  public static final int bottom_menu_btn = 2130837593;
  public static final int bottom_menu_btn_copy = 2130837594;
  public static final int bottom_menu_btn_copy_nor = 2130837595;
  public static final int bottom_menu_btn_copy_press = 2130837596;
  public static final int bottom_menu_btn_del = 2130837597;
  public static final int bottom_menu_btn_del_nor = 2130837598;
  public static final int bottom_menu_btn_del_press = 2130837599;
  /**
   * The green and plain states interleave by name. bottom_menu_btn_green (2130837600) comes before
   * bottom_menu_btn_nor (2130837601), then nor_green (2130837602), then press (2130837603) and
   * press_green (2130837604). Neither colour has a run of its own. The nor-to-nor_green step of 1
   * does not describe green itself, which sits before nor.
   */
  public static final int bottom_menu_btn_green = 2130837600;
  public static final int bottom_menu_btn_nor = 2130837601;
  public static final int bottom_menu_btn_nor_green = 2130837602;
  public static final int bottom_menu_btn_press = 2130837603;
  public static final int bottom_menu_btn_press_green = 2130837604;
  public static final int btn_add_circlemember = 2130837605;
  public static final int btn_addcontact = 2130837606;
  public static final int btn_back = 2130837607;
  /**
   * An underscore sorts before every lowercase letter. That is why btn_c_g at 2130837608 precedes
   * btn_call_bg at 2130837611. The same rule puts contact_add_roster_card__down_bg (2130837762)
   * before contact_add_roster_card_bg (2130837763).
   */
  public static final int btn_c_g = 2130837608;
  public static final int btn_c_g_normal = 2130837609;
  public static final int btn_c_g_pressed = 2130837610;
  public static final int btn_call_bg = 2130837611;
  public static final int btn_card_disable = 2130837612;
  public static final int btn_card_normal = 2130837613;
  public static final int btn_card_pressed = 2130837614;
  public static final int btn_check = 2130837615;
  public static final int btn_circle_disable = 2130837616;
  public static final int btn_circle_dismiss_finish_selected = 2130837617;
  public static final int btn_circle_dismiss_finish_unselected = 2130837618;
  /**
   * btn_circle_dismiss_selected (2130837619) and btn_circle_dismiss_seleted (2130837620) are
   * separate fields with separate values. So are btn_circle_dismiss_unselected (2130837621) and
   * btn_circle_dismiss_unseleted (2130837622). An equality test against one name never matches the
   * other, so code handling this state must compare with the exact field it was given.
   */
  public static final int btn_circle_dismiss_selected = 2130837619;
  public static final int btn_circle_dismiss_seleted = 2130837620;
  public static final int btn_circle_dismiss_unselected = 2130837621;
  public static final int btn_circle_dismiss_unseleted = 2130837622;
  public static final int btn_circle_normal = 2130837623;
  public static final int btn_circle_pressed = 2130837624;
  public static final int btn_contact_circle_opr = 2130837625;
  public static final int btn_contact_circle_opr_finish = 2130837626;
  /**
   * A trailing digit sorts after the bare name and before any letter that follows an underscore.
   * So btn_contact_dismiss (2130837627) precedes btn_contact_dismiss1 (2130837628), and
   * btn_contact_head follows at 2130837629.
   */
  public static final int btn_contact_dismiss = 2130837627;
  public static final int btn_contact_dismiss1 = 2130837628;
  public static final int btn_contact_head = 2130837629;
  public static final int btn_contact_head1 = 2130837630;
  public static final int btn_contact_opr_bg = 2130837631;
  public static final int btn_contact_opr_card = 2130837632;
  public static final int btn_contact_opr_card_bg = 2130837633;
  public static final int btn_contact_opr_card_disable_src = 2130837634;
  public static final int btn_contact_opr_card_normal_src = 2130837635;
  public static final int btn_contact_opr_card_pressed_src = 2130837636;
  public static final int btn_contact_opr_circle = 2130837637;
  public static final int btn_contact_opr_circle_bg = 2130837638;
  public static final int btn_contact_opr_circle_disable_src = 2130837639;
  public static final int btn_contact_opr_circle_normal_src = 2130837640;
  public static final int btn_contact_opr_dial = 2130837641;
  public static final int btn_contact_opr_im = 2130837642;
  public static final int btn_contact_opr_im_bg = 2130837643;
  public static final int btn_contact_opr_im_disable_src = 2130837644;
  public static final int btn_contact_opr_im_pressed_src = 2130837645;
  public static final int btn_contact_opr_sms = 2130837646;
  public static final int btn_ctc_call_ing = 2130837647;
  public static final int btn_ctc_call_out_ing_press_k = 2130837648;
  public static final int btn_ctc_call_out_ing_unpress_k = 2130837649;
  public static final int btn_ctc_call_out_unfocus_k = 2130837650;
  public static final int btn_default = 2130837651;
  public static final int btn_dial_background = 2130837652;
  public static final int btn_dial_disable = 2130837653;
  public static final int btn_dial_normal = 2130837654;
  public static final int btn_dial_pressed = 2130837655;
  public static final int btn_exit = 2130837656;
  public static final int btn_findroster = 2130837657;
  public static final int btn_green = 2130837658;
  public static final int btn_im_disable = 2130837659;
  public static final int btn_im_normal = 2130837660;
  public static final int btn_im_pressed = 2130837661;
  public static final int btn_nomember_layout = 2130837662;
  public static final int btn_nomember_normal = 2130837663;
  public static final int btn_nomember_pressed = 2130837664;
  public static final int btn_org_bg = 2130837665;
  public static final int btn_org_pressed = 2130837666;
  public static final int btn_org_textcolor = 2130837667;
  public static final int btn_org_textcolor1 = 2130837668;
  public static final int btn_popup = 2130837669;
  public static final int btn_popup_pressed = 2130837670;
  public static final int btn_register_now = 2130837671;
  public static final int btn_sms_disable = 2130837672;
  public static final int btn_sms_normal = 2130837673;
  public static final int btn_sms_pressed = 2130837674;
  public static final int buddy_tab_textcolor = 2130837675;
  public static final int bukaixin = 2130837676;
  public static final int camera = 2130837677;
  public static final int cancale_btn_gray = 2130837678;
  public static final int cancel_buttton_gray_press = 2130837679;
  public static final int cancel_buttton_gray_unpress = 2130837680;
  public static final int cancel_load = 2130837681;
  /**
   * One of the five fields outside the consecutive run. Its value, 2130838770, is the highest in
   * the class, even though card_ sorts near the start. A test such as value >= abount_bg && value
   * <= zhutou is false for it. Sorting the fields by value puts it last, not between cancel_load
   * and card_call_icon_bg.
   */
  public static final int card_bg_lin = 2130838770;
  /**
   * The run continues right after cancel_load, 2130837681 and then 2130837682. The field declared
   * between them takes no number from the sequence, and the run has no gap here.
   */
  public static final int card_call_icon_bg = 2130837682;
  public static final int card_call_icon_normal = 2130837683;
  public static final int card_call_icon_pressed = 2130837684;
  public static final int card_ecp_chat = 2130837685;
  public static final int card_fenge = 2130837686;
  public static final int card_head_bg = 2130837687;
  public static final int card_item_content_bg = 2130837688;
  public static final int card_note_top = 2130837689;
  public static final int card_roundlist_body = 2130837690;
  public static final int card_roundlist_head = 2130837691;
  public static final int card_roundlist_single = 2130837692;
  public static final int card_roundlist_tail = 2130837693;
  public static final int card_sms_icon_bg = 2130837694;
  public static final int card_sms_icon_normal = 2130837695;
  public static final int card_sms_icon_pressed = 2130837696;
  public static final int card_sms_icon_unpressed = 2130837697;
  public static final int card_solid = 2130837698;
  public static final int center_digital_life_edittext_bg = 2130837699;
  public static final int center_digital_life_pressed = 2130837700;
  public static final int center_digital_life_unpressed = 2130837701;
  public static final int chanzui = 2130837702;
  public static final int chat_top_right_bg = 2130837703;
  public static final int chijing = 2130837704;
  public static final int choosenum_top_bg = 2130837705;
  public static final int circle_add = 2130837706;
  public static final int circle_icon = 2130837707;
  public static final int circle_members_delete_bg_off = 2130837708;
  public static final int circle_members_delete_bg_on = 2130837709;
  public static final int circle_popwindow_bg = 2130837710;
  public static final int circle_progressbar_determinate_drawable = 2130837711;
  public static final int circle_sub = 2130837712;
  /**
   * ciya (2130837713) follows circle_sub (2130837712) because, after the shared ci, the letter r
   * sorts before y. Ordering throughout is plain character order, so neighbours by value can be
   * unrelated by meaning.
   */
  public static final int ciya = 2130837713;
  public static final int close_normal = 2130837714;
  public static final int close_press = 2130837715;
  public static final int close_selector = 2130837716;
  public static final int cloud_btn_gray = 2130837717;
  public static final int cloud_buttton_gray_press = 2130837718;
  public static final int cloud_buttton_gray_unpress = 2130837719;
  public static final int cloud_head = 2130837720;
  public static final int comm_tab_bg = 2130837721;
  public static final int comm_title_bg = 2130837722;
  public static final int common_anim_dialog_bg = 2130837723;
  /**
   * The four numbered fields here all have one-digit indexes, so their values stay in step from
   * 2130837724 to 2130837727. common_anima_progress_1 + (n - 1) gives field n for n from 1 to 4.
   * common_anima_progress_bg follows at 2130837728, so a loop bounded by value rather than by a
   * count of four would take it as a fifth entry.
   */
  public static final int common_anima_progress_1 = 2130837724;
  public static final int common_anima_progress_2 = 2130837725;
  public static final int common_anima_progress_3 = 2130837726;
  public static final int common_anima_progress_4 = 2130837727;
  public static final int common_anima_progress_bg = 2130837728;
  public static final int common_base_alert_dialog_content_bg = 2130837729;
  public static final int common_base_alert_dialog_divider_horizontal_light = 2130837730;
  public static final int common_base_alert_dialog_top_bg = 2130837731;
  public static final int common_bg_roster_head_noaml = 2130837732;
  public static final int common_btn_check_label_background = 2130837733;
  public static final int common_button_normal = 2130837734;
  public static final int common_button_pressed = 2130837735;
  public static final int common_check = 2130837736;
  public static final int common_dialog_bg = 2130837737;
  public static final int common_dialog_divider_line = 2130837738;
  /**
   * Out-of-order field holding 2130838766, the first value after zhutou. Its neighbours in the
   * file, common_dialog_divider_line (2130837738) and common_edit_head_shape_out (2130837739), are
   * consecutive, so this field leaves no hole in the run.
   */
  public static final int common_drawable_white = 2130838766;
  public static final int common_edit_head_shape_out = 2130837739;
  public static final int common_green_bg_button = 2130837740;
  public static final int common_green_btn_bg_pressed = 2130837741;
  public static final int common_green_btn_bg_unpressed = 2130837742;
  public static final int common_head_big_round_bg = 2130837743;
  public static final int common_head_small_round_bg = 2130837744;
  public static final int common_header_back_bg = 2130837745;
  public static final int common_im_default_audio_ic = 2130837746;
  public static final int common_left_pop_bg_bottom = 2130837747;
  public static final int common_left_pop_bg_middle = 2130837748;
  public static final int common_left_pop_bg_top = 2130837749;
  public static final int common_left_top_menu = 2130837750;
  public static final int common_list_item_bg = 2130837751;
  public static final int common_long_green_btn_bg = 2130837752;
  public static final int common_long_red_btn_bg = 2130837753;
  public static final int common_menu_splitline = 2130837754;
  public static final int common_pop_window_bg = 2130837755;
  public static final int common_pop_window_divider = 2130837756;
  public static final int common_right_top_menu = 2130837757;
  public static final int common_toast_successful_bg_k = 2130837758;
  public static final int contact_add_diabtn_bg = 2130837759;
  public static final int contact_add_more_press = 2130837760;
  public static final int contact_add_more_unpress = 2130837761;
  public static final int contact_add_roster_card__down_bg = 2130837762;
  public static final int contact_add_roster_card_bg = 2130837763;
  public static final int contact_addroster_add_or_invite_bg_off = 2130837764;
  public static final int contact_addroster_add_or_invite_bg_on = 2130837765;
  public static final int contact_arrow = 2130837766;
  public static final int contact_background = 2130837767;
  public static final int contact_bg = 2130837768;
  public static final int contact_bg_unedit = 2130837769;
  public static final int contact_btn_default_normal = 2130837770;
  public static final int contact_btn_default_pressed = 2130837771;
  public static final int contact_change_popup_bg = 2130837772;
  public static final int contact_change_popup_window_bg = 2130837773;
  public static final int contact_contactupstep = 2130837774;
  public static final int contact_conversation_btn_bg = 2130837775;
  public static final int contact_create_circle_bg = 2130837776;
  public static final int contact_create_circle_name_bg = 2130837777;
  public static final int contact_delete_comon_press = 2130837778;
  public static final int contact_delete_comon_unpress = 2130837779;
  public static final int contact_edit_button = 2130837780;
  public static final int contact_edit_inpt = 2130837781;
  public static final int contact_expander_ic_minimized_big = 2130837782;
  public static final int contact_group_mobile_icon = 2130837783;
  public static final int contact_grouping_delete_button = 2130837784;
  public static final int contact_head_big = 2130837785;
  public static final int contact_head_btn_normal = 2130837786;
  public static final int contact_head_btn_pressed = 2130837787;
  public static final int contact_info_edit = 2130837788;
  public static final int contact_info_edit_sure = 2130837789;
  public static final int contact_info_header_left = 2130837790;
  public static final int contact_info_header_left_press = 2130837791;
  public static final int contact_info_header_left_unpress = 2130837792;
  public static final int contact_info_header_rignt = 2130837793;
  public static final int contact_info_right_unpress = 2130837794;
  public static final int contact_input_edit_bg = 2130837795;
  public static final int contact_left_bg = 2130837796;
  public static final int contact_leftbar_circle_dismiss_normal = 2130837797;
  public static final int contact_leftbar_circle_dismiss_normal_new = 2130837798;
  public static final int contact_leftbar_circle_dismiss_pressed = 2130837799;
  public static final int contact_leftbar_selected_bg = 2130837800;
  public static final int contact_list_divider = 2130837801;
  public static final int contact_list_recommend_icon = 2130837802;
  public static final int contact_list_recommend_item_bg = 2130837803;
  public static final int contact_list_recommend_item_bg_normal = 2130837804;
  public static final int contact_list_recommend_item_bg_pressed = 2130837805;
  public static final int contact_list_recommend_viewpage_item_sign = 2130837806;
  public static final int contact_list_recommend_viewpage_point_selected = 2130837807;
  public static final int contact_list_recommend_viewpage_point_unselected = 2130837808;
  public static final int contact_list_search_bg = 2130837809;
  public static final int contact_list_search_bg2 = 2130837810;
  public static final int contact_opr_lay_selected = 2130837811;
  public static final int contact_opr_pop_bg = 2130837812;
  public static final int contact_search_box_bg = 2130837813;
  public static final int contact_search_clound = 2130837814;
  public static final int contact_search_delete_bg = 2130837815;
  public static final int contact_select_group_bg = 2130837816;
  public static final int contact_selector_bottom = 2130837817;
  public static final int contact_selector_clear_search_btn = 2130837818;
  public static final int contact_selector_clear_search_normal = 2130837819;
  public static final int contact_selector_clear_search_pressed = 2130837820;
  public static final int contact_selector_search = 2130837821;
  public static final int contact_selector_search_bg = 2130837822;
  public static final int contact_selector_search_logo = 2130837823;
  public static final int contact_title_canle = 2130837824;
  public static final int contact_view_bg = 2130837825;
  public static final int contactinfo_edit_circlr_add_new = 2130837826;
  public static final int conversation_chat_icon = 2130837827;
  public static final int conversation_net_jiantou_icon = 2130837828;
  public static final int conversation_net_noti_bg = 2130837829;
  public static final int conversation_net_noti_icon = 2130837830;
  public static final int create_circle_bg = 2130837831;
  public static final int create_msg_pop_bg = 2130837832;
  public static final int create_msg_pop_divier = 2130837833;
  public static final int ctc_add_contact_btn = 2130837834;
  public static final int ctc_add_contact_btn_normal = 2130837835;
  public static final int ctc_add_contact_btn_pressed = 2130837836;
  public static final int ctc_call_dialog_error_code = 2130837837;
  public static final int ctc_call_dialog_transparent = 2130837838;
  public static final int ctc_call_dialog_unuse_code = 2130837839;
  public static final int custom_bottom_menu_keyboard = 2130837840;
  public static final int custom_menu_bottom_bg = 2130837841;
  public static final int custom_menu_bottom_bg_line = 2130837842;
  public static final int custom_menu_bottom_bg_normal = 2130837843;
  public static final int custom_menu_bottom_bg_pressed = 2130837844;
  public static final int custom_menu_change_bg = 2130837845;
  public static final int custom_menu_default_bg = 2130837846;
  public static final int custom_menu_pop_bg = 2130837847;
  public static final int custom_menu_pop_item_splitline = 2130837848;
  public static final int custom_menu_pressed_bg = 2130837849;
  public static final int customer_item_bg = 2130837850;
  public static final int customer_item_buttom_bg = 2130837851;
  public static final int customer_item_middle_bg = 2130837852;
  public static final int customer_item_up_bg = 2130837853;
  /**
   * Each of the four customeritem_ parts has an _off field directly before its _on field. So on =
   * off + 1 holds for every pair here, from customeritem_bg_off 2130837854 / customeritem_bg_on
   * 2130837855 through customeritem_up_bg_off 2130837860 / customeritem_up_bg_on 2130837861.
   */
  public static final int customeritem_bg_off = 2130837854;
  public static final int customeritem_bg_on = 2130837855;
  public static final int customeritem_buttom_bg_off = 2130837856;
  public static final int customeritem_buttom_bg_on = 2130837857;
  public static final int customeritem_middle_bg_off = 2130837858;
  public static final int customeritem_middle_bg_on = 2130837859;
  public static final int customeritem_up_bg_off = 2130837860;
  public static final int customeritem_up_bg_on = 2130837861;
  public static final int dabing = 2130837862;
  public static final int dail_select_bg_1 = 2130837863;
  public static final int daku = 2130837864;
  public static final int dangao = 2130837865;
  public static final int default_icon = 2130837866;
  public static final int default_skin = 2130837867;
  public static final int del_fusemessage_bg = 2130837868;
  public static final int del_fusemessage_view_bg = 2130837869;
  public static final int del_fusemessgae_btn_pressed = 2130837870;
  public static final int del_fusemessgae_btn_unpressed = 2130837871;
  public static final int del_pic = 2130837872;
  public static final int delete = 2130837873;
  public static final int deyi = 2130837874;
  /**
   * The ten dial_ digit fields are in numeric order because no index reaches two digits. dial_n is
   * dial_0 + n for n from 0 to 9; for example, dial_7 = 2130837875 + 7 = 2130837882. A dial_10
   * added in name order would fall between dial_1 and dial_2 and break that sum.
   */
  public static final int dial_0 = 2130837875;
  public static final int dial_1 = 2130837876;
  public static final int dial_2 = 2130837877;
  public static final int dial_3 = 2130837878;
  public static final int dial_4 = 2130837879;
  public static final int dial_5 = 2130837880;
  public static final int dial_6 = 2130837881;
  public static final int dial_7 = 2130837882;
  public static final int dial_8 = 2130837883;
  public static final int dial_9 = 2130837884;
  /**
   * Sits between the two digit sets because a letter after the underscore sorts after any digit. A
   * loop that steps past dial_9 by value reaches this field at 2130837885 before dial_bottom_0.
   */
  public static final int dial_app_gray_background = 2130837885;
  /**
   * dial_bottom_n = 2130837886 + n for n from 0 to 9, ending at 2130837895 for dial_bottom_9. Both
   * sets step by one, so dial_bottom_n - dial_n is 11 for all ten pairs.
   */
  public static final int dial_bottom_0 = 2130837886;
  public static final int dial_bottom_1 = 2130837887;
  public static final int dial_bottom_2 = 2130837888;
  public static final int dial_bottom_3 = 2130837889;
  public static final int dial_bottom_4 = 2130837890;
  public static final int dial_bottom_5 = 2130837891;
  public static final int dial_bottom_6 = 2130837892;
  public static final int dial_bottom_7 = 2130837893;
  public static final int dial_bottom_8 = 2130837894;
  public static final int dial_bottom_9 = 2130837895;
  public static final int dial_btn_normal = 2130837896;
  public static final int dial_btn_pressed = 2130837897;
  public static final int dial_c_btn = 2130837898;
  public static final int dial_call_dlg_bg = 2130837899;
  public static final int dial_call_dlg_line = 2130837900;
  public static final int dial_call_dlg_row_press = 2130837901;
  public static final int dial_cg_btn = 2130837902;
  public static final int dial_cg_line = 2130837903;
  public static final int dial_choice_view_bg = 2130837904;
  public static final int dial_contact_childs_call = 2130837905;
  public static final int dial_contact_childs_detial = 2130837906;
  public static final int dial_contact_childs_sms = 2130837907;
  public static final int dial_contact_divider = 2130837908;
  public static final int dial_contact_groups_call_in = 2130837909;
  public static final int dial_contact_groups_call_missed = 2130837910;
  public static final int dial_contact_groups_call_out = 2130837911;
  public static final int dial_ctc_head = 2130837912;
  public static final int dial_ctc_off_btn = 2130837913;
  public static final int dial_delete_background = 2130837914;
  public static final int dial_delete_fullbtn = 2130837915;
  public static final int dial_delete_normal = 2130837916;
  public static final int dial_delete_normal_bg = 2130837917;
  public static final int dial_delete_pressed_bg = 2130837918;
  public static final int dial_dial_background = 2130837919;
  public static final int dial_dial_normal = 2130837920;
  public static final int dial_dial_normal_background = 2130837921;
  public static final int dial_dial_pressed_background = 2130837922;
  public static final int dial_digital_content_griditem_bg = 2130837923;
  public static final int dial_digital_content_item_unpressed_bg = 2130837924;
  public static final int dial_dlg_title = 2130837925;
  public static final int dial_dri_down = 2130837926;
  public static final int dial_dri_left = 2130837927;
  public static final int dial_dri_right = 2130837928;
  public static final int dial_ecp_call = 2130837929;
  public static final int dial_g_btn = 2130837930;
  public static final int dial_halo = 2130837931;
  public static final int dial_input_bg = 2130837932;
  public static final int dial_layout_input_box_on = 2130837933;
  /**
   * The two out-of-order fields here run opposite to their file order. The pressed one holds the
   * lower value, 2130838767, and the normal one 2130838768. Elsewhere pressed = normal + 1, as
   * with dial_btn_normal and dial_btn_pressed at 2130837896 and 2130837897. Code that assumes that
   * rule, or takes the lower value as the normal state, gets these two swapped.
   */
  public static final int dial_list_child_background_normal = 2130838768;
  public static final int dial_list_child_background_pressed = 2130838767;
  /**
   * The run resumes at 2130837934, one past dial_layout_input_box_on at 2130837933. This confirms
   * that the two fields declared between them lie outside it.
   */
  public static final int dial_menu_background = 2130837934;
  public static final int dial_menu_copy_icon = 2130837935;
  public static final int dial_menu_delete_icon = 2130837936;
  public static final int dial_menu_detail_icon = 2130837937;
  public static final int dial_menu_divider = 2130837938;
  public static final int dial_menu_item_cancle = 2130837939;
  public static final int dial_menu_phone_icon = 2130837940;
  public static final int dial_menu_record_icon = 2130837941;
  public static final int dial_menu_sms_icon = 2130837942;
  public static final int dial_menu_utility_btn = 2130837943;
  public static final int dial_menu_utility_btn_custom = 2130837944;
  public static final int dial_menu_utility_btn_on = 2130837945;
  public static final int dial_num_input = 2130837946;
  public static final int dial_pound = 2130837947;
  public static final int dial_pound_full = 2130837948;
  public static final int dial_sms = 2130837949;
  public static final int dial_square = 2130837950;
  public static final int dial_star = 2130837951;
  public static final int dial_star_num = 2130837952;
  public static final int dial_submit_bg = 2130837953;
  public static final int dial_title_btn = 2130837954;
  public static final int dial_title_btn_normal = 2130837955;
  public static final int dial_title_btn_pressed = 2130837956;
  public static final int dialog_bg = 2130837957;
  public static final int dialog_title = 2130837958;
  public static final int diaoxie = 2130837959;
  public static final int digital_gridview_item_bg = 2130837960;
  public static final int digital_head_btn_bg = 2130837961;
  public static final int digital_inner_app_ctc = 2130837962;
  public static final int digital_inner_app_friend = 2130837963;
  public static final int digital_inner_app_sms = 2130837964;
  public static final int digital_life_setting_bg = 2130837965;
  public static final int digital_life_tab = 2130837966;
  public static final int discussion_info_edit_member_shap = 2130837967;
  public static final int discussion_members_add_off = 2130837968;
  public static final int discussion_members_add_on = 2130837969;
  public static final int discussion_members_bg = 2130837970;
  public static final int divider = 2130837971;
  public static final int divider_horizontal_timeline = 2130837972;
  public static final int dota = 2130837973;
  public static final int douyan = 2130837974;
  public static final int ecp_user_flag_ic = 2130837975;
  public static final int edit_portrait = 2130837976;
  public static final int edit_text_bg = 2130837977;
  public static final int edit_text_dialog_bg = 2130837978;
  public static final int edit_user_background = 2130837979;
  public static final int edit_user_background_bg = 2130837980;
  public static final int edit_user_sign_text_bg = 2130837981;
  public static final int editext_bg = 2130837982;
  public static final int edittext_foucs_bg = 2130837983;
  public static final int edittext_unfoucs_bg = 2130837984;
  public static final int emo_bg = 2130837985;
  public static final int emo_dialog_tab_left_button = 2130837986;
  public static final int emo_dialog_tab_left_button_nor = 2130837987;
  public static final int emo_dialog_tab_left_button_pressed = 2130837988;
  public static final int emo_dialog_tab_right_button = 2130837989;
  public static final int emo_dialog_tab_right_button_nor = 2130837990;
  public static final int emo_dialog_tab_right_button_pressed = 2130837991;
  public static final int emotion_bg = 2130837992;
  public static final int encount_ic = 2130837993;
  public static final int enter_bg = 2130837994;
  public static final int enter_login_btn = 2130837995;
  public static final int enter_login_btn_pressed = 2130837996;
  public static final int enter_login_custom_btn = 2130837997;
  public static final int enter_logo = 2130837998;
  public static final int enter_register_btn = 2130837999;
  public static final int enter_register_btn_pressed = 2130838000;
  public static final int enter_register_custom_btn = 2130838001;
  public static final int enterprises_calllog_right_bg = 2130838002;
  public static final int exit_ic = 2130838003;
  public static final int expander_group = 2130838004;
  public static final int expander_ic_maximized = 2130838005;
  public static final int expander_ic_maximized_big = 2130838006;
  public static final int expander_ic_minimized_big = 2130838007;
  public static final int face_choice_normal_bg = 2130838008;
  public static final int face_choice_pressed_bg = 2130838009;
  public static final int fanu = 2130838010;
  public static final int fasong_bg = 2130838011;
  public static final int fasong_bg_mianfei = 2130838012;
  public static final int fasong_bg_shoufei = 2130838013;
  public static final int feature_clicked = 2130838014;
  public static final int feature_content1_bg = 2130838015;
  public static final int feature_normal = 2130838016;
  public static final int female_small = 2130838017;
  public static final int fendou = 2130838018;
  public static final int fennu = 2130838019;
  public static final int feture_click = 2130838020;
  public static final int fingergraffiti_bg_color = 2130838021;
  public static final int fingergraffiti_bg_color_pressed = 2130838022;
  public static final int fingergraffiti_bg_note = 2130838023;
  public static final int fingergraffiti_bg_note_repeat = 2130838024;
  public static final int fingergraffiti_brush_normal = 2130838025;
  public static final int fingergraffiti_brush_normal1 = 2130838026;
  public static final int fingergraffiti_brush_pressed = 2130838027;
  public static final int fingergraffiti_brush_pressed1 = 2130838028;
  public static final int fingergraffiti_btn2_normal = 2130838029;
  public static final int fingergraffiti_btn2_normal_left = 2130838030;
  public static final int fingergraffiti_btn2_normal_right = 2130838031;
  public static final int fingergraffiti_btn2_pressed = 2130838032;
  public static final int fingergraffiti_btn2_pressed_left = 2130838033;
  public static final int fingergraffiti_btn2_pressed_right = 2130838034;
  public static final int fingergraffiti_btn_background_picture = 2130838035;
  public static final int fingergraffiti_btn_delete_normal = 2130838036;
  public static final int fingergraffiti_btn_left_focus = 2130838037;
  public static final int fingergraffiti_btn_left_reset = 2130838038;
  public static final int fingergraffiti_btn_normal = 2130838039;
  public static final int fingergraffiti_btn_pressed = 2130838040;
  public static final int fingergraffiti_btn_right_focus = 2130838041;
  public static final int fingergraffiti_btn_send = 2130838042;
  public static final int fingergraffiti_btn_toggle_normal = 2130838043;
  public static final int fingergraffiti_btn_toggle_pressed = 2130838044;
  /**
   * The numbered colour fields mix text order with interleaved pressed variants.
   * fingergraffiti_color_1 is 2130838045, followed by _10 (2130838046), _10_pressed (2130838047),
   * _11 and _12, and then _2 at 2130838050. The gap from one colour number to the next varies: 5
   * from 1 to 2, 1 from 2 to 3, and 2 from 3 to 4. So no formula maps the number in the name to
   * the value.
   */
  public static final int fingergraffiti_color_1 = 2130838045;
  public static final int fingergraffiti_color_10 = 2130838046;
  public static final int fingergraffiti_color_10_pressed = 2130838047;
  public static final int fingergraffiti_color_11 = 2130838048;
  public static final int fingergraffiti_color_12 = 2130838049;
  public static final int fingergraffiti_color_2 = 2130838050;
  public static final int fingergraffiti_color_3 = 2130838051;
  public static final int fingergraffiti_color_3_pressed = 2130838052;
  public static final int fingergraffiti_color_4 = 2130838053;
  public static final int fingergraffiti_color_5 = 2130838054;
  public static final int fingergraffiti_color_5_pressed = 2130838055;
  public static final int fingergraffiti_color_6 = 2130838056;
  public static final int fingergraffiti_color_7 = 2130838057;
  public static final int fingergraffiti_color_8 = 2130838058;
  public static final int fingergraffiti_color_9 = 2130838059;
  public static final int fingergraffiti_color_9_pressed = 2130838060;
  public static final int fingergraffiti_color_bg = 2130838061;
  public static final int fingergraffiti_color_bg_pressed = 2130838062;
  public static final int fingergraffiti_color_c = 2130838063;
  public static final int fingergraffiti_color_c_pressed = 2130838064;
  public static final int fingergraffiti_color_front = 2130838065;
  public static final int fingergraffiti_color_normal = 2130838066;
  public static final int fingergraffiti_color_normal1 = 2130838067;
  public static final int fingergraffiti_color_pressed = 2130838068;
  public static final int fingergraffiti_desktop = 2130838069;
  public static final int fingergraffiti_desktop_repeat = 2130838070;
  public static final int fingergraffiti_enter = 2130838071;
  public static final int fingergraffiti_eraser_normal = 2130838072;
  public static final int fingergraffiti_eraser_pressed = 2130838073;
  public static final int fingergraffiti_pop_window_bar = 2130838074;
  public static final int fingergraffiti_redo_normal = 2130838075;
  public static final int fingergraffiti_redo_pressed = 2130838076;
  public static final int fingergraffiti_restore_normal = 2130838077;
  public static final int fingergraffiti_restore_pressed = 2130838078;
  public static final int fingergraffiti_row_normal = 2130838079;
  public static final int fingergraffiti_row_pressed = 2130838080;
  public static final int fingergraffiti_save_normal = 2130838081;
  public static final int fingergraffiti_save_pressed = 2130838082;
  public static final int fingergraffiti_sendbtn_normal = 2130838083;
  public static final int fingergraffiti_sendbtn_pressed = 2130838084;
  public static final int fingergraffiti_space = 2130838085;
  public static final int fingergraffiti_space_normal = 2130838086;
  public static final int fingergraffiti_space_pressed = 2130838087;
  public static final int fingergraffiti_statusbar_bg = 2130838088;
  public static final int fingergraffiti_stroke_normal = 2130838089;
  public static final int fingergraffiti_stroke_pressed = 2130838090;
  public static final int fingergraffiti_tab_bottom_bg = 2130838091;
  public static final int fingergraffiti_top_right_2_normal = 2130838092;
  public static final int fingergraffiti_trash_normal = 2130838093;
  public static final int fingergraffiti_trash_pressed = 2130838094;
  public static final int fix_group_avator = 2130838095;
  public static final int fix_group_avator_big = 2130838096;
  public static final int free_message_send_bg = 2130838097;
  public static final int free_message_send_normal = 2130838098;
  public static final int free_message_send_pressed = 2130838099;
  public static final int ganga = 2130838100;
  public static final int gangaliuhan = 2130838101;
  public static final int goicon = 2130838102;
  public static final int goto_conversation_btn = 2130838103;
  public static final int goto_yiliao_btn_normal = 2130838104;
  public static final int goto_yiliao_btn_pressed = 2130838105;
  public static final int green_button_press = 2130838106;
  public static final int green_button_unpress = 2130838107;
  public static final int group_announcement = 2130838108;
  public static final int group_avatar = 2130838109;
  public static final int group_avatar_big = 2130838110;
  public static final int group_item_bg = 2130838111;
  public static final int group_messge_num = 2130838112;
  public static final int group_sheid_msg_icon = 2130838113;
  public static final int haixiu = 2130838114;
  public static final int hanxiao = 2130838115;
  public static final int head_bg = 2130838116;
  public static final int head_demo = 2130838117;
  public static final int head_image_bg = 2130838118;
  public static final int hold_to_talk_bg = 2130838119;
  public static final int hold_to_talk_normal = 2130838120;
  public static final int hold_to_talk_pressed = 2130838121;
  public static final int huaixiao = 2130838122;
  public static final int iamge_sync_progress = 2130838123;
  public static final int ic_add_contact_bg = 2130838124;
  public static final int ic_add_contact_pressed = 2130838125;
  public static final int ic_add_contact_unpressed = 2130838126;
  public static final int ic_add_public_icon = 2130838127;
  public static final int ic_buddy_statenull = 2130838128;
  public static final int ic_buddy_tab_bg_pressed = 2130838129;
  public static final int ic_buddy_tab_bg_unpressed = 2130838130;
  public static final int ic_comm_group_add = 2130838131;
  public static final int ic_comm_group_longclick = 2130838132;
  public static final int ic_comm_group_longclick_up = 2130838133;
  public static final int ic_comm_title_bg = 2130838134;
  public static final int ic_comm_title_divider = 2130838135;
  public static final int ic_contact_pressed_bg = 2130838136;
  public static final int ic_contact_tab_bg = 2130838137;
  public static final int ic_contact_tab_bg_pressed = 2130838138;
  public static final int ic_contact_tab_bg_unpressed = 2130838139;
  public static final int ic_contact_type = 2130838140;
  public static final int ic_contact_unpressed_bg = 2130838141;
  public static final int ic_contact_view_bg = 2130838142;
  public static final int ic_create_contact = 2130838143;
  public static final int ic_dialog_menu_generic = 2130838144;
  public static final int ic_ecplive_flag = 2130838145;
  public static final int ic_exit = 2130838146;
  public static final int ic_exit_normal = 2130838147;
  public static final int ic_exit_pressed = 2130838148;
  public static final int ic_head_img = 2130838149;
  public static final int ic_head_img_state = 2130838150;
  public static final int ic_hit_point = 2130838151;
  public static final int ic_indexbar_bg = 2130838152;
  public static final int ic_input_accout = 2130838153;
  public static final int ic_input_pwd = 2130838154;
  public static final int ic_left_invite_bg = 2130838155;
  public static final int ic_left_invite_btn_pressed = 2130838156;
  public static final int ic_left_invite_btn_unpressed = 2130838157;
  public static final int ic_logo = 2130838158;
  public static final int ic_pop_list_item_divider = 2130838159;
  public static final int ic_qunfa_im_header = 2130838160;
  public static final int ic_right_save_btn_bg = 2130838161;
  public static final int ic_right_save_btn_pressed = 2130838162;
  public static final int ic_right_save_btn_unpressed = 2130838163;
  public static final int ic_search_bg2 = 2130838164;
  public static final int ic_search_delete = 2130838165;
  public static final int ic_search_delete_nor = 2130838166;
  public static final int ic_search_delete_pressed = 2130838167;
  public static final int ic_search_ecplive_noresult = 2130838168;
  public static final int ic_search_publicroster = 2130838169;
  public static final int ic_search_roster = 2130838170;
  public static final int ic_searh_qrcode = 2130838171;
  public static final int ic_sms_seeting = 2130838172;
  public static final int ic_sub_title_bg = 2130838173;
  public static final int ic_title_logo = 2130838174;
  public static final int ic_update_check = 2130838175;
  /**
   * icon (2130838176) comes after every ic_ name because an underscore sorts before the letter o.
   * The ic_ fields therefore fill exactly 2130838124 (ic_add_contact_bg) to 2130838175
   * (ic_update_check), and a range test for that prefix must stop there.
   */
  public static final int icon = 2130838176;
  public static final int icon_code_error = 2130838177;
  public static final int icon_delwords = 2130838178;
  public static final int icon_group = 2130838179;
  public static final int icon_home = 2130838180;
  public static final int icon_left_cloud = 2130838181;
  public static final int icon_local_no_member = 2130838182;
  public static final int icon_newfd = 2130838183;
  public static final int icon_no_member = 2130838184;
  public static final int icon_openaccount = 2130838185;
  public static final int icon_warning = 2130838186;
  public static final int icon_ylhelper = 2130838187;
  public static final int identity = 2130838188;
  public static final int im_aixin = 2130838189;
  public static final int im_attachment_default_pic = 2130838190;
  public static final int im_audio_download_file = 2130838191;
  public static final int im_audio_long_left = 2130838192;
  public static final int im_audio_long_right = 2130838193;
  public static final int im_audio_mid_left = 2130838194;
  public static final int im_audio_mid_right = 2130838195;
  /**
   * Each of the three six-field sets runs in step with its index. left_n = 2130838195 + n, right_n
   * = 2130838201 + n and right_green_n = 2130838207 + n, for n from 1 to 6. So the matching right
   * entry is left_n + 6 and the right_green entry is left_n + 12. For example, left_3 at
   * 2130838198 pairs with right_3 at 2130838204 and right_green_3 at 2130838210.
   */
  public static final int im_audio_progressbar_left_1 = 2130838196;
  public static final int im_audio_progressbar_left_2 = 2130838197;
  public static final int im_audio_progressbar_left_3 = 2130838198;
  public static final int im_audio_progressbar_left_4 = 2130838199;
  public static final int im_audio_progressbar_left_5 = 2130838200;
  public static final int im_audio_progressbar_left_6 = 2130838201;
  public static final int im_audio_progressbar_right_1 = 2130838202;
  public static final int im_audio_progressbar_right_2 = 2130838203;
  public static final int im_audio_progressbar_right_3 = 2130838204;
  public static final int im_audio_progressbar_right_4 = 2130838205;
  public static final int im_audio_progressbar_right_5 = 2130838206;
  public static final int im_audio_progressbar_right_6 = 2130838207;
  public static final int im_audio_progressbar_right_green_1 = 2130838208;
  public static final int im_audio_progressbar_right_green_2 = 2130838209;
  public static final int im_audio_progressbar_right_green_3 = 2130838210;
  public static final int im_audio_progressbar_right_green_4 = 2130838211;
  public static final int im_audio_progressbar_right_green_5 = 2130838212;
  public static final int im_audio_progressbar_right_green_6 = 2130838213;
  public static final int im_base_alert_dialog_info_ic = 2130838214;
  public static final int im_batch_msg_audio_send_bg = 2130838215;
  public static final int im_batch_msg_audio_send_bg_nor = 2130838216;
  public static final int im_batch_msg_audio_send_bg_pressed = 2130838217;
  public static final int im_batch_msg_recipient_bg = 2130838218;
  public static final int im_batch_msg_recipient_bg_divider = 2130838219;
  public static final int im_batch_msg_recipient_close = 2130838220;
  public static final int im_bg_hitchar = 2130838221;
  public static final int im_bottom_attach_picture = 2130838222;
  public static final int im_bottom_attach_pintu = 2130838223;
  public static final int im_bottom_attach_shouxie = 2130838224;
  public static final int im_bottom_audio_send = 2130838225;
  public static final int im_bottom_face_del = 2130838226;
  public static final int im_bottom_more_menu_division_bg = 2130838227;
  public static final int im_bottom_send_menu_bg = 2130838228;
  public static final int im_bottom_send_menu_editview_free_bg = 2130838229;
  public static final int im_bottom_send_menu_editview_free_fous = 2130838230;
  public static final int im_bottom_send_menu_editview_local_bg = 2130838231;
  public static final int im_bottom_send_menu_editview_local_fous = 2130838232;
  public static final int im_bottom_send_menu_editview_nofous = 2130838233;
  public static final int im_bottom_send_menu_face = 2130838234;
  public static final int im_bottom_send_menu_face_nor = 2130838235;
  public static final int im_bottom_send_menu_face_pressed = 2130838236;
  public static final int im_call_normal = 2130838237;
  public static final int im_call_pressed = 2130838238;
  public static final int im_cloudpushlogo = 2130838239;
  public static final int im_emo_tab_bg = 2130838240;
  public static final int im_item_longclick_left_bg = 2130838241;
  public static final int im_item_longclick_right_bg = 2130838242;
  public static final int im_list_head_bg = 2130838243;
  public static final int im_list_head_shape_in = 2130838244;
  public static final int im_message_bottom_bg = 2130838245;
  public static final int im_newmessage_add_btn_bg = 2130838246;
  public static final int im_newmessage_boundaryline = 2130838247;
  public static final int im_newmessage_btn_delete_bg = 2130838248;
  public static final int im_newmessage_clean_btn_bg = 2130838249;
  public static final int im_newmessage_delete_on = 2130838250;
  public static final int im_newmessage_receiver_kuang_bg = 2130838251;
  public static final int im_newmessage_receiver_view_bg = 2130838252;
  public static final int im_newmessage_recive_peple_background = 2130838253;
  public static final int im_sms_message_in_normal_bg_free = 2130838254;
  public static final int im_sms_message_in_pressed_bg_free = 2130838255;
  public static final int im_sms_message_out_normal_bg_free = 2130838256;
  public static final int im_sms_message_out_normal_bg_local = 2130838257;
  public static final int im_sms_message_out_pressed_bg = 2130838258;
  public static final int im_sms_tip_bg = 2130838259;
  public static final int im_sms_tip_setting_bg = 2130838260;
  public static final int im_sms_tip_setting_nor = 2130838261;
  public static final int im_sms_tip_setting_pressed = 2130838262;
  public static final int im_status_send_fail = 2130838263;
  public static final int im_status_send_successed = 2130838264;
  public static final int im_status_sending_process_rotate = 2130838265;
  public static final int im_status_sms_listened = 2130838266;
  public static final int im_status_sms_read = 2130838267;
  public static final int im_switch_mode_bg = 2130838268;
  public static final int im_weibo_login_bg = 2130838269;
  public static final int image_background = 2130838270;
  public static final int image_download_fail = 2130838271;
  public static final int img_search_menu = 2130838272;
  public static final int indicator = 2130838273;
  public static final int input_bg = 2130838274;
  public static final int input_et_bg = 2130838275;
  public static final int installed = 2130838276;
  public static final int invited_friend_bg = 2130838277;
  public static final int invited_pressed_btn = 2130838278;
  public static final int invited_unpressed_btn = 2130838279;
  public static final int jianpan_bg = 2130838280;
  public static final int jianpan_normal = 2130838281;
  public static final int jianpan_pressed = 2130838282;
  public static final int jiantou = 2130838283;
  public static final int jie = 2130838284;
  public static final int jingkong = 2130838285;
  public static final int jingya = 2130838286;
  public static final int kafei = 2130838287;
  public static final int keai = 2130838288;
  public static final int ku = 2130838289;
  public static final int kun = 2130838290;
  public static final int kuxiaobude = 2130838291;
  public static final int leave = 2130838292;
  public static final int left_arrow_normal = 2130838293;
  public static final int left_arrow_selected = 2130838294;
  public static final int left_divider = 2130838295;
  public static final int lei = 2130838296;
  public static final int less_than_ten_message_num = 2130838297;
  public static final int list_btn_check = 2130838298;
  public static final int list_child_background = 2130838299;
  public static final int list_choice_check_off = 2130838300;
  public static final int list_choice_check_on = 2130838301;
  public static final int list_group_background = 2130838302;
  public static final int list_group_background_pressed = 2130838303;
  public static final int list_head_bg = 2130838304;
  public static final int list_item_bg_7 = 2130838305;
  public static final int list_item_bg_7_n = 2130838306;
  public static final int list_item_bg_7_p = 2130838307;
  public static final int list_item_custom_bg = 2130838308;
  public static final int list_item_custom_bg_nor = 2130838309;
  public static final int list_item_custom_bg_pressed = 2130838310;
  public static final int list_item_delete = 2130838311;
  public static final int liugan = 2130838312;
  public static final int liuhan = 2130838313;
  public static final int liulei = 2130838314;
  public static final int liwu = 2130838315;
  public static final int loading_cloudy_contact_progress = 2130838316;
  public static final int loading_default_logo = 2130838317;
  public static final int local_message_send_bg = 2130838318;
  public static final int local_message_send_normal = 2130838319;
  public static final int local_message_send_pressed = 2130838320;
  public static final int lock = 2130838321;
  public static final int login_account_droupdown_item_bg = 2130838322;
  public static final int login_again_bg = 2130838323;
  public static final int logo = 2130838324;
  public static final int main_contact_head = 2130838325;
  public static final int male_small = 2130838326;
  public static final int maybe_recognize_ic = 2130838327;
  public static final int media_msg_bg = 2130838328;
  public static final int meigui = 2130838329;
  public static final int message_activity_invited_opened_bg = 2130838330;
  public static final int message_bg = 2130838331;
  public static final int message_bottom_bg = 2130838332;
  public static final int message_bottom_btn_attach = 2130838333;
  public static final int message_bottom_btn_audio = 2130838334;
  public static final int message_bottom_btn_bg = 2130838335;
  public static final int message_bottom_btn_bg_pressed = 2130838336;
  public static final int message_bottom_btn_face = 2130838337;
  public static final int message_bottom_btn_keyboard = 2130838338;
  public static final int message_bottom_btn_public = 2130838339;
  public static final int message_bottom_btn_send_free_bg = 2130838340;
  public static final int message_bottom_btn_send_free_bg_pressed = 2130838341;
  public static final int message_bottom_btn_send_local_bg = 2130838342;
  public static final int message_bottom_btn_send_local_bg_pressed = 2130838343;
  public static final int message_bottom_input_bg = 2130838344;
  public static final int message_bottom_menu_smstools = 2130838345;
  public static final int message_click_popwindow_item_bg = 2130838346;
  public static final int message_headview_bg = 2130838347;
  public static final int message_history_bg = 2130838348;
  public static final int message_history_custom_last_btn = 2130838349;
  public static final int message_history_custom_next_btn = 2130838350;
  public static final int message_history_last_nor = 2130838351;
  public static final int message_history_last_pressed = 2130838352;
  public static final int message_history_next_nor = 2130838353;
  public static final int message_history_next_pressed = 2130838354;
  public static final int message_list_view_bg = 2130838355;
  public static final int message_net_noti_title_bg = 2130838356;
  public static final int message_top_menu_free_icon = 2130838357;
  public static final int message_top_menu_local_icon = 2130838358;
  public static final int mid_divider = 2130838359;
  public static final int mood_bg = 2130838360;
  public static final int mood_normal = 2130838361;
  public static final int mood_pressed = 2130838362;
  public static final int moon_page_selected = 2130838363;
  public static final int moon_page_unselected = 2130838364;
  public static final int more = 2130838365;
  public static final int more_custom = 2130838366;
  public static final int more_item_button = 2130838367;
  public static final int more_on = 2130838368;
  public static final int move_circle_members_bt_bg = 2130838369;
  public static final int msg_click_popwindow_item_bg_off = 2130838370;
  public static final int msg_click_popwindow_item_bg_on = 2130838371;
  public static final int msg_delete_btn = 2130838372;
  public static final int msg_delete_btn_normal = 2130838373;
  public static final int msg_delete_btn_pressed = 2130838374;
  public static final int msg_pop_add_roster = 2130838375;
  public static final int msg_pop_bg = 2130838376;
  public static final int msg_pop_bg_set = 2130838377;
  public static final int msg_pop_change_account = 2130838378;
  public static final int msg_pop_ctc = 2130838379;
  public static final int msg_pop_dial = 2130838380;
  public static final int msg_pop_gmsg_open = 2130838381;
  public static final int msg_pop_gmsg_shield = 2130838382;
  public static final int msg_pop_gn_rename = 2130838383;
  public static final int msg_pop_invite = 2130838384;
  public static final int msg_pop_line = 2130838385;
  public static final int msg_pop_look_accoutn_card = 2130838386;
  public static final int msg_pop_look_history = 2130838387;
  public static final int msg_pop_member_manager = 2130838388;
  public static final int msg_pop_msg_clean = 2130838389;
  public static final int msg_pop_quite_group = 2130838390;
  public static final int msg_pop_send_batchmsg = 2130838391;
  public static final int msg_pop_send_free = 2130838392;
  public static final int msg_pop_send_msg = 2130838393;
  public static final int msg_pop_weibo_change_account = 2130838394;
  public static final int msg_tip_bg = 2130838395;
  public static final int msn_logo = 2130838396;
  public static final int multi_talk_header = 2130838397;
  public static final int muti_check_slected_selector = 2130838398;
  public static final int name_card_delete_press = 2130838399;
  public static final int name_card_delete_unpress = 2130838400;
  public static final int namecard_add_field_choise_item_icon = 2130838401;
  public static final int namecard_bg = 2130838402;
  public static final int namecard_bkg = 2130838403;
  public static final int namecard_bkg2 = 2130838404;
  public static final int namecard_blue_bg = 2130838405;
  public static final int namecard_chat_btn_normal = 2130838406;
  public static final int namecard_chat_btn_pressed = 2130838407;
  public static final int namecard_delete_btn = 2130838408;
  public static final int namecard_edit_add_more_off = 2130838409;
  public static final int namecard_edit_add_more_on = 2130838410;
  public static final int namecard_edit_addmore_bg = 2130838411;
  public static final int namecard_edit_addmore_off = 2130838412;
  public static final int namecard_edit_addmore_on = 2130838413;
  public static final int namecard_edit_bg = 2130838414;
  public static final int namecard_edit_displayname = 2130838415;
  public static final int namecard_edit_down_bg = 2130838416;
  public static final int namecard_edit_edittext_bg = 2130838417;
  public static final int namecard_edit_edittext_bg_off = 2130838418;
  public static final int namecard_edit_edittext_bg_on = 2130838419;
  public static final int namecard_edit_field_down = 2130838420;
  public static final int namecard_edit_field_right = 2130838421;
  public static final int namecard_edit_head_edit_bg = 2130838422;
  public static final int namecard_edit_item_addmore = 2130838423;
  public static final int namecard_edit_item_choice_king_bg = 2130838424;
  public static final int namecard_edit_item_delete = 2130838425;
  public static final int namecard_edit_item_delete_off = 2130838426;
  public static final int namecard_edit_item_delete_on = 2130838427;
  public static final int namecard_edit_item_group_addmore = 2130838428;
  public static final int namecard_edit_item_sharp = 2130838429;
  public static final int namecard_edit_left_bg = 2130838430;
  public static final int namecard_edit_left_down_bg = 2130838431;
  public static final int namecard_edit_left_up_bg = 2130838432;
  public static final int namecard_edit_middle_bg = 2130838433;
  public static final int namecard_edit_middle_up_bg = 2130838434;
  public static final int namecard_edit_right_bg = 2130838435;
  public static final int namecard_edit_right_down_bg = 2130838436;
  public static final int namecard_edit_right_up_bg = 2130838437;
  public static final int namecard_edit_sex_check = 2130838438;
  public static final int namecard_edit_sex_checkbox_off = 2130838439;
  public static final int namecard_edit_sex_checkbox_on = 2130838440;
  public static final int namecard_edit_spinner_btn = 2130838441;
  public static final int namecard_edit_spinner_btn_bg = 2130838442;
  public static final int namecard_edit_spinner_btn_off = 2130838443;
  public static final int namecard_edit_spinner_btn_on = 2130838444;
  public static final int namecard_edit_up_bg = 2130838445;
  public static final int namecard_portrait = 2130838446;
  public static final int naozhong = 2130838447;
  public static final int neary_person_ic = 2130838448;
  /**
   * The new_ fields are contiguous from new_app_num at 2130838449 to new_update at 2130838478,
   * thirty values. newroster_bg follows at 2130838479 because, after new, the underscore sorts
   * before r.
   */
  public static final int new_app_num = 2130838449;
  public static final int new_base_alert_bg = 2130838450;
  public static final int new_base_alert_bottom_bg = 2130838451;
  public static final int new_base_alert_cancle_btn = 2130838452;
  public static final int new_base_alert_confirm_btn = 2130838453;
  public static final int new_base_alert_top_bg = 2130838454;
  public static final int new_comm_title_bg = 2130838455;
  public static final int new_common_bottom_cancel_button_nor = 2130838456;
  public static final int new_common_bottom_cancel_button_pressed = 2130838457;
  public static final int new_common_bottom_confirm_button_nor = 2130838458;
  public static final int new_common_bottom_confirm_button_pressed = 2130838459;
  public static final int new_common_btn_arrow_down = 2130838460;
  public static final int new_common_btn_confirm_bg = 2130838461;
  public static final int new_common_btn_register_bg = 2130838462;
  public static final int new_common_btn_verify_bg = 2130838463;
  public static final int new_common_check = 2130838464;
  public static final int new_common_reget_verify_nor = 2130838465;
  public static final int new_common_reget_verify_pressed = 2130838466;
  public static final int new_common_verify_btn_enable = 2130838467;
  public static final int new_contact_head_bg = 2130838468;
  public static final int new_contant_head_info = 2130838469;
  public static final int new_ic_input_accout = 2130838470;
  public static final int new_reget_verify_bg = 2130838471;
  public static final int new_roster_clean_icon = 2130838472;
  public static final int new_select_check_off = 2130838473;
  public static final int new_select_check_on = 2130838474;
  public static final int new_top_btn_register_bg = 2130838475;
  public static final int new_top_register_btn = 2130838476;
  public static final int new_top_register_btn_on = 2130838477;
  public static final int new_update = 2130838478;
  public static final int newroster_bg = 2130838479;
  /**
   * Sorted by its own letters: it comes at 2130838480, after newroster_bg, because nn follows ne.
   * That puts it far from the namecard_ fields, which span 2130838402 to 2130838446. A prefix
   * match on namecard_ does not include it.
   */
  public static final int nnamecard_portrait_info = 2130838480;
  public static final int no_member_bg = 2130838481;
  public static final int nochild = 2130838482;
  public static final int notification_all = 2130838483;
  public static final int ok = 2130838484;
  public static final int opr_divider = 2130838485;
  public static final int orgname_bar_bg = 2130838486;
  public static final int overide_batch = 2130838487;
  public static final int overide_bg = 2130838488;
  public static final int overide_free = 2130838489;
  public static final int overide_local = 2130838490;
  public static final int paging_dark_nor = 2130838491;
  public static final int paging_dark_sel = 2130838492;
  public static final int pencil = 2130838493;
  /**
   * The pendad_ and pendas_ sets each hold twelve fields with the same suffixes in the same order.
   * So pendad_x + 12 = pendas_x for every suffix. For example, pendad_baidong 2130838494 + 12 =
   * pendas_baidong 2130838506, and pendad_zuobandeng 2130838505 + 12 = pendas_zuobandeng
   * 2130838517. Adding a suffix to one set only would break this offset.
   */
  public static final int pendad_baidong = 2130838494;
  public static final int pendad_chuhan = 2130838495;
  public static final int pendad_daku = 2130838496;
  public static final int pendad_daxiao = 2130838497;
  public static final int pendad_diantou = 2130838498;
  public static final int pendad_ding = 2130838499;
  public static final int pendad_maimeng = 2130838500;
  public static final int pendad_xin = 2130838501;
  public static final int pendad_yali = 2130838502;
  public static final int pendad_yun = 2130838503;
  public static final int pendad_zayan = 2130838504;
  public static final int pendad_zuobandeng = 2130838505;
  public static final int pendas_baidong = 2130838506;
  public static final int pendas_chuhan = 2130838507;
  public static final int pendas_daku = 2130838508;
  public static final int pendas_daxiao = 2130838509;
  public static final int pendas_diantou = 2130838510;
  public static final int pendas_ding = 2130838511;
  public static final int pendas_maimeng = 2130838512;
  public static final int pendas_xin = 2130838513;
  public static final int pendas_yali = 2130838514;
  public static final int pendas_yun = 2130838515;
  public static final int pendas_zayan = 2130838516;
  public static final int pendas_zuobandeng = 2130838517;
  public static final int pick_contact = 2130838518;
  public static final int pick_image = 2130838519;
  public static final int piezui = 2130838520;
  /**
   * pop_300_ names sort after piezui and before pop_bg, because o follows i and the digit 3 sorts
   * before b. The fifteen pop_300_ fields therefore occupy 2130838521 to 2130838535 without
   * interruption.
   */
  public static final int pop_300_bottom_menu_bg = 2130838521;
  public static final int pop_300_bottom_menu_editview = 2130838522;
  public static final int pop_300_bottom_menu_msg_button = 2130838523;
  public static final int pop_300_bottom_menu_msg_nor = 2130838524;
  public static final int pop_300_bottom_menu_msg_pressed = 2130838525;
  public static final int pop_300_center_bg = 2130838526;
  public static final int pop_300_dialog_bg = 2130838527;
  public static final int pop_300_title_bar_bg = 2130838528;
  public static final int pop_300_title_bar_btn_bg = 2130838529;
  public static final int pop_300_title_bar_close_button = 2130838530;
  public static final int pop_300_title_bar_close_pressed = 2130838531;
  public static final int pop_300_title_bar_head_border = 2130838532;
  public static final int pop_300_title_bar_setting_button = 2130838533;
  public static final int pop_300_title_bar_setting_pressed = 2130838534;
  public static final int pop_300_title_bar_title_bg = 2130838535;
  public static final int pop_bg = 2130838536;
  public static final int pop_message_bg_arraw_left = 2130838537;
  public static final int pop_message_bg_arraw_left_pressed = 2130838538;
  public static final int pop_message_bg_arraw_right = 2130838539;
  public static final int pop_message_bg_arraw_right_pressed = 2130838540;
  public static final int pop_message_emo_pressed = 2130838541;
  public static final int pop_message_emo_unpressed = 2130838542;
  public static final int pop_message_item_time_bg = 2130838543;
  public static final int pop_message_list_delete = 2130838544;
  public static final int pop_message_list_delete_nor = 2130838545;
  public static final int pop_message_list_delete_pressed = 2130838546;
  public static final int pop_message_nonet_button = 2130838547;
  public static final int pop_message_nonet_button_nor = 2130838548;
  public static final int pop_message_nonet_button_pressed = 2130838549;
  public static final int pop_message_page_index = 2130838550;
  public static final int pop_window_answer_icon = 2130838551;
  public static final int pop_window_bg = 2130838552;
  public static final int pop_window_buttom_bg = 2130838553;
  public static final int pop_window_buttom_line_bg = 2130838554;
  public static final int pop_window_delete_icon = 2130838555;
  public static final int progress = 2130838556;
  public static final int progress_medium_black = 2130838557;
  public static final int progress_medium_black_k = 2130838558;
  public static final int progress_small_bg = 2130838559;
  public static final int progressbar_circle_audio = 2130838560;
  public static final int progressbar_style = 2130838561;
  public static final int public_im_pop_clrer = 2130838562;
  public static final int public_im_pop_look = 2130838563;
  public static final int public_title_img_dafault_bg = 2130838564;
  public static final int public_title_img_dafault_littlebg = 2130838565;
  public static final int qian = 2130838566;
  public static final int qiang = 2130838567;
  public static final int qiaoda = 2130838568;
  public static final int qinqin = 2130838569;
  public static final int query = 2130838570;
  public static final int read_black_color = 2130838571;
  public static final int record_bg = 2130838572;
  public static final int record_btn_bg = 2130838573;
  public static final int record_btn_split_bg = 2130838574;
  public static final int record_dialog_btn_bg = 2130838575;
  public static final int recvar_roster = 2130838576;
  public static final int register_camera = 2130838577;
  public static final int register_icon = 2130838578;
  public static final int register_ok_bg = 2130838579;
  public static final int register_ok_box = 2130838580;
  public static final int register_ok_normal = 2130838581;
  public static final int register_ok_pressed = 2130838582;
  public static final int remark_bg = 2130838583;
  public static final int renren = 2130838584;
  public static final int reset_error_bg = 2130838585;
  public static final int richmedia_message_bg = 2130838586;
  public static final int right_pressed = 2130838587;
  public static final int ringup_rotate = 2130838588;
  public static final int ringup_rotate_k = 2130838589;
  public static final int ringup_rotate_m = 2130838590;
  public static final int roster_btn_check = 2130838591;
  public static final int ruo = 2130838592;
  public static final int sanjiao = 2130838593;
  public static final int se = 2130838594;
  public static final int search_bg = 2130838595;
  public static final int search_btn_bg = 2130838596;
  public static final int search_roster_bg = 2130838597;
  public static final int search_roster_btn_off = 2130838598;
  public static final int search_roster_btn_on = 2130838599;
  public static final int search_roster_edit_bg = 2130838600;
  public static final int search_roster_icon = 2130838601;
  public static final int select_button_bg = 2130838602;
  public static final int select_check_off = 2130838603;
  public static final int select_check_on = 2130838604;
  public static final int select_forbid_check = 2130838605;
  public static final int select_prompt_message_btn = 2130838606;
  /**
   * The last out-of-order field in file order, holding 2130838769, one below card_bg_lin.
   * select_title_linear_bg, declared next, carries the run value 2130838607, so two names that
   * share the select_title prefix are 162 apart.
   */
  public static final int select_title_bg = 2130838769;
  public static final int select_title_linear_bg = 2130838607;
  public static final int send = 2130838608;
  public static final int send_custom = 2130838609;
  public static final int send_on = 2130838610;
  public static final int sending_progress = 2130838611;
  public static final int seperate = 2130838612;
  public static final int session_unread_bg = 2130838613;
  public static final int set_about_check_updata_off = 2130838614;
  public static final int set_about_check_updata_on = 2130838615;
  public static final int set_check_updata_bg = 2130838616;
  public static final int setting_digital_life_pressed = 2130838617;
  public static final int setting_digital_life_unpressed = 2130838618;
  public static final int setting_icon = 2130838619;
  public static final int sex_choose = 2130838620;
  public static final int sex_not_choose = 2130838621;
  public static final int shangxin = 2130838622;
  public static final int shiai = 2130838623;
  public static final int shield_group_news = 2130838624;
  public static final int shortcut_contact_icon = 2130838625;
  public static final int shortcut_dial_icon = 2130838626;
  public static final int shortcut_im_icon = 2130838627;
  public static final int shuai = 2130838628;
  public static final int shui = 2130838629;
  public static final int shurukuang = 2130838630;
  public static final int sina = 2130838631;
  public static final int sina_weibo_seting = 2130838632;
  public static final int skin_not_download = 2130838633;
  public static final int skin_preview_page_indicator_selector = 2130838634;
  public static final int skin_selector_bg = 2130838635;
  public static final int skin_used = 2130838636;
  public static final int slip_bg = 2130838637;
  public static final int slip_bg_off = 2130838638;
  public static final int slip_bg_on = 2130838639;
  public static final int slip_btn = 2130838640;
  public static final int sms_embeded_text_editor_bg = 2130838641;
  public static final int sms_insert = 2130838642;
  public static final int sms_message_in_bg_free = 2130838643;
  public static final int sms_message_out_bg_free = 2130838644;
  public static final int sms_message_out_bg_local = 2130838645;
  public static final int sms_received = 2130838646;
  public static final int sms_unsent = 2130838647;
  public static final int star = 2130838648;
  public static final int step_into_arrow_icon = 2130838649;
  public static final int step_into_arrow_normal = 2130838650;
  public static final int step_into_arrow_pressed = 2130838651;
  public static final int sub_title_bg = 2130838652;
  public static final int sync_anim_dialog_bg = 2130838653;
  /**
   * Twelve numbered fields sorted as text. Mapping index n to its value takes three cases. For n =
   * 1 the value is 2130838654. For n from 10 to 12 it is 2130838645 + n, so n = 11 gives
   * 2130838656. For n from 2 to 9 it is 2130838656 + n, so n = 2 gives 2130838658 and n = 9 gives
   * 2130838665.
   */
  public static final int sync_anima_progress_1 = 2130838654;
  public static final int sync_anima_progress_10 = 2130838655;
  public static final int sync_anima_progress_11 = 2130838656;
  public static final int sync_anima_progress_12 = 2130838657;
  public static final int sync_anima_progress_2 = 2130838658;
  public static final int sync_anima_progress_3 = 2130838659;
  public static final int sync_anima_progress_4 = 2130838660;
  public static final int sync_anima_progress_5 = 2130838661;
  public static final int sync_anima_progress_6 = 2130838662;
  public static final int sync_anima_progress_7 = 2130838663;
  public static final int sync_anima_progress_8 = 2130838664;
  public static final int sync_anima_progress_9 = 2130838665;
  /**
   * Follows sync_anima_progress_9 at 2130838666. A loop over the numbered set that stops at the
   * highest value of a range, rather than after twelve entries, would pick this field up as well.
   */
  public static final int sync_loading_bg = 2130838666;
  public static final int tab_bg = 2130838667;
  public static final int tab_bottom_bg = 2130838668;
  public static final int tab_bottom_bg_press = 2130838669;
  public static final int tab_bottom_icon_contact = 2130838670;
  public static final int tab_bottom_icon_contact_hover = 2130838671;
  public static final int tab_bottom_icon_conv = 2130838672;
  public static final int tab_bottom_icon_conv_hover = 2130838673;
  public static final int tab_dial_icon_down = 2130838674;
  public static final int tab_dial_icon_down_hover = 2130838675;
  public static final int tab_dial_icon_down_normal = 2130838676;
  public static final int tab_dial_icon_up = 2130838677;
  /**
   * The two pressed fields sit two above their normal counterparts: tab_host_bottom_bg_normal
   * 2130838679 and pressed 2130838681, normal_right 2130838680 and pressed_right 2130838682. This
   * holds only because both state words take the same _right suffix.
   */
  public static final int tab_host_bottom_bg = 2130838678;
  public static final int tab_host_bottom_bg_normal = 2130838679;
  public static final int tab_host_bottom_bg_normal_right = 2130838680;
  public static final int tab_host_bottom_bg_pressed = 2130838681;
  public static final int tab_host_bottom_bg_pressed_right = 2130838682;
  public static final int tab_host_bottom_center_bg = 2130838683;
  public static final int tab_host_bottom_left_bg_unpressed = 2130838684;
  public static final int tab_host_bottom_right_bg = 2130838685;
  public static final int tab_icon_contact = 2130838686;
  public static final int tab_icon_conv = 2130838687;
  public static final int tab_more_bg = 2130838688;
  public static final int tab_more_menu_help = 2130838689;
  public static final int tab_more_menu_setting = 2130838690;
  public static final int tab_text_selector = 2130838691;
  /**
   * tableft_down (2130838692) follows tab_text_selector (2130838691) because, after tab, the
   * underscore sorts before l. tabright_up then follows tableft_up.
   */
  public static final int tableft_down = 2130838692;
  public static final int tableft_up = 2130838693;
  public static final int tabright_up = 2130838694;
  public static final int taiyang = 2130838695;
  public static final int talk_mic_normal = 2130838696;
  public static final int tencent = 2130838697;
  public static final int textedit_bg_register = 2130838698;
  public static final int textedit_foucs_bg_register = 2130838699;
  public static final int textedit_unfoucs_bg_register = 2130838700;
  public static final int tick_check = 2130838701;
  public static final int title_divider = 2130838702;
  public static final int title_logo = 2130838703;
  public static final int top_left_bg = 2130838704;
  public static final int top_left_normal = 2130838705;
  public static final int top_left_pressed = 2130838706;
  public static final int top_line = 2130838707;
  public static final int top_right_2_bg = 2130838708;
  public static final int top_right_bg = 2130838709;
  public static final int top_right_normal = 2130838710;
  public static final int top_right_pressed = 2130838711;
  public static final int touxiao = 2130838712;
  public static final int transparent = 2130838713;
  public static final int tu = 2130838714;
  public static final int txt_msg_bg = 2130838715;
  public static final int typing_pencil = 2130838716;
  public static final int ui_lv__down_arrow = 2130838717;
  /**
   * The nine ui_vpi__ fields stay together from 2130838718 to 2130838726; the double underscore
   * just sorts as two underscores. ui_vpi__paging_dark_nor and paging_dark_nor (2130838491) share
   * a suffix but are distinct values, so one never equals the other in a comparison.
   */
  public static final int ui_vpi__paging_dark_nor = 2130838718;
  public static final int ui_vpi__paging_dark_sel = 2130838719;
  public static final int ui_vpi__tab_indicator = 2130838720;
  public static final int ui_vpi__tab_selected_focused_holo = 2130838721;
  public static final int ui_vpi__tab_selected_holo = 2130838722;
  public static final int ui_vpi__tab_selected_pressed_holo = 2130838723;
  public static final int ui_vpi__tab_unselected_focused_holo = 2130838724;
  public static final int ui_vpi__tab_unselected_holo = 2130838725;
  public static final int ui_vpi__tab_unselected_pressed_holo = 2130838726;
  public static final int uninstall_icon = 2130838727;
  public static final int unread = 2130838728;
  public static final int user_center_head_bg = 2130838729;
  public static final int vertical_devider = 2130838730;
  public static final int waiting_coffee = 2130838731;
  public static final int wanpi = 2130838732;
  public static final int warning_bj = 2130838733;
  public static final int weibo_back = 2130838734;
  public static final int weibo_divider = 2130838735;
  public static final int weibo_dlg_close = 2130838736;
  public static final int weibo_dlg_close_sel = 2130838737;
  public static final int weibo_dlg_close_selector = 2130838738;
  public static final int weibo_input = 2130838739;
  public static final int weibo_input_bg = 2130838740;
  public static final int weibo_title = 2130838741;
  public static final int weibo_watermark = 2130838742;
  public static final int weixiao = 2130838743;
  public static final int xianqi = 2130838744;
  public static final int xiao = 2130838745;
  public static final int xiaoshangxin = 2130838746;
  public static final int xinsui = 2130838747;
  public static final int xu = 2130838748;
  public static final int xuanzedian = 2130838749;
  public static final int yihuo = 2130838750;
  public static final int yinshen = 2130838751;
  public static final int yueliang = 2130838752;
  public static final int yun = 2130838753;
  public static final int yuyin_bg = 2130838754;
  public static final int yuyin_normal = 2130838755;
  /**
   * Comes before yuyin_playtime (2130838757) because yuyin_play_ and yuyin_playt differ first at
   * an underscore against t, and the underscore sorts lower.
   */
  public static final int yuyin_play_time_green = 2130838756;
  public static final int yuyin_playtime = 2130838757;
  public static final int yuyin_playtime_left = 2130838758;
  public static final int yuyin_pressed = 2130838759;
  public static final int zaijian = 2130838760;
  public static final int zema = 2130838761;
  public static final int zhadan = 2130838762;
  public static final int zheteng = 2130838763;
  public static final int zhuakuang = 2130838764;
  /**
   * Highest value of the consecutive run: 2130838765 = 2130837504 + 1261. The five out-of-order
   * fields take 2130838766 to 2130838770, so the next unused number above every field is
   * 2130838771. All values stay below Integer.MAX_VALUE (2147483647). Adding up to 16644877 to the
   * top value 2130838770 still fits in an int without overflow.
   */
  public static final int zhutou = 2130838765;
}
