/*
 * Converts between query strings and name-value lists, and between text and %XX escapes.
 * parseQuery splits a query into NameValuePair2 entries without decoding them, urlDecode turns
 * escapes back into UTF-8 text, and encode writes upper-case escapes for each byte outside the
 * unreserved set.
 */
package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class UrlCodec {
   private static String detectContentType(File file) {
      return (new MimeTypeDetector()).detectContentType(file);
   }

   public static List parseQuery(String query) {
      // A leading '?' is dropped, so "?a=1" and "a=1" parse alike; null or empty input gives an
      // empty list.
      if(query != null && query.startsWith("?")) {
         query = query.substring(1);
      }

      ArrayList pairs = new ArrayList();
      if(query != null && !query.equals("")) {
         String[] parts = query.split("&");

         for(int i = 0; i < parts.length; ++i) {
            String part = parts[i];
            // Segments without '=' are skipped, e.g. "a=1&flag" yields only a=1.
            if(part != null && !part.equals("") && part.indexOf('=') >= 0) {
               // split stops at the first '=', so "a=" gives value "". "a=b=c" gives value
               // "b=c".
               String[] nameAndValue = part.split("=", 2);
               pairs.add(new NameValuePair2(nameAndValue[0], nameAndValue.length > 1?nameAndValue[1]:""));
            }
         }
      }

      return pairs;
   }

   // Encodes the text in the given charset as %XX escapes, the inverse of urlDecode. Letters,
   // digits and "-_.~" stay as they are.
   public static String encode(String text, String charsetName) {
      if(text == null) {
         return "";
      }

      byte[] bytes;
      try {
         // An unknown charset name falls back to the platform default charset instead of failing.
         bytes = text.getBytes(charsetName);
      } catch (UnsupportedEncodingException e) {
         bytes = text.getBytes();
      }

      StringBuilder encoded = new StringBuilder(bytes.length * 3);
      for(int i = 0; i < bytes.length; ++i) {
         int b = bytes[i] & 0xFF;
         if((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.' || b == '~') {
            encoded.append((char)b);
         } else {
            // E.g. a space, byte 0x20, becomes %20, and "é" in UTF-8, bytes C3 A9, becomes %C3%A9.
            encoded.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16))).append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
         }
      }

      return encoded.toString();
   }

   // Decodes %XX escapes into bytes and reads the result as UTF-8
   public static String urlDecode(String encoded) {
      int length = 0;

      // The first pass counts output bytes, one per %XX escape, to size the array.
      for(int i = 0; i < encoded.length(); ++i) {
         if(encoded.charAt(i) == '%') {
            i += 2;
         }

         ++length;
      }

      byte[] bytes = new byte[length];
      int position = 0;

      for(int i = 0; i < encoded.length(); ++i) {
         if(encoded.charAt(i) != '%') {
            // Any other character is narrowed to a single byte, so input is expected to be ASCII;
            // '+' stays '+' and is not read as a space.
            bytes[position] = (byte)encoded.charAt(i);
            ++position;
         } else {
            // E.g. "%41" parses as hex 41 and gives the byte for 'A'.
            bytes[position] = Integer.valueOf("" + encoded.charAt(i + 1) + encoded.charAt(i + 2), 16).byteValue();
            i += 2;
            ++position;
         }
      }

      String decoded;
      try {
         // All bytes are read as UTF-8 together, so a character split over several escapes is
         // rebuilt as one.
         decoded = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         decoded = "";
      }

      return decoded;
   }

   private static String detectContentTypeAt(String path) {
      return (new MimeTypeDetector()).detectContentType(new File(path));
   }
}
