package com.quavivex.android.ecp.impl;

import logic.extenal.android.bean.Message_History;

/**
 * 聊天记录某项的命令
 */
public interface IContentItemCommand {
	/**
	 * 某项的第一个命令
	 */
	public void performFirstCommand(Message_History item);
	
	/**
	 * 某项的第二个命令
	 */
	public void performSecondCommand(Message_History item);
	
	/**
	 * 某项的第三个命令
	 */
	public void performThirdCommand(Message_History item);
}
