/*
 * Dialog handler for cancelling a pending request named by requestKey. It cancels the request
 * through the service, then resets the static loading state tied to that key, so views do not stay
 * in a busy state. The dialog is dismissed in every case, even when the key is empty or the
 * service is null.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import unnamed.StringUtils;
import com.quavivex.android.ecp.ui.contact.AllContactView;

final class ClearRequestFlagListener implements android.content.DialogInterface.OnClickListener {
    private MainActivity activity;
	private final String requestKey;

	ClearRequestFlagListener(MainActivity mainactivity,String key) {
        this.activity = mainactivity;
		requestKey = key;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
        if (!(StringUtils.isEmpty(requestKey))&& this.activity.service != null) {
	        this.activity.service.cancelRequest(requestKey);
	        if(requestKey.equals("ebaget")){
				if(activity.contactView != null){
					// Which tree's state is repaired depends on the contact view's current tab.
					// Any other tab gets only the cancel.
					if(activity.contactView.getCurrentTabKey().equals(AllContactView.shareTag)){
						if(!ContactShareTree.requestingIds.isEmpty()){
							// The last id in the list is taken as the one being requested. With
							// ["a","b"], only "b" is removed.
							String tmp = (String) ContactShareTree.requestingIds.get(ContactShareTree.requestingIds.size() - 1);
							ContactShareTree.removeRequestingId(tmp);
						}
						activity.contactView.refreshShare();
					}else if(activity.contactView.getCurrentTabKey().equals(AllContactView.eabTag)){
						if(!EabContactTreeView.refreshingIds.isEmpty()){
							String tmp = (String) EabContactTreeView.refreshingIds.get(EabContactTreeView.refreshingIds.size() - 1);
							EabContactTreeView.removeRefreshingId(tmp);
						}
						activity.contactView.resetBuddyCache();
					}
				}else{
					// Without a contact view, only the share tree's state is cleared and nothing
					// is redrawn.
					if(!ContactShareTree.requestingIds.isEmpty()){
						String tmp = (String) ContactShareTree.requestingIds.get(ContactShareTree.requestingIds.size() - 1);
						ContactShareTree.removeRequestingId(tmp);
					}
				}
			} else if (requestKey.equals("pabmobile")) {
				if (activity.contactFetcher != null) {
					activity.service.cancelRequest("pabmobile");
					activity.contactFetcher.cancelUpload(Boolean.valueOf(false));
				}
			} else if (requestKey.equals("pabget")) {
                PersonalContactsView.loading = false;
			} else if(requestKey.equals("dlroster")){
				// Both roster refresh flags are reset together.
				RosterProcessor.isRefreshing = false;
				RosterProcessor.isRefreshPending = false;
			}else if(requestKey.equals("dlgroupinfo")){
				activity.service.cancelRequest("dlgroupinfo");
				if(activity.contactView != null){
					this.activity.contactView.refreshGroup();
				}
				// The flag is cleared after the groups are redrawn, whether or not a contact view
				// exists.
				GroupContactView.refreshing = false;
			}
	    }
	    dialog.dismiss();
	}
}
