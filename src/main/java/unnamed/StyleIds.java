/*
 * Holds 142 named int constants and nothing else. Every value shares the upper 16 bits 0x7f0e, so
 * only the lower half tells entries apart. These are static final ints with constant initializers,
 * which makes them compile-time constants that javac copies into each class that reads them. A
 * changed value here takes effect only after those classes are recompiled. The listing order is
 * not the value order: the first two entries are 0x7f0e0001 and 0x7f0e008b.
 */
package unnamed;

/**
 * Callers read values by name, for example StyleIds.titlebar yields 0x7f0e004b; the class offers
 * no lookup from a value back to a name.
 */
public final class StyleIds {
    public static final int ContentOverlay = 0x7f0e0001;
    public static final int FingerGraffiti_titlebar = 0x7f0e008b;
    public static final int GiftMessageTextStyle = 0x7f0e0012;
    public static final int GiftTipTextStyle = 0x7f0e0011;
    public static final int GiftTitleTextStyle = 0x7f0e0010;
    public static final int LargeFontTheme = 0x7f0e0014;
    public static final int ListViewStyle = 0x7f0e0017;
    public static final int MediumFontTheme = 0x7f0e0015;
    public static final int Sex_Edit_Dialog = 0x7f0e002a;
    public static final int SmallFontTheme = 0x7f0e0016;
    public static final int TextAppearance = 0x7f0e0008;
    public static final int TextAppearance_SearchResult = 0x7f0e000b;
    /**
     * This pair is numbered against the listing order: Subtitle has low half 0x000d and Title, on
     * the next line, has 0x000c, so neither can be derived from the other by adding 1.
     */
    public static final int TextAppearance_SearchResult_Subtitle = 0x7f0e000d;
    public static final int TextAppearance_SearchResult_Title = 0x7f0e000c;
    public static final int TextAppearance_TabPageIndicator = 0x7f0e0067;
    public static final int Theme_Dialog_Alert_Base = 0x7f0e0029;
    public static final int Widget = 0x7f0e0062;
    /**
     * The three page-indicator widget entries take consecutive values 0x0063 (Circle), 0x0064
     * (Title) and 0x0065 (Tab), though Tab is listed before Title.
     */
    public static final int Widget_CirclePageIndicator = 0x7f0e0063;
    public static final int Widget_TabPageIndicator = 0x7f0e0065;
    public static final int Widget_TitlePageIndicator = 0x7f0e0064;
    public static final int add_contact_ui_padding = 0x7f0e003f;
    public static final int add_more_Dialog = 0x7f0e002c;
    public static final int add_or_edit_pab_text = 0x7f0e004e;
    public static final int alertdialog = 0x7f0e0005;
    public static final int animation2_dialog = 0x7f0e005e;
    public static final int animation_dialog = 0x7f0e005d;
    public static final int app_theme = 0x7f0e0003;
    public static final int bottom_menu = 0x7f0e0009;
    public static final int bottom_view = 0x7f0e000a;
    public static final int btn_padding_bottom = 0x7f0e0054;
    public static final int circlepopupwindowsytle = 0x7f0e0082;
    public static final int cluster_group_info_padding = 0x7f0e004a;
    /**
     * common_listview_style (0x0068) and ListViewStyle (0x0017) are separate constants with
     * unrelated values.
     */
    public static final int common_listview_style = 0x7f0e0068;
    public static final int common_ringup_progress = 0x7f0e0030;
    public static final int contact_grpuping_size_color = 0x7f0e007b;
    public static final int contact_grpuping_size_color_btn = 0x7f0e007c;
    /**
     * small_text (0x007e) is listed before text (0x007d), again the opposite of their numeric
     * order.
     */
    public static final int contact_grpuping_size_color_small_text = 0x7f0e007e;
    public static final int contact_grpuping_size_color_text = 0x7f0e007d;
    public static final int contact_head_btn_style = 0x7f0e0070;
    public static final int contact_head_divider = 0x7f0e0074;
    public static final int contact_head_img_style = 0x7f0e0072;
    public static final int contact_head_imglay_style = 0x7f0e0073;
    public static final int contact_head_txt_style = 0x7f0e0071;
    public static final int contact_info_character_and_color = 0x7f0e0046;
    public static final int contact_info_filed_tag = 0x7f0e0047;
    public static final int contact_info_filed_value = 0x7f0e0048;
    public static final int contact_info_margin_top = 0x7f0e0041;
    public static final int contact_info_margintop_andleft = 0x7f0e0045;
    public static final int contact_info_padding = 0x7f0e003b;
    public static final int contact_info_smsorphone_horizontal_devider = 0x7f0e0024;
    public static final int contact_info_smsorphone_vertical_devider = 0x7f0e0023;
    public static final int contact_info_tag = 0x7f0e003d;
    public static final int contact_info_tel_filed_value = 0x7f0e0049;
    public static final int contact_info_value = 0x7f0e003e;
    public static final int contact_item_title_style = 0x7f0e006a;
    public static final int contact_name_style = 0x7f0e005a;
    public static final int contact_name_text_style = 0x7f0e007f;
    public static final int contact_num_style = 0x7f0e005c;
    public static final int contact_operate_padding = 0x7f0e0040;
    public static final int contact_opr_btn_style = 0x7f0e0076;
    public static final int contact_opr_divider_style = 0x7f0e0078;
    public static final int contact_opr_img_style = 0x7f0e0077;
    public static final int contact_opr_lay_style = 0x7f0e0079;
    public static final int contact_opr_txt_style = 0x7f0e0075;
    public static final int contact_others_info_padding = 0x7f0e003c;
    public static final int contact_remark_style = 0x7f0e005b;
    public static final int contact_select_dlg_style = 0x7f0e0080;
    public static final int contact_tab_style = 0x7f0e0059;
    public static final int contact_title_button_style = 0x7f0e0081;
    public static final int ctcDialogTheme = 0x7f0e0069;
    public static final int customWindowTitleBackground = 0x7f0e004c;
    public static final int custom_dialog = 0x7f0e0052;
    public static final int custom_menu_bottom_item = 0x7f0e008a;
    public static final int custome_checkbox = 0x7f0e0034;
    public static final int customer_dialog = 0x7f0e0022;
    public static final int dia_btn_style = 0x7f0e0021;
    public static final int dial_call_dlg_style = 0x7f0e006e;
    public static final int dial_call_dlg_text = 0x7f0e006f;
    public static final int dial_dlg_row_style = 0x7f0e006c;
    public static final int dial_dlg_row_text_style = 0x7f0e006d;
    public static final int dial_dlg_title_style = 0x7f0e006b;
    public static final int dialog_im_fullscreen = 0x7f0e0058;
    public static final int dialog_sina_new_Fullscreen = 0x7f0e0060;
    /**
     * dialpadButtonStyle has low half 0x0000, the smallest value in the table.
     */
    public static final int dialpadButtonStyle = 0x7f0e0000;
    public static final int edit_group_style = 0x7f0e0043;
    public static final int edit_group_style_btn = 0x7f0e0044;
    public static final int edit_text_hint_and_text_coclor = 0x7f0e0088;
    public static final int edtitle_item = 0x7f0e001d;
    public static final int expandableListView = 0x7f0e001f;
    public static final int fg_customWindowTitleBackground = 0x7f0e008c;
    /**
     * fg_edittext_style has low half 0x008d, the largest in the table; with dialpadButtonStyle's
     * 0x0000 this keeps every value between 0x7f0e0000 and 0x7f0e008d.
     */
    public static final int fg_edittext_style = 0x7f0e008d;
    public static final int gtitle = 0x7f0e001e;
    public static final int left_default_img_style = 0x7f0e0085;
    public static final int left_default_layout_style = 0x7f0e0084;
    public static final int left_default_txt_style = 0x7f0e0086;
    public static final int left_dismiss_btn_style = 0x7f0e0087;
    /**
     * left_dismiss_btn_style1 is 0x7f0e0089 while left_dismiss_btn_style is 0x7f0e0087, so the
     * suffix 1 does not mean the next value.
     */
    public static final int left_dismiss_btn_style1 = 0x7f0e0089;
    public static final int list_choice_checkbox = 0x7f0e0033;
    public static final int list_item_padding = 0x7f0e005f;
    public static final int login_font = 0x7f0e001b;
    public static final int modify_customer_dialog = 0x7f0e0025;
    public static final int myDialogTheme = 0x7f0e0061;
    public static final int my_download_dialog = 0x7f0e0053;
    public static final int namecard_style_character = 0x7f0e004f;
    public static final int namecard_style_character_2 = 0x7f0e0050;
    public static final int noAnimation = 0x7f0e0007;
    public static final int pab_contact_add_or_edit_style = 0x7f0e004d;
    public static final int phone_item_divider = 0x7f0e0039;
    public static final int phone_item_num = 0x7f0e003a;
    public static final int pop_dialog = 0x7f0e0020;
    public static final int popdialog = 0x7f0e0006;
    public static final int progressBarRotate = 0x7f0e0013;
    public static final int progressbar_style = 0x7f0e0042;
    public static final int record_dialog = 0x7f0e0004;
    public static final int ringup_progressbar = 0x7f0e002f;
    /**
     * ringup_progressbar_M is 0x0066 while ringup_progressbar is 0x002f, so the suffixed name sits
     * far from its base value.
     */
    public static final int ringup_progressbar_M = 0x7f0e0066;
    public static final int rss_top_text = 0x7f0e0019;
    public static final int rss_top_text_highlight = 0x7f0e0018;
    public static final int seeting_font = 0x7f0e002e;
    public static final int select_app_theme = 0x7f0e0002;
    public static final int select_btn_checkbox = 0x7f0e0032;
    public static final int select_item_checkbox = 0x7f0e0031;
    public static final int select_item_content_layout = 0x7f0e0037;
    public static final int select_item_divider = 0x7f0e0038;
    public static final int select_item_layout = 0x7f0e0036;
    public static final int select_item_num = 0x7f0e0035;
    public static final int set_edittext_style = 0x7f0e0083;
    public static final int silence_vibrate_font = 0x7f0e001c;
    public static final int switchboard_contact_add_or_edit_style = 0x7f0e0055;
    public static final int switchboard_contact_edittext_padding = 0x7f0e0057;
    public static final int switchboard_contact_height = 0x7f0e0056;
    public static final int tab_more_dialog_theme = 0x7f0e0027;
    public static final int tab_widget = 0x7f0e001a;
    public static final int tip_popup_main_content = 0x7f0e000e;
    public static final int tip_popup_sub_content = 0x7f0e000f;
    public static final int titlebar = 0x7f0e004b;
    public static final int transparent = 0x7f0e0051;
    public static final int treeViewListStyle = 0x7f0e0026;
    public static final int unified_style_for_content_with_size = 0x7f0e007a;
    public static final int user_more_Edit_Dialog = 0x7f0e002b;
    public static final int user_state_alert_dialog = 0x7f0e002d;
    public static final int userremark_edit_dialog_theme = 0x7f0e0028;
}
