/*
 * Dismisses the dialog on click and then hides the soft keyboard opened for the given input field,
 * so the keyboard does not stay up after the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;

//隐藏 键盘
public final class HideKeyboardDialogListener implements android.content.DialogInterface.OnClickListener
{

    final InputMethodManager inputMethodManager;
    final EditText nameInput;
    final YLAllContactsPage page;

    public HideKeyboardDialogListener(YLAllContactsPage allcontactspage, InputMethodManager inputmethodmanager, EditText edittext)
    {
    	page = allcontactspage;
        inputMethodManager = inputmethodmanager;
        nameInput = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
        // Runs after the dismiss and uses the field and manager passed at construction.
        CommonUtils.hideSoftKeyboard(inputMethodManager, nameInput);
    }

}
