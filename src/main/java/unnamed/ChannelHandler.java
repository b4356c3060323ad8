/*
 * Declares a serializable contract for a channel handler: two methods turn a request or any object
 * into an HttpRequest2, setters supply parameters, a listener, a callback, key-value pairs and an
 * enabled flag, and getters expose the name, token, secret, host and result parameters.
 */
package unnamed;

import java.io.Serializable;

public  abstract interface ChannelHandler extends Serializable {
	public abstract HttpRequest2 handleRequest(HttpRequest2 object) throws CommunicationException, OAuthMessageException, OAuthWrapperException;
	public abstract HttpRequest2 handleObject(Object object) throws CommunicationException, OAuthMessageException, OAuthWrapperException;
	public abstract String getName(); 
	public abstract  String resolveName(String name) throws CommunicationException, OAuthMessageException, OAuthWrapperException;
	public abstract void setHandler (MultiValueParameters params);
	public abstract  void setListener(ChannelListener listener);
	public abstract void setCallback(ChannelCallback callback);
	public abstract  void putValue(String key, String value);
	public abstract void setEnabled(boolean status);
	public abstract String getToken();
	public abstract String getSecret();
	public abstract String getHost();
	public abstract MultiValueParameters getResult();

}
