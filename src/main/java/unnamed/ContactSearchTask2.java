/*
 * Reads lastTime from the group that GroupStore.getGroup returns for a query and last keyword. It
 * may then load public contacts into the searcher before submitting the value in a
 * ContactSearchResult2. The static needsSearchInit and isInitSearching flags are shared by all
 * instances of this class.
 */
package unnamed;

import android.content.Context;

import base.tina.external.contacts.serach.SearchPy;

public final class ContactSearchTask2 extends Task {
  public static final int CONTACT_SEARCH_TYPE = -131166;
  public static boolean needsSearchInit = true;
  private static boolean isInitSearching = false;
  private String query;
  private String lastKeyword = "";
  private ContactDataSource rosterStore;
  private SearchPy searcher;
  private GroupStore queryStore;

  public ContactSearchTask2(Context context, String query, String lastKeyword, SearchPy searcher) {
	  super(0);
    this.rosterStore = new ContactDataSource(context);
    this.queryStore = new GroupStore(context);
    this.query = query;
    this.lastKeyword = lastKeyword;
    this.searcher = searcher;
  }

  @Override
  public final int getRetryCount() {
    return CONTACT_SEARCH_TYPE;
  }

  @Override
  public final void execute() {
    ContactSearchResult2 result = new ContactSearchResult2(this);
    long count = queryStore.getGroup(query, lastKeyword).lastTime;
    result.count = count;
    // The load runs whenever needsSearchInit is true and no other load is marked as in progress.
    if (needsSearchInit && !isInitSearching) {
      isInitSearching = true;
      rosterStore.loadPublicContacts(query, searcher);
      isInitSearching = false;
    }
    submit(result, Priority.WAKE_UP);
  }
}
