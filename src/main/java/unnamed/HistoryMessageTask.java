/*
 * Saves one page of fetched chat history for an account, skipping messages already stored. It
 * queues attachment downloads for new messages that have a payload, and gives each such message a
 * preview text chosen by its payload's MIME type before saving. Every fetched message's fromName,
 * stored or skipped, is collected into an id list. The request's paging fields plus that list are
 * written to the bundle, which goes to the message notifier and then out in a
 * HistoryMessageTaskResult.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.Iterator;

import logic.extenal.android.bean.Message_History;

public final class HistoryMessageTask extends Task
{
  public static final int TASK_TYPE = -65612;
  final KernelService service;
  final MessageHistoryDao2 messageDao;
  final String page;
  final String sflag;
  final String vol;
  final String total;
  final ImMessageXmlHandler messageList;
  final Bundle args;

  public HistoryMessageTask(KernelService service, FetchImHistoryRequest request, Bundle bundle)
  {
    super(-65612);
    this.service = service;
    this.messageDao = new MessageHistoryDao2(service);
    this.messageList = request.messages;
    this.page = request.page;
    this.sflag = request.responseFlag;
    this.total = request.total;
    this.vol = request.responseVolume;
    this.args = bundle;
  }

  /**
   * Builds the download bundle for one attachment and passes index + 1 to the downloader;
   * attachments lacking a URL or file name are skipped.
   */
  private void notifyAttachment(FileMessageInfo attachment, int index)
  {
    if ((StringUtils.isNotEmpty(attachment.fileUrl)) && (StringUtils.isNotEmpty(attachment.fileName)))
    {
      Bundle bundle = new Bundle();
      bundle.putInt("message_id", attachment.id);
      bundle.putString("file_url", attachment.fileUrl);

      bundle.putString("filename", attachment.fileName);

      bundle.putString("memiType", attachment.mimeType);


      this.service.attachmentDownloader.dispatchAttachment(bundle, index + 1);
    }
  }

  @Override
  public final int getRetryCount()
  {
    return -65612;
  }

  @Override
  public final void refreshContent()
  {
    this.messageList.clear();
    super.refreshContent();
  }

  @Override
  public final void execute()
  {
    String account = this.args.getString("account");

    ArrayList<String> ids = new ArrayList<>();
    FileMessageInfo attachment;
    // An empty account or page still fills the paging keys and notifies, with an empty id list.
    if ((StringUtils.isNotEmpty(account)) && (this.messageList.messages.size() > 0))
    {
      int i = 0;

      Iterator iterator = this.messageList.messages.iterator();
      while (iterator.hasNext())
      {
        Message_History history = (Message_History)iterator.next();

        // Only store messages that are not saved yet
        if (this.messageDao.countByRecvId(account, history.durationText, history.fromName) <= 0)
        {
          // Reached only when no stored row matches this message's durationText and fromName pair,
          // so duplicates are never saved twice.
          history.toId = account;

          if (history.payload != null)
          {
            // i counts only new messages with a payload, so the first is passed 2 to the
            // downloader, the second 3, and so on.
            i += 1;
            String mimeType = StringUtils.trimmed(history.payload.mimeType);

            // image and audio types and music/love each have a label; any other type falls back to
            // the same label as audio.
            if (mimeType.startsWith("image"))
              history.location = "图片";
            else if (mimeType.startsWith("audio"))
              history.location = "语音消息";
            else if (mimeType.equals("music/love"))
              history.location = "来自爱音乐分享";
            else {
              history.location = "语音消息";
            }
            attachment = history.payload;
            if ((StringUtils.isNotEmpty(attachment.fileUrl)) && (StringUtils.isNotEmpty(attachment.fileName)))
            {
              Bundle bundle = new Bundle();
              bundle.putInt("message_id", attachment.id);
              bundle.putString("file_url", attachment.fileUrl);

              bundle.putString("filename", attachment.fileName);

              bundle.putString("memiType", attachment.mimeType);


              this.service.attachmentDownloader.dispatchAttachment(bundle, i + 1);
            }
          }
          this.messageDao.saveMessage(history);
        }

        // Added for every fetched message, skipped duplicates included, so the notifier sees the
        // whole page.
        ids.add(history.fromName);
      }
    }

    this.args.putString("cmd_page", this.page);
    this.args.putString("cmd_sflag", this.sflag);
    this.args.putString("cmd_total", this.total);
    this.args.putString("cmd_vol", this.vol);
    this.args.putStringArrayList("id", ids);

    // The notifier gets the same bundle that is then posted in the result.
    this.service.messageNotifier.handleData(this.args);
    submit(new HistoryMessageTaskResult(this, this.args), Priority.WAKE_UP);
  }

  @Override
  public final void onResume()
  {
    this.wakeable = true;
    super.onResume();
  }
}
