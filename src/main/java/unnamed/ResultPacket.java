/*
 * Type 6 result packet. The first byte picks a ResultPacketCode, and codes 1 and 3 carry a
 * four-byte delay after it.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ResultPacket extends BasePacket {
   public static final int TYPE = 6;
   public byte type;
   public ResultPacketCode code;
   public int delay;

   private ResultPacket(byte type, int delay) {
      super(6);
      this.type = type;
      this.delay = delay;
   }

   public ResultPacket() {
      super(6);
   }

   @Override
   public final void decode(byte[] data) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      type = buffer.get();
      // Masking with 255 reads the byte as 0-255. For example, 0x03 followed by four bytes gives
      // LINK_SHUT with that int as delay, while 0x07 gives UNKNOW_ERROR and leaves delay
      // untouched.
      switch(type & 255) {
      case 0:
         code = ResultPacketCode.SUCCESS;
         break;
      case 1:
         code = ResultPacketCode.DELAYED_SUCCESS;
         // delay is read only for types 1 and 3, so for those types data must hold at least five
         // bytes.
         delay = buffer.getInt();
         break;
      case 2:
         code = ResultPacketCode.ACTION_REFUSE;
         break;
      case 3:
         code = ResultPacketCode.LINK_SHUT;
         delay = buffer.getInt();
         break;
      case 4:
         code = ResultPacketCode.NET_ERROR;
         break;
      default:
         code = ResultPacketCode.UNKNOW_ERROR;
      }

   }

   @Override
   public final void reset() {
      this.code = null;
      super.reset();
   }

   @Override
   public final byte[] encode() {
      byte[] bytes;
      // encode mirrors decode: five bytes for types 1 and 3, and one byte otherwise.
      switch(this.type & 255) {
      case 1:
         bytes = new byte[5];
         bytes[0] = this.type;
         ByteUtils.writeInt(delay, bytes, 1);
         break;
      case 3:
         bytes = new byte[5];
         bytes[0] = this.type;
         ByteUtils.writeInt(delay, bytes, 1);
         break;
      default:
         bytes = new byte[]{this.type};
      }

      return bytes;
   }
}
