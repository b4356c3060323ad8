/*
 * An entry with a label, counts, a description, a timestamp, a pinned flag and an item list,
 * ordered by its timestamp. compareTo formats both timestamps as yyyyMMddHHmmss digits, parses
 * them as longs and compares them, so the order is chronological to the second and milliseconds
 * are ignored. The two private helpers build a key without the year, and compareTo does not call
 * them.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DatedEntry implements Comparable {
    private DatedEntry(String label, int index, int count,
            String description, Date timestamp, ArrayList items,
            boolean pinned) {
        super();
        this.label = label;
        this.index = index;
        this.count = count;
        this.description = description;
        this.timestamp = timestamp;
        this.pinned = pinned;
        this.items = items;
    }

    public String label;
    public int index;
    public int count;
    public String description;
    public Date timestamp;
    public boolean pinned;
    
    public ArrayList items;

    /**
     * The key MMddHHmmss is at most 1231235959, which fits in an int, so Integer.valueOf succeeds
     * and the subtraction cannot overflow. It never returns 0, since equal keys give 1. Without
     * the year, a December entry sorts after a January one from a later year.
     */
    private int compareByTimestamp(DatedEntry
            another) {
        final Date d1 = this.timestamp;
        final Date d2 = another.timestamp;
        final SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
        final String dd1 = sdf.format(d1);
        final String dd2 = sdf.format(d2);
        return (Integer.valueOf(dd1).intValue()
                - Integer.valueOf(dd2).intValue() < 0)
                ? -1
                : 1;
    }
    /**
     * Uses the same year-less key as compareByTimestamp and returns true only when d1's key is
     * strictly smaller, so equal keys give false.
     */
    private static boolean isEarlier(Date d1, Date d2) {
        final SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
        final String dd1 = sdf.format(d1);
        final String dd2 = sdf.format(d2);
        return Integer.valueOf(dd1).intValue()
                - Integer.valueOf(dd2).intValue() < 0;
    }
    @Override
    public final int compareTo(Object other) {
        // A non-DatedEntry argument makes this cast throw ClassCastException.
        final DatedEntry another = (DatedEntry) other;
        final Date d1 = this.timestamp;
        final Date d2 = another.timestamp;
        // The key runs from year to second and is compared as a long, so entries from different
        // years are ordered by year first.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        final String dd1 = sdf.format(d1);
        final String dd2 = sdf.format(d2);
        // Equal keys give 0, so two entries in the same second compare equal.
        final long k1 = Long.parseLong(dd1);
        final long k2 = Long.parseLong(dd2);
        return k1 < k2 ? -1 : (k1 == k2 ? 0 : 1);
    }

}
