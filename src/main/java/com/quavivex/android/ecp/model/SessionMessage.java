/*
 * Serializable and cloneable message within a session, holding participants, content, sent and
 * read times, state, kind, address, extra data and a MessageAttachment.
 */
package com.quavivex.android.ecp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 会话消息项
 */
public final class SessionMessage implements  Serializable,Cloneable {

	/**
	 * 会话标识
	 */
    public  String sessionKey;

    /**
     * 会话名
     */
    public  String sessionName;

    /**
     * 发送者
     */
    public  String sender;

    public  String senderName;

    /**
     * 接收者
     */
    public  String receiver;

    /**
     * 主题
     */
    public  String subject;

    /**
     * 消息内容
     */
    public  String body;

    /**
     * 附件内容
     */
    public  String attachment;

    /**
     * 发送时间
     */
    public  Date sentTime;

    /**
     * 阅读时间
     */
    public  Date readTime;

    /**
     * 消息状态
     */
    public  String state;

    /**
     * 类型
     */
    public  String kind;

    /**
     * 地址
     */
    public  String address;

    /**
     * 扩展信息
     */
    public  String extra;
    
	/**
	 * 消息附件
	 */
    public  MessageAttachment contact;
    
    
    
    /**
     * The copy is shallow, made by Object.clone: both Dates and contact are shared with the
     * original, so changing a Date through one object shows in the other.
     */
    @Override
	public SessionMessage clone()  {
		SessionMessage clone = null;
		try {
			clone = (SessionMessage)super.clone();
		} catch (CloneNotSupportedException e) {
		} 
		return clone;
	}
}
