/*
 * Contact search screen whose input, suggestion row, keyword, results and adapter are shared
 * package state, read and written by ContactSearchPageWatcher and SearchClickListener as well as
 * by this class. bindView builds the views once and wires the watcher to the text field and the
 * click listener to the suggestion row. The watcher hands each keyword to the activity's roster
 * presenter along with the static cachedResults list, and the suggestion row dispatches message
 * 96. Replies come back through restoreState: message 229 copies cachedResults into the results
 * array, message 28 converts a list of ContactInfo into SearchInfo rows, and both push the array
 * to the adapter and refresh it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

import logic.extenal.android.bean.ContactInfo;

public final class ContactSearchPage extends BasePage {

	/**
	 * Static and shared by every instance; the watcher passes this list to
	 * rosterPresenter.setResults and case 229 reads it, casting each raw element to SearchInfo.
	 */
	public static ArrayList cachedResults = new ArrayList();
	/**
	 * Null until bindView or another view builder runs, so restoreState and the watcher assume the
	 * view was built first.
	 */
	public SearchContactView adapter;
	
	AutoCompleteTextView searchInput;
	LinearLayout 		 suggestionList;
	
	/**
	 * Last text read from the input; case 28 matches every phone field against it with contains,
	 * so it must be non-null before a message 28 reply arrives.
	 */
	String			keyword;
	SearchInfo[]	results;
	
	/**
	 * Created with the page itself, so the same watcher instance is the one attached during view
	 * building.
	 */
	private TextWatcher watcher = new ContactSearchPageWatcher(this);

	public ContactSearchPage(MainFrontActivity activity) {
		super(activity);
	}

	/**
	 * Returns no view; this page supplies its view through bindView.
	 */
	@Override
	public final View createView(int position, AsyncTaskState state) {
		return null;
	}

	@Override
	public final int indexOf(ViewRow row) {
		return 0;
	}

	@Override
	public final int compare(ViewRow row) {
		return 0;
	}

	@Override
	public final void setType(int command) {
	}

	/**
	 * Inflates and wires on the first call only and caches rootView, so later calls return the
	 * same view whatever owner and position are.
	 */
	@Override
	public final View bindView(Object owner, int position) {
		if (this.rootView != null)
			return this.rootView;
		else {
			this.rootView = LayoutInflater.from(context)
				.inflate(R.layout.search_contact_page_main, null);
			this.searchInput = ((AutoCompleteTextView) this.rootView
					.findViewById(R.id.search_auto_complete_text_view));
			// Reached only on first inflation, so the watcher is attached once per page through
			// this path.
			this.searchInput.addTextChangedListener(this.watcher);
			this.searchInput.setFocusableInTouchMode(true);

			// The suggestion row lives in a separately inflated view, which is handed to
			// SearchContactView together with the list id inside rootView.
			View view = LayoutInflater.from(this.context)
				.inflate(R.layout.cantact_general_search_suggestions_view, null);

			this.adapter = new SearchContactView(this.activity, this.rootView,
					R.id.search_contact_list, view, null);

			this.suggestionList = ((LinearLayout) view
					.findViewById(R.id.general_search_suggestion));
			this.suggestionList.setOnClickListener(new SearchClickListener(
					this));

			return this.rootView;
		}
	}

	/**
	 * Runs the same steps as bindView and shares the rootView cache, so whichever runs first does
	 * the inflation; hostActivity and position are ignored in favour of this.context.
	 */
	private View createContentView(Activity hostActivity, int position) {
		if (this.rootView != null)
			return this.rootView;
		else {
			this.rootView = LayoutInflater.from(this.context)
				.inflate(R.layout.search_contact_page_main, null);

			this.searchInput = ((AutoCompleteTextView) this.rootView
					.findViewById(R.id.search_auto_complete_text_view));
			this.searchInput.addTextChangedListener(this.watcher);
			this.searchInput.setFocusableInTouchMode(true);

			View view = LayoutInflater.from(this.context)
				.inflate(R.layout.cantact_general_search_suggestions_view, null);

			this.adapter = new SearchContactView(this.activity, this.rootView,
					R.id.search_contact_list, view, null);

			this.suggestionList = ((LinearLayout) view
					.findViewById(R.id.general_search_suggestion));
			this.suggestionList
					.setOnClickListener(new SearchClickListener(this));
			return this.rootView;
		}
	}

	/**
	 * Rewires the views without inflating, so rootView must already exist or findViewById throws a
	 * NullPointerException.
	 */
	private void initViews() {
		this.searchInput = ((AutoCompleteTextView) this.rootView
				.findViewById(R.id.search_auto_complete_text_view));
		this.searchInput.addTextChangedListener(this.watcher);
		this.searchInput.setFocusableInTouchMode(true);

		View view = LayoutInflater.from(this.context)
			.inflate(R.layout.cantact_general_search_suggestions_view, null);

		this.adapter = new SearchContactView(this.activity, this.rootView,
				R.id.search_contact_list, view, null);

		this.suggestionList = ((LinearLayout) view
				.findViewById(R.id.general_search_suggestion));
		this.suggestionList
				.setOnClickListener(new SearchClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void restoreState(int what, Bundle data) {
		int i;
	
		switch (what)
		{
			// A null bundle is ignored. A result of 1 copies the cache, 0 clears it, and any other
			// value keeps the previous results but still refreshes the adapter.
			case 229 :
				if (data != null) {
					i = data.getInt("result");
					if (1 == i) {
						// Snapshot copy: a cache of 3 entries becomes a new 3-slot array, so later
						// changes to the list don't reach the adapter until the next reply.
						int j = cachedResults.size();
						this.results = new SearchInfo[j];
						
						for (int k=0; k<j; k++) {
							this.results[k] = (SearchInfo) cachedResults.get(k);
						}
					}
					else 
					if (i == 0) {
						this.results = null;
					}
					// refresh the screen
					adapter.setSearchResults(results);
					adapter.setContactList(null);
					adapter.refreshList();
				}
				break;
				
			case 28:
				if (data != null) {
					// A missing flag reads as false, so the failure toast shows and the earlier
					// results stay on screen.
					boolean ok = data.getBoolean("ok", false);
					if (!ok) {
						CommonUtils.showToast(activity, R.string.general_search_fail);
						return;
					}
					
					ArrayList<ContactInfo> resultArr = data.getParcelableArrayList("cloud_result");
					// An empty list also shows the failure toast and leaves the previous results
					// unchanged.
					if (resultArr.size() > 0) {
						int index = 0;
						this.results = new SearchInfo[resultArr.size()];
						
						// Fields are tested in order and each match overwrites the last, so the
						// priority is mobile2, mobile, officePhone, ecpAccount, ecpNumber; with
						// keyword "138", mobile "13800" wins over officePhone "0138". If nothing
						// matches, phoneNum stays at SearchInfo's default.
						for (ContactInfo contactInfo : resultArr) {
							SearchInfo result = new SearchInfo();
							if (StringUtils.isNotEmpty(contactInfo.ecpNumber) && contactInfo.ecpNumber.contains(this.keyword)) {
								result.phoneNum = contactInfo.ecpNumber;
								result.matchedNumber = contactInfo.ecpNumber;
							}
							if (StringUtils.isNotEmpty(contactInfo.ecpAccount) && contactInfo.ecpAccount.contains(this.keyword)) {
								result.phoneNum = contactInfo.ecpAccount;
								result.matchedNumber = contactInfo.ecpAccount;
							}
							if (StringUtils.isNotEmpty(contactInfo.officePhone) && contactInfo.officePhone.contains(this.keyword)) {
								result.phoneNum = contactInfo.officePhone;
								result.matchedNumber = contactInfo.officePhone;
							}
							if (StringUtils.isNotEmpty(contactInfo.mobile) && contactInfo.mobile.contains(this.keyword)) {
								result.phoneNum = contactInfo.mobile;
								result.matchedNumber = contactInfo.mobile;
							}
							if (StringUtils.isNotEmpty(contactInfo.mobile2) && contactInfo.mobile2.contains(this.keyword)) {
								result.phoneNum = contactInfo.mobile2;
								result.matchedNumber = contactInfo.mobile2;
							}
							
							if (!StringUtils.isEmpty(contactInfo.orgName)) {
								result.orgName = contactInfo.orgName;
							}
							// a name search still shows one of the contact's numbers
							if (!StringUtils.isNumeric(this.keyword)) {
								if (StringUtils.isNotEmpty(contactInfo.officePhone)) {
									result.phoneNum = contactInfo.officePhone;
									result.matchedNumber = contactInfo.officePhone;
								}
								else
								if (StringUtils.isNotEmpty(contactInfo.mobile)) {
									result.phoneNum = contactInfo.mobile;
									result.matchedNumber = contactInfo.mobile;
								}
								if (StringUtils.isNotEmpty(contactInfo.mobile2)) {
									result.phoneNum = contactInfo.mobile2;
									result.matchedNumber = contactInfo.mobile2;
								}
								
								result.matchType = 0;
							}
							
							result.displayName = contactInfo.name;
							result.name = contactInfo.name;
							// index advances once per contact, so the array is filled exactly to
							// resultArr.size().
							this.results[index++] = result;
						}
						// refresh the screen
						adapter.setSearchResults(results);
						adapter.refreshList();
					}
					else {
						CommonUtils.showToast(activity, R.string.general_search_fail);
					}
				}
				break;
		}
	}
}
