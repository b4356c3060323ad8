/*
 * Recognises length-prefixed frames in a ByteBuffer and turns them into CommandPackets. matches
 * must be called first: it stores the start position and header length in fields that getLength
 * and parse then read. Calls for one frame must therefore not interleave with calls for another.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.packet.action.NullPacket;

import java.nio.ByteBuffer;

import org.apache.http.util.ByteArrayBuffer;

public final class DelimitedPacketParser implements PacketParser
{
    private int offset;
	private ByteArrayBuffer buffer = new ByteArrayBuffer(4);
	private int length;
	private PendingPacketTable pending = new PendingPacketTable();

    // 读取包头中从偏移量+2处开始、到第一个逗号为止的长度字段
    private int parseLength(ByteBuffer in, int start)
    {
      int i = 0;
      byte b = (byte)",".charAt(0);
      int limit = in.limit();
      // Scanning starts two bytes past start and uses absolute get, so the buffer position does
      // not move. Example: "XX37,..." yields 37. With no comma before the limit the method returns
      // 0, which matches rejects.
      int idx = start + 2;
      while (idx < limit)
      {
        byte b2 = in.get(idx);
        if (b2 == b)
          break;
        this.buffer.append(b2);
        idx++;
      }
      if (idx >= limit)
      {
        this.buffer.clear();
        return 0;
      }

      // A non-numeric field leaves the result at 0. The scratch buffer is cleared on every path,
      // so its digits never reach the next call.
      try{
          String str = new String(this.buffer.toByteArray());
          i = Integer.valueOf(str).intValue();
      } catch (Exception e){
          String str = "offset=================>" + start + "," + this.offset;
          String str2 = "buf.position=================>" + in.position();
      }
      this.buffer.clear();
      return i;
    }

    @Override
      public final int getLength(){
        return this.length;
    }

    @Override
    public final Packet parse(ByteBuffer in, int bodyLength, ECPUser user){
      Packet packet;
      try{
          packet = new CommandPacket(this, in, bodyLength, user);
      } catch (PacketParseException e){
          // Rewinds to the frame start that matches recorded, then returns a NullPacket.
          in.position(this.offset);
          packet = new NullPacket();
      }
      return packet;
    }
    
    @Override
      public final boolean matches(ByteBuffer in){
      boolean result = false;
      this.offset = in.position();
      if (in.remaining() > 0){
          int remaining = in.remaining();
          boolean flag = true;
          // Fewer than six bytes are rejected at once. A length above what remains, such as 120
          // with 80 bytes left, means the frame is incomplete.
          if (remaining < 6) 
              flag = false; 
          else{ 
              this.length = parseLength(in, this.offset); 
              if (this.length <= 0 || this.length > remaining) 
                  flag = false; 
          }
          if (flag)
              result = flag;
      }
      return result;
    }
    

	@Override
	public final PendingPacketTable getPending() {
		return this.pending;
	}
}
