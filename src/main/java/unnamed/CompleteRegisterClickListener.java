/*
 * Routes clicks on the registration screen's views to actions on CompleteRegisterActivity, chosen
 * by view id; ids not listed here are ignored.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.CompleteRegisterActivity;

public final class CompleteRegisterClickListener implements View.OnClickListener {
    final CompleteRegisterActivity activity;

    public CompleteRegisterClickListener(CompleteRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The soft keyboard is hidden from the nickname field before the popup opens, so it
            // does not cover the popup.
            case R.id.register_complete_popup_overlay:
                // 头像点击事件
                CommonUtils.hideSoftKeyboard(CompleteRegisterActivity.getInputMethodManager(activity), CompleteRegisterActivity.getNicknameEdit(activity));
                CompleteRegisterActivity.showPopup(activity);
                break;
            case R.id.register_complete_avatar:
                // 昵称提交事件
                CompleteRegisterActivity.submitNickname(activity);
                break;
            // The popup's two entries choose the photo source: the camera or the gallery.
            case R.id.popup_take_photo:
                // 相机拍照事件
                CompleteRegisterActivity.takePhoto(activity);
                break;
            case R.id.popup_choose_photo:
                // 从图库选取事件
                CompleteRegisterActivity.pickImageFromGallery(activity);
                break;
        }

    }

}
