/*
 * Holds the fixed tokens exchanged with the server: action codes that name a request or push, the
 * field names of its payload, and the timeouts, ports and small numeric flags used with them.
 * Nothing here runs. Every member is an interface field, so it is implicitly public, static and
 * final, and any implementing class can use the names unqualified. Each String and primitive is a
 * compile-time constant that Java copies into every class using it, so changing a value means
 * rebuilding those classes too. Several names share one value, so matching on the text alone
 * cannot tell which name was meant.
 */
package unnamed;

/**
 * Protocol string constants and numeric configuration values.
 */
public interface ProtocolConstants {

    // -------------------------------------------------------------------
    // Action codes and command strings.
    // -------------------------------------------------------------------
    static final String DESTROY_USER_ACTION = "destory_user";
    static final String QUERY_KEY_ACTION = "query_key";
    static final String HEARTBEAT_ACTION = "heartbeat";
    static final String SUBSCRIBE_ACTION = "subscribe";
    static final String EMPTY_E = "";
    static final String CREATE_USER_ACTION = "create_user";
    static final String SMS_ACTION = "sms";
    /**
     * "sms" is a prefix of "smsup", so a startsWith test on SMS_ACTION would also accept this
     * code; only an exact equals keeps the two apart.
     */
    static final String SMS_UPLOAD_ACTION = "smsup";
    static final String SEND_ACTION = "send";
    static final String STORE_ACTION = "store";
    static final String EMPTY_K = "";
    static final String EMPTY_L = "";
    static final String EAB_SEARCH_ACTION = "eabsearch";
    static final String SEARCH_ROSTER_ACTION = "searchroster";
    // EBA action codes.
    static final String EBA_GET_ACTION = "ebaget";
    /**
     * The four org codes share the "eba_org_" prefix and differ only in the verb after it, while
     * EBA_GET_ACTION has no underscore at all, so a prefix test on "eba_" does not pick out the
     * same set.
     */
    static final String EBA_ORG_GET_ACTION = "eba_org_get";
    static final String EBA_ORG_INSERT_ACTION = "eba_org_insert";
    static final String EBA_ORG_UPDATE_ACTION = "eba_org_update";
    static final String EBA_ORG_DELETE_ACTION = "eba_org_delete";
    static final String EBA_CONTACT_GET_ACTION = "eba_contact_get";
    static final String EBA_CONTACT_UPDATE_ACTION = "eba_contact_update";
    // PAB action codes.
    static final String PAB_GET_ACTION = "pabget";
    static final String PAB_MOBILE_GET_ACTION = "pabmobileget";
    static final String EMPTY_X = "";
    /**
     * "pabmobile" is the leading part of "pabmobileget", "pabmobilegroup", "pabmobilerelation" and
     * other codes below, so a prefix match on this value matches all of them.
     */
    static final String PAB_MOBILE_ACTION = "pabmobile";
    static final String PAB_GROUP_ACTION = "pabgroup";
    /**
     * A String, not an int. ZERO_STRING_EO and ZERO_STRING_EZ hold the same text, so equals
     * against any of the three accepts the same input.
     */
    static final String ZERO_STRING = "0";
    static final String MODIFY_GROUP_ACTION = "modgroup";
    static final String DELETE_GROUP_ACTION = "delgroup";
    static final String SEND_IM_ACTION = "sendim";
    static final String SEND_GROUP_IM_ACTION = "sendgpim";
    static final String BIND_ACTION = "bind";
    static final String CREATE_GROUP_MEMBER_ACTION = "creatgm";
    static final String DELETE_GROUP_MEMBER_ACTION = "delgm";
    static final String MODIFY_GROUP_MEMBER_ACTION = "modgm";
    static final String NAME_IN_GROUP_ACTION = "name_in_group";
    /**
     * ANSWER_ADD_GROUP_MEMBER_ACTION is this value with "ans" in front, so an endsWith test on
     * this one would match both codes.
     */
    static final String ADD_GROUP_MEMBER_ACTION = "addgmmber";
    static final String ANSWER_ADD_GROUP_MEMBER_ACTION = "ansaddgmmber";
    static final String ANSWER_ADD_GROUP_ACTION = "ansaddgm";
    /**
     * Same text as RECONNECT_KEY in the field-name group, so one incoming string matches both the
     * action name and the field name.
     */
    static final String RECONNECT_ACTION = "reconnect";
    /**
     * Mixed case, unlike most codes here. String.equals is case-sensitive, so "calllog" does not
     * match it; only equalsIgnoreCase would.
     */
    static final String CALL_LOG_ACTION = "CallLog";
    static final String GET_ADDRESS_ACTION = "get_address";
    static final String DOWNLOAD_GROUP_INFO_ACTION = "dlgroupinfo";
    /**
     * A field name rather than an action value, in the same mixed-case style as REQ_ORG_ID_KEY,
     * ACTION_RESPONSE_LIST_KEY and GROUP_ID_KEY.
     */
    static final String ACTION_CODE_KEY = "ActionCode";
    static final String EMPTY_AR = "";
    static final String PERMISSION_QUERY_ACTION = "permissionquery";
    static final String PAB_MOBILE_AUTO_INSERT_ACTION = "pabmobieautoinsert";
    static final String ADDRESS_UPLOAD_ACTION = "addrs_upload";
    static final String GET_SMS_ACTION = "get_sms";
    static final String BUILD_RELATION_ACTION = "buildrelation";
    static final String FIND_FRIENDS_ACTION = "findfriends";
    static final String WEB_SMS_PUSH_ACTION = "websmspush";
    static final String ADD_INTO_GROUP_ACTION = "addintogm";
    static final String PAB_MOBILE_GROUP_ACTION = "pabmobilegroup";
    static final String PAB_RELATION_ACTION = "pabrelation";
    static final String PAB_MOBILE_RELATION_ACTION = "pabmobilerelation";
    static final String PAB_MOV_RELATION_ACTION = "pabmovrelation";
    static final String PAB_MOBILE_MOV_RELATION_ACTION = "pabmobilemovrelation";
    static final String GET_USER_PHOTO_ACTION = "getuserphoto";
    static final String PUT_USER_PHOTO_ACTION = "putuserphoto";
    static final String MY_INFO_ACTION = "my_info";
    static final String GROUP_INFO_ACTION = "groupinfo";
    static final String GET_ADVERTISE_ACTION = "get_advertise";
    /**
     * "business_active" is a prefix of "business_activate", one entry below, so the two are told
     * apart only by an exact comparison.
     */
    static final String BUSINESS_ACTIVATE_ACTION = "business_activate";
    static final String BUSINESS_ACTIVE_ACTION = "business_active";
    static final String ACTIVITY_STATUS_ACTION = "activity_status";
    static final String BUSINESS_STATUS_ACTION = "business_status";
    static final String DOWNLOAD_ROSTER_ACTION = "dlroster";
    static final String DOWNLOAD_ROSTER_INFO_ACTION = "dlrosterinfo";
    static final String DOWNLOAD_ADDRESS_LIST_ACTION = "dladdresslist";
    static final String DELETE_PRES_RULES_ACTION = "delpresrules";
    static final String DOWNLOAD_ROSTER_GROUP_INFO_ACTION = "dl_rostergroup_info";
    static final String DOWNLOAD_GROUP_LIST_ACTION = "dl_grouplist";
    static final String DOWNLOAD_ROSTER_INFO_SIMPLE_ACTION = "dl_rosterinfo_simple";
    static final String ADD_ROSTER_ACTION = "addroster";
    static final String DELETE_ROSTER_ACTION = "delroster";
    static final String MODIFY_DISPLAY_NAME_ACTION = "moddisname";
    static final String MOVE_ROSTER_ACTION = "moveroster";
    static final String CREATE_GROUP_ACTION = "creatgroup";
    static final String PUBLIC_DOMAIN = "@public.im.example";

