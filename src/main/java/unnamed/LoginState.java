/*
 * Holds process-wide login and session state entirely in static fields, so every caller shares the
 * same values without an instance. Login details reach one lazily created Bundle through
 * loadFromIntent, loadFromBundle or loadFromUser, which merge non-empty values only;
 * getLoginBundle returns that Bundle. Three flag maps tie string keys to ints and read back -1
 * when a key is absent. The primary map normalizes keys through PhoneNumberMatcher both when
 * storing and when looking up. clearAll, clearCaches, clearExtraCache and clearFlags each empty a
 * different subset of the collections, and clearAll also drops the bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logic.extenal.android.bean.User;

public class LoginState {
    public static ArrayList contactList = new ArrayList();
    public static ArrayList groupList = new ArrayList();
    public static ArrayList circleList = new ArrayList();
    public static Map contactMap = new HashMap();
    public static Map groupMap = new HashMap();
    public static ArrayList messageList = new ArrayList();
    public static Map chatMap = new HashMap();
    public static Map chatMemberMap = new HashMap();
    public static Map circleMap = new HashMap();
    public static SparseArray pendingRequests = new SparseArray();
    public static Map avatarMap = new HashMap();
    public static Map extraCache = new HashMap();
    public static List historyList = new ArrayList();
    public static Bundle savedExtras = null;
    /** the permission time windows: one Pair of HHmm start and end per feature (TimeWindowUtil) */
    public static ArrayList memberList = new ArrayList();
    public static Map messageCache = new HashMap();
    public static Map imageCache = new HashMap();
    public static Map userMap = new HashMap();
    public static Map smsCache = new HashMap();
    public static Map fileCache = new HashMap();
    public static Bundle pendingUpdate = null;
    /**
     * Volatile makes each write to these fields visible to reads on any thread without locking.
     */
    public static volatile String pendingToken;
    public static volatile long lastUpdateTime = 0;
    public static volatile boolean hasSession = false;
    public static volatile boolean isRunning = false;
    public static volatile boolean initialized = false;
    /** the bottom bar shows its new-message mark */
    public static volatile boolean enableVibrate = false;
    /** the bottom bar shows its new-app mark */
    public static volatile boolean enableNotify = false;
    public static volatile boolean enableAnimation = false;
    public static volatile boolean enableCache = false;
    /**
     * Null until a load method first runs, and set back to null by clearAll, so getLoginBundle can
     * return null.
     */
    private static Bundle loginBundle = null;
    public static boolean autoLogin = false, soundEnabled = true, vibrateEnabled = true;
    public static boolean silentMode = false;
    /**
     * Keys are stored already normalized by putPrimaryFlag, and values are boxed ints.
     */
    private static HashMap primaryFlags = new HashMap();
    private static HashMap secondaryFlags = new HashMap();
    private static HashMap tertiaryFlags = new HashMap();
    public static final String KEY_ECP_ACCOUNT = "ecp_account";
    public static final String KEY_ECP_NUMBER = "ecp_number";
    public static final String KEY_ECP_REALNAME = "ecp_realname";
    public static final String KEY_ECP_NICKNAME = "ecp_nickname";
    public static final String KEY_ECP_IMG = "ecp_img";
    public static final String KEY_LAUNCH_TYPE = "launch_type";
    public static long launchTime = 0;
    public static String launchSource = null;
    public static boolean launched = false;
    public static Bundle launchExtras = null, pendingExtras = null;
    public static int launchMode = 0;
    public static volatile int heartbeatInterval = 115;
    public static volatile int reconnectInterval = 60;
    public static volatile int unreadCount = 0;
    public static volatile int messageCount = 0;
    public static volatile int noticeCount = 0;
    public static volatile long loginTime = 0;
    public static volatile int userType;
    public static volatile int currentTab = -1;
    public static volatile String version = null;
    public static volatile String[] tabNames = null;
    public static volatile String serverUrl;
    public static volatile String serviceNumber;
    public static volatile boolean hasNotice = false;
    /**
     * The screens' copy of hasNotice, set from the service's notices (netinfo, login results). The
     * service ran in a process of its own, each with its own LoginState; here they share one, and a
     * notice the screens take late must not undo the service's own login.
     */
    public static volatile boolean uiHasNotice = false;
    public static volatile boolean hasUpdate = false;
    public static volatile boolean connecting = false;
    public static volatile boolean syncing = false;
    public static volatile boolean synced = false;
    public static volatile boolean refreshing = false;
    public static volatile boolean uploading = false;
    public static volatile boolean downloading = false;
    public static volatile boolean kickedOut = false;
    public static volatile boolean exiting = false;
    public static volatile String account;
    public static volatile String password;
    public static volatile String token;
    public static volatile String sessionId;
    public static volatile String userId;
    public static volatile String nickName;
    public static volatile String realName;
    public static volatile String ecpNumber;
    public static volatile String uploadUrl;
    public static volatile int loginStatus = 0;
    public static volatile int onlineStatus = 0;
    public static volatile int networkType = 0;

    /**
     * Applies the same keepDialChars, reverseString and truncateToTen chain as putPrimaryFlag, so
     * a lookup with the same number string finds the stored key. Returns -1 when nothing is
     * stored, so a stored -1 looks the same as a missing key.
     */
    public static int getPrimaryFlag(final String s) {
        final String key = PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(PhoneNumberMatcher.keepDialChars(s)));
        return primaryFlags.get(key) != null ? ((Integer) primaryFlags.get(key)).intValue() : -1;
    }

    /**
     * Returns the shared Bundle itself, so changes made by the caller alter the login state.
     */
    public static Bundle getLoginBundle() {
        return loginBundle;
    }

    /**
     * Merges into the existing bundle rather than replacing it. A key is written only when the
     * intent carries a non-empty value, so earlier values survive an intent that lacks them. For
     * example, after one intent with account "a" and a second with only password, the bundle holds
     * both.
     */
    public static void loadFromIntent(final Intent intent) {
        if (loginBundle == null) {
            loginBundle = new Bundle();
        }
        if (StringUtils.isNotEmpty(intent.getStringExtra("account"))) {
            loginBundle.putString("account", intent.getStringExtra("account"));
        }
        if (StringUtils.isNotEmpty(intent.getStringExtra("key"))) {
            loginBundle.putString("key", intent.getStringExtra("key"));
        }
        if (StringUtils.isNotEmpty(intent.getStringExtra("password"))) {
            loginBundle.putString("password", intent.getStringExtra("password"));
        }
        if (StringUtils.isNotEmpty(
            intent.getStringExtra("ecpnumber")
        )) {
            loginBundle.putString("ecpnumber",
                    intent.getStringExtra("ecpnumber"));
        }
        if (StringUtils.isNotEmpty(
            intent.getStringExtra("permission")
        )) {
            loginBundle.putString("permission",
                    intent.getStringExtra("permission"));
        }
        if (StringUtils.isNotEmpty(
            intent.getStringExtra("bindPhone")
        )) {
            loginBundle.putString("bindPhone",
                    intent.getStringExtra("bindPhone"));
        }
        if (StringUtils.isNotEmpty(
            intent.getStringExtra("realName")
        )) {
            loginBundle.putString("realName",
                    intent.getStringExtra("realName"));
        }
        if (StringUtils.isNotEmpty(
            intent.getStringExtra("nickName")
        )) {
            loginBundle.putString("nickName",
                    intent.getStringExtra("nickName"));
        }
        if (StringUtils.isNotEmpty(intent.getStringExtra("sex"))) {
            loginBundle.putString("sex",
                    intent.getStringExtra("sex"));
        }
        if (StringUtils.isNotEmpty(intent.getStringExtra("remark"))) {
            loginBundle.putString("remark",
                    intent.getStringExtra("remark"));
        }
        // The image bytes are copied whenever the extra is non-null, even if the array is empty.
        if (intent.getByteArrayExtra("img_blob_bt") != null)
            loginBundle.putByteArray("img_blob_bt",
                    intent.getByteArrayExtra("img_blob_bt"));
    }

    /**
     * Wraps the bundle in a fresh Intent, so the key names and non-empty filtering of
     * loadFromIntent apply unchanged.
     */
    public static void loadFromBundle(final Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        loadFromIntent(intent);
    }

    /**
     * With a comma, each non-empty part is stored under its own normalized key, all with the same
     * value. For example, "123,,456" with 2 adds two keys mapped to 2. A later put for the same
     * key overwrites it, and null or empty input stores nothing.
     */
    public static void putPrimaryFlag(final String s, final int n) {
        if (StringUtils.isNotEmpty(s))
            if (s.indexOf(",") != -1) {
                final String[] split = s.split(",");
                for (final String part : split) {
                    if (StringUtils.isNotEmpty(part)) {
                        primaryFlags.put(PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(PhoneNumberMatcher.keepDialChars(part))), n);
                    }
                }
            } else {
                // Without a comma, the whole string becomes one key.
                primaryFlags.put(PhoneNumberMatcher.truncateToTen(PhoneNumberMatcher.reverseString(PhoneNumberMatcher.keepDialChars(s))), n);
            }
    }

    /**
     * Uses the same merge rule and bundle keys as loadFromIntent, with ecpNumber stored under
     * "ecpnumber", so bundles filled from either source are read the same way.
     */
    public static void loadFromUser(final User user) {
        if (loginBundle == null) {
            loginBundle = new Bundle();
        }
        if (StringUtils.isNotEmpty(user.account)) {
            loginBundle.putString("account", user.account);
        }
        if (StringUtils.isNotEmpty(user.key)) {
            loginBundle.putString("key", user.key);
        }
        if (StringUtils.isNotEmpty(user.password)) {
            loginBundle.putString("password", user.password);
        }
        if (StringUtils.isNotEmpty(user.ecpNumber)) {
            loginBundle.putString("ecpnumber", user.ecpNumber);
        }
        if (StringUtils.isNotEmpty(user.permission)) {
            loginBundle.putString("permission", user.permission);
        }
        if (StringUtils.isNotEmpty(user.bindPhone)) {
            loginBundle.putString("bindPhone", user.bindPhone);
        }
        if (StringUtils.isNotEmpty(user.realName)) {
            loginBundle.putString("realName", user.realName);
        }
        if (StringUtils.isNotEmpty(user.nickName)) {
            loginBundle.putString("nickName", user.nickName);
        }
        if (StringUtils.isNotEmpty(user.sex)) {
            loginBundle.putString("sex", user.sex);
        }
        if (StringUtils.isNotEmpty(user.remark)) {
            loginBundle.putString("remark", user.remark);
        }
        if (user.imgBlob != null) {
            loginBundle.putByteArray("img_blob_bt", user.imgBlob);
        }
    }

    /**
     * Looks up the raw key with no normalization, unlike getPrimaryFlag, and returns -1 when
     * absent.
     */
    public static int getSecondaryFlag(final String s) {
        return secondaryFlags.get(s) != null ? ((Integer) secondaryFlags
            .get(s)).intValue() : -1;
    }

    /**
     * Empties the group map, message list, chat and chat member maps, pending requests and contact
     * map, then resets DaoCache. The contact, group and circle lists, the other caches and the
     * flag maps keep their contents.
     */
    public static void clearAll() {
        if (groupMap != null) {
            groupMap.clear();
        }
        if (messageList != null) {
            messageList.clear();
        }
        if (chatMap != null) {
            chatMap.clear();
        }
        if (chatMemberMap != null) {
            chatMemberMap.clear();
        }
        if (pendingRequests != null) {
            pendingRequests.clear();
        }
        if (contactMap != null) {
            contactMap.clear();
        }
        DaoCache.reset();
        if (loginBundle != null) {
            loginBundle.clear();
            // Set to null after clearing, so the next load method builds a new Bundle.
            loginBundle = null;
        }
    }

    /**
     * Null or empty keys are ignored; a repeated key overwrites the earlier value.
     */
    public static void putSecondaryFlag(final String s, final int n) {
        if (StringUtils.isNotEmpty(s)) {
            secondaryFlags.put(s, n);
        }
    }

    /**
     * Same raw-key lookup as getSecondaryFlag, on its own map.
     */
    public static int getTertiaryFlag(final String s) {
        return tertiaryFlags.get(s) != null ? ((Integer) tertiaryFlags
            .get(s)).intValue() : -1;
    }

    /**
     * Clears only the chat and chat member maps plus CrcCache; login data and contacts stay.
     */
    public static void clearCaches() {
        if (chatMap != null) {
            chatMap.clear();
        }
        if (chatMemberMap != null) {
            chatMemberMap.clear();
        }
        CrcCache.clear();
    }

    /**
     * Null or empty keys are ignored.
     */
    public static void putTertiaryFlag(final String s, final int n) {
        if (StringUtils.isNotEmpty(s)) {
            tertiaryFlags.put(s, n);
        }
    }

    public static void clearExtraCache() {
        if (extraCache != null) {
            extraCache.clear();
        }
    }

    /**
     * After this, every flag lookup returns -1 until flags are put again.
     */
    public static void clearFlags() {
        primaryFlags.clear();
        secondaryFlags.clear();
        tertiaryFlags.clear();
    }
}
