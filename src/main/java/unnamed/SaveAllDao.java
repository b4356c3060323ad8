/*
 * Replaces a user's cloud contacts by calling deleteContactsBatch on the given list and then
 * syncContacts with the same list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部替换通信录dao
 * 
 * 
 */
public final class SaveAllDao extends ContactCloudStore {

	public SaveAllDao(Context ctx) {
		super(ctx);

	}

	/**
	 * 直接保存所有云端联系人数据,会覆盖已经存在的联系人数据
	 */
	@SuppressWarnings({ "rawtypes" })
	public final boolean saveAll(String userId, ContactSource source, String groupId, ArrayList contactsList) {
		// The delete's outcome is not checked, and the result comes from syncContacts alone.
		deleteContactsBatch(userId, contactsList);
		return syncContacts(userId, source, groupId, (List) contactsList);
	}

}
