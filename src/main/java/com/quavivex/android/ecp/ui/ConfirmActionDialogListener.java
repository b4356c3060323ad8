/*
 * Dialog button handler that cancels the pending service request named by action and always
 * dismisses the dialog. For the "ebaget" action it also drops the last in-flight id from one tree
 * and updates that tree's empty view. Contact type 4 uses EabContactTreeView, and type 6 uses
 * ContactShareTree.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import unnamed.StringUtils;

final class ConfirmActionDialogListener implements DialogInterface.OnClickListener {
    private SelecteActivity activity;

    private final String action;

    ConfirmActionDialogListener(SelecteActivity activity,String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // An empty action skips the cancel, but the dialog is still dismissed below.
        if (StringUtils.isEmpty(action)) {
            // do nothing
        } else {
            activity.service.cancelRequest(action);
            if (action.equals("ebaget")) {
                if (activity.currentTab == 4) {
                    if (!EabContactTreeView.refreshingIds.isEmpty()) {
                        // Only the last id is removed, e.g. with ids "a" and "b" pending, "b" goes
                        // and "a" stays.
                        EabContactTreeView.removeRefreshingId((String) EabContactTreeView.refreshingIds
                                .get(EabContactTreeView.refreshingIds.size() - 1));
                    }
                    activity.companyContactView.updateNoDataView();
                } else if (activity.currentTab == 6) {
                    if (!ContactShareTree.requestingIds.isEmpty()) {
                        ContactShareTree.removeRequestingId((String) ContactShareTree.requestingIds
                                .get(ContactShareTree.requestingIds.size() - 1));
                    }
                    activity.companyShareView.updateEmptyView();
                }
            }
        }
        dialog.dismiss();
    }
}
