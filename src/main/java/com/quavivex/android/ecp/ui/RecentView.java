/*
 * Shows recent conversations as a checkable list and feeds the checked entries into the shared
 * selection store. The constructor wires up the list and adapter, then starts a background load.
 * The select-all listener later calls canSelectMore and refresh2, and both read the adapter's
 * checkedKeys.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.SessionMessage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 快速添加选择器
 * @see ContactCheckHandler
 */
public final class RecentView extends ContactCheckHandler {
    private ListView recentList;
    ContactRecentAdapter adapter;
    private View waitView;
    Handler handler;
    /**
     * Holds ConversationItem2 entries. Both canSelectMore and refresh2 iterate this list, and when
     * it is empty canSelectMore returns false.
     */
    ArrayList recentContacts = new ArrayList();
    boolean firstLoad = true;
    private TextView subHeader;
    /**
     * This field is static, so one value is shared by every RecentView instance.
     */
    public static int positionCount = 0;

    public RecentView(Context context2, View view, SelectionCallback selectionCallback,
        ValueListener counter) {
        super(context2, view, R.id.recentlayout, selectionCallback, counter, R.id.recentselectall);

        recentList = (ListView) view.findViewById(R.id.recentlist);
        subHeader = (TextView) view.findViewById(R.id.recent_sub_header);
        // 添加间隔线
        recentList.setDivider(context.getResources().getDrawable(R.drawable.contact_list_divider));
        recentList.setDividerHeight(1);
        // 去掉ListView被选中项的橙黄色的颜色
        recentList.setSelector(android.R.drawable.list_selector_background);
        waitView = LayoutInflater.from(context).inflate(R.layout.layout_waitanim, null);

        adapter = new ContactRecentAdapter(this, this);
        recentList.setAdapter(adapter);
        
        // The handler is created before the load thread starts, so the field is already set when
        // that thread begins.
        handler = new RefreshHandler(this);
        new LoadGroupsThread(this).start();
    }

    @Override
    public void selectOrganization(String organization) {
    }

    @Override
    public void deselectOrganization(String organization) {
    }

    @Override
    public boolean isOrganizationSelected(String organization) {
        // Selection state lives only in the adapter's checkedKeys. selectOrganization and
        // deselectOrganization leave it untouched.
        return adapter.checkedKeys.contains(organization);
    }

    @Override
    public void onSelectionChanged(boolean checked, String name, String number) {
        adapter.updateChecked(checked, name);
    }

    @Override
    public final boolean canSelectMore() {
        if (!recentContacts.isEmpty() && this.selectionStore != null) {
          boolean undeterminedMore = true;
          Iterator iterator = recentContacts.iterator();
          while (iterator.hasNext()) {
            SessionMessage recentItem = (SessionMessage) iterator.next();
            // A lost connection stops the scan at once and reports false, after the list is
            // redrawn.
            if (!selectionStore.isConnected()) {
              adapter.notifyDataSetChanged();
              return false;
            }
            // undeterminedMore is tested last, so selectStored runs for every item with a
            // non-empty subject, even after an earlier call has returned false. The result is true
            // only if every such call returned true.
            if (!StringUtils.isEmpty(recentItem.subject)
                && !selectStored(recentItem, R.id.ecpnum_checkbox) && undeterminedMore) {
              undeterminedMore = false;
            }
          }
          adapter.notifyDataSetChanged();
          return undeterminedMore;
        }
        return false;
      }

    @Override
    public final void refresh2() {
        if (selectionStore != null) {
          Iterator iterator = recentContacts.iterator();
          while (iterator.hasNext()) {
            SessionMessage recentChatItem = (SessionMessage) iterator.next();
            // Keys are "recent" + body + subject, so they must be built the same way wherever
            // checkedKeys is filled.
            String key = "recent" + recentChatItem.body + recentChatItem.subject;
            if (adapter.checkedKeys.contains(key)) {
              selectionStore.submit(recentChatItem.body, recentChatItem.subject,
                  recentChatItem.address, recentChatItem.sessionKey);
            }
          }
          // The counter drops by the number of checked keys before the set is emptied. For
          // example, three checked rows give notifyCounter(-3).
          notifyCounter(-adapter.checkedKeys.size());
          adapter.checkedKeys.clear();
          adapter.notifyDataSetChanged();
        }
      }
}
