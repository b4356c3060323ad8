package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What a BaseDbProvider serves: the database file, its version and the tables and views in the
 * order they are created.
 */
public final class ProviderConfig {
	public String dbName;
	public int dbVersion = 1;
	private final List<ProviderTable> tables = new ArrayList<ProviderTable>();

	public final void addTable(ProviderTable table) {
		tables.add(table);
	}

	public final List<ProviderTable> getTables() {
		return tables;
	}
}