    // -------------------------------------------------------------------
    // Follower and IM history action codes.
    // -------------------------------------------------------------------
    static final String GET_FOLLOWERS_ACTION = "get_followers";
    static final String ISSUE_ACTION = "issue";
    static final String PA_INFO_ACTION = "pa_info";
    static final String SEARCH_FOLLOWEES_ACTION = "search_followees";
    static final String FETCH_IM_HISTORY_ACTION = "fetch_im_history";
    static final String IM_READ_ACTION = "im_read";
    static final String FETCH_IM_PUB_ACTION = "fetch_im_pub";

    static final String EMPTY_BH = "";
    static final String VERIFICATION_ACTION = "verification";
    // Login and receive action codes.
    static final String LOGIN_ACTION = "login";
    static final String EMPTY_BK = "";
    static final String RECEIVE_SMS_ACTION = "recvsms";
    static final String EMPTY_BM = "";
    static final String RECEIVE_AR_ACTION = "recvar";
    static final String RECEIVE_IM_ACTION = "recvim";
    static final String RECEIVE_PS_ACTION = "recvps";
    static final String RECEIVE_GROUP_PS_ACTION = "recvgroupps";
    static final String EMPTY_BR = "";
    static final String GROUP_INVITED_ACTION = "gminvited";
    static final String RECEIVE_ACTION = "recv";
    /**
     * Differs from AUTO_UPDATE_ALT_ACTION ("auto_update") only by the underscore, so neither value
     * equals the other and each must be used where its own spelling is expected.
     */
    static final String AUTO_UPDATE_ACTION = "autoupdate";
    static final String GROUP_JOIN_NOTIFY_ACTION = "gmjoinnotify";
    static final String EMPTY_BW = "";
    static final String DELETE_MEMBER_ACTION = "delmember";

