/*
 * Builds a single shared menu page with a back button and three entries: friend search, public
 * roster search and QR code scanning. getInstance keeps one instance and points it at the calling
 * activity each time. bindView inflates the layout once, binds the header and then the items, and
 * returns the cached view on later calls. Item taps reach onTabSelected through the view id that
 * each CustomerItem is given; the back button reaches onClick. Every navigation casts activity to
 * MainFrontActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obdenix.android.framework.page.publicroster.ScanningCodePage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.CustomerItem;

public final class MainMenuPage extends BasePage
		implements TabSelectListener, View.OnClickListener
{
	/**
	 * One static instance serves every caller; its activity is replaced on each getInstance call.
	 */
	private static MainMenuPage instance;
	private ImageButton backButton;
	private CustomerItem firstItem;
	private CustomerItem secondItem;
	private CustomerItem thirdItem;
	private CustomerItem extraItem;
	private String[] itemTitles;
	private TextView titleView;
	private MainMenuPage(MainFrontActivity activity)
	{
		super(activity);
	}

	public static MainMenuPage getInstance(MainFrontActivity activity)
	{
		// Only the first call constructs the page, but every call rebinds activity, so navigation
		// uses the latest caller.
		if (instance == null)
			instance = new MainMenuPage(activity);
		instance.activity = activity;
		return instance;
	}

	private View obtainView(Activity activity, int position) {
		// Uses the same inflate-once path as bindView; the activity and position arguments are not
		// read.
		if (this.rootView != null)
			return this.rootView;
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.query_friends_view, null);
		this.bindHeader();
		this.bindItems();
		return this.rootView;
	}

	private void openScanPage() {
		Intent intent = new Intent(this.activity,ScanningCodePage.class);
		((MainFrontActivity)this.activity).startActivity(intent);
	}

	private void openSecondLevelPage()
	{
		ContactPage localContactPage = ContactPage.getInstance((BaseBusinessActivity)this.activity);
		((EcpApp)((MainFrontActivity)this.activity).getApplicationContext()).helper = localContactPage;
		ContactListResponse localContactListResponse = new ContactListResponse(-1);
		localContactListResponse.actionType = 2;
		// Each row has three columns, but only the first two are filled ("" and "2"); the third
		// stays null.
		String[][] arrayOfString1 = new String[1][3];
		localContactListResponse.nameRows = arrayOfString1;
		localContactListResponse.nameRows[0][0] = "";
		localContactListResponse.nameRows[0][1] = "2";
		String[][] arrayOfString2 = new String[1][3];
		localContactListResponse.phoneRows = arrayOfString2;
		localContactListResponse.phoneRows[0][0] = "";
		localContactListResponse.phoneRows[0][1] = "2";
		localContactPage.label = "";
		localContactPage.setContact(localContactListResponse);
		Intent localIntent = new Intent(this.activity, SecondLeverPageActivity.class);
		((MainFrontActivity)this.activity).startActivity(localIntent);
	}

	private void bindHeader(){
		// rootView must already be inflated, so bindHeader only runs right after inflation.
		this.backButton = ((ImageButton)this.rootView.findViewById(R.id.common_back_btn));
		this.backButton.setOnClickListener(this);
		// GONE hides these header views and frees their space.
		this.rootView.findViewById(R.id.lay_contact_head_right).setVisibility(View.GONE);
		this.rootView.findViewById(R.id.img_divider2).setVisibility(View.GONE);
		this.titleView = ((TextView)this.rootView.findViewById(R.id.common_title_tv));
		this.titleView.setText(this.context.getString(R.string.add_roster));
	}
	
	private void bindItems(){
		// The array must hold at least three titles, because indices 0 to 2 are read; a shorter
		// array throws ArrayIndexOutOfBoundsException.
		String[] localTitles = this.rootView.getResources().getStringArray(R.array.query_set_type);
		this.itemTitles = localTitles;
		CustomerItem item = (CustomerItem)this.rootView.findViewById(R.id.query_friend_view);
		this.firstItem = item;
		item.setBackgroundResource(R.drawable.customer_item_bg);
		item	= this.firstItem;
		String	localString	=	this.itemTitles[0];
		item.setContent(localString);
		// The view id handed to setListener is the value onTabSelected switches on.
		this.firstItem.setListener(this,	R.id.query_friend_view);
		item	=	this.firstItem;
		Resources localResources = ((MainFrontActivity)this.activity).getResources(); 
		Drawable	localDrawable	=	localResources.getDrawable(R.drawable.ic_search_roster); 
		item.setImageDrawable(localDrawable);
		item	=	(CustomerItem)this.rootView.findViewById(R.id.query_public_roster_view);
		this.secondItem	=	item;
		this.secondItem.setBackgroundResource(R.drawable.customer_item_up_bg);
		// The second call replaces the first, so the middle item ends with customer_item_bg.
		this.secondItem.setBackgroundResource(R.drawable.customer_item_bg);
		item	=	this.secondItem; 
		localString	=	this.itemTitles[1];
		item.setContent(localString);
		this.secondItem.setListener(this,	R.id.query_public_roster_view);
		item	=	this.secondItem; 
		localResources	=	((MainFrontActivity)this.activity).getResources(); 
		localDrawable	=	localResources.getDrawable(R.drawable.ic_search_publicroster); 
		item.setImageDrawable(localDrawable);
		item	=	(CustomerItem)this.rootView.findViewById(R.id.qrcode_photo_view);
		this.thirdItem	=	item;
		// The last item gets the bottom background, which completes the top, middle and bottom
		// styling of the three rows.
		this.thirdItem.setBackgroundResource(R.drawable.customer_item_buttom_bg);
		item	=	this.thirdItem; 
		localString	=	this.itemTitles[2];
		item.setContent(localString);
		this.thirdItem.setListener(this,	R.id.qrcode_photo_view);
		item	=	this.thirdItem; 
		localResources	=	((MainFrontActivity)this.activity).getResources(); 
		localDrawable	=	localResources.getDrawable(R.drawable.ic_searh_qrcode); 
		item.setImageDrawable(localDrawable);
	}
	@Override
	public final int indexOf(ViewRow row) {
		return 0;
	}

	@Override
	public final View createView(int viewType, AsyncTaskState event) {
		return null;
	}

	@Override
	public final View bindView(Object data, int position) {
		// data and position are ignored; the view is built once and reused.
		if (this.rootView != null)
			return this.rootView;
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.query_friends_view, null);
		this.bindHeader();
		this.bindItems();
		return this.rootView;
	}

	@Override
	public final void setType(int type) {
		
	}

	@Override
	public final void restoreState(int position, Bundle extra) {
		
	}
	@Override
	public final int compare(ViewRow row) {
		return 0;
	}
	@Override
	public final void onTabSelected(int tabId) {
		// Only the three item ids navigate; any other id returns without action.
		switch(tabId){
		case R.id.query_friend_view:{
			FriendSearchPage friendSearchPage = FriendSearchPage.getInstance((MainFrontActivity)this.activity);
			((MainFrontActivity)this.activity).showPage(friendSearchPage, 0);
			break;
		}
		case R.id.query_public_roster_view:{
			PublicSearchPage publicSearchPage = PublicSearchPage.getInstance((BaseBusinessActivity)this.activity);
			((MainFrontActivity)this.activity).showPage(publicSearchPage, 0);
			break;
		}
		case R.id.qrcode_photo_view:{
			Intent intent = new Intent(this.activity,ScanningCodePage.class);
			((MainFrontActivity)this.activity).startActivity(intent);
			break;
		}
		default:
			return;
		}
	}
	@Override
	public final void onClick(View v) {
		switch( v.getId() )
		{
			case R.id.common_back_btn://返回
				((MainFrontActivity)this.activity).onBackPressed();
				break;
			default:
	            break;
		}
	}
}
