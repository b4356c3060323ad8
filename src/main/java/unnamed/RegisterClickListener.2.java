/*
 * Handles the register page's two buttons: cancel goes back through the activity, and save shows a
 * short toast with the entered name.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.ecp.MainFrontActivity;

final class RegisterClickListener implements View.OnClickListener {
	
	private final RegisterPage registerPage;

	RegisterClickListener(RegisterPage registerPage) {
		this.registerPage = registerPage;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_cancel_btn:
			((MainFrontActivity)registerPage.activity).onBackPressed();
			break;
		case R.id.register_save_btn:
			// nameEdit is set when the page inflates its view, so this needs createView to have
			// run; an empty name shows nothing.
			String userFirendlyName = registerPage.nameEdit.getText()
					.toString();
			if (!TextUtils.isEmpty(userFirendlyName)) {
				Toast.makeText(registerPage.context, "註銷用戶"+userFirendlyName, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
