/*
 * Sends the user's edited profile fields to the server and, once the server accepts them, writes
 * them to the local user row. handleData stores the Bundle in LoginState.pendingRequests under key
 * 184 and submits a ModifyUserRequest. Without LoginState.hasUpdate it reports through
 * notifyApNotConnected with 184 instead. Event 36, subscribed in register, reads that Bundle back,
 * updates UserDao on success, and returns the Bundle as result 184 with ok and code.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class UserInfoUpdateHandler
  extends ServiceListener
{
  /**
   * The initialiser reads this.service, which Java sets before field initialisers run, because
   * they run after super(service) returns.
   */
  final UserDao userDao = new UserDao(this.service);
  
  public UserInfoUpdateHandler(KernelService service)
  {
    super(service);
  }
  
  @Override
  public final void handleData(Object data)
  {
    if (LoginState.hasUpdate)
    {
      if ((data instanceof Bundle))
      {
        Bundle bundle = (Bundle)data;
        String nickName = bundle.getString("nickName");
        String remark = bundle.getString("remark");
        String mobileTel = bundle.getString("mobileTel");
        String secondMobileTel = bundle.getString("secondMobileTel");
        String email = bundle.getString("email");
        String sex = bundle.getString("sex");
        String account = bundle.getString("account");
        String ecpNumber = bundle.getString("ecpnumber");
        // Key 184 holds a single Bundle; a second edit made before the reply replaces it, and the
        // reply then applies the newer values.
        LoginState.pendingRequests.put(184, bundle);
        ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new ModifyUserRequest(nickName, remark, mobileTel, secondMobileTel, email, sex, account, ecpNumber), true, 20, ((KernelService)this.service).retryPolicy);
      }
      return;
    }
    notifyApNotConnected(184, null);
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
    case 36: 
    {
      ModifyUserRequest request = (ModifyUserRequest)result;
      Bundle bundle = (Bundle)LoginState.pendingRequests.get(184);
      if (request.success)
      {
        String account = bundle.getString("account");
        // Only profile fields are copied onto the new User; account is passed separately to pick
        // the row, and ecpnumber is not stored locally.
        User user = new User();
        user.nickName = bundle.getString("nickName");
        user.remark = bundle.getString("remark");
        user.mobileTel = bundle.getString("mobileTel");
        user.secondMobileTel = bundle.getString("secondMobileTel");
        user.email = bundle.getString("email");
        user.sex = bundle.getString("sex");
        user.remark = bundle.getString("remark");
        boolean updated = this.userDao.updateUserInfo(account, user);
        AppLog.logError("本地数据库修改user  " + user.nickName + " " + user.sex + " " + user.email + "成功否=" + updated);
      }
      // ok is the server's verdict; the result of the local update is only logged.
      bundle.putBoolean("ok", request.success);
      bundle.putString("code", request.errorCode);
      ((KernelService)this.service).sendResult(184, bundle);
      return true;
    }
    default: 
      return false;
    }
  }
  
  @Override
  public final void register()
  {
    ((KernelService)this.service).eventBus.putResponse(36, this);
  }
}
