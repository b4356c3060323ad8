/*
 * Non-blocking TCP transport driven by a selector. isClosed() starts the connect and sets
 * connecting, and handleSelection finishes it, polling if needed. Only when the socket has a local
 * port does it set connected and switch the key to read events. handleRead appends to the
 * connection's receive buffer, parses as many packets as it can and keeps the rest; a closed
 * socket or a long run of empty reads counts as a disconnect. flush sends queued packets,
 * splitting large ones, only while connected and not disconnected.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.dispatch.PacketErrorException;
import com.quavivex.android.ecp.com.dispatch.PacketException;
import com.quavivex.android.ecp.com.dispatch.PacketException2;
import com.quavivex.android.ecp.com.request.AbstractLoginRequest;
import com.quavivex.android.ecp.com.request.BindTerminalRequest;
import com.quavivex.android.ecp.com.request.DialRequest;
import com.quavivex.android.ecp.com.request.HeartbeatRequest;
import com.quavivex.android.ecp.com.request.LoadBalanceRequest;
import com.quavivex.android.ecp.com.request.LogoutRequest;
import com.quavivex.android.ecp.com.request.PermissionQueryRequest;
import com.quavivex.android.ecp.com.request.PhoneConferenceRequest;
import com.quavivex.android.ecp.com.request.UserInfoRequest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * TCP连接
 * 
 */
public final class TcpConnection extends BaseConnection {

  private SocketChannel channel;
  private static boolean verbose = false;
  private boolean disconnected = false;
  /**
   * Consecutive empty reads on a still-open socket, each followed by a 50 ms sleep. The 40th
   * (about 2 s) counts as a disconnect.
   */
  private int idleReads = 0;
  private int pendingWaits = 0;
  private int retryCount = 0;

  /**
   * 连接状态 当连接状态为true时，发送数据包
   */
  private boolean connected = false;

  /**
   * 正在连接的标志
   */
  private boolean connecting = false;
  
	public TcpConnection(ConnectionHandler handler, InetSocketAddress address) throws IOException {
		super(handler);
		channel = SocketChannel.open();
		channel.configureBlocking(false);
		super.remoteAddress = address;
		this.disconnected = false;
		this.connecting = false;
		this.connected = false;
		String log = "SocketChannel.open1,this.waitConExeComplete:"+this.connecting;
	}

	/**
	 * If parsing consumed bytes, compact moves the unread tail to the front, ready for appending. If
	 * nothing was consumed, writing resumes at limit. Example: 10 bytes read, 6 parsed leaves 4
	 * bytes and position 4; with none parsed, position becomes 10.
	 */
	private void compactBuffer(int limit) {
		if (receiveBuffer.position() > 0) {
			receiveBuffer.compact();
		} else {
			receiveBuffer.limit(receiveBuffer.capacity());
			receiveBuffer.position(limit);
		}
	}

	private void sendSinglePacket(OutgoingPacket packet) throws PacketErrorException {
		try {
			sendBuffer.clear();
			packet.writeTo(sendBuffer);
			sendBuffer.flip();
			if (packet.isValid()) {
				while (sendBuffer.hasRemaining() && isReady()) {
					channel.write(sendBuffer);
				}
				long sendTime = System.currentTimeMillis() + 30 * 1000;
				packet.setSendTime(sendTime);
				session.sendTo(packet, super.getId());
				String text = "Packet had been sent - " + packet.toString();
			} else {
		        int parts = packet.getPartIndex();
				for (int i = 0; i < parts; i++) {
					sendBuffer.rewind();
					while (sendBuffer.hasRemaining() && isReady()) {
						channel.write(sendBuffer);
					}
					String text = "Packet had been sent  - " + packet.toString();
				}
			}
		} catch (Exception e) {
			String text = "sendSinglePacket err:" + e;
			// For these request types a failure is only logged. Any other packet is still handed
			// to handler.sendTo before the exception is rethrown.
			if (packet instanceof AbstractLoginRequest || packet instanceof LoadBalanceRequest
					|| packet instanceof LogoutRequest || packet instanceof PermissionQueryRequest
					|| packet instanceof UserInfoRequest || packet instanceof BindTerminalRequest
					|| packet instanceof HeartbeatRequest || packet instanceof DialRequest
					|| packet instanceof PhoneConferenceRequest) {
				String log = "Packet send fail, " + packet.toString();
			} else {
				session.sendTo(packet, super.getId());
				String log = "Packet send fail,add to resend queue- " + packet.toString();
			}

			PacketErrorException packetErrorException = new PacketErrorException(e.getMessage(), e.getCause());
			packetErrorException.packet = packet;
			throw packetErrorException;
		}
	}

	/**
	 * 验证通道连接状态
	 */
	private boolean isReady() {
		boolean state = channel != null && channel.isOpen() && channel.isConnected()
				&& connected;
		return state;
	}

	@Override
	public final SelectableChannel getChannel() {
		return this.channel;
	}

