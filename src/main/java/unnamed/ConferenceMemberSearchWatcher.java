/*
 * Drives the member picker's search box. Each edit runs a pinyin search over the trimmed text,
 * fills the picker's searchResults and adapter, and shows the confirm button when the text passes
 * the number checks. afterTextChanged handles empty text by hiding the contacts icon, the result
 * list and the keyboard. All state lives on the picker panel, which this watcher reads and writes
 * directly.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import base.tina.external.contacts.serach.SearchInfo;

final class ConferenceMemberSearchWatcher implements TextWatcher {
    final ConferenceMemberPicker panel;

    ConferenceMemberSearchWatcher(ConferenceMemberPicker pickConferenceMemberPanel) {
        this.panel = pickConferenceMemberPanel;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String str = s.toString().trim();
        if (TextUtils.isEmpty(str)) {
            this.panel.contactsIcon.setVisibility(View.GONE);
            this.panel.hideSearchList();
            this.panel.hideKeyboard();
        } else {
            this.panel.contactsIcon.setVisibility(View.VISIBLE);
            this.panel.showSearchList();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        AppLog.logWarn("s.length----------" + s.length());
        this.panel.clearSearchButton.setVisibility(View.VISIBLE);
        String prefill = this.panel.searchInput.getText().toString().trim();
        // A ';' anywhere in the trimmed text stops the search, as does empty input.
        int isTemp = prefill.indexOf(";");
        if (TextUtils.isEmpty(s) || isTemp >= 0 || prefill == null) {
            return;
        } else if ("".equals(prefill)) {
            return;
        } else {
            // A null result means nothing matched; that branch empties the list and decides the
            // confirm button from the number checks alone.
            SearchInfo[] results = this.panel.pinyinSearcher.search(prefill, null, 0, 0, 0L, false);
            if (results != null) {
                this.panel.contactsIcon.setVisibility(View.VISIBLE);
                this.panel.searchResults.clear();

                // The matches are highlighted with the red font tag before they are copied into
                // searchResults and handed to the adapter.
                this.panel.pinyinSearcher.highlight(results, 0, results.length, prefill, "<font color=#cc0000>",
                        false);
                for (SearchInfo result : results) {
                    this.panel.searchResults.add(result);
                }
                panel.searchAdapter.updateData(panel.searchResults, false);
                // With matches present, only isNumericMin3 is consulted; the mobile and phone
                // checks are used only when nothing matched.
                if (CommonUtils.isNumericMin3(prefill)) {
                    this.panel.confirmButton.setVisibility(View.VISIBLE);
                } else {
                    this.panel.confirmButton.setVisibility(View.GONE);
                }
            } else {
                panel.searchResults.clear();
                panel.searchAdapter.updateData(panel.searchResults, false);
                if (CommonUtils.isMobileNumber(prefill) || CommonUtils.isPhoneNumber(prefill)
                        || CommonUtils.isNumericMin3(prefill)) {
                    this.panel.confirmButton.setVisibility(View.VISIBLE);
                    // In a prefilled picker, the clear button is hidden while the text passes a
                    // number check and shown otherwise.
                    if (this.panel.hasPrefilled) {
                        this.panel.clearSearchButton.setVisibility(View.GONE);
                    }
                } else {
                    this.panel.confirmButton.setVisibility(View.GONE);
                    if (this.panel.hasPrefilled) {
                        this.panel.clearSearchButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
