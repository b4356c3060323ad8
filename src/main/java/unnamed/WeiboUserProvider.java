package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stores and reads weibo account rows keyed by user_id and type. Every write is followed by a
 * change notification on the URI that was written.
 */
public final class WeiboUserProvider extends EcpBaseDao
{
  private static Uri weiboUserUri;

  public WeiboUserProvider(Context paramContext)
  {
    super(paramContext);
    weiboUserUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.weibo_user");
  }

  /**
   * Observers are notified even when no row was changed.
   */
  @Override
  public final int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    int i = super.update(paramUri, paramContentValues, paramString, paramArrayOfString);
    contentResolver.notifyChange(paramUri, null);
    return i;
  }

  @Override
  public final int delete2(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    int i = super.delete2(paramUri, paramString, paramArrayOfString);
    contentResolver.notifyChange(paramUri, null);
    return i;
  }

  /**
   * Returns -1 for a null or empty user id, -2 when anything throws (including a null task), and
   * otherwise the number of rows updated. user_id and type are overwritten as well, so the row can
   * move to a different key.
   */
  public final int updateWeiboAccount(String paramString, int paramInt, ResourceTask paramResourceTask)
  {
    int i;
    if ((paramString == null) || (StringUtils.isEmpty(paramString)))
    {
      i = -1;
      return i;
    }
    try
    {
      String str = "user_id = ? and ";
      str = str + "type = ? ";
      String[] arrayOfString = { paramString, String.valueOf(paramInt) };
      ContentValues localContentValues = new ContentValues();
      // Column mapping must stay identical to saveWeiboAccount and queryWeiboAccount, or values
      // will come back in the wrong fields.
      localContentValues.put("user_id", paramResourceTask.url);
      localContentValues.put("type", Integer.valueOf(paramResourceTask.state));
      localContentValues.put("username", paramResourceTask.localPath);
      localContentValues.put("passwd", paramResourceTask.title);
      localContentValues.put("access_token", paramResourceTask.author);
      localContentValues.put("access_secret", paramResourceTask.coverUrl);
      localContentValues.put("weibo_id", paramResourceTask.description);
      localContentValues.put("access_token_2", paramResourceTask.tag);
      localContentValues.put("refresh_token_2", paramResourceTask.extra);
      localContentValues.put("token_start_time_2", Long.valueOf(paramResourceTask.startTime));
      localContentValues.put("token_duration_2", Long.valueOf(paramResourceTask.endTime));
      i = update(weiboUserUri, localContentValues, str, arrayOfString);
    }
    catch (Exception localException)
    {
      logError(localException);
      i = -2;
    }
    return i;
  }

  @Override
  public final Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    Cursor localCursor = super.query(paramUri, paramArrayOfString1, paramString1, paramArrayOfString2, paramString2);
    contentResolver.notifyChange(paramUri, null);
    return localCursor;
  }

  @Override
  public final Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    Uri localUri = super.insert(paramUri, paramContentValues);
    contentResolver.notifyChange(paramUri, null);
    return localUri;
  }

  /**
   * Returns the first row for the user and type. Returns null when the id is empty, no row exists,
   * or reading fails.
   */
  public final ResourceTask queryWeiboAccount(String paramString, int paramInt)
  {
	  ResourceTask localObject1;
    Cursor localCursor = null;
    if ((paramString == null) || (StringUtils.isEmpty(paramString))) {
        localObject1 = null;
	}
    else
    {
      localObject1 = null;
      try
      {
        String str = "user_id = ? and ";
        str = str + "type = ? ";
        String[] arrayOfString = { paramString, String.valueOf(paramInt) };
        localCursor = super.query(weiboUserUri, null, str, arrayOfString, null);
        if ((localCursor != null) && (localCursor.getCount() > 0) && (localCursor.moveToFirst()))
        {
          ResourceTask rtn = new ResourceTask();
          localObject1 = rtn;
          rtn.resourceId = localCursor.getString(localCursor.getColumnIndex("id"));
          rtn.url = localCursor.getString(localCursor.getColumnIndex("user_id"));
          rtn.state = localCursor.getInt(localCursor.getColumnIndex("type"));
          rtn.localPath = localCursor.getString(localCursor.getColumnIndex("username"));
          rtn.title = localCursor.getString(localCursor.getColumnIndex("passwd"));
          rtn.author = localCursor.getString(localCursor.getColumnIndex("access_token"));
          rtn.coverUrl = localCursor.getString(localCursor.getColumnIndex("access_secret"));
          rtn.description = localCursor.getString(localCursor.getColumnIndex("weibo_id"));
          rtn.tag = localCursor.getString(localCursor.getColumnIndex("access_token_2"));
          rtn.extra = localCursor.getString(localCursor.getColumnIndex("refresh_token_2"));
          rtn.startTime = localCursor.getLong(localCursor.getColumnIndex("token_start_time_2"));
          rtn.endTime = localCursor.getLong(localCursor.getColumnIndex("token_duration_2"));
        }
        else
        {
          localObject1 = null;
        }
      }
      catch (Exception localException)
      {
          logError(localException);
          localObject1 = null;
      }
      finally
      {
        closeCursor(localCursor);
      }
    }
    return localObject1;
  }

  /**
   * Requires a non-empty url and a non-null localPath. Inserts without checking for an existing
   * row with the same user and type. True means only that no exception was thrown.
   */
  public final boolean saveWeiboAccount(ResourceTask resourceTask)
  {
    boolean flag = false;
    if ((resourceTask != null) && (resourceTask.url != null) && (!StringUtils.isEmpty(resourceTask.url)) && (resourceTask.localPath != null))
      try
      {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("user_id", resourceTask.url);
        localContentValues.put("type", Integer.valueOf(resourceTask.state));
        localContentValues.put("username", resourceTask.localPath);
        localContentValues.put("passwd", resourceTask.title);
        localContentValues.put("access_token", resourceTask.author);
        localContentValues.put("access_secret", resourceTask.coverUrl);
        localContentValues.put("weibo_id", resourceTask.description);
        localContentValues.put("access_token_2", resourceTask.tag);
        localContentValues.put("refresh_token_2", resourceTask.extra);
        localContentValues.put("token_start_time_2", Long.valueOf(resourceTask.startTime));
        localContentValues.put("token_duration_2", Long.valueOf(resourceTask.endTime));
        insert(weiboUserUri, localContentValues);
        flag = true;
      }
      catch (Exception localException)
      {
    	  	logError(localException);
        flag = false;
      }
    return flag;
  }

  /**
   * True means the delete call did not throw, even if no row matched.
   */
  public final boolean deleteWeiboAccount(String paramString, int paramInt)
  {
    boolean flag = false;
    try
    {
      delete2(weiboUserUri, "user_id = ? and type = ? ", new String[] { paramString, String.valueOf(paramInt) });
      flag = true;
    }
    catch (Exception localException)
    {
    	 logError(localException);
    }
    return flag;
  }
}
