/*
 * Keeps the login button's enabled state matched to the activity's checkbox. On every check
 * change, the button is enabled exactly when that box is checked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quavivex.android.ecp.RegisterActivity;

/**
 * 类型: OnCheckedChangeListener<br>
 * 功能描述: CheckBox点击属性改变<br>
 */
public final class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	public RegisterCheckedListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

	/**
	 * 功能描述：CheckBox点击属性改变<br>
	 * @param buttonView
	 * @param isChecked
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The state comes from activity.getCheckBox rather than from isChecked or buttonView, so
		// the button follows that one box whichever button fired.
		if (activity.getCheckBox(activity).isChecked()) {
			activity.getLoginButton(activity).setEnabled(true);// 设置登录按钮可点击
		}else{
			activity.getLoginButton(activity).setEnabled(false);// 设置登录按钮不可点击	
		}
	}

}
