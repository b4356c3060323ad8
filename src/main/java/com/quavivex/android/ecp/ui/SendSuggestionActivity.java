/*
 * Feedback entry screen. The confirm button starts disabled, and a text watcher that receives this
 * activity is attached to the input. The confirm handler shows a centered custom toast with a
 * check icon, and cancel clears the text.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

public class SendSuggestionActivity extends BaseECPServiceActivity implements View.OnClickListener {
    EditText suggestionEdit;
    Button sureButton;
    private Button cancelButton;
    
    
    @Override
    protected final void onServiceBound(ComponentName name, IBinder service) {
    }

    @Override
    protected final void dispatchMessage(Message msg) {

    }

    @Override
    protected final void onTaskDone() {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.send_suggestion);
        hideSoftInput();
        suggestionEdit = (EditText) findViewById(R.id.edit_suggestion);
        sureButton = (Button) findViewById(R.id.sure_btn);
        // Nothing else in this class enables the button; only the watcher attached below, which is
        // given this activity, can change it.
        sureButton.setEnabled(false);
        cancelButton= (Button) findViewById(R.id.cacel_btn);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        suggestionEdit.addTextChangedListener(new SuggestionTextWatcher(this));
        
    } 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			// The toast layout is inflated with no parent and used as the toast's own view.
			View view = LayoutInflater.from(SendSuggestionActivity.this).inflate(
					R.layout.show_toast, null);
			TextView toastView = (TextView) view.findViewById(R.id.toast_show_text);
			toastView.setText(getString(R.string.suggestion_reponse));
			ImageView toastImg = (ImageView) view.findViewById(R.id.toast_show_img);
			toastImg.setImageResource(R.drawable.btn_check_on);
			Toast toast = new Toast(SendSuggestionActivity.this);
			toast.setView(view);
			toast.setDuration(Toast.LENGTH_SHORT);
			// CENTER_VERTICAL with zero offsets places the toast in the vertical middle of the
			// screen.
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			break;
		case R.id.cacel_btn:		
			// 重新编辑
			suggestionEdit.setText("");
			break;
		}
	}
}
