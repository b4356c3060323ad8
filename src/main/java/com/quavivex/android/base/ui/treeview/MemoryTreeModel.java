package com.quavivex.android.base.ui.treeview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A TreeStateManager that keeps the tree in memory. All nodes start closed.
 */
public class MemoryTreeModel implements TreeStateManager {
	private static final class Node {
		final Object id;
		final Node parent;
		final ArrayList children = new ArrayList();
		boolean expanded;

		Node(Object id, Node parent) {
			this.id = id;
			this.parent = parent;
		}
	}

	private final HashMap nodes = new HashMap();
	private final ArrayList roots = new ArrayList();
	private final Set marked = new HashSet();
	private final DataSetObservable observable = new DataSetObservable();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			observable.notifyChanged();
		}
	};
	private TreeNodeHandler nodeHandler;

	@Override
	public void setNodeHandler(TreeNodeHandler handler) {
		this.nodeHandler = handler;
	}

	@Override
	public synchronized boolean contains(Object id) {
		return nodes.containsKey(id);
	}

	@Override
	public synchronized List getChildren(Object id) {
		Node node = (Node) nodes.get(id);
		ArrayList ids = new ArrayList();
		if (node != null) {
			for (int i = 0; i < node.children.size(); i++) {
				ids.add(((Node) node.children.get(i)).id);
			}
		}
		return ids;
	}

	@Override
	public synchronized TreeNodeInfo getNodeInfo(Object id) {
		Node node = (Node) nodes.get(id);
		if (node == null) {
			return null;
		}
		int level = 0;
		for (Node p = node.parent; p != null; p = p.parent) {
			level++;
		}
		boolean withChildren = !node.children.isEmpty() || (nodeHandler != null && !nodeHandler.isLeafNode(id));
		return new TreeNodeInfo(id, level, withChildren, node.expanded);
	}

	@Override
	public void setChecked(Object id, boolean expanded) {
		boolean load;
		synchronized (this) {
			Node node = (Node) nodes.get(id);
			if (node == null) {
				return;
			}
			node.expanded = expanded;
			load = expanded && node.children.isEmpty() && nodeHandler != null && !nodeHandler.isLeafNode(id);
		}
		if (load) {
			nodeHandler.loadOnUiThread(id);
		}
		refresh();
	}

	@Override
	public Set getMarkedNodes() {
		return marked;
	}

	@Override
	public synchronized List getVisibleList() {
		ArrayList list = new ArrayList();
		addVisible(roots, list);
		return list;
	}

	private static void addVisible(List level, List into) {
		for (int i = 0; i < level.size(); i++) {
			Node node = (Node) level.get(i);
			into.add(node.id);
			if (node.expanded) {
				addVisible(node.children, into);
			}
		}
	}

	@Override
	public synchronized void addNode(Object parent, Object id) throws TreeNodeException, TreeStateException {
		if (nodes.containsKey(id)) {
			throw new TreeNodeException("already in the tree: " + id);
		}
		Node parentNode = null;
		if (parent != null) {
			parentNode = (Node) nodes.get(parent);
			if (parentNode == null) {
				throw new TreeStateException("parent not in the tree: " + parent);
			}
		}
		Node node = new Node(id, parentNode);
		nodes.put(id, node);
		if (parentNode == null) {
			roots.add(node);
		} else {
			parentNode.children.add(node);
		}
	}

	@Override
	public synchronized void clear() {
		nodes.clear();
		roots.clear();
		refresh();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void refresh() {
		handler.sendEmptyMessage(0);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
