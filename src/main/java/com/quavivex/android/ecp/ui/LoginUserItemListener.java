/*
 * When a row in the login history list is tapped, stores the ECPUser at that position of
 * loginActivity.savedAccounts as selectedUser, passes it to LoginActivity.fillUser, then moves focus
 * to passwordEdit. The position indexes savedAccounts directly, so the list must be in row order.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * 登陆历史用户列表 ItemClick监听
 *
 */
final class LoginUserItemListener implements AdapterView.OnItemClickListener {
	
	private LoginActivity loginActivity;
	
	LoginUserItemListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		loginActivity.selectedUser = null;
		loginActivity.selectedUser = loginActivity.savedAccounts.get(position);
		loginActivity.fillUser(loginActivity.selectedUser);
		loginActivity.passwordEdit.requestFocus();
	}
	
}
