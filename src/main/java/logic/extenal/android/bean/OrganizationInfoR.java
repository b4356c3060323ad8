/*
 * Carries a client organization id and an organization id between Android components as a
 * Parcelable, along with the key names for organization entries. writeToParcel writes the two ids
 * as strings, and OrganizationInfoRCreator rebuilds the object.
 */
package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OrganizationInfoRCreator;

/**
 * 组织信息类
 */
public class OrganizationInfoR implements Parcelable{
	
	//组织信息
	public static final String KEY_ORGANIZATION_INFO = "OrganizationInfo";
	//组织信息列表
	public static final String KEY_ORGANIZATION_LIST = "OrganizationList";
	//客户组织标识
	public static final String KEY_CLIENT_ORG_ID = "ClientOrgID";
	//组织标识
	public static final String KEY_ORG_ID = "OrgID";
	
	/** 客户组织标识 */
	public String clientOrgId;
	/** 组织标识 */
	public String orgId;
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// clientOrgId is written before orgId, so the creator has to read the two strings back in
		// that same order.
		dest.writeString(clientOrgId);
		dest.writeString(orgId);
	}

	public static final Parcelable.Creator CREATOR = new OrganizationInfoRCreator();
}
