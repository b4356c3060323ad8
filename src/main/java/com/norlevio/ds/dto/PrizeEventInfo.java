/*
 * Holds the settings of one prize-draw event: its name, type, time window, win limit, per-day
 * prize entries, share bonus, region switch and share switch. Each field is reached only through a
 * get/set pair, except dayPrizes, which also has package access. There is no logic and no
 * checking, so any value a caller sets is kept exactly as given.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 抽奖活动信息
 */
public class PrizeEventInfo implements Serializable {
	
	/**
	 * Changing this value stops instances serialized under the current value from deserializing
	 * into this class.
	 */
	private static final long serialVersionUID = 6836997613679513253L;
	
	// 响应参数
	/** 活动名称 */
	private String eventName = null;
	/** 活动类型 */
	private String eventType = null;
	/** 开始时间 */
	private Date startTime = null;
	/** 结束时间 */
	private Date endTime = null;
	/** 活动标识 */
	private String eventFlag = null;
	/** 最大中奖次数 */
	private int hitNums = 0;
	/** 每天的奖品信息 */
	DayPrize[] dayPrizes = null;
	/** 接力抽奖增加的次数 */
	private int shareAddNums = 0;
	/** 活动范围：0表示不区分地域；1表示区分地域 */
	private int region = 0;
	/** 首次抽奖是否能接力：0表示不能；1表示能 */
	private int shareFlag = 0;
	
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public String getEventFlag() {
		return eventFlag;
	}
	public void setEventFlag(String eventFlag) {
		this.eventFlag = eventFlag;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public int getHitNums() {
		return hitNums;
	}
	public void setHitNums(int hitNums) {
		this.hitNums = hitNums;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes to its elements change this event.
	 * Because the field has package access, code in the same package can also read or replace it
	 * without these methods.
	 */
	public DayPrize[] getDayPrizes() {
		return dayPrizes;
	}
	public void setDayPrizes(DayPrize[] dayPrizes) {
		this.dayPrizes = dayPrizes;
	}
	public int getShareAddNums() {
		return shareAddNums;
	}
	public void setShareAddNums(int shareAddNums) {
		this.shareAddNums = shareAddNums;
	}
	public int getRegion() {
		return region;
	}
	/**
	 * Stores any int as given. Nothing here limits region, or shareFlag in its own setter, to the
	 * 0 and 1 values that their field notes list.
	 */
	public void setRegion(int region) {
		this.region = region;
	}
	public int getShareFlag() {
		return shareFlag;
	}
	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}
}
