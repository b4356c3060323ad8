/*
 * Opens a detail page for a tapped member from either list on the group member page. The page's
 * mode, checked together with that list's visibility, decides whether the position refers to
 * memberAdapter or searchAdapter. Members mapped to true in friendStatusMap open the contact card
 * page; any other member opens the friend detail page built from an AppInfo2. In both cases the
 * chosen page object is stored in the application's helper field before SecondLeverPageActivity
 * starts.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import logic.extenal.android.bean.ClusterContactInfo;

final class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final GroupMemberPage page;

    MemberItemClickListener(GroupMemberPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // 0 is View.VISIBLE. A click is ignored when the mode and the visible list do not agree.
        if (page.mode == GroupMemberPage.MODE_ALL && page.memberListView.getVisibility() == 0) {
            ClusterContactInfo contact = (ClusterContactInfo) page.memberAdapter.getItem(position);
            // Tapping your own entry in the full list does nothing; search results have no such
            // check.
            if (!LoginState.getLoginBundle().getString("account").equals(contact.ecpAccount)) {
                // A missing map, a missing entry or a false value all lead to the friend detail
                // page.
                if (page.friendStatusMap == null || page.friendStatusMap.get(contact.ecpAccount) == null || !((Boolean) page.friendStatusMap.get(contact.ecpAccount)).booleanValue()) {
                    // title carries the account, url the display name and icon the cached avatar,
                    // which is null when none has been loaded.
                    AppInfo2 appInfo = new AppInfo2();
                    appInfo.title = contact.ecpAccount;
                    appInfo.installed = false;
                    appInfo.url = contact.name;
                    appInfo.icon = (Drawable) page.avatarCache.get(contact.ecpAccount);
                    FriendDetailPage2 detailPage = FriendDetailPage2.obtain((BaseBusinessActivity) page.activity, appInfo);
                    ((EcpApp) ((BaseBusinessActivity) page.activity).getApplication()).helper = detailPage;
                    Intent intent = new Intent(page.activity, SecondLeverPageActivity.class);
                    ((BaseBusinessActivity) page.activity).startActivity(intent);
                } else {
                    ContactCardPage cardPage = ContactCardPage.getInstance((BaseBusinessActivity) page.activity);
                    cardPage.init(page.activity, 0);
                    // The display name falls back to the account when the name is empty.
                    cardPage.setContactInfo(TextUtils.isEmpty(contact.name) ? contact.ecpAccount : contact.name, contact.ecpAccount, 0);
                    ((EcpApp) ((BaseBusinessActivity) page.activity).getApplication()).helper = cardPage;
                    ((BaseBusinessActivity) page.activity).startActivity(new Intent(page.activity, SecondLeverPageActivity.class));
                }
            }
        } else if (page.mode == GroupMemberPage.MODE_SEARCH && page.searchResultListView.getVisibility() == 0) {
            // phoneNum holds the member's account, because the page builds each index entry from
            // ecpAccount and name.
            SearchInfo searchInfo = (SearchInfo) page.searchAdapter.getItem(position);
            if (page.friendStatusMap != null && page.friendStatusMap.get(searchInfo.phoneNum) != null && ((Boolean) page.friendStatusMap.get(searchInfo.phoneNum)).booleanValue()) {
                ContactCardPage cardPage = ContactCardPage.getInstance((BaseBusinessActivity) page.activity);
                cardPage.init(page.activity, 0);
                cardPage.setContactInfo(TextUtils.isEmpty(searchInfo.name) ? searchInfo.phoneNum : searchInfo.name, searchInfo.phoneNum, 0);
                ((EcpApp) ((BaseBusinessActivity) page.activity).getApplication()).helper = cardPage;
                ((BaseBusinessActivity) page.activity).startActivity(new Intent(page.activity, SecondLeverPageActivity.class));
            } else {
                AppInfo2 appInfo = new AppInfo2();
                appInfo.title = searchInfo.phoneNum;
                appInfo.installed = false;
                appInfo.url = searchInfo.name;
                appInfo.icon = (Drawable) page.avatarCache.get(searchInfo.phoneNum);
                FriendDetailPage2 detailPage = FriendDetailPage2.obtain((BaseBusinessActivity) page.activity, appInfo);
                ((EcpApp) page.activity.getApplication()).helper = detailPage;
                Intent intent = new Intent(page.activity, SecondLeverPageActivity.class);
                ((BaseBusinessActivity) page.activity).startActivity(intent);
            }
        }
    }
}
