/*
 * Uploads a batch of phone contacts. For each contact, a PabContactInfo element is built, and each
 * non-empty field becomes one child element through XmlUtils.appendElement, in a fixed order.
 * Empty fields are left out, not sent blank. A group list is added when the contact has a group
 * id. After all contacts are written, the accumulated text is wrapped with the fixed action code
 * 101 through the inherited wrapBodyWithActionCode.
 */
package com.quavivex.android.ecp.com.request;

import android.text.TextUtils;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;

import com.quavivex.android.ecp.com.net.XmlRequest;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.List;

/**
 * 添加手机通讯录联系人
 */
public final class AddMobileContactsRequest extends XmlRequest {

	public List<PabmobileContactInfo> contacts;

	public AddMobileContactsRequest(ECPUser user,
			List<PabmobileContactInfo> contacts) {
		super(user, "pabmobile");
		this.contacts = contacts;
	}

	@Override
	protected final String buildBody() {
		final String groupId = "101";

		final StringBuilder content;
		final int size = contacts.size();
		// An empty list returns buildRequest on an empty string, skipping the action-code wrapping
		// that a non-empty list gets; a null list fails at the size() call.
		if (size > 0) {
			// Capacity is guessed at 512 characters per contact, so three contacts start at 1536;
			// the builder still grows if a contact is longer.
			content = new StringBuilder(size * 512);

			PabmobileContactInfo pmci;
			for (int i = 0; i < size; i++) {
				pmci = contacts.get(i);
				content.append('<').append("PabContactInfo").append('>');
				if (!TextUtils.isEmpty(pmci.contactId))
					XmlUtils.appendElement(content, "ContactID", pmci.contactId);
				if (!TextUtils.isEmpty(pmci.name))
					XmlUtils.appendElement(content, "Name", pmci.name);
				if (!TextUtils.isEmpty(pmci.sex))
					XmlUtils.appendElement(content, "Sex", pmci.sex);
				if (!TextUtils.isEmpty(pmci.birthday))
					XmlUtils.appendElement(content, "Birthday", pmci.birthday);
				if (!TextUtils.isEmpty(pmci.company))
					XmlUtils.appendElement(content, "Company", pmci.company);
				if (!TextUtils.isEmpty(pmci.department))
					XmlUtils.appendElement(content, "Department", pmci.department);
				if (!TextUtils.isEmpty(pmci.position))
					XmlUtils.appendElement(content, "Position", pmci.position);
				if (!TextUtils.isEmpty(pmci.officeAddr))
					XmlUtils.appendElement(content, "OfficeAddr", pmci.officeAddr);
				if (!TextUtils.isEmpty(pmci.homeAddr))
					XmlUtils.appendElement(content, "HomeAddr", pmci.homeAddr);
				if (!TextUtils.isEmpty(pmci.ecpNumber))
					XmlUtils.appendElement(content, "EcpNumber", pmci.ecpNumber);
				if (!TextUtils.isEmpty(pmci.ecpAccount))
					XmlUtils.appendElement(content, "EcpAccount", pmci.ecpAccount);
				if (!TextUtils.isEmpty(pmci.officePhone))
					XmlUtils.appendElement(content, "OfficePhone", pmci.officePhone);
				if (!TextUtils.isEmpty(pmci.homePhone))
					XmlUtils.appendElement(content, "HomePhone", pmci.homePhone);
				if (!TextUtils.isEmpty(pmci.mobile))
					XmlUtils.appendElement(content, "Mobile", pmci.mobile);
				if (!TextUtils.isEmpty(pmci.mobile2))
					XmlUtils.appendElement(content, "Mobile2", pmci.mobile2);
				if (!TextUtils.isEmpty(pmci.officeVpn))
					XmlUtils.appendElement(content, "OfficeVPN", pmci.officeVpn);
				if (!TextUtils.isEmpty(pmci.mobileVpn))
					XmlUtils.appendElement(content, "MobileVPN", pmci.mobileVpn);
				if (!TextUtils.isEmpty(pmci.email))
					XmlUtils.appendElement(content, "Email", pmci.email);
				if (!TextUtils.isEmpty(pmci.note))
					XmlUtils.appendElement(content, "Note", pmci.note);
				// 这里特别追加通讯录分组属性，只有'101'提交时才能携带分组属性
				if ("101".equals(groupId)) {
					// groupId is the local constant 101, so the check above always holds here, and
					// every contact with a group id gets it nested in GroupList, GroupInfo and
					// GroupID elements built with XmlUtils.element.
					if (!TextUtils.isEmpty(pmci.groupId)) 
						content.append(XmlUtils.element("GroupList", XmlUtils.element("GroupInfo", XmlUtils.element("GroupID", pmci.groupId))));
				}
				content.append('<').append('/').append("PabContactInfo").append('>');
			}
		} else
			return buildRequest("");

		// The builder is passed in and its return, if any, is not used; whatever content holds
		// afterwards is what buildBody returns.
		wrapBodyWithActionCode(content, groupId);

		return content.toString();
	}

	@Override
	public final String getPacketName() {
		return "添加手机通讯录联系人";
	}
}
