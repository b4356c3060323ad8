package unnamed;

import android.content.Context;
import android.text.Spanned;

final class MaxLengthFilter3 extends MaxLengthFilter2 {
    final FriendSearchPage page;

    public MaxLengthFilter3(FriendSearchPage paramFriendSearchPage, Context paramContext, int paramInt)
    {
      super(paramContext, 16);
      this.page = paramFriendSearchPage;
    }

    public final CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
    {
      // Room left after replacing the selected range: with max 16, 14 chars present and 2
      // selected, room is 4.
      int i = this.limit - (paramSpanned.length() - (paramInt4 - paramInt3));
      CharSequence localCharSequence;
      // No room: the insert is rejected with an empty result and a toast.
      if (i <= 0)
      {
        CommonUtils.showToast(this.page.activity, R.string.alert_max_word_count);
        localCharSequence = "";
      }
      else if (i > paramInt2 - paramInt1)
      {
        // null keeps the input unchanged when it fits.
        localCharSequence = null;
      }
      else
      {
        // Keeps only the first part that fits, e.g. 4 of 6 typed characters.
        localCharSequence = paramCharSequence.subSequence(paramInt1, i + paramInt1);
      }
      return localCharSequence;
    }
}
