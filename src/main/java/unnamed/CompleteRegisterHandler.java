/*
 * Receives results on the handler's thread for the registration-completion screen and updates
 * CompleteRegisterActivity with a cropped avatar, the nickname update outcome, or the avatar
 * upload outcome, picked by msg.what. Each case reads its values from the message's data Bundle;
 * message codes not listed are ignored.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.CompleteRegisterActivity;
import com.quavivex.android.ecp.SplashActivity;

/**
 * 异步通知接收
 * 
 */
public final class CompleteRegisterHandler extends Handler {
    final CompleteRegisterActivity activity;

    public CompleteRegisterHandler(CompleteRegisterActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        switch (msg.what) {
            case 4096:
                // 照片裁剪完毕
                AppLog.logNotice("recieve CROP_IMAGE\t-\t-\t");
                CommonUtils.hideSoftKeyboard(CompleteRegisterActivity.getInputMethodManager(activity), CompleteRegisterActivity.getNicknameEdit(activity));
                if (b != null) {
                    // The cropped bytes are kept on the activity, not only shown, so they stay
                    // available after this message is handled.
                    activity.photoBytes = b.getByteArray("img_blob_bt"); // 取出图片数据
                    if (activity.photoBytes != null && activity.photoBytes.length > 0) {
                        // Decoded at a sampled size for a 48 by 48 target, which keeps the avatar
                        // preview bitmap small.
                        Bitmap bitmap = BitmapUtils.decodeSampledBytes(activity.photoBytes, 48, 48);
                        CompleteRegisterActivity.getOverlayView(activity).setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                    // The photo popup is closed only when it exists and is showing, so a null or
                    // already hidden popup is skipped.
                    if (CompleteRegisterActivity.getPopupWindow(activity) != null && CompleteRegisterActivity.getPopupWindow(activity).isShowing()) {
                        CompleteRegisterActivity.getPopupWindow(activity).dismiss();
                    }
                }
                break;
            // 修改用户资料
            case 184:
                // The progress indicator is dismissed first, for success and failure alike.
                CompleteRegisterActivity.dismissProgress(activity);
                boolean ok = b.getBoolean("ok");
                if (ok) {
                    // 修改用户名
                    AppLog.logNotice("update user nickname success\t-\t-\t");
                    // When the launcher is already created the activity moves to the main page;
                    // otherwise SplashActivity is started with CLEAR_TOP, clearing activities
                    // above it, and this one finishes.
                    if (CommonUtils.isLauncherCreated(CompleteRegisterActivity.getContext(activity))) {
                        CompleteRegisterActivity.goToMainPage(activity);
                    } else {
                        Intent intent = new Intent(activity, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    boolean isNeedConnectAp = b.getBoolean("apNotconnected");
                    boolean isTimeout = b.getBoolean("timeout");
                    // A timeout gets its own toast; every other failure shows the generic
                    // nickname-failure toast.
                    if (isTimeout) {
                        CommonUtils.showToast(CompleteRegisterActivity.getContext(activity), "网络连接超时");
                    } else {
                        CommonUtils.showToast(CompleteRegisterActivity.getContext(activity), "修改昵称未成功");
                    }
                    AppLog.logNotice("update user nickname failure\t-\t-\t");
                }
                break;
            // 修改头像
            case 37:
                AppLog.logNotice("头像更新\t-\t-\t-\t");
                boolean photoOk = b.getBoolean("ok");
                // Success only logs; a failed upload also shows a toast.
                if (photoOk) {
                    // 头像上传成功
                    AppLog.logNotice("update user photo success\t-\t-\t");
                } else {
                    // 头像上传失败
                    CommonUtils.makeToast(CompleteRegisterActivity.getContext(activity), "头像上传失败");
                    AppLog.logNotice("update user photo failure\t-\t-\t");
                }
                break;
        }
    }

}
