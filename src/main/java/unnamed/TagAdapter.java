/*
 * List adapter for the tag dialog. It reads the page's availableTags on every call, so the count
 * and labels follow whatever addField has removed; each row shows one tag name, and item ids are
 * simply positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

public final class TagAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final ContactEditPage2 page;
    
    /**
     * Contents come from page.availableTags, not from the tagNames argument, which is not stored.
     */
    public TagAdapter(ContactEditPage2 contactEditPage2, Context context, String tagNames[])
    {
        super();
        page = contactEditPage2;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        return page.availableTags.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return page.availableTags.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * Reuses recycled rows through the TagViewHolder tag. Only the label is rebound for each
     * position.
     */
    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        TagViewHolder viewHolder;
        if(view == null){
            viewHolder = new TagViewHolder(this);
            view = inflater.inflate(R.layout.add_tag_item, null);
            viewHolder.button = (Button)view.findViewById(R.id.imageview);
            viewHolder.label = (TextView)view.findViewById(R.id.title);
            view.setTag(viewHolder);
        }else{
            viewHolder = (TagViewHolder)view.getTag();
        }
        // The position indexes page.availableTags directly, the same list TagItemClickListener
        // reads, so a row's text and the tag picked on click always agree.
        viewHolder.label.setText((CharSequence)page.availableTags.get(position));
        return view;
    }

}
