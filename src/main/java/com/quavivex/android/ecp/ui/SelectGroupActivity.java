/*
 * Group picker for the current user. loadGroups queries the user's cluster groups, keeps a copy in
 * originalGroups, seeds selectedIds from the "added_group_id_list" extra, and records a check
 * state and a pinyin name per group id. The listeners and adapter created in onCreate all receive
 * this activity and work on these package-level fields. onSelectResult keeps checkStates and
 * selectedIds in step and rewrites the confirm label with the selection size.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class SelectGroupActivity extends BaseSelectActivtiy {

	ArrayList clusterGroups;
	
	ArrayList originalGroups;
	
	private ArrayList addedGroupIds;
	
    AutoCompleteTextView searchText;
	
	HashSet selectedIds = new HashSet();

	GroupListAdapter groupAdapter;

	SharedPreferences headerPrefs;

	//选中状态
	HashMap checkStates = new HashMap();
	//群组名称
	HashMap groupNames = new HashMap();
	
	/**
	 * 将群组id转换为群组名称
	 */
	static ArrayList getGroupNames(SelectGroupActivity activity, ArrayList ids) {
		// Builds an id-to-name map from the activity's groups, then maps each id in order. An
		// unknown id adds a null, so [g2, g9] with only g2 loaded gives [name of g2, null]. A null
		// or empty id list gives an empty list.
		ArrayList names = new ArrayList();
		if (ids != null && ids.size() > 0) {
			HashMap idToName = new HashMap();
			for (Iterator it = activity.clusterGroups.iterator(); it.hasNext();) {
				ClusterGroupInfo group = (ClusterGroupInfo) it.next();
				idToName.put(group.groupId, group.groupName);
			}
			for (Iterator it = ids.iterator(); it.hasNext();) {
				names.add((String) idToName.get(it.next()));
			}
			return names;
		}
		return names;
	}
	
	private void loadGroups() {
		String[] keys = new String[] {"user_id"};
		String[] values = new String[] {currentUser.userId};
		
		clusterGroups = contactDao.queryClusterGroups(keys, values);
		
		// A separate list holding the same elements, so later changes to the clusterGroups list
		// object do not alter it.
		originalGroups = new ArrayList(clusterGroups);
		
		// addedGroupIds is read from the intent in onCreate before loadGroups runs, so the
		// preselected ids are already present when check states are built below.
		if (addedGroupIds != null) {
			for (Iterator it = addedGroupIds.iterator(); it.hasNext();) {
				selectedIds.add( it.next());
			}
		} 
		for (Iterator it = clusterGroups.iterator(); it.hasNext();) {
			ClusterGroupInfo group = (ClusterGroupInfo) it.next();
			
			// Keyed by group id; if two groups share an id, the later one's state and name
			// overwrite the earlier one's.
			checkStates.put(group.groupId,  new GroupSelectOptions(this, selectedIds.contains(group.groupId)));
			groupNames.put(group.groupId,  CommonUtil.getPinyinFull(group.groupName));
		}
	}

	@Override
	public final void onSelectResult(boolean isSelected, String groupId, String name) {
		checkStates.remove(groupId);
		checkStates.put(groupId,  new GroupSelectOptions(this, isSelected));
		if (isSelected) {
			selectedIds.add(groupId);
		} else {
			selectedIds.remove(groupId);
		}
		Button sure = (Button) findViewById(R.id.sure);
		String text = getString(R.string.select_sure);
		// The count is the size of selectedIds, which also includes preselected ids that match no
		// loaded group.
		sure.setText(new StringBuilder(text).append("(").append(selectedIds.size()).append(")").toString());
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_group_activity);
		Intent intent = getIntent();
		addedGroupIds = intent
				.getStringArrayListExtra("added_group_id_list");
		// The preferences file name includes the user id, so each user gets a separate file.
		headerPrefs = getSharedPreferences(
				"group_header_pic_pre_" + currentUser.userId, Context.MODE_PRIVATE);
		// This must run before the confirm label below, which reads selectedIds.
		loadGroups();
		((Button)findViewById(R.id.btn_roster)).setOnClickListener(new GroupConfirmClickListener(this));
		Button groupButton = (Button)findViewById(R.id.btn_group);
		// The group button is drawn as selected and made unclickable, while the roster button gets
		// a confirm listener.
		groupButton.setBackgroundResource(R.drawable.bg_buddy_selected);
		groupButton.setClickable(false);
		groupAdapter = new GroupListAdapter(this);
		ListView groupList = (ListView) findViewById(R.id.grouplist);
		groupList.setAdapter(groupAdapter);
		
		View queryBar = findViewById(R.id.contact_search);
		searchText = (AutoCompleteTextView) queryBar.findViewById(R.id.search_src_text);
		searchText.setHint(R.string.use_multi_session_name_search);
		searchText.setOnClickListener(new SearchBoxClickListener(this));
		searchText.addTextChangedListener(new GroupSearchTextWatcher(this));
		ImageView clearText = (ImageView) queryBar.findViewById(R.id.clearsearch);
		clearText.setOnClickListener(new SearchClearClickListener(this));
		
		Button sure = (Button) findViewById(R.id.sure);
		String text = getString(R.string.select_sure);
		sure.setText(new StringBuilder(text).append("(").append(selectedIds.size()).append(")").toString());
		sure.setOnClickListener(new GroupConfirmAltClickListener(this));
		
		((Button)findViewById(R.id.cancel)).setOnClickListener(new GroupCancelClickListener(this));
		
		
	}
}
