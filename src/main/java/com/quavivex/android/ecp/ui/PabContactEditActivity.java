/*
 * Lets the user edit a personal address-book contact and move it to another group. The contact
 * arrives in the launching intent under the key "pab_contact". onCreate fills the fixed fields and
 * adds one labelled row to infoContainer for each non-empty optional field. The add-more dialog
 * offers only the labels not yet shown. Saving copies the edits into contactInfo and hands it to
 * ecpSession while a progress dialog is up. Moving opens a single-choice dialog of the current
 * user's groups read from contactDao. Results come back as StatusEvent codes in dispatchMessage,
 * which writes to the local store and the contact list only on success.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人编辑界面
 */
public class PabContactEditActivity extends BaseECPServiceActivity implements View.OnClickListener {
	private TextView contactNameView;
	private EditText nameEdit, mobileEdit, shortEdit;
	/**
	 * 联系人信息
	 */
	PabContactInfo contactInfo;
	/**
	 * 扩展信息容器
	 */
	LinearLayout infoContainer;
	/**
	 * 分组相关变量
	 */
	ArrayList groups;
	/**
	 * Parallel to groups: groupNames[i] is the name of groups.get(i), and the dialog reports picks
	 * by this index.
	 */
	String[] groupNames;
	/**
	 * Set only when a group's id matches the contact's groupId. Otherwise it keeps its earlier
	 * value, which is 0 the first time the dialog opens.
	 */
	private int selectedGroupIndex;
	/**
	 * Null until a group is picked in the move dialog. While null, the save path keeps the
	 * contact's current groupId and groupName.
	 */
	String groupId, groupName;
	/**
	 * Labels from R.array.more_info. Both onCreate and the save path map index 0 to mobileVpn, 1
	 * to mobile2, and so on up to 10 to note, so the array must keep that order and hold at least
	 * 11 entries.
	 */
	private CharSequence[] moreInfoNames;
	/**
	 * 选择的扩展信息条目
	 */
	List selectedInfoKeys = new ArrayList();
	/**
	 * Rebuilt on every add-more click, so it holds only the labels that have no row yet.
	 */
	CharSequence[] availableInfoNames; 
	private ProgressDialog progressDialog;
	private ImageButton moveButton;
	private TextView groupNameView;
	private Button sureButton, cancelButton, addMoreButton;
	private View moveView;

