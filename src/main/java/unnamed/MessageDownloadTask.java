/*
 * Downloads a message attachment from the bundle's "file_righturl" to "file_path", keeping its
 * state in AttachmentStore under "message_id" and reporting progress and outcome through the
 * TransferController. execute opens a GET connection and streams the body in chunks of up to 1024
 * bytes while storage and network are available. At end of stream it stores status 5 with path,
 * size and media length; an incomplete or failed transfer sets status 0 or 6 instead. Its finally
 * block closes the streams and connection, writes http_status and submits a
 * MessageDownloadCallback at WAKE_UP priority, after caught exceptions too.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class MessageDownloadTask extends Task {
   public static final int TYPE = -65594;
   private KernelService service;
   private TransferController progressNotifier;
   private Bundle params;
   private int downloadedBytes;
   /**
    * True only after a read returns -1; it picks the success branch and the http_status written in
    * finally.
    */
   private boolean completed = false;
   /**
    * From getContentLength; -1 when the length is unknown, and passed to the notifier as is.
    */
   private int totalLength;
   private HttpURLConnection connection;
   private FileOutputStream fileOutput;
   private InputStream inputStream;
   private File targetFile;

   public MessageDownloadTask(KernelService service, TransferController progressNotifier, Bundle params) {
      super(0);
      this.service = service;
      this.progressNotifier = progressNotifier;
      this.params = params;
      this.downloadedBytes = 0;
      this.completed = false;
   }

   @Override
   public final int getRetryCount() {
      return -65594;
   }

   @Override
   public final void refreshContent() {
      super.refreshContent();
   }

   @Override
   public final void execute() throws IOException {
      try {
         // When no proxy host is set and "file_url" (null treated as empty) is not this url, the
         // process-wide proxy system properties are removed. When a host is set, only a special
         // device gets an explicit HTTP proxy.
         String url = this.params.getString("file_righturl");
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
               System.getProperties().remove("proxySet");
               System.getProperties().remove("http.proxyHost");
               System.getProperties().remove("http.proxyPort");
            }
         }

         this.connection.setRequestMethod("GET");
         // Connect waits up to 20 seconds and each read up to 30; going past either throws
         // SocketTimeoutException, which is handled as a cancel.
         this.connection.setConnectTimeout(20000);
         this.connection.setReadTimeout(30000);
         this.connection.setDoInput(true);
         this.connection.setDoOutput(false);
         this.connection.setUseCaches(false);
         this.connection.setRequestProperty("Connection", "Keep-Alive");
         this.connection.setRequestProperty("Charset", "UTF-8");
         // Any non-200 reply sets status 6 and reports an error without creating the file.
         if(this.connection.getResponseCode() == 200) {
            this.totalLength = this.connection.getContentLength();
            // Status 4 is stored and the total length announced before any byte is written.
            AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 4);
            this.progressNotifier.startTaskWithTimeout(this.params, TransferType.Download, ActionRequest.horizontal, this.totalLength);
            this.targetFile = new File(this.params.getString("file_path"));
            if(this.targetFile.exists()) {
               this.targetFile.delete();
            }

            this.targetFile.createNewFile();
            this.fileOutput = new FileOutputStream(this.targetFile);
            this.inputStream = this.connection.getInputStream();
            byte[] buffer = new byte[1024];

            // If the card is unmounted or the network drops, the loop ends with completed false.
            // Example: a 3000-byte body read as 1024, 1024 and 952 bytes reports 1024/3000,
            // 2048/3000 and 3000/3000, then the -1 read sets completed.
            while(CommonUtils.isSdcardMounted() && NetworkUtil.isNetworkAvailable(this.service)) {
               int read = this.inputStream.read(buffer);
               if(read == -1) {
                  this.completed = true;
                  break;
               }

               // stop when the target file was removed meanwhile
               if(!this.targetFile.exists()) {
                  break;
               }

               this.fileOutput.write(buffer, 0, read);
               this.downloadedBytes += read;
               this.progressNotifier.startTaskWithRange(this.params, TransferType.Download, ActionRequest.percent, this.downloadedBytes, this.totalLength);
               Thread.yield();
            }

            if(this.completed) {
               // The key is "memiType" as written; only audio is measured, so other files store a
               // media length of 0.
               String mimeType = this.params.getString("memiType");
               int mediaLength = 0;
               if(AttachmentTypes.isAudio(StringUtils.nullToEmpty(mimeType))) {
                  mediaLength = StringUtils.getMediaLength(this.service, this.targetFile);
               }

               // Status 5 is stored first, then the path, the size on disk and the media length.
               AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 5);
               AttachmentStore.getInstance(this.service).updateFileInfo(this.params.getInt("message_id"), this.targetFile.getPath(), this.targetFile.length(), mediaLength);
               this.progressNotifier.startTask(this.params, TransferType.Download, ActionRequest.complete);
            } else {
               // A partial file is removed, and the message is reset to status 0 with a cancel
               // report.
               this.targetFile.delete();
               AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 0);
               this.progressNotifier.startTask(this.params, TransferType.Download, ActionRequest.cancel);
            }
         } else {
            AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 6);
            this.progressNotifier.startTask(this.params, TransferType.Download, ActionRequest.error);
         }
      } catch (SocketTimeoutException e) {
         e.printStackTrace();
         // Returning from either catch still runs finally, so the callback follows a timeout
         // (status 0, cancel) and any other exception (status 6, error).
         AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 0);
         this.progressNotifier.startTask(this.params, TransferType.Download, ActionRequest.cancel);
         return;
      } catch (Exception e) {
         e.printStackTrace();
         AttachmentStore.getInstance(this.service).updateStatus(this.params.getInt("message_id"), 6);
         this.progressNotifier.startTask(this.params, TransferType.Download, ActionRequest.error);
         return;
      } finally {
         if(this.fileOutput != null) {
            // Output is flushed and closed before the callback; dropping the File reference leaves
            // the file on disk.
            this.fileOutput.flush();
            this.fileOutput.close();
            this.fileOutput = null;
         }

         if(this.targetFile != null) {
            this.targetFile = null;
         }

         if(this.inputStream != null) {
            this.inputStream.close();
            this.inputStream = null;
         }

         if(this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
         }

         if(this.completed) {
            // 5 only for a complete download; cancels and errors both yield 6.
            this.params.putInt("http_status", 5);
         } else {
            this.params.putInt("http_status", 6);
         }

         this.submit(new MessageDownloadCallback(this, this.params), Priority.WAKE_UP);
      }

   }

   @Override
   public final void onResume() {
      this.wakeable = true;
      super.onResume();
   }
}
