/*
 * Looks up the photo blob of one row in the Android contacts Data table, using the content
 * resolver inherited from EcpBaseDao, and returns null when nothing is found or the query fails.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * 读取手机通讯录联系人头像
 */
public final class ContactPhotoReader extends EcpBaseDao
{

    public ContactPhotoReader(Context context)
    {
        super(context);
    }

    /**
     * 加载联系人头像二进制数据
     */
    public final byte[] loadPhotoBlob(final int id)
    {
      byte[] data = null;
      
      // 读取头像
      String f = ContactsContract.CommonDataKinds.Photo.PHOTO;
      String[] projection = new String[] { f };
      // The id is matched against the Data row _ID, not against a contact id.
      String where = ContactsContract.Data._ID + " = ? ";
      String[] selectionArgs = new String[] { String.valueOf(id) };
      String orderBy = null;
      Cursor c = null;
      
      try
      {
        c = contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, where, selectionArgs, orderBy);
        // Only the first row is read, and with no match data stays null.
        if (c != null && c.moveToFirst())
        {
          int index = c.getColumnIndex(f);
          data = c.getBlob(index);
        }
      }
      catch (Exception e)
      {
        logError(e);
      }
      finally
      {
        closeCursor(c);
      }
      
      return data;
      
    }

}
