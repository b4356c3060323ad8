/*
 * Extends HttpClient's SSLSocketFactory so TLS sockets come from an SSLContext whose only trust
 * manager is a VerifyingTrustManager. Layered sockets are checked against the target host name by
 * the inherited host name verifier before they are returned.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class VerifyingSSLSocketFactory extends SSLSocketFactory {
   SSLContext sslContext = SSLContext.getInstance("TLS");

   public final Socket createSocket() throws IOException {
      return this.sslContext.getSocketFactory().createSocket();
   }

   public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
      SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
      // Throws on a host name mismatch, so such a socket is not returned.
      getHostnameVerifier().verify(host, sslSocket);
      return sslSocket;
   }

   public VerifyingSSLSocketFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
      super(keyStore);
      TrustManager trustManager = new VerifyingTrustManager(this);
      // No key managers are given, so no client certificate is offered; a null SecureRandom leaves
      // the default source in place.
      this.sslContext.init(null, new TrustManager[]{trustManager}, null);
   }
}
