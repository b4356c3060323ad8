package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenix.android.framework.helper.ui.WeiboImageView;
import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import logic.extenal.android.bean.Message_History;

/**
 * Chat page of the weibo helpers (page code 261): platform 0 Sina, 1 Tencent, 2 Renren, from the
 * helper_platform extra. Without a token for the platform it offers the account binding instead.
 */
public final class HelpPage extends BaseMessagePage {

	/** Text of the next post, set by WeiboView before publishWeibo or publishReply. */
	public static String shareContent;
	public static Object pendingResult;

	public int platform = -1;
	public Dialog dialog;
	public Dialog shareDialog;
	public BaseWeiboApi weiboApi;
	public String requestTag;
	public HashMap<Integer, String> pendingTasks = new HashMap<Integer, String>();
	public Message_History currentMessage;
	/** Shows a post's picture enlarged; a click on the picture closes it. */
	public PopupWindow popup;

	private String lookUpKey;
	private String accessToken;

	public HelpPage(MessageMain main) {
		super(main);
	}

	/** The most characters a post may hold. */
	public final int maxTextLength() {
		return 140;
	}

	/** Keeps the text of a post that has not been answered yet, under its message id. */
	public final void markPending(int messageId, String text) {
		pendingTasks.put(Integer.valueOf(messageId), text);
	}

	public final String sentFileNotice() {
		return context.getString(R.string.weibo_sound_ok);
	}

	public final String sentContentNotice() {
		return context.getString(R.string.weibo_pic_ok);
	}

	public final String sentShareNotice() {
		return context.getString(R.string.weibo_sms_ok);
	}

	public final void showImage(WeiboImageView imageView) {
		popup = new PopupWindow(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	/** Scrolls the list to the message with the given id. */
	public final void selectTarget(int messageId) {
		for (int index = 0; index < messages.size(); index++) {
			if (((Message_History) messages.get(index)).kind == messageId) {
				messageList.setSelection(index);
				return;
			}
		}
	}

	public final boolean isBound() {
		return StringUtils.isNotEmpty(accessToken);
	}

	/** Posts shareContent as a new status of the bound account. */
	public final void publishWeibo() {
		publish(shareContent);
	}

	/** Posts shareContent as a reply; with share the reply is also shown in the chat. */
	public final void publishReply(boolean share) {
		publish(shareContent);
	}

	private void publish(String text) {
		if (!isBound()) {
			showBindDialog();
			return;
		}
		if (StringUtils.isEmpty(text)) {
			return;
		}
		Message_History message = createMessage();
		message.location = text;
		sendMessage(message);
	}

	/** The Sina binding: the stand-in sign-in service answers at once that nothing was bound. */
	public final void startWeiboBind() {
		new WeiboAuthorizer().authorize(activity, new WeiboBindCallback(this));
	}

	private void showBindDialog() {
		dialog = new Dialog(context, R.style.Theme_Dialog_TranslucentNotTitle);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.page_alert_dialog);
		((TextView) dialog.findViewById(R.id.alertTitle)).setText(R.string.alert_pop_title);
		((TextView) dialog.findViewById(R.id.message_text)).setText(R.string.message_pop_content);
		Button positiveButton = (Button) dialog.findViewById(R.id.positive_btn);
		positiveButton.setText(R.string.ok);
		Button negativeButton = (Button) dialog.findViewById(R.id.negative_btn);
		negativeButton.setText(R.string.cancel);
		positiveButton.setOnClickListener(new TencentBindClickListener(this));
		negativeButton.setOnClickListener(new DismissClickListener2(this));
		dialog.show();
	}

	private String helperSource() {
		switch (platform) {
		case 1:
			return MessageSource.tencenthelper.getValue();
		case 2:
			return MessageSource.renren.getValue();
		default:
			return MessageSource.sinahelper.getValue();
		}
	}

	private int helperTitle() {
		switch (platform) {
		case 1:
			return R.string.ecplive_assist_tencent;
		case 2:
			return R.string.ecplive_assist_renren;
		default:
			return R.string.ecplive_assist_sina;
		}
	}

	private void loadHistory(int size, int pageSize, boolean loadMore) {
		Bundle bundle = new Bundle();
		bundle.putString("account", account);
		bundle.putString("look_up_key", lookUpKey);
		bundle.putInt("page_size", (pageSize == 0 ? 25 : pageSize));
		bundle.putInt("size", size);
		contactStore.setMode(loadMore ? 1 : 0);
		contactStore.onData(bundle);
		historyReader.onData(bundle);
	}

	@Override
	public final int indexOf(ViewRow row) {
		super.indexOf(row);
		loadHistory(0, 0, false);
		voiceTab.setText(helperTitle());
		setInputMode(1);
		if (!isBound()) {
			showBindDialog();
		}
		return 0;
	}

	@Override
	public final void onNewIntent(Intent intent) {
		lookUpKey = intent.getStringExtra("look_up_key");
		platform = intent.getIntExtra("helper_platform", -1);
		accessToken = platform == 2 ? intent.getStringExtra("accessToken") : intent.getStringExtra("access_token");
		requestTag = lookUpKey;
	}

	@Override
	public final Message_History createMessage() {
		Message_History message = new Message_History();
		message.toId = account;
		message.fromName = IdGenerator.randomUuidNoDashes();
		message.fileName = helperSource();
		message.date = new Date();
		message.thumbPath = ChatType.O.getValue();
		message.title = lookUpKey;
		message.description = MessageState.unsent.getValue();
		return message;
	}

	@Override
	public final void onForwardText(Message_History message) {
		contentEdit.getEditableText().clear();
		contentEdit.setText(message.location);
	}

	@Override
	public final void onForwardAttachment(Message_History message) {
		onForwardText(message);
	}

	@Override
	public final void onSwitchPanel() {
	}

	@Override
	public final void onSelectionResult(ArrayList data) {
	}

	@Override
	public final void onRefresh() {
		messageList.completeRefresh();
		loadHistory(messageAdapter.getCount(), 25, true);
	}

	@Override
	public final void performFirstCommand(Message_History message) {
	}

	@Override
	public final void performSecondCommand(Message_History message) {
	}

	@Override
	public final void performThirdCommand(Message_History message) {
	}

	@Override
	public final void performFirstMessageCommand(Message_History message) {
	}

	@Override
	public final void performFourthMessageCommand(Message_History message) {
		publish(message.location);
	}

	@Override
	public final void onItemPicked(PageMenuItem item) {
	}

	@Override
	public final void restoreState(int what, Bundle data) {
		super.restoreState(what, data);
		switch (what) {
		// The message is stored: it takes its ids and is shown.
		case 61:
			pendingMessage.kind = data.getInt("message_id");
			pendingMessage.fromName = data.getString("message_receive_id");
			currentMessage = pendingMessage;
			addMessage(pendingMessage);
			scrollToBottom(true);
			refreshList();
			break;
		case 69:
			clearMessages();
			addMessages(BaseMessagePage.pendingSelection);
			scrollToBottom(true);
			refreshList();
			break;
		default:
			break;
		}
	}
}
