/*
 * Turns the result code of an SMS send broadcast into a toast: success on RESULT_OK, and failure
 * for the three SmsManager error codes listed.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class SmsSendResultReceiver extends BroadcastReceiver {
	private SMSActivity activity;

	SmsSendResultReceiver( SMSActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		switch (getResultCode()) {
	      case Activity.RESULT_OK:
	    	  CommonUtil.showToast( activity, R.string.alert_text_send_ok);
	        break;
	      case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	      case SmsManager.RESULT_ERROR_RADIO_OFF:
	      case SmsManager.RESULT_ERROR_NULL_PDU: 
	    	  CommonUtil.showToast( activity, R.string.alert_text_send_fail);
	    	  break;
	      // Any other code, such as RESULT_ERROR_NO_SERVICE, is ignored without a toast.
	      default:
	    	  break;
	      }
	}
}
