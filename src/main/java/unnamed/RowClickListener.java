/*
 * Keeps the position given at bind time and forwards it to the adapter's actionCallback as
 * onItemClick, doing nothing while no callback is set.
 */
package unnamed;

import android.view.View;

final class RowClickListener implements android.view.View.OnClickListener
{
    final FriendListAdapter owner;
    final int position;
    RowClickListener(FriendListAdapter adapter, int position)
    {
        owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        if(owner.actionCallback != null)
            owner.actionCallback.onItemClick(position);
    }
}
