/*
 * Builds a screen that shows the selected contacts and a phone number, and dispatches message 94
 * with their details when the view is first built. setContacts fills the contact list. bindView
 * then inflates the layout, lists up to six names and sends the caller's number and name with name
 * and number arrays for every contact. Results come back through restoreState: code 154 updates
 * the status text and, on success, schedules BackRunnable, whose code 17 is also handled here by
 * calling onBackPressed. The back button leaves the page as well.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;

import java.util.ArrayList;

public final class CallConfirmPage extends BaseTitlePage {
    private Button backButton;
    private View contactBar;
    private TextView statusText;
    private TextView phoneText;
    /**
     * Filled only through setContacts and read only when the view is first built, so contacts set
     * after that reach neither the screen nor message 94.
     */
    private ArrayList selectedContacts = new ArrayList();
    /**
     * May be empty; the bundle and the bindView text then fall back to the logged-in account.
     */
    private String phoneNumber;

    public CallConfirmPage(BaseBusinessActivity activity, String number) {
        super(activity);
        this.phoneNumber = number;
    }

    /**
     * Builds the same view as bindView, except that the number text uses phoneNumber with no
     * fallback to the account.
     */
    private View initView(Activity activity, int code) {
        View view;
        if (this.rootView != null) {
            view = this.rootView;
        } else {
            this.rootView = LinearLayout.inflate(this.activity, R2.layout.call_confirm_page, null);
            this.backButton = (Button) this.rootView.findViewById(R2.id.back_btn_conference);
            TextView peopleText = (TextView) this.rootView.findViewById(R2.id.people_num_phone);
            this.contactBar = this.rootView.findViewById(R2.id.selected_bar_confirm);
            this.statusText = (TextView) this.rootView.findViewById(R2.id.text_number_calling_shape);
            this.phoneText = (TextView) this.rootView.findViewById(R2.id.phone_number_conference);
            this.phoneText.setText("请保持" + this.phoneNumber + "畅通");
            this.backButton.setBackgroundResource(R2.drawable.image_btn_selector);
            this.backButton.setOnClickListener(this);
            int count = this.selectedContacts.size() < 6 ? this.selectedContacts.size() : 6;
            String names = "";
            for (int i = 0; i < count; i++) {
                names = names + ((SelectOthreThird) this.selectedContacts.get(i)).getName();
                if (i < count - 1) {
                    names = names + " , ";
                }
            }
            peopleText.setText(((BaseBusinessActivity) this.activity).getResources().getString(R2.string.people_list, new Object[]{names}));
            int size = this.selectedContacts.size();
            AppLog.logNotice("peopleList size\t-\t-\t" + this.selectedContacts.size());
            String[] mobiles = new String[size];
            String[] usernames = new String[size];
            for (int i2 = 0; i2 < size; i2++) {
                SelectOthreThird contact = (SelectOthreThird) this.selectedContacts.get(i2);
                usernames[i2] = StringUtils.isEmpty(contact.getName()) ? "" : contact.getName();
                mobiles[i2] = StringUtils.isEmpty(contact.getNumber()) ? "" : contact.getNumber();
            }
            Bundle data = new Bundle();
            data.putBoolean("smsresp", false);
            data.putString("respPhone", LoginState.getLoginBundle().getString("account"));
            data.putString("phone", StringUtils.isEmpty(this.phoneNumber) ? LoginState.getLoginBundle().getString("account") : this.phoneNumber);
            String nickName = LoginState.getLoginBundle().getString("nickName");
            data.putString("name", StringUtils.isEmpty(nickName) ? LoginState.getLoginBundle().getString("account") : nickName);
            data.putStringArray("names", usernames);
            data.putStringArray("phones", mobiles);
            ((BaseBusinessActivity) this.activity).dispatchMessage(94, data);
            view = this.rootView;
        }
        return view;
    }

    /**
     * Shows a long toast built from its own layout, centred vertically and moved 118 pixels by the
     * y offset.
     */
    private void showToast() {
        Toast toast = new Toast(this.activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 118);
        toast.setDuration(Toast.LENGTH_LONG);
        new View(this.activity);
        toast.setView(LinearLayout.inflate(this.activity, R2.layout.toast_call_ctc_succeed, null));
        toast.show();
    }

    @Override
    public final int indexOf(ViewRow pageEvent) {
        return 0;
    }

    @Override
    public final View createView(int what, AsyncTaskState event) {
        return null;
    }

    /**
     * Inflates and fills the layout once; later calls return the cached rootView without
     * dispatching again, so message 94 goes out only on the first call.
     */
    @Override
    public final View bindView(Object activity, int backgroundRes) {
        View view;
        if (this.rootView != null) {
            view = this.rootView;
        } else {
            this.rootView = LinearLayout.inflate(this.activity, R2.layout.call_confirm_page, null);
            this.backButton = (Button) this.rootView.findViewById(R2.id.back_btn_conference);
            TextView peopleText = (TextView) this.rootView.findViewById(R2.id.people_num_phone);
            this.contactBar = this.rootView.findViewById(R2.id.selected_bar_confirm);
            this.statusText = (TextView) this.rootView.findViewById(R2.id.text_number_calling_shape);
            this.phoneText = (TextView) this.rootView.findViewById(R2.id.phone_number_conference);
            // Falls back to the account from the login bundle when no number was passed in.
            this.phoneText.setText("请保持" + (StringUtils.isEmpty(this.phoneNumber) ? LoginState.getLoginBundle().getString("account") : this.phoneNumber) + "畅通");
            this.backButton.setBackgroundResource(R2.drawable.image_btn_selector);
            this.backButton.setOnClickListener(this);
            // Caps the listed names at six. For example, eight contacts show only the first six,
            // and three named A, B and C give "A , B , C" with no trailing separator.
            int count = this.selectedContacts.size() < 6 ? this.selectedContacts.size() : 6;
            String names = "";
            for (int i = 0; i < count; i++) {
                names = names + ((SelectOthreThird) this.selectedContacts.get(i)).getName();
                if (i < count - 1) {
                    names = names + " , ";
                }
            }
            // The joined names are passed as the single format argument of the people_list string.
            peopleText.setText(((BaseBusinessActivity) this.activity).getResources().getString(R2.string.people_list, new Object[]{names}));
            int size = this.selectedContacts.size();
            AppLog.logNotice("peopleList size\t-\t-\t" + this.selectedContacts.size());
            String[] mobiles = new String[size];
            String[] usernames = new String[size];
            // Every contact, not only the first six, goes into the arrays; an empty name or number
            // becomes an empty string, so both arrays stay aligned by index.
            for (int i2 = 0; i2 < size; i2++) {
                SelectOthreThird contact = (SelectOthreThird) this.selectedContacts.get(i2);
                usernames[i2] = StringUtils.isEmpty(contact.getName()) ? "" : contact.getName();
                mobiles[i2] = StringUtils.isEmpty(contact.getNumber()) ? "" : contact.getNumber();
            }
            Bundle data = new Bundle();
            data.putBoolean("smsresp", false);
            data.putString("respPhone", LoginState.getLoginBundle().getString("account"));
            // Uses the account when no number was passed; the name entry below likewise falls back
            // to the account when the nickname is empty.
            data.putString("phone", StringUtils.isEmpty(this.phoneNumber) ? LoginState.getLoginBundle().getString("account") : this.phoneNumber);
            String nickName = LoginState.getLoginBundle().getString("nickName");
            data.putString("name", StringUtils.isEmpty(nickName) ? LoginState.getLoginBundle().getString("account") : nickName);
            data.putStringArray("names", usernames);
            data.putStringArray("phones", mobiles);
            ((BaseBusinessActivity) this.activity).dispatchMessage(94, data);
            view = this.rootView;
        }
        return view;
    }

    @Override
    public final void setType(int type) {
    }

    /**
     * Handles results by code: 17 goes back, 154 reports the outcome held in the ok flag, and any
     * other code is ignored.
     */
    @Override
    public final void restoreState(int what, Bundle result) {
        switch (what) {
            // This is the same code that BackRunnable dispatches.
            case 17:
                ((BaseBusinessActivity) this.activity).onBackPressed();
                return;
            case 154:
                // Reads statusText, so the view must already be built when this result arrives.
                if (result.getBoolean("ok")) {
                    AppLog.logNotice("call ctc ok\t-\t-\t-\t");
                    this.statusText.setText(R2.string.text_ctc_call_ok);
                    // The Handler binds to the calling thread's looper and runs BackRunnable 3000
                    // ms later, leaving the success text visible for three seconds.
                    new Handler().postDelayed(new BackRunnable(this), 3000);
                    return;
                }
                // On failure the page stays open and shows the failure text.
                AppLog.logNotice("call ctc failure\t-\t-\t-\t");
                this.statusText.setText(R2.string.call_ctc_failed);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityAttached(BaseBusinessActivity activity) {
    }

    /**
     * Copies the given elements into the page's own list, replacing any earlier ones; it must be
     * called before the first bindView for them to appear.
     */
    public final void setContacts(ArrayList contacts) {
        this.selectedContacts.clear();
        this.selectedContacts.addAll(contacts);
    }

    @Override
    public final int compare(ViewRow pageEvent) {
        return 0;
    }

    @Override
    protected final void onPrimaryAction() {
    }

    /**
     * Runs the base handling first, then leaves the page when the back button is tapped; other ids
     * fall through.
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R2.id.back_btn_conference /*2131232334*/:
                ((BaseBusinessActivity) this.activity).onBackPressed();
                break;
            default:
                break;
        }
    }
}
