package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.LoginState;
import unnamed.OnItemSelectListener;
import unnamed.OtherSelectAdapter;
import unnamed.SearchFilter;

/**
 * selectedContacts is a copy taken in onCreate for the adapter; onItemSelected edits the shared
 * ContactSelectActivity.selectedContacts.
 */
public class ContactSelectedActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnItemSelectListener {
	public ArrayList selectedContacts = new ArrayList();
	private AutoCompleteTextView searchView;
	private ListView listView;
	private OtherSelectAdapter adapter;
	private TextView selectedCountView;
	private RelativeLayout layout;

	/** 由 Intent 的 showPhoneOrAccount 决定，true 用 getSecondaryFlag 查找位置，否则用 getPrimaryFlag */
	private boolean phoneMode;

	private void initViews() {
		this.searchView = (AutoCompleteTextView) this.findViewById(R.id.search);
		
		this.listView = (ListView) this.findViewById(R.id.listview);
		this.adapter = new OtherSelectAdapter(this);
		this.adapter.setListener(this);
		this.adapter.setItems(this.selectedContacts);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.selectedCountView = (TextView) this.findViewById(R.id.selected_count);
		this.updateSelectedCount();
		
		final ImageButton backButton = (ImageButton) this.findViewById(R.id.toolbar_button_return);
		final Button confirmButton = (Button) this.findViewById(R.id.toolbar_button_confirm);
		
		confirmButton.setOnClickListener(this);
		this.searchView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Three selected items give "已选(3)"; an empty selection shows just "已选".
	 */
	private void updateSelectedCount() {
		if (ContactSelectActivity.selectedContacts.size() >0) {
			
			selectedCountView.setText("已选("
					+ ContactSelectActivity.selectedContacts.size() + ")");
		}else{
			selectedCountView.setText("已选");
		}
	}
	@Override
	public final void onItemSelected(SearchFilter _item) {
		// A visible item is added; a hidden one removes the first entry with the same contactId;
		// null changes nothing.
		if(_item!=null && _item.visible){
			ContactSelectActivity.selectedContacts.add(_item);
		}else {
			if(_item == null || _item.visible ) {
				//do nothing
				
			}else {
			for (int i = 0; i < ContactSelectActivity.selectedContacts.size(); i++) {
				final SearchFilter appContact = (SearchFilter) ContactSelectActivity.selectedContacts.get(i);
				if (appContact.contactId.equals(_item.contactId)) {
					ContactSelectActivity.selectedContacts.remove(i);
					// 更新通讯录页面item 的正常显示
					final int position2;
					// phoneMode chooses which lookup gives the index into the backup list; -1
					// means not found and leaves that list untouched.
					if (phoneMode) {
						position2 = LoginState.getSecondaryFlag(_item.contactId);
					} else {
						position2 = LoginState.getPrimaryFlag(_item.contactId);
					}
					if (position2 != -1) {
						((EcpApp) this.getApplication()).getSearchPyBackup().allInfos[position2].checked =false;
					}

					// Stopping at the first match removes one entry per contactId and ends the
					// loop before the shifted indexes are used.
					break;
				}
				}
			}
		}
		
		if(this.adapter!=null){
			this.adapter.notifyDataSetChanged();
		}
		
        this.updateSelectedCount();
	}

	@Override
	public void onClick(final View view) {
		// Both buttons only finish, because selections already live in the shared static list and
		// nothing goes back through setResult.
		switch (view.getId()) {
		case R.id.toolbar_button_return:
			this.finish();
			break;
		case R.id.toolbar_button_confirm:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.contact_selected_view);
		selectedContacts.addAll(ContactSelectActivity.selectedContacts);
		

		this.searchView = (AutoCompleteTextView) this.findViewById(R.id.search);
		
		this.listView = (ListView) this.findViewById(R.id.listview);
		this.adapter = new OtherSelectAdapter(this);
		this.adapter.setListener(this);
		this.adapter.setItems(this.selectedContacts);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.selectedCountView = (TextView) this.findViewById(R.id.selected_count);
		this.updateSelectedCount();
		
		final ImageButton backButton = (ImageButton) this.findViewById(R.id.toolbar_button_return);
		final Button confirmButton = (Button) this.findViewById(R.id.toolbar_button_confirm);
		
		confirmButton.setOnClickListener(this);
		this.searchView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		final Intent data = this.getIntent();
		// Defaults to false when the extra is absent.
		this.phoneMode = data.getBooleanExtra("showPhoneOrAccount", false);

	}

	/**
	 * Selection changes arrive through onItemSelected from the adapter listener instead.
	 */
	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
	}
      
   
}
