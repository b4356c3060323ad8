/*
 * Opens requests to the provider's endpoints over HttpURLConnection. openRequest builds a POST
 * connection with a zero Content-Length and wraps it in UrlConnectionRequest. sendRequest takes
 * that connection back out, connects it and wraps it in UrlConnectionResponse, and closeConnection
 * disconnects it. All three calls share the connection held inside the request, so each request
 * passed in must come from openRequest.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public final class UrlConnectionClient extends OAuthProvider {
    private static final long serialVersionUID = 1L;

    public UrlConnectionClient(String requestTokenEndpointUrl, String accessTokenEndpointUrl,
            String authorizationWebsiteUrl) {
        super(requestTokenEndpointUrl, accessTokenEndpointUrl, authorizationWebsiteUrl);
    }

    @Override
    protected final HttpRequest2 openRequest(String url) throws IOException {
        HttpURLConnection connection;
        String proxyHost = NetworkUtil.getProxyHost();
        // An explicit HTTP proxy is used only when a proxy host is set and isSpecialDevice is
        // true; every other case opens a plain connection.
        if (proxyHost != null && proxyHost.length() > 0) {
            if (CommonUtils.isSpecialDevice()) {
                connection = (HttpURLConnection) new URL(url)
                        .openConnection(new Proxy(Proxy.Type.HTTP,
                                new InetSocketAddress(proxyHost, NetworkUtil.getProxyPort())));
            }
            else {
                connection = (HttpURLConnection) new URL(url).openConnection();
            }
        }
        else {
            connection = (HttpURLConnection) new URL(url).openConnection();
        }
        connection.setRequestMethod("POST");
        connection.setAllowUserInteraction(false);
        // No body is written, so the length is declared as zero.
        connection.setRequestProperty("Content-Length", "0");
        return new UrlConnectionRequest(connection);
    }

    @Override
    protected final HttpResponse2 sendRequest(HttpRequest2 request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getRequest();
        connection.connect();
        return new UrlConnectionResponse(connection);
    }

    @Override
    protected final void closeConnection(HttpRequest2 request, HttpResponse2 response) {
        HttpURLConnection connection = (HttpURLConnection) request.getRequest();
        if (connection != null)
            connection.disconnect();
    }
}
