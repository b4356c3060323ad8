/*
 * Maps three launcher shortcut slots (dial, contacts, message) to parallel arrays that hold an
 * icon resource, a title string resource and a page class name, and hands one slot's entries to
 * ShortcutUtils to add or remove a shortcut. Each index constant selects the same position in
 * every array, so the three arrays must keep the same order and length.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.obdenix.android.framework.page.dial.DialMainPage;
import com.obdenix.android.framework.page.message.ConversationPage;

import unnamed.ShortcutUtils;

/**
 * <pre>
 * 快捷方式管理器
 * </pre>
 * 
 */
public class ShortcutMgr {

	public static final int DIAL_INDEX = 0;
	public static final int CONTACTS_INDEX = 1;
	public static final int MESSAGE_INDEX = 2;
	public static int[] iconIds = new int[] { R.drawable.shortcut_dial_icon,
			R.drawable.shortcut_contacts_icon, R.drawable.shortcut_msg_icon };
	public static int[] titleIds = new int[] {
			R.string.shortcut_dial_item_title,
			R.string.shortcut_contacts_item_title,
			R.string.shortcut_msg_item_title };

	/**
	 * These class names are the shortcut targets passed to ShortcutUtils, and their order matches
	 * DIAL_INDEX, CONTACTS_INDEX and MESSAGE_INDEX.
	 */
	private String[] pageClassNames = new String[] {
			DialMainPage.class.getName(), YLAllContactsPage.class.getName(),
			ConversationPage.class.getName() };

	private Context context;

	private ShortcutMgr(Context context) {
		this.context = context;
	}

	private void addShortcutIf(boolean addOrNot, int index) {
		if (addOrNot) {
			addShortcut(index);
		}
	}

	private void addShortcut(int index) {
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException here, before ShortcutUtils
		// is called.
		String title = context.getString(titleIds[index]);
		ShortcutUtils.addShortcut(context, pageClassNames[index], title, iconIds[index]);
	}

	/**
	 * Adds the shortcuts in the order contacts, dial, message, using the raw positions 1, 0 and 2.
	 */
	private void addAllShortcuts() {
		addShortcut(1);
		addShortcut(0);
		addShortcut(2);
	}

	private void removeShortcut(int index) {
		String title = context.getString(titleIds[index]);
		ShortcutUtils.removeShortcut(context, pageClassNames[index], title, iconIds[index]);
	}
}
