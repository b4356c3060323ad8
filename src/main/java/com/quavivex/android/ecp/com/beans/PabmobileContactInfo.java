package com.quavivex.android.ecp.com.beans;

/**
 * 通讯录用户
 * 
 */
public class PabmobileContactInfo extends PabContactInfo {
	/**
	 * 手机号码归属地
	 */
	public String mobileRegion;

	/**
	 * 手机号码品牌
	 */
	public String mobileBrand;

	/** What the upload does with the contact: "101" add, "102" edit, "103" delete. */
	public String action;
}
