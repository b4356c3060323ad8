/*
 * Requests information for an account and passes a successful reply on so that it is added as a
 * contact. handleData and handleDelayed store the caller's Bundle in LoginState.groupMap under
 * "PA_INFO:" plus a fresh id, then submit a PaInfoRequest carrying that id, the second after a
 * delay. When event 139 arrives, handleEvent takes the Bundle back by the request's id. On success
 * it submits an AddContactTask, whose result (event 65614) is sent as result 226; on failure the
 * Bundle returns as result 226 with ok and code.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class PaInfoHandler
  extends ServiceListener
{
  public PaInfoHandler(KernelService service)
  {
    super(service);
  }
  
  @Override
  public final void handleData(Object data)
  {
    if (LoginState.hasUpdate)
    {
      if (data == null || !(data instanceof Bundle)) {
        return;
      }
      Bundle bundle = (Bundle)data;
      bundle.getString("account");
      String ecpAccount = bundle.getString("ecp_account");
      // A new id per call keeps concurrent requests apart in groupMap, and the reply is matched
      // back by this id rather than by account.
      String requestId = IdGenerator.randomUuidNoDashes();
      // The put is skipped only if an entry already exists under this fresh id.
      if (LoginState.groupMap.get("PA_INFO:" + requestId) == null) {
        LoginState.groupMap.put("PA_INFO:" + requestId, bundle);
      }
      ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new PaInfoRequest(requestId, ecpAccount));
    }
  }
  
  public final void handleDelayed(Object data, int delaySeconds)
  {
    if (LoginState.hasUpdate)
    {
      if (data == null || !(data instanceof Bundle)) {
        return;
      }
      Bundle bundle = (Bundle)data;
      bundle.getString("account");
      String ecpAccount = bundle.getString("ecp_account");
      String requestId = IdGenerator.randomUuidNoDashes();
      if (LoginState.groupMap.get("PA_INFO:" + requestId) == null) {
        LoginState.groupMap.put("PA_INFO:" + requestId, bundle);
      }
      ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new PaInfoRequest(requestId, ecpAccount), delaySeconds * 1000L);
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
    case 139: 
    {
      PaInfoRequest request = (PaInfoRequest)result;
      // Removing rather than reading means a stored Bundle is taken out by the first reply
      // carrying its id.
      Bundle bundle = (Bundle)LoginState.groupMap.remove("PA_INFO:" + request.id);
      if (request.success)
      {
        ((KernelService)this.service).taskExecutor.submitAt(new AddContactTask((KernelService)this.service, request, bundle), itemId);
        return true;
      }
      // On failure ok is false and code carries the request's error code.
      bundle.putBoolean("ok", request.success);
      bundle.putString("code", request.errorCode);
      ((KernelService)this.service).sendResult(226, bundle);
      return true;
    }
    case 65614: 
    {
      // The AddContactTask result carries the Bundle that is sent back to the caller.
      Bundle bundle = ((AddContactResult)result).bundle;
      ((KernelService)this.service).sendResult(226, bundle);
      return true;
    }
    default: 
      return false;
    }
  }
  
  @Override
  public final void register()
  {
    ((KernelService)this.service).eventBus.putResponse(139, this);
  }
}
