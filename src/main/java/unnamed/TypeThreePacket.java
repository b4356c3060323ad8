/*
 * Type 3 packet with no payload: encode returns null and decode reads nothing.
 */
package unnamed;

public final class TypeThreePacket extends BasePacket {
   public static final int TYPE = 3;

   public TypeThreePacket() {
      super(3);
   }

   @Override
   public final void decode(byte[] data) {
   }

   @Override
   public final byte[] encode() {
      return null;
   }
}
