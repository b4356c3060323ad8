package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Provider that opens and sends its requests through HttpURLConnection.
 */
public final class UrlConnectionClient extends OAuthProvider {
    private static final long serialVersionUID = 1L;

    public UrlConnectionClient(String requestTokenEndpointUrl, String accessTokenEndpointUrl,
            String authorizationWebsiteUrl) {
        super(requestTokenEndpointUrl, accessTokenEndpointUrl, authorizationWebsiteUrl);
    }

    @Override
    protected final HttpRequest2 openRequest(String paramString) throws IOException {
        HttpURLConnection localHttpURLConnection;
        String proxyHost = NetworkUtil.getProxyHost();
        // An explicit HTTP proxy is used only when a proxy host is set and
        // CommonUtils.isSpecialDevice is true. In every other case openConnection uses the system
        // default.
        if (proxyHost != null && proxyHost.length() > 0) {
            if (CommonUtils.isSpecialDevice()) {
                localHttpURLConnection = (HttpURLConnection) new URL(paramString)
                        .openConnection(new Proxy(Proxy.Type.HTTP,
                                new InetSocketAddress(proxyHost, NetworkUtil.getProxyPort())));
            }
            else {
                localHttpURLConnection = (HttpURLConnection) new URL(paramString).openConnection();
            }
        }
        else {
            localHttpURLConnection = (HttpURLConnection) new URL(paramString).openConnection();
        }
        // Every request is a POST with no body, so Content-Length is fixed at "0".
        localHttpURLConnection.setRequestMethod("POST");
        localHttpURLConnection.setAllowUserInteraction(false);
        localHttpURLConnection.setRequestProperty("Content-Length", "0");
        return new UrlConnectionRequest(localHttpURLConnection);
    }

    @Override
    protected final HttpResponse2 sendRequest(HttpRequest2 request) throws IOException {
        HttpURLConnection localObject = (HttpURLConnection) request.getRequest();
        // connect() sends the request. Status and body are read later through the response
        // wrapper.
        localObject.connect();
        return new UrlConnectionResponse(localObject);
    }

    /**
     * The response wraps the same connection, so disconnecting the request's connection closes
     * both.
     */
    @Override
    protected final void closeConnection(HttpRequest2 request, HttpResponse2 response) {
        HttpURLConnection localHttpURLConnection = (HttpURLConnection) request.getRequest();
        if (localHttpURLConnection != null)
            localHttpURLConnection.disconnect();
    }
}
