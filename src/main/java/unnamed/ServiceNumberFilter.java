package unnamed;

import android.content.Context;

public final class ServiceNumberFilter  extends CallLogLoader
{
  private static final String SHORT_CODE_PREFIX = "1065";
  private static final String ALT_SHORT_CODE_PREFIX = "11806";
  
  public ServiceNumberFilter(Context context, int intPair1, int intPair2)
  {
    super(context, intPair1, intPair2);
  }
  

  @Override
  public final boolean isFiltered(String phoneNumber, int length)
  {
    int id = 0;
    // Numbers of at least 8 characters that start with 1065 or 11806 are filtered. Shorter numbers
    // are never filtered, even with a matching prefix.
    return (phoneNumber.length() >= 8) && ((phoneNumber.startsWith("1065", id)) || (phoneNumber.startsWith("11806", id)));
  }
}
