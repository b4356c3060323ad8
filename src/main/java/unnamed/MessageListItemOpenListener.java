/*
 * Opens a detail page for the account behind a message history entry. The account is durationText,
 * or title when durationText is empty. Entries are skipped when durationText is one of three
 * reserved account markers, when the account is empty, or when CommonUtils.isValidCallNumber
 * accepts it. Otherwise the account is looked up as a known contact, and one of three helper pages
 * is prepared, stored in the application's helper field and followed by a start of
 * SecondLeverPageActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.MessageListItem;

import logic.extenal.android.bean.Message_History;

public final class MessageListItemOpenListener implements View.OnClickListener
{
	final MessageListItem item;
	final Message_History history;
	
	public MessageListItemOpenListener(MessageListItem item, Message_History history) {
		super();
		this.item = item;
		this.history = history;
	}

	public void onClick(View view)
    {
        // Entries whose durationText equals one of the three fixed account markers produce no
        // action.
        if ((!"sina_account".equals(this.history.durationText)) && (!"tencent_account".equals(this.history.durationText)) && (!"renren_account".equals(this.history.durationText)))
        {
            String acc;
            // Fallback: an entry with empty durationText uses its title as the account.
            if (StringUtils.isEmpty(this.history.durationText)){
            	acc = this.history.title;
            }else{
            	acc = this.history.durationText;
            }
            
            if (!StringUtils.isEmpty(acc))
            {
            	// Accounts accepted as call numbers go no further; only other accounts open a
            	// page.
            	if(!CommonUtils.isValidCallNumber(acc)){
            		EcpContactSync contact = new EcpContactSync(MessageListItem.getItemContext(item));
            		boolean exists = false;
            		// A toId of "-1" makes the lookup use the local info from
            		// CommonUtils.getLocalInfo; any other toId is used as is.
            		if("-1".equals(this.history.toId)){
            			exists = contact.containsEcpAccount(CommonUtils.getLocalInfo(MessageListItem.getItemContext(item)), acc);
            		}else{
            			exists = contact.containsEcpAccount(this.history.toId, acc);
            		}
            		// Public-IM entries always open ContactDetailPage, with the lookup result only
            		// passed along as exists.
            		if (MessageSource.publicim.getValue().equals(this.history.fileName))
            		{
            			// A new helper is stored in EcpApp.helper before the activity starts.
            			ContactDetailPage helper = new ContactDetailPage((BaseBusinessActivity) MessageListItem.getItemContext(item));
            			((EcpApp)MessageListItem.getItemContext(item).getApplicationContext()).helper = helper;
            			helper.setContactInfo(-1, acc, this.history.sender, "", exists);
            			Intent intent = new Intent();
            			intent.setClass(MessageListItem.getItemContext(item), SecondLeverPageActivity.class);
            			MessageListItem.getItemContext(item).startActivity(intent);
            		}
            		else if (exists)
            		{
            			// Known contact: ContactCardPage is reused through getInstance and filled
            			// with sender and account.
            			ContactCardPage helper = ContactCardPage.getInstance((BaseBusinessActivity) MessageListItem.getItemContext(item));
            			((EcpApp)MessageListItem.getItemContext(item).getApplicationContext()).helper = helper;
            			helper.setContactCard(this.history.sender, acc, 0, 3, null);
            			Intent intent = new Intent(MessageListItem.getItemContext(item), SecondLeverPageActivity.class);
            			MessageListItem.getItemContext(item).startActivity(intent);
            		}
            		else
            		{
            			// Unknown account: an AppInfo2 carries the account as title, the sender as
            			// url and installed false into FriendDetailPage2.obtain.
            			AppInfo2 ap = new AppInfo2();
            			ap.title = acc;
            			ap.installed = false;
            			ap.url = this.history.sender;
            			FriendDetailPage2 helper = FriendDetailPage2.obtain((BaseBusinessActivity)MessageListItem.getItemContext(item), ap);
            			((EcpApp)((BaseBusinessActivity)MessageListItem.getItemContext(item)).getApplication()).helper = helper;
            			Intent intent = new Intent(MessageListItem.getItemContext(item), SecondLeverPageActivity.class);
            			MessageListItem.getItemContext(item).startActivity(intent);
            		}
            	}
            }
        }
    }
}
