/*
 * View click listener that dismisses the dialog held by a ConversationPage, fetched through
 * ConversationPage.getDialog on each click.
 */
package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.message.ConversationPage;

public final class ConversationDismissListener implements android.view.View.OnClickListener {

	final ConversationPage page;

	public ConversationDismissListener(ConversationPage conversationpage) {
		super();
		this.page = conversationpage;
	}

	public void onClick(View view) {
		ConversationPage.getDialog(page).dismiss();
	}
}
