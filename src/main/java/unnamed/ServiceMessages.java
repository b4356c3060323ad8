/*
 * Builds local chat messages whose sender is SERVICE_NAME and whose durationText is SERVICE_UID: a
 * text message, or an audio message backed by a raw voice resource copied into the app's audio
 * directory. Both builders return null while disabled is true. The audio builder reuses an
 * existing file with the fixed name and copies the resource only when that file is absent,
 * returning null if the copy fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

public final class ServiceMessages {
    public static final String SERVICE_UID = "10000";// 翼聊小助手uid
    public static final String SERVICE_NAME = "翼聊小助手";
    public static final String SUPPORT_NAME = "中国电信客服";
    public static final String AUDIO_FILE_NAME = "yi_liao_audio_file_name";
    public static final String WELCOME_TEXT = "你可以向翼聊好友、普通手机发送多媒体消息，翼推送将免费短信及时通知对方。";
    public static FileInfo sharedTask;
    /**
     * When true, both builders return null without touching files or resources.
     */
    public static boolean disabled = false;

    /**
     * 保存下载的数据流到文件中
     * 
     * @param isInput
     *            输入流
     * @param filename
     *            保存的路径
     * @return 返回下载任务完成时的文件长度，-1表示下载异常
     */
    private static long saveStreamToFile(final InputStream isInput, final String filename) {

        // Returns the written length, or -1 on any IOException. A partly written file is deleted
        // on failure, so a later call finds no file and writes it again. Both streams are
        // closed on success and on failure.
        final File file = new File(filename);
        // 如果父目录没有则创建
        if (!file.getParentFile().exists()) {
            // The result of mkdirs is not checked; if the directory is still missing, the failure
            // shows up as an IOException below and the method returns -1.
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            // Copies in 1024-byte chunks, writing only the count each read returns, so a short
            // final read adds no padding.
            final byte[] bytes = new byte[1024];
            int read;
            while ((read = isInput.read(bytes)) != -1) {
                fos.write(bytes, 0, read);
            }
            isInput.close();
            fos.flush();
            fos.close();
            return file.length();
        } catch (IOException e) {
            closeQuietly(fos);
            closeQuietly(isInput);
            if (file.exists()) {
                file.delete();
            }
            AppLog.logWarn("picdown", "filename=" + filename + ";下载异常 message=" + e.getMessage());
        }
        return -1L;
    }

    /**
     * Closes when non-null and swallows IOException, so cleanup on error paths never throws over
     * the original failure.
     */
    private static void closeQuietly(final Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static Message_History createAudioMessage(Context context, String src) {
        // disabled时不生成
        if (!disabled) {
            // 生成本地临时语音消息，有文本和语音
            // 1.先生成音频文件
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.yiliao_default_voice);
            String pathdir = CommonUtils.getAudioDir(context);
            String filename = pathdir + AUDIO_FILE_NAME + ".mp4";
            File file = new File(filename);
            // The resource is copied only when the file is absent; an existing file is used as it
            // stands and its length is read below.
            if (!file.exists()) {
                AppLog.logInfo("picdown", "生成音频文件path=" + filename);

                try {
                    // A -1 from the copy, or any exception while opening the stream, makes the
                    // whole message null; the descriptor is closed in finally on every path.
                    if (saveStreamToFile(afd.createInputStream(), filename) == -1L) {
                        return null;
                    }
                } catch (Exception e) {
                    return null;
                } finally {
                    closeQuietly(afd);
                }

            } else {
                // The descriptor is opened before the existence check, so it has to be closed on
                // this path too.
                closeQuietly(afd);
            }
            int len = StringUtils.getMediaLength(context, file);

            // 2.再生成消息内容
            FileMessageInfo info = new FileMessageInfo();
            info.httpType = TransferDirection.DOWNLOAD.getPrefix();
            info.fileName = file.getName();
            info.filePath = file.getPath();
            info.mimeType = "audio/mp4";
            info.fileSize = file.length();
            info.status = 5;
            // fileKey and fromName get fresh random values on every call, so two messages built
            // from the same file still differ.
            info.fileKey = "md5:" + IdGenerator.randomUuidNoDashes();
            // The media length is raised to at least 1000; for example, 640 becomes 1000 and 2300
            // stays 2300.
            info.mediaLen = (len >= 1000 ? len : 1000);

            // 3.生成消息对象
            Message_History message = new Message_History();
            message.date = new Date();
            message.fromName = IdGenerator.randomUuidNoDashes();
            message.description = MessageState.unreaded.getValue();
            message.fileName = MessageSource.yiliaohelper.getValue();
            message.thumbPath = ChatType.I.getValue();
            message.durationText = SERVICE_UID;
            message.sender = SERVICE_NAME;
            message.toId = src;
            message.location = context.getString(R.string.yiliao_default_text);
            message.payload = info;
            return message;
        }
        return null;
    }

    public static Message_History createTextMessage(Context context, String src, String text) {
        // disabled时不生成
        if (!disabled) {
            // 生成消息对象
            Message_History message = new Message_History();
            message.date = new Date();
            message.fromName = IdGenerator.randomUuidNoDashes();
            message.description = MessageState.unreaded.getValue();
            message.fileName = MessageSource.yiliaohelper.getValue();
            message.thumbPath = ChatType.I.getValue();
            message.durationText = SERVICE_UID;
            message.sender = SERVICE_NAME;
            message.toId = src;
            // The text goes into location, the same field the audio message fills with the default
            // text resource.
            message.location = text;
            return message;
        }
        return null;
    }
}
