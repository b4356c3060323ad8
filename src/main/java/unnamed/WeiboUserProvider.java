/*
 * Reads and writes a user's weibo account row, keyed by user_id and type, through the base DAO.
 * Each update, delete, insert and query routed through this class's overrides is followed by a
 * change notification on the target URI. ResourceTask carries the row, with its fields standing
 * for columns (url for user_id, state for type, localPath for username, and so on), and save,
 * update and query all use the same mapping. queryWeiboAccount calls super.query directly, so its
 * reads skip that notification.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class WeiboUserProvider extends EcpBaseDao
{
  /**
   * The static URI is set by each constructor, and the account methods read it, so an instance
   * must be constructed first.
   */
  private static Uri weiboUserUri;

  public WeiboUserProvider(Context ctx)
  {
    super(ctx);
    weiboUserUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.weibo_user");
  }

  @Override
  public final int update(Uri url, ContentValues values, String where, String[] selectionArgs)
  {
    int count = super.update(url, values, where, selectionArgs);
    contentResolver.notifyChange(url, null);
    return count;
  }

  @Override
  public final int delete2(Uri url, String sql, String[] selectionArgs)
  {
    int count = super.delete2(url, sql, selectionArgs);
    contentResolver.notifyChange(url, null);
    return count;
  }

  /**
   * Returns the updated row count, or -1 for a null or empty userId without touching storage, or
   * -2 when anything throws, including when account is null.
   */
  public final int updateWeiboAccount(String userId, int type, ResourceTask account)
  {
    int i;
    if ((userId == null) || (StringUtils.isEmpty(userId)))
    {
      i = -1;
      return i;
    }
    try
    {
      String selection = "user_id = ? and ";
      selection = selection + "type = ? ";
      String[] selectionArgs = { userId, String.valueOf(type) };
      ContentValues values = new ContentValues();
      // The where clause uses the userId and type arguments, but the new values come from account.
      // The update can therefore move the row to a different user_id or type.
      values.put("user_id", account.url);
      values.put("type", Integer.valueOf(account.state));
      values.put("username", account.localPath);
      values.put("passwd", account.title);
      values.put("access_token", account.author);
      values.put("access_secret", account.coverUrl);
      values.put("weibo_id", account.description);
      values.put("access_token_2", account.tag);
      values.put("refresh_token_2", account.extra);
      values.put("token_start_time_2", Long.valueOf(account.startTime));
      values.put("token_duration_2", Long.valueOf(account.endTime));
      i = update(weiboUserUri, values, selection, selectionArgs);
    }
    catch (Exception e)
    {
      logError(e);
      i = -2;
    }
    return i;
  }

  /**
   * Observers are notified after every read routed through this override, not only after writes.
   */
  @Override
  public final Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor cursor = super.query(url, projection, selection, selectionArgs, sortOrder);
    contentResolver.notifyChange(url, null);
    return cursor;
  }

  @Override
  public final Uri insert(Uri url, ContentValues values)
  {
    Uri inserted = super.insert(url, values);
    contentResolver.notifyChange(url, null);
    return inserted;
  }

  public final ResourceTask queryWeiboAccount(String userId, int type)
  {
	  ResourceTask account;
    Cursor cursor = null;
    if ((userId == null) || (StringUtils.isEmpty(userId))) {
        account = null;
	}
    else
    {
      account = null;
      try
      {
        String selection = "user_id = ? and ";
        selection = selection + "type = ? ";
        String[] selectionArgs = { userId, String.valueOf(type) };
        cursor = super.query(weiboUserUri, null, selection, selectionArgs, null);
        // Only the first matching row is read. The id column goes into resourceId, which save and
        // update never write.
        if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst()))
        {
          ResourceTask rtn = new ResourceTask();
          account = rtn;
          rtn.resourceId = cursor.getString(cursor.getColumnIndex("id"));
          rtn.url = cursor.getString(cursor.getColumnIndex("user_id"));
          rtn.state = cursor.getInt(cursor.getColumnIndex("type"));
          rtn.localPath = cursor.getString(cursor.getColumnIndex("username"));
          rtn.title = cursor.getString(cursor.getColumnIndex("passwd"));
          rtn.author = cursor.getString(cursor.getColumnIndex("access_token"));
          rtn.coverUrl = cursor.getString(cursor.getColumnIndex("access_secret"));
          rtn.description = cursor.getString(cursor.getColumnIndex("weibo_id"));
          rtn.tag = cursor.getString(cursor.getColumnIndex("access_token_2"));
          rtn.extra = cursor.getString(cursor.getColumnIndex("refresh_token_2"));
          rtn.startTime = cursor.getLong(cursor.getColumnIndex("token_start_time_2"));
          rtn.endTime = cursor.getLong(cursor.getColumnIndex("token_duration_2"));
        }
        else
        {
          account = null;
        }
      }
      catch (Exception e)
      {
          logError(e);
          account = null;
      }
      finally
      {
        closeCursor(cursor);
      }
    }
    return account;
  }

  /**
   * Always inserts a new row. It needs a non-null task with a non-empty url and a non-null
   * localPath, otherwise it returns false. True only means the insert did not throw; the returned
   * Uri is not checked.
   */
  public final boolean saveWeiboAccount(ResourceTask resourceTask)
  {
    boolean flag = false;
    if ((resourceTask != null) && (resourceTask.url != null) && (!StringUtils.isEmpty(resourceTask.url)) && (resourceTask.localPath != null))
      try
      {
        ContentValues values = new ContentValues();
        values.put("user_id", resourceTask.url);
        values.put("type", Integer.valueOf(resourceTask.state));
        values.put("username", resourceTask.localPath);
        values.put("passwd", resourceTask.title);
        values.put("access_token", resourceTask.author);
        values.put("access_secret", resourceTask.coverUrl);
        values.put("weibo_id", resourceTask.description);
        values.put("access_token_2", resourceTask.tag);
        values.put("refresh_token_2", resourceTask.extra);
        values.put("token_start_time_2", Long.valueOf(resourceTask.startTime));
        values.put("token_duration_2", Long.valueOf(resourceTask.endTime));
        insert(weiboUserUri, values);
        flag = true;
      }
      catch (Exception e)
      {
    	  	logError(e);
        flag = false;
      }
    return flag;
  }

  /**
   * Returns true whenever delete2 does not throw, even if no row matched.
   */
  public final boolean deleteWeiboAccount(String userId, int type)
  {
    boolean flag = false;
    try
    {
      delete2(weiboUserUri, "user_id = ? and type = ? ", new String[] { userId, String.valueOf(type) });
      flag = true;
    }
    catch (Exception e)
    {
    	 logError(e);
    }
    return flag;
  }
}
