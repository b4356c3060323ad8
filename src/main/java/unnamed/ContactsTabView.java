/*
 * Wraps one inflated contacts list screen: a ListView backed by ContactSearchAdapter3 inside a
 * PullToRefresh, with this object acting as the adapter's action and selection listener and as the
 * pull view's update handle. Adapter callbacks route a contact's numbers to messaging, dialing or
 * a group page. A number string holding commas first goes through a choice popup, where
 * PhoneItemClickListener finishes the action. A pull update starts the all-contacts refresh plus
 * an AutoRefreshThread, whose message returns on the main-looper RefreshHandler to stamp the last
 * update time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import cn.zalsara.yiliao.dial.model.mode.PhoneManager;

import com.obdenix.android.framework.page.contacts.ui40.PullToRefresh;
import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ContactsTabView implements ContactActionListener2, ItemActionListener3, UpdateHandle {
    /**
     * Replaced in the constructor by a random id that is also stored as the root view's tag;
     * equals compares a View's tag against it.
     */
    private String viewTag = "0";
	/**
	 * Seconds AutoRefreshThread sleeps before posting message 0; 25 gives a 25000 ms wait.
	 */
	int refreshIntervalSeconds = 25;
	/**
	 * Bound to the main looper so handleMessage runs on the UI thread, although AutoRefreshThread
	 * sends from a background thread.
	 */
	private final Handler refreshHandler = new RefreshHandler(this,
			Looper.getMainLooper());
	private PullToRefresh pullToRefresh;
	Context context;
	public View rootView;
	private ListView listView;
	public ContactSearchAdapter3 adapter;
	BaseBusinessActivity activity;
	/**
	 * "-1" marks no group, for which updatePullEnable turns pulling off; ContactsViewManager
	 * writes this field and groupType directly and finds tabs by that pair.
	 */
	public String groupId = "-1";
	public int groupType = -1;
	PhoneManager phoneManager = PhoneManager.getInstatnce();
	
	/**
	 * Built on first use and reused; PhoneItemClickListener dismisses it once a number is chosen.
	 */
	PopupWindow popupWindow;
	private View popupContentView;
	/**
	 * Shows a bottom popup listing phones under title; PhoneItemClickListener handles the tap,
	 * dialing when bundle is null and otherwise opening MessageMain with isMessage as its SMS
	 * flag.
	 */
	private void showPhoneChoicePopup(String title,
			Bundle bundle, String[] phones, boolean isMessage) {
		// Content view and window are created once and kept, so later calls only replace the
		// title, the list adapter and the click listener.
		if (popupContentView == null) {
			popupContentView = ((LayoutInflater) context
					.getSystemService("layout_inflater")).inflate(
					R.layout.contacts_dialog_popwindow_layout, null);
		}
		
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupContentView,
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		TextView text_title = (TextView) popupContentView
				.findViewById(R.id.title_TextView);
		text_title.setText(title);
		
		ListView lv = (ListView) popupContentView.findViewById(R.id.button_ListView);
		// The adapter and the listener get the same array, so a tapped position indexes straight
		// into phones.
		lv.setAdapter(new ButtonListAdapter(context,phones));
		lv.setOnItemClickListener(new PhoneItemClickListener(this,phones, bundle, isMessage));
		
		// Anchored to the active page's root view, centered horizontally at the bottom of the
		// screen.
		popupWindow.showAtLocation(
				activity.activePage.getRootView(), Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM, 0, 0);
	}
	
	private ContactGroup selectedGroup;

	/**
	 * ctx is cast to BaseBusinessActivity, so it must be one; pulling starts disabled until
	 * updatePullEnable is called.
	 */
	public ContactsTabView(Context ctx) {
		this.context = ctx;
		this.rootView = View.inflate(context, R.layout.contacts_listview_content_layout, null);
		listView = (ListView) this.rootView.findViewById(R.id.contacts_listview);
		adapter = new ContactSearchAdapter3(context);
		adapter.setSelectionListener(this);
		listView.setAdapter(adapter);
		activity = (BaseBusinessActivity) context;
		if (adapter != null) {
			adapter.setActionListener(this);
		}
		pullToRefresh = (PullToRefresh) rootView.findViewById(R.id.list_refresh);
		pullToRefresh.setUpdateHandle(this);
		pullToRefresh.setPullEnable(false);
		
		// The tag written on the root view is what equals later matches against.
		viewTag = IdGenerator.randomUuid();
		rootView.setTag(viewTag);
	}

	private void setSelectedGroup(ContactGroup selectedGroup) {
		this.selectedGroup = selectedGroup;
	}
	
	
	private void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	private void setGroupType(int groupType) {
		this.groupType = groupType;
	}
	
	
	private void setAdapterSource(CloudItemClickListener itemClickListener) {
		if (adapter != null) {
			adapter.setItemClickListener(itemClickListener);
		}
	}

	private void setAdapterListener(ContactActionListener2 actionListener) {
		if (adapter != null) {
			adapter.setActionListener(actionListener);
		}
	}
	/**
	 * Cloud items go to the adapter's cloud list; addAdapterData below passes its items to
	 * setLocalItems.
	 */
	public void setAdapterData(ArrayList items) {
		if (adapter != null) {
			adapter.setCloudItems(items);
		}
	}
	
	public void addAdapterData(ArrayList items) {
		if (adapter != null) {
			adapter.setLocalItems(items);
		}
	}
	private void notifyAdapterChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	private int getGroupType() {
		return this.groupType;
	}
	private ContactGroup getSelectedGroup() {
		return selectedGroup;
	}

	private String getGroupId() {
		return this.groupId;
	}

	private int getLastVisiblePosition(){
		return listView.getLastVisiblePosition();
	}

	private View getRootView() {
		return rootView;
	}

	// Group ids the contact belongs to, or null when no account is logged in.
	private String[] loadGroupIdsOfContact(SearchInfo contact) {
		return LoginState.getLoginBundle() != null
				&& StringUtils.isNotEmpty(LoginState.getLoginBundle().getString("account"))
				? new ContactGroupDao(activity).getGroupIdsOfContact(contact.netContactId,
						LoginState.getLoginBundle().getString("account")) : null;
	}

	// Keeps only the valid numbers of a comma-separated list; null when none is valid.
	private static ArrayList parseValidNumbers(String adressStr) {
		ArrayList address = null;
		if (!StringUtils.isEmpty(adressStr)) {
			if (adressStr.indexOf(",") == -1) {
				if (CommonUtils.isPhoneNumber(adressStr) ||
						CommonUtils.isMobileNumber(adressStr) || CommonUtils.isNumericMin3(adressStr)) {
					address = new ArrayList();
					address.add(adressStr);
				}
			} else {
				for (String str : adressStr.split(",")) {
					if (CommonUtils.isPhoneNumber(str) || CommonUtils.isMobileNumber(str) || CommonUtils.isNumericMin3(str)) {
						if (address == null) {
							address = new ArrayList();
						}
						address.add(str);
					}
				}
			}
		}
		return address;
	}

	/**
	 * Collects the contact's valid numbers and opens ContactGroupPage2 in SecondLeverPageActivity,
	 * or shows a toast when none is valid.
	 */
	@Override
	public void onInfoDelete(Object item) {
		if (item != null && item instanceof SearchInfo) {
			SearchInfo contact = (SearchInfo) item;
			String adressStr = contact.phoneNum;
			ArrayList address = null;
			// Same filtering as parseValidNumbers: the single number, or each comma-separated
			// part, is kept only if it passes one of the three CommonUtils checks.
			if (!StringUtils.isEmpty(adressStr)) {
				if (adressStr.indexOf(",") == -1) {
					if (CommonUtils.isPhoneNumber(adressStr) ||
							CommonUtils.isMobileNumber(adressStr) || CommonUtils.isNumericMin3(adressStr)) {
						address = new ArrayList();
						address.add(adressStr);
					}
				} else {
					String[] strs = adressStr.split(",");
					for (String str : strs) {
						if (CommonUtils.isPhoneNumber(str) || CommonUtils.isMobileNumber(str) || CommonUtils.isNumericMin3(str)) {
							if (address == null) {
								address = new ArrayList();
							}
							address.add(str);
						}
					}
				}
			}
			if (address != null && address.size() != 0) {
				String[] belongToGroupIds = null;
				// Group ids are only looked up when a logged-in account exists; otherwise null
				// goes to the page.
				if (LoginState.getLoginBundle() != null
						&& StringUtils.isNotEmpty(LoginState.getLoginBundle().getString(
									"account"))) {
					ContactGroupDao dao = new ContactGroupDao(activity);
					belongToGroupIds = dao.getGroupIdsOfContact(contact.netContactId,
								LoginState.getLoginBundle().getString("account"));
				}
				ContactGroupPage2 contactGroupPage = ContactGroupPage2.getInstance(
							activity, contact.contactId, address, "address", belongToGroupIds,contact.netContactId);
				((EcpApp) activity.getApplication()).helper = contactGroupPage;
				Intent intent = new Intent(activity,
							SecondLeverPageActivity.class);
				activity.startActivity(intent);
			} else {
				CommonUtils.showToast(activity, "联系人号码不规范");
			}
		}

	}

	@Override
	public void onInfoEdit(Object item) {
		ContactCardPage contactCardPage = ContactCardPage.getInstance((BaseBusinessActivity) context);
		((EcpApp)context.getApplicationContext()).helper = contactCardPage;
		if(item instanceof SearchInfo){
			SearchInfo contact = (SearchInfo)item;
			if(contact != null){
				if(groupType == YLAllContactsPage.TYPE_PAB){
					contactCardPage.setContactCard(contact.name, contact.phoneNum, contact.contactId, 4,null);
				}else{
					contactCardPage.setContactCard(contact.name, contact.phoneNum, contact.contactId, 2,null);
				}
			}
			Intent intent = new Intent(context, SecondLeverPageActivity.class);
			context.startActivity(intent);
		}else if(item instanceof ContactEntry){
			// ContactEntry supplies mobile and cloudContactId where SearchInfo supplies phoneNum
			// and contactId.
			ContactEntry contact = (ContactEntry)item;
			if(contact != null){
				if(groupType == YLAllContactsPage.TYPE_PAB){
					contactCardPage.setContactCard(contact.name, contact.mobile, contact.cloudContactId, 4,null);
				}else{
					contactCardPage.setContactCard(contact.name, contact.mobile, contact.cloudContactId, 2,null);
				}
			}
			Intent intent = new Intent(context, SecondLeverPageActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public void onInfoAdd(Object item) {
		if(item instanceof SearchInfo){
			SearchInfo contact = (SearchInfo)item;
			if(contact != null){
				String phoneNum = contact.phoneNum;
				if(!StringUtils.isEmpty(phoneNum)){
					if(phoneNum.indexOf(",") >= 0){
						String[] strs = phoneNum.split(",");
						// A non-null bundle makes the popup's listener open messaging rather than
						// dial.
						Bundle result = new Bundle();
						result.putInt("indexId", contact.index);
						result.putString("displayname", contact.name);
						showPhoneChoicePopup(contact.name, result, strs, true);
					}else{
						Bundle result = new Bundle();
						result.putInt("indexId", contact.index);
						result.putString("sender", contact.phoneNum);
						result.putString("displayname", contact.name);
						openMessageMain(result.getString("sender"),contact.name,true);
					}
				}else{
					CommonUtils.makeToast(context, "被叫号码不能为空！").show();
				} 
			}
		}
	}

	/**
	 * Starts MessageMain with page code 255 and mode 2 when isSMS, else 1, then plays the slide-in
	 * animation.
	 */
	final void openMessageMain(String sender,String name,boolean isSMS){
		Intent intent = new Intent();
		intent.setClass(activity,MessageMain.class);
		intent.putExtra("page_code", 255);
		intent.putExtra("name",name);
		intent.putExtra("phone", sender);
		intent.putExtra("mode",isSMS ? 2 : 1);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onInfoSelect(Object item) {
		if(item instanceof SearchInfo){
			SearchInfo contact = (SearchInfo)item;
			if(contact != null){
				String phoneNum = contact.phoneNum;
				if(!StringUtils.isEmpty(phoneNum)){
					if(phoneNum.indexOf(",") >= 0){
						String[] strs = phoneNum.split(",");
						Bundle result = new Bundle();
						result.putInt("indexId", contact.index);
						result.putString("displayname", contact.name);
						showPhoneChoicePopup(contact.name, result, strs, false);
					}else{
						Bundle result = new Bundle();
						result.putInt("indexId", contact.index);
						result.putString("sender", contact.phoneNum);
						result.putString("displayname", contact.name);					
						openMessageMain(result.getString("sender"),contact.name,false);
					}
				}else{
					CommonUtils.makeToast(context, "被叫号码不能为空！").show();
				} 
			}
		}
	}

	@Override
	public void onContactAdd(final String phoneNumber, String displayName) {
		if (!StringUtils.isEmpty(phoneNumber)) {
			if(phoneNumber.indexOf(",") >= 0){
				String[] strs = phoneNumber.split(",");
				AppLog.logTrace("showDialPhoneSelectDialog");
				showPhoneChoicePopup(displayName, null,strs, false);
			}else{
				UserSettings userSettings = new UserSettings();
				CommonUtils.makeToast(context, "呼叫号码" + phoneNumber).show();
				AppLog.logError("当前sim类型" + phoneManager.getCurrentSimType(context));
				String type="";
				// Without a login bundle type stays empty, which falls through to a direct
				// PhoneManager dial.
				if (LoginState.getLoginBundle() != null) {
					type = DialPrefs
							.getInstance(context, LoginState.getLoginBundle().getString("account"))
							.getDialCallType();
				}
				if (TextUtils.isEmpty(type)
						|| !(AccountType.ecp.getValue().equals(type))) {
					phoneManager.dial(context, phoneNumber,phoneManager.getCurrentSimType(context));
				} else {
					String accumsize=userSettings.getBindPhone();
					// This branch casts activity to MainFrontActivity, so it needs that activity
					// type.
					CallBindingWithAccountPage callBindingWithAccountPage=new CallBindingWithAccountPage((MainFrontActivity) activity, phoneNumber, accumsize);
					activity.showPage(callBindingWithAccountPage, 0);
				}
			}
		}else{
			CommonUtils.makeToast(context, "被叫号码不能为空！").show();
		}
	}
	/**
	 * Scrolls so the item two below the first visible one sits at the top; with first visible 10
	 * the list jumps to 12.
	 */
	private void refreshView() {
		AppLog.logTrace("refreshView");
		int first = listView.getFirstVisiblePosition();
		AppLog.logTrace("onItemclick :: first ==" + first);
		listView.setSelectionFromTop(first+2, 0);
		listView.invalidate();
	}
	
	@Override
	public void onItemClick(int position) {
		AppLog.logTrace("onItemclick :: position ==" + position);
		AppLog.logTrace("onItemclick :: getBottom ==" + listView.getLastVisiblePosition());
		// Scrolls only when the tapped item is the last visible one or next to it: with last
		// visible 8, positions 7, 8 and 9 qualify.
		if(listView.getLastVisiblePosition() == position
				|| listView.getLastVisiblePosition() == position -1
				|| position == listView.getLastVisiblePosition()-1){
			refreshView();
		}
	}

	@Override
	public boolean onItemLongClick(int position) {
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onUpdate() {
		Log.i("mira", "mira ::onupdate");
		YLAllContactsPage.getInstence((MainFrontActivity)context).startRefresh();
		new AutoRefreshThread(this,refreshHandler).start();
	}
	
	public void updateTimestamp(){
		// Formats the current local time and shows it as the pull view's last update time.
		SimpleDateFormat formater = new java.text.SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formater.format(curDate);
        pullToRefresh.setLastUpdateTime(str);
	}
	
	/**
	 * Pulling is off for group "-1" and for TYPE_PAB groups other than "0"; every other pair
	 * enables it, so ("5", TYPE_PAB) disables and ("0", TYPE_PAB) enables.
	 */
	public void updatePullEnable(String groupId, int groupType) {
		if(groupId.equals("-1")){
			pullToRefresh.setPullEnable(false);
		}else{
			if(YLAllContactsPage.TYPE_PAB == groupType && !groupId.equals("0")){
				pullToRefresh.setPullEnable(false);
			}else{
				pullToRefresh.setPullEnable(true);
			}
		}
		
	}

	// Matches the view whose tag is this tab's id.
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o == this) {
			return true;
		}
		if (!(o instanceof View)) {
			return result;
		}
		View view = (View) o;
		// Only a String tag equal to viewTag matches; any other object, including a different
		// ContactsTabView, gives false.
		if(view.getTag() != null && (view.getTag() instanceof String)){
			String id = (String) view.getTag();
			if(id.equals(viewTag)){
				result = true;
			}
		}
		return result;
	}

	
}
