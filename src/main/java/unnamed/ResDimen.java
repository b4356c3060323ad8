/*
 * Holds 70 integer identifiers for named size entries, with the upper half 0x7f0b and lower halves
 * 0x0000 through 0x0045, each used once. Fields that group together by name, such as the dialog
 * margins or the mms font sizes, mostly have adjacent numbers. The fields are listed by name,
 * though, so neighbours in the file are rarely neighbours in value.
 */
package unnamed;

/**
 * Like the other tables, only compile-time constants; a class that reads them keeps its own copy
 * of each number until it is rebuilt.
 */
public final class ResDimen
{

  /**
   * Decimal example: 0x7f0b0000 is 2131427328, so 0x7f0b0022 is 2131427328 plus 34, which is
   * 2131427362.
   */
  public static final int calllog_tab_selected_font_size = 0x7f0b0022;
  public static final int calllog_tab_unselected_font_size = 0x7f0b0023;
  public static final int common_lay_top_head_height = 0x7f0b0041;
  public static final int common_long_btn_textsize = 0x7f0b0036;
  public static final int common_title_menu_width = 0x7f0b0034;
  public static final int common_top_bar_height = 0x7f0b003a;
  public static final int common_top_right_height = 0x7f0b0038;
  public static final int common_top_right_margin = 0x7f0b0039;
  public static final int common_top_right_width = 0x7f0b0037;
  public static final int common_txtsize_1 = 0x7f0b003c;
  public static final int common_txtsize_2 = 0x7f0b003d;
  public static final int common_txtsize_3 = 0x7f0b003e;
  public static final int common_txtsize_4 = 0x7f0b003f;
  public static final int common_txtsize_5 = 0x7f0b0040;
  public static final int comp_drawable_padding = 0x7f0b0018;
  public static final int contact_eab_text = 0x7f0b001d;
  public static final int contact_group = 0x7f0b001f;
  public static final int contact_lay_top_btn_height = 0x7f0b0043;
  public static final int contact_lay_top_btn_padding = 0x7f0b0044;
  public static final int contact_lay_top_btn_width = 0x7f0b0042;
  public static final int contact_name = 0x7f0b0020;
  public static final int contact_sub = 0x7f0b0021;
  /**
   * The default_circle_indicator_* and default_title_indicator_* entries fill the block 0x002a to
   * 0x0033 with no gaps. Their name endings match ResAttr fields such as radius, strokeWidth and
   * clipPadding, though nothing in this code connects the two tables.
   */
  public static final int default_circle_indicator_radius = 0x7f0b002a;
  public static final int default_circle_indicator_stroke_width = 0x7f0b002b;
  public static final int default_title_indicator_clip_padding = 0x7f0b002c;
  public static final int default_title_indicator_footer_indicator_height = 0x7f0b002e;
  public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0b002f;
  public static final int default_title_indicator_footer_line_height = 0x7f0b002d;
  public static final int default_title_indicator_footer_padding = 0x7f0b0030;
  public static final int default_title_indicator_text_size = 0x7f0b0031;
  public static final int default_title_indicator_title_padding = 0x7f0b0032;
  public static final int default_title_indicator_top_padding = 0x7f0b0033;
  public static final int dial_key_padding = 0x7f0b0029;
  public static final int dial_pad_height = 0x7f0b0028;
  public static final int dialog_bottom_margin = 0x7f0b0003;
  public static final int dialog_btn_close_right_margin = 0x7f0b0004;
  public static final int dialog_btn_close_top_margin = 0x7f0b0005;
  /**
   * dialog_left_margin holds 0x0000, the lowest value here. The dialog fields together take 0x0000
   * to 0x0007, plus dialog_width at 0x001c.
   */
  public static final int dialog_left_margin = 0x7f0b0000;
  public static final int dialog_right_margin = 0x7f0b0002;
  public static final int dialog_title_height = 0x7f0b0007;
  public static final int dialog_title_logo_left_margin = 0x7f0b0006;
  public static final int dialog_top_margin = 0x7f0b0001;
  public static final int dialog_width = 0x7f0b001c;
  public static final int message_bottom_btn = 0x7f0b0045;
  /**
   * The four editview padding fields use 0x0024 to 0x0027 in the order top, bottom, left, right,
   * which is not the order in which they are listed.
   */
  public static final int message_bottom_menu_sendfunction_editview_padding_bottom = 0x7f0b0025;
  public static final int message_bottom_menu_sendfunction_editview_padding_left = 0x7f0b0026;
  public static final int message_bottom_menu_sendfunction_editview_padding_right = 0x7f0b0027;
  public static final int message_bottom_menu_sendfunction_editview_padding_top = 0x7f0b0024;
  public static final int mms_font_size = 0x7f0b0009;
  public static final int mms_item_content_font_size = 0x7f0b000d;
  public static final int mms_item_title_font_size = 0x7f0b000c;
  public static final int mms_layout_bottomMargin = 0x7f0b0012;
  public static final int mms_layout_leftMargin = 0x7f0b000f;
  public static final int mms_layout_rightMargin = 0x7f0b0010;
  public static final int mms_layout_topMargin = 0x7f0b0011;
  public static final int mms_preview_font_size = 0x7f0b000e;
  public static final int mms_slideshow_font_size = 0x7f0b0008;
  public static final int mms_time_size = 0x7f0b000a;
  public static final int mms_toast_size = 0x7f0b000b;
  public static final int msg_item_horizontal_margin = 0x7f0b0014;
  public static final int msg_item_timestamp_padding = 0x7f0b0015;
  public static final int namecard_edit_item_height = 0x7f0b0035;
  public static final int pop_y_offset = 0x7f0b001b;
  public static final int smiley_gridview_padding = 0x7f0b0013;
  public static final int system_seeting_dimen = 0x7f0b001e;
  public static final int thumbnail_height = 0x7f0b001a;
  public static final int thumbnail_width = 0x7f0b0019;
  public static final int title_btn_text_size = 0x7f0b0017;
  public static final int title_text_size = 0x7f0b0016;
  /**
   * updatebar_padding is listed last but holds 0x003b. The highest value in the table is
   * message_bottom_btn at 0x0045, so the next free one is 0x0046.
   */
  public static final int updatebar_padding = 0x7f0b003b;
}
