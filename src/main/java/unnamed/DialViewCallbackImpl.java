/*
 * Dial view callback for ContactCardPage, where only onNumberAndNameDialed does work and the other
 * methods are empty. A non-empty number either opens the call binding page, when the owner's
 * groups equal the ecp account type, or dials through the phone manager after picking a SIM type
 * from showTip. The name argument is not used on either path.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.IDialViewCallBack;

/**
 * Dial view callbacks; only the dial action is handled.
 *
 */
final class DialViewCallbackImpl implements IDialViewCallBack {
    final ContactCardPage owner;

    @Override
    public final void onContactPicked(SearchInfo info) {
    }

    @Override
    public final void onItemPicked(Object obj) {}
    @Override
    public final void onNumberDialed(String number) {}

    /**
     * Dials the number, or opens the call binding page for ECP accounts.
     */
    @Override
    public final void onNumberAndNameDialed(String name, String number) {
        // An empty number skips both paths and shows a toast saying the called number cannot be
        // empty.
        if (!StringUtils.isEmpty(number)) {
            if (!TextUtils.isEmpty(owner.groups) && AccountType.ecp.getValue().equals(owner.groups)) {
                // Needs a login bundle; the bound phone read from it is passed with the number.
                final CallBindingPage callBindingPage = new CallBindingPage((BaseBusinessActivity) owner.activity, number, LoginState.getLoginBundle().getString("bindPhone"));
                ((EcpApp) ((BaseBusinessActivity) owner.activity).getApplicationContext()).helper = callBindingPage;
                Intent intent = new Intent(owner.activity, SecondLeverPageActivity.class);
                ((BaseBusinessActivity) owner.activity).startActivity(intent);
            } else {
                // showTip sets SIM type 2, otherwise 1; dial then reads the type back from the
                // manager rather than using a local value.
                if (owner.showTip) {
                    owner.phoneManager.setCurrentSimType(owner.context, 2);
                } else {
                    owner.phoneManager.setCurrentSimType(owner.context, 1);
                }
                owner.phoneManager.dial(owner.context, number, owner.phoneManager.getCurrentSimType(owner.context));
            }
            return;
        } else {
            CommonUtils.makeToast(owner.context, "被叫号码不能为空！").show();
            return;
        }
    }

    DialViewCallbackImpl(ContactCardPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(String text) {}
    @Override
    public final void onItemLongPressed(Object obj) {}
    @Override
    public final void onItemDeleted(Object obj) {}
}
