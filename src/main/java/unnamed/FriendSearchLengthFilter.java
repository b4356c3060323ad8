/*
 * An input filter that caps the length of the search box and shows a toast when input is refused.
 */
package unnamed;

import android.content.Context;
import android.text.Spanned;

final class FriendSearchLengthFilter extends LengthLimitFilter {
    final FriendSearchPage page;

    public FriendSearchLengthFilter(FriendSearchPage searchPage, Context ctx, int charLimit)
    {
      super(ctx, 16);
      this.page = searchPage;
    }

    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
      // Room left after the replaced span is removed. With a limit of 16, 14 characters present,
      // none replaced and 5 typed, room is 2, so only the first 2 typed characters are kept.
      int room = this.limit - (dest.length() - (dend - dstart));
      CharSequence result;
      if (room <= 0)
      {
        CommonUtils.showToast(this.page.activity, R.string.alert_max_word_count);
        // An empty result rejects the whole insert, while null below accepts it unchanged.
        result = "";
      }
      else if (room > end - start)
      {
        result = null;
      }
      else
      {
        result = source.subSequence(start, room + start);
      }
      return result;
    }
}
