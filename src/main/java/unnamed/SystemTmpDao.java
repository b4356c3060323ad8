/*
 * Keeps a scratch table of ten-column records grouped under a generated id. A list is saved in one
 * batch under a fresh id, and that id later reads the group back as System_tmp beans. Private
 * helpers delete one group or every row. Blank fields are skipped on write. The URI is static and
 * public and is set by the constructor.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import logic.extenal.android.bean.System_tmp;

public final class SystemTmpDao extends EcpBaseDao {

    public static Uri systemTmpUri;

    public SystemTmpDao(Context context) {
        super(context);
        systemTmpUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.system_tmp");
    }

    /**
     * 清空系统临时表
     */
    private void clearSystemTmp() {
        // A null selection with null arguments matches every row, so this empties the table.
        String where = null;
        String[] selectionArgs = null;
        delete2(systemTmpUri, where, selectionArgs);
    }

    /**
     * 按id删除系统临时表记录
     */
    private void deleteSystemTmp(String id) {
        // Removes every record of one batch, since all records saved together share one id.
        String where = "id = ? ";
        String[] selectionArgs = {id};
        delete2(systemTmpUri, where, selectionArgs);
    }

    /**
     * 批量保存临时记录，所有记录共用一个新生成的id
     *
     * @param documents System_tmp列表
     * @return 本批记录的id，失败时返回null
     */
    public final String insertSystemTmp(List documents) {
        try {
            // A random UUID with its dashes removed gives a 32-character hexadecimal id that tags
            // every record saved in this call.
            String hashkey = UUID.randomUUID().toString().replaceAll("-", "");
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ContentProviderOperation.Builder builder;
            for (Object object : documents) {
                // Each record gets its own insert operation, all carrying the same id. Only
                // non-blank fields are added, so a record with data1 "a" and a blank data2 becomes
                // a row with just id and data1 set.
                builder = ContentProviderOperation.newInsert(systemTmpUri).withValue(
                        "id", hashkey);
                System_tmp doc = (System_tmp) object;
                if (StringUtils.isNotBlank(doc.data1)) {
                    builder = builder.withValue(
                            "data1", doc.data1);
                }
                if (StringUtils.isNotBlank(doc.data2)) {
                    builder = builder.withValue(
                            "data2", doc.data2);
                }
                if (StringUtils.isNotBlank(doc.data3)) {
                    builder = builder.withValue(
                            "data3", doc.data3);
                }
                if (StringUtils.isNotBlank(doc.data4)) {
                    builder = builder.withValue(
                            "data4", doc.data4);
                }
                if (StringUtils.isNotBlank(doc.data5)) {
                    builder = builder.withValue(
                            "data5", doc.data5);
                }
                if (StringUtils.isNotBlank(doc.data6)) {
                    builder = builder.withValue(
                            "data6", doc.data6);
                }
                if (StringUtils.isNotBlank(doc.data7)) {
                    builder = builder.withValue(
                            "data7", doc.data7);
                }
                if (StringUtils.isNotBlank(doc.data8)) {
                    builder = builder.withValue(
                            "data8", doc.data8);
                }
                if (StringUtils.isNotBlank(doc.data9)) {
                    builder = builder.withValue(
                            "data9", doc.data9);
                }
                if (StringUtils.isNotBlank(doc.data10)) {
                    builder = builder.withValue(
                            "data10", doc.data10);
                }
                ops.add(builder.build());
            }
            // A null result from the batch helper counts as failure and makes the method return
            // null instead of the id. An exception, such as one from a non-System_tmp element,
            // also yields null.
            ContentProviderResult[] cprs = applyBatch2(ops);
            if (cprs == null) {
                hashkey = null;
            }
            return hashkey;
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    /**
     * 按id查询系统临时表记录
     */
    public final ArrayList querySystemTmp(String id) {
        Cursor cursor = null;
        // Created before the query so the method returns an empty list, not null, when nothing
        // matches or the query fails.
        ArrayList result = new ArrayList();
        try {
            String selection = "id = ? ";
            String[] selectionArgs = {id};
            cursor = query(systemTmpUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                int idx1 = cursor.getColumnIndex("data1");
                int idx2 = cursor.getColumnIndex("data2");
                int idx3 = cursor.getColumnIndex("data3");
                int idx4 = cursor.getColumnIndex("data4");
                int idx5 = cursor.getColumnIndex("data5");
                int idx6 = cursor.getColumnIndex("data6");
                int idx7 = cursor.getColumnIndex("data7");
                int idx8 = cursor.getColumnIndex("data8");
                int idx9 = cursor.getColumnIndex("data9");
                int idx10 = cursor.getColumnIndex("data10");

                // Rows come back in whatever order the provider returns them, since no sort order
                // is passed.
                while (cursor.moveToNext()) {
                    System_tmp tmp = new System_tmp();
                    tmp.data1 = cursor.getString(idx1);
                    tmp.data2 = cursor.getString(idx2);
                    tmp.data3 = cursor.getString(idx3);
                    tmp.data4 = cursor.getString(idx4);
                    tmp.data5 = cursor.getString(idx5);
                    tmp.data6 = cursor.getString(idx6);
                    tmp.data7 = cursor.getString(idx7);
                    tmp.data8 = cursor.getString(idx8);
                    tmp.data9 = cursor.getString(idx9);
                    tmp.data10 = cursor.getString(idx10);

                    result.add(tmp);
                }
            }
        } catch (Exception e) {
            logError(e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

}
