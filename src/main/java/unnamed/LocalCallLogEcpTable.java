package unnamed;

/**
 * local_calllog_ecp: the numbers of the local call log and whether each was checked against the
 * ECP server (EcpPhoneStore); UserTable's login trigger clears is_check once a day.
 */
public final class LocalCallLogEcpTable extends PlainTable {
	public static final String TABLE_NAME = "local_calllog_ecp";

	public LocalCallLogEcpTable(ProviderConfig config) {
		super(config, TABLE_NAME);
	}

	@Override
	protected final String createSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "phone VARCHAR(50) NOT NULL,"
				+ "name VARCHAR(100),"
				+ "ref_ecp INTEGER DEFAULT 0,"
				+ "phone_ecpaccount VARCHAR(50),"
				+ "is_check INTEGER DEFAULT 0,"
				+ "checktime BIGINT DEFAULT 0);";
	}
}
