package unnamed;

/**
 * A callback that receives the grid item the user picked.
 */
interface ItemSelectListener2 {

	// 选择项目时调用
	void onItemSelected(GridItem selectedItem);
}
