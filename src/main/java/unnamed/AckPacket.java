/*
 * One-byte packet of type 4. On decode, the upper nibble of the flag selects an AckCode, and
 * encode writes the flag back unchanged.
 */
package unnamed;

public final class AckPacket extends BasePacket {
   public static final int TYPE = 4;
   public byte flag;
   public AckCode code;

   private AckPacket(byte flag) {
      super(4);
      this.flag = flag;
   }

   public AckPacket() {
      super(4);
   }

   @Override
   public final void decode(byte[] data) {
      // decode reads only data[0], so an empty array throws.
      this.flag = data[0];
      // Only bits 4-7 count. For example, flag 0x1F masks to 16 and gives SUCCESS, while 0x50
      // masks to 80 and gives UNKNOW_ERROR.
      switch(this.flag & 240) {
      case 16:
         code = AckCode.SUCCESS;
         break;
      case 32:
         code = AckCode.NUM_NOTMATCH_ERROR;
         break;
      case 48:
         code = AckCode.FINGER_NOTMATCH_ERROR;
         break;
      case 64:
         code = AckCode.NET_ERROR;
         break;
      default:
         code = AckCode.UNKNOW_ERROR;
      }

   }

   @Override
   public final void reset() {
      code = null;
      super.reset();
   }

   @Override
   public final byte[] encode() {
      return new byte[]{flag};
   }
}
