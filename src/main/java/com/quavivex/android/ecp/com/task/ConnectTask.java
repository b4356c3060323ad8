/*
 * Runnable that makes the given client call sendRetry once each time it runs.
 */
package com.quavivex.android.ecp.com.task;

import com.quavivex.android.ecp.com.EcpClient;

public final class ConnectTask implements Runnable{
	private EcpClient connection ;
	public ConnectTask(EcpClient connection){
		this.connection = connection ;
	}
	public final void run(){
		this.connection.sendRetry() ;
	}
}
