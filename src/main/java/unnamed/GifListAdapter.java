/*
 * Backs an emoticon view with one row per entry of imageItems, each drawn in a GifView inside a
 * recycled layout. getView picks the image source by position. It uses the Bitmap from bitmaps
 * when that list is set. Otherwise it uses the drawable resource id from resIds, because mode is
 * fixed to VIEW_MODE_NONE.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.customview.GifView;

import java.util.ArrayList;

class GifListAdapter extends BaseAdapter {
    
    public static final int VIEW_MODE_NONE = 0; //视图类型

    final EmoticonDialog dialog;
    
    /**
     * Drives getCount and getItem; resIds or bitmaps are read at the same position, so they need
     * at least as many entries.
     */
    private ArrayList imageItems;

    private ArrayList resIds;
    
    private ArrayList bitmaps;

    private int mode;

    public GifListAdapter(EmoticonDialog dialog, ArrayList imageItems, ArrayList resIds,ArrayList bitmaps, int mode) {
        this.dialog = dialog;
        this.imageItems = imageItems;
        this.resIds = resIds;
        this.bitmaps = bitmaps;
        // The mode argument is not kept, so when bitmaps is null the rows use resIds.
        this.mode = VIEW_MODE_NONE;
    }

    @Override
    public int getCount() {
        return this.imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.imageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GifViewHolder holder;
        // A row is inflated only when there is no view to reuse; the holder stored in its tag
        // spares the findViewById lookup on reuse.
        if(convertView == null) {
        	convertView = LinearLayout.inflate(dialog.context,R.layout.gifview_item, null);
            holder = new GifViewHolder(this);
            holder.gifView = (GifView) convertView.findViewById(R.id.imGifview);
            convertView.setTag(holder);
        } else {
            holder = (GifViewHolder) convertView.getTag();
        }

        String item = (String) this.getItem(position);
        try {
            holder.gifView.setImageStyle(false);

            if (this.bitmaps != null) {
            	holder.gifView.setImageBitmap((Bitmap) this.bitmaps.get(position));
            } else if (this.mode == GifListAdapter.VIEW_MODE_NONE) {
                holder.gifView.setImageResource(((Integer) this.resIds.get(position)).intValue());
            } else {
            	holder.gifView.setImageFilePath(item);
            }

            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
    }

    private static void releaseView(View view) {}
}
