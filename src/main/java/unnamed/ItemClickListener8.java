package unnamed;

import android.view.View;

import com.quavivex.android.ecp.impl.IContentItemCommand;

import logic.extenal.android.bean.Message_History;

final class ItemClickListener8 implements View.OnClickListener {
	final Message_History history;

	final MessageViewHolder3 holder;

	final MessageListAdapter2 adapter;

	ItemClickListener8(MessageListAdapter2 adapter, Message_History history,
			MessageViewHolder3 holder) {
		this.adapter = adapter;
		this.history = history;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (history != null
				&& (ChatType.I.getValue().equals(history.thumbPath) || ChatType.O
						.getValue().equals(history.thumbPath))) {
			FileMessageInfo info = history.payload;
			if (CommonUtils.isNotWapPush(info)) {
				// Attachments reaching here need a non-null mimeType, since startsWith is called
				// on it.
				if (info.mimeType.startsWith("image")) {
					adapter.contentCommand.performFirstCommand(history);
				} else if (info.mimeType.startsWith("audio")) {
					adapter.contentCommand.performThirdCommand(history);
					// The listener is set before play so the row's playback callback gets the
					// events; a holder with both receive and send audio views plays in each.
					if (holder.audioReceiveView != null
							&& holder.audioReceiveView.audioControl != null) {
						holder.audioReceiveView.stateIcon
								.setVisibility(View.INVISIBLE);
						holder.audioReceiveView.audioControl
								.setListener(holder.audioReceiveView.playbackCallback);
						holder.audioReceiveView.audioControl.play(info);
					}
					if (holder.audioSendView != null
							&& holder.audioSendView.audioControl != null) {
						holder.audioSendView.audioControl
								.setListener(holder.audioSendView.playbackCallback);
						holder.audioSendView.audioControl.play(info);
					}
				}
			} else if (MessageSource.publicrichmedia.getValue().equals(
					history.fileName)) {
				// 富媒体信息
				holder.richMediaReceiveView.onClick(v);
			} else if (!ShareUtils.isSmsOrImSource(history.fileName)
					|| ShareUtils.lookupCode(history.location) == 0) {
				IContentItemCommand command = adapter.contentCommand;
				Message_History item = history;
			}
		}
	}
}
