package unnamed;

/**
 * logo: start-up logos from the server, keyed by the server's id, with their validity window in
 * milliseconds and the local copy (LogoCacheStore). status 1 is usable; expired rows are set to 0.
 */
public final class LogoTable extends PlainTable {
	public static final String TABLE_NAME = "logo";

	public LogoTable(ProviderConfig config) {
		super(config, TABLE_NAME);
	}

	@Override
	protected final String createSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
				+ "_id VARCHAR(50) PRIMARY KEY,"
				+ "serverpath TEXT,"
				+ "localpath TEXT,"
				+ "begintime BIGINT,"
				+ "endtime BIGINT,"
				+ "lasttime BIGINT,"
				+ "status INTEGER DEFAULT 1);";
	}
}
