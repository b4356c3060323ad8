/*
 * Holds dialer, call, capture, audio and message-display settings in the same per-account
 * SharedPreferences file that ContactPrefs opens, through an instance cached by getInstance under
 * the same replacement rule. Setters put one value on a single long-lived Editor and commit it at
 * once; getters read with a fixed default. Several keys append the static accountId recorded by
 * the constructor, so those values follow whichever non-empty account was last passed in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class DialPrefs {
    public static final String PREFS_FILE_NAME = "ECPPrefsFile";
    
    private static final String KEY_CURRENT_NUM = "current_num";
    /**
     * Null until a non-empty account id reaches the constructor; until then, methods that append
     * it build keys ending in "null".
     */
    private static String accountId;
    
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    
    private static DialPrefs instance;
    
    private static String KEY_SEARCH_ME_CODE = "search_me_code";
    private static String KEY_RECOMM_CODE = "recomm_code";
    private static final String KEY_DEL_CONVERSATION = "del_conversation";
    private static String KEY_RECEIVER_ECP_MSG = "receiver_ecp_msg";
    private static final String KEY_DESK_MSG_POP_SWITCH = "desk_msg_pop_switch";
    private static final String KEY_RECEIVER_LOCAL_MSG = "receiver_local_msg";
    
    private static final String KEY_AUTO_MOBILE = "isAutoMobile";
    private static final String KEY_FLAG_VIBRATE = "flag_vibrate";
    private static final String KEY_FLAG_SOUND = "flag_sound";
    
    private static final String KEY_ADD_INVITE_CONTENT = "is_add_invite_content";
    
    private static String KEY_CONTACT_NEW_ROSTER = "contact_is_show_newroster";
    
    private static String KEY_DIAL_VIEW_LAYOUT = "dial_view_layout";
    private static String KEY_DIAL_VIEW_TYPE = "dial_view_type";
    private static String KEY_DIAL_KEY_VOICE = "dial_is_key_voice";
    private static String KEY_KEY_SHOCK = "is_key_shock";
    private static String KEY_DIAL_CALL_TYPE = "dial_call_type";
    private static String KEY_DIAL_IS_C = "dial_is_c";
    private static String KEY_DIAL_IS_FIRST = "dial_is_first";
    
    private static String KEY_SYSTEM_PICTURE = "system_picture";
    private static String KEY_CAMPTURE_PATH = "campture_path";
    private static String KEY_CAMPTURING = "campturing";
    
    private static final String KEY_LOCAL_FIRST = "is_local_first";
    private static final String KEY_SHOW_NET_FLOW = "is_show_net_flow";
    private static final String KEY_HAND_REGISTER_DLG = "is_hand_register_dlg";
    private static final String KEY_FIRST_USER_DLG = "is_first_user_dlg";
    private static final String KEY_FIRST_USER = "is_first_user";
    
    private static final String KEY_ECP_ETAG = "is_ecp_etag";
    private static final String KEY_ECP_PHONES = "is_ecp_phones";
    
    private static final String KEY_SMSPUSH_ALLOW = "smspush_allow";
    
    private static final String KEY_AUDIO_FORMAT = "audio_format";
    private static final String KEY_AUDIO_ENCODER = "audio_encoder";
    
    /**
     * Same file naming as ContactPrefs: account "a1" opens a1ECPPrefsFile, while an empty id opens
     * ECPPrefsFile and keeps the previous static accountId.
     */
    private DialPrefs(Context context, String accountId) {
        String fileName = PREFS_FILE_NAME;
        if (!TextUtils.isEmpty(accountId)) {
            fileName = accountId + PREFS_FILE_NAME;
            DialPrefs.accountId = accountId;
        }
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    
    /**
     * Builds an instance on first use or when a non-empty id differs from the stored one; an empty
     * id returns the existing instance. After switching from "a1" to "b2", an earlier instance
     * still held elsewhere keeps its a1 file but now appends b2 to account-suffixed keys, because
     * accountId is static.
     */
    public static DialPrefs getInstance(Context context, String accountId) {
        
        if (instance == null) {
            instance = new DialPrefs(context, accountId);
        } else if (TextUtils.isEmpty(accountId)) {
            return instance;
        } else if (!accountId.equals(DialPrefs.accountId)) {
            instance = new DialPrefs(context, accountId);
        }
        return instance;
    }
    
    /**
     * Replaces the cached instance directly; passing null makes the next getInstance build a new
     * one without touching the static accountId.
     */
    private static void setInstance(DialPrefs dialPrefs) {
        instance = dialPrefs;
    }
    
    /**
     * Reads with the static accountId as suffix, whereas setDeskMsgPopSwitch takes any suffix;
     * they address the same key only when the caller passes the current account id.
     */
    private boolean isDeskMsgPopSwitch() {
        return prefs.getBoolean(KEY_DESK_MSG_POP_SWITCH + accountId, true);
    }
    
    private void setDeskMsgPopSwitch(String key, boolean value) {
        editor.putBoolean(KEY_DESK_MSG_POP_SWITCH + key, value);
        editor.commit();
    }
    
    /**
     * This getter and isReceiverLocalMsgDefault read the same key with the same default of true,
     * so they always return the same value.
     */
    private boolean isReceiverLocalMsg() {
        boolean flag = prefs.getBoolean(KEY_RECEIVER_LOCAL_MSG + accountId, true);
        return flag;
    }
    
    private boolean isReceiverLocalMsgDefault() {
        return prefs.getBoolean(KEY_RECEIVER_LOCAL_MSG + accountId, true);
    }
    
    /**
     * Suffixes the caller's key, while setReceiverLocalMsg below suffixes the current static
     * accountId.
     */
    private void setReceiverLocalMsgFor(String key, boolean value) {
        editor.putBoolean(KEY_RECEIVER_LOCAL_MSG + key, value);
        editor.commit();
    }
    
    private void setReceiverLocalMsg(boolean value) {
        editor.putBoolean(KEY_RECEIVER_LOCAL_MSG + accountId, value);
        editor.commit();
    }
    
    private void setShowNetFlow(boolean show) {
        editor.putBoolean(KEY_SHOW_NET_FLOW, show);
        editor.commit();
    }
    
    private boolean isShowNetFlow() {
        return prefs.getBoolean(KEY_SHOW_NET_FLOW, true);
    }
    
    private void setLocalFirst(boolean local) {
        editor.putBoolean(KEY_LOCAL_FIRST, local);
        editor.commit();
    }
    
    private boolean isLocalFirst() {
        return prefs.getBoolean(KEY_LOCAL_FIRST, true);
    }
    
    private void setSystemPicture(String picture) {
        editor.putString(KEY_SYSTEM_PICTURE, picture);
        editor.commit();
    }
    
    /**
     * The default is the four-character string "null", not a null reference, so a null check on
     * the result does not detect an unset value.
     */
    private String getSystemPicture() {
        return prefs.getString(KEY_SYSTEM_PICTURE, "null");
    }
    
    private void setFirstUser(boolean isFirst) {
        editor.putBoolean(KEY_FIRST_USER, isFirst);
        editor.commit();
    }
    
    private boolean isFirstUser() {
        return prefs.getBoolean(KEY_FIRST_USER, false);
    }
    
    private void setEcpEtag(String etag) {
        editor.putString(KEY_ECP_ETAG, etag);
        editor.commit();
    }
    
    /**
     * Reads the key written by setEcpEtag, default "0"; getPhones pairs with setEcpPhones in the
     * same way and defaults to an empty string.
     */
    private String getEtag() {
        return prefs.getString(KEY_ECP_ETAG, "0");
    }
    
    private void setFirstUserDlg(boolean isFirstDlg) {
        editor.putBoolean(KEY_FIRST_USER_DLG, isFirstDlg);
        editor.commit();
    }
    
    private boolean isFirstUserDlg() {
        return prefs.getBoolean(KEY_FIRST_USER_DLG, false);
    }
    
    private void setEcpPhones(String phones) {
        editor.putString(KEY_ECP_PHONES, phones);
        editor.commit();
    }
    
    private String getPhones() {
        return prefs.getString(KEY_ECP_PHONES, "");
    }
    
    private void setHandRegisterDlg(boolean isDlg) {
        editor.putBoolean(KEY_HAND_REGISTER_DLG, isDlg);
        editor.commit();
    }
    
    private boolean isHandRegisterDlg() {
        return prefs.getBoolean(KEY_HAND_REGISTER_DLG, false);
    }
    
    private void setCurrentNum(String num) {
        // The new value is logged through AppLog before it is stored.
        AppLog.logError("修改会话对象"+num);
        editor.putString(KEY_CURRENT_NUM, num);
        editor.commit();
    }
    
    public String getCurrentNum() {
        return prefs.getString(KEY_CURRENT_NUM, "");
    }
    
    public void setCampturePath(String path) {
        editor.putString(KEY_CAMPTURE_PATH, path);
        editor.commit();
    }
    
    public void setCampturing(boolean is) {
        editor.putBoolean(KEY_CAMPTURING, is);
        editor.commit();
    }
    
    public boolean isCampturing() {
        return prefs.getBoolean(KEY_CAMPTURING, false);
    }
    
    /**
     * Unlike the other string getters, this one returns null when no path has been stored.
     */
    public String getCampturePath() {
        return prefs.getString(KEY_CAMPTURE_PATH, null);
    }
    
    private boolean isVibrate() {
        return prefs.getBoolean(KEY_FLAG_VIBRATE, false);
    }
    
    private void setVibrate(boolean flag) {
        editor.putBoolean(KEY_FLAG_VIBRATE, flag);
        editor.commit();
    }
    
    private boolean isSound() {
        return prefs.getBoolean(KEY_FLAG_SOUND, false);
    }
    
    private void setSound(boolean flag) {
        editor.putBoolean(KEY_FLAG_SOUND, flag);
        editor.commit();
    }
    
    private boolean isAutoMobile() {
        return prefs.getBoolean(KEY_AUTO_MOBILE, false);
    }
    
    private void setAutoMobile(boolean flag) {
        editor.putBoolean(KEY_AUTO_MOBILE, flag);
        editor.commit();
    }
    
    /**
     * Shares the receiver_ecp_msg key and its true default with ContactPrefs, so each class sees
     * the other's writes for the same account.
     */
    private boolean getReceiverEcpMsg() {
        return prefs.getBoolean(KEY_RECEIVER_ECP_MSG, true);
    }
    
    private void setReceiverEcpMsg(boolean flag) {
        editor.putBoolean(KEY_RECEIVER_ECP_MSG, flag);
        editor.commit();
    }
    
    /**
     * The key is is_add_invite_content plus the static accountId, the same key ContactPrefs builds
     * when given that account explicitly.
     */
    private boolean isAddInviteContent() {
        return prefs.getBoolean(KEY_ADD_INVITE_CONTENT + accountId, false);
    }
    
    private void setAddInviteContent(boolean add) {
        editor.putBoolean(KEY_ADD_INVITE_CONTENT + accountId, add);
        editor.commit();
    }

    public boolean isContactNewRoster() {
        return prefs.getBoolean(KEY_CONTACT_NEW_ROSTER, false);
    }
    
    public void setContactNewRoster(boolean flag) {
        editor.putBoolean(KEY_CONTACT_NEW_ROSTER, flag);
        editor.commit();
    }
    
    /**
     * Commits the format and the encoder separately, so there are two disk writes, and a reader
     * between them can see the new format with the old encoder.
     */
    public void setAudioFormatAndEncoder(int audioFormat, int audioEncode) {
        editor.putInt(KEY_AUDIO_FORMAT, audioFormat);
        editor.commit();
        editor.putInt(KEY_AUDIO_ENCODER, audioEncode);
        editor.commit();
    }

    public int getAudioFormat() {
        // Both audio getters return -1 when nothing has been stored yet.
        return prefs.getInt(KEY_AUDIO_FORMAT, -1);
    }
    
    public int getAudioEncoder() {
        return prefs.getInt(KEY_AUDIO_ENCODER, -1);
    }
    
    /**
     * Generic string accessors for caller-chosen keys; getString returns an empty string when the
     * key is missing.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
    
    public String getString(String key) {
        return prefs.getString(key, "");
    }
    
    /**
     * Wipes every key in the shared file, including all ContactPrefs values for the same account.
     */
    private void clearAll() {
        editor.clear();
        editor.commit();
    }
    
    private SharedPreferences getPrefs() {
        return prefs;
    }
    
    private SharedPreferences.Editor getEditor() {
        return editor;
    }
    
    private void setDelConversation(boolean flag) {
        editor.putBoolean(KEY_DEL_CONVERSATION, flag);
        editor.commit();
    }
    
    private boolean isDelConversation() {
        return prefs.getBoolean(KEY_DEL_CONVERSATION, true);
    }
    
    /**
     * The search-me and recommend codes use the same keys and defaults ("0" and "1") as
     * ContactPrefs, so both classes read one stored value.
     */
    public String getSearchMeCode() {
        return prefs.getString(KEY_SEARCH_ME_CODE, "0");
    }

    public String getRecommCode() {
        return prefs.getString(KEY_RECOMM_CODE, "1");
    }
    
    public void setSearchMeCode(String code) {
        editor.putString(KEY_SEARCH_ME_CODE, code);
        editor.commit();
    }
    
    public void setRecommCode(String code) {
        editor.putString(KEY_RECOMM_CODE, code);
        editor.commit();
    }
    
    /**
     * Layout and type default to "left" and "t9" when unset.
     */
    public String getDialViewLayout() {
        return prefs.getString(KEY_DIAL_VIEW_LAYOUT, "left");
    }
    
    public void setDialViewLayout(String layout) {
        editor.putString(KEY_DIAL_VIEW_LAYOUT, layout);
        editor.commit();
    }
    
    public String getDialViewType() {
        return prefs.getString(KEY_DIAL_VIEW_TYPE, "t9");
    }
    
    public void setDialViewType(String type) {
        editor.putString(KEY_DIAL_VIEW_TYPE, type);
        editor.commit();
    }
    
    public boolean isDialKeyVoice() {
        return prefs.getBoolean(KEY_DIAL_KEY_VOICE, true);
    }
    
    public void setDialKeyVoice(boolean voice) {
        editor.putBoolean(KEY_DIAL_KEY_VOICE, voice);
        editor.commit();
    }
    
    public boolean isKeyShock() {
        return prefs.getBoolean(KEY_KEY_SHOCK, true);
    }
    
    public void setKeyShock(boolean shock) {
        editor.putBoolean(KEY_KEY_SHOCK, shock);
        editor.commit();
    }
    
    public String getDialCallType() {
        // The default comes from AccountType.local.getValue() whenever no type is stored.
        return prefs.getString(KEY_DIAL_CALL_TYPE, AccountType.local.getValue());
    }
    
    public void setDialCallType(String type) {
        editor.putString(KEY_DIAL_CALL_TYPE, type);
        editor.commit();
    }
    
    public boolean isDialIsC() {
        return prefs.getBoolean(KEY_DIAL_IS_C, true);
    }
    
    public void setDialIsC(boolean isC) {
        editor.putBoolean(KEY_DIAL_IS_C, isC);
        editor.commit();
    }
    
    /**
     * Reads true on a fresh file. clearDialIsFirst is the only writer in this class and only ever
     * stores false, so once cleared the flag stays false until the file is cleared.
     */
    public boolean isDialIsFirst() {
        return prefs.getBoolean(KEY_DIAL_IS_FIRST, true);
    }
    
    public void clearDialIsFirst() {
        editor.putBoolean(KEY_DIAL_IS_FIRST, false);
        editor.commit();
    }
    
}
