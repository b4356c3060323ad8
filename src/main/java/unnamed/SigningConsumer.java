/*
 * Declares a serializable signing consumer. It holds a key and secret, a signature method, request
 * headers, a token and a signing switch, and lets connection listeners register. Its two signing
 * calls take a ChannelHandler and a string and may throw communication, message or signing
 * exceptions.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public interface SigningConsumer extends Serializable {

    boolean isSigning();

    String getConsumerKey();

    String getConsumerSecret();

    String getSignatureMethod();

    Map getRequestHeaders();

    MultiValueParameters getToken();

    String signRequest(ChannelHandler channelHandler, String paramString)
            throws CommunicationException, OAuthMessageException, SigningException;

    void signParameters(ChannelHandler channelHandler, String paramString)
            throws CommunicationException, OAuthMessageException, SigningException;

    void addListener(ConnectionListener listener);

    void removeListener(ConnectionListener listener);

    void setToken(MultiValueParameters token);

    void setCredentials(String paramString1, String paramString2);

    void setSigningEnabled(boolean enabled);
}
