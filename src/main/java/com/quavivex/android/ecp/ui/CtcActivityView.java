/*
 * Keeps the list of people invited to a click-to-call, together with the screen controls for it.
 * Each invitee lives in three parallel lists (numbers, names and SessionMessage records) that are
 * inserted at index 0 and removed together, so one index names the same person in each. Adding
 * goes through addInvitedContact, which rejects an empty or already listed number, and validate
 * also caps the list at 20 through isConnected. After each change the count text, the clear-all
 * button and the call-out button are updated, so the buttons show only while someone is invited.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.SessionMessage;
import com.quavivex.android.ecp.model.ContactNumberType;

import java.util.ArrayList;

public class CtcActivityView extends LinearLayout implements SelectionCallback {
	/**
	 * Index into the three invitee lists used by removeSelectedContact; it must be in range there.
	 */
	int selectedIndex;
	ArrayList invitedContacts = new ArrayList();
	ArrayList invitedNumbers = new ArrayList();
	ArrayList invitedNames = new ArrayList();
	private boolean inviteEnabled = true;
	/**
	 * Last name found by resolveContactName, or empty when none matched.
	 */
	String resolvedName = "";
	
	private boolean listDirty = true;

	Context context;

	public TextView headerName;
	public TextView userRemark;
	public ImageView logo;

	private static int[] statusIcons = { R.drawable.dial_down_fold, R.drawable.add_icon, R.drawable.triangle_backspace_l };

	public ImageView stateIcon;

	EcpClient account;

	private Button dialPadButton;
	private Button addButton;
	InvitedPeopleAdapter invitedAdapter;
	private ListView invitedList;
	private TextView clearAllButton;
	Button callOutButton;
	boolean sharingEnabled;
	/** Whether invitees were listed when the contact picker was opened. */
	boolean hasSelection;
	private Toast limitToast;
	private Toast existsToast;
	private ArrayList pendingRoster;
	InputMethodManager inputMethodManager;

	public CtcActivityView(Context context) {
		super(context);

		this.context = context;
		this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inflate(this.context, R.layout.ctc_activity, this);

		this.headerName = (TextView) findViewById(R.id.comm_header_bar_name);
		this.userRemark = (TextView) findViewById(R.id.user_remark);
		this.logo = (ImageView) findViewById(R.id.logo);
		this.stateIcon = ((ImageView) findViewById(R.id.userstate));
		this.clearAllButton = ((TextView) findViewById(R.id.clear_all_invited));
		this.clearAllButton.setOnClickListener(new ClearAllClickListener(this));
		this.addButton = ((Button) findViewById(R.id.ctc_add_btn));
		this.addButton.setOnClickListener(new CtcPermissionClickListener(this));
		this.callOutButton = ((Button) findViewById(R.id.btn_ctc_call_out));
		this.callOutButton.setOnClickListener(new CallButtonClickListener(this));
		this.invitedAdapter = new InvitedPeopleAdapter(this);
		this.invitedList = ((ListView) findViewById(R.id.invited_people_list));
		this.invitedList.setAdapter(this.invitedAdapter);
		// The lists are empty at construction, so this shows a count of zero, hides clear-all and
		// leaves the call-out button invisible.
		updateInvitedCount();
		if (hasInvited()) {
			this.callOutButton.setVisibility(View.VISIBLE);
			this.callOutButton.setBackgroundResource(R.drawable.btn_ctc_call_in);
		} else {
			this.callOutButton.setVisibility(View.INVISIBLE);
		}

		this.dialPadButton = ((Button) findViewById(R.id.btn_pop_dial_pad));
		this.dialPadButton.setOnClickListener(new CtcActivityNameEditListener(this));
	}

	/** 根据号码判断号码类型 */
	static ContactNumberType getContactType(String number) {
		// The prefix test comes first, so a number starting with "0571" is tycc even if it would
		// also pass the mobile check; anything else that is not a valid mobile number is phone.
		return number.startsWith("0571") ? ContactNumberType.tycc
				: CommonUtil.isValidMobileNumber(number) ? ContactNumberType.mobile
				: ContactNumberType.phone;
	}

	/** 按号码查找联系人名称 */
	static String findContactName(CtcActivityView view, String number) {
		return ((ECPApplication) view.context.getApplicationContext()).dataEngine.resolveAccount(view.context,
				view.account.getUser().userId, number, "");
	}

	/**
	 * Returns true only when a new invitee is added. An empty phone adds nothing and returns
	 * false; an empty name falls back to the phone and an empty type to the mobile label.
	 * Duplicates are found by number alone, so adding "Ann" with a number already listed under
	 * "Bob" only shows the exists toast. The record keeps the name in body, the number in subject
	 * and the type in address, the fields submit matches on.
	 */
	final boolean addInvitedContact(String strName, String phone, String strType) {
		boolean i = false;
		SessionMessage localCallRecord = new SessionMessage();
		if (!StringUtils.isEmpty(phone)) {
			if (StringUtils.isEmpty(strName))
				strName = phone;
			if (StringUtils.isEmpty(strType)) {
				strType = ContactNumberType.mobile.getLabel();
			}

			localCallRecord.body = strName;
			localCallRecord.subject = phone;
			localCallRecord.address = strType;

			if (!this.invitedNumbers.contains(phone)) {
				this.invitedNumbers.add(0, phone);
				this.invitedNames.add(0, strName);
				this.invitedContacts.add(0, localCallRecord);
				this.invitedAdapter.notifyDataSetChanged();
				updateInvitedCount();
				this.invitedList.setSelection(0);
				if (hasInvited()) {
					this.callOutButton.setVisibility(View.VISIBLE);
					this.callOutButton.setBackgroundResource(R.drawable.btn_ctc_call_in);
				}
				if (!this.listDirty) {
					this.listDirty = true;
				}

				this.invitedAdapter.notifyDataSetChanged();
				i = true;
			} else {
				// The toast is created on the first duplicate and reused on later ones.
				if (this.existsToast == null) {
					this.existsToast = Toast.makeText(this.context, this.context.getResources().getString(R.string.alert_text_people_existed), Toast.LENGTH_SHORT);
					this.existsToast.show();
				} else {
					this.existsToast.setText(R.string.alert_text_people_existed);
					this.existsToast.show();
				}
			}
		}
		return i;
	}

	/** 查找号码对应的联系人名称,找到时返回true */
	static boolean resolveContactName(CtcActivityView view, String number) {
		// Stores the looked-up name in resolvedName as a side effect and returns true unless that
		// name is empty.
		view.resolvedName = ((ECPApplication) view.context.getApplicationContext()).dataEngine.resolveAccount(view.context,
				view.account.getUser().userId, number, "");
		return !view.resolvedName.equals("");
	}

	/** 移除当前选中的受邀联系人 */
	static void removeSelectedContact(CtcActivityView view) {
		// Removes the same index from all three lists so they stay aligned, then hides the
		// call-out button if nobody is left.
		view.invitedNumbers.remove(view.selectedIndex);
		view.invitedNames.remove(view.selectedIndex);
		view.invitedContacts.remove(view.selectedIndex);
		view.invitedAdapter.notifyDataSetChanged();
		view.updateInvitedCount();
		if (!view.hasInvited()) {
			view.callOutButton.setVisibility(View.INVISIBLE);
			view.callOutButton.setBackgroundResource(R.drawable.btn_ctc_call_in);
		}
	}

	final void resetInvited() {
		// Calling removeAll with the list itself empties it. Unlike clearInvitedList, this hides
		// the call-out button unconditionally.
		this.invitedNumbers.removeAll(this.invitedNumbers);
		this.invitedNames.removeAll(this.invitedNames);
		this.invitedContacts.removeAll(this.invitedContacts);
		this.invitedAdapter.notifyDataSetChanged();
		updateInvitedCount();
		this.callOutButton.setVisibility(View.INVISIBLE);
		this.callOutButton.setBackgroundResource(R.drawable.btn_ctc_call_in);
	}

	final void updateInvitedCount() {
		((TextView) findViewById(R.id.total_num_invited_people)).setText(this.context.getResources().getString(R.string.ctc_total_num_invited_people_text, new Object[] { String.valueOf(this.invitedContacts.size()) }));
		if (this.invitedContacts.size() == 0) {
			this.clearAllButton.setVisibility(View.INVISIBLE);
		} else {
			clearAllButton.setVisibility(View.VISIBLE);
		}
	}

	final boolean hasInvited() {
		return this.invitedContacts.size() > 0;
	}

	/** 创建提示设置终端的对话框 */
	static ConfirmDialog createSetTerminalDialog(CtcActivityView view) {
		return new DialogBuilder(view.context).setMessage(R.string.dialog_message_set_terminal)
				.setTitle(R.string.dialog_title_set_terminal)
				.setPositiveButton(R.string.tab_more_menu_setting, new SystemSettingClickListener(view))
				.setNegativeButton(R.string.alert_userstatechange_dialog_cancel, new CtcActivityDialogCancelListener(view))
				.create();
	}

	public final void clearInvitedList() {
		// Pops the head of each list until the records list is empty, which relies on the three
		// lists having the same length.
		while (!this.invitedContacts.isEmpty()) {
			this.invitedContacts.remove(0);
			this.invitedNumbers.remove(0);
			this.invitedNames.remove(0);
		}
		this.invitedAdapter.notifyDataSetChanged();
		updateInvitedCount();
		if (!hasInvited()) {
			this.callOutButton.setVisibility(View.INVISIBLE);
			this.callOutButton.setBackgroundResource(R.drawable.btn_ctc_call_in);
		}
	}

	/** Same as the call-out button: calls the invitees. */
	final void onActivityClick() {
		new CallButtonClickListener(this).onClick(this.callOutButton);
	}

	public final void setAccount(EcpClient account) {
		this.account = account;
	}

	/**
	 * Every roster entry is added as mobile. It goes through the duplicate check but not
	 * isConnected.
	 */
	public final void addRosterContacts(ArrayList roster) {
		this.pendingRoster = roster;
		if (this.pendingRoster != null)
			for (RosterContactInfo r : (ArrayList<RosterContactInfo>) this.pendingRoster) {
				addInvitedContact(r.name, r.mobile, ContactNumberType.mobile.getLabel());
			}
	}

	/**
	 * isConnected runs first, so at 20 invitees the limit toast shows and nothing is added.
	 */
	@Override
	public final boolean validate(String type, String number, String name, String remark) {
		return isConnected() && addInvitedContact(type, number, name);
	}

	/**
	 * Applies the same empty-name and empty-type defaults as addInvitedContact, then removes the
	 * first record whose name, number and type all match; the number and name lists drop those
	 * values by equality. With no match, only the adapter is notified.
	 */
	@Override
	public final void submit(String name, String number, String type, String remark) {
		if (!StringUtils.isEmpty(number)) {
			if (StringUtils.isEmpty(name))
				name = number;
			if (StringUtils.isEmpty(type)) {
				type = ContactNumberType.mobile.getLabel();
			}
			for (int i = 0; i < this.invitedContacts.size(); i++) {
				SessionMessage localCallRecord = (SessionMessage) this.invitedContacts.get(i);
				if ((name.equals(localCallRecord.body)) && (number.equals(localCallRecord.subject))
						&& (type.equals(localCallRecord.address))) {
					this.invitedContacts.remove(i);
					this.invitedNumbers.remove(localCallRecord.subject);
					this.invitedNames.remove(localCallRecord.body);
					updateInvitedCount();
					if (!hasInvited()) {
						this.callOutButton.setVisibility(View.INVISIBLE);
						this.callOutButton.setBackgroundResource(R.drawable.btn_ctc_call_in);
					}
					break;
				}
			}
			this.invitedAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final boolean isConnected() {
		// With 19 invitees this returns true; with 20 it shows the limit toast, created on first
		// use, and returns false.
		int max = 20;
		boolean flag = false;
		if (this.invitedContacts.size() < max) {
			flag = true;
		} else {
			if (this.limitToast == null) {
				this.limitToast = Toast.makeText(this.context, this.context.getResources().getString(R.string.alert_text_prople_ctclimited), Toast.LENGTH_SHORT);
			}
			this.limitToast.show();
		}
		return flag;
	}

	@Override
	public final boolean isLoggedIn() {
		return this.sharingEnabled;
	}

	/**
	 * Refreshing drops every invitee and hides the call-out button.
	 */
	@Override
	public final void refresh() {
		resetInvited();
	}
}
