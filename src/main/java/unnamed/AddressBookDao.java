/*
 * Saves a user's phone address-book list for one SIM number by passing it to the inherited
 * syncContacts under the ADDRESS source.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * 手机通讯录存储表
 */
public final class AddressBookDao extends ContactCloudStore {
	public AddressBookDao(Context context){
		super(context);
	}
	
	/***
	 * 保存通讯录
	 * @param userId
	 * @param simNum
	 * @param list
	 */
	public boolean saveAddresses(String userId, String simNum, ArrayList list){
		return syncContacts(userId, ContactSource.ADDRESS, simNum, list);
	}
}
