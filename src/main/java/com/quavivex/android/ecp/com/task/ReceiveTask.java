/*
 * Drains the client's response queue: each polled packet is wrapped in a MessageEvent and passed
 * to addStateListener, until pollResponse returns null. The call always returns null.
 */
package com.quavivex.android.ecp.com.task;

import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.event.MessageEvent;

import java.util.concurrent.Callable;

public final class ReceiveTask implements Callable {


	private EcpClient connection ;
	
	public ReceiveTask(EcpClient connection){
		this.connection = connection ;
	}
	
	public Object call() {
		// Packets queued while the loop runs are also handled; the loop stops only at the first
		// null poll.
		for(Packet packet = connection.pollResponse(); packet != null; packet = connection.pollResponse()){
			MessageEvent event = new MessageEvent(packet);
			this.connection.addStateListener(event);
		}
		return null;
	}

}
