package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FileUploadTask extends Task {
   public static final int TYPE = -65595;
   /**
    * Boundary used by every part. The Content-Type header, the file-part header and the closing
    * line below spell it out inline, the last two with the extra "--" prefix, so a change here
    * must be made there too.
    */
   private static final String BOUNDARY = "---------7d4a6d158c9";
   private static final String MULTIPART_TYPE = "multipart/form-data";
   private static final String OCTET_STREAM_TYPE = "application/octet-stream";
   private KernelService service;
   private TransferController progressNotifier;
   private Bundle params;
   private boolean completed = false;
   private HttpURLConnection connection;
   private DataOutputStream output;
   private InputStream inputStream;
   private File file;
   /**
    * Holds only the "date" entry in this class; each entry becomes one text part ahead of the
    * file.
    */
   private Map formFields;
   private FileAttachment filePart;
   private int fileCount;

   public FileUploadTask(KernelService service, TransferController progressNotifier, Bundle params) {
      super(0);
      this.service = service;
      this.progressNotifier = progressNotifier;
      this.params = params;
      this.completed = false;
      this.formFields = new HashMap();
      // The value has 17 digits: year 4, month 2, day 2, hour 2, minute 2, second 2, millisecond
      // 3, the hour counted 0 to 23 so 1 am and 1 pm differ.
      this.formFields.put("date", (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date()));
      this.file = new File(params.getString("file_path"));
      // The file's bytes are taken here at construction, not in execute, so memory use grows with
      // the file size and the part name "file1" is repeated separately in the header written
      // later.
      this.filePart = new FileAttachment("file1", this.file.getName(), StringUtils.readFileBytes(this.file));
      this.fileCount = 0;
   }

   /**
    * Joins the reply's lines with no separator, so a body "a\nb" yields "ab"; the reader decodes
    * with the platform default charset.
    */
   private static String readStream(InputStream stream) throws IOException {
      StringBuilder builder = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 1000);

      for(String line = reader.readLine(); line != null; line = reader.readLine()) {
         builder.append(line);
      }

      return builder.toString();
   }

   @Override
   public final int getRetryCount() {
      return -65595;
   }

   @Override
   public final void refreshContent() {
      super.refreshContent();
   }

   @Override
   public final void execute() throws IOException {
      try {
         // Proxy selection matches the download tasks: an explicit proxy only on a special device
         // when a host is set, and removal of the JVM-wide proxy properties when no host is set
         // and "file_url" differs from this url.
         String url = this.params.getString("file_righturl");
         AppLog.logDebug("HTTP", "-------上传地址--" + url + "-----");
         String proxyHost = NetworkUtil.getProxyHost();
         if(proxyHost != null && proxyHost.length() > 0) {
            if(CommonUtils.isSpecialDevice()) {
               this.connection = (HttpURLConnection)(new URL(url)).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, NetworkUtil.getProxyPort())));
            } else {
               this.connection = (HttpURLConnection)(new URL(url)).openConnection();
            }
         } else {
            this.connection = (HttpURLConnection)(new URL(url)).openConnection();
            if(!StringUtils.nullToEmpty(this.params.getString("file_url")).equals(this.params.getString("file_righturl"))) {
               AppLog.logDebug("HTTP", "-------上传--remove QAS-----");
               System.getProperties().remove("proxySet");
               System.getProperties().remove("http.proxyHost");
               System.getProperties().remove("http.proxyPort");
            }
         }

         this.connection.setConnectTimeout(20000);
         this.connection.setReadTimeout(30000);
         this.connection.setDoInput(true);
         this.connection.setDoOutput(true);
         this.connection.setUseCaches(false);
         this.connection.setRequestProperty("Connection", "Keep-Alive");
         this.connection.setRequestProperty("Charset", "UTF-8");
         this.connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=---------7d4a6d158c9");
         StringBuilder builder = new StringBuilder();
         Iterator iterator = this.formFields.entrySet().iterator();

         // Each field is written as "--", the boundary, CRLF, a Content-Disposition line, a blank
         // line, the value and CRLF; the date field becomes a part named "date" holding its
         // 17-digit value.
         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            builder.append("--");
            builder.append("---------7d4a6d158c9");
            builder.append("\r\n");
            builder.append("Content-Disposition: form-data; name=\"" + (String)entry.getKey() + "\"\r\n\r\n");
            builder.append((String)entry.getValue());
            builder.append("\r\n");
         }

         // Getting the output stream while the method is still the default GET makes
         // HttpURLConnection send the request as a POST.
         this.output = new DataOutputStream(this.connection.getOutputStream());
         this.output.write(builder.toString().getBytes());
         AppLog.logDebug("HTTP", "-------开始发送数据------");
         String partHeader = "-----------7d4a6d158c9\r\n" + "Content-Disposition: form-data;name=\"file1\";filename=\"" + this.file.getName() + "\"\r\n" + "Content-Type: " + "application/octet-stream" + "\r\n\r\n";
         this.output.write(partHeader.getBytes());
         // The whole file goes out in one write, so no progress is reported during the upload.
         this.output.write(this.filePart.data, 0, this.filePart.data.length);
         this.output.write("\r\n".getBytes());
         byte[] closingBoundary = "-----------7d4a6d158c9--\r\n".getBytes();
         this.output.write(closingBoundary);
         this.output.flush();
         AppLog.logDebug("HTTP", "-------数据已发送------");
         int responseCode = this.connection.getResponseCode();
         AppLog.logDebug("HTTP", "-------服务器响应--" + responseCode + "-----");
         if(responseCode == 200) {
            this.inputStream = this.connection.getInputStream();
            String response = readStream(this.inputStream);
            // The stored status is read first; if it is already 2, neither branch below runs, so
            // nothing is written or reported here and http_status ends as 3.
            int status = AttachmentStore.getInstance(this.service).queryStatus(this.params.getInt("message_id"));
            if(response.startsWith("http://") && status != 2) {
               String fileUrl;
               if(StringUtils.nullToEmpty(this.params.getString("type")).equals(MessageTypes.Weibo_TYPE.getValue())) {
                  // a comma-separated answer: the shorter part becomes the file url
                  String[] parts = response.split(",");
                  if(parts.length >= 2) {
                     if(parts[0].length() <= parts[1].length()) {
                        fileUrl = parts[0];
                        response = parts[1];
                     } else {
                        fileUrl = parts[1];
                        response = parts[0];
                     }
                  } else {
                     fileUrl = null;
                  }
               } else {
                  fileUrl = null;
               }

               // Success sets completed, stores status 2 and both values, and puts the url into
               // the bundle's "file_url", which may be null.
               this.completed = true;
               AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 2);
               AttachmentStore.getInstance(this.service).updateFileUrl(this.params.getInt("message_id"), fileUrl, response);
               this.params.putString("file_url", fileUrl);
            } else if(status != 2) {
               AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 3);
               this.progressNotifier.startTask(this.params, TransferType.Upload, ActionRequest.error);
            }
         } else {
            AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 3);
            this.progressNotifier.startTask(this.params, TransferType.Upload, ActionRequest.error);
         }
      } catch (SocketTimeoutException e) {
         e.printStackTrace();
         // These returns still run finally, so the callback is sent after a timeout (status 0,
         // cancel) or any other failure (status 3, error).
         AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 0);
         this.progressNotifier.startTask(this.params, TransferType.Upload, ActionRequest.cancel);
         return;
      } catch (Exception e) {
         e.printStackTrace();
         AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 3);
         this.progressNotifier.startTask(this.params, TransferType.Upload, ActionRequest.error);
         return;
      } finally {
         // Afterwards the instance holds no form fields or file bytes, so each instance supports a
         // single execute.
         if(this.formFields != null) {
            this.formFields.clear();
            this.formFields = null;
         }

         if(this.file != null) {
            this.file = null;
         }

         if(this.filePart != null) {
            this.filePart = null;
         }

         if(this.inputStream != null) {
            this.inputStream.close();
            this.inputStream = null;
         }

         if(this.output != null) {
            this.output.close();
            this.output = null;
         }

         if(this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
         }

         // 2 only when the upload succeeded, 3 in every other case.
         if(this.completed) {
            this.params.putInt("http_status", 2);
         } else {
            this.params.putInt("http_status", 3);
         }

         this.submit(new FileUploadCallback(this, this.params), Priority.WAKE_UP);
      }

   }

   @Override
   public final void onResume() {
      this.wakeable = true;
      super.onResume();
   }
}
