/*
 * Sends one-shot HTTP requests and returns the response body as a string: a GET with an optional
 * query, a form-encoded POST, and a multipart POST that mixes query fields with file uploads. GET
 * and POST choose a plain or SSL client by the URL's scheme, set a socket timeout and shut the
 * client's connection manager down after the call. All three return the body only for status 200
 * and null for any other status, and failures are rethrown wrapped in an Exception.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpClientUtil extends AbstractHttpHelper {
   private static final String TIMEOUT = "20000";

   public static String doGet(String url, String query) {
      try {
         String result;
         if(query != null && !query.equals("")) {
            url = url + "?" + query;
         }

         DefaultHttpClient client;
         // Only a lowercase "https" or an uppercase "HTTPS" prefix selects the SSL client; mixed
         // case such as "Https" takes the plain client.
         if(!url.startsWith("https") && !url.startsWith("HTTPS")) {
            client = createPlainClient();
         } else {
            client = createSslClient();
         }

         HttpGet get = new HttpGet(url);
         // The socket timeout parameter is in milliseconds, so a read waits at most 20 seconds.
         get.getParams().setParameter("http.socket.timeout", new Integer("20000"));

         try {
            HttpResponse response;
            // Any status other than 200 skips the body and falls through to the null return below.
            if((response = client.execute(get)).getStatusLine().getStatusCode() == 200) {
               result = new String(EntityUtils.toString(response.getEntity()));
               return result;
            }
         } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
         } finally {
            // Runs after a success, a failure or the early return alike, so each call releases the
            // client it created.
            client.getConnectionManager().shutdown();
         }

         result = null;
         return result;
      } catch (Throwable thrown) {
         // sneakyThrow lets checked exceptions leave unwrapped, so the method needs no throws
         // clause.
         throw sneakyThrow(thrown);
      }
   }

   public static String postMultipart(String url, String query, List files) throws Exception {
      String requestUrl = url + "?" + query;
      HttpClient client = new HttpClient();
      PostMethod method = new PostMethod(requestUrl);

      String result;
      try {
         // The same query feeds both the URL and the body; its fields are split here and sent
         // again as multipart string parts.
         List fields = UrlCodec.parseQuery(query);
         int fieldCount = fields.size();
         int index = 0;
         int fileCount = files == null?0:files.size();
         // Query fields take the first slots and files the rest, so index keeps counting from the
         // fields into the file slots.
         Part[] parts = new Part[fieldCount + fileCount];

         Iterator iterator;
         for(iterator = fields.iterator(); iterator.hasNext(); ++index) {
            NameValuePair2 field = (NameValuePair2)iterator.next();
            // Field values arrive percent-encoded from the query and are decoded to plain text
            // before being sent as UTF-8 parts.
            parts[index] = new StringPart(field.name, UrlCodec.urlDecode(field.value), "UTF-8");
         }

         if(files != null) {
            iterator = files.iterator();

            while(iterator.hasNext()) {
               NameValuePair2 filePair = (NameValuePair2)iterator.next();
               // Each file entry pairs a form field name with a filesystem path; the upload is
               // sent under that field with the file's base name and a detected content type.
               File file = new File(filePair.value);
               MimeTypeDetector detector = new MimeTypeDetector();
               parts[index] = new FilePart(filePair.name, file.getName(), file, detector.detectContentType(file), "UTF-8");
               ++index;
            }
         }

         method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));
         if(client.executeMethod(method) == 200) {
            result = method.getResponseBodyAsString();
            return result;
         }
      } catch (Exception e) {
         throw new Exception(e);
      } finally {
         // Releases the connection whether the call returned, threw or fell through to null.
         method.releaseConnection();
      }

      result = null;
      return result;
   }

   public static String doPost(String url, String body) {
      try {
         String result;
         DefaultHttpClient client;
         if(!url.startsWith("https") && !url.startsWith("HTTPS")) {
            client = createPlainClient();
         } else {
            client = createSslClient();
         }

         HttpPost post = new HttpPost(url);
         post.addHeader("Content-Type", "application/x-www-form-urlencoded");
         post.getParams().setParameter("http.socket.timeout", new Integer("20000"));
         // A null or empty body sends no entity; otherwise the string is sent as given, converted
         // with the platform default charset, under the form-encoded content type set above.
         if(body != null && !body.equals("")) {
            AppLog.logDebug("entity:", body);
            post.setEntity(new ByteArrayEntity(body.getBytes()));
         }

         try {
            HttpResponse response;
            if((response = client.execute(post)).getStatusLine().getStatusCode() == 200) {
               result = new String(EntityUtils.toString(response.getEntity()));
               return result;
            }
         } catch (Exception e) {
            throw new Exception(e);
         } finally {
            client.getConnectionManager().shutdown();
         }

         result = null;
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic erasure makes this cast a no-op, so the throwable leaves unchanged; the
      // RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T)thrown;
   }
}
