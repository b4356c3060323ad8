/*
 * Holds one phone book contact whose string fields start as empty strings, and turns it into two
 * forms. toXml builds a PabContactInfo XML element for the server from the fields that are set.
 * writeToParcel flattens every field, in a fixed order, so that the creator in CREATOR can rebuild
 * the object from the same order.
 */
package com.quavivex.android.ecp.com.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavivex.android.ecp.com.util.XmlUtils;

/**
 * 通讯录联系人类
 * 
 */
public class PabContactInfo implements Parcelable {

	/**
	 * 联系人ID
	 */
	public String contactId = "";

	/**
	 * 联系人姓名
	 */
	public String name = "";

	/**
	 * 组ID
	 */
	public String groupId = "";
	/**
	 * 组名
	 */
	public String groupName = "";

	/**
	 * Sent in the parcel but never in the XML.
	 */
	public String uid = "";

	/**
	 * 性别
	 */
	public String sex = "";

	/**
	 * 出生日期
	 */
	public String birthday = "";

	/**
	 * 所属单位（公司）
	 */
	public String company = "";

	/**
	 * 所属部门
	 */
	public String department = "";

	/**
	 * 职位
	 */
	public String position = "";

	/**
	 * 联系人办公地址
	 */
	public String officeAddr = "";

	/**
	 * 联系人家庭地址
	 */
	public String homeAddr = "";

	/**
	 * 联系人ECP号码
	 */
	public String ecpNumber = "";

	/**
	 * 联系人ECP帐号
	 */
	public String ecpAccount = "";

	/**
	 * 办公电话
	 */
	public String officePhone = "";

	/**
	 * 家庭/住宅电话
	 */
	public String homePhone = "";

	/**
	 * 移动电话
	 */
	public String mobile = "";

	/**
	 * 其他移动电话
	 */
	public String mobile2 = "";

	/**
	 * 办公VPN号码
	 */
	public String officeVpn = "";

	/**
	 * 手机VPN号码
	 */
	public String mobileVpn = "";

	/**
	 * 电子邮箱
	 */
	public String email = "";
	/**
	 * 全拼、简拼
	 */
	public String spellFull = "";
	public String spellSimple = "";

	/**
	 * The zip code, URL, spellings, head image, fax, extra and group name travel only in the
	 * parcel; toXml leaves them out.
	 */
	public String zipCode = "";

	public String url = "";

	/** 头像 */
	public String headImage = "";

	/** 传真 */
	public String fax = "";

	/**
	 * 备注
	 */
	public String note = "";

	/**
	 * 重点联系人
	 */
	public boolean starred = true;

	/**
	 * 扩展
	 */
	public String extra = "";

