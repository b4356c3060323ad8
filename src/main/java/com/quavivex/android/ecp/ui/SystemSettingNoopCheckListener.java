/*
 * Checked-change listener with an empty handler, so a CompoundButton using it changes only its own
 * checked state.
 */
package com.quavivex.android.ecp.ui;

import android.widget.CompoundButton;

final class SystemSettingNoopCheckListener implements CompoundButton.OnCheckedChangeListener
{
    
    private SystemSettingActivity activity;
    
    SystemSettingNoopCheckListener(SystemSettingActivity host)
    {
        this.activity = host;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {}
    
}
