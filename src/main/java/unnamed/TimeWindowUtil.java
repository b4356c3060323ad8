/*
 * Parses bracketed lists of HHmm time ranges into pairs, supplies a fixed default list of pairs,
 * and tests whether the current local time falls strictly inside the pair or list stored for an
 * id. Times are compared as zero-padded four-digit strings, so string order equals time order.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TimeWindowUtil
{
  public TimeWindowUtil()
  {
    super();
  }

  /**
   * Drops the outer brackets, then reads each square-bracketed group, in which every range is
   * eight digits, start then end. "[[08001200],[13001800,19002000]]" gives (0800,1200),
   * (1300,1800) and (1900,2000); groups are flattened, so it is lost which ranges shared a group.
   */
  public static ArrayList<Pair<String, String>> parseRanges(final String timeRangeString)
  {

    // A null string throws NullPointerException; a string shorter than two characters or a range
    // with fewer than eight digits throws StringIndexOutOfBoundsException later.
    final String rangeString = timeRangeString.replaceAll(" ", "");

    final ArrayList<Pair<String, String>> rangeList = new ArrayList<Pair<String, String>>();
    final String str = rangeString.substring(1, rangeString.length() - 1);
    final char[] chars = str.toCharArray();
    int start;
    for (int si = 0; si < chars.length; si = start + 1) {
      if (chars[si] == '[') {
        start = si;
        // This scan runs to the end of the string and handles every closing bracket it meets, so
        // one outer pass normally consumes all groups.
        for (; si < chars.length; si++) {
          if (chars[si] == ']') {
            final String subString = str.substring(start,
              si + 1).trim();
            if (subString.indexOf(",") >= 0) {
              final List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
              list.clear();
              final String rangeStr[] = subString.substring(
                1, subString.length() - 1).split(",");
              for (int i = 0; i < rangeStr.length; i++) {
                final String range = rangeStr[i].trim();
                final Pair<String, String> pair = Pair.create(
                  range.substring(0, 4),
                  range.substring(4, 8));

                list.add(pair);
              }

              rangeList.addAll(list);
            } else {
              final Pair<String, String> pair = Pair.create(
                subString.substring(1, 5),
                subString.substring(5, 9));

              rangeList.add(pair);
            }
            // the next group starts after the "]," separator
            start = si + 2;
          }
        }
      } else {
        start = si;
      }
    }

    return rangeList;
  }

  /**
   * Replaces the contents with 36 pairs: indices 2, 3, 11 to 14, 34 and 35 are ("0000","2400"),
   * the rest ("0000","0000"). Under the strict bounds of isInTimeRange, ("0000","0000") never
   * matches, and ("0000","2400") matches every minute except 00:00.
   */
  public static void fillDefaultRanges(final List<Pair<String, String>> rangeList)
  {
    rangeList.clear();

    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "2400"));
    rangeList.add(Pair.create("0000", "2400"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "2400"));
    rangeList.add(Pair.create("0000", "2400"));
    rangeList.add(Pair.create("0000", "2400"));
    rangeList.add(Pair.create("0000", "2400"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "0000"));
    rangeList.add(Pair.create("0000", "2400"));
    rangeList.add(Pair.create("0000", "2400"));
  }

  /**
   * Refreshes ClientInfo, then reads the entry for currentId; a null entry, an entry that is
   * neither Pair nor List, or any thrown error gives false.
   */
  public static boolean isInTimeRange(final int currentId)
  {
    ClientInfo.refresh();
    try {
      final Object timeObj = LoginState.memberList.get(currentId);
      if (timeObj != null) {
        final Calendar calendar = Calendar.getInstance();
        final Date date = calendar.getTime();

        // Uses the default time zone; hours and minutes are padded, so 9:05 becomes "0905".
        final int hours = date.getHours();
        final String hrsString = String.valueOf(hours);
    
        int mins = date.getMinutes();
        String minsString = String.valueOf(mins);
        minsString = minsString.length() > 1 ? minsString
            : ("0" + minsString);

        // current time as "HHmm"
        String columnName = (hrsString.length() > 1 ? hrsString
            : ("0" + hrsString)) + minsString;

        if (timeObj instanceof Pair)
        {
          final Pair<String, String> times = (Pair<String, String>) timeObj;

          // Both bounds are exclusive: with ("0800","1200"), 08:00 and 12:00 give false, while
          // 08:01 gives true.
          if (columnName.compareTo(times.first) > 0
              && columnName.compareTo(times.second) < 0) {
            return true;
          }
        } else if (timeObj instanceof List) {
          final List times = (List) timeObj;
          final Iterator timeIterator = times.iterator();
          // Returns true at the first pair that contains the time; an element that is not a Pair
          // throws ClassCastException, which the catch turns into false.
          while (timeIterator.hasNext()) {
            final Pair<String, String> time = (Pair<String, String>) timeIterator
                .next();
            if (columnName.compareTo(time.first) > 0
                && columnName.compareTo(time.second) < 0) {
              return true;
            }
          }
          return false;
        }
      }
    }
    catch (Throwable e)
    {
    }

    return false;
  }
}
