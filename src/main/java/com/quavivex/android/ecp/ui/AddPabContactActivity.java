/*
 * Collects a new personal address book contact from a form, an optional group choice and extra
 * fields added on demand, then sends it with ecpSession.addContact while a progress dialog waits.
 * The outcome arrives in dispatchMessage as a StatusEvent. Code 518 copies the spellings from the
 * response, stores the contact through contactDao, hands it back to the caller and finishes. Code
 * 519 and onSystemTimeout both dismiss the dialog and show a toast. contactInfo is the one record
 * that the group dialog, the submit handler and the response handler all write to, in that order.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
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
import com.quavivex.android.ecp.com.protocol.request.ContactInfoResponse;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.com.event.StatusEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加pab联系人界面
 */
public class AddPabContactActivity extends BaseECPServiceActivity implements View.OnClickListener {
	/**
	 * Created once in onCreate and filled in stages. A repeated submit overwrites its fields and
	 * gives it a fresh contactId.
	 */
	PabContactInfo contactInfo;
	/**分组名称数组**/
	String [] groupNames;
	/**未选择补充信息数组**/
	CharSequence [] unselectedInfoLabels;
	
	private ImageButton addGroupButton;
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText shortNameEdit;
	private Button sureButton;
	private View moveView;
	private Button moreInfoButton;
	private Button cancelButton;
	/**
	 * Reloaded from contactDao each time the group dialog opens. The item listener indexes it by
	 * position, which matches the order of groupNames.
	 */
	ArrayList groups;
	String nickname;
	String company;
	/**补充信息**/
	private CharSequence[] moreInfoLabels;
	/**实际添加的补充信息条目**/
	List infoTags= new ArrayList();
	/**
	 * Holds one inflated row per added extra field. Each row is tagged with its label, and submit
	 * finds the row by that tag.
	 */
	LinearLayout infoLayout;
	private ProgressDialog progressDialog;
	TextView groupNameView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pab_add_contact_info);
		contactInfo = new PabContactInfo();	
		// The order of this resource array matters: on submit, positions 0 to 10 map to fixed
		// contact fields.
		if(moreInfoLabels == null){
			moreInfoLabels = getResources().getTextArray(R.array.more_info);
		}
		addGroupButton = (ImageButton) this.findViewById(R.id.pab_add_group_btn);
		nameEdit = (EditText) this.findViewById(R.id.pab_add_name);
		mobileEdit = (EditText) this.findViewById(R.id.pab_add_moible1);
		shortNameEdit = (EditText) this.findViewById(R.id.pab_add_short_one);
		sureButton = (Button) this.findViewById(R.id.add_sure);
		moveView = this.findViewById(R.id.pab_add_move);
		moreInfoButton = (Button) this.findViewById(R.id.add_more_info);
		cancelButton = (Button) this.findViewById(R.id.add_cancel);
		infoLayout = (LinearLayout) this.findViewById(R.id.pab_add);
		groupNameView =(TextView) this.findViewById(R.id.pab_group_name);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.pls_wait));
	
		addGroupButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		moveView.setOnClickListener(this);
		moreInfoButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		if(intent != null){
			// Prefills the mobile field when the caller passed a number under "pab_new_number".
			String number = intent.getStringExtra("pab_new_number");
			mobileEdit.setText(number);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected final void onTaskDone() {
				
	}
	
	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
		
	}
	
	@Override
	protected final void dispatchMessage(Message msg) {
		// Assumes every message carries a StatusEvent. Codes other than 518 and 519 are ignored
		// and leave the progress dialog showing.
		StatusEvent se = (StatusEvent)msg.obj;
		switch (se.code) {
		case 518:
			progressDialog.cancel();
			ContactInfoResponse result = (ContactInfoResponse) ((StatusEvent) msg.obj).getSource();
			contactInfo.spellFull = result.spellFull;
			contactInfo.spellSimple = result.spellSimple;
			// The contact is stored locally only after the server reports success, so the stored
			// row includes the spellings the response returned.
			contactDao.insertPabContact(contactInfo);
			String text = getString(R.string.add_pab_success,contactInfo.name) +contactInfo.groupName;
			CommonUtil.showToast(this, text);
			Intent intent1 = new Intent();
			intent1.putExtra("addpab_newpab", contactInfo);
			// Hands the saved contact back to the caller under "addpab_newpab" with result code
			// 20482, then closes the screen.
			setResult(20482, intent1);
			finish();
			break;
		case 519:
			progressDialog.cancel();
			CommonUtil.showToast(this, R.string.add_pab_fail);
			break;
		}
		
	}
	
	@Override
	protected final void onSystemTimeout(Message msg) {
		// A timeout only hides the dialog, so the form stays filled and the user can press submit
		// again.
		progressDialog.cancel();
		CommonUtil.showToast(this, R.string.system_out_time);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pab_add_move:
		case R.id.pab_add_group_btn:
			// Loads only the groups whose user_id equals the signed-in user's id.
			groups = contactDao.queryPabGroups(new String []{"user_id"}, new String[] {currentUser.userId});
			// With no groups the dialog is not shown, and submit later falls back to the default
			// group.
			if(groups.isEmpty()){
				CommonUtil.showToast(this, R.string.pab_group_is_null);
				return;
			}
			groupNames = new String[groups.size()];
			for(int i = 0; i < groups.size() ; i++){
				PabGroupInfo info = (PabGroupInfo) groups.get(i);
				groupNames[i] = info.groupName;
			}
			DialogBuilder dlg = new DialogBuilder(this);
			dlg.setTitle(getString(R.string.choice_group));
			// Item 0 shows as checked, but groupName and groupId are only set when the user taps an
			// item. Accepting without a tap leaves groupName empty, and the positive button then
			// shows the empty-group toast.
			dlg.setSingleChoiceItems(groupNames, 0, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// groupName is what groupNameView displays and what the success toast appends;
					// uid stays the owner's id, which the stored row is filed under.
					contactInfo.groupName = ((PabGroupInfo)groups.get(which)).groupName;
					contactInfo.groupId = ((PabGroupInfo)groups.get(which)).groupId;
					
				}
			});
			dlg.setPositiveButton(getString(R.string.btn_text_sure), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(TextUtils.isEmpty(contactInfo.groupName)){
						CommonUtil.showToast(AddPabContactActivity.this, R.string.pab_group_is_null);
						return;
					}
					groupNameView.setText(contactInfo.groupName);
				}
			});
			dlg.setNegativeButton(getString(R.string.btn_text_cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					
				}
			});
			dlg.create().show();
			break;
			
		case R.id.add_sure:
			// A new id is generated on each submit press, including presses that then fail the
			// name check.
			contactInfo.contactId = IdUtils.randomUuidNoHyphens();
			// The extra field carries the owner's user id alongside the contact.
			contactInfo.extra = currentUser.userId;
			contactInfo.name = nameEdit.getText().toString();
			contactInfo.mobile = mobileEdit.getText().toString();
			contactInfo.officeVpn = shortNameEdit.getText().toString();	
			/**判断是否选择了分组**/
			if(TextUtils.isEmpty(contactInfo.groupName)){
				// Applied when no group was chosen or the dialog was accepted without tapping an
				// item: the contact is filed under a fixed label with group id "-1".
				contactInfo.groupName = "未分组联系人";
				contactInfo.groupId = "-1";
			}
			/**获取已添加的补充信息并赋值**/
			for(int i = 0; i<infoTags.size(); i++){
				// Each tag is a label from moreInfoLabels, and the row found by that tag supplies
				// the typed value. For example, a row added for moreInfoLabels[4] writes its text
				// into company. An empty row still overwrites its field with an empty string.
				String m = (String) infoTags.get(i);
				View layout = infoLayout.findViewWithTag(m);
				EditText infoEdit = (EditText) layout.findViewById(R.id.create_info_et_id);
				String info = infoEdit.getText().toString();
				
				if(m.equals(moreInfoLabels[0].toString())){
					contactInfo.mobileVpn = info;
				}else if(m.equals(moreInfoLabels[1].toString())){
					contactInfo.mobile2 = info;
				}else if(m.equals(moreInfoLabels[2].toString())){
					contactInfo.officePhone = info;
				}else if(m.equals(moreInfoLabels[3].toString())){
					contactInfo.homePhone = info;
				}else if(m.equals(moreInfoLabels[4].toString())){
					contactInfo.company = info;
				}else if(m.equals(moreInfoLabels[5].toString())){
					contactInfo.department = info;
				}else if(m.equals(moreInfoLabels[6].toString())){
					contactInfo.position = info;
				}else if(m.equals(moreInfoLabels[7].toString())){
					contactInfo.homeAddr = info;
				}else if(m.equals(moreInfoLabels[8].toString())){
					contactInfo.officeAddr = info;
				}else if(m.equals(moreInfoLabels[9].toString())){
					contactInfo.email = info;
				}else if(m.equals(moreInfoLabels[10].toString())){
					contactInfo.note = info;
				}
			}
			
			/**判断是否存在姓名**/
			if(TextUtils.isEmpty(contactInfo.name)){
				// All fields are copied into contactInfo before this check, so a rejected submit
				// leaves them set, and nothing is sent.
				CommonUtil.showToast(this, R.string.add_pab_name_isnull);
				return;
			}
			// Stays visible until dispatchMessage receives code 518 or 519, or onSystemTimeout
			// runs.
			progressDialog.show();
			ecpSession.addContact(contactInfo);
			break;
			
		case R.id.add_cancel:
			finish();
			break;
		case R.id.add_more_info:
			// Leaves room for the labels not yet added. For example, 11 labels with 3 already
			// added gives 8 slots, and the loop fills them in resource order, skipping any label
			// already in infoTags.
			int length = moreInfoLabels.length - infoTags.size();
			unselectedInfoLabels = new CharSequence[length];
			int count = 0;
			for (int k = 0; k <moreInfoLabels.length; k++) {
				if(infoTags.indexOf(moreInfoLabels[k]) == -1 ){
					unselectedInfoLabels[count] = moreInfoLabels[k];
					count ++;
				}
			}
			// Zero slots means every extra field already has a row, so the picker is not opened.
			if(unselectedInfoLabels.length == 0){
				CommonUtil.showToast(this, R.string.no_info_add);
				return;
			}
			new DialogBuilder(this)
			.setTitle(getString(R.string.more_info_please))
			.setItems(unselectedInfoLabels, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Builds one input row for the picked label, tags it, adds it to infoLayout
					// and records the label in infoTags. The label is then excluded from later
					// picker lists, so each field gets at most one row.
					LinearLayout layout = (LinearLayout) LayoutInflater.from(AddPabContactActivity.this).inflate(R.layout.create_info, null);
					TextView view = (TextView) layout.findViewById(R.id.info_item_name_id);
					view.setText((String) unselectedInfoLabels[which]);
					layout.setTag(unselectedInfoLabels[which]);
					infoLayout.addView(layout);
					infoTags.add(unselectedInfoLabels[which]);
					
				}
			}).create().show();
			break;
		}
	}
}
