/*
 * Handles clicks on the controls of a message dialog item: closing the dialog, opening a
 * conversation, deleting a message, marking it read, or opening the receive-mode dialog. Clicks on
 * a view that matches none of the stored views do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdenix.android.framework.page.conversation.message.MessageTextView;
import com.quavivex.android.ecp.MessageDialogActivity;

/**
 * One listener serves several views, matched by identity. Item actions read a ChatTarget from the
 * clicked view's tag.
 */
public final class ItemClickListener implements View.OnClickListener {
    final MessageDialogActivity activity;
    final ImageView imageView;

    final View itemView;

    final View menuView;
    final View forwardView;
    final View deleteView;

    final MessageTextView contentView; // 发送消息内容
    final LinearLayout nameView; // 内容按钮

    /**
     * Parameters land in fields with different names: clearBtn becomes itemView, replyBtn
     * forwardView, moreBtn menuView and headImg imageView, so read the onClick branches against
     * this mapping.
     */
    public ItemClickListener(MessageDialogActivity messageDialogActivity, ImageView headImg, View clearBtn,
                      View deleteBtn, View replyBtn, View moreBtn, MessageTextView messageContentText,
                      LinearLayout pagerHead) {
        this.activity = messageDialogActivity;
        this.imageView = headImg;
        this.itemView = clearBtn;
        this.deleteView = deleteBtn;
        this.forwardView = replyBtn;
        this.menuView = moreBtn;
        this.contentView = messageContentText;
        this.nameView = pagerHead;
    }

    @Override
    public final void onClick(View id) {

        if (id == imageView) {
            MessageDialogActivity.getViewFlipper(activity).removeAllViews();
            activity.finish();
        } else if (id == itemView) {
            Object data = id.getTag();

            // Tags that are null or not a ChatTarget are ignored. Only this branch passes
            // targetName as the display name.
            if (data != null && data instanceof ChatTarget) {
                ChatTarget message = ((ChatTarget) data);
                String userId = message.chatObject;
                String userName = message.targetName;

                MessageDialogActivity.openMessageMain(activity, userId, userName);
            }
        } else if (id == deleteView) {
            Object data = id.getTag();
            if (data != null && data instanceof ChatTarget) {
                ChatTarget ms = ((ChatTarget) data);
                // chatFlag is passed here as the id of the message to delete; the forward branch
                // below passes the same field as the highest message id.
                int messageId = ms.chatFlag;
                activity.requestDeleteMessage(messageId);
            }
        } else if (id == forwardView) {
            Object data = id.getTag();
            if (data != null && data instanceof ChatTarget) {
                ChatTarget ms = ((ChatTarget) data);
                String sendId = ms.chatObject;
                int maxMsgId = ms.chatFlag;
                String pinyin = ms.pinyin;
                String chatType = ms.chatType;
                // Passes the sender id, chatFlag as the highest message id, pinyin and chat type,
                // in that order.
                activity.closeAndMarkRead(sendId, maxMsgId, pinyin, chatType);
            }
        } else if (id == menuView) {
            // The menu branch needs no tag and opens the receive-mode dialog directly.
            MessageDialogActivity.initDialog4ReceiveMsgMode(activity);
        } else if (id == contentView) {
            Object data = id.getTag();
            if (data != null && data instanceof ChatTarget) {
                ChatTarget message = ((ChatTarget) data);
                String userId = message.chatObject;
                // Unlike the itemView branch, the chat object id is used as both the id and the
                // display name, here and in the nameView branch.
                MessageDialogActivity.openMessageMain(activity, userId, userId);
            }
        } else if (id == nameView) {
            Object data = id.getTag();
            if (data != null && data instanceof ChatTarget) {
                ChatTarget message = ((ChatTarget) data);
                String userId = message.chatObject;
                MessageDialogActivity.openMessageMain(activity, userId, userId);
            }
        }
    }
}
