/*
 * Handles the upgrade prompt's confirm button. It starts the prepared download thread, dismisses
 * the prompt and reuses the shared progress dialog to show download progress, wiring the dialog's
 * cancel to stop the thread.
 */
package com.quavivex.android.base.upgrade;

import android.content.Context;
import android.content.DialogInterface;

import com.quavivex.android.base.ui.ProgressDialog2;
import com.quavivex.android.ecp.R;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    private final DownloadThread downloadThread;
    private final ProgressDialog2 dialog;
    private final Context context;
    private final DialogInterface.OnCancelListener cancelListener;

    DownloadClickListener(DownloadThread downloadThread, ProgressDialog2 dialog, Context context,
            DialogInterface.OnCancelListener cancelListener) {

        this.downloadThread = downloadThread;
        this.dialog = dialog;
        this.context = context;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onClick(DialogInterface dialog1, int which) {
        if (this.downloadThread.isAlive()) {
            this.downloadThread.interrupt();
        }
        this.downloadThread.start();
        dialog1.dismiss();

        // Title and message are set before show, so the dialog opens in its downloading state; the
        // progress values arrive later through ProgressHandler.
        this.dialog.setTitle(R.string.app_upgradeTitle);
        this.dialog.setMessage(this.context.getString(R.string.upgrade_downloading));
        // 水平进度条样式
        this.dialog.setProgressStyle(1);
        // Cancelling the progress dialog interrupts the thread first, then calls the caller's
        // cancelListener.
        this.dialog.setOnCancelListener(new DownloadCancelListener(this, this.downloadThread, this.cancelListener));
        this.dialog.show();
    }
}
