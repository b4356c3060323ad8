/*
 * Signals a failed exchange with the service provider, carrying either a message with detail text
 * or a wrapped cause whose localized message is appended to a fixed prefix.
 */
package unnamed;

public final class CommunicationException extends OAuthException {
   private String detail;

   public CommunicationException(String message, String detail) {
      super(message);
      this.detail = detail;
   }

   public CommunicationException(Exception cause) {
      super("Communication with the service provider failed: " + cause.getLocalizedMessage(), cause);
   }

   private String getDetail() {
      return this.detail;
   }
}
