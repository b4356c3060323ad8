/*
 * Holds the child views of one friend-list row so FriendListAdapter.getView can rebind a recycled
 * row without repeated findViewById calls; the adapter fills every view field when it inflates a
 * row.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class FriendRowHolder
{
    final FriendListAdapter owner;
    public View sendLayout;
    public View recvLayout;
    public ImageView avatar;
    public TextView nameText;
    public TextView extraText;
    public TextView statusText;
    public TextView messageText;
    public TextView tagText;
    public Button addButton;
    public View newFriendBadge;
    public ImageButton actionButton1;
    public ImageButton actionButton2;
    public ImageButton actionButton3;

    public FriendRowHolder(FriendListAdapter adapter)
    {
        owner = adapter;
    }
}
