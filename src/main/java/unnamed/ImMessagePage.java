/*
 * Runs a one-to-one chat page. indexOf resolves the peer's receiver, ecpAccount, nickname and
 * friend flag from the ImageCache maps, settles lookUpKey, and asks contactStore and historyReader
 * for a page of history. Sends, resends, calls and menu actions become Bundles passed to
 * MessageMain.dispatchMessage under numeric codes, and the replies come back through restoreState
 * under their own codes. Those replies reload the list, finish a pending send, or move group
 * creation on from the create step (41) to the invite step (42) and then to opening the group
 * (82). Fields such as receiver, ecpAccount, lookUpKey, groupId and selectedContacts carry state
 * between these phases, and indexOf reads the phone and lookUpKey that onNewIntent stores.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MessageImagePageActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

/**
 * Fills in the hooks of BaseMessagePage for a chat with a single peer, whose number is held in
 * phone.
 */
public final class ImMessagePage extends BaseMessagePage {
    private static final String TAG = "IMMessagePage";

    /**
     * Static, so it is shared by every instance. Case 326 of restoreState copies receiver,
     * nickName, contactId and ecpAccount from it when it is non-null.
     */
    public static ChatContactInfo pendingChatInfo;

    /**
     * Created on the first createTempGroup call and shown again on later calls. The group replies
     * cancel it.
     */
    private ProgressDialog progressDialog;

    /**
     * Peer number taken from the "phone" extra. It is the fallback whenever receiver, ecpAccount
     * or nickName is empty.
     */
    private String phone;

    /**
     * Looked up in ImageCache.keyByUrl from receiver, or else equal to phone. New messages store
     * it in history.title, and call menu item 1 prefers it over phone.
     */
    private String ecpAccount;

    /**
     * Key for history queries and for saving and restoring the draft. It comes from the intent, or
     * indexOf or case 326 builds it when it is empty.
     */
    private String lookUpKey;

    /**
     * Input mode applied by indexOf through setInputMode. onNewIntent defaults it to 1.
     */
    private int mode;

    /**
     * When true, indexOf calls forwardPendingMessage. The forward callbacks reset it to false.
     */
    private boolean isForward;

    /**
     * Text from the "content" extra. indexOf places it in the editor once.
     */
    private String initialContent;

    /**
     * When true, indexOf runs forwardHelper2 with account, phone and msgType.
     */
    private boolean needForwardConv = false;

    /**
     * Overwritten by onNewIntent with the "msgType" extra, which defaults to 1.
     */
    private int msgType = 0;

    /**
     * Cache entry found by contactId. Its loaded flag sets isFriend and its thumbKey sets
     * nickName.
     */
    private CacheEntry cacheEntry;

    /**
     * Starts from cacheEntry.loaded. Case 59 sets it on success, and case 326 sets it when the
     * pending receiver is non-empty. It decides whether indexOf sends code 46 and which menu
     * onSwitchPanel shows.
     */
    private boolean isFriend;

    /**
     * Set only by a successful code 121 reply with a non-empty number_array. onSwitchPanel uses it
     * to choose the list menus.
     */
    private boolean hasMembers;

    /**
     * Address messages are sent to when it is non-empty. Otherwise phone is used.
     */
    private String receiver;

    /**
     * Positive only after a cache hit. It selects cacheEntry.
     */
    private int contactId;

    /**
     * Shown as the page title and stored as history.sender. It falls back to phone.
     */
    private String nickName;

    /**
     * Remembered from the last loadMessages call so that case 69 can choose how to scroll.
     */
    private boolean loadingMore;

    /**
     * gid of the temporary group created here. Replies 42 and 82 are ignored unless their gid
     * equals it.
     */
    private String groupId;

    /**
     * Contacts picked for a new group (case 346). Case 41 reads them to build the invite lists.
     */
    private ArrayList selectedContacts;

    /**
     * Built in createMainView. indexOf therefore depends on createMainView having run before it
     * uses this field.
     */
    private MessageFlagAction forwardHelper2;

    public ImMessagePage(MessageMain context_) {
        super(context_);
    }

    /**
     * Sends the same Bundle to contactStore and historyReader, after first setting contactStore's
     * mode. A pageSize of 0 means 25. For example, loadMessages(0, 0, false) sends size 0,
     * page_size 25 and mode 0, and onRefresh with 50 rows shown sends size 50, page_size 25 and
     * mode 1.
     */
    private void loadMessages(int size, int pageSize, boolean loadMore) {
        this.loadingMore = loadMore;
        Bundle bundle = new Bundle();
        bundle.putString("account", this.account);
        bundle.putString("look_up_key", this.lookUpKey);
        int realPageSize = 25;
        if(pageSize != 0) {
            realPageSize = pageSize;
        }

        bundle.putInt("page_size", realPageSize);
        bundle.putInt("size", size);
        // The mode must be set before onData so the store knows whether to append or replace. Mode
        // 1 is used for loading more and 0 for a fresh load.
        if(loadMore) {
            this.contactStore.setMode(1);
        } else {
            this.contactStore.setMode(0);
        }

        this.contactStore.onData(bundle);
        this.historyReader.onData(bundle);
    }

