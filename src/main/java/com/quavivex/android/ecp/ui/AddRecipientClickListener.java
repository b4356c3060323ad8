/*
 * Opens a dialog where the user types a recipient number for the mass SMS view. On click it builds
 * a digits-only EditText limited to fifteen characters. It hands that same field to both dialog
 * buttons, so the confirm listener reads the typed number and the cancel listener works on the
 * same input.
 */
package com.quavivex.android.ecp.ui;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.ecp.R;

final class AddRecipientClickListener implements View.OnClickListener {
    final MassSmsView view;

    AddRecipientClickListener(MassSmsView outer) {
        this.view = outer;
    }

    @Override
    public final void onClick(View v) {
        EditText etNumber = new EditText(this.view.context);
        etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filterLen = new InputFilter[1];
        filterLen[0] = new InputFilter.LengthFilter(15);
        etNumber.setFilters(filterLen);
        new DialogBuilder(this.view.context)
                .setTitle(R.string.ctc_view_dialog)
                .setView(etNumber)
                .setPositiveButton(R.string.ctc_dialog_ok, new SmsConfirmListener(this, etNumber))
                .setNegativeButton(R.string.ctc_dialog_cancel, new ClearInputListener(this, etNumber))
                .create().show();
    }
}
