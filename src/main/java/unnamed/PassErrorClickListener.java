/*
 * Routes clicks on three views of a PassErrorActivity by view id: resend_button calls
 * onBackPressed then finish, authcode_countdown shows progress and dispatches message 92 with a
 * Bundle, and confirm_button checks the entered code and the network before showing progress and
 * calling verifyCode with the code and phone. Clicks on other ids do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.PassErrorActivity;

/**
 * 忘记密码错误页面的按钮点击事件监听器
 */
public final class PassErrorClickListener implements android.view.View.OnClickListener {


    public PassErrorClickListener(PassErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.resend_button: // 返回按钮
            activity.onBackPressed();
            activity.finish();
            break;
        case R.id.authcode_countdown:
            PassErrorActivity.showProgress(activity);
            Bundle bundle=new Bundle();
            // With a non-empty phone the Bundle also gets "useWhich"=1 and "phone"; otherwise it
            // carries only "type"=2.
            if(PassErrorActivity.getPhone(activity)!=null&&PassErrorActivity.getPhone(activity).length()>0){
                bundle.putInt("useWhich", 1);
                bundle.putString("phone",PassErrorActivity.getPhone(activity));
            }
            bundle.putInt("type", 2);
            activity.dispatchMessage(92, bundle);
            break;
        case R.id.confirm_button:// 下一步
            // An empty code only shows a toast, and no network only shows another; progress
            // appears only once both checks pass.
            if (PassErrorActivity.getCodeEditText(activity).getText().toString() == null
                    || PassErrorActivity.getCodeEditText(activity).getText().toString().length() <= 0) { // 检验验证码是否为空
                CommonUtils.showToast(PassErrorActivity.getContext(activity), "请输入您收到的验证码");
            } else {
                if (!PassErrorActivity.isNetworkAvailable(activity)) { // 未联网
                    CommonUtils.showToast(PassErrorActivity.getContext(activity), R.string.connent_mode_unavailable);
                } else {
                    PassErrorActivity.showProgress(activity);
                    //校验验证码
                    PassErrorActivity.verifyCode(activity, PassErrorActivity.getCodeEditText(activity).getText().toString(),PassErrorActivity.getPhone(activity));
                }
            }
            break;
        }
    }


    final PassErrorActivity activity;

}
