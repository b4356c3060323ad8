package unnamed;

/**
 * Columns of the system settings table that SystemSettingsDao names through constants.
 */
public final class SettingsColumns {
	public static final String EXTRA_FLAG_ONE = "extra_flag_one";
	public static final String EXTRA_FLAG_TWO = "extra_flag_two";

	private SettingsColumns() {
	}
}
