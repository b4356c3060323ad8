/*
 * Conversation screen for one contact over the device's own SMS, merging rows from the system SMS
 * provider with records from the superclass's store. loadMessages reads both sources, sorts them
 * by time and trims the list. saveMessage registers each record in messageMap and starts an
 * SmsSendThread; dispatchMessage later finds it by packet id and marks it sent or failed. After a
 * send not flagged by suppressInvite, addInviteMessage appends at most one local invite row until
 * onDataRefreshed resets the count, and onDestroy removes those rows. currentAddress is a static
 * value kept in step with shared preferences under a per-user, per-contact key.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.a.a.reporting.StatAgent;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.protocol.request.ChangeResponse;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.PendingRequest;
import com.quavivex.android.ecp.model.DeliveryState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用本地短信模式
 */
public class TelSMSActivity extends MultiMediaActivity {

	private final int defaultState = 0;

	/**
	 * Whole-provider URI; loads, deletes and session clearing use it across all folders, while the
	 * inbox, sent and draft URIs each reach one folder.
	 */
	Uri smsUri = Uri.parse("content://sms");
	private Uri inboxUri = Uri.parse("content://sms/inbox");
	Uri sentUri = Uri.parse("content://sms/sent");
	private Uri draftUri = Uri.parse("content://sms/draft");
	
	/**
	 * Static, so the value is shared by every instance; saveCurrentAddress writes it and
	 * finishRecording reloads it from preferences.
	 */
	public static String currentAddress = null;
	
	/**
	 * Caps the invite row at one; onDataRefreshed sets it back to 0.
	 */
	private int inviteCount = 0;
	/**
	 * Set by onPreparedMessage and onMessageUpdated so that the next saveMessage or long press
	 * skips the invite row once, then clears it.
	 */
	private boolean suppressInvite = false;
	
	int counter = 0;

	public static SpannableString needsCompression(String text){
		// The span end is exclusive, so the link covers characters 11 to 20; text shorter than 21
		// characters makes setSpan throw.
		SpannableString ss = new SpannableString(text);
		//offset range 11 ~ 21
		ss.setSpan(new URLSpan(""), 11, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		
		return ss;
	}
	
	private void addInviteMessage(String data) {
		if(data != null) {
			// Only the first call after a reset does anything: it records a PendingRequest for the
			// contact, appends an invite row of type R stamped with the request time, counts it
			// and refreshes.
			if(inviteCount < 1) {
				PendingRequest msg = new PendingRequest();
				msg.number = contactInfo.number;
				msg.messageId = data;
				msg.createTime = System.currentTimeMillis();
				contactDao.updateSetting(currentUser.userId, msg);
				{
					ArrayList<CallRecord> items = messages;
					CallRecord callrecord= new CallRecord();
					callrecord.id=IdUtils.randomUuidNoHyphens();
					callrecord.chatType=ChannelType.telsms.getCode();
					callrecord.content=getString(R.string.recommend_he_user);
					callrecord.time= new Date(msg.createTime);
					callrecord.type= Direction.R.getCode();
					items.add(callrecord);
				}
				inviteCount++;
				refreshList();
			}
		}
	}
	
	private void saveCurrentAddress(String data) {
		currentAddress = data;
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);
		// Key is userId, "_" and the contact number, for example "u1_13800000000"; commit writes
		// synchronously, and a null id stores null.
		String key = String.valueOf("")
				+ currentUser.userId + "_" + contactInfo.number;
		share.edit().putString(key, data).commit();
	}
	
	/**
	 * 取当前地址
	 * @return 当前地址
	 */
	private String finishRecording() {
		// Reloads the saved id, then takes the first record in list order whose sendState is sent
		// and saves its id if it differs. With no sent record, the preference value is returned,
		// and it may be null.
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);
		String key = String.valueOf("")
				+ currentUser.userId + "_" + contactInfo.number;
		currentAddress = share.getString(key, null);
		ArrayList<CallRecord> items = messages;
		for(CallRecord msg : items) {
			if(msg.sendState != null && msg.sendState.equals(DeliveryState.sent.getValue())) {
				if(!msg.id.equals(currentAddress)) {
					saveCurrentAddress(msg.id);
				}
				break;
			}
		}
		
