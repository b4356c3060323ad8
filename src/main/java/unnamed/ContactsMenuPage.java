/*
 * Builds a menu page of three buttons from the menu_contact layout. The first bindView call
 * inflates the view, sets the button labels and gives all three buttons the one
 * ContactsMenuClickListener made in the constructor; later calls return the cached rootView.
 * getInstance keeps one static instance, though the public constructor can make more. The other
 * page callbacks return fixed values or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ContactsMenuPage extends BasePage {
	/**
	 * Null until the first getInstance call creates the page.
	 */
	public static ContactsMenuPage instance;
	private Button contactsButton;
	private View.OnClickListener clickListener;
	private Button callLogButton;
	private Button smsButton;

    public ContactsMenuPage(MainFrontActivity mainFrontActivity) {
        super(mainFrontActivity);
        // One listener object serves all three buttons, so it is built once here and not once per
        // button.
        this.clickListener = new ContactsMenuClickListener(this);
    }

    private View inflateView(Activity host, int type) {
        if (this.rootView != null) {
            return this.rootView;
        }

        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.menu_contact, null);
        this.contactsButton = ((Button) this.rootView.findViewById(R.id.service));
        this.contactsButton.setOnClickListener(this.clickListener);
        this.contactsButton.setText("显示联系人");
        this.callLogButton = ((Button) this.rootView.findViewById(R.id.logPrint));
        this.callLogButton.setOnClickListener(this.clickListener);
        this.callLogButton.setText("显示电话记录");
        this.smsButton = ((Button) this.rootView.findViewById(R.id.syncBtn));
        this.smsButton.setOnClickListener(this.clickListener);
        this.smsButton.setText("显示短信记录");
        return this.rootView;
    }

    private static ContactsMenuPage getInstance(MainFrontActivity mainFrontActivity) {
        // Only the first call constructs the page; later calls ignore the activity passed in and
        // return the existing page.
        if (instance == null) {
            instance = new ContactsMenuPage(mainFrontActivity);
        }
        return instance;
    }

    @Override
    public final int indexOf(ViewRow row) {
        return 0;
    }

    @Override
    public final View createView(int type, AsyncTaskState host) {
        return null;
    }

    @Override
    public final View bindView(Object host, int type) {
        // A non-null rootView means the buttons are already found, labelled and wired, so
        // returning it avoids inflating a second view. host and type are not read.
        if (this.rootView != null) {
            return this.rootView;
        }

        // Inflated with no parent, so whichever caller receives the view has to attach it.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.menu_contact, null);
        this.contactsButton = ((Button) this.rootView.findViewById(R.id.service));
        this.contactsButton.setOnClickListener(this.clickListener);
        this.contactsButton.setText("显示联系人");
        this.callLogButton = ((Button) this.rootView.findViewById(R.id.logPrint));
        this.callLogButton.setOnClickListener(this.clickListener);
        this.callLogButton.setText("显示电话记录");
        this.smsButton = ((Button) this.rootView.findViewById(R.id.syncBtn));
        this.smsButton.setOnClickListener(this.clickListener);
        this.smsButton.setText("显示短信记录");
        return this.rootView;
    }

    @Override
    public final void setType(int type) {
    }

    @Override
    public final void restoreState(int what, Bundle data) {
    }

    @Override
    public final int compare(ViewRow row) {
        return 0;
    }

    @Override
    public final boolean hasContent() {
        // Always false for this page.
        return false;
    }
}
