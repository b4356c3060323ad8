/*
 * Background thread that loads the children for keyword, adds them to the shared node map and
 * passes them to the owner through insertNodesInto. It then refreshes the keyword node if the tree
 * still shows no children for it.
 */
package com.quavivex.android.ecp.ui;

import java.util.ArrayList;

final class LoadListThread extends Thread {
	private EabContactTreeView owner;
	private final String keyword;
	
	LoadListThread(EabContactTreeView owner, String keyword) {
		this.owner = owner;
		this.keyword = keyword;
	}
	
	@Override
	public final void run() {
		ArrayList list = owner.loadChildren(keyword);
		EabContactTreeView.putNodes(list);
		EabContactTreeView.insertNodesInto(owner, list);
		if (!owner.treeModel.getNodeInfo(keyword).isWithChildren()) {
			owner.startContactRequest((Object) keyword);
		}
	}
	
}
