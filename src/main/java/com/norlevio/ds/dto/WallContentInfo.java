/*
 * Wraps one list response for posts: an array of WallContent, a total count and the requested post
 * ID. totalNum is set independently of the array, so it need not equal the array's length.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

/**
 * 微博信息
 */
public class WallContentInfo implements Serializable {
	
	private static final long serialVersionUID = -2273587373722141696L;
	
	// 响应参数
	/** 微博列表信息 */
	private WallContent[] wallContents = null;
	/** 总数目 */
	private int totalNum = 0;
	/** 本次请求的微博ID */
	private String wallID = null;
	
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public WallContent[] getWallContents() {
		return wallContents;
	}
	public void setWallContents(WallContent[] wallContents) {
		this.wallContents = wallContents;
	}
	public String getWallID() {
		return wallID;
	}
	public void setWallID(String wallID) {
		this.wallID = wallID;
	}
}
