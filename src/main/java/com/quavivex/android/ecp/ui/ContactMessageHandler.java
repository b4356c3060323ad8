/*
 * The payload is compared with the owner's rootId using equals, so a what of 0 for the root key
 * does nothing. The three checks are independent ifs, and codes other than 0 to 2 fall through
 * untouched.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages from ContactShareTree for one tree key.
 * msg.what == 0: open the node unless it is the root
 * msg.what == 1: refresh root
 * msg.what == 2: refresh tree
 */
final class ContactMessageHandler extends Handler {
    private ContactShareTree owner;
    private final Object payload;

    ContactMessageHandler(ContactShareTree owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 0 && !this.payload.equals(this.owner.rootId)) {
            // The payload is cast to String here, so it must be a String whenever message 0
            // arrives for a non-root key.
            this.owner.openNode((String) this.payload);
        }
        if (what == 1) {
            this.owner.refreshRoot();
        }
        if (what == 2) {
            this.owner.treeModel.refresh();
        }
    }
}
