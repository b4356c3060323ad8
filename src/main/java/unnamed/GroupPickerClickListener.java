/*
 * Builds and shows the group selection dialog for the contact card. The owner's labelHelper
 * adapter gets the shared selected array before it backs the list, GroupItemClickListener3 toggles
 * pendingEmails and that array on each tap, and GroupPickerConfirmListener writes the result into
 * selectedText and closes the dialog. The dialog is three quarters of the display width.
 */
package unnamed;

import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * Shows a dialog listing the groups to choose for the contact.
 * The dialog is taller when there are five or more groups.
 *
 */
final class GroupPickerClickListener implements View.OnClickListener {
    final ContactCardPage owner;
    /**
     * Receives the joined group ids, or the ungrouped label, on confirm.
     */
    final TextView selectedText;
    /**
     * Shared with labelHelper and GroupItemClickListener3 and indexed by list position, so it must
     * be at least as long as the adapter's item count.
     */
    final boolean[] selected;

    public final void onClick(View v) {
        Dialog dialog;
        View contentView;
        ListView listView;
        TextView titleText;
        Button confirmBtn;
        int width;
        int height;

        dialog = new Dialog(this.owner.context, R.style.default_dialog_style);
        contentView = LayoutInflater.from(this.owner.context).inflate(R.layout.group_select_view, null);
        listView = (ListView)contentView.findViewById(R.id.group_select_list);
        titleText = (TextView)contentView.findViewById(R.id.group_select_text);
        confirmBtn = (Button)contentView.findViewById(R.id.group_select_btn);

        titleText.setText(R.string.contacts_group_title);
        // The confirm listener holds this dialog so it can dismiss it.
        confirmBtn.setOnClickListener(new GroupPickerConfirmListener(this, dialog));
        // Set before setAdapter so the list is first drawn with the current checks.
        this.owner.labelHelper.setChecked(this.selected);
        listView.setAdapter(this.owner.labelHelper);
        listView.setOnItemClickListener(new GroupItemClickListener3(this));
        Display display = ((BaseBusinessActivity)this.owner.activity).getWindowManager().getDefaultDisplay();
        // Raw display size in pixels; a 480 by 800 display gives a dialog 360 wide.
        width = display.getWidth();
        height = display.getHeight();
        // With no GridItemAdapter items or fewer than five, the height wraps. Five or more
        // fix it at three quarters of the height, 600 for 800.
        FrameLayout.LayoutParams params =
            GridItemAdapter.items == null || GridItemAdapter.items.size() < 5 ? new FrameLayout.LayoutParams((width * 3) / 4, ViewGroup.LayoutParams.WRAP_CONTENT) :
                new FrameLayout.LayoutParams((width * 3) / 4, (height * 3) / 4);
        // Params are passed with the content view so the computed size applies to it.
        dialog.setContentView(contentView, params);
        dialog.show();
    }

    GroupPickerClickListener(ContactCardPage owner, TextView selectedText, boolean[] selected) {
        this.owner = owner;
        this.selectedText = selectedText;
        this.selected = selected;
    }
}
