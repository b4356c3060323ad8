/*
 * Caches the views of one circle-list row. CircleListAdapter fills most fields when it inflates a
 * row, stores the holder as the row's tag and reuses it when the row is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class CircleViewHolder {
    final CircleListAdapter adapter;
    public Button actionButton;
    public View actionRow;
    public View addRow;
    public Button deleteButton;
    public View editRow;
    public View groupRow;
    public View headerView;
    public TextView titleText;
    public View rowBackground = null;
    public View extraRow = null;
    public View doneRow = null;
    public View circleExpandRow = null;
    public TextView countText = null;
    public ImageView arrowIcon = null;

    public CircleViewHolder(CircleListAdapter adapter) {
        this.adapter = adapter;
    }
}
