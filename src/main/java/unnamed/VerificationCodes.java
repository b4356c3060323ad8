package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers; instances can only be made from inside this package.
 */
public final class VerificationCodes {
   private static String extractVerificationCode(String text) {
      Matcher matcher;
      // Returns the first run of six digits, or "" when there is none. For example, "code 1234567"
      // gives "123456".
      return (matcher = Pattern.compile("[0-9]{6}").matcher(text)).find()?matcher.group(0):"";
   }

   /**
    * The verification code in an SMS from source (what the service sends under 197 "sms"): the
    * first run of six digits, or "" when there is none.
    */
   public static String extractCode(String source, String sms) {
      return sms == null ? "" : extractVerificationCode(sms);
   }

   /**
    * Tried when extractCode finds nothing: an SMS made only of digits is itself the code; else "".
    */
   public static String extractCodeAlt(String source, String sms) {
      String text = sms == null ? "" : sms.trim();
      return Pattern.compile("[0-9]+").matcher(text).matches() ? text : "";
   }

   private static String getTokenFor(String key) {
      return null;
   }

   private static String getToken() {
      return null;
   }

   private static String getRealm() {
      return null;
   }

   private static String getSecret() {
      return null;
   }

   private static String getCallback() {
      return null;
   }

   private static String getNonce() {
      return null;
   }

   private static int getVersion() {
      return 0;
   }

   private static int getTimeout() {
      return 0;
   }

   private static void clearState() {
   }

   private static void setLevel(int level) {
   }

   private static void flush() {
   }

   VerificationCodes() {
   }
}
