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

import com.quavivex.android.base.util.ToastUtils;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.ServiceEvent;
import com.quavivex.android.ecp.com.message.parser.ChatMessageParser;
import com.quavivex.android.ecp.com.message.parser.ImStatusUpdate;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import com.quavivex.android.ecp.com.protocol.request.StatusResponse;
import com.quavivex.android.ecp.com.protocol.request.ChangeResponse;
import com.quavivex.android.ecp.com.protocol.reply.result.AddRosterResult;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.model.AttachmentInfo;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChatType;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.SendState;
import com.quavivex.android.ecp.system.BuddyStateChangeReceiver;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.system.RefreshConversationItemDisplayNameReceiver;
import com.quavivex.android.ecp.ui.AddRosterState;
import com.quavivex.android.ecp.ui.ContactUtil;
import com.quavivex.android.ecp.ui.IdJoiner;
import com.quavivex.android.ecp.ui.IntentExtraKeys;
import com.quavivex.android.ecp.ui.SelectActivityFroMassim;

import java.io.File;
import java.util.ArrayList;

/**
 * 点对点会话窗体
 */
public class ECPUserIMActivity extends MultiMediaActivity {

    String displayName;
    RosterContactInfo contactInfo3 = new RosterContactInfo();
    private RefreshConversationItemDisplayNameReceiver displayNameReceiver;
    private BuddyStateChangeReceiver buddyStateReceiver;
    private String presence;
    private BroadcastReceiver smsSentReceiver;
   

    // 最近一条经短信/推送送达的消息ID，按账号和联系人保存
    public static String selectedId = null;

