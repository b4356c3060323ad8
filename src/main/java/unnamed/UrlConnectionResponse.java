/*
 * Exposes a connected HttpURLConnection as HttpResponse2, reading the body, status code and reason
 * phrase from it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class UrlConnectionResponse implements HttpResponse2 {
    private HttpURLConnection connection;

    public UrlConnectionResponse(HttpURLConnection urlConnection) {
        this.connection = urlConnection;
    }

    @Override
    public final InputStream getContent2() throws IOException {
        // HttpURLConnection throws IOException here for error statuses of 400 and above.
        return connection.getInputStream();
    }

    @Override
    public final int getStatusCode2() throws IOException {
        // Gives -1 when the reply is not valid HTTP.
        return connection.getResponseCode();
    }

    @Override
    public final String getReasonPhrase2() throws IOException {
        return connection.getResponseMessage();
    }

    @Override
    public final Object getResponse() {
        return this.connection;
    }
}
