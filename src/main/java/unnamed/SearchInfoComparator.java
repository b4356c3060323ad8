/*
 * Orders SearchInfo objects by ascending sortOrder, with equal values comparing as 0.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.Comparator;

public final class SearchInfoComparator implements Comparator
{
    /**
     * Gives the same result as compare.
     */
    private static int compareOrder(SearchInfo first, SearchInfo second)
    {
        return first.sortOrder < second.sortOrder ? -1 : first.sortOrder > second.sortOrder ? 1 : 0;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        SearchInfo firstInfo = (SearchInfo) first;
        SearchInfo secondInfo = (SearchInfo) second;
        // Ties return 0, so a stable sort such as Collections.sort keeps equal entries in their
        // input order.
        if (firstInfo.sortOrder < secondInfo.sortOrder)
            return -1;
        if (firstInfo.sortOrder > secondInfo.sortOrder)
            return 1;

        return 0;
    }
}
