/*
 * Runs a one-to-one chat screen on top of MultiMediaActivity. Outgoing text and attachments go out
 * through ecpSession, and messageMap links keys to CallRecords so later status events can update
 * the right row. dispatchMessage handles events after the superclass does: it updates messages,
 * statuses, the typing indicator and roster data, then redraws the list. onServiceBound2 sets the
 * screen up once the service is bound: it registers broadcast receivers, which onDestroy releases,
 * configures the header buttons and restores selectedId. selectedId is static and is kept in
 * default SharedPreferences under a key built from the current user id and contact number, and
 * needsCompression writes both the field and the stored value.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.message.parser.ChatMessageParser;
import com.quavivex.android.ecp.com.message.parser.ImStatusUpdate;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import com.quavivex.android.ecp.com.protocol.request.StatusResponse;
import com.quavivex.android.ecp.com.protocol.request.ChangeResponse;
import com.quavivex.android.ecp.com.request.AddFriendRequest;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.DeliveryState;
import com.quavivex.android.ecp.system.BuddyStateChangeReceiver;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.system.RefreshConversationItemDisplayNameReceiver;
import com.quavivex.android.ecp.ui.ContactAddHelper;
import com.quavivex.android.ecp.ui.ContactCheckHandler;
import com.quavivex.android.ecp.ui.RosterProcessor;
import com.quavivex.android.ecp.ui.ContactStateManager;
import com.quavivex.android.ecp.ui.SelectActivityFroMassim;

import java.io.File;
import java.util.ArrayList;

/**
 * 点对点会话窗体
 */
public class ECPUserIMActivity extends MultiMediaActivity {

    String displayName;
    /**
     * Roster entry filled from roster responses in dispatchMessage; it is created at construction,
     * so it exists before the first response arrives.
     */
    RosterContactInfo contactInfo3 = new RosterContactInfo();
    private RefreshConversationItemDisplayNameReceiver displayNameReceiver;
    private BuddyStateChangeReceiver buddyStateReceiver;
    /**
     * Contact presence captured at bind time; finishRecording compares the current state with it
     * to decide whether to redraw the avatar.
     */
    private String presence;
    /**
     * Registered near the end of onServiceBound2 and stays null until then, which is why onDestroy
     * checks it before unregistering.
     */
    private BroadcastReceiver smsSentReceiver;
   

    // 最近一条经短信/推送送达的消息ID，按账号和联系人保存
    public static String selectedId = null;

    /**
     * Loads the stored message ID for this account and contact into the static selectedId. It then
     * checks only the first record in messages whose sendState is sent. If that record's id
     * differs from the stored one, it is persisted and returned instead. That id must be
     * non-null for the comparison.
     */
    private String restoreSelectedId() {
        // The key joins the current user id and contact number with an underscore, the same key
        // needsCompression writes, so both must build it the same way.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String key = new String();
        selectedId = prefs.getString(key + currentUser.userId + "_" + contactInfo.number, null);
        // If no record has a sent sendState, the loop ends without writing anything and the stored
        // value, possibly null, is returned.
        for (CallRecord record : messages) {
            if (record.sendState != null && record.sendState.equals(DeliveryState.sent.getValue())) {
                if (!record.id.equals(selectedId)) {
                    // needsCompression also updates the static field, so the return below yields
                    // the new id.
                    needsCompression(record.id);
                }
                break;
            }
        }
        return selectedId;
    }

