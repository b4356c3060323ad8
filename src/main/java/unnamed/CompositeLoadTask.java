/*
 * Builds one composite image from the images that match a query string, using stored blobs where
 * present and downloading icons where not. It combines at most four decoded bitmaps, then caches
 * the PNG, delivers it through the handler and saves it against the query. It reads the shared
 * ImageCache.resolver and ImageCache.accountKey, not arguments.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;

final class CompositeLoadTask
    implements Runnable
{

    final String query;
    final ImageInfo info;
    final String cacheKey;
    final Handler handler;

    CompositeLoadTask(String s, ImageInfo imageinfo, String s1, Handler handler1)
    {
        query = s;
        info = imageinfo;
        cacheKey = s1;
        handler = handler1;
    }

    @Override
    public final void run()
    {
        ArrayList arraylist = new ArrayList();
        ArrayList<ImageInfo> arraylist1 = (ArrayList<ImageInfo>) ImageStore.queryClusterImages(ImageCache.resolver, ImageCache.accountKey, query);
        // Images whose blob or download fails to decode are skipped, so fewer than four may be
        // collected.
        for (ImageInfo imageinfo: arraylist1){
                if (imageinfo.imageBlob != null)
                {
                    Bitmap bitmap = ImageStore.decodeBitmap(imageinfo.imageBlob);
                    if (bitmap != null)
                    {
                        arraylist.add(bitmap);
                    }
                } 
                else
                {
                    DownloadResult downloadresult = ImageStore.downloadIcon(imageinfo.account);
                    if (downloadresult != null && downloadresult.data != null)
                    {
                        Bitmap bitmap1 = ImageStore.decodeBitmap(downloadresult.data);
                        if (bitmap1 != null)
                        {
                            // A downloaded icon is saved only after it decodes; the flag is true
                            // when the account equals the normalized accountKey.
                            ImageStore.saveUserImage(ImageCache.resolver, imageinfo.account, StringUtils.normalize(ImageCache.accountKey).equals(imageinfo.account), downloadresult.data);
                            arraylist.add(bitmap1);
                        }
                    }
                }
                // at most four images go into the composite
                if (arraylist.size() >= 4)
                {
                    break;
                }
            
        }

        // When nothing decoded, nothing is cached, delivered or saved, and the handler gets no
        // bitmap.
        if (!arraylist.isEmpty())
        {
            Bitmap bitmap2 = AppUtils.combineBitmaps(arraylist);
            if (bitmap2 != null)
            {
                byte abyte1[] = ImageStore.compressToPng(bitmap2);
                // The same PNG bytes are first cached under info.imagePath and cacheKey, then
                // saved for the query after delivery.
                Bitmap bitmap3 = ImageCache.cacheImageByKey(info.imagePath, cacheKey, abyte1);
                ImageCache.deliverBitmap(handler, bitmap3);
                ImageStore.updateGroupImage(ImageCache.resolver, ImageCache.accountKey, query, cacheKey, abyte1);
            }
        }
    }
}
