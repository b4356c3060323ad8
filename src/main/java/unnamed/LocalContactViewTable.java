package unnamed;

/**
 * local_contact_ecp_view: the phone numbers of local contacts (phone data rows with ref_local
 * set), with the ECP account found for each (data11) and whether it has one (ref_ecp).
 */
public final class LocalContactViewTable extends PlainTable {
	public static final String VIEW_NAME = "local_contact_ecp_view";

	private static final int PHONE_TYPE = (Integer) ContactFieldIndex.getNameToIndex().get(
			ChatField.phone.getValue());

	public LocalContactViewTable(ProviderConfig config) {
		super(config, VIEW_NAME);
	}

	@Override
	protected final String createSql() {
		return "CREATE VIEW IF NOT EXISTS " + VIEW_NAME + " AS "
				+ "select a.contact_id as contact_id,"
				+ "a.user_id as user_id,"
				+ "a.data0 as phone,"
				+ "a.data1 as phone_type,"
				+ "b.showname as showname,"
				+ "a.data11 as phone_ecpaccount,"
				+ "a.ref_ecp as ref_ecp"
				+ " from data a left join contact b on a.contact_id = b._id"
				+ " where a.mimetype = " + PHONE_TYPE + " and a.ref_local = 1;";
	}
}
