package unnamed;

/**
 * system_tmp: rows of ten free text fields kept between steps, grouped by id (SystemTmpDao).
 */
public final class LocalDataTable extends PlainTable {
	public static final String TABLE_NAME = "system_tmp";

	public LocalDataTable(ProviderConfig config) {
		super(config, TABLE_NAME);
	}

	@Override
	protected final String createSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(");
		sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append("id VARCHAR(50)");
		for (int i = 1; i <= 10; i++) {
			sb.append(",data").append(i).append(" TEXT");
		}
		sb.append(");");
		return sb.toString();
	}
}
