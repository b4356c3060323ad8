/*
 * Forwards a click on a login-user row to the adapter's item-click listener with the row's
 * position, and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

final class AdapterClickListener implements View.OnClickListener {

   AdapterClickListener(LoginUserListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      if (adapter.listener != null) {
         adapter.listener.onItemClick(v, position);
      }
   }

   private final LoginUserListAdapter adapter;
   private final int position;
}
