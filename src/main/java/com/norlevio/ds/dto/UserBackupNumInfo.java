/*
 * Holds backup counts for one user: phone book entries, call records and text messages, plus the
 * time of the latest backup. The counts default to 0 and the time to null, and the setters store
 * any value.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

/**
 * 短信、电话本、通话记录
 */
public class UserBackupNumInfo implements Serializable {
	
	private static final long serialVersionUID = -2907044475065388377L;
	
	/** 电话本 */
	private int addressNum = 0;
	/** 通话记录 */
	private int callNum = 0;
	/** 短信 */
	private int smsNum = 0;
	/** 最新备份时间 */
	private String lastBackTime = null;
	
	public int getAddressNum() {
		return addressNum;
	}
	public void setAddressNum(int addressNum) {
		this.addressNum = addressNum;
	}
	public int getCallNum() {
		return callNum;
	}
	public void setCallNum(int callNum) {
		this.callNum = callNum;
	}
	public int getSmsNum() {
		return smsNum;
	}
	public void setSmsNum(int smsNum) {
		this.smsNum = smsNum;
	}
	/**
	 * The time is kept as plain text exactly as set. No format is parsed or enforced here.
	 */
	public String getLastBackTime() {
		return lastBackTime;
	}
	public void setLastBackTime(String lastBackTime) {
		this.lastBackTime = lastBackTime;
	}
}
