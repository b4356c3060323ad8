/*
 * A themed Dialog whose title, message, icon, content view, buttons and key scrolling are held by
 * a BaseAlertController, which every constructor builds against this dialog and its window.
 * Setters only forward values to the controller, and onCreate asks it to bind the content, so
 * values given before the dialog is first shown are what it builds from. Key presses go to the
 * controller first and reach the Dialog defaults only when it does not consume them. When a back
 * listener is set, the back key does nothing here. The dialog can register or unregister itself
 * with its context when that context is a MainFrontActivity.
 */
package com.quavivex.android.ecp.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quavivex.android.ecp.MainFrontActivity;

import unnamed.BackListener;

public class BaseAlertDialog extends Dialog{
	/**
	 * Package-visible so subclasses in this package can reach the controller directly; code
	 * elsewhere uses getController.
	 */
	BaseAlertController controller;
	private BackListener backListener;
	final Context context;
	public BaseAlertDialog(Context context) {
		// The one-argument form uses the base alert theme; the two-argument form lets a caller
		// pick another style.
		this(context, R.style.Theme_Dialog_Alert_Base);
	}

	public BaseAlertDialog(Context context, int defStyle) {
		super(context, defStyle);
		this.context = context;
		// The window exists only after super has run, so the controller is made after the super
		// call; it must exist before any setter, since all of them forward to it.
		controller = new BaseAlertController(context, this, getWindow());
	}

	/**
	 * Takes cancel settings but always uses the base alert theme, whatever the caller wants.
	 */
	private BaseAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, R.style.Theme_Dialog_Alert_Base);
		this.context = context;
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		controller = new BaseAlertController(context, this, getWindow());
	}

	/**
	 * Static accessor that hands out the controller without widening the field.
	 */
	public static BaseAlertController getController(BaseAlertDialog dialog) {
		return dialog.controller;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 设置了返回监听器时忽略返回键，否则按默认方式处理
	 */
	@Override
	public void onBackPressed() {
		// The listener itself is not called here; its presence alone blocks the default handling,
		// so the dialog stays open on back even when it is cancelable.
		if(backListener != null){
			return;
		}
		super.onBackPressed();
	}
	/**
	 * 创建对话框
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The controller builds the dialog body from the state collected by the setters so far.
		controller.bindContent();
	}
	/**
	 * 按下键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller may use the key for scrolling; true means consumed, and the Dialog
		// default is skipped.
		if (controller.dispatchScrollKey(keyCode, event)) return true;
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 松开键盘事件
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key-up goes to a separate controller method from key-down, with the same
		// consume-or-pass-on rule.
		if (controller.dispatchScrollKeyEvent(keyCode, event)) return true;
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * 设置对话框标题
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Updates both the window title through super and the controller's own title.
		controller.setTitle(title);
	}
	/**
	 * 设置自定义标题
	 *
	 * @param customTitleView 自定义标题视图
	 */
	private void setCustomView(View customTitleView) {
		// Goes to the controller's custom-title setter, so the view replaces the title area, not
		// the body.
		controller.setCustomTitle(customTitleView);
	}
	/**
	 * 对话框中显示的消息
	 * @param message
	 */
	private void setMessage(CharSequence message) {
		controller.setMessage(message);
	}
	/**
	 * 设置对话框图标
	 */
	public final void setIconResource(int id) {
		controller.setIconId(id);
	}
	/**
	 * 设置对话框标题的Drawable图标
	 *
	 * @param icon 图标
	 */
	private void setIcon(Drawable icon) {
		controller.setIconDrawable(icon);
	}
	/**
	 * 设置自定义内容视图
	 */
	private void setView(View view) {
		controller.setCustomView(view);
	}
	/**
	 * 设置带边距的自定义内容视图
	 */
	private void setViewWithPadding(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
		// Spacings reach the controller unchanged, in left, top, right, bottom order.
		controller.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
	}
	/**
	 * 设置确定按钮的文字和消息
	 */
	private void setPositiveButtonMessage(CharSequence text, final Message msg) {
		setButtonMessage(BUTTON_POSITIVE, text, msg);
	}
	/**
	 * 设置确定按钮的文字和监听器
	 */
	private void setPositiveButton(CharSequence text, final OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, listener);
	}
	/**
	 * 设置取消按钮的文字和消息
	 */
	private void setNegativeButtonMessage(CharSequence text, final Message msg) {
		setButtonMessage(BUTTON_NEGATIVE, text, msg);
	}
	/**
	 * 设置取消按钮的文字和监听器
	 */
	private void setNegativeButton(CharSequence text, final OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, text, listener);
	}
	private void setControllerFlag(boolean flag) {
		// Passes the flag straight to the controller; its effect is decided there.
		controller.setFlag(flag);
	}
	/**
	 * 设置中性按钮的文字和消息
	 */
	private void setNeutralButtonMessage(CharSequence text, final Message msg) {
		setButtonMessage(BUTTON_NEUTRAL, text, msg);
	}
	/**
	 * 设置中性按钮的文字和监听器
	 */
	private void setNeutralButton(CharSequence text, final OnClickListener listener) {
		setButton(BUTTON_NEUTRAL, text, listener);
	}
	/**
	 * 获取指定的按钮
	 */
	private Button getButton(int whichButton) {
		return controller.getButton(whichButton);
	}
	/**
	 * 获取对话框中的列表
	 */
	private ListView getListView() {
		return controller.getListView();
	}
	/**
	 * 设置指定按钮的文字和点击监听器
	 */
	public final void setButton(int whichButton, CharSequence text, OnClickListener listener) {
		// The Message slot is null, so only the listener is given for this button;
		// setButtonMessage does the reverse.
		controller.setButton(whichButton, text, listener, null);
	}
	/**
	 * 设置指定按钮的文字和点击时发送的消息
	 */
	private void setButtonMessage(int whichButton, CharSequence text, Message msg) {
		// The listener slot is null, so only the Message is given to the controller for this
		// button.
		controller.setButton(whichButton, text, null, msg);
	}
	/**
	 * 向所属的Activity登记对话框
	 */
	private void registerDialog(Context context) {
		// Only a MainFrontActivity context is registered with; any other context, null included,
		// makes this a no-op.
		if(context instanceof MainFrontActivity){
			((MainFrontActivity)context).addDialog(this);
		}
	}
	/**
	 * 从所属的Activity移除对话框
	 */
	private void unregisterDialog(Context context) {
		// Same type check as registerDialog, so a dialog registered there is removed from the same
		// activity.
		if(context instanceof MainFrontActivity){
			((MainFrontActivity)context).removeDialog(this);
		}
	}
	/**
	 * 设置返回键监听器
	 */
	private void setBackListener(BackListener backListener) {
		// Setting null restores the default back-key handling in onBackPressed.
		this.backListener = backListener;
	}
}
