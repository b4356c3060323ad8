package com.quavivex.android.ecp.ui.message;

import com.quavivex.android.ecp.model.CallRecord;

/**
 * The draft a message screen put back into its input box is deleted from the store, on a thread
 * of its own; leaving the screen stores the input as a new draft again.
 */
final class DraftThread extends Thread {
	private MessageActivity activity;
	private final CallRecord draft;

	DraftThread(MessageActivity activity, CallRecord draft) {
		this.activity = activity;
		this.draft = draft;
	}

	@Override
	public final void run() {
		activity.deleteMessageById(draft.id);
	}
}
