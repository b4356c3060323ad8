/*
 * Shows each item of a list as the text of one TextView, taken from a given layout and view id.
 * The TextView itself is stored as the row's tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class SimpleTextAdapter extends BaseAdapter
{
    private ArrayList items;
    private Context context;
    private int layoutRes;
    private int textViewId;
    private SimpleTextAdapter(Context ctx, ArrayList list, int layoutId, int textId)
    {
        context = ctx;
        layoutRes = layoutId;
        textViewId = textId;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if(list != null)
            items = list;
        else
            items = new ArrayList();
    }

    /**
     * A null list is ignored and triggers no change notification.
     */
    private void setItems(ArrayList list)
    {
        if(list != null)
        {
            items = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The row id is just the position.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        TextView textview;
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            textview = (TextView)view.findViewById(textViewId);
            view.setTag(textview);
        } else
        {
            textview = (TextView)view.getTag();
        }
        // Each item must be a CharSequence; any other type throws ClassCastException here.
        textview.setText((CharSequence)items.get(i));
        return view;
    }
}
