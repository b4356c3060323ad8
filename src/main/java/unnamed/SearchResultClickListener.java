/*
 * Handles taps on contact search results. A result whose source equals the fixed source string is
 * removed from the adapter and starts a remote search, dispatched as message 96 with the keyword.
 * That search goes by phone number when the keyword looks like one and by name otherwise. Any
 * other result opens the shared contact card page filled with its name, phone number and contact
 * id.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.MainFrontActivity;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
        SearchResultClickListener(ContactSearchHolder searchHolder, MainFrontActivity mainFrontActivity) {
            this.page = searchHolder;
            this.activity = mainFrontActivity;
        }

        private final ContactSearchHolder page;
        private final MainFrontActivity activity;

        @Override
        public final void onItemClick(AdapterView<?> view, View view2, int location,
                long rowId) {
            SearchInfo searchInfo = (SearchInfo) this.page.adapter.getItem(location);
            if ("com.obtenex.anroid.ecp.cloud".equals(searchInfo.source)) {
                this.page.adapter.removeFirstResult();
                Bundle bundle = new Bundle();
                if (StringUtils.isPhoneNumber(this.page.keyword)) {
                    bundle.putString("conditionName", "PhoneNumber");
                } else {
                    bundle.putString("conditionName", "Name");
                }
                bundle.putString("searchString", this.page.keyword);
                bundle.putString("regionCode", "");
                this.activity.dispatchMessage(96, bundle);
                // Returning here keeps this special row from also opening a contact card.
                return;
            }
            ContactCardPage contactCardPage = ContactCardPage.getInstance(
                    this.activity);
            contactCardPage.init(this.activity, 0);
            contactCardPage.setContactInfo(searchInfo.name, searchInfo.phoneNum,
                    searchInfo.contactId);
            this.activity.showPage(contactCardPage, 0);
        }
    }
