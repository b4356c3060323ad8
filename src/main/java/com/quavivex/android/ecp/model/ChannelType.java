/*
 * Message channel kinds, each with an upper-case code returned by getCode.
 */
package com.quavivex.android.ecp.model;

/**
 * 信道类型
 */
public enum ChannelType {
	/**
	 * 短信
	 */
	sms("SMS"),
	/**
	 * IM
	 */
	im("IM"),
	/**
	 * 新浪小秘书
	 */
	sinahelper("SINAHELPER"),
	/**
	 * These four constants carry only their codes; like the rest, each code is the constant's name
	 * in upper case.
	 */
	gpim("GPIM"),
	tgpim("TGPIM"),
	ctd("CTD"),
	ctc("CTC"),
	/**
	 * 电信短信
	 */
	telsms("TELSMS"),
	/**
	 * ROSTER
	 */
	recvarroster("RECVARROSTER");
	
	/**
	 * The code is fixed per constant when the enum is initialised.
	 */
	private ChannelType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
	
	private String code;
}
