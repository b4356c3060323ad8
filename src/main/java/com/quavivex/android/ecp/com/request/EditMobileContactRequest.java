/*
 * Reuses the personal address-book contact edit for phone contacts; sessionKey is assigned after
 * the superclass constructor returns, so this value is the one in place once construction ends.
 */
package com.quavivex.android.ecp.com.request;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;

/**
 * 编辑手机通讯录联系人
 */
public final class EditMobileContactRequest extends EditPabContactRequest {

	public EditMobileContactRequest(ECPUser user, PabmobileContactInfo contact) {
		super(user, contact);
		this.sessionKey = "pabmobile";
	}

	@Override
	public final String getPacketName() {
		return "编辑手机通讯录联系人";
	}
}
