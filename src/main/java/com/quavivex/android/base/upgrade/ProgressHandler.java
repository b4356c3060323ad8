/*
 * Applies DownloadThread's messages to the progress dialog, on the looper of the thread that
 * created the handler. what=1 shows the formatted sizes and moves the bar, what=2 dismisses the
 * dialog, and other codes are ignored.
 */
package com.quavivex.android.base.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.quavivex.android.base.ui.ProgressDialog2;

final class ProgressHandler extends Handler {

    private final ProgressDialog2 dialog;
    private final Context context;

    ProgressHandler(Context context, ProgressDialog2 dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            int cur = msg.arg1;
            int all = msg.arg2;
            String sCur = Formatter.formatFileSize(context, cur);
            String sAll = Formatter.formatFileSize(context, all);
            dialog.setMessage(sCur + "/" + sAll);
            // Max is set before progress on each update, so the progress value is checked against
            // the current maximum.
            dialog.setMax(all);
            dialog.setProgress(cur);
            break;
        case 2:

            dialog.dismiss();
            break;
        default:
            break;
        }
    }
}
