/*
 * Lifecycle states of a message, each mapped by getValue to a string equal to the constant's name.
 */
package com.quavivex.android.ecp.model;

public enum MessageStatus {

	/**
	 * 草稿
	 */
	draft("draft"),
	/**
	 * 未发送
	 */
	unsent("unsent"),
	/**
	 * 已发送
	 */
	sent("sent"),
	/**
	 * 成功接收
	 */
	received("received"),
	/**
	 * 已阅读
	 */
	readed("readed"),
	/**
	 * 尚未被阅读
	 */
	unreaded("unreaded"),
	/**
	 * 正在输入
	 */
	writing("writing"),
	/**
	 * 正在聊天中
	 */
	talking("talking"),
	/**
	 * 发送失败
	 */
	fail("fail");
	
	/**
	 * Because each value equals the constant's name, name() and getValue() return the same text.
	 */
	private MessageStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	private String value;
}
