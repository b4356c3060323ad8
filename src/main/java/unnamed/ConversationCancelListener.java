/*
 * Dialog click listener bound to a ConversationPage that cancels the dialog on click, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.obdenix.android.framework.page.message.ConversationPage;

public final class ConversationCancelListener implements DialogInterface.OnClickListener {

	final ConversationPage page;

	public ConversationCancelListener(ConversationPage conversationpage) {
		super();
		this.page = conversationpage;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
