/*
 * Picks a parser whose type bit is set in the active mask and whose matches accepts the buffer,
 * then parses one frame of the length that parser reported. The same type table routes responses
 * to that parser's pending table by packet priority. One parser, of type 1, is registered.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.beans.ECPUser;

import java.nio.ByteBuffer;

public final class PacketDecoder
{
    private PacketParser parser;
	private int[] types = { 1};
	private PacketParser[] parsers = { new DelimitedPacketParser() };

	private Packet parseBody(ByteBuffer in, int length, ECPUser user)
	{
		int position = in.position();
		try
		{
			Packet packet = parser.parse(in, length, user);
			return packet;
		} finally
		{
			// Runs even if parsing throws, so the frame is always skipped and the rewind inside
			// DelimitedPacketParser.parse is overridden. Clearing parser makes the next decode
			// match afresh. Example: position 40 and length 120 end at 160.
			in.position(position + length);
			parser = null;
		}
	}

	public final Packet decode(int actives, ByteBuffer in, ECPUser user){
		if (this.parser == null){
			for (int i = 0; ; i++){
                // Only index 0 is tried. With no match, decode returns null and the buffer
                // position is unchanged.
                if (parser != null || i > 0) { return parser != null ? parseBody(in, this.parser.getLength(), user) : null; }
                if ((this.types[i] & actives) !=  0&&parsers[i].matches(in)){
					this.parser = this.parsers[i];
					break;
				}
			}
		}
        return parser != null ? parseBody(in, parser.getLength(), user) : null;
	}

	public final OutgoingPacket takeResponse(Packet incoming){
		OutgoingPacket response = null;
		for (int i = 0; ; i++){
			if (i > 0)
				return response;
			if (incoming.getPriority() == this.types[i]){
				PendingPacketTable list = this.parsers[i].getPending();
				if (list != null)
					response = list.removeResponse(incoming);
				return response;
			}
		}
	}

	public final void storeResponse(OutgoingPacket response){
		for (int i = 0; ; i++){
			if (i > 0)
				return;
			if (response.getPriority() == this.types[i]){
				PendingPacketTable list = this.parsers[i].getPending();
				if (list == null)
					return;
				list.addResponse(response);
				return;
			}
		}
	}

	public final boolean hasResponse(OutgoingPacket response){
		boolean flag = false;
		for (int i = 0; ; i++){
			if (i > 0)
				return flag;
			if (response.getPriority() == this.types[i]){
				PendingPacketTable list = this.parsers[i].getPending();
				if (list != null)
					flag = list.containsId(response.hashCode());
				return flag;
			}
		}
	}


}
