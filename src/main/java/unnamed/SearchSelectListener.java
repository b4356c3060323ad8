/*
 * Callback that receives the SearchInfo picked or toggled in a SearchInfoAdapter2 row.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchInfo;

public interface SearchSelectListener {
	public void onSelect(SearchInfo info);
}
