/*
 * Shows a contact list with a recommend panel as its header, and reacts to taps on its rows. A tap
 * on an ordinary contact opens the message page for that contact. A tap on one of three platform
 * rows goes to launchPlatform. That method looks up the stored account of the logged-in user for
 * that platform. It then opens the message page with the token, offers re-authorization through
 * showExpiredDialog when the token has run out, or offers a bind dialog when no account is stored.
 * Both dialog builders share the dialog field that their click handlers dismiss. onInit must run
 * before taps or setItems, because it creates the adapter.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.TencentBindActivity;

import java.util.ArrayList;
import java.util.Map;

public final class AccountBindPage extends AbstractContactView
{
	public AccountBindPage(Context context, View v, int viewId)
	{
		// The viewId argument is ignored, and the fixed id R.id.indexlist is always passed up.
		super(context, v, R.id.indexlist);
		hideLetterList();
	}

	private static void ignoreList(ArrayList list)
	{
	}

	/**
	 * Opens the message page with the stored token of the given platform,
	 * or offers to bind or re-authorize the account.
	 */
	private void launchPlatform(int pPlatform)
	{
		// Nothing happens without a login bundle; its "account" string and the platform number
		// together select the stored account.
		if (LoginState.getLoginBundle() != null)
		{
			ResourceTask account = new ResourceTask();
			Intent intent = new Intent();
			intent.setClass(context, MessageMain.class);

			if (pPlatform == 0)
			{
				account = new WeiboUserProvider(context).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 0);
				intent.putExtra("page_code", 261);
				if (account != null)
				{
					// endTime acts as a duration added to startTime: with startTime 1,000,000 and
					// endTime 3,600,000 the token counts as expired once the clock passes
					// 4,600,000 ms.
					if (System.currentTimeMillis() > account.endTime + account.startTime)
					{
						showExpiredDialog(pPlatform);
					}
					else
					{
						// Platforms 0 and 1 send author and coverUrl as the token pair, while
						// platform 2 sends tag and extra plus the timing fields.
						intent.putExtra("access_token", account.author);
						intent.putExtra("access_secret", account.coverUrl);
						intent.putExtra("helper_platform", 0);
						context.startActivity(intent);
					}
				}
			}
			else if (pPlatform == 1)
			{
				account = new ResourceTask();
				account = new WeiboUserProvider(context).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 1);
				intent.putExtra("page_code", 261);
				if (account != null)
				{
					if (System.currentTimeMillis() > account.endTime + account.startTime)
					{
						showExpiredDialog(pPlatform);
					}
					else
					{
						intent.putExtra("access_token", account.author);
						intent.putExtra("access_secret", account.coverUrl);
						intent.putExtra("helper_platform", 1);
						context.startActivity(intent);
					}
				}
			}
			else if (pPlatform == 2)
			{
				account = new ResourceTask();
				account = new WeiboUserProvider(context).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 2);
				intent.putExtra("page_code", 261);
				if (account != null)
				{
					if (System.currentTimeMillis() > account.endTime + account.startTime)
					{
						showExpiredDialog(pPlatform);
					}
					else
					{
						intent.putExtra("accessToken", account.tag);
						intent.putExtra("refreshToken", account.extra);
						intent.putExtra("tokenStartTime", account.startTime);
						intent.putExtra("tokenDuration", account.endTime);
						intent.putExtra("helper_platform", 2);
						context.startActivity(intent);
					}
				}
			}
			// Null means no account is stored for this platform, so a bind dialog is offered. For
			// a pPlatform outside 0..2, account stays the fresh ResourceTask and no dialog
			// appears.
			if (account == null)
			{
				// The dialog field keeps this instance so the button handlers can dismiss it; any
				// later dialog overwrites the field.
				dialog = new Dialog(context, R.style.alertdialog);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.auto_update_activity);

				((TextView)dialog.findViewById(R.id.alertTitle)).setText(R.string.text_register_14);

				// Platforms 1 and 2 get their own message text, and platform 0 takes the remaining
				// branch.
				if (pPlatform == 1)
					((TextView)dialog.findViewById(R.id.message)).setText(R.string.is_bind_tencent_weibo);
				else if (pPlatform == 2)
					((TextView)dialog.findViewById(R.id.message)).setText(R.string.is_bind_renren);
				else
					((TextView)dialog.findViewById(R.id.message)).setText(R.string.is_bind_sina_weibo);

				Button okBtn = (Button)dialog.findViewById(R.id.button1);
				okBtn.setText(R.string.bind);
				Button cancelBtn = (Button)dialog.findViewById(R.id.button2);
				cancelBtn.setText(R.string.new_circle_cancel);

				okBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Without a network the dialog only shows a toast and closes, and no
						// binding starts.
						if(!NetworkUtil.isNetworkAvailable(context)){
							Toast.makeText(context, R.string.net_is_error, Toast.LENGTH_SHORT).show();
							dialog.dismiss();
							return;
						}

						// A first bind opens OAuthAccountBindPage with 2, while the re-authorize
						// dialog passes 0.
						if (pPlatform == 2 ){
							((MainFrontActivity) context).showPage(OAuthAccountBindPage.getInstance((MainFrontActivity) context, 2), 0);
							dialog.dismiss();
						}else if(pPlatform == 1){
							Intent bindIntent = new Intent();
							bindIntent.setClass(context, TencentBindActivity.class);
							context.startActivity(bindIntent);
						}else if(pPlatform == 0){
							// Platform 0 binds through initLetterBar, which starts the ShareSdk
							// authorization on the hosting Activity.
							initLetterBar();
						}
						dialog.dismiss();
					}
				});
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}
	
	/**
	 * 重新授权 对话框
	 */
	void showExpiredDialog(int p){
		// Same layout and buttons as the bind dialog, but every platform gets the same rebind
		// message; this also replaces the dialog field.
		dialog = new Dialog(context, R.style.alertdialog);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.auto_update_activity);

		((TextView)dialog.findViewById(R.id.alertTitle)).setText(R.string.text_register_14);
		((TextView)dialog.findViewById(R.id.message)).setText(R.string.rebind_weibo);

		Button okBtn = (Button)dialog.findViewById(R.id.button1);
		okBtn.setText(R.string.bind);
		Button cancelBtn = (Button)dialog.findViewById(R.id.button2);
		cancelBtn.setText(R.string.new_circle_cancel);

		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!NetworkUtil.isNetworkAvailable(context)){
					Toast.makeText(context, R.string.net_is_error, Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					return;
				}
				
				if (p == 2 ){
					((MainFrontActivity) context).showPage(OAuthAccountBindPage.getInstance((MainFrontActivity) context, 0), 0);
					dialog.dismiss();
				}else if(p == 1){
					Intent bindIntent = new Intent();
					bindIntent.setClass(context, TencentBindActivity.class);
					context.startActivity(bindIntent);
				}else if(p == 0){
					initLetterBar();
				}
				dialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	private void refreshContacts()
	{
		// Calls recycle on each non-null item, and skips the loop when the adapter holds no array.
		if (this.adapter.items != null)
			for (SearchInfo info : this.adapter.items)
				if (info != null)
					info.recycle();
	}

	@Override
	public final Map buildIndex()
	{
		// Returns the static cache object of SearchResultAdapter itself, so callers share that
		// map.
		return SearchResultAdapter.cache;
	}

	public final void initContactList()
	{
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
		// loaded starts as true, so this block only runs after something sets it false; it then
		// reads the first visible row and the next six, for example positions 10 to 16.
		if (!this.loaded)
		{
			this.loaded = true;
			int i = this.contactListView.getFirstVisiblePosition();
			int j = 7 + this.contactListView.getFirstVisiblePosition();
			ArrayList contactIds = new ArrayList();
			while (i < j)
			{
				SearchInfo info = (SearchInfo)this.adapter.getItem(i);
				if (info != null)
					contactIds.add(Integer.valueOf(info.contactId));
				i++;
			}
		}
	}

	@Override
	public final void onHide()
	{
		// Reads the same seven-row window as initContactList, starting at the first visible
		// position, whatever the loaded flag holds.
		int i = this.contactListView.getFirstVisiblePosition();
		int j = 7 + this.contactListView.getFirstVisiblePosition();
		ArrayList contactIds = new ArrayList();
		while (i < j)
		{
			SearchInfo info = (SearchInfo)this.adapter.getItem(i);
			if (info != null)
				contactIds.add(Integer.valueOf(info.contactId));
			i++;
		}
	}

	@Override
	public final void onInit()
	{
		this.adapter = new SearchResultAdapter(this.context);
		View recommendView = LayoutInflater.from(this.context).inflate(R.layout.contact_list_recommend, null);
		this.header = new RecommendPanel(this.context, recommendView, this.contactListView);
		// The header view is added before setAdapter, the order that older ListView versions
		// require.
		this.contactListView.addHeaderView(recommendView);
		this.contactListView.setAdapter(this.adapter);
		this.contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header view
				if (position != 0)
				{
					// The header takes list position 0, so a tap on position 3 reads adapter item
					// 2.
					SearchInfo item = (SearchInfo)adapter.getItem(position - 1);
					if (item != null)
					{
						// The first platform name is compared after StringUtils.normalize, and the
						// other two are compared as stored.
						if (StringUtils.normalize(item.name).equals(context.getString(R.string.ecplive_assist_sina)))
						{
							launchPlatform(0);
						}
						else if (item.name.equals(context.getString(R.string.ecplive_assist_tencent)))
						{
							launchPlatform(1);
						}
						else if (item.name.equals(context.getString(R.string.ecplive_assist_renren)))
						{
							launchPlatform(2);
						}
						else
						{
							// Ordinary contacts open the message page with page code 259, while
							// platform rows use 261.
							Intent intent = new Intent();
							intent.setClass(context, MessageMain.class);
							intent.putExtra("name", item.name);
							intent.putExtra("phone", item.phoneNum);
							intent.putExtra("page_code", 259);
							context.startActivity(intent);
						}
					}
				}
			}
		});
	}

	@Override
	public final void onItemMoved(int start, int count)
	{
		// This covers count positions from start. For example, 4 and 3 visit 4, 5 and 6.
		int i = start + count;
		ArrayList contactIds = new ArrayList();
		while (start < i)
		{
			SearchInfo info = (SearchInfo)this.adapter.getItem(start);
			if (info != null)
				contactIds.add(Integer.valueOf(info.contactId));
			start++;
		}
	}

	@Override
	public final void onItemSwapped(int start, int count)
	{
	}

	public final void setItems(SearchInfo[] items)
	{
		// Before onInit the adapter is null and the array is dropped; no refresh happens here, and
		// initContactList calls notifyDataSetChanged.
		if (this.adapter != null)
			this.adapter.items = items;
	}

	public final void updateItems(SearchInfo[] items)
	{
		if (this.adapter == null)
		{
		}
	}

	public SearchResultAdapter adapter;
	public RecommendPanel header;
	/**重新绑定微博对话框*/
	Dialog dialog;
	public boolean enabled = false;
	public boolean loaded = true;
	public final void initLetterBar(){
		// context must be an Activity, or the cast in authorize throws ClassCastException; init
		// and setServerUrl run before authorize.
		ShareSdk shareSdk = ShareSdk.getInstance();
		ShareSdk.init("YOUR_APP_KEY", "YOUR_APP_SECRET");
		shareSdk.setServerUrl(SinaAuthCallback.serverUrl);
		shareSdk.authorize((Activity)context, new SinaAuthCallback(context));
	}
}
