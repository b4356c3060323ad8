/*
 * Signs requests with OAuth 1.0 HMAC-SHA1. signRequest adds the protocol parameters (version,
 * nonce, timestamp, signature method, consumer key, and any token, verifier and callback) to the
 * caller's list. It then builds the base string from the upper-cased method, the normalized base
 * URL and the sorted parameters with percent-encoded values. The HMAC key is the encoded consumer
 * secret and token secret joined by '&'. The Base64 signature is appended to the caller's
 * paramString, and the normalized base URL is returned.
 */
package unnamed;

import com.quavivex.android.ecp.com.util.Base64Encoder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OAuthSigner implements Serializable {
   static final long serialVersionUID = -8736851024315996L;
   private static final String OAUTH_VERSION = "1.0";
   private static final String OAUTH_PREFIX = "oauth_";
   private static final String PARAM_CONSUMER_KEY = "oauth_consumer_key";
   private static final String PARAM_CALLBACK = "oauth_callback";
   private static final String PARAM_VERSION = "oauth_version";
   private static final String PARAM_SIGNATURE_METHOD = "oauth_signature_method";
   private static final String PARAM_SIGNATURE = "oauth_signature";
   private static final String PARAM_TIMESTAMP = "oauth_timestamp";
   private static final String PARAM_NONCE = "oauth_nonce";
   private static final String PARAM_TOKEN = "oauth_token";
   private static final String PARAM_VERIFIER = "oauth_verifier";
   private static final String PARAM_TOKEN_SECRET = "oauth_token_secret";
   private static final String HMAC_ALGORITHM = "HmacSHA1";
   private static final String HMAC_SHA1 = "HMAC-SHA1";
   /**
    * Source of the nonce values.
    */
   private Random random = new SecureRandom();
   private String UNRESERVED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.~";

   /**
    * Whole seconds since the epoch, e.g. 1234567 ms gives "1234".
    */
   private static String timestamp() {
      return String.valueOf(System.currentTimeMillis() / 1000L);
   }

   // URL-encodes and then adjusts the result to RFC 3986 (%2A, %20, and a literal '~')
   private static String percentEncode(String value) {
      String encoded = null;

      try {
         encoded = URLEncoder.encode(value, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         ;
      }

      StringBuffer buffer = new StringBuffer(encoded.length());

      for(int i = 0; i < encoded.length(); ++i) {
         char c;
         if((c = encoded.charAt(i)) == '*') {
            buffer.append("%2A");
         } else if(c == '+') {
            buffer.append("%20");
         } else if(c == '%' && i + 1 < encoded.length() && encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') {
            buffer.append('~');
            i += 2;
         } else {
            buffer.append(c);
         }
      }

      return buffer.toString();
   }

   private static String computeSignature(URL url, String consumerSecret, String tokenSecret, String httpMethod, List params, StringBuffer baseUrl, StringBuffer paramString) {
      // Sorts the caller's list in place by name and then value, so the caller sees the new order
      // too.
      Collections.sort(params);
      baseUrl.append(url.getProtocol());
      baseUrl.append("://");
      baseUrl.append(url.getHost());
      if((url.getProtocol().equals("http") || url.getProtocol().equals("https")) && url.getPort() != -1 && url.getPort() != url.getDefaultPort()) {
         baseUrl.append(":");
         baseUrl.append(url.getPort());
      }

      baseUrl.append(url.getPath());
      ArrayList encodedParams = new ArrayList();
      Iterator iterator = params.iterator();

      while(iterator.hasNext()) {
         NameValuePair2 param = (NameValuePair2)iterator.next();
         // Only values are encoded here; names enter the string as given.
         encodedParams.add(new NameValuePair2(param.name, percentEncode(param.value)));
      }

      // paramString receives the sorted name=value&... string, which the caller can reuse as the
      // request body or query.
      paramString.append(joinParams(encodedParams));
      // The parameter string is encoded a second time here, e.g. value "b c" becomes a=b%20c and
      // then a%3Db%2520c.
      String baseString = (new StringBuffer()).append(httpMethod.toUpperCase()).append("&").append(percentEncode(baseUrl.toString())).append("&").append(percentEncode(paramString.toString())).toString();
      byte[] signatureBytes = null;

      try {
         Mac mac = Mac.getInstance("HmacSHA1");
         StringBuilder keyBuilder;
         // With no token secret the key still ends in '&', e.g. consumer secret s gives "s&".
         String signingKey = (keyBuilder = new StringBuilder()).append(percentEncode(consumerSecret)).append("&").append(tokenSecret != null && !tokenSecret.equals("")?percentEncode(tokenSecret):"").toString();
         mac.init(new SecretKeySpec(signingKey.getBytes("US-ASCII"), "HmacSHA1"));
         signatureBytes = mac.doFinal(baseString.getBytes("US-ASCII"));
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (InvalidKeyException e) {
         e.printStackTrace();
      } catch (IllegalStateException e) {
         e.printStackTrace();
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      return new String(Base64Encoder.encode(signatureBytes));
   }

   /**
    * Builds the same base string as computeSignature, with the same side effects on params and
    * both buffers, but stops before signing.
    */
   private static String buildBaseString(URL url, String httpMethod, List params, StringBuffer baseUrl, StringBuffer paramString) {
      Collections.sort(params);
      baseUrl.append(url.getProtocol());
      baseUrl.append("://");
      baseUrl.append(url.getHost());
      if((url.getProtocol().equals("http") || url.getProtocol().equals("https")) && url.getPort() != -1 && url.getPort() != url.getDefaultPort()) {
         baseUrl.append(":");
         baseUrl.append(url.getPort());
      }

      baseUrl.append(url.getPath());
      ArrayList encodedParams = new ArrayList();
      Iterator iterator = params.iterator();

      while(iterator.hasNext()) {
         NameValuePair2 param = (NameValuePair2)iterator.next();
         encodedParams.add(new NameValuePair2(param.name, percentEncode(param.value)));
      }

      paramString.append(joinParams(encodedParams));
      return (new StringBuffer()).append(httpMethod.toUpperCase()).append("&").append(percentEncode(baseUrl.toString())).append("&").append(percentEncode(paramString.toString())).toString();
   }

   private static String joinParams(List params) {
      StringBuffer buffer = new StringBuffer();
      int size = params.size();

      // Joins entries as name=value with '&' between them and none at the end; an empty list gives
      // "".
      for(int i = 0; i < size; ++i) {
         NameValuePair2 param = (NameValuePair2)params.get(i);
         buffer.append(param.name);
         buffer.append("=");
         buffer.append(param.value);
         if(i < size - 1) {
            buffer.append("&");
         }
      }

      return buffer.toString();
   }

   private String nonce() {
      // nextInt returns 0 to 9876598, so the nonce runs from 123400 to 9999998.
      return String.valueOf(this.random.nextInt(9876599) + 123400);
   }

   /**
    * Encodes only the values, keeps list order, then joins the result.
    */
   private static String encodeParams(List params) {
      ArrayList encodedParams = new ArrayList();
      Iterator iterator = params.iterator();

      while(iterator.hasNext()) {
         NameValuePair2 param = (NameValuePair2)iterator.next();
         encodedParams.add(new NameValuePair2(param.name, percentEncode(param.value)));
      }

      return joinParams(encodedParams);
   }

   // Adds the OAuth parameters, appends the signature to paramString and returns the normalized base URL
   public final String signRequest(String url, String httpMethod, String consumerKey, String consumerSecret, String token, String tokenSecret, String verifier, String callback, List params, StringBuffer paramString) {
      String query;
      // The parameters are joined onto the URL before parsing, but the base string uses only the
      // path, so this query never reaches it.
      if((query = joinParams(params)) != null && !query.equals("")) {
         url = url + "?" + query;
      }

      URL parsedUrl = null;

      try {
         parsedUrl = new URL(url);
      } catch (MalformedURLException e) {
         // A malformed URL is only printed to standard error, and parsedUrl stays null.
         System.err.println("URL parse error:" + e.getLocalizedMessage());
      }

      // A fresh nonce and timestamp are made on each call, so signing the same request twice gives
      // different signatures.
      String nonceValue = String.valueOf(this.random.nextInt(9876599) + 123400);
      String timestampValue = String.valueOf(System.currentTimeMillis() / 1000L);
      // These go into the caller's list, which grows by five to eight entries on each call.
      params.add(new NameValuePair2("oauth_version", "1.0"));
      params.add(new NameValuePair2("oauth_nonce", nonceValue));
      params.add(new NameValuePair2("oauth_timestamp", timestampValue));
      params.add(new NameValuePair2("oauth_signature_method", "HMAC-SHA1"));
      params.add(new NameValuePair2("oauth_consumer_key", consumerKey));
      if(token != null && !token.equals("")) {
         params.add(new NameValuePair2("oauth_token", token));
      }

      if(verifier != null && !verifier.equals("")) {
         params.add(new NameValuePair2("oauth_verifier", verifier));
      }

      if(callback != null && !callback.equals("")) {
         params.add(new NameValuePair2("oauth_callback", callback));
      }

      StringBuffer baseUrl = new StringBuffer();
      // computeSignature fills baseUrl and paramString as side effects; the signature is encoded
      // once more before it is appended.
      String signature = computeSignature(parsedUrl, consumerSecret, tokenSecret, httpMethod, params, baseUrl, paramString);
      paramString.append("&oauth_signature=");
      paramString.append(percentEncode(signature));
      return baseUrl.toString();
   }
}
