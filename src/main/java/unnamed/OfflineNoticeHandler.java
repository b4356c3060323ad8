/*
 * Sends a PabAddRequest through the service's businessCore whenever a Bundle arrives while
 * LoginState.hasUpdate is set, and unregisters itself when event 18 arrives. register adds no
 * eventBus subscription here.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class OfflineNoticeHandler
  extends ServiceListener
{
  public OfflineNoticeHandler(KernelService service)
  {
    super(service);
  }
  
  @Override
  public final void handleData(Object data)
  {
    // The Bundle's contents are never read; only its type gates the request.
    if (LoginState.hasUpdate && (data instanceof Bundle)) {
      ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new PabAddRequest());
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
    case 18: 
      unregister();
      return true;
    default: 
      return false;
    }
  }
  
  @Override
  public final void register() {}
}
