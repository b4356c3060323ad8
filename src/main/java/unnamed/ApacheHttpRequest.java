/*
 * Adapts an Apache HttpClient request to HttpRequest2, so callers can read its method, URL,
 * headers and body and set headers without using the library type. The body entity is captured
 * once, in the constructor. getRequest hands back the wrapped request for the code that executes
 * it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

public final class ApacheHttpRequest implements HttpRequest2 {
   private HttpUriRequest request;
   private HttpEntity entity;

   public ApacheHttpRequest(HttpUriRequest request) {
      this.request = request;
      // Only entity-enclosing requests such as POST carry a body; for any other request entity
      // stays null, and getContent and getContentType then return null.
      if(request instanceof HttpEntityEnclosingRequest) {
         this.entity = ((HttpEntityEnclosingRequest)request).getEntity();
      }

   }

   public final String getMethod2() {
      return this.request.getRequestLine().getMethod();
   }

   public final void setMethod(String method) {
      // Every call throws a RuntimeException whose cause is an UnsupportedOperationException, so
      // the method is fixed at construction.
      RuntimeException error = new RuntimeException(new UnsupportedOperationException());
      throw error;
   }

   public final void setHeader(String name, String value) {
      this.request.setHeader(name, value);
   }

   public final String getUrl() {
      return this.request.getURI().toString();
   }

   public final String getHeader(String name) {
      Header header;
      // Reads only the first header with that name, giving null when there is none.
      return (header = this.request.getFirstHeader(name)) == null?null:header.getValue();
   }

   /**
    * When a name repeats, each later value overwrites the earlier one in the map, so only the last
    * one survives.
    */
   public final Map getHeaders() {
      Header[] headers = this.request.getAllHeaders();
      HashMap result = new HashMap();

      for(int i = 0; i < headers.length; ++i) {
         Header header = headers[i];
         result.put(header.getName(), header.getValue());
      }

      return result;
   }

   public final InputStream getContent() throws IOException {
      return this.entity == null?null:this.entity.getContent();
   }

   public final String getContentType() {
      String contentType = null;
      if(this.entity != null) {
         Header header;
         if((header = this.entity.getContentType()) != null) {
            contentType = header.getValue();
         }
      }

      return contentType;
   }

   public final Object getRequest() {
      return this.request;
   }
}
