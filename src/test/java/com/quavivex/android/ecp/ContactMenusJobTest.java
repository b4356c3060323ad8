package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The menus of the contacts: the card's long-press on a number copies it; a friend's card (with an
 * e-mail), More, Edit opens the editor and saves; a phone contact's long-press deletes it from the
 * phone's address book.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ContactMenusJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install("Dan Phone", "13900000001", "Erin Phone", "13900000002");
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	/** Opens the card of the contact name from the contacts tab. */
	private static Activity card(MainFrontActivity main, String name) throws Exception {
		ContactsDriver.openContactsTab(main);
		assertTrue(ContactsDriver.shows(main, name));
		ContactsDriver.around(main, name, R.id.contactnodelayout).performClick();
		AppDriver.run(1);
		((View) ContactsDriver.around(main, name, R.id.contactnodelayout).getParent())
				.findViewById(R.id.btn_contact_opr_card).performClick();
		return AppDriver.next(20);
	}

	/** The phone's address book numbers, as "name number". */
	private static java.util.List<String> phoneBook() {
		java.util.List<String> rows = new java.util.ArrayList<String>();
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Phone.CONTENT_URI,
				new String[] {Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(0) + " " + cursor.getString(1));
		}
		cursor.close();
		return rows;
	}

	@Test
	public void copyEditAndDeleteThroughTheMenus() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		// the card's long-press on a number: the pop-up's word copies it
		Activity card = card(main, "Dan Phone");
		assertTrue(ContactsDriver.shows(card, "13900000001"));
		ContactsDriver.find(card.getWindow().getDecorView(), "13900000001").performLongClick();
		AppDriver.run(1);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("[" + card.getString(android.R.string.copy) + "]", AppDriver.texts(popup.getContentView()).toString());
		popup.getContentView().findViewById(R.id.contact_copy_view).performClick();
		assertFalse(popup.isShowing());
		assertEquals("13900000001", ((android.text.ClipboardManager) card.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
				.getText().toString());
		ChatHost.back(card, main);

		// a friend's card (with an e-mail): More, Edit opens the editor, which saves the new name
		card = card(main, "Bob");
		assertTrue(ContactsDriver.shows(card, "bob@example.com"));
		card.findViewById(R.id.edit_contact_btn).performClick();
		AppDriver.run(1);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_edit)
				.performClick();
		Activity edit = AppDriver.next(20);
		assertTrue(AppDriver.screen(edit).toString(), AppDriver.screen(edit).contains("bob@example.com"));
		ContactsDriver.find(edit.getWindow().getDecorView(), "Bob").setText("Bobby");
		edit.findViewById(R.id.edit_contact_btn).performClick();
		assertTrue(AppDriver.until(() -> edit.isFinishing(), 40));
		assertTrue(AppDriver.awaitServer("<roster mid=\"bob\" name=\"Bobby\"/>", 40));
		ChatHost.back(card, main);

		// a contact's long-press: delete asks its question; confirmed, takes it out of the phone's address book and the list
		assertTrue(ContactsDriver.shows(main, "Bobby", "Dan Phone", "Erin Phone"));
		ContactsDriver.around(main, "Dan Phone", R.id.contactnodelayout).performLongClick();
		AppDriver.run(1);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(ContactsDriver.find(dialog, main.getString(R.string.removefromcontactlist_dialog_changetext, "Dan Phone"))
				.getGlobalVisibleRect(new android.graphics.Rect()));
		ContactsDriver.find(dialog, main.getString(R.string.confirm)).performClick();
		assertTrue(AppDriver.until(() -> !AppDriver.screen(main).contains("Dan Phone"), 40));
		assertTrue(AppDriver.screen(main).contains("Erin Phone"));
		assertEquals("[Erin Phone 13900000002]", phoneBook().toString());
	}
}
