/*
 * Feeds the owning TabSelectPage's tabs array to a grid, one cell per TagItem showing an icon and
 * a checkbox. It reads owner.tabs live on every call, so the page calls notifyDataSetChanged after
 * changing the array or any enabled flag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

final class TabGridAdapter extends BaseAdapter {
    final TabSelectPage owner;

    TabGridAdapter(TabSelectPage tabSelectPage) {
        owner = tabSelectPage;
    }

    @Override
    public int getCount() {
        // A null tabs array gives an empty grid rather than an exception.
        return owner.tabs != null ? owner.tabs.length : 0;
    }

    @Override
    public Object getItem(int i) {
        if( i >= getCount() )
            return null ;
        return owner.tabs[i];
    }

    @Override
    public long getItemId(int i) {
        return i ;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        // A cell is inflated only when no recycled view is offered. The holder stored as its tag
        // spares repeat lookups when the view is reused.
        if( v == null ){
            v = LayoutInflater.from( owner.context ).inflate(
                    R.layout.personal_dynamic_bottom_tab_item , null );
            TabViewHolder holder = new TabViewHolder(owner);
            holder.icon = (ImageView) v.findViewById( R.id.personal_dynamic_main_tab_icon );
            holder.checkBox = (CheckBox) v.findViewById( R.id.personal_dynamic_main_tab_cb );
            v.setTag(holder);
        }
        TabViewHolder vh = (TabViewHolder)v.getTag();
        TagItem t = owner.tabs[i];
        // priority is used as an image resource id, and the checkbox mirrors the enabled flag.
        vh.icon.setImageResource( t.priority );
        vh.checkBox.setChecked( t.enabled );
        return v ;
    }
}
