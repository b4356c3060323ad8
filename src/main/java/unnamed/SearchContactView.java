/*
 * Search-results variant of LocalContactView, backed by a SearchInfoAdapter2 that is also given
 * the search input view. onInit swaps in that adapter and registers this view as its action
 * listener and as the list's scroll listener. Inside a ContactSelectActivity, onInit also makes
 * the activity the adapter's listener. Any change in scroll state hides the soft keyboard.
 * setResultsVisible clears the shown hits, and editing a ContactInfo opens its card marked as
 * starred.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;

public final class SearchContactView extends LocalContactView implements
		AbsListView.OnScrollListener {

	/**
	 * onInit finds this by id and casts it to EditText; it stays unset if the lookup or cast
	 * throws.
	 */
	private View searchEditText;
	private InputMethodManager inputManager;
	
	/**
	 * resId is not read. The letter list is hidden, and the adapter is given the input manager
	 * stored just above; onInit passes the same pair with whatever values the fields held when it
	 * ran.
	 */
	public SearchContactView(Context context, View rootView, int resId,
			View headerView, InputMethodManager inputMethodManager) {
		super(context, rootView, R.id.searchcontactlistitem, headerView);

		inputManager = inputMethodManager;
		
		adapter.setInputView(inputManager, searchEditText);
		hideLetterList();

	}


	/**
	 * Required by OnScrollListener; only scroll state changes need handling.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Every scroll state change, including the return to idle, hides the keyboard for
	 * searchEditText.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		CommonUtils.hideSoftKeyboard(inputManager, searchEditText);
	}

	//是否显示底部条目的分割线
	public final void setFooterDividersVisible(boolean isVisible) {

		contactListView.setFooterDividersEnabled(isVisible);

	}

	/**
	 * Hands the list straight to the adapter without a redraw; setResultsVisible follows it with
	 * refreshList.
	 */
	public final void setContactList(ArrayList list) {
		adapter.setList(list);
	}

	// false drops the shown hits (search results and server hits); the view and its footer stay.
	public final void setResultsVisible(boolean visible) {
		if (!visible) {
			setSearchResults(null);
			setContactList(null);
			refreshList();
		}
	}

	/**
	 * Unlike the parent, registers no selection listener but adds a scroll listener; the header
	 * view is still added as a footer before setAdapter.
	 */
	@Override
	public final void onInit() {

		// Any exception from the lookup or the EditText cast is swallowed, so searchEditText may
		// stay unset.
		try {
			searchEditText = (EditText) rootView.findViewById(R.id.RelativeLayout02);
		} catch (Exception e) {
		}

		if (headerView != null) {
			contactListView.addFooterView(headerView);
		}
		SearchInfoAdapter2 searchAdapter = new SearchInfoAdapter2(context);
		searchAdapter.setInputView(inputManager, searchEditText);
		if (context instanceof ContactSelectActivity) {
			ContactSelectActivity activity = (ContactSelectActivity) context;
			searchAdapter.setListener(activity);
		}
		adapter = searchAdapter;

		adapter.setActionListener(this);
		contactListView.setAdapter(adapter);
		contactListView.setOnScrollListener(this);

	}


	/**
	 * Uses the same card logic as LocalContactView.onInfoEdit, with two differences: a ContactInfo
	 * is checked first and its ContactEntry is marked starred before the card is shown, and the
	 * helper is set through context.
	 */
	@Override
	public final void onInfoEdit(Object info) {
		logic.extenal.android.bean.ContactInfo contactChange = null;
		SearchInfo contactSelf = null;
		if (info != null && activity instanceof MainFrontActivity) {
			ContactCardPage page = ContactCardPage.getInstance(activity);
			((EcpApp) context.getApplicationContext()).helper = page;
			if (info instanceof logic.extenal.android.bean.ContactInfo) {
				contactChange = (logic.extenal.android.bean.ContactInfo) info;
				ContactEntry entry = ContactEntry.fromContactInfo(contactChange);
				entry.starred = true;
				page.setContactCard(entry.name, entry.ecpAccount, -1, 2, entry);
				Intent intent = new Intent(activity, SecondLeverPageActivity.class);
				activity.startActivity(intent);
			} else if (info instanceof SearchInfo) {
				contactSelf = (SearchInfo) info;
				int modeIndex = 3;

				if (contactSelf != null) {
					if (adapter.mode == 1) {
						modeIndex = 0;
					} else if (adapter.mode == 0) {
						modeIndex = 3;
					} else if (contactSelf.source != null) {

						String typeValue = contactSelf.source.getValue();
						if (typeValue.equals(ContactSource.FRIEND.getValue())) {
							modeIndex = 1;
						} else if (typeValue
								.equals(ContactSource.COMPANY.getValue())
								|| typeValue.equals(ContactSource.ADDRESS
										.getValue())
								|| typeValue.equals(ContactSource.SHARE
										.getValue())
								|| typeValue.equals(ContactSource.CLOUD
										.getValue())) {
							if (contactSelf != null) {
								int id = new ContactCloudStore(context)
										.queryContactId(LoginState
												.getLoginBundle().getString(
														"account"),
												contactSelf.netContactId);
								page.setContactCard(contactSelf.name,
										contactSelf.phoneNum, id, 2, null);

							}
							Intent intent = new Intent(activity,
									SecondLeverPageActivity.class);
							activity.startActivity(intent);
							return;
						} else if (typeValue.equals(ContactSource.HANDPHONE
								.getValue())) {
							modeIndex = 0;
						}
					}
				}
				page.setContactCard(contactSelf.name, contactSelf.phoneNum,
						contactSelf.contactId, modeIndex, null);
				Intent intent = new Intent(activity, SecondLeverPageActivity.class);
				activity.startActivity(intent);
			}

		}
	}

}
