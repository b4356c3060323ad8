package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivex.android.ecp.RegisterActivity;

/**
 * 类型: 监听输入框输入内容<br>
 */
public final class RegisterInputWatcher implements TextWatcher {
	final RegisterActivity activity;

	public RegisterInputWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

	/**
	 * 功能描述：根据输入内容设置登录按钮是否可点击<br>
	 * @param editable
	 */
	@Override
	public final void afterTextChanged(Editable editable) {
		// Only emptiness is checked: one character enables the login button, and clearing the
		// field disables it. Length is read after the edit, so pasted and deleted text are handled
		// alike.
		if (editable.length() > 0) {
			activity.getLoginButton(activity).setEnabled(true);// 设置登录按钮可点击
		}else{
			activity.getLoginButton(activity).setEnabled(false);// 设置登录按钮不可点击	
		}
	}

	/**
	 * 功能描述：输入之前监听<br>
	 * @param s
	 * @param start
	 * @param count
	 * @param after
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}
	
	/**
	 * 功能描述：输入改变后监听<br>
	 * @param s
	 * @param start
	 * @param before
	 * @param count
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

}