		return currentAddress;
	}
	
	@Override
	protected final List loadMessages(String threadId, int pageSize, int page) {
		// Superclass records are fetched first and appended after the provider rows below.
		List<CallRecord> result = super.loadMessages(threadId, pageSize, page);
		ArrayList<CallRecord> merged = new ArrayList<CallRecord>();
		Cursor c = null;
		try {
			// Rows match the contact's number with or without the +86 prefix, for example
			// 13800000000 and +8613800000000.
			c = getContentResolver().query(smsUri,
					new String[] { "date", "body", "type", "_id", "status" },
					"address=? OR address=?",
					new String[] { threadId, "+86" + threadId, String.valueOf(page), String.valueOf(pageSize) },
					"date LIMIT ? OFFSET ?");
			while (c!=null && c.moveToNext()) {
				int type = c.getInt(c.getColumnIndex("type"));
				// Provider type 1 becomes an incoming, read record and type 2 an outgoing one;
				// rows of other types are skipped.
				if (1 == type) {
					CallRecord item = new CallRecord();
					item.chatType=ChannelType.telsms.getCode();
					item.id=c.getString(c.getColumnIndex("_id"));
					item.content=c.getString(c.getColumnIndex("body"));
					item.time=new Date(c.getLong(c.getColumnIndexOrThrow("date")));
					item.type=Direction.I.getCode();
					item.status=MessageStatus.readed.getValue();
					item.ownerId=currentUser.userId;
					merged.add(item);
				} else if (2 == type) {
					CallRecord item = new CallRecord();
					item.chatType=ChannelType.telsms.getCode();
					item.id=c.getString(c.getColumnIndex("_id"));
					item.content=c.getString(c.getColumnIndex("body"));
					item.time=new Date(c.getLong(c.getColumnIndexOrThrow("date")));
					item.type=(Direction.O.getCode());
					int flag = c.getInt(c.getColumnIndex("status"));
					// A status of 64 is shown as failed. Any other status counts as sent.
					if(flag == 64) {
						item.status=(MessageStatus.fail.getValue());
					} else {
						item.status=(MessageStatus.sent.getValue());
					}
					item.ownerId=currentUser.userId;
					merged.add(item);
				}
			}
		} catch (Exception e) {
		} finally {
			// Any query or read error is swallowed, keeping whatever rows were merged so far, and
			// the cursor is closed either way.
			if (c != null) {
				c.close();
			}
		}
		for (CallRecord item : result) {
			merged.add(item);
		}
		
		// 排序信息列表，结果有可能乱
		List<CallRecord> imrs = merged;
		// Exchange sort, ascending by time; every record needs a non-null time. Times [5,3,4]
		// become [3,5,4] on the first pass and [3,4,5] on the second.
		int L = imrs.size();
		CallRecord low;
		CallRecord high;
		for (int i = 0; i < L - 1; i++) {
			low = imrs.get(i);
			for(int j=i+1;j<L;j++){
				  high = imrs.get(j);
				  if(high.time.getTime()<low.time.getTime()){
					  imrs.set(i,high);
					  imrs.set(j,low);
				      low = imrs.get(i);
				  }
			   }
		   }
		// When more than page records remain, the oldest are removed from the front so that
		// exactly page remain; 7 records with page 5 drop the first 2.
		if(imrs.size()>page){
			int len=imrs.size()-page;
			for(int i=len;i>0;i--){
				imrs.remove(0);
			}
		}

		// merged and imrs are the same list, so the sorted and trimmed result is returned.
		return merged;
	}
	
	@Override
	protected final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		
		// Every message reaching here must carry a StatusEvent in obj, because the cast runs
		// before the switch.
		StatusEvent response = (StatusEvent) msg.obj;
		ChangeResponse respObj;
		CallRecord item;
		switch (msg.what) {
		// Code 1364 marks the record as sent: it is found through messageMap by packet id, which
		// matches the id saveMessage stored, and the first such id becomes currentAddress if none
		// is saved.
		case 1364:
			respObj = (ChangeResponse) response.getSource();
			item = messageMap.get(respObj.getPacketId());
			if (item != null) {
				if(currentAddress == null) {
					saveCurrentAddress(item.id);
				}
				item.status=(MessageStatus.sent.getValue());
				item.sendState=(DeliveryState.sent.getValue());
				refreshList();
				
				contactDao.updateStatusOf(item.id, MessageStatus.sent);
			}
			
			break;
		// Code 1365 follows the same path but marks the record as failed, both in the list and in
		// the DAO.
		case 1365:
			respObj = (ChangeResponse) response.getSource();
			item = messageMap.get(respObj.getPacketId());
			if (item != null) {
				if(currentAddress == null) {
					saveCurrentAddress(item.id);
				}
				item.status=(MessageStatus.fail.getValue());
				item.sendState=(DeliveryState.fail.getValue());
				refreshList();
				
				contactDao.updateStatusOf(item.id, MessageStatus.fail);
			}
			break;
			default:
				break;
		}
	}
	
	@Override
	public final void onPreparedMessage(CallRecord s) {
		// Flags the saveMessage right after this so that it adds no invite row.
		suppressInvite = true;
		saveMessage(s);
	}

	@Override
	protected final void onPreparedAttachment(CallRecord s, MessageAttachment attachmentInfo) {
		String sendingLabel = "";
		if(contactDao.getRosterContact(contactInfo.number, currentUser.userId) != null
				|| contactDao.getUserByKey(currentUser.userId, contactInfo.number) != null
				|| contactDao.getUser(contactInfo.number) != null) {
			sendingLabel = contactInfo.number;
		}
		// The attachment goes through the session under the message's own id to the contact
		// number.
		ecpSession.sendModelMessage(s.id, contactInfo.number, attachmentInfo);
	}

	@Override
	protected final void markConversationRead(String data,
			MessageStatus read, Direction type) {
		ContentValues values = new ContentValues();
		// Marks every inbox row read for both address forms of the contact.
		values.put("read", "1");
		getContentResolver().update(inboxUri, values,
				"address=? OR address=?", new String[] { data, "+86" + data });
	}

	@Override
	protected final ChannelType getChannelType() {
		return ChannelType.telsms;
	}

	@Override
	protected final String saveMessage(CallRecord msg) {
		// The record must be in messageMap before its thread starts, so that dispatchMessage can
		// find it when the result arrives.
		messageMap.put(msg.id, msg);
		StatAgent.reportError("0080020008", "本机短信", "通过本机发送短信");
		new SmsSendThread(this,msg).start();
		
		// A pending suppression is used up here; otherwise an invite row may be added.
		if(suppressInvite) {
			suppressInvite = false;
		}else {
			addInviteMessage(msg.id);
		}
		
		return msg.id;
	}

	private BroadcastReceiver sentReceiver;
	
	@Override
	protected final void onServiceBound2(ComponentName className, IBinder service) {
		super.onServiceBound2(className, service);
		// The header is hidden and the right button opens the dialer through
		// PhoneDialClickListener.
		headerLayout.setVisibility(View.GONE);
		
		((TextView) findViewById(R.id.cloud_push)).setVisibility(View.VISIBLE);
		ImageButton rightBtn1 = (ImageButton) findViewById(R.id.right_btn1);
		rightBtn1.setVisibility(View.VISIBLE);
		rightBtn1.setImageResource(R.drawable.btn_ctd);
		rightBtn1.setOnClickListener(new PhoneDialClickListener(this));
		
		// register sent action receiver
		sentReceiver = new SmsSentReceiver(this);
		// The receiver is kept in a field so that onDestroy can unregister it.
		registerReceiver(sentReceiver, new IntentFilter("SMS_SENT_ACTION"));
		
		// An empty conversation gets a single incoming hint row; then finishRecording syncs
		// currentAddress.
		if(messages.size() == 0) {
			addMessage(getString(R.string.telsms_first_item),Direction.I.getCode());
		}
		finishRecording();
	}

	@Override
	protected final void deleteMessageById(String id) {
		// Ids known to the DAO are deleted by the superclass; any other id is taken as a provider
		// _id.
		CallRecord item = contactDao.getMessage(id);
		if (item != null) {
			super.deleteMessageById(id);
		} else {
			getContentResolver().delete(smsUri, "_id=?", new String[] { id });
		}
	}

	@Override
	protected final String storeMessage(CallRecord msg) {
		// A missing id gets a random UUID without hyphens, so every stored record has an id.
		if (TextUtils.isEmpty(msg.id)) {
			msg.id=IdUtils.randomUuidNoHyphens();
		}

		// Drafts go only to the provider's draft folder with type 3.
		if (MessageStatus.draft.getValue().equals(msg.status)) {
			ContentValues values = new ContentValues();
			values.put("body", msg.content);
			values.put("address", msg.receiverId);
			values.put("date", msg.time.getTime());
			values.put("type", 3);
			getContentResolver().insert(draftUri, values);
		} else {
			if (msg.type.equals(Direction.I.getCode())) {
				return super.storeMessage(msg);
			} else {
				// webpush
				if(msg.attachment != null) {
					// Outgoing web-push records are stored once through the superclass, with the
					// prefix added only if it is absent; a record that already exists just returns
					// its id.
					if(contactDao.getMessage(msg.id) == null) {
						if(!msg.content.startsWith(getString(R.string.web_sms_push_prefix)))
							msg.content = getString(R.string.web_sms_push_prefix) + msg.content;
						return super.storeMessage(msg);
					}
					return msg.id;
				}
				// Plain outgoing text goes only to the provider's sent folder with type 2, not to
				// the superclass store.
				ContentValues values = new ContentValues();
				values.put("body", msg.content);
				values.put("address", msg.receiverId);
				values.put("date", msg.time.getTime());
				values.put("type", 2);
				getContentResolver().insert(sentUri, values);
			} 
		}
		return msg.id;
	}

	@Override
	protected final void setSessionTag(String sessionId) {
		try {
			super.setSessionTag(sessionId);
			// After the superclass step, every provider row for both address forms is deleted; a
			// SQLiteException is swallowed.
			getContentResolver().delete(smsUri, "address=? OR address=?",
					new String[] { sessionId, "+86" + sessionId });
		} catch (SQLiteException e) {
		}
	}

	@Override
	protected final CallRecord findDraft(String threadId) {
		CallRecord item = null;
		Cursor c = null;
		try {  
			// The sort is "date LIMIT 1", so the oldest matching draft is returned; any error
			// yields null.
			c = getContentResolver().query(draftUri,
					new String[] { "date", "body", "type", "_id" },
					"address=? OR address=?", new String[] { threadId, "+86" + threadId },
					"date LIMIT 1");
			if (c != null && c.moveToNext()) {
				item = new CallRecord();
				item.chatType=ChannelType.telsms.getCode();
				item.status=MessageStatus.readed.getValue();
				item.id=c.getString(c.getColumnIndex("_id"));
				item.content=c.getString(c.getColumnIndex("body"));
				item.time=new Date(c.getLong(c.getColumnIndexOrThrow("date")));
				item.type=Direction.O.getCode();
				item.ownerId=currentUser.userId;
			}
		} catch (Exception e) {
			item = null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return item;
	}
	
	@Override
	public final void onMessageUpdated(CallRecord msg) {
		suppressInvite = true;
		MessageAttachment attach = msg.attachment;
		// The attachment and its mimeType must be non-null; image types go through
		// startSendWithInfo and all others through startSend.
		if(attach.mimeType.startsWith("image")) {
			startSendWithInfo(msg, attach);
		}else {
			startSend(msg, attach);
		}
	}
	
	@Override
	protected final void sendMessage() {
		inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.sendMessage();
	}
	
	@Override
	protected final void onMessageSelected(CallRecord msg) {
		// Only invite rows react: they send an invite text built from the user's display name and
		// userId to the contact.
		if(msg.type.equals(Direction.R.getCode())) {
			String text = getString(R.string.text_invite_you,MessageIntentHelper.getDisplayName(currentUser),currentUser.userId);
			String number = contactInfo.number;
			MessageIntentHelper.sendSms(this, number, text);
		}
	}
	
	@Override
	protected final void onMessageLongPressed(CallRecord msg) {
		// Applies the same one-time suppression as saveMessage.
		if(suppressInvite) {
			suppressInvite = false;
		}else {
			addInviteMessage(msg.id);
		}
	}
	
	@Override
	protected final void onDataRefreshed() {
		// Clears the stored invite tip, allows a new invite row and clears the saved address.
		contactDao.deleteRecommendTip(currentUser.userId);
		inviteCount = 0;
		saveCurrentAddress(null);
		
	}
	
	@Override
	protected void onDestroy() {
		// 移除邀请好友消息
		ArrayList<CallRecord> items = messages;
	    // Invite rows are gathered first and removed afterwards, since removing them while
	    // iterating would throw ConcurrentModificationException.
	    ArrayList<CallRecord> list = new ArrayList<CallRecord>();
	    for(CallRecord item : items) {
	    	if(item.type.equals(Direction.R.getCode())) {
	    		list.add(item);
	    	}
	    }
	    for(CallRecord i : list) {
	    	items.remove(i);
	    }
	    
	    if (sentReceiver!=null) {
			unregisterReceiver(sentReceiver);
	    }
		super.onDestroy();
	}
}
