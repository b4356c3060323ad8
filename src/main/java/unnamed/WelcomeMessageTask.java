/*
 * Sets up an account's local chat state by inserting a default settings row when none exists. It
 * then saves an audio message and a fixed text message built by ServiceMessages. Both messages go
 * through markMediaStatus, which stamps the payload direction and marks saved media as ready. No
 * result is posted.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.Message_History;

public final class WelcomeMessageTask extends Task
{
  public static final int TASK_TYPE = -65615;
  final SystemSettingsDao welcomeDao;
  final MessageHistoryDao2 messageDao;
  final KernelService service;
  final String account;

  public WelcomeMessageTask(KernelService service, String account)
  {
    super(-65615);
    this.service = service;
    this.account = account;
    this.welcomeDao = new SystemSettingsDao(service);
    this.messageDao = new MessageHistoryDao2(service);
  }

  /**
   * A payload not already tagged with the download prefix is tagged upload; after saving, a
   * message with a payload and a non-null save result gets MEDIA_OK on its row.
   */
  private static void markMediaStatus(MessageHistoryDao2 dao, Message_History history)
  {
    if (history.payload != null)
    {
      if (!TransferDirection.DOWNLOAD.getPrefix().equals(history.payload.httpType)) {
        history.payload.httpType = TransferDirection.UPLOAD.getPrefix();
      }

    }

    IdNamePair result = dao.saveMessage(history);
    if ((result != null) && (history.payload != null))
      dao.updateHttpStatus(result.id, MediaStatus.MEDIA_OK);
  }

  /**
   * Same steps as the end of execute, taking the account as an argument.
   */
  private void sendWelcome(String account)
  {
    ServiceMessages.disabled = false;

    markMediaStatus(this.messageDao, ServiceMessages.createAudioMessage(this.service, account));

    markMediaStatus(this.messageDao, ServiceMessages.createTextMessage(this.service, account, "你可以向翼聊好友、普通手机发送多媒体消息，翼推送将免费短信及时通知对方。"));
  }

  @Override
  public final int getRetryCount() {
    return -65615;
  }

  @Override
  public final void execute() {
    // settings carries only the user id and is inserted only when no row exists, so an existing
    // row is left as it is.
    ChatMode settings = new ChatMode();
    settings.userId = this.account;

    ChatMode existing = this.welcomeDao.getSystemSettings(this.account);

    if (existing == null) {
      this.welcomeDao.insertSystemSettings(settings);
    }
    String account = this.account;
    ServiceMessages.disabled = false;

    // Audio is saved before text, and both are saved on every run, even when settings already
    // existed.
    markMediaStatus(this.messageDao, ServiceMessages.createAudioMessage(this.service, account));

    markMediaStatus(this.messageDao, ServiceMessages.createTextMessage(this.service, account, "你可以向翼聊好友、普通手机发送多媒体消息，翼推送将免费短信及时通知对方。"));
  }

  @Override
  public final void onResume()
  {
    this.wakeable = true;
    super.onResume();
  }
}
