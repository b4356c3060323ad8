/*
 * Stores per-user notification and messaging settings in a content provider table and maps them to
 * and from a ChatMode bean. A read takes the first row for a user_id and turns each integer flag
 * column into its decimal string. Insert and update copy only the non-blank bean fields into
 * ContentValues. A blank account or bean user id makes each method return early. The table URI is
 * static and is set by the constructor, which must run before any call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 访问系统设置信息的类。
 *
 */
public final class SystemSettingsDao extends EcpBaseDao {
    private static Uri systemUri;

    public SystemSettingsDao(Context context) {
        super(context);
        systemUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.system");
    }

    /**
     * 从本地获取系统设置信息。
     * @param ecpAccount ，ecp用户帐号。
     * @return ChatMode，系统设置实体类。
     */
    public final ChatMode getSystemSettings(String ecpAccount) {
        // A blank account returns null without touching the provider, the same result as when no
        // row matches.
        if (StringUtils.isBlank(ecpAccount)) {
            return null;
        }
        ChatMode pushSetting = null;
        Cursor cursor = null;
        try {
            String selection = "( user_id = ?  ) ";
            String[] selectionArgs = {ecpAccount};
            cursor = query(systemUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                // Indexes are looked up by column name once before reading, so the mapping does
                // not depend on column order.
                int currentNumIndex = cursor.getColumnIndex("current_num");
                int lastImageIndex = cursor.getColumnIndex("last_image");
                int flagSoundIndex = cursor.getColumnIndex("flag_sound");
                int flagVibrateIndex = cursor.getColumnIndex("flag_vibrate");
                int deskMsgPopSwitchIndex = cursor.getColumnIndex("desk_msg_pop_switch");
                int isAddInviteContentIndex = cursor.getColumnIndex("is_add_invite_content");
                int receiverLocalMsgIndex = cursor.getColumnIndex("receiver_local_msg");
                int receiverEcpMsgIndex = cursor.getColumnIndex("receiver_ecp_msg");
                int smspushAllowIndex = cursor.getColumnIndex("smspush_allow");
                int defaultSendSmsWithEcpIndex = cursor.getColumnIndex("default_send_sms_with_ecp");
                int extraFlagOneIndex = cursor.getColumnIndex(SettingsColumns.EXTRA_FLAG_ONE);
                int extraFlagTwoIndex = cursor.getColumnIndex(SettingsColumns.EXTRA_FLAG_TWO);
                // Only the first row for the user is read, and the user id comes from the
                // argument, not the row. If a read throws after the bean is created, the catch
                // logs it and the partly filled bean is returned.
                if (cursor.moveToFirst()) {
                    pushSetting = new ChatMode();
                    pushSetting.userId = (ecpAccount);
                    pushSetting.currentNum = (cursor.getString(currentNumIndex));
                    pushSetting.lastImage = (cursor.getString(lastImageIndex));
                    // Flag columns are read as int and stored as their decimal string, so a stored
                    // 1 becomes "1" and a 0 becomes "0".
                    pushSetting.flagSound = (String.valueOf(cursor.getInt(flagSoundIndex)));
                    pushSetting.flagVibrate = (String.valueOf(cursor.getInt(flagVibrateIndex)));
                    pushSetting.deskMsgPopSwitch = (String.valueOf(cursor.getInt(deskMsgPopSwitchIndex)));
                    pushSetting.isAddInviteContent = (String.valueOf(cursor.getInt(isAddInviteContentIndex)));
                    pushSetting.receiverLocalMsg = (String.valueOf(cursor.getInt(receiverLocalMsgIndex)));
                    pushSetting.receiverEcpMsg = (String.valueOf(cursor.getInt(receiverEcpMsgIndex)));
                    pushSetting.smspushAllow = (String.valueOf(cursor.getInt(smspushAllowIndex)));
                    pushSetting.defaultSendSmsWithEcp = (String.valueOf(cursor.getInt(defaultSendSmsWithEcpIndex)));
                    pushSetting.extraFlagOne = (String.valueOf(cursor.getInt(extraFlagOneIndex)));
                    pushSetting.extraFlagTwo = (String.valueOf(cursor.getInt(extraFlagTwoIndex)));
                }
            }
        } catch (Exception e) {
            logError(e);
        } finally {
            closeCursor(cursor);
        }
        // Null means either no row exists for the account or an error happened before the first
        // read.
        return pushSetting;
    }

