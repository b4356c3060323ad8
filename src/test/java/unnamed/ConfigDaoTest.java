package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The config DAO through the app's provider base: the database helper creates the config table with
 * its default rows, and a value written through the resolver is read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigDaoTest {
	private static final String AUTHORITY = "com.quavivex.android.ecp.PROVIDER_AUTHORITY";

	/** The provider as EcpProvider sets it up, with the config table alone. */
	public static class ConfigProvider extends BaseDbProvider {
		@Override
		public String getAuthority() {
			return AUTHORITY;
		}

		@Override
		protected void registerTables(ProviderConfig config) {
			config.dbName = "ecp.db";
			config.dbVersion = 2;
			config.addTable(new ConfigTable(config));
		}

		@Override
		protected boolean upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion,
				ProviderConfig config) {
			return false;
		}
	}

	private ConfigDao dao;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(ConfigProvider.class, AUTHORITY);
		Application app = RuntimeEnvironment.getApplication();
		dao = new ConfigDao(app);
	}

	@Test
	public void defaultRowsThenUpdateReadBack() {
		assertEquals("0", dao.getConfigValue(PreferenceKey.shortcut));
		assertEquals("-1", dao.getConfigValue(PreferenceKey.last_calllogId));
		dao.setConfigValue(PreferenceKey.shortcut, "1");
		assertEquals("1", dao.getConfigValue(PreferenceKey.shortcut));
		assertEquals("0", dao.getConfigValue(PreferenceKey.sms_already_load));
	}

	@Test(expected = IllegalArgumentException.class)
	public void pathOfNoTableIsRefused() {
		RuntimeEnvironment.getApplication().getContentResolver()
				.query(Uri.parse("content://" + AUTHORITY + "/ecp.nothing"), null, null, null, null);
	}
}
