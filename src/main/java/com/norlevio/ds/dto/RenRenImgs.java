/*
 * Carries three image URLs for one picture: original, medium and small. It has only get/set pairs
 * and no checks, and each URL stays null until it is set.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

public class RenRenImgs implements Serializable {
	private static final long serialVersionUID = -289907370702822925L;
	
	private String originalImgUrl; //原图
	private String midImgUrl; //中等大小图像URL
	private String smlImgUrl; //迷你大小图像URL
	public String getOriginalImgUrl() {
		return originalImgUrl;
	}
	public void setOriginalImgUrl(String originalImgUrl) {
		this.originalImgUrl = originalImgUrl;
	}
	public String getMidImgUrl() {
		return midImgUrl;
	}
	public void setMidImgUrl(String midImgUrl) {
		this.midImgUrl = midImgUrl;
	}
	public String getSmlImgUrl() {
		return smlImgUrl;
	}
	public void setSmlImgUrl(String smlImgUrl) {
		this.smlImgUrl = smlImgUrl;
	}

}
