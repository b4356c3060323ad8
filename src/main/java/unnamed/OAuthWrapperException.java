/*
 * Wraps another exception as an OAuthException; the constructor that takes only a message is
 * private.
 */
package unnamed;

public final class OAuthWrapperException extends OAuthException {
   private OAuthWrapperException(String message) {
      super(message);
   }

   public OAuthWrapperException(Exception cause) {
      super(cause);
   }
}
