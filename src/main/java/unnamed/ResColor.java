/*
 * Holds 105 integer identifiers, one per named color entry, all with the upper half 0x7f0a and
 * lower halves covering 0x0000 through 0x0068 once each. That upper half differs from the 0x7f01,
 * 0x7f09, 0x7f0b and 0x7f0d used by the other tables here, so a value from this class never equals
 * one from them. Entries sit in ASCII name order, which puts the capitalized DeepSkyBlue before
 * every lowercase name, while the numbers themselves are unordered.
 */
package unnamed;

/**
 * Nothing here is computed at run time; a read of any field compiles to the literal number itself.
 */
public final class ResColor
{

  /**
   * Decimal form for matching logs or debugger output: 0x7f0a0000 is 2131361792, so 0x7f0a002d is
   * 2131361792 plus 45, which is 2131361837.
   */
  public static final int DeepSkyBlue = 0x7f0a002d;
  public static final int account_bg_color = 0x7f0a0024;
  public static final int account_blue = 0x7f0a0023;
  public static final int account_login_forget = 0x7f0a0025;

  /**
   * The lowest values go to white at 0x0000, black at 0x0001 and red at 0x0002, so a number shows
   * the order of assignment, not the alphabetical place of the name.
   */
  public static final int black = 0x7f0a0001;
  public static final int black_dial_bg = 0x7f0a003a;
  public static final int blue = 0x7f0a0003;
  public static final int call_ctc_bg = 0x7f0a0061;
  public static final int callog_detail_bg = 0x7f0a0042;
  public static final int card_blue = 0x7f0a0029;
  public static final int card_content_item = 0x7f0a0044;
  public static final int common_black = 0x7f0a000b;
  /**
   * The four common_black_*_transparent fields are numbered 0x0017 for 75, 0x0018 for 50, 0x0019
   * for 60 and 0x001a for 40, so the value cannot be computed from the suffix in the name.
   */
  public static final int common_black_40_transparent = 0x7f0a001a;
  public static final int common_black_50_transparent = 0x7f0a0018;
  public static final int common_black_60_transparent = 0x7f0a0019;
  public static final int common_black_75_transparent = 0x7f0a0017;
  public static final int common_blue = 0x7f0a000d;
  public static final int common_circle_btn_color = 0x7f0a0066;
  public static final int common_circle_indicator_stroke = 0x7f0a001b;
  public static final int common_describe_text = 0x7f0a0040;
  public static final int common_green = 0x7f0a0032;
  public static final int common_grey_1 = 0x7f0a0011;
  public static final int common_grey_2 = 0x7f0a0012;
  public static final int common_grey_3 = 0x7f0a0013;
  public static final int common_hint = 0x7f0a000e;
  public static final int common_light_green = 0x7f0a0014;
  public static final int common_list_bg = 0x7f0a0008;
  public static final int common_list_pressed = 0x7f0a0009;
  public static final int common_red = 0x7f0a000c;
  public static final int common_title_indicator_footer = 0x7f0a001c;
  public static final int common_title_indicator_text = 0x7f0a001d;
  public static final int common_touming = 0x7f0a0010;
  public static final int common_transparent = 0x7f0a000f;
  public static final int common_white = 0x7f0a000a;
  /**
   * The white variants are just as unordered: the one ending in 40 holds 0x0037, while the one
   * ending in 50 holds 0x0016.
   */
  public static final int common_white_40_transparent = 0x7f0a0037;
  public static final int common_white_50_transparent = 0x7f0a0016;
  public static final int contact_add_frind_color = 0x7f0a0059;
  public static final int contact_add_or_invite_edit_clor = 0x7f0a002a;
  public static final int contact_class = 0x7f0a0055;
  public static final int contact_cloud_org_btn_normal = 0x7f0a005e;
  public static final int contact_cloud_org_btn_pressed = 0x7f0a005f;
  public static final int contact_cloud_org_btn_selected = 0x7f0a005d;
  public static final int contact_common_bg = 0x7f0a005c;
  public static final int contact_common_text = 0x7f0a0028;
  public static final int contact_divider_1 = 0x7f0a0056;
  public static final int contact_divider_2 = 0x7f0a0057;
  public static final int contact_group_item_text = 0x7f0a003c;
  public static final int contact_grouping_hint_text = 0x7f0a0052;
  public static final int contact_letter_color = 0x7f0a0045;
  public static final int contact_name_text_color = 0x7f0a0053;
  public static final int contact_opt = 0x7f0a0054;
  public static final int contact_query_list_bg = 0x7f0a0027;
  public static final int contact_search_hint = 0x7f0a002b;
  public static final int contact_title_circle = 0x7f0a0058;
  public static final int custom_menu_btn_color = 0x7f0a0067;
  /**
   * custom_menu_pop_color holds 0x0068, the highest value in this table, so a new entry that keeps
   * the range free of gaps would take 0x0069.
   */
  public static final int custom_menu_pop_color = 0x7f0a0068;
  public static final int dial_bottom_menu_second_text = 0x7f0a0049;
  public static final int dial_pad_bg = 0x7f0a003b;
  public static final int dial_phone_select_dialog_background = 0x7f0a0035;
  public static final int dial_row_bg = 0x7f0a0046;
  public static final int dial_row_press_bg = 0x7f0a0047;
  public static final int dial_row_text = 0x7f0a0048;
  public static final int dial_square_color = 0x7f0a0033;
  public static final int dialog_title_blue = 0x7f0a0007;
  public static final int digital_app_background = 0x7f0a003f;
  public static final int digital_loaction_color = 0x7f0a0041;
  public static final int diglog_date_color = 0x7f0a0043;
  public static final int gray = 0x7f0a0005;
  public static final int gray6 = 0x7f0a002f;
  public static final int gray7 = 0x7f0a002e;
  public static final int green = 0x7f0a0004;
  public static final int im_bottom_background = 0x7f0a003d;
  public static final int im_bottom_font = 0x7f0a003e;
  public static final int im_group_nick = 0x7f0a0022;
  public static final int im_message_time = 0x7f0a0020;
  public static final int im_recipient_name = 0x7f0a0021;
  public static final int installed_info = 0x7f0a005b;
  public static final int light_green = 0x7f0a0039;
  public static final int listview_divider = 0x7f0a0034;
  public static final int message_split_font = 0x7f0a0060;
  public static final int namecard_edit_item_title = 0x7f0a0036;
  public static final int namecard_edit_spinner_textcolor = 0x7f0a0026;
  public static final int namecard_id_green = 0x7f0a002c;
  public static final int namecard_item_spinner_background = 0x7f0a001f;
  public static final int namecard_item_spinner_text = 0x7f0a001e;
  public static final int new_account_login_edit = 0x7f0a004c;
  public static final int new_account_login_edit_hit = 0x7f0a004b;
  public static final int new_account_login_forget = 0x7f0a004a;
  public static final int new_enter_content = 0x7f0a004d;
  public static final int new_enter_register_btn = 0x7f0a004e;
  public static final int new_reget_verify_btn = 0x7f0a004f;
  public static final int new_reget_verify_trans_btn = 0x7f0a0050;
  public static final int new_regisger_service_pro = 0x7f0a0051;
  public static final int not_install_info = 0x7f0a005a;
  public static final int public_media_list_driver = 0x7f0a0065;
  public static final int red = 0x7f0a0002;
  public static final int register_btn = 0x7f0a0031;
  /**
   * search_color (0x0064), search_hint (0x0038) and serach_hit (0x0063) are three separate fields
   * with separate values. Callers must use the exact spelling, since a near-miss name either fails
   * to compile or picks a different entry.
   */
  public static final int search_color = 0x7f0a0064;
  public static final int search_hint = 0x7f0a0038;
  public static final int serach_hit = 0x7f0a0063;
  public static final int text_num_gray = 0x7f0a0006;
  public static final int title_bg = 0x7f0a0062;
  /**
   * transparent (0x0015), common_transparent (0x000f) and white_transparent (0x0030) are distinct
   * entries; similar names never share a value in this table.
   */
  public static final int transparent = 0x7f0a0015;
  public static final int white = 0x7f0a0000;
  public static final int white_transparent = 0x7f0a0030;
}
