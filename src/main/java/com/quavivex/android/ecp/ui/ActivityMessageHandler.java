/*
 * Routes messages from the ECP service to BaseECPServiceActivity by their what code: a group
 * invite (1301), a new group member (1379), a kick (1539), a disconnect (4099), a time-out (8192)
 * and a server error (8195) go to their own callbacks, every other code to the screen's
 * dispatchMessage. message.obj is cast to StatusEvent
 * up front for every code, so each sender must put a StatusEvent or null there.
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
                this.activity.dispatchMessage(message);
                break;
            case 4:
                this.activity.dispatchMessage(message);
                break;
            case 5:
                this.activity.dispatchMessage(message);
                break;
            case 6:
                this.activity.dispatchMessage(message);
                break;
            case 1301:
                this.activity.onFixedGroupInvite(evt);
                break;
            case 1378:
                this.activity.dispatchMessage(message);
                break;
            case 1379:
                this.activity.onGroupMemberAdded(evt);
                break;
            case 1539:
                this.activity.onKicked();
                break;
            case 4096:
                this.activity.dispatchMessage(message);
                break;
            case 4097:
            // Both of these codes go to the screen's dispatchMessage.
            case 4098:
                this.activity.dispatchMessage(message);
                break;
            case 4099:
                this.activity.onReset();
                break;
            case 4100:
                this.activity.dispatchMessage(message);
                break;
            case 8192: {
                // The timeout event carries the outgoing packet, which is described only when
                // present. onSystemTimeout receives the whole message either way.
                OutgoingPacket packet = evt.message;
                if (packet != null) {
                    String info = "baseecpserviceactivity.java,SYS_TIMEOUT:" + packet.describe();
                }
                this.activity.onSystemTimeout(message);
                break;
            }
            // This code is consumed with no action, so it never reaches dispatchMessage.
            case 8194:
                break;
            case 8195:
                this.activity.onRuntimeError(message);
                break;
            default:
                // Any other code goes to the screen's dispatchMessage.
                this.activity.dispatchMessage(message);
                break;
        }
    }
}
