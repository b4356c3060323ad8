/*
 * Base for contact list screens that pair an EcpContactListView with an alphabet letter bar found
 * in the same root view. Each constructor stores its arguments and looks up the list, wires its
 * divider, click and scroll handlers, binds the letter bar views, and then calls the subclass hook
 * onInit. When a letter is reported, showMessage asks the subclass for a fresh letter-to-position
 * map and scrolls to that position. dismiss and clear show and hide the letter hint, and clear
 * also calls onHide.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.ContactsListScrollListener;
import com.quavivex.android.ecp.customview.EcpContactListView;
import com.quavivex.android.ecp.customview.LetterListView;

import java.util.Map;

public abstract class AbstractContactView implements ItemMoveListener, LetterChangeListener {
	protected TextView letterHint;
	protected ImageView letterIcon;
	protected Handler handler;
	
	protected View rootView;
	protected LetterListView letterList;
	protected Context context;

	public long lastUpdateTime;
	/**
	 * Holds the result of the latest buildIndex call; showMessage overwrites it before reading it,
	 * so one letter's map is never reused for the next.
	 */
	private Map contactMap;

	protected View headerView = null;
	
	protected View letterContainer;

	protected SearchItemListener listener;
	public EcpContactListView contactListView;
	private ContactsListScrollListener scrollListener;

	/**
	 * Order matters: contactListView must be found before initContactList uses it, and onInit runs
	 * last so subclass code sees every view field already set.
	 */
	public AbstractContactView(Context context,View rootView,int listViewResId,SearchItemListener listener) {
		this.context = context;
		this.rootView = rootView;
		this.listener = listener;
		this.scrollListener = new ContactsListScrollListener(this);
		this.contactListView = (EcpContactListView)rootView.findViewById(R.id.contacts_listview);
		initContactList();
		initLetterBar();
		onInit();
	}

	public AbstractContactView(Context context, View rootView, int layoutID, View headerView) {
		this.headerView = headerView;
		this.context = context;
		this.rootView = rootView;
		this.scrollListener = new ContactsListScrollListener(this);
		this.contactListView = (EcpContactListView)rootView.findViewById(R.id.contacts_listview);
		initContactList();
		initLetterBar();
		onInit();
	}
	public AbstractContactView(Context context, View rootView, int listViewResId) {
		this.context = context;
		this.rootView = rootView;
		this.scrollListener = new ContactsListScrollListener(this);
		this.contactListView = (EcpContactListView)rootView.findViewById(listViewResId);
		initContactList();
		initLetterBar();
		onInit();
	}
	

	private void initContactList() {
		contactListView.setDivider(context.getResources().getDrawable(R.drawable.contact_list_divider));
		contactListView.setOnItemClickListener(new ContactItemClickListener3(context));
		contactListView.setOnScrollListener(scrollListener);
	}
	
	private void initLetterBar() {
		letterList = (LetterListView) rootView.findViewById(R.id.MyLetterListView);
		letterHint = (TextView) rootView.findViewById(R.id.alphaHint);
		letterIcon = (ImageView) rootView.findViewById(R.id.alphaHint_icon);
		letterContainer = rootView.findViewById(R.id.contact_alpha);
		letterList.setOnTouchingLetterChangedListener(this);
	}

	public abstract void onInit();

	@Override
	public final void showMessage(String key) {
		letterHint.setText(key);

		// The index is rebuilt on each call and must not be null. Keys are letters and values are
		// Integer list positions: an entry "C" -> 12 scrolls row 12 to the top with no offset,
		// while a letter missing from the map only updates the hint text.
		contactMap = buildIndex();
		if (contactMap.containsKey(key)) {
			int i = ((Integer) contactMap.get(key)).intValue();
			contactListView.setSelectionFromTop(i , 0);
		}
	}

	public final void setShown(boolean show) {
		if (rootView != null) {
			rootView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Passes the int straight to the letter bar's setLetterStr, and does nothing when letterList
	 * is null.
	 */
	public final void setLetter(int visibility) {
		if (letterList != null)
			letterList.setLetterStr(visibility);
	}

	public abstract Map buildIndex();

	public abstract void onHide();

	protected final void hideLetterList() {
		if (letterList != null)
			letterList.setVisibility(View.GONE);
	}

	@Override
	public final void dismiss() {
		letterHint.setVisibility(View.VISIBLE);
		letterIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public final void clear() {
		// INVISIBLE rather than GONE keeps the hint's layout space; the subclass then reacts
		// through onHide.
		letterHint.setVisibility(View.INVISIBLE);
		letterIcon.setVisibility(View.INVISIBLE);
		onHide();
	}

	public final View getRootView() {
		return rootView;
	}

}
