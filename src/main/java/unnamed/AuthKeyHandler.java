/*
 * Turns an auth-code request into an AuthKeyQuery and relays its answer. handleData first checks
 * LoginState.hasUpdate. If it is false, the caller gets code 13 with a null payload. Otherwise a
 * Bundle's phone, imsi and authCode are submitted through businessCore with retry settings.
 * register subscribes to response type 10, and handleEvent copies that query's outcome into a new
 * Bundle sent back as result 13.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class AuthKeyHandler extends ServiceListener {

    public AuthKeyHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        boolean bool = LoginState.hasUpdate;

        if (!bool) {
            // The not-ready notice uses code 13, the same code as the real reply, so the receiver
            // gets both outcomes on one channel.
            notifyApNotConnected(13, null);
            return;
        }

        if ((data instanceof Bundle)) //判断data是否是Bundle的实列
        {
            Bundle localBundle = (Bundle) data; // 将Object转为Bundle

            String str2 = localBundle.getString("phone");
            String str1 = localBundle.getString("authCode");
            String str3 = localBundle.getString("imsi");


            // The constructor takes phone, imsi, authCode in that order, which differs from the
            // order the keys are read above.
            AuthKeyQuery  authKeyQuery = new AuthKeyQuery(str2, str3, str1);
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler,
                    authKeyQuery, false, 20, ((KernelService) this.service).retryPolicy);

        }
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
        AuthKeyQuery localAuthKeyQuery;
        // Only type 10, the one register subscribes to, is handled here; any other type returns
        // false so it is not claimed.
        switch (event.getRetryCount()) {
            case 10:
                localAuthKeyQuery = (AuthKeyQuery) event;
                Bundle localBundle = new Bundle();
                // ok, code, phone and key are copied straight from the finished query; a failed
                // query still yields a reply with ok false.
                localBundle.putBoolean("ok", localAuthKeyQuery.success);
                localBundle.putString("code", localAuthKeyQuery.errorCode);
                localBundle.putString("phone", localAuthKeyQuery.phone);
                localBundle.putString("key", localAuthKeyQuery.authKey);
                ((KernelService) this.service).sendResult(13, localBundle);
                return true;
        }
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(10, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
        return false;
    }
}
