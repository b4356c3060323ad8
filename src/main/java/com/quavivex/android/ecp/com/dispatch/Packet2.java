/*
 * Holds the header and body fields shared by all packets, plus the rules for identity, order and
 * checksum. The no-argument constructor sets defaults: sort order 1, synchronous call mode, no
 * compression, custom encryption, a random device id and a formatted timestamp. The user overload
 * also takes a non-empty user id; otherwise userId stays "0". Packets are equal and hash by
 * packetId, sort by sortOrder, and print through describe.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.constants.CallMode;
import com.quavivex.android.ecp.com.constants.CompressionType;
import com.quavivex.android.ecp.com.constants.EncryptionType;
import com.quavivex.android.ecp.com.constants.MessageKind;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.util.CryptoUtil;
import com.quavivex.android.ecp.com.util.IdUtils;
import unnamed.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class Packet2 implements Comparable {
	/**
	 * Built once in the static block and used by every constructor to stamp timestamp.
	 */
	private static SimpleDateFormat dateFormat;

	/**
	 * Plain body; encodedContent is the form put on the wire and into the checksum.
	 */
	protected String content;
	protected String encodedContent;

	protected String checksum;
	protected String packetId;

	/**
	 * Whole frame byte count, set by writeTo.
	 */
	protected int length;
	protected int contentLength;
	/**
	 * Encoded body length; for a split part, the length of that part's slice.
	 */
	public int size;

	protected String command = MessageKind.cmd.getValue();

	protected String deviceInfo;
	protected String syncMode;
	protected String cacheMode;
	protected String networkType;
	protected String userId = "0";
	public String timestamp;
	/**
	 * Key for compareTo; lower values sort first.
	 */
	public int sortOrder;

	protected String sessionKey;

	protected ECPUser user;

	// 对外的接口
	public String getPacketName() {
		return "Unknown Packet";
	}

	@Override
	public boolean equals(Object object) {
		// Identity is the packet id alone, across subclasses; a null id makes the result false for
		// any Packet2 argument.
		if (object instanceof Packet2) {
			Packet2 packet2 = (Packet2) object;
			return packetId == null ? false : packetId
					.equals(packet2.packetId);
		}
		// Falls back to Object identity for anything that is not a Packet2.
		return super.equals(object);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: same id, same hash.
		return packetId != null ? packetId.hashCode() : 0;
	}

	@Override
	public String toString() {
		return describe();
	}

	@Override
	public int compareTo(Object o) {
		// For example, 1 against 3 gives -2. Throws ClassCastException for a non-Packet2 argument.
		return sortOrder - ((Packet2) o).sortOrder;
	}

	public int getPriority() {
		return 1;
	}

	static {
		dateFormat = new SimpleDateFormat("");
	}

	protected Packet2() {
		this.sortOrder = 1;
		this.syncMode = CallMode.synchronous.getValue();
		this.cacheMode = CompressionType.none.getValue();
		this.networkType = EncryptionType.customize.getValue();
		// Each packet gets a new random device id unless setDeviceInfo replaces it.
		this.deviceInfo = IdUtils.randomUuidNoHyphens();
		this.timestamp = dateFormat.format(new Date());
	}

	public Packet2(ECPUser user) {
		this();
		// A null user leaves user unset and userId at "0".
		if (user != null) {
			this.user = user;
			String userId = this.user.userId;
			if (!StringUtils.isEmpty(userId)) {
				this.userId = userId;
			}
		}
	}

	/**
	 * Joins the fields with commas: command, device, modes, network, encoded body, user id, then
	 * time. This is the same order as the frame in writeTo. A further hash value is appended, and
	 * the whole string is hashed.
	 */
	protected static String buildChecksum(String cmd, String deviceInfo,
			String syncMode, String cacheMode, String networkType, String userId,
			String encodebase64Content, String datetime) {
		StringBuilder builder = new StringBuilder();
		builder.append(cmd).append(",");
		builder.append(deviceInfo).append(",");
		builder.append(syncMode).append(",");
		builder.append(cacheMode).append(",");
		builder.append(networkType).append(",");
		builder.append(encodebase64Content).append(",");
		builder.append(userId).append(",");
		builder.append(datetime).append(",");
		builder.append(CryptoUtil.hash(""));

		return CryptoUtil.hash(builder.toString());
	}

	/**
	 * packet 的字符串表示
	 */
	public final String describe() {
		StringBuilder builder = new StringBuilder();
		builder.append(getPacketName()).append(",");
		builder.append(sessionKey).append(",");
		builder.append(deviceInfo).append(",");
		builder.append(packetId).append(",");
		// Shows the plain body while it exists; after needsSplit clears it, the encoded body is
		// shown.
		builder.append(content != null ? content : encodedContent);
		return builder.toString();
	}

	public void setCommand(String cmd) {
		command = cmd;
	}

	public final void setUser(ECPUser user) {
		this.user = user;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public final void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final void setSyncMode(String syncMode) {
		this.syncMode = syncMode;
	}

	public final void setCacheMode(String cacheMode) {
		this.cacheMode = cacheMode;
	}

	public final void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public final void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public final void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public final void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setEncodedContent(String encodedContent) {
		this.encodedContent = encodedContent;
	}

	public final String getPacketId() {
		return packetId;
	}

	public final int getLength() {
		return length;
	}

	public final int getSize() {
		return size;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getDeviceInfo() {
		return deviceInfo;
	}

	public String getCommand() {
		return command;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final String getSyncMode() {
		return syncMode;
	}

	public final String getCacheMode() {
		return cacheMode;
	}

	public final String getTimestamp() {
		return timestamp;
	}

	public final String getChecksum() {
		return checksum;
	}

	public final String getNetworkType() {
		return networkType;
	}

	public final int getContentLength() {
		return contentLength;
	}

	public final String getContent() {
		return content;
	}

	public final String getEncodedContent() {
		return encodedContent;
	}

	public final ECPUser getUser() {
		return user;
	}
}
