package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavivex.android.ecp.RegisterActivity;

/**
 * 类型: 监听输入框输入内容<br>
 */
public final class RegisterClearWatcher implements TextWatcher {
	final RegisterActivity activity;

	public RegisterClearWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

	/**
	 * 功能描述：根据输入内容显示或隐藏清空按钮<br>
	 * @param s
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		// Clear button visibility and the next button's state always change together. Any text
		// shows the clear button and enables next. An empty field hides it with GONE, so it takes
		// no space, and disables next.
		if (s.toString().length() > 0) {
			activity.getClearButton(activity).setVisibility(View.VISIBLE);// 显示清空按钮
			activity.getNextButton(activity).setEnabled(true);
		}else if (s.toString().length() == 0) {
			activity.getClearButton(activity).setVisibility(View.GONE);// 隐藏清空按钮
			activity.getNextButton(activity).setEnabled(false);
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
