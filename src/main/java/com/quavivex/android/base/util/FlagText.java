/*
 * Holds a boolean flag together with its text. The text is copied when present, and a null text is
 * accepted, so getText then returns null.
 */
package com.quavivex.android.base.util;

/**
 * 表示标志位与对应文本数据类
 */
public final class FlagText {	
	private boolean enabled;
	private String text;
	
	public FlagText(boolean enabled, String text) {
		super();
		this.enabled = enabled;
		if (text != null) {
			this.text = new String(text);	
		}		
	}
	
	public final boolean getEnabled() {
		return enabled;
	}
	public final String getText() {
		return text;
	}
}
