package unnamed;

/**
 * Base of the weibo sign-in errors (OAuthMessageException, OAuthWrapperException,
 * CommunicationException); ResponseCallback.onError hands it on.
 */
public class OAuthException extends Exception {
   public OAuthException(String message) {
      super(message);
   }

   public OAuthException(Throwable cause) {
      super(cause);
   }

   public OAuthException(String message, Throwable cause) {
      super(message, cause);
   }
}
