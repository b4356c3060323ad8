/*
 * Item click listener for a TreeViewList that passes the clicked row view, that view's tag and the
 * position to treeAdapter.handleItemClick. The parent and id arguments are not forwarded.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.AdapterView;

final class TreeItemClickListener implements AdapterView.OnItemClickListener
{
    
    private TreeViewList treeList;
    
    TreeItemClickListener(TreeViewList list)
    {
        treeList = list;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        treeList.treeAdapter.handleItemClick(view, view.getTag(), position);
    }
}
