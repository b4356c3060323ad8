/*
 * Opens the cluster group detail screen for the group held in the clicked view's tag, passing it
 * as the roster_group extra and starting the activity from the context given to the constructor.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;

final class ClusterGroupClickListener implements View.OnClickListener
{
    private final Context context;

    private RosterGroupAdapter2 owner;

    ClusterGroupClickListener( RosterGroupAdapter2 owner, Context context )
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick( View v )
    {
        // A null tag is passed on as a null extra; a tag of any other type makes this cast throw.
        ClusterGroupInfo group = (ClusterGroupInfo) v.getTag();
        Intent intent = new Intent( this.context,
                ClusterGroupDetailInfoActivity.class );
        intent.putExtra( "roster_group", group );
        this.context.startActivity( intent );
    }
}
