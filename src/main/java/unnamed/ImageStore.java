/*
 * Content-provider and HTTP access for avatar images. Contact data rows, user rows, cluster rows
 * and cluster-group rows are read and written through provider URIs, and photo rows are matched by
 * type indices resolved once from ContactFieldIndex at class load. The query helpers catch errors,
 * return null, an empty list or whatever was read so far, and close their cursor in finally.
 * downloadIcon fetches an image by account; BitmapLoadTask chains these helpers, and
 * loadUserImages feeds stored blobs straight into ImageCache.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class ImageStore
{
  /**
   * Same prefix BitmapLoadTask writes in place of a cache key to mark an image as known missing.
   */
  public static final String MISSING_MARKER = "@_@";
  private static final String USER_URI = "content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.user";
  private static final String DATA_URI = "content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data";
  private static final String CLUSTER_URI = "content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cluster";
  private static final String CLUSTER_GROUP_URI = "content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cluster_group";
  protected static final int ecpInfoMimeType;
  protected static final int ecpPhotoMimeType;
  protected static final int photoMimeType;

  static
  {
    // Unboxing throws NullPointerException if a name has no index, which fails class
    // initialization and every later use of ImageStore.
    photoMimeType = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.photo.getValue())).intValue();
    ecpPhotoMimeType = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_photo.getValue())).intValue();
    ecpInfoMimeType = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue())).intValue();
  }

  public static Bitmap decodeThumbnail(byte[] data)
  {
    // Decodes sampled for 48×48, then crops round. The intermediate is recycled only when cropping
    // returned a new object, because otherwise the returned bitmap itself would be recycled.
    Bitmap decoded = CommonUtils.decodeSampledBytes(data, 48, 48);
    Bitmap cropped = CommonUtils.cropToCircle(decoded);
    if ((decoded != cropped) && (!decoded.isRecycled()))
      decoded.recycle();
    return cropped;
  }

  public static ImageInfo queryImageByContactId(ContentResolver resolver, int contactId)
  {
    Cursor cursor = null;
    ImageInfo info = null;
    try
    {
      String[] projection = { "_id", "mimetype", "data0", "data1", "data2", "data5" };
      // Only photo and ecp-photo rows are selected, sorted by type index so the smaller index is
      // seen first.
      String selection = "contact_id = ? and " + "(mimetype = ? or mimetype = ? )";
      String[] selectionArgs = { String.valueOf(contactId), String.valueOf(photoMimeType), String.valueOf(ecpPhotoMimeType) };
      String sortOrder = "mimetype asc ";
      cursor = resolver.query(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data"), projection, selection, selectionArgs, sortOrder);
      while ((cursor != null) && (cursor.moveToNext()))
      {
        int dataId = cursor.getInt(cursor.getColumnIndex("_id"));
        int mimeType = cursor.getInt(cursor.getColumnIndex("mimetype"));
        byte[] blob = cursor.getBlob(cursor.getColumnIndex("data0"));
        String path = StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("data1")));
        int photoId = cursor.getInt(cursor.getColumnIndex("data2"));
        // A photo row is taken only if data2 holds a positive system photo id, and photo rows with
        // 0 are skipped. No account is read here, so callers get account null.
        if ((mimeType == photoMimeType) && (photoId > 0))
        {
          info = new ImageInfo();
          info.dataId = dataId;
          info.imageBlob = blob;
          info.imagePath = path;
          info.photoId = photoId;
          break;
        }
        // An ecp-photo row counts only if its path starts with "file", and it is the only kind
        // that sets account from data5.
        if ((mimeType != ecpPhotoMimeType) || (!path.startsWith("file")))
          continue;
        info = new ImageInfo();
        info.dataId = dataId;
        info.imageBlob = blob;
        info.imagePath = path;
        info.photoId = photoId;
        info.account = cursor.getString(cursor.getColumnIndex("data5"));
        break;
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return info;
  }

  public static ImageInfo queryGroupImage(ContentResolver resolver, String userId, String groupId)
  {
    Cursor cursor = null;
    ImageInfo info = null;
    try
    {
      String[] projection = { "etag", "img_path", "img_blob", "group_count" };
      String selection = "user_id = ? and group_id = ? ";
      String[] selectionArgs = { userId, groupId };
      cursor = resolver.query(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cluster_group"), projection, selection, selectionArgs, null);
      // Only the first matching row is read, and columns are taken by position in projection
      // order.
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        info = new ImageInfo();
        info.groupId = groupId;
        info.etag = cursor.getString(0);
        info.imagePath = cursor.getString(1);
        info.imageBlob = cursor.getBlob(2);
        info.groupCount = cursor.getInt(3);
      }
      else
      {
        info = null;
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return info;
  }

  public static DownloadResult downloadIcon(String account)
  {
    DownloadResult result;
    HttpClient client = new DefaultHttpClient();
    try
    {
      // The account is appended to the path as is, without URL encoding.
      HttpGet request = new HttpGet("http://icons.example:8000/icon/" + account);
      HttpResponse response = client.execute(request);
      int statusCode = response.getStatusLine().getStatusCode();
      // Data is present only for status 200. Any other status gives a result without data, and a
      // thrown error gives null, so callers can tell a 404 from a failed request.
      if (statusCode == 200)
      {
        result = new DownloadResult();
        result.statusCode = statusCode;
        result.data = EntityUtils.toByteArray(response.getEntity());
      }
      else
      {
        result = new DownloadResult();
        result.statusCode = statusCode;
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      result = null;
    }
    finally
    {
      // A new client is built on every call and its connections are shut down here on both success
      // and failure.
      client.getConnectionManager().shutdown();
    }
    return result;
  }

  public static void updateBlobById(ContentResolver resolver, int dataId, byte[] blob)
  {
    // The update is skipped for a negative id or null blob, and it changes the row only while it
    // is still a photo or ecp-photo row.
    if ((dataId >= 0) && (blob != null))
    {
      String selection = "_id = ? and " + "(mimetype = ? or mimetype = ? )";
      String[] selectionArgs = { String.valueOf(dataId), String.valueOf(photoMimeType), String.valueOf(ecpPhotoMimeType) };
      ContentValues values = new ContentValues();
      values.put("data0", blob);
      resolver.update(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data"), values, selection, selectionArgs);
    }
  }

  public static void loadUserImages(ContentResolver resolver, String userId)
  {
    Cursor cursor = null;
    try
    {
      String[] projection = { "contact_id", "data0", "data5" };
      String baseSelection = "user_id = ? and (mimetype = ? or mimetype = ? ) and data0 is not null ";
      // Limit and offset are appended to the selection and bound to 200 and 0, so at most the
      // first 200 rows are loaded.
      String selection = baseSelection + " limit ? offset ? ";
      String[] selectionArgs = { userId, String.valueOf(photoMimeType), String.valueOf(ecpPhotoMimeType), "200", "0" };
      cursor = resolver.query(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.data"), projection, selection, selectionArgs, null);
      while ((cursor != null) && (cursor.moveToNext()))
      {
        int contactId = cursor.getInt(0);
        String account = cursor.getString(2);
        // Each row gets its own random cache id.
        String cacheId = IdGenerator.randomUuidNoDashes();
        byte[] blob = cursor.getBlob(1);
        ImageCache.cacheImage(contactId, account, cacheId, blob);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  public static void updateGroupImage(ContentResolver resolver, String userId, String groupId, String imagePath, byte[] blob)
  {
    try
    {
      ContentValues values = new ContentValues();
      values.put("img_path", imagePath);
      // A null blob is stored as null, which clears the column.
      values.put("img_blob", blob);
      String selection = "user_id = ? and group_id = ? ";
      String[] selectionArgs = { userId, groupId };
      resolver.update(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cluster_group"), values, selection, selectionArgs);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public static void saveUserImage(ContentResolver resolver, String account, boolean isUser, byte[] blob)
  {
    if ((resolver != null) && (!StringUtils.isEmpty(account)) && (blob != null))
    {
      // true writes the user table row for user_id, while false updates every cluster row with
      // this ecp_account in any group.
      if (isUser)
      {
        String selection = "user_id = ? ";
        String[] selectionArgs = { account };
        ContentValues values = new ContentValues();
        values.put("img_blob", blob);
        resolver.update(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.user"), values, selection, selectionArgs);
      }
      else
      {
        String selection = "ecp_account = ? ";
        String[] selectionArgs = { account };
        ContentValues values = new ContentValues();
        values.put("img_blob", blob);
        resolver.update(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cluster"), values, selection, selectionArgs);
      }
    }
  }

  public static byte[] queryImageBlob(ContentResolver resolver, String account, boolean isUser)
  {
    byte[] blob = null;
    Cursor cursor = null;
    try
    {
      // Picks the table the same way saveUserImage does, so a blob is read back by passing the
      // flag it was saved with.
      if (isUser)
      {
        String[] projection = { "img_path", "img_blob" };
        String selection = "user_id = ? ";
        String[] selectionArgs = { account };
        cursor = resolver.query(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.user"), projection, selection, selectionArgs, null);
        if ((cursor != null) && (cursor.moveToFirst()))
          blob = cursor.getBlob(1);
        else
          blob = null;
      }
      else
      {
        String[] projection = { "img_blob" };
        // Only rows that already hold a blob qualify, and limit 1 offset 0 keeps just the first.
        String selection = "ecp_account = ? and img_blob is not null  limit ? offset ? ";
        String[] selectionArgs = { account, "1", "0" };
        cursor = resolver.query(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cluster"), projection, selection, selectionArgs, null);
        if ((cursor != null) && (cursor.moveToFirst()))
          blob = cursor.getBlob(0);
      }
    }
    catch (Exception exception)
    {
      // query errors are ignored; the blob read so far is returned
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return blob;
  }

  public static byte[] compressToPng(Bitmap bitmap)
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value of 100 does not change the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    return stream.toByteArray();
  }

  public static Bitmap decodeBitmap(byte[] data)
  {
    // Returns null when the bytes are not a decodable image, and null data throws
    // NullPointerException.
    return BitmapFactory.decodeByteArray(data, 0, data.length);
  }

  public static ArrayList queryClusterImages(ContentResolver resolver, String userId, String groupId)
  {
    Cursor cursor = null;
    // Never null: no rows or an error give an empty list.
    ArrayList list = new ArrayList();
    try
    {
      String[] projection = { "ecp_account", "img_blob" };
      String selection = "user_id = ? and group_id = ? ";
      String[] selectionArgs = { userId, groupId };
      cursor = resolver.query(Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.cluster"), projection, selection, selectionArgs, null);
      if (cursor != null)
      {
        while (cursor.moveToNext())
        {
          // One entry per member row, carrying only account and blob.
          ImageInfo info = new ImageInfo();
          info.account = cursor.getString(0);
          info.imageBlob = cursor.getBlob(1);
          list.add(info);
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return list;
  }

  public static byte[] queryContactPhoto(ContentResolver resolver, int dataId)
  {
    Cursor cursor = null;
    byte[] blob = null;
    try
    {
      // Reads the photo bytes from data15 of the system contacts Data row with this _id.
      // BitmapLoadTask passes the photo id taken from data2.
      String[] projection = { "data15" };
      String selection = "_id = ? ";
      String[] selectionArgs = { String.valueOf(dataId) };
      cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
      if ((cursor != null) && (cursor.moveToFirst()))
        blob = cursor.getBlob(0);
      else
        blob = null;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      // A query failure such as a missing contacts permission is caught here and yields null.
      blob = null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return blob;
  }
}
