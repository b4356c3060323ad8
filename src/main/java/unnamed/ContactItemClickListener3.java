/*
 * Handles taps on the contact list rows that AbstractContactView wires up by logging one fixed
 * message through AppLog for every tap.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public final class ContactItemClickListener3 implements AdapterView.OnItemClickListener {
	private Context context;
	
	public ContactItemClickListener3(Context context) {
		this.context=context;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
     	AppLog.logWtf("联系人Item点击事件!!!");
	}
}
