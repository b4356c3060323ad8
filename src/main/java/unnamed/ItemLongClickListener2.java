package unnamed;

import android.view.View;

import logic.extenal.android.bean.Message_History;

final class ItemLongClickListener2 implements View.OnLongClickListener {
	final Message_History history;

	final MessageViewHolder3 holder;

	final MessageListAdapter2 adapter;

	ItemLongClickListener2(MessageListAdapter2 adapter, Message_History history,
			MessageViewHolder3 holder) {
		this.adapter = adapter;
		this.history = history;
		this.holder = holder;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (history != null) {
			adapter.popWindow.setMessage(history);
			FileMessageInfo info = history.payload;
			// Incoming rich-media rows are consumed without a popup; fileName must be non-null
			// here, since equals is called on it.
			if (ChatType.I.getValue().equals(history.thumbPath)) {
				if (history.fileName
						.equals(MessageSource.publicrichmedia.getValue())) {
					// 富媒体信息
					return true;
				}
				View anchorItemView;
				// Without a payload, the gif view anchors when the source is SMS or IM and
				// lookupCode is non-zero, and the text view otherwise.
				if (info == null) {
					adapter.popWindow.setMenuMode(1, 5);
					if (ShareUtils.isSmsOrImSource(history.fileName)
							&& !(ShareUtils.lookupCode(history.location) == 0)) {
						anchorItemView = holder.gifReceiveView;
					} else {
						anchorItemView = holder.textReceiveView;
					}
				} else {
					if (info.mimeType.startsWith("image")) {
						anchorItemView = holder.imageReceiveView;
					} else {
						anchorItemView = holder.audioReceiveView;
					}
					// Attachment status 5 or 7 picks mode (2, 2); any other status picks (2, 3).
					if (5 == info.status || 7 == info.status) {
						adapter.popWindow.setMenuMode(2, 2);
					} else {
						adapter.popWindow.setMenuMode(2, 3);
					}
				}

				// showAsDropDown places the popup below the anchor, so a y offset of minus (height
				// + 45dp) raises it above. With density 2 and a 100px anchor, y is -190 and the
				// popup's top sits 90px above the anchor's top; x shifts left by offset plus 54dp.
				adapter.popWindow.popupWindow.showAsDropDown(anchorItemView,
						-(ScreenConfig.offset + (int) (54 * ScreenConfig.density)),
						-(anchorItemView.getHeight() + (int) (45 * ScreenConfig.density)));

			} else if (ChatType.O.getValue().equals(history.thumbPath)) {
				View anchorItemView;
				if (info == null) {
					if (ShareUtils.isSmsOrImSource(history.fileName)
							&& !(ShareUtils.lookupCode(history.location) == 0)) {
						anchorItemView = holder.gifSendView;
					} else {
						anchorItemView = holder.textSendView;
					}
					// Unsent, failed and resent texts get mode (3, 5); others get (3, 1).
					// Attachments below follow the same split with (4, 4) and (4, 2).
					if (MessageState.unsent.getValue().equals(history.description)
							|| MessageState.fail.getValue().equals(history.description)
							|| MessageState.resent.getValue().equals(history.description)) {
						adapter.popWindow.setMenuMode(3, 5);
					} else {
						adapter.popWindow.setMenuMode(3, 1);
					}

				} else {
					if (info.mimeType.startsWith("image")) {
						anchorItemView = holder.imageSendView;
					} else {
						anchorItemView = holder.audioSendView;
					}
					if (MessageState.unsent.getValue().equals(history.description)
							|| MessageState.fail.getValue().equals(history.description)
							|| MessageState.resent.getValue().equals(history.description)) {
						adapter.popWindow.setMenuMode(4, 4);
					} else {
						adapter.popWindow.setMenuMode(4, 2);
					}
				}

				// Outgoing popups use the same vertical lift but shift 10dp right instead of left.
				adapter.popWindow.popupWindow.showAsDropDown(anchorItemView,
						(int) (10 * ScreenConfig.density),
						-(anchorItemView.getHeight() + (int) (45 * ScreenConfig.density)));
			}
		}
		return true;
	}
}
