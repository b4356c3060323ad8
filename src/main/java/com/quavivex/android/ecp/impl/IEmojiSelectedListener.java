package com.quavivex.android.ecp.impl;

/**
 * 表情选中监听器
 */
public interface IEmojiSelectedListener {

	/**
	 * 表情选中时回调
	 */
	void onEmojiSelected(String tag, int start, int count);

}