    /**
     * Places a call through the ecp account path when the saved dial type equals AccountType.ecp.
     * Otherwise it dials natively on the current SIM. On the ecp path with no network, nothing
     * happens.
     */
    private void openCallOrDial(String name, String number) {
        String callType = DialPrefs.getInstance(this.context, this.account).getDialCallType();
        String bindPhone = LoginState.getLoginBundle().getString("bindPhone");
        String ecpType = AccountType.ecp.getValue();
        if(ecpType.equals(callType)) {
            if(NetworkUtil.isNetworkAvailable(this.context)) {
                // With no bound phone, the user is sent to PhoneBindPage first. With a bound
                // phone, CallBindingWithAccountPage gets the name, number and bound phone.
                if(StringUtils.isEmpty(bindPhone)) {
                    try {
                        // The page is stored in app.helper and then SecondLeverPageActivity is
                        // started. The skin picker uses the same handoff.
                        PhoneBindPage mainView = PhoneBindPage.getInstance((MessageMain) this.context);
                        mainView.setArgs("", LoginState.getLoginBundle().getString("ecpnumber"),
                                        R.string.setting_pop_desc_cd_call);
                        ((MessageMain) this.context).app.helper = mainView;
                        Intent pageIntent = new Intent(this.context, SecondLeverPageActivity.class);
                        ((MessageMain) this.context).startActivity(pageIntent);
                    } catch (Exception ex) {
                        CommonUtils.makeToast(this.context, "接听终端号码为空").show();
                        return;
                    }
                } else {
                    CallBindingWithAccountPage mainView1 = new CallBindingWithAccountPage(
                                    (BaseBusinessActivity) this.context, name, number, bindPhone);
                    ((MessageMain) this.context).app.helper = mainView1;
                    Intent pageIntent1 = new Intent(this.context, SecondLeverPageActivity.class);
                    ((MessageMain) this.context).startActivity(pageIntent1);
                }

                // Both ecp branches end here, so the native dial below runs only for non-ecp dial
                // types.
                return;
            }
        } else {
            this.phoneManager.dial(this.context, number, this.phoneManager.getCurrentSimType(this.context));
        }

    }

    /**
     * Sends an IM (code 14) to receiver, or to phone. history.location is the text, history.kind
     * the message id, and history.fromName the message's own id. isResend is false for a first
     * send from case 61 and true from performFourthMessageCommand.
     */
    private void resendImMessage(Message_History history, boolean isResend) {
        Bundle bundle = new Bundle();
        if(StringUtils.isNotEmpty(this.receiver)) {
            bundle.putString("reciever", this.receiver);
        } else {
            bundle.putString("reciever", this.phone);
        }

        bundle.putString("content", history.location);
        bundle.putBoolean("isMulti", false);
        bundle.putInt("message_id", history.kind);
        bundle.putString("recv_msgid", history.fromName);
        bundle.putBoolean("isResend", isResend);
        ((MessageMain) this.context).dispatchMessage(14, bundle);
    }

    /**
     * Creates a temporary group named groupName. The dialog is shown first, then a timeout watch
     * is registered under code 41 with its own copy of the Bundle, and then the request is
     * dispatched as code 17. The reply arrives in restoreState case 41.
     */
    private void createTempGroup(String groupName, String dispName) {
        // 弹出加载窗口
        if (progressDialog == null) {
            progressDialog = CommonUtils.showProgressDialog(
                    CommonUtils.getFormattedStringRes(context, R.string.status_create_group), context);
        } else {
            progressDialog.show();
        }

        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("type", ContactCategory.TEMPORARY.getValue());
        bundle.putString("gname", groupName);
        bundle.putString("dispname", dispName);
        bundle.putString("bulletin", null);
        bundle.putString("subject", null);
        // 启动超时检测
        CommonUtils.sendTimeoutMessage((BaseBusinessActivity) context, 41, (Bundle) bundle.clone());
        ((MessageMain) context).dispatchMessage(17, bundle);
    }

    /**
     * Dispatches code 46 for a single number with fixed etag and type strings. indexOf calls it
     * with phone when the peer is not a friend.
     */
    private void sendTextMessage(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("ecpnumber", this.account);
        bundle.putString("etag", "0");
        bundle.putString("type", "4");
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(number);
        bundle.putStringArrayList("number", numbers);
        ((MessageMain) this.context).dispatchMessage(46, bundle);
    }

