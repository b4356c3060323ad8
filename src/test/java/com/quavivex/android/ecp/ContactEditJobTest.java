package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A contact of the phone's address book: its row opens the card with its number, the card's edit
 * button the editor; an empty name is refused, a new name is saved into the phone's address book
 * (its e-mail still an e-mail) and the contacts tab shows it. An editor left for the home screen
 * and come back to still saves (a test in a sandbox of its own, as a second process of the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ContactEditJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install("Dan Phone", "13900000001", "Erin Phone", "13900000002");
		ContentValues email = new ContentValues();
		email.put(Data.RAW_CONTACT_ID, 1);
		email.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
		email.put(Email.DATA, "dan@mail.test");
		email.put(Email.TYPE, Email.TYPE_WORK);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, email);
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.end();
		AppDriver.stopServer();
	}

	@Test
	public void contactIsEditedAndSaved() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		ContactsDriver.around(main, "Dan Phone", R.id.contactnodelayout).performClick();
		AppDriver.run(1);
		((View) ContactsDriver.around(main, "Dan Phone", R.id.contactnodelayout).getParent())
				.findViewById(R.id.btn_contact_opr_card).performClick();
		Activity card = AppDriver.next(20);
		assertTrue(AppDriver.screen(card).toString(), ContactsDriver.shows(card, "13900000001"));

		card.findViewById(R.id.edit_contact_btn).performClick();
		Activity edit = AppDriver.next(20);
		ContactsDriver.find(edit.getWindow().getDecorView(), "Dan Phone").setText("");
		edit.findViewById(R.id.edit_contact_btn).performClick();
		assertEquals("\u59D3\u540D\u4E0D\u80FD\u4E3A\u7A7A", ShadowToast.getTextOfLatestToast());

		((android.widget.EditText) edit.findViewById(R.id.field_inputbox)).setText("Dan Edited");
		edit.findViewById(R.id.edit_contact_btn).performClick();
		assertTrue(AppDriver.until(() -> edit.isFinishing(), 40));
		Cursor phones = edit.getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.DISPLAY_NAME},
				Phone.NUMBER + "=?", new String[] {"13900000001"}, null);
		assertTrue(phones.moveToFirst());
		assertEquals("Dan Edited", phones.getString(0));
		phones.close();
		Cursor email = edit.getContentResolver().query(Data.CONTENT_URI, new String[] {Data.MIMETYPE},
				Email.DATA + "=?", new String[] {"dan@mail.test"}, null);
		assertTrue(email.moveToFirst());
		assertEquals(Email.CONTENT_ITEM_TYPE, email.getString(0));
		email.close();
		assertTrue(ContactsDriver.shows(main, "Dan Edited"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editorComesBackFromHomeAndSaves() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		ContactsDriver.around(main, "Erin Phone", R.id.contactnodelayout).performClick();
		AppDriver.run(1);
		((View) ContactsDriver.around(main, "Erin Phone", R.id.contactnodelayout).getParent())
				.findViewById(R.id.btn_contact_opr_card).performClick();
		AppDriver.next(20).findViewById(R.id.edit_contact_btn).performClick();
		Activity edit = AppDriver.next(20);
		// the user goes to the home screen and comes back: the editor is stopped and restarted
		android.app.Instrumentation host = new android.app.Instrumentation();
		host.callActivityOnPause(edit);
		host.callActivityOnStop(edit);
		host.callActivityOnRestart(edit);
		host.callActivityOnStart(edit);
		host.callActivityOnResume(edit);
		AppDriver.run(2);

		((android.widget.EditText) edit.findViewById(R.id.field_inputbox)).setText("Erin Edited");
		edit.findViewById(R.id.edit_contact_btn).performClick();
		assertTrue(AppDriver.until(() -> edit.isFinishing(), 40));
		assertTrue(ContactsDriver.shows(main, "Erin Edited"));
	}
}
