/*
 * Dialog click listener for a ConversationPage: a click cancels the dialog, then calls
 * CommonUtils.openWirelessSettings with the page's host from ConversationPage.getHost.
 */
package unnamed;

import android.content.DialogInterface;

import com.obdenix.android.framework.page.message.ConversationPage;

public final class ConversationDeleteListener implements DialogInterface.OnClickListener {

	
	final ConversationPage page;

	public ConversationDeleteListener(ConversationPage conversationpage) {
		super();
		this.page = conversationpage;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
		CommonUtils.openWirelessSettings(ConversationPage.getHost(page));
	}

}
