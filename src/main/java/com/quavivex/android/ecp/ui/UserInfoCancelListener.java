/*
 * Dialog button listener for UserInformation that cancels its dialog, whatever button index it
 * receives.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class UserInfoCancelListener implements DialogInterface.OnClickListener
{
    
    private UserInformation activity;
    
    UserInfoCancelListener(UserInformation host)
    {
        this.activity = host;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
