/*
 * Opens RosterContactDetailInfoActivity for a clicked view whose tag is a RosterContactInfo,
 * passing its contactId as the extra "roster_contact_id". A view with any other tag, or none, is
 * ignored.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;

public final class RosterContactClickListener2 implements View.OnClickListener {

    private RosterAdapter host;
    
    public RosterContactClickListener2(RosterAdapter rosterAdapter) {
        this.host=rosterAdapter;
    }

    public final void onClick(View view) {
       Object tag = view.getTag();
       if (tag != null && tag instanceof RosterContactInfo) {
           RosterContactInfo contactInfo = ((RosterContactInfo) tag);
           Intent intent = new Intent(this.host.context, RosterContactDetailInfoActivity.class);
           intent.putExtra("roster_contact_id", contactInfo.account);
           this.host.context.startActivity(intent);
       }
    }

}
