/*
 * Keeps the list of public accounts for a signed-in ECP account in a content provider table. One
 * method reads them back as ContactAccount beans, and another replaces the whole set in a single
 * batch. Both scope rows by user_id, so different users' accounts do not mix. The table URI is
 * static and is set by the constructor.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众账号数据源访问
 */
public final class PublicAccountDao extends EcpBaseDao {

    private static Uri publicAccountUri;
    private EcpContactSync publicAccountStore;

    public PublicAccountDao(Context context) {
        super(context);
        publicAccountUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.pub_sys_prefered");
        publicAccountStore = new EcpContactSync(context);
    }

    /**
     * 构造公众帐号的查询条件，不执行查询；出错时返回false
     */
    private static boolean checkUserPublic(String userecpaccount, String publicaccount) {
        boolean result = true;
        try {
            String selection = ("user_id = ? and ");
            selection += ("publicc_id = ? ");
            String[] selectionArgs = {userecpaccount, publicaccount};
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    /**
     * 获得所有公众账号
     *
     * @param userecpaccount 当前用户ECP帐号
     * @return 公众账号列表，无数据时返回null
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getPublicAccounts(String userecpaccount) {
        Cursor cursor = null;
        ArrayList result = null;
        try {
            String[] selectionArgs = {userecpaccount};
            String[] projection = {
                    "publicc_id",//公众号
                    "publicc_name",//公众帐号名
                    "publicc_remark",//备注
                    "public_catchphrase",//口号
            };
            String selection = ("user_id = ? ");
            cursor = query(publicAccountUri, projection, selection, selectionArgs, null);
            // An empty result returns null rather than an empty list, so callers must check for
            // null.
            if (cursor != null && cursor.getCount() > 0) {
                result = new ArrayList();
                ContactAccount info = null;
                while (cursor.moveToNext()) {
                    info = new ContactAccount();
                    // Columns are read by position, so the projection order decides the mapping.
                    // publicc_remark, at index 2, lands in the account field, matching how
                    // replacePublicAccounts writes account back to publicc_remark.
                    info.id = cursor.getString(0);
                    info.name = cursor.getString(1);
                    info.account = cursor.getString(2);
                    info.catchphrase = cursor.getString(3);
                    result.add(info);
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        } catch (Throwable e) {
            // 其他错误同样返回已读取的部分
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * 替换保存公众账号
     *
     * @param publicaccounts 公众账号列表
     * @param userecpaccount 当前用户ECP帐号
     * @return 是否保存成功
     */
    public final boolean replacePublicAccounts(List publicaccounts, String userecpaccount) {
        boolean result = false;
        try {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            //删除本地保存的
            {
                String[] selectionArgs = {userecpaccount};
                // The delete is queued first so that the inserts after it are not removed by it.
                // With an empty list the batch only deletes, clearing this user's rows, and still
                // returns true.
                ops.add(ContentProviderOperation.newDelete(publicAccountUri)
                        .withSelection("user_id = ? ", selectionArgs)
                        .build()
                );
            }
            //保存新的
            for (Object object : publicaccounts) {
                // Each element must be a ContactAccount; any other type throws ClassCastException
                // before the batch is submitted, so nothing changes and false is returned. A null
                // list fails the same way.
                ContactAccount acc = (ContactAccount) object;
                ContentValues values = new ContentValues();
                values.put("user_id", userecpaccount);//当前用户ECP帐号
                values.put("publicc_id", acc.id);//公众号
                values.put("publicc_name", acc.name);//公众帐号名
                values.put("publicc_remark", acc.account);//备注
                values.put("public_catchphrase", acc.catchphrase);//口号
                ops.add(ContentProviderOperation.newInsert(publicAccountUri)
                        .withValues(values)
                        .build()
                );
            }

            // All queued operations go to the provider in one applyBatch call; result turns true
            // only if that call returns without throwing.
            contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", ops);
            ops.clear();
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } catch (Throwable e) {
            // 其他错误视为失败
        }
        return result;
    }

}
