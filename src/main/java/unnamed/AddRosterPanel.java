/*
 * Shows a list of users that can be added as contacts and drives the add flow. indexOf sends
 * command 276. When restoreState gets 276, it looks for the group named "-3" among the static
 * GridItemAdapter.items, keeps its lastTime and requests command 126. restoreState 126 then turns
 * the static ecpUsers into list rows. Tapping a row opens a contact card, and onItemClick(int)
 * opens an add dialog whose picker fills selectedGroups and whose confirm listener sends the
 * request. restoreState 59 reports the outcome.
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

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 添加联系人Panel
 */
public final class AddRosterPanel extends BasePage implements AdapterView.OnItemClickListener, PageCallback{

	/**
	 * The single instance, made lazily by getInstance. refreshContent sets it back to null, so the
	 * next call builds a new panel with a new view.
	 */
	private static AddRosterPanel sInstance;


	public static final int MODE_DEFAULT = 0;
	public static final int MODE_GROUP = 1;
	public static final String ADD_ROSTER_MODE = "add_roster_mode";

	private TextView titleView;
	private ListView listView;
	private TextView emptyView;
	private ImageButton backButton;
	private LinearItemListAdapter rosterAdapter;
	/**
	 * Shared with GroupPickerClickListener2, which loads a dialog's checked array into it and
	 * shows it in the picker. Created once in createView.
	 */
	GridItemAdapter groupAdapter;
	private SearchInfo[] searchInfos;
	private SearchInfo[][] searchInfoGrid;
	/**
	 * Rebuilt from selectedGroups by GroupPickerConfirmListener2 each time the picker is
	 * confirmed.
	 */
	ArrayList groupNames = new ArrayList();
	/**
	 * ContactItem groups ticked in the picker. GroupItemClickListener4 adds and removes them by
	 * name, and ClearOnCancelListener2 empties the list when the add dialog is cancelled.
	 */
	ArrayList selectedGroups = new ArrayList();
	private RequestSender requestSender;
	private FavoriteListHandler listRequestSender;
	/**
	 * Static and filled outside this class. Message 126 turns each FileInfo in it into a list row.
	 */
	public static ArrayList ecpUsers = new ArrayList();
    /**
     * Set by AddRosterConfirmListener when a request goes out; closed and nulled in restoreState
     * case 59.
     */
    ProgressDialog progressDialog;
	/**
	 * Row index from the last onItemClick(int). Case 59 ticks this row, so it must still index the
	 * same row list when the result arrives.
	 */
	private int clickedPosition;
	/**
	 * lastTime of the group named "-3", stored by restoreState case 276.
	 */
	private long selectedGroupMask ;

	private AddRosterPanel(MainFrontActivity mainActivity) {
		super(mainActivity);
	}

