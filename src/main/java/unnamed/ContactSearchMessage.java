/*
 * Carries an array of SearchInfo results back to ContactSearchAction2 under SEARCH_TYPE;
 * refreshContent drops the array before the base refresh.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchInfo;

final class ContactSearchMessage extends TaskResult
{
	public static final int SEARCH_TYPE=0x2006A;
	@Override
	public final int getRetryCount()
	{
		return SEARCH_TYPE; 
	}

	final ContactSearchAction2 owner;
	
	ContactSearchMessage(ContactSearchAction2 owner)
	{
		this.owner=owner;
	}
	
	SearchInfo[] searchResults;

	
	@Override
	public final void refreshContent()
	{
		searchResults=null;
		super.refreshContent();
	}

	
}
