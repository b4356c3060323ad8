/*
 * Shows incoming messages in a pop-up, one page per message inside a ViewFlipper, with
 * previous/next buttons and an "n/m" page indicator. The activity extends BaseIpcService and talks
 * to a background service through numbered commands sent with dispatchCommand. onCreate reads the
 * login state, the sender and a starting message id from the intent. setupView then builds pages
 * from the static sMessageList, skipping message ids it has already shown. When the service
 * reports command 52 or 57, onMessageCommand asks the history handler for messages, passing the
 * highest id shown so far. Public static accessors give classes that hold a reference to this
 * activity access to its private views, dialogs and ids.
 */
package com.quavivex.android.ecp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdenix.android.framework.page.conversation.message.MessageTextView;
import com.quavivex.android.ecp.customview.BaseAlertDialog;
import com.quavivex.android.ecp.customview.GifView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import logic.extenal.android.bean.Message_History;

import unnamed.MessageDialogHandler;
import unnamed.ReceiveModeClickListener;
import unnamed.ReceiveModeCancelListener;
import unnamed.MessageDialogConnection;
import unnamed.SlideClickListener;
import unnamed.MessageDialogAvatarHandler;
import unnamed.GestureTouchListener;
import unnamed.DetectorTouchListener;
import unnamed.ItemClickListener;
import unnamed.SwipeGestureListener;
import unnamed.WirelessSettingsListener;
import unnamed.CheckTagListener;
import unnamed.DialogBuilder;
import unnamed.BaseServiceHandler;
import unnamed.BaseIpcService;
import unnamed.ContactType;
import unnamed.MessageSource;
import unnamed.ChatMode;
import unnamed.ImageCache;
import unnamed.ContactDao2;
import unnamed.MessageHistoryAction;
import unnamed.MessageHistoryHandler;
import unnamed.LoginState;
import unnamed.ActivityHelper;
import unnamed.AttachmentTypes;
import unnamed.CommonUtils;
import unnamed.StringUtils;
import unnamed.AppLog;
import unnamed.ChatTarget;
import unnamed.ShareUtils;

/****
 * 
 * MessageDialogActivity  显示提示窗口
 *
 */
public class MessageDialogActivity extends BaseIpcService {
	public static final String LOG_TAG = "MessageDialogActivity";

	public final static String CHAT_TYPE_KEY = "Chat_type";// 未读类型
	public final static String MESSAGE_CONTENT_KEY = "message_content";// 新消息提示的消息内容
	public final static String DEST_NUM_KEY = "dest_num";
	public final static String DEST_NAME_KEY = "dest_name";
	public final static String BUNDLE_MESSAGE_ID_KEY = "bundle_message_id";
	public final static String BUNDLE_MESSAGE_RECV_ID_KEY = "bundle_message_recv_id";

	/**
	 * Set through setSender and sent as "account" in the history request built by
	 * onMessageCommand.
	 */
	private String sender = "";

	/**
	 * Value of the "sender" extra from the launching intent; null when the extra is absent.
	 */
	private String intentSenderId;

	public final static int MODE_FIRST = 1;
	public final static int MODE_SECOND = 2;

	/**
	 * Raw list that setupView reads and casts element by element to Message_History; this class
	 * only reads it and never assigns it. Being static, it is shared by every instance.
	 */
	public static ArrayList sMessageList;
	/**
	 * Holds the kind values of messages that already have a page, so repeated setupView calls add
	 * each message only once.
	 */
	private HashSet displayedMessageIds = new HashSet();
	/**
	 * True until the first setupView call that finds a non-null sMessageList; it gates one-time
	 * view setup and picks which page is shown.
	 */
	private boolean isFirstSetup = true;

	private ViewFlipper viewFlipper;
	private LayoutInflater layoutInflater;
	private GestureDetector gestureDetector;
	private View btnPrevious;
	private View btnNext;
	private TextView pageIndicator;

	private ChatMode contactInfo;
	private ContactDao2 contactDao;

	/**
	 * Starts as the intent's "message_id" extra (-1 when absent) and is raised by setupView to the
	 * largest kind value seen.
	 */
	private int maxMsgId;

	private BaseAlertDialog optionsAlertDialog = null;
	private CheckBox remindCheckBox;
	private MessageHistoryHandler dataManager;
	private MessageHistoryAction messageAction;

	/**
	 * 一天的毫秒数
	 */
	private final long oneDayMillis = 86400000L;

