/*
 * Sources a contact can come from, each mapped by getValue to a lowercase string.
 */
package com.quavivex.android.ecp.model;

/**
 * 联系人来源
 */
public enum ContactSource {

	/**
	 * Like every constant here, its value is its name in lower case, "eba".
	 */
	EBA("eba"),
	/**
	 * 个人通讯录
	 */
	PAB("pab"),
	/**
	 * 好友
	 */
	ROSTER("roster"),
	/**
	 * 集群
	 */
	CLUSTER("cluster"),
	/**
	 * 本地
	 */
	LOCAL("local"),
	/**
	 * 分享
	 */
	SHARE("share"),
	/**
	 * 最近联系人
	 */
	RECENT("recent");

	private String value;
	
	private ContactSource(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
