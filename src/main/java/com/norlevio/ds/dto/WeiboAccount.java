/*
 * Holds one linked microblog account: token, token secret, type, bound phone account, nickname, a
 * push switch and an OS code. validate chains a not-empty step over four fields, then length steps
 * for token, type and name, then a check on the OS code. Each step runs only while the code from
 * the steps before it is still 100.
 */
package com.norlevio.ds.dto;

import com.norlevio.ds.util.Validator;

import java.io.Serializable;

public class WeiboAccount implements Serializable, Validatable {
	
	/**
	 * Changing this value stops previously serialized accounts from deserializing into this class.
	 */
	private static final long serialVersionUID = 8527158001193106953L;
	
	// 响应参数
	/** 微博Token */	
	private String token = null;

	/** 微博类型 */
	private String type = null;
	
	/** 微博与手机绑定的号码 */
	private String account = null;

	/** 微博Token密钥 */
	private String tokenSecret = null;

	/** 昵称*/
	private String name = null;
	
	/**
	 * Defaults to 0 and is never examined by validate.
	 */
	private int ispushdm;// 是否推送dm

	private int os;// 手机操作系统

	public int getIspushdm() {
		return ispushdm;
	}

	public void setIspushdm(int ispushdm) {
		this.ispushdm = ispushdm;
	}

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
	@Override
	public DSResult validate() {
		DSResult rst = new DSResult(100);
		// tokenSecret and ispushdm are not in this list. account is listed here but gets no length
		// step afterwards.
		Validator.validateNotEmpty(rst, this, new String[] { "token", "type", "name", "account" });
		if (rst.getResultCode() == 100) {
			// The token bound is 300. The type bound (2) and the name bound (64) follow in the
			// nested steps.
			Validator.validateStringLength(rst, "token", token, 300);
			if (rst.getResultCode() == 100) {
				Validator.validateStringLength(rst, "type", type, 2);
				if (rst.getResultCode() == 100) {
					Validator.validateStringLength(rst, "name", name, 64);
					// 仅接受 1 和 2 两种操作系统类型
					if (rst.getResultCode() == 100 && os != 1 && os != 2) {
						// Reached only when every earlier step left 100. For example, os left at
						// its default 0 gives code 301 with this message, while os 1 or 2 leaves
						// the code at 100.
						rst.setResultCode(301);
						rst.setReturnObject("手机操作系统类型不合法");
					}
				}
			}
		}
		return rst;
	}
}
