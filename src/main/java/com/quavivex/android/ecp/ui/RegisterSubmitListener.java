/*
 * Reads the keyword from the owning ContactSearchList's search view and asks its host to search
 * contacts, using the PhoneNumber field when the keyword is all digits and Name otherwise. Before
 * searching it checks network availability and login state. Either failure shows a toast and turns
 * the footer loading indicator off, so the indicator stays on only when a request is actually
 * sent.
 */
package com.quavivex.android.ecp.ui;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.request.EnterpriseSearchRequest;

/**
 * Click handler that starts a contact search by name, or by phone number
 * when the keyword contains only digits.
 */
final class RegisterSubmitListener implements View.OnClickListener {
    private ContactSearchList host;

    RegisterSubmitListener(ContactSearchList host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        String keyword = this.host.searchView.getText().toString();
        String matchField = "Name";
        // TextUtils.isDigitsOnly returns true for an empty string, so an empty keyword is searched
        // as a phone number, while "12a" goes to Name.
        if (TextUtils.isDigitsOnly(keyword)) {
            matchField = "PhoneNumber";
        }
        if (!ProxyConfig.isNetworkAvailable(this.host.context)) {
            CommonUtil.showToast(this.host.context, R.string.ad_physicalnetwork_message);
            ContactSearchList.updateFooterLoading(this.host, false);
            return;
        }
        if (!this.host.host.isLoggedIn()) {
            CommonUtil.showToast(this.host.context, "您当前未登录,请稍后再试");
            ContactSearchList.updateFooterLoading(this.host, false);
            return;
        }
        ContactSearchList.updateFooterLoading(this.host, true);
        this.host.host.sendPacket(new EnterpriseSearchRequest(this.host.host.getUser(), matchField, keyword, ""), false);
    }
}
