/*
 * Shows one contact's detail card and turns taps on its rows and buttons into calls, SMS, chats,
 * invitations or roster additions. Once the base class reports the service bound, the contact is
 * taken from the intent or looked up by id, written into the text views, and any empty row or
 * section is hidden. Click handlers read the shared contactInfo; dial handlers for the mobile,
 * ECP, home and office numbers also store pendingName and pendingNumber, which the dial-success
 * case in dispatchMessage uses to save a call record. The add handler stores rosterContact for the
 * roster-added case, and the invite handler shows progressDialog, which invite results, SMS push
 * timeouts or onTaskDone dismiss.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.base.util.NetworkUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import com.quavivex.android.ecp.com.request.MultimediaSmsPushRequest;
import com.quavivex.android.ecp.com.request.AddFriendRequest;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

import java.util.Date;

/**
 * One listener, this activity, serves every clickable view; onClick tells them apart by view id.
 */
public class EbaContactDetailActivity extends BaseECPServiceActivity implements View.OnClickListener{
	
	private TextView nameCardText;
	private TextView contactNameText;
	private TextView mobileOneText;
	private TextView mobileTwoText;
	private TextView companyText;
	private TextView emailText;
	private TextView remarkText;
	private TextView surfingNumberText;
	private TextView surfingCcText;
	private TextView deptText;
	private TextView positionText;
	private TextView homePhoneText;
	private TextView sexText;
	private TextView officePhoneText;
	private TextView homeAddressText;
	private TextView officeAddressText;
	private TextView birthText;
	private ImageButton mobileOneCallButton;
	private ImageButton mobileOneSmsButton;
	private ImageButton mobileTwoCallButton;
	private ImageButton mobileTwoSmsButton;
	private ImageButton homePhoneCallButton;
	private ImageButton homePhoneSmsButton;
	private ImageButton officePhoneCallButton;
	private ImageButton officePhoneSmsButton;
	private ImageButton surfingCcCallButton;
	private ImageButton surfingCcSmsButton;
	private Button startChatButton;
	private Button addOrInvitedButton;
	private View baseInfoView;
	private View telInfoView ;
	private View websiteAddressView;
	private View mobileOneRow;
	private View mobileTwoRow;
	private View homePhoneRow;
	private View officePhoneRow;
	private View surfingNumberRow;
	private ImageButton conversationButton;
	private ImageButton scrawlButton;
	/**
	 * Set only in onServiceBound; it stays null when the intent carries no extras, and only the
	 * conversation, scrawl and add handlers check for that.
	 */
	private EbaContactInfo contactInfo;
	private TextView shortNumberOneText;
	private TextView shortNumberTwoText;
	private View shortNumberOneRow;
	private View shortNumberTwoRow;
	private View shortNumberOneCallOperate;
	private View shortNumberTwoCallOperate;
	private View shortNumberOneSmsOperate;
	private View shortNumberTwoSmsOperate;
	private ImageButton shortNumberOneCallButton;
	private ImageButton shortNumberOneSmsButton;
	private ImageButton shortNumberTwoCallButton;
	private ImageButton shortNumberTwoSmsButton;
	/**
	 * Written by the dial handlers just before dialing, so a later dial-success message records
	 * the last number dialed and its owner's name.
	 */
	private String pendingName;
	private String pendingNumber;
	/**
	 * Built in the add handler and replaced by what ContactAddHelper.addContact returns; the
	 * roster-added case reads and saves it.
	 */
	private RosterContactInfo rosterContact;
	private String inviteType;
	/**
	 * Created once in onCreate and reused; only the invite path shows it.
	 */
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.eba_contact_info);
		nameCardText = (TextView) findViewById(R.id.eba_contact_name_value);
		contactNameText = (TextView) findViewById(R.id.eba_contactName);
		birthText = (TextView) findViewById(R.id.eba_birth_value);
		companyText = (TextView) findViewById(R.id.eba_company_value);
		positionText = (TextView) findViewById(R.id.eba_postion_value);
		mobileOneText = (TextView) findViewById(R.id.eba_moible_one_value);
		mobileTwoText  = (TextView) findViewById(R.id.eba_moible_two_value);
		emailText = (TextView) findViewById(R.id.eba_contact_email_value);
		remarkText  = (TextView) findViewById(R.id.eba_contact_remark_value);
		surfingCcText  = (TextView) findViewById(R.id.eba_surfing_cc_value);
		deptText = (TextView) findViewById(R.id.eba_dept_value);
		sexText = (TextView) findViewById(R.id.eba_sex_value);
		homeAddressText  = (TextView) findViewById(R.id.eba_contact_homeaddr_value);
		officeAddressText = (TextView) findViewById(R.id.eba_contact_officeaddr_value);
		homePhoneText = (TextView)findViewById(R.id.eba_home_phonenum_value);
		officePhoneText = (TextView)findViewById(R.id.eba_office_phonenum_value);
		mobileOneCallButton = (ImageButton) findViewById(R.id.eba_moible_one_call_btn);
		mobileOneSmsButton = (ImageButton) findViewById(R.id.eba_moible_one_sms_btn);
		mobileTwoCallButton = (ImageButton) findViewById(R.id.eba_moible_two_call_btn);
		mobileTwoSmsButton = (ImageButton) findViewById(R.id.eba_moible_two_sms_btn);
		homePhoneCallButton = (ImageButton) findViewById(R.id.eba_contact_homephone_ctd_btn);
		homePhoneSmsButton = (ImageButton) findViewById(R.id.eba_contact_homephone_sms_btn);
		officePhoneCallButton = (ImageButton) findViewById(R.id.eba_contact_officephone_ctd_btn);
		officePhoneSmsButton = (ImageButton) findViewById(R.id.eba_contact_officephone_sms_btn);
		addOrInvitedButton = (Button) findViewById(R.id.eba_add_or_invited_btn);
		baseInfoView = findViewById(R.id.eba_contact_baseinfo);
		telInfoView = findViewById(R.id.eba_contact_tel_info);
		websiteAddressView = findViewById(R.id.eba_contact_website_or_address);
		mobileOneRow = findViewById(R.id.eba_moible_one_tv);
		mobileTwoRow = findViewById(R.id.eba_moible_two_tv);
		homePhoneRow = findViewById(R.id.eba_home_phonenum_tv);
		officePhoneRow = findViewById(R.id.eba_office_phonenum_tv);
		surfingNumberRow = findViewById(R.id.eba_surfing_number_tv);
		startChatButton = (Button) findViewById(R.id.start_chat_or_invited_btn);
		surfingCcCallButton = (ImageButton) findViewById(R.id.eba_surfing_cc_call_btn);
		surfingCcSmsButton  = (ImageButton) findViewById(R.id.eba_surfing_cc_sms_btn);
		surfingNumberText  = (TextView) findViewById(R.id.eba_surfing_number_value);
		shortNumberOneText = (TextView) findViewById(R.id.eba_short_number_one_value);
		shortNumberTwoText = (TextView) findViewById(R.id.eba_short_number_two_value);
		shortNumberOneRow = findViewById(R.id.eba_short_number_one_tv);
		shortNumberTwoRow = findViewById(R.id.eba_short_number_two_tv);
		shortNumberOneCallOperate = findViewById(R.id.eba_short_number_one_call_operate);
		shortNumberTwoCallOperate = findViewById(R.id.eba_short_number_two_call_operate);
		shortNumberOneSmsOperate = findViewById(R.id.eba_short_number_one_sms_operate);
		shortNumberTwoSmsOperate = findViewById(R.id.eba_short_number_two_sms_operate);
		shortNumberOneCallButton = (ImageButton) findViewById(R.id.eba_short_number_one_ctd_btn);
		shortNumberOneSmsButton = (ImageButton) findViewById(R.id.eba_short_number_one_sms_btn);
		shortNumberTwoCallButton = (ImageButton) findViewById(R.id.eba_short_number_two_ctd_btn);
		shortNumberTwoSmsButton = (ImageButton) findViewById(R.id.eba_short_number_two_sms_btn);
		
		// Each row and its call or SMS button get the same listener, so tapping a row does what
		// its call button does.
		conversationButton = (ImageButton) findViewById(R.id.conversation_btn);
		scrawlButton = (ImageButton) findViewById(R.id.scrawl_btn);
		conversationButton.setOnClickListener(this);
		scrawlButton.setOnClickListener(this);
		shortNumberOneCallButton.setOnClickListener(this);
		shortNumberOneSmsButton.setOnClickListener(this);
		shortNumberTwoCallButton.setOnClickListener(this);
		shortNumberTwoSmsButton.setOnClickListener(this);
		shortNumberOneRow.setOnClickListener(this);
		shortNumberTwoRow.setOnClickListener(this);
		shortNumberOneCallOperate.setOnClickListener(this);
		shortNumberTwoCallOperate.setOnClickListener(this);
		shortNumberOneSmsOperate.setOnClickListener(this);
		shortNumberTwoSmsOperate.setOnClickListener(this);
		surfingCcCallButton.setOnClickListener(this);
		surfingCcSmsButton.setOnClickListener(this);
		mobileOneCallButton.setOnClickListener(this);
		mobileOneSmsButton.setOnClickListener(this);
		mobileTwoCallButton.setOnClickListener(this);
		mobileTwoSmsButton.setOnClickListener(this);
		startChatButton.setOnClickListener(this);
		homePhoneCallButton.setOnClickListener(this);
		homePhoneSmsButton.setOnClickListener(this);
		officePhoneCallButton.setOnClickListener(this);
		officePhoneSmsButton.setOnClickListener(this);
		addOrInvitedButton.setOnClickListener(this);
		mobileOneRow.setOnClickListener(this);
		mobileTwoRow.setOnClickListener(this);
		surfingNumberRow.setOnClickListener(this);
		homePhoneRow.setOnClickListener(this);
		officePhoneRow.setOnClickListener(this);
		// The message is set once here, so each later show() displays the same wait text.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.pls_wait));
	}
	/**
	 * Fills every text view from the contact, sets up the add/invite button and head image, then
	 * hides rows and sections whose text views stayed empty.
	 */
	private void showContactInfo(EbaContactInfo contact){
		// The name card line is a formatted string resource with the contact's name inserted.
		nameCardText.setText(getResources().getString(R.string.contact_name_card,contact.name));
		surfingNumberText.setText(contact.ecpNumber);
		contactNameText.setText(contact.name);
		mobileOneText.setText(contact.mobile);
		mobileTwoText.setText(contact.mobile2);
		emailText.setText(contact.email);
		homePhoneText.setText(contact.homePhone);
		officePhoneText.setText(contact.officePhone);
		homeAddressText.setText(contact.address);
		officeAddressText.setText(contact.address);
		deptText.setText(contact.departmentName);
		positionText.setText(contact.jobTitle);
		surfingCcText.setText(contact.account);
		shortNumberOneText.setText(contact.mobileVpn);
		shortNumberTwoText.setText(contact.officeVpn);
		
		// No account means the contact can only be invited: the button reads as an invite, and
		// with no mobile, second mobile or ECP number the conversation and scrawl buttons are
		// disabled and given unavailable backgrounds.
		if (TextUtils.isEmpty(contact.account)) {
			addOrInvitedButton.setText(getString(R.string.invited_friend));
			if (TextUtils.isEmpty(contact.mobile) && TextUtils.isEmpty(contact.mobile2) && TextUtils.isEmpty(contact.ecpNumber)) {
				conversationButton.setEnabled(false);
				scrawlButton.setEnabled(false);
				conversationButton.setBackgroundResource(R.drawable.conversation_unavailable);
				scrawlButton.setBackgroundResource(R.drawable.scrawl_unavailable);
			}
		}else{
			// With an account, the roster is checked for this contact under the current user; if
			// it is already there the add button is hidden and the cached head bitmap is shown,
			// else the default head image.
			RosterContactInfo rosterContact = contactDao.queryRosterContact(contact.account, currentUser.account);
			ImageView logo = (ImageView) findViewById(R.id.eba_logo);
			if(rosterContact != null){
				addOrInvitedButton.setVisibility(View.GONE);
				Bitmap bitmap = (Bitmap) RosterProcessor.headBitmaps.get(contact.account);
				if(bitmap != null){
					logo.setImageBitmap(bitmap);
				}else{
					logo.setImageResource(R.drawable.ic_head_img);
				}
			}else{
				logo.setImageResource(R.drawable.ic_head_img);
			}
		}
		
		// These checks read the text views rather than the contact fields, so they must run after
		// the setText calls above. If all five are empty the whole base info block goes; otherwise
		// only the empty rows do, for example text only in deptText hides the birth, company,
		// position and sex rows.
		if (TextUtils.isEmpty(birthText.getText()) && 
			TextUtils.isEmpty(companyText.getText()) &&
			TextUtils.isEmpty(positionText.getText()) &&
			TextUtils.isEmpty(sexText.getText()) &&
			TextUtils.isEmpty(deptText.getText())) {
			baseInfoView.setVisibility(View.GONE);
		}else{
			// Rows are only ever set to GONE in this method and never made visible again.
			if(TextUtils.isEmpty(birthText.getText())){
				findViewById(R.id.eba_contant_birth).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(companyText.getText())){
				findViewById(R.id.eba_contant_company).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(positionText.getText())){
				findViewById(R.id.eba_contant_postion).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(deptText.getText())){
				findViewById(R.id.eba_contant_dept).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(sexText.getText())){
				findViewById(R.id.eba_contant_sex).setVisibility(View.GONE);
			}
			
		}
		// The phone block follows the same rule over six numbers; for example, with only the
		// second mobile set, the block stays and the first mobile, home, office and both short
		// number rows are hidden.
		if (TextUtils.isEmpty(mobileOneText.getText()) && 
			TextUtils.isEmpty(mobileTwoText.getText()) &&
			TextUtils.isEmpty(homePhoneText.getText()) &&
			TextUtils.isEmpty(officePhoneText.getText()) && 
			TextUtils.isEmpty(shortNumberOneText.getText()) && 
			TextUtils.isEmpty(shortNumberTwoText.getText())) {
			telInfoView.setVisibility(View.GONE);
		}else{
			if(TextUtils.isEmpty(mobileOneText.getText())){
				findViewById(R.id.eba_moible_one).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(mobileTwoText.getText())){
				findViewById(R.id.eba_moible_two).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(homePhoneText.getText())){
				findViewById(R.id.eba_home_phone_firm).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(officePhoneText.getText())){
				findViewById(R.id.eba_office_phone_firm).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(shortNumberOneText.getText())){
				findViewById(R.id.eba_short_number_one_firm).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(shortNumberTwoText.getText())){
				findViewById(R.id.eba_short_number_two_firm).setVisibility(View.GONE);
			}
			
		}
		// The email, remark and address block is hidden whole when all four are empty, else row by
		// row.
		if (TextUtils.isEmpty(emailText.getText()) &&
			TextUtils.isEmpty(remarkText.getText()) &&
			TextUtils.isEmpty(homeAddressText.getText())&&
			TextUtils.isEmpty(officeAddressText.getText())) {
			websiteAddressView.setVisibility(View.GONE);
		}else{
			if(TextUtils.isEmpty(emailText.getText())){
				findViewById(R.id.eba_contact_email).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(remarkText.getText())){
				findViewById(R.id.eba_contact_remark).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(officeAddressText.getText())){
				findViewById(R.id.eba_contact_officeaddr).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(homeAddressText.getText())){
				findViewById(R.id.eba_contact_homeaddr).setVisibility(View.GONE);
			}
			
		}
		// The account row has no enclosing block, so it is hidden on its own.
		if (TextUtils.isEmpty(surfingCcText.getText())) {
			findViewById(R.id.eba_contact_acc).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The isShowing check lets every result and timeout path call this whether or not the dialog
	 * was ever shown.
	 */
	private void dismissProgressDialog(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * Base class hook; closes any open wait dialog when a task finishes.
	 */
	@Override
	protected final void onTaskDone() {
		dismissProgressDialog();
	}

	/**
	 * Runs once the base class has a bound service. A parcelable "eba_contact" extra is used
	 * first; otherwise the contact is looked up by "eba_contact_id", and if that finds nothing an
	 * empty EbaContactInfo is shown, which hides every section and leaves the invite button text.
	 */
	@Override
	protected final void onServiceBound(ComponentName name, IBinder iBinder) {
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			contactInfo = extras.getParcelable("eba_contact");
			if(contactInfo != null){
				showContactInfo(contactInfo);
			}else{
				String contactId = extras.getString("eba_contact_id");
				contactInfo = contactDao.getEbaContact(contactId);
				if(contactInfo == null){
					contactInfo = new EbaContactInfo();
				}
				showContactInfo(contactInfo);
			}
		}else{
			// Without extras, contactInfo stays null and only a toast is shown; the text views
			// keep their layout defaults.
			CommonUtil.showToast(this, R.string.contact_info_is_null);
		}
		
		
	}

	/**
	 * Every message's obj is cast to StatusEvent before the switch, whatever its code; codes not
	 * listed below are ignored here.
	 */
	@Override
	protected final void dispatchMessage(Message msg) {
		StatusEvent serviceEvent = (StatusEvent) msg.obj;
		Object result;
		switch (msg.what) {
		// click-to-dial succeeded: record the call
		case 256:{
			hideLoading();
			// The record takes its receiver from pendingNumber and pendingName, set by the last
			// dial tap, and its sender from the current user; content and relateType are empty
			// strings.
			CallRecord callRecords = new CallRecord();
			callRecords.time = new Date();
			callRecords.content = "";
			callRecords.receiverId = pendingNumber;
			callRecords.receiverName = pendingName;
			callRecords.type = ChannelType.ctd.getCode();
			callRecords.senderName = currentUser.ecpNumber;
			callRecords.ownerId = currentUser.account;
			callRecords.senderId = currentUser.account;
			callRecords.relateType = "";
			contactDao.saveMessage(callRecords);
			break;
		}
		// click-to-dial failed
		case 257:{
			CommonUtil.showToast(this, R.string.ctd_fail);
			break;
		}
		// roster contact added
		case 1026:{
			// Only the name is taken from the response's contact; the other fields come from the
			// rosterContact built in the add handler, and nothing happens if that is still null.
			result = serviceEvent.getSource();
			final RosterContactInfo rContactInfo = ((RosterContactResponse)result).contact;
			if(rosterContact != null){
				rosterContact.name = rContactInfo.name;
				// Presence is sent only for a contact that has an account.
				if(!TextUtils.isEmpty(rosterContact.account)){
					ecpSession.sendPresence(rosterContact.account);
				}
				// An empty group name falls back to the my_roster string.
				rosterContact.groupName = TextUtils.isEmpty(rosterContact.groupName) ? getString(R.string.my_roster) : rosterContact.groupName ;
				// The contact goes into the RosterProcessor cache and the DAO, and the success
				// toast shows, only when it is not already stored for this owner, so a repeated
				// result does not add it twice.
				if(CommonUtil.isContactAbsent(contactDao, rosterContact.account, currentUser.account)){
					RosterProcessor.insertContact(rosterContact);
					contactDao.saveRosterContact(rosterContact);
					CommonUtil.showToast(this, R.string.add_sucess);
				}
			}
			break;
		}
		// adding the roster contact failed
		case 1027:{
			result = serviceEvent.getSource();
			// The failure toast shows only when the matching AddFriendRequest's flag is false.
			if(!((AddFriendRequest)ecpSession.getResponse((RosterContactResponse)result)).flag){
				CommonUtil.showToast(this, R.string.add_roster_fail);
			}
			break;
		}
		// invitation sent
		case 1364:{
			// Both invite results close the wait dialog shown by the invite handler before their
			// toast.
			dismissProgressDialog();
			CommonUtil.showToast(this, R.string.invite_build_friend_ok);
			break;
		}
		// invitation failed
		case 1365:{
			dismissProgressDialog();
			CommonUtil.showToast(this, R.string.invite_build_friend_fail);
			break;
		}
		}
	}
	
	/**
	 * Only timeouts of a MultimediaSmsPushRequest are handled here, as a failed invitation; every
	 * other timeout goes to the base class.
	 */
	@Override
	protected final void onSystemTimeout(Message msg){
		StatusEvent evt = (StatusEvent) msg.obj;
		if(evt.message instanceof MultimediaSmsPushRequest){
			dismissProgressDialog();
			CommonUtil.showToast(this, R.string.invite_build_friend_fail);
		}else {
			super.onSystemTimeout(msg);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only for request code 260 with result 261 is the returned "conv_item" rebroadcast under
		// "refresh_conversation_action"; super is called in every case.
		if(requestCode == 260 && resultCode == 261){
			ConversationItem convItem = data.getParcelableExtra("conv_item");
			Intent conversationIntent = new Intent("refresh_conversation_action");
			conversationIntent.putExtra("conv_item", convItem);
			sendBroadcast(conversationIntent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Switches on the view id; ids sharing a case block act the same.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.conversation_btn:
		case R.id.start_chat_or_invited_btn:{
			if(contactInfo == null){
				break;
			}
			// Without an account, an SMS chat opens to the valid phone pickValidPhone picks from
			// the two mobiles, or nothing happens if it returns empty. With an account, an ECP
			// chat opens unless the account is the current user's own.
			if(TextUtils.isEmpty(contactInfo.account)){
				String tel = CommonUtil.pickValidPhone(contactInfo.mobile, contactInfo.mobile2);
				if(!TextUtils.isEmpty(tel)){
					MessageIntentHelper.openSmsChatWithType(this, contactInfo.id, tel, contactInfo.name, ContactSource.EBA.getValue());
				}
			}else if(!contactInfo.account.equals(currentUser.account)){
				MessageIntentHelper.openEcpUserChat(this, contactInfo.id, contactInfo.account, contactInfo.name, ContactSource.EBA.getValue());
			}
			break;
		}
		// Same branching as the conversation case, but opens the plain SMS chat or the PAB chat
		// instead.
		case R.id.scrawl_btn:{
			if(contactInfo == null){
				break;
			}
			if(TextUtils.isEmpty(contactInfo.account)){
				String tel = CommonUtil.pickValidPhone(contactInfo.mobile, contactInfo.mobile2);
				if(!TextUtils.isEmpty(tel)){
					MessageIntentHelper.openSmsChat(this, contactInfo.id, tel, contactInfo.name);
				}
			}else if(!contactInfo.account.equals(currentUser.account)){
				MessageIntentHelper.openPabChat(this, contactInfo.id, contactInfo.account, contactInfo.name);
			}
			break;
		}
		case R.id.eba_add_or_invited_btn:{
			if(contactInfo == null){
				break;
			}
			// Without an account the contact is invited by SMS; with one it is added to the
			// roster.
			if(TextUtils.isEmpty(contactInfo.account)){
				if(contactInfo != null){
					// pickFirstValidPhone over five numbers decides whether there is anyone to
					// invite at all; if it returns empty, only the no-number toast shows.
					String mobile = CommonUtil.pickFirstValidPhone(contactInfo.mobile, contactInfo.mobile2, contactInfo.ecpNumber, contactInfo.officePhone, contactInfo.homePhone);
					if(!TextUtils.isEmpty(mobile)){
						if(ProxyConfig.isNetworkAvailable(this)){
							String text = getString(R.string.text_hope_invite_you2);
							// The dialog stays up until an invite result, an SMS push timeout or
							// onTaskDone dismisses it.
							progressDialog.show();
							String id = "";
							inviteType = "";
							// The target is the first non-empty number in the order mobile, second
							// mobile, ECP number, office phone, home phone, and inviteType gets
							// that kind's label; for example, with both mobiles empty and an ECP
							// number set, id is the ECP number and inviteType the tycc label.
							if(!TextUtils.isEmpty(contactInfo.mobile)){
								id = contactInfo.mobile;
								inviteType = ContactNumberType.mobile.getLabel();
							}else if(!TextUtils.isEmpty(contactInfo.mobile2)){
								id = contactInfo.mobile2;
								inviteType = ContactNumberType.mobile.getLabel();
							}else if(!TextUtils.isEmpty(contactInfo.ecpNumber)){
								id = contactInfo.ecpNumber;
								inviteType = ContactNumberType.tycc.getLabel();
							}else if(!TextUtils.isEmpty(contactInfo.officePhone)){
								id = contactInfo.officePhone;
								inviteType = ContactNumberType.phone.getLabel();
							}else if(!TextUtils.isEmpty(contactInfo.homePhone)){
								id = contactInfo.homePhone;
								inviteType = ContactNumberType.phone.getLabel();
							}
							MessageIntentHelper.sendSms(this, id, text);
						}else{
							CommonUtil.showToast(this, R.string.contact_download_fail);
						}
					}else{
						CommonUtil.showToast(this, R.string.no_invited_phone_number);
					}
				}
			}else{
				// The new roster entry copies name, account, ECP number, first mobile and office
				// phone, and is owned by the current user.
				rosterContact = new RosterContactInfo();
				rosterContact.name = contactInfo.name;
				rosterContact.account = contactInfo.account;
				rosterContact.ecpNumber = contactInfo.ecpNumber;
				rosterContact.mobile = contactInfo.mobile;
				rosterContact.officePhone = contactInfo.officePhone;
				rosterContact.ownerId = currentUser.account;
				ContactAddHelper rosterAddHelper = new ContactAddHelper(this);
				// The helper's return value replaces the field, so the roster-added case later
				// updates that returned object.
				rosterContact = rosterAddHelper.addContact(rosterContact); 
			}
			break;
		}
		// The ECP number row and its call button dial the same number and record it as pending.
		case R.id.eba_surfing_cc_call_btn:
		case R.id.eba_surfing_number_tv:{
			pendingName = contactInfo.name;
			pendingNumber = contactInfo.ecpNumber;
			CommonUtil.dialNumber(this, pendingNumber);
			break;
		}
		// Both branches send the SMS to the ECP number the same way, whether or not the contact
		// has an account.
		case R.id.eba_surfing_cc_sms_btn:{
			String mobile = contactInfo.ecpNumber;
			if(TextUtils.isEmpty(contactInfo.account)){
				CommonUtil.sendSmsTo(this, mobile);
			}else{
				CommonUtil.sendSmsTo(this, mobile);
			}
			break;
		}
		case R.id.eba_moible_one_call_btn:
		case R.id.eba_moible_one_tv:{
			pendingName = contactInfo.name;
			pendingNumber = contactInfo.mobile;
			CommonUtil.dialNumber(this, pendingNumber);
			break;
		}
		// Texts the first mobile; the account check does not change the call made.
		case R.id.eba_moible_one_sms_btn:{
			String mobile = contactInfo.mobile;
			if(TextUtils.isEmpty(contactInfo.account)){
				CommonUtil.sendSmsTo(this, mobile);
			}else{
				CommonUtil.sendSmsTo(this, mobile);
			}
			break;
		}
		// The first short number dials mobileVpn from its row, operate area or button alike.
		case R.id.eba_short_number_one_ctd_btn:
		case R.id.eba_short_number_one_call_operate:
		case R.id.eba_short_number_one_tv:{
			String number = contactInfo.mobileVpn;
			CommonUtil.dialNumber(this, number);
			break;
		}
		case R.id.eba_short_number_one_sms_btn:
		case R.id.eba_short_number_one_sms_operate:{
			String number = contactInfo.mobileVpn;
			CommonUtil.sendSmsTo(this, number);
			break;
		}
		// The second short number uses officeVpn, the same way.
		case R.id.eba_short_number_two_ctd_btn:
		case R.id.eba_short_number_two_call_operate:
		case R.id.eba_short_number_two_tv:{
			String number = contactInfo.officeVpn;
			CommonUtil.dialNumber(this, number);
			break;
		}
		case R.id.eba_short_number_two_sms_operate:
		case R.id.eba_short_number_two_sms_btn:{
			String number = contactInfo.officeVpn;
			CommonUtil.sendSmsTo(this, number);
			break;
		}
		// Dials the second mobile and records it as pending for the call record.
		case R.id.eba_moible_two_call_btn:
		case R.id.eba_moible_two_tv:{
			pendingName = contactInfo.name;
			pendingNumber = contactInfo.mobile2;
			CommonUtil.dialNumber(this, pendingNumber);
			break;
		}
		case R.id.eba_moible_two_sms_btn:{
			String mobile = contactInfo.mobile2;
			if(TextUtils.isEmpty(contactInfo.account)){
				CommonUtil.sendSmsTo(this, mobile);
			}else{
				CommonUtil.sendSmsTo(this, mobile);
			}
			break;
		}
		// Home phone row and button dial the home number and mark it pending.
		case R.id.eba_contact_homephone_ctd_btn:
		case R.id.eba_home_phonenum_tv:{
			pendingName = contactInfo.name;
			pendingNumber = contactInfo.homePhone;
			CommonUtil.dialNumber(this, pendingNumber);
			break;
		}
		case R.id.eba_contact_homephone_sms_btn:{
			String homePhone = contactInfo.homePhone;
			if(TextUtils.isEmpty(contactInfo.account)){
				CommonUtil.sendSmsTo(this, homePhone);
			}else{
				CommonUtil.sendSmsTo(this, homePhone);
			}
			break;
		}
		// Office phone row and button dial the office number and mark it pending.
		case R.id.eba_contact_officephone_ctd_btn:
		case R.id.eba_office_phonenum_tv:{
			pendingName = contactInfo.name;
			pendingNumber = contactInfo.officePhone;
			CommonUtil.dialNumber(this, pendingNumber);
			break;
		}
		// Texts the office phone; both branches make the same call.
		case R.id.eba_contact_officephone_sms_btn:{
			String workPhone = contactInfo.officePhone;
			if(TextUtils.isEmpty(contactInfo.account)){
				CommonUtil.sendSmsTo(this, workPhone);
			}else{
				CommonUtil.sendSmsTo(this, workPhone);
			}
			break;
		}
		
		}
	}
	
}