    // -------------------------------------------------------------------
    // Group action codes.
    // -------------------------------------------------------------------
    static final String GROUP_NEW_ROSTER_INTO_ACTION = "gmnewrosterinto";
    static final String GROUP_INVITE_NOTIFY_ACTION = "gminvitenotify";
    static final String SEARCH_GROUP_ACTION = "searchgm";
    static final String DELETE_GROUP_MEMBERS_ACTION = "delgmmber";
    /**
     * Ends with the SUBSCRIBE_ACTION text, so an endsWith or contains test on "subscribe" also
     * matches this group code.
     */
    static final String GROUP_SUBSCRIBE_ACTION = "groupsubscribe";
    static final String QUERY_GROUP_IM_ACTION = "querygmim";
    static final String QUERY_GROUP_MSG_HISTORY_ACTION = "query_group_msg_history";
    static final String FIND_PASSWORD_ACTION = "find_passwd";

    // -------------------------------------------------------------------
    // Sync, login notification and config action codes.
    // -------------------------------------------------------------------
    static final String PAB_SYNC_GET_ACTION = "pabsyncget";
    /**
     * PAB_MOBILE_SYNC_GET_KEY holds the same text; PAB_SYNC_GET_ACTION and PAB_SYNC_GET_KEY are
     * another such pair.
     */
    static final String PAB_MOBILE_SYNC_GET_ACTION = "pabmobilesyncget";
    static final String LOGIN_NOTIFY_ACTION = "login_notify";
    static final String SET_CONFIG_ACTION = "set_config";
    static final String QUERY_ACCOUNT_ACTION = "queryacc";
    static final String GET_COMPANY_ID_ACTION = "get_companyid";
    static final String GET_CONFIG_ACTION = "get_config";
    static final String GET_HCODE_ACTION = "get_hcode";
    static final String SET_DISPLAY_RULE_ACTION = "set_display_rule";
    static final String EMPTY_BP = "";
    static final String GET_MIX_LIST_ACTION = "get_mix_list";
    static final String GET_MIX_GROUP_ACTION = "get_mix_group";
    static final String SET_MIX_GROUP_ACTION = "set_mix_group";
    static final String EBA_CONTACTS_GET_ACTION = "eba_contacts_get";
    static final String ACCOUNT_SUB_QUERY_ACTION = "accountsubquery";
    static final String ROSTER_INFO_ACTION = "rosterinfo";
    static final String AUTO_UPDATE_ALT_ACTION = "auto_update";
    static final String TEMP_VALUE = "temp";
    static final String GROUP_MSG_SWITCH_ACTION = "group_msg_switch";
    static final String QUIT_GROUP_ACTION = "quit_group";

    static final String EMPTY_C = "";
    static final String EMPTY_CA = "";
    static final String REQ_ORG_ID_KEY = "ReqOrgID";
    static final String ACTION_RESPONSE_LIST_KEY = "ActionResponseList";
    static final String ROSTER_KEY = "roster";
    /**
     * ONE_STRING and ZERO_ONE_STRING parse to the same int with Integer.parseInt, but
     * "1".equals("01") is false, so string comparisons must use the form the other side sends.
     */
    static final String ONE_STRING = "1";
    static final String ZERO_ONE_STRING = "01";
    static final String TWENTY_STRING = "20";
    static final String THIRTY_STRING = "30";
    static final String FILE_KEY = "file";

