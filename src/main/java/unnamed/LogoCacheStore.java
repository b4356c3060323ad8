/*
 * Caches logo records in the provider's logo table. Each row has an ID, a server path, an optional
 * downloaded local path, a begin/end validity window and a status. syncLogos reconciles the table
 * with a server-supplied list, clears the local path of any logo whose server path changed, and
 * returns the logos that need fetching. getValidLogos and getLogoPaths read the table back. The
 * remaining methods set a local path, expire rows by end time or delete one row. The table URI is
 * a public static field set by the constructor.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LogoCacheStore extends EcpBaseDao {
  public static Uri logoUri;

  public LogoCacheStore(Context context) {
      super(context);
      LogoCacheStore.logoUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.logo");
  }

  /**
   * Stores the downloaded file path for one logo ID. An unknown ID changes no rows.
   */
  private void updateLocalPath(String logoId, String localPath) {
      try {
          ContentValues contentValues = new ContentValues();
          contentValues.put("localpath", localPath);
          String[] selectionArgs = new String[1];
          selectionArgs[0] = logoId;
          update(LogoCacheStore.logoUri, contentValues, "_id = ? ", selectionArgs);
      } catch (Exception exception) {
          logError(exception);
      }
  }

  private void expireLogos(int status) {
      try {
          ContentValues contentValues = new ContentValues();
          // Sets status to 0 on every row whose endtime is before now in epoch milliseconds, the
          // same clock the validity query uses.
          contentValues.put("status", Integer.valueOf(0));
          String[] selectionArgs = new String[1];
          selectionArgs[0] = String.valueOf(new Date().getTime());
          update(LogoCacheStore.logoUri, contentValues, "endtime < ? ", selectionArgs);
      } catch (Exception exception) {
          logError(exception);
      }
  }

  // 获取有效期内且可用的logo
  public final ArrayList getValidLogos() {
      ArrayList<ContactCard> contactCards = new ArrayList<ContactCard>();
      Cursor cursor = null;
      try {
          String[] projection = {"_id", "serverpath", "localpath"};
          // A row is valid when endtime is at or after now and status is 1. For example, with now
          // = 1000, a row ending at 1000 with status 1 is returned and one ending at 999 is not.
          String selection = new StringBuilder().append("endtime >= ? and ").append("status = ? ").toString();
          String[] selectionArgs = new String[2];
          selectionArgs[0] = String.valueOf(new Date().getTime());
          selectionArgs[1] = "1";
          cursor = query(LogoCacheStore.logoUri, projection, selection, selectionArgs, null);
          if (cursor != null) {
              int idIndex = cursor.getColumnIndex("_id");
              int serverPathIndex = cursor.getColumnIndex("serverpath");
              int localPathIndex = cursor.getColumnIndex("localpath");
              while (cursor.moveToNext()) {
                  ContactCard contactCard = new ContactCard();
                  // ContactCard fields carry logo data here: displayName holds the ID, address the
                  // server path and remark the local path.
                  contactCard.displayName = cursor.getString(idIndex);
                  contactCard.address = cursor.getString(serverPathIndex);
                  contactCard.remark = cursor.getString(localPathIndex);
                  contactCards.add(contactCard);
              }
          }
      } catch (Exception exception) {
          logError(exception);
      } finally {
          closeCursor(cursor);
      }
      return contactCards;
  }

  // <logo ID,本地logopath> (status >= 0), 否则 <logo ID,服务器logopath>
  public final Map getLogoPaths(int status) {
      Map<String, String> logoPaths = new HashMap<String, String>();
      Cursor cursor = null;
      try {
          String selection = null;
          String[] selectionArgs = null;
          // A negative status reads every row and maps IDs to server paths. Zero or more filters
          // on that status and maps IDs to local paths, which can be null after syncLogos clears
          // them.
          if (status >= 0) {
              selection = "status = ? ";
              String[] statusArgs = new String[1];
              statusArgs[0] = String.valueOf(status);
              selectionArgs = statusArgs;
          }
          cursor = query(LogoCacheStore.logoUri, new String[] { "_id", "serverpath", "localpath" }, selection, selectionArgs, null);
          if (cursor != null) {
              int idIndex = cursor.getColumnIndex("_id");
              int serverPathIndex = cursor.getColumnIndex("serverpath");
              int localPathIndex = cursor.getColumnIndex("localpath");
              while (cursor.moveToNext()) {
                  if (status >= 0) {
                      logoPaths.put(cursor.getString(idIndex), cursor.getString(localPathIndex));
                  } else {
                      logoPaths.put(cursor.getString(idIndex), cursor.getString(serverPathIndex));
                  }
              }
          }
      } catch (Exception exception) {
          logError(exception);
      } finally {
          closeCursor(cursor);
      }
      return logoPaths;
  }

  public final void deleteLogoById(String logoId) {
      try {
          String[] selectionArgs = new String[1];
          selectionArgs[0] = logoId;
          delete2(LogoCacheStore.logoUri, "_id = ? ", selectionArgs);
      } catch (Exception exception) {
          logError(exception);
      }
  }

  // 更新logo
  // 返回变化的logo
  public final Map syncLogos(ArrayList logoCards) {
      // Collects the IDs of new logos and of logos whose server path changed, each mapped to its
      // new server path. Example: stored {L1:/a, L2:/b}, cards L1 with /a2 and L3 with /c. L1 is
      // updated with localpath cleared, L3 is inserted, L2 is deleted, and {L1:/a2, L3:/c} is
      // returned.
      Map<String, String> logoMap = new HashMap<String, String>();
      try {
          ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
          // Holds every stored ID with its server path; IDs still present after the loop are
          // deleted.
          Map serverPaths = getLogoPaths(-1);
          Iterator cardIterator = logoCards.iterator();
          while (cardIterator.hasNext()) {
              ContactCard contactCard = (ContactCard) cardIterator.next();
              // email and company carry the begin and end times as yyyyMMddHHmmss text. A card
              // where either fails to parse is skipped before its ID leaves serverPaths, so a
              // stored row with that ID is deleted below.
              Date beginDate = StringUtils.parseDate("yyyyMMddHHmmss", contactCard.email);
              Date endDate = StringUtils.parseDate("yyyyMMddHHmmss", contactCard.company);
              if ((beginDate == null) || (endDate == null))
                  continue;
              ContentProviderOperation.Builder builder;
              String oldServerPath = (String) serverPaths.remove(contactCard.displayName);
              // A missing or empty stored server path leads to an insert with the card ID as _id.
              // Status and localpath are not given here.
              if (StringUtils.isEmpty(oldServerPath)) {
                  builder = ContentProviderOperation.newInsert(LogoCacheStore.logoUri).withValue("_id", contactCard.displayName);
                  builder = builder.withValue("serverpath", contactCard.address)
                          .withValue("begintime", beginDate.getTime())
                          .withValue("endtime", endDate.getTime())
                          .withValue("lasttime", new Date().getTime());
                  
                  logoMap.put(contactCard.displayName, contactCard.address);
              } else {
                  String[] selectionArgs = new String[1];
                  selectionArgs[0] = contactCard.displayName;
                  builder = ContentProviderOperation.newUpdate(LogoCacheStore.logoUri).withSelection("_id = ? ",selectionArgs);
                  builder = builder.withValue("begintime", beginDate.getTime())
                          .withValue("endtime", endDate.getTime())
                          .withValue("lasttime", new Date().getTime());
                  // 服务器路径变化时重置本地路径, 需重新下载
                  if (!oldServerPath.equals(contactCard.address)) {
                      // Setting status back to 1 also makes a row that expireLogos set to 0
                      // eligible again, once its new endtime is in the future.
                      builder = builder.withValue("serverpath", contactCard.address)
                              .withValue("localpath", null)
                              .withValue("status", 1);
                      
                      logoMap.put(contactCard.displayName, contactCard.address);
                  }
              }
              operations.add(builder.build());
          }
          Iterator removedIterator = serverPaths.keySet().iterator();
          while (removedIterator.hasNext()) {
              String[] selectionArgs = new String[1];
              selectionArgs[0] = ((String) removedIterator.next());
              ContentProviderOperation deleteOperation = ContentProviderOperation.newDelete(LogoCacheStore.logoUri).withSelection("_id = ? ", selectionArgs).build();
              operations.add(deleteOperation);
          }
          applyBatch2(operations);
          // 清除
          operations.clear();
          serverPaths.clear();
      } catch (Exception exception) {
          logError(exception);
      }
      return logoMap;
  }

}
