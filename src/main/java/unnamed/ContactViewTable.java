package unnamed;

/**
 * roster_view: the ECP accounts among a user's contacts, one row per ecp_info data row (data5 the
 * account, data0 its number, data8 its shown name, data9 the public flag).
 */
public final class ContactViewTable extends PlainTable {
	public static final String VIEW_NAME = "roster_view";

	private static final int ECP_INFO_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(
			ChatField.ecp_info.getValue());

	public ContactViewTable(ProviderConfig config) {
		super(config, VIEW_NAME);
	}

	@Override
	protected final String createSql() {
		return "CREATE VIEW IF NOT EXISTS " + VIEW_NAME + " AS "
				+ "select a.contact_id as contact_id,"
				+ "a.user_id as user_id,"
				+ "a.data5 as ecp_account,"
				+ "a.data0 as ecp_number,"
				+ "a.data4 as lookupkey,"
				+ "a.data8 as showname,"
				+ "coalesce(a.data9,'0') as is_public"
				+ " from data a where a.mimetype = " + ECP_INFO_TYPE + ";";
	}
}
