/*
 * Shows a read-only card for a contact passed in the intent extras, hides every empty field or
 * section, and lets the user chat, scrawl, add the contact as a roster friend or invite them by
 * SMS. onCreate looks up the views and wires the click listener, then onServiceBound reads the
 * extras and calls fillContactInfo to fill and prune the layout. onClick starts chats, builds
 * rosterContact and hands it to ContactAddHelper, or sends an SMS invite while the progress dialog
 * shows. dispatchMessage later receives the add or invite result, saves the new friend or shows a
 * toast, and dismisses the dialog. The shared fields contactInfo, rosterContact and progressDialog
 * carry state between these callbacks.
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
import android.widget.Toast;

import com.quavivex.android.base.util.NetworkUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import com.quavivex.android.ecp.com.request.MultimediaSmsPushRequest;
import com.quavivex.android.ecp.com.request.AddFriendRequest;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.ui.message.MessageIntentHelper;

/**
 * 描述 : 联想出来的联系人名片信息
 */
public class NetSearchContactDetailActivity extends BaseECPServiceActivity implements View.OnClickListener {

    /**
     * Set in onServiceBound from the "commonContactInfo" extra, or to a blank record when that
     * extra is missing; it stays null when the intent has no extras at all, and then onClick
     * ignores every click.
     */
    private ContactRecord contactInfo;
    /**
     * Null until the add button is pressed for a contact with an account; onClick replaces it with
     * the object returned by addContact, and dispatchMessage reads it when the add result arrives.
     */
    private RosterContactInfo rosterContact;

    private TextView nameView;
    private TextView contactNameView;
    private TextView surfingNumberView;
    private TextView mobileOneView;
    private TextView mobileTwoView;
    private TextView homePhoneView;
    private TextView officePhoneView;
    private TextView emailView;
    private TextView companyView;
    private TextView surfingAccountView;
    private TextView shortNumOneView;
    private TextView shortNumTwoView;

    /**
     * Set during an SMS invite to the label of the number kind that was picked, or empty when no
     * number matched.
     */
    private String inviteType;

    private Button addButton;
    private Button chatButton;
    private ImageButton conversationButton;
    private ImageButton scrawlButton;

    /**
     * Section and row containers; fillContactInfo hides them when their text fields turn out
     * empty.
     */
    private View baseInfoLayout;
    private View telInfoLayout;
    private View mobileOneLayout;
    private View mobileTwoLayout;
    private View homePhoneLayout;
    private View officePhoneLayout;
    private View accountLayoutView;