	/**
	 * Codes used by bindContentView and addPageView to classify a message; 0 is left for plain
	 * text.
	 */
	public final static int TYPE_IMAGE = 1;
	public final static int TYPE_VOICE = 2;
	public final static int TYPE_EMOTICON = 3;	

	
	/**
	 * 设置发送方得到Id
	 * 
	 * @param activity
	 * @param sender
	 * @return
	 */
	public static String setSender(MessageDialogActivity activity, String sender) {
		// Returns the argument it stores, so a caller can assign and use the value in one
		// expression.
		activity.sender = sender;
		return sender;
	}

	/**
	 * 移除当前页
	 * 
	 * @param activity
	 */
	public static void removeCurrentView(MessageDialogActivity activity) {
		// getDisplayedChild() + 1 and then - 1 cancel out, so this removes exactly the displayed
		// page; for example, with three pages and the second showing, child index 1 is removed.
		int childCount = activity.viewFlipper.getChildCount();
		if (childCount > 1) {
			int currentIndex = activity.viewFlipper.getDisplayedChild() + 1;
			activity.viewFlipper.removeViewAt(currentIndex - 1);
			activity.updatePageIndicator();
		} else {
			// On the last page, removing it leaves nothing to show, so the pop-up is closed
			// instead of showing an empty flipper.
			activity.viewFlipper.removeAllViews();
			activity.onBackPressed();
			activity.finish();
		}
	}

