/*
 * Caches a row's title and subtitle views so recycled rows skip the lookups.
 */
package unnamed;

import android.widget.TextView;

final class PermissionViewHolder {
    TextView title;
    TextView subtitle;
    final PermissionAdapter adapter;

    PermissionViewHolder(PermissionAdapter adapter) {
        this.adapter = adapter;
    }
}
