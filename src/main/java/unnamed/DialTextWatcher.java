/*
 * Keeps the dial page in step with its number field. Each text change reads the field, strips
 * spaces and stores the result as the dial number. An empty number restores the list view, while
 * any other value sends a T9 search through the host activity's roster presenter and locks the
 * list. After each edit, the input layout trades visibility with the mode text and filter icon as
 * the text becomes empty or gets its first character.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class DialTextWatcher implements TextWatcher {
    final DialMainPage page;

    public DialTextWatcher(DialMainPage page) {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only lengths of exactly 1 and 0 switch views; at 2 or more the current visibility is
        // kept.
        if (s.length() > 0 && s.length() < 2) {
            DialMainPage.getInputLayout(this.page).setVisibility(View.VISIBLE);
            DialMainPage.getModeText(this.page).setVisibility(View.GONE);
            DialMainPage.getFilterIcon(this.page).setVisibility(View.GONE);
        } else if (s.length() == 0) {
            DialMainPage.getInputLayout(this.page).setVisibility(View.GONE);
            DialMainPage.getModeText(this.page).setVisibility(View.VISIBLE);
            DialMainPage.getFilterIcon(this.page).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the page's number field rather than s and removes every space, so "12 34" becomes
        // "1234".
        DialMainPage.setDialNumber(this.page, DialMainPage.getNumberText(this.page).getText().toString().replaceAll(" ", ""));
        if ("".equals(DialMainPage.getDialNumber(this.page))) {
            DialMainPage.getCallLogList(this.page).getListView().setVisibility(View.VISIBLE);
            DialMainPage.getKeypadLayout(this.page).setVisibility(View.GONE);
            DialMainPage.setDisplayState(this.page, 8);
            DialMainPage.getCallLogList(this.page).resetHidden(true);
            DialMainPage.getCallLogList(this.page).setAdapterFlag(false);
            if (DialMainPage.isContactMode(this.page)) {
                // In contact mode the list shows the shared history list; otherwise it shows the
                // page's filtered contacts.
                DialMainPage.getCallLogList(this.page).setData(LoginState.historyList);
            } else {
                DialMainPage.getCallLogList(this.page).setData(DialMainPage.getFilteredContacts(this.page));
            }
            DialMainPage.getCallLogList(this.page).getListView().setSelection(DialMainPage.getScrollPosition(this.page));
            ((MainFrontActivity) DialMainPage.getHostActivity(this.page)).cloudPresenter.onData(LoginState.historyList);
            // Unlocks the list once its contents and scroll position are restored.
            DialMainPage.setListLocked(this.page, false);
        } else {
            Bundle data = new Bundle();
            data.putString(ContactSearchAction.keyStringKey, DialMainPage.getDialNumber(this.page));
            data.putBoolean(ContactSearchAction.t9Key, true);
            ((MainFrontActivity) DialMainPage.getHostActivity(this.page)).rosterPresenter.setResults(DialMainPage.selectedItems);
            ((MainFrontActivity) DialMainPage.getHostActivity(this.page)).rosterPresenter.onData(data);
            // Locks the list while search results are shown; an empty number unlocks it again.
            DialMainPage.setListLocked(this.page, true);
        }
    }
}
