package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavivex.android.base.ui.treeview.TreeNode;

/**
 * 企业通讯录联系人类: a contact of the enterprise (eba "01") or shared (eba "30") address book, as
 * the eba_con table keeps it. It travels in intents as a Parcelable, written in the order
 * EbaContactInfoCreator reads it back.
 */
public class EbaContactInfo extends TreeNode implements Parcelable {
	public static final Parcelable.Creator CREATOR = new EbaContactInfoCreator();

	/** 联系人Id */
	public String id;
	/** 通讯录类型, "01" or "30" */
	public String ebaType;
	/** 所属用户Id */
	public String ownerId;
	/** ECP帐号 */
	public String account;
	public String ecpNumber;
	public String userId;
	public String name;
	public String pinyin;
	public String mobile;
	public String mobile2;
	public String officePhone;
	public String homePhone;
	public String fax;
	public String email;
	public String companyId;
	public String companyName;
	/** 所属组织Id */
	public String orgId;
	public String departmentName;
	public String jobTitle;
	public String shortNumber;
	public String address;
	public String postcode;
	public String sex;
	public String birthday;
	public String signature;
	public String photoUrl;
	public String status;
	/** Read from the enterprise address book: VPN numbers, spellings, order, root and list org. */
	public String officeVpn;
	public String mobileVpn;
	public String spellFull;
	public String spellSimple;
	public String relationOrder;
	public String rootId;
	public String listOrgId;
	public String remark;
	/** 个人主页 */
	public String homepage;

	/**
	 * A contact is a leaf of the address-book tree, under its organization: "id", "name",
	 * "parent" (orgId) and "isleaf" ("yes").
	 */
	@Override
	public String formatLabel(String label) {
		if ("id".equals(label))
			return id;
		if ("name".equals(label))
			return name;
		if ("parent".equals(label))
			return orgId;
		if ("isleaf".equals(label))
			return "yes";
		return "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(name);
		dest.writeString(pinyin);
		dest.writeString(mobile);
		dest.writeString(officePhone);
		dest.writeString(homePhone);
		dest.writeString(fax);
		dest.writeString(email);
		dest.writeString(companyId);
		dest.writeString(companyName);
		dest.writeString(orgId);
		dest.writeString(departmentName);
		dest.writeString(jobTitle);
		dest.writeString(shortNumber);
		dest.writeString(address);
		dest.writeString(postcode);
		dest.writeString(sex);
		dest.writeString(birthday);
		dest.writeString(signature);
		dest.writeString(photoUrl);
		dest.writeString(status);
		dest.writeString(remark);
	}
}
