/*
 * Opens EbaContactDetailActivity for the contact stored in the clicked view's tag, using the
 * adapter's context to start it.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.com.beans.EbaContactInfo;

/**
 * 联系人详细信息点击事件监听器
 */
final class ContactDetailClickListener2 implements View.OnClickListener {
	
	private EnterpriseContactAdapter activity;
	
	ContactDetailClickListener2(EnterpriseContactAdapter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent localContactDetailInfoIntent = new Intent();
		Bundle bundle = new Bundle();
		localContactDetailInfoIntent.setClass(activity.getActivity(),
				EbaContactDetailActivity.class);
		// The tag must be an EbaContactInfo, otherwise the cast throws. It travels as a Parcelable
		// under the key "eba_contact".
		bundle.putParcelable("eba_contact", (EbaContactInfo) view
				.getTag());
		localContactDetailInfoIntent.putExtras(bundle);
		activity.getActivity().startActivity(localContactDetailInfoIntent);
	}
};
