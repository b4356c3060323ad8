/*
 * Renders a chat conversation. Each Message_History in items becomes a freshly inflated row whose
 * content stub is filled with a GIF layout or a text layout. getItemViewType picks the layout from
 * the conversation type, the attachment MIME type and the location field. Text rows are aligned by
 * direction, and outgoing rows get delivery-state indicators from updateStatusViews. bindContent
 * fills in the text and the sending or failed labels. Clicking a row hands the message to a
 * MessageClickListener, which removes it from items and asks the hosting activity to delete it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.GifView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logic.extenal.android.bean.Message_History;

public final class MessageAdapter extends BaseAdapter {

	Context context;

	/**
	 * 内容为Message_History对象的列表
	 */
	List items = new ArrayList();

	/**
	 * The chatType of this conversation selects wappush handling, both in getItemViewType and in
	 * bindContent, where wappush text is shown without HTML parsing.
	 */
	private ChatTarget conversation;

	private View anchorView;

	/**
	 * These are the type codes getItemViewType returns, with 0 meaning plain text. Only TYPE_GIF
	 * changes the row layout; TYPE_IMAGE and TYPE_VOICE replace the text with a fixed notice.
	 */
	public static final int TYPE_IMAGE = 1;

	public static final int TYPE_VOICE = 2;

	public static final int TYPE_GIF = 3;

	private MessageAdapter(Activity context, ChatTarget conversation,
			View anchorView) {

		this.context = context;

		this.conversation = conversation;

		this.anchorView = anchorView;
	}

	/**
	 * Casts without checking, so items must hold only Message_History objects, and an out-of-range
	 * position throws.
	 */
	private Message_History getMessage(int position) {

		return ((Message_History) items.get(position));
	}

	@Override
	public final int getCount() {

		return items.size();
	}

	@Override
	public final Object getItem(int position) {

		return getMessage(position);
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	/**
	 * 返回0表示普通文本信息
	 */
	@Override
	public final int getItemViewType(int position) {

		Message_History msg = this.getMessage(position);

		// In either kind of conversation, a payload with an image MIME type gives TYPE_IMAGE and
		// an audio type gives TYPE_VOICE. Only outside wappush does a message without a payload
		// become TYPE_GIF, and only when ShareUtils recognises its location. Everything else is 0,
		// including a payload of any other type.
		if (conversation.chatType.equals(MessageSource.wappush.getValue())) {

			if (msg.payload != null) {

				if (AttachmentTypes.isImage(msg.payload.mimeType)) {

					return TYPE_IMAGE;

				} else if (AttachmentTypes.isAudio(msg.payload.mimeType)) {

					return TYPE_VOICE;

				}
			}

		} else {

			if (msg.payload != null) {

				if (AttachmentTypes.isImage(msg.payload.mimeType)) {

					return TYPE_IMAGE;

				} else if (AttachmentTypes.isAudio(msg.payload.mimeType)) {

					return TYPE_VOICE;

				}
			} else {

				if (ShareUtils.isKnownSource(msg.location)) {

					return TYPE_GIF;
				}
			}
		}

		return 0;
	}

	/**
	 * Sets an outgoing row's delivery indicators from msg.description, and each branch sets every
	 * indicator explicitly. A null container returns at once, and a layout missing one of these
	 * ids fails with a NullPointerException. A description matching none of the six MessageState
	 * values throws IllegalThreadStateException.
	 */
	private static void updateStatusViews(View container, Message_History msg) {

		if (null == container)
			return;

		container.findViewById(R.id.register_icon);

		View sendingIcon = container.findViewById(R.id.sending_icon);

		TextView sendingText = (TextView) container
				.findViewById(R.id.sending_text);

		View statusContainer = container
				.findViewById(R.id.status_container);

		View resendIcon = container.findViewById(R.id.resending_icon);

		View retryIcon = container.findViewById(R.id.retry_icon);

		View sentIcon = container.findViewById(R.id.sent_icon);

		ImageView readCheckBox = (ImageView) container
				.findViewById(R.id.read_checkbox);

		if (msg.description.equals(MessageState.unsent.getValue())) {

			statusContainer.setVisibility(View.VISIBLE);
			sendingIcon.setVisibility(View.GONE);
			sendingText.setVisibility(View.GONE);

			retryIcon.setVisibility(View.GONE);
			resendIcon.setVisibility(View.GONE);
			sentIcon.setVisibility(View.GONE);
			readCheckBox.setVisibility(View.GONE);

		} else if (msg.description.equals(MessageState.resent.getValue())) {

			statusContainer.setVisibility(View.VISIBLE);

			sendingIcon.setVisibility(View.GONE);
			resendIcon.setVisibility(View.VISIBLE);
			sendingText.setVisibility(View.GONE);

			retryIcon.setVisibility(View.GONE);
			sentIcon.setVisibility(View.GONE);
			readCheckBox.setVisibility(View.GONE);

		} else if (msg.description.equals(MessageState.sent.getValue())) {

			statusContainer.setVisibility(View.GONE);

			// A sent SMS without a payload shows the sending text. Any other sent message shows
			// the sending icon only while it is under 3000 ms old: sent 2 s ago it shows, 5 s ago
			// it hides. The check runs only at bind time, so the icon stays until the row is
			// rebound.
			if (msg.fileName.equals(MessageSource.sms.getValue())
					&& msg.payload == null) {
				sendingIcon.setVisibility(View.GONE);
				sendingText.setVisibility(View.VISIBLE);

			} else {

				if (System.currentTimeMillis() - msg.timestamp < 3000) {
					sendingIcon.setVisibility(View.VISIBLE);
				} else {
					sendingIcon.setVisibility(View.GONE);
				}

				sendingText.setVisibility(View.GONE);
			}
			retryIcon.setVisibility(View.GONE);
			sentIcon.setVisibility(View.GONE);
			readCheckBox.setVisibility(View.GONE);
			resendIcon.setVisibility(View.GONE);

		} else if (msg.description.equals(MessageState.fail.getValue())) {

			statusContainer.setVisibility(View.GONE);
			sendingIcon.setVisibility(View.GONE);
			sendingText.setVisibility(View.GONE);

			retryIcon.setVisibility(View.VISIBLE);
			sentIcon.setVisibility(View.GONE);
			readCheckBox.setVisibility(View.GONE);
			resendIcon.setVisibility(View.GONE);

		} else if (msg.description.equals(MessageState.received.getValue())) {

			statusContainer.setVisibility(View.GONE);
			sendingIcon.setVisibility(View.GONE);
			sendingText.setVisibility(View.GONE);

			retryIcon.setVisibility(View.GONE);
			sentIcon.setVisibility(View.VISIBLE);
			readCheckBox.setVisibility(View.GONE);
			resendIcon.setVisibility(View.GONE);

		} else if (msg.description.equals(MessageState.readed.getValue())) {

			statusContainer.setVisibility(View.GONE);
			sendingIcon.setVisibility(View.GONE);
			sendingText.setVisibility(View.GONE);

			retryIcon.setVisibility(View.GONE);
			sentIcon.setVisibility(View.GONE);
			readCheckBox.setVisibility(View.VISIBLE);
			resendIcon.setVisibility(View.GONE);

		} else {

			throw new IllegalThreadStateException(
					"Message_History.status is unexperted:" + msg.description);
		}
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {

		final Message_History item = this.getMessage(index);

		final int type = this.getItemViewType(index);

		String direction = getDirection(index);

		AppLog.logError("type=" + type + "position=" + index);

		// A new row is inflated for every position and convertView is ignored. The ViewStub is
		// removed from the hierarchy once inflated, so a recycled row could not take a different
		// content layout.
		convertView = LinearLayout.inflate(context, R.layout.sms_item, null);

		final MessageViewHolder2 viewHolder = new MessageViewHolder2(this);

		viewHolder.rootView = convertView.findViewById(R.id.content_container);

		convertView.setTag(viewHolder);

		final ViewStub stub = (ViewStub) convertView
				.findViewById(R.id.content_stub);

		// GIF rows get only gifView. Text rows get the text, time, status and action views, so the
		// later null check on actionContainer tells the two apart.
		if (type == TYPE_GIF) {

			stub.setLayoutResource(R.layout.sms_item_gif);

			final View gifContainer = stub.inflate();

			viewHolder.gifView = (GifView) gifContainer
					.findViewById(R.id.gif_content);

		} else {

			stub.setLayoutResource(R.layout.sms_item_text);

			final View textContainer = stub.inflate();

			viewHolder.actionContainer = textContainer
					.findViewById(R.id.message_action_container);

			viewHolder.contentText = (TextView) textContainer
					.findViewById(R.id.message_text);

			viewHolder.timeText = (TextView) textContainer
					.findViewById(R.id.message_time);

			viewHolder.statusText = (TextView) textContainer
					.findViewById(R.id.message_status);
		}

		AppLog.logError("item.type=" + item.fileName + "  item.direction="
				+ item.thumbPath);

		// Alignment applies only to text rows from im or sms sources. Incoming (I) aligns left;
		// outgoing (O) aligns right and also gets updateStatusViews. Any other direction keeps the
		// layout's default gravity.
		if (viewHolder.actionContainer != null) {

			if (item.fileName.equals(MessageSource.im.getValue())) {
				if (item.thumbPath.equals(ChatType.I.getValue())) {

					RelativeLayout m = (RelativeLayout) convertView
							.findViewById(R.id.message_layout);
					m.setGravity(Gravity.LEFT);

					AppLog
							.logError("PopMsgListAdapter.java -- getView() -- 接收免费短信 -- isFreeSMS=true");

				} else if (item.thumbPath.equals(ChatType.O.getValue())) {

					RelativeLayout m = (RelativeLayout) convertView
							.findViewById(R.id.message_layout);
					m.setGravity(Gravity.RIGHT);

					AppLog
							.logError("PopMsgListAdapter.java -- getView() -- 发送免费短信 -- isFreeSMS=true");

					updateStatusViews(convertView, item);
				}

			} else if (item.fileName.equals(MessageSource.sms.getValue())) {
				if (item.thumbPath.equals(ChatType.I.getValue())) {

					RelativeLayout m = (RelativeLayout) convertView
							.findViewById(R.id.message_layout);
					m.setGravity(Gravity.LEFT);

					AppLog
							.logError("PopMsgListAdapter.java -- getView() -- 接收收费短信 -- isFreeSMS=false");

				} else if (item.thumbPath.equals(ChatType.O.getValue())) {

					RelativeLayout m = (RelativeLayout) convertView
							.findViewById(R.id.message_layout);
					m.setGravity(Gravity.RIGHT);

					AppLog
							.logError("PopMsgListAdapter.java -- getView() -- 发送收费短信 -- isFreeSMS=false");

					updateStatusViews(convertView, item);
				}
			}
		}

		// Image and voice messages have location overwritten on the stored Message_History itself,
		// so the notice remains in that object after this call.
		if (type == TYPE_IMAGE) {

			item.location = "对方发来一张图片，<font color='blue'><u>点击查看</u></font>";

			bindContent(item, viewHolder, convertView);

		} else if (type == TYPE_VOICE) {

			item.location = "对方发来一条语音消息，<font color='blue'><u>点击查看</u></font>";

			bindContent(item, viewHolder, convertView);

		} else if (type == TYPE_GIF) {

			// lookupCode turns the location text into the resource id the GIF view shows.
			int code = ShareUtils.lookupCode(item.location);

			viewHolder.gifView.setImageResource(code);

		} else {

			bindContent(item, viewHolder, convertView);
		}

		// MessageClickListener reads this position tag to find which entry to remove.
		viewHolder.rootView.setTag(index);

		viewHolder.rootView
				.setOnClickListener(new MessageClickListener(this, item));

		return convertView;

	}

	protected static void logDeleteSms(Message_History msg) {

		AppLog.logError("PopMsgListAdapter SMSActivity---->delSms");
	}

	/**
	 * 设置消息列表的内容
	 */
	private void bindContent(Message_History item,
			MessageViewHolder2 viewHolder, View convertView) {

		TextView textView = viewHolder.contentText;
		AppLog.logError("mItem.content=" + item.location);

		// Wappush text is set verbatim. Other conversations parse location as HTML, which is what
		// renders the notices' colour and underline.
		if (conversation.chatType.equals(MessageSource.wappush.getValue())) {

			textView.setText(item.location);

		} else {

			textView.setText(Html.fromHtml(item.location));
		}

		// thumbPath N or E shows both time and status views. E writes the failed text into
		// timeText, N writes the sending text into statusText, and any other value hides both.
		if (item.thumbPath.equals(ChatType.N.getValue())
				|| item.thumbPath.equals(ChatType.E.getValue())) {

			viewHolder.timeText.setVisibility(View.VISIBLE);

			viewHolder.statusText.setVisibility(View.VISIBLE);

			if (item.thumbPath.equals(ChatType.E.getValue())) {

				viewHolder.timeText.setText(R.string.sending_failed);

			} else {

				viewHolder.statusText.setText(R.string.sending);
			}

		} else {

			viewHolder.timeText.setVisibility(View.GONE);

			viewHolder.statusText.setVisibility(View.GONE);
		}

	}

	/**
	 * 为尚未下载的附件输出日志
	 */
	private void downloadPendingFiles() {

		// Walks every item, skipping nulls and those CommonUtils.isNotWapPush rejects. For each
		// remaining item whose payload has no display name and a non-null fileUrl, it writes a
		// debug log entry.
		for (final Message_History item : (List<Message_History>) items) {

			if (item != null) {

				if (!CommonUtils.isNotWapPush(item.payload)) {

					continue;
				}

				if (TextUtils.isEmpty(ShareUtils.buildDisplayName(item.payload))) {

					if (item.payload.fileUrl != null)
						AppLog.logDebug("PopMsgListAdapter",
								"PopMessageActivity---->asyncDownloadFileByMsgItem");
				}
			}

		}
	}

	/**
	 * 设置消息的时间标识
	 */
	private void setTimeLabel(Message_History msg) {

		// Does nothing on an empty list. today is the start of the current local day, built from
		// year, month and day; yesterday is exactly one day earlier.
		if (items == null || items.size() == 0)
			return;

		Date d = new Date();

		final long today = new Date(d.getYear(), d.getMonth(), d.getDate())
				.getTime();

		final long yesterday = today - MILLIS_PER_DAY;

		// mimeType carries the time label. It is cleared first and set only when this message
		// starts a new label.
		msg.mimeType = null;

		// A label is made when the list has one message, or when more than TIME_GAP_MS (3 minutes)
		// has passed since lastTime. With lastTime 10:00, a message at 10:02 gets no label, while
		// one at 10:04 gets a label and becomes the new lastTime. Gaps are therefore measured from
		// the last labelled message.
		if (items.size() == 1 || (msg.date.getTime() - lastTime > TIME_GAP_MS)) {

			lastTime = msg.date.getTime();

			String pattern;

			// Messages after today's midnight get a today prefix, those after yesterday's midnight
			// get a yesterday prefix, and older ones show month and day; all are formatted in the
			// default locale.
			if (lastTime > today) {

				pattern = "今天 HH:mm";

			} else if (lastTime > yesterday) {

				pattern = "昨天 HH:mm";

			} else {

				pattern = "MM-dd HH:mm";
			}

			msg.mimeType = new SimpleDateFormat(pattern)
					.format(msg.date.getTime());
		}
	}

	private View getAnchorView() {

		return anchorView;
	}

	/**
	 * A message already in items (compared by equals) is replaced at its own position, so order is
	 * kept; a new one is appended. The list is then redrawn and attachments are checked.
	 */
	private void addMessage(Message_History msg) {

		AppLog.logError("添加一个消息=" + msg.location);

		if (items != null)

		{
			if (!items.contains(msg)) {

				items.add(msg);

			} else {

				int index = items.indexOf(msg);

				items.remove(index);

				items.add(index, msg);
			}

		}

		this.notifyDataSetChanged();

		downloadPendingFiles();
	}

	/**
	 * Appends all messages in order without checking for duplicates. Unlike addMessage, it does
	 * not call notifyDataSetChanged itself.
	 */
	private void addItems(List msgs) {

		if (items != null)

		{

			items.addAll(msgs);
		}

		downloadPendingFiles();
	}

	/**
	 * Does not notify the list either, so callers follow it with notifyDataSetChanged to keep the
	 * ListView's count in step.
	 */
	private void clearItems() {

		items.clear();
	}

	/**
	 * Redraws only when the message is found in items by equals. Any field changes must already be
	 * made on the stored object.
	 */
	private void refreshItem(Message_History msg) {

		if (items.contains(msg)) {

			this.notifyDataSetChanged();
		}
	}

	private static String passThrough(String str) {

		return str;
	}

	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private final long MILLIS_PER_DAY = 1000 * 60 * 60 * 24;

	/**
	 * 判断是时间标签显示与隐藏的间隔
	 */
	private final long TIME_GAP_MS = 1000 * 60 * 3;

	/**
	 * 记录上一个有效时间标签对应的消息时间
	 */
	private long lastTime = 0;

	public int state = 0;

	/**
	 * Matches the TYPE_IMAGE branch of getView: it overwrites location with the image notice and
	 * binds it.
	 */
	private void setPictureContent(Message_History msg,
			MessageViewHolder2 viewHolder, View convertView) {

		msg.location = "对方发来一张图片，<font color='blue'><u>点击查看</u></font>";

		bindContent(msg, viewHolder, convertView);

	}

	/**
	 * Matches the TYPE_VOICE branch of getView: it overwrites location with the voice notice and
	 * binds it.
	 */
	private void setVoiceContent(Message_History msg,
			MessageViewHolder2 viewHolder, View convertView) {

		msg.location = "对方发来一条语音消息，<font color='blue'><u>点击查看</u></font>";

		bindContent(msg, viewHolder, convertView);

	}

	/**
	 * viewHolder.gifView must already be set, which getView does only for TYPE_GIF rows.
	 */
	private static void setGifImage(Message_History msg,
			MessageViewHolder2 viewHolder, View convertView) {

		int code = ShareUtils.lookupCode(msg.location);

		viewHolder.gifView.setImageResource(code);

	}

	private static void downloadFile(Message_History msg)

	{
		AppLog.logDebug("PopMsgListAdapter",
				"PopMessageActivity---->asyncDownloadFileByMsgItem");
	}

	private List getItems() {

		return items;
	}

	/**
	 * Returns thumbPath, the field that getView and bindContent compare against ChatType values,
	 * and logs it.
	 */
	private String getDirection(int index) {

		Message_History msg = this.getMessage(index);
		AppLog.logError("getMessageDirection=" + msg.thumbPath);

		return msg.thumbPath;

	}

	private ChatTarget getConversation() {

		return conversation;
	}

	private OnMessageDeleteListener deleteListener;

}
