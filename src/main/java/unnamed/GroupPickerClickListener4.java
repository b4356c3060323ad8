/*
 * Opens a group picker dialog on click: a list backed by the host's groupAdapter with the checked
 * array passed in, item taps handled by GroupSelectListener and the confirm button by
 * GroupSelectConfirmListener. The list view is three quarters of the screen wide, and its height
 * depends on how many groups GridItemAdapter.items holds.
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

final class GroupPickerClickListener4 implements View.OnClickListener
{
	/**
	 * The array from the invite dialog that built this listener, sized to GridItemAdapter.items at
	 * that time.
	 */
	final boolean[]	checked;
	final TextView	titleView;
	final ContactsPage	host;

	GroupPickerClickListener4(ContactsPage contactsPage, TextView textView, boolean[] checkedStates)
	{
		this.host = contactsPage;
		this.titleView = textView;
		this.checked = checkedStates;
	}

	@Override
	public final void onClick(View clickedView)
	{
		DialogBuilder dialogbuilder = new DialogBuilder(host.activity);
		View view = LayoutInflater.from(host.context).inflate(R.layout.namecard_circle_edit, null);
		dialogbuilder.setTitleResource(R.string.cirlce_list);
		dialogbuilder.setView(view);
		ListView listview = (ListView) view.findViewById(R.id.circleList);
		dialogbuilder.setPositiveButton(((BaseBusinessActivity) host.activity)
				.getString(R.string.btn_text_sure),
				new GroupSelectConfirmListener(this));
		// The page keeps a single groupAdapter, so its checked states are set to this array each
		// time the picker opens.
		host.groupAdapter.setChecked(checked);
		listview.setAdapter(host.groupAdapter);
		listview.setOnItemClickListener(new GroupSelectListener(this));
		Display display = ((BaseBusinessActivity) host.activity)
				.getWindowManager().getDefaultDisplay();
		// Display size in pixels, used below for the layout size.
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		FrameLayout.LayoutParams layoutparams;
		// Five or more groups get three quarters of the screen height; fewer wrap content. On
		// 1080x1920 the first case gives 810x1440.
		if (GridItemAdapter.items != null
				&& GridItemAdapter.items.size() >= 5)
		{
			layoutparams = new FrameLayout.LayoutParams(screenWidth * 3 / 4,
					screenHeight * 3 / 4);
		}
		else
		{
			layoutparams = new FrameLayout.LayoutParams(screenWidth * 3 / 4,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		dialogbuilder.show();
		// After show, as the dialog's content panel sets its own params when it adds the view.
		view.setLayoutParams(layoutparams);
	}
}
