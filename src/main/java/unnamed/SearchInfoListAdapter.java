/*
 * Checkable list adapter over a SearchInfo array that shows each item's name and number in a
 * contact_choice_item row with a checkbox. Tapping a row flips that item's checked flag, tells the
 * InfoListener if one is set and redraws the list. getCount and getItem treat a null array as an
 * empty list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

public final class SearchInfoListAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater inflater;
	private SearchInfo[] items;
	private InfoListener listener;

	private SearchInfoListAdapter(Context context)
	{
		this.inflater = LayoutInflater.from(context);
	}

	private InfoListener getListener()
	{
		return this.listener;
	}

	private void setListener(InfoListener listener)
	{
		this.listener = listener;
	}

	private void setItems(SearchInfo[] items)
	{
		this.items = items;
	}

	private SearchInfo[] getItems()
	{
		return this.items;
	}

	@Override
	public final int getCount()
	{
		if (this.items == null)
			return 0;
		return this.items.length;
	}

	@Override
	public final Object getItem(int position)
	{
		if (this.items == null)
			return null;
		// There is no bounds check, so position must be below getCount().
		return this.items[position];
	}

	@Override
	public final long getItemId(int position)
	{
		// The row id is just the position, so ids do not follow an item when the array changes.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		SearchInfo onfo;
		SearchInfoListViewHolder holder;
		if (view == null)
		{
			view = this.inflater.inflate(R.layout.contact_choice_item, null);
			holder = new SearchInfoListViewHolder(this);
			holder.avatar = ((ImageView) view.findViewById(R.id.contact_logo));
			holder.nameView = ((TextView) view.findViewById(R.id.contact_choice_item_name));
			holder.phoneView = ((TextView) view.findViewById(R.id.contact_choice_item_num));
			holder.checkBox = ((CheckBox) view.findViewById(R.id.contact_choice_item_cb));
			holder.labelView = ((TextView) view.findViewById(R.id.sub_title_tv));
			holder.divider = view.findViewById(R.id.sub_title_bottom);
			holder.rowLayout = ((LinearLayout) view.findViewById(R.id.contact_choice_linear));
			// The listener is attached once per inflated view; the tapped row is found later from
			// the position tag, not from a captured index.
			holder.rowLayout.setOnClickListener(this);
			view.setTag(holder);
		}
		else
		{
			holder = (SearchInfoListViewHolder) view.getTag();
		}
		// getView runs only when getCount is positive, so items is non-null here; a null entry
		// skips the text and checkbox updates.
		onfo = this.items[position];
		holder.rowLayout.setTag(Integer.valueOf(position));
		if (onfo != null)
		{
			holder.nameView.setText(onfo.name);
			holder.phoneView.setText(onfo.phoneNum);
		}
		if (onfo != null)
		{
			holder.checkBox.setChecked(onfo.checked);
		}

		// The avatar is hidden on every bind.
		holder.avatar.setVisibility(View.GONE);
		return view;
	}

	@Override
	public final void onClick(View view)
	{
		int position;
		switch (view.getId())
		{
		// Only the row layout registers this adapter, so this is the one case handled.
		case R.id.contact_choice_linear:
			position = Integer.valueOf(view.getTag().toString()).intValue();
			if (this.items[position].checked == true)
				this.items[position].checked = false;
			else
				this.items[position].checked = true;
			InfoListener currentListener = this.listener;
			SearchInfo[] currentItems = this.items;
			// The listener hears of the changed item, and the rows are bound again so the
			// checkbox shows the new state.
			if (currentListener != null)
				currentListener.onInfoChanged(currentItems[position]);
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
