/*
 * Applies service results to the message dialog: code 25 builds the view, 35 and 187 refresh the
 * page indicator, 52 and 57 pass through to onMessageCommand, 26 and 125 remove the current view,
 * and 92 is only logged.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.MessageDialogActivity;

public final class MessageDialogHandler extends Handler {
    final MessageDialogActivity activity;

    public MessageDialogHandler(MessageDialogActivity messageDialogActivity) {
        super();
        this.activity = messageDialogActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 25:// 初始化对话框
                activity.setupView();
                break;
            case 35:
                MessageDialogActivity.refreshPageIndicator(activity);
                break;
            case 52:
            case 57:
                activity.onMessageCommand(msg.what, data);
                break;

            case 26:
                boolean isOk = data.getBoolean("ok");
                AppLog.logError("删除消息回到对话框，删除是否成功？" + isOk);
                // The current view is removed only when the delete reports ok; a failed delete, or
                // one without the flag, leaves it in place.
                if (isOk) {// 删除成功则移除视图
                    MessageDialogActivity.removeCurrentView(activity);
                }
                break;
            case 187:
                MessageDialogActivity.refreshPageIndicator(activity);
                break;
            case 92:
                AppLog.logError("查询系统设置 ");
                break;
            case 125:
                // Here the ok flag is only logged: any non-null data removes the current view,
                // even when marking as read failed.
                if (data != null) {
                    AppLog.logError("对话更改信息为已读是否成功?" + data.getBoolean("ok"));
                    MessageDialogActivity.removeCurrentView(activity);
                }
                break;

        }
    }
}
