/*
 * Listener told whenever checked items change, with a flag for all selected.
 */
package unnamed;

public interface OnCheckedChangeCallback {
	/**
	 * 选中项改变
	 */
	public void onChecked(boolean isAllSelected);
}
