/*
 * Orders SearchInfo entries by weight, highest first, and breaks ties with SearchPy.comparator.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import java.util.Comparator;

public final class SearchInfoComparator2 implements Comparator {
    private static int compareInfo(SearchInfo p1, SearchInfo p2) {
        if (p1.weight > p2.weight) {
            return -1;
        } else if (p1.weight < p2.weight) {
            return 1;
        }
        return SearchPy.comparator.compare(p1, p2);
    }

    /**
     * Both arguments must be SearchInfo, or the casts throw ClassCastException.
     */
    @Override
    public int compare(Object p1, Object p2) {
        SearchInfo s1 = (SearchInfo) p1;
        SearchInfo s2 = (SearchInfo) p2;
        // Example: weights 5 and 3 give -1, so the weight-5 entry sorts first; equal weights fall
        // through to the tie-break.
        if (s1.weight > s2.weight) {
            return -1;
        } else if (s1.weight < s2.weight) {
            return 1;
        }
        return SearchPy.comparator.compare(s1, s2);
    }
}
