package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群组类: a group (cluster) the user belongs to. It travels in intents as a Parcelable, written in
 * the order ClusterGroupInfoCreator reads it back.
 */
public class ClusterGroupInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ClusterGroupInfoCreator();

	/** 群组Id */
	public String groupId;
	/** 群组名称 */
	public String groupName;
	/** 创建者Id */
	public String ownerId;
	/** 创建者名称 */
	public String ownerName;
	public String createTime;
	/** 群组简介 */
	public String description;
	/** 群组公告 */
	public String notice;
	/** 群组类型, e.g. "temporary" for a discussion */
	public String groupType;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupId);
		dest.writeString(groupName);
		dest.writeString(ownerId);
		dest.writeString(ownerName);
		dest.writeString(createTime);
		dest.writeString(description);
		dest.writeString(notice);
		dest.writeString(groupType);
	}
}
