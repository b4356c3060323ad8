package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The contacts tab's search box filters the list as the user types: a name's start, the pinyin of
 * a Chinese name, an ECP number; a word that matches nobody empties the list, an empty box shows all.
 * Its search button searches the server's address books: a hit is listed, no hit is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ContactSearchJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		PhoneContactsProvider.install("Dan Phone", "13900000001", "\u5f20\u4e09", "13900000002");
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	/** Types text and waits until the list shows the hit expected, or drops the one not expected. */
	private static List<String> search(MainFrontActivity main, EditText input, String text, String shown, String gone)
			throws Exception {
		input.setText(text);
		AppDriver.until(() -> AppDriver.screen(main).contains(shown) && !AppDriver.screen(main).contains(gone), 40);
		return AppDriver.screen(main);
	}

	@Test
	public void typedTextFiltersTheList() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		ContactsDriver.openContactsTab(main);
		assertTrue(ContactsDriver.shows(main, "Dan Phone", "\u5f20\u4e09"));
		EditText input = (EditText) main.findViewById(R.id.contacts_search_input);
		input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		input.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));

		List<String> screen = search(main, input, "ca", "Carol", "Bob");
		assertTrue(screen.contains("Carol") && !screen.contains("Bob") && !screen.contains("Dan Phone"));
		screen = search(main, input, "zhang", "\u5f20\u4e09", "Carol");
		assertTrue(screen.toString(), screen.contains("\u5f20\u4e09") && !screen.contains("Carol"));
		screen = search(main, input, "6001003", "Carol", "\u5f20\u4e09");
		assertTrue(screen.contains("Carol") && !screen.contains("\u5f20\u4e09"));
		screen = search(main, input, "xyz", "xyz", "Carol");
		assertFalse(screen.contains("Carol") || screen.contains("Bob") || screen.contains("\u5f20\u4e09"));
		screen = search(main, input, "", "Bob", "xyz");
		assertTrue(screen.containsAll(java.util.Arrays.asList("Bob", "Carol", "Dan Phone", "\u5f20\u4e09")));

		// the search button asks the server's address books (eabsearch): a hit is listed, none is told
		input.setText("frank");
		main.findViewById(R.id.contacts_search_button).performClick();
		assertTrue(AppDriver.screen(main).toString(), ContactsDriver.shows(main, "Frank Desk"));
		main.findViewById(R.id.contacts_search_cancel).performClick();
		input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		input.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		input.setText("nobodyhere");
		int toasts = ShadowToast.shownToastCount();
		main.findViewById(R.id.contacts_search_button).performClick();
		String none = main.getString(R.string.general_search_fail);
		assertTrue(AppDriver.until(() -> none.equals(ShadowToast.getTextOfLatestToast()), 40));
		// the server's reply (28) reaches the page once, so no hit is told once, not twice
		assertEquals(1, ShadowToast.shownToastCount() - toasts);
	}
}
