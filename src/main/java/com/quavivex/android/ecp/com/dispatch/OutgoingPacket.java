/*
 * Turns a subclass body into wire frames. needsSplit must run first: it encodes the body from
 * buildBody and fills size and checksum. It returns true when the encoded text is longer than 4095
 * characters. split then cuts that text into clones of this packet, each with a part command and
 * its own checksum. writeTo serializes one packet between "@" and "!@", with a length field that
 * counts its own digits. Clones share the packet id; each new packet takes a fresh sequence
 * number.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.constants.MessageKind;
import com.quavivex.android.ecp.com.util.CryptoUtil;
import com.quavivex.android.ecp.com.util.IdUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class OutgoingPacket extends Packet2 implements Cloneable {
	private int partIndex;
	public boolean sent = false;
	public boolean retry = false;

	private long sendTime;
	private boolean valid;
	/** 重连次数 */
	protected int retriesLeft;

	protected OutgoingPacket() {
		this(null);
	}

	protected OutgoingPacket(ECPUser user) {
		super(user);
		packetId = IdUtils.nextSequenceNumber();
		valid = true;
		retriesLeft = 0;
		partIndex = 0;
	}

	/**
	 * Shallow copy through Object.clone, so the copy keeps this packet's id, user and field
	 * values; returns null if cloning throws.
	 */
	private OutgoingPacket copy() {
		OutgoingPacket ret = null;
		try {
			ret = (OutgoingPacket) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return ret;
	}

	public final boolean needsSplit() {
		content = buildBody();
		contentLength = content.length();
		encodedContent = CryptoUtil.xorEncodeHex(content, "");
		// The plain body is dropped once encoded, so describe prints encodedContent from here on.
		content = null;
		size = encodedContent.length();
		checksum = buildChecksum(command, deviceInfo, syncMode, cacheMode,
				networkType, userId, encodedContent, timestamp);
		// 4095 is also the part length that split uses.
		return size > 4095;
	}

	protected abstract String buildBody();

	/**
	 * Expects needsSplit to have run; with size below 4095 the loop never runs and the list is
	 * empty.
	 */
	public final ArrayList split() {
		ArrayList array = new ArrayList();
		int i;
		int beginIndex;
		int endIndex;
		i = 1;
		beginIndex = 0;
		// 每段长度为4095
		endIndex = 4095;
		int totalSize = size;
		// Part count for the command suffix, e.g. size 9000 gives ceil(9000/4095) = 3, so commands
		// end in 1/3, 2/3, 3/3.
		int size_temp = (int) Math.ceil(((double) size) / ((double) 4095));

		// For size 9000 the ranges are [0,4095), [4095,8190), then [8190,9000) after clamping; the
		// last pass runs because 9000 <= 9000.
		while (endIndex <= size) {
			OutgoingPacket outgoingpacket = copy();
			StringBuilder cmd = new StringBuilder(10);
			cmd.append(MessageKind.cmdAndCmd.getValue()).append(i);
			cmd.append("/").append(size_temp);
			i++;

			String subString = encodedContent.substring(beginIndex, endIndex);
			outgoingpacket.size = endIndex - beginIndex;
			outgoingpacket.command = cmd.toString();
			outgoingpacket.encodedContent = subString;
			// Each part gets its own checksum over its own command and slice, using the shared
			// header fields.
			outgoingpacket.checksum = buildChecksum(outgoingpacket.command,
					outgoingpacket.deviceInfo, outgoingpacket.syncMode,
					outgoingpacket.cacheMode, outgoingpacket.networkType,
					outgoingpacket.userId, outgoingpacket.encodedContent,
					outgoingpacket.timestamp);
			array.add(outgoingpacket);
			// Stops after the part that reaches the end, so a size that is an exact multiple of
			// 4095 gives no empty trailing part.
			if (endIndex >= size) {
				break;
			}
			int beginIndex_temp = endIndex;
			int endIndex_temp = endIndex + 4095;
			// Clamps the final part to the remaining tail.
			if (endIndex_temp > totalSize) {
				beginIndex_temp = endIndex;
				endIndex_temp = totalSize;
			}
			beginIndex = beginIndex_temp;
			endIndex = endIndex_temp;
		}

		return array;
	}

	public final void writeTo(ByteBuffer byteBuffer) {
		StringBuilder builder = new StringBuilder(size + 125);
		builder.append("@").append(",");
		builder.append(size).append(",");
		builder.append(command).append(",");
		builder.append(deviceInfo).append(",");
		builder.append(syncMode).append(",");
		builder.append(cacheMode).append(",");
		builder.append(networkType).append(",");
		builder.append("{").append(encodedContent).append("}").append(",");
		builder.append(userId).append(",");
		builder.append(timestamp).append(",");
		builder.append(checksum).append("!@");

		// 总长度包含插入的长度字段本身的位数
		int packetLength = builder.toString().getBytes().length;
		int packetLengthLenght = String.valueOf(packetLength).length();
		packetLength = packetLength + packetLengthLenght >= Math.pow(10,
				packetLengthLenght) ? packetLength + packetLengthLenght + 1
				: packetLength + packetLengthLenght;
		this.length = packetLength;
		// Index 1 places the length right after "@", giving a frame such as "@1002,...".
		builder.insert(1, String.valueOf(packetLength));

		// The buffer must hold length bytes, or put throws BufferOverflowException.
		byteBuffer.put(builder.toString().getBytes());
	}

	// getters and setters
	public final void setSendTime(long time) {
		this.sendTime = time;
	}

	public final int getPartIndex() {
		return this.partIndex;
	}

	public final boolean isValid() {
		return this.valid;
	}

	public final boolean consumeRetry() {
		// Returns true while retries remain and counts one down on every call, so it keeps going
		// below zero after false.
		return retriesLeft-- > 0;
	}

	public final long getSendTime() {
		return this.sendTime;
	}

	@Override
	public String getPacketName() {
		return "Unknown Outcoming Packet";
	}

	@Override
	public Object clone() {
		return copy();
	}

}
