/*
 * Check box handler that drives selection in the current panel's check handler through its
 * checkable and suppressCheck flags.
 */
package com.quavivex.android.ecp.ui;

import android.widget.CompoundButton;

final class ManagedCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private SelecteActivity activity;
    
    ManagedCheckListener(SelecteActivity activity){
    	this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean flag) {
        // When the box is checked while checkable is set, suppressCheck records canSelectMore, and
        // a false answer unchecks the box again. checkable is set true in every checked case.
        if (flag) {
            if (activity.localContactView.contactData.checkable) {
                boolean flag1 = activity.localContactView.contactData.canSelectMore();
                activity.localContactView.contactData.suppressCheck = flag1;
                if (!flag1)
                    compoundButton.setChecked(false);
            }
            activity.localContactView.contactData.checkable = true;
        } else {
            // On uncheck, the selection is cleared only if suppressCheck is true. A forced uncheck
            // after a refused selection therefore leaves the selection alone, and suppressCheck is
            // then reset to true.
            if (activity.localContactView.contactData.suppressCheck)
                activity.localContactView.contactData.refresh2();
            activity.localContactView.contactData.suppressCheck = true;
        }
    }
}