    //对话框
    private ProgressDialog progressDialog;
    /**
     * Created on first need and reused, so repeated taps on add re-show one toast instead of
     * stacking new ones.
     */
    private Toast existsToast;
    /**
     * Read from the "relative_type" extra in onServiceBound.
     */
    private String relativeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_search_contact_info);
        nameView = (TextView) findViewById(R.id.netsearch_contact_name_value);
        contactNameView = (TextView) findViewById(R.id.netsearch_contactName);
        companyView = (TextView) findViewById(R.id.netsearch_company_value);
        mobileOneView = (TextView) findViewById(R.id.netsearch_moible_one_value);
        mobileTwoView = (TextView) findViewById(R.id.netsearch_moible_two_value);
        surfingAccountView = (TextView) findViewById(R.id.netsearch_surfing_cc_value);
        homePhoneView = (TextView) findViewById(R.id.netsearch_home_phonenum_value);
        officePhoneView = (TextView) findViewById(R.id.netsearch_office_phonenum_value);
        addButton = (Button) findViewById(R.id.netsearch_add_or_invited_btn);
        chatButton = (Button) findViewById(R.id.netsearch_start_chat_or_invited_btn);
        surfingNumberView = (TextView) findViewById(R.id.netsearch_surfing_number_value);
        emailView = (TextView) findViewById(R.id.netsearch_email_value);
        baseInfoLayout = findViewById(R.id.netsearch_contact_baseinfo);
        telInfoLayout = findViewById(R.id.netsearch_contact_tel_info);
        mobileOneLayout = findViewById(R.id.netsearch_moible_one);
        mobileTwoLayout = findViewById(R.id.netsearch_moible_two);
        homePhoneLayout = findViewById(R.id.netsearch_home_phone_firm);
        officePhoneLayout = findViewById(R.id.netsearch_office_phone_firm);
        accountLayoutView = findViewById(R.id.netsearch_contact_acc);
        shortNumOneView = (TextView) findViewById(R.id.netsearch_shortnum_one_value);
        shortNumTwoView = (TextView) findViewById(R.id.netsearch_shortnum_two_value);
        conversationButton = (ImageButton) findViewById(R.id.conversation_btn);
        scrawlButton = (ImageButton) findViewById(R.id.scrawl_btn);

        chatButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        conversationButton.setOnClickListener(this);
        scrawlButton.setOnClickListener(this);

        // Built once here and shown only in the invite path; dismissProgress cancels it when a
        // result, a timeout or onTaskDone arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.pls_wait));

    }

    @Override
    protected final void onServiceBound(ComponentName name, IBinder service) {
        // Contact data is read and shown only once the service is bound, so the card stays
        // unfilled until this callback runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            contactInfo = (ContactRecord) bundle.getSerializable("commonContactInfo");
            relativeType = bundle.getString("relative_type");
            // A missing record is replaced with an empty one so fillContactInfo always gets an
            // object; with no account and no numbers, that card shows the invite label and
            // disables chat and scrawl.
            if (contactInfo != null) {
                fillContactInfo(contactInfo);
            } else {
                contactInfo = new ContactRecord();
                fillContactInfo(contactInfo);
            }
        } else {
            // With no extras at all, contactInfo stays null: the views keep their layout defaults
            // and onClick returns at once.
            CommonUtil.showToast(this, R.string.contact_info_is_null);
        }
    }

    /**
     * 写入联系人信息
     */
    private void fillContactInfo(ContactRecord contactInfo) {
        nameView.setText(getResources().getString(R.string.contact_name_card, contactInfo.name));
        surfingNumberView.setText(contactInfo.ecpNumber);

        // Picks the first non-empty of displayName, name, alias and account. Example: displayName
        // empty, name null and alias "Kim" gives "Kim"; if all four are empty the name view is
        // left empty.
        String contactName = "";
        if (TextUtils.isEmpty(contactInfo.displayName)) {
            contactName = contactInfo.name;
            if (TextUtils.isEmpty(contactInfo.name)) {
                contactName = contactInfo.alias;
                if (TextUtils.isEmpty(contactInfo.alias)) {
                    contactName = contactInfo.account;
                }
            }
        } else {
            contactName = contactInfo.displayName;
        }
        contactNameView.setText(contactName);
        mobileOneView.setText(contactInfo.mobile1);
        mobileTwoView.setText(contactInfo.mobile2);
        homePhoneView.setText(contactInfo.homePhone);
        officePhoneView.setText(contactInfo.officePhone);
        companyView.setText(contactInfo.company);
        surfingAccountView.setText(contactInfo.account);
        emailView.setText(contactInfo.email);
        shortNumOneView.setText(contactInfo.shortNumOne);
        shortNumTwoView.setText(contactInfo.shortNumTwo);

        // 如果联系人没有帐号，显示邀请按钮
        if (TextUtils.isEmpty(contactInfo.account)) {
            addButton.setText(getString(R.string.invited_friend));
            // 邀请联系人，如果该联系人没有手机号码等信息，对话和涂鸦是不可用的状态
            if (TextUtils.isEmpty(contactInfo.mobile1) && TextUtils.isEmpty(contactInfo.mobile2)
                    && TextUtils.isEmpty(contactInfo.ecpNumber)) {
                conversationButton.setEnabled(false);
                scrawlButton.setEnabled(false);
                conversationButton.setBackgroundResource(R.drawable.conversation_unavailable);
                scrawlButton.setBackgroundResource(R.drawable.scrawl_unavailable);
            }
        } else {
            // 如果已经存在联系人列表中, 则隐藏Add按钮
            boolean isRealtionship = contactDao.queryRosterContact(contactInfo.account,
                    currentUser.account) != null;
            if (isRealtionship) {
                addButton.setVisibility(View.GONE);
            }
        }
        // 头像
        ImageView logoImageView = (ImageView) findViewById(R.id.net_search_logo);
        // The avatar comes from the in-memory map keyed by account; with no entry the layout's
        // default image stays.
        Bitmap bitmap = (Bitmap) RosterProcessor.headBitmaps.get(contactInfo.account);
        if (bitmap != null) {
            logoImageView.setImageBitmap(bitmap);
        }

        // 根据公司和邮箱给值判断是否要显示基本信息section
        if ((!TextUtils.isEmpty(companyView.getText())) || (!TextUtils.isEmpty(emailView.getText()))) {

            if (TextUtils.isEmpty(companyView.getText())) {
                findViewById(R.id.netsearch_contant_company).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(emailView.getText())) {
                findViewById(R.id.netsearch_contant_email).setVisibility(View.GONE);
            }
        } else {
            baseInfoLayout.setVisibility(View.GONE);
        }

        // 根据电话给值判断是否要显示电话section
        if ((!TextUtils.isEmpty(mobileOneView.getText())) || (!TextUtils.isEmpty(mobileTwoView.getText()))
                || (!TextUtils.isEmpty(homePhoneView.getText())) || (!TextUtils.isEmpty(officePhoneView.getText()))
                || (!TextUtils.isEmpty(shortNumOneView.getText())) || (!TextUtils.isEmpty(shortNumTwoView.getText()))) {

            if (TextUtils.isEmpty(mobileOneView.getText())) {
                findViewById(R.id.netsearch_moible_one).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(mobileTwoView.getText())) {
                findViewById(R.id.netsearch_moible_two).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(homePhoneView.getText())) {
                findViewById(R.id.netsearch_home_phone_firm).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(officePhoneView.getText())) {
                findViewById(R.id.netsearch_office_phone_firm).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(shortNumOneView.getText())) {
                findViewById(R.id.netsearch_shortnum_one).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(shortNumTwoView.getText())) {
                findViewById(R.id.netsearch_shortnum_two).setVisibility(View.GONE);
            }
        } else {
            telInfoLayout.setVisibility(View.GONE);
        }

        // 根据账号给值判断是否要显示账号section
        if (TextUtils.isEmpty(surfingAccountView.getText())) {
            findViewById(R.id.netsearch_contact_acc).setVisibility(View.GONE);
        }

    }

    @Override
    protected final void onTaskDone() {
        // A finished background task always ends the progress dialog.
        dismissProgress();
    }

    /**
     * 退出进度对话框
     */
    private void dismissProgress() {
        // Cancels only while showing, so repeated calls from several result paths do nothing after
        // the first.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
    }

    @Override
    protected final void dispatchMessage(Message msg) {
        // The cast runs for every message, including the default case, so each message routed here
        // is expected to carry a StatusEvent.
        StatusEvent serviceEvent = (StatusEvent) msg.obj;
        switch (msg.what) {
            case 1026: {
                // 添加好友成功
                RosterContactInfo addedContact = ((RosterContactResponse) serviceEvent.getSource()).contact;
                if (rosterContact != null) {
                    rosterContact.name = addedContact.name;
                    if (!TextUtils.isEmpty(rosterContact.extra)) {
                        // A non-empty extra is forwarded to the new friend's account as a remote
                        // command before the contact is stored.
                        ecpSession.sendRemoteCommand(rosterContact.account, rosterContact.extra);
                    }
                    String groupName = rosterContact.groupName;
                    if (TextUtils.isEmpty(groupName)) {
                        // Contacts without a group are stored under a fixed default group name so
                        // the roster never holds an empty group.
                        groupName = "未分组好友";
                    }
                    rosterContact.groupName = groupName;
                    // Presence is set to "-1" before saving, and stays that way until a later
                    // presence update.
                    rosterContact.presence = "-1";
                    // 判断是否存在该联系人
                    if (CommonUtil.isContactAbsent(contactDao, rosterContact.account, currentUser.account)) {
                        // 插入到数据库
                        RosterProcessor.insertContact(rosterContact);
                        contactDao.saveRosterContact(rosterContact);
                        CommonUtil.showToast(this, R.string.add_sucess);
                        // The relate-friend broadcast is sent only when ContactAddHelper set a
                        // default name for this add.
                        if (!TextUtils.isEmpty(ContactAddHelper.defaultName)) {
                            CommonUtil.sendRelateFriendBroadcast(this, rosterContact.account);
                        }
                    } else {
                        CommonUtil.showToast(this, R.string.roster_has_exist);
                    }
                    // defaultName is reset after both outcomes so a later add does not see a stale
                    // value.
                    ContactAddHelper.defaultName = "";
                }
                break;
            }
            case 1027: {
                // A failed add also clears defaultName, for the same reason as after a successful
                // one.
                ContactAddHelper.defaultName = "";
                // 添加好友失败
                RosterContactResponse rosterResponse = (RosterContactResponse) serviceEvent.getSource();
                // The failure toast appears only when the matching request's flag is false; a true
                // flag ends the case silently.
                AddFriendRequest rosterResult = (AddFriendRequest) ecpSession.getResponse(rosterResponse);
                if (!rosterResult.flag) {
                    CommonUtil.showToast(this, R.string.add_roster_fail);
                }
                break;
            }
            case 1364:
                // 邀请成功
                dismissProgress();
                CommonUtil.showToast(this, R.string.invite_build_friend_ok);
                break;
            case 1365:
                // 邀请失败
                dismissProgress();
                CommonUtil.showToast(this, R.string.invite_build_friend_fail);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSystemTimeout(Message msg) {
        // Only timeouts of the multimedia SMS push request are handled here, by ending the
        // progress dialog and reporting the invite as failed; every other timeout goes to the base
        // class.
        StatusEvent serviceEvent = (StatusEvent) msg.obj;
        Object obj = serviceEvent.getSource();
        if (obj instanceof MultimediaSmsPushRequest) {
            dismissProgress();
            CommonUtil.showToast(this, R.string.invite_build_friend_fail);
        } else {
            super.onSystemTimeout(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before onServiceBound has set contactInfo, or when the intent had no
        // extras, are ignored.
        if (contactInfo == null) {
            return;
        }
        switch (v.getId()) {
            // The chat button and the conversation icon share this branch. Without an account, an
            // SMS chat opens on the number from pickValidPhone over the two mobiles, and nothing
            // happens when it is empty. With an account, a service chat opens unless the account
            // is the user's own.
            case R.id.conversation_btn:
            case R.id.netsearch_start_chat_or_invited_btn:
                if (TextUtils.isEmpty(contactInfo.account)) {
                    String moibleUrl = CommonUtil.pickValidPhone(contactInfo.mobile1, contactInfo.mobile2);
                    if (!TextUtils.isEmpty(moibleUrl)) {
                        MessageIntentHelper.openSmsChatWithType(this, contactInfo.id, moibleUrl, 
                                contactInfo.name, ContactSource.EBA.getValue());
                    }
                } else {
                    if (!contactInfo.account.equals(currentUser.account)) {
                        String  chatUrl = contactInfo.account;
                        MessageIntentHelper.openEcpUserChat(this, contactInfo.id, 
                                chatUrl , contactInfo.name, ContactSource.EBA.getValue());
                    }
                }
                break;
            // Uses the same number and account rules as chat, but opens the SMS or scrawl screen
            // without a source value.
            case R.id.scrawl_btn:
                if (TextUtils.isEmpty(contactInfo.account)) {
                    String moibleUrl = CommonUtil.pickValidPhone(contactInfo.mobile1, contactInfo.mobile2);
                    if (!TextUtils.isEmpty(moibleUrl)) {
                        MessageIntentHelper.openSmsChat(this, contactInfo.id, moibleUrl, contactInfo.name);
                    }
                } else {
                    if (!contactInfo.account.equals(currentUser.account)) {
                        String scrawlUrl = contactInfo.account;
                        MessageIntentHelper.openPabChat(this, contactInfo.id, scrawlUrl, contactInfo.name);
                    }
                }
                break;
            case R.id.netsearch_add_or_invited_btn:
                // Invite path. The guard accepts the contact if pickFirstValidPhone finds any of
                // mobile1, mobile2, ecp number, other phone or office phone, or if home phone is
                // non-empty. Otherwise it shows a toast and sends nothing.
                if (TextUtils.isEmpty(contactInfo.account)) {
                    if (contactInfo != null) {
                        String inviteNumber = CommonUtil.pickFirstValidPhone(contactInfo.mobile1,
                                contactInfo.mobile2, contactInfo.ecpNumber,
                                contactInfo.otherPhone,contactInfo.officePhone);
                        if (TextUtils.isEmpty(inviteNumber) && TextUtils.isEmpty(contactInfo.homePhone)) {
                            CommonUtil.showToast(this, R.string.no_invited_phone_number);
                        } else {
                            // Without network access the invite is not sent and a toast is shown.
                            if (ProxyConfig.isNetworkAvailable(this)) {
                                String content = getString(R.string.text_hope_invite_you2);
                                progressDialog.show();
                                String inviteFriend = "";
                                inviteType = "";
                                // The number is the first non-empty in the order mobile1, mobile2,
                                // ecp number, office phone, other phone, home phone, tested by
                                // emptiness alone. Example: mobile1 empty and mobile2 set gives
                                // mobile2 with the mobile label; only office and home set gives
                                // office with the phone label.
                                if (!TextUtils.isEmpty(contactInfo.mobile1)) {
                                    inviteFriend = contactInfo.mobile1;
                                    inviteType = ContactNumberType.mobile.getLabel();
                                } else if (!TextUtils.isEmpty(contactInfo.mobile2)) {
                                    inviteFriend = contactInfo.mobile2;
                                    inviteType = ContactNumberType.mobile.getLabel();
                                } else if (!TextUtils.isEmpty(contactInfo.ecpNumber)) {
                                    inviteFriend = contactInfo.ecpNumber;
                                    inviteType =ContactNumberType.tycc.getLabel();
                                }else if(!TextUtils.isEmpty(contactInfo.officePhone)){
                                    inviteFriend = contactInfo.officePhone;
                                    inviteType = ContactNumberType.phone.getLabel();
                                }else if(!TextUtils.isEmpty(contactInfo.otherPhone)){
                                    inviteFriend = contactInfo.otherPhone;
                                    inviteType = ContactNumberType.phone.getLabel();
                                }else if(!TextUtils.isEmpty(contactInfo.homePhone)){
                                    inviteFriend = contactInfo.homePhone;
                                    inviteType = ContactNumberType.phone.getLabel();
                                }

                                // Passes the resource text and the chosen number to the SMS
                                // helper.
                                MessageIntentHelper.sendSms(this, inviteFriend, content);
                            } else {
                                CommonUtil.showToast(this, R.string.contact_download_fail);
                            }
                        }
                    }
                } else {
                    // Copies only the card fields the roster record carries, with mobile1 as its
                    // single mobile, and sets ownerId to the current user so the roster lookup
                    // below matches.
                    rosterContact = new RosterContactInfo();
                    rosterContact.name = contactInfo.name;
                    rosterContact.account = contactInfo.account;
                    rosterContact.ecpNumber = contactInfo.ecpNumber;
                    rosterContact.mobile = contactInfo.mobile1;
                    rosterContact.officePhone = contactInfo.officePhone;
                    rosterContact.ownerId = currentUser.account;
                    ContactAddHelper addHelper = new ContactAddHelper(this);
                    // An existing friend is not re-added. Otherwise the helper's return value
                    // replaces rosterContact, and dispatchMessage reads that object when the add
                    // result arrives.
                    boolean hasExist = contactDao.queryRosterContact(rosterContact.account,
                            currentUser.account) != null;
                    if (!hasExist) {
                        rosterContact = addHelper.addContact(rosterContact);
                    } else {
                        // 提示已经存在该联系人
                        if (existsToast == null) {
                            existsToast = Toast.makeText(this, R.string.roster_has_exist, Toast.LENGTH_SHORT);
                            existsToast.show();
                        } else {
                            existsToast.show();
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request and result code pair is handled: the returned conversation item is
        // rebroadcast so other screens refresh. The base class is called in every case.
        if (requestCode == 260
                && resultCode == 261) {
            ConversationItem conversationItem = data.getParcelableExtra("conv_item");
            Intent intent = new Intent("refresh_conversation_action");
            intent.putExtra("conv_item", conversationItem);
            sendBroadcast(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
