package unnamed;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the two child views of an add_tag_item row so recycled rows skip findViewById.
 */
final class ViewHolder4
{
    final TagAdapter adapter;
    Button button;
    TextView label;

    ViewHolder4(TagAdapter tagAdapter)
    {
        super();
        adapter = tagAdapter;
    }

    private static Button setButton(ViewHolder4 viewHolder, Button button) {
        viewHolder.button = button;
        
        return viewHolder.button;
    }

    private static TextView getLabel(ViewHolder4 viewHolder) {
        return viewHolder.label;
    }

    private static TextView setLabel(ViewHolder4 viewHolder, TextView textView) {
        viewHolder.label = textView;
        return viewHolder.label;
    }
}
