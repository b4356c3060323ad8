/*
 * Pairs a SelectGroupActivity with a mutable checked flag that the constructor sets.
 */
package com.quavivex.android.ecp.ui;

final class GroupSelectOptions {
	private SelectGroupActivity groupActivity;
	
	boolean checked = false;
	
	public GroupSelectOptions(SelectGroupActivity groupActivity, boolean checked) {
		this.groupActivity = groupActivity;
		this.checked = checked;
	}
	
}
