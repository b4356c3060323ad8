package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.List;

import logic.extenal.android.bean.Message_History;

import unnamed.PopWindowItemClickListener;
import unnamed.PopWindowMenuAdapter;
import unnamed.PopWindowTouchListener;

/**
 * The menu a chat message opens: its entries, a label and an icon each, in a grid of 4, 8 or 12
 * cells inside a pop-up window that an outside touch closes. A chosen cell is matched by its label
 * against all the labels the menu knows (menuItems). The entries that switch the message's mode
 * hand the new mode to the host (onMenuAction).
 */
public class MessageClickPopWindow {
	public PopupWindow popupWindow;

	private final Context context;
	private final Handler host;
	private final Message_History message;
	private final int mode;
	private final String[] menuItems;
	private final String[] visibleItems;
	private final List<Integer> icons;

	/**
	 * visibleItems are the labels shown, icons their pictures in the same order; the last icon also
	 * fills the empty cells.
	 */
	public MessageClickPopWindow(Context context, Handler host, Message_History message, int mode,
			String[] menuItems, String[] visibleItems, List<Integer> icons) {
		this.context = context;
		this.host = host;
		this.message = message;
		this.mode = mode;
		this.menuItems = menuItems;
		this.visibleItems = visibleItems;
		this.icons = icons;
		GridView grid = new GridView(context);
		grid.setNumColumns(4);
		grid.setAdapter(new PopWindowMenuAdapter(this));
		grid.setOnItemClickListener(new PopWindowItemClickListener(this));
		popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(new PopWindowTouchListener(this));
	}

	/** Sends the host the new mode as the message's what, with the message as its obj. */
	public final void onMenuAction(int newMode) {
		host.obtainMessage(newMode, message).sendToTarget();
	}

	public static Message_History getMessage(MessageClickPopWindow window) {
		return window.message;
	}

	public static String[] getMenuItems(MessageClickPopWindow window) {
		return window.menuItems;
	}

	public static int getMode(MessageClickPopWindow window) {
		return window.mode;
	}

	public static String[] getVisibleItems(MessageClickPopWindow window) {
		return window.visibleItems;
	}

	public static Context getContext(MessageClickPopWindow window) {
		return window.context;
	}

	public static List<Integer> getIcons(MessageClickPopWindow window) {
		return window.icons;
	}
}
