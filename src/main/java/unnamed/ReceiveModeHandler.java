/*
 * Saves the receive-mode switches for an account to local settings and logs the outcome.
 * handleData parks the Bundle in LoginState.pendingRequests under key 41 and enqueues a
 * ReceiveModeTask. That task writes through SystemSettingsDao and produces a ReceiveModeResult
 * (event 131090). handleEvent puts that result's succeeded flag into the Bundle as ok, logs it and
 * clears key 41; no result is sent back to the caller.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ReceiveModeHandler extends ServiceListener
{
  SystemSettingsDao accountRepo;
  
  public ReceiveModeHandler(KernelService service)
  {
    super(service);
    this.accountRepo = new SystemSettingsDao(this.service);
  }
  
  @Override
  public final void handleData(Object data)
  {
    if ((data instanceof Bundle))
    {
      Bundle bundle = (Bundle)data;
      String account = bundle.getString("account");
      // The Bundle keys must match these spellings exactly, or the modes arrive as null.
      String receiveMode = bundle.getString("reciveMode");
      String receiveEcpMode = bundle.getString("reciveECPMode");
      AppLog.logError("Service更改退出后是否接收ECP消息usr_id=" + account + "  recive_mode_s=" + receiveMode);
      LoginState.pendingRequests.put(41, bundle);
      ((KernelService)this.service).taskExecutor.enqueue(new ReceiveModeTask(account, receiveMode, receiveEcpMode, this.accountRepo), false, itemId);
    }
  }
  
  @Override
  public final boolean handleFailure(AsyncTaskState result, TaskExecutor executor)
  {
    return false;
  }
  
  @Override
  public final boolean handleEvent(AsyncTaskState result, TaskExecutor executor)
  {
    switch (result.getRetryCount())
    {
    case 131090: 
    {
      ReceiveModeResult receiveModeResult = (ReceiveModeResult)result;
      Bundle bundle = (Bundle)LoginState.pendingRequests.get(41);
      // If key 41 has already been cleared or was never set, an empty Bundle stands in so the
      // logging still works; account and mode then log as null.
      if (bundle == null) {
        bundle = new Bundle();
      }
      bundle.putBoolean("ok", receiveModeResult.succeeded);
      AppLog.logError("Service更改退出后是否接收ECP消息usr_id=" + bundle.getString("account") + "  recive_ecp_mode=" + bundle.getString("reciveMode") + "是否成功" + receiveModeResult.succeeded);
      LoginState.pendingRequests.delete(41);
      return true;
    }
    default: 
      return false;
    }
  }
  
  @Override
  public final void register() {}
}
