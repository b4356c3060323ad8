/*
 * Multi-contact picker that feeds a group chat or returns the picked contacts to its caller. Two
 * id sets drive it: alreadyAdded, seeded from the "already" extra, and newAdded, seeded from
 * "newadd" and then changed by onSelectResult. The roster tab and the search list both get
 * re-synced from these sets. The confirm label shows a running count that starts from both set
 * sizes plus one and moves with onValueChanged. The static callback must be set through
 * setCallback before launch and is cleared in onDestroy.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavivex.android.base.util.SlideAnimator;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.ui.message.ECPUserIMActivity;
import com.quavivex.android.ecp.ui.message.TGIMActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SelectActivityFroMassim extends BaseSelectActivtiy implements TabHost.OnTabChangeListener {
	/**
	 * Static, so it is shared by every instance; after onDestroy it is null until setCallback runs
	 * again.
	 */
	private static SelectionCallback callback;
	
	private static String recentRosterTag = "recent_roster";
	private static String recentMassimTag = "recent_massim";
	private static String rosterTag = "roster";
	
	private RelativeLayout rootLayout;
	AutoCompleteTextView searchText;
	private View searchBar;
	
	private boolean searching;
	
	private Button sureButton;
	private Button cancelButton;
	
	private int fromWhere;
	
	private String rosterId;
	
	/**
	 * Hold raw id strings; confirm splits each newAdded id on ContactCheckHandler.separator and
	 * uses the second part as the roster account.
	 */
	private Set newAdded = new HashSet();
	private Set alreadyAdded = new HashSet();
	
	
	private int selectedCount;
	
	private ContactSearchList queryView;
	
	private RosterProcessor contactUtil;
	
	private View currentTabView;
	
	
    public static void setCallback(SelectionCallback cbk) {
    	callback = cbk;
    }
    
	
	TabHost tabHost;

	@Override
	public void onTabChanged(String tabId) {
		TabChangeListener animationListener = new TabChangeListener(this);
		// The direction flag is true when the new tab index is greater than the previous one, read
		// from the old view's tag. That tag is set in onCreate and after every change, so the int
		// cast always finds an Integer.
		SlideAnimator.slide(this, currentTabView, tabHost.getCurrentView(),
				tabHost.getCurrentTab() > (int)currentTabView.getTag(), animationListener);
		currentTabView = tabHost.getCurrentView();
		currentTabView.setTag(tabHost.getCurrentTab());
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromWhere = getIntent().getIntExtra("fromwhere", 0);
		// The roster id is read only for fromwhere 2; cancel uses it to reopen that contact's
		// chat.
		if(fromWhere == 2){
			rosterId = getIntent().getStringExtra("roster"); //联系人信息activity
		}
		ArrayList<String> retainIds = getIntent().getStringArrayListExtra("already");
		if(retainIds!=null){
			alreadyAdded.addAll(retainIds);
		}
		ArrayList<String> selectedIds = getIntent().getStringArrayListExtra("newadd");
		if(selectedIds!=null){
			newAdded.addAll(selectedIds);
		}
		// With 2 ids already added and 1 new id, the count is 2 + 1 + 1 = 4, and the button reads
		// as the confirm text followed by "(4)".
		selectedCount = alreadyAdded.size()+newAdded.size()+1;
		rootLayout = (RelativeLayout) RelativeLayout.inflate(
				SelectActivityFroMassim.this, R.layout.select_massim_acvitity, null);
		setContentView(rootLayout);
		tabHost = (TabHost)findViewById(R.id.massim_select_tabs);
		tabHost.setup();
		TabHost.TabSpec rosterSpec= tabHost.newTabSpec(rosterTag);
		View contactsTab = LinearLayout.inflate(this, R.layout.massim_tab, null);
		TextView tabText=(TextView)contactsTab.findViewById(R.id.tab_text);
		tabText.setText(R.string.select_cc_friends);
		rosterSpec.setIndicator(contactsTab).setContent(R.id.rosterlayout);
		tabHost.addTab(rosterSpec);
		tabHost.setCurrentTab(0);
		currentTabView = tabHost.getCurrentView();
		currentTabView.setTag(tabHost.getCurrentTab());
		tabHost.setOnTabChangedListener(this);
		selectType = 2;
		refreshRosterView();
		
		searchBar = rootLayout.findViewById(R.id.contact_search);
		if (searchBar != null) {
			searchText = (AutoCompleteTextView) searchBar.findViewById(R.id.search_src_text);
			searchText.setOnTouchListener(new SearchTouchListener(this));

			ImageView clearText = (ImageView) searchBar
					.findViewById(R.id.clearsearch);
			clearText.setOnClickListener(new ClearTextClickListener(this));

		}
		sureButton = (Button) findViewById(R.id.sure);
		cancelButton = (Button) findViewById(R.id.cancel);
		sureButton.setText(new StringBuilder(
				getResources().getString(R.string.select_sure)).append("(")
				.append(selectedCount).append(")").toString());
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
	}



	final void refreshRosterView() {
		if (contactUtil == null) {
			contactUtil = new RosterProcessor(
					this, 
					rootLayout, 
					true,
					R.id.rosterlayout, 
					callback, 
					this,
					-1);
		}
		// Both sets are passed on every call, so the roster view also reflects selections made in
		// search mode when refreshed after back.
		contactUtil.updateSelection(newAdded, alreadyAdded);
	}
	
	

	@Override
	public final void onValueChanged(int count) {
		// count is added to the running total as a delta, not used as a new total.
		selectedCount += count;
		sureButton.setText(new StringBuilder(
				getResources().getString(R.string.select_sure)).append("(")
				.append(selectedCount).append(")").toString());
	}

	@Override
	public final void onSelectResult(boolean isSelected, String id, String name) {
		new StringBuilder(String.valueOf(isSelected)).append("==id===============").append(id).toString();
		// Because newAdded is a set, selecting or clearing the same id twice leaves it unchanged.
		if (isSelected) {
			newAdded.add(id);
		} else {
			newAdded.remove(id);
		}
	}
	
    /**
     * Hides the tabs and shows the search list.
     */
    public final void showSearch() {
        searchText.setCursorVisible(true);
        searchText.setHint("");

        searching = true;
        tabHost.setVisibility(View.GONE);
        rootLayout.findViewById(R.id.querylist).setVisibility(View.VISIBLE);
        
        // The search list is created once and reused. Each time search opens, it is given
        // alreadyAdded through removeChecked and newAdded through setSelection.
        if (queryView == null) {
		    queryView = new ContactSearchList(this, 
		    		rootLayout, 
		    		callback, 
		    		true, 
		    		this,ecpSession,
		    		-1);
		    queryView.setMode(3);
        }
        queryView.removeChecked(alreadyAdded);
        queryView.setSelection(newAdded);
    }
    
    /**
     * Whether the search list is shown.
     */
    public final boolean isSearching() {
        return searching;
    }

	@Override
	public void onBackPressed() {
		// The first back press leaves search mode and clears the query, refreshing the roster only
		// when the roster tab is current. Only a back press outside search mode reaches super.
		if (searching) {
            searchText.setCursorVisible(false);
            searchText.setHint(R.string.contacts_search_hint);
            //update ui
            searching = false;
            tabHost.setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.querylist).setVisibility(View.GONE);
            
            searchText.setText("");
            queryView.reset();
            String tabTag = tabHost.getCurrentTabTag();
            if (!recentRosterTag.equals(tabTag) && rosterTag.equals(tabTag)) {
        		refreshRosterView();
            }
		} else {
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.sure:
			// For fromWhere 1, break skips to finish() at the end without building a list. Any
			// value other than 0, 1, 2 or 3 returns and does nothing.
			if (fromWhere != 0 && fromWhere != 2 && fromWhere != 3) {
				if (fromWhere == 1) {
					break;
				}
				return;
			}
			List<RosterContactInfo> rosters = new ArrayList<RosterContactInfo>();
			if (!newAdded.isEmpty()) {
				String selectedIdLength = "selectedIds===========" + newAdded.size();
				for (Iterator it = newAdded.iterator(); it.hasNext();) {
					String id = (String) it.next();
					String debugInfo1 = "id================" + id;
					// For an id of the form "x" + separator + "acc1", the contact looked up is
					// "acc1" for the current user; an id without the separator makes split[1]
					// throw.
					String[] split = id.split(ContactCheckHandler.separator);
					String rosterDebugInfo = "acc================" + split[1];
					rosters.add(contactDao.getRosterContact(split[1], currentUser.userId));
				}
				String rosterSize = "rostersnum===========" + rosters.size();
				// fromWhere 3 hands the list back to the caller with result code 296, while 0 and
				// 2 open TGIMActivity with it. Either way the screen then finishes.
				if(fromWhere == 3){
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra("multicontats", (ArrayList<? extends Parcelable>) rosters);
					this.setResult(296, intent);
				}else{
					Intent intent = new Intent(this, TGIMActivity.class);
					intent.putParcelableArrayListExtra("multicontats", (ArrayList<? extends Parcelable>) rosters);
					startActivity(intent);
				}
				this.finish();
			} else {
				CommonUtil.showToast(this, R.string.not_select_anynum);
			}
			// This runs whether or not anything was selected. The return skips the finish at the
			// bottom, so an empty selection leaves the screen open after the toast.
			if (callback != null) {
				callback.isLoggedIn();
			}
			return;
		case R.id.cancel:
			// Cancel from fromwhere 2 reopens the chat with the stored roster contact, if it can
			// still be found, before this screen finishes.
			if(fromWhere == 2){
				if(!StringUtils.isEmpty(rosterId)){
					RosterContactInfo item = contactDao.getRosterContact(rosterId, currentUser.userId);
					if(item != null){
						Intent intent = new Intent(this, ECPUserIMActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("receiver_senderid", item.id);
                        // The chat title is the first non-empty of remarkName, nickName and name,
                        // falling back to the id.
                        String title=item.remarkName;
                        if(TextUtils.isEmpty(item.remarkName)){
                            title=item.nickName;
                            if(TextUtils.isEmpty(item.nickName)){
                                title=item.name;
                                if(TextUtils.isEmpty(item.name)){
                                    title=item.id;
                                }
                            }
                        }
                        intent.putExtra("receiver_name",title);
						intent.putExtra("receiver_id", item.id);
						intent.putExtra("receiver_type", ContactSource.ROSTER.getValue());
						startActivity(intent);
					}
				}
			}
			if (callback != null) {
				callback.refresh();
			}
			break;
		default:
			return;
		}
		// Reached by cancel and by confirm with fromWhere 1.
		this.finish();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		callback = null;
	}
	
}
