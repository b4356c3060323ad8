/*
 * Cancel handler for the download progress dialog. Cancelling interrupts the download thread,
 * which DownloadThread checks after each chunk it reads, and then forwards the event to the
 * caller's listener when one was given.
 */
package com.quavivex.android.base.upgrade;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    private final DownloadThread downloadThread;
    private final DialogInterface.OnCancelListener cancelListener;
    private DownloadClickListener clickListener;

    DownloadCancelListener(DownloadClickListener clickListener1, DownloadThread downloadThread,
            DialogInterface.OnCancelListener cancelListener) {
        this.clickListener = clickListener1;
        this.downloadThread = downloadThread;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.downloadThread.interrupt();
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

}
