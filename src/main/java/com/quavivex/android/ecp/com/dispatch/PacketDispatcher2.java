package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.packet.action.NetworkErrorPacket;
import com.quavivex.android.ecp.com.event.MessageEvent;
import com.quavivex.android.ecp.com.event.MessageListener;
import com.quavivex.android.ecp.com.transport.ConnectionType;

import java.util.Arrays;

/**
 * Delivers each incoming MessageEvent to the first registered listener that accepts its source
 * packet, in registration order. If accept or the handler throws, the throwable is dumped into a
 * NetworkErrorPacket, queued on the main channel through the client, and dispatch stops.
 */
public final class PacketDispatcher2
{
	private EcpClient connection;	
	private MessageListener[] listeners;
	private int count;

	public PacketDispatcher2(EcpClient connection)
	{
		this.connection = connection;
		this.listeners = new MessageListener[1];
		this.count = 0;
	}

	public final void dispatch(MessageEvent event)
	{
        // The event source must be a Packet, and this cast sits outside the try. When no listener
        // accepts, the event is dropped.
        Packet source = (Packet)event.getSource();
		for (int i = 0; ; i++){
			if (i >= this.count){
				return;
			}
			try{
				if (this.listeners[i].accept(source)){	
					this.listeners[i].onMessageEvent(event);
					return;
				}
			}catch (Throwable e){
				NetworkErrorPacket errorPacket = new NetworkErrorPacket(4, this.connection.getUser());
                errorPacket.message = EcpClient.buildErrorDump(e, source);
                errorPacket.setErrorCode(1);
                errorPacket.channel = ConnectionType.MAIN.label;
                this.connection.addPendingRequest(errorPacket, errorPacket.channel);
                return;
			}
		}
	}

	public final void addListener(MessageListener listener){
		// Grows the array by exactly one slot, so every add after the first copies the whole
		// array.
		if (this.count == this.listeners.length)
			this.listeners = Arrays.copyOf(this.listeners, this.count + 1);
		this.listeners[(this.count++)] = listener;
	}


}
