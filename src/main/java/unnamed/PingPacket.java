/*
 * Type 2 packet with no payload: encode returns null and decode ignores its input.
 */
package unnamed;

public final class PingPacket extends BasePacket {
   public static final int TYPE = 2;

   protected PingPacket() {
      super(2);
   }

   @Override
   public final byte[] encode() {
      return null;
   }

   @Override
   public final void decode(byte[] data) {
   }
}
