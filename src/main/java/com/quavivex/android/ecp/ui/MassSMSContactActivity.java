/*
 * A screen that inflates the mass SMS contact search layout and gives the activity to a
 * clear-button listener and a search text watcher.
 */
package com.quavivex.android.ecp.ui;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.quavivex.android.base.ui.BaseActivity;
import com.quavivex.android.ecp.R;

public class MassSMSContactActivity extends BaseActivity {
	Button clearButton;
	AutoCompleteTextView searchText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mass_sms_contact_common);
		clearButton = (Button) findViewById(R.id.search_text_clear_btn);
		searchText = (AutoCompleteTextView) findViewById(R.id.search_src_text);
		// Both helpers get this activity, so the views must be found before they are created.
		clearButton.setOnClickListener(new ClearTextClickListener2(this));
		searchText.addTextChangedListener(new SearchTextWatcher2(this));
	}
}
