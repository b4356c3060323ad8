/*
 * Decides, for each incoming message Bundle, whether to post a notification and whether to open
 * MessageDialogActivity, using the logged-in account's stored settings. handleData reads ChatMode
 * from SystemSettingsDao and then, by message type (sms, imsi or groupType), submits a
 * NewMessageNotifyTask to the service's taskExecutor. It opens the dialog only when another app is
 * on top or activityStatus is -1, the message is not a group message and the popup switch is on.
 * register adds no subscription and both event callbacks return false, so this listener acts only
 * through handleData.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;
import com.quavivex.android.ecp.MessageDialogActivity;

import java.util.List;

public final class MessageNotifyHandler
  extends ServiceListener
{
  private SystemSettingsDao accountRepo;
  private AppTable notifySettings;
  
  public MessageNotifyHandler(KernelService service)
  {
    super(service);
    this.accountRepo = new SystemSettingsDao(this.service);
    this.notifySettings = new AppTable(this.service);
  }
  
  @Override
  public final void handleData(Object data)
  {
    // With no login bundle, or no stored settings for the account, neither a notification nor a
    // dialog is produced.
    if (LoginState.getLoginBundle() == null) {
      return;
    }
    ChatMode chatMode = this.accountRepo.getSystemSettings(LoginState.getLoginBundle().getString("account"));
    if (chatMode == null) {
      return;
    }
    // Each switch counts as on only when it equals ChatMode.ON; any other value reads as off.
    boolean popupDialog = ChatMode.ON.equals(chatMode.deskMsgPopSwitch);
    boolean receiveMessages = ChatMode.ON.equals(chatMode.receiverEcpMsg);
    int popupFlag = ChatMode.ON.equals(chatMode.deskMsgPopSwitch) ? 1 : 0;
    boolean smsRemind = ChatMode.ON.equals(chatMode.receiverLocalMsg);
    AppLog.logError("接收消息，且程序处于后台,准备弹出对话框，系统设置是否选择接收消息=" + receiveMessages);
    AppLog.logError("接收消息，且程序处于后台,准备弹出对话框，系统设置是否选择弹出对话框=" + popupDialog);
    // frontAbsent together with receiveMessages being false suppresses both the imsi and group
    // notifications and the dialog below.
    boolean frontAbsent = CommonUtils.isMainFrontAbsent(this.service);
    AppLog.logError("接收消息，前台是否挂掉" + frontAbsent);
    Bundle bundle = (Bundle)data;
    String sender = bundle.getString("account");
    String number = bundle.getString("number");
    String type = bundle.getString("type");
    int messageId = bundle.getInt("message_id");
    // Bundles without ok set to true are dropped here, after the settings lookups but before
    // anything is shown.
    if (!bundle.getBoolean("ok", false)) {
      return;
    }
    // sms notifications follow only the local-message switch; frontAbsent and receiveMessages play
    // no part for them.
    if ("sms".equals(type))
    {
      AppLog.logError("本地短信是否提醒+" + smsRemind);
      if (smsRemind) {
        ((KernelService)this.service).taskExecutor.submitAt(new NewMessageNotifyTask((KernelService)this.service, sender, number, "sms"), itemId);
      }
    }
    else if ("imsi".equals(type))
    {
      if ((frontAbsent) && (!receiveMessages)) {
        AppLog.logError("接收消息，前台挂掉,且设置不接受消息，不弹通知");
      } else {
        ((KernelService)this.service).taskExecutor.submitAt(new NewMessageNotifyTask((KernelService)this.service, sender, number, "imsi"), itemId);
      }
    }
    else if ("groupType".equals(type))
    {
      // Group notifications are keyed by the group id instead of the sender account.
      String groupId = bundle.getString("groupId");
      if ((frontAbsent) && (!receiveMessages)) {
        AppLog.logError("接收消息，前台挂掉,且设置不接受消息，不弹通知");
      } else {
        ((KernelService)this.service).taskExecutor.submitAt(new NewMessageNotifyTask((KernelService)this.service, groupId, number, "groupType"), itemId);
      }
    }
    AppLog.logError("bService.ActivityStatus=" + KernelService.activityStatus);
    // This app's own package is appended to the pending package names, so it is part of the list
    // handed to isForeignAppOnTop.
    List packageNames = this.notifySettings.getPendingPackNames();
    packageNames.add(((KernelService)this.service).getPackageName());
    // Returns early unless a foreign app is on top or activityStatus is -1. For example, with no
    // foreign app on top and activityStatus 0, no dialog is opened.
    if ((!CommonUtils.isForeignAppOnTop(this.service, packageNames)) && (KernelService.activityStatus != -1)) {
      return;
    }
    // Group messages never reach the dialog.
    if ((!"groupType".equals(type)) && (popupDialog))
    {
      // The suppression rule for an absent front end is checked again here, before the
      // top-activity whitelist check.
      if (((frontAbsent) && (!receiveMessages)) || (popupFlag == 0))
      {
        AppLog.logError("接收消息，前台挂掉,且设置不接受消息，或者设置不弹对话框，就不弹框了。。");
      }
      else if (CommonUtils.isTopActivityNotWhitelisted(this.service))
      {
        AppLog.logError("接收消息，且程序处于后台,弹出对话框");
        Intent intent = new Intent();
        intent.setClass(this.service, MessageDialogActivity.class);
        // The login bundle's extras go in first, so sender, message_id and msgType, which are put
        // afterwards, win over any same-named keys.
        if (LoginState.getLoginBundle() != null) {
          intent.putExtras(LoginState.getLoginBundle());
        }
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("groupType".equals(type)) {
          intent.putExtra("groupId", bundle.getString("groupId"));
        } else {
          intent.putExtra("sender", sender);
        }
        intent.putExtra("message_id", messageId);
        intent.putExtra("msgType", bundle.getInt("msgType"));
        ((KernelService)this.service).startActivity(intent);
      }
    }
  }
  
  @Override
  public final boolean handleFailure(AsyncTaskState result, TaskExecutor executor)
  {
    return false;
  }
  
  @Override
  public final void register() {}
  
  @Override
  public final boolean handleEvent(AsyncTaskState result, TaskExecutor executor)
  {
    return false;
  }
}
