/*
 * Dialog button listener that cancels its dialog whichever button index it receives, which also
 * runs the dialog's cancel listener if one is set.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class SystemSettingCancelListener implements DialogInterface.OnClickListener
{
    
    private SystemSettingActivity activity;
    
    SystemSettingCancelListener(SystemSettingActivity host)
    {
        this.activity = host;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
