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

  private ContactSearchHolder(MainFrontActivity paramMainFrontActivity, View paramView, int paramInt, String paramString, long paramLong) {
    // The adapter holds this same list, and updateItems changes it in place so the adapter sees
    // new content.
    this.items = new ArrayList();
    this.rootView = paramView;
    this.listView = ((EcpContactListView)paramView.findViewById(paramInt));
    this.controller = new SearchContactsAction(paramMainFrontActivity);
    this.keyword = paramString;
    // The search id is static and so shared by every holder. It is set before onData runs.
    SearchContactsAction.setSearchId(paramLong);
    this.controller.onData(paramString);
    this.adapter = new ContactSearchAdapter(paramMainFrontActivity, this.items);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new SearchResultClickListener(this, paramMainFrontActivity));
  }

  /**
   * Has no controller or keyword, so setKeywordAndId must only be called on holders built with the
   * other constructor.
   */
  private ContactSearchHolder(Context paramContext, View paramView, int paramInt, AdapterView.OnItemClickListener paramOnItemClickListener)
  {
    this.items = new ArrayList();
    this.rootView = paramView;
    this.listView = ((EcpContactListView)paramView.findViewById(paramInt));
    this.adapter = new ContactSearchAdapter(paramContext, this.items);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(paramOnItemClickListener);
  }

  private View getRootView() {
    return this.rootView;
  }

  private static ContactSearchAdapter getAdapter(ContactSearchHolder paramContactSearchHolder) {
    return paramContactSearchHolder.adapter;
  }

  private Object getItem(int paramInt) {
    return this.adapter.getItem(paramInt);
  }

  private void setKeywordAndId(String paramString, long paramLong) {
    this.keyword = paramString;
    SearchContactsAction.setSearchId(paramLong);
    this.controller.onData(paramString);
  }

  /**
   * paramList must not be null, because addAll throws on null. The old items are cleared first, so
   * the new list replaces them rather than being appended.
   */
  private void updateItems(List paramList) {
    if (this.items != null)
    {
      this.items.clear();
      this.items.addAll(paramList);
    }
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  private static String getKeyword(ContactSearchHolder paramContactSearchHolder) {
    return paramContactSearchHolder.keyword;
  }
}
