/*
 * No-op cancel listener used for optional upgrades.
 */
package com.quavivex.android.base.upgrade;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {

    }

}
