package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a suggestion row's title text and remove icon, kept in the row tag for reuse.
 */
final class SuggestionViewHolder {

	SuggestionViewHolder(SuggestionAdapter adapter) {
		this.adapter = adapter;
	}

	private final SuggestionAdapter adapter;
	TextView titleView;
	ImageView imageView;
}
