/*
 * Filters the group member page as the user types. Each text change runs the page's pinyin
 * searcher and feeds the results to the search adapter, and the view then switches between the
 * full member list and the result list depending on whether the trimmed text is blank.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

final class GroupMemberSearchWatcher implements TextWatcher {
    final GroupMemberPage page;

    GroupMemberSearchWatcher(GroupMemberPage page) {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str = page.searchBox.getText().toString().trim();
        if (StringUtils.isNotEmpty(str)) {
            page.clearButton.setVisibility(View.VISIBLE);
            page.mode = GroupMemberPage.MODE_SEARCH;
            page.memberListView.setVisibility(View.GONE);
            page.searchResultListView.setVisibility(View.VISIBLE);
        } else {
            page.clearButton.setVisibility(View.GONE);
            page.showMemberList();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String str = page.searchBox.getText().toString().trim();
        if (StringUtils.isNotEmpty(str)) {
            SearchInfo[] results = page.pinyinSearcher.search(str, null, 0, 0, 0, false);
            if (results != null) {
                page.searchResults.clear();
                page.pinyinSearcher.highlight(results, 0, results.length, str, "<font color=#cc0000>", false);
                for (SearchInfo info : results) {
                    page.searchResults.add(info);
                }
                page.searchAdapter.updateData(page.searchResults, false);
            } else {
                page.searchResults.clear();
                page.searchAdapter.updateData(page.searchResults, false);
            }
        }
    }
}
