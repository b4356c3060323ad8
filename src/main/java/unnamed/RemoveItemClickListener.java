/*
 * Removes one suggestion on click: the entry at the bound position leaves displayed, the same
 * value is removed from original by equality, and the list is then refreshed.
 */
package unnamed;

import android.view.View;

final class RemoveItemClickListener implements View.OnClickListener {

    RemoveItemClickListener(SuggestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String name = (String) adapter.displayed.remove(position);
        adapter.original.remove(name);
        adapter.notifyDataSetChanged();
    }

    private final int position;
    private final SuggestionAdapter adapter;
}
