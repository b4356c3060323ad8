/*
 * Caches the icon, title, progress bar and badge views of one grid row so ThemeListAdapter can
 * reuse them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemHolder {

    ImageView icon;
    TextView title;
    ProgressBar progress;
    ImageView badge;
    final ThemeListAdapter owner;
    
    ItemHolder(ThemeListAdapter adapter)
    {
    	owner = adapter;
    }
    
}
