/*
 * Base class for the chat screen of one conversation. createMainView inflates the message layout
 * once, wires the top bar, message list and bottom input bar, and creates the action objects
 * through which messages, drafts, group settings and read commands leave the page. Each outgoing
 * item (typed text, emoji code, photo, audio, group broadcast) becomes a Message_History built by
 * the subclass's createMessage and goes to sendMessage. Every add to the shared messages list
 * re-runs refreshMessageTimes, so the time labels stay correct for the adapter. indexOf resolves
 * the account, sends any photo the camera left pending and redraws the skin background, while
 * compare stops audio and frees the background bitmap.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalsara.yiliao.dial.model.mode.PhoneManager;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.obdenix.android.jeanth.fg.FG;
import com.obdenix.android.jeanth.fg.FingerGraffiti;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.BaseAudioControl;
import com.quavivex.android.ecp.customview.EmojiView;
import com.quavivex.android.ecp.customview.GifjiView;
import com.quavivex.android.ecp.customview.PullToRefreshListView;
import com.quavivex.android.ecp.customview.RecordingView;
import com.quavivex.android.ecp.customview.ScrollLayout;
import com.quavivex.android.ecp.impl.IContentItemCommand;
import com.quavivex.android.ecp.impl.IEmojiSelectedListener;
import com.quavivex.android.ecp.impl.IMessageItemCommand;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import logic.extenal.android.bean.ClusterContactInfo;
import logic.extenal.android.bean.Message_History;

/**
 * The page is its own click, list, emoji and message-command listener, so onClick and the
 * perform*MessageCommand methods dispatch on view ids or on which command was chosen.
 */
