/*
 * Summary row of a conversation: title, unread and total counts, summary text, time, item list and
 * pinned flag, ordered by time within the year.
 */
package com.quavivex.android.ecp.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ConversationEntry implements Comparable{
	public String title;//标题		
	public int unreadCount;//未读数量
	public int messageCount;//总消息数量
	public String summary;//摘要信息	
	public Date time;//时间
	public ArrayList items;
	public boolean pinned ;//是否置顶
	
	public ConversationEntry(String title, int unreadCount, int messageCount, String summary, Date time, ArrayList items, boolean pinned) {
		this.title = title;
		this.unreadCount = unreadCount;
		this.messageCount = messageCount ;
		this.summary = summary;
		this.time = time;
		this.pinned = pinned ;
		this.items = items;
	}

	
	/**
	 * Formats both times as MMddHHmmss integers and compares them, so the year is ignored; a null
	 * time on either side throws from format.
	 */
	public int compareTo(Object obj){
		ConversationEntry other = (ConversationEntry)obj ;
		Date date1 = this.time ;
		Date date2 = other.time ;
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss") ;
		String str1 = format.format(date1) ;
		String str2 = format.format(date2) ;
		// Example: March 5 10:00:00 gives 305100000 and January 2 08:00:00 gives 102080000, so the
		// March entry sorts later whatever the years; the largest value, 1231235959, still fits in
		// an int.
		int i = Integer.valueOf(str1).intValue() - Integer.valueOf(str2).intValue() ;
		
		// Equal times give 0, so sorting treats the two entries as equal.
		return (i < 0)  ? -1 : ((i == 0) ? 0 : 1) ;
	}

}
