/*
 * Sends a QueryAccount for a phone number when logged in. When response type 42 arrives, the
 * handler calls unregister and returns true. Nothing is read from the reply and no result is sent
 * to the caller.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class PhoneQueryHandler extends ServiceListener {
    public PhoneQueryHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        boolean isLoggedIn = LoginState.hasNotice;  //判断是否已登录

        if (!isLoggedIn) {    //是否已登录判断
            return;
        }

        if ((data instanceof Bundle)) //判断data是否是Bundle的实列
        {
            Bundle request = (Bundle) data; // 将Object转为Bundle
            String phoneNumber = request.getString("phone"); //获取手机号码
            // A missing phone key passes null into the query.
            QueryAccount phoneQuery = new QueryAccount(phoneNumber); //获取查询号码的请求

            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, phoneQuery);
        }
    }


    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        switch (state.getRetryCount()) {

            case 42:
                // The reply's content is not read; only unregister runs.
                unregister();

                return true;
            default:
                return false;
        }

    }


    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(42, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
        return false;
    }
}