	/**
	 * Each field that is neither null nor empty becomes one child element, always in the order
	 * below, and the rest are skipped. For example, name "Li" and mobile "138" with every other
	 * field empty give a PabContactInfo element holding Name then Mobile.
	 */
	public final String toXml(String versioin) {
		StringBuilder sbXmlInfo;

		sbXmlInfo = new StringBuilder(1024);

		if (!TextUtils.isEmpty(contactId)) {
			sbXmlInfo.append(XmlUtils.element("ContactID", contactId));
		}
		if (!TextUtils.isEmpty(name)) {
			sbXmlInfo.append(XmlUtils.element("Name", name));
		}
		if (!TextUtils.isEmpty(sex)) {
			sbXmlInfo.append(XmlUtils.element("Sex", sex));
		}
		if (!TextUtils.isEmpty(birthday)) {
			sbXmlInfo.append(XmlUtils.element("Birthday", birthday));
		}
		if (!TextUtils.isEmpty(company)) {
			sbXmlInfo.append(XmlUtils.element("Company", company));
		}
		if (!TextUtils.isEmpty(department)) {
			sbXmlInfo.append(XmlUtils.element("Department", department));
		}
		if (!TextUtils.isEmpty(position)) {
			sbXmlInfo.append(XmlUtils.element("Position", position));
		}
		if (!TextUtils.isEmpty(officeAddr)) {
			sbXmlInfo.append(XmlUtils.element("OfficeAddr", officeAddr));
		}
		if (!TextUtils.isEmpty(homeAddr)) {
			sbXmlInfo.append(XmlUtils.element("HomeAddr", homeAddr));
		}
		if (!TextUtils.isEmpty(ecpNumber)) {
			sbXmlInfo.append(XmlUtils.element("EcpNumber", ecpNumber));
		}
		if (!TextUtils.isEmpty(ecpAccount)) {
			sbXmlInfo.append(XmlUtils.element("EcpAccount", ecpAccount));
		}
		if (!TextUtils.isEmpty(officePhone)) {
			sbXmlInfo.append(XmlUtils.element("OfficePhone", officePhone));
		}
		if (!TextUtils.isEmpty(homePhone)) {
			sbXmlInfo.append(XmlUtils.element("HomePhone", homePhone));
		}
		if (!TextUtils.isEmpty(mobile)) {
			sbXmlInfo.append(XmlUtils.element("Mobile", mobile));
		}
		if (!TextUtils.isEmpty(mobile2)) {
			sbXmlInfo.append(XmlUtils.element("Mobile2", mobile2));
		}
		if (!TextUtils.isEmpty(officeVpn)) {
			sbXmlInfo.append(XmlUtils.element("OfficeVPN", officeVpn));
		}
		if (!TextUtils.isEmpty(mobileVpn)) {
			sbXmlInfo.append(XmlUtils.element("MobileVPN", mobileVpn));
		}
		if (!TextUtils.isEmpty(email)) {
			sbXmlInfo.append(XmlUtils.element("Email", email));
		}
		if (!TextUtils.isEmpty(note)) {
			sbXmlInfo.append(XmlUtils.element("Note", note));
		}

		// Only version "101" adds the group, nested as GroupList, GroupInfo, GroupID. equals is
		// called on the argument, so a null version throws NullPointerException.
		if (versioin.equals("101")) {
			if (!TextUtils.isEmpty(groupId)) {
				sbXmlInfo.append(XmlUtils.element("GroupList", XmlUtils.element("GroupInfo", XmlUtils.element("GroupID", groupId))));
			}
		}

		// The fields are wrapped in a single PabContactInfo root even when none is set, which
		// gives an element with no children.
		return XmlUtils.element("PabContactInfo", sbXmlInfo.toString());
	}

	/**
	 * The creator has to read the fields in exactly the order writeToParcel writes them, or every
	 * value after the first mismatch lands in the wrong field.
	 */
	public static final Parcelable.Creator CREATOR = new PabContactInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// name goes first, ahead of contactId, unlike the declaration order; keep this sequence in
		// step with the reader.
		dest.writeString(name);
		dest.writeString(contactId);
		dest.writeString(groupId);
		dest.writeString(uid);
		dest.writeString(sex);
		dest.writeString(birthday);
		dest.writeString(company);
		dest.writeString(department);
		dest.writeString(position);
		dest.writeString(officeAddr);
		dest.writeString(homeAddr);
		dest.writeString(ecpNumber);
		dest.writeString(ecpAccount);
		dest.writeString(officePhone);
		dest.writeString(homePhone);
		dest.writeString(mobile);
		dest.writeString(mobile2);
		dest.writeString(officeVpn);
		dest.writeString(mobileVpn);
		dest.writeString(email);
		dest.writeString(zipCode);
		dest.writeString(url);
		dest.writeString(note);
		dest.writeString(extra);
		dest.writeString(groupName);
		dest.writeString(spellFull);
		dest.writeString(spellSimple);
		dest.writeString(headImage);
		dest.writeString(fax);
		// The flag is written as an int, 1 for true and 0 for false, so the reader has to read an
		// int and compare it with 1.
		dest.writeInt(starred ? 1 : 0);
	}
}
