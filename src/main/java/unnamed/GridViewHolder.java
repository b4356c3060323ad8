/*
 * Holds a grid cell's photo and title views plus a position field that starts at 0. The private
 * static accessors read or assign these fields, and each setter returns the value it stored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
    private final GridItemAdapter adapter;

    GridViewHolder(GridItemAdapter adapter) {
        this.adapter = adapter;
        position = 0;
    }

    private static ImageView getPhotoView(GridViewHolder holder) {
        return holder.photoView;
    }

    private static ImageView setPhotoView(GridViewHolder holder,
                                          ImageView value) {
        holder.photoView = value;
        return value;
    }

    private static TextView getTitleView(GridViewHolder holder) {
        return holder.titleView;
    }

    private static TextView setTitleView(GridViewHolder holder,
                                         TextView value) {
        holder.titleView = value;
        return value;
    }

    int position;
    ImageView photoView;
    TextView titleView;
}