    /**
     * Sends the history entry as an ecp SMS under code 91, with the own account as both account
     * and sender. An empty history.title throws before anything is dispatched.
     */
    private void openAttachment(Message_History history) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", history.kind);
        bundle.putString("recv_msgid", history.fromName);
        if (StringUtils.isEmpty(history.title)) {
            throw new NullPointerException("发送ecp短信是业务号码为空");
        } else {
            bundle.putString("reciver", history.title);
            bundle.putString("account", this.account);
            bundle.putString("sender", this.account);
            bundle.putString("content", history.location);
            ((MessageMain) this.context).dispatchMessage(91, bundle);
        }
    }

    /**
     * Sends the history entry as an SMS under code 31 to history.title. An empty title throws
     * NullPointerException before dispatch.
     */
    private void resendSms(Message_History history) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", history.kind);
        bundle.putString("recv_msgid", history.fromName);
        if (StringUtils.isEmpty(history.title)) {
            throw new NullPointerException("发送短信的业务号码为空");
        } else {
            bundle.putString("reciever", history.title);
            bundle.putString("content", history.location);
            ((MessageMain) this.context).dispatchMessage(31, bundle);
        }
    }

    /**
     * Resends an attachment under code 109. The caller must ensure history.payload is non-null,
     * because its filePath is read directly. The type is the media type in input mode 1 and the
     * Weibo type in any other mode.
     */
    private void resendMedia(Message_History history) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", history.kind);
        bundle.putString("recv_msgid", history.fromName);
        bundle.putString("file_path", history.payload.filePath);
        if (StringUtils.isNotEmpty(this.receiver)) {
            bundle.putString("ecp_account", this.receiver);
        } else {
            bundle.putString("ecp_account", this.ecpAccount);
        }

        bundle.putString("type", this.inputMode == 1?MessageTypes.Media_TYPE.getValue():MessageTypes.Weibo_TYPE.getValue());
        ((MessageMain) this.context).dispatchMessage(109, bundle);
    }

    /**
     * Sets up the page after the base class and always returns 0. With suppressFlag set it only
     * loads history. Otherwise it resolves the peer, loads history, sets titles and input mode,
     * dispatches codes 40 and 124, then fills the editor from initialContent and the draft, and
     * forwards if asked.
     */
    @Override
    public final int indexOf(ViewRow param) {
        super.indexOf(param);
        if (this.suppressFlag) {
            this.loadMessages(0, 0, false);
            return 0;
        } else {
            // A positive id under the phone in idByKey means phone itself is the receiver.
            // Otherwise a positive id in idByName makes the receiver the urlByKey value, but only
            // if that value is non-empty.
            Integer keyId = (Integer) ImageCache.idByKey.get(this.phone);
            if (keyId != null && keyId.intValue() > 0) {
                this.contactId = keyId.intValue();
                this.receiver = this.phone;
            } else {
                Integer key = (Integer) ImageCache.idByName.get(this.phone);
                if (key != null && key.intValue() > 0) {
                    this.contactId = key.intValue();
                    String url = (String) ImageCache.urlByKey.get(this.phone);
                    if (StringUtils.isNotEmpty(url)) {
                        this.receiver = url;
                    }
                }
            }

            // ecpAccount is looked up from the receiver when one was found, and otherwise equals
            // phone.
            if (StringUtils.isNotEmpty(this.receiver)) {
                this.ecpAccount = (String) ImageCache.keyByUrl.get(this.receiver);
            } else {
                this.ecpAccount = this.phone;
            }

            // Without a positive contactId, cacheEntry keeps any earlier value, so isFriend and
            // nickName keep theirs too.
            if (this.contactId > 0) {
                this.cacheEntry = (CacheEntry) ImageCache.entriesById.get(this.contactId);
            }

            if (this.cacheEntry != null) {
                this.isFriend = this.cacheEntry.loaded;
                this.nickName = this.cacheEntry.thumbKey;
            }

            if (StringUtils.isEmpty(this.nickName)) {
                this.nickName = this.phone;
            }

            // For a non-friend, code 46 is dispatched for the peer's number.
            if (!this.isFriend) {
                this.sendTextMessage(this.phone);
            }

            if (this.needForwardConv) {
                Bundle convBundle = new Bundle();
                convBundle.putString("account", this.account);
                convBundle.putString("phone", this.phone);
                convBundle.putInt("msgType", this.msgType);
                this.forwardHelper2.execute(convBundle, this.activity);
            }

            // When the intent gave no key, one is built from receiver (or phone) and ecpAccount. A
            // stored key is never rebuilt here.
            if (StringUtils.isEmpty(this.lookUpKey)) {
                String target;
                if (StringUtils.isNotEmpty(this.receiver)) {
                    target = this.receiver;
                } else {
                    target = this.phone;
                }

                this.lookUpKey = StringUtils.buildLookupKey(ContactType.ecpuser, (String) null, target, this.ecpAccount);
            }

            if (StringUtils.isEmpty(this.lookUpKey)) {
                new RuntimeException("查询消息的钥匙没拿到");
            }

            // The first page loads with defaults, so page_size is 25.
            this.loadMessages(0, 0, false);
            if (StringUtils.isNotEmpty(this.nickName)) {
                this.voiceTab.setText(this.nickName);
            } else {
                this.voiceTab.setText(this.phone);
            }

            // emojiTab is made visible and shows the raw phone, while voiceTab shows the nickname.
            this.emojiTab.setVisibility(View.VISIBLE);
            this.emojiTab.setText(this.phone);
            this.setInputMode(this.mode);
            // Code 40 is sent only when a login bundle exists. It carries the peer as sender and
            // the logged-in account.
            if (LoginState.getLoginBundle() != null) {
                Bundle unreadBundle = new Bundle();
                unreadBundle.putString("sender", this.phone);
                unreadBundle.putString("account", LoginState.getLoginBundle().getString("account"));
                ((MessageMain) this.context).dispatchMessage(40, unreadBundle);
            }

            ((MessageMain) this.context).dispatchMessage(124, null);
            // The "content" extra is removed from the activity's intent so the same text is not
            // read from there again.
            if (StringUtils.isNotEmpty(this.initialContent)) {
                this.contentEdit.setText(this.initialContent);
                ((MessageMain) this.context).getIntent().removeExtra("content");
            }

            // The draft is keyed by lookUpKey, the same key isVisible saves under, so the key must
            // be final before this call.
            this.restoreDraft(this.lookUpKey);
            if (this.isForward) {
                this.forwardPendingMessage();
            }

            return 0;
        }
    }

    /**
     * forwardHelper2 is created before the base view is built, so it exists by the time indexOf
     * may run forwardHelper2.execute.
     */
    @Override
    public final View createMainView(Activity activity, int index) {
        this.forwardHelper2 = new MessageFlagAction(this.activity);
        return super.createMainView(activity, index);
    }

    /**
     * Delegates to createMainView. The Object passed in must be an Activity or the cast throws.
     */
    @Override
    public final View bindView(Object activity, int index) {
        return this.createMainView((Activity)activity, index);
    }

    /**
     * The base class handles the reply first, then this page acts on the reply code.
     */
    @Override
    public final void restoreState(int what, Bundle data) {
        super.restoreState(what, data);
        switch (what) {
            // Group creation reply. On success the pending timeout is cancelled and gid is kept.
            // Every selected contact with both a name and a number is invited through a timeout
            // watch on code 42 and a dispatch of code 18. For example, three picks where one has
            // an empty number give two roster ids.
            case 41:
                if (data.getBoolean("ok")) {
                    CommonUtils.cancelPendingTask();
                    String gid = this.groupId = data.getString("gid");
                    String gname = data.getString("gname");
                    ArrayList<String> rosterIds = new ArrayList<>();
                    ArrayList<String> dispNames = new ArrayList<>();
                    // With no selected contacts there is no one to invite, so the dialog is closed
                    // and the case ends.
                    if(this.selectedContacts == null || this.selectedContacts.size() == 0) {
                        if(this.progressDialog != null) {
                            this.progressDialog.cancel();
                        }
                        break;
                    }
                    for (SelectOthreThird contact : (ArrayList<SelectOthreThird>) this.selectedContacts) {
                        if(StringUtils.isNotEmpty(contact.getName()) && StringUtils.isNotEmpty(contact.getNumber())) {
                            rosterIds.add(contact.getNumber());
                            dispNames.add(contact.getName());
                        } else {
                            AppLog.logError("不是Ecp账号");
                        }
                    }
                    Bundle inviteBundle = new Bundle();
                    inviteBundle.putString("account", this.account);
                    inviteBundle.putString("gid", gid);
                    inviteBundle.putString("gname", gname);
                    inviteBundle.putStringArrayList("rosterid_array", rosterIds);
                    inviteBundle.putStringArrayList("dispname_array", dispNames);
                    // 启动超时检测
                    CommonUtils.sendTimeoutMessage((BaseBusinessActivity) this.context, 42,
                                    (Bundle) inviteBundle.clone());
                    ((MessageMain) this.context).dispatchMessage(18, inviteBundle);

                } else {
                    // On failure the dialog closes. The error toast appears only when
                    // checkTimeoutState returns false.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    // 超时未处理应答结果，反馈提示
                    if (!CommonUtils.checkTimeoutState(this.context, data)) {
                        // 其他失败原因处理
                        CommonUtils.showToast(this.context, R.string.status_create_group_err);
                    }
                }
                break;
            // Invite reply, matched by gid. A failure closes the dialog and may toast. A success
            // only cancels the pending timeout, so the dialog stays up until case 82.
            case 42: {//邀请好友成功还是失败
                boolean ok1 = data.getBoolean("ok");
                String gid = data.getString("gid");
                if (StringUtils.isNotEmpty(this.groupId) && this.groupId.equals(gid)) {
                    if (!ok1) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        // 超时未处理应答结果，反馈提示
                        if (!CommonUtils.checkTimeoutState(this.context, data)) {
                            // 其他失败原因处理
                            CommonUtils.showToast(this.context, R.string.status_create_group_err);
                        }
                        break;
                    } else {
                        CommonUtils.cancelPendingTask();
                    }
                }
                break;
            }
            // These replies all reload the first page.
            case 49:
            case 51:
            case 56:
                this.loadMessages(0, 0, false);
                break;
            case 50:
                if(data.getBoolean("ok")) {
                    CommonUtils.makeToast(this.context, "邀请成功").show();
                } else {
                    CommonUtils.makeToast(this.context, "邀请失败").show();
                }
                break;
            // Reloads only when the reply's account equals phone. phone must therefore be non-null
            // here.
            case 52: {
                String readAccount = data.getString("account");
                if(this.phone.equals(readAccount)) {
                    this.loadMessages(0, 0, false);
                }
                break;
            }
            case 57:
                this.loadMessages(0, 0, false);
                break;
            // A successful add marks the peer as a friend, which changes the menus onSwitchPanel
            // builds next.
            case 59:
                if (data.getBoolean("ok")) {
                    CommonUtils.makeToast(this.context, "添加好友成功").show();
                    this.isFriend = true;
                } else {
                    CommonUtils.makeToast(this.context, "添加好友失败").show();
                }
                break;
            // Reply to a send request. It gives pendingMessage its message id and receive id,
            // stores it, scrolls, refreshes, and then sends it. A payload goes out as media, input
            // mode 1 as IM, and mode 2 as ecp SMS or plain SMS depending on isChatModeEnabled.
            case 61: {
                if (data == null) {
                    throw new NullPointerException();
                }
                int messageId = data.getInt("message_id");
                String receiveId = data.getString("message_receive_id");

                pendingMessage.kind = messageId;
                pendingMessage.fromName = receiveId;

                addMessage(pendingMessage);// 写入数据库信息
                scrollToBottom(true);
                refreshList();

                if(pendingMessage.payload != null) {
                    this.resendMedia(pendingMessage);
                } else if(this.inputMode == 1) {
                    this.resendImMessage(this.pendingMessage, false);
                } else if(this.inputMode == 2) {
                    if(this.isChatModeEnabled()) {
                        this.openAttachment(this.pendingMessage);
                    } else {
                        this.resendSms(this.pendingMessage);
                    }
                }
                break;
            }
            // pendingSelection holds the page just read. When it is non-empty it replaces the
            // whole list. The scroll uses false after a load-more and true after a fresh load, and
            // the list refreshes even when nothing arrived.
            case 69:
                if(BaseMessagePage.pendingSelection.size() > 0) {
                    this.clearMessages();
                    this.addMessages(BaseMessagePage.pendingSelection);
                    if(this.loadingMore) {
                        this.scrollToBottom(false);
                    } else {
                        this.scrollToBottom(true);
                    }
                }

                this.refreshList();
                break;
            // Group-open reply, matched by gid. On success with a login bundle and groupId, it
            // opens MessageMain with page_code 257 for the gid and drops this peer from
            // PageMenus.pageCache. On failure it closes a showing dialog and passes the data to
            // checkTimeoutState.
            case 82: {
                boolean ok = data.getBoolean("ok");
                String gid = data.getString("gid");
                if (StringUtils.isNotEmpty(this.groupId) && this.groupId.equals(gid)) {
                    if (ok) {// 成功
                        if (this.progressDialog != null) {
                            this.progressDialog.cancel();
                        }
                        if (LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(this.groupId)) {
                            CommonUtils.showToast(this.context, R.string.received_group_request);
                            if (this.progressDialog != null) {
                                this.progressDialog.cancel();
                            }

                            Intent groupIntent = new Intent();
                            groupIntent.setClass(this.context, MessageMain.class);
                            groupIntent.putExtra("page_code", 257);
                            groupIntent.putExtra("phone", gid);
                            groupIntent.putExtra("gname", "");
                            ((MessageMain)this.context).startActivity(groupIntent);
                            PageMenus.pageCache.remove(this.phone);
                            ((MessageMain)this.context).overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                        }
                        break;
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                        CommonUtils.checkTimeoutState(this.context, data);
                    }
                }
                break;
            }
            // A non-empty batch id opens that chat with isForward set to true. Otherwise a toast
            // reports that no batch was found.
            case 95: {
                String batchId = data.getString("batch_id");
                this.isForward = true;
                if(StringUtils.isNotEmpty(batchId)) {
                    this.openChatPage(batchId, this.isForward);
                } else {
                    CommonUtils.showToast(this.context, R.string.no_chat_batch_found);
                }
                break;
            }
            case 121:
                if(data.getBoolean("ok")) {
                    ArrayList<String> numbers = data.getStringArrayList("number_array");
                    if(numbers != null && numbers.size() > 0) {
                        this.hasMembers = true;
                    }
                }
                break;
            // Reloads the first page.
            case 198:
                data.getInt("http_status", 0);
                this.loadMessages(0, 0, false);
                break;
            // After a successful reply the list is cleared and reloaded. The page size is the
            // adapter count read after clearing, and a count of 0 becomes 25 in loadMessages.
            case 323:
                if(data.getBoolean("ok")) {
                    this.clearMessages();
                    this.refreshList();
                    this.loadMessages(0, this.messageAdapter.getCount(), false);
                }
                break;
            // Adopts the peer details left in pendingChatInfo. lookUpKey is built from ecpAccount
            // alone, and only if no key exists yet. A non-empty receiver marks the peer as a
            // friend.
            case 326:
                if (pendingChatInfo != null) {
                    this.receiver = pendingChatInfo.receiver;
                    this.nickName = pendingChatInfo.nickName;
                    this.contactId = pendingChatInfo.contactId;
                    if (StringUtils.isNotEmpty(this.receiver)) {
                        this.isFriend = true;
                    }
                    if (StringUtils.isNotEmpty(this.nickName)) {
                        this.voiceTab.setText(this.nickName);
                    }
                    if (StringUtils.isEmpty(this.lookUpKey)) {
                        this.ecpAccount = pendingChatInfo.ecpAccount;
                        this.lookUpKey = StringUtils.buildLookupKey(ContactType.ecpuser, (String) null, (String) null, this.ecpAccount);
                    }
                    this.loadMessages(0, 0, false);
                }
                break;
            // Starts a temporary group only when more than one contact was picked. The name is the
            // own nickname, a comma and the first pick's name, cut to 10 characters. For example,
            // "Alexander" and "Beatrice" give "Alexander,".
            case 346:
                this.selectedContacts = data.getParcelableArrayList("passToContactselectData");
                if (this.selectedContacts != null && this.selectedContacts.size() > 1) {
                    String myNickName = LoginState.getLoginBundle().getString("nickName");
                    String groupName = myNickName + "," + ((SelectOthreThird) this.selectedContacts.get(0)).getName();
                    if (groupName.length() > 10) {
                        groupName = groupName.substring(0, 10);
                    }
                    this.createTempGroup(groupName, myNickName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the chat menu after the base class. Each item type runs one action.
     */
    @Override
    public final void onItemPicked(PageMenuItem item) {
        super.onItemPicked(item);
        switch(item.type) {
        // Calls ecpAccount when known, and otherwise phone.
        case 1:
            if(StringUtils.isNotEmpty(this.ecpAccount)) {
                this.openCallOrDial(this.nickName, this.ecpAccount);
            } else {
                this.openCallOrDial(this.nickName, this.phone);
            }
            break;
        case 2:
            this.setInputMode(1);
            break;
        case 3:
            this.setInputMode(2);
            break;
        // Needs network. It opens the contact picker (request 270, limit 199) with the peer
        // preselected as one "friend" entry, named by its cache thumbKey when idByName finds a
        // positive id and otherwise by phone.
        case 4:
            if(!NetworkUtil.isNetworkAvailable(this.context)) {
                CommonUtils.showToast(this.context, R.string.no_network_error);
                break;
            }

            Integer id = (Integer)ImageCache.idByName.get(this.phone);
            CacheEntry entry = null;
            if(id != null && id.intValue() > 0) {
                entry = (CacheEntry)ImageCache.entriesById.get(id.intValue());
            }

            String displayName = this.phone;
            if(entry != null) {
                displayName = entry.thumbKey;
            }

            ArrayList contacts = new ArrayList();
            if(this.isFriend) {
                contacts.add(new SelectOthreThird(displayName,this.phone,"friend",0,null));
            } else if(this.hasMembers) {
                contacts.add(new SelectOthreThird(displayName,this.phone,"friend",0,null));
            } else {
                contacts.add(new SelectOthreThird(displayName,this.phone,"friend",0,null));
            }

            Intent selectIntent = new Intent();
            selectIntent.setClass(this.context, ContactSelectActivity.class);
            selectIntent.putExtra("account", this.account);
            selectIntent.putExtra("showPhoneOrAccount", true);
            selectIntent.putExtra("mlimit", 199);
            selectIntent.putParcelableArrayListExtra("passToContactselectData", contacts);
            selectIntent.putExtra("isUnCheckAble", true);
            ((MessageMain)this.context).startActivityForResult(selectIntent, 270);
            break;
        // Opens the skin picker through app.helper and SecondLeverPageActivity, with request 269.
        case 5:
            SkinPickerPage skinPage = SkinPickerPage.getInstance((BaseBusinessActivity) context);
            ((MessageMain) context).app.helper = skinPage;
            Intent skinIntent = new Intent(context, SecondLeverPageActivity.class);
            ((MessageMain) context).startActivityForResult(skinIntent, 269);
            break;
        // Passes the single current lookUpKey, wrapped in a list, to notificationHelper.
        case 6:
            Bundle notifyBundle = new Bundle();
            ArrayList<String> keys = new ArrayList<>();
            keys.add(this.lookUpKey);
            notifyBundle.putString("account", this.account);
            notifyBundle.putStringArrayList("look_up_key", keys);
            this.notificationHelper.onData(notifyBundle);
            break;
        // Dispatches code 115 with phone as both arid and ecp_account and type "0".
        case 7:
            Bundle reportBundle = new Bundle();
            reportBundle.putString("account", this.account);
            reportBundle.putString("arid", this.phone);
            reportBundle.putString("ecp_account", this.phone);
            reportBundle.putString("type", "0");
            ((MessageMain)this.context).dispatchMessage(115, reportBundle);
            break;
        // Dispatches code 127 with message_id -1. The text comes from R.string.share_app_body,
        // filled with the own nickname and account, and is sent as file_url with file type
        // "message/sms".
        case 8:
            Bundle shareBundle = new Bundle();
            shareBundle.putInt("message_id", -1);
            ArrayList<String> numbers = new ArrayList<>();
            numbers.add(this.phone);
            shareBundle.putStringArrayList("ecpNumber_array", numbers);
            shareBundle.putString("nickName", this.nickName);
            shareBundle.putString("account", this.account);
            String shareBody = ((MessageMain)this.context).getString(R.string.share_app_body,
                            LoginState.getLoginBundle().getString("nickName"), this.account);
            shareBundle.putString("file_type", "message/sms");
            shareBundle.putString("file_id", "");
            shareBundle.putString("file_url", shareBody);
            shareBundle.putBoolean("opr", true);
            ((MessageMain)this.context).dispatchMessage(127, shareBundle);
            break;
        default:
            break;
        }

    }

    /**
     * Resends a failed message after marking it as resent. A payload takes priority, and otherwise
     * history.fileName picks IM, SMS or ecp SMS. Any other source only gets the new state.
     */
    @Override
    public final void performFourthMessageCommand(Message_History history) {
        history.description = MessageState.resent.getValue();
        if(history.payload != null) {
            this.resendMedia(history);
        } else if(MessageSource.im.getValue().equals(history.fileName)) {
            this.resendImMessage(history, true);
        } else if(MessageSource.sms.getValue().equals(history.fileName)) {
            this.resendSms(history);
        } else if(MessageSource.ecpsms.getValue().equals(history.fileName)) {
            this.openAttachment(history);
        }

    }

    /**
     * Saves the draft under lookUpKey whenever the base class reports the page is not visible.
     * This pairs with restoreDraft in indexOf.
     */
    @Override
    public final boolean isVisible() {
        boolean ret = super.isVisible();
        if(!ret) {
            this.saveDraft(this.lookUpKey);
        }
        return ret;
    }

    /**
     * Opens the image page for the message. history.durationText holds the peer address that
     * createMessage stored.
     */
    @Override
    public final void performFirstCommand(Message_History history) {
        Intent imageIntent = new Intent();
        imageIntent.setClass(this.context, MessageImagePageActivity.class);
        imageIntent.putExtra("message_id", history.kind);
        imageIntent.putExtra("phone", history.durationText);
        ((MessageMain)this.context).startActivity(imageIntent);
    }

    @Override
    public final void performSecondCommand(Message_History history) {
    }

    @Override
    public final void performThirdCommand(Message_History history) {
    }

    /**
     * Puts the forwarded text into the editor and enables send. It does not send anything itself.
     */
    @Override
    public final void onForwardText(Message_History history) {
        this.isForward = false;
        this.contentEdit.getEditableText().clear();
        this.contentEdit.setText(history.location);
        this.sendBtn.setEnabled(true);
    }

    /**
     * Turns a forwarded attachment into a new outgoing IM, with a fresh id, the current time,
     * status 0 and the same peer fields as createMessage mode 1, and then sends it.
     */
    @Override
    public final void onForwardAttachment(Message_History history) {
        this.isForward = false;
        history.payload.status = 0;
        history.toId = this.account;
        history.fromName = IdGenerator.randomUuidNoDashes();
        history.fileName = MessageSource.im.getValue();
        history.date = new Date();
        history.thumbPath = ChatType.O.getValue();
        if(StringUtils.isNotEmpty(this.receiver)) {
            history.durationText = this.receiver;
        } else {
            history.durationText = this.phone;
        }

        if(StringUtils.isEmpty(this.ecpAccount)) {
            new RuntimeException("业务号码为空!!!");
        }

        history.title = this.ecpAccount;
        history.sender = this.nickName;
        history.description = MessageState.unsent.getValue();
        this.sendMessage(history);
    }

    /**
     * Builds an unsent message for the current input mode. toId is the own account, fromName is a
     * new id, durationText is the receiver or phone, title is ecpAccount, and sender is nickName.
     * Mode 2 chooses ecp SMS or SMS by isChatModeEnabled. Any other mode returns a blank history.
     */
    @Override
    public final Message_History createMessage() {
        Message_History history = new Message_History();
        switch(this.inputMode) {
        case 1:
            history.toId = this.account;
            history.fromName = IdGenerator.randomUuidNoDashes();
            history.fileName = MessageSource.im.getValue();
            history.date = new Date();
            history.thumbPath = ChatType.O.getValue();
            if(StringUtils.isNotEmpty(this.receiver)) {
                history.durationText = this.receiver;
            } else {
                history.durationText = this.phone;
            }

            if(StringUtils.isEmpty(this.ecpAccount)) {
                new RuntimeException("业务号码为空!!!");
            }

            history.title = this.ecpAccount;
            history.sender = this.nickName;
            history.description = MessageState.unsent.getValue();
            break;
        case 2:
            history.toId = this.account;
            history.fromName = IdGenerator.randomUuidNoDashes();
            if(this.isChatModeEnabled()) {
                history.fileName = MessageSource.ecpsms.getValue();
            } else {
                history.fileName = MessageSource.sms.getValue();
            }

            history.date = new Date();
            history.thumbPath = ChatType.O.getValue();
            if(StringUtils.isNotEmpty(this.receiver)) {
                history.durationText = this.receiver;
            } else {
                history.durationText = this.phone;
            }

            if(StringUtils.isEmpty(this.ecpAccount)) {
                new RuntimeException("业务号码为空!!!");
            }

            history.title = this.ecpAccount;
            history.sender = this.nickName;
            history.description = MessageState.unsent.getValue();
            break;
        default:
            break;
        }

        return history;
    }

    /**
     * Ends the pull-to-refresh first. A last page with fewer than 25 rows means there is nothing
     * older, so only a toast shows. Otherwise the next 25 rows load from the current count, so 50
     * rows give loadMessages(50, 25, true). A null pendingSelection also loads.
     */
    @Override
    public final void onRefresh() {
        this.messageList.completeRefresh();
        if(BaseMessagePage.pendingSelection != null && BaseMessagePage.pendingSelection.size() < 25) {
            Toast.makeText(this.context, "已是最新记录!", Toast.LENGTH_SHORT).show();
        } else {
            this.loadMessages(this.messageAdapter.getCount(), 25, true);
        }
    }

    /**
     * Builds and shows the more-menu. A friend always gets the home menu. Otherwise, in both
     * modes, hasMembers picks the list menu and its absence picks the detail menu, whatever
     * inContacts says. Other modes show an empty list.
     */
    @Override
    public final void onSwitchPanel() {
        ArrayList menuItems = new ArrayList();
        Integer id = (Integer)ImageCache.idByName.get(this.phone);
        boolean inContacts = false;
        if(id != null && id.intValue() != 0) {
            inContacts = true;
        }

        switch(this.inputMode) {
        case 1:
            if(this.isFriend) {
                menuItems = PageMenus.buildHomeMenu(this.context);
            } else if(inContacts && this.hasMembers) {
                menuItems = PageMenus.buildListMenu(this.context);
            } else if(inContacts && !this.hasMembers) {
                menuItems = PageMenus.buildDetailMenu(this.context);
            } else if(!inContacts && this.hasMembers) {
                menuItems = PageMenus.buildListMenu(this.context);
            } else {
                menuItems = PageMenus.buildDetailMenu(this.context);
            }
            break;
        case 2:
            if(this.isFriend) {
                menuItems = PageMenus.buildHomeMenuAlt(this.context);
            } else if(inContacts && this.hasMembers) {
                menuItems = PageMenus.buildListMenuAlt(this.context);
            } else if(inContacts && !this.hasMembers || inContacts || !this.hasMembers) {
                menuItems = PageMenus.buildDetailMenuAlt(this.context);
            } else {
                menuItems = PageMenus.buildListMenuAlt(this.context);
            }
            break;
        default:
            break;
        }

        this.chatSender.setItems(menuItems);
        this.chatSender.show(this.moreBtn);
    }

    /**
     * Keeps the message in PageMenus.lastHistory and opens the contact picker (request 265, limit
     * 100, strangers allowed) to choose forward targets.
     */
    @Override
    public final void performFirstMessageCommand(Message_History history) {
        PageMenus.lastHistory = history;
        Intent selectIntent = new Intent();
        selectIntent.setClass(this.context, ContactSelectActivity.class);
        selectIntent.putExtra("account", this.account);
        selectIntent.putExtra("mlimit", 100);
        selectIntent.putExtra("isAllowAddStange", true);
        ((MessageMain) this.context).startActivityForResult(selectIntent, 265);
    }

    /**
     * Reads the chat arguments from the intent. mode and msgType default to 1, and the flags use
     * the "is_forword" spelling. The intent must be non-null, because getStringExtra is called on
     * it.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        if (intent == null) {
            new RuntimeException("IMMessagePage初始化失败");
        }

        this.lookUpKey = intent.getStringExtra("look_up_key");
        this.phone = intent.getStringExtra("phone");
        this.initialContent = intent.getStringExtra("content");
        if (StringUtils.isEmpty(this.phone)) {
            new RuntimeException("没号码跟谁聊天捏");
        }

        this.mode = intent.getIntExtra("mode", 1);
        this.isForward = intent.getBooleanExtra("is_forword", false);
        this.needForwardConv = intent.getBooleanExtra("need_forword_conv", false);
        this.msgType = intent.getIntExtra("msgType", 1);
    }

    /**
     * Turns picked contacts into forward targets and skips null entries. At least one non-null
     * entry is needed, because the batch title reads targets.get(0).
     */
    @Override
    public final void onSelectionResult(ArrayList selected) {
        if(selected == null) {
            new NullPointerException("选择的人是空的~~~");
        }

        ArrayList targets = new ArrayList();
        for (SelectOthreThird listChatInfo : (ArrayList<SelectOthreThird>) selected) {
            if(listChatInfo != null) {
                ForwardTarget forwardTarget = new ForwardTarget();
                forwardTarget.name = listChatInfo.getName();
                forwardTarget.phone = listChatInfo.getNumber();
                targets.add(forwardTarget);
            }
        }

        // A single target opens a new chat page (page_code 255) in forward mode. Several targets
        // go to forwardHelper as a batch titled with the first name and the count, for example
        // "群发:Li等3人" for three targets.
        if (targets.size() == 1) {
            this.isForward = true;
            ForwardTarget targetInfo1 = (ForwardTarget)targets.get(0);
            Intent listChatInfo1 = new Intent();
            listChatInfo1.setClass(this.context, MessageMain.class);
            listChatInfo1.putExtra("page_code", 255);
            listChatInfo1.putExtra("phone", targetInfo1.phone);
            listChatInfo1.putExtra("is_forword", true);
            ((MessageMain)this.context).startActivity(listChatInfo1);
        } else {
            String title = "群发:" + ((ForwardTarget)targets.get(0)).name + "等" + targets.size() + "人";
            Bundle extras = new Bundle();
            extras.putString("account", this.account);
            extras.putString("name", title);
            this.forwardHelper.setBatchIds(targets);
            this.forwardHelper.onData(extras);
        }
    }
}
