/*
 * Opens a dialog for choosing groups. It loads the picker layout and hands the shared selected
 * array to the panel's group adapter. It then attaches the item toggle and confirm listeners and
 * sizes the dialog from the screen. The item listener updates the selected array and the panel's
 * selectedGroups together.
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

import com.quavivex.android.ecp.MainFrontActivity;

final class GroupPickerClickListener3 implements View.OnClickListener {
    final TextView titleView;
    /**
     * The same array is given to the adapter, so row check marks and taps stay in step.
     */
    final boolean[] selected;
    final RecommendPanel2 page;

    GroupPickerClickListener3(final RecommendPanel2 panel, TextView titleView2, boolean[] selected2) {
        this.page = panel;
        this.titleView = titleView2;
        this.selected = selected2;
    }

    @Override
    public final void onClick(View v) {
        final Dialog dialog = new Dialog(this.page.context, R.style.DialogNoTitle);
        View view = LayoutInflater.from(this.page.context).inflate(R.layout.goup_picker_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.group_list);
        TextView textView = (TextView) view.findViewById(R.id.title_name);
        Button button = (Button) view.findViewById(R.id.right_btn);
        textView.setText(R.string.select_group);
        button.setOnClickListener(new GroupConfirmClickListener(this, dialog));
        // Set before the adapter is attached, so the first rows drawn show the current picks.
        this.page.groupAdapter.setChecked(this.selected);
        listView.setAdapter(this.page.groupAdapter);
        listView.setOnItemClickListener(new GroupItemClickListener5(this));
        // Width is always three quarters of the screen: on 1080 by 1920 it is 810. Height is 1440
        // once GridItemAdapter.items holds 5 or more entries, else it wraps the content.
        Display display = ((MainFrontActivity)this.page.activity).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Long lists get a fixed height; short ones wrap their content
        FrameLayout.LayoutParams params = GridItemAdapter.items == null || GridItemAdapter.items.size() < 5 ? new FrameLayout.LayoutParams(3 * width / 4, ViewGroup.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(3 * width / 4, 3 * height / 4);
        dialog.setContentView(view, params);
        dialog.show();
    }
}
