package unnamed;

/**
 * Receives the position of a check box and its new checked state.
 */
public interface OnCheckedListener {
	/**
	 * On item checked.
	 *
	 * @param position 选择的子项位置
	 * @param checked 是否已经选中子项
	 */
	void onItemChecked(int position, boolean checked);
}