    /**
     * Loads the stored message ID for this account and contact into the static selectedId. It then
     * checks only the first record in messages whose sendState is sent. If that record's sessionId
     * differs from the stored one, it is persisted and returned instead. That sessionId must be
     * non-null for the comparison.
     */
    private String restoreSelectedId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String key = new String();
        // This key must match the one built in needsCompression, or the stored value is never
        // found.
        selectedId = prefs.getString(key + ECPAccount.userId + "_" + contactInfo.userId, null);
        for (CallRecord record : messages) {
            if (record.sendState != null && record.sendState.equals(SendState.sent.value())) {
                if (!record.sessionId.equals(selectedId)) {
                    needsCompression(record.sessionId);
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
        intent.putExtra("roster", activity.contactInfo.rosterId);
        ArrayList<String> list = new ArrayList<>();
        // The preselection is one joined string of user ID, roster ID and name, passed as a
        // one-element newadd list.
        String selected = IdJoiner.join(new String[]{activity.contactInfo.userId,
                activity.contactInfo.rosterId, activity.contactInfo.name});
        String logText = "curSelectedID==================" + selected;
        list.add(selected);
        intent.putStringArrayListExtra("newadd", list);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Sets the static selectedId, which all instances share, and persists it for this account and
     * contact. Passing null removes the stored key, since SharedPreferences treats putString with
     * null as remove. commit writes synchronously on the calling thread.
     */
    private void needsCompression(String selectedId) {
        this.selectedId = selectedId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String key = new String();
        key = key + ECPAccount.userId + "_" + contactInfo.userId;
        prefs.edit().putString(key, selectedId).commit();
    }

    /**
     * 处理其余消息
     * @param msg
     */
    @Override
    protected final void dispatchMessage(Message msg) {
        // The base class handles the message first; codes not listed below have no further effect
        // here.
        super.dispatchMessage(msg);
        ServiceEvent se = (ServiceEvent) msg.obj;
        switch (msg.what) {
            case 259:
                ToastUtils
                        .show(this, R.string.alert_text_send_ok);
                break;
            case 260:
                ToastUtils
                        .show(this, R.string.alert_text_send_fail);
                break;
            // Send succeeded. The record is found by the key saveMessage stored, so records never
            // put in messageMap are ignored. Any attachment is forced to state 2 before the
            // redraw.
            case 768: {
                StatusResponse me = (StatusResponse) se.getSource();
                CallRecord insignia = (CallRecord) messageMap.get(me.getKey());
                if(insignia!=null){
                    AttachmentInfo attachment = insignia.attachment;
                    if(attachment!=null && attachment.state!=2)
                        attachment.state = 2;
                    insignia.status = MessageStatus.sent.value();
                    refreshList();
                    // Background sync starts only after a confirmed send, never on failure.
                    startBackgroundSync();
                }
                break;
            }
            // Send failed: only the status changes, and the attachment state is left as it was.
            case 769: {
                StatusResponse me = (StatusResponse) se.getSource();
                CallRecord insignia = (CallRecord) messageMap.get(me.getKey());
                if(insignia!=null){
                    insignia.status = MessageStatus.fail.value();
                    refreshList();
                }
                break;
            }
            case 770: {
                ChatMessageParser sf = (ChatMessageParser) se.getSource();
                // Packets from any other roster are dropped. return ends dispatch just as break
                // would, since nothing follows the switch.
                if (!contactInfo.rosterId.equals(sf.rosterId))return;
                // Batch delivery: each record is shown as read and saved as read. A single read
                // receipt then goes out for the packet key.
                if (sf.messageList != null) {
                    for (CallRecord record : sf.messages) {
                        record.status = MessageStatus.readed.value();
                        messages.add(record);
                        db.updateMessageStatus(record.sessionId, MessageStatus.readed);
                    }
                    refreshList();
                    ecpSession.sendMessageState(sf.getKey(),
                            sf.rosterId,
                            MessageStatus.readed.value());
                }else {
                    // Unlike the text branches, this path saves no status and sends no read
                    // receipt.
                    AttachmentInfo info = sf.attachment;
                    if(info != null){
                        CallRecord callRecord = sf.message;
                        callRecord.status = MessageStatus.readed.value();
                        // replaceImage updates existing image rows in place instead of appending.
                        // If nothing matches, the incoming message is not shown at all.
                        if(sf.replaceImage){
                            // Scans newest to oldest and replaces every JPEG attachment with the
                            // same fileId and no URL yet, not just the first match.
                            for (int i = messages.size()-1; i >=0; i--) {
                                CallRecord record = messages.get(i);
                                if(record.attachment!=null){// 替换文件ID相同且尚无地址的图片附件
                                    if(record.attachment.mimeType.equals("image/jpeg") && 
                                            TextUtils.isEmpty(record.attachment.url) &&
                                            callRecord.attachment.fileId.equals(record.attachment.fileId)){
                                        record.attachment = callRecord.attachment;
                                    }
                                }
                            }
                        }else{
                            messages.add(callRecord);
                        }
                        refreshList();
                        // A download starts only when the packet already carries a URL.
                        if(!TextUtils.isEmpty(info.url)){
                            downloadAttachment(callRecord);
                        }
                    }else {
                        // Plain message: the status is saved by sf.messageId before the read
                        // receipt goes out.
                        sf.message.status = MessageStatus.readed.value();
                        messages.add(sf.message);
                        refreshList();
                        db.updateMessageStatus(sf.messageId,
                                MessageStatus.readed);
                        ecpSession.sendMessageState(sf.getKey(),
                                sf.rosterId,
                                MessageStatus.readed.value());
                    }
                }
                break;
            }
            // Roster add succeeded. Fields from the reply are copied onto contactInfo3, which is
            // never null because the field is initialised at construction.
            case 1026: {
                RosterContactResponse sf = (RosterContactResponse) se.getSource();
                RosterContactInfo contact = sf.contact;
                // 刷新好友状态
                contactInfo3.status = contact.status;
                contactInfo3.avatarUrl = contact.avatarUrl;
                contactInfo3.signature = contact.signature;
                contactInfo3.email = contact.email;
                contactInfo3.phone = contact.phone;
                contactInfo3.thumbUrl = contact.thumbUrl;
                contactInfo3.remark = contact.remark;
                contactInfo3.groupId = contact.groupId;
                if (contactInfo3 != null) {
                    if (!TextUtils.isEmpty(contactInfo3.nickname))
                        ecpSession.updateNickname(contactInfo3.userId, contactInfo3.nickname);
                    // An empty display name falls back to the my_roster string.
                    String displayNameTemp = TextUtils.isEmpty(contactInfo3.displayName) ? getString(R.string.my_roster) : contactInfo3.displayName;
                    contactInfo3.displayName = displayNameTemp;
                    // The contact is saved and announced only when canAddContact allows it. The
                    // source flag and the add button are cleared either way.
                    if (ToastUtils.canAddContact(db,
                            ECPAccount.userId,
                            contactInfo3.userId)) {
                        ContactUtil.prepareContact(contactInfo3);
                        db.saveContact(contactInfo3);
                        ToastUtils.show(this,
                                R.string.add_sucess);
                        // notifyContactAdded fires only when the add was started with a non-empty
                        // source; source is reset right after.
                        if (!TextUtils.isEmpty(AddRosterState.source)) {
                            ToastUtils.notifyContactAdded(this, contactInfo3.userId);
                        }
                    }
                    AddRosterState.source = "";
                    ((Button) findViewById(R.id.add_contact)).setVisibility(View.GONE);
                }
                break;
            }
            // Roster add reply: source is cleared before the result check, and a toast appears
            // only on failure.
            case 1027:
                AddRosterState.source = "";
                RosterContactResponse atf = (RosterContactResponse) se
                        .getSource();
                AddRosterResult tginfo = (AddRosterResult) ecpSession
                        .getResult(atf);
                if (!tginfo.success) {
                    ToastUtils.show(this, R.string.add_roster_fail);
                }
                break;
                /**
                 * 处理输入状态
                 */
            case 1312: {
                ImStatusUpdate sf = (ImStatusUpdate) (((ServiceEvent) msg.obj).getSource());
                String state = sf.state;
                // State packets from any other contact are ignored.
                if(!contactInfo.rosterId.equals(sf.fromId))return;
                if(state.equals(MessageStatus.writing.value())){
                    typingStatusView.setText(R.string.is_typing);
                    Drawable drawable = resources.getDrawable(R.drawable.typing_pencil);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typingStatusView.setCompoundDrawables(drawable, null, null, null);
                    typingStatusView.setVisibility(View.VISIBLE);
                    // Every writing packet posts another hider 3000 ms out, and earlier ones are
                    // not cancelled.
                    handler.postDelayed(new TypingHintHider(this), 3000L);
                }else if(state.equals(MessageStatus.talking.value())){
                    typingStatusView.setText(R.string.is_talking);
                    Drawable drawable = resources.getDrawable(R.drawable.talking);//录音
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typingStatusView.setCompoundDrawables(drawable, null, null, null);
                    typingStatusView.setVisibility(View.VISIBLE);
                    handler.postDelayed(new TalkingHintHider(this), 3000L);
                }else if(state.equals(MessageStatus.received.value())){
                    typingStatusView.setVisibility(View.INVISIBLE);
                    CallRecord record = messageMap.get(sf.getKey());
                    // A delivered notice never downgrades a record already marked read.
                    if(record!=null && !MessageStatus.readed.value().equals(record.status)){
                        record.status = MessageStatus.received.value();
                        refreshList();
                    }
                }else if(state.equals(MessageStatus.readed.value())){
                    typingStatusView.setVisibility(View.INVISIBLE);
                    CallRecord record = messageMap.get(sf.getKey());
                    if(record!=null){
                        record.status = MessageStatus.readed.value();
                        refreshList();
                    }
                }else if(state.equals("sms") || state.equals("push")){
                    CallRecord callRecord = messageMap.get(sf.getKey());
                    if(callRecord!=null){
                        if(selectedId==null){
                            needsCompression(callRecord.sessionId);
                        }
                        callRecord.sendState = SendState.sent.value();
                        refreshList();
                    }
                }else{
                    typingStatusView.setVisibility(View.INVISIBLE);
                }
                break;
            }
                
            // Notify sent: same bookkeeping as sms or push delivery, but it redraws through the
            // adapter instead of refreshList.
            case 1364:{
                CallRecord message1 = messageMap.get(((ChangeResponse) (((ServiceEvent) msg.obj).getSource())).getKey());
                if(message1!=null){
                    if(selectedId==null){
                        needsCompression(message1.sessionId);
                    }
                    message1.sendState = SendState.sent.value();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            // Notify failed still records selectedId when none is stored, then marks sendState
            // fail.
            case 1365:{
                CallRecord message2 = messageMap.get(((ChangeResponse) (((ServiceEvent) msg.obj).getSource())).getKey());
                if(message2!=null){
                    if(selectedId==null){
                        needsCompression(message2.sessionId);
                    }
                    message2.sendState = SendState.fail.value();
                    refreshList();
                }
                break;
            }
        }
    }

    @Override
    public final void onPreparedMessage(CallRecord record) {
        ecpSession.sendMessage(record.sessionId, record.toId, record.content);
    }

    @Override
    protected final void onPreparedAttachment(CallRecord record,
            AttachmentInfo attachment) {
        // The attachment goes to the open contact's roster ID, not to record.toId as in
        // onPreparedMessage.
        ecpSession.sendAttachment(record.sessionId, contactInfo.rosterId, attachment);
    }
    
    @Override
    protected final ChatType getChannelType() {
        return ChatType.im;
    }

    @Override
    protected final String saveMessage(CallRecord record){
        // Cases 768 and 769 look records up by packet key. Storing the record under the key
        // returned here is what lets them find it.
        String key=ECPUserIMActivity.this.ecpSession.sendMessage(record.sessionId,
                record.toId,
                record.content);
        messageMap.put(key, record);
        return key;
    }
    
    @Override
    protected final void onServiceBound2(ComponentName name, IBinder service) {
        super.onServiceBound2(name, service);
        headerLayout.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.cloud_push)).setVisibility(View.VISIBLE);
        // Receivers registered here are unregistered in onDestroy. The fields stay null until this
        // runs, hence the null checks there.
        displayNameReceiver = new RefreshConversationItemDisplayNameReceiver(this);
        IntentFilter filter = new IntentFilter(
                "refresh_conversation_item_displayname_action");
        registerReceiver(displayNameReceiver, filter);
        IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction(IntentExtraKeys.BUDDY_STATE_ACTION);
        buddyStateReceiver = new BuddyStateChangeReceiver();
        registerReceiver(buddyStateReceiver,intentFilters);
        // 从内存取状态
        presence = PresenceStatus.Offline.value();
        if(IntentExtraKeys.presenceMap.containsKey(contactInfo.rosterId)){
            presence = IntentExtraKeys.presenceMap.get(contactInfo.rosterId);
        }
        ContactUtil.loadAvatar(contactInfo.rosterId, avatarBadge);
        // Non-contacts get only the add button; the detail buttons apply to saved contacts.
        if(!contactInfo.isContact){
            Button addContactButton = (Button)findViewById(R.id.add_contact);
            addContactButton.setVisibility(View.VISIBLE);
            addContactButton.setOnClickListener(new AddContactClickListener(this));
        }else{
            // Falls back to the database when contactInfo2 was not already set.
            if(contactInfo2==null){
                contactInfo2 = db.getContact(ECPAccount.userId,contactInfo.rosterId);
            }
            if (contactInfo2 != null) {
                if(TextUtils.isEmpty(contactInfo2.photoUrl)&&
                        TextUtils.isEmpty(contactInfo2.thumbUrl)&&
                        TextUtils.isEmpty(contactInfo2.avatarUrl)){
                    findViewById(R.id.right_buttons).setVisibility(View.GONE);
                }else{
                    // displayName holds an image URL here: photoUrl first, then thumbUrl, then
                    // avatarUrl.
                    displayName = contactInfo2.photoUrl;
                    if(TextUtils.isEmpty(displayName)){
                        displayName = contactInfo2.thumbUrl;
                        if(TextUtils.isEmpty(contactInfo2.thumbUrl)){
                            displayName = contactInfo2.avatarUrl;
                        }
                    }
                    if(TextUtils.isEmpty(displayName))return;
                    ImageButton rightButton1 = (ImageButton)findViewById(R.id.right_btn1);
                    rightButton1.setVisibility(View.VISIBLE);
                    rightButton1.setImageResource(R.drawable.btn_ctd);
                    rightButton1.setOnClickListener(new DetailButtonListener(this));
                    // The second button is configured but left hidden.
                    ImageButton rightButton2 = (ImageButton)findViewById(R.id.right_btn2);
                    rightButton2.setVisibility(View.GONE);
                    rightButton2.setImageResource(R.drawable.im_top_multitalk);
                    rightButton2.setOnClickListener(new MultiTalkButtonListener(this));
                }
            }
        }
        smsSentReceiver = new SmsSentReceiver(this);
        registerReceiver(smsSentReceiver, new IntentFilter("SMS_SENT_ACTION"));
        selectedId = restoreSelectedId();
    }

    @Override
    protected final void deleteMessageById(String id) {
        // The message row goes first, and the attachment is then read by the same id. The local
        // file is removed before the attachment row, while its path is still known.
        db.deleteMessage(id);
        AttachmentInfo attachment = db
                .getAttachment(id);
        if (attachment != null) {
            String path = attachment.localPath;
            if (path != null && path != "") {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            db.deleteAttachment(id);
        }
    }
    
    @Override
    protected final void setSessionTag(String tag){
        db.saveSessionTag(ECPAccount.userId, tag, ChatType.im);
    }
    
    @Override
    public final void onMessageUpdated(CallRecord record) {
        // Keyed here by sessionId, unlike saveMessage, which uses the key returned by sendMessage.
        String sessionId = record.sessionId;
        messageMap.put(sessionId,record);
        // When currentUrl is set, the record must carry an attachment; its URL is replaced before
        // upload.
        if (!TextUtils.isEmpty(ECPService.currentUrl)){
            record.attachment.url = ECPService.currentUrl;
            uploadAttachment(record);
        }
    }

    @Override
    protected final void onSessionReady() {
        // Sends the writing state to the contact with no packet key.
        ecpSession.sendMessageState(null,
                contactInfo.rosterId,
                MessageStatus.writing.value());
    }

    @Override
    protected final void onDataRefreshed() {
        // Clears selectedId and removes its stored value for this account and contact.
        needsCompression((String)null);
    }

    @Override
    protected void onDestroy() {
        // Only receivers actually registered in onServiceBound2 are unregistered.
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
        // The avatar reloads only when presence differs from the bind-time value. presence is
        // never updated, so after one change every call reloads.
        String presenceStatus = PresenceStatus.Offline.value();
        if(IntentExtraKeys.presenceMap.containsKey(contactInfo.rosterId))
            presenceStatus = IntentExtraKeys.presenceMap.get(contactInfo.rosterId);
        if(!presenceStatus.equals(presence)){
            ContactUtil.loadAvatar(contactInfo.rosterId, avatarBadge);
        }
    }

}
