/*
 * Implements X509TrustManager by handing every check, and the list of accepted issuers, to the
 * platform's default X509 trust manager found at construction.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class VerifyingTrustManager implements X509TrustManager {
   final VerifyingSSLSocketFactory factory;
   private final X509TrustManager platformManager;

   public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      // Throws CertificateException when the platform manager rejects the chain, which fails the
      // handshake.
      this.platformManager.checkClientTrusted(chain, authType);
   }

   public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      this.platformManager.checkServerTrusted(chain, authType);
   }

   public final X509Certificate[] getAcceptedIssuers() {
      return this.platformManager.getAcceptedIssuers();
   }

   VerifyingTrustManager(VerifyingSSLSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
      this.factory = factory;
      // Certificate checks are delegated to the platform's default trust store
      TrustManagerFactory managerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory load the platform's default trusted certificates.
      managerFactory.init((KeyStore)null);
      X509TrustManager found = null;
      // Takes the first X509 manager in the returned order and ignores the rest.
      for(TrustManager manager : managerFactory.getTrustManagers()) {
         if(manager instanceof X509TrustManager) {
            found = (X509TrustManager)manager;
            break;
         }
      }

      if(found == null) {
         // Construction fails when the platform offers no X509 manager, so platformManager is
         // never null afterwards.
         throw new KeyStoreException("No X509TrustManager available");
      }

      this.platformManager = found;
   }
}
