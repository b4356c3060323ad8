/*
 * Wires BaseECPServiceActivity to ECPService once binding completes. It stores the service, routes
 * the service's messages to the activity's handler, and copies the service's current user and
 * client into the activity. When the activity is bound, it also attaches the client to the
 * service, logs in again if needed and refreshes the database. onServiceBound is called last in every
 * case, so work there sees the shared fields already set.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quavivex.android.base.system.ServiceBinder;
import com.quavivex.android.ecp.system.ECPService;

/**
 * Generic service connection that binds to the {@link ECPService}
 * and associated components.
 *
 */
final class BaseServiceConnection implements ServiceConnection {

    /** Reference to the hosting activity. */
    private BaseECPServiceActivity activity;

    /**
     * Creates the connection for the given host activity.
     * @param activity the host activity
     */
    BaseServiceConnection(final BaseECPServiceActivity activity) {
        this.activity = activity;
    }

    /**
     *
     * handler for service connected.
     *
     * @param name
     *            the component name
     * @param binder
     *            the binder for the newly-connected service
     *
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName,
     *      android.os.IBinder)
     */
    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        // The binder must be a ServiceBinder, or this cast fails.
        this.activity.service = (ECPService) ((ServiceBinder) binder).getService();
        this.activity.service.setHandler(this.activity.handler);
        // The activity's user and client are replaced only by non-null service values, so earlier
        // values survive when the service has none.
        if (ECPService.currentUser != null) {
            this.activity.currentUser = ECPService.currentUser;
        }
        if (ECPService.connection != null) {
            this.activity.ecpSession = ECPService.connection;
        }

        if (this.activity.bound) {
            if (this.activity.ecpSession != null && this.activity.currentUser != null) {
                this.activity.ecpSession.addListener(this.activity.service);
                // log in again with the stored login type when not logged in
                if (!this.activity.currentUser.isLoggedIn()) {
                    try {
                        // loginType 1 uses loginByAccount and 2 uses loginByPhone. Any other value
                        // makes no attempt, and login exceptions are dropped.
                        if (this.activity.currentUser.loginType == 1) {
                            this.activity.ecpSession.loginByAccount(this.activity.currentUser.account,
                                    this.activity.currentUser.password);

                        } else if (this.activity.currentUser.loginType == 2) {
                            this.activity.ecpSession.loginByPhone(this.activity.currentUser.account,
                                    this.activity.currentUser.password);
                        }
                    } catch (Exception e) {
                    }
                }

            }
            // refreshDB runs whenever the activity is bound, even if there was no user or client
            // to log in with.
            this.activity.refreshDB();

        }
        this.activity.onServiceBound(name, binder);

    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // Only the service reference is cleared, and currentUser and ecpSession keep their last
        // values.
        this.activity.service = null;
    }
}
