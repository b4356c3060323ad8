/*
 * Builds the contact search index for a SearchPy searcher at most once while the static flags
 * allow it, then submits a result that echoes the caller's timestamp and page index. Two static
 * flags shared by every instance guard the build: needsSearchInit turns false after the first
 * completed load, and isInitSearching marks a load in progress. The public constructor stores a
 * Context, while the private one stores a page index instead.
 */
package unnamed;

import android.content.Context;

import base.tina.external.contacts.serach.SearchPy;

public final class ContactSearchIndexTask extends Task {
  public static final int SEARCH_TYPE = -131111;
  /**
   * Static, so once it is cleared no later instance loads the index again unless some code sets it
   * back to true.
   */
  public static boolean needsSearchInit = true;
  public static final String[] SEARCH_ARGS = null;
  private static boolean isInitSearching = false;
  public static final String[] CONTACT_PROJECTION = { "contact_id", "version" };
  public static final String SELECTION = null;
  public String query;
  ContactDataSource contactStore;
  public int pageIndex;
  public SearchPy searcher;
  public String filter;
  public long timestamp;
  Context context;

  public ContactSearchIndexTask(Context context, ContactDataSource contactStore, String query,
      long timestamp, SearchPy searcher) {
    super(0);
    this.context = context;
    this.contactStore = contactStore;
    this.query = query;
    this.timestamp = timestamp;
    this.searcher = searcher;
  }

  private ContactSearchIndexTask(ContactDataSource contactStore, String query, long timestamp,
      SearchPy searcher, int pageIndex) {
    super(0);
    this.contactStore = contactStore;
    this.query = query;
    this.timestamp = timestamp;
    this.searcher = searcher;
    this.pageIndex = pageIndex;
  }

  private void updateSearcher(ContactDataSource contactStore, SearchPy searcher) {
    this.contactStore = contactStore;
    this.searcher = searcher;
  }

  @Override
  public final int getRetryCount() {
    return SEARCH_TYPE;
  }

  @Override
  public final void refreshContent() {
	  // After this, execute would fail if an index build is still needed, because it calls
	  // contactStore.
	  query=null;
	  contactStore=null;
	  searcher=null;
	  filter=null;
	  super.refreshContent();
  }
  
  @Override
  public final void execute() {
    ContactSearchIndexResult result = new ContactSearchIndexResult(this);
    result.timestamp = timestamp;
    // count carries pageIndex, which is 0 for instances made with the public constructor.
    result.count = pageIndex;
    ImageCache.getInstance(context, query);
    AppLog.logError("QueryContactsTask  run  isNeedToInitSearchPy=" + needsSearchInit
        + " isInitSearching=" + isInitSearching);

    // the search index is built only once
    if (needsSearchInit && !isInitSearching) {
      isInitSearching = true;
      contactStore.loadContactsForSearch(query, searcher);
      needsSearchInit = false;
      isInitSearching = false;
    }
    
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
