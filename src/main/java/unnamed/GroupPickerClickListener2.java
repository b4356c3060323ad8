/*
 * Opens the group picker when the groups row of the add dialog is tapped. Each tap builds a new
 * dialog around the panel's shared groupAdapter and loads this add dialog's checkedStates into it.
 * Row taps go to GroupItemClickListener4 and the confirm button to GroupPickerConfirmListener2.
 * checkedStates and countView belong to one add dialog, so ticks survive reopening the picker.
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

final class GroupPickerClickListener2 implements View.OnClickListener
{
  /**
   * One flag per group position, toggled by GroupItemClickListener4.
   */
  final boolean[] checkedStates;
  /**
   * Label in the add dialog that GroupPickerConfirmListener2 fills with the joined selection.
   */
  final TextView countView;
  final AddRosterPanel panel;

  GroupPickerClickListener2(AddRosterPanel panel, TextView countView, boolean[] checkedStates)
  {
    this.panel = panel;
    this.countView = countView;
    this.checkedStates = checkedStates;
  }

  public final void onClick(View view)
  {
    Dialog dialog = new Dialog(this.panel.context, R.style.ssettings_dialog_theme);
    View contentView = LayoutInflater.from(this.panel.context).inflate(R.layout.namecard_circle_edit, null);
    ListView listView = (ListView)contentView.findViewById(R.id.circleList);
    TextView textView = (TextView)contentView.findViewById(R.id.title_text);
    Button confirmButton = (Button)contentView.findViewById(R.id.sure_btn);
    textView.setText(R.string.cirlce_list);
    confirmButton.setOnClickListener(new GroupPickerConfirmListener2(this, dialog));
    this.panel.groupAdapter.setChecked(this.checkedStates);
    listView.setAdapter(this.panel.groupAdapter);
    listView.setOnItemClickListener(new GroupItemClickListener4(this));
    Display display = ((MainFrontActivity)this.panel.activity).getWindowManager().getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight();
    // Width is always three quarters of the screen. For example, a 1080x1920 display gives 810 px
    // wide, and 1440 px high when there are 5 or more groups.
    FrameLayout.LayoutParams localLayoutParams;
    // long group lists get a fixed height, short ones wrap their content
    if ((GridItemAdapter.items != null) && (GridItemAdapter.items.size() >= 5))
      localLayoutParams = new FrameLayout.LayoutParams(width * 3 / 4, height * 3 / 4);
    else
      localLayoutParams = new FrameLayout.LayoutParams(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.setContentView(contentView, localLayoutParams);
    dialog.show();
  }
}
