/*
 * Abstracts a received HTTP response: status code, reason phrase, body stream and the underlying
 * library object.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse2 {
   InputStream getContent2() throws IOException;

   int getStatusCode2() throws IOException;

   String getReasonPhrase2() throws IOException;

   Object getResponse();
}
