/*
 * Reacts to message code 289 by loading picture attachments into its MessageImagePageActivity and
 * showing one. Each "pic_attach" string is split into an id and a path; paths are appended to the
 * activity's list, the entry whose id equals the activity's message id becomes the current index,
 * and count, image and page indicator are refreshed. All state goes through the activity's static
 * accessors; other codes are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.MessageImagePageActivity;

/**
 * 图片查看页面处理事件
 */
public final class ImagePageHandler extends Handler {

    /** 对应的Activity */
    final MessageImagePageActivity activity;

    public ImagePageHandler(MessageImagePageActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        Bundle data = msg.getData();
        /** 查询聊天附件消息 */
        switch (msg.what) {
            case 289 :
                if (null != data) {
                    MessageImagePageActivity.setPicAttaches(activity, data.getStringArray("pic_attach"));
                    AppLog.logWtf("查询消息记录的图片附件返回----"
                            + MessageImagePageActivity.getPicAttaches(activity));
                    if (MessageImagePageActivity.getPicAttaches(activity) != null) {
                        int attachSize = MessageImagePageActivity.getPicAttaches(activity).length;
                        for (int i = 0; i < attachSize; i++) {
                            String picAttach = MessageImagePageActivity.getPicAttaches(activity)[i];
                            // For example "12,/a.jpg" gives id "12" and path "/a.jpg"; an entry
                            // with no comma yields an empty path that is still added, keeping list
                            // positions aligned with attachment indexes.
                            String[] picAttachs = picAttach.split(",");
                            if (null != picAttachs) {
                                String id = picAttachs[0];
                                String path = picAttachs.length > 1 ? picAttachs[1] : "";
                                if (StringUtils.isNotEmpty(id)) {
                                    // A non-numeric id makes parseInt throw NumberFormatException,
                                    // ending handling of this message.
                                    int rid = Integer.parseInt(id);
                                    // 获得消息对应的ID
                                    int mid = MessageImagePageActivity.getMessageId(activity);
                                    // 如果对应的id也一致，则图片选中
                                    if (mid == rid) {
                                        // If several ids match, the last one wins; if none does,
                                        // the index keeps its earlier value.
                                        MessageImagePageActivity.setCurrentIndex(activity, i);
                                    }
                                }
                                // 添加到容器
                                MessageImagePageActivity.getPicPaths(activity).add(path);
                            }
                        }
                        if (null != MessageImagePageActivity.getPicPaths(activity)) {
                            MessageImagePageActivity.setPicCount(activity,
                                    MessageImagePageActivity.getPicPaths(activity).size());
                            // Keeps get() from reading past the end; the indicator below is
                            // updated even when no image is loaded.
                            if (MessageImagePageActivity.getPicPaths(activity).size() > MessageImagePageActivity
                                    .getCurrentIndex(activity)) {
                                MessageImagePageActivity
                                        .getImageView(activity)
                                        .setImageBitmap(MessageImagePageActivity
                                                .loadBitmap(
                                                        activity,
                                                        MessageImagePageActivity.getPicPaths(activity).get(
                                                                MessageImagePageActivity
                                                                        .getCurrentIndex(activity))));
                            }
                            // Left-to-right evaluation adds 1 to the index before concatenating,
                            // so index 0 of 5 shows "1/5".
                            MessageImagePageActivity
                                    .getPageIndicator(activity)
                                    .setText(
                                            MessageImagePageActivity.getCurrentIndex(activity) + 1
                                                    + "/" + MessageImagePageActivity.getPicCount(activity));
                        }

                    }
                }
                break;
            default :
                break;
        }
    }
}