    /**
     * 插入系统设置信息到本地。
     * @param pushSettings，系统设置实体类对象。
     * @return boolean，是否插入成功。
     */
    public final boolean insertSystemSettings(ChatMode pushSettings) {
        // Both a null bean and a blank user id are rejected, since user_id is the key the other
        // methods select on.
        if (pushSettings == null || StringUtils.isBlank(pushSettings.userId)) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            if (StringUtils.isNotBlank(pushSettings.userId)) {
                values.put("user_id", pushSettings.userId);
            }
            // Blank fields are left out of the values, so this insert does not write those
            // columns.
            if (StringUtils.isNotBlank(pushSettings.currentNum)) {
                values.put("current_num", pushSettings.currentNum);
            }
            // last_image only needs to be non-null, so unlike the other fields an empty string is
            // written.
            if (pushSettings.lastImage != null) {
                values.put("last_image", pushSettings.lastImage);
            }
            if (StringUtils.isNotBlank(pushSettings.flagSound)) {
                values.put("flag_sound", pushSettings.flagSound);
            }
            if (StringUtils.isNotBlank(pushSettings.flagVibrate)) {
                values.put("flag_vibrate", pushSettings.flagVibrate);
            }
            if (StringUtils.isNotBlank(pushSettings.deskMsgPopSwitch)) {
                values.put("desk_msg_pop_switch", pushSettings.deskMsgPopSwitch);
            }
            if (StringUtils.isNotBlank(pushSettings.isAddInviteContent)) {
                values.put("is_add_invite_content", pushSettings.isAddInviteContent);
            }
            if (StringUtils.isNotBlank(pushSettings.receiverLocalMsg)) {
                values.put("receiver_local_msg", pushSettings.receiverLocalMsg);
            }
            if (StringUtils.isNotBlank(pushSettings.receiverEcpMsg)) {
                values.put("receiver_ecp_msg", pushSettings.receiverEcpMsg);
            }
            if (StringUtils.isNotBlank(pushSettings.smspushAllow)) {
                values.put("smspush_allow", pushSettings.smspushAllow);
            }
            if (StringUtils.isNotBlank(pushSettings.defaultSendSmsWithEcp)) {
                values.put("default_send_sms_with_ecp", pushSettings.defaultSendSmsWithEcp);
            }
            if (StringUtils.isNotBlank(pushSettings.extraFlagOne)) {
                values.put(SettingsColumns.EXTRA_FLAG_ONE, pushSettings.extraFlagOne);
            }
            if (StringUtils.isNotBlank(pushSettings.extraFlagTwo)) {
                values.put(SettingsColumns.EXTRA_FLAG_TWO, pushSettings.extraFlagTwo);
            }
            // true is returned once insert returns without throwing, whatever URI it gives back.
            Uri uri = insert(systemUri, values);
            AppLog.logError("插入系统设置后的URI=" + uri);
            return true;
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    /**
     * 更新本地系统设置信息。
     * @param pushSettings，系统设置实体类对象。
     * @return boolean，是否更新成功。
     */
    public final boolean updateSystemSettings(ChatMode pushSettings) {
        if (pushSettings == null || StringUtils.isBlank(pushSettings.userId)) {
            return false;
        }
        try {
            // The same rule as insert applies: only non-blank fields are put, so a field left
            // blank in the bean leaves that column's stored value unchanged. For example, a bean
            // with only flagSound "0" set updates just flag_sound (and user_id) for that user.
            ContentValues values = new ContentValues();
            if (StringUtils.isNotBlank(pushSettings.userId)) {
                values.put("user_id", pushSettings.userId);
            }
            if (StringUtils.isNotBlank(pushSettings.currentNum)) {
                values.put("current_num", pushSettings.currentNum);
            }
            // An empty lastImage is still written, which replaces the stored value with an empty
            // string.
            if (pushSettings.lastImage != null) {
                values.put("last_image", pushSettings.lastImage);
            }
            if (StringUtils.isNotBlank(pushSettings.flagSound)) {
                values.put("flag_sound", pushSettings.flagSound);
            }
            if (StringUtils.isNotBlank(pushSettings.flagVibrate)) {
                values.put("flag_vibrate", pushSettings.flagVibrate);
            }
            if (StringUtils.isNotBlank(pushSettings.deskMsgPopSwitch)) {
                values.put("desk_msg_pop_switch", pushSettings.deskMsgPopSwitch);
            }
            if (StringUtils.isNotBlank(pushSettings.isAddInviteContent)) {
                values.put("is_add_invite_content", pushSettings.isAddInviteContent);
            }
            if (StringUtils.isNotBlank(pushSettings.receiverLocalMsg)) {
                values.put("receiver_local_msg", pushSettings.receiverLocalMsg);
            }
            if (StringUtils.isNotBlank(pushSettings.receiverEcpMsg)) {
                values.put("receiver_ecp_msg", pushSettings.receiverEcpMsg);
            }
            if (StringUtils.isNotBlank(pushSettings.smspushAllow)) {
                values.put("smspush_allow", pushSettings.smspushAllow);
            }
            if (StringUtils.isNotBlank(pushSettings.defaultSendSmsWithEcp)) {
                values.put("default_send_sms_with_ecp", pushSettings.defaultSendSmsWithEcp);
            }
            if (StringUtils.isNotBlank(pushSettings.extraFlagOne)) {
                values.put(SettingsColumns.EXTRA_FLAG_ONE, pushSettings.extraFlagOne);
            }
            if (StringUtils.isNotBlank(pushSettings.extraFlagTwo)) {
                values.put(SettingsColumns.EXTRA_FLAG_TWO, pushSettings.extraFlagTwo);
            }
            // Every row whose user_id equals the bean's id is updated. The count of updated rows
            // is not checked, so true is also returned when no row matched.
            String where = "user_id = ? ";

            String[] strargs_settingdboperationservice_updatesystemsettings_one = {
                String.valueOf(pushSettings.userId)
            };
            update(systemUri, values, where, strargs_settingdboperationservice_updatesystemsettings_one);
            return true;
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }
}
