package com.quavivex.android.ecp.impl;

import logic.extenal.android.bean.Message_History;

/**
 * 聊天消息item的命令
 */
public interface IMessageItemCommand {
	
	/**
	 * 第一个命令
	 */
	public void performFirstMessageCommand(Message_History item);
	
	/**
	 * 第二个命令
	 */
	public void performSecondMessageCommand(Message_History item);
	
	/**
	 * 第三个命令
	 */
	public void performThirdMessageCommand(Message_History item);
	
	/**
	 * 第四个命令
	 */
	public void performFourthMessageCommand(Message_History item);

	/**
	 * 第五个命令
	 */
	public void performFifthMessageCommand(Message_History item);
}
