/*
 * Abstracts an outgoing HTTP request (method, URL, headers and body) from any client library;
 * getRequest exposes the underlying object.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface HttpRequest2 {
   String getMethod2();

   void setMethod(String method);

   void setHeader(String name, String value);

   String getUrl();

   String getHeader(String name);

   Map getHeaders();

   InputStream getContent() throws IOException;

   String getContentType();

   Object getRequest();
}
