/*
 * Non-blocking UDP transport: isClosed() connects the datagram channel to the remote address, and
 * handleRead parses each received datagram into a packet for the handler. flush writes every
 * queued packet as one datagram and reports it to the handler. Selection events need no handling,
 * and resetBuffers only closes the channel.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.Packet;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.UnresolvedAddressException;

/**
 * UDP连接
 * 
 */
public final class UdpConnection extends BaseConnection {

	private DatagramChannel channel = DatagramChannel.open();

	public UdpConnection(ConnectionHandler handler, InetSocketAddress address) throws IOException {
		super(handler);
		channel.configureBlocking(false);
		super.remoteAddress = address;
	}

	@Override
	public final SelectableChannel getChannel() {
		return channel;
	}

	/**
	 * Connecting a DatagramChannel only fixes its peer, so no selection step follows. Errors go to
	 * onError, and the result is true on every path.
	 */
	@Override
	public final boolean isClosed() {
		boolean result = true;
		try {
			channel.connect(super.remoteAddress);
		} catch (UnknownHostException e) {
			super.onError(new Exception("Unknown Host"));
			result = true;
		} catch (UnresolvedAddressException e) {
			super.onError(new Exception("Unable to resolve server address"));
			result = true;
		} catch (IOException e) {
			super.onError(e);
			result = true;
		}
		return result;
	}

	@Override
	public final void resetBuffers() {
		try {
			channel.close();
		} catch (IOException e) {
		}
	}

	@Override
	public final void handleSelection(SelectionKey key) {
	}

	@Override
	public final void handleRead() throws IOException {
		// Each datagram lands in a cleared buffer and is parsed on its own. The loop ends when a
		// read returns 0 or -1.
		this.receiveBuffer.clear();
		int numRead = channel.read(receiveBuffer);
		while (numRead > 0) {
			receiveBuffer.flip();
			Packet packet = session.parse(receiveBuffer);
			if (packet != null) {
				session.send(packet);
			}
			receiveBuffer.clear();
			numRead = channel.read(receiveBuffer);
		}
	}

	@Override
	public final void flush() throws IOException {
		while (!super.isQueueEmpty()) {
			sendBuffer.clear();
			OutgoingPacket packet = super.pollPacket();
			packet.writeTo(sendBuffer);
			sendBuffer.flip();
			if (packet.isValid()) {
				channel.write(sendBuffer);
				long sendTime = System.currentTimeMillis() + 30 * 1000;
				packet.setSendTime(sendTime);
				session.sendTo(packet, super.getId());
				String text = "Packet had been sent - " + packet.toString();
			} else {
		        // An invalid packet is written from the same buffer getPartIndex() times and is
		        // not handed to the handler.
		        int parts = packet.getPartIndex();
				for (int i = 0; i < parts; i++) {
					sendBuffer.rewind();
					channel.write(sendBuffer);
					String text = "Packet had been sent - " + packet.toString();
				}
			}
		}
	}

}