    // -------------------------------------------------------------------
    // Field names.
    // -------------------------------------------------------------------
    static final String KEY_PARAM = "key";
    static final String ACCOUNT_KEY = "account";
    static final String RECONNECT_KEY = "reconnect";
    static final String UUID_KEY = "uuid";
    static final String PHONE_KEY = "phone";
    static final String NAME_KEY = "name";
    static final String SIZE_KEY = "size";
    static final String MIME_KEY = "mime";
    static final String URL_KEY = "url";
    static final String DESCRIPTION_KEY = "description";
    static final String TYPE_KEY = "type";
    static final String RECEIVER_KEY = "reciever";
    static final String PARAM_KEY = "param";
    static final String UC_PARAM_KEY = "ucparam";
    static final String MC_PARAM_KEY = "mcparam";
    static final String DESC_KEY = "desc";
    static final String EMPTY_CZ = "";
    /**
     * Same text as PAB_SYNC_GET_ACTION; the two names are separate constants, so editing one
     * leaves the other unchanged.
     */
    static final String PAB_SYNC_GET_KEY = "pabsyncget";
    static final String PAB_MOBILE_SYNC_GET_KEY = "pabmobilesyncget";
    static final String AUTO_RECOMMEND_ACTION = "auto_recommend";
    static final String MODIFY_GROUP_MEMBER_KEY = "modgm";
    static final String PLUGIN_EVENT_ACTION = "plugin_event";
    static final String DELETE_GROUP_MEMBER_KEY = "delgm";
    static final String NAME_IN_GROUP_KEY = "name_in_group";
    static final String KICK_ACTION = "kick";
    static final String VERIFICATION_KEY = "verification";
    static final String RECOMMEND_NEW_FRIENDS_ACTION = "recommend_newfriends";
    static final String EMPTY_CK = "";
    static final String ERROR_KEY = "error";
    static final String UPDATE_URL_ACTION = "update_url";
    static final String REQ_KEY = "req";
    static final String EMPTY_CO = "";
    /**
     * Differs from GROUP_ID_LOWER_KEY ("groupid") only in case; they match each other only under
     * equalsIgnoreCase.
     */
    static final String GROUP_ID_KEY = "GroupId";
    static final String GROUP_LIST_KEY = "grouplist";
    static final String STATE2_KEY = "state2";
    static final String STATE4_KEY = "state4";
    static final String RESULT_KEY = "result";
    static final String EMPTY_CU = "";
    static final String CMD_KEY = "cmd";
    static final String CODE_KEY = "code";
    static final String EMPTY_CX = "";
    static final String PORT_KEY = "port";
    static final String NOUNCE_KEY = "nounce";
    static final int INT_VALUE_D = 1;

    // -------------------------------------------------------------------
    // Message and update field names.
    // -------------------------------------------------------------------
    static final String TERMINAL_KEY = "terminal";
    static final String SENDER_KEY = "sender";
    static final String SENDER_ID_KEY = "senderid";
    static final String DATETIME_KEY = "datetime";
    static final String GROUP_ID_LOWER_KEY = "groupid";
    /**
     * Same text as FILE_KEY, just as RESULT_FIELD_KEY repeats RESULT_KEY; each pair is two
     * independent constants holding one value.
     */
    static final String FILE_FIELD_KEY = "file";
    static final String RESULT_FIELD_KEY = "result";
    static final String UPDATE_FLAG_KEY = "update_flag";
    /**
     * Same text as UPDATE_URL_ACTION, so one string serves as both an action code and a field
     * name.
     */
    static final String UPDATE_URL_FIELD_KEY = "update_url";
    static final String UPDATE_VERSION_KEY = "update_version";
    static final String UPDATE_VERSION_NOTICE_KEY = "update_version_notice";
    static final String IS_COMPEL_UPDATE_KEY = "is_compel_update";
    static final String GET_PUB_MENU_ACTION = "get_pub_menu";
    static final String REPLY_BY_RULE_ACTION = "reply_by_rule";
    static final String IM_REPLY_BY_RULE_ACTION = "imreply_by_rule";
    static final String GET_PUB_PREFERRED_ACTION = "get_pub_prefered";
    static final String GET_SYS_PREFERRED_ACTION = "get_sys_prefered";
    static final String PUB_WELCOME_ACTION = "pub_welcome";

