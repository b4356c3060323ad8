package com.norlevio.ds.dto;

import java.io.Serializable;

/**
 * The check sent with each DS call: a timestamp and the same timestamp encrypted with the shared
 * key (SecurityTool makes and checks it).
 */
public class SecurityCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String timestamp;
	private String checkcode;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getCheckcode() {
		return checkcode;
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}
}
