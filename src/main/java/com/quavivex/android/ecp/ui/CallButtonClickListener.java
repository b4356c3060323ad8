/*
 * Handles a tap on the call button of a CtcActivityView. When the view reports it is ready and the
 * session has its own phone number, it opens a multi-party call screen for several selected
 * numbers or a dial screen for one. Each path is gated by a time-range check. Without a session
 * number it shows the setting dialog instead.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class CallButtonClickListener implements android.view.View.OnClickListener {
	private CtcActivityView activityView;
	
	CallButtonClickListener(CtcActivityView activityView){
		this.activityView = activityView;
	}
	
	@Override
	public void onClick(View view) {
		// When the view is not ready, nothing happens: no toast and no dialog.
		boolean state = activityView.hasInvited();
		if(state){
			// The session's own number only decides between calling and the setting dialog; the
			// numbers actually called come from phoneNumbers.
			String telephoneNumber = this.activityView.account.getUser().bindPhone;
			if(!TextUtils.isEmpty(telephoneNumber)){
				// More than one number goes to SubmitCallActivity with the invited people, numbers
				// and names lists. An empty list matches neither branch, so the tap does nothing.
				if (activityView.invitedNumbers.size() > 1) {
					boolean isInCallTime = CommonUtil.isCurrentTimeInRange(15);
					if(!isInCallTime){
						CommonUtil.showToast(activityView.context, R.string.no_permission);
					}else{
						Intent intent = new Intent(activityView.context, SubmitCallActivity.class); 
						intent.putExtra("invitedPeopleArrayList", activityView.invitedContacts);
						intent.putExtra("totalSmsPhoneNum", activityView.invitedNumbers);
						intent.putExtra("totalSmsPhoneName", activityView.invitedNames);
						activityView.context.startActivity(intent);
					}
				}else if(activityView.invitedNumbers.size() == 1){
					boolean isInCallTime = CommonUtil.isCurrentTimeInRange(0);
					if(!isInCallTime){
						CommonUtil.showToast(activityView.context, R.string.no_permission);
					}else{
						Intent intent = new Intent(activityView.context, DialSubmitCallActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						String telPhone = (String)activityView.invitedNumbers.get(0);
						if(CtcActivityView.resolveContactName(activityView, telPhone)){
							intent.putExtra("strName", activityView.resolvedName);
						}else{
							intent.putExtra("strName", activityView.resolvedName);
						}
						intent.putExtra("phoneNum", telPhone);
						activityView.context.startActivity(intent);
					}
				}
			}else{
				// A missing session number sends the user to the setting dialog built by
				// CtcActivityView.
				CtcActivityView.createSetTerminalDialog(activityView).show();
			}
		
		}
	}
}
