/*
 * Edits the user's signature and offers a smiley picker dialog. The send button calls
 * ecpSession.modifyUser only when the text differs from the stored signature. dispatchMessage then
 * saves the signature to currentUser and contactDao on 1333, or reports failure on 1334;
 * onSystemTimeout also reports failure. A text watcher disables the send button while the field is
 * empty. The smiley texts and images are loaded into static arrays once and reused by later
 * instances.
 */
package com.quavivex.android.ecp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置个人信息备注以及头像更新
 * 
 */
public class EditUserRemarkActivity extends BaseECPServiceActivity implements
		OnClickListener {
	private ImageView faceView;
	private Button signButton;
	/**
	 * Loaded once in onCreate and kept for later instances; buildSmileyDialog reads smileyImages
	 * at the same indices as these texts.
	 */
	public static CharSequence[] smileyTexts;
	
	private static int[] smileyImages;

	EditText signEdit;
	private InputMethodManager inputMethodManager;
	private View progressView;
	private View faceButtonView;

	@Override
	protected final void onTaskDone() {

	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {

	}

	@Override
    protected final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// 修改签名成功
		case 1333:
			progressView.setVisibility(View.GONE);
			// Stores the text now in the edit box, which lacks the leading space that was added to
			// the request.
			currentUser.signature = signEdit.getText().toString();
			contactDao.updateUser(currentUser);
			setResult(Activity.RESULT_OK,new Intent(this, UserCenterActivity.class));
			finish();
			break;

		// 修改签名失败
		case 1334:
			// Failure is reported only while a request is pending, that is, while the progress
			// view is showing.
			if (progressView.getVisibility()==View.VISIBLE) {
				progressView.setVisibility(View.GONE);
				CommonUtil.showToast(this, R.string.modify_fail);
			}
			break;
		}
	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		progressView.setVisibility(View.GONE);
		CommonUtil.showToast(this, R.string.modify_fail);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_sign_btn:
			if(signEdit.getWindowToken() != null){
				inputMethodManager.hideSoftInputFromWindow(signEdit.getWindowToken(),0);
			}
			String str = signEdit.getText().toString();
			// An unchanged signature closes the screen without sending a request.
			if (str.equals(currentUser.signature)) {
				finish();
			} else {
				progressView.setVisibility(View.VISIBLE);
				// Non-empty text is sent with a leading space, e.g. "hi" goes out as " hi"; empty
				// text is sent as "".
				if(!TextUtils.isEmpty(str))  str = " "+str;
				ecpSession.modifyUser(null, str, null, null); 
			}
			break;
		case R.id.user_face:
		case R.id.face_btn_view:
			buildSmileyDialog().show();
			break;
		}
	}

	private Dialog buildSmileyDialog() {
		View smileyView = LayoutInflater.from(this).inflate(
				R.layout.smiley_grid, null);
		AlertDialog dialg = new AlertDialog.Builder(this).setView(smileyView)
				.create();
		GridView gridView = (GridView) smileyView.findViewById(R.id.smiley_grid);
		List<Map<String, Object>> item = new ArrayList<Map<String, Object>>();
		int count = smileyTexts.length;
		// Builds one grid entry per smiley text and takes the image at the same index, so the
		// image array must be at least as long as the text array.
		for (int i = 0; i < count; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("item_image", smileyImages[i]);
			map.put("item_text", smileyTexts[i]);
			item.add(map);
		}
		SimpleAdapter sa = new SimpleAdapter(this, item, R.layout.smiley_grid_item,
                new String[] { "item_image", "item_text"}, new int[] { R.id.item_image, R.id.item_text });
		gridView.setAdapter(sa);
		gridView.setOnItemClickListener(new SymbolClickListener(this, dialg));
		return dialg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_remark);
		signButton = (Button) findViewById(R.id.user_sign_btn);
		faceView = (ImageView) findViewById(R.id.user_face);
		signEdit = (EditText) findViewById(R.id.user_sign_et);
		progressView = findViewById(R.id.progress_tools_pab_edit);
		faceButtonView = findViewById(R.id.face_btn_view);
		if (smileyTexts == null) {
			smileyTexts = getResources().getTextArray(R.array.default_smiley_texts);
		}
		if (smileyImages == null) {
			smileyImages = CommonUtil.getDefaultSmileyImages(EditUserRemarkActivity.this);
		}
		signButton.setOnClickListener(this);
		faceView.setOnClickListener(this);
		signEdit.setText(currentUser.signature);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // Selects the existing signature so that typing replaces it.
        signEdit.selectAll();
        faceButtonView.setOnClickListener(this);
        // The watcher is added after setText, so the initial text does not trigger it; the button
        // starts in the state the layout gives it.
        signEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                	signButton.setEnabled(false);
                } else {
                	signButton.setEnabled(true);
                }
            }

		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The keyboard follows window focus: it is shown when focus is gained and hidden when
		// focus is lost.
		if (hasFocus) {
			CommonUtil.showSoftKeyboard(EditUserRemarkActivity.this);
		} else {
			CommonUtil.hideSoftKeyboard(inputMethodManager, signEdit);
		}
	}
	
	
	
}
