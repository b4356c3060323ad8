/*
 * Feeds the page's imageNames array to a list. Each row's item is the name at its position, and
 * getView logs that name and returns a 92 by 92 pixel ImageView, reusing convertView when one is
 * given.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class ImageListAdapter extends BaseAdapter {
    final ImageListPage page;

    ImageListAdapter(ImageListPage imageListPage) {
        this.page = imageListPage;
    }

    @Override
    public final int getCount() {
        // imageNames must be set before the list asks for a count, or this throws
        // NullPointerException.
        return this.page.imageNames.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.page.imageNames[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String str = getItem(position).toString();
        Log.d("test", "fileName:" + str);
        if (convertView == null) {
            convertView = new ImageView(this.page.context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(92, 92));
        }
        return convertView;
    }
}
