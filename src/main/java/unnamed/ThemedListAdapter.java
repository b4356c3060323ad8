/*
 * Array adapter that draws each string as a namecard spinner row: the item text goes in the name
 * view, text and background colors come from resources, and the icon is hidden. page.activity must
 * be a MainFrontActivity for the color lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;

final class ThemedListAdapter extends ArrayAdapter {
	final NameCardEditor page;

	ThemedListAdapter(NameCardEditor page, Context context, int groupIndex, String[] items) {
		// The layout passed here is not the one getView uses; getView inflates its own row.
		super(context, R.layout.simple_list_item, items);
		this.page = page;
	}

	@Override
	public final View getView(int rowIndex, View reuse, ViewGroup parent) {
		// A fresh row is inflated on every call rather than reusing the passed view, so colors are
		// applied to each new row.
		reuse = LayoutInflater.from(page.activity).inflate(R.layout.namecard_edit_spinner_item, parent, false);
		TextView textView = (TextView) reuse.findViewById(R.id.tv_item_name);
		textView.setText((CharSequence) this.getItem(rowIndex));
		textView.setTextColor(((MainFrontActivity) page.activity).getResources().getColor(R.color.namecard_item_spinner_text));
		reuse.setBackgroundColor(((MainFrontActivity) page.activity).getResources().getColor(R.color.namecard_item_spinner_background));
		// Rows show text only.
		reuse.findViewById(R.id.iv_item_icon).setVisibility(View.GONE);
		return reuse;
	}
}
