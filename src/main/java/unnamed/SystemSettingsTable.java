package unnamed;

/**
 * system: one row of message and notification settings per user (SystemSettingsDao). The flags
 * are integers; a row inserted with only its user (WelcomeMessageTask) gets the defaults the legacy
 * preferences had: sound, vibration, pop-up, local and ECP message reminders and SMS push on.
 */
public final class SystemSettingsTable extends PlainTable {
	public static final String TABLE_NAME = "system";

	public SystemSettingsTable(ProviderConfig config) {
		super(config, TABLE_NAME);
	}

	@Override
	protected final String createSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user_id VARCHAR(50) NOT NULL,"
				+ "current_num VARCHAR(50),"
				+ "last_image TEXT,"
				+ "flag_sound INTEGER DEFAULT 1,"
				+ "flag_vibrate INTEGER DEFAULT 1,"
				+ "desk_msg_pop_switch INTEGER DEFAULT 1,"
				+ "is_add_invite_content INTEGER DEFAULT 0,"
				+ "receiver_local_msg INTEGER DEFAULT 1,"
				+ "receiver_ecp_msg INTEGER DEFAULT 1,"
				+ "smspush_allow INTEGER DEFAULT 1,"
				+ "default_send_sms_with_ecp INTEGER DEFAULT 0,"
				+ SettingsColumns.EXTRA_FLAG_ONE + " INTEGER DEFAULT 0,"
				+ SettingsColumns.EXTRA_FLAG_TWO + " INTEGER DEFAULT 0);";
	}
}
