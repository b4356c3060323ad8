/*
 * Background thread that loads the child nodes stored under one contact id, registers them as
 * share data and builds them into the ContactShareTree. Afterwards it marks the parent node as
 * loaded, but only when the tree model does not already report it as loaded.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.base.ui.treeview.TreeNode;

import java.util.ArrayList;

/**
 * Loads the child contact nodes under a specific key.
 */
final class ContactLoadThread extends Thread {
    private ContactShareTree owner;
    private final String contactId;

    ContactLoadThread(ContactShareTree owner, String contactId) {
        this.owner = owner;
        this.contactId = contactId;
    }

    @Override
    public final void run() {
        ArrayList nodes = this.owner.loadNodesFromDb(this.contactId);
        ContactShareTree.addShareData(nodes);
        this.owner.buildTree(nodes);
        if (!((TreeNode) ContactShareTree.shareNodes.get(this.contactId)).loaded) {
            ContactShareTree.markChildrenLoaded(this.contactId);
        }
    }
}
