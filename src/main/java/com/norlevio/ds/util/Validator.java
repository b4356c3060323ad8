package com.norlevio.ds.util;

import com.norlevio.ds.constants.ResultCode;
import com.norlevio.ds.dto.DSResult;

import java.lang.reflect.Field;

/**
 * The checks of the DTOs' validate(): each sets the result's code and names the field that failed
 * in the returned object; a result that has already failed is left as it is.
 */
public class Validator {

	/** 301 when one of the named fields of bean is null or an empty string. */
	public static void validateNotEmpty(DSResult rst, Object bean, String[] fieldNames) {
		if (rst.getResultCode() != ResultCode.RC_100) {
			return;
		}
		for (String name : fieldNames) {
			Object value;
			try {
				Field field = bean.getClass().getDeclaredField(name);
				field.setAccessible(true);
				value = field.get(bean);
			} catch (Exception e) {
				throw new IllegalArgumentException(name, e);
			}
			if (value == null || (value instanceof String && ((String) value).length() == 0)) {
				fail(rst, ResultCode.RC_301, name);
				return;
			}
		}
	}

	/** 302 when value is longer than maxLength characters. */
	public static void validateStringLength(DSResult rst, String name, String value, int maxLength) {
		if (rst.getResultCode() == ResultCode.RC_100 && value != null && value.length() > maxLength) {
			fail(rst, ResultCode.RC_302, name);
		}
	}

	/** 304 when value is below min. */
	public static void validateIntMinValue(DSResult rst, String name, int value, int min) {
		if (rst.getResultCode() == ResultCode.RC_100 && value < min) {
			fail(rst, ResultCode.RC_304, name);
		}
	}

	/** 304 when value is below min. */
	public static void validateLongMinValue(DSResult rst, String name, long value, long min) {
		if (rst.getResultCode() == ResultCode.RC_100 && value < min) {
			fail(rst, ResultCode.RC_304, name);
		}
	}

	private static void fail(DSResult rst, int code, String name) {
		rst.setResultCode(code);
		rst.setReturnObject(ResultCode.getResultText(code) + ":" + name);
	}
}
