/*
 * Describes one text or multimedia message: sender, send time, type, status flags, subject, body
 * and attached MmsFile entries, each with a get/set pair. Its only behaviour is validate. That
 * method builds a DSResult starting at code 100 and checks smsType alone, so every other field
 * passes through unchecked.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.util.Validator;

import java.io.Serializable;

/**
 * 短信信息
 */
public class SmsInfo implements Serializable, Validatable {
	
	/**
	 * Changing this value stops previously serialized messages from deserializing into this class.
	 */
	private static final long serialVersionUID = 8664837816237580587L;
	
	// 响应参数
	/** 发件人号码 */
	private String senderNo = null;
	/** 发件人姓名 */
	private String senderName = null;
	/**personID */
	private int personID = 0;
	/** 短信发送时间 */
	private long sendDate = 0L;
	/** 短信发送类型 */
	private String smsType = null;
	/** 是否已读 */
	private String isRead = null;
	/** 消息状态 */
	private String smsStatus = null;
	/** 消息地点 */
	private String smsSite = null;
	/**replyPathPresent */
	private int replyPathPresent = 0;
	/** 消息主题部分 */
	private String smsSub = null;
	/** 发送短信的服务中心 */
	private String smsCenter = null;
	/** 是否加锁 */
	private String isLock = null;
	/** 错误码 */
	private String errCode = null;
	/** 是否显示 */
	private String isDisplay = null;
	/** 短信内容 */
	private String smsCont = null;
	/** 彩信中的文件 */
	private MmsFile[] mmsFiles = null;
	/** 短信ID */
	private long smsid = 0;
	
	public long getSmsid() {
		return smsid;
	}
	public void setSmsid(long smsid) {
		this.smsid = smsid;
	}
	public String getErrCode() {
		return errCode;
	}
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	public String getIsDisplay() {
		return isDisplay;
	}
	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}
	public String getIsLock() {
		return isLock;
	}
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	public String getIsRead() {
		return isRead;
	}
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	/**
	 * Returns the stored attachment array itself. A null default means no array was ever set, not
	 * an empty one.
	 */
	public MmsFile[] getMmsFiles() {
		return mmsFiles;
	}
	public void setMmsFiles(MmsFile[] mmsFiles) {
		this.mmsFiles = mmsFiles;
	}
	public int getPersonID() {
		return personID;
	}
	public void setPersonID(int personID) {
		this.personID = personID;
	}
	public int getReplyPathPresent() {
		return replyPathPresent;
	}
	public void setReplyPathPresent(int replyPathPresent) {
		this.replyPathPresent = replyPathPresent;
	}
	/**
	 * The time is a raw long that defaults to 0. This class applies no unit, conversion or range
	 * check to it.
	 */
	public long getSendDate() {
		return sendDate;
	}
	public void setSendDate(long sendDate) {
		this.sendDate = sendDate;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public String getSenderNo() {
		return senderNo;
	}
	public void setSenderNo(String senderNo) {
		this.senderNo = senderNo;
	}
	public String getSmsCenter() {
		return smsCenter;
	}
	public void setSmsCenter(String smsCenter) {
		this.smsCenter = smsCenter;
	}
	public String getSmsCont() {
		return smsCont;
	}
	public void setSmsCont(String smsCont) {
		this.smsCont = smsCont;
	}
	public String getSmsSite() {
		return smsSite;
	}
	public void setSmsSite(String smsSite) {
		this.smsSite = smsSite;
	}
	public String getSmsStatus() {
		return smsStatus;
	}
	public void setSmsStatus(String smsStatus) {
		this.smsStatus = smsStatus;
	}
	public String getSmsSub() {
		return smsSub;
	}
	public void setSmsSub(String smsSub) {
		this.smsSub = smsSub;
	}
	public String getSmsType() {
		return smsType;
	}
	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}
	
	/**
	 * Runs two steps in a chain. The second runs only if the first leaves the code at 100, and the
	 * returned DSResult carries whatever code the last step that ran left behind.
	 */
	@Override
	public DSResult validate() {
		DSResult rst = new DSResult(100);
		// smsType is named by a string literal and not read directly, so the literal must be kept
		// in step with the field name if the field is renamed.
		Validator.validateNotEmpty(rst, this, new String[] { "smsType" });
		if (rst.getResultCode() == 100) {
			// Reached only when the not-empty step kept code 100. It passes the current smsType
			// value with 1 as the length bound.
			Validator.validateStringLength(rst, "smsType", smsType, 1);
			if (rst.getResultCode() != 100) {
				
			}
		}
		
		return rst;
	}
}
