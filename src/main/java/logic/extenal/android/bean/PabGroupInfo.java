/*
 * Describes one address-book group by its ids, name, parent and order, plus two UI flags, expanded
 * and selected. toString turns the group into an XML fragment through XmlUtil, nesting GroupID,
 * Name, ParentID and GroupOrder inside a GroupInfo element. writeToParcel carries all seven
 * fields, flags included, for PabGroupInfoCreator to read back. The KEY_ constants name elements
 * of group data, and four of them are used by toString.
 */
package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PabGroupInfoCreator;
import unnamed.XmlUtil;

/**
 * 通讯录组信息类
 */
public class PabGroupInfo implements Parcelable {
	
	/**
	 * 组的命令tag
	 */
	public static final String TAG_PAB_GROUP = "pabgroup";
	
	// ***************************************** group tags ***************************************** //
	public static final String CMD_201 = "201";
	public static final String CMD_202 = "202";
	public static final String CMD_203 = "203";
	
	// ***************************************** key values of group info ***************************************** //
	public static final String KEY_ACTION_RESPONSE_LIST = "ActionResponseList";
	public static final String KEY_CONTACT_ID = "ContactID";
	/** 组列表 */
	public static final String KEY_GROUP_LIST = "GroupList";
	/** 组信息 */
	public static final String KEY_GROUP_INFO = "GroupInfo";
	/** 原始组ID */
	public static final String KEY_PRE_GROUP_ID = "preGroupID";
	/** 通讯录组ID */
	public static final String KEY_GROUP_ID = "GroupID";
	/** 组名 */
	public static final String KEY_NAME = "Name";
	/** 上级组ID */
	public static final String KEY_PARENT_ID = "ParentID";
	/** 组排序 */
	public static final String KEY_GROUP_ORDER = "GroupOrder";
	
	/**
	 * No field of this class holds a child count; only the key name is defined here.
	 */
	public static final String KEY_CHILDS_NUM = "childsNum";
			
	/** 原始组ID */
	public String preGroupId;	
	/** 通讯录组ID */
	public String groupId;
	/** 组名 */
	public String groupName;
	/** 上级组ID */
	public String parentId;	
	/** 组排序 */
	public String groupOrder;
	
	/** 是否展开 */
	public boolean expanded = true;
	/** 是否选中 */
	public boolean selected = false;
	
	/**
	 * 将组信息格式化为字符串
	 */
	public String toString() {
		// preGroupId, expanded and selected are left out of the fragment. Only groupName passes
		// through escapeXml; the ids and the order are wrapped as they stand.
		StringBuffer str = new StringBuffer();
		str.append(XmlUtil.wrap(KEY_GROUP_ID, groupId));
		str.append(XmlUtil.wrap(KEY_NAME, XmlUtil.escapeXml(groupName)));
		str.append(XmlUtil.wrap(KEY_PARENT_ID, parentId));
		str.append(XmlUtil.wrap(KEY_GROUP_ORDER, groupOrder));	
		return XmlUtil.wrap(KEY_GROUP_INFO, str.toString());
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(preGroupId);
		out.writeString(groupId);
		out.writeString(groupName);
		out.writeString(parentId);
		out.writeString(groupOrder);
		// The booleans travel as ints after the five strings, 1 for true and 0 for false, and the
		// creator must read them back in this order.
		out.writeInt(expanded ? 1 : 0);
		out.writeInt(selected ? 1 : 0);
	}	
	
	public static final Parcelable.Creator CREATOR = new PabGroupInfoCreator();
}
