/*
 * Item click handler for the account list that asks LoginManualActivity to show its delete dialog
 * for the clicked position, always against the list given at construction.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.LoginManualActivity;

import java.util.ArrayList;

public final class UserListItemClickAdapter
  implements OnItemClickListener
{
	final LoginManualActivity activity;
	final ArrayList list;

  public UserListItemClickAdapter(LoginManualActivity activity, ArrayList list)
  {
	  this.activity = activity;
	  this.list = list;
  }

@Override
public final void onItemClick(View view, int position)
{
	 LoginManualActivity.showDeleteAccountDialog(activity, list, position);
}


}
