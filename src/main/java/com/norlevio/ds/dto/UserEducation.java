/*
 * Pairs one education ID with a school name as two strings. It has get/set pairs and no checks.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

/**
 * 用户的教育信息
 */
public class UserEducation implements Serializable {
	
	private static final long serialVersionUID = -2958590528276547246L;
	
	private String eduID;// 教育信息ID(学校信息ID)
	private String schoolName;// 学校名称
	
	public String getEduID() {
		return eduID;
	}
	public void setEduID(String eduID) {
		this.eduID = eduID;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
