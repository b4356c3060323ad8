/*
 * Matches User accounts from the adapter's original list against a typed prefix and hands the
 * matching strings to the adapter as displayed. performFiltering runs on the Filter worker thread,
 * and publishResults runs on the UI thread, where it assigns the result and notifies the list.
 */
package unnamed;

import android.util.Log;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import logic.extenal.android.bean.User;

final class SuggestionFilter extends Filter {

    SuggestionFilter(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 数据过滤
     * 
     * @param prefix 需要过滤的过滤字段
     * @return FilterResults 过滤后的数据
     */
    @Override
    protected FilterResults performFiltering(CharSequence prefix) {

        FilterResults results = new FilterResults();
        if (prefix == null || prefix.length() == 0) {
            // An empty prefix publishes the account names of original, taken under the lock.
            synchronized (adapter.lock) {
                Log.i("tag",
                        "mOriginalValues.size=" + adapter.original.size());
                ArrayList<String> list = new ArrayList<String>(adapter.original.size());
                for (Object o : adapter.original) {
                    if (o != null) {
                        list.add(((User) o).account);
                    }
                }
                results.values = list;
                results.count = list.size();
            }
        } else {
            // Matching ignores case on both sides, so the prefix "Ab" matches the accounts "abc"
            // and "ABD".
            String prefixString = prefix.toString().toLowerCase();
            int count = adapter.original.size();
            ArrayList<String> newValues = new ArrayList<String>(count);
            for (int i = 0; i < count; i++) {
                User user = (User) adapter.original.get(i);
                // A null user is skipped.
                if (user == null)
                    continue;
                final String value = user.account;
                String valueText = value;

                if (valueText.toLowerCase().startsWith(prefixString)) {
                    newValues.add(value);
                }

                // Stops once maxCount matches are collected: with maxCount 10, the tenth match
                // makes the size 10, which is more than 9, and the loop ends. A maxCount of zero
                // or less never stops early.
                if (adapter.maxCount > 0
                        && newValues.size() > adapter.maxCount - 1) {
                    break;
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    /**
     * 发布最终的过滤结果，并刷新UI
     * 
     * @param constraint 过滤内容
     * @param results 过滤后的结果
     */
    @Override
    protected void publishResults(CharSequence constraint, final FilterResults results) {
        adapter.displayed = (List) results.values;
        // An empty result invalidates the data set rather than signalling a change; in both cases
        // displayed is set to the result list, which is empty here.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

    private final SuggestionAdapter adapter;
}