	/**
	 * Inflates only once; later calls return the cached rootView, so the senders and adapters are
	 * also built once per instance.
	 */
	private View createView(Activity mainActivity2, int position){
		if (rootView != null) {
            return rootView;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.addfriend_activity,
        		null);
        // requestSender carries command 276 from indexOf, and listRequestSender carries command
        // 126 from case 276.
        requestSender = new RequestSender((MainFrontActivity) mainActivity2);
        listRequestSender = new FavoriteListHandler((MainFrontActivity) activity);
        groupAdapter =  new GridItemAdapter(context);
		emptyView = (TextView)rootView.findViewById(R.id.search_sg_import_to_contract_empty_view);
		listView = (ListView)rootView.findViewById(R.id.search_sg_import_to_contract_list);
        emptyView.setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(R.id.title_view_text);
        titleView.setText(((MainFrontActivity)activity).getString(R.string.search_group));
		rosterAdapter = new LinearItemListAdapter(context,this);
		listView.setAdapter(rosterAdapter);
		listView.setOnItemClickListener(this);
        backButton = (ImageButton) rootView.findViewById(R.id.title_view_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        return rootView;
    }

	/**
	 * Returns the cached panel; while sInstance is set, the activity passed in is ignored.
	 */
	private static AddRosterPanel getInstance(MainFrontActivity mainActivity){
		if( sInstance == null ){
			sInstance = new AddRosterPanel(mainActivity);
		}
		return sInstance;
	}


	/**@param rosterId 账号名
	 * @param name 显示名字
	 */
	private void showEditRosterDialog(String rosterId,String name){
         // Builds the same add dialog as onItemClick(int) from an explicit id and name, without
         // recording clickedPosition.
         DialogBuilder builder = new DialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.add_roster_dialog,null);
        TextView rosterIdText = (TextView)view.findViewById(R.id.roster_id);
        TextView groupsPicker = (TextView)view.findViewById(R.id.groups);
        EditText updateView = (EditText)view.findViewById(R.id.roster_mem_alias);
        RelativeLayout groupsLayout = (RelativeLayout)view.findViewById(R.id.groups_layout);
        builder.setView(view);
        builder.setTitle(context.getString(R.string.add_roster));
        rosterIdText.setText(context.getString(R.string.add_roster_hint,rosterId));
        // GridItemAdapter.items must be non-null here. The array holds one flag per group and is
        // shared with the picker, so ticks stay visible when the picker is reopened inside this
        // dialog.
        final boolean itemChecked[] = new boolean[GridItemAdapter.items.size()];
        groupsLayout.setOnClickListener(new GroupPickerClickListener2(this,groupsPicker,itemChecked));

        updateView.setText(name);
        // The alias input is limited through LengthLimitFilter with a limit of 16.
        updateView.setFilters(new InputFilter[]{new LengthLimitFilter(context,16)});
        builder.setPositiveButton(context.getString(R.string.confirm),
                new AddRosterConfirmListener(this,rosterId))
                .setNegativeButton(context.getString(R.string.cancel),
                new DialogCancelListener(this))
                .create();
        builder.show();
        // Registered after show(). On cancel, selectedGroups is emptied so the next dialog starts
        // with no groups.
        builder.setOnCancelListener(new ClearOnCancelListener2(this));
    }





