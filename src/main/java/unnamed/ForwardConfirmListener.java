/*
 * Positive-button listener for the MessageSelectPage confirmation: it sends the account and the
 * adapter's selected keys under look_up_key to the page's SmsThreadDeleteAction, then leaves the
 * page via onBackPressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class ForwardConfirmListener implements DialogInterface.OnClickListener {

	final MessageSelectPage page;

	ForwardConfirmListener(MessageSelectPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putString("account", page.account);
		bundle.putStringArrayList("look_up_key",
				page.adapter.getSelectedKeys());
		page.forwarder.onData(bundle);
		((BaseBusinessActivity) page.activity).onBackPressed();
	}

}
