/*
 * Handles a click on a message row. It removes the entry at the row's tagged position from the
 * adapter's list, asks the hosting activity to delete the captured message by its kind, and
 * redraws the list. The tag must still point at the captured message.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MessageDialogActivity;

import logic.extenal.android.bean.Message_History;

final class MessageClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	
	final Message_History message;

	MessageClickListener(MessageAdapter adapter, final Message_History message) {

		this.adapter = adapter;

		this.message = message;
	}

	@Override
	public final void onClick(View v) {

		Object tag = v.getTag();
		
		if (tag == null) {

			return;

		}
		
		int index = (Integer)tag;

		Message_History msg = (Message_History)adapter.items.get(index);

		MessageAdapter.logDeleteSms(msg);

		adapter.items.remove(index);

		// The cast throws unless the adapter was built with a MessageDialogActivity.
		MessageDialogActivity activity = (MessageDialogActivity) adapter.context;
		
		activity.requestDeleteMessage(message.kind);

		adapter.notifyDataSetChanged();

		adapter.items.size();
	}
}
