/*
 * Single click listener shared by every button in FriendListAdapter rows; it dispatches on the
 * clicked view's id to actionCallback with the row position, and does nothing while no callback is
 * set.
 */
package unnamed;

import android.view.View;

final class RowActionListener implements android.view.View.OnClickListener
{
    final FriendListAdapter owner;

    RowActionListener(FriendListAdapter adapter)
    {
        owner = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        // The tag must be the Integer set in getView; any other tag fails here.
        int position = ((Integer)v.getTag()).intValue();
        switch(v.getId())
        {
        case R.id.j_add:
            if(owner.actionCallback != null)
                owner.actionCallback.onAcceptClick(position);
            break;

        case R.id.btn1:
            if(owner.actionCallback != null)
                owner.actionCallback.onActionButton1(position);
            break;

        // Button ids and callback numbers do not match one to one: btn2 calls onActionButton5 and
        // btn3 calls onActionButton4.
        case R.id.btn2:
            if(owner.actionCallback != null)
                owner.actionCallback.onActionButton5(position);
            break;

        case R.id.btn3:
            if(owner.actionCallback != null)
                owner.actionCallback.onActionButton4(position);
            break;

        case R.id.btn_contact_opr_dial:
            if(owner.actionCallback != null)
                owner.actionCallback.onActionButton3(position);
            break;

        case R.id.btn_contact_opr_sms:
            if(owner.actionCallback != null)
                owner.actionCallback.onActionButton2(position);
            break;
        }
    }
}
