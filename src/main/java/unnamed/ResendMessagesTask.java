package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

import logic.extenal.android.bean.Message_History;

/**
 * Resends this account's messages in the unsent or resent state. Each message is routed by the
 * source value in fileName and by its attachment payload.
 */
public final class ResendMessagesTask
  extends Task
{
  public static final int TASK_TYPE_ID = -65552;
  private KernelService service;
  private MessageHistoryDao3 messageDao;
  
  public ResendMessagesTask(KernelService service)
  {
    super(-65552);
    this.service = service;
    messageDao = new MessageHistoryDao3(service);
  }
  
  /**
   * Restarts the upload of an attachment. message_id here is the file record id, not message.kind.
   */
  private void deliverMessage(MessageTypes messageType, Message_History message, FileMessageInfo fileInfo)
  {
    Bundle params = new Bundle();
    params.putString("type", messageType.getValue());
    params.putString("ecp_account", message.durationText);
    params.putInt("message_id", fileInfo.id);
    params.putString("file_path", fileInfo.filePath);
    service.smsSendHandler.handleData(params);
  }
  
  private void sendTextMessage(Message_History message, int seq)
  {
    SmsMessageSender smsSender = service.smsMessageSender;
    Bundle bundle = new Bundle();
    bundle.putInt("message_id", message.kind);
    bundle.putString("recv_msgid", message.fromName);
    bundle.putString("reciever", message.durationText);
    bundle.putString("content", message.location);
    bundle.putBoolean("isMulti", false);
    smsSender.sendMessage(bundle, seq);
  }
  
  /**
   * Requests a fresh download of the attachment from fileUrl.
   */
  private void sendFileMessage(Message_History message, FileMessageInfo fileInfo)
  {
    Bundle params = new Bundle();
    params.putInt("message_id", fileInfo.id);
    params.putString("file_url", fileInfo.fileUrl);
    params.putString("filename", fileInfo.fileName);
    params.putString("memiType", fileInfo.mimeType);
    service.pubSysPreferred.handleData(params);
  }
  
  private void sendMediaMessage(Message_History message, FileMessageInfo fileInfo, int seq)
  {
    SmsMessageSender smsSender = service.smsMessageSender;
    Bundle bundle = SmsMessageSender.buildMultiBundle(message.kind, message.fromName, message.durationText, message.location, fileInfo);
    smsSender.sendMessage(bundle, seq);
  }
  
  private void sendGroupMessage(Message_History message, int seq)
  {
    ImMessageSender imSender = service.imMessageSender;
    Bundle bundle = new Bundle();
    bundle.putInt("message_id", message.kind);
    bundle.putString("recv_msgid", message.fromName);
    bundle.putString("groupId", message.localPath);
    // Only the tgpim source sets isTmGroup to true. Every other group source sends false.
    if(MessageSource.tgpim.getValue().equals(message.fileName)){
      bundle.putBoolean("isTmGroup", true);
    }else{
      bundle.putBoolean("isTmGroup", false);
    }
    bundle.putString("reciever", message.durationText);
    bundle.putString("content", message.location);
    bundle.putBoolean("isMulti", false);
    imSender.sendMessage(bundle, seq);
  }
  
  private void sendGroupMediaMessage(Message_History message, FileMessageInfo fileInfo, int seq)
  {
    ImMessageSender imSender = service.imMessageSender;
    imSender.sendMessage(ImMessageSender.buildMultiBundle(message.kind, message.fromName, message.localPath, message.fileName, message.durationText, message.location, fileInfo), seq);
  }
  
  @Override
  public final int getRetryCount()
  {
    return -65552;
  }
  
  @Override
  public final void execute()
  {
    // Nothing is resent without a logged-in, nonempty account, but a result is still posted below.
    if ((LoginState.getLoginBundle() != null) && (StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))))
    {
      String userId = LoginState.getLoginBundle().getString("account");
      
      int retrySequence = 0;
      
      ArrayList<Message_History> messages = (ArrayList<Message_History>) messageDao.queryFailedMessages(userId, MessageState.unsent.getValue(), MessageState.resent.getValue(), MediaStatus.MEDIA.getValue());
      
      for (Message_History message : messages)
      {
        // Counts every queried message from 1, including ones that send nothing on this pass. For
        // example, the third message gets seq 3 even if the second was skipped.
        retrySequence++;
        
        // im, publicim and yiliaohelper share one path. An upload with status 2 is sent as a media
        // message. Any other upload status restarts the upload.
        if ((message.fileName.equals(MessageSource.im.getValue())) || (message.fileName.equals(MessageSource.publicim.getValue())) || (message.fileName.equals(MessageSource.yiliaohelper.getValue())))
        {
          FileMessageInfo fileInfo = message.payload;
          if (fileInfo != null) {
            if (fileInfo.httpType.equals(TransferDirection.UPLOAD.getPrefix())) {
              if (fileInfo.status == 2) {
                sendMediaMessage(message, fileInfo, retrySequence);
              } else {
                deliverMessage(MessageTypes.Media_TYPE, message, fileInfo);
              }
            } else if (fileInfo.httpType.equals(TransferDirection.DOWNLOAD.getPrefix()))
            {
              // Downloads are requested again for every status except 5 and 7.
              if ((fileInfo.status != 5) && (fileInfo.status != 7)) {
                sendFileMessage(message, fileInfo);
              }
            }
          }
          else {
            sendTextMessage(message, retrySequence);
          }
        }
        else if (message.fileName.equals(MessageSource.ecpsms.getValue()))
        {
          FileMessageInfo fileInfo = message.payload;
          // For ecpsms, a payload that is neither upload nor download is ignored.
          if (fileInfo == null) {
            service.smsSendHandler.sendEcpSms(service, message);
          } else if (fileInfo.httpType.equals(TransferDirection.UPLOAD.getPrefix())) {
            if (fileInfo.status == 2) {
              service.smsSendHandler.sendEcpSms(service, message);
            } else {
              deliverMessage(MessageTypes.Weibo_TYPE, message, fileInfo);
            }
          }
        }
        else if (message.fileName.equals(MessageSource.wappush.getValue()))
        {
          FileMessageInfo fileInfo = message.payload;
          if (fileInfo == null) {
            // The login bundle is read again for each send rather than reused from the check at
            // the top, so it is rechecked here.
            if (LoginState.getLoginBundle() != null) {
              service.messageSendHandler.handleData(WebSmsPushHandler.buildHistoryBundle(message.kind, LoginState.getLoginBundle(), message));
            }
          } else if (fileInfo.httpType.equals(TransferDirection.UPLOAD.getPrefix())) {
            if (fileInfo.status == 2) {
              if (LoginState.getLoginBundle() != null) {
                service.messageSendHandler.handleData(WebSmsPushHandler.buildHistoryBundle(message.kind, LoginState.getLoginBundle(), message));
              }
            } else {
              deliverMessage(MessageTypes.Media_TYPE, message, fileInfo);
            }
          }
        }
        else if (message.fileName.equals(MessageSource.sms.getValue()))
        {
          FileMessageInfo fileInfo = message.payload;
          if (fileInfo == null) {
            service.smsSendHandler.sendSmsMessage(service, message);
          } else if (fileInfo.httpType.equals(TransferDirection.UPLOAD.getPrefix())) {
            if (fileInfo.status == 2) {
              service.smsSendHandler.sendSmsMessage(service, message);
            } else {
              deliverMessage(MessageTypes.Weibo_TYPE, message, fileInfo);
            }
          } else if (fileInfo.httpType.equals(TransferDirection.DOWNLOAD.getPrefix()))
          {
            if ((fileInfo.status != 5) && (fileInfo.status != 7)) {
              sendFileMessage(message, fileInfo);
            }
          }
        }
        else if ((!message.fileName.equals(MessageSource.gpim.getValue())) && (!message.fileName.equals(MessageSource.tgpim.getValue())))
        {
          if ((message.fileName.equals(MessageSource.batchmsgim.getValue())) || (message.fileName.equals(MessageSource.batchmsgecpsms.getValue())) || (message.fileName.equals(MessageSource.batchmsgsms.getValue())))
          {
            Bundle params = new Bundle();
            params.putString("account", message.toId);
            params.putString("batch_id", message.localPath);
            params.putInt("message_id", message.kind);
            // The batch resend is keyed by the batch id in localPath and the account in toId.
            service.batchMessageHandler.handleData(params);
          }
        }
        else
        {
          FileMessageInfo fileInfo = message.payload;
          if (fileInfo != null) {
            if (fileInfo.httpType.equals(TransferDirection.UPLOAD.getPrefix())) {
              if (fileInfo.status == 2) {
                sendGroupMediaMessage(message, fileInfo, retrySequence);
              } else {
                deliverMessage(MessageTypes.Media_TYPE, message, fileInfo);
              }
            } else if (fileInfo.httpType.equals(TransferDirection.DOWNLOAD.getPrefix()))
            {
              if ((fileInfo.status != 5) && (fileInfo.status != 7)) {
                sendFileMessage(message, fileInfo);
              }
            }
          }
          else {
            sendGroupMessage(message, retrySequence);
          }
        }
      }
    }
    // Posted whether or not any message was resent.
    ResendMessagesResult result = new ResendMessagesResult(this);
    submit(result, Priority.WAKE_UP);
  }
  
  @Override
  public final void onResume()
  {
    wakeable = true;
    super.onResume();
  }
}
