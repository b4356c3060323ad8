/*
 * Handles the three buttons of MeetingActionPanel. Bind dispatches a request for the logged-in
 * number and opens an SMS verification page for it. The third button opens a PhoneActionPanel for
 * the owner's phone, and cancel goes back.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class MeetingActionClickListener implements View.OnClickListener {
    final MeetingActionPanel owner;

    MeetingActionClickListener(MeetingActionPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bind_button:
                // The request carries the login bundle's "ecpnumber" as "phone" together with
                // fixed type and useWhich values. The same number is passed to the verification
                // page, which is shown after the dispatch.
                Bundle requestBundle = new Bundle();
                String account = LoginState.getLoginBundle().getString("ecpnumber");
                requestBundle.putString("phone", account);
                requestBundle.putInt("type", 4);
                requestBundle.putInt("useWhich", 1);

                SmsVerifyView bindPeriod = new SmsVerifyView((MainFrontActivity)owner.activity, LoginState.getLoginBundle().getString("ecpnumber"));
                ((MainFrontActivity)owner.activity).dispatchMessage(92, requestBundle);
                ((MainFrontActivity)owner.activity).showPage(bindPeriod, 0);

                break;
            case R.id.third_button:
                PhoneActionPanel panel = new PhoneActionPanel((MainFrontActivity)owner.activity, owner.phone);
                ((MainFrontActivity)owner.activity).showPage(panel, 0);
                break;
            case R.id.cancel_button:
                ((MainFrontActivity)owner.activity).onBackPressed();
                break;
            default:
                break;
        }

    }
}
