/*
 * Plain holder filled by ImageStore queries; each query sets only its own fields, leaving the rest
 * at default.
 */
package unnamed;

import android.os.Handler;

public final class ImageInfo
{
  public String name;
  public int dataId;
  public int type;
  public int photoId;
  public String imagePath;
  public byte[] imageBlob;
  public String account;
  public String groupId;
  public String etag;
  public int groupCount;
  public Handler handler;
}
