/*
 * Writes an account's local and ECP message-receive switches to SystemSettingsDao on the task
 * executor and posts a ReceiveModeResult with the outcome. Its own type, -131090, is the negative
 * of the result's type.
 */
package unnamed;

final class ReceiveModeTask
  extends Task
{
  public static final int TYPE_RECEIVE_MODE_REQUEST = -131090;
  SystemSettingsDao accountRepo;
  String receiveEcpMode;
  String receiveMode;
  String userId;
  
  public ReceiveModeTask(String userId, String receiveMode, String receiveEcpMode, SystemSettingsDao accountRepo)
  {
    super(0);
    this.receiveMode = receiveMode;
    this.userId = userId;
    this.receiveEcpMode = receiveEcpMode;
    this.accountRepo = accountRepo;
  }
  
  @Override
  public final void execute()
  {
    AppLog.logError("Service更改退出后是否接收ECP消息UpdateTask start() user_id=" + this.userId + "  recive_ecp_mode=" + this.receiveMode);
    ReceiveModeResult receiveModeResult = new ReceiveModeResult();
    ChatMode chatMode = new ChatMode();
    chatMode.userId = this.userId;
    chatMode.receiverLocalMsg = this.receiveMode;
    chatMode.receiverEcpMsg = this.receiveEcpMode;
    // Only userId and the two receive switches are filled in on this ChatMode before it is handed
    // to updateSystemSettings.
    receiveModeResult.succeeded = this.accountRepo.updateSystemSettings(chatMode);
    // The result is posted with Priority.WAKE_UP whether or not the update succeeded.
    submit(receiveModeResult, Priority.WAKE_UP);
  }
  
  @Override
  public final int getRetryCount()
  {
    return -131090;
  }
  
  @Override
  public final void onResume()
  {
    this.wakeable = true;
    super.onResume();
  }
}
