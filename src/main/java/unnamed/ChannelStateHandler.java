/*
 * Takes updates from a service channel and copies their values into static fields that other code
 * reads: a network-status string into LoginState.pendingToken, a search-init flag, a whole Bundle
 * and an online flag on ResetPwdActivity. The two connection callbacks set LoginState.initialized
 * to true on connect and false on disconnect, so that flag follows the channel's state. Nothing is
 * returned; each handled code only writes shared static state.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.quavivex.android.ecp.ResetPwdActivity;

public final class ChannelStateHandler extends BaseServiceHandler {

    public ChannelStateHandler(final Context context, ServiceHost host,
            Handler handler) {
        super(context, host, null);
        this.context = context;
    }

    private Context context;

    @Override
    protected final void onReceiveUpdate(int what, Bundle bundle) {
        switch (what) {

            case 11:
                {
                    String networkStatus = bundle.getString("netinfo");

                    AppLog.logError("显示网络状态栏,统一入口network="
                            + networkStatus);
                    // StringUtils.isNotEmpty gates the write, so an empty or missing netinfo
                    // leaves the previous pendingToken in place.
                    if (StringUtils.isNotEmpty(networkStatus)) {
                        LoginState.pendingToken = networkStatus;
                    }
                }
                break;
            case 352:
                ContactSearchIndexTask.needsSearchInit = true;
                break;
            case 165:
                // Stores a reference to the received bundle, so later changes to that bundle show
                // through savedExtras.
                LoginState.savedExtras = bundle;
                break;
            case -2:
                // Bundle.getBoolean returns false for a missing key, so a bundle without isOnline
                // sets the flag to false.
                ResetPwdActivity.connectedShown = bundle.getBoolean("isOnline");
                AppLog.logError("ResetPwdActivity.isConnected ="
                        + ResetPwdActivity.connectedShown);
                break;
            // Any other code is ignored and changes no state.
            default:
                break;
        }
    }

    @Override
    protected final void onRemoteConnected() {
        AppLog.logWtf("服务通道连接成功");
        LoginState.initialized = true;
    }

    @Override
    protected final void onRemoteDisconnected() {
        AppLog.logWtf("服务通道连接异常");
        LoginState.initialized = false;
    }

}
