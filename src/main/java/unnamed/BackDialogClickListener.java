/*
 * Dialog button handler that runs the host activity's back action and then dismisses the dialog
 * whose button was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class BackDialogClickListener implements DialogInterface.OnClickListener
{
	final ContactPage	host;

	BackDialogClickListener(ContactPage contactPage)
	{
		this.host = contactPage;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		((BaseBusinessActivity) this.host.activity).onBackPressed();
		dialog.dismiss();
	}
}
