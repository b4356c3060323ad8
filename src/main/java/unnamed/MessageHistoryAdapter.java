package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

/**
 * Lists Message_History rows. In selection mode each row shows a checkbox tied to selectedKeys.
 */
public final class MessageHistoryAdapter extends BaseAdapter {
	private ArrayList messages = new ArrayList();
	private Context context;
	private Message_History msg;
	private LayoutInflater inflater;
	private boolean isSelectionMode = false;
	/**
	 * Holds attachmentUrl strings. A row's checkbox is checked when its attachmentUrl is contained
	 * here.
	 */
	private ArrayList selectedKeys = new ArrayList();

	public MessageHistoryAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	private void loadImageById(int id, String key, ImageView view) {
		ImageCache.loadCachedImage(id, new ResourceImageHandler(this, key, view));
	}

	private void loadImageByKey(String url, String key, ImageView view) {
		ImageCache.loadImageByUrl(url, new UrlImageHandler(this, key, view));
	}

	private void loadImageByKeys(String url, String contactId, String number,
			ImageView view) {
		ImageCache.loadImageByKey(url, number, new KeyedImageHandler(this,
				contactId, view));
	}

	/**
	 * True when fileName matches any of these six sources. Such rows skip contact lookup and
	 * avatar loading.
	 */
	private static boolean isSystemChat(Message_History msg) {
		boolean result = MessageSource.batchmsgsms.getValue().equals(
				msg.fileName)
				|| MessageSource.batchmsgecpsms.getValue().equals(msg.fileName)
				|| MessageSource.batchmsgim.getValue().equals(msg.fileName)
				|| MessageSource.gpim.getValue().equals(msg.fileName)
				|| MessageSource.gpsystem.getValue().equals(msg.fileName)
				|| MessageSource.tgpim.getValue().equals(msg.fileName);
		return result;
	}

	private static int getAvatarResource(Message_History msg) {
		// The target is the text after the last "@", e.g. "x@y" gives "y". Without an "@",
		// lastIndexOf gives -1, so the whole string is used.
		String target = msg.attachmentUrl.substring(msg.attachmentUrl
				.lastIndexOf("@") + 1);
		if (ContactType.group.getValue().equals(target)
				&& (MessageSource.gpim.getValue().equals(msg.fileName) || MessageSource.gpsystem
						.getValue().equals(msg.fileName))) {
			return R.drawable.group_avatar;
		}
		if (ContactType.tempgroup.getValue().equals(target)
				&& (MessageSource.tgpim.getValue().equals(msg.fileName) || MessageSource.gpsystem
						.getValue().equals(msg.fileName))) {
			return R.drawable.fix_group_avator;
		}
		// "10000" may be in either title or durationText.
		if (("10000".equals(msg.title) || "10000".equals(msg.durationText) )
				&& MessageSource.yiliaohelper.getValue().equals(msg.fileName)) {

			return R.drawable.icon_ylhelper;
		}
		if (MessageSource.sinahelper.getValue().equals(msg.fileName)) {

			return R.drawable.sina;
		}
		if (MessageSource.tencenthelper.getValue().equals(msg.fileName)) {

			return R.drawable.tencent;
		}
		if (MessageSource.renren.getValue().equals(msg.fileName)) {

			return R.drawable.renren;
		}
		return R.drawable.ic_head_img;
	}

	/**
	 * A position outside the list makes ArrayList.get throw.
	 */
	public final Message_History getMessage(int position) {
		return messages == null ? null : (Message_History) messages
				.get(position);
	}

	public final void clearMessages() {
		if (messages != null)
			messages.clear();
	}

	public final void addSelectedKey(String key) {
		selectedKeys.add(key);
	}

	public final void addMessages(ArrayList list) {
		if (list != null) {
			messages.addAll(list);
		}
	}

	public final void setSelectionMode(boolean selection) {
		isSelectionMode = selection;
	}

	public final ArrayList getSelectedKeys() {
		return selectedKeys;
	}

	public final void clearSelection() {
		if (selectedKeys != null)
			selectedKeys.clear();
	}

