/*
 * Holds one tag-dialog row's button and label, so TagAdapter can reuse a recycled row without
 * repeated findViewById calls. The static helpers set or read those fields and return the
 * resulting value.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

final class TagViewHolder
{
    final TagAdapter adapter;
    Button button;
    TextView label;

    TagViewHolder(TagAdapter tagAdapter)
    {
        super();
        adapter = tagAdapter;
    }

    private static Button setButton(TagViewHolder viewHolder, Button button) {
        viewHolder.button = button;
        
        return viewHolder.button;
    }

    private static TextView getLabel(TagViewHolder viewHolder) {
        return viewHolder.label;
    }

    private static TextView setLabel(TagViewHolder viewHolder, TextView textView) {
        viewHolder.label = textView;
        return viewHolder.label;
    }
}
