/*
 * On click, gets the UserInfoPage2 instance for the item's context and shows it with
 * showPage(page, 0). The item's context must be a MainFrontActivity, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.MessageListItem;

public final class MessageListItemClickListener implements View.OnClickListener
{
	final MessageListItem item; 
	
    public MessageListItemClickListener(MessageListItem item) {
		super();
		this.item = item;
	}

	public void onClick(View view)
    {
        UserInfoPage2 infoPage = UserInfoPage2.getInstance((MainFrontActivity)MessageListItem.getItemContext(item));
        ((MainFrontActivity)MessageListItem.getItemContext(item)).showPage(infoPage, 0);
    }
}
