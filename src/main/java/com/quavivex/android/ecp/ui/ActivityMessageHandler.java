/*
 * Routes messages from the ECP service to the matching callback on BaseECPServiceActivity by their
 * what code. message.obj is cast to StatusEvent up front for every code, so each sender must put a
 * StatusEvent or null there. The login message, packet, timeout and unhandled paths receive the
 * whole Message instead of the event.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.event.StatusEvent;

/**
 * Generic message handler for the base ECP service activity; dispatches
 * on incoming messages' {@code what} codes and delegates to the
 * activity's handler methods.
 */
final class ActivityMessageHandler extends Handler {

    /** Reference to host. */
    private BaseECPServiceActivity activity;

    /**
     * Construct.
     * @param activity the host activity
     */
    ActivityMessageHandler(final BaseECPServiceActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     *
     * @param message the message
     * @see Handler#handleMessage(Message)
     */
    @Override
    public final void handleMessage(final Message message) {
        // The cast happens before the switch, so a message whose obj is another type throws
        // ClassCastException even for codes that ignore evt.
        StatusEvent evt = (StatusEvent) message.obj;
        switch (message.what) {
            case 1:
                this.activity.onLoginResult(evt);
                break;
            case 4:
                this.activity.onLoginFailed(evt);
                break;
            case 5:
                this.activity.onStatusChanged(evt);
                break;
            case 6:
                this.activity.onSyncFinished();
                break;
            case 1301:
                this.activity.onSyncFailed(evt);
                break;
            case 1378:
                this.activity.onVipInfo(evt);
                break;
            case 1379:
                this.activity.onUserInfo(evt);
                break;
            case 1539:
                this.activity.onReconnected();
                break;
            case 4096:
                this.activity.onDisconnected();
                break;
            case 4097:
            // Both of these codes lead to onSessionClosed.
            case 4098:
                this.activity.onSessionClosed();
                break;
            case 4099:
                this.activity.onLoginMessage(message);
                break;
            case 4100:
                this.activity.onPacketMessage(message);
                break;
            case 8192: {
                // The timeout event carries the outgoing packet, which is described only when
                // present. onTimeout receives the whole message either way.
                OutgoingPacket packet = evt.message;
                if (packet != null) {
                    String info = "baseecpserviceactivity.java,SYS_TIMEOUT:" + packet.describe();
                }
                this.activity.onTimeout(message);
                break;
            }
            // This code is consumed with no action, so it never reaches onUnhandled.
            case 8194:
                break;
            case 8195:
                this.activity.onAckReceived(evt);
                break;
            default:
                // Any other code goes to onUnhandled with the raw message.
                this.activity.onUnhandled(message);
                break;
        }
    }
}
