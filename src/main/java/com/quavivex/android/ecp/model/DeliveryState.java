/*
 * Delivery outcomes of a message, each mapped by getValue to a string code.
 */
package com.quavivex.android.ecp.model;

public enum DeliveryState {

	/**
	 * 未发送
	 */
	unsent("unsent"),
	/**
	 * 已发送
	 */
	sent("sent"),
	/**
	 * 发送失败
	 */
	fail("fail"),
	/**
	 * The four maybe constants map to the digit strings "1" through "4".
	 */
	maybe1("1"),
	maybe2("2"),
	maybe3("3"),
	maybe4("4");
	
	private DeliveryState(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
	private String value;
}
