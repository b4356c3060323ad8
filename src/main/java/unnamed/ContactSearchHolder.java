/*
 * Holds a search-result list: a list view found in the given root view, backed by a
 * ContactSearchAdapter built over a list this holder owns. The first constructor also builds a
 * SearchContactsAction, sets the static search id and starts a search for the keyword before it
 * binds the adapter. The second constructor only binds the adapter with a click handler the caller
 * supplies, so controller and keyword stay null. updateItems refills that same list in place and
 * then notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.ContactSearchAdapter;
import com.quavivex.android.ecp.customview.EcpContactListView;

import java.util.ArrayList;
import java.util.List;

 public final class ContactSearchHolder {
  ContactSearchAdapter adapter;
  SearchContactsAction controller;
  String keyword;
  private List items;
  private View rootView;
  private EcpContactListView listView;

  private ContactSearchHolder(MainFrontActivity activity, View view, int listViewId, String keyword, long searchId) {
    this.items = new ArrayList();
    this.rootView = view;
    this.listView = ((EcpContactListView)view.findViewById(listViewId));
    this.controller = new SearchContactsAction(activity);
    this.keyword = keyword;
    // The search id goes through a static setter, so it is not tied to this holder; it is set
    // before onData, in the same order as setKeywordAndId.
    SearchContactsAction.setSearchId(searchId);
    this.controller.onData(keyword);
    this.adapter = new ContactSearchAdapter(activity, this.items);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new SearchResultClickListener(this, activity));
  }

  private ContactSearchHolder(Context context, View view, int listViewId, AdapterView.OnItemClickListener itemClickListener)
  {
    this.items = new ArrayList();
    this.rootView = view;
    this.listView = ((EcpContactListView)view.findViewById(listViewId));
    this.adapter = new ContactSearchAdapter(context, this.items);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(itemClickListener);
  }

  private View getRootView() {
    return this.rootView;
  }

  private static ContactSearchAdapter getAdapter(ContactSearchHolder holder) {
    return holder.adapter;
  }

  private Object getItem(int position) {
    return this.adapter.getItem(position);
  }

  /**
   * Works only on a holder built by the first constructor, because with the second, controller is
   * null.
   */
  private void setKeywordAndId(String keyword, long searchId) {
    this.keyword = keyword;
    SearchContactsAction.setSearchId(searchId);
    this.controller.onData(keyword);
  }

  /**
   * newItems must not be null, because addAll throws on null. The old items are cleared first, so
   * the new list replaces them rather than being appended.
   */
  private void updateItems(List newItems) {
    if (this.items != null)
    {
      this.items.clear();
      this.items.addAll(newItems);
    }
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  private static String getKeyword(ContactSearchHolder holder) {
    return holder.keyword;
  }
}
