/*
 * Fetches the logged-in user's own profile from the server and syncs it locally. handleData stores
 * the caller's Bundle in LoginState.pendingRequests under key 9 and submits a MyInfoRequest. On
 * event 6, subscribed in register, the reply is checked against that Bundle's account; if it
 * matches, a UserInfoSyncTask runs, and its result, event 65559, is sent as result 9 with the
 * task's Bundle. Because the pending slot is a single key, a newer call replaces the Bundle that
 * an earlier reply is checked against.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class PersonalInfoHandler
  extends ServiceListener
{
  final GroupStore contactDao;
  final ClusterGroupStore groupDao;
  final UserDao userDao;
  
  public PersonalInfoHandler(KernelService service)
  {
    super(service);
    this.userDao = new UserDao(this.service);
    this.contactDao = new GroupStore(this.service);
    this.groupDao = new ClusterGroupStore(this.service);
  }
  
  /**
   * Works like handleData, but the request goes out delaySeconds later, e.g. 3 gives 3000 ms; the
   * reply check in handleEvent uses it to retry.
   */
  private void handleDelayed(Object data, int delaySeconds)
  {
    if (LoginState.hasUpdate)
    {
      if (!(data instanceof Bundle)) {
        return;
      }
      Bundle bundle = (Bundle)data;
      // Storing the Bundle again keeps key 9 filled for the next reply.
      LoginState.pendingRequests.put(9, bundle);
      ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new MyInfoRequest(), delaySeconds * 1000L);
    }
  }
  
  @Override
  public final void handleData(Object data)
  {
    if (!LoginState.hasUpdate || !(data instanceof Bundle)) {
      return;
    }
    Bundle bundle = (Bundle)data;
    LoginState.pendingRequests.put(9, bundle);
    ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new MyInfoRequest());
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
    case 6: 
    {
      MyInfoRequest request = (MyInfoRequest)result;
      // The Bundle is read with get, not removed, so retries and later replies still find it.
      Bundle bundle = (Bundle)LoginState.pendingRequests.get(9);
      // A failed reply, an empty account or a different account sends a fresh request 3 seconds
      // later. This repeats for as long as replies fail to match.
      if ((!request.success) || (StringUtils.isEmpty(request.account)) || (!bundle.getString("account").equals(request.account)))
      {
        // the reply does not belong to this account: ask again
        handleDelayed(bundle, 3);
        return true;
      }
      ((KernelService)this.service).taskExecutor.submitAt(new UserInfoSyncTask((KernelService)this.service, bundle, request), itemId);
      return true;
    }
    case 65559: 
      AppLog.logDebug("dddd", "-------------------处理个人信息完毕！-------------------");
      ((KernelService)this.service).sendResult(9, ((UserInfoSyncResult)result).bundle);
      return true;
    default: 
      return false;
    }
  }
  
  @Override
  public final void register()
  {
    ((KernelService)this.service).eventBus.putResponse(6, this);
  }
}
