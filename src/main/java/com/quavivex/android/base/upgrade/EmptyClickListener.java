/*
 * No-op click listener for the prompt's "later" button.
 */
package com.quavivex.android.base.upgrade;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
