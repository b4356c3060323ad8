/*
 * A single-method callback for anything that can redraw a contact list.
 */
package com.quavivex.android.ecp.ui.contact;

/**
 * 联系人列表刷新对象.
 * 
 */
public interface Refreshable {
	void refresh();
}
