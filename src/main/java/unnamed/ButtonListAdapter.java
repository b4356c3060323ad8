package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

/**
 * Shows one button per string, labelled with that string.
 */
public final class ButtonListAdapter extends BaseAdapter {

	private String[] items;

	private LayoutInflater inflater;

	

	public ButtonListAdapter(Context paramContext, String[] paramArrayOfString)
	{
		this.items = paramArrayOfString;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
	}

	public final int getCount() {
		return this.items.length;
	}

	public final Object getItem(int paramInt)
	{
		return this.items[paramInt];
	}

	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,	ViewGroup paramViewGroup) {

		ButtonHolder localButtonHolder;
		// Rows are recycled. Only a new row is inflated and has its button looked up, and the
		// holder rides in the view tag.
		if (paramView == null)
		{
			localButtonHolder = new ButtonHolder(this);
			paramView = this.inflater.inflate(R.layout.button_list_item, null);
			localButtonHolder.button = ((Button)paramView.findViewById(2131231489));
			paramView.setTag(localButtonHolder);
		} else{
			localButtonHolder = (ButtonHolder)paramView.getTag();
		}
		
		String str = (String)getItem(paramInt);
		localButtonHolder.button.setText(str);
		return paramView;
	}
}
