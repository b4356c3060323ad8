/*
 * Background thread that resynchronises one tree key. It sends message 0 to the handler first,
 * then drops the share data of every descendant id and rebuilds the node unless the key is the
 * root "0". Next it asks the ECP service for the key's subgroups and group members, and finally
 * requests contacts for the key. The owner's context must be a BaseECPActivity whose application
 * is an ECPApplication, or the casts throw.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;

/**
 * Clears the cached nodes under a tree key and requests them from the service again.
 */
final class PabSyncThread extends Thread {
    private ContactShareTree owner;
    private final Handler handler;
    private final Object key;

    PabSyncThread(ContactShareTree owner, Handler handler, Object key) {
        this.owner = owner;
        this.handler = handler;
        this.key = key;
    }

    @Override
    public final void run() {
        this.handler.sendEmptyMessage(0);
        ContactShareTree.removeShareData(this.owner.collectDescendantIds((String) this.key));
        if (!"0".equals(this.key)) {
            this.owner.rebuildNodeIfStale((String) this.key);
        }
        ((ECPApplication) this.owner.context.getApplicationContext()).dataEngine
                .deleteOrganizationsOf(((BaseECPActivity) this.owner.context).currentUser.userId, (String) this.key, "30");
        ((ECPApplication) this.owner.context.getApplicationContext()).dataEngine
                .deleteEbaContactsOf(((BaseECPActivity) this.owner.context).currentUser.userId, (String) this.key, "30");
        this.owner.requestContacts((String) this.key);
    }
}