	@Override
	protected final void onTaskDone() {

	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {

	}

	@Override
	protected final void dispatchMessage(Message msg) {

		// msg.obj must be a StatusEvent. Codes 520 and 521 close the save progress dialog with a
		// success or failure toast, and 532 and 533 report a group move. Any other code is
		// ignored.
		switch (((StatusEvent) msg.obj).code) {
			case 520:
				progressDialog.cancel();
				 // On success the contact list, the local store and the detail screen all receive
				 // this same contactInfo object. The form then finishes, so pressing back does not
				 // return to it.
				 PersonalContactsView.updateContact(contactInfo);
				 CommonUtil.showToast(this, getString(R.string.edit_pab_success));
				 contactDao.updatePabContact(contactInfo);
				 Intent intent = new Intent(PabContactEditActivity.this,PabContactDetailInfoActivity.class);
				 intent.putExtra("pab_contact", contactInfo);
				 startActivity(intent);
				 finish();
				break;
			case 521:
				progressDialog.cancel();
				CommonUtil.showToast(this, getString(R.string.edit_pab_fail));
				break;
			case 532:
				// The confirm listener has already copied the picked name into groupName.
				groupNameView.setText(contactInfo.groupName);
				// Stores the id picked in the move dialog on the contact before it is written to
				// contactDao.
				contactInfo.groupId = groupId;
				contactDao.updatePabContact(contactInfo);
				PersonalContactsView.moveContact(contactInfo);
				CommonUtil.showToast(this, getString(R.string.edit_move_pab_success));
				break;
			case 533:
				CommonUtil.showToast(this, getString(R.string.edit_move_pab_fail));
				break;
		}
	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		// Also closes the save progress dialog when no reply arrives in time, so the user is not
		// left blocked.
		progressDialog.cancel();
		CommonUtil.showToast(this, R.string.system_out_time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_more_info:
				if (contactInfo == null) {
					break;
				}
				// 选择扩展信息条目
				availableInfoNames = new CharSequence[moreInfoNames.length - selectedInfoKeys.size()];
				int t = 0;
				for (int i = 0; i < moreInfoNames.length; i++) {
					if (selectedInfoKeys.indexOf(moreInfoNames[i]) == -1) {
						availableInfoNames[t++] = moreInfoNames[i];
					}
				}
				// When every label already has a row, the array is empty and a toast is shown
				// instead of the dialog.
				if (availableInfoNames.length == 0) {
					CommonUtil.showToast(this, R.string.no_info_add);
					break;
				}

				DialogBuilder addMoreDialog = new DialogBuilder(this);
				addMoreDialog.setTitle(getString(R.string.more_info_please)).setItems(availableInfoNames, new PabItemAddListener(
						this));
				addMoreDialog.create().show();

				break;
			case R.id.edit_sure:
				if (contactInfo == null) {
					break;
				}

				// 调用service的更新方法
				contactInfo.name = nameEdit.getText().toString();
				contactInfo.mobile = mobileEdit.getText().toString();
				// A null groupId or groupName means no group was picked in this session, so the
				// contact's current values are kept.
				contactInfo.groupId = groupId != null ? groupId : contactInfo.groupId;
				contactInfo.groupName = groupName != null ? groupName : contactInfo.groupName;
				contactInfo.officeVpn = shortEdit.getText().toString();

				for (int i = 0; i < selectedInfoKeys.size(); i++) {
					String key = (String) selectedInfoKeys.get(i);
					// Each row is tagged with its label, so findViewWithTag(key) locates the row
					// and then its EditText.
					String value = ((EditText) infoContainer.findViewWithTag(key).findViewById(R.id.create_info_et_id))
							.getText().toString();
					// The key is matched against labels by position. For example, a key equal to
					// moreInfoNames[4] writes the row's text into company.
					if (key.equals(moreInfoNames[0].toString())) {
						contactInfo.mobileVpn = value;
					} else if (key.equals(moreInfoNames[1].toString())) {
						contactInfo.mobile2 = value;
					} else if (key.equals(moreInfoNames[2].toString())) {
						contactInfo.officePhone = value;
					} else if (key.equals(moreInfoNames[3].toString())) {
						contactInfo.homePhone = value;
					} else if (key.equals(moreInfoNames[4].toString())) {
						contactInfo.company = value;
					} else if (key.equals(moreInfoNames[5].toString())) {
						contactInfo.department = value;
					} else if (key.equals(moreInfoNames[6].toString())) {
						contactInfo.position = value;
					} else if (key.equals(moreInfoNames[7].toString())) {
						contactInfo.homeAddr = value;
					} else if (key.equals(moreInfoNames[8].toString())) {
						contactInfo.officeAddr = value;
					} else if (key.equals(moreInfoNames[9].toString())) {
						contactInfo.email = value;
					} else if (key.equals(moreInfoNames[10].toString())) {
						contactInfo.note = value;
					}
				}

				if(TextUtils.isEmpty(contactInfo.name)){
					CommonUtil.showToast(this,  R.string.add_pab_name_isnull);
					break;
				}
				
				// The dialog stays up until dispatchMessage handles code 520 or 521, or until
				// onSystemTimeout cancels it.
				progressDialog.show();
				ecpSession.removeContact(contactInfo);

				break;
			case R.id.edit_cancel:
				finish();
				break;
			case R.id.pab_edit_move:
			case R.id.pab_edit_move_btn:
				if (contactInfo == null) {
					break;
				}

				// 选择分组
				groups = contactDao.queryClusterGroups(new String[] { "user_id" },
						new String[] { currentUser.userId });
				// The user has no groups, so there is nothing to move the contact into.
				if (groups.isEmpty()) {
					CommonUtil.showToast(this, R.string.pab_group_is_null);
					break;
				}
				groupNames = new String[groups.size()];
				for (int i = 0; i < groups.size(); i++) {
					PabGroupInfo pabGroupInfo = (PabGroupInfo) groups.get(i);
					groupNames[i] = pabGroupInfo.groupName;
					// For example, if the contact's groupId equals the id of the third group,
					// index 2 is pre-checked in the dialog.
					if (pabGroupInfo.groupId.equals(contactInfo.groupId)) {
						selectedGroupIndex = i;
					}
				}

				DialogBuilder selectGroupDialog = new DialogBuilder(this);
				selectGroupDialog.setTitle(getString(R.string.contact_move));
				// The select listener, the confirm listener and the cancel listener receive this
				// activity. The existing field comment notes that confirming copies the picked
				// name into groupName.
				selectGroupDialog.setSingleChoiceItems(groupNames, selectedGroupIndex, new PabGroupSelectListener(this));
				selectGroupDialog.setPositiveButton(getString(R.string.btn_text_sure), new PabGroupConfirmClickListener(this));
				selectGroupDialog.setNegativeButton(getString(R.string.btn_text_cancel), new CancelDialogListener3(this));
				selectGroupDialog.create().show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pab_edit_contact_info);
		moveButton = (ImageButton) findViewById(R.id.pab_edit_move_btn);
		nameEdit = (EditText) findViewById(R.id.pab_edit_name);
		mobileEdit = (EditText) findViewById(R.id.pab_edit_moible1);
		contactNameView = (TextView) findViewById(R.id.pab_edit_contact_name_value);
		sureButton = (Button) findViewById(R.id.edit_sure);
		cancelButton = (Button) findViewById(R.id.edit_cancel);

		// This single dialog is shared by the save path, the 520 and 521 cases, and the timeout.
		progressDialog = new ProgressDialog(PabContactEditActivity.this);
		progressDialog.setMessage(getString(R.string.pls_wait));
		moveView = findViewById(R.id.pab_edit_move);
		shortEdit = (EditText) findViewById(R.id.pab_edit_short_one);
		infoContainer = (LinearLayout) findViewById(R.id.pab_edit);
		addMoreButton = (Button) findViewById(R.id.add_more_info);
		groupNameView = (TextView) findViewById(R.id.pab_group_name);
		moveButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		moveView.setOnClickListener(this);
		addMoreButton.setOnClickListener(this);

		// 获得扩展信息条目名
		if (moreInfoNames == null) {
			moreInfoNames = getResources().getTextArray(R.array.more_info);
		}

		// 接收传递过来的对象
		Bundle extras = getIntent().getExtras();
		// Each of the three failure branches shows the same toast but leaves the screen open.
		// Because contactInfo stays null, onClick then ignores save, move and add-more.
		if (extras != null) {
			contactInfo = extras.getParcelable("pab_contact");
			if (contactInfo != null)
			{
				PabContactInfo contact = contactInfo;
				if (contact != null) {
					String contact_name = getResources().getString(R.string.edit_pab_card, contact.name);
					contactNameView.setText(contact_name);
					nameEdit.setText(contact.name);
					mobileEdit.setText(contact.mobile);
					shortEdit.setText(contact.officeVpn);
					groupNameView.setText(contact.groupName);

					// Each block below inflates a pab_item_info row and fills its label and value.
					// It tags the row with the label and records the label in selectedInfoKeys.
					// Rows are therefore added in the array's order, and the save path can find
					// them by tag.
					if (!TextUtils.isEmpty(contact.mobileVpn)) {
						String key = moreInfoNames[0].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.mobileVpn);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.mobile2)) {
						String key = moreInfoNames[1].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.mobile2);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.officePhone)) {
						String key = moreInfoNames[2].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.officePhone);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.homePhone)) {
						String key = moreInfoNames[3].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.homePhone);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.company)) {
						String key = moreInfoNames[4].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoNameTv.setText(key);
						selectedInfoKeys.add(key);
						infoItem.setTag(key);
						infoContentEt.setText(contact.company);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.department)) {
						String key = moreInfoNames[5].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.department);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.position)) {
						String key = moreInfoNames[6].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.position);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.homeAddr)) {
						String key = moreInfoNames[7].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.homeAddr);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.officeAddr)) {
						String key = moreInfoNames[8].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.officeAddr);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.email)) {
						String key = moreInfoNames[9].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.email);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}

					if (!TextUtils.isEmpty(contact.note)) {
						String key = moreInfoNames[10].toString();
						View infoItem = LayoutInflater.from(this).inflate(R.layout.pab_item_info, null);
						TextView infoNameTv = (TextView) infoItem.findViewById(R.id.create_info_tv_id);
						EditText infoContentEt = (EditText) infoItem.findViewById(R.id.create_info_et_id);
						infoContentEt.setText(contact.note);
						selectedInfoKeys.add(key);
						infoNameTv.setText(key);
						infoItem.setTag(key);
						infoContainer.addView(infoItem);
					}
				}
				else {
					CommonUtil.showToast(this,  R.string.contact_info_is_null);
				}
			}
			else {
				CommonUtil.showToast(this,  R.string.contact_info_is_null);
			}
		}
		else {
			CommonUtil.showToast(this,  R.string.contact_info_is_null);
		}
		// Keeps the soft keyboard hidden when the form opens, even though it contains EditText
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
