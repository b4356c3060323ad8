/*
 * Casts both arguments to SortableEntry and orders them by sortKey ascending, equal keys giving 0;
 * an argument of any other type throws ClassCastException.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchPy;

import java.util.Comparator;

/**
 * Orders entries by their sort key, smaller keys first.
 */
public final class SearchResultComparator implements Comparator {

	final SearchPy searchPy; 
	
	public SearchResultComparator(SearchPy searchPy) {
		this.searchPy = searchPy;
	}

	private static int compareBySortKey(SortableEntry o1, SortableEntry o2) {
		if(o1.sortKey < o2.sortKey)
			return -1;
		return o1.sortKey > o2.sortKey ? 1 : 0;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		return compareBySortKey((SortableEntry) o1, (SortableEntry) o2);
	}
}
