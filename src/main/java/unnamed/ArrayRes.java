/*
 * Holds one hundred named integer constants, each between 0x7f070000 and 0x7f070063, with every
 * value in that range used exactly once. Entries are listed by name in character-code order, which
 * puts the capitalised FingerGraffiti names first, while the values follow a different order, so a
 * value cannot be read off an entry's position in the list.
 */
package unnamed;

/**
 * Because these are compile-time constants, classes that use them keep their own copy of each
 * value, so editing a value here needs those classes recompiled; because all values differ, any of
 * them can sit together as case labels of a single switch.
 */
public final class ArrayRes {
    /**
     * The seven FingerGraffiti entries take the top seven values, 0x7f07005d to 0x7f070063;
     * FingerGraffiti_values, listed last of them, holds the lowest of that block.
     */
    public static final int FingerGraffiti_background_canvas=0x7f07005e;
    public static final int FingerGraffiti_background_page=0x7f07005f;
    public static final int FingerGraffiti_font_size=0x7f070062;
    public static final int FingerGraffiti_font_size_values=0x7f070063;
    public static final int FingerGraffiti_more=0x7f070060;
    public static final int FingerGraffiti_paint_size_values=0x7f070061;
    public static final int FingerGraffiti_values=0x7f07005d;
    /**
     * cloud_contanct_type at 0x7f07005a sits directly above local_contanct_type at 0x7f070059,
     * which appears further down the list.
     */
    public static final int cloud_contanct_type=0x7f07005a;
    /**
     * The two common_pop_window entries hold 0x7f070017 and 0x7f070018, just after the block of
     * msg_pop_window values.
     */
    public static final int common_pop_window_items_publicim=0x7f070018;
    public static final int common_pop_window_items_texts=0x7f070017;
    /**
     * The five contact_ entries fill 0x7f07003b to 0x7f07003f, directly above the long-click menu
     * block.
     */
    public static final int contact_category=0x7f07003b;
    public static final int contact_invite_select_category=0x7f07003f;
    public static final int contact_select_category=0x7f07003c;
    public static final int contact_select_category_noeab=0x7f07003d;
    public static final int contact_select_category_nopab=0x7f07003e;
    public static final int customer_service_list_texts=0x7f07004f;
    /**
     * The ten smiley entries, default, gif, renren, sina, static_gif and tencent, fill 0x7f070022
     * to 0x7f07002b with no other entry between them.
     */
    public static final int default_smiley_imgs=0x7f070028;
    public static final int default_smiley_texts=0x7f070023;
    public static final int default_smiley_texts2=0x7f070026;
    public static final int default_smiley_texts3=0x7f070027;
    public static final int dial_num=0x7f070042;
    public static final int dialpage_pound_view=0x7f070058;
    public static final int digital_life_item_texts=0x7f070050;
    public static final int discussion_groupmsg_info_image=0x7f070055;
    public static final int discussion_message_page_image=0x7f070056;
    /**
     * The twelve long-click menu entries across ecpgpim, ecpim, ecpsms, helper, multimsg, telsms
     * and xiaotieshi fill 0x7f07002f to 0x7f07003a; within multimsg, the receivefail entry takes
     * the lowest of its three values.
     */
    public static final int ecpgpim_long_click_menu=0x7f070031;
    public static final int ecpgpim_long_click_menu_resent=0x7f070032;
    public static final int ecpim_long_click_menu=0x7f07002f;
    public static final int ecpim_long_click_menu_resent=0x7f070030;
    public static final int ecplive_letter_list=0x7f07002e;
    public static final int ecpsms_long_click_menu=0x7f070035;
    public static final int gif_smiley_imgs=0x7f07002a;
    public static final int gif_smiley_texts=0x7f070029;
    /**
     * Holds the lowest value of the whole class, 0x7f070000, although it sits in the middle of the
     * list.
     */
    public static final int group_info_card_item_texts=0x7f070000;
    public static final int helper_long_click_menu=0x7f070033;
    public static final int helper_long_click_menu_resent=0x7f070034;
    public static final int letter_list=0x7f07002c;
    public static final int letter_list2=0x7f07002d;
    public static final int local_contanct_type=0x7f070059;
    public static final int menu_name_array=0x7f070040;
    public static final int more_choice_item_content=0x7f070052;
    public static final int more_choice_item_image=0x7f070054;
    public static final int more_choice_list_item_text_array=0x7f070041;
    public static final int more_info=0x7f070045;
    public static final int more_info_others=0x7f070047;
    public static final int more_info_phone=0x7f070046;
    /**
     * The eighteen msg_pop_window entries fill 0x7f070005 to 0x7f070016 with no gaps;
     * msg_pop_window_items_text at 0x7f070005 is the lowest of them.
     */
    public static final int msg_pop_window_discuss_ctc_items_texts=0x7f070013;
    public static final int msg_pop_window_discuss_items_texts=0x7f070012;
    public static final int msg_pop_window_discuss_shield_ctc_items_texts=0x7f070015;
    public static final int msg_pop_window_discuss_shield_items_texts=0x7f070014;
    public static final int msg_pop_window_group_ctc_items_texts=0x7f07000e;
    public static final int msg_pop_window_group_items_texts=0x7f07000c;
    public static final int msg_pop_window_group_shield_ctc_items_texts=0x7f07000f;
    public static final int msg_pop_window_group_shield_dianxinkefu=0x7f070011;
    public static final int msg_pop_window_group_shield_items_texts=0x7f07000d;
    public static final int msg_pop_window_group_shield_yiliaohelper=0x7f070010;
    public static final int msg_pop_window_items_text=0x7f070005;
    public static final int msg_pop_window_public_account_items_texts=0x7f070016;
    public static final int msg_pop_window_single_ecp_add_roster_im_items_texts=0x7f070006;
    public static final int msg_pop_window_single_ecp_add_roster_sms_items_texts=0x7f070007;
    public static final int msg_pop_window_single_ecp_im_items_texts=0x7f070008;
    public static final int msg_pop_window_single_ecp_sms_items_texts=0x7f070009;
    public static final int msg_pop_window_single_noecp_im_items_texts=0x7f07000a;
    public static final int msg_pop_window_single_noecp_sms_items_texts=0x7f07000b;
    public static final int multimsg_long_click_menu=0x7f070039;
    public static final int multimsg_long_click_menu_resent=0x7f07003a;
    public static final int multimsg_long_click_receivefail_menu=0x7f070038;
    /**
     * The eight namecard entries fill 0x7f07001a to 0x7f070021, and netcard_fields_list_texts just
     * below them holds 0x7f070019.
     */
    public static final int namecard_addr_type_list_texts=0x7f07001e;
    public static final int namecard_edit_birthday_remind_list_texts=0x7f07001a;
    public static final int namecard_fields_list_texts=0x7f07001b;
    public static final int namecard_fields_res_list=0x7f070021;
    public static final int namecard_mail_type_list_texts=0x7f07001d;
    public static final int namecard_num_type_list_texts=0x7f07001c;
    public static final int namecard_orgs_type_list_texts=0x7f07001f;
    public static final int namecard_other_type_list_texts=0x7f070020;
    public static final int netcard_fields_list_texts=0x7f070019;
    public static final int new_message_page_image=0x7f070057;
    public static final int new_more_choice_item_content=0x7f070053;
    public static final int other_type=0x7f070049;
    public static final int other_type_without_company=0x7f07004a;
    public static final int other_type_without_company_and_duty=0x7f07004c;
    public static final int other_type_without_duty=0x7f07004b;
    public static final int phone_type=0x7f070048;
    public static final int pickture_choices=0x7f070043;
    public static final int query_set_type=0x7f07005b;
    public static final int relative_main_list_texts=0x7f07004d;
    public static final int renren_smiley_texts=0x7f070025;
    public static final int roster_info=0x7f070044;
    public static final int save_for_her_item_content=0x7f070051;
    /**
     * The four set_ entries hold 0x7f070001 to 0x7f070004, directly after
     * group_info_card_item_texts; set_chat_settings_texts, listed last, has the lowest.
     */
    public static final int set_bind_weibo_texts=0x7f070003;
    public static final int set_bind_weibo_title_texts=0x7f070002;
    public static final int set_call_texts=0x7f070004;
    public static final int set_chat_settings_texts=0x7f070001;
    public static final int share_music_item_texts=0x7f07004e;
    public static final int sina_smiley_texts=0x7f070022;
    public static final int static_gif_smiley_imgs=0x7f07002b;
    public static final int telsms_long_click_menu=0x7f070036;
    public static final int tencent_smiley_texts=0x7f070024;
    public static final int weibo_assistor=0x7f07005c;
    public static final int xiaotieshi_long_click_menu=0x7f070037;
}
