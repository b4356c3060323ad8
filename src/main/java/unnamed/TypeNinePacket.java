/*
 * Type 9 packet that carries a sequence int, a two-byte length and that many bytes of JSON text,
 * which decode parses into json.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypeNinePacket extends BasePacket {
   public static final int TYPE = 9;
   public String jsonText;
   public JSONObject json;

   public int sequence;

   private TypeNinePacket(int sequence, String jsonText) {
      super(9);
      this.jsonText = jsonText;
      this.sequence = sequence;
   }

   public TypeNinePacket() {
      super(9);
   }

   @Override
   public final void decode(byte[] data) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      sequence = buffer.getInt();
      // Masking with 0xFFFF reads the length as unsigned, from 0 to 65535. For example, bytes 0x01
      // 0x00 give 256.
      int length = buffer.getShort() & 0xFFFF;
      byte[] buf = new byte[length];
      buffer.get(buf);
      try {
         jsonText = new String(buf);
         // For text that is not valid JSON, jsonText is kept and json keeps its previous value,
         // because the exception is swallowed.
         this.json = new JSONObject(this.jsonText);
      } catch (JSONException e) {
      }
   }

   @Override
   public final void reset() {
      jsonText = null;
      json = null;
      super.reset();
   }

   @Override
   public final byte[] encode() {
      byte[] text = jsonText.getBytes();
      byte[] data = new byte[text.length + 6];
      ByteUtils.writeInt(sequence, data, 0);
      int l = text.length;
      // The length goes out high byte first, which matches getShort's big-endian read in decode.
      data[4] = (byte)((l >> 8) & 255);
      data[5] = (byte)(l & 255);
      ByteUtils.copyBytes(text, 0, data, 6, text.length);
      return data;
   }
}
