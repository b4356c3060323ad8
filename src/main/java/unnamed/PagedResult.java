/*
 * One page of results: an item list that starts empty, plus total, page index and two flags.
 */
package unnamed;

import java.util.ArrayList;

public final class PagedResult {
    public PagedResult() {
    }

    public ArrayList items = new ArrayList();
    public int total;
    public int pageIndex;
    public boolean hasMore;
    public boolean fromCache;

}
