package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友类: a contact of the user's roster (friend list), as the roster_con table keeps it. It
 * travels in intents as a Parcelable, written in the order RosterContactInfoCreator reads it back.
 */
public class RosterContactInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new RosterContactInfoCreator();

	/** 记录Id */
	public String id;
	/** 所属用户Id */
	public String ownerId;
	/** ECP帐号 */
	public String account;
	public String name;
	public String nickName;
	/** 用户给好友起的备注名 */
	public String remarkName;
	public String displayName;
	public String groupId;
	public String groupName;
	public String presence;
	public String signature;
	public String mobile;
	public String email;
	public String photoUrl;
	public String company;
	public String department;
	public String jobTitle;
	public String officePhone;
	public String ecpNumber;
	public String businessSms;
	public String fileName;
	public String subscription;
	/** 备注 */
	public String remark;
	public String extra;
	/** Read from the roster reply: version tag, second mobile, business phone, group index. */
	public String etag;
	public String secondMobileTel;
	public String businessTel;
	public String indexId;
	/** Device the contact is signed in on (DeviceType value), kept with the presence. */
	public String clientType;
	/** Member type of a multi-session member (ConversationType value). */
	public String type;
	public String sex;
	public String birthday;
	public String pinyin;
	public String address;
	/** A special roster entry, listed apart from the friends. */
	public boolean special;

	public final boolean isSpecial() {
		return special;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(account);
		dest.writeString(name);
		dest.writeString(nickName);
		dest.writeString(groupName);
		dest.writeString(presence);
		dest.writeString(signature);
		dest.writeString(mobile);
		dest.writeString(email);
		dest.writeString(photoUrl);
		dest.writeString(company);
		dest.writeString(department);
		dest.writeString(jobTitle);
		dest.writeString(officePhone);
		dest.writeString(subscription);
		dest.writeString(remark);
	}
}
