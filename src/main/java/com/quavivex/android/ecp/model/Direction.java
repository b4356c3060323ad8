/*
 * Mailbox folders a message can sit in, each with a one-letter code returned by getCode.
 */
package com.quavivex.android.ecp.model;

public enum Direction  {
	/**
	 * 收件箱
	 */
	I("I"),
	/**
	 * 发件箱
	 */
	O("O"),
	/**
	 * 回收站
	 */
	T("T"),
	/**
	 * 草稿箱
	 */
	R("R");
	
	private Direction(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
	
	private String code;
}
