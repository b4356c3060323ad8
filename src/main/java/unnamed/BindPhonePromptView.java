/*
 * Page that prompts the user to bind a phone. bindView inflates its layout once and caches it in
 * rootView, and the private createContentView repeats the same steps. If the stored phone is a
 * non-empty mobile number, the bind button opens a ConferenceMemberPicker given that phone.
 * Otherwise it opens a BindPhonePanel where a number can be entered, and the back button goes
 * back. The other page callbacks return 0 or null, or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.MainFrontActivity;

public final class BindPhonePromptView extends BasePage implements View.OnClickListener {

	private String phone;

	private Button bindButton;

	private Button backButton;

	/**
	 * Private, so instances are made only within this class. The phone passed in decides which
	 * page the bind button opens.
	 */
	private BindPhonePromptView(MainFrontActivity mainFrontActivity, String phoneNumber) {
		super(mainFrontActivity);
		this.phone = phoneNumber;
	}

	/**
	 * Same steps as bindView: returns the cached rootView if present, otherwise inflates, finds
	 * both buttons and routes their clicks to onClick. The Activity and int arguments are not
	 * read.
	 */
	private View createContentView(Activity mainFrontActivity, int i) {
		if (rootView != null) {
			return rootView;
		}

		rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.module_product_bind_phone_page, null);

		bindButton = (Button) rootView.findViewById(R.id.product_bind_phone_bt); // 绑定按钮
		backButton = (Button) rootView.findViewById(R.id.back_button); // 返回

		bindButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	public final int indexOf(ViewRow what) {
		return 0;
	}

	@Override
	public final View createView(int i, AsyncTaskState event) {
		return null;
	}

	/**
	 * The first call inflates and wires the buttons, and later calls return that same view, so
	 * listeners are attached once. The obj and i arguments are ignored.
	 */
	@Override
	public final View bindView(Object obj, int i) {
		if (rootView != null) {
			return rootView;
		}

		rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.module_product_bind_phone_page, null);

		bindButton = (Button) rootView.findViewById(R.id.product_bind_phone_bt); // 绑定按钮
		backButton = (Button) rootView.findViewById(R.id.back_button); // 返回

		bindButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	public final void setType(int i) {

	}

	@Override
	public final void restoreState(int messageId, Bundle data) {

	}

	@Override
	public final int compare(ViewRow what) {
		return 0;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			((MainFrontActivity) activity).onBackPressed();
			break;
		case R.id.product_bind_phone_bt:
			// Both tests must pass to reach the picker. A null, empty or rejected number instead
			// shows BindPhonePanel, constructed with false, so the user can type one.
			if (!TextUtils.isEmpty(phone) && CommonUtils.isMobileNumber(phone)) {
				ConferenceMemberPicker memberPicker = new ConferenceMemberPicker((MainFrontActivity) activity);
				memberPicker.setMessage(phone);
				((MainFrontActivity) activity).showPage(memberPicker, -1);
			} else {
				((MainFrontActivity) activity).showPage(new BindPhonePanel((MainFrontActivity) activity, false), -1);
			}
			break;
		}

	}

}
