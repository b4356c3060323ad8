/*
 * Forwards a check-box change to ContactTreeAdapter.updateChecked with the new state and the
 * button's String tag, letting one listener serve every row.
 */
package com.quavivex.android.ecp.ui;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private ContactTreeAdapter page;

    CheckedChangeListener(ContactTreeAdapter contactTreeAdapter) {
        this.page = contactTreeAdapter;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.page.updateChecked(z, (String) compoundButton.getTag());
    }
}
