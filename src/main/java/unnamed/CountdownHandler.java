/*
 * Runs the resend-code countdown on SmsVerifyView. Each message with what 1 carries the seconds
 * left. It disables the resend button and labels it with the count, then posts a copy one second
 * later with one less. At zero it re-enables the button.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

/*
 * 重发验证码倒计时
 */
final class CountdownHandler extends Handler {
	
	final SmsVerifyView owner;
	
	CountdownHandler(SmsVerifyView owner) {
		super();
	    this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Integer sec = (Integer) msg.obj;
			// From a start of 60 this shows 60 labelled ticks, 60 down to 1. The zero message then
			// restores the plain label and drops any pending what-1 messages.
			if (sec != 0) {
				owner.resendButton.setEnabled(false);
				owner.resendButton.setText(((MainFrontActivity) owner.activity).getResources().getString(R.string.resend_verify) + "(" + sec + ")");
				Message _msg = new Message();
				_msg.what = 1;
				_msg.obj = sec - 1;
				owner.countdownHandler.sendMessageDelayed(_msg, 1000);
			} else {
				owner.resendButton.setEnabled(true);
				owner.resendButton.setText(R.string.resend_verify);
				owner.countdownHandler.removeMessages(1);
			}
		}		
	}

}
