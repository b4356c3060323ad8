/*
 * Adapter listing ContactItem entries from a static list shared by every instance, showing each
 * item's id as the title and tagging the title view with the item's lastTime. Rows are inflated
 * anew on each call, and the private constructor limits creation to this class.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class TitleAdapter extends BaseAdapter{
	public static ArrayList entries = new ArrayList();
	private ContactItem current;
	private LayoutInflater inflater;
	
	private TitleAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries == null ? null : (ContactItem)entries.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(com.pangu.dj3.R.layout.list_item_title,null);
		TextView titleView = (TextView)view.findViewById(com.pangu.dj3.R.id.txt_title);
		current = (ContactItem)entries.get(position);
		titleView.setText(current.id);
		// lastTime is boxed as a Long tag so it can be read back from the view.
		titleView.setTag(Long.valueOf(current.lastTime));
		return view;
	}

}
