/*
 * Signals an OAuth failure described only by a message string.
 */
package unnamed;

public final class OAuthMessageException extends OAuthException {
   public OAuthMessageException(String message) {
      super(message);
   }
}