public abstract class BaseMessagePage extends BasePage implements ItemPickListener,
        View.OnClickListener, ListRefreshListener, ListScrollListener, IContentItemCommand, 
        IEmojiSelectedListener,IMessageItemCommand{
    private static final String TAG = "BaseMessagePage";
	/**
	 * Static, so every page instance shares it; isChatModeEnabled reads defaultSendSmsWithEcp from
	 * it, and a null value turns chat mode off.
	 */
	public static ChatMode accountInfo;
	public static ArrayList pendingSelection = new ArrayList();
	/**
	 * Shared across pages; setGroupOpen sends currentGroup.groupId, so it must hold the current
	 * group before that call.
	 */
	public static GroupInfo currentGroup = new GroupInfo();
	/**
	 * Read by sendMultiChat and openClusterSelector, which cast each entry to ClusterContactInfo;
	 * an empty list makes both show the "no other members" toast instead.
	 */
	public static ArrayList groupMembers = new ArrayList();
	
	protected MessageListAdapter messageAdapter;
	protected InputMethodManager inputMethodManager;

    protected String account;
    /**
     * Holds 1 or 2 after setInputMode and picks the input length limit in getMaxInputLength: 10000
     * for mode 1, otherwise 335 or 144.
     */
    protected int inputMode;
    protected GridPopup chatSender;
    private ImMessageStoreAction messageDispatcher;
    /**
     * 86,400,000 ms, used to step back from today's midnight to yesterday's midnight in
     * refreshMessageTimes.
     */
    private final long oneDayMillis = 24 * 60 * 60 * 1000;
    protected ReverseListHandler contactStore;
    protected GroupInfoFetchHandler emojiStore;
    protected GroupMemberQueryHandler draftStore;
    /**
     * Not a fixed setting: refreshMessageTimes overwrites it for every message, with 5 minutes for
     * tgpim/gpim sources and 3 minutes otherwise.
     */
    private long timeGapMillis = 3 * 60 * 1000;
    protected ClipboardManager clipboardManager;
    protected SmsSendResultAction readReceiptSender;
    protected BatchIdsAction forwardHelper;
    protected MessageMainSwitchAction settingsSender;
    protected SmsThreadDeleteAction notificationHelper;
    protected SystemSettingAction sessionSender;
    /** Marks the conversation's unread messages read as its history is shown (look_up_key). */
    protected UpdateMessageHistoryAction historyReader;
    /**
     * The same list object goes to MessageListAdapter, so adds and clears here show on screen
     * after refreshList calls notifyDataSetChanged.
     */
    protected ArrayList messages = new ArrayList();
    protected PhoneManager phoneManager = PhoneManager.getInstatnce();
    /**
     * The last message handed to sendMessage, kept after the dispatcher receives it.
     */
    protected Message_History pendingMessage;

    protected TextView titleView;

    protected View listContainer;
    protected View bottomBarView;
    protected PullToRefreshListView messageList;

    protected ImageButton attachBtn;
    protected ImageButton recordBtn;
    protected ImageButton emojiBtn;
    protected EditText contentEdit;
    protected TextView sendBtn;
    protected ImageButton switchBtn;

    protected TextView gifTabText;

    protected ImageButton backBtn;
    protected ImageButton moreBtn;
    protected TextView voiceTab;
    protected TextView emojiTab;
    /**
     * Friend key whose saved draft restoreDraft put into the input box; together with
     * isDraftChange it tells sendInputText and saveDraft which draft entry to blank.
     */
    private String beforeDatata;
    private boolean isDraftChange = false;

    /**
     * Written only by setFlag.
     */
    protected boolean suppressFlag = false;
    private Drawable bgDrawable;
    /**
     * Screen-sized copy of the skin drawable, made only on screens larger than 480x800; indexOf
     * recycles it before applyBackground makes a new one.
     */
    private Bitmap bgBitmap = null;
    private String bgUrl;

    // 应用执行区
    private View emojiPanel;
    /**
     * Inflated lazily from a ViewStub on first use, so it stays null until the more-actions panel
     * is first shown; every hide/check guards against null.
     */
    private View actionPanel;

    private LinearLayout emoji_tab;
    private LinearLayout gif_tab;
    private LinearLayout emoji;
    private LinearLayout gif;
    private TextView emoji_tab_text;
    private ScrollLayout emoji_scrolllayout;

    private ScrollLayout gif_scrolllayout;
    private TextView camera;// 摄像头
    private TextView photo;// 相册
    private TextView graffiti;// 涂鸦
    private TextView sms;// sms

    // 输入框文字监听
    TextWatcher inputWatcher = new SearchTextWatcher(this);

    public BaseMessagePage(MessageMain main) {
        super(main);
    }
    
    /**
     * 添加更多操作项
     */
    private void showActionPanel() {
        // A ViewStub can be inflated only once, so inflation and the listener wiring happen on the
        // first call; later calls only change visibility.
        if (actionPanel == null) {
            // 拉取布局文件
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.message_bottom_more_vs);
            actionPanel = stub.inflate();
            camera = (TextView) rootView.findViewById(R.id.message_bottom_more_campture);
            photo = (TextView) rootView.findViewById(R.id.message_bottom_more_image);
            graffiti = (TextView) rootView.findViewById(R.id.message_bottom_more_write);
            sms = (TextView) rootView.findViewById(R.id.message_bottom_more_smstools);
            camera.setOnClickListener(this);
            photo.setOnClickListener(this);
            graffiti.setOnClickListener(this);
            sms.setOnClickListener(this);
        }
        // 显示操作
        actionPanel.setVisibility(View.VISIBLE);
        // 隐藏其他
        hideEmojiPanel();
        // 隐藏键盘
        CommonUtils
                .hideSoftKeyboard(inputMethodManager, contentEdit);
        // 是否滚到最后
        scrollToBottom(true);
    }

    // 切换输入框和发送按钮的样式
    private void applyShortMessageStyle() {
        // Shown for mode 2. When no SIM voice number is found the user gets a toast, but the style
        // still switches.
        contentEdit.setHint(R.string.message_bottom_local_hint);
        contentEdit.setHintTextColor(Color.parseColor("#92cee7"));
        if (TextUtils.isEmpty(CommonUtils.getVoiceNumber(activity))) {
            CommonUtils.showToast(activity,
                    R.string.text_no_sim);
        }
        sendBtn.setBackgroundResource(R.drawable.local_message_send_bg);
    }

    /**
     * Shown for mode 1; the hint color and send button background tell the two input modes apart.
     */
    private void applyLongMessageStyle() {
        contentEdit.setHint(R.string.message_bottom_im_free);
        contentEdit.setHintTextColor(Color.parseColor("#a8d35b"));
        sendBtn.setBackgroundResource(R.drawable.free_message_send_bg);
    }

    private void setMaxInputLength() {
        // Replaces any filters already on the box with a single length filter, so it must run
        // again whenever inputMode changes; setInputMode does this last.
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                getMaxInputLength()) });
    }

    // 计算消息的显示的时间，主要是计算当前消息和前面消息的时间差别
    private void refreshMessageTimes() {
        // Decides which rows show a time header and stores the header text in mimeType, with
        // isRecalled set true on those rows. A header goes on the first row, when a row is more
        // than the gap after the last row that got a header, or when fileName changes. Example
        // with a 3-minute gap and one source: 10:00, 10:02 and 10:06 give headers at 10:00 and
        // 10:06, because the 10:06 row is measured against 10:00, not against 10:02.
        if (messages == null || messages.size() == 0) {
            return; // 消息还未加载完毕
        }
        Date today = new Date();
        // Builds local midnight of today from year, month and day; times after it print as plain
        // HH:mm.
        long todayDate = new Date(today.getYear(), today.getMonth(),
                today.getDate()).getTime();
        long yesterdayDate = todayDate - oneDayMillis;
        long lastTime = 0;
        String lastNumber = "";
        for (int i = 0; i < messages.size(); i++) {
            // 此处的值会发生变化
            Message_History current = (Message_History) messages.get(i);

            // 重新设置字段
            current.mimeType = null;
            current.isRecalled = false;
            // 计算精度：tgpim 和 gpim 为5分钟，其余为3分钟
            if (MessageSource.tgpim.getValue().equals(current.fileName) || MessageSource.gpim.getValue().equals(current.fileName)) {
                // 300000 ms is 5 minutes.
                timeGapMillis = 300000;
            } else {
                timeGapMillis = 3 * 60 * 1000;
            }
            // 比较时间差
            if (i == 0 || current.date.getTime() - lastTime > timeGapMillis || !(current.fileName).equals(lastNumber)) {
                lastTime = current.date.getTime();
                lastNumber = current.fileName;
                current.isRecalled = true;
                String formart;
                // Strict comparisons: a message stamped exactly at midnight falls into the
                // yesterday branch, and one at exactly yesterday's midnight gets the MM-dd form.
                if (lastTime > todayDate) {
                    formart = "HH:mm";
                } else if (lastTime > yesterdayDate) {
                    formart = "昨天 HH:mm";
                } else {
                    formart = "MM-dd HH:mm";
                }
                // A new SimpleDateFormat per header with the default locale; the "昨天" text is a
                // quoted-free literal prefix inside the pattern.
                current.mimeType = new SimpleDateFormat(formart).format(current.date);
            }
        }
    }

    // 发送文本消息
    private void sendInputText() {

        // Empty text shows an error on the box and sends nothing.
        String text = contentEdit.getText().toString();
        if (text == null || text.equals("")) {
            contentEdit.setError("发送内容不能为空，请重新输入！");
        } else {
            // The box is cleared before sending. Afterwards the saved draft of the friend it was
            // restored for is emptied, under the page's account it was saved under.
            contentEdit.setText("");
            sendTextMessage(text);
            // Only a draft that restoreDraft loaded is blanked, keyed by the friend stored in
            // beforeDatata.
            if (isDraftChange && beforeDatata != null) {
                DialPrefs
                        .getInstance(context, this.account).putString(beforeDatata, "");
                isDraftChange = false;
                beforeDatata = null;
            }
        }
    }

    /**
     * Sends the photo left by a camera launch from onClick: the capture flag and path were stored
     * in DialPrefs for this account. The flag is cleared before sending so a repeat call does not
     * send the same file twice, and a missing or empty file (length 0) is skipped.
     */
    private void sendPendingRecording() {
        if (DialPrefs
                .getInstance(activity, account).isCampturing()) {
            String path = DialPrefs
                    .getInstance(activity, account)
                    .getCampturePath();
            DialPrefs
                    .getInstance(activity, account).setCampturing(false);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.length() > 0) {
                    // 发送图片
                    ShareUtils.compressImageFile(activity, file);
                    sendImageFile(file);
                }
            }
        }
    }

    // 录音
    RecordingSession voiceRecorder;
    /**
     * Full-screen popup shown while a voice message records; the cancel and confirm buttons inside
     * it get their own listener objects bound to this page.
     */
    PopupWindow recordPopup;
    File tempFile;
    private RecordingView iv_recording;
    private Button record_cancle;
    private Button record_send;
    /**
     * stopRecording stops the session only while this is false and a session exists.
     */
    boolean recordingActive = false;
    boolean recordCancelled = false;

    /* 初始化录音窗口 */
    private void initRecordingPopup() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View recordView = inflater.inflate(R.layout.record_dialog, null);
        // 语音状态控制
        iv_recording = (RecordingView) recordView
                .findViewById(R.id.record_dialog_ll);
        LinearLayout popup_record_layout = (LinearLayout) recordView
                .findViewById(R.id.content_view);
        // The dialog content gets a floor of 60% of the screen width and 30% of its height; on
        // 720x1280 that is 432 by 384 pixels.
        int minwidth = (int) (ScreenConfig.screenWidth * 0.6);
        int minheight = (int) (ScreenConfig.screenHeight * 0.3);
        popup_record_layout.setMinimumWidth(minwidth);
        popup_record_layout.setMinimumHeight(minheight);
        record_cancle = (Button) iv_recording
                .findViewById(R.id.record_cancle_btn);
        record_send = (Button) iv_recording
                .findViewById(R.id.record_ok_btn);
        // Focusable, so the popup takes key and touch input while it is shown and covers the page.
        recordPopup = new PopupWindow(recordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);// 声明一个弹出式窗口
        recordPopup.setBackgroundDrawable(((MessageMain)activity).getResources()
                .getDrawable(R.color.common_touming));
        // Alpha 140 of 255 leaves the backdrop partly see-through.
        recordPopup.getBackground().setAlpha(140);
        recordPopup.setOutsideTouchable(false);
        recordPopup.setOnDismissListener(new DismissListener(this));
        record_cancle.setOnClickListener(new CancelClickListener(this));

        record_send.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        ((MessageMain)activity).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Flags and session are reset so a new recording never continues an old session's state;
        // each start creates a fresh RecordingSession bound to the same view and callback type.
        recordCancelled = false;
        recordingActive = false;
        voiceRecorder = null;
        voiceRecorder = new RecordingSession(activity);
        voiceRecorder.setRecordingView(iv_recording);
        voiceRecorder.setCallback(new FileCallbackImpl(this));
        voiceRecorder.start();
    }

    /**
     * Used to splice loaded rows in at a position, such as older history at index 0, then
     * recomputes every time header since neighbours change.
     */
    private void insertMessages(int index, ArrayList array) {
        if (this.messages != null) {
            this.messages.addAll(index, array);
            refreshMessageTimes();
        }
    }

    /**
     * Tab 1 highlights the emoji tab and dims the gif tab, tab 2 does the reverse; any other value
     * leaves both unchanged. Both text views exist only after showEmojiPanel has inflated the
     * panel.
     */
    private void updateTabStyle(int tab) {
        switch (tab) {
        case 1:
            emoji_tab_text.setBackgroundResource(R.drawable.face_choice_normal_bg);
            emoji_tab_text.setTextColor(Color.BLACK);
            gifTabText.setBackgroundResource(R.drawable.face_choice_pressed_bg);
            gifTabText.setTextColor(Color.parseColor("#6a717c"));
            break;
        case 2:
            gifTabText.setBackgroundResource(R.drawable.face_choice_normal_bg);
            gifTabText.setTextColor(Color.BLACK);
            emoji_tab_text.setBackgroundResource(R.drawable.face_choice_pressed_bg);
            emoji_tab_text.setTextColor(Color.parseColor("#6a717c"));
            break;
        }
    }

    /**
     * The text is carried in the message's location field; everything else comes from the
     * subclass's createMessage.
     */
    private void sendTextMessage(String text) {
        Message_History message = createMessage();
        message.location = text;
        sendMessage(message);
    }

    /**
     * Turns the selected contacts into ForwardTargets and asks forwardHelper to send one
     * broadcast. The list must hold at least one entry because the title reads the first target.
     * Example: three contacts whose first is cached as "Amy" produce the title "群发:Amy等3人".
     */
    private void sendGroupMessage(ArrayList friends) {
        ArrayList targets = new ArrayList();
        for (Iterator it = friends.iterator(); it.hasNext();) {
            SelectOthreThird friend = (SelectOthreThird) it.next();
            ForwardTarget target = new ForwardTarget();
            String number = friend.getNumber();
            // 多个号码时只取第一个
            if (number.indexOf(",") != -1) {
                // A number field such as "111,222" keeps only "111".
                number = number.split(",")[0];
            }
            target.phone = number;

            String name = null;
            CacheEntry cacheEntry = null;
            Integer cacheId = (Integer) ImageCache.idByName
                    .get(number);
            // Only a positive cached id leads to a cache entry; otherwise the target's name falls
            // back to the bare number.
            if ((cacheId != null) && (cacheId.intValue() > 0)) {
                cacheEntry = (CacheEntry) ImageCache.entriesById
                        .get(cacheId.intValue());
            }
            if (cacheEntry != null)
                name = cacheEntry.thumbKey;
            else {
                name = number;
            }
            target.name = name;
            targets.add(target);
        }
        // 群发:xx等xx人
        String content = "群发:" + ((ForwardTarget) targets.get(0)).name + "等"
                + targets.size() + "人";
        Bundle acinfo = new Bundle();
        acinfo.putString("account", this.account);
        acinfo.putString("name", content);
        // The targets must be set before onData, which receives only the account and title bundle.
        this.forwardHelper.setBatchIds(targets);
        this.forwardHelper.onData(acinfo);
    }

    /**
     * The same insert/delete logic that onEmojiSelected runs for control 0. "/DEL" deletes
     * backwards from the cursor: if the text before the cursor ends with a "/"-started piece that
     * isEmojiCode accepts, that whole piece goes, otherwise one character. Example: "hi/abc" with
     * the cursor at the end becomes "hi" when "/abc" is accepted, and "hi/ab" when it is not.
     */
    private void handleEmojiInput(String content) {

        int Start = contentEdit.getSelectionStart();
        Editable edit = contentEdit.getText();
        if ("/DEL".equals(content)) {
            StringBuffer sb = new StringBuffer(edit.toString());
            String beforStr = (String) sb.subSequence(0, contentEdit
                    .getSelectionStart());
            String afterStr = (String) sb.subSequence(contentEdit
                    .getSelectionStart(), edit.length());
            if (StringUtils
                    .isNotEmpty(beforStr)) {
                String lastStr = null;
                if (beforStr.lastIndexOf("/") != -1) {
                    lastStr = beforStr.substring(beforStr.lastIndexOf("/"),
                            beforStr.length());
                }
                // 当光标停留的字符串为表情时全部删除
                if (lastStr != null && CommonUtils.isEmojiCode(lastStr)) {
                    beforStr = beforStr.substring(0, beforStr.length()
                            - (lastStr.length()));
                } else {
                    beforStr = beforStr.substring(0, beforStr.length() - 1);
                }
                sb = new StringBuffer(beforStr + afterStr);
            }
            // After the text is replaced, setTextWithEmoji re-renders emoji codes as images, and
            // the cursor moves to the end of the kept prefix; with nothing before the cursor the
            // text stays as it was and the cursor goes to 0.
            contentEdit.setText(sb.toString());
            CommonUtils.setTextWithEmoji(activity,
                    contentEdit, sb.toString());
            contentEdit.setSelection(beforStr.length());
        } else {
            // An insert that would push the text past 64 characters is dropped and only the cursor
            // moves to the end. Example: 60 characters plus a 5-character code would make 65, so
            // nothing is inserted.
            if ((edit.length() + content.length()) > 64) {// 控制输入大小限制为64
                Selection.setSelection(edit, edit.length());
            } else {
                edit.insert(Start, content);
                CommonUtils.setTextWithEmoji(activity,
                        contentEdit, edit.toString());
                CharSequence charSequence = contentEdit.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;// 在光标所在处插入表情
                    // Up to 63 characters the cursor sits right after the inserted code; above
                    // that it goes to the end of the text.
                    if (charSequence.length() <= 63) {
                        Selection.setSelection(spanText, Start + content.length());
                    } else {
                        Selection.setSelection(spanText, spanText.length());// 如果所长度大于63，则显示截取的部分字符串
                    }
                }
            }
        }
    }

    /**
     * Chat mode needs account info present, its defaultSendSmsWithEcp set to ON and the SDK
     * feature check passing; it lifts the input limit from 144 to 335 outside mode 1.
     */
    protected static boolean isChatModeEnabled() {
        return accountInfo != null && ChatMode.ON.equals(accountInfo.defaultSendSmsWithEcp)
                && CommonUtils.isSdkFeature7();
    }

    /**
     * Only a message with a payload that has a non-empty fileUrl is dispatched to the activity
     * with code 129, carrying fromName as "message_id" and the payload as "attachment"; anything
     * else is ignored.
     */
    private void openAttachment(Message_History message) {
        if (message != null) if (message.payload != null) if (StringUtils
                .isNotEmpty(message.payload.fileUrl)) {
            Bundle dispatch = new Bundle();
            dispatch.putString("message_id", message.fromName);
            dispatch.putSerializable("attachment", message.payload);
            ((MessageMain)activity).dispatchMessage(
                    129, dispatch);
        }
    }

    protected static boolean isSdCardAvailable() {
        return CommonUtils.hasInternalSdCard() || CommonUtils.hasExternalSdCard();
    }

    /**
     * Same wiring as the top-bar block in createMainView; voiceTab and emojiTab are the title name
     * and phone text views, and only voiceTab gets a click listener.
     */
    private void initTopBar() {
        this.backBtn = (ImageButton) rootView.findViewById(R.id.common_title_back_btn);
        this.moreBtn = (ImageButton) rootView.findViewById(R.id.common_title_function_btn);
        this.moreBtn.setImageResource(R.drawable.contact_info_edit);
        this.voiceTab = (TextView) rootView.findViewById(R.id.common_title_name_tv);
        this.emojiTab = (TextView) rootView.findViewById(R.id.common_title_phone_tv);
        this.titleView = (TextView) rootView.findViewById(R.id.message_network_toast_txt);
        this.backBtn.setOnClickListener(this);
        this.moreBtn.setOnClickListener(this);
        this.voiceTab.setOnClickListener(this);
        this.titleView.setOnClickListener(this);
    }

    /**
     * Same list wiring as in createMainView; the page listens for pull-to-refresh and list
     * touches.
     */
    private void initListView() {
        this.messageAdapter = new MessageListAdapter(this.activity, this.messages,
                this, this);
        this.backgroundView = this.rootView.findViewById(R.id.message_main_ll);
        this.listContainer = this.rootView.findViewById(R.id.loading_data_ll);
        this.messageList = ((PullToRefreshListView) this.rootView
                .findViewById(R.id.message_list_view));
        this.messageList.setAdapter(this.messageAdapter);
        this.messageList.setonRefreshListener(this);
        this.messageList.setListener(this);
    }

    /**
     * Same wiring as in createMainView. Note the ids: attachBtn holds the audio button, whose
     * click starts voice recording, while switchBtn holds the attach button that toggles the
     * action panel; recordBtn gets no listener.
     */
    private void initBottomBar() {
        this.bottomBarView = this.rootView.findViewById(R.id.message_bottom_view);
        AppLog.logDebug(TAG, "bottomView : "+bottomBarView .getId());
        this.attachBtn = ((ImageButton) this.rootView
                .findViewById(R.id.message_bottom_audio_ibtn));
        this.recordBtn = ((ImageButton) this.rootView
                .findViewById(R.id.message_bottom_public_im_ibtn));
        this.emojiBtn = ((ImageButton) this.rootView
                .findViewById(R.id.message_bottom_face_ibtn));
        this.contentEdit = ((EditText) this.rootView.findViewById(R.id.message_bottom_content_edt));
        this.sendBtn = ((TextView) this.rootView.findViewById(R.id.message_bottom_send_txt));
        this.switchBtn = ((ImageButton) this.rootView.findViewById(R.id.message_bottom_attach_ibtn));
        this.attachBtn.setOnClickListener(this);
        this.emojiBtn.setOnClickListener(this);
        this.contentEdit.setOnClickListener(this);
        this.contentEdit.addTextChangedListener(this.inputWatcher);
        this.sendBtn.setOnClickListener(this);
        this.switchBtn.setOnClickListener(this);
    }

    /**
     * These views belong to the action panel; showActionPanel looks the same ids up only after
     * inflating its stub.
     */
    private void initActionViews() {
        this.camera = ((TextView) this.rootView.findViewById(R.id.message_bottom_more_campture));
        this.photo = ((TextView) this.rootView.findViewById(R.id.message_bottom_more_image));
        this.graffiti = ((TextView) this.rootView.findViewById(R.id.message_bottom_more_write));
        this.sms = ((TextView) this.rootView.findViewById(R.id.message_bottom_more_smstools));
        this.camera.setOnClickListener(this);
        this.photo.setOnClickListener(this);
        this.graffiti.setOnClickListener(this);
        this.sms.setOnClickListener(this);
    }

    /**
     * Loads the current skin's drawable and sets it as the chat background. On a screen wider than
     * 480 or taller than 800 it is drawn into a screen-sized bitmap, ARGB_8888 when the drawable
     * is not opaque, RGB_565 when it is; 720x1280 takes this path. Smaller screens use the
     * drawable itself, which must then be a BitmapDrawable for the cast to work.
     */
    private void applyBackground() {
        bgUrl = SkinManager
                .getInstance(this.activity, this.account)
                .getCurrentSkin();
        bgDrawable = SkinManager
                .getInstance(activity, account)
                .getDrawable2("bg_roster_head_noaml", bgUrl);
        BitmapDrawable draw = null;
        int screenWidth = ScreenConfig.screenWidth;
        int screenHeight = ScreenConfig.screenHeight;
        if (screenWidth > 480 || screenHeight > 800) {
            bgBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                    bgDrawable.getOpacity() != android.graphics.PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bgBitmap);
            bgDrawable.setBounds(0, 0, screenWidth, screenHeight);
            bgDrawable.draw(canvas);
            draw = new BitmapDrawable(bgBitmap);
        } else {
            draw = (BitmapDrawable) bgDrawable;
        }
        // CLAMP stretches edge pixels instead of tiling when the view is larger than the bitmap.
        draw.setTileModeXY(Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        backgroundView.setBackgroundDrawable(draw);
        // Registers this page with the skin manager after the background is set.
        SkinManager.getInstance(this.activity, this.account).cacheCurrentSkin(
                this);
    }

    /**
     * 加载页面视图
     * 
     * @param parent
     */
    public View createMainView(Activity parent, int compatVersion) {
        // Creation happens once; later calls return the cached root, so helpers and views are not
        // rebuilt.
        if (this.rootView != null) {
            return this.rootView;
        }
        // Inflated without a parent; the caller attaches the returned view.
        this.rootView = LayoutInflater.from(this.context).inflate(
                R.layout.message_main, null);
        // 获取剪贴板管理器
        this.clipboardManager = ((ClipboardManager) ((MessageMain)this.activity)
                .getSystemService("clipboard"));
        this.inputMethodManager = ((InputMethodManager) ((MessageMain)this.activity)
                .getSystemService("input_method"));
        // The action helpers below all take the activity; each later receives a Bundle through
        // onData when its command runs.
        this.chatSender = new GridPopup(this.activity,
                this);
        this.messageDispatcher = new ImMessageStoreAction(
                this.activity);

        this.contactStore = new ReverseListHandler(this.activity);

        this.emojiStore = new GroupInfoFetchHandler(this.activity);
        this.draftStore = new GroupMemberQueryHandler(
                this.activity);

        this.readReceiptSender = new SmsSendResultAction(
                this.activity);

        this.forwardHelper = new BatchIdsAction(this.activity);

        this.settingsSender = new MessageMainSwitchAction(
                this.activity);

        this.notificationHelper = new SmsThreadDeleteAction(this.activity);
        this.sessionSender = new SystemSettingAction(
                this.activity);
        this.historyReader = new UpdateMessageHistoryAction(this.activity);
        
        // 初始化顶部视图
        
            this.backBtn = ((ImageButton) this.rootView.findViewById(R.id.common_title_back_btn));
            this.moreBtn = ((ImageButton) this.rootView.findViewById(R.id.common_title_function_btn));
            this.moreBtn.setImageResource(R.drawable.contact_info_edit);
            this.voiceTab = ((TextView) this.rootView.findViewById(R.id.common_title_name_tv));
            this.emojiTab = ((TextView) this.rootView.findViewById(R.id.common_title_phone_tv));
            this.titleView = ((TextView) this.rootView.findViewById(R.id.message_network_toast_txt));
            this.backBtn.setOnClickListener(this);
            this.moreBtn.setOnClickListener(this);
            this.voiceTab.setOnClickListener(this);
            this.titleView.setOnClickListener(this);
        
        // 加载消息列表
        
            this.messageAdapter = new MessageListAdapter(this.activity,
                    this.messages, this, this);

            this.backgroundView = this.rootView
                    .findViewById(R.id.message_main_ll);
            this.listContainer = this.rootView.findViewById(R.id.loading_data_ll);
            this.messageList = ((PullToRefreshListView) this.rootView
                    .findViewById(R.id.message_list_view));
            this.messageList.setAdapter(this.messageAdapter);
            this.messageList.setonRefreshListener(this);
            this.messageList.setListener(this);
        
        // 加载底部窗口动作
        
            this.bottomBarView = this.rootView.findViewById(R.id.message_bottom_view);
            AppLog.logDebug(TAG, "bottomView : "+bottomBarView .getId());
            this.attachBtn = ((ImageButton) this.rootView
                    .findViewById(R.id.message_bottom_audio_ibtn));
            this.recordBtn = ((ImageButton) this.rootView
                    .findViewById(R.id.message_bottom_public_im_ibtn));
            this.emojiBtn = ((ImageButton) this.rootView
                    .findViewById(R.id.message_bottom_face_ibtn));
            this.contentEdit = ((EditText) this.rootView.findViewById(R.id.message_bottom_content_edt));
            this.sendBtn = ((TextView) this.rootView.findViewById(R.id.message_bottom_send_txt));
            this.switchBtn = ((ImageButton) this.rootView.findViewById(R.id.message_bottom_attach_ibtn));
            this.attachBtn.setOnClickListener(this);
            this.emojiBtn.setOnClickListener(this);
            this.contentEdit.setOnClickListener(this);
            this.contentEdit.addTextChangedListener(this.inputWatcher);
            this.sendBtn.setOnClickListener(this);
            this.switchBtn.setOnClickListener(this);
        
        // 初始化录音窗口
        
            LayoutInflater inflater = LayoutInflater.from(activity);
            View recordView = inflater.inflate(R.layout.record_dialog, null);
            // 语音状态控制
            iv_recording = (RecordingView) recordView
                    .findViewById(R.id.record_dialog_ll);
            LinearLayout lin = (LinearLayout) recordView
                    .findViewById(R.id.content_view);
            int minwidth = (int) (ScreenConfig.screenWidth * 0.6);
            int minheight = (int) (ScreenConfig.screenHeight * 0.3);
            lin.setMinimumWidth(minwidth);
            lin.setMinimumHeight(minheight);

            record_cancle = (Button) iv_recording
                    .findViewById(R.id.record_cancle_btn);
            record_send = (Button) iv_recording.findViewById(R.id.record_ok_btn);
            recordPopup = new PopupWindow(recordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); // 声明一个弹出式窗口
            recordPopup.setBackgroundDrawable(((MessageMain)activity).getResources()
                    .getDrawable(R.color.common_touming));
            recordPopup.getBackground().setAlpha(140);
            recordPopup.setOutsideTouchable(false);
            recordPopup.setOnDismissListener(new DismissListener(this));
            record_cancle.setOnClickListener(new CancelClickListener(this));
            record_send.setOnClickListener(new ConfirmClickListener(this));
        return this.rootView;
    }

    // 背景图
    private View backgroundView;
    
    /**
     * Makes a message whose preview text in location is the localized image or audio label by MIME
     * type, or empty for other types, and attaches the file info as payload.
     */
    protected final Message_History buildAttachmentMessage(
            FileMessageInfo attachment) {
        if (attachment == null) {
            new RuntimeException("附件都空了发毛线多媒体呀");
        }
        Message_History message = createMessage();
        if (AttachmentTypes.isImage(attachment.mimeType)) {
            message.location = ((MessageMain)this.activity).getString(R.string.msg_type_image);
        } else if (AttachmentTypes.isAudio(attachment.mimeType)) {
            message.location = ((MessageMain)this.activity).getString(R.string.msg_type_audio);
        } else {
            message.location = "";
        }
        message.payload = attachment;
        return message;
    }

    /**
     * Loads login data from the "user_bundle_b" bundle into LoginState before the subclass's
     * onNewIntent runs, so the subclass sees the updated login; a null intent is still passed on.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("user_bundle_b");
            if (bundle != null) {
                LoginState.loadFromBundle(bundle);
            }
        }
        onNewIntent(intent);
    }
    
    /**
     * Describes the file as a JPEG, which holds for camera and graffiti output after
     * compressImageFile. filePath ends up as the absolute path, and fileKey is "md5:" plus a
     * random dashless UUID, so every send gets a new key.
     */
    protected void sendImageFile(File file) {
        FileMessageInfo image = new FileMessageInfo();
        image.fileName = file.getName();
        image.filePath = file.getPath();
        image.filePath = file.getAbsolutePath();
        image.mimeType = "image/jpeg";
        image.fileSize = file.length();
        image.fileKey = "md5:"+IdGenerator.randomUuidNoDashes();
        Message_History message = buildAttachmentMessage(image);
        sendMessage(message);
    }

    /**
     * Sends as audio/mp4 and rounds short clips up to one second: 400 ms is sent as 1000, while
     * 2500 stays 2500.
     */
    protected void sendAudioFile(File file, int millis) {
        FileMessageInfo audio = new FileMessageInfo();
        audio.fileName = file.getName();
        audio.filePath = file.getPath();
        audio.mimeType = "audio/mp4";
        audio.fileSize = file.length();
        audio.fileKey = "md5:"+IdGenerator.randomUuidNoDashes();
        if (millis < 1000) {
            millis = 1000;
        }
        audio.mediaLen = millis;
        Message_History message = buildAttachmentMessage(audio);
        sendMessage(message);
    }

    // 是否再显示表情区域
    @Override
    public boolean isVisible() {
        super.isVisible();
        if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            return true;
        }
        if (actionPanel != null && actionPanel.getVisibility() == View.VISIBLE) {
            actionPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Inflates the emoji/gif panel from its ViewStub on first use and wires the two tab labels;
     * later calls only make it visible.
     */
    protected void showEmojiPanel() {
        if (emojiPanel == null) {
            // 拉取布局文件
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.message_bottom_face_vs);
            emojiPanel = stub.inflate();
            emoji_tab = (LinearLayout) emojiPanel.findViewById(R.id.smily_faceview);
            gif_tab = (LinearLayout) emojiPanel
                    .findViewById(R.id.gif_faceview);
            emoji = (LinearLayout) emojiPanel.findViewById(R.id.face_show_view);
            gif = (LinearLayout) emojiPanel.findViewById(R.id.gif_face_show_view);
            emoji_tab_text = (TextView) emojiPanel
                    .findViewById(R.id.default_smail);
            gifTabText = (TextView) emojiPanel
                    .findViewById(R.id.default_gif);
            emoji_scrolllayout = (ScrollLayout) emojiPanel
                    .findViewById(R.id.face_view);
            gif_scrolllayout = (ScrollLayout) emojiPanel
                    .findViewById(R.id.gif_face_view);
            emoji_tab_text.setOnClickListener(this);
            gifTabText.setOnClickListener(this);
        }
        // 表情也已经加载
        emojiPanel.setVisibility(View.VISIBLE);
        // The two bottom panels are kept exclusive, and the keyboard is hidden so the panel
        // replaces it.
        hideActionPanel();
        // 隐藏键盘
        CommonUtils.hideSoftKeyboard(inputMethodManager, contentEdit);
        // 是否滚到最底部
        scrollToBottom(true);
    }

    protected final void hideEmojiPanel() {
        if (emojiPanel != null) {
            emojiPanel.setVisibility(View.GONE);
        }
    }


    protected final void hideActionPanel() {
        if (actionPanel != null) {
            actionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Drafts are stored in DialPrefs per account, keyed by friend. A non-empty draft fills the box
     * with the cursor at its end and records the friend so that sending or saving an empty box
     * later blanks that entry.
     */
    protected final void restoreDraft(String friend) {
        String lastDraft = DialPrefs
                .getInstance(this.context, this.account)
                .getString(friend);
        if (!StringUtils.isEmpty(lastDraft)
                && (this.contentEdit != null)) {
            isDraftChange = true;
            beforeDatata = friend;
            this.contentEdit.setText(lastDraft);
            this.contentEdit.setSelection(lastDraft.length());
        }
    }

    /**
     * Examples: mode 1 gives 10000; mode 2 gives 335 when chat mode is on, else 144.
     */
    protected final int getMaxInputLength() {
        return (this.inputMode == 1) ? 10000
                : (isChatModeEnabled()) ? 335 : 144;
    }

    /**
     * Non-empty text is saved under the friend key with a toast. Empty text blanks the stored
     * entry only if this page had restored a draft; otherwise the preferences are left alone.
     */
    protected final void saveDraft(String friend) {
        if (this.contentEdit != null) {
            String text = this.contentEdit.getText().toString();
            if (!StringUtils.isEmpty(text)) {
                DialPrefs
                        .getInstance(this.context, this.account)
                        .putString(friend, text);
                CommonUtils.makeToast(this.activity, "已保存为草稿").show();
            } else if (isDraftChange) {
                DialPrefs
                        .getInstance(this.context, this.account).putString(
                                friend, "");
                isDraftChange = false;
                beforeDatata = null;
            }
        }
    }

    /**
     * Caps the selection at 19 members, so 25 members show a toast and only the first 19 become
     * SelectOthreThird entries marked "friend", then opens SecondLeverPageActivity on the
     * recipient page.
     */
    protected final void sendMultiChat() {
        if ((BaseMessagePage.groupMembers != null)
                && (BaseMessagePage.groupMembers.size() > 0)) {
            int size = BaseMessagePage.groupMembers.size();
            if (size > 19) {
                CommonUtils.showToast(this.activity, "人数已达上限19人，仅选择了前面19人");
                size = 19;
            }
            ArrayList selection = new ArrayList();
            for (int index = 0; index < size; index++) {
                ClusterContactInfo item = (ClusterContactInfo) BaseMessagePage.groupMembers
                        .get(index);
                selection.add(new SelectOthreThird(item.name, item.phone,
                        "friend", 0, null));
            }
            final RecipientSelectPage page = RecipientSelectPage
                    .getInstance((BaseBusinessActivity) activity, null);
            // The page reaches SecondLeverPageActivity through app.helper, not through
            // the intent, so it is set before startActivity.
            page.setRecipients(selection);
            ((MessageMain)this.activity).app.helper = page;
            Intent rstintent = new Intent(this.activity,
                    SecondLeverPageActivity.class);
            ((MessageMain)this.activity).startActivity(rstintent);
        } else {
            CommonUtils.showToast(this.activity, "该群里除了你没有其他成员了");
        }
    }

    @Override
    public final void onListTouched() {
        hideActionPanel();
        hideEmojiPanel();
        CommonUtils
                .hideSoftKeyboard(this.inputMethodManager, this.contentEdit);
    }

    @Override
    public final void onEmojiSelected(String info, int cateIndex, int controlId) {
        switch (controlId) {
        case 0: {
            int cursor = this.contentEdit.getSelectionStart();
            Editable edit = this.contentEdit.getText();
            if ("/DEL".equals(info)) {
                StringBuffer sb = new StringBuffer(edit.toString());
                String before = (String) sb.subSequence(
                        0, this.contentEdit.getSelectionStart());
                String after = (String) sb.subSequence(this.contentEdit
                        .getSelectionStart(), edit.length());
                if (StringUtils
                        .isNotEmpty(before)) {
                    String lastStr = null;
                    if (before.lastIndexOf("/") != -1) {
                        lastStr = before.substring(
                                before.lastIndexOf("/"),
                                before.length());
                    }
                    // 当光标停留的字符串为表情时全部删除
                    if (lastStr != null && CommonUtils.isEmojiCode(lastStr)) {
                        before = before.substring(0, before.length()
                                - (lastStr.length()));
                    } else {
                        before = before.substring(0, before.length() - 1);
                    }
                    sb = new StringBuffer(before + after);
                }
                this.contentEdit.setText(sb.toString());
                CommonUtils.setTextWithEmoji(this.activity,
                        this.contentEdit,
                        sb.toString());
                this.contentEdit.setSelection(before.length());
            } else {
                if ((edit.length() + info.length()) > 64) {
                    Selection.setSelection(edit, edit.length());
                } else {
                    edit.insert(cursor, info);
                    CommonUtils
                            .setTextWithEmoji(this.activity,
                                    this.contentEdit, edit.toString());
                    CharSequence charSequence = this.contentEdit.getText();
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        if (charSequence.length() <= 63) {
                            Selection.setSelection(spanText, cursor
                                    + info.length());
                        } else {
                            Selection.setSelection(spanText, spanText
                                    .length());
                        }
                    }
                }
            }
            break;
        }
        case 1:
            this.sendTextMessage(info);
            break;
        }
    }

    /**
     * Appends and recomputes every time header; the screen updates only after refreshList.
     */
    protected final void addMessages(ArrayList array) {
        if (this.messages != null) {
            this.messages.addAll(array);
            refreshMessageTimes();
        }
    }

    /**
     * Each single add recomputes headers over the whole list, so adding many rows one by one costs
     * one full pass each.
     */
    protected final void addMessage(Message_History message) {
        if (this.messages != null) {
            this.messages.add(message);
            refreshMessageTimes();
        }
    }

    /**
     * Does not touch the adapter; callers follow with refreshList, as handleSendSmsResendResult
     * does.
     */
    protected final void clearMessages() {
        if (this.messages != null) {
            this.messages.clear();
        }
    }

    /**
     * Needs createMainView to have run, since a null list view throws. With an adapter present it
     * calls notifyDataSetChanged; without one it creates a new adapter over messages.
     */
    protected final void refreshList() {
        if (this.messageList == null) {
            throw new NullPointerException();
        }
        if (this.messageAdapter == null) {
            this.messageAdapter = new MessageListAdapter(this.activity,
                    this.messages, this, this);
        } else {
            this.messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mode 1 applies the long-message style, mode 2 the short-message style; other values change
     * no style, yet the length filter is still reset from the stored value.
     */
    protected final void setInputMode(int val) {
        this.inputMode = val;
        if (this.inputMode == 1) {
            this.applyLongMessageStyle();
        } else if (this.inputMode == 2) {
            this.applyShortMessageStyle();
        } else {
            new RuntimeException("未知的模式");
        }
        this.setMaxInputLength();
    }

    /**
     * Sends the account, current group id and open flag to the group-settings action.
     */
    protected final void setGroupOpen(boolean open) {
        Bundle acinfo = new Bundle();
        acinfo.putString("account", this.account);
        acinfo.putString("gid", BaseMessagePage.currentGroup.groupId);
        acinfo.putBoolean("open", open);
        this.settingsSender.onData(acinfo);
    }

    /**
     * Opens a new MessageMain for the given phone with page code 256; copy is passed as
     * "is_forword".
     */
    protected final void openChatPage(String name, boolean copy) {
        Intent intent = new Intent();
        intent.setClass(this.activity,
                MessageMain.class);
        intent.putExtra("phone", name);
        intent.putExtra("page_code",
                256);
        intent.putExtra("is_forword", copy);
        ((MessageMain)this.activity).startActivity(intent);
    }

    // 滚动到最底部时设置transcriptMode为ALWAYS_SCROLL并setSelection，否则设置为DISABLED
    public final void scrollToBottom(boolean val) {
        // With the adapter present, the list jumps to the position after its last row.
        if (val) {
            this.messageList.setTranscriptMode(2);
            if (this.messageAdapter != null) {
                this.messageList.setSelection(this.messageAdapter.getCount());
            }
        } else {
            this.messageList.setTranscriptMode(0);
        }
    }

    /**
     * Returns the value it was given and stores the same value in suppressFlag; setFlag(true)
     * returns true, setFlag(false) returns false.
     */
    public final boolean setFlag(boolean flag) {
        if (flag) {
            this.suppressFlag = flag;
        } else {
            flag = false;
            this.suppressFlag = false;
        }
        return flag;
    }

    /**
     * A missing "ok" key reads as false, so the list is only emptied and redrawn on an explicit
     * success.
     */
    private void handleSendSmsResendResult(Bundle result) {
        if (result.getBoolean("ok")) {
            clearMessages();
            refreshList();
        }
    }

    /**
     * This page does not build item views through this path; it returns null for every type.
     */
    @Override
    public final View createView(int type, AsyncTaskState task) {
        return null;
    }

    @Override
    public View bindView(Object parent, int compatVersion) {
        return this.createMainView((Activity) parent, compatVersion);
    }

    @Override
    public void onItemPicked(PageMenuItem item) {
    }

    @Override
    public int indexOf(ViewRow row) {
        this.messageList.completeRefresh();
        if (DialPrefs
                .getInstance(this.activity, this.account).isCampturing()) {
            String path = DialPrefs
                    .getInstance(this.activity, this.account)
                    .getCampturePath();
            DialPrefs
                    .getInstance(this.activity, this.account).setCampturing(false);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.length() > 0) {
                    // 发送图片
                    ShareUtils.compressImageFile(activity,
                            file);
                    sendImageFile(file);
                }
            }
        }
        // The login bundle's account wins; an empty result falls back to the locally stored info.
        if (LoginState.getLoginBundle() != null)
            this.account = LoginState.getLoginBundle()
                    .getString("account");
        if (StringUtils.isEmpty(this.account))
            this.account = CommonUtils.getLocalInfo(this.activity);
        Bundle acinfo = new Bundle();
        acinfo.putString("account", this.account);
        this.sessionSender.onData(acinfo);
        // The previous scaled bitmap is recycled before applyBackground allocates a new one, so
        // only one lives at a time.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
        }
        applyBackground();
        return 0;
    }

    @Override
    public final int compare(ViewRow row) {

        EmojiView.initialPage = 0;
        GifjiView.defaultPage = 0;
        try {
            BaseAudioControl.getInstance(activity).stop();
        } catch (Exception e) {
        }

        if (bgDrawable != null) {

            // Detaching the callback stops the drawable from holding a reference to the view.
            bgDrawable.setCallback(null);
            bgUrl = SkinManager
                    .getInstance(activity, this.account)
                    .getCurrentSkin();
            // When the current skin id is "-1" the bitmap is left unrecycled; the drawable is
            // dropped only after a non-null bitmap has been recycled.
            if (!bgUrl.equals("-1")) {
                Bitmap bmp = ((BitmapDrawable) bgDrawable).getBitmap();
                if (bmp != null) {
                    bmp.recycle();
                    bgDrawable = null;
                }
            }
            bgUrl = null;
        }
        return 0;
    }

    /**
     * Called from handleIntent after LoginState has been refreshed from the intent.
     */
    public abstract void onNewIntent(Intent intent);

    @Override
    public final void setType(int type) {
    }

    /**
     * Replaces the whole box content with "content"; it does not insert at the cursor.
     */
    private void handleInsertContent(Bundle data) {
        String content = data.getString("content");
        contentEdit.setText(content);
    }
    
    /**
     * Sends the image found at "file_path" as a message.
     */
    private void handleTakePhoto(Bundle data) {
        String filePath = data.getString("file_path");
        sendImageFile(new File(filePath));
    }
    
    private void handleSkinSetResult(Bundle data) {
        applyBackground();
    }

    @Override
    public void restoreState(int mode, Bundle data) {
        switch (mode) {
        case 344: {
            handleTakePhoto(data);
            break;
        }
        case 345: {
            handleSkinSetResult(data);
            break;
        }
        case 282: {
            handleSendSmsResendResult(data);
            break;
        }
        case 343: {
            handleInsertContent(data);
            break;
        }
        }
    }

    /**
     * The message is not added to the list here; it is stored, given to the dispatcher and sent by
     * onData, which gets no extra data.
     */
    protected void sendMessage(Message_History message) {
        this.pendingMessage = message;
        this.messageDispatcher.setMessageHistory(message);
        this.messageDispatcher.onData((Object) null);
    }

    @Override
    public final void performFifthMessageCommand(Message_History message) {
        openAttachment(message);
        
    }

    @Override
    public final void performSecondMessageCommand(Message_History message) {
        this.clipboardManager.setText(message.location);
    }

    @Override
    public final void performThirdMessageCommand(Message_History message) {
        Bundle acinfo = new Bundle();
        acinfo.putString("account", this.account);
        acinfo.putInt("message_id", message.kind);
        this.readReceiptSender.onData(acinfo);
    }

    /**
     * Forwards the message stored in PageMenus.lastHistory and throws if none is set. A message
     * with no payload goes to onForwardText, otherwise to onForwardAttachment.
     */
    protected final void forwardPendingMessage() {
        Message_History message = PageMenus.lastHistory;
        if (message == null) {
            throw new RuntimeException("转发项是空的");
        }
        if (message.payload == null) {
            onForwardText(message);
        } else {
            onForwardAttachment(message);
        }
    }

    public abstract void onForwardText(Message_History message);

    public abstract void onForwardAttachment(Message_History message);

    /**
     * Every send path (text, emoji code, image, audio) starts from the message this returns, then
     * fills location and payload.
     */
    public abstract Message_History createMessage();

    /**
     * setFlags with value 0 and the keep-screen-on mask clears that flag. The session is stopped
     * only while recordingActive is false.
     */
    protected final void stopRecording() {
        ((MessageMain)activity).getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!this.recordingActive && this.voiceRecorder != null) {
            this.voiceRecorder.stop();
        }
    }

    // Listener
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.message_bottom_attach_ibtn: // 功能
            // The first press inflates and shows the panel; later presses toggle it.
            if (actionPanel == null) {
                this.showActionPanel();
            } else {
                if (actionPanel.getVisibility() == View.VISIBLE)
                    this.hideActionPanel();
                else
                    this.showActionPanel();
            }

            break;
        case R.id.message_bottom_send_txt: // 发送
            this.sendInputText();
            break;
        case R.id.common_title_back_btn: // 返回
            // Closes an open panel first, then leaves the activity's normal back handling to run.
            this.isVisible();
            ((MessageMain)this.activity).onBackPressed();
            break;
        case R.id.common_title_function_btn: // 更多
            this.onSwitchPanel();
            break;
        case R.id.message_bottom_audio_ibtn: {
            // 按住说话
            this.hideActionPanel();
            this.hideEmojiPanel();
            CommonUtils
                    .hideSoftKeyboard(this.inputMethodManager, this.contentEdit);
            // Shows the recording popup over the page and starts recording at once, repeating
            // startRecording's steps: keep the screen on, reset flags, new session.
            recordPopup.showAtLocation(attachBtn, Gravity.FILL, 0, 0);// 显示  
            ((MessageMain)this.activity).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.recordCancelled = false;
            this.recordingActive = false;
            this.voiceRecorder = null;
            this.voiceRecorder = new RecordingSession(
                    this.activity);
            this.voiceRecorder.setRecordingView(this.iv_recording);
            this.voiceRecorder.setCallback(new FileCallbackImpl(this));
            this.voiceRecorder.start();
            break;
        }
        case R.id.message_bottom_face_ibtn: {
            // Toggles the panel but then shows the emoji tab in any case. When emojiPanel was
            // null, showEmojiPanel inflates it, so the tab views used below exist.
            if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE)
                this.hideEmojiPanel();
            else
                this.showEmojiPanel();
            this.updateTabStyle(1);
            emoji_tab.setVisibility(View.VISIBLE);
            gif_tab.setVisibility(View.GONE);
            EmojiView.instance = null;
            EmojiView.getInstance(activity, this, emoji_scrolllayout, emoji);
            break;
        }
        case R.id.message_bottom_content_edt:
            this.hideEmojiPanel();
            this.hideActionPanel();
            break;
        case R.id.default_smail: {
            this.updateTabStyle(1);
            emoji_tab.setVisibility(View.VISIBLE);
            gif_tab.setVisibility(View.GONE);
            EmojiView.instance = null;
            EmojiView.getInstance(activity, this, emoji_scrolllayout, emoji);
            break;
        }
        case R.id.default_gif: {
            this.updateTabStyle(2);
            emoji_tab.setVisibility(View.GONE);
            gif_tab.setVisibility(View.VISIBLE);
            GifjiView.instance = null;
            GifjiView.getInstance(activity, this, gif_scrolllayout, gif);
            break;
        }
        case R.id.message_bottom_more_image: // 相册
            // The picker opens only when checkStorageAndQuota returns false; its result comes back
            // under request code 262.
            if (!CommonUtils.checkStorageAndQuota(this.context, 2, 0, true)) {
                Intent picture = new Intent("android.intent.action.GET_CONTENT");
                picture.setType("image/*");
                ((MessageMain)this.activity).startActivityForResult(picture,
                        262);
            }
            break;
        case R.id.message_bottom_more_campture: // 摄像头
            // The capture flag and output path are saved in DialPrefs before launching the camera,
            // so indexOf can find and send the photo when the page comes back; the camera writes
            // to the file given as "output".
            if (CommonUtils.isSdcardMounted()) {
                if (!CommonUtils.checkStorageAndQuota(
                        this.context, 2, 0, true)) {

                    DialPrefs.getInstance(this.activity, this.account).setCampturing(
                            true);
                    // A random dashless UUID plus ".jpg", placed under the cache path.
                    String re = IdGenerator.randomUuidNoDashes() + ".jpg";

                    File file = new File(CommonUtils
                            .resolveCachePath(
                                    re));

                    Uri uri = Uri.fromFile(file);
                    DialPrefs.getInstance(this.activity, this.account)
                            .setCampturePath(uri.getPath());
                    Intent intent = new Intent(
                            "android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", uri);
                    ((MessageMain)this.activity).startActivityForResult(intent,
                            263);
                }
            } else
                CommonUtils
                        .showToast(this.context,
                                R.string.image_save_sdcard_deny);
            break;
        case R.id.message_bottom_more_write: { // 涂鸦
            // Starts FingerGraffiti with the extra FG.ViewType set to FG.View.FINGERVIEW and
            // request code 264.
            Intent graffitiIntent = new Intent(this.activity, FingerGraffiti.class);
            graffitiIntent.putExtra(FG.ViewType, FG.View.FINGERVIEW);
            ((MessageMain)this.activity).startActivityForResult(graffitiIntent,
                    264);
            break;
        }
        case R.id.message_bottom_more_smstools: { // 短信
            // The external SMS tool starts only if its package is installed, with the account and
            // several login-bundle fields as extras. LoginState.getLoginBundle() must be non-null
            // here or the extras throw.
            if (CommonUtils.isPackageInstalled("com.obtenex.android.smsbible",
                    this.activity)) {
                final Intent smsbible = new Intent(Intent.ACTION_MAIN);
                smsbible.setComponent(new ComponentName("com.obtenex.android.smsbible",
                        "com.obtenex.android.smsbible.activity.Smshome"));
                smsbible.putExtra("ecp_account", this.account);
                smsbible.putExtra("ecp_number", LoginState.getLoginBundle()
                        .getString("ecpnumber"));
                smsbible.putExtra("ecp_realname", LoginState.getLoginBundle().getString(
                        "realName"));
                smsbible.putExtra("ecp_nickname", LoginState.getLoginBundle().getString(
                        "nickName"));
                smsbible.putExtra("ecp_img", LoginState.getLoginBundle().getByteArray(
                        "img_blob_bt"));
                smsbible.putExtra("launch_type",
                        PageType.IMChat_page.getValue());
                ((MessageMain)this.activity).startActivityForResult(smsbible,
                        271);
            } else {
                CommonUtils.showToast(this.activity,
                        R.string.sms_not_application_toast);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Like sendMultiChat but capped at 100 and sent as a broadcast through sendGroupMessage: 120
     * members show a toast and only the first 100 are used. The empty check ensures
     * sendGroupMessage gets at least one entry.
     */
    protected final void openClusterSelector() {
        if ((BaseMessagePage.groupMembers != null)
                && (BaseMessagePage.groupMembers.size() > 0)) {
            int size = BaseMessagePage.groupMembers.size();
            if (size > 100) {
                CommonUtils.showToast(this.activity, "人数已达上限100人，仅选择了前面100人");
                size = 100;
            }
            ArrayList selection = new ArrayList();
            for (int index = 0; index < size; index++) {
                ClusterContactInfo item = (ClusterContactInfo) BaseMessagePage.groupMembers
                        .get(index);
                selection.add(new SelectOthreThird(item.name, item.phone,
                        "friend", 0, null));
            }
            sendGroupMessage(selection);
        } else {
            CommonUtils.showToast(this.activity, "该群里除了你没有其他成员了");
        }
    }

    /**
     * Called when the title bar's more button is pressed.
     */
    public abstract void onSwitchPanel();

    public abstract void onSelectionResult(ArrayList data);
}
