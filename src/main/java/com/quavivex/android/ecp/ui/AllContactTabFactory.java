/*
 * Supplies the contact tab's view. It creates AllContactView once a contact client exists, and
 * starts roster loading when the current user's roster is not yet in the store.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.TabHost.TabContentFactory;

import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.contact.AllContactView;

/**
 * 用于创建tab的工厂，联系人标签的工厂
 */
final class AllContactTabFactory implements TabContentFactory {

	/** Reference to the hosting activity. */
	private MainActivity activity;

	/**
	 * Creates the factory for the given activity.
	 * @param activity the host activity
	 */
	AllContactTabFactory(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 *
	 * @param tag tag
	 * @return the allcontact view
	 * @see TabContentFactory#createTabContent(String)
	 */
	@Override
	public final View createTabContent(final String tag) {
		if (this.activity.contactView == null) {
			// Without contactDao no view is made and null is returned. A later call creates the
			// view once the client is set.
			if (this.activity.contactDao != null) {
				this.activity.contactView = new AllContactView(
						this.activity, this.activity.ecpSession, this.activity);
				// Tag 1 lets MainTabChangeListener recognise this as the contact tab.
				this.activity.contactView.setTag(1);
			}
		}
		if (ECPService.currentUser != null && this.activity.contactDao != null) {
			// Roster loading is checked on every request, not only on first creation.
			if (!this.activity.contactDao.exists(this.activity.currentUser.userId)) {
				this.activity.ecpSession.downloadRoster();
			}
		}
		return this.activity.contactView;
	}
}
