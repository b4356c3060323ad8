/*
 * Opens the group picker from the add-friend dialog. It shows the page's shared group adapter with
 * the remark dialog's checkedStates, and sizes the picker to the screen. It wires
 * GroupItemClickListener for toggling and GroupConfirmListener for applying. Both listeners reach
 * the page, the label and the array through this object.
 */
package unnamed;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class GroupSelectClickListener implements View.OnClickListener
{
    final AddFriendPage page;
    final TextView groupNameText;
    final boolean[] checkedStates;

    GroupSelectClickListener(AddFriendPage page, TextView groupNameText,
                             boolean[] checkedStates)
    {
        this.page = page;
        this.groupNameText = groupNameText;
        this.checkedStates = checkedStates;
    }

    @Override
    public final void onClick(View view)
    {
        DialogBuilder dialogBuilder = new DialogBuilder(this.page.activity);
        View contentView = LayoutInflater.from(this.page.context).inflate(R.layout.select_group_layout, null);
        dialogBuilder.setTitleResource(R.string.select_group);
        dialogBuilder.setView(contentView);
        ListView groupListView = (ListView) contentView.findViewById(R.id.group_list);
        dialogBuilder.setPositiveButton(((BaseBusinessActivity) this.page.activity).getString(R.string.confirm), new GroupConfirmListener(this));
        // Passing the same array each time keeps earlier ticks visible when the picker is
        // reopened.
        this.page.groupAdapter.setChecked(this.checkedStates);
        groupListView.setAdapter(this.page.groupAdapter);
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));
        Display display = ((BaseBusinessActivity) this.page.activity).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        FrameLayout.LayoutParams layoutParams;
        // With five or more groups the picker takes three quarters of the width and height, e.g.
        // 810 by 1440 on a 1080 by 1920 screen; with fewer groups the height wraps the content.
        if ((GridItemAdapter.items != null) && (GridItemAdapter.items.size() >= 5))
            layoutParams = new FrameLayout.LayoutParams(width * 3 / 4, height * 3 / 4);
        else
            layoutParams = new FrameLayout.LayoutParams(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogBuilder.show();
        // After show, as the dialog's content panel sets its own params when it adds the view.
        contentView.setLayoutParams(layoutParams);
    }
}
