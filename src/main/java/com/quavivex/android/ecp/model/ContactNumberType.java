/*
 * Kinds of contact number, each with a display label returned by getLabel.
 */
package com.quavivex.android.ecp.model;

public enum ContactNumberType {

	/**
	 * 手机
	 */
	mobile("手机"),
	/**
	 * 电话
	 */
	phone("电话"),
	/**
	 * ECP号码
	 */
	tycc("ECP号码");

	private ContactNumberType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	private String label;
}
