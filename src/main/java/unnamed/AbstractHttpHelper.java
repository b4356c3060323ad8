package unnamed;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Gives the HTTP helpers (HttpClientUtil, RenrenClient) their clients. Each call builds a new
 * client; the caller shuts its connection manager down when done.
 */
public abstract class AbstractHttpHelper {

   /**
    * A client for http URLs.
    */
   protected static DefaultHttpClient createPlainClient() {
      return new DefaultHttpClient();
   }

   /**
    * A client for https URLs: the default scheme registry serves https on port 443 with the
    * platform's trusted certificates.
    */
   protected static DefaultHttpClient createSslClient() {
      return new DefaultHttpClient();
   }

   public static HttpClient getHttpClient() {
      return createPlainClient();
   }
}
