package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.EcpClient;

import java.net.InetSocketAddress;

/**
 * 连接处理器工厂
 * 
 */
public interface ConnectionHandlerFactory {

	/**
	 * 创建一个处理器
	 * 
	 * @param client 客户端
	 * @param name 处理器名称
	 */
	ConnectionHandler createHandler(EcpClient client, String name, InetSocketAddress address, String userName, String userPass);

}
