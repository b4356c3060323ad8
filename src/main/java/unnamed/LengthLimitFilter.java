package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class LengthLimitFilter implements InputFilter {
	
	protected static int maxLength;
	protected final int limit;
	private Context context;

	public LengthLimitFilter(Context context, int limit) {
		this.context = context;
		this.limit = limit;
		maxLength = limit;
	}

	@Override
	public CharSequence filter(CharSequence charSequence, int start,
			int end, Spanned spanned, int dstart, int dend) {
		CharSequence result;
		String charSequenceString = charSequence.toString();
		if (!CommonUtils.containsSpecialChars(charSequenceString)) {
			// Room left is this filter's limit minus the text that remains after the replaced range is
			// removed. For example, with max 10, 8 chars, and nothing replaced, room is 2, so
			// typing 5 chars keeps the first 2.
			int diff = this.limit - (spanned.length() - (dend - dstart));
			if (diff <= 0) {
				CommonUtils.showToast(this.context, R.string.chat_input_oversize);
				result = "";
			} else {
				if (diff > end - start) {
					// Null tells the framework to accept the input unchanged.
					result = null;
				} else {
					result = charSequence.subSequence(start,
							start + diff);
				}
			}
		} else {
			// keep the replaced text, rejecting the input
			result = spanned.subSequence(dstart, dend);
		}
		return result;
	}
}
