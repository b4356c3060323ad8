/*
 * Confirms unbinding the phone page's number: it resets the dial call type and leaves the page.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final PhoneBindPage outer;
    UnbindConfirmListener(final PhoneBindPage page) {
        outer = page;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dial type is set to local for the logged-in account before unbound is set and the page
        // goes back; a later isVisible call repeats the same reset.
        dialog.cancel();
        DialPrefs.getInstance(outer.context, 
                LoginState.getLoginBundle().getString("account"))
        .setDialCallType(AccountType.local.getValue());
        outer.unbound = true;
        ((BaseBusinessActivity)outer.activity).onBackPressed();
    }
}
