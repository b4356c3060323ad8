package unnamed;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;

/**
 * Callback for a row tap in ContactSelectorAdapter, given that row's contact.
 */
public interface ContactSelectListener {
	public void onContactSelected(SelectOthreThird contact);
}
