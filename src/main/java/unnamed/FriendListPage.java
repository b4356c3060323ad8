/*
 * A single shared page that lists the user's groups and opens a message screen for the tapped
 * group. bindView inflates the layout once and caches it, creating the request sender and wiring
 * the adapter and listeners. When logged in, indexOf asks for the list. Results arrive through
 * restoreState, which points the adapter at the static items list, and isVisible empties that list
 * and the cache. The scroll listener writes the visible range back into this page's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;
import java.util.HashMap;

public final class FriendListPage extends BaseTitlePage implements AdapterView.OnItemClickListener
{
  /**
   * The one shared page, which getInstance creates on first use.
   */
  private static FriendListPage instance;
  /**
   * Static and shared across instances; isVisible (back) sets it to null.
   */
  public static ArrayList items = new ArrayList();
  private ListView listView;
  AvatarListAdapter adapter;
  /**
   * FriendListScrollListener writes this on every scroll step and reads it when scrolling stops.
   */
  int firstVisibleItem;
  int visibleItemCount;
  private GroupDetailHandler requestSender;
  public HashMap cacheMap = new HashMap();

  private FriendListPage(MainFrontActivity mainFrontActivity)
  {
    super(mainFrontActivity);
  }

  private View inflateView(Activity host, int type)
  {
    if (this.rootView != null)
      return this.rootView;
    this.rootView = LayoutInflater.from(host).inflate(R.layout.group_list_page, null);
    if (this.requestSender == null)
      this.requestSender = new GroupDetailHandler((MainFrontActivity)host);
    initViews(R.string.all_group, -1, -1, false);
    setListeners();
    return this.rootView;
  }

  /**
   * Reuses the single page but rebinds it to the given activity on each call, because the page can
   * outlive an earlier activity.
   */
  public static FriendListPage getInstance(MainFrontActivity mainFrontActivity)
  {
    if (instance == null)
      instance = new FriendListPage(mainFrontActivity);
    instance.activity = mainFrontActivity;
    return instance;
  }

  /**
   * Sends command 237 for the signed-in account. It reads the login bundle without a check, so a
   * login must exist; indexOf verifies this before calling.
   */
  private void requestList()
  {
    Bundle request = new Bundle();
    request.putString("account", LoginState.getLoginBundle().getString("account"));
    request.putInt("cmd_int", 237);
    this.requestSender.onData(request);
  }

  private static void resetState()
  {
  }

  /**
   * Starts a list request when logged in; the returned 0 does not depend on the row.
   */
  public final int indexOf(ViewRow row)
  {
    if (LoginState.getLoginBundle() != null)
      requestList();
    return 0;
  }

  public final View createView(int type, AsyncTaskState host)
  {
    return null;
  }

  /**
   * The first call inflates and wires everything and later calls return the same root, so
   * initViews and setListeners run once per page.
   */
  public final View bindView(Object host, int type)
  {
    Activity hostActivity = (Activity)host;
    if (this.rootView != null)
      return this.rootView;
    this.rootView = LayoutInflater.from(hostActivity).inflate(R.layout.group_list_page, null);
    if (this.requestSender == null)
      this.requestSender = new GroupDetailHandler((MainFrontActivity)hostActivity);
    initViews(R.string.all_group, -1, -1, false);
    setListeners();
    return this.rootView;
  }

  public final void setType(int type)
  {
  }

  protected final void initViews(int titleRes, int messageRes, int iconRes, boolean showContent)
  {
    super.initViews(titleRes, messageRes, iconRes, showContent);
    // The adapter is created empty here and filled by restoreState when results arrive.
    this.listView = ((ListView)this.rootView.findViewById(R.id.group_lv));
    this.adapter = new AvatarListAdapter((MainFrontActivity)this.activity);
    this.listView.setAdapter(this.adapter);
  }

  /**
   * Code 43 always re-requests the list, 44 re-requests only when the ok flag is true, and 237
   * shows the shared items.
   */
  public final void restoreState(int what, Bundle data)
  {
    switch (what)
    {
    case 43:
      requestList();
      break;
    case 44:
      if (data.getBoolean("ok"))
        requestList();
      break;
    case 237:
      // A null or empty list leaves the rows already shown in place, so an empty reply does not
      // blank the list.
      if ((items != null) && (items.size() > 0))
      {
        // The adapter now refers to the same static list object, not a copy.
        this.adapter.items = items;
        this.adapter.notifyDataSetChanged();
      }
      break;
    default:
      break;
    }
  }

  public final void onActivityAttached(BaseBusinessActivity host)
  {
  }

  public final int compare(ViewRow row)
  {
    return 0;
  }

  protected final void setListeners()
  {
    super.setListeners();
    this.listView.setOnScrollListener(new FriendListScrollListener(this));
    this.listView.setOnItemClickListener(this);
  }

  public final boolean isVisible()
  {
    // Clears the cache and releases the shared list before returning the base class's result.
    this.cacheMap.clear();
    items = null;
    this.adapter.notifyDataSetChanged();
    return super.isVisible();
  }

  protected final void onPrimaryAction()
  {
  }

  public final void onClick(View view)
  {
    super.onClick(view);
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Reads the adapter's list, so the click position matches the rows currently shown.
    GroupInfo group = (GroupInfo)this.adapter.items.get(position);
    Intent intent;
    // Temporary groups open MessageMain with page code 257 and all others with 258; both pass the
    // group id as phone and its name as gname.
    if ("temporary".equals(group.groupType))
    {
      intent = new Intent();
      intent.setClass(this.activity, MessageMain.class);
      intent.putExtra("page_code", 257);
      intent.putExtra("phone", group.groupId);
      intent.putExtra("gname", group.groupName);
      ((BaseBusinessActivity)this.activity).startActivity(intent);
      ((BaseBusinessActivity)this.activity).overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
    }
    else
    {
      intent = new Intent();
      intent.setClass(this.activity, MessageMain.class);
      intent.putExtra("page_code", 258);
      intent.putExtra("phone", group.groupId);
      intent.putExtra("gname", group.groupName);
      ((BaseBusinessActivity)this.activity).startActivity(intent);
      ((BaseBusinessActivity)this.activity).overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
    }
  }
}