	@Override
	public final int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View cv, ViewGroup parent) {
		String contactId = null;
		String number = null;
		View convertView;
		MessageViewHolder holder;
		CacheEntry entry = null;
		if (cv == null) {
			holder = new MessageViewHolder(this);
			convertView = inflater.inflate(R.layout.session_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.avatar_image);
			holder.name = (TextView) convertView.findViewById(R.id.title_text);
			holder.content = (TextView) convertView
					.findViewById(R.id.message_text);
			holder.time = (TextView) convertView.findViewById(R.id.time_text);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox_holder);
			holder.unreadBadge = (TextView) convertView
					.findViewById(R.id.unread_badge);
			holder.closeIcon = (ImageView) convertView
					.findViewById(R.id.close_icon);
			holder.failView = (TextView) convertView
					.findViewById(R.id.fail_icon);
			holder.publicIcon = (ImageView) convertView
					.findViewById(R.id.public_icon);
			convertView.setTag(holder);
		} else {
			convertView = cv;
			holder = (MessageViewHolder) convertView.getTag();
		}

		// System rows take localPath as the number. Otherwise a non-empty durationText is the
		// number, else title is the contactId. The unused one is "".
		msg = getMessage(position);
		if (isSystemChat(msg)) {
			number = this.msg.localPath;
			contactId = "";
		} else if (StringUtils.isNotEmpty(this.msg.durationText)) {
			number = this.msg.durationText;
			contactId = "";
		} else {
			contactId = this.msg.title;
			number = "";
		}
		// The number is looked up in idByKey, otherwise the contactId in idByName. System rows get
		// no key.
		Integer key;
		if (!isSystemChat(msg)) {
			if (StringUtils.isNotEmpty(number)) {
				key = (Integer) ImageCache.idByKey.get(number);
			} else {
				key = (Integer) ImageCache.idByName.get(contactId);
			}
		} else {
			key = null;
		}

		// Reset first, because the recycled row may have shown it for another message.
		holder.failView.setVisibility(View.GONE);
		if (isSelectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setTag(msg);
			if (selectedKeys.contains(msg.attachmentUrl)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		if ("10000".equals(number)
				|| "10000".equals(contactId)) {
			if (msg.fileName.equals(MessageSource.yiliaohelper.getValue())) {
				holder.name.setText("示例小助手");
			} else {
				holder.name.setText("示例客服");
			}
		} else {
			// Only positive ids are looked up. Without an entry the row falls back to groupId.
			if (key != null && key.intValue() > 0)
				entry = (CacheEntry) ImageCache.entriesById.get(key
						.intValue());
			if (entry != null) {
				holder.name.setText(entry.thumbKey);
			} else {
				holder.name.setText(msg.groupId);
			}
		}
		holder.content.setText(msg.mimeType);
		if (MessageState.fail.getValue().equals(msg.description)) {
			holder.failView.setVisibility(View.VISIBLE);
		}
		holder.time.setText(CommonUtils.addEmojiSpans(this.context,
				(CharSequence) msg.location));
		// 5 gives the first background, 42 the second, and 150 shows "N" with the first background
		// again. 0 or less keeps the badge's space but hides it.
		holder.unreadBadge.setText("" + msg.msgSubType);
		if (msg.msgSubType > 0) {
			holder.unreadBadge.setVisibility(View.VISIBLE);
			if (msg.msgSubType < 10) {
				holder.unreadBadge
						.setBackgroundResource(R.drawable.less_than_ten_message_num);
			} else {
				holder.unreadBadge
						.setBackgroundResource(R.drawable.group_messge_num);
				if (msg.msgSubType > 99) {
					holder.unreadBadge.setText("N");
					holder.unreadBadge
							.setBackgroundResource(R.drawable.less_than_ten_message_num);
				}
			}
		} else {
			holder.unreadBadge.setVisibility(View.INVISIBLE);
		}
		// Reset first, because the view may be recycled.
		holder.publicIcon.setVisibility(View.GONE);
		if (MessageSource.publicim.getValue().equals(msg.fileName)) {
			holder.publicIcon.setVisibility(View.VISIBLE);
			holder.publicIcon.setImageResource(R.drawable.ic_ecplive_flag);
		}
		holder.avatar.setImageResource(getAvatarResource(msg));
		// The tag must match the key passed to the loaders, so images that arrive late for a
		// recycled row are dropped.
		holder.avatar.setTag(msg.attachmentUrl);
		// The number is preferred over the id. "10000" and system rows keep the static avatar.
		if (StringUtils.isNotEmpty(number) && !"10000".equals(number)
				&& !isSystemChat(msg)) {
			loadImageByKey(number, msg.attachmentUrl, holder.avatar);
		} else if (key != null && key.intValue() > 0 && !"10000".equals(number)
				&& !isSystemChat(msg)) {
			loadImageById(key.intValue(), msg.attachmentUrl, holder.avatar);
		}
		if (SwitchState.CLOSE.getValue().equals(msg.attachmentName)) {
			holder.closeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.closeIcon.setVisibility(View.GONE);
		}

		return convertView;
	}
}
