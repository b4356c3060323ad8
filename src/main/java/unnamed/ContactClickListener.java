package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;

/**
 * Forwards a row tap with its bound contact. The adapter's listener is read at click time.
 */
final class ContactClickListener implements View.OnClickListener {
	ContactClickListener(ContactSelectorAdapter adapter, SelectOthreThird contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	final ContactSelectorAdapter adapter;
	final SelectOthreThird contact;

	@Override
	public final void onClick(View v) {
		// With no listener set, the tap is ignored.
		if (adapter.listener != null)
			adapter.listener.onContactSelected(contact);
	}
}
