/*
 * Wraps an Apache HttpClient response behind HttpResponse2, reading the status code, reason phrase
 * and body stream directly from it, and exposes the raw response through getResponse.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public final class ApacheHttpResponse implements HttpResponse2 {
   private HttpResponse response;

   public final InputStream getContent2() throws IOException {
      return this.response.getEntity().getContent();
   }

   public final int getStatusCode2() throws IOException {
      return this.response.getStatusLine().getStatusCode();
   }

   public final String getReasonPhrase2() throws IOException {
      return this.response.getStatusLine().getReasonPhrase();
   }

   public final Object getResponse() {
      return this.response;
   }

   public ApacheHttpResponse(HttpResponse response) {
      this.response = response;
   }
}
