package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.quavivex.android.ecp.EcpProvider;

import java.util.ArrayList;

import logic.extenal.android.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DAOs write rows through the app's provider (EcpProvider) and read them back. */
@RunWith(RobolectricTestRunner.class)
public class DaoProviderTest {
	private static final String AUTHORITY = "com.quavivex.android.ecp.PROVIDER_AUTHORITY";

	private Application app;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(EcpProvider.class, AUTHORITY);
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
		settings.flagSound = ChatMode.OFF;
		assertTrue(dao.insertSystemSettings(settings));

		ChatMode read = dao.getSystemSettings("e1");
		assertEquals("13800000000", read.currentNum);
		assertEquals(ChatMode.OFF, read.flagSound);
		// Flags the insert left out read as the column defaults.
		assertEquals(ChatMode.ON, read.flagVibrate);
		assertEquals(ChatMode.OFF, read.isAddInviteContent);
		assertNull(dao.getSystemSettings("e2"));
	}

	@Test
	public void logoSyncKeepsListedLogosWithADateAndDropsTheRest() {
		LogoCacheStore store = new LogoCacheStore(app);
		ArrayList<ContactCard> cards = new ArrayList<ContactCard>();
		cards.add(logo("L1", "20000101000000", "20991231000000", "http://host/l1.png"));
		cards.add(logo("L2", "20000101000000", "not a date", "http://host/l2.png"));
		store.syncLogos(cards);

		ArrayList valid = store.getValidLogos();
		assertEquals(1, valid.size());
		assertEquals("L1", ((ContactCard) valid.get(0)).displayName);
		assertEquals("http://host/l1.png", ((ContactCard) valid.get(0)).address);

		// A logo the server no longer lists is deleted.
		store.syncLogos(new ArrayList<ContactCard>());
		assertTrue(store.getValidLogos().isEmpty());
	}

	private static ContactCard logo(String id, String begin, String end, String path) {
		ContactCard card = new ContactCard();
		card.displayName = id;
		card.email = begin;
		card.company = end;
		card.address = path;
		return card;
	}

	@Test
	public void localNumberOnEcpIsFoundWithItsAccount() {
		ContentValues contact = new ContentValues();
		contact.put("user_id", "e1");
		contact.put("showname", "Ann");
		int contactId = Integer.parseInt(app.getContentResolver()
				.insert(Uri.parse(EcpBaseDao.CONTACT_URI), contact).toString());
		addLocalPhone(contactId, "13800000000", true, "ann01");
		addLocalPhone(contactId, "13900000000", false, null);

		EcpContactReader reader = new EcpContactReader(app);
		FileInfo found = reader.findRegisteredPhone("e1", "13800000000");
		assertEquals(contactId, found.type);
		assertEquals("Ann", found.md5);
		assertEquals("ann01", found.path);
		assertNull(reader.findRegisteredPhone("e1", "13900000000"));
	}

	@Test
	public void skinIsKeptPerAccountOfTheProcess() {
		UserDao users = new UserDao(app);
		for (String account : new String[] { "alice", "bob" }) {
			User user = new User();
			user.account = account;
			user.password = "pass";
			assertTrue(users.insertUser(user));
		}
		SkinManager.instance = null;

		SkinManager.getInstance(app, "alice").saveSkin("3");
		// bob logs in next in the same process
		SkinManager.getInstance(app, "bob").saveSkin("5");

		assertEquals("3", users.getSkin("alice"));
		assertEquals("5", SkinManager.getInstance(app, "bob").getCurrentSkin());
	}

	private void addLocalPhone(int contactId, String number, boolean onEcp, String account) {
		ContentValues phone = new ContentValues();
		phone.put("contact_id", contactId);
		phone.put("user_id", "e1");
		phone.put("mimetype", (Integer) ContactFieldIndex.getNameToIndex().get(ChatField.phone.getValue()));
		phone.put("data0", number);
		phone.put("data1", "2");
		phone.put("ref_local", 1);
		phone.put("ref_ecp", onEcp ? 1 : 0);
		phone.put("data11", account);
		app.getContentResolver().insert(Uri.parse(EcpBaseDao.DATA_URI), phone);
	}
}
