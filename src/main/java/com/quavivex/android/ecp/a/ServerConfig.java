package com.quavivex.android.ecp.a;

import com.quavivex.android.base.util.BaseConfig;

/**
 * 服务器IP地址及端口号
 *
 */
public final class ServerConfig extends BaseConfig {

	/**
	 * 服务器地址
	 */
	public static String host = System.getProperty("ecp.socket.host", "203.0.113.10");

	/**
	 * 服务器端口
	 */
	public static int port = Integer.getInteger("ecp.socket.port", 6002).intValue();

}
