/*
 * Twelve-byte packet of type 8 that carries an int session id followed by a long timestamp.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class LongPacket extends BasePacket {
   public static final int TYPE = 8;
   public int sessionId;
   public long timestamp;

   private LongPacket(int sessionId, long timestamp) {
      super(8);
      this.sessionId = sessionId;
      this.timestamp = timestamp;
   }

   @Override
   public final void decode(byte[] data) {
      // decode needs at least 12 bytes, or getInt or getLong throws BufferUnderflowException.
      ByteBuffer buffer = ByteBuffer.wrap(data);
      this.sessionId = buffer.getInt();
      this.timestamp = buffer.getLong();
   }

   @Override
   public final byte[] encode() {
      byte[] bytes = new byte[12];
      ByteUtils.writeInt(this.sessionId, bytes, 0);
      long l = this.timestamp;
      // The timestamp is written by hand, most significant byte first, which matches ByteBuffer's
      // default big-endian getLong in decode. For example, timestamp 0x0102 puts 0x01 in bytes[10]
      // and 0x02 in bytes[11].
      bytes[4] = (byte)((int)((l >> 56) & 255L));
      bytes[5] = (byte)((int)((l >> 48) & 255L));
      bytes[6] = (byte)((int)((l >> 40) & 255L));
      bytes[7] = (byte)((int)((l >> 32) & 255L));
      bytes[8] = (byte)((int)((l >> 24) & 255L));
      bytes[9] = (byte)((int)((l >> 16) & 255L));
      bytes[10] = (byte)((int)((l >> 8) & 255L));
      bytes[11] = (byte)((int)(l & 255L));
      return bytes;
   }
}
