/*
 * Feeds the invite grid from the activity's members list, showing each member's head image and
 * display name. The member whose headImage equals the add_item_tag marker is drawn instead as an
 * add-member cell with a fixed icon, label and green text. The adapter holds no data of its own
 * and reads the list on every call, so changes to the activity's members show on the next refresh.
 */
package com.quavivex.android.ecp.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

final class MultiSessionInviteAdapter extends BaseAdapter
{
    private MultiSessionInviteActivity activity;

    public MultiSessionInviteAdapter( MultiSessionInviteActivity parent )
    {
        activity = parent;
    }

    @Override
    public final int getCount()
    {
        // A null members list shows as an empty grid rather than failing.
        return this.activity.memberList == null ? 0 : this
                .activity.memberList.size();
    }

    @Override
    public final Object getItem( int position )
    {
        return this.activity.memberList == null ? null
                : this.activity.memberList.get( position );
    }

    @Override
    public final long getItemId( int position )
    {
        // Ids are just positions, so the id of a member changes when earlier entries are added or
        // removed.
        return position;
    }

    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        View view = null;
        if ( convertView == null )
        {
            // Recycled views are reused as they are, so each branch below must reset the image,
            // text and color it changes.
            view = LinearLayout.inflate( this.activity,
                    R.layout.multi_session_grid_item, null );
        }
        else
        {
            view = convertView;
        }
        ImageView header = (ImageView) view.findViewById( R.id.header );
        TextView textView = (TextView) view.findViewById( R.id.name );
        ImageView stateImage = (ImageView) view.findViewById( R.id.state );
        // the "add_item_tag" entry is the placeholder cell for adding members
        if ( this.activity.memberList.get( position ).account.equals( "add_item_tag" ) )
        {
            header.setImageResource( R.drawable.add );
            // Clears any state image so the add cell shows only the add icon.
            stateImage.setImageBitmap( null );
            textView.setText( "添加成员" );
            textView.setTextColor( 0xff339900 );
        }
        else
        {
            RosterProcessor.setHeadImage(
                    this.activity.memberList.get( position ).account, header );
            String str = RosterProcessor
                    .getDisplayName( this.activity.memberList
                            .get( position ) );
            textView.setText( str );
            // Resets the text to black, which a recycled add cell would otherwise leave green.
            textView.setTextColor( Color.BLACK );
        }
        return view;
    }
}
