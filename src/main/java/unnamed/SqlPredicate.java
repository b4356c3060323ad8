package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 提供查询条件接口
 * 
 */
public interface SqlPredicate {
	/**
	 *  判断是否符合条件
	 * @param providerConfig 提供者
	 * @param database 
	 * @return 是否匹配 boolean
	 */
	boolean accept(ProviderConfig providerConfig, SQLiteDatabase database);
}
