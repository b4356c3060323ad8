package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts page's group picker: confirm takes the groups the picker stored. */
@RunWith(RobolectricTestRunner.class)
public class GroupPickerConfirmTest {

    @Test
    public void confirmTakesThePickedGroups() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactsPage page = new ContactsPage(null);
        // What the picker's row tap (GroupSelectListener) stores: the adapter's ContactItem.
        page.selectedContacts.add(new ContactItem("2", "Friends"));
        TextView title = new TextView(host);
        Dialog dialog = new Dialog(host);
        dialog.show();

        new GroupSelectConfirmListener(new GroupPickerClickListener4(page, title, new boolean[1]))
                .onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("[2]", page.selectedAccounts.toString());
        assertFalse(dialog.isShowing());
    }
}
