/*
 * Input filter that caps a text field at the inherited limit and shows an out-of-limit toast on
 * the owning search page when no room is left.
 */
package unnamed;

import android.content.Context;
import android.text.Spanned;

final class MaxLengthFilter extends LengthLimitFilter {
    final PublicSearchPage page;

    public MaxLengthFilter(PublicSearchPage page, Context context, int length) {
	super(context, 16);
	this.page = page;
    }

    public final CharSequence filter(CharSequence source, int start,
	    int end, Spanned dest, int dstart, int dend) {
	// Room left once the replaced range is gone. For example, a limit of 16 and 10 characters with
	// 2 being replaced gives keep = 16 - 8 = 8.
	int keep = limit - (dest.length() - (dend - dstart));
	CharSequence result;
	if (keep <= 0) {
	    CommonUtils.showToast(page.activity, R.string.out_limit);
	    result = "";
	} else if (keep > end - start) {
	    result = null;
	} else {
	    result = source.subSequence(start, start + keep);
	}
	return result;
    }
}
