/*
 * Drives the live local search while the activity is in search mode. Each text change saves the
 * field as the activity's keyword. A non-empty keyword shows the clear button and decides whether
 * the cloud search bar appears. It then runs searchPy over the keyword with highlighting and swaps
 * the content area to the result view once. An empty keyword undoes all of this and puts the main
 * content and search list back.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.R;

import java.util.ArrayList;

/**
 * 监听输入内容
 * 
 */
public final class ContactSelectSearchWatcher implements TextWatcher {
	
	final ContactSelectActivity activity;
	
	public ContactSelectSearchWatcher (ContactSelectActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Outside search mode, text changes are ignored.
		if (!activity.isSearchMode(activity)) {
			return;
		}
		// The old selected row index would point into the previous result set, so it is cleared.
		activity.getSearchAdapter(activity).adapter.selectedPosition = -1;
		ContactSelectActivity.setKeyword(activity, activity.getSearchEdit(activity).getText().toString());
		if (activity.getKeyword(activity) != null && activity.getKeyword(activity).length() != 0) {
			activity.getClearButton(activity).setVisibility(View.VISIBLE);
			// When stranger numbers are allowed, a phone-number keyword shows the cloud bar from 4
			// characters and leaves its visibility unchanged below that; any other keyword shows
			// it from 2 characters and hides it at 1.
			if (activity.isStrangerAllowed(activity)) {
				if (StringUtils.isPhoneNumber(activity.getKeyword(activity))){
					ColorStateList csl = activity.getBaseContext().getResources().getColorStateList(R.color.search_text_color_dark);
					activity.getSearchEdit(activity).setTextColor(csl);
					if(activity.getKeyword(activity).length() >= 4){
						activity.getCloudSearchBar(activity).setVisibility(View.VISIBLE);//显示“云端搜索”按钮
					}
				}else{
					if (activity.getKeyword(activity).length() >= 2) {
						ColorStateList csl = activity.getBaseContext().getResources().getColorStateList(R.color.search_text_color_dark);
						activity.getSearchEdit(activity).setTextColor(csl);
						// 设置名字搜索的时候，输入长度超过1个字就开始启动云端搜索
						activity.getCloudSearchBar(activity).setVisibility(View.VISIBLE);// 显示“云端搜索”按钮
					} else {
						activity.getCloudSearchBar(activity).setVisibility(View.GONE);
					}
				}
			} else {
				activity.getCloudSearchBar(activity).setVisibility(View.GONE);
			}
			// In ecp mode the search is limited to the groups the ecp filter shows ("0" and "-8"). Otherwise the mask
			// is 0.
			long mask = activity.isEcpMode(activity) ? ContactSelectActivity.groupMaskEight | ContactSelectActivity.allGroupMask : 0L;
			// A null result means no local match and leads to the stranger-number fallback below.
			SearchInfo[] filtered = activity.searchPy.search(activity.getKeyword(activity), null, 0, 0, mask, false);
			if (filtered != null) {
				activity.searchPy.highlight(filtered, 0, filtered.length, activity.getKeyword(activity), "<font color=#cc0000>", false);
				activity.getSearchAdapter(activity).setSearchResults(filtered);
				activity.getSearchAdapter(activity).setContactList((ArrayList<Object>) null);
				activity.getSearchAdapter(activity).refreshList();
			}else{
				// The pattern accepts an optional sign, then digits with an optional decimal part,
				// such as "13800" or "-12.5" but not "12a"; such text becomes a single stranger
				// row carrying that number.
				if(activity.isStrangerAllowed(activity) && activity.getSearchEdit(activity).getText().toString().matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$") ){
					String phoneNum = activity.getSearchEdit(activity).getText().toString();
					SearchInfo info = new SearchInfo();
					if(phoneNum.length() > 0){
						info.phoneNum = phoneNum;
						info.name = "陌生号码";
						info.source = ContactSource.STRANGER;
						SearchInfo e[] = new SearchInfo[1];
						e[0] = info;
						activity.getSearchAdapter(activity).setSearchResults(e);
						activity.getSearchAdapter(activity).setContactList((ArrayList<Object>) null);
						activity.getSearchAdapter(activity).refreshList();
					}
				}else{
					// In every other no-match case, the shown hits are dropped.
					activity.getSearchAdapter(activity).setResultsVisible(false);
				}
				
			}
			
			// The content area is rebuilt only on the first non-empty keyword, not on every
			// keystroke.
			if (!activity.isResultShown(activity)) {
				activity.setResultShown(activity, true);
				activity.getContentContainer(activity).removeAllViews();
				activity.getContentContainer(activity).addView(activity.getResultView(activity));
			}

		} else {
			ColorStateList csl = activity.getBaseContext().getResources().getColorStateList(R.color.search_text_color);
			activity.getSearchEdit(activity).setTextColor(csl);
			activity.setResultShown(activity, false);
			activity.setSearchResults(activity, (SearchInfo[]) null);
			activity.getSearchAdapter(activity).setSearchResults(activity.getSearchResults(activity));
			activity.getSearchAdapter(activity).setContactList((ArrayList<Object>) null);
			activity.getSearchAdapter(activity).refreshList();
			// The container is emptied before views are added again, since a view can only be
			// added while it has no parent.
			activity.getContentContainer(activity).removeAllViews();
			activity.getContentContainer(activity).addView(activity.getMainContentView(activity));
			activity.getContentContainer(activity).addView(activity.getSearchListView(activity));
			activity.getClearButton(activity).setVisibility(View.GONE);
		}
	}
}
