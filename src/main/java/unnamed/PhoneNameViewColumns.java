/*
 * Names the columns of phone_name_view; phone holds data.data0, and mimetype holds the numeric
 * field type taken from the data table.
 */
package unnamed;

import android.provider.BaseColumns;

public final class PhoneNameViewColumns implements BaseColumns {
	public static final String contactId = "contact_id";
	public static final String localContactId = "local_contact_id";
	public static final String userId = "user_id"; // 用户ID
	public static final String refEcp = "ref_ecp";
	public static final String phone = "phone";
	public static final String showName = "showname"; // 联系人显示名称
	public static final String mimeType = "mimetype";
}
