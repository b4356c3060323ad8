/*
 * Message record carrying many display fields. writeToParcel sends ten of its strings and the
 * serialized payload, the MessageHistoryCreator held in CREATOR rebuilds instances, and
 * clearPayload drops the payload and the image list. equals and hashCode both depend on kind
 * alone, so any two messages of the same kind count as equal.
 */
package logic.extenal.android.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import unnamed.FileMessageInfo;
import unnamed.MessageHistoryCreator;
import unnamed.WapPushState;

public class Message_History implements Parcelable {

    /**
     * Chinese display texts for message types: image, voice message, text, PC multimedia message
     * and a music share.
     */
    public static final String imageLabel = "图片";
    public static final String voiceLabel = "语音消息";
    public static final String textLabel = "文字";
    public static final String pcMultimediaLabel = "PC端多媒体消息";
    public static final String musicShareLabel = "来自爱音乐分享";

    public Message_History() {
    }


    /**
     * Empties the images list before dropping the reference, so any other holder of that same list
     * sees it cleared too; a null images list is left as is.
     */
    public final void clearPayload() {
        payload = null;

        if (this.images != null) {
            this.images.clear();
            this.images = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Message_History other = (Message_History) obj;
        // Only kind is compared: two messages with different ids, text or timestamps but the same
        // kind are equal, which affects sets, map keys and list lookups such as contains or
        // remove.
        return this.kind == other.kind;
    }

    @Override
    public int hashCode() {
        // Derived from kind only, matching equals; kind 2 gives 33.
        int result = 31 + this.kind;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is fromId, fromName, localPath, remotePath, sender, attachmentUrl, fileName,
        // thumbPath, description, location, then payload; toId, kind, timestamp, status and the
        // other fields are not written.
        dest.writeString(fromId);
        dest.writeString(fromName);
        dest.writeString(localPath);
        dest.writeString(remotePath);
        dest.writeString(sender);
        dest.writeString(attachmentUrl);
        dest.writeString(fileName);
        dest.writeString(thumbPath);
        dest.writeString(description);
        dest.writeString(location);
        // writeSerializable needs FileMessageInfo to implement Serializable; the payload goes
        // through Java serialization, and a null payload is written as null.
        dest.writeSerializable(payload);
    }

    public static final Parcelable.Creator CREATOR = new MessageHistoryCreator();
    /**
     * 消息种类
     */
    public int kind = 0;
    /**
     * 是否选中
     */
    public boolean selected = false;
    /**
     * 来源ID
     */
    public String fromId = "";
    /**
     * 目标ID
     */
    public String toId = "";
    /**
     * 来源名称
     */
    public String fromName = "";
    /**
     * 目标名称
     */
    public String toName = "";
    /**
     * 文件名称
     */
    public String fileName = "";
    /**
     * 文件URL
     */
    public String fileUrl = "";
    /**
     * 概述
     */
    public String summary = "";
    /**
     * 本地文件路径
     */
    public String localPath = "";
    /**
     * 远程文件路径
     */
    public String remotePath = "";
    /**
     * 缩略图路径
     */
    public String thumbPath = "";
    /**
     * 语音时长
     */
    public String durationText = "";
    /**
     * 标题
     */
    public String title = "";
    /**
     * 作者
     */
    public String author = "";
    /**
     * 发送者
     */
    public String sender = "";
    /**
     * 主题
     */
    public String subject = "";
    /**
     * 位置信息
     */
    public String location = "";
    /**
     * 描述
     */
    public String description = "";
    /**
     * 进度
     */
    public int progress = 0;
    /**
     * 错误信息
     */
    public String errorMessage = "";

    /**
     * 备用字段
     */
    public String extra = "";
    /**
     * 消息时间
     */
    public long timestamp = 0;
    /**
     * 状态
     */
    public int status = WapPushState.DEFAULT.getValue();
    /**
     * 消息类型
     */
    public int msgType;
    /**
     * 消息子类型
     */
    public int msgSubType;
    /**
     * 群组id
     */
    public String groupId;
    /**
     * 群组名称
     */
    public String groupName;
    /**
     * 附加信息
     */
    public String extraInfo;
    /**
     * 附件地址
     */
    public String attachmentUrl;
    /**
     * 信息体
     */
    public FileMessageInfo payload;
    /**
     * 多文件信息
     */
    public ArrayList images;
    /**
     * 时间
     */
    public Date date;
    /**
     * 缩略图
     */
    public Bitmap thumbnail;
    /**
     * 文件大小
     */
    public String attachmentSize;

    /**
     * 是否已撤回
     */
    public boolean isRecalled;
    /**
     * 附件名称
     */
    public String attachmentName;
    /**
     * 媒体资源类型
     */
    public String mimeType;
}
