package com.norlevio.ds.dto;

/**
 * DSDTO对象验证接口。
 */
public interface Validatable {

	/**
	 * 验证对象
	 * @return DSResult对象
	 */
	public DSResult validate();
}
