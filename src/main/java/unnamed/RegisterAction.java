/*
 * Registers a new user on the server and, if that succeeds, starts a login with the same phone and
 * password. handleData keeps the form Bundle under 14 in LoginState.pendingRequests and submits a
 * CreateUser. The code-11 reply reads that Bundle back, adds "ok" and "code", and sends it under
 * 14.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 注册
 * */
public final class RegisterAction extends ServiceListener
{

    public RegisterAction(KernelService service)
    {
        super(service);
    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(11, this);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        int eventType = state.getRetryCount();
        boolean flg = false;

        switch (eventType)
        {
        case 11: {
            flg = true;
            CreateUser event = (CreateUser) state;
            // This is the caller's original form Bundle; handleData must have stored it before the
            // reply, or the putBoolean below throws on null.
            Bundle data = (Bundle) LoginState.pendingRequests.get(14);
            data.putBoolean("ok", event.success);
            data.putString("code", event.errorCode);
            if (event.success)
            {
                //注册成功后尝试登录
                Bundle loginData = new Bundle();
                // The login uses "phone" as its account, so the user logs in with the phone number
                // just registered.
                loginData.putString("account", data.getString("phone"));
                loginData.putString("password", data.getString("password"));
                LoginHandler.startLogin(loginData, (KernelService) service);
            }
            ((KernelService) service).sendResult(14, data);
            break;
        }
        default:
            flg = false;
            break;
        }

        return flg;
    }

    @Override
    public final void handleData(Object data)
    {        
        if (LoginState.hasUpdate)
        {
            // 如果连接成功，则注册
            if (data instanceof Bundle)
            {
                Bundle b = (Bundle) data;
                // These values are read with b.get and cast to String, so a value of any other
                // type under these keys throws ClassCastException.
                String username = (String) b.get("phone");
                String vcode = (String) b.get("key");
                String loginName = (String) b.get("username");
                String nickname = (String) b.get("realName");
                String password = (String) b.get("password");
                // The Bundle is stored before the submit so the reply handler can find it.
                LoginState.pendingRequests.put(14, b);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                		((KernelService) service).serviceHandler, new CreateUser(username,vcode,loginName,password,nickname,service));
            }
        }
        else
        {
            // Without a connection, the caller is told through notifyApNotConnected under code 14.
            notifyApNotConnected(14, null);
        }
    }

	@Override
	public final boolean handleFailure(AsyncTaskState state,
			TaskExecutor executor) {
		state.getRetryCount();
		return false;
	}
   
}
