package unnamed;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows a text whose matched parts SearchPy.highlight marked with font tags.
 */
public final class HighlightHelper {
	private HighlightHelper() {
	}

	public static void highlight(Context context, TextView view, String text) {
		view.setText(Html.fromHtml(text));
	}
}