    // 打开联系人选择界面，预选当前联系人，并关闭本界面
    static void openMassChat(ECPUserIMActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectActivityFroMassim.class);
        intent.putExtra("fromwhere", 2);
        intent.putExtra("roster", activity.contactInfo.number);
        // newadd is a one-element list holding the contact's number, contactId and name joined by
        // ContactCheckHandler.join, so the selector opens with this contact already chosen.
        ArrayList<String> list = new ArrayList<>();
        String selected = ContactCheckHandler.join(new String[]{activity.contactInfo.number,
                activity.contactInfo.contactId, activity.contactInfo.name});
        String logText = "curSelectedID==================" + selected;
        list.add(selected);
        intent.putStringArrayListExtra("newadd", list);
        activity.startActivity(intent);
        // finish runs after startActivity, so this chat screen closes once the selector has been
        // started.
        activity.finish();
    }

    /**
     * Sets the static selectedId and commits it synchronously under the user-and-contact key.
     * Passing null, as onDataRefreshed does, removes the key, because SharedPreferences treats a
     * null string value as a remove.
     */
    private void needsCompression(String selectedId) {
        this.selectedId = selectedId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String key = new String();
        key = key + currentUser.userId + "_" + contactInfo.number;
        prefs.edit().putString(key, selectedId).commit();
    }

    /**
     * 处理其余消息
     * @param msg
     */
    @Override
    protected final void dispatchMessage(Message msg) {
        // The superclass sees the message first; the cast below then runs for every what value, so
        // msg.obj must be a StatusEvent or null even for the two toast cases.
        super.dispatchMessage(msg);
        StatusEvent se = (StatusEvent) msg.obj;
        switch (msg.what) {
            case 259:
                CommonUtil
                        .showToast(this, R.string.alert_text_send_ok);
                break;
            case 260:
                CommonUtil
                        .showToast(this, R.string.alert_text_send_fail);
                break;
            case 768: {
                StatusResponse me = (StatusResponse) se.getSource();
                // Records are found by packet id in messageMap, which saveMessage and
                // onMessageUpdated fill; an unknown id is ignored.
                CallRecord insignia = messageMap.get(me.getPacketId());
                if(insignia!=null){
                    MessageAttachment attachment = insignia.attachment;
                    if(attachment!=null && attachment.status!=2)
                        attachment.status = 2;
                    insignia.status = MessageStatus.sent.getValue();
                    refreshList();
                    // startResend is called only here, after a known record has been marked sent
                    // and redrawn; the failure branch does not call it.
                    startResend();
                }
                break;
            }
            case 769: {
                StatusResponse me = (StatusResponse) se.getSource();
                CallRecord insignia = messageMap.get(me.getPacketId());
                if(insignia!=null){
                    insignia.status = MessageStatus.fail.getValue();
                    refreshList();
                }
                break;
            }
            case 770: {
                ChatMessageParser sf = (ChatMessageParser) se.getSource();
                // Events from any sender other than this contact are dropped; return acts like
                // break here because nothing follows the switch.
                if (!contactInfo.number.equals(sf.senderId))return;
                // A non-null richParts means a batch: every record in sf.messages is marked read
                // locally and in contactDao, and a single read tag is sent for the whole packet.
                if (sf.richParts != null) {
                    for (CallRecord record : (ArrayList<CallRecord>) sf.messages) {
                        record.status = MessageStatus.readed.getValue();
                        messages.add(record);
                        contactDao.updateStatusOf(record.id, MessageStatus.readed);
                    }
                    refreshList();
                    ecpSession.sendTagRequest(sf.getPacketId(),
                            sf.senderId,
                            MessageStatus.readed.getValue());
                }else {
                    MessageAttachment info = sf.attachment;
                    if(info != null){
                        CallRecord callRecord = sf.chatMessage;
                        callRecord.status = MessageStatus.readed.getValue();
                        // With fileUpdate set, no row is added; the scan from the newest record
                        // replaces the attachment of every image/jpeg row that has an empty url
                        // and the same attachment id, without stopping at the first match.
                        if(sf.fileUpdate){
                            for (int i = messages.size()-1; i >=0; i--) {
                                CallRecord record = messages.get(i);
                                if(record.attachment!=null){// 替换文件ID相同且尚无地址的图片附件
                                    // mimeType must be non-null on any record that has an
                                    // attachment, since equals is called on it.
                                    if(record.attachment.mimeType.equals("image/jpeg") && 
                                            TextUtils.isEmpty(record.attachment.url) &&
                                            callRecord.attachment.id.equals(record.attachment.id)){
                                        record.attachment = callRecord.attachment;
                                    }
                                }
                            }
                        }else{
                            messages.add(callRecord);
                        }
                        refreshList();
                        // The list is redrawn before the download starts, and a download starts
                        // only when the attachment already has a url.
                        if(!TextUtils.isEmpty(info.url)){
                            downloadAttachment(callRecord);
                        }
                    }else {
                        // A plain message is appended as read, its status is stored under
                        // sf.messageId, and a read tag is sent back to the sender.
                        sf.chatMessage.status = MessageStatus.readed.getValue();
                        messages.add(sf.chatMessage);
                        refreshList();
                        contactDao.updateStatusOf(sf.messageId,
                                MessageStatus.readed);
                        ecpSession.sendTagRequest(sf.getPacketId(),
                                sf.senderId,
                                MessageStatus.readed.getValue());
                    }
                }
                break;
            }
            case 1026: {
                RosterContactResponse sf = (RosterContactResponse) se.getSource();
                RosterContactInfo contact = sf.contact;
                // 刷新好友状态
                contactInfo3.presence = contact.presence;
                // Only these eight fields are copied from the response; other fields of
                // contactInfo3, such as account and nickName, keep the values they had before.
                contactInfo3.photoUrl = contact.photoUrl;
                contactInfo3.signature = contact.signature;
                contactInfo3.email = contact.email;
                contactInfo3.mobile = contact.mobile;
                contactInfo3.officePhone = contact.officePhone;
                contactInfo3.remark = contact.remark;
                contactInfo3.groupId = contact.groupId;
                if (contactInfo3 != null) {
                    if (!TextUtils.isEmpty(contactInfo3.nickName))
                        ecpSession.sendRemoteCommand(contactInfo3.account, contactInfo3.nickName);
                    // An empty displayName falls back to the my_roster string before the contact
                    // is saved.
                    String displayNameTemp = TextUtils.isEmpty(contactInfo3.displayName) ? getString(R.string.my_roster) : contactInfo3.displayName;
                    contactInfo3.displayName = displayNameTemp;
                    // The contact is inserted and saved only when contactDao has no entry for this
                    // account under the current user, so a repeated response does not add it
                    // twice; the relate-friend broadcast additionally needs a non-empty
                    // ContactAddHelper.originValue.
                    if (CommonUtil.isContactAbsent(contactDao,
                            contactInfo3.account,
                            currentUser.userId)) {
                        RosterProcessor.insertContact(contactInfo3);
                        contactDao.saveRosterContact(contactInfo3);
                        CommonUtil.showToast(this,
                                R.string.add_sucess);
                        if (!TextUtils.isEmpty(ContactAddHelper.originValue)) {
                            CommonUtil.sendRelateFriendBroadcast(this, contactInfo3.account);
                        }
                    }
                    // originValue is cleared and the add button hidden whether or not the contact
                    // was new.
                    ContactAddHelper.originValue = "";
                    ((Button) findViewById(R.id.add_contact)).setVisibility(View.GONE);
                }
                break;
            }
            case 1027:
                // originValue is cleared on this event too, so a later roster response will not
                // send the relate-friend broadcast.
                ContactAddHelper.originValue = "";
                RosterContactResponse atf = (RosterContactResponse) se
                        .getSource();
                // The flag comes from the response that ecpSession pairs with this event; false
                // shows the failure toast, and true shows nothing here.
                AddFriendRequest tginfo = (AddFriendRequest) ecpSession
                        .getResponse(atf);
                if (!tginfo.flag) {
                    CommonUtil.showToast(this, R.string.add_roster_fail);
                }
                break;
                /**
                 * 处理输入状态
                 */
            case 1312: {
                ImStatusUpdate sf = (ImStatusUpdate) (((StatusEvent) msg.obj).getSource());
                String state = sf.status;
                // Only updates from this contact are handled; state must be non-null, since equals
                // is called on it.
                if(!contactInfo.number.equals(sf.sender))return;
                if(state.equals(MessageStatus.writing.getValue())){
                    typingStatusView.setText(R.string.is_typing);
                    Drawable drawable = resources.getDrawable(R.drawable.typing_pencil);
                    // setCompoundDrawables draws nothing unless bounds are set, so the bounds are
                    // taken from the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typingStatusView.setCompoundDrawables(drawable, null, null, null);
                    typingStatusView.setVisibility(View.VISIBLE);
                    // A runnable hides the indicator 3000 ms later; each writing event posts
                    // another one, and earlier ones are not removed.
                    handler.postDelayed(new HideIndicatorRunnable(this), 3000L);
                }else if(state.equals(MessageStatus.talking.getValue())){
                    typingStatusView.setText(R.string.is_talking);
                    Drawable drawable = resources.getDrawable(R.drawable.talking);//录音
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typingStatusView.setCompoundDrawables(drawable, null, null, null);
                    typingStatusView.setVisibility(View.VISIBLE);
                    handler.postDelayed(new HideViewRunnable(this), 3000L);
                }else if(state.equals(MessageStatus.received.getValue())){
                    typingStatusView.setVisibility(View.INVISIBLE);
                    CallRecord record = messageMap.get(sf.getPacketId());
                    // A record already marked read is not moved back to received when a late
                    // delivery notice arrives.
                    if(record!=null && !MessageStatus.readed.getValue().equals(record.status)){
                        record.status = MessageStatus.received.getValue();
                        refreshList();
                    }
                }else if(state.equals(MessageStatus.readed.getValue())){
                    typingStatusView.setVisibility(View.INVISIBLE);
                    CallRecord record = messageMap.get(sf.getPacketId());
                    if(record!=null){
                        record.status = MessageStatus.readed.getValue();
                        refreshList();
                    }
                }else if(state.equals("sms") || state.equals("push")){
                    CallRecord callRecord = messageMap.get(sf.getPacketId());
                    if(callRecord!=null){
                        if(selectedId==null){
                            needsCompression(callRecord.id);
                        }
                        callRecord.sendState = DeliveryState.sent.getValue();
                        refreshList();
                    }
                }else{
                    typingStatusView.setVisibility(View.INVISIBLE);
                }
                break;
            }
                
            case 1364:{
                CallRecord message1 = messageMap.get(((ChangeResponse) (((StatusEvent) msg.obj).getSource())).getPacketId());
                if(message1!=null){
                    if(selectedId==null){
                        needsCompression(message1.id);
                    }
                    message1.sendState = DeliveryState.sent.getValue();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 1365:{
                CallRecord message2 = messageMap.get(((ChangeResponse) (((StatusEvent) msg.obj).getSource())).getPacketId());
                if(message2!=null){
                    if(selectedId==null){
                        needsCompression(message2.id);
                    }
                    message2.sendState = DeliveryState.fail.getValue();
                    refreshList();
                }
                break;
            }
        }
    }

    @Override
    public final void onPreparedMessage(CallRecord record) {
        // Sends the prepared text to the record's own receiverId; the returned key is not put in
        // messageMap here, unlike in saveMessage.
        ecpSession.sendAliasRequest(record.id, record.receiverId, record.content);
    }

    @Override
    protected final void onPreparedAttachment(CallRecord record,
            MessageAttachment attachment) {
        // Attachments are always addressed to the current contact's number rather than to the
        // record's receiverId.
        ecpSession.sendModelMessage(record.id, contactInfo.number, attachment);
    }
    
    @Override
    protected final ChannelType getChannelType() {
        return ChannelType.im;
    }

    @Override
    protected final String saveMessage(CallRecord record){
        // The key returned by sendAliasRequest is mapped to the record, so later status events
        // that look up messageMap by packet id can find it.
        String key=ECPUserIMActivity.this.ecpSession.sendAliasRequest(record.id,
                record.receiverId,
                record.content);
        messageMap.put(key, record);
        return key;
    }
    
    @Override
    protected final void onServiceBound2(ComponentName name, IBinder service) {
        super.onServiceBound2(name, service);
        headerLayout.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.cloud_push)).setVisibility(View.VISIBLE);
        displayNameReceiver = new RefreshConversationItemDisplayNameReceiver(this);
        IntentFilter filter = new IntentFilter(
                "refresh_conversation_item_displayname_action");
        // Every receiver registered here is unregistered in onDestroy, which checks each field for
        // null first.
        registerReceiver(displayNameReceiver, filter);
        IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction(ContactStateManager.ACTION_STATE_CHANGE);
        buddyStateReceiver = new BuddyStateChangeReceiver();
        registerReceiver(buddyStateReceiver,intentFilters);
        // 从内存取状态
        presence = PresenceStatus.Offline.getValue();
        if(ContactStateManager.onlineStates.containsKey(contactInfo.number)){
            presence = (String) ContactStateManager.onlineStates.get(contactInfo.number);
        }
        RosterProcessor.setHeadImage(contactInfo.number, avatarBadge);
        // A contact outside the roster gets the add button; a roster contact gets the dial button
        // when it has any phone number.
        if(!contactInfo.roster){
            Button addContactButton = (Button)findViewById(R.id.add_contact);
            addContactButton.setVisibility(View.VISIBLE);
            addContactButton.setOnClickListener(new ShareClickListener(this));
        }else{
            // contactInfo2 is read from contactDao only if it was not set earlier; a null result
            // leaves the header buttons untouched.
            if(contactInfo2==null){
                contactInfo2 = contactDao.getRosterContact(contactInfo.number, currentUser.userId);
            }
            if (contactInfo2 != null) {
                if(TextUtils.isEmpty(contactInfo2.mobile)&&
                        TextUtils.isEmpty(contactInfo2.officePhone)&&
                        TextUtils.isEmpty(contactInfo2.businessTel)){
                    findViewById(R.id.right_buttons).setVisibility(View.GONE);
                }else{
                    // displayName holds the number the dial button calls: mobile first, then the
                    // office phone, then the business phone.
                    displayName = contactInfo2.mobile;
                    if(TextUtils.isEmpty(displayName)){
                        displayName = contactInfo2.officePhone;
                        if(TextUtils.isEmpty(contactInfo2.officePhone)){
                            displayName = contactInfo2.businessTel;
                        }
                    }
                    if(TextUtils.isEmpty(displayName))return;
                    ImageButton rightButton1 = (ImageButton)findViewById(R.id.right_btn1);
                    rightButton1.setVisibility(View.VISIBLE);
                    rightButton1.setImageResource(R.drawable.btn_ctd);
                    rightButton1.setOnClickListener(new NumberDialClickListener(this));
                    ImageButton rightButton2 = (ImageButton)findViewById(R.id.right_btn2);
                    rightButton2.setVisibility(View.GONE);
                    rightButton2.setImageResource(R.drawable.im_top_multitalk);
                    rightButton2.setOnClickListener(new EcpUserImClickListener(this));
                }
            }
        }
        smsSentReceiver = new SendResultReceiver(this);
        registerReceiver(smsSentReceiver, new IntentFilter("SMS_SENT_ACTION"));
        // restoreSelectedId has already set the static field, and its return value is assigned to
        // it again here.
        selectedId = restoreSelectedId();
    }

    @Override
    protected final void deleteMessageById(String id) {
        // The message row is deleted before its attachment is looked up; the local file is removed
        // only when its path is set and the file exists, and then the attachment rows are deleted.
        contactDao.deleteMessage(id);
        MessageAttachment attachment = contactDao
                .getAttachmentOf(id);
        if (attachment != null) {
            String path = attachment.localPath;
            if (path != null && path != "") {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            contactDao.deleteAttachmentsOf(id);
        }
    }
    
    @Override
    protected final void setSessionTag(String tag){
        contactDao.deleteByGroup(currentUser.userId, tag, ChannelType.im);
    }
    
    @Override
    public final void onMessageUpdated(CallRecord record) {
        // Keyed here by the record id, unlike saveMessage, which uses the key the client returns.
        String sessionId = record.id;
        messageMap.put(sessionId,record);
        // When ECPService.currentUrl is set, the record must have an attachment; that url is
        // written into it before the upload starts.
        if (!TextUtils.isEmpty(ECPService.currentUrl)){
            record.attachment.url = ECPService.currentUrl;
            uploadAttachment(record);
        }
    }

    @Override
    protected final void onSessionReady() {
        // Sends the writing state to this contact with no packet id; when the same state arrives
        // from the peer, dispatchMessage shows the typing indicator.
        ecpSession.sendTagRequest(null,
                contactInfo.number,
                MessageStatus.writing.getValue());
    }

    @Override
    protected final void onDataRefreshed() {
        // Clears the stored id both in memory and in SharedPreferences, so the next sms, push or
        // change event stores a fresh one.
        needsCompression((String)null);
    }

    @Override
    protected void onDestroy() {
        // The null checks skip receivers that were never registered; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        if(smsSentReceiver != null){
            unregisterReceiver(smsSentReceiver);
        }
        if(displayNameReceiver != null){
            unregisterReceiver(displayNameReceiver);
        }
        if(buddyStateReceiver != null){
            unregisterReceiver(buddyStateReceiver);
        }
        super.onDestroy();
    }
    
    public final void finishRecording(){
        // Reads the contact's presence the same way onServiceBound2 does and redraws the avatar
        // only when it differs from the cached value; the cache is not updated here, so each later
        // call made while the state still differs redraws again.
        String presenceStatus = PresenceStatus.Offline.getValue();
        if(ContactStateManager.onlineStates.containsKey(contactInfo.number))
            presenceStatus = (String) ContactStateManager.onlineStates.get(contactInfo.number);
        if(!presenceStatus.equals(presence)){
            RosterProcessor.setHeadImage(contactInfo.number, avatarBadge);
        }
    }

}
