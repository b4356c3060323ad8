/*
 * On a click, builds a ContactGroupPage2 in "address" mode for the host page's activity, stores it
 * in the application's helper field and then starts SecondLeverPageActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;

final class AddressClickListener implements View.OnClickListener
{
	private AddressClickListener(ContactPage contactPage)
	{
		this.host = contactPage;
	}

	final ContactPage	host;

	@Override
	public final void onClick(View v)
	{
		ContactGroupPage2 groupPage = ContactGroupPage2
				.getInstance((BaseBusinessActivity) this.host.activity, 0, null, "address",
						null, null);
		((EcpApp) ((BaseBusinessActivity) host.activity).getApplication()).helper =
				groupPage;
		// The helper assignment comes first, so the field is already set when startActivity is
		// called.
		Intent intent = new Intent(host.activity, SecondLeverPageActivity.class);
		((BaseBusinessActivity) this.host.activity).startActivity(intent);
	}
}
