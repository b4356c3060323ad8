/*
 * Orders search hits by descending weight and falls back to SearchPy.comparator on a tie; hits
 * weighted 5 and 3 sort as 5, then 3.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import java.util.Comparator;

final public class SearchInfoComparator3 implements Comparator {

	public SearchInfoComparator3 () {
		super();
	}
	
	@Override
	public final int compare(Object a, Object b) {
		SearchInfo sa = (SearchInfo) a;
		SearchInfo sb = (SearchInfo) b;
		int res = 0;
		if (sa.weight > sb.weight) {
			res = -1;
		} else if (sa.weight < sb.weight) {
			res = 1;
		}
		if (res == 0) {
			res = SearchPy.comparator.compare(sa, sb);
		}
		return res;
	}
}
