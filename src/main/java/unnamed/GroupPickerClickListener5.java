/*
 * Opens the group picker dialog when the add-friend dialog's group row is tapped. It hands the
 * shared boolean array to the owner's groupAdapter so earlier choices show as checked. It passes
 * itself to GroupItemClickListener6 for toggling and to GroupConfirmClickListener2 for writing the
 * choice into titleView. It also sizes the dialog relative to the screen.
 */
package unnamed;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class GroupPickerClickListener5 implements
    View.OnClickListener {

GroupPickerClickListener5(FriendListPage2 owner,
        TextView titleView, boolean selectArray[]) {
    this.owner = owner;
    this.titleView = titleView;
    this.selectionState = selectArray;
}

/**
 * Package-private so the item and confirm listeners can reach the page, the text field to update
 * and the per-position check flags.
 */
final FriendListPage2 owner;
final TextView titleView;
final boolean selectionState[];

@Override
public void onClick(View v) {
    // 弹出Group选择列表对话框
    DialogBuilder builder = new DialogBuilder(this.owner.activity);
    LayoutInflater inflater = LayoutInflater.from(this.owner.context);
    View groupDialog = inflater.inflate(R.layout.group_pick_dialog,
            null);
    builder.setTitleResource(R.string.group_pick_dialog_title);
    builder.setView(groupDialog);
    ListView listView = (ListView) groupDialog
            .findViewById(R.id.group_list);
    builder.setPositiveButton(((BaseBusinessActivity) this.owner.activity)
            .getString(R.string.common_confirm),
            new GroupConfirmClickListener2(this));
    // 设置初始选择状态
    this.owner.groupAdapter.setChecked(selectionState);
    listView.setAdapter(this.owner.groupAdapter);
    listView.setOnItemClickListener(new GroupItemClickListener6(this));
    Display display = ((BaseBusinessActivity) this.owner.activity)
            .getWindowManager().getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight();
    FrameLayout.LayoutParams params = null;
    // With fewer than five groups, or none, the dialog is three quarters of the screen width and
    // wraps its content height. With five or more it is three quarters of both width and height;
    // for example, a 1080 by 1920 screen gives 810 by 1440.
    if ((GridItemAdapter.items == null)
            || (GridItemAdapter.items.size() < 5)) {
        // 5个以下
        params = new FrameLayout.LayoutParams(
                width * 3 / 4,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    } else {
        params = new FrameLayout.LayoutParams(width * 3 / 4,
                height * 3 / 4);
    }

    builder.show();
    groupDialog.setLayoutParams(params);
}
}
