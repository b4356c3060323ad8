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
