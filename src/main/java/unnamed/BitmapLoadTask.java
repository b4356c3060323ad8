/*
 * Pool task that finds one avatar bitmap for a contact id and/or a URL, trying local sources
 * before the network. With a positive id it reads the contact's photo row, then the system contact
 * photo, then a cached bitmap for the row's account, and finally downloads by account. Without a
 * positive id it reads the stored blob for the URL instead. A download with data is cached,
 * written back to the stores and delivered to the handler, while a 404 maps the id and URL to
 * missing-marker keys. The loaded flag lets at most one lookup phase run per task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;

final class BitmapLoadTask extends PoolTask
{
  private Handler handler;
  private int id;
  private boolean loaded = false;
  private String url;

  public BitmapLoadTask(int id, String url, Handler handler)
  {
    this.id = id;
    this.url = url;
    this.handler = handler;
    // The key joins id and URL, e.g. id 12 and url "a" give "12-a".
    this.key = (id + "-" + url);
  }

  @Override
  protected final boolean isAsync()
  {
    return false;
  }

  @Override
  public final void onProgress(int thread)
  {
    ImageCache.ignoreKey("Thread:[" + thread + "] TaskID:[" + this.key + "] 用时：" + (this.endTime - this.startTime));
  }

  @Override
  public final PoolTask[] getChildren()
  {
    Bitmap bitmap = null;
    ArrayList list = new ArrayList();
    try
    {
      // Fresh random cache id for this run, shared by every cacheImage call and missing marker
      // written below.
      String cacheId = IdGenerator.randomUuidNoDashes();
      ImageInfo info;
      DownloadResult result;
      if ((!this.loaded) && (this.id > 0))
      {
        this.loaded = true;
        info = ImageStore.queryImageByContactId(ImageCache.resolver, this.id);
        if (info == null)
        {
          // No photo row exists for this contact, so the id is mapped to the missing prefix plus
          // the cache id.
          ImageCache.cacheKeysById.put(this.id, "@_@" + cacheId);
          result = null;
        }
        else
        {
          if (info.imageBlob != null)
            bitmap = ImageCache.cacheImage(this.id, info.account, cacheId, info.imageBlob);
          else
            bitmap = null;
          if (bitmap != null)
          {
            ImageCache.deliverBitmap(this.handler, bitmap);
            result = null;
          }
          else
          {
            if (info.photoId > 0)
            {
              byte[] photo = ImageStore.queryContactPhoto(ImageCache.resolver, info.photoId);
              if (photo != null)
                bitmap = ImageCache.cacheImage(this.id, info.account, cacheId, photo);
            }
            if (bitmap != null)
            {
              ImageCache.deliverBitmap(this.handler, bitmap);
              result = null;
            }
            else if (StringUtils.isNotEmpty(info.account))
            {
              // From here on, saving and 404 markers use the row's account instead of the passed
              // URL. Only an ecp-photo row carries an account, so a plain photo row without bytes
              // ends with no result.
              this.url = info.account;
              if (ImageCache.cacheKeysByUrl.containsKey(this.url))
                bitmap = ImageCache.memCache.getBitmap((String)ImageCache.cacheKeysByUrl.get(this.url));
              if (bitmap != null)
              {
                ImageCache.idByKey.put(this.url, this.id);
                ImageCache.deliverBitmap(this.handler, bitmap);
                result = null;
              }
              else if (NetworkUtil.isNetworkAvailable(ImageCache.context))
              {
                result = ImageStore.downloadIcon(this.url);
              }
              else
              {
                result = null;
              }
            }
            else
            {
              result = null;
            }
          }
        }
      }
      else
      {
        result = null;
        info = null;
      }
      // Runs only when the contact phase did not, because that phase sets loaded; e.g. id 0 with a
      // URL. The user table is read when the URL equals ImageCache.accountKey, otherwise the
      // cluster table.
      if ((!this.loaded) && (StringUtils.isNotEmpty(this.url)))
      {
        this.loaded = true;
        byte[] blob = ImageStore.queryImageBlob(ImageCache.resolver, this.url, StringUtils.nullToEmpty(ImageCache.accountKey).equals(this.url));
        if (blob != null)
          bitmap = ImageCache.cacheImage(this.id, this.url, cacheId, blob);
        if (bitmap != null)
          ImageCache.deliverBitmap(this.handler, bitmap);
        else if (NetworkUtil.isNetworkAvailable(ImageCache.context))
          result = ImageStore.downloadIcon(this.url);
      }
      if (result != null)
      {
        ImageCache.ignoreKey("图像结果:" + this.url + " " + result.statusCode);
        if (result.data != null)
        {
          Bitmap downloaded = ImageCache.cacheImage(this.id, this.url, cacheId, result.data);
          // The contact's data row is updated only when the download was for a contact row with a
          // positive data id.
          if ((this.id > 0) && (info != null) && (info.dataId > 0))
            ImageStore.updateBlobById(ImageCache.resolver, info.dataId, result.data);
          if (StringUtils.isNotEmpty(this.url))
          {
            boolean isAccount = StringUtils.nullToEmpty(ImageCache.accountKey).equals(this.url);
            ImageStore.saveUserImage(ImageCache.resolver, this.url, isAccount, result.data);
          }
          ImageCache.deliverBitmap(this.handler, downloaded);
        }
        else if (result.statusCode == 404)
        {
          if (this.id > 0)
            ImageCache.cacheKeysById.put(this.id, "@_@" + cacheId);
          if (StringUtils.isNotEmpty(this.url))
            ImageCache.cacheKeysByUrl.put(this.url, "@_@" + cacheId);
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // Nothing is ever added to list, so the returned child array is empty.
    return (PoolTask[])list.toArray(new KeyedTask[0]);
  }
}
