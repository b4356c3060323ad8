package com.quavivex.android.ecp.ui.contact;

/**
 * 索引标题
 *
 */
public final class IndexTitle {
	/** 索引标题内容 */
	public String title;
}
