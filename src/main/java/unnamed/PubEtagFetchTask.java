/*
 * Stores newly fetched messages for an account and advances the fetch etag to the latest message
 * time seen. The roster's phone accounts are loaded once to fill in missing sender names. Each
 * unseen message with a payload gets a preview label and, when a URL and file name exist, an
 * attachment download. The ids of all fetched messages go to the notifier in a separate bundle,
 * and the original bundle is posted in a PubEtagFetchTaskResult.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import logic.extenal.android.bean.Message_History;

public final class PubEtagFetchTask extends Task
{
  public static final int TASK_TYPE = -65616;
  final KernelService service;
  final PublicImXmlHandler contactList;
  final MessageHistoryDao2 messageDao;
  final ContactDao3 rosterDao;
  final CommonInfoStore settingsDao;
  final Bundle args;

  public PubEtagFetchTask(KernelService service, FetchImPubRequest request, Bundle bundle)
  {
    super(-65616);
    this.service = service;
    this.contactList = request.publication;
    this.args = bundle;
    this.settingsDao = new CommonInfoStore(service);
    this.messageDao = new MessageHistoryDao2(service);
    this.rosterDao = new ContactDao3(service);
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
    return -65616;
  }

  @Override
  public final void refreshContent()
  {
    this.contactList.clear();
    super.refreshContent();
  }

  @Override
  public final void execute()
  {
    String account = this.args.getString("account");

    String etag = this.args.getString("etag");

    ArrayList<String> ids = new ArrayList<>();
    FileMessageInfo attachment;
    // Needs both an account and at least one message; otherwise neither the etag nor the notifier
    // is touched.
    if ((StringUtils.isNotEmpty(account)) && (this.contactList.messages.size() > 0))
    {
      // The bundle's etag is the floor for the new etag, so the stored value never moves backward;
      // a missing or non-numeric etag makes Long.parseLong throw.
      long l = Long.parseLong(etag);

      // Looked up by each message's durationText; the SortableItem found supplies its extra field
      // as the sender name.
      HashMap accounts = this.rosterDao.queryPhoneAccounts(account, true);
      int i = 0;

      Iterator iterator = this.contactList.messages.iterator();
      while (iterator.hasNext())
      {
        Message_History history = (Message_History)iterator.next();

        if (this.messageDao.countByRecvId(account, history.durationText, history.fromName) <= 0)
        {
          history.toId = account;
          // Fill in a missing sender name from the roster, else use the raw id
          if (StringUtils.isEmpty(history.sender))
          {
            SortableItem item = (SortableItem)accounts.get(history.durationText);

            if (item != null) {
              history.sender = item.extra;
            }
            // With no roster entry or an empty name there, the sender falls back to durationText.
            if (StringUtils.isEmpty(history.sender)) {
              history.sender = history.durationText;
            }
          }

          if (history.payload != null)
          {
            // Same numbering as the history task: the first new payload message is passed 2 to the
            // downloader.
            i += 1;
            String mimeType = StringUtils.trimmed(history.payload.mimeType);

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

        // The newest message time becomes the next etag
        if (history.date != null)
          l = history.date.getTime() < l ? l : history.date.getTime();
        ids.add(history.fromName);
      }

      // l is the largest of the old etag and every fetched message's date, duplicates included;
      // for example etag 100 with times 90 and 150 gives 150, while times 50 and 80 leave 100.
      String newEtag = String.valueOf(l);
      this.settingsDao.setValue(SyncKey.fetch_im_pub_etag, account, newEtag);

      accounts.clear();
    }

    int j = ids.size();
    // A separate bundle holding only account and the id list goes to the notifier; args itself is
    // posted unchanged in the result.
    if (j > 0)
    {
      Bundle bundle = new Bundle();
      bundle.putString("account", account);
      bundle.putStringArrayList("id", ids);

      this.service.messageNotifier.handleData(bundle);
    }

    submit(new PubEtagFetchTaskResult(this, this.args), Priority.WAKE_UP);
  }

  @Override
  public final void onResume()
  {
    this.wakeable = true;
    super.onResume();
  }
}
