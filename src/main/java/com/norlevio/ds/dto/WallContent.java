/*
 * Represents one microblog post: the owner's numbers and nickname, its source, its launch and
 * creation times, content items, counters, user info, attached images and three status ints.
 * relaID and relaUser point at a related post. validate checks only source, with a chained
 * not-empty and length test starting from code 100.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.util.Validator;

import java.io.Serializable;
import java.util.Date;

/**
 * 微博数据
 */
public class WallContent implements Serializable, Validatable {
	
	/**
	 * Changing this value stops previously serialized posts from deserializing into this class.
	 */
	private static final long serialVersionUID = 8333943548197786139L;
	
	/**
	 * Defaults to 0. It is set separately from relaUser, and nothing keeps the ID and the user
	 * object consistent with each other.
	 */
	private long relaID;
	private UserInfo relaUser;//当前微博数据的转发微博对应的用户信息
	
	// 响应参数
	/** 基础ID */
	private long baseID = 0L;
	/** 微博ID */
	private String wallID = null;
	/** 微博主人手机号 */
	private String otherNo = null;
	/** 微博主人云联手机号 */
	private String otherYLNo = null;
	/** 微博主人云e卡号 */
	private String otherEcpNo = null;
	/** 微博主人的昵称 */
	private String otherNick = null;
	/** 微博来源 */
	private String source = null;
	/** 微博发布时间 */
	private String launchTime = null;
	/** 微博发布的发起类型 */
	private String startType = null;
	/** 微博/评论的创建时间 */
	private Date createTime = null;
	/** 微博的内容 */
	private ContentInfo[] contentInfos = null;
	/** 评论和转发的数目 */
	private int commentscount = 0;
	//转发、赞、user、人人图片
	private int retweetCount =0;//转发数;
	private int praiseCount =0;//赞数
	private UserInfo userInfo;//用户信息
	private RenRenImgs[] renrenImgs;//人人图片
	/**
	 * isAudit, isValid and retweetType all default to 0, and their setters take any int without
	 * checking its range.
	 */
	private int isAudit;//是否已经被审核
	private int isValid;// 是否有效
	private int retweetType;// 转发类型

	

	/**
	 * commentscount is stored apart from retweetCount and praiseCount, and this class never
	 * derives one counter from another.
	 */
	public int getCommentscount() {
		return commentscount;
	}

	public long getRelaID() {
		return relaID;
	}

	public void setRelaID(long relaID) {
		this.relaID = relaID;
	}

	public UserInfo getRelaUser() {
		return relaUser;
	}

	public void setRelaUser(UserInfo relaUser) {
		this.relaUser = relaUser;
	}

	public void setCommentscount(int commentscount) {
		this.commentscount = commentscount;
	}

	public long getBaseID() {
		return baseID;
	}

	public void setBaseID(long baseID) {
		this.baseID = baseID;
	}

	/**
	 * Returns the stored content array itself, so callers share it with this object.
	 */
	public ContentInfo[] getContentInfos() {
		return contentInfos;
	}

	public void setContentInfos(ContentInfo[] contentInfos) {
		this.contentInfos = contentInfos;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * launchTime is held as a String while createTime is a Date. The two are set separately and
	 * are never compared or converted here.
	 */
	public String getLaunchTime() {
		return launchTime;
	}

	public void setLaunchTime(String launchTime) {
		this.launchTime = launchTime;
	}

	public String getOtherEcpNo() {
		return otherEcpNo;
	}

	public void setOtherEcpNo(String otherEcpNo) {
		this.otherEcpNo = otherEcpNo;
	}

	public String getOtherNick() {
		return otherNick;
	}

	public void setOtherNick(String otherNick) {
		this.otherNick = otherNick;
	}

	public String getOtherNo() {
		return otherNo;
	}

	public void setOtherNo(String otherNo) {
		this.otherNo = otherNo;
	}

	public String getOtherYLNo() {
		return otherYLNo;
	}

	public void setOtherYLNo(String otherYLNo) {
		this.otherYLNo = otherYLNo;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getStartType() {
		return startType;
	}

	public void setStartType(String startType) {
		this.startType = startType;
	}

	public String getWallID() {
		return wallID;
	}

	public void setWallID(String wallID) {
		this.wallID = wallID;
	}


	@Override
	public DSResult validate() {
		// 100 is the starting code. The length step below runs only while the code is still 100.
		DSResult rst = new DSResult(100);
		// Only source is required. The field is named by a string literal, so renaming it means
		// updating this literal too.
		Validator.validateNotEmpty(rst, this, new String[] { "source"});
		if (rst.getResultCode() == 100) {
			// Reached only after the not-empty step kept code 100. It passes source with 1 as the
			// length bound.
			Validator.validateStringLength(rst, "source", source, 1);
			if (rst.getResultCode() != 100) {
				
			}
		}
		
		return rst;
	}

	public int getRetweetCount() {
		return retweetCount;
	}

	public void setRetweetCount(int retweetCount) {
		this.retweetCount = retweetCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Returns the stored image array itself, not a copy.
	 */
	public RenRenImgs[] getRenrenImgs() {
		return renrenImgs;
	}

	public void setRenrenImgs(RenRenImgs[] renrenImgs) {
		this.renrenImgs = renrenImgs;
	}

	public int getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(int isAudit) {
		this.isAudit = isAudit;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public int getRetweetType() {
		return retweetType;
	}

	public void setRetweetType(int retweetType) {
		this.retweetType = retweetType;
	}
	
}
