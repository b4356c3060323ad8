/*
 * Holds a grid cell's icon, badge and label views so recycled cells skip repeated lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public ImageView icon;
    public ImageView badge;
    public TextView label;
    final GridAdapter adapter;

    ViewHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }
}
