/*
 * Abstract ListView adapter over an ArrayList of Message_History; subclasses build rows in
 * createItemView and supply updateState. getItemViewType sorts rows into 18 view types by
 * direction and body kind, so a recycled row is only reused for a row with the same layout.
 * getView binds the message to a new or recycled MessageListItem. It also attaches fresh click and
 * long-click listeners that call back into this adapter's contentCommand and popWindow.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavivex.android.ecp.customview.MessageItemLongClickPopWindown;
import com.quavivex.android.ecp.customview.MessageListItem;
import com.quavivex.android.ecp.impl.IContentItemCommand;
import com.quavivex.android.ecp.impl.IMessageItemCommand;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

public abstract class MessageListAdapter2 extends BaseAdapter {
	private long lastItemId = 0;

	protected LayoutInflater inflater;

	protected IContentItemCommand contentCommand;

	/**
	 * One popup for the whole adapter; each long press sets its message before showing it.
	 */
	protected MessageItemLongClickPopWindown popWindow;

	/**
	 * Held by reference, so outside changes to the list show after notifyDataSetChanged.
	 */
	protected ArrayList items;

	/**
	 * Rows with no payload get type 15. Anything else, including null, gets 0. base is not used.
	 */
	private static int getPlaceholderType(Message_History item, int base) {
		return item != null && item.payload == null ? 15 : 0;
	}

	/**
	 * Null items give null; a position outside the list throws from ArrayList.get.
	 */
	private Message_History getHistoryAt(int position) {
		return items != null ? (Message_History) items.get(position) : null;
	}

	/**
	 * Adds an offset from 1 to 7 to base, giving 1–7 for incoming and 8–14 for outgoing rows. For
	 * example, an outgoing image is 7 + 4 = 11. A null item, or an attachment that is none of
	 * these kinds, returns plain 0 rather than base.
	 */
	private static int getTypeForHistory(Message_History item, int base) {
		int flag = 0;
		if (item != null) {
			// A payload that fails isNotWapPush is treated as no attachment, and the row is typed
			// by fileName and lookupCode.
			if (!CommonUtils.isNotWapPush(item.payload)) {
				if (MessageSource.publicrichmedia.getValue().equals(
						item.fileName)) {
					flag = base + 1;
				} else {
					if (ShareUtils.lookupCode(item.location) == 0) {
						flag = base + 2;
					} else {
						flag = base + 3;
					}
				}
			} else if (AttachmentTypes.isImage(item.payload.mimeType)) {
				flag = base + 4;
			} else if (AttachmentTypes.isAudio(item.payload.mimeType)) {
				flag = base + 5;
			} else {
				// Both mime checks are exact string matches, so other text types fall through to
				// 0.
				boolean isVcardMessage = item.payload.mimeType != null
						&& item.payload.mimeType.equals("txt/txt");
				if (isVcardMessage) {
					flag = base + 6;
				} else {
					boolean isSmsMessage = item.payload.mimeType != null
							&& item.payload.mimeType.equals("message/sms");
					if (isSmsMessage) {
						flag = base + 7;
					}
				}
			}
		}

		return flag;
	}

	protected abstract MessageListItem createItemView(Message_History history);

	public MessageListAdapter2(Context context, ArrayList items,
			IContentItemCommand commands, IMessageItemCommand messageItemCommand) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.contentCommand = commands;
		this.popWindow = new MessageItemLongClickPopWindown(context,
				messageItemCommand);
	}

	public abstract void updateState();

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return getHistoryAt(position);
	}

	/**
	 * Ids are positions, so an id follows the row's place in the list, not its message.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This must stay above every value getItemViewType returns (0 to 17 here), or ListView
	 * recycling fails.
	 */
	public int getViewTypeCount() {
		return 18;
	}

	/**
	 * Incoming rows use base 0 and outgoing rows use base 7. T rows fall to getPlaceholderType,
	 * N and E greetings (the incoming text body) get 16 and TD rows (their labels) 17, so neither
	 * is recycled for a row of another body. Any other thumbPath gives 0.
	 */
	public int getItemViewType(int position) {
		int flag = 0;
		Message_History item = this.getHistoryAt(position);

		if (ChatType.I.getValue().equals(item.thumbPath)) {
			flag = getTypeForHistory(item, 0);
		} else if (ChatType.O.getValue().equals(item.thumbPath)) {
			flag = getTypeForHistory(item, 7);
		} else if (ChatType.T.getValue().equals(item.thumbPath)) {
			flag = getPlaceholderType(item, 0);
		} else if (ChatType.N.getValue().equals(item.thumbPath)
				|| ChatType.E.getValue().equals(item.thumbPath)) {
			flag = 16;
		} else if (ChatType.TD.getValue().equals(item.thumbPath)) {
			flag = 17;
		}

		return flag;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		final Message_History history = getHistoryAt(position);

		MessageListItem li;

		// A new row is created only when ListView offers nothing to recycle; the tag points to the
		// row itself so recycled rows are read back through getTag.
		if (convertView == null) {
			view = createItemView(history);
			li = (MessageListItem) view;
			view.setTag(li);
		} else {
			view = convertView;
			li = (MessageListItem) view.getTag();
		}

		// Rebinding is needed because a recycled row may still show another message.
		li.bindMessage(history);
		final MessageViewHolder3 historyManager = li.getMessageManager();
		// New listeners are built on every call because a recycled row's message changes.
		final ItemClickListener8 itemClickListener = new ItemClickListener8(
				this, history, historyManager);
		final ItemLongClickListener2 itemLongClickListener = new ItemLongClickListener2(
				this, history, historyManager);
		li.setOnClickListener(itemClickListener);
		li.setOnLongClickListener(itemLongClickListener);

		// The text body views get the same listeners, so clicks and long presses on the message
		// text reach the handlers too.
		if (li.messageManager.textSendView != null) {
			li.messageManager.textSendView.messageView
					.setOnLongClickListener(itemLongClickListener);
		}

		if (li.messageManager.textReceiveView != null) {
			li.messageManager.textReceiveView.messageView
					.setOnLongClickListener(itemLongClickListener);
		}
		if (li.messageManager.textSendView != null) {
			li.messageManager.textSendView.messageView
					.setOnClickListener(itemClickListener);
		}
		if (li.messageManager.textReceiveView != null) {
			li.messageManager.textReceiveView.messageView
					.setOnClickListener(itemClickListener);
		}

		return view;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are skipped, because DataSetObservable throws IllegalArgumentException
		// when asked to unregister null.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