	@Override
	public final void handleSelection(SelectionKey key) throws PacketErrorException, IOException {
		// Acts only after isClosed() started a connect. ConnectException is ignored so polling
		// continues, while other IOExceptions become PacketErrorException.
		if (this.connecting) {
			//检查此通道上是否正在进行连接操作
			try {
				if (this.channel.isConnectionPending()) {
					this.channel.finishConnect();
				}
		
			} catch (ConnectException e) {
			}catch (IOException e) {
				throw new PacketErrorException();
			}
			//节点连接是否正常
			while (!this.channel.isConnected()) {
				this.retryCount ++;
				// The check follows the increment, so the 21st poll throws, after about 20 × 150
				// ms = 3 s.
				if(this.retryCount>20){
					this.retryCount =0;
					throw new IOException();
				}
				try {
					TimeUnit.MILLISECONDS.sleep(150);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					this.retryCount = 0;
					throw new IOException();
				}
				try {
					if (this.channel.isConnectionPending()) {
						this.channel.finishConnect();
					}
				} catch (ConnectException e) {
				} catch (IOException e) {
					throw new PacketErrorException();
				}				
			}
			// A socket reporting local port 0 counts as failed: connected stays false and
			// IOException is thrown.
			if(this.channel.socket().getLocalPort()==0){
				this.connected = false;
				String intrlog = "ECP server connected:"+this.channel.socket();
				this.retryCount = 0;
				throw new IOException();
			}else{
				this.connected = true;
				key.interestOps(SelectionKey.OP_READ);
				String intrlog = "ECP server connected:"+this.channel.socket();
			}
			this.retryCount = 0;	
		}
	}

	/**
	 * Starts the non-blocking connect. connecting becomes true only if connect() did not throw,
	 * and errors are reported through onError. The result is true on every path.
	 */
	@Override
	public final boolean isClosed() {
		boolean result = true;
		try {
			String log = "--------------------------------------------ready async connect to:"+super.remoteAddress;
			this.connecting = false;
			this.connected = false;
			String inlog = "SocketChannel.open1,this.waitConExeComplete:"+this.connecting;
			this.channel.connect(super.remoteAddress);
			this.connecting = true;
			inlog = "SocketChannel.open1,this.waitConExeComplete:"+this.connecting;
			log = "--------------------------------------------async connect to:"+super.remoteAddress;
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
		super.resetBuffers();
		try {
			String errerrlog = "dispose,channel close:"+this.channel.socket();
			this.channel.socket().close();
			this.channel.close();
		} catch (IOException e) {
		}
	}

	@Override
	public final void handleRead() throws PacketException, PacketException2, IOException {
			if(this.isReady()){
				if(!this.disconnected){
					int limit = this.receiveBuffer.position();
					int count;
					while ((count = channel.read(receiveBuffer)) > 0) {
						
					}
	
					int limit2 = this.receiveBuffer.position();
					// No new bytes: a channel at end of stream or no longer connected or open sets
					// disconnected and throws PacketException2. Otherwise the call sleeps 50 ms
					// and counts an idle read.
					if (limit == limit2) {
						//服务器断开了连接
						if(count < 0||!this.channel.isConnected()||!this.channel.isOpen()){
							this.disconnected = true;
							this.pendingWaits = 0;
							//断开连接抛异常.
							throw new PacketException2();
						}
						//服务器未断开连接,但未读到数据
						else{
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							this.idleReads ++;
						}
					}else{
						this.idleReads = 0; 
					}
					
					if(this.idleReads >=40){
						this.idleReads = 0;
						this.pendingWaits = 0; 
						this.disconnected = true;
						throw new PacketException2();
					}
					
					receiveBuffer.flip();
	
					// Parses from the buffer start, which includes any partial packet kept from
					// the last call, and hands each packet to handler.send. On null or
					// PacketException, compactBuffer(limit2) keeps the unparsed bytes.
					while (true) {
						Packet packet;
						try {
							packet = session.parse(receiveBuffer);
						} catch (PacketException e) {
							compactBuffer(limit2);
							throw e;
						}
						if (packet == null) {
							compactBuffer(limit2);
							return;
						}
						session.send(packet);
					}
				}else{
					// While disconnected, each call sleeps 50 ms; the 100th call throws
					// PacketException2 instead.
					this.pendingWaits ++;
					if(this.pendingWaits>=100){
						this.pendingWaits = 0;
						throw new PacketException2();
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
	}

	@Override
	public final void flush() throws PacketErrorException {
		if(this.isReady()&&!this.disconnected){
			while (!super.isQueueEmpty()) {				
				OutgoingPacket packet = super.pollPacket();
				// Packets that need splitting go out part by part, with a 300 ms pause after each
				// part.
				if (packet != null && packet.needsSplit()) {
					ArrayList<OutgoingPacket> parts = (ArrayList<OutgoingPacket>) packet.split();
					for (OutgoingPacket spacket : parts) {
						sendSinglePacket(spacket);
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					sendSinglePacket(packet);
				}
			}
		}
		
	}

}
