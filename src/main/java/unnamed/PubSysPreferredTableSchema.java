package unnamed;

/**
 * pub_sys_prefered: the public accounts the server recommends to a user.
 */
public final class PubSysPreferredTableSchema extends PlainTable {
	public static final String TABLE_NAME = "pub_sys_prefered";

	public PubSysPreferredTableSchema(ProviderConfig config) {
		super(config, TABLE_NAME);
	}

	@Override
	protected final String createSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user_id VARCHAR(50) NOT NULL,"
				+ "publicc_id VARCHAR(50),"
				+ "publicc_name VARCHAR(100),"
				+ "publicc_remark TEXT,"
				+ "public_catchphrase TEXT);";
	}
}
