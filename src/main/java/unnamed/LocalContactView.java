/*
 * Shows the contact list through a ContactSearchAdapter4 and turns the adapter's row callbacks
 * into actions: choosing a number, opening the message or call page, dialing, opening a contact
 * card or group page, and confirming removal in a dialog. onInit builds the adapter and registers
 * this view as its action and selection listener, so it must run before any call that reads
 * adapter without a null check. Numbers arrive as one comma-separated phoneNum string: several
 * numbers open a bottom popup chooser, and a single number acts at once. Letter-index positions
 * live in two static maps shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import cn.zalsara.yiliao.dial.model.mode.PhoneManager;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LocalContactView extends AbstractContactView implements
		ContactActionListener2, ItemActionListener3 {

	public boolean selectionMode = false;
	/**
	 * Shared PhoneManager used both to dial and to read the current SIM type.
	 */
	PhoneManager phoneManager = PhoneManager.getInstatnce();

	/**
	 * Null until onInit runs, and SearchContactView replaces it with its own adapter. The
	 * null-guarded setters below do nothing before then.
	 */
	public ContactSearchAdapter4 adapter;
	/**
	 * onItemMoved sets this to true and onItemSwapped sets it to false; setRefreshing writes it
	 * only once an adapter exists.
	 */
	public boolean refreshNeeded = true;
	/**
	 * Holds the constructor's context cast to BaseBusinessActivity; any other context type throws
	 * ClassCastException during construction.
	 */
	protected BaseBusinessActivity activity;
	
	/**
	 * Only the three-argument constructor looks this up. With the header-view constructor it stays
	 * null, so setExtraVisibility does nothing.
	 */
	private View bottomBarView;

	/**
	 * showPhoneChooser builds the chooser content and its window on first use and reuses both for
	 * every later chooser.
	 */
	private View popupContentView;
	PopupWindow popupWindow;


	/**
	 * The resId argument is not read; both constructors pass R.id.searchcontactlistitem to the
	 * superclass.
	 */
	public LocalContactView(Context context, View rootView, int resId) {
		super(context, rootView, R.id.searchcontactlistitem);
		activity = (BaseBusinessActivity) context;
		bottomBarView = rootView.findViewById(R.id.btn_bottom_bar);
		AppLog.logTrace("LocalContactView init");

	}

	public LocalContactView(Context context, View rootView, int layoutResId,
			View headerView) {
		super(context, rootView, R.id.searchcontactlistitem, headerView);
		activity = (BaseBusinessActivity) context;
		AppLog.logTrace("LocalContactView init0");

	}

	/**
	 * Adds the numbers or the account to address to recipients and returns the matching account
	 * type. Adapter mode 1 forces phone numbers and mode 0 forces the account; otherwise the
	 * contact's source decides. An unknown or null source returns accountType unchanged. A null
	 * list is replaced by a local one, so a caller that passes null does not see the added
	 * entries.
	 */
	private String resolveRecipients(SearchInfo model,
			ArrayList<String> recipients, String accountType) {
		if (recipients == null) {
			recipients = new ArrayList<String>();
		}
		if (model != null) {
			if (adapter.mode == 1) { // show phones only
				recipients.addAll(splitPhones(model.phoneNum));
				accountType = "handphone";
			} else if (adapter.mode == 0) { // show friends only
				recipients.add(model.account);
				accountType = "friend";
			} else if (model.source != null) {

				String typeValue = model.source.getValue();
				if (typeValue.equals(ContactSource.FRIEND.getValue())) {
					recipients.add(model.account);
					accountType = "friend";
				} else if (typeValue.equals(ContactSource.CLOUD.getValue())
						|| typeValue.equals(ContactSource.COMPANY.getValue())
						|| typeValue.equals(ContactSource.ADDRESS.getValue())
						|| typeValue.equals(ContactSource.SHARE.getValue())) {
					accountType = "address";
					recipients.addAll(splitPhones(model.phoneNum));
				} else if (typeValue.equals(ContactSource.HANDPHONE.getValue())) {
					recipients.addAll(splitPhones(model.phoneNum));
					accountType = "handphone";
				}
			}
		}

		return accountType;

	}

	/**
	 * Asks for confirmation in the shared alert layout. Confirm runs DeleteContactListener with
	 * indexId, which onItemLongClick fills with the contactId, and cancel closes the dialog.
	 */
	private void showDeleteDialog(String displayName, final int indexId) {
		String title = activity.getResources().getString(
				R.string.removefromcontactlist_dialog_title);
		final View dialogLayout = LayoutInflater.from(activity).inflate(
				R.layout.common_layout_alert_dialog, null);

		TextView changecontact = (TextView) dialogLayout
				.findViewById(R.id.common_tv_alert);
		changecontact.setText(activity.getString(
				R.string.removefromcontactlist_dialog_changetext, displayName));

		DialogBuilder dialog = new DialogBuilder(activity);
		dialog.setTitle(title);
		dialog.setView(dialogLayout);
		dialog.setPositiveButtonResource(R.string.confirm,
				new DeleteContactListener(this, indexId));
		dialog.setNegativeButtonResource(R.string.cancel,
				new CloseDialogListener3(this));
		dialog.create().show();
	}

	/**
	 * Shows the number chooser at the bottom of the active page. The view and window are reused,
	 * so each call must rebind the title, adapter and click listener, and the newest phones,
	 * bundle and dialNow replace the previous ones. onInfoAdd passes dialNow true, while
	 * onContactAdd and onInfoSelect pass false; onContactAdd passes a null bundle.
	 */
	private void showPhoneChooser(String title, final Bundle bundle,
	    final String[] phones, final boolean dialNow) {
        if(null == popupContentView)
            popupContentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_layout_alert_dialog, null);
        if(null == popupWindow)
            popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A PopupWindow handles outside touches and the back key only when it has a background, so
        // an empty BitmapDrawable is set here along with focus and outside touch.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
		TextView window_title = (TextView) popupContentView.findViewById(R.id.pop_title);
		window_title.setText(title);
		ListView listview = (ListView) popupContentView.findViewById(R.id.lv_pops);

        ButtonListAdapter adapterItemSelect = new ButtonListAdapter(context,
                phones);
        listview.setAdapter(adapterItemSelect);
        listview.setOnItemClickListener(new DialItemClickListener(this, phones, bundle, dialNow));

        // Anchoring to the active page's root shows the popup over whichever page is current, so
        // activity.activePage must be non-null here.
        popupWindow.showAtLocation(activity.activePage.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Opens MessageMain with the name, the number and page code 255. The mode extra is 1 for a
	 * message and 2 when isCall is true, and a slide animation replaces the default transition.
	 */
	void openMessagePage(String num, String name, boolean isCall) {
		int mode = 1;
		Intent intent = new Intent();
		intent.setClass(activity, MessageMain.class);
		intent.putExtra("page_code", 255);
		intent.putExtra("name", name);
		intent.putExtra("phone", num);
		if (isCall) {
			mode = 2;
		}
		intent.putExtra("mode", mode);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.right_in,
				R.anim.left_out);
	}

	/**
	 * Builds the extra list that onInfoDelete passes to ContactGroupPage2, keyed by the logged-in
	 * account, so a login bundle must exist. With no netContactId, the extraNames of the local
	 * ContactDao2 record are returned; otherwise ContactGroupDao returns the contact's group ids.
	 */
	private String[] loadContactPhones(SearchInfo info) {
		String[] phones;

		String account = LoginState.getLoginBundle().getString(
				"account");
		if (StringUtils.isEmpty(info.netContactId)) {
			ContactListResponse result = new ContactDao2(activity)
					.loadContact(info.contactId, account);
			AppLog.logWtf("cId : " + info.contactId + "uId : " + account
					+ "local_CID : " + result.total);
			phones = result.extraNames;
		} else {
			phones = new ContactGroupDao(activity).getGroupIdsOfContact(
					info.netContactId, account);
		}
		return phones;
	}

	/**
	 * Splits on commas into a new list and keeps empty pieces between commas, while String.split
	 * drops trailing empty pieces. For example, "111,,222," gives [111, "", 222]. phoneNumber must
	 * be non-null.
	 */
	private static ArrayList<String> splitPhones(String phoneNumber) {
		ArrayList<String> nums = new ArrayList<String>();
		String[] phones = phoneNumber.split(",");
		if (phones != null) {
			for (String num : phones) {
				nums.add(num);
			}
		}
		return nums;
	}

	private void showRemoveFavoriteDialog(String displayName, final int indexId) {
		String title = activity.getResources().getString(
				R.string.removefromfavorite_dialog_title);
		final View dialogLayout = LayoutInflater.from(activity).inflate(
				R.layout.common_layout_alert_dialog, null);

		TextView changecontact = (TextView) dialogLayout
				.findViewById(R.id.common_tv_alert);

		changecontact.setText(activity.getString(
				R.string.removefromfavorite_dialog_changetext, displayName));

		DialogBuilder dialog = new DialogBuilder(activity);
		dialog.setTitle(title);
		dialog.setView(dialogLayout);
		dialog.setPositiveButtonResource(R.string.confirm,
				new RemoveFavoriteListener(this, indexId));
		dialog.setNegativeButtonResource(R.string.cancel,
				new CancelDialogListener5(this));
		dialog.create().show();

	}

	/**
	 * Position of the first favorites row, written only by sort order 0 in updateSectionHeaders.
	 */
	public int firstHeaderIndex;

	/**
	 * Both maps are static, so every LocalContactView and SearchContactView shares them.
	 * shiftSectionOffsets reads each sectionSizes value as a base position, and buildIndex returns
	 * sectionOffsets.
	 */
	public static Map sectionSizes = new HashMap();
	public static Map sectionOffsets = new HashMap();

	

	/**
	 * 重新组织sectionoffsets
	 * 
	 * @param shiftOffset
	 */
	private static void shiftSectionOffsets(int shiftOffset) {
		// Copies every sectionSizes key into sectionOffsets with its value plus shiftOffset.
		// Existing keys are overwritten and other keys are left alone; for example, {A=0, B=5}
		// with shift 3 gives A=3 and B=8. Keys must be String and values Integer, or the casts
		// throw.
		Set keys = sectionSizes.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			int value = (Integer) sectionSizes.get(key);
			sectionOffsets.put(key, value + shiftOffset);
		}

	}

	private int firstVisibleIndex() {
		int firstVisibleItem = contactListView.getFirstVisiblePosition();
		AppLog.logTrace("firset item ==" + firstVisibleItem);
		return firstVisibleItem;
	}

	private int lastVisibleIndex() {
		int lastVisibleItem = 0;

		lastVisibleItem = contactListView.getLastVisiblePosition();

		return lastVisibleItem;
	}

	/**
	 * Moves the list down two rows by putting the row two past the first visible one at the top;
	 * with row 10 first visible, row 12 goes to the top edge.
	 */
	private void refreshScrollPosition() {
		AppLog.logTrace("refreshView");
		int firstVisibleItem = contactListView.getFirstVisiblePosition();
		AppLog.logTrace("onItemclick :: first ==" + firstVisibleItem);

		contactListView.setSelectionFromTop(firstVisibleItem + 2, 0);
	}

	/**
	 * Chooses the letter array and rebuilds the shared offsets for a sort order. Order 0 puts
	 * favorites first: with sectionCount 2, three recent items and four specialNames, ☆ maps to 2,
	 * @ to 5, and the letters shift by 9. Orders 1 and 2 clear the map and shift the letters by 0
	 * and 1. Any other order keeps old entries such as ☆ and @ and rewrites the letters unshifted.
	 */
	public final void updateSectionHeaders(int sortOrder) {
		switch (sortOrder) {
		case 0: // group favorites to the top
			setLetter(R.array.letter_list2);
			sectionOffsets.clear(); // re-organize the offsets
			int offset = adapter.sectionCount;
			sectionOffsets.put("☆", offset); // favorites start
			firstHeaderIndex = offset;
			if (adapter.recentItems != null) { // skip the recent items
				offset += adapter.recentItems.length;
			}
			sectionOffsets.put("@", offset);
			shiftSectionOffsets(offset + adapter.specialNames.length); // offset
																// starting
																// after
																// specialNames
			break;
		case 1:
			setLetter(R.array.letter_list);
			sectionOffsets.clear(); // re-organize the offsets
			shiftSectionOffsets(0);
			break;
		case 2:
			setLetter(R.array.letter_list);
			sectionOffsets.clear(); // re-organize the offsets
			shiftSectionOffsets(1);
			break;
		default:
			setLetter(R.array.letter_list);
			shiftSectionOffsets(0);
			break;
		}
	}

	/** The visible items in the list. */
	private int visibleItemCount = 11;

	/**
	 * Creates the adapter and registers this view for both action and selection callbacks. The
	 * headerView is added as a list footer before setAdapter, which older Android versions
	 * require.
	 */
	@Override
	public void onInit() {
		
		AppLog.logTrace("localcontactview::initdata");
		if (headerView != null) {
			contactListView.addFooterView(headerView);
		}
		adapter = new ContactSearchAdapter4(context);
		adapter.setActionListener(this);
		adapter.setSelectionListener(this);
		contactListView.setAdapter(adapter);
	}

	/**
	 * Collects the contactId of each SearchInfo in a fixed window of visibleItemCount rows (11),
	 * starting at the first visible position; rows that are not SearchInfo are skipped.
	 */
	@Override
	public final void onHide() {
		int start = contactListView.getFirstVisiblePosition();
		int end = start + visibleItemCount;
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int i = start; i < end; i++) {
			Object obj = adapter.getItem(i);
			if (obj != null && obj instanceof SearchInfo) {
				SearchInfo info = (SearchInfo) obj;
				ids.add(info.contactId);
			}
		}
	}

	/**
	 * Scrolls two rows when the tapped row is within one of the last visible position. With row 20
	 * last visible, taps on 19, 20 or 21 scroll, and any other tap does nothing.
	 */
	@Override
	public final void onItemClick(int position) {
		AppLog.logTrace("onItemclick :: position ==" + position);
		AppLog.logTrace("onItemclick :: getBottom ==" + contactListView.getLastVisiblePosition());
		AppLog.logError("contactnodelayout  onItemClick" + System.currentTimeMillis());
		
		if ((contactListView.getLastVisiblePosition() == position)
				|| (contactListView.getLastVisiblePosition() == (position - 1))
				|| (position == contactListView.getLastVisiblePosition() - 1)) {
			refreshScrollPosition();
		}

	}

	/**
	 * Marks the list for refresh and redraws it; position and section are not read.
	 */
	@Override
	public final void onItemMoved(int position, int section) {
		refreshNeeded = true;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Call action for a row. Several comma-separated numbers open the chooser with dialNow true,
	 * one number opens the message page in call mode 2, and an empty number shows a toast.
	 * Arguments that are not SearchInfo are ignored.
	 */
	@Override
	public final void onInfoAdd(Object info) {
		if (info instanceof SearchInfo) {
			SearchInfo details = (SearchInfo) info;
			if (details != null) {

				if (!StringUtils.isEmpty(details.phoneNum)) {
					if (details.phoneNum.indexOf(",") >= 0) {
						String[] phones = details.phoneNum.split(",");

						Bundle b = new Bundle();
						b.putInt("indexId", details.index);
						b.putString("displayname", details.name);
						showPhoneChooser(details.name, b, phones, true);

					} else {
						String normalizedNumber = details.phoneNum;

						Bundle b = new Bundle();
						b.putInt("indexId", details.index);
						b.putString("sender", normalizedNumber);
						b.putString("displayname", details.name);

						openMessagePage(normalizedNumber, details.name, true);
					}

				} else {
					CommonUtils.makeToast(context, "被叫号码不能为空！").show();
				}
			}
		}
	}
	
	/**
	 * With several comma-separated numbers, opens the chooser without a bundle. For one number,
	 * the DialPrefs call type of the logged-in account decides. If it equals AccountType.ecp, a
	 * CallBindingWithAccountPage with the bound phone is shown; otherwise PhoneManager dials on
	 * the current SIM. Without a login bundle the type stays empty, so the number is dialed
	 * directly.
	 */
	@Override
	public final void onContactAdd(String num, String name) {
		if (!StringUtils.isEmpty(num)) {
			if (num.indexOf(",") >= 0) {
				String[] phones = num.split(",");
				showPhoneChooser(name, null, phones, false);
			} else {
				UserSettings settings = new UserSettings();
				CommonUtils.makeToast(context, "呼叫号码" + num).show();
				AppLog.logError("当前sim类型"
						+ phoneManager.getCurrentSimType(context));
				
				String outSelect="";
		        if(LoginState.getLoginBundle()!=null){
		             DialPrefs dialPrefs = DialPrefs.getInstance(context, LoginState.getLoginBundle().getString("account"));
		             outSelect = dialPrefs.getDialCallType();
		        }
		      if(!TextUtils.isEmpty(outSelect)&&(AccountType.ecp.getValue().equals(outSelect))){
		    	  // activity must be a MainFrontActivity on this path, or the cast throws.
		    	  CallBindingWithAccountPage callBindingWithAccountPage = new CallBindingWithAccountPage((MainFrontActivity) activity,num,settings.getBindPhone());
		    	  activity.showPage(callBindingWithAccountPage, 0);
		      }else{		
					phoneManager.dial(context, num,
							phoneManager.getCurrentSimType(context));
				}
			}
		} else {
			CommonUtils.makeToast(context, "被叫号码不能为空！").show();
		}
	}

	public final void setResultFilter(ListLoadListener resultListener) {
		if (adapter != null) {
			adapter.setResultListener(resultListener);
		}
	}

	/**
	 * This listener receives onIndexSelected from DeleteContactListener and onIndexChanged from
	 * RemoveFavoriteListener; while it is null, those dialogs only dismiss and toast.
	 */
	public final void setActionListener(IndexListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Replaces the adapter's array directly without notifying the adapter, so refreshList or
	 * notifyAdapter is needed to redraw.
	 */
	public final void setSearchResults(SearchInfo[] searchResults) {
		if (adapter != null) {
			adapter.items = searchResults;
		}
	}

	/**
	 * Returns the static map itself, not a copy, so later updateSectionHeaders calls change what
	 * the caller holds.
	 */
	@Override
	public final Map buildIndex() {
		return sectionOffsets;
	}

	/**
	 * Only clears refreshNeeded; the list is not redrawn.
	 */
	@Override
	public final void onItemSwapped(int position, int section) {
		refreshNeeded = false;

	}

	/**
	 * Message action for a row, using mode 1 in openMessagePage. A friend with an account also
	 * offers that account: with several numbers, the account replaces the first number when that
	 * number equals defaultNumber and is put in front otherwise. For example, "111,222" with
	 * default 111 gives [acct, 222], and with default 333 gives [acct, 111, 222]. A single number
	 * equal to defaultNumber opens the message page at once, and any other single number offers
	 * [account, number]. Other contacts behave like onInfoAdd without call mode.
	 */
	@Override
	public final void onInfoSelect(Object info) {
		if (info instanceof SearchInfo) {
			SearchInfo details = (SearchInfo) info;
			if (details != null) {

				if (!StringUtils.isEmpty(details.phoneNum)) {
					if (details.isFriend && (details.account != null)) {
						if (details.phoneNum.indexOf(",") >= 0) {
							String[] phones = details.phoneNum.split(",");
							if (phones[0].equals(details.defaultNumber)) {
								phones[0] = details.account;
							} else {

								String[] phones0 = new String[phones.length + 1];
								phones0[0] = details.account;
								System.arraycopy(phones, 0, phones0, 1,
										phones.length);
								phones = phones0;
							}
							Bundle b = new Bundle();
							b.putInt("indexId", details.index);
							b.putString("displayname", details.name);
							showPhoneChooser(details.name, b, phones, false);

						} else {
							if (details.phoneNum.equals(details.defaultNumber)) {
								Bundle b = new Bundle();
								b.putInt("indexId", details.index);
								b.putString("sender", details.account);
								b.putString("displayname", details.name);
								openMessagePage(details.phoneNum, details.name,
										false);
							} else {
								String[] phones = { details.account, details.phoneNum };

								Bundle b = new Bundle();
								b.putInt("indexId", details.index);
								b.putString("displayname", details.name);
								showPhoneChooser(details.name, b, phones, false);
							}
						}

					} else {
						if (details.phoneNum.indexOf(",") >= 0) {
							String[] phones = details.phoneNum.split(",");

							Bundle b = new Bundle();
							b.putInt("indexId", details.index);
							b.putString("displayname", details.name);
							showPhoneChooser(details.name, b, phones, false);

						} else {
							String normalizedNumber = details.phoneNum;
							Bundle b = new Bundle();
							b.putInt("indexId", details.index);
							b.putString("sender", normalizedNumber);
							b.putString("displayname", details.name);

							openMessagePage(normalizedNumber, details.name,
									false);
						}
					}

				} else {
					CommonUtils.makeToast(context, "被叫号码不能为空！").show();
				}
			}
		}
	}

	public final void setRecentResults(SearchInfo[] recentItems) {
		if (adapter != null) {
			adapter.setRecentItems(recentItems);
		}
	}

	/**
	 * A long press on a SearchInfo row opens a confirmation dialog and returns true; other rows
	 * return false. Rows from sectionCount up to sectionCount plus the recent-item count are
	 * treated as favorites. With sectionCount 2 and three recent items, rows 2 to 4 offer removal
	 * from favorites and any other row offers deletion. Both dialogs receive the contactId, not
	 * the row position.
	 */
	@SuppressWarnings("unused")
	@Override
	public final boolean onItemLongClick(int position) {
		boolean flag = false;
		if (adapter.getItem(position) instanceof SearchInfo) {
			SearchInfo info = (SearchInfo) adapter.getItem(position);
			String displayName = info.name;
			int indexId = info.contactId;

			// Determine the type of contact entry
			int startIndex = adapter.sectionCount;
			// HEADER CASE
			if (adapter.recentItems != null && position >= startIndex
					&& position < (startIndex + adapter.recentItems.length)) {
				// display dialog to remove from favorites
				showRemoveFavoriteDialog(displayName, indexId);
				flag = true;

			}
			// CONTACT CASE
			else {
				// display dialog to delete contact
				showDeleteDialog(displayName, indexId);
				flag = true;

			}

		}
		return flag;
	}
	



	/**
	 * Package-private so the dialog listener classes can call it; it may be null.
	 */
	IndexListener actionListener;

	public final void setExtraVisibility(int visibility) {
		if (bottomBarView != null) {
			bottomBarView.setVisibility(visibility);
		}
	}

	/**
	 * Opens a contact card on the second-level page, but only when the host is a
	 * MainFrontActivity; the card page becomes the app's helper before SecondLeverPageActivity
	 * starts. For a SearchInfo, the mode index comes from the adapter mode (1 gives 0, 0 gives 3)
	 * or else from the source: friend 1, handphone 0, unknown or null 3. Cloud, company, address
	 * and share contacts get their cloud-store id with mode 2 and return early. A ContactInfo
	 * becomes a ContactEntry shown with id -1 and mode 2.
	 */
	@Override
	public void onInfoEdit(Object info) {
		logic.extenal.android.bean.ContactInfo contactChange = null;
		SearchInfo contactSelf = null;
		if (info != null && activity instanceof MainFrontActivity) {
			ContactCardPage page = ContactCardPage.getInstance(activity);
			((EcpApp) activity
					.getApplicationContext()).helper = page;
			if (info instanceof SearchInfo) {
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
						} else if (typeValue.equals(ContactSource.COMPANY
								.getValue())
								|| typeValue.equals(ContactSource.ADDRESS
										.getValue())
								|| typeValue.equals(ContactSource.SHARE
										.getValue())
								|| typeValue.equals(ContactSource.CLOUD
										.getValue())) {
							if (contactSelf != null) {
								// Needs a login bundle; the id is looked up by account and
								// netContactId.
								int id = new ContactCloudStore(context)
										.queryContactId(
												LoginState
														.getLoginBundle()
														.getString(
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
			} else if (info instanceof logic.extenal.android.bean.ContactInfo) {
				contactChange = (logic.extenal.android.bean.ContactInfo) info;
				ContactEntry entry = ContactEntry.fromContactInfo(contactChange);
				page.setContactCard(entry.name, entry.ecpAccount, -1, 2, entry);
				Intent intent = new Intent(activity, SecondLeverPageActivity.class);
				activity.startActivity(intent);
			}

		}

	}

	/**
	 * isfast is not read; the adapter is marked loaded every time, so the adapter must already
	 * exist.
	 */
	public final void setFastScroll(boolean isfast) {
		adapter.markLoaded(true);

	}

	/**
	 * Returns the adapter's no-results flag, or true before an adapter exists; hasNoItems follows
	 * the same pattern.
	 */
	public final boolean initContactList() {
		return adapter != null ? adapter.isNoResults() : true;
	}

	public final void setFilterMode(int result) {
		if(adapter!=null){
			adapter.setMode(result);
		}
	}

	/**
	 * Opens the contact's group page. Recipients and group type follow the same rules as
	 * resolveRecipients: adapter mode first, then the source, with an empty type when neither
	 * applies. loadContactPhones supplies the extra list, and the page becomes the app helper
	 * before SecondLeverPageActivity starts.
	 */
	@Override
	public final void onInfoDelete(Object object) {
		if (object != null && object instanceof SearchInfo) {
			SearchInfo info = (SearchInfo) object;
			ArrayList<String> phoneNumbers = new ArrayList<String>();
			String groupType = "";
			if (info != null) {

				if (adapter.mode == 1) { // show phones only
					phoneNumbers.addAll(splitPhones(info.phoneNum));
					groupType = "handphone";
				} else if (adapter.mode == 0) { // show friends only
					phoneNumbers.add(info.account);
					groupType = "friend";
				} else if (info.source != null) {

					String typeValue = info.source.getValue();
					if (typeValue.equals(ContactSource.FRIEND.getValue())) {
						phoneNumbers.add(info.account);
						groupType = "friend";
					} else if (typeValue.equals(ContactSource.CLOUD.getValue())
							|| typeValue.equals(ContactSource.COMPANY
									.getValue())
							|| typeValue.equals(ContactSource.ADDRESS
									.getValue())
							|| typeValue.equals(ContactSource.SHARE.getValue())) {
						groupType = "address";
						phoneNumbers.addAll(splitPhones(info.phoneNum));
					} else if (typeValue.equals(ContactSource.HANDPHONE
							.getValue())) {
						phoneNumbers.addAll(splitPhones(info.phoneNum));
						groupType = "handphone";
					}
				}

			}

			ContactGroupPage2 page = ContactGroupPage2.getInstance(
					activity, info.contactId, phoneNumbers, groupType,
					loadContactPhones(info), info.netContactId);
			((EcpApp) activity
					.getApplication()).helper = page;
			Intent Intent = new Intent(activity, SecondLeverPageActivity.class);
			activity.startActivity(Intent);
		}

	}

	/**
	 * Stores the flag only after onInit; earlier calls are dropped.
	 */
	public final void setRefreshing(boolean mRefreshing) {
		if (adapter != null) {
			refreshNeeded = mRefreshing;
		}
	}

	public final void setSortMode(int index) {
		if (adapter != null) {
			adapter.setGroupType(index);
		}
	}

	public final boolean hasNoItems() {
		return adapter != null ? adapter.hasNoItems() : true;
	}

	/**
	 * Only clears the adapter's selection; no data is fetched here.
	 */
	public final void reloadData() {
		if (adapter != null) {
			adapter.clearSelection();
		}

	}

	/**
	 * Recycles every non-null entry of the search and recent arrays but leaves the arrays in
	 * place; the adapter must already exist.
	 */
	public final void recycleAll() {
		if (adapter.items != null) {

			for (SearchInfo each : adapter.items) {
				if (each != null) {
					each.recycle();
				}
			}
		}
		if (adapter.recentItems != null) {
			for (SearchInfo each : adapter.recentItems) {
				if (each != null) {
					each.recycle();
				}
			}
		}
	}

	/**
	 * refreshList and notifyAdapter both redraw the adapter when it exists and otherwise do
	 * nothing.
	 */
	public final void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void notifyAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns a new list holding the adapter's current items in order, or an empty list when there
	 * is no adapter or item array. The SearchInfo objects are shared, not copied.
	 */
	public final ArrayList getSearchResultList() {
		ArrayList info = new ArrayList();
		if (adapter != null) {
			if (adapter.items != null) {
				for (Object obj : adapter.items) {
					info.add(obj);
				}
			}
		}
		return info;
	}

}