	/**
	 * Re-resolves the views and rebuilds the list adapter on an already inflated rootView,
	 * repeating the binding part of createView.
	 */
	private void bindViews() {
		emptyView = (TextView)rootView.findViewById(R.id.search_sg_import_to_contract_empty_view);
		listView = (ListView)rootView.findViewById(R.id.search_sg_import_to_contract_list);
        emptyView.setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(R.id.title_view_text);
        titleView.setText(((MainFrontActivity)activity).getString(R.string.search_group));
		rosterAdapter = new LinearItemListAdapter(context,this);
		listView.setAdapter(rosterAdapter);
		listView.setOnItemClickListener(this);
        backButton = (ImageButton) rootView.findViewById(R.id.title_view_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * data must be an Activity; param is passed through to createView.
	 */
	@Override
	public View bindView(Object data, int param) {
        // 初始化view
        Activity mainActivity = (Activity) data;
        return createView(mainActivity, param);
	}

	/**
	 * Returns null; rows are supplied by rosterAdapter instead.
	 */
	@Override
	public View createView(int position, AsyncTaskState holder) {
		return null;
	}

	/**
	 * Starts loading. With a login bundle it sends command 276 for the own account; otherwise
	 * nothing is sent. Returns 0 in both cases.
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
	 * Clears the rows in place, refreshes the list and keeps the empty view hidden. Returns 0.
	 */
	@Override
	public int compare(ViewRow viewRow) {
		emptyView.setVisibility(View.GONE);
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
		// First closes the progress dialog opened by AddRosterConfirmListener, whether the add
		// succeeded or not.
		case 59:
			if( progressDialog != null ){
				progressDialog.cancel();
				progressDialog = null;
			}
			if(data.getBoolean("ok")){
				CommonUtils.showToast(context, "好友添加成功");
				AppLog.logWtf("添加好友成功: "+data);
				// Marks the row from the last onItemClick(int) as added.
				if(rosterAdapter.items !=null){
					((AppInfo2)rosterAdapter.items.get(clickedPosition)).checked = true;
					rosterAdapter.notifyDataSetChanged();
				}
			}else{
				// The "code" string must parse as an int; a missing or non-numeric code throws
				// NumberFormatException.
				int reason = Integer.parseInt(data.getString("code"));
				// 404, 408 and 409 each have their own message; any other code gets the generic
				// failure text.
				switch(reason){
				case 404:
					CommonUtils.showToast(context, "该好友不存在");
					break;
				case 408:
					CommonUtils.showToast(context, "好友添加超时失败");
					break;
				case 409:
					CommonUtils.showToast(context, "好友已达到最大上限");
					break;
				default:
					CommonUtils.showToast(context, "好友添加失败");
					break;
				}
			}
			break;
		case 126:
			// One AppInfo2 row per FileInfo, with title taken from path, url from md5, and
			// selected set.
			ArrayList items = new ArrayList();
		    Iterator localIterator = ecpUsers.iterator();
		    while (true){
		    	if (!localIterator.hasNext()){
		        // With no users, the list is hidden, the empty view is shown and the old rows stay
		        // in the adapter. Otherwise the old list is cleared and replaced; for example, 3
		        // users give 3 visible rows.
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
		// Every group named "-3" overwrites selectedGroupMask and, when logged in, sends command
		// 126 through listRequestSender, so duplicate names send more than one request.
		case 276:
			
			AppLog.logWtf("CircleAdapter.mCircles "+GridItemAdapter.items);
			if (GridItemAdapter.items != null) {
				 AppLog.logWtf("CircleAdapter.mCircles "+GridItemAdapter.items.size());
				 for (ContactItem group : (ArrayList<ContactItem>) GridItemAdapter.items) {
					 AppLog.logWtf("group.group_mask "+group.lastTime+ "----"+group.name);
					 if(group.name.equals("-3")){
						 	selectedGroupMask = group.lastTime;
						 	if (LoginState.getLoginBundle() != null) {
						 		Bundle paramsBundle = new Bundle();
									paramsBundle.putString("account", LoginState.getLoginBundle().getString("account"));
									paramsBundle.putInt("cmd_int",126);
									listRequestSender.onData(paramsBundle);
								}
					 }
				 }
			 }
			 // Refreshes the picker adapter whether or not a matching group was found.
			 if ( groupAdapter != null) {
	            groupAdapter.notifyDataSetChanged();
	        }
			break;
		default:
			break;
		}

	}

	/**
	 * Opens the contact card for a tapped row. It passes url as the id, and title as the name, or
	 * packageName when title is empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo2 item = rosterAdapter.getItemAt(position);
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
	 * After the base refresh, drops the singleton so a later getInstance starts from scratch.
	 */
	@Override
	public void refreshContent() {
		 super.refreshContent();
		 sInstance = null;
	}

   /**
    * Opens the add dialog for a row. It remembers the position for case 59, shows title as the
    * account to add, pre-fills the alias with url, and gives title to the confirm listener as the
    * roster id.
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
       // As in showEditRosterDialog, each dialog gets a new flag array sized from the current
       // group count.
       final boolean itemChecked[] = new boolean[GridItemAdapter.items.size()];
       groupsLayout.setOnClickListener(new GroupPickerClickListener2(this,groupsPicker,itemChecked));

       updateView.setText(url);
       updateView.setFilters(new InputFilter[]{new LengthLimitFilter(context,16)});
       builder.setPositiveButton(context.getString(R.string.confirm),
               new AddRosterConfirmListener(this,title))
               .setNegativeButton(context.getString(R.string.cancel),
               new DialogCancelListener(this))
               .create();
       builder.show();
       builder.setOnCancelListener(new ClearOnCancelListener2(this));
   }

}
