/*
 * Handler that refreshes the ContactShareTree's tree model when it receives MSG_REFRESH and
 * ignores every other message. Its handleMessage runs on the Looper the Handler was created on.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the tree model when the refresh message arrives.
 */
final class RosterRefreshHandler extends Handler {
    private ContactShareTree owner;

    RosterRefreshHandler(ContactShareTree owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == ContactShareTree.statusNone) {
            this.owner.treeModel.refresh();
        }
    }
}
