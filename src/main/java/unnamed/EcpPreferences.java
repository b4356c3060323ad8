/*
 * Stores app settings in one SharedPreferences file per user id and exposes them as typed getters
 * and setters. getInstance keeps a single static instance and rebuilds it when a different
 * non-empty uid arrives; the constructor picks the file. Every setter writes through the one
 * shared editor and commits at once, so each change is persisted before the setter returns. Many
 * keys are scoped by appending a user id or code to a base key, and each getter supplies its own
 * default for a key never written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class EcpPreferences {

    /**
     * Same text as the literal default of several string getters such as getSearchMeCode and
     * getPushCode, which write "0" directly instead of using this constant.
     */
    public static final String DEFAULT_ZERO = "0";
    private static String FIRST_GET_CONFIG_KEY = "is_first_get_config";

    /**
     * Choice values run from 0 to 2; getSmsChoice falls back to 1, which is SMS_CHOICE_SECOND.
     */
    public static final int SMS_CHOICE_FIRST = 0;
    public static final int SMS_CHOICE_SECOND = 1;
    public static final int SMS_CHOICE_THIRD = 2;
    private static final String SHOW_SMS_MSG_KEY = "is_show_sms_msg";
    private static final String SHOW_FREE_MSG_KEY = "is_show_free_msg";
    private static final String SHOW_SINAPRI_MSG_KEY = "is_showsinapri_msg";
    private static final String TOKEN_SINAPRI_MSG_KEY = "is_tokensinapri_msg";

    /**
     * Used alone as the file name when the uid is empty; otherwise the uid is prefixed, so uid
     * "42" gives "42ECPPrefsFile".
     */
    public static final String PREFS_FILE_NAME = "ECPPrefsFile";

    public static final String LINGERING_MODE_KEY = "is_lingering_mode";
    private static final String CHECKED_KEY = "is_checked";
    private static final String INTERCEPT_SMS_SETTING_KEY = "intercept_sms_setting";
    public static final String SHOW_UPGRADE_KEY = "is_show_upgrade";
    private static final String SHOW_SUGGEST_BROWSER_DLG_KEY = "is_show_suggest_browser_dlg";
    private static final String SHOW_INVITE_CONTENT_DLG_KEY = "is_show_invite_content_dlg";

    private static final String MSG_ITEM_CODE_KEY = "msg_item_code";
    private static final String SERVER_JOKE_ID_KEY = "server_joke_id";

    private static final String CONTACT_OR_CIRCLE_FLAG_KEY = "contact_or_circle_flag";

    public static final String DEFAULT_ONE = "1";
    private static final String ENJOY_PUSH_STATE_SET_KEY = "enjok_push_state_set";
    /**
     * Equals the "nodata" default of the finish-mark getters, which lets callers tell a mark never
     * written from a stored one.
     */
    public static final String NO_DATA = "nodata";

    public static final String ROSTER_FINISH_MARK_KEY = "roster_finish_mark";
    public static final String PAB_FINISH_MARK_KEY = "pab_finish_mark";
    public static final String EBA_FINISH_MARK_KEY = "eba_finish_mark";
    public static final String GROUP_FINISH_MARK_KEY = "group_finish_mark";
    public static final String SHARE_FINISH_MARK_KEY = "share_finish_mark";

    private static final String DL_ADDRESS_LIST_ETAG_KEY = "dladdresslist_etag";
    private static final String DL_ROSTER_INFO_ETAG_KEY = "dlrosterinfo_etag";

    public static final String COMM_GROUP_FINISH_MARK_KEY = "comm_group_finish_mark";

    public static final String ADD_SINA_HELPER_KEY = "is_add_sina_helper";
    public static final String ADD_YILIAO_HELPER_KEY = "is_add_yiliao_helper";

    private static final String LAST_INVITE_DATE_KEY = "last_invite_date";
    /**
     * Base of the five widget slot keys, "appwidget_roster_1" through "appwidget_roster_5". The
     * slot methods spell the prefix out as a literal rather than using this constant.
     */
    public static final String APPWIDGET_ROSTER_PREFIX = "appwidget_roster_";
    public static final String ADD_ENJOY_HELPER_KEY = "is_add_enjoy_helper";
    public static final String FIRST_ENTER_ENJOY_HELPER_KEY = "is_first_enter_enjoy_helper";
    private static final String ADD_INVITE_CONTENT_KEY = "is_add_invite_content";

    public static final String UPLOAD_TOKEN_OK_KEY = "is_upload_token_ok";

    public static final String LOCAL_SMS_FUSE_TIME_KEY = "local_sms_fuse_time";
    public static final String OFFLINE_LOCAL_SMS_FUSE_TIME_KEY = "offine_local_sms_fuse_time";
    public static final String MIX_MAX_TAG_KEY = "mix_max_tag";
    public static final String LOCAL_PERMISSION_KEY = "local_permission";
    public static final String UPLOAD_ISECP_TAG_KEY = "upload_isecp_tag";
    public static final String ADD_TENCENT_QQ_HELPER_KEY = "is_add_tencent_qq_helper";
    public static final String ADD_RENREN_HELPER_KEY = "is_add_renren_helper";
    public static final String ADD_BATCH_HELPER_KEY = "is_add_batch_helper";

    /**
     * Shared by all getInstance callers. It is replaced whenever a different non-empty uid is
     * requested, so a reference returned earlier keeps pointing at the old file.
     */
    private static EcpPreferences instance;

    private final String keyShockKey;
    private final String showCloudKey;
    /**
     * Holds the uid of the most recent instance built with a non-empty uid. It stays null, or
     * keeps its last value, when an instance is built for the default file.
     */
    private static String currentPrefsName;
    /**
     * prefs is read by every getter, and editor is one Editor reused by every setter; a write made
     * through it is persisted only when commit is called.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static String SEARCH_ME_CODE_KEY = "search_me_code";
    private static String RECOMM_CODE_KEY = "recomm_code";
    private static String SMS_PUSH_CODE_KEY = "sms_push_code";
    private static String PUSH_CODE_KEY = "push_code";
    private static String CARD_INFO_TO_PUBLIC_CODE_KEY = "card_info_to_public_code";
    /**
     * Nothing in this class changes it, so isShowCloud always consults the stored value.
     */
    private boolean cloudEnabled = true;
    private static String ADD_MEET_HELPER_KEY = "is_add_meet_helper";
    private static String MEET_ACCOUNT_KEY = "meet_account";
    private static String RECEIVER_ECP_MSG_KEY = "receiver_ecp_msg";
    private static String RECEIVER_LOCAL_MSG_KEY = "receiver_local_msg";
    private static String DESK_MSG_POP_SWITCH_KEY = "desk_msg_pop_switch";

    private EcpPreferences(Context context, String uid) {

        // These two keys are instance fields set here rather than constants. They hold the same
        // text for every user because the file, not the key, separates users.
        keyShockKey = "is_key_shock";
        showCloudKey = "is_show_cloud";
        String prefsFileName = PREFS_FILE_NAME;
        // An empty or null uid selects the shared default file and leaves currentPrefsName
        // untouched.
        if (!TextUtils.isEmpty(uid)) {
            prefsFileName = uid + PREFS_FILE_NAME;
            currentPrefsName = uid;
        }
        prefs = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        // The editor is created once here and kept for the life of the instance.
        editor = prefs.edit();
    }

    // Recreates the instance when a different user's preferences file is requested.
    public static EcpPreferences getInstance(Context context, String uid) {
        // Trace: a first call with an empty uid opens the default file. A later call with "a"
        // finds that "a" differs from the null currentPrefsName and builds an instance on
        // "aECPPrefsFile". A following call with an empty uid returns that "a" instance, not the
        // default file.
        if (instance == null) {
            instance = new EcpPreferences(context, uid);
        } else {
            // An empty uid never switches files; the caller gets whatever file the current
            // instance holds.
            if (TextUtils.isEmpty(uid)) {
                return instance;
            }
            if (!uid.equals(currentPrefsName)) {
                instance = new EcpPreferences(context, uid);
            }
        }
        return instance;
    }

    /**
     * After this, the next getInstance builds a new instance even for the same uid, because the
     * null check comes first.
     */
    private static void resetInstance() {
        instance = null;
    }

    /**
     * Removes every key in the current user's file only; other users' files and the static
     * instance are left as they are.
     */
    private void clearPrefs() {
        this.editor.clear();
        this.editor.commit();
    }

    private boolean isShowSinapriMsg() {
        return this.prefs.getBoolean(SHOW_SINAPRI_MSG_KEY, false);
    }

    private void setShowSinapriMsg(boolean on) {
        this.editor.putBoolean(SHOW_SINAPRI_MSG_KEY, on);
        this.editor.commit();
    }

    private boolean isTokenSinapriMsg() {
        return this.prefs.getBoolean(TOKEN_SINAPRI_MSG_KEY, false);
    }

    private void setTokenSinapriMsg(boolean on) {
        this.editor.putBoolean(TOKEN_SINAPRI_MSG_KEY, on);
        this.editor.commit();
    }

    /**
     * Reads slots 1 to 5 and skips empty ones, so the list keeps slot order and holds at most five
     * codes. A slot holding "" and a missing slot are treated the same.
     */
    private ArrayList getAppWidgetRosterList() {
        ArrayList codes = new ArrayList();
        for (int i = 0; i < 5; i++) {
            String code = this.prefs.getString(
                    new StringBuilder("appwidget_roster_").append(
                            Integer.toString(i + 1)).toString(), "");
            if (!TextUtils.isEmpty(code)) {
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * Writes codes into consecutive slots starting at 1, in the set's iteration order, committing
     * after each one. It then blanks the remaining slots up to 5.
     */
    private void setAppWidgetRosterList(Set codes) {

        codes.size();
        int i = 0;
        for (Iterator iterator = codes.iterator(); iterator.hasNext(); i++) {
            String code = (String) iterator.next();
            this.editor.putString("appwidget_roster_" + Integer.toString(i + 1),
                    code);
            this.editor.commit();
        }
        // Blanking matters when the new set is smaller. Writing two codes after an earlier four
        // fills slots 1 and 2 and resets 3, 4 and 5 to "", so the getter no longer returns the
        // stale codes.
        for (; i < 5; i++) {
            this.editor.putString(
                    new StringBuilder("appwidget_roster_").append(
                            Integer.toString(i + 1)).toString(), "");
        }
        this.editor.commit();
    }

    private boolean isShowFreeMsg() {
        return this.prefs.getBoolean(SHOW_FREE_MSG_KEY, false);
    }

    private void setShowFreeMsg(boolean on) {
        this.editor.putBoolean(SHOW_FREE_MSG_KEY, on);
        this.editor.commit();
    }

    private boolean isLocalPermission() {
        return this.prefs.getBoolean(LOCAL_PERMISSION_KEY, false);
    }

    private void setLocalPermission(boolean on) {
        this.editor.putBoolean(LOCAL_PERMISSION_KEY, on);
        this.editor.commit();
    }

    private boolean isShowSmsMsg() {
        return this.prefs.getBoolean(SHOW_SMS_MSG_KEY, false);
    }

    private void setShowSmsMsg(boolean on) {
        this.editor.putBoolean(SHOW_SMS_MSG_KEY, on);
        this.editor.commit();
    }

    /**
     * Per-user key: the user id is appended with no separator, so user "7" reads
     * "is_show_suggest_browser_dlg7". It defaults to false.
     */
    private boolean isShowSuggestBrowserDlg(String userId) {
        return this.prefs.getBoolean(
                new StringBuilder(SHOW_SUGGEST_BROWSER_DLG_KEY).append(userId)
                        .toString(), false);
    }

    private void setShowSuggestBrowserDlg(String userId, boolean show) {
        this.editor.putBoolean(
                new StringBuilder(SHOW_SUGGEST_BROWSER_DLG_KEY).append(userId)
                        .toString(), show);
        this.editor.commit();
    }

    /**
     * Defaults to true until a false value is stored.
     */
    private boolean isKeyShock() {
        return this.prefs.getBoolean(this.keyShockKey, true);
    }

    private void setKeyShock(boolean on) {
        this.editor.putBoolean(this.keyShockKey, on);
        this.editor.commit();
    }

    private boolean isChecked() {
        return this.prefs.getBoolean(CHECKED_KEY, true);
    }

    private void setChecked(boolean on) {
        this.editor.putBoolean(CHECKED_KEY, on);
        this.editor.commit();
    }

    private boolean isLingeringMode() {
        return this.prefs.getBoolean(LINGERING_MODE_KEY, false);
    }

    private void setLingeringMode(boolean has) {
        this.editor.putBoolean(LINGERING_MODE_KEY, has);
        this.editor.commit();
    }

    /**
     * Returns false whenever cloudEnabled is false; otherwise it returns the stored value,
     * defaulting to true.
     */
    private boolean isShowCloud() {
        return this.cloudEnabled ? this.prefs.getBoolean(this.showCloudKey,
                true) : false;
    }

    private void setShowCloud(boolean on) {
        this.editor.putBoolean(this.showCloudKey, on);
        this.editor.commit();
    }

    /**
     * Unlike the other per-user keys, this one puts "_" between the base key and the user id,
     * giving "intercept_sms_setting_7" for user "7".
     */
    private boolean isInterceptSmsSetting(String userId) {
        return this.prefs.getBoolean(
                new StringBuilder(INTERCEPT_SMS_SETTING_KEY).append("_")
                        .append(userId).toString(), false);
    }

    /**
     * putBoolean returns the same shared editor, so the chained commit does what the separate
     * commit does in the other setters.
     */
    private void setInterceptSmsSetting(String userId, boolean setting) {
        this.editor.putBoolean(
                new StringBuilder(INTERCEPT_SMS_SETTING_KEY).append("_")
                        .append(userId).toString(), setting).commit();
    }

    /**
     * Both accessors hand out the shared objects. Anything put through the returned editor stays
     * unsaved until someone calls commit on it.
     */
    private SharedPreferences getPreferences() {
        return this.prefs;
    }

    private SharedPreferences.Editor getEditor() {
        return this.editor;
    }

    private boolean isShowUpgrade() {
        return this.prefs.getBoolean(SHOW_UPGRADE_KEY, true);
    }

    private void setShowUpgrade(boolean on) {
        this.editor.putBoolean(SHOW_UPGRADE_KEY, on);
        this.editor.commit();
    }

    private boolean isFirstEnterEnjoyHelper() {
        return this.prefs.getBoolean(FIRST_ENTER_ENJOY_HELPER_KEY, false);
    }

    private void setFirstEnterEnjoyHelper(boolean first) {
        this.editor.putBoolean(FIRST_ENTER_ENJOY_HELPER_KEY, first);
        this.editor.commit();
    }

    /**
     * Defaults to true, unlike most boolean flags here.
     */
    private boolean isEnjokPushStateSet() {
        return this.prefs.getBoolean(ENJOY_PUSH_STATE_SET_KEY, true);
    }

    private void setEnjokPushStateSet(boolean set) {
        this.editor.putBoolean(ENJOY_PUSH_STATE_SET_KEY, set);
        this.editor.commit();
    }

    private void setServerJokeId(long jokeId) {
        this.editor.putLong(SERVER_JOKE_ID_KEY, jokeId);
        this.editor.commit();
    }

    /**
     * Defaults to 1 rather than 0 when no id has been stored.
     */
    private long getServerJokeId() {
        return this.prefs.getLong(SERVER_JOKE_ID_KEY, 1L);
    }

    private void setContactOrCircleFlag(String flag) {
        this.editor.putString(CONTACT_OR_CIRCLE_FLAG_KEY, flag);
        this.editor.commit();
    }

    private String getContactOrCircleFlag() {
        // Falls back to a fixed non-empty label when no flag has been stored.
        return this.prefs.getString(CONTACT_OR_CIRCLE_FLAG_KEY, "手机");
    }

    private boolean isShowInviteContentDlg(String userId) {
        return this.prefs.getBoolean(
                new StringBuilder(SHOW_INVITE_CONTENT_DLG_KEY).append(userId)
                        .toString(), true);
    }

    private void setShowInviteContentDlg(String userId, boolean show) {
        this.editor.putBoolean(
                new StringBuilder(SHOW_INVITE_CONTENT_DLG_KEY).append(userId)
                        .toString(), show);
        this.editor.commit();
    }

    /**
     * This and the other finish-mark getters default to "nodata", the value of NO_DATA.
     */
    private String getRosterFinishMark() {
        return this.prefs.getString(ROSTER_FINISH_MARK_KEY, "nodata");
    }

    private void setRosterFinishMark(String rosterFinishMark) {
        this.editor.putString(ROSTER_FINISH_MARK_KEY, rosterFinishMark);
        this.editor.commit();
    }

    private void setPabFinishMark(String pabFinishMark) {
        this.editor.putString(PAB_FINISH_MARK_KEY, pabFinishMark);
        this.editor.commit();
    }

    private String getPabFinishMark() {
        return this.prefs.getString(PAB_FINISH_MARK_KEY, "nodata");
    }

    private void setEbaFinishMark(String ebaFinishMark) {
        this.editor.putString(EBA_FINISH_MARK_KEY, ebaFinishMark);
        this.editor.commit();
    }

    private String getEbaFinishMark() {
        return this.prefs.getString(EBA_FINISH_MARK_KEY, "nodata");
    }

    private void setGroupFinishMark(String groupFinishMark) {
        this.editor.putString(GROUP_FINISH_MARK_KEY, groupFinishMark);
        this.editor.commit();
    }

    private String getGroupFinishMark() {
        return this.prefs.getString(GROUP_FINISH_MARK_KEY, "nodata");
    }

    private String getShareFinishMark() {
        return this.prefs.getString(SHARE_FINISH_MARK_KEY, "nodata");
    }

    private void setShareFinishMark(String shareFinishMark) {
        this.editor.putString(SHARE_FINISH_MARK_KEY, shareFinishMark);
        this.editor.commit();
    }

    private void setDlAddressListEtag(String eTag) {
        this.editor.putString(DL_ADDRESS_LIST_ETAG_KEY, eTag);
        this.editor.commit();
    }

    private String getDlAddressListEtag() {
        // Both etag getters return null when nothing is stored, so callers must handle null rather
        // than an empty string.
        return this.prefs.getString(DL_ADDRESS_LIST_ETAG_KEY, null);
    }

    private void setDlRosterInfoEtag(String eTag) {
        this.editor.putString(DL_ROSTER_INFO_ETAG_KEY, eTag);
        this.editor.commit();
    }

    private String getDlRosterInfoEtag() {
        return this.prefs.getString(DL_ROSTER_INFO_ETAG_KEY, null);
    }

    private void setCommGroupFinishMark(String commmGroupFinishMark) {
        this.editor.putString(COMM_GROUP_FINISH_MARK_KEY, commmGroupFinishMark);
        this.editor.commit();
    }

    private String getCommGroupFinishMark() {
        return this.prefs.getString(COMM_GROUP_FINISH_MARK_KEY, "nodata");
    }

    /**
     * Like the other add-helper flags, this appends the user id directly to its base key and reads
     * false when unset, so each user starts with the flag off.
     */
    private void setAddSinaHelper(String userId, boolean add) {
        this.editor.putBoolean(ADD_SINA_HELPER_KEY + userId, add);
        this.editor.commit();
    }

    private boolean isAddSinaHelper(String userId) {
        return this.prefs.getBoolean(ADD_SINA_HELPER_KEY + userId, false);
    }

    private void setAddYiliaoHelper(String userId, boolean add) {
        this.editor.putBoolean(ADD_YILIAO_HELPER_KEY + userId, add);
        this.editor.commit();
    }

    private boolean isAddYiliaoHelper(String userId) {
        return this.prefs.getBoolean(ADD_YILIAO_HELPER_KEY + userId, false);
    }

    private void setLastInviteDate(String userId, long lastInviteDate) {
        this.editor.putLong(LAST_INVITE_DATE_KEY + userId, lastInviteDate);
        this.editor.commit();
    }

    private long getLastInviteDate(String userId) {
        // Defaults to 0 when the user has no stored invite date.
        return this.prefs.getLong(LAST_INVITE_DATE_KEY + userId, 0L);
    }

    private void setAddEnjoyHelper(String userId, boolean add) {
        this.editor.putBoolean(ADD_ENJOY_HELPER_KEY + userId, add);
        this.editor.commit();
    }

    private boolean isAddEnjoyHelper(String userId) {
        return this.prefs.getBoolean(ADD_ENJOY_HELPER_KEY + userId, false);
    }

    private void setAddInviteContent(String userId, boolean has) {
        this.editor.putBoolean(
                new StringBuilder(ADD_INVITE_CONTENT_KEY).append(userId)
                        .toString(), has);
        this.editor.commit();
    }

    /**
     * Per-user flag with the user id appended without a separator; it defaults to false.
     */
    public final boolean isAddInviteContent(String userId) {
        return this.prefs.getBoolean(
                new StringBuilder(ADD_INVITE_CONTENT_KEY).append(userId)
                        .toString(), false);
    }

    private void setSearchMeCode(String code) {
        this.editor.putString(SEARCH_ME_CODE_KEY, code);
        this.editor.commit();
    }

    public final String getSearchMeCode() {
        // Defaults to "0", while getRecommCode and getSmsPushCode default to "1".
        return this.prefs.getString(SEARCH_ME_CODE_KEY, "0");
    }

    private void setRecommCode(String code) {
        this.editor.putString(RECOMM_CODE_KEY, code);
        this.editor.commit();
    }

    public final String getRecommCode() {
        return this.prefs.getString(RECOMM_CODE_KEY, "1");
    }

    private void setFirstGetConfig(boolean first) {
        this.editor.putBoolean(FIRST_GET_CONFIG_KEY, first);
        this.editor.commit();
    }

    /**
     * Returns a boxed Boolean that reads true until setFirstGetConfig(false) has been stored.
     */
    private Boolean isFirstGetConfig() {
        return this.prefs.getBoolean(FIRST_GET_CONFIG_KEY, true);
    }

    private void setSmsPushCode(String smsCode) {
        this.editor.putString(SMS_PUSH_CODE_KEY, smsCode);
        this.editor.commit();
    }

    public final String getSmsPushCode() {
        return this.prefs.getString(SMS_PUSH_CODE_KEY, "1");
    }

    private void setUploadTokenOk(String okFlag, String userId) {
        this.editor.putString(UPLOAD_TOKEN_OK_KEY + userId, okFlag);
        this.editor.commit();
    }

    private String getUploadTokenOk(String userId) {
        // Defaults to the text "upload fail", so only an explicitly stored flag reads as anything
        // else.
        return this.prefs.getString(UPLOAD_TOKEN_OK_KEY + userId,
                "upload fail");
    }

    private void setOfflineLocalSmsFuseTime(long localSmsFuseTime) {
        this.editor.putLong(OFFLINE_LOCAL_SMS_FUSE_TIME_KEY,
                localSmsFuseTime);
        this.editor.commit();
    }

    private long getOfflineLocalSmsFuseTime() {
        return this.prefs.getLong(OFFLINE_LOCAL_SMS_FUSE_TIME_KEY, 0L);
    }

    private void setPushCode(String pushCode) {
        this.editor.putString(PUSH_CODE_KEY, pushCode);
        this.editor.commit();
    }

    private String getPushCode() {
        return prefs.getString(PUSH_CODE_KEY, "0");
    }

    private void setCardInfoToPublicCode(String cardInfoToPublicCode) {
        this.editor.putString(CARD_INFO_TO_PUBLIC_CODE_KEY, cardInfoToPublicCode);
        this.editor.commit();
    }

    private String getCardInfoToPublicCode() {
        return this.prefs.getString(CARD_INFO_TO_PUBLIC_CODE_KEY, "0");
    }

    private Boolean isAddMeetHelper(String userId) {
        return this.prefs.getBoolean(ADD_MEET_HELPER_KEY + userId,
                false);
    }

    private void setAddMeetHelper(String userId, boolean add) {
        this.editor.putBoolean(ADD_MEET_HELPER_KEY + userId, add);
        this.editor.commit();
    }

    private void setMeetAccount(String userId, String meetAccount) {
        this.editor.putString(MEET_ACCOUNT_KEY + userId,
                meetAccount);
        this.editor.commit();
    }

    private String getMeetAccount(String userId) {
        // Defaults to an empty string, not null.
        return this.prefs.getString(MEET_ACCOUNT_KEY + userId,
                "");
    }

    /**
     * Defaults to true, as do the per-code receive and pop-up switches below.
     */
    public final boolean isReceiverEcpMsg() {
        return this.prefs.getBoolean(RECEIVER_ECP_MSG_KEY, true);
    }

    private void setReceiverEcpMsg(boolean receiverEcpMsg) {
        this.editor.putBoolean(RECEIVER_ECP_MSG_KEY, receiverEcpMsg);
        this.editor.commit();
    }

    /**
     * Keyed by the code appended directly to the base key; for example, code "3" reads
     * "receiver_local_msg3".
     */
    public final boolean isReceiverLocalMsg(String code) {
        return this.prefs.getBoolean(RECEIVER_LOCAL_MSG_KEY + code, true);
    }

    private void setReceiverLocalMsg(String code, boolean receiver) {
        this.editor.putBoolean(RECEIVER_LOCAL_MSG_KEY + code, receiver);
        this.editor.commit();
    }

    public final boolean isDeskMsgPopSwitch(String code) {
        return this.prefs.getBoolean(DESK_MSG_POP_SWITCH_KEY + code, true);
    }

    private void setDeskMsgPopSwitch(String code, boolean deskMsgPopSwitch) {
        this.editor.putBoolean(DESK_MSG_POP_SWITCH_KEY + code, deskMsgPopSwitch);
        this.editor.commit();
    }

    private void setLocalSmsFuseTime(long un) {
        this.editor.putLong(LOCAL_SMS_FUSE_TIME_KEY, un);
        this.editor.commit();
    }

    private long getLocalSmsFuseTime() {
        // Defaults to 0; the offline variant uses a separate key with the same default.
        return this.prefs.getLong(LOCAL_SMS_FUSE_TIME_KEY, 0);
    }

    private void setMixMaxTag(String mixMaxTag) {
        this.editor.putString(MIX_MAX_TAG_KEY, mixMaxTag);
        this.editor.commit();
    }

    private String getMixMaxTag() {
        return this.prefs.getString(MIX_MAX_TAG_KEY, "0");
    }

    /**
     * Generic int accessors for any key the caller chooses; an unset key reads as 0.
     */
    private void setIntPref(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    private int getIntPref(String key) {
        return this.prefs.getInt(key, 0);
    }

    private void setUploadIsecpTag(String uploadOk) {
        this.editor.putString(UPLOAD_ISECP_TAG_KEY, uploadOk);
        this.editor.commit();
    }

    private String getUploadIsecpTag() {
        return this.prefs.getString(UPLOAD_ISECP_TAG_KEY, "0");
    }

    /**
     * The key is the plain concatenation key + suffix, so ("count", "_3") reads "count_3"; an
     * unset key reads 0.
     */
    private int getIntPrefWithSuffix(String key, String suffix) {
        return this.prefs.getInt(key + suffix, 0);
    }

    private void setIntPrefWithSuffix(String key, String suffix, int value) {
        this.editor.putInt(key + suffix, value);
        this.editor.commit();
    }

    private void setAddTencentQqHelper(String userId, boolean add) {
        this.editor.putBoolean(ADD_TENCENT_QQ_HELPER_KEY + userId, add);
        this.editor.commit();
    }

    private boolean isAddTencentQqHelper(String userId) {
        return this.prefs.getBoolean(ADD_TENCENT_QQ_HELPER_KEY + userId,
                false);
    }

    private void setAddRenrenHelper(String userId, boolean add) {
        this.editor.putBoolean(ADD_RENREN_HELPER_KEY + userId, add);
        this.editor.commit();
    }

    private boolean isAddRenrenHelper(String userId) {
        return this.prefs.getBoolean(ADD_RENREN_HELPER_KEY + userId,
                false);
    }

    private void setAddBatchHelper(String userId, boolean add) {
        this.editor.putBoolean(ADD_BATCH_HELPER_KEY + userId, add);
        this.editor.commit();
    }

    private boolean isAddBatchHelper(String userId) {
        return this.prefs.getBoolean(ADD_BATCH_HELPER_KEY + userId,
                false);
    }

    /**
     * Stored as an int under msg_item_code and committed immediately.
     */
    private void setMsgItemCode(int code) {
        this.editor.putInt(MSG_ITEM_CODE_KEY, code);
        this.editor.commit();
    }

    /**
     * Reads the literal key "sms_choice"; an unset value gives 1, the same as SMS_CHOICE_SECOND.
     */
    public final int getSmsChoice() {
        return this.prefs.getInt("sms_choice", 1);
    }

    /*
     * The chat settings that LegacyDataImporter carries over into the new settings table. Nothing
     * in this version writes them, so an unset key reads as the default.
     */
    private static final String NOTIFY_ON_KEY = "is_notify_on";
    private static final String SHOW_DETAIL_ON_KEY = "is_show_detail_on";
    private static final String LIGHT_ON_KEY = "is_light_on";
    private static final String EARPIECE_ON_KEY = "is_earpiece_on";
    private static final String ENTER_SEND_FLAG_KEY = "enter_send_flag";
    private static final String NO_DISTURB_MODE_KEY = "no_disturb_mode";
    private static final String AUTO_RECEIVE_FLAG_KEY = "auto_receive_flag";
    private static final String READ_RECEIPT_FLAG_KEY = "read_receipt_flag";

    /**
     * Per-user chat switch. The user id is appended with no separator and an unset key reads true,
     * as do the show-detail and light switches below.
     */
    public final boolean isNotifyOn(String userId) {
        return this.prefs.getBoolean(NOTIFY_ON_KEY + userId, true);
    }

    public final boolean isShowDetailOn(String userId) {
        return this.prefs.getBoolean(SHOW_DETAIL_ON_KEY + userId, true);
    }

    public final boolean isLightOn(String userId) {
        return this.prefs.getBoolean(LIGHT_ON_KEY + userId, true);
    }

    /**
     * A single key shared by all users, defaulting to false.
     */
    public final boolean isEarpieceOn() {
        return this.prefs.getBoolean(EARPIECE_ON_KEY, false);
    }

    /**
     * The three string flags default to null, so an unset value can be told apart from any stored
     * text.
     */
    public final String getEnterSendFlag() {
        return this.prefs.getString(ENTER_SEND_FLAG_KEY, null);
    }

    /**
     * Defaults to 1 when unset.
     */
    public final int getNoDisturbMode() {
        return this.prefs.getInt(NO_DISTURB_MODE_KEY, 1);
    }

    public final String getAutoReceiveFlag() {
        return this.prefs.getString(AUTO_RECEIVE_FLAG_KEY, null);
    }

    public final String getReadReceiptFlag() {
        return this.prefs.getString(READ_RECEIPT_FLAG_KEY, null);
    }
}
