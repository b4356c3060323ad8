/*
 * Holds a user's drive space figures as longs, namely the initial, total and used sizes, plus a
 * grade ID, a grade name and a count of consecutive sign-in days.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

public class UserFileSize implements Serializable {
	private static final long serialVersionUID = -3514770213158352055L;
	
	private long initSize = 0;//用户初始容量
	/**
	 * The sizes are set independently and no relation between them is enforced. For example,
	 * useSize 500 with currentSize 100 is stored as given.
	 */
	private long currentSize=0;//用户网盘的总空间
	private long useSize=0; //用户已使用空间
	private String gradeNum =null ;//等级ID
	private String userGrade = null;//用户等级
	private int signNum=0;//用户连续签到天数
	
	
	public String getGradeNum() {
		return gradeNum;
	}
	public void setGradeNum(String gradeNum) {
		this.gradeNum = gradeNum;
	}
	public int getSignNum() {
		return signNum;
	}
	public void setSignNum(int signNum) {
		this.signNum = signNum;
	}
	public String getUserGrade() {
		return userGrade;
	}
	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}
	public long getCurrentSize() {
		return currentSize;
	}
	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}
	public long getInitSize() {
		return initSize;
	}
	public void setInitSize(long initSize) {
		this.initSize = initSize;
	}
	public long getUseSize() {
		return useSize;
	}
	public void setUseSize(long useSize) {
		this.useSize = useSize;
	}

}
