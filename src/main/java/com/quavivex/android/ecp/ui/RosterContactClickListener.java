/*
 * Click listener that opens RosterContactDetailInfoActivity for the RosterContactInfo stored as
 * the clicked view's tag. It passes the contact's id as the roster_contact_id extra and starts the
 * activity from host.context2. Views without such a tag, and any click while host.selectType is 2,
 * are ignored.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;

public final class RosterContactClickListener implements View.OnClickListener
{
    
    private RosterProcessor host;
    
    public RosterContactClickListener(RosterProcessor host)
    {
        this.host = host;
    }
    
    @Override
    public final void onClick(View view)
    {
        Object tag = view.getTag();
        if ((tag != null) && ((tag instanceof RosterContactInfo)) && (this.host.selectType != 2))
        {
            Intent intent = new Intent(this.host.context2, RosterContactDetailInfoActivity.class);
            intent.putExtra("roster_contact_id", ((RosterContactInfo)tag).id);
            this.host.context2.startActivity(intent);
        }
    }
}
