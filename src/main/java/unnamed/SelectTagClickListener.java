/*
 * On click of a Button, switches the contacts page tab to the type stored in the button's tag.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;

//选择联系人类型
public final class SelectTagClickListener
	implements android.view.View.OnClickListener
{
	final YLAllContactsPage page;
	
	public SelectTagClickListener(YLAllContactsPage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View view)
	{
		if(view instanceof Button)
		{
			// The tag must be an integer string such as "2", or Integer.valueOf throws.
			int organtype = Integer.valueOf(view.getTag().toString()).intValue();
			YLAllContactsPage.selectTab(page, organtype);
		}
	}
}
