package com.quavivex.android.ecp.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SlidingMenuCallBack;

/** The dial page's side menu (DialMainPage toggles it): opening slides the content by the menu width, closing slides it back; a callback set on it is told of each. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	private static void settle(SlidingMenu menu) {
		SystemClock.sleep(1000);
		menu.computeScroll();
	}

	@Test
	public void opensByTheMenuWidthAndClosesAgain() {
		SlidingMenu menu = new SlidingMenu(RuntimeEnvironment.getApplication());
		menu.addView(new View(RuntimeEnvironment.getApplication()));
		menu.setMenuWidth(300);
		final StringBuilder told = new StringBuilder();
		menu.setCallBack(new SlidingMenuCallBack() {
			public void onOpened() {
				told.append("opened ");
			}

			public void onClosed() {
				told.append("closed ");
			}
		});

		menu.setOpened(true, true);
		assertTrue(menu.isOpened());
		assertEquals("opened ", told.toString());
		settle(menu);
		assertEquals(-300, menu.getScrollX());

		menu.setOpened(false, false);
		assertFalse(menu.isOpened());
		assertEquals("opened closed ", told.toString());
		settle(menu);
		assertEquals(0, menu.getScrollX());
	}
}
