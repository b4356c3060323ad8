/*
 * Process-wide holder of a list of SearchResultPage objects, with the last page in pages taken as
 * the current one. loadDefaultPages fills the first page with up to three default contact groups.
 * Each group is included only when TimeWindowUtil.isInTimeRange returns true for its own argument.
 * updatePage refreshes the page matching a key and position or, when asked, appends a new one.
 * getCurrentPage builds the default page on demand when the list is empty, and clear empties pages
 * and cache together.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SearchPageManager {
	/**
	 * Created lazily; the Context from the first getInstance call is kept and used for every page
	 * created later.
	 */
	private static SearchPageManager instance = null;
	public ArrayList pages = new ArrayList();
	public HashMap cache = new HashMap();

	public static String defaultKey = "-1";
	public String[] labels = new String[] { "个人通讯录", "单位通讯录", "共享通讯录" };
	private int activeIndex = -1;
	private Context context;

	private SearchPageManager(Context context) {
		this.context = context;
	}

	public static SearchPageManager getInstance(Context context) {
		if (instance == null)
			instance = new SearchPageManager(context);
		return instance;
	}

	private void removeCurrentPage() {
		// getCurrentPage would build a default page on an empty list, so the size check avoids
		// creating a page only to remove it.
		if (this.pages.size() > 0) {
			SearchResultPage localSearchResultPage = getCurrentPage();
			this.pages.remove(localSearchResultPage);
		}
	}

	public final void loadDefaultPages() {
		SearchResultPage localSearchResultPage;
		// Reuses the first page when one exists, so repeated calls replace its groups instead of
		// adding pages.
		if (this.pages.size() > 0)
			localSearchResultPage = (SearchResultPage) this.pages.get(0);
		else {
			localSearchResultPage = new SearchResultPage(this.context);
			this.pages.add(localSearchResultPage);
		}
		ArrayList<ContactGroup> localArrayList = new ArrayList<ContactGroup>();
		// Each group's groupType equals the labels index used for its nickName (0, 1, 2), and each
		// carries defaultKey as ecpAccount.
		if (TimeWindowUtil.isInTimeRange(14)) {
			ContactGroup addressGroup = new ContactGroup();
			addressGroup.groupType = 0;
			addressGroup.nickName = this.labels[0];
			addressGroup.ecpAccount = defaultKey;
			addressGroup.parentId = ContactSource.ADDRESS.getValue();
			localArrayList.add(addressGroup);
		}
		if (TimeWindowUtil.isInTimeRange(31)) {
			ContactGroup companyGroup = new ContactGroup();
			companyGroup.groupType = 1;
			companyGroup.nickName = this.labels[1];
			companyGroup.ecpAccount = defaultKey;
			companyGroup.parentId = ContactSource.COMPANY.getValue();
			localArrayList.add(companyGroup);
		}
		if (TimeWindowUtil.isInTimeRange(35)) {
			ContactGroup shareGroup = new ContactGroup();
			shareGroup.groupType = 2;
			shareGroup.nickName = this.labels[2];
			shareGroup.ecpAccount = defaultKey;
			shareGroup.parentId = ContactSource.SHARE.getValue();
			localArrayList.add(shareGroup);
		}
		localSearchResultPage.setItems(localArrayList);
	}

	/**
	 * Finds the first page whose key equals flag and whose position equals layoutId, then replaces
	 * its groups with view and its contacts with list. With no match, a new page is appended only
	 * when param is true. For example, a single page with key "-1" and position -1, given flag
	 * "-1" and layoutId 3, has no match, so param decides. Each page key must be non-null because
	 * equals is called on it.
	 */
	public final void updatePage(ArrayList view, ArrayList list, String flag,
			boolean param, int layoutId) {
		Iterator localIterator = this.pages.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				if (!param)
					break;
				SearchResultPage localSearchResultPage2 = new SearchResultPage(
						this.context);
				localSearchResultPage2.setItems(view);
				localSearchResultPage2.updateResults(list);
				localSearchResultPage2.key = flag;
				localSearchResultPage2.position = layoutId;
				this.pages.add(localSearchResultPage2);
				break;
			}
			SearchResultPage localSearchResultPage1 = (SearchResultPage) localIterator
					.next();
			String str = localSearchResultPage1.key;
			int i = localSearchResultPage1.position;
			if ((!str.equals(flag)) || (i != layoutId))
				continue;
			localSearchResultPage1.setItems(view);
			localSearchResultPage1.updateResults(list);
			localSearchResultPage1.key = flag;
			localSearchResultPage1.position = layoutId;
			break;
		}
	}

	public final SearchResultPage getCurrentPage() {
		// Never returns an empty result: an empty list first gets the default page.
		if (this.pages.size() <= 0)
			loadDefaultPages();
		int i = this.pages.size();
		return (SearchResultPage) this.pages.get(i - 1);
	}

	public final void clear() {
		this.pages.clear();
		this.cache.clear();
	}

	public final ArrayList getCurrentResults() {
		// Unlike getCurrentPage, this builds no default page, so pages must be non-empty; the last
		// page's adapter supplies the contacts.
		int i = this.pages.size();
		return ((SearchResultPage) this.pages.get(i - 1)).adapter.getContacts();
	}
}
