/*
 * Adapts an HttpURLConnection to HttpRequest2. The method and URL are read from the connection,
 * headers are read from and written to its request properties, setMethod is ignored, and there is
 * no content stream. getRequest returns the connection itself, which UrlConnectionClient casts in
 * order to send and close it.
 */
package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UrlConnectionRequest implements HttpRequest2 {
    protected HttpURLConnection connection;

    public UrlConnectionRequest(HttpURLConnection urlConnection) {
        connection = urlConnection;
    }

    private HttpURLConnection getConnection() {
        return this.connection;
    }

    @Override
    public final String getMethod2() {
        return connection.getRequestMethod();
    }

    @Override
    public final void setMethod(String method) {
    }

    @Override
    public final void setHeader(String name, String value) {
        // HttpURLConnection rejects this with IllegalStateException once it is connected, so
        // headers must be set before the request is sent.
        connection.setRequestProperty(name, value);
    }

    @Override
    public final String getUrl() {
        return connection.getURL().toExternalForm();
    }

    @Override
    public final String getHeader(String name) {
        return connection.getRequestProperty(name);
    }

    @Override
    public final Map getHeaders() {
        Map properties = connection.getRequestProperties();
        HashMap headers = new HashMap(properties.size());
        Iterator iterator = properties.keySet().iterator();
        while (true) {
            if (!(iterator.hasNext()))
                return headers;

            String name = (String) iterator.next();
            // For example, Accept with values a and b becomes Accept mapped to a; a header with an
            // empty list is left out.
            List values = (List) properties.get(name);
            // only the first value of each header is kept
            if (!(values.isEmpty()))
                headers.put(name, values.get(0));
        }
    }

    @Override
    public final InputStream getContent() {
        return null;
    }

    @Override
    public final String getContentType() {
        return connection.getRequestProperty("Content-Type");
    }

    @Override
    public final Object getRequest() {
        return this.connection;
    }
}
