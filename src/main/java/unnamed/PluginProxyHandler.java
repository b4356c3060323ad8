/*
 * Relays plugin payloads between a caller and the server. If not logged in, handleData answers
 * result 1048579 with plugin_islogin. Otherwise it decodes the plugin_payload bytes to a String
 * and sends a DndCommand with the message id. Replies of type 144 (DndCommand) and 145
 * (PassThroughRequest) are forwarded as results 1048577 and 1048578 with their payload.
 * handleFailure claims failures of those two types. Every request goes through sendRequest, which
 * uses the service's retry policy.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.concurrent.TimeUnit;

public final class PluginProxyHandler extends ServiceListener {

    @Override
    public final void handleData(Object data) {


        if (!LoginState.hasNotice) {

            Bundle localBundle = new Bundle();
            // Inside this branch hasNotice is false, so plugin_islogin is always false here.
            localBundle.putBoolean("plugin_islogin", LoginState.hasNotice);
            ((KernelService) this.service).sendResult(1048579, localBundle);

            AppLog.logDebug("PluginProxy", "PluginProxyAction pluginProxyAction.start2");

            return;
        }
        if ((data instanceof Bundle)) {
            Bundle params = (Bundle) data;
            byte[] byteData = params.getByteArray("plugin_payload");
            // new String(byte[]) decodes with the platform default charset.
            String payload = new String(byteData);
            String msgId = params.getString("plugin_msgid");
            sendRequest(new DndCommand(payload, msgId), 0);
        }
    }


    public PluginProxyHandler(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
        // Every event type is logged before filtering, including types this handler does not
        // claim.
        AppLog.logDebug("PluginProxy", "ECP_PluginProxy:" + event.getRetryCount());

        switch (event.getRetryCount()) {

            case 144:
                DndCommand dndCommand = (DndCommand) event;
                Bundle bundle2 = new Bundle();
                bundle2.putString("plugin_payload", dndCommand.getContent());
                ((KernelService) this.service).sendResult(1048577, bundle2);
                return true;
            case 145:
                PassThroughRequest passThroughRequest = (PassThroughRequest) event;
                Bundle localBundle = new Bundle();
                localBundle.putString("plugin_payload", passThroughRequest.payload);
                ((KernelService) this.service).sendResult(1048578, localBundle);
                return true;

        }
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(144, this);
        ((KernelService) this.service).eventBus.putResponse(145, this);
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
        // The default label is listed first, but switch order does not matter: 144 and 145 return
        // true and all other types return false.
        switch (event.getRetryCount()) {
            default:
                return false;
            case 144:
            case 145:
                return true;
        }
    }

    /**
     * Applies the same login and Bundle checks as handleData, then sends a PassThroughRequest
     * through sendRequest.
     */
    private void sendPassThrough(Object data) {
        Bundle localBundle;

        if (!LoginState.hasNotice) {
            return;
        }
        if (!(data instanceof Bundle)) {
            return;
        }

        localBundle = (Bundle) data;
        localBundle.getByteArray("plugin_payload");
        sendRequest(new PassThroughRequest(), 0);
    }

    /**
     * delaySeconds is not used; every request is submitted with a delay of 0 ms.
     */
    private void sendRequest(Object request, int delaySeconds) {
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, request, TimeUnit.SECONDS.toMillis(0L), 20,
                ((KernelService) this.service).retryPolicy, (byte) 3);
    }
}
