/*
 * Builds a long-click menu for a message row as a PopupWindow wrapping an inflated LinearLayout.
 * setMenuMode clears that container, picks a light background for modes one and two or a dark one
 * for modes three and four, adds rows for the given item type, and then wraps the container in a
 * new PopupWindow. Each row's click listener receives this object and the row's string resource
 * id. The touch interceptor also receives this object. getCommand and getMessage expose the
 * command and the message last passed to setMessage. The constructor starts with mode three and
 * item five, which gives all four rows.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quavivex.android.ecp.impl.IMessageItemCommand;

import logic.extenal.android.bean.Message_History;

import unnamed.LongClickPopItemListener;
import unnamed.LongClickPopItemView;
import unnamed.LongClickPopTouchListener;

/**
 * @ClassName: MessageItemLongClickPopWindown
 * @Description: 消息item弹出框
 */

public class MessageItemLongClickPopWindown {

	/**
	 * MODE values are passed to setMenuMode as deliveryFlag, and ITEM values as messageType.
	 */
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int MODE_FOUR = 4;

	public static final int ITEM_ONE = 1;
	public static final int ITEM_TWO = 2;
	public static final int ITEM_THREE = 3;
	public static final int ITEM_FOUR = 4;
	public static final int ITEM_FIVE = 5;

	private Message_History message;
	private Context context;
	private LayoutInflater inflater;
	private IMessageItemCommand command;
	public  PopupWindow popupWindow;
	private LinearLayout menuContainer;

	public MessageItemLongClickPopWindown(Context context, IMessageItemCommand command) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.command = command;
		// Inflated with no parent; the PopupWindow created in showPopup becomes its holder.
		menuContainer = (LinearLayout) inflater.inflate(R.layout.message_item_longclick_menu, null);

		this.setMenuMode(MODE_THREE,ITEM_FIVE);
		showPopup();
	}

	private void showPopup() {
		// Sized to wrap the container's rows, and created focusable.
		popupWindow = new PopupWindow(menuContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.common_transparent));
		popupWindow.setOutsideTouchable(true); // 设置点击外部影藏
		popupWindow.setTouchable(true); // 设置可触摸
		popupWindow.setTouchInterceptor(new LongClickPopTouchListener(this));
		popupWindow.setFocusable(true);
	}

	/**
	 * itemText is a string resource id used twice: as the row label, and as the value handed to
	 * the row's click listener. hasDivider toggles iconView. Every builder passes false only for
	 * its last row, so no divider follows the bottom row. Rows are appended in call order.
	 */
	private void addMenuItem(int itemText, boolean hasDivider) {
		// item
		LongClickPopItemView view = new LongClickPopItemView(this, context);
		view.titleView.setText(context.getResources().getString(itemText));
		// 分割线
		if (hasDivider) {
			view.iconView.setVisibility(View.VISIBLE);
		} else {
			view.iconView.setVisibility(View.GONE);
		}
		// add监听事件
		view.titleView.setOnClickListener(new LongClickPopItemListener(this, itemText));
		menuContainer.addView(view.getRoot());
	}

	public final void setMessage(Message_History message) {
		if (this.message != null) {
			this.message = null;
		}
		this.message = message;

	}

	// 浅色背景
	private void useLightBackground() {
		menuContainer.setBackgroundResource(R.drawable.im_item_longclick_left_bg);
	}

	// 深色背景
	private void useDarkBackground() {
		menuContainer.setBackgroundResource(R.drawable.im_item_longclick_right_bg);
	}

	/**
	 * Builders by rows: A gives resend and delete, B gives redownload and delete, C gives forward
	 * and delete, D gives forward, copy and delete, and all-items gives resend, forward, copy and
	 * delete. Delete always comes last.
	 */
	private void buildMenuTypeA() {
		addMenuItem(R.string.resend_message_body, true);
		addMenuItem(R.string.del_message_body, false);
	}

	private void buildMenuTypeB() {
		addMenuItem(R.string.redownload, true);
		addMenuItem(R.string.del_message_body, false);
	}

	private void buildMenuTypeC() {
		addMenuItem(R.string.fw_message_body, true);
		addMenuItem(R.string.del_message_body, false);
	}

	private void buildMenuTypeD() {
		addMenuItem(R.string.fw_message_body, true);
		addMenuItem(R.string.copy_message_body, true);
		addMenuItem(R.string.del_message_body, false);
	}

	private void buildMenuAllItems() {
		addMenuItem(R.string.resend_message_body, true);
		addMenuItem(R.string.fw_message_body, true);
		addMenuItem(R.string.copy_message_body, true);
		addMenuItem(R.string.del_message_body, false);
	}

	/**
	 * Trace: (MODE_TWO, ITEM_THREE) gives the light background with redownload and delete.
	 * (MODE_FOUR, ITEM_FOUR) gives the dark background with resend and delete. A pair with no
	 * case, such as (MODE_TWO, ITEM_ONE), leaves a background but no rows. An unknown mode leaves
	 * no rows and keeps the old background.
	 */
	public final void setMenuMode(int deliveryFlag, int messageType) {
		// 先清除
		menuContainer.removeAllViews();
		switch (deliveryFlag) {
		case MODE_ONE:
			useLightBackground();
			buildMenuTypeD();
			break;
		case MODE_TWO: {
			useLightBackground();
			switch (messageType) {
			case ITEM_TWO: {
				buildMenuTypeC();
				break;
			}
			case ITEM_THREE:
				buildMenuTypeB();
				break;
			default:
				break;
			}
			break;
		}

		case MODE_THREE:
			useDarkBackground();
			switch (messageType) {
			case ITEM_ONE: {
				buildMenuTypeD();
				break;
			}
			case ITEM_FIVE:
			buildMenuAllItems();
				break;
			default:
				break;
			}
			break;
		case MODE_FOUR: {
			useDarkBackground();
			switch (messageType) {
			case ITEM_TWO:
				buildMenuTypeC();
				break;
			case ITEM_FOUR:
				buildMenuTypeA();
				break;
			default:
				break;
			}
			break;
		}

		default:
			break;
		}
		// popupWindow is replaced by a new window around the same container on every call. Read
		// the field after this call to get the window for the current menu.
		showPopup();
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public IMessageItemCommand getCommand() {
		return command;
	}

	public Message_History getMessage() {
		return message;
	}

}
