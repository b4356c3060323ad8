/*
 * Value holder summarising a session: its key, its name, and the content, sender and time of the
 * last message.
 */
package com.quavivex.android.ecp.model;

import java.util.Date;

/**
 * 会话描述信息
 */
public final class SessionInfo {

	
	/**
	 * 无参数构造
	 */
	public SessionInfo() {
	}
	
	/**
	 * 以字段内容填充所有属性
	 * @param sessionKey
	 * @param sessionName
	 * @param lastContent
	 * @param lastSender
	 * @param lastTime
	 */
	public SessionInfo(String sessionKey, String sessionName,
			String lastContent, String lastSender, Date lastTime) {
		// Each non-null argument is copied into a new object; null arguments leave their fields
		// null.
		if (sessionKey != null) {
			this.sessionKey = new String(sessionKey);
		}

		if (sessionName != null) {
			this.sessionName = new String(sessionName);
		}

		if (lastContent != null) {
			this.lastContent = new String(lastContent);
		}

		if (lastSender != null) {
			this.lastSender = new String(lastSender);
		}

		// Copying the Date through its millisecond value means later changes to the caller's Date
		// do not reach this instance.
		if (lastTime != null) {
			this.lastTime = new Date(lastTime.getTime());
		}
	}

	/**
	 * 会话标识
	 */
    public  String sessionKey;

    /**
     * 会话名
     */
    public  String sessionName;

    /**
     * 最后一条消息
     */
    public  String lastContent;

    /**
     * 最后一条消息的发送者
     */
    public  String lastSender;

    /**
     * 最后一条消息的时间
     */
    public  Date lastTime;
}
