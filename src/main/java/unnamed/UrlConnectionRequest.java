package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * HttpRequest2 view of an HttpURLConnection. Header writes go straight to the connection.
 */
public final class UrlConnectionRequest implements HttpRequest2 {
    protected HttpURLConnection connection;

    public UrlConnectionRequest(HttpURLConnection paramHttpURLConnection) {
        connection = paramHttpURLConnection;
    }

    private HttpURLConnection getConnection() {
        return this.connection;
    }

    @Override
    public final String getMethod2() {
        return connection.getRequestMethod();
    }

    /**
     * The method is fixed when the connection is opened, so this setter does nothing.
     */
    @Override
    public final void setMethod(String method) {
    }

    @Override
    public final void setHeader(String paramString1, String paramString2) {
        connection.setRequestProperty(paramString1, paramString2);
    }

    @Override
    public final String getUrl() {
        return connection.getURL().toExternalForm();
    }

    @Override
    public final String getHeader(String paramString) {
        return connection.getRequestProperty(paramString);
    }

    /**
     * Builds a new map, so changes to it do not reach the connection. Headers with an empty value
     * list are left out.
     */
    @Override
    public final Map getHeaders() {
        Map localMap1 = connection.getRequestProperties();
        HashMap localMap2 = new HashMap(localMap1.size());
        Iterator iterator = localMap1.keySet().iterator();
        while (true) {
            if (!(iterator.hasNext()))
                return localMap2;

            String str = (String) iterator.next();
            List localList = (List) localMap1.get(str);
            // only the first value of each header is kept
            if (!(localList.isEmpty()))
                localMap2.put(str, localList.get(0));
        }
    }

    /**
     * No body is exposed; this always returns null.
     */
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
