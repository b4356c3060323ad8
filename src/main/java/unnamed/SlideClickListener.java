/*
 * Handles the left and right page buttons of the message dialog by view id: messageLeftBtn shows
 * the previous page and messageRightBtn the next, each with a log line, and any other id is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MessageDialogActivity;
import com.quavivex.android.ecp.R;

public final class SlideClickListener implements View.OnClickListener {
    final MessageDialogActivity activity;

    public SlideClickListener(MessageDialogActivity messageDialogActivity) {
        this.activity = messageDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageLeftBtn:
                AppLog.logError("MessageDialogActivity PopMessageActivity.java -- mClickListener -- 向左滑动");
                MessageDialogActivity.showPreviousPage(activity);
                break;
            case R.id.messageRightBtn:
                AppLog.logError("MessageDialogActivity PopMessageActivity.java -- mClickListener -- 向右滑动");
                MessageDialogActivity.showNextPage(activity);
                break;
        }

    }
}
