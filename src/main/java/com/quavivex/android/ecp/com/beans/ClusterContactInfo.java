package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群成员类: a member of a group (cluster), as the cluster_con table keeps it. It travels in
 * intents as a Parcelable, written in the order ClusterContactInfoCreator reads it back.
 */
public class ClusterContactInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ClusterContactInfoCreator();

	/** 记录Id */
	public String id;
	/** 所属用户Id */
	public String ownerId;
	/** 群组Id */
	public String clusterId;
	public String groupName;
	/** 成员的ECP帐号 */
	public String userId;
	public String name;
	public String nickName;
	public String phone;
	public String role;
	public String status;
	public String joinTime;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(clusterId);
		dest.writeString(userId);
		dest.writeString(name);
		dest.writeString(nickName);
		dest.writeString(role);
		dest.writeString(status);
		dest.writeString(joinTime);
	}
}
