/*
 * Stores per-account contact, messaging, helper and sync settings in one Android SharedPreferences
 * file, reached through a single cached instance from getInstance. The constructor opens the file
 * named by the account id plus PREFS_FILE_NAME and keeps one Editor for the life of the instance.
 * Every setter puts one value on that editor and calls commit, which writes to disk synchronously.
 * Every getter reads straight from the preferences with a fixed default. Many keys get an account
 * string appended, so several accounts can keep separate flags in the same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Set;

public final class ContactPrefs {
    
  /**
   * DialPrefs uses the same base name and the same account prefix, so for a given account both
   * classes open one preferences file; keys they both use, such as search_me_code, recomm_code and
   * receiver_ecp_msg, hold a single shared value.
   */
  public static final String PREFS_FILE_NAME = "ECPPrefsFile";
  
  private static String KEY_PUSH_CODE = "push_code";
  private static String KEY_SMS_PUSH_CODE = "sms_push_code";
  private static String KEY_CARD_INFO_TO_PUBLIC_CODE = "card_info_to_public_code";
  private static String KEY_FIRST_GET_CONFIG = "is_first_get_config";
  /**
   * Account id of the current instance, held statically. The constructor only updates it when it
   * gets a non-empty id, so it stays null while only empty ids have been used.
   */
  private static String accountId;
  
  /**
   * The editor is created once and reused by every setter; values put on it reach disk only
   * through the commit each setter makes.
   */
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;
  
  private static ContactPrefs instance;
  
  private static final String KEY_CONTACT_OR_CIRCLE = "contact_or_circle_flag";
  public static final String LINGERING_MODE = "is_lingering_mode";
  
  public static final String ROSTER_FINISH_MARK = "roster_finish_mark";
  public static final String PAB_FINISH_MARK = "pab_finish_mark";
  public static final String EBA_FINISH_MARK = "eba_finish_mark";
  public static final String GROUP_FINISH_MARK = "group_finish_mark";
  public static final String SHARE_FINISH_MARK = "share_finish_mark";
  public static final String COMM_GROUP_FINISH_MARK = "comm_group_finish_mark";
  
  /**
   * Returned by the finish-mark getters when no mark has been stored, so callers can tell "never
   * set" from a stored mark.
   */
  public static final String NO_DATA = "nodata";
  public static final String ZERO_VALUE = "0";
  public static final String ONE_VALUE = "1";
  
  public static final String KEY_ADD_SINA_HELPER = "is_add_sina_helper";
  public static final String KEY_ADD_YILIAO_HELPER = "is_add_yiliao_helper";
  private static String KEY_ADD_MEET_HELPER = "is_add_meet_helper";
  
  public static final String KEY_FIRST_ENTER_ENJOY_HELPER = "is_first_enter_enjoy_helper";
  public static final String KEY_ADD_ENJOY_HELPER = "is_add_enjoy_helper";
  public static final String KEY_UPLOAD_TOKEN_OK = "is_upload_token_ok";
  
  private static String KEY_DESK_MSG_POP_SWITCH = "desk_msg_pop_switch";
  private static String KEY_RECEIVER_LOCAL_MSG = "receiver_local_msg";
  private static String KEY_MEET_ACCOUNT = "meet_account";
  private static final String KEY_ADD_INVITE_CONTENT = "is_add_invite_content";
  private static final String KEY_SHOW_INVITE_DLG = "is_show_invite_content_dlg";
  private static final String KEY_LAST_INVITE_DATE = "last_invite_date";
  
  private static final String KEY_SERVER_JOKE_ID = "server_joke_id";
  private static final String KEY_MSG_ITEM_CODE = "msg_item_code";
    
  private static final String KEY_ENJOY_PUSH_STATE = "enjok_push_state_set";
  
  private static final String KEY_SHOW_FREE_MSG = "is_show_free_msg"; 
  public static final String KEY_SHOW_UPGRADE = "is_show_upgrade";
  private static final String KEY_SHOW_SMS_MSG =  "is_show_sms_msg";
  
  /**
   * Widget roster slots are stored under this prefix plus a 1-based index, from appwidget_roster_1
   * through appwidget_roster_5.
   */
  public static final String APPWIDGET_ROSTER_PREFIX = "appwidget_roster_"; 
  
  public static final String KEY_LOCAL_SMS_FUSE_TIME = "local_sms_fuse_time";
  
  private static final String KEY_INTERCEPT_SMS = "intercept_sms_setting";
  
  private static String KEY_SEARCH_ME_CODE = "search_me_code";
  private static String KEY_RECOMM_CODE = "recomm_code";
  private static String KEY_RECEIVER_ECP_MSG = "receiver_ecp_msg";
  
  private static final String KEY_IS_CHECKED = "is_checked";
  
  private static final String KEY_SHOW_SINA_PRI_MSG = "is_showsinapri_msg";
  private static final String KEY_TOKEN_SINA_PRI_MSG = "is_tokensinapri_msg";
  public static final String OFFLINE_SMS_FUSE_TIME = "offine_local_sms_fuse_time";
  
  public static final String MIX_MAX_TAG = "mix_max_tag";
  
  public static final String LOCAL_PERMISSION = "local_permission";
  
  public static final String ADD_TENCENT_QQ_HELPER = "is_add_tencent_qq_helper";
  
  public static final String ADD_RENREN_HELPER = "is_add_renren_helper";
  
  public static final String ADD_BATCH_HELPER = "is_add_batch_helper";
  
  public static final int MODE_ZERO = 0;
  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;
  
  /**
   * An empty or null account id falls back to the bare file name and leaves the static accountId
   * unchanged; account "a1" opens a1ECPPrefsFile. MODE_PRIVATE limits the file to this app.
   */
  private ContactPrefs(Context context, String accountId) {
          String fileName = PREFS_FILE_NAME;
          if (!TextUtils.isEmpty(accountId)) {
                  fileName = accountId + PREFS_FILE_NAME;
                  ContactPrefs.accountId = accountId;
          }
          
          prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
          editor = prefs.edit();
          
  }
  
  /**
   * Returns the cached instance and replaces it only when a non-empty account id differs from the
   * stored one. Trace: a first call with "" builds an instance on ECPPrefsFile; a later call with
   * "a1" compares against a null accountId, so it builds a new instance on a1ECPPrefsFile; a
   * following call with "" returns that a1 instance unchanged. The method is not synchronized.
   */
  public static ContactPrefs getInstance(Context context, String accountId) {
          if (instance == null) {
                  instance = new ContactPrefs(context, accountId);
          } else if(TextUtils.isEmpty(accountId)) {
                  return instance;
          } else if(!accountId.equals(ContactPrefs.accountId)) {
                  instance = new ContactPrefs(context, accountId);
          }
          return instance;
  }
  
  /**
   * Clearing the field makes the next getInstance call build a fresh instance, whatever account id
   * it receives.
   */
  private static void resetInstance() {
          instance = null;
  }
  
  /**
   * The matching getter reads true until a value is stored; DialPrefs reads and writes the same
   * receiver_ecp_msg key.
   */
  public void setReceiverEcpMsgPublic(boolean flag) {
      editor.putBoolean(KEY_RECEIVER_ECP_MSG, flag);
      editor.commit();
  }
  
  private boolean isReceiverEcpMsg() {
      return prefs.getBoolean(KEY_RECEIVER_ECP_MSG, true);
  }
  
  /**
   * The key is the base key with the caller's string appended directly, so key "a1" reads
   * desk_msg_pop_switcha1; an unset key reads as true.
   */
  private boolean isDeskMsgPopSwitch(String key) {
      return prefs.getBoolean(KEY_DESK_MSG_POP_SWITCH + key, true);
  }
  
  private void setDeskMsgPopSwitch(String key, boolean value) {
      editor.putBoolean(KEY_DESK_MSG_POP_SWITCH + key, value);
      editor.commit();
  }
  
  /**
   * Built the same way as the desk switch and defaults to true. DialPrefs reads this base key with
   * its own static accountId appended, so a value written here for that account is seen there too.
   */
  private boolean isReceiverLocalMsg(String key) {
      boolean flag = prefs.getBoolean(KEY_RECEIVER_LOCAL_MSG + key, true);
      return flag;
  }
  
  private void setReceiverLocalMsg(String key, boolean value) {
      editor.putBoolean(KEY_RECEIVER_LOCAL_MSG + key, value);
      editor.commit();
  }
  
  private void setMixMaxTag(String value) {
      editor.putString(MIX_MAX_TAG, value);
      editor.commit();
  }
  
  private String getMixMaxTag() {
      // Stored as a string; "0" is returned when nothing was stored.
      return prefs.getString(MIX_MAX_TAG, "0");
  }
  
  private boolean hasLocalPermission() {
      return prefs.getBoolean(LOCAL_PERMISSION, false);
  }
  
  private void setLocalPermission(boolean value) {
      editor.putBoolean(LOCAL_PERMISSION, value);
      editor.commit();
  }
  
  private void setChecked(boolean flag) {
      editor.putBoolean(KEY_IS_CHECKED, flag);
      editor.commit();
  }
  
  /**
   * Package-private, unlike most accessors here; an unset flag reads as true.
   */
  boolean isChecked() {
      return prefs.getBoolean(KEY_IS_CHECKED, true);
  }
  
  private void setCommGroupFinishMark(String data) {
      editor.putString(COMM_GROUP_FINISH_MARK, data);
      editor.commit();
  }
  
  private String getCommGroupFinishMark() {
      return prefs.getString(COMM_GROUP_FINISH_MARK, NO_DATA);
  }
  
  /**
   * Both fuse times return 0 when nothing was stored.
   */
  private long getLocalSmsFuseTime() {
      return prefs.getLong(KEY_LOCAL_SMS_FUSE_TIME, 0L);
  }
  
  private void setLocalSmsFuseTime(long time) {
      editor.putLong(KEY_LOCAL_SMS_FUSE_TIME, time);
      editor.commit();
  }
  
  private long getOfflineSmsFuseTime() {
      return prefs.getLong(OFFLINE_SMS_FUSE_TIME, 0L);
  }
  
  private void setOfflineSmsFuseTime(long time) {
      editor.putLong(OFFLINE_SMS_FUSE_TIME, time);
      editor.commit();
  }
  
  /**
   * Unlike the other per-account keys, this one puts an underscore between base key and account,
   * e.g. intercept_sms_setting_a1; a null account yields intercept_sms_setting_null through string
   * concatenation.
   */
  private boolean isInterceptSms(String account) {
      return prefs.getBoolean(KEY_INTERCEPT_SMS + "_" + account, false);
  }
  
  private void setInterceptSms(String account, boolean setting) {
      // putBoolean returns the same editor, so commit is chained onto it.
      editor.putBoolean(KEY_INTERCEPT_SMS + "_" + account, setting).commit();
  }
  
  /**
   * Writes the roster strings into consecutive slots in the set's iteration order, committing
   * after each one, then blanks the remaining slots up to five and commits once more. With three
   * rosters, slots 1 to 3 get them and slots 4 and 5 get empty strings. A set of more than five
   * fills slots past 5, which getAppwidgetRosters never reads; a null set throws at size().
   */
  private void setAppwidgetRosters(Set<String> rosters) {
      AppLog.logWarn("ECPUserSharedPrefer---->setAppwidgetRosters  size="  + rosters.size());
      int count = 0;
      for (String key : rosters) {
          editor.putString(APPWIDGET_ROSTER_PREFIX + Integer.toString(count + 1), key);
          editor.commit();
          count++;
      }
      // 设置空数据
      for (; count < 5; count++) {
          editor.putString(APPWIDGET_ROSTER_PREFIX + Integer.toString(count + 1), "");
      }
      editor.commit();
  }

  /**
   * Reads slots 1 to 5 in order and skips empty values, so both blanked and never-written slots
   * drop out and the list holds at most five entries.
   */
  private ArrayList getAppwidgetRosters() {
      ArrayList<String> accounts = new ArrayList<String>();
      String key = "";
      String value = "";
      for (int i = 0; i < 5; i++) {
          key = APPWIDGET_ROSTER_PREFIX + Integer.toString(i + 1);
          value = prefs.getString(key, "");
          if (!TextUtils.isEmpty(value)) {
              accounts.add(value);
          }
      }
      AppLog.logWarn("ECPUserSharedPrefer---->getAppwidgetRosters size=" + accounts.size());
      
      return accounts;
  }
    
  private void setShowSinaPriMsg(boolean flag) {
      editor.putBoolean(KEY_SHOW_SINA_PRI_MSG, flag);
      editor.commit();
  }
  
  private boolean isShowSinaPriMsg() {
      return prefs.getBoolean(KEY_SHOW_SINA_PRI_MSG, false);
  }
  
  private void setTokenSinaPriMsg(boolean flag) {
      editor.putBoolean(KEY_TOKEN_SINA_PRI_MSG, flag);
      editor.commit();
  }
  
  private boolean isTokenSinaPriMsg() {
      return prefs.getBoolean(KEY_TOKEN_SINA_PRI_MSG, false);
  }
  
  private void setShowUpgrade(boolean show) {
      editor.putBoolean(KEY_SHOW_UPGRADE, show);
      editor.commit();
  }

  private boolean isShowUpgrade() {
      return prefs.getBoolean(KEY_SHOW_UPGRADE, true);
  }
  
  private void setContactOrCircleFlag(String flag) {
    editor.putString(KEY_CONTACT_OR_CIRCLE, flag);
    editor.commit();
  }
  
  String getContactOrCircleFlag() {
    // When no flag has been stored, a fixed non-empty string is returned.
    return prefs.getString(KEY_CONTACT_OR_CIRCLE, "手机");
  }
  
  /**
   * Stored under meet_account plus the given prefix with no separator; getMeetAccount returns an
   * empty string for a prefix that was never set.
   */
  private void setMeetAccount(String prexAccount, String meetAccount) {
    editor.putString(KEY_MEET_ACCOUNT + prexAccount, meetAccount).commit();
  }
  
  private String getMeetAccount(String prexAccount) {
    return prefs.getString(KEY_MEET_ACCOUNT + prexAccount, "");
  }
  
  private void setEnjoyPushState(boolean isOpen) {
      editor.putBoolean(KEY_ENJOY_PUSH_STATE, isOpen);
      editor.commit();
  }
  
  private boolean isEnjoyPushState() {
      return prefs.getBoolean(KEY_ENJOY_PUSH_STATE, true);
  }
  
  private void setServerJokeId(long jokeId) {
    editor.putLong(KEY_SERVER_JOKE_ID, jokeId);
    editor.commit();
  }
  
  private long getServerJokeId() {
    // The default id is 1, not 0.
    return prefs.getLong(KEY_SERVER_JOKE_ID, 1);
  }
  
  private void setMsgItemCode(int code) {
      editor.putInt(KEY_MSG_ITEM_CODE, code);
      editor.commit();
    }
    
    /**
     * Generic int writer for caller-chosen keys; it commits at once like the named setters.
     */
    private void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
    
    /**
     * Returns 0 for a missing key, so a stored 0 and an absent value read the same.
     */
    private int getInt(String key) {
        return prefs.getInt(key, 0);
    }
    
  private void setLingeringMode(boolean flag) {
    editor.putBoolean(LINGERING_MODE, flag);
    editor.commit();
  }

  private boolean isLingeringMode() {
    return prefs.getBoolean(LINGERING_MODE, false);
  }
  
  /**
   * Defaults to false, unlike isFirstGetConfig, which defaults to true.
   */
  private void setFirstEnterEnjoyHelper(boolean isFirst) {
    editor.putBoolean(KEY_FIRST_ENTER_ENJOY_HELPER, isFirst);
    editor.commit();
  }
  
  private boolean isFirstEnterEnjoyHelper() {
    return prefs.getBoolean(KEY_FIRST_ENTER_ENJOY_HELPER, false);
  }
  
  /**
   * Every add-helper flag in this class follows one pattern: base key plus account with no
   * separator, default false. For example, account "a1" gives the key is_add_enjoy_helpera1.
   */
  private void setAddEnjoyHelper(String acc, boolean isAdd) {
      editor.putBoolean(KEY_ADD_ENJOY_HELPER + acc, isAdd);
      editor.commit();
  }
  
  private boolean isAddEnjoyHelper(String acc) {
      return prefs.getBoolean(KEY_ADD_ENJOY_HELPER + acc, false);
  }
  
  /**
   * The value comes first and the account second. The key is is_upload_token_ok plus the account;
   * an account never set reads the literal string "upload fail".
   */
  private void setUploadTokenOk(String result, String acc) {
      editor.putString(KEY_UPLOAD_TOKEN_OK + acc, result);
      editor.commit();
  }
  
  private String getUploadTokenOk(String acc) {
      return prefs.getString(KEY_UPLOAD_TOKEN_OK + acc, "upload fail");
  }
  
  private void setAddSinaHelper(String account, boolean isAdd) {
    editor.putBoolean(KEY_ADD_SINA_HELPER + account, isAdd);
    editor.commit();
  }
  
  private boolean isAddSinaHelper(String account) {
    return prefs.getBoolean(KEY_ADD_SINA_HELPER + account, false);
  }
  
  private void setAddYiliaoHelper(String account, boolean isAdd) {
    editor.putBoolean(KEY_ADD_YILIAO_HELPER + account, isAdd);
    editor.commit();
  }
  
  private boolean isAddYiliaoHelper(String account) {
    return prefs.getBoolean(KEY_ADD_YILIAO_HELPER + account, false);
  }
  
  private void setMeetHelper(String account, boolean isMeet) {
    editor.putBoolean(KEY_ADD_MEET_HELPER + account, isMeet);
    editor.commit();
  }
  
  /**
   * Returns a Boolean boxed from the primitive getBoolean result, so it is never null.
   */
  private Boolean isMeetHelper(String account) {
    return prefs.getBoolean(KEY_ADD_MEET_HELPER + account, false);
  }
  
  private void setPushCode(String code) {
    editor.putString(KEY_PUSH_CODE, code);
    editor.commit();
  }

  /**
   * The push code defaults to "0", while the SMS push code below defaults to "1".
   */
  private String getPushCode() {
    return prefs.getString(KEY_PUSH_CODE, "0");
  }
  
  private void setSmsPushCode(String code) {
    editor.putString(KEY_SMS_PUSH_CODE, code);
    editor.commit();
  }
  
  private String getSmsPushCode() {
    return prefs.getString(KEY_SMS_PUSH_CODE, "1");
  }
  
  private void setCardInfoToPublicCode(String code) {
    editor.putString(KEY_CARD_INFO_TO_PUBLIC_CODE, code);
    editor.commit();
  }

  private String getCardInfoToPublicCode() {
    return prefs.getString(KEY_CARD_INFO_TO_PUBLIC_CODE, "0");
  }
  
  private void setFirstGetConfig(boolean yes) {
    editor.putBoolean(KEY_FIRST_GET_CONFIG, yes);
    editor.commit();
  }
  
  /**
   * Defaults to true, so a fresh file reports a first config fetch until false is stored.
   */
  private Boolean isFirstGetConfig() {
    return prefs.getBoolean(KEY_FIRST_GET_CONFIG, true);
  }
  
  private void setSearchMeCode(String code) {
      editor.putString(KEY_SEARCH_ME_CODE, code);
      editor.commit();
  }
  
  private String getSearchMeCode() {
      return prefs.getString(KEY_SEARCH_ME_CODE, "0");
  }

  /**
   * Same key and default as DialPrefs.getRecommCode, which reads the same file for the same
   * account.
   */
  private String getRecommCode() {
      return prefs.getString(KEY_RECOMM_CODE, "1");
  }
  
  private void setRecommCode(String code) {
      editor.putString(KEY_RECOMM_CODE, code);
      editor.commit();
  }

  /**
   * Direct handles to the underlying preferences and the shared editor, for keys that have no
   * named accessor here.
   */
  private SharedPreferences getPrefs() {
        return prefs;
  }
  
  private SharedPreferences.Editor getEditor() {
        return editor;
  }
  
  /**
   * Finish marks are plain strings; each matching getter returns NO_DATA when its mark was never
   * set.
   */
  private void setRosterFinishMark(String mark) {
    editor.putString(ROSTER_FINISH_MARK, mark);
    editor.commit();
  }
  
  private String getRosterFinishMark() {
    return prefs.getString(ROSTER_FINISH_MARK, NO_DATA);
  }
  
  private void setPabFinishMark(String mark) {
    editor.putString(PAB_FINISH_MARK, mark);
    editor.commit();
  }
  
  private String getPabFinishMark() {
    return prefs.getString(PAB_FINISH_MARK, NO_DATA);
  }
  
  private void setEbaFinishMark(String mark) {
    editor.putString(EBA_FINISH_MARK, mark);
    editor.commit();
  }
  
  private String getEbaFinishMark() {
    return prefs.getString(EBA_FINISH_MARK, NO_DATA);
  }
  
  private void setGroupFinishMark(String mark) {
      editor.putString(GROUP_FINISH_MARK, mark);
      editor.commit();
    }
    
  private String getGroupFinishMark() {
      return prefs.getString(GROUP_FINISH_MARK, NO_DATA);
  }
  
  private void setShareFinishMark(String mark) {
    editor.putString(SHARE_FINISH_MARK, mark);
    editor.commit();
  }

  private String getShareFinishMark() {
    return prefs.getString(SHARE_FINISH_MARK, NO_DATA);
  }
  
  private void setAddRenrenHelper(String account, boolean isAdd) {
    editor.putBoolean(ADD_RENREN_HELPER + account, isAdd);
    editor.commit();
  }
  
  private boolean isAddRenrenHelper(String account) {
    return prefs.getBoolean(ADD_RENREN_HELPER + account, false);
  }
  
  private void setAddTencentQqHelper(String account, boolean isAdd) {
    editor.putBoolean(ADD_TENCENT_QQ_HELPER + account, isAdd);
    editor.commit();
  }

  private boolean isAddTencentQqHelper(String account) {
    return prefs.getBoolean(ADD_TENCENT_QQ_HELPER + account, false);
  }
  
  private void setAddBatchHelper(String account, boolean isAdd) {
    editor.putBoolean(ADD_BATCH_HELPER + account, isAdd);
    editor.commit();
  }

  private boolean isAddBatchHelper(String account) {
    return prefs.getBoolean(ADD_BATCH_HELPER + account, false);
  }
  
  private void setShowFreeMsg(boolean show) {
      editor.putBoolean(KEY_SHOW_FREE_MSG, show);
      editor.commit();
  }
  
  private boolean isShowFreeMsg() {
      return prefs.getBoolean(KEY_SHOW_FREE_MSG, false);
  }

  private void setShowSmsMsg(boolean show) {
      editor.putBoolean(KEY_SHOW_SMS_MSG, show);
      editor.commit();
  }
  
  private boolean isShowSmsMsg() {
      return prefs.getBoolean(KEY_SHOW_SMS_MSG, false);
  }
  
  /**
   * Stored as a long under last_invite_date plus the account; 0 is returned when nothing was
   * stored.
   */
  private void setLastInviteDate(String accd, long date) {
      editor.putLong(KEY_LAST_INVITE_DATE + accd, date);
      editor.commit();
  }
  
  private long getLastInviteDate(String accd) {
      return prefs.getLong(KEY_LAST_INVITE_DATE + accd, 0);
  }
  
  private void setShowInviteContentDlg(String accd, boolean flag) {
      editor.putBoolean(KEY_SHOW_INVITE_DLG + accd, flag);
      editor.commit();
  }
  
  /**
   * The invite-dialog flag defaults to true per account, while the add-invite-content flag below
   * defaults to false.
   */
  private boolean isShowInviteContentDlg(String accd) {
      return prefs.getBoolean(KEY_SHOW_INVITE_DLG + accd, true);
  }
  
  private void setAddInviteContent(String accd, boolean flag) {
      editor.putBoolean(KEY_ADD_INVITE_CONTENT + accd, flag);
      editor.commit();
  }
  
  /**
   * Here the account comes in as a parameter, whereas DialPrefs.isAddInviteContent appends its
   * static accountId to the same base key.
   */
  private boolean isAddInviteContent(String accd) {
      return prefs.getBoolean(KEY_ADD_INVITE_CONTENT + accd, false);
  }
  
  /**
   * Removes every key in the file, including values DialPrefs wrote for the same account, since
   * both classes open one file.
   */
  private void clearAll() {
      editor.clear();
      editor.commit();
  }
}
