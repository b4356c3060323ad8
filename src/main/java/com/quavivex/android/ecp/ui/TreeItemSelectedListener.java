/*
 * Selection listener for a TreeViewList that passes each selected row view and its position to
 * treeAdapter.handleItemSelected. Clearing the selection triggers nothing, because
 * onNothingSelected is empty.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.AdapterView;

final class TreeItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    
    private TreeViewList treeList;
    
    TreeItemSelectedListener(TreeViewList list)
    {
        treeList = list;
    }
    
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        treeList.treeAdapter.handleItemSelected(view, position);
    }
    
    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {}
}
