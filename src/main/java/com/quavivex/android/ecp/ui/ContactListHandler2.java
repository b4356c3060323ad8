/*
 * Handler that turns message codes into GroupContactView list updates. statusNone makes the
 * adapter notifyDataSetChanged, typeMobile makes it notifyDataSetInvalidated, and typeDouble shows
 * the contact_be_refreshing toast. Each code is checked by a separate if, so a message whose code
 * equals more than one constant runs each matching action.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class ContactListHandler2 extends Handler
{
    
    private GroupContactView owner;
    
    ContactListHandler2(GroupContactView host)
    {
        this.owner = host;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        int width = msg.what;
        if (width == GroupContactView.statusNone)
        {
            // Messages can arrive before the adapter exists, so both adapter calls are skipped
            // while it is null.
            if (owner.adapter != null)
                owner.adapter.notifyDataSetChanged();
        }
        if (width == GroupContactView.typeMobile)
        {
            if (owner.adapter != null)
                owner.adapter.notifyDataSetInvalidated();
        }
        if (width == GroupContactView.typeDouble)
        {
            CommonUtil.showToast(this.owner.context, R.string.contact_be_refreshing);
        }
    }
}