	/**
	 * 页面跳转到主程序
	 * 
	 * @param num
	 * @param name
	 */
	public static void openMessageMain(MessageDialogActivity activity,
			String num, String name) {
		Intent intent = new Intent();
		intent.setClass(activity, MessageMain.class);
		// The extras are the same as in startMessageMain. The login bundle is cloned before it is
		// attached, and it is only attached when one exists.
		intent.putExtra("page_code", 255);
		intent.putExtra("name", name);
		intent.putExtra("phone", num);
		if (LoginState.getLoginBundle() != null) {
			Bundle bundle = (Bundle) LoginState.getLoginBundle().clone();
			intent.putExtra("user_bundle_b", bundle);
			AppLog.logError("从弹框进主程序 SharedStatic.getUser()=" + bundle);
		}
		intent.putExtra("need_show_local_sms_view", true);
		intent.putExtra("need_forword_conv", true);
		intent.putExtra("is_public_account",
				CommonUtils.isPublicEcpEmail(num));
		// NEW_TASK is set on the intent, and the pop-up then finishes itself so it does not stay
		// on top of the main screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	private void startMessageMain(String num, String name) {
		Intent intent = new Intent();
		intent.setClass(this, MessageMain.class);
		intent.putExtra("page_code", 255);
		intent.putExtra("name", name);
		intent.putExtra("phone", num);
		if (LoginState.getLoginBundle() != null) {
			Bundle bundle = (Bundle) LoginState.getLoginBundle().clone();
			intent.putExtra("user_bundle_b", bundle);
			AppLog.logError("从弹框进主程序 SharedStatic.getUser()=" + bundle);
		}
		intent.putExtra("need_show_local_sms_view", true);
		intent.putExtra("need_forword_conv", true);
		intent.putExtra("is_public_account",
				CommonUtils.isPublicEcpEmail(num));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * 格式化时间
	 * 
	 * @param msg
	 */
	private static void formatHistoryTime(Message_History msg) {
		// Builds today's local midnight with the deprecated year/month/day Date constructor, then
		// subtracts one day to get yesterday's midnight.
		Date date = new Date();
		int year = date.getYear();
		int month = date.getMonth();
		int day = date.getDate();
		Date today = new Date(year, month, day);
		long oneDay = 24 * 60 * 60 * 1000;
		long yesterday = today.getTime() - oneDay;
		String name = "";
		// Reuses msg.mimeType as the output slot for the formatted time label; setupView later
		// copies it into ChatTarget.remark.
		msg.mimeType = null;
		long msgDate = msg.date.getTime();
		// The comparisons are strict, so a message stamped exactly at midnight today falls into
		// the "昨天" (yesterday) branch. Anything at or before yesterday's midnight gets no prefix.
		if (msgDate > today.getTime()) {
			name = "今天";
		} else if (msgDate > yesterday) {
			name = "昨天";
		} else {
			name = "";
		}

		String dateFormat;
		// Characters that are not Latin letters pass through SimpleDateFormat as literals. A 09:15
		// message from today therefore becomes "今天 09:15", while an older one is shown as
		// month-day plus time.
		if (!"".equals(name)) {
			dateFormat = name + " HH:mm";
		} else {
			dateFormat = "MM-dd HH:mm";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		msg.mimeType = sdf.format(msg.date.getTime());
	}

	/**
	 * 绑定消息内容界面
	 * 
	 * @param msg
	 * @param msgTv
	 * @param gifView
	 */
	private static void bindContentView(Message_History msg,
			MessageTextView msgTv, GifView gifView) {
		// Wappush messages can only become image or voice. Other sources can also become an
		// emoticon, but only when they have no payload and their location text is recognised by
		// ShareUtils.isKnownSource. Every other message stays 0 and is shown as plain text.
		int msgType = 0;
		if (msg.fileName.equals(MessageSource.wappush.getValue())) {
			if (msg.payload != null) {
				if (AttachmentTypes.isImage(msg.payload.mimeType)) {
					msgType = TYPE_IMAGE;
				} else if (AttachmentTypes.isAudio(msg.payload.mimeType)) {
					msgType = TYPE_VOICE;
				}
			}
		} else {
			if (msg.payload != null) {
				if (AttachmentTypes.isImage(msg.payload.mimeType)) {
					msgType = TYPE_IMAGE;
				} else if (AttachmentTypes.isAudio(msg.payload.mimeType)) {
					msgType = TYPE_VOICE;
				}
			} else if (ShareUtils.isKnownSource(msg.location)) {
				msgType = TYPE_EMOTICON;
			}
		}
		// Image and voice messages have msg.location overwritten with an HTML placeholder, so the
		// original text is lost on this object.
		if (msgType == TYPE_IMAGE) {
			msg.location = "对方发来一张图片，<font color='blue'><u>点击查看</u></font>";
			msgTv.setText(Html.fromHtml(msg.location));
		} else if (msgType == TYPE_VOICE) {
			msg.location = "对方发来一条语音消息，<font color='blue'><u>点击查看</u></font>";
			msgTv.setText(Html.fromHtml(msg.location));
		} else if (msgType == TYPE_EMOTICON) {
			// An emoticon is drawn as a GIF from the resource returned by ShareUtils.lookupCode,
			// and the text view is hidden.
			gifView.setVisibility(View.VISIBLE);
			msgTv.setVisibility(View.GONE);
			gifView.setImageResource(ShareUtils.lookupCode(msg.location));
		} else {
			msgTv.setText(msg.location);
		}
	}

	/**
	 * 添加新的内容界面
	 * 
	 * @param targetInfo
	 * @param msg
	 */
	private void addPageView(ChatTarget targetInfo, Message_History msg) {
		AppLog.logError("MessageDialogActivity PopMessageActivity.java -- addNewView() -- 增加新的界面"
				+ msg.location);
		int msgType = 0;
		// The page is added to the flipper before it is filled in, so page order follows the order
		// of addPageView calls.
		View contentLayout = layoutInflater.inflate(
				R.layout.message_dialog_content, null);
		// The page root is tagged with chatObject, while the inner views are tagged with the whole
		// ChatTarget. This lets listeners find the message behind the view that was touched or
		// clicked.
		contentLayout.setTag(targetInfo.chatObject);
		viewFlipper.addView(contentLayout);
		TextView nameTv = (TextView) contentLayout
				.findViewById(R.id.msg_dialog_from_tv_name);
		nameTv.setText(targetInfo.targetName);
		ImageView avatar = (ImageView) contentLayout
				.findViewById(R.id.msg_dialog_avatar_iv);
		TextView timeTv = (TextView) contentLayout
				.findViewById(R.id.msg_dialog_tv_time);
		timeTv.setText(targetInfo.remark);
		MessageTextView msgTv = (MessageTextView) contentLayout
				.findViewById(R.id.msg_dialog_tv_content_text);
		ImageView iv_shuangujiantou = (ImageView) contentLayout
				.findViewById(R.id.iv_shuangujiantou);
		View dialog_ll = contentLayout
				.findViewById(R.id.message_dialog_ll_name_time);
		View mImgDelete = contentLayout
				.findViewById(R.id.msg_dialog_iv_for_delete);
		View mImgForward = contentLayout
				.findViewById(R.id.msg_dialog_iv_forward);
		View iv_carry = contentLayout.findViewById(R.id.iv_carry);
		GifView giftView = (GifView) contentLayout
				.findViewById(R.id.gv_emotion);
		// The avatar is loaded asynchronously, keyed by chatObject; MessageDialogAvatarHandler
		// receives the ImageView to fill.
		ImageCache.loadImageByUrl(targetInfo.chatObject, new MessageDialogAvatarHandler(
				this, avatar));
		msgTv.setTag(targetInfo);
		giftView.setTag(targetInfo);
		msgTv.setOnTouchListener(new GestureTouchListener(this));
		LinearLayout llContent = (LinearLayout) contentLayout
				.findViewById(R.id.message_dialog_ll_content);
		llContent.setTag(targetInfo);
		llContent.setOnTouchListener(new DetectorTouchListener(this));
		// The classification here matches bindContentView. An image or voice message has
		// msg.location replaced by an HTML prompt before display.
		if (msg.fileName.equals(MessageSource.wappush.getValue())) {
			if (msg.payload != null) {
				if (AttachmentTypes.isImage(msg.payload.mimeType)) {
					msgType = TYPE_IMAGE;
				} else if (AttachmentTypes.isAudio(msg.payload.mimeType)) {
					msgType = TYPE_VOICE;
				}
			}
		} else {
			if (msg.payload != null) {
				if (AttachmentTypes.isImage(msg.payload.mimeType)) {
					msgType = TYPE_IMAGE;
				} else if (AttachmentTypes.isAudio(msg.payload.mimeType)) {
					msgType = TYPE_VOICE;
				}
			} else if (ShareUtils.isKnownSource(msg.location)) {
				msgType = TYPE_EMOTICON;
			}
		}
		if (msgType == TYPE_IMAGE) {
			msg.location = "对方发来一张图片，<font color='blue'><u>点击查看</u></font>";
			msgTv.setText(Html.fromHtml(msg.location));
		} else if (msgType == TYPE_VOICE) {
			msg.location = "对方发来一条语音消息，<font color='blue'><u>点击查看</u></font>";
			msgTv.setText(Html.fromHtml(msg.location));
		} else if (msgType == TYPE_EMOTICON) {
			giftView.setVisibility(View.VISIBLE);
			msgTv.setVisibility(View.GONE);
			giftView.setImageResource(ShareUtils.lookupCode(msg.location));
		} else {
			msgTv.setText(msg.location);
		}
		mImgForward.setTag(targetInfo);
		mImgDelete.setTag(targetInfo);
		iv_carry.setTag(targetInfo);
		// One ItemClickListener receives all the page's interactive views and serves as the click
		// handler for each of them.
		ItemClickListener itemClick = new ItemClickListener(this, iv_shuangujiantou,
				mImgDelete, iv_carry, mImgForward, dialog_ll, msgTv, llContent);
		iv_shuangujiantou.setOnClickListener(itemClick);
		dialog_ll.setOnClickListener(itemClick);
		iv_carry.setOnClickListener(itemClick);
		mImgDelete.setOnClickListener(itemClick);
		mImgForward.setOnClickListener(itemClick);
		llContent.setOnClickListener(itemClick);
		msgTv.setOnClickListener(itemClick);
	}

	/**
	 * 显示浏览者所在页
	 * 
	 * @param newCount
	 */
	private void showPageAt(int newCount) {
		// Picks the animation from the direction of travel: right-push when moving back, left-push
		// when moving forward. When the target equals the current page it returns without changing
		// anything.
		int currentIndex = viewFlipper.getDisplayedChild();
		if (newCount < currentIndex) {
			viewFlipper.setInAnimation(MessageDialogActivity.this,
					R.anim.push_right_in);
			viewFlipper.setOutAnimation(MessageDialogActivity.this,
					R.anim.push_right_out);
		} else {
			if (newCount <= currentIndex) {
				return;
			}
			viewFlipper.setInAnimation(MessageDialogActivity.this,
					R.anim.push_left_in);
			viewFlipper.setOutAnimation(MessageDialogActivity.this,
					R.anim.push_left_out);
		}
		viewFlipper.setDisplayedChild(newCount);
		updatePageIndicator();
	}

	/**
	 * 更新界面索引
	 */
	public static void refreshPageIndicator(MessageDialogActivity activity) {
		activity.updatePageIndicator();
	}

	/**
	 * 标记消息为已读状态
	 */
	private void markMessageRead(String destNum, int lastMsgId,
			String messageReceiveId, String msgType) {
		// Sends command 125 with the same keys that closeAndMarkRead builds. getLoginBundle() must
		// not be null here, because getString is called on it directly.
		AppLog.logError("改变消息状态为已读");
		AppLog.logError("改变消息状态为已读开始。。。。。");
		String lookUpkey = StringUtils.buildLookupKey(ContactType.ecpuser,
				null, null, destNum);
		Bundle bundle = new Bundle();
		bundle.putString("account",
				LoginState.getLoginBundle().getString("account"));
		bundle.putString("sender", destNum);
		bundle.putString("look_up_key", lookUpkey);
		bundle.putInt("message_id", lastMsgId);
		bundle.putString("message_receive_id", messageReceiveId);
		bundle.putString("msg_type", msgType);
		dispatchCommand(125, bundle);
	}

	/**
	 * 显示上一页
	 */
	public static void showPreviousPage(MessageDialogActivity activity) {
		AppLog.logError("显示上一个试图");
		activity.viewFlipper.setInAnimation(activity, R.anim.push_right_in);
		activity.viewFlipper.setOutAnimation(activity, R.anim.push_right_out);
		// currentIndex is 1-based. Going back is allowed only from page 2 onward, because
		// ViewAnimator.showPrevious on the first child would wrap round to the last.
		int currentIndex = activity.viewFlipper.getDisplayedChild() + 1;
		AppLog.logError("MessageDialogActivity PopMessageActivity.java -- showPreviousLayout() -- currentIndex-->"
				+ currentIndex);
		if (currentIndex > 1) {
			activity.viewFlipper.showPrevious();
		}
		activity.updatePageIndicator();
	}

	/**
	 * 显示下一页
	 */
	public static void showNextPage(MessageDialogActivity activity) {
		AppLog.logError("显示下一个试图");
		activity.viewFlipper.setInAnimation(activity, R.anim.push_left_in);
		activity.viewFlipper.setOutAnimation(activity, R.anim.push_left_out);
		// Moves forward only when the current 1-based position is not the last one, because
		// showNext on the last child would wrap to the first.
		int currentIndex = activity.viewFlipper.getDisplayedChild() + 1;
		int count = activity.viewFlipper.getChildCount();
		if (currentIndex != count) {
			AppLog.logError("MessageDialogActivity PopMessageActivity.java -- showNextLayout() -- currentIndex-->"
					+ currentIndex + " &count-->" + count);
			activity.viewFlipper.showNext();
		}
		activity.updatePageIndicator();
	}

	/**
	 * Public static accessors for private state, for use by code that holds a reference to this
	 * activity.
	 */
	public static GestureDetector getGestureDetector(MessageDialogActivity activity) {
		return activity.gestureDetector;
	}

	public static ViewFlipper getViewFlipper(MessageDialogActivity activity) {
		return activity.viewFlipper;
	}

	public static Dialog getConfirmDialog(MessageDialogActivity activity) {
		return activity.confirmDialog;
	}

	public static CheckBox getRemindCheckBox(MessageDialogActivity activity) {
		return activity.remindCheckBox;
	}

	public static BaseAlertDialog getOptionsAlertDialog(MessageDialogActivity activity) {
		return activity.optionsAlertDialog;
	}

	public static String getSender(MessageDialogActivity activity) {
		return activity.sender;
	}

	public static String getIntentSenderId(MessageDialogActivity activity) {
		return activity.intentSenderId;
	}

	public static int getMaxMsgId(MessageDialogActivity activity) {
		return activity.maxMsgId;
	}

	public static MessageHistoryHandler getDataManager(MessageDialogActivity activity) {
		return activity.dataManager;
	}

	/**
	 * 屏幕滑动动作监听
	 * 
	 */
	private GestureDetector.OnGestureListener gestureListener = new SwipeGestureListener(
			this);

	/**
	 * 导航点击事件监听
	 * 
	 */
	private View.OnClickListener navClickListener = new SlideClickListener(this);

	/**
	 * 推送消息接收Handler
	 * 
	 */
	Handler handler = new MessageDialogHandler(this);

	/**
	 * 确认对话框
	 * 
	 */
	private Dialog confirmDialog;

	/**
	 * 初始化View
	 */
	private void initViews() {
		// The layout must already be set by setContentView; setupView calls this only on its first
		// pass.
		viewFlipper = (ViewFlipper) findViewById(R.id.message_dialog_viewflipper_content);
		pageIndicator = (TextView) findViewById(R.id.content_size_indicator);
		btnPrevious = findViewById(R.id.previous_page);
		btnNext = findViewById(R.id.next_page);
		btnPrevious.setOnClickListener(navClickListener);
		btnNext.setOnClickListener(navClickListener);
	}

	/**
	 * 初始化并显示收信方式选择对话框
	 * 
	 */
	public static void initDialog4ReceiveMsgMode(MessageDialogActivity activity) {
		// The dialog is built once and then reused. The checkbox is set from contactInfo only
		// while the dialog is being built, so later setContactInfo calls do not change a dialog
		// that already exists. When contactInfo is null, the checkbox keeps its layout default.
		if (activity.optionsAlertDialog == null) {
			DialogBuilder builder = new DialogBuilder(activity);
			View v = activity.layoutInflater.inflate(
					R.layout.dialog_options_receive_msg, null);
			builder.setView(v);
			builder.setTitleResource(R.string.set_msg_receive_mode);
			activity.remindCheckBox = (CheckBox) v
					.findViewById(R.id.remind_receive_message);
			if (activity.contactInfo != null) {
				activity.remindCheckBox
						.setChecked(ChatMode.ON
								.equals(activity.contactInfo.receiverLocalMsg));
			}
			activity.remindCheckBox
					.setOnCheckedChangeListener(new CheckTagListener(
							activity));
			builder.setPositiveButton(activity.getString(R.string.ensure),
					new ReceiveModeClickListener(activity));
			builder.setNegativeButton(activity.getString(R.string.cancel),
					new ReceiveModeCancelListener(activity));
			activity.optionsAlertDialog = builder.create();
		}
		activity.optionsAlertDialog.show();
	}

	/**
	 * 显示下一页内容
	 */
	private void showNextPageView() {
		AppLog.logError("显示下一个试图");
		viewFlipper.setInAnimation(this, R.anim.push_left_in);
		viewFlipper.setOutAnimation(this, R.anim.push_left_out);
		// Same guarded forward move as showNextPage, but working on this instance.
		int currentIndex = viewFlipper.getDisplayedChild() + 1;
		int count = viewFlipper.getChildCount();
		if (currentIndex != count) {
			AppLog.logError("MessageDialogActivity PopMessageActivity.java -- showNextLayout() -- currentIndex-->"
					+ currentIndex + " &count-->" + count);
			viewFlipper.showNext();
		}
		updatePageIndicator();
	}

	/**
	 * 显示上一页内容
	 */
	private void showPreviousPageView() {
		AppLog.logError("显示上一个试图");
		viewFlipper.setInAnimation(this, R.anim.push_right_in);
		viewFlipper.setOutAnimation(this, R.anim.push_right_out);
		// Same guarded backward move as showPreviousPage, but working on this instance.
		int currentIndex = viewFlipper.getDisplayedChild() + 1;
		AppLog.logError("MessageDialogActivity PopMessageActivity.java -- showPreviousLayout() -- currentIndex-->"
				+ currentIndex);
		if (currentIndex > 1) {
			viewFlipper.showPrevious();
		}
		updatePageIndicator();
	}

	/**
	 * 移除当前页面
	 */
	private void removeCurrentPage() {
		// Same removal rule as removeCurrentView: drop the displayed page, or close the pop-up
		// when it is the only one.
		int count = viewFlipper.getChildCount();
		if (count > 1) {
			int currentIndex = viewFlipper.getDisplayedChild() + 1;
			viewFlipper.removeViewAt(currentIndex - 1);
			updatePageIndicator();
		} else {
			viewFlipper.removeAllViews();
			onBackPressed();
			finish();
		}
	}

	/**
	 * 显示第一页
	 */
	private void showFirstPage() {
		AppLog.logError("显示第一个试图");
		viewFlipper.setInAnimation(this, R.anim.push_left_in);
		viewFlipper.setOutAnimation(this, R.anim.push_left_out);
		// ViewAnimator maps -1 to the last child. With three pages, the third page is displayed
		// and the indicator reads "3/3". The call is skipped when there are no pages.
		if (viewFlipper.getChildCount() != 0) {
			viewFlipper.setDisplayedChild(-1);
			updatePageIndicator();
		}
	}

	/**
	 * 更新界面索引
	 */
	private void updatePageIndicator() {
		AppLog.logError(" 刷新界面索引");
		int count = viewFlipper.getChildCount();
		int currentIndex = viewFlipper.getDisplayedChild();
		// Shows a 1-based position, for example "2/3" when child index 1 of three is showing.
		pageIndicator.setText((currentIndex + 1) + "/" + count);
		// With no pages left the activity finishes. With one page both buttons are hidden.
		// Otherwise, "previous" is hidden on the first page and "next" is hidden on the last.
		if (count <= 0) {
			AppLog.logError("MessageDialogActivity PopMessageActivity.java -- 关闭对话框  finish");
			finish();
		} else if (count == 1) {
			btnPrevious.setVisibility(View.GONE);
			btnNext.setVisibility(View.GONE);
		} else {
			if (currentIndex == (count - 1)) {
				btnPrevious.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.GONE);
			} else if (currentIndex == 0) {
				btnPrevious.setVisibility(View.GONE);
				btnNext.setVisibility(View.VISIBLE);
			} else {
				btnPrevious.setVisibility(View.VISIBLE);
				btnNext.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示确认对话框
	 */
	private void showConfirmDialog() {
		// The confirm dialog is created lazily once. Its button gets a WirelessSettingsListener,
		// and show() is skipped while the dialog is already visible.
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this, R.style.Confirm_Dialog);
			View v = layoutInflater.inflate(R.layout.confirm_dialog, null);
			confirmDialog.setContentView(v);
			Button confirm = (Button) v
					.findViewById(R.id.message_dialog_bt_confirm);
			confirm.setOnClickListener(new WirelessSettingsListener(this,
					confirm));
		}

		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	/**
	 * 显示收信方式设置对话框
	 * 
	 */
	private void showOptionsDialog() {
		// Instance counterpart of initDialog4ReceiveMsgMode, with the same build-once rule and the
		// same checkbox initialisation.
		if (optionsAlertDialog == null) {
			DialogBuilder builder = new DialogBuilder(this);
			View v = layoutInflater.inflate(
					R.layout.dialog_options_receive_msg, null);
			builder.setView(v);
			builder.setTitleResource(R.string.set_msg_receive_mode);
			remindCheckBox = (CheckBox) v
					.findViewById(R.id.remind_receive_message);
			if (contactInfo != null) {
				remindCheckBox
						.setChecked(ChatMode.ON
								.equals(contactInfo.receiverLocalMsg));
			}
			remindCheckBox
					.setOnCheckedChangeListener(new CheckTagListener(
							MessageDialogActivity.this));
			builder.setPositiveButton(getString(R.string.ensure),
					new ReceiveModeClickListener(this));
			builder.setNegativeButton(getString(R.string.cancel),
					new ReceiveModeCancelListener(this));
			optionsAlertDialog = builder.create();
		}
		optionsAlertDialog.show();
	}

	@Override
	public final BaseServiceHandler createBridge(Context context) {
		// Builds the IPC connection and hands it this activity, the given context and handler, so
		// service callbacks can reach onMessageCommand and the UI.
		return new MessageDialogConnection(this, context, this, handler);
	}

	@Override
	public final boolean isBound() {
		return true;
	}

	@Override
	public final String getTargetPackage() {
		// The package, service and action names for the IPC binding come from string resources.
		return this.getString(R.string.ipc_packagename);
	}

	@Override
	public final String getServiceName() {
		return this.getString(R.string.ipc_servicename);
	}

	@Override
	public final void setBootAction(String action) {
	}

	@Override
	public final String getActionName() {
		return this.getString(R.string.ipc_actionname);
	}

	@Override
	public final boolean isActive() {
		return true;
	}

	public final Handler getHandler() {
		return this.handler;
	}

	/*
	 * ----------------------------------------- Life Cycle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.logError("MessageDialogActivity.oncreate()");
		super.onCreate(savedInstanceState);
		// Both history helpers are created here, before setupView or onMessageCommand can use
		// them.
		dataManager = new MessageHistoryHandler(this);
		messageAction = new MessageHistoryAction(this);
		AppLog.isDebuggable(getApplicationContext());
		AppLog.init(this);
		Intent intent = getIntent();
		// Loads the login state from the intent. Several methods later call
		// LoginState.getLoginBundle().getString without a null check.
		LoginState.loadFromIntent(intent);
		intentSenderId = intent.getStringExtra("sender");
		maxMsgId = intent.getIntExtra("message_id", -1);
		AppLog.logError("send=" + intentSenderId + " maxMsgId=" + maxMsgId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// delegate is an inherited field and is released only when it was set.
		if (delegate != null) {
			delegate.release();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLog.logError("MessageDialogActivity.OnStart()");

	}

	@Override
	protected void onStop() {
		// Before stopping, reports status -1 to the service (command 142) and records the same
		// value in KernelService.activityStatus.
		Bundle bundle = new Bundle();
		bundle.putInt("status", -1);
		dispatchCommand(142, bundle);
		KernelService.activityStatus = -1;
		AppLog.logError("MessageDialogActivity.OnStop()");
		super.onStop();
	}

	/**
	 * 关闭对话框
	 * 
	 * @param backNum
	 * @param id
	 * @param messageReceiveId
	 * @param messageSource
	 */
	public final void closeAndMarkRead(String backNum, int id, String messageReceiveId, String messageSource) {
		AppLog.logError("MessageDialogActivity PopMessageActivity.java -- 关闭对话框 mCurrentSendID="
			+ backNum);
		// Command 124 is sent first with no data; the mark-read request (command 125) follows with
		// the same fields that markMessageRead builds.
		dispatchCommand(124, null);
		// 标记已读
		AppLog.logError("改变消息状态为已读");
		AppLog.logError("改变消息状态为已读开始。。。。。");
		String lookUpkey = StringUtils.buildLookupKey(ContactType.ecpuser,
				null, null, backNum);
		Bundle bundle = new Bundle();
		bundle.putString("account",
				LoginState.getLoginBundle().getString("account"));
		bundle.putString("sender", backNum);
		bundle.putString("look_up_key", lookUpkey);
		bundle.putInt("message_id", id);
		bundle.putString("message_receive_id", messageReceiveId);
		bundle.putString("msg_type", messageSource);
		dispatchCommand(125, bundle);
	}

	/**
	 * 请求删除消息
	 * 
	 * @param msgId
	 */
	public final void requestDeleteMessage(int msgId) {
		Bundle bundle = new Bundle();
		// Deletion goes through messageAction with cmd_int 26 and the message id. Command 124 is
		// dispatched afterwards, as in closeAndMarkRead.
		bundle.putInt("cmd_int", 26);
		bundle.putString("account",
				LoginState.getLoginBundle().getString("account"));
		bundle.putInt("message_id", msgId);
		messageAction.onData(bundle);
		dispatchCommand(124, null);
	}

	/**
	 * 设置接收状态
	 * 
	 * @param contactMode
	 */
	public final void setContactInfo(ChatMode contactMode) {
		this.contactInfo = contactMode;
	}

	/**
	 * 接收服务命令
	 */
	public final void onMessageCommand(int cmd, Bundle serviceData) {
		switch (cmd) {
		case 52:
		case 57:
			// This local sender shadows the field: the request sends the field value as "account"
			// and this service value as "ecp_account". serviceData must be non-null for these two
			// commands. Any other command is ignored.
			String sender = serviceData.getString("account");
			AppLog.logError("收到消息啦~~~~~~ cmd :" + cmd + " sender : " + sender);
			if (StringUtils.isNotEmpty(sender)) {
				Bundle bundle = new Bundle();
				bundle.putString("account", this.sender);
				bundle.putString("ecp_account", sender);
				bundle.putInt("message_id", maxMsgId);
				bundle.putInt("cmd_int", 25);
				// The request carries maxMsgId, the largest message id already turned into a page.
				dataManager.onData(bundle);
			}
			break;
		}
	}

	/**
	 * 对Activity界面进行设置
	 */
	public final void setupView(){
		// Command 40 is sent on every call, with an empty sender and the logged-in account.
		Bundle bundle = new Bundle();
		bundle.putString("sender", "");
		bundle.putString("account", LoginState.getLoginBundle().getString("account"));
		dispatchCommand(40, bundle);
		AppLog.logError("MessageDialogActivity setupView");
		// One-time setup: the gesture detector, inflater, layout and view lookups must exist
		// before addPageView runs below.
		if (isFirstSetup) {
			gestureDetector = new GestureDetector(gestureListener);
			layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			setContentView(R.layout.message_dlg_view_flipper);
			initViews();
			ActivityHelper.init(this);
		}
		// A null list closes the pop-up only on the first call. On later calls the existing pages
		// are kept, and isFirstSetup stays as it was.
		if (sMessageList == null) {
			AppLog.logError("MessageDialogActivity 列表项为空");
			if (isFirstSetup) {
				finish();
			}
		} else {
			for (Object o : sMessageList) {
				Message_History msg = (Message_History) o;
				// HashSet.add returns false for an id already present, so a message seen in an
				// earlier call is skipped. For example, ids 5, 6, then 5, 6, 7 add only the page
				// for 7 the second time.
				if (displayedMessageIds.add(msg.kind)) {
					// Must run before remark is filled, because it writes the formatted time into
					// msg.mimeType.
					formatHistoryTime(msg);
					ChatTarget targetInfo = new ChatTarget();
					targetInfo.chatType = msg.fileName;
					targetInfo.chatObject = msg.durationText;
					targetInfo.targetName = msg.sender;
					targetInfo.chatFlag = msg.kind;
					targetInfo.remark = msg.mimeType;
					targetInfo.pinyin = msg.fromName;
					addPageView(targetInfo, msg);
					// Keeps maxMsgId at the largest kind value seen, so the next history request
					// in onMessageCommand uses it.
					if (msg.kind > maxMsgId) {
						maxMsgId = msg.kind;
						AppLog.logError(" maxMsgId=" + maxMsgId);
					}
				}
			}
			if (isFirstSetup) {
				showFirstPage();
			} else {
				// After later refreshes the newest page is shown, animated by direction. For
				// example, with two pages and index 0 showing, one new message gives count 3 and a
				// left-push jump to index 2. If the current page is already the last, nothing
				// changes.
				int count = viewFlipper.getChildCount();
				int currentIndex = viewFlipper.getDisplayedChild();
				if ((count - 1) < currentIndex) {
					viewFlipper.setInAnimation(this, R.anim.push_right_in);
					viewFlipper.setOutAnimation(this, R.anim.push_right_out);
					viewFlipper.setDisplayedChild(count - 1);
					updatePageIndicator();
				} else if ((count - 1) > currentIndex) {
					viewFlipper.setInAnimation(this, R.anim.push_left_in);
					viewFlipper.setOutAnimation(this, R.anim.push_left_out);
					viewFlipper.setDisplayedChild(count - 1);
					updatePageIndicator();
				}
			}
			isFirstSetup = false;
		}
	}
}
