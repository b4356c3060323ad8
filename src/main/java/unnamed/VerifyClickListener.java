/*
 * Routes clicks on SmsVerifyView. Tapping the input clears its error mark, and confirm submits the
 * code only when it is non-empty, otherwise showing a toast. Resend requests a new code and
 * restarts the countdown, and back goes back.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.ecp.MainFrontActivity;

/*
 * 点击事件
 */
final class VerifyClickListener implements View.OnClickListener {

	final SmsVerifyView owner;
    
	/*
	 * 初始化
	 */
	VerifyClickListener(SmsVerifyView owner) {
	    super();
	    this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.sms_verify_input: 
			//验证码输入框被点击,清掉后面的圆圈
			owner.setDrawableEnd(owner.smsInput, 0);
			break;
		case R.id.bt_login: //确定按钮被点击
			// The text is trimmed first, so input of only spaces counts as empty and is not sent.
			if (!TextUtils.isEmpty(owner.smsInput.getText().toString().trim())) {
				owner.submitSmsCode();
			} 
			else {
				Toast.makeText(owner.activity, "请输入验证码!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.resend_verify_button:
			//请求验证码
			owner.requestSmsCode(); 
			break;
		case R.id.back_button: // 后退
			((MainFrontActivity) owner.activity).onBackPressed();
			break;
		default:
			break;
		}
		
	}

}
