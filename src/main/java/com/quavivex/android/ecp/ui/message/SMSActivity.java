/*
 * Drives an SMS chat screen built on MultiMediaActivity. saveMessage sends text through
 * ecpSession.sendSms and files the record in messageMap under the returned packet id.
 * dispatchMessage later uses that id to find the record on service events, set its status, refresh
 * the list and persist the change through contactDao. Once the service is bound, the screen shows
 * a call, add or invite button, builds a bracketed signature and caps input so text plus signature
 * fits maxLength. It also registers a send-result receiver that onDestroy unregisters, and
 * storeMessage appends the signature to every non-draft message.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.protocol.request.SmsPacket;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import com.quavivex.android.ecp.com.protocol.request.ChangeResponse;
import com.quavivex.android.ecp.com.message.parser.RecvSmsPacket;
import com.quavivex.android.ecp.com.request.AddFriendRequest;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.DeliveryState;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.RosterProcessor;

public class SMSActivity extends MultiMediaActivity {
	// Maximum text length, including the appended signature
	private int maxLength = 335;
	/**
	 * Set only in onServiceBound2, from the user's signature or display name wrapped in square
	 * brackets.
	 */
	private String signature;

	/**
	 * The roster copy of the contact: replaced by the stored roster entry in onServiceBound2, or
	 * filled field by field from a 1026 reply, and used by onPreparedAttachment to pick a
	 * recipient.
	 */
	RosterContactInfo contactInfo4 = new RosterContactInfo();
	/**
	 * Created and registered in onServiceBound2, so it is still null if the activity closes before
	 * binding.
	 */
	private BroadcastReceiver sentReceiver;

	/**
	 * 消息
	 */
	@Override
	protected final void dispatchMessage(Message msg) {
		// The base class sees every message first; the switch below only adds SMS-specific
		// handling.
		super.dispatchMessage(msg);
		// Each handled case expects msg.obj to be a StatusEvent whose source has the type cast to
		// in that case.
		StatusEvent serviceEvent = (StatusEvent) msg.obj;
		switch (msg.what) {
		case 261: {
			RecvSmsPacket notifyEvent = (RecvSmsPacket) serviceEvent.getSource();
			// Only a message from the number this screen shows is appended, and it is marked
			// readed both in memory and in storage; any other sender is ignored here.
			if (contactInfo.number.equals(notifyEvent.senderId)) {
				notifyEvent.chatMessage.status = MessageStatus.readed.getValue();
				messages.add(notifyEvent.chatMessage);
				refreshList();
				contactDao.updateStatusOf(notifyEvent.messageId,
								MessageStatus.readed);
			}

		}
			break;
		case 259: {
			SmsPacket request = (SmsPacket) serviceEvent.getSource();
			String clientMessageId = request.getPacketId();
			// A final sent or fail result drops the mapping, so a repeated event for the same
			// packet id finds null and changes nothing.
			CallRecord callRecord = messageMap.remove(clientMessageId);
			if (callRecord != null) {
				callRecord.status = MessageStatus.sent.getValue();
				refreshList();
				contactDao.updateStatusOf(callRecord.id,
								MessageStatus.sent);
			}
		}
			break;
		case 260: {
			SmsPacket request = (SmsPacket) serviceEvent.getSource();
			String clientMessageId = request.getPacketId();
			CallRecord callRecord = messageMap.remove(clientMessageId);
			if (callRecord != null) {
				callRecord.status = MessageStatus.fail.getValue();
				refreshList();
				contactDao.updateStatusOf(callRecord.id,
								MessageStatus.fail);
			}
		}
			break;
		case 1364: {
			ChangeResponse request = (ChangeResponse) serviceEvent.getSource();
			String clientMessageId = request.getPacketId();
			// Unlike 259 and 260, get keeps the entry in messageMap, so later events with the same
			// packet id can still reach the record.
			CallRecord callRecord = messageMap.get(clientMessageId);
			if (callRecord != null) {
				callRecord.status = MessageStatus.sent.getValue();
				// Both status and sendState change in memory, but only status is written back
				// through updateStatusOf.
				callRecord.sendState = DeliveryState.sent.getValue();
				refreshList();
				contactDao.updateStatusOf(callRecord.id,
								MessageStatus.sent);
			}
		}
			break;
		case 1365: {
			ChangeResponse request = (ChangeResponse) serviceEvent.getSource();
			String clientMessageId = request.getPacketId();
			CallRecord callRecord = messageMap.get(clientMessageId);
			if (callRecord != null) {
				callRecord.status = MessageStatus.fail.getValue();
				callRecord.sendState = DeliveryState.fail.getValue();
				refreshList();
				contactDao.updateStatusOf(callRecord.id,
								MessageStatus.fail);
			}
		}
			break;
		/*************** 以下为获取好友信息 **************************/
		case 1026: {
			RosterContactResponse rosterGroup = (RosterContactResponse) serviceEvent.getSource();
			// This local shadows the contactInfo field. Only the listed fields are copied, so
			// account, photoUrl and groupName keep whatever contactInfo4 held before.
			RosterContactInfo contactInfo = rosterGroup.contact;
			contactInfo4.nickName = contactInfo.nickName;
			contactInfo4.mobile = contactInfo.mobile;
			contactInfo4.email = contactInfo.email;
			contactInfo4.signature = contactInfo.signature;
			contactInfo4.sex = contactInfo.sex;
			contactInfo4.birthday = contactInfo.birthday;
			contactInfo4.company = contactInfo.company;
			contactInfo4.department = contactInfo.department;
			contactInfo4.jobTitle = contactInfo.jobTitle;
			if (contactInfo4 != null) {
				if (!TextUtils.isEmpty(contactInfo4.photoUrl)) {
					ecpSession.sendFileIfExists(
							contactInfo4.account, contactInfo4.photoUrl);
				}
				// An empty group name falls back to the my_roster string before saving.
				if (TextUtils.isEmpty(contactInfo4.groupName)) {
					contactInfo4.groupName = getString(R.string.my_roster);
				}
				// The contact is added to RosterProcessor and contactDao, and the toast shown,
				// only when it is absent for the current user; a duplicate is skipped silently.
				if (CommonUtil.isContactAbsent(
						contactDao, contactInfo4.account,
						currentUser.userId)) {
					RosterProcessor.insertContact(contactInfo4);
					contactDao.saveRosterContact(contactInfo4);
					CommonUtil.showToast(
							this, R.string.add_sucess);
				}
			}

		}
			break;
		case 1027:
			AddFriendRequest result2 = (AddFriendRequest) ecpSession.getResponse((RosterContactResponse) serviceEvent.getSource());
			// Only a failed add gives feedback; success shows nothing here.
			if (!result2.flag) {
				CommonUtil.showToast(this, R.string.add_roster_fail);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPreparedMessage(CallRecord message) {
		saveMessage(message);
	}

	@Override
	protected final void onPreparedAttachment(CallRecord message, MessageAttachment attachment) {
		// Without a usable number in the chat id, send to the contact's preferred one
		if (!CommonUtil.isLikelyPhoneNumber(contactInfo.number)) {
			if (contactInfo4 != null) {
				// If the chat number does not look like a phone number and resolveDisplayName
				// returns empty, the attachment is not sent at all.
				String contactId = resolveDisplayName(contactInfo4);
				if (!TextUtils.isEmpty(contactId)) {
					ecpSession.sendModelMessage(message.id, contactId, attachment);
				}
			}
		} else {
			ecpSession.sendModelMessage(message.id, contactInfo.number, attachment);
		}

	}

	@Override
	protected final ChannelType getChannelType() {
		return ChannelType.sms;
	}

	@Override
	protected final String saveMessage(CallRecord msg) {
		// The id returned by sendSms, not msg.id, becomes the messageMap key that dispatchMessage
		// later looks up via getPacketId.
		String messageId = ecpSession.sendSms(msg.id, msg.receiverId,
				msg.content);
		messageMap.put(messageId, msg);
		return messageId;
	}

	@Override
	protected final void onServiceBound2(ComponentName cn, IBinder binder) {
		super.onServiceBound2(cn, binder);
		headerLayout.setVisibility(View.GONE);
		TextView txt = (TextView) findViewById(R.id.cloud_push);
		txt.setVisibility(View.VISIBLE);
		Button addContactBtn;
		ImageButton addRosterBtn;
		// ECP user in the roster: a call button, shown only when the number is non-empty. ECP user
		// not in the roster: the add_contact button. Anyone else: the same button relabelled as an
		// invite.
		if (contactInfo.ecpUser) {
			if (contactInfo.roster) { // 已经在联系人列表中
				contactInfo4 = contactDao.getRosterContact(contactInfo.number, currentUser.userId);
				if (!TextUtils.isEmpty(contactInfo.number)) {
					addRosterBtn = (ImageButton) findViewById(R.id.right_btn1);
					addRosterBtn.setVisibility(View.VISIBLE);
					addRosterBtn.setImageResource(R.drawable.btn_ctd);
					addRosterBtn.setOnClickListener(new CallClickListener(this));
				}
			} else {
				addContactBtn = (Button) findViewById(R.id.add_contact);
				addContactBtn.setVisibility(View.VISIBLE);
				addContactBtn.setOnClickListener(new ConfigClickListener(this));
			}
		} else {
			addContactBtn = (Button) findViewById(R.id.add_contact);
			addContactBtn.setVisibility(View.VISIBLE);
			addContactBtn.setText(R.string.invite_as_friends);
			addContactBtn.setOnClickListener(new InviteClickListener(this));
		}

		if (!TextUtils.isEmpty(currentUser.signature))
			signature = currentUser.signature;
		else
			signature = CommonUtil.getUserDisplayName(currentUser);

		// With a user signature of "abc", this gives "[abc]", five characters, so the input filter
		// below allows 335 − 5 = 330 characters.
		signature = "[" + signature + "]";
		inputEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(maxLength - signature.length()) });

		sentReceiver = new SmsSendResultReceiver(this);
		// Registering here rather than at creation is why onDestroy checks for null.
		registerReceiver(sentReceiver, new IntentFilter("SMS_SENT_ACTION"));
	}

	@Override
	protected final String storeMessage(CallRecord msg) {
		// Messages that are not drafts carry the signature
		if (!msg.status.equals(MessageStatus.draft.getValue())) {
			// The signature is appended to msg.content in place, so the caller's record carries
			// the signed text too.
			StringBuilder sb = new StringBuilder();
			sb.append(msg.content);
			sb.append(signature);
			msg.content = sb.toString();
		}

		return super.storeMessage(msg);
	}

	@Override
	public final void onMessageUpdated(CallRecord msg) {

		String messageId = msg.id;
		// Keyed by msg.id here, whereas saveMessage keys by the packet id from sendSms.
		messageMap.put(messageId, msg);

		// Upload happens only when ECPService.currentUrl is non-empty; that URL is written into
		// the attachment first, so msg.attachment must be non-null in that case.
		if (!TextUtils.isEmpty(ECPService.currentUrl)) {
			msg.attachment.url = ECPService.currentUrl;
			uploadAttachment(msg);
		}
	}

	@Override
	protected final void sendMessage() {
		// Hides the soft keyboard before the base class sends.
		inputMethodManager
				.hideSoftInputFromWindow(inputEditText.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		super.sendMessage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if onServiceBound2 ran and created the receiver.
		if (sentReceiver != null) {
			unregisterReceiver(sentReceiver);
		}
	}
}
