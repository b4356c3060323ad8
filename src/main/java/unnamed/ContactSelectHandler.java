/*
 * Receives results from background logic and routes them to the contact picker activity by message
 * code. Code 28 turns a cloud search reply into SearchInfo rows for the search adapter. Code 303
 * marks preselected contacts and runs the grouped local search, and 300 reloads the current page
 * in select mode -2. Code 96 opens the message screen and closes the picker, while 29, 157 and 299
 * hand off to the activity. Most cases read their payload from the message's Bundle; 303 reads it
 * from msg.obj.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.R;

import java.util.ArrayList;
import java.util.HashMap;

import logic.extenal.android.bean.ContactInfo;

/**
 * logic回调回来的结果
 * 
 */
public final class ContactSelectHandler extends Handler {
	final ContactSelectActivity activity;
	
	public ContactSelectHandler (ContactSelectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Bundle info = msg.getData();
		String msisdn;
		switch (msg.what) {
			// The spinner and cloud button are reset whatever the outcome, even when no Bundle
			// came back.
			case 28:
				// 查询回调
				activity.getProgressView(activity).setVisibility(View.GONE);
				activity.getCloudSearchButton(activity).setText(R.string.cloud_search_start);
				activity.getCloudSearchButton(activity).setBackgroundResource(R.drawable.search_cloud_button_selector);
				// With a Bundle, the cloud bar and the current results are hidden before the reply
				// is examined.
				if (info != null) {
					activity.getCloudSearchBar(activity).setVisibility(View.GONE);
					activity.getSearchAdapter(activity).setResultsVisible(false);
					if (!info.getBoolean("ok", false)) {
						CommonUtils.showToast(activity,
								R.string.no_search_data);
					} else {
						ArrayList<ContactInfo> cloudDatas = info
								.getParcelableArrayList("cloud_result");
						// An empty list shows the no-data toast and returns, leaving the adapter
						// untouched.
						if (cloudDatas.size() <= 0) {
							CommonUtils.showToast(activity,
									R.string.no_search_data);
							return;
						}
						activity.getProgressView(activity).setVisibility(View.GONE);
						// The array is sized to every cloud entry before any entry is filtered
						// out.
						activity.setSearchResults(activity, new SearchInfo[cloudDatas.size()]);
						if (activity.isEcpMode(activity)) {
							int index = 0;
							for(ContactInfo ci :cloudDatas){
								SearchInfo si =new SearchInfo();
								si.fromCloud =true;
								si.phoneNum="";
								// In ecp mode only entries with an ecpAccount are kept, packed
								// from index 0, so skipped entries leave null slots at the end of
								// the array.
								if(StringUtils.isNotEmpty(ci.ecpAccount)){
									si.phoneNum = ci.ecpAccount;
									if(!StringUtils.isEmpty(ci.orgName)){
										si.orgName = ci.orgName;
									}
									si.displayName = ci.name;
									si.name = ci.name;
									activity.getSearchResults(activity)[index] = si;
									index = index+1;
								}
							}
						} else {
							// Every entry is kept. phoneNum joins ecpNumber, officePhone (unless equal
							// to ecpNumber), mobile and mobile2 with commas. matchedNumber ends as
							// the last non-empty of these. ecpNumber is used only if it contains
							// the keyword and no later number is set. For example, ecpNumber "100"
							// and officePhone "200" give "100,200" and matched "200".
							int i = 0;
							for(ContactInfo ci :cloudDatas){
								SearchInfo si =new SearchInfo();
								si.fromCloud =true;
								si.phoneNum="";
								if(StringUtils.isNotEmpty(ci.ecpNumber)){
									si.phoneNum +=ci.ecpNumber+",";
									if(ci.ecpNumber.contains(activity.getKeyword(activity))){
										si.matchedNumber=ci.ecpNumber;
									}
									
									
								}
								
								if(StringUtils.isNotEmpty(ci.officePhone)){
									if(!ci.officePhone.equals(ci.ecpNumber)){
										si.phoneNum +=ci.officePhone+",";
									}
									si.matchedNumber=ci.officePhone;
								}
								
								if(StringUtils.isNotEmpty(ci.mobile)){
									si.phoneNum +=ci.mobile+",";
									si.matchedNumber=ci.mobile;
								}
								
								if(StringUtils.isNotEmpty(ci.mobile2)){
									si.phoneNum +=ci.mobile2+",";
									si.matchedNumber=ci.mobile2;
								}
								
								if(!StringUtils.isEmpty(ci.orgName)){
									si.orgName=ci.orgName;
								}
								// 去掉末尾的逗号
								if(si.phoneNum !=null && si.phoneNum.length() > 0){
									si.phoneNum=si.phoneNum.substring(0, si.phoneNum.length() - 1);
								}
								
								si.displayName = ci.name;
								si.name=ci.name;
								activity.getSearchResults(activity)[i]=si;
								i=i+1;
								
							}
						}
						// The raw ContactInfo list is handed to the adapter alongside the built
						// rows.
						activity.getSearchAdapter(activity).setSearchResults(activity.getSearchResults(activity));
						activity.getSearchAdapter(activity).setContactList(cloudDatas);
						activity.getSearchAdapter(activity).refreshList();
					}
				}
				break;
			case 29:
				activity.handleBundleResult(info);
				break;
			case 157:
                activity.handleOrgDataResult(info);
                break;
            case 300:
                // Select mode -2 shows the loaded page: the personal book (TYPE_SHARE) through
                // the group page, the address and company books through the org page.
                if (activity.getSelectMode(activity) == -2) {
                    //这儿考虑到 当前过滤选择
                    if (ContactSelectActivity.currentType == ContactSelectActivity.TYPE_SHARE) {
                        // Replays the page parameters saved in the activity's static current
                        // fields, so the same org, type and contact lists are drawn again.
                        activity.handleGroupDataResult(ContactSelectActivity.currentOrgId, ContactSelectActivity.currentType,
                                ContactSelectActivity.currentAddNew, ContactSelectActivity.currentCompanyContacts, ContactSelectActivity.currentResultContacts);
                    }
                    if (ContactSelectActivity.currentType == ContactSelectActivity.TYPE_ADDRESS
                            || ContactSelectActivity.currentType == ContactSelectActivity.TYPE_COMPANY) {
                        activity.handleOrgDataResultWithMembers(ContactSelectActivity.currentOrgId, ContactSelectActivity.currentType,
                                ContactSelectActivity.currentAddNew, ContactSelectActivity.currentCompanyContacts, ContactSelectActivity.currentResultContacts);
                    }
                }
                break;
		case 303:
			ContactSelectActivity.loadingFlag = true;
			// The group mask comes in msg.obj, as ContactSelectQueryTask sends it.
			long mask = Long.valueOf(msg.obj.toString());
			HashMap comparatorRefs = new HashMap();
			// Each already selected contact is looked up by account in ecp mode and by phone
			// number otherwise; an index of -1 means no match and is skipped.
			if (activity.getSelectedInfos(activity) != null && activity.getSelectedInfos(activity).size() > 0) {
				for (SearchInfo searchInfo : (ArrayList<SearchInfo>) activity.getSelectedInfos(activity)) {
					int res = -1;
					if (activity.isEcpMode(activity)) {
						res = LoginState.getSecondaryFlag(searchInfo.account);
					} else {
						res = LoginState.getPrimaryFlag(searchInfo.phoneNum);
					}
					if (res != -1) {
						// The flag is set on the shared allInfos entry, not on the selected
						// SearchInfo.
						activity.searchPy.allInfos[res].preselected = true;
					}
					
				}
			}
			// comparatorRefs is passed in empty and afterwards kept as checkedMap.
			ContactSelectActivity.searchInfoGroups = activity.searchPy.search(mask, comparatorRefs, 5);
			ContactSelectActivity.checkedMap = comparatorRefs;
			activity.showContacts(activity, ContactSelectActivity.searchInfoGroups, ContactSelectActivity.checkedMap);
			break;
        
		case 96:
			// The reply's batch_id is forwarded as the phone extra together with the activity's
			// message content.
			msisdn = info.getString("batch_id");
			Intent intent = new Intent();
			intent.setClass(activity, MessageMain.class);
			intent.putExtra("page_code", 0x100);
			intent.putExtra("phone", msisdn);
			intent.putExtra("content", activity.getMessageContent(activity));
			intent.putExtra("mode", 1);
			activity.startActivity(intent);
			// The picker finishes right after launching, so back does not return to it.
			activity.finish();
			break;
			
		case 299:
			activity.updateSelection(activity);
			break;
			
		default:
			break;
		}

	}
}
