/*
 * Adapter over a fixed String array for a list of options. Each row is inflated once, with its
 * button and label cached in a StringViewHolder, and only the label text is rebound on reuse. A
 * null array gives an empty list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pangu.dj3.R;

import java.util.ArrayList;

public final class StringArrayAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private String[] items;
	private ArrayList list;

	public StringArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StringViewHolder stringViewHolder;
		if (view == null){
			stringViewHolder = new StringViewHolder(this);
		    view = inflater.inflate(R.layout.setting_list_mode, null);
		    stringViewHolder.button = (Button) view
					.findViewById(R.id.radio);
			stringViewHolder.label = (TextView) view
					.findViewById(R.id.lab);
			view.setTag(stringViewHolder);
		}else {
			stringViewHolder = (StringViewHolder) view.getTag();
		}
		// The button is looked up but not updated here, so its state comes from the layout or from
		// other code.
		stringViewHolder.label.setText(items[position]);
		return view;
	}

}
