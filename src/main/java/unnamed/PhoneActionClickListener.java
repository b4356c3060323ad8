/*
 * Handles PhoneActionPanel's confirm and cancel buttons. Confirm dispatches a request for the
 * logged-in number and then opens an SMS verification page for the owner's phone; cancel goes
 * back.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class PhoneActionClickListener implements View.OnClickListener {
    final PhoneActionPanel owner;

    PhoneActionClickListener(PhoneActionPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.confirm_button:
                // The request carries the login bundle's "ecpnumber" as "phone", while the
                // verification page receives owner.phone, so the two may name different numbers.
                Bundle requestBundle = new Bundle();
                String account = LoginState.getLoginBundle().getString("ecpnumber");
                requestBundle.putString("phone", account);
                requestBundle.putInt("type", 4);
                requestBundle.putInt("useWhich", 1);

                SmsVerifyView bindPeriod = new SmsVerifyView((MainFrontActivity)owner.activity,  owner.phone);
                ((MainFrontActivity)owner.activity).dispatchMessage(92, requestBundle);
                ((MainFrontActivity)owner.activity).showPage(bindPeriod, 0);

                break;
            case R.id.cancel_button:
                ((MainFrontActivity)owner.activity).onBackPressed();
                break;
            default:
                break;
        }

    }
}
