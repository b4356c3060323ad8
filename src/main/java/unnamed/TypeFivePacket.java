/*
 * Type 5 packet that holds a kind byte, a fixed-width name and two ints. On decode, kind 0 reads a
 * 4-byte name and kind 1 a 16-byte name; any other kind sets name to null and reads no ints.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TypeFivePacket extends BasePacket {
   public static final int TYPE = 5;
   public String name;
   public byte kind;
   public int index;
   public int offset;

   private TypeFivePacket(byte kind, String name, int index, int offset) {
      super(5);
      this.name = name;
      this.kind = kind;
      this.index = index;
      this.offset = offset;
   }

   public TypeFivePacket() {
      super(5);
   }

   @Override
   public final void decode(byte[] data) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      kind = buffer.get();
      byte[] buf;
      switch(kind & 255) {
      case 0:
         buf = new byte[4];
         buffer.get(buf);
         // new String uses the platform default charset, as getBytes in encode does.
         name = new String(buf);
         index = buffer.getInt();
         offset = buffer.getInt();
         break;
      case 1:
         buf = new byte[16];
         buffer.get(buf);
         name = new String(buf);
         index = buffer.getInt();
         offset = buffer.getInt();
         break;
      default:
         name = null;
      }

   }

   @Override
   public final void reset() {
      name = null;
      super.reset();
   }

   @Override
   public final byte[] encode() {
      // encode writes the name at whatever length its bytes have, so decode reads it back whole
      // only when that length matches the width for its kind. name must be non-null, and the
      // output holds 1 + name length + 8 bytes.
      byte[] data = this.name.getBytes();
      byte[] bytes = new byte[data.length + 9];
      bytes[0] = kind;
      int n = ByteUtils.copyBytes(data, 0, bytes, 0 + 1, data.length) + 1;
      n += ByteUtils.writeInt(index, bytes, n);
      ByteUtils.writeInt(offset, bytes, n);
      return bytes;
   }
}
