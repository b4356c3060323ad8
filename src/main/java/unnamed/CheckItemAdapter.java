/*
 * Adapter that shows a list of FlaggedText items, each row giving the item's text, label and
 * checked state. Every getView call inflates a new row instead of reusing convertView. The only
 * constructor is private, so instances can only be created inside this class.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public final class CheckItemAdapter extends BaseAdapter {
	private FlaggedText current;
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;
	
	private CheckItemAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items = items; 
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, and getItem then returns null instead of indexing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? (FlaggedText) items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(com.pangu.dj3.R.layout.list_item_checked,null);
		TextView textView = (TextView)view.findViewById(com.pangu.dj3.R.id.txt_contact);
		TextView labelView = (TextView)view.findViewById(com.pangu.dj3.R.id.txt_count);
		CheckBox checkBox = (CheckBox)view.findViewById(com.pangu.dj3.R.id.chb_check);
		 
		// current holds the most recently bound item; each call overwrites it, and it is read only
		// here.
		current = (FlaggedText)getItem(position);
		textView.setText(current.text);
		labelView.setText(current.label);
		checkBox.setChecked(current.selected);
		
		return view;
	}
	
	

}
