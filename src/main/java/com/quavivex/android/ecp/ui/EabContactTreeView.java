/*
 * Shows the enterprise address book (rows with eba_type "01") as an expandable tree of
 * organizations and contacts, and lets the user select contact numbers from it. Nodes are read
 * from the local contact database by loadChildren, cached in the static nodeMap keyed by id, and
 * attached to the tree through treeController. refreshNode fetches a missing level on a background
 * thread, while insertNodes, appendNodes and handleRefreshMessage merge new nodes into the tree.
 * The static fields are shared by every instance, so refreshing and refreshingIds turn away a
 * second fetch of an id already in progress.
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
import com.quavivex.android.base.ui.treeview.TreeNodeException;
import com.quavivex.android.base.ui.treeview.TreeNode;
import com.quavivex.android.base.ui.treeview.TreeNodeHandler;
import com.quavivex.android.base.ui.treeview.TreeStateException;
import com.quavivex.android.base.ui.treeview.TreeStateManager;
import com.quavivex.android.base.ui.treeview.TreeController;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.EbaOrganizationInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ContactSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EabContactTreeView extends ContactCheckHandler implements
		View.OnClickListener, View.OnTouchListener, TreeNodeHandler {
	/**
	 * True while at least one id is being fetched. It is cleared when refreshingIds empties in
	 * removeRefreshingId, or by resetCache and refreshAll.
	 */
	public static boolean refreshing = false;
	public static boolean needsRefresh = false;
	TextView subHeaderView;
	/**
	 * Ids with a fetch in progress; refreshNode adds to it and removeRefreshingId takes one
	 * matching entry out.
	 */
	public static ArrayList refreshingIds = new ArrayList();
	/**
	 * Every node cached so far across all instances, keyed by its "id" attribute; being a
	 * ConcurrentHashMap, iterating it during writes does not throw
	 * ConcurrentModificationException.
	 */
	public static Map nodeMap = new ConcurrentHashMap();
	private final EcpClient eabService;
	/**
	 * Static, so each newly built instance replaces the handler that updateSelection posts to.
	 */
	private static Handler refreshHandler;
	/**
	 * Must stay declared before treeController, whose initializer reads it; fields initialize in
	 * textual order, so swapping them would hand the builder null.
	 */
	final TreeStateManager treeModel = new MemoryTreeModel();
	private final TreeController treeController = new TreeController(
			this.treeModel);
	private final TreeViewList treeListView;
	EnterpriseContactAdapter contactAdapter;
	private boolean selectMode;
	private View noDataView;

	/**
	 * The context must be a BaseECPActivity inside an ECPApplication, because loadChildren casts
	 * both. Root children already in the database are cached and added to the tree at once. If
	 * there are none, a fetch of id "0" starts, unless one is already running, in which case only
	 * a toast appears.
	 */
	public EabContactTreeView(Context context, View panelView,
			EcpClient eabService, boolean selectMode, SelectionCallback statusCallback,
			ValueListener counterCallback) {
		super(context, panelView, R.id.eabcontactlayout,
				statusCallback, counterCallback, -1);

		this.eabService = eabService;

		this.subHeaderView = ((TextView) panelView
				.findViewById(R.id.eab_specific_sub_header));

		this.noDataView = LayoutInflater.from(context).inflate(R.layout.contact_nodata_tipview, null);

		this.contentView = panelView.findViewById(R.id.eabcloundupstep);

		this.treeListView = ((TreeViewList) panelView
				.findViewById(R.id.eablist));

		this.selectMode = selectMode;

		refreshHandler = new RefreshHandler2(this);

		this.noDataView.setVisibility(View.GONE);
		// The no-data tip is attached only when the panel can hold children; its requery button is
		// routed to onClick.
		if (this.panelView instanceof ViewGroup)
		{
			((ViewGroup) this.panelView).addView(this.noDataView);
			((TextView)noDataView.findViewById(R.id.tip)).setText(R.string.contact_eab_nodata);
			this.noDataView.findViewById(R.id.requery).setOnClickListener(this);
		}
		if (!this.selectMode) {
			this.contentView.setVisibility(View.VISIBLE);
		}
		this.treeListView.setCacheColorHint(0);

		this.treeListView.setDivider(this.context.getResources().getDrawable(
				R.drawable.contact_list_divider));

		this.treeListView.setDividerHeight(1);

		this.treeListView.setFadingEdgeLength(0);

		// Registers this view as the model's TreeNodeLoader, whose isLeaf, loadNode and
		// refreshNode are implemented below.
		this.treeModel.setNodeHandler(this);

		ArrayList rootNodes = loadChildren("0");
		Iterator nodeIterator = rootNodes.iterator();
		while (nodeIterator.hasNext()) {
			TreeNode rootNode = (TreeNode) nodeIterator.next();

			nodeMap.put(rootNode.formatLabel("id"), rootNode);

			// Despite its name, expandNode adds the id as a root of the tree; it does not open it.
			expandNode(rootNode.formatLabel("id"));
		}

		this.contactAdapter = new EnterpriseContactAdapter((Activity) this.context, this.treeModel,
				this.selectMode, this);

		this.treeListView.setAdapter(this.contactAdapter);
		this.treeListView.setOnScrollListener(new ScrollIndicatorListener(this));

		if (rootNodes.isEmpty()) {
			if ((refreshing) && (refreshingIds.contains("0")))
				CommonUtil.showToast(this.context, R.string.contact_be_refreshing);
			else {
				startContactRequest("0");
			}
		} else {
			// When data is present, only the first root is passed to expandItemById.
			contactAdapter.expandItemById(((TreeNode) rootNodes.get(0))
					.formatLabel("id"));
		}
	}

	// Static helpers below let the companion classes of this view reach its private members.
	static String nodePathOf(EabContactTreeView view, Object id) {
		return view.getNodePath(id);
	}

	/**
	 * The progress label uses the company-contacts string for root "0" and otherwise the cached
	 * node's name; an id missing from nodeMap shows no dialog. Only MainActivity and
	 * SelecteActivity hosts get a dialog, each through its own showProgressDialog overload.
	 */
	static void showLoadingDialog(EabContactTreeView view, String id) {
		String name;
		if (id.equals("0")) {
			name = view.context.getResources().getString(R.string.company_contact);
		} else {
			TreeNode node = (TreeNode) nodeMap.get(id);
			if (node == null) {
				return;
			}
			name = node.formatLabel("name");
		}
		if (view.context instanceof MainActivity) {
			((MainActivity) view.context).showProgressDialog(
					view.context.getResources().getString(R.string.contact_req_eab_data, name),
					view.context.getResources().getString(R.string.contact_req_wait), "ebaget", 0);
		}
		if (view.context instanceof SelecteActivity) {
			((SelecteActivity) view.context).showProgress(
					view.context.getResources().getString(R.string.contact_req_eab_data, name),
					view.context.getResources().getString(R.string.contact_req_wait), "ebaget");
		}
	}

	static void insertNodesInto(EabContactTreeView view, ArrayList list) {
		view.insertNodes(list);
	}

	static void expandNodeOf(EabContactTreeView view, String id) {
		view.setNodeExpanded(id, true);
	}

	static void dismissLoadingDialog(EabContactTreeView view) {
		if (view.context instanceof BaseECPServiceActivity) {
			((BaseECPServiceActivity) view.context).dismissDialog();
		}
	}

	/**
	 * Reads one tree level from the database: organizations whose parent_id is parentId and
	 * contacts whose org_id is parentId, both filtered by eba_type "01" and the signed-in user,
	 * with organizations ahead of contacts. parentId is marked loaded only when it has at least
	 * one contact, and only if it is already cached. Nothing is added to nodeMap or to the tree
	 * here.
	 */
	public final ArrayList loadChildren(String parentId) {
		ArrayList nodes = new ArrayList();

		ArrayList orgList = new ArrayList();
		ArrayList contactList = new ArrayList();
		String[] conditions = { "parent_id", "eba_type", "user_id",  };

		String[] arguments = { parentId, "01",
				((BaseECPActivity) this.context).currentUser.userId };

		orgList = ((ECPApplication) this.context.getApplicationContext()).dataEngine
				.queryAllSMSGroup(conditions, arguments);

		String[] orgConditions = { "org_id", "eba_type", "user_id",  };

		String[] orgArguments = { parentId, "01",
				((BaseECPActivity) this.context).currentUser.userId };

		contactList = ((ECPApplication)this.context.getApplicationContext()).dataEngine
				.queryEbaContacts(orgConditions, orgArguments);

		nodes.addAll(orgList);
		nodes.addAll(contactList);

		if (!contactList.isEmpty()) {
			markLoaded(parentId);
		}
		return nodes;
	}

	/**
	 * Any cached node sitting directly under root "0" hides the tip; with none, the tip shows.
	 * nodeMap is static, so nodes cached by another instance also count.
	 */
	public final void updateNoDataView()
	{
		if (this.noDataView != null)
		{
			boolean hasRootData = false;
			for (Iterator it = nodeMap.values().iterator(); it.hasNext();)
			{
				TreeNode node = (TreeNode) it.next();
				//这里表示顶级目录
				if (node.formatLabel("parent").equals("0"))
				{
					hasRootData = true;
					break;
				}
			}
			
			if (hasRootData)
			{
				this.noDataView.setVisibility(View.GONE);
			}
			else
			{
				((TextView)noDataView.findViewById(R.id.tip)).setText(R.string.contact_eab_nodata);
				this.noDataView.setVisibility(View.VISIBLE);			
			}
		}
	}
	
	/**
	 * An empty id is ignored, and actions other than 514 and 515 do nothing. Action 514 reloads
	 * the level from the database, and an empty result for the root shows the no-data tip. Action
	 * 515 for the root shows the tip as well.
	 */
	public final void handleRefreshMessage(int action, String id) {
		if (!StringUtils.isEmpty(id)) {
			switch (action) {
			case 514:
				ArrayList children = loadChildren(id);
				if (children.isEmpty()) {
					if (id.equals("0"))
					{
						((TextView)noDataView.findViewById(R.id.tip)).setText(R.string.contact_eab_nodata);
						this.noDataView.setVisibility(View.VISIBLE);			
					}
				}
				else
				{
					// For a non-root id, the cached children in nodeMap are counted against the
					// children the tree model holds. For example, 3 cached and 2 shown collapses
					// the node, adds all 3 ids again and refreshes the model. An id absent from
					// the model is left alone.
					if(!"0".equals(id)) {
						ArrayList nodeIds = new ArrayList();
						int cacheNum = 0;
						for (Iterator cacheNums = nodeMap.values().iterator(); cacheNums
								.hasNext();) {
							TreeNode cacheNum1 = (TreeNode) cacheNums.next();
							if (cacheNum1.formatLabel("parent").equals(id)) {
								cacheNum++;
								nodeIds.add(cacheNum1.formatLabel("id"));
							}
						}
						if (this.treeModel.contains(id)) {
							int cacheNum2 = this.treeModel.getChildren(id)
									.size();
							new StringBuilder("cacheNum============").append(
									cacheNum).toString();
							new StringBuilder("treeNum============").append(
									cacheNum2).toString();
							if (cacheNum != cacheNum2) {
								new StringBuilder("rebuild============")
										.append(id).toString();
								setNodeExpanded(id, false);
								addChildren(id, nodeIds);
							}
						}
					}

					// For the root, loadChildren runs again and every first-level id is passed to
					// expandNode, whether or not it is already in the tree.
					if (id.equals("0")) {
						Iterator temList = loadChildren("0").iterator();
						while (temList.hasNext()) {
							TreeNode temNode = (TreeNode) temList.next();
							expandNode(temNode.formatLabel("id"));
						}
					}
				}
				break;
			case 515:
				if (id.equals("0"))
				{
					((TextView)noDataView.findViewById(R.id.tip)).setText(R.string.contact_eab_nodata);
					this.noDataView.setVisibility(View.VISIBLE);			
				}
				break;
			}
		}
	}

	/**
	 * TreeNodeStateException and TreeBuildException are caught and dropped, so the caller gets no
	 * sign that the builder refused the add.
	 */
	private void expandNode(String parent) {
		try {
			this.treeController.addRoot(parent);
		} catch (TreeStateException localf) {
			
		} catch (TreeNodeException localg) {
			
		}
	}

	/**
	 * Same catch-and-drop handling as expandNode, but adds child under parent.
	 */
	private void addNodeToParent(String parent, String child) {
		try {
			this.treeController.addChild(parent, child);
		} catch (TreeStateException localf) {
			
		} catch (TreeNodeException localg) {
			
		}
	}

	/**
	 * Returns at once for an empty parent or an empty list. Otherwise each id is added under
	 * parent, and the model is refreshed once at the end.
	 */
	private void addChildren(String parent, ArrayList children) {
		if ((StringUtils.isEmpty(parent)) || (children.isEmpty()))
			return;
		Iterator child = children.iterator();
		while (child.hasNext()) {
			String child1 = (String) child.next();
			addNodeToParent(parent, child1);
		}
		this.treeModel.refresh();
	}

	/**
	 * Any exception from setExpanded is dropped.
	 */
	private void setNodeExpanded(String node, boolean useAnimation) {
		try {
			this.treeModel.setChecked(node, useAnimation);
		} catch (Exception localException) {
		
		}
	}

	/**
	 * Caches nodes by their "id" attribute, and a repeated id replaces the earlier entry; nothing
	 * is added to the tree.
	 */
	public static synchronized void putNodes(ArrayList nodes) {
		Iterator node = nodes.iterator();
		while (node.hasNext()) {
			TreeNode treeNode = (TreeNode) node.next();
			new StringBuilder("==========eba adddata==========").append(
					nodes.size()).toString();
			nodeMap.put(treeNode.formatLabel("id"), treeNode);
		}
	}

	/**
	 * Empties the shared cache and the in-progress bookkeeping; needsRefresh and the tree of any
	 * live instance are not touched.
	 */
	public static void resetCache() {
		nodeMap.clear();
		refreshing = false;
		refreshingIds.clear();
	}

	/**
	 * Drops cached nodes by id, skipping empty and unknown ids; the tree itself is left as it is.
	 */
	public static void removeNodes(ArrayList ids) {
		Iterator id = ids.iterator();
		while (id.hasNext()) {
			String id1 = (String) id.next();
			if ((!StringUtils.isEmpty(id1)) && (nodeMap.containsKey(id1)))
				nodeMap.remove(id1);
		}
	}

	/**
	 * Attaches each node by its "parent" attribute: parent "0" makes it a root, and any other
	 * parent makes it that parent's child. One model refresh follows the whole batch.
	 */
	private synchronized void insertNodes(ArrayList list) {
		Iterator temNode = list.iterator();
		while (temNode.hasNext()) {
			TreeNode temNode1 = (TreeNode) temNode.next();
			if (temNode1.formatLabel("parent").equals("0"))
				expandNode(temNode1.formatLabel("id"));
			else
				addNodeToParent(temNode1.formatLabel("parent"),
						temNode1.formatLabel("id"));
		}
		this.treeModel.refresh();
	}

	/**
	 * Builds a display path by following "parent" links up to, but not including, root "0". For
	 * example, contact c under org B whose parent is "0" gives "B>>c", built from the "name"
	 * attributes. An id missing from nodeMap yields "", so a node whose parent is not cached gets
	 * a path starting with ">>".
	 */
	private String getNodePath(Object id) {
		String path = "";
		if (nodeMap.containsKey(id)) {
			TreeNode node = (TreeNode) nodeMap.get(id);
			if ((!StringUtils.isEmpty(node.formatLabel("parent")))
					&& (!node.formatLabel("parent").equals("0")))
				path = path + getNodePath(node.formatLabel("parent")) + ">>";
			path = path + node.formatLabel("name");
		}
		return path;
	}

	/**
	 * Removes only the first entry equal to id, and clears refreshing once no entries remain.
	 * needsRefresh is cleared on every call, even for an empty id.
	 */
	public static void removeRefreshingId(String id) {
		new StringBuilder("remove id===============").append(id)
				.toString();
		needsRefresh = false;
		if (!StringUtils.isEmpty(id)) {
			for (int i = 0; i < refreshingIds.size(); i++) {
				String storeId = (String) refreshingIds.get(i);
				if (storeId.equals(id)) {
					refreshingIds.remove(i);
					break;
				}
			}
			if (refreshingIds.isEmpty())
				refreshing = false;
		}
	}

	/**
	 * Sets the loaded flag on a cached node; an unknown id is a no-op.
	 */
	public static void markLoaded(String id) {
		if (nodeMap.containsKey(id)) {
			TreeNode node = (TreeNode) nodeMap.get(id);
			if (node != null)
				node.loaded = true;
		}
	}

	/**
	 * Requests one level with type "01". Root "0" is sent with an empty name; any other id must be
	 * in nodeMap, because its "name" attribute is read from there.
	 */
	final synchronized void selectNode(String id) {
		if ("0".equals(id))
			this.eabService.sendStatus("0", "", "01");
		else
			this.eabService.sendStatus(id,
					((TreeNode) nodeMap.get(id)).formatLabel("name"), "01");
	}

	/**
	 * Organizations precede contacts in the single batch passed to insertNodes. Afterwards each
	 * contact's orgId is marked loaded, which affects only organizations already cached.
	 */
	public final synchronized void appendNodes(ArrayList organizations, ArrayList contacts) {
		ArrayList allNodes = new ArrayList();
		allNodes.addAll(organizations);
		allNodes.addAll(contacts);
		insertNodes(allNodes);
		Iterator contactIterator = contacts.iterator();
		while (contactIterator.hasNext()) {
			EbaContactInfo info = (EbaContactInfo) contactIterator.next();
			markLoaded(info.orgId);
		}
	}

	/**
	 * refreshHandler is static, so the statusNone message goes to the handler of the most recently
	 * built instance.
	 */
	public final void updateSelection(Set checkedIds) {
		if (checkedIds != null)
			this.contactAdapter.setSelectedIds(checkedIds);
		if (refreshHandler != null)
		refreshHandler.sendEmptyMessage(statusNone);
	}

	/**
	 * Unknown ids count as non-leaves; a node is a leaf only when its "isleaf" attribute equals
	 * "yes".
	 */
	@Override
	public final boolean isLeafNode(Object id) {
		return (nodeMap.containsKey(id))
				&& (((TreeNode) nodeMap.get(id)).formatLabel(
						"isleaf").equals("yes"));
	}

	/**
	 * Runs a LoadListThread for the id on the UI thread of the host, which must be an Activity.
	 */
	@Override
	public final synchronized void loadOnUiThread(Object id) {
		String nodeId = (String) id;
		((Activity) this.context).runOnUiThread(new LoadListThread(this, nodeId));
	}

	/**
	 * A request for an id already in refreshingIds only shows a toast. The flag and the id are
	 * recorded before the thread starts, so a repeat request that arrives while the fetch runs is
	 * turned away.
	 */
	@Override
	public final synchronized void startContactRequest(Object id) {
		if ((refreshing) && (refreshingIds.contains(id))) {
			CommonUtil.showToast(this.context, R.string.contact_be_refreshing);
		} else {
			ContactMessageHandler2 handler = new ContactMessageHandler2(
					this, id);
			Thread pThread = new ContactSyncThread(this, handler,
					id);
			refreshing = true;
			refreshingIds.add((String) id);
			pThread.start();
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.requery:
			startContactRequest("0");
			this.noDataView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Deletes this user's type "01" organizations and contacts from the database, then clears the
	 * shared cache, the flags and the tree, and fetches root "0" anew. Clearing refreshingIds
	 * first keeps refreshNode from refusing that fetch. Before the adapter exists nothing happens,
	 * yet true is still returned.
	 */
	public final boolean refreshAll() {
		if (this.contactAdapter != null) {
			((ECPApplication) this.context
					.getApplicationContext()).dataEngine
					.deleteOrganizations(((BaseECPServiceActivity)this.context).currentUser.userId,
							"01");
			((ECPApplication) this.context
					.getApplicationContext()).dataEngine
					.deleteContacts(((BaseECPServiceActivity)this.context).currentUser.userId,
							"01");
			nodeMap.clear();
			refreshingIds.clear();
			needsRefresh = false;
			refreshing = false;
			this.treeController.clear();
			startContactRequest("0");
		}
		return true;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public final boolean isOrganizationSelected(String id) {
		return this.contactAdapter.getSelectedIds().contains(id);
	}

	/**
	 * Marks organization id as selected. For each contact directly under it (nested organizations
	 * are not walked), one number is selected: the first non-empty of mobile1, mobile2, ecpNumber,
	 * officePhone and homePhone. If selectionStore disconnects midway, the organization is
	 * unmarked and the loop stops, but contacts already selected stay selected.
	 */
	@Override
	public final void selectOrganization(String id) {
		onSelectionChanged(true, id, ContactSource.EBA.getValue());
		Iterator itemIterator = nodeMap.values().iterator();
		while (itemIterator.hasNext()) {
			TreeNode item = (TreeNode) itemIterator.next();
			if (!this.selectionStore.isConnected()) {
				onSelectionChanged(false, id, ContactSource.EBA.getValue());
				break;
			}
			if ((!item.formatLabel("isleaf").equals("yes"))
					|| (!item.formatLabel("parent").equals(id)))
				continue;
			if (!StringUtils.isEmpty(((EbaContactInfo) item).mobile)) {
				selectStored(item, R.id.mobile1_checkbox);
			} else if (!StringUtils.isEmpty(((EbaContactInfo) item).mobile2)) {
				selectStored(item, R.id.mobile2_checkbox);
			} else if (!StringUtils.isEmpty(((EbaContactInfo) item).ecpNumber)) {
				selectStored(item, R.id.ecpnum_checkbox);
			} else if (!StringUtils.isEmpty(((EbaContactInfo) item).officePhone)) {
				selectStored(item, R.id.officephone_checkbox);
			} else if (!StringUtils.isEmpty(((EbaContactInfo) item).homePhone)) {
				selectStored(item, R.id.homephone_checkbox);
			}
		}

		this.contactAdapter.refreshList();
	}

	/**
	 * For each contact directly under id, every one of its five numbers whose key (contactId,
	 * number and name joined) is selected goes to selectionStore.submit, lowers the counter by one
	 * and is unmarked. The organization itself is unmarked last. With a null selectionStore
	 * nothing happens.
	 */
	@Override
	public final void deselectOrganization(String id) {
		if (this.selectionStore != null) {
			Iterator eabcontactannex = nodeMap.values().iterator();
			while (eabcontactannex.hasNext()) {
				TreeNode annex = (TreeNode) eabcontactannex.next();
				if ((!annex.formatLabel("isleaf").equals("yes"))
						|| (!annex.formatLabel("parent").equals(id)))
					continue;
				EbaContactInfo info = (EbaContactInfo) annex;
				String node = info.name;
				if (this.contactAdapter.getSelectedIds().contains(
						join(new String[] { info.id, info.ecpNumber, node }))) {
					this.selectionStore.submit(info.name, info.ecpNumber,
							ContactNumberType.tycc.getLabel(), info.id);
					notifyCounter(-1);
					onSelectionChanged(false,
							join(new String[] { info.id, info.ecpNumber, node }),
							ContactSource.EBA.getValue());
				}
				if (this.contactAdapter.getSelectedIds().contains(
						join(new String[] { info.id, info.mobile, node }))) {
					this.selectionStore.submit(info.name, info.mobile,
							ContactNumberType.mobile.getLabel(), info.id);
					notifyCounter(-1);
					onSelectionChanged(false,
							join(new String[] { info.id, info.mobile, node }),
							ContactSource.EBA.getValue());
				}
				if (this.contactAdapter.getSelectedIds().contains(
						join(new String[] { info.id, info.mobile2, node }))) {
					this.selectionStore.submit(info.name, info.mobile2,
							ContactNumberType.mobile.getLabel(), info.id);
					notifyCounter(-1);
					onSelectionChanged(false,
							join(new String[] { info.id, info.mobile2, node }),
							ContactSource.EBA.getValue());
				}
				if (this.contactAdapter.getSelectedIds().contains(
						join(new String[] { info.id, info.homePhone, node }))) {
					this.selectionStore.submit(info.name, info.homePhone,
							ContactNumberType.phone.getLabel(), info.id);
					notifyCounter(-1);
					onSelectionChanged(false,
							join(new String[] { info.id, info.homePhone, node }),
							ContactSource.EBA.getValue());
				}
				if (this.contactAdapter.getSelectedIds().contains(
						join(new String[] { info.id, info.officePhone, node }))) {
					this.selectionStore.submit(info.name, info.officePhone,
							ContactNumberType.phone.getLabel(), info.id);
					notifyCounter(-1);
					onSelectionChanged(false,
							join(new String[] { info.id, info.officePhone, node }),
							ContactSource.EBA.getValue());
				}
			}
			onSelectionChanged(false, id, ContactSource.EBA.getValue());
			this.contactAdapter.refreshList();
		}
	}

	/**
	 * Returns false at once for an empty cache or a null selectionStore. Otherwise it walks all
	 * cached nodes, selecting one number per contact with the same priority as selectOrganization
	 * and adding the id of every loaded organization. A disconnect midway returns false and keeps
	 * what was already selected, while a full pass returns true.
	 */
	@Override
	public final boolean canSelectMore() {
		if (nodeMap.isEmpty())
			return false;
		if (this.selectionStore != null) {
			Iterator item = nodeMap.values().iterator();
			while (item.hasNext()) {
				TreeNode eabcontactannex = (TreeNode) item.next();
				if (!this.selectionStore.isConnected()) {
					this.contactAdapter.refreshList();
					return false;
				}
				if (eabcontactannex.formatLabel("isleaf").equals("yes")) {
					if (!StringUtils
							.isEmpty(((EbaContactInfo) eabcontactannex).mobile)) {
						selectStored(eabcontactannex,
								R.id.mobile1_checkbox);
					} else {
						if (!StringUtils
								.isEmpty(((EbaContactInfo) eabcontactannex).mobile2)) {
							selectStored(eabcontactannex,
									R.id.mobile2_checkbox);
						} else {
							if (!StringUtils
									.isEmpty(((EbaContactInfo) eabcontactannex).ecpNumber)) {
								selectStored(
										eabcontactannex,
										R.id.ecpnum_checkbox);
							} else {
								if (!StringUtils
										.isEmpty(((EbaContactInfo) eabcontactannex).officePhone)) {
									selectStored(
											eabcontactannex,
											R.id.officephone_checkbox);
								} else {
									if (!StringUtils
											.isEmpty(((EbaContactInfo) eabcontactannex).homePhone))
										selectStored(
												eabcontactannex,
												R.id.homephone_checkbox);
								}
							}
						}
					}
				} else {
					EbaOrganizationInfo node = (EbaOrganizationInfo) eabcontactannex;
					if (!node.loaded)
						continue;
					this.contactAdapter.getSelectedIds().add(
							node.formatLabel("id"));
				}
			}
			this.contactAdapter.refreshList();
			return true;
		}
		return false;
	}

	/**
	 * Collects the ids under pid, placing each child after its own descendants; the recursion
	 * enters only nodes whose "isleaf" is "false". For example, org A under pid, holding org B,
	 * holding contact c, gives [c, B, A]. Sibling order follows nodeMap iteration.
	 */
	public final ArrayList getDescendantIds(String pid) {
		ArrayList nodeIds = new ArrayList();
		Iterator item = nodeMap.values().iterator();
		while (item.hasNext()) {
			TreeNode node = (TreeNode) item.next();
			if (node.formatLabel("parent").equals(pid)) {
				if (node.formatLabel("isleaf").equals("false"))
					nodeIds.addAll(getDescendantIds(node.formatLabel("id")));
				nodeIds.add(node.formatLabel("id"));
			}
		}
		return nodeIds;
	}

	/**
	 * Passes every selected contact number to selectionStore.submit, then lowers the counter by
	 * the number of selected ids that are not organizations, and clears the selection. For
	 * example, 5 selected ids of which 2 are organization ids give notifyCounter(-3).
	 */
	@Override
	public final void refresh2() {
		if (this.selectionStore != null) {
			int eabcontactannex = 0;
			Iterator item = nodeMap.values().iterator();
			while (item.hasNext()) {
				TreeNode node = (TreeNode) item.next();
				if (node.formatLabel("isleaf").equals("yes")) {
					EbaContactInfo info = (EbaContactInfo) node;
					String id = info.name;
					if (this.contactAdapter.getSelectedIds().contains(
							join(new String[] { info.id, info.ecpNumber, id }))) {
						this.selectionStore.submit(info.name, info.ecpNumber,
								ContactNumberType.tycc.getLabel(), info.id);
					}
					if (this.contactAdapter.getSelectedIds().contains(
							join(new String[] { info.id, info.mobile, id }))) {
						this.selectionStore.submit(info.name, info.mobile,
								ContactNumberType.mobile.getLabel(), info.id);
					}
					if (this.contactAdapter.getSelectedIds().contains(
							join(new String[] { info.id, info.mobile2, id }))) {
						this.selectionStore.submit(info.name, info.mobile2,
								ContactNumberType.mobile.getLabel(), info.id);
					}
					if (this.contactAdapter.getSelectedIds().contains(
							join(new String[] { info.id, info.homePhone, id }))) {
						this.selectionStore.submit(info.name, info.homePhone,
								ContactNumberType.phone.getLabel(), info.id);
					}
					if (this.contactAdapter.getSelectedIds().contains(
							join(new String[] { info.id, info.officePhone, id })))
						this.selectionStore.submit(info.name, info.officePhone,
								ContactNumberType.phone.getLabel(), info.id);
				} else {
					EbaOrganizationInfo info = (EbaOrganizationInfo) node;
					if (this.contactAdapter.getSelectedIds().contains(
							info.formatLabel("id"))) {
						eabcontactannex++;
					}
				}
			}
			notifyCounter(-(this.contactAdapter.getSelectedIds().size() - eabcontactannex));
			this.contactAdapter.getSelectedIds().clear();
			this.contactAdapter.refreshList();
		}
	}

	/**
	 * Updates the adapter's check state first, then forwards the change to the host when it is a
	 * BaseSelectActivtiy.
	 */
	@Override
	public final void onSelectionChanged(boolean selected, String id, String source) {
		this.contactAdapter.setItemSelected(selected, id);
		if (this.context instanceof BaseSelectActivtiy)
			((BaseSelectActivtiy) this.context).onSelectResult(selected, id, source);
	}
}
