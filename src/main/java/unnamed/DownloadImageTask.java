package unnamed;

import android.content.ContentValues;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Downloads an image over HTTP and writes it to the app directory on external storage. It records
 * the local path and always posts an outcome bundle.
 */
public final class DownloadImageTask
  extends Task
{
  public static final int TASK_TYPE_ID = -65599;
  private KernelService service;
  private String id;
  private String url;
  private LogoCacheStore imageStore;
  
  public DownloadImageTask(KernelService service, String id, String url)
  {
    super(0);
    this.service = service;
    this.id = id;
    this.url = url;
    imageStore = new LogoCacheStore(service);
  }

  @Override
  public final int getRetryCount() {
    return TASK_TYPE_ID;
  }

  @Override
  public final void execute() {
    Bundle bundle = new Bundle();
    HttpClient client = new DefaultHttpClient();
    try {
      // id and file_url are set first, so they appear in the bundle on every outcome, including
      // exceptions.
      bundle.putString("id", id);
      bundle.putString("file_url", url);
      
      HttpGet request = new HttpGet(url);
      HttpResponse response = client.execute(request);
      
      int responseCode = response.getStatusLine().getStatusCode();
      if (responseCode == 200)
      {
        byte[] imageData = EntityUtils.toByteArray(response.getEntity());
        if ((imageData != null) && (CommonUtils.isSdcardMounted()))
        {
          // The file name is the text after the last slash, e.g. "a/b/logo.png" gives "logo.png".
          // A URL without a slash is used whole.
          String fileName = url.substring(url.lastIndexOf("/") + 1);
          String filePath = CommonUtils.sdcardDir + File.separator + CommonUtils.getEcpDirName(service) + File.separator + fileName;
          
          File file = new File(filePath);
          file = StringUtils.writeBytes(file, imageData);
          
          // Success is decided by the file existing after the write.
          if (file.exists())
          {
            bundle.putByteArray("img_blob_bt", imageData);
            // Remember where the image was stored
            try
            {
              // A failure to record the path is only logged, and ok still becomes true.
              ContentValues values = new ContentValues();
              values.put("localpath", filePath);
              String[] whereArgs = { id };
              imageStore.update(LogoCacheStore.logoUri, values, "_id = ? ", whereArgs);
            }
            catch (Exception e)
            {
              LogoCacheStore.logError(e);
            }
            bundle.putBoolean("ok", true);
          }
          else
          {
            bundle.putBoolean("ok", false);
          }
        }
        else
        {
          bundle.putBoolean("ok", false);
        }
      }
      else {
        // Only a non-200 response adds the status code under "code". Other failures report
        // ok=false alone.
        bundle.putBoolean("ok", false);
        bundle.putString("code", String.valueOf(responseCode));
      }
    }
    catch (Exception e) 
    {
      bundle.putBoolean("ok", false);
      e.printStackTrace();
    }
    finally
    {
      client.getConnectionManager().shutdown();
    }
    DownloadImageResult result = new DownloadImageResult(this, bundle);
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