    // -------------------------------------------------------------------
    // Timeouts and numeric bounds.
    // -------------------------------------------------------------------
    static final long TIMEOUT_30S = 30000L;
    /**
     * The value is 1000 times the seconds in the name (300 × 1000 = 300000), which fits a
     * millisecond count such as Thread.sleep and Socket.setSoTimeout take; read as seconds it
     * would be 1000 times too long.
     */
    static final long TIMEOUT_300S = 300000L;
    /**
     * 120000 ms is two minutes, between TIMEOUT_30S and TIMEOUT_300S.
     */
    static final long TIMEOUT_120S = 120000L;
    static final int LIMIT_120 = 120;
    static final int LIMIT_60 = 60;
    static final int INT_ZERO_DX = 0;
    /**
     * 65535 is 2^16 − 1, the highest TCP or UDP port; java.net.InetSocketAddress throws
     * IllegalArgumentException for a port outside 0..65535.
     */
    static final int MAX_PORT = 65535;
    /**
     * Lies inside 0..MAX_PORT, so it passes the same range check as any port read at run time.
     */
    static final int DEFAULT_PORT_8000 = 8000;

    // -------------------------------------------------------------------
    // Notification field names.
    // -------------------------------------------------------------------
    static final String NOTIFY_KEY = "notify";
    static final String CONTENT_KEY = "content";
    static final String MSG_STATUS_KEY = "msgstatus";
    static final String VALUE_KEY = "value";
    static final String SMS_SERVER_KEY = "sms_server";
    static final String SUBJECT_KEY = "subject";
    static final String GROUP_NAME_KEY = "gname";
    static final String GROUP_OWNER_KEY = "gowner";
    static final String GROUP_OWNER_NAME_KEY = "gownername";
    static final String BULLETIN_KEY = "bulletin";
    static final String EMPTY_DK = "";
    static final String ROSTER_ID_KEY = "rosterid";
    static final String DISPLAY_NAME_KEY = "dispname";

    // -------------------------------------------------------------------
    // Generic field names.
    // -------------------------------------------------------------------
    static final String VERSION_KEY = "version";
    static final String UPDATE_KEY = "update";
    static final String SEND_PHONE_KEY = "send_phone";
    static final String ENTRY_KEY = "entry";
    static final String BODY_KEY = "body";
    static final String DISPLAY_KEY = "display";
    static final String EVENT_KEY = "event";
    static final String KEY_FIELD_KEY = "key";
    static final String TYPE_FIELD_KEY = "type";
    static final String NUM_KEY = "num";
    static final String CODE_FIELD_KEY = "code";
    static final String CONTENT_FIELD_KEY = "content";
    static final String CHANGER_ID_KEY = "changerid";
    static final int INT_MINUS_ONE_E = -1;
    static final String MINUS_ONE_STRING = "-1";
    /**
     * Six CJK characters: length() returns 6, but the UTF-8 encoding takes three bytes each, 18
     * bytes in all, so character and byte limits give different answers.
     */
    static final String UNGROUPED_CONTACTS_NAME = "未分组联系人";

    // Generic string/number defaults.
    static final String EMPTY_EC = "";
    static final String EMPTY_ED = "";
    static final String STRING_999 = "999";
    /**
     * The E.164 country calling code for China. It is three characters long, so stripping it with
     * substring(3) keeps the national part of a number that starts with it.
     */
    static final String CHINA_PHONE_PREFIX = "+86";
    /**
     * Only the separator, unlike PUBLIC_DOMAIN, which already starts with it.
     */
    static final String AT_SIGN = "@";
    static final String EMPTY_EH = "";
    static final int INT_SEVEN_EI = 7;
    static final int INT_400_EJ = 400;
    /**
     * Same 300000 as TIMEOUT_300S but a separate constant, so changing one timeout leaves the
     * other at its old value.
     */
    static final long TIMEOUT_300S_EK = 300000L;
    static final String EMPTY_EL = "";
    /**
     * Error codes kept as strings: compare with equals, or Integer.parseInt("-17") for the int
     * -17.
     */
    static final String ERROR_CODE_MINUS17 = "-17";
    static final String ERROR_CODE_MINUS18 = "-18";
    static final String ZERO_STRING_EO = "0";
    static final String ONE_STRING_EP = "1";

