/*
 * Frame parser contract: PacketDecoder calls matches first, then getLength and parse use what
 * matches found.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.beans.ECPUser;

import java.nio.ByteBuffer;

public interface PacketParser
{
	public int getLength();

	public Packet parse(ByteBuffer buffer, int i, ECPUser user);

	public boolean matches(ByteBuffer buffer);

	public PendingPacketTable getPending();
}
