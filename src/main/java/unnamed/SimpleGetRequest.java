/*
 * Wraps a bare URL string as a GET HttpRequest2 with no headers or body. Header writes are
 * dropped, header reads give null or an empty map, content and content type are null, and
 * getRequest returns the URL string itself.
 */
package unnamed;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class SimpleGetRequest implements HttpRequest2 {
    private String url;

    public SimpleGetRequest(String url) {
        this.url = url;
    }

    @Override
    public final String getMethod2() {
        return "GET";
    }

    @Override
    public final void setMethod(String method) {
        url = method;
    }

    @Override
    public final void setHeader(String name, String value) {
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getHeader(String name) {
        return null;
    }

    @Override
    public final Map getHeaders() {
        // An immutable empty map, so callers cannot add headers through it.
        return Collections.emptyMap();
    }

    @Override
    public final InputStream getContent() {
        return null;
    }

    @Override
    public final String getContentType() {
        return null;
    }

    @Override
    public final Object getRequest() {
        return url;
    }
}
