/*
 * Bundles the result of a shake: an array of LbsUser entries, a prize flag and prize text. All
 * three are strings or references with no checking.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

/**
 * 摇一摇用户信息
 */
public class ShakeUserInfo implements Serializable {
	
	private static final long serialVersionUID = -4820880728912402194L;
	
	// 响应参数
	/** 摇一摇的用户列表 */
	private LbsUser[] lbsUsers = null;
	/** 是否有奖品 */
	private String prizeFlag = null;
	/** 奖品信息 */
	private String prizeInfo = null;
	
	/**
	 * Hands back the caller's own array reference, with no copy, so edits to its elements show up
	 * in this object.
	 */
	public LbsUser[] getLbsUsers() {
		return lbsUsers;
	}
	public void setLbsUsers(LbsUser[] lbsUsers) {
		this.lbsUsers = lbsUsers;
	}
	public String getPrizeFlag() {
		return prizeFlag;
	}
	public void setPrizeFlag(String prizeFlag) {
		this.prizeFlag = prizeFlag;
	}
	public String getPrizeInfo() {
		return prizeInfo;
	}
	public void setPrizeInfo(String prizeInfo) {
		this.prizeInfo = prizeInfo;
	}
}
