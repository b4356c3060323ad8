/*
 * Static helpers shared by the chat screens: they pick a display name for a user, send a text
 * through the ECP client tagged as "message/sms", and start the SMS or IM chat activities with the
 * extras those activities read. Every opener uses SINGLE_TOP and REORDER_TO_FRONT, so an existing
 * chat instance is reused or moved forward, and all of them start for result with the same request
 * code. Each opener casts the context to BaseECPServiceActivity, so other contexts fail with
 * ClassCastException, while sendSmsMessage returns quietly instead.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.util.IdUtils;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.BaseECPServiceActivity;

import java.util.ArrayList;

/**
 * 里边包含聊天需要的一些重复的方法
 */
public final class MessageIntentHelper {
	
	/**
	 * Device model strings filled once by the static block when the class loads; the list is
	 * public, raw-typed and can be changed by any caller.
	 */
	public static ArrayList specialDeviceModels = new ArrayList();
    static {
    	//特殊机型列表
    	specialDeviceModels.add("MB525");
        specialDeviceModels.add("ME525");
        specialDeviceModels.add("XT883");
        specialDeviceModels.add("HC-HE N720E");
        specialDeviceModels.add("HE-N710E");
        specialDeviceModels.add("C8650");
        specialDeviceModels.add("C8600");
        specialDeviceModels.add("PC36100");
        specialDeviceModels.add("C8500");
        specialDeviceModels.add("C8500S");
    }
	
	// 设置消息展示时的用户称呼
	public static String getDisplayName(ECPUser user) {
		  // Falls back from displayName to nickname to userId, taking the first that is non-empty;
		  // a display name of "" and a nickname of "Ann" give "Ann". A null user gives "", and
		  // userId is returned as-is even if it is empty.
		  String name = "";
		  if (user != null) {
		   name = user.displayName;
		   if (TextUtils.isEmpty(user.displayName)) {
		    name = user.nickname;
		    if (TextUtils.isEmpty(user.nickname)) {
		     name = user.userId;
		    }
		   }
		  }
		  return name;
		 }
	
	public static void sendSmsMessage(Context context, String phone, String body) {
		if (context == null || StringUtils.isEmpty(phone)){
			return;
		}
		if(context == null || StringUtils.isEmpty(phone) || body == null)
			return;
		if(!(context instanceof BaseECPServiceActivity))
			return;
		
		BaseECPServiceActivity act = (BaseECPServiceActivity)context;
		
		ArrayList<String> receivers = new ArrayList<String>();
		receivers.add(phone);
		
		ArrayList<String> mapKeys = new ArrayList<String>();
		// The map key list holds only the sender's own user id, and the receiver list holds only
		// the one phone.
		mapKeys.add(act.currentUser.userId);
		
		// A fresh hyphen-free UUID serves both as the message id and as the value stored in
		// ECPService.sessionCleared before the send.
		String dataId = ECPService.sessionCleared = IdUtils.randomUuidNoHyphens();
		ECPService.connection.pushMultimediaSms(dataId, receivers, mapKeys, "", 0L, "message/sms", body, "");
		
	}

	public static void openSmsChat(Context context, String id, String senderid, String name) {
		Intent it = new Intent(context, TelSMSActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		it.putExtra("receiver_id", id);
		it.putExtra("receiver_senderid", senderid);
		it.putExtra("receiver_name", name);
		it.putExtra("is_ecpuser", false);
		it.putExtra("receiver_type", ContactSource.LOCAL.getValue());
		
		// sharedFlag is set before the start; openPabChat sets it too, while openEcpUserChat and
		// openSmsChatWithType leave it untouched.
		ECPUserIMActivity.sharedFlag = true;
		
		((BaseECPServiceActivity)context).startActivityForResult(it, 260);
	}
	
	public static void openEcpUserChat(Context context, String id, String senderid, String name, String type) {
		Intent it = new Intent(context, ECPUserIMActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		it.putExtra("receiver_senderid", senderid);
		it.putExtra("receiver_name", name);
		it.putExtra("receiver_id", id);
		it.putExtra("receiver_type", type);
		// is_roster is only added when the sender id is present in the roster database for the
		// current user; otherwise the extra is absent, not false.
		if(!CommonUtil.isContactAbsent(((BaseECPServiceActivity)context).contactDao, 
				senderid, ((BaseECPServiceActivity)context).currentUser.userId)){
			it.putExtra("is_roster",  true);
		}
		it.putExtra("is_ecpuser", true);
		
		((BaseECPServiceActivity)context).startActivityForResult(it, 260);
	}
	
	public static void sendSms(Context context, String to, String body) {
		
	    MessageIntentHelper.sendSmsMessage(context, to, body);
	}
	
	/**
	 * 打开PAB联系人IM聊天界面
	 *
	 */
	public static void openPabChat(Context context, String id, String senderid, String name) {
		Intent it = new Intent(context, ECPUserIMActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		it.putExtra("receiver_senderid", senderid);
		it.putExtra("receiver_name", name);
		it.putExtra("receiver_id", id);
		it.putExtra("receiver_type", ContactSource.PAB.getValue());
		if(!CommonUtil.isContactAbsent(((BaseECPServiceActivity)context).contactDao,
				senderid, ((BaseECPServiceActivity)context).currentUser.userId)){
			it.putExtra("is_roster",  true);
		}

		it.putExtra("is_ecpuser", true);
		ECPUserIMActivity.sharedFlag = true;
		
		((BaseECPServiceActivity)context).startActivityForResult(it, 260);
	}

    public static void openSmsChatWithType(Context context, String id,
            String senderid, String name, String type) {
        Intent it = new Intent(context, TelSMSActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        it.putExtra("receiver_id", id);
        it.putExtra("receiver_senderid", senderid);
        it.putExtra("receiver_name", name);
        it.putExtra("is_ecpuser", false);
        it.putExtra("receiver_type", type);
        
        ((BaseECPServiceActivity)context).startActivityForResult(it, 260);
        
    }
}
