package com.quavivex.android.ecp.customview;

import base.tina.external.contacts.serach.SearchInfo;

/**
 * 拨号盘与其他页面交互的回调接口
 * 
 */
public interface IDialViewCallBack {
	
	/**
	 * 选中联系人
	 * 
	 * @param contact
	 *            联系人
	 */
	public void onContactPicked(SearchInfo contact);

	/**
	 * 选中联系人中的条目
	 * 
	 * @param item
	 *            条目
	 */
	public void onItemPicked(Object item);

	/**
	 * 单击拨打电话
	 * 
	 * @param number
	 *            要拨打的电话
	 */
	public void onNumberDialed(String number);

	/**
	 * 长按拨打电话
	 * 
	 * @param number
	 *            要拨打的电话
	 */
	public void onNumberAndNameDialed(String name, String number);

	/**
	 * 长按联系人条目
	 * 
	 * @param item
	 *            条目
	 */
	public void onItemLongPressed(Object item);

	
	/**
	 * 文本改变
	 * @param text 改变后的文本
	 */
	public void onTextChanged(String text);
	
	/**
	 * 选中联系人中的条目被删除
	 * 
	 * @param item
	 *            条目
	 */
	public void onItemDeleted(Object item);


}
