/*
 * Builds a checkable tree of shared organizations and contacts for the current user. Rows are read
 * from the local database and cached in the static shareNodes map by id, while the tree model
 * holds only ids, so names, parents, leaf flags and paths always come from the cache. When a level
 * has no cached rows, startContactRequest starts a PabSyncThread and records the id in the static
 * requestingIds and loading state; onRequestStatus later reloads that level from the database and
 * attaches it. Selecting or deselecting an organization walks the cache and checks or unchecks
 * each child contact's numbers through selectionStore and the adapter's checked-id set.
 */
package com.quavivex.android.ecp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivex.android.base.ui.treeview.MemoryTreeModel;
import com.quavivex.android.base.ui.treeview.TreeController;
import com.quavivex.android.base.ui.treeview.TreeStateManager;
import com.quavivex.android.base.ui.treeview.TreeNode;
import com.quavivex.android.base.ui.treeview.TreeNodeException;
import com.quavivex.android.base.ui.treeview.TreeNodeHandler;
import com.quavivex.android.base.ui.treeview.TreeStateException;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.EbaOrganizationInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ContactSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ContactShareTree extends ContactCheckHandler implements
		View.OnClickListener, View.OnTouchListener, TreeNodeHandler  {
	
	/**
	 * Renders treeModel; its checked-id set mixes organization ids with contact-number keys built
	 * by joinParts(contactId, number, name).
	 */
	ContactTreeAdapter adapter;
	private final EcpClient requester;
	/**
	 * Holds node ids only; every structural change goes through treeController.
	 */
	final TreeStateManager treeModel = new MemoryTreeModel();
	private final TreeController treeController = new TreeController(
			treeModel);
	/**
	 * True while any request is outstanding; reset when removeRequestingId empties requestingIds,
	 * and by clearShareData and refreshRoot.
	 */
	public  static boolean loading = false;
	public static boolean syncPending = false;
	/**
	 * Ids with an outstanding request; startContactRequest consults this list to refuse a second
	 * request for the same id.
	 */
	public static ArrayList requestingIds = new ArrayList();
	/**
	 * Insertion-ordered cache shared by all instances; putting an existing id replaces its node
	 * but keeps its first position, so loops over values() visit nodes in load order.
	 */
	public static Map shareNodes = new LinkedHashMap();
	/**
	 * Static, so each new instance replaces it and setCheckedIds always posts to the most recently
	 * built tree.
	 */
	private static Handler uiHandler;
	private final TreeViewList treeView;
	/**
	 * Id of the level shown at the top of the tree; "0" is the topmost level, and a cached node
	 * whose parent equals rootId becomes a tree root.
	 */
	String rootId;
	private View emptyView;
	TextView subHeader;
	private boolean selectable;

	public ContactShareTree(Context context,View content,EcpClient requester,boolean selectable,SelectionCallback callback,ValueListener listener){
		super(context,content,R.id.sharecontactlayout,callback,listener,-1);
		this.requester = requester;
 	    subHeader = (TextView) content.findViewById(R.id.share_specific_sub_header);
		emptyView = LayoutInflater
		.from(context)
		.inflate(R.layout.contact_nodata_tipview, null);
		contentView = content.findViewById(R.id.sharecloundupstep);
		treeView = (TreeViewList) content.findViewById(R.id.sharelist);
		this.selectable = selectable;
		// Overwrites the shared handler for any earlier instance.
		uiHandler = new RosterRefreshHandler(this);
	    emptyView.setVisibility(View.GONE);
	    // The empty-state view is attached only when panelView is a ViewGroup; the later
	    // visibility changes still run if it is not attached.
	    if(panelView instanceof ViewGroup){
	    	 ((ViewGroup)panelView).addView(emptyView);
	    	 ((TextView) emptyView.findViewById(R.id.tip)).setText(R.string.contact_share_nodata);
		     emptyView.findViewById(R.id.requery).setOnClickListener(this);
	     }
	    
	    // Without selection mode the content area is shown at once.
	    if(!this.selectable){
	    	contentView.setVisibility(View.VISIBLE);
	    }
	   
		this.treeView.setCacheColorHint(0);
		this.treeView.setDivider(this.context.getResources().getDrawable(
				R.drawable.contact_list_divider));
		this.treeView.setDividerHeight(1);
		this.treeView.setFadingEdgeLength(0);
		this.treeModel.setNodeHandler(this);
		this.rootId = "0";
		// Only the top level and, below, its direct children are loaded into the cache here;
		// nothing in the constructor adds ids to treeModel.
		ArrayList orgList = loadNodesFromDb("0");
		String org = "eabList.size()======================"+orgList.size();
		String shareCon = "sShareContactData.size()==================="+shareNodes.size();
		Iterator iterator = orgList.iterator();
		TreeNode node = null;
		while(iterator.hasNext()){
		    node = (TreeNode)iterator.next();
		    String share = node.formatLabel("name") +"======================="+node.formatLabel("id");
			shareNodes.put(node.formatLabel("id"), node);
		}
		this.adapter = new ContactTreeAdapter((Activity) this.context,
				this.treeModel, this.selectable, this);
		this.treeView.setAdapter(this.adapter);
		this.treeView.setOnScrollListener(new LetterIndexScrollListener(this));
		
		// An empty top level triggers a request, unless one for "0" is already in flight, in which
		// case only a toast is shown.
		if(orgList.isEmpty()){
		    if(loading&&requestingIds.contains("0")){
				CommonUtil.showToast(this.context, R.string.contact_be_refreshing);
			}else{
				startContactRequest("0");
			}	
		}else{
			// For every top-level organization, its own children are cached too, so one level
			// below the roots is ready before the user opens it.
			Iterator iteratorchild = orgList.iterator();
			while(iteratorchild.hasNext()){
				 ArrayList info = loadNodesFromDb(((TreeNode)iteratorchild.next()).formatLabel("id"));
				 iterator = info.iterator();
				 TreeNode node1 = null;
				 while(iterator.hasNext()){
				     node1 = (TreeNode)iterator.next();
				     String share = node1.formatLabel("name") +"======================="+node1.formatLabel("id");
					 shareNodes.put(node1.formatLabel("id"), node1);
				 }
			}
		}
	}

	static String nodePath(ContactShareTree tree, Object id) {
		return tree.buildNodePath(id);
	}

	/**
	 * For any id other than "0" the node must already be cached, since its name is read from
	 * shareNodes.
	 */
	static void showLoadingProgress(ContactShareTree tree, String id) {
		String name;
		if (id.equals("0")) {
			name = tree.context.getResources().getString(R.string.share_contact);
		} else {
			name = ((TreeNode) shareNodes.get(id)).formatLabel("name");
		}
		// The two activity checks are independent; the MainActivity call passes an extra trailing
		// 0 that SelecteActivity's call does not.
		if (tree.context instanceof MainActivity) {
			((MainActivity) tree.context).showProgressDialog(
					tree.context.getResources().getString(R.string.contact_req_eab_data, name),
					tree.context.getResources().getString(R.string.contact_req_wait), "ebaget", 0);
		}
		if (tree.context instanceof SelecteActivity) {
			((SelecteActivity) tree.context).showProgress(
					tree.context.getResources().getString(R.string.contact_req_eab_data, name),
					tree.context.getResources().getString(R.string.contact_req_wait), "ebaget");
		}
	}

	static void attachToTree(ContactShareTree tree, ArrayList list) {
		tree.buildTree(list);
	}
	
	/**
	 * Errors from the controller are dropped so that one failed child does not stop the loops in
	 * attachNodes or buildTree.
	 */
	private void attachNode(String parentId, String childId) {
		try {
			this.treeController.addChild(parentId, childId);
		} catch (TreeNodeException e) {
		} catch (TreeStateException e) {
		}
	}

	/**
	 * Does nothing for an empty parent id or an empty list; otherwise refreshes the model once,
	 * after all children are added.
	 */
	private void attachNodes(String parentId, ArrayList list) {
		if ((StringUtils.isEmpty(parentId))||list.isEmpty()) {
			return;
		}
		Iterator it = list.iterator();
		while(it.hasNext()){
			String child = (String)it.next();
			attachNode(parentId,child);
		}
		this.treeModel.refresh();
	}
	
	private void setNodeChecked(String nodeData, boolean checked) {
		try {
			this.treeModel.setChecked(nodeData, checked);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Synchronized on the class so that concurrent callers do not interleave puts; a node with an
	 * id already cached replaces the old one.
	 */
	public static synchronized void addShareData(ArrayList list){
		Iterator iterator = list.iterator();
		TreeNode node;
		while(iterator.hasNext()){
			node = (TreeNode)iterator.next();
			String res = "==========share adddata=========="+list.size();	
			shareNodes.put(node.formatLabel("id"), node);
		}
	}
	
	/**
	 * Also clears in-flight tracking, so a later startContactRequest for any id is allowed again.
	 */
	public static void clearShareData(){
		shareNodes.clear();
		loading=false;
		requestingIds.clear();
	}

	static void checkNode(ContactShareTree tree, String id) {
		tree.setNodeChecked(id, true);
	}

	/**
	 * Empty ids and ids not in the cache are skipped.
	 */
	public static void removeShareData(ArrayList list){
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			String id = (String)iterator.next();
			if((!StringUtils.isEmpty(id))&&shareNodes.containsKey(id)){
			    shareNodes.remove(id);
			}
		}
	}
	/**
	 * Nodes whose parent equals rootId become roots; every other node is attached under its parent
	 * id. The model is refreshed once at the end.
	 */
	synchronized void buildTree(ArrayList list) {
		Iterator it = list.iterator();
		TreeNode node = null;
		while (it.hasNext()) {
			node = (TreeNode) it.next();
				if (node.formatLabel("parent").equals(rootId)) {
					addNodeToTree(node.formatLabel("id"));
				} else {
					attachNode(node.formatLabel("parent"), node.formatLabel("id"));
				}
		}
		this.treeModel.refresh();
	}
	
	/**
	 * Recurses up the parent chain until a parent that is empty or "0", joining names with ">>".
	 * Example: East has parent Sales, whose parent is "0", so the path of East is "Sales>>East".
	 * An id missing from the cache gives an empty string, and so does any ancestor that is
	 * missing.
	 */
	private String buildNodePath(Object id) {
		String mangerPath = "";
		if(shareNodes.containsKey(id)){
			TreeNode groupInfo = (TreeNode)shareNodes.get(id);
			if(!(StringUtils.isEmpty(groupInfo.formatLabel("parent"))||groupInfo.formatLabel("parent").equals("0"))){
				mangerPath = mangerPath + buildNodePath(groupInfo.formatLabel("parent")) + ">>";
			}
			mangerPath = mangerPath + groupInfo.formatLabel("name");
		}
		return mangerPath;
	}

	static void hideProgress(ContactShareTree tree) {
		if (tree.context instanceof BaseECPServiceActivity) {
			((BaseECPServiceActivity) tree.context).dismissDialog();
		}
	}
	
	/**
	 * syncPending is cleared on every call, even when id is empty; only the first matching entry
	 * is removed, and loading drops to false once no ids remain.
	 */
	public static void removeRequestingId(String id){	
		String res = "share remove id==============="+id;
		syncPending = false;
		if(!StringUtils.isEmpty(id)){
			for(int i=0;i<requestingIds.size();i++){
				if(((String)requestingIds.get(i)).equals(id)){
					requestingIds.remove(i);
					break;
				}
			}
			if(requestingIds.isEmpty()){
				loading = false;
			}		
		}
	}
	
	/**
	 * Sets the flag canSelectMore reads to decide whether an organization may be checked as a
	 * whole.
	 */
	public static void markChildrenLoaded(String id) {
		if(shareNodes.containsKey(id)){
			TreeNode mNode = (TreeNode)shareNodes.get(id);
			if(mNode!=null)
			   mNode.loaded = true;
		}
	}
	
	/**
	 * The top level is sent with id "0" and an empty name; any other id must be cached so its name
	 * can be read.
	 */
	final synchronized void requestContacts(String id) {
		if ("0".equals(id)){
			this.requester.sendStatus("0","","30");
		}else{
			TreeNode shareNode = (TreeNode)shareNodes.get(id);
			this.requester.sendStatus(id,shareNode.formatLabel("name"),"30");
		}
	}
	
	/**
	 * Counts cached nodes whose parent is parentId and compares that with the tree's child count;
	 * on a mismatch it unchecks the parent and re-attaches every cached child. Example: 5 cached
	 * children against 3 in the tree makes it attach all 5. The root level and parents not present
	 * in the tree are left alone.
	 */
	void rebuildNodeIfStale(String parentId) {
		if(rootId.equals(parentId)){
			return;
		}
		int cacheNum = 0;
		ArrayList cacheChilds = new ArrayList();
		Iterator iterator = shareNodes.values().iterator();
		TreeNode mNode;
		while(iterator.hasNext()){
			mNode = (TreeNode)iterator.next();
			if((mNode.formatLabel("parent")).equals(parentId)){
				cacheNum = cacheNum + 1;
				cacheChilds.add(mNode.formatLabel("id"));
			}
		}
		if (!treeModel.contains(parentId)) {
			return;
		}
		int treeNum = treeModel.getChildren(parentId).size();
		String res = "cacheNum============"+cacheNum;
		String res2 = "treeNum============"+treeNum;
		if (cacheNum!=treeNum) {
			String res1 = "rebuild============"+parentId;
			setNodeChecked(parentId, false);
			attachNodes(parentId,cacheChilds);
		}
	}
	
	/**
	 * Controller errors are ignored, as in attachNode.
	 */
	private void addNodeToTree(String nodeData) {
		try {
			this.treeController.addRoot(nodeData);
		} catch (TreeNodeException e) {
		} catch (TreeStateException e) {
		}
	}

	
	/**
	 * Runs two queries with the same filter (parent or org id, the fixed type "30" and the current
	 * user) and returns organizations first, then contacts. The context must be a BaseECPActivity
	 * and the application an ECPApplication because of the casts. Finding any contacts marks the
	 * node as having its children loaded.
	 */
	public final ArrayList loadNodesFromDb(String id) {
		ArrayList nodes = new ArrayList();
		ArrayList groupList = new ArrayList();
		
		String[] columnOrg = new String[3];
		columnOrg[0] = "parent_id";
		columnOrg[1] = "eba_type";
		columnOrg[2] = "user_id";
		
		String[] paramsOrg = new String[3];
		paramsOrg[0] = id;
		paramsOrg[1] = "30";
		paramsOrg[2] = ((BaseECPActivity) context).currentUser.userId;
		
		ArrayList eabList = ((ECPApplication) context.getApplicationContext()).dataEngine
				.queryAllSMSGroup(columnOrg,
						paramsOrg);
		
		String res = "getEabOrgDataFromDb================="+eabList.size();
		
		ArrayList cons = new ArrayList();
		
		String[] columnContact = new String[3];
		columnContact[0] = "org_id";
		columnContact[1] = "eba_type";
		columnContact[2] = "user_id";
		
		String[] paramsContact = new String[3];
		paramsContact[0] = id;
		paramsContact[1] = "30";
		paramsContact[2] = ((BaseECPActivity) context).currentUser.userId;
		
		groupList = ((ECPApplication) context.getApplicationContext()).dataEngine
				.queryEbaContacts(columnContact,
						paramsContact);
		String info = "getEabContactsFromDb================="+groupList.size();
		nodes.addAll(eabList);
		nodes.addAll(groupList);
		if(!groupList.isEmpty()) {
			markChildrenLoaded(id);
		}
		return nodes;
	}

	
	/**
	 * The empty view is shown only when no cached node has rootId as its parent; the tree model
	 * itself is not consulted.
	 */
	public final  void updateEmptyView(){
		if(emptyView!=null){
			boolean res = false;
			Iterator iterator = shareNodes.values().iterator();
			TreeNode node = null;
			while(iterator.hasNext()){
				node = (TreeNode)iterator.next();
				if(node.formatLabel("parent").equals(rootId)){
					res = true;
					break;
				}
			}
			if(res){
				emptyView.setVisibility(View.GONE);
			}else{
				((TextView) emptyView.findViewById(R.id.tip)).setText(R.string.contact_share_nodata);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Results for an empty id are ignored. The 515 and 514 checks are separate: 515 for the root
	 * only shows the empty view, while 514 reloads that id from the database, showing the empty
	 * view for an empty root, or else reconciling the level and, for the root, adding each loaded
	 * node as a tree root.
	 */
	public final void onRequestStatus(int status,String res){
		if(StringUtils.isEmpty(res)){
			return;
		}		
		if(status==515&&res.equals(rootId)){
			((TextView) emptyView.findViewById(R.id.tip)).setText(R.string.contact_share_nodata);
			emptyView.setVisibility(View.VISIBLE);
		}
		if(status==514){
			ArrayList result = loadNodesFromDb(res);
			if(result.isEmpty()){
				if(res.equals(rootId)){
					String resshare ="sharenodata==================="+rootId;
					((TextView) emptyView.findViewById(R.id.tip)).setText(R.string.contact_share_nodata);
					emptyView.setVisibility(View.VISIBLE);
				}	
			}else{
				rebuildNodeIfStale(res);	
				if(res.equals(rootId)){
					ArrayList tmp = loadNodesFromDb(rootId);
					Iterator iterator = tmp.iterator();
					TreeNode node = null;
					while (iterator.hasNext()) {
						node = (TreeNode) iterator.next();
						addNodeToTree(node.formatLabel("id"));
					}
				}
			}			
		}
	}
	/**
	 * originList is put ahead of childs so its nodes are processed first in buildTree; every
	 * element of childs must be an EbaContactInfo, and each one marks its orgId as loaded.
	 */
	public final synchronized void mergeAndAttach(ArrayList originList, ArrayList childs) {
		ArrayList mergedList = new ArrayList();
		mergedList.addAll(originList);
		mergedList.addAll(childs);
		buildTree(mergedList);
		Iterator iterator = childs.iterator();
		EbaContactInfo node = null;
		while(iterator.hasNext()){
			node = (EbaContactInfo)iterator.next();
			markChildrenLoaded(node.orgId);
		}
	}

	/**
	 * A null set keeps the adapter's current set; the statusNone message is posted either way.
	 */
	public final void setCheckedIds(Set set) {
		if(set!=null){
			adapter.setCheckedIds(set);
		}
		
	    int what = statusNone;
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(what);
		}
	}
	
	@Override
	public final void onSelectionChanged(boolean selected, String id, String value) {
		// The adapter is updated before the activity is told, so the list already shows the new
		// state when the activity reacts.
		adapter.updateChecked(selected, id);
		if (context instanceof BaseSelectActivtiy) {		
			((BaseSelectActivtiy) context).onSelectResult(selected, id, value);
		}
	}
	
	/**
	 * Only the exact value "yes" counts as a leaf; ids not in the cache are reported as non-leaf.
	 */
	@Override
	public final boolean isLeafNode(Object id) {
		if(shareNodes.containsKey(id))	{
			TreeNode groupInfo = (TreeNode)shareNodes.get(id);
			if(groupInfo.formatLabel("isleaf").equals("yes")){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}

	}

	/**
	 * Loading is handed to ContactLoadThread on the UI thread; the context must be an Activity.
	 */
	@Override
	public final synchronized void loadOnUiThread(Object nodeData) {
		String id = (String) nodeData;	
		((Activity) (context)).runOnUiThread(new ContactLoadThread(this,id));
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.requery:
			// Retries the current level, then hides the empty-state view.
			startContactRequest(rootId);
			emptyView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Marks the organization selected, then for each cached contact directly under id selects its
	 * first non-empty number in the order mobile1, mobile2, ecpNumber, officePhone, homePhone. If
	 * selectionStore disconnects partway, the organization is unselected and the loop stops, but
	 * contacts already selected stay selected. Only direct children are visited, not deeper
	 * levels.
	 */
	@Override
	public final void selectOrganization(String id) {
		onSelectionChanged(true, id, ContactSource.SHARE.getValue());
		Iterator iterator = shareNodes.values().iterator();
		TreeNode node = null;
		while(iterator.hasNext()){	
			if(!selectionStore.isConnected()){
				onSelectionChanged(false, id, ContactSource.SHARE.getValue());
				break;
			}
			node = (TreeNode)iterator.next();
			if(node.formatLabel("isleaf").equals("yes")){
				if((node.formatLabel("parent")).equals(id)){
					if(!StringUtils.isEmpty(((EbaContactInfo)node).mobile)){
						selectStored(node, R.id.mobile1_checkbox);
					}else if(!StringUtils.isEmpty(((EbaContactInfo)node).mobile2)){
						selectStored(node, R.id.mobile2_checkbox);
					}else if(!StringUtils.isEmpty(((EbaContactInfo)node).ecpNumber)){
						selectStored(node, R.id.ecpnum_checkbox);
					}else if(!StringUtils.isEmpty(((EbaContactInfo)node).officePhone)){
						selectStored(node, R.id.officephone_checkbox);
					}else if(!StringUtils.isEmpty(((EbaContactInfo)node).homePhone)){
						selectStored(node, R.id.homephone_checkbox);
					}

				}
			}
		}
	
		adapter.refresh();
	}
	
	/**
	 * Clears the tree and returns to the top level; the cache is left intact.
	 */
	public final void resetTree(){
			this.treeController.clear();
		    rootId = "0";	
	   }
	
	/**
	 * The id is recorded and loading set before the thread starts, so a second request for the
	 * same id made while it runs only shows a toast. nodeData must be a String.
	 */
	@Override
	public final synchronized void startContactRequest(Object nodeData) {
		if(loading&&requestingIds.contains(nodeData)){
			CommonUtil.showToast(context, R.string.contact_be_refreshing);
		}else{
		   final ContactMessageHandler handler = new ContactMessageHandler(this,nodeData);
		   final PabSyncThread t = new PabSyncThread(this,handler,nodeData);
		   loading = true;
		   requestingIds.add((String) nodeData);
		   t.start();
		}
	}

	@Override
	public final boolean isOrganizationSelected(String id) {
		return adapter.getCheckedIds().contains(id);
	}

	/**
	 * For every cached contact directly under id, each checked number key is submitted to
	 * selectionStore, lowers the counter by one and is unchecked, in the order ecpNumber, mobile1,
	 * mobile2, homePhone, officePhone. The key's third part is the contact's name. The
	 * organization itself is unchecked last, then the list is redrawn.
	 */
	@Override
	public final void deselectOrganization(String id) {
		if(selectionStore==null){
			return;
		}
		Iterator iterator = shareNodes.values().iterator();
		TreeNode node = null;
		EbaContactInfo info = null;
		String org = null;
		while(iterator.hasNext()){
			node = (TreeNode)iterator.next();
			if(node.formatLabel("isleaf").equals("yes")){
				if((node.formatLabel("parent")).equals(id)){
					info = (EbaContactInfo)node;
					org = info.name;
					
					if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.ecpNumber,org}))){
						selectionStore.submit(info.name,info.ecpNumber,ContactNumberType.tycc.getLabel(),info.id);
						notifyCounter(-1);
					    onSelectionChanged(false, join(new String[]{info.id,info.ecpNumber,org}), ContactSource.SHARE.getValue());
					}
					
					if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.mobile,org}))){
						selectionStore.submit(info.name,info.mobile,ContactNumberType.mobile.getLabel(),info.id);
					    notifyCounter(-1);
					    onSelectionChanged(false, join(new String[]{info.id,info.mobile,org}), ContactSource.SHARE.getValue());
					}
					
					if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.mobile2,org}))){
						selectionStore.submit(info.name,info.mobile2,ContactNumberType.mobile.getLabel(),info.id);
					    notifyCounter(-1);
					    onSelectionChanged(false, join(new String[]{info.id,info.mobile2,org}), ContactSource.SHARE.getValue());			    			    
					}
					
					if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.homePhone,org}))){
						selectionStore.submit(info.name,info.homePhone,ContactNumberType.phone.getLabel(),info.id);
					    notifyCounter(-1);
					    onSelectionChanged(false, join(new String[]{info.id,info.homePhone,org}), ContactSource.SHARE.getValue());
					}
					
					if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.officePhone,org}))){
						selectionStore.submit(info.name,info.officePhone,ContactNumberType.phone.getLabel(),info.id);
					    notifyCounter(-1);
					    onSelectionChanged(false, join(new String[]{info.id,info.officePhone,org}), ContactSource.SHARE.getValue());
					}
				}
			}
		}
		onSelectionChanged(false, id, ContactSource.SHARE.getValue());
		adapter.refresh();
	}

	/**
	 * At the top level it deletes all of the user's rows of type "30" and empties the cache; below
	 * it, only rows under rootId and the cached direct children of rootId are removed. Keys are
	 * copied into a set so that removing entries does not disturb the iteration over the map.
	 * Returns true whether or not an adapter exists.
	 */
	public final boolean refreshRoot() {
		if(adapter!=null){
			if(rootId.equals("0")){
				((ECPApplication) context.getApplicationContext()).dataEngine.deleteOrganizations(((BaseECPServiceActivity) context).currentUser.userId,"30");
				((ECPApplication) context.getApplicationContext()).dataEngine.deleteContacts(((BaseECPServiceActivity) context).currentUser.userId,"30");
				shareNodes.clear();
				requestingIds.clear();
			}else{
				((ECPApplication) context.getApplicationContext()).dataEngine.deleteEbaContactsOf(((BaseECPServiceActivity) context).currentUser.userId,rootId,"30");
				((ECPApplication) context.getApplicationContext()).dataEngine.deleteOrganizationsOf(((BaseECPServiceActivity) context).currentUser.userId,rootId,"30");
				Set set = new HashSet();
				set.addAll(shareNodes.keySet());
				Iterator keyIterator = set.iterator();
				String key = null;
				while(keyIterator.hasNext()){
					key = (String)keyIterator.next();
					TreeNode node = (TreeNode)shareNodes.get(key);
					if(node.formatLabel("parent").equals(rootId)){
						shareNodes.remove(key);
					}
				}
			}
			syncPending = false;
			loading=false;

			// The tree is emptied before the new request, so the view is rebuilt only from the
			// fresh results.
			this.treeController.clear();
			startContactRequest(rootId);
			return true;
		}
		return true;
	}

	/**
	 * Depth-first: a child whose isleaf is exactly "false" has its descendants added before its
	 * own id. Example: org A holds org B, which holds contact c, so the result for A is [c, B].
	 * Any other isleaf value adds only the id itself.
	 */
	public final ArrayList collectDescendantIds(String id) {
		ArrayList allChildIds = new ArrayList();
		Iterator iterator = shareNodes.values().iterator();
		TreeNode node = null;
		while(iterator.hasNext()){
			node = (TreeNode)iterator.next();
			if(node.formatLabel("parent").equals(id)){
				if(node.formatLabel("isleaf").equals("false")){
					allChildIds.addAll(collectDescendantIds(node.formatLabel("id")));
				}	
			    allChildIds.add(node.formatLabel("id"));
			}
		}
		return allChildIds;
	}
	
    /**
     * Makes org the root and adds its cached children as tree roots; when none are cached,
     * refreshRoot clears that level and requests it.
     */
    public final void openNode(String org){
    	    rootId = org;
    	    Iterator iterator = shareNodes.values().iterator();
    	    TreeNode node = null;
    	    int num = 0;
    	    while(iterator.hasNext()){
    		node = (TreeNode)iterator.next();
    		if(node.formatLabel("parent").equals(org)){
    			String res = node.formatLabel("name") +"=========================="+node.formatLabel("id");
    			addNodeToTree(node.formatLabel("id"));
    			num = num + 1;
    		}
    	    }
    	    String info = "num================"+num;
    	    if(num==0){
    		refreshRoot();
    	    }else{
    		    emptyView.setVisibility(View.GONE);
    	    }    					
    }

    /**
     * Submits every checked number key for all cached contacts, across all organizations, and
     * counts the checked organization ids. The counter then drops by the number of
     * non-organization keys: with 7 checked ids, 2 of them organizations, it calls
     * notifyCounter(-5). The checked set is emptied afterwards.
     */
    @Override
	public final void refresh2() {
		if(selectionStore==null){
			return;
		}
		int orgCount = 0;
		Iterator iterator = shareNodes.values().iterator();
		TreeNode node = null;
		EbaOrganizationInfo orgInfo = null;
		EbaContactInfo info = null;
		String org = null;
		while(iterator.hasNext()){
			node = (TreeNode)iterator.next();
			if(node.formatLabel("isleaf").equals("yes")){
				info = (EbaContactInfo)node;
				org = info.name;
				if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.ecpNumber,org}))){
					selectionStore.submit(info.name,info.ecpNumber,ContactNumberType.tycc.getLabel(),info.id);
				}
				
				if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.mobile,org}))){
					selectionStore.submit(info.name,info.mobile,ContactNumberType.mobile.getLabel(),info.id);		    			    
				}
				
				if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.mobile2,org}))){
					selectionStore.submit(info.name,info.mobile2,ContactNumberType.mobile.getLabel(),info.id);			    			    
				}
				
				if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.homePhone,org}))){
					selectionStore.submit(info.name,info.homePhone,ContactNumberType.phone.getLabel(),info.id);
				}
				
				if(adapter.getCheckedIds().contains(join(new String[]{info.id,info.officePhone,org}))){
					selectionStore.submit(info.name,info.officePhone,ContactNumberType.phone.getLabel(),info.id);
				}
			}else{
				orgInfo = (EbaOrganizationInfo)node;
				if(adapter.getCheckedIds().contains(orgInfo.formatLabel("id"))){
					orgCount = orgCount + 1;
				}
			}
		}
		notifyCounter(-(adapter.getCheckedIds().size() - orgCount));
		adapter.getCheckedIds().clear();
		adapter.refresh();
	}

	/**
	 * Returns false when the cache is empty or no selectionStore exists. Otherwise it selects the
	 * first non-empty number of every cached contact (same order as selectOrganization) and checks
	 * every organization whose children are loaded. It redraws the list and returns false as soon
	 * as the store disconnects, and returns true after a full pass.
	 */
	@Override
	public final boolean canSelectMore() {
		if(shareNodes.isEmpty()||(selectionStore==null)){
			return false;
		}
	    TreeNode node = null;
		Iterator iterator = shareNodes.values().iterator();
		while(iterator.hasNext()){
			if(!selectionStore.isConnected()){
				adapter.refresh();
				return false;
			}
			node = (TreeNode)iterator.next();
			if(node.formatLabel("isleaf").equals("yes")){
				if(!StringUtils.isEmpty(((EbaContactInfo)node).mobile)){
					selectStored(node, R.id.mobile1_checkbox);
				}else if(!StringUtils.isEmpty(((EbaContactInfo)node).mobile2)){
					selectStored(node, R.id.mobile2_checkbox);
				}else if(!StringUtils.isEmpty(((EbaContactInfo)node).ecpNumber)){
					selectStored(node, R.id.ecpnum_checkbox);
				}else if(!StringUtils.isEmpty(((EbaContactInfo)node).officePhone)){
					selectStored(node, R.id.officephone_checkbox);
				}else if(!StringUtils.isEmpty(((EbaContactInfo)node).homePhone)){
					selectStored(node, R.id.homephone_checkbox);
				}

			}else{
				if(((EbaOrganizationInfo)node).loaded){
					adapter.getCheckedIds().add(node.formatLabel("id"));
				}
			}
		}
		adapter.refresh();
		return true;
	}
	
	/**
	 * Returning false leaves the touch unconsumed, so the list still scrolls and handles clicks.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
