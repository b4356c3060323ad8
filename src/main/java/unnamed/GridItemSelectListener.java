/*
 * Callback through which the grid dialog reports the item that was tapped.
 */
package unnamed;

interface GridItemSelectListener {

	// 选择项目时调用
	void onItemSelected(GridItem selectedItem);
}
