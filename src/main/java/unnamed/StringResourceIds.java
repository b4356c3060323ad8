/*
 * Holds a flat table of named int constants that other code reads by field name. The class has no
 * methods and no mutable state, so no call order or setup applies. Every field is public static
 * final with a literal initializer, which makes it a compile-time constant: javac copies the
 * number into each class that reads it, so a changed value reaches a reader only once that reader
 * is recompiled. Declaration order differs from value order, and fields that share a name prefix
 * often hold consecutive values even when other names sort between them.
 */
package unnamed;

/**
 * Being final, the class cannot be extended. Since it declares no constructor, the compiler
 * supplies a public no-argument one, but an instance holds nothing of its own because every member
 * is static. Constants declared this way may serve as case labels in a switch, and such a switch
 * compiles only when the values in its labels all differ from one another.
 */
public final class StringResourceIds {
    /**
     * The seven fields sharing this prefix take the seven consecutive values 2131494847 to
     * 2131494853, in an order unlike the listing: app_name 2131494847, OK 2131494848, CANCEL
     * 2131494849, left 2131494850, right 2131494851, menu_send 2131494852 and exit_message
     * 2131494853. The run carries on without a gap into pic_app_name at 2131494854.
     */
    public static final int FingerGraffiti_CANCEL = 2131494849;
    public static final int FingerGraffiti_OK = 2131494848;
    public static final int FingerGraffiti_app_name = 2131494847;
    public static final int FingerGraffiti_exit_message = 2131494853;
    public static final int FingerGraffiti_left = 2131494850;
    public static final int FingerGraffiti_menu_send = 2131494852;
    public static final int FingerGraffiti_right = 2131494851;
    /**
     * Java names are case-sensitive, so this capitalised field and lower-case pabmobile_ names
     * such as pabmobile_backup (2131493922) are separate constants. Its value 2131493696 sits one
     * below contact_checking_pabmobile2 (2131493697), which is itself 50 above
     * contact_checking_pabmobile (2131493647). Names that differ only by a trailing digit
     * therefore need not be numerical neighbours.
     */
    public static final int Pabmobile_upload_over = 2131493696;
    /**
     * Recieve, RecieveTip and Shield (2131494199, 2131494198 and 2131494200) lie in an unbroken
     * run of fourteen values from 2131494190 to 2131494203. The run also holds ok, cancle,
     * share_maximum, btn_view_chat_log, id_creator, id_manager, nickname, cancleTip, none,
     * search_none and cannot_im_yourself. By value RecieveTip comes before Recieve, the reverse of
     * their listing here.
     */
    public static final int Recieve = 2131494199;
    public static final int RecieveTip = 2131494198;
    public static final int Shield = 2131494200;
    /**
     * abount sits inside a gap-free run that climbs from system_setting at 2131492932 to
     * personal_tab_set at 2131492951. Along the way it passes secrecy_setting (2131492937),
     * destory_account (2131492942), userinfo_set (2131492944), then account_manager, msg_set,
     * call_set, show_set and secret_set at 2131492945 to 2131492949. In this stretch the value
     * order, not the name order, keeps the settings entries together.
     */
    public static final int abount = 2131492950;
    public static final int about_customer_fee = 2131494060;
    public static final int about_ecp = 2131492939;
    public static final int about_surfing_cc = 2131493557;
    /**
     * The three acc_delete_ fields take title 2131493235, undis 2131493236 and all 2131493237 in
     * that value order. delete_group lies directly below at 2131493234 and
     * connent_mode_unavailable directly above at 2131493238, so the group is bracketed by names
     * that sort far away.
     */
    public static final int acc_delete_all = 2131493237;
    public static final int acc_delete_title = 2131493235;
    public static final int acc_delete_undis = 2131493236;
    /**
     * account_manager (2131492945) and setting_account_manager (2131494727) are separate constants
     * 1782 apart. Likewise change_account (2131494621) and setting_change_account (2131494723)
     * differ. A reader that picks one of these by a similar-looking name gets a number that will
     * not match the other.
     */
    public static final int account_manager = 2131492945;
    public static final int account_no_mobile_error = 2131493862;
    /**
     * The five action_ fields run downward in the listing, one less at each step: consult
     * 2131492872, vote 2131492871, protect_broadcast_clinet 2131492870, protect_broadcast_service
     * 2131492869 and protect_service_start 2131492868. Below them the four permission_ fields fill
     * 2131492864 to 2131492867, and the sdk_ fields begin right above at 2131492873.
     */
    public static final int action_opensdk_consult = 2131492872;
    public static final int action_opensdk_vote = 2131492871;
    public static final int action_protect_broadcast_clinet = 2131492870;
    public static final int action_protect_broadcast_service = 2131492869;
    public static final int action_protect_service_start = 2131492868;
    /**
     * Each ad_ dialog group rises in the order title, message, ok button, cancel button: ad_kicked
     * covers 2131492957 to 2131492960 and ad_timeout covers 2131492965 to 2131492968. ad_runtime
     * (2131492969 to 2131492971) and ad_physicalnetwork (2131492972 to 2131492974) have no btn_ok
     * entry, so each takes three values. The relogin_kicked fields fill 2131492961 to 2131492964
     * between the first two groups, with the same four-step pattern.
     */
    public static final int ad_btn_cancel_react = 2131492979;
    public static final int ad_btn_next_react = 2131492980;
    public static final int ad_btn_ok_react = 2131492978;
    public static final int ad_kicked_btn_cancel = 2131492960;
    public static final int ad_kicked_btn_ok = 2131492959;
    public static final int ad_kicked_message = 2131492958;
    public static final int ad_kicked_title = 2131492957;
    /**
     * The _react fields form a five-value run: title 2131492976, msg 2131492977, ok 2131492978,
     * cancel 2131492979 and next 2131492980. pd_msg_reconnecting at 2131492975 separates them from
     * the ad_physicalnetwork group, and toast_reconnected follows at 2131492981.
     */
    public static final int ad_msg_react = 2131492977;
    public static final int ad_physicalnetwork_btn_cancel = 2131492974;
    public static final int ad_physicalnetwork_message = 2131492973;
    public static final int ad_physicalnetwork_title = 2131492972;
    public static final int ad_runtime_btn_cancel = 2131492971;
    public static final int ad_runtime_message = 2131492970;
    public static final int ad_runtime_title = 2131492969;
    public static final int ad_timeout_btn_cancel = 2131492968;
    public static final int ad_timeout_btn_ok = 2131492967;
    public static final int ad_timeout_message = 2131492966;
    public static final int ad_timeout_title = 2131492965;
    public static final int ad_title_react = 2131492976;
    public static final int add = 2131493124;
    /**
     * add_as_friends (2131492990) and invite_as_friends (2131492991) are neighbours. is_typing and
     * is_talking lie just below at 2131492988 and 2131492989, and choose_smiley lies just above at
     * 2131492992.
     */
    public static final int add_as_friends = 2131492990;
    public static final int add_cirlce_for_list = 2131493780;
    public static final int add_contact = 2131493977;
    public static final int add_contacts = 2131493118;
    public static final int add_dept = 2131494313;
    public static final int add_dept_group = 2131494251;
    public static final int add_dept_text = 2131494316;
    public static final int add_ecp_friends = 2131494362;
    public static final int add_group_member = 2131493957;
    /**
     * These group texts use success-then-fail order: add_group_text_success is 2131493528 and
     * add_group_text_fail is 2131493529, matching edit_group_name_success 2131493526 and
     * edit_group_name_fail 2131493527. add_group_text itself is 2131493522, followed by
     * edit_group_text 2131493523, edit_department_text 2131493524 and group_name_text_isnull
     * 2131493525.
     */
    public static final int add_group_text = 2131493522;
    public static final int add_group_text_fail = 2131493529;
    public static final int add_group_text_success = 2131493528;
    public static final int add_group_upper_limit = 2131494014;
    public static final int add_ing = 2131493844;
    public static final int add_member = 2131493958;
    public static final int add_mobile_contact = 2131494363;
    public static final int add_move_contact = 2131493311;
    public static final int add_multi_session_member = 2131493770;
    /**
     * The add_pab_ values run contact 2131493502, group 2131493503, success 2131493504, fail
     * 2131493505 and name_isnull 2131493506, so success is one below fail. By contrast
     * app_download_fail (2131494496) is one below app_download_success (2131494497), so the two
     * words carry no fixed order across the table.
     */
    public static final int add_pab_contact = 2131493502;
    public static final int add_pab_contact_info = 2131493775;
    public static final int add_pab_fail = 2131493505;
    public static final int add_pab_group = 2131493503;
    public static final int add_pab_name_isnull = 2131493506;
    public static final int add_pab_success = 2131493504;
    public static final int add_public_ecplive = 2131494792;
    public static final int add_relative_friend = 2131494144;
    /**
     * add_roster (2131493544) is split from its outcomes by will_add_who_name at 2131493545.
     * add_roster_success 2131493546 and add_roster_fail 2131493547 follow, and contact_has_roster
     * closes the run at 2131493548.
     */
    public static final int add_roster = 2131493544;
    public static final int add_roster_fail = 2131493547;
    public static final int add_roster_success = 2131493546;
    public static final int add_shortcut = 2131492933;
    public static final int add_sucess = 2131493600;
    public static final int add_to_contact = 2131493463;
    public static final int add_your_name = 2131493833;
    public static final int add_your_nickname = 2131493834;
    public static final int add_your_signature = 2131494716;
    public static final int addmemer_multi_talk = 2131493968;
    public static final int address_home = 2131494257;
    public static final int address_office = 2131494258;
    /**
     * The seven alert_ group fields take 2131494223 to 2131494229 in the order begin_talk,
     * look_group_info, shield_group_news, receiver_group_news, look_group_chat,
     * set_receiver_toast, set_shield_toast. The four tab_menu_ fields sit just below at 2131494219
     * to 2131494222.
     */
    public static final int alert_begin_talk = 2131494223;
    public static final int alert_look_group_chat = 2131494227;
    public static final int alert_look_group_info = 2131494224;
    public static final int alert_receiver_group_news = 2131494226;
    public static final int alert_set_receiver_toast = 2131494228;
    public static final int alert_set_shield_toast = 2131494229;
    public static final int alert_shield_group_news = 2131494225;
    /**
     * Thirteen of the sixteen alert_text_ fields fill 2131493286 to 2131493298 without a gap.
     * alert_text_people_existed (2131493453), alert_text_prople_greetingcardlimited (2131494116)
     * and alert_text_prople_campuslimited (2131494132) lie outside that run, so a check over the
     * prefix's numeric range would miss those three names.
     */
    public static final int alert_text_add_people = 2131493294;
    public static final int alert_text_format_ctc_false = 2131493289;
    public static final int alert_text_format_dial_false = 2131493287;
    public static final int alert_text_format_error = 2131493286;
    public static final int alert_text_format_massSMS_false = 2131493288;
    public static final int alert_text_invite_ok = 2131493296;
    public static final int alert_text_num_bit_limit = 2131493298;
    public static final int alert_text_people_existed = 2131493453;
    public static final int alert_text_prople_campuslimited = 2131494132;
    public static final int alert_text_prople_ctclimited = 2131493292;
    public static final int alert_text_prople_greetingcardlimited = 2131494116;
    public static final int alert_text_prople_invitesmslimited = 2131493291;
    public static final int alert_text_prople_massimlimited = 2131493293;
    public static final int alert_text_prople_smslimited = 2131493290;
    public static final int alert_text_send_fail = 2131493297;
    public static final int alert_text_send_ok = 2131493295;
    public static final int alert_tip = 2131493320;
    /**
     * The ten alert_userstatechange_dialog_ fields fill 2131493224 to 2131493233 with no gap. By
     * value they run ok, cancel, successful, title, online, nohere, busying, cloaking, offline,
     * talking, and the block starts one above text_register_58 at 2131493223.
     */
    public static final int alert_userstatechange_dialog_busying = 2131493230;
    public static final int alert_userstatechange_dialog_cancel = 2131493225;
    public static final int alert_userstatechange_dialog_cloaking = 2131493231;
    public static final int alert_userstatechange_dialog_nohere = 2131493229;
    public static final int alert_userstatechange_dialog_offline = 2131493232;
    public static final int alert_userstatechange_dialog_ok = 2131493224;
    public static final int alert_userstatechange_dialog_online = 2131493228;
    public static final int alert_userstatechange_dialog_successful = 2131493226;
    public static final int alert_userstatechange_dialog_talking = 2131493233;
    public static final int alert_userstatechange_dialog_title = 2131493227;
    /**
     * all_choice (2131494592) and un_all_choice (2131494593) are adjacent, and
     * contact_select_go_back sits just below them at 2131494591.
     */
    public static final int all_choice = 2131494592;
    /**
     * This field, at 2131494419, ends a run that starts with contact_selector_recent_tab at
     * 2131494404. The six contact_selector_ tab fields take 2131494404 to 2131494409 in the order
     * recent, local, roster, more, company, personal, and the remaining contact_selector_ fields
     * fill 2131494410 to 2131494418.
     */
    public static final int all_contact_selector_default_select_num = 2131494419;
    public static final int allcontact_loading_data = 2131493916;
    public static final int allow_you_as_roster = 2131493641;
    public static final int already_in_group = 2131494153;
    public static final int already_in_multitalk = 2131494028;
    public static final int announcement_content_length_promot = 2131494210;
    public static final int anonymous = 2131494113;
    /**
     * A gap-free block runs from app_center_title at 2131494689 to is_update at 2131494710. Within
     * it, the install states installed 2131494691, not_installed 2131494692, have_update
     * 2131494693, unknown 2131494694 and not_download 2131494695 come first. Then app_size
     * 2131494696, and the install_app, uninstall_app and update_app actions at 2131494697 to
     * 2131494699.
     */
    public static final int app_center_title = 2131494689;
    public static final int app_detail_title = 2131494690;
    public static final int app_download_fail = 2131494496;
    public static final int app_download_success = 2131494497;
    /**
     * app_name (2131492880) and pic_app_name (2131494854) are different constants 1974 apart.
     * app_name sits between pic_choice (2131492879) and user_name (2131492881).
     */
    public static final int app_name = 2131492880;
    public static final int app_size = 2131494696;
    /**
     * app_upgradeTitle (2131493615) sits inside the upgrade block 2131493614 to 2131493627, just
     * after upgrade_network_error. Its value groups with the upgrade_ fields even though its name
     * sorts among the app_ entries.
     */
    public static final int app_upgradeTitle = 2131493615;
    public static final int appnotconnected_noti = 2131494760;
    public static final int attention = 2131493160;
    public static final int attention_ecp_renren_url = 2131494131;
    public static final int audio_send = 2131494325;
    public static final int audio_talk = 2131494324;
    public static final int auto_compare = 2131493835;
    /**
     * auto_login (2131492920) directly follows the three login checks at 2131492917 to 2131492919:
     * login_account_and_psw_not_null, login_account_is_null and login_psw_is_null.
     * session_header_text comes next at 2131492921.
     */
    public static final int auto_login = 2131492920;
    public static final int auto_promot_msg = 2131493927;
    public static final int auto_upload_promot = 2131493945;
    public static final int backup_by_net = 2131494074;
    public static final int bang_ding_weibo_fail = 2131494137;
    public static final int batch_del = 2131494019;
    public static final int batch_msg = 2131494348;
    public static final int batch_msg_send_num = 2131494374;
    public static final int begin_yiliao = 2131494845;
    /**
     * The four bind-account fields take bind_account 2131493982, bind 2131493983, binding_account
     * 2131493984 and bind_account_success 2131493985. So bind_account is one below bind, although
     * it is listed after it.
     */
    public static final int bind = 2131493983;
    public static final int bind_account = 2131493982;
    public static final int bind_account_success = 2131493985;
    public static final int bind_email = 2131493907;
    public static final int bind_email_hint = 2131494768;
    public static final int bind_mobile = 2131493906;
    public static final int bind_num_error = 2131493628;
    public static final int bind_qq = 2131493725;
    public static final int bind_renren = 2131493726;
    public static final int bind_sina = 2131493724;
    /**
     * bind_success_ok (2131493720) is one below bind_success_fail (2131493721), the reverse of
     * their listing, where fail sorts first.
     */
    public static final int bind_success_fail = 2131493721;
    public static final int bind_success_ok = 2131493720;
    public static final int bind_weibo = 2131493723;
    public static final int bind_weibo_fail = 2131494829;
    public static final int binding_account = 2131493984;
    public static final int binding_renren_account = 2131494133;
    public static final int btn_begin_chat = 2131494167;
    /**
     * Several cancel-named constants carry different values: btn_cancel 2131493017,
     * btn_text_cancel 2131493053, btn_group_cancel 2131494183, cancle 2131494191, cancel
     * 2131494835 and pic_cancel 2131494867. Each name resolves to its own number, so where a
     * caller compares values, one cannot stand in for another.
     */
    public static final int btn_cancel = 2131493017;
    public static final int btn_ctc_add_input_num = 2131493432;
    public static final int btn_ctc_add_text = 2131493431;
    public static final int btn_ctc_rapid_add = 2131493434;
    public static final int btn_ctc_return = 2131493444;
    public static final int btn_enrol_text = 2131492901;
    public static final int btn_group_cancel = 2131494183;
    public static final int btn_group_manage = 2131494165;
    public static final int btn_group_member_add = 2131494166;
    public static final int btn_group_save = 2131494182;
    public static final int btn_join_apply = 2131494164;
    /**
     * btn_login (2131492900), btn_enrol_text (2131492901) and btn_new_register (2131492902) are
     * consecutive. offline_login_check comes just before at 2131492899 and no_account just after
     * at 2131492903.
     */
    public static final int btn_login = 2131492900;
    public static final int btn_new_register = 2131492902;
    public static final int btn_rapid_add = 2131493279;
    /**
     * The btn_text_ fields fill 2131493047 to 2131493054. The three btn_text_select_ entries come
     * first at 2131493047 to 2131493049, then sure 2131493050, edit_remrk_sure 2131493051, create
     * 2131493052, cancel 2131493053 and del 2131493054.
     */
    public static final int btn_text_cancel = 2131493053;
    public static final int btn_text_create = 2131493052;
    public static final int btn_text_del = 2131493054;
    public static final int btn_text_edit_remrk_sure = 2131493051;
    public static final int btn_text_select_ecp_buddy = 2131493047;
    public static final int btn_text_select_last_contact = 2131493048;
    public static final int btn_text_select_local_contact = 2131493049;
    public static final int btn_text_send = 2131493576;
    public static final int btn_text_sure = 2131493050;
    public static final int btn_view_chat_log = 2131494193;
    public static final int btn_view_chatmsg = 2131494168;
    public static final int buddy = 2131493414;
    public static final int buddy_roster_online_groupname = 2131493426;
    public static final int business_card = 2131493866;
    /**
     * call_call_all_dlg (2131494600) and call_call_miss_dlg (2131494601) continue straight on from
     * the four dial_change_ fields. Those take title 2131494596, left 2131494597, right 2131494598
     * and bottom 2131494599.
     */
    public static final int call_call_all_dlg = 2131494600;
    public static final int call_call_miss_dlg = 2131494601;
    public static final int call_choice = 2131493924;
    /**
     * call_key_voice (2131493837) is one below call_key_vibrator (2131493838), the reverse of the
     * listing. Both sit just after call_phone_type at 2131493836, which is itself preceded by
     * auto_compare at 2131493835.
     */
    public static final int call_key_vibrator = 2131493838;
    public static final int call_key_voice = 2131493837;
    public static final int call_log_static_text_native = 2131493454;
    public static final int call_phone_ecp = 2131493840;
    public static final int call_phone_im = 2131493682;
    public static final int call_phone_phone = 2131493839;
    public static final int call_phone_setting = 2131492935;
    public static final int call_phone_type = 2131493836;
    public static final int call_set = 2131492947;
    /**
     * call_set_not_null takes 2131493252, and its _yes and _no options follow at 2131493253 and
     * 2131493254. _yes sorts after _no by name but holds the lower value.
     */
    public static final int call_set_not_null = 2131493252;
    public static final int call_set_not_null_no = 2131493254;
    public static final int call_set_not_null_yes = 2131493253;
    public static final int call_tel_tip = 2131493935;
    public static final int call_text = 2131494069;
    public static final int camera_invalid = 2131493031;
    /**
     * The campus and skydrive tips interleave by value: campus_send_tip1 2131494121,
     * campus_sendwappush_tip1 2131494122, campus_send_tip2 2131494123, campus_sendwappush_tip2
     * 2131494124, campus_send_tip3 2131494125. Then come skydrive_send_tip1 2131494126,
     * skydrive_sendwappush_tip1 2131494127 and campus_send_ok 2131494128. Each campus_send_tipN is
     * two below the next-numbered tip.
     */
    public static final int campus_send_ok = 2131494128;
    public static final int campus_send_tip1 = 2131494121;
    public static final int campus_send_tip2 = 2131494123;
    public static final int campus_send_tip3 = 2131494125;
    public static final int campus_sendwappush_tip1 = 2131494122;
    public static final int campus_sendwappush_tip2 = 2131494124;
    public static final int can_not_add_myself_to_friend = 2131493991;
    public static final int can_not_send_msg_tomyself = 2131494024;
    public static final int cancel = 2131494835;
    public static final int cancel_full_check = 2131494035;
    public static final int cancel_select = 2131494006;
    public static final int cancelloading = 2131494702;
    public static final int cancle = 2131494191;
    public static final int cancleTip = 2131494197;
    public static final int cancle_bind_weibo = 2131494830;
    public static final int cancle_edit = 2131493321;
    public static final int cannot_im_yourself = 2131494203;
    public static final int card_chat_txt = 2131493316;
    public static final int change_account = 2131494621;
    public static final int change_def_setting = 2131493933;
    public static final int change_serve_ip = 2131493942;
    public static final int chat = 2131493317;
    public static final int chat_bg_set = 2131494752;
    public static final int check_num_fail = 2131493873;
    public static final int check_num_is_error = 2131493892;
    public static final int check_num_or_psw_is_null = 2131493874;
    public static final int check_update_surfing_cc = 2131492940;
    public static final int check_upgrade_error = 2131493618;
    public static final int choice_consult_type = 2131494061;
    public static final int choice_contact_title_name = 2131493411;
    public static final int choice_from_camera = 2131493480;
    public static final int choice_from_local = 2131493481;
    public static final int choice_group = 2131493611;
    public static final int choice_local_call = 2131493552;
    public static final int choice_local_send = 2131493555;
    public static final int choice_share_roster_way = 2131493568;
    public static final int choice_surfinf_cc_call = 2131493550;
    public static final int choice_surfinf_cc_call_line = 2131493551;
    public static final int choice_surfinf_cc_send = 2131493554;
    public static final int choice_write = 2131493543;
    public static final int choose_bitmap_err = 2131494833;
    public static final int choose_image = 2131494008;
    public static final int choose_smiley = 2131492992;
    public static final int choosertitle_sharevia = 2131493041;
    public static final int circle = 2131494143;
    /**
     * The circle_ status fields take rename_wait 2131494387, delete_wait 2131494388,
     * addmembers_wait 2131494389, remove_members_wait 2131494390, remove_members_fail 2131494391,
     * add_members_fail 2131494392 and members_send_batch 2131494393. circle_nums_override precedes
     * them at 2131494386, and the create_circle_name_ ok, cancel and hint fields sit at 2131494383
     * to 2131494385.
     */
    public static final int circle_add_members_fail = 2131494392;
    public static final int circle_addmembers_wait = 2131494389;
    public static final int circle_delete_wait = 2131494388;
    public static final int circle_members_send_batch = 2131494393;
    public static final int circle_no_member_add = 2131494719;
    public static final int circle_no_member_hint = 2131494718;
    public static final int circle_nums_override = 2131494386;
    public static final int circle_of_friend = 2131493868;
    public static final int circle_remove_members_fail = 2131494391;
    public static final int circle_remove_members_wait = 2131494390;
    public static final int circle_rename_wait = 2131494387;
    public static final int cirlce_list = 2131493779;
    public static final int clear_accounts = 2131492910;
    public static final int clear_all_invited = 2131493436;
    public static final int close = 2131494323;
    public static final int closing_an_account = 2131494034;
    public static final int cloud_push = 2131493738;
    public static final int clound = 2131493060;
    public static final int clound_upstep = 2131493059;
    public static final int cluster_actived = 2131493034;
    public static final int cluster_contatc_info = 2131493631;
    public static final int cluster_group_info_is_null = 2131493629;
    public static final int color_pick = 2131493652;
    public static final int comm_header_add_friends = 2131494394;
    public static final int comm_header_find = 2131494395;
    /**
     * The nine common_pop_item_ fields fill 2131494536 to 2131494544. Their value order is
     * batch_msg, dial, create_discuss, discuss_info, ctc, members_move, members_add, rename,
     * dismiss, which differs from the alphabetic listing.
     */
    public static final int common_pop_item_batch_msg = 2131494536;
    public static final int common_pop_item_create_discuss = 2131494538;
    public static final int common_pop_item_ctc = 2131494540;
    public static final int common_pop_item_dial = 2131494537;
    public static final int common_pop_item_discuss_info = 2131494539;
    public static final int common_pop_item_dismiss = 2131494544;
    public static final int common_pop_item_members_add = 2131494542;
    public static final int common_pop_item_members_move = 2131494541;
    public static final int common_pop_item_rename = 2131494543;
    public static final int company_contact = 2131493067;
    public static final int company_share_contact = 2131493068;
    public static final int compel_update_msg = 2131494707;
    public static final int compress_bitmap_err = 2131494832;
    public static final int confirm_new_psw = 2131494614;
    public static final int conn_network_error = 2131493893;
    public static final int connect_server_is_stop = 2131494017;
    public static final int connent_mode_unavailable = 2131493238;
    public static final int contact = 2131493063;
    public static final int contact_add_card_friend = 2131494578;
    public static final int contact_add_frind = 2131494575;
    /**
     * The contact group operations each take a wait, success, fail triple in that value order. Add
     * covers 2131493335 to 2131493337, update 2131493339 to 2131493341 and delete 2131493342 to
     * 2131493344. contact_add_member_fail (2131493338) sits between the add and update triples,
     * and contact_delete_member_fail (2131493345) follows the delete triple.
     */
    public static final int contact_add_group_fail = 2131493337;
    public static final int contact_add_group_success = 2131493336;
    public static final int contact_add_group_waiting = 2131493335;
    public static final int contact_add_member_fail = 2131493338;
    public static final int contact_addcontact = 2131493081;
    public static final int contact_base_info = 2131493347;
    public static final int contact_be_refreshing = 2131493085;
    public static final int contact_bottom_menu_add_group = 2131494552;
    public static final int contact_bottom_menu_insert_cloud = 2131494553;
    public static final int contact_bottom_menu_new = 2131494551;
    public static final int contact_btn_find_finds = 2131494520;
    /**
     * The contact_card_image_ and contact_card_imager_ fields share one run: image_edit
     * 2131494560, image_look_big 2131494561, image_camera 2131494562, imager_gallery 2131494563
     * and imager_recommend 2131494564, then big_head_port 2131494565. contact_card_edit_cancel is
     * further up at 2131494569, after the three contact_grouping_ fields at 2131494566 to
     * 2131494568.
     */
    public static final int contact_card_big_head_port = 2131494565;
    public static final int contact_card_edit_cancel = 2131494569;
    public static final int contact_card_image_camera = 2131494562;
    public static final int contact_card_image_edit = 2131494560;
    public static final int contact_card_image_look_big = 2131494561;
    public static final int contact_card_imager_gallery = 2131494563;
    public static final int contact_card_imager_recommend = 2131494564;
    /**
     * contact_check_title (2131493642) and contact_check_content (2131493643) start a run that
     * continues with contact_upload_pabmobile 2131493644, contact_upload_wait 2131493645,
     * contact_done_pabmobile_sync 2131493646, contact_checking_pabmobile 2131493647 and
     * contact_delete_all_pabmobile 2131493648.
     */
    public static final int contact_check_content = 2131493643;
    public static final int contact_check_title = 2131493642;
    public static final int contact_checking_pabmobile = 2131493647;
    public static final int contact_checking_pabmobile2 = 2131493697;
    public static final int contact_circle_add = 2131494675;
    public static final int contact_circle_add_members = 2131493333;
    public static final int contact_circle_complete = 2131494674;
    public static final int contact_circle_dismiss = 2131494673;
    public static final int contact_circle_move_members = 2131493334;
    public static final int contact_cloud_download_fail = 2131494831;
    public static final int contact_delete_all_pabmobile = 2131493648;
    public static final int contact_delete_group_fail = 2131493344;
    public static final int contact_delete_group_success = 2131493343;
    public static final int contact_delete_group_waiting = 2131493342;
    public static final int contact_delete_member_fail = 2131493345;
    public static final int contact_dialog_insert_net_group = 2131494486;
    public static final int contact_done_pabmobile_sync = 2131493646;
    public static final int contact_download_fail = 2131493083;
    public static final int contact_download_success = 2131493908;
    public static final int contact_download_success_num = 2131493909;
    public static final int contact_eab_getfail = 2131493091;
    public static final int contact_eab_nodata = 2131493092;
    public static final int contact_edit = 2131493331;
    public static final int contact_edit_card = 2131494576;
    public static final int contact_edit_group = 2131493332;
    public static final int contact_group_loading = 2131493346;
    /**
     * contact_group_nodata1 and contact_group_nodata2 are consecutive at 2131493094 and
     * 2131493095. contact_share_nodata sits just below at 2131493093, and the two contact_eab_
     * fields at 2131493091 and 2131493092.
     */
    public static final int contact_group_nodata1 = 2131493094;
    public static final int contact_group_nodata2 = 2131493095;
    public static final int contact_group_pls_choose = 2131494574;
    public static final int contact_group_sure = 2131494573;
    public static final int contact_grouping_btn_complete = 2131494568;
    public static final int contact_grouping_name = 2131494567;
    public static final int contact_grouping_new = 2131494566;
    public static final int contact_has_roster = 2131493548;
    public static final int contact_info_is_null = 2131493326;
    public static final int contact_modify_note = 2131493328;
    public static final int contact_more = 2131493330;
    public static final int contact_move = 2131493329;
    public static final int contact_name = 2131494320;
    public static final int contact_name_card = 2131493349;
    /**
     * The network-query fields run contact_query_foottext 2131493086, contact_net_query_none
     * 2131493087, contact_net_query_fail 2131493088, get_user_photo_fail 2131493089 and
     * contact_net_querying 2131493090. So the none and fail results sit below the in-progress
     * querying entry.
     */
    public static final int contact_net_query_fail = 2131493088;
    public static final int contact_net_query_none = 2131493087;
    public static final int contact_net_querying = 2131493090;
    public static final int contact_new_add_more = 2131494572;
    public static final int contact_new_card_title = 2131494570;
    public static final int contact_new_save = 2131494571;
    public static final int contact_newroster_add_note = 2131494521;
    public static final int contact_nocontact_forgroup = 2131493082;
    public static final int contact_noname = 2131493096;
    public static final int contact_otherTel = 2131493325;
    public static final int contact_query_erro = 2131493102;
    public static final int contact_query_foottext = 2131493086;
    public static final int contact_querynet_timeout = 2131493099;
    public static final int contact_refresh = 2131493084;
    public static final int contact_refresh_manual = 2131493078;
    /**
     * The six contact_req_ fields fill 2131493072 to 2131493077 in the order cancel, eab_data,
     * pab_data, roster_data, group_data, wait. eba_root_name sits at 2131493071, and
     * contact_refresh_manual continues the run at 2131493078.
     */
    public static final int contact_req_cancel = 2131493072;
    public static final int contact_req_eab_data = 2131493073;
    public static final int contact_req_group_data = 2131493076;
    public static final int contact_req_pab_data = 2131493074;
    public static final int contact_req_roster_data = 2131493075;
    public static final int contact_req_wait = 2131493077;
    public static final int contact_save_card = 2131494577;
    public static final int contact_saveto_local = 2131493274;
    public static final int contact_saveto_local2 = 2131493275;
    public static final int contact_search_clound = 2131494554;
    public static final int contact_search_clound_none = 2131494556;
    public static final int contact_search_clounding = 2131494555;
    /**
     * The ten contact_search_roster_ fields fill 2131494602 to 2131494611 in the order had_add,
     * add_invite, add, to_talk, account, phone, result, no_result, invite, next.
     */
    public static final int contact_search_roster_account = 2131494606;
    public static final int contact_search_roster_add = 2131494604;
    public static final int contact_search_roster_add_invite = 2131494603;
    public static final int contact_search_roster_had_add = 2131494602;
    public static final int contact_search_roster_invite = 2131494610;
    public static final int contact_search_roster_next = 2131494611;
    public static final int contact_search_roster_no_result = 2131494609;
    public static final int contact_search_roster_phone = 2131494607;
    public static final int contact_search_roster_result = 2131494608;
    public static final int contact_search_roster_to_talk = 2131494605;
    /**
     * contact_select (2131493070) is unrelated by value to the contact_select_ fields. Those run
     * from contact_select_roster at 2131494580 to contact_select_go_back at 2131494591, with
     * contact_slelct_view_roster placed among them at 2131494581.
     */
    public static final int contact_select = 2131493070;
    public static final int contact_select_back = 2131494588;
    public static final int contact_select_choie = 2131494590;
    public static final int contact_select_choie_value = 2131494589;
    public static final int contact_select_cloud = 2131494583;
    public static final int contact_select_go_back = 2131494591;
    public static final int contact_select_group = 2131494584;
    public static final int contact_select_group_title = 2131494585;
    public static final int contact_select_local = 2131494582;
    public static final int contact_select_roster = 2131494580;
    public static final int contact_select_temporary = 2131494586;
    public static final int contact_select_temporary_title = 2131494587;
    public static final int contact_selector_already_select = 2131494414;
    public static final int contact_selector_company_tab = 2131494408;
    public static final int contact_selector_confirm_btn = 2131494416;
    public static final int contact_selector_local_tab = 2131494405;
    public static final int contact_selector_look_allselect = 2131494410;
    public static final int contact_selector_max_num_tip = 2131494417;
    public static final int contact_selector_more_dialog_morecontact_title = 2131494418;
    public static final int contact_selector_more_tab = 2131494407;
    public static final int contact_selector_no_personal_data = 2131494413;
    public static final int contact_selector_no_recent_data = 2131494412;
    public static final int contact_selector_no_roster_data = 2131494411;
    public static final int contact_selector_personal_tab = 2131494409;
    public static final int contact_selector_recent_tab = 2131494404;
    public static final int contact_selector_roster_tab = 2131494406;
    public static final int contact_selector_start_mul_call = 2131494415;
    public static final int contact_share_nodata = 2131493093;
    public static final int contact_slelct_view_roster = 2131494581;
    public static final int contact_title_circle = 2131494672;
    public static final int contact_treenode_alreadyexits = 2131493098;
    public static final int contact_treeparent_notexits = 2131493097;
    public static final int contact_update_group_fail = 2131493341;
    public static final int contact_update_group_success = 2131493340;
    public static final int contact_update_group_waiting = 2131493339;
    public static final int contact_upload_pabmobile = 2131493644;
    public static final int contact_upload_wait = 2131493645;
    /**
     * The contacts_ values spread across several runs. contacts_group_title through
     * contacts_local_header cover 2131493055 to 2131493058, and contacts_head_name, contacts_name
     * and contacts_acc take 2131493112, 2131493115 and 2131493116. Then contacts_phonenum through
     * contacts_duty sit between 2131493261 and 2131493273, and contacts_sex through
     * contacts_office_tel fill 2131493361 to 2131493369.
     */
    public static final int contacts_acc = 2131493116;
    public static final int contacts_addr = 2131493262;
    public static final int contacts_birth = 2131493269;
    public static final int contacts_company = 2131493268;
    public static final int contacts_dept = 2131493363;
    public static final int contacts_duty = 2131493273;
    public static final int contacts_email_addr = 2131493263;
    public static final int contacts_group_title = 2131493055;
    public static final int contacts_head_name = 2131493112;
    public static final int contacts_home_addr = 2131493366;
    public static final int contacts_home_tel = 2131493367;
    public static final int contacts_local_header = 2131493058;
    public static final int contacts_markday = 2131493266;
    public static final int contacts_name = 2131493115;
    public static final int contacts_nickname = 2131493267;
    public static final int contacts_office_addr = 2131493368;
    public static final int contacts_office_tel = 2131493369;
    public static final int contacts_phonenum = 2131493261;
    public static final int contacts_postion = 2131493270;
    public static final int contacts_remark = 2131493272;
    public static final int contacts_search_hint = 2131493056;
    public static final int contacts_search_hint_box = 2131493057;
    public static final int contacts_sex = 2131493361;
    public static final int contacts_sex_title = 2131493362;
    public static final int contacts_surfingcc_account = 2131493364;
    public static final int contacts_surfingcc_number = 2131493365;
    public static final int contacts_tel = 2131493264;
    public static final int contacts_website = 2131493271;
    public static final int content = 2131493583;
    public static final int contentDescription = 2131493402;
    public static final int continue_use = 2131494700;
    public static final int control_str_trim = 2131493877;
    public static final int control_text_size = 2131493919;
    public static final int conv_layout_title = 2131494396;
    /**
     * The six conversation_abount_net_ fields fill 2131494754 to 2131494759 in the order error,
     * connectfaild, softconnectfaild, apconnectfaild, error_toast, connecting.
     * appnotconnected_noti (2131494760) and timeout_noti (2131494761) follow directly.
     */
    public static final int conversation_abount_net_apconnectfaild = 2131494757;
    public static final int conversation_abount_net_connectfaild = 2131494755;
    public static final int conversation_abount_net_connecting = 2131494759;
    public static final int conversation_abount_net_error = 2131494754;
    public static final int conversation_abount_net_error_toast = 2131494758;
    public static final int conversation_abount_net_softconnectfaild = 2131494756;
    public static final int conversation_delete_prop_text = 2131494762;
    /**
     * The message-action fields form one run: resend_message_body 2131492998, copy_message_body
     * 2131492999, del_message_body 2131493000, fw_message_body 2131493001 and fw_multiple_msg
     * 2131493002. share_message_body comes three values later at 2131493005.
     */
    public static final int copy_message_body = 2131492999;
    public static final int copy_right = 2131493566;
    public static final int cotact_add_yaoqing_friend = 2131494579;
    public static final int could_not_find_me = 2131493811;
    public static final int could_not_search_sim = 2131493926;
    public static final int could_not_send_to_telNum = 2131494080;
    public static final int couldnot_search_me = 2131494033;
    public static final int crash_err_content = 2131493941;
    /**
     * crash_err_title (2131493940) is one below crash_err_content (2131493941). After them come
     * change_serve_ip 2131493942, official_serve_ip 2131493943 and test_serve_ip 2131493944.
     */
    public static final int crash_err_title = 2131493940;
    /**
     * createTGTitle sorts before createTempGroup because 'G' (code 71) precedes 'e' (code 101).
     * Yet its value 2131493965 is one above createTempGroup's 2131493964.
     */
    public static final int createTGTitle = 2131493965;
    public static final int createTempGroup = 2131493964;
    public static final int create_circle = 2131493313;
    /**
     * The create_circle_name_ fields take ok 2131494383, cancel 2131494384 and hint 2131494385.
     * This differs from create_circle at 2131493313, which sits between has_no_circle (2131493312)
     * and male (2131493314).
     */
    public static final int create_circle_name_cancel = 2131494384;
    public static final int create_circle_name_hint = 2131494385;
    public static final int create_circle_name_ok = 2131494383;
    public static final int create_groupim = 2131494350;
    public static final int create_or_write_msg = 2131494356;
    public static final int create_qunfa = 2131494372;
    public static final int create_shortcut = 2131493925;
    public static final int crop_image_error = 2131493044;
    public static final int ct_login_again_msg = 2131494623;
    public static final int ctc = 2131493739;
    public static final int ctc_bind_phone_text = 2131493755;
    public static final int ctc_call = 2131493761;
    public static final int ctc_call_dialog_code_again_text = 2131493750;
    public static final int ctc_call_dialog_code_hint_text = 2131493748;
    public static final int ctc_call_dialog_code_register = 2131493749;
    public static final int ctc_call_in = 2131493441;
    public static final int ctc_call_please_wait_get_sms = 2131493752;
    public static final int ctc_call_state = 2131493449;
    public static final int ctc_call_state_set_terminal = 2131493448;
    public static final int ctc_call_verify_code_fail = 2131493751;
    public static final int ctc_dialog_cancel = 2131493440;
    public static final int ctc_dialog_ok = 2131493439;
    public static final int ctc_input_hint = 2131493763;
    public static final int ctc_input_phone_hint_text = 2131493756;
    public static final int ctc_introduce_text = 2131493759;
    public static final int ctc_max_contact = 2131493762;
    public static final int ctc_menu_save_num = 2131493458;
    public static final int ctc_register_active_btn_text = 2131493743;
    public static final int ctc_register_active_charge_standard_btn_text = 2131493746;
    public static final int ctc_register_active_success_text = 2131493758;
    public static final int ctc_register_active_text1 = 2131493740;
    public static final int ctc_register_active_text2 = 2131493741;
    public static final int ctc_register_charge_standard_text1 = 2131493744;
    public static final int ctc_register_charge_standard_text2 = 2131493745;
    public static final int ctc_register_success_text = 2131493757;
    public static final int ctc_register_verification_code_success_text = 2131493747;
    public static final int ctc_register_verify_code_fail = 2131493753;
    public static final int ctc_total_num_invited_people_text = 2131493435;
    public static final int ctc_verify_code_geting_tip = 2131493754;
    public static final int ctc_view_dialog = 2131493438;
    public static final int ctd_fail = 2131493516;
    public static final int ctd_system_out_please_again = 2131493518;
    public static final int curphone_register = 2131492915;
    public static final int current_page_info = 2131494234;
    public static final int custom_field_name = 2131493586;
    public static final int customer_10000 = 2131494062;
    public static final int customer_call_msg = 2131494071;
    public static final int def_sms_send_way = 2131493931;
    public static final int def_tel_call_way = 2131493932;
    public static final int default_smail_text = 2131494645;
    public static final int del_conversation = 2131494594;
    public static final int del_fail = 2131493357;
    public static final int del_message_body = 2131493000;
    public static final int del_num = 2131494007;
    public static final int del_pab_fail = 2131493398;
    public static final int del_pab_fav_fail = 2131493399;
    public static final int del_pic = 2131494841;
    public static final int del_public_ecplive = 2131494793;
    public static final int del_success = 2131493356;
    public static final int delete_alert = 2131494357;
    public static final int delete_all = 2131494834;
    public static final int delete_circlecontact_tip_after_ok = 2131494403;
    public static final int delete_contacts = 2131493117;
    /**
     * The department fields fill 2131494311 to 2131494318 in the order delete_dept,
     * sure_delete_dept, add_dept, move_other_dept, edit_dept_name_fail, add_dept_text,
     * edit_dept_text, dept_name_have. So the confirmation sure_delete_dept is one above the
     * delete_dept entry it follows.
     */
    public static final int delete_dept = 2131494311;
    public static final int delete_group = 2131493234;
    public static final int delete_multi_session = 2131494360;
    public static final int delete_one_favcontactprofile_for_contact = 2131494382;
    public static final int delete_one_rawcontactprofile = 2131494380;
    public static final int delete_one_rawcontactprofile_for_contact = 2131494381;
    public static final int delete_one_session = 2131494359;
    public static final int delete_roster_fail = 2131493918;
    public static final int delete_session = 2131493510;
    public static final int department_group = 2131493105;
    public static final int dept_group = 2131494250;
    public static final int dept_name_have = 2131494318;
    public static final int dept_no_exist = 2131494339;
    public static final int dept_user_name = 2131493309;
    /**
     * The three desk_msg_pop_ fields run window_switch 2131494049, info_after_close 2131494050 and
     * info_aftef_open 2131494051. greeting sits one below at 2131494048.
     */
    public static final int desk_msg_pop_info_aftef_open = 2131494051;
    public static final int desk_msg_pop_info_after_close = 2131494050;
    public static final int desk_msg_pop_window_switch = 2131494049;
    public static final int destory_account = 2131492942;
    public static final int destory_circle = 2131494354;
    public static final int device_no_dial_function = 2131493462;
    public static final int dial_add = 2131494444;
    /**
     * The fourteen dial_bottom_menu_ fields fill 2131494522 to 2131494535. By value the order is
     * nonet_title, nonet_btn1, nonet_btn2, nonet_btn3, copy_item, records_item, delete_item,
     * cancle_item, call, local, send, detail, addcontact, second_text.
     */
    public static final int dial_bottom_menu_addcontact = 2131494534;
    public static final int dial_bottom_menu_call = 2131494530;
    public static final int dial_bottom_menu_cancle_item = 2131494529;
    public static final int dial_bottom_menu_copy_item = 2131494526;
    public static final int dial_bottom_menu_delete_item = 2131494528;
    public static final int dial_bottom_menu_detail = 2131494533;
    public static final int dial_bottom_menu_local = 2131494531;
    public static final int dial_bottom_menu_nonet_btn1 = 2131494523;
    public static final int dial_bottom_menu_nonet_btn2 = 2131494524;
    public static final int dial_bottom_menu_nonet_btn3 = 2131494525;
    public static final int dial_bottom_menu_nonet_title = 2131494522;
    public static final int dial_bottom_menu_records_item = 2131494527;
    public static final int dial_bottom_menu_second_text = 2131494535;
    public static final int dial_bottom_menu_send = 2131494532;
    /**
     * Each plain dial_calllog_ value is its _tag value plus four: all_tag 2131494421 and all
     * 2131494425, missed_tag 2131494422 and missed 2131494426, received_tag 2131494423 and
     * received 2131494427, called_tag 2131494424 and called 2131494428. dial_calllog_empty
     * precedes them at 2131494420, and the C and G fields follow at 2131494429 and 2131494430.
     */
    public static final int dial_calllog_C = 2131494429;
    public static final int dial_calllog_G = 2131494430;
    public static final int dial_calllog_all = 2131494425;
    public static final int dial_calllog_all_tag = 2131494421;
    public static final int dial_calllog_called = 2131494428;
    public static final int dial_calllog_called_tag = 2131494424;
    public static final int dial_calllog_empty = 2131494420;
    public static final int dial_calllog_missed = 2131494426;
    public static final int dial_calllog_missed_tag = 2131494422;
    public static final int dial_calllog_received = 2131494427;
    public static final int dial_calllog_received_tag = 2131494423;
    public static final int dial_change_bottom = 2131494599;
    public static final int dial_change_left = 2131494597;
    public static final int dial_change_right = 2131494598;
    public static final int dial_change_title = 2131494596;
    public static final int dial_choice_address = 2131494445;
    /**
     * The dial_contact_childs_ fields take call 2131494439, sms 2131494440, detial 2131494441 and
     * card 2131494442. dial_layout_title precedes them at 2131494438, and dial_ctc_call, dial_add
     * and dial_choice_address follow at 2131494443 to 2131494445.
     */
    public static final int dial_contact_childs_call = 2131494439;
    public static final int dial_contact_childs_card = 2131494442;
    public static final int dial_contact_childs_detial = 2131494441;
    public static final int dial_contact_childs_sms = 2131494440;
    public static final int dial_copy_str = 2131494557;
    public static final int dial_ctc_call = 2131494443;
    public static final int dial_fail = 2131493452;
    public static final int dial_layout_title = 2131494438;
    public static final int dial_manual_input_hint = 2131493456;
    public static final int dial_submit_view_title = 2131493457;
    public static final int dial_title_name = 2131492895;
    public static final int dial_word = 2131493464;
    public static final int dialing = 2131493450;
    public static final int dialing_name = 2131493451;
    /**
     * Here the message (2131493446) comes one before the title (2131493447). That is the reverse
     * of the title-first order in the ad_ and invite_alert_ dialog groups, so value order fixes no
     * rule about which dialog part comes first.
     */
    public static final int dialog_message_set_terminal = 2131493446;
    public static final int dialog_title_set_terminal = 2131493447;
    /**
     * The three digital_inner_app_ fields take sms 2131494548, ctc 2131494549 and friend
     * 2131494550. The contact_bottom_menu_ fields follow at 2131494551 to 2131494553 in the order
     * new, add_group, insert_cloud.
     */
    public static final int digital_inner_app_ctc = 2131494549;
    public static final int digital_inner_app_friend = 2131494550;
    public static final int digital_inner_app_sms = 2131494548;
    public static final int digital_life_str = 2131494072;
    public static final int digital_set = 2131492878;
    public static final int digital_set_icon = 2131492877;
    public static final int dis_by_group = 2131493079;
    public static final int dis_by_index = 2131493080;
    public static final int disclaimer_text = 2131493917;
    /**
     * Both discussion_ outcome pairs put fail one below success: discussion_info_add_members_fail
     * 2131493803 and _success 2131493804, then discussion_create_fail 2131493806 and _success
     * 2131493807. The other discussion_ fields (name 2131494206, no_name 2131494207,
     * modify_gname_fail 2131494208, out_sure 2131494209) start 399 above the create pair.
     */
    public static final int discussion_create_fail = 2131493806;
    public static final int discussion_create_success = 2131493807;
    public static final int discussion_info = 2131493802;
    public static final int discussion_info_add_members_fail = 2131493803;
    public static final int discussion_info_add_members_success = 2131493804;
    public static final int discussion_manage_title = 2131493805;
    public static final int discussion_modify_gname_fail = 2131494208;
    public static final int discussion_name = 2131494206;
    public static final int discussion_no_name = 2131494207;
    public static final int discussion_out_sure = 2131494209;
    public static final int download = 2131493018;
    public static final int download_fail = 2131494765;
    public static final int draft = 2131493425;
    public static final int draft_message_saved = 2131492987;
    public static final int earlier_im = 2131493973;
    public static final int eba_root_name = 2131493071;
    public static final int ecp_account_search_key = 2131494146;
    public static final int ecp_address_label = 2131494515;
    public static final int ecp_call_success = 2131493301;
    public static final int ecp_client_known = 2131493881;
    public static final int ecp_client_remark = 2131493882;
    public static final int ecp_email_label = 2131494516;
    public static final int ecp_friends = 2131494344;
    public static final int ecp_home_label = 2131494508;
    public static final int ecp_mobile_label = 2131494505;
    public static final int ecp_org_company_label = 2131494518;
    public static final int ecp_org_label = 2131494517;
    public static final int ecp_second_mobile_label = 2131494506;
    public static final int ecp_sms_hint = 2131494082;
    public static final int ecp_sms_sent = 2131492997;
    public static final int ecp_user_im_hint = 2131494081;
    public static final int ecp_vpn1_label = 2131494509;
    public static final int ecp_vpn2_label = 2131494510;
    public static final int ecp_vpn_home_label = 2131494514;
    public static final int ecp_vpn_mobile_label = 2131494511;
    public static final int ecp_vpn_second_mobile_label = 2131494512;
    public static final int ecp_vpn_work_label = 2131494513;
    public static final int ecp_work_label = 2131494507;
    public static final int ecplive_assist = 2131494797;
    public static final int ecplive_assist_renren = 2131494800;
    public static final int ecplive_assist_sina = 2131494798;
    public static final int ecplive_assist_tencent = 2131494799;
    public static final int ecpnumber_is_error = 2131493535;
    public static final int ecpuser_offline_wappush = 2131493800;
    /**
     * edit_abandon_save, edit_updata and edit_insert take 2131493403, 2131493404 and 2131493405.
     * The edit_local_ fields follow at 2131493406 to 2131493410 in the order contact_name,
     * contact_moible, contact_email, group, ungroup.
     */
    public static final int edit_abandon_save = 2131493403;
    public static final int edit_contact = 2131493976;
    /**
     * The twenty-one edit_contact_ fields fill 2131493371 to 2131493391 without a gap. They run
     * from name, company and postion through moible1, moible2 and tel to home_tel at 2131493390
     * and office_num at 2131493391. edit_contact, without the trailing underscore, is a separate
     * constant at 2131493976.
     */
    public static final int edit_contact_acc = 2131493374;
    public static final int edit_contact_birthday = 2131493387;
    public static final int edit_contact_company = 2131493372;
    public static final int edit_contact_dept = 2131493388;
    public static final int edit_contact_email = 2131493381;
    public static final int edit_contact_home_addr = 2131493378;
    public static final int edit_contact_home_address_dialog_item = 2131493379;
    public static final int edit_contact_home_tel = 2131493390;
    public static final int edit_contact_markday = 2131493383;
    public static final int edit_contact_moible1 = 2131493375;
    public static final int edit_contact_moible2 = 2131493376;
    public static final int edit_contact_name = 2131493371;
    public static final int edit_contact_nickname = 2131493382;
    public static final int edit_contact_note = 2131493385;
    public static final int edit_contact_num = 2131493389;
    public static final int edit_contact_office_addr = 2131493380;
    public static final int edit_contact_office_num = 2131493391;
    public static final int edit_contact_postion = 2131493373;
    public static final int edit_contact_sex = 2131493386;
    public static final int edit_contact_tel = 2131493377;
    public static final int edit_contact_website = 2131493384;
    public static final int edit_department_text = 2131493524;
    public static final int edit_dept_name_fail = 2131494315;
    public static final int edit_dept_text = 2131494317;
    public static final int edit_group_name_fail = 2131493527;
    public static final int edit_group_name_success = 2131493526;
    public static final int edit_group_text = 2131493523;
    public static final int edit_head_portrait = 2131493482;
    public static final int edit_ing_please_wait = 2131493530;
    public static final int edit_insert = 2131493405;
    public static final int edit_local_contact_email = 2131493408;
    public static final int edit_local_contact_moible = 2131493407;
    public static final int edit_local_contact_name = 2131493406;
    public static final int edit_local_group = 2131493409;
    public static final int edit_local_ungroup = 2131493410;
    /**
     * The edit_move_pab_ fields run wait 2131493392, success 2131493393, fail 2131493394. Then
     * come edit_pab_card 2131493395 with its success 2131493396 and fail 2131493397, then
     * del_pab_fail 2131493398, del_pab_fav_fail 2131493399, edit_pab_m 2131493400 and edit_pab_w
     * 2131493401.
     */
    public static final int edit_move_pab_fail = 2131493394;
    public static final int edit_move_pab_success = 2131493393;
    public static final int edit_move_pab_wait = 2131493392;
    public static final int edit_pab_card = 2131493395;
    public static final int edit_pab_fail = 2131493397;
    public static final int edit_pab_group_name = 2131493534;
    public static final int edit_pab_m = 2131493400;
    public static final int edit_pab_success = 2131493396;
    public static final int edit_pab_w = 2131493401;
    public static final int edit_roster_group_text = 2131493521;
    public static final int edit_sms = 2131493825;
    public static final int edit_updata = 2131493404;
    public static final int edit_user_sex = 2131493483;
    public static final int edit_user_signature = 2131493485;
    /**
     * email_empty (2131494769) sits one above bind_email_hint (2131494768), while bind_email lies
     * much lower at 2131493907.
     */
    public static final int email_empty = 2131494769;
    public static final int email_is_error = 2131493540;
    /**
     * The contact-field labels run email_value 2131494253, email_personal 2131494254, email_office
     * 2131494255, email_other 2131494256, address_home 2131494257, address_office 2131494258,
     * fax_office 2131494259, fax_home 2131494260 and fax_other 2131494261. The fax labels put
     * office before home, while the address labels put home first.
     */
    public static final int email_office = 2131494255;
    public static final int email_other = 2131494256;
    public static final int email_personal = 2131494254;
    public static final int email_value = 2131494253;
    public static final int encounter_msg = 2131494029;
    public static final int end_time = 2131493855;
    public static final int enjoy_help = 2131493420;
    public static final int enjoy_helper_content = 2131494237;
    public static final int enter_content = 2131494622;
    public static final int error_capture = 2131493898;
    public static final int error_filenotfound = 2131493035;
    public static final int error_promot_msg = 2131494130;
    public static final int error_ylq_no_upload_ok = 2131494077;
    public static final int error_ylq_no_url = 2131494076;
    public static final int exit_confirm = 2131494189;
    public static final int exit_discussion = 2131493772;
    public static final int exit_ecp = 2131492914;
    public static final int exit_login = 2131493911;
    public static final int exit_multi_session = 2131493771;
    public static final int exit_multi_talk = 2131493967;
    public static final int exit_surfing_cc = 2131493358;
    public static final int exit_surfing_cc_no = 2131493513;
    public static final int exit_surfing_cc_yes = 2131493512;
    public static final int facing = 2131493879;
    public static final int fail_to_connect_10000 = 2131494141;
    public static final int fans = 2131493161;
    public static final int favorite_contact = 2131494545;
    public static final int fax_home = 2131494260;
    public static final int fax_office = 2131494259;
    public static final int fax_other = 2131494261;
    public static final int feed_back_surfing_cc = 2131493558;
    /**
     * female (2131493315) is one above male (2131493314). man (2131493598) and women (2131493599)
     * form a separate pair, and namecard_edit_sex_male and _female at 2131494468 and 2131494469 a
     * third.
     */
    public static final int female = 2131493315;
    /**
     * The file_ fields run title 2131493036, create_time 2131493037, path 2131493038, size
     * 2131493039 and width_height 2131493040. They are bracketed by error_filenotfound at
     * 2131493035 and choosertitle_sharevia at 2131493041.
     */
    public static final int file_create_time = 2131493037;
    public static final int file_path = 2131493038;
    public static final int file_size = 2131493039;
    public static final int file_title = 2131493036;
    public static final int file_width_height = 2131493040;
    public static final int find_more_friend = 2131493961;
    public static final int find_note = 2131493158;
    public static final int find_only_with_ecpaccout = 2131493810;
    /**
     * find_psw_fail (2131493875) is one below find_psw_success (2131493876), and control_str_trim
     * follows at 2131493877.
     */
    public static final int find_psw_fail = 2131493875;
    public static final int find_psw_success = 2131493876;
    public static final int find_pswd = 2131493814;
    public static final int find_roster_toast = 2131493132;
    public static final int find_with_nickname_or_ecpaccount = 2131493809;
    public static final int find_you = 2131493601;
    public static final int five_minutes_is_have = 2131493824;
    public static final int fixedGroup = 2131494214;
    public static final int forget__psw = 2131493788;
    public static final int forget_psw_no_bind_num = 2131493889;
    public static final int forget_user_psw = 2131493787;
    public static final int free_message = 2131494558;
    public static final int freeim_forward = 2131494337;
    public static final int friend_is_limite = 2131493996;
    public static final int friend_is_not_ecpuser = 2131493995;
    public static final int friendgroup_is_limite = 2131493997;
    public static final int from = 2131493154;
    public static final int fullcheck = 2131493148;
    public static final int function_undone = 2131493445;
    public static final int fuse_message_ing = 2131494321;
    public static final int fw_contact = 2131494022;
    public static final int fw_group = 2131494021;
    /**
     * fw_message_ok (2131493045) and fw_message_fail (2131493046) are adjacent. Their numbered
     * counterparts sit 24 apart: fw_message_ok2 at 2131494118 and fw_message_fail2 at 2131494142.
     */
    public static final int fw_message_body = 2131493001;
    public static final int fw_message_fail = 2131493046;
    public static final int fw_message_fail2 = 2131494142;
    public static final int fw_message_ok = 2131493045;
    public static final int fw_message_ok2 = 2131494118;
    public static final int fw_multiple_msg = 2131493002;
    public static final int fw_roster = 2131494020;
    public static final int fw_ylq = 2131494075;
    public static final int gain_check_info = 2131493793;
    public static final int gain_check_is_avilable = 2131493797;
    public static final int get_config_from_net = 2131494041;
    public static final int get_joke_form_server = 2131494277;
    public static final int get_local_image_error = 2131493043;
    public static final int get_sms_verify_code_fail = 2131494289;
    public static final int get_user_photo_fail = 2131493089;
    public static final int getverify_again_title = 2131494618;
    public static final int give_up_download = 2131494709;
    public static final int give_up_download_msg = 2131494708;
    public static final int greeting = 2131494048;
    public static final int greetingcard = 2131494086;
    public static final int group = 2131493415;
    public static final int group_access = 2131493152;
    /**
     * The nine group_info_card_ fields fill 2131494806 to 2131494814 in the order gname, ower,
     * num, type, bulletin, subject, showname, showname_modify_success, showname_modify_fail.
     */
    public static final int group_info_card_bulletin = 2131494810;
    public static final int group_info_card_gname = 2131494806;
    public static final int group_info_card_num = 2131494808;
    public static final int group_info_card_ower = 2131494807;
    public static final int group_info_card_showname = 2131494812;
    public static final int group_info_card_showname_modify_fail = 2131494814;
    public static final int group_info_card_showname_modify_success = 2131494813;
    public static final int group_info_card_subject = 2131494811;
    public static final int group_info_card_type = 2131494809;
    public static final int group_info_title = 2131494211;
    public static final int group_list_init = 2131494217;
    public static final int group_member_loading = 2131494433;
    public static final int group_member_manager = 2131494351;
    public static final int group_members_outlimit = 2131494212;
    public static final int group_msg_record_from_server = 2131494233;
    public static final int group_msg_type = 2131494235;
    public static final int group_name_could_not_empty = 2131494432;
    public static final int group_name_have = 2131493533;
    public static final int group_name_is_null = 2131494305;
    public static final int group_name_text_isnull = 2131493525;
    public static final int group_no_exist = 2131493989;
    public static final int group_refuse_allinfo = 2131493370;
    public static final int gsm_imsi = 2131493864;
    public static final int guroup_prompt_message = 2131494595;
    public static final int hand_relate_friend_tip = 2131493133;
    public static final int has_no_circle = 2131493312;
    public static final int has_no_ecpaccount = 2131494154;
    public static final int has_user_info = 2131493784;
    public static final int have_look = 2131493421;
    public static final int have_saved_contacts = 2131494115;
    public static final int have_update = 2131494693;
    public static final int he_hava_you_message = 2131493870;
    public static final int head_name = 2131493149;
    public static final int hello = 2131494836;
    public static final int help_update = 2131492912;
    public static final int homenum_is_error = 2131493537;
    public static final int huiyi_help = 2131493419;
    public static final int huiyi_helper_content = 2131494046;
    public static final int i_konw = 2131493883;
    public static final int id_creator = 2131494194;
    public static final int id_manager = 2131494195;
    public static final int illegal_edit_text = 2131493900;
    public static final int illegal_format_email = 2131493905;
    public static final int illegal_format_mobile = 2131493901;
    public static final int im = 2131494047;
    public static final int im_choose_pic = 2131493988;
    public static final int im_network_disable = 2131494367;
    /**
     * The seven im_newmessage_ fields fill 2131494446 to 2131494452 in the order layout_title,
     * recive_people, send_message, over_max_recives, sure, add_num, forbid_send_msg.
     */
    public static final int im_newmessage_add_num = 2131494451;
    public static final int im_newmessage_forbid_send_msg = 2131494452;
    public static final int im_newmessage_layout_title = 2131494446;
    public static final int im_newmessage_over_max_recives = 2131494449;
    public static final int im_newmessage_recive_people = 2131494447;
    public static final int im_newmessage_send_message = 2131494448;
    public static final int im_newmessage_sure = 2131494450;
    public static final int im_tip_listitem_blend_sms1 = 2131493857;
    public static final int im_tip_listitem_blend_sms2 = 2131493858;
    public static final int im_tip_listitem_blend_sms3 = 2131493859;
    public static final int image_save_sdcard_deny = 2131494025;
    public static final int image_save_sdcard_space_no_enough = 2131494026;
    public static final int image_share_sdcard_deny = 2131493672;
    public static final int imagefile_nodown = 2131493850;
    /**
     * immunity_disturb (2131493852) and immunity_disturb_setting (2131493853) are followed by
     * start_time 2131493854 and end_time 2131493855, then immunity_disturb_time at 2131493856. The
     * time bounds therefore sit inside this group by value.
     */
    public static final int immunity_disturb = 2131493852;
    public static final int immunity_disturb_setting = 2131493853;
    public static final int immunity_disturb_time = 2131493856;
    public static final int import_myinfo = 2131493157;
    public static final int in_process_of_please_wait = 2131493948;
    public static final int input_ecp_acc = 2131493872;
    public static final int input_multi_talk_name = 2131493969;
    public static final int input_new_psw = 2131493799;
    public static final int input_phone_no_suggest_her = 2131493888;
    public static final int input_seacher_contacts = 2131493433;
    public static final int input_sms_hint = 2131492993;
    public static final int insert_db_fail = 2131494298;
    public static final int insert_verify_hint = 2131494624;
    public static final int install_app = 2131494697;
    public static final int installed = 2131494691;
    public static final int interested_roster = 2131494791;
    /**
     * The invite_alert_ fields take title 2131494306, message 2131494307, sure 2131494308 and
     * cancel 2131494309, the same title, message, confirm, cancel order as the ad_ dialogs.
     * invite_content follows at 2131494310.
     */
    public static final int invite_alert_cancel = 2131494309;
    public static final int invite_alert_message = 2131494307;
    public static final int invite_alert_sure = 2131494308;
    public static final int invite_alert_title = 2131494306;
    public static final int invite_as_friends = 2131492991;
    public static final int invite_build_friend_fail = 2131493123;
    public static final int invite_build_friend_ok = 2131493122;
    public static final int invite_cc_friends = 2131493509;
    public static final int invite_content = 2131494310;
    /**
     * invite_fail_head (2131494268) is followed by reason1 through reason4 at 2131494269 to
     * 2131494272, and reason11 through reason14 at 2131494273 to 2131494276. So reason11 is one
     * above reason4, while by name reason11 sorts right after reason1.
     */
    public static final int invite_fail_head = 2131494268;
    public static final int invite_fail_reason1 = 2131494269;
    public static final int invite_fail_reason11 = 2131494273;
    public static final int invite_fail_reason12 = 2131494274;
    public static final int invite_fail_reason13 = 2131494275;
    public static final int invite_fail_reason14 = 2131494276;
    public static final int invite_fail_reason2 = 2131494270;
    public static final int invite_fail_reason3 = 2131494271;
    public static final int invite_fail_reason4 = 2131494272;
    public static final int invite_find_email = 2131493147;
    public static final int invite_find_kaixin001 = 2131493145;
    public static final int invite_find_msn = 2131493146;
    public static final int invite_find_renren = 2131493143;
    public static final int invite_find_sina = 2131493144;
    public static final int invite_free_message = 2131493125;
    public static final int invite_friend = 2131493120;
    public static final int invite_handinput = 2131493137;
    public static final int invite_her_for_using = 2131494114;
    public static final int invite_local_contacts = 2131493136;
    public static final int invite_num_none = 2131493581;
    public static final int invite_someone_fail = 2131494266;
    public static final int invite_tip = 2131494366;
    public static final int invite_txt = 2131494365;
    public static final int invited_contacts = 2131493142;
    public static final int invited_friend = 2131493265;
    public static final int invited_info = 2131493673;
    public static final int invited_people_is_null = 2131493727;
    public static final int invited_roster_fail = 2131493578;
    public static final int invited_roster_success = 2131493577;
    public static final int is_bind_renren = 2131493981;
    public static final int is_bind_sina_weibo = 2131493979;
    public static final int is_bind_tencent_weibo = 2131493980;
    public static final int is_no_short_number_type = 2131493691;
    public static final int is_no_short_one_number_type = 2131493692;
    public static final int is_no_short_two_number_type = 2131493693;
    public static final int is_not_a_ecpuser = 2131493993;
    public static final int is_talking = 2131492989;
    public static final int is_to_load = 2131494704;
    public static final int is_to_update = 2131494705;
    public static final int is_typing = 2131492988;
    public static final int is_update = 2131494710;
    public static final int is_your_will = 2131493946;
    public static final int iscancelloading = 2131494703;
    public static final int isloading = 2131494701;
    public static final int jigsaw = 2131493878;
    public static final int join_to_group = 2131494151;
    public static final int kill_other_msg = 2131494547;
    public static final int kill_other_tit = 2131494546;
    public static final int known_more_info = 2131494037;
    public static final int last_message = 2131494355;
    public static final int last_update_auth = 2131494304;
    public static final int lastpage = 2131493929;
    public static final int lately_contact = 2131493455;
    public static final int latest_mesage = 2131494152;
    public static final int link_url = 2131494038;
    public static final int listen_terminal = 2131492897;
    public static final int load_data_fail = 2131493971;
    public static final int load_friend = 2131492909;
    public static final int load_msg_ing = 2131494368;
    public static final int load_person = 2131492908;
    public static final int load_roster_group_item = 2131493607;
    public static final int load_roster_group_item_fail = 2131493609;
    public static final int load_roster_group_item_success = 2131493608;
    public static final int loading = 2131493972;
    public static final int loading_session_list = 2131494239;
    public static final int local_contact = 2131493062;
    public static final int local_contact_info_is_null = 2131493327;
    public static final int local_contact_withnum = 2131493065;
    public static final int local_contacts_item_backup = 2131494499;
    public static final int local_contacts_item_restore = 2131494500;
    public static final int local_mobile = 2131493938;
    public static final int local_msg_remind = 2131494322;
    public static final int local_no_member_add = 2131494721;
    public static final int local_no_member_hint = 2131494720;
    public static final int local_other_num = 2131493970;
    public static final int local_pabmobile_init = 2131493736;
    public static final int local_sms_hint = 2131494083;
    public static final int location_info_set = 2131494044;
    public static final int location_set = 2131494045;
    /**
     * The login_ values are scattered across the table. login_ing is 2131492907 and the three
     * input checks are 2131492917 to 2131492919. login_fail is 2131493239, login_server_ing
     * 2131493244, the name and psw length entries 2131493246 and 2131493247, and login_error
     * 2131493251. Higher still are login_starting 2131494293, login_key_invalid 2131494294,
     * login_title 2131494617 and login_again_btn 2131494629.
     */
    public static final int login_account_and_psw_not_null = 2131492917;
    public static final int login_account_is_null = 2131492918;
    public static final int login_again_btn = 2131494629;
    public static final int login_error = 2131493251;
    public static final int login_fail = 2131493239;
    public static final int login_ing = 2131492907;
    public static final int login_ip_and_port = 2131493687;
    public static final int login_key_invalid = 2131494294;
    public static final int login_psw_is_null = 2131492919;
    public static final int login_server_ing = 2131493244;
    public static final int login_starting = 2131494293;
    public static final int login_sys_time_out = 2131493651;
    public static final int login_title = 2131494617;
    public static final int login_top_register = 2131494620;
    public static final int login_user_name_length = 2131493246;
    public static final int login_user_psw_length = 2131493247;
    public static final int look_and_reply = 2131494068;
    public static final int look_permission = 2131492943;
    public static final int male = 2131493314;
    public static final int man = 2131493598;
    public static final int manual_input_hint = 2131493278;
    public static final int manual_login_btn = 2131494630;
    public static final int manual_register_title = 2131494631;
    public static final int manul_syn = 2131494231;
    public static final int mark_surfing_sina_weibo = 2131494013;
    public static final int mass_im = 2131493413;
    /**
     * The mass_sms_ fields are spread apart: add_btn_text 2131493277, send 2131493280, be_sending
     * 2131493299 and be_sending_wait 2131493305. be_sending_wait sits just above the speaking trio
     * at 2131493302 to 2131493304.
     */
    public static final int mass_sms_add_btn_text = 2131493277;
    public static final int mass_sms_be_sending = 2131493299;
    public static final int mass_sms_be_sending_wait = 2131493305;
    public static final int mass_sms_send = 2131493280;
    /**
     * maunal_verify_time (2131494627) and maunal_verify_times_up (2131494628) follow
     * reger_verify_time (2131494625) and reger_verify_times_up (2131494626). Each time and
     * times_up pair is consecutive.
     */
    public static final int maunal_verify_time = 2131494627;
    public static final int maunal_verify_times_up = 2131494628;
    public static final int max_header_img = 2131493671;
    public static final int max_psw_length = 2131493891;
    public static final int max_size_img = 2131493042;
    public static final int max_text = 2131494717;
    public static final int max_textlen_tip = 2131494319;
    public static final int maybe = 2131493064;
    public static final int maybe_is_not_ecpuser = 2131493994;
    public static final int me_say = 2131494064;
    public static final int meet_by_chance = 2131493867;
    public static final int memory_not_enough = 2131493897;
    public static final int menu = 2131492906;
    public static final int message_all_info = 2131493764;
    /**
     * message_bottom_im_free (2131494328) and message_bottom_local_hint (2131494329) come first,
     * followed by two more message_bottom_ hints at 2131494330 and 2131494331. The sms_free and
     * sms_local pair sits at 2131494501 and 2131494502, and the pop_bottom_ pair continues at
     * 2131494503 and 2131494504.
     */
    public static final int message_bottom_im_free = 2131494328;
    public static final int message_bottom_local_hint = 2131494329;
    public static final int message_bottom_sms_free = 2131494501;
    public static final int message_bottom_sms_local = 2131494502;
    public static final int message_bottom_yiliao_batch_hint = 2131494331;
    public static final int message_bottom_yiliao_hint = 2131494330;
    public static final int mobile = 2131493323;
    public static final int mobileone_is_error = 2131493538;
    public static final int mobiletwo_is_error = 2131493539;
    public static final int mod_group_name = 2131493959;
    public static final int mod_group_name_ok = 2131493960;
    public static final int modify_email = 2131493949;
    public static final int modify_fail = 2131493681;
    public static final int modify_group_info = 2131494213;
    public static final int modify_nick_name = 2131493360;
    /**
     * modify_nickname_ puts wait between the two outcomes: fail 2131493657, wait 2131493658,
     * success 2131493659. Just below, modify_psw (2131493654) is followed by modify_psw_fail
     * 2131493655 and modify_psw_success 2131493656.
     */
    public static final int modify_nickname_fail = 2131493657;
    public static final int modify_nickname_success = 2131493659;
    public static final int modify_nickname_wait = 2131493658;
    public static final int modify_psw = 2131493654;
    public static final int modify_psw_fail = 2131493655;
    public static final int modify_psw_success = 2131493656;
    public static final int modify_remark = 2131493952;
    public static final int modify_signature = 2131494715;
    public static final int modify_success = 2131493680;
    public static final int modify_user_photo = 2131493963;
    public static final int modify_user_photo_success = 2131494015;
    public static final int modify_user_remark_success = 2131494016;
    public static final int modify_userinfo = 2131493950;
    /**
     * The moidify_ triples do not share one order. sex runs wait 2131493588, success 2131493589,
     * fail 2131493590, and mail runs wait 2131493591, success 2131493592, fail 2131493593. remark
     * runs fail 2131493594, success 2131493595, wait 2131493596, then no_change at 2131493597.
     */
    public static final int moidify_mail_fail = 2131493593;
    public static final int moidify_mail_success = 2131493592;
    public static final int moidify_mail_wait = 2131493591;
    public static final int moidify_nick = 2131493585;
    public static final int moidify_remark_fail = 2131493594;
    public static final int moidify_remark_no_change = 2131493597;
    public static final int moidify_remark_success = 2131493595;
    public static final int moidify_remark_wait = 2131493596;
    public static final int moidify_sex = 2131493587;
    public static final int moidify_sex_fail = 2131493590;
    public static final int moidify_sex_success = 2131493589;
    public static final int moidify_sex_wait = 2131493588;
    public static final int mood = 2131493159;
    public static final int more = 2131492925;
    public static final int more_base_info = 2131493670;
    public static final int more_friends = 2131493416;
    public static final int more_info = 2131493664;
    public static final int more_info_mark_please = 2131493777;
    public static final int more_info_please = 2131493776;
    public static final int more_people_sms = 2131493734;
    public static final int more_previous_joke = 2131493974;
    public static final int move_alert = 2131494358;
    public static final int move_group = 2131493975;
    public static final int move_other_dept = 2131494314;
    public static final int move_roster = 2131493520;
    /**
     * The msg_alert_ fields take quitTempGroup 2131494240, submit 2131494241, cancel 2131494242
     * and title 2131494243, so here the title is the highest value. msg_tempgroup_no_name_toast
     * and msg_tempgroup_nochange_name_toast follow at 2131494244 and 2131494245.
     */
    public static final int msg_alert_cancel = 2131494242;
    public static final int msg_alert_quitTempGroup = 2131494240;
    public static final int msg_alert_submit = 2131494241;
    public static final int msg_alert_title = 2131494243;
    public static final int msg_audio_toast = 2131493013;
    public static final int msg_info_set_title = 2131494057;
    /**
     * The msg_menu_ fields fill 2131493006 to 2131493010 in the order exitgroup, cleardata,
     * viewdetail, viewgroupchat, viewgroupdetail. The two msg_title_ fields follow with
     * cleargroupdata at 2131493011 and cleardata at 2131493012, the reverse of the menu pair's
     * order.
     */
    public static final int msg_menu_cleardata = 2131493007;
    public static final int msg_menu_exitgroup = 2131493006;
    public static final int msg_menu_viewdetail = 2131493008;
    public static final int msg_menu_viewgroupchat = 2131493009;
    public static final int msg_menu_viewgroupdetail = 2131493010;
    /**
     * The twenty-four msg_popwindow_ fields fill 2131494648 to 2131494671 without a gap, starting
     * with dial and ending with add_roster. Within them, quit_success (2131494667) is one below
     * quit_fail (2131494668), and set_fail sits at 2131494666 directly above set_open and
     * set_shield.
     */
    public static final int msg_popwindow_add_roster = 2131494671;
    public static final int msg_popwindow_batch_msg = 2131494653;
    public static final int msg_popwindow_bg_set = 2131494657;
    public static final int msg_popwindow_chat_bg = 2131494661;
    public static final int msg_popwindow_clean_history = 2131494658;
    public static final int msg_popwindow_create_batch_fail = 2131494669;
    public static final int msg_popwindow_ctc = 2131494670;
    public static final int msg_popwindow_dial = 2131494648;
    public static final int msg_popwindow_groupname = 2131494652;
    public static final int msg_popwindow_invite = 2131494651;
    public static final int msg_popwindow_look_hisitory = 2131494660;
    public static final int msg_popwindow_look_public_account_card = 2131494662;
    public static final int msg_popwindow_member_gm = 2131494659;
    public static final int msg_popwindow_open = 2131494656;
    public static final int msg_popwindow_quit = 2131494654;
    public static final int msg_popwindow_quit_fail = 2131494668;
    public static final int msg_popwindow_quit_success = 2131494667;
    public static final int msg_popwindow_send_im = 2131494649;
    public static final int msg_popwindow_send_sms = 2131494650;
    public static final int msg_popwindow_set_fail = 2131494666;
    public static final int msg_popwindow_set_open = 2131494665;
    public static final int msg_popwindow_set_shield = 2131494664;
    public static final int msg_popwindow_setgname = 2131494663;
    public static final int msg_popwindow_shield = 2131494655;
    public static final int msg_set = 2131492946;
    public static final int msg_tempgroup_no_name_toast = 2131494244;
    public static final int msg_tempgroup_nochange_name_toast = 2131494245;
    public static final int msg_title_cleardata = 2131493012;
    public static final int msg_title_cleargroupdata = 2131493011;
    /**
     * The msg_type_ fields take image 2131493023, audio 2131493024, text 2131493025, rich
     * 2131493026 and imusic 2131493027. msg_type_music is apart from them at 2131494333.
     */
    public static final int msg_type_audio = 2131493024;
    public static final int msg_type_image = 2131493023;
    public static final int msg_type_imusic = 2131493027;
    public static final int msg_type_music = 2131494333;
    public static final int msg_type_rich = 2131493026;
    public static final int msg_type_text = 2131493025;
    public static final int mul_call = 2131494349;
    public static final int multi_add_member_fail = 2131494249;
    public static final int multi_add_member_fail_409 = 2131494247;
    public static final int multi_add_member_fail_412 = 2131494248;
    /**
     * The multi-session fields fill 2131493765 to 2131493773: multi_session_people,
     * multi_batch_people, multi_session, receive_multi_session_msg, multi_session_name,
     * add_multi_session_member, exit_multi_session, exit_discussion and return_multi_session.
     * use_multi_session_name_search lies apart at 2131493801.
     */
    public static final int multi_batch_people = 2131493766;
    public static final int multi_media_note = 2131494073;
    public static final int multi_session = 2131493767;
    public static final int multi_session_name = 2131493769;
    public static final int multi_session_people = 2131493765;
    public static final int multi_talk_bulletin = 2131493845;
    public static final int multi_talk_deleteall = 2131493847;
    public static final int multi_talk_gname = 2131493966;
    public static final int multi_talk_subject = 2131493846;
    /**
     * multi_talk_tip0 to multi_talk_tip3 take 2131493829 to 2131493832, so each tip's value is
     * 2131493829 plus its trailing digit. add_your_name follows at 2131493833.
     */
    public static final int multi_talk_tip0 = 2131493829;
    public static final int multi_talk_tip1 = 2131493830;
    public static final int multi_talk_tip2 = 2131493831;
    public static final int multi_talk_tip3 = 2131493832;
    public static final int multitalk_invite_wappush_tip = 2131493880;
    public static final int music_share = 2131494332;
    public static final int mutualfans = 2131493162;
    public static final int my_card_info_to_public = 2131494053;
    public static final int my_information = 2131493488;
    public static final int my_nickname = 2131493912;
    public static final int my_remark = 2131493679;
    public static final int my_roster = 2131493532;
    public static final int my_state = 2131493487;
    public static final int name = 2131493114;
    /**
     * The thirty-three namecard_edit_ fields fill 2131494453 to 2131494485 without a gap. For the
     * eight fields org, role, phone, email, addr, note, web and birthday (2131494453 to
     * 2131494460), the matching hint field sits 18 higher, for example hint_phone 2131494473
     * against phone 2131494455. hint_name and hint_nickname have no label at that offset.
     */
    public static final int namecard_edit_add_member = 2131494464;
    public static final int namecard_edit_add_more_filed = 2131494467;
    public static final int namecard_edit_add_org = 2131494465;
    public static final int namecard_edit_addr = 2131494457;
    public static final int namecard_edit_birthday = 2131494460;
    public static final int namecard_edit_birthday_remind = 2131494461;
    public static final int namecard_edit_delete_contact = 2131494485;
    public static final int namecard_edit_edit_contact = 2131494484;
    public static final int namecard_edit_email = 2131494456;
    public static final int namecard_edit_hint_addr = 2131494475;
    public static final int namecard_edit_hint_birthday = 2131494478;
    public static final int namecard_edit_hint_email = 2131494474;
    public static final int namecard_edit_hint_name = 2131494479;
    public static final int namecard_edit_hint_nickname = 2131494480;
    public static final int namecard_edit_hint_note = 2131494476;
    public static final int namecard_edit_hint_org_org = 2131494471;
    public static final int namecard_edit_hint_org_role = 2131494472;
    public static final int namecard_edit_hint_phone = 2131494473;
    public static final int namecard_edit_hint_web = 2131494477;
    public static final int namecard_edit_member = 2131494463;
    public static final int namecard_edit_modify_group_faile = 2131494481;
    public static final int namecard_edit_nickname = 2131494466;
    public static final int namecard_edit_note = 2131494458;
    public static final int namecard_edit_org = 2131494453;
    public static final int namecard_edit_phone = 2131494455;
    public static final int namecard_edit_role = 2131494454;
    public static final int namecard_edit_sex = 2131494462;
    public static final int namecard_edit_sex_female = 2131494469;
    public static final int namecard_edit_sex_male = 2131494468;
    public static final int namecard_edit_sex_other = 2131494470;
    public static final int namecard_edit_sign_hint = 2131494482;
    public static final int namecard_edit_spread = 2131494483;
    public static final int namecard_edit_web = 2131494459;
    public static final int namecard_nickname = 2131493322;
    public static final int namecard_tag = 2131493308;
    public static final int nearby_msg = 2131494030;
    public static final int net_contacts = 2131494345;
    public static final int net_is_bad_retry = 2131493698;
    public static final int net_is_error = 2131493955;
    public static final int net_is_null = 2131493248;
    public static final int net_is_stop = 2131494018;
    public static final int net_timeout = 2131494843;
    public static final int net_work_is_not_connect = 2131494040;
    public static final int network_fail = 2131494764;
    /**
     * The eight new_circle fields fill 2131494156 to 2131494163 in the order new_circle, name,
     * bitian, name_maxpostsize, intro, members, submit, cancel.
     */
    public static final int new_circle = 2131494156;
    public static final int new_circle_bitian = 2131494158;
    public static final int new_circle_cancel = 2131494163;
    public static final int new_circle_intro = 2131494160;
    public static final int new_circle_members = 2131494161;
    public static final int new_circle_name = 2131494157;
    public static final int new_circle_name_maxpostsize = 2131494159;
    public static final int new_circle_submit = 2131494162;
    /**
     * The thirteen new_ctc_ fields fill 2131494676 to 2131494688. Within them, register_fees_btn
     * (2131494678) is one below register_fees_title (2131494679), but register_success_title
     * (2131494683) is one below register_success_text (2131494684), so title and body order is not
     * consistent.
     */
    public static final int new_ctc_add = 2131494687;
    public static final int new_ctc_launch_btn = 2131494685;
    public static final int new_ctc_register_active_again_btn = 2131494682;
    public static final int new_ctc_register_active_btn = 2131494681;
    public static final int new_ctc_register_active_text = 2131494676;
    public static final int new_ctc_register_charge_standard_text = 2131494677;
    public static final int new_ctc_register_fees_btn = 2131494678;
    public static final int new_ctc_register_fees_title = 2131494679;
    public static final int new_ctc_register_success_text = 2131494684;
    public static final int new_ctc_register_success_title = 2131494683;
    public static final int new_ctc_register_verify_title = 2131494680;
    public static final int new_ctc_title = 2131494686;
    public static final int new_ctc_wait = 2131494688;
    public static final int new_gsm_imsi = 2131494615;
    public static final int new_no_imsi = 2131494612;
    public static final int new_pwd_digits = 2131494647;
    public static final int new_roster = 2131494519;
    public static final int new_roster_clean_srue_noti = 2131494774;
    public static final int new_temp_group = 2131494216;
    public static final int new_verify_code_send_to_phone = 2131494643;
    public static final int next_info_tag = 2131494265;
    public static final int next_text = 2131493742;
    public static final int nextpage = 2131493930;
    public static final int nickname = 2131494196;
    public static final int no_account = 2131492903;
    public static final int no_available_num = 2131493318;
    public static final int no_bind_mobile_permission = 2131493637;
    public static final int no_bind_other_permission = 2131493638;
    public static final int no_bind_tel_permission = 2131493636;
    public static final int no_contact_promot = 2131494347;
    public static final int no_delete_yiliao_helper = 2131493986;
    public static final int no_edit_group = 2131493531;
    public static final int no_find_switchboard_node = 2131494267;
    public static final int no_group_people = 2131493785;
    public static final int no_group_promot = 2131494361;
    public static final int no_imsi = 2131493863;
    public static final int no_info_add = 2131493786;
    public static final int no_invited_phone_number = 2131493556;
    public static final int no_multitalk_data = 2131494039;
    public static final int no_network_avaiable_for_update = 2131493947;
    public static final int no_permission = 2131493635;
    public static final int no_permission_send_sms = 2131493865;
    public static final int no_qunfa_msg = 2131494402;
    public static final int no_recognize_people = 2131493962;
    public static final int none = 2131494201;
    public static final int not_contact_indb = 2131493101;
    public static final int not_download = 2131494695;
    public static final int not_exist = 2131493319;
    public static final int not_found_anyone = 2131493126;
    public static final int not_get_phone_number = 2131494278;
    public static final int not_installed = 2131494692;
    public static final int not_phone_num = 2131493910;
    public static final int not_remind_again_tips = 2131494763;
    public static final int not_select_anynum = 2131493100;
    public static final int not_send_sms_myself_num = 2131493684;
    public static final int not_show_local_sms = 2131493473;
    public static final int not_sim = 2131493306;
    public static final int note_name = 2131493542;
    /**
     * The notification_title_ fields run service 2131492952, sms 2131492953, telsms 2131492954,
     * gpim 2131492955 and greeting 2131492956. personal_tab_set sits just below at 2131492951 and
     * ad_kicked_title just above at 2131492957.
     */
    public static final int notification_title_gpim = 2131492955;
    public static final int notification_title_greeting = 2131492956;
    public static final int notification_title_service = 2131492952;
    public static final int notification_title_sms = 2131492953;
    public static final int notification_title_telsms = 2131492954;
    public static final int off_line_login = 2131493150;
    public static final int officenum_is_error = 2131493536;
    public static final int official_serve_ip = 2131493943;
    public static final int offline_login_check = 2131492899;
    public static final int offline_tip = 2131493417;
    public static final int ok = 2131494190;
    public static final int one_key_login = 2131493849;
    public static final int open_session = 2131493511;
    /**
     * The four opr_str_ fields take im 2131494770, sms 2131494771, card 2131494772 and dial
     * 2131494773. email_empty sits before them at 2131494769 and new_roster_clean_srue_noti after
     * them at 2131494774.
     */
    public static final int opr_str_card = 2131494772;
    public static final int opr_str_dial = 2131494773;
    public static final int opr_str_im = 2131494770;
    public static final int opr_str_sms = 2131494771;
    public static final int other__net_promot = 2131494111;
    public static final int other_user = 2131493790;
    public static final int other_user_info = 2131493792;
    public static final int others = 2131493324;
    public static final int out_limit = 2131493818;
    public static final int out_of_exist = 2131493894;
    public static final int out_of_length = 2131493895;
    public static final int ownername_loading = 2131494204;
    public static final int pab_add_contact_hint = 2131493774;
    public static final int pab_group_is_null = 2131493351;
    public static final int pabmobile_backup = 2131493922;
    public static final int pabmobile_error_retry = 2131493921;
    public static final int pabmobile_success = 2131493920;
    public static final int password_rule = 2131493798;
    public static final int pd_message_relogin = 2131492983;
    public static final int pd_msg_reconnecting = 2131492975;
    public static final int pd_title_relogin = 2131492982;
    public static final int permission = 2131494174;
    /**
     * The permission_ fields fill 2131492864 to 2131492867 in the order service, provider, vote,
     * client. The action_ fields continue the run from 2131492868.
     */
    public static final int permission_client = 2131492867;
    public static final int permission_provider = 2131492865;
    public static final int permission_service = 2131492864;
    public static final int permission_vote = 2131492866;
    public static final int personal_contact = 2131493069;
    public static final int personal_info = 2131494714;
    public static final int personal_tab_set = 2131492951;
    public static final int phone = 2131493061;
    public static final int phone_choose_please = 2131493778;
    public static final int phone_copy = 2131494559;
    public static final int phone_create = 2131493649;
    public static final int phone_in = 2131493459;
    public static final int phone_missed = 2131493461;
    public static final int phone_out = 2131493460;
    public static final int phone_unknow = 2131493685;
    /**
     * The seventeen pic_ fields other than pic_choice fill 2131494854 to 2131494870 without a gap,
     * from app_name through btn_save. pic_choice lies far below at 2131492879, next to app_name at
     * 2131492880.
     */
    public static final int pic_app_name = 2131494854;
    public static final int pic_btn_add_image = 2131494858;
    public static final int pic_btn_pintu = 2131494860;
    public static final int pic_btn_rotate_swap = 2131494859;
    /**
     * At 2131494870 this value stays below Integer.MAX_VALUE (2147483647) by 15988777. Any
     * arithmetic on it that adds more than that overflows to a negative int.
     */
    public static final int pic_btn_save = 2131494870;
    public static final int pic_btn_select = 2131494868;
    public static final int pic_btn_send = 2131494869;
    public static final int pic_cancel = 2131494867;
    public static final int pic_choice = 2131492879;
    public static final int pic_exit = 2131494864;
    public static final int pic_folder = 2131494857;
    public static final int pic_folder_title = 2131494856;
    public static final int pic_note = 2131494861;
    public static final int pic_ok = 2131494866;
    public static final int pic_quit = 2131494865;
    public static final int pic_title_rotate = 2131494855;
    public static final int pic_toast1 = 2131494862;
    public static final int pic_toast2 = 2131494863;
    public static final int play_error = 2131493022;
    public static final int please_add_area_code = 2131494218;
    public static final int please_check_group = 2131494263;
    public static final int please_check_net_is_error = 2131493954;
    public static final int please_choice_call_way = 2131493549;
    public static final int please_choice_login_way = 2131493939;
    public static final int please_choice_send_way = 2131493553;
    public static final int please_inout_destory_account = 2131493650;
    public static final int please_input_acc = 2131493155;
    public static final int please_input_code = 2131494280;
    public static final int please_input_ecp_id = 2131493130;
    public static final int please_input_emailaddr = 2131494335;
    public static final int please_input_gain_check = 2131493796;
    public static final int please_input_officeaddr = 2131494334;
    public static final int please_input_password = 2131493156;
    public static final int please_input_phonenum = 2131493135;
    public static final int please_input_remark = 2131494336;
    public static final int please_login = 2131494838;
    public static final int please_querykey_after_get_sms_verify_code = 2131494296;
    public static final int please_receiver_check = 2131493795;
    public static final int please_register_after_get_sms_verify_code = 2131494292;
    public static final int please_select_group = 2131493541;
    public static final int please_wait = 2131493300;
    public static final int please_wait_for = 2131493517;
    public static final int please_wait_get_sms = 2131494297;
    public static final int pls_talk = 2131493015;
    public static final int pls_wait = 2131493016;
    public static final int pop_bottom_sms_free = 2131494503;
    public static final int pop_bottom_sms_local = 2131494504;
    public static final int pressed_for_recording = 2131493014;
    public static final int prompt_idea = 2131493823;
    public static final int psw_is_error = 2131493828;
    public static final int psw_suggestion_text = 2131493869;
    /**
     * The sixteen publicroster_ fields fall into two runs. Eleven lie between 2131494779 and
     * 2131494790, with query_publicroster placed among them at 2131494785. The three pop_ fields,
     * can_follow and recommend_title fill 2131494801 to 2131494805.
     */
    public static final int publicroster_add = 2131494787;
    public static final int publicroster_can_follow = 2131494802;
    public static final int publicroster_cancel = 2131494789;
    public static final int publicroster_detail_title = 2131494786;
    public static final int publicroster_display = 2131494782;
    public static final int publicroster_go_message = 2131494784;
    public static final int publicroster_had_add = 2131494788;
    public static final int publicroster_history = 2131494783;
    public static final int publicroster_msg_reveive = 2131494779;
    public static final int publicroster_number = 2131494790;
    public static final int publicroster_pop_chat_background = 2131494804;
    public static final int publicroster_pop_clearly_recorded = 2131494805;
    public static final int publicroster_pop_view_card = 2131494803;
    public static final int publicroster_recommend_title = 2131494801;
    public static final int publicroster_state_accept = 2131494780;
    public static final int publicroster_state_cancel = 2131494781;
    /**
     * The four pull_to_refresh_ fields take pull 2131494340, release 2131494341, refreshing
     * 2131494342 and tap 2131494343. By value release comes before refreshing, the reverse of the
     * listing.
     */
    public static final int pull_to_refresh_pull_label = 2131494340;
    public static final int pull_to_refresh_refreshing_label = 2131494342;
    public static final int pull_to_refresh_release_label = 2131494341;
    public static final int pull_to_refresh_tap_label = 2131494343;
    public static final int push_enjok_for_you_everyday = 2131494264;
    public static final int query_imsi_fail = 2131494291;
    public static final int query_key_btn_ok = 2131494295;
    public static final int query_publicroster = 2131494785;
    public static final int query_recent_data = 2131494043;
    /**
     * The query_set_ fields run findroster 2131494775, findpublicroster 2131494776, qrcode
     * 2131494777 and createcontact 2131494778. publicroster_msg_reveive follows straight on at
     * 2131494779.
     */
    public static final int query_set_createcontact = 2131494778;
    public static final int query_set_findpublicroster = 2131494776;
    public static final int query_set_findroster = 2131494775;
    public static final int query_set_qrcode = 2131494777;
    public static final int query_wap_fail = 2131494290;
    public static final int quesstion_idea = 2131493822;
    public static final int quiet_login_check = 2131492905;
    public static final int quit_warn_tip = 2131494004;
    public static final int quit_warn_tip2 = 2131494005;
    /**
     * qunfa_clear_confirm (2131494397), qunfa_clear_ok (2131494398) and qunfa_clear_msg
     * (2131494399) are consecutive. qunfa_clear_all_msg and qunfa_clear_str are not part of that
     * run; they sit at 2131494377 and 2131494379.
     */
    public static final int qunfa_clear_all_msg = 2131494377;
    public static final int qunfa_clear_confirm = 2131494397;
    public static final int qunfa_clear_msg = 2131494399;
    public static final int qunfa_clear_ok = 2131494398;
    public static final int qunfa_clear_str = 2131494379;
    public static final int qunfa_free = 2131494767;
    public static final int qunfa_introduce_msg = 2131494371;
    public static final int qunfa_msg = 2131494370;
    public static final int qunfa_no_mutli_action_str = 2131494431;
    public static final int qunfa_not_free = 2131494766;
    public static final int qunfa_setting_intro = 2131494376;
    public static final int qunfa_setting_msg = 2131494375;
    public static final int qunfa_str = 2131494378;
    public static final int rear_title = 2131493584;
    public static final int rebind_weibo = 2131494842;
    public static final int receive_local_msg_sometime = 2131494052;
    public static final int receive_multi_session_msg = 2131493768;
    public static final int receive_roster_group_message = 2131493605;
    public static final int receiver_after_exit = 2131494119;
    public static final int receiver_ecp_im_msg_info = 2131494058;
    public static final int receiver_ecp_offer_msg_info = 2131494059;
    public static final int recent_roster = 2131493412;
    public static final int recipient_num_msg = 2131494373;
    public static final int recommend = 2131493121;
    public static final int recommend_comm_friend = 2131493812;
    public static final int recommend_he_user = 2131493860;
    public static final int recommend_my_friends_for_others = 2131493813;
    public static final int recommend_userecp = 2131493129;
    public static final int record_time = 2131493029;
    public static final int recording_error = 2131493021;
    public static final int recording_filesize_error = 2131493848;
    public static final int recv_wappush_audio = 2131494067;
    public static final int recv_wappush_image = 2131494066;
    public static final int recv_wappush_text = 2131494065;
    public static final int redownload = 2131493019;
    public static final int refuse_add_roster = 2131493639;
    public static final int reger_verify_time = 2131494625;
    public static final int reger_verify_times_up = 2131494626;
    public static final int reget_verify_btn = 2131494632;
    /**
     * register_account (2131492916) is not part of the register_ block, which runs from
     * register_realname_hint at 2131494633 to register_sms at 2131494641. Likewise
     * register_ok_text at 2131494437 is far from register_ok_btn at 2131494634.
     */
    public static final int register_account = 2131492916;
    public static final int register_again_btn = 2131494640;
    public static final int register_insert_phone_null = 2131494639;
    public static final int register_menu_bootom_camera = 2131494636;
    public static final int register_menu_bootom_photo = 2131494637;
    public static final int register_menu_bootom_recommand = 2131494638;
    public static final int register_menu_bootom_title = 2131494635;
    public static final int register_ok_btn = 2131494634;
    public static final int register_ok_text = 2131494437;
    public static final int register_realname_hint = 2131494633;
    public static final int register_sms = 2131494641;
    public static final int reinput_verfiy_code = 2131494281;
    public static final int relate_friend = 2131493602;
    public static final int relative_friends = 2131494112;
    public static final int release = 2131494002;
    public static final int release_to_renren = 2131494000;
    public static final int release_to_sina = 2131493998;
    public static final int release_to_tencent = 2131493999;
    public static final int release_weibo = 2131494818;
    public static final int relogin_kicked_btn_cancel = 2131492964;
    public static final int relogin_kicked_btn_ok = 2131492963;
    public static final int relogin_kicked_message = 2131492962;
    public static final int relogin_kicked_title = 2131492961;
    public static final int relogin_please_wait_for = 2131493519;
    public static final int remind_after_close_my_card_info = 2131494054;
    public static final int remind_count = 2131494282;
    public static final int rename_circle = 2131494353;
    public static final int rename_comm_group = 2131494352;
    public static final int renren_change_hint = 2131494824;
    public static final int renren_first_item = 2131493712;
    public static final int renren_prompt = 2131494828;
    public static final int reply_text = 2131494070;
    public static final int reply_to_be_friend = 2131494031;
    public static final int repressed_to_background = 2131494003;
    public static final int request_group_msg_from_net = 2131494236;
    public static final int request_roster = 2131493653;
    public static final int request_you_as_roster = 2131493640;
    public static final int resend_message_body = 2131492998;
    public static final int reset_insert_hint = 2131494613;
    public static final int return_multi_session = 2131493773;
    public static final int roster_acc_is_null = 2131493861;
    public static final int roster_add = 2131493987;
    public static final int roster_group_acc_text = 2131493604;
    public static final int roster_group_card_info = 2131493606;
    public static final int roster_group_is_null = 2131493350;
    public static final int roster_group_item_text = 2131493610;
    public static final int roster_is_this_group = 2131493352;
    public static final int roster_manager = 2131493359;
    public static final int roster_modify_note_fail = 2131493355;
    public static final int roster_modify_note_success = 2131493354;
    public static final int roster_move_fail = 2131493633;
    public static final int roster_move_is_noport = 2131493353;
    public static final int roster_move_success = 2131493632;
    public static final int roster_note_no_null = 2131493612;
    public static final int save_edit_text = 2131493904;
    public static final int save_for_you = 2131493887;
    public static final int save_image_to = 2131494027;
    public static final int save_pw = 2131492898;
    public static final int sdcard_not_enough = 2131493902;
    public static final int sdcard_not_enough_warning = 2131493903;
    public static final int sdcard_unmounted_download_disabled = 2131493020;
    /**
     * The four sdk_ fields fill 2131492873 to 2131492876 in the order appid, appkey, domain,
     * scheme. digital_set_icon and digital_set continue at 2131492877 and 2131492878.
     */
    public static final int sdk_appid = 2131492873;
    public static final int sdk_appkey = 2131492874;
    public static final int sdk_domain = 2131492875;
    public static final int sdk_scheme = 2131492876;
    public static final int search = 2131494150;
    public static final int search_by_ecp_accout = 2131494147;
    public static final int search_ecplive_hint = 2131494795;
    public static final int search_ecplive_input = 2131494796;
    public static final int search_ecplive_noresult = 2131494794;
    public static final int search_error_result = 2131494149;
    public static final int search_friend = 2131493119;
    public static final int search_friend_notnum_limit = 2131493104;
    public static final int search_friend_num_limit = 2131493103;
    public static final int search_friend_tip = 2131493131;
    public static final int search_hint_text = 2131493760;
    public static final int search_in_contacts = 2131494145;
    public static final int search_more_friend = 2131493128;
    public static final int search_more_people = 2131494148;
    public static final int search_none = 2131494202;
    public static final int search_num_none = 2131493580;
    public static final int search_result_is_null = 2131494023;
    public static final int searching_nearby_people = 2131494032;
    public static final int secrecy_setting = 2131492937;
    public static final int secret_set = 2131492949;
    /**
     * The seeting_ outcomes run success 2131493476, fail 2131493477, bindnum_sussess 2131493478
     * and bindnum_fail 2131493479, each success one below its fail.
     */
    public static final int seeting_bindnum_fail = 2131493479;
    public static final int seeting_bindnum_sussess = 2131493478;
    public static final int seeting_fail = 2131493477;
    public static final int seeting_network = 2131492911;
    public static final int seeting_success = 2131493476;
    public static final int select_all = 2131493109;
    public static final int select_cancel = 2131493111;
    public static final int select_cc_friends = 2131493508;
    public static final int select_group_fw = 2131493108;
    public static final int select_last_communication = 2131493507;
    public static final int select_roster_fw = 2131493107;
    public static final int select_sms_reciver_tip = 2131492994;
    public static final int select_sure = 2131493110;
    public static final int select_title = 2131493106;
    public static final int selete_relate_tip = 2131493134;
    public static final int send = 2131493423;
    public static final int send_by_ecpsms = 2131493003;
    public static final int send_by_telsms = 2131493004;
    /**
     * Three failure-named send fields hold unrelated values: send_fail 2131492995,
     * send_message_fail 2131494055 and send_failed 2131494840. send_failed is adjacent to
     * send_sucess at 2131494839, while send_fail is adjacent to sms_sent at 2131492996.
     */
    public static final int send_fail = 2131492995;
    public static final int send_failed = 2131494840;
    public static final int send_gain_check_info = 2131493794;
    public static final int send_invited_info = 2131493956;
    public static final int send_invited_message = 2131493953;
    public static final int send_log = 2131493816;
    public static final int send_message_fail = 2131494055;
    public static final int send_sms_ecp = 2131493842;
    public static final int send_sms_im = 2131493683;
    public static final int send_sms_phone = 2131493841;
    public static final int send_sms_tip = 2131493934;
    public static final int send_status_ok = 2131494134;
    public static final int send_sucess = 2131494839;
    public static final int send_text = 2131493843;
    public static final int send_to_who = 2131494056;
    public static final int send_where = 2131493826;
    public static final int sending = 2131494063;
    public static final int session_header_text = 2131492921;
    public static final int session_header_text_later = 2131492922;
    public static final int set_shortcut = 2131492926;
    public static final int setting_about_check_update = 2131494742;
    public static final int setting_account_manager = 2131494727;
    public static final int setting_bind_weibo = 2131494731;
    public static final int setting_bind_weibo_account = 2131494735;
    public static final int setting_bind_weibo_attention_yiliao = 2131494737;
    public static final int setting_bind_weibo_pwd = 2131494736;
    public static final int setting_bind_weibo_renren = 2131494730;
    public static final int setting_bind_weibo_renren_title = 2131494734;
    public static final int setting_bind_weibo_sina = 2131494728;
    public static final int setting_bind_weibo_sina_title = 2131494732;
    public static final int setting_bind_weibo_tencent = 2131494729;
    public static final int setting_bind_weibo_tencent_title = 2131494733;
    /**
     * The setting_ reset fields take setting_resetpwd 2131494722, setting_change_account
     * 2131494723, setting_resetpwd_old 2131494724, setting_resetpwd_new 2131494725 and
     * setting_resetpwd_new_sure 2131494726. So a non-resetpwd entry sits inside the resetpwd run.
     */
    public static final int setting_change_account = 2131494723;
    public static final int setting_chat_bg_set = 2131494749;
    public static final int setting_chat_dest = 2131494746;
    public static final int setting_chat_send_sms_with_ecp = 2131494747;
    /**
     * The chat settings fill 2131494743 to 2131494751: setting_chat_set, voice, shake, dest, the
     * send-sms option, setting_local_sms_prompt, setting_chat_bg_set, setting_sms_push and its
     * _contect entry. The plain chat_bg_set field is a separate constant at 2131494752.
     */
    public static final int setting_chat_set = 2131494743;
    public static final int setting_chat_shake = 2131494745;
    public static final int setting_chat_voice = 2131494744;
    public static final int setting_local_sms_prompt = 2131494748;
    public static final int setting_resetpwd = 2131494722;
    public static final int setting_resetpwd_new = 2131494725;
    public static final int setting_resetpwd_new_sure = 2131494726;
    public static final int setting_resetpwd_old = 2131494724;
    public static final int setting_sms_push = 2131494750;
    public static final int setting_sms_push_contect = 2131494751;
    public static final int setting_terms_of_service = 2131494741;
    public static final int setting_web_yiliao = 2131494739;
    public static final int setting_web_yiliao1 = 2131494738;
    public static final int setting_web_yiliao_copyright = 2131494740;
    public static final int share_audio_ok = 2131494136;
    public static final int share_contact = 2131493066;
    public static final int share_dialog_title = 2131494837;
    public static final int share_fail_check_net = 2131494138;
    public static final int share_image_ok = 2131494135;
    public static final int share_kaixin = 2131493140;
    public static final int share_maximum = 2131494192;
    public static final int share_message_body = 2131493005;
    public static final int share_netease = 2131493141;
    public static final int share_renren = 2131493139;
    public static final int share_roster_fail = 2131493575;
    public static final int share_roster_info = 2131493579;
    public static final int share_roster_loading = 2131493574;
    public static final int share_roster_to_everybody = 2131493567;
    public static final int share_roster_to_happy_net = 2131493572;
    public static final int share_roster_to_neteasy = 2131493571;
    public static final int share_roster_to_renren = 2131493570;
    public static final int share_roster_to_sina = 2131493569;
    public static final int share_roster_to_tengxun = 2131493573;
    public static final int share_sina = 2131493138;
    public static final int share_sucess = 2131494139;
    public static final int share_to_contacts = 2131494303;
    public static final int share_to_public = 2131493127;
    public static final int shark_to_meet_chance = 2131494042;
    public static final int she_has_many_num = 2131493851;
    public static final int short_number = 2131493690;
    /**
     * The short-number fields take short_number_one 2131493688, short_number_two 2131493689 and
     * short_number 2131493690. Then come is_no_short_number_type 2131493691,
     * is_no_short_one_number_type 2131493692, is_no_short_two_number_type 2131493693, and the one
     * and two _edit fields at 2131493694 and 2131493695.
     */
    public static final int short_number_one = 2131493688;
    public static final int short_number_one_edit = 2131493694;
    public static final int short_number_two = 2131493689;
    public static final int short_number_two_edit = 2131493695;
    public static final int short_psw = 2131493890;
    /**
     * By value the shortcut fields run set_shortcut 2131492926, shortcut_ok 2131492927 and
     * shortcut_cancel 2131492928. The sicon_name_ fields continue at 2131492929.
     */
    public static final int shortcut_cancel = 2131492928;
    public static final int shortcut_ok = 2131492927;
    public static final int show_cluster_contatc_info = 2131493630;
    public static final int show_local_sms = 2131493475;
    public static final int show_set = 2131492948;
    public static final int show_surfing_sms = 2131493474;
    public static final int show_user_psw = 2131493735;
    /**
     * The three sicon_name_ fields take dial 2131492929, contact 2131492930 and msg 2131492931, so
     * dial is the lowest although it sorts between contact and msg.
     */
    public static final int sicon_name_contact = 2131492930;
    public static final int sicon_name_dial = 2131492929;
    public static final int sicon_name_msg = 2131492931;
    public static final int silence_login = 2131493153;
    public static final int sina_pri_sub_msg = 2131494435;
    public static final int skin_custom = 2131494844;
    public static final int skin_default_apk = 2131494498;
    public static final int skin_icon_loading = 2131494753;
    /**
     * The skin_preview_ fields fill 2131494487 to 2131494495 in the order used, using, download,
     * update, install, uninstall, skin_non_existent, preview, downloading. app_download_fail,
     * app_download_success and skin_default_apk follow at 2131494496 to 2131494498.
     */
    public static final int skin_preview_download = 2131494489;
    public static final int skin_preview_downloading = 2131494495;
    public static final int skin_preview_install = 2131494491;
    public static final int skin_preview_preview = 2131494494;
    public static final int skin_preview_skin_non_existent = 2131494493;
    public static final int skin_preview_uninstall = 2131494492;
    public static final int skin_preview_update = 2131494490;
    public static final int skin_preview_used = 2131494487;
    public static final int skin_preview_using = 2131494488;
    public static final int skin_set_ok = 2131494846;
    public static final int skin_setting = 2131492934;
    public static final int sky_share_content = 2131494246;
    public static final int skydrive_send_tip1 = 2131494126;
    public static final int skydrive_sendwappush_tip1 = 2131494127;
    public static final int smart_remind = 2131494326;
    public static final int smart_remind_promot = 2131494327;
    public static final int sms_content_hint = 2131493281;
    public static final int sms_def_tip = 2131494084;
    public static final int sms_forward = 2131494338;
    public static final int sms_not_application_toast = 2131494815;
    public static final int sms_send_choice = 2131493923;
    public static final int sms_sent = 2131492996;
    /**
     * speaking (2131493302), speak_off (2131493303) and speak_fail (2131493304) are consecutive,
     * and ecp_call_success sits just below at 2131493301.
     */
    public static final int speak_fail = 2131493304;
    public static final int speak_off = 2131493303;
    public static final int speaking = 2131493302;
    public static final int start_chat = 2131493113;
    public static final int start_concuss_check = 2131492904;
    public static final int start_ctc_call = 2131493951;
    public static final int start_group_chat = 2131493603;
    public static final int start_time = 2131493854;
    public static final int stat_clear = 2131493730;
    public static final int stat_sure = 2131493729;
    public static final int static_smail_text = 2131494646;
    public static final int static_text_mobil = 2131493282;
    public static final int static_text_phone = 2131493283;
    public static final int static_text_surfingcc_num = 2131493284;
    public static final int subject_hint = 2131492985;
    public static final int success_ylq_ok = 2131494078;
    public static final int suggest_friend = 2131493886;
    public static final int suggest_selecte_people = 2131493896;
    public static final int suggestion_info1 = 2131493884;
    public static final int suggestion_info2 = 2131493885;
    public static final int suggestion_reponse = 2131493815;
    public static final int suggestion_report = 2131493817;
    public static final int sure_delete_dept = 2131494312;
    public static final int sure_exit = 2131493307;
    public static final int sure_exit_surfing_cc = 2131493348;
    public static final int sure_to_logout = 2131494079;
    public static final int surfing_account = 2131493913;
    public static final int surfing_cc_bindnum = 2131493470;
    public static final int surfing_cc_com = 2131492941;
    public static final int surfing_cc_copy_right_one = 2131493560;
    public static final int surfing_cc_copy_right_three = 2131493562;
    public static final int surfing_cc_copy_right_two = 2131493561;
    public static final int surfing_cc_login_ing = 2131493563;
    public static final int surfing_cc_login_ing2 = 2131493564;
    public static final int surfing_cc_save_history = 2131493466;
    public static final int surfing_cc_show_history = 2131493467;
    public static final int surfing_cc_sms_seeting = 2131492936;
    public static final int surfing_cc_sms_sign = 2131493471;
    public static final int surfing_cc_sound = 2131493468;
    public static final int surfing_cc_urgrade = 2131493465;
    public static final int surfing_cc_version = 2131493559;
    public static final int surfing_cc_vibrate = 2131493469;
    public static final int surfing_helper_content = 2131493936;
    public static final int surfing_use = 2131493937;
    public static final int switch_contact_edit_group = 2131494302;
    public static final int switch_contact_group = 2131494300;
    public static final int switch_contact_group_hava_people = 2131494301;
    public static final int switch_login = 2131492938;
    public static final int switchboard_group_is_null = 2131494262;
    public static final int symbol = 2131493276;
    public static final int syn_freq = 2131494232;
    public static final int syn_roster_to_system_title = 2131494230;
    public static final int system_group = 2131494205;
    public static final int system_out_findfriends = 2131493737;
    public static final int system_out_time = 2131493634;
    public static final int system_set_text = 2131493472;
    public static final int system_setting = 2131492932;
    /**
     * The twenty-four szrs_ fields fill 2131494087 to 2131494110 without a gap. The sequence
     * starts with title_yly and title_ylq, runs through the four alert_title_ entries at
     * 2131494091 to 2131494094 and the alert_msg_ entries at 2131494095 to 2131494104, and ends
     * with title_notebook. greetingcard sits just below at 2131494086.
     */
    public static final int szrs_alert_msg_backup = 2131494095;
    public static final int szrs_alert_msg_backup_cancel = 2131494096;
    public static final int szrs_alert_msg_backup_fail = 2131494097;
    public static final int szrs_alert_msg_backup_ok = 2131494098;
    public static final int szrs_alert_msg_download = 2131494103;
    public static final int szrs_alert_msg_recover = 2131494099;
    public static final int szrs_alert_msg_recover_cancel = 2131494100;
    public static final int szrs_alert_msg_recover_ok = 2131494101;
    public static final int szrs_alert_msg_upload = 2131494102;
    public static final int szrs_alert_msg_upload_ok = 2131494104;
    public static final int szrs_alert_title_backup = 2131494091;
    public static final int szrs_alert_title_file_download = 2131494094;
    public static final int szrs_alert_title_file_upload = 2131494093;
    public static final int szrs_alert_title_recover = 2131494092;
    public static final int szrs_btn_backup = 2131494106;
    public static final int szrs_btn_cancel = 2131494109;
    public static final int szrs_btn_ok = 2131494108;
    public static final int szrs_btn_select_all = 2131494107;
    public static final int szrs_hint_select_contact = 2131494105;
    public static final int szrs_subtitle = 2131494089;
    public static final int szrs_title_notebook = 2131494110;
    public static final int szrs_title_select_sms = 2131494090;
    public static final int szrs_title_ylq = 2131494088;
    public static final int szrs_title_yly = 2131494087;
    public static final int tab_menu_fresh_grouplist = 2131494219;
    public static final int tab_menu_receiver_group_news = 2131494221;
    public static final int tab_menu_shielding_group_news = 2131494220;
    public static final int tab_menu_view_groupinfo = 2131494222;
    /**
     * The tab_more_ fields fill 2131493255 to 2131493260 in the order choice_btn_text,
     * menu_partycall, menu_dialing, menu_usercenter, menu_help, menu_setting. contacts_phonenum
     * continues at 2131493261.
     */
    public static final int tab_more_choice_btn_text = 2131493255;
    public static final int tab_more_menu_dialing = 2131493257;
    public static final int tab_more_menu_help = 2131493259;
    public static final int tab_more_menu_partycall = 2131493256;
    public static final int tab_more_menu_setting = 2131493260;
    public static final int tab_more_menu_usercenter = 2131493258;
    public static final int take_charge_state = 2131493565;
    public static final int telegraphy_user = 2131493789;
    public static final int telegraphy_user_info = 2131493791;
    public static final int telsms_first_item = 2131493701;
    public static final int tempGroup = 2131494215;
    public static final int tempgroup_id_null = 2131493914;
    public static final int tencent_oauth_tip = 2131494120;
    public static final int terms_of_access = 2131492923;
    public static final int terms_of_service = 2131492924;
    public static final int test_serve_ip = 2131493944;
    public static final int test_toast_online = 2131494436;
    /**
     * text_contact through text_sms take every value from 2131492884 to 2131492892, in the value
     * order contact, roster, message, delmessage, ctc, mass_sms, calllog, ctd, sms. text_conv sits
     * two below at 2131492882. The text_ctc_title, text_dial_title and text_dialing_title fields
     * lie apart at 2131493428 to 2131493430.
     */
    public static final int text_calllog = 2131492890;
    public static final int text_contact = 2131492884;
    public static final int text_conv = 2131492882;
    public static final int text_ctc = 2131492888;
    public static final int text_ctc_title = 2131493428;
    public static final int text_ctd = 2131492891;
    public static final int text_delmessage = 2131492887;
    public static final int text_dial_title = 2131493429;
    public static final int text_dialing_title = 2131493430;
    /**
     * The invitation texts run text_link_invite_you 2131493674, text_invite_you 2131493675,
     * text_invite_you2 2131493676, text_hope_invite_you 2131493677 and text_hope_invite_you2
     * 2131493678. invited_info sits just below at 2131493673.
     */
    public static final int text_hope_invite_you = 2131493677;
    public static final int text_hope_invite_you2 = 2131493678;
    public static final int text_invite_you = 2131493675;
    public static final int text_invite_you2 = 2131493676;
    public static final int text_link_invite_you = 2131493674;
    public static final int text_mass_sms = 2131492889;
    public static final int text_message = 2131492886;
    public static final int text_no_sim = 2131493163;
    public static final int text_record_call = 2131493427;
    /**
     * By name, text_register_10 is listed before text_register_2, yet the values follow the
     * numeric suffix: text_register_N is 2131493163 plus N for N from 1 to 53, so text_register_10
     * is 2131493173. After 53 the run skips two values, which text_register_code_error
     * (2131493217) and text_register_code_unuse (2131493218) take. text_register_54 to
     * text_register_58 resume at 2131493219 to 2131493223.
     */
    public static final int text_register_1 = 2131493164;
    public static final int text_register_10 = 2131493173;
    public static final int text_register_11 = 2131493174;
    public static final int text_register_12 = 2131493175;
    public static final int text_register_13 = 2131493176;
    public static final int text_register_14 = 2131493177;
    public static final int text_register_15 = 2131493178;
    public static final int text_register_16 = 2131493179;
    public static final int text_register_17 = 2131493180;
    public static final int text_register_18 = 2131493181;
    public static final int text_register_19 = 2131493182;
    public static final int text_register_2 = 2131493165;
    public static final int text_register_20 = 2131493183;
    public static final int text_register_21 = 2131493184;
    public static final int text_register_22 = 2131493185;
    public static final int text_register_23 = 2131493186;
    public static final int text_register_24 = 2131493187;
    public static final int text_register_25 = 2131493188;
    public static final int text_register_26 = 2131493189;
    public static final int text_register_27 = 2131493190;
    public static final int text_register_28 = 2131493191;
    public static final int text_register_29 = 2131493192;
    public static final int text_register_3 = 2131493166;
    public static final int text_register_30 = 2131493193;
    public static final int text_register_31 = 2131493194;
    public static final int text_register_32 = 2131493195;
    public static final int text_register_33 = 2131493196;
    public static final int text_register_34 = 2131493197;
    public static final int text_register_35 = 2131493198;
    public static final int text_register_36 = 2131493199;
    public static final int text_register_37 = 2131493200;
    public static final int text_register_38 = 2131493201;
    public static final int text_register_39 = 2131493202;
    public static final int text_register_4 = 2131493167;
    public static final int text_register_40 = 2131493203;
    public static final int text_register_41 = 2131493204;
    public static final int text_register_42 = 2131493205;
    public static final int text_register_43 = 2131493206;
    public static final int text_register_44 = 2131493207;
    public static final int text_register_45 = 2131493208;
    public static final int text_register_46 = 2131493209;
    public static final int text_register_47 = 2131493210;
    public static final int text_register_48 = 2131493211;
    public static final int text_register_49 = 2131493212;
    public static final int text_register_5 = 2131493168;
    public static final int text_register_50 = 2131493213;
    public static final int text_register_51 = 2131493214;
    public static final int text_register_52 = 2131493215;
    public static final int text_register_53 = 2131493216;
    public static final int text_register_54 = 2131493219;
    public static final int text_register_55 = 2131493220;
    public static final int text_register_56 = 2131493221;
    public static final int text_register_57 = 2131493222;
    public static final int text_register_58 = 2131493223;
    public static final int text_register_6 = 2131493169;
    public static final int text_register_7 = 2131493170;
    public static final int text_register_8 = 2131493171;
    public static final int text_register_9 = 2131493172;
    public static final int text_register_code_error = 2131493217;
    public static final int text_register_code_unuse = 2131493218;
    public static final int text_roster = 2131492885;
    public static final int text_sms = 2131492892;
    public static final int tgim_wait_create = 2131493899;
    public static final int the_ecpaccount_is_no_exist = 2131494155;
    public static final int time_is_up = 2131493028;
    public static final int time_to_add_group = 2131494346;
    public static final int timeout_noti = 2131494761;
    public static final int tip_unrecognizedmodel = 2131493613;
    public static final int title_groupinfo_card = 2131494713;
    public static final int title_public_roster = 2131494712;
    public static final int title_talk_group = 2131494711;
    public static final int title_text = 2131493310;
    public static final int title_word = 2131493827;
    public static final int to_hint = 2131492986;
    public static final int to_yiliao = 2131494001;
    /**
     * toast_ctc_num_null (2131493437) comes just before ctc_view_dialog and the ctc_dialog_ ok and
     * cancel pair at 2131493438 to 2131493440. toast_ctc_submit_successful and its _follow entry
     * sit at 2131493442 and 2131493443.
     */
    public static final int toast_ctc_num_null = 2131493437;
    public static final int toast_ctc_submit_successful = 2131493442;
    public static final int toast_ctc_submit_successful_follow = 2131493443;
    /**
     * The login toasts run toast_login_timeout 2131493240, user_account_is_null 2131493241,
     * toast_login_network 2131493242 and toast_error_runtime 2131493243, directly above login_fail
     * at 2131493239.
     */
    public static final int toast_error_runtime = 2131493243;
    public static final int toast_login_network = 2131493242;
    public static final int toast_login_timeout = 2131493240;
    public static final int toast_reconnected = 2131492981;
    public static final int top_title = 2131493582;
    public static final int total_num = 2131494175;
    public static final int total_num_invited_people = 2131493285;
    public static final int traf_stat = 2131493728;
    public static final int try_to_connect_10000 = 2131494140;
    /**
     * The tv_ fields lie between 2131494169 and 2131494188 interleaved with other names. Each
     * limit entry sits below its field: tv_notice_words_limit 2131494176 against tv_notice
     * 2131494180, tv_group_intro_limit 2131494177 against tv_group_intro 2131494179. The one
     * exception is tv_group_name_limit at 2131494181, above tv_group_name at 2131494178.
     */
    public static final int tv_discussion_manager = 2131494171;
    public static final int tv_discussion_title = 2131494170;
    public static final int tv_group_intro = 2131494179;
    public static final int tv_group_intro_limit = 2131494177;
    public static final int tv_group_manager = 2131494172;
    public static final int tv_group_name = 2131494178;
    public static final int tv_group_name_demo = 2131494169;
    public static final int tv_group_name_limit = 2131494181;
    public static final int tv_group_num = 2131494173;
    public static final int tv_look_discussion_people = 2131494188;
    public static final int tv_look_group_people = 2131494186;
    public static final int tv_my_dis_name = 2131494184;
    public static final int tv_notice = 2131494180;
    public static final int tv_notice_words_limit = 2131494176;
    public static final int tv_recieve_discussion_msg = 2131494187;
    public static final int tv_recieve_group_msg = 2131494185;
    public static final int type_to_compose_text_enter_to_send = 2131492984;
    public static final int un_all_choice = 2131494593;
    public static final int un_read_count = 2131493514;
    public static final int un_read_count_string = 2131493515;
    public static final int unbind_weibo = 2131493722;
    public static final int unhave_look = 2131493422;
    public static final int uninstall_app = 2131494698;
    public static final int uninstall_apps = 2131494706;
    public static final int unknown = 2131494694;
    public static final int unsend = 2131493424;
    public static final int update_app = 2131494699;
    public static final int update_circlecontact = 2131494400;
    public static final int update_cirlclecontact_fail_tip = 2131494434;
    public static final int update_cirlclecontact_ok_tip = 2131494401;
    public static final int update_contact = 2131493978;
    public static final int update_db_fail = 2131494299;
    public static final int update_setting = 2131493819;
    public static final int update_setting_fail = 2131493821;
    public static final int update_setting_ok = 2131493820;
    /**
     * The upgrade block fills 2131493614 to 2131493627 without a gap and includes app_upgradeTitle
     * and check_upgrade_error. The compel trio takes title 2131493622, now 2131493623 and cancel
     * 2131493624, and the plain upgrade_now, upgrade_later and upgrade_invalid follow at
     * 2131493625 to 2131493627.
     */
    public static final int upgrade_compel_cancel = 2131493624;
    public static final int upgrade_compel_now = 2131493623;
    public static final int upgrade_compel_title = 2131493622;
    public static final int upgrade_downloading = 2131493616;
    public static final int upgrade_invalid = 2131493627;
    public static final int upgrade_later = 2131493626;
    public static final int upgrade_network_error = 2131493614;
    public static final int upgrade_now = 2131493625;
    public static final int upgrade_title = 2131493621;
    public static final int upgrade_version_dest = 2131493620;
    public static final int upgrade_version_newest = 2131493617;
    public static final int upgrade_version_source = 2131493619;
    public static final int use_multi_session_name_search = 2131493801;
    public static final int user_acc = 2131492893;
    public static final int user_acc_check = 2131493250;
    public static final int user_acc_login_hint = 2131494616;
    /**
     * Each user_ contact field has an _n twin exactly five higher. mobile_number_one 2131493492
     * pairs with 2131493497, mobile_number_two 2131493493 with 2131493498, home_phone_number
     * 2131493494 with 2131493499, home_address 2131493495 with 2131493500, and email_address
     * 2131493496 with 2131493501.
     */
    public static final int user_account = 2131493490;
    public static final int user_account_hit = 2131492896;
    public static final int user_account_is_null = 2131493241;
    public static final int user_center_acc = 2131493660;
    public static final int user_center_acc_login = 2131493661;
    public static final int user_center_no_account = 2131493663;
    public static final int user_center_password_login = 2131493662;
    public static final int user_centre = 2131492913;
    public static final int user_ecpaccount = 2131493486;
    public static final int user_email_address = 2131493496;
    public static final int user_email_address_n = 2131493501;
    public static final int user_home_address = 2131493495;
    public static final int user_home_address_n = 2131493500;
    public static final int user_home_phone_number = 2131493494;
    public static final int user_home_phone_number_n = 2131493499;
    public static final int user_mobile_number_one = 2131493492;
    public static final int user_mobile_number_one_n = 2131493497;
    public static final int user_mobile_number_two = 2131493493;
    public static final int user_mobile_number_two_n = 2131493498;
    public static final int user_name = 2131492881;
    public static final int user_nickname = 2131493489;
    public static final int user_nickname_is_null = 2131493666;
    public static final int user_no_in_group = 2131493990;
    public static final int user_number = 2131493491;
    public static final int user_office_vpn = 2131493783;
    public static final int user_often_moible = 2131493781;
    /**
     * The account input checks fill 2131493665 to 2131493669 in the order user_pass_is_null,
     * user_nickname_is_null, user_password_sure_error, user_password_length, user_password_error.
     * more_base_info follows at 2131493670.
     */
    public static final int user_pass_is_null = 2131493665;
    public static final int user_password_error = 2131493669;
    public static final int user_password_length = 2131493668;
    public static final int user_password_sure_error = 2131493667;
    public static final int user_prepare_moible = 2131493782;
    public static final int user_psw_check = 2131493249;
    public static final int user_pw = 2131492894;
    public static final int user_sex = 2131493484;
    public static final int user_sign = 2131493699;
    public static final int user_sign_hint = 2131493700;
    public static final int userinfo_set = 2131492944;
    /**
     * verifing (2131494283) heads a run with verify_code_is_null 2131494284,
     * verify_code_send_to_phone 2131494285, verify_code_out_of_time 2131494286, verify_code_error
     * 2131494287 and verify_code_invalid 2131494288. verify_code_send_to_phone_error lies apart at
     * 2131494644, one above new_verify_code_send_to_phone.
     */
    public static final int verifing = 2131494283;
    public static final int verify_code_error = 2131494287;
    public static final int verify_code_invalid = 2131494288;
    public static final int verify_code_is_null = 2131494284;
    public static final int verify_code_out_of_time = 2131494286;
    public static final int verify_code_send_to_phone = 2131494285;
    public static final int verify_code_send_to_phone_error = 2131494644;
    public static final int verify_login_title = 2131494619;
    public static final int verify_sms_waiting = 2131494642;
    public static final int version_number = 2131493686;
    public static final int vibrate_on = 2131493151;
    public static final int view_recent_contacts = 2131493992;
    public static final int wait_for_loading_data = 2131494129;
    /**
     * waitfor_image_capture (2131493030) and waitfor_image_local (2131493032) are separated by
     * camera_invalid at 2131493031. waitfor_processing follows at 2131493033.
     */
    public static final int waitfor_image_capture = 2131493030;
    public static final int waitfor_image_local = 2131493032;
    public static final int waitfor_processing = 2131493033;
    public static final int want_to_view_more_joke = 2131494238;
    public static final int wap_push_check_net = 2131494117;
    public static final int wap_push_hint = 2131494085;
    public static final int web_sms_push_fail = 2131493732;
    public static final int web_sms_push_prefix = 2131493733;
    public static final int web_sms_push_tip = 2131493731;
    public static final int weibo_account = 2131493702;
    public static final int weibo_account_locked_alert = 2131494279;
    public static final int weibo_atyiliao = 2131494820;
    public static final int weibo_audio_def_text = 2131494010;
    public static final int weibo_audio_def_text2 = 2131494011;
    public static final int weibo_audio_end_text = 2131494012;
    public static final int weibo_change_account = 2131494822;
    public static final int weibo_change_hint = 2131494823;
    public static final int weibo_comment = 2131493716;
    public static final int weibo_first_item = 2131493711;
    public static final int weibo_helper = 2131493710;
    public static final int weibo_hint = 2131494816;
    public static final int weibo_huati = 2131494819;
    public static final int weibo_im_para_err = 2131493719;
    public static final int weibo_login = 2131493708;
    public static final int weibo_max_text = 2131494817;
    public static final int weibo_password = 2131493703;
    public static final int weibo_pic_fail = 2131493718;
    public static final int weibo_pic_ok = 2131493714;
    public static final int weibo_picture_not_found = 2131494821;
    public static final int weibo_prompt = 2131494827;
    public static final int weibo_register_now = 2131493709;
    public static final int weibo_share_def_text = 2131494009;
    public static final int weibo_sina_attention = 2131493704;
    public static final int weibo_sina_bind = 2131493705;
    public static final int weibo_sms_ok = 2131493713;
    public static final int weibo_sound_ok = 2131493715;
    public static final int weibo_sound_pre = 2131493717;
    public static final int weibo_tencent_attention = 2131493706;
    public static final int weibo_tencent_bind = 2131493707;
    public static final int weibo_yiliao_audio = 2131494826;
    public static final int weibo_yiliao_shair = 2131494825;
    public static final int welcome_access = 2131494036;
    public static final int welcome_user_ecp_adapter = 2131493245;
    public static final int whether_auto_check = 2131493928;
    public static final int whether_find_me = 2131493808;
    public static final int whether_to_delete_circle = 2131494364;
    public static final int will_add_who_name = 2131493545;
    public static final int women = 2131493599;
    public static final int work_num = 2131494252;
    public static final int xiaotiexin2222 = 2131494369;
    public static final int yiliao = 2131492883;
    public static final int yiliao_help = 2131493418;
    public static final int you_hava_he_message = 2131493871;
    /**
     * Though listed last, this field's value 2131493915 sits mid-table, between tempgroup_id_null
     * (2131493914) and allcontact_loading_data (2131493916). That neighbourhood also holds
     * lastpage and nextpage at 2131493929 and 2131493930.
     */
    public static final int you_input_acc_is_not_exit = 2131493915;
}
