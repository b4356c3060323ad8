/*
 * Click handler that empties the mass SMS contact search input; this notifies any TextWatcher
 * attached to that field.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;

final class ClearTextClickListener2 implements View.OnClickListener {
    private MassSMSContactActivity activity;
    
    ClearTextClickListener2(MassSMSContactActivity activity){
    	this.activity = activity;
    }


    @Override
    public final void onClick(final View v) {
        activity.searchText.setText("");
    }
}
