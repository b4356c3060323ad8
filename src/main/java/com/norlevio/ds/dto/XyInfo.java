/*
 * Holds a school's ID, name and theme ID. validate checks the two int fields, schoolID first and
 * then themeID, in a chain starting from code 100, and leaves schoolName unchecked.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.util.Validator;

import java.io.Serializable;

/**
 * 学校信息
 */
public class XyInfo implements Serializable, Validatable {
	
	private static final long serialVersionUID = 5458933317839981812L;
	
	// 请求参数
	/** 学校ID */
	private int schoolID = 0;
	// 响应参数
	/** 学校名称 */
	private String schoolName = null;
	/** 主题ID */
	private int themeID = 0;
	
	public int getSchoolID() {
		return schoolID;
	}
	public void setSchoolID(int schoolID) {
		this.schoolID = schoolID;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public int getThemeID() {
		return themeID;
	}
	public void setThemeID(int themeID) {
		this.themeID = themeID;
	}
	
	@Override
	public DSResult validate() {
		DSResult rst = new DSResult(100);
		// schoolID defaults to 0, which is below the bound 1 passed here. themeID is checked only
		// if the code is still 100 after this step.
		Validator.validateIntMinValue(rst, "schoolID", schoolID, 1);
		if (rst.getResultCode() == 100) {
			Validator.validateIntMinValue(rst, "themeID", themeID, 1);
			if (rst.getResultCode() != 100) {
				
			}
		}
		
		return rst;
	}
}
