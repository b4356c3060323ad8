/*
 * Reads and writes key/value rows of the configuration table, selecting each row by the string its
 * PreferenceKey returns from getValue. saveUpdateInfo writes seven update-related keys in one
 * provider batch and lets its exceptions reach the caller. getConfigValue and setConfigValue each
 * handle a single key and log failures instead of throwing.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * 配置dao
 *
 */
public final class ConfigDao extends EcpBaseDao {
	private static Uri configUri;

	public ConfigDao(Context ctx) {
		super(ctx);
		// 配置表uri
		configUri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.config");
	}

	public final String getConfigValue(PreferenceKey key) {
		Cursor c =  null;
		// The method returns "" when no row matches or when the query fails.
		String value = "";
		try {
			c = query(configUri, new String[] { "value" }, "key = ? ", new String[] { key.getValue() }, null);
			if (c != null) {
				// Only the first matching row is read if the key appears more than once.
				if (c.moveToFirst()) {
					int valueCol = c.getColumnIndex("value");
					value = c.getString(valueCol);
				}
			}
		} catch (Exception e) {
			logError(e);
		} finally {
			closeCursor(c);
		}
		return value;
	}

	/**
	 * 将版本更新的相关信息保存到数据库中
	 * 
	 * @param data
	 *            Bundle
	 * @throws RemoteException
	 * @throws OperationApplicationException
	 */
	public final void saveUpdateInfo(Bundle data) throws OperationApplicationException, RemoteException {
		// A null bundle does nothing; a key missing from the bundle reads as null, and that null
		// is written as the value.
		if (data != null) {

			String updateVersionStr = data.getString("update_version");

			String download = data.getString("download");

			String updateVersionNotice = data.getString("update_version_notice");

			String isCompelUpdate = data.getString("is_compel_update");
			
			String downloadType = data.getString("download_type");
			
			String packname = data.getString("packname");
			
			String title = data.getString("title");
			
			AppLog.logFatal("++++DAO++++" + updateVersionStr + "++++" + download + "+++" + isCompelUpdate);
			
			// Each operation is only an update, so a key that has no existing row stays absent
			// rather than being inserted.
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			//版本号
			operations.add(ContentProviderOperation.newUpdate(configUri)
					.withSelection("key = ? ", new String[] { PreferenceKey.auto_update_version.getValue() })
					.withValue("value", updateVersionStr)
					.build());
			//下载的地址
			operations.add(ContentProviderOperation.newUpdate(configUri)
					.withSelection("key = ? ", new String[] { PreferenceKey.auto_update_url.getValue() })
					.withValue("value", download)
					.build());
			//是否是强制升级
			operations.add(ContentProviderOperation.newUpdate(configUri)
					// 强制升级
					.withSelection("key = ? ", new String[] { PreferenceKey.auto_update_compel.getValue() })
					.withValue("value", isCompelUpdate)
					.build());
			//更新信息
			operations.add(ContentProviderOperation.newUpdate(configUri)
					.withSelection("key = ? ", new String[] { PreferenceKey.auto_update_notice_before.getValue() })
					.withValue("value", updateVersionNotice)
					.build());
			
			//下载类型
			operations.add(ContentProviderOperation.newUpdate(configUri)
					.withSelection("key = ? ", new String[] { PreferenceKey.auto_update_download_type.getValue() })
					.withValue("value", downloadType)
					.build());
			
			 //升级包的包名
			operations.add(ContentProviderOperation.newUpdate(configUri)
					.withSelection("key = ? ", new String[] { PreferenceKey.auto_update_packname.getValue() })
					.withValue("value", packname)
					.build());
			
			// 下载后，保存的文件名
			operations.add(ContentProviderOperation.newUpdate(configUri)
					.withSelection("key = ? ", new String[] { PreferenceKey.auto_update_dl_filename.getValue() })
					.withValue("value", title)
					.build());

			// The seven updates reach the provider as one applyBatch call; its exceptions are not
			// caught here and propagate to the caller.
			contentResolver.applyBatch("com.quavivex.android.ecp.PROVIDER_AUTHORITY", operations);
			operations.clear();
		}
	}

	/**
	 * 保存配置
	 */
	public final boolean setConfigValue(PreferenceKey key, String value) {
		// The result starts true and turns false only on an exception, so an update that matches
		// no row still reports success.
		boolean result = true;
		try {
			String[] args = { key.getValue() };
			ContentValues initialValues = new ContentValues();
			initialValues.put("value", value);
			update(configUri, initialValues, "key = ? ", args);
		} catch (Exception e) {
			logError(e);
			result = false;
		}
		return result;
	}
}
