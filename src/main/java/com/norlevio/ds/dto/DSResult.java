package com.norlevio.ds.dto;

import java.io.Serializable;

/**
 * What a DS call answers: a result code (ResultCode; only 100 is success) and the object it
 * returns, or on a failure the text that tells why.
 */
public class DSResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int resultCode;
	private Object returnObject;

	public DSResult() {
	}

	public DSResult(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}
}
