/*
 * Gives OAuthProvider an Apache HttpClient transport. openRequest builds every request as a POST
 * wrapped in ApacheHttpRequest, sendRequest executes it and wraps the reply, and closeConnection
 * drains the response entity. The three-argument constructor and deserialization both route the
 * client through the proxy NetworkUtil reports, when one is set.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends OAuth provider requests through an Apache HttpClient. The client field is transient, so it
 * is rebuilt after deserialization.
 */
public final class HttpTransport extends OAuthProvider {
   private static final long serialVersionUID = 1L;
   private transient HttpClient client;

   private void setClient(HttpClient client) {
      this.client = client;
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      DefaultHttpClient rebuilt = new DefaultHttpClient();
      String proxyHost = NetworkUtil.getProxyHost();
      // A null or empty proxy host leaves the client connecting directly; otherwise the
      // default-proxy route parameter points at NetworkUtil's host and port.
      if(proxyHost != null && proxyHost.length() > 0) {
         rebuilt.getParams().setParameter("http.route.default-proxy", new HttpHost(proxyHost, NetworkUtil.getProxyPort()));
      }
      setClient(rebuilt);
   }

   /**
    * Uses the given client as is, with no proxy setup.
    */
   private HttpTransport(String first, String second, String third, HttpClient client) {
      super(first, second, third);
      this.client = client;
   }

   private HttpTransport(String first, String second, String third) {
      super(first, second, third);
      this.client = new DefaultHttpClient();
      String proxyHost;
      if((proxyHost = NetworkUtil.getProxyHost()) != null && proxyHost.length() > 0) {
         HttpHost proxy = new HttpHost(proxyHost, NetworkUtil.getProxyPort());
         this.client.getParams().setParameter("http.route.default-proxy", proxy);
      }

   }

   @Override
   protected final HttpRequest2 openRequest(String url) {
      // Every request starts as a POST, whatever method the caller has in mind.
      ApacheHttpRequest request = new ApacheHttpRequest(new HttpPost(url));
      return request;
   }

   @Override
   protected final HttpResponse2 sendRequest(HttpRequest2 request) throws IOException {
      // The request must come from openRequest, because getRequest is cast to HttpUriRequest here.
      HttpResponse response = this.client.execute((HttpUriRequest)request.getRequest());
      ApacheHttpResponse wrapped = new ApacheHttpResponse(response);
      return wrapped;
   }

   @Override
   protected final void closeConnection(HttpRequest2 request, HttpResponse2 response) {
      // Consuming the entity drains the body; responses that are null or have no entity need
      // nothing, and a failure while draining is only printed.
      if(response != null && ((HttpResponse)response.getResponse()).getEntity() != null) {
         try {
            ((HttpResponse)response.getResponse()).getEntity().consumeContent();
         } catch (IOException e) {
            e.printStackTrace();
            return;
         }
      }

   }
}
