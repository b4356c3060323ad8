/*
 * Singleton page where the user picks which contact groups a contact belongs to and can create new
 * groups. filterVisibleGroups copies displayable entries from the static contacts list into
 * visibleContacts, which GroupListAdapter2 shows, and check boxes record ids in addedGroups and
 * removedGroups. Server work goes out as numbered messages: a 208 request reloads groups, Done
 * sends 117 with the added and removed group names, and Add sends 173 with a new group. Replies
 * arrive through restoreState, which refilters the list and refreshes the adapter.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public final class ContactGroupPage extends BasePage implements View.OnClickListener {
	/**
	 * Static, so every page shares one group list; entries are ContactItem values matched by id,
	 * and their name is what gets sent as the group key.
	 */
	public static ArrayList contacts = new ArrayList();
	private Button createButton;
	GroupListAdapter2 adapter;
	private ContactGroupPage(MainFrontActivity activity) {
		super(activity);
	}
	private ImageButton backButton;
	private static ContactGroupPage instance;
	private ListView contactListView;
	private Button submitButton;
	private InputMethodManager inputMethodManager;

	private ProgressDialog progressDialog;

	private RequestSender requestSender;
	private int type = 0;//0-通信录 1-熟人 2-公司

	/**
	 * Subset of contacts that the adapter displays; filterVisibleGroups only appends, so callers
	 * clear it before refilling.
	 */
	static ArrayList visibleContacts = new ArrayList();
	private String[] memberNames;
	/**
	 * Group ids checked and unchecked on this page; ContactCheckListener moves ids between the two
	 * lists and compare empties both.
	 */
	ArrayList addedGroups = new ArrayList();
	ArrayList removedGroups = new ArrayList();
	private String ecpNumber;

	private int contactId;
	EditText searchInput;
	private ImageView clearButton;
	private View initView(Activity activity , int attr2) {
		// The view is built once and cached, and later calls return it unchanged, so memberNames
		// is merged into addedGroups only on the first build.
		if (this.rootView != null) {
			return this.rootView;
		}

		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.contact_group_main_layout, null);

		requestSender = new RequestSender((MainFrontActivity) this.activity);

		this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		createButton = (Button) rootView.findViewById(R.id.add);
		clearButton = (ImageView) rootView.findViewById(R.id.clear);
		searchInput = (EditText) rootView.findViewById(R.id.search);
		searchInput.addTextChangedListener(searchWatcher);

		contactListView = (ListView) rootView.findViewById(R.id.list);
		backButton = (ImageButton) rootView.findViewById(R.id.bottom_btn_back);
		submitButton = (Button) rootView.findViewById(R.id.button_done);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);	
		createButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		filterVisibleGroups();//筛选好友分组
		// Groups the contact already belongs to start out checked, except the two fixed names
		// excluded here.
		if(memberNames!=null){
			for(String name : memberNames){
				if(!name.equals("翼聊联系人")&&!name.equals("手机")){
					this.addedGroups.add(name);
				}
			}
		}
	
		adapter = new GroupListAdapter2(this);

		contactListView.setAdapter(adapter);
		return this.rootView;
	}
	/**
	 * Keeps the first activity passed; once the instance exists, later calls ignore their
	 * argument.
	 */
	private static ContactGroupPage getInstance(MainFrontActivity activity) {
		if (instance == null) {
			instance = new ContactGroupPage(activity);
		}

		return instance;
	}

	private void setGroupData(String ecpNumber, int contactId, String[] names, int type) {
		this.ecpNumber = ecpNumber;
		this.contactId = contactId;
		this.type = type;
		this.memberNames = names;
	}

	private void updateGroupMembers(ArrayList addedGroups, ArrayList removedGroups) {
		AppLog.logError("添加的组="+addedGroups);
		AppLog.logError("删除的组="+removedGroups);

		if (!NetworkUtil.isNetworkAvailable(context)) {
			//网络无法连接
			CommonUtils.showToast(activity,R.string.network_error);
			return;
		}

		ArrayList groupIdsAdd = new ArrayList();
		ArrayList groupIdsRemoved = new ArrayList();

		// Each id is compared with every contact, so an id with no match is dropped and an id
		// shared by two entries yields both names; e.g. added ["7"] with a contact id "7" named
		// "Work" sends ["Work"].
		for (Iterator add = addedGroups.iterator(); add.hasNext();) {
			String memberId = (String) add.next();
			for (int i = 0; i < ContactGroupPage.contacts.size(); i++) {
				final ContactItem groupItem = (ContactItem) ContactGroupPage.contacts.get(i);
				if (groupItem.id.equals(memberId)) {
					groupIdsAdd.add(groupItem.name);
				}
			}
		}

		for (Iterator remove = removedGroups.iterator(); remove.hasNext();) {
			String memberId = (String) remove.next();
			for (int i = 0; i < ContactGroupPage.contacts.size(); i++) {
				final ContactItem groupItem = (ContactItem) ContactGroupPage.contacts.get(i);
				if (groupItem.id.equals(memberId)) {
					groupIdsRemoved.add(groupItem.name);
				}
			}
		}
	
		final Bundle bundle = new Bundle();
		bundle.putStringArrayList("groupIdAddArray", groupIdsAdd);
		bundle.putStringArrayList("groupIdDelArray", groupIdsRemoved);
		
		// type 1 maps to friend, 0 to address, and any other value, 2 included, to company.
		if(type==1){
			bundle.putString("type", "friend");
		}else if(type==0){
			bundle.putString("type", "address");
		}else{
			bundle.putString("type", "company");
		}
		
		// String concatenation turns a null ecpNumber into the text "null" rather than failing.
		bundle.putString("ecpnumber", ecpNumber+"");
		bundle.putString("ecp_account", ecpNumber+"");
	
		bundle.putString("contactID", contactId+"");
		bundle.putString("account", LoginState.getLoginBundle().getString("account"));
		((MainFrontActivity) activity).dispatchMessage(117, bundle);
	}
	/**
	 * Returns true when no contact id equals searchName, including when contacts is null or empty,
	 * and false at the first match; callers treat false as the name already existing. With ids
	 * ["A","B"], "B" gives false and "C" gives true.
	 */
	static boolean isGroupNameTaken(String searchName) {
		if (contacts != null && contacts.size() != 0) {
			Iterator iterator = contacts.iterator();

			do {
				if (!iterator.hasNext()) {
					return true;
				}

				ContactItem contactItem = (ContactItem) iterator.next();

				if (contactItem.id.equals(searchName)) {
					return false;
				}
			} while (true);
		} else {
			return true;
		}
	}
	private static void filterVisibleGroups() {
		for (int i = 0; i < contacts.size(); i++) {
			final int j = i;
			// Entries named "-3" or "0" are left out; all others are appended in their original
			// order.
			if ("-3".equals(((ContactItem) contacts.get(j)).name) || "0".equals(((ContactItem) contacts.get(j)).name)) {

			} else {
				visibleContacts.add(contacts.get(j));
			}
		}
	}

	/**
	 * Checks run in order: empty name, name already present, network, then login. Only when all of
	 * them pass is a progress dialog shown and message 173 sent, with a random UUID as the new
	 * group id.
	 */
	private void createGroup() {
		String newGroupName = searchInput.getText().toString();
		if (newGroupName==null||newGroupName.length()<=0) {
			//没有输入分组名
			CommonUtils.showToast(activity, "创建的分组名不能为空");
			return;
		}

		if (!isGroupNameTaken(newGroupName)) {
			//"分组名已存在"			
			CommonUtils.showToast(activity,R.string.group_name_exist);
			return;
		}

		// not found
		if (!NetworkUtil.isNetworkAvailable(context)) {
			//网络无法连接
			CommonUtils.showToast(activity,R.string.network_error);
			return;
		}

		if (LoginState.getLoginBundle() != null) {
			// The dialog is created once and reshown on later creates; restoreState cancels it
			// when the 173 reply arrives.
			if (progressDialog == null)
			{
				progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.creating_group), context);
			}
			else
				progressDialog.show();
			UUID uuid = UUID.randomUUID();

			AppLog.logError(uuid.toString());
			Bundle bundle = new Bundle();

			bundle.putString("gid", uuid.toString());
			bundle.putString("gname", newGroupName);

			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			((MainFrontActivity) activity).dispatchMessage(173, bundle);
		}
	}
	private void hideKeyboard() {
		CommonUtils.hideSoftKeyboard(inputMethodManager, rootView.findFocus());
	}
	@Override
	public final int indexOf(ViewRow key) {
		// Clears the visible list and requests a reload with command 208; restoreState refills the
		// list when the reply arrives, and without a login bundle the list stays empty.
		visibleContacts.clear();
		if (LoginState.getLoginBundle() != null) {
			final Bundle bundle2 = new Bundle();
			bundle2.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle2.putInt("cmd_int", 208);
			requestSender.onData(bundle2);
		}

		return 0;
	}
	@Override
	public final View createView(int type, AsyncTaskState state) {
		return null;
	}
	@Override
	public final View bindView(Object activity, int attr) {
		return this.initView((Activity)activity, attr);
	}
	@Override
	public final void setType(int type) {
	}
	@Override
	public final void restoreState(int cmdInt, Bundle bundle) {
		switch (cmdInt) {
			case 208:
				// When contacts is empty, nothing is rebuilt or refreshed.
				if (contacts!=null&&contacts.size() > 0) {
					visibleContacts.clear();
					filterVisibleGroups();//筛选好友分组
					if(memberNames!=null){
						for(String name : memberNames){
							// Unlike initView, this merge skips names already in addedGroups, so
							// repeated reloads do not duplicate them.
							if(!name.equals("翼聊联系人")&&!name.equals("手机")&&!this.addedGroups.contains(name)){
								this.addedGroups.add(name);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 173:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
								
				// A create reply triggers a fresh 208 request for the group list.
				final Bundle bundle2 = new Bundle();
				bundle2.putString("account", LoginState.getLoginBundle().getString("account"));
				bundle2.putInt("cmd_int", 208);
				requestSender.onData(bundle2);
				break;
			case 178:
				((MainFrontActivity)activity).onBackPressed();
			break;
		}
		}
	@Override
	public final int compare(ViewRow model) {
		addedGroups.clear();
		removedGroups.clear();
		return 0;
	}
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.bottom_btn_back:
				hideKeyboard();
				((MainFrontActivity)activity).onBackPressed();
				break;
			case R.id.button_done:					
				// Done sends nothing when no check box was changed.
				if (addedGroups.size()>0||removedGroups.size()>0) {
					updateGroupMembers(addedGroups,removedGroups);
				}						
				break;
			// Runs the same steps as createGroup, after hiding the keyboard.
			case R.id.add:
			hideKeyboard();
			String newGroupName = searchInput.getText().toString();
			if (newGroupName==null||newGroupName.length()<=0) {
				//没有输入分组名
				CommonUtils.showToast(activity, "创建的分组名不能为空");
				return;
			}

			if (!isGroupNameTaken(newGroupName)) {
				//"分组名已存在"			
				CommonUtils.showToast(activity,R.string.group_name_exist);
				return;
			}

			// not found
			if (!NetworkUtil.isNetworkAvailable(context)) {
				//网络无法连接
				CommonUtils.showToast(activity,R.string.network_error);
				return;
			}

			if (LoginState.getLoginBundle() != null) {
				if (progressDialog == null)
				{
					progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.creating_group), context);
				}
				else
					progressDialog.show();
				UUID uuid = UUID.randomUUID();

				AppLog.logError(uuid.toString());
				Bundle bundle = new Bundle();

				bundle.putString("gid", uuid.toString());
				bundle.putString("gname", newGroupName);

				bundle.putString("account", LoginState.getLoginBundle().getString("account"));
				((MainFrontActivity) activity).dispatchMessage(173, bundle);
			}
			break;
			case R.id.clear:
				// Emptying the text also fires searchWatcher.
				searchInput.setText("");
				break;
		}
		}		

	/**
	 * Initialized while the instance is constructed, before initView can run, so it is non-null
	 * when registered on the search field.
	 */
	private TextWatcher searchWatcher = new GroupNameCheckWatcher(this);
}
