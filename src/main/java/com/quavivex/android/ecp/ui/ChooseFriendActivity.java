/*
 * Shows a contact list bound through InvitedFriendAdapter to a list that starts empty and is not
 * filled here. The soft keyboard is kept hidden on entry, and the cancel button closes the screen.
 */
package com.quavivex.android.ecp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.quavivex.android.base.ui.BaseActivity;
import com.quavivex.android.ecp.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseFriendActivity extends BaseActivity implements android.view.View.OnClickListener {
	private Button cancelButton;
	private ListView contactList;
	private List invitedContacts;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the cancel button is handled; clicks on other views do nothing.
		default:
			break;
		case R.id.cancel_add:
			finish();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookup_contact);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		cancelButton = (Button) findViewById(R.id.cancel_add);
		cancelButton.setOnClickListener(this);
		contactList = (ListView) findViewById(R.id.invited_contact_list);
		// The adapter receives this same list object.
		invitedContacts = new ArrayList();
		InvitedFriendAdapter adapter = new InvitedFriendAdapter(this,invitedContacts);
		contactList.setAdapter(adapter);
	}

}
