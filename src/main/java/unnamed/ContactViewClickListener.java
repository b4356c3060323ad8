/*
 * Click listener that holds the ContactView it was constructed with; the clicked view that is
 * passed in is not consulted.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.ContactView;

public final class ContactViewClickListener implements View.OnClickListener {
    final ContactView view;

	public ContactViewClickListener(ContactView contactView) {
		this.view = contactView;
	}

	@Override
	public final void onClick(View clickedView) {
        ContactView contactView = view;
	}
}
