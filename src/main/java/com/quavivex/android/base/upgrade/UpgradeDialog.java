/*
 * Shows the upgrade prompt for an UpgradeInfo, or a toast saying the version is already newest
 * when info is null. The progress dialog, its handler and the download thread are built up front,
 * but the thread only starts when the confirm button is pressed. A forced upgrade gets no "later"
 * button, so cancelling is the only way out. An optional upgrade adds a "later" button and a no-op
 * cancel listener. Any exception while building or showing the prompt is caught, and the method
 * returns without a dialog.
 */
package com.quavivex.android.base.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.ProgressDialog2;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

public final class UpgradeDialog {

    /**
     * 显示版本升级对话框
     * 
     * @param context
     * @param info 版本升级所需信息
     * @param cancelListener 取消监听器(info.forceUpdate为true时设置到升级对话框上, 取消下载时也会回调)
     */
    public static void show(Context context, UpgradeInfo info,
            DialogInterface.OnCancelListener cancelListener) {
        if (info == null) {
            CommonUtil.showToast(context, R.string.upgrade_version_newest);
        }
        else {
            ProgressDialog2 progressDialog = new ProgressDialog2(context, (byte) 0);
            ProgressHandler progressHandler = new ProgressHandler(context, progressDialog);
            // The thread is created but not started here; DownloadClickListener starts it.
            DownloadThread downloadThread = new DownloadThread(context, info, progressHandler);
            try {
                TextView textView = new TextView(context);
                textView.setText(Html.fromHtml(info.description));
                textView.setPadding(10, 10, 10, 10);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                // The description is rendered as HTML, and LinkMovementMethod makes links in it
                // clickable.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                
                DialogBuilder dialogBuilder = new DialogBuilder(context)
                        .setTitle(R.string.app_upgradeTitle)
                        .hideDivider()
                        .setView(textView)
                        .setPositiveButton(R.string.upgrade_now,
                                new DownloadClickListener(downloadThread, progressDialog, context, cancelListener));

                if (info.forceUpdate) {
                    if (cancelListener != null) {
                        dialogBuilder.setOnCancelListener(cancelListener);
                    }
                    dialogBuilder.show();
                }
                else {
                    dialogBuilder.setNegativeButton(R.string.upgrade_later, new EmptyClickListener()).setOnCancelListener(
                            new EmptyCancelListener());
                    // The styling goes to the positive button of the Dialog that show returns.
                    dialogBuilder.show().getPositiveButton().setBackgroundResource(R.drawable.base_alert_dialog_btn1);
                    dialogBuilder.show().getPositiveButton().setTextColor(Color.WHITE);
                }
            } catch (Exception e) {

            }
        }
    }
}
