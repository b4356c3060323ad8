/*
 * Reads contact details for one signed-in account from a content provider: one contact's info row,
 * the phone and display-name list of public contacts, and one contact's photo. Each query method
 * builds a parameterised selection scoped by user_id and runs it through the inherited query
 * helper. It then maps columns by name into a bean and closes the cursor in finally. Failures are
 * logged and swallowed, so callers get null or an empty map rather than an exception. The three
 * provider URIs are static and are set by the constructor, so an instance must exist before any
 * query runs.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

//操作本地联系人的数据库
public final class ContactDao3 extends EcpBaseDao {

    /**
     * Resolved once at class load by looking up the ecp_info field name in the shared
     * name-to-index map. The cast unboxes the Integer, so the name must be present or class
     * initialisation fails with a NullPointerException. The number is passed, as a string, for the
     * mimetype argument.
     */
    protected static final int ecpInfoKey = (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue());
    private static Uri contactUri;
    private static Uri dataUri;
    private static Uri contactPhoneUri;

    //初始化操作
    public ContactDao3(Context context) {
        super(context);
        // The URIs are static, so each new instance reassigns the same values, which all instances
        // share.
        contactUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact");
        dataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data");
        contactPhoneUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view");
    }

    /**
     * 通过用户帐号与联系人id获得联系人信息。
     *
     * @return 联系人信息，未找到时返回null
     */
    public final RosterContactInfo queryContact(String ecpAccount, int contactId) {
        Cursor cursor = null;
        RosterContactInfo contact = null;
        try {
            // The four conditions are ANDed: a row must belong to this contact and this account,
            // carry the info mimetype, and have data9 equal to the true flag string. The arguments
            // below must stay in the same order as the placeholders.
            String selection = ("contact_id = ? and ");
            selection += ("user_id = ? and ");
            selection += ("mimetype = ? and ");
            selection += ("data9 = ? ");
            String[] selectionArgs = {String.valueOf(contactId), ecpAccount, String.valueOf(ecpInfoKey),
                    StringUtils.toFlagString(true)};
            cursor = query(dataUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                int data5Index = cursor.getColumnIndex("data5");
                int data0Index = cursor.getColumnIndex("data0");
                int data6Index = cursor.getColumnIndex("data6");
                int data7Index = cursor.getColumnIndex("data7");
                int data1Index = cursor.getColumnIndex("data1");
                int data10Index = cursor.getColumnIndex("data10");
                int data11Index = cursor.getColumnIndex("data11");
                // Only the first matching row is used; if none match, contact stays null. If a
                // read throws after the object is created, the catch logs it and the partly filled
                // object is still returned.
                if (cursor.moveToFirst()) {
                    contact = new RosterContactInfo();
                    contact.contactId = contactId;
                    contact.ecpAccount = (cursor.getString(data5Index));
                    contact.ecpNumber = (cursor.getString(data0Index));
                    contact.infoLabel = (cursor.getString(data6Index));
                    contact.infoTag = (cursor.getString(data7Index));
                    contact.infoData = (cursor.getString(data1Index));
                }
            }
        } catch (final Exception e) {
            logError(e);
        } finally {
            closeCursor(cursor);
        }
        return contact;
    }

    /**
     * 查询联系人的所有的电话和ECP号以及显示名，显示名为空时用ECP帐号代替
     *
     * @param ecpAccount    当前ECP登陆帐号
     * @param noBlankShname 未使用
     * @return 返回Map<ecp帐号, <ecp帐号, 电话, 显示名或ECP帐号>> 对象
     */
    @SuppressWarnings("rawtypes")
    public final HashMap queryPhoneAccounts(String ecpAccount, boolean noBlankShname) {
        Cursor cursor = null;
        //ECP帐号 ~ 电话对象 （ECP帐号|电话|显示名）
        HashMap<String, SortableItem> result = new HashMap<String, SortableItem>();
        try {
            String[] projection = {"phone", "showname", "ecp_account"};
            String selection = ("user_id = ? and ");
            // is_public is matched against the true flag string, so only contacts flagged public
            // are listed.
            selection += ("is_public = ? ");
            String[] selectionArgs = {ecpAccount, StringUtils.toFlagString(true)};
            cursor = query(contactPhoneUri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                SortableItem contactphone;
                int phoneIdx = cursor.getColumnIndex("phone");
                int shnameIdx = cursor.getColumnIndex("showname");
                int ecpAccountIdx = cursor.getColumnIndex("ecp_account");
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(phoneIdx);
                    String shname = cursor.getString(shnameIdx);
                    String ecpaccount = cursor.getString(ecpAccountIdx);
                    //显示名为空则用ECP帐号作为显示名称
                    if (StringUtils.isBlank(shname)) {
                        shname = ecpaccount;
                    }
                    contactphone = new SortableItem(ecpaccount, phone, shname);
                    // The map is keyed by ECP account, so when two rows share an account the later
                    // one in cursor order replaces the earlier. For example, rows (acc1, 111,
                    // blank name) then (acc1, 222, "X") leave one entry with phone 222 and name X.
                    // No rows or an error leave the map empty, never null.
                    result.put(ecpaccount, contactphone);
                }
            }
        } catch (Exception e) {
            logError(e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * 通过用户ID获取联系人头像信息。
     *
     * @param ecpAccount 系统登陆帐号
     * @param contactId  联系人ID
     * @return 头像信息，未找到时返回null
     */
    public final AttachmentInfo queryContactPhoto(String ecpAccount, int contactId) {
        Cursor cursor = null;
        AttachmentInfo photo = null;
        try {
            String[] columns = {"data0", "data1", "data2"};
            String selection = ("contact_id = ? and ");
            selection += ("user_id = ? and ");
            selection += ("mimetype = ? and ");
            selection += ("data9 = ? ");
            // The mimetype argument is looked up on each call from the ecp_photo field name, not
            // cached like ecpInfoKey.
            String[] selectionArgs = {String.valueOf(contactId), ecpAccount,
                    String.valueOf(ContactFieldIndex.getNameToIndex().get(ChatField.ecp_photo.getValue())),
                    StringUtils.toFlagString(true)};
            cursor = query(dataUri, columns, selection, selectionArgs, null);
            if (cursor != null) {
                int data0Index = cursor.getColumnIndex("data0");
                int data1Index = cursor.getColumnIndex("data1");
                int data2Index = cursor.getColumnIndex("data2");
                // As with the info row, only the first match is read: data0 holds the image bytes,
                // data1 the file name and data2 an integer type.
                if (cursor.moveToFirst()) {
                    photo = new AttachmentInfo();
                    photo.data = cursor.getBlob(data0Index);
                    photo.fileName = cursor.getString(data1Index);
                    photo.type = cursor.getInt(data2Index);
                }
            }
        } catch (final Exception e) {
            logError(e);
        } finally {
            closeCursor(cursor);
        }
        return photo;
    }

}
