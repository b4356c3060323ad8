/*
 * Reads and writes contacts, their typed data rows and their group memberships through one content
 * provider, using URIs that the constructor stores in static fields. Data rows carry a mimetype
 * code, mostly taken from ContactFieldIndex, plus generic dataN columns, so each selection picks a
 * row kind by mimetype and then reads or writes particular dataN columns. loadContact merges a
 * contact row and all of its data rows into a ContactListResponse, and syncContactUpdate later
 * writes part of such a response back. Group membership is stored in one of two ways: as ecp_group
 * data rows keyed by contact id, normalized phone and local group id, or as cloud-group rows keyed
 * by net contact id and server group id. The group methods collect ContentProviderOperations and
 * submit them with a single applyBatch call. Writes made through this class's insert and update
 * notify observers of the written URI.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDao2 extends EcpBaseDao
{
  /**
   * These provider URIs are static but are only assigned in the constructor, so they are null
   * until the first ContactDao2 is built, and every later construction reassigns them with the
   * same values.
   */
  public static Uri ecpGroupForCloudUri;
  public static Uri pubSysPreferedUri;
  public static Uri contactUri;
  public static Uri dataUri;
  public static Uri rosterViewUri;
  public static Uri contactPhoneViewUri;
  /**
   * Each mimetype code is looked up once, when the class loads, from ContactFieldIndex's
   * name-to-index map. If any ChatField value is missing from that map, unboxing the null throws
   * and class initialisation fails.
   */
  protected static final int photoColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.photo.getValue())).intValue();
  protected static final int ecpPhotoColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_photo.getValue())).intValue();
  protected static final int emailColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.email.getValue())).intValue();
  protected static final int ecpEmailColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_email.getValue())).intValue();
  protected static final int sexColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.sex.getValue())).intValue();
  protected static final int ecpSexColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_sex.getValue())).intValue();
  protected static final int groupColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.group.getValue())).intValue();
  protected static final int ecpGroupColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue())).intValue();
  protected static final int nameColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.name.getValue())).intValue();
  protected static final int phoneColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.phone.getValue())).intValue();
  protected static final int ecpPhoneColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_phone.getValue())).intValue();
  protected static final int noteColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.note.getValue())).intValue();
  protected static final int birthdayColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.birthday.getValue())).intValue();
  protected static final int addressesColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.addresses.getValue())).intValue();
  protected static final int ecpAddressesColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_addresses.getValue())).intValue();
  protected static final int organizationColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.organization.getValue())).intValue();
  protected static final int webUrlColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.webUrl.getValue())).intValue();
  protected static final int ebaColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.eba.getValue())).intValue();
  protected static final int pabColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.pab.getValue())).intValue();
  protected static final int ecpInfoColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_info.getValue())).intValue();
  protected static final int publicMenuColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.public_menu.getValue())).intValue();
  protected static final int publicPreferredColumn = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.public_prefered.getValue())).intValue();
  /**
   * Supplies groups keyed by local id (getGroupsById, a SparseArray) and keyed by group id string
   * (getGroupMap). Both forms are used to turn stored ids into EcpGroup objects.
   */
  public GroupStore groupManager;
  public DataProvider rosterStore;
  /**
   * Turns a user id and account into the integer contact id used in data-row selections.
   */
  public ContactDataSource contactIdResolver;

  public ContactDao2(Context context)
  {
    super(context);
    // All six URIs share one authority and differ only in their table path. The same authority
    // string is passed to every applyBatch call in this class.
    contactUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/" + "ecp.contact");
    dataUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/" + "ecp.data");
    rosterViewUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/" + "ecp.roster_view");
    contactPhoneViewUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/" + "ecp.contact_phone_view");
    ecpGroupForCloudUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/" + "ecp.ecp_group_for_cloud");
    pubSysPreferedUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/" + "ecp.pub_sys_prefered");
    this.groupManager = new GroupStore(context);
    this.rosterStore = new DataProvider(context);
    this.contactIdResolver = new ContactDataSource(context);
  }

  /**
   * Returns data5 of the first ecp_info row of contact contactId whose data4 equals phone.
   * Returns null when no row matches or the query fails.
   */
  private String findEcpInfoValue(int contactId, String userId, String phone)
  {
    Cursor localCursor = null;
    try
    {
      String[] arrayOfString1 = new String[1];
      arrayOfString1[0] = "data5";
      String[] arrayOfString2 = new String[3];
      arrayOfString2[0] = String.valueOf(contactId);
      // The mimetype is bound as the decimal string of ecpInfoColumn, matching the way loadContact
      // compares mimetype codes as integers.
      arrayOfString2[1] = String.valueOf(ecpInfoColumn);
      arrayOfString2[2] = phone;
      localCursor = query(dataUri, arrayOfString1, "contact_id = ? and mimetype = ? and data4 = ? ", arrayOfString2, null);
      if (localCursor != null)
      {
        int i = localCursor.getColumnIndex("data5");
        if (localCursor.moveToFirst())
          return localCursor.getString(i);
      }
      return null;
    }
    catch (Exception localException)
    {
      logError(localException);
      return null;
    }
    finally
    {
      // The finally block closes the cursor on every path, including the early return from inside
      // the try.
      closeCursor(localCursor);
    }
  }

  private static ArrayList createList(int[] dimensions)
  {
    return new ArrayList();
  }

  /**
   * Returns the publicc_id values stored for userId in pub_sys_prefered, in cursor order. A null
   * cursor gives null, not an empty list, so callers must handle both null and empty.
   */
  private List<String> loadPublicIds(String userId)
  {
    List<String> publicIds = null;
    ArrayList<String> localArrayList = new ArrayList<>();
    String[] arrayOfString1 = new String[1];
    arrayOfString1[0] = "publicc_id";
    String[] arrayOfString2 = new String[1];
    arrayOfString2[0] = userId;
    Cursor localCursor = query(pubSysPreferedUri, arrayOfString1, " user_id = ?  ", arrayOfString2, null);
    if (localCursor != null)
    {
      try
      {
        while (localCursor.moveToNext())
          localArrayList.add(localCursor.getString(0));
      }
      finally
      {
        // The cursor is closed even when reading a row throws. In that case the exception
        // propagates and nothing is returned.
        localCursor.close();
      }
      publicIds = localArrayList;
    }
    return publicIds;
  }

  private static boolean isAllowed(String userId, ContactListRequest request)
  {
    return true;
  }

  /**
   * Resolves account to a contact id, then returns data0 of the first mimetype '24' row for that
   * contact, or null. That is the row kind saveNote writes and countExtraData deletes.
   */
  public final String loadSignature(String userId, String account)
  {
    String str1 = null;
    int i = this.contactIdResolver.getContactIdByAccount(userId, account);
    String[] arrayOfString1 = new String[1];
    arrayOfString1[0] = "data0";
    String str2 = "user_id = ? and contact_id = ? and mimetype = '24' ";
    String[] arrayOfString2 = new String[2];
    arrayOfString2[0] = userId;
    String str3 = String.valueOf(i);
    arrayOfString2[1] = str3;
    Cursor localCursor = query(dataUri, arrayOfString1, str2, arrayOfString2, null);
    if (localCursor != null)
    {
      try
      {
        if (localCursor.moveToFirst())
          str1 = localCursor.getString(0);
      }
      finally
      {
        localCursor.close();
      }
    }
    return str1;
  }

  /**
   * Stores a single mimetype "23" row for the contact resolved from account. The same row kind is
   * read by getSignature and written field by field by saveDataField.
   */
  private void saveSignature(String userId, String account, String signature)
  {
    int i = this.contactIdResolver.getContactIdByAccount(userId, account);
    String str1 = "user_id = ? and contact_id = ? and mimetype = ? ";
    String[] arrayOfString1 = new String[3];
    arrayOfString1[0] = userId;
    String str2 = String.valueOf(i);
    arrayOfString1[1] = str2;
    arrayOfString1[2] = "23";
    // All existing "23" rows are deleted first, so that after the insert the contact has exactly
    // one such row. The two steps are separate calls, so a failed insert leaves no row at all.
    delete2(dataUri, str1, arrayOfString1);
    ContentValues localContentValues = new ContentValues();
    String str3 = "contact_id";
    String str4 = String.valueOf(i);
    localContentValues.put(str3, str4);
    localContentValues.put("user_id", userId);
    localContentValues.put("mimetype", "23");
    localContentValues.put("data0", signature);
    // The overridden insert notifies observers of dataUri after the row is written.
    insert(dataUri, localContentValues);
  }

  /**
   * Deletes every mimetype "24" row of the contact resolved from account and returns the row count
   * that delete2 reports. It does not count without deleting.
   */
  private int countExtraData(String userId, String account)
  {
    int i = this.contactIdResolver.getContactIdByAccount(userId, account);
    String str1 = "user_id = ? and contact_id = ? and mimetype = ? ";
    String[] arrayOfString = new String[3];
    arrayOfString[0] = userId;
    String str2 = String.valueOf(i);
    arrayOfString[1] = str2;
    arrayOfString[2] = "24";
    return delete2(dataUri, str1, arrayOfString);
  }

  /**
   * Replaces all preferred public ids of userId with the comma-separated list publicIds, inserting
   * one row per piece.
   */
  private void replacePublicIds(String userId, String publicIds)
  {
    // The existing rows are always deleted first. A null argument, or one shorter than three
    // characters, therefore leaves the user with no rows.
    delete2(pubSysPreferedUri, " user_id = ? ", new String[] { userId });
    if ((publicIds != null) && (publicIds.length() >= 3))
    {
      // For example, "a1,b2" inserts "a1" and "b2", while "a1,,b2" also inserts an empty middle
      // piece, because String.split keeps inner empty strings and only drops trailing ones.
      String[] arrayOfString = publicIds.split(",");
      for (int i = 0; i < arrayOfString.length; i++)
      {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("user_id", userId);
        String str1 = "publicc_id";
        String str2 = arrayOfString[i];
        localContentValues.put(str1, str2);
        insert(pubSysPreferedUri, localContentValues);
      }
    }
  }

  private static boolean isValidEntry(String userId, int contactId)
  {
    return true;
  }

  private static ContactEntry findContact(String userId, int contactId)
  {
    return null;
  }

  /**
   * Deletes the mimetype "23" rows of contactId, which is used directly rather than resolved from
   * an account, and returns delete2's count.
   */
  private int countSignatures(String userId, int contactId)
  {
    String str1 = "user_id = ? and contact_id = ? and mimetype = ? ";
    String[] arrayOfString = new String[3];
    arrayOfString[0] = userId;
    String str2 = String.valueOf(contactId);
    arrayOfString[1] = str2;
    arrayOfString[2] = "23";
    return delete2(dataUri, str1, arrayOfString);
  }

  /**
   * Behaves like the base update but also notifies observers of uri. Calls that go through
   * super.update directly, such as updateContactField, skip this notification.
   */
  @Override
  public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    int i = super.update(uri, values, selection, selectionArgs);
    // The notification is sent after the write, so observers that re-query see the new rows. It is
    // sent even when zero rows changed.
    contentResolver.notifyChange(uri, null);
    return i;
  }

  /**
   * Same pattern as update: the base insert runs first and then observers of uri are notified,
   * whatever the returned Uri is.
   */
  @Override
  public final Uri insert(Uri uri, ContentValues values)
  {
    Uri localUri = super.insert(uri, values);
    contentResolver.notifyChange(uri, null);
    return localUri;
  }

  // Reads the contact row and merges all of its data rows into one response.
  public final ContactListResponse loadContact(int contactId, String userId)
  {
    String[] arrayOfString1 = new String[1];
    arrayOfString1[0] = String.valueOf(contactId);
    // A null projection returns every column of the contact row. The row is matched by _id only,
    // not by userId.
    Cursor localCursor1 = query(contactUri, null, "_id = ? ", arrayOfString1, null);
    ContactListResponse localContactListResponse = null;
    // A null cursor returns a null response, and so does an empty one, because the response object
    // is only created once a row exists.
    if (localCursor1 == null)
      return localContactListResponse;
    try
    {
      int i = localCursor1.getColumnIndex("showname");
      int j = localCursor1.getColumnIndex("group_mask");
      int k = localCursor1.getColumnIndex("local_contact_id");
      if (localCursor1.moveToFirst())
      {
        // The response is created only after moveToFirst succeeds, so a caller receiving null
        // cannot tell a missing contact from a failed query.
        localContactListResponse = new ContactListResponse(-1);
        localContactListResponse.setContactId(contactId);
        // Groups are loaded once, before the data loop, so that each ecp_group row can turn its
        // stored local id into an EcpGroup without another query.
        SparseArray localSparseArray = this.groupManager.getGroupsById(userId);
        localContactListResponse.summary = localCursor1.getString(i);
        // group_mask is stored both as timestamp and as groupMask, and local_contact_id is stored
        // as total.
        localContactListResponse.timestamp = localCursor1.getLong(j);
        localContactListResponse.groupMask = localContactListResponse.timestamp;
        localContactListResponse.total = localCursor1.getInt(k);
        String[] arrayOfString2 = new String[1];
        arrayOfString2[0] = String.valueOf(contactId);
        // Data rows are selected by contact_id alone, so every mimetype is returned in one pass
        // and sorted out by the if chain below.
        Cursor localCursor2 = query(dataUri, null, "contact_id = ? ", arrayOfString2, null);
        if (localCursor2 != null)
        {
          try
          {
            int m = localCursor2.getColumnIndex("mimetype");
            // Used to skip duplicates. Keys carry a prefix per kind ("account:", "ecp_phones:",
            // "ecp_emails:", "ecp_addresses:") so that equal values of different kinds do not
            // collide.
            HashMap<String, String> localHashMap = new HashMap<>();
            // comma separated ids of the groups already added to ownerIdTail
            String str1 = "";
            while (localCursor2.moveToNext())
            {
              int n = localCursor2.getInt(m);
              // Phone rows are appended to nameRows without any duplicate check. Each row stores
              // data0, data1 and data2 in slots 0 to 2 and leaves slot 3 null.
              if (n == phoneColumn)
              {
                String str2 = localCursor2.getString(localCursor2.getColumnIndex("data1"));
                String str3 = localCursor2.getString(localCursor2.getColumnIndex("data0"));
                String str4 = localCursor2.getString(localCursor2.getColumnIndex("data2"));
                String str5 = localCursor2.getString(localCursor2.getColumnIndex("ref_ecp"));
                if (localContactListResponse.nameRows == null)
                {
                  // Every append allocates an array one row longer and copies the old rows across.
                  // For example, three phone rows give arrays of length 1, 2 and then 3.
                  localContactListResponse.nameRows = (String[][])Array.newInstance(String.class, new int[] { 1, 4 });
                }
                else
                {
                  String[][] arrayOfString3 = localContactListResponse.nameRows;
                  localContactListResponse.nameRows = (String[][])Array.newInstance(String.class, new int[] { arrayOfString3.length + 1, 4 });
                  System.arraycopy(arrayOfString3, 0, localContactListResponse.nameRows, 0, arrayOfString3.length);
                }
                int i1 = localContactListResponse.nameRows.length - 1;
                localContactListResponse.nameRows[i1][0] = str3;
                localContactListResponse.nameRows[i1][1] = str2;
                localContactListResponse.nameRows[i1][2] = str4;
                // hasMore becomes true as soon as any phone row has ref_ecp "1", and once set it
                // is never cleared.
                if ((!localContactListResponse.hasMore) && (str5.equals("1")))
                  localContactListResponse.hasMore = true;
              }
              else if (n != nameColumn)
              {
                if (n == photoColumn)
                {
                  // A non-null photo blob always overwrites payload. The ecp_photo branch below
                  // only fills payload while it is still null, so the photo row wins whatever
                  // order the rows arrive in.
                  byte[] arrayOfByte = localCursor2.getBlob(localCursor2.getColumnIndex("data0"));
                  if (arrayOfByte != null)
                    localContactListResponse.payload = arrayOfByte;
                }
                else if (n != groupColumn)
                {
                  if (n == ecpInfoColumn)
                  {
                    String str2 = localCursor2.getString(localCursor2.getColumnIndex("data5"));
                    String str3 = localCursor2.getString(localCursor2.getColumnIndex("data0"));
                    String str4 = localCursor2.getString(localCursor2.getColumnIndex("data3"));
                    String str5 = localCursor2.getString(localCursor2.getColumnIndex("data1"));
                    // ecp_info rows are de-duplicated by data5. Its value goes to nameList, data0
                    // to phoneList and data3 to emailList, all at the same index.
                    if (localHashMap.get("account:" + str2) == null)
                    {
                      if (localContactListResponse.nameList == null)
                      {
                        localContactListResponse.nameList = new String[1];
                        localContactListResponse.phoneList = new String[1];
                        localContactListResponse.emailList = new String[1];
                      }
                      else
                      {
                        // The three lists are always grown together, so they keep equal lengths.
                        // syncContactUpdate relies on this when it reads phoneList whenever
                        // nameList is non-null.
                        String[] arrayOfString3 = localContactListResponse.nameList;
                        String[] arrayOfString4 = localContactListResponse.phoneList;
                        String[] arrayOfString5 = localContactListResponse.emailList;
                        localContactListResponse.nameList = new String[arrayOfString3.length + 1];
                        System.arraycopy(arrayOfString3, 0, localContactListResponse.nameList, 0, arrayOfString3.length);
                        localContactListResponse.phoneList = new String[arrayOfString4.length + 1];
                        System.arraycopy(arrayOfString4, 0, localContactListResponse.phoneList, 0, arrayOfString4.length);
                        localContactListResponse.emailList = new String[arrayOfString5.length + 1];
                        System.arraycopy(arrayOfString5, 0, localContactListResponse.emailList, 0, arrayOfString5.length);
                      }
                      int i1 = localContactListResponse.nameList.length - 1;
                      localContactListResponse.nameList[i1] = str2;
                      localContactListResponse.phoneList[i1] = str3;
                      localContactListResponse.emailList[i1] = str4;
                      // ownerId takes the first non-empty data1 among the accepted rows. Later
                      // rows never replace it.
                      if ((StringUtils.isEmpty(localContactListResponse.ownerId)) && (StringUtils.isNotEmpty(str5)))
                        localContactListResponse.ownerId = str5;
                      localHashMap.put("account:" + str2, str2);
                    }
                    // hasMore is set for every ecp_info row, duplicates included, so any ecp_info
                    // row marks the contact.
                    if (!localContactListResponse.hasMore)
                      localContactListResponse.hasMore = true;
                  }
                  else if (n == ecpPhoneColumn)
                  {
                    String str2 = localCursor2.getString(localCursor2.getColumnIndex("data1"));
                    String str3 = localCursor2.getString(localCursor2.getColumnIndex("data0"));
                    String str4 = localCursor2.getString(localCursor2.getColumnIndex("data2"));
                    localCursor2.getString(localCursor2.getColumnIndex("data12"));
                    localCursor2.getString(localCursor2.getColumnIndex("data11"));
                    // The duplicate key joins data0 and data2 with no separator. For example,
                    // "12"+"3" and "1"+"23" give the same key, and the second of those rows is
                    // skipped.
                    if (localHashMap.get("ecp_phones:" + str3 + str4) == null)
                    {
                      if (localContactListResponse.phoneRows == null)
                      {
                        localContactListResponse.phoneRows = (String[][])Array.newInstance(String.class, new int[] { 1, 4 });
                      }
                      else
                      {
                        String[][] arrayOfString3 = localContactListResponse.phoneRows;
                        localContactListResponse.phoneRows = (String[][])Array.newInstance(String.class, new int[] { arrayOfString3.length + 1, 4 });
                        System.arraycopy(arrayOfString3, 0, localContactListResponse.phoneRows, 0, arrayOfString3.length);
                      }
                      int i1 = localContactListResponse.phoneRows.length - 1;
                      localContactListResponse.phoneRows[i1][0] = str3;
                      localContactListResponse.phoneRows[i1][1] = str2;
                      localContactListResponse.phoneRows[i1][2] = str4;
                      localHashMap.put("ecp_phones:" + str3 + str4, str4);
                    }
                  }
                  else if (n == ecpSexColumn)
                  {
                    // With several ecp_sex rows, the last one the cursor returns wins.
                    localContactListResponse.ecpSex = localCursor2.getString(localCursor2.getColumnIndex("data0"));
                  }
                  else if (n == ecpEmailColumn)
                  {
                    String str2 = localCursor2.getString(localCursor2.getColumnIndex("data0"));
                    String str3 = localCursor2.getString(localCursor2.getColumnIndex("data1"));
                    String str4 = localCursor2.getString(localCursor2.getColumnIndex("data2"));
                    // ecp_email rows are de-duplicated by data0 and stored in addressRows as
                    // data0, data1 and data2.
                    if (localHashMap.get("ecp_emails:" + str2) == null)
                    {
                      if (localContactListResponse.addressRows == null)
                      {
                        localContactListResponse.addressRows = (String[][])Array.newInstance(String.class, new int[] { 1, 3 });
                      }
                      else
                      {
                        String[][] arrayOfString3 = localContactListResponse.addressRows;
                        localContactListResponse.addressRows = (String[][])Array.newInstance(String.class, new int[] { arrayOfString3.length + 1, 3 });
                        System.arraycopy(arrayOfString3, 0, localContactListResponse.addressRows, 0, arrayOfString3.length);
                      }
                      int i1 = localContactListResponse.addressRows.length - 1;
                      localContactListResponse.addressRows[i1][0] = str2;
                      localContactListResponse.addressRows[i1][1] = str3;
                      localContactListResponse.addressRows[i1][2] = str4;
                      localHashMap.put("ecp_emails:" + str2, str2);
                    }
                  }
                  else if (n == ecpAddressesColumn)
                  {
                    String str2 = localCursor2.getString(localCursor2.getColumnIndex("data0"));
                    String str3 = localCursor2.getString(localCursor2.getColumnIndex("data1"));
                    localCursor2.getString(localCursor2.getColumnIndex("data2"));
                    // ecp_addresses rows are de-duplicated by data0, and the data0/data1 pairs are
                    // stored in phoneRowsAlt.
                    if (localHashMap.get("ecp_addresses:" + str2) == null)
                    {
                      if (localContactListResponse.phoneRowsAlt == null)
                      {
                        localContactListResponse.phoneRowsAlt = (String[][])Array.newInstance(String.class, new int[] { 1, 2 });
                      }
                      else
                      {
                        String[][] arrayOfString3 = localContactListResponse.phoneRowsAlt;
                        localContactListResponse.phoneRowsAlt = (String[][])Array.newInstance(String.class, new int[] { arrayOfString3.length + 1, 2 });
                        System.arraycopy(arrayOfString3, 0, localContactListResponse.phoneRowsAlt, 0, arrayOfString3.length);
                      }
                      int i1 = localContactListResponse.phoneRowsAlt.length - 1;
                      localContactListResponse.phoneRowsAlt[i1][0] = str2;
                      localContactListResponse.phoneRowsAlt[i1][1] = str3;
                      localHashMap.put("ecp_addresses:" + str2, str2);
                    }
                  }
                  else if (n == ecpGroupColumn)
                  {
                    int i1 = localCursor2.getInt(localCursor2.getColumnIndex("data0"));
                    // data0 holds the local group id. Ids missing from the group SparseArray are
                    // skipped, so no entry is added for them.
                    EcpGroup localEcpGroup = (EcpGroup)localSparseArray.get(i1);
                    if (localEcpGroup != null)
                    {
                      String str2 = localEcpGroup.groupId;
                      String str3 = localEcpGroup.groupName;
                      if (localContactListResponse.groupIds == null)
                      {
                        localContactListResponse.groupIds = new long[1];
                        localContactListResponse.groupTitles = new String[1];
                        localContactListResponse.extraNames = new String[1];
                      }
                      else
                      {
                        long[] arrayOfLong = localContactListResponse.groupIds;
                        String[] arrayOfString3 = localContactListResponse.groupTitles;
                        String[] arrayOfString4 = localContactListResponse.extraNames;
                        localContactListResponse.groupIds = new long[arrayOfLong.length + 1];
                        System.arraycopy(arrayOfLong, 0, localContactListResponse.groupIds, 0, arrayOfLong.length);
                        localContactListResponse.groupTitles = new String[arrayOfString3.length + 1];
                        System.arraycopy(arrayOfString3, 0, localContactListResponse.groupTitles, 0, arrayOfString3.length);
                        localContactListResponse.extraNames = new String[arrayOfString4.length + 1];
                        System.arraycopy(arrayOfString4, 0, localContactListResponse.extraNames, 0, arrayOfString4.length);
                      }
                      // groupIds, groupTitles and extraNames grow together, holding the local id,
                      // the group name and the group id string at the same index.
                      int i2 = localContactListResponse.groupIds.length - 1;
                      localContactListResponse.groupIds[i2] = i1;
                      localContactListResponse.groupTitles[i2] = str3;
                      localContactListResponse.extraNames[i2] = str2;
                      // ownerIdTail gathers group names, skipping group ids "-3" and "0" and ids
                      // already recorded in str1. Each new name is appended after a comma and the
                      // result is passed through StringUtils.trim with a comma.
                      if ((StringUtils.nullToEmpty(str1).indexOf(str2) < 0) && (!str2.equals("-3")) && (!str2.equals("0")))
                      {
                        // For example, groups with ids "5" and "7" leave str1 as "5,7,". The
                        // indexOf test is a substring check on that string.
                        str1 = str1 + str2 + ",";
                        localContactListResponse.ownerIdTail = StringUtils.nullToEmpty(localContactListResponse.ownerIdTail) + "," + str3;
                        localContactListResponse.ownerIdTail = StringUtils.trim(localContactListResponse.ownerIdTail, ",");
                      }
                    }
                  }
                  else if ((n == ecpPhotoColumn) && (localContactListResponse.payload == null))
                  {
                    byte[] arrayOfByte = localCursor2.getBlob(localCursor2.getColumnIndex("data0"));
                    if (arrayOfByte != null)
                      localContactListResponse.payload = arrayOfByte;
                  }
                }
              }
            }
            // The de-duplication map is local to this call and is cleared before the data cursor
            // closes.
            localHashMap.clear();
          }
          finally
          {
            localCursor2.close();
          }
        }
      }
    }
    catch (Exception localException)
    {
      logError(localException);
    }
    finally
    {
      closeCursor(localCursor1);
    }
    return localContactListResponse;
  }

  /**
   * contactId is used directly as the contact id, without resolving an account. Returns data0
   * of the first "23" row, or null.
   */
  public final String getSignature(String userId, String contactId)
  {
    String str1 = null;
    String str2 = contactId;
    String[] arrayOfString1 = new String[1];
    arrayOfString1[0] = "data0";
    String[] arrayOfString2 = new String[2];
    arrayOfString2[0] = userId;
    arrayOfString2[1] = str2;
    // Unlike loadSignature, this reads the mimetype '23' row, which saveSignature and
    // saveDataField write.
    Cursor localCursor = query(dataUri, arrayOfString1, "user_id = ? and contact_id = ? and mimetype = '23' ", arrayOfString2, null);
    if (localCursor != null)
    {
      try
      {
        if (localCursor.moveToFirst())
          str1 = localCursor.getString(0);
      }
      finally
      {
        localCursor.close();
      }
    }
    return str1;
  }

  /**
   * Returns the group id strings of the contact's ecp_group rows whose stored local id matches a
   * known group. Rows with unknown ids are skipped. A list comes back, possibly empty, unless an
   * exception occurs, in which case the result is null.
   */
  public final ArrayList<String> getGroupNames(String userId, int contactId)
  {
    ArrayList<String> localArrayList = new ArrayList<>();
    try
    {
      SparseArray localSparseArray = this.groupManager.getGroupsById(userId);
      int i = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue())).intValue();
      String str1 = "user_id = ? and " + "contact_id = ?  and " + "mimetype = ?  ";
      String[] arrayOfString1 = new String[3];
      arrayOfString1[0] = userId;
      arrayOfString1[1] = String.valueOf(contactId);
      arrayOfString1[2] = String.valueOf(i);
      String[] arrayOfString2 = new String[1];
      arrayOfString2[0] = "data0";
      Cursor localCursor = query(dataUri, arrayOfString2, str1, arrayOfString1, null);
      if (localCursor != null)
      {
        while (localCursor.moveToNext())
        {
          // data0 is read as a string and parsed. A non-numeric value throws
          // NumberFormatException, which sends the method to the catch block and a null result.
          EcpGroup localEcpGroup = (EcpGroup)localSparseArray.get(Integer.parseInt(localCursor.getString(localCursor.getColumnIndex("data0"))));
          if (localEcpGroup != null)
            localArrayList.add(localEcpGroup.groupId);
        }
      }
      localCursor.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      logError(localException);
      localArrayList = null;
    }
    return localArrayList;
  }

  /**
   * Replaces the contact's mimetype "24" row with a single row holding note in data0.
   * loadSignature reads this row kind back.
   */
  public final void saveNote(String userId, String account, String note)
  {
    int i = this.contactIdResolver.getContactIdByAccount(userId, account);
    String str1 = "user_id = ? and contact_id = ? and mimetype = ? ";
    String[] arrayOfString = new String[3];
    arrayOfString[0] = userId;
    String str2 = String.valueOf(i);
    arrayOfString[1] = str2;
    arrayOfString[2] = "24";
    // The delete and the insert are separate calls, so a failure between them leaves the contact
    // with no "24" row.
    delete2(dataUri, str1, arrayOfString);
    // The contact id is resolved a second time with the same arguments, and that value is the one
    // used for the insert.
    int i1 = this.contactIdResolver.getContactIdByAccount(userId, account);
    ContentValues localContentValues = new ContentValues();
    String str3 = "contact_id";
    String str4 = String.valueOf(i1);
    localContentValues.put(str3, str4);
    localContentValues.put("user_id", userId);
    localContentValues.put("mimetype", "24");
    localContentValues.put("data0", note);
    insert(dataUri, localContentValues);
  }

  /**
   * column is a column name, used both as the projection and as the key for the values to
   * write. The "23" row is updated when that column already holds a value. When there is no row,
   * or the column is null, a new row is inserted instead.
   */
  public final void saveDataField(String userId, String contactId, String column, String value)
  {
    String str1 = null;
    String[] arrayOfString1 = new String[1];
    arrayOfString1[0] = column;
    String[] arrayOfString2 = new String[2];
    arrayOfString2[0] = userId;
    arrayOfString2[1] = contactId;
    // Only the first "23" row's value in the given column is examined to choose between update and
    // insert.
    Cursor localCursor = query(dataUri, arrayOfString1, "user_id = ? and contact_id = ? and mimetype = '23' ", arrayOfString2, null);
    if (localCursor != null)
    {
      try
      {
        if (localCursor.moveToFirst())
          str1 = localCursor.getString(0);
      }
      finally
      {
        localCursor.close();
      }
    }
    // An update applies to every "23" row of the contact and goes through the overridden update,
    // so observers of dataUri are notified.
    if (str1 != null)
    {
      ContentValues localContentValues2 = new ContentValues();
      localContentValues2.put(column, value);
      String[] arrayOfString3 = new String[3];
      arrayOfString3[0] = userId;
      arrayOfString3[1] = contactId;
      arrayOfString3[2] = "23";
      update(dataUri, localContentValues2, "user_id = ? and contact_id = ? and mimetype = ? ", arrayOfString3);
    }
    else
    {
      ContentValues localContentValues1 = new ContentValues();
      localContentValues1.put("contact_id", contactId);
      localContentValues1.put("user_id", userId);
      localContentValues1.put("mimetype", "23");
      localContentValues1.put(column, value);
      insert(dataUri, localContentValues1);
    }
  }

  /**
   * contactIdsByPhone maps a phone to its contact id, and phoneAccounts maps a phone to its account. Every
   * phone's local phone row gets data6 set and data8 stamped. A phone with an account is also
   * marked ref_ecp and added to group "-8" if it is not already in it. A phone without an account
   * is taken out of that group. Nothing is written when group "-8" does not exist beyond the phone
   * row update.
   */
  public final void syncContactGroups(String userId, HashMap<String, Integer> contactIdsByPhone, List<SortableItem> phoneAccounts)
  {
    try
    {
      // "-8" is looked up by group id string. If it exists, its current members are loaded as a
      // map keyed "<normalized phone>@<contact id>".
      Map localMap = this.groupManager.getGroupMap(userId);
      EcpGroup localEcpGroup = (EcpGroup)localMap.get("-8");
      // When the group is missing, the membership map stays empty, and every membership test below
      // is guarded by a null check on the group.
      HashMap localHashMap1 = new HashMap();
      if (localEcpGroup != null)
        localHashMap1 = loadGroupMembers(userId, localEcpGroup.localId);
      HashMap<String, String> localHashMap2 = new HashMap<>();
      // Inverts phoneAccounts into a phone-to-account map: each SortableItem's value is a phone
      // and its key an account. A later item with the same phone replaces an earlier one.
      for (SortableItem localPhoneAccount : phoneAccounts)
        localHashMap2.put(localPhoneAccount.value, localPhoneAccount.key);
      ArrayList<ContentProviderOperation> localArrayList = new ArrayList<>();
      for (String str1 : contactIdsByPhone.keySet())
      {
        int i = contactIdsByPhone.get(str1).intValue();
        // The local phone row is matched on its raw phone in data0 with ref_local "1", while group
        // rows are matched on the normalized phone in data4.
        String[] arrayOfString = new String[] { String.valueOf(i), String.valueOf(phoneColumn), str1, "1" };
        ContentProviderOperation.Builder localBuilder = ContentProviderOperation.newUpdate(dataUri)
            .withSelection("contact_id = ? and mimetype = ? and  data0 = ? and ref_local = ? ", arrayOfString)
            .withValue("data6", Boolean.valueOf(true)).withValue("data8", Long.valueOf(new Date().getTime()));
        String str2 = localHashMap2.get(str1);
        // The phone is trimmed and normalized by PhoneNumberMatcher so that it matches the data4
        // value written into group rows.
        String str3 = PhoneNumberMatcher.normalize(PhoneNumberMatcher.trimPrefix(str1));
        if (StringUtils.isNotEmpty(str2))
        {
          localBuilder = localBuilder.withValue("ref_ecp", Boolean.valueOf(true)).withValue("data5", str2);
          // Membership is tested by finding the group's local id as a substring of the member map
          // value. A missing key counts as not a member.
          if ((localEcpGroup != null)
              && (StringUtils.nullToEmpty((String)localHashMap1.get(str3 + "@" + i)).indexOf(String.valueOf(localEcpGroup.localId)) < 0))
          {
            // The new group row stores the group's local id in data0, its mask in data2, the
            // normalized phone in data4 and the account in data5.
            localArrayList.add(ContentProviderOperation.newInsert(dataUri).withValue("mimetype", Integer.valueOf(ecpGroupColumn))
                .withValue("contact_id", Integer.valueOf(i)).withValue("user_id", userId)
                .withValue("data0", Integer.valueOf(localEcpGroup.localId)).withValue("data2", Long.valueOf(localEcpGroup.groupMask))
                .withValue("data4", str3).withValue("data5", str2)
                .withValue("ref_local", Boolean.valueOf(true))
                .withValue("ref_ecp", Boolean.valueOf(true)).build());
          }
        }
        else if ((localEcpGroup != null)
            && (StringUtils.nullToEmpty((String)localHashMap1.get(str3 + "@" + i)).indexOf(String.valueOf(localEcpGroup.localId)) >= 0))
        {
          // A phone without an account has its group row deleted, selected by mimetype, contact
          // id, normalized phone and group local id.
          localArrayList.add(ContentProviderOperation.newDelete(dataUri)
              .withSelection("mimetype = ? and contact_id = ? and data4 = ? and data0 = ? ",
                  new String[] { String.valueOf(ecpGroupColumn), String.valueOf(i), str3, String.valueOf(localEcpGroup.localId) })
              .build());
        }
        // The phone-row update is added after any group insert or delete for the same phone, so
        // each phone contributes one or two operations in that order.
        localArrayList.add(localBuilder.build());
      }
      // Everything goes into one applyBatch call. An exception from the batch or from any earlier
      // step is only logged, and notifyContactPhoneChanged then does not run.
      contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", localArrayList);
      localArrayList.clear();
      notifyContactPhoneChanged();
      localHashMap2.clear();
      localMap.clear();
      localHashMap1.clear();
    }
    catch (Exception localException)
    {
      logError(localException);
    }
  }

  /**
   * Writes attachment.extra into data0 of the data row whose _id is rowId. It returns false only
   * when rowId is negative or attachment is null, and returns true when extra is null even though
   * nothing is written.
   */
  public final boolean updateContactField(int rowId, AttachmentInfo attachment, int contactId, String jid)
  {
    boolean bool1 = true;
    if ((rowId >= 0) && (attachment != null))
    {
      if (attachment.extra != null)
      {
        String[] arrayOfString = new String[1];
        String str1 = String.valueOf(rowId);
        arrayOfString[0] = str1;
        ContentValues localContentValues = new ContentValues();
        String str2 = attachment.extra;
        localContentValues.put("data0", str2);
        // This calls super.update directly, so unlike update in this class no change notification
        // is sent.
        super.update(dataUri, localContentValues, "_id = ? ", arrayOfString);
      }
    }
    else
    {
      bool1 = false;
    }
    return bool1;
  }

  /**
   * Writes a response built by loadContact back to the data table, but only when hasMore is set.
   * Otherwise nothing is written and false is returned. Batch exceptions propagate to the caller.
   */
  public final boolean syncContactUpdate(String userId, ContactListResponse contact)
    throws OperationApplicationException, RemoteException
  {
    boolean bool1 = false;
    if (contact.hasMore)
    {
      ArrayList<ContentProviderOperation> localArrayList = new ArrayList<>(7);
      if (contact.nameList == null)
      {
        // A response with no ecp_info entries clears ref_ecp on all of the contact's phone rows.
        ContentProviderOperation localContentProviderOperation1 = ContentProviderOperation.newUpdate(dataUri).withSelection("contact_id=? AND mimetype=?", new String[] { String.valueOf(contact.getContactId()), String.valueOf(phoneColumn) }).withValue("ref_ecp", Boolean.valueOf(false)).build();
        localArrayList.add(localContentProviderOperation1);
      }
      else
      {
        // The selection has one placeholder per phone and binds the normalized phones after the
        // contact id. For example, two phones give "contact_id=? AND data4 NOT IN ( ?,?)" with
        // three arguments.
        String[] arrayOfString = new String[contact.phoneList.length + 1];
        arrayOfString[0] = String.valueOf(contact.getContactId());
        String str1 = "contact_id=? AND data4 NOT IN ( ";
        for (int j = 0; j < contact.phoneList.length; j++)
        {
          arrayOfString[j + 1] = PhoneNumberMatcher.normalize(PhoneNumberMatcher.trimPrefix(contact.phoneList[j]));
          str1 = str1 + (j == 0 ? "?" : ",?");
        }
        String str2 = str1 + ")";
        // This deletes every data row of the contact, of any mimetype, whose data4 is not in the
        // list. Under SQL rules a row with a NULL data4 makes NOT IN unknown and is kept.
        ContentProviderOperation localContentProviderOperation2 = ContentProviderOperation.newDelete(dataUri).withSelection(str2, arrayOfString).build();
        localArrayList.add(localContentProviderOperation2);
        String[] arrayOfString1 = new String[2];
        arrayOfString1[0] = String.valueOf(contact.getContactId());
        arrayOfString1[1] = String.valueOf(ecpInfoColumn);
        // ecp_info rows of the contact that have a non-null data5 get data8 set to contact.title.
        ContentProviderOperation localContentProviderOperation3 = ContentProviderOperation.newUpdate(dataUri).withSelection("contact_id=? AND data5 is not null AND mimetype=?", arrayOfString1).withValue("data8", contact.title).build();
        localArrayList.add(localContentProviderOperation3);
      }
      // The delete and the data8 update are applied as one batch, and notifyContactPhoneChanged
      // runs only if the batch does not throw.
      contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", localArrayList);
      notifyContactPhoneChanged();
      bool1 = true;
    }
    return bool1;
  }

  /**
   * Moves one contact out of the groups in removedGroupIds and into those in addedGroupIds, adding
   * all operations to one batch. Group ids not found in the user's group map are skipped. It
   * returns true after the batch and false if anything throws.
   */
  public final boolean updateContactGroups(String userId, String phone, int contactId, String type, String netContactId, List<String> addedGroupIds, List<String> removedGroupIds)
  {
    boolean bool1;
    try
    {
      Map localMap = this.groupManager.getGroupMap(userId);
      ArrayList<ContentProviderOperation> localArrayList = new ArrayList<>();
      int i = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue())).intValue();
      // str1 matches data-row memberships by user, contact, ecp_group mimetype, normalized phone
      // and local group id. str2 matches cloud-group rows by user, net_contact_id and group_id.
      String str1 = "user_id = ? and " + "contact_id = ? and " + "mimetype = ? and " + "data4 = ? and " + "data0 = ? ";
      String str2 = "user_id = ? and " + "net_contact_id = ? and " + "group_id = ? ";
      // groups the contact is removed from
      for (String str3 : removedGroupIds)
      {
        EcpGroup localEcpGroup = (EcpGroup)localMap.get(str3);
        if (localEcpGroup == null)
          continue;
        // type chooses the storage. For "friend" and "handphone", membership is a data row
        // keyed by the normalized phone and the local group id. For "address" and "company", it is
        // a cloud-group row keyed by net_contact_id (netContactId) and the server groupId. Any
        // other type is ignored.
        if (("friend".equals(type)) || ("handphone".equals(type)))
        {
          // The phone keeps only its dial characters and is then prefix-trimmed and normalized,
          // the same form that the added rows store in data4.
          String str4 = PhoneNumberMatcher.normalize(PhoneNumberMatcher.trimPrefix(PhoneNumberMatcher.keepDialChars(phone)));
          String[] arrayOfString = new String[] { userId, String.valueOf(contactId), String.valueOf(i), str4, String.valueOf(localEcpGroup.localId) };
          localArrayList.add(ContentProviderOperation.newDelete(dataUri).withSelection(str1, arrayOfString).build());
          AppLog.logError("\u5220\u9664\u5206\u7ec4 contact_id\uff1d" + contactId + " \u5206\u7ec4=" + localEcpGroup.groupName
              + " \u5220\u9664\u6761\u6570!");
        }
        else if (("address".equals(type)) || ("company".equals(type)))
        {
          String[] arrayOfString = new String[] { userId, netContactId, String.valueOf(localEcpGroup.groupId) };
          localArrayList.add(ContentProviderOperation.newDelete(ecpGroupForCloudUri).withSelection(str2, arrayOfString).build());
          AppLog.logError("\u5220\u9664\u5206\u7ec4 contact_id\uff1d" + contactId + " \u5206\u7ec4=" + localEcpGroup.groupName
              + " \u5220\u9664\u6761\u6570!");
        }
      }
      // groups the contact is added to
      for (String str3 : addedGroupIds)
      {
        EcpGroup localEcpGroup = (EcpGroup)localMap.get(str3);
        if (localEcpGroup == null)
          continue;
        if (("friend".equals(type)) || ("handphone".equals(type)))
        {
          String str4 = PhoneNumberMatcher.normalize(PhoneNumberMatcher.trimPrefix(PhoneNumberMatcher.keepDialChars(phone)));
          String[] arrayOfString = new String[] { userId, String.valueOf(contactId), String.valueOf(i), str4, String.valueOf(localEcpGroup.localId) };
          // A matching delete comes before each insert, so adding a contact to a group it is
          // already in replaces the row instead of duplicating it.
          localArrayList.add(ContentProviderOperation.newDelete(dataUri).withSelection(str1, arrayOfString).build());
          AppLog.logError("\u6dfb\u52a0\u5206\u7ec4@@ contact_id\uff1d" + contactId + " \u5206\u7ec4=" + localEcpGroup.groupName
              + " \u5220\u9664\u6761\u6570!");
          ContentValues localContentValues = new ContentValues();
          localContentValues.put("user_id", userId);
          localContentValues.put("contact_id", Integer.valueOf(contactId));
          localContentValues.put("mimetype", Integer.valueOf(i));
          localContentValues.put("data0", Integer.valueOf(localEcpGroup.localId));
          localContentValues.put("data2", Long.valueOf(localEcpGroup.groupMask));
          localContentValues.put("data4", str4);
          // Rows inserted here set no ref_local or ref_ecp, unlike the rows that syncContactGroups
          // inserts.
          localArrayList.add(ContentProviderOperation.newInsert(dataUri).withValues(localContentValues).build());
        }
        else if (("address".equals(type)) || ("company".equals(type)))
        {
          String[] arrayOfString = new String[] { userId, netContactId, String.valueOf(localEcpGroup.groupId) };
          // For cloud membership the delete-then-insert pair is keyed by netContactId and the
          // server group id, and the insert also stores the raw phone and the group mask.
          localArrayList.add(ContentProviderOperation.newDelete(ecpGroupForCloudUri).withSelection(str2, arrayOfString).build());
          AppLog.logError("\u6dfb\u52a0\u5206\u7ec4@@ contact_id\uff1d" + contactId + " \u5206\u7ec4=" + localEcpGroup.groupName
              + " \u5220\u9664\u6761\u6570!");
          ContentValues localContentValues = new ContentValues();
          localContentValues.put("user_id", userId);
          localContentValues.put("net_contact_id", netContactId);
          localContentValues.put("phone", phone);
          localContentValues.put("group_id", localEcpGroup.groupId);
          localContentValues.put("group_mask", Long.valueOf(localEcpGroup.groupMask));
          localArrayList.add(ContentProviderOperation.newInsert(ecpGroupForCloudUri).withValues(localContentValues).build());
        }
      }
      // Removals are queued before additions, so a group id that appears in both lists ends with
      // the contact added.
      contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", localArrayList);
      localArrayList.clear();
      bool1 = true;
    }
    catch (Exception localException)
    {
      logError(localException);
      bool1 = false;
    }
    return bool1;
  }

  /**
   * Adds every listed contact to groupId, replacing any existing membership row for the same
   * contact and group, with all operations in one batch.
   */
  public final boolean replaceGroups(String userId, ArrayList<String> phones, List<Integer> contactIds, ArrayList<String> types, ArrayList<String> netContactIds, String groupId)
  {
    try
    {
      boolean bool1;
      // The lists run in parallel by index: phones, contact ids, types (types) and net
      // contact ids (netContactIds). Only the first two sizes are checked. A shorter types or
      // net-id list throws IndexOutOfBoundsException, which is caught and returned as false.
      if ((phones != null) && (contactIds != null) && (phones.size() == contactIds.size()))
      {
        // Group ids "-3" and "0" are rejected, as is a null groupId (turned into "" by
        // nullToEmpty), and so is a groupId missing from the group map. Each of these returns
        // false with nothing written.
        if ((!StringUtils.nullToEmpty(groupId).equals("-3")) && (!StringUtils.nullToEmpty(groupId).equals("0")))
        {
          Map localMap = this.groupManager.getGroupMap(userId);
          int i = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue())).intValue();
          EcpGroup localEcpGroup = (EcpGroup)localMap.get(groupId);
          if (localEcpGroup == null)
          {
            bool1 = false;
          }
          else
          {
            ArrayList<ContentProviderOperation> localArrayList = new ArrayList<>();
            String str1 = "user_id = ? and " + "contact_id = ? and " + "mimetype = ?  and " + "data4 = ? and " + "data0 = ? ";
            String str2 = "user_id = ? and " + "net_contact_id = ? and " + "group_id = ?  ";
            for (int j = 0; j < contactIds.size(); j++)
            {
              int k = contactIds.get(j).intValue();
              String str3 = netContactIds.get(j);
              String str4 = types.get(j);
              // Types other than "friend", "handphone", "address" and "company" add no operations
              // but still need entries in the types and net-id lists at that index.
              if ((!"friend".equals(str4)) && (!"handphone".equals(str4)))
              {
                if (("address".equals(str4)) || ("company".equals(str4)))
                {
                  String[] arrayOfString = new String[] { String.valueOf(userId), String.valueOf(str3), String.valueOf(localEcpGroup.groupId) };
                  localArrayList.add(ContentProviderOperation.newDelete(ecpGroupForCloudUri).withSelection(str2, arrayOfString).build());
                  ContentValues localContentValues = new ContentValues();
                  localContentValues.put("user_id", userId);
                  localContentValues.put("net_contact_id", str3);
                  localContentValues.put("phone", phones.get(j));
                  localContentValues.put("group_id", localEcpGroup.groupId);
                  localContentValues.put("group_mask", Long.valueOf(localEcpGroup.groupMask));
                  localArrayList.add(ContentProviderOperation.newInsert(ecpGroupForCloudUri).withValues(localContentValues).build());
                }
              }
              else
              {
                String str5 = PhoneNumberMatcher.normalize(PhoneNumberMatcher.trimPrefix(PhoneNumberMatcher.keepDialChars(phones.get(j))));
                String[] arrayOfString = new String[] { userId, String.valueOf(k), String.valueOf(i), str5,
                    String.valueOf(localEcpGroup.localId) };
                // Each data-row membership is deleted and then re-inserted with the group's local
                // id, mask and normalized phone. For example, two contacts give four operations.
                localArrayList.add(ContentProviderOperation.newDelete(dataUri).withSelection(str1, arrayOfString).build());
                AppLog.logError("\u5220\u9664\u5206\u7ec4 contact_id\uff1d" + k + " \u5206\u7ec4="
                    + localEcpGroup.groupName + " \u5220\u9664\u6761\u6570=" + j);
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("user_id", userId);
                localContentValues.put("contact_id", Integer.valueOf(k));
                localContentValues.put("mimetype", Integer.valueOf(i));
                localContentValues.put("data0", Integer.valueOf(localEcpGroup.localId));
                localContentValues.put("data2", Long.valueOf(localEcpGroup.groupMask));
                localContentValues.put("data4", str5);
                localArrayList.add(ContentProviderOperation.newInsert(dataUri).withValues(localContentValues).build());
              }
            }
            // The batch is applied even when it is empty. That happens when every type is
            // unrecognised or contactIds is empty, and the method still returns true.
            contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", localArrayList);
            localArrayList.clear();
            bool1 = true;
          }
        }
        else
        {
          bool1 = false;
        }
      }
      else
      {
        bool1 = false;
      }
      return bool1;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      logError(localException);
      return false;
    }
  }

  /**
   * Runs operations as one batch and then notifies observers of both dataUri and contactUri. It
   * returns null if the batch throws, in which case no notification is sent.
   */
  @Override
  public final ContentProviderResult[] applyBatch2(ArrayList operations)
  {
    ContentProviderResult[] arrayOfContentProviderResult = null;
    try
    {
      arrayOfContentProviderResult = contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
      contentResolver.notifyChange(dataUri, null);
      contentResolver.notifyChange(contactUri, null);
    }
    catch (Exception localException)
    {
      logError(localException);
    }
    return arrayOfContentProviderResult;
  }

  /**
   * Builds a membership map for one local group id. Each key is "<data4>@<contact id>", where
   * data4 is the normalized phone. An empty map is returned when there are no rows or an error is
   * logged.
   */
  public final HashMap loadGroupMembers(String userId, int groupLocalId)
  {
    HashMap<String, String> localHashMap = new HashMap<>();
    Cursor localCursor = null;
    try
    {
      String[] arrayOfString2 = new String[3];
      arrayOfString2[0] = userId;
      arrayOfString2[1] = String.valueOf(ecpGroupColumn);
      arrayOfString2[2] = String.valueOf(groupLocalId);
      // Only rows for the one group id groupLocalId are read, so each value lists that id once per
      // matching row.
      localCursor = query(dataUri, new String[] { "contact_id", "data0", "data4" }, "user_id = ? and mimetype = ? and data0 = ? ", arrayOfString2, null);
      if (localCursor != null)
      {
        int idIndex = localCursor.getColumnIndex("contact_id");
        int groupIdIndex = localCursor.getColumnIndex("data0");
        int accountIndex = localCursor.getColumnIndex("data4");
        while (localCursor.moveToNext())
        {
          int contactId = localCursor.getInt(idIndex);
          // key is "<account>@<contact id>", value the comma separated group ids
          String str1 = localCursor.getString(accountIndex) + "@" + contactId;
          String str2 = localHashMap.get(str1);
          // A repeated key appends ",<id>" to its value. For example, two rows for contact 7 and
          // phone p in group 4 give "p@7" -> "4,4".
          localHashMap.put(str1,
              str2 == null ? "" + localCursor.getInt(groupIdIndex)
                  : str2 + "," + localCursor.getInt(groupIdIndex));
        }
      }
    }
    catch (Exception localException)
    {
      logError(localException);
    }
    finally
    {
      closeCursor(localCursor);
    }
    return localHashMap;
  }

  /**
   * Deletes the contact row with the response's contact id and returns true if at least one row
   * was removed. notifyContactPhoneChanged runs whether or not anything was deleted.
   */
  public final boolean deleteContact(String userId, ContactListResponse contact)
  {
    String str1 = "_id=?";
    String[] arrayOfString = new String[1];
    String str2 = String.valueOf(contact.getContactId());
    arrayOfString[0] = str2;
    boolean bool1 = delete2(contactUri, str1, arrayOfString) > 0;
    notifyContactPhoneChanged();
    return bool1;
  }

  /**
   * Removes every listed contact from groupId, with all operations in one batch. The validity
   * checks and the return values are the same as in replaceGroups.
   */
  public final boolean removeGroups(String userId, ArrayList<String> phones, List<Integer> contactIds, ArrayList<String> types, ArrayList<String> netContactIds, String groupId)
  {
    try
    {
      boolean bool1;
      if ((phones != null) && (contactIds != null) && (phones.size() == contactIds.size()))
      {
        if ((!StringUtils.nullToEmpty(groupId).equals("-3")) && (!StringUtils.nullToEmpty(groupId).equals("0")))
        {
          Map localMap = this.groupManager.getGroupMap(userId);
          int i = ((Integer)ContactFieldIndex.getNameToIndex().get(ChatField.ecp_group.getValue())).intValue();
          EcpGroup localEcpGroup = (EcpGroup)localMap.get(groupId);
          if (localEcpGroup == null)
          {
            bool1 = false;
          }
          else
          {
            ArrayList<ContentProviderOperation> localArrayList = new ArrayList<>();
            // Data-row removals match only contact id, ecp_group mimetype and local group id, not
            // user or phone, so every row of that contact for that group is deleted.
            String str1 = "contact_id = ? and " + "mimetype = ?  and " + "data0 = ? ";
            String str2 = "user_id = ? and " + "net_contact_id = ? and " + "group_id = ? ";
            for (int j = 0; j < contactIds.size(); j++)
            {
              int k = contactIds.get(j).intValue();
              String str3 = netContactIds.get(j);
              String str4 = types.get(j);
              if ((!"friend".equals(str4)) && (!"handphone".equals(str4)))
              {
                if (("address".equals(str4)) || ("company".equals(str4)))
                {
                  // Cloud-group removals match user, net contact id and the server group id, the
                  // same key that replaceGroups uses for its deletes.
                  String[] arrayOfString = new String[] { String.valueOf(userId), String.valueOf(str3), String.valueOf(localEcpGroup.groupId) };
                  localArrayList.add(ContentProviderOperation.newDelete(ecpGroupForCloudUri).withSelection(str2, arrayOfString).build());
                  AppLog.logError("\u5220\u9664\u5206\u7ec4 contact_id\uff1d" + k + " \u5206\u7ec4="
                      + localEcpGroup.groupName + " \u5220\u9664\u6761\u6570=" + j);
                }
              }
              else
              {
                PhoneNumberMatcher.normalize(PhoneNumberMatcher.trimPrefix(PhoneNumberMatcher.keepDialChars(phones.get(j))));
                String[] arrayOfString = new String[] { String.valueOf(k), String.valueOf(i),
                    String.valueOf(localEcpGroup.localId) };
                localArrayList.add(ContentProviderOperation.newDelete(dataUri).withSelection(str1, arrayOfString).build());
                AppLog.logError("\u5220\u9664\u5206\u7ec4 contact_id\uff1d" + k + " \u5206\u7ec4="
                    + localEcpGroup.groupName + " \u5220\u9664\u6761\u6570=" + j);
              }
            }
            // An empty batch, for example when no type is recognised, is still applied, and true
            // is returned.
            contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", localArrayList);
            localArrayList.clear();
            bool1 = true;
          }
        }
        else
        {
          bool1 = false;
        }
      }
      else
      {
        bool1 = false;
      }
      return bool1;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      logError(localException);
      return false;
    }
  }

  /**
   * Returns local_contact_id of the contact row matching userId and contactId. It returns 0 when
   * no row matches or an error occurs.
   */
  public final int getLocalContactId(String userId, int contactId)
  {
    int i = 0;
    try
    {
      String str1 = "user_id = ? and " + "_id = ?  ";
      String[] arrayOfString1 = new String[2];
      arrayOfString1[0] = userId;
      arrayOfString1[1] = String.valueOf(contactId);
      String[] arrayOfString2 = new String[1];
      arrayOfString2[0] = "local_contact_id";
      Cursor localCursor = query(contactUri, arrayOfString2, str1, arrayOfString1, null);
      if (localCursor != null)
      {
        int j = localCursor.getColumnIndex("local_contact_id");
        if (localCursor.moveToFirst())
          i = localCursor.getInt(j);
      }
      localCursor.close();
    }
    catch (Exception localException)
    {
      logError(localException);
    }
    finally
    {
      // Because the return sits in finally, any exception from the try or catch is discarded and
      // the value i holds at that moment is returned.
      return i;
    }
  }

  /**
   * Sets weight_status to 0 on the matching contact row and returns the number of rows updated, or
   * -1 if the update throws.
   */
  public final int resetWeightStatus(String userId, int contactId)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("weight_status", Integer.valueOf(0));
    String str = "user_id = ? and " + "_id = ?";
    String[] arrayOfString = new String[2];
    arrayOfString[0] = userId;
    arrayOfString[1] = String.valueOf(contactId);
    int i = -1;
    try
    {
      i = update(contactUri, localContentValues, str, arrayOfString);
      // The overridden update has already notified contactUri, so observers receive a second
      // notification here.
      contentResolver.notifyChange(contactUri, null);
    }
    catch (Exception localException)
    {
      logError(localException);
    }
    finally
    {
      // The return in finally means that an exception thrown inside this method never reaches the
      // caller.
      return i;
    }
  }
}
