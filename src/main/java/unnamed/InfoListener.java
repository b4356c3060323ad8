/*
 * Callback that SearchInfoListAdapter fires with the SearchInfo whose checked flag a row tap just
 * flipped.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchInfo;

public abstract interface InfoListener
{
	public abstract void onInfoChanged(SearchInfo info);
}
