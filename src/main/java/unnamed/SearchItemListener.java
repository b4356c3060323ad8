/*
 * Callback that the row click handlers invoke with the clicked SearchInfo, only when that entry is
 * not disabled.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchInfo;

public interface SearchItemListener {
	public abstract void onInfoClicked(SearchInfo info);
}
