package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The conversation tab's pick button opens the contact picker: confirming with none picked does
 * nothing; two contacts are picked (one as a hit of the search box) and handed back, and the
 * discussion of the two opens. The next pick starts with none picked: its
 * filter shows the phone group and all contacts again, a tick counts and the list of picked ones
 * shows it; tapped there, it is picked no more. A message of the discussion forwarded: its picker
 * finds on the server a name that no contact has (shown with its number), and offers a number that
 * no contact has as a stranger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ContactPickerJobTest {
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

	@Test
	public void twoContactsArePicked() throws Exception {
		MainFrontActivity main = ContactsDriver.login();
		main.findViewById(R.id.main_fl_message).performClick();
		AppDriver.run(2);
		main.findViewById(R.id.title_right_icon).performClick();
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity picker = AppDriver.next(20);
		ContactsDriver.shows(picker, "Bob", "Carol");
		picker.findViewById(R.id.confirm_button).performClick();
		assertFalse(picker.isFinishing());

		// the search box lists only the hits: none for a word matching nobody, Bob for a part of his name
		EditText search = (EditText) picker.findViewById(R.id.search_edit);
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		search.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		search.setText("qzx");
		assertFalse(AppDriver.screen(picker).contains("Bob") || AppDriver.screen(picker).contains("Carol"));
		search.setText("bo");
		assertTrue(ContactsDriver.shows(picker, "Bob"));
		assertFalse(AppDriver.screen(picker).toString(), AppDriver.screen(picker).contains("Carol"));
		// typed on past its last hit, the word lists no row; back to "bo", Bob again
		search.setText("box");
		assertTrue(AppDriver.screen(picker).toString(), AppDriver.until(() -> !AppDriver.screen(picker).contains("Bob"), 20));
		search.setText("bo");
		assertTrue(ContactsDriver.shows(picker, "Bob"));
		// the hit picked counts; the box cleared lists all again, the tick kept
		ContactsDriver.around(picker, "Bob", R.id.extra_container).performClick();
		assertTrue(AppDriver.screen(picker).contains("\u5df2\u9009(1)"));
		search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		search.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		search.setText("c");
		search.setText("");
		assertTrue(ContactsDriver.shows(picker, "Bob", "Carol"));
		assertTrue(AppDriver.until(() -> ContactsDriver.checkable(ContactsDriver.row(picker, "Bob")).isChecked(), 20));
		picker.findViewById(R.id.cancel_button).performClick();
		ContactsDriver.row(picker, "Carol").performClick();
		assertTrue(AppDriver.screen(picker).contains("\u5df2\u9009(2)"));
		picker.findViewById(R.id.confirm_button).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		ArrayList<SelectOthreThird> result = shadowOf(picker).getResultIntent()
				.getParcelableArrayListExtra(ContactSelectActivity.EXTRA_PASS_TO_SELECT_DATA);
		assertEquals("Bob", result.get(0).getName());
		assertEquals("Carol", result.get(1).getName());
		assertEquals(2, result.size());

		// the pick goes back (a discussion of the two opens); the next pick starts with none picked
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		new Instrumentation().callActivityOnPause(picker);
		new Instrumentation().callActivityOnDestroy(picker);
		new Instrumentation().callActivityOnResume(main);
		Activity discussion = AppDriver.next(40);
		assertTrue(AppDriver.until(() -> AppDriver.texts(discussion.findViewById(R.id.message_list_view))
				.containsAll(java.util.Arrays.asList("Bob(bob)\u52a0\u5165\u7fa4\u804a", "Carol(carol)\u52a0\u5165\u7fa4\u804a")), 40));
		// a line of it forwarded: that picker searches the server for a name that no contact has
		((EditText) discussion.findViewById(R.id.message_bottom_content_edt)).setText("see you at five");
		discussion.findViewById(R.id.message_bottom_send_txt).performClick();
		assertTrue(AppDriver.until(() -> ContactsDriver.find(discussion.getWindow().getDecorView(), "see you at five") != null, 40));
		ContactsDriver.find(discussion.getWindow().getDecorView(), "see you at five").performLongClick();
		ContactsDriver.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				discussion.getString(R.string.fw_message_body)).performClick();
		Activity forward = AppDriver.next(20);
		ContactsDriver.shows(forward, "Bob", "Carol");
		EditText box = (EditText) forward.findViewById(R.id.search_edit);
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		box.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		box.setText("desk");
		assertTrue(ContactsDriver.shows(forward, forward.getString(R.string.cloud_search_start)));
		ContactsDriver.around(forward, forward.getString(R.string.cloud_search_start), R.id.ll_loading_container).performClick();
		assertTrue(AppDriver.awaitServer("<SearchString>desk</SearchString>", 40));
		assertTrue(ContactsDriver.shows(forward, "Frank Desk", "13900000006"));
		// a number that no contact has is offered as a stranger
		box.setText("02155501234");
		assertTrue(ContactsDriver.shows(forward, "\u964c\u751f\u53f7\u7801"));
		assertTrue(AppDriver.texts(ContactsDriver.row(forward, "\u964c\u751f\u53f7\u7801")).contains("02155501234"));
		ChatHost.back(forward, discussion);
		main.findViewById(R.id.title_right_icon).performClick();
		Activity again = AppDriver.next(20);
		ContactsDriver.shows(again, "Bob", "Carol");
		// the filter's choices: the phone group, then all contacts again
		again.findViewById(R.id.filter_label).performClick();
		PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppDriver.texts(filters.getContentView()).containsAll(java.util.Arrays.asList("All contacts", "Phone contacts")));
		filters.getContentView().findViewById(R.id.three_group_button).performClick();
		assertTrue(AppDriver.screen(again).contains("Phone contacts"));
		again.findViewById(R.id.filter_label).performClick();
		filters.getContentView().findViewById(R.id.all_group_button).performClick();
		assertTrue(ContactsDriver.shows(again, "Bob", "Carol"));
		// a tick counts, and the list of picked ones shows it
		ContactsDriver.row(again, "Bob").performClick();
		assertTrue(AppDriver.screen(again).toString(), AppDriver.screen(again).contains("\u5df2\u9009(1)"));
		again.findViewById(R.id.selected_count_text).performClick();
		Activity picked = AppDriver.next(20);
		assertTrue(AppDriver.screen(picked).contains("Bob"));
		// tapped there, Bob is no longer picked: the count drops, here and in the picker
		ContactsDriver.around(picked, "Bob", R.id.contact_item_btn8).performClick();
		assertTrue(AppDriver.screen(picked).contains("\u5df2\u9009"));
		ChatHost.back(picked, again);
		assertTrue(AppDriver.screen(again).toString(), AppDriver.screen(again).contains("\u5df2\u9009"));
	}
}
