/*
 * Supplies suggestion rows for filtering, each showing a string and a remove icon. original holds
 * the full data and displayed holds the strings currently shown. SuggestionFilter fills displayed
 * from original, and RemoveItemClickListener deletes from both lists. The lock object is shared
 * with the filter to guard reads of original, and maxCount caps how many matches a prefix search
 * returns.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionAdapter extends BaseAdapter implements Filterable {

    List displayed;
    ArrayList original;
    final Object lock = new Object();
    /**
     * A value of zero or below means no cap, since the filter applies the limit only when maxCount
     * is positive. The constructor replaces the default of 10.
     */
    int maxCount = 10;

    /**
     * 构造 SuggestionAdapter
     * 
     * @param _context Context
     * @param _items 需要显示的数据列表
     * @param maxCount 最大显示条数, -1表示不限制
     */
    private SuggestionAdapter(final Context _context, final ArrayList _items,
            final int maxCount) {

        this.context = _context;
        original = _items;
        this.maxCount = maxCount;
    }

    private ArrayList getOriginalItems() {
        return original;
    }

    /**
     * 获取视图个数
     * 
     * @return int
     */
    @Override
    public int getCount() {
        // displayed is assigned by the filter's publishResults, so a filter pass must finish
        // before the list asks for its count.
        return displayed.size();
    }

    /**
     * @return Filter
     */
    @Override
    public Filter getFilter() {

        // The filter is created once and then reused, so every filtering call works through the
        // same SuggestionFilter bound to this adapter.
        if (filter == null) {
            filter = new SuggestionFilter(this);
        }
        return filter;
    }

    /**
     * 获取指定位置的数据项
     * 
     * @return Object
     * @param position 位于第几个位置
     */
    @Override
    public Object getItem(final int position) {
        return displayed.get(position);
    }

    /**
     * 获取指定位置数据项的ID
     * 
     * @return long
     * @param position 位于第几个位置
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * @param position 指定位置
     * @param convertView 已有的同一类型的视图
     * @param parent 父视图
     * @return View
     */
    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {

        SuggestionViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new SuggestionViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.help_text_suggestion_item, null);
            holder.titleView = (TextView) view
                    .findViewById(R.id.help_suggestion_item_title);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.help_suggestion_item_remove);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SuggestionViewHolder) view.getTag();
        }

        holder.titleView.setText((CharSequence) displayed.get(position));
        // A new remove listener is bound each time, so a recycled row removes the entry at its
        // current position.
        holder.imageView.setOnClickListener(new RemoveItemClickListener(this,
                position));

        return view;
    }

    /**
     * 数据过滤器
     */
    private SuggestionFilter filter;
    private Context context;
}
