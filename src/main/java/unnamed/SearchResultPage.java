/*
 * One search results screen: its constructor inflates the search_page layout, finds its ListView
 * and binds a new ContactListAdapter2 to it. key and position identify the page for
 * SearchPageManager.updatePage and start as "-1" and -1. The public methods pass groups, contacts,
 * a PageListener or a refresh on to the adapter and do nothing when the adapter is null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public final class SearchResultPage {
	private ContactGroup condition;
	public String key = "-1";
	int position = -1;
	private Context context;
	public View view;
	private ListView listView;
	/**
	 * Package-private so SearchPageManager can read the current contacts from it.
	 */
	ContactListAdapter2 adapter;

	public SearchResultPage(Context context) {
		this.context = context;
		this.view = View.inflate(this.context, R.layout.search_page, null);
		this.listView = (ListView) this.view
				.findViewById(R.id.contact_search_list);
		this.adapter = new ContactListAdapter2(this.context);
		this.listView.setAdapter(this.adapter);
	}

	private void setPosition(int position) {
		this.position = position;
	}

	private void setCondition(ContactGroup condition) {
		this.condition = condition;
	}

	private void setKey(String key) {
		this.key = key;
	}

	private void setAdapter(ContactListAdapter2 adapter) {
		// Replaces only the field; the ListView keeps the adapter set in the constructor.
		this.adapter = adapter;
	}

	private ContactListAdapter2 getAdapter() {
		return this.adapter;
	}

	private int getPosition() {
		return this.position;
	}

	private View getView() {
		return this.view;
	}

	private ContactGroup getCondition() {
		return this.condition;
	}

	private String getKey() {
		return this.key;
	}

	public final void refresh() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	public final void updateResults(ArrayList source) {
		if (this.adapter != null) {
			this.adapter.replaceContacts(source);
		}
	}

	public final void setPageListener(PageListener l) {
		if (this.adapter != null) {
			this.adapter.setListener(l);
		}
	}

	public final void setItems(ArrayList source) {
		if (this.adapter != null) {
			this.adapter.replaceGroups(source);
		}
	}
}
