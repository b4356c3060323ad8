package com.quavivex.android.ecp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The user's steps shared by the contacts job tests: logging alice in through the login screen,
 * opening the contacts tab, finding a shown text and the row or view around it.
 */
public final class ContactsDriver {
	private ContactsDriver() {
	}

	/** Logs alice in from the launcher as ServiceJobTest does; returns the main tabs. */
	public static MainFrontActivity login() throws Exception {
		return login("alice");
	}

	/** Logs account in (its password is account-pass) from the launcher; returns the main tabs. */
	public static MainFrontActivity login(String account) throws Exception {
		AppDriver.launch();
		AppDriver.next(200).findViewById(R.id.enter_button1).performClick();
		Activity login = AppDriver.next(20);
		((EditText) login.findViewById(R.id.accountEdit)).setText(account);
		((EditText) login.findViewById(R.id.passwEdit)).setText(account + "-pass");
		login.findViewById(R.id.btn_login).performClick();
		AppDriver.next(200).findViewById(R.id.button_view).performClick();
		MainFrontActivity main = (MainFrontActivity) AppDriver.next(20);
		AppDriver.run(6);
		return main;
	}

	/** Taps the contacts tab of the bottom bar; waits until alice's roster (Bob) is listed. */
	public static void openContactsTab(MainFrontActivity main) throws Exception {
		main.findViewById(R.id.main_fl_contacts).performClick();
		shows(main, "Bob");
	}

	/** Runs until the activity's screen shows all the texts (what the service brings); whether it does. */
	public static boolean shows(Activity activity, String... texts) throws Exception {
		return AppDriver.until(() -> AppDriver.screen(activity).containsAll(java.util.Arrays.asList(texts)), 40);
	}

	/** The shown text view that reads text, or null. */
	public static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row of a list that shows the text. */
	public static View row(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		while (view != null && !(view.getParent() instanceof android.widget.AbsListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** The first check box (or other Checkable) under view, or null. */
	public static android.widget.Checkable checkable(View view) {
		if (view instanceof android.widget.Checkable) {
			return (android.widget.Checkable) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			android.widget.Checkable found = checkable(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of a list's rows below its header (the public accounts page's recommended accounts). */
	public static java.util.List<String> belowHeader(android.widget.ListView list) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		for (int row = 1; row < list.getChildCount(); row++) {
			texts.addAll(AppDriver.texts(list.getChildAt(row)));
		}
		return texts;
	}

	/** The view with id that holds the shown text. */
	public static View around(Activity activity, String text, int id) {
		View view = find(activity.getWindow().getDecorView(), text);
		while (view != null && view.getId() != id) {
			view = (View) view.getParent();
		}
		return view;
	}
}
