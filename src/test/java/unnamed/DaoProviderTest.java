package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
 * DAOs write rows through the provider and read them back. The provider is the app's BaseDbProvider
 * under the app's authority, set up the way EcpProvider sets it up, with the tables these DAOs use;
 * its database helper creates them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoProviderTest {
	private static final String AUTHORITY = "com.quavivex.android.ecp.PROVIDER_AUTHORITY";

	public static class Provider extends BaseDbProvider {
		@Override
		public String getAuthority() {
			return AUTHORITY;
		}

		@Override
		protected void registerTables(ProviderConfig config) {
			config.dbName = "ecp.db";
			config.dbVersion = 2;
			config.addTable(new ConfigTable(config));
			config.addTable(new SystemSettingsTable(config));
		}

		@Override
		protected boolean upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion,
				ProviderConfig config) {
			return false;
		}
	}

	private Application app;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(Provider.class, AUTHORITY);
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void configStartsWithDefaultRowsAndKeepsAnUpdate() {
		ConfigDao dao = new ConfigDao(app);
		assertEquals("0", dao.getConfigValue(PreferenceKey.shortcut));
		assertEquals("-1", dao.getConfigValue(PreferenceKey.last_calllogId));
		assertTrue(dao.setConfigValue(PreferenceKey.shortcut, "1"));
		assertEquals("1", dao.getConfigValue(PreferenceKey.shortcut));
		assertEquals("0", dao.getConfigValue(PreferenceKey.sms_already_load));
	}

	@Test
	public void systemSettingsRowIsWrittenAndReadBackPerAccount() {
		SystemSettingsDao dao = new SystemSettingsDao(app);
		ChatMode settings = new ChatMode();
		settings.userId = "e1";
		settings.currentNum = "13800000000";
		settings.flagSound = ChatMode.ON;
		assertTrue(dao.insertSystemSettings(settings));

		ChatMode read = dao.getSystemSettings("e1");
		assertEquals("13800000000", read.currentNum);
		assertEquals(ChatMode.ON, read.flagSound);
		// A flag the insert left out reads as the column's default.
		assertEquals(ChatMode.OFF, read.flagVibrate);
		assertNull(dao.getSystemSettings("e2"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void pathWithoutTableIsRefused() {
		app.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/ecp.nothing"), null, null,
				null, null);
	}
}
