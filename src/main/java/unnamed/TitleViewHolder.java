/*
 * Holder for a title row's TextView; its constructor is private, so only this class can create
 * one.
 */
package unnamed;

import android.widget.TextView;

final class TitleViewHolder {
         TextView titleView;
         final TitleAdapter adapter;
         
         private TitleViewHolder(TitleAdapter titleAdapter)
         {
        	 this.adapter = titleAdapter;
         }
}
