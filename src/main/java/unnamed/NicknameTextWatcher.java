/*
 * Enables the avatar button whenever the nickname field holds any text and disables it when the
 * field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivex.android.ecp.CompleteRegisterActivity;

/**
 * 监听昵称编辑框内容事件
 * 
 */
public final class NicknameTextWatcher implements TextWatcher {
    final CompleteRegisterActivity activity;

    public NicknameTextWatcher(CompleteRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int totalLength = s.length();
        // Any character counts, so a field of only spaces still enables the button; the two other
        // callbacks do nothing.
        if (totalLength > 0) {
            CompleteRegisterActivity.getAvatarButton(activity).setEnabled(true);
        } else {
            CompleteRegisterActivity.getAvatarButton(activity).setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
