/*
 * Shows a recommended-contacts list with the same add flow as AddRosterPanel. indexOf sends
 * command 276. restoreState 276 then asks HistoryListHandler for command 124 without checking
 * groups, and restoreState 124 turns the static ecpUsers into rows. Tapping a row opens a contact
 * card, and onItemClick(int) opens the add dialog, whose listeners share groupNames,
 * selectedGroups and progressDialog. restoreState 59 reports the add result.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecommendPanel2 extends BasePage implements AdapterView.OnItemClickListener, PageCallback{
	/**
	 * Created lazily by getInstance. refreshContent sets it to null, so the next panel gets a new
	 * root view.
	 */
	private static RecommendPanel2 sInstance;
	private TextView titleView;
	private ListView listView;
	private TextView emptyView;
	private ImageButton backButton;
	private LinearItemListAdapter rosterAdapter;
	GridItemAdapter groupAdapter;
	/**
	 * Filled with the names of the chosen groups when the picker is confirmed.
	 */
	ArrayList groupNames = new ArrayList();
	/**
	 * Groups ticked in the picker; emptied by the cancel listener.
	 */
	ArrayList selectedGroups = new ArrayList();
	private RequestSender requestSender;
	private HistoryListHandler listRequestSender;
	/**
	 * Filled outside this class; case 124 builds one row per FileInfo in it.
	 */
	public static ArrayList ecpUsers = new ArrayList();
    /**
     * Set when an add request is sent, and closed in case 59.
     */
    ProgressDialog progressDialog;
	/**
	 * Row of the last onItemClick(int), ticked on a successful add.
	 */
	private int clickedPosition;

	private RecommendPanel2(MainFrontActivity mainActivity) {
		super(mainActivity);
	}

	/**
	 * Inflates once and caches rootView; the senders and the group adapter are built only on that
	 * first call.
	 */
	private View createView(Activity mainActivity2, int position){
		if (rootView != null) {
            return rootView;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.addfriend_activity,
        		null);
        requestSender = new RequestSender((MainFrontActivity) mainActivity2);
        // Carries the command 124 request sent from case 276.
        listRequestSender = new HistoryListHandler((MainFrontActivity) mainActivity2);
        groupAdapter =  new GridItemAdapter(context);
		emptyView = (TextView)rootView.findViewById(R.id.search_sg_import_to_contract_empty_view);
		listView = (ListView)rootView.findViewById(R.id.search_sg_import_to_contract_list);
        emptyView.setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(R.id.title_view_text);
        titleView.setText(((MainFrontActivity)activity).getString(R.string.recommend));
		rosterAdapter = new LinearItemListAdapter(context,this);
		listView.setAdapter(rosterAdapter);
		listView.setOnItemClickListener(this);
        backButton = (ImageButton) rootView.findViewById(R.id.title_view_back_btn);
        backButton.setOnClickListener(new BackButtonListener(this));
        return rootView;
    }

	/**
	 * Returns the cached panel, ignoring the argument once an instance exists.
	 */
	private static RecommendPanel2 getInstance(MainFrontActivity mainActivity){
		if( sInstance == null ){
			sInstance = new RecommendPanel2(mainActivity);
		}
		return sInstance;
	}

	/**@param rosterId 账号名
	 * @param name 显示名字
	 */
	private void showEditRosterDialog(String rosterId,String name){
         // Same add dialog as onItemClick(int), built from an explicit id and name without
         // touching clickedPosition.
         DialogBuilder builder = new DialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.add_roster_dialog,null);
        TextView rosterIdText = (TextView)view.findViewById(R.id.roster_id);
        TextView groupsPicker = (TextView)view.findViewById(R.id.groups);
        EditText updateView = (EditText)view.findViewById(R.id.roster_mem_alias);
        RelativeLayout groupsLayout = (RelativeLayout)view.findViewById(R.id.groups_layout);
        builder.setView(view);
        builder.setTitle(context.getString(R.string.add_roster));
        rosterIdText.setText(context.getString(R.string.add_roster_hint,rosterId));
        // Needs GridItemAdapter.items to be non-null. One flag per group, shared with the picker
        // for this dialog.
        final boolean itemChecked[] = new boolean[GridItemAdapter.items.size()];
        groupsLayout.setOnClickListener(new GroupPickerClickListener3(this,groupsPicker,itemChecked));

        updateView.setText(name);
        updateView.setFilters(new InputFilter[]{new LengthLimitFilter(context,16)});
        builder.setPositiveButton(context.getString(R.string.confirm),
                new AddFriendConfirmClickListener(this,rosterId))
                .setNegativeButton(context.getString(R.string.cancel),
                new DialogCancelClickListener(this))
                .create();
        builder.show();
        // Set after show(); cancelling clears selectedGroups.
        builder.setOnCancelListener(new CancelClearListener(this));
    }
	/**
	 * Rebinds the views on an already inflated rootView, as createView does.
	 */
	private void bindViews() {
		emptyView = (TextView)rootView.findViewById(R.id.search_sg_import_to_contract_empty_view);
		listView = (ListView)rootView.findViewById(R.id.search_sg_import_to_contract_list);
        emptyView.setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(R.id.title_view_text);
        titleView.setText(((MainFrontActivity)activity).getString(R.string.recommend));
		rosterAdapter = new LinearItemListAdapter(context,this);
		listView.setAdapter(rosterAdapter);
		listView.setOnItemClickListener(this);
        backButton = (ImageButton) rootView.findViewById(R.id.title_view_back_btn);
        backButton.setOnClickListener(new BackButtonListener(this));
	}

	/**
	 * data must be an Activity; param goes on to createView.
	 */
	@Override
	public View bindView(Object data, int param) {
        // 初始化view
        Activity mainActivity = (Activity) data;
        return createView(mainActivity, param);
	}

	/**
	 * Returns null; the list is driven by rosterAdapter.
	 */
	@Override
	public View createView(int position, AsyncTaskState holder) {
		return null;
	}

	/**
	 * Sends command 276 for the own account when logged in, and otherwise does nothing. Returns 0.
	 */
	@Override
	public int indexOf(ViewRow viewRow) {
		if (LoginState.getLoginBundle() != null) {
			 Bundle paramsBundle = new Bundle();
			 paramsBundle.putInt("cmd_int",276);
			 paramsBundle.putString("account", LoginState.getLoginBundle().getString("account"));
			 requestSender.onData(paramsBundle);
		 }
		return 0;
	}

	/**
	 * Empties the rows in place and refreshes. Unlike AddRosterPanel, it leaves the empty view as
	 * it is.
	 */
	@Override
	public int compare(ViewRow viewRow) {
		if( rosterAdapter.items != null ){
			rosterAdapter.items.clear();
		}
		if ( rosterAdapter != null) {
			rosterAdapter.notifyDataSetChanged();
		}
		return 0;
	}

	@Override
	public void setType(int viewRow) {

	}

	@Override
	public void restoreState(int what, Bundle data) {
		switch(what){
		// Closes any pending progress dialog before reporting the result.
		case 59:
			if( progressDialog != null ){
				progressDialog.cancel();
				progressDialog = null;
			}
			if(data.getBoolean("ok")){
				CommonUtils.showToast(context, "好友添加成功");
				AppLog.logWtf("添加好友成功: "+data);
				if(rosterAdapter.items !=null){
					((AppInfo2)rosterAdapter.items.get(clickedPosition)).checked = true;
					rosterAdapter.notifyDataSetChanged();
				}
			}else{
				// "code" must parse as an int, or NumberFormatException is thrown. 404, 409 and
				// 408 have their own messages; other codes get the generic one.
				int reason = Integer.parseInt(data.getString("code"));
				switch(reason){
				case 404:
					CommonUtils.showToast(context, "该好友不存在");
					break;
				case 409:
					CommonUtils.showToast(context, "好友已达到最大上限");
					break;
				case 408:
					CommonUtils.showToast(context, "好友添加超时失败");
					break;
				default:
					CommonUtils.showToast(context, "好友添加失败");
					break;
				}
			}
			break;
		case 124:
			// One AppInfo2 per FileInfo, with title from path, url from md5, and selected set.
			ArrayList items = new ArrayList();
		    Iterator localIterator = ecpUsers.iterator();
		    while (true){
		    	if (!localIterator.hasNext()){
		        // Zero users hides the list and shows the empty view, leaving the old rows in the
		        // adapter. Otherwise the rows are replaced; for example, 2 users give 2 visible
		        // rows.
		        if ( items.size() <= 0)  {
		        	emptyView.setVisibility(View.VISIBLE);
		        	listView.setVisibility(View.GONE);
		        } else  {
		        	if(rosterAdapter.items!=null){
		        		rosterAdapter.items.clear();
		        	}

		        	rosterAdapter.items = items;
		        	listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
		            if ( rosterAdapter != null) {
		            	rosterAdapter.notifyDataSetChanged();
		            }
		          }
		        break;
		      }
		        FileInfo item = (FileInfo)localIterator.next();
		        AppLog.logWtf("ecpUsers : "+ecpUsers.size());
		        AppInfo2 g = new AppInfo2();
		        g.selected = true;
		        g.title = item.path;
		        g.url = item.md5;
		        items.add(g);
		    }
		    break;
		// Requests command 124 straight away. LoginState.getLoginBundle() must be non-null here,
		// since it is read without a check.
		case 276:
			Bundle paramsBundle = new Bundle();
			paramsBundle.putString("account", LoginState.getLoginBundle().getString("account"));
			paramsBundle.putInt("cmd_int",124);
			listRequestSender.onData(paramsBundle);
			// Refreshes the picker adapter after the request is sent.
			if ( groupAdapter != null) {
	            groupAdapter.notifyDataSetChanged();
	        }
			break;
		default:
			break;
		}

	}

	/**
	 * Opens the contact card with url as the id, and title as the name, or packageName when title
	 * is empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo2 item = this.rosterAdapter.getItemAt(position);
		if(item != null){
			String title =  item.title;
			String packageName = item.packageName;
			String url = item.url;
			ContactCardPage contactCardPage = ContactCardPage.getInstance((BaseBusinessActivity)activity);
			contactCardPage.init(activity, 0);
			contactCardPage.setContactInfo(url,TextUtils.isEmpty(title)?packageName:title,0);
			((MainFrontActivity)activity).showPage(contactCardPage, 0);
		 }
	}

	/**
	 * Drops the singleton after the base refresh.
	 */
	@Override
	public void refreshContent() {
		 super.refreshContent();
		 sInstance = null;
	}


   /**
    * Records the position for case 59, shows title as the account to add, pre-fills the alias with
    * url and gives title to the confirm listener as the roster id. GridItemAdapter.items must be
    * non-null.
    */
   public final void onItemClick(int position){
	   if(rosterAdapter.items == null) return;
	   AppLog.logWtf("addRoster onClick : "+position);
	   this.clickedPosition = position;
	   AppInfo2 g = (AppInfo2)rosterAdapter.items.get(position);
       String title = g.title;
       String url = g.url;
       DialogBuilder builder = new DialogBuilder(context);
       View view = LayoutInflater.from(context).inflate(R.layout.add_roster_dialog,null);
       TextView rosterIdText = (TextView)view.findViewById(R.id.roster_id);
       TextView groupsPicker = (TextView)view.findViewById(R.id.groups);
       EditText updateView = (EditText)view.findViewById(R.id.roster_mem_alias);
       RelativeLayout groupsLayout = (RelativeLayout)view.findViewById(R.id.groups_layout);
       builder.setView(view);
       builder.setTitle(context.getString(R.string.add_roster));
       rosterIdText.setText(context.getString(R.string.add_roster_hint,title));
       final boolean itemChecked[] = new boolean[GridItemAdapter.items.size()];
       groupsLayout.setOnClickListener(new GroupPickerClickListener3(this,groupsPicker,itemChecked));

       updateView.setText(url);
       // The alias is limited through LengthLimitFilter with a limit of 16.
       updateView.setFilters(new InputFilter[]{new LengthLimitFilter(context,16)});
       builder.setPositiveButton(context.getString(R.string.confirm),
               new AddFriendConfirmClickListener(this,title))
               .setNegativeButton(context.getString(R.string.cancel),
               new DialogCancelClickListener(this))
               .create();
       builder.show();
       builder.setOnCancelListener(new CancelClearListener(this));
   }

}