    // -------------------------------------------------------------------
    // Numeric defaults.
    // -------------------------------------------------------------------
    static final int INT_ONE_EQ = 1;
    /**
     * The standard default ports of the http and https schemes, the same numbers
     * java.net.URL.getDefaultPort returns for them.
     */
    static final int DEFAULT_HTTP_PORT = 80;
    static final int DEFAULT_HTTPS_PORT = 443;
    static final int INT_ZERO_EC = 0;
    static final int INT_ONE_ED = 1;
    static final int INT_TWO_EE = 2;
    static final int INT_ZERO_EF = 0;
    static final int FLAG_VALUE_EG = 10002432;

    /**
     * Passing this name to String.getBytes(String) or new String(byte[], String) forces handling
     * of the checked UnsupportedEncodingException, though every Java platform must support UTF-8.
     */
    static final String UTF8_CHARSET = "UTF-8";
    static final String EMPTY_EI = "";
    /**
     * A single UTF-16 char in the Basic Multilingual Plane; UTF-8 encodes it in three bytes.
     */
    static final char CHAR_8602_EJ = '\u8602';
    /**
     * Code point zero. Standard UTF-8 encodes it as one zero byte, while DataOutputStream.writeUTF
     * uses two bytes for it.
     */
    static final char NUL_CHAR = 0;
    /**
     * One code point above CHAR_8602_EJ, so the two chars are adjacent in value.
     */
    static final char CHAR_8603_EL = '\u8603';
    static final int INT_SIXTEEN = 16;
    /**
     * 7200 s is two hours; converted to milliseconds it is 7,200,000, well inside int range.
     */
    static final int SESSION_TIMEOUT_SECONDS = 7200;
    static final int INT_ZERO_EO = 0;

    // -------------------------------------------------------------------
    // Tag names and numeric flags.
    // -------------------------------------------------------------------
    static final String NAME_TAG = "Name";
    /**
     * NAME_TAG ("Name") and NAME_FIELD_TAG ("name") differ only in case, so an exact string
     * comparison tells them apart.
     */
    static final String PHONE_NUMBER_TAG = "PhoneNumber";
    static final String URI_TAG = "uri";
    static final String NAME_FIELD_TAG = "name";
    static final String BUSINESS_TEL_TAG = "business-tel";
    static final String ALL_TAG = "all";
    /**
     * The small ints in this group repeat the values 0 to 3 under different names; each is
     * independent, so editing one does not change the others.
     */
    static final int INT_ZERO_EV = 0;
    static final int INT_ONE_EW = 1;
    static final int INT_TWO_EX = 2;
    static final int INT_THREE_EY = 3;
    static final String ZERO_STRING_EZ = "0";
    static final int INT_ONE_F = 1;
    static final int INT_TWO_G = 2;
    static final int INT_TWO_H = 2;
    static final int INT_THREE_I = 3;
    static final int INT_ONE_J = 1;
    static final int INT_ONE_K = 1;
    static final String CONNECTED_STATUS = "connected";
    static final String SYSTEM_NAME = "system";
    static final String UNKNOWN_VALUE = "unknown";


    // -------------------------------------------------------------------
    // Allocation, user and session action codes.
    // -------------------------------------------------------------------
    static final String ALLOC_ACTION = "alloc";
    /**
     * "alloc" is a prefix of "allocs", so only an exact comparison separates ALLOC_ACTION from
     * ALLOCS_ACTION.
     */
    static final String ALLOCS_ACTION = "allocs";
    static final String GET_LOGO_ACTION = "get_logo";
    static final String USER_INFO_ACTION = "user_info";
    static final String MODIFY_USER_ACTION = "modify_user";
    static final String MODIFY_PASSWORD_ACTION = "modify_passwd";
    /**
     * Same "login" text as LOGIN_ACTION, so the two names can be used in place of each other when
     * matching.
     */
    static final String LOGIN_FIELD_ACTION = "login";
    static final String PUB_LOGIN_ACTION = "pub_login";
    static final String CHANGE_PASSWORD_ACTION = "changeps";
    static final String LOGOUT_ACTION = "logout";
    static final String EMPTY_Y = "";
    /**
     * An all-lowercase field name, like most keys here, as opposed to the mixed-case keys such as
     * "ActionCode".
     */
    static final String IMSI_KEY = "imsi";
}
